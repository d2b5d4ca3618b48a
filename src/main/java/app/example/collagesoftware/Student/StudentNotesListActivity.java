/*
 * Lists the logged-in student's subjects and filters them as the user types. initViews sets up a
 * one-column RecyclerView and starts apiCallForGetSubjectName; a successful reply replaces
 * mSubjectArrayList and shows it through setListData. Typing in etSearch filters that full list by
 * subject name into a new list and shows the result, and searching never changes the full list
 * itself. A server-reported error shows a popup, and a request failure shows the Retrofit error.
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
import app.example.collagesoftware.adapter.SubjectAdapter;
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

/**
 *This class is for the showing the subject list for the student.
 * */
public class StudentNotesListActivity extends BaseActivity implements SharedPreferencesName, View.OnClickListener,RetryOption{
    /**
     * ivSearchSymball and etSearch take turns being visible: tapping the icon reveals the field
     * and hides the icon.
     */
    private ImageView ivBackButton, ivSearchSymball,IvMywall, IvHome;
    private TextView tvHeaderTitle, tvCollegeName;
    private EditText etSearch;
    private GridLayoutManager lLayout;
    private RecyclerView mViewRecyclerView;
    private SubjectAdapter subjectAdapter;
    /**
     * Holds the full, unfiltered subject list from the last successful reply; it starts empty, so
     * a search made before the reply finds nothing.
     */
    private ArrayList<SubjectClass> mSubjectArrayList = new ArrayList<>();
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
        tvHeaderTitle.setText(getResources().getString(R.string.viewnotes));
        ivBackButton.setVisibility(View.VISIBLE);
        ivBackButton.setOnClickListener(this);
        // A span count of 1 makes the grid a single-column list.
        lLayout = new GridLayoutManager(StudentNotesListActivity.this, 1);
        // Tells RecyclerView that adapter content changes do not change its own size.
        mViewRecyclerView.setHasFixedSize(true);
        mViewRecyclerView.setLayoutManager(lLayout);
        tvCollegeName = (TextView) findViewById(R.id.tvCollegeName);
        tvCollegeName.setText(Prefs.with(this).getString("school_name", ""));
        IvMywall = (ImageView) findViewById(R.id.IvMywall);
        IvHome = (ImageView) findViewById(R.id.IvHome);
        IvMywall.setOnClickListener(this);
        IvHome.setOnClickListener(this);
        // The request starts before the search listener is attached; mSubjectArrayList stays empty
        // until a successful response arrives.
        apiCallForGetSubjectName();
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Clearing the field restores the full list; any other text goes to
                // performLocalSearch.
                if(s.length() == 0) {
                    setListData(mSubjectArrayList);
                }else if(s.length()>0){
                    performLocalSearch();
                }
            }
        });
    }
    /**
     * This method is for searching the data from the list.
     * */
    private void performLocalSearch() {
        // Because the text is trimmed, input made only of spaces also restores the full list.
        if( etSearch.getText().toString().trim().length() == 0) {
            setListData(mSubjectArrayList);
        }
        else {
            // Example: "  Phy " becomes "phy", which matches "Physics" and "Biophysics" but not
            // "Chemistry".
            String mText= etSearch.getText().toString().trim().toLowerCase();
            ArrayList<SubjectClass> tempList = new ArrayList<>();
            for(SubjectClass  subjectClass_temp: mSubjectArrayList) {
                // A subject with a null name never matches any search text.
                if(subjectClass_temp.getSubjectName() != null && subjectClass_temp.getSubjectName().toLowerCase().contains(mText)){
                    tempList.add(subjectClass_temp);
                }
            }
            // Shows the filtered result without replacing mSubjectArrayList, so clearing the
            // search brings every subject back.
            setListData(tempList);
        }
    }
    /**
     * For getting the data from the server
     * */
    private void apiCallForGetSubjectName() {
        ProgressDialog.showProgressDialog(StudentNotesListActivity.this, getResources().getString(R.string.loading));
        RestClient.getWebServices().getAllSubjectName(Prefs.with(this).getString("USER_ID", ""),
                Prefs.with(StudentNotesListActivity.this).getString("school_id",""), new retrofit.Callback<String>() {
            @Override
            public void success(String s, Response response) {
                ProgressDialog.dismissProgressDialog();
                // Gson parses the raw body into SelectSubjectResponse, and a non-null errors
                // object takes precedence over any subjects in it.
                SelectSubjectResponse selectSubjectResponse = new Gson().fromJson(s, SelectSubjectResponse.class);
                if (selectSubjectResponse.getResult().getErrors() != null) {
                    // On a server-reported error, the previous subject list and display are left
                    // as they were.
                    CommonUtil.showSingleButtonPopup(StudentNotesListActivity.this, selectSubjectResponse.getResult().getErrors().getErrorMessage());
                } else {
                    // Replaces the stored list rather than merging into it; search text already in
                    // the field is not applied until the next edit.
                    mSubjectArrayList = selectSubjectResponse.getResult().getSubjectClass();
                    setListData(mSubjectArrayList);
                }
            }

            @Override
            public void failure(RetrofitError error) {
                ProgressDialog.dismissProgressDialog();
                // Shows the Retrofit error here, not the retry dialog that the other screens in
                // this package use.
                CommonUtil.showRetrofitError(StudentNotesListActivity.this, error);
            }
        });
    }
    /**
     * This method is for set the item in the list.
     * */
    private void setListData(ArrayList<SubjectClass> mSubjectArrayList) {

        // Creates a new adapter on every call instead of updating the old one, so each search
        // keystroke rebinds the whole list.
        subjectAdapter = new SubjectAdapter(StudentNotesListActivity.this, mSubjectArrayList);
        mViewRecyclerView.setAdapter(subjectAdapter);
        mViewRecyclerView.setVisibility(View.VISIBLE);
    }
    @Override
    public void onClick(View v) {
    switch (v.getId()) {
        case R.id.ivBackButton:
            // Hides the search field and restores the icon before finishing.
            etSearch.setVisibility(View.INVISIBLE);
            ivSearchSymball.setVisibility(View.VISIBLE);
            finish();
            break;
        case R.id.ivSearchSymball:
            etSearch.setVisibility(View.VISIBLE);
            ivSearchSymball.setVisibility(View.INVISIBLE);
            break;
        case R.id.IvMywall:
            startActivity(new Intent(StudentNotesListActivity.this, MyViewDocumentActivity.class));
            break;
        case R.id.IvHome:
            Intent intent = new Intent(StudentNotesListActivity.this, HomeActivity.class);
            // Starts HomeActivity in a fresh task and clears the existing one, so this screen
            // leaves the back stack.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            break;
    }
    }

    @Override
    public void retry() {
        // Sends the subject request again; a successful reply again replaces the full list.
        apiCallForGetSubjectName();
    }
}
