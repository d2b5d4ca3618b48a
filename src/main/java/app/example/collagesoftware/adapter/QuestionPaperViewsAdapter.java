/*
 * Lists question papers in a RecyclerView, one item_questionpapersviews row per paper, each
 * showing only the title through CommonUtil.getHtmlText. onCreateViewHolder inflates a row and
 * keeps its title and card views. onBindViewHolder sets the title and a click handler on the card,
 * and getItemCount sizes the list. Tapping the card opens the attachment: a PDF goes to
 * CommonUtil.startViewer with a view intent, an image goes to FullScreenImageActivity, and an
 * empty attachment shows a toast.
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
import app.example.collagesoftware.model.QuestionPaper;
import app.example.collagesoftware.utils.CommonUtil;

import java.util.ArrayList;
import java.util.List;

public class QuestionPaperViewsAdapter extends RecyclerView.Adapter<QuestionPaperViewsAdapter.RecyclerViewHolders> {

    private List<QuestionPaper> filteredList;
    /**
     * Rows for binding, clicks and counting. The Context constructor holds the caller's list
     * object, so the caller's later changes show up after a notify call.
     */
    private ArrayList<QuestionPaper> questionPaperArrayList;
    private Context context;

    public QuestionPaperViewsAdapter(Context context, ArrayList<QuestionPaper> questionPaperArrayList) {
        this.questionPaperArrayList = questionPaperArrayList;
        this.context = context;
    }

    /**
     * Copies filteredList, so changes to the passed list after construction do not alter these
     * rows.
     */
    public QuestionPaperViewsAdapter(List<QuestionPaper> filteredList, Activity activity) {
        this.filteredList = filteredList;
        this.questionPaperArrayList = new ArrayList<>(filteredList);
        this.context = activity;
    }


    @Override
    public RecyclerViewHolders onCreateViewHolder(ViewGroup parent, int viewType) {
        // Called only when RecyclerView needs a new row; existing holders are reused and refilled
        // by onBindViewHolder.
        View layoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_questionpapersviews, null);
        RecyclerViewHolders rcv = new RecyclerViewHolders(layoutView);
        return rcv;
    }

    @Override
    public void onBindViewHolder(final RecyclerViewHolders holder, final int position) {
        // Prefixing "" makes a null title show as the text "null" instead of reaching getHtmlText
        // as null.
        holder.tvTitle.setText(CommonUtil.getHtmlText("" + questionPaperArrayList.get(position).getTitle()));


        // The whole card acts as the open control, and each bind replaces its listener so a
        // recycled row acts on the newly bound paper.
        holder.llcardmain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty attachment string only shows the file_not_found toast.
                if (questionPaperArrayList.get(position).getAttachment().isEmpty()) {
                    Toast.makeText(context, R.string.file_not_found, Toast.LENGTH_SHORT).show();
                } else {
                    // PDF is tested by contains before the image types, so paper.pdf.png is
                    // treated as a PDF. An attachment with no recognised extension, a .doc one
                    // included, opens nothing.
                    if (questionPaperArrayList.get(position).getAttachment().contains(".pdf")) {
                        Intent i = new Intent(Intent.ACTION_VIEW);
                        // Needs an app that can view this URI, or a toast says so. The context
                        // must be an Activity, since no FLAG_ACTIVITY_NEW_TASK is added.
                        i.setData(Uri.parse(questionPaperArrayList.get(position).getAttachment()));
                        CommonUtil.startViewer(context, i);
                    } else if (questionPaperArrayList.get(position).getAttachment().contains(".jpeg") || questionPaperArrayList.get(position).getAttachment().contains(".jpg") || questionPaperArrayList.get(position).getAttachment().contains(".png")) {
                        Bundle bundle = new Bundle();
                        // The attachment path is sent as a String extra under "ImageFile".
                        bundle.putSerializable("ImageFile", questionPaperArrayList.get(position).getAttachment());
                        context.startActivity(new Intent(context, FullScreenImageActivity.class).putExtras(bundle));
                    } else if (questionPaperArrayList.get(position).getAttachment().endsWith(".doc")) {
                        // .doc files are not opened
                    }
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows, so nothing is bound.
        return (questionPaperArrayList == null) ? 0 : questionPaperArrayList.size();
    }

    /**
     * Finds the title view and the card layout once for each inflated row.
     */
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
