/*
 * Shows the assignments for one subject, passed in by the launching intent, and lets the user
 * search them. initView reads Subject_id and Subject_name from the intent extras, binds the views,
 * and requests the assignments for the stored school and that subject. A successful response
 * replaces assignmentViewList and fills a single-column RecyclerView. The search field filters
 * that list locally by title, start date or end date, and clearing it restores the full list. A
 * server-side error shows the server's message in a popup, and a network failure opens the common
 * retry dialog.
 */
package app.example.collagesoftware.Student;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import app.example.collagesoftware.BaseActivity;
import app.example.collagesoftware.Constants.SharedPreferencesName;
import app.example.collagesoftware.HomeActivity;
import app.example.collagesoftware.MyViewDocumentActivity;
import app.example.collagesoftware.R;
import app.example.collagesoftware.adapter.AssignmentViewsAdapter;
import app.example.collagesoftware.customviews.ProgressDialog;
import app.example.collagesoftware.model.AssignmentViews;
import app.example.collagesoftware.model.ViewAssignmentResponse;
import app.example.collagesoftware.retrofit.RestClient;
import app.example.collagesoftware.utils.CommonUtil;
import app.example.collagesoftware.utils.Prefs;

import com.google.gson.Gson;

import java.util.ArrayList;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class StudentAssignmentViewActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemSelectedListener, SharedPreferencesName {
    private TextView tvCollegeName, tvHeaderTitle, tvSubjectName;
    private EditText etSearch;
    private RecyclerView mRecyclerView, mViewRecyclerView;
    private ImageView ivSearchSymball, ivBackButton;
    private ImageView IvMywall, IvHome;
    /**
     * Read once from the launching intent; Subject_id is sent with the request and Subject_name is
     * shown above the list.
     */
    private String Subject_id, Subject_name;
    private GridLayoutManager lLayout;
    /**
     * Full list from the last successful response and the source for every search; it is empty
     * before the first response.
     */
    private ArrayList<AssignmentViews> assignmentViewList = new ArrayList<>();
    private AssignmentViewsAdapter assignmentViewsAdapter;
    private String   class_id,division_id,department_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_student_notes_view);
        initView();
    }

    private void initView() {
        // The launching intent must carry extras; getExtras returns null without them, and the
        // next line would then throw.
        Bundle bundle = getIntent().getExtras();

        Subject_id = bundle.getString("Subject_id");
        Subject_name = bundle.getString("Subject_name");

        tvSubjectName = (TextView) findViewById(R.id.tvSubjectName);
        tvSubjectName.setText(Subject_name);

        ivBackButton = (ImageView) findViewById(R.id.ivBackButton);
        tvHeaderTitle = (TextView) findViewById(R.id.tvvHeaderTitle);
        mViewRecyclerView = (RecyclerView) findViewById(R.id.mViewRecyclerView);
        etSearch = (EditText) findViewById(R.id.etSearch);

        ivSearchSymball = (ImageView) findViewById(R.id.ivSearchSymball);
        ivSearchSymball.setVisibility(View.VISIBLE);
        ivSearchSymball.setOnClickListener(this);

        tvCollegeName = (TextView) findViewById(R.id.tvCollegeName);
        tvCollegeName.setText(Prefs.with(this).getString("school_name", ""));
        IvMywall = (ImageView) findViewById(R.id.IvMywall);
        IvHome = (ImageView) findViewById(R.id.IvHome);
        IvMywall.setOnClickListener(this);
        IvHome.setOnClickListener(this);

        tvHeaderTitle.setText(getResources().getString(R.string.viewassignment));
        ivBackButton.setVisibility(View.VISIBLE);
        ivBackButton.setOnClickListener(this);

        // A single span gives a vertical list layout.
        lLayout = new GridLayoutManager(StudentAssignmentViewActivity.this, 1);
        mViewRecyclerView.setHasFixedSize(true);
        mViewRecyclerView.setLayoutManager(lLayout);
        // Sent before the watcher is attached, so any text typed before the response arrives
        // filters an empty list.
        apiCallForgetViewAssignment();

        etSearch.addTextChangedListener(new TextWatcher() {

            @Override
            public void afterTextChanged(Editable s) {
                // Abstract Method of TextWatcher Interface.
                if (s.length() == 0)
                    setListData(assignmentViewList);

                else if (s.length() > 0) {
                    // Any non-empty text goes to performLocalSearch, which trims it and treats
                    // whitespace-only input as empty.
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
        // Trimmed empty text restores the unfiltered list instead of filtering.
        if (etSearch.getText().toString().trim().length() == 0) {
            setListData(assignmentViewList);
        } else {
            // The query is trimmed and lowercased once; each field is lowercased before the
            // substring test.
            String s = etSearch.getText().toString().trim().toLowerCase();
            ArrayList<AssignmentViews> searchList = new ArrayList<AssignmentViews>();
            for (AssignmentViews assignment : assignmentViewList) {
                // Fields are checked in order: title, then start date, then end date. The else-if
                // chain adds each assignment at most once, even if several fields match: "lab" in
                // both title and end date still adds one entry.
                if (assignment.getTitle() != null&&
                        assignment.getTitle().toLowerCase().contains(s)) {
                    searchList.add(assignment);
                }  else if(assignment.getStrartDate() != null&&
                        assignment.getStrartDate().toLowerCase().contains(s)){
                    searchList.add(assignment);
                } else if(assignment.getEndDate()!= null&&
                        assignment.getEndDate().toLowerCase().contains(s)){
                    searchList.add(assignment);
                }
            }
            // The matches go into a new list, so assignmentViewList is left whole for the next
            // search.
            setListData(searchList);
        }
    }


    private void apiCallForgetViewAssignment() {
     ProgressDialog.showProgressDialog(StudentAssignmentViewActivity.this, getResources().getString(R.string.loading));
        // Only the school id from Prefs and the subject id from the intent are sent; no user id is
        // passed here.
        RestClient.getWebServices().getStudentViewAssignment(Prefs.with(StudentAssignmentViewActivity.this).getString("school_id", ""), Subject_id, new retrofit.Callback<String>() {
            @Override
            public void success(String s, Response response) {
                // Dismissed before parsing, so both outcomes leave no progress dialog behind.
                ProgressDialog.dismissProgressDialog();
                // Reset first, so an error response leaves search running over an empty list
                // instead of another subject's data.
                assignmentViewList = new ArrayList<AssignmentViews>();
                ViewAssignmentResponse viewAssignmentResponse = new Gson().fromJson(s, ViewAssignmentResponse.class);
                // A non-null errors object means the server refused the request; its message is
                // shown and the screen is left as it was.
                if (viewAssignmentResponse.getResult().getErrors() != null) {
                    CommonUtil.showSingleButtonPopup(StudentAssignmentViewActivity.this, viewAssignmentResponse.getResult().getErrors().getErrorMessage());
                } else {
                    // The server's list becomes the new search source and then the adapter is
                    // built around it.
                    assignmentViewList = viewAssignmentResponse.getResult().getAssignmentViews();
                    setListData(assignmentViewList);

                }

            }

            @Override
            public void failure(RetrofitError error) {
                ProgressDialog.dismissProgressDialog();
                // After dismissing the dialog, CommonUtil shows its retry dialog for this
                // activity.
                CommonUtil.retryDailog(StudentAssignmentViewActivity.this);


            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.IvHome:
                Intent intent=new Intent(StudentAssignmentViewActivity.this, HomeActivity.class);
                // These flags clear the current task so HomeActivity becomes its root and back
                // does not return here.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                break;
            case R.id.IvMywall:
                // My-wall is stacked on top, so back returns to this subject's assignments.
                startActivity(new Intent(StudentAssignmentViewActivity.this, MyViewDocumentActivity.class));
                break;
            case R.id.ivBackButton:
                etSearch.setVisibility(View.INVISIBLE);
                ivSearchSymball.setVisibility(View.VISIBLE);
                // finish closes the screen; the visibility changes before it only restore the
                // header to its default state.
                finish();
                break;

            case R.id.ivSearchSymball:
                etSearch.setVisibility(View.VISIBLE);
                // Swaps the search icon for the search field; the watcher reacts as soon as text
                // changes.
                ivSearchSymball.setVisibility(View.INVISIBLE);
                break;
        }

    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    /**
     * A new adapter is built over whichever list is passed in, either the full list or a filtered
     * one, and the RecyclerView is made visible.
     */
    public void setListData(ArrayList<AssignmentViews> assignmentList) {
        assignmentViewsAdapter = new AssignmentViewsAdapter(StudentAssignmentViewActivity.this, assignmentList);
        mViewRecyclerView.setAdapter(assignmentViewsAdapter);
        mViewRecyclerView.setVisibility(View.VISIBLE);

    }
}
