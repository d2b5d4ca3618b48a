/*
 * Checks whether any installed broadcast receiver matches an intent, so a caller can test before
 * sending it.
 */
package app.example.collagesoftware.FCM;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import java.util.List;

public class BroadcastHelper
{
    public static boolean canResolveBroadcast(Context context, Intent intent)
    {
        PackageManager packageManager = context.getPackageManager();
        List<ResolveInfo> receivers = packageManager.queryBroadcastReceivers(intent, 0);
        // A null result and an empty list both count as no receiver, so either one makes the
        // method return false.
        return receivers != null && receivers.size() > 0;
    }
}
