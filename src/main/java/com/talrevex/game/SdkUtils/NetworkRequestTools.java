/*
 * Sends form POSTs and GETs on one shared OkHttpClient and returns each result through a
 * NetworkRequestCallBack on the main looper. send builds and enqueues the call. OkHttp answers on
 * its own thread, where the body is read, and a Runnable posted to the main Handler then picks
 * onResponse for 2xx codes and onError for the others. A request that cannot be built, or a
 * network failure, goes through onError with id 0.
 */
package com.talrevex.game.SdkUtils;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * HTTP requests on OkHttp. The callback runs on the main thread, since its callers touch dialogs
 * and toasts.
 */
public class NetworkRequestTools {

    /**
     * One client for all requests, so they share its connection pool and threads.
     */
    private static final OkHttpClient client = new OkHttpClient();
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * POST the params as form fields.
     */
    public static void post(String url, Map<String, String> params, NetworkRequestCallBack callBack) {
        FormBody.Builder form = new FormBody.Builder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            // A null value is sent as an empty field rather than being left out.
            form.add(entry.getKey(), entry.getValue() == null ? "" : entry.getValue());
        }
        send(url, new Request.Builder().post(form.build()), callBack);
    }

    public static void get(String url, NetworkRequestCallBack callBack) {
        send(url, new Request.Builder().get(), callBack);
    }

    private static void send(String url, Request.Builder request, final NetworkRequestCallBack callBack) {
        final Call newCall;
        try {
            newCall = client.newCall(request.url(url).build());
        } catch (RuntimeException e) {
            // a missing or malformed url (its meta-data was not set) is an error, not a crash
            onError(null, e, callBack);
            return;
        }
        newCall.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                onError(call, e, callBack);
            }

            @Override
            public void onResponse(final Call call, Response response) throws IOException {
                final int code = response.code();
                // The body is read on OkHttp's thread because reading it is blocking I/O; closing
                // afterwards frees the connection.
                final String body = response.body().string();
                response.close();
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The id passed on is the HTTP code: 200 reaches onResponse, while 404
                        // reaches onError with IOException("HTTP 404") and id 404.
                        if (code >= 200 && code < 300) {
                            callBack.onResponse(body, code);
                        } else {
                            callBack.onError(call, new IOException("HTTP " + code), code);
                        }
                    }
                });
            }
        });
    }

    /**
     * id 0 marks a failure that has no HTTP response; the Call is null when the request could not
     * be built.
     */
    private static void onError(final Call call, final Exception e, final NetworkRequestCallBack callBack) {
        OutputWithLog.w("request failed " + e);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callBack.onError(call, e, 0);
            }
        });
    }
}
