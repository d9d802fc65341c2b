package com.BelreTix.AllAboutMe;

import android.graphics.Color;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;

/**
 * RecyclerView adapter whose slot rendering lives in showtimeSlot. That method reads DAYOFWEEK,
 * Dtitle, struserType, arrMap and viewHolder but never assigns them, so all of them must be set on
 * the adapter before binding.
 */
public class TimeTableAdapter extends RecyclerView.Adapter<TimeTableAdapter.ViewHolder> {
	/**
	 * showtimeSlot writes its views into this one shared holder and never creates one. The field
	 * must point at the holder being bound before every call. Two rows bound without resetting it
	 * would leave the second row's views in the holder the first row was using.
	 */
	ViewHolder viewHolder;

	CommonCode commonCode = new CommonCode();
	/**
	 * Passed, together with each slot's position, to checkforpreviouLecture for every position
	 * other than 0.
	 */
	ArrayList<HashMap<String, String>> arrMap = new ArrayList<HashMap<String, String>>();
	/**
	 * Compared with each slot's DAYOFWEEK. A slot coded 7 matches whatever value this holds, and
	 * any other mismatch leaves the card untouched.
	 */
	int DAYOFWEEK;
	/**
	 * Selects the rendering branch by exact equality with one of two fixed titles. Every other
	 * value takes the default branch for the user type.
	 */
	String Dtitle = "";
	/**
	 * Only "Employee" and "Admin" are special-cased, and the comparison is case-sensitive. Any
	 * other value, including a differently cased one, takes the attendance-mark branch.
	 */
	String struserType = "";

