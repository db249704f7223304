/*
 * Wraps the private SharedPreferences file named assisttouch with typed reads and writes.
 * getInstance builds a new wrapper on each call, but every wrapper reads the same file, so a value
 * put through one is seen through any other. Writes use apply and reach disk later.
 */
package define.assisttouch;

import android.content.Context;
import android.content.SharedPreferences;

/** The app's settings, all kept in one SharedPreferences file. */
public class PreferenceHelper {
    private final SharedPreferences preferences;

    private PreferenceHelper(Context context) {
        this.preferences = context.getSharedPreferences("assisttouch", Context.MODE_PRIVATE);
    }

    public static PreferenceHelper getInstance(Context context) {
        return new PreferenceHelper(context);
    }

    public int getInt(String key, int defaultValue) {
        return preferences.getInt(key, defaultValue);
    }

    public void putInt(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return preferences.getBoolean(key, defaultValue);
    }

    public void putBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }
}
