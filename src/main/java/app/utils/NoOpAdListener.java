/*
 * Shared listener for ad SDK initialization; its callback reads the application log tag into a
 * local and does nothing else, so completion has no effect.
 */
package app.utils;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.jk.click2cut.photocutbackground.AppUtils.BaseApplication;

public final class NoOpAdListener implements OnInitializationCompleteListener {

	public static final NoOpAdListener instance = new NoOpAdListener();

	@Override
	public final void onInitializationComplete(InitializationStatus initializationStatus) {
		String tag = BaseApplication.TAG;
	}
}
