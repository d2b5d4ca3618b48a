/*
 * Feeds department names into a spinner, one department_spinner_row per DepartmentClass. The
 * caller's list is held by reference and edited through addFlower and reset, and each of those
 * calls refreshes attached views. BaseAdapter reuses getView for the dropdown.
 */
package app.example.collagesoftware.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import app.example.collagesoftware.R;
import app.example.collagesoftware.model.DepartmentClass;

import java.util.ArrayList;

public class CustomDepartmentSpinnerAdapter extends BaseAdapter {
    Context context;
    ArrayList<DepartmentClass> data = new ArrayList<>();
    LayoutInflater inflater;
    public CustomDepartmentSpinnerAdapter(Context context , ArrayList<DepartmentClass> data) {
        this.data = data;
        this.context = context;
        inflater = LayoutInflater.from(this.context);
    }

    @Override
    public int getCount() {
        // A null list passed to the constructor yields an empty spinner rather than an exception.
        return (data==null)?0:data.size();
    }

    @Override
    public DepartmentClass getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Returns 0 for every position, so ids carry no meaning here.
        return 0;
    }

    public void reset() {
        data.clear();
        notifyDataSetChanged();
    }

    public void addFlower(DepartmentClass dc) {
        data.add(dc);
        notifyDataSetChanged();
    }

    /**
     * Callback shape that takes the tapped row's position.
     */
    public interface FlowerClickListener {
        public void onClick(int position);
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View view = convertView;
        MyViewHolder mViewHolder = null;
        if (convertView == null) {
            // Passing parent with attachToRoot false lets the row take the parent's layout
            // parameters without adding it yet; the spinner adds it itself.
            view = inflater.inflate(R.layout.department_spinner_row, parent,false);
            mViewHolder = new MyViewHolder(view);
            view.setTag(mViewHolder);
        } else {
            // Recycled row: its holder was stored as the tag when the row was first inflated.
            mViewHolder = (MyViewHolder) view.getTag();
        }

        DepartmentClass currentListData = getItem(position);
        mViewHolder.tvDepartmentName.setText(currentListData.getDepartmentName());

        return view;
    }


    private class MyViewHolder {
        TextView tvDepartmentName;


        public MyViewHolder(View item) {
            tvDepartmentName = (TextView) item.findViewById(R.id.tvDepartmentName);
        }
    }
}
