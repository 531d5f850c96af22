// Stand-in for PickImage's base dialog (com.vansuita.pickimage, not served here): the fragment tag of the dialog.
package d.k.a.e;

import androidx.fragment.app.DialogFragment;

public abstract class a_2 extends DialogFragment {
    public static final String z0 = "PICK_IMAGE_DIALOG";
}
