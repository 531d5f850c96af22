package app.cut.photo.core.blur;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;

import com.jk.click2cut.photocutbackground.R;

/**
 * Shows the app's privacy policy: a title, the scrollable policy text and a close button. Shown
 * from the home drawer through the platform fragment manager.
 */
public class PrivacyPolicyDialog extends DialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity())
                .setTitle(R.string.cutter_privacy_policy)
                .setMessage(R.string.cutter_privacy_policy_text)
                .setPositiveButton(R.string.cutter_privacy_close, null)
                .create();
    }
}
