/*
 * Lists attendance type names for a spinner, one attendance_spinner_row per LPAttendanceClass
 * showing getName. Entries are appended with addAttendanceType and cleared with reset, and each of
 * those calls refreshes attached views. The list is the caller's, held by reference.
 */
package app.example.collagesoftware.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import app.example.collagesoftware.R;
import app.example.collagesoftware.model.LPAttendanceClass;

import java.util.ArrayList;

public class CustomLPattendanceSpinnerAdapter extends BaseAdapter {

    Context context;
    ArrayList<LPAttendanceClass> data = new ArrayList<>();
    LayoutInflater inflater;


    public CustomLPattendanceSpinnerAdapter(Context context, ArrayList<LPAttendanceClass> data) {
        // Keeps the caller's list, so reset clears it for the caller as well.
        this.data = data;
        this.context = context;
        inflater = LayoutInflater.from(this.context);
    }

    @Override
    public int getCount() {
        // A null list reports zero rows.
        return (data == null) ? 0 : data.size();
    }

    @Override
    public LPAttendanceClass getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // All rows share id 0; track the choice by position.
        return 0;
    }

    public void reset() {
        data.clear();
        notifyDataSetChanged();
    }

    public void addAttendanceType(LPAttendanceClass lpac) {
        data.add(lpac);
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        MyViewHolder mViewHolder = null;

        // Inflates a row only when nothing is recycled and tags it with its holder. Otherwise the
        // holder comes from the tag, which avoids repeated findViewById calls.
        if (convertView == null) {
            view = inflater.inflate(R.layout.attendance_spinner_row, parent, false);
            mViewHolder = new MyViewHolder(view);
            view.setTag(mViewHolder);
        } else {
            mViewHolder = (MyViewHolder) view.getTag();
        }

        LPAttendanceClass currentListData = getItem(position);
        mViewHolder.tvAttendanceName.setText(currentListData.getName());


        return view;
    }


    private class MyViewHolder {
        TextView tvAttendanceName;


        public MyViewHolder(View item) {
            tvAttendanceName = (TextView) item.findViewById(R.id.tvAttendanceName);
        }
    }
}
