/*
 * Lists events for the user and school stored in Prefs in a single-column RecyclerView with a
 * local search. initViews wires the header buttons and the search toggle, then apiCallForgetEvent
 * fetches JSON, parses it with Gson and keeps the full list in eventViewslist. The text watcher
 * and performLocalSearch bind that list, or a filtered copy, through setListData, which creates a
 * new adapter on each call. As a RetryOption, the activity repeats the whole fetch when retry() is
 * called.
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

public class ViewEventActivity extends BaseActivity implements SharedPreferencesName, View.OnClickListener,RetryOption {
    private ImageView ivBackButton, IvHome;
    private TextView tvHeaderTitle, tvCollegeName;
    private RecyclerView mViewRecyclerView;
    private GridLayoutManager lLayout;
    private EventViewsAdapter eventViewsAdapter;
    /**
     * Full unfiltered events, replaced only in the success callback. The filter therefore always
     * narrows the whole set, and clearing the search restores it.
     */
    private ArrayList<EventView> eventViewslist = new ArrayList<>();
    private String department_id, class_id, division_id;
    private EditText etSearch;
    private ImageView ivSearchSymball, IvMywall;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_views);
        initViews();
    }

    private void initViews() {

        // No Intent extras are read. Every request parameter comes from Prefs, so this screen can
        // be opened with a bare Intent.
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
        // Shows an empty college name when no school_name is stored.
        tvCollegeName.setText(Prefs.with(this).getString("school_name", ""));
        IvMywall = (ImageView) findViewById(R.id.IvMywall);
        IvHome = (ImageView) findViewById(R.id.IvHome);
        IvMywall.setOnClickListener(this);
        IvHome.setOnClickListener(this);

        // A span count of 1 gives one column. Fixed size skips re-measuring the RecyclerView when
        // setListData swaps adapters.
        lLayout = new GridLayoutManager(this, 1);
        mViewRecyclerView.setHasFixedSize(true);
        mViewRecyclerView.setLayoutManager(lLayout);
        apiCallForgetEvent();

        etSearch.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
                // Empty text rebinds the full list. Other text is filtered, and text of only
                // spaces also rebinds everything because performLocalSearch trims it first.
                if (s.length() == 0) {
                    setListData(eventViewslist);
                } else if (s.length() > 0) {
                    performLocalSearch();
                }
            }

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
            }
        });

    }

    /**
     * Shows the progress dialog and requests events with USER_ID and school_id, each defaulting to
     * an empty string when not stored. Each callback dismisses the dialog before anything else.
     */
    private void apiCallForgetEvent() {
        ProgressDialog.showProgressDialog(this, getResources().getString(R.string.loading));
        RestClient.getWebServices().getViewEvent(Prefs.with(this).getString("USER_ID", ""), Prefs.with(this).getString("school_id", ""), new Callback<String>() {
            @Override
            public void success(String res, Response response) {
                ProgressDialog.dismissProgressDialog();
                // The previous list is discarded before parsing, so an error reply leaves
                // eventViewslist empty and later searches find nothing.
                eventViewslist = new ArrayList<EventView>();
                ViewEventResponse viewEventResponse = new Gson().fromJson(res, ViewEventResponse.class);
                // A non-null errors object shows its message in a popup. Otherwise the parsed
                // events become the search source and are bound.
                if (viewEventResponse.getResult().getErrors() != null) {
                    String message = viewEventResponse.getResult().getErrors().getErrorMessage();
                    CommonUtil.showSingleButtonPopup(ViewEventActivity.this, message);

                } else {
                    eventViewslist = viewEventResponse.getResult().getEventViews();
                    setListData(eventViewslist);
                }
            }

            @Override
            public void failure(RetrofitError error) {
                ProgressDialog.dismissProgressDialog();
                  // Hands the activity, which is also a RetryOption, to CommonUtil.retryDailog.
                  CommonUtil.retryDailog(ViewEventActivity.this);
            }
        });
    }


    /**
     * Matches the trimmed, lower-cased text as a case-insensitive substring of the title, then of
     * the start date, skipping null fields. The else-if adds an item only once. Example: " Sports
     * " becomes "sports" and keeps "Annual Sports Meet". An end date is not searched here.
     */
    private void performLocalSearch() {
        if (etSearch.getText().toString().trim().length() == 0) {
            setListData(eventViewslist);
        } else {
            String searchString = etSearch.getText().toString().trim().toLowerCase();
            ArrayList<EventView> filteredList = new ArrayList<>();
            for (EventView s : eventViewslist) {
                if (s.getTitle() != null && s.getTitle().toLowerCase().contains(searchString)) {
                    filteredList.add(s);
                } else if (s.getStart_date() != null && s.getStart_date().toLowerCase().contains(searchString)) {
                    filteredList.add(s);
                }
            }
            setListData(filteredList);
        }
    }


    /**
     * this method is used to set the values in the layout
     */
    public void setListData(ArrayList<EventView> eventViewslist) {
        // Builds a new adapter over the given list on every call, either the full list or a
        // filtered copy. The RecyclerView is then made visible.
        eventViewsAdapter = new EventViewsAdapter(ViewEventActivity.this, eventViewslist);
        mViewRecyclerView.setAdapter(eventViewsAdapter);
        mViewRecyclerView.setVisibility(View.VISIBLE);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.ivBackButton:

                // Hides the search field and restores its icon before finishing.
                etSearch.setVisibility(View.INVISIBLE);
                ivSearchSymball.setVisibility(View.VISIBLE);
                finish();
                break;
            case R.id.ivSearchSymball:
                // Swaps the icon for the editable field that the watcher filters on.
                etSearch.setVisibility(View.VISIBLE);
                ivSearchSymball.setVisibility(View.INVISIBLE);
                break;
            case R.id.IvHome:
                Intent intent = new Intent(this, HomeActivity.class);
                // FLAG_ACTIVITY_CLEAR_TASK with FLAG_ACTIVITY_NEW_TASK clears the current task,
                // leaving HomeActivity as its root, so back does not return here.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                break;

            case R.id.IvMywall:
                // Opens MyViewDocumentActivity on top, so back returns to the events.
                startActivity(new Intent(this, MyViewDocumentActivity.class));
                break;
        }
    }

    /**
     * RetryOption callback. It runs the full fetch again, including the progress dialog, and
     * replaces eventViewslist on success.
     */
    @Override
    public void retry() {
        apiCallForgetEvent();
    }
}
