/*
 * Lets the user set a password for the email handed over by OTPVerificationActivity, then sends
 * both to the server with the "setpassword" action. Both fields are masked with an asterisk
 * transformation and limited by CommonUtil.filter, and a toggle button turns the masking on and
 * off for both at once. Tapping join runs validateForm, and the request is posted only when it
 * passes. The callback dismisses the progress dialog, then either marks the field and shows the
 * server error, or toasts the server message and opens LoginActivity.
 */
package app.example.collagesoftware;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.method.HideReturnsTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import app.example.collagesoftware.customviews.ProgressDialog;
import app.example.collagesoftware.model.Errors;
import app.example.collagesoftware.model.PasswordResponse;
import app.example.collagesoftware.retrofit.RestClient;
import app.example.collagesoftware.utils.AsteriskPasswordTransformationMethod;
import app.example.collagesoftware.utils.CommonUtil;

import com.google.gson.Gson;

import java.util.HashMap;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class PasswordActivity extends BaseActivity implements View.OnClickListener {

    private EditText etPassword, etConfirmPassword;
    private ImageView ivBackButton, ivHeaderTitle;
    private Button btnJoin, btnShowPassword;
    /**
     * Set from the "email" extra in initView and sent unchanged with the password.
     */
    private String email;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_password);
        initView();
    }

    private void initView() {
        // Throws if the intent has no extras. OTPVerificationActivity supplies them with the
        // "email" key.
        email = getIntent().getExtras().getString("email");

        ivHeaderTitle = findViewById(R.id.tvHeaderTitle);
        ivBackButton = findViewById(R.id.ivBackButton);
        etPassword = findViewById(R.id.etPassword);
        etConfirmPassword = findViewById(R.id.etConfirmPassword);
        btnShowPassword = findViewById(R.id.btnShowPassword);
        btnJoin = findViewById(R.id.btnJoin);

        // Both fields start masked. The toggle in onClick tells the current state from the button
        // label, so that label must match the masked state.
        etPassword.setTransformationMethod(new AsteriskPasswordTransformationMethod());
        etConfirmPassword.setTransformationMethod(new AsteriskPasswordTransformationMethod());

        ivBackButton.setVisibility(View.VISIBLE);
        ivHeaderTitle.setVisibility(View.VISIBLE);

        // setFilters replaces any filters already on the field, such as a length limit from the
        // layout, leaving only CommonUtil.filter.
        etPassword.setFilters(new InputFilter[]{CommonUtil.filter});
        etConfirmPassword.setFilters(new InputFilter[]{CommonUtil.filter});

        ivBackButton.setOnClickListener(this);
        btnShowPassword.setOnClickListener(this);
        btnJoin.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnJoin:
                // Only the first field's text is sent. validateForm has already required the
                // confirmation to equal it after trimming.
                if (validateForm(etPassword)) {
                    apiCallForAddPassword(etPassword.getText().toString().trim());
                }

                break;
            case R.id.btnShowPassword:
                // State is read from the button label: "hide" means the text is visible, so
                // masking is restored and the label flips to "show", and the reverse. A label
                // matching neither string leaves both fields and the label unchanged.
                if (btnShowPassword.getText().equals(getResources().getString(R.string.hide))) {
                    etPassword.setTransformationMethod(new AsteriskPasswordTransformationMethod());
                    etConfirmPassword.setTransformationMethod(new AsteriskPasswordTransformationMethod());
                    btnShowPassword.setText(getResources().getString(R.string.show));
                } else if (btnShowPassword.getText().equals(getResources().getString(R.string.show))) {
                    // HideReturnsTransformationMethod shows the typed characters in plain form,
                    // which unmasks both fields.
                    etPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    etConfirmPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    btnShowPassword.setText(getResources().getString(R.string.hide));
                }

                break;
            case R.id.ivBackButton:
                finish();
                break;
        }
    }

    private void apiCallForAddPassword(String password) {

        ProgressDialog.showProgressDialog(PasswordActivity.this, "");
        HashMap<String, String> params = new HashMap<String, String>();
        // Action name the server uses to tell this request from the OTP check, which shares the
        // same parameter map shape.
        params.put("user", "setpassword");
        params.put("password", password);
        params.put("email", email);
        RestClient.getWebServices().PasswordVerify(params, new Callback<String>() {

            @Override
            public void success(String responseStr, Response response) {
                // Dismissed first in both callbacks so the dialog never outlives the request.
                ProgressDialog.dismissProgressDialog();
                afterPasswordSuccess(responseStr);
            }

            @Override
            public void failure(RetrofitError error) {
                ProgressDialog.dismissProgressDialog();
                CommonUtil.showRetrofitError(PasswordActivity.this, error);
            }
        });
    }

    private void afterPasswordSuccess(String response) {
        Gson gson = new Gson();
        // The parsed reply must contain a result object, or getResult() below returns null and the
        // next call throws.
        PasswordResponse resp = gson.fromJson(response, PasswordResponse.class);

        // A server error keeps the user here. A password-specific message is attached to the
        // password field, and the general message is shown in a popup in every error case.
        if (resp.getResult().getErrors() != null) {
            Errors error = resp.getResult().getErrors();
            if (error.getPassword() != null)
                etPassword.setError(error.getPassword());

            CommonUtil.showSingleButtonPopup(PasswordActivity.this, resp.getResult().getErrors().getErrorMessage());
        } else {
            CommonUtil.showToast(PasswordActivity.this, resp.getResult().getMessage());
            // LoginActivity is started without flags, so this screen remains on the back stack
            // beneath it.
            startActivity(new Intent(PasswordActivity.this, LoginActivity.class));
        }

    }

    //validate Password
    private boolean validateForm(EditText editText) {
        // Checks run in a fixed order and stop at the first failure, setting the error on the
        // field at fault: password empty, password under 6 characters, confirmation empty,
        // confirmation under 6, then a mismatch marked on both fields. Lengths are counted after
        // trim, so "  abc12 " has 5 characters and fails the second check, while "abc123" passes
        // it.
        if (editText.getText().toString().trim().isEmpty()) {
            editText.setError(getString(R.string.please_enter_password));
            return false;
        } else if (editText.getText().toString().trim().length() < 6) {
            editText.setError(getString(R.string.must_be_greater_than_5_character));
            return false;
        } else if (etConfirmPassword.getText().toString().trim().isEmpty()) {
            etConfirmPassword.setError(getString(R.string.please_enter_confirm_password));
            return false;
        } else if (etConfirmPassword.getText().toString().trim().length() < 6) {
            etConfirmPassword.setError(getString(R.string.must_be_greater_than_5_character));
            return false;
        } else if (!editText.getText().toString().trim().equals(etConfirmPassword.getText().toString().trim())) {
            editText.setError(getString(R.string.password_mismatch));
            etConfirmPassword.setError(getString(R.string.password_mismatch));
            return false;
        }

        // Reached only when both fields are filled, at least 6 characters long and equal.
        return true;
    }

    /**
     * Empty override: pointer-capture changes need no handling on this screen.
     */
    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
    }
}
