/*
 * Picks the first screen from stored state. onCreate reads USER_ID through Prefs. If it holds any
 * text, it starts HomeActivity and closes itself before any layout exists. Otherwise it inflates
 * the splash layout and makes this activity the listener of both buttons, and onClick maps each
 * button id to the activity it opens.
 */
package app.example.collagesoftware;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import app.example.collagesoftware.Constants.SharedPreferencesName;
import app.example.collagesoftware.utils.Prefs;

/**
 * The start: a signed-in user goes straight to Home; anyone else chooses Login or Sign up.
 */
public class SplashActivity extends BaseActivity implements View.OnClickListener, SharedPreferencesName {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing key and a stored empty value both fall back to the empty string, so both lead
        // to the buttons.
        if (!Prefs.with(this).getString(USER_ID, "").isEmpty()) {
            startActivity(new Intent(this, HomeActivity.class));
            // finish removes the splash from the back stack, so Back from Home does not return
            // here; the return skips setContentView.
            finish();
            return;
        }
        setContentView(R.layout.activity_splash);
        findViewById(R.id.btnLogin).setOnClickListener(this);
        findViewById(R.id.btnSignUp).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnLogin:
                startActivity(new Intent(this, LoginActivity.class));
                break;
            case R.id.btnSignUp:
                startActivity(new Intent(this, SignUpActivity.class));
                break;
        }
    }
}
