/*
 * Builds the text-styling panel for the layer currently selected in the host activity and wires
 * each control to that layer through activity.layers[activity.layerIndex]. Each option button
 * shows one sub-panel, animates it with slide_in_right and hides the main button row when the
 * animation ends. Each cross button shows the row again, animates the sub-panel with slide_in_left
 * and hides that panel at the end. The bold and italic toggles flip flags on the layer and then
 * call applyTextStyle, which turns both flags into one Typeface style, loads the layer's font
 * asset and pushes the result to the edit text and the layer. Every handler reads layerIndex when
 * it runs, so it acts on whichever layer is selected at that moment.
 */
package app.ai.blur;

import android.annotation.SuppressLint;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.naz013.colorslider.ColorSlider;
import com.jk.click2cut.photocutbackground.Activities.CoarseActivity;
import com.jk.click2cut.photocutbackground.R;

import app.adapters.FontAdapter;
import app.adapters.ShapesAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns off the lint check for fragments with non-default constructors; the no-argument
 * constructor further down still lets the framework re-create the fragment.
 */
@SuppressLint("ValidFragment")
public class TextStyleFragment extends Fragment {
    /**
     * Host editor. Every handler reads its layers array and layerIndex, so both must be valid
     * before any control is used.
     */
    public CoarseActivity activity;
    /**
     * styleButtonLayout is the main row of option buttons. The other five are sub-panels that the
     * option buttons show in its place, and that the cross buttons hide again.
     */
    public RelativeLayout fontSelectionLayout,styleButtonLayout,textColorSelectionLayout,txtAlignLayout
            ,txtBgColorSelectionLayout,boldStyleLayout;  //style buttons method variables
    /**
     * Its listener sends each picked color straight to the current layer's setTextColor.
     */
    public ColorSlider textColorSlider;
    /**
     * Each color picked here is stored as the layer's defaultColor before the background is
     * redrawn.
     */
    public ColorSlider txtBgColorSlider;
    /**
     * Preview field whose typeface and underline paint flag are kept in step with the layer's
     * style.
     */
    public EditText editText;
    //txt bg shapes method variables
    public RelativeLayout txtBgShapesLayout;
    /**
     * Horizontal list of background shapes, built from shapeNames.
     */
    public RecyclerView shapesRecycler;
    public ShapesAdapter shapesAdapter;
    /**
     * Six underscore-separated fields per name; the white and black handlers split the layer's
     * subText in the same form.
     */
    public String[] shapeNames;
    /**
     * Both buttons rewrite only the second field of the current layer's shape name and hand the
     * result to activity.applyShapeName.
     */
    public TextView whiteShapesButton,blackShapesButton;
    //alignment buttons variables
    public  ImageButton  leftAlignButton,centerAlignButton,rightAlignButton;
    ///font style selection methods
    public ImageButton backgroundButton,txtBgColorCrossButton,boldButton,
            italicButton,underlineButton,txtBgShapesCrossButton,bgShapesOptionButton,
            txtAlignCrossButton,fontLayoutCrossButton,txtColorCrossButton,boldCrossButton,boldOptionButton;
    /**
     * Horizontal list of fonts, built from fontnames by FontAdapter.
     */
    public RecyclerView fontRecycler;
    /**
     * Font names in display order. FontAdapter gets this list together with this fragment.
     */
    public List<String> fontnames = new ArrayList<>();
    /**
     * Replaced by a new instance on each click of editTextButton.
     */
    public TextEditFragment textEditFragment;
    /**
     * This constructor sets activity; a fragment the framework re-creates takes it in onCreateView.
     * All the view handlers dereference it.
     */
    public TextStyleFragment(CoarseActivity activity){
        this.activity=activity;
    }
    public ImageButton editTextButton,fontButton;
    public ImageButton  alignmentButton,colorButton;
    public CheckBox bgCheckBox;
    /**
     * Typeface style constant last computed by applyTextStyle; it starts as NORMAL until the first
     * bold or italic toggle.
     */
    public int textStyleMode=Typeface.NORMAL;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching, since the fragment manager adds the returned view to
        // container itself.
        View view=inflater.inflate(R.layout.textstyle_layout,container,false);
        // The framework re-creates the fragment through the no-argument constructor, so activity
        // is taken from the attached host here. All handlers below dereference it.
        if(activity==null) activity=(CoarseActivity) getActivity();

