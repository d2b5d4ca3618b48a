/*
 * Lists student notifications in a RecyclerView using item_notification rows that show each
 * entry's title, creation date and type. onCreateViewHolder inflates a row and finds its views,
 * and onBindViewHolder writes the three texts and sets a click handler on the row's layout.
 * getItemCount sizes the list from the same ArrayList. A tap routes on the type text to the
 * student notice, assignment or notes screen. No extras about the tapped entry are passed.
 */
package app.example.collagesoftware.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.example.collagesoftware.R;
import app.example.collagesoftware.Student.StudentAssignmentListActivity;
import app.example.collagesoftware.Student.StudentNotesListActivity;
import app.example.collagesoftware.Student.StudentNoticeViewActivity;
import app.example.collagesoftware.model.NotificationList;

import java.util.ArrayList;
import java.util.List;

public class NotificationListAdapter extends RecyclerView.Adapter<NotificationListAdapter.RecyclerViewHolders> {

    private List<NotificationList> filteredList;
    /**
     * Rows for binding, clicks and counting. The Context constructor keeps the caller's list
     * object itself, while the other constructor works on a copy.
     */
    private ArrayList<NotificationList> NotificationListArrayList;
    private Context context;

    public NotificationListAdapter(Context context, ArrayList<NotificationList> notificationListArrayList) {
        this.NotificationListArrayList = notificationListArrayList;
        this.context = context;
    }

    /**
     * Copies filteredList, so later edits to it leave these rows unchanged; the Activity is used
     * as the context for startActivity.
     */
    public NotificationListAdapter(List<NotificationList> filteredList, Activity activity) {
        this.filteredList=filteredList;
        this.NotificationListArrayList = new ArrayList<>(filteredList);
        this.context = activity;
    }


    @Override
    public RecyclerViewHolders onCreateViewHolder(ViewGroup parent, int viewType) {
        View layoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_notification, null);
        RecyclerViewHolders rcv = new RecyclerViewHolders(layoutView);
        return rcv;
    }

    @Override
    public void onBindViewHolder(final RecyclerViewHolders holder, final int position) {
        // The three texts are set as returned, with no HTML conversion step.
        holder.tvTitle.setText(NotificationListArrayList.get(position).getNoti_title());
        holder.tvDate.setText(NotificationListArrayList.get(position).getNoti_crDate());
        holder.tvType.setText(NotificationListArrayList.get(position).getNoti_type());

        // The whole row layout is the tap target, and each bind replaces its listener for the
        // newly bound position.
        holder.rlMain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Matching uses case-sensitive contains, checked in the order Notice, Assignment,
                // Notes. A type of "Notice Assignment" opens the notice screen, while "notes" or
                // any other text makes the tap do nothing.
                if(NotificationListArrayList.get(position).getNoti_type().contains("Notice"))
                {
                    context.startActivity(new Intent(context, StudentNoticeViewActivity.class));
                }
                else if(NotificationListArrayList.get(position).getNoti_type().contains("Assignment"))
                {
                    context.startActivity(new Intent(context, StudentAssignmentListActivity.class));
                }
                else if(NotificationListArrayList.get(position).getNoti_type().contains("Notes"))
                {
                    context.startActivity(new Intent(context, StudentNotesListActivity.class));
                }

            }
        });
    }

    @Override
    public int getItemCount() {
        // Returns zero for a null list instead of throwing.
        return (NotificationListArrayList == null) ? 0 : NotificationListArrayList.size();
    }

    /**
     * Holds the row's type, title and date views and its RelativeLayout, found once for each
     * inflated row.
     */
    public class RecyclerViewHolders extends RecyclerView.ViewHolder {
        TextView tvTitle,tvType,tvDate;
        public Button btnView;
        public RelativeLayout rlMain;

        public RecyclerViewHolders(View itemView) {
            super(itemView);
            tvType= (TextView) itemView.findViewById(R.id.tvType);
            tvTitle = (TextView) itemView.findViewById(R.id.tvTitle);
            tvDate = (TextView) itemView.findViewById(R.id.tvDate);
            rlMain=itemView.findViewById(R.id.rlMain);
        }
    }
}
