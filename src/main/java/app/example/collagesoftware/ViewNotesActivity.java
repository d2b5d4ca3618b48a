/*
 * Lists notes for one subject, department, class and division in a single-column list, with the
 * subject's name shown above it. A local search covers titles and created dates. initViews reads
 * five extras from the launching Intent, wires the header buttons, then apiCallForgetNotes fetches
 * JSON, parses it with Gson and stores the full list in notesViewslist. The search watcher and
 * performLocalSearch read that field when they run and pass it, or a filtered copy, to
 * setListData, which makes a fresh adapter each time. retry() repeats the fetch for RetryOption.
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

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class ViewNotesActivity extends BaseActivity implements SharedPreferencesName,View.OnClickListener,RetryOption {

    private ImageView ivBackButton, IvHome;
    private TextView tvHeaderTitle, tvCollegeName, tvSubjectName;
    private RecyclerView mViewRecyclerView;
    private GridLayoutManager lLayout;
    private NotesViewsAdapter notesViewsAdapter;
    /**
     * Full unfiltered notes, reassigned only inside the success callback, so clearing the search
     * always restores the whole set.
     */
    private ArrayList<NotesViews> notesViewslist = new ArrayList<>();
    /**
     * Filled from Intent extras. The four ids go to the request, and subject_name is only
     * displayed.
     */
    private String department_id, class_id, division_id, subject_id, subject_name;
    private EditText etSearch;
    private ImageView ivSearchSymball, IvMywall;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_student_notes_view);
        initViews();

    }

    private void initViews() {

        // Requires extras on the launching Intent. A missing key yields null for its field.
        Bundle bundle = getIntent().getExtras();
        department_id = bundle.getString("department_id");
        class_id = bundle.getString("class_id");
        division_id = bundle.getString("division_id");
        subject_id = bundle.getString("subject_id");
        subject_name = bundle.getString("subject_name");

        tvSubjectName = (TextView) findViewById(R.id.tvSubjectName);
        // A null subject_name leaves the text view empty.
        tvSubjectName.setText(subject_name);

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

        // A span count of 1 gives a single column. Fixed size skips re-measuring the RecyclerView
        // when adapters are swapped.
        lLayout = new GridLayoutManager(this, 1);
        mViewRecyclerView.setHasFixedSize(true);
        mViewRecyclerView.setLayoutManager(lLayout);

        tvCollegeName = (TextView) findViewById(R.id.tvCollegeName);
        // Shows an empty college name when no school_name is stored.
        tvCollegeName.setText(Prefs.with(this).getString("school_name", ""));
        IvMywall = (ImageView) findViewById(R.id.IvMywall);
        IvHome = (ImageView) findViewById(R.id.IvHome);
        IvMywall.setOnClickListener(this);
        IvHome.setOnClickListener(this);

        // The request is issued before the search listener is attached. The list field stays empty
        // until the response arrives.
        apiCallForgetNotes();
        etSearch.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
                // Empty text rebinds the full list. Other text is filtered, and text of only
                // spaces also rebinds everything because performLocalSearch trims it.
                if (s.length() == 0) {
                    setListData(notesViewslist);
                } else if (s.length() > 0) {
                    performLocalSearch();
                }
            }

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
            }
        });

    }

    /**
     * Keeps notes whose title or created date contains the trimmed, lower-cased text, ignoring
     * case and skipping null fields. The else-if adds each note at most once. Example: " Lab "
     * becomes "lab" and keeps a note titled "Physics Lab Record". With no match, an empty list is
     * bound.
     */
    private void performLocalSearch() {
        if (etSearch.getText().toString().trim().length() == 0) {
            setListData(notesViewslist);
        } else {
            String searchString = etSearch.getText().toString().trim().toLowerCase();
            ArrayList<NotesViews> notesViewsLists = new ArrayList<>();
            for (NotesViews s : notesViewslist) {
                if (s.getTitle() != null && s.getTitle().toLowerCase().contains(searchString)) {
                    notesViewsLists.add(s);
                } else if (s.getCreateddate() != null && s.getCreateddate().toLowerCase().contains(searchString)) {
                    notesViewsLists.add(s);
                }
            }
            setListData(notesViewsLists);
        }
    }

    /**
     * Shows the progress dialog, then sends the stored USER_ID (empty if none) followed by
     * subject, department, class and division ids. Both callbacks dismiss the dialog first.
     */
    private void apiCallForgetNotes() {
        ProgressDialog.showProgressDialog(this, getResources().getString(R.string.loading));
        RestClient.getWebServices().getViewNotes(Prefs.with(this).getString("USER_ID", ""), subject_id, department_id, class_id, division_id, new Callback<String>() {
            @Override
            public void success(String res, Response response) {
                ProgressDialog.dismissProgressDialog();
                // The old list is cleared before parsing, so an error reply leaves notesViewslist
                // empty and later searches return nothing.
                notesViewslist = new ArrayList<NotesViews>();
                ViewNotesResponse viewNotesResponse = new Gson().fromJson(res, ViewNotesResponse.class);
                // A non-null errors object shows its message in a popup. Otherwise the parsed
                // notes become the search source and are bound.
                if (viewNotesResponse.getResult().getErrors() != null) {
                    String message = viewNotesResponse.getResult().getErrors().getErrorMessage();
                    CommonUtil.showSingleButtonPopup(ViewNotesActivity.this, message);

                } else {
                    notesViewslist = viewNotesResponse.getResult().getNotesViews();
                    setListData(notesViewslist);
                }
            }

            @Override
            public void failure(RetrofitError error) {
                ProgressDialog.dismissProgressDialog();
                // Hands the activity, which is also a RetryOption, to CommonUtil.retryDailog.
                CommonUtil.retryDailog(ViewNotesActivity.this);
            }
        });
    }

    /**
     * this method is used to set the values in the layout
     */
    public void setListData(ArrayList<NotesViews> notesViewslist) {
        // Creates a new adapter on each call for whichever list is passed, either the full notes
        // or a filtered copy, then makes the RecyclerView visible.
        notesViewsAdapter = new NotesViewsAdapter(ViewNotesActivity.this, notesViewslist);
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
                // Hides the search field and restores its icon before finishing.
                etSearch.setVisibility(View.INVISIBLE);
                ivSearchSymball.setVisibility(View.VISIBLE);
                finish();
                break;
            case R.id.ivSearchSymball:
                // Swaps the icon for the editable field watched by the listener from initViews.
                etSearch.setVisibility(View.VISIBLE);
                ivSearchSymball.setVisibility(View.INVISIBLE);
                break;
            case R.id.IvHome:
                Intent intent = new Intent(this, HomeActivity.class);
                // FLAG_ACTIVITY_CLEAR_TASK with FLAG_ACTIVITY_NEW_TASK clears the current task, so
                // HomeActivity becomes its root and back does not return here.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                break;

            case R.id.IvMywall:
                // Opens MyViewDocumentActivity on top, so back returns to the notes.
                startActivity(new Intent(this, MyViewDocumentActivity.class));
                break;
        }
    }


    /**
     * RetryOption callback. It repeats the whole fetch, including the progress dialog, using the
     * ids read in initViews.
     */
    @Override
    public void retry() {
        apiCallForgetNotes();
    }
}
