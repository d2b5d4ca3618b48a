/*
 * Shows one row per TimeTableClass entry using the item_timetable layout, filling in only the
 * subject name and the teacher's full name. The holder looks up just those two views, and
 * onBindViewHolder reads both values from timeTableArrayList at the row's position. Rows have no
 * click handling.
 */
package app.example.collagesoftware.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.example.collagesoftware.R;
import app.example.collagesoftware.model.TimeTableClass;
import app.example.collagesoftware.utils.CommonUtil;

import java.util.ArrayList;

public class MonthTimeTableAdapter extends RecyclerView.Adapter<MonthTimeTableAdapter.RecyclerViewHolders> {

    private ArrayList<TimeTableClass> timeTableArrayList;
    private Context context;

    public MonthTimeTableAdapter(Context context, ArrayList<TimeTableClass> timeTableArrayList) {
        this.timeTableArrayList = timeTableArrayList;
        this.context = context;
    }


    @Override
    public RecyclerViewHolders onCreateViewHolder(ViewGroup parent, int viewType) {
        View layoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_timetable, null);
        RecyclerViewHolders rcv = new RecyclerViewHolders(layoutView);
        return rcv;
    }


    public class RecyclerViewHolders extends RecyclerView.ViewHolder {

        TextView tvSubject,tvTeacher,tvDay,tvTimeFrom,tvTimeTo;
        public Button btnView;
        public LinearLayout llcardmain;

        public RecyclerViewHolders(View itemView) {
            super(itemView);

            // Only tvSubject and tvTeacher are looked up, so these are the only holder views that
            // onBindViewHolder can safely set.
            this.tvSubject = (TextView) itemView.findViewById(R.id.tvSubject);
            this.tvTeacher = (TextView) itemView.findViewById(R.id.tvTeacher);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerViewHolders holders, final int position) {
        holders.tvSubject.setText(CommonUtil.getHtmlText("" + timeTableArrayList.get(position).getSubject_name()));
        // A null subject or teacher name shows as the text "null" because of the "" concatenation.
        holders.tvTeacher.setText(CommonUtil.getHtmlText("" + timeTableArrayList.get(position).getFullname()));

    }



    @Override
    public int getItemCount() {
        // A null list gives zero rows.
        return this.timeTableArrayList == null ? 0 : this.timeTableArrayList.size();
    }
}
