// Stand-in for PickImage's IPickCancel (com.vansuita.pickimage, not served here): told when the pick dialog's
// cancel button is tapped.
package com.vansuita.pickimage.listeners;

public interface IPickCancel {
    void onCancelClick();
}
