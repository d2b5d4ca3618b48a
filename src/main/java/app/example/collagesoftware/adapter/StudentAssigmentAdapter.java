/*
 * Lists subjects in a RecyclerView so that one can be chosen to see its assignments. Each
 * item_student_assignmet_view row shows the subject name through CommonUtil.getHtmlText. Tapping
 * the row's card starts StudentAssignmentViewActivity with the subject's id and name as extras.
 * onCreateViewHolder creates the rows, onBindViewHolder fills them and getItemCount sizes the
 * list, and all of these read subjectArrayList.
 */
package app.example.collagesoftware.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.example.collagesoftware.R;
import app.example.collagesoftware.Student.StudentAssignmentViewActivity;
import app.example.collagesoftware.model.SubjectClass;
import app.example.collagesoftware.utils.CommonUtil;

import java.util.ArrayList;
import java.util.List;

public class StudentAssigmentAdapter extends RecyclerView.Adapter<StudentAssigmentAdapter.RecyclerViewHolders> {

    private List<SubjectClass> filteredList;
    /**
     * Rows for binding, clicks and counting. The Context constructor keeps the caller's list
     * object itself, not a copy.
     */
    private ArrayList<SubjectClass> subjectArrayList;
    private Context context;

    public StudentAssigmentAdapter(Context context, ArrayList<SubjectClass> subjectArrayList) {
        this.subjectArrayList = subjectArrayList;
        this.context = context;
    }

    /**
     * Copies filteredList, so later changes to it do not reach these rows; the Activity is the
     * context used to start the next screen.
     */
    public StudentAssigmentAdapter(List<SubjectClass> filteredList, Activity activity) {
        this.filteredList = filteredList;
        this.subjectArrayList = new ArrayList<>(filteredList);
        this.context = activity;
    }


    @Override
    public RecyclerViewHolders onCreateViewHolder(ViewGroup parent, int viewType) {
        View layoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_student_assignmet_view, null);
        RecyclerViewHolders rcv = new RecyclerViewHolders(layoutView);
        return rcv;
    }

    @Override
    public void onBindViewHolder(final RecyclerViewHolders holder, final int position) {
        // Concatenating with "" shows a null subject name as "null" instead of passing null to
        // getHtmlText.
        holder.tvTitle.setText(CommonUtil.getHtmlText("" + subjectArrayList.get(position).getSubjectName()));
        // Each bind replaces the card's listener, so a recycled row opens the subject it is now
        // bound to.
        holder.llcardmain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle=new Bundle();
                // The subject id and name are the only extras sent, under the keys Subject_id and
                // Subject_name.
                bundle.putSerializable("Subject_id",subjectArrayList.get(position).getSubjectId());
                bundle.putSerializable("Subject_name",subjectArrayList.get(position).getSubjectName());
                context.startActivity(new Intent(context, StudentAssignmentViewActivity.class).putExtras(bundle));
            }
        });
    }

    @Override
    public int getItemCount() {
        // Zero rows for a null list, so RecyclerView binds nothing.
        return (subjectArrayList == null) ? 0 : subjectArrayList.size();
    }

    /**
     * Finds the title view and the card layout once per inflated row; the other declared views are
     * not looked up here.
     */
    public class RecyclerViewHolders extends RecyclerView.ViewHolder {
        TextView tvTitle, tvUrl, tvDesc, tvDate;
        public Button btnView;
        public LinearLayout llcardmain;

        public RecyclerViewHolders(View itemView) {
            super(itemView);
            tvTitle = (TextView) itemView.findViewById(R.id.tvTitle);
            llcardmain = (LinearLayout) itemView.findViewById(R.id.llcardmain);
        }
    }
}
