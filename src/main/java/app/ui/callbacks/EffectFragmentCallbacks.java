package app.ui.callbacks;

/** The screen an EffectsAdapter works for (EffectFragment). */
public interface EffectFragmentCallbacks {
}
