/*
 * Draws a multi-line text sticker that the user can drag, rotate, scale and delete by touch, with
 * an optional solid-colour or bitmap background behind the text. onDraw rebuilds everything from
 * the view's fields on each pass: it splits text into lines, measures their combined bounds at
 * (centerX, centerY), pads them into frame and scales frame. It then draws the background and text
 * under a canvas scaled and rotated about the frame centre, followed by the selection outline and
 * the cancel and rotate buttons. onTouchEvent hit-tests those buttons and the frame, and sets
 * touchMode to decide whether later moves drag the sticker, rotate and scale it, or remove it.
 * Sibling stickers share state through the host activity's stickerNames, layers and layerIndex,
 * which the touch code uses to keep a single sticker selected.
 */
package app.textsticker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import app.ai.blur.TextStyleFragment;
import app.graphics.RectRotator;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.jk.click2cut.photocutbackground.Activities.CoarseActivity;
import com.jk.click2cut.photocutbackground.R;

import java.util.ArrayList;
import java.util.List;

public class TextStickerView extends View
{
    /**
     * Horizontal inset used by getTextRect and getLeft_value. setHrPadding changes it and redraws.
     */
    public int hrPadding = 20;
    public int vrPadding = 0;

    /**
     * Paint for the fill of every line. Its text align also decides how onDraw places textX.
     */
    public TextPaint textPaint = new TextPaint();
    public Paint tintPaint = new Paint();
    public Paint framePaint = new Paint();
    public Rect textBounds = new Rect();
    public CoarseActivity activity;
    /**
     * The padded box around the text, recomputed and then enlarged by scale in every onDraw. The
     * cancel and rotate buttons sit on its corners, and touches inside it count as touches on the
     * sticker.
     */
    public RectF frame = new RectF();


    public Bitmap cancelBitmap;
    public Rect cancelSrcRect = new Rect();
    public RectF cancelDstRect = new RectF();


    public Bitmap rotateBitmap;
    public Rect rotateSrcRect = new Rect();
    public RectF rotateDstRect = new RectF();


    /**
     * Touch state: 2 is idle, 3 drags in ACTION_MOVE, 4 rotates and scales in ACTION_MOVE, and 5
     * triggers removal at the end of ACTION_DOWN. ACTION_UP and ACTION_CANCEL reset it to 2.
     */
    public int touchMode = 2;

    /**
     * Anchor of the first line's top-left text bounds in view coordinates. onMeasure sets it
     * first, and dragging moves it.
     */
    public int centerX = 0;
    public int centerY = 0;
    public float downX = 0, downY = 0;
    /**
     * Degrees applied about the frame centre, both when drawing and when mapping touches back into
     * unrotated space.
     */
    public float rotateAngle = 0;
    public float scale = 1.0f;
    /**
     * Makes onMeasure place the sticker only on the first measure pass, so later layouts keep a
     * dragged position.
     */
    public boolean firstMeasure = true;
    /**
     * When true, onDraw draws the frame outline and the cancel and rotate buttons.
     */
    public boolean selected = true;
    public boolean autoNewline = false;
    /**
     * Rebuilt from text at the start of every onDraw. Its contents between draws are only a cache
     * of the last split.
     */
    public List<String> lines = new ArrayList<>(2);
    public String text = "";
    public String textTag = "";
    /** Name of the background shape drawn behind the text ("" for none). */
    public String subText = "";
    public Paint strokePaint;
    public Boolean strokeEnabled = Boolean.FALSE;
    public float shadowRadius, shadowDx, shadowDy;
    public Point touchPoint = new Point(0,0);

    public String gettext() {
        return text;
    }

    public String fontPath;


    public Typeface getfontstyle() {
        return typeface;
    }

    public Typeface typeface;
    public float cornerRadiusX;
    public float cornerRadiusY;


    public void setTextTexture (Shader textureShader) {
        if (textPaint != null) {
            textPaint.setShader(textureShader);
            invalidate();
        }
    }


    public void setfontstyle(Typeface typeface) {
        if (textPaint != null) {
            this.typeface = typeface;
            textPaint.setTypeface(typeface);
            strokePaint.setTypeface(typeface);
            invalidate();
        }
    }


    public Paint getpaint() {
        return textPaint;
    }


    public String getmText() {
        return text;
    }

    public float getmRotateAngle() {
        return rotateAngle;
    }

    public float getmScale() {
        return scale;
    }

    public void setAutoNewline(boolean autoNewline) {
        if (this.autoNewline != autoNewline) {
            this.autoNewline = autoNewline;
            postInvalidate();
        }
    }

