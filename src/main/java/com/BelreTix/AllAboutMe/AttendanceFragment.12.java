package com.BelreTix.AllAboutMe;

import android.app.ActionBar;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.support.v4.app.Fragment;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SlidingDrawer;
import android.widget.TextView;
import android.widget.Toast;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Attendance screen that loads a teacher's classes, the timetable lectures of one class and its
 * students, keeping the student list in the local StudentDetails table.
 */
public class AttendanceFragment extends Fragment implements ActionBar.OnNavigationListener{
	
	String overdata="";
	String strdate="";
	JSONObject jsonResponse;
	CommonCode commonCode=new CommonCode();
	String VerifierURLverifer=null,UserId,InstituteId,struserType;
	ListView gridViewClasses,content2_Select_subject;
	TextView subjectNametv,backKey;
	ArrayList<HashMap<String, String>> arrayClassesMap,arraySubjectsMap;
	ProgressDialog dialog;
	teacher_classes_adapter adapter_subjectAdapter;
	SQLiteDatabase db;
	String strYear;
	SlidingDrawer mDrawerLayout;
	private MenuItem refresh,submit;
	String CourseClassBatchId,ActivityType,CourseClassID,CourseSubjectPlanActivityId,teacherDisplayName,teacherUserId,StartTime,subjectName,
			EndTime,DayOfWeek,TemplateDetailsId,AttendanceType,lecture;
	TextView dateTextView;
	
	/**
	 * Fetches the students for the chosen lecture, replaces the cached rows for this class and
	 * batch, then shows them from the database.
	 */
	public class getAllStudents extends AsyncTask<Void, Void, String> 
	{
		
		@Override
	    protected void onPreExecute() 
		{
			if(dialog==null){
	        dialog = new ProgressDialog(getActivity(), R.style.alert);
	        dialog.setIndeterminate(false); 
	        dialog.setMessage("Loading");
	        dialog.show();
	        dialog.setCancelable(true);

	        super.onPreExecute();
			}
			super.onPreExecute();
	    }
			
		@Override
		protected String doInBackground(Void... params) 
		{
			JSONObject localjsonobject = new JSONObject();
			String strAssignmentDueDate=commonCode.getDateFormatyyyy_mm_dd(strdate);

			try
			{
				// For non-CLASS activities the "N/A" batch placeholder becomes an empty string, so
				// the request, the stored rows and the later lookup all use "".
				if(!ActivityType.equalsIgnoreCase("CLASS"))
				{
					if(CourseClassBatchId.equalsIgnoreCase("N/A"))
					{
						CourseClassBatchId="";
					}
				}
				// Only one leading zero is removed, e.g. "09:30" becomes "9:30". The stripped
				// value is also stored and queried, so all three keep the same form.
				if(StartTime.startsWith("0")){
					StartTime=StartTime.substring(1, StartTime.length());
				}
				localjsonobject.put("strUserId",UserId);
				localjsonobject.put("strInstituteId",InstituteId);
				localjsonobject.put("strCourseClassId",CourseClassID);
				localjsonobject.put("strDate",strAssignmentDueDate);
				localjsonobject.put("strAttendanceType",AttendanceType);
				localjsonobject.put("strLecture",CourseSubjectPlanActivityId);
				localjsonobject.put("strCourseClassBatchId",CourseClassBatchId);
				localjsonobject.put("strActivityType",ActivityType);
				localjsonobject.put("StartTime_Lecture",StartTime);
			}catch (Exception localJSONException1) 
			{
				localJSONException1.printStackTrace();
				commonCode.writeToFile("AttendanceFragment",localJSONException1.getMessage().toString());
			}
			// The request is sent even if building the body failed part way; the body then holds
			// only the fields added before the error.
			String responseString=commonCode.makeHTTPRequest(VerifierURLverifer+"GetStudents_Attendance",localjsonobject.toString());
			try
			{
				jsonResponse=new JSONObject(responseString);
				JSONArray jsonMainNode =jsonResponse.getJSONArray("d");
				
				// Old rows are deleted only after "d" parsed, so a malformed response leaves the
				// previous cache in place. Deleting first keeps a re-fetch from adding duplicate
				// rows.
				DeleteOldStudentDetails(InstituteId,CourseClassID,CourseClassBatchId);

				for(int i=0;i<jsonMainNode.length();i++)
				{
					String localSubObject=jsonMainNode.getString(i).toString();	
					// Each student record is a "newcol"-separated string whose first field is the
					// student id.
					String[] tokenTemp=localSubObject.split("newcol");
					ContentValues dbvalues = new ContentValues();
					dbvalues.put("StudentID", tokenTemp[0]);
					dbvalues.put("InstituteId", InstituteId);
					dbvalues.put("CourseClassID", CourseClassID);
					dbvalues.put("CourseClassBatchId", CourseClassBatchId);
					dbvalues.put("StudentInfo", localSubObject.toString());
					dbvalues.put("StartTime",StartTime);
					dbvalues.put("Date",strAssignmentDueDate);
					dbvalues.put("ActivityType",ActivityType);
					dbvalues.put("AttendanceType",AttendanceType);
					dbvalues.put("CourseSubjectPlanActivityId",CourseSubjectPlanActivityId);
					
					db.insert("StudentDetails", null, dbvalues);
				}
				
				
			}
			catch(Exception e)
			{
				e.printStackTrace();
				commonCode.writeToFile("AttendanceFragment",e.getMessage());
			}
			return responseString;
		}
		
