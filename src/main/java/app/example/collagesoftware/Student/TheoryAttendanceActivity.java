/*
 * Fetches a student's theory attendance records and shows them in one column, with on-device
 * filtering by subject name. onCreate uses the activity_theory_attendance layout and calls
 * initViews, which wires the header, footer and search controls and then starts
 * apiforTheoryAttendance. Its success callback parses the JSON with Gson and either shows the
 * server's error message or stores the records in theoryViewslist for setListData. Each edit in
 * etSearch filters that stored copy without changing it, and retry, from the RetryOption
 * interface, repeats the fetch.
 */
package app.example.collagesoftware.Student;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import app.example.collagesoftware.BaseActivity;
import app.example.collagesoftware.Constants.SharedPreferencesName;
import app.example.collagesoftware.HomeActivity;
import app.example.collagesoftware.MyViewDocumentActivity;
import app.example.collagesoftware.R;
import app.example.collagesoftware.adapter.TheoryViewsAdapter;
import app.example.collagesoftware.callback.RetryOption;
import app.example.collagesoftware.customviews.ProgressDialog;
import app.example.collagesoftware.model.TheoryAttendanceViews;
import app.example.collagesoftware.model.ViewTheoryResponse;
import app.example.collagesoftware.retrofit.RestClient;
import app.example.collagesoftware.utils.CommonUtil;
import app.example.collagesoftware.utils.Prefs;

import com.google.gson.Gson;

