/*
 * Exercises the list dialog in its three choice modes under Robolectric. show themes a plain
 * activity, fills the dialog's config with numbered items and a preselected index, shows the
 * dialog and drains the main looper so the RecyclerView binds its rows. row then reaches a bound
 * row's view by adapter position. Clicks go through the real row views, and the tests read the
 * outcome from the config, the row controls and the dialog's showing state.
 */
package dialog.list;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.jk.click2cut.photocutbackground.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ListDialogTest {
    private ListDialog show(ListDialog.ChoiceMode mode, int count, int selected) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        activity.setTheme(R.style.AppTheme);
        ListDialog.Config config = new ListDialog.Config(activity);
        for (int i = 0; i < count; i++) {
            config.items.add("Item " + i);
        }
        // -1 is passed where no row should start selected.
        config.selectedIndex = selected;
        ListDialog dialog = new ListDialog(config, mode);
        dialog.show();
        // Idling the main looper runs the pending layout pass; without it the rows are not bound
        // yet and row finds no view holder.
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    private View row(ListDialog dialog, int position) {
        // findViewHolderForAdapterPosition gives null for a position that is not laid out, so
        // asking for an off-screen row throws a NullPointerException here.
        return dialog.recyclerView.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void singleChoiceBindsRowsAndClickSelects() {
        ListDialog dialog = show(ListDialog.ChoiceMode.SINGLE, 3, 1);
        assertEquals("Item 2", ((TextView) row(dialog, 2).findViewById(R.id.md_title)).getText().toString());
        assertTrue(((RadioButton) row(dialog, 1).findViewById(R.id.md_control)).isChecked());

        // Clicking row 2 moves the selection from 1 to 2. The idle lets the rows rebind, after
        // which only row 2's radio button is checked.
        row(dialog, 2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, dialog.config.selectedIndex);
        assertTrue(((RadioButton) row(dialog, 2).findViewById(R.id.md_control)).isChecked());
        assertFalse(((RadioButton) row(dialog, 1).findViewById(R.id.md_control)).isChecked());
        // a long press reaches the dialog, which leaves it unconsumed and the selection as it was
        assertFalse(row(dialog, 0).performLongClick());
        assertEquals(2, dialog.config.selectedIndex);
    }

    @Test
    public void multiChoiceTogglesCheckBoxes() {
        ListDialog dialog = show(ListDialog.ChoiceMode.MULTI, 3, -1);
        // Row 0 is clicked twice and row 2 once, so row 0 toggles back to unchecked while row 2
        // stays checked.
        for (int position : new int[]{0, 2, 0}) {
            row(dialog, position).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertFalse(((CheckBox) row(dialog, 0).findViewById(R.id.md_control)).isChecked());
        assertTrue(((CheckBox) row(dialog, 2).findViewById(R.id.md_control)).isChecked());
    }

    @Test
    public void plainListClosesOnClick() {
        ListDialog dialog = show(ListDialog.ChoiceMode.REGULAR, 3, -1);
        row(dialog, 1).performClick();
        // No looper idle is needed, because the dialog already reports itself as not showing when
        // the click returns.
        assertFalse(dialog.isShowing());
    }

    @Test
    public void scrollsToTheSelectedRowOnceLaidOut() {
        // With 200 rows and index 150 selected, a first visible position above 100 can only come
        // from scrolling toward the selection, because an unscrolled list starts at position 0.
        ListDialog dialog = show(ListDialog.ChoiceMode.SINGLE, 200, 150);
        LinearLayoutManager lm = (LinearLayoutManager) dialog.config.layoutManager;
        assertTrue(lm.findFirstVisibleItemPosition() > 100);
    }
}
