/*
 * Screen where the user picks a department, a year and a syllabus before opening college or
 * university question papers. On creation it loads all three option lists in one server call keyed
 * by the stored user and school ids. It puts a placeholder row with a sentinel id at the head of
 * each list and binds each list to its spinner. Spinner selections update the selected-id fields
 * and the matching labels, and tapping a label opens its spinner. The two paper buttons go on only
 * when the device is online and validateForm finds no sentinel left, and they pass the choices in
 * a bundle.
 */
package app.example.collagesoftware;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import app.example.collagesoftware.Constants.SharedPreferencesName;
import app.example.collagesoftware.adapter.CustomDepartmentSpinnerAdapter;
import app.example.collagesoftware.adapter.CustomSyllabusSpineerAdapter;
import app.example.collagesoftware.adapter.CustomYearSpineerAdapter;
import app.example.collagesoftware.customviews.ProgressDialog;
import app.example.collagesoftware.model.DepartmentClass;
import app.example.collagesoftware.model.SelectSpinnerResponse;
import app.example.collagesoftware.model.SyllabusClass;
import app.example.collagesoftware.model.YearClass;
import app.example.collagesoftware.retrofit.RestClient;
import app.example.collagesoftware.utils.CommonUtil;
import app.example.collagesoftware.utils.InternetConnectionStatus;
import app.example.collagesoftware.utils.Prefs;

import com.google.gson.Gson;

