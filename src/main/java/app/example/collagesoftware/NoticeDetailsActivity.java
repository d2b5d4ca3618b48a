/*
 * Shows one notice whose fields arrive as intent extras, and lets only the notice's author delete
 * it. initViews reads the title, description, date, attachment path, notice id and author id, then
 * shows the delete icon only when the stored USER_ID matches the author id. onClick routes each
 * tap: home and wall navigation, back, opening the attachment chosen by its file extension, or
 * asking to confirm a delete. Confirming a delete posts the id through RestClient and parses the
 * raw JSON reply with Gson into AddNotesResponse. The mTwoButtonDialog field is shared state that
 * stays non-null while a dialog is open, so a repeat tap cannot stack a second dialog.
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

public class NoticeDetailsActivity extends BaseActivity implements View.OnClickListener, SharedPreferencesName {
    /**
     * Set when customTwoButtonDialog builds a dialog and reset to null by its dismiss listener, so
     * non-null means a confirmation dialog is currently open.
     */
    private AlertDialog mTwoButtonDialog;
    private AlertDialog.Builder dialogBuilder;
    private TextView tvTitle, tvDesc, tvdate, tvHeaderTitle, tvSubjectName, tvCollegeName;
    private ImageView ivBackButton, ivDeleteButton;
    private Button btnView;
    /**
     * Filled from intent extras in initViews; File is the attachment path matched by substring in
     * onClick, and id is the only parameter sent with the delete request.
     */
    private String Title, Desc, Date, user_id, id, File;
    private int Teacher_id = 3;
    private int Student_id = 4;
    private LinearLayout llMain;
    private ImageView IvHome, IvMywall;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice_details);
        initViews();
    }

    private void initViews() {
        tvHeaderTitle = (TextView) findViewById(R.id.tvvHeaderTitle);
        ivBackButton = (ImageView) findViewById(R.id.ivBackButton);
        ivDeleteButton = (ImageView) findViewById(R.id.ivDeleteButton);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvDesc = (TextView) findViewById(R.id.tvDesc);
        tvdate = (TextView) findViewById(R.id.tvdate);
        tvSubjectName = (TextView) findViewById(R.id.tvSubjectName);
        llMain = (LinearLayout) findViewById(R.id.llMain);
        tvCollegeName = (TextView) findViewById(R.id.tvCollegeName);
        // Falls back to an empty label when no "school_name" preference has been saved.
        tvCollegeName.setText(Prefs.with(this).getString("school_name", ""));
        IvMywall = (ImageView) findViewById(R.id.IvMywall);
        IvHome = (ImageView) findViewById(R.id.IvHome);

        IvMywall.setOnClickListener(this);
        IvHome.setOnClickListener(this);
        // The launching screen must supply extras including a non-null "Title", since trim is
        // called on it, and a non-null "File", which onClick reads when the main layout is tapped.
        Bundle extras = getIntent().getExtras();
        Title = extras.getString("Title").trim();
        Desc = extras.getString("Desc");
        File = extras.getString("File");

        Date = extras.getString("Date");
        id = extras.getString("id");
        user_id = extras.getString("user_id");

        tvTitle.setText(Title);
        tvDesc.setText(Desc);
        tvdate.setText(Date);
        tvHeaderTitle.setText(getString(R.string.noticeboard));
        ivBackButton.setVisibility(View.VISIBLE);

        ivBackButton.setOnClickListener(this);
        llMain.setOnClickListener(this);
        // only the author of the notice may delete it
        if (Prefs.with(this).getString("USER_ID", "").equals(user_id)) {

            ivDeleteButton.setVisibility(View.VISIBLE);
        }
        // The listener is attached unconditionally, but a hidden view receives no taps, so only
        // the author can reach the delete dialog.
        ivDeleteButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.IvHome:
                Intent homeIntent = new Intent(this, HomeActivity.class);
                startActivity(homeIntent);
                break;
            case R.id.IvMywall:
                Intent myWallIntent = new Intent(this, MyViewDocumentActivity.class);
                startActivity(myWallIntent);
                break;
            case R.id.ivBackButton:
                finish();
                break;
            case R.id.llMain:
                // The checks run in order and use substrings, so "a.pdf.png" opens in the PDF
                // viewer because the .pdf test comes first; a path like "notes.docx" matches no
                // branch and the tap does nothing.
                if (File.isEmpty()) {
                    Toast.makeText(this, R.string.file_not_found, Toast.LENGTH_SHORT).show();
                } else if (File.contains(".pdf")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(File));
                    CommonUtil.startViewer(this, intent);
                } else if (File.contains(".jpeg") || File.contains(".jpg") || File.contains(".png")) {
                    Bundle args = new Bundle();
                    args.putSerializable("ImageFile", File);
                    Intent intent = new Intent(this, FullScreenImageActivity.class).putExtras(args);
                    startActivity(intent);
                }
                break;
            case R.id.ivDeleteButton:
                // Type 2 selects the delete wording here and the delete request in the positive
                // button's handler.
                customTwoButtonDialog(2);
                break;
        }
    }

    /**
     * Two-button confirmation dialog.
     * dialogType 0 exits the screen, 1 logs out, 2 deletes the notice.
     */
    public void customTwoButtonDialog(final int dialogType) {
        // If a dialog is already open, the call does nothing; once the dismiss listener nulls the
        // field, the next call builds a fresh dialog whose listeners capture that call's
        // dialogType.
        if (mTwoButtonDialog == null) {
            dialogBuilder = new AlertDialog.Builder(this);
            View customView = getLayoutInflater().inflate(R.layout.custom_two_button_dialog_layout, null);
            dialogBuilder.setView(customView);
            // The text views are looked up from customView, which the created dialog holds, so
            // text set after create still appears when the dialog is shown.
            mTwoButtonDialog = dialogBuilder.create();

            TextView tvDialogHeader = (TextView) customView.findViewById(R.id.tvDialogHeader);
            TextView tvMessage = (TextView) customView.findViewById(R.id.tvMessage);
            Button btnNegative = (Button) customView.findViewById(R.id.btnNegative);
            Button btnPositive = (Button) customView.findViewById(R.id.btnPositive);
            switch (dialogType) {
                case 0:
                    // for exit the application
                    tvDialogHeader.setText(getResources().getString(R.string.exit_application));
                    tvMessage.setText(getResources().getString(R.string.exit_msg));
                    btnNegative.setText(getResources().getString(R.string.no));
                    btnPositive.setText(getResources().getString(R.string.yes));
                    break;
                case 1:
                    // for logout from the application
                    break;
                case 2:
                    // for delete the notice
                    tvDialogHeader.setText(getResources().getString(R.string.delete));
                    tvMessage.setText(getResources().getString(R.string.delete_msg));
                    btnNegative.setText(getResources().getString(R.string.no));
                    btnPositive.setText(getResources().getString(R.string.yes));
                    break;
            }

            btnNegative.setOnClickListener(new View.OnClickListener() {
                //button 1
                public void onClick(View v) {
                    // The null check matters because dismissing runs onDismiss, which sets this
                    // field to null.
                    if ((mTwoButtonDialog != null) && mTwoButtonDialog.isShowing()) {
                        mTwoButtonDialog.dismiss();
                    }
                }
            });

            btnPositive.setOnClickListener(new View.OnClickListener() {
                // button 2
                public void onClick(View v) {
                    // Dismissing first clears mTwoButtonDialog through the dismiss listener before
                    // the action runs; dialogType is a captured final value, so the action is
                    // unaffected.
                    if ((mTwoButtonDialog != null) && mTwoButtonDialog.isShowing()) {
                        mTwoButtonDialog.dismiss();
                    }
                    switch (dialogType) {
                        case 0:
                            finish();
                            break;
                        case 1:
                            // Clearing every preference removes the stored USER_ID, so the app
                            // restarts from the splash screen with no saved user data.
                            Prefs.removeAll();
                            startActivity(new Intent(getApplicationContext(), SplashActivity.class));
                            finish();
                            break;
                        case 2:
                            apiCallForDeleteNoticeBoard();
                            break;
                    }
                }
            });
            // clear the reference once the dialog is dismissed
            mTwoButtonDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

                @Override
                public void onDismiss(DialogInterface dialog) {
                    mTwoButtonDialog = null;
                }
            });
            mTwoButtonDialog.show();
        }
    }

    // api call for delete notice board details
    private void apiCallForDeleteNoticeBoard() {
        // Both the success and the failure callbacks dismiss this progress dialog before they
        // handle the result.
        ProgressDialog.showProgressDialog(this, "");

        final HashMap<String, Object> map = new HashMap<String, Object>();
        // The id comes from the "id" extra and must be non-null here.
        map.put("id", id.toString());
        // The reply body is received as a raw String and converted with Gson in success, rather
        // than being mapped by the REST client.
        RestClient.getWebServices().deleteNotice(map, new Callback<String>() {
            @Override
            public void success(String s, Response response) {
                ProgressDialog.dismissProgressDialog();
                Gson gson = new Gson();
                AddNotesResponse addNotesResponse = gson.fromJson(s, AddNotesResponse.class);
                // A non-null errors object means the server refused the delete, so its message is
                // shown in a popup and the user stays on this screen.
                if (addNotesResponse.getResult().getErrors() != null) {
                    addNotesResponse.getResult().getErrors();
                    CommonUtil.showSingleButtonPopup(NoticeDetailsActivity.this, addNotesResponse.getResult().getErrors().getErrorMessage());

                } else {
                    // On success the server's message is toasted and HomeActivity is started; this
                    // activity is not finished, so it stays on the back stack.
                    CommonUtil.showToast(NoticeDetailsActivity.this, addNotesResponse.getResult().getMessage());
                    Intent homeIntent = new Intent(NoticeDetailsActivity.this, HomeActivity.class);
                    NoticeDetailsActivity.this.startActivity(homeIntent);
                }
            }

            @Override
            public void failure(RetrofitError error) {
                ProgressDialog.dismissProgressDialog();
                // Network and HTTP failures are reported through CommonUtil, and the notice screen
                // stays open.
                CommonUtil.showRetrofitError(NoticeDetailsActivity.this, error);
            }
        });
    }
}
