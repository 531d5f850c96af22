package app.ai.blur;

import android.view.View;

import app.ai.recycler.ItemClickSupport;
import app.models.BackgroundItem;

/** A tap on a background of the grid: load it and show it behind the cut-out. */
public class CutterItemClickListener implements ItemClickSupport.OnItemClickListener {
    public final AiCutoutFragment fragment;

    public CutterItemClickListener(AiCutoutFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(View view, int position) {
        Object item = fragment.backgroundsAdapter.items.get(position);
        if (item instanceof BackgroundItem) {
            fragment.new LoadBitmapTask().execute(((BackgroundItem) item).imageUrl);
        }
    }
}
