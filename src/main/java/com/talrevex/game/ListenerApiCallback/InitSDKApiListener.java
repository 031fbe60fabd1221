package com.talrevex.game.ListenerApiCallback;

/**
 * Hears how the SDK initialisation ended.
 */
public interface InitSDKApiListener {

    void Success();

    void fail();
}
