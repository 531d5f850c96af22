/*
 * Stand-in for Google Mobile Ads' AdLoader (play-services-ads, not served here; d.g.b.b.a.d_2 in
 * the first commit). No native ad ever loads, so the loader is never busy.
 */
package ads.sdk;

import android.os.RemoteException;

public class NativeAdLoader {
    public interface Delegate {
        boolean isLoading() throws RemoteException;
    }

    public final Delegate delegate = () -> false;
}
