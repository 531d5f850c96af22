/*
 * Lets the user erase parts of a bitmap with finger strokes, with undo, redo, an adjustable brush
 * width and a vertical touch offset, then passes the result to a static callback. setupBitmap fits
 * the input to the view and builds the editable mask. DrawTouchListener paints transparent strokes
 * onto the mask while the finger moves and records each finished stroke with its width. redraw
 * rebuilds the mask from the base bitmap plus the recorded strokes, which is how undo and redo
 * take effect. On done, computeResult brings the mask back to the input's resolution when needed,
 * and saveResult delivers it before the fragment pops itself off the back stack.
 */
package app.ai.blur;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import app.interfaces.BitmapCallback;

import com.jk.click2cut.photocutbackground.FineRemoverUtils.BrushImageView;
import com.jk.click2cut.photocutbackground.FineRemoverUtils.TouchImageView;
import com.jk.click2cut.photocutbackground.R;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Objects;
import java.util.Vector;

public class EraserFragment extends Fragment {

    /**
     * Static, so one receiver is shared by every EraserFragment; when it is null, saveResult logs
     * and drops the result.
     */
    public static BitmapCallback callback;
    /**
     * sourceBitmap is the full input; scaledSource is either the input itself or a copy fitted to
     * the view; originalBitmap is a mutable copy of scaledSource that redraw starts from and that
     * absorbs strokes pushed out of history; eraseMask is the shown and edited bitmap;
     * resultBitmap holds the output.
     */
    public Bitmap sourceBitmap, originalBitmap, resultBitmap, scaledSource, eraseMask;
    public Canvas maskCanvas;
    public TouchImageView imageView;
    public BrushImageView brushView;
    public RelativeLayout imageContainer;
    public LinearLayout undoRedoContainer;

    /**
     * 0 means no gesture, 1 a single-finger erase stroke in progress, and 2 a multi-finger gesture
     * handed to imageView.
     */
    public int touchState = 0;
    public Path currentPath;

    /**
     * brushWidth is in screen pixels; the point erased lies yOffset pixels above the finger.
     */
    public float touchX, touchY, brushWidth = 70f;
    /**
     * maxStrokes caps the undo history; maxStrokePoints is the number of move events after which a
     * second finger no longer cancels the stroke.
     */
    public int viewWidth, viewHeight, yOffset = 250, currentStrokeWidth, maxStrokes = 30, maxStrokePoints = 20, strokePointCount;
    public boolean strokeInBounds, strokeLimitReached, scaled;
    /**
     * strokes and strokeWidths are parallel, so index i of each describes the same stroke and
     * every add or remove must touch both; the redo pair follows the same rule.
     */
    public ArrayList<Path> strokes = new ArrayList<>(), redoStrokes = new ArrayList<>();
    public Vector<Integer> strokeWidths = new Vector<>(), redoStrokeWidths = new Vector<>();
    public ImageView undoButton, redoButton, backButton, doneButton;
    public SeekBar offsetSeekBar, widthSeekBar;
    public Point screenSize;

    public EraserFragment() {
    }

    @SuppressLint("ValidFragment")
    public EraserFragment(Bitmap sourceBitmap, int resultCode) {
        // Passed back unchanged with the result so the receiver can tell requests apart.
        this.resultCode = resultCode;
        this.sourceBitmap = sourceBitmap;
        Log.i("bitmap size C", this.sourceBitmap.getWidth() + "\b" + this.sourceBitmap.getHeight());

    }

    public int resultCode;

    /**
     * Any failure in computeResult closes the fragment without calling the callback; otherwise
     * resultBitmap goes to the callback with resultCode, and the fragment closes either way.
     */
    public static void saveResult(EraserFragment eraserFragment) {

        try {
            eraserFragment.computeResult();
        } catch (OutOfMemoryError outOfMemoryError) {
            outOfMemoryError.printStackTrace();
            eraserFragment.finish();
            return;
        } catch (NullPointerException nullPointerException) {
            nullPointerException.printStackTrace();
            eraserFragment.finish();
            return;
        } catch (IllegalStateException illegalStateException) {
            illegalStateException.printStackTrace();
            eraserFragment.finish();
            return;
        } catch (IllegalArgumentException illegalArgumentException) {
            illegalArgumentException.printStackTrace();
            eraserFragment.finish();
            return;
        } catch (Exception exception) {
            exception.printStackTrace();
            eraserFragment.finish();
            return;
        }
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        eraserFragment.resultBitmap.setHasAlpha(true);
        eraserFragment.resultBitmap.compress(Bitmap.CompressFormat.JPEG, 80, outputStream);
        if (EraserFragment.callback != null) {
            System.out.println("Call back Done");
            EraserFragment.callback.onBitmapReady(eraserFragment.resultBitmap, eraserFragment.resultCode);
        } else {
            System.out.println("Call back Null");

        }
        eraserFragment.finish();
    }