		@Override
		protected void onPostExecute(String result) 
		{
			super.onPostExecute(result);
			dialog.dismiss();
			refresh.setActionView(null);
			if(mDrawerLayout.isOpened()){
				mDrawerLayout.animateClose();
			}
			// Repeats the placeholder rule because CheckActivityType may have reset the batch id
			// to "N/A".
			if(!ActivityType.equalsIgnoreCase("CLASS"))
			{
				if(CourseClassBatchId.equalsIgnoreCase("N/A"))
				{
					CourseClassBatchId="";
				}
			}
			refresh.setVisible(false);
			submit.setVisible(true);
			
			String StrDate=commonCode.getDateFormatyyyy_mm_dd(dateTextView.getText().toString());
			
			GetStudentFromDB(InstituteId,CourseClassID,CourseClassBatchId,"",StartTime,ActivityType,StrDate,CourseSubjectPlanActivityId);
		}
	}
	/**
	 * Looks up the activity for the chosen timetable slot. Only a reply with an empty teacher user
	 * id goes on to load students.
	 */
	public class CheckActivityType extends AsyncTask<Void, Void, String> 
	{
		@Override
	    protected void onPreExecute() 
		{
			dialog = new ProgressDialog(getActivity(), R.style.alert);
	        dialog.setMessage("Loading...");
	        dialog.show();
	        dialog.setCancelable(true);

	        super.onPreExecute();
	    }
		
		@Override
		protected String doInBackground(Void... params) 
		{
			JSONObject jsonobject = new JSONObject();	
			
			try
			{
				jsonobject.put("strCourseClassId",CourseClassID);	
				jsonobject.put("strTemplateDetailsId",TemplateDetailsId);	
				jsonobject.put("strInstituteId",InstituteId);
				jsonobject.put("strDayOfWeek",DayOfWeek);
				jsonobject.put("strTimeTableType",overdata);

			}
			catch(Exception e)
			{
				commonCode.writeToFile("AttendanceFragment", e.getMessage());
			}
			String response=commonCode.makeHTTPRequest(VerifierURLverifer+"CheckActivityType",jsonobject.toString());
			return response;
		}
		@Override
		protected void onPostExecute(String result) 
		{
			dialog.dismiss();
			String strResponse=result.toString();
			// A reply holding four separators in a row is treated as no activity.
			if(!strResponse.contains("newcolnewcolnewcolnewcol"))
			{
				// strip the surrounding JSON wrapper to get the raw "newcol"-separated record
				String strResponsein = strResponse.substring(7, strResponse.length()-3);  
				// Field order: type, plan activity id, teacher name, teacher user id, subject,
				// start time, end time, optional batch id.
				ActivityType=strResponsein.split("newcol")[0];
				CourseSubjectPlanActivityId=strResponsein.split("newcol")[1];
				teacherDisplayName=strResponsein.split("newcol")[2];
				teacherUserId=strResponsein.split("newcol")[3];
				subjectName=strResponsein.split("newcol")[4];
				StartTime=strResponsein.split("newcol")[5];
				EndTime=strResponsein.split("newcol")[6];
				
				// String.split drops trailing empty fields, so a missing or empty batch id both
				// land in the catch and become "N/A".
				try{String CourseClassBatchIdTemp=strResponsein.split("newcol")[7].toString();CourseClassBatchId=CourseClassBatchIdTemp.toString();}catch(ArrayIndexOutOfBoundsException e){CourseClassBatchId="N/A";}
				if(teacherUserId.equals(""))
				{
					strdate=dateTextView.getText().toString();
					getAllStudents();
				}
				else
				{
					Toast.makeText(getActivity(), "Only Class Teacher can mark Attendance", Toast.LENGTH_SHORT).show();
				}
			}
			else
			{
				Toast.makeText(getActivity(), "Activity not found", Toast.LENGTH_SHORT).show();
			}
			
			
			
		}

	}
	public class getLectures extends AsyncTask<Void, Void, String> 
	{

