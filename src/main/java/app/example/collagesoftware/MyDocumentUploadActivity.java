/*
 * Lets the user name a document, attach a file through ImageChooser, and upload both with the
 * stored user and school ids. On API 23 and later, Attach first checks storage and camera
 * permissions. If any is missing, CommonUtil asks for them and onRequestPermissionsResult opens
 * the chooser once all are granted, or else offers app settings. The chooser's result reaches
 * onActivityResult and is submitted to the matching chooser manager; loadImage and loadFile are
 * the only methods that set mFile. Upload runs validateForm, which needs a name and mFile, then
 * apiCallForAddDocument posts a map holding the file as a TypedFile and opens
 * MyViewDocumentActivity on success.
 */
package app.example.collagesoftware;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.example.collagesoftware.Constants.AppConstants;
import app.example.collagesoftware.Constants.SharedPreferencesName;
import app.example.collagesoftware.customviews.ProgressDialog;
import app.example.collagesoftware.model.AddDocumentResponse;
import app.example.collagesoftware.retrofit.RestClient;
import app.example.collagesoftware.utils.CircleTransform;
import app.example.collagesoftware.utils.CommonUtil;
import app.example.collagesoftware.utils.ImageChooser;
import app.example.collagesoftware.utils.PermissionUtil;
import app.example.collagesoftware.utils.Prefs;

import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.mime.TypedFile;

