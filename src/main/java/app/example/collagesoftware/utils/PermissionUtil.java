/*
 * Turns the grant results of a permission request into a single yes or no.
 */
package app.example.collagesoftware.utils;

import android.content.pm.PackageManager;

public class PermissionUtil {

    /**
     * True when every requested permission was granted.
     */
    public static boolean verifyPermissions(int[] grantResults) {
        // An empty array, as Android delivers when the request was interrupted, counts as refused.
        if (grantResults.length < 1) {
            return false;
        }
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }
}
