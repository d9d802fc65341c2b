package com.BelreTix.AllAboutMe;
import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Request.Method;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Admission form screen that reads and writes a student's subjects, identities, achievements,
 * boards and drop-down options. It calls POST services at veriferMobileAdmission followed by the
 * service name. Every response carries its payload as JSON text in the "d" field.
 */
public class AdmissionForm_fragment extends Fragment {
	String UserId = "";
	String InstituteId = "";
	String SessionId = "";
	String strIMEI="";
	CommonCode commonCode = new CommonCode();
	static String CustomField1 = "";
	String veriferMobileAdmission, AdmProcessId, LaunchedAdmProcessId,
			selectedInstituteId;

	ArrayList<HashMap<String, String>> DDLarrMap;
	ArrayList<HashMap<String, EditText>> allFieldsListForSubjects;
	ArrayList<HashMap<String, EditText>> allFieldsListForUpdateQualification;

	HashMap<String, ArrayList<HashMap<String, String>>> AllDDLOptions;
	
	SQLiteDatabase db;

	LinearLayout ActivitytLinearLayout;
	
	public String InsertSubject() {

		String SelectedUserId = selectedInstituteId;
		String ServiceName = "UpdateStudentAchievementSubjects";
		String resultstr = getAllSubjectFieldData();
		// Only the exact "No Data" marker stops the upload, so an empty record string is still
		// sent.
		if(resultstr.equals("No Data")){
			resultstr="No Data";
			Toast.makeText(getActivity(), "Please Enter Subject Data", Toast.LENGTH_LONG)
			.show();
		}else{
			
			try {
				JSONObject jsonobject = new JSONObject();
				jsonobject.put("SessionId", SessionId);
				jsonobject.put("UserId", UserId);
				jsonobject.put("InstituteId", InstituteId);
				// SelectedUserId carries selectedInstituteId here, and InstituteId is this
				// fragment's own InstituteId field.
				jsonobject.put("SelectedUserId", SelectedUserId);
				jsonobject.put("CustomField1", resultstr);
				jsonobject.put("IMEI", strIMEI);

				String URL = veriferMobileAdmission + ServiceName;
				// Each call builds its own request queue instead of sharing one.
				RequestQueue requestQueue = Volley
						.newRequestQueue(getActivity());
				JsonObjectRequest jsObjRequest = new JsonObjectRequest(
						Method.POST, URL, jsonobject,
						new Listener<JSONObject>() {

							@Override
							public void onResponse(JSONObject response) {
								try {
									String strJsonobject = response
											.optString("d");

								} catch (Exception e) {
									e.printStackTrace();
								}

							}

						}, new ErrorListener() {

							@Override
							public void onErrorResponse(VolleyError error) {
								

							}
						});
				// Each attempt waits 10 s, with Volley's default retry count and backoff. With one
				// retry and multiplier 1, a failing request waits 10000 ms and then 20000 ms.
				int socketTimeout = 10000;
				RetryPolicy policy = new DefaultRetryPolicy(socketTimeout,
						DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
						DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
				jsObjRequest.setRetryPolicy(policy);
				requestQueue.add(jsObjRequest);
			} catch (Exception ex) {
				
			}
			// "Data" means the request was queued, not that the server accepted it. It is also
			// returned when building the JSON threw.
			resultstr="Data";
		}
		

		return resultstr;

	}


	public void UpdateIdentities(String value, final Button btnUpdate,
			final Button btnEdit, final Button btnCancel,
			final TextView tvIdNAme, final TextView tvIdNo,
			final TextView tvIdPlace, final TextView tvDtIssue,
			final TextView tvDtExpiry) {
		try {
			JSONObject jsonobject = new JSONObject();

			jsonobject.put("SessionId", SessionId);
			jsonobject.put("InstituteId", selectedInstituteId);
			jsonobject.put("IMEI", strIMEI);
			jsonobject.put("CustomField1", value);
			// The logged-in user goes out as both UserId and SelectedUserId, and InstituteId comes
			// from selectedInstituteId.
			jsonobject.put("SelectedUserId", UserId);
			jsonobject.put("UserId", UserId);

			String URL = veriferMobileAdmission + "UpdateStudentIdentities";
			RequestQueue requestQueue = Volley
					.newRequestQueue(getActivity());
			JsonObjectRequest jsObjRequest = new JsonObjectRequest(
					Method.POST, URL, jsonobject,
					new Listener<JSONObject>() {

						@Override
						public void onResponse(JSONObject response) {
							try {
								String strJsonobject =response.optString("d");
								System.out.println("" + strJsonobject);
								// The row goes back to read-only only after the server answers:
								// Edit is shown, Update and Cancel are hidden and the fields are
								// disabled. The server's "d" text is shown as it is.
								btnUpdate.setVisibility(View.GONE);
								btnEdit.setVisibility(View.VISIBLE);
								btnCancel.setVisibility(View.GONE);
								tvIdNAme.setEnabled(false);
								tvIdNo.setEnabled(false);
								tvIdPlace.setEnabled(false);
								tvDtIssue.setEnabled(false);
								tvDtExpiry.setEnabled(false);
								Toast.makeText(getActivity(),
										"" + strJsonobject, Toast.LENGTH_LONG)
										.show();
							} catch (Exception e) {
								e.printStackTrace();
							}

						}

					}, new ErrorListener() {

						// On error nothing changes: the buttons and fields stay in edit mode.
						@Override
						public void onErrorResponse(VolleyError error) {
						

						}
					});
			int socketTimeout = 10000;
			RetryPolicy policy = new DefaultRetryPolicy(socketTimeout,
					DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
					DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
			jsObjRequest.setRetryPolicy(policy);
			requestQueue.add(jsObjRequest);
		} catch (Exception ex) {
			
		}
	}

	public void getAllBoardAndUniversity() // get all board and university
	{
		JSONObject jsonobject = null;
		try {

			jsonobject = new JSONObject();

			jsonobject.put("SessionId", SessionId);
			jsonobject.put("UserId", UserId);
			jsonobject.put("SelectedUserId", UserId);
			jsonobject.put("InstituteId", selectedInstituteId);
			jsonobject.put("IMEI", strIMEI);

		} catch (Exception ex) {

		}
		String URL = veriferMobileAdmission + "GetBoards";

		RequestQueue requestQueue = Volley.newRequestQueue(getActivity());
		JsonObjectRequest jsObjRequest = new JsonObjectRequest(Method.POST,
				URL, jsonobject, new Listener<JSONObject>() {

					@Override
					public void onResponse(JSONObject response) {
						try {
							String strJsonobject = response.optString("d");
							JSONArray jsonMainNode = new JSONArray(
									strJsonobject);

							// A missing key throws JSONException and ends the loop; rows inserted
							// before it stay.
							for (int i = 0; i < jsonMainNode.length(); i++) {
								JSONObject jsonolocalbject = jsonMainNode
										.getJSONObject(i);
								ContentValues dbvalues = new ContentValues();
								dbvalues.put("BoardId",
										jsonolocalbject.getString("BoardId"));
								dbvalues.put("BoardName",
										jsonolocalbject.getString("BoardName"));
								dbvalues.put("Type",
										jsonolocalbject.getString("Type"));

								// Rows are only appended. Nothing clears Board_University first,
								// so each call adds the server's list again. db must be open
								// before the response arrives, because only JSONException is
								// caught here. insert returns -1 on failure, and the check only
								// affects logging.
								long result = db.insert("Board_University",
										null, dbvalues);

								if (result > 0) {
									System.out.println("Inserted ");
								}
							}

						} catch (JSONException e) {
							e.printStackTrace();
						}

					}

				}, new ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {

						
					}
				});
		int socketTimeout = 10000;
		RetryPolicy policy = new DefaultRetryPolicy(socketTimeout,
				DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
				DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
		jsObjRequest.setRetryPolicy(policy);
		requestQueue.add(jsObjRequest);
	}

	/**
	 * Integer.valueOf never returns null, so the result is false only when parsing throws. A null
	 * value also throws NumberFormatException and yields false.
	 */
	public static Boolean isValidInteger(String value) {
		Boolean valid = true;
		try {
			Integer val = Integer.valueOf(value);

			valid = val != null ? true : false;

		} catch (NumberFormatException e) {
			valid = false;
		}
		return valid;
	}

	// Builds '|'-separated subject records for subjects matching a qualification;
	// returns "No Data" as soon as a matching subject has an empty grade.
	public String getAllSubjectFieldData() {
		String subData = "";
		
		
		// With no subject rows, or no subject whose CourseUnitId equals a qualification's
		// EquivalancedCourseUnitId, the result is "", not "No Data".
		if(allFieldsListForSubjects.size()!= 0){ 
		for (int i = 0; i < allFieldsListForSubjects.size(); i++){
			HashMap<String, EditText> fl = new HashMap<String, EditText>();
			fl = allFieldsListForSubjects.get(i);
			
			
			for (int j = 0; j < allFieldsListForUpdateQualification.size(); j++){
				
				HashMap<String, EditText> UpdateFieldsListForQualification = new HashMap<String, EditText>();
				UpdateFieldsListForQualification = allFieldsListForUpdateQualification.get(j);
				
				if (UpdateFieldsListForQualification
						.get("EquivalancedCourseUnitId")
						.getText()
						.toString()
						.equals(fl.get("CourseUnitId").getText().toString())) 
				{

						String GradeType = "";
						// Any text Integer.valueOf accepts counts as a score: "85" and "-3" give
						// "Score", while "A+", "85.5" or " 85" give "Grade".
						if (isValidInteger(fl.get("Grade").getText().toString())) 
						{
						GradeType = "Score";
						} 
						else
						{
						GradeType = "Grade";
						}
						
						
						// Only the subject at index 0 starts the string without a separator; every
						// later subject is appended with a leading '|'. With two matching subjects
						// the result reads
						// "marksObtain~85^maxMarks~100^...^StudentId~u|marksObtain~A^...". If
						// subject 0 matches no qualification, the string begins with '|'. If it
						// matches two, the second match replaces the first.
						if(i== 0){
							
						
							// An empty grade ends the whole build with "No Data" and drops records
							// already gathered. InsertSubject treats that marker as the signal to
							// stop.
							if(fl.get("Grade").getText().toString().equals("") && fl.get("Grade").getText().toString().equals("") ){
						
							subData="No Data";
							return subData;
							
							}else{
						subData = "marksObtain~"
								+  fl.get("Grade").getText().toString()
								
								+ "^maxMarks~"
								+ fl.get("MaxMarks")
										.getText().toString()
								+ "^CourseUnitId~"
								+ fl.get("CourseUnitId")
										.getText().toString()
								+ "^SubjectId~"
								+ fl.get("SubjectId").getText().toString()
								+ "^SubjectName~"
								+ fl.get("Subject").getText().toString()
								+ "^GradeType~" + GradeType + ""
								+ "^Grade~"
								+ fl.get("Grade").getText().toString() + "^Citation~^"
								+ "AchivementId~"
								+ UpdateFieldsListForQualification.get("AchievementId").getText()
										.toString() + "^StudentId~" + UserId;
							}
					
						}else{
							if(fl.get("Grade").getText().toString().equals("") && fl.get("Grade").getText().toString().equals("") ){
						
							subData="No Data";
							return subData;
							
							}else{
							
								subData += "|marksObtain~"
									+  fl.get("Grade").getText().toString()
									
									+ "^maxMarks~"
									+ fl.get("MaxMarks")
											.getText().toString()
									+ "^CourseUnitId~"
									+ fl.get("CourseUnitId")
											.getText().toString()
									+ "^SubjectId~"
									+ fl.get("SubjectId").getText().toString()
									+ "^SubjectName~"
									+ fl.get("Subject").getText().toString()
									+ "^GradeType~" + GradeType + ""
									+ "^Grade~"
									+ fl.get("Grade").getText().toString() + "^Citation~^"
									+ "AchivementId~"
									+ UpdateFieldsListForQualification.get("AchievementId").getText()
											.toString() + "^StudentId~" + UserId;
							}
						}
				}
			}
		}
		}
		
		return subData;
	}

	public void getGetStudentAchievementsOfTypeWise(String AchievementType) {

		try {
			JSONObject jsonobject = new JSONObject();

			jsonobject.put("SessionId", SessionId);
			jsonobject.put("UserId", UserId);
			jsonobject.put("SelectedUserId", UserId);
			jsonobject.put("InstituteId", selectedInstituteId);
			jsonobject.put("IMEI", strIMEI);

			
			// Any non-empty type selects the fixed "AchievementType=Activity" filter. CustomField1
			// is static, so an empty type sends whatever filter an earlier call, in any instance,
			// left behind.
			if (!AchievementType.equals("")) {
				try {
					CustomField1 = "AchievementType=Activity";
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}

			jsonobject.put("CustomField1", CustomField1);

			String URL = veriferMobileAdmission + "GetStudentAchievements";

			RequestQueue requestQueue = Volley.newRequestQueue(getActivity());
			JsonObjectRequest jsObjRequest = new JsonObjectRequest(
					Method.POST, URL, jsonobject,
					new Listener<JSONObject>() {

						@Override
						public void onResponse(JSONObject response) {

							ArrayList<HashMap<String, String>> arrMap = new ArrayList<HashMap<String, String>>();
							try {
								String strJsonobject = response.optString("d");

								JSONArray jsonMainNode = new JSONArray(
										strJsonobject);

								for (int i = 0; i < jsonMainNode.length(); i++) {
									HashMap<String, String> tempMap = new HashMap<String, String>();
									JSONObject jsonolocalbject = jsonMainNode
											.getJSONObject(i);

									tempMap.put(
											"AchievementId",
											jsonolocalbject
													.getString("AchievementId"));
									tempMap.put("StudentId",
											jsonolocalbject
													.getString("StudentId"));
									tempMap.put(
											"AchievementType",
											jsonolocalbject
													.getString("AchievementType"));
									tempMap.put(
											"AchievementName",
											jsonolocalbject
													.getString("AchievementName"));
									// Repeated keys here rewrite the same value, and "Course" is
									// stored again under "CourseName" below.
									tempMap.put(
											"AchievementType",
											jsonolocalbject
													.getString("AchievementType"));
									tempMap.put("Course",
											jsonolocalbject.getString("Course"));
									tempMap.put(
											"CourseUnit",
											jsonolocalbject
													.getString("CourseUnit"));
									tempMap.put("Status",
											jsonolocalbject.getString("Status"));
									tempMap.put(
											"AchievementYear",
											jsonolocalbject
													.getString("AchievementYear"));
									tempMap.put(
											"AchievementText",
											jsonolocalbject
													.getString("AchievementText"));
									tempMap.put(
											"AttendingInstituteName",
											jsonolocalbject
													.getString("AttendingInstituteName"));

									tempMap.put("CourseName",
											jsonolocalbject.getString("Course"));
									tempMap.put(
											"AchievementYear",
											jsonolocalbject
													.getString("AchievementYear"));
									tempMap.put(
											"EquivalencedCourseId",
											jsonolocalbject
													.getString("EquivalencedCourseId"));
									tempMap.put(
											"EquivalancedCourseUnitId",
											jsonolocalbject
													.getString("EquivalancedCourseUnitId"));
									tempMap.put(
											"Position",
											jsonolocalbject
													.getString("Position"));
									tempMap.put("LevelofParticipating",
											jsonolocalbject
													.getString("LevelofParticipating"));

									// The server date carries a time after a space. Only the
									// dd/MM/yyyy part is kept, and it is reformatted as
									// dd-MMM-yyyy for display.
									String achivedate1 = jsonolocalbject.getString("AchievementDate").split(" ")[0];
									String actualachivedate = CommonCode.formateDateFromstringgetDate("dd/MM/yyyy", "dd-MMM-yyyy", achivedate1);
									tempMap.put("AchievementDate", actualachivedate);
									
									tempMap.put( "Specialization", jsonolocalbject.getString("Specialization"));
									tempMap.put( "GradeType", jsonolocalbject.getString("GradeType"));
									tempMap.put( "Grade", jsonolocalbject.getString("Grade"));

									arrMap.add(tempMap);
								}

							} catch (JSONException e) {
								e.printStackTrace();
							}

							// This runs even when parsing fails, so the layout gets the rows read
							// before the error, or an empty list. ActivitytLinearLayout must be
							// set before the response arrives.
							showQualificationDetailsOfTypewise(arrMap, ActivitytLinearLayout);
						}

					}, new ErrorListener() {

						@Override
						public void onErrorResponse(VolleyError error) {
							
						}
					});
			int socketTimeout = 10000;
			RetryPolicy policy = new DefaultRetryPolicy(socketTimeout,
					DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
					DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
			jsObjRequest.setRetryPolicy(policy);
			requestQueue.add(jsObjRequest);

		} catch (Exception ex) {
			ex.printStackTrace();

		}

	}

	public void InsertStudentActivity() {
		try {
			JSONObject jsonobject = new JSONObject();
			String resultstr = getActivityDeatils();
			jsonobject.put("SessionId", SessionId);
			jsonobject.put("InstituteId", selectedInstituteId);
			jsonobject.put("IMEI", strIMEI);
			jsonobject.put("CustomField1", resultstr);
			jsonobject.put("SelectedUserId", UserId);
			jsonobject.put("UserId", UserId);

			String URL = veriferMobileAdmission + "InsertStudentAchievements";
			RequestQueue requestQueue = Volley
					.newRequestQueue(getActivity());
			JsonObjectRequest jsObjRequest = new JsonObjectRequest(
					Method.POST, URL, jsonobject,
					new Listener<JSONObject>() {

						@Override
						public void onResponse(JSONObject response) {
							System.out.println("" + response);
							try {
								String strJsonobject = response
										.optString("d");
								// "d" must hold a JSON array. Any other content only logs, since
								// the parsed result is not used.
								JSONArray jsonarray = new JSONArray(
										strJsonobject);
							} catch (JSONException e) {
								e.printStackTrace();
							}

						}

					}, new ErrorListener() {

						@Override
						public void onErrorResponse(VolleyError error) {
							

						}
					});
			int socketTimeout = 10000;
			RetryPolicy policy = new DefaultRetryPolicy(socketTimeout,
					DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
					DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
			jsObjRequest.setRetryPolicy(policy);
			requestQueue.add(jsObjRequest);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	public void UpdateActivity(String value, final Button btnUpdate,
			final Button btnEdit, final Button btnCancel,
			final EditText tvFDAchievementName,
			final TextView tvFDAchievementDate,
			final EditText tvFDLevelofparticipating,
			final EditText tvFDPosition) {
		try {
			JSONObject jsonobject = new JSONObject();

			jsonobject.put("SessionId", SessionId);
			jsonobject.put("InstituteId", selectedInstituteId);
			jsonobject.put("IMEI", strIMEI);
			jsonobject.put("CustomField1", value);
			jsonobject.put("SelectedUserId", UserId);
			jsonobject.put("UserId", UserId);

			String URL = veriferMobileAdmission + "UpdateStudentAchievements";

			RequestQueue requestQueue = Volley
					.newRequestQueue(getActivity());
			JsonObjectRequest jsObjRequest = new JsonObjectRequest(
					Method.POST, URL, jsonobject,
					new Listener<JSONObject>() {

						@Override
						public void onResponse(JSONObject response) {
							try {
								String strJsonobject =response.optString("d");
								System.out.println(""+ strJsonobject);
								btnUpdate.setVisibility(View.GONE);
								btnEdit.setVisibility(View.VISIBLE);
								btnCancel.setVisibility(View.GONE);
								tvFDAchievementName.setEnabled(false);
								tvFDAchievementDate.setEnabled(false);
								tvFDLevelofparticipating.setEnabled(false);
								tvFDPosition.setEnabled(false);
								Toast.makeText(getActivity(),
										"" + strJsonobject, Toast.LENGTH_LONG)
										.show();
							} catch (Exception e) {
								e.printStackTrace();
							}

						}

					}, new ErrorListener() {

						@Override
						public void onErrorResponse(VolleyError error) {

							
						}
					});
			int socketTimeout = 10000;
			RetryPolicy policy = new DefaultRetryPolicy(socketTimeout,
					DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
					DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
			jsObjRequest.setRetryPolicy(policy);
			requestQueue.add(jsObjRequest);

		} catch (Exception ex) {
			
		}
	}

	public void getDDLData(String FieldSubType, final String strFieldSubType, final String EqFieldDataKey, final String FieldData, final TextView tv) {
		try {
			JSONObject jsonobject = new JSONObject();

			jsonobject.put("SessionId", SessionId);
			jsonobject.put("UserId", UserId);
			jsonobject.put("SelectedUserId", UserId);
			jsonobject.put("InstituteId", selectedInstituteId);
			jsonobject.put("StepType", FieldSubType);
			jsonobject.put("AdmProcessId", AdmProcessId);
			jsonobject.put("LaunchedAdmProcessId", LaunchedAdmProcessId);
			jsonobject.put("IMEI", strIMEI);
			// Only the States list gets a fixed CountryId filter; every other element sends an
			// empty CustomField1.
			if (FieldSubType.equals("States")) {
				jsonobject.put("CustomField1", "CountryId=16");
			} else {
				jsonobject.put("CustomField1", "");
			}
			// FieldSubType is sent both as StepType and as ElementId.
			jsonobject.put("ElementId", FieldSubType);
			String URL = veriferMobileAdmission + "GetDdlData";

			RequestQueue requestQueue = Volley.newRequestQueue(getActivity());
			JsonObjectRequest jsObjRequest = new JsonObjectRequest(
					Request.Method.POST, URL, jsonobject,
					new Response.Listener<JSONObject>() {

						@Override
						public void onResponse(JSONObject response) {
							try {
								String strJsonobject = response.optString("d");

								JSONArray jsonMainNode = new JSONArray(
										strJsonobject);

								int len = jsonMainNode.length();
								// A fresh list is made per response. Volley delivers responses on
								// the main thread one at a time, so each list is stored under its
								// own key before the next response replaces this field.
								DDLarrMap = new ArrayList<HashMap<String, String>>();

								for (int i = 0; i < len; i++) {
									HashMap<String, String> tempMap = new HashMap<String, String>();

									JSONObject jsonolocalbject = (JSONObject) jsonMainNode
											.get(i);

									// For every list except BloodGroup, the saved value is matched
									// against option Values. The view shows the matching option's
									// Display text and keeps the Value as its tag. If nothing
									// matches, the view is left unchanged.
									if ((!FieldData.equals(""))
											&& !EqFieldDataKey.equals("BloodGroup")) {

										if (jsonolocalbject.getString("Value")
												.equals(FieldData)) {

											tv.setTag(FieldData);
											tv.setText(jsonolocalbject.getString("Display"));
										}
									}

									tempMap.put("Value",
											jsonolocalbject.getString("Value"));
									tempMap.put("Display",
											jsonolocalbject
													.getString("Display"));
									DDLarrMap.add(tempMap);
								}

								// BloodGroup shows the saved value as it is, without looking it up
								// among the options.
								if (EqFieldDataKey.equals("BloodGroup")) {

									tv.setText(FieldData);
									tv.setTag(FieldData);
								}
								
								// AllDDLOptions must exist before the response arrives, or the put
								// throws into the catch below. A later response for the same key
								// replaces the earlier list.
								AllDDLOptions.put(EqFieldDataKey, DDLarrMap);
								
							} catch (Exception e) {
								e.printStackTrace();
							}

						}

					}, new Response.ErrorListener() {

						@Override
						public void onErrorResponse(VolleyError error) {

							
						}
					});
			int socketTimeout = 10000;
			RetryPolicy policy = new DefaultRetryPolicy(socketTimeout,
					DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
					DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
			jsObjRequest.setRetryPolicy(policy);
			requestQueue.add(jsObjRequest);

		} catch (Exception ex) {

		}
	}

}
