/*
 * Adapts division names for a spinner, inflating division_spinner_row only when no recycled view
 * is offered and caching its TextView in a tagged holder. Items are appended with addDivision or
 * cleared with reset, and both notify attached views. The list is the one the caller passed in.
 */
package app.example.collagesoftware.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import app.example.collagesoftware.R;
import app.example.collagesoftware.model.DivisionClass;

import java.util.ArrayList;

public class CustomDivisionSpinnerAdapter extends BaseAdapter {
    Context context;
    ArrayList<DivisionClass> data = new ArrayList<>();
    LayoutInflater inflater;

    public CustomDivisionSpinnerAdapter(Context context, ArrayList<DivisionClass> data) {
        // Shares the caller's list, so additions made here are visible to the caller and the other
        // way round.
        this.data = data;
        this.context = context;
        inflater = LayoutInflater.from(this.context);

    }

    @Override
    public int getCount() {
        return (data == null) ? 0 : data.size();
    }

    @Override
    public DivisionClass getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Same id 0 for every row, so a selection must be tracked by position.
        return 0;
    }


    public void reset() {
        data.clear();
        notifyDataSetChanged();
    }

    public void addDivision(DivisionClass dc) {
        data.add(dc);
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View view = convertView;
        MyViewHolder mViewHolder = null;
        if (convertView == null) {
            view = inflater.inflate(R.layout.division_spinner_row, parent, false);
            mViewHolder = new MyViewHolder(view);
            view.setTag(mViewHolder);
        } else {
            mViewHolder = (MyViewHolder) view.getTag();
        }

        // getItem throws IndexOutOfBoundsException for a position past the end of the list, so
        // views must be notified after any outside change to it.
        DivisionClass currentListData = getItem(position);
        mViewHolder.tvDivisionName.setText(currentListData.getDivisionName());

        return view;
    }

    private class MyViewHolder {
        TextView tvDivisionName;

        public MyViewHolder(View item) {
            tvDivisionName = (TextView) item.findViewById(R.id.tvDivisionName);
        }
    }
}
