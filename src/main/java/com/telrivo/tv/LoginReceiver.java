/*
 * Keeps MainActivity's avatar and name views in step with login state. A login-success broadcast
 * fills them from ApplicationContext.user, and a cancel-login broadcast resets them to their
 * defaults. Any other action leaves both views untouched.
 */
package com.telrivo.tv;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.telrivo.image.ImageLoader2;
import com.telrivo.image.StorageUtils;

class LoginReceiver extends BroadcastReceiver {
    final MainActivity activity;
    LoginReceiver(MainActivity activity) {
        super();
        this.activity = activity;
    }
    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // The constant comes first, so equals is called on it. The name and avatar update only
        // when ApplicationContext.user is set.
        if(LoginActivity.LOGIN_SUCCESS.equals(action)){
            if(ApplicationContext.user!=null){
                String url = ApplicationContext.user.getFaceUrl();
                // The avatar is fetched by ImageLoader2 into a cache file named from its URL, with
                // people_big_icon shown as the placeholder.
                String path = StorageUtils.toCacheFileName(url);
                ImageLoader2.getInstance().loadBitmap(activity.userAvatarView, url, path, R.drawable.people_big_icon, 0);
                activity.userNameView.setText(ApplicationContext.user.getUsername());
            }
        }else if(action.equals(MyCenterActivity.CANCEL_LOGIN_FILTER)){
            // On logout the avatar and name go back to the default icon and the logged-out prompt.
            activity.userAvatarView.setImageResource(R.drawable.people_big_icon);
            activity.userNameView.setText("登录后可同步示例数据");
        }
    }
}