        //style fragments
        fontSelectionLayout=view.findViewById(R.id.fontselection_Layout);
        styleButtonLayout=view.findViewById(R.id.styleButtonLayout);
        textColorSelectionLayout=view.findViewById(R.id.TextColor_selection_Layout);
        txtAlignLayout=view.findViewById(R.id.txtAlignLayout);
        txtBgColorSelectionLayout=view.findViewById(R.id.Text_BG_Color_selection_Layout);
        boldStyleLayout=view.findViewById(R.id.boldStyle_Layout);


        textColorSlider=view.findViewById(R.id.txt_color_slider);
        txtBgColorSlider=view.findViewById(R.id.txt_BG_color_slider);
        editText=view.findViewById(R.id.edittext);
        txtBgShapesLayout=view.findViewById(R.id.txt_BG_shapes_Layout);
        shapesRecycler=view.findViewById(R.id.txt_bg_shpaes_RecyclerView); //text bg shapes
        whiteShapesButton=view.findViewById(R.id.white_shapes);
        blackShapesButton=view.findViewById(R.id.black_shapes);

        // Each entry has the form name_field_field_field_field_field. Both shape handlers index
        // fields 0 to 5 of a split name, so names of this form keep those reads in range.
        shapeNames=new String[]{"s1_0_20_20_20_20","s2_0_20_20_20_20","s3_0_20_20_20_20",
                "s4_0_20_20_20_20","s5_0_20_20_20_20","s6_0_20_20_20_20","s7_0_20_20_20_20",
                "s8_0_20_20_20_20","s9_0_20_20_20_20","s10_0_20_20_20_20","s11_0_20_20_20_20"
        };
        // Horizontal and not reversed, so shapes appear in array order from the left.
        LinearLayoutManager shapesLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        shapesRecycler.setLayoutManager(shapesLayoutManager);
        // The adapter receives the host activity and the shape name array.
        shapesAdapter = new ShapesAdapter(activity,shapeNames);
        shapesRecycler.setAdapter(shapesAdapter);



        // Rewrites the current layer's shape name with "0" as its second field. For example
        // "s4_1_20_20_20_20" splits into six fields, field 1 becomes "0", and the rejoined
        // "s4_0_20_20_20_20" is passed to applyShapeName.
        whiteShapesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("myfilters","white shape image is clicked");
                Log.d("myfilters","the sticker name is "+activity.layers[activity.layerIndex].subText);
                // A layer with an empty shape name has nothing to rewrite, so the handler returns
                // before splitting.
                if(activity.layers[activity.layerIndex].subText.equals("")) return;
                String stickerName=activity.layers[activity.layerIndex].subText;
                // Only used by the log line below; the rewrite itself works on the split fields.
                int indexOfUnderscore=stickerName.indexOf("_");
                Log.d("myfilters","values of img substring are: "+stickerName.substring(indexOfUnderscore));
                // String.split drops trailing empty strings, so a name ending in underscores loses
                // them when it is rejoined.
                String[] fields = stickerName.split("_");
                Log.d("myfilters","values of img substring ARRAY are: "+fields[2]+" "+fields[3]+" "+fields[4]+" "+fields[5]);
                // Only the second field changes; the first field and the four after the second are
                // kept as they were.
                fields[1]=String.valueOf(0);
                Log.d("myfilters","new Staring array values are : "+fields[0]+" "+fields[1]+" "+fields[2]+" "+fields[3]+" "+fields[4]+" "+fields[5]);
                //building new string name againt
                StringBuilder sb = null;
                // The loop adds "_" after every field and the last character is then deleted, so n
                // fields are joined by n-1 underscores. Six fields "s4","0","20","20","20","20"
                // give "s4_0_20_20_20_20".
                if (fields.length > 0) {
                    sb = new StringBuilder();
                    for (String str : fields) {
                        sb.append(str).append("_");
                    }
                    sb.deleteCharAt(sb.length() - 1);
                }

