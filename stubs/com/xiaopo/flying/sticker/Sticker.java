// Stand-in for the StickerView library's sticker (com.xiaopo.flying.sticker, not served): a drawable placed by a matrix.
package com.xiaopo.flying.sticker;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;

public abstract class Sticker
{
    public final Matrix matrix = new Matrix();

    public abstract Drawable getDrawable();

    public int getWidth()
    {
        return Math.max(1, getDrawable().getIntrinsicWidth());
    }

    public int getHeight()
    {
        return Math.max(1, getDrawable().getIntrinsicHeight());
    }

    public void draw(Canvas canvas)
    {
        canvas.save();
        canvas.concat(matrix);
        getDrawable().setBounds(0, 0, getWidth(), getHeight());
        getDrawable().draw(canvas);
        canvas.restore();
    }

    /** The sticker's corners on the view: left-top, right-top, right-bottom, left-bottom. */
    public float[] corners()
    {
        float[] points = {0, 0, getWidth(), 0, getWidth(), getHeight(), 0, getHeight()};
        matrix.mapPoints(points);
        return points;
    }

    public boolean contains(float x, float y)
    {
        Matrix inverse = new Matrix();
        matrix.invert(inverse);
        float[] point = {x, y};
        inverse.mapPoints(point);
        return point[0] >= 0 && point[1] >= 0 && point[0] <= getWidth() && point[1] <= getHeight();
    }
}
