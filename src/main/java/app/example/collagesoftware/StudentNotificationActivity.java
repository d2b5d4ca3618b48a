/*
 * Loads the user's notifications from the server, keyed by the stored "USER_ID" preference, and
 * lists them with an in-memory text search. initViews wires the views and starts the request. On
 * success the parsed list replaces notificationList, which is the source that every search
 * filters. Each edit in etSearch filters that list again, and clearing the box restores it in
 * full. A server error object is shown in a popup. A network failure opens a retry dialog, and
 * retry() sends the request again.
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
import app.example.collagesoftware.adapter.NotificationListAdapter;
import app.example.collagesoftware.callback.RetryOption;
import app.example.collagesoftware.customviews.ProgressDialog;
import app.example.collagesoftware.model.NotificationList;
import app.example.collagesoftware.model.NotificationResponse;
import app.example.collagesoftware.retrofit.RestClient;
import app.example.collagesoftware.utils.CommonUtil;
import app.example.collagesoftware.utils.Prefs;

import com.google.gson.Gson;

import java.util.ArrayList;

import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * <h1 class="header">StudentNotificationActivity</h1>
 * This Class is used to show notification List according to user id.
 */

public class StudentNotificationActivity extends BaseActivity implements View.OnClickListener, SharedPreferencesName, RetryOption {
    /**
     * Replaced by a new adapter on each setListData call rather than updated in place.
     */
    private NotificationListAdapter notificationListAdapter;
    private ImageView IvMywall, IvHome;
    private android.support.v7.widget.GridLayoutManager lLayout;
    /**
     * Holds the last loaded list. It starts empty, so a search typed before the response arrives
     * shows an empty list.
     */
    private ArrayList<NotificationList> notificationList = new ArrayList<>();
    private RecyclerView mViewRecyclerView;
    private TextView tvCollegeName, tvSubjectName, tvHeaderTitle;
    private ImageView ivBackButton, ivSearchSymball;
    private EditText etSearch;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_views);
        initViews();
    }

    private void initViews() {
        tvHeaderTitle = (TextView) findViewById(R.id.tvvHeaderTitle);
        ivBackButton = (ImageView) findViewById(R.id.ivBackButton);
        tvCollegeName = (TextView) findViewById(R.id.tvCollegeName);
        // The college name comes from the "school_name" preference and is blank if that was never
        // stored.
        tvCollegeName.setText(Prefs.with(StudentNotificationActivity.this).getString("school_name", ""));
        IvMywall = (ImageView) findViewById(R.id.IvMywall);
        IvHome = (ImageView) findViewById(R.id.IvHome);
        IvMywall.setOnClickListener(this);
        IvHome.setOnClickListener(this);
        etSearch = (EditText) findViewById(R.id.etSearch);
        ivSearchSymball = (ImageView) findViewById(R.id.ivSearchSymball);
        ivSearchSymball.setVisibility(View.VISIBLE);
        ivSearchSymball.setOnClickListener(this);
        mViewRecyclerView = (RecyclerView) findViewById(R.id.mViewRecyclerView);
        // A span count of 1 lays the items out as a single vertical column.
        lLayout = new GridLayoutManager(this, 1);
        mViewRecyclerView.setHasFixedSize(true);
        mViewRecyclerView.setLayoutManager(lLayout);
        tvHeaderTitle.setText(getString(R.string.notification));
        ivBackButton.setVisibility(View.VISIBLE);


        ivBackButton.setOnClickListener(this);
        // The request is asynchronous, so notificationList stays the empty initial list until
        // success replaces it.
        apiForGetNotificationList();
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {


                // Empty text shows the full list directly. Any other text goes to
                // performLocalSearch, which trims it first, so whitespace-only input also brings
                // back the full list.
                if (editable.length() == 0) {
                    setListData(notificationList);
                } else if (editable.length() > 0) {
                    performLocalSearch();
                }
            }
        });


    }

    /*method to search local data*/

    private void performLocalSearch() {
        // Matching is a case-insensitive substring test. The query " Exam" becomes "exam" and
        // matches a noti_type of "Exam Alert". The else-if adds a notification at most once even
        // when both fields match, and null fields are skipped.
        if (etSearch.getText().toString().trim().length() == 0) {
            setListData(notificationList);
        } else {
            String name = etSearch.getText().toString().trim().toLowerCase();
            ArrayList<NotificationList> notificationSearchArray = new ArrayList<>();
            for (NotificationList notification : notificationList) {
                // matches on noti_type first, then on noti_title

                if (notification.getNoti_type() != null && notification.getNoti_type().toLowerCase().contains(name)) {
                    notificationSearchArray.add(notification);
                } else if (notification.getNoti_title() != null && notification.getNoti_title().toLowerCase().contains(name)) {
                    notificationSearchArray.add(notification);
                }
            }
            setListData(notificationSearchArray);
        }
    }

    private void apiForGetNotificationList() {
        ProgressDialog.showProgressDialog(StudentNotificationActivity.this, getResources().getString(R.string.loading));
        RestClient.getWebServices().getNotificationList(Prefs.with(StudentNotificationActivity.this).getString("USER_ID", ""), new retrofit.Callback<String>() {
            @Override
            public void success(String responseStr, Response response) {
                ProgressDialog.dismissProgressDialog();
                // Reset before parsing, so after a server error, searches run against an empty
                // list rather than the previous results.
                notificationList = new ArrayList<>();
                NotificationResponse notificationResponse = (new Gson()).fromJson(responseStr, NotificationResponse.class);
                // An errors object means the server answered but refused the request. Its message
                // is shown, and the list already on screen is left as it is.
                if (notificationResponse.getResult().getErrors() != null) {
                    CommonUtil.showSingleButtonPopup(StudentNotificationActivity.this, notificationResponse.getResult().getErrors().getErrorsMessage());

                } else {
                    notificationList = notificationResponse.getResult().getNotificationList();
                    setListData(notificationList);

                }
            }

            @Override
            public void failure(RetrofitError error) {
                ProgressDialog.dismissProgressDialog();
                // Transport failures use the retry dialog rather than a popup, so the user can
                // repeat the request through retry().
                CommonUtil.retryDailog(StudentNotificationActivity.this);


            }
        });

    }

    /**
     * Installs a fresh adapter over the given list and shows the RecyclerView. The list passed in,
     * full or filtered, is exactly what is displayed.
     */
    public void setListData(ArrayList<NotificationList> list) {

        notificationListAdapter = new NotificationListAdapter(this, list);
        mViewRecyclerView.setAdapter(notificationListAdapter);
        mViewRecyclerView.setVisibility(View.VISIBLE);

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.IvMywall:
                Intent myWallIntent = new Intent(StudentNotificationActivity.this, MyViewDocumentActivity.class);
                startActivity(myWallIntent);
                break;
            case R.id.IvHome:
                Intent homeIntent = new Intent(StudentNotificationActivity.this, HomeActivity.class);
                // These flags clear the current task before HomeActivity starts, so Back from Home
                // does not return here.
                homeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(homeIntent);

                break;

            case R.id.ivSearchSymball:
                // The search box stays hidden until the icon is tapped, and the icon hides while
                // the box is visible.
                etSearch.setVisibility(View.VISIBLE);
                ivSearchSymball.setVisibility(View.INVISIBLE);
                break;

            case R.id.ivBackButton:
                // Restores the search toggle to its initial state before the screen closes.
                etSearch.setVisibility(View.INVISIBLE);
                ivSearchSymball.setVisibility(View.VISIBLE);
                finish();
                break;


        }

    }

    @Override
    public void retry() {
        // Repeats the notification request, including the progress dialog, as the RetryOption
        // callback.
        apiForGetNotificationList();

    }
}
