/*
 * Fragment where the user types the text of a text sticker and, on confirm, writes it into the
 * layers of a CoarseActivity. onCreateView picks the input method from the activity's locale code:
 * "en" opens the system soft keyboard, and the seven listed codes show an in-app KeyboardView
 * built by setupKeyboard. Any other code opens no keyboard here. The add button either creates a
 * new TextStickerView at the activity's selectedIndex or rewrites the layer at layerIndex. It then
 * pops the back stack and opens a TextStyleFragment for that layer. Cancel only pops the back
 * stack and hides the frame. KeyboardListener routes keys from the custom keyboard into the field:
 * enter and delete go out as key events, text is inserted at the cursor, and the negative layout
 * codes swap keyboard layouts.
 */
package app.ai.blur;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.os.Bundle;
import android.text.Layout;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.textsticker.TextStickerView;
import app.ui.listeners.KeyboardShowListener;
import app.graphics.RectRotator;

import com.jk.click2cut.photocutbackground.Activities.CoarseActivity;
import com.jk.click2cut.photocutbackground.FilterUtils.CustomKeyboardView;
import com.jk.click2cut.photocutbackground.R;

/**
 * The argument-taking constructor would otherwise trip the ValidFragment lint check.
 */
@SuppressLint("ValidFragment")
public class TextEditFragment extends Fragment {


    /**
     * Host whose layers, stickerNames, selectedIndex, layerIndex and frame views this fragment
     * reads and writes. It is set by the constructor, or taken from getActivity in onCreateView
     * when null.
     */
    public CoarseActivity activity;
    /**
     * Field the user edits; its text becomes the sticker text on add.
     */
    public EditText textInput;
    public Button addButton;
    /**
     * True: add creates a new layer at selectedIndex and the field opens empty. False: add edits
     * the layer at layerIndex and the field opens with initialText.
     */
    public boolean isNewText;
    /**
     * Shown in the field only when isNewText is false.
     */
    public String initialText;
    public Button cancelButton;
    /**
     * In-app keyboard; made visible only for the seven non-English locale codes, and hidden again
     * by showSystemKeyboard.
     */
    public CustomKeyboardView keyboardView;
    /**
     * Layout last chosen by setupKeyboard; replaced on every call, including the fallback paths.
     */
    public Keyboard mKeyboard;

    /**
     * isNewText is a Boolean that is auto-unboxed, so passing null throws NullPointerException
     * here.
     */
    public TextEditFragment(CoarseActivity activity, String initialText, Boolean isNewText) {
        this.isNewText = isNewText;
        this.activity = activity;
        this.initialText = initialText;

    }

    /**
     * Leaves activity null; onCreateView then takes the hosting activity. The framework re-creates
     * the fragment through this constructor.
     */
    public TextEditFragment() {
    }


