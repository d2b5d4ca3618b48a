/*
 * Shows a student's noticeboard entries from the web service in a single-column list that can be
 * filtered by title on the device. onCreate calls initViews, which wires the header, footer and
 * search controls and then starts the fetch. The success callback parses the JSON with Gson and
 * either shows the server's error message or stores the entries in noticeboardViewsList and hands
 * them to setListData. Each edit in etSearch rebuilds the shown list from that stored copy without
 * changing it, and onClick handles the back, search, home and wall icons.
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

public class StudentNoticeViewActivity extends BaseActivity implements View.OnClickListener,SharedPreferencesName {

  private ImageView ivBackButton,IvMywall,IvHome,ivSearchSymball;
    private TextView tvHeaderTitle,tvCollegeName;
    private RecyclerView mRecyclerView,mViewRecyclerView;
    private GridLayoutManager lLayout;
    private NoticeboardViewsAdapter noticeboardViewsAdapter;
    /**
     * Full list from the last successful fetch, and the source every filter starts from. Only the
     * success callback replaces it, so until a response arrives it is empty and typing shows no
     * rows.
     */
    private ArrayList<NoticeboardViews> noticeboardViewsList = new ArrayList<>();
    private EditText etSearch;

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
        etSearch = (EditText)findViewById(R.id.etSearch);
        ivSearchSymball = (ImageView)findViewById(R.id.ivSearchSymball);
        ivSearchSymball.setVisibility(View.VISIBLE);
        ivSearchSymball.setOnClickListener(this);
        tvHeaderTitle.setText(getResources().getString(R.string.viewnoticeboard));
        ivBackButton.setVisibility(View.VISIBLE);
        ivBackButton.setOnClickListener(this);
        // A single span turns the grid manager into a one-column vertical list; setHasFixedSize
        // tells the RecyclerView that adapter changes do not alter its own size, so it can skip
        // re-measuring.
        lLayout = new GridLayoutManager(StudentNoticeViewActivity.this, 1);
        mViewRecyclerView.setHasFixedSize(true);
        mViewRecyclerView.setLayoutManager(lLayout);
        tvCollegeName = (TextView) findViewById(R.id.tvCollegeName);
        tvCollegeName.setText(Prefs.with(StudentNoticeViewActivity.this).getString("school_name",""));
        IvMywall = (ImageView) findViewById(R.id.IvMywall);
        IvHome = (ImageView)findViewById(R.id.IvHome);
        IvMywall.setOnClickListener(this);
        IvHome.setOnClickListener(this);
        // The request runs asynchronously, so the search watcher below is attached before any data
        // has arrived; the callback fills the list later.
        apiCallForViewNoticeboard();
        etSearch.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
                // An emptied field restores the full list at once; any other text goes to
                // performLocalSearch, which also trims it.
                if(s.length() == 0)
                    setListData(noticeboardViewsList);
                else if(s.length() > 0)
                    performLocalSearch();

            }

            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
            }
        });

    }
    /**
     * Case-insensitive substring match on the title only. Example: typing " Exam " becomes "exam",
     * so a notice titled "Mid Exam Schedule" is kept, while a notice with a null title is skipped.
     * Input of only spaces trims to nothing and shows the full list.
     */
    private void performLocalSearch(){
        if(etSearch.getText().toString().trim().length()==0){
            setListData(noticeboardViewsList);
        }else{
            String searchtext = etSearch.getText().toString().trim().toLowerCase();
            ArrayList<NoticeboardViews> searchList = new ArrayList<>();
            for(NoticeboardViews notice :noticeboardViewsList ){
                if(notice.getTitle()!=null && notice.getTitle().toLowerCase().contains(searchtext)){
                    searchList.add(notice);
                }

             }
            // The matches go into a new ArrayList, so noticeboardViewsList keeps every entry for
            // the next keystroke.
            setListData(searchList);
        }

    }
    private void apiCallForViewNoticeboard() {
        // Both success and failure dismiss this dialog as their first step, so it closes whichever
        // way the call ends.
        ProgressDialog.showProgressDialog(StudentNoticeViewActivity.this,getResources().getString(R.string.loading));
        // User and school ids are read from preferences stored elsewhere in the app and sent with
        // the request.
        RestClient.getWebServices().getStudentViewNotice(Prefs.with(StudentNoticeViewActivity.this).getString("USER_ID",""),Prefs.with(StudentNoticeViewActivity.this).getString(
                "school_id",""),new Callback<String>() {
            @Override
            public void success(String s, Response response) {
                ProgressDialog.dismissProgressDialog();
                // Reset before parsing, so when the server reports an error the stored list stays
                // empty and a later search or cleared field shows no rows.
                noticeboardViewsList = new ArrayList<NoticeboardViews>();
                ViewNoticeboardResponse viewNoticeboardResponse = new Gson().fromJson(s,ViewNoticeboardResponse.class);
                // A non-null errors object marks a rejected request: its message is shown in a
                // one-button popup and the list is left as it was.
                if(viewNoticeboardResponse.getResult().getErrors()!=null){
                    CommonUtil.showSingleButtonPopup(StudentNoticeViewActivity.this,viewNoticeboardResponse.getResult().getErrors().getErrorMessage());

                }else{
                    noticeboardViewsList = viewNoticeboardResponse.getResult().getNoticeViews();
                    setListData(noticeboardViewsList);
                }
            }

            @Override
            public void failure(RetrofitError error) {
                ProgressDialog.dismissProgressDialog();
                // Network or HTTP failures open the shared retry dialog from CommonUtil instead of
                // a message.
                CommonUtil.retryDailog(StudentNoticeViewActivity.this);
            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ivBackButton :{
                etSearch.setVisibility(View.INVISIBLE);
                ivSearchSymball.setVisibility(View.VISIBLE);
                finish();
                break;
            }case R.id.ivSearchSymball:{
                etSearch.setVisibility(View.VISIBLE);
                ivSearchSymball.setVisibility(View.INVISIBLE);
                break;
            }
               case R.id.IvHome: {
                Intent mIntent=new Intent(StudentNoticeViewActivity.this, HomeActivity.class);
                // CLEAR_TASK together with NEW_TASK empties the current task and starts
                // HomeActivity as its root, so pressing Back from home does not return to this
                // screen.
                mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(mIntent);
                break;
            }case R.id.IvMywall:{
                // Opened on top of this screen, which stays in the back stack underneath it.
                Intent mIntent = new Intent(StudentNoticeViewActivity.this,MyViewDocumentActivity.class);
                startActivity(mIntent);

                break;
            }
        }

    }
    /**
     * Builds a fresh adapter for the given list on every call instead of updating the old one, so
     * the RecyclerView shows exactly that list, full or filtered, and is then made visible.
     */
    public void setListData(ArrayList<NoticeboardViews> noticeList){
         noticeboardViewsAdapter = new NoticeboardViewsAdapter(StudentNoticeViewActivity.this,noticeList);
        mViewRecyclerView.setAdapter(noticeboardViewsAdapter);

        mViewRecyclerView.setVisibility(View.VISIBLE);

    }

}
