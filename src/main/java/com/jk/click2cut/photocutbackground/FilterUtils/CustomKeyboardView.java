/*
 * Subclass of the platform KeyboardView that adds only the two-argument constructor needed for
 * inflation from XML layouts.
 */
package com.jk.click2cut.photocutbackground.FilterUtils;

import android.content.Context;
import android.inputmethodservice.KeyboardView;
import android.util.AttributeSet;

public class CustomKeyboardView extends KeyboardView {

    public CustomKeyboardView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }
}
