/*
 * Applies an effect overlay chosen from EffectsAdapter. On a tap it copies the drawable named by
 * effectImageNames at the fixed position into a temp file. It decodes the file down-sampled,
 * applies the EXIF orientation, scales it to the fragment's original image size and shows it in
 * the fragment's image view. It works on the EffectFragment cast from the adapter's listener and
 * writes that fragment's sampleSize and effectBitmap fields. On the normal path the temp file is
 * deleted before the bitmap is shown.
 */
package app.adapters;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.jk.click2cut.photocutbackground.AppUtils.BaseApplication;

import app.ai.blur.EffectFragment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class ImageEffectClickListener implements View.OnClickListener {

	public final EffectsAdapter owner;
	public final int position;

	public ImageEffectClickListener(EffectsAdapter owner, int position) {
		this.owner = owner;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		// The position is fixed when the listener is created and must be a valid index into
		// effectImageNames.
		final String filterName = owner.effectImageNames[ position ];
		// The adapter's listener must be an EffectFragment, or this cast throws
		// ClassCastException.
		EffectFragment fragment = (EffectFragment) owner.listener;
		ImageView imageView = fragment.imageView;
		Log.e("FragmentAIEffect", "targetW=720");
		Log.e("FragmentAIEffect", "targetH=1128");
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		String path;
		try {
			// copy the effect drawable into a temp file so it can be decoded by path
			int resId = BaseApplication.instance.getResources()
					.getIdentifier(filterName, "drawable", "com.jk.click2cut.photocutbackground");
			InputStream input = fragment.getResources().openRawResource(resId);
			// createTempFile makes a new uniquely named file with the given prefix and suffix in
			// the default temp directory.
			File file = File.createTempFile("pre", "suf");
			OutputStream output = new FileOutputStream(file);
			byte[] buffer = new byte[1024];
			// Copies in 1024-byte chunks until read returns -1 at the end of the stream.
			while (true) {
				int read = input.read(buffer);
				if (read == -1) {
					break;
				}
				output.write(buffer, 0, read);
			}
			input.close();
			output.close();
			path = file.getAbsolutePath();
		} catch (IOException e) {
			// An I/O failure ends the tap with an unchecked exception, so the image view is not
			// updated.
			throw new RuntimeException("Can't create temp file ", e);
		}
		// With inJustDecodeBounds set, this call only reads the size into options and allocates no
		// pixels.
		BitmapFactory.decodeFile(path, options);
		int photoW = options.outWidth;
		int photoH = options.outHeight;
		Log.e("FragmentAIEffect", "photoW=" + photoW);
		Log.e("FragmentAIEffect", "photoH=" + photoH);
		// Integer division gives whole ratios: a 1440 by 3384 image yields 2 and 3, so sampleSize
		// is 3, which BitmapFactory rounds down to 2. Anything smaller than 720 by 1128 yields 0,
		// which the decoder treats as 1.
		int scaleW = photoW / 720;
		int scaleH = photoH / 1128;
		fragment.sampleSize = Math.max(scaleW, scaleH);
		Log.e("FragmentAIEffect", "photoW / targetW=" + scaleW);
		Log.e("FragmentAIEffect", "photoH / targetH=" + scaleH);
		options.inJustDecodeBounds = false;
		options.inSampleSize = fragment.sampleSize;
		options.inPurgeable = true;
		try {
			// When the file has no Orientation tag, it is treated as 1, the upright case.
			int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
			Matrix matrix = new Matrix();
			// cases 5 and 7 fall through to add their rotation after the flip
			switch (orientation) {
				case ExifInterface.ORIENTATION_UNDEFINED:
				case ExifInterface.ORIENTATION_NORMAL:
					break;
				case ExifInterface.ORIENTATION_FLIP_HORIZONTAL:
					matrix.postScale(-1.0F, 1.0F);
					break;
				case ExifInterface.ORIENTATION_ROTATE_180:
					matrix.postRotate(180.0F);
					break;
				case ExifInterface.ORIENTATION_FLIP_VERTICAL:
					matrix.postScale(1.0F, -1.0F);
					break;
				case ExifInterface.ORIENTATION_TRANSPOSE:
					matrix.postScale(-1.0F, 1.0F);
				case ExifInterface.ORIENTATION_ROTATE_270:
					matrix.postRotate(270.0F);
					break;
				case ExifInterface.ORIENTATION_TRANSVERSE:
					matrix.postScale(-1.0F, 1.0F);
				case ExifInterface.ORIENTATION_ROTATE_90:
					matrix.postRotate(90.0F);
					break;
				default:
					// Orientation values outside 0 to 8 are rejected with an unchecked exception.
					throw new IllegalArgumentException("Invalid orientation: " + orientation);
			}
			Bitmap bitmap = BitmapFactory.decodeFile(path, options);
			// Applies the orientation matrix with filtering; a 90 or 270 degree rotation swaps
			// width and height here.
			fragment.effectBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
			// Stretched to exactly the original image's width and height, ignoring aspect ratio,
			// so the effect lines up pixel for pixel with it.
			fragment.effectBitmap = Bitmap.createScaledBitmap(fragment.effectBitmap, fragment.originalImage.getWidth(),
					fragment.originalImage.getHeight(), false);
		} catch (IOException e) {
			// If reading EXIF fails, effectBitmap keeps its previous value, and that value is what
			// the view then shows.
			e.printStackTrace();
		}
		new File(path).delete();
		imageView.setImageBitmap(fragment.effectBitmap);
	}
}
