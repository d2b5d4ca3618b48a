/*
 * Keeps one static wrapper around the app's private preferences file and builds it again only when
 * with() receives a different application context. Every read, write and clear goes through this
 * wrapper.
 */
package app.example.collagesoftware.utils;

import android.content.Context;
import android.content.SharedPreferences;

import app.example.collagesoftware.Constants.SharedPreferencesName;

/**
 * The app's own preferences file, where the signed-in user is kept.
 */
public class Prefs {

    private static Prefs singleton;
    private final Context context;
    private final SharedPreferences preferences;

    private Prefs(Context context) {
        this.context = context;
        preferences = context.getSharedPreferences(SharedPreferencesName.SHARED_PREFERENCES, Context.MODE_PRIVATE);
    }

    public static Prefs with(Context context) {
        Context application = context.getApplicationContext();
        // Holding the application context, never the activity passed in, keeps the static field
        // from pinning an activity in memory.
        if (singleton == null || singleton.context != application) {
            singleton = new Prefs(application);
        }
        return singleton;
    }

    /**
     * Forgets everything stored, as on logout.
     */
    public static void removeAll() {
        if (singleton != null) {
            // Clears only through an instance made by with(). Before any with() call it does
            // nothing.
            singleton.preferences.edit().clear().apply();
        }
    }

    public Prefs save(String key, String value) {
        // apply() writes in the background, and each save is a separate edit.
        preferences.edit().putString(key, value).apply();
        return this;
    }

    public String getString(String key, String defValue) {
        return preferences.getString(key, defValue);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return preferences.getBoolean(key, defValue);
    }
}
