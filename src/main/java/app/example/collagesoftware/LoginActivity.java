/*
 * Login screen that validates an email and password, posts them with the Firebase device token to
 * the login web service, and on success stores the returned profile and opens HomeActivity as the
 * root of a new task. onCreate builds the views through initView, which also reads the token and
 * refills the form from the package-named SharedPreferences when "SAVE_LOGIN" is set. Every click
 * goes through one onClick switch. A valid login updates the saved-login preferences, then calls
 * apiCallFOrSignIn, whose Retrofit callback passes the raw JSON string to afterLoginSuccess. Field
 * errors from the server are shown on the matching EditText and in a popup instead of navigating.
 * The forgot-password dialog is built lazily, kept in mForgotDialog and dropped again on dismiss.
 */
package app.example.collagesoftware;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.InputFilter;
import android.text.method.HideReturnsTransformationMethod;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import app.example.collagesoftware.Constants.SharedPreferencesName;
import app.example.collagesoftware.customviews.ProgressDialog;
import app.example.collagesoftware.model.Errors;
import app.example.collagesoftware.model.ForgotPasswordResponse;
import app.example.collagesoftware.model.ForgotPasswordUser;
import app.example.collagesoftware.model.LoginResponse;
import app.example.collagesoftware.model.LoginResultData;
import app.example.collagesoftware.retrofit.RestClient;
import app.example.collagesoftware.utils.AsteriskPasswordTransformationMethod;
import app.example.collagesoftware.utils.CommonUtil;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.gson.Gson;

