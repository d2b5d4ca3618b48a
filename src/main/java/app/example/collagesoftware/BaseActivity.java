/*
 * Shared base for the app's screens. It hides the soft keyboard when a touch ends outside the
 * focused text field, and it picks slide animations based on whether the activity is new or being
 * restored. It also wraps the base context with CalligraphyContextWrapper for font handling.
 */
package app.example.collagesoftware;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class BaseActivity extends AppCompatActivity {



    /**
     * 1 after a fresh onCreate, and 2 once the first onStart has passed or the state was restored;
     * values above 1 make onStart play the right-slide transition.
     */
    private int onStartCount = 0;

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        View view = getCurrentFocus();
        // The event is dispatched first, and focus is read again afterwards, because the touch may
        // have moved focus.
        boolean ret = super.dispatchTouchEvent(event);
        if (view != null) {
            try {
                if (view instanceof EditText) {
                    view = getCurrentFocus();
                    int scrcoords[] = new int[2];
                    view.getLocationOnScreen(scrcoords);
                    // Converts the raw screen point into the view's parent coordinates. For
                    // example, a view at left 20 that sits at screen x 100, touched at raw x 90,
                    // gives 90 + 20 - 100 = 10, which is less than 20, so the touch counts as
                    // outside.
                    float x = event.getRawX() + view.getLeft() - scrcoords[0];
                    float y = event.getRawY() + view.getTop() - scrcoords[1];

                    // Hide the keyboard when a touch ends outside the focused text field
                    if (event.getAction() == MotionEvent.ACTION_UP
                            && (x < view.getLeft() || x >= view.getRight()
                            || y < view.getTop() || y > view.getBottom())) {

                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(getWindow()
                                .getCurrentFocus().getWindowToken(), 0);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        return ret;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        onStartCount = 1;
        if (savedInstanceState == null) // 1st time
        {
            this.overridePendingTransition(R.anim.anim_slide_in_left,
                    R.anim.anim_slide_out_left);

        } else // already created so reverse animation
        {
            onStartCount = 2;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // On the first onStart after a fresh create the count moves from 1 to 2 without an
        // animation, so only later starts (or a restored activity) use the right-slide transition.
        if (onStartCount > 1) {
            this.overridePendingTransition(R.anim.anim_slide_in_right,
                    R.anim.anim_slide_out_right);

        } else if (onStartCount == 1) {
            onStartCount++;
        }


    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
}
