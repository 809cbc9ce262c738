/*
 * Collects a username and password, rejects an empty field with a toast, and otherwise shows a
 * loading dialog and runs a LoginTask for the pair. A non-null UserInfo passed to
 * handleLoginResult is saved through UserDao and stored as the process-wide user. Then
 * MyCenterActivity opens, LOGIN_SUCCESS is broadcast and this screen closes. A null result only
 * shows a failure toast.
 */
package com.telrivo.tv;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.telrivo.db.UserDao;
import com.telrivo.entity.UserInfo;
import com.telrivo.image.StorageUtils;
import com.umeng.analytics.MobclickAgent;

public class LoginActivity extends Activity implements View.OnClickListener {

    /**
     * Broadcast action sent after a successful login; MainActivity registers a receiver for it.
     */
    public static final String LOGIN_SUCCESS = "com.telrivo.tv.login_success";

    private EditText nameInput;

    private EditText passwordInput;

    Dialog loadingDialog = null;

    private void attemptLogin() {
        String username = nameInput.getText().toString();
        String password = passwordInput.getText().toString();
        // The username is checked first, so when both fields are empty only the username toast
        // appears.
        if (TextUtils.isEmpty(username)) {
            StorageUtils.showToast("用户名不能为空！");
        } else if (TextUtils.isEmpty(password)) {
            StorageUtils.showToast("密码不能为空！");
        } else {
            performLogin(username, password);
        }

    }

    /**
     * Order matters: the user is saved and set globally before MyCenterActivity starts, because
     * that screen reads ApplicationContext.user in onCreate to fill its views.
     */
    final void handleLoginResult(UserInfo userInfo) {
        if (userInfo == null) {
            StorageUtils.showToast("登录失败");
        } else {
            StorageUtils.showToast("登录成功");
            UserDao.saveUser(userInfo);
            ApplicationContext.user = userInfo;
            startActivity(new Intent(this, MyCenterActivity.class));
            sendBroadcast(new Intent(LOGIN_SUCCESS));
            finish();
        }

    }

    private void performLogin(String name, String password) {
        showLoadingDialog();
        new LoginTask(this, name, password).execute();
    }

    /**
     * Dismisses any dialog left from an earlier attempt before creating a new one, so repeated
     * clicks never stack dialogs.
     */
    private void showLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
        loadingDialog = RequestDialogs.createRequestDialog(this, "正在登录...");
        loadingDialog.show();
    }

    public void initView() {
        findViewById(R.id.login_btn).setOnClickListener(this);
        nameInput = (EditText) findViewById(R.id.login_name_text);
        passwordInput = (EditText) findViewById(R.id.login_password_text);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        switch (id) {
        case R.id.login_btn:
            attemptLogin();
            break;

        default:
            break;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_activity);
        initView();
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
