/*
 * Event entry screen for a student: it sets the header and college name, then routes taps to back,
 * the documents screen, home, or, through btnView, to StudentViewEventActivity. The View button
 * navigates only when InternetConnectionStatus reports the device online and validateForm passes.
 */
package app.example.collagesoftware.Student;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import app.example.collagesoftware.BaseActivity;
import app.example.collagesoftware.Constants.SharedPreferencesName;
import app.example.collagesoftware.HomeActivity;
import app.example.collagesoftware.MyViewDocumentActivity;
import app.example.collagesoftware.R;
import app.example.collagesoftware.utils.InternetConnectionStatus;
import app.example.collagesoftware.utils.Prefs;

/**
 * This class is for opening the events for the student.
 */
public class StudentEventActivity extends BaseActivity implements View.OnClickListener, SharedPreferencesName {
    private TextView tvHeaderTitle, tvCollegeName;
    private Button btnView;
    private ImageView ivBackButton, IvMywall, IvHome;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_student_event);
        initView();
    }

    /**
     * Initializing views.
     */
    private void initView() {
        ivBackButton = (ImageView) findViewById(R.id.ivBackButton);
        tvHeaderTitle = (TextView) findViewById(R.id.tvvHeaderTitle);
        tvCollegeName = (TextView) findViewById(R.id.tvCollegeName);
        // Shows an empty college name when "school_name" is not stored.
        tvCollegeName.setText(Prefs.with(this).getString("school_name", ""));
        IvMywall = (ImageView) findViewById(R.id.IvMywall);
        IvHome = (ImageView) findViewById(R.id.IvHome);
        IvMywall.setOnClickListener(this);
        IvHome.setOnClickListener(this);
        btnView=(Button)findViewById(R.id.btnView);
        tvHeaderTitle.setText(getResources().getString(R.string.event));
        ivBackButton.setVisibility(View.VISIBLE);
        ivBackButton.setOnClickListener(this);
        btnView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivBackButton:
                finish();
                break;
            case R.id.btnView:
                // When offline, the tap does nothing, and this code shows no message.
                if (InternetConnectionStatus.getInstance(this).isOnline()) {
                    if (validateForm()) {
                        // No extras are attached, so StudentViewEventActivity receives no data
                        // from this screen.
                        Intent intent = new Intent(StudentEventActivity.this, StudentViewEventActivity.class);
                        startActivity(intent);
                    }
                }
                break;
            case R.id.IvMywall:
                startActivity(new Intent(StudentEventActivity.this, MyViewDocumentActivity.class));
                break;
            case R.id.IvHome:
                Intent intent = new Intent(StudentEventActivity.this, HomeActivity.class);
                // Starts HomeActivity in a fresh task and clears the current one, which removes
                // this screen from the back stack.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                break;
        }
    }

    /**
     * Returns true unconditionally, so the View button depends only on the connectivity check.
     */
    private boolean validateForm() {
        return true;
    }
}
