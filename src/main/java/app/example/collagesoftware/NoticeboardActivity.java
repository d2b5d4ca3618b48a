/*
 * Lets a user compose a notice for a chosen department, class, division and subject, attach a
 * file, pick an end date and send it to the server, or open the notice list. initView binds every
 * view to this activity as its click and selection listener and shows teacher or student controls
 * based on the stored user type. It then calls apiCallForAllSpinner, which fills four spinners
 * from one server response. Selections reach string id fields through onItemSelected; these fields
 * start at "0", the same id as each spinner's placeholder row, so the validators treat "0" as
 * nothing chosen. The attachment reaches mFile after the permission check, the chooser and
 * onActivityResult, and apiCallForAddNoticeboard reads all of this shared state when it sends.
 */
package app.example.collagesoftware;

import android.Manifest;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import app.example.collagesoftware.Constants.AppConstants;
import app.example.collagesoftware.Constants.SharedPreferencesName;
import app.example.collagesoftware.adapter.CustomClassSpinnerAdapter;
import app.example.collagesoftware.adapter.CustomDepartmentSpinnerAdapter;
import app.example.collagesoftware.adapter.CustomDivisionSpinnerAdapter;
import app.example.collagesoftware.adapter.CustomSubjectSpinnerAdapter;
import app.example.collagesoftware.customviews.ProgressDialog;
import app.example.collagesoftware.model.AddNoticeBoardResponse;
import app.example.collagesoftware.model.ClassClass;
import app.example.collagesoftware.model.DepartmentClass;
import app.example.collagesoftware.model.DivisionClass;
import app.example.collagesoftware.model.SelectSpinnerResponse;
import app.example.collagesoftware.model.SubjectClass;
import app.example.collagesoftware.retrofit.RestClient;
import app.example.collagesoftware.utils.CircleTransform;
import app.example.collagesoftware.utils.CommonUtil;
import app.example.collagesoftware.utils.ImageChooser;
import app.example.collagesoftware.utils.InternetConnectionStatus;
import app.example.collagesoftware.utils.PermissionUtil;
import app.example.collagesoftware.utils.Prefs;

import com.google.gson.Gson;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.io.File;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.mime.TypedFile;

/**
 * The activity is itself the listener for clicks, spinner selections and chooser results, so
 * onClick and onItemSelected branch on the view id instead of using a separate listener object per
 * view.
 */
public class NoticeboardActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemSelectedListener,SharedPreferencesName, ImageChooser.ImageChooserListener {
    private TextView tvHeaderTitle,tvendDate;
    private ImageView ivBackButton,IvHome,IvMywall;
    private ImageChooser imageChooser;
    private RelativeLayout mLayout;
    /**
     * Chosen attachment. It stays null until loadImage or loadFile sets it, and
     * validateForStudentView and validateForm both refuse to continue while it is null; a later
     * choice replaces an earlier one.
     */
    private File mFile;
    private EditText etTitle, etDesc;
    private Button btnAdd, btnAddattatchment ,teacherbtnView,studentbtnView;
    private Map<String, TypedFile> images;
    private LinearLayout mainLayout, llforstudent, llendDate;
    private Spinner departmentSpinner, classSpinner, divisionSpinner, subjectSpinner, noticeforspinner;
    /**
     * Text of the row picked in noticeforspinner, taken from noticeForOptions and sent unchanged
     * as notice_type.
     */
    private String noticefor;
    private TextView tvDepartment,tvCollegeName, tvClass, tvDivision, tvSubject;
    private LinearLayout llSpinnerMain;
    /**
     * The ids start at "0" to match the placeholder rows, so an untouched spinner fails
     * validation. selectedendDate stays null until showendDate sets it in yyyy-MM-dd form.
     */
    private String selecteddepartmentId = "0", selectedclassid = "0", selecteddivisionid = "0", noticestring, selectedsubjectid = "0",selectedendDate;
    //Adapters
    private CustomDepartmentSpinnerAdapter mDepartmentSpinnerAdapter;
    /**
     * Backs departmentSpinner. After loading, index 0 holds the placeholder row, so spinner
     * positions map one to one onto this list; the class, division and subject lists below follow
     * the same layout.
     */
    private ArrayList<DepartmentClass> mDepartmentArrayList;

