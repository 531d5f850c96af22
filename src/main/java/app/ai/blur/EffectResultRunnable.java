package app.ai.blur;

/**
 * Pushes the effect screen's result as a "key_cut" edit state.
 */
public final class EffectResultRunnable implements Runnable {
    public final EffectFragment holder;

    public EffectResultRunnable(EffectFragment holder) {
        this.holder = holder;
    }

    @Override
    public final void run() {
        holder.host.pushEditState(holder.resultBitmap, "key_cut");

    }
}
