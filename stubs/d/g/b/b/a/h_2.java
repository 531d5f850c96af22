/*
 * Stand-in for Google Mobile Ads' banner AdView (play-services-ads, not served here). No ad ever
 * loads, so the view stays empty.
 */
package d.g.b.b.a;

import android.content.Context;
import android.widget.FrameLayout;

public class h_2 extends FrameLayout {
    public h_2(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdSize(f_2 adSize) {
    }

    /** loadAd: nothing is served. */
    public void a(e_2 request) {
    }
}
