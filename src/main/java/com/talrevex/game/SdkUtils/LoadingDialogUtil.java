/*
 * Shows a non-cancelable loading dialog with a tip text and closes it again.
 */
package com.talrevex.game.SdkUtils;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import com.talrevex.usdklib.R;

/**
 * The loading dialog shown while a request runs.
 */
public class LoadingDialogUtil {

    public static Dialog showLoadingTips(Activity activity, String tips) {
        Dialog dialog = new Dialog(activity, R.style.loading_dialog);
        dialog.setContentView(R.layout.loading_dialog);
        ((TextView) dialog.findViewById(R.id.tipTextView)).setText(tips);
        dialog.setCancelable(false);
        // For a finishing activity the dialog is built but not shown; it is still returned, and
        // closeDialog then does nothing with it.
        if (!activity.isFinishing()) {
            dialog.show();
        }
        return dialog;
    }

    public static void closeDialog(Dialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
