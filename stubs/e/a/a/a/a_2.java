// Stand-in for WhatsNew (io.github.tonnyl.whatsnew, not served here): a screen shown inside a container that lists the
// pages passed under "argument" (icon, title, text) below a title, with a done button. Fields as the app sets them:
// U title, V title colour, W page title colour, X page text colour, Y button background, Z button text, a0 button
// text colour (also the screen's background, so the light texts stay readable), b0 the host activity, whose back
// handling closes the screen when done is pressed.
package e.a.a.a;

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

public class a_2 extends Fragment {
    public String U;
    public int V;
    public int W;
    public int X;
    public int Y;
    public String Z;
    public int a0;
    public Activity b0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(requireContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(a0);
        root.setPadding(pad, pad, pad, pad);
        root.setClickable(true);
        TextView title = new TextView(requireContext());
        title.setText(U);
        title.setTextColor(V);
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
                e.a.a.a.c.a_2 item = (e.a.a.a.c.a_2) p;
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
                itemTitle.setTextColor(W);
                itemTitle.setTextSize(18);
                texts.addView(itemTitle);
                TextView itemContent = new TextView(requireContext());
                itemContent.setText(item.content);
                itemContent.setTextColor(X);
                texts.addView(itemContent);
                row.addView(texts);
                pages.addView(row);
            }
        }

        Button done = new Button(requireContext());
        done.setText(Z);
        done.setTextColor(a0);
        done.setBackgroundColor(Y);
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (b0 != null) {
                    b0.onBackPressed();
                } else {
                    getParentFragmentManager().beginTransaction().remove(a_2.this).commit();
                }
            }
        });
        root.addView(done);
        return root;
    }
}
