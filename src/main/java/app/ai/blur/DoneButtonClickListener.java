package app.ai.blur;

import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.Toast;

import com.jk.click2cut.photocutbackground.R;

/**
 * Done: decodes currentUri (the crop's output once the crop has returned) and hands it to
 * saveSelectedBitmap, which opens CoarseActivity.
 */
public final class DoneButtonClickListener implements View.OnClickListener {
    public final ImageSelectFragment fragment;

    public DoneButtonClickListener(ImageSelectFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        try {
            fragment.saveSelectedBitmap(BitmapFactory.decodeStream(fragment.getActivity().getContentResolver().openInputStream(fragment.currentUri)));
        } catch (Exception e) {
            Toast.makeText(fragment.getActivity(), fragment.getResources().getString(R.string.pic_loading_fail), Toast.LENGTH_SHORT).show();
        }
    }
}
