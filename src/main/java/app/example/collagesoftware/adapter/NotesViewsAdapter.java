/*
 * Lists study notes, showing each NotesViews item's title, description and creation date, with two
 * tap targets per row. The View button opens the note's attached file: a PDF goes to an
 * ACTION_VIEW intent via CommonUtil.startViewer, and an image goes to FullScreenImageActivity.
 * Tapping the card itself opens NotesDetailsActivity with the note's fields packed into a Bundle.
 * Both listeners read from notesViewsArrayList at the position captured when the row was bound.
 */
package app.example.collagesoftware.adapter;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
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
import app.example.collagesoftware.NotesDetailsActivity;
import app.example.collagesoftware.R;
import app.example.collagesoftware.model.NotesViews;
import app.example.collagesoftware.utils.CommonUtil;

import java.util.ArrayList;
import java.util.List;

public class NotesViewsAdapter extends RecyclerView.Adapter<NotesViewsAdapter.RecyclerViewHolders> {

    private ArrayList<NotesViews> notesViewsArrayList;
    private Context context;
    private String name, url;
    DownloadManager.Request request;
    private BroadcastReceiver mDLCompleteReceiver;
    private List<NotesViews> filteredList;

    public NotesViewsAdapter(Context context, ArrayList<NotesViews> notesViewsArrayList) {
        this.notesViewsArrayList = notesViewsArrayList;
        this.context = context;
    }

    public NotesViewsAdapter(List<NotesViews> filteredList, Activity activity) {
        this.filteredList = filteredList;
        // Copies the filtered list into a new ArrayList so the adapter keeps its own snapshot.
        // Later changes to the caller's list do not change the rows until a new adapter is built.
        this.notesViewsArrayList = new ArrayList<>(filteredList);
        this.context = activity;
    }

    @Override
    public RecyclerViewHolders onCreateViewHolder(ViewGroup parent, int viewType) {
        View layoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_notesviews, null);
        RecyclerViewHolders rcv = new RecyclerViewHolders(layoutView);
        return rcv;
    }




    public class RecyclerViewHolders extends RecyclerView.ViewHolder {

        TextView tvTitle,tvDesc,tvDate,tvUrl;
        public Button btnView;
        public LinearLayout llcardmain;

        public RecyclerViewHolders(View itemView) {
            super(itemView);

            // Only title, description and date are displayed in the row; the file and subject name
            // reach the user through the two click actions.
            tvTitle = (TextView) itemView.findViewById(R.id.tvTitle);
            tvDesc = (TextView) itemView.findViewById(R.id.tvDesc);
            tvDate = (TextView) itemView.findViewById(R.id.tvDate);

            this.btnView = (Button) itemView.findViewById(R.id.btnView);
            this.llcardmain = (LinearLayout) itemView.findViewById(R.id.llcardmain);

        }
    }

    @Override
    public void onBindViewHolder(RecyclerViewHolders holders, final int position) {
        // Each field is concatenated with "", so a null title, description or date shows as the
        // text "null" instead of throwing.
        holders.tvTitle.setText(CommonUtil.getHtmlText("" + notesViewsArrayList.get(position).getTitle()));
        holders.tvDesc.setText(CommonUtil.getHtmlText("" + notesViewsArrayList.get(position).getDescription()));
        holders.tvDate.setText(CommonUtil.getHtmlText("" + notesViewsArrayList.get(position).getCreateddate()));

        holders.btnView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // An empty file string shows the file-not-found toast. A null file string throws a
                // NullPointerException at isEmpty.
                if (notesViewsArrayList.get(position).getFile().isEmpty()){
                    Toast.makeText(context, R.string.file_not_found, Toast.LENGTH_SHORT).show();
                }else {

                    // Matching uses contains, and PDF is checked before the image types, so a file
                    // named "scan.pdf.jpg" goes to the PDF viewer. A file matching none of the
                    // checks, such as "notes.txt", is ignored.
                    if (notesViewsArrayList.get(position).getFile().contains(".pdf")) {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(notesViewsArrayList.get(position).getFile()));
                        CommonUtil.startViewer(context, intent);

                    } else if (notesViewsArrayList.get(position).getFile().contains(".jpeg") || notesViewsArrayList.get(position).getFile().contains(".jpg") || notesViewsArrayList.get(position).getFile().contains(".png")) {

                        Bundle bundle = new Bundle();
                        // The key "ImageFile" must match the key FullScreenImageActivity reads,
                        // the same key the exam schedule adapter uses.
                        bundle.putSerializable("ImageFile", notesViewsArrayList.get(position).getFile());
                        context.startActivity(new Intent(context, FullScreenImageActivity.class).putExtras(bundle));

                    } else if (notesViewsArrayList.get(position).getFile().endsWith(".doc")) {
                        // .doc files are not handled
                    }
                }

            }
        });

        holders.llcardmain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The detail screen receives the note as five extras keyed Title, Desc, File, Date
                // and Subject_Name, so NotesDetailsActivity must read those exact keys.
                // Subject_Name is passed on even though this row never displays it.
                Bundle bundle = new Bundle();
                bundle.putSerializable("Title", notesViewsArrayList.get(position).getTitle());
                bundle.putSerializable("Desc", notesViewsArrayList.get(position).getDescription());
                bundle.putSerializable("File", notesViewsArrayList.get(position).getFile());
                bundle.putSerializable("Date", notesViewsArrayList.get(position).getCreateddate());
                bundle.putSerializable("Subject_Name", notesViewsArrayList.get(position).getSubject_name());
                // The activity is started from the adapter's context, which is the Activity when
                // the filtered-list constructor is used.
                context.startActivity(new Intent(context, NotesDetailsActivity.class).putExtras(bundle));
            }
        });
    }


    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return this.notesViewsArrayList == null ? 0 : this.notesViewsArrayList.size();
    }
}
