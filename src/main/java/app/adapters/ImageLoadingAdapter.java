/*
 * Fills a staggered grid of background images from a mixed list. A null entry becomes a full-width
 * loading footer, and a BackgroundItem entry becomes a numbered Fresco image cell. The constructor
 * adds a scroll listener to the given RecyclerView. On every scroll it reads the item count and
 * the first span's last visible position, and sets loadingMore once the end is within threshold
 * items. The items list is public and is filled from outside. The class only ever sets loadingMore
 * to true; clearing it happens elsewhere.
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

public class ImageLoadingAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

	/**
	 * Null entries mark the footer slot and BackgroundItem entries mark images; an entry of
	 * another type gets an image holder but nothing is bound into it.
	 */
	public ArrayList< Object > items = new ArrayList<>();
	public Context context;
	/**
	 * threshold is how close, in items, the last visible position may come to the end before more
	 * are wanted.
	 */
	public int totalItemCount,lastVisibleItem,threshold= 5;
	/**
	 * Raised by the scroll listener near the end; while it is set, later scrolls skip the check.
	 */
	public boolean loadingMore;

	@Override
	public int getItemViewType( int position ) {

		// Returns 2 for the null footer entry and 1 for anything else.
		return items.get( position ) == null ? 2 : 1;
	}


	@NonNull
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder( @NonNull ViewGroup parent, int viewType ) {

		// Every type other than 2 gets the image cell layout, so only a null entry produces the
		// footer.
		if ( viewType != 2 ) {
			View view = LayoutInflater.from( context ).inflate( R.layout.bg_loading_items, parent, false );
			Log.i( "logItems", "items loading" );
			return new ImageHolder( view );
		} else {
			View view = LayoutInflater.from( context ).inflate( R.layout.bg_loading_footer, parent, false );
			Log.i( "logFooter", "footer loading" );
			return new ProgressHolder( view );
		}
	}

	public ImageLoadingAdapter( Context context, RecyclerView rv, final StaggeredGridLayoutManager layoutManager ) {

		this.context = context;

		rv.addOnScrollListener( new RecyclerView.OnScrollListener() {
			@Override
			public void onScrolled( RecyclerView recyclerView, int dx, int dy ) {

				totalItemCount = layoutManager.getItemCount();
				// One position is returned per span and only index 0 is read, so the last visible
				// items of other columns are not considered.
				lastVisibleItem = layoutManager.findLastVisibleItemPositions( null )[ 0 ];

				if ( !loadingMore ) {
					// With threshold 5, the flag is set once totalItemCount is at most five past
					// lastVisibleItem, for example last visible 10 with 15 items or less.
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

					// Shown numbers count from one by list position: position 0 shows 1 and
					// position 4 shows 5.
					String imgNum = String.valueOf( position + 1 );
					imageHolder.numberText.setText( imgNum );
				}
				break;
		}
	}

	@Override
	public int getItemCount() {

		// Returns 0 when items is null, since the field is public and can be reassigned.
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
			// Replacing the layout params in code gives the footer a height of 250 pixels and a
			// full span, so it fills a whole row across all columns.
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
	 * Image cell holding a Fresco drawee for the picture and a text view for its one-based number.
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
