package com.talrevex.game.SdkUtils;

import android.util.Log;

/**
 * SDK log output, all under one tag. k marks the key steps of a flow.
 */
public class OutputWithLog {

    public static final String TAG = "TalreVexSdk";

    public static void d(String msg) {
        Log.d(TAG, msg);
    }

    public static void i(String msg) {
        Log.i(TAG, msg);
    }

    public static void w(String msg) {
        Log.w(TAG, msg);
    }

    public static void k(String msg) {
        Log.i(TAG, "[key] " + msg);
    }
}
