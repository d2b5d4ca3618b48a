/*
 * Shows a searchable list of question papers fetched from the web service for the department,
 * syllabus and year passed in the launching Intent's extras, with the school id read from Prefs.
 * initView reads the extras, wires the header and navigation views, installs a one-column grid
 * layout, starts the request and then attaches a text watcher to the search box. A successful
 * response replaces questionPaperViewList, the full list that every search filters, and each
 * filter result or reset is shown through a fresh adapter built by setListData. A failed request
 * calls CommonUtil.retryDailog, and retry() re-runs the same request.
 */
package app.example.collagesoftware;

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

import app.example.collagesoftware.Constants.SharedPreferencesName;
import app.example.collagesoftware.adapter.QuestionPaperViewsAdapter;
import app.example.collagesoftware.callback.RetryOption;
import app.example.collagesoftware.customviews.ProgressDialog;
import app.example.collagesoftware.model.QuestionPaper;
import app.example.collagesoftware.model.ViewQuestionPaperResponse;
import app.example.collagesoftware.retrofit.RestClient;
import app.example.collagesoftware.utils.CommonUtil;
import app.example.collagesoftware.utils.Prefs;

import com.google.gson.Gson;

import java.util.ArrayList;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class CollegeQuestionPaperActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemSelectedListener, SharedPreferencesName, RetryOption {

    private RecyclerView mRecyclerView, mViewRecyclerView;
    private QuestionPaperViewsAdapter questionpaperViewsAdapter;
    private ImageView ivSearchSymball, ivBackButton;

    private GridLayoutManager lLayout;
    private TextView tvHeaderTitle,tvCollegeName;
    private EditText etSearch;
    private ImageView IvHome, IvMywall;
    /**
     * department_id, syllabus_id and year_id are read from the Intent extras in initView and sent
     * unchanged with every request.
     */
    private String department_id, syllabus_id, year_id, subject_id;
    /**
     * Holds the full, unfiltered result of the last successful request. It starts empty, so
     * searching before a response arrives filters an empty list and does not dereference null.
     */
    private ArrayList<QuestionPaper> questionPaperViewList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_views);
        initView();
    }

    private void initView() {
        Intent mIntent = getIntent();

        // getExtras returns null when the Intent carries no extras, so this activity has to be
        // started with the id strings or the getString calls below throw.
        Bundle mBd = mIntent.getExtras();
        department_id = mBd.getString("department_id");
        syllabus_id = mBd.getString("syllabus_id");
        year_id = mBd.getString("year_id");
        ivBackButton = (ImageView) findViewById(R.id.ivBackButton);
        tvHeaderTitle = (TextView) findViewById(R.id.tvvHeaderTitle);
        mViewRecyclerView = (RecyclerView) findViewById(R.id.mViewRecyclerView);
        etSearch = (EditText) findViewById(R.id.etSearch);
        ivSearchSymball = (ImageView) findViewById(R.id.ivSearchSymball);
        ivSearchSymball.setVisibility(View.VISIBLE);
        ivSearchSymball.setOnClickListener(this);
        tvHeaderTitle.setText(getResources().getString(R.string.question));
        ivBackButton.setVisibility(View.VISIBLE);
        ivBackButton.setOnClickListener(this);
        tvCollegeName = (TextView) findViewById(R.id.tvCollegeName);
        tvCollegeName.setText(Prefs.with(this).getString("school_name", ""));
        IvMywall = (ImageView) findViewById(R.id.IvMywall);
        IvHome = (ImageView) findViewById(R.id.IvHome);
        IvMywall.setOnClickListener(this);
        IvHome.setOnClickListener(this);

        // A span count of 1 lays the grid out as a single-column list.
        lLayout = new GridLayoutManager(this, 1);

        mViewRecyclerView.setHasFixedSize(true);
        mViewRecyclerView.setLayoutManager(lLayout);
        // The request is started before the search listener is attached. Text typed before the
        // response arrives is matched against the initial empty list.
        apiCallForViewQuestionpaper();
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Clearing the box restores the full list directly, without running the filter
                // loop.
                if (editable.length() == 0) {
                    setListData(questionPaperViewList);
                } else if (editable.length() > 0) {
                    // performLocalSearch re-reads and trims the field, so a query of only spaces
                    // also falls back to the full list.
                    performLocalSearch();
                }
            }
        });
    }

    /**
     * Case-insensitive substring match on the title. For example, the query " Math " is trimmed
     * and lowercased to "math" and keeps a paper titled "Applied Mathematics". Papers with a null
     * title never match.
     */
    private void performLocalSearch() {
        ArrayList<QuestionPaper> mSearchArrayList;
        String txt;
        if (etSearch.getText().toString().trim().length() == 0) {
            setListData(questionPaperViewList);
        } else {
            txt = etSearch.getText().toString().trim().toLowerCase();
            mSearchArrayList = new ArrayList<>();
            for (QuestionPaper mInfo : questionPaperViewList) {
                if (mInfo.getTitle() != null && mInfo.getTitle().toLowerCase().contains(txt))
                    mSearchArrayList.add(mInfo);
                else if (mInfo.getTitle() != null && mInfo.getTitle().toLowerCase().contains(txt))
                    mSearchArrayList.add(mInfo);
            }
            // Only the adapter gets the filtered list, while questionPaperViewList keeps the full
            // data for the next query.
            setListData(mSearchArrayList);
        }
    }
    private void apiCallForViewQuestionpaper() {
        ProgressDialog.showProgressDialog(this, getResources().getString(R.string.loading));
        // Arguments are the literal "School", the school id from Prefs ("" when absent), then the
        // three ids from the extras.
        RestClient.getWebServices().getviewQuestionPaper("School", Prefs.with(this).getString("school_id", ""), department_id, syllabus_id, year_id, new Callback<String>() {
            @Override
            public void success(String s, Response response) {
                ProgressDialog.dismissProgressDialog();
                // The list is reset before the errors check, so after an error response later
                // searches and clears work on an empty list, not on the previous data.
                questionPaperViewList = new ArrayList<>();
                ViewQuestionPaperResponse responce = new Gson().fromJson(s, ViewQuestionPaperResponse.class);
                // A non-null errors object marks a failed result: its message is shown in a popup
                // and no list is set.
                if (responce.getResult().getErrors()!=null){
                    CommonUtil.showSingleButtonPopup(CollegeQuestionPaperActivity.this, responce.getResult().getErrors().getErrorMessage());
                }else {
                    // Searches filter this list. If the search box already holds text, the
                    // unfiltered list is shown until the text next changes.
                    questionPaperViewList = responce.getResult().getQuestionpaperViews();
                    setListData(questionPaperViewList);
                }

            }

            @Override
            public void failure(RetrofitError error) {
                ProgressDialog.dismissProgressDialog();
                CommonUtil.retryDailog(CollegeQuestionPaperActivity.this);
            }
        });
    }

    /**
     * The parameter shadows the field. Whatever list is passed, full or filtered, is what the new
     * adapter displays, and each call replaces the previous adapter.
     */
    public void setListData(ArrayList<QuestionPaper> questionPaperViewList) {

        questionpaperViewsAdapter = new QuestionPaperViewsAdapter(this, questionPaperViewList);
        mViewRecyclerView.setAdapter(questionpaperViewsAdapter);
        mViewRecyclerView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {

    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.IvHome:
                intent = new Intent(this, HomeActivity.class);
                // NEW_TASK together with CLEAR_TASK clears the whole task, so HomeActivity becomes
                // its only activity and Back cannot return here.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                break;
            case R.id.IvMywall:
                intent = new Intent(this, MyViewDocumentActivity.class);
                startActivity(intent);
                break;
            case R.id.ivBackButton:
                etSearch.setVisibility(View.INVISIBLE);
                ivSearchSymball.setVisibility(View.VISIBLE);
                finish();
                break;
            case R.id.ivSearchSymball:
                // Tapping the icon swaps it for the search field. The field's initial visibility
                // comes from the layout.
                etSearch.setVisibility(View.VISIBLE);
                ivSearchSymball.setVisibility(View.INVISIBLE);
                break;
        }

    }

    @Override
    public void retry() {
        // Called through RetryOption after a failed request. It repeats the full request, progress
        // dialog included.
        apiCallForViewQuestionpaper();
    }
}
