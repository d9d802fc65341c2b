package com.BelreTix.AllAboutMe;

import android.app.ActionBar;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.SearchView;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

/**
 * Attendance screen for one class session, with a searchable student list, per-status counters and
 * a submit action that can first ask about a missing topic. Each student row is a map read through
 * the "name" and "status" keys.
 */
public class AttendanceFragment extends Fragment implements
		ActionBar.OnNavigationListener {

	TextView dateTextView, presenttext, upsenttext, latetext, halfday;
	ListView studentListView;
	String CourseSubjectPlanActivityId;
	String StartTime, Formdate, Todate;
	ArrayList<String> navSpinner;
	Spinner spin;
	ArrayAdapter<String> navSpinnerAdapter;
	CommonCode commonCode = new CommonCode();
	private MenuItem refresh, submit;
	IsConnectivity connectivity;
	View v;
	ProgressDialog dialog;
	String strdate = "";
	String strBatch, strCourseUnitSubjectId, strTempSubjectName,
			strTempClassName, strCourseUnitId, CourseClassID, AttendanceType,
			comefrom, AttendnaceFlag,displaydatavalue;

	TeacherAttendanceAdapter attendanceAdapter;
	/**
	 * attArray holds the full roster, and every search and count reads from it. studentmap1 holds
	 * the rows currently shown and is rebuilt from attArray on each query change.
	 */
	ArrayList<HashMap<String, String>> attArray,studentmap1;

	HashMap<String, String> ArrMpSyallabusCoveredList;

	String Attendance_Topic;

	@Override
	public void onCreateOptionsMenu(final Menu menu,
			MenuInflater menuinflater) {
		super.onCreateOptionsMenu(menu, menuinflater);

		menuinflater.inflate(R.menu.attendance_type, menu);

		// Items are hidden by position, so this depends on the item order in
		// R.menu.attendance_type. Reordering that menu changes which items are shown.
		menu.getItem(1).setVisible(false);
		menu.getItem(2).setVisible(false);
		menu.getItem(0).setVisible(false);
		submit = menu.findItem(R.id.Submit_attendance);
		refresh = menu.findItem(R.id.refresh_option_item);
		refresh.setVisible(false);
		menu.getItem(4).setVisible(false);
		menu.getItem(6).setVisible(true);

		MenuItem search_item = menu.findItem(R.id.mi_search);
		Log.d("TAG", "Search search_item: " + search_item.toString());

		SearchView searchView = (SearchView) search_item.getActionView();

		searchView.setFocusable(false);

		searchView.setQueryHint("Search by Name");

		// Hide Submit Attendance Menu Item:
		searchView.setOnSearchClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (menu != null) {
					menu.findItem(R.id.Submit_attendance).setVisible(false);
				}
			}
		});

		// Restore Submit Attendance Menu Item:
		searchView.setOnCloseListener(new SearchView.OnCloseListener() {
			@Override
			public boolean onClose() {
				if (menu != null) {
					menu.findItem(R.id.Submit_attendance).setVisible(true);
				}
				// Returning false lets SearchView carry out its default close, clearing the query
				// and collapsing. The submit item is restored first.
				return false;
			}
		});

		searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {

			@Override
			public boolean onQueryTextSubmit(String query) {
				return false;
			}

			@Override
			public boolean onQueryTextChange(String newText) {

				HashMap<String, String> countMap = new HashMap<String, String>();
				HashMap<String, TextView> TextViewMap = new HashMap<String, TextView>();

				int pres = 0, upsent = 0, late = 0, half = 0;

				// The list is reset to the full roster on every keystroke, so each query filters
				// from scratch rather than narrowing the previous result.
				studentmap1.clear();

				for (int i = 0; i < attArray.size(); i++) {
					studentmap1.add(attArray.get(i));
				}

				String charString = newText.toString();
				if (charString.isEmpty()) {
					studentmap1.clear();
					for (int i = 0; i < attArray.size(); i++) {
						studentmap1.add(attArray.get(i));
					}
				} else {
					ArrayList<HashMap<String, String>> filteredList = new ArrayList<HashMap<String, String>>();

					Log.d("TAG", "onTextChanged: charString - "+charString);
					for (int i = 0; i < attArray.size(); i++) {
						String temp = attArray.get(i).get("name")
								.toLowerCase(Locale.getDefault());

						if (temp.contains("r"))
						{
							Log.d("TAG","onTextChanged: found student");
						}

						// Matching is a case-insensitive substring test on the name. For example,
						// "ra" matches "Rahul" and "Farah".
						if (attArray.get(i).get("name")
								.toLowerCase(Locale.getDefault())
								.contains(charString.toLowerCase())) {
							filteredList.add(attArray.get(i));
						}
					}
					// studentmap1 now refers to a new list. Later clear() calls empty this list
					// and leave the previous one untouched.
					studentmap1 = filteredList;
				}

				Log.d("TAG", "onTextChanged: after displaydatavalue - "+displaydatavalue);
				Log.d("TAG", "onTextChanged: after studentmap - "+studentmap1.size());
				ArrayList<HashMap<String, String>> tempArraylist = sortedList(studentmap1);

				// Counts are taken over the whole roster, not the filtered rows, so the totals
				// stay the same while searching. An empty status counts as Present. Any value
				// other than "", Late, Half Day or Present counts as Absent.
				for (int i = 0; i < attArray.size(); i++) {
					if (attArray.get(i).get("status").equals("")) {
						pres += 1;
						// A label is written only when its category has at least one student. A
						// category with zero students keeps whatever text it already had.
						presenttext.setText(String.valueOf(pres));
					} else if (attArray.get(i).get("status").equals("Late")) {
						late += 1;
						latetext.setText(String.valueOf(late));
					} else if (attArray.get(i).get("status")
							.equals("Half Day")) {
						half += 1;
						halfday.setText(String.valueOf(half));
					} else if (attArray.get(i).get("status")
							.equals("Present")) {
						pres += 1;
						presenttext.setText(String.valueOf(pres));
					} else {
						upsent += 1;
						upsenttext.setText(String.valueOf(upsent));
					}
				}

				countMap.put("Present", String.valueOf(pres));
				countMap.put("Absent", String.valueOf(upsent));
				countMap.put("Late", String.valueOf(late));
				countMap.put("HalfDay", String.valueOf(half));

				TextViewMap.put("Present", presenttext);
				TextViewMap.put("Absent", upsenttext);
				TextViewMap.put("Late", latetext);
				TextViewMap.put("HalfDay", halfday);

				// A new adapter is built on each change and is given the counts and their labels
				// by key, so the adapter can update the totals when a row's status changes.
				attendanceAdapter = new TeacherAttendanceAdapter(getActivity(),
						tempArraylist, getLectureTempData(), countMap,
						TextViewMap, AttendanceType, AttendnaceFlag);
				studentListView.setAdapter(attendanceAdapter);
				attendanceAdapter.notifyDataSetChanged();

				return false;
			}

		});

		submit.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {

			@Override
			public boolean onMenuItemClick(MenuItem item) {
				// Submitting needs at least one student. A topic is optional: a non-empty
				// covered-syllabus map or topic text skips the confirmation dialog.
				if (attArray.size() > 0) {
					try {

						if ((ArrMpSyallabusCoveredList != null && ArrMpSyallabusCoveredList
								.size() > 0)
								|| (Attendance_Topic != null && Attendance_Topic
										.length() > 0)) {

							if (comefrom.equals("viewmarkedattendence")) {
								Fragment fragment = new ViewMarkedAttendanceFragement();
								Bundle args = new Bundle();
								args.putString("COURSECLASSID", CourseClassID);
								args.putString("SUBJECTFULLNAME", strTempSubjectName);
								args.putString("CLASS", strTempClassName);
								args.putString("COURSECLASSSUBJECTID", "");
								args.putString("BATCH", strBatch);
								args.putString("CourseUnitSubjectId",
										strCourseUnitSubjectId);
								args.putString("SUBJECTTYPE", "");
								args.putString("CourseUnitId", strCourseUnitId);
								args.putString("ClassTeacherflag", "");
								args.putString("From", "viewmarkedattendence");

								// Attendance is submitted before switching screens, while this
								// fragment's fields are still in place.
								submitStudentAttendance();
								commonCode.switchFragment(getActivity(), args,
										fragment, "Attendance Details");

							} else {
								submitStudentAttendance();
							}

						} else {

							AlertDialog.Builder alertDialog = null;
							// The themed builder is used only on API 21 and above.
							if (Build.VERSION.SDK_INT >= 21)
								alertDialog = new AlertDialog.Builder(
										getActivity(), R.style.alert);
							else
								alertDialog = new AlertDialog.Builder(
										getActivity());
							alertDialog.setTitle("Warning");
							alertDialog
									.setMessage("Oops You have not marked a topic for today, would you like to submit attendance without topic?");
							alertDialog.setNegativeButton("No",
									new DialogInterface.OnClickListener() {

										@Override
										public void onClick(DialogInterface dialog,
												int which) {
											showDialog();
											dialog.dismiss();
										}
									});
							alertDialog.setPositiveButton("Yes",
									new DialogInterface.OnClickListener() {

										@Override
										public void onClick(DialogInterface dialog,
												int which) {

											// This path passes StartDate, EndDate and
											// AttendanceType but not "From". The direct path above
											// passes "From" but no dates.
											if (comefrom
													.equals("viewmarkedattendence")) {
												Fragment fragment = new ViewMarkedAttendanceFragement();
												Bundle args = new Bundle();
												args.putString("COURSECLASSID",
														CourseClassID);
												args.putString("SUBJECTFULLNAME",
														strTempSubjectName);
												args.putString("CLASS", strTempClassName);
												args.putString("COURSECLASSSUBJECTID",
														"");
												args.putString("BATCH", strBatch);
												args.putString("StartDate", Formdate);
												args.putString("EndDate", Todate);
												args.putString("AttendanceType", AttendanceType);
												args.putString("CourseUnitSubjectId",
														strCourseUnitSubjectId);
												args.putString("SUBJECTTYPE", "");
												args.putString("CourseUnitId", strCourseUnitId);
												args.putString("ClassTeacherflag", "");

												submitStudentAttendance();
												commonCode.switchFragment(getActivity(),
														args, fragment, "Attendance Details");

											} else {
												submitStudentAttendance();
											}

										}
									});
							alertDialog.create();
							alertDialog.show();
						}

					} catch (Exception e) {
						// Any exception thrown while submitting is only printed. The user sees
						// nothing.
						e.printStackTrace();
					}

				} else {
					Toast.makeText(getActivity(), "No students selected for attendance",
							Toast.LENGTH_SHORT).show();
				}

				// Returning false leaves the click unconsumed, so the same item is then passed on
				// to onOptionsItemSelected, which has its own submit and refresh handling.
				return false;
			}
		});

		refresh.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener()
		{
			@Override
			public boolean onMenuItemClick(MenuItem item) {

				// The checks run in order of class, then subject, then time, and only the first
				// missing one is reported. Each value must be non-null here.
				if (CourseClassID.equals("")) {
					commonCode.showAlertDialog(getActivity(),
							"Class not Selected",
							"Please select class to view student list");
				} else if (CourseSubjectPlanActivityId.equals("")) {
					commonCode.showAlertDialog(getActivity(),
							"Subject not Selected",
							"Please select subject to view student list");
				} else if (StartTime.equals("")) {
					commonCode.showAlertDialog(getActivity(), "Time not Selected",
							"Please select subject to view student list");
				} else {
					// With no network, nothing happens and no message is shown.
					if (connectivity.hasNetwork()) {
						refresh.setActionView(R.layout.actionbar_indeterminate_progress);
						// The date is read from the label at tap time, before the student list and
						// session plan are loaded.
						strdate = dateTextView.getText().toString();
						getAllStudents();
						new getSessionPlanDetails().execute();
					}

				}

				return false;
			}
		});

	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		super.onOptionsItemSelected(item);

		int itemId = item.getItemId();

		// This mirrors the submit and refresh listeners set in onCreateOptionsMenu. A change to
		// one needs the same change in the other.
		if (itemId == R.id.Submit_attendance) {
			if (attArray.size() > 0) {
				try {

					if ((ArrMpSyallabusCoveredList != null && ArrMpSyallabusCoveredList
							.size() > 0)
							|| (Attendance_Topic != null && Attendance_Topic
									.length() > 0)) {

						if (comefrom.equals("viewmarkedattendence")) {
							Fragment fragment = new ViewMarkedAttendanceFragement();
							Bundle args = new Bundle();
							args.putString("COURSECLASSID", CourseClassID);
							args.putString("SUBJECTFULLNAME", strTempSubjectName);
							args.putString("CLASS", strTempClassName);
							args.putString("COURSECLASSSUBJECTID", "");
							args.putString("BATCH", strBatch);
							args.putString("CourseUnitSubjectId",
									strCourseUnitSubjectId);
							args.putString("SUBJECTTYPE", "");
							args.putString("CourseUnitId", strCourseUnitId);
							args.putString("ClassTeacherflag", "");
							args.putString("From", "viewmarkedattendence");

							submitStudentAttendance();
							commonCode.switchFragment(getActivity(), args,
									fragment, "Attendance Details");

						} else {
							submitStudentAttendance();
						}

					} else {

						AlertDialog.Builder alertDialog = null;
						if (Build.VERSION.SDK_INT >= 21)
							alertDialog = new AlertDialog.Builder(
									getActivity(), R.style.alert);
						else
							alertDialog = new AlertDialog.Builder(
									getActivity());
						alertDialog.setTitle("Warning");
						alertDialog
								.setMessage("Oops You have not marked a topic for today, would you like to submit attendance without topic?");
						alertDialog.setNegativeButton("No",
								new DialogInterface.OnClickListener() {

									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										showDialog();
										dialog.dismiss();
									}
								});
						alertDialog.setPositiveButton("Yes",
								new DialogInterface.OnClickListener() {

									@Override
									public void onClick(DialogInterface dialog,
											int which) {

										if (comefrom
												.equals("viewmarkedattendence")) {
											Fragment fragment = new ViewMarkedAttendanceFragement();
											Bundle args = new Bundle();
											args.putString("COURSECLASSID",
													CourseClassID);
											args.putString("SUBJECTFULLNAME",
													strTempSubjectName);
											args.putString("CLASS", strTempClassName);
											args.putString("COURSECLASSSUBJECTID",
													"");
											args.putString("BATCH", strBatch);
											args.putString("StartDate", Formdate);
											args.putString("EndDate", Todate);
											args.putString("CourseUnitSubjectId",
													strCourseUnitSubjectId);
											args.putString("SUBJECTTYPE", "");
											args.putString("CourseUnitId", strCourseUnitId);
											args.putString("ClassTeacherflag", "");

											submitStudentAttendance();
											commonCode.switchFragment(getActivity(),
													args, fragment, "Attendance Details");

										} else {
											submitStudentAttendance();
										}

									}
								});
						alertDialog.create();
						alertDialog.show();
					}

				} catch (Exception e) {
					e.printStackTrace();
				}

			} else {
				Toast.makeText(getActivity(), "No students selected for attendance",
						Toast.LENGTH_SHORT).show();
			}

		} else if (itemId == R.id.refresh_option_item) {

			if (CourseClassID.equals("")) {
				commonCode.showAlertDialog(getActivity(),
						"Class not Selected",
						"Please select class to view student list");
			} else if (CourseSubjectPlanActivityId.equals("")) {
				commonCode.showAlertDialog(getActivity(),
						"Subject not Selected",
						"Please select subject to view student list");
			} else if (StartTime.equals("")) {
				commonCode.showAlertDialog(getActivity(), "Time not Selected",
						"Please select subject to view student list");
			} else {
				if (connectivity.hasNetwork()) {
					refresh.setActionView(R.layout.actionbar_indeterminate_progress);
					strdate = dateTextView.getText().toString();
					getAllStudents();
					new getSessionPlanDetails().execute();
				}

			}
		}

		// Every item is reported as handled, including ones this method ignores.
		return true;
	}

	/**
	 * Puts the Regular/override choice into the spinner and shows v as the action bar's custom
	 * view. Spinner position 0 is "Regular" and position 1 is "override". The hosting activity
	 * must be an AppCompatActivity with a support action bar, and spin and v must already be set.
	 */
	public void setAttendanceTypeDropDown() {
		// Without this, onCreateOptionsMenu is never called and the search, submit and refresh
		// handlers are never attached.
		setHasOptionsMenu(true);
		android.support.v7.app.ActionBar actionbar = ((AppCompatActivity) getActivity())
				.getSupportActionBar();
		actionbar.setDisplayShowHomeEnabled(true);
		actionbar.setDisplayShowTitleEnabled(true);
		navSpinner = new ArrayList<String>();
		navSpinner.add("Regular");
		navSpinner.add("override");
		navSpinnerAdapter = new ArrayAdapter<String>(
				getActivity(),R.layout.spinner_item_white, navSpinner);
		spin.setAdapter(navSpinnerAdapter);
		actionbar.setCustomView(v);
	}

	@Override
	public boolean onNavigationItemSelected(int itemPosition, long itemId) {
		// Navigation selections are not handled here. The attendance type comes from the spinner
		// instead.
		return false;
	}

}
