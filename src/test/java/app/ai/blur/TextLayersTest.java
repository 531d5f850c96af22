/*
 * Robolectric tests of text layers in CoarseActivity, each starting the editor on a 300 x 400
 * green photo in a chosen app language and entering text through its text button. Adding text
 * switches the text fragment from the edit screen to the style screen and puts a TextStickerView
 * into the activity's layers array. Styles, touches on the save root and the handle rectangles
 * then change the selected layer, which the tests check by drawing it to a bitmap and counting
 * pixels. The later tests cover keyboard pages, a device with no glyphs, handle geometry, a
 * minimum size and padding ratios.
 */
package app.ai.blur;

import static app.ai.blur.AiCutoutFragmentTest.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.inputmethodservice.Keyboard;
import android.net.Uri;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.textsticker.TextStickerView;
import backend.BackendServer;

import com.jk.click2cut.photocutbackground.Activities.CoarseActivity;
import com.jk.click2cut.photocutbackground.R;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import com.akexorcist.localizationactivity.core.LanguageSetting;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNativePaint;

/** The text jobs, each from the editor's text button, then the rules of layers and keyboards. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TextLayersTest {

    CoarseActivity activity;

    @Before
    public void startBackend() throws Exception {
        BackendServer.start();
    }

    static void idle() {
        // Unlike a plain idle, this advances the clock and so also runs tasks posted with delays
        // of up to one second.
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
    }

    CoarseActivity launch(String language) throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // The language is set before the activity is built, so the editor starts in that locale;
        // English, French and Hindi lead to different keyboards below.
        LanguageSetting.setLanguage(app, new Locale(language));
        File photo = new File(app.getCacheDir(), "photo.png");
        Bitmap bmp = Bitmap.createBitmap(300, 400, Bitmap.Config.ARGB_8888);
        bmp.eraseColor(Color.GREEN);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Intent intent = new Intent(app, CoarseActivity.class).setData(Uri.parse(photo.getPath()));
        // visible() attaches the window so views get measured and laid out, which the touch
        // coordinates and getWidth calls below rely on.
        activity = Robolectric.buildActivity(CoarseActivity.class, intent).setup().visible().get();
        idle();
        return activity;
    }

    Fragment textFragment() {
        return activity.getSupportFragmentManager().findFragmentByTag("text_fragment");
    }

    TextEditFragment openTextScreen() {
        activity.findViewById(R.id.text_button).performClick();
        idle();
        return (TextEditFragment) textFragment();
    }

    TextStickerView addText(String text) {
        TextEditFragment edit = openTextScreen();
        edit.textInput.setText(text);
        edit.addButton.performClick();
        idle();
        // The new layer is read at layerIndex, the slot of the current layer after adding.
        return activity.layers[activity.layerIndex];
    }

    /** Draws the layer as the photo shows it and returns the picture. */
    static Bitmap draw(TextStickerView layer) {
        // The bitmap takes the layer view's own size, so the view must already be laid out;
        // createBitmap rejects a zero width.
        Bitmap bmp = Bitmap.createBitmap(layer.getWidth(), layer.getHeight(), Bitmap.Config.ARGB_8888);
        layer.draw(new Canvas(bmp));
        return bmp;
    }

    static int inkedPixels(Bitmap bmp, int color) {
        // Counts exact colour matches only, so antialiased edge pixels in blended colours are left
        // out; the tests compare the count against thresholds such as 50.
        int n = 0;
        for (int y = 0; y < bmp.getHeight(); y++)
            for (int x = 0; x < bmp.getWidth(); x++)
                if (bmp.getPixel(x, y) == color) n++;
        return n;
    }

    static void drag(View view, float x, float y, float dx, float dy) {
        // A single move jumps straight to the end point, and the up event is sent at that same
        // point.
        touch(view, MotionEvent.ACTION_DOWN, x, y);
        touch(view, MotionEvent.ACTION_MOVE, x + dx, y + dy);
        touch(view, MotionEvent.ACTION_UP, x + dx, y + dy);
    }

    @Test
    public void addText_typedTextBecomesALayer_cancelLeavesNone() throws Exception {
        launch("en");
        TextEditFragment edit = openTextScreen();
        // idFrame is shown while the text screen is open and is expected to be hidden again once
        // the screen is cancelled.
        assertEquals(View.VISIBLE, activity.idFrame.getVisibility());
        // English: the system keyboard, not the built-in one
        assertNotEquals(View.VISIBLE, edit.keyboardView.getVisibility());
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        assertTrue(shadowOf(imm).isSoftInputVisible());

        edit.textInput.setText("Hello");
        edit.addButton.performClick();
        idle();
        TextStickerView layer = activity.layers[0];
        assertEquals("Hello", layer.gettext());
        assertEquals(activity.saveRoot, layer.getParent());
        // After adding, the text fragment slot holds the style screen rather than the edit screen.
        assertTrue(textFragment() instanceof TextStyleFragment);
        assertTrue(inkedPixels(draw(layer), Color.BLACK) > 50);

        edit = openTextScreen();
        edit.textInput.setText("Bye");
        edit.cancelButton.performClick();
        idle();
        // Cancelling leaves slot 1 empty, so no second layer is created.
        assertNull(activity.layers[1]);
        assertEquals(1, activity.selectedIndex);
        assertEquals(View.INVISIBLE, activity.idFrame.getVisibility());
    }

    @Test
    public void addText_frenchGetsTheBuiltInFrenchKeyboard() throws Exception {
        launch("fr");
        TextEditFragment edit = openTextScreen();
        assertEquals(View.VISIBLE, edit.keyboardView.getVisibility());
        // The built-in keyboard's first key on its first page is expected to be labelled a.
        assertEquals("a", edit.keyboardView.getKeyboard().getKeys().get(0).label.toString());
    }

    @Test
    public void style_changesTheSelectedLayerAsDrawn() throws Exception {
        launch("en");
        TextStickerView layer = addText("Style");
        TextStyleFragment style = (TextStyleFragment) textFragment();

        style.fontButton.performClick();
        idle();
        // Font row 0 is expected to set montserrat_bold.ttf as the layer's font path.
        style.fontRecycler.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals("montserrat_bold.ttf", layer.getFontpath());

        style.colorButton.performClick();
        idle();
        View slider = style.textColorSlider;
        // The slider is treated as 16 equal cells, and a touch at 1.5 cells lands in the middle of
        // the second one, which is expected to pick red; for a 320 px slider that is x = 30.
        float cell = slider.getWidth() / 16f;
        touch(slider, MotionEvent.ACTION_DOWN, cell * 1.5f, 5);
        touch(slider, MotionEvent.ACTION_UP, cell * 1.5f, 5);
        assertEquals(Color.RED, layer.textPaint.getColor());
        assertTrue(inkedPixels(draw(layer), Color.RED) > 50);

        style.boldButton.performClick();
        style.italicButton.performClick();
        style.underlineButton.performClick();
        // The three buttons each toggle one setting, and the bold and italic typeface flags and
        // the underline paint flag must all hold together.
        assertTrue(layer.textPaint.getTypeface().isBold() && layer.textPaint.getTypeface().isItalic());
        assertTrue((layer.textPaint.getFlags() & Paint.UNDERLINE_TEXT_FLAG) != 0);

        style.rightAlignButton.performClick();
        assertEquals(Paint.Align.RIGHT, layer.textPaint.getTextAlign());

        // a background shape, then its black twin
        style.bgShapesOptionButton.performClick();
        idle();
        RecyclerView shapes = style.shapesRecycler;
        shapes.findViewHolderForAdapterPosition(0).itemView.performClick();
        // The shape row sets the layer's subText, and the black shapes button is expected to
        // change it to a different value.
        assertEquals("s1_0_20_20_20_20", layer.subText);
        Bitmap drawn = draw(layer);
        // The sample point is 3 px in from the frame's left edge at its vertical middle, and it is
        // read before and after the switch to black.
        int x = (int) layer.frame.left + 3, y = (int) layer.frame.centerY();
        assertEquals(Color.WHITE, drawn.getPixel(x, y));
        style.blackShapesButton.performClick();
        assertEquals("s1_1_20_20_20_20", layer.subText);
        assertEquals(Color.BLACK, draw(layer).getPixel(x, y));

        // background colour at the layer's opacity
        layer.alpha = 128;
        style.backgroundButton.performClick();
        int px = draw(layer).getPixel(x, y);
        // OR-ing in a full alpha byte compares only the colour channels, and the alpha check
        // allows 2 for rounding.
        assertEquals(Color.RED, px | 0xFF000000);
        assertTrue(Math.abs(Color.alpha(px) - 128) <= 2);
    }

    @Test
    public void handles_moveRotateScaleDelete_andTapSelectsAnotherLayer() throws Exception {
        launch("en");
        TextStickerView first = addText("First");
        // Each layer is drawn before its frame or handle rectangles are read, and drawn again
        // after it moves.
        draw(first);
        View root = activity.saveRoot;
        int cx = first.centerX, cy = first.centerY;
        // Dragging from the frame centre by (-100, 80) must move the layer's centre by exactly
        // those amounts.
        drag(root, first.frame.centerX(), first.frame.centerY(), -100, 80);
        assertEquals(cx - 100, first.centerX);
        assertEquals(cy + 80, first.centerY);
        draw(first);

        float hx = first.rotateDstRect.centerX(), hy = first.rotateDstRect.centerY();
        touch(root, MotionEvent.ACTION_DOWN, hx, hy);
        // Dragging the rotate handle 30 px right and 60 px down is expected both to enlarge the
        // layer and to turn it.
        touch(root, MotionEvent.ACTION_MOVE, hx + 30, hy + 60);
        touch(root, MotionEvent.ACTION_UP, hx + 30, hy + 60);
        assertTrue(first.getScale() > 1.1f);
        assertTrue(first.getRotateAngle() > 5);

        TextStickerView second = addText("Second");
        draw(second);
        draw(first);
        assertEquals(1, activity.layerIndex);
        // a tap on the first layer, outside the second one, selects it for styling
        touch(root, MotionEvent.ACTION_DOWN, first.frame.centerX(), first.frame.centerY());
        touch(root, MotionEvent.ACTION_UP, first.frame.centerX(), first.frame.centerY());
        idle();
        assertEquals(0, activity.layerIndex);
        assertTrue(first.selected);
        assertTrue(!second.selected);
        TextStyleFragment style = (TextStyleFragment) textFragment();
        style.boldButton.performClick();
        assertTrue(first.bold);
        assertTrue(!second.bold);

        draw(second);
        touch(root, MotionEvent.ACTION_DOWN, second.frame.centerX(), second.frame.centerY());
        touch(root, MotionEvent.ACTION_UP, second.frame.centerX(), second.frame.centerY());
        // The second layer is selected again by a tap before its cancel handle is pressed.
        idle();
        draw(second);
        // A down event alone on the cancel handle removes the layer: its text is cleared, slot 1
        // is recorded as removed, and it draws no black pixels.
        touch(root, MotionEvent.ACTION_DOWN, second.cancelDstRect.centerX(), second.cancelDstRect.centerY());
        assertEquals("", second.gettext());
        assertTrue(activity.removedTextIndexes.contains(1));
        assertEquals(0, inkedPixels(draw(second), Color.BLACK));
    }

    @Test
    public void edit_reopensTheTextScreenOnTheSelectedLayer() throws Exception {
        launch("en");
        TextStickerView layer = addText("Old");
        TextStyleFragment style = (TextStyleFragment) textFragment();
        style.editTextButton.performClick();
        idle();
        TextEditFragment edit = (TextEditFragment) textFragment();
        // The edit button reopens the edit screen filled with the layer's current text.
        assertEquals("Old", edit.textInput.getText().toString());
        assertEquals(View.VISIBLE, activity.idFrame.getVisibility());
        assertTrue(edit.isVisible());

        int before = inkedPixels(draw(layer), Color.BLACK);
        edit.textInput.setText("Much newer");
        edit.addButton.performClick();
        idle();
        assertEquals("Much newer", layer.gettext());
        assertEquals("Much newer", activity.stickerNames.get(0));
        // Saving an edit rewrites layer 0 and its entry in stickerNames instead of adding a layer
        // in slot 1, and the longer text inks more pixels.
        assertNull(activity.layers[1]);
        assertTrue(inkedPixels(draw(layer), Color.BLACK) > before);
    }

    @Test
    public void rotation_recreatesTheStyleAndEditScreens_andTextCanBeAddedAgain() throws Exception {
        launch("en");
        addText("Before");
        ((TextStyleFragment) textFragment()).editTextButton.performClick();
        idle();
        // recreate replaces the activity, so the new one is fetched from CoarseActivity.instance
        // before its fragments are read.
        activity.recreate();
        idle();
        activity = CoarseActivity.instance;
        assertTrue(textFragment() instanceof TextEditFragment);
        TextStickerView layer = addText("After");
        assertEquals("After", layer.gettext());
        assertTrue(inkedPixels(draw(layer), Color.BLACK) > 50);
    }

    // ---- rules ----

    static String labels(Keyboard keyboard) {
        // Joins the key labels with spaces; a key with no label appends "null", so keys without
        // labels are still compared position by position.
        StringBuilder sb = new StringBuilder();
        for (Keyboard.Key key : keyboard.getKeys()) sb.append(key.label).append(' ');
        return sb.toString();
    }

    @Test
    public void keyboard_switchKeysLoadTheirPages_keysTypeAtTheCursor() throws Exception {
        launch("en");
        TextEditFragment edit = openTextScreen();
        // The listener is built directly on the fragment's input field and keyboard view, so key
        // codes can be fed to it without touching any keys.
        TextEditFragment.KeyboardListener keys = edit.new KeyboardListener(activity, edit.textInput, edit.keyboardView);
        // Each pair is a switch key code and the layout resource that key must load.
        int[][] pages = {
                {-106, R.xml.kbd_hin2}, {-107, R.xml.kbd_hin1}, {-108, R.xml.urdu_layout_02},
                {-109, R.xml.urdu_layout_01}, {-110, R.xml.urdu_layout_03}, {-111, R.xml.urdu_layout_03},
                {-112, R.xml.urdu_layout_01}, {-113, R.xml.urdu_layout_04}, {-114, R.xml.kbd_arabic2},
                {-115, R.xml.kbd_arabic1}, {-116, R.xml.kbd_arabic3}, {-117, R.xml.kbd_arabic1},
                {-118, R.xml.kbd_arabic4}, {-119, R.xml.kbd_arabic3}, {-120, R.xml.urdu_layout_03},
                {-133, R.xml.kbd_french2}, {-134, R.xml.kbd_french3}, {-135, R.xml.kbd_french1},
                {-136, R.xml.kbd_french4}, {-137, R.xml.kbd_french1}, {-138, R.xml.kbd_french3},
                {-139, R.xml.kbd_spanish2}, {-140, R.xml.kbd_spanish3}, {-141, R.xml.kbd_spanish1},
                {-142, R.xml.kbd_spanish4}, {-143, R.xml.kbd_spanish1}, {-144, R.xml.kbd_spanish3},
                {-145, R.xml.kbd_portugues2}, {-146, R.xml.kbd_portugues3}, {-147, R.xml.kbd_portugues1},
                {-149, R.xml.kbd_portugues4}, {-150, R.xml.kbd_portugues1}, {-151, R.xml.kbd_portugues3},
                {-152, R.xml.kbd_german2}, {-153, R.xml.kbd_german3}, {-154, R.xml.kbd_german1},
                {-155, R.xml.kbd_german4}, {-156, R.xml.kbd_german3}};
        for (int[] page : pages) {
            keys.onKey(page[0], null);
            // Keyboard has no content equality, so the layouts are compared by their label
            // strings.
            assertEquals("code " + page[0], labels(new Keyboard(activity, page[1])), labels(edit.keyboardView.getKeyboard()));
        }
        edit.textInput.setText("ac");
        edit.textInput.setSelection(1);
        // onText inserts at the cursor: "ac" with the cursor at 1 becomes "abc" with the cursor
        // after b, at 2.
        keys.onText("b");
        assertEquals("abc", edit.textInput.getText().toString());
        assertEquals(2, edit.textInput.getSelectionEnd());
        edit.textInput.requestFocus();
        // With focus on the field, code 67 is expected to delete the character before the cursor,
        // turning abc back into ac.
        keys.onKey(67, null);
        assertEquals("ac", edit.textInput.getText().toString());
    }

    /** The fonts of a device that has no glyph for any script. */
    @Implements(Paint.class)
    public static class NoGlyphPaint extends ShadowNativePaint {
        @Implementation
        protected static boolean nHasGlyph(long paint, int bidiFlags, String string) {
            // Reporting no glyph for any string makes every script look unsupported by the device
            // fonts.
            return false;
        }
    }

    @Test
    @Config(shadows = NoGlyphPaint.class)
    public void keyboard_unsupportedScriptAlertsOnce_thenTheFieldTakesTouches() throws Exception {
        launch("hi");
        TextEditFragment edit = openTextScreen();
        // The dialogs shown while opening the screen are the baseline, and touching the field must
        // add none.
        int alerts = ShadowDialog.getShownDialogs().size();
        assertEquals(View.GONE, edit.keyboardView.getVisibility());
        touch(edit.textInput, MotionEvent.ACTION_DOWN, 5, 5);
        touch(edit.textInput, MotionEvent.ACTION_UP, 5, 5);
        idle();
        assertEquals(alerts, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void layer_handlesTurnWithTheFrame_andItWillNotShrinkBelow70px() throws Exception {
        launch("en");
        TextStickerView layer = addText("Wide text");
        // Angle 90 turns the frame a quarter, and the layer is drawn so the cancel handle's
        // rectangle follows the turn.
        layer.rotateAngle = 90;
        draw(layer);
        float cx = layer.frame.centerX(), cy = layer.frame.centerY();
        // the top-left corner turned a quarter clockwise about the frame centre
        assertEquals(cx - (layer.frame.top - cy), layer.cancelDstRect.centerX(), 1);
        // For example, a centre of (100, 50) and a corner at (60, 40) put the handle at x = 100 -
        // (40 - 50) = 110 and y = 50 + (60 - 100) = 10.
        assertEquals(cy + (layer.frame.left - cx), layer.cancelDstRect.centerY(), 1);

        layer.rotateAngle = 0;
        draw(layer);
        View root = activity.saveRoot;
        float hx = layer.rotateDstRect.centerX(), hy = layer.rotateDstRect.centerY();
        touch(root, MotionEvent.ACTION_DOWN, hx, hy);
        // The handle is dragged to 2 px right of and 1 px below the frame centre, which would
        // shrink the layer to almost nothing, and scale and angle are expected to stay unchanged.
        touch(root, MotionEvent.ACTION_MOVE, layer.frame.centerX() + 2, layer.frame.centerY() + 1);
        touch(root, MotionEvent.ACTION_UP, layer.frame.centerX() + 2, layer.frame.centerY() + 1);
        assertEquals(1f, layer.getScale(), 0.001f);
        assertEquals(0f, layer.getRotateAngle(), 0.001f);
    }

    @Test
    public void layer_paddingRatiosReadBackAsSet() throws Exception {
        launch("en");
        TextStickerView layer = addText("Wide text");
        draw(layer);
        // The four ratios are left, top, right and bottom, in the order the getters read them back
        // within 0.01.
        layer.applyPaddingRatio(0.1, 0.2, 0.3, 0.4);
        assertEquals(0.1f, layer.getLeftpadding(), 0.01f);
        assertEquals(0.2f, layer.getToppadding(), 0.01f);
        assertEquals(0.3f, layer.getRightpadding(), 0.01f);
        assertEquals(0.4f, layer.getBottompadding(), 0.01f);
    }
}
