// Stand-in for material-dialogs' MaterialDialog (com.afollestad.material-dialogs core 0.9.6.0 needs the old support
// library and does not link with androidx): a plain dialog with the button callback type the app implements.
package com.afollestad.materialdialogs;

import android.app.Dialog;
import android.content.Context;

public class MaterialDialog extends Dialog {
    public MaterialDialog(Context context) {
        super(context);
    }

    /** Called when one of the dialog's buttons is pressed. */
    public interface SingleButtonCallback {
        void onClick(MaterialDialog dialog, DialogAction which);
    }
}
