/*
 * Shows the signed-in user's avatar and name from ApplicationContext.user and hands the logout
 * button to MyCenterLogoutListener. CANCEL_LOGIN_FILTER is the broadcast action that MainActivity
 * listens for alongside login success.
 */
package com.telrivo.tv;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.telrivo.entity.UserInfo;
import com.telrivo.image.ImageLoader2;
import com.telrivo.image.StorageUtils;
import com.umeng.analytics.MobclickAgent;

public class MyCenterActivity extends Activity {

    public static final String CANCEL_LOGIN_FILTER = "cancel_login";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_center_activity);

        UserInfo user = ApplicationContext.user;
        // With no user set, the layout shows its views unfilled and the logout button gets no
        // listener, so this screen relies on a login first, which MainActivity and LoginActivity
        // arrange before opening it.
        if (user != null) {
            ImageView imageView = (ImageView) findViewById(R.id.user_avatar);
            String filePath = StorageUtils.toCacheFileName(ApplicationContext.user.getFaceUrl());
            ImageLoader2.getInstance()
                    .loadBitmap(imageView, ApplicationContext.user.getFaceUrl(), filePath,
                            R.drawable.people_big_icon, 0);
            TextView textView = (TextView) findViewById(R.id.user_name);
            textView.setText(user.getUsername());

            findViewById(R.id.cancel_login_btn).setOnClickListener(new MyCenterLogoutListener(this));
        }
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
