/*
 * Builds an exam feedback form from a server response and posts the student's answers back.
 * onCreateView reads the user id and institute from SessionManagement and exam settings from the
 * "ExamType" preferences. When a network is present it starts OnlineExamFeedback, which requests
 * the form and turns each entry of the "d" array into either a radio group or a set of teacher
 * cards with a choice dialog, recording picks in selectedrediobutton by row index. The submit
 * button checks that each row has a pick, builds "group newcol criterion newcol answer" strings
 * into temp, and runs OnlineExamInserFeedback. That task sends them, then opens a result fragment
 * or returns to the exam list.
 */
package com.BelreTix.AllAboutMe.Exam;

import android.app.ActionBar;
import android.app.AlertDialog;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.BelreTix.AllAboutMe.IsConnectivity;
import com.BelreTix.AllAboutMe.R;
import com.BelreTix.AllAboutMe.SessionManagement;
import com.BelreTix.AllAboutMe.URLLinks;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fields are shared by the two network tasks and the click listeners; only doInBackground runs off
 * the main thread, reading StudentId, ExamInstitute, OnlineExamId and temp.
 */
public class OnlineExamFeedBAckFragment extends Fragment {

	ListView onlineExamFeedbackListView;
	FeedbackAdapter adapter;
	TextView onlineExamFeedbackSelectExamTextView;
	ArrayList<HashMap<String, String>> feedbackArrayList;
	SharedPreferences sharedprefSession;
	ArrayList<HashMap<String, String>> toSendFeedbackArrayList;
	SessionManagement sessionManagement;
	
	ProgressDialog dialog;
	JSONObject jsonResponse;
	/**
	 * Number of entries in the "d" array of the last form response, which is one entry per form
	 * row.
	 */
	int jsn_objct_length;
	/**
	 * Container that receives one LinearLayout per form row, in response order.
	 */
	LinearLayout feedbackvirtualLayout;
	Button submitfeedback;
	
	String sessionId;
	String StudentId;
	String ExamInstitute;
	String OnlineExamId;
	String customFields;
	CommonCode commoncode = new CommonCode();
	URLLinks url = new URLLinks();
	String AllAboutMeURLverifer = url.AllAboutMeURLverifer;
	String resourceName = "ExamPaper";
	String ReviewExamAfterEvaluate="",examFlag="",ShowResult="",ReExamOnFailure="",Showfeedback="";
	SharedPreferences shref;
	String examName="";
	String attempt ="";
	String Examtype = "";
	IsConnectivity connectivity;
	SharedPreferences pref;
	/**
	 * Raw response text; each task's doInBackground overwrites it with its own reply.
	 */
	String ResponceData = "";
	SharedPreferences.Editor editor;
	HashMap<String, String> user = new HashMap<String, String>();
	/**
	 * Maps a row index (Integer) to the chosen answer text; a later pick for the same row replaces
	 * the earlier one.
	 */
	HashMap selectedrediobutton = new HashMap();
	ArrayList<HashMap<Integer, String>> tempslectedanswer = new ArrayList<HashMap<Integer, String>>();
	/**
	 * GroupId, AssessCritId and CriteriaShortName are parallel lists: entry k of each belongs to
	 * the same form row, appended once per row after its views are built.
	 */
	ArrayList<String> GroupId = new ArrayList<String>();
	ArrayList<String> AssessCritId = new ArrayList<String>();
	ArrayList<String> CriteriaShortName = new ArrayList<String>();
	/**
	 * Maps a row index to the list of answer options offered for that row.
	 */
	HashMap DefultValues = new HashMap();
	ArrayList<String> AssessmentMarks = new ArrayList<String>();
	/**
	 * Gains one "Select" per plain row and one per teacher card, so a row with three teachers adds
	 * three entries.
	 */
	ArrayList<String> selectedDefultValues = new ArrayList<String>();
	/**
	 * Submission strings, rebuilt by the submit listener and read by OnlineExamInserFeedback
	 * before the request is built.
	 */
	ArrayList<String> temp = new ArrayList<String>();
	ArrayList<String> tepmData_Faculty_userid = new ArrayList<String>();
	ArrayList<String> tepmData_Faculty_fristName = new ArrayList<String>();
	ArrayList<String> tepmData_Faculty_LastName = new ArrayList<String>();
	ArrayList<String> tepmData_Faculty_photo_URL = new ArrayList<String>();
	
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		//get session manager
		sessionManagement = new SessionManagement(getActivity());

