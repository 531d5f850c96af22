// Stand-in for the ColorSlider library (com.github.naz013:ColorSlider, not served here): a bar of
// colour cells that reports the cell picked by touch to its listener.
package com.github.naz013.colorslider;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class ColorSlider extends View {

    /** Told the position and colour of the cell picked. */
    public interface OnColorSelectedListener {
        void onColorChanged(int position, int color);
    }

    /**
     * The palette is fixed in this stub and the layout attributes are not read for colours, while
     * the library takes its colours from XML attributes or setter calls.
     */
    private final int[] colors = {
            Color.BLACK, Color.RED, 0xFFFF9800, Color.YELLOW, 0xFF8BC34A, Color.GREEN, 0xFF009688,
            Color.CYAN, 0xFF2196F3, Color.BLUE, 0xFF673AB7, Color.MAGENTA, 0xFFE91E63, 0xFF795548,
            Color.GRAY, Color.WHITE};
    private final Paint paint = new Paint();
    private OnColorSelectedListener listener;
    private int selected = -1;

    public ColorSlider(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setListener(OnColorSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cell = (float) getWidth() / colors.length;
        for (int i = 0; i < colors.length; i++) {
            paint.setColor(colors[i]);
            float inset = i == selected ? 0 : getHeight() / 6f;
            canvas.drawRect(i * cell, inset, (i + 1) * cell, getHeight() - inset, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            return true;
        }
        if ((action == MotionEvent.ACTION_MOVE || action == MotionEvent.ACTION_UP) && getWidth() > 0) {
            int position = (int) (event.getX() * colors.length / getWidth());
            position = Math.max(0, Math.min(colors.length - 1, position));
            if (position != selected) {
                selected = position;
                invalidate();
                if (listener != null) {
                    listener.onColorChanged(position, colors[position]);
                }
            }
            return true;
        }
        return super.onTouchEvent(event);
    }
}
