package dialog.list;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;

/**
 * Reads theme attributes for the list rows.
 */
public final class DialogUtils {
    private DialogUtils() {
    }

    /** The drawable the theme gives for attr, or null. */
    public static Drawable resolveDrawable(Context context, int attr) {
        TypedArray a = context.getTheme().obtainStyledAttributes(new int[]{attr});
        try {
            return a.getDrawable(0);
        } finally {
            a.recycle();
        }
    }

    /** The colour the theme gives for attr, or 0. */
    public static int resolveAttrColor(Context context, int attr) {
        TypedArray a = context.getTheme().obtainStyledAttributes(new int[]{attr});
        try {
            return a.getColor(0, 0);
        } finally {
            a.recycle();
        }
    }

    /** The colour of disabled controls: the theme's secondary text colour at half opacity. */
    public static int getSecondaryColor(Context context) {
        int color = resolveAttrColor(context, android.R.attr.textColorSecondary);
        return Color.argb(Color.alpha(color) / 2, Color.red(color), Color.green(color), Color.blue(color));
    }
}
