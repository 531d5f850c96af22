// Stand-in for FancyButtons (mehdi.sakout.fancybuttons.FancyButton), which no reachable registry serves:
// a plain button that shows its text (android:text) and its icon (android:drawableTop/Start/...) in the icon
// colour, with the members the app calls.
package mehdi.sakout.fancybuttons;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatButton;

public class FancyButton extends AppCompatButton {
    private Integer iconColor;
    private int iconSizePx;
    private Integer disableBackgroundColor;
    private Drawable enabledBackground;

    public FancyButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Icon size in sp; the compound icons are drawn at this size. */
    public void setFontIconSize(int size) {
        iconSizePx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size, getResources().getDisplayMetrics());
        applyIcon();
    }

    public void setIconColor(int color) {
        iconColor = color;
        applyIcon();
    }

    public void setIconPadding(int left, int top, int right, int bottom) {
        setCompoundDrawablePadding(Math.max(Math.max(left, top), Math.max(right, bottom)));
    }

    /** Background shown while the button is disabled. */
    public void setDisableBackgroundColor(int color) {
        if (!isEnabled() && disableBackgroundColor == null) {
            enabledBackground = getBackground();
        }
        disableBackgroundColor = color;
        if (!isEnabled()) setBackground(new ColorDrawable(color));
    }

    @Override
    public void setEnabled(boolean enabled) {
        if (disableBackgroundColor != null) {
            if (!enabled && isEnabled()) {
                enabledBackground = getBackground();
                setBackground(new ColorDrawable(disableBackgroundColor));
            } else if (enabled && !isEnabled()) {
                setBackground(enabledBackground);
            }
        }
        super.setEnabled(enabled);
    }

    private void applyIcon() {
        Drawable[] icons = getCompoundDrawablesRelative();
        for (int i = 0; i < icons.length; i++) {
            if (icons[i] == null) continue;
            icons[i] = icons[i].mutate();
            if (iconColor != null) icons[i].setColorFilter(iconColor, PorterDuff.Mode.SRC_IN);
            if (iconSizePx > 0) icons[i].setBounds(0, 0, iconSizePx, iconSizePx);
        }
        setCompoundDrawablesRelative(icons[0], icons[1], icons[2], icons[3]);
    }
}
