/*
 * Adapts a list of YearClass objects for a spinner in the same way as the syllabus adapter. Rows
 * come from R.layout.year_spinner_row, and each row's text is the item's getYear value. The
 * TextView is found once per inflated view and reused through the tag.
 */
package app.example.collagesoftware.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import app.example.collagesoftware.R;
import app.example.collagesoftware.model.YearClass;

import java.util.ArrayList;

/**
 * Feeds year names to a spinner, one row per YearClass.
 */
public class CustomYearSpineerAdapter extends BaseAdapter {
    Context context;
    ArrayList<YearClass> data;
    LayoutInflater inflater;

    public CustomYearSpineerAdapter(Context context, ArrayList<YearClass> data) {
        this.data = data;
        this.context = context;
        inflater = LayoutInflater.from(this.context);
    }

    @Override
    public int getCount() {
        // A null list counts as empty; getItem has no guard of its own, so positions must stay
        // below this count.
        return (data == null) ? 0 : data.size();
    }

    @Override
    public YearClass getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // A constant 0 for every position; nothing here distinguishes rows by id.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        MyViewHolder mViewHolder;
        // Inflate only when no view is offered for reuse; a reused view already carries its holder
        // in the tag.
        if (convertView == null) {
            view = inflater.inflate(R.layout.year_spinner_row, parent, false);
            mViewHolder = new MyViewHolder(view);
            view.setTag(mViewHolder);
        } else {
            mViewHolder = (MyViewHolder) view.getTag();
        }
        mViewHolder.tvYearName.setText(getItem(position).getYear());
        return view;
    }

    private class MyViewHolder {
        TextView tvYearName;

        public MyViewHolder(View item) {
            tvYearName = (TextView) item.findViewById(R.id.tvYearName);
        }
    }
}
