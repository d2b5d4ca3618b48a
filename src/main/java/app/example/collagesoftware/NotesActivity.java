/*
 * Lets the user pick a department, class, division and subject before opening a notes screen. On
 * creation it wires the header, labels, spinners and buttons, then fetches all four option lists
 * in one Retrofit call, parses the JSON with Gson and puts a placeholder row at index 0 of each
 * list. Spinner selections write the chosen ids into fields that start at the placeholder ids, and
 * validateForm refuses any field still holding its placeholder. When the device is online and the
 * form is valid, the add and view buttons pass the ids and subject name in a Bundle to
 * AddNotesActivity or ViewNotesActivity.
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

import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Class to select department, class, division and subject for notes
  *
 */
public class NotesActivity extends BaseActivity implements  View.OnClickListener, AdapterView.OnItemSelectedListener,SharedPreferencesName {
    static final int PAUSE_TIMEOUT = 500;
    /**
     * Field to declare views
     */
    private Spinner departmentSpinner, classSpinner, divisionSpinner, subjectSpinner;
    private Button btnAdd, btnView;

    private ImageView ivBackButton, IvHome, IvMywall;
    private TextView tvDepartment, tvSubject, tvClass, tvDivision, tvHeaderTitle, tvCollegeName;
    private ArrayList<DepartmentClass> mDepartmentArrayList;
    private CustomDepartmentSpinnerAdapter mDepartmentSpinnerAdapter;
    private ArrayList<ClassClass> mClassArrayList;
    private CustomClassSpinnerAdapter mClassSpinnerAdapter;
    private ArrayList<DivisionClass> mDivisionArrayList;
    private CustomDivisionSpinnerAdapter mDivisionSpinnerAdapter;
    private ArrayList<SubjectClass> mSubjectArrayList;
    private CustomSubjectSpinnerAdapter mSubjectSpinnerAdapter;
    /**
     * Each id starts at the same sentinel that apiCallForAllSpinner puts in the placeholder row of
     * its list, so validateForm cannot tell "nothing chosen yet" from "placeholder chosen".
     * subjectname stays null until the subject spinner reports a selection.
     */
    private String selecteddepartmentId = "9999999", selectedclassid = "2222222", selecteddivisionid = "555555", selectedsubjectid = "66666", subjectname;

