/*
 * Renders a weekly timetable grid in which each NewTimeTableClass entry is one time slot. Each
 * slot is shown as a row with the slot label and one cell for each day from Monday to Saturday.
 * onBindViewHolder reads the slot and the six day values from timeTableArrayList at the row's
 * position and passes each non-null value through CommonUtil.getHtmlText before setting it. A day
 * whose value is null is set to empty text.
 */
package app.example.collagesoftware.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.example.collagesoftware.R;
import app.example.collagesoftware.model.NewTimeTableClass;
import app.example.collagesoftware.utils.CommonUtil;

import java.util.ArrayList;

public class NewTimeTableAdapter extends RecyclerView.Adapter<NewTimeTableAdapter.RecyclerViewHolders> {

    private ArrayList<NewTimeTableClass> timeTableArrayList;
    private Context context;

    public NewTimeTableAdapter(Context context, ArrayList<NewTimeTableClass> timeTableArrayList) {
        this.timeTableArrayList = timeTableArrayList;
        this.context = context;
    }


    @Override
    public RecyclerViewHolders onCreateViewHolder(ViewGroup parent, int viewType) {
        View layoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_new_time_timetable, null);
        RecyclerViewHolders rcv = new RecyclerViewHolders(layoutView);
        return rcv;
    }


    public class RecyclerViewHolders extends RecyclerView.ViewHolder {

        /**
         * tvTimeTo receives the time slot label. The other six fields each map to the day getter
         * of the same name used in onBindViewHolder.
         */
        TextView tvTimeTo, tvMon, tvTue, tvWed, tvThur, tvFri, tvSat;

        public RecyclerViewHolders(View itemView) {
            super(itemView);

            tvTimeTo = (TextView) itemView.findViewById(R.id.tvTimeTo);
            tvMon = (TextView) itemView.findViewById(R.id.tvMon);
            tvTue = (TextView) itemView.findViewById(R.id.tvTue);
            tvWed = (TextView) itemView.findViewById(R.id.tvWed);
            tvThur = (TextView) itemView.findViewById(R.id.tvThur);
            tvFri = (TextView) itemView.findViewById(R.id.tvFri);
            tvSat = (TextView) itemView.findViewById(R.id.tvSat);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerViewHolders holders, final int position) {
        // The time slot has no null check, so a null slot shows as the text "null", whereas null
        // day values below become blank.
        holders.tvTimeTo.setText(CommonUtil.getHtmlText("" + timeTableArrayList.get(position).getTime_slot()));

        // A null day is cleared, so a recycled row keeps no text from the slot it showed before.
        if (timeTableArrayList.get(position).getMon() != null) {
            // For example, a slot with a Monday value and a null Tuesday shows Monday's text and
            // an empty Tuesday cell.
            holders.tvMon.setText(CommonUtil.getHtmlText("" + timeTableArrayList.get(position).getMon()));
        } else {
            holders.tvMon.setText("");
        }
        if (timeTableArrayList.get(position).getTue() != null) {
            holders.tvTue.setText(CommonUtil.getHtmlText("" + timeTableArrayList.get(position).getTue()));
        } else {
            holders.tvTue.setText("");
        }
        if (timeTableArrayList.get(position).getWed() != null) {
            holders.tvWed.setText(CommonUtil.getHtmlText("" + timeTableArrayList.get(position).getWed()));
        } else {
            holders.tvWed.setText("");
        }
        if (timeTableArrayList.get(position).getThur() != null) {
            holders.tvThur.setText(CommonUtil.getHtmlText("" + timeTableArrayList.get(position).getThur()));
        } else {
            holders.tvThur.setText("");
        }
        if (timeTableArrayList.get(position).getFri() != null) {
            holders.tvFri.setText(CommonUtil.getHtmlText("" + timeTableArrayList.get(position).getFri()));
        } else {
            holders.tvFri.setText("");
        }
        if (timeTableArrayList.get(position).getSat() != null) {
            // Every day must be set on every bind, either to text or to "". Skipping one would
            // leave whatever text the reused holder showed before.
            holders.tvSat.setText(CommonUtil.getHtmlText("" + timeTableArrayList.get(position).getSat()));
        } else {
            holders.tvSat.setText("");
        }


    }

    @Override
    public int getItemCount() {
        // A null list counts as zero slots, so no rows are drawn.
        return this.timeTableArrayList == null ? 0 : this.timeTableArrayList.size();
    }
}
