// Stand-in for LoadingView's base animator update listener (com.ldoublem.loadingviewlib.view.base, not served here):
// stores the animated value in the view and redraws it.
package com.ldoublem.loadingviewlib.view.base;

import android.animation.ValueAnimator;

import com.ldoublem.loadingviewlib.view.LVBlock;

public class AnimatedValueListener implements ValueAnimator.AnimatorUpdateListener {
    private final LVBlock view;

    public AnimatedValueListener(LVBlock view) {
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        view.animatedValue = (float) animation.getAnimatedValue();
        view.invalidate();
    }
}
