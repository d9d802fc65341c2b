/*
 * Shows a list of image files as rows. The constructor takes the caller's file list. For each
 * position, getView reuses the recycled row or inflates show_gallary_images, then decodes that
 * file into a Bitmap through CommonCode and sets it on the row's ImageView. Any failure while
 * loading is logged with the position, and the row is still returned.
 */
package com.BelreTix.AllAboutMe;

import android.content.Context;
import android.util.Log;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.io.File;
import java.util.ArrayList;

public class showimagesgallary_customAdapter extends BaseAdapter {


    /**
     * The constructor replaces this list with the caller's own list rather than a copy, so the
     * adapter reads whatever that list holds at call time.
     */
    ArrayList<File> filepaths=new ArrayList<File>();
    Context mconContext;
    CommonCode commonCode=new CommonCode();

    public showimagesgallary_customAdapter(Context conContext, ArrayList<File> filepathslis) {
        filepaths=filepathslis;
        mconContext=conContext;
    }


    @Override
    public int getCount() {
        return filepaths.size();
    }

    @Override
    public Object getItem(int pos) {
        // Returns the File itself. An index outside the list throws IndexOutOfBoundsException.
        return filepaths.get(pos);
    }

    @Override
    public long getItemId(int pos) {
        // The position doubles as the id, so ids are only stable while the list order is
        // unchanged.
        return pos;
    }

    @Override
    public View getView(int pos, View cView, ViewGroup parent) {
        View mView=cView;
        LayoutInflater mInflater=(LayoutInflater)mconContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A non-null convertView already has the show_gallary_images layout, so it is reused and
        // only its image is replaced below.
        if(mView==null)
        {
            View view=new View(mconContext);
            mView=mInflater.inflate(R.layout.show_gallary_images, null);
        }
        else {
            mView=cView;
        }

        try {
            LinearLayout layout = (LinearLayout) mView.findViewById(R.id.showgallaryCustomDapter_layout);
            // These params and the layout lookup are not applied to any view in this method; only
            // the ImageView is updated.
            LinearLayout.LayoutParams aparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            aparams.setMargins(2, 0, 0, 0);

            ImageView showgallary_imageview=(ImageView)mView.findViewById(R.id.showgallary_imageview);

            // Decodes the file here, on every getView call. The previous image is cleared first, so
            // if any exception occurs a recycled row does not keep the image it showed before.
            showgallary_imageview.setImageDrawable(null);
            // Decoding happens on the calling (UI) thread each time a row is bound, so scrolling
            // back to a row decodes its file again.
            Bitmap bitmaps=commonCode.getallImgesfrompath(filepaths.get(pos));
            showgallary_imageview.setImageBitmap(bitmaps);
        }catch (Exception e)
        {
            Log.e("showimagesgallary", "Could not load image at position " + pos, e);
        }
        return mView;
    }

    public class MyCompassView extends View {

        private float position = 0;

        public MyCompassView(Context context,Bitmap bitmap) {
            super(context);
            init(bitmap);
        }

        private void init(Bitmap bitmap) {
            Canvas canvas=new Canvas();
            canvas.drawBitmap(bitmap,100,200,null);
        }


    }
}
