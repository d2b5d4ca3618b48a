/*
 * Lets a teacher post a notice board entry, and lets a student or teacher pick a department, class
 * and division to view notices, with controls shown by the user type stored in Prefs. initView
 * binds views and listeners, then apiCallForAllSpinner fills three spinners. onItemSelected copies
 * each spinner's choice into the selected id fields that the view buttons and the add request
 * read. The end date comes from a date dialog and the optional attachment from ImageChooser after
 * a runtime permission check, and apiCallForAddNoticeboard sends the text, ids, date and file
 * together. Both network calls show a progress dialog that their success and failure callbacks
 * dismiss.
 */
package app.example.collagesoftware.Student;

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
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import app.example.collagesoftware.BaseActivity;
import app.example.collagesoftware.Constants.AppConstants;
import app.example.collagesoftware.Constants.SharedPreferencesName;
import app.example.collagesoftware.HomeActivity;
import app.example.collagesoftware.MyViewDocumentActivity;
import app.example.collagesoftware.R;
import app.example.collagesoftware.ViewNoticeboardActivity;
import app.example.collagesoftware.adapter.CustomClassSpinnerAdapter;
import app.example.collagesoftware.adapter.CustomDepartmentSpinnerAdapter;
import app.example.collagesoftware.adapter.CustomDivisionSpinnerAdapter;
import app.example.collagesoftware.customviews.ProgressDialog;
import app.example.collagesoftware.model.AddNoticeBoardResponse;
import app.example.collagesoftware.model.ClassClass;
import app.example.collagesoftware.model.DepartmentClass;
import app.example.collagesoftware.model.DivisionClass;
import app.example.collagesoftware.model.SelectSpinnerResponse;
import app.example.collagesoftware.retrofit.RestClient;
import app.example.collagesoftware.utils.CircleTransform;
import app.example.collagesoftware.utils.CommonUtil;
import app.example.collagesoftware.utils.ImageChooser;
import app.example.collagesoftware.utils.InternetConnectionStatus;
import app.example.collagesoftware.utils.PermissionUtil;
import app.example.collagesoftware.utils.Prefs;

import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.mime.TypedFile;

/**
 * Acts as its own click, spinner-selection and image-chooser listener, so taps and selections from
 * every view land in onClick or onItemSelected below and are told apart by view id.
 */
public class StudentNoticeActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemSelectedListener, SharedPreferencesName, ImageChooser.ImageChooserListener {


    private Button btnAddattatchment, btnAdd, studentbtnView, teacherbtnView;
    private RelativeLayout mLayout;
    private ImageView ivBackButton, IvMywall, IvHome;
    private TextView tvHeaderTitle;
    private EditText etTitle, etDesc;
    /**
     * Kept as a field so a second tap on the date label while the dialog is open does not stack
     * another dialog; see showEndDateDialog.
     */
    private DatePickerDialog mDatePicker;
    private TextView tvendDate;
    private LinearLayout llendDate, llforstudent;


    private Spinner departmentSpinner, classSpinner, divisionSpinner;
    private TextView tvDepartment, tvClass, tvDivision;

    private ImageChooser imageChooser;
    private Map<String, TypedFile> images;
    /**
     * Attachment set by loadImage or loadFile. It stays set after a send, so later adds reuse it
     * until another file is chosen.
     */
    private File mFile;
    /**
     * Ids start at "0", the same id the spinner placeholders carry, so validation treats "nothing
     * loaded yet" and "placeholder chosen" alike. selectedendDate stays null until a date is
     * picked and is then held in yyyy-MM-dd form.
     */
    private String selectedendDate, selecteddepartmentId = "0", selecteddivisionid = "0", selectedclassid = "0";
    private LinearLayout mainLayout;
    private TextView tvCollegeName;


