/*
 * Lists the application's palette as coloured rows in a vertical column and shows itself from the
 * constructor. A tap passes the row's palette index, not the colour, to the listener and then
 * dismisses. setOnThemeSelectListener must therefore be called right after construction, before
 * the user can tap.
 */
package com.lornerex.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lornerex.LorneRexApplication;
import com.lornerex.datamodel.ThemeSelectListener;

/** One choice per background colour of the app; the current colour is marked. */
public class ColorPickerDialog extends Dialog {
    private ThemeSelectListener themeSelectListener;

    public ColorPickerDialog(Context context, int theme, int currentColor) {
        super(context, theme);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        Integer[] colors = ((LorneRexApplication) context.getApplicationContext()).getBackgroundColors();
        for (int i = 0; i < colors.length; i++) {
            final int index = i;
            TextView choice = new TextView(context);
            choice.setBackgroundColor(colors[i]);
            choice.setTextColor(Color.WHITE);
            choice.setGravity(Gravity.CENTER);
            choice.setMinimumHeight(120);
            // Only an exact match with currentColor gets the check mark. With the default first
            // palette colour, row 0 is marked; a stored colour outside the palette marks no row.
            choice.setText(colors[i] == currentColor ? "\u2713" : "");
            choice.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    themeSelectListener.onThemeSelected(index);
                    dismiss();
                }
            });
            // Widths and heights here are raw pixels, not scaled by density.
            content.addView(choice, new LinearLayout.LayoutParams(480, LinearLayout.LayoutParams.WRAP_CONTENT));
        }
        setContentView(content);
        show();
    }

    public void setOnThemeSelectListener(ThemeSelectListener listener) {
        this.themeSelectListener = listener;
    }
}
