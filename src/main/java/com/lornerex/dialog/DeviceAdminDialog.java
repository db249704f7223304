/*
 * Shows itself on construction. Its one button calls uninstallApp on the context, so the context
 * must be a MainActivity, or the cast throws ClassCastException when the button is tapped.
 */
package com.lornerex.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.lornerex.activity.MainActivity;
import com.longtaildogs.assisttouch.R;

/** Tells that device admin is off, so the app can now be uninstalled. */
public class DeviceAdminDialog extends AlertDialog {
    public DeviceAdminDialog(final Context context, int theme) {
        super(context, theme);
        setMessage(context.getString(R.string.device_admin_off));
        // There is no cancel button; back still closes the dialog, since dialogs are cancelable by
        // default.
        setButton(BUTTON_POSITIVE, context.getString(R.string.uninstall), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                ((MainActivity) context).uninstallApp();
            }
        });
        show();
    }
}
