/*
 * Scrolls a single choice ListDialog so that its selected row comes into view once the list has
 * been laid out. As a global layout listener, it removes itself on its first call and so runs
 * once. It reads the visible range from the config's layout manager. When the selection lies past
 * the last visible row, it posts a scroll to a position half a visible span before the selection.
 */
package dialog.list;

import android.view.ViewTreeObserver;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class ScrollToSelectedListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final ListDialog dialog;

    public ScrollToSelectedListener(ListDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onGlobalLayout() {

        // Removing the listener first means later layout passes trigger no further scrolls, even
        // when the method returns early.
        dialog.recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);

        if (dialog.mode != ListDialog.ChoiceMode.SINGLE && dialog.mode != ListDialog.ChoiceMode.MULTI) {
            return;
        }
        // Only single choice lists scroll to their selection
        if (dialog.mode != ListDialog.ChoiceMode.SINGLE) {
            return;
        }



        final int selectedIndex = dialog.config.selectedIndex;

        // A negative index means nothing is selected, so there is nothing to scroll to.
        if (selectedIndex < 0) {
            return;
        }
        int lastVisiblePosition;
        int targetPosition;

        RecyclerView.LayoutManager layoutManager = dialog.config.layoutManager;
        if (layoutManager instanceof LinearLayoutManager) {
            lastVisiblePosition = ((LinearLayoutManager)layoutManager).findLastVisibleItemPosition();
            // targetPosition first holds the first visible position and is reused below as the
            // scroll target.
            targetPosition = ((LinearLayoutManager)dialog.config.layoutManager).findFirstVisibleItemPosition();
        } else if (layoutManager instanceof GridLayoutManager) {
            lastVisiblePosition = ((GridLayoutManager)layoutManager).findLastVisibleItemPosition();
            targetPosition = ((GridLayoutManager)dialog.config.layoutManager).findFirstVisibleItemPosition();
        } else {
            // Only linear and grid managers expose visible positions here; any other type fails
            // with an exception.
            throw new IllegalStateException("Unsupported layout manager type: " + dialog.config.layoutManager.getClass().getName());
        }

        // Scroll only when the selected item lies beyond the visible range
        if (lastVisiblePosition < selectedIndex) {
            // Integer division truncates. With last=10, first=4 and selected=20 the result is 20
            // - (6 / 2) = 17.
            targetPosition = selectedIndex - ((lastVisiblePosition - targetPosition) / 2);
            // The target is clamped to zero so that a visible span wider than the selected index
            // cannot give a negative position.
            final int target = targetPosition < 0 ? 0 : targetPosition;
            // Posting defers the focus and scroll until the current layout pass has finished.
            dialog.recyclerView.post(new Runnable() {
                @Override
                public void run() {
                    dialog.recyclerView.requestFocus();
                    dialog.recyclerView.scrollToPosition(target);
                }
            });
        }
    }
}
