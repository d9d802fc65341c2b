/*
 * Declares a Fragment that adds nothing to the platform's default creation step.
 */
package com.BelreTix.AllAboutMe.Exam;

import android.app.Fragment;
import android.os.Bundle;

public class OnlineExamList_fragment extends Fragment {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
}
