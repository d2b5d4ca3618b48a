/*
 * Change-password screen. It validates the old, new and confirmation fields locally, then sends
 * the old and new passwords with the stored USER_ID to the web service. A reply with an errors
 * object shows a popup and keeps the screen open. Otherwise a toast shows the server's message and
 * the screen closes. The header also offers Back, Home (which restarts HomeActivity as a new task)
 * and a shortcut to MyViewDocumentActivity.
 */
package app.example.collagesoftware;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import app.example.collagesoftware.Constants.SharedPreferencesName;
import app.example.collagesoftware.customviews.ProgressDialog;
import app.example.collagesoftware.model.ChangePasswordResponse;
import app.example.collagesoftware.retrofit.RestClient;
import app.example.collagesoftware.utils.AsteriskPasswordTransformationMethod;
import app.example.collagesoftware.utils.CommonUtil;
import app.example.collagesoftware.utils.Prefs;

import com.google.gson.Gson;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class ChangePasswordActivity extends BaseActivity implements View.OnClickListener, SharedPreferencesName {

    private TextView tvHeaderTitle, tvCollegeName;
    private ImageView ivBackButton, IvHome, IvMywall;
    private Button btnChangePassword;
    private String oldPassword, password, confirmPassword;
    private EditText etOldPassword, etPassword, etConfirmPassword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password);
        initViews();

    }

    private void initViews() {
        tvHeaderTitle = findViewById(R.id.tvvHeaderTitle);
        ivBackButton = findViewById(R.id.ivBackButton);

        btnChangePassword = findViewById(R.id.btnChangePassword);

        etOldPassword = findViewById(R.id.etOldPassword);
        etPassword = findViewById(R.id.etPassword);
        etConfirmPassword = findViewById(R.id.etConfirmPassword);

        btnChangePassword = findViewById(R.id.btnChangePassword);

        // All three fields share the input filter from CommonUtil and display asterisks instead of
        // the typed characters.
        etOldPassword.setFilters(new InputFilter[]{CommonUtil.filter});
        etPassword.setFilters(new InputFilter[]{CommonUtil.filter});
        etConfirmPassword.setFilters(new InputFilter[]{CommonUtil.filter});

        etOldPassword.setTransformationMethod(new AsteriskPasswordTransformationMethod());
        etPassword.setTransformationMethod(new AsteriskPasswordTransformationMethod());
        etConfirmPassword.setTransformationMethod(new AsteriskPasswordTransformationMethod());

        tvCollegeName = findViewById(R.id.tvCollegeName);
        // The college name header comes from the "school_name" preference and is empty if that key
        // is absent.
        tvCollegeName.setText(Prefs.with(ChangePasswordActivity.this).getString("school_name", ""));
        IvMywall = findViewById(R.id.IvMywall);
        IvHome = findViewById(R.id.IvHome);
        IvMywall.setOnClickListener(this);
        IvHome.setOnClickListener(this);
        tvHeaderTitle.setText(getString(R.string.change_password));
        ivBackButton.setVisibility(View.VISIBLE);
        ivBackButton.setOnClickListener(this);
        btnChangePassword.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivBackButton:
                finish();
                break;

            case R.id.IvMywall:
                startActivity(new Intent(this, MyViewDocumentActivity.class));
                break;
            case R.id.IvHome:
                Intent intent=new Intent(ChangePasswordActivity.this,HomeActivity.class);
                // These flags clear the current task so HomeActivity becomes the only screen on
                // the stack.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                break;
            case R.id.btnChangePassword:
                // Values are trimmed before validation and sending, so leading or trailing spaces
                // are never part of a password.
                oldPassword = etOldPassword.getText().toString().trim();
                password = etPassword.getText().toString().trim();
                confirmPassword = etConfirmPassword.getText().toString().trim();
                // No request is made unless every check passes; a failing check marks the
                // offending field instead.
                if (validateForm(oldPassword, password, confirmPassword)) {
                    ProgressDialog.showProgressDialog(ChangePasswordActivity.this, "");
                    RestClient.getWebServices().userChangePassword(Prefs.with(ChangePasswordActivity.this).getString("USER_ID", "")
                            , oldPassword, password, new Callback<String>() {
                                @Override
                                public void success(String s, Response response) {
                                    ProgressDialog.dismissProgressDialog();
                                    ChangePasswordResponse res = new Gson().fromJson(s, ChangePasswordResponse.class);
                                    // The server signals rejection inside a successful HTTP reply,
                                    // so the errors object decides between popup and success.
                                    if (res.getResult().getErrors() != null) {
                                        CommonUtil.showSingleButtonPopup(ChangePasswordActivity.this, res.getResult().getErrors().getMessage());
                                    } else {
                                        CommonUtil.showToast(ChangePasswordActivity.this, res.getResult().getMessage());
                                        // The screen closes only after the server confirms the
                                        // change.
                                        finish();

                                    }

                                }

                                @Override
                                public void failure(RetrofitError error) {
                                    ProgressDialog.dismissProgressDialog();
                                    // Transport failures keep the form open with its entered
                                    // values.
                                    CommonUtil.showRetrofitError(ChangePasswordActivity.this, error);
                                }
                            });
                }

                break;
        }
    }

    /**
     * Checks run in a fixed order and stop at the first failure, so only one problem is flagged
     * per tap. The order is: old password empty; new password empty or shorter than 6;
     * confirmation empty or shorter than 6; new and confirmation different. For example, "abc12"
     * (5 characters) is rejected and "abc123" passes the length check. A mismatch flags both
     * fields.
     */
    private boolean validateForm(String oldPassword, String password, String confirmPassword) {
        //Checking for validations
        if (oldPassword.isEmpty()) {
            etOldPassword.setError(getString(R.string.please_enter_old_password));
            return false;
        } else if (password.isEmpty()) {
            etPassword.setError(getString(R.string.please_enter_new_password));
            return false;
        } else if (password.length() < 6) {
            etPassword.setError(getString(R.string.must_be_greater_than_5_character));
            return false;
        } else if (confirmPassword.isEmpty()) {
            etConfirmPassword.setError(getString(R.string.please_re_enter_new_password));
            return false;
        } else if (confirmPassword.length() < 6) {
            etConfirmPassword.setError(getString(R.string.must_be_greater_than_5_character));
            return false;
        } else if (!password.equals(confirmPassword)) {
            etPassword.setError(getString(R.string.password_mismatch));
            etConfirmPassword.setError(getString(R.string.password_mismatch));
            return false;
        } else return true;
    }
}
