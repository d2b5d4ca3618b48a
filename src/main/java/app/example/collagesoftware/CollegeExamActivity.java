/*
 * Menu screen for exam schedules. Two buttons open MockExamSchedulesActivity and
 * VivaExamSchedulesActivity on top of this screen. The header offers Back, a shortcut to
 * MyViewDocumentActivity and a Home button that restarts HomeActivity as a new task, and it shows
 * the college name from the "school_name" preference.
 */
package app.example.collagesoftware;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import app.example.collagesoftware.Constants.SharedPreferencesName;
import app.example.collagesoftware.utils.Prefs;

public class CollegeExamActivity extends BaseActivity implements View.OnClickListener, SharedPreferencesName {

    private TextView tvHeaderTitle, tvCollegeName;
    private ImageView ivBackButton, IvHome, IvMywall;
    private Button btnColg, btnUni;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_college_exam);
        initViews();
    }

    private void initViews() {
        ivBackButton = findViewById(R.id.ivBackButton);
        tvHeaderTitle = findViewById(R.id.tvvHeaderTitle);
        btnColg = findViewById(R.id.btnColg);
        btnUni = findViewById(R.id.btnUni);
        tvHeaderTitle.setText(getResources().getString(R.string.college_exam_schedule));
        ivBackButton.setVisibility(View.VISIBLE);
        ivBackButton.setOnClickListener(this);
        tvCollegeName = findViewById(R.id.tvCollegeName);
        // Shows an empty name when the "school_name" preference is missing.
        tvCollegeName.setText(Prefs.with(CollegeExamActivity.this).getString("school_name", ""));
        IvMywall = findViewById(R.id.IvMywall);
        IvHome = findViewById(R.id.IvHome);
        IvMywall.setOnClickListener(this);
        IvHome.setOnClickListener(this);
        btnColg.setOnClickListener(this);
        btnUni.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivBackButton:
                finish();
                break;

            case R.id.IvMywall:
                startActivity(new Intent(this, MyViewDocumentActivity.class));
                break;
            case R.id.IvHome:
                Intent intent=new Intent(CollegeExamActivity.this,HomeActivity.class);
                // These flags clear the back stack so Back from HomeActivity does not return here.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                break;

            // Both schedule screens are pushed onto the stack, so Back returns to this menu.
            case R.id.btnColg:
                startActivity(new Intent(this, MockExamSchedulesActivity.class));
                break;
            case R.id.btnUni:
                startActivity(new Intent(this, VivaExamSchedulesActivity.class));
                break;
        }
    }
}
