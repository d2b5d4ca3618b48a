/*
 * Robolectric tests that drive sign-up, login, forgotten password and logout against a
 * CollegeBackend reset before each test, using the static helpers of Screens. The assertions read
 * what the app leaves behind: field errors, popups, started activities, dialogs, the Prefs file,
 * and the backend's store and message log.
 */
package app.example.collagesoftware;

import static app.example.collagesoftware.Screens.click;
import static app.example.collagesoftware.Screens.error;
import static app.example.collagesoftware.Screens.logIn;
import static app.example.collagesoftware.Screens.next;
import static app.example.collagesoftware.Screens.open;
import static app.example.collagesoftware.Screens.popup;
import static app.example.collagesoftware.Screens.string;
import static app.example.collagesoftware.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.widget.CheckBox;
import android.widget.EditText;

import com.google.firebase.iid.FirebaseInstanceId;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.example.collagesoftware.Student.StudentAssignmentListActivity;
import app.example.collagesoftware.Student.StudentAttendance;
import app.example.collagesoftware.Student.StudentNotesListActivity;
import app.example.collagesoftware.Student.StudentNoticeViewActivity;
import app.example.collagesoftware.Student.StudentViewEventActivity;
import app.example.collagesoftware.utils.Prefs;
import backend.CollegeBackend;

