/*
 * Handles a dialog button: it saves the checkbox state under key_permission_detail, the same key
 * PermissionCheckListener writes, and then dismisses the dialog. The save comes first, so the
 * choice is stored before the dialog closes.
 */
package app.utils;

import androidx.appcompat.widget.AppCompatCheckBox;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

public class PermissionDetailClickListener implements MaterialDialog.SingleButtonCallback {

    public final PermissionHelper permissionHelper;
    public final AppCompatCheckBox checkBox;
    public PermissionDetailClickListener(PermissionHelper permissionHelper, AppCompatCheckBox checkBox) {

        this.permissionHelper = permissionHelper;

        this.checkBox = checkBox;
    }

    @Override
    public void onClick(MaterialDialog dialog, DialogAction type) {
        this.permissionHelper.preferences.setBoolean("key_permission_detail",this.checkBox.isChecked());
        dialog.dismiss();
    }
}
