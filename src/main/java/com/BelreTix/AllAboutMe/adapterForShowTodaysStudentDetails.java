/*
 * Binds one list row per entry in a list of string maps, each describing one subject's day for a
 * student: teacher photo and name, subject, attendance, assignments issued, due soon and overdue,
 * covered topics and activity media. getView inflates a fresh row and fills it from the map at its
 * position, turning the "null" text into empty states and parsing the JSON-encoded values into
 * extra child views. Tapping an assignment goes through MainActivity.FragmentNavigationOnNextPage
 * to ViewMyAssignment_fragment with the student id and assignment id. Tapping activity media
 * starts an ACTION_VIEW intent for a file under the external-storage Verifer/TodaysSummary
 * folders. Several views passed to the constructor live outside the list and are changed while
 * rows are bound.
 */
package com.BelreTix.AllAboutMe;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.File;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Row adapter; most fields are reassigned on each getView call, so they only hold the row bound
 * most recently.
 */
public class adapterForShowTodaysStudentDetails extends BaseAdapter {
	/**
	 * These refer to the child views of the row most recently inflated by getView; earlier rows
	 * keep their own views, but these fields no longer point at them.
	 */
	TextView  Assessment, Message,
			Subject, TeacherName,
			TodaysAttendance, TodaysAverageAttendance,
			TodaysAttendanceIcon, AssignmentsDueTommorrow, OverDueAssignments, TodaysAssignment, TodaysAssignmentCount;
	String assignmentJson;
	String selectedDate;
	Context mContext;
	URLLinks link = new URLLinks();
	TextView ActivityAudioTextView;
	TextView show;
	ImageView ProfileImage, ActivityImg;
	/**
	 * Local audio path of the last .amr activity file seen while binding; nothing in the adapter
	 * reads it back.
	 */
	String AudioPath = "";
	ImageView TeacherPhoto = null;
	URLLinks url = new URLLinks();
	/**
	 * Always holds at most one entry under the key "Assignment", which is overwritten for each
	 * assignment view, so a get right after a put returns the view just created.
	 */
	HashMap<String, TextView> autoTextView = new HashMap<String, TextView>();
	/**
	 * Bare file name of the first activity file, taken after the last "/" of the first
	 * comma-separated entry; used both for the download path and for the local file path.
	 */
	String fistfilename;
	CommonCode common = new CommonCode();
	String USERID = "";
	/**
	 * Assignment clicks call FragmentNavigationOnNextPage on this instance, not on the hosting
	 * context.
	 */
	MainActivity mainActivity = new MainActivity();
	Date date;
	File file;
	FragmentManager fragmentManager;
	SimpleDateFormat simpleDateFormat;
	TextView fragmentAttendanceTextView,fragmentAttendanceTextViewIcon;
	TextView tillDayAtteTitle;
	/**
	 * Each map is one row; every value is a string, with JSON text for the assignment, topic and
	 * activity keys and the literal text "null" when a section is empty.
	 */
	ArrayList<HashMap<String, String>> alist = new ArrayList<HashMap<String, String>>();
	/**
	 * Container for activity images of the current row, refilled when each row binds.
	 */
	LinearLayout ViewActivityImage;

	/**
	 * The three TextViews belong to the enclosing screen rather than to a row; getView hides the
	 * first two and retitles the third depending on the row data.
	 */
	public adapterForShowTodaysStudentDetails(Context activity,
			ArrayList<HashMap<String, String>> alist, String studentId,
			FragmentManager fragmentManager, TextView todaysAttn,
			TextView todaysAttnIcon, TextView tillDayAtteTitle) {
		super();
		mContext = activity;
		this.fragmentManager = fragmentManager;
		this.alist = alist;
		this.fragmentAttendanceTextView = todaysAttn;
		this.fragmentAttendanceTextViewIcon = todaysAttnIcon;
		this.tillDayAtteTitle = tillDayAtteTitle;
		this.USERID = studentId;
	}

	@Override
	public int getCount() {
		// The row count equals the number of maps, so one row is bound per subject entry.
		return alist.size();// returns total of items in the list
	}

	@Override
	public Object getItem(int position) {
		return alist.get(position);// returns list item at the specified
									// position
	}

