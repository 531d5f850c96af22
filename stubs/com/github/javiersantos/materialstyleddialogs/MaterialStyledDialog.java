// Stand-in for MaterialStyledDialogs (com.github.javiersantos.materialstyleddialogs, not served here): a dialog with a
// coloured header (icon or title), a description or custom view, and up to three buttons that call back and close it.
package com.github.javiersantos.materialstyleddialogs;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.github.javiersantos.materialstyleddialogs.enums.Style;

public class MaterialStyledDialog extends MaterialDialog {

    MaterialStyledDialog(Builder b) {
        super(b.context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCancelable(b.cancelable);
        Context c = b.context;
        int pad = (int) (16 * c.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(c);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        LinearLayout header = new LinearLayout(c);
        header.setGravity(Gravity.CENTER);
        header.setPadding(pad, pad, pad, pad);
        header.setBackgroundColor(b.headerColor);
        root.addView(header);
        if (b.style == Style.HEADER_WITH_ICON && b.icon != null) {
            ImageView icon = new ImageView(c);
            icon.setImageDrawable(b.icon);
            header.addView(icon);
            if (b.iconAnimation) {
                icon.setScaleX(0f);
                icon.setScaleY(0f);
                icon.animate().scaleX(1f).scaleY(1f).setDuration(500).start();
            }
        }
        if (b.title != null) {
            TextView title = new TextView(c);
            title.setText(b.title);
            title.setTextSize(20);
            boolean inHeader = b.style == Style.HEADER_WITH_TITLE;
            title.setTextColor(inHeader ? Color.WHITE : Color.BLACK);
            title.setPadding(pad, inHeader ? 0 : pad, pad, 0);
            (inHeader ? header : root).addView(title);
        }
        if (b.description != null) {
            TextView description = new TextView(c);
            description.setText(b.description);
            description.setTextColor(Color.DKGRAY);
            description.setPadding(pad, pad, pad, pad);
            root.addView(description);
        }
        if (b.customView != null) {
            if (b.customView.getParent() != null) ((ViewGroup) b.customView.getParent()).removeView(b.customView);
            root.addView(b.customView);
        }
        LinearLayout buttons = new LinearLayout(c);
        buttons.setGravity(Gravity.END);
        root.addView(buttons);
        addButton(buttons, b.neutralText, b.onNeutral, DialogAction.NEUTRAL, b.headerColor);
        addButton(buttons, b.negativeText, b.onNegative, DialogAction.NEGATIVE, b.headerColor);
        addButton(buttons, b.positiveText, b.onPositive, DialogAction.POSITIVE, b.headerColor);
        setContentView(root);
        if (b.dialogAnimation && getWindow() != null) {
            getWindow().setWindowAnimations(android.R.style.Animation_Dialog);
        }
    }

    private void addButton(LinearLayout row, String text, final SingleButtonCallback callback, final DialogAction action, int color) {
        if (text == null) return;
        Button button = new Button(getContext(), null, android.R.attr.borderlessButtonStyle);
        button.setText(text);
        button.setTextColor(color);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) callback.onClick(MaterialStyledDialog.this, action);
                // The dialog always closes after the callback, whereas the library closes it only
                // while auto-dismiss is on, which is its default.
                dismiss();
            }
        });
        row.addView(button);
    }

    public static class Builder {
        public Context context;
        String title, description, positiveText, negativeText, neutralText;
        Style style = Style.HEADER_WITH_ICON;
        int headerColor = Color.DKGRAY;
        /**
         * Icon animation stays off until withIconAnimation(true) is called, whereas the library
         * animates the header icon by default.
         */
        boolean cancelable = true, iconAnimation, dialogAnimation;
        View customView;
        Drawable icon;
        SingleButtonCallback onPositive, onNegative, onNeutral;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(String title) { this.title = title; return this; }

        public Builder setDescription(String description) { this.description = description; return this; }

        public Builder setStyle(Style style) { this.style = style; return this; }

        public Builder setHeaderColor(int colorRes) { this.headerColor = ContextCompat.getColor(context, colorRes); return this; }

        public Builder setCancelable(boolean cancelable) { this.cancelable = cancelable; return this; }

        public Builder setCustomView(View view) { this.customView = view; return this; }

        public Builder setIcon(Drawable icon) { this.icon = icon; return this; }

        public Builder withIconAnimation(boolean animate) { this.iconAnimation = animate; return this; }

        public Builder withDialogAnimation(boolean animate) { this.dialogAnimation = animate; return this; }

        public Builder setPositiveText(String text) { this.positiveText = text; return this; }

        public Builder onPositive(SingleButtonCallback callback) { this.onPositive = callback; return this; }

        public Builder setNegativeText(String text) { this.negativeText = text; return this; }

        public Builder onNegative(SingleButtonCallback callback) { this.onNegative = callback; return this; }

        public Builder setNeutralText(String text) { this.neutralText = text; return this; }

        public Builder onNeutral(SingleButtonCallback callback) { this.onNeutral = callback; return this; }

        public MaterialStyledDialog show() {
            MaterialStyledDialog dialog = new MaterialStyledDialog(this);
            dialog.show();
            return dialog;
        }
    }
}
