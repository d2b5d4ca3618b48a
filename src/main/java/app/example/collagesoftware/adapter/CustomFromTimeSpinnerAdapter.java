/*
 * Displays start times in a spinner from a list of FromTimeClass values, one row per entry showing
 * getFrom_time. Unlike the other spinner adapters here it has no add or reset methods. Its rows
 * are therefore exactly the list given to the constructor, in whatever state that list is in.
 */
package app.example.collagesoftware.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import app.example.collagesoftware.R;
import app.example.collagesoftware.model.FromTimeClass;

import java.util.ArrayList;

public class CustomFromTimeSpinnerAdapter extends BaseAdapter {
    Context context;
    ArrayList<FromTimeClass> data = new ArrayList<>();
    LayoutInflater inflater;

    public CustomFromTimeSpinnerAdapter(Context context, ArrayList<FromTimeClass> data) {
        this.data = data;
        this.context = context;
        inflater = LayoutInflater.from(this.context);
    }

    @Override
    public int getCount() {
        // A null list gives zero rows instead of an exception.
        return (data==null)?0:data.size();
    }

    @Override
    public FromTimeClass getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row returns id 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View view = convertView;
        MyViewHolder mViewHolder = null;
        if (convertView == null) {
            // Rows use the totime_spinner_row layout and its tvtotime view, yet the text placed
            // there is the from time.
            view = inflater.inflate(R.layout.totime_spinner_row, parent,false);
            mViewHolder = new MyViewHolder(view);
            view.setTag(mViewHolder);
        } else {
            mViewHolder = (MyViewHolder) view.getTag();
        }

        FromTimeClass currentListData = getItem(position);
        mViewHolder.tvtotime.setText(currentListData.getFrom_time());

        return view;
    }


    private class MyViewHolder {
        TextView tvtotime;

        public MyViewHolder(View item) {
            tvtotime = (TextView) item.findViewById(R.id.tvtotime);
        }
    };
}
