/*
 * Shows the signed-in user's university exam results as a single-column list. onCreate inflates
 * the layout that the schedule screens also use, and initViews binds the header, the college name
 * and the navigation icons before it calls the results service. The callback parses the JSON reply
 * into a UniversityExamResponce and either shows the server's error message or passes the result
 * list to setListData. A network failure brings up a retry dialog, and retry issues the same
 * request again.
 */
package app.example.collagesoftware;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.example.collagesoftware.Constants.SharedPreferencesName;
import app.example.collagesoftware.adapter.UniversityExamResultAdapter;
import app.example.collagesoftware.callback.RetryOption;
import app.example.collagesoftware.customviews.ProgressDialog;
import app.example.collagesoftware.model.UniversityExamResponce;
import app.example.collagesoftware.model.UniversityResult;
import app.example.collagesoftware.retrofit.RestClient;
import app.example.collagesoftware.utils.CommonUtil;
import app.example.collagesoftware.utils.Prefs;

import com.google.gson.Gson;

import java.util.ArrayList;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class UniversityResultActivity extends BaseActivity implements SharedPreferencesName, View.OnClickListener, RetryOption {

    private TextView tvHeaderTitle;
    private ImageView ivBackButton;
    private RecyclerView mViewRecyclerView;
    private GridLayoutManager lLayout;
    /**
     * Replaced by each successful reply; it stays empty when the reply reports an error.
     */
    private ArrayList<UniversityResult> universityResultList;
    private UniversityExamResultAdapter universityExamResultAdapter;
    private TextView tvCollegeName;
    private ImageView IvMywall, IvHome;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before initViews, because its view lookups read this layout.
        setContentView(R.layout.activity_college_exam_schedules);
        initViews();
    }

    private void initViews() {
        ivBackButton = ((ImageView) findViewById(R.id.ivBackButton));

        tvHeaderTitle = ((TextView) findViewById(R.id.tvvHeaderTitle));

        mViewRecyclerView = (RecyclerView) findViewById(R.id.mViewRecyclerView);

        // With a span count of 1, each result takes a full row.
        lLayout = new GridLayoutManager(this, 1);
        // The RecyclerView's size does not depend on its adapter's contents, so content changes
        // don't force it to re-measure itself.
        mViewRecyclerView.setHasFixedSize(true);
        mViewRecyclerView.setLayoutManager(lLayout);

        tvHeaderTitle.setText(getResources().getString(R.string.university_result));

        ivBackButton.setVisibility(View.VISIBLE);
        ivBackButton.setOnClickListener(UniversityResultActivity.this);

        tvCollegeName = (TextView) findViewById(R.id.tvCollegeName);
        // Shows an empty label when no school name is stored.
        tvCollegeName.setText(Prefs.with(UniversityResultActivity.this).getString("school_name", ""));
        IvMywall = ((ImageView) findViewById(R.id.IvMywall));
        IvHome = ((ImageView) findViewById(R.id.IvHome));

        IvMywall.setOnClickListener(UniversityResultActivity.this);
        IvHome.setOnClickListener(UniversityResultActivity.this);


        // Called last, once every view the callback fills has been found.
        apiCallForGetUniversityResult();

    }

    private void apiCallForGetUniversityResult() {

        // Dismissed in both callback branches, so the dialog closes however the call ends.
        ProgressDialog.showProgressDialog(this, getResources().getString(R.string.loading));
        // Asks for University results for the stored school and user; missing prefs are sent as
        // empty strings.
        RestClient.getWebServices().getUniversityExam("University", Prefs.with(this).getString("school_id", ""), Prefs.with(this).getString("USER_ID", ""), new Callback<String>() {
            @Override
            public void success(String responseStr, Response response) {
                ProgressDialog.dismissProgressDialog();
                UniversityExamResponce examResponse = new Gson().fromJson(responseStr, UniversityExamResponce.class);
                universityResultList = new ArrayList<>();
                // A non-null errors object means the server refused the request; its message is
                // shown and no list is set.
                if (examResponse.getResult().getErrors() != null) {
                    CommonUtil.showSingleButtonPopup(UniversityResultActivity.this, examResponse.getResult().getErrors().getErrorMessage());
                } else {
                    universityResultList = examResponse.getResult().getUniversityResult();
                    setListData(universityResultList);
                }
            }

            @Override
            public void failure(RetrofitError error) {
                ProgressDialog.dismissProgressDialog();
                // Hands over this activity as the RetryOption, so the dialog's retry action calls
                // retry below.
                CommonUtil.retryDailog(UniversityResultActivity.this);

            }
        });

    }

    @Override
    public void retry() {
        apiCallForGetUniversityResult();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivBackButton:
                finish();
                break;

            case R.id.IvMywall:
                // Opens the wall on top of this screen, so Back returns here.
                startActivity(new Intent(UniversityResultActivity.this, MyViewDocumentActivity.class));
                break;
            case R.id.IvHome:
                Intent intent = new Intent(UniversityResultActivity.this, HomeActivity.class);
                // NEW_TASK with CLEAR_TASK wipes the current task, leaving Home alone in it, so
                // this screen is gone after the jump.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                break;

            default:
                break;
        }

    }

    public void setListData(final ArrayList<UniversityResult> universityResultList) {

        // Each call builds a new adapter rather than updating the existing one.
        universityExamResultAdapter = new UniversityExamResultAdapter(this, universityResultList);
        mViewRecyclerView.setAdapter(universityExamResultAdapter);
        mViewRecyclerView.setVisibility(View.VISIBLE);
    }


}
