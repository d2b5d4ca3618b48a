/*
 * Menu screen that leads to college exams, university exam schedules and, for students only,
 * results. The stored user type decides whether the Result button is made visible; each button
 * just starts its screen, and the header icons go to Home or the documents wall.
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

public class ExamsActivity extends BaseActivity implements View.OnClickListener, SharedPreferencesName {
    private ImageView ivBackButton;
    private ImageView IvMywall;
    private ImageView IvHome;
    private TextView tvHeaderTitle, tvCollegeName;
    private Button btnColg;
    private Button btnUni;
    private Button btnResult;
    /**
     * Compared against the "getUser_type_id" preference; only Student_id is checked on this
     * screen.
     */
    private int Teacher_id = 3;
    private int Student_id = 4;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exams);
        initViews();
    }

    private void initViews() {
        ivBackButton = (ImageView) findViewById(R.id.ivBackButton);
        tvHeaderTitle = (TextView) findViewById(R.id.tvvHeaderTitle);
        btnColg = (Button) findViewById(R.id.btnColg);
        btnUni = (Button) findViewById(R.id.btnUni);
        btnResult = (Button) findViewById(R.id.btnResult);
        tvHeaderTitle.setText(getResources().getString(R.string.exams));
        ivBackButton.setVisibility(View.VISIBLE);
        ivBackButton.setOnClickListener(this);
        tvCollegeName = (TextView) findViewById(R.id.tvCollegeName);
        tvCollegeName.setText(Prefs.with(this).getString("school_name", ""));
        IvMywall = (ImageView) findViewById(R.id.IvMywall);
        IvHome = (ImageView) findViewById(R.id.IvHome);
        IvMywall.setOnClickListener(this);
        IvHome.setOnClickListener(this);
        // Only a user type of 4 makes Result visible; for any other type it keeps the visibility
        // set in the layout.
        if (Student_id == Integer.parseInt(Prefs.with(this).getString("getUser_type_id", ""))) {
            btnResult.setVisibility(View.VISIBLE);
        }
        btnColg.setOnClickListener(this);
        btnUni.setOnClickListener(this);
        btnResult.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnColg:
                Intent intent = new Intent(this, CollegeExamActivity.class);
                startActivity(intent);
                break;
            case R.id.btnUni:
                Intent intent2 = new Intent(this, UniExamSchedulesActivity.class);
                startActivity(intent2);
                break;
            case R.id.btnResult:
                Intent intent3 = new Intent(this, ResultActivity.class);
                startActivity(intent3);
                break;
            case R.id.ivBackButton:
                finish();
                break;
            case R.id.IvHome:
                // NEW_TASK with CLEAR_TASK replaces the whole task with Home, so Back will not
                // return to this menu.
                Intent intentvv = new Intent(this, HomeActivity.class);
                intentvv.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intentvv);
                break;
            case R.id.IvMywall:
                startActivity(new Intent(this, MyViewDocumentActivity.class));
                break;
        }
    }
}