    /**
     * Each list backs its spinner by position: index 0 is the inserted placeholder and the rest
     * come from the server, so onItemSelected reads the id at the selected position directly.
     */
    private ArrayList<DepartmentClass> mDepartmentArrayList;
    private CustomDepartmentSpinnerAdapter mDepartmentSpinnerAdapter;
    private ArrayList<DivisionClass> mDivisionArrayList;
    private CustomDivisionSpinnerAdapter mDivisionSpinnerAdapter;
    private ArrayList<ClassClass> mClassArrayList;
    private CustomClassSpinnerAdapter mClassSpinnerAdapter;

    /**
     * User type values compared with the stored getUser_type_id in initView; a user of any other
     * type gets neither the teacher form nor the student view button.
     */
    private int Teacher_id = 3, Student_id = 4;

    /**
     * All view lookups and the spinner request run from initView, so the layout must be set before
     * it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_student_notice);
        initView();
    }

    private void initView() {
        images = new HashMap<String, TypedFile>();
        imageChooser = new ImageChooser(this);
        ivBackButton = (ImageView) findViewById(R.id.ivBackButton);
        tvHeaderTitle = (TextView) findViewById(R.id.tvvHeaderTitle);
        etTitle = (EditText) findViewById(R.id.etTitle);
        etDesc = (EditText) findViewById(R.id.etDesc);
        btnAddattatchment = (Button) findViewById(R.id.btnAddattatchment);
        mLayout = (RelativeLayout) findViewById(R.id.mLayout);
        mainLayout = (LinearLayout) findViewById(R.id.mainLayout);
        studentbtnView = (Button) findViewById(R.id.studentbtnView);
        tvendDate = (TextView) findViewById(R.id.tvendDate);
        llendDate = (LinearLayout) findViewById(R.id.llendDate);
        tvDepartment = (TextView) findViewById(R.id.tvDepartment);
        departmentSpinner = (Spinner) findViewById(R.id.departmentSpinner);

        tvClass = (TextView) findViewById(R.id.tvClass);
        classSpinner = (Spinner) findViewById(R.id.classSpinner);

        tvDivision = (TextView) findViewById(R.id.tvDivision);
        divisionSpinner = (Spinner) findViewById(R.id.divisionSpinner);


        btnAdd = (Button) findViewById(R.id.btnAdd);
        teacherbtnView = (Button) findViewById(R.id.teacherbtnView);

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

        tvClass.setOnClickListener(this);
        classSpinner.setOnItemSelectedListener(this);

        tvDivision.setOnClickListener(this);
        divisionSpinner.setOnItemSelectedListener(this);
        // A teacher (3) sees the end date row, the main form and the teacher view button; a
        // student (4) sees only the student view button. The stored type id is read and parsed
        // separately in each branch.
        if (Teacher_id == Integer.parseInt(Prefs.with(this).getString("getUser_type_id", ""))) {
            llendDate.setVisibility(View.VISIBLE);
            mainLayout.setVisibility(View.VISIBLE);
            teacherbtnView.setVisibility(View.VISIBLE);

        } else if (Student_id == Integer.parseInt(Prefs.with(this).getString("getUser_type_id", ""))) {
            studentbtnView.setVisibility(View.VISIBLE);
        }
        tvCollegeName = (TextView) findViewById(R.id.tvCollegeName);
        tvCollegeName.setText(Prefs.with(this).getString("school_name", ""));
        IvMywall = (ImageView) findViewById(R.id.IvMywall);
        IvHome = (ImageView) findViewById(R.id.IvHome);

        IvMywall.setOnClickListener(this);
        IvHome.setOnClickListener(this);
        // The selected ids stay at the placeholder "0" until this call has filled the adapters and
        // onItemSelected has run for each spinner.
        apiCallForAllSpinner();
    }

    /**
     * Fetches departments, divisions and classes in one call keyed by the stored user and school
     * ids. On success each list gets a placeholder with id "0" at index 0 before it is set on its
     * spinner. Setting an adapter makes the spinner select position 0, which runs onItemSelected
     * and writes "0" and the prompt text into the matching field and label.
     */
    private void apiCallForAllSpinner() {
        ProgressDialog.showProgressDialog(this, getResources().getString(R.string.loading));
        RestClient.getWebServices().getAllSpinner(Prefs.with(this).getString("USER_ID", ""), Prefs.with(this).getString("school_id", ""), new Callback<String>() {
            @Override
            public void success(String data, Response response) {
                ProgressDialog.dismissProgressDialog();
                SelectSpinnerResponse selectSpinnerResponse = new Gson().fromJson(data, SelectSpinnerResponse.class);
                // A non-null errors object means the server refused the request. Its message is
                // shown and no adapters are set, so all ids stay "0".
                if (selectSpinnerResponse.getResult().getErrors() != null) {
                    CommonUtil.showSingleButtonPopup(StudentNoticeActivity.this, selectSpinnerResponse.getResult().getErrors().getErrorMessage());
                } else {
                    mDepartmentArrayList = new ArrayList<DepartmentClass>();
                    mDepartmentArrayList = selectSpinnerResponse.getResult().geDepartmentClass();
                    // Choosing this placeholder later sets selecteddepartmentId back to "0", which
                    // validateForStudentView rejects; the division and class placeholders below
                    // work the same way.
                    mDepartmentArrayList.add(0, new DepartmentClass("0", getResources().getString(R.string.select_department)));
                    mDepartmentSpinnerAdapter = new CustomDepartmentSpinnerAdapter(StudentNoticeActivity.this, mDepartmentArrayList);
                    departmentSpinner.setAdapter(mDepartmentSpinnerAdapter);


                    mDivisionArrayList = new ArrayList<DivisionClass>();
                    mDivisionArrayList = selectSpinnerResponse.getResult().getDivisionClass();
                    mDivisionArrayList.add(0, new DivisionClass("0", getResources().getString(R.string.select_division)));
                    mDivisionSpinnerAdapter = new CustomDivisionSpinnerAdapter(StudentNoticeActivity.this, mDivisionArrayList);
                    divisionSpinner.setAdapter(mDivisionSpinnerAdapter);

                    mClassArrayList = new ArrayList<ClassClass>();
                    mClassArrayList = selectSpinnerResponse.getResult().getClassClass();
                    mClassArrayList.add(0, new ClassClass("0", getResources().getString(R.string.select_class)));
                    mClassSpinnerAdapter = new CustomClassSpinnerAdapter(StudentNoticeActivity.this, mClassArrayList);
                    classSpinner.setAdapter(mClassSpinnerAdapter);

                }
            }

            @Override
            public void failure(RetrofitError error) {
                ProgressDialog.dismissProgressDialog();
                CommonUtil.showRetrofitError(StudentNoticeActivity.this, error);
            }
        });
    }

