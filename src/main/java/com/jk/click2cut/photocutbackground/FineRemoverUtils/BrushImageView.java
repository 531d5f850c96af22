/*
 * Paints a brush preview over the image: a blue circle with the given radius and alpha, and, while
 * verticalOffset is positive, a hand icon centred on centerX with its top at bitmapY and the
 * circle verticalOffset above it. The fields are public and read on every draw, so other code can
 * move or resize the brush by changing them and redrawing.
 */
package com.jk.click2cut.photocutbackground.FineRemoverUtils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;

import androidx.appcompat.widget.AppCompatImageView;

import com.jk.click2cut.photocutbackground.R;

public class BrushImageView extends AppCompatImageView {

    public Bitmap handTouchBitmap;
    public float verticalOffset;
    public float centerX;
    public float bitmapY;
    public float radius;
    public int alpha;
    public DisplayMetrics displayMetrics;
    public int density;
    public int handTouchOffset;

    public BrushImageView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        handTouchBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.hand_touch);
        // Half the icon width, subtracted from centerX so the icon is centred horizontally under
        // the circle.
        handTouchOffset = handTouchBitmap.getWidth() / 2;
        displayMetrics = getResources().getDisplayMetrics();
        // Cast to int, so a density of 2.75 becomes 2, and the defaults become centerX 332,
        // bitmapY 400 and radius 66 pixels.
        density = (int) displayMetrics.density;
        centerX = 166 * density;
        alpha = 200;
        bitmapY = 200 * density;
        verticalOffset = 100 * density;
        radius = 33 * density;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        Log.e("SAVE_COUNT", "" + canvas.getSaveCount());

        if (canvas.getSaveCount() > 1) {
            canvas.restore();
        }

        canvas.save();

        if (verticalOffset > 0) {
            Paint p = new Paint();
            p.setColor(Color.argb(255, 0, 0, 255));
            p.setAntiAlias(true);
            canvas.drawBitmap(handTouchBitmap, centerX - handTouchOffset, bitmapY, null);
        }

        Paint p = new Paint();
        p.setColor(Color.argb(alpha, 0, 0, 255));
        p.setAntiAlias(true);

        // The circle's centre sits verticalOffset above the icon's top edge; at density 2 the
        // defaults give y = 400 − 200 = 200.
        canvas.drawCircle(centerX, bitmapY - verticalOffset, radius, p);
    }
}
