/*
 * Lets the user pick a department, class, division and subject from four spinners filled by a
 * single server call, then opens the add or view assignment screen with the chosen ids.
 * apiCallForAllSpinner puts a prompt entry at index 0 of each list and binds the adapters.
 * onItemSelected copies the id at the chosen position into the matching selected field and shows
 * its name in the TextView that opens that spinner. validateForm compares each selected field with
 * its prompt's id, so both buttons only go ahead once all four spinners rest on a real entry.
 * btnAdd is made visible for user type 3.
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
import app.example.collagesoftware.adapter.CustomClassSpinnerAdapter;
import app.example.collagesoftware.adapter.CustomDepartmentSpinnerAdapter;
import app.example.collagesoftware.adapter.CustomDivisionSpinnerAdapter;
import app.example.collagesoftware.adapter.CustomSubjectSpinnerAdapter;
import app.example.collagesoftware.customviews.ProgressDialog;
import app.example.collagesoftware.model.ClassClass;
import app.example.collagesoftware.model.DepartmentClass;
import app.example.collagesoftware.model.DivisionClass;
import app.example.collagesoftware.model.SelectSpinnerResponse;
import app.example.collagesoftware.model.SubjectClass;
import app.example.collagesoftware.retrofit.RestClient;
import app.example.collagesoftware.utils.CommonUtil;
import app.example.collagesoftware.utils.InternetConnectionStatus;
import app.example.collagesoftware.utils.Prefs;

import com.google.gson.Gson;

import java.util.ArrayList;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class AssignmentActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemSelectedListener,SharedPreferencesName {

    private ImageView ivBackButton,IvMywall,IvHome;
    private TextView tvHeaderTitle,tvDepartment,tvSubject,tvClass,tvDivision,tvCollegeName;
    private Spinner departmentSpinner,subjectSpinner,classSpinner,divisionSpinner;
    /**
     * These hold the placeholder ids until each spinner fires its first onItemSelected, which
     * follows setAdapter once the lists have loaded.
     */
    private String selecteddepartmentId = "9999999",selectedsubjectid = "66666",selectedclassid = "2222222",selecteddivisionid = "555555";
    private Button btnAdd,btnView;
    /**
     * Each list is the server's list with a prompt inserted at index 0, so the position from
     * onItemSelected indexes straight into it. All four stay null until a successful response
     * arrives.
     */
    private ArrayList<DepartmentClass> mDepartmentArrayList;
    private ArrayList<SubjectClass> mSubjectArrayList;
    private ArrayList<ClassClass> mClassArrayList;
    private ArrayList<DivisionClass> mDivisionArrayList;
    private CustomDepartmentSpinnerAdapter mDepartmentSpinnerAdapter;
    private CustomSubjectSpinnerAdapter mSubjectSpinnerAdapter;
    private CustomClassSpinnerAdapter mClassSpinnerAdapter;
    private CustomDivisionSpinnerAdapter mDivisionSpinnerAdapter;



    /**
     * Compared with the user type id stored in Prefs to decide whether btnAdd is shown.
     */
    private int Teacher_id=3;
    private int Student_id=4;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_assignment);
        initView();
    }

    private void initView() {
        ivBackButton=(ImageView)findViewById(R.id.ivBackButton);
        tvHeaderTitle=(TextView) findViewById(R.id.tvvHeaderTitle);
        tvDepartment= (TextView) findViewById(R.id.tvDepartment);
        departmentSpinner= (Spinner) findViewById(R.id.departmentSpinner);
        tvClass= (TextView) findViewById(R.id.tvClass);
        classSpinner= (Spinner) findViewById(R.id.classSpinner);
        tvDivision= (TextView) findViewById(R.id.tvDivision);
        divisionSpinner= (Spinner) findViewById(R.id.divisionSpinner);
        tvSubject= (TextView) findViewById(R.id.tvSubject);
        subjectSpinner= (Spinner) findViewById(R.id.subjectSpinner);
        btnAdd= (Button) findViewById(R.id.btnAdd);
        btnView= (Button) findViewById(R.id.btnView);
        tvHeaderTitle.setText(getResources().getString(R.string.assignment));
        ivBackButton.setVisibility(View.VISIBLE);
        ivBackButton.setOnClickListener(this);
        btnAdd.setOnClickListener(this);
        btnView.setOnClickListener(this);
        tvCollegeName=(TextView)findViewById(R.id.tvCollegeName);
        tvCollegeName.setText(Prefs.with(this).getString("school_name",""));
        IvMywall=(ImageView)findViewById(R.id.IvMywall);
        IvHome=(ImageView)findViewById(R.id.IvHome);
        IvMywall.setOnClickListener(this);
        IvHome.setOnClickListener(this);

        tvDepartment.setOnClickListener(this);
        departmentSpinner.setOnItemSelectedListener(this);
        tvSubject.setOnClickListener(this);
        subjectSpinner.setOnItemSelectedListener(this);
        tvClass.setOnClickListener(this);
        classSpinner.setOnItemSelectedListener(this);

        tvDivision.setOnClickListener(this);
        divisionSpinner.setOnItemSelectedListener(this);

        // The load is asynchronous. Until the callback sets the adapters, the spinners are empty
        // and the selected ids hold their placeholders.
        apiCallForAllSpinner();

        // The user type id is stored as a string and parsed here. A value of 3 makes btnAdd
        // visible; any other value leaves btnAdd with the visibility the layout gives it.
        if (Teacher_id==Integer.parseInt(Prefs.with(AssignmentActivity.this).getString("getUser_type_id", ""))){
            btnAdd.setVisibility(View.VISIBLE);
        }
        else if (Student_id==Integer.parseInt(Prefs.with(AssignmentActivity.this).getString("getUser_type_id", ""))) {
            // students keep the default visibility of btnAdd
        }

    }

    /**
     * Sends the user id and school id from Prefs. One response carries all four lists, and each
     * list is filled before its adapter is set.
     */
    private void apiCallForAllSpinner() {
        ProgressDialog.showProgressDialog(this, getResources().getString(R.string.loading));
        RestClient.getWebServices().getAllSpinner(Prefs.with(AssignmentActivity.this).getString("USER_ID", ""),
                Prefs.with(AssignmentActivity.this).getString("school_id", ""), new Callback<String>() {
                    @Override
                    public void success(String s, Response response) {
                        ProgressDialog.dismissProgressDialog();

                        SelectSpinnerResponse selectSpinnerResponse = new Gson().fromJson(s, SelectSpinnerResponse.class);

                        // When the server reports errors, no adapter is set. The spinners stay
                        // empty and every selected id keeps its placeholder, so validateForm
                        // blocks both buttons.
                        if (selectSpinnerResponse.getResult().getErrors() != null) {
                            CommonUtil.showSingleButtonPopup(AssignmentActivity.this, selectSpinnerResponse.getResult().getErrors().getErrorMessage());
                        } else {
                            //subject spinner
                            mSubjectArrayList=new ArrayList<>();
                            // The empty list made just above is replaced right away by the
                            // response's list, and the prompt is inserted into that list. For
                            // example, a server list [A, B] becomes [prompt, A, B], and position 2
                            // selects B.
                            mSubjectArrayList=  selectSpinnerResponse.getResult().getSubjectClass();
                            mSubjectArrayList.add(0,new SubjectClass("66666",getResources().getString( R.string.select_subject)));
                            mSubjectSpinnerAdapter =new CustomSubjectSpinnerAdapter(AssignmentActivity.this,mSubjectArrayList);
                            subjectSpinner.setAdapter(mSubjectSpinnerAdapter);

                            //department spinner
                            mDepartmentArrayList=new ArrayList<>();
                            // The department list follows the same pattern. Its prompt id is the
                            // same string that selecteddepartmentId starts with and that
                            // validateForm rejects.
                            mDepartmentArrayList=  selectSpinnerResponse.getResult().geDepartmentClass();
                            mDepartmentArrayList.add(0,new DepartmentClass("9999999",getResources().getString( R.string.select_department)));
                            mDepartmentSpinnerAdapter=new CustomDepartmentSpinnerAdapter(AssignmentActivity.this,mDepartmentArrayList);
                            departmentSpinner.setAdapter(mDepartmentSpinnerAdapter);

                            //division spinner
                            mDivisionArrayList=new ArrayList<>();
                            mDivisionArrayList=  selectSpinnerResponse.getResult().getDivisionClass();
                            mDivisionArrayList.add(0,new DivisionClass("555555",getResources().getString( R.string.select_division)));
                            mDivisionSpinnerAdapter=new CustomDivisionSpinnerAdapter(AssignmentActivity.this,mDivisionArrayList);
                            divisionSpinner.setAdapter(mDivisionSpinnerAdapter);

                            //class spinner
                            mClassArrayList=new ArrayList<>();
                            // Each list is assigned before its own setAdapter call, so the first
                            // onItemSelected for that spinner always finds its list already
                            // filled.
                            mClassArrayList=  selectSpinnerResponse.getResult().getClassClass();
                            mClassArrayList.add(0,new ClassClass("2222222",getResources().getString( R.string.select_class)));
                            mClassSpinnerAdapter=new CustomClassSpinnerAdapter(AssignmentActivity.this,mClassArrayList);
                            classSpinner.setAdapter(mClassSpinnerAdapter);


                        }

                    }

                    @Override
                    public void failure(RetrofitError error) {
                        ProgressDialog.dismissProgressDialog();
                        CommonUtil.showRetrofitError(AssignmentActivity.this, error);
                    }
                });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.IvHome:
                Intent intent = new Intent(this, HomeActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                break;
            case R.id.IvMywall:
                startActivity(new Intent(this,MyViewDocumentActivity.class));
                break;
            case R.id.btnAdd:

                // When isOnline returns false, neither button does anything further, and
                // validateForm is not called.
                if(InternetConnectionStatus.getInstance(this).isOnline()) {
                    if (validateForm()) {
                        Bundle extra = new Bundle();
                        // Passes the four selected ids under the same keys that AddNotesActivity
                        // reads. The subject name is not included here.
                        extra.putString("department_id", selecteddepartmentId.toString());
                        extra.putString("class_id", selectedclassid.toString());
                        extra.putString("division_id", selecteddivisionid.toString());
                        extra.putString("subject_id", selectedsubjectid.toString());

                        Intent intent1 = new Intent(this, AddAssignmentActivity.class).putExtras(extra);
                        startActivity(intent1);
                    }
                }

                break;

            // Works like btnAdd: same online check, same validation and same bundle of ids, but
            // opens ViewAssignmentActivity.
            case R.id.btnView:
                if(InternetConnectionStatus.getInstance(this).isOnline()) {
                    if (validateForm()) {

                        Bundle extra = new Bundle();
                        extra.putString("department_id", selecteddepartmentId.toString());
                        extra.putString("class_id", selectedclassid.toString());
                        extra.putString("division_id", selecteddivisionid.toString());
                        extra.putString("subject_id", selectedsubjectid.toString());

                        Intent intent2 = new Intent(this, ViewAssignmentActivity.class).putExtras(extra);
                        startActivity(intent2);
                    }
                }
                break;
            case R.id.ivBackButton:
                finish();
                break;

            // The label TextViews stand in for the spinners: tapping one opens its spinner's
            // dropdown through performClick.
            case R.id.tvDepartment:
                departmentSpinner.performClick();
                break;

            case R.id.tvSubject:
                subjectSpinner.performClick();
                break;

            case R.id.tvDivision:
                divisionSpinner.performClick();
                break;
            case R.id.tvClass:
                classSpinner.performClick();
                break;
        }
    }

    /**
     * Checks department, class, division and subject in that order and reports only the first one
     * still on its prompt. For example, with a department chosen but class still at "2222222", the
     * class popup appears and false is returned.
     */
    private boolean validateForm() {

        if(selecteddepartmentId.equalsIgnoreCase("9999999")){
            CommonUtil.showSingleButtonPopup(AssignmentActivity.this, getResources().getString(R.string.please_select_department));
            return false;
        }else if (selectedclassid.equalsIgnoreCase("2222222")) {
            CommonUtil.showSingleButtonPopup(AssignmentActivity.this, getResources().getString(R.string.please_select_class));
            return false;
        } else if (selecteddivisionid.equalsIgnoreCase("555555")) {
            CommonUtil.showSingleButtonPopup(AssignmentActivity.this, getResources().getString(R.string.please_select_division));
            return false;
        } else if(selectedsubjectid.equalsIgnoreCase("66666")) {
            CommonUtil.showSingleButtonPopup(AssignmentActivity.this, getResources().getString(R.string.please_select_subject));
            return false;
        }


        return true;
    }

    /**
     * A single listener serves all four spinners and branches on the spinner's view id. Choosing
     * position 0 puts back the prompt's id and text, which makes validateForm fail again for that
     * field.
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

        Spinner spinner = (Spinner) parent;
        if (spinner.getId() == R.id.departmentSpinner) {

            selecteddepartmentId = mDepartmentArrayList.get(position).getDepartmentId();
            tvDepartment.setText(mDepartmentArrayList.get(position).getDepartmentName());

        } else if (spinner.getId() == R.id.classSpinner) {

            selectedclassid = mClassArrayList.get(position).getClassId();
            tvClass.setText(mClassArrayList.get(position).getClassName());

        } else if (spinner.getId() == R.id.divisionSpinner) {

            selecteddivisionid = mDivisionArrayList.get(position).getDivisionId();
            tvDivision.setText(mDivisionArrayList.get(position).getDivisionName());

        } else if (spinner.getId() == R.id.subjectSpinner) {

            selectedsubjectid = mSubjectArrayList.get(position).getSubjectId();
            tvSubject.setText(mSubjectArrayList.get(position).getSubjectName());

        }
    }

    /**
     * Left empty: each selected id keeps the last value that onItemSelected gave it.
     */
    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    /**
     * No-op override; pointer capture changes need no handling on this screen.
     */
    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }
}
