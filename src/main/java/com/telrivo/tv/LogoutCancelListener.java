/*
 * Handles the negative button of the logout dialog by only dismissing the dialog, so the user
 * stays logged in.
 */
package com.telrivo.tv;

import android.content.DialogInterface;

class LogoutCancelListener implements DialogInterface.OnClickListener {
	final MyCenterLogoutListener listener;
	LogoutCancelListener(MyCenterLogoutListener listener) {
		this.listener = listener;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
