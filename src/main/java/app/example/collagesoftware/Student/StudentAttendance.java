/*
 * Shows the logged-in student's attendance percentage in a progress bar, a text label and a
 * two-slice pie chart. initViews wires the header and navigation, then apiforgetCount asks the
 * server for this user's and school's attendance. A successful reply goes through showCount, which
 * stores presentPercent and rebuilds the chart in PieCharts. While the screen is resumed, a
 * receiver on "COUNTER_INTENT" feeds broadcast values through the same showCount path, so the
 * latest reply or broadcast is what is shown. A failed request opens a retry dialog, and retry()
 * sends the request again.
 */
package app.example.collagesoftware.Student;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.example.collagesoftware.BaseActivity;
import app.example.collagesoftware.Constants.SharedPreferencesName;
import app.example.collagesoftware.HomeActivity;
import app.example.collagesoftware.MyViewDocumentActivity;
import app.example.collagesoftware.R;
import app.example.collagesoftware.callback.RetryOption;
import app.example.collagesoftware.customviews.ProgressDialog;
import app.example.collagesoftware.retrofit.RestClient;
import app.example.collagesoftware.utils.CommonUtil;
import app.example.collagesoftware.utils.Prefs;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.formatter.DefaultValueFormatter;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.ColorTemplate;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * This class is for the Attendance Percentage view for the student.
 */
