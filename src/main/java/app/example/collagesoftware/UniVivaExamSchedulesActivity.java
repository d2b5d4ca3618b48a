/*
 * Shows the signed-in user's university viva exam schedule as a single-column list. onCreate
 * inflates the shared schedule layout, and initViews binds the header, the college name and the
 * navigation icons before it starts the fetch. The fetch callback turns the JSON reply into an
 * ExamResponse and either pops up the server's error message or hands the exam list to
 * setListData. When the network call fails, a retry dialog appears, and retry repeats the
 * identical request.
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

public class UniVivaExamSchedulesActivity extends BaseActivity implements SharedPreferencesName, View.OnClickListener, RetryOption {

    private TextView tvHeaderTitle;
    private ImageView ivBackButton;
    private RecyclerView mViewRecyclerView;
    private GridLayoutManager lLayout;
    /**
     * Replaced on each successful reply; it remains an empty list when the reply carries an error.
     */
    private ArrayList<ExamViews> examViewsList;
    private ExamSchedulesAdapter examSchedulesAdapter;
    private TextView tvCollegeName;
    private ImageView IvMywall, IvHome;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before initViews, whose view lookups all search this layout.
        setContentView(R.layout.activity_college_exam_schedules);
        initViews();
    }

    private void initViews() {
        ivBackButton = ((ImageView) findViewById(R.id.ivBackButton));

        tvHeaderTitle = ((TextView) findViewById(R.id.tvvHeaderTitle));

        mViewRecyclerView = (RecyclerView) findViewById(R.id.mViewRecyclerView);

        // One span makes the grid a simple vertical list.
        lLayout = new GridLayoutManager(this, 1);
        // The RecyclerView's size does not change with its contents, so data updates skip a full
        // re-layout of the view itself.
        mViewRecyclerView.setHasFixedSize(true);
        mViewRecyclerView.setLayoutManager(lLayout);

        tvHeaderTitle.setText(getResources().getString(R.string.viva_exam_schedules));

        ivBackButton.setVisibility(View.VISIBLE);
        ivBackButton.setOnClickListener(UniVivaExamSchedulesActivity.this);

        tvCollegeName = (TextView) findViewById(R.id.tvCollegeName);
        // Falls back to an empty label when no school name is saved.
        tvCollegeName.setText(Prefs.with(UniVivaExamSchedulesActivity.this).getString("school_name", ""));
        IvMywall = ((ImageView) findViewById(R.id.IvMywall));
        IvHome = ((ImageView) findViewById(R.id.IvHome));

        IvMywall.setOnClickListener(UniVivaExamSchedulesActivity.this);
        IvHome.setOnClickListener(UniVivaExamSchedulesActivity.this);


        // Starts the fetch only after every view the callback uses has been bound.
        apiCallForGetUniversityExamSchedule();

    }

    private void apiCallForGetUniversityExamSchedule() {

        // Dismissed in both callback branches, so the spinner disappears however the call ends.
        ProgressDialog.showProgressDialog(this, getResources().getString(R.string.loading));
        // Asks for University schedules of kind Viva for the stored school and user; a missing
        // pref is sent as an empty string.
        RestClient.getWebServices().getExamSchedules("University","Viva", Prefs.with(this).getString("school_id", ""), Prefs.with(this).getString("USER_ID", ""), new Callback<String>() {
            @Override
            public void success(String responseStr, Response response) {
                ProgressDialog.dismissProgressDialog();
                ExamResponse examResponse = new Gson().fromJson(responseStr, ExamResponse.class);
                examViewsList = new ArrayList<>();
                // The server signals a refusal with a non-null errors object; its message is shown
                // and the list is not touched.
                if (examResponse.getResult().getErrors() != null) {
                    CommonUtil.showSingleButtonPopup(UniVivaExamSchedulesActivity.this, examResponse.getResult().getErrors().getErrorMessage());
                } else {

                    examViewsList = examResponse.getResult().getExamViews();
                    setListData(examViewsList);
                }
            }

            @Override
            public void failure(RetrofitError error) {
                ProgressDialog.dismissProgressDialog();
                // This activity is passed as the RetryOption, so choosing retry in the dialog
                // leads back to retry here.
                CommonUtil.retryDailog(UniVivaExamSchedulesActivity.this);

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
                // Starts the wall on top of this screen, which stays in the back stack.
                startActivity(new Intent(UniVivaExamSchedulesActivity.this, MyViewDocumentActivity.class));
                break;
            case R.id.IvHome:
                Intent intent = new Intent(UniVivaExamSchedulesActivity.this, HomeActivity.class);
                // Clears the whole task and makes Home its only activity; Back from there closes
                // the app rather than returning here.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                break;

            default:
                break;
        }

    }

    public void setListData(final ArrayList<ExamViews> examViewsList) {

        // Each call swaps in a brand-new adapter built from the given list.
        examSchedulesAdapter = new ExamSchedulesAdapter(this, examViewsList);
        mViewRecyclerView.setAdapter(examSchedulesAdapter);
        mViewRecyclerView.setVisibility(View.VISIBLE);
    }


}
