/*
 * Dialog button listener for the feedback questions task: any button, whatever which is, finishes
 * the feedback fragment's activity and starts MainActivity from that fragment.
 */
package com.BelreTix.AllAboutMe;

import android.content.DialogInterface;
import android.content.Intent;

class GetFeedbackQuestionsClickListener implements DialogInterface.OnClickListener{
	final FeedbackStudentFragment.GetFeedbackQuestions questions; 
	GetFeedbackQuestionsClickListener(FeedbackStudentFragment.GetFeedbackQuestions get_FeedbackQuestions){
		questions = get_FeedbackQuestions;
	}
	@Override
	public void onClick( DialogInterface dialog, int which) {
		
	 questions.feedbackFragment.getActivity().finish();
	 Intent i=new Intent(questions.feedbackFragment.getActivity(), MainActivity.class);
	 questions.feedbackFragment.startActivity(i);		
	}

}
