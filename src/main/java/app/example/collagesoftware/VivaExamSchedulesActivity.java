/*
 * Shows viva exam schedules for the school and user ids kept in preferences, in a single-column
 * list. A request sent at creation returns JSON, which Gson parses into ExamResponse. On success,
 * the exam views go to a freshly built adapter. Server errors appear in a popup, and transport
 * failures open a retry prompt. Because the activity implements RetryOption, retry() sends the
 * same request again. Header icons close the screen or open the home and my-wall screens.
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

public class VivaExamSchedulesActivity extends BaseActivity implements SharedPreferencesName,View.OnClickListener, RetryOption {

    private RecyclerView mViewRecyclerView;
    private TextView tvHeaderTitle,tvCollegeName;
    private ImageView ivBackButton,IvMywall,IvHome;
    private GridLayoutManager lLayout;
    /**
     * Stays null until the first reply and is replaced by each one, successful or not.
     */
    private ArrayList<ExamViews> examViewsList;
    private ExamSchedulesAdapter examSchedulesAdapter;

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

        // A span count of 1 makes the grid a single-column list.
        lLayout = new GridLayoutManager(this, 1);
        mViewRecyclerView.setHasFixedSize(true);
        mViewRecyclerView.setLayoutManager(lLayout);

        tvHeaderTitle.setText(getResources().getString(R.string.viva_exam_schedules));
        ivBackButton.setVisibility(View.VISIBLE);
        ivBackButton.setOnClickListener(this);
        tvCollegeName = (TextView) findViewById(R.id.tvCollegeName);
        tvCollegeName.setText(Prefs.with(VivaExamSchedulesActivity.this).getString(SCHOOL_NAME, ""));

        IvMywall=(ImageView)findViewById(R.id.IvMywall);
        IvHome=(ImageView)findViewById(R.id.IvHome);
        IvMywall.setOnClickListener(this);
        IvHome.setOnClickListener(this);

        // The request is sent once at creation and again only through retry().
        apiCallforGetCollegeExamchedule();

    }

    private void apiCallforGetCollegeExamchedule() {
        ProgressDialog.showProgressDialog(VivaExamSchedulesActivity.this, getResources().getString(R.string.loading));
        // The fixed "College" and "Viva" arguments select this screen's kind of schedule. The
        // school and user ids are read from preferences, each defaulting to "" if never stored.
        RestClient.getWebServices().getExamSchedules("College", "Viva", Prefs.with(VivaExamSchedulesActivity.this).getString(School_Id,""), Prefs.with(VivaExamSchedulesActivity.this).getString(USER_ID,""), new Callback<String>() {
            @Override
            public void success(String s, Response response) {
                ProgressDialog.dismissProgressDialog();
                Gson gson=new Gson();
                ExamResponse examResponse=gson.fromJson(s,ExamResponse.class);
                // The list is reset before the error check, so an error reply leaves it empty and
                // does not change the adapter already shown.
                examViewsList=new ArrayList<>();
                // A non-null errors object marks a failed request. Its message is shown and no
                // list is set.
                if(examResponse.getResult().getErrors()!=null){
                    CommonUtil.showSingleButtonPopup(VivaExamSchedulesActivity.this,examResponse.getResult().getErrors().getErrorMessage());
                }else {
                    examViewsList=examResponse.getResult().getExamViews();
                    setListData(examViewsList);
                }
            }

            @Override
            public void failure(RetrofitError error) {
                ProgressDialog.dismissProgressDialog();
                // The progress dialog is closed before the retry prompt. This activity also
                // implements RetryOption, whose retry() sends the same request again.
                CommonUtil.retryDailog(VivaExamSchedulesActivity.this);

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.ivBackButton:
                finish();
                break;

            case R.id.IvHome:
                Intent intent = new Intent(VivaExamSchedulesActivity.this, HomeActivity.class);
                // These flags clear the task, so Home opens as the only activity in a new task and
                // pressing back there does not return to this screen.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                break;

            case R.id.IvMywall:


                // Opens the my-wall screen on top, leaving this activity in the back stack.
                startActivity(new Intent(this, MyViewDocumentActivity.class));

                break;
        }

    }
    @Override
    public void retry() {
        apiCallforGetCollegeExamchedule();
    }

    /**
     * Builds a new adapter on every call instead of updating the old one, so the list passed in is
     * exactly what appears on screen.
     */
    public void setListData(ArrayList<ExamViews> examViewsList) {
        examSchedulesAdapter = new ExamSchedulesAdapter(VivaExamSchedulesActivity.this, examViewsList);
        mViewRecyclerView.setAdapter(examSchedulesAdapter);
        mViewRecyclerView.setVisibility(View.VISIBLE);

    }


}
