/*
 * Runs the TV home screen from the remote. Left and right cycle a selected index over three tabs,
 * and center or enter opens the matching section; the personal center needs a signed-in user. At
 * creation the screen checks connectivity, starts a task to restore the stored user, and registers
 * receivers for screen on/off and for login and logout broadcasts, which onDestroy unregisters.
 * Back asks for confirmation before exiting.
 */
package com.telrivo.tv;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telrivo.db.UserDao;
import com.telrivo.entity.UserInfo;
import com.telrivo.image.ImageLoader2;
import com.telrivo.image.StorageUtils;
import com.umeng.analytics.MobclickAgent;

public class MainActivity extends Activity {

	/**
	 * Tab index: 0 opens movies, 1 popular and 2 the personal center. Right steps 0 to 1 to 2 and
	 * back to 0, and left goes the other way.
	 */
	private int selectedTab = 0;

	private LinearLayout popularTab;

	private LinearLayout movieTab;

	private LinearLayout peopleTab;

	/**
	 * Set only when a key is handled. With a held key repeating every 50 ms, presses at 0 and 200
	 * ms are handled and those at 50, 100 and 150 ms pass straight to super.
	 */
	private long lastKeyTime;

	TextView userNameView;

	ImageView userAvatarView;

	BroadcastReceiver loginReceiver = new LoginReceiver(this);

	private BroadcastReceiver screenReceiver = new ReceiverScreen(this);

	/**
	 * Ignores null. Otherwise it passes ImageLoader2 the face URL, a cache file name derived from
	 * that URL, and the people_big_icon resource.
	 */
	final void showUser(UserInfo userInfo) {
		if (userInfo != null) {
			ApplicationContext.user = userInfo;
			String filePath = StorageUtils.toCacheFileName(ApplicationContext.user.getFaceUrl());
			ImageLoader2.getInstance().loadBitmap(userAvatarView, ApplicationContext.user.getFaceUrl(), filePath,
					R.drawable.people_big_icon, 0);
			userNameView.setText(userInfo.getUsername());
		}
	}

	/**
	 * A user stored through UserDao goes to AutoLoginTask; with none, NullLoginTask runs instead.
	 */
	private void loadCurrentUser() {
		UserInfo userInfo = UserDao.getUserFromDb();
		if (userInfo != null) {
			new AutoLoginTask(this, userInfo).execute();
		} else {
			new NullLoginTask(this).execute();
		}
	}

	/**
	 * Exactly one tab gets the selected background; an index outside 0 to 2 leaves all backgrounds
	 * unchanged.
	 */
	private void updateTabHighlight() {
		if (selectedTab == 1) {
			popularTab.setBackgroundResource(R.drawable.main_menu_bg_selected);
			movieTab.setBackgroundResource(R.drawable.main_menu_bg);
			peopleTab.setBackgroundResource(R.drawable.main_menu_bg);
		} else if (selectedTab == 0) {
			popularTab.setBackgroundResource(R.drawable.main_menu_bg);
			movieTab.setBackgroundResource(R.drawable.main_menu_bg_selected);
			peopleTab.setBackgroundResource(R.drawable.main_menu_bg);
		} else if (selectedTab == 2) {
			popularTab.setBackgroundResource(R.drawable.main_menu_bg);
			movieTab.setBackgroundResource(R.drawable.main_menu_bg);
			peopleTab.setBackgroundResource(R.drawable.main_menu_bg_selected);
		}
	}

	private void openSelectedSection() {
		if (selectedTab == 1) {
			startActivity(new Intent(this, PopularActivity.class));
		} else if (selectedTab == 0) {
			startActivity(new Intent(this, MoviesSeriesActivity.class));
		} else if (selectedTab == 2) {
			// When nobody is signed in, getUser(true, ...) opens the login screen and returns
			// null, so nothing more is started here.
			if (ApplicationContext.getUser(true, this) != null) {
				startActivity(new Intent(this, MyCenterActivity.class));
			}
		}
	}

	/**
	 * The home screen is brought up before the process is killed, and all static state, including
	 * ApplicationContext.user, is lost with it.
	 */
	protected void exitApp() {
		Intent home = new Intent(Intent.ACTION_MAIN);
		home.addCategory(Intent.CATEGORY_HOME);
		home.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(home);
		android.os.Process.killProcess(android.os.Process.myPid());
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Handling back on ACTION_DOWN here and returning true consumes it before onKeyDown or the
		// default back handling can finish the activity.
		if ((event.getAction() == KeyEvent.ACTION_DOWN) && (event.getKeyCode() == KeyEvent.KEYCODE_BACK)) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setMessage("您要退出示例应用吗?");

			builder.setPositiveButton("确定", new ConfirmClickListener(this));
			builder.setNegativeButton("取消", new CancelClickListener(this));
			builder.create().show();
			return true;
		}
		return super.dispatchKeyEvent(event);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_activity);

		IntentFilter screenFilter = new IntentFilter(Intent.ACTION_SCREEN_ON);
		screenFilter.addAction(Intent.ACTION_SCREEN_OFF);
		registerReceiver(screenReceiver, screenFilter);

		StorageUtils.checkConnection(this);

		popularTab = (LinearLayout) findViewById(R.id.popular_center_layout);
		movieTab = (LinearLayout) findViewById(R.id.movie_center_layout);
		peopleTab = (LinearLayout) findViewById(R.id.people_center_layout);
		userNameView = (TextView) findViewById(R.id.main_user_name);
		userAvatarView = (ImageView) findViewById(R.id.main_user_avatar);

		loadCurrentUser();

		// One receiver serves both the logout action from MyCenterActivity and the login success
		// action from LoginActivity.
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(MyCenterActivity.CANCEL_LOGIN_FILTER);
		intentFilter.addAction(LoginActivity.LOGIN_SUCCESS);
		registerReceiver(loginReceiver, intentFilter);

	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(loginReceiver);
		unregisterReceiver(screenReceiver);
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// ignore keys repeated within 200 ms
		if (System.currentTimeMillis() - lastKeyTime < 200) {
			return super.onKeyDown(keyCode, event);
		}

		lastKeyTime = System.currentTimeMillis();
		switch (keyCode) {
		case KeyEvent.KEYCODE_DPAD_LEFT:
			if (selectedTab == 0) {
				selectedTab = 2;
			} else if (selectedTab == 1) {
				selectedTab = 0;
			} else if (selectedTab == 2) {
				selectedTab = 1;
			}
			updateTabHighlight();
			break;
		case KeyEvent.KEYCODE_DPAD_RIGHT:
			if (selectedTab == 1) {
				selectedTab = 2;
			} else if (selectedTab == 0) {
				selectedTab = 1;
			} else if (selectedTab == 2) {
				selectedTab = 0;
			}
			updateTabHighlight();
			break;
		case KeyEvent.KEYCODE_DPAD_CENTER:
		case KeyEvent.KEYCODE_ENTER:
			openSelectedSection();
			break;
		}

		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}
}
