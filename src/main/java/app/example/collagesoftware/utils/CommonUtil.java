/*
 * Static helpers the screens share: an input filter that refuses whitespace, toasts and dialogs, a
 * Retrofit error popup, a word capitaliser, an email check that marks its field, dial and
 * app-settings intents, the camera and storage permission request, and a method that writes the
 * signed-in user's fields through Prefs. No helper keeps state between calls. The class implements
 * SharedPreferencesName so that its preference keys can be used without qualification.
 */
package app.example.collagesoftware.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.text.Html;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.Patterns;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import app.example.collagesoftware.Constants.AppConstants;
import app.example.collagesoftware.Constants.SharedPreferencesName;
import app.example.collagesoftware.R;
import app.example.collagesoftware.callback.RetryOption;

import retrofit.RetrofitError;

/**
 * Helpers the screens share: popups, toasts, form checks and the stored user.
 */
public class CommonUtil implements SharedPreferencesName {

    /**
     * Keeps spaces out of emails, phone numbers and passwords.
     */
    public static final InputFilter filter = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // Only the inserted range start..end is scanned. Returning an empty string drops the
            // whole insertion when any character in it is whitespace, so pasting "a b" inserts
            // nothing. Returning null keeps the input as typed.
            for (int i = start; i < end; i++) {
                if (Character.isWhitespace(source.charAt(i))) {
                    return "";
                }
            }
            return null;
        }
    };

    public static void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    /** Starts a view intent, or says so in a toast when no app on the device can open it. */
    public static void startViewer(Context context, Intent intent) {
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context, R.string.no_app_to_open_file, Toast.LENGTH_SHORT).show();
        }
    }

    public static void showSingleButtonPopup(Context context, String message) {
        // A null listener on OK means the button only closes the dialog.
        new AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }

    /**
     * A request that never got an answer: no network or no server. Anything else is shown as the
     * general error.
     */
    public static void showRetrofitError(Context context, RetrofitError error) {
        // In Retrofit, NETWORK is the kind given when the request failed in transport, before any
        // HTTP answer came back. HTTP status, conversion and unexpected errors all fall to the
        // general message.
        if (error.getKind() == RetrofitError.Kind.NETWORK) {
            showSingleButtonPopup(context, context.getString(R.string.server_not_reachable));
        } else {
            showSingleButtonPopup(context, context.getString(R.string.error_msg));
        }
    }

    /**
     * Offers to ask again; Retry calls the screen's own retry() when it has one.
     */
    public static void retryDailog(final Activity activity) {
        // The dialog is not cancellable, so the user must choose Cancel or Retry. Cancel only
        // closes it.
        new AlertDialog.Builder(activity)
                .setMessage(R.string.server_not_reachable)
                .setCancelable(false)
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.retry, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // If the activity does not implement RetryOption, Retry only closes the
                        // dialog.
                        if (activity instanceof RetryOption) {
                            ((RetryOption) activity).retry();
                        }
                    }
                })
                .show();
    }

    public static Spanned getHtmlText(String text) {
        // The single-argument fromHtml parses the tags into spans on the returned text.
        return Html.fromHtml(text);
    }

    public static String toCamelCase(String text) {
        // Upper-cases the first character and each character after whitespace, and lower-cases the
        // rest: "aNITA sHARMA" becomes "Anita Sharma". An empty string returns empty, and a null
        // text throws on length().
        StringBuilder builder = new StringBuilder(text.length());
        boolean wordStart = true;
        for (char c : text.toCharArray()) {
            builder.append(wordStart ? Character.toUpperCase(c) : Character.toLowerCase(c));
            // The next character starts a word only if this one is whitespace, so "x-RAY" becomes
            // "X-ray".
            wordStart = Character.isWhitespace(c);
        }
        return builder.toString();
    }

    public static boolean validateEmail(Context context, EditText etEmail) {
        // Trimming first makes an entry of only spaces count as empty, and surrounding spaces
        // cannot fail the pattern.
        String email = etEmail.getText().toString().trim();
        if (email.isEmpty()) {
            // The error is shown on the field itself before returning false, so a single call both
            // checks the email and reports the problem.
            etEmail.setError(context.getString(R.string.please_enter_email));
            return false;
        }
        if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            etEmail.setError(context.getString(R.string.please_enter_valid_email));
            return false;
        }
        return true;
    }

    public static void phoneCall(Context context, String phone) {
        // ACTION_DIAL only opens the dialler with the number filled in, and the user still places
        // the call.
        context.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
    }

    /**
     * Asks for the camera and storage permissions; when the user refused before, explains why
     * first.
     */
    public static void requestMarshMallowPermission(final Activity activity, View layout) {
        // The rationale check looks only at the camera permission. It is true when the user
        // refused that permission before without choosing not to be asked again.
        if (ActivityCompat.shouldShowRequestPermissionRationale(activity, android.Manifest.permission.CAMERA)) {
            // The indefinite Snackbar stays on screen until OK is tapped, and only then is the
            // request made.
            Snackbar.make(layout, R.string.camera_read_write_permission_msg, Snackbar.LENGTH_INDEFINITE)
                    .setAction(android.R.string.ok, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            ActivityCompat.requestPermissions(activity, AppConstants.PERMISSION_CAMERA_READ_WRITE,
                                    AppConstants.PERMISSION_REQUEST_CODE_CAMERA_READ_WRITE);
                        }
                    }).show();
        } else {
            // The outcome arrives in the activity's onRequestPermissionsResult under this request
            // code, where PermissionUtil.verifyPermissions can test the grant results.
            ActivityCompat.requestPermissions(activity, AppConstants.PERMISSION_CAMERA_READ_WRITE,
                    AppConstants.PERMISSION_REQUEST_CODE_CAMERA_READ_WRITE);
        }
    }

    public static void startInstalledAppDetailsActivity(Activity activity) {
        // Opens the system settings page for this app, where permissions the user refused for good
        // can still be granted.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.parse("package:" + activity.getPackageName()));
        activity.startActivity(intent);
    }

    /**
     * Stores the signed-in user, as the login and profile answers give it.
     */
    public static void saveUserData(Context context, String userId, String profilePic, String firstName, String lastName,
                                    String userName, String email, String mobile, String userTypeId, String schoolId,
                                    String classId, String departmentId, String divisionId, String subjectId,
                                    String schoolName, String prnNo, String zipcode, String rollNo, String studBatchNo,
                                    String studEligibilityNo, String studShiftNo) {
        // Each save applies its own edit, so the fields are written one by one. A null argument
        // removes that key, so a later getString returns the default instead.
        Prefs.with(context)
                .save(USER_ID, userId)
                .save(USER_IMAGE, profilePic)
                .save(FIRST_NAME, firstName)
                .save(LAST_NAME, lastName)
                .save(USER_NAME, userName)
                .save(EMAIL, email)
                .save(MOBILE, mobile)
                .save(User_Type_Id, userTypeId)
                .save(School_Id, schoolId)
                .save(Class_Id, classId)
                .save(Department_Id, departmentId)
                .save(Division_Id, divisionId)
                .save(Subject_Id, subjectId)
                .save(SCHOOL_NAME, schoolName)
                .save(PRN_NO, prnNo)
                .save(ZIPCODE, zipcode)
                .save(ROLL_NO, rollNo)
                .save(STUD_BATCH_NO, studBatchNo)
                .save(STUD_ELIGIBLITY_NO, studEligibilityNo)
                .save(STUD_SHIFT_NO, studShiftNo);
    }
}
