/*
 * Turns touch events into changes of the view's translation and scale: one finger moves it by the
 * finger's travel, two fingers scale it by the change in their spacing, kept between events.
 */
package app.ai.touch;

import android.view.MotionEvent;
import android.view.View;

import com.jk.click2cut.photocutbackground.Activities.CoarseActivity;

/** Places the cut-out over the background: one finger drags it, two fingers pinch it larger or smaller. */
public class ImageTouchListener implements View.OnTouchListener {
    /**
     * NaN means no finger position is anchored, so the next move only records one.
     */
    public float lastX = Float.NaN, lastY = Float.NaN, lastSpan;

    public ImageTouchListener(CoarseActivity activity) {
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getRawX();
                lastY = event.getRawY();
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                lastSpan = span(event);
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // Without this reset the remaining finger's first move would jump by the distance
                // since the last one-finger move.
                lastX = Float.NaN;
                break;
            case MotionEvent.ACTION_MOVE:
                if (event.getPointerCount() > 1) {
                    float span = span(event);
                    if (lastSpan > 0) {
                        // Fingers going from 200 to 300 pixels apart take scale 1.0 to 1.5; the
                        // lastSpan check avoids dividing by zero.
                        float scale = view.getScaleX() * span / lastSpan;
                        view.setScaleX(scale);
                        view.setScaleY(scale);
                    }
                    lastSpan = span;
                } else {
                    if (!Float.isNaN(lastX)) {
                        // Raw screen coordinates are used because view-relative ones shift as the
                        // view itself moves.
                        view.setTranslationX(view.getTranslationX() + event.getRawX() - lastX);
                        view.setTranslationY(view.getTranslationY() + event.getRawY() - lastY);
                    }
                    lastX = event.getRawX();
                    lastY = event.getRawY();
                }
                break;
        }
        return true;
    }

    public static float span(MotionEvent event) {
        return (float) Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1));
    }
}
