/*
 * Lets a user pick an attendance type, department, class, division, date and subject, then opens
 * AttendanceViewActivity with those choices. initViews gives every spinner a one-item list holding
 * a prompt row whose id matches a sentinel value. It then fills the adapters either from the
 * getAllSpinner web call, which also caches each item in FlowerDatabase through one AsyncTask per
 * item, or from FlowerDatabase through the DepartmentFetchListener callbacks. onItemSelected
 * copies each chosen id into public static fields. validateForm rejects any field still holding
 * its sentinel, and the submit branch of onClick packs the ids into a Bundle.
 */
package app.example.collagesoftware;

import android.app.DatePickerDialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import app.example.collagesoftware.Constants.SharedPreferencesName;
import app.example.collagesoftware.SQLiteData.DepartmentFetchListener;
import app.example.collagesoftware.SQLiteData.FlowerDatabase;
import app.example.collagesoftware.adapter.CustomClassSpinnerAdapter;
import app.example.collagesoftware.adapter.CustomDepartmentSpinnerAdapter;
import app.example.collagesoftware.adapter.CustomDivisionSpinnerAdapter;
import app.example.collagesoftware.adapter.CustomLPattendanceSpinnerAdapter;
import app.example.collagesoftware.adapter.CustomSubjectSpinnerAdapter;
import app.example.collagesoftware.customviews.ProgressDialog;
import app.example.collagesoftware.model.ClassClass;
import app.example.collagesoftware.model.DepartmentClass;
import app.example.collagesoftware.model.DivisionClass;
import app.example.collagesoftware.model.LPAttendanceClass;
import app.example.collagesoftware.model.SelectSpinnerResponse;
import app.example.collagesoftware.model.SubjectClass;
import app.example.collagesoftware.retrofit.RestClient;
import app.example.collagesoftware.utils.CommonUtil;
import app.example.collagesoftware.utils.InternetConnectionStatus;
import app.example.collagesoftware.utils.Prefs;

import com.google.gson.Gson;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Acts as the click, item-selection, adapter-click and database-fetch listener for its own views,
 * so every callback below runs on this one instance and shares its fields.
 */
public class AttendanceActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemSelectedListener, CustomDepartmentSpinnerAdapter.FlowerClickListener, SharedPreferencesName, DepartmentFetchListener {

