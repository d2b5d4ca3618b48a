/*
 * Menu screen for results that shows the stored school name and sends the user on. The two buttons
 * open the college and university result screens, the header icons open the home and wall screens,
 * and the back icon closes this one. It loads no data itself: initViews only binds views and
 * listeners, so every action lives in onClick.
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

public class ResultActivity extends BaseActivity implements View.OnClickListener, SharedPreferencesName {

    private ImageView ivBackButton, IvMywall, IvHome;
    private TextView tvHeaderTitle, tvCollegeName;
    private Button btnColg, btnUni;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_result);
        initViews();
    }

    private void initViews() {
        ivBackButton = (ImageView) findViewById(R.id.ivBackButton);
        tvHeaderTitle = (TextView) findViewById(R.id.tvvHeaderTitle);
        btnColg = (Button) findViewById(R.id.btnColg);
        btnUni = (Button) findViewById(R.id.btnUni);

        tvHeaderTitle.setText(getResources().getString(R.string.result));
        ivBackButton.setVisibility(View.VISIBLE);
        ivBackButton.setOnClickListener(this);

        tvCollegeName = (TextView) findViewById(R.id.tvCollegeName);
        // Shows an empty label when no school name is stored.
        tvCollegeName.setText(Prefs.with(this).getString("school_name", ""));

        IvMywall = (ImageView) findViewById(R.id.IvMywall);
        IvHome = (ImageView) findViewById(R.id.IvHome);

        IvMywall.setOnClickListener(this);
        IvHome.setOnClickListener(this);

        btnColg.setOnClickListener(this);
        btnUni.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivBackButton:
                finish();
                break;
            case R.id.IvHome:
                Intent intent = new Intent(ResultActivity.this, HomeActivity.class);
                // NEW_TASK combined with CLEAR_TASK empties the current task, so HomeActivity
                // starts alone and back does not return to this menu.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                break;
            case R.id.IvMywall:
                startActivity(new Intent(ResultActivity.this, MyViewDocumentActivity.class));
                break;
            case R.id.btnColg:
                // Started without extras; the question paper screen, by contrast, passes its
                // selected ids.
                startActivity(new Intent(ResultActivity.this, CollegeResultActivity.class));
                break;
            case R.id.btnUni:
                startActivity(new Intent(ResultActivity.this, UniversityResultActivity.class));
                break;
        }

    }
}
