// Stand-in for LoadingView's LVBlock (com.ldoublem.loadingviewlib, not served here): a row of blocks whose lit
// block walks along as the animator runs, with an optional shadow. The app's start-up code reads and sets its
// fields: shadow on, the animator, the animated value (0..1).
package com.ldoublem.loadingviewlib.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class LVBlock extends View {
    private static final int BLOCKS = 4;
    public boolean shadow;
    public ValueAnimator valueAnimator;
    public float animatedValue;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int viewColor = Color.GRAY;
    private int shadowColor = Color.DKGRAY;

    public LVBlock(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setViewColor(int color) {
        viewColor = color;
        invalidate();
    }

    public void setShadowColor(int color) {
        shadowColor = color;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float size = Math.min(getWidth() / (BLOCKS * 1.5f), getHeight() / 1.5f);
        float gap = size / 2;
        float left = (getWidth() - BLOCKS * size - (BLOCKS - 1) * gap) / 2;
        float top = (getHeight() - size) / 2;
        int lit = Math.min(BLOCKS - 1, (int) (animatedValue * BLOCKS));
        for (int i = 0; i < BLOCKS; i++) {
            float x = left + i * (size + gap);
            float lift = i == lit ? size / 3 : 0;
            if (shadow) {
                paint.setColor(shadowColor);
                canvas.drawRect(x + size / 6, top + size / 6, x + size + size / 6, top + size + size / 6, paint);
            }
            paint.setColor(viewColor);
            paint.setAlpha(i == lit ? 255 : 120);
            canvas.drawRect(x, top - lift, x + size, top + size - lift, paint);
        }
    }
}
