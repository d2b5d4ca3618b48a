/*
 * Form for adding an event, with a title, description, start and end dates and a required file
 * attachment, all posted as one parameter map. onClick routes each tap. The attach button checks
 * runtime permissions and then opens ImageChooser, whose results come back through
 * onActivityResult and are submitted to the chooser's managers. loadImage and loadFile set mFile,
 * the file that is uploaded. Each date picker writes both the on-screen text and the yyyy-MM-dd
 * value that is sent. The add button runs validateForm before apiCallForAddEvent, and a successful
 * add goes Home with the task cleared.
 */
package app.example.collagesoftware;

import android.Manifest;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.example.collagesoftware.Constants.SharedPreferencesName;
import app.example.collagesoftware.customviews.ProgressDialog;
import app.example.collagesoftware.model.AddEventResponse;
import app.example.collagesoftware.retrofit.RestClient;
import app.example.collagesoftware.utils.CircleTransform;
import app.example.collagesoftware.utils.CommonUtil;
import app.example.collagesoftware.utils.ImageChooser;
import app.example.collagesoftware.utils.InternetConnectionStatus;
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

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.mime.TypedFile;

public class EventActivity extends BaseActivity implements View.OnClickListener, SharedPreferencesName, ImageChooser.ImageChooserListener {
    private static final String TAG = EventActivity.class.getSimpleName();
    private ImageView ivBackButton;
    private TextView tvDate;
    private TextView tvendDate;
    private EditText etTitle;
    private EditText etDesc;
    private Button btnAdd;
    private Button btnAttachFile;
    private Button btnView;
    /**
     * One dialog field is shared by both pickers. A new picker opens only when none is showing, so
     * the start and end pickers never stack.
     */
    private DatePickerDialog mDatePicker;
    /**
     * selectedDate and selectedendDate hold yyyy-MM-dd values sent as start_date and end_date.
     * Each stays null until its picker reports a date.
     */
    private String selectedDate;
    private String selectedendDate;
    private TextView tvHeaderTitle,tvCollegeName;
    private ImageView IvHome, IvMywall;
    /**
     * The attachment to upload. validateForm refuses to submit while it is null, and it is set
     * only by loadImage or loadFile.
     */
    private File mFile;
    private RelativeLayout mLayout;
    private Button btnAddNotes;
  private ImageChooser imageChooser;
    private Map<String, TypedFile> images;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_event);
        initview();
    }

    private void initview() {
        images=new HashMap<>();
        imageChooser= new ImageChooser(this);
        ivBackButton = (ImageView) findViewById(R.id.ivBackButton);
        tvHeaderTitle = (TextView) findViewById(R.id.tvvHeaderTitle);
        tvDate = (TextView) findViewById(R.id.tvDate);
        tvendDate = (TextView) findViewById(R.id.tvendDate);
        etTitle = (EditText) findViewById(R.id.etTitle);
        etDesc = (EditText) findViewById(R.id.etDesc);
        mLayout = (RelativeLayout) findViewById(R.id.mLayout);
        btnAdd = (Button) findViewById(R.id.btnAdd);
        btnView = (Button) findViewById(R.id.btnView);
        tvHeaderTitle.setText(getResources().getString(R.string.event));
        ivBackButton.setVisibility(View.VISIBLE);
        ivBackButton.setOnClickListener(this);
        tvCollegeName = (TextView) findViewById(R.id.tvCollegeName);
        tvCollegeName.setText(Prefs.with(this).getString("school_name", ""));
        IvMywall = (ImageView) findViewById(R.id.IvMywall);
        IvHome = (ImageView) findViewById(R.id.IvHome);
        IvMywall.setOnClickListener(this);
        IvHome.setOnClickListener(this);
        btnAttachFile= (Button) findViewById(R.id.btnAttachFile);
        btnAdd.setOnClickListener(this);
        btnView.setOnClickListener(this);
        tvDate.setOnClickListener(this);
        tvendDate.setOnClickListener(this);
        btnAttachFile.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.IvHome:
                intent = new Intent(this, HomeActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                break;
            case R.id.IvMywall:
                intent = new Intent(this, MyViewDocumentActivity.class);
                startActivity(intent);
                break;
            case R.id.btnAdd:
                // Nothing is sent unless every check in validateForm passes.
                if (validateForm()) {
                    apiCallForAddEvent();
                }
                break;
            case R.id.btnAttachFile:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // On Android M and later, the chooser is replaced by a permission request
                    // when any of the three permissions is missing. Older versions grant
                    // permissions at install time and skip the check.
                    if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED || ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED || ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                        // The break leaves the switch, so the chooser does not open on this tap.
                        // The user has to tap again once the permissions are granted.
                        CommonUtil.requestMarshMallowPermission(this, mLayout);
                        break;
                    }
                }
                imageChooser.selectImage();
           break;
            case R.id.btnView:
                // The view screen opens only when InternetConnectionStatus reports a connection.
                // Otherwise the tap does nothing here.
                if (InternetConnectionStatus.getInstance(EventActivity.this).isOnline()) {
                    Intent mIntent = new Intent(EventActivity.this, ViewEventActivity.class);
                    startActivity(mIntent);
                }
               break;
            case R.id.ivBackButton:
                finish();
                break;
            case R.id.tvDate:
                showStartDateDialog();
                break;
            case R.id.tvendDate:
                showEndDateDialog();
                break;
        }

    }

    /**
     * imagePath feeds only the Picasso request, which crops to a circle and scales down to at most
     * 600x300 without enlarging. filePath becomes the attachment.
     */
    public void loadImage(String imagePath, String filePath) {
        Picasso.with(this).load(Uri.fromFile(new File(imagePath))).transform(new CircleTransform()).resize(600, 300).onlyScaleDown().placeholder(R.drawable.user_placeholder);
        mFile = new File(filePath);
    }

    /**
     * Same as loadImage but without the resize. mFile is overwritten, so only the most recently
     * chosen file is uploaded.
     */
    public void loadFile(String imagePath, String filePath) {
        Picasso.with(this).load(Uri.fromFile(new File(imagePath))).transform(new CircleTransform()).placeholder(R.drawable.user_placeholder);
        mFile = new File(filePath);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result code, a cancelled pick included, only shows the "File Not Added" toast
        // and leaves mFile unchanged.
        if (resultCode == RESULT_OK) {
            Toast.makeText(EventActivity.this,R.string.file_added_successfully,Toast.LENGTH_SHORT).show();
            // 291 and 294 come from the image chooser, 500 from the document chooser
            if (requestCode == ImageChooser.REQUEST_PICK_PICTURE || requestCode == ImageChooser.REQUEST_CAPTURE_PICTURE) {
                // When the manager is null it is rebuilt before the result is handed to submit,
                // which needs an instance to process the returned data.
                if (imageChooser.imageChooserManager == null){
                    imageChooser.reinitializeImageChooser();}
                    imageChooser. imageChooserManager.submit(requestCode, data);

            } else if (requestCode == ImageChooser.REQUEST_PICK_FILE) {
                if (imageChooser.fileChooserManager == null) {
                 imageChooser.reinitializeDocumentChooser();
            }
                imageChooser.fileChooserManager.submit(requestCode, data);
        }
        } else {
            Toast.makeText(EventActivity.this,"File Not Added",Toast.LENGTH_SHORT).show();
        }
    }

    private void showEndDateDialog() {
        Calendar c = Calendar.getInstance();
        try {
            // The picker is anchored to the date stored in Prefs under "current_date", parsed as
            // yyyy-MM-dd HH:mm:ss. If that value is missing or malformed, the ParseException is
            // only printed and c keeps the device's current time.
            c.setTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(Prefs.with(this).getString("current_date", "")));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        int startYear = c.get(Calendar.YEAR);
        int startMonth = c.get(Calendar.MONTH);
        int startDay = c.get(Calendar.DAY_OF_MONTH);
        if (mDatePicker == null || !mDatePicker.isShowing()) {
            mDatePicker = new DatePickerDialog(this, R.style.DialogTheme, new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
                    showendDate(year, month, dayOfMonth);
                }
            }, startYear, startMonth, startDay);
            // The minimum is 10000 ms, ten seconds, before the anchor so that the anchor day
            // itself stays selectable. For an anchor at 10:00 on day D, days D through D+90 can be
            // picked.
            mDatePicker.getDatePicker().setMinDate(c.getTimeInMillis() - 10000);
            // c is moved only after setMinDate has used it, so the minimum stays at the anchor and
            // the maximum becomes anchor plus 90 days.
            c.add(Calendar.DAY_OF_MONTH, 90);
            long date = c.getTime().getTime();
            mDatePicker.getDatePicker().setMaxDate(date);

            mDatePicker.setTitle("");
            mDatePicker.show();
        }
    }


    /**
     * DatePicker months are zero-based, hence the +1, and the "00" format pads to two digits. For
     * example, month 0 and day 5 display as "05/01/year" and are stored as "year-01-05".
     */
    private void showendDate(int year, int monthOfYear, int dayOfMonth) {
        DecimalFormat nft = new DecimalFormat("00");
        String mMonthOfYear = nft.format(monthOfYear + 1);
        String mDayOfMonth = nft.format(dayOfMonth);
        tvendDate.setText(mDayOfMonth + "/" + mMonthOfYear + "/" + year);
        selectedendDate = year + "-" + mMonthOfYear + "-" + mDayOfMonth;
    }

    private void apiCallForAddEvent() {
        ProgressDialog.showProgressDialog(this, "");
        HashMap<String, Object> params = new HashMap<>();
        params.put("user_id", Prefs.with(this).getString("USER_ID", ""));
        params.put("school_id", Prefs.with(this).getString("school_id", ""));
        // Each id is read from Prefs and defaults to "" when it has not been stored.
        params.put("user_type_id", Prefs.with(this).getString("getUser_type_id", ""));
        params.put("title", etTitle.getText().toString().trim());
        params.put("description", etDesc.getText().toString().trim());
        params.put("start_date", selectedDate);
        params.put("end_date", selectedendDate);
        // The file is sent as application/octet-stream whatever its real type. On the add-button
        // path validateForm has already ensured that mFile is set.
        if (mFile!=null){
            TypedFile mTypedFile = new TypedFile("application/octet-stream", mFile);
            params.put("file", mTypedFile);
        }

        ProgressDialog.showProgressDialog(this, getResources().getString(R.string.loading));
        RestClient.getWebServices().addEvent(params, new Callback<String>() {
            @Override
            public void success(String s, Response response) {
                ProgressDialog.dismissProgressDialog();
                AddEventResponse responce = new Gson().fromJson(s, AddEventResponse.class);
                // A non-null errors object means the server refused the event. Its message is
                // shown and the form stays open for another attempt.
                if (responce.getResult().getErrors() != null) {
                    responce.getResult().getErrors();
                    CommonUtil.showSingleButtonPopup(EventActivity.this, responce.getResult().getErrors().getErrorMessage());
                } else {
                    CommonUtil.showToast(EventActivity.this, responce.getResult().getMessage());
                    // On success the task is cleared and Home becomes the only activity, so Back
                    // does not return to the submitted form.
                    Intent intent = new Intent(EventActivity.this, HomeActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                }
            }

            @Override
            public void failure(RetrofitError error) {
                ProgressDialog.dismissProgressDialog();
                // Unlike the list screens, a failure here shows the Retrofit error through
                // CommonUtil.showRetrofitError and does not offer a retry. Tapping add again
                // re-sends the form.
                CommonUtil.showRetrofitError(EventActivity.this, error);
            }
        });

    }

    /**
     * Same range logic as showEndDateDialog: anchored to "current_date", selectable from the
     * anchor day to 90 days later. The chosen date goes to the start fields through showDate.
     */
    private void showStartDateDialog() {
        Calendar c = Calendar.getInstance();
        try {
            c.setTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(Prefs.with(this).getString("current_date", "")));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        int startYear = c.get(Calendar.YEAR);
        int startMonth = c.get(Calendar.MONTH);
        int startDay = c.get(Calendar.DAY_OF_MONTH);
        if (mDatePicker == null || !mDatePicker.isShowing()) {
            mDatePicker = new DatePickerDialog(this, R.style.DialogTheme, new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
                    showDate(year, month, dayOfMonth);
                }
            }, startYear, startMonth, startDay);
            mDatePicker.getDatePicker().setMinDate(c.getTimeInMillis() - 10000);
            c.add(Calendar.DAY_OF_MONTH, 90);
            long date = c.getTime().getTime();
            mDatePicker.getDatePicker().setMaxDate(date);

            mDatePicker.setTitle("");
            mDatePicker.show();
        }
    }

    /**
     * Mirrors showendDate for the start date: zero-based month plus one, two-digit padding,
     * dd/MM/yyyy on screen and yyyy-MM-dd in selectedDate.
     */
    private void showDate(int year, int monthOfYear, int dayOfMonth) {
        DecimalFormat nft = new DecimalFormat("00");
        String mMonthOfYear = nft.format(monthOfYear + 1);
        String mDayOfMonth = nft.format(dayOfMonth);
        tvDate.setText(mDayOfMonth + "/" + mMonthOfYear + "/" + year);
        selectedDate = year + "-" + mMonthOfYear + "-" + mDayOfMonth;

    }

    /**
     * Checks run in order and stop at the first failure. Title and description get an inline error
     * and focus. The dates are checked by their displayed text, which stays empty until a picker
     * sets it, and they and the missing attachment are reported in a popup.
     */
    private boolean validateForm() {
        if (etTitle.getText().toString().trim().isEmpty()) {
            etTitle.setError(getResources().getString(R.string.please_enter_title));

            etTitle.requestFocus();
            return false;
        }
        if (etDesc.getText().toString().trim().isEmpty()) {
            etDesc.setError(getResources().getString(R.string.please_enter_description));

            etDesc.requestFocus();
            return false;
        }
        if (tvDate.getText().toString().trim().isEmpty()) {
            CommonUtil.showSingleButtonPopup(this, getResources().getString(R.string.please_select_start_date));
            return false;
        }
        if (tvendDate.getText().toString().trim().isEmpty()) {
            CommonUtil.showSingleButtonPopup(this, getResources().getString(R.string.please_select_end_date));
            return false;
        }
        if (mFile == null) {
            CommonUtil.showSingleButtonPopup(this, getResources().getString(R.string.please_attach_file));
            return false;
        }

        return true;
    }
}
