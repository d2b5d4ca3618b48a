/*
 * Binds EventView items to notice-board rows with two click targets. onBindViewHolder fills in
 * title, description and start date. It sets the button to open the attached file by its
 * extension: PDFs through an ACTION_VIEW intent, images through FullScreenImageActivity. It sets
 * the card to start EventDetailsActivity with the event's fields copied into a Bundle. Both
 * listeners capture the bound event, so they act on that row's data until the holder is bound
 * again.
 */
package app.example.collagesoftware.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.example.collagesoftware.EventDetailsActivity;
import app.example.collagesoftware.FullScreenImageActivity;
import app.example.collagesoftware.R;
import app.example.collagesoftware.model.EventView;
import app.example.collagesoftware.utils.CommonUtil;

import java.util.ArrayList;

/**
 * Binds events to R.layout.item_noticeboard. The button opens the attached file, and tapping the
 * card opens the event in EventDetailsActivity.
 */
public class EventViewsAdapter extends RecyclerView.Adapter<EventViewsAdapter.RecyclerViewHolders> {

    private ArrayList<EventView> eventViewArrayList;
    private Context context;

    public EventViewsAdapter(Context context, ArrayList<EventView> eventViewArrayList) {
        this.eventViewArrayList = eventViewArrayList;
        this.context = context;
    }

    @Override
    public RecyclerViewHolders onCreateViewHolder(ViewGroup parent, int viewType) {
        // A null parent means the XML layout parameters of the row root are ignored.
        View layoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_noticeboard, null);
        return new RecyclerViewHolders(layoutView);
    }

    @Override
    public void onBindViewHolder(final RecyclerViewHolders holder, final int position) {
        final EventView event = eventViewArrayList.get(position);
        holder.tvTitle.setText(CommonUtil.getHtmlText("" + event.getTitle()));
        // Each value is prefixed with "" so getHtmlText gets a String; a null field is shown as
        // null.
        holder.tvDesc.setText(CommonUtil.getHtmlText("" + event.getDescription()));
        // Only the start date is shown on the card; the end date goes only into the details
        // Bundle.
        holder.tvDate.setText(CommonUtil.getHtmlText("" + event.getStart_date()));

        holder.btnView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Order matters: an empty file shows a toast, then ".pdf" wins over image
                // extensions, and a file matching nothing leaves the click without effect.
                if (event.getFile().isEmpty()) {
                    Toast.makeText(context, R.string.file_not_found, Toast.LENGTH_SHORT).show();
                } else if (event.getFile().contains(".pdf")) {
                    Intent i = new Intent(Intent.ACTION_VIEW);
                    i.setData(Uri.parse(event.getFile()));
                    CommonUtil.startViewer(context, i);
                } else if (event.getFile().contains(".jpeg") || event.getFile().contains(".jpg") || event.getFile().contains(".png")) {
                    Bundle bundle = new Bundle();
                    // The String is stored under "ImageFile", the same key DocumentViewsAdapter
                    // uses when starting FullScreenImageActivity.
                    bundle.putSerializable("ImageFile", event.getFile());
                    context.startActivity(new Intent(context, FullScreenImageActivity.class).putExtras(bundle));
                }
            }
        });

        holder.llcardmain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The keys EventDetailsActivity reads, case included.
                Bundle bundle = new Bundle();
                bundle.putString("Title", event.getTitle());
                bundle.putString("Desc", event.getDescription());
                bundle.putString("Date", event.getStart_date());
                bundle.putString("EndDate", event.getEnd_date());
                // The key spellings are mixed, as in "Event_id", "attendee" and "school_id";
                // getter values go in as returned, null included.
                bundle.putString("Event_id", event.getEventId());
                bundle.putString("attendee", event.getAttendee());
                // Unlike the button, the card opens details even when File is empty; the file
                // string is passed on unchanged.
                bundle.putString("File", event.getFile());
                bundle.putString("school_id", event.getSchool_id());
                bundle.putString("school_name", event.getSchool_name());
                context.startActivity(new Intent(context, EventDetailsActivity.class).putExtras(bundle));
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list gives a count of zero.
        return (eventViewArrayList == null) ? 0 : eventViewArrayList.size();
    }

    public class RecyclerViewHolders extends RecyclerView.ViewHolder {
        TextView tvTitle, tvDesc, tvDate;
        public Button btnView;
        public LinearLayout llcardmain;

        public RecyclerViewHolders(View itemView) {
            super(itemView);
            tvTitle = (TextView) itemView.findViewById(R.id.tvTitle);
            tvDesc = (TextView) itemView.findViewById(R.id.tvDesc);
            tvDate = (TextView) itemView.findViewById(R.id.tvDate);
            btnView = (Button) itemView.findViewById(R.id.btnView);
            llcardmain = (LinearLayout) itemView.findViewById(R.id.llcardmain);
        }
    }
}
