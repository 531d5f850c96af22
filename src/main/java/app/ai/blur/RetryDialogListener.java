package app.ai.blur;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

/**
 * Handles the "Yes" button of the retry dialog shown when an upload fails:
 * switches to the second server URL, if there is one, and uploads again.
 */
public class RetryDialogListener implements MaterialDialog.SingleButtonCallback {
    final ImageUploadCallback callback;

    public RetryDialogListener(ImageUploadCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(MaterialDialog dialog, DialogAction action) {
        // With only one URL, Yes just closes the dialog. Otherwise the second URL replaces
        // uploadUrl for this retry and all later uploads.
        if (callback.fragment.urlList.size() > 1) {
            callback.fragment.urlText.setText(callback.fragment.urlList.get(1));
            callback.fragment.uploadUrl = callback.fragment.urlList.get(1) + callback.fragment.uploadSuffix;
            callback.fragment.prepareAndUpload(callback.fragment.photoPath, callback.fragment.uploadUrl, callback.position, callback.adapter);
        }
        dialog.dismiss();

    }
}
