/*
 * Shows one thumbnail per index of the filters array, loading the drawable named fil_ followed by
 * the position and labelling each cell with its position number. A tap sends the tapped position
 * to the FiltersFragmentCallbacks listener. selectedPosition stops a second tap on the current
 * filter from reporting again.
 */
package app.adapters;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.jk.click2cut.photocutbackground.R;

import app.ai.callbacks.FiltersFragmentCallbacks;

public class FilterThumbnailAdapter extends RecyclerView.Adapter< RecyclerView.ViewHolder > {

	public Context context;
	public FiltersFragmentCallbacks listener;
	/**
	 * Only its length is used here, to size the list; its contents are never read.
	 */
	public String[] filters;
	/**
	 * The selection of this adapter. -1 means nothing is selected yet, so the first tap always
	 * passes.
	 */
	public int selectedPosition = -1;

	public FilterThumbnailAdapter( Activity context, String[] filters, FiltersFragmentCallbacks listener ) {

		Log.v( "THUMBNAILS_ADAPTER", "Thumbnails Adapter has " + filters.length + " items" );
		this.context = context;
		this.filters = filters;
		this.listener = listener;
	}

	@Override
	public int getItemCount() {

		return filters.length;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder( ViewGroup parent, int viewType ) {

		Log.v( "THUMBNAILS_ADAPTER", "On Create View Holder Called" );
		View view = LayoutInflater.from( parent.getContext() ).inflate( R.layout.item_filters, parent, false );
		return new FilterHolder( view );
	}

	@Override
	public void onBindViewHolder( RecyclerView.ViewHolder holder, final int position ) {

		Log.v( "THUMBNAILS_ADAPTER", "On Bind View Called" );
		final FilterHolder filterHolder = ( FilterHolder ) holder;
		// The label shows the index rather than a name; the fifth cell reads 4.
		filterHolder.name.setText( String.valueOf( filterHolder.getAdapterPosition() ) );
		// Looks up the drawable by name at run time, so position 3 loads fil_3; getIdentifier
		// returns 0 when no drawable has that name.
		int resId = context.getResources().getIdentifier( "fil_" + position, "drawable",
				context.getPackageName() );
		Glide.with( context ).load( resId ).into( filterHolder.thumbnail );
		// A new listener is set on every bind, so the position it captures is the one from this
		// holder's latest bind.
		filterHolder.itemView.setOnClickListener( new View.OnClickListener() {
			@Override
			public void onClick( View view ) {

				// Tapping the filter that is already selected does nothing.
				if ( selectedPosition != position ) {
					listener.onFilterSelected( filterHolder.getAdapterPosition() );
					// Recorded after the callback, so if the listener throws, the same filter can
					// be tapped again.
					selectedPosition = position;
				}
			}
		} );
	}

	public static class FilterHolder extends RecyclerView.ViewHolder {

		public ImageView thumbnail;
		public TextView name;

		public FilterHolder( View itemView ) {

			super( itemView );
			thumbnail = itemView.findViewById( R.id.thumbnail );
			name = itemView.findViewById( R.id.filter_name );
		}
	}
}