public class StudentAttendance extends BaseActivity implements View.OnClickListener, AdapterView.OnItemSelectedListener,
        RetryOption, OnChartValueSelectedListener, SharedPreferencesName {
    /**
     * Tapping llFavouriteLayout opens practical attendance and tapping llAppointmentLayout opens
     * theory attendance; both listeners are set in initViews.
     */
    private LinearLayout llFavouriteLayout, llAppointmentLayout;
    /**
     * tvFvrtCount shows the percentage with a " % " suffix and tvAppointmentCount shows the status
     * text; only showCount fills them.
     */
    private TextView tvCollegeName, tvAppointmentCount, tvFvrtCount, tvHeaderTitle;
    /**
     * Holds the integer part of the present percentage, so 82.9 shows as 82.
     */
    private ProgressBar progressBar;
    /**
     * presentPercent holds the present percentage from the server; absentPercent is recomputed in
     * PieCharts() as the absent share (100 minus presentPercent).
     */
    private Float presentPercent = 0.0f, absentPercent = presentPercent;
    private ImageView ivBackButton, IvMywall, IvHome;
    private PieChart pieChart;
    /**
     * Maps the broadcast's "fvrtCount" extra to the percentage and its "appointmentCount" extra to
     * the status text. It is registered only between onResume and onPause, so broadcasts sent
     * while the screen is paused are not received.
     */
    private final BroadcastReceiver mCountReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing or non-numeric "fvrtCount" extra makes Float.parseFloat in showCount
            // throw, and nothing here catches it.
            showCount(intent.getStringExtra("fvrtCount"), intent.getStringExtra("appointmentCount"));
        }
    };
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_student_attendance);
        // initViews also starts the attendance request, so the loading dialog appears during
        // onCreate.
        initViews();

    }
    /***
     * method for initializing views.
     * */
    private void initViews() {

        llFavouriteLayout = (LinearLayout) this.findViewById(R.id.llFavouriteLayout);
        llAppointmentLayout = (LinearLayout)this.findViewById(R.id.llAppointmentLayout);
        tvAppointmentCount= (TextView)findViewById(R.id.tvAppointmentCount);
        tvFvrtCount= (TextView) findViewById(R.id.tvFvrtCount);
        progressBar= (ProgressBar) findViewById(R.id.progressBar1);
        llFavouriteLayout.setOnClickListener(this);
        llAppointmentLayout.setOnClickListener(this);
        ivBackButton = (ImageView) findViewById(R.id.ivBackButton);
        tvHeaderTitle = (TextView) findViewById(R.id.tvvHeaderTitle);
        tvCollegeName = (TextView) findViewById(R.id.tvCollegeName);
        // Falls back to an empty college name when "school_name" was never stored.
        tvCollegeName.setText(Prefs.with(this).getString("school_name", ""));
        IvMywall = (ImageView) findViewById(R.id.IvMywall);
        IvHome = (ImageView) findViewById(R.id.IvHome);
        IvMywall.setOnClickListener(this);
        IvHome.setOnClickListener(this);
        tvHeaderTitle.setText(getResources().getString(R.string.attendance));
        ivBackButton.setVisibility(View.VISIBLE);
        ivBackButton.setOnClickListener(this);
        // The request is sent once per onCreate; after that, only retry() or a broadcast refreshes
        // the values.
        apiforgetCount();
    }
    /**
     * For getting the attendance count from the server
     * */
    private void apiforgetCount() {
        // The dialog is dismissed first in both success and failure, so it does not stay up after
        // a reply.
        ProgressDialog.showProgressDialog(this, getResources().getString(R.string.loading));
        RestClient.getWebServices().getAttendanceCount(Prefs.with(this).getString("USER_ID", ""), Prefs.with(this).getString("school_id", ""), new retrofit.Callback<String>() {
            @Override
            public void success(String s, Response response) {
                ProgressDialog.dismissProgressDialog();
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    // Any status other than "Success" (compared case-insensitively) leaves the
                    // screen unchanged and shows no message.
                    if (jsonObject.getString("status").equalsIgnoreCase("Success")) {
                        JSONObject result = jsonObject.getJSONObject("result");
                        // The result's "percent" drives the progress bar, label and chart; its
                        // "status" string is shown unchanged in tvAppointmentCount.
                        showCount(result.getString("percent"), result.getString("status"));
                    }
                } catch (JSONException jerror) {
                    // Malformed JSON or a missing key is only logged; the views keep their
                    // previous values.
                    jerror.printStackTrace();
                }
            }
            @Override
            public void failure(RetrofitError error) {
                ProgressDialog.dismissProgressDialog();
                CommonUtil.retryDailog(StudentAttendance.this);
            }
        });
    }

    /**
     * Shows a count, from this screen's own request or from GetCountServiceNew's broadcast.
     */
    private void showCount(String percent, String status) {
        // parseFloat throws NumberFormatException for non-numeric text and NullPointerException
        // for null, and neither is caught here, so the exception propagates to the caller.
        presentPercent = Float.parseFloat(percent);
        // intValue truncates, so 82.9 becomes progress 82.
        progressBar.setProgress(presentPercent.intValue());
        // Shows the original string rather than the parsed float, so "82.50" stays "82.50 % ".
        tvFvrtCount.setText(percent + " % ");
        tvAppointmentCount.setText(status);
        // Rebuilds the chart on every call, so each new reply or broadcast replaces the previous
        // slices.
        PieCharts();
    }

    /**
     * Builds a Present/Absent pie from presentPercent, so it must run after presentPercent is set,
     * because absentPercent is derived from it here.
     */
    private void PieCharts(){
        pieChart = (PieChart) findViewById(R.id.piechart);
        // With percent values on, each slice shows its share of the total; the two entries add up
        // to 100, so each share equals its raw value, e.g. 82.5 and 17.5.
        pieChart.setUsePercentValues(true);
        pieChart.setVisibility(View.VISIBLE);
        // Example: a presentPercent of 82.5 gives an absentPercent of 17.5.
        absentPercent=100.0f-presentPercent;//for getting the absent value.
        ArrayList<Entry> entries = new ArrayList<>();
        // The second Entry argument is the x index, which pairs the value with position 0
        // ("Present") and position 1 ("Absent") in labels.
        entries.add(new Entry(presentPercent,0));
        entries.add(new Entry(absentPercent,1));
        PieDataSet dataset=new PieDataSet(entries,"Result Status");
        ArrayList<String> labels=new ArrayList<>();
        labels.add("Present");
        labels.add("Absent");
        // labels and entries must keep the same order and length, because the chart pairs them by
        // index.
        PieData data = new PieData(labels, dataset);
        data.setValueFormatter(new PercentFormatter());
        // Slice values are drawn with zero decimal places.
        data.setValueFormatter(new DefaultValueFormatter(0));
        pieChart.setData(data);
        pieChart.setDescription("Attendance Report");
        pieChart.setDrawHoleEnabled(true);
        pieChart.setTransparentCircleRadius(25f);
        pieChart.setHoleRadius(25f);
        dataset.setSliceSpace(12f);
        dataset.setColors(new int[]{ColorTemplate.rgb(String.valueOf(813261))});
        data.setValueTextSize(13f);
        // Slice selections go to onValueSelected and onNothingSelected, which only write to the
        // log.
        pieChart.setOnChartValueSelectedListener(this);
        pieChart.setDrawHoleEnabled(false);
        // Animates both axes over 1400 ms each time the chart is rebuilt.
        pieChart.animateXY(1400, 1400);
    }
    /**
     * While shown, the screen takes each count that GetCountServiceNew broadcasts.
     */
    @Override
    protected void onResume() {
        super.onResume();
        registerReceiver(mCountReceiver, new IntentFilter("COUNTER_INTENT"));
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pairs with the registration in onResume. Unregistering a receiver that is not registered
        // throws IllegalArgumentException, so the two calls must stay matched.
        unregisterReceiver(mCountReceiver);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivBackButton:
                finish();
                break;
            case R.id.llFavouriteLayout://practical
              startActivity(new Intent(StudentAttendance.this, PracticalAttendanceActivity.class));
                break;
            case R.id.llAppointmentLayout://theory
                startActivity(new Intent(StudentAttendance.this, TheoryAttendanceActivity.class));

                break;
            case R.id.IvMywall:
                startActivity(new Intent(StudentAttendance.this, MyViewDocumentActivity.class));
                break;
            case R.id.IvHome:
                Intent intent = new Intent(StudentAttendance.this, HomeActivity.class);
                // Starts HomeActivity in a fresh task and clears the existing one, so pressing
                // back from home does not return here.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {

    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }
    @Override
    public void retry() {
        // Sends the attendance request again, which shows the loading dialog anew.
        apiforgetCount();
    }

    @Override
    public void onValueSelected(Entry e, int dataSetIndex, Highlight h) {
        // A null entry is ignored without logging.
        if (e == null)
            return;
        Log.i("VAL SELECTED",
                "Value: " + e.getVal() + ", xIndex: " + e.getXIndex()
                        + ", DataSet index: " + dataSetIndex);
    }

    @Override
    public void onNothingSelected() {
        Log.i("PieChart", "nothing selected");
    }
}
