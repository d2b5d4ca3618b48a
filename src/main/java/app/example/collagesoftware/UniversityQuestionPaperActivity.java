/*
 * Lists university question papers for one department, syllabus and year, and filters them on the
 * device as the user types. initView reads the three ids from the launching Intent, wires the
 * views, starts the fetch and then attaches a text watcher to the search box. The fetch callback
 * stores the full list in questionPaperViewList and shows it. The watcher and performLocalSearch
 * never change that stored list; they only build filtered copies, which go to setListData. The
 * search icon reveals the search box, and a failed fetch offers a retry that repeats the same
 * request.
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

public class UniversityQuestionPaperActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemSelectedListener, SharedPreferencesName, RetryOption {

    private TextView tvHeaderTitle;
    private EditText etSearch;
    private ImageView ivBackButton, ivSearchSymball;
    private RecyclerView mViewRecyclerView;
    private GridLayoutManager lLayout;
    private QuestionPaperViewsAdapter questionpaperViewsAdapter;
    /**
     * Starts empty, so a search typed before the reply arrives filters an empty list instead of a
     * null one; each successful reply replaces it as a whole.
     */
    private ArrayList<QuestionPaper> questionPaperViewList = new ArrayList<>();
    private TextView tvCollegeName;
    private ImageView IvMywall, IvHome;
    /**
     * Come from the launching Intent and are sent unchanged with every fetch, including each
     * retry.
     */
    private String department_id, syllabus_id, year_id;
    private RecyclerView mRecyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_views);
        initView();

    }

    private void initView() {

        // The launcher must attach an extras Bundle; a key it leaves out makes the matching id
        // null.
        Bundle bundle = getIntent().getExtras();
        department_id = bundle.getString("department_id");
        syllabus_id = bundle.getString("syllabus_id");
        year_id = bundle.getString("year_id");

        ivBackButton = ((ImageView) findViewById(R.id.ivBackButton));
        tvHeaderTitle = ((TextView) findViewById(R.id.tvvHeaderTitle));
        mViewRecyclerView = (RecyclerView) findViewById(R.id.mViewRecyclerView);
        etSearch = ((EditText) findViewById(R.id.etSearch));
        ivSearchSymball = (ImageView) findViewById(R.id.ivSearchSymball);
        ivSearchSymball.setVisibility(View.VISIBLE);
        ivSearchSymball.setOnClickListener(UniversityQuestionPaperActivity.this);

        tvHeaderTitle.setText(getResources().getString(R.string.question));

        ivBackButton.setVisibility(View.VISIBLE);
        ivBackButton.setOnClickListener(UniversityQuestionPaperActivity.this);

        // A span count of 1 gives a single-column list.
        lLayout = new GridLayoutManager(this, 1);
        // Tells the RecyclerView that its own size does not depend on the adapter contents, so it
        // can skip re-measuring when the data changes.
        mViewRecyclerView.setHasFixedSize(true);
        mViewRecyclerView.setLayoutManager(lLayout);
        tvCollegeName = (TextView) findViewById(R.id.tvCollegeName);
        tvCollegeName.setText(Prefs.with(UniversityQuestionPaperActivity.this).getString("school_name", ""));
        IvMywall = ((ImageView) findViewById(R.id.IvMywall));
        IvHome = ((ImageView) findViewById(R.id.IvHome));

        IvMywall.setOnClickListener(UniversityQuestionPaperActivity.this);
        IvHome.setOnClickListener(UniversityQuestionPaperActivity.this);


        apiCallForViewQuestionpaper();


        // Only afterTextChanged acts; TextWatcher requires the other two callbacks, and they are
        // left empty.
        etSearch.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Clearing the box brings back the full list without running the filter.
                if (s.length() == 0) {
                    setListData(questionPaperViewList);
                } else if (s.length() > 0) {
                    performLocalSearch();
                }
            }
        });
    }

    private void performLocalSearch() {

        // Text made only of spaces counts as empty after trim, so a query of three spaces shows
        // every paper, just as a cleared box does.
        if (etSearch.getText().toString().trim().length() == 0) {
            setListData(questionPaperViewList);
        } else {
            // Both the query and each title are lowercased, so the match ignores case: " Math "
            // becomes "math" and matches the title "Applied Mathematics".
            String searchString = etSearch.getText().toString().trim().toLowerCase();
            ArrayList<QuestionPaper> filteredList = new ArrayList<QuestionPaper>();
            for (QuestionPaper questionPaperView : questionPaperViewList) {
                // While a query is active, a paper with a null title is never included.
                if (questionPaperView.getTitle() != null && questionPaperView.getTitle().toLowerCase().contains(searchString)) {
                    filteredList.add(questionPaperView);
                } else if (questionPaperView.getTitle() != null && questionPaperView.getTitle().toLowerCase().contains(searchString)) {
                    filteredList.add(questionPaperView);
                }
            }
            // Only the filtered copy is shown; questionPaperViewList keeps every paper, so a
            // shorter query later can widen the results again.
            setListData(filteredList);
        }
    }

    private void apiCallForViewQuestionpaper() {

        ProgressDialog.showProgressDialog(this, getResources().getString(R.string.loading));

        // Sends the fixed type University, the stored school id and the three ids from the Intent.
        RestClient.getWebServices().getviewQuestionPaper("University", Prefs.with(this).getString("school_id", ""), department_id, syllabus_id, year_id, new Callback<String>() {
            @Override
            public void success(String responseStr, Response response) {
                ProgressDialog.dismissProgressDialog();
                // Emptied first, so after an error reply later searches filter an empty list.
                questionPaperViewList = new ArrayList<>();


                ViewQuestionPaperResponse questionPaperResponse = new Gson().fromJson(responseStr, ViewQuestionPaperResponse.class);

                if (questionPaperResponse.getResult().getErrors() != null) {
                    CommonUtil.showSingleButtonPopup(UniversityQuestionPaperActivity.this, questionPaperResponse.getResult().getErrors().getErrorMessage());

                } else {
                    questionPaperViewList = questionPaperResponse.getResult().getQuestionpaperViews();
                    // Shows the full list even if the search box already holds text; the filter is
                    // applied again only on the next change to that text.
                    setListData(questionPaperViewList);
                }
            }

            @Override
            public void failure(RetrofitError error) {
                ProgressDialog.dismissProgressDialog();
                // This activity is the RetryOption handed to the dialog, so a retry comes back
                // through retry below.
                CommonUtil.retryDailog(UniversityQuestionPaperActivity.this);

            }
        });

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivBackButton:
                // Puts the search toggle back in its starting state before the screen closes.
                etSearch.setVisibility(View.INVISIBLE);
                ivSearchSymball.setVisibility(View.VISIBLE);
                finish();
                break;

            case R.id.IvMywall:
                startActivity(new Intent(UniversityQuestionPaperActivity.this, MyViewDocumentActivity.class));
                break;
            case R.id.IvHome:
                Intent intent = new Intent(UniversityQuestionPaperActivity.this, HomeActivity.class);
                // Clears the task so that Home is the only activity left in it.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                break;


            case R.id.ivSearchSymball:
                // Swaps the icon for the search box; nothing hides the box again until the screen
                // is left.
                etSearch.setVisibility(View.VISIBLE);
                ivSearchSymball.setVisibility(View.INVISIBLE);
                break;
            default:
                break;
        }

    }

    public void setListData(final ArrayList<QuestionPaper> questionPaperList) {
        // Builds a new adapter from the list it is given, whether that list is full or filtered.
        questionpaperViewsAdapter = new QuestionPaperViewsAdapter(this, questionPaperList);
        mViewRecyclerView.setAdapter(questionpaperViewsAdapter);
        mViewRecyclerView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    @Override
    public void retry() {
        apiCallForViewQuestionpaper();
    }
}
