/*
 * Binds the items of a ListDialog's config to RecyclerView rows, each holding a title and either a
 * radio button or a check box. onCreateViewHolder inflates the layout given to the constructor and
 * sets a themed selector background. onBindViewHolder reads the dialog's mode, selection and color
 * to set the control, then copies the item text and gravity. Each ItemViewHolder forwards clicks
 * and long presses to the adapter's listener with the row's adapter position, so binding reads
 * selection only from the dialog config and never from the views.
 */
package dialog.list;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.recyclerview.widget.RecyclerView;

import androidx.appcompat.R;

public class DialogListAdapter extends RecyclerView.Adapter<DialogListAdapter.ItemViewHolder> {
    /**
     * Callback for row taps; the holder passes null for text, and the returned boolean matters
     * only for long presses, where it reports whether the press was consumed.
     */
    public interface ItemSelectListener {
        boolean onItemSelected(ListDialog dialog, View view, int position, CharSequence text, boolean longPress);
    }

    /**
     * Finds the control and title views by id in the inflated row and serves as both click and
     * long-click listener for the whole row.
     */
    public static class ItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
        public final TextView title;
        public final CompoundButton control;
        public final DialogListAdapter adapter;

        public ItemViewHolder(View itemView, DialogListAdapter adapter) {
            super(itemView);
            // The layout given as layoutId must contain views with these ids, and md_control must
            // be a RadioButton in single mode or a CheckBox in multi mode, because binding casts
            // it.
            control = itemView.findViewById(com.jk.click2cut.photocutbackground.R.id.md_control);
            title = itemView.findViewById(com.jk.click2cut.photocutbackground.R.id.md_title);
            this.adapter = adapter;
            itemView.setOnClickListener(this);
            itemView.setOnLongClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (adapter.listener != null) {
                //The listener is the dialog itself
                adapter.listener.onItemSelected(adapter.dialog, view, getAdapterPosition(), null, false);
            }
        }

        @Override
        public boolean onLongClick(View view) {
            if (adapter.listener != null) {
                //The listener is the dialog itself
                return adapter.listener.onItemSelected(adapter.dialog, view, getAdapterPosition(), null, true);
            } else {
                // Returning false leaves the long press unconsumed when no listener is set.
                return false;
            }
        }
    }


    public final ListDialog dialog;
    public final DialogParams params;
    public final int layoutId;
    /**
     * Told of row clicks and long presses; null ignores them.
     */
    public ItemSelectListener listener;

    public DialogListAdapter(ListDialog dialog, int layoutId) {
        this.dialog = dialog;
        this.layoutId = layoutId;
        // The params object is read once here, so if the config's params field is later replaced,
        // this adapter keeps the old object.
        this.params = dialog.config.params;
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
        // The selector is resolved from the configured context first, each time a row is created.
        Drawable selector = DialogUtils.resolveDrawable(dialog.config.context, com.jk.click2cut.photocutbackground.R.attr.md_list_selector);
        // Fall back to the dialog's own theme when the configured context has no selector
        view.setBackground(selector == null
                ? DialogUtils.resolveDrawable(dialog.getContext(), com.jk.click2cut.photocutbackground.R.attr.md_list_selector) : selector);
        return new ItemViewHolder(view, this);
    }

    @Override
    public void onBindViewHolder(@NonNull DialogListAdapter.ItemViewHolder holder, final int position) {
        View itemView = holder.itemView;

        // Modes other than SINGLE and MULTI leave the control untouched and only set the title.
        switch (dialog.mode) {
            case SINGLE: {
                RadioButton radioButton = ((RadioButton) holder.control);
                // A single choice row is checked only when its position equals selectedIndex, so a
                // negative index checks no row.
                boolean checked = dialog.config.selectedIndex == position;
                int color = dialog.config.color;
                int disabledColor = DialogUtils.getSecondaryColor(radioButton.getContext());
                // The state sets are matched in order. Enabled rows get the theme's
                // colorControlNormal when unchecked and the dialog color when checked, and both
                // disabled states share the secondary color.
                ColorStateList tintList = new ColorStateList(
                        new int[][]{
                                new int[]{android.R.attr.state_enabled, -android.R.attr.state_checked}, // not selected
                                new int[]{android.R.attr.state_enabled, android.R.attr.state_checked}, // selected
                                new int[]{-android.R.attr.state_enabled, -android.R.attr.state_checked}, // unselected, disabled
                                new int[]{-android.R.attr.state_enabled, android.R.attr.state_checked}  // selected, disabled
                        },
                        new int[]{
                                DialogUtils.resolveAttrColor(radioButton.getContext(), R.attr.colorControlNormal),
                                color,
                                disabledColor,
                                disabledColor

                        });

                // setButtonTintList exists from API 21; below that, the appcompat radio drawable
                // is wrapped and tinted instead.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    radioButton.setButtonTintList(tintList);
                } else {
                    // Wraps larger appcompat mImage tinting solution to work on older versions
                    Drawable radioDrawable = DrawableCompat.wrap(ContextCompat.getDrawable(radioButton.getContext(), R.drawable.abc_btn_radio_material));
                    DrawableCompat.setTintList(radioDrawable, tintList);
                    radioButton.setButtonDrawable(radioDrawable);

                }
                radioButton.setChecked(checked);
                // Both checked and enabled state are reset on every bind, because a recycled
                // holder keeps whatever the previous row set.
                radioButton.setEnabled(true);
                break;
            }
            case MULTI: {
                CheckBox checkBox = ((CheckBox) holder.control);
                checkBox.setButtonTintList(ColorStateList.valueOf(dialog.config.color));
                // A row is checked when its position appears in selectedIndices.
                checkBox.setChecked(dialog.config.selectedIndices.contains(position));
                break;
            }
        }
        holder.title.setText(dialog.config.items.get(position));
        // Vertical centering is added to the horizontal gravity from params, for both the text and
        // the row. The row is cast to LinearLayout, so the layout's root must be one.
        holder.title.setGravity(params.gravity | Gravity.CENTER_VERTICAL);
        ((LinearLayout) itemView).setGravity(params.gravity | Gravity.CENTER_VERTICAL);
    }

    @Override
    public int getItemCount() {
        // The row count follows the config's item list, so that list must not change without the
        // adapter being notified.
        return dialog.config.items.size();
    }
}
