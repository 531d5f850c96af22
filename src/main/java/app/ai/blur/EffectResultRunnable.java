package app.ai.blur;

import com.jk.click2cut.photocutbackground.Activities.CoarseActivity;

/**
 * Pushes the cropped bitmap as a "key_cut" edit state; the host must be a CoarseActivity.
 */
public final class EffectResultRunnable implements Runnable {
    public final EffectFragment holder;

    public EffectResultRunnable(EffectFragment holder) {
        this.holder = holder;
    }

    @Override
    public final void run() {
        ((CoarseActivity) holder.host).pushEditState(holder.resultBitmap, "key_cut");

    }
}
