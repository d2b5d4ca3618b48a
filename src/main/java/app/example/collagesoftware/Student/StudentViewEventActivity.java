/*
 * Lists a student's events from the web service in one column and filters them on the device by
 * title or start date. onCreate calls initViews, which wires the header, footer and search
 * controls and then starts apiCallForgetStudentEvent. Its success callback parses the JSON with
 * Gson and either shows the server's error message or stores the events in eventViewslist for
 * setListData. Each edit in etSearch rebuilds the shown list from that stored copy, and retry
 * re-runs the same fetch through the RetryOption interface.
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
import app.example.collagesoftware.adapter.EventViewsAdapter;
import app.example.collagesoftware.callback.RetryOption;
import app.example.collagesoftware.customviews.ProgressDialog;
import app.example.collagesoftware.model.EventView;
import app.example.collagesoftware.model.ViewEventResponse;
import app.example.collagesoftware.retrofit.RestClient;
import app.example.collagesoftware.utils.CommonUtil;
import app.example.collagesoftware.utils.Prefs;

import com.google.gson.Gson;

import java.util.ArrayList;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class StudentViewEventActivity extends BaseActivity implements SharedPreferencesName,View.OnClickListener,RetryOption {

    private ImageView ivBackButton,IvMywall,IvHome,ivSearchSymball;
    private TextView tvHeaderTitle,tvCollegeName;
    private RecyclerView mViewRecyclerView;
    private EventViewsAdapter eventViewsAdapter;
    private GridLayoutManager lLayout;
    /**
     * Events from the last successful fetch and the base for every search. Only the success
     * callback replaces it; before a response arrives it is empty, so typing shows no rows.
     */
    private ArrayList<EventView>eventViewslist = new ArrayList<>();
    private EditText etSearch;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_views);
        initViews();

    }
    private void initViews() {
        ivBackButton = (ImageView)findViewById(R.id.ivBackButton);
        tvHeaderTitle = (TextView)findViewById(R.id.tvvHeaderTitle);
        mViewRecyclerView = (RecyclerView) findViewById(R.id.mViewRecyclerView);
        etSearch = (EditText)findViewById(R.id.etSearch);
        ivSearchSymball = (ImageView)findViewById(R.id.ivSearchSymball);
        ivSearchSymball.setVisibility(View.VISIBLE);
        ivSearchSymball.setOnClickListener(this);
        tvHeaderTitle.setText(getResources().getString(R.string.events));
        ivBackButton.setVisibility(View.VISIBLE);
        ivBackButton.setOnClickListener(this);
        tvCollegeName = (TextView) findViewById(R.id.tvCollegeName);
        tvCollegeName.setText(Prefs.with(StudentViewEventActivity.this).getString("school_name",""));
        IvMywall = (ImageView) findViewById(R.id.IvMywall);
        IvHome = (ImageView)findViewById(R.id.IvHome);
        IvMywall.setOnClickListener(this);
        IvHome.setOnClickListener(this);
        // One span makes the grid a single-column list; setHasFixedSize lets the RecyclerView skip
        // re-measuring itself when the adapter changes.
        lLayout = new GridLayoutManager(StudentViewEventActivity.this, 1);
        mViewRecyclerView.setHasFixedSize(true);
        mViewRecyclerView.setLayoutManager(lLayout);
        // The fetch is asynchronous, so the search watcher below is attached before results
        // arrive.
        apiCallForgetStudentEvent();

        etSearch.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
                // An empty field shows the full list again; any other text is trimmed and filtered
                // by performLocalSearch.
                if(s.length() == 0)
                    setListData(eventViewslist);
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
    private void apiCallForgetStudentEvent() {
        // The dialog is dismissed first in both success and failure, so it never outlasts the
        // request.
        ProgressDialog.showProgressDialog(StudentViewEventActivity.this,getResources().getString(R.string.loading));
        // User and school ids come from preferences saved elsewhere in the app.
        RestClient.getWebServices().getStudentViewEvent(Prefs.with(StudentViewEventActivity.this).getString("USER_ID",""),Prefs.with(StudentViewEventActivity.this).
                getString(
                        "school_id",""),new Callback<String>() {
            @Override
            public void success(String s, Response response) {
                ProgressDialog.dismissProgressDialog();
                // Cleared before parsing, so an error response leaves the stored list empty and
                // later searches find nothing.
                eventViewslist = new ArrayList<>();
                ViewEventResponse viewEventResponse =  new Gson().fromJson(s,ViewEventResponse.class);
                // A non-null errors object means the request was rejected; its message is shown in
                // a one-button popup and no list is set.
                if(viewEventResponse.getResult().getErrors()!=null){
                    CommonUtil.showSingleButtonPopup(StudentViewEventActivity.this,viewEventResponse.getResult().getErrors().getErrorMessage());
                }else{
                    eventViewslist = viewEventResponse.getResult().getEventViews();
                    setListData(eventViewslist);
                }

            }

            @Override
            public void failure(RetrofitError error) {
                ProgressDialog.dismissProgressDialog();
                // On a network or HTTP failure the shared retry dialog from CommonUtil is shown.
                CommonUtil.retryDailog(StudentViewEventActivity.this);
            }
        });
    }
    /**
     * Case-insensitive substring search over the title and the start-date string. Input of only
     * spaces trims to nothing and restores the full list. Example: " Sports " becomes "sports",
     * which keeps an event titled "Annual Sports Day".
     */
    private void performLocalSearch(){
        if(etSearch.getText().toString().trim().length()==0){
            setListData(eventViewslist);
        }else{
            String searchtext = etSearch.getText().toString().trim().toLowerCase();
            ArrayList<EventView>searchList = new ArrayList<>();
            for(EventView events :eventViewslist){
                // The else-if adds an event only once: its start date is checked only when the
                // title is null or does not match, so an event matching on both fields does not
                // appear twice.
                if(events.getTitle()!=null && events.getTitle().toLowerCase().contains(searchtext)){
                    searchList.add(events);
                }else if(events.getStart_date()!=null) {
                    if (events.getStart_date().toLowerCase().contains(searchtext)) {
                        searchList.add(events);
                    }
                }
            }
            // The matches go into a new list, so eventViewslist stays whole for the next
            // keystroke.
            setListData(searchList);
        }

    }

    /**
     * A new adapter is created on each call, so the RecyclerView shows exactly the list passed in,
     * full or filtered.
     */
    public void setListData(ArrayList<EventView> eventList){
        eventViewsAdapter = new EventViewsAdapter(StudentViewEventActivity.this,eventList);
        mViewRecyclerView.setAdapter(eventViewsAdapter);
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
                Intent mIntent=new Intent(StudentViewEventActivity.this, HomeActivity.class);
                // NEW_TASK with CLEAR_TASK replaces the whole task with HomeActivity, so Back from
                // home cannot reach this screen.
                mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(mIntent);
                break;
            }case R.id.IvMywall:{
                // Started on top of this screen, which stays in the back stack.
                Intent mIntent = new Intent(StudentViewEventActivity.this,MyViewDocumentActivity.class);
                startActivity(mIntent);

                break;
            }

        }

    }

    /**
     * Callback from the RetryOption interface; it repeats the fetch, including showing the
     * progress dialog again.
     */
    @Override
    public void retry() {
        apiCallForgetStudentEvent();
    }
}
