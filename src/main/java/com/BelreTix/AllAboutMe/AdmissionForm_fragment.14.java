package com.BelreTix.AllAboutMe;

import android.app.ProgressDialog;
import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.support.v4.app.Fragment;
import android.widget.LinearLayout;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Admission form screen. Every request sends SessionId, UserId, the same UserId again as
 * SelectedUserId, selectedInstituteId and the IMEI to the veriferMobileAdmission base followed by
 * the method name, and reads the JSON array held as a string under "d".
 */
public class AdmissionForm_fragment extends Fragment {
	/**
	 * Shared by all tasks. Each onPreExecute replaces it, so an overlapping task dismisses the
	 * newest dialog. GetDdlData and GetStudentAchievements show none but dismiss whatever this
	 * holds.
	 */
	ProgressDialog dialog;
	LinearLayout IdentitytLinearLayout,AchivmentLineatLayout,admissionFormMainLinearlayout;
	CommonCode commonCode = new CommonCode();
	ArrayList<HashMap<String, String>>DDLarrMap;
	ArrayList<HashMap<String, String>>userIdentityTypes;
	HashMap<String, ArrayList<HashMap<String, String>>>AllDDLOptions;
	PMobFormFields[]PMobFormFields;
	int SeqCount;
	String UserId="",InstituteId="",SessionId="",AdmProcessId,LaunchedAdmProcessId,strCurruntStepType,LaunchedStepId,strIMEI="";
	String veriferMobileAdmission;
	DBHelperTimeTableDetails dbhelper;
	SQLiteDatabase db;
	String selectedInstituteId;
	/**
	 * Static, so it outlives this fragment. GetCources only overwrites it when given a course, so
	 * a later call without one resends the earlier filter.
	 */
	static String CustomField1="";
	
	class GetStudentAdmissionStepData extends AsyncTask<String, String, String> {
		
		@Override
		protected void onPreExecute() {
			dialog = new ProgressDialog(getActivity(),R.style.alert);
			dialog.setMessage("Loading");
			dialog.show();
			dialog.setCancelable(true);
			super.onPreExecute();
		}
		
		@Override
		protected String doInBackground(String... params) {
			JSONObject jsonobject = new JSONObject();
			try {
				// params[0] is the step type and params[1] the launched step id. They are stored
				// in fields on the background thread. A missing argument ends the try early, and
				// the request still goes out with only the keys put so far.
				strCurruntStepType= params[0];
				LaunchedStepId = params[1];
				jsonobject.put("SessionId", SessionId);
				jsonobject.put("UserId", UserId);
				jsonobject.put("SelectedUserId",UserId);
				jsonobject.put("InstituteId", selectedInstituteId);
				jsonobject.put("StepType", strCurruntStepType);
				jsonobject.put("AdmProcessId",AdmProcessId);
				jsonobject.put("LaunchedAdmProcessId",LaunchedAdmProcessId);
				jsonobject.put("LaunchedAdmProcessStepId",LaunchedStepId);
				jsonobject.put("IMEI", strIMEI);
			} catch (Exception e) {}
			return commonCode.makeHTTPRequest(veriferMobileAdmission+ "GetStudentAdmissionStepData",jsonobject.toString());
		}
		
