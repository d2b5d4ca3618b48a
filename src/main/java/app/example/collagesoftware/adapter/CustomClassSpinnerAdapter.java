/*
 * Supplies class names to a spinner, one class_spinner_row per ClassClass. Contents change through
 * addClass and reset, and each of those calls notifies attached views. Only getView is overridden,
 * so BaseAdapter draws the dropdown rows with it as well.
 */
package app.example.collagesoftware.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import app.example.collagesoftware.R;
import app.example.collagesoftware.model.ClassClass;

import java.util.ArrayList;

public class CustomClassSpinnerAdapter extends BaseAdapter {
    Context context;
    ArrayList<ClassClass> data = new ArrayList<>();
    LayoutInflater inflater;

    public CustomClassSpinnerAdapter(Context context, ArrayList<ClassClass> data) {
        // Replaces the initializer's empty list with the caller's list, so reset also empties that
        // list for the caller.
        this.data = data;
        this.context = context;
        inflater = LayoutInflater.from(this.context);

    }

    @Override
    public int getCount() {
        return (data == null) ? 0 : data.size();
    }

    @Override
    public ClassClass getItem(int position) {
        return data.get(position);
    }

    public void reset() {
        data.clear();
        notifyDataSetChanged();
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so item ids can't tell selections apart; use the position or
        // getItem instead.
        return 0;
    }


    public void addClass(ClassClass cc) {
        data.add(cc);
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View view = convertView;
        MyViewHolder mViewHolder = null;
        // A null convertView means no recycled row. The inflated view stores its holder as a tag,
        // so later calls skip findViewById.
        if (convertView == null) {
            view = inflater.inflate(R.layout.class_spinner_row, parent, false);
            mViewHolder = new MyViewHolder(view);
            view.setTag(mViewHolder);
        } else {
            mViewHolder = (MyViewHolder) view.getTag();
        }

        ClassClass currentListData = getItem(position);
        mViewHolder.tvClassName.setText(currentListData.getClassName());

        return view;
    }

    private class MyViewHolder {
        TextView tvClassName;

        public MyViewHolder(View item) {
            tvClassName = (TextView) item.findViewById(R.id.tvClassName);
        }
    }
}
