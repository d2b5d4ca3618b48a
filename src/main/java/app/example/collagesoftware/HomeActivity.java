/*
 * Runs the home dashboard. It builds a navigation drawer from resource arrays and the stored
 * profile name and image, and sends each dashboard tile to a teacher or a student screen depending
 * on the user type id kept in preferences. Every tile click re-reads that id and compares it with
 * the role constants, so one layout serves both roles. Back and logout share a single two-button
 * dialog whose field is cleared on dismiss. The profile and college screens are opened for a
 * result, and an OK result rebuilds the drawer adapter. A connectivity receiver lives from
 * initView until onDestroy, and getData reads a local SQLite table into an alert.
 */
package app.example.collagesoftware;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.TypedArray;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.example.collagesoftware.Constants.SharedPreferencesName;
import app.example.collagesoftware.SQLiteData.FlowerDatabase;
import app.example.collagesoftware.Service.GetCountServiceNew;
import app.example.collagesoftware.Student.StudentAssignmentListActivity;
import app.example.collagesoftware.Student.StudentAttendance;
import app.example.collagesoftware.Student.StudentNotesListActivity;
import app.example.collagesoftware.Student.StudentNoticeViewActivity;
import app.example.collagesoftware.Student.StudentViewEventActivity;
import app.example.collagesoftware.adapter.DividerItemDecoration;
import app.example.collagesoftware.adapter.NavDrawerAdapter;
import app.example.collagesoftware.customviews.ProgressDialog;
import app.example.collagesoftware.receivers.NetworkChangeReceiver;
import app.example.collagesoftware.retrofit.RestClient;
import app.example.collagesoftware.utils.CommonUtil;
import app.example.collagesoftware.utils.InternetConnectionStatus;
import app.example.collagesoftware.utils.Prefs;

import java.util.HashMap;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * The activity is its own click listener, so a single onClick handles every tile and the drawer
 * button.
 */
public class HomeActivity extends BaseActivity implements View.OnClickListener, SharedPreferencesName {

