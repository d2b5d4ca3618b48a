/*
 * Collects a mobile number and email, checks them locally, and sends them as a signup request. The
 * server reply decides what happens next. Tapping Next runs validateForm, and only if it passes
 * does apiCallForUserSignUp send the trimmed values. afterSignUpSuccess parses the JSON reply. If
 * it holds an errors object, the user stays here to correct the form. Otherwise
 * OTPVerificationActivity opens in a fresh task with the email. A network failure is reported
 * through CommonUtil and the form stays open.
 */
package app.example.collagesoftware;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import app.example.collagesoftware.customviews.ProgressDialog;
import app.example.collagesoftware.model.Errors;
import app.example.collagesoftware.model.SignupResponse;
import app.example.collagesoftware.retrofit.RestClient;
import app.example.collagesoftware.utils.CommonUtil;

import com.google.gson.Gson;

import java.util.HashMap;

import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * <h1 class="header">SignupActivity</h1>
 * <p>
 * The <b>SignupActivity</b> class is used to show signup screen where user can enter mobile number
 * and email to sign up to this application.
 */
public class SignUpActivity extends BaseActivity implements View.OnClickListener {


    private EditText etPhoneNumber, etEmail;
    private ImageView ivBackButton, ivHeaderTitle;
    private Button btnNext;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_up);
        initView();
    }


    private void initView() {

        ivHeaderTitle = (ImageView) findViewById(R.id.tvHeaderTitle);
        etPhoneNumber = (EditText) findViewById(R.id.etPhoneNumber);
        etEmail = (EditText) findViewById(R.id.etEmail);
        ivBackButton = (ImageView) findViewById(R.id.ivBackButton);
        btnNext = (Button) findViewById(R.id.btnNext);

        ivHeaderTitle.setVisibility(View.VISIBLE);
        ivBackButton.setVisibility(View.VISIBLE);
        etPhoneNumber.setFilters(new InputFilter[]{CommonUtil.filter});

        // This replaces the one-filter array set just above, so the field ends up with
        // CommonUtil.filter plus a 10-character cap. Together with the length check in
        // validateForm, a number passes only when it is exactly 10 characters long.
        etPhoneNumber.setFilters(new InputFilter[]{CommonUtil.filter, new InputFilter.LengthFilter(10)});
        ivBackButton.setOnClickListener(this);
        btnNext.setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivBackButton:
                finish();
                break;
            case R.id.btnNext:
                if (validateForm(etEmail, etPhoneNumber)) {
                    apiCallForUserSignUp(etEmail.getText().toString().trim(), etPhoneNumber.getText().toString().trim());
                }
                break;
        }

    }

    private void apiCallForUserSignUp(String email, String phoneNumber) {
        // Both callback branches dismiss this dialog, so it closes however the request ends.
        ProgressDialog.showProgressDialog(this, "");
        HashMap<String, String> stringHashMap = new HashMap();
        // Besides email and phone, every signup request carries the fixed pair user=signup.
        stringHashMap.put("user", "signup");
        stringHashMap.put("email", email);
        stringHashMap.put("phone", phoneNumber);
        RestClient.getWebServices().userSignUp(stringHashMap, new retrofit.Callback<String>() {
            @Override
            public void success(String responseStr, Response response) {
                ProgressDialog.dismissProgressDialog();
                afterSignUpSuccess(responseStr);
            }

            @Override
            public void failure(RetrofitError error) {
                ProgressDialog.dismissProgressDialog();
                CommonUtil.showRetrofitError(SignUpActivity.this, error);
            }
        });
    }

    private void afterSignUpSuccess(String responseStr) {
        SignupResponse signupResponse = (new Gson()).fromJson(responseStr, SignupResponse.class);
        // A non-null errors object means the server refused the signup. Each field message present
        // is set on its own EditText, and the general message is shown in a popup.
        if (signupResponse.getResult().getErrors() != null) {
            Errors errors = signupResponse.getResult().getErrors();
            if (errors.getEmail() != null) {
                etEmail.setError(errors.getEmail());
            }
            if (errors.getMobile() != null) {
                etPhoneNumber.setError(errors.getMobile());
            }
            CommonUtil.showSingleButtonPopup(SignUpActivity.this, signupResponse.getResult().getErrors().getErrorMessage());
        } else {
            CommonUtil.showToast(this, signupResponse.getResult().getMessage());
            Bundle bundle=new Bundle();
            // The OTP screen receives the email field text as typed, not the trimmed value sent to
            // the server.
            bundle.putString("email",etEmail.getText().toString());
            Intent intent=new Intent(SignUpActivity.this,OTPVerificationActivity.class).putExtras(bundle);
            // NEW_TASK with CLEAR_TASK empties the current task before OTP verification starts, so
            // Back from there does not return to this form.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        }
    }

    /**
     * Checks stop at the first failure, so at most one field gets an error per tap. For example,
     * phone "98765" fails the length test (5 < 10), and the email is never checked. The email
     * check is handed to CommonUtil.validateEmail along with the EditText itself.
     */
    private boolean validateForm(EditText etemail, EditText etPhoneNumber) {

        if (etPhoneNumber.getText().toString().trim().isEmpty()) {
            etPhoneNumber.setError(getString(R.string.please_enter_mobile_number));
            return false;
        }
        if (etPhoneNumber.getText().toString().trim().length() < 10) {
            etPhoneNumber.setError(getString(R.string.please_enter_valid_mobile_number));
            return false;
        }
        if (!CommonUtil.validateEmail(this, etemail)) {
            return false;
        }

        return true;
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
    }

}
