/*
 * Lets a user create an assignment for the department, class, division and subject ids passed in
 * the launching intent. The user enters a title and description and picks start and end dates from
 * a shared date picker, whose range is based on the "current_date" preference. A file is attached
 * through ImageChooser once storage and camera permissions are granted, and the chosen path ends
 * up in mFile. On submit, validateForm checks each input in turn. apiCallForAddAssignment then
 * posts the fields and file and, on success, opens ViewAssignmentActivity with the same four ids.
 */
package app.example.collagesoftware;

import android.Manifest;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.example.collagesoftware.Constants.AppConstants;
import app.example.collagesoftware.Constants.SharedPreferencesName;
import app.example.collagesoftware.customviews.ProgressDialog;
import app.example.collagesoftware.model.AddAssignmentResponse;
import app.example.collagesoftware.retrofit.RestClient;
import app.example.collagesoftware.utils.CircleTransform;
import app.example.collagesoftware.utils.CommonUtil;
import app.example.collagesoftware.utils.ImageChooser;
import app.example.collagesoftware.utils.PermissionUtil;
import app.example.collagesoftware.utils.Prefs;

import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.mime.TypedFile;

public class AddAssignmentActivity extends BaseActivity implements View.OnClickListener, SharedPreferencesName, ImageChooser.ImageChooserListener {