		@Override
		protected void onPostExecute(String result) {
			int sqc = -1;
			dialog.dismiss();
			super.onPostExecute(result);
			try {
				JSONObject jsobj = new JSONObject(result);
				String strJsonobject = jsobj.optString("d");
				// optString gives "" when "d" is absent. Only the literal "null" is treated as no
				// data; "" fails to parse below and is swallowed by the catch.
				if(!strJsonobject.equals("null")){
					JSONArray jsonMainNode = new JSONArray(strJsonobject);
					int len = jsonMainNode.length();
					PMobFormFields= new PMobFormFields[len];

					// Cleared before parsing. If any row fails, the catch skips showformdata and
					// the layout stays empty.
					admissionFormMainLinearlayout.removeAllViews();
					for (int i = 0; i < len; i++) {
						JSONObject jsonolocalbject = (JSONObject) jsonMainNode .get(i);
						if (jsonolocalbject!=null) {
							PMobFormFields[i]=new PMobFormFields();
							// getString throws on a missing key, which aborts the whole response,
							// not just this row.
							PMobFormFields[i].InstituteId=jsonolocalbject.getString("InstituteId");
							PMobFormFields[i].SectionName=jsonolocalbject.getString("SectionName");
							PMobFormFields[i].SectionSeq=jsonolocalbject.getString("SectionSeq");
							PMobFormFields[i].FieldDataKey=jsonolocalbject.getString("FieldDataKey");
							PMobFormFields[i].StepType=jsonolocalbject.getString("StepType");
							PMobFormFields[i].FieldSeq=jsonolocalbject.getString("FieldSeq");
							PMobFormFields[i].FieldLabel=jsonolocalbject.getString("FieldLabel");
							PMobFormFields[i].FieldType=jsonolocalbject.getString("FieldType");
							PMobFormFields[i].FieldSubType=jsonolocalbject.getString("FieldSubType");
							PMobFormFields[i].FieldData=jsonolocalbject.getString("FieldData");
							PMobFormFields[i].FieldDefault=jsonolocalbject.getString("FieldDefault");
							PMobFormFields[i].FieldDisplayAttr=jsonolocalbject.getString("FieldDisplayAttr");
							PMobFormFields[i].EqFieldDataKey=jsonolocalbject.getString("EqFieldDataKey");
							PMobFormFields[i].FieldMetaData1 = jsonolocalbject.getString("MetaData1");
							PMobFormFields[i].FieldDisplayFormat = jsonolocalbject.getString("FieldDisplayFormat");
							PMobFormFields[i].FieldDataCategory = jsonolocalbject.getString("FieldDataCategory");
							
							// sqc ends as the SectionSeq of the last row, e.g. rows in sections 1,
							// 1, 2 give 2. An empty array leaves it at -1. A non-numeric
							// SectionSeq throws and aborts the render.
							if(sqc==-1) {
								sqc = Integer.parseInt(PMobFormFields[i].SectionSeq);
							} else 	{
								if(sqc != Integer.parseInt(PMobFormFields[i].SectionSeq)) {
									sqc = Integer.parseInt(PMobFormFields[i].SectionSeq);
								}
							}
							
							
						} else {
							commonCode.showAlertDialog(getActivity(),"Information", "No Data");
						}
					}
				
					SeqCount=sqc; 
					if(PMobFormFields!=null&& result != null) {
						showformdata(PMobFormFields,admissionFormMainLinearlayout);
					}
					
				} else {
					commonCode.showAlertDialog(getActivity(), "Information","No Data");
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	class GetIdentityTypes extends AsyncTask<String, String, String> {
		String DDLName = "";
		@Override
		protected void onPreExecute() {
			dialog = new ProgressDialog(getActivity(), R.style.alert);
			dialog.setMessage("Loading");
			dialog.show();
			dialog.setCancelable(true);
			super.onPreExecute();
		}
		@Override
		protected String doInBackground(String... params) {
			JSONObject jsonobject = new JSONObject();
			try {
				jsonobject.put("SessionId", SessionId);
				jsonobject.put("UserId", UserId);
				jsonobject.put("SelectedUserId", UserId);
				jsonobject.put("InstituteId", selectedInstituteId);
				jsonobject.put("IMEI", strIMEI);
			} catch (Exception e) {
			}
			return commonCode.makeHTTPRequest(veriferMobileAdmission+ "GetIdentityTypes",jsonobject.toString());
		}
		@Override
		protected void onPostExecute(String result) {
			dialog.dismiss();
			super.onPostExecute(result);
			try {
				String strJsonobject = new JSONObject(result).optString("d");
				// Rows are appended, never cleared, so running this twice lists each type twice.
				// userIdentityTypes must be created before this runs.
				JSONArray jsonMainNode = new JSONArray(strJsonobject);
				int len = jsonMainNode.length();
				for (int i = 0; i < len; i++) {
					HashMap<String, String> tempMap = new HashMap<String, String>();
					JSONObject jsonolocalbject = (JSONObject) jsonMainNode.get(i);
					tempMap.put("IdentityId",jsonolocalbject.getString("IdentityId"));
					tempMap.put("IdType",jsonolocalbject.getString("IdType"));
					tempMap.put("IssuingAuthority",jsonolocalbject .getString("IssuingAuthority"));
					userIdentityTypes.add(tempMap);
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	class GetStudentIDs extends AsyncTask<String, String, String> {
		String DDLName = "";
		@Override
		protected void onPreExecute() {
			dialog = new ProgressDialog(getActivity(), R.style.alert);
			dialog.setMessage("Loading");
			dialog.show();
			dialog.setCancelable(true);
			super.onPreExecute();
		}
		@Override
		protected String doInBackground(String... params) {
			JSONObject jsonobject = new JSONObject();
			try {
				jsonobject.put("SessionId", SessionId);
				jsonobject.put("UserId", UserId);
				jsonobject.put("SelectedUserId", UserId);
				jsonobject.put("InstituteId", selectedInstituteId);
				jsonobject.put("IMEI", strIMEI);
			} catch (Exception e) {
			}
			return commonCode.makeHTTPRequest(veriferMobileAdmission+ "GetStudentIDs",jsonobject.toString());
		}
		@Override
		protected void onPostExecute(String result) {
			dialog.dismiss();
			super.onPostExecute(result);
			ArrayList<HashMap<String, String>> arrMap = new ArrayList<HashMap<String, String>>();
			try {
			    // Starts independently of this method. Its onPreExecute replaces the shared dialog
			    // at once, and its rows may not be in userIdentityTypes yet when
			    // showIdentitiesDetails runs below.
			    new GetIdentityTypes().execute();
				String strJsonobject = new JSONObject(result).optString("d");
				JSONArray jsonMainNode = new JSONArray(strJsonobject);
				int len = jsonMainNode.length();
				for (int i = 0; i < len; i++) {
					HashMap<String, String> tempMap = new HashMap<String, String>();
					JSONObject jsonolocalbject = (JSONObject) jsonMainNode.get(i);
					tempMap.put("IdentityId",jsonolocalbject.getString("IdentityId"));
					tempMap.put("UserIdentityId",jsonolocalbject.getString("UserIdentityId"));
					tempMap.put("IdType",jsonolocalbject.getString("IdType"));
					tempMap.put("IssuingAuthority",jsonolocalbject .getString("IssuingAuthority"));
					tempMap.put("DateOfIssue",jsonolocalbject .getString("DateOfIssue"));
					tempMap.put("DossiereUserId",jsonolocalbject .getString("DossiereUserId"));
					tempMap.put("ExpiryDate",jsonolocalbject .getString("ExpiryDate"));
					tempMap.put("PlaceOfIssue",jsonolocalbject .getString("PlaceOfIssue"));
					tempMap.put("IdentityNumber",jsonolocalbject .getString("IdentityNumber"));
					tempMap.put("AdditionalInfo",jsonolocalbject .getString("AdditionalInfo"));
					arrMap.add(tempMap);
				}
				

			} catch (Exception e) {
				e.printStackTrace();
			}
			// Runs even after a parse error, with only the rows read before it failed.
			showIdentitiesDetails(arrMap, IdentitytLinearLayout);
		}
	}
	
	class GetCources extends AsyncTask<String, String, String> {
		String DDLName = "";
		@Override
		protected void onPreExecute() {
			dialog = new ProgressDialog(getActivity(), R.style.alert);
			dialog.setMessage("Loading");
			dialog.show();
			dialog.setCancelable(true);
			super.onPreExecute();
		}
		@Override
		protected String doInBackground(String... params) {
			// the course argument is optional; without it no course unit filter is set
			String couse = params.length > 0 ? params[0] : "";
			JSONObject jsonobject = new JSONObject();
			try {
				jsonobject.put("SessionId", SessionId);
				jsonobject.put("UserId", UserId);
				jsonobject.put("SelectedUserId",UserId);
				jsonobject.put("InstituteId", selectedInstituteId);
				jsonobject.put("IMEI", strIMEI);
				// Course lookups go through GetDdlData with this fixed element id and empty step
				// and process ids.
				jsonobject.put("ElementId", "EqQual");
				jsonobject.put("StepType", "");
				jsonobject.put("AdmProcessId", "");
				jsonobject.put("LaunchedAdmProcessId", "");
				
				
				if(!couse.equals("")) {
					try{
						String[] str = couse.split(",");
						// Only the first comma-separated part is used, e.g. "12,5" gives
						// "CourseUnitId=12". A value of only commas splits to an empty array and
						// lands in the catch, leaving the previous filter in place.
						CustomField1 = "CourseUnitId="+str[0]; 
					} catch(Exception e) {
						e.printStackTrace();
					}
				}
							
				jsonobject.put("CustomField1", CustomField1);
			} catch (Exception e) {
			}
			return commonCode.makeHTTPRequest(veriferMobileAdmission+ "GetDdlData",jsonobject.toString());
		}
		@Override
		protected void onPostExecute(String result) {
			dialog.dismiss();
			super.onPostExecute(result);
			ArrayList<HashMap<String, String>> arrMap = new ArrayList<HashMap<String, String>>();
			try {
				String strJsonobject = new JSONObject(result).optString("d");
				JSONArray jsonMainNode = new JSONArray(strJsonobject);
				int len = jsonMainNode.length();
				for (int i = 0; i < len; i++) {
					JSONObject jsonObject = jsonMainNode.getJSONObject(i);
										
					ContentValues dbvalues = new ContentValues();
					  dbvalues.put("CourseId", jsonObject.getString("Value"));
					  dbvalues.put("CourseName", jsonObject.getString("Display"));
					  dbvalues.put("InstituteId",selectedInstituteId);
					  dbvalues.put("UserId",UserId);
					  
					 // an existing row is updated instead when the insert fails
					 if(db.insert("InstituteCourse", null, dbvalues) <= 0) {
						 try	{
							 dbhelper.UpdateInstituteCourse(dbvalues);
						 }catch(Exception ew){
							 ew.printStackTrace();
						 }
					 }
					
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * params[0] is the step type, params[1] the element id, and params[2] the key under which the
	 * options are stored in AllDDLOptions. Fewer than three arguments leave the payload partial.
	 */
	class GetDdlData extends AsyncTask<String, String, String> {
		String DDLName = "";
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}
		@Override
		protected String doInBackground(String... params) {
			JSONObject jsonobject = new JSONObject();
			String selectedStepType=null,selectedElementId;
			try {
				selectedStepType = params[0];
				selectedElementId = params[1];
				DDLName = params[2];
				jsonobject.put("SessionId", SessionId);
				jsonobject.put("UserId", UserId);
				jsonobject.put("SelectedUserId",UserId);
				jsonobject.put("InstituteId", selectedInstituteId);
				jsonobject.put("StepType", selectedStepType);
				jsonobject.put("AdmProcessId", AdmProcessId);
				jsonobject.put("LaunchedAdmProcessId", LaunchedAdmProcessId);
				jsonobject.put("IMEI", strIMEI);
				// Only the "States" step type gets a country filter; every other type sends an
				// empty CustomField1.
				if(selectedStepType.equals("States")){
					jsonobject.put("CustomField1", "CountryId=16");
				} else {
					jsonobject.put("CustomField1", "");
				}
				jsonobject.put("ElementId", selectedElementId);
			} catch (Exception e) {}
			return commonCode.makeHTTPRequest(veriferMobileAdmission+ "GetDdlData",jsonobject.toString());
		}
		@Override
		protected void onPostExecute(String result) {
			if(dialog!=null){
			dialog.dismiss();
			}
			super.onPostExecute(result);
			try {
				String strJsonobject = new JSONObject(result).optString("d");
				JSONArray jsonMainNode = new JSONArray(strJsonobject);
				int len = jsonMainNode.length();
				// A new list is made for each call, so lists already stored under other names are
				// not changed.
				DDLarrMap = new ArrayList<HashMap<String,String>>();
				for (int i = 0; i < len; i++) {
					HashMap<String, String> tempMap = new HashMap<String, String>();
					JSONObject jsonolocalbject = (JSONObject) jsonMainNode.get(i);
					tempMap.put("Value", jsonolocalbject.getString("Value"));
					tempMap.put("Display", jsonolocalbject.getString("Display"));
					DDLarrMap.add(tempMap);
				}
				// Replaces any earlier options for this name. A failed parse keeps the old ones.
				AllDDLOptions.put(DDLName, DDLarrMap);
				
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	
	class GetStudentAchievements extends AsyncTask<String, String, String> {
		String DDLName = "";
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}
		@Override
		protected String doInBackground(String... params) {
			JSONObject jsonobject = new JSONObject();
			try {
				jsonobject.put("SessionId", SessionId);
				jsonobject.put("UserId", UserId);
				jsonobject.put("SelectedUserId",UserId);
				jsonobject.put("InstituteId", selectedInstituteId);
				jsonobject.put("IMEI", strIMEI);
				jsonobject.put("CustomField1", "");
			} catch (Exception e) {}
			return commonCode.makeHTTPRequest(veriferMobileAdmission+ "GetStudentAchievements",jsonobject.toString());
		}
		@Override
		protected void onPostExecute(String result) {
			if(dialog!=null){
				dialog.dismiss();
			}
			super.onPostExecute(result);
			ArrayList<HashMap<String, String>> arrMap = new ArrayList<HashMap<String, String>>();
			try {
				String strJsonobject = new JSONObject(result).optString("d");
				JSONArray jsonMainNode = new JSONArray(strJsonobject);
				int len = jsonMainNode.length();
				for (int i = 0; i < len; i++) {
					HashMap<String, String> tempMap = new HashMap<String, String>();
					JSONObject jsonolocalbject = (JSONObject) jsonMainNode.get(i);
					tempMap.put("AchievementId",jsonolocalbject.getString("AchievementId"));
					tempMap.put("StudentId",jsonolocalbject.getString("StudentId"));
					tempMap.put("AchievementType",jsonolocalbject.getString("AchievementType"));
					tempMap.put("AchievementName",jsonolocalbject .getString("AchievementName"));
					tempMap.put("AchievementType",jsonolocalbject .getString("AchievementType"));
					tempMap.put("Course",jsonolocalbject .getString("Course"));
					tempMap.put("CourseUnit",jsonolocalbject .getString("CourseUnit"));
					tempMap.put("Status",jsonolocalbject .getString("Status"));
					tempMap.put("AchievementYear",jsonolocalbject .getString("AchievementYear"));
					tempMap.put("AchievementText",jsonolocalbject .getString("AchievementText"));
					tempMap.put("AttendingInstituteName",jsonolocalbject .getString("AttendingInstituteName"));
					
					tempMap.put("CourseName",jsonolocalbject .getString("Course"));
					tempMap.put("AchievementYear",jsonolocalbject .getString("AchievementYear"));
					tempMap.put("AchievementDate",jsonolocalbject .getString("AchievementDate"));
					tempMap.put("Specialization",jsonolocalbject .getString("Specialization"));
					tempMap.put("GradeType",jsonolocalbject .getString("GradeType"));
					tempMap.put("Grade",jsonolocalbject .getString("Grade"));
					
					try {
					tempMap.put("Grade",jsonolocalbject .getString("Grade"));
					} catch(Exception exx){}
					
					arrMap.add(tempMap);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Started whether or not the achievements parsed. It has no course argument, so it
			// sends whatever CustomField1 is already set.
			new GetCources().execute();
			// Runs even after a parse error, with only the rows read before it failed.
			showQualificationDetails(arrMap, AchivmentLineatLayout);
		}
	}
}
