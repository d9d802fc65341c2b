package com.BelreTix.AllAboutMe;

import android.app.ActionBar;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;
import android.widget.Toast;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Fragment that holds the state of one lecture's attendance and syllabus coverage. Fields are
 * filled elsewhere and read by the helpers below.
 */
public class AttendanceFragment  extends Fragment implements
		ActionBar.OnNavigationListener {

	ArrayList<HashMap<String, String>> arrMap;

	BroadcastReceiver broadCastAttendanceMessage;
	DBHelperTimeTableDetails dbhelper;
	String UserId, InstituteId;
	String strSelectedDate, DayOfWeek;

	String StartTime;
	String EndTime;
	String strCourseUnitId;
	String strCourseUnitSubjectId;
	String courseclassbatchid1;

	TextView dateTextView, subname;

	HashMap<String, String> map;
	HashMap<String, String> ArrMpSyallabusCoveredList;
	ArrayList<HashMap<String, String>> ArrMpSyallabusList;

	LinearLayout syllabus_topic_linearLayout;

	Button syllabud_Submit_Button, syllabud_topics_Submit_Button,Syllabus_topics_Cancel_Button;

	ImageView syallabus_Header_close_dialog, Attendance_syllabusCovered;

	TextView syallabus_Topics_Planned_Sessions,
			syallabus_Topics_Remaining_Sessions,
			syallabus_Topics_Conducted_Sessions,
			syallabus_Topics_ExtraConducted_Sessions;

	String selectedtSUBJECTTYPE;

	String overdata="";
	String CourseClasssubjectID,CourseClassBatchId;
	CommonCode commonCode = new CommonCode();

	String ActivityType, CourseClassID;
	String CourseSubjectPlanActivityId, strBatch;
	String strTempSubjectName, strTempClassName, AttendanceType;

	String comefrom;

	IsConnectivity connectivity;
	String classteacherFlag;

	/**
	 * Only "Other" passes the free-text reason through. Any unlisted type yields "", and a null
	 * leaveType throws.
	 */
	public String getLeaveReason(String leaveType,String leavereason) {
		String reason="";

		if (leaveType.equals("Medical")) {
			reason = "Medical";
		} else if (leaveType.equals("Casual")) {
			reason = "Casual";
		} else if (leaveType.equals("Collage Approved")) {
			reason = "Collage Approved";
		} else if (leaveType.equals("Other")) {
			reason = leavereason;
		}

		return reason;
	}

	@Override
	public void onDestroy() {

		super.onDestroy();
		System.gc();

		// unregisterReceiver throws IllegalArgumentException if this receiver was never
		// registered.
		getActivity().unregisterReceiver(broadCastAttendanceMessage);

	}

	/**
	 * Follows a chain of back-to-back lectures, each ending when the next one starts, with the
	 * same class, subject and plan activity. Returns the end time of the last lecture in the
	 * chain. For example, slots 09:00-10:00 and 10:00-11:00 that match return the second slot's
	 * "11:00". pos must be a valid index, and the compared keys must be non-null in the current
	 * row.
	 */
	public String checkforNextLectureIsSameSubject(int pos, ArrayList<HashMap<String, String>> arrmap) {

		String NextLectureEndTime = "";

		if (pos < arrmap.size() - 1) {
			HashMap<String, String> curruntMap = arrmap.get(pos);

			HashMap<String, String> nxtMap = arrmap.get(pos + 1);

			if (curruntMap.get("COURSECLASSID").equals(nxtMap.get("COURSECLASSID"))
					&& curruntMap.get("COURSECLASSSUBJECTID").equals(nxtMap.get("COURSECLASSSUBJECTID"))
					&& curruntMap.get("CourseSubjectPlanActivityId").equals(nxtMap.get("CourseSubjectPlanActivityId"))
					&& curruntMap.get("ENDTIME").equals(nxtMap.get("STARTTIME"))) {

				// The chain continues when the current batch is null and the next batch is set, or
				// when both batches are set and equal. It stops when the current batch is set and
				// the next one is null.
				if (curruntMap.get("BATCH") == null) {

					if (nxtMap.get("BATCH") != null) {

						NextLectureEndTime = checkforNextLectureIsSameSubject(pos + 1,
								arrmap);

					}
				} else {

					if (nxtMap.get("BATCH") == null) {

					} else {

						if (curruntMap.get("BATCH").equals(nxtMap.get("BATCH"))) {

							NextLectureEndTime = checkforNextLectureIsSameSubject(pos + 1,
									arrmap);

						}

					}

				}

			}
		}

		// An empty result means there is no continuation, so the lecture's own end time is used.
		if (NextLectureEndTime.length() <= 0) {

			NextLectureEndTime = arrmap.get(pos)
					.get("ENDTIME");

		}

		return NextLectureEndTime;

	}

	/**
	 * Returns false only when the directly preceding lecture matches on class, subject, activity
	 * and contiguous time, and both batches are null or both are non-null. Batch values are not
	 * compared. Position 0 and single-item lists always return true.
	 */
	public boolean checkForPreviousLecture(int pos, ArrayList<HashMap<String, String>> arrMap) {

		boolean isPreviousSame = true;

		if (pos != 0 && arrMap.size() > 1) {

			HashMap<String, String> curruntMap = arrMap.get(pos);

			HashMap<String, String> preMap = arrMap.get(pos - 1);

			if (curruntMap.get("COURSECLASSID").equals(preMap.get("COURSECLASSID"))
					&& curruntMap.get("COURSECLASSSUBJECTID").equals(preMap.get("COURSECLASSSUBJECTID"))
					&& curruntMap.get("CourseSubjectPlanActivityId").equals(preMap.get("CourseSubjectPlanActivityId"))
					&& preMap.get("ENDTIME").equals(curruntMap.get("STARTTIME"))) {

				if (preMap.get("BATCH") == null) {

					if (curruntMap.get("BATCH") == null) {

						isPreviousSame = false;
					}
				} else {

					if (curruntMap.get("BATCH") == null) {

					} else {

						isPreviousSame = false;

					}

				}

			}
		}

		return isPreviousSame;

	}

	public void showSyllabusTopics() {

		try {
			// The map is created lazily because the checkbox listeners and the submit check below
			// both write to it or read it.
			if (ArrMpSyallabusCoveredList == null) {

				ArrMpSyallabusCoveredList = new HashMap<String, String>();

			}
		} catch (Exception e1) {
			e1.printStackTrace();
		}

		try {

			final Dialog syllabusdialog = new Dialog(getActivity(),
					android.R.style.Theme_Black);
			syllabusdialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			syllabusdialog
					.setContentView(R.layout.attendance_syllabus_dialoge_layout);
			syllabusdialog.setCancelable(false);

			// Rows are loaded only when none are held yet, so a list set earlier by
			// getSyllabusFromDB is reused.
			if (ArrMpSyallabusList == null || ArrMpSyallabusList.size() == 0) {

				ArrMpSyallabusList = dbhelper.getsyllabusByCourseUnitSubjectId(
						strCourseUnitSubjectId, CourseClassID);

			}

			ArrMpSyallabusCoveredList.get("");

			syallabus_Header_close_dialog = (ImageView) syllabusdialog
					.findViewById(R.id.close_dialog);
			syllabus_topic_linearLayout = (LinearLayout) syllabusdialog
					.findViewById(R.id.syllabus_topic_linearLayout);
			syllabud_topics_Submit_Button = (Button) syllabusdialog
					.findViewById(R.id.syllabud_topics_Submit_Button);
			syllabud_Submit_Button = (Button) syllabusdialog
					.findViewById(R.id.syllabud_Submit_Button);

			syallabus_Topics_Planned_Sessions = (TextView) syllabusdialog
					.findViewById(R.id.syallabus_Topics_Planned_Sessions);
			syallabus_Topics_Remaining_Sessions = (TextView) syllabusdialog
					.findViewById(R.id.syallabus_Topics_Remaining_Sessions);
			syallabus_Topics_Conducted_Sessions = (TextView) syllabusdialog
					.findViewById(R.id.syallabus_Topics_Conducted_Sessions);
			syallabus_Topics_ExtraConducted_Sessions = (TextView) syllabusdialog
					.findViewById(R.id.syallabus_Topics_ExtraConducted_Sessions);

			Syllabus_topics_Cancel_Button = (Button) syllabusdialog
					.findViewById(R.id.Syllabus_topics_Cancel_Button);

			syllabud_topics_Submit_Button.setVisibility(View.GONE);
			Syllabus_topics_Cancel_Button.setVisibility(View.GONE);

			subname = (TextView) syllabusdialog.findViewById(R.id.subname);
			syallabus_Header_close_dialog.setVisibility(View.VISIBLE);

			LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			final LinearLayout LL[] = new LinearLayout[ArrMpSyallabusList
					.size()];
			LayoutParams gvParam = new LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);

			LayoutParams gvParam1 = new LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

			param.setMargins(2, 2, 2, 2);
			String TempTopic = "";

			int
			extraCunducted = 0;

			if (getArguments() == null) {
			}

			if (ArrMpSyallabusList != null && ArrMpSyallabusList.size() != 0) {
				for (int i = 0; i < ArrMpSyallabusList.size(); i++) {

					syllabud_Submit_Button.setVisibility(View.VISIBLE);

					HashMap<String, String> map = ArrMpSyallabusList.get(i);

					LL[i] = new LinearLayout(getActivity());
					// Each view kind gets its own offset (100000 to 600000) plus the row index, so
					// IDs differ per kind and row.
					LL[i].setId(300000 + i);

					TextView TVSyllabus_topicHeader = new TextView(getActivity());
					TVSyllabus_topicHeader.setId(600000 + i);
					TVSyllabus_topicHeader.setTextColor(Color.rgb(135, 206, 250));
					TVSyllabus_topicHeader.setLayoutParams(gvParam1);
					TVSyllabus_topicHeader.setTypeface(null, Typeface.BOLD);


					TextView TVSyllabusUnitNo = new TextView(getActivity());
					TVSyllabusUnitNo.setId(500000 + i);
					TVSyllabusUnitNo.setText(ArrMpSyallabusList.get(i).get(
							"UnitAndSequenceNo"));
					TVSyllabusUnitNo.setLayoutParams(gvParam);

					TextView TVSyllabus = new TextView(getActivity());
					TVSyllabus.setId(100000 + i);
					TVSyllabus.setPadding(10, 0, 0, 0);
					TVSyllabus.setTextColor(Color.parseColor("#2F4F4F"));
					TVSyllabus.setText(ArrMpSyallabusList.get(i).get(
							"SubjectSubTopicName"));
					TVSyllabus.setLayoutParams(gvParam);

					final CheckBox syllabusCoveredChkBox = new CheckBox(
							getActivity());
					syllabusCoveredChkBox.setId(200000 + i);
					syllabusCoveredChkBox.setText("");
					syllabusCoveredChkBox.setLayoutParams(gvParam);

					/*
					 * Check selected synallabus Topic
					 */

					if (ArrMpSyallabusList.get(i).get("SyllabusCoverdID") != null
							&& ArrMpSyallabusList.get(i)
							.get("SyllabusCoverdID").length() != 0) {
						LL[i].setBackgroundColor(Color.parseColor("#90EE90"));// GREEN

						int cps = Integer.parseInt(ArrMpSyallabusList.get(i)
								.get("NoOfSession"));
						int ccs = Integer.parseInt(ArrMpSyallabusList.get(i)
								.get("ConductedSessions"));

						// Green marks a covered topic. It is overridden to orange while planned
						// sessions exceed conducted ones.
						if (cps - ccs > 0) {

							LL[i].setBackgroundColor(getActivity()
									.getResources().getColor(
											android.R.color.holo_orange_dark));
							// PARTIAL SESSION DONE

						}

					}

					final int pos = i;
					// The checked state is restored before the listener is attached, so restoring
					// does not write back into the map.
					if (ArrMpSyallabusCoveredList
							.containsKey(ArrMpSyallabusList.get(pos).get(
									"CourseUnitSubjectTeachingPlanDetailId"))) {
						if (ArrMpSyallabusCoveredList.get(
								ArrMpSyallabusList.get(pos).get(
										"CourseUnitSubjectTeachingPlanDetailId"))
								.equals("selected")) {

							syllabusCoveredChkBox.setChecked(true);

						}
					}

					syllabusCoveredChkBox
							.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
								@Override
								public void onCheckedChanged(
										CompoundButton buttonView,
										boolean isChecked) {

									if (isChecked) {

										ArrMpSyallabusCoveredList
												.put(
														ArrMpSyallabusList
																.get(pos)
																.get("CourseUnitSubjectTeachingPlanDetailId"),
														"selected");

									} else {

										// Unchecking stores "Unselected" instead of removing the
										// key. The map size therefore counts every topic that was
										// touched.
										ArrMpSyallabusCoveredList
												.put(
														ArrMpSyallabusList
																.get(pos)
																.get("CourseUnitSubjectTeachingPlanDetailId"),
														"Unselected");

									}

								}
							});

					LL[i].addView(syllabusCoveredChkBox);
					LL[i].addView(TVSyllabusUnitNo);
					LL[i].addView(TVSyllabus);
					LL[i].setOrientation(LinearLayout.HORIZONTAL);

					// A header is added only when SubjectTopicName differs from the previous row.
					// This relies on rows of one topic being adjacent.
					if (TempTopic.equals("")
							|| !TempTopic.equals(ArrMpSyallabusList.get(i).get(
							"SubjectTopicName"))) {

						ArrayList<HashMap<String, String>> arrmap = dbhelper
								.getsyllabusSyllabusTopicCovered(
										strCourseUnitSubjectId, CourseClassID,
										ArrMpSyallabusList.get(i)
												.get("UnitNo").toString());

						int CCount = 0;
						int Pcount = 0;
						int ECount = 0;
						for (int k = 0; k < arrmap.size(); k++) {

							CCount += Integer.parseInt(arrmap.get(k)
									.get("ConductedSessions").toString());

							Pcount += Integer.parseInt(arrmap.get(k)
									.get("NoOfSession").toString());

							if(Integer.parseInt(arrmap.get(k)
									.get("ExtraSessions").toString()) > 0){

								ECount += Integer.parseInt(arrmap.get(k)
										.get("ExtraSessions").toString());

							}

						}

						// Extra sessions are taken out of the conducted count before the
						// percentage. For example, conducted 5, extra 1 and planned 8 give 4/8*100
						// = 50.0%. With planned 0 the float division gives NaN or Infinity rather
						// than throwing.
						if(ECount > 0){
							CCount -= ECount;
							extraCunducted+=ECount;
						}


						float percentage = ((float) CCount / (float) Pcount) * 100;

						TempTopic = ArrMpSyallabusList.get(i).get(
								"SubjectTopicName");
						TVSyllabus_topicHeader.setText(TempTopic + " ("
								+ String.valueOf(percentage) + "%)");

						syllabus_topic_linearLayout
								.addView(TVSyllabus_topicHeader);

					}

					syllabus_topic_linearLayout.addView(LL[i]);

				}

				HashMap<String, String> tempmap = dbhelper
						.getsyllabusTotalSyllabusCovered(strCourseUnitSubjectId,
								CourseClassID, "");

				// Totals exclude extra sessions summed over the topic headers. For example,
				// planned 20, conducted 12 and extra 2 give conducted 10 and remaining 10.
				int totalCunducted = Integer.parseInt(tempmap
						.get("ConductedSessions"))-extraCunducted;
				int remaining = Integer.parseInt(tempmap.get("NoOfSession"))
						- totalCunducted;

				syallabus_Topics_Planned_Sessions.setText("Planned Sessions:"
						+ tempmap.get("NoOfSession") + "");

				syallabus_Topics_Remaining_Sessions.setText("Remaining Sessions:"
						+ String.valueOf(remaining));
				syallabus_Topics_Conducted_Sessions
						.setText("Conducted Sessions:"
								+ String.valueOf(totalCunducted));

				syallabus_Topics_ExtraConducted_Sessions
						.setText("Additional Sessions:"
								+ String.valueOf(extraCunducted));


			} else {

				syllabud_Submit_Button.setVisibility(View.GONE);

				TextView TVSyllabus_topicHeader = new TextView(getActivity());
				TVSyllabus_topicHeader.setId(600000);
				TVSyllabus_topicHeader
						.setText("Syllabus not found");
				TVSyllabus_topicHeader.setLayoutParams(gvParam1);
				TVSyllabus_topicHeader.setTypeface(null, Typeface.BOLD);
				syllabus_topic_linearLayout.addView(TVSyllabus_topicHeader);

			}

			syallabus_Header_close_dialog
					.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View arg0) {

							syllabusdialog.dismiss();

						}

					});

			syllabud_Submit_Button.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {

					// This passes once any checkbox has been toggled, including entries now marked
					// "Unselected".
					if (ArrMpSyallabusCoveredList.size() <= 0) {
						Toast.makeText(getActivity(),
								"Please Mark the Syllabus", Toast.LENGTH_LONG)
								.show();
					} else {

						syllabusdialog.dismiss();
						Toast.makeText(getActivity(),
								"Syllabus Submitted Successfully",
								Toast.LENGTH_LONG).show();

					}

				}
			});
			syllabusdialog.show();
		} catch (Exception e1) {
			e1.printStackTrace();
		}

	}

	public String[] getsyallabusCoveredTopics() {

		// The array is sized to every map entry but filled only with "selected" ones, so trailing
		// slots can stay null.
		String[] syllabusArray = new String[ArrMpSyallabusCoveredList.size()];
		int i = 0;

		String strkey;
		String strAttendanceDate = commonCode.getDateFormatyyyy_mm_dd(dateTextView
				.getText().toString());

		// This strips one leading zero and overwrites the StartTime field: "09:30" becomes "9:30".
		if (StartTime.startsWith("0")) {
			StartTime = StartTime.substring(1, StartTime.length());
		}

		for (Map.Entry<String, String> mapEntry : ArrMpSyallabusCoveredList
				.entrySet()) {

			strkey = mapEntry.getKey().toString();
			if (mapEntry.getValue().toString().equals("selected")) {

				// Fields are joined by "newcol" in a fixed order: date, institute, class, start
				// time, user, activity, then the teaching plan detail id.
				syllabusArray[i] = strAttendanceDate + "newcol"
						+ InstituteId + "newcol" + CourseClassID + "newcol"
						+ StartTime + "newcol" + UserId + "newcol"
						+ CourseSubjectPlanActivityId + "newcol" + strkey;

				i++;
			}
		}

		return syllabusArray;

	}

	public void getSyllabusFromDB(){
		ArrMpSyallabusList = new ArrayList<HashMap<String, String>>();
		ArrMpSyallabusList = dbhelper.getsyllabusByCourseUnitSubjectId(
				strCourseUnitSubjectId, CourseClassID);

		// The syllabus icon is shown only when the subject has syllabus rows.
		if (ArrMpSyallabusList == null
				|| ArrMpSyallabusList.size() <= 0) {

			Attendance_syllabusCovered.setVisibility(View.GONE);

		} else {

			Attendance_syllabusCovered.setVisibility(View.VISIBLE);

		}


	}
	/**
	 * Drops the first underscore-separated segment and everything from ".jpg" on. For example,
	 * "12_345_a.jpg" gives "345_a". A name without "_" gives "". split takes a regex, so the "."
	 * matches any character.
	 */
	public String imageName(String fileName) {
		String strstudentIdfileName;
		String[] temp = fileName.split("_");

		strstudentIdfileName = "";
		for (int n = 1; n < temp.length; n++) {

			if (n == 1) {

				strstudentIdfileName = strstudentIdfileName + temp[n];

			} else {
				strstudentIdfileName = strstudentIdfileName + "_" + temp[n];

			}
		}

		strstudentIdfileName = strstudentIdfileName.split(".jpg")[0];
		return strstudentIdfileName;
	}

	public void submitStudentAttendance (){

		if (connectivity.hasNetwork()) {

			// When online, data is stored before the dialog appears. The upload service starts
			// only when OK is pressed.
			StoreAttendanceInDB();

			AlertDialog.Builder alertDialog;
			if (Build.VERSION.SDK_INT >= 21) {
				alertDialog = new AlertDialog.Builder(getActivity(), R.style.alert);
			} else {
				alertDialog = new AlertDialog.Builder(getActivity());
			}
			alertDialog.setTitle("Attendance noted");
			alertDialog.setMessage("Your attendance has been noted, it will be uploaded shortly.");
			alertDialog.setPositiveButton("Ok",new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {

					Intent intent = new Intent(getActivity(),PendingTaskSynchronisation.class);
					// The extra key is spelled "AttendnaceType". The reading side must use the
					// same spelling.
					intent.putExtra("AttendnaceType", AttendanceType);
					getActivity().startService(intent);
					commonCode.writeToFile("AttendanceFragment"," onOptionsItemSelected :Dialogue shown, service started");

				}
			});
			alertDialog.create();
			alertDialog.show();

		} else {
			
			AlertDialog.Builder alertDialog;
			if (Build.VERSION.SDK_INT >= 21) {
				alertDialog = new AlertDialog.Builder(getActivity(), R.style.alert);
			} else {
				alertDialog = new AlertDialog.Builder(getActivity());
			}
			alertDialog.setTitle("NO internet");
			alertDialog
					.setMessage("NO internet connection, attendance will be submitted when internet connection connects");
			alertDialog.setPositiveButton("OK",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {

							// Store all data in local DB

							StoreAttendanceInDB();
							commonCode.writeToFile("AttendanceFragment",
									"Attendance stored in offline mode");

						}
					});
			alertDialog.create();
			alertDialog.show();

		}
	}
	public HashMap<String,String> getLectureTempData(){


		HashMap<String, String> map = new HashMap<String, String>();

		map.put("StartTime",StartTime);
		map.put("From", comefrom);
		map.put("SelectedDate", strSelectedDate);
		map.put("CourseUnitSubjectId", strCourseUnitSubjectId);
		map.put("ClassTeacherflag", classteacherFlag);
		map.put("EndTime", EndTime);
		map.put("ActivityType", ActivityType);
		map.put("CourseClassBatchId",CourseClassBatchId);
		map.put("CourseSubjectPlanActivityId",CourseSubjectPlanActivityId);

		map.put("COURSECLASSID", CourseClassID);
		map.put("DayOfWeek", DayOfWeek);
		map.put("TimeTableType",overdata);
		map.put("SUBJECTFULLNAME", strTempClassName);
		map.put("COURSECLASSSUBJECTID",CourseClasssubjectID);
		map.put("BATCH",strBatch);

		map.put("CLASS", strTempSubjectName);
		// This is the second put for "CourseClassBatchId", so courseclassbatchid1 replaces
		// CourseClassBatchId.
		map.put("CourseClassBatchId", courseclassbatchid1);
		map.put("SUBJECTTYPE",selectedtSUBJECTTYPE);
		map.put("CourseUnitId",strCourseUnitId);


        return  map;


	}



}
