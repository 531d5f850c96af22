/*
 * Shows a list of saved creations, each row with a name cut to 25 characters and a thumbnail that
 * Glide loads and that grows in from its centre. Each NamePair gives the image path in first and
 * the display name in second. Tapping a row builds an ImageCreationFragment with that path and the
 * row position as arguments. It then swaps the fragment into the hosting activity's frame
 * container and adds the swap to the back stack, so Back returns to the list. The tap path needs
 * the context to be a CreationActivity.
 */
package app.adapters;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.jk.click2cut.photocutbackground.Activities.CreationActivity;
import com.jk.click2cut.photocutbackground.R;

import app.ai.blur.ImageCreationFragment;
import com.jk.click2cut.photocutbackground.Models.NamePair;

import java.util.List;

public class CreationAdapter extends RecyclerView.Adapter< RecyclerView.ViewHolder > {

	/**
	 * Stored as the caller's own list, not a copy, so the caller's later changes show up here once
	 * the adapter is notified.
	 */
	public List< NamePair > creations;
	public Context context;
	/**
	 * Name of the row bound most recently; each bind overwrites it, so it follows scroll order
	 * rather than any selection.
	 */
	public String lastName;
	public Bundle args = new Bundle(  );

	public CreationAdapter( List< NamePair > list, Context context ) {

		this.creations = list;
		this.context = context;
	}

	@Override
	public void onAttachedToRecyclerView( @NonNull RecyclerView recyclerView ) {

	}

	/**
	 * Holds the name and thumbnail views of one row and sets its tap handler once per holder, so
	 * the handler reads the position when the tap happens instead of capturing it at bind time.
	 */
	public class CreationHolder extends RecyclerView.ViewHolder {

		public TextView name;

		public ImageView thumbnail;

		public CreationHolder( final View view ) {

			super( view );
			name = view.findViewById( com.jk.click2cut.photocutbackground.R.id.media_name );
			thumbnail = view.findViewById( com.jk.click2cut.photocutbackground.R.id.media_img_bck );

			view.setOnClickListener( new View.OnClickListener() {
				@Override
				public void onClick( View view ) {

					String imgPath;
					int position;
					Fragment fragment;

					// getAdapterPosition gives the row's position at tap time, which stays correct
					// after items were inserted or removed since the last bind.
					position = getAdapterPosition();
					imgPath = creations.get( position ).first;

					fragment = new ImageCreationFragment();
					final Bundle args = new Bundle();
					args.putString( "image_path", imgPath );
					args.putInt( "image_position", position );

					fragment.setArguments( args );

					// The cast throws ClassCastException if the adapter was built with any context
					// other than a CreationActivity.
					FragmentActivity activity = ( CreationActivity ) context;
					Log.i( "Fragment", "fragments" );
					FragmentManager fragmentManager = activity.getSupportFragmentManager();
					FragmentTransaction transaction = fragmentManager.beginTransaction();
					transaction.setCustomAnimations( com.jk.click2cut.photocutbackground.R.anim.pull_in_right,
							com.jk.click2cut.photocutbackground.R.anim.push_out_right );
					transaction.replace( com.jk.click2cut.photocutbackground.R.id.frame, fragment, "fragment_screen" );
					// Putting the replace on the back stack lets Back pop the fragment and bring
					// the list back.
					transaction.addToBackStack( null );
					// commitAllowingStateLoss lets the commit go through even after the activity
					// has saved its state, at the cost that this transaction can be lost if that
					// state is restored.
					transaction.commitAllowingStateLoss();
				}
			} );
		}

	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder( ViewGroup parent, int viewType ) {

		View view = LayoutInflater.from( parent.getContext() )
				.inflate( com.jk.click2cut.photocutbackground.R.layout.item_creation, parent, false );


		CreationHolder holder = new CreationHolder( view );
		// Stores the holder as the view's tag so code that has only the view can get its holder
		// back.
		view.setTag( holder );

		return holder;

	}

	@Override
	public void onBindViewHolder( RecyclerView.ViewHolder viewHolder, int position ) {

		NamePair creation = creations.get( position );

		String name = creation.second;
		lastName = name;
		// Names longer than 25 characters keep their first 25 plus two dots; a 30-character name
		// shows as 27 characters.
		if ( lastName.length() > 25 ) {
			( ( CreationHolder ) viewHolder ).name.setText( lastName.substring( 0, 25 ) + ".." );
		} else {
			( ( CreationHolder ) viewHolder ).name.setText( lastName );
		}

		( ( CreationHolder ) viewHolder ).thumbnail.setImageResource( R.color.cardview_dark_background );
		// The dark colour set just before this line covers the recycled row's old picture until
		// Glide has loaded the path in first.
		Glide.with( context ).load( creation.first ).into( ( ( CreationHolder ) viewHolder ).thumbnail );

		// Scales the thumbnail from zero to full size around its centre over one second; it runs
		// on every bind, so rows replay it as they scroll into view.
		ScaleAnimation anim = new ScaleAnimation( 0.0f, 1.0f, 0.0f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f );
		anim.setDuration( 1000 );
		( ( CreationHolder ) viewHolder ).thumbnail.startAnimation( anim );

	}

	@Override
	public int getItemCount() {

		return creations.size();
	}

}
