/*
 * Feeds a spinner with SubjectClass items, showing each item's subject name in the tvSubjectName
 * view of the subject_spinner_row layout. A row is inflated only when no recycled view is passed
 * in. Its TextView is kept in a holder set as the view tag and reused on later calls, so each row
 * looks up the TextView once.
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

public class CustomTimeTableSpinnerAdapter extends BaseAdapter {

    ArrayList<SubjectClass> data = new ArrayList<>();
    Context context;
    LayoutInflater inflater;

    public CustomTimeTableSpinnerAdapter(Context context, ArrayList<SubjectClass> data) {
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
    public SubjectClass getItem(int i) {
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

        SubjectClass currentListData = getItem(i);

        myViewHolder.tvSubjectName.setText(currentListData.getSubjectName());

        return view;
    }


    private class MyViewHolder {
        TextView tvSubjectName;


        public MyViewHolder(View item) {
            tvSubjectName = (TextView) item.findViewById(R.id.tvSubjectName);

        }
    }
}
