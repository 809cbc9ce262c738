/*
 * Dialog button listener that only dismisses the dialog; onClick never uses the MainActivity it
 * holds.
 */
package com.telrivo.tv;

import android.content.DialogInterface;

class CancelClickListener implements DialogInterface.OnClickListener {
    final MainActivity activity;
    CancelClickListener(MainActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
