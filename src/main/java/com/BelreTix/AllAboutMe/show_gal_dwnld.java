/*
 * The fragment builds its view in code rather than inflating a layout. An image with no URL gets
 * the placeholder and no click listener, so no download is offered. Picasso fetches the image
 * asynchronously and falls back to the placeholder on error. Even then, a tap still offers to
 * download the URL.
 */
package com.BelreTix.AllAboutMe;

import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import com.squareup.picasso.Picasso;

/**
 * One gallery image, opened from gallerylist with its URL under "url" (and its place in the album
 * under "position"). Tapping the image asks whether to download it; "Yes" hands it to the
 * DownloadManager, which saves it in the public Download folder under the URL's file name.
 */
public class show_gal_dwnld extends Fragment {

    /**
     * Public no-argument constructor, which the framework needs to re-create the fragment from
     * saved state.
     */
    public show_gal_dwnld() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Missing arguments and a missing "url" key both end up as null here.
        final String url = getArguments() != null ? getArguments().getString("url") : null;
        ImageView imageView = new ImageView(getActivity());
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // An empty string is treated like a missing URL.
        if (url != null && !url.isEmpty()) {
            Picasso.with(getActivity()).load(url).error(R.drawable.noimage).into(imageView);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog is built at tap time against the current activity and themed with
                    // R.style.alert.
                    new AlertDialog.Builder(getActivity(), R.style.alert)
                            .setMessage("Do you want to download this image?")
                            .setCancelable(true)
                            .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    downloadFile(url);
                                    dialog.cancel();
                                }
                            })
                            .setNegativeButton("No", null)
                            .show();
                }
            });
        } else {
            imageView.setImageResource(R.drawable.noimage);
        }
        return imageView;
    }

    /**
     * enqueue returns at once, so success here means queued, not saved. The file name is the URL's
     * last path segment, e.g. ".../photos/a1.jpg" saves as "a1.jpg". DownloadManager rejects URIs
     * that are not http or https with an exception, and that lands in the catch below.
     */
    private void downloadFile(String url) {
        try {
            Uri uri = Uri.parse(url);
            DownloadManager.Request request = new DownloadManager.Request(uri)
                    .setTitle("Image").setDescription("Downloaded")
                    .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
                    .setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, uri.getLastPathSegment());
            ((DownloadManager) getActivity().getSystemService(Context.DOWNLOAD_SERVICE)).enqueue(request);
            // The toast only confirms the request was queued; the DownloadManager's own
            // notification reports completion.
            Toast.makeText(getActivity(), "Downloading image...", Toast.LENGTH_SHORT).show();
        } catch (Exception ex) {
            ex.printStackTrace();
            // Any exception while building or queuing the request ends here.
            Toast.makeText(getActivity(), "Image downloading failed!!!!!", Toast.LENGTH_SHORT).show();
        }
    }
}
