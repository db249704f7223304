package com.lornerex.activity;

import android.app.Activity;

/** The display settings screen: it shows its title from the manifest and, as yet, no settings. */
public class DisplaySettingActivity extends Activity {
}
