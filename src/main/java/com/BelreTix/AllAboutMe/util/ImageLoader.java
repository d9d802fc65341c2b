package com.BelreTix.AllAboutMe.util;

import android.content.Context;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

import java.io.File;

/**
 * Loads an image into an ImageView off the main thread (Picasso). The source is a server URL or,
 * as ShowGallaryImages passes, a file path on the device.
 */
public class ImageLoader {
    private final Context context;

    public ImageLoader(Context context) {
        this.context = context;
    }

    public void DisplayImage(String url, ImageView imageView) {
        if (url.startsWith("/")) {
            Picasso.with(context).load(new File(url)).into(imageView);
        } else {
            Picasso.with(context).load(url).into(imageView);
        }
    }
}
