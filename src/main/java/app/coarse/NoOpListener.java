/*
 * Bottom-dialog button callback shared through the single INSTANCE. Its onClick reads
 * MainActivity.instance into a local and does nothing else.
 */
package app.coarse;

import com.jk.click2cut.photocutbackground.Activities.MainActivity;
import com.github.javiersantos.bottomdialogs.BottomDialog;

public final class NoOpListener implements BottomDialog.ButtonCallback
{
    public static final NoOpListener INSTANCE = new NoOpListener();

    @Override
    public final void onClick(BottomDialog dialog)
    {
        MainActivity activity = MainActivity.instance;
    }
}
