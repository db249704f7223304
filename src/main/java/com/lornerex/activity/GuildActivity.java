/*
 * Fills the window with a centred white text guide on a translucent black background, so the
 * screen it was opened over stays visible beneath; a tap on the text finishes the activity.
 */
package com.lornerex.activity;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.longtaildogs.assisttouch.R;

/** A guide shown over the vendor's autostart screen; a tap closes it. */
public class GuildActivity extends Activity {
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView guide = new TextView(this);
        guide.setText(R.string.guide_autostart);
        guide.setTextColor(Color.WHITE);
        // Alpha 0xAA is about two-thirds opaque.
        guide.setBackgroundColor(0xAA000000);
        guide.setGravity(Gravity.CENTER);
        guide.setPadding(48, 48, 48, 48);
        guide.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });
        setContentView(guide);
    }
}
