/*
 * Adapts three parallel lists of lecture names, start times and end times for a list view. The
 * count and each item come from the Lecture list alone, and item ids are positions.
 */
package com.BelreTix.AllAboutMe;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;

public class LectureAdaptr  extends BaseAdapter{
	ArrayList<String> Lecture=new ArrayList<String>();
	ArrayList<String> StartTime=new ArrayList<String>();
	ArrayList<String> EndTime=new ArrayList<String>();
	Context context;  


	/**
	 * The constructor keeps references to the caller's lists, replacing the empty initial ones.
	 */
	public LectureAdaptr(Context context,ArrayList<String> Lecture,ArrayList<String> StartTime,ArrayList<String> EndTime) {
		this.context = context;
		this.Lecture=Lecture;
		this.StartTime=StartTime;
		this.EndTime=EndTime;
	}

	@Override
	public int getCount() {
		return Lecture.size();
	}

	@Override
	public Object getItem(int pos) {
		return Lecture.get(pos);
	}

	@Override
	public long getItemId(int pos) {
		return pos;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		
		return null;
	}

}
