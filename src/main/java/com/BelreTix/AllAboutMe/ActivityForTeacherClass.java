/*
 * Lists the classes returned for the session user, institute and current weekday, and opens a
 * notification screen for the class the user taps. onCreateView reads the logged-in user's details
 * from the session, works out a zero-based weekday, opens the database and takes any class list
 * passed in the arguments. showclassesFromDB then fills two parallel lists: the display names, and
 * one map per row holding the name and the course class id. The click listener relies on that
 * shared order to find the id of the tapped row and pass it on in a bundle.
 */
package com.BelreTix.AllAboutMe;

import android.database.Cursor;
import android.database.sqlite.SQLiteCursorDriver;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQuery;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

public class ActivityForTeacherClass extends Fragment {
	
	ListView ActivityClassNameListview ,assignmentSubjectNameListview;
	ArrayList<String> arraylistClassesName = new ArrayList<String>();
	ArrayList<HashMap<String, String>> arrSub = new ArrayList<HashMap<String, String>>();
	/**
	 * One map per displayed row, with keys assignmentclassname and assignmentclassid, in the same
	 * order as arraylistClassesName, so one list position indexes both.
	 */
	ArrayList assignmentClassArrayList = new ArrayList();
	HashMap<String, String> hashmap,hashmap1;
	// class list passed from the previous fragment
	ArrayList<HashMap<String, String>> list;
	DBHelperTimeTableDetails dbhelper = new DBHelperTimeTableDetails(getActivity());
	MainActivity mainActivity = new MainActivity();
	CommonCode commonCode = new CommonCode();
	int DAYOFWEEK = 0;
	int dayofweek1;
	ArrayAdapter<String> adapterClasses,adapterSubject;
	URLLinks url = new URLLinks();
	String VerifierURLverifer = url.VerifierURLverifer;
	// session manager variables
	HashMap<String, String> user = new HashMap<String, String>();
	HashMap<String, String> user1 = new HashMap<String, String>();
	SessionManagement sessionManagement;
	IsConnectivity connectivity;
	SQLiteDatabase db;
	String UserId = "",InstituteId = "",struserType = "", DisplayName = "",
			strDesignation = "", strYear = "", SessionId = "",strIME = "";
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		View rootView = inflater.inflate(R.layout.activity_class_list,
				container, false);
		// session manger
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
		Calendar cal = Calendar.getInstance();
		dayofweek1 = cal.get(Calendar.DAY_OF_WEEK);
		// Calendar.DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so subtracting one gives 0 to
		// 6; on a Wednesday this yields 4 - 1 = 3, which is the day value showclassesFromDB passes
		// to the database query.
		DAYOFWEEK = dayofweek1 - 1;
		ActivityClassNameListview = (ListView) rootView
				.findViewById(R.id.ActivityClassNameListview);
		
		new SQLiteDatabase.CursorFactory() {
			@Override
			public Cursor newCursor(SQLiteDatabase db,
					SQLiteCursorDriver masterQuery, String editTable,
					SQLiteQuery query) {
				return null;
			}
		};
		dbhelper = commonCode.getdbhelper(getActivity());
		db = dbhelper.getWritableDatabase();
		//To get the value from the previous fragment
		Bundle bundle = this.getArguments();
		if (bundle != null) {
			// Stays null when the fragment has no arguments; showclassesFromDB reads it only when
			// the database returns no classes.
			list = (ArrayList<HashMap<String, String>>) bundle.getSerializable("ClassList");
		}
		
		// Fill the class list view from sqlite database,
		// or from the class list passed by the previous fragment
		showclassesFromDB();
		
		
// if assignment class item click listener
ActivityClassNameListview.setOnItemClickListener(new AdapterView.OnItemClickListener() 
		
		{
			@Override
			public void onItemClick(AdapterView<?> arg0, View v, int position,
					long arg3) {


				// The tapped row's position matches its index in assignmentClassArrayList because
				// both lists were filled in the same loop.
				user1 = (HashMap<String, String>) assignmentClassArrayList.get(position);				
						Bundle bundle = new Bundle();
																
								// The next fragment receives the chosen class id, plus From and
								// Activity both set to "Activity".
								bundle.putString("COURSECLASSID", user1.get("assignmentclassid"));
								bundle.putString("From", "Activity");
								bundle.putString("Activity", "Activity");

								SendNotificationFragment SendNotificationFragment = new SendNotificationFragment();
						    	 mainActivity.FragmentNavigationOnNextPage(
										SendNotificationFragment,
										"sendNotificationFragment", bundle);
							
							
	
							}

		});
		return rootView;

	}

	/**
	 * Prefers classes from the database for this user, institute and weekday, and falls back to
	 * the list from the arguments only when that query returns none.
	 */
	private void showclassesFromDB() {
		// Clearing both lists first keeps them the same length and stops a repeat call from
		// listing the classes twice.
		arraylistClassesName.clear();
		assignmentClassArrayList.clear();
		ArrayList<HashMap<String, String>> arrMap = new ArrayList<HashMap<String, String>>();
		arrMap = dbhelper.getTecherClassesAssignment_V1(UserId, InstituteId, DAYOFWEEK);
		// Displaying classes from db
		if (arrMap.size() > 0)
		{
			for (int c = 0; c < arrMap.size(); c++) {
				HashMap<String, String> Map = new HashMap<String, String>();
				Map = arrMap.get(c);
				hashmap = new HashMap<String, String>();
				hashmap = new HashMap<String, String>();

				// The stored name has HTML markup and entities turned into plain text, for example
				// "A &amp; B" becomes "A & B", while the list view shows the raw CLASS value.
				hashmap.put("assignmentclassname", Html.fromHtml(
						Map.get("CLASS")).toString());
				hashmap.put("assignmentclassid", Map.get("COURSECLASSID"));
				assignmentClassArrayList.add(hashmap);

				arraylistClassesName.add(Map.get("CLASS"));

				// The adapter is rebuilt and set on each pass, so after the loop the list view
				// shows every name added.
				adapterClasses = new ArrayAdapter<String>(getActivity(),
						R.layout.assignment_custom_arrayadapter_text_view,
						arraylistClassesName);
				adapterClasses.notifyDataSetChanged();
				ActivityClassNameListview.setAdapter(adapterClasses);

			}
		} else
		{
			try {
				// The fallback maps use the keys ClassName and CourseClassId instead of CLASS and
				// COURSECLASSID. If list is null, a NullPointerException is thrown here, caught
				// below and printed, and no rows are added.
				for (int j=0; j < list.size(); j++) {
					HashMap<String, String> Map = new HashMap<String, String>();
					Map = list.get(j);
					hashmap = new HashMap<String, String>();
					hashmap = new HashMap<String, String>();

					hashmap.put("assignmentclassname", Html.fromHtml(
							Map.get("ClassName")).toString());
					hashmap.put("assignmentclassid", Map.get("CourseClassId"));
					assignmentClassArrayList.add(hashmap);

					arraylistClassesName.add(Map.get("ClassName"));

					adapterClasses = new ArrayAdapter<String>(getActivity(),
							R.layout.assignment_custom_arrayadapter_text_view,
							arraylistClassesName);
					adapterClasses.notifyDataSetChanged();
					ActivityClassNameListview.setAdapter(adapterClasses);

				}
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	}
}
