/*
 * Lists exam result links, showing each ExamUrl's result title and opening its link in an external
 * viewer when the row's View button is pressed. Rows reuse the item_exam_schedules layout, so that
 * layout must contain both tvTitle and btnView. Any non-empty link is sent as an ACTION_VIEW
 * intent through CommonUtil.startViewer, whatever its extension.
 */
package app.example.collagesoftware.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import app.example.collagesoftware.R;
import app.example.collagesoftware.model.ExamUrl;
import app.example.collagesoftware.utils.CommonUtil;

import java.util.ArrayList;

public class ExamUrlAdapter extends RecyclerView.Adapter<ExamUrlAdapter.RecyclerViewHolders> {

    private ArrayList<ExamUrl> examUrlArrayList;
    private Context context;

    public ExamUrlAdapter(Context context, ArrayList<ExamUrl> examUrlArrayList) {
        this.examUrlArrayList = examUrlArrayList;
        this.context = context;
    }


    @Override
    public RecyclerViewHolders onCreateViewHolder(ViewGroup parent, int viewType) {
        View layoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_exam_schedules, null);
        RecyclerViewHolders rcv = new RecyclerViewHolders(layoutView);
        return rcv;
    }


    public class RecyclerViewHolders extends RecyclerView.ViewHolder {

        TextView tvTitle;
        public Button btnView;

        public RecyclerViewHolders(View itemView) {
            super(itemView);

            tvTitle = (TextView) itemView.findViewById(R.id.tvTitle);
            // The button, not the whole row, carries the click listener set in onBindViewHolder.
            this.btnView = (Button) itemView.findViewById(R.id.btnView);

        }
    }

    @Override
    public void onBindViewHolder(RecyclerViewHolders holders, final int position) {
        // Because of the "" concatenation, a null result title shows as the text "null".
        holders.tvTitle.setText(CommonUtil.getHtmlText("" + examUrlArrayList.get(position).getResult_title()));

        holders.btnView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only an empty link gets the file-not-found toast. A null link makes isEmpty
                // throw a NullPointerException here.
                if (examUrlArrayList.get(position).getLink().isEmpty()){
                    Toast.makeText(context, R.string.file_not_found, Toast.LENGTH_SHORT).show();
                }else {

                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(examUrlArrayList.get(position).getLink()));
                    // The link is parsed as a Uri as it stands, so a relative or malformed string
                    // still reaches the viewer unchanged.
                    CommonUtil.startViewer(context, intent);

                }
            }
        });
    }



    @Override
    public int getItemCount() {
        // A null list is reported as zero rows instead of throwing.
        return this.examUrlArrayList == null ? 0 : this.examUrlArrayList.size();
    }
}