    //    3-Teacher,4-Student
    private int Teacher_id = 3;
    /**
     * Both ids are compared against the integer parsed from the getUser_type_id preference to
     * decide whether the add button is shown.
     */
    private int Student_id = 4;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notes);

        // initView does all setup, including the network request, each time the activity is
        // created.
        initView();

    }

    /**
     * method to initialize view
     */
    private void initView() {

        ivBackButton = (ImageView) findViewById(R.id.ivBackButton);
        tvHeaderTitle = (TextView) findViewById(R.id.tvvHeaderTitle);
        tvCollegeName = (TextView) findViewById(R.id.tvCollegeName);
        IvMywall = (ImageView) findViewById(R.id.IvMywall);
        IvHome = (ImageView) findViewById(R.id.IvHome);
        tvDepartment = (TextView) findViewById(R.id.tvDepartment);
        departmentSpinner = (Spinner) findViewById(R.id.departmentSpinner);
        tvClass = (TextView) findViewById(R.id.tvClass);
        classSpinner = (Spinner) findViewById(R.id.classSpinner);
        tvDivision = (TextView) findViewById(R.id.tvDivision);
        divisionSpinner = (Spinner) findViewById(R.id.divisionSpinner);
        tvSubject = (TextView) findViewById(R.id.tvSubject);
        subjectSpinner = (Spinner) findViewById(R.id.subjectSpinner);
        btnAdd = (Button) findViewById(R.id.btnAdd);
        btnView = (Button) findViewById(R.id.btnView);

        /**set header title*/
        tvHeaderTitle.setText(this.getResources().getString(R.string.notes));
        /**college name*/
        tvCollegeName.setText(Prefs.with(this).getString("school_name", ""));

        /**set visible*/

        ivBackButton.setVisibility(View.VISIBLE);
        ivBackButton.setOnClickListener(this);
        btnAdd.setOnClickListener(this);
        btnView.setOnClickListener(this);

        // Each label is clickable and forwards to its spinner in onClick, so tapping the text
        // opens the same dropdown as tapping the spinner.
        tvDepartment.setOnClickListener(this);
        departmentSpinner.setOnItemSelectedListener(this);
        tvSubject.setOnClickListener(this);
        subjectSpinner.setOnItemSelectedListener(this);

        tvClass.setOnClickListener(this);
        classSpinner.setOnItemSelectedListener(this);


        tvDivision.setOnClickListener(this);
        divisionSpinner.setOnItemSelectedListener(this);


        IvMywall.setOnClickListener(this);
        IvHome.setOnClickListener(this);

        // The network load starts only after all listeners are set, so the adapters installed in
        // the callback report their selections to onItemSelected.
        apiCallForAllSpinner();

        /*add button condition to show view hide*/
        if (Teacher_id == Integer.parseInt(Prefs.with(this).getString("getUser_type_id", ""))) {
            // Reached when the stored type id parses to 3. The preference must hold a number,
            // because Integer.parseInt throws NumberFormatException on anything else, including
            // the empty default.
            btnAdd.setVisibility(View.VISIBLE);
        } else if (Student_id == Integer.parseInt(Prefs.with(this).getString("getUser_type_id", ""))) {
            // students keep the layout's default add button visibility
        }
    }

    /**
     * method will called when activity is destroying
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        finish();
    }

    /**
     * Fill spinner data
     */
    private void apiCallForAllSpinner() {
        // The dialog is dismissed first thing in both the success and failure callbacks, so every
        // finished request closes it.
        ProgressDialog.showProgressDialog(NotesActivity.this, getResources().getString(R.string.loading));

        // The user and school ids come from preferences with empty-string defaults and are sent as
        // they are. The response body arrives as a raw String and is parsed here with Gson.
        RestClient.getWebServices().getAllSpinner(Prefs.with(NotesActivity.this).getString("USER_ID", ""), Prefs.with(NotesActivity.this).getString("school_id", ""), new retrofit.Callback<String>() {
            @Override
            public void success(String s, Response response) {
                ProgressDialog.dismissProgressDialog();

                Gson gson = new Gson();
                SelectSpinnerResponse selectSpinnerResponse = gson.fromJson(s, SelectSpinnerResponse.class);

                // A non-null errors object means the response reports an error. Only a popup is
                // shown and no adapter is set, so the fields keep their sentinel ids and
                // validateForm blocks both buttons.
                if (selectSpinnerResponse.getResult().getErrors() != null) {
                    CommonUtil.showSingleButtonPopup(NotesActivity.this, selectSpinnerResponse.getResult().getErrors().getErrorMessage());
                } else {
                    /*subject spinner*/
                    mSubjectArrayList = new ArrayList<>();
                    mSubjectArrayList = selectSpinnerResponse.getResult().getSubjectClass();
                    // The placeholder goes in at index 0 so that spinner position equals list
                    // index. For example, choosing the third real subject gives position 3, which
                    // onItemSelected reads from this same list. The returned list must be non-null
                    // and modifiable, because add is called on it directly. The same pattern
                    // repeats for the other three spinners.
                    mSubjectArrayList.add(0, new SubjectClass("66666", NotesActivity.this.getResources().getString(R.string.select_subject)));
                    mSubjectSpinnerAdapter = new CustomSubjectSpinnerAdapter(NotesActivity.this, mSubjectArrayList);
                    subjectSpinner.setAdapter(mSubjectSpinnerAdapter);

                    /*department spinner*/
                    mDepartmentArrayList = new ArrayList<>();
                    mDepartmentArrayList = selectSpinnerResponse.getResult().geDepartmentClass();
                    mDepartmentArrayList.add(0, new DepartmentClass("9999999", NotesActivity.this.getResources().getString(R.string.select_department)));
                    mDepartmentSpinnerAdapter = new CustomDepartmentSpinnerAdapter(NotesActivity.this, mDepartmentArrayList);
                    departmentSpinner.setAdapter(mDepartmentSpinnerAdapter);

                    /*division spinner*/
                    mDivisionArrayList = new ArrayList<>();
                    mDivisionArrayList = selectSpinnerResponse.getResult().getDivisionClass();
                    mDivisionArrayList.add(0, new DivisionClass("555555", NotesActivity.this.getResources().getString(R.string.select_division)));
                    mDivisionSpinnerAdapter = new CustomDivisionSpinnerAdapter(NotesActivity.this, mDivisionArrayList);
                    divisionSpinner.setAdapter(mDivisionSpinnerAdapter);

                    /*class spinner*/
                    mClassArrayList = new ArrayList<>();
                    mClassArrayList = selectSpinnerResponse.getResult().getClassClass();
                    mClassArrayList.add(0, new ClassClass("2222222", NotesActivity.this.getResources().getString(R.string.select_class)));
                    mClassSpinnerAdapter = new CustomClassSpinnerAdapter(NotesActivity.this, mClassArrayList);
                    classSpinner.setAdapter(mClassSpinnerAdapter);
                }

            }

            @Override
            public void failure(RetrofitError error) {
                // showRetrofitError reports the failure, and the spinners are left without
                // adapters, as in the error branch above.
                ProgressDialog.dismissProgressDialog();
                CommonUtil.showRetrofitError(NotesActivity.this,error);
            }
        });
    }

    /**
     * click listener to view various option
     * @param view
     */
    @Override
    public void onClick(View view) {
        // Dispatches on the id of the clicked view. Each id handled here was given this listener
        // in initView.
        switch (view.getId()) {


            case R.id.ivBackButton:
                // Finishing returns to whichever activity opened this one.
                finish();
                break;

            case R.id.IvMywall:
                // MyViewDocumentActivity opens on top of this screen, so pressing back returns
                // here.
                startActivity(new Intent(NotesActivity.this, MyViewDocumentActivity.class));
                break;
            case R.id.IvHome:
                Intent intent = new Intent(NotesActivity.this, HomeActivity.class);
                // NEW_TASK together with CLEAR_TASK clears the whole back stack before
                // HomeActivity starts, so pressing back from home does not return here.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                break;

            case R.id.tvDepartment:
                // performClick on a Spinner opens its dropdown, which lets the label act as the
                // spinner's trigger.
                departmentSpinner.performClick();
                break;
            case R.id.tvClass:
                classSpinner.performClick();
                break;
            case R.id.tvDivision:
                divisionSpinner.performClick();
                break;
            case R.id.tvSubject:
                subjectSpinner.performClick();
                break;


            case R.id.btnAdd:
                /**
                 * Open add notes screen when online and the selection is valid
                 */
                if (InternetConnectionStatus.getInstance(NotesActivity.this).isOnline()) {


                    // Nothing happens here when the device reports that it is offline. Otherwise
                    // validateForm may show its own popup and stop the navigation.
                    if (validateForm()) {

                        Bundle mBundle=new Bundle();
                        mBundle.putString("department_id",selecteddepartmentId.toString());
                        mBundle.putString("class_id",selectedclassid.toString());
                        mBundle.putString("division_id",selecteddivisionid.toString());
                        // subjectname is non-null at this point. validateForm only passes when
                        // selectedsubjectid has left its sentinel, and that happens only in
                        // onItemSelected, where subjectname is set in the same branch.
                        mBundle.putString("subject_name", subjectname.toString());
                        mBundle.putString("subject_id", selectedsubjectid.toString());
                        Intent intentNotes = new Intent(NotesActivity.this, AddNotesActivity.class).putExtras(mBundle);
                        startActivity(intentNotes);
                    }

                }

                break;
            case R.id.btnView:
                /**
                 * Open view notes screen when online and the selection is valid
                 */
                if (InternetConnectionStatus.getInstance(NotesActivity.this).isOnline()) {
                    if (validateForm()) {

                        // Builds the same five extras as the add branch, so ViewNotesActivity
                        // receives identical keys.
                        Bundle mBundle=new Bundle();
                        mBundle.putString("department_id",selecteddepartmentId.toString());
                        mBundle.putString("class_id",selectedclassid.toString());
                        mBundle.putString("division_id",selecteddivisionid.toString());
                        mBundle.putString("subject_name", subjectname.toString());
                        mBundle.putString("subject_id", selectedsubjectid.toString());
                        Intent intentView = new Intent(NotesActivity.this, ViewNotesActivity.class).putExtras(mBundle);
                        startActivity(intentView);
                    }
                }
                break;
        }
    }

    /**
     * Checks the four selections in a fixed order and returns on the first one still holding its
     * sentinel, so a click shows at most one popup. For example, with a department chosen but no
     * class or division, only the select-class message appears.
     */
    private boolean validateForm() {
        boolean valid = true;

        if (selecteddepartmentId.equalsIgnoreCase("9999999")) {
            CommonUtil.showSingleButtonPopup(NotesActivity.this, getResources().getString(R.string.please_select_department));
            valid = false;
            return valid;

        } else if (selectedclassid.equalsIgnoreCase("2222222")) {
            CommonUtil.showSingleButtonPopup(NotesActivity.this, getResources().getString(R.string.please_select_class));
            valid = false;
            return valid;
        } else if (selecteddivisionid.equalsIgnoreCase("555555")) {
            CommonUtil.showSingleButtonPopup(NotesActivity.this, getResources().getString(R.string.please_select_division));
            valid = false;
            return valid;

        } else if (selectedsubjectid.equalsIgnoreCase("66666")) {
            CommonUtil.showSingleButtonPopup(NotesActivity.this, getResources().getString(R.string.please_select_subject));
            valid = false;
            return valid;
        }


        // Reached only when all four ids differ from their sentinels.
        return valid;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // One listener serves all four spinners, so the parent's id picks which list and field to
        // update. Position indexes that list directly because of the placeholder at index 0.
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
            // The subject name is kept alongside the id because both are passed to the next
            // screen.
            subjectname = mSubjectArrayList.get(position).getSubjectName();
            tvSubject.setText(mSubjectArrayList.get(position).getSubjectName());
        }
    }

    /**
     * No state is reset here, so the fields keep their last chosen ids.
     */
    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
