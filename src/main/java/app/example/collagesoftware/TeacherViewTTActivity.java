/*
 * Shows a weekly timetable in landscape as side-by-side vertical lists: one for each weekday from
 * Monday to Saturday, plus a column of time slots. initViews binds every list and then reads the
 * stored user type. For a teacher it requests the timetable and reveals the edit button; for a
 * student it loads nothing. Each request shows a progress dialog, decodes the JSON reply with Gson
 * into TimeTableResponse, and then either shows the server's error message in a popup or hands
 * each list to its own adapter. A failed request opens the shared retry dialog, and retry()
 * reissues the teacher request.
 */
package app.example.collagesoftware;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.example.collagesoftware.Constants.SharedPreferencesName;
import app.example.collagesoftware.adapter.MonthTimeTableAdapter;
import app.example.collagesoftware.adapter.TimeViewAdapter;
import app.example.collagesoftware.callback.RetryOption;
import app.example.collagesoftware.customviews.ProgressDialog;
import app.example.collagesoftware.model.TimeTableClass;
import app.example.collagesoftware.model.TimeTableResponse;
import app.example.collagesoftware.retrofit.RestClient;
import app.example.collagesoftware.utils.CommonUtil;
import app.example.collagesoftware.utils.Prefs;

import com.google.gson.Gson;

