/*
 * Stand-in for okhttputils' StringCallback (com.zhy:okhttputils, not served here; the code names
 * it d.n.a.a.e.b_2 and its methods a = onError, b = onResponse). Both are called on the main thread.
 */
package d.n.a.a.e;

import okhttp3.Call;

public abstract class b_2 {
    public abstract void a(Call call, Exception e, int id);

    public abstract void b(Object response, int id);
}
