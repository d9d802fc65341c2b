/*
 * Shows a three-card menu for the discussion forum and, when a network is present, loads the group
 * list that the General card hands on. onCreate copies the signed-in user's details from
 * SessionManagement into fields, styles the action bar and status bar, then calls GetAllGroups,
 * which posts a Volley request and fills arrSub later from its response. The card listeners run
 * only on a tap, so General sends whatever arrSub holds at that moment. Subject opens the same
 * group screen without a list, and Assignment picks a fragment by user type and then closes this
 * activity.
 */
package com.BelreTix.AllAboutMe;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.CardView;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class GorupDiscussionForum extends Activity{
	CardView General,Subject,Assignment;
	IsConnectivity connectivity;
	SQLiteDatabase db; 	
	DBHelperTimeTableDetails dbhelper = new DBHelperTimeTableDetails(this);
	URLLinks url = new URLLinks();
	String VerifierURLverifer = "https://www.school-app.example/PopulateListsWebservice.asmx/",VerifierURLverifer1="https://www.edu-service.example/androidwebservice.asmx/",MessageURL="https://www.school-app.example/eVidyaEventHandlerWebservice.asmx/";
	String VerifierServiceProviderURL = "https://www.edu-service.example/WebServiceProvider.asmx/";	

	CommonCode commonCode = new CommonCode();  
	MainActivity mainActivity = new MainActivity();
	   
	/**
	 * Session map of the signed-in user; onCreate replaces it with the map from SessionManagement
	 * and copies the entries it needs into the string fields below.
	 */
	HashMap<String, String> user = new HashMap<String, String>();
	// User Detail ,,, TO GET VALUES IN HASHMAP
	  String StudentId ="";
      String Status ="";
      String InstituteId = "";
      String SessionId = "";
      String IMEI = ""; 
      String struserType ="";
      String Param1 ="";
      String DisplayName="";
 
	String Message1="",DateTime="",PersonName="";
	SessionManagement sessionManagement;
	String Year = "";
	
	/**
	 * Scratch map that the response handler re-creates for each group entry before adding it to
	 * arrSub.
	 */
	HashMap<String, String> map = new HashMap<String, String>(); 
	HashMap<String, String> map1 = new HashMap<String, String>(); 
	/**
	 * Filtered groups, each a map with GroupId and GroupName; the response handler only appends to
	 * it, nothing here clears it, and the General card passes it to ShowAllGroup under the
	 * "arramap" key.
	 */
	ArrayList<HashMap<String, String>> arrSub = new ArrayList<HashMap<String, String>>();

	@Override
	protected void onCreate(@SuppressWarnings("unused") @Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.discussion_type);  
		sessionManagement = new SessionManagement(GorupDiscussionForum.this);
		user = sessionManagement.getUserDetails();
        connectivity = new IsConnectivity(GorupDiscussionForum.this);
        // GetAllGroups and the Assignment listener read these fields later, so they are filled
        // before either of them can run.
        StudentId = user.get("USERID");
 		InstituteId = user.get("INSTITUTE");
 		SessionId = user.get("SESSIONID");
 		DisplayName =user.get("DISPLAYNAME");
 		IMEI =user.get("IMEI");
 		Year = user.get("YEAR");
		struserType =user.get("USERTYPE");
		// getActionBar returns null when the theme has no action bar, and any failure in this
		// styling is only logged, so the screen still loads.
		try {
				ActionBar mActionBar = getActionBar();	
				mActionBar.setBackgroundDrawable(new ColorDrawable(0xFF00ACC1));
				mActionBar.setTitle(Html.fromHtml("<font color='#FFFFFF'><b> &nbsp&nbsp&nbsp SchoolHub</b></font>"));
				
				// setStatusBarColor exists only from Lollipop on, and the colour takes effect only
				// once the system bar background flag is set and translucency is cleared.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
					// clear FLAG_TRANSLUCENT_STATUS flag:
					Window window = getWindow();
					window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
					window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
					window.setStatusBarColor(getResources().getColor(R.color.primarydark21));
					}	
				} catch (Exception e) {
				e.printStackTrace();
			}
		
        
        General = (CardView) findViewById(R.id.general);
        Subject = (CardView) findViewById(R.id.subject);
        Assignment = (CardView) findViewById(R.id.assignment); 
		// With no network no request is made, so arrSub stays empty and General opens ShowAllGroup
		// with an empty list.
		if(connectivity.hasNetwork()) {
			  
			GetAllGroups(); 
		}
		 
		General.setOnClickListener(new View.OnClickListener() { 
	            
            @Override
            public void onClick(View v) {
            	Intent intent = new Intent(GorupDiscussionForum.this, ShowAllGroup.class);
		    	// The list goes into the intent at tap time; if the response has not arrived yet,
		    	// fewer groups or none are sent.
		    	intent.putExtra("arramap",arrSub);
            	intent.putExtra("MainFlag","General");
		    	startActivity(intent);  
		    }
        });
		Subject.setOnClickListener(new View.OnClickListener() {
	            
            @Override
            public void onClick(View v) {
            	Intent intent = new Intent(GorupDiscussionForum.this, ShowAllGroup.class);
            	// No list is attached, so the receiving screen gets only the flag.
            	intent.putExtra("MainFlag","Subject");
		    	startActivity(intent);  
		    }
        });
		
		Assignment.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
            // Employees get the awaited-assignments fragment with an empty bundle, and every other
            // user type gets its own assignments with a null bundle; both branches finish this
            // activity after navigating.
            if(struserType.equals("Employee")) {
            	AwaitedAssignmentsFragment awaitedAssignmentsFragment = new AwaitedAssignmentsFragment();
 				Bundle bundle = new Bundle();
 				mainActivity.FragmentNavigationOnNextPage(awaitedAssignmentsFragment, "awaitedAssignmentsFragment", bundle);				
				finish();  	
            }
            else {
            	Bundle myBundle = null;
                ViewMyAssignment_fragment Assignments = new ViewMyAssignment_fragment(); 
				mainActivity.FragmentNavigationOnNextPage(Assignments , "Assignments", myBundle);
				finish();
            }  
            	
		    }
        });
		
		
		
	}
    
	/**
	 * Builds the request body from the session fields and from the static course class and course
	 * ids on DiscussionForumFragment, sending whatever values those hold at this moment. The
	 * request is queued and the method returns at once, and the results arrive later on the
	 * response listener.
	 */
	private void GetAllGroups() {
		try{
		JSONObject localjsonobject = new JSONObject();
			localjsonobject.put("UserId", StudentId);
			localjsonobject.put("InstituteId", InstituteId);  
			localjsonobject.put("CourseClassId",DiscussionForumFragment.CurrentCourseClassId);
			localjsonobject.put("CourseId",DiscussionForumFragment.CourseId);
			localjsonobject.put("Year",Year);
			localjsonobject.put("UserType",struserType); 
		String	URL = VerifierURLverifer1 + "GetGroupName";
			// A new request queue is created on every call.
			RequestQueue requestQueue = Volley.newRequestQueue(this);
			JsonObjectRequest jsObjRequest = new JsonObjectRequest(
					Request.Method.POST, URL, localjsonobject,
					new Response.Listener<JSONObject>() {
						@Override
						public void onResponse(JSONObject response) {
								String strResponse = String.valueOf(response);
								try {
									// The service wraps its payload in a "d" property whose value
									// is a JSON array held as a string, so it is parsed a second
									// time. If "d" is missing, optString gives an empty string,
									// the JSONArray constructor throws and the catch leaves arrSub
									// unchanged.
									String strJsonobject = response.optString("d");
									JSONArray jsonMainNode = new JSONArray(strJsonobject);
									for (int i = 0; i < jsonMainNode.length(); i++) {
										// A fresh map per element keeps each arrSub entry a
										// separate object; reusing one map would make every entry
										// hold the last group.
										map = new HashMap<String, String>();
										JSONObject jsonlocalObject = jsonMainNode.getJSONObject(i);
										// getString throws if an element lacks GroupName, which
										// ends the loop through the catch, while the groups
										// already added stay in arrSub.
										String GroupName = jsonlocalObject.getString("GroupName").toString();
										// Skip the "All Students" and "All Parents" groups
										if(!GroupName.equals("All Students") && !GroupName.equals("All Parents"))
										{
											// Example: a "d" of [{"GPId":"7","GroupName":"Class
											// 5A"}] adds one map with GroupId "7" and GroupName
											// "Class 5A".
											map.put("GroupId", jsonlocalObject.getString("GPId"));
	 		  				    map.put("GroupName", jsonlocalObject.getString("GroupName")); 
	 		  				    arrSub.add(map);
										}

									} 
								} catch (Exception e) {
									e.printStackTrace();
								}
								
						}   
					}, new Response.ErrorListener() {
						// On a request error the user is told, and arrSub keeps whatever it
						// already held.
						@Override
						public void onErrorResponse(VolleyError error) {
							Toast.makeText(GorupDiscussionForum.this, "Unable to load groups. Please try again.", Toast.LENGTH_SHORT).show();
						}
					});
			requestQueue.add(jsObjRequest);	
		}
		catch(Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public void onSaveInstanceState(Bundle outState)
	{
		 
	}
	   
	@Override
	public void onBackPressed() { 
		super.onBackPressed();
	     finish(); 
	}
	  
 }
