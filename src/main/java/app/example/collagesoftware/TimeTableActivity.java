/*
 * Shows a timetable in landscape as one list fed by NewTimeTableAdapter, and reveals the llline
 * layout once data arrives. initView binds the views and then branches on the stored user type. A
 * teacher (3) gets the edit button and the "Show" request; a student (4) gets the "StudentShow"
 * request, which also sends the stored "stud_shift_no" value. Both requests decode the JSON reply
 * with Gson into NewTimeTableResponse, then either show the server error in a popup or bind the
 * returned list.
 */
package app.example.collagesoftware;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.example.collagesoftware.Constants.SharedPreferencesName;
import app.example.collagesoftware.adapter.NewTimeTableAdapter;
import app.example.collagesoftware.customviews.ProgressDialog;
import app.example.collagesoftware.model.NewTimeTableClass;
import app.example.collagesoftware.model.NewTimeTableResponse;
import app.example.collagesoftware.retrofit.RestClient;
import app.example.collagesoftware.utils.CommonUtil;
import app.example.collagesoftware.utils.Prefs;

import com.google.gson.Gson;

import java.util.ArrayList;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class TimeTableActivity extends BaseActivity implements SharedPreferencesName, View.OnClickListener{
    private RecyclerView mViewRecyclerView;
    private GridLayoutManager lLayout;
    private NewTimeTableAdapter newTimeTableAdapter;
    /**
     * Holds the list from the latest successful reply; the adapter is built over it.
     */
    private ArrayList<NewTimeTableClass> NewTimeTableList;
    private ImageView ivBackButton,ivSaveButton,ivEditButton;
    private TextView tvHeaderTitle;
    private LinearLayout llline;
    /**
     * Codes matched against the stored "getUser_type_id": 3 is a teacher and 4 a student; any
     * other value loads nothing.
     */
    private int Teacher_id = 3;
    private int Student_id = 4;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        setContentView(R.layout.activity_time_table);

        initView();
    }

    private void initView() {
        ivBackButton = (ImageView) findViewById(R.id.ivBackButton);
        tvHeaderTitle = (TextView) findViewById(R.id.tvvHeaderTitle);
        ivEditButton = (ImageView) findViewById(R.id.ivEditButton);
        mViewRecyclerView = (RecyclerView) findViewById(R.id.mViewRecyclerView);
        // A grid with a span count of 1 lays the items out as a plain vertical list.
        lLayout = new GridLayoutManager(TimeTableActivity.this, 1);
        mViewRecyclerView.setHasFixedSize(true);
        mViewRecyclerView.setLayoutManager(lLayout);
        llline = (LinearLayout) findViewById(R.id.llline);

        tvHeaderTitle.setText(getResources().getString(R.string.timetable));
        ivBackButton.setVisibility(View.VISIBLE);
        ivBackButton.setOnClickListener(this);

        ivEditButton = (ImageView) findViewById(R.id.ivEditButton);
        ivSaveButton = (ImageView) findViewById(R.id.ivSaveButton);

        ivEditButton.setOnClickListener(this);
        ivSaveButton.setOnClickListener(this);

     //if user is teacher
            if (Teacher_id == Integer.parseInt(Prefs.with(this).getString("getUser_type_id", ""))) {
                // Runs when the stored type id parses to 3. A missing preference yields "", and
                // Integer.parseInt then throws before either branch runs.
                ApicallForGetNewTimetable();
                ivEditButton.setVisibility(View.VISIBLE);
            }
            else if (Student_id == Integer.parseInt(Prefs.with(this).getString("getUser_type_id", ""))) {
                // Students get their own request, and this code leaves the edit button's
                // visibility untouched for them.
                apiCallforStudentGetTimeTable();
            }

    }
    private void apiCallforStudentGetTimeTable() {

        ProgressDialog.showProgressDialog(TimeTableActivity.this, getResources().getString(R.string.loading));
        // The fourth argument is the stored "stud_shift_no" string; if it was never stored, an
        // empty string is sent.
        RestClient.getWebServices().getNewStudentTimeTable("StudentShow", Prefs.with(TimeTableActivity.this).getString("school_id", ""), Prefs.with(TimeTableActivity.this).getString("USER_ID", ""),Prefs.with(TimeTableActivity.this).getString("stud_shift_no", ""),new retrofit.Callback<String>() {
            @Override
            public void success(String s, Response response) {
                ProgressDialog.dismissProgressDialog();
                NewTimeTableList = new ArrayList<>();
                NewTimeTableResponse newTimeTableResponse = new Gson().fromJson(s, NewTimeTableResponse.class);

                // On a server error nothing is bound, so the list and llline keep whatever state
                // they already had.
                if (newTimeTableResponse.getResult().getErrors() != null) {
                    CommonUtil.showSingleButtonPopup(TimeTableActivity.this, newTimeTableResponse.getResult().getErrors().getErrorMessage());
                } else {
                    NewTimeTableList = newTimeTableResponse.getResult().getNewTimeTable();
                    newTimeTableAdapter = new NewTimeTableAdapter(TimeTableActivity.this, NewTimeTableList);
                    mViewRecyclerView.setAdapter(newTimeTableAdapter);
                    mViewRecyclerView.setVisibility(View.VISIBLE);
                    llline.setVisibility(View.VISIBLE);

                }
            }

            @Override
            public void failure(RetrofitError error) {
                ProgressDialog.dismissProgressDialog();
                // Only RetrofitError failures reach here. Unlike TeacherViewTTActivity, this class
                // does not implement RetryOption.
                CommonUtil.retryDailog(TimeTableActivity.this);
            }
        });
    }

    /**
     * Teacher request: action "Show" with the stored school and user ids, and the fixed string "1"
     * in the position where the student request sends "stud_shift_no". The reply is handled
     * exactly as in the student path.
     */
    private void ApicallForGetNewTimetable() {

        ProgressDialog.showProgressDialog(TimeTableActivity.this, getResources().getString(R.string.loading));
        RestClient.getWebServices().getNewTimeTable("Show", Prefs.with(TimeTableActivity.this).getString("school_id", ""), Prefs.with(TimeTableActivity.this).getString("USER_ID", ""), "1", new retrofit.Callback<String>() {
            @Override
            public void success(String s, Response response) {
                ProgressDialog.dismissProgressDialog();
                NewTimeTableList = new ArrayList<>();
                NewTimeTableResponse newTimeTableResponse = new Gson().fromJson(s, NewTimeTableResponse.class);

                if (newTimeTableResponse.getResult().getErrors() != null) {
                    CommonUtil.showSingleButtonPopup(TimeTableActivity.this, newTimeTableResponse.getResult().getErrors().getErrorMessage());
                } else {
                    NewTimeTableList = newTimeTableResponse.getResult().getNewTimeTable();
                    newTimeTableAdapter = new NewTimeTableAdapter(TimeTableActivity.this, NewTimeTableList);
                    mViewRecyclerView.setAdapter(newTimeTableAdapter);
                    mViewRecyclerView.setVisibility(View.VISIBLE);
                    llline.setVisibility(View.VISIBLE);

                }
            }

            @Override
            public void failure(RetrofitError error) {
                ProgressDialog.dismissProgressDialog();
                CommonUtil.retryDailog(TimeTableActivity.this);
            }
        });
    }

    @Override
    public void onClick(View view) {

        // Save-button taps match no case and are ignored.
        switch (view.getId()) {

            case R.id.ivBackButton:
                finish();
                break;
            case R.id.ivEditButton:
                startActivity(new Intent(TimeTableActivity.this, UpdateTimeTableActivity.class));
                break;
        }

    }
}
