/*
 * Shows the user's institutes as an expandable list, with each group holding the roles the user
 * has at that institute, all read from the local database. The user picks a role either by tapping
 * a group that has exactly one role or by tapping a child row. Picking a role writes that role's
 * ids and photo into the session through SessionManagement and saves the institute id and name in
 * the UserInstituteDetails preferences. It then constructs GetTimeTable_On_Login when a network is
 * available and restarts MainActivity. The session's user details are read once in onCreateView,
 * and both click listeners reuse them.
 */
package com.BelreTix.AllAboutMe;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import java.util.ArrayList;
import java.util.HashMap;

public class ChangeInstituteFragmrnt extends Fragment{
	
CommonCode commonCode = new CommonCode();
URLLinks  url = new URLLinks();
/**
 * Filled from SessionManagement in onCreateView; its NAME and DISPLAYNAME values are passed to the
 * session updates when a role is chosen.
 */
HashMap<String, String> user = new HashMap<String, String>();
IsConnectivity connectivity;

String UserId = "";
String InstituteId = "";
String struserType = "";
String DisplayName = "";
String strDesignation = "";
String strYear = "";
String SessionId="";
String Name = "";
String[] navMenuTitles;
allInstuteAdapter adapter;
 DBHelperTimeTableDetails dbhelper = new DBHelperTimeTableDetails(getActivity());
 ArrayList<HashMap<String, String>> arraymap = new ArrayList<HashMap<String,String>>();
 ExpandableListView allinstituteListview;
 ArrayList<View> arrayViewList;
 /**
  * pref is the UserInstituteDetails file, where the chosen institute's id and name are stored
  * under the keys InstituteID and InstName.
  */
 SharedPreferences prefuser , pref;
 SharedPreferences.Editor editoruser, editor;
 SQLiteDatabase db ;
  SessionManagement sessionManagement;
	@Override
public View onCreateView(LayoutInflater inflater, ViewGroup container,
		Bundle savedInstanceState) {
	((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
	((AppCompatActivity) getActivity()).getSupportActionBar().setHomeButtonEnabled(true);
	ActionBar actionbar = ((AppCompatActivity) getActivity()).getSupportActionBar();
	actionbar.setDisplayShowHomeEnabled(true);
	actionbar.setDisplayShowTitleEnabled(true);
	actionbar.setDisplayShowCustomEnabled(false);
	actionbar.setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
	
	// attachToRoot is false because the fragment framework adds the returned view to the container
	// itself.
	View rootView = inflater.inflate(R.layout.all_institute_layout, container,false);
	connectivity = new IsConnectivity(getContext());
	
	sessionManagement = new SessionManagement(getActivity());
	
	user = sessionManagement.getUserDetails();
	
	UserId = user.get("USERID");
	InstituteId = user.get("INSTITUTE");
	struserType = user.get("USERTYPE");
	DisplayName = user.get("DISPLAYNAME");
	strDesignation = user.get("DESIGNATION");
	strYear = user.get("YEAR");
	SessionId = user.get("SESSIONID");
	Name = user.get("NAME");
	pref=getActivity().getSharedPreferences("UserInstituteDetails",Context.MODE_PRIVATE);
	
	DisplayMetrics metrics = new DisplayMetrics();
    getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);

    // The indicator bounds run from 50 dips to 10 dips in from the right edge; on a
    // 1080-pixel-wide screen at density 2.0 that gives 980 to 1060.
    final int width = metrics.widthPixels;
		
	allinstituteListview = (ExpandableListView) rootView.findViewById(R.id.explistviewoflistofinstitutes);
    allinstituteListview.setIndicatorBounds(width - GetDipsFromPixel(50), width - GetDipsFromPixel(10));
	dbhelper = commonCode.getdbhelper(getActivity());
    db = dbhelper.getWritableDatabase();
    
    ArrayList<HashMap<String, String>> rolldetailsArray = new ArrayList<HashMap<String,String>>();
    // Each row's InstituteId value is the key into detailsmap, and the list order fixes the group
    // positions used by both listeners.
    ArrayList<HashMap<String, String>> Instname = dbhelper.getInstitute();
    
    // Maps an institute id to that institute's role rows, so that a group position, resolved
    // through Instname, gives the children of that group.
    HashMap<String, ArrayList<HashMap<String, String>>> detailsmap = new HashMap<String, ArrayList<HashMap<String,String>>>();
    
    for(int i =0  ; i< Instname.size(); i++){
    	String instituteId = Instname.get(i).get("InstituteId");
    	ArrayList<HashMap<String, String>> RollDetails = dbhelper.getUserRollDetails(instituteId);
    	
    	detailsmap.put(instituteId, RollDetails);
    	
    }
    
    SessionManagement sessionManagement = new SessionManagement(getActivity());
    
    
	
    	// The adapter gets the same Instname and detailsmap objects, so the positions it displays
    	// match the lookups made in the click handlers.
    	ExpandableListAdapterforAllrollofUsers adapter = new ExpandableListAdapterforAllrollofUsers(getActivity(), Instname, detailsmap);
    	allinstituteListview.setAdapter(adapter);
    	allinstituteListview.setGroupIndicator(null);
    	
    	allinstituteListview.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
				
				@Override
				public boolean onGroupClick(ExpandableListView parent, View v,
						int groupPosition, long id) {
					for (int position = groupPosition; position <= groupPosition ; position++) {
						 // c is the number of roles under the tapped group, and it decides between
						 // selecting that role directly and toggling the group.
						 int c = adapter.getChildrenCount(position);
						 
								// Group 0 is expanded without animation whenever it is tapped,
								// before the role count is checked.
								if(groupPosition == 0){
									allinstituteListview.expandGroup(0, false);
								}
									// A group with a single role is selected directly
									if(c==1){
										
												HashMap<String, String> childdata = new HashMap<String, String>();
												HashMap<String, String> childrendata = new HashMap<String, String>();
												
												// With exactly one role, index 0 is that role's row.
												childrendata = detailsmap.get(Instname.get(groupPosition).get("InstituteId")).get(0);
												
												
												String roll = childrendata.get("RollName");
					        					String insitute =childrendata.get("InstituteId");
					        					String institutename = childrendata.get("InstituteName");
					    			    		String user = childrendata.get("ChildId");
					    						String userID = childrendata.get("UserID");
					    			    		String EmployeePhoto = childrendata.get("EmployeePhoto");
					    			    		String StudentPhoto = childrendata.get("StudentPhoto");
					    			    		String ChildPhoto = childrendata.get("ChildPhoto");
					    			    		String s = childrendata.get("ChildName");
					    			    	
					    			    		// For this one institute name, the session is set
					    			    		// with updateSession2, which takes an empty photo
					    			    		// and the user's Name, and the photo parsing is
					    			    		// skipped.
					    			    		if(childrendata.get("InstituteName").equals("All@Me- All About Managed Education")){
					    			    			sessionManagement.updateSession2(userID, insitute, roll, "", Name);
					    			    		}else{
					    			    		
					    			    		String Childphoto = "";
					    			    		String Employeephoto = "";
					    			    		try {
					    									// The literal "[]" means no photo. Otherwise the
					    									// path is split on "/" and the fourth segment is
					    									// kept, so "a/b/c/d.jpg" gives "d.jpg". A path with
					    									// fewer segments, or a null value, throws; the
					    									// exception is caught and printed, and the empty
					    									// default stays.
					    									if(!"[]".equals(ChildPhoto)){
							    			    				String[] photo = ChildPhoto.split("/");
							    			    				Childphoto = photo[3];
					    										
					    									}else{
					    										Childphoto = "";
					    									}
					    									
					    								} catch (Exception e) {
					    									e.printStackTrace();
					    								}
					    			    		try {
													if(!"[]".equals(StudentPhoto)){
			    			    						String[] photo = StudentPhoto.split("/");
			    			    						Employeephoto = photo[3];
													}else{
														Employeephoto = "";
													}
												} catch (Exception e) {
													e.printStackTrace();
												}
					    			    		
					    		        		// A Parent row with a non-empty ChildId switches the
					    		        		// session to the child: it is stored as Student
					    		        		// under the child's id with the child's photo file
					    		        		// name.
					    		        		if(roll.equals("Student")){
					    		        				sessionManagement.updateSession1(userID, insitute, roll, Employeephoto, DisplayName,StudentPhoto);
					    		        		}else if(roll.equals("Employee")){
					    		        				sessionManagement.updateSession1(userID, insitute, roll, Employeephoto, DisplayName, EmployeePhoto);
					    		        		}else if(roll.equals("Parent") && !user.equals("")){
					    		        				roll = "Student";
					    		        				sessionManagement.updateSession1(user, insitute, roll, Childphoto, DisplayName, EmployeePhoto);
					    		        		}else{
					    		        				sessionManagement.updateSession1(userID, insitute, roll, Employeephoto, DisplayName,StudentPhoto);
					    		        		}
					    			    		 
					    			    		}
										        // This runs after either branch; commit writes
										        // synchronously, so the values are on disk before
										        // MainActivity is started.
										        editor = pref.edit(); editor.putString("InstituteID", insitute);
										        editor.putString("InstName", institutename);
										        editor.commit();
    									
					    		        		// GetTimeTable_On_Login is constructed with the
					    		        		// activity only when IsConnectivity reports a
					    		        		// network.
					    		        		if(connectivity.hasNetwork()){
					    		        			new GetTimeTable_On_Login(getActivity());
					    		        		}
					    		        		
			    		        				
			    		        				nextFragment();
											
									}else{
										// A group with zero or several roles just toggles between
										// expanded and collapsed.
										if (parent.isGroupExpanded(groupPosition)) {
											allinstituteListview.collapseGroup(groupPosition);
							            } else {
							            	allinstituteListview.expandGroup(groupPosition);
							            }
									}
					}
					// Returning true consumes the click, so the list's default expand or collapse
					// does not run as well.
					return true;
				}
    	});
    	
