/*
 * Lists timetable slots, one row each, with the start and end times joined into a single text
 * view. getItemCount and onBindViewHolder both read the list passed to the constructor.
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

public class TimeViewAdapter extends  RecyclerView.Adapter<TimeViewAdapter.RecyclerViewHolders>{

    private Context context;
    private ArrayList<TimeTableClass> timeTableArrayList;
    public TimeViewAdapter(Context context, ArrayList<TimeTableClass> timeTableArrayList) {
        this.timeTableArrayList=timeTableArrayList;
        this.context = context;
    }
    @Override
    public RecyclerViewHolders onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;

        view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_time_timetable, null);

        RecyclerViewHolders rcv = new RecyclerViewHolders(view);
        return rcv;
    }

    @Override
    public void onBindViewHolder(final RecyclerViewHolders holders, final int position) {

        // Joins the two times with " to ": "09:00" and "10:00" give "09:00 to 10:00", and a null
        // time appears as the text null.
        holders.tvTimeTo.setText(CommonUtil.getHtmlText(""+ timeTableArrayList.get(position).getFrom_time()+" to "+ timeTableArrayList.get(position).getTo_time()));
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows instead of an exception.
        return (null == timeTableArrayList ? 0 : timeTableArrayList.size());
    }

    public class RecyclerViewHolders extends RecyclerView.ViewHolder {

        TextView tvTimeTo;
        TextView tvTimeFrom;
        public LinearLayout llcardmain;
        public Button btnView;

        public RecyclerViewHolders(View itemView) {
            super(itemView);
            // Only tvTimeTo is filled during binding.
            tvTimeTo=(TextView)itemView.findViewById(R.id.tvTimeTo);
            tvTimeFrom=(TextView)itemView.findViewById(R.id.tvTimeFrom);
        }
    }

}
