package app.utils;

import com.jk.click2cut.photocutbackground.AppUtils.BaseApplication;

/**
 * Listener whose only callback has no effect; use the shared instance.
 */
public final class NoOpAdListener implements d.g.b.b.a.x.c_2 {

	public static final NoOpAdListener instance = new NoOpAdListener();

	@Override
	public final void a(d.g.b.b.a.x.b_2 rewardItem) {
		String tag = BaseApplication.TAG;
	}
}
