package com.talrevex.game.SdkUtils;

import android.content.Context;
import android.widget.Toast;

/**
 * Short tips shown to the player.
 */
public class ToastInAppTools {

    public void toast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}
