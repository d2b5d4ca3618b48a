/*
 * Shows the attendee list for one event, whose id arrives in the launching intent under
 * "Event_id", and lets the user filter it by name on the device. On start it fetches the list for
 * the stored school and that event, keeps the full result in eventAttendanceList, and hands it to
 * the RecyclerView through a new adapter. Each edit of the search box either restores that full
 * list or builds a filtered copy of it; the full list itself is only replaced by a successful
 * fetch. If the request fails, a retry dialog is shown, and retry() issues the same request again.
 */
package app.example.collagesoftware;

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

import app.example.collagesoftware.Constants.SharedPreferencesName;
import app.example.collagesoftware.adapter.EventAttendanceListAdapter;
import app.example.collagesoftware.callback.RetryOption;
import app.example.collagesoftware.customviews.ProgressDialog;
import app.example.collagesoftware.model.EventAttendanceList;
import app.example.collagesoftware.model.EventAttendanceResponse;
import app.example.collagesoftware.retrofit.RestClient;
import app.example.collagesoftware.utils.CommonUtil;
import app.example.collagesoftware.utils.Prefs;

import com.google.gson.Gson;

import java.util.ArrayList;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class EventAttendanceListActivity extends BaseActivity implements SharedPreferencesName, View.OnClickListener, RetryOption {

    private EditText etSearch;
    private ImageView ivBackButton;
    private ImageView IvMywall;
    private ImageView IvHome;
    private TextView tvHeaderTitle, tvCollegeName;
    private GridLayoutManager lLayout;
    private RecyclerView mViewRecyclerView;
    private String Event_id;
    private EventAttendanceListAdapter eventAttendanceAdapter;
    /**
     * Full attendee list from the last successful fetch; searches read from it but never change
     * it, so clearing the search box can always bring back every attendee.
     */
    private ArrayList<EventAttendanceList> eventAttendanceList = new ArrayList<>();
    private ImageView ivSearchSymball;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_views);
        initViews();
    }


    private void initViews() {
        // The launching intent must carry extras with a string under "Event_id"; it is trimmed
        // because it is sent as-is as a request parameter.
        Event_id = getIntent().getExtras().getString("Event_id").trim();
        ivBackButton = (ImageView) findViewById(R.id.ivBackButton);
        tvHeaderTitle = (TextView) findViewById(R.id.tvvHeaderTitle);
        mViewRecyclerView = (RecyclerView) findViewById(R.id.mViewRecyclerView);
        etSearch = (EditText) findViewById(R.id.etSearch);
        ivSearchSymball = (ImageView) findViewById(R.id.ivSearchSymball);
        ivSearchSymball.setVisibility(View.VISIBLE);
        ivSearchSymball.setOnClickListener(this);
        tvHeaderTitle.setText(getResources().getString(R.string.events));
        ivBackButton.setVisibility(View.VISIBLE);
        ivBackButton.setOnClickListener(this);
        tvCollegeName = (TextView) findViewById(R.id.tvCollegeName);
        tvCollegeName.setText(Prefs.with(this).getString("school_name", ""));
        IvMywall = (ImageView) findViewById(R.id.IvMywall);
        IvHome = (ImageView) findViewById(R.id.IvHome);
        IvMywall.setOnClickListener(this);
        IvHome.setOnClickListener(this);
        // A span count of 1 makes the grid a single-column list.
        lLayout = new GridLayoutManager(EventAttendanceListActivity.this, 1);
        mViewRecyclerView.setHasFixedSize(true);
        mViewRecyclerView.setLayoutManager(lLayout);
        // The request starts before the search watcher is attached, and eventAttendanceList stays
        // empty until success() runs, so a search typed before then matches nothing.
        apiCallForgetEventAttendanceList();

        etSearch.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
                // An empty box shows the full list directly; any other text goes to
                // performLocalSearch, which trims first, so text of only spaces also brings back
                // the full list.
                if (s.length() == 0) {
                    setListData(eventAttendanceList);
                } else if (s.length() > 0) {
                    performLocalSearch();
                }
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {


            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {


            }
        });
    }

    private void apiCallForgetEventAttendanceList() {
        ProgressDialog.showProgressDialog(this, getResources().getString(R.string.loading));
        // The school id comes from preferences, with "" if none is stored, and the event id comes
        // from the intent; the reply is handled in the callbacks below.
        RestClient.getWebServices().getEventAttendaceList(Prefs.with(this).getString("school_id", ""), Event_id, new Callback<String>() {
            @Override
            public void success(String s, Response response) {
                ProgressDialog.dismissProgressDialog();
                // The list is reset before parsing, so an error reply leaves an empty list rather
                // than the attendees of an earlier load.
                eventAttendanceList = new ArrayList<>();
                Gson gson = new Gson();
                EventAttendanceResponse eventAttendanceResponse = gson.fromJson(s, EventAttendanceResponse.class);
                // A non-null errors object marks a failed request even though HTTP succeeded; its
                // message is shown and the list on screen is left as it was.
                if (eventAttendanceResponse.getResult().getErrors() != null) {
                    CommonUtil.showSingleButtonPopup(EventAttendanceListActivity.this, eventAttendanceResponse.getResult().getErrors().getErrorMessage());
                } else {
                    eventAttendanceList = eventAttendanceResponse.getResult().getEventListViews();
                    setListData(eventAttendanceList);
                }
            }

            @Override
            public void failure(RetrofitError error) {
                ProgressDialog.dismissProgressDialog();
                // The activity implements RetryOption, and retry() at the end of this class
                // re-runs this same request.
                CommonUtil.retryDailog(EventAttendanceListActivity.this);
            }
        });

    }

    /**
     * Builds a new adapter on every call instead of updating the current one, so whichever list is
     * passed in becomes exactly what the RecyclerView shows.
     */
    private void setListData(ArrayList<EventAttendanceList> attendeeList) {
        eventAttendanceAdapter = new EventAttendanceListAdapter(EventAttendanceListActivity.this,
                attendeeList);
        mViewRecyclerView.setAdapter(eventAttendanceAdapter);
        mViewRecyclerView.setVisibility(View.VISIBLE);
    }

    private void performLocalSearch() {
        if (etSearch.getText().toString().trim().length() == 0) {
            setListData(eventAttendanceList);
        } else {
            // The query is trimmed and lowercased once, e.g. "  ANN " becomes "ann", which then
            // matches a first name of "Joanna" or a last name of "Hannah".
            String searchQuery = etSearch.getText().toString().trim().toLowerCase();
            ArrayList<EventAttendanceList> localList = new ArrayList<>();
            for (EventAttendanceList localListRecord : eventAttendanceList) {
                // Names that are null are skipped instead of matched; the else branch means a
                // record whose first and last names both match is still added only once.
                if (localListRecord.getFirst_name() != null && localListRecord.getFirst_name().toLowerCase().contains(searchQuery)) {
                    localList.add(localListRecord);
                } else {
                    if (localListRecord.getLast_name() != null && localListRecord.getLast_name().toLowerCase().contains(searchQuery))
                        localList.add(localListRecord);
                }
            }
            setListData(localList);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.IvHome:
                Intent intentvv = new Intent(this, HomeActivity.class);
                // NEW_TASK together with CLEAR_TASK drops every activity in the current task, so
                // Home becomes the only screen and Back will not return here.
                intentvv.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intentvv);
                break;
            case R.id.IvMywall:
                startActivity(new Intent(this, MyViewDocumentActivity.class));
                break;
            case R.id.ivBackButton:
                // Restores the search icon state before closing.
                etSearch.setVisibility(View.INVISIBLE);
                ivSearchSymball.setVisibility(View.VISIBLE);
                finish();
                break;
            // The search box is revealed only through this icon, and the icon is hidden while the
            // box is showing.
            case R.id.ivSearchSymball:
                etSearch.setVisibility(View.VISIBLE);
                ivSearchSymball.setVisibility(View.INVISIBLE);
                break;
        }
    }

    @Override
    public void retry() {
        apiCallForgetEventAttendanceList();
    }
}
