/*
 * Second step of an account flow: it takes the email passed in the launching intent, sends it with
 * the typed one-time code to the server, and on a reply without errors forwards the same email to
 * PasswordActivity. A tap on the verify button shows a progress dialog and posts the request
 * through RestClient. The Retrofit callback dismisses the dialog, then either parses the JSON
 * reply or shows the Retrofit error. The email field is set once in initView and read both when
 * the request is built and when the next screen starts, so onCreate must finish before any click
 * is handled.
 */
package app.example.collagesoftware;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import app.example.collagesoftware.customviews.ProgressDialog;
import app.example.collagesoftware.model.OtpVerificationResponse;
import app.example.collagesoftware.retrofit.RestClient;
import app.example.collagesoftware.utils.CommonUtil;

import com.google.gson.Gson;

import java.util.HashMap;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class OTPVerificationActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Email of the account being verified, read from the "email" extra. It is sent with the code
     * and then handed on to PasswordActivity.
     */
    private String email;
    private ImageView ivHeaderTitle, ivBackButton;
    private Button btnVerify;
    private EditText etOTP;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_otpverification);
        initView();
    }


    private void initView() {
        // getExtras() must be non-null, so the launching intent has to carry extras with an
        // "email" entry or this line throws.
        email = getIntent().getExtras().getString("email");

        ivHeaderTitle = findViewById(R.id.tvHeaderTitle);
        ivHeaderTitle.setVisibility(View.VISIBLE);
        btnVerify = findViewById(R.id.btnVerify);
        ivBackButton = findViewById(R.id.ivBackButton);
        etOTP = findViewById(R.id.etOTP);


        ivBackButton.setVisibility(View.VISIBLE);

        ivBackButton.setOnClickListener(this);
        btnVerify.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnVerify:
                if (validationForm()) {
                    apiCallForOPTVerification(etOTP.getText().toString().trim(), email.toString().trim());
                }
                // Sends the trimmed OTP and email on every tap, whatever validationForm returned.
                apiCallForOPTVerification(etOTP.getText().toString().trim(), email.toString().trim());
                break;
            case R.id.ivBackButton:
                finish();
                break;
        }
    }

    /**
     * Returns false for every input, so the call inside the check in onClick does not run.
     */
    private boolean validationForm() {
        return false;
    }

    private void apiCallForOPTVerification(String otp, String email) {

        ProgressDialog.showProgressDialog(OTPVerificationActivity.this, "");
        HashMap<String, String> params = new HashMap<String, String>();
        // The "user" entry names the server action. PasswordActivity builds the same map shape
        // with "setpassword" as the action.
        params.put("user", "otpverification");
        params.put("otp", otp);
        params.put("email", email);

        RestClient.getWebServices().VerifyOTP(params, new Callback<String>() {

            @Override
            public void success(String responseStr, Response response) {
                // The dialog is dismissed before the reply is handled, so a popup or the next
                // screen is not covered by it.
                ProgressDialog.dismissProgressDialog();
                afterVerifyOTPSuccess(responseStr);
            }

            @Override
            public void failure(RetrofitError error) {
                ProgressDialog.dismissProgressDialog();
                CommonUtil.showRetrofitError(OTPVerificationActivity.this, error);
            }
        });
    }

    private void afterVerifyOTPSuccess(String response) {

        Gson gson = new Gson();
        // Gson leaves absent members null, so a reply without a result object makes the
        // getResult() calls below throw.
        OtpVerificationResponse resp = gson.fromJson(response, OtpVerificationResponse.class);

        // A non-null errors object means the server refused the code, so its message is shown and
        // the user stays here. Otherwise the server message is toasted and the email goes on to
        // PasswordActivity under the "email" key that screen reads.
        if (resp.getResult().getErrors() != null) {
            resp.getResult().getErrors();
            CommonUtil.showSingleButtonPopup(OTPVerificationActivity.this, resp.getResult().getErrors().getErrorsMessage());

        } else {
            CommonUtil.showToast(OTPVerificationActivity.this, resp.getResult().getMessage());
            Bundle bundle = new Bundle();
            bundle.putString("email", email);
            startActivity(new Intent(OTPVerificationActivity.this, PasswordActivity.class).putExtras(bundle));
        }
    }


}
