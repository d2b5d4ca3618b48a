/*
 * Shows the user's notifications on the teacher side, fetched with the stored "USER_ID" preference
 * and rendered through TeacherNotificationListAdapter. initViews binds the views and fires the
 * request. The parsed reply becomes notificationList, which every search filters. Edits in
 * etSearch filter that list on each change, and an empty box restores it. A server errors object
 * is shown in a single-button popup, while a network failure opens the retry dialog, whose retry()
 * call repeats the request. Toolbar icons lead to the wall screen and home, toggle the search box,
 * or close the screen.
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
import app.example.collagesoftware.adapter.TeacherNotificationListAdapter;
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
 * <h1 class="header">TeacherNotificationActivity</h1>
 * This Class is used to show notification List according to user id.
 */

public class TeacherNotificationActivity extends BaseActivity implements View.OnClickListener, SharedPreferencesName, RetryOption {
    /**
     * A new adapter is created for every list shown, whether full or filtered.
     */
    private TeacherNotificationListAdapter notificationListAdapter;
    private ImageView IvMywall, IvHome;
    private android.support.v7.widget.GridLayoutManager lLayout;
    /**
     * Starts empty, so a search before the first reply arrives shows no rows.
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
        // Falls back to a blank college name when "school_name" has not been stored.
        tvCollegeName.setText(Prefs.with(TeacherNotificationActivity.this).getString("school_name", ""));
        IvMywall = (ImageView) findViewById(R.id.IvMywall);
        IvHome = (ImageView) findViewById(R.id.IvHome);
        IvMywall.setOnClickListener(this);
        IvHome.setOnClickListener(this);
        etSearch = (EditText) findViewById(R.id.etSearch);
        ivSearchSymball = (ImageView) findViewById(R.id.ivSearchSymball);
        ivSearchSymball.setVisibility(View.VISIBLE);
        ivSearchSymball.setOnClickListener(this);
        mViewRecyclerView = (RecyclerView) findViewById(R.id.mViewRecyclerView);
        // One span gives a single vertical column of notifications.
        lLayout = new GridLayoutManager(this, 1);
        mViewRecyclerView.setHasFixedSize(true);
        mViewRecyclerView.setLayoutManager(lLayout);
        tvHeaderTitle.setText(getString(R.string.notification));
        ivBackButton.setVisibility(View.VISIBLE);

        ivBackButton.setOnClickListener(this);
        // The request is asynchronous, so the watcher added next filters the empty initial list
        // until the reply replaces it.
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


                // Empty text restores the full list at once. Other text goes to
                // performLocalSearch, whose trim also turns spaces-only input back into the full
                // list.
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
        // The test is a case-insensitive substring match. The query "Fee " becomes "fee" and
        // matches a title "Fee Reminder" when the type does not contain it. The else-if adds each
        // notification at most once, and null fields are passed over.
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
        ProgressDialog.showProgressDialog(TeacherNotificationActivity.this, getResources().getString(R.string.loading));
        RestClient.getWebServices().getNotificationList(Prefs.with(TeacherNotificationActivity.this).getString("USER_ID", ""), new retrofit.Callback<String>() {
            @Override
            public void success(String responseStr, Response response) {
                ProgressDialog.dismissProgressDialog();
                // Cleared before parsing so that after a server error, searching works on an empty
                // list instead of earlier results.
                notificationList = new ArrayList<>();
                NotificationResponse notificationResponse = (new Gson()).fromJson(responseStr, NotificationResponse.class);
                // An errors object means the server answered but refused. Its message goes to a
                // popup, and the list on screen is left untouched.
                if (notificationResponse.getResult().getErrors() != null) {
                    CommonUtil.showSingleButtonPopup(TeacherNotificationActivity.this, notificationResponse.getResult().getErrors().getErrorsMessage());

                } else {
                    notificationList = notificationResponse.getResult().getNotificationList();
                    setListData(notificationList);

                }
            }

            @Override
            public void failure(RetrofitError error) {
                ProgressDialog.dismissProgressDialog();
                // Only transport failures offer a retry, through this dialog and the retry()
                // callback.
                CommonUtil.retryDailog(TeacherNotificationActivity.this);

            }
        });

    }

    /**
     * Binds the given list through a fresh TeacherNotificationListAdapter and makes the
     * RecyclerView visible.
     */
    public void setListData(ArrayList<NotificationList> list) {

        notificationListAdapter = new TeacherNotificationListAdapter(this, list);
        mViewRecyclerView.setAdapter(notificationListAdapter);
        mViewRecyclerView.setVisibility(View.VISIBLE);

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.IvMywall:
                Intent myWallIntent = new Intent(TeacherNotificationActivity.this, MyViewDocumentActivity.class);
                startActivity(myWallIntent);
                break;
            case R.id.IvHome:
                Intent homeIntent = new Intent(TeacherNotificationActivity.this, HomeActivity.class);
                // These flags clear the current task before HomeActivity starts, so Back from Home
                // does not come back here.
                homeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(homeIntent);

                break;

            case R.id.ivSearchSymball:
                // The box stays hidden until the icon is tapped, and the icon hides while the box
                // is visible.
                etSearch.setVisibility(View.VISIBLE);
                ivSearchSymball.setVisibility(View.INVISIBLE);
                break;

            case R.id.ivBackButton:
                // Resets the search toggle before the screen finishes.
                etSearch.setVisibility(View.INVISIBLE);
                ivSearchSymball.setVisibility(View.VISIBLE);
                finish();
                break;

        }

    }

    @Override
    public void retry() {
        // Runs the notification request again, with its progress dialog, as the RetryOption
        // callback.
        apiForGetNotificationList();

    }
}
