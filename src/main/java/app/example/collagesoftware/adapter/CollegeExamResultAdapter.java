/*
 * Lists exam results in a RecyclerView, each row showing exam title, subject name, obtained marks
 * and total marks as HTML-parsed text. Rows come from CollegeResultArrayList, which holds either
 * the caller's list or a copy of a filtered list. Binding only sets text and adds no click
 * handling.
 */
package app.example.collagesoftware.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import app.example.collagesoftware.R;
import app.example.collagesoftware.model.CollegeResult;
import app.example.collagesoftware.utils.CommonUtil;

import java.util.ArrayList;
import java.util.List;

public class CollegeExamResultAdapter extends RecyclerView.Adapter<CollegeExamResultAdapter.RecyclerViewHolders> {

    /**
     * Source for every row. With the first constructor it is the caller's own list, so edits there
     * show once the caller notifies the adapter.
     */
    private ArrayList<CollegeResult> CollegeResultArrayList;
    private Context context;
    private List<CollegeResult> filteredList;


    public CollegeExamResultAdapter(Context context, ArrayList<CollegeResult> CollegeResultArrayList) {
        this.CollegeResultArrayList = CollegeResultArrayList;
        this.context = context;
    }


    /**
     * Shows a copy of filteredList, for example a filtered result list.
     */
    public CollegeExamResultAdapter(List<CollegeResult> filteredList, Activity activity) {
        this.filteredList = filteredList;
        // Because this is a copy, later changes to filteredList do not reach the displayed rows;
        // showing a different filter result takes a new adapter.
        this.CollegeResultArrayList = new ArrayList<>(filteredList);
        this.context = activity;
    }


    @Override
    public CollegeExamResultAdapter.RecyclerViewHolders onCreateViewHolder(ViewGroup parent, final int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_colgresult, null);
        return new CollegeExamResultAdapter.RecyclerViewHolders(v);
    }


    @Override
    public void onBindViewHolder(final CollegeExamResultAdapter.RecyclerViewHolders holders, final int position) {


        holders.tvTitle.setText(CommonUtil.getHtmlText("" + CollegeResultArrayList.get(position).getExam_title()));
        // The view ids don't match their content: tvDesc carries obtained marks and tvDate carries
        // total marks, so a result of 42 out of 50 shows 42 in tvDesc and 50 in tvDate.
        holders.tvDesc.setText(CommonUtil.getHtmlText("" + CollegeResultArrayList.get(position).getObtained_marks()));
        holders.tvDate.setText(CommonUtil.getHtmlText("" + CollegeResultArrayList.get(position).getTotal_marks()));
        holders.tvSubname.setText(CommonUtil.getHtmlText("" + CollegeResultArrayList.get(position).getSubject_name()));

    }

    @Override
    public int getItemCount() {
        // Returns 0 when the first constructor received a null list.
        return (CollegeResultArrayList == null) ? 0 : CollegeResultArrayList.size();
    }


    public class RecyclerViewHolders extends RecyclerView.ViewHolder {

        TextView tvTitle,tvSubname, tvDesc, tvDate;
        public Button btnView;

        public RecyclerViewHolders(View itemView) {
            super(itemView);

            tvTitle = (TextView) itemView.findViewById(R.id.tvTitle);
            tvSubname = (TextView) itemView.findViewById(R.id.tvSubname);
            tvDesc = (TextView) itemView.findViewById(R.id.tvDesc);
            tvDate = (TextView) itemView.findViewById(R.id.tvDate);
            btnView = (Button) itemView.findViewById(R.id.btnView);


        }
    }
}
