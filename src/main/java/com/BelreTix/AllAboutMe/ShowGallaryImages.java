/*
 * Shows the files of a given folder as thumbnails inside an alert dialog, built as soon as the
 * object is constructed. showgallary lists the folder through CommonCode.getListFiles, sets the
 * large preview from CommonCode.getallImgesfrompath, and adds one ImageView per file that
 * ImageLoader fills from the file's path. Any exception is printed, and then no dialog appears.
 */
package com.BelreTix.AllAboutMe;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.BelreTix.AllAboutMe.util.ImageLoader;

import java.io.File;
import java.util.ArrayList;

public class ShowGallaryImages {

	ImageView gallery;
	galleryadapter gallaryAdapter;
	CommonCode commonCode = new CommonCode();
	Context myContext;
	File filepath;

	public ShowGallaryImages(Context context, File filepaths) {
		this.myContext = context;
		this.filepath = filepaths;
		showgallary();
	}

	public void showgallary() {
		try {
			AlertDialog.Builder builder = new AlertDialog.Builder(myContext);
			View view = LayoutInflater.from(myContext).inflate(R.layout.showgallaryimages, null);
			ImageView showgallary_imageview = (ImageView) view.findViewById(R.id.showgallary_imageview);
			LinearLayout showimagesdialog = (LinearLayout) view.findViewById(R.id.showimagesdialog);

			// An empty folder gives a zero-length array and no thumbnails, but the dialog still
			// opens.
			ArrayList<File> filepaths = commonCode.getListFiles(filepath);
			ImageView imgs[] = new ImageView[filepaths.size()];

			for (int i = 0; i < filepaths.size(); i++) {
				// Loads the preview from the folder path rather than from filepaths.get(i), so
				// every pass sets the same image.
				Bitmap bitmaps = commonCode.getallImgesfrompath(filepath);
				showgallary_imageview.setImageBitmap(bitmaps);

				LinearLayout.LayoutParams vp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				vp.setMargins(2, 0, 0, 0);
				imgs[i] = new ImageView(myContext);

				imgs[i].setLayoutParams(vp);

				// A new ImageLoader is created for each thumbnail, and each is given the file path
				// as a string.
				ImageLoader imageLoader = new ImageLoader(myContext);

				imageLoader.DisplayImage(filepaths.get(i).toString(), imgs[i]);

				showimagesdialog.addView(imgs[i]);
			}
			WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
			builder.setView(view);
			AlertDialog alertDialog = builder.create();
			lp.copyFrom(alertDialog.getWindow().getAttributes());
			alertDialog.getWindow().setAttributes(lp);
			alertDialog.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
