/*
 * Shows a message, one status line each for the overlay and write-settings permissions, and Grant
 * and Cancel buttons in a padded column. Grant only hands control to the listener and leaves the
 * dialog up while the settings screens run. Cancel dismisses first and then tells the listener.
 * The owner calls refresh after each settings screen returns, and refresh closes the dialog once
 * both permissions are held.
 */
package com.lornerex.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lornerex.activity.MainActivity;
import com.longtaildogs.assisttouch.R;

import define.assisttouch.PermissionHelper;

/** Tells which of the two permissions the floating button needs are held; shown by its caller. */
public class DialogOpenSetting extends Dialog {
    /**
     * Both methods are called without a null check, so a listener must be set before either button
     * is tapped.
     */
    public interface OpenSettingListener {
        void onGrant();

        void onCancel();
    }

    private OpenSettingListener openSettingListener;
    private final TextView overlayState;
    private final TextView writeSettingsState;

    public DialogOpenSetting(Context context) {
        super(context);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setPadding(32, 32, 32, 32);
        TextView message = new TextView(context);
        message.setText(R.string.open_setting_message);
        content.addView(message);
        overlayState = new TextView(context);
        content.addView(overlayState);
        writeSettingsState = new TextView(context);
        content.addView(writeSettingsState);
        Button grant = new Button(context);
        grant.setText(R.string.grant);
        grant.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                openSettingListener.onGrant();
            }
        });
        content.addView(grant);
        Button cancel = new Button(context);
        cancel.setText(R.string.cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dismiss();
                openSettingListener.onCancel();
            }
        });
        content.addView(cancel);
        setContentView(content);
        // Running refresh here fills both status lines before the dialog is first shown.
        refresh();
    }

    public void setOpenSettingListener(OpenSettingListener listener) {
        this.openSettingListener = listener;
    }

    /** Reads both permissions again and closes the dialog once both are held. */
    public void refresh() {
        Context context = getContext();
        boolean overlay = MainActivity.hasOverlayPermission(context);
        boolean writeSettings = PermissionHelper.hasWriteSettingsPermission(context);
        // Each status resource takes one argument, the granted or not-granted word. With the
        // overlay held and write settings missing, the two lines read granted and not granted.
        overlayState.setText(context.getString(R.string.permission_overlay, context.getString(overlay ? R.string.granted : R.string.not_granted)));
        writeSettingsState.setText(context.getString(R.string.permission_write_settings, context.getString(writeSettings ? R.string.granted : R.string.not_granted)));
        if (overlay && writeSettings) {
            dismiss();
        }
    }
}
