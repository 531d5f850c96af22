/*
 * Lists fonts as labels, each drawn in its own typeface. A tap applies that typeface to the
 * TextStyleFragment's edit text and records it on the current layer of the CoarseActivity. Display
 * names come from the fonts list, while each row's asset file comes from getFontFiles at the same
 * index, so the two must line up position by position. The asset file name is passed from bind to
 * click as the label's view tag, and one shared click listener serves all rows.
 */
package app.adapters;

import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jk.click2cut.photocutbackground.Activities.CoarseActivity;
import com.jk.click2cut.photocutbackground.R;

import app.ai.blur.TextStyleFragment;

import java.util.ArrayList;
import java.util.List;

public class FontAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

	/**
	 * Reads the asset file name from the tapped view's tag and builds a typeface from it in the
	 * editor's current text style mode. It then stores both that typeface and the file name on the
	 * layer at layerIndex.
	 */
	public final class FontClickListener implements View.OnClickListener {
		@Override
		public void onClick(View view) {

			String fontName = (String) view.getTag();

			editor.editText.setTypeface(Typeface.createFromAsset(editor.activity.getAssets(),
					fontName), editor.textStyleMode);

			// Reading the typeface back from the edit text stores the one it actually uses, with
			// the style already applied.
			editor.activity.layers[editor.activity.layerIndex].setfontstyle(editor.editText.getTypeface());
			editor.activity.layers[editor.activity.layerIndex].setFontpath(fontName);
		}
	}
	public List<String> fonts;
	public CoarseActivity activity;
	public FontClickListener fontClickListener = new FontClickListener();
	/**
	 * Typeface built by the most recent bind; it tracks only the last row bound.
	 */
	public Typeface currentTypeface;
	public TextStyleFragment editor;

	public FontAdapter(List<String> fonts, CoarseActivity activity, TextStyleFragment editor) {
		this.fonts = fonts;
		this.activity = activity;
		this.editor = editor;
	}

	@Override
	public int getItemCount() {
		// The row count comes from fonts, while getFontFiles has 45 entries, so a row at index 45
		// or higher throws inside the bind's try and is left unset.
		return fonts.size();
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		FontHolder fontHolder = (FontHolder) holder;
		// Any failure, such as a missing asset, is only printed, and the recycled row keeps
		// whatever it showed before.
		try {
			// getFontFiles builds a new list on each call, and a bind calls it twice.
			currentTypeface = Typeface.createFromAsset(activity.getAssets(), getFontFiles().get(position));
			fontHolder.label.setTypeface(currentTypeface);
			fontHolder.label.setText(fonts.get(position));
			fontHolder.label.setOnClickListener(fontClickListener);
			// The tag carries the asset file name to the shared click listener.
			fontHolder.label.setTag(getFontFiles().get(position));
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.custom_spinner_item, parent, false);

		return new FontHolder(view);
	}

	public class FontHolder extends RecyclerView.ViewHolder {

		public TextView label;


		public FontHolder(View itemView) {
			super(itemView);
			label = itemView.findViewById(R.id.text_view);
		}
	}

	/**
	 * Returns a newly built list of 45 asset file names, indexed like the fonts names; each add
	 * index equals the list's size at that point, so the calls simply append in order.
	 */
	public List<String> getFontFiles() {
		List<String> items = new ArrayList<>();
		items.add(0, "montserrat_bold.ttf");
		items.add(1, "SquareAntiqua-Bold.ttf");
		items.add(2, "MaiandraGDDemiBold.ttf");
		items.add(3, "ananda_black_bold.ttf");
		items.add(4, "CinzelDecorative_Bold.ttf");
		items.add(5, "MonopolaScript.ttf");
		items.add(6, "BickhamScriptPro-Bold.otf");
		items.add(7, "MyriadPro_Bold.otf");
		items.add(8, "Sniglet Regular.otf");
		items.add(9, "albertusextrabold.ttf");
		items.add(10, "Arvo-Regular.ttf");
		items.add(11, "Bira_PERSONAL_USE_ONLY.ttf");
		items.add(12, "GROBOLD.ttf");
		items.add(13, "TristanRegular.ttf");
		items.add(14, "PermanentMarker.ttf");
		items.add(15, "Storyboo.TTF");
		items.add(16, "Opificio_rounded.ttf");
		items.add(17, "OleoScript-Regular.ttf");
		items.add(18, "Chicle-Regular.ttf");
		items.add(19, "GNEC____.TTF");
		items.add(20, "Aller_It.ttf");
		items.add(21, "muchomacho.ttf");
		items.add(22, "AveBetwan_PERSONAL_USE.ttf");
		items.add(23, "Baby_YoureAStar.ttf");
		items.add(24, "CANDYCAN.TTF");
		items.add(25, "bazooka.ttf");
		items.add(26, "ahellya_1.ttf");
		items.add(27, "BrockScript.ttf");
		items.add(28, "AnisaSans.ttf");
		items.add(29, "birthday_letters.ttf");
		items.add(30, "RiseofKingdom.ttf");
		items.add(31, "akaDora.ttf");
		items.add(32, "angltrr_1.ttf");
		items.add(33, "ThirstyRoughRegular.otf");
		items.add(34, "Cataclysmo.otf");
		items.add(35, "Strato-unlinked.ttf");
		items.add(36, "HandycheeraRegular.otf");
		items.add(37, "SonsieOne-Regular.ttf");
		items.add(38, "ThirstyRoughBlack.otf");
		items.add(39, "BirdsofParadise.ttf");
		items.add(40, "BoulderRegular.ttf");
		items.add(41, "bellada personal license.ttf");
		items.add(42, "cuckoo.ttf");
		items.add(43, "posterbodoni bt.ttf");
		items.add(44, "love1.ttf");
		return items;
	}
}
