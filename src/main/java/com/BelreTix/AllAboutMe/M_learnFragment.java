/*
 * Shows a signed-in user's distance-learning subjects in one grid and, after a subject is tapped,
 * that subject's lessons in a second grid; tapping a lesson opens a play page through the main
 * activity. On create, the session values are read; with a network, the GetDistanceLearningLessons
 * task posts them to the web service, inserts each returned lesson into the local
 * evidya_courseunitsubjectlessons table and then builds the subject grid. Both grids read only
 * from the local database through dbhelper, so offline use shows rows stored earlier.
 */
package com.BelreTix.AllAboutMe;

import android.app.ProgressDialog;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteCursorDriver;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQuery;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class M_learnFragment extends Fragment{
	
	GridView gridlayout_menu,gridlayout_lessons;
	ArrayList<HashMap<String, String>> subjectlist,lessonslist;
	/**
	 * adapter serves subject items and adapterlessons serves lesson items; the click listeners
	 * read the tapped row back through these.
	 */
	mlessons_Custom_adapter adapter,adapterlessons;
	TextView title_all_about_institute;
	CommonCode commonCode = new CommonCode();
	URLLinks url = new URLLinks();
	/**
	 * Base of the lessons web service; the task appends the method name
	 * GetDistanceLearningLessons_V1.
	 */
	String AllaboutmeURLverifer = "https://www.learning-service.example/androidwebservice.asmx/";
	/**
	 * Base for the lesson play page address built in gotoplaylessons.
	 */
	String AllaboutmeURL = "https://www.portal.example/";
	SQLiteDatabase db;
	ProgressDialog dialog;
	MainActivity mainActivity = new MainActivity();
	HashMap<String, String> user = new HashMap<String, String>();
	/**
	 * Filled from the session map in onCreateView; each becomes null if the map lacks its key, and
	 * the request and the database queries use them as read.
	 */
	String UserId="",InstituteId="",struserType="",DisplayName="",strDesignation="",strYear="",SessionId="",strIME="";
	DBHelperTimeTableDetails dbhelper = new DBHelperTimeTableDetails(getActivity());
	IsConnectivity connectivity;
	JSONObject jsonResponse;
	HashMap<String, String> hashmap;
	SessionManagement sessionManagement;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {

		View rootView = inflater.inflate(R.layout.all_about_institute, container, false);
		getActivity().setTheme(android.R.style.Theme_Black);
		((AppCompatActivity)getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		ActionBar actionbar = ((AppCompatActivity)getActivity()).getSupportActionBar();
		actionbar.setDisplayShowHomeEnabled(true);
		setHasOptionsMenu(true);
		
		connectivity = new IsConnectivity(getActivity());
		sessionManagement = new SessionManagement(getActivity());
		
		user = sessionManagement.getUserDetails();
		UserId = user.get("USERID");
		InstituteId = user.get("INSTITUTE");
		struserType = user.get("USERTYPE");
		DisplayName = user.get("DISPLAYNAME");
		strDesignation = user.get("DESIGNATION");
		strYear = user.get("YEAR");
		SessionId = user.get("SESSIONID");
		strIME = user.get("IMEI");
		
		
		gridlayout_menu = (GridView)rootView.findViewById(R.id.gridlayout_menu);
		gridlayout_lessons = (GridView)rootView.findViewById(R.id.gridlayout_lessons);

		 new SQLiteDatabase.CursorFactory() {
		        @Override
		        public Cursor newCursor(SQLiteDatabase db, SQLiteCursorDriver masterQuery,
		                                String editTable, SQLiteQuery query) {
		            return null;
		        }
		    };

		    // Replaces the field's first helper with the one from CommonCode; db is opened
		    // writable because the task inserts downloaded rows through it.
		    dbhelper = commonCode.getdbhelper(getActivity());
		    db = dbhelper.getWritableDatabase();
		    
		    title_all_about_institute = (TextView)rootView.findViewById(R.id.title_all_about_institute);
		    // The title tracks which grid is showing: Subjects here, Lessons once a subject is
		    // tapped.
		    title_all_about_institute.setText("Subjects");
		
		    gridlayout_menu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
		  	    
		    	@Override
		    	public void onItemClick(AdapterView<?> arg0, View view, int position,long id) {
		    		title_all_about_institute.setText("Lessons");
		    		@SuppressWarnings("unchecked")
					HashMap<String, String> map = (HashMap<String, String>) adapter.getItem(position);
		    		showlessons(map.get("CourseUnitSubjectId"));
		    	}
		    });
		    
		    gridlayout_lessons.setOnItemClickListener(new AdapterView.OnItemClickListener() {
		  	    
		    	@Override
		    	public void onItemClick(AdapterView<?> arg0, View view, int position,long id) {
		    		@SuppressWarnings("unchecked")
					HashMap<String, String> map = (HashMap<String, String>) adapterlessons.getItem(position);
		    		gotoplaylessons(map.get("CourseUnitSubjectLessonId"),map.get("CourseUnitSubjectLessonShortName"));
		    	}
		    });
		    
		    // Without a network the task never runs, so the subject grid is built from the rows
		    // already stored.
		    if(connectivity.hasNetwork())
		    {
		    	new GetDistanceLearningLessons().execute();
		    }
		    else
		    {
		    	showSubjectsLessons();
		    }
		    
		    return rootView;
	}
	
	/**
	 * Loads the subject rows stored for this user and institute and binds them to the subject
	 * grid; an exception is printed and the grid keeps its previous adapter.
	 */
	public void showSubjectsLessons()
	{
		try
		{
			subjectlist = new ArrayList<HashMap<String, String>>();
			subjectlist =  dbhelper.getlessonsDetails(UserId,InstituteId);
			
			// a single entry gets a placeholder entry added after it
			if(subjectlist.size() == 1)
			{
				HashMap<String, String> mymap = new HashMap<String, String>();
				mymap.put("Description", "nullll");
				subjectlist.add(mymap);
			}
			// Same adapter class as the lesson grid, told apart by its third argument.
			adapter = new mlessons_Custom_adapter(getActivity(), subjectlist, "Subject");
			gridlayout_menu.setAdapter(adapter);
			adapter.notifyDataSetChanged();
			
		}catch(Exception ex)
		{
			ex.printStackTrace();
		}
	}
	
	/**
	 * Queries the lessons of one subject within this institute, binds them to the lesson grid and
	 * swaps which grid is visible.
	 */
	public void showlessons(String subjectId)
	{
		 try
		 {
			 lessonslist = new ArrayList<HashMap<String, String>>();
			 lessonslist = dbhelper.getSubjectLessons(InstituteId,subjectId);
			 // Same single-row padding as the subject grid; this placeholder also carries
			 // CourseUnitSubjectLessonShortName, the key the lesson click reads.
			 if(lessonslist.size() == 1)
			 {
				 HashMap<String, String> mymap = new HashMap<String, String>();
				 mymap.put("Description", "nullll");
				 mymap.put("CourseUnitSubjectLessonShortName", "nullll");
			 	lessonslist.add(mymap);
			 }
			 adapterlessons = new mlessons_Custom_adapter(getActivity(), lessonslist, "Lessons");
			 gridlayout_lessons.setAdapter(adapterlessons);
			 adapterlessons.notifyDataSetChanged();
			 
			 // Visibility changes only after binding succeeds, so on an exception neither grid
			 // changes.
			 gridlayout_lessons.setVisibility(View.VISIBLE);
			 gridlayout_menu.setVisibility(View.GONE);
		 }catch(Exception ex)
		 {
			 ex.printStackTrace();
		 }
	}
	
	/**
	 * Builds the play page address and asks the main activity to show a PlayMyTopic fragment with
	 * it under the tag playMyTopic, passing the address under the key StrUrl.
	 */
	public void gotoplaylessons(String lessonId,String lessonName)
	{
		
		// Example: LessonId 42 and InstituteId 7 give
		// ...PlayLesson.aspx?UserId=<id>&SelectedUserId=<id>&LessonId=42&InstituteId=7, with the
		// user id sent twice.
		String strPlayTopicUrl = AllaboutmeURL+ "m_eVidya_PlayLesson.aspx?UserId=" + UserId + "&SelectedUserId=" + UserId + "&LessonId=" + lessonId + "&InstituteId=" + InstituteId;
		Bundle myBundle = new Bundle();
		myBundle.putString("StrUrl", strPlayTopicUrl);
		
		PlayMyTopic playMyTopic = new PlayMyTopic();
		mainActivity.FragmentNavigationOnNextPage(playMyTopic, "playMyTopic", myBundle);
	}
	
	/**
	 * Posts the session identifiers to the lessons service off the main thread, then on the main
	 * thread stores each returned lesson and refreshes the subject grid.
	 */
	public class GetDistanceLearningLessons extends AsyncTask<String, String, String>{

		@Override
		protected void onPreExecute() {
			// Kept in the fragment field so onPostExecute can dismiss it; cancelling the dialog
			// closes it but leaves the task running.
			dialog = new ProgressDialog(getActivity(),R.style.alert);
			dialog.setMessage("Loading");
			dialog.show();
			dialog.setCancelable(true);
			super.onPreExecute();
		}
		@Override
		protected String doInBackground(String... params) {
			JSONObject jsonobject = new JSONObject();
			try 
			{
				// Keys must match the service's parameter names; a failed put is printed and the
				// request still goes out with whatever was added.
				jsonobject.put("strInstituteId", InstituteId);
				jsonobject.put("strUserId", UserId);
				jsonobject.put("SessionId", SessionId);
				jsonobject.put("IMEI", strIME);
			}catch(Exception ex)
			{
				ex.printStackTrace();
			}
			return commonCode.makeHTTPRequest(AllaboutmeURLverifer + "GetDistanceLearningLessons_V1", jsonobject.toString());
		}
		@Override
	    protected void onPostExecute(String result) {
			super.onPostExecute(result);
			if(dialog != null)
			{
				dialog.dismiss();
			}
			try
			{
				// Parsing comes before the session check, so a response that is not JSON goes
				// straight to the catch, which shows No Lessons found and skips refreshing the
				// grid.
				JSONObject jsonLocalResponse = new JSONObject(result);
				// Session expiry is detected by text anywhere in the raw response, not by a field.
				if(!result.contains("Invalid Session"))
				{
					// The d field holds the lesson array as a JSON string, so it is parsed a
					// second time.
					String notes = jsonLocalResponse.getString("d");
		    		JSONArray jsonlocalMainNode = new JSONArray(notes);
		        	
		        	for(int i=0; i < jsonlocalMainNode.length() ;i++)
		    		  {
		    		 	 // Each row has its own try, so a row lacking one of the keys is skipped
		    		 	 // silently while the others are still stored.
		    		 	 try
		    		 	 {
		    		 		 
		    		 		JSONObject jsonObject = jsonlocalMainNode.getJSONObject(i);
	                        
	                        ContentValues dbvalues = new ContentValues();
	                        
			        		// LessonId, LessonName and SubjectName become the lesson id, short
			        		// name and Description columns; UserId comes from the session, not the
			        		// response.
			        		dbvalues.put("CourseUnitSubjectLessonId", jsonObject.getString("LessonId"));
			        		dbvalues.put("CourseUnitSubjectLessonShortName", jsonObject.getString("LessonName"));
			        		dbvalues.put("Description", jsonObject.getString("SubjectName"));
			        		dbvalues.put("CourseUnitSubjectId", jsonObject.getString("CourseUnitSubjectId"));
			        		dbvalues.put("InstituteId", jsonObject.getString("InstituteId"));
			        		dbvalues.put("UserId", UserId);
			        		
			        		// Rows are added without removing earlier ones, and the insert's
			        		// result is not checked.
			        		db.insert("evidya_courseunitsubjectlessons", null, dbvalues);
		    		 	 }catch(Exception ex)
		    		 	 {
		    		 		 
		    		 	 }
		    		  }
				}else
				{
					if(getActivity() != null)
					{
						// Shown only while the fragment still has an activity; the grid is then
						// refreshed from stored rows either way.
						commonCode.showSessionTimeoutDialog(getActivity(), sessionManagement);
					}
				}
				showSubjectsLessons();
			}catch(Exception ex)
			{
				 ex.printStackTrace();
                commonCode.writeToFile("AllAboutProductFragment", ex.getMessage());
                if(getActivity() != null)
                {
                	Toast.makeText(getActivity(), "No Lessons found.", Toast.LENGTH_SHORT).show();
                }
			}
		}
	}
}
