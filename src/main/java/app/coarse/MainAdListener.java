package app.coarse;

import ads.sdk.AdCallback;

import com.jk.click2cut.photocutbackground.Activities.MainActivity;

public class MainAdListener extends AdCallback {
    /**
     * The activity is not kept. Opening and closing an ad do nothing.
     */
    public MainAdListener(MainActivity mainActivity) {
    }

    @Override
    public void onAdOpened() {
    }

    @Override
    public void onAdClosed() {
    }
}
