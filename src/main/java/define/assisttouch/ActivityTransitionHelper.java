/*
 * Makes the pending activity change fade; call it right after startActivity.
 */
package define.assisttouch;

import android.app.Activity;

public class ActivityTransitionHelper {
    public static void applyTransition(Activity activity) {
        activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }
}