import java.util.HashMap;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class LoginActivity extends BaseActivity implements View.OnClickListener,SharedPreferencesName {

    private EditText etUserName,etPassword;
    private ImageView ivHeaderTitle,ivBackButton;
    private Button btnShowPassword,btnUserLogin;
    private AlertDialog.Builder dialogBuilder;
    /**
     * Non-null only while a forgot-password dialog exists; forgotPasswordDialog treats null as
     * permission to build a new one, and the dismiss listener sets it back to null.
     */
    private AlertDialog mForgotDialog;
    private boolean isSocialLogin = false;
    private TextView tvForgotPassword;
    private CheckBox saveLoginCheckBox;
    /**
     * Private preferences file named after the package; the login path writes only the
     * "SAVE_LOGIN" and "USERNAME" keys here.
     */
    private SharedPreferences loginPreferences;
    private SharedPreferences.Editor loginPrefsEditor;
    private boolean saveLogin;
    /**
     * Read once in initView and sent with every login request; FirebaseInstanceId.getToken() may
     * return null before a token has been generated.
     */
    String device_token;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        initView();

    }

    private void initView() {

        device_token =  FirebaseInstanceId.getInstance().getToken();
        Log.d("device_token","(" + device_token + ")");


        saveLoginCheckBox = (CheckBox) findViewById(R.id.saveLoginCheckBox);
        loginPreferences = getSharedPreferences(getPackageName(), MODE_PRIVATE);
        // One editor is created here and reused by every later login click in onClick.
        loginPrefsEditor = loginPreferences.edit();

        ivHeaderTitle = (ImageView) findViewById(R.id.tvHeaderTitle);
        ivBackButton = (ImageView) findViewById(R.id.ivBackButton);
        etUserName = (EditText) findViewById(R.id.etUserName);
        etPassword = (EditText) findViewById(R.id.etPassword);
        tvForgotPassword = (TextView) findViewById(R.id.tvForgotPassword);
        btnShowPassword = (Button) findViewById(R.id.btnShowPassword);
        btnUserLogin = (Button) findViewById(R.id.btnUserLogin);

        // Set header view
        ivHeaderTitle.setVisibility(View.VISIBLE);
        ivBackButton.setVisibility(View.VISIBLE);

        // set filter on edittext
        etUserName.setFilters(new InputFilter[]{CommonUtil.filter});
        etPassword.setFilters(new InputFilter[]{CommonUtil.filter});

        // click
        ivBackButton.setOnClickListener(this);
        btnUserLogin.setOnClickListener(this);
        btnShowPassword.setOnClickListener(this);
        tvForgotPassword.setOnClickListener(this);


        // The default is false, so a first launch or a cleared file leaves the form empty.
        saveLogin = loginPreferences.getBoolean("SAVE_LOGIN", false);
        if (saveLogin == true) {
            etUserName.setText(loginPreferences.getString("USERNAME", ""));
            // The login path removes "PASSWORD", so after a saved login this gets the "" default
            // and the password field stays empty.
            etPassword.setText(loginPreferences.getString("PASSWORD", ""));
            saveLoginCheckBox.setChecked(true);
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId())
        {
            case R.id.btnShowPassword:
                // The button's label is the state: reading "hide" means the password is visible,
                // so it is masked and the label flips to "show", and the reverse below; a label
                // matching neither string changes nothing.
                if(btnShowPassword.getText().equals(getResources().getString(R.string.hide)))
                {
                    etPassword.setTransformationMethod(new AsteriskPasswordTransformationMethod());
                    btnShowPassword.setText(getResources().getString(R.string.show));
                }
                else if(btnShowPassword.getText().equals(getResources().getString(R.string.show)))
                {
                    // HideReturnsTransformationMethod shows the typed characters in plain text.
                    etPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    btnShowPassword.setText(getResources().getString(R.string.hide));
                }
                break;

            case R.id.btnUserLogin:
                // Preferences change only for a valid form, and before the request, so they are
                // updated even when the server later rejects the login.
                if (validateLoginForm(etUserName,etPassword)){
                    if (saveLoginCheckBox.isChecked()) {
                        loginPrefsEditor.putBoolean("SAVE_LOGIN", true);
                        loginPrefsEditor.putString("USERNAME", etUserName.getText().toString().trim());
                        // Only the user name is kept; the password is typed again each time.
                        loginPrefsEditor.remove("PASSWORD");
                        // commit() writes synchronously, so the saved state is on disk before the
                        // request starts.
                        loginPrefsEditor.commit();
                    } else {
                        // clear() removes every key in this preferences file, not just the login
                        // ones, so the next launch starts with an empty form.
                        loginPrefsEditor.clear();
                        loginPrefsEditor.commit();
                    }
                     // The same trimmed user name that was saved is the one sent.
                     apiCallFOrSignIn(etUserName.getText().toString().trim(),etPassword.getText().toString().trim(),device_token);

                }
                break;

            case R.id.ivBackButton:
                finish();
                break;

            case R.id.tvForgotPassword:
                forgotPasswordDialog();
                break;
        }
    }


    private void apiCallFOrSignIn(String str_email, String password,String device_token) {
        // Both callbacks dismiss this progress dialog, so it never outlives the request.
        ProgressDialog.showProgressDialog(this,"");

        final HashMap<String, String> hMap = new HashMap<String, String>(2);
        // "user" is always sent as "1"; device_token may be null.
        hMap.put("user", "1");
        hMap.put("email", str_email);
        hMap.put("password", password);
        hMap.put("device_token", device_token);


        // Retrofit 1 runs these callbacks on the Android main thread, so they can update views
        // directly.
        RestClient.getWebServices().userLogin(hMap, new retrofit.Callback<String>() {
            @Override
            public void success(String s, Response response) {
                ProgressDialog.dismissProgressDialog();
                // An HTTP success can still carry field errors in the body, which
                // afterLoginSuccess checks before navigating.
                afterLoginSuccess(s);
            }

            @Override
            public void failure(RetrofitError error) {
                ProgressDialog.dismissProgressDialog();
                CommonUtil.showRetrofitError(LoginActivity.this,error);
            }
        });
    }

    private void afterLoginSuccess(String s) {
        LoginResponse loginResponseModel = new Gson().fromJson(s, LoginResponse.class);
        // A non-null errors object means the login was refused; email and password errors are
        // checked separately, so both fields can be marked and two popups shown.
        if(loginResponseModel.getResult().getErrors() != null){
            isSocialLogin = false;
            Errors errors = loginResponseModel.getResult().getErrors();
            if(errors.getEmail() != null){
                etUserName.setError(errors.getEmail());
                CommonUtil.showSingleButtonPopup(this,loginResponseModel.getResult().getErrors().getEmail());
            }

            if(errors.getPassword() != null)
            {
                etPassword.setError(errors.getPassword());
                CommonUtil.showSingleButtonPopup(this,loginResponseModel.getResult().getErrors().getPassword());
            }
        } else {
            String str_userId = "";
            CommonUtil.showToast(this,loginResponseModel.getResult().getMessage());
            LoginResultData loginData = loginResponseModel.getResult();

            // The id is picked in priority order user_id, provider_id, merchant_id, else ""; for
            // example user_id null and provider_id "7" gives "7".
            str_userId = loginData.getUser_id() != null ? loginData.getUser_id() :
                    (loginData.getProvider_id() != null ? loginData.getProvider_id() :
                            (loginData.getMerchant_id() != null ? loginData.getMerchant_id() : ""));

            // A null or empty profile picture is stored as ""; every other field is passed as
            // received and may be null.
            CommonUtil.saveUserData(this,str_userId, (loginData.getProfile_pic() != null && !loginData.getProfile_pic().isEmpty() ? loginData.getProfile_pic() : ""), loginData.getFirst_name(), loginData.getLast_name(),
                    loginData.getUsername(),loginData.getEmail(), loginData.getMobile(),loginData.getUser_type_id(),loginData.getSchool_id(),loginData.getClass_id(),
                    loginData.getDepartment_id(),loginData.getDivision_id(),loginData.getSubject_id(),loginData.getSchool_name(),loginData.getPrn_no(),loginData.getZipcode(),loginData.getRoll_no(),
                    loginData.getStud_batch_no(), loginData.getStud_eligibility_no(), loginData.getStud_shift_no());

            Intent home = new Intent(this,HomeActivity.class);
            // NEW_TASK with CLEAR_TASK makes HomeActivity the only activity in the task, so Back
            // does not return to this login screen.
            home.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                    Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(home);
        }
    }



    /**
     * Stops at the first failing field: a bad email returns false before the password is checked.
     * A password of only spaces counts as empty because it is trimmed.
     */
    private boolean validateLoginForm(EditText etEmail, EditText etPassword) {

        if(!CommonUtil.validateEmail(this,etEmail)){
            return false;
        }
        if(etPassword.getText().toString().trim().isEmpty()) {
            etPassword.setError(getString(R.string.please_enter_password));
            return false;
        }
        return true;
    }


    public void forgotPasswordDialog() {
        // A second tap while the dialog exists does nothing, so only one dialog is ever shown.
        if (mForgotDialog == null) {
            dialogBuilder = new AlertDialog.Builder(this);
            View layoutView = getLayoutInflater().inflate(R.layout.forgot_password_layout, null);
            dialogBuilder.setView(layoutView);
            mForgotDialog = dialogBuilder.create();

            final EditText etEmail = (EditText) layoutView.findViewById(R.id.etEmail);
            TextView tvForgotHeader = layoutView.findViewById(R.id.tvForgotHeader);
            tvForgotHeader.setText(getResources().getString(R.string.forgot_password_header));
            etEmail.setFilters(new InputFilter[]{CommonUtil.filter});
            Button btnCancel = (Button) layoutView.findViewById(R.id.btnCancel);
            Button btnSubmit = (Button) layoutView.findViewById(R.id.btnSubmit);

            btnCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mForgotDialog != null && mForgotDialog.isShowing()) {
                        mForgotDialog.dismiss();
                    }
                }
            });

            btnSubmit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The same email validation as login runs before the request; the trimmed
                    // address is the only value sent.
                    if (CommonUtil.validateEmail(LoginActivity.this,etEmail)) {
                        ProgressDialog.showProgressDialog(LoginActivity.this,"");
                        RestClient.getWebServices().providerForgotPassword(etEmail.getText().toString().trim(), new retrofit.Callback<String>() {
                            @Override
                            public void success(String s, Response response) {
                                ProgressDialog.dismissProgressDialog();
                                ForgotPasswordResponse forgotPasswordResponse = new Gson().fromJson(s, ForgotPasswordResponse.class);
                                // On a server error the popup shows the email error and the dialog
                                // stays open for correction.
                                if(forgotPasswordResponse.getResult().getErrors() != null){
                                    CommonUtil.showSingleButtonPopup(LoginActivity.this,forgotPasswordResponse.getResult().getErrors().getEmail());
                                }else {
                                    // The "success" string is the fallback message; a merchant
                                    // message wins over a user message when both are present.
                                    ForgotPasswordUser forgotPasswordUser = new ForgotPasswordUser(getResources().getString(R.string.success));
                                    if(forgotPasswordResponse.getResult().getForgot_Password_Merchant() != null){
                                        forgotPasswordUser = forgotPasswordResponse.getResult().getForgot_Password_Merchant();
                                    }else if(forgotPasswordResponse.getResult().getForgot_Password_User() != null) {
                                        forgotPasswordUser = forgotPasswordResponse.getResult().getForgot_Password_User();
                                    }

                                    CommonUtil.showSingleButtonPopup(LoginActivity.this,forgotPasswordUser.getMsg());
                                    // Dismissing here fires the dismiss listener, which clears
                                    // mForgotDialog.
                                    if(mForgotDialog != null && mForgotDialog.isShowing()) {
                                        mForgotDialog.dismiss();
                                    }

                                }
                            }
                            @Override
                            public void failure(RetrofitError error) {
                                // On a network failure the dialog stays open, so the user can
                                // retry Submit.
                                ProgressDialog.dismissProgressDialog();
                                CommonUtil.showRetrofitError(LoginActivity.this,error);
                            }
                        });

                    }
                }
            });

            mForgotDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    // Without this reset the null guard in forgotPasswordDialog would block every
                    // later tap, since the old dialog is only dismissed, not replaced.
                    mForgotDialog = null;
                }
            });
            mForgotDialog.show();
        }
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
    }

}
