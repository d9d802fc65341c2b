/*
 * Shows the online exam feedback screen by inflating its layout and finding its list view, which
 * gets no adapter here.
 */
package com.BelreTix.AllAboutMe.Exam;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ListView;

import com.BelreTix.AllAboutMe.R;

public class OnlineExamFeddback extends Activity {
	ListView listView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.online_exam_feedback_list_layout);
		listView = (ListView) findViewById(R.id.onlineExamFeedbackListView);
	}

}
