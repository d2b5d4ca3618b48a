/*
 * Shows the student's practical attendance as a searchable single-column list. initViews binds the
 * header, navigation and search views, then requests attendance for the stored user and school,
 * passing "2" as the first argument. A successful response replaces theoryViewslist and fills the
 * RecyclerView. The search field filters that in-memory list by subject name without another
 * request, and clearing the field brings the full list back. It reuses the theory attendance
 * layout and adapter, with only the header title set to the practical string. A failed request
 * opens a retry dialog, and retry() sends the same request again.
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

import retrofit.RetrofitError;
import retrofit.client.Response;

public class PracticalAttendanceActivity extends BaseActivity implements SharedPreferencesName, View.OnClickListener, RetryOption {
    private ImageView ivBackButton, ivSearchSymball;
    private TextView tvCollegeName, tvHeaderTitle;
    private EditText etSearch;
    private ImageView IvMywall, IvHome;
    private RecyclerView mViewRecyclerView;
    private GridLayoutManager lLayout;
    /**
     * Full list from the latest response and the source for every search; it stays empty until a
     * request succeeds.
     */
    private ArrayList<TheoryAttendanceViews> theoryViewslist = new ArrayList<>();
    /**
     * Replaced by a new adapter on each setListData call.
     */
    private TheoryViewsAdapter theoryViewsAdapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_theory_attendance);
        initViews();
    }

    private void initViews() {
        ivBackButton = (ImageView) findViewById(R.id.ivBackButton);
        tvHeaderTitle = (TextView) findViewById(R.id.tvvHeaderTitle);
        etSearch = (EditText) findViewById(R.id.etSearch);
        mViewRecyclerView = (RecyclerView) findViewById(R.id.mViewRecyclerView);


        tvCollegeName = (TextView) findViewById(R.id.tvCollegeName);
        tvCollegeName.setText(Prefs.with(this).getString("school_name", ""));
        IvMywall = (ImageView) findViewById(R.id.IvMywall);
        IvHome = (ImageView) findViewById(R.id.IvHome);
        IvMywall.setOnClickListener(this);
        IvHome.setOnClickListener(this);

        // A span count of 1 makes the grid lay items out as a plain vertical list.
        lLayout = new GridLayoutManager(this, 1);
        mViewRecyclerView.setHasFixedSize(true);
        mViewRecyclerView.setLayoutManager(lLayout);
        tvHeaderTitle.setText(getResources().getString(R.string.practical));
        ivBackButton.setVisibility(View.VISIBLE);
        ivBackButton.setOnClickListener(this);

        ivSearchSymball = (ImageView) findViewById(R.id.ivSearchSymball);
        ivSearchSymball.setVisibility(View.VISIBLE);
        ivSearchSymball.setOnClickListener(this);
        // The request starts before the search watcher is attached; typing before it returns
        // filters the still-empty list.
        apiforPracticalAttendance();

        etSearch.addTextChangedListener(new TextWatcher() {

            @Override
            public void afterTextChanged(Editable s) {
                // Abstract Method of TextWatcher Interface.
                if (s.length() == 0)
                    setListData(theoryViewslist);
                else if (s.length() > 0) {
                    // performLocalSearch reads the field again and trims it, so input of only
                    // spaces shows the full list.
                    performLocalSearch();
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s,
                                          int start, int count, int after) {
                // Abstract Method of TextWatcher Interface.
            }

            @Override
            public void onTextChanged(CharSequence s,
                                      int start, int before, int count) {
                // Abstract Method of TextWatcher Interface.
            }
        });
    }

    private void performLocalSearch() {
        // Whitespace-only text counts as empty here and restores the full list.
        if (etSearch.getText().toString().trim().length() == 0) {
            setListData(theoryViewslist);
        } else {
            // Matching is a lowercase substring test: "phy" matches "Applied Physics". Items with
            // a null subject name never match.
            String s = etSearch.getText().toString().trim().toLowerCase();
            ArrayList<TheoryAttendanceViews> searchList = new ArrayList<TheoryAttendanceViews>();
            for (TheoryAttendanceViews attendance : theoryViewslist) {
                if (attendance.getSubjectName() != null && attendance.getSubjectName().toLowerCase().contains(s))
                    searchList.add(attendance);
            }
            // The filtered results are a new list, so theoryViewslist keeps every loaded item for
            // later searches.
            setListData(searchList);
        }
    }


    private void apiforPracticalAttendance() {
        ProgressDialog.showProgressDialog(this, getResources().getString(R.string.loading));
        // User id and school id come from Prefs and default to empty strings when none are stored.
        RestClient.getWebServices().getViewTheoryAttendance("2", Prefs.with(PracticalAttendanceActivity.this).getString("USER_ID", ""), Prefs.with(PracticalAttendanceActivity.this).getString("school_id", ""), new retrofit.Callback<String>() {
            @Override
            public void success(String s, Response response) {
                // The dialog is dismissed first so that both the error branch and the data branch
                // leave the screen free of it.
                ProgressDialog.dismissProgressDialog();
                // Resetting before parsing means an error response leaves search working on an
                // empty list instead of the previous data.
                theoryViewslist = new ArrayList<>();
                ViewTheoryResponse theoryResponse = new Gson().fromJson(s, ViewTheoryResponse.class);
                // A non-null errors object marks a server-side error: its message is shown in a
                // popup and the list on screen is not changed.
                if (theoryResponse.getResult().getErrors() != null) {
                    CommonUtil.showSingleButtonPopup(PracticalAttendanceActivity.this, theoryResponse.getResult().getErrors().getErrorsMessage());
                } else {
                    theoryViewslist = theoryResponse.getResult().getTheoryAttendanceViewses();
                    setListData(theoryViewslist);

                }
            }

            @Override
            public void failure(RetrofitError error) {
                ProgressDialog.dismissProgressDialog();
            // A network failure opens the common retry dialog with this activity, which implements
            // RetryOption.
            CommonUtil.retryDailog(PracticalAttendanceActivity.this);


            }
        });
    }

    /**
     * Each call builds a new adapter over the given list instead of updating the old one, then
     * makes the list visible.
     */
    public void setListData(ArrayList<TheoryAttendanceViews> attendanceList) {
        theoryViewsAdapter = new TheoryViewsAdapter(PracticalAttendanceActivity.this, attendanceList);
        mViewRecyclerView.setAdapter(theoryViewsAdapter);
        mViewRecyclerView.setVisibility(View.VISIBLE);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.IvHome:
                // No intent flags are set here, so this screen stays on the back stack underneath
                // the home screen.
                Intent intent = new Intent(this, HomeActivity.class);
                startActivity(intent);
                break;
            case R.id.IvMywall:
                intent = new Intent(this, MyViewDocumentActivity.class);
                startActivity(intent);
                break;
            case R.id.ivBackButton:
                // Hides the search field and shows the icon again before the activity closes.
                etSearch.setVisibility(View.INVISIBLE);
                ivSearchSymball.setVisibility(View.VISIBLE);
                finish();
                break;

            case R.id.ivSearchSymball:
                // Tapping the icon swaps it for the search field; the field keeps any text typed
                // earlier.
                etSearch.setVisibility(View.VISIBLE);
                ivSearchSymball.setVisibility(View.INVISIBLE);
                break;
        }
    }

    @Override
    public void retry() {
    // Repeats the whole request, including the progress dialog and the list reset.
    apiforPracticalAttendance();
    }
}
