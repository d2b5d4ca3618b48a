/*
 * Lists the user's documents fetched from the server in a single column and filters them on the
 * device as the user types. onCreate builds the views and at once calls apiCallForgetViewDocument,
 * whose success fills documentViewList, the full list that every search starts from. Tapping the
 * search icon reveals the search box. Each text change either restores the full list or builds a
 * filtered copy, and setListData swaps in a new adapter for whichever list it gets.
 */
package app.example.collagesoftware;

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
import app.example.collagesoftware.adapter.DocumentViewsAdapter;
import app.example.collagesoftware.customviews.ProgressDialog;
import app.example.collagesoftware.model.DocumentViews;
import app.example.collagesoftware.model.ViewDocumentResponse;
import app.example.collagesoftware.retrofit.RestClient;
import app.example.collagesoftware.utils.CommonUtil;
import app.example.collagesoftware.utils.Prefs;

import com.google.gson.Gson;

import java.util.ArrayList;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class MyViewDocumentActivity extends BaseActivity implements View.OnClickListener, SharedPreferencesName {
    private RecyclerView mViewRecyclerView;
    private EditText etSearch;
    private TextView tvHeaderTitle;
    private ImageView ivBackButton;
    private DocumentViewsAdapter documentViewsAdapter;
    private GridLayoutManager lLayout;
    private ImageView ivSearchSymball;
    private TextView tvCollegeName;
    /**
     * The full server list, never narrowed by searching, so clearing the search can show
     * everything again; it is replaced whole on each successful fetch.
     */
    private ArrayList<DocumentViews> documentViewList = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_view_document2);
        initview();
    }

    private void initview() {
        ivBackButton = (ImageView) findViewById(R.id.ivBackButton);
        tvHeaderTitle = (TextView) findViewById(R.id.tvvHeaderTitle);
        mViewRecyclerView = (RecyclerView) findViewById(R.id.mViewRecyclerView);
        etSearch = (EditText) findViewById(R.id.etSearch);
        ivSearchSymball = (ImageView) findViewById(R.id.ivSearchSymball);
        ivSearchSymball.setVisibility(View.VISIBLE);
        ivSearchSymball.setOnClickListener(this);
        tvHeaderTitle.setText(getResources().getString(R.string.viewdocument));
        ivBackButton.setVisibility(View.VISIBLE);
        ivBackButton.setOnClickListener(this);
        // A grid with a span count of 1 lays items out as a single column.
        lLayout = new GridLayoutManager(this, 1);
        mViewRecyclerView.setHasFixedSize(true);
        mViewRecyclerView.setLayoutManager(lLayout);
        tvCollegeName = (TextView) findViewById(R.id.tvCollegeName);
        tvCollegeName.setText(Prefs.with(this).getString("school_name", ""));
        ivBackButton.setOnClickListener(this);
        apiCallForgetViewDocument(); //calling list viewdocument api.

        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // An empty box restores the full list; any text goes to performLocalSearch.
                if (etSearch.length() == 0) {
                    setListData(documentViewList);
                } else if (etSearch.length() > 0)
                    performLocalSearch();
            }
        });
    }

    // this method is to perform local search.
    private void performLocalSearch() {
        // Text made only of spaces trims to nothing and also shows the full list.
        if (etSearch.getText().toString().trim().length() == 0) {
            setListData(documentViewList);

        } else {
            // Matching is a case-insensitive substring test on the title: searching "lab" keeps
            // "Physics Lab Notes", and items without a title never match.
            String StrSearch = etSearch.getText().toString().trim().toLowerCase();
            ArrayList<DocumentViews> arrayList = new ArrayList<DocumentViews>();
            for (int i = 0; i < documentViewList.size(); i++) {
                if (documentViewList.get(i).getTitle() != null && documentViewList.get(i).getTitle().toLowerCase().contains(StrSearch))
                    arrayList.add(documentViewList.get(i));
                else if (documentViewList.get(i).getTitle() != null && documentViewList.get(i).getTitle().toLowerCase().contains(StrSearch))
                    arrayList.add(documentViewList.get(i));
            }
            // The filtered result is a new list, so documentViewList itself keeps every item.
            setListData(arrayList);
        }

    }

    /*  method that calls ViewDocument API*/
    private void apiCallForgetViewDocument() {
        ProgressDialog.showProgressDialog(this, getResources().getString(R.string.loading));
        // User and school ids come from stored preferences; the body comes back as a raw string
        // and is parsed below.
        RestClient.getWebServices().getViewDocument(Prefs.with(this).getString("USER_ID", ""), Prefs.with(this).getString("school_id", ""), new retrofit.Callback<String>() {
            @Override
            public void success(String s, Response response) {
                ProgressDialog.dismissProgressDialog();
                documentViewList = new ArrayList<>();
                Gson gson = new Gson();
                ViewDocumentResponse viewDocumentResponse = gson.fromJson(s, ViewDocumentResponse.class);

                // An errors object shows its message in a popup and leaves documentViewList as the
                // empty list set just above.
                if (viewDocumentResponse.getResult().getErrors() != null) {
                    CommonUtil.showSingleButtonPopup(MyViewDocumentActivity.this, viewDocumentResponse.getResult().getErrors().getErrorMessage());
                } else {
                    documentViewList = viewDocumentResponse.getResult().getDocumentViews();
                    setListData(documentViewList);
                }
            }

            @Override
            public void failure(RetrofitError error) {
                ProgressDialog.dismissProgressDialog();
                // A failed request shows a retry dialog through CommonUtil rather than the error
                // details.
                CommonUtil.retryDailog(MyViewDocumentActivity.this);
            }
        });

    }

    // setting of view document list
    public void setListData(ArrayList<DocumentViews> documentViewList) {
        // A new adapter is built on every call instead of updating the old one, so the list shows
        // exactly the items passed in.
        documentViewsAdapter = new DocumentViewsAdapter(this, documentViewList);
        mViewRecyclerView.setAdapter(documentViewsAdapter);
        mViewRecyclerView.setVisibility(View.VISIBLE);
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivBackButton:
                finish();
                break;
            case R.id.ivSearchSymball:
                // Once tapped, the icon stays hidden and the search box stays shown for the rest
                // of this screen's life.
                etSearch.setVisibility(View.VISIBLE);
                ivSearchSymball.setVisibility(View.INVISIBLE);
                break;
            default:
                break;
        }
    }
}