    private CustomClassSpinnerAdapter mClassSpinnerAdapter;
    private ArrayList<ClassClass> mClassArrayList;

    private CustomDivisionSpinnerAdapter mDivisionSpinnerAdapter;
    private ArrayList<DivisionClass> mDivisionArrayList;

    private CustomSubjectSpinnerAdapter mSubjectSpinnerAdapter;
    private ArrayList<SubjectClass> mSubjectArrayList;
    /**
     * Kept as a field so showEndDateDialog can tell whether a picker is already on screen and
     * avoid opening a second one.
     */
    private DatePickerDialog mDatePicker;
    /**
     * Compared in initView with the stored user type id; any other value leaves both the teacher
     * and the student controls at their layout defaults.
     */
    private int Teacher_id=3;
    private int Student_id=4;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView must run after setContentView, because every findViewById call in it needs the
        // inflated layout.
        setContentView(R.layout.activity_noticeboard);
        initView();
    }

    private void initView() {
        images = new HashMap<String, TypedFile>();
        // The chooser is given this activity; onActivityResult later passes results back to its
        // managers.
        imageChooser = new ImageChooser(this);

        ivBackButton = (ImageView) findViewById(R.id.ivBackButton);
        tvHeaderTitle = (TextView) findViewById(R.id.tvvHeaderTitle);
        etTitle = (EditText) findViewById(R.id.etTitle);
        etDesc = (EditText) findViewById(R.id.etDesc);
        btnAddattatchment = (Button) findViewById(R.id.btnAddattatchment);
        mLayout = (RelativeLayout) findViewById(R.id.mLayout);
        //Depand onuser type----
        mainLayout = (LinearLayout) findViewById(R.id.mainLayout);
        studentbtnView = (Button) findViewById(R.id.studentbtnView);


        tvendDate=(TextView)findViewById(R.id.tvendDate);
        llendDate=(LinearLayout)findViewById(R.id.llendDate);

        tvDepartment = (TextView) findViewById(R.id.tvDepartment);
        departmentSpinner = (Spinner) findViewById(R.id.departmentSpinner);

        tvClass = (TextView) findViewById(R.id.tvClass);
        classSpinner = (Spinner) findViewById(R.id.classSpinner);

        tvDivision = (TextView) findViewById(R.id.tvDivision);
        divisionSpinner = (Spinner) findViewById(R.id.divisionSpinner);

        tvSubject = (TextView) findViewById(R.id.tvSubject);
        subjectSpinner = (Spinner) findViewById(R.id.subjectSpinner);

        btnAdd = (Button) findViewById(R.id.btnAdd);
        teacherbtnView=(Button)findViewById(R.id.teacherbtnView);

        tvHeaderTitle.setText(getResources().getString(R.string.noticeboard));
        ivBackButton.setVisibility(View.VISIBLE);

        ivBackButton.setOnClickListener(this);
        btnAdd.setOnClickListener(this);

        teacherbtnView.setOnClickListener(this);
        btnAddattatchment.setOnClickListener(this);
        tvendDate.setOnClickListener(this);
        studentbtnView.setOnClickListener(this);
        tvDepartment.setOnClickListener(this);
        departmentSpinner.setOnItemSelectedListener(this);

        tvSubject.setOnClickListener(this);
        subjectSpinner.setOnItemSelectedListener(this);

        tvClass.setOnClickListener(this);
        classSpinner.setOnItemSelectedListener(this);

        tvDivision.setOnClickListener(this);
        divisionSpinner.setOnItemSelectedListener(this);




        // The stored getUser_type_id must be a numeric string, because Integer.parseInt throws on
        // the empty default or on any non-numeric text. For teachers, the end date row, the main
        // compose layout and the teacher view button are shown.
        if(Teacher_id ==Integer.parseInt(Prefs.with(this).getString("getUser_type_id", ""))){
            llendDate.setVisibility(View.VISIBLE);
            mainLayout.setVisibility(View.VISIBLE);
            teacherbtnView.setVisibility(View.VISIBLE);

        }else if(Student_id ==Integer.parseInt(Prefs.with(this).getString("getUser_type_id", ""))){
            // For students, only the view button is made visible here.
            studentbtnView.setVisibility(View.VISIBLE);


        }

        tvCollegeName = (TextView) findViewById(R.id.tvCollegeName);
        tvCollegeName.setText(Prefs.with(this).getString("school_name", ""));
        IvMywall=(ImageView)findViewById(R.id.IvMywall);
        IvHome=(ImageView)findViewById(R.id.IvHome);
        IvMywall.setOnClickListener(this);
        IvHome.setOnClickListener(this);
        noticeforspinner=(Spinner)findViewById(R.id.noticeforspinner);
        // A plain ArrayAdapter over noticeForOptions, so getItemAtPosition in onItemSelected
        // returns those same array elements.
        ArrayAdapter aa = new ArrayAdapter(this,android.R.layout.simple_spinner_item,noticeForOptions);
        aa.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        //Setting the ArrayAdapter data on the Spinner
        noticeforspinner.setAdapter(aa);
        noticeforspinner.setOnItemSelectedListener(this);
        // Runs last, after every spinner already has its listener, so the adapters it installs
        // report selections to onItemSelected.
        apiCallForAllSpinner();
    }
    /**
     * Index 0 is the prompt row that validateForm rejects; the other three strings are sent as
     * they are as notice_type.
     */
    String noticeForOptions[] = { "Select Send to","All","Student","Teachers"};


