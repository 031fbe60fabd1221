/*
 * Stand-in for the Facebook SDK (sign-in and app events), which no registry here serves whole:
 * the result of a sign-in.
 */
package com.facebook;

public interface FacebookCallback<RESULT> {

    void onSuccess(RESULT result);

    void onCancel();

    void onError(FacebookException error);
}
