/*
 * Stand-in for the Facebook SDK (sign-in and app events), which no registry here serves whole:
 * the signed-in player's token, current until it expires or another replaces it.
 */
package com.facebook;

import java.util.Date;

public class AccessToken {

    private static AccessToken current;
    private final String token;
    private final Date expires;

    public AccessToken(String token, Date expires) {
        this.token = token;
        this.expires = expires;
    }

    public static AccessToken getCurrentAccessToken() {
        return current;
    }

    public static void setCurrentAccessToken(AccessToken accessToken) {
        current = accessToken;
    }

    public String getToken() {
        return token;
    }

    public boolean isExpired() {
        return new Date().after(expires);
    }
}
