/*
 * Binds a list of teacher contacts to RecyclerView rows, showing each teacher's name, phone and
 * email through CommonUtil.getHtmlText, plus a round profile picture loaded with Picasso. Tapping
 * the phone text passes the number to CommonUtil.phoneCall. Tapping the picture opens a title-less
 * dialog with the picture and the name. Binding, item counting and both click handlers all read
 * the list and context given to the first constructor.
 */
package app.example.collagesoftware.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import app.example.collagesoftware.R;
import app.example.collagesoftware.model.TeacherContactViews;
import app.example.collagesoftware.utils.CommonUtil;

import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class TeachercontactViewsAdapter extends  RecyclerView.Adapter<TeachercontactViewsAdapter.RecyclerViewHolders>{

    private Context context;
    /**
     * Backing rows read by binding, counting and the click listeners; a null list counts as zero
     * rows.
     */
    private ArrayList<TeacherContactViews> teachercontactViewslist;
    private LayoutInflater inflater;
    private List<TeacherContactViews> filteredList;
    private CircleImageView ivProfileImage;


    /**
     * The context is used for Picasso, phone calls and the dialog; Dialog.show needs an Activity
     * context to get a window.
     */
    public TeachercontactViewsAdapter(Context context, ArrayList<TeacherContactViews> teachercontactViewslist) {
        this.teachercontactViewslist= teachercontactViewslist;
        this.context = context;
    }

    public TeachercontactViewsAdapter(List<TeacherContactViews> filteredList, Activity activity) {
        this.filteredList = filteredList;
    }

    @Override
    public RecyclerViewHolders onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        // Inflated with no parent; the RecyclerView attaches the row itself.
        view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_teachercontactviews, null);
        RecyclerViewHolders rcv = new RecyclerViewHolders(view);
        return rcv;
    }


    @Override
    public void onBindViewHolder(final RecyclerViewHolders holders, final int position) {

        // The leading "" makes each getter result a string, so a missing part shows as text: first
        // name null and last name "Rao" give "null Rao".
        holders.tvteachername.setText(CommonUtil.getHtmlText(""+teachercontactViewslist.get(position).getFirstName()+" "+teachercontactViewslist.get(position).getLastName()));
        holders.tvcontact.setText(CommonUtil.getHtmlText(""+teachercontactViewslist.get(position).getPhone()));
        holders.tvemail.setText(CommonUtil.getHtmlText(""+teachercontactViewslist.get(position).getEmail()));

        // With no picture no load starts, and the recycled image view shows the placeholder
        // instead of the last teacher's picture.
        if (teachercontactViewslist.get(position).getProfilepic()!=null) {
            // Picasso's into() cancels any earlier request for the same view, so a recycled row
            // cannot receive a late image from the teacher it showed before. The placeholder is
            // displayed until the load finishes.
            Picasso.with(context).load(teachercontactViewslist.get(position).getProfilepic()).placeholder(R.drawable.user_placeholder).into(holders.ivProfileImage);
        } else {
            Picasso.with(context).cancelRequest(holders.ivProfileImage);
            holders.ivProfileImage.setImageResource(R.drawable.user_placeholder);
        }

        // A fresh listener replaces the old one on every bind and reads the list entry at the
        // position captured when the row was bound.
        holders.tvcontact.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CommonUtil.phoneCall(context,teachercontactViewslist.get(position).getPhone());
            }
        });

        holders.ivProfileImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each tap builds a new dialog, and nothing is kept between taps.
                final Dialog dialog = new Dialog(context);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.profile_dialog);
                // The animation style is written into the window attributes before show(), so it
                // applies to this dialog's enter and exit.
                dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
                TextView tvName = (TextView) dialog.findViewById(R.id.tvName);
                ImageView ivDialogProfileImage = (ImageView) dialog.findViewById(R.id.ivProfileImage);

                // With no picture, the dialog keeps whatever image the profile_dialog layout
                // defines.
                if (teachercontactViewslist.get(position).getProfilepic()!=null) {
                    Picasso.with(context).load(teachercontactViewslist.get(position).getProfilepic()).placeholder(R.drawable.user_placeholder).into(ivDialogProfileImage);
                }

                tvName.setText(CommonUtil.toCamelCase(CommonUtil.toCamelCase(teachercontactViewslist.get(position).getFirstName()+" "+teachercontactViewslist.get(position).getLastName())));
                dialog.show();
            }
        });

    }

    @Override
    public int getItemCount() {
        // Returns 0 while the list is null, so onBindViewHolder is never called without data.
        return (null == teachercontactViewslist ? 0 : teachercontactViewslist.size());
    }

    /**
     * Looks up the row's views once per holder, so binding only sets values and listeners.
     */
    public class RecyclerViewHolders extends RecyclerView.ViewHolder {
        public CircleImageView ivProfileImage;
        TextView tvteachername;
        TextView tvcontact;
        TextView tvemail;
        public Button btnView;

        public RecyclerViewHolders(View itemView) {
            super(itemView);

            ivProfileImage=(CircleImageView)itemView.findViewById(R.id.ivProfileImage);
            tvteachername=(TextView)itemView.findViewById(R.id.tvteachername);
            tvcontact=(TextView)itemView.findViewById(R.id.tvcontact);
            tvemail=(TextView)itemView.findViewById(R.id.tvemail);
            tvemail=(TextView)itemView.findViewById(R.id.tvemail);
        }
    }

}
