package com.talrevex.game.ListenerApiCallback;

/**
 * Login result handed to the channel agent.
 */
public interface UserLoginApiCallback {

    void Success(String UserID);

    void Fail();
}
