/*
 * Fetches and lists the exam results for the logged-in user's college. initViews sets up the
 * header, the navigation icons and a one-column RecyclerView, then sends the request with the
 * literal "College", the school id and the user id from Prefs. On success the parsed CollegeResult
 * list is shown through a new adapter. If the result carries an errors object, its message is
 * shown in a popup instead. A network failure calls CommonUtil.retryDailog, and retry() repeats
 * the request.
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
import app.example.collagesoftware.adapter.CollegeExamResultAdapter;
import app.example.collagesoftware.callback.RetryOption;
import app.example.collagesoftware.customviews.ProgressDialog;
import app.example.collagesoftware.model.CollegeExamResponce;
import app.example.collagesoftware.model.CollegeResult;
import app.example.collagesoftware.retrofit.RestClient;
import app.example.collagesoftware.utils.CommonUtil;
import app.example.collagesoftware.utils.Prefs;

import com.google.gson.Gson;

import java.util.ArrayList;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class CollegeResultActivity extends BaseActivity implements SharedPreferencesName, View.OnClickListener, RetryOption {

    private RecyclerView mViewRecyclerView;
    private CollegeExamResultAdapter resultAdapter;
    private ImageView ivBackButton;
    private GridLayoutManager lLayout;
    private TextView tvHeaderTitle,tvCollegeName;
    private ImageView IvHome, IvMywall;
/**
 * Results of the last successful response. It is null until the first response arrives.
 */
private ArrayList<CollegeResult> resultList;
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
        lLayout = new GridLayoutManager(this, 1);
        mViewRecyclerView.setHasFixedSize(true);
        mViewRecyclerView.setLayoutManager(lLayout);
        tvHeaderTitle.setText(getResources().getString(R.string.college_result));
        ivBackButton.setVisibility(View.VISIBLE);
        ivBackButton.setOnClickListener(this);
        tvCollegeName = (TextView) findViewById(R.id.tvCollegeName);
        tvCollegeName.setText(Prefs.with(this).getString("school_name", ""));
        IvMywall = (ImageView) findViewById(R.id.IvMywall);
        IvHome = (ImageView) findViewById(R.id.IvHome);
        IvMywall.setOnClickListener(this);
        IvHome.setOnClickListener(this);
        // The request is sent last, after the RecyclerView has its layout manager, because the
        // success path hands the list straight to setListData.
        apiCallforGetCollegeExamchedule();
    }

    private void apiCallforGetCollegeExamchedule() {
        ProgressDialog.showProgressDialog(this, getResources().getString(R.string.loading));
        // Both ids fall back to "" when Prefs has no stored value, and the request is still sent.
        RestClient.getWebServices().getCollegeExam("College", Prefs.with(this).getString("school_id", ""),Prefs.with(this).getString("USER_ID",""), new Callback<String>() {
            @Override
            public void success(String s, Response response) {
                ProgressDialog.dismissProgressDialog();
                CollegeExamResponce responce=new Gson().fromJson(s,CollegeExamResponce.class);
                // Replaced with an empty list before the errors check, so an error response leaves
                // it empty rather than holding the previous results.
                resultList = new ArrayList<>();
                // A non-null errors object means failure: the message is shown and the list on
                // screen is left as it was.
                if (responce.getResult().getErrors()!=null){
                    CommonUtil.showSingleButtonPopup(CollegeResultActivity.this, responce.getResult().getErrors().getErrorMessage());
                }else {
                    resultList=responce.getResult().getCollegeResult();
                    setListData(resultList);
                }
            }

            @Override
            public void failure(RetrofitError error) {
                ProgressDialog.dismissProgressDialog();
                CommonUtil.retryDailog(CollegeResultActivity.this);
            }
        });
    }

    @Override
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
            case (R.id.IvHome):
                intent = new Intent(this, HomeActivity.class);
                // NEW_TASK with CLEAR_TASK empties the task, so HomeActivity becomes the only
                // activity and Back does not return here.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                break;
            case (R.id.IvMywall):
                intent = new Intent(this, MyViewDocumentActivity.class);
                startActivity(intent);
                break;
            case R.id.ivBackButton:
                finish();
                break;
        }
    }

    /**
     * The parameter shadows the field. Each call builds a new adapter around the given list and
     * makes the RecyclerView visible.
     */
    public void setListData(ArrayList<CollegeResult> resultList) {
        resultAdapter = new CollegeExamResultAdapter(this, resultList);
        mViewRecyclerView.setAdapter(resultAdapter);
        mViewRecyclerView.setVisibility(View.VISIBLE);
    }

    @Override
    public void retry() {
        // Invoked through RetryOption after a failure. It re-sends the same request with the same
        // Prefs values.
        apiCallforGetCollegeExamchedule();
    }
}
