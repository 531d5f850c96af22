package app.coarse;

import com.jk.click2cut.photocutbackground.Activities.MainActivity;
import dialog.MessageDialog;

/**
 * Shared stateless instance. A click only reads MainActivity.instance, and nothing changes.
 */
public final class NoOpListener implements MessageDialog.OnButtonClickListener
{
    public static final NoOpListener INSTANCE = new NoOpListener();

    @Override
    public final void onClick(MessageDialog dialog)
    {
        MainActivity activity = MainActivity.instance;
    }
}