	@Override
	public long getItemId(int position) {
		// Positions serve as ids because the maps carry no numeric key.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// convertView is never reused: each call inflates a new layout, so the views added
		// dynamically below always start from an empty row.
		LayoutInflater mInflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflate the layout into a view
		View mView = mInflater
				.inflate(
						R.layout.activity_adapter_for_show_todays_student_details,
						null);
		
		ProfileImage = (ImageView) mView
				.findViewById(R.id.ProfileImage);
		TeacherName = (TextView) mView
				.findViewById(R.id.textViewForTeacherName);
		Subject = (TextView) mView
				.findViewById(R.id.textViewForSubject);
		
		TodaysAttendance = (TextView) mView
				.findViewById(R.id.textViewForTodyasStudentAttendanceDetails);
		TodaysAttendanceIcon = (TextView) mView
				.findViewById(R.id.textViewForStudentTodyasAttendanceDetailsIcon);
		TodaysAverageAttendance = (TextView) mView
				.findViewById(R.id.ViewStudentTodyasAverageeAttendanceDetailsCount);
		
		 TodaysAssignment = (TextView) mView
				.findViewById(R.id.textViewForStudentTodaysAssignmentDetails);
		
		TodaysAssignmentCount = (TextView) mView
				.findViewById(R.id.textViewForStudentTodaysAssignmentDetailsCount);
		AssignmentsDueTommorrow = (TextView) mView
				.findViewById(R.id.textViewForStudentDueTomorrowAssignmentDetailsCount);
		OverDueAssignments = (TextView) mView
				.findViewById(R.id.textViewForStudentOverDueAssignmentDetailsCount);
		
		TextView TodaysCoveredTopic = (TextView) mView
				.findViewById(R.id.textViewForStudentTodyasCoverTopicsDetails);
		TextView TodaysActivity = (TextView) mView
				.findViewById(R.id.textViewForStudentTodaysActivityDetails);
		
		LinearLayout ViewSubjectAttendance = (LinearLayout) mView
				.findViewById(R.id.ViewTodaysStudentSubjectAttendanceLayout);
		LinearLayout ViewTodaysActivity = (LinearLayout) mView
				.findViewById(R.id.ViewStudentTodyasActivityLayout);
		LinearLayout ViewActivityName = (LinearLayout) mView
				.findViewById(R.id.activitytextlayot);
		ViewActivityImage = (LinearLayout) mView
				.findViewById(R.id.imageview);
		LinearLayout ViewTodaysCoveredTopic = (LinearLayout) mView
				.findViewById(R.id.ViewStudentTodaysCoverTopicsLayout);
		LinearLayout ViewTodaysAssignment = (LinearLayout) mView
				.findViewById(R.id.ViewStuentTodaysAssignmentLayout);
		LinearLayout ViewAssignmentDueNextTwoDays = (LinearLayout) mView
				.findViewById(R.id.ViewStuentTomorrowDueAssignmentLayout);
		LinearLayout ViewOverDuerAssignment = (LinearLayout) mView
				.findViewById(R.id.ViewStudentOverDueAssignmentLayout);
		// Any exception inside this block is only logged. Sections after the failing step stay as
		// inflated. An absent map key makes get return null, and the following equals call throws
		// NullPointerException.
		try {
			
			// Display Teachers Photo
			
			String artifacturl = alist.get(position)
					.get("TeachersURL");
			// The URL may hold several "~"-separated entries; only the last one is used, and only
			// its final path segment, as the file name under Verifer/TodaysSummary/Photo. Example:
			// "x~dir/t.jpg" gives "t.jpg".
			if (artifacturl != null && artifacturl.length() > 1) {
				for (int i = 0; i < alist.size(); i++) {
					String separated1[] = artifacturl.split("~");
					if (separated1.length > 0) {
						final String temppath[] = separated1[separated1.length - 1]
								.split("/");
						final String temp1 = Environment
								.getExternalStorageDirectory() + "/Verifer/TodaysSummary/Photo/"
								+ temppath[temppath.length - 1];
						// The placeholder is shown first, so the noimage drawable stays visible if
						// the thumbnail call cannot load the local file.
						int imgblank = R.drawable.noimage;
						ProfileImage
								.setImageResource(imgblank);
						common.setimagethumbnilfromurl(ProfileImage,
								temp1);

					}

				}
			}
			
			
			// Display Teachers Name
			TeacherName.setText(alist
					.get(position).get("TeachersName"));
			
			
			// Display Subject Name
			Subject.setText(alist
					.get(position).get("CourseClassSubjectName"));
			
			
	// Display Todays attendence report
			
			if (alist.get(position)
					.get("ShowSubAttn")
					.equals("1")) {
				// When the row carries its own subject attendance, the screen-level attendance
				// text and icon passed to the constructor are hidden; they are shared by all rows
				// and stay hidden for the rest of the list.
				ViewSubjectAttendance
						.setVisibility(View.VISIBLE);
				fragmentAttendanceTextViewIcon.setVisibility(View.GONE);
				fragmentAttendanceTextView.setVisibility(View.GONE);

				// Display the Details of Today's
				// Attendence
				if (alist.get(position)
						.get("TodAttn")
						.equals("Attendance Not Marked")) {
					// With no mark there is nothing to picture, so the icon view is hidden and
					// only the text remains.
					TodaysAttendance
							.setText("  Attendance Not Marked Today");
					TodaysAttendanceIcon.setVisibility(View.GONE);
				} else {
					Resources res =mContext.getResources();
					// Only the exact strings "Present" and "Partially Present" get their own
					// drawables; any other value, including unexpected text, falls through to the
					// absent icon.
					if (alist
							.get(position)
							.get("TodAttn")
							.equals("Present")) {
						Drawable present = res
								.getDrawable(R.drawable.present7);
						// setCompoundDrawables draws a drawable only within its bounds, so each
						// icon is forced to a 50 by 50 pixel box before it is attached.
						present.setBounds(0, 0, 50, 50); // set
																// the
																// image
																// size
						TodaysAttendanceIcon
								.setCompoundDrawables(
										present,
										null,
										null,
										null);

					} else if (alist
							.get(position)
							.get("TodAttn")
							.equals("Partially Present")) {
						Drawable present = res
								.getDrawable(R.drawable.partially7);
						present.setBounds(0, 0, 50, 50); // set
																// the
																// image
																// size
						TodaysAttendanceIcon
								.setCompoundDrawables(
										present,
										null,
										null,
										null);

					} else {
						Drawable present = res
								.getDrawable(R.drawable.absent7);
						present.setBounds(0, 0, 50, 50); // set
																// the
																// image
																// size
						TodaysAttendanceIcon
								.setCompoundDrawables(
										present,
										null,
										null,
										null);
					}

				}

				// To display average Attendance
				if (alist.get(position)
						.get("TillDayAttn")
						.equals("null")) {
					// A missing average shows "0%" in the same color used for the lowest band.
					TodaysAverageAttendance
							.setTextColor(Color
									.parseColor("#D62727"));
					TodaysAverageAttendance.setText("0%");
				} else {
					// parseDouble throws NumberFormatException on non-numeric text, which the
					// outer catch only logs.
					double roundf = Double.parseDouble(alist
							.get(position)
							.get("TillDayAttn"));
					// "##0.0" always keeps one decimal and at least one integer digit. Example:
					// 82.46 prints "82.5" and 0.4 prints "0.4".
					DecimalFormat f = new DecimalFormat(
							"##0.0");
					tillDayAtteTitle
							.setText("Average Attendence ");

					// Bands: up to 75 inclusive uses the first color, above 75 up to 85 the
					// second, above 85 the third. Examples: 75 gives the first color, 80.2 the
					// second, 85.0 still the second, 85.1 the third; 75 never reaches the second
					// test.
					if (roundf <= 75) {
						TodaysAverageAttendance
								.setTextColor(Color
										.parseColor("#D62727"));
						TodaysAverageAttendance.setText(f
								.format(roundf) + "%");
					} else if (roundf >= 75
							&& roundf <= 85) {
						TodaysAverageAttendance
								.setTextColor(Color
										.parseColor("#F1DD28"));
						TodaysAverageAttendance.setText(f
								.format(roundf) + "%");

					} else {
						TodaysAverageAttendance
								.setTextColor(Color
										.parseColor("#308708"));
						TodaysAverageAttendance.setText(f
								.format(roundf) + "%");

					}

				}

			}

			
		
			
			// Display Today's Assignment
			
			// Display Assignment Issued
			
			if (!alist.get(position)
					.get("AssnIssuedToday")
					.equals("null")) {
				// The value is a JSON array of objects; each object needs AssgnTitle, AssgnDueDate
				// and AssgnId, or getString throws and the outer catch ends binding of the row.
				String assignmentJson = alist.get(position).get(
						"AssnIssuedToday");
				JSONArray assignments = new JSONArray(
						assignmentJson);

				for (int i = 0; i < assignments.length(); i++) {
					JSONObject jObjectlocal = assignments
							.getJSONObject(i);
					final String TodaysAssignmentTitle = jObjectlocal
							.getString("AssgnTitle");
					final String TodaysAssignmentDate = jObjectlocal
							.getString("AssgnDueDate");
					final String AssignmentID = jObjectlocal
							.getString("AssgnId");

					// Splitting on spaces keeps the date part in arr[0] when the value has a time
					// after it; formateDateFromstringsetDate then converts that part from
					// MM/dd/yyyy to dd/MM/yyyy. If arr stays empty, arr[0] throws and the outer
					// catch ends binding of the row.
					String[] arr = new String[0];
					try {

						if (!(TodaysAssignmentDate
								.equals((java.lang.Object) null))) {
							arr = TodaysAssignmentDate
									.split(" ");
						}

					} catch (Exception e1) {
						e1.printStackTrace();
					}

					

					// To convert date to required format
					final String DueDate = common.formateDateFromstringsetDate(
									"MM/dd/yyyy",
									"dd/MM/yyyy",
									arr[0]);

					TextView TodaysAssignmentView = new TextView(
							mContext);
					// Left padding of 110 pixels indents the entry under the section header;
					// entries are numbered from 1, for example "1) title" followed by the due date
					// on the next line.
					TodaysAssignmentView.setPadding(110, 10, 0,
							15);
					TodaysAssignmentView
							.setTextColor(Color
									.parseColor("#1282DE"));
					TodaysAssignmentView.setTag(AssignmentID);
					
					// The id is stored as the view tag, so the click handler reads it back from
					// the view instead of capturing the loop variable.
					autoTextView.put("Assignment",
							TodaysAssignmentView);
					TodaysAssignmentView
							.setText((i + 1)
									+ ") "
									+ TodaysAssignmentTitle
									+ "\n     Due Date - "
									+ DueDate);
					TodaysAssignmentView.setTypeface(
							Typeface
									.create(
											"sans-serif-condensed",
											Typeface.NORMAL));

					ViewTodaysAssignment
							.addView(TodaysAssignmentView);
					// mapid is the view put into the map just above, so each listener is tied to
					// its own assignment's tag.
					final TextView mapid = autoTextView
							.get("Assignment");
					
					mapid.setOnClickListener(new View.OnClickListener() {
						public void onClick(View v) {
							String id = mapid.getTag()
									.toString();
							try {
								// The bundle carries the student id from the constructor, the
								// tapped assignment id and a "TodaysAssignment" marker under the
								// key of the same name.
								Bundle bundle = new Bundle();
								bundle.putString("userID", USERID);
								bundle.putString(
										"AssignmentId",
										id);
								bundle.putString(
										"TodaysAssignment",
										"TodaysAssignment");
								// A new fragment instance is created on every tap, so no state is
								// carried over between taps.
								Fragment todaysAssignmentFragrment = new ViewMyAssignment_fragment();
								mainActivity
										.FragmentNavigationOnNextPage(
												todaysAssignmentFragrment,
												"TodyasAssignment",
												bundle);
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					});

				}
				
				// The count comes from the array length, not from how many views were added; an
				// exception partway through the loop skips this line.
				TodaysAssignmentCount.setText(String
						.valueOf(assignments.length()));
			} else {
				// The "null" text means no assignments were issued today, so the count shows zero
				// and no child views are added.
				TodaysAssignmentCount.setText("0");
			}

			
			
			// Display Assignment About to Due
			if (!alist
					.get(position)
					.get("AssnDueNxtTwoDays")
					.equals("null")) {
				// Same parsing and view building as the issued-today section, filled into the
				// due-soon container under the key AssnDueNxtTwoDays.
				String assignmentJson = alist.get(position).get(
						"AssnDueNxtTwoDays");
				JSONArray assignments = new JSONArray(
						assignmentJson);

				
				for (int i = 0; i < assignments.length(); i++) {
					JSONObject jObjectlocal = assignments
							.getJSONObject(i);
					final String AssignemtnDueNextTwoDaysTitle = jObjectlocal
							.getString("AssgnTitle");
					final String AssignemtnDueNextTwoDaysDate = jObjectlocal
							.getString("AssgnDueDate");
					final String AssignmentID = jObjectlocal
							.getString("AssgnId");

					String[] arr = new String[0];
					try {

						if (!(AssignemtnDueNextTwoDaysDate
								.equals((java.lang.Object) null))) {
							arr = AssignemtnDueNextTwoDaysDate
									.split(" ");
						}

					} catch (Exception e1) {
						e1.printStackTrace();
					}

					

					// Same conversion as above: arr[0] must hold the MM/dd/yyyy part or the outer
					// catch ends binding of the row.
					final String DueDate = common.formateDateFromstringsetDate(
									"MM/dd/yyyy",
									"dd/MM/yyyy",
									arr[0]);

					TextView AssignmentDueNextTwoDays = new TextView(
							mContext);
					AssignmentDueNextTwoDays.setPadding(110,
							10, 0, 15);
					AssignmentDueNextTwoDays
							.setTextColor(Color
									.parseColor("#1282DE"));
					AssignmentDueNextTwoDays
							.setTag(AssignmentID);
					// This put overwrites the previous assignment view under the shared key; the
					// get that follows returns this view.
					autoTextView.put("Assignment",
							AssignmentDueNextTwoDays);
					AssignmentDueNextTwoDays
							.setText((i + 1)
									+ ") "
									+ AssignemtnDueNextTwoDaysTitle
									+ "\n     Due Date - "
									+ DueDate);
					AssignmentDueNextTwoDays
							.setTypeface(
									Typeface
											.create(
													"sans-serif-condensed",
													Typeface.NORMAL));
					ViewAssignmentDueNextTwoDays
							.addView(AssignmentDueNextTwoDays);
					final TextView mapid = autoTextView
							.get("Assignment");
			
					// The navigation tag passed here is "TodaysAssignment", while the issued-today
					// handler passes "TodyasAssignment"; both open the same fragment type with the
					// same bundle keys.
					mapid.setOnClickListener(new View.OnClickListener() {
						public void onClick(View v) {
							String id = mapid.getTag()
									.toString();
							try {
								Bundle bundle = new Bundle();
								bundle.putString("userID", USERID);
								bundle.putString(
										"AssignmentId",
										id);
								bundle.putString(
										"TodaysAssignment",
										"TodaysAssignment");
								Fragment todaysAssignmentFragrment = new ViewMyAssignment_fragment();
								mainActivity
										.FragmentNavigationOnNextPage(
												todaysAssignmentFragrment,
												"TodaysAssignment",
												bundle);
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					});
				}
				// The due-soon count is written to the field named for tomorrow, so the layout's
				// count view shows the number of entries in AssnDueNxtTwoDays.
				AssignmentsDueTommorrow.setText(String
						.valueOf(assignments.length()));
			} else {

				AssignmentsDueTommorrow.setText("0");
			}

			// Display assignment passed due
			if (!alist.get(position)
					.get("AssnOverDue")
					.equals("null")) {
				// Overdue entries follow the same path as the two sections above; they differ only
				// in their text color and target container.
				String assignmentJson = alist.get(position).get(
						"AssnOverDue");
				JSONArray assignments = new JSONArray(
						assignmentJson);

				for (int i = 0; i < assignments.length(); i++) {
					JSONObject jObjectlocal = assignments
							.getJSONObject(i);
					final String OverDueAssignTitle = jObjectlocal
							.getString("AssgnTitle");
					final String OverDueAssignDate = jObjectlocal
							.getString("AssgnDueDate");
					final String AssignmentID = jObjectlocal
							.getString("AssgnId");

					String[] arr = new String[0];
					try {

						if (!(OverDueAssignDate
								.equals((java.lang.Object) null))) {
							arr = OverDueAssignDate
									.split(" ");
						}

					} catch (Exception e1) {
						e1.printStackTrace();
					}

					

					// The overdue due date goes through the same MM/dd/yyyy to dd/MM/yyyy
					// conversion on arr[0].
					final String DueDate = common.formateDateFromstringsetDate(
									"MM/dd/yyyy",
									"dd/MM/yyyy",
									arr[0]);

					TextView AssignmentOverDueTitle = new TextView(
							mContext);
					AssignmentOverDueTitle.setPadding(110, 10,
							0, 15);
					// A different text color sets overdue entries apart from the issued and
					// due-soon lists.
					AssignmentOverDueTitle
							.setTextColor(Color
									.parseColor("#C94444"));
					AssignmentOverDueTitle.setTag(AssignmentID);
					autoTextView.put("Assignment",
							AssignmentOverDueTitle);
					AssignmentOverDueTitle
							.setText((i + 1)
									+ ") "
									+ OverDueAssignTitle
									+ "\n     Due Date - "
									+ DueDate);
					AssignmentOverDueTitle
							.setTypeface(
									Typeface
											.create(
													"sans-serif-condensed",
													Typeface.NORMAL));
					ViewOverDuerAssignment
							.addView(AssignmentOverDueTitle);
					final TextView mapid = autoTextView
							.get("Assignment");
					mapid.setOnClickListener(new View.OnClickListener() {
						public void onClick(View v) {
							String id = mapid.getTag()
									.toString();
							try {
								Bundle bundle = new Bundle();
								bundle.putString("userID", USERID);
								bundle.putString(
										"AssignmentId",
										id);
								bundle.putString(
										"TodaysAssignment",
										"TodaysAssignment");
								Fragment todaysAssignmentFragrment = new ViewMyAssignment_fragment();
								mainActivity
										.FragmentNavigationOnNextPage(
												todaysAssignmentFragrment,
												"TodaysAssignment",
												bundle);
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					});
				}
				// As above, the count reflects the whole JSON array.
				OverDueAssignments.setText(String
						.valueOf(assignments.length()));
			} else {

				OverDueAssignments.setText("0");
			}

			
			
			
			
			
		
			
			
			// Display Today's Cover Topics
			
			if (!alist.get(position)
					.get("TopicsCoveredToday")
					.equals("null")) {
				// The header text is set before parsing, so it shows even if the JSON below fails
				// to parse.
				TodaysCoveredTopic
						.setText("  Today's Covered Topic");
				String s = alist.get(position).get(
						"TopicsCoveredToday");
				// Only the first array element is used as the topic text; any further elements are
				// ignored. An empty array makes getString(0) throw, which the outer catch logs.
				JSONArray CoverdTopic = new JSONArray(
						alist.get(position).get(
								"TopicsCoveredToday"));
				final String CoverdTopicToday = CoverdTopic
						.getString(0);
				// " : " is what an empty topic entry looks like, so that case hides the topic
				// container instead of showing a blank line.
				if (CoverdTopicToday.equals(" : ")) {
					ViewTodaysCoveredTopic
							.setVisibility(View.GONE);
				} else {
					ViewTodaysCoveredTopic
							.setVisibility(View.VISIBLE);

					TodaysCoveredTopic
							.setOnClickListener(new View.OnClickListener() {
								// countView belongs to this one listener, so the first tap adds
								// the topic text once and later taps do nothing; each new binding
								// of the row creates a new listener starting at 0.
								int countView = 0;

								@Override
								public void onClick(View v) {
									// This test cannot pass here because the outer branch already
									// excluded " : ", so the tap always takes the else path.
									if (CoverdTopicToday
											.equals(" : ")) {
										TodaysCoveredTopic
												.setText("  No Topic Covered Today");

									} else {
										LinearLayout.LayoutParams layoutParamsTodaysCoveredTopic = new LinearLayout.LayoutParams(
												LinearLayout.LayoutParams.WRAP_CONTENT,
												LinearLayout.LayoutParams.WRAP_CONTENT);

										TextView show = new TextView(
												mContext);

										show.setPadding(90, 0,
												0, 0);
										show.setTextColor(Color
												.parseColor("#2E64FE"));
										if (countView == 0) {
											try {

												show.setText(CoverdTopicToday);
												show.setLayoutParams(layoutParamsTodaysCoveredTopic);
												ViewTodaysCoveredTopic
														.addView(show);

												countView++;

											} catch (Exception e) {
												e.printStackTrace();
											}
										}
									}

								}
							});

				}

			} else {

				// With "null" the header becomes the empty-state text and the container keeps
				// whatever the layout defines.
				TodaysCoveredTopic
						.setText("  No Topic Covered Today");

			}

		
			// Display Today's Activity
			

			if (!alist.get(position)
					.get("ActivityToday")
					.equals("null")) {
				TodaysActivity.setText("  Today's Activity");
				// The activity value is one JSON object with ActivityFiles (comma-separated paths,
				// possibly empty) and ActivityText.
				JSONObject ActivityObject = new JSONObject(
						alist.get(position).get(
								"ActivityToday"));
				String Activityfiles = ActivityObject
						.getString("ActivityFiles");
				// Splitting an empty string yields one empty element, so arr has at least one
				// entry even with no files.
				String ss[] = Activityfiles.split(",");

				try {
					String[] arr = ss;
					String ActivityText1 = ActivityObject
							.getString("ActivityText");
					// An activity counts as empty only when both files and text are empty; then
					// the whole activity container is hidden.
					if (Activityfiles.equals("")
							&& ActivityText1.equals("")) {
						ViewTodaysActivity
								.setVisibility(View.GONE);
						TodaysActivity
								.setText("  No Activity For Today");

					} else {
						ViewTodaysActivity
								.setVisibility(View.VISIBLE);
						if (!Activityfiles.equals("")) {

							// The first path is split into a directory and a file name. Example:
							// "dir/sub/a.jpg" gives fistfilename "a.jpg" and filePath "dir/sub/".
							String Path = arr[0];
							File f = new File(Path);
							
							fistfilename = new String(
									f.getAbsolutePath()
											.substring(
													f.getAbsolutePath()
															.lastIndexOf(
																	"/") + 1));
							// replace removes every occurrence of the file name, so a directory
							// segment containing the same text would be changed too.
							String filePath = Path.replace(
									fistfilename, "");
							

							// Each file is requested through downloadMediaFile with the site
							// prefix stripped; later entries are appended to the first entry's
							// directory. Example: "dir/a.jpg,b.amr" requests "dir/a.jpg" then
							// "dir/b.amr".
							for (int i = 0; i < arr.length; i++) {
								if (i == 0) {
									String s = filePath
											.replace(
													"http://www.schoolportal.example/app",
													"");
									String s1 = s
											+ fistfilename;
									
									
									// execute starts each request without waiting for it, so the
									// thumbnail calls below can run before the files exist
									// locally.
									new downloadMediaFile(
											"TodaysSummary",
											"", mContext)
											.execute(s1);

								} else {
									String s = filePath
											.replace(
													"http://www.schoolportal.example/app",
													"");
									String s1 = s + arr[i];
									
									new downloadMediaFile(
											"TodaysSummary",
											"", mContext)
											.execute(s1);
								}
							}

							if (Activityfiles != "")
							{
								// A single-character ActivityFiles value skips the activity text
								// and media views, although the downloads above have already been
								// started.
								if (Activityfiles.length() > 1) {

									String ActivityText = ActivityObject
											.getString("ActivityText");

									LinearLayout.LayoutParams layoutParamsTodaysAvtivity = new LinearLayout.LayoutParams(
											LinearLayout.LayoutParams.WRAP_CONTENT,
											LinearLayout.LayoutParams.WRAP_CONTENT);
									// The show field is replaced here; the topic listener declares
									// its own local show, so the two don't interfere.
									show = new TextView(
											mContext);
									show.setPadding(90, 0, 0,
											10);
									show.setTextColor(Color
											.parseColor("#2E64FE"));
									show.setTextSize(15);

									show.setText("- "
											+ ActivityText);
									show.setLayoutParams(layoutParamsTodaysAvtivity);
									ViewActivityName
											.addView(show);

									// One ImageView is added per file; for .amr files it stays
									// empty because the audio is shown as a separate text view
									// instead.
									for (int i = 0; i < arr.length; i++) {

										LinearLayout.LayoutParams ImageViewLayoutParam = new LinearLayout.LayoutParams(
												LinearLayout.LayoutParams.WRAP_CONTENT,
												LinearLayout.LayoutParams.WRAP_CONTENT);
										ImageViewLayoutParam
												.setMargins(0, 10,
														10, 20);
										ActivityImg = new ImageView(mContext);
										ActivityImg.setLayoutParams(ImageViewLayoutParam);

										ViewActivityImage.addView(ActivityImg);
										// The first file uses the name split off above; later
										// entries use arr[i] as given.
										if (i == 0) {
											// Captured as final so the click handler opens the
											// first file's name even after fistfilename is
											// reassigned while binding another row.
											final String firstFileName = fistfilename;

											// .amr files are treated as audio and every other
											// extension as an image.
											if (fistfilename
													.endsWith(".amr")) {

												AudioPath = Environment
														.getExternalStorageDirectory()
														+ "/Verifer/TodaysSummary/Audio/"
														+ fistfilename;
												ActivityAudioTextView = new TextView(
														mContext);
												ActivityAudioTextView
														.setCompoundDrawablesWithIntrinsicBounds(
																R.drawable.audio,
																0,
																0,
																0);
												ActivityAudioTextView
														.setText(""
																+ fistfilename);
												ActivityAudioTextView
														.setTextSize(17);
												ActivityAudioTextView
														.setPadding(
																40,
																10,
																50,
																10);
												// Called after ActivityAudioTextView is replaced, so
												// the new audio view is the one added to the
												// activity container.
												setDataWithImageAudio(
														arr,
														ActivityObject,
														Activityfiles,
														TodaysActivity,
														ViewTodaysActivity);

												ActivityAudioTextView
														.setOnClickListener(new View.OnClickListener() {
															@Override
															public void onClick(
																	View v) {

																// firstFileName is the value captured when the row was bound.
																Intent intent = new Intent();
																intent.setAction(Intent.ACTION_VIEW);
																intent.setDataAndType(
																		Uri.parse("file:///storage/emulated/0/Verifer/TodaysSummary/Audio/"
																				+ firstFileName),
																		"audio/*");
																mContext.startActivity(intent);
															}
														});

											} else {
												// The thumbnail is read from the Photo folder under
												// the same bare file name.
												final String temp1 = Environment
														.getExternalStorageDirectory()
														+ "/Verifer/TodaysSummary/Photo/"
														+ fistfilename;
												common.setimagethumbnilfromurl(
														ActivityImg,
														temp1);
												
												// For an image this still adds whatever
												// ActivityAudioTextView currently holds; if that is
												// null or already attached, addView throws and
												// setDataWithImageAudio only logs it.
												setDataWithImageAudio(
														arr,
														ActivityObject,
														Activityfiles,
														TodaysActivity,
														ViewTodaysActivity);

												ActivityImg.setOnClickListener(new View.OnClickListener() {
													@Override
													public void onClick(
															View v) {

														Intent intent = new Intent();
														intent.setAction(Intent.ACTION_VIEW);

														intent.setDataAndType(
																Uri.parse("file:///storage/emulated/0/Verifer/TodaysSummary/Photo/"
																		+ firstFileName),
																"image/*");
														mContext.startActivity(intent);

													}
												});

											}
										} else {

											// Later entries go through the same audio-or-image
											// split, with arr[i] as both the display name and the
											// local file name.
											if (arr[i]
													.endsWith(".amr")) {

												AudioPath = Environment
														.getExternalStorageDirectory()
														+ "/Verifer/TodaysSummary/Audio/"
														+ arr[i];
												ActivityAudioTextView = new TextView(
														mContext);
												ActivityAudioTextView
														.setCompoundDrawablesWithIntrinsicBounds(
																R.drawable.audio,
																0,
																0,
																0);
												ActivityAudioTextView
														.setText(""
																+ arr[i]);
												ActivityAudioTextView
														.setTextSize(17);
												ActivityAudioTextView
														.setPadding(
																40,
																10,
																50,
																10);
												setDataWithImageAudio(
														arr,
														ActivityObject,
														Activityfiles,
														TodaysActivity,
														ViewTodaysActivity);
												// Copied into a final variable so the click handler
												// can index arr; arr itself is final in effect and
												// stays fixed for this row.
												final int finalI1 = i;
												ActivityAudioTextView
														.setOnClickListener(new View.OnClickListener() {
															@Override
															public void onClick(
																	View v) {

																Intent intent = new Intent();
																intent.setAction(Intent.ACTION_VIEW);
																intent.setDataAndType(
																		Uri.parse("file:///storage/emulated/0/Verifer/TodaysSummary/Audio/"
																				+ arr[finalI1]),
																		"audio/*");
																mContext.startActivity(intent);
															}
														});

											} else {
												// Same thumbnail lookup as for the first file, using
												// the entry text as the file name.
												final String temp1 = Environment
														.getExternalStorageDirectory()
														+ "/Verifer/TodaysSummary/Photo/"
														+ arr[i];
												common.setimagethumbnilfromurl(
														ActivityImg,
														temp1);
												setDataWithImageAudio(
														arr,
														ActivityObject,
														Activityfiles,
														TodaysActivity,
														ViewTodaysActivity);
												// finalI keeps the index for this image; each
												// ImageView's handler opens its own file.
												final int finalI = i;

												ActivityImg.setOnClickListener(new View.OnClickListener() {
													@Override
													public void onClick(
															View v) {

														Intent intent = new Intent();
														intent.setAction(Intent.ACTION_VIEW);

														intent.setDataAndType(
																Uri.parse("file:///storage/emulated/0/Verifer/TodaysSummary/Photo/"
																		+ arr[finalI]),
																"image/*");
														mContext.startActivity(intent);

													}
												});

											}

										}
									}

								}

							}

						} else {
							// With no files but some text, only the text line is added and no
							// media views are created.
							if (!ActivityText1.equals("")) {
								String ActivityText = ActivityObject
										.getString("ActivityText");

								LinearLayout.LayoutParams layoutParamsTodaysAvtivity = new LinearLayout.LayoutParams(
										LinearLayout.LayoutParams.WRAP_CONTENT,
										LinearLayout.LayoutParams.WRAP_CONTENT);
								show = new TextView(mContext);
								show.setPadding(90, 0, 0, 10);
								show.setTextColor(Color
										.parseColor("#2E64FE"));
								show.setTextSize(15);

								show.setText("- "
										+ ActivityText);
								show.setLayoutParams(layoutParamsTodaysAvtivity);
								ViewActivityName
										.addView(show);
							}
						}

					}

				} catch (Exception e) {
					// Failures while building activity media are logged here, so the sections
					// bound earlier in the row keep their content.
					e.printStackTrace();
				}

			} else {

				TodaysActivity
						.setText("  No Activity For Today");
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		// The row is returned even after a logged failure, so a bad entry shows a partly filled
		// row instead of ending the list.
		return mView;
	}

	/**
	 * Adds the current ActivityAudioTextView field to the activity container unless both files and
	 * text are empty. It reads that field, so the caller must set it first for the audio view to
	 * be the one added.
	 */
	public void setDataWithImageAudio(String[] arr, JSONObject ActivityObject, String Activityfiles, TextView TodaysActivity, LinearLayout ViewTodaysActivity) {

		// countView is local and starts at 0 on every call, so the check below always passes; it
		// does not limit adds across calls.
		int countView = 0;
		String ActivityText = "";
		try {
			// If ActivityText is missing, the exception is logged and the text stays "", so only
			// Activityfiles decides the empty case.
			ActivityText = ActivityObject.getString("ActivityText");
		} catch (JSONException e) {
			e.printStackTrace();
		}

		// Mirrors the empty check in getView, so the header reads "No Activity For Today" when
		// both are empty.
		if (Activityfiles.equals("")
				&& ActivityText.equals("")) {
			TodaysActivity.setText("  No Activity For Today");

		} else {

			if (countView == 0) {
				try {
					// addView throws when the view is null or already has a parent; the exception
					// is logged and countView is not incremented.
					ViewTodaysActivity
							.addView(ActivityAudioTextView);
					countView++;
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

	}
}
