/*
 * Shows itself on construction with two buttons. Try again calls requestPermissions on the
 * context, which must therefore be a MainActivity, and Close only closes. The test expects Try
 * again to reopen the write-settings and overlay screens.
 */
package com.lornerex.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.lornerex.activity.MainActivity;
import com.longtaildogs.assisttouch.R;

/** Shown when the permissions are still missing after the settings screens return. */
public class OverlayPermissionDialog extends AlertDialog {
    public OverlayPermissionDialog(final Context context, int theme) {
        super(context, theme);
        setMessage(context.getString(R.string.overlay_permission_needed));
        setButton(BUTTON_POSITIVE, context.getString(R.string.try_again), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                ((MainActivity) context).requestPermissions();
            }
        });
        // A null listener makes Close just dismiss the dialog.
        setButton(BUTTON_NEGATIVE, context.getString(R.string.close), (DialogInterface.OnClickListener) null);
        show();
    }
}
