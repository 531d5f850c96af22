// Stand-in for LoadingView's base animator update listener (com.ldoublem.loadingviewlib.view.base, not served here):
// stores the animated value in the view and redraws it.
package d.i.a.a.a;

import android.animation.ValueAnimator;

import com.ldoublem.loadingviewlib.view.LVBlock;

public class a_2 implements ValueAnimator.AnimatorUpdateListener {
    private final LVBlock view;

    public a_2(LVBlock view) {
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        view.k = (float) animation.getAnimatedValue();
        view.invalidate();
    }
}
