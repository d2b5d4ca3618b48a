/*
 * Holds app-wide login flags, an online status string, and the camera and storage permissions
 * requested together under one request code.
 */
package app.example.collagesoftware.Constants;

import android.Manifest;

public class AppConstants {

    /**
     * Public static and not final, so these flags are shared across the process and any code may
     * change them at runtime.
     */
    public static Boolean  IS_USER_LOGIN = true;
    public static Boolean IS_USER_SIGNUP = false;

    public static String ONLINE = "ONLINE";

    public static final int PERMISSION_REQUEST_CODE_CAMERA_READ_WRITE = 1500;
    public static String[] PERMISSION_CAMERA_READ_WRITE = {Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE
    };
}
