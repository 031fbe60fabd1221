package com.talrevex.game.ListenerApiCallback;

/**
 * Hears that the game version check has finished.
 */
public interface OnUpdateCallListener {

    void Success();

    void fail();
}
