/*
 * Binds a list of DocumentViews to RecyclerView rows. onCreateViewHolder inflates the row and
 * caches its title and card views. onBindViewHolder sets the title and attaches a click listener
 * that chooses, from the file string, how to open the document. PDF links go to an ACTION_VIEW
 * intent through CommonUtil.startViewer. Image links go to FullScreenImageActivity under the extra
 * key "ImageFile".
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
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.example.collagesoftware.FullScreenImageActivity;
import app.example.collagesoftware.R;
import app.example.collagesoftware.model.DocumentViews;
import app.example.collagesoftware.utils.CommonUtil;

import java.util.ArrayList;

/**
 * Lists the user's documents in R.layout.item_exam_schedules; tapping one opens its file.
 */
public class DocumentViewsAdapter extends RecyclerView.Adapter<DocumentViewsAdapter.RecyclerViewHolders> {

    private ArrayList<DocumentViews> documentViewsArrayList;
    private Context context;

    public DocumentViewsAdapter(Context context, ArrayList<DocumentViews> documentViewsArrayList) {
        this.documentViewsArrayList = documentViewsArrayList;
        this.context = context;
    }

    @Override
    public RecyclerViewHolders onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with a null parent means the row root's layout parameters from XML are not
        // applied.
        View layoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_exam_schedules, null);
        return new RecyclerViewHolders(layoutView);
    }

    @Override
    public void onBindViewHolder(RecyclerViewHolders holder, final int position) {
        // The item is captured as final so the listener opens the file of the row it was bound
        // with; binding the holder again replaces the listener.
        final DocumentViews document = documentViewsArrayList.get(position);
        // Prefixing "" turns the title into a String before getHtmlText, so a null title shows as
        // the text null.
        holder.tvTitle.setText(CommonUtil.getHtmlText("" + document.getTitle()));
        holder.llcardmain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checks run in order: empty first, then ".pdf", then image extensions.
                // contains matches anywhere, so "a.pdf.png" takes the PDF branch. A file matching
                // none of the three cases does nothing.
                if (document.getFile().isEmpty()) {
                    Toast.makeText(context, R.string.file_not_found, Toast.LENGTH_SHORT).show();
                } else if (document.getFile().contains(".pdf")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(document.getFile()));
                    CommonUtil.startViewer(context, intent);
                } else if (document.getFile().contains(".jpeg") || document.getFile().contains(".jpg") || document.getFile().contains(".png")) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("ImageFile", document.getFile());
                    context.startActivity(new Intent(context, FullScreenImageActivity.class).putExtras(bundle));
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return documentViewsArrayList == null ? 0 : documentViewsArrayList.size();
    }

    public class RecyclerViewHolders extends RecyclerView.ViewHolder {
        TextView tvTitle;
        public LinearLayout llcardmain;

        public RecyclerViewHolders(View itemView) {
            super(itemView);
            tvTitle = (TextView) itemView.findViewById(R.id.tvTitle);
            llcardmain = (LinearLayout) itemView.findViewById(R.id.llcardmain);
        }
    }
}
