package app.ai.blur;

import android.view.View;

import app.ai.recycler.ItemClickSupport;

/** A tap on a background of the strip: cut the photo out (once) and put it over that background. */
public class BackgroundItemClickListener implements ItemClickSupport.OnItemClickListener {
    public final AiBackgroundFragment fragment;

    public BackgroundItemClickListener(AiBackgroundFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(View view, int position) {
        fragment.prepareAndUpload(fragment.photoPath, fragment.uploadUrl, position, fragment.backgroundAdapter);
    }
}