//    All Spinner-------------


    private void apiCallForAllSpinner() {
        // The progress dialog is dismissed first in both callbacks, so it closes whether the
        // request succeeds or fails.
        ProgressDialog.showProgressDialog(this, getResources().getString(R.string.loading));
        // Sends the stored user id and school id; the reply arrives as a raw JSON string and is
        // parsed with Gson in success.
        RestClient.getWebServices().getAllSpinner(Prefs.with(this).getString("USER_ID", ""),
                Prefs.with(this).getString("school_id", ""),
                new Callback<String>() {
                    @Override
                    public void success(String s, Response response) {
                        ProgressDialog.dismissProgressDialog();
                        SelectSpinnerResponse selectSpinnerResponse = new Gson().fromJson(s, SelectSpinnerResponse.class);
                        // When the result carries an errors object, its message is shown and no
                        // spinner gets an adapter, so all selected ids stay "0" and both
                        // validators keep failing.
                        if (selectSpinnerResponse.getResult().getErrors() != null) {
                            CommonUtil.showSingleButtonPopup(NoticeboardActivity.this, selectSpinnerResponse.getResult().getErrors().getErrorMessage());
                        } else {
//                            subject
                            mSubjectArrayList = new ArrayList();
                            mSubjectArrayList = selectSpinnerResponse.getResult().getSubjectClass();
                            // A placeholder with id "0" is inserted at index 0 of the list from
                            // the response, shifting the server rows to positions 1 and up. The
                            // same is done for departments, divisions and classes below.
                            SubjectClass modal = new SubjectClass("0", getResources().getString(R.string.select_subject));
                            mSubjectArrayList.add(0, modal);
                            mSubjectSpinnerAdapter = new CustomSubjectSpinnerAdapter(NoticeboardActivity.this, mSubjectArrayList);
                            subjectSpinner.setAdapter(mSubjectSpinnerAdapter);


                            //                            department
                            mDepartmentArrayList = new ArrayList();
                            mDepartmentArrayList = selectSpinnerResponse.getResult().geDepartmentClass();
                            DepartmentClass modal1 = new DepartmentClass("0", getResources().getString(R.string.select_department));
                            mDepartmentArrayList.add(0, modal1);
                            mDepartmentSpinnerAdapter = new CustomDepartmentSpinnerAdapter(NoticeboardActivity.this, mDepartmentArrayList);
                            departmentSpinner.setAdapter(mDepartmentSpinnerAdapter);


//                            division
                            mDivisionArrayList = new ArrayList();
                            mDivisionArrayList = selectSpinnerResponse.getResult().getDivisionClass();
                            DivisionClass modal2 = new DivisionClass("0", getResources().getString(R.string.select_division));
                            mDivisionArrayList.add(0, modal2);
                            mDivisionSpinnerAdapter = new CustomDivisionSpinnerAdapter(NoticeboardActivity.this, mDivisionArrayList);
                            divisionSpinner.setAdapter(mDivisionSpinnerAdapter);


//                            class
                            mClassArrayList = new ArrayList();
                            mClassArrayList = selectSpinnerResponse.getResult().getClassClass();
                            ClassClass modal3 = new ClassClass("0", getResources().getString(R.string.select_class));
                            mClassArrayList.add(0, modal3);
                            mClassSpinnerAdapter = new CustomClassSpinnerAdapter(NoticeboardActivity.this, mClassArrayList);
                            classSpinner.setAdapter(mClassSpinnerAdapter);


                        }

                    }

                    @Override
                    public void failure(RetrofitError error) {
                        ProgressDialog.dismissProgressDialog();
                        CommonUtil.showRetrofitError(NoticeboardActivity.this, error);
                    }
                });
    }
