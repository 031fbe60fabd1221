package com.talrevex.game.SdkUtils;

import okhttp3.Call;

/**
 * Result of a request made by NetworkRequestTools, delivered on the main thread.
 */
public interface NetworkRequestCallBack {

    void onResponse(String response, int id);

    void onError(Call call, Exception e, int id);
}
