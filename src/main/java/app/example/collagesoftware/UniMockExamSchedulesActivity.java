/*
 * Shows the signed-in user's university mock exam schedule as a single-column list. onCreate
 * inflates the layout and then calls initViews, which binds the header, the college name and the
 * navigation icons before it fires the schedule request, so every view the request touches already
 * exists. The request callback parses the JSON reply and either shows the server's error message
 * or passes the exam list to setListData, which builds a fresh adapter. A network failure opens a
 * retry dialog, and retry sends the same request again.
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
import app.example.collagesoftware.adapter.ExamSchedulesAdapter;
import app.example.collagesoftware.callback.RetryOption;
import app.example.collagesoftware.customviews.ProgressDialog;
import app.example.collagesoftware.model.ExamResponse;
import app.example.collagesoftware.model.ExamViews;
import app.example.collagesoftware.retrofit.RestClient;
import app.example.collagesoftware.utils.CommonUtil;
import app.example.collagesoftware.utils.Prefs;

import com.google.gson.Gson;

import java.util.ArrayList;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class UniMockExamSchedulesActivity extends BaseActivity implements SharedPreferencesName, View.OnClickListener, RetryOption {

    private TextView tvHeaderTitle;
    private ImageView ivBackButton;
    private RecyclerView mViewRecyclerView;
    private GridLayoutManager lLayout;
    /**
     * Holds the last list received; it is reset to an empty list on each successful reply, so it
     * stays empty when the server reports an error.
     */
    private ArrayList<ExamViews> examViewsList;
    private ExamSchedulesAdapter examSchedulesAdapter;
    private TextView tvCollegeName;
    private ImageView IvMywall, IvHome;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must run before initViews, because every findViewById there searches this layout;
        // the viva and result screens use the same layout.
        setContentView(R.layout.activity_college_exam_schedules);
        initViews();
    }

    private void initViews() {
        ivBackButton = ((ImageView) findViewById(R.id.ivBackButton));

        tvHeaderTitle = ((TextView) findViewById(R.id.tvvHeaderTitle));

        mViewRecyclerView = (RecyclerView) findViewById(R.id.mViewRecyclerView);

        // A span count of 1 turns the grid into a plain vertical list with one exam per row.
        lLayout = new GridLayoutManager(this, 1);
        // Tells the RecyclerView that its own size does not depend on the adapter contents, so it
        // can skip re-measuring when the data changes.
        mViewRecyclerView.setHasFixedSize(true);
        mViewRecyclerView.setLayoutManager(lLayout);

        tvHeaderTitle.setText(getResources().getString(R.string.mock_exam_schedules));

        ivBackButton.setVisibility(View.VISIBLE);
        ivBackButton.setOnClickListener(UniMockExamSchedulesActivity.this);

        tvCollegeName = (TextView) findViewById(R.id.tvCollegeName);
        // Shows an empty label when no school name has been stored.
        tvCollegeName.setText(Prefs.with(UniMockExamSchedulesActivity.this).getString("school_name", ""));
        IvMywall = ((ImageView) findViewById(R.id.IvMywall));
        IvHome = ((ImageView) findViewById(R.id.IvHome));

        IvMywall.setOnClickListener(UniMockExamSchedulesActivity.this);
        IvHome.setOnClickListener(UniMockExamSchedulesActivity.this);


        // Runs last, after every view and listener is bound, so the callback can fill the list as
        // soon as the reply arrives.
        apiCallForGetUniversityExamSchedule();

    }

    private void apiCallForGetUniversityExamSchedule() {

        // The dialog is dismissed in both success and failure, so it never outlives the request.
        ProgressDialog.showProgressDialog(this, getResources().getString(R.string.loading));
        // Requests schedules of type University and kind Mock for the stored school and user; a
        // missing pref is sent as an empty string.
        RestClient.getWebServices().getExamSchedules("University", "Mock", Prefs.with(this).getString("school_id", ""), Prefs.with(this).getString("USER_ID", ""), new Callback<String>() {
            @Override
            public void success(String responseStr, Response response) {
                ProgressDialog.dismissProgressDialog();
                ExamResponse examResponse = new Gson().fromJson(responseStr, ExamResponse.class);
                examViewsList = new ArrayList<>();
                // A non-null errors object means the server refused the request; its message is
                // shown and the list on screen is left unchanged.
                if (examResponse.getResult().getErrors() != null) {
                    CommonUtil.showSingleButtonPopup(UniMockExamSchedulesActivity.this, examResponse.getResult().getErrors().getErrorMessage());
                } else {
                    examViewsList = examResponse.getResult().getExamViews();
                    setListData(examViewsList);
                }
            }

            @Override
            public void failure(RetrofitError error) {
                ProgressDialog.dismissProgressDialog();
                // Passes this activity, which implements RetryOption, so the dialog's retry action
                // can reach retry below.
                CommonUtil.retryDailog(UniMockExamSchedulesActivity.this);

            }
        });

    }

    @Override
    public void retry() {
        apiCallForGetUniversityExamSchedule();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivBackButton:
                finish();
                break;

            case R.id.IvMywall:
                // Opens the wall on top of this screen, so Back returns here.
                startActivity(new Intent(UniMockExamSchedulesActivity.this, MyViewDocumentActivity.class));
                break;
            case R.id.IvHome:
                Intent intent = new Intent(UniMockExamSchedulesActivity.this, HomeActivity.class);
                // NEW_TASK together with CLEAR_TASK empties the current task and leaves Home as
                // its only activity, so Back from Home cannot return here.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                break;

            default:
                break;
        }

    }

    public void setListData(final ArrayList<ExamViews> examViewsList) {

        // Builds a new adapter on each call instead of updating the old one, so the rows always
        // match exactly the list passed in.
        examSchedulesAdapter = new ExamSchedulesAdapter(this, examViewsList);
        mViewRecyclerView.setAdapter(examSchedulesAdapter);
        mViewRecyclerView.setVisibility(View.VISIBLE);
    }


}
