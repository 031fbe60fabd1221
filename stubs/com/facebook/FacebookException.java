/*
 * Stand-in for the Facebook SDK (sign-in and app events), which no registry here serves whole:
 * a sign-in that failed.
 */
package com.facebook;

public class FacebookException extends RuntimeException {

    public FacebookException(String message) {
        super(message);
    }
}
