/*
 * Lists the student's subjects for the assignment section and lets the user filter them by name.
 * initViews binds the views, sets the header and navigation listeners, requests the subject list
 * for the stored user and school, and then attaches the search watcher. A successful response
 * replaces mSubjectArrayList and rebuilds the adapter. Later searches filter that in-memory list
 * without a new request. A server-side error shows a fixed "Assignment not available" popup. A
 * network failure goes to CommonUtil.showRetrofitError, and retry() sends the subject request
 * again.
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
import app.example.collagesoftware.adapter.StudentAssigmentAdapter;
import app.example.collagesoftware.callback.RetryOption;
import app.example.collagesoftware.customviews.ProgressDialog;
import app.example.collagesoftware.model.SelectSubjectResponse;
import app.example.collagesoftware.model.SubjectClass;
import app.example.collagesoftware.retrofit.RestClient;
import app.example.collagesoftware.utils.CommonUtil;
import app.example.collagesoftware.utils.Prefs;

import com.google.gson.Gson;

import java.util.ArrayList;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class StudentAssignmentListActivity extends BaseActivity implements SharedPreferencesName, View.OnClickListener,RetryOption {
    private ImageView ivBackButton,ivSearchSymball;
    private TextView tvCollegeName, tvHeaderTitle;
    private EditText etSearch;
    private ImageView IvMywall,IvHome;
    private RecyclerView mViewRecyclerView;
    private GridLayoutManager lLayout;
    /**
     * Full subject list from the last successful response; search results are built from it and
     * never written back.
     */
    private ArrayList<SubjectClass> mSubjectArrayList = new ArrayList<>();
    /**
     * Rebuilt on every setListData call, so no adapter state carries over from one filter to the
     * next.
     */
    private StudentAssigmentAdapter subjectAdapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_views);
        initViews();
    }

    private void initViews() {
        ivBackButton = (ImageView) findViewById(R.id.ivBackButton);
        tvHeaderTitle = (TextView) findViewById(R.id.tvvHeaderTitle);
        mViewRecyclerView = (RecyclerView) findViewById(R.id.mViewRecyclerView);
        etSearch = (EditText) findViewById(R.id.etSearch);

        ivSearchSymball = (ImageView) findViewById(R.id.ivSearchSymball);
        ivSearchSymball.setVisibility(View.VISIBLE);
        ivSearchSymball.setOnClickListener(this);
        tvHeaderTitle.setText(getResources().getString(R.string.assignment));
        ivBackButton.setVisibility(View.VISIBLE);
        ivBackButton.setOnClickListener(this);

        // One column, so the grid behaves as a vertical list.
        lLayout = new GridLayoutManager(StudentAssignmentListActivity.this, 1);
        mViewRecyclerView.setHasFixedSize(true);
        mViewRecyclerView.setLayoutManager(lLayout);

        tvCollegeName = (TextView) findViewById(R.id.tvCollegeName);
        tvCollegeName.setText(Prefs.with(this).getString("school_name", ""));
        IvMywall = (ImageView) findViewById(R.id.IvMywall);
        IvHome = (ImageView) findViewById(R.id.IvHome);
        IvMywall.setOnClickListener(this);
        IvHome.setOnClickListener(this);

        // Fired before the search listener is attached. mSubjectArrayList stays empty until a
        // successful response.
        apiCallForGetSubjectName();

        etSearch.addTextChangedListener(new TextWatcher() {

            @Override
            public void afterTextChanged(Editable s) {
                // Abstract Method of TextWatcher Interface.
                if (s.length() == 0)
                    setListData(mSubjectArrayList);

                else if (s.length() > 0) {
                    // Non-empty text is passed to performLocalSearch, which trims it again before
                    // deciding whether to filter.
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
        // Text of only spaces trims to length 0 and shows the whole list.
        if (etSearch.getText().toString().trim().length() == 0) {
            setListData(mSubjectArrayList);
        } else {
            // The query is lowercased, and each subject name is lowercased before the test, so
            // matching ignores case: "MAT" matches "Mathematics".
            String s = etSearch.getText().toString().trim().toLowerCase();
            ArrayList<SubjectClass> searchList = new ArrayList<SubjectClass>();
            for (SubjectClass subject : mSubjectArrayList) {
                // Subjects with a null name are skipped instead of causing an exception.
                if (subject.getSubjectName() != null&& subject.getSubjectName().toLowerCase().contains(s))
                    searchList.add(subject);
            }
            // Shows only the matches; an empty result gives an empty list, not the full one.
            setListData(searchList);
        }
    }

    private void apiCallForGetSubjectName() {
        ProgressDialog.showProgressDialog(StudentAssignmentListActivity.this, getResources().getString(R.string.loading));
        // User id and school id are read from Prefs with empty-string defaults.
        RestClient.getWebServices().getAllSubjectName(Prefs.with(this).getString("USER_ID", ""), Prefs.with(StudentAssignmentListActivity.this).getString("school_id", ""), new retrofit.Callback<String>() {
            @Override
            public void success(String s, Response response) {
                ProgressDialog.dismissProgressDialog();
                // The whole body is parsed into SelectSubjectResponse by Gson; a server errors
                // object takes the popup branch below.
                SelectSubjectResponse subjectResponse=new Gson().fromJson(s, SelectSubjectResponse.class);
                // Unlike the practical screen, the server's message is not shown; the fixed text
                // is always used, and mSubjectArrayList keeps its earlier contents.
                if (subjectResponse.getResult().getErrors() != null) {
                    CommonUtil.showSingleButtonPopup(StudentAssignmentListActivity.this,"Assignment not available");
                } else {
                    // The response's list becomes the new search source, and then the adapter is
                    // rebuilt around it.
                    mSubjectArrayList=subjectResponse.getResult().getSubjectClass();
                    setListData(mSubjectArrayList);
                }
            }

            @Override
            public void failure(RetrofitError error) {
                ProgressDialog.dismissProgressDialog();
                // Network and HTTP errors are passed as is to the common Retrofit error display,
                // after the dialog is dismissed.
                CommonUtil.showRetrofitError(StudentAssignmentListActivity.this, error);
            }
        });
    }



    private void setListData(ArrayList<SubjectClass> SubjectClassArrayList) {
        subjectAdapter = new StudentAssigmentAdapter(StudentAssignmentListActivity.this,SubjectClassArrayList);
        mViewRecyclerView.setAdapter(subjectAdapter);
        mViewRecyclerView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.IvHome:
                Intent intent=new Intent(StudentAssignmentListActivity.this, HomeActivity.class);
                // These flags clear the existing task and start HomeActivity as the new root, so
                // back from home does not return here.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                break;
            case R.id.IvMywall:
                // My-wall opens on top of this screen without flags, so back returns to the
                // subject list.
                startActivity(new Intent(StudentAssignmentListActivity.this, MyViewDocumentActivity.class));
                break;

            case R.id.ivBackButton:
                etSearch.setVisibility(View.INVISIBLE);
                ivSearchSymball.setVisibility(View.VISIBLE);
                // finish closes the screen; the visibility changes just before it put the header
                // back in its default state.
                finish();
                break;

            case R.id.ivSearchSymball:
                etSearch.setVisibility(View.VISIBLE);
                // The search icon hides itself and shows the search field in its place.
                ivSearchSymball.setVisibility(View.INVISIBLE);
                break;
        }
    }

    @Override
    public void retry() {
   // Sends the subject request again with the same stored ids.
   apiCallForGetSubjectName();
    }
}
