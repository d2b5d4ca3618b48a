/*
 * Lets the user enter a title and description for notes, attach a file and post them to the server
 * together with the department, class, division and subject ids passed in by the launching intent.
 * initViews stores those ids and wires every click to onClick. Attaching passes a runtime
 * permission check and then opens ImageChooser, whose picker results return through
 * onActivityResult. loadImage and loadFile set mFile, which validateForm requires before
 * apiCallForAddNotes uploads it. A successful post opens ViewNotesActivity with the same ids and
 * the subject name.
 */
package app.example.collagesoftware;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.example.collagesoftware.Constants.SharedPreferencesName;
import app.example.collagesoftware.customviews.ProgressDialog;
import app.example.collagesoftware.model.AddNotesResponse;
import app.example.collagesoftware.retrofit.RestClient;
import app.example.collagesoftware.utils.CircleTransform;
import app.example.collagesoftware.utils.CommonUtil;
import app.example.collagesoftware.utils.ImageChooser;
import app.example.collagesoftware.utils.Prefs;

import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.mime.TypedFile;

public class AddNotesActivity extends BaseActivity implements View.OnClickListener, SharedPreferencesName, ImageChooser.ImageChooserListener {
    private ImageView ivBackButton,IvMywall,IvHome;
    private TextView tvHeaderTitle,tvCollegeName;
    private EditText etDesc,etTitle;
    private String department_id,class_id,division_id,subject_id,subject_name;
    private Button btnAttachFile,btnAddNotes;
    private Map<String, TypedFile> images;
    /**
     * Null until a file is chosen, so validateForm refuses to submit before that. Each later
     * choice replaces the previous file, and only the last one is uploaded.
     */
    private File mFile;
    private RelativeLayout mLayout;
    private ImageChooser imageChooser;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_notes);
        initViews();
    }
    /**
     * Expects the launching intent to carry department_id, class_id, division_id, subject_id and
     * subject_name. They are kept in fields because they are sent with the notes and passed on to
     * ViewNotesActivity after a successful post.
     */
    private void initViews() {
        images = new HashMap<>();
        imageChooser = new ImageChooser(this);
        Bundle extras = getIntent().getExtras();
        department_id = extras.getString("department_id");
        class_id = extras.getString("class_id");
        division_id = extras.getString("division_id");
        subject_id = extras.getString("subject_id");
        subject_name=extras.getString("subject_name");
        tvHeaderTitle = (TextView) findViewById(R.id.tvvHeaderTitle);
        ivBackButton = (ImageView) findViewById(R.id.ivBackButton);
        etTitle= (EditText) findViewById(R.id.etTitle);
        etDesc=(EditText)findViewById(R.id.etDesc);
        btnAddNotes=(Button)findViewById(R.id.btnAddNotes);
        btnAttachFile=(Button)findViewById(R.id.btnAttachFile);
        mLayout = (RelativeLayout) findViewById(R.id.mLayout);
        tvCollegeName=(TextView)findViewById(R.id.tvCollegeName);
        // The college name comes from Prefs. When no value is stored, the header shows an empty
        // string.
        tvCollegeName.setText(Prefs.with(this).getString("school_name",""));
        IvMywall=(ImageView)findViewById(R.id.IvMywall);
        IvHome=(ImageView)findViewById(R.id.IvHome);

        IvMywall.setOnClickListener(this);
        IvHome.setOnClickListener(this);
        tvHeaderTitle.setText(getString(R.string.addnotes));
        ivBackButton.setVisibility(View.VISIBLE);
        btnAddNotes.setOnClickListener(this);
        btnAttachFile.setOnClickListener(this);
        ivBackButton.setOnClickListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        finish();
    }


    @Override
    public void onClick(View v) {

        switch (v.getId()){
           case R.id.IvHome:
                Intent intent = new Intent(this, HomeActivity.class);
                // FLAG_ACTIVITY_CLEAR_TOP removes the activities above an existing HomeActivity in
                // the task, so Home returns to the top instead of a new copy being stacked over
                // this screen.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                break;
            case R.id.IvMywall:
                startActivity(new Intent(this,MyViewDocumentActivity.class));
                break;
            case R.id.btnAddNotes:

                if(validateForm()){
                    apiCallForAddNotes();
                }
                break;
            case R.id.btnAttachFile:
                // On API 23 and later, all three permissions must be granted before the chooser
                // opens. If any one is missing, only the permission request runs, and the user has
                // to tap again after granting. Below API 23 the check is skipped and the chooser
                // opens at once.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                        && ((ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)
                        || (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)
                        || (ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED))) {
                    CommonUtil.requestMarshMallowPermission(this, mLayout);
                } else {
                    imageChooser.selectImage();
                }
                break;
            case R.id.ivBackButton:
                finish();
                break;
        }
    }


    /**
     * Records FilePath in mFile as the attachment. The Picasso chain sets up a circle-cropped
     * request that only shrinks images larger than 600 by 300, with a placeholder. ImageUrl is
     * used only for that request.
     */
    public void loadImage(String ImageUrl, String FilePath) {
        Picasso.with(this)
                .load(Uri.fromFile(new File(ImageUrl)))
                .transform(new CircleTransform())
                .resize(600, 300)
                .onlyScaleDown()
                .placeholder(R.drawable.user_placeholder);
        mFile = new File(FilePath);
    }


    /**
     * Same as loadImage but without the resize step. Only FilePath ends up in mFile and is
     * uploaded.
     */
    public void loadFile(String ImageUrl, String FilePath) {
        Picasso.with(this)
                .load(Uri.fromFile(new File(ImageUrl)))
                .transform(new CircleTransform())
                .placeholder(R.drawable.user_placeholder);
        mFile = new File(FilePath);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, final Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (resultCode == RESULT_OK) {
            // The toast appears as soon as the picker returns OK, before the chooser manager has
            // processed the returned data.
            Toast.makeText(this, R.string.file_added_successfully, Toast.LENGTH_SHORT).show();
            // 291 / 294: image pick or capture, 500: document pick
            if (requestCode == ImageChooser.REQUEST_PICK_PICTURE || requestCode == ImageChooser.REQUEST_CAPTURE_PICTURE) {

                // When the manager is null, it is rebuilt before submit is called, so the returned
                // intent is still processed instead of being dropped.
                if (imageChooser.imageChooserManager == null) {
                    imageChooser.reinitializeImageChooser();
                }
                imageChooser.imageChooserManager.submit(requestCode, intent);

            } else if (requestCode == ImageChooser.REQUEST_PICK_FILE) {

                if (imageChooser.fileChooserManager == null) {
                    imageChooser.reinitializeDocumentChooser();
                }
                imageChooser.fileChooserManager.submit(requestCode, intent);


            }
        } else {
            Toast.makeText(this, "File Not Added",
                    Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Builds the request from three Prefs values (user, school and user type ids), the
     * trimmed-free form text and the four ids from the intent. The file goes in as a TypedFile
     * with a generic binary mime type, added only when mFile is set.
     */
    private void apiCallForAddNotes() {

        ProgressDialog.showProgressDialog(this, "");
        HashMap<String, Object> params = new HashMap<>();
        params.put("user_id", Prefs.with(this).getString("USER_ID", ""));
        params.put("school_id",  Prefs.with(this).getString("school_id", ""));
        params.put("user_type_id",  Prefs.with(this).getString("getUser_type_id", ""));
        params.put("title",etTitle.getText().toString() );
        params.put("description", etDesc.getText().toString());
        params.put("department_id", department_id);
        params.put("class_id", class_id);
        params.put("division_id", division_id);
        params.put("subject_id", subject_id);
        if (mFile != null)
            params.put("file", new TypedFile("application/octet-stream", mFile));


        ProgressDialog.showProgressDialog(AddNotesActivity.this, getResources().getString(R.string.loading));
        // Both callbacks dismiss the progress dialog first, so it closes whether the server
        // reports errors, returns a message or the request fails.
        RestClient.getWebServices().addNotes(params, new Callback<String>() {
            @Override
            public void success(String s, Response response) {

                ProgressDialog.dismissProgressDialog();

                // The raw string body is parsed with Gson. A non-null errors object means the
                // server rejected the notes: its message appears in a single-button popup and the
                // user stays on the form.
                AddNotesResponse addNotesResponse = new Gson().fromJson(s, AddNotesResponse.class);

                if (addNotesResponse.getResult().getErrors() != null) {
                    CommonUtil.showSingleButtonPopup(AddNotesActivity.this, addNotesResponse.getResult().getErrors().getErrorMessage());
                } else {

                    // On success the server's message is shown and ViewNotesActivity is started.
                    // This activity is not finished, so pressing back returns here.
                    CommonUtil.showToast(AddNotesActivity.this, addNotesResponse.getResult().getMessage());
                       Bundle extra=new Bundle();
                    extra.putString("department_id",department_id.toString());
                    extra.putString("class_id",class_id.toString());
                    extra.putString("division_id",division_id.toString());
                    extra.putString("subject_name",subject_name);
                    extra.putString("subject_id",subject_id.toString());


                    Intent intent=new Intent(AddNotesActivity.this,ViewNotesActivity.class).putExtras(extra);
                    startActivity(intent);
                }

            }

            @Override
            public void failure(RetrofitError error) {
                ProgressDialog.dismissProgressDialog();
                CommonUtil.showRetrofitError(AddNotesActivity.this, error);
            }
        });
    }

    /**
     * Checks the title, then the description, then the attachment, and stops at the first failure,
     * so only one error shows at a time. Text is trimmed first, so a title of "   " counts as
     * empty and gets the title error.
     */
    private boolean validateForm() {
        if (etTitle.getText().toString().trim().isEmpty()) {
            etTitle.setError(getResources().getString(R.string.please_enter_title));
            etTitle.requestFocus();
            return false;
        } else if (etDesc.getText().toString().trim().isEmpty()) {
            etDesc.setError(getResources().getString(R.string.please_enter_description));
            etDesc.requestFocus();
            return false;
        } else if (mFile == null) {
            CommonUtil.showSingleButtonPopup(AddNotesActivity.this, getResources().getString(R.string.please_attach_file));
            return false;
        }

        return true;
    }
}
