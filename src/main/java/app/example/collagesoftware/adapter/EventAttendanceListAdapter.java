/*
 * Binds EventAttendanceList entries to RecyclerView rows, reusing the teacher contact layout.
 * onCreateViewHolder inflates the row and caches three TextViews. onBindViewHolder fills them with
 * name, phone and email, and hooks the phone view to CommonUtil.phoneCall with that attendee's
 * number.
 */
package app.example.collagesoftware.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.example.collagesoftware.R;
import app.example.collagesoftware.model.EventAttendanceList;
import app.example.collagesoftware.utils.CommonUtil;

import java.util.ArrayList;

/**
 * Lists who registered for an event, in R.layout.item_teachercontactviews: name, phone and email;
 * a tap on the phone starts the dialer.
 */
public class EventAttendanceListAdapter extends RecyclerView.Adapter<EventAttendanceListAdapter.RecyclerViewHolders> {

    private ArrayList<EventAttendanceList> eventAttendanceLists;
    private Context context;

    public EventAttendanceListAdapter(Context context, ArrayList<EventAttendanceList> eventAttendanceLists) {
        this.eventAttendanceLists = eventAttendanceLists;
        this.context = context;
    }

    @Override
    public RecyclerViewHolders onCreateViewHolder(ViewGroup parent, int viewType) {
        // With a null parent, the layout parameters of the row's root element are not applied.
        View layoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_teachercontactviews, null);
        return new RecyclerViewHolders(layoutView);
    }

    @Override
    public void onBindViewHolder(RecyclerViewHolders holder, int position) {
        final EventAttendanceList attendee = eventAttendanceLists.get(position);
        // First and last name are joined with one space before toCamelCase; a null part is
        // concatenated as the text null.
        holder.tvteachername.setText(CommonUtil.toCamelCase(attendee.getFirst_name() + " " + attendee.getLast_name()));
        // The empty-string prefix converts phone and email to String before getHtmlText, so null
        // values appear as the word null.
        holder.tvcontact.setText(CommonUtil.getHtmlText("" + attendee.getPhone()));
        holder.tvemail.setText(CommonUtil.getHtmlText("" + attendee.getEmail()));
        holder.tvcontact.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener uses the attendee captured at bind time, so it dials the number
                // shown on that row until the holder is bound again.
                CommonUtil.phoneCall(context, attendee.getPhone());
            }
        });
    }

    @Override
    public int getItemCount() {
        // No list means zero rows rather than a crash.
        return eventAttendanceLists == null ? 0 : eventAttendanceLists.size();
    }

    public class RecyclerViewHolders extends RecyclerView.ViewHolder {
        TextView tvteachername, tvcontact, tvemail;

        public RecyclerViewHolders(View itemView) {
            super(itemView);
            tvteachername = (TextView) itemView.findViewById(R.id.tvteachername);
            tvcontact = (TextView) itemView.findViewById(R.id.tvcontact);
            tvemail = (TextView) itemView.findViewById(R.id.tvemail);
        }
    }
}
