/*
 * Routes the user from one hub screen to document upload, the document list or home, with a back
 * button that closes it. initView binds the header, college name and buttons and points each click
 * at onClick. onClick only starts other activities or finishes this one.
 */
package app.example.collagesoftware;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.example.collagesoftware.Constants.SharedPreferencesName;
import app.example.collagesoftware.utils.Prefs;

public class MyWallActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemSelectedListener, SharedPreferencesName {
    private ImageView ivBackButton;
    private TextView tvHeaderTitle;
    private RelativeLayout mLayout;
    private Button btnAttachFile;
    private Button btnView;
    private TextView tvCollegeName;
    private ImageView IvHome;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_wall);
        initView();
    }

    private void initView() {
        ivBackButton = (ImageView) findViewById(R.id.ivBackButton);
        tvHeaderTitle = (TextView) findViewById(R.id.tvvHeaderTitle);
        mLayout = (RelativeLayout) findViewById(R.id.mLayout);
        btnAttachFile = (Button) findViewById(R.id.btnAttachFile);
        btnView = (Button) findViewById(R.id.btnView);
        tvCollegeName = (TextView) findViewById(R.id.tvCollegeName);
        // College name comes from stored preferences and is blank when none is saved.
        tvCollegeName.setText(Prefs.with(this).getString("school_name", ""));

        IvHome=(ImageView) findViewById(R.id.IvHome);
        IvHome.setOnClickListener(this);

        btnAttachFile.setOnClickListener(this);
        btnView.setOnClickListener(this);

        tvHeaderTitle.setText(getResources().getString(R.string.mywall));
        ivBackButton.setVisibility(View.VISIBLE);
        ivBackButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // The upload screen opens on top of this one, so back from it returns here.
            case R.id.btnAttachFile:
                Intent i = new Intent(this, MyDocumentUploadActivity.class);
                startActivity(i);
                break;
            case R.id.IvHome:
                Intent it = new Intent(this, HomeActivity.class);
                // Home opens in a new task with the current stack cleared, so back from Home does
                // not return to this screen.
                it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(it);

                break;
            case R.id.btnView:
                Intent documentsIntent = new Intent(this, MyViewDocumentActivity.class);
                startActivity(documentsIntent);
                break;
            case R.id.ivBackButton:
                finish();
                break;
            default:
                break;
        }
    }


    /**
     * Required by the item-selected listener interface; this screen keeps no selection, so both
     * callbacks are empty.
     */
    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {

    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }


}
