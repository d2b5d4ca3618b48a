/*
 * Shows one event's details, passed in through intent extras, and lets the user act on them
 * according to the user type and school stored in preferences. A teacher from the event's own
 * school can delete the event or open its attendance list. A student not yet marked as attending
 * can register attendance. Tapping the main area opens the event's attached file, either as a PDF
 * viewer intent or as a full-screen image. Adding attendance and deleting both go through a shared
 * yes/no dialog whose positive button starts the matching request, and a successful request
 * returns the user to a fresh Home task.
 */
package app.example.collagesoftware;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.example.collagesoftware.Constants.SharedPreferencesName;
import app.example.collagesoftware.customviews.ProgressDialog;
import app.example.collagesoftware.model.AddEventResponse;
import app.example.collagesoftware.model.AddNotesResponse;
import app.example.collagesoftware.retrofit.RestClient;
import app.example.collagesoftware.utils.CommonUtil;
import app.example.collagesoftware.utils.Prefs;

import com.google.gson.Gson;

import java.util.HashMap;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class EventDetailsActivity extends BaseActivity implements View.OnClickListener, SharedPreferencesName {
    /**
     * All of these are read from the launching intent's extras in initViews; school_id is the
     * event's own school, not the signed-in user's.
     */
    private String EventId, Title, Desc, EndDate, Date, attendee, school_id, school_name, File;
    private TextView tvHeaderTitle;
    private ImageView ivBackButton;
    private ImageView ivDeleteButton;
    private TextView tvTitle;
    private TextView tvDesc;
    private TextView tvdate;
    private TextView tvenddate;
    private TextView tvcolgName;
    private Button btnAddEvent;
    private LinearLayout lladdEventAttendance;
    private LinearLayout llViewAttendance;
    private Button btnViewEvent;
    private ImageView IvMywall;
    private ImageView IvHome;
    private TextView tvCollegeName;
    /**
     * Codes compared with the user type stored under "getUser_type_id": 3 is treated as a teacher
     * and 4 as a student; any other value shows none of the role-specific controls.
     */
    private int Teacher_id = 3;
    private int Student_id = 4;
    private AlertDialog.Builder dialogBuilder;
    /**
     * Non-null only while a confirmation dialog is open; customTwoButtonDialog checks it so a
     * second tap cannot stack another dialog.
     */
    private AlertDialog mTwoButtonDialog;
    private LinearLayout llMain;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_event_details);
        initViews();
    }

    private void initViews() {
        tvHeaderTitle = (TextView) findViewById(R.id.tvvHeaderTitle);
        ivBackButton = (ImageView) findViewById(R.id.ivBackButton);
        ivDeleteButton = (ImageView) findViewById(R.id.ivDeleteButton);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvDesc = (TextView) findViewById(R.id.tvDesc);
        tvdate = (TextView) findViewById(R.id.tvdate);
        tvenddate = (TextView) findViewById(R.id.tvenddate);
        tvcolgName = (TextView) findViewById(R.id.tvcolgName);
        btnAddEvent = (Button) findViewById(R.id.btnAddEvent);
        btnViewEvent = (Button) findViewById(R.id.btnViewEvent);
        lladdEventAttendance = (LinearLayout) findViewById(R.id.lladdEventAttendance);
        llViewAttendance = (LinearLayout) findViewById(R.id.llViewAttendance);
        llMain = (LinearLayout) findViewById(R.id.llMain);
        Bundle bundle = getIntent().getExtras();
        // Only the title is trimmed; the other extras are shown or sent exactly as received.
        Title = bundle.getString("Title").trim();
        Desc = bundle.getString("Desc");
        Date = bundle.getString("Date");
        EventId = bundle.getString("Event_id");
        EndDate = bundle.getString("EndDate");
        attendee = bundle.getString("attendee");
        File = bundle.getString("File");
        school_id = bundle.getString("school_id");
        school_name = bundle.getString("school_name");
        tvTitle.setText(Title);
        tvDesc.setText(Desc);
        tvdate.setText(Date);
        tvenddate.setText(EndDate);
        tvcolgName.setText(school_name);
        tvHeaderTitle.setText(getString(R.string.viewevent));
        ivBackButton.setVisibility(View.VISIBLE);
        ivBackButton.setOnClickListener(this);
        tvCollegeName = (TextView) findViewById(R.id.tvCollegeName);
        tvCollegeName.setText(Prefs.with(this).getString("school_name", ""));
        IvMywall = (ImageView) findViewById(R.id.IvMywall);
        IvHome = (ImageView) findViewById(R.id.IvHome);
        IvMywall.setOnClickListener(this);
        IvHome.setOnClickListener(this);
        // A teacher gets the delete icon and the attendance list only when the event belongs to
        // the school stored in preferences, e.g. a teacher of another school viewing a shared
        // event sees neither.
        if (Teacher_id == Integer.parseInt(Prefs.with(this).getString("getUser_type_id", ""))) {
            if (school_id.equals(Prefs.with(this).getString("school_id", ""))) {
                ivDeleteButton.setVisibility(View.VISIBLE);
                llViewAttendance.setVisibility(View.VISIBLE);
            }
        } else if (Student_id == Integer.parseInt(Prefs.with(this).getString("getUser_type_id", ""))) {
            // attendee is compared as the literal string "false", so the add-attendance area
            // appears only to students the server reports as not yet attending.
            if (attendee.equals("false")) {
                lladdEventAttendance.setVisibility(View.VISIBLE);
            }
        }
        // Listeners are set on every control whatever its visibility, because hidden views receive
        // no clicks, so visibility alone decides what the user can trigger.
        ivDeleteButton.setOnClickListener(this);
        btnAddEvent.setOnClickListener(this);
        btnViewEvent.setOnClickListener(this);
        llViewAttendance.setOnClickListener(this);
        llMain.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.llMain:
                // File is the attachment's URL or path; which viewer opens it depends only on the
                // extension text.
                if (File.isEmpty())
                    Toast.makeText(this, R.string.file_not_found, Toast.LENGTH_SHORT).show();
                else {
                    // A substring test, so ".pdf" anywhere in the string counts, and a PDF is
                    // handed to an external viewer through an ACTION_VIEW intent.
                    if (File.contains(".pdf")) {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        Uri uri = Uri.parse(File);
                        intent.setData(uri);
                        CommonUtil.startViewer(this, intent);
                    } else if (File.contains(".jpeg") || File.contains(".jpg") || File.contains(".png")) {
                        Bundle bundle = new Bundle();
                        // The value is a String stored with putSerializable, which
                        // FullScreenImageActivity reads back with getString under the same
                        // "ImageFile" key.
                        bundle.putSerializable("ImageFile", File);
                        Intent mIntent = new Intent(this, FullScreenImageActivity.class);
                        mIntent.putExtras(bundle);
                        startActivity(mIntent);
                    }
                }

                break;
            case R.id.btnAddEvent:
                // Type 3 asks the student to confirm; only the positive button calls
                // apiForAddEventAttendance.
                customTwoButtonDialog(3);


                break;
            case R.id.btnViewEvent:
                Bundle bundle = new Bundle();
                // The attendance screen reads this key and trims it before requesting the list.
                bundle.putSerializable("Event_id", EventId);
                Intent mIntent = new Intent(this, EventAttendanceListActivity.class);
                mIntent.putExtras(bundle);
                startActivity(mIntent);

                break;
            case R.id.ivBackButton:

                finish();
                break;
            case R.id.ivDeleteButton:
                // Type 2 asks for confirmation before apiCallForDeleteEvent runs.
                customTwoButtonDialog(2);
                break;
            case R.id.IvHome:
                Intent intentvv = new Intent(this, HomeActivity.class);
                intentvv.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intentvv);
                break;
            case R.id.IvMywall:
                startActivity(new Intent(this, MyViewDocumentActivity.class));
                break;

        }
    }

    private void apiForAddEventAttendance() {
        // An empty message shows the progress dialog with no text.
        ProgressDialog.showProgressDialog(this, "");
        HashMap<String, Object> params = new HashMap<>();
        // The user and school come from preferences (with "" if missing), and the event is the one
        // shown on this screen.
        params.put("user_id", Prefs.with(this).getString("USER_ID", ""));
        params.put("school_id", Prefs.with(this).getString("school_id", ""));
        params.put("event_id", EventId);
        RestClient.getWebServices().addEventAttendance(params, new Callback<String>() {
            @Override
            public void success(String s, Response response) {
                ProgressDialog.dismissProgressDialog();
                Gson gson = new Gson();
                // As with the other calls here, a non-null errors object means the server refused
                // the request, and its message is shown instead of the success message.
                AddEventResponse eventResponse = gson.fromJson(s, AddEventResponse.class);
                if (eventResponse.getResult().getErrors() != null) {
                    CommonUtil.showSingleButtonPopup(EventDetailsActivity.this, eventResponse.getResult().getErrors().getErrorMessage());
                } else {
                    CommonUtil.showToast(EventDetailsActivity.this, eventResponse.getResult().getMessage());
                    // On success the task is cleared and Home is started, so this screen, which
                    // still shows the old attendance state, cannot be returned to with Back.
                    Intent intentvv = new Intent(EventDetailsActivity.this, HomeActivity.class);
                    intentvv.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intentvv);
                }
            }

            @Override
            public void failure(RetrofitError error) {
                ProgressDialog.dismissProgressDialog();
                // Failure only reports the error; unlike the attendance list screen there is no
                // retry, and the user must tap the button again.
                CommonUtil.showRetrofitError(EventDetailsActivity.this, error);
            }
        });
    }

    /**
     * Builds and shows a yes/no dialog whose texts and positive action depend on dialogType: 0
     * finishes this activity, 1 clears preferences and opens the splash screen, 2 deletes the
     * event, 3 adds attendance. The negative button only closes the dialog. It does nothing while
     * a dialog is already open.
     */
    public void customTwoButtonDialog(final int dialogType) {
        if (mTwoButtonDialog == null) {
            dialogBuilder = new AlertDialog.Builder(EventDetailsActivity.this);
            View mView = getLayoutInflater().inflate(R.layout.custom_two_button_dialog_layout, null);
            dialogBuilder.setView(mView);
            mTwoButtonDialog = dialogBuilder.create();
            TextView tvDialogHeader = (TextView) mView.findViewById(R.id.tvDialogHeader);
            TextView tvMessage = (TextView) mView.findViewById(R.id.tvMessage);
            Button btnNegative = (Button) mView.findViewById(R.id.btnNegative);
            Button btnPositive = (Button) mView.findViewById(R.id.btnPositive);
            // Type 1 sets no texts, so its dialog shows whatever the layout defines.
            switch (dialogType) {
                case 0:
                    tvDialogHeader.setText(getResources().getString(R.string.exit_application));
                    tvMessage.setText(getResources().getString(R.string.exit_msg));
                    btnNegative.setText(getResources().getString(R.string.no));
                    btnPositive.setText(getResources().getString(R.string.yes));
                    break;
                case 1:
                    break;
                case 2:
                    tvDialogHeader.setText(getResources().getString(R.string.delete));
                    tvMessage.setText(getResources().getString(R.string.delete_msg));
                    btnNegative.setText(getResources().getString(R.string.no));
                    btnPositive.setText(getResources().getString(R.string.yes));
                    break;
                case 3:
                    tvDialogHeader.setText(getResources().getString(R.string.event));
                    tvMessage.setText(getResources().getString(R.string.event_add_msg));
                    btnNegative.setText(getResources().getString(R.string.no));
                    btnPositive.setText(getResources().getString(R.string.yes));
                    break;
            }
            btnNegative.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mTwoButtonDialog != null && mTwoButtonDialog.isShowing()) {
                        mTwoButtonDialog.dismiss();
                    }
                }
            });
            // dialogType is captured as final, so each dialog runs the action it was built for; it
            // is dismissed first so the progress dialog shown by the request does not appear over
            // it.
            btnPositive.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mTwoButtonDialog != null && mTwoButtonDialog.isShowing()) {
                        mTwoButtonDialog.dismiss();
                    }

                    switch (dialogType) {
                        case 3:
                            apiForAddEventAttendance();
                            break;
                        case 2:
                            apiCallForDeleteEvent();
                            break;
                        case 1:
                            // Clears every stored preference before restarting at the splash
                            // screen and closing this activity.
                            Prefs.removeAll();
                            startActivity(new Intent(getApplicationContext(), SplashActivity.class));
                            finish();
                            break;
                        case 0:
                            finish();
                            break;

                        default:
                            break;
                    }
                }
            });

            // Clearing the field on dismiss, by either button or by cancelling, lets the next call
            // build a new dialog with the new type's texts and action.
            mTwoButtonDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    mTwoButtonDialog = null;
                }
            });
            mTwoButtonDialog.show();
        }
    }

    private void apiCallForDeleteEvent() {
        ProgressDialog.showProgressDialog(this, "");
        HashMap<String, Object> params = new HashMap<>();
        // Only the event id is sent for a delete; no user or school id is included.
        params.put("event_id", EventId.toString());
        RestClient.getWebServices().deleteEven(params, new Callback<String>() {
            @Override
            public void success(String s, Response response) {
                ProgressDialog.dismissProgressDialog();
                Gson gson = new Gson();
                // The reply is parsed with AddNotesResponse, and only its errors object and
                // message are read.
                AddNotesResponse noteResponse = gson.fromJson(s, AddNotesResponse.class);
                if (noteResponse.getResult().getErrors() != null) {
                    CommonUtil.showSingleButtonPopup(EventDetailsActivity.this, noteResponse.getResult().getErrors().getErrorMessage());
                } else {
                    CommonUtil.showToast(EventDetailsActivity.this, noteResponse.getResult().getMessage());
                    Intent intentvv = new Intent(EventDetailsActivity.this, HomeActivity.class);
                    intentvv.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intentvv);
                }
            }

            @Override
            public void failure(RetrofitError error) {
                ProgressDialog.dismissProgressDialog();
                CommonUtil.showRetrofitError(EventDetailsActivity.this, error);
            }
        });

    }

}
