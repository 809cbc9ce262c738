/*
 * Opens a confirmation dialog when the logout view is clicked. The positive button logs out
 * through LogoutConfirmListener, and the negative button only closes the dialog.
 */
package com.telrivo.tv;

import android.app.AlertDialog;
import android.view.View;

class MyCenterLogoutListener implements View.OnClickListener {
	final MyCenterActivity activity;
	MyCenterLogoutListener(MyCenterActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setTitle("是否要退出登录 ?");
		builder.setMessage("退出登录后将不会获得每日尼玛币登录奖励");
		
		// This listener is passed so the button listener can reach the activity.
		builder.setPositiveButton("确定", new LogoutConfirmListener(this));
		builder.setNegativeButton("取消",  new LogoutCancelListener(this));
		
		AlertDialog dialog = builder.create();
		dialog.show();
	}
}
