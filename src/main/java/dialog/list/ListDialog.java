/*
 * Builds everything in the constructor: a RecyclerView using the config's layout manager, and a
 * DialogListAdapter whose row layout follows the choice mode. The dialog registers itself as the
 * adapter's listener, so clicks come back to onItemSelected, which records the choice in Config
 * and rebinds all rows. The caller's Config object is kept by reference, so the selection is
 * written into it directly.
 */
package dialog.list;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jk.click2cut.photocutbackground.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

/**
 * A dialog showing a list of items: plain, single choice (radio buttons) or multiple choice
 * (check boxes).
 */
public class ListDialog extends Dialog implements DialogListAdapter.ItemSelectListener {
    public enum ChoiceMode {REGULAR, SINGLE, MULTI}

    /**
     * selectedIndex uses -1 for no selection; selectedIndices is a TreeSet, so the chosen rows
     * come out in ascending order.
     */
    public static class Config {
        public final Context context;
        public final List<CharSequence> items = new ArrayList<>();
        public DialogParams params = DialogParams.START;
        public int selectedIndex = -1;
        public final Set<Integer> selectedIndices = new TreeSet<>();
        public int color;
        public RecyclerView.LayoutManager layoutManager;

        public Config(Context context) {
            this.context = context;
            // The row colour defaults to the theme's accent colour, or 0 when the theme has none.
            this.color = DialogUtils.resolveAttrColor(context, androidx.appcompat.R.attr.colorAccent);
        }
    }

    public final Config config;
    public final ChoiceMode mode;
    public final RecyclerView recyclerView;

    public ListDialog(Config config, ChoiceMode mode) {
        super(config.context);
        this.config = config;
        this.mode = mode;
        // A layout manager created here is stored back into config, not only used locally.
        if (config.layoutManager == null) {
            config.layoutManager = new LinearLayoutManager(config.context);
        }
        recyclerView = new RecyclerView(config.context);
        recyclerView.setLayoutManager(config.layoutManager);
        DialogListAdapter adapter = new DialogListAdapter(this, mode == ChoiceMode.SINGLE ? R.layout.md_listitem_singlechoice
                : mode == ChoiceMode.MULTI ? R.layout.md_listitem_multichoice : R.layout.md_listitem);
        adapter.listener = this;
        recyclerView.setAdapter(adapter);
        recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new ScrollToSelectedListener(this));
        setContentView(recyclerView);
    }

    /**
     * A click selects the row (single choice) or toggles it (multiple choice); a plain list closes.
     * Long presses are not consumed.
     */
    @Override
    public boolean onItemSelected(ListDialog dialog, View view, int position, CharSequence text, boolean longPress) {
        if (longPress) {
            return false;
        }
        if (mode == ChoiceMode.SINGLE) {
            config.selectedIndex = position;
        } else if (mode == ChoiceMode.MULTI) {
            // remove returns false when the index was absent, so one call toggles: tapping row 2
            // with {2, 5} leaves {5}, and tapping it again gives {2, 5}.
            if (!config.selectedIndices.remove(position)) {
                config.selectedIndices.add(position);
            }
        } else {
            dismiss();
        }
        // A full rebind also redraws the row that lost a single-choice selection, not only the row
        // that was tapped.
        recyclerView.getAdapter().notifyDataSetChanged();
        return true;
    }
}