import java.util.ArrayList;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class QuestionPaperActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemSelectedListener, SharedPreferencesName {

    private ImageView ivBackButton, IvMywall, IvHome;
    private TextView tvHeaderTitle, tvCollegeName, tvDepartment, tvSyllabus, tvYear;
    private Button btnColg, btnUni;

    /**
     * Each field starts at the sentinel id of its placeholder row, so validateForm rejects the
     * form until a real item is picked, even if the lists never load.
     */
    private String selecteddepartmentId = "9999999", selectedyearId = "1111111", selectedsyllabusId = "88888888";

    private Spinner departmentSpinner;
    private CustomDepartmentSpinnerAdapter mDepartmentSpinnerAdapter;
    private ArrayList<DepartmentClass> mDepartmentArrayList;

    private Spinner yearSpinner;
    private CustomYearSpineerAdapter mYearSpinnerAdapter;
    private ArrayList<YearClass> mYearArrayList;

    private Spinner syllabusSpinner;
    private CustomSyllabusSpineerAdapter mSyllabusSpinnerAdapter;
    private ArrayList<SyllabusClass> mSyllabusArrayList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_question_paper_view);
        initViews();
    }

    private void initViews() {
        ivBackButton = (ImageView) findViewById(R.id.ivBackButton);
        tvHeaderTitle = (TextView) findViewById(R.id.tvvHeaderTitle);
        btnColg = (Button) findViewById(R.id.btnColg);
        btnUni = (Button) findViewById(R.id.btnUni);

        tvHeaderTitle.setText(getResources().getString(R.string.question));
        ivBackButton.setVisibility(View.VISIBLE);
        ivBackButton.setOnClickListener(this);

        tvDepartment = (TextView) findViewById(R.id.tvDepartment);
        departmentSpinner = (Spinner) findViewById(R.id.departmentSpinner);

        tvYear = (TextView) findViewById(R.id.tvYear);
        yearSpinner = (Spinner) findViewById(R.id.yearSpinner);

        tvSyllabus = (TextView) findViewById(R.id.tvSyllabus);
        syllabusSpinner = (Spinner) findViewById(R.id.syllabusSpinner);

        btnColg.setOnClickListener(this);
        btnUni.setOnClickListener(this);

        tvDepartment.setOnClickListener(this);
        departmentSpinner.setOnItemSelectedListener(this);

        tvYear.setOnClickListener(this);
        yearSpinner.setOnItemSelectedListener(this);

        tvSyllabus.setOnClickListener(this);
        syllabusSpinner.setOnItemSelectedListener(this);

        tvCollegeName = (TextView) findViewById(R.id.tvCollegeName);
        // Falls back to an empty label when no school name has been stored.
        tvCollegeName.setText(Prefs.with(this).getString("school_name", ""));

        IvMywall = (ImageView) findViewById(R.id.IvMywall);
        IvHome = (ImageView) findViewById(R.id.IvHome);

        IvMywall.setOnClickListener(this);
        IvHome.setOnClickListener(this);

        // Loading starts at once, so the spinners have no adapters until the reply arrives.
        apiCallForAllSpinner();
    }

    private void apiCallForAllSpinner() {
        ProgressDialog.showProgressDialog(QuestionPaperActivity.this, getResources().getString(R.string.loading));
        // Missing USER_ID or school_id preferences are sent as empty strings.
        RestClient.getWebServices().getAllSpinner(Prefs.with(this).getString("USER_ID", ""), Prefs.with(this).getString("school_id", ""), new Callback<String>() {
            @Override
            public void success(String s, Response response) {
                ProgressDialog.dismissProgressDialog();
                // The response must hold a result with all three lists; a null list makes the add
                // calls below throw.
                SelectSpinnerResponse selectSpinnerResponse = new Gson().fromJson(s, SelectSpinnerResponse.class);

                mDepartmentArrayList = new ArrayList<>();
                // The list from the parsed reply is used directly, and the placeholder is inserted
                // into it in place.
                mDepartmentArrayList = selectSpinnerResponse.getResult().geDepartmentClass();

                // Index 0 becomes the placeholder carrying the department sentinel, so each real
                // department shifts up one. Spinner positions therefore still equal list indexes,
                // which onItemSelected relies on.
                mDepartmentArrayList.add(0, new DepartmentClass("9999999", getResources().getString(R.string.select_department)));
                mDepartmentSpinnerAdapter = new CustomDepartmentSpinnerAdapter(QuestionPaperActivity.this, mDepartmentArrayList);
                departmentSpinner.setAdapter(mDepartmentSpinnerAdapter);

                mYearArrayList = new ArrayList<>();
                mYearArrayList = selectSpinnerResponse.getResult().getYearClasses();

                // Same placeholder scheme for years, with sentinel "1111111" that validateForm
                // checks for.
                mYearArrayList.add(0, new YearClass("1111111", getResources().getString(R.string.select_year)));
                mYearSpinnerAdapter = new CustomYearSpineerAdapter(QuestionPaperActivity.this, mYearArrayList);
                yearSpinner.setAdapter(mYearSpinnerAdapter);

                mSyllabusArrayList = new ArrayList<>();
                mSyllabusArrayList = selectSpinnerResponse.getResult().getSyllabusClasses();

                // Same placeholder scheme for syllabi, with sentinel "88888888" that validateForm
                // checks for.
                mSyllabusArrayList.add(0, new SyllabusClass("88888888", getResources().getString(R.string.select_syllabus)));
                mSyllabusSpinnerAdapter = new CustomSyllabusSpineerAdapter(QuestionPaperActivity.this, mSyllabusArrayList);
                syllabusSpinner.setAdapter(mSyllabusSpinnerAdapter);

            }

            @Override
            public void failure(RetrofitError error) {
                ProgressDialog.dismissProgressDialog();
                CommonUtil.showRetrofitError(QuestionPaperActivity.this, error);
            }
        });
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivBackButton:
                finish();
                break;
            case R.id.IvHome:
                Intent intent = new Intent(QuestionPaperActivity.this, HomeActivity.class);
                // NEW_TASK combined with CLEAR_TASK empties the current task, so HomeActivity
                // starts alone and back does not return here.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                break;
            case R.id.IvMywall:
                startActivity(new Intent(QuestionPaperActivity.this, MyViewDocumentActivity.class));
                break;
            case R.id.btnColg:
                // Taps while offline do nothing here; validation runs only once a connection is
                // reported.
                if (InternetConnectionStatus.getInstance(this).isOnline()) {
                    if (validateForm()) {
                        Bundle bundle = new Bundle();
                        bundle.putString("syllabus_id", selectedsyllabusId.toString());
                        // year_id carries the year label shown in tvYear, not selectedyearId,
                        // while the other two keys carry ids.
                        bundle.putString("year_id", tvYear.getText().toString());
                        bundle.putString("department_id", selecteddepartmentId.toString());
                        startActivity(new Intent(QuestionPaperActivity.this, CollegeQuestionPaperActivity.class).putExtras(bundle));
                    }
                }
                break;

            case R.id.btnUni:
                // Same checks and bundle as the college button; only the target screen differs.
                if (InternetConnectionStatus.getInstance(this).isOnline()) {
                    if (validateForm()) {
                        Bundle bundle = new Bundle();
                        bundle.putString("syllabus_id", selectedsyllabusId.toString());
                        bundle.putString("year_id", tvYear.getText().toString());
                        bundle.putString("department_id", selecteddepartmentId.toString());
                        startActivity(new Intent(QuestionPaperActivity.this, UniversityQuestionPaperActivity.class).putExtras(bundle));
                    }
                }
                break;

            case R.id.tvDepartment:
                // The label forwards the tap to the spinner so its dropdown opens.
                departmentSpinner.performClick();
                break;

            case R.id.tvSyllabus:
                syllabusSpinner.performClick();
                break;

            case R.id.tvYear:
                yearSpinner.performClick();
                break;
        }

    }

    private boolean validateForm() {
        // Checks department, then year, then syllabus, and stops at the first one still on its
        // sentinel. Example: a real department with the year left on its placeholder gives
        // selectedyearId "1111111", so the year popup shows and the syllabus is not checked.
        if (selecteddepartmentId.equalsIgnoreCase("9999999")) {
            CommonUtil.showSingleButtonPopup(QuestionPaperActivity.this, getResources().getString(R.string.please_select_department));
            return false;
        } else if (selectedyearId.equalsIgnoreCase("1111111")) {
            CommonUtil.showSingleButtonPopup(QuestionPaperActivity.this, getResources().getString(R.string.please_select_year));
            return false;
        }
        if (selectedsyllabusId.equalsIgnoreCase("88888888")) {
            CommonUtil.showSingleButtonPopup(QuestionPaperActivity.this, getResources().getString(R.string.please_select_syllabus));
            return false;
        }
        return true;


    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // All three spinners share this listener, so the spinner id decides which list the
        // position indexes. Position 0 is the placeholder, which restores the sentinel id and
        // shows the select prompt as the label.
        Spinner spinner = (Spinner) parent;
        if (spinner.getId() == R.id.departmentSpinner) {
            selecteddepartmentId = mDepartmentArrayList.get(position).getDepartmentId();
            tvDepartment.setText(mDepartmentArrayList.get(position).getDepartmentName());
        }
        if (spinner.getId() == R.id.yearSpinner) {
            selectedyearId = mYearArrayList.get(position).getId();
            tvYear.setText(mYearArrayList.get(position).getYear());
        }
        if (spinner.getId() == R.id.syllabusSpinner) {
            selectedsyllabusId = mSyllabusArrayList.get(position).getId();
            tvSyllabus.setText(mSyllabusArrayList.get(position).getName());
        }
    }

    /**
     * Empty: when nothing is selected, the last chosen ids and labels are kept.
     */
    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
