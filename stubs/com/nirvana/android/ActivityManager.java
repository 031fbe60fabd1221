/*
 * Stand-in for the channel framework inside the Unity game (com.nirvana), which no registry
 * serves: holds the game's activity that the framework hands to the channel agent.
 */
package com.nirvana.android;

import android.app.Activity;

public class ActivityManager {

    private static Activity activity;

    public static Activity getActivity() {
        return activity;
    }

    public static void setActivity(Activity gameActivity) {
        activity = gameActivity;
    }
}
