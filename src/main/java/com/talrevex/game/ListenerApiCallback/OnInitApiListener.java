package com.talrevex.game.ListenerApiCallback;

import com.talrevex.game.TalreVexGamePay;

/**
 * Receives the Google Play billing wrapper once it is built.
 */
public interface OnInitApiListener {

    void initGooglePay(TalreVexGamePay gamePay);
}
