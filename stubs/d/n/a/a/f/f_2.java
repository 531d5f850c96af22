/*
 * Stand-in for okhttputils' RequestCall (com.zhy:okhttputils, not served here; the code names it
 * d.n.a.a.f.f_2, its timeouts d_4 = read, e = write, f = connect in ms, and a = execute): sends the
 * request through OkHttp and hands the answer to the callback on the main thread.
 */
package d.n.a.a.f;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import d.n.a.a.e.b_2;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Response;

public class f_2 {
    public final e_2 request;
    public long d_4, e, f;

    public f_2(e_2 request) {
        this.request = request;
    }

    public void a(final b_2 callback) {
        OkHttpClient client = new OkHttpClient.Builder()
                .readTimeout(d_4, TimeUnit.MILLISECONDS)
                .writeTimeout(e, TimeUnit.MILLISECONDS)
                .connectTimeout(f, TimeUnit.MILLISECONDS)
                .build();
        final Handler main = new Handler(Looper.getMainLooper());
        client.newCall(request.request).enqueue(new Callback() {
            @Override
            public void onFailure(final Call call, final IOException ex) {
                main.post(() -> callback.a(call, ex, request.id));
            }

            @Override
            public void onResponse(final Call call, Response response) {
                try {
                    if (!response.isSuccessful()) {
                        throw new IOException("request failed, response's code is: " + response.code());
                    }
                    final String body = response.body().string();
                    main.post(() -> callback.b(body, request.id));
                } catch (final IOException ex) {
                    main.post(() -> callback.a(call, ex, request.id));
                } finally {
                    response.close();
                }
            }
        });
    }
}
