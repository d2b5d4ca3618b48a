package app.example.collagesoftware.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

import app.example.collagesoftware.R;

/**
 * Tells whether the device has a network connection.
 */
public class InternetConnectionStatus {

    private final Context context;

    private InternetConnectionStatus(Context context) {
        this.context = context;
    }

    public static InternetConnectionStatus getInstance(Context context) {
        return new InternetConnectionStatus(context);
    }

    /**
     * Connected or not; when not, says so in a toast.
     */
    public boolean isOnline() {
        boolean online = isOnlineWithoutMSG();
        if (!online) {
            Toast.makeText(context, R.string.no_internet, Toast.LENGTH_SHORT).show();
        }
        return online;
    }

    /**
     * Connected or not, silently; the screens use it to choose between the server and the offline
     * copy.
     */
    public boolean isOnlineNo() {
        return isOnlineWithoutMSG();
    }

    public boolean isOnlineWithoutMSG() {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
