/*
 * install asks for the given permission when it is missing on Android 6.0 and later. Then, without
 * waiting for the answer, it opens the other app when that app has a launch intent, and its store
 * page otherwise, with a fade either way.
 */
package define.assisttouch;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;

/** Hands over to the control center app so that it can set itself up for this app. */
public class ControlCenterInstaller {
    private static final int permissionRequestCode = 4321;
    private final Activity activity;

    public ControlCenterInstaller(Activity activity) {
        this.activity = activity;
    }

    public void install(String permission) {
        if (!PermissionHelper.isPermissionGranted(activity, permission) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // The answer arrives later in the activity's onRequestPermissionsResult with code
            // 4321.
            activity.requestPermissions(new String[]{permission}, permissionRequestCode);
        }
        Intent launchIntent = activity.getPackageManager().getLaunchIntentForPackage(PermissionHelper.controlCenterPackage);
        if (launchIntent != null) {
            activity.startActivity(launchIntent);
            ActivityTransitionHelper.applyTransition(activity);
        } else {
            PermissionHelper.openControlCenterInstall(activity);
        }
    }
}
