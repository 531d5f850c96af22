/*
 * Appends one BackgroundItem per list element, built from the backend URL string resource followed
 * by the element's template_json_link; items already in mixedItems stay.
 */
package app.coarse;

import android.util.Log;

import androidx.lifecycle.Observer;

import com.jk.click2cut.photocutbackground.Activities.CoarseActivity;
import com.jk.click2cut.photocutbackground.R;

import org.json.JSONArray;
import org.json.JSONException;

import app.models.BackgroundItem;

/**
 * Fills the activity's mixedItems with the backgrounds of the server's list.
 */
public final class BackgroundListObserver implements Observer<JSONArray>
{
    public final CoarseActivity activity;

    public BackgroundListObserver(CoarseActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onChanged(JSONArray backgrounds)
    {
        try
        {
            for (int i = 0; i < backgrounds.length(); i++)
            {
                activity.mixedItems.add(new BackgroundItem(activity.getString(R.string.backend_url) + backgrounds.getJSONObject(i).getString("template_json_link")));
            }
        }
        catch (JSONException e)
        {
            // A bad element ends the loop, and items added before it are kept.
            Log.d("CoarseActivity", "backgrounds: " + e.getMessage());
        }
    }
}
