// Stand-in for PickImage's base dialog (com.vansuita.pickimage, not served here): the fragment tag of the dialog.
package com.vansuita.pickimage.dialog;

import androidx.fragment.app.DialogFragment;

public abstract class PickImageBaseDialog extends DialogFragment {
    public static final String DIALOG_FRAGMENT_TAG = "PICK_IMAGE_DIALOG";
}
