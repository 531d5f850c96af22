// Stand-in for LoadingView's base animator end listener (com.ldoublem.loadingviewlib.view.base, not served here):
// when the animation ends, the view returns to its first frame.
package com.ldoublem.loadingviewlib.view.base;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.ldoublem.loadingviewlib.view.LVBlock;

public class AnimationEndListener extends AnimatorListenerAdapter {
    private final LVBlock view;

    public AnimationEndListener(LVBlock view) {
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        view.animatedValue = 0f;
        view.invalidate();
    }
}
