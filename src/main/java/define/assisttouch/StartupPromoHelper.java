/*
 * show builds and shows an alert whose positive button calls MainActivity.openRatePage and whose
 * negative button only closes. It returns early when the activity is finishing, so no dialog is
 * attached to a window on its way out.
 */
package define.assisttouch;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.lornerex.activity.MainActivity;
import com.longtaildogs.assisttouch.R;

/** Promotes the new app once the main screen is up. */
public class StartupPromoHelper {
    public static void show(final Activity activity) {
        if (activity.isFinishing()) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setMessage(R.string.promo_message)
                .setPositiveButton(R.string.try_now, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        MainActivity.openRatePage(activity);
                    }
                })
                .setNegativeButton(R.string.close, null)
                .show();
    }
}
