// Stand-in for the StickerView library's DrawableSticker (com.xiaopo.flying.sticker, not served).
package com.xiaopo.flying.sticker;

import android.graphics.drawable.Drawable;

public class DrawableSticker extends Sticker
{
    public final Drawable drawable;

    public DrawableSticker(Drawable drawable, String tag)
    {
        this.drawable = drawable;
    }

    @Override
    public Drawable getDrawable()
    {
        return drawable;
    }
}