    private TextView  tvendDate, tvstartDate,tvCollegeName;
    private EditText etTitle, etDesc;
    private Button btnAddAssignment, btnAttachFile;
    private Map<String, TypedFile> images;
    private DatePickerDialog mDatePicker;
    /**
     * selectedDate and selectedendDate hold the picked dates as yyyy-MM-dd strings for the
     * request. They stay null until a date is picked.
     */
    private String selectedDate, class_id, division_id, department_id, subject_id, selectedendDate;
    private ImageChooser imageChooser;
    /**
     * Set by loadImage or loadFile. validateForm requires it, and it is sent as the "file"
     * argument.
     */
    private File mFile;
    private TextView tvHeaderTitle;
    private ImageView ivBackButton,IvHome,IvMywall;
    private RelativeLayout mLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_assignment);
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        initView();
    }

    private void initView() {
        images = new HashMap<>();

        imageChooser = new ImageChooser(this);
        // The activity must be launched with extras: getExtras() returns null otherwise, and these
        // getString calls would then throw. The four ids are forwarded unchanged to the API and to
        // ViewAssignmentActivity.
        Bundle extras = getIntent().getExtras();
        department_id = extras.getString("department_id");
        class_id = extras.getString("class_id");
        division_id = extras.getString("division_id");
        subject_id = extras.getString("subject_id");

        tvstartDate = (TextView) findViewById(R.id.tvstartDate);
        tvendDate = (TextView) findViewById(R.id.tvendDate);
        etTitle = (EditText) findViewById(R.id.etTitle);
        etDesc = (EditText) findViewById(R.id.etDesc);
        btnAddAssignment = (Button) findViewById(R.id.btnAddAssignment);
        btnAttachFile = (Button) findViewById(R.id.btnAttachFile);
        mLayout = (RelativeLayout) findViewById(R.id.mLayout);
        ivBackButton = (ImageView) findViewById(R.id.ivBackButton);
        tvHeaderTitle = (TextView) findViewById(R.id.tvvHeaderTitle);
        tvCollegeName = (TextView) findViewById(R.id.tvCollegeName);
        tvCollegeName.setText(Prefs.with(this).getString("school_name", ""));

        IvMywall=(ImageView)findViewById(R.id.IvMywall);
        IvHome=(ImageView)findViewById(R.id.IvHome);

        IvMywall.setOnClickListener(this);
        IvHome.setOnClickListener(this);
        btnAddAssignment.setOnClickListener(this);
        tvstartDate.setOnClickListener(this);
        tvendDate.setOnClickListener(this);
        btnAttachFile.setOnClickListener(this);

        tvHeaderTitle.setText(getResources().getString(R.string.assignment));
        ivBackButton.setVisibility(View.VISIBLE);
        ivBackButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivBackButton:
                finish();
                break;

            case R.id.tvstartDate:
                showStartDateDialog();
                break;

            case R.id.tvendDate:
                showEndDateDialog();
                break;

            case R.id.btnAddAssignment:
                if (validateForm()) {
                    apiCallForAddAssignment();
                }
                break;

            case R.id.btnAttachFile:
                // The runtime check applies only from Android M. If any one of the three
                // permissions is missing, they are requested instead of opening the chooser. Below
                // M, or with all three granted, the chooser opens directly.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                        && (ActivityCompat.checkSelfPermission(this,
                        Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                        || ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                        || ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED)) {

                    CommonUtil.requestMarshMallowPermission(this,mLayout);
                }else{
                    imageChooser.selectImage();
                }
                break;

            case R.id.IvMywall:
                startActivity(new Intent(AddAssignmentActivity.this,MyViewDocumentActivity.class));
                break;

            case R.id.IvHome:
                Intent loginIntent = new Intent(this, HomeActivity.class);
                loginIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_CLEAR_TOP
                        | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(loginIntent);
                break;

        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only the camera/storage request code is handled here. When every result is granted, the
        // chooser opens at once. Otherwise an indefinite Snackbar offers a settings action that
        // opens this app's details screen.
        if (requestCode == AppConstants.PERMISSION_REQUEST_CODE_CAMERA_READ_WRITE) {
            if (PermissionUtil.verifyPermissions(grantResults)) {
                imageChooser.selectImage();
            } else {
                Snackbar.make(mLayout, R.string.camera_read_write_permission_msg, Snackbar.LENGTH_INDEFINITE).setAction(R.string.action_settings, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Open the app settings screen.
                        CommonUtil.startInstalledAppDetailsActivity(AddAssignmentActivity.this);
                    }
                }).show();
            }
        }
    }

    /**
     * Records filePath in mFile for upload, replacing any earlier choice. imagePath is used only
     * to build the Picasso request.
     */
    public void loadImage(String imagePath, String filePath) {
        Uri uri = Uri.fromFile(new File(imagePath));

        Picasso.with(this)
                .load(uri)
                .transform(new CircleTransform())
                .placeholder(R.drawable.user_placeholder);

        mFile = new File(filePath);

    }

    /**
     * Same as loadImage for picked documents: theFileChosenPath becomes mFile, replacing any
     * earlier selection.
     */
    public void loadFile(String theFilePicked, String theFileChosenPath) {
        Uri uri = Uri.fromFile(new File(theFilePicked));

        Picasso.with(this)
                .load(uri)
                .transform(new CircleTransform())
                .placeholder(R.drawable.user_placeholder);

        mFile = new File(theFileChosenPath);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any OK result shows the "file added" toast before the result is routed by request code.
        if (resultCode == RESULT_OK) {
            Toast.makeText(this, R.string.file_added_successfully, Toast.LENGTH_SHORT).show();
            // 291 / 294: picture picked or captured, 500: file picked
            if (requestCode == ImageChooser.REQUEST_PICK_PICTURE
                    || requestCode == ImageChooser.REQUEST_CAPTURE_PICTURE) {

                // Each chooser manager is rebuilt only when it is null, then receives the request
                // code and data.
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
        } else {
            Toast.makeText(this, "File Not Added", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Builds the end-date picker around the "current_date" preference. The selectable range runs
     * from that day to 90 days later.
     */
    private void showEndDateDialog() {
        Calendar calender = Calendar.getInstance();
        try {
            // If the preference is missing or not in "yyyy-MM-dd HH:mm:ss" form, parse throws
            // ParseException, and the calendar keeps the device's current time.
            calender.setTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(Prefs.with(this).getString("current_date", "")));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        int year = calender.get(Calendar.YEAR);
        int month = calender.get(Calendar.MONTH);
        int day = calender.get(Calendar.DATE);

        // mDatePicker is shared with the start-date dialog. A new picker is built only when none
        // is showing, so tapping again while one is open does nothing.
        if ((mDatePicker == null) || (!mDatePicker.isShowing())) {

            mDatePicker = new DatePickerDialog(this, R.style.DialogTheme, new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
                    showendDate(year, month, dayOfMonth);
                }
            }, year, month, day);
            // The minimum sits 10000 ms before the base time. The calendar is then moved forward
            // 90 days for the maximum. That add must come after setMinDate, because it changes the
            // same Calendar object.
            mDatePicker.getDatePicker().setMinDate(calender.getTimeInMillis() - 10000);

            calender.add(Calendar.DATE, 90);
            long maxDate = calender.getTime().getTime();
            mDatePicker.getDatePicker().setMaxDate(maxDate);
            mDatePicker.setTitle("");
            mDatePicker.show();
        }


    }

    /**
     * DatePicker months are zero-based, so both parts are shifted and padded to two digits. For
     * example, month 0 and day 7 display as "07/01/" plus the year and are stored as the year plus
     * "-01-07".
     */
    private void showendDate(int year, int month, int dayOfMonth) {


        final DecimalFormat mFormat = new DecimalFormat("00");
        String monthName = "";

        monthName = mFormat.format(month + 1);
        String dayname = mFormat.format(dayOfMonth);

        tvendDate.setText(dayname + "/" + monthName + "/" + year);


        selectedendDate = year + "-" + monthName + "-" + dayname;

    }

    /**
     * Mirrors showEndDateDialog with the same bounds. Only the listener differs: it fills the
     * start date.
     */
    private void showStartDateDialog() {

        Calendar calender = Calendar.getInstance();
        try {
            calender.setTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(Prefs.with(this).getString("current_date", "")));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        int year = calender.get(Calendar.YEAR);
        int month = calender.get(Calendar.MONTH);
        int day = calender.get(Calendar.DATE);

        if ((mDatePicker == null) || (!mDatePicker.isShowing())) {

            mDatePicker = new DatePickerDialog(this, R.style.DialogTheme, new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
                    showDate(year, month, dayOfMonth);
                }
            }, year, month, day);
            mDatePicker.getDatePicker().setMinDate(calender.getTimeInMillis() - 10000);

            calender.add(Calendar.DATE, 90);
            long maxDate = calender.getTime().getTime();
            mDatePicker.getDatePicker().setMaxDate(maxDate);
            mDatePicker.setTitle("");
            mDatePicker.show();

        }


    }

    /**
     * Formats the start date the same way as showendDate, into tvstartDate and selectedDate.
     */
    private void showDate(int year, int month, int dayOfMonth) {


        final DecimalFormat mFormat = new DecimalFormat("00");
        String monthName = "";

        monthName = mFormat.format(month + 1);
        String dayname = mFormat.format(dayOfMonth);

        tvstartDate.setText(dayname + "/" + monthName + "/" + year);


        selectedDate = year + "-" + monthName + "-" + dayname;

    }

    /**
     * Collects the user ids from preferences, the form text, the four intent ids and both selected
     * dates into one argument map for the addAssignment call.
     */
    private void apiCallForAddAssignment() {
        ProgressDialog.showProgressDialog(this, "");
        HashMap<String, Object> args = new HashMap<>();
        args.put("user_id", Prefs.with(this).getString("USER_ID", ""));
        args.put("school_id", Prefs.with(this).getString("school_id", ""));
        args.put("user_type_id", Prefs.with(this).getString("getUser_type_id", ""));
        args.put("title", etTitle.getText().toString());
        args.put("description", etDesc.getText().toString());
        args.put("department_id", department_id);
        args.put("class_id", class_id);
        args.put("division_id", division_id);
        args.put("subject_id", subject_id);
        args.put("start_date", selectedDate);
        args.put("end_date", selectedendDate);

        // The file goes as a generic octet-stream part. validateForm has already required mFile,
        // so it is normally present.
        if (mFile != null) {
            args.put("file", new TypedFile("application/octet-stream", mFile));
        }
        ProgressDialog.showProgressDialog(this, getResources().getString(R.string.loading));
        RestClient.getWebServices().addAssignment(args, new retrofit.Callback<String>() {
            @Override
            public void success(String s, Response response) {
                ProgressDialog.dismissProgressDialog();
                AddAssignmentResponse respModel = new Gson().fromJson(s, AddAssignmentResponse.class);

                // A non-null errors object means the server rejected the request; its message
                // appears in a popup and the form stays open. Otherwise the result message is
                // toasted and ViewAssignmentActivity is opened on top, without finishing this
                // activity.
                if (respModel.getResult().getErrors() != null) {

                    respModel.getResult().getErrors();

                    CommonUtil.showSingleButtonPopup(AddAssignmentActivity.this, respModel.getResult().getErrors().getErrorMessage());

                } else {
                    CommonUtil.showToast(AddAssignmentActivity.this, respModel.getResult().getMessage());
                    Bundle args = new Bundle();
                    // toString() needs each id to be non-null, which holds when the launching
                    // intent supplied all four.
                    args.putString("department_id", department_id.toString());
                    args.putString("class_id", class_id.toString());
                    args.putString("division_id", division_id.toString());
                    args.putString("subject_id", subject_id.toString());

                    Intent viewAssignments = new Intent(AddAssignmentActivity.this, ViewAssignmentActivity.class).putExtras(args);
                    startActivity(viewAssignments);

                }
            }

            @Override
            public void failure(RetrofitError error) {
                ProgressDialog.dismissProgressDialog();
                // Network or HTTP failures are reported through CommonUtil, and no retry is
                // offered here.
                CommonUtil.showRetrofitError(AddAssignmentActivity.this, error);

            }
        });
    }


    /**
     * Checks in a fixed order and stops at the first failure: title, description, start date, end
     * date, then attachment. The two text fields get an inline error and focus, while the rest
     * show a single-button popup. The date checks read the displayed text, which is set only
     * together with selectedDate and selectedendDate.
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
        } else if (tvstartDate.getText().toString().trim().isEmpty()) {
            String mPleaseselectstartdate = getResources().getString(R.string.please_select_start_date);
            CommonUtil.showSingleButtonPopup(this, mPleaseselectstartdate);
            return false;
        } else if (tvendDate.getText().toString().trim().isEmpty()) {
            String mPleaseselectenddate = getResources().getString(R.string.please_select_end_date);
            CommonUtil.showSingleButtonPopup(this, mPleaseselectenddate);
            return false;
        } else if (mFile == null) {
            String mPleaseaddfile = getResources().getString(R.string.please_attach_file);
            CommonUtil.showSingleButtonPopup(this, mPleaseaddfile);
            return false;
        }
        return true;
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
    }
}
