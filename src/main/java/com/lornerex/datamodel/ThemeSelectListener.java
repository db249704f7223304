/*
 * Callback the pickers use to report the index of the tapped choice.
 */
package com.lornerex.datamodel;

public interface ThemeSelectListener {
    void onThemeSelected(int index);
}
