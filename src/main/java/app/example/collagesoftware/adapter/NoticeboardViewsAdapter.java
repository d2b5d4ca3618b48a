/*
 * Shows notice board entries in a RecyclerView, one item_noticeboard row per entry, with the
 * title, description and date passed through CommonUtil.getHtmlText. RecyclerView calls
 * onCreateViewHolder to inflate a row and find its views once. It then calls onBindViewHolder to
 * fill that row for a position and attach two click handlers, which read the same list again when
 * tapped. The view button opens the entry's file according to its extension, and a tap on the card
 * sends every field of the entry to NoticeDetailsActivity. Binding, both handlers and getItemCount
 * all read noticeboardViewsArrayList.
 */
package app.example.collagesoftware.adapter;

import android.app.Activity;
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

import app.example.collagesoftware.FullScreenImageActivity;
import app.example.collagesoftware.NoticeDetailsActivity;
import app.example.collagesoftware.R;
import app.example.collagesoftware.model.NoticeboardViews;
import app.example.collagesoftware.utils.CommonUtil;

import java.util.ArrayList;
import java.util.List;

public class NoticeboardViewsAdapter extends RecyclerView.Adapter<NoticeboardViewsAdapter.RecyclerViewHolders> {

    private List<NoticeboardViews> filteredList;
    /**
     * Rows for binding, clicks and the count. The Context constructor keeps the caller's list
     * object itself, so the caller's later changes to it are seen here once the adapter is
     * notified.
     */
    private ArrayList<NoticeboardViews> noticeboardViewsArrayList;
    /**
     * Used by the click handlers to show the toast and to call startActivity.
     */
    private Context context;

    /**
     * Sets the context used by the click handlers and the list that binding and counting read;
     * the filtered-list form sets both too.
     */
    public NoticeboardViewsAdapter(Context context, ArrayList<NoticeboardViews> noticeboardViewsArrayList) {
        this.noticeboardViewsArrayList = noticeboardViewsArrayList;
        this.context = context;
    }

    /**
     * Copies filteredList into a new ArrayList, so later edits to the passed list do not change
     * the rows shown here; the activity serves as the context.
     */
    public NoticeboardViewsAdapter(List<NoticeboardViews> filteredList, Activity activity) {
        this.filteredList = filteredList;
        this.noticeboardViewsArrayList = new ArrayList<>(filteredList);
        this.context = activity;
    }


    @Override
    public RecyclerViewHolders onCreateViewHolder(ViewGroup parent, int viewType) {
        // Runs once per new row only; RecyclerView reuses the returned holder for other positions
        // and calls onBindViewHolder to refill it.
        View layoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_noticeboard, null);
        RecyclerViewHolders rcv = new RecyclerViewHolders(layoutView);
        return rcv;
    }

    @Override
    public void onBindViewHolder(final RecyclerViewHolders holder, final int position) {
        // Prefixing "" turns a null title into the text "null" rather than passing null to
        // getHtmlText; the description and date below are handled the same way.
        holder.tvTitle.setText(CommonUtil.getHtmlText("" + noticeboardViewsArrayList.get(position).getTitle()));
        holder.tvDesc.setText(CommonUtil.getHtmlText("" + noticeboardViewsArrayList.get(position).getDescription()));
        holder.tvDate.setText(CommonUtil.getHtmlText("" + noticeboardViewsArrayList.get(position).getDate()));

        // Each bind replaces the button's listener, so a recycled row does not keep the previous
        // entry's handler.
        holder.btnView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty file string shows only the file_not_found toast, and nothing is opened.
                if (noticeboardViewsArrayList.get(position).getFile().isEmpty()) {
                    Toast.makeText(context, R.string.file_not_found, Toast.LENGTH_SHORT).show();
                } else {
                    // Extensions are tested with contains, in this order, so a path such as
                    // notes.pdf.jpg takes the PDF branch. A path matching none of the checks
                    // leaves the tap without effect.
                    if (noticeboardViewsArrayList.get(position).getFile().contains(".pdf")) {
                        Intent i = new Intent(Intent.ACTION_VIEW);
                        // With no installed app to view the parsed URI, a toast says so. The
                        // context must be an Activity because no FLAG_ACTIVITY_NEW_TASK is set.
                        i.setData(Uri.parse(noticeboardViewsArrayList.get(position).getFile()));
                        CommonUtil.startViewer(context, i);
                    } else if (noticeboardViewsArrayList.get(position).getFile().contains(".jpeg") || noticeboardViewsArrayList.get(position).getFile().contains(".jpg") || noticeboardViewsArrayList.get(position).getFile().contains(".png")) {
                        Bundle bundle = new Bundle();
                        // The file path is passed as a String extra under the key "ImageFile".
                        bundle.putSerializable("ImageFile", noticeboardViewsArrayList.get(position).getFile());
                        context.startActivity(new Intent(context, FullScreenImageActivity.class).putExtras(bundle));
                    } else if (noticeboardViewsArrayList.get(position).getFile().endsWith(".doc")) {
                        // .doc files are not opened
                    }
                }
            }
        });




        // A tap on the card body opens the details screen with all six fields of the entry under
        // the keys Title, Desc, File, Date, id and user_id.
        holder.llcardmain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle=new Bundle();
                bundle.putSerializable("Title",noticeboardViewsArrayList.get(position).getTitle());
                bundle.putSerializable("Desc",noticeboardViewsArrayList.get(position).getDescription());
                bundle.putSerializable("File",noticeboardViewsArrayList.get(position).getFile());
                bundle.putSerializable("Date",noticeboardViewsArrayList.get(position).getDate());
                bundle.putSerializable("id",noticeboardViewsArrayList.get(position).getId());
                bundle.putSerializable("user_id",noticeboardViewsArrayList.get(position).getUser_id());

                context.startActivity(new Intent(context,NoticeDetailsActivity.class).putExtras(bundle));
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so RecyclerView binds nothing instead of throwing.
        return (noticeboardViewsArrayList == null) ? 0 : noticeboardViewsArrayList.size();
    }

    /**
     * Looks up the title, description and date views, the view button and the card layout once for
     * each inflated row, so binding does not search the layout again.
     */
    public class RecyclerViewHolders extends RecyclerView.ViewHolder {
        TextView tvTitle, tvUrl,tvDesc,tvDate;
        public Button btnView;
        public LinearLayout llcardmain;

        public RecyclerViewHolders(View itemView) {
            super(itemView);
            tvTitle = (TextView) itemView.findViewById(R.id.tvTitle);
            tvDesc = (TextView) itemView.findViewById(R.id.tvDesc);
            tvDate = (TextView) itemView.findViewById(R.id.tvDate);
            btnView= (Button) itemView.findViewById(R.id.btnView);
            llcardmain = (LinearLayout) itemView.findViewById(R.id.llcardmain);
        }
    }
}