import java.util.ArrayList;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class TeacherViewTTActivity extends BaseActivity implements View.OnClickListener, SharedPreferencesName,
        RetryOption {
    /**
     * One list per weekday column plus mTimeRcyclerView for the time slots; initViews gives all
     * seven a vertical LinearLayoutManager.
     */
    private RecyclerView mMondayecyclerView, mTuedsayRecyclerView,mWednesdayRecyclerView,mThursdayRecyclerView,mFridayRecyclerView,mSaturdayRecyclerView,mTimeRcyclerView;
    private LinearLayoutManager llMondayLayout,llTuesdayLayout,llWednesdayLayout,llThursdayLayout,llTimeLayout,llFridayLayout,llSaturdayLayout;
    /**
     * Adapters are rebuilt from scratch on each successful load and never updated in place.
     */
    private MonthTimeTableAdapter mondayViewsAdapter,thuesdayViewsAdapter,wednesdayViewsAdapter,mThursdayViewsAdapter,mFridayViewsAdapter,mSaturdayViewsAdapter;
    private TimeViewAdapter mTimeViewsAdapter;
    /**
     * Scratch reference that is reassigned to each day's list in turn while a reply is bound;
     * after binding it points at the time-slot list.
     */
    private ArrayList<TimeTableClass> timeTablelist;
    private ImageView ivBackButton, ivSaveButton, ivEditButton;
    private TextView tvHeaderTitle;
    private LinearLayout llDay;
    private String department_id;
    private String class_id;
    private String subject_id;
    private String division_id;
    /**
     * User type codes compared against the stored "getUser_type_id" preference: 3 selects the
     * teacher path and 4 the student path.
     */
    private int Teacher_id = 3;
    private int Student_id = 4;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_time_table);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

        initViews();
    }

    /**
     * Every list gets its layout manager before any request starts, so the reply callbacks can
     * attach adapters directly; the user-type check runs last because the teacher request's
     * callbacks use these lists.
     */
    private void initViews() {

        ivBackButton = (ImageView) findViewById(R.id.ivBackButton);
        tvHeaderTitle = (TextView) findViewById(R.id.tvvHeaderTitle);
        ivEditButton = (ImageView) findViewById(R.id.ivEditButton);
        llDay = (LinearLayout) findViewById(R.id.llDay);

        mTimeRcyclerView = (RecyclerView) findViewById(R.id.mTimeRcyclerView);
        llTimeLayout = new LinearLayoutManager(TeacherViewTTActivity.this,
                LinearLayoutManager.VERTICAL, false);
        mTimeRcyclerView.setHasFixedSize(true);
        mTimeRcyclerView.setLayoutManager(llTimeLayout);


        mMondayecyclerView = (RecyclerView) findViewById(R.id.mMondayecyclerView);
        llMondayLayout = new LinearLayoutManager(TeacherViewTTActivity.this,
                LinearLayoutManager.VERTICAL, false);
        mMondayecyclerView.setHasFixedSize(true);
        mMondayecyclerView.setLayoutManager(llMondayLayout);


        mWednesdayRecyclerView = (RecyclerView) findViewById(R.id.mWednesdayRecyclerView);
        llWednesdayLayout = new LinearLayoutManager(TeacherViewTTActivity.this,
                LinearLayoutManager.VERTICAL, false);
        mWednesdayRecyclerView.setHasFixedSize(true);
        mWednesdayRecyclerView.setLayoutManager(llWednesdayLayout);

        mThursdayRecyclerView = (RecyclerView) findViewById(R.id.mThursdayRecyclerView);
        llThursdayLayout = new LinearLayoutManager(TeacherViewTTActivity.this,
                LinearLayoutManager.VERTICAL, false);
        mThursdayRecyclerView.setHasFixedSize(true);
        mThursdayRecyclerView.setLayoutManager(llThursdayLayout);

        mFridayRecyclerView = (RecyclerView) findViewById(R.id.mFridayRecyclerView);
        llFridayLayout = new LinearLayoutManager(TeacherViewTTActivity.this,
                LinearLayoutManager.VERTICAL, false);
        mFridayRecyclerView.setHasFixedSize(true);
        mFridayRecyclerView.setLayoutManager(llFridayLayout);

        mSaturdayRecyclerView = (RecyclerView) findViewById(R.id.mSaturdayRecyclerView);
        llSaturdayLayout = new LinearLayoutManager(TeacherViewTTActivity.this,
                LinearLayoutManager.VERTICAL, false);
        mSaturdayRecyclerView.setHasFixedSize(true);
        mSaturdayRecyclerView.setLayoutManager(llSaturdayLayout);

        tvHeaderTitle.setText(getResources().getString(R.string.timetable));
        ivBackButton.setVisibility(View.VISIBLE);
        ivBackButton.setOnClickListener(this);

        ivEditButton = (ImageView) findViewById(R.id.ivEditButton);
        ivSaveButton = (ImageView) findViewById(R.id.ivSaveButton);
        mTuedsayRecyclerView = (RecyclerView) findViewById(R.id.mTuedsayRecyclerView);
        llTuesdayLayout = new LinearLayoutManager(TeacherViewTTActivity.this,
                LinearLayoutManager.VERTICAL, false);
        mTuedsayRecyclerView.setHasFixedSize(true);
        mTuedsayRecyclerView.setLayoutManager(llTuesdayLayout);

        // Back and edit taps go to onClick; the save button also gets this listener, but onClick
        // has no case for it.
        ivEditButton.setOnClickListener(this);
        ivSaveButton.setOnClickListener(this);

        //if user is teacher
        if (Teacher_id == Integer.parseInt(Prefs.with(this).getString("getUser_type_id", ""))) {
            // Runs when the stored type id parses to 3. The preference must hold digits: its
            // absent default is "", on which Integer.parseInt throws NumberFormatException before
            // either branch runs. Any type other than 3 or 4 leaves the screen without data.
            apiCallforGetTeacherTimeTable();
            // The edit button is made visible only on the teacher path, which is how a teacher
            // reaches UpdateTimeTableActivity from here.
            ivEditButton.setVisibility(View.VISIBLE);
        } else if (Student_id == Integer.parseInt(Prefs.with(this).getString("getUser_type_id", ""))) {
            // students load nothing on this screen
        }

    }
    /**
     * Requests the student timetable with action "StudentShow" plus the stored school and user
     * ids, then fills all six day columns and the time column. Each column gets a new adapter over
     * the list returned for that day; reassigning timeTablelist to the next day afterwards does
     * not change the reference an earlier adapter was given.
     */
    private void apiCallforStudentGetTimeTable() {

        // Both callbacks dismiss this dialog as their first step, so it closes whichever way the
        // request ends.
        ProgressDialog.showProgressDialog(TeacherViewTTActivity.this, getResources().getString(R.string.loading));
        RestClient.getWebServices().getStudentTimeTable("StudentShow", Prefs.with(TeacherViewTTActivity.this).getString("school_id", ""), Prefs.with(TeacherViewTTActivity.this).getString("USER_ID", ""), new retrofit.Callback<String>() {
            @Override
            public void success(String s, Response response) {
                ProgressDialog.dismissProgressDialog();
                timeTablelist = new ArrayList<>();
                TimeTableResponse timeTableResponse = new Gson().fromJson(s, TimeTableResponse.class);


                // A non-null errors object in the result is treated as failure: its message is
                // shown in a single-button popup and no column is bound.
                if (timeTableResponse.getResult().getErrors() != null) {
                    CommonUtil.showSingleButtonPopup(TeacherViewTTActivity.this, timeTableResponse.getResult().getErrors().getErrorMessage());
                } else {
                    //mon
                    timeTablelist = timeTableResponse.getResult().getMondayTimeTable();
                    mondayViewsAdapter = new MonthTimeTableAdapter(TeacherViewTTActivity.this, timeTablelist);
                    mMondayecyclerView.setAdapter(mondayViewsAdapter);
                    mMondayecyclerView.setVisibility(View.VISIBLE);

                    //tue
                    timeTablelist = timeTableResponse.getResult().gettuesdayTimeTable();
                    thuesdayViewsAdapter = new MonthTimeTableAdapter(TeacherViewTTActivity.this, timeTablelist);
                    mTuedsayRecyclerView.setAdapter(thuesdayViewsAdapter);
                    mTuedsayRecyclerView.setVisibility(View.VISIBLE);

                    //Wed
                    timeTablelist = timeTableResponse.getResult().getWednesdayTimeTable();
                    wednesdayViewsAdapter = new MonthTimeTableAdapter(TeacherViewTTActivity.this, timeTablelist);
                    mWednesdayRecyclerView.setAdapter(wednesdayViewsAdapter);
                    mWednesdayRecyclerView.setVisibility(View.VISIBLE);

                    //Thursday
                    timeTablelist = timeTableResponse.getResult().getThursdayTimeTable();
                    mThursdayViewsAdapter = new MonthTimeTableAdapter(TeacherViewTTActivity.this, timeTablelist);
                    mThursdayRecyclerView.setAdapter(mThursdayViewsAdapter);
                    mThursdayRecyclerView.setVisibility(View.VISIBLE);
                    //friday
                    timeTablelist = timeTableResponse.getResult().getFridayTimeTable();
                    mFridayViewsAdapter = new MonthTimeTableAdapter(TeacherViewTTActivity.this, timeTablelist);
                    mFridayRecyclerView.setAdapter(mFridayViewsAdapter);
                    mFridayRecyclerView.setVisibility(View.VISIBLE);

                    //saturday
                    timeTablelist = timeTableResponse.getResult().getSaturdayTimeTable();
                    mSaturdayViewsAdapter = new MonthTimeTableAdapter(TeacherViewTTActivity.this, timeTablelist);
                    mSaturdayRecyclerView.setAdapter(mSaturdayViewsAdapter);
                    mSaturdayRecyclerView.setVisibility(View.VISIBLE);

                    //TimeList
                    timeTablelist = timeTableResponse.getResult().getTimeTable();
                    mTimeViewsAdapter = new TimeViewAdapter(TeacherViewTTActivity.this, timeTablelist);
                    mTimeRcyclerView.setAdapter(mTimeViewsAdapter);
                    mTimeRcyclerView.setVisibility(View.VISIBLE);
                    // llDay is made visible only after every column has been bound.
                    llDay.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void failure(RetrofitError error) {
                ProgressDialog.dismissProgressDialog();
                // Network and HTTP errors arrive here as RetrofitError rather than in success, so
                // the popup branch above covers only error replies that were delivered
                // successfully.
                CommonUtil.retryDailog(TeacherViewTTActivity.this);
            }
        });
    }
    /**
     * Teacher request: action "Show" with the stored school and user ids. Unlike the student path,
     * it binds only the Monday column and the time column, leaving Tuesday to Saturday without
     * adapters.
     */
    private void apiCallforGetTeacherTimeTable() {

        ProgressDialog.showProgressDialog(TeacherViewTTActivity.this, getResources().getString(R.string.loading));
        RestClient.getWebServices().getTimeTable("Show", Prefs.with(TeacherViewTTActivity.this).getString("school_id", ""), Prefs.with(TeacherViewTTActivity.this).getString("USER_ID", ""), new retrofit.Callback<String>() {
            @Override
            public void success(String s, Response response) {
                ProgressDialog.dismissProgressDialog();
                timeTablelist = new ArrayList<>();
                TimeTableResponse timeTableResponse = new Gson().fromJson(s, TimeTableResponse.class);


                if (timeTableResponse.getResult().getErrors() != null) {
                    CommonUtil.showSingleButtonPopup(TeacherViewTTActivity.this, timeTableResponse.getResult().getErrors().getErrorMessage());
                } else {
                    timeTablelist = timeTableResponse.getResult().getMondayTimeTable();
                    // The Monday adapter is rebuilt and set once per Monday entry, each time over
                    // the whole list. With an empty Monday list the body never runs, so Monday
                    // gets no adapter and no visibility change.
                    for (int i=0;i<timeTablelist.size();i++){
                        mondayViewsAdapter = new MonthTimeTableAdapter(TeacherViewTTActivity.this, timeTablelist);
                        mMondayecyclerView.setAdapter(mondayViewsAdapter);
                        mMondayecyclerView.setVisibility(View.VISIBLE);
                    }

                    // timeTablelist now switches to the time-slot list, which feeds
                    // TimeViewAdapter rather than MonthTimeTableAdapter.
                    timeTablelist = timeTableResponse.getResult().getTimeTable();
                    mTimeViewsAdapter = new TimeViewAdapter(TeacherViewTTActivity.this, timeTablelist);
                    mTimeRcyclerView.setAdapter(mTimeViewsAdapter);
                    mTimeRcyclerView.setVisibility(View.VISIBLE);
                    llDay.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void failure(RetrofitError error) {
                ProgressDialog.dismissProgressDialog();
                CommonUtil.retryDailog(TeacherViewTTActivity.this);
            }
        });
    }
    @Override
    public void onClick(View view) {

        // Dispatches on view id; ids with no case, including the save button's, do nothing.
        switch (view.getId()) {

            case R.id.ivBackButton:
                finish();
                break;
            case R.id.ivEditButton:
                // Starts the editor with no extras and keeps this activity on the stack; nothing
                // here reloads the table when the user comes back, so the last loaded data stays
                // on screen.
                startActivity(new Intent(TeacherViewTTActivity.this, UpdateTimeTableActivity.class));
                break;
        }

    }

    @Override
    public void retry() {
        // Reissues only the teacher request, the same single load that initViews performs.
        apiCallforGetTeacherTimeTable();
    }
}
