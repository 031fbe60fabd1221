package com.talrevex.game.ListenerApiCallback;

/**
 * Login result of the login dialog, with the SDK user id.
 */
public interface UserLoginListener {

    void Success(String sdkUserId);

    void Fail(String sdkUserId);
}
