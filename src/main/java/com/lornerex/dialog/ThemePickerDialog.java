/*
 * Lays out one padded icon per entry of LorneRexApplication.iconThemes in a single horizontal row,
 * which is LinearLayout's default orientation, and shows itself from the constructor. A tap
 * reports the entry's index and dismisses. That index is what setIconTheme stores and what
 * LorneRexService looks up in iconThemes, so index 3 gives ic_theme_3. Unlike the colour picker,
 * this dialog does not mark the current theme.
 */
package com.lornerex.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lornerex.LorneRexApplication;
import com.lornerex.datamodel.ThemeSelectListener;

/** One choice per icon theme of the floating button. */
public class ThemePickerDialog extends Dialog {
    private ThemeSelectListener themeSelectListener;

    public ThemePickerDialog(Context context, int theme) {
        super(context, theme);
        LinearLayout content = new LinearLayout(context);
        for (int i = 0; i < LorneRexApplication.iconThemes.length; i++) {
            final int index = i;
            ImageView choice = new ImageView(context);
            choice.setImageResource(LorneRexApplication.iconThemes[i]);
            choice.setBackgroundColor(Color.DKGRAY);
            choice.setPadding(16, 16, 16, 16);
            choice.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    themeSelectListener.onThemeSelected(index);
                    dismiss();
                }
            });
            content.addView(choice);
        }
        setContentView(content);
        show();
    }

    public void setOnThemeSelectListener(ThemeSelectListener listener) {
        this.themeSelectListener = listener;
    }
}
