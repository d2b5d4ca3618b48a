/*
 * Lists university result entries by title and opens an entry's link when its card is tapped. The
 * click handler chooses by the link text. An empty link shows a file-not-found toast. A link
 * containing .jpeg, .jpg or .png opens FullScreenImageActivity, and any other link goes to an
 * ACTION_VIEW intent through CommonUtil.startViewer. Rows from either constructor read
 * UniversityResultArrayList, and the context is used for toasts and for starting activities.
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
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.example.collagesoftware.FullScreenImageActivity;
import app.example.collagesoftware.R;
import app.example.collagesoftware.model.UniversityResult;
import app.example.collagesoftware.utils.CommonUtil;

import java.util.ArrayList;
import java.util.List;

public class UniversityExamResultAdapter extends RecyclerView.Adapter<UniversityExamResultAdapter.RecyclerViewHolders> {
    private ArrayList<UniversityResult> UniversityResultArrayList;
    private Context context;
    private List<UniversityResult> filteredList;

    public UniversityExamResultAdapter(Context context, ArrayList<UniversityResult> UniversityResultArrayList) {
        this.UniversityResultArrayList=UniversityResultArrayList;
        this.context = context;
    }


    /**
     * Shows a copy of filteredList, for example a filtered result list.
     */
    public UniversityExamResultAdapter(List<UniversityResult> filteredList, Activity activity) {

        this.filteredList=filteredList;
        this.UniversityResultArrayList = new ArrayList<>(filteredList);
        // The Activity becomes the context, so taps can start activities and show toasts.
        this.context = activity;
    }

    @Override
    public RecyclerViewHolders onCreateViewHolder(ViewGroup parent, int viewType) {

        View view;

        view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_college_result, null);

        RecyclerViewHolders rcv = new RecyclerViewHolders(view);
        return rcv;
    }

    @Override
    public void onBindViewHolder(RecyclerViewHolders holders, final int position) {

        // A null title is shown as the text null.
        holders.tvTitle.setText(""+UniversityResultArrayList.get(position).getResult_title());

        holders.llcardmain.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view) {

                // getLink must not be null, because isEmpty is called on it first. The checks run
                // in order and contains matches anywhere in the string. So "a.pdf.png" takes the
                // .pdf branch, and "b.png?v=2" counts as an image.
                if (UniversityResultArrayList.get(position).getLink().isEmpty()) {
                    Toast.makeText(context, R.string.file_not_found, Toast.LENGTH_SHORT).show();
                } else if (UniversityResultArrayList.get(position).getLink().contains(".pdf")) {

                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(UniversityResultArrayList.get(position).getLink()));
                    // context must be an Activity, since no FLAG_ACTIVITY_NEW_TASK is set; with no
                    // app to handle the URI, a toast says so.
                    CommonUtil.startViewer(context, browserIntent);
                } else if (UniversityResultArrayList.get(position).getLink().contains(".jpeg") || UniversityResultArrayList.get(position).getLink().contains(".jpg") || UniversityResultArrayList.get(position).getLink().contains(".png")) {
                    Bundle b = new Bundle();
                    // The link String goes in under the key "ImageFile", which
                    // FullScreenImageActivity has to read with the same key.
                    b.putSerializable("ImageFile", UniversityResultArrayList.get(position).getLink());

                    // Started from the adapter's context with no new-task flag.
                    context.startActivity(new Intent(context,
                            FullScreenImageActivity.class).putExtras(b));

                } else {
                    // Links with no recognised extension, such as plain web pages, go to whatever
                    // app handles the URI.
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(UniversityResultArrayList.get(position).getLink()));
                    CommonUtil.startViewer(context, browserIntent);
                }

            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows.
        return (null == UniversityResultArrayList ? 0 : UniversityResultArrayList.size());
    }

    public class RecyclerViewHolders extends RecyclerView.ViewHolder {
        TextView tvTitle;
        public LinearLayout llcardmain;

        public RecyclerViewHolders(final View itemView) {
            super(itemView);
            tvTitle = (TextView) itemView.findViewById(R.id.tvTitle);
            // The whole card, llcardmain, is the tap target set in onBindViewHolder.
            llcardmain = (LinearLayout) itemView.findViewById(R.id.llcardmain);
        }
    }
}
