/*
 * Shows a checklist of students, each row with full name, roll number and a checkbox whose state
 * is stored back into the row's AttendanceClass through setSelected. The list starts empty, is
 * filled one item at a time with addFlower and is emptied with reset. Each of those calls
 * refreshes the whole RecyclerView, so a caller can later read the selected flags from the same
 * objects it added.
 */
package app.example.collagesoftware.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import app.example.collagesoftware.R;
import app.example.collagesoftware.model.AttendanceClass;
import app.example.collagesoftware.utils.CommonUtil;

import java.util.ArrayList;
import java.util.List;

public class AttendanceViewsAdapter extends RecyclerView.Adapter<AttendanceViewsAdapter.RecyclerViewHolders> {

    private final FlowerClickListener mListener;
    private static final String TAG = AttendanceViewsAdapter.class.getSimpleName();
    /**
     * Created here and never reassigned; reset and addFlower are the only methods that change
     * which items it holds.
     */
    private ArrayList<AttendanceClass> attendanceArrayList = new ArrayList<>();
    private List<AttendanceClass> filteredList;


    public AttendanceViewsAdapter(FlowerClickListener listener) {
        mListener = listener;
    }


    @Override
    public RecyclerViewHolders onCreateViewHolder(ViewGroup parent, final int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_attendance, null);
        return new RecyclerViewHolders(v);
    }


    @Override
    public void onBindViewHolder(final RecyclerViewHolders holder, final int position) {

        holder.tvName.setText(CommonUtil.getHtmlText("" + attendanceArrayList.get(position).getFullname()));
        holder.tvRollNo.setText(CommonUtil.getHtmlText("" + attendanceArrayList.get(position).getRoll_no()));

        // Detaching the previous listener first keeps setChecked from firing a change callback
        // while the recycled holder is being rebound.
        holder.checkbox.setOnCheckedChangeListener(null);
        holder.checkbox.setChecked(attendanceArrayList.get(position).isSelected());

        holder.checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Reads the holder's current adapter position rather than the bound position, so
                // the flag lands on the row this holder shows when the box is tapped.
                attendanceArrayList.get(holder.getAdapterPosition()).setSelected(isChecked);
            }
        });


    }


    @Override
    public int getItemCount() {
        return (attendanceArrayList == null) ? 0 : attendanceArrayList.size();
    }


    public class RecyclerViewHolders extends RecyclerView.ViewHolder {

        TextView tvRollNo, tvName;
        private CheckBox checkbox;
        private RadioGroup radio;

        public RecyclerViewHolders(View itemView) {
            super(itemView);

            tvRollNo = (TextView) itemView.findViewById(R.id.tvRollNo);
            tvName = (TextView) itemView.findViewById(R.id.tvName);
            checkbox = (CheckBox) itemView.findViewById(R.id.checkbox);


        }
    }


    public interface FlowerClickListener {

        public void onClick(int position);
    }

    public void reset() {
        attendanceArrayList.clear();
        notifyDataSetChanged();
    }

    /**
     * Each add triggers a full refresh, so adding 30 students one by one redraws the list 30
     * times.
     */
    public void addFlower(AttendanceClass attendanceClass) {
        attendanceArrayList.add(attendanceClass);
        notifyDataSetChanged();
    }
}
