/*
 * Supplies one ImageView row for each drawable resource id in an int array, recycling views where
 * it can. applyRotation starts a 3D rotation on a view, with a DisplayNextView listener whose end
 * posts SwapViews. SwapViews starts a 0 to 360 rotation with a new DisplayNextView, so once
 * started the rotations keep chaining. Each rotation lasts 5000 ms and keeps its end state.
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

public class AdapterForORM extends BaseAdapter {

    Context context;
    /**
     * The array holds drawable resource ids, so getItem returns each id boxed as an Integer.
     */
    int[] resources;

    AdapterForORM(Context context, int[] resouces){
        this.context = context;
        this.resources = resouces;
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
        return  position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View mview;
        // A recycled convertView is reused, and the layout is inflated only when there is none.
        if (convertView == null) {
            new View(context);
            mview = mInflater.inflate(R.layout.activity_adapter_for_orm, null);
        }else{
            mview = convertView;
        }

        ImageView imageView = (ImageView) mview.findViewById(R.id.imageviewofORM);
        imageView.setImageResource(resources[position]);

        return mview;
    }

    private void applyRotation(int position, float start, float end, View mview) {
        // Find the center of the container
        final float centerX = mview.getWidth() / 2.0f;
        final float centerY = mview.getHeight() / 2.0f;
        // Create a new 3D rotation with the supplied parameter
        // The animation listener is used to trigger the next animation
        final Rotate3dAnimation rotation = new Rotate3dAnimation(start, end, centerX, centerY, 0.0f, true);
        rotation.setDuration(5000);
        rotation.setFillAfter(true);
        // The first turn accelerates, and the chained turns decelerate.
        rotation.setInterpolator(new AccelerateInterpolator());

        rotation.setAnimationListener(new DisplayNextView(mview));

        mview.startAnimation(rotation);
    }


        private final class DisplayNextView implements Animation.AnimationListener {
            private final View mview;
            /**
             * nview is always the same view as mview.
             */
            private final View nview ;

            private DisplayNextView( View mview ) {
                this.mview = mview;
                this.nview=mview;

            }

            public void onAnimationStart(Animation animation) {
            }

            public void onAnimationEnd(Animation animation) {
                // Posting defers the next rotation to the view's message queue, so it is not
                // started from inside the end callback of the current animation.
                mview.post(new SwapViews(nview ));
            }

            public void onAnimationRepeat(Animation animation) {
            }
        }


        private final class SwapViews implements Runnable {
            private final View mPosition;

            public SwapViews(View position) {
                mPosition = position;
            }

            public void run() {
                // The center is recomputed when the runnable runs, so it follows any size change
                // since the previous turn.
                final float centerX = mPosition.getWidth() / 2.0f;
                final float centerY = mPosition.getHeight() / 2.0f;
                mPosition.requestFocus();

                final Rotate3dAnimation rotation = new Rotate3dAnimation(0, 360, centerX, centerY, 0.0f, false);
                rotation.setDuration(5000);
                rotation.setFillAfter(true);
                rotation.setInterpolator(new DecelerateInterpolator());

                // A fresh listener chains the next turn, so the cycle has no end condition.
                rotation.setAnimationListener(new DisplayNextView(mPosition));

                mPosition.startAnimation(rotation);


        }
    }


}
