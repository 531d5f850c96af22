package app.ai.blur;

/**
 * Handles the "Yes" button of the retry dialog shown when an upload fails:
 * switches to the second server URL, if there is one, and uploads again.
 */
public class RetryDialogListener implements d.a.a.g_2.e_2 {
    final ImageUploadCallback callback;

    public RetryDialogListener(ImageUploadCallback callback) {
        this.callback = callback;
    }

    @Override
    public void a(d.a.a.g_2 dialog, d.a.a.b_2 action) {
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
