/*
 * Grid adapter that shows one drawable per cell, taken from an int array of resource ids. It also
 * contains a chain of 3D rotation helpers: applyRotation starts a 5-second accelerating rotation
 * on a view. When it ends, DisplayNextView posts SwapViews, which starts a 5-second decelerating
 * 0-to-360 rotation and attaches a new DisplayNextView. Once started, the rotations therefore
 * repeat on that view with no end condition.
 */
package com.BelreTix.AllAboutMe;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.widget.BaseAdapter;
import android.widget.ImageView;

public class allaboutinstitute_adapter  extends BaseAdapter {
	Context context;
	int[] resources;
	/**
	 * The array must not be null, since getCount and getView index it directly.
	 */
	allaboutinstitute_adapter(Context ctx,int[] resourceid) {
		this.context=ctx;
	    this.resources= resourceid;

	}

	@Override
	public int getCount() {
	
		return resources.length;
	}

	@Override
	public Object getItem(int position) {
		return resources[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	@Override
	public View getView(int position, View convertView,final ViewGroup parent) {
		LayoutInflater mInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		final View mview;
	
		ImageView imageView;
		if (convertView == null) {
			View view= new View(context);
			mview = mInflater.inflate(R.layout.allaboutinstitutegridviewadapter, null);
		}
		else {
			mview = convertView;
			
		}
		imageView=(ImageView)mview.findViewById(R.id.allaboutinstituteImageview);
		// Every entry must be a valid drawable resource id, otherwise setImageResource fails for
		// that cell.
		imageView.setImageResource(resources[position]);
		
		return mview;
	}
	  private void applyRotation(int position, float start, float end,View mview) {
		  // The centre is read from the current size, so on a view that has not been laid out yet
		  // both values are 0 and the rotation pivots on its top-left corner.
		  float mCenterX = mview.getWidth() / 2.0f;
	      float mCenterY = mview.getHeight() / 2.0f;
	      
	      Rotate3dAnimation rotation =
	    	        new Rotate3dAnimation(start, end, mCenterX, mCenterY, 0f, true);
	      rotation.setDuration(5000);
	      // Fill-after keeps the final transformation once the 5000 ms run ends, instead of
	      // snapping the view back.
	      rotation.setFillAfter(true);
	      rotation.setInterpolator(new AccelerateInterpolator());
	      rotation.setAnimationListener(new DisplayNextView(mview));

	      mview.startAnimation(rotation);
	    }
	  
	  private final class DisplayNextView implements Animation.AnimationListener {
	        private final View mview;
            private final View nview;
	        /**
	         * Both fields hold the same view, so the follow-up rotation runs on the view that just
	         * finished animating.
	         */
	        private DisplayNextView(View mview2) {
	        	 mview = mview2;
	        	 nview=mview2;
	        }

	        public void onAnimationStart(Animation animation) { }

	        public void onAnimationEnd(Animation animation) {
	            // Posting defers the next rotation until after the current animation callback
	            // returns on the UI thread.
	            mview.post(new SwapViews(nview));
	        }

	        public void onAnimationRepeat(Animation animation) { }
	    }
	  private final class SwapViews implements Runnable {
	        private final View mPosition;

	        public SwapViews(View mPosition2) {
	        	mPosition = mPosition2;
			}

			/**
			 * The centre is recomputed at run time, so the view's current size is used for each
			 * cycle.
			 */
			public void run() {
	            final float centerX = mPosition.getWidth() / 2.0f;
	            final float centerY = mPosition.getHeight() / 2.0f;
	            mPosition.requestFocus();
	            Rotate3dAnimation rotation =
	            	  
	                    new Rotate3dAnimation(0, 360, centerX, centerY, 0f, false);

	            rotation.setDuration(5000);
	            rotation.setFillAfter(true);
	            rotation.setInterpolator(new DecelerateInterpolator());
	            rotation.setAnimationListener(new DisplayNextView(mPosition));
                mPosition.startAnimation(rotation);
	        }
	    }
	
	
}
