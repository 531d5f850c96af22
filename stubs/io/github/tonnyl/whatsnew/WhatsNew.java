// Stand-in for WhatsNew (io.github.tonnyl.whatsnew, not served here): a screen shown inside a container that lists the
// pages passed under "argument" (icon, title, text) below a title, with a done button. The button's text colour is
// also the screen's background, so the light texts stay readable; the host activity's back handling closes the
// screen when done is pressed.
package io.github.tonnyl.whatsnew;

import android.app.Activity;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import io.github.tonnyl.whatsnew.item.WhatsNewItem;

public class WhatsNew extends Fragment {
    public String titleText;
    public int titleColor;
    public int itemTitleColor;
    public int itemContentColor;
    public int buttonBackground;
    public String buttonText;
    public int buttonTextColor;
    public Activity activity;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(requireContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(buttonTextColor);
        root.setPadding(pad, pad, pad, pad);
        root.setClickable(true);
        TextView title = new TextView(requireContext());
        title.setText(titleText);
        title.setTextColor(titleColor);
        title.setTextSize(24);
        title.setGravity(Gravity.CENTER);
        root.addView(title);

        ScrollView scroll = new ScrollView(requireContext());
        LinearLayout pages = new LinearLayout(requireContext());
        pages.setOrientation(LinearLayout.VERTICAL);
        scroll.addView(pages);
        root.addView(scroll, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        Parcelable[] items = getArguments() == null ? null : getArguments().getParcelableArray("argument");
        if (items != null) {
            for (Parcelable p : items) {
                WhatsNewItem item = (WhatsNewItem) p;
                LinearLayout row = new LinearLayout(requireContext());
                row.setPadding(0, pad / 2, 0, pad / 2);
                ImageView icon = new ImageView(requireContext());
                icon.setImageResource(item.image);
                row.addView(icon, new LinearLayout.LayoutParams(pad * 3, pad * 3));
                LinearLayout texts = new LinearLayout(requireContext());
                texts.setOrientation(LinearLayout.VERTICAL);
                texts.setPadding(pad, 0, 0, 0);
                TextView itemTitle = new TextView(requireContext());
                itemTitle.setText(item.title);
                itemTitle.setTextColor(itemTitleColor);
                itemTitle.setTextSize(18);
                texts.addView(itemTitle);
                TextView itemContent = new TextView(requireContext());
                itemContent.setText(item.content);
                itemContent.setTextColor(itemContentColor);
                texts.addView(itemContent);
                row.addView(texts);
                pages.addView(row);
            }
        }

        Button done = new Button(requireContext());
        done.setText(buttonText);
        done.setTextColor(buttonTextColor);
        done.setBackgroundColor(buttonBackground);
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (activity != null) {
                    activity.onBackPressed();
                } else {
                    getParentFragmentManager().beginTransaction().remove(WhatsNew.this).commit();
                }
            }
        });
        root.addView(done);
        return root;
    }
}
