/*
 * Shows the signed-in user's profile from stored preferences and lets the user edit a few fields,
 * pick a new picture and send the changes to the server. The screen starts read-only through
 * setData and disableFields. The edit button calls enableFields, which hides the edit button, and
 * that hidden state is what lets a tap on the profile image open the image chooser, after a
 * runtime permission check where needed. loadImage shows a picked image and keeps its file in
 * mFile for the next save. Saving runs validateForm, then apiCallForUpdateProfile, whose reply
 * either marks field errors or stores the returned profile and returns to read-only mode.
 */
package app.example.collagesoftware;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.example.collagesoftware.Constants.AppConstants;
import app.example.collagesoftware.Constants.SharedPreferencesName;
import app.example.collagesoftware.customviews.ProgressDialog;
import app.example.collagesoftware.model.Errors;
import app.example.collagesoftware.model.UpdateProfileResponse;
import app.example.collagesoftware.model.UserProfile;
import app.example.collagesoftware.retrofit.RestClient;
import app.example.collagesoftware.utils.CircleTransform;
import app.example.collagesoftware.utils.CommonUtil;
import app.example.collagesoftware.utils.ImageChooser;
import app.example.collagesoftware.utils.PermissionUtil;
import app.example.collagesoftware.utils.Prefs;

import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.mime.TypedFile;

/**
 * Acts as the click listener for every button it wires up and as the ImageChooser's listener, and
 * shares the SharedPreferencesName contract with the other screens.
 */
public class MyProfileActivity extends BaseActivity implements View.OnClickListener, SharedPreferencesName, ImageChooser.ImageChooserListener {

    /* private data members */
    private int Teacher_id = 3;
    /**
     * Compared with the stored getUser_type_id string in setData: a user whose id equals this
     * value (4) gets the six academic fields made visible, while the teacher value (3) above
     * leaves them as the layout sets them.
     */
    private int Student_id = 4;

    private Map<String, TypedFile> images;
    /**
     * Set only by loadImage; when it is non-null, apiCallForUpdateProfile attaches it as
     * profile_pic, so a save without a newly picked image sends no picture.
     */
    private File mFile;
    /**
     * Created in initViews with this activity; opened from the profile image click or after
     * permissions are granted, and handed picker results in onActivityResult.
     */
    private ImageChooser imageChooser;

    private EditText etFirstName;
    private EditText etLastName;
    private EditText etEmail;
    private EditText etPhoneNumber;
    private EditText etUserType;
    private EditText etSchoolName;
    private EditText etPrnNumber;
    private EditText etZipCode;
    private EditText etEligiblityNo;
    private EditText etBatchNo;
    private EditText etRollNo;
    private EditText etShiftNo;
    private TextView tvCollegeName;