//----end all spinner------------

    @Override
    public void onClick(View v) {
        // Shared by the two view cases, which each fill it with the current department, class and
        // division ids.
        Bundle bundle;
        switch (v.getId()) {
            case R.id.IvHome:
                // CLEAR_TASK together with NEW_TASK empties the current task, so HomeActivity
                // becomes its only activity and Back does not return here.
                Intent intenthome = new Intent(this, HomeActivity.class);
                intenthome.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                        Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intenthome);
                break;
            case R.id.IvMywall:
                Intent intentmywall = new Intent(this, MyViewDocumentActivity.class);
                startActivity(intentmywall);
                break;

            case R.id.btnAdd:
                // The request starts only after every required field passes, so the server never
                // receives the "0" placeholders or an empty title.
                if (validateForm()) {
                    apiCallForAddNoticeboard();
                }
                break;
            case R.id.btnAddattatchment:
                // From API level M (23), the read storage, write storage and camera permissions
                // are all checked at run time, and any missing one sends the flow to a permission
                // request. Below that level, the chooser opens directly.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && ((ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)
                        || (ActivityCompat.checkSelfPermission(NoticeboardActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)
                        || (ActivityCompat.checkSelfPermission(NoticeboardActivity.this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED))) {
                    // The chooser is not opened here; onRequestPermissionsResult opens it once the
                    // user grants the request.
                    CommonUtil.requestMarshMallowPermission(NoticeboardActivity.this, mLayout);
                } else {
                    imageChooser.selectImage();
                }
                break;
            case R.id.ivBackButton:
                finish();
                break;
            case R.id.studentbtnView:
                // The student path needs department, class, division and an attached file before
                // it opens the list with those three ids.
                if(validateForStudentView()) {
                    bundle = new Bundle();
                    bundle.putString("department_id", selecteddepartmentId.toString());
                    bundle.putString("class_id", selectedclassid.toString());
                    bundle.putString("division_id", selecteddivisionid.toString());
                    Intent intent = new Intent(NoticeboardActivity.this, ViewNoticeboardActivity.class).putExtras(bundle);
                    startActivity(intent);
                }
                break;
            case R.id.teacherbtnView:
                // The teacher path checks only connectivity and passes whatever ids are currently
                // selected, which may still be "0". When offline, nothing happens and no message
                // is shown.
                if (InternetConnectionStatus.getInstance(NoticeboardActivity.this).isOnline()) {
                    bundle = new Bundle();
                    bundle.putString("department_id", selecteddepartmentId.toString());
                    bundle.putString("class_id", selectedclassid.toString());
                    bundle.putString("division_id", selecteddivisionid.toString());
                    Intent intent = new Intent(NoticeboardActivity.this, ViewNoticeboardActivity.class).putExtras(bundle);
                    startActivity(intent);
                }
                break;
            case R.id.tvClass:
                // The label only opens its spinner's dropdown; the choice itself arrives in
                // onItemSelected.
                classSpinner.performClick();
                break;
            case R.id.tvDepartment:
                departmentSpinner.performClick();
                break;
            case R.id.tvDivision:
                divisionSpinner.performClick();
                break;
            case R.id.tvSubject:
                subjectSpinner.performClick();
                break;
            case R.id.tvendDate:
                showEndDateDialog();
                break;
            default:
                break;
        }
    }

    /**
     * Checks run in order and stop at the first failure. For example, with a department chosen but
     * class still "0", the class popup shows and neither division nor the file is checked.
     */
    private boolean validateForStudentView() {
        if (selecteddepartmentId.equalsIgnoreCase("0")) {
            CommonUtil.showSingleButtonPopup(NoticeboardActivity.this, getResources().getString(R.string.please_select_department));
            return false;
        }  if (selectedclassid.equalsIgnoreCase("0")) {
            CommonUtil.showSingleButtonPopup(NoticeboardActivity.this, getResources().getString(R.string.please_select_class));
            return false;
        }   if(selecteddivisionid.equalsIgnoreCase("0")){
            CommonUtil.showSingleButtonPopup(NoticeboardActivity.this, getResources().getString(R.string.please_select_division));
            return false;
        }
        else if (mFile==null) {
            CommonUtil.showSingleButtonPopup(NoticeboardActivity.this, getResources().getString(R.string.please_attach_file));
            return false;
        }

        return true;
    }

    private void showEndDateDialog() {
        Calendar calendar = Calendar.getInstance();

        try {
            // current_date is expected as "yyyy-MM-dd HH:mm:ss". If it fails to parse, including
            // the empty default, the exception is caught and the calendar keeps the device's
            // current time.
            calendar.setTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(Prefs.with(this).getString("current_date", "")));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        int yy = calendar.get(Calendar.YEAR);
        int mm = calendar.get(Calendar.MONTH);
        int dd = calendar.get(Calendar.DAY_OF_MONTH);

        // A new picker is built only when none exists or the previous one has closed, so repeated
        // taps do not stack dialogs.
        if (mDatePicker == null || !mDatePicker.isShowing()) {
            mDatePicker = new DatePickerDialog(NoticeboardActivity.this, R.style.DialogTheme, new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                    showendDate(year, monthOfYear, dayOfMonth);
                }
            }, yy, mm, dd);

            // The minimum is set 10000 ms (10 seconds) before the base time, so the base day
            // itself stays selectable.
            mDatePicker.getDatePicker().setMinDate(calendar.getTimeInMillis() - 10000);
            // This changes the same calendar, so it must come after setMinDate has read it. The
            // latest selectable date is the base plus 90 days.
            calendar.add(Calendar.DATE, 90);
            Date date = calendar.getTime();
            long toDate = date.getTime();
            mDatePicker.getDatePicker().setMaxDate(toDate);
            mDatePicker.setTitle("");
            mDatePicker.show();
        }
    }
    /**
     * Month arrives zero-based and is shifted by one; both parts are padded to two digits. For
     * example, month index 2 and day 5 give the label "05/03/<year>" and the value "<year>-03-05".
     */
    private void showendDate(int year, int month, int day) {
        final DecimalFormat mFormat = new DecimalFormat("00");
        String newMonth = mFormat.format(month + 1);
        String newDay = mFormat.format(day);
        tvendDate.setText(new StringBuilder().append(newDay).append("/").append(newMonth).append("/").append(year));
        // The server gets yyyy-MM-dd, while the label shows dd/MM/yyyy. validateForm checks the
        // label, which only this method fills.
        selectedendDate = year + "-" + newMonth + "-" + newDay;
    }
    private void apiCallForAddNoticeboard() {
        ProgressDialog.showProgressDialog(this, "");
        // The values mix Strings and a TypedFile, so the map is typed to Object.
        HashMap<String, Object> stringStringMap = new HashMap<String, Object>();
        stringStringMap.put("user_id", Prefs.with(this).getString("USER_ID", ""));
        stringStringMap.put("school_id", Prefs.with(this).getString("school_id", ""));
        stringStringMap.put("user_type_id", Prefs.with(this).getString("getUser_type_id", ""));
        stringStringMap.put("title", etTitle.getText().toString());
        stringStringMap.put("description", etDesc.getText().toString());
        stringStringMap.put("department_id", selecteddepartmentId);
        stringStringMap.put("class_id", selectedclassid);
        stringStringMap.put("division_id", selecteddivisionid);
        stringStringMap.put("subject_id", selectedsubjectid);
        stringStringMap.put("end_date", selectedendDate);
        // notice_type is the chosen display text from the noticeForOptions array.
        stringStringMap.put("notice_type", noticefor);
        // When this is reached from btnAdd, validateForm has already ensured mFile is set; the
        // file is sent as application/octet-stream whatever its real type.
        if (mFile != null) {
            stringStringMap.put("file", new TypedFile("application/octet-stream", mFile));
        }


        ProgressDialog.showProgressDialog(this, getResources().getString(R.string.loading));
        // The whole map, including the file part, goes to addNoticeBoard, and the reply is handled
        // in the callback below.
        RestClient.getWebServices().addNoticeBoard( stringStringMap,new Callback<String>() {
            @Override
            public void success(String s, retrofit.client.Response response) {
                ProgressDialog.dismissProgressDialog();
                AddNoticeBoardResponse addinNoticeResponse = new Gson().fromJson(s, AddNoticeBoardResponse.class);
                if (addinNoticeResponse.getResult().getErrors() != null) {
                    addinNoticeResponse.getResult().getErrors();
                    CommonUtil.showSingleButtonPopup(NoticeboardActivity.this, addinNoticeResponse.getResult().getErrors().getErrorMessage());
                } else {

                    // On success, the notice list opens with the same three ids plus subject_id,
                    // which the view buttons do not pass. This activity stays on the stack beneath
                    // it.
                    Bundle bundle = new Bundle();
                    bundle.putString("department_id", selecteddepartmentId.toString());
                    bundle.putString("class_id", selectedclassid.toString());
                    bundle.putString("division_id", selecteddivisionid.toString());
                    bundle.putString("subject_id", selectedsubjectid.toString());
                    Intent intent = new Intent(NoticeboardActivity.this, ViewNoticeboardActivity.class).putExtras(bundle);
                    startActivity(intent);

                }

            }

            @Override
            public void failure(RetrofitError error) {
                ProgressDialog.dismissProgressDialog();
                CommonUtil.showRetrofitError(NoticeboardActivity.this, error);
            }
        });

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only results for the request code used by CommonUtil.requestMarshMallowPermission are
        // handled. If every result is granted, the chooser opens right away; otherwise an
        // indefinite Snackbar explains why.
        if (requestCode == AppConstants.PERMISSION_REQUEST_CODE_CAMERA_READ_WRITE) {
            // Request for camera permission.
            if (PermissionUtil.verifyPermissions(grantResults)) {
                // All required permissions have been granted.

                imageChooser.selectImage();

            } else {

                // Display a SnackBar with a button to open the app settings.
                Snackbar.make(mLayout, R.string.camera_read_write_permission_msg,
                        Snackbar.LENGTH_INDEFINITE).setAction(R.string.action_settings, new View.OnClickListener() {
                    // The action leads to the app's settings screen, where the user can grant the
                    // permissions by hand.
                    @Override
                    public void onClick(View view) {
                        // Open the app's details screen in settings.
                        CommonUtil.startInstalledAppDetailsActivity(NoticeboardActivity.this);

                    }
                }).show();
            }
        }
    }

    /**
     * mFile is built from the second argument, selectedImageURI, not from selectedImagePath.
     */
    public void loadImage(String selectedImagePath, String selectedImageURI) {
        RequestCreator load = Picasso.with(this).load(Uri.fromFile(new File(selectedImagePath)));
        load.transform(new CircleTransform()).placeholder(R.drawable.user_placeholder);
        mFile = new File(selectedImageURI);
    }

    /**
     * Documents are handled like images: mFile comes from selectedImageURI and replaces any
     * earlier choice.
     */
    public void loadFile(String selectedImagePath, String selectedImageURI) {
        RequestCreator load = Picasso.with(this).load(Uri.fromFile(new File(selectedImagePath)));
        load.transform(new CircleTransform()).placeholder(R.drawable.user_placeholder);

        mFile = new File(selectedImageURI);

    }







    /**
     * Order: notice-for, department, class, division, title, description, end date, file; the
     * first failure stops the check. For example, with everything chosen but an all-space title,
     * trim makes it empty and the title field shows its error.
     */
    private boolean validateForm() {
        // This compares references, not text. It matches because noticefor holds the same String
        // object taken from the noticeForOptions array through the adapter, so the check depends on
        // noticefor being set only from that array.
        if (noticefor == "Select Send to") {
            CommonUtil.showSingleButtonPopup(NoticeboardActivity.this, getResources().getString(R.string.please_select_notice_for));
            return false;
        }
        if (selecteddepartmentId.equalsIgnoreCase("0")) {
            CommonUtil.showSingleButtonPopup(NoticeboardActivity.this, getResources().getString(R.string.please_select_department));
            return false;
        }
        if (selectedclassid.equalsIgnoreCase("0")) {
            CommonUtil.showSingleButtonPopup(NoticeboardActivity.this, getResources().getString(R.string.please_select_class));
            return false;
        }
        if (selecteddivisionid.equalsIgnoreCase("0")) {
            CommonUtil.showSingleButtonPopup(NoticeboardActivity.this, getResources().getString(R.string.please_select_division));
            return false;
        }


        // Title and description errors are shown on the field itself and focus it, while the other
        // failures use a popup.
        if (etTitle.getText().toString().trim().isEmpty()) {
            etTitle.setError(getResources().getString(R.string.please_enter_title));
            etTitle.requestFocus();

            return false;
        } else if (etDesc.getText().toString().trim().isEmpty()) {
            etDesc.setError(getResources().getString(R.string.please_enter_description));
            etDesc.requestFocus();

            return false;
        }else if (tvendDate.getText().toString().trim().isEmpty()) {
            CommonUtil.showSingleButtonPopup(NoticeboardActivity.this, getResources().getString(R.string.please_select_date));
            return false;
        } else if (mFile==null) {
            CommonUtil.showSingleButtonPopup(NoticeboardActivity.this, getResources().getString(R.string.please_attach_file));
            return false;
        }


        return true;
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // A success toast is shown before routing, and the chooser reads the result afterwards.
        if (resultCode == RESULT_OK) {
            Toast.makeText(this, R.string.file_added_successfully, Toast.LENGTH_SHORT).show();
            // 291 and 294 come from the image chooser, 500 from the document chooser
            if (requestCode == ImageChooser.REQUEST_CAPTURE_PICTURE || requestCode == ImageChooser.REQUEST_PICK_PICTURE) {
                // Each manager is rebuilt if it is null before submit, because calling submit on a
                // null manager would throw.
                if (imageChooser.imageChooserManager == null) {
                    imageChooser.reinitializeImageChooser();
                }
                imageChooser.imageChooserManager.submit(requestCode, intent);
            } else if (requestCode == ImageChooser.REQUEST_PICK_FILE) {
                if (imageChooser.fileChooserManager == null) {
                    imageChooser.reinitializeDocumentChooser();
                }
                imageChooser.fileChooserManager.submit(requestCode, intent);
            }
        } else {
            // A cancelled or failed pick leaves mFile as it was.
            Toast.makeText(this, "File Not Added", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        // One handler serves all five spinners, picking the target field by the spinner's id.
        Spinner spinner = (Spinner) adapterView;
        if (spinner.getId() == R.id.departmentSpinner) {
            // Position indexes the list the adapter was built from, so each list and its adapter
            // must stay in step. Index 0 is the "0" placeholder.
            selecteddepartmentId = mDepartmentArrayList.get(position).getDepartmentId();
            tvDepartment.setText(mDepartmentArrayList.get(position).getDepartmentName());


        } else if (spinner.getId() == R.id.classSpinner) {
            selectedclassid = mClassArrayList.get(position).getClassId();
            tvClass.setText(mClassArrayList.get(position).getClassName());

        } else if (spinner.getId() == R.id.divisionSpinner) {
            selecteddivisionid = mDivisionArrayList.get(position).getDivisionId();
            tvDivision.setText(mDivisionArrayList.get(position).getDivisionName());

        } else if (spinner.getId() == R.id.subjectSpinner) {
            // The subject is never validated, so it can be sent as "0".
            selectedsubjectid = mSubjectArrayList.get(position).getSubjectId();
            tvSubject.setText(mSubjectArrayList.get(position).getSubjectName());
        } else if (spinner.getId() == R.id.noticeforspinner) {

            // Stores the chosen array string itself, which validateForm and the request both rely
            // on.
            noticefor=adapterView.getItemAtPosition(position).toString();
        }

    }

    /**
     * Nothing is reset here, so the last selected ids stay in place.
     */
    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }

    /**
     * Empty override with no effect on this screen.
     */
    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
    }


}
