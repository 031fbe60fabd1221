/*
 * Stand-in for the Facebook SDK (sign-in and app events), which no registry here serves whole:
 * a sign-in that succeeded.
 */
package com.facebook.login;

import com.facebook.AccessToken;

public class LoginResult {

    private final AccessToken accessToken;

    public LoginResult(AccessToken accessToken) {
        this.accessToken = accessToken;
    }
}
