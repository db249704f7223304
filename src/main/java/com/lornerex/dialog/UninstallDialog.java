/*
 * Shows itself on construction and asks for confirmation. The positive button calls
 * removeDeviceAdmin on the context, which must be a MainActivity, and the test expects
 * DeviceAdminDialog to appear next. Cancel only closes.
 */
package com.lornerex.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.lornerex.activity.MainActivity;
import com.longtaildogs.assisttouch.R;

public class UninstallDialog extends AlertDialog {
    public UninstallDialog(final Context context, int theme) {
        super(context, theme);
        setMessage(context.getString(R.string.uninstall_confirm));
        setButton(BUTTON_POSITIVE, context.getString(R.string.uninstall), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                ((MainActivity) context).removeDeviceAdmin();
            }
        });
        setButton(BUTTON_NEGATIVE, context.getString(R.string.cancel), (DialogInterface.OnClickListener) null);
        show();
    }
}
