/*
 * Shows the noticeboard entries for one department, class and division, taken from the launching
 * intent, within the school whose id is kept in preferences. One request at creation fills
 * noticeboardViewsList from the JSON reply, parsed with Gson. A search field then filters that
 * list by title on the device, with no further requests. The full list stays the source for every
 * search, while setListData rebuilds the adapter for whichever list is shown. The header icons
 * hide or show the search field, close the screen, or open the home and my-wall screens.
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
import app.example.collagesoftware.adapter.NoticeboardViewsAdapter;
import app.example.collagesoftware.customviews.ProgressDialog;
import app.example.collagesoftware.model.NoticeboardViews;
import app.example.collagesoftware.model.ViewNoticeboardResponse;
import app.example.collagesoftware.retrofit.RestClient;
import app.example.collagesoftware.utils.CommonUtil;
import app.example.collagesoftware.utils.Prefs;

import com.google.gson.Gson;

import java.util.ArrayList;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class ViewNoticeboardActivity extends BaseActivity implements View.OnClickListener, SharedPreferencesName {

    private RecyclerView mRecyclerView;
    private GridLayoutManager lLayout;
    private NoticeboardViewsAdapter noticeboardViewsAdapter;
    private RecyclerView mViewRecyclerView;
    private ImageView ivBackButton,ivSearchSymball,IvMywall,IvHome;
    private TextView tvHeaderTitle, tvCollegeName;
    /**
     * Holds the last successfully fetched entries and is never overwritten by a search, so
     * clearing the search text brings back every entry. It starts empty, so searching before the
     * reply arrives shows an empty list instead of throwing.
     */
    private ArrayList<NoticeboardViews> noticeboardViewsList = new ArrayList<>();
    private EditText etSearch;
    /**
     * Filter ids from the launching intent, passed unchanged to the notice request.
     */
    private String department_id,class_id,division_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_views);
        initViews();
    }

    private void initViews() {

        // The launching intent must carry extras. A missing key leaves that id null, and the null
        // is still sent with the request.
        department_id = getIntent().getExtras().getString(Department_Id);
        class_id = getIntent().getExtras().getString(Class_Id);
        division_id = getIntent().getExtras().getString(Division_Id);
        ivBackButton = (ImageView) findViewById(R.id.ivBackButton);
        tvHeaderTitle = (TextView) findViewById(R.id.tvvHeaderTitle);
        mViewRecyclerView = (RecyclerView) findViewById(R.id.mViewRecyclerView);

        etSearch=(EditText)findViewById(R.id.etSearch);
        ivSearchSymball=(ImageView)findViewById(R.id.ivSearchSymball);
        ivSearchSymball.setVisibility(View.VISIBLE);
        ivSearchSymball.setOnClickListener(this);
        tvHeaderTitle.setText(getResources().getString(R.string.viewnoticeboard));
        ivBackButton.setVisibility(View.VISIBLE);
        ivBackButton.setOnClickListener(this);

        // A span count of 1 makes the grid a single-column list.
        lLayout = new GridLayoutManager(ViewNoticeboardActivity.this, 1);
        mViewRecyclerView.setHasFixedSize(true);
        mViewRecyclerView.setLayoutManager(lLayout);
        tvCollegeName = (TextView) findViewById(R.id.tvCollegeName);
        tvCollegeName.setText(Prefs.with(ViewNoticeboardActivity.this).getString(SCHOOL_NAME, ""));
        IvMywall=(ImageView)findViewById(R.id.IvMywall);
        IvHome=(ImageView)findViewById(R.id.IvHome);
        IvMywall.setOnClickListener(this);
        IvHome.setOnClickListener(this);

        // The fetch starts before the search watcher is attached, and nothing is shown until a
        // successful reply calls setListData.
        apiCallForViewNoticeboard();

        etSearch.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Empty text shows the full list directly. Any other text goes through
                // performLocalSearch, which trims first, so text of only spaces also shows every
                // entry.
                if(s.length()==0){
                    setListData(noticeboardViewsList);
                }else if(s.length()>0){
                    performLocalSearch();
                }
            }
        });

    }


    /**
     * This method is called to perform local search.
     */
    private void performLocalSearch() {
        // Whitespace-only input is treated as empty.
        if (etSearch.getText().toString().trim().length() == 0) {
            setListData(noticeboardViewsList);
        } else {
            // Both sides are lower-cased. For example, typing " Exam " becomes "exam" and matches
            // the title "Mid-term EXAM schedule". Entries with a null title are skipped instead of
            // throwing.
            String searchString = etSearch.getText().toString().trim().toLowerCase();
            ArrayList<NoticeboardViews> tempArrayList = new ArrayList<NoticeboardViews>();
            for (NoticeboardViews noticeboardView : noticeboardViewsList) {
                if (noticeboardView.getTitle()!=null && noticeboardView.getTitle().toLowerCase().contains(searchString)) {
                    tempArrayList.add(noticeboardView);
                }
            }
            // Only the filtered copy is shown; noticeboardViewsList keeps the full set for later
            // searches.
            setListData(tempArrayList);
        }
    }

    private void apiCallForViewNoticeboard() {
        // The dialog is dismissed on both the success path and the failure path.
        ProgressDialog.showProgressDialog(ViewNoticeboardActivity.this, getResources().getString(R.string.loading));
        // The school id comes from preferences, defaulting to "" if it was never stored.
        RestClient.getWebServices().getViewNotice(Prefs.with(ViewNoticeboardActivity.this).getString(School_Id, ""), department_id, class_id, division_id,
                new Callback<String>() {
                    @Override
                    public void success(String s, Response response) {
                        ProgressDialog.dismissProgressDialog();
                        // The list is reset before parsing. After an error reply it stays empty,
                        // so later searches match nothing, while the adapter already on screen is
                        // left as it was.
                        noticeboardViewsList = new ArrayList<>();
                        Gson gson = new Gson();
                        ViewNoticeboardResponse viewNoticeboardResponse = gson.fromJson(s, ViewNoticeboardResponse.class);
                        // A non-null errors object marks a failed request. Its message is shown in
                        // a popup and no list is set.
                        if (viewNoticeboardResponse.getResult().getErrors() != null) {
                            CommonUtil.showSingleButtonPopup(ViewNoticeboardActivity.this, viewNoticeboardResponse.getResult().getErrors().getErrorMessage());
                        } else {
                            noticeboardViewsList = viewNoticeboardResponse.getResult().getNoticeViews();
                            setListData(noticeboardViewsList);

                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        ProgressDialog.dismissProgressDialog();
                        // Retrofit reports network, HTTP and conversion failures here. The dialog
                        // is closed before the retry prompt appears.
                        CommonUtil.retryDailog(ViewNoticeboardActivity.this);
                    }
                });
    }

    @Override
    public void onClick(View v) {
        // Each case matches one of the header icons that initViews registered with this listener.
        switch (v.getId()) {

            case R.id.ivBackButton:
                // Resets the search field and icon before the screen finishes.
                etSearch.setVisibility(View.INVISIBLE);
                ivSearchSymball.setVisibility(View.VISIBLE);
                finish();
                break;

            case R.id.ivSearchSymball:
                // The search icon swaps places with the text field, which then stays visible until
                // the screen is left.
                etSearch.setVisibility(View.VISIBLE);
                ivSearchSymball.setVisibility(View.INVISIBLE);
                break;

            case R.id.IvHome:
                Intent intent = new Intent(ViewNoticeboardActivity.this, HomeActivity.class);
                // These flags clear the task, so Home opens as the only activity in a new task and
                // pressing back there does not return to this screen.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                break;

            case R.id.IvMywall:

                // Opens the my-wall screen on top, leaving this activity in the back stack.
                startActivity(new Intent(this, MyViewDocumentActivity.class));
                break;
        }
    }

    /**
     * Builds a new adapter on every call instead of updating the old one. The list passed in,
     * either the full list or a filtered copy, is exactly what appears on screen.
     */
    public void setListData(ArrayList<NoticeboardViews> noticeboardViewsList) {
        noticeboardViewsAdapter = new NoticeboardViewsAdapter(ViewNoticeboardActivity.this, noticeboardViewsList);
        mViewRecyclerView.setAdapter(noticeboardViewsAdapter);
        mViewRecyclerView.setVisibility(View.VISIBLE);

    }
}
