/*
 * Static checks and store actions around permissions and the control center app. Write settings
 * count as held below Android 6.0 and otherwise follow Settings.System.canWrite. The installed
 * check goes through the application instance's package manager, so it needs the application to
 * have been created first.
 */
package define.assisttouch;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import com.lornerex.LorneRexApplication;

public class PermissionHelper {
    /** The control center app that the main screen promotes. */
    public static final String controlCenterPackage = "com.ios12style.notificationcenter";

    public static boolean hasWriteSettingsPermission(Context context) {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.System.canWrite(context);
    }

    /** Lock delay changes the screen-off timeout, a system setting, so it needs the write-settings permission. */
    public static boolean canUseLockDelay(Context context) {
        return hasWriteSettingsPermission(context);
    }

    public static void openControlCenterInstall(Activity activity) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://play.google.com/store/apps/details?id=" + controlCenterPackage)));
        ActivityTransitionHelper.applyTransition(activity);
    }

    public static boolean isControlCenterInstalled() {
        try {
            LorneRexApplication.getInstance().getPackageManager().getPackageInfo(controlCenterPackage, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static boolean isPermissionGranted(Context context, String permission) {
        // Checks the calling process during a binder call, and this app itself otherwise.
        return context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }
}