    public void setupBitmap() {
        scaled = false;
        if (scaledSource != null) {
            scaledSource.recycle();
            scaledSource = null;
        }

        if (eraseMask != null) {
            eraseMask.recycle();
            eraseMask = null;
        }

        maskCanvas = null;
        // The longer side is fitted to the view: a 2000x1000 source with viewWidth 1080 gives
        // 1080x540, while a 1000x2000 source with viewHeight 1600 gives 800x1600.
        float bitmapWidth = sourceBitmap.getWidth();
        float bitmapHeight = sourceBitmap.getHeight();
        float scaledBitmapWidth;
        float scaledBitmapHeight;
        if (bitmapWidth > bitmapHeight) {
            scaledBitmapWidth = viewWidth;
            scaledBitmapHeight = scaledBitmapWidth * bitmapHeight / bitmapWidth;
        } else {
            scaledBitmapHeight = viewHeight;
            scaledBitmapWidth = scaledBitmapHeight * bitmapWidth / bitmapHeight;
        }
        // Nothing is ever upscaled: if either fitted side exceeds the source, as with an 800x400
        // source and viewWidth 1080, the source is edited at its own size and scaled stays false.
        if ((scaledBitmapWidth > bitmapWidth) || (scaledBitmapHeight > bitmapHeight)) {
            scaledSource = sourceBitmap;
        } else {
            scaledSource = Bitmap.createBitmap((int) scaledBitmapWidth, (int) scaledBitmapHeight
                    , Bitmap.Config.ARGB_8888);

            Canvas tempCanvas = new Canvas(scaledSource);
            float xScale = scaledBitmapWidth / bitmapWidth;
            float yScale = xScale;
            // In both fitting branches bitmapHeight * xScale equals scaledBitmapHeight, so this
            // comes out near zero.
            float paddingTop = (scaledBitmapHeight - (bitmapHeight * xScale)) / 2;

            Matrix transformation = new Matrix();
            transformation.postTranslate(0, paddingTop);
            transformation.preScale(xScale, yScale);
            Paint paint = new Paint();
            paint.setFilterBitmap(true);
            tempCanvas.drawBitmap(sourceBitmap, transformation, paint);
            scaled = true;
        }
        eraseMask = Bitmap.createBitmap((originalBitmap = scaledSource.copy(Bitmap.Config.ARGB_8888, true)).getWidth(), originalBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        maskCanvas = new Canvas(eraseMask);
        // The mask starts as a full copy of the image; erasing writes transparent pixels into it.
        maskCanvas.drawBitmap(originalBitmap, 0, 0, null);
        imageView.setImageBitmap(eraseMask);
        undoButton.setEnabled(false);
        undoButton.setAlpha(0.5f);
        redoButton.setEnabled(false);
        redoButton.setAlpha(0.5f);
        // A freshly set up image starts with empty undo and redo histories.
        strokes.clear();
        strokeWidths.clear();
        redoStrokes.clear();
        redoStrokeWidths.clear();
        imageView.setPan(false);
        brushView.invalidate();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_eraser, null);
        backButton = view.findViewById(R.id.iv_backpress);
        currentPath = new Path();
        Display display = Objects.requireNonNull(getActivity()).getWindowManager().getDefaultDisplay();
        screenSize = new Point();
        display.getSize(screenSize);
        imageView = view.findViewById(R.id.drawingImageView);
        brushView = view.findViewById(R.id.brushContainingView);
        undoRedoContainer = view.findViewById(R.id.undo_redo_container);
        imageContainer = view.findViewById(R.id.rl_image_view_container);
        undoButton = view.findViewById(R.id.iv_undo);
        redoButton = view.findViewById(R.id.iv_redo);
        doneButton = view.findViewById(R.id.iv_done);
        offsetSeekBar = view.findViewById(R.id.sb_offset);
        widthSeekBar = view.findViewById(R.id.sb_width);

        // The image area gets the screen height left after the undo bar; viewWidth and viewHeight
        // feed setupBitmap, so they must be set before it runs.
        imageContainer.getLayoutParams().height = screenSize.y - undoRedoContainer.getLayoutParams().height;
        viewWidth = screenSize.x;
        viewHeight = imageContainer.getLayoutParams().height;
        undoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Moves the newest stroke to the redo lists and rebuilds the mask without it; the
                // button disables itself when it removes the last stroke.
                int numStrokes = strokes.size();
                if (numStrokes != 0) {
                    if (numStrokes == 1) {
                        undoButton.setEnabled(false);
                        undoButton.setAlpha(0.5f);
                    }
                    redoStrokes.add(strokes.remove(numStrokes - 1));
                    redoStrokeWidths.add(strokeWidths.remove(numStrokes - 1));
                    if (!redoButton.isEnabled()) {
                        redoButton.setEnabled(true);
                        redoButton.setAlpha(1.0f);
                    }
                    redraw();
                }
            }
        });

        redoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Moves the most recently undone stroke back onto the history and redraws; both
                // histories work as stacks from their ends.
                int numStrokes = redoStrokes.size();
                if (numStrokes != 0) {
                    if (numStrokes == 1) {
                        redoButton.setEnabled(false);
                        redoButton.setAlpha(0.5f);
                    }
                    strokes.add(redoStrokes.remove(numStrokes - 1));
                    strokeWidths.add(redoStrokeWidths.remove(numStrokes - 1));
                    if (!undoButton.isEnabled()) {
                        undoButton.setEnabled(true);
                        undoButton.setAlpha(1.0f);
                    }
                    redraw();
                }
            }
        });


        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // saveResult handles computeResult errors itself; this catches anything thrown
                // later, such as from compress or the callback, and still closes the fragment.
                try {
                    saveResult(EraserFragment.this);
                    return;
                } catch (OutOfMemoryError outOfMemoryError) {
                    outOfMemoryError.printStackTrace();
                } catch (NullPointerException nullPointerException) {
                    nullPointerException.printStackTrace();
                } catch (IllegalStateException illegalStateException) {
                    illegalStateException.printStackTrace();
                } catch (IllegalArgumentException illegalArgumentException) {
                    illegalArgumentException.printStackTrace();
                } catch (RuntimeException runtimeException) {
                    runtimeException.printStackTrace();
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
                finish();
            }
        });
        imageView.setOnTouchListener(new DrawTouchListener());
        widthSeekBar.setMax(150);
        // Progress is width minus 20, so a maximum of 150 allows widths 20 to 170, and the default
        // width 70 shows as 50.
        widthSeekBar.setProgress((int) (brushWidth - 20f));
        widthSeekBar.setOnSeekBarChangeListener(new WidthSeekListener());
        offsetSeekBar.setMax(350);
        offsetSeekBar.setProgress(yOffset);
        offsetSeekBar.setOnSeekBarChangeListener(new OffsetSeekListener());
        // setupBitmap needs the views found above; if it throws, a message is shown and the
        // fragment closes.
        try {
            setupBitmap();
            moveBrush((screenSize.x * 2) / 2, screenSize.y / 2);
            undoButton.setEnabled(false);
            undoButton.setAlpha(0.5f);
            redoButton.setEnabled(false);
            redoButton.setAlpha(0.5f);
        } catch (OutOfMemoryError e) {
            Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.pic_loading_fail), Toast.LENGTH_SHORT).show();
            finish();
        } catch (Exception e) {
            Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.pic_loading_fail), Toast.LENGTH_SHORT).show();
            finish();
        }
        return view;
    }

    /**
     * Places the on-screen brush outline at the raw touch point, with the current offset and a
     * radius of half the brush width.
     */
    public void moveBrush(float x, float y) {
        this.brushView.verticalOffset = this.yOffset;
        this.brushView.centerX = x;
        this.brushView.bitmapY = y;
        this.brushView.radius = this.brushWidth / 2;
        this.brushView.invalidate();
    }

    /**
     * Redraws before leaving so that pixels from any unrecorded stroke are cleared from the mask,
     * then pops this fragment.
     */
    public void finish() {
        // A setup that failed left no mask canvas to redraw.
        if (maskCanvas != null) redraw();
        getActivity().getSupportFragmentManager().popBackStack();
    }

    /**
     * Rebuilds the mask from scratch by clearing it, copying originalBitmap and replaying every
     * recorded stroke in order. SRC mode with a transparent colour replaces the pixels under a
     * stroke with transparency rather than blending, which is what makes the strokes erase.
     */
    public void redraw() {
        maskCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        maskCanvas.drawBitmap(originalBitmap, 0, 0, null);
        for (int i = 0; i < strokes.size(); ++i) {
            int strokeWidth = strokeWidths.get(i);
            Paint eraser = new Paint();
            eraser.setColor(Color.TRANSPARENT);
            eraser.setStyle(Paint.Style.STROKE);
            eraser.setAntiAlias(true);
            eraser.setStrokeJoin(Paint.Join.ROUND);
            eraser.setStrokeCap(Paint.Cap.ROUND);
            eraser.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
            eraser.setStrokeWidth(strokeWidth);
            maskCanvas.drawPath(strokes.get(i), eraser);
        }
        imageView.invalidate();
    }

    public class DrawTouchListener implements View.OnTouchListener {

        public DrawTouchListener() {
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {

            int action = event.getAction();
            // A second finger turns the gesture into pan or zoom unless the stroke has already
            // reached maxStrokePoints moves; a partly drawn stroke is wiped by a redraw first.
            if ((event.getPointerCount() != 1) && !strokeLimitReached) {
                if (strokePointCount > 0) {
                    redraw();
                    currentPath.reset();
                    strokePointCount = 0;
                }
                imageView.onTouchEvent(event);
                touchState = 2;

            } else if (action == MotionEvent.ACTION_DOWN) {
                strokeInBounds = false;
                imageView.onTouchEvent(event);
                touchState = 1;
                strokePointCount = 0;
                strokeLimitReached = false;
                float x = event.getX();
                float y = event.getY() - yOffset;
                float zoom = imageView.getCurrentZoom();

                // Starting a new stroke discards the redo history.
                if (redoStrokes.size() > 0) {
                    redoButton.setEnabled(false);
                    redoButton.setAlpha(0.5f);
                    redoStrokes.clear();
                    redoStrokeWidths.clear();
                }

                // A stroke left out of history, or a cancelled one, is dropped before this one starts.
                currentPath.reset();
                // Map the offset touch point from view coordinates into bitmap coordinates
                PointF trans = imageView.getTransForm();
                // Bitmap coordinate = (view coordinate - translation) / zoom. For example, x 600,
                // translation 60 and zoom 2 give 270.
                currentPath.moveTo((int) (float) ((double) (x - trans.x) / zoom), (int) (float) ((double) (y - trans.y) / zoom));
                // The width is converted to bitmap pixels so the stroke matches the brush on
                // screen: width 70 at zoom 2 gives 35.
                currentStrokeWidth = (int) (brushWidth / zoom);
                moveBrush(event.getX(), event.getY());
            } else if (action == MotionEvent.ACTION_MOVE) {
                if (touchState == 1) {
                    touchX = event.getX();
                    touchY = event.getY();
                    moveBrush(touchX, touchY);

                    float x = touchX;
                    float y = touchY;

                    // The counter stops at maxStrokePoints, and reaching it locks the stroke
                    // against cancellation by a second finger.
                    if (strokePointCount < maxStrokePoints) {
                        strokePointCount++;
                        if (strokePointCount == maxStrokePoints) {
                            strokeLimitReached = true;
                        }
                    }

                    float zoom = imageView.getCurrentZoom();
                    y -= yOffset;

                    PointF trans = imageView.getTransForm();
                    int maskX = (int) (float) ((double) (x - trans.x) / zoom);
                    int maskY = (int) (float) ((double) (y - trans.y) / zoom);
                    // A stroke counts only if at least one point lands strictly inside the mask;
                    // strokes drawn entirely outside are not recorded on release.
                    if (!strokeInBounds) {
                        if ((maskX > 0) && (maskX < eraseMask.getWidth()) && (maskY > 0) && (maskY < eraseMask.getHeight())) {
                            strokeInBounds = true;
                        }
                    }

                    currentPath.lineTo(maskX, maskY);
                    Paint eraser = new Paint();
                    eraser.setStrokeWidth(currentStrokeWidth);
                    eraser.setColor(Color.TRANSPARENT);
                    eraser.setStyle(Paint.Style.STROKE);
                    eraser.setAntiAlias(true);
                    eraser.setStrokeJoin(Paint.Join.ROUND);
                    eraser.setStrokeCap(Paint.Cap.ROUND);
                    eraser.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
                    // The whole path so far is drawn on each move; because the paint writes
                    // transparency, drawing earlier segments again changes nothing.
                    maskCanvas.drawPath(currentPath, eraser);
                    imageView.invalidate();
                }
            } else if ((action == MotionEvent.ACTION_UP) || (action == MotionEvent.ACTION_POINTER_UP)) {
                // Only finished single-finger strokes that touched the image go into history.
                if ((touchState == 1) && strokeInBounds) {
                    // History is full: bake the oldest stroke into the base bitmap
                    if (strokes.size() >= maxStrokes) {
                        // Drawing the oldest stroke into originalBitmap keeps its erasure through
                        // later redraws, but it can no longer be undone. With 30 strokes stored,
                        // the first is baked in and removed before the new one is added, so the
                        // count stays at 30.
                        Canvas baseCanvas = new Canvas(originalBitmap);
                        for (int i = 0; i < 1; ++i) {
                            int strokeWidth = strokeWidths.get(i);
                            Paint eraser = new Paint();
                            eraser.setColor(Color.TRANSPARENT);
                            eraser.setStyle(Paint.Style.STROKE);
                            eraser.setAntiAlias(true);
                            eraser.setStrokeJoin(Paint.Join.ROUND);
                            eraser.setStrokeCap(Paint.Cap.ROUND);
                            eraser.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
                            eraser.setStrokeWidth(strokeWidth);
                            baseCanvas.drawPath(strokes.get(i), eraser);
                        }
                        strokes.remove(0);
                        strokeWidths.remove(0);
                    }
                    // The first stroke in history enables undo.
                    if (strokes.size() == 0) {
                        undoButton.setEnabled(true);
                        undoButton.setAlpha(1f);
                        redoButton.setEnabled(false);
                        redoButton.setAlpha(0.5f);
                    }
                    strokeWidths.add(currentStrokeWidth);
                    strokes.add(currentPath);
                    // A new Path is needed so the stored one is not reset or extended by the next
                    // stroke.
                    currentPath = new Path();
                }
                strokeLimitReached = false;
                strokePointCount = 0;
                touchState = 0;
            }
            if ((action == MotionEvent.ACTION_UP) || (action == MotionEvent.ACTION_POINTER_UP))
                touchState = 0;
            return true;
        }
    }

    /**
     * When the view used a reduced copy, the mask is stretched back to full size and applied to
     * sourceBitmap, so the result keeps full resolution. erasedArea ends up opaque only where
     * eraseMask is transparent. Punching it out of the source makes those areas transparent.
     */
    public final void computeResult() {
        if (scaled) {
            // erasedArea is a full-size buffer in the source's config.
            Bitmap erasedArea = Bitmap.createBitmap(sourceBitmap.getWidth(), sourceBitmap.getHeight(), sourceBitmap.getConfig());
            Canvas areaCanvas = new Canvas(erasedArea);
            Paint paint = new Paint();

            paint.setColor(Color.WHITE);
            Rect maskRect = new Rect(0, 0, eraseMask.getWidth(), eraseMask.getHeight());
            Rect sourceRect = new Rect(0, 0, sourceBitmap.getWidth(), sourceBitmap.getHeight());
            areaCanvas.drawRect(sourceRect, paint);
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
            // Going from maskRect to sourceRect stretches the mask back up, for example from
            // 1080x540 onto 2000x1000.
            areaCanvas.drawBitmap(eraseMask, maskRect, sourceRect, paint);
            resultBitmap = Bitmap.createBitmap(sourceBitmap.getWidth(), sourceBitmap.getHeight(), sourceBitmap.getConfig());
            Canvas resultCanvas = new Canvas(resultBitmap);
            // The result starts as the untouched full-resolution source.
            resultCanvas.drawBitmap(sourceBitmap, 0, 0, null);
            Paint resultPaint = new Paint();
            resultPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
            resultCanvas.drawBitmap(erasedArea, 0, 0, resultPaint);
        } else {
            // Without scaling, the mask already has the source's size and is used as the result.
            resultBitmap = eraseMask.copy(eraseMask.getConfig(), true);
        }

    }

    public class WidthSeekListener implements SeekBar.OnSeekBarChangeListener {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Gives widths from 20 to 170.
            brushWidth = progress + 20;
            brushView.radius = brushWidth / 2;
            brushView.invalidate();
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
        }
    }

    public class OffsetSeekListener implements SeekBar.OnSeekBarChangeListener {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            yOffset = progress;
            float offset = progress;
            // Moves the brush outline by the change in offset, so going from 250 to 300 shifts
            // bitmapY by 50; the new offset is then recorded.
            brushView.bitmapY += offset - brushView.verticalOffset;
            brushView.verticalOffset = offset;
            brushView.invalidate();
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
        }
    }
}
