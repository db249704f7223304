/*
 * Builds a toast from the given text and duration and shows it at once.
 */
package define.assisttouch;

import android.content.Context;
import android.widget.Toast;

public class ToastHelper {
    /** duration is Toast.LENGTH_SHORT or Toast.LENGTH_LONG. */
    public static void show(Context context, String text, int duration) {
        Toast.makeText(context, text, duration).show();
    }
}
