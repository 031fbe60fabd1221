/*
 * Stand-in for the Facebook SDK (sign-in and app events), which no registry here serves whole:
 * app events are logged under the tag "AppEventsLogger" instead of being sent to Facebook.
 */
package com.facebook.appevents;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import java.math.BigDecimal;
import java.util.Currency;

public class AppEventsLogger {

    private static final String TAG = "AppEventsLogger";

    public static AppEventsLogger newLogger(Context context) {
        return new AppEventsLogger();
    }

    public void logEvent(String eventName, Bundle parameters) {
        Log.i(TAG, eventName + " " + parameters);
    }

    public void logPurchase(BigDecimal purchaseAmount, Currency currency, Bundle parameters) {
        Log.i(TAG, "purchase " + purchaseAmount + " " + currency + " " + parameters);
    }
}
