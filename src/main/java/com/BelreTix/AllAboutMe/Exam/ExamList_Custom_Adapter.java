/*
 * Binds five parallel lists, one entry per exam, to rows of the custom_onlineexam_list layout,
 * showing name, formatted schedule, max marks and status. ExamID sets the row count, so each other
 * list needs at least as many entries or getView throws IndexOutOfBoundsException.
 */
package com.BelreTix.AllAboutMe.Exam;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.BelreTix.AllAboutMe.R;

import java.util.ArrayList;

public class ExamList_Custom_Adapter extends BaseAdapter {

	Context context;
	ArrayList<String> ExamID = new ArrayList<String>();
	ArrayList<String> ExamName = new ArrayList<String>();
	ArrayList<String> Examschedule = new ArrayList<String>();
	ArrayList<String> MaxMarks = new ArrayList<String>();
	ArrayList<String> ExamStatus = new ArrayList<String>();
	/**
	 * The fully qualified name picks the CommonCode in the parent package, because the CommonCode
	 * in this package has no getDatein_dd_mmm_yyyy method, and that method is used below.
	 */
	com.BelreTix.AllAboutMe.CommonCode comcode= new com.BelreTix.AllAboutMe.CommonCode();

	public ExamList_Custom_Adapter(Context context, ArrayList<String> ExamID ,ArrayList<String> ExamName , ArrayList<String> ExamSchedule, ArrayList<String> MaxMarks, ArrayList<String> ExamStatus) 
	{
		this.context = context;
		this.ExamID = ExamID;
		this.ExamName = ExamName;
		this.Examschedule = ExamSchedule;
		this.MaxMarks = MaxMarks;
		this.ExamStatus = ExamStatus;
	}

	@Override
	public int getCount() {
		return ExamID.size();
	}

	@Override
	public Object getItem(int pos) {
		// An item is its exam id string, not the whole row.
		return ExamID.get(pos);
	}

	@Override
	public long getItemId(int pos) {
		return pos;
	}

	@SuppressWarnings("deprecation")
	@SuppressLint("NewApi")
	public View getView(int position, View convertView, ViewGroup parent) {


			LayoutInflater mInflater = (LayoutInflater)context.getSystemService( Context.LAYOUT_INFLATER_SERVICE); 
			View mview;
			// A new row is inflated only when there is no view to recycle. All four texts are
			// reset below, so a reused row shows only this position's data.
			if(convertView == null)
			{
				View v = new View(context);
				mview = mInflater.inflate(R.layout.custom_onlineexam_list, null);
			}
			
			else
			{
				mview = convertView;
			}
		
		
		TextView tv_examName=(TextView) mview.findViewById(R.id.Exam_name);
		TextView tv_examSchedule=(TextView)mview.findViewById(R.id.Exam_Scheduled);
		TextView tv_examMAxMArks=(TextView)mview.findViewById(R.id.Exam_MaxMarks);
		TextView tv_examStatus=(TextView)mview.findViewById(R.id.examStatus);

		// The schedule string is passed through the parent-package helper before it is shown, not
		// displayed raw.
		String strdate=comcode.getDatein_dd_mmm_yyyy(Examschedule.get(position));
		
		
		tv_examName.setText(ExamName.get(position));
		tv_examSchedule.setText(strdate);
		tv_examMAxMArks.setText(MaxMarks.get(position));
		tv_examStatus.setText(ExamStatus.get(position));

		return mview;

	}
}
