/*
 * Shows the notes for one subject, chosen by the "Subject_id" and "Subject_name" extras of the
 * starting intent, and filters them as the user types. initViews reads the extras, fills the
 * header and subject name, and calls apiCallForgetStudentNotes with the stored school id and the
 * subject id. Its reply replaces notesViewslist and is shown through setListData. Search matches
 * the text against each note's title and then its created-date text, and builds a new filtered
 * list each time. A failed request opens a retry dialog, and retry() repeats the request.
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
import app.example.collagesoftware.adapter.NotesViewsAdapter;
import app.example.collagesoftware.callback.RetryOption;
import app.example.collagesoftware.customviews.ProgressDialog;
import app.example.collagesoftware.model.NotesViews;
import app.example.collagesoftware.model.ViewNotesResponse;
import app.example.collagesoftware.retrofit.RestClient;
import app.example.collagesoftware.utils.CommonUtil;
import app.example.collagesoftware.utils.Prefs;

import com.google.gson.Gson;

import java.util.ArrayList;

import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 *This class is for the showing the notes list for the student.
 * */
public class StudentNotesViewActivity extends BaseActivity implements SharedPreferencesName, View.OnClickListener,RetryOption{
    private ImageView ivBackButton, ivSearchSymball,IvMywall, IvHome;
    private TextView tvHeaderTitle, tvCollegeName,tvSubjectName;
    private EditText etSearch;
    private GridLayoutManager lLayout;
    private RecyclerView mViewRecyclerView;
    /**
     * Of these, only subject_id and Subject_name are set in this code; subject_id is sent with
     * every notes request.
     */
    private String subject_id,division_id,department_id,class_id,Subject_name;
    /**
     * Full note list from the last reply; the filters read from it but never change it.
     */
    private ArrayList<NotesViews> notesViewslist = new ArrayList<>();
    private NotesViewsAdapter notesViewsAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_student_notes_view);
        initViews();
    }
    private void initViews() {
        // getExtras returns null when the intent carries no extras, so this screen must be started
        // with "Subject_id" and "Subject_name" set, or the next line throws.
        Bundle bundle=getIntent().getExtras();
        subject_id=bundle.getString("Subject_id");
        Subject_name=bundle.getString("Subject_name");
        ivBackButton = (ImageView) findViewById(R.id.ivBackButton);
        tvHeaderTitle = (TextView) findViewById(R.id.tvvHeaderTitle);
        tvSubjectName=(TextView)findViewById(R.id.tvSubjectName);
        // Shows the subject name passed in by the caller, not one from the server.
        tvSubjectName.setText(Subject_name);
        mViewRecyclerView = (RecyclerView) findViewById(R.id.mViewRecyclerView);
        etSearch = (EditText) findViewById(R.id.etSearch);
        ivSearchSymball = (ImageView) findViewById(R.id.ivSearchSymball);
        ivSearchSymball.setVisibility(View.VISIBLE);
        ivSearchSymball.setOnClickListener(this);
        tvHeaderTitle.setText(getResources().getString(R.string.viewnotes));
        ivBackButton.setVisibility(View.VISIBLE);
        ivBackButton.setOnClickListener(this);
        lLayout = new GridLayoutManager(StudentNotesViewActivity.this, 1);
        mViewRecyclerView.setHasFixedSize(true);
        mViewRecyclerView.setLayoutManager(lLayout);
        tvCollegeName = (TextView) findViewById(R.id.tvCollegeName);
        tvCollegeName.setText(Prefs.with(this).getString("school_name", ""));
        IvMywall = (ImageView) findViewById(R.id.IvMywall);
        IvHome = (ImageView) findViewById(R.id.IvHome);
        IvMywall.setOnClickListener(this);
        IvHome.setOnClickListener(this);
        // The request starts before the search listener is attached; notesViewslist stays empty
        // until a response arrives.
        apiCallForgetStudentNotes();
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }
            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // An empty field restores all notes; any other text is handed to
                // performLocalSearch.
                if(editable.length() == 0) {
                    setListData(notesViewslist);
                }else if(editable.length()>0){
                    performLocalSearch();
                }
            }
        });
    }
    /**
     * This method is for searching the data from the list.
     * */
    private void performLocalSearch() {
        // Text made only of whitespace counts as empty and restores all notes.
        if( etSearch.getText().toString().trim().length() == 0) {
            setListData(notesViewslist);
        }
        else {
            // Example: "  Lab " becomes "lab", which matches a note titled "Lab Manual".
            String mText= etSearch.getText().toString().trim().toLowerCase();
            ArrayList<NotesViews> tempList = new ArrayList<>();
            for(NotesViews  notesViews_temp: notesViewslist) {
                // The title is checked first, and the else-if below means a note matching both its
                // title and its date is added only once.
                if(notesViews_temp.getTitle() != null && notesViews_temp.getTitle().toLowerCase().contains(mText)){
                    tempList.add(notesViews_temp);
                }else if(notesViews_temp.getCreateddate() != null && notesViews_temp.getCreateddate().toLowerCase().contains(mText)){
                    tempList.add(notesViews_temp);
                }
            }
            setListData(tempList);
        }
    }
    /**
     * For getting the data from the server
     * */
    private void apiCallForgetStudentNotes() {
        ProgressDialog.showProgressDialog(StudentNotesViewActivity.this, getResources().getString(R.string.loading));
        // Sends the stored "school_id" and the subject id from the intent; no user id is sent.
        RestClient.getWebServices().getViewStudentNotes(Prefs.with(this).getString("school_id",""),subject_id,new retrofit.Callback<String>() {
            @Override
            public void success(String s, Response response) {
                ProgressDialog.dismissProgressDialog();
                // Clears the stored list before parsing, so after a server-reported error the
                // search has no notes to filter.
                notesViewslist =new ArrayList<NotesViews>();
                ViewNotesResponse viewNotesResponse = new Gson().fromJson(s, ViewNotesResponse.class);
                // A non-null errors object takes precedence: its message is shown and no list is
                // set.
                if (viewNotesResponse.getResult().getErrors() != null) {
                    CommonUtil.showSingleButtonPopup(StudentNotesViewActivity.this, viewNotesResponse.getResult().getErrors().getErrorMessage());
                } else {
                    notesViewslist = viewNotesResponse.getResult().getNotesViews();
                    // Shows the full reply even if search text is present; the filter is applied
                    // again only on the next edit.
                    setListData(notesViewslist);
                }
                }
            @Override
            public void failure(RetrofitError error) {
                ProgressDialog.dismissProgressDialog();
                // Offers a retry; retry() below repeats the request for the same subject.
                CommonUtil.retryDailog(StudentNotesViewActivity.this);
            }
        });
    }
    /**
     * This method is for set the item in the list.
     * */
    public void setListData(ArrayList<NotesViews> notesViewslist) {

        // Creates a new adapter on every call, so each search keystroke rebinds the whole list.
        notesViewsAdapter = new NotesViewsAdapter(StudentNotesViewActivity.this, notesViewslist);
        mViewRecyclerView.setAdapter(notesViewsAdapter);
        mViewRecyclerView.setVisibility(View.VISIBLE);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        finish();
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
            startActivity(new Intent(StudentNotesViewActivity.this, MyViewDocumentActivity.class));
            break;
        case R.id.IvHome:
            Intent intent = new Intent(StudentNotesViewActivity.this, HomeActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            // Starts HomeActivity in a fresh task and clears the existing one, so this screen
            // leaves the back stack.
            startActivity(intent);
            break;
    }
    }

    @Override
    public void retry() {
        // Repeats the notes request with the same subject_id and stored school id.
        apiCallForgetStudentNotes();
    }
}
