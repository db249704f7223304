/*
 * Builds an alert with the hint and an OK button that only closes it, and shows itself from the
 * constructor, so creating one is enough.
 */
package com.lornerex.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.longtaildogs.assisttouch.R;

/** Asks users of phones whose vendor kills background apps to allow autostart. */
public class BrandHintDialog extends AlertDialog {
    public BrandHintDialog(Context context) {
        super(context);
        setMessage(context.getString(R.string.brand_hint));
        setButton(BUTTON_POSITIVE, context.getString(R.string.ok), (DialogInterface.OnClickListener) null);
        show();
    }
}
