/*
 * Adapts a list of strings for a spinner. Each row is a reused or newly inflated
 * timetable_spinner_textview whose TextView shows the string at that position.
 */
package com.BelreTix.AllAboutMe;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

public class timeTable_spinner_custom_adapter extends BaseAdapter {
	Context context;
	ArrayList<String> arrlistArrayList=new ArrayList<String>();
	public timeTable_spinner_custom_adapter(Context con, ArrayList<String> getArray) {
		context=con;
		arrlistArrayList=getArray;
	}

	@Override
	public int getCount() {
		return arrlistArrayList.size();
	}

	@Override
	public Object getItem(int position) {
		// Always returns null, so callers must read the selected value from their own list by
		// position.
		return null;
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0, so ids cannot tell rows apart; use the position instead.
		return 0;
	}

	@Override
	public View getView(int position, View cView, ViewGroup parent) {
		View mview=cView;
		LayoutInflater mInflater=(LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		if(mview==null)
		{
			View view=new View(context);
			mview=mInflater.inflate(R.layout.timetable_spinner_textview, null);
		}
		else
		{
			mview=cView;
		}
		TextView timeTableTextView=(TextView)mview.findViewById(R.id.timeTable_spinner_raw_textview);
		// The constructor keeps the caller's list itself, so the text shows that list's contents
		// at bind time.
		timeTableTextView.setText(arrlistArrayList.get(position));
		return mview;
	}

}