    /**
     * Builds the view, picks the keyboard by locale, fills the field, and wires the cancel and add
     * buttons. Every handler reads activity, so activity must be set before any click.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view to
        // container itself.
        final View view = inflater.inflate(R.layout.textfragment_layout, container, false);
        // The cast throws ClassCastException if the hosting activity is not a CoarseActivity.
        if (activity == null) activity = (CoarseActivity) getActivity();
        Log.d("myfilters", "Fragment " + getActivity().getSupportFragmentManager().getBackStackEntryCount());
        addButton = view.findViewById(R.id.__txt_add__);
        textInput = view.findViewById(R.id.__et_txt);

        textInput.setFocusable(true);


        keyboardView = view.findViewById(R.id.keyboardview);
        // INVISIBLE keeps the keyboard's layout space, unlike the GONE used by showSystemKeyboard.
        keyboardView.setVisibility(View.INVISIBLE);

        // The locale code decides the input: "en" opens the system keyboard, the seven codes below
        // use the custom keyboard, and any other code leaves the keyboard hidden and opens none.
        if (activity.getLocale().toString() != null) {
            Log.d("myfilters", "Not NULL");
            if(activity.getLocale().toString().equals("en")) {
                Log.d("myfilters", "English language is selected ");
                InputMethodManager imm = (InputMethodManager) getActivity()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                // toggleSoftInput flips the soft keyboard's state, forcing it open when closed.
                // showSoftInput then aims it at the field.
                imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
                imm.showSoftInput(textInput, 0);
                // Focus is needed so keys from the system keyboard land in this field.
                textInput.requestFocus();

            }
            else if(activity.getLocale().toString().equals("fr") || activity.getLocale().toString().equals("es") || 
                    activity.getLocale().toString().equals("hi") || activity.getLocale().toString().equals("de") || 
                    activity.getLocale().toString().equals("pt") || activity.getLocale().toString().equals("ur") || 
                    activity.getLocale().toString().equals("ar"))
            {

                Log.d("myfilters", "yess the select language: "+activity.getLocale().toString());
                // The view is made visible and enabled before setupKeyboard, which can still set
                // it GONE if the device cannot show the script.
                keyboardView.setVisibility(View.VISIBLE);
                keyboardView.setEnabled(true);
                setupKeyboard();
                // The cursor is shown by hand because focus here does not come from the system
                // keyboard.
                textInput.setCursorVisible(true);
            
            }
        }
            // Runs for every locale, after the keyboard is chosen.
            if (isNewText) {
                textInput.setText("");
            } else {
                textInput.setText(initialText);
            }
        cancelButton = view.findViewById(R.id.__txt_cancel__);
        // Cancel leaves layers and stickerNames untouched; it only closes the editor.
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With an empty back stack the click does nothing, and the frame and keyboard stay
                // as they are.
                if (getActivity().getSupportFragmentManager().getBackStackEntryCount() > 0)
                {
                     getActivity().getSupportFragmentManager().popBackStack();
                    // Hides the editor's frame and brings back the transparent overlay over the
                    // canvas.
                    activity.idFrame.setVisibility(View.INVISIBLE);
                    activity.transparentView.setVisibility(View.VISIBLE);
                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    // Uses the field's window token to close whatever soft keyboard is open for
                    // this window.
                    imm.hideSoftInputFromWindow(textInput.getWindowToken(), 0);
                }
            }
        });



        // On add, non-empty text is written to a layer, the editor closes and the style editor
        // opens. Save buttons are enabled even when the text is empty.
        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (!textInput.getText().toString().equals("")) {
                    if (isNewText) {
                        // The new sticker takes the slot at selectedIndex; an index at or past the
                        // array length throws ArrayIndexOutOfBoundsException.
                        activity.layers[activity.selectedIndex] = new TextStickerView(activity);
                        activity.layers[activity.selectedIndex].setText(textInput.getText().toString());
                        // Full width, with height following the text.
                        activity.layers[activity.selectedIndex].setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                        // The view joins saveRoot before identifier, alignment and font are set,
                        // so those setters act on a view already in the tree.
                        activity.saveRoot.addView(activity.layers[activity.selectedIndex]);
                        // The identifier equals the slot index, tying the view to layers and
                        // stickerNames.
                        activity.layers[activity.selectedIndex].setIdentifier(activity.selectedIndex);
                        activity.layers[activity.selectedIndex].setalignment(Paint.Align.CENTER);
                        // The Typeface is loaded from the assets. The same file name is kept
                        // through setFontpath so the font can be found again by path.
                        activity.layers[activity.selectedIndex].setfontstyle(Typeface.createFromAsset(activity.getAssets(), "MaiandraGDDemiBold.ttf"));
                        activity.layers[activity.selectedIndex].setFontpath("MaiandraGDDemiBold.ttf");
                        // Inserting at selectedIndex keeps names parallel to layers while slots
                        // are filled in order.
                        activity.stickerNames.add(activity.selectedIndex, textInput.getText().toString());
                        // Example: selectedIndex 2 puts the sticker in layers[2] and sets
                        // layerIndex to 2, so the code below acts on it. selectedIndex becomes 3
                        // for the next new sticker.
                        activity.layerIndex = activity.selectedIndex;
                        activity.selectedIndex += 1;

                    } else {
                        // Editing rewrites both the view's text and its stored name at layerIndex,
                        // so the two stay in step.
                        activity.layers[activity.layerIndex].setText(textInput.getText().toString());
                        activity.stickerNames.set(activity.layerIndex, textInput.getText().toString());
                        activity.layers[activity.layerIndex].invalidate();
                        // Layers with a background image also get applyShapeName with their
                        // subText.
                        if (activity.layers[activity.layerIndex].hasBgImage) {
                            activity.applyShapeName(activity.layers[activity.layerIndex].subText);
                            Log.d("myfilters", "shape name is: " + activity.shapeName);
                                Log.d("myfilters", "enter in the setpadding of enter text");

                        }
                    }

                    // Removes this fragment when it sits on the back stack, then closes the soft
                    // keyboard as cancel does.
                    if (getActivity().getSupportFragmentManager().getBackStackEntryCount() > 0)
                    {
                        getActivity().getSupportFragmentManager().popBackStack();
                        activity.idFrame.setVisibility(View.INVISIBLE);
                        activity.transparentView.setVisibility(View.VISIBLE);
                        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(textInput.getWindowToken(), 0);


                    }
                    // The editor frame is hidden in any case, even with an empty back stack.
                    activity.idFrame.setVisibility(View.INVISIBLE);
                    activity.textStyleFrame.setVisibility(View.VISIBLE);
                    // The style editor gets the same activity, so it works on the same layerIndex.
                    TextStyleFragment mTextStyleFragment = new TextStyleFragment(activity);
                    FragmentManager mFragmentManager = getActivity().getSupportFragmentManager();
                    FragmentTransaction mFragmentTransaction = mFragmentManager.beginTransaction();
                    // Replaces whatever is in textStyleFramelayout, under the tag "text_fragment".
                    mFragmentTransaction.replace(R.id.textStyleFramelayout, mTextStyleFragment, "text_fragment");
                    // Put on the back stack so a later popBackStack or back press closes the style
                    // editor.
                    mFragmentTransaction.addToBackStack(null);
                    // popBackStack above and this commit are both queued, not run at once. The pop
                    // is queued first.
                    mFragmentTransaction.commit();
                    Log.d("myfilters","text is added");
                    // layerIndex now names the new or edited layer, so this redraw covers both
                    // branches.
                    activity.layers[activity.layerIndex].invalidate();
                    if (activity.layers[activity.layerIndex].hasBgImage) {
                        // Image-backed layers take their padding from the activity's four crop
                        // values.
                        activity.layers[activity.layerIndex].applyPaddingRatio(activity.cropLeft,activity.cropTop,activity.cropRight,activity.cropBottom);
                        Log.d("myfilters", "enter in the setpadding of enter text");

                    }
                }
                // Runs for empty and non-empty text alike.
                activity.enableSaveButtons();
            }
        });
        return view;
    }

    /**
     * Builds the custom keyboard for the current language when supportsScript passes. Otherwise it
     * shows an alert and falls back to the system keyboard. While the custom keyboard is shown,
     * every touch on the field calls this again.
     */
    public void setupKeyboard() {

        Log.d("myfilters", "Enter into the selectlanguage2 button and current language is: "+activity.getLocale().toString());

        // Set only when the device can show the script of the custom keyboard
        boolean showCustomKeyboard = false;
        // Each locale branch tests a sample string with supportsScript. On success it builds that
        // language's layout and sets the flag. On failure it shows an alert, still builds a
        // layout, and switches to the system keyboard.
        if (activity.getLocale().toString() != null) {

            if (activity.getLocale().toString().equals("fr")) {
                if(RectRotator.supportsScript(getActivity(),"A Z E")) {
                    mKeyboard = new Keyboard(getActivity(), R.xml.kbd_french1);
                    showCustomKeyboard = true;
                }
                else {
                    RectRotator.showAlert(getActivity(), getResources().getString(R.string.app_name),"French keyboard is not supported by your device");
                    // mKeyboard is still set here, though showSystemKeyboard hides the view that
                    // would show it.
                    mKeyboard = new Keyboard(getActivity(), R.xml.kbd_french1);
                    showSystemKeyboard();
                }

            } else if (activity.getLocale().toString().equals("es")) {
                if(RectRotator.supportsScript(getActivity(),"Q W E")) {
                    mKeyboard = new Keyboard(getActivity(), R.xml.kbd_spanish1);
                    showCustomKeyboard = true;
                }
                else {
                    RectRotator.showAlert(getActivity(), getResources().getString(R.string.app_name),"Spanish keyboard is not supported by your device");
                    mKeyboard = new Keyboard(getActivity(), R.xml.kbd_spanish1);
                    showSystemKeyboard();
                }
            } else if (activity.getLocale().toString().equals("ar")) {
                if(RectRotator.supportsScript(getActivity(),"\u0627\u0628 \u067e")) {
                    mKeyboard = new Keyboard(getActivity(), R.xml.kbd_arabic1);
                    showCustomKeyboard = true;
                }

                else {
                    RectRotator.showAlert(getActivity(), getResources().getString(R.string.app_name),"Arabic keyboard is not supported by your device");
                    mKeyboard = new Keyboard(getActivity(), R.xml.kbd_hin1);
                    showSystemKeyboard();
                }
            } else if (activity.getLocale().toString().equals("de")) {
                if(RectRotator.supportsScript(getActivity(),"Q W E")) {
                    mKeyboard = new Keyboard(getActivity(), R.xml.kbd_german1);
                    showCustomKeyboard = true;
                }
                else{
                    RectRotator.showAlert(getActivity(), getResources().getString(R.string.app_name),"German keyboard is not supported by your device");
                    mKeyboard = new Keyboard(getActivity(), R.xml.kbd_german1);
                    showSystemKeyboard();
                }

            } else if (activity.getLocale().toString().equals("pt")) {
                if(RectRotator.supportsScript(getActivity(),"Q W E")) {
                    mKeyboard = new Keyboard(getActivity(), R.xml.kbd_portugues1);
                    showCustomKeyboard = true;
                }
                else{
                    RectRotator.showAlert(getActivity(), getResources().getString(R.string.app_name),"Portuguese keyboard is not supported by your device");
                    mKeyboard = new Keyboard(getActivity(), R.xml.kbd_portugues1);
                    showSystemKeyboard();
                }
            } else if (activity.getLocale().toString().equals("hi")) {
                if(RectRotator.supportsScript(getActivity(),"\u090f\u0915 \u092c\u0940 \u0938\u0940")) {
                    mKeyboard = new Keyboard(getActivity(), R.xml.kbd_hin1);
                    showCustomKeyboard = true;
                }
                else {
                    RectRotator.showAlert(getActivity(), getResources().getString(R.string.app_name),"Hindi keyboard is not supported by your device");
                    mKeyboard = new Keyboard(getActivity(), R.xml.kbd_hin1);
                    showSystemKeyboard();
                }
            } else if (activity.getLocale().toString().equals("ur")) {
                // The system keyboard is closed first so it does not cover the custom one.
                if(RectRotator.supportsScript(getActivity(),"\u0627\u0628 \u067e")) {
                    ((InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE)).
                            hideSoftInputFromWindow(textInput.getWindowToken(), 0);

                    mKeyboard = new Keyboard(getActivity(), R.xml.urdu_layout_01);
                    showCustomKeyboard = true;

                }
                else {
                    RectRotator.showAlert(getActivity(), getResources().getString(R.string.app_name),"Urdu keyboard is not supported by your device");
                    mKeyboard = new Keyboard(getActivity(), R.xml.kbd_hin1);
                    showSystemKeyboard();
                }
            }
        }
        // Only when the script check passed: animate, show the view, load the chosen layout and
        // focus the field.
        if (showCustomKeyboard) {
            animateKeyboardIn();
            keyboardView.setVisibility(View.VISIBLE);
            keyboardView.setKeyboard(mKeyboard);
            textInput.requestFocus();
            textInput.setFocusable(true);
            textInput.setFocusableInTouchMode(true);
            // Only Urdu gets its own hint text.
            if (activity.getLocale().toString().equals("ur")) textInput.setHint(getResources().getString(R.string.txt_addtext_ed_hint_ur));
        }

        // Attached on every path, including the fallback; the listener keeps the current activity,
        // field and view.
        keyboardView.setOnKeyboardActionListener(new KeyboardListener(getActivity(), textInput, keyboardView));
        // Returning true stops EditText from handling the touch itself, so focus and cursor
        // placement are done here by hand. After the system keyboard fallback the field keeps
        // its own touch handling.
        if (showCustomKeyboard) textInput.setOnTouchListener(new View.OnTouchListener() {
            // Each touch first calls setupKeyboard. Only ACTION_UP moves the cursor.
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                setupKeyboard();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    Log.d("SaveDialog", "in here where I want");
                    EditText editText = (EditText) v;
                    Layout layout = editText.getLayout();
                    // Adding the scroll offsets turns view coordinates into coordinates within the
                    // text layout.
                    float x = event.getX() + textInput.getScrollX();
                    int offset;
                    // Finds the line under the touch's y, then the character offset nearest x on
                    // that line.
                    offset = layout.getOffsetForHorizontal(layout.getLineForVertical((int)(event.getY() +
                            textInput.getScrollY())), x);
                    // Offset 0 leaves the selection where it was.
                    if (offset > 0) {
                        // Example: on a line "abc", a touch right of the text gives offset 3,
                        // which is set as is (cursor after c). A touch giving offset 2 inside the
                        // line sets the selection to 1.
                        if (x > layout.getLineMax(layout.getLineForOffset(offset))) {
                            textInput.setSelection(offset);
                        }    // touch was at end of text
                        else {
                            textInput.setSelection(offset - 1);
                        }
                    }

                    // Keeps the cursor shown, since the touch never reaches EditText's own
                    // handling.
                    textInput.setCursorVisible(true);
                    textInput.setFocusable(true);
                }
                return true;
            }
        });
    }

    // Falls back to the system keyboard when the device cannot show the script
    private void showSystemKeyboard() {
        // GONE frees the keyboard's space so the system keyboard can take it.
        keyboardView.setVisibility(View.GONE);
        ((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(textInput, 0);
        textInput.setOnTouchListener(null);
    }

    /**
     * Slides the keyboard in from the bottom, but only when it is GONE. When it is VISIBLE or
     * INVISIBLE nothing happens.
     */
    public final void animateKeyboardIn() {

        if(keyboardView.getVisibility()==View.GONE) {
            Animation keyboardAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_from_bottom);
            // KeyboardShowListener is given the view to act on when the animation events fire.
            keyboardAnimation.setAnimationListener(new KeyboardShowListener(keyboardView));
            // setAnimation attaches the animation to the view instead of calling startAnimation.
            keyboardView.setAnimation(keyboardAnimation);
        }
    }


    /**
     * Inner class, so TextEditFragment.this is reachable. Its own activity and keyboardView fields
     * shadow the fragment's, so unqualified names here mean the listener's fields.
     */
    public class KeyboardListener implements KeyboardView.OnKeyboardActionListener {

        public Activity activity;
        public EditText editText;
        public CustomKeyboardView keyboardView;

        public KeyboardListener(Activity activity, EditText editText, CustomKeyboardView keyboardView) {
            this.activity = activity;
            this.editText = editText;
            this.keyboardView = keyboardView;
        }

        /**
         * Character keys have no branch here; text reaches the field only through onText.
         */
        @Override
        public void onKey(final int primaryCode, int[] keyCodes) {

            // Enter and delete are passed on to the activity; other codes switch the layout
            if (primaryCode == KeyEvent.KEYCODE_ENTER || primaryCode == KeyEvent.KEYCODE_DEL) {

                // The same time serves as both down time and event time, since the event is built
                // rather than read from hardware.
                long eventTime = System.currentTimeMillis();
                // Only an ACTION_DOWN event is built. Repeat count, meta state, device id and scan
                // code are all zero.
                KeyEvent event =
                        new KeyEvent(eventTime, eventTime,
                                KeyEvent.ACTION_DOWN, primaryCode, 0, 0, 0, 0,
                                KeyEvent.FLAG_SOFT_KEYBOARD | KeyEvent.FLAG_KEEP_TOUCH_MODE);
                // The activity routes the event to its focused view, normally the text field,
                // which then inserts a newline or deletes.
                activity.dispatchKeyEvent(event);
            } else {
                // Each matched code builds a fresh Keyboard from XML on every press and swaps it
                // in. Some codes load the same layout, and unmatched codes change nothing.
                if (primaryCode == -115)
                    keyboardView.setKeyboard(new Keyboard(activity, R.xml.kbd_arabic1));
                else if (primaryCode == -116)
                    keyboardView.setKeyboard(new Keyboard(activity, R.xml.kbd_arabic3));
                else if (primaryCode == -117)
                    keyboardView.setKeyboard(new Keyboard(activity, R.xml.kbd_arabic1));
                else if (primaryCode == -118)
                    keyboardView.setKeyboard(new Keyboard(activity, R.xml.kbd_arabic4));
                else if (primaryCode == -119)
                    keyboardView.setKeyboard(new Keyboard(activity, R.xml.kbd_arabic3));
                else if (primaryCode == -114)
                    keyboardView.setKeyboard(new Keyboard(activity, R.xml.kbd_arabic2));
                else if (primaryCode == -152)
                    keyboardView.setKeyboard(new Keyboard(activity, R.xml.kbd_german2));
                else if (primaryCode == -154)
                    keyboardView.setKeyboard(new Keyboard(activity, R.xml.kbd_german1));
                else if (primaryCode == -153)
                    keyboardView.setKeyboard(new Keyboard(activity, R.xml.kbd_german3));
                else if (primaryCode == -156)
                    keyboardView.setKeyboard(new Keyboard(activity, R.xml.kbd_german3));
                else if (primaryCode == -155)
                    keyboardView.setKeyboard(new Keyboard(activity, R.xml.kbd_german4));
                else if (primaryCode == -151)
                    keyboardView.setKeyboard(new Keyboard(activity, R.xml.kbd_portugues3));
                else if (primaryCode == -150)
                    keyboardView.setKeyboard(new Keyboard(activity, R.xml.kbd_portugues1));
                else if (primaryCode == -149)
                    keyboardView.setKeyboard(new Keyboard(activity, R.xml.kbd_portugues4));
                else if (primaryCode == -147)
                    keyboardView.setKeyboard(new Keyboard(activity, R.xml.kbd_portugues1));
                else if (primaryCode == -146)
                    keyboardView.setKeyboard(new Keyboard(activity, R.xml.kbd_portugues3));
                else if (primaryCode == -145)
                    keyboardView.setKeyboard(new Keyboard(activity, R.xml.kbd_portugues2));
                else if (primaryCode == -144)
                    keyboardView.setKeyboard(new Keyboard(activity, R.xml.kbd_spanish3));
                else if (primaryCode == -143)
                    keyboardView.setKeyboard(new Keyboard(activity, R.xml.kbd_spanish1));
                else if (primaryCode == -142)
                    keyboardView.setKeyboard(new Keyboard(activity, R.xml.kbd_spanish4));
                else if (primaryCode == -141)
                    keyboardView.setKeyboard(new Keyboard(activity, R.xml.kbd_spanish1));
                else if (primaryCode == -140)
                    keyboardView.setKeyboard(new Keyboard(activity, R.xml.kbd_spanish3));
                else if (primaryCode == -139)
                    keyboardView.setKeyboard(new Keyboard(activity, R.xml.kbd_spanish2));
                else if (primaryCode == -138)
                    keyboardView.setKeyboard(new Keyboard(activity, R.xml.kbd_french3));
                else if (primaryCode == -137)
                    keyboardView.setKeyboard(new Keyboard(activity, R.xml.kbd_french1));
                else if (primaryCode == -136)
                    keyboardView.setKeyboard(new Keyboard(activity, R.xml.kbd_french4));
                else if (primaryCode == -135)
                    keyboardView.setKeyboard(new Keyboard(activity, R.xml.kbd_french1));
                else if (primaryCode == -134)
                    keyboardView.setKeyboard(new Keyboard(activity, R.xml.kbd_french3));
                else if (primaryCode == -133)
                    keyboardView.setKeyboard(new Keyboard(activity, R.xml.kbd_french2));
                else if (primaryCode == -111)
                    keyboardView.setKeyboard(new Keyboard(activity, R.xml.urdu_layout_03));
                else if(primaryCode ==-110){
                    keyboardView.setKeyboard(new Keyboard(activity,R.xml.urdu_layout_03));
                }
                else if(primaryCode ==-109){
                    keyboardView.setKeyboard(new Keyboard(activity,R.xml.urdu_layout_01));
                }
                else if(primaryCode ==-108){
                    keyboardView.setKeyboard(new Keyboard(activity,R.xml.urdu_layout_02));
                }
                else if (primaryCode ==-107)
                    keyboardView.setKeyboard(new Keyboard(activity,R.xml.kbd_hin1) );

                else if (primaryCode ==-106)
                    keyboardView.setKeyboard(new Keyboard(activity,R.xml.kbd_hin2) );

                else if (primaryCode ==-120)
                    keyboardView.setKeyboard(new Keyboard(activity,R.xml.urdu_layout_03) );

                else if (primaryCode ==-113)
                    keyboardView.setKeyboard(new Keyboard(activity,R.xml.urdu_layout_04) );

                else if(primaryCode == -112) {
                    keyboardView.setKeyboard(new Keyboard(activity, R.xml.urdu_layout_01));
                }
                return;
            }
        }

        @Override
        public void onPress(int primaryCode) {

            // The cursor is shown again on every key press.
            editText.setCursorVisible(true);
        }

        /**
         * No action on release.
         */
        @Override
        public void onRelease(int primaryCode) {

        }

        /**
         * Inserts the key's text at the cursor. Example: "abd" with the cursor at 2 and text "c"
         * gives "ab" + "c" + "d" = "abcd", with the cursor at 3.
         */
        @Override
        public void onText(CharSequence text) {

            int start = editText.getSelectionEnd();
            String before = editText.getText().toString().substring(0, start);
            String after = editText.getText().toString().substring(start);
            // setText replaces the whole content, which resets the selection, so it is set again
            // just after.
            editText.setText(before + text + after);
            // The cursor moves one place past the old position.
            editText.setSelection(start + 1);

            editText.setCursorVisible(true);
            // Uses the fragment's own keyboardView, qualified past the shadowing field, and keeps
            // it enabled.
            TextEditFragment.this.keyboardView.setEnabled(true);
        }

        /**
         * Swipes are ignored; these four empty methods only satisfy the interface.
         */
        @Override
        public void swipeLeft() {

        }

        @Override
        public void swipeRight() {

        }

        @Override
        public void swipeDown() {

        }

        @Override
        public void swipeUp() {

        }

    }


}