    private ImageView ivNavButton;
    private TextView tvCollegeName;
    private FlowerDatabase mDatabase;
    private DrawerLayout mDrawerLayout;
    private RecyclerView mRecyclerView;
    private RecyclerView.LayoutManager mLayoutManager;
    private RecyclerView.Adapter mAdapter;
    private LinearLayout llNotes, llmywall, llTeacherContact, lltimetableLayout, llExams, llassignmentLayout, llinoticeboard, llevent, llattendance, llQuestionPprLayout;
    private TextView tvHeaderTitle;
    private ImageView ivHeaderTitle;
    private String[] navMenuTitles;
    private TypedArray navMenuIcons;
    private BroadcastReceiver mNetworkReceiver;
    static TextView tv_check_connection;
    /**
     * This field is non-null only while the exit or logout dialog exists. customTwoButtonDialog
     * builds a new dialog only when it is null, and the dismiss listener resets it.
     */
    private AlertDialog mTwoButtonDialog;
    private AlertDialog.Builder dialogBuilder;
    private String device_token;
    int name = 2;
    /**
     * These role codes are compared with the parsed "getUser_type_id" preference: 4 selects
     * student screens and 3 selects teacher screens, while any other value matches neither.
     */
    private int Student_id = 4;
    private int Teacher_id = 3;
    /**
     * These hold label-prefixed column values from the last row that getData read, and are joined
     * into its message.
     */
    String depid, user, classid, divid, selecdate, subid, lecid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        // An empty builder yields a VM policy with no checks enabled, and setting it replaces
        // whatever VM policy was in force for the process.
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        initView();
    }

    private void initView() {

        // The receiver object is created here regardless of API level, so onDestroy always has the
        // same instance to pass to unregisterReceiver.
        mNetworkReceiver = new NetworkChangeReceiver();
        registerNetworkBroadcastForNougat();

        tvCollegeName = (TextView) findViewById(R.id.tvCollegeName);

        mDatabase = new FlowerDatabase(this);

        ivNavButton = (ImageView) findViewById(R.id.ivNavButton);
        ivHeaderTitle = (ImageView) findViewById(R.id.tvHeaderTitle);
        ivHeaderTitle.setVisibility(View.VISIBLE);

        navMenuTitles = getResources().getStringArray(R.array.nav_drawer_items); // load titles from strings.xml
        navMenuIcons = getResources().obtainTypedArray(R.array.nav_drawer_icons);

        mDrawerLayout = (DrawerLayout) findViewById(R.id.mDrawerLayout);

        mRecyclerView = (RecyclerView) findViewById(R.id.RecyclerView);

        // The header text is the first and last name joined by a space and passed through
        // toCamelCase; with neither name stored, the input is a single space. onActivityResult
        // repeats the same construction, so the two must change together.
        mAdapter = new NavDrawerAdapter(this, navMenuTitles, navMenuIcons, CommonUtil.toCamelCase(Prefs.with(this).getString("first_name", "")+" "+Prefs.with(this).getString("last_name", "")), Prefs.with(this).getString("user_image", ""));
        mRecyclerView.addItemDecoration(new DividerItemDecoration(this));
        mRecyclerView.setAdapter(mAdapter);
        mLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setHasFixedSize(true);

        llNotes = (LinearLayout) findViewById(R.id.llNotes);
        llmywall = (LinearLayout) findViewById(R.id.llmywall);
        llTeacherContact = (LinearLayout) findViewById(R.id.llTeacherContact);
        llExams = (LinearLayout) findViewById(R.id.llExams);
        llassignmentLayout = (LinearLayout) findViewById(R.id.llassignmentLayout);
        llevent = (LinearLayout) findViewById(R.id.llevent);
        llattendance = (LinearLayout) findViewById(R.id.llattendance);
        llinoticeboard = (LinearLayout) findViewById(R.id.llinoticeboard);
        llQuestionPprLayout = (LinearLayout) findViewById(R.id.llQuestionPprLayout);
        lltimetableLayout = (LinearLayout) findViewById(R.id.lltimetableLayout);

        llNotes.setOnClickListener(this);
        llmywall.setOnClickListener(this);
        llTeacherContact.setOnClickListener(this);
        llExams.setOnClickListener(this);
        llassignmentLayout.setOnClickListener(this);
        llinoticeboard.setOnClickListener(this);
        llevent.setOnClickListener(this);
        lltimetableLayout.setOnClickListener(this);
        llattendance.setOnClickListener(this);
        ivNavButton.setVisibility(View.VISIBLE);
        ivNavButton.setOnClickListener(this);
        llQuestionPprLayout.setOnClickListener(this);

        // A student's attendance count is polled in the background.
        if (Student_id == Integer.parseInt(Prefs.with(this).getString("getUser_type_id", ""))) {
            // Integer.parseInt in the condition needs a numeric stored type id. With the empty
            // default it throws NumberFormatException, here and in every role check below.
            startService(new Intent(this, GetCountServiceNew.class));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Registered only on Android M and later; older versions throw for an unknown receiver.
        try {
            unregisterReceiver(mNetworkReceiver);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    }

    /**
     * Both branches register the same CONNECTIVITY_ACTION filter, so the effect is registration on
     * API 23 and up and none below.
     */
    private void registerNetworkBroadcastForNougat() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            registerReceiver(mNetworkReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            registerReceiver(mNetworkReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        }

    }

    /**
     * This reads every row of the local table. With zero rows it shows an error dialog and closes
     * the cursor before returning.
     */
    private void ApiCallForSumbitAttendance() {
        Cursor res = mDatabase.getAllData();
        if (res.getCount() == 0) {
            // show message
            showMessage("Error", "Nothing found");
            res.close();
            return;
        }

        // Each row becomes four labelled lines from columns 0 to 3, followed by a blank line.
        StringBuffer buffer = new StringBuffer();
        while (res.moveToNext()) {
            buffer.append("Id :" + res.getString(0) + "\n");
            buffer.append("Name :" + res.getString(1) + "\n");
            buffer.append("Surname :" + res.getString(2) + "\n");
            buffer.append("Marks :" + res.getString(3) + "\n\n");

        }
        res.close();

    }

    @Override
    public void onBackPressed() {
        // An open drawer takes the back press first; only with the drawer closed does back open
        // the exit dialog (type 0). Since super is not called, back never finishes the activity
        // directly.
        if (mDrawerLayout.isDrawerOpen(Gravity.START)) {
            mDrawerLayout.closeDrawer(Gravity.START);
        } else {
            customTwoButtonDialog(0);
        }


    }

    //0. exit app dialog, 1. logout dialog
    public void customTwoButtonDialog(final int dialogType) {
        // A call made while a dialog already exists does nothing, so repeated back presses or a
        // logout request during the exit prompt do not stack dialogs.
        if (mTwoButtonDialog == null) {
            dialogBuilder = new AlertDialog.Builder(this);
            LayoutInflater layoutInflater = getLayoutInflater();
            View v = layoutInflater.inflate(R.layout.custom_two_button_dialog_layout, null);
            dialogBuilder.setView(v);
            mTwoButtonDialog = dialogBuilder.create();

            TextView tvDialogHeader = (TextView) v.findViewById(R.id.tvDialogHeader);
            TextView tvMessage = (TextView) v.findViewById(R.id.tvMessage);
            final Button btnNegative = (Button) v.findViewById(R.id.btnNegative);
            Button btnPositive = (Button) v.findViewById(R.id.btnPositive);

            // Types other than 0 and 1 keep the layout's own texts, and their positive button only
            // dismisses.
            switch (dialogType) {
                case 0:
                    tvDialogHeader.setText(getResources().getString(R.string.exit_application));
                    tvMessage.setText(getResources().getString(R.string.exit_msg));
                    btnNegative.setText(getResources().getString(R.string.no));
                    btnPositive.setText(getResources().getString(R.string.yes));
                    break;
                case 1:
                    tvDialogHeader.setText(getResources().getString(R.string.logout));
                    tvMessage.setText(getResources().getString(R.string.logout_msg));
                    btnNegative.setText(getResources().getString(R.string.no));
                    btnPositive.setText(getResources().getString(R.string.yes));
                    break;
            }

            //negative button click listener
            btnNegative.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mTwoButtonDialog != null && mTwoButtonDialog.isShowing()) {
                        mTwoButtonDialog.dismiss();
                    }
                }
            });

            //positive button click listener
            btnPositive.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dismissing fires the dismiss listener, which nulls the field so a later call
                    // can build a new dialog. The dialogType acted on is the one captured when
                    // this dialog was built.
                    if (mTwoButtonDialog != null && mTwoButtonDialog.isShowing()) {
                        mTwoButtonDialog.dismiss();
                    }

                    switch (dialogType) {
                        case 0:
                            finish();
                            break;
                        case 1:
                            //delete the push notification token when the user logs out, before the stored user id is cleared
                            if (InternetConnectionStatus.getInstance(HomeActivity.this).isOnlineWithoutMSG()) {
                                apiforDeleteToken();
                            }
                            // Every stored preference is wiped, including the name, image and type
                            // id read elsewhere in this class. The splash screen is then opened
                            // and this activity finished.
                            Prefs.removeAll();
                            startActivity(new Intent(getApplicationContext(), SplashActivity.class));
                            finish();
                            break;
                    }

                }
            });

            //on dismiss listener
            mTwoButtonDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    // Resetting here rather than in each button also covers a dismiss by the back
                    // key.
                    mTwoButtonDialog = null;
                }
            });
            mTwoButtonDialog.show();

        }
    }

    //api for Delete Device Token..
    private void apiforDeleteToken() {
        // The progress dialog opened here is closed in both the success and failure callbacks. The
        // request body is a one-entry map whose user_id value is read synchronously, at call time.
        ProgressDialog.showProgressDialog(this, "");
        final HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("user_id", Prefs.with(this).getString("USER_ID", ""));
        RestClient.getWebServices().deleteDeviceToken(hashMap, new Callback<String>() {
            @Override
            public void success(String responseString, Response response) {
                ProgressDialog.dismissProgressDialog();

                Toast.makeText(HomeActivity.this, "User Id Delete", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void failure(RetrofitError error) {
                ProgressDialog.dismissProgressDialog();
                Toast.makeText(HomeActivity.this, "User Id not Delete", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * This closes the drawer if it is open, then handles positions 0 to 4; any other position only
     * closes the drawer. Profile and about-college use request code 1000 so onActivityResult can
     * refresh the header. The notification screen is picked by role, and nothing opens for other
     * roles.
     */
    public void navigateToScreen(int position) {
        if (mDrawerLayout.isDrawerOpen(Gravity.START)) {
            mDrawerLayout.closeDrawer(Gravity.START);
        }
        switch (position) {
            case 0:
                startActivityForResult(new Intent(this, MyProfileActivity.class), 1000);
                break;
            case 1:
                if (Teacher_id == Integer.parseInt(Prefs.with(this).getString("getUser_type_id", ""))) {
                    startActivity(new Intent(this, TeacherNotificationActivity.class));
                } else if (Student_id == Integer.parseInt(Prefs.with(this).getString("getUser_type_id", ""))) {
                    startActivity(new Intent(this, StudentNotificationActivity.class));
                }
                break;
            case 2:
                startActivity(new Intent(this, MyWallActivity.class));
                break;
            case 3:
                startActivityForResult(new Intent(this, AboutCollegeActivity.class), 1000);
                break;

            case 4:
                customTwoButtonDialog(1);
                break;
        }
    }

    @Override
    protected void onActivityResult(final int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 1000) {
                mAdapter = new NavDrawerAdapter(this, navMenuTitles, navMenuIcons, CommonUtil.toCamelCase(Prefs.with(this).getString("first_name", "")+" "+Prefs.with(this).getString("last_name", "")), Prefs.with(this).getString("user_image", ""));
                mRecyclerView.setAdapter(mAdapter);
            }
        }
    }


    @Override
    public void onClick(View v) {
        if (Teacher_id == Integer.parseInt(Prefs.with(this).getString("getUser_type_id", ""))) {
            switch (v.getId()) {
                case R.id.llattendance:
                    Intent i = new Intent(this, AttendanceActivity.class);
                    startActivity(i);
                    break;
                case R.id.llNotes:
                    startActivity(new Intent(this, NotesActivity.class));
                    break;
                case R.id.llmywall:
                    startActivity(new Intent(this, MyViewDocumentActivity.class));
                    break;
                case R.id.llTeacherContact:
                    startActivity(new Intent(this, TeacherContactActivity.class));
                    break;
                case R.id.llExams:
                    startActivity(new Intent(this, ExamsActivity.class));
                    break;
                case R.id.llassignmentLayout:
                    startActivity(new Intent(this, AssignmentActivity.class));
                    break;
                case R.id.llinoticeboard:
                    startActivity(new Intent(this, NoticeboardActivity.class));
                    break;
                case R.id.llevent:
                    startActivity(new Intent(this, EventActivity.class));
                    break;
                case R.id.lltimetableLayout:
                    startActivity(new Intent(this, TimeTableActivity.class));
                    break;
                case R.id.llQuestionPprLayout:
                    startActivity(new Intent(this, QuestionPaperActivity.class));
                    break;
                case R.id.ivNavButton:
                    mDrawerLayout.openDrawer(Gravity.START);
                    break;


            }
        } else if (Student_id == Integer.parseInt(Prefs.with(this).getString("getUser_type_id", ""))) {
            switch (v.getId()) {
                case R.id.llattendance:
                    Intent i = new Intent(this, StudentAttendance.class);
                    startActivity(i);
                    break;
                case R.id.llNotes:
                    startActivity(new Intent(this, StudentNotesListActivity.class));
                    break;
                case R.id.llmywall:
                    startActivity(new Intent(this, MyViewDocumentActivity.class));
                    break;
                case R.id.llTeacherContact:
                    startActivity(new Intent(this, TeacherContactActivity.class));
                    break;
                case R.id.llExams:
                    startActivity(new Intent(this, ExamsActivity.class));
                    break;
                case R.id.llassignmentLayout:
                    startActivity(new Intent(this, StudentAssignmentListActivity.class));
                    break;
                case R.id.llinoticeboard:
                    startActivity(new Intent(this, StudentNoticeViewActivity.class));
                    break;
                case R.id.llevent:
                    startActivity(new Intent(this, StudentViewEventActivity.class));
                    break;
                case R.id.lltimetableLayout:
                    startActivity(new Intent(this, TimeTableActivity.class));
                    break;
                case R.id.llQuestionPprLayout:
                    startActivity(new Intent(this, QuestionPaperActivity.class));
                    break;
                case R.id.ivNavButton:
                    mDrawerLayout.openDrawer(Gravity.START);
                    break;


            }
        } else {
            Toast.makeText(this, R.string.error_msg, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * This reads every row of the local table, columns 0 to 9. With zero rows it shows "Nothing
     * found" and returns before any field is assigned, so values from an earlier call stay in
     * place.
     */
    public void getData() {
        Cursor res = mDatabase.getAllData();
        if (res.getCount() == 0) {
            // show message
            showMessage("Error", "Nothing found");
            res.close();
            return;
        }
        StringBuffer buffer = new StringBuffer();
        // Each row overwrites the same fields, so the message shows only the last row's columns 3
        // to 9. Department comes first because depid is placed first in the concatenation.
        while (res.moveToNext()) {
            // For example, with two rows whose column 3 holds 7 and then 9, user ends as " Student
            // ID : 9".
            user = " Student ID : " + res.getString(3);
            classid = " class ID : " + res.getString(4);
            depid = " Department ID : " + res.getString(5);
            divid = " Div ID : " + res.getString(6);
            selecdate = " Date ID : " + res.getString(7);
            subid = " Sub ID : " + res.getString(8);
            lecid = " Lec ID : " + res.getString(9);
            buffer.append("Id :" + res.getString(0) + "\n");
            buffer.append("Name :" + res.getString(1) + "\n");
            buffer.append("Surname :" + res.getString(2) + "\n");
            buffer.append("Marks :" + res.getString(3) + "\n\n");
        }
        res.close();

        // Show all data
        String allData = depid + user + classid + divid + selecdate + subid + lecid;
        showMessage("Data", allData);


    }

    /**
     * Each call builds and shows a new dialog with no buttons; setCancelable(true) lets the back
     * key close it. getData and ApiCallForSumbitAttendance both report an empty table through it.
     */
    public void showMessage(String title, String Message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(true);
        builder.setTitle(title);
        builder.setMessage(Message);
        builder.show();
    }
}
