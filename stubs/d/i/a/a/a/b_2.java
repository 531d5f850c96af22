// Stand-in for LoadingView's base animator end listener (com.ldoublem.loadingviewlib.view.base, not served here):
// when the animation ends, the view returns to its first frame.
package d.i.a.a.a;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.ldoublem.loadingviewlib.view.LVBlock;

public class b_2 extends AnimatorListenerAdapter {
    private final LVBlock view;

    public b_2(LVBlock view) {
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        view.k = 0f;
        view.invalidate();
    }
}
