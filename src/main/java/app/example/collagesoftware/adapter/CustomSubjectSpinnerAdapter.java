/*
 * Presents subject names in a spinner, one subject_spinner_row per SubjectClass. The caller's list
 * is held directly and modified through addSubject and reset, which both notify attached views.
 * Only getView is overridden, so BaseAdapter draws the dropdown rows with it as well.
 */
package app.example.collagesoftware.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import app.example.collagesoftware.R;
import app.example.collagesoftware.model.SubjectClass;

import java.util.ArrayList;

public class CustomSubjectSpinnerAdapter extends BaseAdapter {
    Context context;
    ArrayList<SubjectClass> data = new ArrayList<>();
    LayoutInflater inflater;

    public CustomSubjectSpinnerAdapter(Context context, ArrayList<SubjectClass> data) {
        // Replaces the empty default with the caller's list, so edits made here and by the caller
        // affect the same rows.
        this.data = data;
        this.context = context;
        inflater = LayoutInflater.from(this.context);

    }

    @Override
    public int getCount() {
        return (data == null) ? 0 : data.size();
    }

    @Override
    public SubjectClass getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every position reports id 0.
        return 0;
    }

    public void reset() {
        data.clear();
        notifyDataSetChanged();
    }

    public void addSubject(SubjectClass sc) {
        // Each add refreshes the spinner, so adding 10 subjects triggers 10 refreshes.
        data.add(sc);
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View view = convertView;
        MyViewHolder mViewHolder = null;
        // On first use of a row view, inflate it without attaching and cache its TextView in a
        // tagged holder for reuse.
        if (convertView == null) {
            view = inflater.inflate(R.layout.subject_spinner_row, parent, false);
            mViewHolder = new MyViewHolder(view);
            view.setTag(mViewHolder);
        } else {
            mViewHolder = (MyViewHolder) view.getTag();
        }

        SubjectClass currentListData = getItem(position);
        mViewHolder.tvSubjectName.setText(currentListData.getSubjectName());

        return view;
    }

    private class MyViewHolder {
        TextView tvSubjectName;

        public MyViewHolder(View item) {
            tvSubjectName = (TextView) item.findViewById(R.id.tvSubjectName);
        }
    }
}