    @Override
    public void onClick(View v) {
        Bundle bundle;
        switch (v.getId()) {
            case R.id.IvHome:
                Intent i = new Intent(this, HomeActivity.class);
                // Clearing the task leaves HomeActivity as the only activity, so pressing back
                // from home does not return here.
                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(i);
                break;
            case R.id.IvMywall:
                startActivity(new Intent(this, MyViewDocumentActivity.class));
                break;
            case R.id.btnAdd:
                // Only the text fields and the date label are checked before sending; the spinner
                // ids go out as they stand, "0" included.
                if (validateForm()) {
                    apiCallForAddNoticeboard();
                }

                break;

            case R.id.btnAddattatchment:
                // On API 23 and up the picker opens only when read storage, write storage and
                // camera are all granted. If any one is missing, permission is requested instead
                // and onRequestPermissionsResult opens the picker once it is granted. Below API 23
                // the picker opens directly.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED || ActivityCompat.checkSelfPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED || ActivityCompat.checkSelfPermission(this, android.Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED)) {
                    CommonUtil.requestMarshMallowPermission(this, mLayout);
                } else {
                    imageChooser.selectImage();
                }
                break;

            case R.id.ivBackButton:
                finish();
                break;

            case R.id.studentbtnView:
                // Students must pick all three. The ids travel as strings under department_id,
                // class_id and division_id, the same keys used after a successful add.
                if (validateForStudentView()) {
                    bundle = new Bundle();
                    bundle.putString("department_id", selecteddepartmentId.toString());
                    bundle.putString("class_id", selectedclassid.toString());
                    bundle.putString("division_id", selecteddivisionid.toString());
                    startActivity(new Intent(StudentNoticeActivity.this, ViewNoticeboardActivity.class).putExtras(bundle));
                }
                break;

            case R.id.teacherbtnView:


                // Teachers skip the selection check, so "0" ids can be passed on. When offline,
                // nothing happens on this tap.
                if (InternetConnectionStatus.getInstance(this).isOnline()) {
                    bundle = new Bundle();
                    bundle.putString("department_id", selecteddepartmentId.toString());
                    bundle.putString("class_id", selectedclassid.toString());
                    bundle.putString("division_id", selecteddivisionid.toString());
                    startActivity(new Intent(StudentNoticeActivity.this, ViewNoticeboardActivity.class).putExtras(bundle));
                }
                break;

            case R.id.tvClass:
                // Tapping a label opens its spinner's dropdown; the choice comes back through
                // onItemSelected.
                classSpinner.performClick();
                break;

            case R.id.tvDepartment:
                departmentSpinner.performClick();
                break;


            case R.id.tvDivision:
                divisionSpinner.performClick();
                break;

            case R.id.tvendDate:
                showEndDateDialog();
                break;
            default:
                break;
        }
    }

    /**
     * Checks department, then class, then division, and stops at the first id still "0", so only
     * one popup shows per tap.
     */
    private boolean validateForStudentView() {
        if (selecteddepartmentId.equalsIgnoreCase("0")) {
            CommonUtil.showSingleButtonPopup(this, getResources().getString(R.string.please_select_department));
            return false;
        } else if (selectedclassid.equalsIgnoreCase("0")) {
            CommonUtil.showSingleButtonPopup(this, getResources().getString(R.string.please_select_class));
            return false;
        } else if (selecteddivisionid.equalsIgnoreCase("0")) {
            CommonUtil.showSingleButtonPopup(this, getResources().getString(R.string.please_select_division));
            return false;
        }
        return true;
    }

    /**
     * Starts the calendar at the stored current_date, parsed as yyyy-MM-dd HH:mm:ss. If that
     * string is empty or malformed, the ParseException is caught and the calendar keeps the
     * device's current time. The dialog opens on that day and allows nothing earlier and nothing
     * later than 90 days after it.
     */
    private void showEndDateDialog() {
        Calendar cal = Calendar.getInstance();
        try {
            cal.setTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(Prefs.with(StudentNoticeActivity.this).getString("current_date", "")));

        } catch (ParseException e) {
            e.printStackTrace();
        }

        final int year = cal.get(Calendar.YEAR);
        int month = cal.get(Calendar.MONTH);
        int day = cal.get(Calendar.DAY_OF_MONTH);

        // A tap while the dialog is showing is ignored. A dismissed dialog is replaced by a new
        // one, so both limits are recomputed from current_date each time.
        if (mDatePicker == null || !mDatePicker.isShowing()) {

            mDatePicker = new DatePickerDialog(this,
                    R.style.DialogTheme,
                    new DatePickerDialog.OnDateSetListener() {
                        @Override
                        public void onDateSet(DatePicker datePicker, int year, int monthOfYear, int dayOfMonth) {
                            showendDate(year, monthOfYear, dayOfMonth);
                        }
                    },
                    year, month, day);
            // The lower bound sits ten seconds (10000 ms) before the calendar's time, so the
            // starting day itself stays selectable.
            mDatePicker.getDatePicker().setMinDate(cal.getTimeInMillis() - 10000);
            // End date may be chosen up to 90 days ahead
            cal.add(Calendar.DAY_OF_MONTH, 90);
            // cal is moved forward only after setMinDate has read it, so both bounds share one
            // starting instant. Swapping the order would push the minimum 90 days ahead as well.
            long date = cal.getTime().getTime();
            mDatePicker.getDatePicker().setMaxDate(date);
            mDatePicker.setTitle("");
            mDatePicker.show();
        }
    }

    /**
     * The picker's month is zero-based, hence the +1. For monthOfYear 2 and dayOfMonth 5, mm is
     * "03" and dd is "05": the label shows 05/03/year and selectedendDate holds year-03-05 for the
     * request. The label and the field are always written together, which lets validateForm check
     * the label in place of the field.
     */
    private void showendDate(int year, int monthOfYear, int dayOfMonth) {
        DecimalFormat twoDigits = new DecimalFormat("00");
        String mm = twoDigits.format(monthOfYear + 1);
        String dd = twoDigits.format(dayOfMonth);

        tvendDate.setText(dd + "/" + mm + "/" + year);

        selectedendDate = year + "-" + mm + "-" + dd;
    }

    /**
     * Builds the field map from the stored user and school ids, the two text fields, the three
     * selected ids and the end date. The attachment goes in under file only when mFile is set,
     * typed as application/octet-stream. On success the server message is toasted and
     * ViewNoticeboardActivity opens with the same three ids. This activity stays on the back stack
     * with its inputs unchanged.
     */
    private void apiCallForAddNoticeboard() {

        ProgressDialog.showProgressDialog(this, "");
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("user_id", Prefs.with(StudentNoticeActivity.this).getString("USER_ID", ""));
        map.put("school_id", Prefs.with(StudentNoticeActivity.this).getString("school_id", ""));
        map.put("title", etTitle.getText().toString());
        map.put("description", etDesc.getText().toString());

        map.put("department_id", selecteddepartmentId);
        map.put("class_id", selectedclassid);
        map.put("division_id", selecteddivisionid);


        map.put("end_date", selectedendDate);
        if (mFile != null)
            map.put("file", new TypedFile("application/octet-stream", mFile));

        RestClient.getWebServices().addNoticeBoard(map, new Callback<String>() {
            @Override
            public void success(String data, Response response) {
                ProgressDialog.dismissProgressDialog();
                AddNoticeBoardResponse addNoticeBoardResponse = new Gson().fromJson(data, AddNoticeBoardResponse.class);
                // A non-null errors object takes precedence: only the popup shows and no
                // navigation happens.
                if (addNoticeBoardResponse.getResult().getErrors() != null) {
                    addNoticeBoardResponse.getResult().getErrors();
                    CommonUtil.showSingleButtonPopup(StudentNoticeActivity.this, addNoticeBoardResponse.getResult().getErrors().getErrorMessage());
                } else {
                    CommonUtil.showToast(StudentNoticeActivity.this, addNoticeBoardResponse.getResult().getMessage());
                    final Bundle bundle = new Bundle();
                    bundle.putString("department_id", selecteddepartmentId.toString());
                    bundle.putString("class_id", selectedclassid.toString());
                    bundle.putString("division_id", selecteddivisionid.toString());
                    Intent i = new Intent(StudentNoticeActivity.this, ViewNoticeboardActivity.class).putExtras(bundle);
                    StudentNoticeActivity.this.startActivity(i);
                }
            }

            @Override
            public void failure(RetrofitError error) {
                ProgressDialog.dismissProgressDialog();
                CommonUtil.showRetrofitError(StudentNoticeActivity.this, error);
            }
        });
    }

    /**
     * Only the combined camera and storage request code is handled here; verifyPermissions decides
     * from grantResults whether everything asked for was granted.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == AppConstants.PERMISSION_REQUEST_CODE_CAMERA_READ_WRITE) {
            if (PermissionUtil.verifyPermissions(grantResults)) {
                imageChooser.selectImage();
            } else {
                // On denial an indefinite snackbar stays until acted on. Its action opens this
                // app's details screen, where the permissions can be granted by hand.
                Snackbar.make(mLayout, R.string.camera_read_write_permission_msg, Snackbar.LENGTH_INDEFINITE).setAction(R.string.action_settings, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CommonUtil.startInstalledAppDetailsActivity(StudentNoticeActivity.this);
                    }
                }).show();
            }
        }
    }

    /**
     * Takes the chosen image: uriPath becomes mFile, the attachment for the next add request,
     * replacing any earlier pick. path is only handed to Picasso.
     */
    public void loadImage(String path, String uriPath) {
        Picasso.with(StudentNoticeActivity.this).load(Uri.fromFile(new File(path))).transform(new CircleTransform()).placeholder(R.drawable.user_placeholder);
        mFile = new File(uriPath);
    }

    /**
     * Same as loadImage for a picked document: uriPath replaces mFile, and path only reaches
     * Picasso.
     */
    public void loadFile(String path, String uriPath) {
        Picasso.with(this).load(Uri.fromFile(new File(path))).transform(new CircleTransform()).placeholder(R.drawable.user_placeholder);
        mFile = new File(uriPath);
    }


    /**
     * Checks title, description and end date in that order and stops at the first gap. Text made
     * only of spaces counts as empty because it is trimmed. The text fields get an inline error
     * and focus, while a missing date gets a popup.
     */
    private boolean validateForm() {
        if (etTitle.getText().toString().trim().isEmpty()) {
            etTitle.setError(getResources().getString(R.string.please_enter_title));
            etTitle.requestFocus();
            return false;
        } else if (etDesc.getText().toString().trim().isEmpty()) {
            etDesc.setError(getResources().getString(R.string.please_enter_description));
            etDesc.requestFocus();
            return false;
        } else if (tvendDate.getText().toString().trim().isEmpty()) {
            CommonUtil.showSingleButtonPopup(this, getResources().getString(R.string.please_select_date));
            return false;
        }
        return true;
    }

    /**
     * Routes picture results and file results to the matching chooser manager. A null manager is
     * rebuilt first so submit has an object to hand the result to. Other request codes are passed
     * to super only.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 291 and 294 come from the image chooser, 500 from the document chooser
        if (requestCode == ImageChooser.REQUEST_PICK_PICTURE || requestCode == ImageChooser.REQUEST_CAPTURE_PICTURE) {
            if (imageChooser.imageChooserManager == null) {
                imageChooser.reinitializeImageChooser();
            }
            imageChooser.imageChooserManager.submit(requestCode, data);
        } else if (requestCode == ImageChooser.REQUEST_PICK_FILE) {
            if (imageChooser.fileChooserManager == null) {
                imageChooser.reinitializeDocumentChooser();
            }
            imageChooser.fileChooserManager.submit(requestCode, data);
        }
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

        // One listener serves all three spinners, so the spinner id decides which list and which
        // field to update. position indexes that spinner's own list, with the placeholder at 0.
        Spinner spinner = (Spinner) parent;
        if (spinner.getId() == R.id.departmentSpinner) {
            selecteddepartmentId = mDepartmentArrayList.get(position).getDepartmentId();

            tvDepartment.setText(mDepartmentArrayList.get(position).getDepartmentName());

        } else if (spinner.getId() == R.id.classSpinner) {
            selectedclassid = mClassArrayList.get(position).getClassId();
            tvClass.setText(mClassArrayList.get(position).getClassName());

        } else if (spinner.getId() == R.id.divisionSpinner) {
            selecteddivisionid = mDivisionArrayList.get(position).getDivisionId();

            tvDivision.setText(mDivisionArrayList.get(position).getDivisionName());
        }


    }

    /**
     * Left empty, so the last selected ids and label texts remain when a spinner reports no
     * selection.
     */
    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    /**
     * Required override with no behaviour here.
     */
    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }


}
