/*
 * Keeps one platform progress dialog in a static field. showProgressDialog first dismisses the
 * current dialog, then creates and shows a non-cancelable one for the given context.
 * dismissProgressDialog closes it if it is showing and clears the field.
 */
package app.example.collagesoftware.customviews;

import android.content.Context;

/**
 * The one "please wait" dialog shown while a request runs.
 */
public class ProgressDialog {

    private static android.app.ProgressDialog progressDialog;

    public static void showProgressDialog(Context context, String message) {
        dismissProgressDialog();
        progressDialog = new android.app.ProgressDialog(context);
        progressDialog.setMessage(message);
        // Not cancelable, so Back and outside taps cannot close it; only dismissProgressDialog
        // does.
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    public static void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            try {
                progressDialog.dismiss();
            } catch (IllegalArgumentException e) {
                // its screen has already gone
            }
        }
        // The field is cleared even when nothing was showing, so a later call starts fresh.
        progressDialog = null;
    }
}