		// get user data from session
		user = sessionManagement.getUserDetails();

		
		// StudentId
		StudentId = user.get("USERID").toString();

		// ExamSchoolCode
		ExamInstitute = user.get("EXAMINSTITUTE").toString();
		
		sessionId = user.get("SESSIONID").toString();
		
		
		// Exam settings come from the private "ExamType" preferences file; any missing key reads
		// as an empty string.
		shref = getActivity().getSharedPreferences("ExamType", Context.MODE_PRIVATE);
		// The "MarkAssesmentCriteria" value later decides the result screen: "HM" opens
		// ExamResultDetails, anything else ExamResult.
		Examtype = shref.getString("MarkAssesmentCriteria", "");
		ReviewExamAfterEvaluate = shref.getString("ReviewExamAfterEvaluate","");
		examFlag = shref.getString("examFlag", "");
		ShowResult = shref.getString("ShowResult","");
		ReExamOnFailure = shref.getString("ReExamOnFailure","");
		Showfeedback = shref.getString("Showfeedback","");
		// Sent as strExamId in both the form request and the feedback submission.
		OnlineExamId = shref.getString("OnlineExamId","");
		examName = shref.getString("examName", "");
		attempt = shref.getString("NoOfAttmpted","");
		connectivity = new IsConnectivity(getActivity());
		
		//allocating all components
		View rootView = inflater.inflate(
				R.layout.online_exam_feedback_list_layout, container, false);
		onlineExamFeedbackSelectExamTextView = (TextView) rootView.findViewById(R.id.onlineExamFeedbackSelectExamTextView);
		onlineExamFeedbackListView = (ListView)rootView.findViewById(R.id.onlineExamFeedbackListView);
		submitfeedback = (Button)rootView.findViewById(R.id.btnsubmit);
		feedbackvirtualLayout = (LinearLayout) rootView.findViewById(R.id.feedbackvirtualLayout);  
	
