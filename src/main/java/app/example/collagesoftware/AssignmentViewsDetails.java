/*
 * Shows the details of one assignment passed in through intent extras, opens its attached file,
 * and lets the assignment's author delete it. initViews reads the extras, fills the text views and
 * shows the delete icon only when the stored USER_ID matches the extras' user_id. onClick routes
 * each tap. A tap on the main layout picks a viewer from the file name. A tap on delete opens
 * dialog type 2, whose positive button calls apiCallForDeleteAssignment; on success that call
 * replaces the whole task with HomeActivity, and otherwise it shows the server's error.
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
import app.example.collagesoftware.model.AddNotesResponse;
import app.example.collagesoftware.retrofit.RestClient;
import app.example.collagesoftware.utils.CommonUtil;
import app.example.collagesoftware.utils.Prefs;

import com.google.gson.Gson;

import java.util.HashMap;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class AssignmentViewsDetails  extends BaseActivity implements View.OnClickListener,
                                                                    SharedPreferencesName{

    private int Teacher_id = 3, Student_id = 4;
    /**
     * Filled once from the launching intent's extras in initViews; File is read again on every tap
     * of llMain, and assignment_id in the delete request.
     */
    private String user_id, assignment_id,Title, Desc, StartDate,EndDate, File;
    /**
     * Non-null only while a dialog built by customTwoButtonDialog is open; the dismiss listener
     * sets it back to null, which is what allows the next call to build a dialog again.
     */
    private AlertDialog mTwoButtonDialog;
    private AlertDialog.Builder dialogBuilder;
    private ImageView ivBackButton;
    private TextView tvHeaderTitle, tvTitle,tvDesc, tvdate, tvendDate, tvCollegeName;
    private ImageView ivDeleteButton;
    private Button btnView;

    private LinearLayout llMain;
    private ImageView IvHome,IvMywall;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_assignment_views_details);
        // Must run after setContentView, because every findViewById in initViews looks up views in
        // that layout.
        initViews();
    }

    private void initViews() {
        tvHeaderTitle = (TextView) findViewById(R.id.tvvHeaderTitle);
        ivBackButton = (ImageView) findViewById(R.id.ivBackButton);
        ivDeleteButton = (ImageView)findViewById(R.id.ivDeleteButton);
        tvTitle = (TextView)findViewById(R.id.tvTitle);
        tvDesc = (TextView)findViewById(R.id.tvDesc);
        tvdate = (TextView)findViewById(R.id.tvdate);
        tvendDate = (TextView)findViewById(R.id.tvenddate);


        // The launching intent has to carry these string extras. Title is trimmed before display,
        // while the other values are shown exactly as received.
        Bundle reveiveBundle = getIntent().getExtras();
        Title  = reveiveBundle.getString("Title").trim();
        Desc = reveiveBundle.getString("Desc");
        File = reveiveBundle.getString("File");
        StartDate = reveiveBundle.getString("StartDate");
        EndDate = reveiveBundle.getString("EndDate");

        assignment_id = reveiveBundle.getString("assignment_id");
        // This is the author's id from the extras, compared below with the logged-in user's id; it
        // is not sent to the server.
        user_id = reveiveBundle.getString("user_id");

        tvCollegeName = (TextView)findViewById(R.id.tvCollegeName);
        // Falls back to an empty label when no school_name has been stored.
        tvCollegeName.setText(Prefs.with(this).getString("school_name", ""));

        IvMywall = (ImageView) findViewById(R.id.IvMywall);
        IvHome = (ImageView) findViewById(R.id.IvHome);

        IvMywall.setOnClickListener(this);
        IvHome.setOnClickListener(this);

        llMain = (LinearLayout) findViewById(R.id.llMain);

        tvTitle.setText(Title);
        tvDesc.setText(Desc);
        tvdate.setText(StartDate);
        tvendDate.setText(EndDate);
        tvHeaderTitle.setText(getString(R.string.viewassignment));


        ivBackButton.setVisibility(View.VISIBLE);
        ivBackButton.setOnClickListener(this);

        // Only the author of the assignment may delete it
        if(Prefs.with(this).getString("USER_ID","").equals(user_id))
            ivDeleteButton.setVisibility(View.VISIBLE);
        ivDeleteButton.setOnClickListener(this);

        llMain.setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){

            case R.id.IvHome :
                Intent new_intent=new Intent(this, HomeActivity.class);
                // Clearing the task makes HomeActivity the only activity left, so Back from home
                // cannot return to this screen.
                new_intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(new_intent);
                break;

            case R.id.IvMywall :
                Intent mMyWall = new Intent(this, MyViewDocumentActivity.class);
                startActivity(mMyWall);
                break;

            case R.id.ivBackButton:
                finish();
                break;

            case R.id.llMain:
                // The viewer is chosen by substring and case-sensitive matching. For example,
                // "a.pdf" opens an external viewer and "b.jpg" opens FullScreenImageActivity, but
                // "c.PNG" or "d.doc" matches no branch and the tap does nothing.
                if (File.isEmpty()) {
                    Toast.makeText(this, R.string.file_not_found, Toast.LENGTH_SHORT).show();

                } else if (File.contains(".pdf")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    // The stored value is parsed as a URI as-is, so it must already be a complete
                    // location another app can open.
                    intent.setData(Uri.parse(File));
                    CommonUtil.startViewer(this, intent);
                } else if (File.contains(".jpeg") || File.contains(".jpg") || File.contains(".png")) {

                    Bundle bundle = new Bundle();
                    // FullScreenImageActivity receives the image location under the "ImageFile"
                    // key.
                    bundle.putSerializable("ImageFile", File);
                    Intent mImageIntent = new Intent(this, FullScreenImageActivity.class);
                    mImageIntent.putExtras(bundle);
                    startActivity(mImageIntent);

                }
                break;

            case R.id.ivDeleteButton:
                // Type 2 selects the delete texts and makes the positive button start the delete
                // request.
                customTwoButtonDialog(2);

                break;
        }
    }

    /**
     * Builds and shows a confirmation dialog only when none is open, so repeated taps while it is
     * showing are ignored. Texts are set for types 0 and 2. The positive action finishes the
     * activity for 0, clears Prefs and restarts at SplashActivity for 1, and deletes the
     * assignment for 2.
     */
    public void customTwoButtonDialog(int iDialogType){

        if (mTwoButtonDialog == null) {
            dialogBuilder = new AlertDialog.Builder(this);
            View view = getLayoutInflater().inflate(R.layout.custom_two_button_dialog_layout, null);
            dialogBuilder.setView(view);
            mTwoButtonDialog = dialogBuilder.create();

            // Copied into a final local so the anonymous button listeners below can read the type
            // after this method returns.
            final int dialogType = iDialogType;
            TextView tvDialogHeader = (TextView) view.findViewById(R.id.tvDialogHeader);
            TextView tvMessage = (TextView) view.findViewById(R.id.tvMessage);
            Button btnNegative = (Button) view.findViewById(R.id.btnNegative);
            Button btnPositive = (Button) view.findViewById(R.id.btnPositive);

            switch (dialogType){
                case 0:
                    tvDialogHeader.setText(getResources().getString(R.string.exit_application));
                    tvMessage.setText(getResources().getString(R.string.exit_msg));
                    btnNegative.setText(getResources().getString(R.string.no));
                    btnPositive.setText(getResources().getString(R.string.yes));
                    break;
                case 2:
                    tvDialogHeader.setText(getResources().getString(R.string.delete));
                    tvMessage.setText(getResources().getString(R.string.delete_msg));
                    btnNegative.setText(getResources().getString(R.string.no));
                    btnPositive.setText(getResources().getString(R.string.yes));
                    break;
            }

            btnNegative.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View view) {
                    // Dismissing fires the listener registered below, which clears
                    // mTwoButtonDialog.
                    if (mTwoButtonDialog != null && mTwoButtonDialog.isShowing()) {
                        mTwoButtonDialog.dismiss();
                    }
                }
            });

            btnPositive.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View view) {
                    // The dialog is dismissed before the chosen action runs, so it is no longer
                    // showing while the delete request or finish proceeds.
                    if (mTwoButtonDialog != null && mTwoButtonDialog.isShowing()) {
                        mTwoButtonDialog.dismiss();
                    }

                    switch (dialogType){
                        case 0:
                            finish();
                            break;
                        case 1:
                            Prefs.removeAll();
                            startActivity(new Intent(getApplicationContext(), SplashActivity.class));
                            finish();
                            break;
                        case 2:
                            apiCallForDeleteAssignment();
                            break;
                    }
                }
            });

            // Resetting the field on any dismissal, including back-press or an outside tap, lets
            // the next call build a fresh dialog for whichever type it is given.
            mTwoButtonDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    mTwoButtonDialog = null;
                }
            });

            mTwoButtonDialog.show();
        }
    }

    /*********** API calling **************/
    private void apiCallForDeleteAssignment() {
        // The progress dialog stays up until one of the two callbacks below dismisses it.
        ProgressDialog.showProgressDialog(this, "");
        HashMap<String, Object> objectHashMap = new HashMap<String, Object>();
        // The assignment id is the only value sent to identify what to delete.
        objectHashMap.put("assignment_id", assignment_id.toString());


        RestClient.getWebServices().deleteAssignment(objectHashMap, new Callback<String>() {
            @Override
            public void success(String s, Response response) {
                ProgressDialog.dismissProgressDialog();
                Gson gson = new Gson();
                // The body arrives as a raw string and is parsed as AddNotesResponse. A non-null
                // errors object counts as a rejection and its message is shown in a popup;
                // otherwise the server's message is toasted and the user is sent home.
                AddNotesResponse deleteResponse = gson.fromJson(s, AddNotesResponse.class);
                if (deleteResponse.getResult().getErrors() != null) {
                    deleteResponse.getResult().getErrors();
                    CommonUtil.showSingleButtonPopup(AssignmentViewsDetails.this, deleteResponse.getResult().getErrors().getErrorMessage());
                } else {
                        CommonUtil.showToast(AssignmentViewsDetails.this, deleteResponse.getResult().getMessage());
                        Intent i = new Intent(AssignmentViewsDetails.this, HomeActivity.class);
                        // The same task-clearing flags as the home icon, so Back cannot reopen the
                        // deleted assignment.
                        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(i);
                }
            }

            @Override
            public void failure(RetrofitError error) {
                // Network or HTTP failures land here; the spinner is closed first so the error
                // display is not hidden behind it.
                ProgressDialog.dismissProgressDialog();
                CommonUtil.showRetrofitError(AssignmentViewsDetails.this, error);
            }
        });

    }
}
