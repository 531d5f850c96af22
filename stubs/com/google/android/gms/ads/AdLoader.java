/*
 * Stand-in for Google Mobile Ads' AdLoader (play-services-ads, not served here). No native ad
 * ever loads, so the loader is never busy.
 */
package com.google.android.gms.ads;

import android.os.RemoteException;

public class AdLoader {
    public interface Delegate {
        boolean isLoading() throws RemoteException;
    }

    public final Delegate delegate = () -> false;
}
