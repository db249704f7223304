/*
 * Stores two booleans in a private SharedPreferences file named lockscreen, apart from
 * PreferenceHelper's file; both read false until first set. Writes use apply, so a read right
 * after sees the new value while the disk write happens later.
 */
package define.assisttouch;

import android.content.Context;
import android.content.SharedPreferences;

/** The lock screen flags, kept in their own store. */
public class LockScreenPrefs {
    private static final String LOCKSCREEN_ENABLED = "lockscreen_enabled";
    private static final String LOCK_DELAY_ENABLED = "lock_delay_enabled";

    private static SharedPreferences preferences(Context context) {
        // Android caches the instance per file name, so looking it up on every call is cheap.
        return context.getSharedPreferences("lockscreen", Context.MODE_PRIVATE);
    }

    public static void setLockscreenEnabled(Context context, boolean enabled) {
        preferences(context).edit().putBoolean(LOCKSCREEN_ENABLED, enabled).apply();
    }

    public static boolean isLockscreenEnabled(Context context) {
        return preferences(context).getBoolean(LOCKSCREEN_ENABLED, false);
    }

    public static void setLockDelayEnabled(Context context, boolean enabled) {
        preferences(context).edit().putBoolean(LOCK_DELAY_ENABLED, enabled).apply();
    }

    public static boolean isLockDelayEnabled(Context context) {
        return preferences(context).getBoolean(LOCK_DELAY_ENABLED, false);
    }
}
