/*
 * Feeds a grid with one cell per question, showing the question's one-based number and a
 * background that marks it as current, answered or not answered. QuationNo and isAnsweared are
 * parallel arrays read by position, and pointer holds the question number of the current question.
 */
package com.BelreTix.AllAboutMe.Exam;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.BelreTix.AllAboutMe.R;

public class Custon_Grid_Quaetion_Adapter extends BaseAdapter {

	Context context;
	private LayoutInflater inflater = null;
	int[] QuationNo;
	String[] isAnsweared;
	int pointer;

	public Custon_Grid_Quaetion_Adapter(Context context, int[] QuationNo,String[] isAnsweared,int pointer) {
		this.context = context;
		this.QuationNo = QuationNo;
		this.isAnsweared=isAnsweared;
		this.pointer=pointer;
	}

	@Override
	public int getCount() {
		// Return the number of positions
		return QuationNo.length;
	}

	@Override
	public Object getItem(int pos) {
		return QuationNo[pos];
	}

	@Override
	public long getItemId(int pos) {
		return pos;
	}

	@SuppressLint("InflateParams")
	public View getView(int position, View convertView, ViewGroup parent) {
		// Inflate Layout
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View grid;
		// A recycled cell is reused as is; its number and background are both overwritten below,
		// so nothing carries over between positions.
		if (convertView == null) {
			View v = new View(context);
			grid = inflater.inflate(R.layout.grid_quation_layout, null);
		} else {
			grid = convertView;
		}

		LinearLayout linear = (LinearLayout) grid.findViewById(R.id.grid_quation_nuber_layout);
		
		TextView tv_QuationNUmber = (TextView) grid .findViewById(R.id.quation_number);
	
		// QuationNo holds zero-based numbers, so question 0 is shown as "1".
		tv_QuationNUmber.setText(Integer.toString(QuationNo[position] + 1));
		// The current question wins over the answered state. With pointer 3, the cell whose
		// QuationNo is 3 gets the current background whether or not its isAnsweared entry is
		// exactly "true". Other cells get the answered background only for "true".
		if(isAnsweared[position].equals("true"))
		{
		
		if(pointer==QuationNo[position])
		{
			linear.setBackgroundResource(R.drawable.currunt);
		}
		else
		{
			linear.setBackgroundResource(R.drawable.answered);
		}
		}
		else if(pointer==QuationNo[position])
		{
			linear.setBackgroundResource(R.drawable.currunt);
		}
		else
		{
			linear.setBackgroundResource(R.drawable.notanswered);
		}

		return grid;
	}

}
