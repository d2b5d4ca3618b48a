/*
 * Shows a list of exam schedule entries in a RecyclerView, one row per ExamViews item, with its
 * title, and opens the attached file when the row is tapped. Each row is inflated from
 * item_exam_schedules, and onBindViewHolder reads the title and file from ExamViewsArrayList at
 * that row's position. A tap routes the file by the extension text it contains: a PDF goes to an
 * ACTION_VIEW intent through CommonUtil.startViewer, an image goes to FullScreenImageActivity, and
 * an empty file string shows a toast.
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
import app.example.collagesoftware.model.ExamViews;
import app.example.collagesoftware.utils.CommonUtil;

import java.util.ArrayList;
import java.util.List;

public class ExamSchedulesAdapter extends RecyclerView.Adapter<ExamSchedulesAdapter.RecyclerViewHolders> {

    /**
     * Backing list for every bind, click and count. It holds either the caller's list or a copy of
     * the filtered list.
     */
    private ArrayList<ExamViews> ExamViewsArrayList;
    private Context context;
    private List<ExamViews> filteredList;

    public ExamSchedulesAdapter(Context context, ArrayList<ExamViews> ExamViewsArrayList) {
        this.ExamViewsArrayList = ExamViewsArrayList;
        this.context = context;
    }

    public ExamSchedulesAdapter(List<ExamViews> filteredList, Activity activity) {
        this.filteredList = filteredList;
        // Copies the filtered list into a new ArrayList so the rows come from a snapshot. Later
        // adds or removes on the caller's list do not change what this adapter shows.
        this.ExamViewsArrayList = new ArrayList<>(filteredList);
        this.context = activity;
    }

    @Override
    public RecyclerViewHolders onCreateViewHolder(ViewGroup parent, int viewType) {
        View layoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_exam_schedules, null);
        RecyclerViewHolders rcv = new RecyclerViewHolders(layoutView);
        return rcv;
    }


    public class RecyclerViewHolders extends RecyclerView.ViewHolder {

        TextView tvTitle;
        public LinearLayout llcardmain;

        public RecyclerViewHolders(View itemView) {
            super(itemView);

            tvTitle = (TextView) itemView.findViewById(R.id.tvTitle);
            this.llcardmain = (LinearLayout) itemView.findViewById(R.id.llcardmain);

        }
    }


    @Override
    public void onBindViewHolder(RecyclerViewHolders holders, final int position) {
        // Concatenating with "" turns the title into a String before conversion, so a null title
        // shows as the text "null" instead of throwing.
        holders.tvTitle.setText(CommonUtil.getHtmlText("" + ExamViewsArrayList.get(position).getTitle()));


        holders.llcardmain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ExamViewsArrayList.get(position).getFile().isEmpty()){
                    Toast.makeText(context, R.string.file_not_found, Toast.LENGTH_SHORT).show();
                }else {


                    // The checks use contains, not endsWith, and PDF is tested first, so a file
                    // named "a.pdf.png" opens in the PDF viewer. A file that matches none of the
                    // four extensions does nothing when tapped.
                    if (ExamViewsArrayList.get(position).getFile().contains(".pdf")) {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(ExamViewsArrayList.get(position).getFile()));
                        CommonUtil.startViewer(context, intent);

                    } else if (ExamViewsArrayList.get(position).getFile().contains(".jpeg") || ExamViewsArrayList.get(position).getFile().contains(".jpg") || ExamViewsArrayList.get(position).getFile().contains(".png")) {
                        Bundle bundle = new Bundle();
                        // The file URL is passed under the key "ImageFile", and
                        // FullScreenImageActivity has to read it back under that same key.
                        bundle.putSerializable("ImageFile", ExamViewsArrayList.get(position).getFile());
                        context.startActivity(new Intent(context, FullScreenImageActivity.class).putExtras(bundle));

                    }
                }
            }
        });
    }


    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so the adapter can be attached before any data has been
        // set.
        return this.ExamViewsArrayList == null ? 0 : this.ExamViewsArrayList.size();
    }
}