                Log.d("myfilters","NEw NAme is ++++++"+stickerName);
                Log.d("myfilters","new name of sticker is:  "+sb.toString());
                // The host applies the rebuilt name to its current layer.
                activity.applyShapeName(sb.toString());
            }
        });

        // Same rewrite as the white handler, but with "1" as the second field. For example
        // "s4_0_20_20_20_20" becomes "s4_1_20_20_20_20".
        blackShapesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("myfilters","black shape image is clicked");
                Log.d("myfilters","the sticker name is "+activity.layers[activity.layerIndex].subText);
                // An empty shape name returns early, as in the white handler.
                if(activity.layers[activity.layerIndex].subText.equals("")) return;
                String stickerName=activity.layers[activity.layerIndex].subText;
                int indexOfUnderscore=stickerName.indexOf("_");
                Log.d("myfilters","values of img substring are: "+stickerName.substring(indexOfUnderscore));
                String[] fields = stickerName.split("_");
                Log.d("myfilters","values of img substring ARRAY are: "+fields[2]+" "+fields[3]+" "+fields[4]+" "+fields[5]);
                // The only line that differs from the white handler's rewrite.
                fields[1]=String.valueOf(1);
                Log.d("myfilters","news Staring array values are : "+fields[0]+" "+fields[1]+" "+fields[2]+" "+fields[3]+" "+fields[4]+" "+fields[5]);
                //building new string name againt
                StringBuilder sb = null;
                // Same join as above: a trailing "_" after each field, then the last one removed.
                if (fields.length > 0) {
                    sb = new StringBuilder();
                    for (String str : fields) {
                        sb.append(str).append("_");
                    }
                    sb.deleteCharAt(sb.length() - 1);
                }

                Log.d("myfilters","new name of sticker is:  "+sb.toString());
                // The host applies the rebuilt name to its current layer.
                activity.applyShapeName(sb.toString());
            }
        });

         // Closes the shapes panel and brings back the main row.
         txtBgShapesCrossButton=view.findViewById(R.id.btn_Cross_txt_bg_shpaes);
         txtBgShapesCrossButton.setOnClickListener(new View.OnClickListener() {
             @Override
             public void onClick(View v) {
                 // The row is shown before the animation starts, so it is already in place while
                 // the panel animates.
                 styleButtonLayout.setVisibility(View.VISIBLE);
                 Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_in_left);
                 animation.setAnimationListener(new Animation.AnimationListener() {
                     @Override
                     public void onAnimationStart(Animation animation) {
                     }

                     @Override
                     public void onAnimationEnd(Animation animation) {
                         // The panel is set to GONE only once the animation has finished, so it
                         // stays drawn while it moves.
                         txtBgShapesLayout.setVisibility(View.GONE);
                     }

                     @Override
                     public void onAnimationRepeat(Animation animation) {
                     }
                 });

                 txtBgShapesLayout.startAnimation(animation);
             }
         });


        // Opens the shapes panel over the main row.
        bgShapesOptionButton=view.findViewById(R.id.btn_bgShapes_Option);
        bgShapesOptionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("myfilters","btn back ground shapes click");
                // The panel must be VISIBLE before startAnimation, or nothing would be drawn
                // during the animation.
                txtBgShapesLayout.setVisibility(View.VISIBLE);
                Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_in_right);
                animation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // The main row stays on screen until the panel has finished sliding in.
                        styleButtonLayout.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }
                });

                txtBgShapesLayout.startAnimation(animation);
        }});

        // Closes the bold/italic/underline panel and restores the main row.
        boldCrossButton=view.findViewById(R.id.btnCrossbold);
        boldCrossButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                styleButtonLayout.setVisibility(View.VISIBLE);
                Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_in_left);
                animation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // Hiding at the end keeps the panel drawn for the whole animation.
                        boldStyleLayout.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }
                });
                boldStyleLayout.startAnimation(animation);
            }

        });

        // Opens the bold/italic/underline panel.
        boldOptionButton=view.findViewById(R.id.btnBoldOption);
        boldOptionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boldStyleLayout.setVisibility(View.VISIBLE);
                Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_in_right);
                animation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // The main row is hidden only after the panel has finished sliding in.
                        styleButtonLayout.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }
                });
                boldStyleLayout.startAnimation(animation);
            }});


        // Toggles bold on the current layer and marks the button with a background while bold is
        // on.
        boldButton=view.findViewById(R.id.btnbold);
        boldButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("myfilters","btn bold click");
                // The layer's bold field is the source of truth; the button background only
                // mirrors it.
                if(activity.layers[activity.layerIndex].bold) {
                    activity.layers[activity.layerIndex].setbold(false);
                    // A null background removes the highlight drawable.
                    boldButton.setBackground(null);
                }else {
                    activity.layers[activity.layerIndex].setbold(true);
                    boldButton.setBackgroundResource(R.drawable.bold_background_style);
                }
                // Must run after the flag change, since applyTextStyle builds the typeface from
                // the layer's current bold and italic fields.
                applyTextStyle();
            }});


        // Toggles italic in the same way as bold, then rebuilds the typeface through
        // applyTextStyle.
        italicButton=view.findViewById(R.id.btnItalic);
        italicButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(activity.layers[activity.layerIndex].italic){
                    activity.layers[activity.layerIndex].setitelic(false);
                    italicButton.setBackground(null);
                }else {
                    activity.layers[activity.layerIndex].setitelic(true);
                    italicButton.setBackgroundResource(R.drawable.bold_background_style);
                }
                applyTextStyle();
            }});




        // Toggles underline through paint flags rather than the typeface, so applyTextStyle is not
        // involved. The flag is kept in step on the edit text and on the layer's text and stroke
        // paints.
        underlineButton=view.findViewById(R.id.btnUnderline);
        underlineButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(activity.layers[activity.layerIndex].underline){
                    // The flag is cleared with AND NOT so that the other paint flags stay as they
                    // were. The edit text, fill and stroke paints are all changed and the layer is
                    // redrawn.
                    editText.setPaintFlags(editText.getPaintFlags() & (~Paint.UNDERLINE_TEXT_FLAG));
                    activity.layers[activity.layerIndex].textPaint.setFlags(activity.layers[activity.layerIndex].textPaint.getFlags() & (~Paint.UNDERLINE_TEXT_FLAG));
                    activity.layers[activity.layerIndex].strokePaint.setFlags(activity.layers[activity.layerIndex].strokePaint.getFlags() & (~Paint.UNDERLINE_TEXT_FLAG));
                    activity.layers[activity.layerIndex].invalidate();
                    activity.layers[activity.layerIndex].setunderlineCheck(false);
                    Log.d("Underline","false");
                }
                else{
                    // Setting uses OR, so the underline bit is added and the other flag bits stay
                    // as they were.
                    activity.layers[activity.layerIndex].setunderlineCheck(true);
                    Log.d("Underline","true");
                    editText.setPaintFlags(editText.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

                    activity.layers[activity.layerIndex].textPaint.setFlags(activity.layers[activity.layerIndex].textPaint.getFlags() | Paint.UNDERLINE_TEXT_FLAG);
                    activity.layers[activity.layerIndex].strokePaint.setFlags(activity.layers[activity.layerIndex].strokePaint.getFlags() | Paint.UNDERLINE_TEXT_FLAG);
                    // Redraws the layer so the new paint flag shows up.
                    activity.layers[activity.layerIndex].invalidate();

                }
                // The highlight is taken from the layer's underline field as it stands after the
                // change, not from the branch that ran.
                if(activity.layers[activity.layerIndex].underline)
                    underlineButton.setBackgroundResource(R.drawable.bold_background_style);
                else
                    underlineButton.setBackground(null);

            }});


       // Checked turns the solid background on: it sets the color check, clears the
       // background-image flag, enables solid color, and redraws a round rect with the layer's
       // defaultColor, radius progress and alpha. Unchecked clears only the color check and solid
       // color, leaving the image flag as it was.
       bgCheckBox=view.findViewById(R.id.BG_chkBox);
       bgCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
           @Override
           public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
               if (isChecked) {
                   // CompoundButton.setChecked notifies listeners only when the state changes, so
                   // setting true while already checked does not re-enter this listener.
                   bgCheckBox.setChecked(true);
                   activity.layers[activity.layerIndex].setBgColorChk(true);
                   activity.layers[activity.layerIndex].setBg_img(false);
                   activity.layers[activity.layerIndex].setsolidcolorenable(true);
                   // Here the radius comes from the layer's saved radius progress; the background
                   // button and the color slider pass 0 instead.
                   activity.layers[activity.layerIndex].setBgRoundRect(activity.layers[activity.layerIndex].defaultColor,activity.layers[activity.layerIndex].getTxtbgRadiusProgress(),activity.layers[activity.layerIndex].alpha);

               } else {

                   activity.layers[activity.layerIndex].setBgColorChk(false);
                   activity.layers[activity.layerIndex].setsolidcolorenable(false);

               }
           }
       });


       // font selection method

       fontRecycler=view.findViewById(R.id.fontRecycler);
        // The order of these calls is the order shown in the font list.
        fontnames.add("montserrat bold");
        fontnames.add("SquareAntiqua Bold");
        fontnames.add("MaiandraGDDemiBold");
        fontnames.add("ananda_black_bold");
        fontnames.add("CinzelDecorative_Bold");
        fontnames.add("MonopolaScript");
        fontnames.add("BickhamScriptPro-Bold");
        fontnames.add("MyriadPro_Bold");
        fontnames.add("Sniglet Regular");
        fontnames.add("albertusextrabold");
        fontnames.add("Arvo-Regular");
        fontnames.add("Bira");
        fontnames.add("GROBOLD");
        fontnames.add("TristanRegular");
        fontnames.add("PermanentMarker");
        fontnames.add("Storyboo");
        fontnames.add("Opificio_rounded");
        fontnames.add("OleoScript Regular");
        fontnames.add("Chicle-Regular");
        fontnames.add("GNEC");
        fontnames.add("Aller_It");
        fontnames.add("muchomacho");
        fontnames.add("AveBetwan");
        fontnames.add("Baby_YoureAStar");
        fontnames.add("CANDYCAN");
        fontnames.add("bazooka");
        fontnames.add("ahellya");
        fontnames.add("BrockScript");
        fontnames.add("AnisaSans");
        fontnames.add("birthday");
        fontnames.add("RiseofKingdom");
        fontnames.add("akaDora");
        fontnames.add("angltrr_1");
        fontnames.add("ThirstyRoughRegular");
        fontnames.add("Cataclysmo");
        fontnames.add("Strato-unlinked");

        fontnames.add("HandycheeraRegular");
        fontnames.add("SonsieOne-Regular");
        fontnames.add("ThirstyRoughBlack");
        fontnames.add("BirdsofParadise");
        fontnames.add("BoulderRegular");
        fontnames.add("bellada");
        fontnames.add("cuckoo");
        fontnames.add("posterbodoni");
        fontnames.add("love1");



        // Horizontal list built from the host activity as context.
        LinearLayoutManager fontsLayoutManager = new LinearLayoutManager(activity);
        fontsLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        fontRecycler.setLayoutManager(fontsLayoutManager);
        // The adapter is given this fragment as well as the names and the activity.
        FontAdapter adapter=new FontAdapter(fontnames,activity,this);
        fontRecycler.setAdapter(adapter);

        // Opens the background color panel and turns the background on.
        backgroundButton=view.findViewById(R.id.background);//BackGround color of text
        backgroundButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                txtBgColorSelectionLayout.setVisibility(View.VISIBLE);
                // If the box was unchecked, this fires the checkbox listener, which enables solid
                // color and draws with the layer's radius progress.
                bgCheckBox.setChecked(true);
                // This runs after the listener, so the background ends with radius 0 whatever the
                // saved radius progress is. For example, with a progress of 30 the listener draws
                // radius 30, and this line then redraws with 0.
                activity.layers[activity.layerIndex].setBgRoundRect(activity.layers[activity.layerIndex].defaultColor, 0,activity.layers[activity.layerIndex].alpha);
                Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_in_right);
                animation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {

                        // The main row is hidden only after the color panel has finished sliding
                        // in.
                        styleButtonLayout.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }
                });

                txtBgColorSelectionLayout.startAnimation(animation);

            }});

        // Closes the background color panel and restores the main row. The background itself stays
        // as it is.
        txtBgColorCrossButton=view.findViewById(R.id.txt_BG_Color_LayoutCrossBtn);
        txtBgColorCrossButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                styleButtonLayout.setVisibility(View.VISIBLE);
                Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_in_left);
                animation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // Hiding at the end keeps the panel drawn while it animates.
                        txtBgColorSelectionLayout.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }
                });

                txtBgColorSelectionLayout.startAnimation(animation);

            }});

        //left align button
        leftAlignButton=view.findViewById(R.id.leftAlignbtn);
        // Each alignment button sets Paint.Align on the current layer. No button highlight is
        // changed here.
        leftAlignButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               activity.layers[activity.layerIndex].setalignment(Paint.Align.LEFT);
            }
        });
        //Center align button
        centerAlignButton=view.findViewById(R.id.centerAlign);
        centerAlignButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // CENTER, passed in the same way as LEFT above.
                activity.layers[activity.layerIndex].setalignment(Paint.Align.CENTER);
            }
        });

        //Right align button
        rightAlignButton=view.findViewById(R.id.rightAlign);
        rightAlignButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // RIGHT, passed in the same way as LEFT above.
                activity.layers[activity.layerIndex].setalignment(Paint.Align.RIGHT);
            }
        });


        // Opens the alignment panel over the main row.
        alignmentButton=view.findViewById(R.id.alignment);//Horizontal alignment
        alignmentButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                txtAlignLayout.setVisibility(View.VISIBLE);
                Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_in_right);
                animation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {

                        // The main row is hidden only after the alignment panel has finished
                        // sliding in.
                        styleButtonLayout.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }
                });

                txtAlignLayout.startAnimation(animation);
            }});

        // Fires for each color picked. The position in the slider is ignored and only the color
        // value is used.
        textColorSlider.setListener(new ColorSlider.OnColorSelectedListener() {
            @Override
            public void onColorChanged(int position, int color) {
                activity.layers[activity.layerIndex].setTextColor(color);
            }
        });

        // Background color picks redraw the round rect with radius 0.
        txtBgColorSlider.setListener(new ColorSlider.OnColorSelectedListener() {
            @Override
            public void onColorChanged(int position, int color) {
                Log.d("myfilters","BG color slider click");
                // The color is stored first, so the call below uses it. The checkbox handler also
                // reads defaultColor when it redraws later.
                activity.layers[activity.layerIndex].defaultColor=color;
                activity.layers[activity.layerIndex].setBgRoundRect(activity.layers[activity.layerIndex].defaultColor, 0,activity.layers[activity.layerIndex].alpha);
            }
        });

       // Opens the text color panel over the main row.
       colorButton=view.findViewById(R.id.color); //text color
        colorButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                textColorSelectionLayout.setVisibility(View.VISIBLE);
                Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_in_right);
                animation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {

                        // The main row is hidden only after the text color panel has finished
                        // sliding in.
                        styleButtonLayout.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }
                });

                textColorSelectionLayout.startAnimation(animation);
            }});

        // Closes the alignment panel and restores the main row.
        txtAlignCrossButton=view.findViewById(R.id.txtAlignCrossbtn);//align dialog cross button
        txtAlignCrossButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                styleButtonLayout.setVisibility(View.VISIBLE);
                Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_in_left);
                animation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // Hiding at the end keeps the panel drawn while it animates.
                        txtAlignLayout.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }
                });

                txtAlignLayout.startAnimation(animation);

            }});

        // Closes the text color panel and restores the main row.
        txtColorCrossButton=view.findViewById(R.id.txtColor_LayoutCrossBtn);//text color coss button
        txtColorCrossButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                styleButtonLayout.setVisibility(View.VISIBLE);
                Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_in_left);
                animation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // Hiding at the end keeps the panel drawn while it animates.
                        textColorSelectionLayout.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }
                });

                textColorSelectionLayout.startAnimation(animation);

            }});



        // Closes the font panel and restores the main row.
        fontLayoutCrossButton=view.findViewById(R.id.fontLayoutCrossBtn);
        fontLayoutCrossButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                styleButtonLayout.setVisibility(View.VISIBLE);
                Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_in_left);
                animation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // Hiding at the end keeps the panel drawn while it animates.
                        fontSelectionLayout.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }
                });

                fontSelectionLayout.startAnimation(animation);

            }});

        // Opens the font panel over the main row.
        fontButton=view.findViewById(R.id.font);
        fontButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fontSelectionLayout.setVisibility(View.VISIBLE);
                Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_in_right);
                animation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {

                        // The main row is hidden only after the font panel has finished sliding
                        // in.
                        styleButtonLayout.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }
                });

                fontSelectionLayout.startAnimation(animation);}});






        // Opens a new TextEditFragment in id_frame for the current layer's text. Any visible
        // fragment tagged "text_fragment" is popped first, so only one is kept on the back stack.
        editTextButton=view.findViewById(R.id.editText);
        editTextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tag matches the one used in the replace below, so this finds an editor
                // opened by an earlier click.
                Fragment frag = getActivity().getSupportFragmentManager().findFragmentByTag("text_fragment");
                if (frag != null) {
                    if (frag.isVisible()) {
                        // popBackStack is queued rather than run at once; the pop only happens
                        // when the stack has an entry.
                        if (getActivity().getSupportFragmentManager().getBackStackEntryCount() > 0) {
                            getActivity().getSupportFragmentManager().popBackStack();
                        }
                    }
                }
                // A fresh editor is built each time from the layer's current text, with false as
                // its third argument.
                textEditFragment = new TextEditFragment(activity, activity.layers[activity.layerIndex].gettext(), false);
                activity.editFab.setVisibility(View.VISIBLE);
                activity.idFrame.setVisibility(View.VISIBLE);
                androidx.fragment.app.FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
                transaction.replace(R.id.id_frame, textEditFragment, "text_fragment");
                // Adding to the back stack lets Back remove the editor again.
                transaction.addToBackStack(null);
                transaction.commit();
            }



        });
        // All listeners are attached before the view is returned.
        return view;
    }


    /**
     * Turns the layer's bold and italic flags into one Typeface style. For example bold true and
     * italic false gives Typeface.BOLD. It then loads the layer's font asset with that style into
     * the edit text and stores the resulting typeface on the layer.
     */
    public void applyTextStyle() {
        // The four branches cover every bold/italic pair, so exactly one runs. The setbold and
        // setitelic calls write back the values the branch has just tested.
        if(activity.layers[activity.layerIndex].bold&&activity.layers[activity.layerIndex].italic) {
            textStyleMode =Typeface.BOLD_ITALIC;
            activity.layers[activity.layerIndex].setbold(true);
            activity.layers[activity.layerIndex].setitelic(true);
            Log.d("Checks","B: B t I t");
        }else if(activity.layers[activity.layerIndex].bold&&!activity.layers[activity.layerIndex].italic){
            textStyleMode=Typeface.BOLD;
            activity.layers[activity.layerIndex].setbold(true);
            activity.layers[activity.layerIndex].setitelic(false);
            Log.d("Checks","B: B t I f");
        }else if(!activity.layers[activity.layerIndex].bold&&activity.layers[activity.layerIndex].italic){
            textStyleMode=Typeface.ITALIC;
            activity.layers[activity.layerIndex].setbold(false);
            activity.layers[activity.layerIndex].setitelic(true);
            Log.d("Checks","B: B f I t");
        }else if(!activity.layers[activity.layerIndex].bold&&!activity.layers[activity.layerIndex].italic){
            textStyleMode=Typeface.NORMAL;
            activity.layers[activity.layerIndex].setbold(false);
            activity.layers[activity.layerIndex].setitelic(false);
            Log.d("Checks","B: B f I f");
        }

        // A new Typeface is loaded from assets on every call. createFromAsset throws if
        // getFontpath names no asset. TextView.setTypeface with a style fakes bold or skew through
        // the paint when the font file lacks that style.
        editText.setTypeface(Typeface.createFromAsset(activity.getAssets(), activity.layers[activity.layerIndex].getFontpath()), textStyleMode);
        // Must follow the line above, since it reads back the typeface the edit text now holds,
        // style included.
        activity.layers[activity.layerIndex].setfontstyle( editText.getTypeface());
    }
    /**
     * The framework re-creates a fragment through this no-argument constructor, which leaves
     * activity null until onCreateView.
     */
    public TextStyleFragment() {
    }

}
