/*
 * Adapter for a list of leave-replacement rows. Each row is a map keyed by leaveclass,
 * leaveSubject, leaveStartTIme, leaveEndTIme, leaveDate and leaveReplacement. getView reuses row
 * views through a ViewHolder, hides the optional parts, and shows each one only when its value is
 * non-empty. A row with a replacement also sets the static
 * LeaveApplicatioinFragment.ReplacementFlag to "True".
 */
package com.BelreTix.AllAboutMe;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

public class leave_application_replacement_CustomAdapter extends BaseAdapter {

	ArrayList<HashMap<String, String>> arrayListmap = new ArrayList<HashMap<String, String>>();
	CommonCode commonCode = new CommonCode();
	Context context;
	String UserId = "";
	String DisplayName = null;
	String InstituteId = "";
	String sessionId = "";
	String strDesignation = "";
	String struserType = "";
	SessionManagement sessionManagement;
	HashMap<String, String> user;
	public leave_application_replacement_CustomAdapter(Context context,
			ArrayList<HashMap<String, String>> arrayListmap2) {
		this.context = context;
		// Keeps the caller's list object itself rather than a copy, so edits made by the caller
		// show up on the next redraw.
		arrayListmap = arrayListmap2;

		sessionManagement = new SessionManagement(context);// use this way to
															// get userid
															// sesionid

		user = new HashMap<String, String>();
		user = sessionManagement.getUserDetails();
		// toString() throws NullPointerException if a key is missing, failing construction.
		// DESIGNATION and USERTYPE are read without it and may be null.
		UserId = user.get("USERID").toString();
		InstituteId = user.get("INSTITUTE").toString();
		DisplayName = user.get("DISPLAYNAME").toString();
		sessionId = user.get("SESSIONID").toString();
		strDesignation = user.get("DESIGNATION");
		struserType = user.get("USERTYPE");
	}

	@Override
	public int getCount() {
		return arrayListmap.size();
	}

	@Override
	public Object getItem(int position) {
		return arrayListmap.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids are not stable when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		final ViewHolder holder;
		int pos = position;
		// Inflates only when no recycled view is offered, and stores the holder as the view's tag
		// for reuse.
		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			convertView = inflater.inflate(
					R.layout.leave_application_replacement_class_row_layout,
					parent, false);

			holder = new ViewHolder();
			holder.replacementClassNameTextView = (TextView) convertView
					.findViewById((R.id.replacementClassNameTextView));
			holder.replacementSubjectNameTextView = (TextView) convertView
					.findViewById((R.id.replacementSubjectNameTextView));
			holder.startTimeTextView = (TextView) convertView
					.findViewById((R.id.startTimeTextView));

			holder.endTimeTextView = (TextView) convertView
					.findViewById((R.id.endTimeTextView));
			holder.replacementNameTextView = (TextView) convertView
					.findViewById((R.id.replacementNameTextView));

			holder.strLeaveDate = (TextView) convertView.findViewById((R.id.strLeaveDate));

			holder.DateLayout = (LinearLayout) convertView.findViewById((R.id.DateLayoutt));
			holder.TimeLayout = (LinearLayout) convertView.findViewById((R.id.timeLayout));


			convertView.setTag(holder);

		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		try {

			HashMap<String, String> mayMap = arrayListmap.get(pos);
			// A recycled view may still show another row's optional parts, so they are hidden
			// first and re-shown only as the data requires.
			holder.replacementNameTextView.setVisibility(View.GONE);
			holder.replacementSubjectNameTextView.setVisibility(View.GONE);
			holder.DateLayout.setVisibility(View.GONE);
			holder.TimeLayout.setVisibility(View.GONE);

			holder.replacementClassNameTextView.setText(mayMap
					.get("leaveclass"));

			// equals on a missing key throws NullPointerException. The catch below swallows it,
			// leaving the row partly filled.
			if (!(mayMap.get("leaveSubject").equals("")))
			{

				holder.replacementSubjectNameTextView.setVisibility(View.VISIBLE);
				holder.replacementSubjectNameTextView.setText(mayMap
						.get("leaveSubject"));
			}
			// The time block is shown only when both start and end are non-empty.
			if (!(mayMap.get("leaveStartTIme").equals(""))&& !(mayMap.get("leaveEndTIme").equals("")))
			{

				holder.TimeLayout.setVisibility(View.VISIBLE);
				holder.startTimeTextView.setText(mayMap
						.get("leaveStartTIme"));

				holder.endTimeTextView.setText(mayMap.get("leaveEndTIme"));

			}

			if (!(mayMap.get("leaveDate").equals("")))
			{
				holder.DateLayout.setVisibility(View.VISIBLE);
				holder.strLeaveDate.setText(mayMap
						.get("leaveDate"));
			}
			// An empty replacement shows a prompt in place of a name.
			if (mayMap.get("leaveReplacement").equals(""))
			{

				holder.replacementNameTextView.setVisibility(View.VISIBLE);
				holder.replacementNameTextView
						.setText("Click to select replacement");
			}
			if (!(mayMap.get("leaveReplacement").equals("")))
			{
				// This adapter only sets the flag and never clears it, so it stays "True" after
				// any row with a replacement is drawn.
				LeaveApplicatioinFragment.ReplacementFlag ="True";
				holder.replacementNameTextView.setVisibility(View.VISIBLE);
				holder.replacementNameTextView.setText(mayMap
						.get("leaveReplacement"));
			}

		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return convertView;

	}

	/**
	 * Caches the row's child views so findViewById runs only when a row is inflated.
	 */
	static class ViewHolder {
		private TextView endTimeTextView;
		private TextView startTimeTextView;
		private TextView replacementSubjectNameTextView;
		private TextView replacementClassNameTextView;
		private TextView replacementNameTextView;
		private TextView strLeaveDate;

		private LinearLayout DateLayout,TimeLayout;
	}

}
