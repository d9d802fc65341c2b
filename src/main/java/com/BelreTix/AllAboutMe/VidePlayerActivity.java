package com.BelreTix.AllAboutMe;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.widget.MediaController;
import android.widget.VideoView;

/**
 * Plays a video or audio attachment streamed from the extra "FullURL"; the extra "FileName" is
 * the title.
 */
public class VidePlayerActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(getIntent().getStringExtra("FileName"));
		VideoView videoView = new VideoView(this);
		MediaController mediaController = new MediaController(this);
		mediaController.setAnchorView(videoView);
		videoView.setMediaController(mediaController);
		setContentView(videoView);
		videoView.setVideoURI(Uri.parse(getIntent().getStringExtra("FullURL")));
		videoView.start();
	}
}
