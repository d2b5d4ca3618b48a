/*
 * Shows one note passed in through intent extras: its title, description, date and subject name
 * fill text views, while the header and college name come from resources and preferences. Tapping
 * the main layout opens the note's file according to its path text. PDFs go to an external viewer
 * through CommonUtil.startViewer, and JPEG or PNG images go to FullScreenImageActivity. The home
 * and wall icons navigate the same way as on the notes selection screen.
 */
package app.example.collagesoftware;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.example.collagesoftware.Constants.SharedPreferencesName;
import app.example.collagesoftware.utils.CommonUtil;
import app.example.collagesoftware.utils.Prefs;

/**
 * class to view notes details
 */
public class NotesDetailsActivity extends BaseActivity implements View.OnClickListener,SharedPreferencesName {
    /**
     * Views and note data
     */
    private ImageView IvMywall,IvHome;
    /**
     * These are filled once from the extras in initViews, and File is read again on each tap of
     * the main layout.
     */
    private String Title,Desc,File,Date,SubjectName;
    private ImageView ivBackButton;
    private TextView tvTitle,tvDesc,tvSubjectName,tvdate,tvHeaderTitle,tvCollegeName;
    private LinearLayout llMain;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.demo_details);

        initViews();

    }

    /**
     * method to initialize views
     */
    private void initViews() {

        tvHeaderTitle = (TextView) findViewById(R.id.tvvHeaderTitle);

        ivBackButton = (ImageView) findViewById(R.id.ivBackButton);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvDesc = (TextView) findViewById(R.id.tvDesc);
        tvdate = (TextView) findViewById(R.id.tvdate);
        tvSubjectName = (TextView) findViewById(R.id.tvSubjectName);
        llMain = (LinearLayout) findViewById(R.id.llMain);
        tvCollegeName = (TextView)findViewById(R.id.tvCollegeName);
        /**college name*/
        tvCollegeName.setText(Prefs.with(this).getString("school_name", ""));
        IvMywall = (ImageView)findViewById(R.id.IvMywall);
        IvHome = (ImageView) findViewById(R.id.IvHome);

        IvMywall.setOnClickListener(this);
        IvHome.setOnClickListener(this);

        /**get data from previous activity*/
        Bundle extras = getIntent().getExtras();
        // The extras must be present and must include Title, since trim is called on the returned
        // value directly. The other values are shown as received.
        Title = extras.getString("Title").trim();
        Desc = extras.getString("Desc");
        File = extras.getString("File");
        Date = extras.getString("Date");
        SubjectName = extras.getString("Subject_Name");
        /**set data*/
        tvTitle.setText(Title);
        tvDesc.setText(Desc);
        tvdate.setText(Date);
        tvSubjectName.setText(SubjectName);
        /**set header title*/
        tvHeaderTitle.setText(getString(R.string.viewnotes));
        /**set view*/
        ivBackButton.setVisibility(View.VISIBLE);

        ivBackButton.setOnClickListener(this);
        llMain.setOnClickListener(this);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        finish();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivBackButton:
                finish();
                break;
            case R.id.IvHome:
                Intent intent = new Intent(NotesDetailsActivity.this, HomeActivity.class);
                // NEW_TASK together with CLEAR_TASK clears the back stack before HomeActivity
                // starts, so pressing back from home does not return here.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                break;
            case R.id.IvMywall:
                startActivity(new Intent(NotesDetailsActivity.this,MyViewDocumentActivity.class));
                break;
            case R.id.llMain:
                // The checks are case-sensitive substring matches on the whole string. "notes.pdf"
                // opens the viewer and "photo.png" opens the full-screen image, while "scan.PDF"
                // or "doc.docx" matches no branch and the tap does nothing. An empty value shows
                // the not-found toast.
                if (File.isEmpty()) {
                    Toast.makeText(NotesDetailsActivity.this, R.string.file_not_found, Toast.LENGTH_SHORT).show();
                } else if (File.contains(".pdf")){

                    Intent viewIntent = new Intent(Intent.ACTION_VIEW);
                    // Uri.parse keeps the path as given, so the viewer receives the exact string
                    // from the extras.
                    viewIntent.setData(Uri.parse(File));
                    CommonUtil.startViewer(this, viewIntent);

                } else if (File.contains(".jpeg") || File.contains(".jpg") || File.contains(".png")) {
                    Bundle mbundle=new Bundle();
                    // The image path is passed as a Serializable String under the ImageFile key.
                    mbundle.putSerializable("ImageFile",File);
                    Intent mIntent=new Intent(NotesDetailsActivity.this,FullScreenImageActivity.class).putExtras(mbundle);
                    startActivity(mIntent);
                }
                break;
        }
    }
}