    private ImageView ivBackButton;
    private ImageView ivEditButton;
    private ImageView ivSaveButton;
    private TextView tvHeaderTitle;
    private CircleImageView ivProfileImage;
    private Button btnChangePassword;
    /**
     * Anchor view passed to the permission request helper and used for the denied-permission
     * Snackbar.
     */
    private LinearLayout mLayout;
    /**
     * Bottom navigation bar, shown in read-only mode and hidden while editing.
     */
    private LinearLayout llbottom;
    private ImageView IvHome, IvMywall;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_profile);
        initViews();
    }

    // initialization of all views
    private void initViews() {
        images = new HashMap<>();
        imageChooser = new ImageChooser(this);

        tvHeaderTitle = (TextView) findViewById(R.id.tvvHeaderTitle);

        ivBackButton = (ImageView) findViewById(R.id.ivBackButton);
        ivEditButton = (ImageView) findViewById(R.id.ivEditButton);
        ivSaveButton = (ImageView) findViewById(R.id.ivSaveButton);
        etEmail = (EditText) findViewById(R.id.etEmail);
        etFirstName = (EditText) findViewById(R.id.etFirstName);
        etLastName = (EditText) findViewById(R.id.etLastName);
        etPhoneNumber = (EditText) findViewById(R.id.etPhoneNumber);
        etUserType = (EditText) findViewById(R.id.etUserType);
        etSchoolName = (EditText) findViewById(R.id.etSchoolName);
        etPrnNumber = (EditText) findViewById(R.id.etPrnNumber);
        etZipCode = (EditText) findViewById(R.id.etZipCode);
        etEligiblityNo = (EditText) findViewById(R.id.etEligiblityNo);
        etBatchNo = (EditText) findViewById(R.id.etBatchNo);
        etRollNo = (EditText) findViewById(R.id.etRollNo);
        etShiftNo = (EditText) findViewById(R.id.etShiftNo);
        btnChangePassword = (Button) findViewById(R.id.btnChangePassword);
        ivProfileImage = (CircleImageView) findViewById(R.id.ivProfileImage);
        mLayout = (LinearLayout) findViewById(R.id.mLayout);
        llbottom = (LinearLayout) findViewById(R.id.llbottom);
        tvCollegeName = (TextView) findViewById(R.id.tvCollegeName);
        // The header's college name comes from stored preferences and is blank when none is saved.
        tvCollegeName.setText(Prefs.with(this).getString("school_name", ""));
        IvMywall = (ImageView) findViewById(R.id.IvMywall);
        IvHome = (ImageView) findViewById(R.id.IvHome);

        /* setting on click listeners*/
        IvMywall.setOnClickListener(this);
        IvHome.setOnClickListener(this);
        tvHeaderTitle.setText(getString(R.string.my_profile));
        ivBackButton.setVisibility(View.VISIBLE);
        ivBackButton.setOnClickListener(this);
        ivEditButton.setOnClickListener(this);
        ivSaveButton.setOnClickListener(this);
        btnChangePassword.setOnClickListener(this);
        ivProfileImage.setOnClickListener(this);

        /* setting data first time according to shared preferences */
        setData();
    }

    /* method that set data according to shared preferences*/
    private void setData() {

        // Each field reads from the preference keys saved after login or after the last successful
        // update; a missing key shows as an empty field.
        etFirstName.setText(Prefs.with(this).getString("first_name", ""));
        etLastName.setText(Prefs.with(this).getString("last_name", ""));
        etSchoolName.setText(Prefs.with(this).getString("school_name", ""));
        etPrnNumber.setText(Prefs.with(this).getString("prn_no", ""));
        etZipCode.setText(Prefs.with(this).getString("zipcode", ""));
        etEligiblityNo.setText(Prefs.with(this).getString("stud_eligibility_no", ""));
        etBatchNo.setText(Prefs.with(this).getString("stud_batch_no", ""));
        etRollNo.setText(Prefs.with(this).getString("roll_no", ""));
        etShiftNo.setText(Prefs.with(this).getString("stud_shift_no", ""));
        // The stored type id is parsed and compared with Teacher_id (3) and then Student_id (4). A
        // student also gets the PRN, zip code, eligibility, batch, roll and shift fields made
        // visible; any id matching neither shows the label Wrong.
        if (Teacher_id == Integer.parseInt(Prefs.with(this).getString("getUser_type_id", ""))) {
            etUserType.setText("Teacher");
        } else if (Student_id == Integer.parseInt(Prefs.with(this).getString("getUser_type_id", ""))) {
            etUserType.setText("Student");
            etPrnNumber.setVisibility(View.VISIBLE);
            etZipCode.setVisibility(View.VISIBLE);
            etEligiblityNo.setVisibility(View.VISIBLE);
            etBatchNo.setVisibility(View.VISIBLE);
            etRollNo.setVisibility(View.VISIBLE);
            etShiftNo.setVisibility(View.VISIBLE);
        } else {
            etUserType.setText("Wrong");
        }

        etEmail.setText(Prefs.with(this).getString("email", ""));
        etPhoneNumber.setText(Prefs.with(this).getString("mobile", ""));


        // The saved picture URL is loaded into the round view only when one is stored, with the
        // placeholder drawn until the download arrives.
        if (Prefs.with(this).getString("user_image", "") != null && !Prefs.with(this).getString("user_image", "").isEmpty()) {
            Picasso.with(this).load(Prefs.with(this).getString("user_image", "")).placeholder(R.drawable.user_placeholder).transform(new CircleTransform()).into(ivProfileImage);
        }
        // Ends in read-only mode, so the screen always opens non-editable.
        disableFields();
    }

    /* method that disables all fields*/
    private void disableFields() {
        // Locks all twelve fields, including the type, school and academic ones that enableFields
        // never unlocks.
        etFirstName.setEnabled(false);
        etLastName.setEnabled(false);
        etPhoneNumber.setEnabled(false);
        etEmail.setEnabled(false);
        etUserType.setEnabled(false);
        etSchoolName.setEnabled(false);
        etPrnNumber.setEnabled(false);
        etZipCode.setEnabled(false);
        etEligiblityNo.setEnabled(false);
        etBatchNo.setEnabled(false);
        etRollNo.setEnabled(false);
        etShiftNo.setEnabled(false);
        // A visible edit button is also the flag onClick checks: while it shows, a tap on the
        // profile image does nothing.
        ivEditButton.setVisibility(View.VISIBLE);
        // Users flagged as social logins never get the change-password button.
        if (!Prefs.with(this).getBoolean("is_social_login", false))
            btnChangePassword.setVisibility(View.VISIBLE);
        llbottom.setVisibility(View.VISIBLE);
        ivSaveButton.setVisibility(View.GONE);
    }

    /* method that enables updation*/
    private void enableFields() {
        // Only first name, last name, phone and email become editable, the same four fields
        // validateForm checks and the update request sends.
        etFirstName.setEnabled(true);
        etLastName.setEnabled(true);
        etPhoneNumber.setEnabled(true);
        etEmail.setEnabled(true);
        // Hiding the edit button is what allows picking a new profile image in onClick.
        ivEditButton.setVisibility(View.GONE);
        if (!Prefs.with(this).getBoolean("is_social_login", false))
            btnChangePassword.setVisibility(View.GONE);
        llbottom.setVisibility(View.GONE);
        ivSaveButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivBackButton:
                // Back reports RESULT_OK to a caller that started this screen for a result, then
                // closes it.
                setResult(Activity.RESULT_OK);
                finish();
                break;
            case R.id.ivEditButton:
                enableFields();
                break;

            case R.id.ivProfileImage:
                // A gone edit button means edit mode is on; in read-only mode the tap is ignored.
                if (ivEditButton.getVisibility() == View.GONE) {
                    // From Android 6.0 storage read, storage write and camera must be granted at
                    // run time. If any one of the three is missing, the request goes through
                    // CommonUtil, and the answer is handled in onRequestPermissionsResult.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                            && (ActivityCompat.checkSelfPermission(this,
                            Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                            || ActivityCompat.checkSelfPermission(this,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                            || ActivityCompat.checkSelfPermission(this,
                            Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED)) {
                        CommonUtil.requestMarshMallowPermission(this, mLayout);
                    } else {
                        imageChooser.selectProfileImage();
                    }
                }
                break;
            case R.id.ivSaveButton:
                // Nothing is sent unless every field passes; the first failing field gets the
                // error message.
                if (validateForm(etFirstName, etLastName, etEmail, etPhoneNumber)) {
                    apiCallForUpdateProfile();
                }
                break;
            case R.id.btnChangePassword:
                startActivity(new Intent(this, ChangePasswordActivity.class));
                break;

            case R.id.IvHome:
                Intent it = new Intent(this, HomeActivity.class);
                // These flags start Home as a new task with the current stack cleared, so back
                // from Home does not return here.
                it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(it);
                break;

            case R.id.IvMywall:
                Intent documentsIntent = new Intent(this, MyViewDocumentActivity.class);
                startActivity(documentsIntent);
                break;

            default:
                break;
        }

    }

    /*  method that calls Update Profile API*/
    private void apiCallForUpdateProfile() {
        // The request map holds user, school and type ids from preferences plus the four trimmed
        // edited values.
        HashMap<String, Object> map = new HashMap<>();
        map.put("user_id", Prefs.with(this).getString("USER_ID", ""));
        map.put("school_id", Prefs.with(this).getString("school_id", ""));
        map.put("user_type_id", Prefs.with(this).getString("getUser_type_id", ""));
        map.put("first_name", etFirstName.getText().toString().trim());
        map.put("last_name", etLastName.getText().toString().trim());
        map.put("email", etEmail.getText().toString().trim());
        map.put("phone", etPhoneNumber.getText().toString().trim());
        // The picture is attached only when one was picked; TypedFile sends it with a generic
        // binary MIME type.
        if (mFile != null)
            map.put("profile_pic", new TypedFile("application/octet-stream", mFile));
        // The dialog is dismissed first in both callbacks, so it closes whatever the outcome.
        ProgressDialog.showProgressDialog(this, getResources().getString(R.string.updating));
        RestClient.getWebServices().updateProfile(map, new retrofit.Callback<String>() {
            @Override
            public void success(String s, Response response) {
                ProgressDialog.dismissProgressDialog();
                Gson gson = new Gson();
                // The body arrives as a raw string and is parsed here into UpdateProfileResponse.
                UpdateProfileResponse updateProfileResponse = gson.fromJson(s, UpdateProfileResponse.class);
                // A non-null errors object means the update was rejected. Each field message is
                // set on its own field, and a general message shows in a popup. Edit mode stays
                // on, so the user can correct the values and save again.
                if (updateProfileResponse.getResult().getErrors() != null) {
                    Errors errors = updateProfileResponse.getResult().getErrors();
                    if (errors.getEmail() != null)
                        etEmail.setError(errors.getEmail());
                    if (errors.getMobile() != null)
                        etPhoneNumber.setError(errors.getMobile());
                    if (errors.getFirst_name() != null)
                        etFirstName.setError(errors.getFirst_name());
                    if (errors.getLast_name() != null)
                        etLastName.setError(errors.getLast_name());
                    if (errors.getErrorMessage() != null) {
                        CommonUtil.showSingleButtonPopup(MyProfileActivity.this, errors.getErrorMessage());
                    }

                } else {
                    // On success the screen returns to read-only mode and shows the server
                    // message. Every returned profile value is passed to CommonUtil.saveUserData,
                    // in the order that method takes them.
                    if (updateProfileResponse != null && updateProfileResponse.getResult() != null && updateProfileResponse.getResult().getEdit_User_Profile() != null) {

                        disableFields();
                        UserProfile userProfile = updateProfileResponse.getResult().getEdit_User_Profile();
                        CommonUtil.showSingleButtonPopup(MyProfileActivity.this, updateProfileResponse.getResult().getMessage());
                        CommonUtil.saveUserData(MyProfileActivity.this, userProfile.getUser_id(), userProfile.getProfile_pic(),
                                userProfile.getFirst_name(), userProfile.getLast_name(), userProfile.getUsername(),
                                userProfile.getEmail(), userProfile.getMobile(), userProfile.getUser_type_id(), userProfile.getSchool_id(),
                                userProfile.getClass_id(), userProfile.getDepartment_id(), userProfile.getDivision_id(), userProfile.getSubject_id(),
                                userProfile.getSchool_name(), userProfile.getPrn_no(), userProfile.getZipcode(), userProfile.getRoll_no(), userProfile.getStud_batch_no(),
                                userProfile.getStud_eligibility_no(), userProfile.getStud_shift_no());


                    }
                }

            }

            @Override
            public void failure(RetrofitError error) {
                ProgressDialog.dismissProgressDialog();
                // Network and HTTP failures go to the shared Retrofit error display; the form
                // keeps its edits and stays in edit mode.
                CommonUtil.showRetrofitError(MyProfileActivity.this, error);
            }
        });
    }

    /* method to validate form data*/
    private boolean validateForm(EditText etFirstName, EditText etLastName, EditText etEmail, EditText etMobile) {
        // Checks run in a fixed order and return at the first failure, so only one field shows an
        // error at a time.
        if (etFirstName.getText().toString().trim().isEmpty()) {
            etFirstName.setError(getString(R.string.please_enter_first_name));
            return false;
        }
        // The length is counted after trimming: "A" fails here while "Al" passes.
        if (etFirstName.getText().toString().trim().length() < 2) {
            etFirstName.setError(getString(R.string.must_be_greater_than_2_characters));
            return false;
        }
        // Accepts letters with at most two runs of spaces between letter groups: "Mary Ann"
        // passes, while "Anne-Marie" and "O2" fail.
        if (!etFirstName.getText().toString().trim().matches("[a-zA-Z][a-zA-Z]*[ ]*[a-zA-Z]*[ ]*[a-zA-Z]*")) {
            etFirstName.setError(getString(R.string.please_enter_valid_first_name));
            return false;
        }
        if (etLastName.getText().toString().trim().isEmpty()) {
            etLastName.setError(getString(R.string.please_enter_surname));
            return false;
        }

        if (etLastName.getText().toString().trim().length() < 2) {
            etLastName.setError(getString(R.string.must_be_greater_than_2_characters));
            return false;
        }
        if (!etLastName.getText().toString().trim().matches("[a-zA-Z][a-zA-Z]*[ ]*[a-zA-Z]*[ ]*[a-zA-Z]*")) {
            etLastName.setError(getString(R.string.please_enter_valid_surname));
            return false;
        }
        // Email checking is left to CommonUtil.validateEmail, given this activity and the email
        // field.
        if (!CommonUtil.validateEmail(this, etEmail)) {
            return false;
        }
        if (etMobile.getText().toString().trim().isEmpty()) {
            etMobile.setError(getString(R.string.please_enter_mobile_number));
            return false;
        }

        // This method checks only the length, so any trimmed entry of ten or more characters
        // passes.
        if (etMobile.getText().toString().trim().length() < 10) {
            etMobile.setError(getString(R.string.please_enter_valid_mobile_number));
            return false;
        }

        return true;
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only the camera and storage request code is handled. When
        // PermissionUtil.verifyPermissions accepts the results, the chooser opens at once;
        // otherwise an indefinite Snackbar appears whose action calls
        // CommonUtil.startInstalledAppDetailsActivity.
        if (requestCode == AppConstants.PERMISSION_REQUEST_CODE_CAMERA_READ_WRITE) {
            if (PermissionUtil.verifyPermissions(grantResults)) {
                // if permission granted
                imageChooser.selectProfileImage();
            } else {
                Snackbar.make(mLayout, R.string.camera_read_write_permission_msg,
                        Snackbar.LENGTH_INDEFINITE).setAction(R.string.action_settings, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CommonUtil.startInstalledAppDetailsActivity(MyProfileActivity.this);
                    }
                }).show();
            }
        }
    }


    // set the user profile image
    public void loadImage(String imagePath, String filePath) {
        // The image at imagePath is drawn in the round view, while filePath becomes mFile; only
        // filePath is uploaded on the next save.
        Picasso.with(this).load(Uri.fromFile(new File(imagePath)))
                .transform(new CircleTransform()).placeholder(R.drawable.user_placeholder).into(ivProfileImage);
        mFile = new File(filePath);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any non-OK result, such as a cancelled picker, shows the "not added" toast and leaves
        // mFile unchanged.
        if (resultCode == Activity.RESULT_OK) {
            // 291 and 294 are the image chooser's request codes
            if (requestCode == ImageChooser.REQUEST_PICK_PICTURE || requestCode == ImageChooser.REQUEST_CAPTURE_PICTURE) {
                // The manager is rebuilt when it is null so the result can still be submitted to
                // it.
                if (imageChooser.imageChooserManager == null) {
                    imageChooser.reinitializeImageChooser();
                }
                imageChooser.imageChooserManager.submit(requestCode, data);
            }
        } else {
            Toast.makeText(this, R.string.profile_image_not_added, Toast.LENGTH_SHORT).show();
        }
    }
}