    	allinstituteListview.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
			
			@Override
			public boolean onChildClick(ExpandableListView parent, View v,
					int groupPosition, final int childPosition, long id) {
				
				HashMap<String, String> childdata = new HashMap<String, String>();
				HashMap<String, String> childrendata = new HashMap<String, String>();
				
				// The clicked child position indexes straight into the institute's role rows,
				// following the same order the adapter shows.
				childrendata = detailsmap.get(Instname.get(groupPosition).get("InstituteId")).get(childPosition);
				
				
				String roll = childrendata.get("RollName");
				String insitute =childrendata.get("InstituteId");
				String institutename = childrendata.get("InstituteName");
	    		String user = childrendata.get("ChildId");
	    		String SelecteduserID = childrendata.get("UserID");
	    		String EmployeePhoto = childrendata.get("EmployeePhoto");
	    		String StudentPhoto = childrendata.get("StudentPhoto");
	    		String ChildPhoto = childrendata.get("ChildPhoto");
	    		String ChildName = childrendata.get("ChildName");
	    		
	    		
	    		// These three checks are independent. A row that matches none of them, such as a
	    		// Parent with an empty ChildId, leaves the session as it was but still saves the
	    		// institute and navigates.
	    		if(roll.equals("Employee")){
	    		 sessionManagement.updateSession1(SelecteduserID, insitute, roll, EmployeePhoto,Name,EmployeePhoto);
	    		}
	    		if(roll.equals("Student") && user.equals("")){
      				sessionManagement.updateSession1(SelecteduserID, insitute, roll, StudentPhoto, Name,StudentPhoto);
	    		}
	    		// A Parent row is stored as Student under the child's id, with the child's name
	    		// and photo.
	    		if(roll.equals("Parent") && !user.equals("")){
      				roll = "Student";
      				sessionManagement.updateSession1(user, insitute, roll, ChildPhoto, ChildName,StudentPhoto);
	    		}
	    		
	    		
			        // The institute id and name are saved the same way as in the single-role group
			        // path.
			        editor = pref.edit(); editor.putString("InstituteID", insitute);
			        editor.putString("InstName", institutename);
			        editor.commit();
			        
			        if(connectivity.hasNetwork()){
			        	new GetTimeTable_On_Login(getActivity());
			        }
			        
			        nextFragment();
				return true;
			}
		});

	return rootView;
}
	
	/**
	 * Multiplies the given value by the display density and rounds to the nearest integer by
	 * adding 0.5 before the int cast; 50 at density 1.5 gives 75.5, which becomes 75.
	 */
	public int GetDipsFromPixel(float pixels)
	{
	    // Get the screen's density scale
	    final float scale = getResources().getDisplayMetrics().density;
	    // Convert the dps to pixels, based on density scale
	    return (int) (pixels * scale + 0.5f);
	}   
	
	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);
		// The attendance_type menu must contain at least five items, because the first five are
		// hidden by index.
		inflater.inflate(R.menu.attendance_type, menu);
		menu.getItem(0).setVisible(false);
		menu.getItem(1).setVisible(false);
		menu.getItem(2).setVisible(false);
		menu.getItem(3).setVisible(false);
		menu.getItem(4).setVisible(false);
	}
	
	@Override
	public void onPrepareOptionsMenu(Menu menu) {
		// The same five items are hidden again each time the menu is prepared, so they stay hidden
		// whenever the menu is rebuilt.
		super.onPrepareOptionsMenu(menu);
		
		menu.getItem(0).setVisible(false);
		menu.getItem(1).setVisible(false);
		menu.getItem(2).setVisible(false);
		menu.getItem(3).setVisible(false);
		menu.getItem(4).setVisible(false);
	}
	
	/**
	 * finish() only asks for the activity to close, so getActivity still returns it for building
	 * and starting the intent. FLAG_ACTIVITY_NEW_TASK is added to the MainActivity intent before
	 * it is started.
	 */
	public void nextFragment(){
		getActivity().finish();
	Intent i = new Intent(getActivity(), MainActivity.class);
	i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	getActivity().startActivity(i);
	}
}