public class MyDocumentUploadActivity extends BaseActivity implements View.OnClickListener,AdapterView.OnItemSelectedListener,SharedPreferencesName, ImageChooser.ImageChooserListener {
    private RelativeLayout mLayout;
    private ImageChooser imageChooser;
    private Map<String, TypedFile> images;
    private ImageView ivBackButton,IvHome;
    private TextView tvHeaderTitle,tvCollegeName;
    private EditText etDocname;
    private int i;
    private Button btnAttachFile, btnAddUploadDocument;
    /**
     * File to upload; null until loadImage or loadFile runs, and validateForm blocks the upload
     * while it is null.
     */
    private File mFile;
    private String docname;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_document_upload);
        initView();
    }

    private void initView() {
        images = new HashMap<String, TypedFile>();
        // The chooser is bound to this activity; its imageChooserManager and fileChooserManager
        // are used again in onActivityResult.
        imageChooser = new ImageChooser(this);
        etDocname = (EditText)findViewById(R.id.etDocname);
        ivBackButton = findViewById(R.id.ivBackButton);
        tvHeaderTitle = (TextView) findViewById(R.id.tvvHeaderTitle);
        mLayout = (RelativeLayout) findViewById(R.id.mLayout);
        btnAttachFile = (Button) findViewById(R.id.btnAttachFile);
        btnAddUploadDocument = (Button) findViewById(R.id.btnAddUploadDocument);

        // getting college name
        tvCollegeName = findViewById(R.id.tvCollegeName);
        tvCollegeName.setText(Prefs.with(this).getString("school_name",""));

        IvHome = (ImageView)findViewById(R.id.IvHome);
        IvHome.setOnClickListener(this);

        tvHeaderTitle.setText(getString(R.string.docoument));
        ivBackButton.setVisibility(View.VISIBLE);

        btnAttachFile.setOnClickListener(this);
        btnAddUploadDocument.setOnClickListener(this);
        ivBackButton.setOnClickListener(this);

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.IvHome:
                Intent home = new Intent(this,HomeActivity.class);
                home.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                        Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(home);
                break;

            case R.id.btnAddUploadDocument:
                if(validateForm()){
                    apiCallForAddDocument();
                }
                break;

            case R.id.btnAttachFile:
                // Below API 23 permissions are granted at install, so the chooser opens directly;
                // on newer versions any one of the three missing triggers the request.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                        && (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                        || ActivityCompat.checkSelfPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                        || ActivityCompat.checkSelfPermission(this, android.Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED )) {
                    // The answer is handled in onRequestPermissionsResult when it arrives with
                    // PERMISSION_REQUEST_CODE_CAMERA_READ_WRITE.
                    CommonUtil.requestMarshMallowPermission(this,mLayout);
                } else {
                    imageChooser.selectImage();
                }
                break;

            case R.id.ivBackButton:
                finish();
                break;
        }
    }



    private void apiCallForAddDocument() {
        // Both callbacks dismiss this progress dialog.
        ProgressDialog.showProgressDialog(this,"");
        HashMap<String, Object> hMap = new HashMap<>();

        // Ids come from Prefs and are sent as "" when missing.
        hMap.put("user_id", Prefs.with(this).getString("USER_ID",""));
        hMap.put("school_id", Prefs.with(this).getString("school_id",""));
        hMap.put("file_title", etDocname.getText().toString().trim());
        // validateForm already requires mFile, so on the shown path the file is always added.
        if (mFile != null) {
            // Sent with a generic octet-stream type whatever the picked file is.
            hMap.put("file", new TypedFile("application/octet-stream", mFile));
        }

        RestClient.getWebServices().addDocument(hMap, new retrofit.Callback<String>() {
            @Override
            public void success(String s, Response response) {
                ProgressDialog.dismissProgressDialog();
                AddDocumentResponse addDocumentResponse = new Gson().fromJson(s, AddDocumentResponse.class);
                // A server error shows a popup and keeps the form as it is for correction.
                if(addDocumentResponse.getResult().getErrors() != null){
                    addDocumentResponse.getResult().getErrors();
                    CommonUtil.showSingleButtonPopup(MyDocumentUploadActivity.this,
                            addDocumentResponse.getResult().getErrors().getErrorMessage());
                } else {
                    CommonUtil.showToast(MyDocumentUploadActivity.this,addDocumentResponse.getResult().getMessage());
                    // This activity is not finished, so Back from the document list returns to the
                    // filled form.
                    Intent myProfile = new Intent(MyDocumentUploadActivity.this, MyViewDocumentActivity.class);
                    startActivity(myProfile);
                }
            }

            @Override
            public void failure(RetrofitError error) {
                ProgressDialog.dismissProgressDialog();
                CommonUtil.showRetrofitError(MyDocumentUploadActivity.this,error);
            }
        });
    }

    private boolean validateForm() {
        // The name is checked first and trimmed, so spaces alone count as empty; focus moves to
        // the field to fix it.
        if(etDocname.getText().toString().trim().isEmpty()){
            etDocname.setError(getResources().getString(R.string.please_enter_document_name));
            etDocname.requestFocus();
            return false;
        }
        // The file is checked only after a name is present, so an empty name and a missing file
        // show only the name error.
        if(mFile == null){
            CommonUtil.showSingleButtonPopup(this, getResources().getString(R.string.please_attach_file));
            return false;
        }
        return true;
    }

    /**
     * Spinner callbacks required by AdapterView.OnItemSelectedListener; both do nothing.
     */
    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {

    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        // Results with any other request code are ignored.
        if (requestCode == AppConstants.PERMISSION_REQUEST_CODE_CAMERA_READ_WRITE) {

            // The chooser opens only when PermissionUtil accepts every grant result; otherwise an
            // indefinite Snackbar stays until its settings action is tapped.
            if (PermissionUtil.verifyPermissions(grantResults)) {
                imageChooser.selectImage();
            } else {
                Snackbar.make(mLayout, R.string.camera_read_write_permission_msg,
                        Snackbar.LENGTH_INDEFINITE)
                        .setAction(R.string.action_settings,
                                new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Calls CommonUtil.startInstalledAppDetailsActivity so the
                                        // user can change the permissions outside the app.
                                        CommonUtil.startInstalledAppDetailsActivity(MyDocumentUploadActivity.this);
                                    }
                                }).show();
            }
        }
    }

    /**
     * thumbPath only feeds the Picasso request; filePath becomes mFile, replacing any earlier
     * attachment.
     */
    public void loadImage(String thumbPath, String filePath) {
        Picasso.with(this)
                .load(Uri.fromFile(new File(thumbPath)))
                .transform(new CircleTransform())
                .placeholder(R.drawable.user_placeholder);
        mFile = new File(filePath);
    }

    /**
     * Same steps as loadImage: the latest pick always replaces the earlier mFile.
     */
    public void loadFile(String thumbPath, String filePath) {
        Picasso.with(this)
                .load(Uri.fromFile(new File(thumbPath)))
                .transform(new CircleTransform())
                .placeholder(R.drawable.user_placeholder);
        mFile = new File(filePath);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // The toast shows for any OK result, before the code is checked, so an OK result with
            // an unmatched code still reports success.
            Toast.makeText(this, R.string.file_added_successfully, Toast.LENGTH_SHORT).show();
            // 291 / 294: picture picked or captured, 500: file picked
            if (requestCode == ImageChooser.REQUEST_PICK_PICTURE
                    || requestCode == ImageChooser.REQUEST_CAPTURE_PICTURE) {
                // The manager is rebuilt when null because submit is called on it on the next
                // line.
                if (imageChooser.imageChooserManager == null) {
                    imageChooser.reinitializeImageChooser();
                }
                imageChooser.imageChooserManager.submit(requestCode, data);
            } else if (requestCode == ImageChooser.REQUEST_PICK_FILE) {
                if (imageChooser.fileChooserManager == null) {
                    imageChooser.reinitializeDocumentChooser();
                }
                imageChooser.fileChooserManager.submit(requestCode, data);
            }
        } else {
            // Any non-OK result, including a cancel, shows this toast and leaves mFile unchanged.
            Toast.makeText(this, "File Not Added", Toast.LENGTH_SHORT).show();
        }
    }
}
