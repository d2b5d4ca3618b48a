/*
 * Shows one row per subject of theory attendance, with the subject name, the percentage followed
 * by " % ", and a progress bar set to the same number. onCreateViewHolder inflates
 * item_theoryviews, and the holder finds the title, percentage text and bar once. onBindViewHolder
 * then fills them from the list given to the first constructor.
 */
package app.example.collagesoftware.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.example.collagesoftware.R;
import app.example.collagesoftware.model.TheoryAttendanceViews;
import app.example.collagesoftware.utils.CommonUtil;

import java.util.ArrayList;
import java.util.List;

public class TheoryViewsAdapter extends  RecyclerView.Adapter<TheoryViewsAdapter.RecyclerViewHolders>{

    private Context context;
    private ArrayList<TheoryAttendanceViews> theoryAttendanceViewslist;
    private List<TheoryAttendanceViews> filteredList;
    private ProgressBar progressBar;
    private int progressStatus = 0;
    int oldProgress = 0;
    int value = 80;

    public TheoryViewsAdapter(Context context, ArrayList<TheoryAttendanceViews> theoryAttendanceViewslist) {
        this.theoryAttendanceViewslist=theoryAttendanceViewslist;
        this.context = context;
    }

    public TheoryViewsAdapter(List<TheoryAttendanceViews> filteredList, Activity activity) {
        this.filteredList = filteredList;
    }

    @Override
    public RecyclerViewHolders onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_theoryviews, null);
        RecyclerViewHolders rcv = new RecyclerViewHolders(view);
        return rcv;
    }


    @Override
    public void onBindViewHolder(final RecyclerViewHolders holders, final int position) {

        holders.tvTitle.setText(CommonUtil.getHtmlText(""+theoryAttendanceViewslist.get(position).getSubjectName() ));
        holders.tvDate.setText(CommonUtil.getHtmlText(theoryAttendanceViewslist.get(position).getPercent()+" % " ));
        // getPercent must hold a whole-number string: "85" sets the bar to 85, while "85.5", an
        // empty string or null makes parseInt throw NumberFormatException.
        holders.progressBar.setProgress(Integer.parseInt(theoryAttendanceViewslist.get(position).getPercent()));
    }

    @Override
    public int getItemCount() {
        // A null list is treated as zero rows.
        return (null == theoryAttendanceViewslist ? 0 : theoryAttendanceViewslist.size());
    }

    public class RecyclerViewHolders extends RecyclerView.ViewHolder {

        private ProgressBar progressBar;
        private int progressStatus = 0;
        TextView tvTitle;
        TextView tvDate;
        TextView tvUrl;
        TextView tvDesc;

        public RecyclerViewHolders(View itemView) {
            super(itemView);
            tvTitle=(TextView)itemView.findViewById(R.id.tvTitle);
            tvDate=(TextView)itemView.findViewById(R.id.tvDate);
            // The bar comes from R.id.progressBar1 and is the only field the bind sets apart from
            // the two texts.
            progressBar=(ProgressBar) itemView.findViewById(R.id.progressBar1);
        }
    }
}
