/*
 * Shows the logged-in user's college profile. onCreate inflates the layout, and initView binds the
 * views and header, then immediately fetches the college record through RestClient using the
 * stored USER_ID and school_id preferences. The success callback copies fields from the JSON
 * "result" object into the text views. A failed request dismisses the spinner and shows a retry
 * dialog, and its RetryOption callback, retry(), simply repeats the fetch. The header and footer
 * icons go back, to the document wall, or to a fresh home screen.
 */
package app.example.collagesoftware;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.example.collagesoftware.Constants.SharedPreferencesName;
import app.example.collagesoftware.callback.RetryOption;
import app.example.collagesoftware.customviews.ProgressDialog;
import app.example.collagesoftware.retrofit.RestClient;
import app.example.collagesoftware.utils.CommonUtil;
import app.example.collagesoftware.utils.Prefs;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class AboutCollegeActivity extends BaseActivity implements View.OnClickListener, SharedPreferencesName, RetryOption {

    private TextView tvHeaderTitle;
    private ImageView ivBackButton;
    private TextView tvcolgName, tvAddress, tvEmail, tvPhone, tvCity, tvZipCode, tvTrustName, tvCollege_owner, tvCollegeName,
            tvAbout;
    private ImageView IvHome,IvMywall;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_college);
        initView();
    }

    private void initView() {
        tvHeaderTitle = (TextView) findViewById(R.id.tvvHeaderTitle);
        ivBackButton = (ImageView) findViewById(R.id.ivBackButton);
        tvcolgName = (TextView) findViewById(R.id.tvcolgName);
        tvAddress = (TextView) findViewById(R.id.tvAddress);
        tvEmail = (TextView) findViewById(R.id.tvEmail);
        tvPhone = (TextView) findViewById(R.id.tvPhone);
        tvCity = (TextView) findViewById(R.id.tvCity);
        tvZipCode = (TextView) findViewById(R.id.tvZipCode);
        tvTrustName = (TextView) findViewById(R.id.tvTrustName);
        tvCollege_owner = (TextView) findViewById(R.id.tvCollege_owner);
        tvAbout = (TextView) findViewById(R.id.tvAbout);
        IvMywall=(ImageView)findViewById(R.id.IvMywall) ;
        IvHome=(ImageView)findViewById(R.id.IvHome);

        IvMywall.setOnClickListener(this);
        IvHome.setOnClickListener(this);

        tvHeaderTitle.setText(getString(R.string.aboutcollege));
        ivBackButton.setVisibility(View.VISIBLE);
        ivBackButton.setOnClickListener(this);
        // The request starts only after every view is bound, because the asynchronous callbacks
        // write straight into these fields.
        ApiForGetCollegeInfo();
    }

    /**
     * Shows a progress dialog, then requests the college info. Both callbacks dismiss the dialog
     * before doing anything else, so it closes on success and on failure alike. Missing
     * preferences are sent as empty strings.
     */
    private void ApiForGetCollegeInfo() {
        ProgressDialog.showProgressDialog(this, getResources().getString(R.string.loading));
        RestClient.getWebServices().getCollegeInfo(Prefs.with(this).getString("USER_ID", ""), Prefs.with(this).getString("school_id", ""), new retrofit.Callback<String>() {
            @Override
            public void success(String s, Response response) {
                ProgressDialog.dismissProgressDialog();

                try {

                    JSONObject jon = new JSONObject(s);

                    // Any status other than "Success" (compared ignoring case) leaves the views
                    // unchanged. The fields are set in order, so if a key is missing, getString
                    // throws JSONException part way and only the earlier views have been filled.
                    // The exception is only printed.
                    if (jon.getString("status").equalsIgnoreCase("Success")) {

                        JSONObject ResultObject = jon.getJSONObject("result");

                        tvcolgName.setText(ResultObject.getString("college_name"));
                        tvAddress.setText(ResultObject.getString("college_address"));
                        tvEmail.setText(ResultObject.getString("college_email"));
                        tvPhone.setText(ResultObject.getString("college_phone"));
                        tvCity.setText(ResultObject.getString("college_city"));
                        tvZipCode.setText(ResultObject.getString("college_zipcode"));
                        tvTrustName.setText(ResultObject.getString("college_trust_name"));
                        tvCollege_owner.setText(ResultObject.getString("owner_name"));
                        tvAbout.setText(ResultObject.getString("college_about_school"));

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void failure(RetrofitError error) {
                ProgressDialog.dismissProgressDialog();
                // This activity implements RetryOption and is passed to the retry dialog. retry()
                // below reruns the whole request, spinner included.
                CommonUtil.retryDailog(AboutCollegeActivity.this);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivBackButton:
                finish();
                break;

            case R.id.IvMywall:
                startActivity(new Intent(AboutCollegeActivity.this, MyViewDocumentActivity.class));
                break;

            case R.id.IvHome:
                Intent loginIntent = new Intent(this, HomeActivity.class);
                // NEW_TASK combined with CLEAR_TASK starts HomeActivity in a new task and clears
                // the existing one, so pressing back from home does not return here.
                loginIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_CLEAR_TOP
                        | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(loginIntent);
                break;

        }
    }

    @Override
    public void retry() {
        ApiForGetCollegeInfo();
    }
}
