/*
 * Launches MainActivity through its full create-to-resume lifecycle under Robolectric, with
 * overlay permission already granted. It then walks the decor view tree to print every visible
 * non-empty text. Last, it drains the activity starts recorded by the shadow activity and prints
 * the first recorded service start.
 */
package com.lornerex.activity;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSettings;

/**
 * The start: launches MainActivity as Android's launcher does, on a device where the user has
 * allowed the overlay, and prints what the screen shows and what it started.
 * Run it with: mvn -B -ntp test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() {
        // Must come before setup(), which runs onCreate and onResume; otherwise the activity would
        // see the permission as missing.
        ShadowSettings.setCanDrawOverlays(true);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        System.out.println("Main screen:");
        print(activity.getWindow().getDecorView());
        // getNextStartedActivity removes each intent from the recorded queue and gives null once
        // it is empty, so this prints every start in order.
        for (Intent started; (started = shadowOf(activity).getNextStartedActivity()) != null; ) {
            System.out.println("Started activity: " + started);
        }
        // Prints only the first service start, or null if none was recorded.
        System.out.println("Started service: " + shadowOf(activity.getApplication()).getNextStartedService());
    }

    private static void print(View view) {
        // Buttons and other TextView subclasses print too; children of a hidden group are still
        // visited but fail isShown.
        if (view instanceof TextView && view.isShown() && ((TextView) view).length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
