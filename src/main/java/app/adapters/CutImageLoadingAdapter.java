/*
 * Fills a staggered grid of background images from a mixed list. A null entry stands for a
 * full-width loading footer, and a BackgroundItem entry becomes a numbered image cell drawn with
 * Fresco. The constructor adds a scroll listener to the given RecyclerView. On each scroll it
 * compares the layout manager's item count with the last visible position of the first span, and
 * sets loadingMore when the end is within threshold items. New entries are appended through
 * addAll. The class only ever sets the flag to true, and any reset happens outside it.
 */
package app.adapters;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jk.click2cut.photocutbackground.R;

import app.models.BackgroundItem;

import com.google.android.gms.ads.formats.UnifiedNativeAd;

import java.util.ArrayList;

public class CutImageLoadingAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

	/**
	 * Mixed list: null marks the footer slot and BackgroundItem marks an image; an entry of any
	 * other type gets an image holder but nothing is bound into it.
	 */
	public ArrayList< Object > items = new ArrayList<>();
	public Context context;
	/**
	 * threshold is how many items past the last visible position the list may still hold before
	 * more are wanted.
	 */
	public int totalItemCount,lastVisibleItem,threshold= 5;
	/**
	 * Set by the scroll listener when the end is near; while it is true, later scrolls skip the
	 * distance check.
	 */
	public boolean loadingMore;

	@Override
	public int getItemViewType( int position ) {

		// Returns 2 for the null footer slot and 1 for every other entry.
		return items.get( position ) == null ? 2 : 1;
	}


	@NonNull
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder( @NonNull ViewGroup parent, int viewType ) {

		// Every type except 2 gets an image cell, so the layout depends only on whether the entry
		// is null.
		if ( viewType != 2 ) {
			View view = LayoutInflater.from( context ).inflate( R.layout.cut_loading_items, parent, false );
			Log.i( "logItems", "items loading" );
			return new ImageHolder( view );
		} else {
			View view = LayoutInflater.from( context ).inflate( R.layout.bg_loading_footer, parent, false );
			Log.i( "logFooter", "footer loading" );
			return new ProgressHolder( view );
		}
	}

	public CutImageLoadingAdapter( Context context, RecyclerView rv, final StaggeredGridLayoutManager layoutManager ) {

		this.context = context;

		rv.addOnScrollListener( new RecyclerView.OnScrollListener() {
			@Override
			public void onScrolled( RecyclerView recyclerView, int dx, int dy ) {

				totalItemCount = layoutManager.getItemCount();
				// findLastVisibleItemPositions returns one position per span; only the first
				// span's is used, so last visible items in other columns do not count.
				lastVisibleItem = layoutManager.findLastVisibleItemPositions( null )[ 0 ];

				if ( !loadingMore ) {
					// The flag is raised when totalItemCount is no more than threshold (5) past
					// lastVisibleItem, for example 20 and 25.
					if ( totalItemCount <= lastVisibleItem + threshold ) {
						// mark that more items are wanted
						loadingMore = true;
					}

				}
			}
		} );


	}


	@Override
	public void onBindViewHolder( @NonNull RecyclerView.ViewHolder holder, int position ) {

		switch ( getItemViewType( position ) ) {
			case 0:
				UnifiedNativeAd nativeAd = ( UnifiedNativeAd ) items.get( position );
				EmptyHolder emptyHolder = ( EmptyHolder ) holder;
				// this holder has no views to bind into
				throw new NullPointerException();

			case 2:
				// footer: show an indeterminate progress bar
				( ( ProgressHolder ) holder ).progressBar.setIndeterminate( true );
				break;

			default:
				if ( items.get( position ) instanceof BackgroundItem ) {
					Log.i ( "list size",String.valueOf ( items.size() ) );
					//get the image link from the background item
					String imgLink = ( ( BackgroundItem ) items.get( position ) ).imageUrl;
					Log.i( "image link", imgLink );

					//get a reference to the view
					ImageHolder imageHolder = ( ImageHolder ) holder;

					//use the Fresco library to set an image
					imageHolder.image.setImageURI( imgLink );

					//set the loading image
					imageHolder.image.getHierarchy().setPlaceholderImage(
							R.drawable.loading_page );

					// Numbers count from one by list position, so position 0 shows 1 and position
					// 9 shows 10.
					String imgNum = String.valueOf( position + 1 );
					imageHolder.numberText.setText( imgNum );
				}
				break;
		}
	}

	/**
	 * Appends the given entries after the current ones.
	 */
	public void addAll( ArrayList< Object > newItems ) {

		// The old size is where the new block starts; with 10 items and 4 new ones, positions 10
		// to 13 are reported as inserted.
		int positionStart = items.size();
		// ArrayList.addAll returns false when newItems is empty, so no insert is reported then.
		if ( items.addAll( newItems ) ) {
			notifyItemRangeInserted( positionStart, newItems.size() );
		}
	}

	@Override
	public int getItemCount() {

		return items == null ? 0 : items.size();
	}

	/**
	 * Footer holder that shows the progress bar while more items load.
	 */
	public static class ProgressHolder extends RecyclerView.ViewHolder {

		public ProgressBar progressBar;


		public ProgressHolder( View v ) {

			super( v );

			progressBar = v.findViewById( R.id.progressBar1 );
			// The layout params are replaced in code with a full-span item 250 pixels tall, so the
			// footer stretches across all columns whatever the inflated layout says.
			StaggeredGridLayoutManager.LayoutParams layoutParams = new StaggeredGridLayoutManager.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					250 );
			layoutParams.setFullSpan( true );
			v.setLayoutParams( layoutParams );
		}
	}

	public class EmptyHolder extends RecyclerView.ViewHolder {

		protected EmptyHolder() {

			super( null );
		}
	}

	/**
	 * Image cell: a Fresco drawee for the picture and a text view for its one-based number.
	 */
	public class ImageHolder extends RecyclerView.ViewHolder {

		public TextView numberText;
		public SimpleDraweeView image;

		public ImageHolder( View itemView ) {

			super( itemView );

			image = itemView.findViewById( R.id.my_image_view );
			numberText = itemView.findViewById( R.id.dress_number );
		}
	}
}
