/*
 * Stand-in for the channel framework inside the Unity game (com.nirvana), which no registry
 * serves: the agent base class that the framework calls. Each event sent up to the game is
 * logged under the tag "ChannelAgent", so the framework's side can be seen.
 */
package com.nirvana.channel;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;

public abstract class ChannelAgent {

    public static final String TAG = "ChannelAgent";

    public abstract void initialize();

    public abstract void login(String param);

    public abstract void logout(String param);

    public abstract void pay(String param, String orderInfo, String productID, double amount);

    public abstract void onExit();

    public abstract void reportCreateRole(String userInfo);

    public abstract void reportLoginRole(String userInfo);

    public abstract void reportLevelUp(String userInfo);

    public void reserveCallback(String param) {
    }

    protected void triggerInitializedEvent(boolean success) {
        Log.i(TAG, "initialized " + success);
    }

    protected void triggerLoginEvent(String data) {
        Log.i(TAG, "login " + data);
    }

    protected void triggerLogoutEvent() {
        Log.i(TAG, "logout");
    }

    protected void triggerExitEvent() {
        Log.i(TAG, "exit");
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onNewIntent(Intent intent) {
    }

    public void onBackPressed() {
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    public void onConfigurationChanged(Configuration newConfig) {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    public void onStart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onRestart() {
    }

    public void onDestroy() {
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }
}
