/*
 * Feeds a spinner with ChangeTTCLass items, showing each item's class name in the tvSubjectName
 * view of the subject_spinner_row layout. getView inflates a row only when no recycled view is
 * passed in. It keeps the row's TextView in a holder stored as the view tag and reuses that holder
 * later, so each row looks up its TextView once.
 */
package app.example.collagesoftware.model;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import app.example.collagesoftware.R;

import java.util.ArrayList;

public class CustomChangeTimeTableSpinnerAdapter extends BaseAdapter {

    ArrayList<ChangeTTCLass> data = new ArrayList<>();
    Context context;
    LayoutInflater inflater;

    public CustomChangeTimeTableSpinnerAdapter(Context context, ArrayList<ChangeTTCLass> data) {
        this.data = data;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // A null list counts as zero items, so the spinner requests no positions from getItem.
        return data == null ? 0 : data.size();
    }

    @Override
    public ChangeTTCLass getItem(int i) {
        return data.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Every position reports id 0, so ids cannot tell rows apart; callers must go by position.
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        MyViewHolder myViewHolder;
        if (view == null) {
            view = inflater.inflate(R.layout.subject_spinner_row, viewGroup, false);
            myViewHolder = new MyViewHolder(view);
            view.setTag(myViewHolder);
        } else {
            myViewHolder = (MyViewHolder) view.getTag();
        }

        ChangeTTCLass currentListData = getItem(i);

        myViewHolder.tvSubjectName.setText(currentListData.getTimeTableclass());

        return view;
    }


    private class MyViewHolder {
        TextView tvSubjectName;


        public MyViewHolder(View item) {
            tvSubjectName = (TextView) item.findViewById(R.id.tvSubjectName);

        }
    }
}