    public boolean bold = false, italic = false, underline = false;
    public int styleIndex;

    /**
     * Encodes the three flags as one index. For example bold with underline and no italic gives 5,
     * and all three give 7. The eight branches cover every combination, so styleIndex is always
     * overwritten.
     */
    public int getStyle() {
        if (!bold && !italic && !underline) {
            styleIndex = 0;
        }else if (bold && !italic && !underline) {
            styleIndex = 1;
        }else if (!bold && italic && !underline) {
            styleIndex = 2;
        }else if (!bold && !italic && underline) {
            styleIndex = 3;
        }else if (bold && italic && !underline) {
            styleIndex = 4;
        }else if (bold && !italic && underline) {
            styleIndex = 5;
        }else if (!bold && italic && underline) {
            styleIndex = 6;
        }else if (bold && italic && underline) {
            styleIndex = 7;
        }

        return styleIndex;

    }

    public void setbold(boolean bold) {
        this.bold = bold;
    }

    public void setitelic(boolean italic) {
        this.italic = italic;
    }

    public void setunderlineCheck(boolean underline) {
        this.underline = underline;
    }

    public void setFontpath(String fontPath) {
        this.fontPath = fontPath;
    }

    public String getFontpath() {
        return fontPath;
    }

    /**
     * The context must be the host CoarseActivity, or the cast below throws ClassCastException.
     * That activity also supplies the shared sticker lists used in onTouchEvent.
     */
    public TextStickerView(final Context context) {
        super(context);

        strokePaint = new Paint();
        strokePaint.setTextAlign(Paint.Align.LEFT);

        activity = (CoarseActivity) context;
        int color_tint = Color.parseColor("#66ff0000");
        tintPaint.setColor(color_tint);
        cancelBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.cancle);
        rotateBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.rotate);

        // The source rects cover the whole button bitmaps. The destination rects start at the
        // bitmaps' own size and are only moved later, so the buttons draw unscaled.
        cancelSrcRect.set(0, 0, cancelBitmap.getWidth(), cancelBitmap.getHeight());
        rotateSrcRect.set(0, 0, rotateBitmap.getWidth(), rotateBitmap.getHeight());
        cancelDstRect = new RectF(0, 0, cancelBitmap.getWidth(), cancelBitmap.getHeight());
        rotateDstRect = new RectF(0, 0, rotateBitmap.getWidth(), rotateBitmap.getHeight());
        textPaint.setColor(Color.BLACK);
        // The CENTER align here is overridden three lines below, so new stickers start
        // left-aligned.
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(60);
        textPaint.setAntiAlias(true);
        textPaint.setTextAlign(Paint.Align.LEFT);
        framePaint.setColor(Color.BLACK);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(4);
        framePaint.setAntiAlias(true);

        // setLeft, setRight and setCenter have empty bodies, so these calls change no state.
        setLeft(true);
        setRight(false);
        setCenter(false);

    }


    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (TextUtils.isEmpty(text))
            return;


        // Split lines
        if (!TextUtils.isEmpty(text)) {
            lines.clear();
            // String.split drops trailing empty strings, so "Hi\n\n" yields one line. A blank line
            // between two others is kept.
            for (String line : text.split("\n")) {
                lines.add(line);
            }
        }

        int nowCenterX = centerX;
        int nowCenterY = centerY;
        float nowScale = scale;
        float nowRotateAngle = rotateAngle;
        if (lines != null && lines.size() != 0) {

            textX = nowCenterX;
            textY = nowCenterY;

            textBounds.set(0,0,0,0);
            Rect lineTextBounds = new Rect();
            Paint.FontMetricsInt fontMetrics = textPaint.getFontMetricsInt();

            // One line's full height from the font metrics. Every line adds at least this much to
            // the text bounds height.
            int fontHeight = Math.abs(fontMetrics.top) + Math.abs(fontMetrics.bottom);
            textLineHeight = fontHeight;


            // The typeface is reapplied from the typeface field on each draw, so the paint always
            // matches the last setfontstyle call.
            textPaint.setTypeface(getfontstyle());


            for (int i = 0; i< lines.size() ; i++) {
                String line = lines.get(i);
                final int length = line.length();
                textPaint.getTextBounds(line, 0, length, lineTextBounds);
                /* Give empty lines the line height */
                if (lineTextBounds.height() <= 0)
                    lineTextBounds.set(0, 0, 0, textLineHeight);

                if(textBounds != null) {
                    int left = textBounds.left;
                    int top = textBounds.top;
                    int right = textBounds.right;
                    int bottom = textBounds.bottom;

                    int newRight = (textBounds.width() > lineTextBounds.width() ?
                            right : (left + lineTextBounds.width()));
                    int newBottom = bottom + Math.max(lineTextBounds.height(), fontHeight);

                    textBounds.set(left, top, newRight, newBottom);
                }
            }


            // Move bounds to the text position
            textBounds.offset(textX, textY);


            // Frame bounds


            if (roundRect) {
                // In this mode the frame is the text bounds outset by a fixed 70 px on every side,
                // and the padding fields are ignored.
                float finalTop = (textBounds.top - 70);
                float finalBottom = finalTop + textBounds.height() + 70 + 70;

                float finalLeft = textBounds.left - 70;
                float finalRight = finalLeft + textBounds.width() + 70 + 70;
                this.frame.set(finalLeft,finalTop, finalRight, finalBottom);
            } else {
                // Otherwise the frame is the text bounds outset by the four padding fields. For
                // example, bounds (100,100,300,200) with left padding 10 and right padding 20 give
                // a frame left of 90 and right of 320.
                this.frame.set(textBounds.left - leftPadding, textBounds.top - topPadding, textBounds.right + rightPadding, textBounds.bottom + bottomPadding);
            }


            // Text x by alignment
            if (textPaint.getTextAlign() == Paint.Align.LEFT) {
                textX = nowCenterX;
                textY = nowCenterY;
            }


            else if (textPaint.getTextAlign() == Paint.Align.CENTER) {
                // With CENTER alignment, drawText centres each line on textX. This moves textX
                // right by half the unscaled frame width minus leftPadding. For example, a frame
                // 240 wide with leftPadding 20 gives centerX + 100.
                textX = (int) (nowCenterX + Math.round(this.frame.width() / 2) - leftPadding);
                textY = nowCenterY;
            }
            else if (textPaint.getTextAlign() == Paint.Align.RIGHT) {
                // With RIGHT alignment, lines end at textX, which is the anchor plus the full
                // frame width minus twice leftPadding. For example, 240 and 20 give centerX + 200.
                textX = (int) (nowCenterX + Math.round(this.frame.width() ) - (2 * leftPadding));
                textY = nowCenterY;
            }

            // scale frame size
            float extraWidth = frame.width() * nowScale - frame.width();
            float extraHeight = frame.height() * nowScale - frame.height();
            frame.left -= extraWidth / 2.0f;
            frame.top -= extraHeight / 2.0f;
            frame.right += extraWidth / 2.0f;
            frame.bottom += extraHeight / 2.0f;


            canvas.save();
            {

                // Scaling and rotation both pivot on the scaled frame's centre. Scaling keeps that
                // centre unchanged, so the text and background stay concentric with the frame and
                // its buttons.
                canvas.scale(nowScale, nowScale, this.frame.centerX(), this.frame.centerY());
                canvas.rotate(nowRotateAngle, this.frame.centerX(), this.frame.centerY());


                int offset = textLineHeight / 2;
                // The first baseline sits half a line height plus 20 px below textY. For example,
                // a line height of 70 gives textY + 55. Each later line adds one full line height.
                int baselineY = textY + offset + 20;


                if (roundRect) {
                    // Rounded frame mode has no drawing support
                    throw new NullPointerException();
                }else {

                    Rect cover_rect = new Rect();
                    // The background box spans the text bounds from leftPadding outside the left
                    // edge to twice rightPadding beyond the text width, and vertically from
                    // topPadding above to twice bottomPadding beyond the height. For example, left
                    // 100, width 200, left padding 10 and right padding 20 give 90 to 330.
                    int cover_left = (int) (textBounds.left - leftPadding);
                    int cover_right = (int) (cover_left + textBounds.width() + rightPadding + rightPadding);

                    int cover_top = (int) (textBounds.top - topPadding);
                    int cover_bottom = (int) (cover_top + textBounds.height() + bottomPadding + bottomPadding);

                    cover_rect.set(cover_left, cover_top, cover_right, cover_bottom);

                        if (solidColorEnabled) {
                            RectF rectF = new RectF(cover_rect);
                            // The solid background uses bgPaint and the corner radii set through
                            // setBgRoundRect. When both background flags are off, only the text is
                            // drawn.
                            canvas.drawRoundRect(rectF, cornerRadiusX, cornerRadiusY, bgPaint);
                        }else if (bgImgEnabled) {



                            int radius = Math.round(cornerRadiusX);
                            // The image is masked into rounded corners off-screen at its native
                            // size. An opaque rounded rect is drawn first, then SRC_IN keeps
                            // bgBitmap pixels only where that rect is. The result is then
                            // stretched into cover_rect.
                            Bitmap output = Bitmap.createBitmap(bgBitmap.getWidth(), bgBitmap.getHeight(), Bitmap.Config.ARGB_8888);
                            Canvas roundedCanvas = new Canvas(output);

                            final int color = 0xff424242;
                            final Paint paint = new Paint();
                            final Rect bitmapRect = new Rect(0, 0, bgBitmap.getWidth(), bgBitmap.getHeight());
                            final RectF rectF = new RectF(bitmapRect);
                            // The mask radius is 1.5 times cornerRadiusX, rounded. For example, a
                            // radius of 20 gives 30 px at the bitmap's own resolution, before
                            // stretching.
                            float roundPx = (float) Math.round(((double) radius * 1.5));


                            paint.setAntiAlias(true);
                            roundedCanvas.drawARGB(0, 0, 0, 0);
                            paint.setColor(color);
                            roundedCanvas.drawRoundRect(rectF, roundPx, roundPx, paint);

                            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
                            roundedCanvas.drawBitmap(bgBitmap, bitmapRect, bitmapRect, paint);


                            canvas.drawBitmap(output, null, cover_rect, null);

                        }

                }

                for (int i = 0; i< lines.size() ; i++) {
                    String line = lines.get(i);
                    // The stroke pass draws the same line at the same baseline over the fill, so
                    // an outline appears on top.
                    canvas.drawText(line, textX, baselineY, textPaint);
                    if (strokeEnabled)
                        canvas.drawText(lines.get(i), textX, baselineY, strokePaint);
                    baselineY += textLineHeight;
                }


            }canvas.restore();
        }


        // Half the cancel button's width. Both buttons are offset by it to centre the cancel
        // button on the frame's top-left corner and the rotate button on the bottom-right corner.
        int cancelRotateoffset = (int) (cancelDstRect.width()) >> 1;
        cancelDstRect.offsetTo(this.frame.left - cancelRotateoffset, this.frame.top - cancelRotateoffset);
        rotateDstRect.offsetTo(this.frame.right - cancelRotateoffset, this.frame.bottom - cancelRotateoffset);
        // The button rects are then moved about the frame centre by the current angle through
        // RectRotator.rotate. onTouchEvent hit-tests these same rects, so they are updated even
        // when the sticker is not selected.
        RectRotator.rotate(this.cancelDstRect, this.frame.centerX(), this.frame.centerY(), nowRotateAngle);
        RectRotator.rotate(this.rotateDstRect, this.frame.centerX(), this.frame.centerY(), nowRotateAngle);


        // -- Draw frame and cancel/rotate buttons --

        if (selected) {

            canvas.save();
            {
                canvas.rotate(nowRotateAngle, this.frame.centerX(), this.frame.centerY());
                // The outline is drawn only when no background is enabled. The buttons are drawn
                // after restore because their destination rects were already rotated.
                if (!solidColorEnabled && !bgImgEnabled)
                    canvas.drawRect(this.frame, framePaint);
            }
            canvas.restore();

            canvas.drawBitmap(cancelBitmap, cancelSrcRect, cancelDstRect, null);
            canvas.drawBitmap(rotateBitmap, rotateSrcRect, rotateDstRect, null);
        }

    }
    /**
     * Only stores the text and redraws. Line splitting and measuring happen in onDraw.
     */
    public void setText(String text) {
        this.text = text;

        invalidate();
    }

    public RectF getTextRect() {
        // The frame inset by hrPadding on both sides, by vrPadding at the top, and by vrPadding
        // plus 10 at the bottom.
        return new RectF(this.frame.left + hrPadding, this.frame.top + vrPadding, this.frame.right - hrPadding, this.frame.bottom - vrPadding - 10);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        if (firstMeasure) {
            firstMeasure = false;
            // The first placement is horizontally centred and one third of the way down the view.
            centerX = getMeasuredWidth() / 2;
            centerY = getMeasuredHeight() / 3;
            rotateAngle = 0;
            scale = 1.0f;

            lines.clear();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = super.onTouchEvent(event);
        int action = event.getAction();
        float x = event.getX();
        float y = event.getY();

        // Hide the soft keyboard on any touch
        // The soft keyboard is hidden on every touch event, moves included.
        InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Keyboard hiding runs before the switch, so it happens for every action, including each
        // move.
        if (inputMethodManager.isActive() && activity.getCurrentFocus() != null) {
            inputMethodManager.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
        }

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // Cleared on every down and set again only when this touch lands inside the frame.
                // Other stickers read it through the activity's layers array.
                itemIsDown = Boolean.FALSE;
                // Hit order is cancel button, then rotate button, then frame body. A touch on
                // either button of an unselected sticker only selects it and starts no action.
                if (cancelDstRect.contains(x, y)) {
                    if (selected) {
                        touchMode = 5;
                    } else {
                        selected = true;
                    }
                } else if (rotateDstRect.contains(x, y)) {
                    if (!selected) {
                        selected = true;
                    } else {
                        touchMode = 4;
                        // Rotation is tracked from the handle's centre, not the finger, so the
                        // first move measures the finger's offset from the handle.
                        downX = rotateDstRect.centerX();
                        downY = rotateDstRect.centerY();
                        handled = true;
                    }
                } else {
                    // Rotate the touch point back into the frame's unrotated space
                    touchPoint.set((int) x, (int) y);
                    float frameCenterX = this.frame.centerX();
                    float frameCenterY = this.frame.centerY();
                    double angle = -rotateAngle;
                    float sin = (float) Math.sin(Math.toRadians(angle));
                    float cos = (float) Math.cos(Math.toRadians(angle));
                    float px = touchPoint.x - frameCenterX;
                    float py = touchPoint.y - frameCenterY;
                    // Standard 2D rotation about the frame centre by −rotateAngle. For example, at
                    // 90° a touch 10 px right of the centre maps to 10 px above it, so
                    // frame.contains can test the unrotated box.
                    touchPoint.set((int) (px * cos + frameCenterX - py * sin), (int) (px * sin + (py * cos + frameCenterY)));

                    if (!this.frame.contains(touchPoint.x, touchPoint.y)) {
                        selected = false;
                        Log.d("TAG", "Down click");
                        boolean anyItemDown = false;
                        // The host's stickerNames and layers are treated as parallel. layers
                        // must have at least stickerNames.size() entries.
                        for (int i = 0; i < activity.stickerNames.size(); i++) {
                            if (activity.layers[i].itemIsDown) {
                                anyItemDown = true;
                                break;
                            }
                        }
                        // Runs only when no sticker in layers recorded a down inside its frame.
                        if (!anyItemDown) {
                            Log.d("CoarseActivity",
                                    new StringBuilder("In hide Text Fragement: stack entry .. ")
                                            .append(activity.getSupportFragmentManager().getBackStackEntryCount())
                                            .toString());
                            activity.getSupportFragmentManager().findFragmentByTag("text_fragment");
                        }
                        invalidate();
                    } else {
                        selected = true;
                        touchMode = 3;
                        downX = x;
                        downY = y;
                        // Marks the down for tap detection in ACTION_UP, together with
                        // lastDownTime.
                        touchedOnText = true;
                        lastDownTime = System.currentTimeMillis();
                        itemIsDown = Boolean.TRUE;

                        // Make this sticker the current one and select only it
                        String currentText = text;
                        int currentIdentifier = getIdentifier();
                        // A sticker is matched by both equal text and identifier. If nothing
                        // matches, layerIndex keeps its previous value.
                        for (int i = 0; i < activity.stickerNames.size(); i++) {
                            if (activity.stickerNames.get(i).equals(currentText)
                                    && activity.layers[i].getIdentifier() == currentIdentifier) {
                                activity.layerIndex = i;
                                break;
                            }
                        }
                        // Exactly one sticker, the one at layerIndex, stays selected. All
                        // others are deselected and redrawn.
                        for (int i = 0; i < activity.stickerNames.size(); i++) {
                            TextStickerView sticker = activity.layers[i];
                            sticker.selected = (i == activity.layerIndex);
                            sticker.invalidate();
                        }
                        invalidate();
                        handled = true;
                    }
                }

                // Cancel button: remove this sticker
                if (touchMode == 5) {
                    touchMode = 2;
                    String currentText = text;
                    int currentIdentifier = identifier;
                    boolean found = false;
                    for (int i = 0; i < activity.stickerNames.size(); i++) {
                        if (activity.stickerNames.get(i).equals(currentText)
                                && activity.layers[i].getIdentifier() == currentIdentifier) {
                            activity.layerIndex = i;
                            Log.d("Current", activity.layerIndex + "txts");
                            found = true;
                            break;
                        }
                    }
                    TextStickerView[] stickers = activity.layers;
                    int index = activity.layerIndex;
                    // The sticker is emptied rather than removed. Empty text makes onDraw skip
                    // drawing it, and the zeroed rects stop hit tests from matching. Its index is
                    // recorded in removedTextIndexes for the host.
                    stickers[index].text = "";
                    TextStickerView removed = stickers[index];
                    removed.frame.set(0, 0, 0, 0);
                    removed.cancelSrcRect.set(0, 0, 0, 0);
                    removed.rotateSrcRect.set(0, 0, 0, 0);
                    removed.cancelDstRect.set(0, 0, 0, 0);
                    removed.rotateDstRect.set(0, 0, 0, 0);
                    EditText removedEditText = activity.layers[activity.layerIndex].editText;
                    if (removedEditText != null) {
                        removedEditText.setText(null);
                    }
                    activity.removedTextIndexes.add(Integer.valueOf(activity.layerIndex));
                    Log.d("text", found ? "Deleted" : "Not Found");
                    invalidate();
                    return handled;
                }
                return handled;

            case MotionEvent.ACTION_MOVE:
                if (touchMode == 3) {
                    touchMode = 3;
                    float dx = x - downX;
                    float dy = y - downY;
                    // Each move shifts the anchor by the distance since the previous event,
                    // because downX and downY are reset to the current point after every move.
                    centerX = (int) (centerX + dx);
                    centerY = (int) (centerY + dy);
                } else if (touchMode == 4) {
                    touchMode = 4;
                    float dx = x - downX;
                    float dy = y - downY;
                    float frameCenterX = this.frame.centerX();
                    float frameCenterY = this.frame.centerY();
                    float rotateCenterX = rotateDstRect.centerX();
                    float rotateCenterY = rotateDstRect.centerY();
                    // The old vector runs from the frame centre to the rotate handle, and the new
                    // one adds the finger's movement. Their length ratio scales the sticker, and
                    // the angle between them rotates it.
                    float oldX = rotateCenterX - frameCenterX;
                    float oldY = rotateCenterY - frameCenterY;
                    float newX = dx + rotateCenterX - frameCenterX;
                    float newY = dy + rotateCenterY - frameCenterY;
                    float oldLength = (float) Math.sqrt(oldY * oldY + oldX * oldX);
                    float newLength = (float) Math.sqrt(newY * newY + newX * newX);
                    float ratio = newLength / oldLength;
                    scale *= ratio;
                    float newScale = scale;
                    // Undo scaling below the minimum frame width
                    if (this.frame.width() * newScale < 70) {
                        scale = newScale / ratio;
                    } else {
                        // Normalised dot product for acos. Float rounding can push it just outside
                        // [−1, 1], where acos returns NaN, so such moves skip rotation.
                        double cosAngle = (oldY * newY + oldX * newX) / (oldLength * newLength);
                        if (!(cosAngle > 1) && !(cosAngle < -1)) {
                            // The sign of the 2D cross product gives the direction. For example,
                            // old (100,0) and new (100,100) give cos ≈ 0.707, which is 45°, and a
                            // positive cross product, so +45°. The ratio 1.414 scales the sticker.
                            float angleDelta = (float) (oldX * newY - newX * oldY > 0 ? 1 : -1)
                                    * (float) Math.toDegrees(Math.acos(cosAngle));
                            rotateAngle += angleDelta;
                        }
                    }
                } else {
                    // In any other mode the move is consumed with no redraw and no update to downX
                    // or downY.
                    return true;
                }
                invalidate();
                downX = x;
                downY = y;
                return true;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                touchMode = 2;
                // Quick tap on the text opens the text style fragment
                if (System.currentTimeMillis() - lastDownTime < 200 && touchedOnText) {
                    Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag("text_fragment");
                    // A visible text style fragment is popped first, so the replace below leaves
                    // one instance on the back stack.
                    if (fragment != null && fragment.isVisible() && activity.getSupportFragmentManager().getBackStackEntryCount() > 0) {
                        activity.getSupportFragmentManager().popBackStack();
                    }
                    Log.d("CoarseActivity",
                            new StringBuilder("on text click, count is + ")
                                    .append(activity.getSupportFragmentManager().getBackStackEntryCount())
                                    .toString());
                    TextStyleFragment textStyleFragment = new TextStyleFragment(activity);
                    activity.textStyleFrame.setVisibility(View.VISIBLE);
                    FragmentManager fragmentManager = activity.getSupportFragmentManager();
                    FragmentTransaction transaction = fragmentManager.beginTransaction();
                    transaction.setCustomAnimations(R.anim.enter, R.anim.exit, R.anim.enter, R.anim.exit);
                    // The style fragment goes into the host's text style container under the tag
                    // "text_fragment", which the down handler also looks up.
                    transaction.replace(R.id.textStyleFramelayout, textStyleFragment, "text_fragment");
                    transaction.addToBackStack(null);
                    transaction.commit();
                    Log.d("CoarseActivity", "on text click, after fragment added " + activity.getSupportFragmentManager().getBackStackEntryCount());
                    selected = true;
                    invalidate();
                }
                handled = false;
                // Up and cancel always report the event as unhandled, even after opening the
                // fragment.
                return handled;

            default:
                return handled;
        }
    }

    public void setBgColorChk(boolean enabled) {

    }

    public void setalignment(Paint.Align align) {

        // The three set calls have empty bodies. The effective change is the paint alignment set
        // below, which onDraw uses to position textX.
        if (align == Paint.Align.LEFT) {
            setLeft(true);
            setRight(false);
            setCenter(false);
        }else if (align == Paint.Align.CENTER) {
            setLeft(false);
            setRight(false);
            setCenter(true);
        }else if (align == Paint.Align.RIGHT) {
            setLeft(false);
            setRight(true);
            setCenter(false);
        }

        strokePaint.setTextAlign(align);
        // Both paints get the same alignment, so the stroke pass lines up with the fill.
        textPaint.setTextAlign(align);
        invalidate();
    }

    public void setLeft(boolean left) {

    }

    public void setRight(boolean right) {
    }

    public void setCenter(boolean center) {

    }

    public float textScale = 1.0f;
    public boolean touchedOnText;
    public Boolean itemIsDown = Boolean.FALSE;
    public long lastDownTime;

    public Bitmap bgBitmap = null;

    /** Decodes the shape drawable into bgBitmap at the given opacity (0-255). */
    public void setResource(int drawableRes, int alpha) {
        // The shape is copied into a new ARGB_8888 bitmap through a paint carrying the alpha. For
        // example, alpha 128 leaves the shape at about half opacity. onDraw uses bgBitmap only
        // while bgImgEnabled is set.
        Bitmap shape = BitmapFactory.decodeResource(getResources(), drawableRes);
        bgBitmap = Bitmap.createBitmap(shape.getWidth(), shape.getHeight(), Bitmap.Config.ARGB_8888);
        Paint alphaPaint = new Paint();
        alphaPaint.setAlpha(alpha);
        new Canvas(bgBitmap).drawBitmap(shape, 0, 0, alphaPaint);
        invalidate();
    }

    public void setTextShadow(boolean shadow) {

    }

    public String textFill;
    public String textFillType;
    public float leftPadding = 0, topPadding = 0, rightPadding = 0, bottomPadding = 0;
    public float leftValue, topValue;

    public float txtbgHr, txtbgVr, txtbgRadius, txtbgAlpha;


    public void setEditText(EditText editText) {
        this.editText = editText;

    }

    public EditText editText;


    public int defaultColor = Color.RED;
    public int alpha = 255;

    /**
     * The solid and image background modes are mutually exclusive: enabling either clears the
     * other. onDraw checks the solid colour first.
     */
    public void setsolidcolorenable(boolean solidColorbg) {
        solidColorEnabled = solidColorbg;
        bgImgEnabled = false;
        invalidate();
    }

    public void setbgimgenable(boolean bgimg) {
        bgImgEnabled = bgimg;
        solidColorEnabled = false;

    }
    public void setTextColor(int color) {
        if (textPaint != null) {
            textPaint.setColor(color);
            invalidate();
        }

    }

    public String getText_fill_type() {
        return textFillType;
    }

    public void setText_fill_type(String text_fill_type) {
        this.textFillType = text_fill_type;
    }


    public boolean solidColorEnabled = false;
    public boolean bgImgEnabled = false;

    public void setBg_img(boolean bg_img) {
        hasBgImage = bg_img;
    }

    public boolean hasBgImage = false;
    public int defaultIconRes = R.drawable.ic_information_1;




    public String getText_fill() {
        return textFill;
    }

    public void setText_fill(String text_fill) {
        this.textFill = text_fill;
    }



    // padding related methods

    public float getLeftpadding() {
        // Padding expressed as a fraction of the current text bounds, the inverse of
        // applyPaddingRatio. For example, 20 px over a width of 200 gives 0.1. With empty bounds
        // the float division gives infinity or NaN instead of throwing.
        return leftPadding / textBounds.width();
    }
    public float getRightpadding() {
        return rightPadding / textBounds.width();
    }
    public float getToppadding() {
        return topPadding / textBounds.height();
    }
    public float getBottompadding() {
        return bottomPadding / textBounds.height();
    }
    public void setLeftpadding(float leftpadding) {
        this.leftPadding = leftpadding;
    }
    public void setRightpadding(float rightpadding) {
        this.rightPadding = rightpadding;
    }
    public void setToppadding(float toppadding) {
        this.topPadding = toppadding;
    }
    public void setBottompadding(float bottompadding) {
        this.bottomPadding = bottompadding;
    }


    /**
     * Converts fractions of the current text bounds into pixel paddings. For example, a width of
     * 200 and ratioHLeft 0.1 give leftPadding 20. The bounds come from the last onDraw, so they
     * must have been measured first.
     */
    public void applyPaddingRatio(double ratioHLeft, double ratioTop, double ratioHRight, double ratioBottom) {

        Log.d("myfilters", "SEt PADDING fun  is call");

        setLeftpadding((float) (textBounds.width() * ratioHLeft));
        setToppadding((float) (textBounds.height() * ratioTop));
        setRightpadding((float) (textBounds.width() * ratioHRight));
        setBottompadding((float) (textBounds.height() * ratioBottom));

        invalidate();
    }

    public int textX;
    public int textY;
    public Paint bgPaint = new Paint();
    public Boolean roundRect = Boolean.FALSE;
    public int textLineHeight = 0;

    public int alignIndex;

    /**
     * Maps the paint's alignment to 1 for LEFT, 2 for CENTER and 3 for RIGHT. The field keeps its
     * previous value only if none of them matches.
     */
    public int getAlign() {
        if (textPaint.getTextAlign() ==  Paint.Align.LEFT) {
            alignIndex = 1;
        }else if (textPaint.getTextAlign() ==  Paint.Align.RIGHT) {
            alignIndex = 3;
        }else if (textPaint.getTextAlign() ==  Paint.Align.CENTER) {
            alignIndex = 2;
        }
        return alignIndex;
    }


    /**
     * Configures the solid background fill that onDraw uses when solidColorEnabled is set.
     * setAlpha runs after setColor, so bgAlpha replaces the colour's own alpha. The same radius is
     * used for both corner axes.
     */
    public void setBgRoundRect (int inputBgColorCode, float initialRadius, int bgAlpha) {

        bgPaint.setStyle(Paint.Style.FILL);
        bgPaint.setColor(inputBgColorCode);
        bgPaint.setAntiAlias(true);
        bgPaint.setAlpha(bgAlpha);

        this.cornerRadiusX = initialRadius;
        this.cornerRadiusY = initialRadius;

        invalidate();
    }

    public float getTxtbgRadiusProgress() {
        return txtbgRadius;
    }

    public float getTxtbgHrProgress() {
        return txtbgHr;
    }

    public float getTxtbgVrProgress() {
        return  txtbgVr;
    }

    public float getTxtbgAlphaProgress() {
        return txtbgAlpha;
    }

    public void setTxtbgRadiusProgress(float txtbg_radius) {
        this.txtbgRadius = txtbg_radius;
    }

    public void setTxtbgHrProgress(float  txtbg_hr_padding) {
        this.txtbgHr = txtbg_hr_padding;
    }

    public void setTxtbgVrProgress(float txtbg_vr_padding) {
        this.txtbgVr = txtbg_vr_padding;
    }

    public void setTxtbgAlphaProgress(float txtbg_alpha) {
        this.txtbgAlpha =txtbg_alpha;
    }



    public int getTxtbg_color_radius() {
        return  0;
    }

    public Paint getStrokePaint() {
        return strokePaint;
    }

    public float getLeft_value() {
        // Also caches the result in leftValue. It reads the frame as last computed by onDraw.
        leftValue = frame.left + hrPadding;
        return leftValue;
    }

    public float getTop_value() {
        topValue = frame.top + vrPadding;
        return topValue;
    }


    public void setShadowRadius(float radius) {
        shadowRadius = radius;
    }

    public void setShadowDx(float dx) {
        shadowDx = dx;
    }

    public void setShadowDy(float dy) {
        shadowDy = dy;
    }

    public float getShadowRadius() {
        return shadowRadius;
    }

    public float getShadowDx() {
        return shadowDx;
    }

    public float getShadowDy() {
        return shadowDy;
    }


    /**
     * Both paints are sized together, so the outline keeps matching the fill glyphs.
     */
    public void setTextSize(float textSize) {
        textPaint.setTextSize(textSize);
        strokePaint.setTextSize(textSize);
        invalidate();
    }

    public void setIdentifier(int identifier) {
        this.identifier = identifier;
    }

    public int getIdentifier() {
        return identifier;
    }

    /**
     * Stays −1 until setIdentifier is called. onTouchEvent matches stickers in the host's layers
     * by equal identifier together with equal text.
     */
    public int identifier = -1;

    public float getRotateAngle() {
        return rotateAngle;
    }

    public float getScale() {
        return scale;
    }
    public void setHrPadding(int hPadding) {
        hrPadding = hPadding;
        invalidate();
    }

    public void setVrPadding(int vPadding) {
        vrPadding = vPadding;
        invalidate();
    }
}
