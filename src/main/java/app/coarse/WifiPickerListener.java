/*
 * Bottom-dialog button callback that starts the android.net.wifi.PICK_WIFI_NETWORK action from the
 * MainActivity passed in. The dialog argument is not used.
 */
package app.coarse;

import android.content.Intent;

import com.jk.click2cut.photocutbackground.Activities.MainActivity;
import com.github.javiersantos.bottomdialogs.BottomDialog;

public final class WifiPickerListener implements BottomDialog.ButtonCallback
{
    public final MainActivity activity;

    @Override
    public final void onClick(BottomDialog dialog)
    {
        activity.startActivity(new Intent("android.net.wifi.PICK_WIFI_NETWORK"));
    }

    public WifiPickerListener(MainActivity activity)
    {
        this.activity = activity;
    }
}
