/*
 * Lists mock exam schedules for the stored school and user. initViews sets up the header, college
 * name and click handlers, then starts apiCallforGetCollegeExamchedule right away. That call sends
 * fixed "College" and "Mock" arguments plus the saved "school_id" and "USER_ID". A successful body
 * without errors goes to setListData, which builds a new adapter. A server error shows a popup; a
 * network failure opens the retry dialog, and retry() repeats the same request.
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

import retrofit.RetrofitError;
import retrofit.client.Response;

public class MockExamSchedulesActivity extends BaseActivity
        implements SharedPreferencesName, View.OnClickListener, RetryOption {

    private ImageView ivBackButton,IvHome,IvMywall;
    private TextView tvHeaderTitle,tvCollegeName;
    private ArrayList<ExamViews> examViewsList;
    /**
     * A span count of 1 makes the grid behave as a single-column vertical list.
     */
    private GridLayoutManager lLayout;
    private ExamSchedulesAdapter examSchedulesAdapter;
    private RecyclerView mViewRecyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_college_exam_schedules);
        initViews();
    }

    private void initViews() {
        ivBackButton = (ImageView) findViewById(R.id.ivBackButton);
        tvHeaderTitle = (TextView) findViewById(R.id.tvvHeaderTitle);
        mViewRecyclerView = (RecyclerView) findViewById(R.id.mViewRecyclerView);
        lLayout = new GridLayoutManager(MockExamSchedulesActivity.this, 1);
        // Tells RecyclerView its own size does not depend on adapter content, so item changes skip
        // a full relayout.
        mViewRecyclerView.setHasFixedSize(true);
        mViewRecyclerView.setLayoutManager(lLayout);

        // set header text
        tvHeaderTitle.setText(getResources().getString(R.string.mock_exam_schedules));
        ivBackButton.setVisibility(View.VISIBLE);

        // Listener
        ivBackButton.setOnClickListener(this);

        tvCollegeName = (TextView) findViewById(R.id.tvCollegeName);
        // Shows "" when no school name was saved.
        tvCollegeName.setText(Prefs.with(this).getString("school_name",""));

        IvMywall = (ImageView)findViewById(R.id.IvMywall);
        IvHome = (ImageView)findViewById(R.id.IvHome);
        IvMywall.setOnClickListener(this);
        IvHome.setOnClickListener(this);

        apiCallforGetCollegeExamchedule();
    }

    private void apiCallforGetCollegeExamchedule() {
        ProgressDialog.showProgressDialog(this, getResources().getString(R.string.loading));

        // Missing "school_id" or "USER_ID" values are sent as "".
        RestClient.getWebServices().getExamSchedules("College","Mock",Prefs.with(this).getString("school_id",""),Prefs.with(this).getString("USER_ID",""),
                new retrofit.Callback<String>() {
            @Override
            public void success(String s, Response response) {
                ProgressDialog.dismissProgressDialog();
                ExamResponse examResponse = new Gson().fromJson(s, ExamResponse.class);
                // The list is reset before branching; on the error branch the RecyclerView keeps
                // whatever adapter it had before.
                examViewsList = new ArrayList<>();
                if(examResponse.getResult().getErrors() != null){
                    CommonUtil.showSingleButtonPopup(MockExamSchedulesActivity.this,examResponse.getResult().getErrors().getErrorMessage());
                }else {
                    examViewsList = examResponse.getResult().getExamViews();
                    setListData(examViewsList);
                }
            }

            @Override
            public void failure(RetrofitError error) {
                ProgressDialog.dismissProgressDialog();
                // Passes this activity, which implements RetryOption, so its retry() can rerun the
                // request.
                CommonUtil.retryDailog(MockExamSchedulesActivity.this);
            }
        });
    }
    @Override
    public void onClick(View v) {
        switch(v.getId()){
            case R.id.IvHome:
                Intent home = new Intent(this,HomeActivity.class);
                // HomeActivity becomes the only activity in a new task, clearing this screen and
                // everything under it.
                home.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                        Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(home);
                break;
            case R.id.IvMywall:
                Intent requestdoc = new Intent(this,MyViewDocumentActivity.class);
                // Opened on top of this screen, so Back returns here.
                startActivity(requestdoc);
                break;

            case R.id.ivBackButton:
                finish();
                break;
        }
    }


    public void setListData(ArrayList<ExamViews> examViewsList) {
        // A new adapter is built for every load rather than updating the old one.
        examSchedulesAdapter = new ExamSchedulesAdapter(this, examViewsList);
        mViewRecyclerView.setAdapter(examSchedulesAdapter);
        mViewRecyclerView.setVisibility(View.VISIBLE);
    }

    @Override
    public void retry() {
        apiCallforGetCollegeExamchedule();
    }
}
