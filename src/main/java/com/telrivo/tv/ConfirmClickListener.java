/*
 * Dialog button listener that dismisses the dialog first and then asks MainActivity to exit the
 * app.
 */
package com.telrivo.tv;

import android.content.DialogInterface;

class ConfirmClickListener implements DialogInterface.OnClickListener {
    final MainActivity activity;
    ConfirmClickListener(MainActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.exitApp();
    }
}
