package app.utils;

import androidx.appcompat.widget.AppCompatCheckBox;

/**
 * Saves the checkbox state when the dialog button is pressed, then closes the dialog.
 */
public class PermissionDetailClickListener implements d.a.a.g_2.e_2 {

    public final PermissionHelper permissionHelper;
    public final AppCompatCheckBox checkBox;
    public PermissionDetailClickListener(PermissionHelper permissionHelper, AppCompatCheckBox checkBox) {

        this.permissionHelper = permissionHelper;

        this.checkBox = checkBox;
    }

    @Override
    public void a(d.a.a.g_2 dialog, d.a.a.b_2 type) {
        // Uses the same key as PermissionCheckListener, so both write one shared setting.
        this.permissionHelper.preferences.setBoolean("key_permission_detail",this.checkBox.isChecked());
        dialog.dismiss();
    }
}
