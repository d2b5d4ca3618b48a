/*
 * Lets a teacher pick an existing lecture slot and send it back with a new department, class,
 * division, subject, day and start and end time. On create, the views are bound and two server
 * calls run in a chain: the lecture list loads first, and only when that succeeds are the
 * department, division, class and subject lists fetched. Each list gets a placeholder entry at
 * index 0 whose id equals the starting value of the matching id field, so a spinner left untouched
 * reads as unselected. Selections reach the id fields through onItemSelected, and the update
 * button validates them before posting them with the stored school and user ids.
 */
package app.example.collagesoftware;

import android.app.TimePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;

import app.example.collagesoftware.Constants.SharedPreferencesName;
import app.example.collagesoftware.adapter.CustomClassSpinnerAdapter;
import app.example.collagesoftware.adapter.CustomDepartmentSpinnerAdapter;
import app.example.collagesoftware.adapter.CustomDivisionSpinnerAdapter;
import app.example.collagesoftware.adapter.CustomSubjectSpinnerAdapter;
import app.example.collagesoftware.customviews.ProgressDialog;
import app.example.collagesoftware.model.AddNotesResponse;
import app.example.collagesoftware.model.ChangeTTCLass;
import app.example.collagesoftware.model.ChangeTTSpinnerResponse;
import app.example.collagesoftware.model.ClassClass;
import app.example.collagesoftware.model.CustomChangeTimeTableSpinnerAdapter;
import app.example.collagesoftware.model.DepartmentClass;
import app.example.collagesoftware.model.DivisionClass;
import app.example.collagesoftware.model.NewTimeTableClass;
import app.example.collagesoftware.model.SelectSpinnerResponse;
import app.example.collagesoftware.model.SubjectClass;
import app.example.collagesoftware.retrofit.RestClient;
import app.example.collagesoftware.utils.CommonUtil;
import app.example.collagesoftware.utils.Prefs;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * One instance handles clicks for every tappable view and selections for all six spinners, each
 * handler telling the source apart by view id.
 */
