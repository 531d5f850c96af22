/*
 * Handles the stickers JSON array from a Volley request. Each object's fields become a StickerItem
 * appended to the activity's stickerItems. Its template link, prefixed with the backend_url string
 * resource, is appended to the caller's stickerUrls list. Once the whole array is read, that URL
 * list goes to the activity's sticker adapter.
 */
package app.coarse;

import android.util.Log;

import app.model.StickerItem;
import com.jk.click2cut.photocutbackground.Activities.CoarseActivity;
import com.jk.click2cut.photocutbackground.R;
import com.android.volley.Response;
import util.StringUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StickerListListener implements Response.Listener<JSONArray>
{
    public final CoarseActivity activity;
    /**
     * Filled in place and never cleared here, so a second response appends after the first.
     */
    public final ArrayList stickerUrls;

    public StickerListListener(CoarseActivity activity, ArrayList stickerUrls)
    {
        this.activity = activity;
        this.stickerUrls = stickerUrls;
    }

    @Override
    public void onResponse(JSONArray jsonArray)
    {
        Log.d("CoarseActivity", StringUtils.builderOf(" MAIN in Stickers Data ").append(jsonArray.toString()).toString());
        try
        {
            // An exception stops the loop. Items added before it stay in both lists, but addStickers
            // is skipped.
            for (int i = 0; i < jsonArray.length(); i++)
            {
                JSONObject jsonObject = (JSONObject)jsonArray.get(i);
                Log.d("CoarseActivity", jsonObject.toString());
                // All five keys must be present; getString throws JSONException for a missing one.
                String id = jsonObject.getString("id");
                String name = jsonObject.getString("name");
                String category = jsonObject.getString("category");
                String templateJsonLink = jsonObject.getString("template_json_link");
                String thumbnailLink = jsonObject.getString("thumbnail_link");
                Log.d("CoarseActivity", new StringBuilder().append("ID ->").append(id).append("\b\ncategory ->").append(category).append("\b\njson Image linkk->").append(templateJsonLink).append("\b\nthumbnail_link ->").append(thumbnailLink).toString());
                // The id is only logged and is not stored in the item.
                this.activity.stickerItems.add(new StickerItem(name, category, templateJsonLink, thumbnailLink));
                // The link is appended right after the backend_url string with no separator added;
                // for example, t/1.json lands directly after that string's last character.
                this.stickerUrls.add(new StringBuilder().append(this.activity.getString(R.string.backend_url)).append(templateJsonLink).toString());
            }
            this.activity.stickerAdapter.addStickers(this.stickerUrls);
        } catch (JSONException e) {
            // JSON errors are only printed, and the adapter is left without the new URLs.
            e.printStackTrace();
        }
    }
}
