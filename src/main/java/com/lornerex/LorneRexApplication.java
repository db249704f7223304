/*
 * Keeps a process-wide handle to the application, set in onCreate, and the floating button's
 * background colour and icon-theme index. initConfig loads both from PreferenceHelper, with the
 * first palette colour and theme 0 as defaults. Each setter updates the field and writes the value
 * back, so the service and the pickers agree across restarts. Until initConfig runs, both getters
 * return 0.
 */
package com.lornerex;

import android.app.Application;

import com.longtaildogs.assisttouch.R;

import define.assisttouch.PreferenceHelper;

/** Holds the floating button's look: its background colour and icon theme, stored across restarts. */
public class LorneRexApplication extends Application {
    private static final String backgroundColorKey = "background_color";
    private static final String iconThemeKey = "icon_theme";
    /**
     * ARGB values with alpha 0xCC (204 of 255, about 80% opaque); the stored colour is the int
     * itself, not its position in this array.
     */
    private static final Integer[] backgroundColors = {0xCC000000, 0xCC1E88E5, 0xCCE53935, 0xCC43A047, 0xCCFB8C00};
    /** The floating button's icon for each theme. */
    public static final int[] iconThemes = {R.drawable.ic_theme_0, R.drawable.ic_theme_1, R.drawable.ic_theme_2, R.drawable.ic_theme_3};
    private static LorneRexApplication instance;

    private int backgroundColor;
    private int iconTheme;

    public static LorneRexApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // getInstance returns null until this line has run.
        instance = this;
    }

    public void initConfig() {
        PreferenceHelper preferences = PreferenceHelper.getInstance(this);
        this.backgroundColor = preferences.getInt(backgroundColorKey, backgroundColors[0]);
        this.iconTheme = preferences.getInt(iconThemeKey, 0);
    }

    public Integer[] getBackgroundColors() {
        return backgroundColors;
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public void setBackgroundColor(int color) {
        this.backgroundColor = color;
        PreferenceHelper.getInstance(this).putInt(backgroundColorKey, color);
    }

    public int getIconTheme() {
        return iconTheme;
    }

    public void setIconTheme(int index) {
        this.iconTheme = index;
        PreferenceHelper.getInstance(this).putInt(iconThemeKey, index);
    }
}
