package dialog.list;

import android.view.Gravity;

/**
 * Where a list dialog's rows place their text.
 */
public enum DialogParams {
    START(Gravity.START),
    CENTER(Gravity.CENTER_HORIZONTAL),
    END(Gravity.END);

    public final int gravity;

    DialogParams(int gravity) {
        this.gravity = gravity;
    }
}
