/*
 * Navigation screen under the uni_exam_schedules title that shows the stored school name and
 * routes each tap to another activity. initViews binds the views and registers this activity as
 * the click listener for all five tappable views. onClick maps each view id to one action:
 * finishing, opening MyViewDocumentActivity, returning home, or opening the mock-exam or viva-exam
 * schedule activity.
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

public class UniExamSchedulesActivity extends BaseActivity implements View.OnClickListener, SharedPreferencesName{
    private ImageView ivBackButton,IvHome,IvMywall;
    private TextView tvHeaderTitle,tvCollegeName;
    private Button btnColg,btnUni;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_college_exam);

        initViews();
    }

    private void initViews() {
        ivBackButton = (ImageView) findViewById(R.id.ivBackButton);
        tvHeaderTitle = (TextView) findViewById(R.id.tvvHeaderTitle);

        btnColg = (Button) findViewById(R.id.btnColg);
        btnUni = (Button) findViewById(R.id.btnUni);

        tvHeaderTitle.setText(getResources().getString(R.string.uni_exam_schedules));
        ivBackButton.setVisibility(View.VISIBLE);
        ivBackButton.setOnClickListener(this);

        tvCollegeName = (TextView) findViewById(R.id.tvCollegeName);
        // Shows an empty name if "school_name" was never stored.
        tvCollegeName.setText(Prefs.with(UniExamSchedulesActivity.this).getString("school_name", ""));

        IvMywall = (ImageView) findViewById(R.id.IvMywall);
        IvHome = (ImageView) findViewById(R.id.IvHome);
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
                Intent i = new Intent(UniExamSchedulesActivity.this,MyViewDocumentActivity.class);
                startActivity(i);
                break;
            case R.id.IvHome:
                Intent intent = new Intent(this, HomeActivity.class);
                // CLEAR_TASK together with NEW_TASK empties the current task before HomeActivity
                // starts, so pressing back from home does not return to this screen.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                        Intent.FLAG_ACTIVITY_CLEAR_TOP |
                        Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                break;
            // btnColg opens the mock-exam schedule and btnUni opens the viva-exam schedule; each
            // new screen is stacked on top of this one.
            case R.id.btnColg:
                Intent intent1 = new Intent(this, UniMockExamSchedulesActivity.class);
                startActivity(intent1);
                break;
            case R.id.btnUni:
                Intent intent2 = new Intent(this, UniVivaExamSchedulesActivity.class);
                startActivity(intent2);
                break;
        }

    }
}
