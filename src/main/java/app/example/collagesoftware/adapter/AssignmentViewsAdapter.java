/*
 * Binds a list of assignments to RecyclerView rows, showing title, description, start date and end
 * date as HTML-parsed text. Each row has two tap targets. The view button opens the attached file,
 * either through a generic viewer for PDFs or in FullScreenImageActivity for images. The card
 * itself opens AssignmentViewsDetails with the row's fields as extras. Both click handlers look up
 * the row in assignmentViewsArrayList by the position captured at bind time.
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

import app.example.collagesoftware.AssignmentViewsDetails;
import app.example.collagesoftware.FullScreenImageActivity;
import app.example.collagesoftware.R;
import app.example.collagesoftware.model.AssignmentViews;
import app.example.collagesoftware.utils.CommonUtil;

import java.util.ArrayList;
import java.util.List;

public class AssignmentViewsAdapter extends RecyclerView.Adapter<AssignmentViewsAdapter.RecyclerViewHolders> {

    /**
     * Backing rows, kept by reference from the caller; getItemCount and every bind and click read
     * from this list.
     */
    private ArrayList<AssignmentViews> assignmentViewsArrayList;
    private Context context;

    private List<AssignmentViews> filteredList;


    public AssignmentViewsAdapter(Context context, ArrayList<AssignmentViews> assignmentViewsesArrayList) {
        this.assignmentViewsArrayList = assignmentViewsesArrayList;
        this.context = context;
    }


    /**
     * Keeps only filteredList. The list and context that binding and clicks read stay null, so
     * getItemCount returns 0 and no rows are bound.
     */
    public AssignmentViewsAdapter(List<AssignmentViews> filteredList, Activity activity) {
        this.filteredList = filteredList;
    }


    @Override
    public AssignmentViewsAdapter.RecyclerViewHolders onCreateViewHolder(ViewGroup parent, final int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_assignmentsviews, null);
        return new AssignmentViewsAdapter.RecyclerViewHolders(v);
    }




    @Override
    public void onBindViewHolder(final AssignmentViewsAdapter.RecyclerViewHolders holder, final int position) {

        // String concatenation turns each value into text before CommonUtil.getHtmlText renders
        // it, so non-text fields such as dates go through the same call.
        holder.tvTitle.setText(CommonUtil.getHtmlText("" + assignmentViewsArrayList.get(position).getTitle()));
        holder.tvDesc.setText(CommonUtil.getHtmlText("" + assignmentViewsArrayList.get(position).getDescription()));
        holder.tvstartDate.setText(CommonUtil.getHtmlText("" + assignmentViewsArrayList.get(position).getStrartDate()));
        holder.tvendDate.setText(CommonUtil.getHtmlText("" + assignmentViewsArrayList.get(position).getEndDate()));


        // Chooses how to open the file by testing its path text in order: empty, then .pdf, then
        // the image extensions. A path that matches none does nothing on tap.
        holder.btnView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                if (assignmentViewsArrayList.get(position).getFile().isEmpty()) {
                    Toast.makeText(context, R.string.file_not_found, Toast.LENGTH_SHORT).show();
                }

                else if (assignmentViewsArrayList.get(position).getFile().contains(".pdf")) {

                    // The test is a case-sensitive substring check, so "notes.pdf" and
                    // "x.pdf?dl=1" open here while "NOTES.PDF" matches no branch. A path
                    // containing both .pdf and .png also lands here, because this branch is tested
                    // first.
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(assignmentViewsArrayList.get(position).getFile()));
                    CommonUtil.startViewer(context, intent);
                }


                else if (assignmentViewsArrayList.get(position).getFile().contains(".jpeg")
                        || assignmentViewsArrayList.get(position).getFile().contains(".jpg")
                        || assignmentViewsArrayList.get(position).getFile().contains(".png")) {

                    // Images go to FullScreenImageActivity under the "ImageFile" key, which that
                    // activity must read under the same name.
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("ImageFile", assignmentViewsArrayList.get(position).getFile());

                    Intent intent = new Intent(context, FullScreenImageActivity.class);
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                }

            }
        });

        // Tapping the card forwards the row's seven fields to AssignmentViewsDetails. These extra
        // keys are the contract the details screen reads, so renaming one on either side breaks
        // it.
        holder.llcardmain.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                Bundle args = new Bundle();
                args.putSerializable("Title", assignmentViewsArrayList.get(position).getTitle());
                args.putSerializable("Desc", assignmentViewsArrayList.get(position).getDescription());
                args.putSerializable("File", assignmentViewsArrayList.get(position).getFile());
                args.putSerializable("StartDate", assignmentViewsArrayList.get(position).getStrartDate());
                args.putSerializable("EndDate", assignmentViewsArrayList.get(position).getEndDate());
                args.putSerializable("assignment_id", assignmentViewsArrayList.get(position).getAssignment_id());
                args.putSerializable("user_id", assignmentViewsArrayList.get(position).getUser_id());

                context.startActivity(new Intent(context, AssignmentViewsDetails.class)
                        .putExtras(args));


            }
        });

    }

    @Override
    public int getItemCount() {
        // Covers the null list left by the filtered-list constructor, reporting zero rows instead
        // of throwing.
        return (assignmentViewsArrayList == null) ? 0 : assignmentViewsArrayList.size();
    }


    /**
     * Looks up the row's views once at creation, so each bind only sets text and listeners.
     */
    public class RecyclerViewHolders extends RecyclerView.ViewHolder {

        TextView tvTitle, tvDesc, tvstartDate, tvendDate;
        public LinearLayout llcardmain;
        public Button btnView;


        public RecyclerViewHolders(View itemView) {
            super(itemView);

            tvTitle = (TextView) itemView.findViewById(R.id.tvTitle);
            tvDesc = (TextView) itemView.findViewById(R.id.tvDesc);
            tvstartDate = (TextView) itemView.findViewById(R.id.tvstartDate);
            tvendDate = (TextView) itemView.findViewById(R.id.tvendDate);
            btnView = (Button)itemView.findViewById(R.id.btnView);
            llcardmain = (LinearLayout) itemView.findViewById(R.id.llcardmain);

        }
    }

}
