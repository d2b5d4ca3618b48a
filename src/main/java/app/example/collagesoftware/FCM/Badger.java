/*
 * Contract for setting a launcher badge count on a component and naming the launchers an
 * implementation supports.
 */
package app.example.collagesoftware.FCM;

import android.content.ComponentName;
import android.content.Context;

import java.util.List;

public interface Badger
{
    List<String> getSupportLaunchers();

    void executeBadge(Context context, ComponentName componentName, int badgeCount) throws ShortcutBadgeException;
}
