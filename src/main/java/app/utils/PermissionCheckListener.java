/*
 * Saves the permission-detail checkbox state under key_permission_detail each time it changes. The
 * value written comes from the stored checkbox rather than the isChecked argument, so both must
 * refer to the same box.
 */
package app.utils;

import android.widget.CompoundButton;

import androidx.appcompat.widget.AppCompatCheckBox;

public class PermissionCheckListener implements CompoundButton.OnCheckedChangeListener {

    public final PermissionHelper permissionHelper;

    public final AppCompatCheckBox checkBox;

    public PermissionCheckListener(PermissionHelper permissionHelper, AppCompatCheckBox checkBox) {

        this.permissionHelper = permissionHelper;

        this.checkBox = checkBox;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        this.permissionHelper.preferences.setBoolean("key_permission_detail",this.checkBox.isChecked());
    }


}
