/*
 * Click handler that, on any click, makes the activity hosting the given ImageSelectFragment
 * handle a back press.
 */
package app.ai.blur;

import android.view.View;

public final class BackClickListener implements View.OnClickListener {
    public final ImageSelectFragment host;

    @Override
    public final void onClick(View v) {
        host.getActivity().onBackPressed();
    }

    public BackClickListener(ImageSelectFragment host) {
        this.host = host;
    }
}
