/*
 * Reacts only to the start of an animation; the end and repeat callbacks are empty, so the view
 * keeps whatever state the animation leaves.
 */
package app.ui.listeners;

import android.inputmethodservice.KeyboardView;
import android.view.View;
import android.view.animation.Animation;

/** Shows the custom keyboard view while it slides in from the bottom. */
public class KeyboardShowListener implements Animation.AnimationListener {

    public final KeyboardView keyboardView;

    public KeyboardShowListener(KeyboardView keyboardView) {
        this.keyboardView = keyboardView;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        // Visibility is set at the start so the view is drawn for the whole slide.
        keyboardView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationEnd(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
