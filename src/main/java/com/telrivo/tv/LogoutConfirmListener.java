/*
 * Handles the positive button of the logout dialog. It deletes the stored user, broadcasts a
 * cancel-login intent, dismisses the dialog and finishes MyCenterActivity.
 */
package com.telrivo.tv;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.Toast;

import com.telrivo.db.UserDao;

class LogoutConfirmListener implements DialogInterface.OnClickListener {
	final MyCenterLogoutListener logoutListener;
	LogoutConfirmListener(MyCenterLogoutListener logoutListener) {
		this.logoutListener = logoutListener;
	}

	@Override
	public void onClick(DialogInterface dialog, int which){
		boolean deleted = UserDao.deleteUser();
		// The in-memory user and the toast change only when the deletion succeeds. The broadcast
		// and finish happen either way.
		if (deleted) {
			ApplicationContext.user = null;
			Toast.makeText(logoutListener.activity, "注销成功!", Toast.LENGTH_SHORT).show();
		}
		Intent intent = new Intent(MyCenterActivity.CANCEL_LOGIN_FILTER);
		logoutListener.activity.sendBroadcast(intent);
		dialog.dismiss();
		logoutListener.activity.finish();
	}

}
