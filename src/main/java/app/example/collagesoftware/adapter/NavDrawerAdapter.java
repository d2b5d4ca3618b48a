package app.example.collagesoftware.adapter;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.example.collagesoftware.HomeActivity;
import app.example.collagesoftware.R;
import app.example.collagesoftware.utils.CircleTransform;

import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Drawer list. Position 0 is the profile header, and positions 1..n show mNavTitles[0..n-1] with
 * the icon at the same index in mIcons.
 */
public class NavDrawerAdapter extends RecyclerView.Adapter<NavDrawerAdapter.ViewHolder> {

    private static final int TYPE_HEADER = 0;  // Declaring Variable to Understand which View is being worked on
    // IF the view under inflation and population is header or Item
    private static final int TYPE_ITEM = 1;

    private String name;
    private String profileUrl;
    private String mNavTitles[]; // String Array to store the passed titles
    private TypedArray mIcons;
    private Context mContext;


    // Creating a ViewHolder which extends the RecyclerView View Holder
    // ViewHolder are used to to store the inflated views in order to recycle them

    public static class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * Holderid mirrors the view type (1 for item, 0 for header), so binding can branch without
         * asking for the view type again.
         */
        int Holderid;

        TextView textView;
        ImageView imageView;
        TextView tvName;
        CircleImageView circleView;


        public ViewHolder(View itemView, int ViewType) {
            super(itemView);

            if (ViewType == TYPE_ITEM) {
                textView = (TextView) itemView.findViewById(R.id.rowText);
                imageView = (ImageView) itemView.findViewById(R.id.rowIcon);
                Holderid = TYPE_ITEM;
            } else {
                tvName = (TextView) itemView.findViewById(R.id.tvName);
                circleView = (CircleImageView) itemView.findViewById(R.id.ivProfileImage);
                Holderid = TYPE_HEADER;
            }
        }
    }


    /**
     * Titles and Icons must have the same length and order, because icons are read by title index.
     * Titles must not be null, since the item count depends on its length.
     */
    public NavDrawerAdapter(Context context, String Titles[], TypedArray Icons, String name, String profileUrl) {
        mNavTitles = Titles;
        mIcons = Icons;
        this.name = name;
        this.profileUrl = profileUrl;
        this.mContext = context;

    }

    @Override
    public NavDrawerAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Creating a ViewHolder which extends the RecyclerView View Holder
        // ViewHolder are used to to store the inflated views in order to recycle them

        NavDrawerAdapter.ViewHolder vhItem = null;

        // Inflating against parent with attachToRoot false keeps the layout's own size attributes
        // and leaves attaching to RecyclerView.
        if (viewType == TYPE_ITEM) {
            // Inflating the Layout if view is not Header i.e item is under inflation

            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.nav_item_row, parent, false);

            vhItem = new NavDrawerAdapter.ViewHolder(v, viewType);
        } else if (viewType == TYPE_HEADER) {
            // Inflating the Layout of View is Header is to be inflated

            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.nav_header, parent, false);

            vhItem = new NavDrawerAdapter.ViewHolder(v, viewType);
        }
        // Any view type other than 0 or 1 would return null, but getItemViewType only yields those
        // two.
        return vhItem;
    }

    @Override
    public void onBindViewHolder(final NavDrawerAdapter.ViewHolder holder, final int position) {
        // Setting the values to the rows if they aren't
        // Header
        if (holder.Holderid == TYPE_ITEM) {
            // Shifted by one because the header takes position 0; for example, position 3 shows
            // mNavTitles[2].
            holder.textView.setText(mNavTitles[position - 1]);
            // -1 is the fallback when the entry at that index is not a resource.
            holder.imageView.setImageResource(mIcons.getResourceId(position - 1, -1));


        } else {
            // The profile image loads only when a URL is present, and otherwise the header keeps
            // the image from its layout.
            if (profileUrl != null && !profileUrl.isEmpty()) {
                Picasso.with(mContext)
                        .load(profileUrl)
                        .placeholder(R.drawable.user_placeholder)
                        .transform(new CircleTransform())
                        .into(holder.circleView);

            }
            holder.tvName.setText(name);
        }

        // The raw adapter position is passed on, header included, so a header tap sends 0 and the
        // first title sends 1. mContext must be a HomeActivity, or the cast throws
        // ClassCastException.
        holder.itemView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ((HomeActivity) mContext).navigateToScreen(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // One extra row is added for the header.
        return mNavTitles.length + 1;
    }

    @Override
    public int getItemViewType(int position) {
        if (isPositionHeader(position))
            return TYPE_HEADER;
        return TYPE_ITEM;
    }

    private boolean isPositionHeader(int position) {
        return position == 0;
    }

}
