/*
 * Holds only the key under which the lock screen switch state is stored.
 */
package com.lornerex.activity;

import android.app.Activity;

/** The lock screen settings; only its preference key is used yet. */
public class ChargeScreenSettingActivity extends Activity {
    public static String lockscreenSwitchKey = "lockscreen_switch";
}
