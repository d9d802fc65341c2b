/*
 * Shows a title-less dialog that previews one stored media file, picked by the type string
 * "Image", "Video" or "Audio". For "Image" it decodes the file under external storage into the
 * ImageView, for "Video" it hands the path to the VideoView with a MediaController and starts
 * playback, and for "Audio" it only shows a toast. All loading happens in the constructor, so the
 * content is in place before the caller shows the dialog.
 */
package com.BelreTix.AllAboutMe;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.Toast;
import android.widget.VideoView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

public class customDialog_for_Media_Play extends Dialog {


	String selectedFileName="";
	String selectedFilePath = "";
	String selectedFileType = "";
	LinearLayout custom_dialogu_foe_media_play_linear_layout;
	VideoView 	 custom_dialogu_foe_media_play_linear_layout_video_view;
	ImageView	 custom_dialogu_foe_media_play_linear_layout_ImageView;
	ImageButton  custom_dialogu_foe_media_play_pause;
	private Message msg;

	public customDialog_for_Media_Play(Context context,String FileName,String filepath,String fileType) {
		super(context);

		// Android requires window features to be requested before setContentView, or the call
		// throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.custom_dialogue_for_media_play);
		custom_dialogu_foe_media_play_linear_layout			= 	(LinearLayout) findViewById(R.id.custom_dialogu_foe_media_play_linear_layout);
		custom_dialogu_foe_media_play_linear_layout_video_view=(VideoView) findViewById(R.id.custom_dialogu_foe_media_play_linear_layout_video_view);
		custom_dialogu_foe_media_play_linear_layout_ImageView=(ImageView) findViewById(R.id.custom_dialogu_foe_media_play_linear_layout_ImageView);
		custom_dialogu_foe_media_play_pause					= 	(ImageButton) findViewById(R.id.custom_dialogu_foe_media_play_pause);
		selectedFileName=FileName;
		selectedFileType=fileType;
		selectedFilePath=filepath;
		custom_dialogu_foe_media_play_linear_layout.setVisibility(View.VISIBLE);
		// The type is compared case-sensitively, so a value such as "image" matches no branch and
		// the dialog shows only the empty layout.
		if(selectedFileType.equals("Image")){
			// The storage root and filepath together form the directory and the name is the child,
			// so filepath is expected to start with a separator.
			File f = new File(Environment.getExternalStorageDirectory() + filepath, selectedFileName);


			FileInputStream is = null;
			try {
				is = new FileInputStream(f);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
				// When the file is missing the stream stays null and only this toast tells the
				// user.
				Toast.makeText(context, "This file does not exist or ti has been removed from the server.", Toast.LENGTH_SHORT).show();
			}
			Bitmap bitmap=BitmapFactory.decodeStream(is, null, null);
			// The bitmap is fully decoded before this point, so closing the stream does not affect
			// the displayed image.
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			custom_dialogu_foe_media_play_linear_layout_ImageView.setImageBitmap(bitmap);
			if (custom_dialogu_foe_media_play_linear_layout_ImageView.getVisibility()==View.GONE){
				custom_dialogu_foe_media_play_linear_layout_ImageView.setVisibility(View.VISIBLE);
			}


		}
		else if (selectedFileType.equals("Video")) {
			try {
				// Here the name is appended directly to filepath, so the path reaches the file
				// only when filepath already ends in a separator.
				Uri uri= Uri.parse(Environment.getExternalStorageDirectory() + filepath + selectedFileName);


				custom_dialogu_foe_media_play_linear_layout_video_view.setVisibility(View.VISIBLE);
				MediaController mc = new MediaController(context);
				custom_dialogu_foe_media_play_linear_layout_video_view.setMediaController(mc);
				custom_dialogu_foe_media_play_linear_layout_video_view.setVideoURI(uri);
				custom_dialogu_foe_media_play_linear_layout_video_view.start();
			} catch (Exception e) {
				e.printStackTrace();
				Toast.makeText(context, "This file does not exist or ti has been removed from the server.", Toast.LENGTH_SHORT).show();
			}


		}
		else if (selectedFileType.equals("Audio")) {
			Toast.makeText(context, "Something went Wrong", Toast.LENGTH_SHORT).show();
		}
	}
}
