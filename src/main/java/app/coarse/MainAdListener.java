/*
 * Ad listener whose open and close callbacks do nothing; the MainActivity passed to the
 * constructor is not stored.
 */
package app.coarse;

import com.google.android.gms.ads.AdListener;

import com.jk.click2cut.photocutbackground.Activities.MainActivity;

public class MainAdListener extends AdListener {
    public MainAdListener(MainActivity mainActivity) {
    }

    @Override
    public void onAdOpened() {
    }

    @Override
    public void onAdClosed() {
    }
}
