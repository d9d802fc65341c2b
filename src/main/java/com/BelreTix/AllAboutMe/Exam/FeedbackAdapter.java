/*
 * Lists feedback criteria, one row per entry in CriteriaShortName, each with a radio group built
 * from that row's option texts in DefultValues, which is keyed by row position. The checked
 * option's text is stored in selectedrediobutton under the row position. getfeedbackAnswer returns
 * that same map, so callers read answers as they are chosen. Because rows are recycled, getView
 * empties the group, rebuilds its buttons, rebinds the listener and re-checks any saved choice on
 * each call.
 */
package com.BelreTix.AllAboutMe.Exam;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.BelreTix.AllAboutMe.R;

import java.util.ArrayList;
import java.util.HashMap;

public class FeedbackAdapter extends BaseAdapter {

	private LayoutInflater inflater = null;
	Context context;
	int pos;
	/**
	 * Maps an Integer row position to the chosen option text; a row with no choice has no key.
	 */
	HashMap selectedrediobutton=new HashMap();
	ArrayList<String> CriteriaShortName = new ArrayList<String>();
	/**
	 * Keyed by Integer position. A position with no entry yields null, and getView then fails at
	 * temp.size().
	 */
	HashMap DefultValues = new HashMap();
	ArrayList<String> selectedDefultValues = new ArrayList<String>();

	@SuppressWarnings("unchecked")
	public FeedbackAdapter(Context context,ArrayList<String> CriteriaShortName ,HashMap<Integer,ArrayList<String>> DefultValues,ArrayList<String> selectedDefultValues) 
	{
		
		this.context = context;
		this.CriteriaShortName = CriteriaShortName;
		this.DefultValues = DefultValues;
		this.selectedDefultValues = selectedDefultValues;
		
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() 
	{
		return CriteriaShortName.size();
	}

	@Override
	public Object getItem(int pos) {

		return CriteriaShortName.get(pos);
	}

	@Override
	public long getItemId(int arg0) {

		// Every row reports id 0.
		return 0;
	}
	
	public HashMap<Integer, String> getfeedbackAnswer()
	{
		
		// The same map is returned, not a copy, so answers chosen later still appear in it.
		return selectedrediobutton;
		
	}
	
	public View getView(int position, View convertView, ViewGroup parent) 
	{
		View v = convertView;
		pos = position;

		// Buttons, question and listener are rebound on every call, so a recycled view
		// shows this position's question and options.
		if (v == null) 
			v = inflater.inflate(R.layout.online_exam_feedback_raw_layout, null);
		{
			TextView onlineExamFeedbackQuestionTextView = (TextView) v.findViewById(R.id.onlineExamFeedbackQuestionTextView);
			TextView onlineExamFeedbackAnswerTextView = (TextView) v.findViewById(R.id.onlineExamFeedbackAnswerTextView);
			LinearLayout LinearLayoutAnswer = (LinearLayout) v.findViewById(R.id.LinearLayoutAnswer);
			RadioGroup group = (RadioGroup) v.findViewById(R.id.radiogroup);
			// The listener is removed first, so clearing the check and removing the old buttons
			// never reach the listener bound for this view's earlier position.
			group.setOnCheckedChangeListener(null);
			group.clearCheck();
			group.removeAllViews();

			ArrayList<String> temp = new ArrayList<String>();
			temp = (ArrayList<String>) DefultValues.get(position);
			
			LinearLayoutAnswer.setOrientation(LinearLayout.HORIZONTAL);
			
			for(int i=0;i<temp.size();i++)
			{
				
				RadioButton rdbtn = new RadioButton(context);
			      // The ids 246, 247 and so on are unique within the group, which lets the
			      // listener and the restore loop match buttons by id; the third option gets 248.
			      rdbtn.setId(246+i);
			      rdbtn.setText(temp.get(i));
			      group.addView(rdbtn);
				
			}
										
			onlineExamFeedbackQuestionTextView.setText(CriteriaShortName.get(position).toString());

			// the answer belongs to this row's question, not to the last row drawn
			final int questionPosition = position;
					
			group.setOnCheckedChangeListener
			(new RadioGroup.OnCheckedChangeListener() 
			{
			     @Override
			     public void onCheckedChanged(RadioGroup rg, int checkedId) 
			     {
			        for(int i=0; i<rg.getChildCount(); i++) 
			        {
			        	
			           RadioButton btn = (RadioButton) rg.getChildAt(i);
			           if(btn.getId() == checkedId)
			           {
			        	   String text = btn.getText().toString();
			        	   
			        	   selectedrediobutton.put(questionPosition, text);
			              break;
			           }
			        }
			     }
		     
		     
			});

			// For an unanswered row, saved is null and no button matches. Otherwise the matching
			// button is checked, which fires the new listener and stores the same text again.
			Object saved = selectedrediobutton.get(position);
			for(int i=0;i<group.getChildCount();i++)
			{
				RadioButton btn = (RadioButton) group.getChildAt(i);
				if(btn.getText().toString().equals(saved))
					group.check(btn.getId());
			}
						
			
		}

		return v;
	}

}
