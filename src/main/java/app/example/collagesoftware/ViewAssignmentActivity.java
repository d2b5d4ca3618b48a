/*
 * Shows assignments for one subject, department, class and division as a single-column list with a
 * local text filter. onCreate inflates the layout, and initView reads the four ids from the
 * launching Intent's extras, wires the header buttons, then calls apiCallForgetViewAssignment.
 * That call fetches JSON through RestClient and stores the parsed list in assignmentViewList. The
 * search watcher and performLocalSearch read that field at the moment they run and pass it, or a
 * filtered copy, to setListData, which builds a fresh adapter each time. onClick routes the back,
 * search, home and IvMywall buttons.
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
import app.example.collagesoftware.adapter.AssignmentViewsAdapter;
import app.example.collagesoftware.customviews.ProgressDialog;
import app.example.collagesoftware.model.AssignmentViews;
import app.example.collagesoftware.model.ViewAssignmentResponse;
import app.example.collagesoftware.retrofit.RestClient;
import app.example.collagesoftware.utils.CommonUtil;
import app.example.collagesoftware.utils.Prefs;

import com.google.gson.Gson;

import java.util.ArrayList;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class ViewAssignmentActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemSelectedListener, SharedPreferencesName {
    private ImageView ivBackButton, IvHome;
    private TextView tvHeaderTitle, tvCollegeName;
    private RecyclerView mViewRecyclerView;
    private GridLayoutManager lLayout;
    private AssignmentViewsAdapter assignmentViewsAdapter;
    /**
     * Holds the full unfiltered result. It is replaced only by the success callback and never by a
     * filtered list, so clearing the search can restore every item.
     */
    private ArrayList<AssignmentViews> assignmentViewList = new ArrayList<>();
    /**
     * Filled from Intent extras in initView and passed to the request unchanged, after the stored
     * user id in the order subject, department, class, division.
     */
    private String department_id, class_id, division_id, subject_id;
    private EditText etSearch;
    private ImageView ivSearchSymball, IvMywall;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_views);
        initView();

    }

    private void initView() {

        // Requires the launching Intent to carry extras. Each key is read as a string, and a
        // missing key leaves its field null.
        Bundle bundle = getIntent().getExtras();
        department_id = bundle.getString("department_id");
        class_id = bundle.getString("class_id");
        division_id = bundle.getString("division_id");
        subject_id = bundle.getString("subject_id");
        ivBackButton = (ImageView) findViewById(R.id.ivBackButton);
        tvHeaderTitle = (TextView) findViewById(R.id.tvvHeaderTitle);

        mViewRecyclerView = (RecyclerView) findViewById(R.id.mViewRecyclerView);


        etSearch = (EditText) findViewById(R.id.etSearch);
        ivSearchSymball = (ImageView) findViewById(R.id.ivSearchSymball);
        ivSearchSymball.setVisibility(View.VISIBLE);

        ivSearchSymball.setOnClickListener(this);

        tvCollegeName = (TextView) findViewById(R.id.tvCollegeName);
        // Shows an empty college name when no school_name is stored in Prefs.
        tvCollegeName.setText(Prefs.with(this).getString("school_name", ""));
        IvMywall = (ImageView) findViewById(R.id.IvMywall);
        IvHome = (ImageView) findViewById(R.id.IvHome);
        IvMywall.setOnClickListener(this);
        IvHome.setOnClickListener(this);
        tvHeaderTitle.setText(getResources().getString(R.string.viewassignment));
        ivBackButton.setVisibility(View.VISIBLE);
        ivBackButton.setOnClickListener(this);

        // A span count of 1 makes the grid a single-column list. Fixed size lets the RecyclerView
        // skip re-measuring itself each time setListData swaps in a new adapter.
        lLayout = new GridLayoutManager(this, 1);
        mViewRecyclerView.setHasFixedSize(true);
        mViewRecyclerView.setLayoutManager(lLayout);

        // The list field stays empty until the response arrives.
        apiCallForgetViewAssignment();

        etSearch.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
                // Empty text restores the full list at once. Any other text goes through
                // performLocalSearch, which trims it, so a field holding only spaces also shows
                // every item.
                if (s.length() == 0) {

                    setListData(assignmentViewList);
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
     * Keeps items whose title, start date or end date contains the trimmed, lower-cased search
     * text, ignoring case and skipping null fields. The else-if chain adds each item at most once,
     * even when several fields match. Example: " Math " becomes "math" and keeps an item titled
     * "Applied Mathematics". With no match, an empty list is bound.
     */
    private void performLocalSearch() {
        if (etSearch.getText().toString().trim().length() == 0) {
            setListData(assignmentViewList);
        } else {
            String searchString = etSearch.getText().toString().trim().toLowerCase();
            ArrayList<AssignmentViews> filteredList = new ArrayList<>();
            for (AssignmentViews s : assignmentViewList) {
                if (s.getTitle() != null && s.getTitle().toLowerCase().contains(searchString)) {
                    filteredList.add(s);
                } else if (s.getStrartDate() != null && s.getStrartDate().toLowerCase().contains(searchString)) {
                    filteredList.add(s);
                } else if (s.getEndDate() != null && s.getEndDate().toLowerCase().contains(searchString)) {
                    filteredList.add(s);
                }
            }
            setListData(filteredList);
        }
    }

    /**
     * Shows the progress dialog, then requests data with the stored USER_ID (an empty string if
     * none) and the four Intent ids. Both callbacks dismiss the dialog as their first step.
     */
    private void apiCallForgetViewAssignment() {
        ProgressDialog.showProgressDialog(this, getResources().getString(R.string.loading));

        RestClient.getWebServices().getViewTeacherAssignment(Prefs.with(this).getString("USER_ID", ""), subject_id, department_id, class_id, division_id, new Callback<String>() {
            @Override
            public void success(String res, Response response) {
                ProgressDialog.dismissProgressDialog();
                // The old list is dropped before parsing, so a reply that reports errors leaves
                // assignmentViewList empty for later searches.
                assignmentViewList = new ArrayList<AssignmentViews>();

                ViewAssignmentResponse viewAssignmentResponse = new Gson().fromJson(res, ViewAssignmentResponse.class);

                // A non-null errors object puts its message in a popup and leaves the list
                // unbound. Otherwise the parsed assignments become the search source and are
                // shown.
                if (viewAssignmentResponse.getResult().getErrors() != null) {
                    String message = viewAssignmentResponse.getResult().getErrors().getErrorMessage();
                    CommonUtil.showSingleButtonPopup(ViewAssignmentActivity.this, message);

                } else {
                    assignmentViewList = viewAssignmentResponse.getResult().getAssignmentViews();
                    setListData(assignmentViewList);
                }

            }

            @Override
            public void failure(RetrofitError error) {
                ProgressDialog.dismissProgressDialog();
                // On a RetrofitError the activity itself is handed to CommonUtil.retryDailog.
                CommonUtil.retryDailog(ViewAssignmentActivity.this);
            }
        });
    }

    /**
     * Empty listener stubs: selection events change nothing on this screen.
     */
    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            // Hides the search field and shows its icon again before finishing.
            case R.id.ivBackButton:
                etSearch.setVisibility(View.INVISIBLE);
                ivSearchSymball.setVisibility(View.VISIBLE);
                finish();
                break;
            // Swaps the icon for the editable field. From then on, the watcher set in initView
            // filters as the user types.
            case R.id.ivSearchSymball:
                etSearch.setVisibility(View.VISIBLE);
                ivSearchSymball.setVisibility(View.INVISIBLE);
                break;
            case R.id.IvHome:
                Intent intent = new Intent(this, HomeActivity.class);
                // FLAG_ACTIVITY_CLEAR_TASK with FLAG_ACTIVITY_NEW_TASK clears the current task, so
                // HomeActivity becomes its only activity and back does not return here.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                break;

            case R.id.IvMywall:
                // Opens MyViewDocumentActivity on top of this screen, so back returns to the list.
                startActivity(new Intent(this, MyViewDocumentActivity.class));
                break;
        }
    }



    /**
     * this method is used to set the values in the layout
     */
    public void setListData(ArrayList<AssignmentViews> arrAssignmentsViews) {
        // A new adapter is created on every call instead of updating the old one. It shows
        // whichever list is passed, either the full one or a filtered copy.
        assignmentViewsAdapter = new AssignmentViewsAdapter(ViewAssignmentActivity.this, arrAssignmentsViews);

        mViewRecyclerView.setAdapter(assignmentViewsAdapter);
        // Set on each call, so the list becomes visible once data is first bound.
        mViewRecyclerView.setVisibility(View.VISIBLE);

    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
    }

}
