/*
 * Stand-in for the Facebook SDK (sign-in and app events), which no registry here serves whole:
 * starts Facebook's sign-in screen for a result, as on a device. That screen can't be had here;
 * whoever plays it answers through the game activity's onActivityResult with RESULT_OK and the
 * extra "access_token", or RESULT_CANCELED. The token then lasts an hour.
 */
package com.facebook.login;

import android.app.Activity;
import android.content.Intent;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;

public class LoginManager {

    private static final String ACTION_LOGIN = "com.facebook.LOGIN";
    private static final int REQUEST_CODE = 7001;
    private static final LoginManager instance = new LoginManager();

    public static LoginManager getInstance() {
        return instance;
    }

    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        Intent intent = new Intent(ACTION_LOGIN);
        intent.putStringArrayListExtra("permissions", new ArrayList<>(permissions));
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    public void registerCallback(CallbackManager callbackManager, final FacebookCallback<LoginResult> callback) {
        callbackManager.registerCallback(REQUEST_CODE, new CallbackManager.Callback() {
            @Override
            public void onActivityResult(int resultCode, Intent data) {
                String token = data == null ? null : data.getStringExtra("access_token");
                if (resultCode == Activity.RESULT_CANCELED) {
                    callback.onCancel();
                } else if (resultCode != Activity.RESULT_OK || token == null) {
                    callback.onError(new FacebookException("sign-in failed"));
                } else {
                    AccessToken accessToken = new AccessToken(token, new Date(System.currentTimeMillis() + 3600000L));
                    AccessToken.setCurrentAccessToken(accessToken);
                    callback.onSuccess(new LoginResult(accessToken));
                }
            }
        });
    }
}