public class UpdateTimeTableActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemSelectedListener, SharedPreferencesName {
    private TextView tvHeaderTitle,tvTime,tvCollegeName,tvendTime,tvtimetable;
    private ImageView ivBackButton;
    private Spinner classSpinner,spin;
    private Button btnupdate;
    /**
     * Index 0 is the placeholder that validateForm rejects; the other six entries are sent
     * unchanged as the "days" value.
     */
    private String[] Daysname = {"Select Day","Monday", "Tuesday", "Wednesday", "Thursday", "Friday", "Saturday"};
    /**
     * Each starting id equals the id of the placeholder later inserted at index 0 of its list, so
     * an untouched spinner and an unset field look the same to validateForm.
     */
    private String selectedclassid = "2222222",enddat,format,selecteddepartmentId = "9999999",selectedsubjectid = "555",dayname,selecteddivisionid = "555555",selectetimetableId = "159";
    private TextView tvClass;
    private TextView tvDepartment,tvDivision,tvSubject;
    private LinearLayout llSpinnerMain;
    private Spinner departmentSpinner,divisionSpinner,subjectSpinner,timetableSpinner;
    private CustomDepartmentSpinnerAdapter mDepartmentSpinnerAdapter;
    private CustomClassSpinnerAdapter mClassSpinnerAdapter;
    private CustomDivisionSpinnerAdapter mDivisionSpinnerAdapter;
    private CustomChangeTimeTableSpinnerAdapter mTimeTableSpinnerAdapter;
    private CustomSubjectSpinnerAdapter mSubjectSpinnerAdapter;
    /**
     * Each list holds the server entries with a placeholder at index 0, and its spinner adapter is
     * built from the same list, so a spinner position is also a list index.
     */
    private ArrayList<ClassClass> mClassArrayList;
    private ArrayList<ChangeTTCLass> mChangeTTArrayList;
    private ArrayList<DepartmentClass> mDepartmentArrayList;
    private ArrayList<DivisionClass> mDivisionArrayList;
    private ArrayList<SubjectClass> mSubjectArrayList;
    private ArrayList<NewTimeTableClass> NewTimeTableList;
    private ImageView IvHome, IvMywall;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_time_table);
        // initViews both binds the views and starts the network chain, so the spinners get
        // adapters only after the responses arrive.
        initViews();
    }

    private void initViews() {
        ivBackButton = (ImageView) findViewById(R.id.ivBackButton);
        tvHeaderTitle = (TextView) findViewById(R.id.tvvHeaderTitle);
        btnupdate = (Button) findViewById(R.id.btnupdate);
        tvTime = (TextView) findViewById(R.id.tvTime);
        tvendTime = (TextView) findViewById(R.id.tvendTime);
        tvCollegeName = (TextView) findViewById(R.id.tvCollegeName);
        // Shows the college name stored under "school_name", or an empty label when nothing is
        // stored.
        tvCollegeName.setText(Prefs.with(UpdateTimeTableActivity.this).getString("school_name", ""));
        IvMywall = (ImageView) findViewById(R.id.IvMywall);
        IvHome = (ImageView) findViewById(R.id.IvHome);
        IvMywall.setOnClickListener(this);
        IvHome.setOnClickListener(this);
        spin = (Spinner) findViewById(R.id.spinner);
        btnupdate.setOnClickListener(this);
        tvHeaderTitle.setText(getResources().getString(R.string.updatetimetable));
        ivBackButton.setVisibility(View.VISIBLE);
        ivBackButton.setOnClickListener(this);
        tvSubject = (TextView) findViewById(R.id.tvSubject);
        subjectSpinner = (Spinner) findViewById(R.id.subjectSpinner);
        tvtimetable = (TextView) findViewById(R.id.tvtimetable);
        timetableSpinner = (Spinner) findViewById(R.id.timetableSpinner);
        tvDepartment = (TextView) findViewById(R.id.tvDepartment);
        departmentSpinner = (Spinner) findViewById(R.id.departmentSpinner);
        tvClass = (TextView) findViewById(R.id.tvClass);
        classSpinner = (Spinner) findViewById(R.id.classSpinner);
        tvDivision = (TextView) findViewById(R.id.tvDivision);
        divisionSpinner = (Spinner) findViewById(R.id.divisionSpinner);
        // Each label forwards its click to the spinner below it, and that spinner reports the
        // choice back through onItemSelected, which rewrites the label.
        tvSubject.setOnClickListener(this);
        subjectSpinner.setOnItemSelectedListener(this);
        tvtimetable.setOnClickListener(this);
        timetableSpinner.setOnItemSelectedListener(this);
        tvDepartment.setOnClickListener(this);
        departmentSpinner.setOnItemSelectedListener(this);
        tvClass.setOnClickListener(this);
        classSpinner.setOnItemSelectedListener(this);
        tvDivision.setOnClickListener(this);
        divisionSpinner.setOnItemSelectedListener(this);
        tvTime.setOnClickListener(this);
        tvendTime.setOnClickListener(this);

        // The day spinner uses a plain ArrayAdapter over Daysname, so getItemAtPosition returns
        // the day string itself.
        ArrayAdapter aa = new ArrayAdapter(this,android.R.layout.simple_spinner_item,Daysname);
        aa.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spin.setAdapter(aa);
        spin.setOnItemSelectedListener(this);
        // Starts the lecture request; the department, division, class and subject spinners stay
        // without adapters until the second request succeeds.
        apiforgetChangeTTSpinner();

    }
    /**
     * Loads the teacher's lecture slots, fills the lecture spinner and, on success only, moves on
     * to the remaining spinners.
     */
    private void apiforgetChangeTTSpinner() {
        ProgressDialog.showProgressDialog(this, getResources().getString(R.string.loading));
        // User and school ids come from preferences and fall back to empty strings when absent.
        RestClient.getWebServices().getChangeTTSpinner(Prefs.with(this).getString("USER_ID", ""), Prefs.with(UpdateTimeTableActivity.this).getString("school_id", ""), new Callback<String>() {
            @Override
            public void success(String s, Response response) {
                ProgressDialog.dismissProgressDialog();
                // The body arrives as a raw string and is parsed into the response model here, not
                // by the REST client.
                ChangeTTSpinnerResponse changeTTSpinnerResponse = new Gson().fromJson(s, ChangeTTSpinnerResponse.class);
                // A non-null errors object means the server refused the request; its message is
                // shown and the chain stops, so the other four spinners are never filled.
                if (changeTTSpinnerResponse.getResult().getErrors() != null) {
                    CommonUtil.showSingleButtonPopup(UpdateTimeTableActivity.this, changeTTSpinnerResponse.getResult().getErrors().getErrorMessage());
                } else {
                    mChangeTTArrayList = new ArrayList<>();
                    mChangeTTArrayList = changeTTSpinnerResponse.getResult().getChangeTTCLass();
                    // Inserting the placeholder shifts every server entry up by one, for example
                    // the first lecture sits at position 1, and its id "159" matches the starting
                    // selectetimetableId.
                    mChangeTTArrayList.add(0, new ChangeTTCLass("159", getResources().getString(R.string.select_lecture)));
                    mTimeTableSpinnerAdapter = new CustomChangeTimeTableSpinnerAdapter(UpdateTimeTableActivity.this, mChangeTTArrayList);
                    timetableSpinner.setAdapter(mTimeTableSpinnerAdapter);
                    // Called only from this success branch, so the two loading dialogs never
                    // overlap and a failed first call leaves the other spinners empty.
                    apiCallForAllSpinner();
                }

            }

            @Override
            public void failure(RetrofitError error) {
                ProgressDialog.dismissProgressDialog();
                CommonUtil.showRetrofitError(UpdateTimeTableActivity.this, error);
            }
        });

    }

    /**
     * Fetches department, division, class and subject lists in one response and gives each spinner
     * its own adapter.
     */
    private void apiCallForAllSpinner() {
        ProgressDialog.showProgressDialog(this, getResources().getString(R.string.loading));
        RestClient.getWebServices().getAllSpinner(Prefs.with(UpdateTimeTableActivity.this).getString("USER_ID", ""), Prefs.with(UpdateTimeTableActivity.this).getString("school_id", ""), new Callback<String>() {
            @Override
            public void success(String s, Response response) {
                ProgressDialog.dismissProgressDialog();
                SelectSpinnerResponse selectSpinnerResponse = new Gson().fromJson(s, SelectSpinnerResponse.class);
                if (selectSpinnerResponse.getResult().getErrors() != null) {
                    CommonUtil.showSingleButtonPopup(UpdateTimeTableActivity.this, selectSpinnerResponse.getResult().getErrors().getErrorMessage());
                } else {
                    mDepartmentArrayList = new ArrayList<>();
                    mDepartmentArrayList = selectSpinnerResponse.getResult().geDepartmentClass();
                    // Every list below follows the same pattern: take the server list, put a
                    // placeholder at index 0 whose id matches the field's starting value, then
                    // attach a new adapter.
                    mDepartmentArrayList.add(0, new DepartmentClass("9999999", getResources().getString(R.string.select_department)));
                    mDepartmentSpinnerAdapter = new CustomDepartmentSpinnerAdapter(UpdateTimeTableActivity.this, mDepartmentArrayList);
                    departmentSpinner.setAdapter(mDepartmentSpinnerAdapter);

                    mDivisionArrayList = new ArrayList<>();
                    mDivisionArrayList = selectSpinnerResponse.getResult().getDivisionClass();
                    mDivisionArrayList.add(0, new DivisionClass("555555", getResources().getString(R.string.select_division)));
                    mDivisionSpinnerAdapter = new CustomDivisionSpinnerAdapter(UpdateTimeTableActivity.this, mDivisionArrayList);
                    divisionSpinner.setAdapter(mDivisionSpinnerAdapter);

                    mClassArrayList = new ArrayList<>();
                    mClassArrayList = selectSpinnerResponse.getResult().getClassClass();
                    mClassArrayList.add(0, new ClassClass("2222222", getResources().getString(R.string.select_class)));
                    mClassSpinnerAdapter = new CustomClassSpinnerAdapter(UpdateTimeTableActivity.this, mClassArrayList);
                    classSpinner.setAdapter(mClassSpinnerAdapter);

                    mSubjectArrayList = new ArrayList<>();
                    mSubjectArrayList = selectSpinnerResponse.getResult().getSubjectClass();
                    mSubjectArrayList.add(0, new SubjectClass("555", getResources().getString(R.string.select_subject)));
                    mSubjectSpinnerAdapter = new CustomSubjectSpinnerAdapter(UpdateTimeTableActivity.this, mSubjectArrayList);
                    subjectSpinner.setAdapter(mSubjectSpinnerAdapter);

                }

            }

            @Override
            public void failure(RetrofitError error) {
                ProgressDialog.dismissProgressDialog();
                CommonUtil.showRetrofitError(UpdateTimeTableActivity.this, error);
            }
        });

    }

    @Override
    public void onClick(View v) {
        // Image buttons navigate, the two time labels open pickers, the labels open their
        // spinners, and the update button submits only after validation.
        switch (v.getId()) {
            case R.id.IvHome:
                Intent homeIntent = new Intent(UpdateTimeTableActivity.this, HomeActivity.class);
                // CLEAR_TASK together with NEW_TASK empties the current back stack, so Home
                // becomes the only screen and Back from it leaves the app.
                homeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(homeIntent);
                break;
            case R.id.IvMywall:
                Intent myWallIntent = new Intent(UpdateTimeTableActivity.this, MyViewDocumentActivity.class);
                startActivity(myWallIntent);
                break;
            case R.id.ivBackButton:
                finish();
                break;
            case R.id.tvTime:
                showTimeDialog();
                break;
            case R.id.tvendTime:
                showEndTimeDialog();
                break;
            case R.id.btnupdate:
                // The request is sent only when every spinner holds a real choice; otherwise
                // validateForm has already shown a popup.
                if (validateForm()) {
                    ApiForUpdateTimeTable();
                }
                break;
            case R.id.tvDepartment:
                // performClick opens the spinner's dropdown as if the spinner itself had been
                // tapped.
                departmentSpinner.performClick();
                break;

            case R.id.tvDivision:
                divisionSpinner.performClick();
                break;
            case R.id.tvClass:
                classSpinner.performClick();
                break;
            case R.id.tvSubject:
                subjectSpinner.performClick();
                break;
            case R.id.tvtimetable:
                timetableSpinner.performClick();
                break;
        }

    }

    //timer to show EndTime in Dialog
    private void showEndTimeDialog() {
        // The picker opens at the current time of day.
        final Calendar c = Calendar.getInstance();
        int mHour = c.get(Calendar.HOUR_OF_DAY);
        int mMinute = c.get(Calendar.MINUTE);

        TimePickerDialog mTimePicker;
        // The false argument shows the picker in 12-hour mode, but the listener still receives the
        // hour as 0 to 23.
        mTimePicker = new TimePickerDialog(this, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker timePicker, int selectedHour, int selectedMinute) {
                // Hour and minute are joined without padding, so 9:05 PM is written as "21:5" and
                // sent as to_time in that form.
                tvendTime.setText(selectedHour + ":" + selectedMinute);

            }
        }, mHour, mMinute, false);
        mTimePicker.setTitle("Select Time");
        mTimePicker.show();
    }

    //timer to show Time in Dialog
    private void showTimeDialog() {

        // Same picker as showEndTimeDialog, writing into the start time label that becomes
        // from_time.
        final Calendar c = Calendar.getInstance();
        int mHour = c.get(Calendar.HOUR_OF_DAY);
        int mMinute = c.get(Calendar.MINUTE);

        TimePickerDialog mTimePicker;
        mTimePicker = new TimePickerDialog(this, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker timePicker, int selectedHour, int selectedMinute) {
                tvTime.setText(selectedHour + ":" + selectedMinute);

            }
        }, mHour, mMinute, false);
        mTimePicker.setTitle("Select Time");
        mTimePicker.show();
    }


    /**
     * Checks run in form order and stop at the first placeholder still selected, so only one popup
     * shows at a time. Only the spinners are checked here, not the two times. The ids hold their
     * placeholders until onItemSelected sets them, once the spinners have adapters.
     */
    private boolean validateForm() {
        if (selectetimetableId .equalsIgnoreCase("159")) {
            CommonUtil.showSingleButtonPopup(UpdateTimeTableActivity.this, getResources().getString(R.string.please_select_Lecture_no));
            return false;
        }else if (selecteddepartmentId.equalsIgnoreCase("9999999")) {
        CommonUtil.showSingleButtonPopup(UpdateTimeTableActivity.this, getResources().getString(R.string.please_select_department));
            return false;
        } else if (selectedclassid.equalsIgnoreCase("2222222")) {
            CommonUtil.showSingleButtonPopup(UpdateTimeTableActivity.this, getResources().getString(R.string.please_select_class));
            return false;
        }else if (selecteddivisionid.equalsIgnoreCase("555555")) {
        CommonUtil.showSingleButtonPopup(UpdateTimeTableActivity.this, getResources().getString(R.string.please_select_division));
            return false;
        } else if (selectedsubjectid.equalsIgnoreCase("555")){
            CommonUtil.showSingleButtonPopup(UpdateTimeTableActivity.this, getResources().getString(R.string.please_select_subject));
            return false;
        }else if (dayname == "Select Day") {
            CommonUtil.showSingleButtonPopup(UpdateTimeTableActivity.this, getResources().getString(R.string.please_select_day));
            return false;
        }
        return true;
    }

    /**
     * Sends the chosen slot, the form ids and both time labels as one map to the update endpoint.
     */
    private void ApiForUpdateTimeTable() {

        ProgressDialog.showProgressDialog(this, "");
        // Keys are the form field names the update endpoint reads; every id is sent as a string.
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("table_id",selectetimetableId);
        hashMap.put("school_id", Prefs.with(UpdateTimeTableActivity.this).getString("school_id", ""));
        hashMap.put("teacher_id", Prefs.with(UpdateTimeTableActivity.this).getString("USER_ID", ""));
        hashMap.put("department_id", selecteddepartmentId);
        hashMap.put("class_id", selectedclassid);
        hashMap.put("division_id", selecteddivisionid);
        hashMap.put("subject_id", selectedsubjectid);
        hashMap.put("days", dayname.toString().trim());
        // Times go out as the label text, so a label never set by a picker sends whatever the
        // layout shows.
        hashMap.put("from_time", tvTime.getText().toString().trim());
        hashMap.put("to_time", tvendTime.getText().toString().trim());

        RestClient.getWebServices().UpdateTimeTable(hashMap, new Callback<String>() {
            @Override
            public void success(String s, Response response) {
                ProgressDialog.dismissProgressDialog();
                AddNotesResponse timetable = new Gson().fromJson(s, AddNotesResponse.class);
                // On a server error the to_time message from the error object is shown, and the
                // screen stays open for another attempt.
                if (timetable.getResult().getErrors() != null) {
                    timetable.getResult().getErrors();
                    CommonUtil.showSingleButtonPopup(UpdateTimeTableActivity.this, timetable.getResult().getErrors().getTo_time());
                } else {
                    CommonUtil.showToast(UpdateTimeTableActivity.this, timetable.getResult().getMessage());
                    // Opened without flags, so this screen stays in the back stack below Home.
                    Intent homeIntent = new Intent(UpdateTimeTableActivity.this, HomeActivity.class);
                    startActivity(homeIntent);

                }
            }

            @Override
            public void failure(RetrofitError error) {
                ProgressDialog.dismissProgressDialog();
                CommonUtil.showRetrofitError(UpdateTimeTableActivity.this, error);
            }
        });
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Every spinner that reports here is a Spinner, so the cast holds, and its id selects
        // which field to update.
        Spinner spinner = (Spinner) parent;
        if (spinner.getId() == R.id.subjectSpinner) {
            // The position indexes the list directly because the adapter was built from this same
            // list, placeholder included.
            selectedsubjectid = mSubjectArrayList.get(position).getSubjectId();
            tvSubject.setText(mSubjectArrayList.get(position).getSubjectName());

        } else if (spinner.getId() == R.id.departmentSpinner) {
            selecteddepartmentId = mDepartmentArrayList.get(position).getDepartmentId();
            tvDepartment.setText(mDepartmentArrayList.get(position).getDepartmentName());

        } else if (spinner.getId() == R.id.classSpinner) {
            selectedclassid = mClassArrayList.get(position).getClassId();
            tvClass.setText(mClassArrayList.get(position).getClassName());

        } else if (spinner.getId() == R.id.divisionSpinner) {
            selecteddivisionid = mDivisionArrayList.get(position).getDivisionId();
            tvDivision.setText(mDivisionArrayList.get(position).getDivisionName());

        } else if (spinner.getId() == R.id.timetableSpinner) {
            // Picking the placeholder at position 0 sets the id back to "159", which validateForm
            // rejects again.
            selectetimetableId = mChangeTTArrayList.get(position).getTable_id();
            tvtimetable.setText(mChangeTTArrayList.get(position).getTimeTableclass());

        }  else if (spinner.getId() == R.id.spinner) {
            // Only the day is stored as its text; no label is updated for the day spinner.
            dayname = parent.getItemAtPosition(position).toString();


        }

    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