/**
 * The Robolectric runner lets the activities start on the JVM without a device.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    private CollegeBackend backend;

    @Before
    public void setUp() {
        // Runs before each test, so every test starts from the backend state reset() sets.
        backend = CollegeBackend.start();
        backend.reset();
    }

    private String lastOtp() {
        // Reads the newest backend log entry and takes the digits after "OTP is ". The test fails
        // if that entry holds no code, so this must be called right after the step that sends the
        // code.
        Matcher otp = Pattern.compile("OTP is (\\d+)").matcher(backend.log.get(backend.log.size() - 1));
        assertTrue(otp.find());
        return otp.group(1);
    }

    @Test
    public void registerThenLogIn() {
        SplashActivity splash = open(SplashActivity.class);
        click(splash, R.id.btnSignUp);
        SignUpActivity signUp = next(splash, SignUpActivity.class);
        type(signUp, R.id.etEmail, "meera@example.com");
        type(signUp, R.id.etPhoneNumber, "9876512345");
        click(signUp, R.id.btnNext);

        OTPVerificationActivity otp = next(signUp, OTPVerificationActivity.class);
        // The code is not known in advance, so it is read back from the backend log.
        type(otp, R.id.etOTP, lastOtp());
        click(otp, R.id.btnVerify);

        PasswordActivity password = next(otp, PasswordActivity.class);
        type(password, R.id.etPassword, "secret77");
        type(password, R.id.etConfirmPassword, "secret77");
        click(password, R.id.btnJoin);
        next(password, LoginActivity.class);

        logIn("meera@example.com", "secret77");
        // A newly registered account stores type "4", the same value the student account stores
        // below. The teacher account stores "3".
        assertEquals("4", Prefs.with(splash).getString("getUser_type_id", ""));
    }

    @Test
    public void registrationFormsCheckTheirFields() {
        SignUpActivity signUp = open(SignUpActivity.class);
        type(signUp, R.id.etEmail, "meera@example.com");
        // A five-digit number is too short, so the form stops at the phone field with that error.
        type(signUp, R.id.etPhoneNumber, "98765");
        click(signUp, R.id.btnNext);
        assertEquals(string(R.string.please_enter_valid_mobile_number), error(signUp, R.id.etPhoneNumber).toString());

        type(signUp, R.id.etPhoneNumber, "9876512345");
        click(signUp, R.id.btnNext);
        OTPVerificationActivity otp = next(signUp, OTPVerificationActivity.class);
        // Types a code that is sure to differ from the one sent: "111111" if the sent code is
        // "000000", otherwise "000000".
        type(otp, R.id.etOTP, "000000".equals(lastOtp()) ? "111111" : "000000");
        click(otp, R.id.btnVerify);
        // A wrong code must leave the account unverified and show a non-empty popup.
        assertEquals(backend.store.userByEmail("meera@example.com").otpVerified, false);
        assertTrue(popup() != null && !popup().isEmpty());

        // The password screen is opened directly with the email extra, so its checks run without
        // going through OTP.
        PasswordActivity password = open(PasswordActivity.class, new Intent().putExtra("email", "meera@example.com"));
        // Two characters fail the length rule, and the error lands on the password field.
        type(password, R.id.etPassword, "ab");
        type(password, R.id.etConfirmPassword, "ab");
        click(password, R.id.btnJoin);
        assertEquals(string(R.string.must_be_greater_than_5_character), error(password, R.id.etPassword).toString());
        type(password, R.id.etPassword, "secret77");
        // Both lengths pass here, so the mismatch error lands on the confirm field.
        type(password, R.id.etConfirmPassword, "secret78");
        click(password, R.id.btnJoin);
        assertEquals(string(R.string.password_mismatch), error(password, R.id.etConfirmPassword).toString());
    }

    @Test
    public void teacherAndStudentLandOnTheirOwnScreens() {
        HomeActivity home = logIn("anita.sharma@example.com", "teacher123");
        assertEquals("81", Prefs.with(home).getString("USER_ID", ""));
        assertEquals("11", Prefs.with(home).getString("school_id", ""));
        assertEquals("3", Prefs.with(home).getString("getUser_type_id", ""));
        // Each tiles[i] must open teacher[i] for the teacher and student[i] for the student: the
        // home tiles are the same, but the screens they open depend on the user type.
        int[] tiles = {R.id.llattendance, R.id.llNotes, R.id.llassignmentLayout, R.id.llinoticeboard, R.id.llevent};
        Class<?>[] teacher = {AttendanceActivity.class, NotesActivity.class, AssignmentActivity.class, NoticeboardActivity.class, EventActivity.class};
        Class<?>[] student = {StudentAttendance.class, StudentNotesListActivity.class, StudentAssignmentListActivity.class,
                StudentNoticeViewActivity.class, StudentViewEventActivity.class};
        for (int i = 0; i < tiles.length; i++) {
            home.findViewById(tiles[i]).performClick();
            // getNextStartedActivity removes the intent it returns, so each pass of the loop sees
            // only the start caused by its own tile.
            assertEquals(teacher[i].getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        }
        home.findViewById(R.id.ivNavButton).performClick();
        DrawerLayout drawer = home.findViewById(R.id.mDrawerLayout);
        // The drawer animates, so the main looper is advanced 50 ms at a time and computeScroll
        // moves the drawer until it reports open at START.
        Screens.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            drawer.computeScroll();
            return drawer.isDrawerOpen(Gravity.START);
        });

        // Clears the teacher's stored user before the student logs in to the same app.
        Prefs.removeAll();
        home = logIn("ravi@example.com", "student123");
        assertEquals("4", Prefs.with(home).getString("getUser_type_id", ""));
        for (int i = 0; i < tiles.length; i++) {
            home.findViewById(tiles[i]).performClick();
            assertEquals(student[i].getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void loginShowsWhatIsWrongAndRemembersTheForm() {
        LoginActivity login = open(LoginActivity.class);
        type(login, R.id.etUserName, "anita.sharma@example.com");
        // An empty password must produce the please-enter-password error on the password field.
        type(login, R.id.etPassword, "");
        click(login, R.id.btnUserLogin);
        assertEquals(string(R.string.please_enter_password), error(login, R.id.etPassword).toString());

        type(login, R.id.etPassword, "wrong-one");
        ((CheckBox) login.findViewById(R.id.saveLoginCheckBox)).setChecked(true);
        // Save-login is ticked before a failed attempt. The new screen below must still fill in
        // the username.
        click(login, R.id.btnUserLogin);
        // The refusal is shown both as a popup and as the password field's error, with the same
        // text, and no other screen starts.
        assertEquals(popup(), error(login, R.id.etPassword).toString());
        assertNull(shadowOf(login).getNextStartedActivity());

        // A fresh login screen restores the remembered username but leaves the password empty.
        LoginActivity again = open(LoginActivity.class);
        assertEquals("anita.sharma@example.com", ((EditText) again.findViewById(R.id.etUserName)).getText().toString());
        assertEquals("", ((EditText) again.findViewById(R.id.etPassword)).getText().toString());
    }

    @Test
    public void forgottenPasswordAnswersByEmail() {
        LoginActivity login = open(LoginActivity.class);
        click(login, R.id.tvForgotPassword);
        // The forgot-password link opens a dialog with its own email field and submit button.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.etEmail)).setText("nobody@example.com");
        dialog.findViewById(R.id.btnSubmit).performClick();
        Screens.waitForAnswer();
        // An unknown address leaves the dialog open. Its popup text is kept so it can be compared
        // with the success message.
        assertTrue(dialog.isShowing());
        String unknown = popup();

        ((EditText) dialog.findViewById(R.id.etEmail)).setText("ravi@example.com");
        dialog.findViewById(R.id.btnSubmit).performClick();
        Screens.waitForAnswer();
        // A known address closes the dialog and shows a different popup, and the backend's newest
        // log entry is a mail to that address.
        assertTrue(!dialog.isShowing() && !popup().equals(unknown));
        assertTrue(backend.log.get(backend.log.size() - 1).startsWith("mail to ravi@example.com"));
    }

    @Test
    public void logoutForgetsTheUserAndBackClosesTheApp() {
        HomeActivity home = logIn("ravi@example.com", "student123");
        // Login must have stored this device's Firebase token with the backend under the user.
        String token = FirebaseInstanceId.getInstance().getToken();
        assertNotNull(token);
        assertEquals(token, backend.store.userByEmail("ravi@example.com").device_token);
        RecyclerView drawer = home.findViewById(R.id.RecyclerView);
        // The test logs out with the drawer item at position 4, then the confirmation dialog's
        // positive button.
        drawer.findViewHolderForAdapterPosition(4).itemView.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnPositive).performClick();
        // The token is cleared on the server without blocking, so the test waits for it to become
        // null. It then expects the stored user id to be empty and the splash screen to start.
        Screens.waitFor(() -> backend.store.userByEmail("ravi@example.com").device_token == null);
        assertEquals("", Prefs.with(home).getString("USER_ID", ""));
        next(home, SplashActivity.class);

        home = logIn("ravi@example.com", "student123");
        // Back on the home screen asks for confirmation, and confirming must finish the activity.
        home.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnPositive).performClick();
        assertTrue(home.isFinishing());
    }
}
