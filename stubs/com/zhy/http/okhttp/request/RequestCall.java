/*
 * Stand-in for okhttputils' RequestCall (com.zhy:okhttputils, not served here; timeouts in ms):
 * sends the request through OkHttp and hands the answer to the callback on the main thread.
 */
package com.zhy.http.okhttp.request;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Response;

public class RequestCall {
    public final PostFormRequest request;
    public long readTimeOut, writeTimeOut, connTimeOut;

    public RequestCall(PostFormRequest request) {
        this.request = request;
    }

    public void execute(final StringCallback callback) {
        OkHttpClient client = new OkHttpClient.Builder()
                .readTimeout(readTimeOut, TimeUnit.MILLISECONDS)
                .writeTimeout(writeTimeOut, TimeUnit.MILLISECONDS)
                .connectTimeout(connTimeOut, TimeUnit.MILLISECONDS)
                .build();
        final Handler main = new Handler(Looper.getMainLooper());
        client.newCall(request.request).enqueue(new Callback() {
            @Override
            public void onFailure(final Call call, final IOException ex) {
                main.post(() -> callback.onError(call, ex, request.id));
            }

            @Override
            public void onResponse(final Call call, Response response) {
                try {
                    if (!response.isSuccessful()) {
                        throw new IOException("request failed, response's code is: " + response.code());
                    }
                    final String body = response.body().string();
                    main.post(() -> callback.onResponse(body, request.id));
                } catch (final IOException ex) {
                    main.post(() -> callback.onError(call, ex, request.id));
                } finally {
                    response.close();
                }
            }
        });
    }
}
