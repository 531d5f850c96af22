/*
 * Volley error callback for the stickers request that only writes the error message to the debug
 * log under the CoarseActivity tag. The activity given to the constructor is not kept.
 */
package app.coarse;

import android.util.Log;

import com.jk.click2cut.photocutbackground.Activities.CoarseActivity;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import util.StringUtils;

public class StickerErrorListener implements Response.ErrorListener
{
    public StickerErrorListener(CoarseActivity activity) { }

    @Override
    public void onErrorResponse(VolleyError error)
    {
        Log.d("CoarseActivity", StringUtils.builderOf("Enter into the Api Tag of Stickers DataError: ").append(error.getMessage()).toString());
    }
}
