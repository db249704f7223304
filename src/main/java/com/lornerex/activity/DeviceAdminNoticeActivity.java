/*
 * Builds its screen in code, with the notice and Accept and Decline buttons in a padded vertical
 * column. Accept sets the isAccept flag in PreferenceHelper, starts the system screen that asks to
 * activate LorneRexDeviceAdminReceiver, and finishes. Decline only finishes and leaves the flag
 * unset, so the main screen opens this notice again on its next launch.
 */
package com.lornerex.activity;

import android.app.Activity;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lornerex.service.LorneRexDeviceAdminReceiver;
import com.longtaildogs.assisttouch.R;

import define.assisttouch.PreferenceHelper;

/** Says why the app uses device admin; Accept stores the choice and asks Android to activate it. */
public class DeviceAdminNoticeActivity extends Activity {
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout content = new LinearLayout(this);
        content.setOrientation(LinearLayout.VERTICAL);
        // Padding is in raw pixels, not scaled by density.
        content.setPadding(48, 48, 48, 48);
        TextView notice = new TextView(this);
        notice.setText(R.string.device_admin_notice);
        content.addView(notice);
        Button accept = new Button(this);
        accept.setText(R.string.accept);
        accept.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The flag is stored before the system screen opens, so it stays set even if
                // activation is refused there.
                PreferenceHelper.getInstance(DeviceAdminNoticeActivity.this).putBoolean("isAccept", true);
                Intent intent = new Intent(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN);
                intent.putExtra(DevicePolicyManager.EXTRA_DEVICE_ADMIN, new ComponentName(DeviceAdminNoticeActivity.this, LorneRexDeviceAdminReceiver.class));
                startActivity(intent);
                finish();
            }
        });
        content.addView(accept);
        Button decline = new Button(this);
        decline.setText(R.string.decline);
        decline.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });
        content.addView(decline);
        setContentView(content);
    }
}
