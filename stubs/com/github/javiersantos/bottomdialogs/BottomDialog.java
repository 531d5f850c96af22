// Stand-in for BottomDialogs' BottomDialog (com.github.javiersantos.bottomdialogs, not served here): a dialog at the bottom of the screen with an icon, a title, a message and up to two
// buttons that call back and close it.
package com.github.javiersantos.bottomdialogs;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

public class BottomDialog {

    /** Called when one of the dialog's buttons is pressed. */
    public interface ButtonCallback {
        void onClick(BottomDialog dialog);
    }

    public final Dialog dialog;

    BottomDialog(Builder b) {
        Context c = b.context;
        int pad = (int) (16 * c.getResources().getDisplayMetrics().density);
        dialog = new Dialog(c);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(b.cancelable);
        LinearLayout root = new LinearLayout(c);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad);
        root.setBackgroundColor(Color.WHITE);
        TextView title = new TextView(c);
        title.setText(b.title);
        title.setTextSize(20);
        title.setTextColor(Color.BLACK);
        title.setGravity(Gravity.CENTER_VERTICAL);
        title.setCompoundDrawablePadding(pad / 2);
        if (b.iconRes != 0) title.setCompoundDrawablesRelativeWithIntrinsicBounds(b.iconRes, 0, 0, 0);
        root.addView(title);
        TextView message = new TextView(c);
        message.setText(b.content);
        message.setTextColor(Color.DKGRAY);
        message.setPadding(0, pad, 0, pad);
        root.addView(message);
        LinearLayout buttons = new LinearLayout(c);
        buttons.setGravity(Gravity.END);
        root.addView(buttons);
        if (b.negativeText != null) {
            Button negative = addButton(buttons, b.negativeText, b.negativeListener);
            negative.setTextColor(b.negativeTextColor);
            negative.setBackgroundColor(Color.TRANSPARENT);
        }
        if (b.positiveText != null) {
            Button positive = addButton(buttons, b.positiveText, b.positiveListener);
            if (b.buttonColor != 0) positive.setBackgroundColor(ContextCompat.getColor(c, b.buttonColor));
            if (b.buttonTextColor != 0) positive.setTextColor(ContextCompat.getColor(c, b.buttonTextColor));
        }
        dialog.setContentView(root);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    private Button addButton(LinearLayout row, String text, final ButtonCallback listener) {
        Button button = new Button(row.getContext());
        button.setText(text);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.onClick(BottomDialog.this);
                // The dialog always closes after the callback, whereas the library closes it only
                // while auto-dismiss is on, which is its default.
                dismiss();
            }
        });
        row.addView(button);
        return button;
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public static class Builder {
        public Context context;
        public String title, content, positiveText, negativeText;
        public boolean cancelable = true;
        public ButtonCallback positiveListener, negativeListener;
        public int negativeTextColor = Color.DKGRAY;
        int iconRes, buttonColor, buttonTextColor;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * Returns nothing, so these setters cannot be chained as the library's Builder setters
         * can; title, text and listeners are set through the public fields instead.
         */
        public void setIcon(int drawableRes) {
            iconRes = drawableRes;
        }

        /** Background colour (resource) of the positive button. */
        public void setPositiveBackgroundColorResource(int colorRes) {
            buttonColor = colorRes;
        }

        /** Text colour (resource) of the positive button. */
        public void setPositiveTextColorResource(int colorRes) {
            buttonTextColor = colorRes;
        }

        public BottomDialog show() {
            BottomDialog bottomDialog = new BottomDialog(this);
            bottomDialog.dialog.show();
            return bottomDialog;
        }
    }
}
