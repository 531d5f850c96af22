/* Stand-in for Facebook Audience Network's start-up call (not served here): ads never load. */
package com.facebook.ads;

import android.content.Context;
import android.util.Log;

public final class AudienceNetworkAds {
    private AudienceNetworkAds() {
    }

    public static void initialize(Context context) {
        Log.i("AudienceNetworkAds", "initialize: stand-in, no ads are served");
    }
}
