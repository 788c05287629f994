/*
 * Stand-in for okhttputils' RequestCall: sends the request through okhttp3 and hands the result
 * to the callback on Android's main thread.
 */
package com.zhy.http.okhttp.request;

import android.os.Handler;
import android.os.Looper;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public class RequestCall {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final Request request;

    public RequestCall(Request request) {
        this.request = request;
    }

    public <T> void execute(final Callback<T> callback) {
        final int id = 0;
        MAIN.post(() -> callback.onBefore(request, id));
        OkHttpUtils.getOkHttpClient().newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliver(() -> callback.onError(call, e, id));
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    if (!response.isSuccessful()) {
                        throw new IOException("request failed, response code is " + response.code());
                    }
                    T result = callback.parseNetworkResponse(response, id);
                    deliver(() -> callback.onResponse(result, id));
                } catch (Exception e) {
                    deliver(() -> callback.onError(call, e, id));
                } finally {
                    response.close();
                }
            }

            private void deliver(Runnable runnable) {
                MAIN.post(() -> {
                    runnable.run();
                    callback.onAfter(id);
                });
            }
        });
    }
}