		// The form is fetched only when a network is present; otherwise the dialog's button sends
		// the user to OnlineExamListActivity and finishes this activity.
		if (connectivity.hasNetwork()) {
			// for online exam
			new OnlineExamFeedback().execute();
		} else {
			AlertDialog alertDialog = new AlertDialog.Builder(getActivity())
					.create();
			alertDialog.setTitle("NO internet");
			alertDialog
					.setMessage("No internet connection, Please check your internet connection");
			alertDialog.setButton("OK",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							// go to exam list
							Intent intentAnalysis = new Intent(
									getActivity(), OnlineExamListActivity.class);
							startActivity(intentAnalysis);

							// destroy the activity
							getActivity().finish();

						}
					});
			alertDialog.show();
		}
		return rootView;
	}
	
	//Inserting Feedback into DB
	public class OnlineExamInserFeedback extends
	AsyncTask<String, String, String> {

		@Override
		protected void onPreExecute() {
			// Cancelling this dialog only hides it; the task has no cancel hook and still runs to
			// onPostExecute.
			dialog = new ProgressDialog(getActivity(),
					R.style.alert);
			dialog.setMessage("Loading");
			dialog.show();
			dialog.setCancelable(true);
			super.onPreExecute();
		}

		@Override
		protected String doInBackground(String... arg0) {
			JSONArray mJSONArray;
			JSONObject localJSONObject = new JSONObject();
			try {
				// string array for json array
				int len = temp.size();
				String[] strStudentFeedbackDetails = new String[len];
				for (int i = 0; i < strStudentFeedbackDetails.length; i++) {
					strStudentFeedbackDetails[i] = temp.get(i);
				}
				// convert string array to json array
				mJSONArray = new JSONArray(Arrays.asList(strStudentFeedbackDetails));

				localJSONObject.put("strUserId", StudentId);
				localJSONObject.put("strInstituteId", ExamInstitute);
				localJSONObject.put("strExamId", OnlineExamId);
				localJSONObject.put("strStudentFeedbackDetails", mJSONArray);

			} catch (JSONException e) {
				e.printStackTrace();
			}

			// The JSON text is the request body; the endpoint name is appended to the base URL
			// from URLLinks.
			ResponceData = commoncode
					.makeHTTPRequest(AllAboutMeURLverifer
							+ "InsertOnlineExams_StudentsFeedback",
							localJSONObject.toString());
			return ResponceData;
		}

		@Override
		protected void onPostExecute(String result) {
			// dismiss progress dialog
			dialog.dismiss();

			// get the response JSOn object
			
			try {
				// The reply must be an object whose "d" is exactly "Success"; unparsable text or a
				// missing "d" falls to the catch and shows the same failure toast as a refusal.
				jsonResponse = new JSONObject(result);

				// check the result is success
				if (jsonResponse.getString("d").equals("Success")) {
					Toast.makeText(getActivity(), "Feedback submitted successfull", Toast.LENGTH_SHORT)
					.show();
					Fragment frag = null;
					// Only "Yes" shows a result screen; any other value, including an empty one,
					// returns to the exam list and finishes this activity.
					if (ShowResult.equals("Yes")) {
						// show the exam result
						if (Examtype.equals("HM")) {
							frag = new ExamResultDetails();
						} else {
							frag = new ExamResult();
						}
						
					} else {
						Intent intent = new Intent(
								getActivity(),
								OnlineExamListActivity.class);
						startActivity(intent);

						// destroy the activity
						getActivity().finish();
					}
					
					// frag stays null on the exam-list path, so the transaction runs only when a
					// result fragment was chosen.
					if (frag != null) {
						FragmentManager fragmentManager = getFragmentManager();
						FragmentTransaction ft = fragmentManager.beginTransaction();
						ft.replace(R.id.frame_container, frag);
						ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
						ft.addToBackStack(null);
						ft.commit();
					}
					
				} else {
					Toast.makeText(getActivity(), "Feedback Not submitted ", Toast.LENGTH_SHORT)
					.show();
				}
			} catch (Exception ex) {
				ex.printStackTrace();
				Toast.makeText(getActivity(), "Feedback Not submitted ", Toast.LENGTH_SHORT)
				.show();
			}
			super.onPostExecute(result);
		}
	}

	/**
	 * Loads a teacher photo for one ImageView; the URL travels in the view's tag, which is set
	 * before execute.
	 */
	public class DownloadImagesTask extends AsyncTask<ImageView, Void, Bitmap> {

		ImageView imageView = null;

		@Override
		protected Bitmap doInBackground(ImageView... imageViews) {
			this.imageView = imageViews[0];
			return download_Image((String) imageView.getTag());

		}

		@Override
		protected void onPostExecute(Bitmap result) {
			// result is null when the download failed, which leaves the ImageView empty.
			imageView.setImageBitmap(result);
		}

		/**
		 * Every exception is swallowed and gives a null bitmap; the finally block disconnects
		 * whether or not the read succeeded.
		 */
		private Bitmap download_Image(String str) {
			Bitmap bitmap = null;
			HttpURLConnection httpURLConnection = null;
			try {
				URL url = new URL(str);
				httpURLConnection = (HttpURLConnection) url
						.openConnection();
				InputStream input = httpURLConnection.getInputStream();
				bitmap = BitmapFactory.decodeStream(input);
				input.close();

			} catch (Exception e) {
			} finally {
				if (httpURLConnection != null) {
					httpURLConnection.disconnect();
				}
			}
			return bitmap;
		}

	}

	
	//getting feedbackForm
	public class OnlineExamFeedback extends AsyncTask<String, String, String>
	{
		/**
		 * Requests the form with the same user, institute and exam id as the submission; unlike
		 * the insert task it shows no progress dialog.
		 */
		@Override
		protected String doInBackground(String... params) {
			JSONObject localJSONObject = new JSONObject();
			try
			{
				localJSONObject.put("strUserId", StudentId);
				localJSONObject.put("strInstituteId", ExamInstitute);
				localJSONObject.put("strExamId", OnlineExamId);
			}
			catch (JSONException e) 
			{
				e.printStackTrace();
			}

			ResponceData = commoncode.makeHTTPRequest(AllAboutMeURLverifer+"GetOnlineExams_StudentsFeedback",localJSONObject.toString());
			return ResponceData;
		}

		@Override
		protected void onPostExecute(String result) 
		{
			try
			{
				// Expects {"d":[...]}; each element is turned into a string and parsed by hand
				// below.
				jsonResponse = new JSONObject(result);
				//get specific array by using array name(ie."d")
				JSONArray jsonMainNode = jsonResponse.getJSONArray("d");

				
				//get length of array element
				jsn_objct_length = jsonMainNode.length();
				LinearLayout[] lLayout = new LinearLayout[jsn_objct_length];
				LinearLayout.LayoutParams myLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
				// This single params object is shared by every row container and by the text
				// views; changing it affects all of them.
				myLayoutParams.setMargins(10, 5, 10, 5);
				//layout params for radio buttons
				android.widget.RadioGroup.LayoutParams params_rb = new android.widget.RadioGroup.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				params_rb.setMargins(5, 2, 5, 2); 

				for (int i = 0; i < jsn_objct_length; i++)
				{
					//single json object
					String temp = jsonMainNode.get(i).toString();
					
					//main layout 
					lLayout[i] = new LinearLayout(getActivity());
					// Ids are plain arithmetic on the indices, e.g. row 2 gets 2*4567+2*2 = 9138;
					// nothing in this code looks views up by these ids.
					lLayout[i].setId(i * 4567 + i * 2);
					lLayout[i].setOrientation(LinearLayout.VERTICAL);
					lLayout[i].setLayoutParams(myLayoutParams);

					//for faculty
					if(temp.contains("$SubjectFaculty$"))
					{
						//split for faculty
						String[] arrayOfString3 = temp.split("\\[");
						
						//get groupId,assessCriteriaId,CriteriaShortName, remaning is defultVlaues
						String[] arrayOfString4 = arrayOfString3[0].split("newcol");
						
						//get GroupId
						String tepmData_GroupId = arrayOfString4[0];
						
						//get assessCriteriaId
						String tepmData_AssessCritId = arrayOfString4[1];
						
						//get CriteriaShortName
						String tepmData_CriteriaShortName = arrayOfString4[2];
						
						//gell default Vlaue
						String tepmData_defultvalues = arrayOfString4[3];
					
						//For faculty
						//Remove the last charecter - ] (right braiket)
						arrayOfString3[1] = arrayOfString3[1].substring(0, arrayOfString3[1].length() - 1);
						//split based on comma
						String[] arrayOfString5 = arrayOfString3[1].split(",");
						// One card per comma-separated teacher entry in this row.
						LinearLayout lLayoutForHorizontal[] = new LinearLayout[arrayOfString5.length];
						
						// Each piece is split on newcol into user id, first name, last name and
						// photo URL; the piece's first character and the URL's last character are
						// dropped. E.g. "xU5newcolFirstnewcolLastnewcolp.pngy" gives id "U5", URL
						// "p.png" and the label "Feedback for Teacher : First Last".
						for( int k=0;k<arrayOfString5.length;k++)
						{
							//split each faculty data
							String[] arrayofStrin7 = arrayOfString5[k].split("newcol");
							
							//remove first character
							String tepmData_Faculty_useid = arrayofStrin7[0].substring(1);
							String tepmData_Faculty_fristName = arrayofStrin7[1];
							String tepmData_Faculty_LastName = arrayofStrin7[2];
							String tepmData_Faculty_photo_URL = arrayofStrin7[3];
							//remove last ]
							tepmData_Faculty_photo_URL = tepmData_Faculty_photo_URL.substring(0, tepmData_Faculty_photo_URL.length() - 1);
							
							String tempFaculty ="Feedback for Teacher : "+tepmData_Faculty_fristName+" "+tepmData_Faculty_LastName;
							
							//tempAllin a LINEAR layout
							LinearLayout.LayoutParams myLayoutParams_lLayoutForHorizontal = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
							myLayoutParams_lLayoutForHorizontal.setMargins(0, 2, 0, 2);
							myLayoutParams.setMargins(10, 5, 10, 5);

							lLayoutForHorizontal[k] = new LinearLayout(getActivity());
							lLayoutForHorizontal[k].setId(2573232+k+i);
							lLayoutForHorizontal[k].setOrientation(LinearLayout.VERTICAL);
							lLayoutForHorizontal[k].setLayoutParams(myLayoutParams_lLayoutForHorizontal);
							lLayoutForHorizontal[k].setBackgroundResource(R.drawable.notification_button_selector);


							// The photo is fixed at 100 by 120 pixels, with margins.
							LinearLayout.LayoutParams layoutParamsImageview = new LinearLayout.LayoutParams(100,120);
							layoutParamsImageview.setMargins(10, 5, 10, 5);

							//layout for one teacher
							LinearLayout.LayoutParams myLayoutParams_layoutforOnefaculty = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
							myLayoutParams_layoutforOnefaculty.setMargins(0, 2, 0, 0);
							LinearLayout layoutforOnefaculty = new LinearLayout(getActivity());
							layoutforOnefaculty.setId(5523+i*k+67);
							layoutforOnefaculty.setLayoutParams(myLayoutParams_layoutforOnefaculty);
							layoutforOnefaculty.setOrientation(LinearLayout.HORIZONTAL);

							//Image creation
							ImageView imageView = new ImageView(getActivity());
							imageView.setId(28390 + i * 4 + 7);
							imageView.setTag(tepmData_Faculty_photo_URL);
							imageView.setLayoutParams(layoutParamsImageview);
							// Downloads run asynchronously, so the card appears before its photo
							// arrives.
							new DownloadImagesTask().execute(imageView);

							//linear for Faculty Name and are
							LinearLayout layoutforfacultyDetails = new LinearLayout(getActivity());
							layoutforfacultyDetails.setId(5523735+i*k+67);
							layoutforfacultyDetails.setLayoutParams(myLayoutParams_lLayoutForHorizontal);
							layoutforfacultyDetails.setOrientation(LinearLayout.VERTICAL);
							//Faculty name creation
							TextView textView = new TextView(getActivity());
							textView.setId(12345 * i + k + 1235);
							textView.setText(tempFaculty);
							textView.setTypeface(null, Typeface.BOLD);
							textView.setLayoutParams(myLayoutParams);


							//feacland rateing creration
							TextView textViewMultipleAnsw = new TextView(getActivity());
							textViewMultipleAnsw.setId(1237865 * i + k + 1235);
							textViewMultipleAnsw.setTypeface(null, Typeface.BOLD);
							textViewMultipleAnsw.setLayoutParams(myLayoutParams);
							// Starts empty and later shows the option picked for this card.
							textViewMultipleAnsw.setTextColor(Color.rgb(30, 144, 255));

							ArrayList<String> Defult_valuesarrays = new ArrayList<String>();
							//add Default Values into a Array List
							String tempvalue = tepmData_defultvalues;
							// "|" is escaped because split takes a regex; e.g. "Good|Fair|Poor"
							// yields three options.
							String[] tempdefultvalues = tempvalue.split("\\|");
							final ArrayList<String> arrTempDefultvaues = new ArrayList<String>();
							for (int i1 = 0; i1 < tempdefultvalues.length; i1++) {
								//ADD TO STRING ARRAY AND ARRAY LIST
								arrTempDefultvaues.add(tempdefultvalues[i1].toString());
								Defult_valuesarrays.add(tempdefultvalues[i1].toString());
							}
							//add for Hash Map
							final int position = i;
							DefultValues.put(position, Defult_valuesarrays);
							
							//set default ARray DIsplyValues
							selectedDefultValues.add("Select");
							
							
							layoutforOnefaculty.addView(imageView);
							layoutforfacultyDetails.addView(textView);
							layoutforfacultyDetails.addView(textViewMultipleAnsw);
							layoutforOnefaculty.addView(layoutforfacultyDetails);
							lLayoutForHorizontal[k].addView(layoutforOnefaculty);	
							lLayout[i].addView(lLayoutForHorizontal[k]);

							
							// Tapping a card opens a single-choice dialog with nothing preselected
							// (-1); a pick stores the answer under the row and updates only this
							// card's label.
							lLayoutForHorizontal[k].setOnClickListener(new View.OnClickListener() {

								@Override
								public void onClick(View v) {
									AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
									builder.setTitle("Select answer");

									builder.setSingleChoiceItems(arrTempDefultvaues.toArray(new String[arrTempDefultvaues.size()]), -1, new DialogInterface.OnClickListener() {
										public void onClick(DialogInterface dialog, int which) {
											//add selected answer to hash
											selectedrediobutton.put(position, arrTempDefultvaues.get(which));

											android.widget.LinearLayout.LayoutParams params_rb = new android.widget.LinearLayout.LayoutParams(
													LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
											
											textViewMultipleAnsw.setText(arrTempDefultvaues.get(which));
											dialog.dismiss();
										}
									});
									builder.show();
									
								}
							});

						}
						// The row is attached and its ids recorded only after all cards are built,
						// so a teacher piece that fails to parse leaves the row neither shown nor
						// counted.
						feedbackvirtualLayout.addView(lLayout[i]);
						//add group and Assesment Id into a Array
	     				GroupId.add(tepmData_GroupId);
						AssessCritId.add(tepmData_AssessCritId);
						CriteriaShortName.add(tepmData_CriteriaShortName);
					}
					else
					{
						//other than Feacality
						lLayout[i].setBackgroundResource(R.drawable.notification_button_selector);
						
						//groupId newcol assesmentsCriteriaId newcol CriteriaShortName newcol available answers separated by |
						
						String[] tempdata = temp.split("newcol");
						//get groupId
						final String tepmData_GroupId = tempdata[0];
						
						//get assessmentsCriteriaId
						final String tepmData_AssessCritId = tempdata[1];
						
						//get CriteriaShortName
						String tepmData_CriteriaShortName = tempdata[2];
						
						//get Availble Answers
						String tepmData_defultvalues = tempdata[3];
						//Question creation
						TextView textView = new TextView(getActivity());
						// Plain rows show the criterion short name as the question text.
						textView.setId(12345 * i + 1235);
						textView.setText(tepmData_CriteriaShortName);
						textView.setTypeface(null, Typeface.BOLD);
						textView.setLayoutParams(myLayoutParams);

						ArrayList<String> Defult_valuesarrays = new ArrayList<String>();
						//add Default Values into a Array List
						String tempvalue = tepmData_defultvalues;
						// Same "|" split as teacher rows; each option becomes one radio button.
						String[] tempdefultvalues = tempvalue.split("\\|");
						
						//radio button creation
						RadioGroup group = new RadioGroup(getActivity());
						// The group gets a copy of params_rb wrapped as ActionBar.LayoutParams.
						group.setLayoutParams(new ActionBar.LayoutParams(params_rb));
						group.setId(3 * i + 22835+70);
						
						for (int i1 = 0; i1 < tempdefultvalues.length; i1++) 
						{
							//using Radio button
							RadioButton rdbtn = new RadioButton(getActivity());
							// These ids, starting at 246, repeat in every group, so the listener
							// below matches the checked id only among its own group's children.
							rdbtn.setId(i1+246);
							rdbtn.setText(tempdefultvalues[i1].toString());
							rdbtn.setButtonDrawable(R.drawable.redio_button_exam);
							rdbtn.setLayoutParams(params_rb);
							group.addView(rdbtn);
							
							Defult_valuesarrays.add(tempdefultvalues[i1].toString());
						}
						//add for Hash Map
						final int position = i;
						// Keyed by row index, the same key the radio listener uses for the pick.
						DefultValues.put(position, Defult_valuesarrays);
						
						//set default ARray DIsplyValues
						selectedDefultValues.add("Select");

						lLayout[i].addView(textView);
						lLayout[i].addView(group);
						
						//take the whole layout into Apps
						feedbackvirtualLayout.addView(lLayout[i]);
						
						//add group and Assesment Id into a Array
     				GroupId.add(tepmData_GroupId);
						AssessCritId.add(tepmData_AssessCritId);
						CriteriaShortName.add(tepmData_CriteriaShortName);


						// The checked id is resolved by scanning this group's buttons; the text is
						// stored under the row index, and re-picking overwrites it, so the map
						// holds at most one entry per row.
						group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
							public void onCheckedChanged(RadioGroup rg, int checkedId) {
								// checkedId is the RadioButton selected

								for (int i = 0; i < rg.getChildCount(); i++) {
									RadioButton btn = (RadioButton) rg.getChildAt(i);
									if (btn.getId() == checkedId) {
										String selectedAnswer = btn.getText().toString();
										//add selected answer to hash
										selectedrediobutton.put(position, selectedAnswer);
										break;
									}
								}
							}
						});


					}//End of else  for other than feacality

				}
			}
			catch (Exception e)
			{
				// The catch covers the whole loop, so rows built before the failing entry stay on
				// screen.
				e.printStackTrace();
				Toast.makeText(getActivity(), "Feedback form could not be loaded", Toast.LENGTH_SHORT).show();
				submitfeedback.setEnabled(false);
			}
			
			// This listener is attached after the catch. When parsing stops partway, the button is
			// disabled so the rows built before the failure cannot be sent.
			submitfeedback.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					//get length of list 
					int noOfQuetions = GroupId.size();

					// Because picks are keyed by row index, equal sizes mean each row has an
					// answer; e.g. 5 rows with 4 picks shows this toast and sends nothing.
					if (!(noOfQuetions == selectedrediobutton.size())) {
						// 0 is the value of Toast.LENGTH_SHORT.
						Toast.makeText(getActivity(),
								"You shauld have answer all the Quetions", 0).show();
					} else {

						String []answeredArray = new String[noOfQuetions];
						// Cleared first so a second press, after a failed send, does not append
						// duplicate entries.
						AssessmentMarks.clear();
						temp.clear();
						for (int k = 0; k < noOfQuetions; k++) {
							// get(k) autoboxes k to Integer, matching the keys stored from the int
							// position values.
							AssessmentMarks.add(selectedrediobutton.get(k).toString());

							// The criterion short name is not sent; e.g. group "G1", criterion
							// "C7" and answer "Good" give "G1newcolC7newcolGood".
							answeredArray[k] = GroupId.get(k).toString()+"newcol"+
								AssessCritId.get(k).toString()+"newcol"+AssessmentMarks.get(k).toString();
							
							temp.add(answeredArray[k].toString());
						}
						// Connectivity is checked again at submit time; offline, the dialog leads
						// back to the exam list and the answers are not sent.
						if (connectivity.hasNetwork()) {
							// for online exam
							new OnlineExamInserFeedback().execute();
						} else {
							AlertDialog alertDialog = new AlertDialog.Builder(
									getActivity()).create();
							alertDialog.setTitle("NO internet");
							alertDialog
							.setMessage("No internet connection, Please check your internet connection");
							alertDialog.setButton("OK",
									new DialogInterface.OnClickListener() {
										public void onClick(DialogInterface dialog, int which) {
											// go to exam list
											Intent intent = new Intent(
													getActivity(), OnlineExamListActivity.class);
											startActivity(intent);

											// destroy the activity
											getActivity().finish();
										}
									});
							alertDialog.show();
						}
					}//end of else selected answer is equal to no of questioins
				}
				
			});


			// The submit listener is attached on every form load, whether parsing succeeded or
			// not.
			super.onPostExecute(result);
		}
		
	}

}
