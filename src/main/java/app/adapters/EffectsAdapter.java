/*
 * Shows a fixed list of effect tiles in a RecyclerView. The constructor builds one EffectItem per
 * name in effectNames. Each bind looks up a drawable of that name, labels the tile with its
 * position and attaches a click listener that receives this adapter and the position. The item
 * count comes from the length of effectImageNames, not from items, so the two arrays must stay the
 * same length (both hold 20 entries) or binding would ask items for a position it lacks.
 */
package app.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jk.click2cut.photocutbackground.AppUtils.BaseApplication;
import com.jk.click2cut.photocutbackground.R;

import app.models.EffectItem;
import app.ui.callbacks.EffectFragmentCallbacks;

import java.util.ArrayList;
import java.util.List;

    public class EffectsAdapter extends RecyclerView.Adapter{


        /**
         * Callbacks kept on the adapter; the tile click listeners are handed the whole adapter
         * rather than this object.
         */
        public EffectFragmentCallbacks listener;
        public List<EffectItem> items;
        /**
         * Only its length is read, as the item count in getItemCount; these strings are not looked
         * up anywhere in this adapter.
         */
        public String[] effectImageNames = new String[]{"effect_aa","effect_bb",
                "effect_cc",
                "effect_dd",
                "effect_ee",
                "effect_ff",
                "effect_gg",
                "effect_hh",
                "effect_ii",
                "effect_jj",
                "effect_kk",
                "effect_ll",
                "effect_mm",
                "effect_nn",
                "effect_oo",
                "effect_pp",
                "effect_qq",
                "effect_rr",
                "effect_ss",
                "effect_tt"
        };
        

        /**
         * Drawable resource names, one per tile in display order; the constructor copies each into
         * an EffectItem, and onBindViewHolder resolves that name to an image.
         */
        public String[] effectNames = new String[]{
                "effect_a",
                "effect_b",
                "effect_c",
                "effect_d",
                "effect_e",
                "effect_f",
                "effect_g",
                "effect_h",
                "effect_i",
                "effect_j",
                "effect_k",
                "effect_l",
                "effect_m",
                "effect_n",
                "effect_o",
                "effect_p",
                "effect_q",
                "effect_r",
                "effect_s",
                "effect_t"
        };


        /**
         * Fills items in the same order as effectNames, so position i always shows effectNames[i];
         * for example, position 2 gets an item named effect_c.
         */
        public EffectsAdapter(EffectFragmentCallbacks callbacks) {
            listener = callbacks;
            items = new ArrayList<>();
            for (int i = 0; i < effectNames.length; i++) {
                EffectItem item = new EffectItem();
                item.effectName = effectNames[i];
                items.add(item);
            }
        }


        public class EffectViewHolder extends RecyclerView.ViewHolder {

            public ImageView image;
            public TextView label;
            public RelativeLayout container;



            public EffectViewHolder(View view) {
                super(view);
                // These ids must exist in item_effects, the layout inflated in onCreateViewHolder;
                // a missing id leaves the field null and binding then fails.
                image = view.findViewById(R.id.imagee);
                label=view.findViewById(R.id.textt);
                container = view.findViewById(R.id.relative);

            }



        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // attachToRoot is false because RecyclerView adds the row to the list itself.
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_effects, parent, false);
            return new EffectViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            EffectViewHolder effectHolder = (EffectViewHolder) holder;
            String imageName = items.get(position).effectName;
            // getIdentifier turns the stored name into a drawable id within the app's fixed
            // package name, and returns 0 when no drawable has that name.
            final int resId =  BaseApplication.instance.getResources().getIdentifier(imageName, "drawable", "com.jk.click2cut.photocutbackground");

            effectHolder.image.setImageResource(resId);
            // The label shows the position, not the effect name: position 3 reads Image No3.
            effectHolder.label.setText("Image No"+position);


            // A new listener is made on every bind so it carries the position this holder now
            // shows; a recycled holder has its old listener replaced.
            effectHolder.container.setOnClickListener(new ImageEffectClickListener(EffectsAdapter.this,position));

        }


        @Override
        public int getItemCount() {
           return effectImageNames.length;
        }
    }
