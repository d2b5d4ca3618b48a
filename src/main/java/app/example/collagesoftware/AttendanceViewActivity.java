/*
 * Shows the roll for one department, class, division, subject, lecture type and date, and lets the
 * teacher pick who is marked before submitting. initViews reads that selection from the launching
 * intent, then fills attendanceViewslist in one of two ways. When isOnlineNo() is true it calls
 * the attendance web service and copies each returned row into the local database on a background
 * task. Otherwise it loads rows from that database. The search box filters the same list in
 * memory. Submit joins the selected user ids, then either posts them or stores them locally, and
 * both paths restart HomeActivity as a new task.
 */
package app.example.collagesoftware;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import app.example.collagesoftware.Constants.SharedPreferencesName;
import app.example.collagesoftware.SQLiteData.FlowerDatabase;
import app.example.collagesoftware.SQLiteData.FlowerFetchListener;
import app.example.collagesoftware.adapter.AttendanceViewsAdapter;
import app.example.collagesoftware.callback.RetryOption;
import app.example.collagesoftware.customviews.ProgressDialog;
import app.example.collagesoftware.model.AddAttendanceResponce;
import app.example.collagesoftware.model.AttendanceClass;
import app.example.collagesoftware.model.AttendanceResponse;
import app.example.collagesoftware.retrofit.RestClient;
import app.example.collagesoftware.utils.CommonUtil;
import app.example.collagesoftware.utils.InternetConnectionStatus;
import app.example.collagesoftware.utils.Prefs;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class AttendanceViewActivity extends BaseActivity implements SharedPreferencesName, View.OnClickListener, RetryOption, AttendanceViewsAdapter.FlowerClickListener, FlowerFetchListener {

    private static final String TAG = AttendanceViewActivity.class.getSimpleName();
    private TextView tvHeaderTitle;
    private ImageView ivBackButton, ivSearchSymball;
    private Button btnSubmit;
    private RecyclerView mViewRecyclerView;
    private GridLayoutManager lLayout;
    private EditText etSearch;
    /**
     * The selection is passed in as intent extras, and each value goes unchanged into both the
     * fetch request and the submit request or local insert.
     */
    private String class_id, id, division_id, department_id, selectedDate, selectedsubjectid;
    private FlowerDatabase mDatabase;
    private AttendanceViewsAdapter attendanceViewsAdapter;
    /**
     * The master list that search filters and submit scans; a successful fetch replaces it
     * wholesale, while rows delivered from the database are appended to it.
     */
    private ArrayList<AttendanceClass> attendanceViewslist = new ArrayList<>();
    /**
     * The comma-separated user ids of the selected rows, built in onClick and read by
     * ApiForSubmitAttendance, so it must be filled before that request starts.
     */
    private StringBuilder stringBuilder;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_atten);
        initViews();

    }

    private void initViews() {
        mDatabase = new FlowerDatabase(this);
        // getExtras() is used without a null check, so the launching intent must carry these
        // string extras.
        Bundle bundle = getIntent().getExtras();
        id = bundle.getString("id");
        department_id = bundle.getString("department_id");
        class_id = bundle.getString("class_id");
        division_id = bundle.getString("division_id");
        selectedDate = bundle.getString("selectedDate");
        selectedsubjectid = bundle.getString("selectedsubjectid");
        ivBackButton = findViewById(R.id.ivBackButton);
        tvHeaderTitle = findViewById(R.id.tvvHeaderTitle);
        mViewRecyclerView = findViewById(R.id.mViewRecyclerView);
        etSearch = findViewById(R.id.etSearch);
        btnSubmit = findViewById(R.id.btnSubmit);
        btnSubmit.setOnClickListener(this);
        ivSearchSymball = findViewById(R.id.ivSearchSymball);
        // The search icon starts hidden; tapping it shows etSearch, and the back button reverses
        // that before closing.
        ivSearchSymball.setVisibility(View.INVISIBLE);
        ivSearchSymball.setOnClickListener(this);
        tvHeaderTitle.setText(getResources().getString(R.string.attendance));
        ivBackButton.setVisibility(View.VISIBLE);
        ivBackButton.setOnClickListener(this);


        // A span count of 1 makes the grid a single-column list.
        lLayout = new GridLayoutManager(AttendanceViewActivity.this, 1);
        mViewRecyclerView.setHasFixedSize(true);
        mViewRecyclerView.setLayoutManager(lLayout);
        attendanceViewsAdapter = new AttendanceViewsAdapter( this);
        mViewRecyclerView.setAdapter(attendanceViewsAdapter);
        attendanceViewsAdapter.reset();
        // isOnlineNo() decides the source: when true, the server is queried and its rows cached;
        // when false, cached rows are loaded from the local database.
        if (InternetConnectionStatus.getInstance(this).isOnlineNo()) {
            apiCallForAttendance();
        } else {
            getFeedFromDatabase();
        }

        etSearch.addTextChangedListener(new TextWatcher() {


            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Clearing the box restores the full unfiltered list; any other text goes through
                // performLocalSearch.
                if (s.length() == 0) {
                    setListData(attendanceViewslist);
                } else if (s.length() > 0) {
                    performLocalSearch();
                }
            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        finish();
    }

    private void getFeedFromDatabase() {
        // Passes this activity as the FlowerFetchListener, whose callbacks onDeliverFlower and
        // onDeliverAllFlowers are implemented below.
        mDatabase.fetchFlowers(AttendanceViewActivity.this);
    }

    /**
     * Builds a new adapter holding only the given rows and installs it, so every filter pass
     * replaces the adapter that fetches and deliveries were feeding.
     */
    public void setListData(ArrayList<AttendanceClass> addattendance) {
        attendanceViewsAdapter = new AttendanceViewsAdapter(this);
        for (AttendanceClass atten : addattendance) {
            attendanceViewsAdapter.addFlower(atten);
        }
        mViewRecyclerView.setAdapter(attendanceViewsAdapter);
    }


    private void performLocalSearch() {
        // Text of only spaces trims to empty, so it shows the whole list rather than filtering.
        if (etSearch.getText().toString().trim().length() == 0) {

            setListData(attendanceViewslist);
        } else {
            // Matching is a case-insensitive substring test, first on roll number, then on full
            // name. For example, "Ab" becomes "ab" and keeps a row with roll "AB12" or name
            // "Abel". Each row is added at most once, and rows with null fields are skipped for
            // that field.
            String text = etSearch.getText().toString().trim().toLowerCase();
            ArrayList<AttendanceClass> addattendance = new ArrayList<>();
            for (AttendanceClass atten : attendanceViewslist) {
                if (atten.getRoll_no() != null && atten.getRoll_no().toLowerCase().contains(text)) {
                    addattendance.add(atten);
                } else if (atten.getFullname() != null && atten.getFullname().toLowerCase().contains(text)) {
                    addattendance.add(atten);
                }
            }

            setListData(addattendance);
        }
    }

    private void apiCallForAttendance() {
        ProgressDialog.showProgressDialog(AttendanceViewActivity.this, getResources().getString(R.string.loading));
        RestClient.getWebServices().getAttendace(Prefs.with(AttendanceViewActivity.this).getString("USER_ID", ""), Prefs.with(AttendanceViewActivity.this).getString("school_id", ""), department_id, class_id,
                division_id, selectedDate, id, selectedsubjectid, new Callback<String>() {
                    @Override
                    public void success(String s, Response response) {
                        ProgressDialog.dismissProgressDialog();
                        // The list is emptied before parsing, so an error response leaves no stale
                        // rows behind for search or submit.
                        attendanceViewslist = new ArrayList<>();
                        AttendanceResponse attendanceResponse =
                                new Gson().fromJson(s, AttendanceResponse.class);
                        if (attendanceResponse.getResult().getErrors() != null) {
                            CommonUtil.showSingleButtonPopup(AttendanceViewActivity.this, attendanceResponse.getResult().getErrors().getErrorMessage());
                        } else {
                            // On success the parsed list becomes the master list. Each row is
                            // queued for a local save and added to the current adapter so it shows
                            // at once.
                            attendanceViewslist = attendanceResponse.getResult().getAttendanceViews();
                            for (int i = 0; i < attendanceViewslist.size(); i++) {
                                AttendanceClass mAtten = attendanceViewslist.get(i);
                                new SaveIntoDatabase().execute(mAtten);
                                attendanceViewsAdapter.addFlower(mAtten);
                            }


                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        ProgressDialog.dismissProgressDialog();
                        // On a network failure a retry dialog is shown, and retry() below
                        // re-issues this same request.
                        CommonUtil.retryDailog(AttendanceViewActivity.this);

                    }
                });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.btnSubmit:
                stringBuilder = new StringBuilder();
                // Joins the user ids of the selected rows with ", ". For example, selected ids 7
                // and 9 give "7, 9", and no selection gives an empty string.
                for (AttendanceClass atten : attendanceViewslist) {
                    if (atten.isSelected()) {
                        if (stringBuilder.length() > 0) {
                            stringBuilder.append(", ");
                        }

                        stringBuilder.append(atten.getUser_id());
                    }
                }

                StringBuilder usersRoll = new StringBuilder();
                for (AttendanceClass users : attendanceViewslist) {
                    if (users.isSelected()) {
                        if (usersRoll.length() > 0) {
                            usersRoll.append(", ");
                        }
                        usersRoll.append(users.getFullname());
                    }
                }
                // Online, the ids are posted to the server. Offline, they are written to the local
                // database with the same selection values, and the screen goes home at once.
                if (InternetConnectionStatus.getInstance(this).isOnlineNo()) {
                    ApiForSubmitAttendance();
                }else {
                    mDatabase.insertAttendanceStatusData(Prefs.with(AttendanceViewActivity.this).getString("USER_ID", ""), Prefs.with(AttendanceViewActivity.this).getString("school_id", ""),
                          department_id,class_id,stringBuilder.toString(),division_id,selectedDate,selectedsubjectid,id);
                    Intent intent = new Intent(AttendanceViewActivity.this,HomeActivity.class);
                    // These flags clear the existing task so HomeActivity starts as the only
                    // screen and Back does not return here.
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                }


                break;
            case R.id.ivSearchSymball:
                etSearch.setVisibility(View.VISIBLE);
                ivSearchSymball.setVisibility(View.INVISIBLE);
                break;
            // Restores the search UI state before the activity closes.
            case R.id.ivBackButton:
                etSearch.setVisibility(View.INVISIBLE);
                ivSearchSymball.setVisibility(View.VISIBLE);
                finish();
                break;
        }
    }

    /**
     * Sends the submission as a field map. The teacher and school come from Prefs, and the
     * remaining values come from the intent selection and stringBuilder.
     */
    private void ApiForSubmitAttendance() {
        ProgressDialog.showProgressDialog(AttendanceViewActivity.this, "");
        HashMap<String, Object> map = new HashMap<>();
        map.put("teacher_id", Prefs.with(AttendanceViewActivity.this).getString("USER_ID", ""));
        map.put("school_id", Prefs.with(AttendanceViewActivity.this).getString("school_id", ""));
        map.put("department_id", department_id);
        map.put("class_id", class_id);
        map.put("division_id", division_id);
        map.put("todays_date", selectedDate);
        // The "id" extra is sent under the lecttypes key.
        map.put("lecttypes", id);
        map.put("subject_id", selectedsubjectid);
        map.put("user_id", stringBuilder.toString());
        RestClient.getWebServices().addAttendance(map,
                new Callback<String>() {
                    @Override
                    public void success(String s, Response response) {
                        ProgressDialog.dismissProgressDialog();
                        AddAttendanceResponce addAttendanceResponse =
                                new Gson().fromJson(s, AddAttendanceResponce.class);
                        // The server reports failure inside a successful HTTP reply, so the errors
                        // object is checked before treating the call as done.
                        if (addAttendanceResponse.getResult().getErrors() != null) {
                            CommonUtil.showSingleButtonPopup(AttendanceViewActivity.this, addAttendanceResponse.getResult().getErrors().getErrorMessage());
                        } else {
                            CommonUtil.showToast(AttendanceViewActivity.this, addAttendanceResponse.getResult().getMessage());
                            Intent intent=new Intent(AttendanceViewActivity.this,HomeActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(intent);
                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        ProgressDialog.dismissProgressDialog();
                        CommonUtil.showRetrofitError(AttendanceViewActivity.this, error);

                    }
                });

    }

    @Override
    public void onClick(int position) {

    }

    @Override
    public void retry() {
        // Called through RetryOption; it repeats the whole fetch, including the progress dialog.
        apiCallForAttendance();
    }

    @Override
    public void onHideDialog() {

    }

    @Override
    public void onDeliverAllFlowers(List<AttendanceClass> flowers) {
        // The bulk delivery is only logged; the list is filled row by row through onDeliverFlower.
        Log.v("notesViews", flowers.toString());
    }

    @Override
    public void onDeliverFlower(AttendanceClass flower) {
        // Each delivered row goes into both the master list and the adapter, so search and submit
        // see database rows the same way they see fetched ones.
        attendanceViewslist.add(flower);
        attendanceViewsAdapter.addFlower(flower);
    }

    /**
     * An async task to save data into database
     */
    private class SaveIntoDatabase extends AsyncTask<AttendanceClass, Void, Void> {

        private final String TAG = SaveIntoDatabase.class.getSimpleName();

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(AttendanceClass... flowers) {
            // Each task stores one row, and the caller starts one task per item. An exception from
            // the insert is logged and does not stop the other tasks.
            AttendanceClass flower = flowers[0];
            try {
                mDatabase.addFlower(flower);
            } catch (Exception e) {
                Log.d(TAG, e.getMessage());
            }
            return null;
        }
    }
}
