package com.lornerex.activity;

import android.app.Activity;

/** The panel settings screen: it shows its title from the manifest and, as yet, no settings. */
public class PanelSettingActivity extends Activity {
}
