/*
 * Adapts a list of SyllabusClass objects for a spinner. getCount and getItem read the list given
 * to the constructor. getView inflates R.layout.syllabus_spinner_row only when no recycled view is
 * offered, and keeps that row's TextView in a holder stored as the view's tag.
 */
package app.example.collagesoftware.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import app.example.collagesoftware.R;
import app.example.collagesoftware.model.SyllabusClass;

import java.util.ArrayList;

/**
 * Feeds syllabus names to a spinner, one row per SyllabusClass.
 */
public class CustomSyllabusSpineerAdapter extends BaseAdapter {
    Context context;
    ArrayList<SyllabusClass> data;
    LayoutInflater inflater;

    public CustomSyllabusSpineerAdapter(Context context, ArrayList<SyllabusClass> data) {
        this.data = data;
        this.context = context;
        inflater = LayoutInflater.from(this.context);
    }

    @Override
    public int getCount() {
        // A null list yields zero rows instead of an exception; getItem has no such guard and
        // relies on positions staying below this count.
        return (data == null) ? 0 : data.size();
    }

    @Override
    public SyllabusClass getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        MyViewHolder mViewHolder;
        // A fresh view gets its holder saved in the tag; a recycled view hands that holder back,
        // skipping findViewById.
        if (convertView == null) {
            view = inflater.inflate(R.layout.syllabus_spinner_row, parent, false);
            mViewHolder = new MyViewHolder(view);
            view.setTag(mViewHolder);
        } else {
            mViewHolder = (MyViewHolder) view.getTag();
        }
        mViewHolder.tvSyllabusName.setText(getItem(position).getName());
        return view;
    }

    private class MyViewHolder {
        TextView tvSyllabusName;

        public MyViewHolder(View item) {
            tvSyllabusName = (TextView) item.findViewById(R.id.tvSyllabusName);
        }
    }
}
