package app.example.collagesoftware;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.function.BooleanSupplier;

/**
 * Drives the real screens the way a user does, and waits for the web service's answers.
 */
final class Screens {

    private Screens() {
    }

    /** Runs the main looper until the condition holds; the answers arrive on it from other threads. */
    static void waitFor(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Every request shows the "please wait" dialog until its answer has been handled. */
    static void waitForAnswer() {
        waitFor(() -> {
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                if (dialog instanceof android.app.ProgressDialog && dialog.isShowing()) {
                    return false;
                }
            }
            return true;
        });
    }

    static <T extends Activity> T open(Class<T> type) {
        return open(type, new Intent());
    }

    static <T extends Activity> T open(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        waitForAnswer();
        return activity;
    }

    /** Opens the screen that the given one started last, as Android would. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T next(Activity from, Class<T> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen was started", intent);
        if (!expected.getName().equals(intent.getComponent().getClassName())) {
            fail("started " + intent.getComponent().getClassName() + ", not " + expected.getName());
        }
        T activity = Robolectric.buildActivity(expected, intent).setup().get();
        waitForAnswer();
        return activity;
    }

    /**
     * Opens each list screen while its request fails, with every extra the list screens read, and
     * types into its search box: the list stays empty and the screen stays up.
     */
    @SuppressWarnings("unchecked")
    static void searchBeforeTheListComes(Class<?>... screens) {
        Intent extras = new Intent();
        for (String key : new String[]{"department_id", "class_id", "division_id", "subject_id", "subject_name",
                "Subject_id", "Subject_name", "syllabus_id", "year_id", "Event_id"}) {
            extras.putExtra(key, "1");
        }
        for (Class<?> screen : screens) {
            Activity list = open((Class<Activity>) screen, extras);
            type(list, R.id.etSearch, "a");
            RecyclerView.Adapter<?> adapter = ((RecyclerView) list.findViewById(R.id.mViewRecyclerView)).getAdapter();
            assertEquals(screen.getSimpleName(), 0, adapter == null ? 0 : adapter.getItemCount());
        }
    }

    static String string(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        assertNotNull(view);
        view.performClick();
        waitForAnswer();
    }

    static CharSequence error(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getError();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The message of the popup shown last, or null when none shows. */
    static String popup() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog == null || !dialog.isShowing()) {
            return null;
        }
        TextView message = dialog.findViewById(android.R.id.message);
        return message == null ? null : message.getText().toString();
    }

    /** Logs in through the start screen and the login form; returns Home. */
    static HomeActivity logIn(String email, String password) {
        SplashActivity splash = open(SplashActivity.class);
        click(splash, R.id.btnLogin);
        LoginActivity login = next(splash, LoginActivity.class);
        type(login, R.id.etUserName, email);
        type(login, R.id.etPassword, password);
        click(login, R.id.btnUserLogin);
        return next(login, HomeActivity.class);
    }
}
