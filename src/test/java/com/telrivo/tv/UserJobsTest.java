package com.telrivo.tv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.telrivo.db.UserDao;
import com.telrivo.entity.UserInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

/** Auto-login, login, My Center and logout, against the stub server. */
@RunWith(RobolectricTestRunner.class)
public class UserJobsTest {

    private static final String AVATAR = "http://img.app.example/avatars/7.png";
    private static final String LOGGED_OUT = "登录后可同步示例数据";

    private final PausedExecutorService tasks = new PausedExecutorService();

    @Before
    public void setUp() throws Exception {
        TestSupport.useStubServer();
        ShadowPausedAsyncTask.overrideExecutor(tasks);
        UserDao.deleteUser();
        ApplicationContext.user = null;
    }

    private void runTasks() {
        tasks.runAll();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void storeUser(String password) {
        UserInfo user = new UserInfo();
        user.setUid(7);
        user.setUsername("tvfan");
        user.setPassword(password);
        user.setFaceUrl(AVATAR);
        UserDao.saveUser(user);
    }

    /** Waits until the view shows the stub's 80 px avatar rather than the 64 px placeholder. */
    private static void waitForAvatar(ImageView view) throws InterruptedException {
        TestSupport.waitUntil(() -> {
            Drawable d = view.getDrawable();
            return d instanceof BitmapDrawable && ((BitmapDrawable) d).getBitmap().getWidth() == 80;
        });
    }

    @Test
    public void storedUserIsLoggedInAgainAtStart() throws InterruptedException {
        storeUser("remote42");
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        runTasks();
        assertEquals("tvfan", main.userNameView.getText().toString());
        assertEquals(AVATAR, ApplicationContext.user.getFaceUrl());
        waitForAvatar(main.userAvatarView);
    }

    @Test
    public void refusedStoredPasswordOrNoStoredUserLeavesLoggedOutText() {
        storeUser("changed");
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        runTasks();
        assertEquals(LOGGED_OUT, main.userNameView.getText().toString());
        assertNull(ApplicationContext.user);

        UserDao.deleteUser();
        main = Robolectric.setupActivity(MainActivity.class);
        runTasks();
        assertEquals(LOGGED_OUT, main.userNameView.getText().toString());
    }

    private static LoginActivity typeLogin(String name, String password) {
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        ((EditText) login.findViewById(R.id.login_name_text)).setText(name);
        ((EditText) login.findViewById(R.id.login_password_text)).setText(password);
        login.findViewById(R.id.login_btn).performClick();
        return login;
    }

    @Test
    public void loginStoresUserOpensMyCenterAndMainShowsUser() throws InterruptedException {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        runTasks();
        LoginActivity login = typeLogin("tvfan", "remote42");
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        assertEquals("正在登录...", ((TextView) loading.findViewById(R.id.tvLoad)).getText().toString());
        runTasks();
        assertFalse(loading.isShowing());
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        assertEquals("remote42", UserDao.getUserFromDb().getPassword());
        assertEquals("tvfan", ApplicationContext.user.getUsername());
        assertEquals(MyCenterActivity.class.getName(),
                shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertTrue(login.isFinishing());
        assertEquals("tvfan", main.userNameView.getText().toString());
        waitForAvatar(main.userAvatarView);
    }

    @Test
    public void refusedLoginStoresNothing() {
        LoginActivity login = typeLogin("tvfan", "wrong");
        runTasks();
        assertEquals("登录失败", ShadowToast.getTextOfLatestToast());
        assertNull(UserDao.getUserFromDb());
        assertNull(ApplicationContext.user);
        assertFalse(login.isFinishing());
    }

    @Test
    public void emptyNameOrPasswordIsToldAndNotSent() {
        LoginActivity login = typeLogin("", "remote42");
        assertEquals("用户名不能为空！", ShadowToast.getTextOfLatestToast());
        ((EditText) login.findViewById(R.id.login_name_text)).setText("tvfan");
        ((EditText) login.findViewById(R.id.login_password_text)).setText("");
        login.findViewById(R.id.login_btn).performClick();
        assertEquals("密码不能为空！", ShadowToast.getTextOfLatestToast());
        assertNull(login.loadingDialog);
        assertFalse(tasks.hasQueuedTasks());
    }

    @Test
    public void myCenterShowsUserAndLogoutAsksThenClears() throws InterruptedException {
        storeUser("remote42");
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        runTasks();
        MyCenterActivity center = Robolectric.setupActivity(MyCenterActivity.class);
        assertEquals("tvfan", ((TextView) center.findViewById(R.id.user_name)).getText().toString());
        waitForAvatar((ImageView) center.findViewById(R.id.user_avatar));

        center.findViewById(R.id.cancel_login_btn).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("tvfan", UserDao.getUserFromDb().getUsername());
        assertEquals("tvfan", ApplicationContext.user.getUsername());
        assertFalse(center.isFinishing());

        center.findViewById(R.id.cancel_login_btn).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(UserDao.getUserFromDb());
        assertNull(ApplicationContext.user);
        assertEquals("注销成功!", ShadowToast.getTextOfLatestToast());
        assertTrue(center.isFinishing());
        assertEquals(LOGGED_OUT, main.userNameView.getText().toString());
        assertEquals(R.drawable.people_big_icon, shadowOf(main.userAvatarView.getDrawable()).getCreatedFromResId());
    }
}