    /**
     * Each spinner has a matching TextView label further down that opens it when tapped.
     */
    private Spinner departmentSpinner, classSpinner, divisionSpinner, attendanceSpinner, subjectSpinner;
    private Button btnSubmit;
    private ImageView ivBackButton, IvMywall, IvHome;
    private TextView tvSubject, tvAttendance;
    private TextView tvHeaderTitle;
    private TextView tvDepartment;
    private TextView tvClass;
    private TextView tvDate;
    private TextView tvDivision, tvCollegeName;
    /**
     * Kept so that a second tap on the date label while the picker is open does not stack another
     * dialog; see showStartDateDialog.
     */
    private DatePickerDialog mDatePicker;
    /**
     * Set to the prompt ids in initViews, then from onItemSelected. Spinners report their initial
     * position once laid out; validateForm and the submit bundle depend on these.
     */
    public static String selectedclassid;
    /**
     * Static, so these values persist beyond this activity instance and are shared by any other
     * instance of it.
     */
    public static String selecteddepartmentId;
    /**
     * selectedDate is the only one not given a prompt value in initViews; it is written only by
     * showDate, in yyyy-MM-dd form, while validateForm checks the date label text rather than this
     * field.
     */
    public static String selecteddivisionid, selectedattendanceId, selectedDate, selectedsubjectid;
    /**
     * Created in initViews and used both for reading cached spinner data when offline and, from
     * background threads, for writing server data.
     */
    private FlowerDatabase mDatabase;
    /**
     * Each of the five list fields starts as a one-prompt list; after a successful server response
     * it is replaced by the server's list, and onItemSelected reads from whichever list the field
     * holds at that moment.
     */
    private ArrayList<DepartmentClass> mDepartmentArrayList;
    private CustomDepartmentSpinnerAdapter mDepartmentSpinnerAdapter;
    private ArrayList<ClassClass> mClassArrayList;
    private CustomClassSpinnerAdapter mClassSpinnerAdapter;
    private ArrayList<DivisionClass> mDivisionArrayList;
    private CustomDivisionSpinnerAdapter mDivisionSpinnerAdapter;
    private ArrayList<LPAttendanceClass> mLPAttendanceArrayList;
    private CustomLPattendanceSpinnerAdapter mLPAttendanceSpinnerAdapter;
    private BroadcastReceiver mNetworkReceiver;
    private ArrayList<SubjectClass> mSubjectArrayList;
    private CustomSubjectSpinnerAdapter mSubjectSpinnerAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_attendance);
        // All view lookups, initial selections and the data load happen here, so setContentView
        // must run first or findViewById would find no views.
        initViews();
    }

    private void initViews() {
        // Each visit starts from the prompt ids, also when no list arrives to pick from.
        selectedattendanceId = "0000";
        selecteddepartmentId = "9999999";
        selectedclassid = "2222222";
        selecteddivisionid = "555555";
        selectedsubjectid = "66666";
        mDatabase = new FlowerDatabase(this);
        ivBackButton = (ImageView) findViewById(R.id.ivBackButton);
        tvHeaderTitle = (TextView) findViewById(R.id.tvvHeaderTitle);
        tvDate = (TextView) findViewById(R.id.tvDate);
        btnSubmit = (Button) findViewById(R.id.btnSubmit);

        tvHeaderTitle.setText(getResources().getString(R.string.attendance));

        ivBackButton.setVisibility(View.VISIBLE);
        ivBackButton.setOnClickListener(this);

        tvCollegeName = (TextView) findViewById(R.id.tvCollegeName);
        // Shows the stored school name, or nothing if the key is missing, because the default is
        // an empty string.
        tvCollegeName.setText(Prefs.with(this).getString("school_name", ""));

        //Home & my wall
        IvMywall = (ImageView) findViewById(R.id.IvMywall);
        IvHome = (ImageView) findViewById(R.id.IvHome);
        IvMywall.setOnClickListener(this);
        IvHome.setOnClickListener(this);

        //Subject
        tvSubject = (TextView) findViewById(R.id.tvSubject);
        subjectSpinner = (Spinner) findViewById(R.id.subjectSpinner);
        mSubjectArrayList = new ArrayList<>();
        // The prompt row sits at index 0 with the same id that was put in selectedsubjectid above,
        // so until a real subject is picked validateForm sees the sentinel and blocks submit.
        mSubjectArrayList.add(0, new SubjectClass("66666", getResources().getString(R.string.select_subject)));
        mSubjectSpinnerAdapter = new CustomSubjectSpinnerAdapter(this, mSubjectArrayList);
        subjectSpinner.setAdapter(mSubjectSpinnerAdapter);

        //Attendance
        tvAttendance = (TextView) findViewById(R.id.tvAttendance);
        attendanceSpinner = (Spinner) findViewById(R.id.attendanceSpinner);
        mLPAttendanceArrayList = new ArrayList<>();
        mLPAttendanceArrayList.add(0, new LPAttendanceClass("0000", getResources().getString(R.string.select_attendence)));
        mLPAttendanceSpinnerAdapter = new CustomLPattendanceSpinnerAdapter(this, mLPAttendanceArrayList);
        attendanceSpinner.setAdapter(mLPAttendanceSpinnerAdapter);

        //Department
        tvDepartment = (TextView) findViewById(R.id.tvDepartment);
        departmentSpinner = (Spinner) findViewById(R.id.departmentSpinner);
        mDepartmentArrayList = new ArrayList<>();
        mDepartmentArrayList.add(0, new DepartmentClass("9999999", getResources().getString(R.string.select_department)));
        mDepartmentSpinnerAdapter = new CustomDepartmentSpinnerAdapter(this, mDepartmentArrayList);
        departmentSpinner.setAdapter(mDepartmentSpinnerAdapter);

        //Class
        tvClass = (TextView) findViewById(R.id.tvClass);
        classSpinner = (Spinner) findViewById(R.id.classSpinner);
        mClassArrayList = new ArrayList<>();
        mClassArrayList.add(0, new ClassClass("2222222", getResources().getString(R.string.select_class)));
        mClassSpinnerAdapter = new CustomClassSpinnerAdapter(this, mClassArrayList);
        classSpinner.setAdapter(mClassSpinnerAdapter);

        //Division
        tvDivision = (TextView) findViewById(R.id.tvDivision);
        divisionSpinner = (Spinner) findViewById(R.id.divisionSpinner);
        mDivisionArrayList = new ArrayList<>();
        mDivisionArrayList.add(0, new DivisionClass("555555", getResources().getString(R.string.select_division)));
        mDivisionSpinnerAdapter = new CustomDivisionSpinnerAdapter(this, mDivisionArrayList);
        divisionSpinner.setAdapter(mDivisionSpinnerAdapter);

        // Tapping a label forwards to its spinner (see onClick), and all five spinners report
        // choices to the same onItemSelected, which tells them apart by view id.
        tvAttendance.setOnClickListener(this);
        attendanceSpinner.setOnItemSelectedListener(this);
        tvSubject.setOnClickListener(this);
        subjectSpinner.setOnItemSelectedListener(this);
        tvDepartment.setOnClickListener(this);
        departmentSpinner.setOnItemSelectedListener(this);
        tvClass.setOnClickListener(this);
        classSpinner.setOnItemSelectedListener(this);
        tvDivision.setOnClickListener(this);
        divisionSpinner.setOnItemSelectedListener(this);
        tvDate.setOnClickListener(this);
        btnSubmit.setOnClickListener(this);
        // Every adapter is reset before either load path adds rows to it.
        mDepartmentSpinnerAdapter.reset();
        mClassSpinnerAdapter.reset();
        mDivisionSpinnerAdapter.reset();
        mSubjectSpinnerAdapter.reset();
        mLPAttendanceSpinnerAdapter.reset();
        /***
         * First check internet connection if available get feeds
         * from server else from database....
         */
        if (InternetConnectionStatus.getInstance(this).isOnlineNo()) {
            apiCallForAllSpinner();
        } else {
            getFeedFromDatabase();
        }
    }

    private void getFeedFromDatabase() {
        // Each fetch is given this activity as listener; rows come back through the onDeliver
        // callbacks at the end of the class, where only the per-row ones add to the adapters.
        mDatabase.fetchDepartmentData(this);
        mDatabase.fetchClassData(this);
        mDatabase.fetchDivisionData(this);
        mDatabase.fetchSubject(this);
        mDatabase.fetchAttendanceType(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered; the catch in unregisterNetworkChanges keeps that from crashing teardown.
        unregisterNetworkChanges();
        finish();
    }

    protected void unregisterNetworkChanges() {
        try {
            unregisterReceiver(mNetworkReceiver);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    }

    private void apiCallForAllSpinner() {
        // Shown before the request and dismissed first thing in both success and failure, so the
        // dialog does not outlive the call.
        ProgressDialog.showProgressDialog(this, getResources().getString(R.string.loading));
        // The user id and school id come from preferences with empty-string defaults; the reply
        // arrives as a raw String and is parsed with Gson below.
        RestClient.getWebServices().getAllSpinner(Prefs.with(this).getString("USER_ID", ""), Prefs.with(this).getString("school_id", ""), new retrofit.Callback<String>() {
            @Override
            public void success(String s, Response response) {
                ProgressDialog.dismissProgressDialog();
                SelectSpinnerResponse mPojoAllSpinnerResponse = new Gson().fromJson(s, SelectSpinnerResponse.class);
                // A non-null errors object means the server rejected the request; its message is
                // shown and none of the five lists or adapters are touched.
                if (mPojoAllSpinnerResponse.getResult().getErrors() != null) {
                    CommonUtil.showSingleButtonPopup(AttendanceActivity.this, mPojoAllSpinnerResponse.getResult().getErrors().getErrorMessage());
                } else {
                    // The field now points at the server list, so later onItemSelected lookups
                    // index into it; each item is also queued for storage and appended to the
                    // adapter in the same loop.
                    mSubjectArrayList = mPojoAllSpinnerResponse.getResult().getSubjectClass();
                    for (int i = 0; i < mSubjectArrayList.size(); i++) {
                        SubjectClass subjectClass = mSubjectArrayList.get(i);
                        // One AsyncTask per row; execute() queues each task on AsyncTask's serial
                        // executor, so rows are written one after another off the main thread.
                        new SaveIntoDatabaseSubject().execute(subjectClass);
                        mSubjectSpinnerAdapter.addSubject(subjectClass);
                    }

                    // Attendance types, then departments, divisions and classes, follow the same
                    // pattern: replace the field, store each row, append it to the adapter.
                    mLPAttendanceArrayList = mPojoAllSpinnerResponse.getResult().getAttendanceClasses();
                    for (int i = 0; i < mLPAttendanceArrayList.size(); i++) {
                        LPAttendanceClass lpAttendanceClass = mLPAttendanceArrayList.get(i);
                        new SaveIntoDatabaseAttendaceType().execute(lpAttendanceClass);
                        mLPAttendanceSpinnerAdapter.addAttendanceType(lpAttendanceClass);
                    }

                    mDepartmentArrayList = mPojoAllSpinnerResponse.getResult().geDepartmentClass();
                    for (int j = 0; j < mDepartmentArrayList.size(); j++) {
                        DepartmentClass departmentClass = mDepartmentArrayList.get(j);
                        new SaveIntoDatabase().execute(departmentClass);
                        mDepartmentSpinnerAdapter.addFlower(departmentClass);
                    }

                    mDivisionArrayList = mPojoAllSpinnerResponse.getResult().getDivisionClass();
                    for (int j = 0; j < mDivisionArrayList.size(); j++) {
                        DivisionClass divisionClass = mDivisionArrayList.get(j);
                        new SaveIntoDatabasedDivision().execute(divisionClass);
                        mDivisionSpinnerAdapter.addDivision(divisionClass);
                    }

                    mClassArrayList = mPojoAllSpinnerResponse.getResult().getClassClass();
                    for (int j = 0; j < mClassArrayList.size(); j++) {
                        ClassClass classClass = mClassArrayList.get(j);
                        new SaveIntoDatabaseClass().execute(classClass);
                        mClassSpinnerAdapter.addClass(classClass);
                    }

                }
            }

            @Override
            public void failure(RetrofitError retrofitError) {
                ProgressDialog.dismissProgressDialog();
                // Nothing is read from the database on this path, so the spinners keep only what
                // their adapters already hold and the selections stay at their prompt ids.
                CommonUtil.showRetrofitError(AttendanceActivity.this, retrofitError);
            }
        });
    }

    @Override
    public void onClick(View view) {
        // Handles both the header icons and the tappable labels; labels only open their spinner
        // and never change a selection themselves.
        switch (view.getId()) {
            case R.id.ivBackButton:
                finish();
                break;

            case R.id.IvMywall:
                startActivity(new Intent(this, MyViewDocumentActivity.class));
                break;

            case R.id.IvHome:
                Intent intent = new Intent(AttendanceActivity.this, HomeActivity.class);
                // NEW_TASK together with CLEAR_TASK clears the existing task before HomeActivity
                // starts, so pressing back from home does not return to this screen.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                break;

            case R.id.tvAttendance:
                // performClick opens the spinner's dropdown, letting the label act as the visible
                // control.
                attendanceSpinner.performClick();
                break;

            case R.id.tvSubject:
                subjectSpinner.performClick();
                break;

            case R.id.tvDepartment:
                departmentSpinner.performClick();
                break;

            case R.id.tvClass:
                classSpinner.performClick();
                break;

            case R.id.tvDivision:
                divisionSpinner.performClick();
                break;

            case R.id.tvDate:
                showStartDateDialog();
                break;

            case R.id.btnSubmit:
                // validateForm shows its own popup on failure, so nothing else happens here when
                // it returns false.
                if (validateForm()) {
                    Bundle b = new Bundle();
                    // Extras passed to AttendanceViewActivity: the attendance type id goes under
                    // the plain key "id", and the date goes in the yyyy-MM-dd form built by
                    // showDate.
                    b.putString("id", selectedattendanceId.toString());
                    b.putString("department_id", selecteddepartmentId.toString());
                    b.putString("class_id", selectedclassid.toString());
                    b.putString("division_id", selecteddivisionid.toString());
                    b.putString("selectedDate", selectedDate.toString());
                    b.putString("selectedsubjectid", selectedsubjectid.toString());

                    startActivity(new Intent(AttendanceActivity.this, AttendanceViewActivity.class).putExtras(b));
                }
                break;
        }
    }

    /**
     * Checks run in a fixed order and stop at the first failure, so only one popup appears: with
     * neither department nor subject chosen, the department message shows and the subject check is
     * never reached. Each comparison is against the prompt id given to that spinner's index-0 row
     * in initViews.
     */
    private boolean validateForm() {
        if (selectedattendanceId.equalsIgnoreCase("0000")) {
            CommonUtil.showSingleButtonPopup(this, getResources().getString(R.string.please_select_attendance_type));
            return false;
        } else if (selecteddepartmentId.equalsIgnoreCase("9999999")) {
            CommonUtil.showSingleButtonPopup(this, getResources().getString(R.string.please_select_department));
            return false;
        } else if (selectedclassid.equalsIgnoreCase("2222222")) {
            CommonUtil.showSingleButtonPopup(this, getResources().getString(R.string.please_select_class));
            return false;
        } else if (selecteddivisionid.equalsIgnoreCase("555555")) {
            CommonUtil.showSingleButtonPopup(this, getResources().getString(R.string.please_select_division));
            return false;
        } else if (tvDate.getText().toString().trim().isEmpty()) {
            CommonUtil.showSingleButtonPopup(this, getResources().getString(R.string.please_select_date));
            return false;
        }

        else if (selectedsubjectid.equalsIgnoreCase("66666")) {
            CommonUtil.showSingleButtonPopup(this, getResources().getString(R.string.please_select_subject));
            return false;
        } else {
            return true;
        }
    }

    /**
     * Writes one attendance type row on a background thread; only params[0] is stored, and the
     * success callback creates and executes one instance per row.
     */
    private class SaveIntoDatabaseAttendaceType extends AsyncTask<LPAttendanceClass, Void, Void> {
        private final String TAG = SaveIntoDatabaseAttendaceType.class.getSimpleName();

        @Override
        protected void onPreExecute() {
            // Adds nothing beyond the base call; the same holds in the other four save tasks.
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(LPAttendanceClass... params) {
            LPAttendanceClass lpAttendanceClass = params[0];
            try {
                // Any exception from the insert is logged at debug level and swallowed, so a
                // failed cache write never reaches the user or stops the other rows.
                mDatabase.addAttendanceType(lpAttendanceClass);
            } catch (Exception e) {
                Log.d(TAG, e.getMessage());
            }
            return null;
        }
    }

    /**
     * Same shape as the attendance-type task, storing one class row through addClass.
     */
    private class SaveIntoDatabaseClass extends AsyncTask<ClassClass, Void, Void> {
        private final String TAG = SaveIntoDatabaseClass.class.getSimpleName();

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(ClassClass... params) {
            ClassClass classClass = params[0];

            try {
                mDatabase.addClass(classClass);
            } catch (Exception e) {
                Log.d(TAG, e.getMessage());
            }
            return null;
        }
    }

    /**
     * Stores one subject row through addSubject, in the same way.
     */
    private class SaveIntoDatabaseSubject extends AsyncTask<SubjectClass, Void, Void> {
        private final String TAG = SaveIntoDatabaseSubject.class.getSimpleName();

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(SubjectClass... params) {
            SubjectClass subjectClass = params[0];

            try {
                mDatabase.addSubject(subjectClass);
            } catch (Exception e) {
                Log.d(TAG, e.getMessage());
            }
            return null;
        }
    }

    /**
     * Stores one division row through addDivision, in the same way.
     */
    private class SaveIntoDatabasedDivision extends AsyncTask<DivisionClass, Void, Void> {
        private final String TAG = SaveIntoDatabasedDivision.class.getSimpleName();

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(DivisionClass... params) {
            DivisionClass divisionClass = params[0];

            try {
                mDatabase.addDivision(divisionClass);
            } catch (Exception e) {
                Log.d(TAG, e.getMessage());
            }
            return null;
        }
    }

    /**
     * Stores one department row through addDepartment, in the same way.
     */
    private class SaveIntoDatabase extends AsyncTask<DepartmentClass, Void, Void> {
        private final String TAG = SaveIntoDatabase.class.getSimpleName();

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(DepartmentClass... params) {
            DepartmentClass departmentClass = params[0];

            try {
                mDatabase.addDepartment(departmentClass);
            } catch (Exception e) {
                Log.d(TAG, e.getMessage());
            }
            return null;
        }
    }

    private void showStartDateDialog() {
        // Starts at the device's current time and is overridden below only if the stored date
        // parses.
        final Calendar calendar = Calendar.getInstance();
        try {
            // The stored "current_date" must match yyyy-MM-dd HH:mm:ss; a missing key gives an
            // empty string, parse throws ParseException, and the catch leaves the calendar at the
            // device time.
            calendar.setTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(Prefs.with(this).getString("current_date", "")));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        int year = calendar.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, which is also what DatePickerDialog expects, so no
        // adjustment is made here; showDate adds one when formatting.
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);

        // A new dialog is built on each tap unless one is already showing, so repeated taps cannot
        // open two pickers, and a dismissed dialog is replaced by one that uses a freshly read
        // start date.
        if (mDatePicker == null || !mDatePicker.isShowing()) {

            mDatePicker = new DatePickerDialog(AttendanceActivity.this, R.style.DialogTheme,
                    new DatePickerDialog.OnDateSetListener() {
                        public void onDateSet(DatePicker view, int year,
                                              int monthOfYear, int dayOfMonth) {
                            showDate(year, monthOfYear, dayOfMonth);
                        }
                    }, year, month, day);

            // Adding zero days leaves the calendar unchanged, so the limit is the same moment the
            // picker opens on.
            calendar.add(Calendar.DATE, 0);
            long after = calendar.getTime().getTime();

            // Dates after the stored current date, or after the device date when it did not parse,
            // cannot be chosen.
            mDatePicker.getDatePicker().setMaxDate(after);
            mDatePicker.setTitle("");
            mDatePicker.show();
        }
    }

    private void showDate(int year, int monthOfYear, int dayOfMonth) {
        // The "00" pattern pads to two digits: month index 2 with day 5 gives mMonth "03" and mDay
        // "05", so for year Y the label reads 05/03/Y and selectedDate becomes Y-03-05.
        DecimalFormat mFormat = new DecimalFormat("00");
        String mMonth = mFormat.format(monthOfYear + 1);
        String mDay = mFormat.format(dayOfMonth);
        tvDate.setText(new StringBuilder().append(mDay).append("/").append(mMonth).append("/").append(year));
        selectedDate = year + "-" + mMonth + "-" + mDay;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // The cast holds because only the five spinners register this listener in initViews.
        Spinner spinner = (Spinner) parent;
        if (spinner.getId() == R.id.departmentSpinner) {
            // The id and label come from the activity's list field at the selected position.
            selecteddepartmentId = mDepartmentArrayList.get(position).getDepartmentId();
            tvDepartment.setText(mDepartmentArrayList.get(position).getDepartmentName());
        } else if (spinner.getId() == R.id.classSpinner) {
            selectedclassid = mClassArrayList.get(position).getClassId();
            tvClass.setText(mClassArrayList.get(position).getClassName());
        } else if (spinner.getId() == R.id.divisionSpinner) {
            selecteddivisionid = mDivisionArrayList.get(position).getDivisionId();
            tvDivision.setText(mDivisionArrayList.get(position).getDivisionName());

        } else if (spinner.getId() == R.id.attendanceSpinner) {
            selectedattendanceId = mLPAttendanceArrayList.get(position).getId();
            tvAttendance.setText(mLPAttendanceArrayList.get(position).getName());

        } else if (spinner.getId() == R.id.subjectSpinner) {
            selectedsubjectid = mSubjectArrayList.get(position).getSubjectId();
            tvSubject.setText(mSubjectArrayList.get(position).getSubjectName());

        }

    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    @Override
    public void onClick(int position) {

    }

    @Override
    public void onDeliverAllDepartment(List<DepartmentClass> flowers) {

    }

    @Override
    public void onDeliverDepartment(DepartmentClass flower) {
        // Adds the row to the adapter only; mDepartmentArrayList is left as it is.
        mDepartmentSpinnerAdapter.addFlower(flower);
    }

    @Override
    public void onDeliverAllCLass(List<ClassClass> flowers) {

    }

    @Override
    public void onDeliverClass(ClassClass flower) {
        // Adds the row to the class adapter only; mClassArrayList is not changed.
        mClassSpinnerAdapter.addClass(flower);
    }

    @Override
    public void onDeliverAllDivision(List<DivisionClass> flowers) {

    }

    @Override
    public void onDeliverDivision(DivisionClass flower) {
        // Adds the row to the division adapter only; mDivisionArrayList is not changed.
        mDivisionSpinnerAdapter.addDivision(flower);
    }

    @Override
    public void onDeliverAllSubject(List<SubjectClass> flowers) {

    }


    @Override
    public void onDeliverAllAttendanceType(List<LPAttendanceClass> flowers) {

    }

    @Override
    public void onDeliverSubject(SubjectClass flower) {
        // Adds the row to the subject adapter only; mSubjectArrayList is not changed.
        mSubjectSpinnerAdapter.addSubject(flower);
    }



    @Override
    public void onDeliverAttendanceType(LPAttendanceClass flower) {
        // Adds the row to the attendance adapter only; mLPAttendanceArrayList is not changed.
        mLPAttendanceSpinnerAdapter.addAttendanceType(flower);
    }


    @Override
    public void onHideDialog() {

    }
}
