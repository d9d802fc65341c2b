/*
 * Shows a list of assignment maps as rows, one row per list entry, each with a bold short name
 * while the description and text views are hidden. getItem hands back the row's map and getItemId
 * its position.
 */
package com.BelreTix.AllAboutMe;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

public class AssignmentBank_customAdapter extends BaseAdapter {

	LayoutInflater layoutInflater;
	ArrayList<HashMap<String, String>> assignmentDetails = new  ArrayList<HashMap<String, String>>();
	CommonCode commonCode = new CommonCode();
	galleryadapter adapter;    // reference to GalleryAdapter class
	Context context ;
	/**
	 * Keeps the passed list itself rather than a copy, so later changes to it appear after
	 * notifyDataSetChanged.
	 */
	public AssignmentBank_customAdapter(Context context,ArrayList<HashMap<String, String>> assignmentDetails2) {
		this.assignmentDetails=assignmentDetails2;
		this.context=context;
	}

	@Override
	public int getCount() {
		return assignmentDetails.size();

	}

	@Override
	public Object getItem(int position) {
		return assignmentDetails.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final View mview ;
		LayoutInflater mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Recycled rows are reused as they are; each field is set again below so nothing from the
		// old row shows through.
		if (convertView == null) {  // if it's not recycled, inflate a new row

			final View mView = new View(context);
			mview = mInflater.inflate(R.layout.assignment_bank_raw_layout, null);


		} else {
			mview=convertView;
		}
		TextView assignment_bank__raw_Assignment_AssignmentshortName = (TextView) mview.findViewById(R.id.assignment_bank__raw_Assignment_AssignmentshortName);
		TextView assignment_bank__raw_Assignment_Description = (TextView) mview.findViewById(R.id.assignment_bank__raw_Assignment_Description);
		TextView assignment_bank__raw_Assignment_AssignmentText1 = (TextView) mview.findViewById(R.id.assignment_bank__raw_Assignment_AssignmentText1);

		HashMap<String, String> MyMaparr = assignmentDetails.get(position);

		// The short name is wrapped in bold tags and parsed as HTML, so any markup inside the name
		// is rendered too.
		assignment_bank__raw_Assignment_AssignmentshortName.setText(Html.fromHtml("<B>"+MyMaparr.get("AssignmentShortName")+"</B>"));

		assignment_bank__raw_Assignment_Description.setVisibility(View.GONE);
		assignment_bank__raw_Assignment_AssignmentText1.setVisibility(View.GONE);

		// Each row map must contain AssignmentText1, since equals is called on its value and a
		// missing key would give null here.
		if(MyMaparr.get("AssignmentText1").equals(""))
		{
			assignment_bank__raw_Assignment_AssignmentText1.setVisibility(View.GONE);
		}else{
			assignment_bank__raw_Assignment_AssignmentText1.setVisibility(View.GONE);
		}
		return mview;
	}

}