import java.util.ArrayList;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class TheoryAttendanceActivity extends BaseActivity implements SharedPreferencesName,View.OnClickListener,RetryOption {

    private ImageView ivBackButton,IvMywall,IvHome,ivSearchSymball;
    private TextView tvHeaderTitle,tvCollegeName;
    private RecyclerView mViewRecyclerView;
    private TheoryViewsAdapter theoryViewsAdapter;
    private GridLayoutManager lLayout;
    /**
     * Records from the last successful fetch, used as the base for every filter. Only the success
     * callback replaces it, so before a response arrives it is empty and a search shows no rows.
     */
    private ArrayList<TheoryAttendanceViews>theoryViewslist = new ArrayList<>();
    private EditText etSearch;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_theory_attendance);
        initViews();

    }

    private void initViews() {
        ivBackButton = (ImageView)findViewById(R.id.ivBackButton);
        tvHeaderTitle = (TextView)findViewById(R.id.tvvHeaderTitle);
        mViewRecyclerView = (RecyclerView) findViewById(R.id.mViewRecyclerView);
        etSearch = (EditText)findViewById(R.id.etSearch);
        // A single span makes the grid manager a one-column list; setHasFixedSize lets the
        // RecyclerView skip re-measuring itself on adapter changes.
        lLayout = new GridLayoutManager(TheoryAttendanceActivity.this, 1);
        mViewRecyclerView.setHasFixedSize(true);
        mViewRecyclerView.setLayoutManager(lLayout);
        tvCollegeName = (TextView) findViewById(R.id.tvCollegeName);
        tvCollegeName.setText(Prefs.with(TheoryAttendanceActivity.this).getString("school_name",""));
        IvMywall = (ImageView) findViewById(R.id.IvMywall);
        IvHome = (ImageView)findViewById(R.id.IvHome);
        IvMywall.setOnClickListener(this);
        IvHome.setOnClickListener(this);
        tvHeaderTitle.setText(getResources().getString(R.string.theory));
        ivBackButton.setVisibility(View.VISIBLE);
        ivBackButton.setOnClickListener(this);
        ivSearchSymball = (ImageView)findViewById(R.id.ivSearchSymball);
        ivSearchSymball.setVisibility(View.VISIBLE);
        ivSearchSymball.setOnClickListener(this);
        // The fetch runs asynchronously, so the search watcher is attached before any data
        // arrives.
        apiforTheoryAttendance();

        etSearch.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
                // An emptied field restores every record; other text is trimmed and filtered in
                // performLocalSearch.
                if(s.length() == 0)
                    setListData(theoryViewslist);
                else if(s.length() > 0)
                    performLocalSearch();

            }

            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
            }
        });
    }
    /**
     * Case-insensitive substring match on the subject name only; records with a null subject name
     * are skipped. Example: " Physics " becomes "physics", which keeps "Applied Physics". Input of
     * only spaces shows the full list.
     */
    private void performLocalSearch(){
        if(etSearch.getText().toString().trim().length()==0){
            setListData(theoryViewslist);
        }else{
            String searchtext = etSearch.getText().toString().trim().toLowerCase();
            ArrayList<TheoryAttendanceViews> searchList = new ArrayList<>();
            for(TheoryAttendanceViews attendance :theoryViewslist ){
                if(attendance.getSubjectName()!=null && attendance.getSubjectName().toLowerCase().contains(searchtext)){
                    searchList.add(attendance);
                }

            }

            // The matches go into a new list, so theoryViewslist keeps every record for the next
            // keystroke.
            setListData(searchList);
        }

    }

    private void apiforTheoryAttendance() {
        // The dialog is dismissed first in both callbacks, so it closes however the request ends.
        ProgressDialog.showProgressDialog(TheoryAttendanceActivity.this,getResources().getString(R.string.loading));
        // The constant "1" is sent as the first argument, ahead of the user and school ids read
        // from preferences.
        RestClient.getWebServices().getViewTheoryAttendance("1",Prefs.with(TheoryAttendanceActivity.this).getString("USER_ID",""),Prefs.with(TheoryAttendanceActivity.this).getString(
                "school_id",""),new Callback<String>() {
            @Override
            public void success(String s, Response response) {
                ProgressDialog.dismissProgressDialog();
                // Reset before parsing, so an error response leaves the stored list empty and
                // later searches show nothing.
                theoryViewslist = new ArrayList<TheoryAttendanceViews>();
                ViewTheoryResponse viewTheoryResponse = new Gson().fromJson(s,ViewTheoryResponse.class);
                // A non-null errors object marks a rejected request; its message, read through
                // getErrorsMessage, is shown in a one-button popup and no list is set.
                if(viewTheoryResponse.getResult().getErrors()!=null){
                    CommonUtil.showSingleButtonPopup(TheoryAttendanceActivity.this,viewTheoryResponse.getResult().getErrors().getErrorsMessage());
                }else{
                    theoryViewslist = viewTheoryResponse.getResult().getTheoryAttendanceViewses();
                    setListData(theoryViewslist);
                }

            }

            @Override
            public void failure(RetrofitError error) {
                ProgressDialog.dismissProgressDialog();
                // Network or HTTP failures open the shared retry dialog from CommonUtil.
                CommonUtil.retryDailog(TheoryAttendanceActivity.this);
            }
        });

    }

    /**
     * Each call creates a new adapter, so the RecyclerView shows exactly the given list, full or
     * filtered, and is then made visible.
     */
    public void setListData(ArrayList<TheoryAttendanceViews> attendanceList){
        theoryViewsAdapter = new TheoryViewsAdapter(TheoryAttendanceActivity.this,attendanceList);
        mViewRecyclerView.setAdapter(theoryViewsAdapter);

        mViewRecyclerView.setVisibility(View.VISIBLE);


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ivBackButton :{
                etSearch.setVisibility(View.INVISIBLE);
                ivSearchSymball.setVisibility(View.VISIBLE);
                finish();
                break;
            }case R.id.ivSearchSymball:{
                etSearch.setVisibility(View.VISIBLE);
                ivSearchSymball.setVisibility(View.INVISIBLE);
                break;
            }
            case R.id.IvHome: {
                Intent mIntent=new Intent(TheoryAttendanceActivity.this, HomeActivity.class);
                // CLEAR_TASK with NEW_TASK makes HomeActivity the root of a fresh task, so Back
                // from home does not return here.
                mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(mIntent);
                break;
            }case R.id.IvMywall:{
                // Opened on top of this screen, which stays in the back stack.
                Intent mIntent = new Intent(TheoryAttendanceActivity.this,MyViewDocumentActivity.class);
                startActivity(mIntent);

                break;
            }
        }

    }

    /**
     * Callback from the RetryOption interface; it repeats the attendance request, with the
     * progress dialog shown again.
     */
    @Override
    public void retry() {
        apiforTheoryAttendance();
    }
}
