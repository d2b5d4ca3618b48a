/*
 * Fetches the teachers of the user's school, using the stored "school_id" and "USER_ID"
 * preferences, and shows them in a one-column list that can be searched by name. initViews binds
 * the views, starts the request and attaches the search watcher. A successful reply replaces
 * teachercontactViewslist, the source that every search filters. Both a network failure and a
 * reply carrying an errors object open the retry dialog, and retry() sends the request again.
 * Toolbar icons open the wall screen, return home, reveal the search box, or close the screen.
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
import app.example.collagesoftware.adapter.TeachercontactViewsAdapter;
import app.example.collagesoftware.callback.RetryOption;
import app.example.collagesoftware.customviews.ProgressDialog;
import app.example.collagesoftware.model.TeacherContactViews;
import app.example.collagesoftware.model.ViewTeacherResponse;
import app.example.collagesoftware.retrofit.RestClient;
import app.example.collagesoftware.utils.CommonUtil;
import app.example.collagesoftware.utils.Prefs;

import com.google.gson.Gson;

import java.util.ArrayList;

import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * <h1 class="header">TeacherContactActivity</h1>
 * This Class is used to show teacher contact view screen with some action such as own wall, home screen etc.
 */

public class TeacherContactActivity extends BaseActivity implements SharedPreferencesName, View.OnClickListener, RetryOption {
    private ImageView ivBackButton, IvMywall, IvHome;
    /**
     * Rebuilt by each setListData call rather than updated in place.
     */
    private TeachercontactViewsAdapter teachercontactViewsAdapter;
    /**
     * Starts empty, so searches made before the response arrives show an empty list.
     */
    private ArrayList<TeacherContactViews> teachercontactViewslist = new ArrayList<>();
    private RecyclerView mViewRecyclerView;
    private android.support.v7.widget.GridLayoutManager lLayout;
    private TextView tvHeaderTitle, tvCollegeName;
    private ImageView ivSearchSymball;
    private EditText etSearch;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_views);
        initViews();
    }

    /*method to initialize views*/

    private void initViews() {
        ivBackButton = (ImageView) findViewById(R.id.ivBackButton);
        tvHeaderTitle = (TextView) findViewById(R.id.tvvHeaderTitle);
        mViewRecyclerView = (RecyclerView) findViewById(R.id.mViewRecyclerView);
        etSearch = (EditText) findViewById(R.id.etSearch);
        ivSearchSymball = (ImageView) findViewById(R.id.ivSearchSymball);
        ivSearchSymball.setVisibility(View.VISIBLE);
        ivSearchSymball.setOnClickListener(this);
        // This screen shares activity_views with the notification screens, so only the header text
        // tells them apart.
        tvHeaderTitle.setText(getResources().getString(R.string.viewteachercontact));
        ivBackButton.setVisibility(View.VISIBLE);
        ivBackButton.setOnClickListener(this);
        /*here we are initializing grid layout manager for this purpose we are using 1 number of column*/

        lLayout = new GridLayoutManager(this, 1);
        mViewRecyclerView.setHasFixedSize(true);
        mViewRecyclerView.setLayoutManager(lLayout);
        tvCollegeName = (TextView) findViewById(R.id.tvCollegeName);
        // The college name comes from the "school_name" preference and is blank if that was never
        // stored.
        tvCollegeName.setText(Prefs.with(TeacherContactActivity.this).getString("school_name", ""));
        IvMywall = (ImageView) findViewById(R.id.IvMywall);
        IvHome = (ImageView) findViewById(R.id.IvHome);
        IvMywall.setOnClickListener(this);
        IvHome.setOnClickListener(this);
        // The call returns at once and the reply arrives later through the callback. Until then,
        // the list the search watcher sees is still the empty initial one.
        apiCallForTeacherInfo();
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {


                // Empty text restores the full list directly. Other text goes to
                // performLocalSearch, which trims it first, so spaces alone also restore the full
                // list.
                if (editable.length() == 0) {

                    setListData(teachercontactViewslist);

                } else if (editable.length() > 0) {

                    performLocalSearch();
                }
            }
        });
        setData();
    }

    /*here we are calling the api to get teacher info*/

    private void apiCallForTeacherInfo() {

        // Dismissed in both callback branches, so the dialog closes however the request ends.
        ProgressDialog.showProgressDialog(TeacherContactActivity.this, getResources().getString(R.string.loading));
        // Both ids default to an empty string when the preference is missing, and they are sent as
        // they are.
        final String school_id = Prefs.with(TeacherContactActivity.this).getString("school_id", "");
        String user_id = Prefs.with(TeacherContactActivity.this).getString("USER_ID", "");
        RestClient.getWebServices().getViewTeacherinfo(school_id, user_id, new retrofit.Callback<String>() {
            @Override

            public void success(String responseStr, Response response) {
                ProgressDialog.dismissProgressDialog();
                // Reset before parsing, so after an error reply, searches run against an empty
                // list rather than stale data.
                teachercontactViewslist = new ArrayList<>();
                ViewTeacherResponse viewTeacherResponse = (new Gson()).fromJson(responseStr, ViewTeacherResponse.class);
                // Unlike the notification screens, a server-side errors object is treated like a
                // network failure here: the user gets a retry dialog, not the server's message.
                if (viewTeacherResponse.getResult().getErrors() != null) {
                    CommonUtil.retryDailog(TeacherContactActivity.this);
                } else {
                    teachercontactViewslist = viewTeacherResponse.getResult().getTeacherinfoViews();
                    setListData(teachercontactViewslist);
                }
            }

            @Override
            public void failure(RetrofitError error) {
                ProgressDialog.dismissProgressDialog();
                CommonUtil.retryDailog(TeacherContactActivity.this);

            }
        });

    }/*method to search local data*/

    private void performLocalSearch() {
        // Matching is a case-insensitive substring test on first name, then last name. The query
        // "Sha" becomes "sha" and matches a first name "Shaun" or a last name "Marshall". The
        // else-if keeps a teacher from being added twice when both names match, and null names are
        // skipped.
        if (etSearch.getText().toString().trim().length() == 0) {
            setListData(teachercontactViewslist);
        } else {
            String name = etSearch.getText().toString().trim().toLowerCase();
            ArrayList<TeacherContactViews> teacherSearchArray = new ArrayList<>();
            for (TeacherContactViews teacher : teachercontactViewslist) {

                if (teacher.getFirstName() != null && teacher.getFirstName().toLowerCase().contains(name)) {
                    teacherSearchArray.add(teacher);
                } else if (teacher.getLastName() != null && teacher.getLastName().toLowerCase().contains(name)) {
                    teacherSearchArray.add(teacher);
                }
            }
            setListData(teacherSearchArray);
        }
    }
    /**
     * Installs a fresh adapter over the given list and shows the RecyclerView. Full and filtered
     * results both go through here.
     */
    public void setListData(ArrayList<TeacherContactViews> list) {

        teachercontactViewsAdapter = new TeachercontactViewsAdapter(this, list);
        mViewRecyclerView.setAdapter(teachercontactViewsAdapter);
        mViewRecyclerView.setVisibility(View.VISIBLE);

    }

    private void setData() {
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.IvMywall:
                Intent myWallIntent = new Intent(TeacherContactActivity.this, MyViewDocumentActivity.class);
                startActivity(myWallIntent);

                break;

            case R.id.IvHome:
                Intent homeIntent = new Intent(TeacherContactActivity.this, HomeActivity.class);
                // These flags clear the current task before HomeActivity starts, so Back from Home
                // does not return to this screen.
                homeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(homeIntent);
                break;

            case R.id.ivSearchSymball:
                // The search box appears only after the icon is tapped, and the icon hides while
                // the box is shown.
                etSearch.setVisibility(View.VISIBLE);
                ivSearchSymball.setVisibility(View.INVISIBLE);
                break;

            case R.id.ivBackButton:
                // Puts the search toggle back to its initial state before the screen closes.
                etSearch.setVisibility(View.INVISIBLE);
                ivSearchSymball.setVisibility(View.VISIBLE);
                finish();
                break;

        }

    }

    @Override
    public void retry() {
        // Repeats the teacher request, including the progress dialog, as the RetryOption callback.
        apiCallForTeacherInfo();
    }
}
