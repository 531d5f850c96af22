/*
 * Keeps one Matrix as the image transform. fitImage resets it to a centred fit whenever the bitmap
 * or the view size changes, the scale detector multiplies it about the pinch focus, and
 * onTouchEvent adds the movement of the pointers' centroid. last holds the previous centroid
 * between events, so each move pans only by the change since the event before. Only uniform scales
 * and translations are applied here, so MSCALE_X and the translation are enough for the eraser's
 * mapping.
 */
package com.jk.click2cut.photocutbackground.FineRemoverUtils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Image view the eraser draws on: the bitmap is fitted to the view, two fingers zoom and pan it, one finger pans it
 * only while panning is on. The eraser maps touches to bitmap pixels with getCurrentZoom and getTransForm.
 */
public class TouchImageView extends AppCompatImageView {
    public final Matrix matrix = new Matrix();
    public final ScaleGestureDetector scaleDetector;
    public boolean pan = true;
    public PointF last = new PointF();

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                matrix.postScale(detector.getScaleFactor(), detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                setImageMatrix(matrix);
                return true;
            }
        });
    }

    public void setPan(boolean pan) {
        this.pan = pan;
    }

    /** Scale from bitmap pixels to view pixels. */
    public float getCurrentZoom() {
        float[] values = new float[9];
        matrix.getValues(values);
        return values[Matrix.MSCALE_X];
    }

    /** Where the bitmap's top left corner lies in the view. */
    public PointF getTransForm() {
        float[] values = new float[9];
        matrix.getValues(values);
        return new PointF(values[Matrix.MTRANS_X], values[Matrix.MTRANS_Y]);
    }

    @Override
    public void setImageBitmap(Bitmap bitmap) {
        super.setImageBitmap(bitmap);
        fitImage();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fitImage();
    }

    public void fitImage() {
        matrix.reset();
        // Before layout the view is 0 by 0 and the matrix stays identity until onSizeChanged fits
        // again; a 1000x500 bitmap in a 500x500 view gets scale 0.5 and moves down 125.
        if (getDrawable() != null && getWidth() > 0 && getHeight() > 0) {
            matrix.setRectToRect(new RectF(0, 0, getDrawable().getIntrinsicWidth(), getDrawable().getIntrinsicHeight()),
                    new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
        }
        setImageMatrix(matrix);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        // On ACTION_POINTER_UP the lifting finger is still reported, so it is left out; last then
        // matches the remaining fingers and the next move does not jump.
        int up = event.getActionMasked() == MotionEvent.ACTION_POINTER_UP ? event.getActionIndex() : -1;
        float x = 0, y = 0;
        int count = 0;
        for (int p = 0; p < event.getPointerCount(); p++) {
            if (p != up) {
                x += event.getX(p);
                y += event.getY(p);
                count++;
            }
        }
        // count is at least 1, since a pointer-up event always has another finger; fingers at
        // (100, 200) and (300, 400) give (200, 300).
        x /= count;
        y /= count;
        // Only moves translate, and other events just reset last; with pan off, one finger leaves
        // the image still, while two fingers still pan along with the pinch.
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE && (pan || event.getPointerCount() > 1)) {
            matrix.postTranslate(x - last.x, y - last.y);
            setImageMatrix(matrix);
        }
        last.set(x, y);
        return true;
    }
}