	/**
	 * Binds one timetable slot's data to the card views, choosing colours, attendance marks and visibility.
	 */
public void showtimeSlot(HashMap<String,View> VMap,String description,int seq,int position){
		// Apart from DAYOFWEEK, all fields come from the map parsed out of description, with
		// separators given in regex-escaped form. CLASS, BATCH, SUBJECTFULLNAME and ACTIVITYTYPE
		// are read on every path with a method call on the value and no presence check, so each of
		// them must be present.
		HashMap<String, String> tempMap = commonCode.GetParameters(description, "\\|", "\\$");

		// Only the views read here are refreshed from VMap. MultipalActivity and
		// timeTableClassLinearLayout are used later through viewHolder but never assigned in this
		// method, so they must already be set. A key missing from VMap leaves its field null, and
		// the first call on that view throws.
		viewHolder.timeTabledescription = (CardView) VMap.get("descriptionll");
		viewHolder.SubjectNameTextView = (TextView) VMap.get("SubjectNameTV");
		viewHolder.AttendanceStatusTV = (TextView)VMap.get("AttendanceStatusTV");
		// Gravity is set on every bind, so a holder reused from another row is centred regardless
		// of its earlier state.
		viewHolder.AttendanceStatusTV.setGravity(Gravity.CENTER);
		viewHolder.BatchTextView = (TextView)VMap.get("BatchTV");
		viewHolder.ClassRoomTextView = (TextView)VMap.get("ClassRoomTV");
		viewHolder.TeacherNameTextView = (TextView)VMap.get("TeacherNameTV");
		viewHolder.AttendanceFlag = (TextView)VMap.get("AttendanceTV");
		viewHolder.SectionTimeTextView = (TextView)VMap.get("SectionTimeTV");
		viewHolder.RandomColor = (TextView)VMap.get("Random");
		viewHolder.ActivityType = (TextView)VMap.get("Activitytype");
		viewHolder.ActivityLogo = (TextView)VMap.get("Activity");
		viewHolder.TeacherlogoMain = (TextView)VMap.get("TeacherLogo");
		viewHolder.timeTableSectionTimeLayout = (LinearLayout)VMap.get("timeTableSectionTimeLayoutRL");

		// A new Random on every call gives each bind an unrelated opaque colour, so the stripe
		// changes whenever a row is rebound, for example while scrolling. nextInt(256) yields 0 to
		// 255 per channel. Draws of 12, 200 and 64 give 0xFF0CC840. The colour is computed even on
		// paths that never apply it.
		Random rnd = new Random();
		int set = Color.argb(255, rnd.nextInt(256), rnd.nextInt(256), rnd.nextInt(256));

		// A description of five characters or fewer skips every view update, so the recycled
		// holder shows the previous row's content unchanged. tempMap is parsed above whether or
		// not this guard passes.
		if (description.length() > 5) {

			// parseInt throws NumberFormatException for a non-numeric value, and a missing
			// DAYOFWEEK key throws on toString. Every description longer than five characters must
			// therefore carry a numeric day.
			int dayofweek = Integer.parseInt(tempMap.get("DAYOFWEEK").toString());

			// day code 7 is shown on every day
			if(dayofweek==DAYOFWEEK || dayofweek==7) {
				// Both views are made visible first because the branches below hide them again
				// when the activity id rules the slot out. A slot for another day skips this whole
				// block. A recycled card then keeps whatever visibility and text the previous row
				// left on it.
				viewHolder.timeTabledescription.setVisibility(View.VISIBLE);
				viewHolder.timeTableSectionTimeLayout.setVisibility(View.VISIBLE);

				// This branch handles every struserType other than "Employee" and "Admin". Those
				// two go to the else, which shows DISPTEACH instead of TEACH and hides the teacher
				// and activity logos.
				if(!struserType.equals("Employee") && !struserType.equals("Admin"))
				{
					if (tempMap.containsKey("ATTENDANCEEXEMPTION")) {
						// Dtitle is matched exactly, including spacing and case. The banner text
						// written below differs from it by a hyphen, so the two strings are
						// independent.
						if(Dtitle.equals("Multiple Activities Click For Details"))
						{
							// In this branch both "0" and "-1" send the slot to the else below,
							// which hides the card. Any other id shows it. The test calls equals
							// on the value, so a missing COURSEPLANACTIVITYID key throws here.
							if (!(tempMap.get("COURSEPLANACTIVITYID").equals("0")) && !(tempMap.get("COURSEPLANACTIVITYID").equals("-1"))) {
								// CLASS and any unrecognised type both get the classroom icon, and
								// only LAB gets the lab icon. The type name itself is always
								// written to ActivityType.
								if(tempMap.get("ACTIVITYTYPE").equals("CLASS")){
									viewHolder.ActivityType.setText(tempMap.get("ACTIVITYTYPE"));
									viewHolder.ActivityLogo.setBackgroundResource(R.drawable.classroomicon);
								}else if(tempMap.get("ACTIVITYTYPE").equals("LAB"))
								{
									viewHolder.ActivityLogo.setBackgroundResource(R.drawable.labicon);
									viewHolder.ActivityType.setText(tempMap.get("ACTIVITYTYPE"));
								}
								else
								{
									viewHolder.ActivityLogo.setBackgroundResource(R.drawable.classroomicon);
									viewHolder.ActivityType.setText(tempMap.get("ACTIVITYTYPE"));
								}
								viewHolder.RandomColor.setBackgroundColor(set);
								viewHolder.MultipalActivity.setVisibility(View.VISIBLE);
								viewHolder.MultipalActivity.setText("Multiple Activities-Click For Details");
								// The border and the banner text are the only visual difference
								// from the single-activity branch below. Both persist on a
								// recycled holder until another multiple-activities or practical
								// row overwrites them.
								viewHolder.timeTableClassLinearLayout.setBackgroundResource(R.drawable.marked_border_shape3);
								//set timings to the section timing textview
								viewHolder.SectionTimeTextView.setText((String) tempMap.get("STARTTIME") + " - " + (String) tempMap.get("ENDTIME"));
								// Exemption "2" takes precedence: the E mark is shown and
								// ATTENDANCESTATUS is not consulted. Any other exemption value
								// falls through to the status letters.
								if (tempMap.get("ATTENDANCEEXEMPTION").equals("2")) {
									viewHolder.AttendanceStatusTV.setVisibility(View.VISIBLE);
									viewHolder.AttendanceStatusTV.setText("E");
									viewHolder.AttendanceStatusTV.setBackgroundResource(R.drawable.marked_attendence_exemption_shape);
								} else if (!struserType.equals("Employee") && !struserType.equals("Admin")) {
									// Only Present, Absent, Late and Half Day are handled. Any
									// other status leaves AttendanceStatusTV as the recycled row
									// left it. This path calls equals without containsKey, so a
									// missing ATTENDANCESTATUS key throws. The branches reached
									// without an ATTENDANCEEXEMPTION key do test for it first.
									if (tempMap.get("ATTENDANCESTATUS").equals("Present")) {
										viewHolder.AttendanceStatusTV.setVisibility(View.VISIBLE);
										viewHolder.AttendanceStatusTV.setText("P");
										viewHolder.AttendanceStatusTV.setBackgroundResource(R.drawable.marked_attendence_marked_shape);
									} else if (tempMap.get("ATTENDANCESTATUS").equals("Absent")) {
										viewHolder.AttendanceStatusTV.setVisibility(View.VISIBLE);
										viewHolder.AttendanceStatusTV.setText("A");
										viewHolder.AttendanceStatusTV.setBackgroundResource(R.drawable.marked_attendence_unmarked_shape);
									} else if (tempMap.get("ATTENDANCESTATUS").equals("Late")) {
										viewHolder.AttendanceStatusTV.setVisibility(View.VISIBLE);
										viewHolder.AttendanceStatusTV.setText("L");
										viewHolder.AttendanceStatusTV.setBackgroundResource(R.drawable.marked_attendence_unmarked_shape);
									}
									else if(tempMap.get("ATTENDANCESTATUS").equals("Half Day"))
									{
										viewHolder.AttendanceStatusTV.setVisibility(View.VISIBLE);
										viewHolder.AttendanceStatusTV.setText("H");
										viewHolder.AttendanceStatusTV.setBackgroundResource(R.drawable.marked_attendence_exemption_shape);
									}
								}

								viewHolder.SubjectNameTextView.setText(Html.fromHtml(tempMap.get("CLASS").toString()));

								String TimeTableID = tempMap.get("COURSECLASSID");
								String AttendanceID = tempMap.get("COURSECLASSSUBJECTID");
								String COURSEPLANACTIVITYID = tempMap.get("COURSEPLANACTIVITYID");
								// checkvalue starts true and stays true for position 0, which is
								// never compared. Any exception from the check is printed and also
								// leaves it true. In the Employee branch, true means the
								// checkvalue test below does not hide AttendanceFlag.
								boolean checkvalue = true;
								if (position != 0) {
									try {
										// A new TimetableFragment is constructed for every check.
										// It is not the fragment hosting this list and is not
										// attached to anything. Any of its own fields that
										// checkforpreviouLecture touches belong to that fresh
										// instance.
										TimetableFragment timetableFragment = new TimetableFragment();
										checkvalue = timetableFragment.checkforpreviouLecture(tempMap, position, arrMap);

									} catch (Exception ex) {
										ex.printStackTrace();
									}
								}
								// Both operands test for an empty BATCH, and the single |
								// evaluates both. A missing BATCH key throws on the first one. An
								// empty batch sets SUBJECTFULLNAME as plain text, and a non-empty
								// batch parses it as HTML. Markup in the name is therefore
								// rendered only when a batch is present.
								boolean checkbatch = tempMap.get("BATCH").isEmpty();
								if ((tempMap.get("BATCH").toString().length() == 0) | checkbatch) {
									viewHolder.ClassRoomTextView.setText("" + tempMap.get("SUBJECTFULLNAME").toString());
								} else {
									viewHolder.ClassRoomTextView.setText(Html.fromHtml("" + tempMap.get("SUBJECTFULLNAME").toString()));
								}

								// The teacher name is hidden first and shown again only by the
								// Admin branch or the non-Employee else below. An Employee row
								// never shows a teacher name.
								viewHolder.TeacherNameTextView.setVisibility(View.GONE);

								if (struserType.equals("Admin")) {
									viewHolder.TeacherNameTextView.setVisibility(View.VISIBLE);
									viewHolder.TeacherNameTextView.setText(tempMap.get("TEACH"));
								}

								if (struserType.equals("Employee")) {

									// A classteacherflag of "0" or "-1" hides AttendanceFlag.
									// Without the key, or with any other value, it is hidden only
									// when checkvalue is false. Nothing in this method makes
									// AttendanceFlag visible, so its shown state comes from the
									// layout or an earlier bind of the holder.
									if ((tempMap.containsKey("classteacherflag")) && (tempMap.get("classteacherflag").equals("0") || tempMap.get("classteacherflag").equals("-1"))) {

										viewHolder.AttendanceFlag.setVisibility(View.GONE);

									} else {

										if (checkvalue == false) {
											viewHolder.AttendanceFlag.setVisibility(View.GONE);
										}

									}

								} else {

									viewHolder.TeacherNameTextView.setVisibility(View.VISIBLE);
									// An empty TEACH hides both the name and the teacher logo. A
									// missing TEACH key throws on equals.
									if (!(tempMap.get("TEACH").equals(""))) {
										viewHolder.TeacherlogoMain.setVisibility(View.VISIBLE);
										viewHolder.TeacherNameTextView.setText(tempMap.get("TEACH"));
									} else {
										viewHolder.TeacherNameTextView.setVisibility(View.GONE);
										viewHolder.TeacherlogoMain.setVisibility(View.GONE);
									}
									viewHolder.AttendanceFlag.setVisibility(View.GONE);
								}

								// The RECESS override must stay after the text assignments above,
								// because it overwrites them. The subject becomes "RECESS", and
								// the classroom, batch and teacher texts are blanked.
								// BatchTextView is only ever cleared in this method, never filled.
								if (tempMap.get("ACTIVITYTYPE").equals("RECESS")) {
									viewHolder.ClassRoomTextView.setText("");
									viewHolder.SubjectNameTextView.setText("RECESS");
									viewHolder.BatchTextView.setText("");
									viewHolder.TeacherNameTextView.setText("");
								}
							} else {
								// Hides the card for activity ids "0" and "-1". Because the
								// visibility was set to VISIBLE just above, the next valid slot
								// bound into this holder is shown again.
								viewHolder.timeTableSectionTimeLayout.setVisibility(View.GONE);
								viewHolder.timeTabledescription.setVisibility(View.GONE);
							}
						}
						else if (!(tempMap.get("COURSEPLANACTIVITYID").equals("0")) && !(tempMap.get("COURSEPLANACTIVITYID").equals("-1"))) {
							viewHolder.RandomColor.setBackgroundColor(set);
							if(tempMap.get("ACTIVITYTYPE").equals("CLASS")){
								viewHolder.ActivityType.setText(tempMap.get("ACTIVITYTYPE"));
								viewHolder.ActivityLogo.setBackgroundResource(R.drawable.classroomicon);
							}else if(tempMap.get("ACTIVITYTYPE").equals("LAB"))
							{
								viewHolder.ActivityLogo.setBackgroundResource(R.drawable.labicon);
								viewHolder.ActivityType.setText(tempMap.get("ACTIVITYTYPE"));
							}
							else
							{
								viewHolder.ActivityLogo.setBackgroundResource(R.drawable.classroomicon);
								viewHolder.ActivityType.setText(tempMap.get("ACTIVITYTYPE"));
							}
							//set timings to the section timing textview
							viewHolder.SectionTimeTextView.setText((String) tempMap.get("STARTTIME") + " - " + (String) tempMap.get("ENDTIME"));
							if (tempMap.get("ATTENDANCEEXEMPTION").equals("2")) {
								viewHolder.AttendanceStatusTV.setVisibility(View.VISIBLE);
								viewHolder.AttendanceStatusTV.setText("E");
								viewHolder.AttendanceStatusTV.setBackgroundResource(R.drawable.marked_attendence_exemption_shape);
							} else if (!struserType.equals("Employee") && !struserType.equals("Admin")) {
								if (tempMap.get("ATTENDANCESTATUS").equals("Present")) {
									viewHolder.AttendanceStatusTV.setVisibility(View.VISIBLE);
									viewHolder.AttendanceStatusTV.setText("P");
									viewHolder.AttendanceStatusTV.setBackgroundResource(R.drawable.marked_attendence_marked_shape);
								} else if (tempMap.get("ATTENDANCESTATUS").equals("Absent")) {
									viewHolder.AttendanceStatusTV.setVisibility(View.VISIBLE);
									viewHolder.AttendanceStatusTV.setText("A");
									viewHolder.AttendanceStatusTV.setBackgroundResource(R.drawable.marked_attendence_unmarked_shape);
								} else if (tempMap.get("ATTENDANCESTATUS").equals("Late")) {
									viewHolder.AttendanceStatusTV.setVisibility(View.VISIBLE);
									viewHolder.AttendanceStatusTV.setText("L");
									viewHolder.AttendanceStatusTV.setBackgroundResource(R.drawable.marked_attendence_unmarked_shape);
								} else if (tempMap.get("ATTENDANCESTATUS").equals("Half Day")) {
									viewHolder.AttendanceStatusTV.setVisibility(View.VISIBLE);
									viewHolder.AttendanceStatusTV.setText("H");
									viewHolder.AttendanceStatusTV.setBackgroundResource(R.drawable.marked_attendence_exemption_shape);
								}
							}

							viewHolder.SubjectNameTextView.setText(Html.fromHtml(tempMap.get("CLASS").toString()));

							String TimeTableID = tempMap.get("COURSECLASSID");
							String AttendanceID = tempMap.get("COURSECLASSSUBJECTID");
							String COURSEPLANACTIVITYID = tempMap.get("COURSEPLANACTIVITYID");
							boolean checkvalue = true;
							if (position != 0) {
								try {
									TimetableFragment timetableFragment = new TimetableFragment();
									checkvalue = timetableFragment.checkforpreviouLecture(tempMap, position, arrMap);

								} catch (Exception ex) {
									ex.printStackTrace();
								}
							}
							boolean checkbatch = tempMap.get("BATCH").isEmpty();
							if ((tempMap.get("BATCH").toString().length() == 0) | checkbatch) {
								viewHolder.ClassRoomTextView.setText("" + tempMap.get("SUBJECTFULLNAME").toString());
							} else {
								viewHolder.ClassRoomTextView.setText(Html.fromHtml("" + tempMap.get("SUBJECTFULLNAME").toString()));
							}

							viewHolder.TeacherNameTextView.setVisibility(View.GONE);

							if (struserType.equals("Admin")) {
								viewHolder.TeacherNameTextView.setVisibility(View.VISIBLE);
								viewHolder.TeacherNameTextView.setText(tempMap.get("TEACH"));
							}

							if (struserType.equals("Employee")) {

								if ((tempMap.containsKey("classteacherflag")) && (tempMap.get("classteacherflag").equals("0") || tempMap.get("classteacherflag").equals("-1"))) {

									viewHolder.AttendanceFlag.setVisibility(View.GONE);

								} else {

									if (checkvalue == false) {
										viewHolder.AttendanceFlag.setVisibility(View.GONE);
									}

								}

							} else {

								viewHolder.TeacherNameTextView.setVisibility(View.VISIBLE);
								if (!(tempMap.get("TEACH").equals(""))) {
									viewHolder.TeacherlogoMain.setVisibility(View.VISIBLE);
									viewHolder.TeacherNameTextView.setText(tempMap.get("TEACH"));
								} else {
									viewHolder.TeacherNameTextView.setVisibility(View.GONE);
									viewHolder.TeacherlogoMain.setVisibility(View.GONE);
								}
								viewHolder.AttendanceFlag.setVisibility(View.GONE);
							}

							if (tempMap.get("ACTIVITYTYPE").equals("RECESS")) {
								viewHolder.ClassRoomTextView.setText("");
								viewHolder.SubjectNameTextView.setText("RECESS");
								viewHolder.BatchTextView.setText("");
								viewHolder.TeacherNameTextView.setText("");
							}
						} else {
							viewHolder.timeTableSectionTimeLayout.setVisibility(View.GONE);
							viewHolder.timeTabledescription.setVisibility(View.GONE);
						}
					}
					else if (Dtitle.equals("Multiple Activities Click For Details")) {
						if (!(tempMap.get("COURSEPLANACTIVITYID").equals("0")) && !(tempMap.get("COURSEPLANACTIVITYID").equals("-1"))) {
							viewHolder.RandomColor.setBackgroundColor(set);
							if(tempMap.get("ACTIVITYTYPE").equals("CLASS")){
								viewHolder.ActivityType.setText(tempMap.get("ACTIVITYTYPE"));
								viewHolder.ActivityLogo.setBackgroundResource(R.drawable.classroomicon);
							}else if(tempMap.get("ACTIVITYTYPE").equals("LAB"))
							{
								viewHolder.ActivityLogo.setBackgroundResource(R.drawable.labicon);
								viewHolder.ActivityType.setText(tempMap.get("ACTIVITYTYPE"));
							}
							else
							{
								viewHolder.ActivityLogo.setBackgroundResource(R.drawable.classroomicon);
								viewHolder.ActivityType.setText(tempMap.get("ACTIVITYTYPE"));
							}
							viewHolder.MultipalActivity.setVisibility(View.VISIBLE);
							viewHolder.MultipalActivity.setText("Multiple Activities-Click For Details");
							viewHolder.timeTableClassLinearLayout.setBackgroundResource(R.drawable.marked_border_shape3);
							//set timings to the section timing textview
							viewHolder.SectionTimeTextView.setText((String) tempMap.get("STARTTIME") + " - " + (String) tempMap.get("ENDTIME"));
							if (!struserType.equals("Employee") && !struserType.equals("Admin")) {
								// Checked with containsKey because this branch has no exemption
								// key, so the description may also lack a status. Without one,
								// AttendanceStatusTV keeps its earlier value.
								if (tempMap.containsKey("ATTENDANCESTATUS")) {
									if (tempMap.get("ATTENDANCESTATUS").equals("Present")) {
										viewHolder.AttendanceStatusTV.setVisibility(View.VISIBLE);
										viewHolder.AttendanceStatusTV.setText("P");
										viewHolder.AttendanceStatusTV.setBackgroundResource(R.drawable.marked_attendence_marked_shape);
									} else if (tempMap.get("ATTENDANCESTATUS").equals("Absent")) {
										viewHolder.AttendanceStatusTV.setVisibility(View.VISIBLE);
										viewHolder.AttendanceStatusTV.setText("A");
										viewHolder.AttendanceStatusTV.setBackgroundResource(R.drawable.marked_attendence_unmarked_shape);
									} else if (tempMap.get("ATTENDANCESTATUS").equals("Late")) {
										viewHolder.AttendanceStatusTV.setVisibility(View.VISIBLE);
										viewHolder.AttendanceStatusTV.setText("L");
										viewHolder.AttendanceStatusTV.setBackgroundResource(R.drawable.marked_attendence_unmarked_shape);
									} else if (tempMap.get("ATTENDANCESTATUS").equals("Half Day")) {
										viewHolder.AttendanceStatusTV.setVisibility(View.VISIBLE);
										viewHolder.AttendanceStatusTV.setText("H");
										viewHolder.AttendanceStatusTV.setBackgroundResource(R.drawable.marked_attendence_exemption_shape);
									}
								}
							}

							viewHolder.SubjectNameTextView.setText(Html.fromHtml(tempMap.get("CLASS").toString()));

							String TimeTableID = tempMap.get("COURSECLASSID");
							String AttendanceID = tempMap.get("COURSECLASSSUBJECTID");
							String COURSEPLANACTIVITYID = tempMap.get("COURSEPLANACTIVITYID");
							boolean checkvalue = true;
							if (position != 0) {
								try {
									TimetableFragment timetableFragment = new TimetableFragment();
									checkvalue = timetableFragment.checkforpreviouLecture(tempMap, position, arrMap);

								} catch (Exception ex) {
									ex.printStackTrace();
								}
							}
							boolean checkbatch = tempMap.get("BATCH").isEmpty();
							if ((tempMap.get("BATCH").toString().length() == 0) | checkbatch) {
								viewHolder.ClassRoomTextView.setText("" + tempMap.get("SUBJECTFULLNAME").toString());
							} else {
								viewHolder.ClassRoomTextView.setText(Html.fromHtml("" + tempMap.get("SUBJECTFULLNAME").toString()));
							}

							viewHolder.TeacherNameTextView.setVisibility(View.GONE);

							if (struserType.equals("Admin")) {
								viewHolder.TeacherNameTextView.setVisibility(View.VISIBLE);
								viewHolder.TeacherNameTextView.setText(tempMap.get("TEACH"));
							}

							if (struserType.equals("Employee")) {

								if ((tempMap.containsKey("classteacherflag")) && (tempMap.get("classteacherflag").equals("0") || tempMap.get("classteacherflag").equals("-1"))) {

									viewHolder.AttendanceFlag.setVisibility(View.GONE);

								} else {

									if (checkvalue == false) {
										viewHolder.AttendanceFlag.setVisibility(View.GONE);
									}

								}

							} else {

								viewHolder.TeacherNameTextView.setVisibility(View.VISIBLE);
								if (!(tempMap.get("TEACH").equals(""))) {
									viewHolder.TeacherlogoMain.setVisibility(View.VISIBLE);
									viewHolder.TeacherNameTextView.setText(tempMap.get("TEACH"));
								} else {
									viewHolder.TeacherNameTextView.setVisibility(View.GONE);
									viewHolder.TeacherlogoMain.setVisibility(View.GONE);
								}
								viewHolder.AttendanceFlag.setVisibility(View.GONE);
							}

							if (tempMap.get("ACTIVITYTYPE").equals("RECESS")) {
								viewHolder.ClassRoomTextView.setText("");
								viewHolder.SubjectNameTextView.setText("RECESS");
								viewHolder.BatchTextView.setText("");
								viewHolder.TeacherNameTextView.setText("");
							}
						} else {
							viewHolder.timeTableSectionTimeLayout.setVisibility(View.GONE);
							viewHolder.timeTabledescription.setVisibility(View.GONE);
						}
					}
					else if (Dtitle.equals("Practical\n\n(Click For Details)")) {
						if (!(tempMap.get("COURSEPLANACTIVITYID").equals("0")) && !(tempMap.get("COURSEPLANACTIVITYID").equals("-1"))) {
							// The practical title also sets the banner and border, but with
							// "Practical-Click For Details" as its text.
							viewHolder.MultipalActivity.setVisibility(View.VISIBLE);
							viewHolder.MultipalActivity.setText("Practical-Click For Details");
							viewHolder.timeTableClassLinearLayout.setBackgroundResource(R.drawable.marked_border_shape3);
							// Unlike the other branches, a type other than CLASS or LAB sets
							// neither icon nor text here. The recycled row's icon and ActivityType
							// text remain.
							if(tempMap.get("ACTIVITYTYPE").equals("CLASS")){
								viewHolder.ActivityType.setText(tempMap.get("ACTIVITYTYPE"));
								viewHolder.ActivityLogo.setBackgroundResource(R.drawable.classroomicon);
							}else if(tempMap.get("ACTIVITYTYPE").equals("LAB"))
							{
								viewHolder.ActivityLogo.setBackgroundResource(R.drawable.labicon);
								viewHolder.ActivityType.setText(tempMap.get("ACTIVITYTYPE"));
							}
							// String concatenation turns a missing STARTTIME or ENDTIME into the
							// text "null" rather than throwing. For example, a slot with only
							// STARTTIME 09:00 shows "09:00 - null".
							viewHolder.SectionTimeTextView.setText((String) tempMap.get("STARTTIME") + " - " + (String) tempMap.get("ENDTIME"));
							viewHolder.RandomColor.setBackgroundColor(set);
							if (!struserType.equals("Employee") && !struserType.equals("Admin")) {
								if (tempMap.get("ATTENDANCESTATUS").equals("Present")) {
									viewHolder.AttendanceStatusTV.setVisibility(View.VISIBLE);
									viewHolder.AttendanceStatusTV.setText("P");
									viewHolder.AttendanceStatusTV.setBackgroundResource(R.drawable.marked_attendence_marked_shape);
								} else if (tempMap.get("ATTENDANCESTATUS").equals("Absent")) {
									viewHolder.AttendanceStatusTV.setVisibility(View.VISIBLE);
									viewHolder.AttendanceStatusTV.setText("A");
									viewHolder.AttendanceStatusTV.setBackgroundResource(R.drawable.marked_attendence_unmarked_shape);
								} else if (tempMap.get("ATTENDANCESTATUS").equals("Late")) {
									viewHolder.AttendanceStatusTV.setVisibility(View.VISIBLE);
									viewHolder.AttendanceStatusTV.setText("L");
									viewHolder.AttendanceStatusTV.setBackgroundResource(R.drawable.marked_attendence_unmarked_shape);
								} else if (tempMap.get("ATTENDANCESTATUS").equals("Half Day")) {
									viewHolder.AttendanceStatusTV.setVisibility(View.VISIBLE);
									viewHolder.AttendanceStatusTV.setText("H");
									viewHolder.AttendanceStatusTV.setBackgroundResource(R.drawable.marked_attendence_exemption_shape);
								}
							}

							viewHolder.SubjectNameTextView.setText(Html.fromHtml(tempMap.get("CLASS").toString()));

							String TimeTableID = tempMap.get("COURSECLASSID");
							String AttendanceID = tempMap.get("COURSECLASSSUBJECTID");
							String COURSEPLANACTIVITYID = tempMap.get("COURSEPLANACTIVITYID");
							boolean checkvalue = true;
							if (position != 0) {
								try {
									TimetableFragment timetableFragment = new TimetableFragment();
									checkvalue = timetableFragment.checkforpreviouLecture(tempMap, position, arrMap);

								} catch (Exception ex) {
									ex.printStackTrace();
								}
							}
							boolean checkbatch = tempMap.get("BATCH").isEmpty();
							if ((tempMap.get("BATCH").toString().length() == 0) | checkbatch) {
								viewHolder.ClassRoomTextView.setText("" + tempMap.get("SUBJECTFULLNAME").toString());
							} else {
								viewHolder.ClassRoomTextView.setText(Html.fromHtml("" + tempMap.get("SUBJECTFULLNAME").toString()));
							}

							viewHolder.TeacherNameTextView.setVisibility(View.GONE);

							if (struserType.equals("Admin")) {
								viewHolder.TeacherNameTextView.setVisibility(View.VISIBLE);
								viewHolder.TeacherNameTextView.setText(tempMap.get("TEACH"));
							}

							if (struserType.equals("Employee")) {

								if ((tempMap.containsKey("classteacherflag")) && (tempMap.get("classteacherflag").equals("0") || tempMap.get("classteacherflag").equals("-1"))) {

									viewHolder.AttendanceFlag.setVisibility(View.GONE);

								} else {

									if (checkvalue == false) {
										viewHolder.AttendanceFlag.setVisibility(View.GONE);
									}

								}

							} else {

								viewHolder.TeacherNameTextView.setVisibility(View.VISIBLE);
								if (!(tempMap.get("TEACH").equals(""))) {
									viewHolder.TeacherlogoMain.setVisibility(View.VISIBLE);
									viewHolder.TeacherNameTextView.setText(tempMap.get("TEACH"));
								} else {
									viewHolder.TeacherNameTextView.setVisibility(View.GONE);
									viewHolder.TeacherlogoMain.setVisibility(View.GONE);
								}
								viewHolder.AttendanceFlag.setVisibility(View.GONE);
							}

							if (tempMap.get("ACTIVITYTYPE").equals("RECESS")) {
								viewHolder.ClassRoomTextView.setText("");
								viewHolder.SubjectNameTextView.setText("RECESS");
								viewHolder.BatchTextView.setText("");
								viewHolder.TeacherNameTextView.setText("");
							}
						} else {
							viewHolder.timeTableSectionTimeLayout.setVisibility(View.GONE);
							viewHolder.timeTabledescription.setVisibility(View.GONE);
						}
					}
					else if (!(tempMap.get("COURSEPLANACTIVITYID").equals("0")) && !(tempMap.get("COURSEPLANACTIVITYID").equals("-1"))) {
						if (tempMap.get("ACTIVITYTYPE").equals("CLASS")) {
							viewHolder.ActivityType.setText(tempMap.get("ACTIVITYTYPE"));
							viewHolder.ActivityLogo.setBackgroundResource(R.drawable.classroomicon);
						} else if (tempMap.get("ACTIVITYTYPE").equals("LAB")) {
							viewHolder.ActivityLogo.setBackgroundResource(R.drawable.labicon);
							viewHolder.ActivityType.setText(tempMap.get("ACTIVITYTYPE"));
						} else {
							viewHolder.ActivityLogo.setBackgroundResource(R.drawable.classroomicon);
							viewHolder.ActivityType.setText(tempMap.get("ACTIVITYTYPE"));
						}
						//set timings to the section timing textview
						viewHolder.SectionTimeTextView.setText((String) tempMap.get("STARTTIME") + " - " + (String) tempMap.get("ENDTIME"));
						viewHolder.RandomColor.setBackgroundColor(set);

						if (!struserType.equals("Employee") && !struserType.equals("Admin")) {
							if (tempMap.containsKey("ATTENDANCESTATUS")) {
								if (tempMap.get("ATTENDANCESTATUS").equals("Present")) {
									viewHolder.AttendanceStatusTV.setVisibility(View.VISIBLE);
									viewHolder.AttendanceStatusTV.setText("P");
									viewHolder.AttendanceStatusTV.setBackgroundResource(R.drawable.marked_attendence_marked_shape);
								} else if (tempMap.get("ATTENDANCESTATUS").equals("Absent")) {
									viewHolder.AttendanceStatusTV.setVisibility(View.VISIBLE);
									viewHolder.AttendanceStatusTV.setText("A");
									viewHolder.AttendanceStatusTV.setBackgroundResource(R.drawable.marked_attendence_unmarked_shape);
								} else if (tempMap.get("ATTENDANCESTATUS").equals("Late")) {
									viewHolder.AttendanceStatusTV.setVisibility(View.VISIBLE);
									viewHolder.AttendanceStatusTV.setText("L");
									viewHolder.AttendanceStatusTV.setBackgroundResource(R.drawable.marked_attendence_unmarked_shape);
								} else if (tempMap.get("ATTENDANCESTATUS").equals("Half Day")) {
									viewHolder.AttendanceStatusTV.setVisibility(View.VISIBLE);
									viewHolder.AttendanceStatusTV.setText("H");
									viewHolder.AttendanceStatusTV.setBackgroundResource(R.drawable.marked_attendence_exemption_shape);
								}
							}
						}

						viewHolder.SubjectNameTextView.setText(Html.fromHtml(tempMap.get("CLASS").toString()));

						String TimeTableID = tempMap.get("COURSECLASSID");
						String AttendanceID = tempMap.get("COURSECLASSSUBJECTID");
						String COURSEPLANACTIVITYID = tempMap.get("COURSEPLANACTIVITYID");
						boolean checkvalue = true;
						if (position != 0) {
							try {
								TimetableFragment timetableFragment = new TimetableFragment();
								checkvalue = timetableFragment.checkforpreviouLecture(tempMap, position, arrMap);

							} catch (Exception ex) {
								ex.printStackTrace();
							}
						}
						boolean checkbatch = tempMap.get("BATCH").isEmpty();
						if ((tempMap.get("BATCH").toString().length() == 0) | checkbatch) {
							viewHolder.ClassRoomTextView.setText("" + tempMap.get("SUBJECTFULLNAME").toString());
						} else {
							viewHolder.ClassRoomTextView.setText(Html.fromHtml("" + tempMap.get("SUBJECTFULLNAME").toString()));
						}

						viewHolder.TeacherNameTextView.setVisibility(View.GONE);
						if (struserType.equals("Admin")) {
							viewHolder.TeacherNameTextView.setVisibility(View.VISIBLE);
							viewHolder.TeacherNameTextView.setText(tempMap.get("TEACH"));
						}

						if (struserType.equals("Employee")) {

							if ((tempMap.containsKey("classteacherflag")) && (tempMap.get("classteacherflag").equals("0") || tempMap.get("classteacherflag").equals("-1"))) {

								viewHolder.AttendanceFlag.setVisibility(View.GONE);

							} else {

								if (checkvalue == false) {
									viewHolder.AttendanceFlag.setVisibility(View.GONE);
								}

							}

						} else {

							viewHolder.TeacherNameTextView.setVisibility(View.VISIBLE);
							if (!(tempMap.get("TEACH").equals(""))) {
								viewHolder.TeacherlogoMain.setVisibility(View.VISIBLE);
								viewHolder.TeacherNameTextView.setText(tempMap.get("TEACH"));
							} else {
								viewHolder.TeacherNameTextView.setVisibility(View.GONE);
								viewHolder.TeacherlogoMain.setVisibility(View.GONE);
							}
							viewHolder.AttendanceFlag.setVisibility(View.GONE);
						}

						if (tempMap.get("ACTIVITYTYPE").equals("RECESS")) {
							viewHolder.ClassRoomTextView.setText("");
							viewHolder.SubjectNameTextView.setText("RECESS");
							viewHolder.BatchTextView.setText("");
							viewHolder.TeacherNameTextView.setText("");
						}
					} else {
						viewHolder.timeTableSectionTimeLayout.setVisibility(View.GONE);
						viewHolder.timeTabledescription.setVisibility(View.GONE);
					}
				}
				else
				{
					// Only the logos are hidden on this path. ActivityType text is never set here,
					// so it keeps the value from an earlier bind.
					viewHolder.TeacherlogoMain.setVisibility(View.GONE);
					viewHolder.ActivityLogo.setVisibility(View.GONE);
					if (tempMap.containsKey("ATTENDANCEEXEMPTION")) {
						if(Dtitle.equals("Multiple Activities Click For Details"))
						{
							viewHolder.MultipalActivity.setVisibility(View.VISIBLE);
							viewHolder.MultipalActivity.setText("Multiple Activities-Click For Details");
							viewHolder.timeTableClassLinearLayout.setBackgroundResource(R.drawable.marked_border_shape3);
							// In the Employee/Admin path only "0" hides the card. A "-1" activity
							// id falls through to the exemption checks, while the other user-type
							// branch hides on both values. The banner and border above are applied
							// before this test, so a hidden card still carries them.
							if (tempMap.get("COURSEPLANACTIVITYID").equals("0")) {
								viewHolder.timeTableSectionTimeLayout.setVisibility(View.GONE);
								viewHolder.timeTabledescription.setVisibility(View.GONE);
							} else if (tempMap.get("ATTENDANCEEXEMPTION").equals("2")) {
								viewHolder.AttendanceStatusTV.setVisibility(View.VISIBLE);
								viewHolder.AttendanceStatusTV.setText("E");
								viewHolder.AttendanceStatusTV.setBackgroundResource(R.drawable.marked_attendence_exemption_shape);
								viewHolder.SectionTimeTextView.setText((String) tempMap.get("STARTTIME") + " - " + (String) tempMap.get("ENDTIME"));
								viewHolder.RandomColor.setBackgroundColor(set);
								if (!struserType.equals("Employee") && !struserType.equals("Admin")) {
									// This block writes the same view after the exemption letter,
									// so when it runs, a recognised status replaces E, M or U.
									// "NONE" gives U on the exemption shape, unlike the unmarked
									// shape used for exemption "0".
									if (tempMap.get("ATTENDANCESTATUS").equals("NONE")) {
										viewHolder.AttendanceStatusTV.setVisibility(View.VISIBLE);
										viewHolder.AttendanceStatusTV.setText("U");
										viewHolder.AttendanceStatusTV.setBackgroundResource(R.drawable.marked_attendence_exemption_shape);
									} else if (tempMap.get("ATTENDANCESTATUS").equals("Present")) {
										viewHolder.AttendanceStatusTV.setVisibility(View.VISIBLE);
										viewHolder.AttendanceStatusTV.setText("P");
										viewHolder.AttendanceStatusTV.setBackgroundResource(R.drawable.marked_attendence_marked_shape);
									} else if (tempMap.get("ATTENDANCESTATUS").equals("Absent")) {
										viewHolder.AttendanceStatusTV.setVisibility(View.VISIBLE);
										viewHolder.AttendanceStatusTV.setText("A");
										viewHolder.AttendanceStatusTV.setBackgroundResource(R.drawable.marked_attendence_unmarked_shape);
									} else if (tempMap.get("ATTENDANCESTATUS").equals("Late")) {
										viewHolder.AttendanceStatusTV.setVisibility(View.VISIBLE);
										viewHolder.AttendanceStatusTV.setText("L");
										viewHolder.AttendanceStatusTV.setBackgroundResource(R.drawable.marked_attendence_unmarked_shape);
									} else if (tempMap.get("ATTENDANCESTATUS").equals("Half Day")) {
										viewHolder.AttendanceStatusTV.setVisibility(View.VISIBLE);
										viewHolder.AttendanceStatusTV.setText("H");
										viewHolder.AttendanceStatusTV.setBackgroundResource(R.drawable.marked_attendence_exemption_shape);
									}
								}

								viewHolder.SubjectNameTextView.setText(Html.fromHtml(tempMap.get("CLASS").toString()));

								String TimeTableID = tempMap.get("COURSECLASSID");
								String AttendanceID = tempMap.get("COURSECLASSSUBJECTID");
								String COURSEPLANACTIVITYID = tempMap.get("COURSEPLANACTIVITYID");
								boolean checkvalue = true;
								if (position != 0) {
									try {
										TimetableFragment timetableFragment = new TimetableFragment();
										checkvalue = timetableFragment.checkforpreviouLecture(tempMap, position, arrMap);

									} catch (Exception ex) {
										ex.printStackTrace();
									}
								}
								boolean checkbatch = tempMap.get("BATCH").isEmpty();
								if ((tempMap.get("BATCH").toString().length() == 0) | checkbatch) {
									viewHolder.ClassRoomTextView.setText("" + tempMap.get("SUBJECTFULLNAME").toString());
								} else {
									viewHolder.ClassRoomTextView.setText(Html.fromHtml("" + tempMap.get("SUBJECTFULLNAME").toString()));
								}

								viewHolder.TeacherNameTextView.setVisibility(View.GONE);

								if (struserType.equals("Admin")) {
									viewHolder.TeacherNameTextView.setVisibility(View.VISIBLE);
									// This path shows DISPTEACH rather than TEACH and does not
									// hide the name when the value is empty. setText on a missing
									// key passes null.
									viewHolder.TeacherNameTextView.setText(tempMap.get("DISPTEACH"));
								}

								if (struserType.equals("Employee")) {

									if ((tempMap.containsKey("classteacherflag")) && (tempMap.get("classteacherflag").equals("0") || tempMap.get("classteacherflag").equals("-1"))) {

										viewHolder.AttendanceFlag.setVisibility(View.GONE);

									} else {

										if (checkvalue == false) {
											viewHolder.AttendanceFlag.setVisibility(View.GONE);
										}

									}

								} else {

									viewHolder.TeacherNameTextView.setVisibility(View.VISIBLE);
									viewHolder.TeacherNameTextView.setText(tempMap.get("DISPTEACH"));
									viewHolder.AttendanceFlag.setVisibility(View.GONE);
								}

								if (tempMap.get("ACTIVITYTYPE").equals("RECESS")) {
									viewHolder.ClassRoomTextView.setText("");
									viewHolder.SubjectNameTextView.setText("RECESS");
									viewHolder.BatchTextView.setText("");
									viewHolder.TeacherNameTextView.setText("");
								}
							} else if (tempMap.get("ATTENDANCEEXEMPTION").equals("1")) {
								viewHolder.AttendanceStatusTV.setVisibility(View.VISIBLE);
								viewHolder.AttendanceStatusTV.setText("M");
								viewHolder.AttendanceStatusTV.setBackgroundResource(R.drawable.marked_attendence_marked_shape);
								viewHolder.SectionTimeTextView.setText((String) tempMap.get("STARTTIME") + " - " + (String) tempMap.get("ENDTIME"));
								viewHolder.RandomColor.setBackgroundColor(set);
								if (!struserType.equals("Employee") && !struserType.equals("Admin")) {
									if (tempMap.get("ATTENDANCESTATUS").equals("NONE")) {
										viewHolder.AttendanceStatusTV.setVisibility(View.VISIBLE);
										viewHolder.AttendanceStatusTV.setText("U");
										viewHolder.AttendanceStatusTV.setBackgroundResource(R.drawable.marked_attendence_exemption_shape);
									} else if (tempMap.get("ATTENDANCESTATUS").equals("Present")) {
										viewHolder.AttendanceStatusTV.setVisibility(View.VISIBLE);
										viewHolder.AttendanceStatusTV.setText("P");
										viewHolder.AttendanceStatusTV.setBackgroundResource(R.drawable.marked_attendence_marked_shape);
									} else if (tempMap.get("ATTENDANCESTATUS").equals("Absent")) {
										viewHolder.AttendanceStatusTV.setVisibility(View.VISIBLE);
										viewHolder.AttendanceStatusTV.setText("A");
										viewHolder.AttendanceStatusTV.setBackgroundResource(R.drawable.marked_attendence_unmarked_shape);
									} else if (tempMap.get("ATTENDANCESTATUS").equals("Late")) {
										viewHolder.AttendanceStatusTV.setVisibility(View.VISIBLE);
										viewHolder.AttendanceStatusTV.setText("L");
										viewHolder.AttendanceStatusTV.setBackgroundResource(R.drawable.marked_attendence_unmarked_shape);
									} else if (tempMap.get("ATTENDANCESTATUS").equals("Half Day")) {
										viewHolder.AttendanceStatusTV.setVisibility(View.VISIBLE);
										viewHolder.AttendanceStatusTV.setText("H");
										viewHolder.AttendanceStatusTV.setBackgroundResource(R.drawable.marked_attendence_exemption_shape);
									}
								}

								viewHolder.SubjectNameTextView.setText(Html.fromHtml(tempMap.get("CLASS").toString()));

								String TimeTableID = tempMap.get("COURSECLASSID");
								String AttendanceID = tempMap.get("COURSECLASSSUBJECTID");
								String COURSEPLANACTIVITYID = tempMap.get("COURSEPLANACTIVITYID");
								boolean checkvalue = true;
								if (position != 0) {
									try {
										TimetableFragment timetableFragment = new TimetableFragment();
										checkvalue = timetableFragment.checkforpreviouLecture(tempMap, position, arrMap);

									} catch (Exception ex) {
										ex.printStackTrace();
									}
								}
								boolean checkbatch = tempMap.get("BATCH").isEmpty();
								if ((tempMap.get("BATCH").toString().length() == 0) | checkbatch) {
									// With an empty batch, this path and the matching one for
									// exemption "1" in the other title branch underline the
									// subject name. For example, "Physics" becomes
									// "<u>Physics</u>" before Html.fromHtml. The other paths show
									// it plain.
									String subname = tempMap.get("SUBJECTFULLNAME");
									String a = "<u>" + subname + "</u>";
									viewHolder.ClassRoomTextView.setText(Html.fromHtml(a));
								} else {
									viewHolder.ClassRoomTextView.setText(Html.fromHtml("" + tempMap.get("SUBJECTFULLNAME").toString()));
								}

								viewHolder.TeacherNameTextView.setVisibility(View.GONE);

								if (struserType.equals("Admin")) {
									viewHolder.TeacherNameTextView.setVisibility(View.VISIBLE);
									viewHolder.TeacherNameTextView.setText(tempMap.get("DISPTEACH"));
								}

								if (struserType.equals("Employee")) {

									if ((tempMap.containsKey("classteacherflag")) && (tempMap.get("classteacherflag").equals("0") || tempMap.get("classteacherflag").equals("-1"))) {

										viewHolder.AttendanceFlag.setVisibility(View.GONE);

									} else {

										if (checkvalue == false) {
											viewHolder.AttendanceFlag.setVisibility(View.GONE);
										}

									}

								} else {

									viewHolder.TeacherNameTextView.setVisibility(View.VISIBLE);
									viewHolder.TeacherNameTextView.setText(tempMap.get("DISPTEACH"));
									viewHolder.AttendanceFlag.setVisibility(View.GONE);
								}

								if (tempMap.get("ACTIVITYTYPE").equals("RECESS")) {
									viewHolder.ClassRoomTextView.setText("");
									viewHolder.SubjectNameTextView.setText("RECESS");
									viewHolder.BatchTextView.setText("");
									viewHolder.TeacherNameTextView.setText("");
								}
							} else if (tempMap.get("ATTENDANCEEXEMPTION").equals("0")) {
								viewHolder.AttendanceStatusTV.setVisibility(View.VISIBLE);
								viewHolder.AttendanceStatusTV.setText("U");
								viewHolder.AttendanceStatusTV.setBackgroundResource(R.drawable.marked_attendence_unmarked_shape);
								//set timings to the section timing textview
								viewHolder.SectionTimeTextView.setText((String) tempMap.get("STARTTIME") + " - " + (String) tempMap.get("ENDTIME"));
								viewHolder.RandomColor.setBackgroundColor(set);
								if (!struserType.equals("Employee") && !struserType.equals("Admin")) {
									if (tempMap.get("ATTENDANCESTATUS").equals("NONE")) {
										viewHolder.AttendanceStatusTV.setVisibility(View.VISIBLE);
										viewHolder.AttendanceStatusTV.setText("U");
										viewHolder.AttendanceStatusTV.setBackgroundResource(R.drawable.marked_attendence_exemption_shape);
									} else if (tempMap.get("ATTENDANCESTATUS").equals("Present")) {
										viewHolder.AttendanceStatusTV.setVisibility(View.VISIBLE);
										viewHolder.AttendanceStatusTV.setText("P");
										viewHolder.AttendanceStatusTV.setBackgroundResource(R.drawable.marked_attendence_marked_shape);
									} else if (tempMap.get("ATTENDANCESTATUS").equals("Absent")) {
										viewHolder.AttendanceStatusTV.setVisibility(View.VISIBLE);
										viewHolder.AttendanceStatusTV.setText("A");
										viewHolder.AttendanceStatusTV.setBackgroundResource(R.drawable.marked_attendence_unmarked_shape);
									} else if (tempMap.get("ATTENDANCESTATUS").equals("Late")) {
										viewHolder.AttendanceStatusTV.setVisibility(View.VISIBLE);
										viewHolder.AttendanceStatusTV.setText("L");
										viewHolder.AttendanceStatusTV.setBackgroundResource(R.drawable.marked_attendence_unmarked_shape);
									} else if (tempMap.get("ATTENDANCESTATUS").equals("Half Day")) {
										viewHolder.AttendanceStatusTV.setVisibility(View.VISIBLE);
										viewHolder.AttendanceStatusTV.setText("H");
										viewHolder.AttendanceStatusTV.setBackgroundResource(R.drawable.marked_attendence_exemption_shape);
									}
								}

								viewHolder.SubjectNameTextView.setText(Html.fromHtml(tempMap.get("CLASS").toString()));

								String TimeTableID = tempMap.get("COURSECLASSID");
								String AttendanceID = tempMap.get("COURSECLASSSUBJECTID");
								String COURSEPLANACTIVITYID = tempMap.get("COURSEPLANACTIVITYID");
								boolean checkvalue = true;
								if (position != 0) {
									try {
										TimetableFragment timetableFragment = new TimetableFragment();
										checkvalue = timetableFragment.checkforpreviouLecture(tempMap, position, arrMap);

									} catch (Exception ex) {
										ex.printStackTrace();
									}
								}
								boolean checkbatch = tempMap.get("BATCH").isEmpty();
								if ((tempMap.get("BATCH").toString().length() == 0) | checkbatch) {
									viewHolder.ClassRoomTextView.setText("" + tempMap.get("SUBJECTFULLNAME").toString());
								} else {
									viewHolder.ClassRoomTextView.setText(Html.fromHtml("" + tempMap.get("SUBJECTFULLNAME").toString()));
								}

								viewHolder.TeacherNameTextView.setVisibility(View.GONE);

								if (struserType.equals("Admin")) {
									viewHolder.TeacherNameTextView.setVisibility(View.VISIBLE);
									viewHolder.TeacherNameTextView.setText(tempMap.get("DISPTEACH"));
								}

								if (struserType.equals("Employee")) {

									if ((tempMap.containsKey("classteacherflag")) && (tempMap.get("classteacherflag").equals("0") || tempMap.get("classteacherflag").equals("-1"))) {

										viewHolder.AttendanceFlag.setVisibility(View.GONE);

									} else {

										if (checkvalue == false) {
											viewHolder.AttendanceFlag.setVisibility(View.GONE);
										}

									}

								} else {

									viewHolder.TeacherNameTextView.setVisibility(View.VISIBLE);
									viewHolder.TeacherNameTextView.setText(tempMap.get("DISPTEACH"));
									viewHolder.AttendanceFlag.setVisibility(View.GONE);
								}

								if (tempMap.get("ACTIVITYTYPE").equals("RECESS")) {
									viewHolder.ClassRoomTextView.setText("");
									viewHolder.SubjectNameTextView.setText("RECESS");
									viewHolder.BatchTextView.setText("");
									viewHolder.TeacherNameTextView.setText("");
								}
							}
						}
						else if (tempMap.get("COURSEPLANACTIVITYID").equals("0")) {
							viewHolder.timeTableSectionTimeLayout.setVisibility(View.GONE);
							viewHolder.timeTabledescription.setVisibility(View.GONE);
						} else if (tempMap.get("ATTENDANCEEXEMPTION").equals("2")) {
							viewHolder.AttendanceStatusTV.setVisibility(View.VISIBLE);
							viewHolder.AttendanceStatusTV.setText("E");
							viewHolder.AttendanceStatusTV.setBackgroundResource(R.drawable.marked_attendence_exemption_shape);

							viewHolder.SectionTimeTextView.setText((String) tempMap.get("STARTTIME") + " - " + (String) tempMap.get("ENDTIME"));
							viewHolder.RandomColor.setBackgroundColor(set);

							if (!struserType.equals("Employee") && !struserType.equals("Admin")) {
								// Runs after E is set, so a recognised status replaces the E on
								// this path.
								if (tempMap.get("ATTENDANCESTATUS").equals("NONE")) {
									viewHolder.AttendanceStatusTV.setVisibility(View.VISIBLE);
									viewHolder.AttendanceStatusTV.setText("U");
									viewHolder.AttendanceStatusTV.setBackgroundResource(R.drawable.marked_attendence_exemption_shape);

								} else if (tempMap.get("ATTENDANCESTATUS").equals("Present")) {
									viewHolder.AttendanceStatusTV.setVisibility(View.VISIBLE);
									viewHolder.AttendanceStatusTV.setText("P");
									viewHolder.AttendanceStatusTV.setBackgroundResource(R.drawable.marked_attendence_marked_shape);
								} else if (tempMap.get("ATTENDANCESTATUS").equals("Absent")) {
									viewHolder.AttendanceStatusTV.setVisibility(View.VISIBLE);
									viewHolder.AttendanceStatusTV.setText("A");
									viewHolder.AttendanceStatusTV.setBackgroundResource(R.drawable.marked_attendence_unmarked_shape);
								} else if (tempMap.get("ATTENDANCESTATUS").equals("Late")) {
									viewHolder.AttendanceStatusTV.setVisibility(View.VISIBLE);
									viewHolder.AttendanceStatusTV.setText("L");
									viewHolder.AttendanceStatusTV.setBackgroundResource(R.drawable.marked_attendence_unmarked_shape);
								} else if (tempMap.get("ATTENDANCESTATUS").equals("Half Day")) {
									viewHolder.AttendanceStatusTV.setVisibility(View.VISIBLE);
									viewHolder.AttendanceStatusTV.setText("H");
									viewHolder.AttendanceStatusTV.setBackgroundResource(R.drawable.marked_attendence_exemption_shape);
								}
							}

							viewHolder.SubjectNameTextView.setText(Html.fromHtml(tempMap.get("CLASS").toString()));

							String TimeTableID = tempMap.get("COURSECLASSID");
							String AttendanceID = tempMap.get("COURSECLASSSUBJECTID");
							String COURSEPLANACTIVITYID = tempMap.get("COURSEPLANACTIVITYID");
							boolean checkvalue = true;
							if (position != 0) {
								try {
									TimetableFragment timetableFragment = new TimetableFragment();
									checkvalue = timetableFragment.checkforpreviouLecture(tempMap, position, arrMap);

								} catch (Exception ex) {
									ex.printStackTrace();
								}
							}
							boolean checkbatch = tempMap.get("BATCH").isEmpty();
							if ((tempMap.get("BATCH").toString().length() == 0) | checkbatch) {
								viewHolder.ClassRoomTextView.setText("" + tempMap.get("SUBJECTFULLNAME").toString());
							} else {
								viewHolder.ClassRoomTextView.setText(Html.fromHtml("" + tempMap.get("SUBJECTFULLNAME").toString()));
							}

							viewHolder.TeacherNameTextView.setVisibility(View.GONE);

							if (struserType.equals("Admin")) {
								viewHolder.TeacherNameTextView.setVisibility(View.VISIBLE);
								viewHolder.TeacherNameTextView.setText(tempMap.get("DISPTEACH"));
							}

							if (struserType.equals("Employee")) {

								if ((tempMap.containsKey("classteacherflag")) && (tempMap.get("classteacherflag").equals("0") || tempMap.get("classteacherflag").equals("-1"))) {

									viewHolder.AttendanceFlag.setVisibility(View.GONE);

								} else {

									if (checkvalue == false) {
										viewHolder.AttendanceFlag.setVisibility(View.GONE);
									}

								}

							} else {

								viewHolder.TeacherNameTextView.setVisibility(View.VISIBLE);
								viewHolder.TeacherNameTextView.setText(tempMap.get("DISPTEACH"));
								viewHolder.AttendanceFlag.setVisibility(View.GONE);
							}

							if (tempMap.get("ACTIVITYTYPE").equals("RECESS")) {
								viewHolder.ClassRoomTextView.setText("");
								viewHolder.SubjectNameTextView.setText("RECESS");
								viewHolder.BatchTextView.setText("");
								viewHolder.TeacherNameTextView.setText("");
							}
						} else if (tempMap.get("ATTENDANCEEXEMPTION").equals("1")) {
							viewHolder.AttendanceStatusTV.setVisibility(View.VISIBLE);
							viewHolder.AttendanceStatusTV.setText("M");
							viewHolder.AttendanceStatusTV.setBackgroundResource(R.drawable.marked_attendence_marked_shape);

							viewHolder.SectionTimeTextView.setText((String) tempMap.get("STARTTIME") + " - " + (String) tempMap.get("ENDTIME"));
							viewHolder.RandomColor.setBackgroundColor(set);

							if (!struserType.equals("Employee") && !struserType.equals("Admin")) {
								if (tempMap.get("ATTENDANCESTATUS").equals("NONE")) {
									viewHolder.AttendanceStatusTV.setVisibility(View.VISIBLE);
									viewHolder.AttendanceStatusTV.setText("U");
									viewHolder.AttendanceStatusTV.setBackgroundResource(R.drawable.marked_attendence_exemption_shape);

								} else if (tempMap.get("ATTENDANCESTATUS").equals("Present")) {
									viewHolder.AttendanceStatusTV.setVisibility(View.VISIBLE);
									viewHolder.AttendanceStatusTV.setText("P");
									viewHolder.AttendanceStatusTV.setBackgroundResource(R.drawable.marked_attendence_marked_shape);
								} else if (tempMap.get("ATTENDANCESTATUS").equals("Absent")) {
									viewHolder.AttendanceStatusTV.setVisibility(View.VISIBLE);
									viewHolder.AttendanceStatusTV.setText("A");
									viewHolder.AttendanceStatusTV.setBackgroundResource(R.drawable.marked_attendence_unmarked_shape);
								} else if (tempMap.get("ATTENDANCESTATUS").equals("Late")) {
									viewHolder.AttendanceStatusTV.setVisibility(View.VISIBLE);
									viewHolder.AttendanceStatusTV.setText("L");
									viewHolder.AttendanceStatusTV.setBackgroundResource(R.drawable.marked_attendence_unmarked_shape);
								} else if (tempMap.get("ATTENDANCESTATUS").equals("Half Day")) {
									viewHolder.AttendanceStatusTV.setVisibility(View.VISIBLE);
									viewHolder.AttendanceStatusTV.setText("H");
									viewHolder.AttendanceStatusTV.setBackgroundResource(R.drawable.marked_attendence_exemption_shape);
								}
							}
							viewHolder.SubjectNameTextView.setText(Html.fromHtml(tempMap.get("CLASS").toString()));

							String TimeTableID = tempMap.get("COURSECLASSID");
							String AttendanceID = tempMap.get("COURSECLASSSUBJECTID");
							String COURSEPLANACTIVITYID = tempMap.get("COURSEPLANACTIVITYID");
							boolean checkvalue = true;
							if (position != 0) {
								try {
									TimetableFragment timetableFragment = new TimetableFragment();
									checkvalue = timetableFragment.checkforpreviouLecture(tempMap, position, arrMap);

								} catch (Exception ex) {
									ex.printStackTrace();
								}
							}
							boolean checkbatch = tempMap.get("BATCH").isEmpty();
							if ((tempMap.get("BATCH").toString().length() == 0) | checkbatch) {
								String subname = tempMap.get("SUBJECTFULLNAME");
								String a = "<u>" + subname + "</u>";
								viewHolder.ClassRoomTextView.setText(Html.fromHtml(a));
							} else {
								viewHolder.ClassRoomTextView.setText(Html.fromHtml("" + tempMap.get("SUBJECTFULLNAME").toString()));
							}

							viewHolder.TeacherNameTextView.setVisibility(View.GONE);

							if (struserType.equals("Admin")) {
								viewHolder.TeacherNameTextView.setVisibility(View.VISIBLE);
								viewHolder.TeacherNameTextView.setText(tempMap.get("DISPTEACH"));
							}

							if (struserType.equals("Employee")) {

								if ((tempMap.containsKey("classteacherflag")) && (tempMap.get("classteacherflag").equals("0") || tempMap.get("classteacherflag").equals("-1"))) {

									viewHolder.AttendanceFlag.setVisibility(View.GONE);

								} else {

									if (checkvalue == false) {
										viewHolder.AttendanceFlag.setVisibility(View.GONE);
									}

								}

							} else {

								viewHolder.TeacherNameTextView.setVisibility(View.VISIBLE);
								viewHolder.TeacherNameTextView.setText(tempMap.get("DISPTEACH"));
								viewHolder.AttendanceFlag.setVisibility(View.GONE);
							}

							if (tempMap.get("ACTIVITYTYPE").equals("RECESS")) {
								viewHolder.ClassRoomTextView.setText("");
								viewHolder.SubjectNameTextView.setText("RECESS");
								viewHolder.BatchTextView.setText("");
								viewHolder.TeacherNameTextView.setText("");
							}
						} else if (tempMap.get("ATTENDANCEEXEMPTION").equals("0")) {
							viewHolder.AttendanceStatusTV.setVisibility(View.VISIBLE);
							viewHolder.AttendanceStatusTV.setText("U");
							viewHolder.AttendanceStatusTV.setBackgroundResource(R.drawable.marked_attendence_unmarked_shape);

							//set timings to the section timing textview
							viewHolder.SectionTimeTextView.setText((String) tempMap.get("STARTTIME") + " - " + (String) tempMap.get("ENDTIME"));
							viewHolder.RandomColor.setBackgroundColor(set);
							if (!struserType.equals("Employee") && !struserType.equals("Admin")) {
								if (tempMap.get("ATTENDANCESTATUS").equals("NONE")) {
									viewHolder.AttendanceStatusTV.setVisibility(View.VISIBLE);
									viewHolder.AttendanceStatusTV.setText("U");
									viewHolder.AttendanceStatusTV.setBackgroundResource(R.drawable.marked_attendence_exemption_shape);

								} else if (tempMap.get("ATTENDANCESTATUS").equals("Present")) {
									viewHolder.AttendanceStatusTV.setVisibility(View.VISIBLE);
									viewHolder.AttendanceStatusTV.setText("P");
									viewHolder.AttendanceStatusTV.setBackgroundResource(R.drawable.marked_attendence_marked_shape);
								} else if (tempMap.get("ATTENDANCESTATUS").equals("Absent")) {
									viewHolder.AttendanceStatusTV.setVisibility(View.VISIBLE);
									viewHolder.AttendanceStatusTV.setText("A");
									viewHolder.AttendanceStatusTV.setBackgroundResource(R.drawable.marked_attendence_unmarked_shape);
								} else if (tempMap.get("ATTENDANCESTATUS").equals("Late")) {
									viewHolder.AttendanceStatusTV.setVisibility(View.VISIBLE);
									viewHolder.AttendanceStatusTV.setText("L");
									viewHolder.AttendanceStatusTV.setBackgroundResource(R.drawable.marked_attendence_unmarked_shape);
								} else if (tempMap.get("ATTENDANCESTATUS").equals("Half Day")) {
									viewHolder.AttendanceStatusTV.setVisibility(View.VISIBLE);
									viewHolder.AttendanceStatusTV.setText("H");
									viewHolder.AttendanceStatusTV.setBackgroundResource(R.drawable.marked_attendence_exemption_shape);
								}
							}

							viewHolder.SubjectNameTextView.setText(Html.fromHtml(tempMap.get("CLASS").toString()));

							String TimeTableID = tempMap.get("COURSECLASSID");
							String AttendanceID = tempMap.get("COURSECLASSSUBJECTID");
							String COURSEPLANACTIVITYID = tempMap.get("COURSEPLANACTIVITYID");
							boolean checkvalue = true;
							if (position != 0) {
								try {
									TimetableFragment timetableFragment = new TimetableFragment();
									checkvalue = timetableFragment.checkforpreviouLecture(tempMap, position, arrMap);

								} catch (Exception ex) {
									ex.printStackTrace();
								}
							}
							boolean checkbatch = tempMap.get("BATCH").isEmpty();
							if ((tempMap.get("BATCH").toString().length() == 0) | checkbatch) {
								viewHolder.ClassRoomTextView.setText("" + tempMap.get("SUBJECTFULLNAME").toString());
							} else {
								viewHolder.ClassRoomTextView.setText(Html.fromHtml("" + tempMap.get("SUBJECTFULLNAME").toString()));
							}

							viewHolder.TeacherNameTextView.setVisibility(View.GONE);

							if (struserType.equals("Admin")) {
								viewHolder.TeacherNameTextView.setVisibility(View.VISIBLE);
								viewHolder.TeacherNameTextView.setText(tempMap.get("DISPTEACH"));
							}

							if (struserType.equals("Employee")) {

								if ((tempMap.containsKey("classteacherflag")) && (tempMap.get("classteacherflag").equals("0") || tempMap.get("classteacherflag").equals("-1"))) {

									viewHolder.AttendanceFlag.setVisibility(View.GONE);

								} else {

									if (checkvalue == false) {
										viewHolder.AttendanceFlag.setVisibility(View.GONE);
									}

								}

							} else {

								viewHolder.TeacherNameTextView.setVisibility(View.VISIBLE);
								viewHolder.TeacherNameTextView.setText(tempMap.get("DISPTEACH"));
								viewHolder.AttendanceFlag.setVisibility(View.GONE);
							}

							if (tempMap.get("ACTIVITYTYPE").equals("RECESS")) {
								viewHolder.ClassRoomTextView.setText("");
								viewHolder.SubjectNameTextView.setText("RECESS");
								viewHolder.BatchTextView.setText("");
								viewHolder.TeacherNameTextView.setText("");
							}
						}
					}
					else
					{
						// Without an ATTENDANCEEXEMPTION key, every Employee/Admin slot gets a U
						// mark on the unmarked shape. COURSEPLANACTIVITYID is not checked here, so
						// a slot with id "0" stays visible.
						viewHolder.AttendanceStatusTV.setVisibility(View.VISIBLE);
						viewHolder.AttendanceStatusTV.setText("U");
						viewHolder.AttendanceStatusTV.setBackgroundResource(R.drawable.marked_attendence_unmarked_shape);
						viewHolder.RandomColor.setBackgroundColor(set);

						//set timings to the section timing textview
						viewHolder.SectionTimeTextView.setText((String) tempMap.get("STARTTIME") + " - " + (String) tempMap.get("ENDTIME"));
						if (!struserType.equals("Employee") && !struserType.equals("Admin")) {
							// "NONE" replaces the U just set above with a U on the exemption
							// shape. Other statuses replace it with their own letter and shape.
							if (tempMap.get("ATTENDANCESTATUS").equals("NONE")) {
								viewHolder.AttendanceStatusTV.setVisibility(View.VISIBLE);
								viewHolder.AttendanceStatusTV.setText("U");
								viewHolder.AttendanceStatusTV.setBackgroundResource(R.drawable.marked_attendence_exemption_shape);
							} else if (tempMap.get("ATTENDANCESTATUS").equals("Present")) {
								viewHolder.AttendanceStatusTV.setVisibility(View.VISIBLE);
								viewHolder.AttendanceStatusTV.setText("P");
								viewHolder.AttendanceStatusTV.setBackgroundResource(R.drawable.marked_attendence_marked_shape);
							} else if (tempMap.get("ATTENDANCESTATUS").equals("Absent")) {
								viewHolder.AttendanceStatusTV.setVisibility(View.VISIBLE);
								viewHolder.AttendanceStatusTV.setText("A");
								viewHolder.AttendanceStatusTV.setBackgroundResource(R.drawable.marked_attendence_unmarked_shape);
							} else if (tempMap.get("ATTENDANCESTATUS").equals("Late")) {
								viewHolder.AttendanceStatusTV.setVisibility(View.VISIBLE);
								viewHolder.AttendanceStatusTV.setText("L");
								viewHolder.AttendanceStatusTV.setBackgroundResource(R.drawable.marked_attendence_unmarked_shape);
							} else if (tempMap.get("ATTENDANCESTATUS").equals("Half Day")) {
								viewHolder.AttendanceStatusTV.setVisibility(View.VISIBLE);
								viewHolder.AttendanceStatusTV.setText("H");
								viewHolder.AttendanceStatusTV.setBackgroundResource(R.drawable.marked_attendence_exemption_shape);
							}
						}
						viewHolder.SubjectNameTextView.setText(Html.fromHtml(tempMap.get("CLASS").toString()));

						String TimeTableID = tempMap.get("COURSECLASSID");
						String AttendanceID = tempMap.get("COURSECLASSSUBJECTID");
						String COURSEPLANACTIVITYID = tempMap.get("COURSEPLANACTIVITYID");
						boolean checkvalue = true;
						if (position != 0) {
							try {
								TimetableFragment timetableFragment = new TimetableFragment();
								checkvalue = timetableFragment.checkforpreviouLecture(tempMap, position, arrMap);

							} catch (Exception ex) {
								ex.printStackTrace();
							}
						}
						boolean checkbatch = tempMap.get("BATCH").isEmpty();
						if ((tempMap.get("BATCH").toString().length() == 0) | checkbatch) {
							viewHolder.ClassRoomTextView.setText("" + tempMap.get("SUBJECTFULLNAME").toString());
						} else {
							viewHolder.ClassRoomTextView.setText(Html.fromHtml("" + tempMap.get("SUBJECTFULLNAME").toString()));
						}

						viewHolder.TeacherNameTextView.setVisibility(View.GONE);

						if (struserType.equals("Admin")) {
							viewHolder.TeacherNameTextView.setVisibility(View.VISIBLE);
							viewHolder.TeacherNameTextView.setText(tempMap.get("DISPTEACH"));
						}

						if (struserType.equals("Employee")) {

							if ((tempMap.containsKey("classteacherflag")) && (tempMap.get("classteacherflag").equals("0") || tempMap.get("classteacherflag").equals("-1"))) {

								viewHolder.AttendanceFlag.setVisibility(View.GONE);

							} else {

								if (checkvalue == false) {
									viewHolder.AttendanceFlag.setVisibility(View.GONE);
								}

							}

						} else {

							viewHolder.TeacherNameTextView.setVisibility(View.VISIBLE);
							viewHolder.TeacherNameTextView.setText(tempMap.get("DISPTEACH"));
							viewHolder.AttendanceFlag.setVisibility(View.GONE);
						}

						if (tempMap.get("ACTIVITYTYPE").equals("RECESS")) {
							viewHolder.ClassRoomTextView.setText("");
							viewHolder.SubjectNameTextView.setText("RECESS");
							viewHolder.BatchTextView.setText("");
							viewHolder.TeacherNameTextView.setText("");
						}
					}
				}
			}
		}
}

}
