/*
 * Handles the buttons of the key dialog shown by BillingTask mode 1: mode 0 copies the owner's key
 * text to the clipboard and confirms with a toast, and any other mode does nothing beyond the
 * dialog's own dismissal.
 */
package com.zenvitra.zenvitra;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.DialogInterface;
import android.widget.Toast;

import actions.DispatchRunnable;

public final class DialogClickListener implements DialogInterface.OnClickListener {
    public final int mode;
    public final BillingTask owner;

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (mode) {
            case 0: {
                // Depends on owner built by BillingTask mode 1, with payload a DispatchRunnable and
                // data the key string.
                ClipboardManager clipboard = (ClipboardManager) ((Products) ((DispatchRunnable) owner.payload).d).getSystemService("clipboard");
                // The clip label is empty; only the text, the owner's data, is placed on the
                // clipboard.
                ClipData clip = ClipData.newPlainText("", (String) owner.data);
                clipboard.setPrimaryClip(clip);
                // The toast uses the Activity in payload.c, while the clipboard service comes from
                // the Products in payload.d.
                Toast.makeText((Activity) ((DispatchRunnable) owner.payload).c, "Key copied to clipboard, Enjoy!", Toast.LENGTH_LONG).show();
                return;
            }
            default: {
                return;
            }
        }
    }

    public DialogClickListener(BillingTask owner, final int n) {
        this.mode = n;
        this.owner = owner;
    }
}