		@Override
	    protected void onPreExecute() 
		{
			dialog = new ProgressDialog(getActivity(), R.style.alert);
	        dialog.setMessage("Loading");
	        dialog.show();
	        dialog.setCancelable(true);
	        super.onPreExecute();
	    }
		
		@Override
		protected String doInBackground(Void... params) 
		{
			JSONObject jsonobject = new JSONObject();			
			try
			{
				int dayOfWeekId=Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
				
				// Calendar gives 1 (Sunday) to 7 (Saturday). Subtracting 1 sends 0 to 6; Wednesday
				// (4) is sent as "3". CheckActivityType and Attendance_type reuse this value.
				DayOfWeek=dayOfWeekId-1+"";

				jsonobject.put("strInstituteId",InstituteId);
				jsonobject.put("strCourseClassId",CourseClassID);
				jsonobject.put("strDayOfWeek",DayOfWeek);
				jsonobject.put("strUserType",struserType);
				jsonobject.put("strUserId",UserId);
				jsonobject.put("strTimeTableType",overdata);
			}catch (Exception localJSONException1) 
			{
				localJSONException1.printStackTrace();
				commonCode.writeToFile("AttendanceFragment",localJSONException1.getMessage());
			}
			String response=commonCode.makeHTTPRequest(VerifierURLverifer+"getLectures_ByTimetable",jsonobject.toString());
			return response;
		}
		@Override
		protected void onPostExecute(String result) 
		{
			dialog.dismiss();

			try
			{
				final ArrayList<String> PeriodAndLecture=new ArrayList<String>();
				final ArrayList<String> strStartTime=new ArrayList<String>();
				
				jsonResponse=new JSONObject(result);
				JSONArray jsonMainNode =jsonResponse.getJSONArray("d");
				// Only the first element of "d" is read. Its text up to the first "]" is split on
				// commas into one record per lecture.
				String StrSubNode=jsonMainNode.getString(0);

				String[] strobjtemp=null;
				strobjtemp=StrSubNode.split("]")[0].split(",");
				arraySubjectsMap = new ArrayList<HashMap<String, String>>();
				for(int i=0;i<strobjtemp.length;i++)
				{
					HashMap<String, String> tempSubjectMap = new HashMap<String, String>();
					
					// Removes the array brackets and quotes so the indexed fields below are bare
					// values. SUBJECTFULLNAME is taken from the unstripped record.
					String TokenOne=strobjtemp[i].replace("[[\"", "");
					TokenOne=TokenOne.replace("[", "");
					String TokenTwo=TokenOne.replace("\"", "");
					
					// Record fields used: 1 subject, 2 plan activity id, 6 template detail id, 7
					// start time, 8 end time.
					tempSubjectMap.put("CourseSubjectPlanActivityId", TokenTwo.split("newcol")[2]);
					tempSubjectMap.put("SUBJECTFULLNAME", strobjtemp[i].split("newcol")[1]);
					tempSubjectMap.put("TamplateDetailID", TokenTwo.split("newcol")[6]);
					tempSubjectMap.put("STARTTIME", TokenTwo.split("newcol")[7]);
					tempSubjectMap.put("ENDTIME", TokenTwo.split("newcol")[8]);
					tempSubjectMap.put("SubjectName", strobjtemp[i].split("newcol")[1]+" "+TokenTwo.split("newcol")[7]+" "+TokenTwo.split("newcol")[8]);
					
					arraySubjectsMap.add(tempSubjectMap);
					
				}
				gridViewClasses.setVisibility(View.GONE);
				adapter_subjectAdapter=new teacher_classes_adapter(getActivity(), arraySubjectsMap, "Subject");
				adapter_subjectAdapter.notifyDataSetChanged();
				content2_Select_subject.setAdapter(adapter_subjectAdapter);
				content2_Select_subject.setVisibility(View.VISIBLE);


				content2_Select_subject.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> paramAnonymousAdapterView,
											View paramAnonymousView, int pos, long paramAnonymousLong) {
						lecture=PeriodAndLecture.get(pos).toString();
						StartTime=strStartTime.get(pos);
						subjectNametv.setText(lecture);
						mDrawerLayout.animateClose();
					}
				});
				backKey.setVisibility(View.VISIBLE);
				backKey.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						content2_Select_subject.setVisibility(View.GONE);
						gridViewClasses.setVisibility(View.VISIBLE);
						backKey.setVisibility(View.GONE);
					}
				});

				
			}catch (Exception ex) {
				commonCode.writeToFile("AttendanceFragment",ex.getMessage());
			}
			
			super.onPostExecute(result);
		}
	}
	
	public class Attendance_type extends AsyncTask<Void, Void, String> 
	{
		
		@Override
	    protected void onPreExecute() 
		{
	        dialog = new ProgressDialog(getActivity(), R.style.alert);
	        dialog.setIndeterminate(false); 
	        dialog.setMessage("Loading");
	        dialog.show();
	        dialog.setCancelable(true);

	        super.onPreExecute();
	    }
		
		
		
		@Override
		protected String doInBackground(Void... params) 
		{
			JSONObject localJSONObject = new JSONObject();
			try
			{
				localJSONObject.put("InstituteId",InstituteId);
				localJSONObject.put("strCourseClassId",CourseClassID);
				localJSONObject.put("strYear",strYear);
				localJSONObject.put("strDayOfWeek",DayOfWeek);


			}catch (Exception localJSONException1) 
			{
				commonCode.writeToFile("AttendanceFragment", localJSONException1.getMessage());
			}
			String response=commonCode.makeHTTPRequest(VerifierURLverifer+"CheckAttendanceType",localJSONObject.toString());
			return response;
		}
		
		@Override
	    protected void onPostExecute(String result)
	    {			
	        try
	        {
	        	jsonResponse=new JSONObject(result);
				JSONArray jsonMainNode =jsonResponse.getJSONArray("d");
				String[] Token=jsonMainNode.getString(0).toString().split("newcol");
				// The attendance type is the first field of the first element of "d".
				AttendanceType=Token[0].toString();
				
				
			} 
	        catch (Exception localJSONException)
	        {
	        	commonCode.writeToFile("AttendanceFragment", localJSONException.getMessage());
				
			}
	        // The date is captured even when parsing fails, so AttendanceType may still hold an
	        // earlier value.
	        strdate=dateTextView.getText().toString();
	       
	        super.onPostExecute(result);
	    }
	}
	
	
	public class GetTeacherClasses extends AsyncTask<Void, Void, String>
	{
		
		@Override
		    protected void onPreExecute() 
			{
			
		        super.onPreExecute();
		    }
		@Override
		    protected String doInBackground(Void... arg0)
		    {
				JSONObject localJSONObject = new JSONObject();
				
				try{
					localJSONObject.put("strInstituteId", InstituteId);
					localJSONObject.put("strUserId", UserId);
					localJSONObject.put("strYear", strYear);
					localJSONObject.put("strUserType", struserType);
					localJSONObject.put("strTimeTableType", overdata);

				}catch(Exception e)
				{
					e.printStackTrace();
				}
				String response=commonCode.makeHTTPRequest(VerifierURLverifer+"GetClassesOfTeacher_bytimetable_Attendance",localJSONObject.toString());
		        return response;
		    }

		@Override
		    protected void onPostExecute(String result)
			{
		        super.onPostExecute(result);
		        try{
		    		jsonResponse=new JSONObject(result);
		    		JSONArray jsonMainNode =jsonResponse.getJSONArray("d");

		    		// arrayClassesMap must already hold at least as many entries as the reply.
		    		// Otherwise the exception is logged and showClasses_of_Teacher is not called.
		    		for(int i=0;i<jsonMainNode.length();i++)
		    		{
						// Field 2 is the class name and field 3 the course class id.
						arrayClassesMap.get(i).put("className",jsonMainNode.get(i).toString().split("newcol")[2].toString());
		    			arrayClassesMap.get(i).put("CourseClassID",jsonMainNode.get(i).toString().split("newcol")[3].toString());
		    		}
					showClasses_of_Teacher(arrayClassesMap,true);
		        }
		        catch(Exception ex)
		        {
		        	commonCode.writeToFile("AttendanceFragment", ex.getMessage());
		        }
		    }
	}
}
