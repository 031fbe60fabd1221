/*
 * Sends Facebook app events for registration, login and purchase through one lazily created shared
 * instance. Each call makes a new AppEventsLogger and attaches a Bundle with userId and method;
 * the login event name comes from TalreVexUtil.
 */
package com.talrevex.game.SdkUtils;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.facebook.appevents.AppEventsConstants;
import com.facebook.appevents.AppEventsLogger;

import java.math.BigDecimal;
import java.util.Currency;

/**
 * Facebook app events: registration, login and purchase.
 */
public class FacebookUploadEventTools {

    private static FacebookUploadEventTools instance;

    /**
     * synchronized so that two threads calling at once still get one instance.
     */
    public static synchronized FacebookUploadEventTools getInstance() {
        if (instance == null) {
            instance = new FacebookUploadEventTools();
        }
        return instance;
    }

    public void registrationTrack(Context context, String userId, String method) {
        AppEventsLogger.newLogger(context).logEvent(AppEventsConstants.EVENT_NAME_COMPLETED_REGISTRATION, userParams(userId, method));
    }

    public void loginTrack(Context context, String userId, String method) {
        AppEventsLogger.newLogger(context).logEvent(TalreVexUtil.getInstance().EVENT_NAME_COMPLETED_LOGIN, userParams(userId, method));
    }

    /**
     * currency defaults to USD when empty.
     */
    public void payTrack(Context context, String userId, String amount, String currency) {
        // amount must parse as a decimal, such as "6.99", or BigDecimal throws
        // NumberFormatException. A non-empty currency must be an ISO 4217 code or
        // Currency.getInstance throws. method is sent empty for purchases.
        AppEventsLogger.newLogger(context).logPurchase(new BigDecimal(amount),
                Currency.getInstance(TextUtils.isEmpty(currency) ? "USD" : currency), userParams(userId, ""));
    }

    private Bundle userParams(String userId, String method) {
        Bundle params = new Bundle();
        params.putString("userId", userId);
        params.putString("method", method);
        return params;
    }
}
