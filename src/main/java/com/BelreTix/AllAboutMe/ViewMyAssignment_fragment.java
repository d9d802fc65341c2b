/*
 * Shows a user's assignments in a list, loading them from a web service when a network is
 * available and otherwise from a local SQLite table. onCreateView reads the session user and any
 * fragment arguments into fields, then either starts getMyAssignments_V1 or calls
 * showAssignmentFromDB directly. The async task posts the session details and hands the returned
 * array to StoreAssignmentInDB, which inserts or updates each row and then calls
 * showAssignmentFromDB; updateNavigationList then rebuilds the subject spinner from the stored
 * rows. Choosing a spinner entry sets selectedSubjectId and reloads the list from the database, so
 * the adapter is only ever filled from the local table, not straight from the response.
 */
package com.BelreTix.AllAboutMe;

import android.app.ActionBar;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteCursorDriver;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQuery;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the framework list-navigation listener; the support action bar reaches it through
 * supportNavigationListener.
 */
public class ViewMyAssignment_fragment  extends Fragment implements ActionBar.OnNavigationListener {
	
	CommonCode commonCode=new CommonCode();
	
	URLLinks url = new URLLinks();
	/**
	 * Base address of the web service; method names such as getMyAssignments_V1 and
	 * GetCurrentCourseClassId are appended to it.
	 */
	String VerifierURLverifer = url.VerifierURLverifer;
	ProgressDialog dialog;
	JSONObject jsonResponse;
	public View_Myassignment_custom_addapter custom_addapter;
	ListView viewmyAssignment_listview;
	ImageView viewmyAssignmentBank_backButtonImgView;
	/**
	 * Stays empty unless the arguments carry neither "TodaysAssignment" nor "CourseKey"; it is
	 * then set to its own name and passed to the database query as a marker.
	 */
	String ShowSelectedAssignmentKey="";
	private MenuItem refresh;
	
	/**
	 * Session details from SessionManagement; onCreateView copies them into the string fields
	 * below, which feed both the request bodies and the database filters.
	 */
	HashMap<String, String> user = new HashMap<String, String>();
	String UserId="";
	String InstituteId="";
	String struserType="";
    String DisplayName="";
    String strDesignation="";
    String strYear="";
    String SessionId="";
    String IMEI="";
    // database declaration
  	DBHelperTimeTableDetails dbhelper = new DBHelperTimeTableDetails(getActivity());
  	SQLiteDatabase db;
  	// object for session manager class for getting user details
  	SessionManagement sessionManagement;
  	IsConnectivity connectivity;

  //spinner arraylist declaration	
	ArrayList<String> navSpinner;
	ArrayAdapter<String> navSpinnerAdapter;
	/**
	 * Parallel to arrsubjectNameMap: entry i in both describes the same subject, and spinner
	 * position i+1 shows it, because position 0 is the added "All" entry.
	 */
	ArrayList<String> arrsubjectName = new ArrayList<String>();
	ArrayList<HashMap<String, String>> arrsubjectNameMap= new ArrayList<HashMap<String, String>>();
	TextView norecordfound,subcriTest,subcriTestSecond,subscribeNow;
  	LinearLayout subscribeermesssage;
  	Context context;
	/**
	 * Subject filter read by showAssignmentFromDB; empty means all subjects.
	 */
	String selectedSubjectId="";
	String selectedAssignmentId="";
	String AssignmentId="";
	String strCourseClassSubjectsId="";
	/**
	 * Static, so the value written by GetCourseClassId is shared by every instance and outlives
	 * this fragment.
	 */
	public static String CurrentCourseClassId="";
	
  	//string Module name 
  	String	ModuleName="Assignment";

	@Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
			final Bundle savedInstanceState) {
		
		View rootView = inflater.inflate(
				R.layout.fragment_view_my_assignment, container, false);

		final android.support.v7.app.ActionBar actionbar=((AppCompatActivity)getActivity()).getSupportActionBar();
        actionbar.setDisplayShowHomeEnabled(true);
        actionbar.setDisplayShowTitleEnabled(false);

        final View v = LayoutInflater.from(getActivity()).inflate(R.layout.title, null);
		TextView title = (TextView)v.findViewById(R.id.titlefor); 
		String bankname="Assignments";
		title.setText(bankname);
		actionbar.setTitle("");
        actionbar.setCustomView(v);

		viewmyAssignment_listview=(ListView) rootView.findViewById(R.id.viewmyAssignment_listview);
		viewmyAssignment_listview.setVisibility(View.VISIBLE);
		norecordfound=(TextView) rootView.findViewById(R.id.norecordfound);
		norecordfound.setVisibility(View.GONE);
		// get a reference to the session manager class
		sessionManagement = new SessionManagement(getActivity());
		// get user details
		user = sessionManagement.getUserDetails();
		UserId = user.get("USERID");
		InstituteId = user.get("INSTITUTE");
		struserType = user.get("USERTYPE");
	     DisplayName = user.get("DISPLAYNAME");
	     strDesignation = user.get("DESIGNATION");
	     strYear = user.get("YEAR");
	     SessionId = user.get("SESSIONID");
	     IMEI = user.get("IMEI");
		connectivity= new IsConnectivity(getActivity());
		 
		try
		{
			// Four cases: "TodaysAssignment" sets the user and the assignment to query; a
			// "CourseKey" of "Yes" limits the list to one course subject; any other "CourseKey",
			// or neither key, sets the target user and the assignment to highlight, and only the
			// last case also sets ShowSelectedAssignmentKey.
			Bundle extras = getArguments();
			if(extras!=null)
			{
				if(extras.containsKey("TodaysAssignment"))
				{
					// Calling toString on a missing key throws; the catch below then skips the
					// rest of the argument handling, but the data load still runs in its own try
					// block.
					UserId=extras.get("userID").toString();
					AssignmentId=extras.get("AssignmentId").toString();
				}
				else if(extras.containsKey("CourseKey"))
				{
					if(extras.getString("CourseKey").equals("Yes"))
					{
						strCourseClassSubjectsId=extras.getString("CourseUnitSubjectId");
					}
					else
					{
						UserId=extras.get("TargetUserId").toString();
						selectedAssignmentId=extras.get("AssignmentId").toString();
					}
					
				}
				else
				{
					UserId=extras.get("TargetUserId").toString();
					selectedAssignmentId=extras.get("AssignmentId").toString();
					ShowSelectedAssignmentKey="ShowSelectedAssignmentKey";
				}
			}
			else
				setsubjectDropdown();  // no arguments: show the subject dropdown

		}

		catch(Exception ex)
		{ex.printStackTrace();}
		
		SQLiteDatabase.CursorFactory factory = new SQLiteDatabase.CursorFactory() {
			public Cursor newCursor(SQLiteDatabase db,
					SQLiteCursorDriver masterQuery, String editTable,
					SQLiteQuery query) {
				return null;
			}
		};
		
		// calling method to get data from webservice or database 
		try
		{
		// Opened before either branch, since both the async task's store step and the offline path
		// go through db and dbhelper.
		dbhelper=commonCode.getdbhelper(getActivity());
		db=dbhelper.getWritableDatabase();
		if(connectivity.hasNetwork())
		{
			// Runs the request off the UI thread; GetCourseClassId is queued right after and its
			// answer arrives independently of the assignment list.
			new getMyAssignments_V1().execute();
			GetCourseClassId();
		}
		else
		{
			// Offline, the list shows only what the local table already holds.
			showAssignmentFromDB(selectedAssignmentId,AssignmentId,strCourseClassSubjectsId,ShowSelectedAssignmentKey);
		}
		}
		catch(Exception ex)
		{
			commonCode.writeToFile("ViewMy assignment", "Exception in Loading Viewmyassignments fragment"+ex.toString());
		}
		//////subscription message
		try
		{
		subscribeermesssage=(LinearLayout) rootView.findViewById(R.id.Assignment_Subscribeermesssage);
	  	subcriTest=(TextView) rootView.findViewById(R.id.Assignment_subcriTest);
	  	  	subcriTestSecond=(TextView) rootView.findViewById(R.id.Assignment_subcriTestSecond);
	  	subscribeNow=(TextView) rootView.findViewById(R.id.Assignment_SubscribeNow);
	  	// Only students and parents get the subscription banner set up; a null user type throws
	  	// into the empty catch, leaving the banner untouched.
	  	if(struserType.equals("Student")||struserType.equals("Parent"))
	  	{
	  		context=getActivity();
	  		commonCode.AllowSubcription(context,subscribeermesssage,subcriTest,subcriTestSecond,subscribeNow,connectivity,ModuleName,struserType);
	  	}
		}
		catch(Exception ex)
		{
			
		}
		return rootView;
	}
	
	/**
	 * Each array element is a string whose columns are joined by the token "newcol"; for example
	 * "AnewcolBnewcolC" splits into A, B and C. Pieces 0 to 10, 12, 14 and 15 map to fixed
	 * columns, piece 13 is not stored, and the session's InstituteId and UserId are added to every
	 * row.
	 */
	public void StoreAssignmentInDB(final JSONArray AssignmentJsonArray)
	{
	try
	{
		
		for(int i=0; i<AssignmentJsonArray.length(); i++){
		String TempResult="";
		try{
			TempResult = AssignmentJsonArray.get(i).toString();
		}
		catch(Exception ex)
		{}
		String tempStrarray[] = TempResult.split("newcol");
		ContentValues dbvalues=new ContentValues();
		dbvalues.put("AssignmentID", tempStrarray[0]);
		dbvalues.put("AssignmentshortName", tempStrarray[1]);
		dbvalues.put("DueDate", tempStrarray[2]);
		dbvalues.put("AssignmentFile", tempStrarray[3]);
		dbvalues.put("status", tempStrarray[4]);
		dbvalues.put("AssignmentDescription", tempStrarray[5]);
		dbvalues.put("dateDiffrence", tempStrarray[6]);
		dbvalues.put("strCourseClassSubjectsId", tempStrarray[7]);
		dbvalues.put("strSubjectsName", tempStrarray[9]);
		dbvalues.put("InstituteId", InstituteId);
		dbvalues.put("UserId", UserId);
		dbvalues.put("AssignmentText1", tempStrarray[8]);
		dbvalues.put("CourseUnitSubjectId", tempStrarray[10]);
		if(tempStrarray.length>11)
		dbvalues.put("highestMarks", tempStrarray[11]);
		else
		dbvalues.put("highestMarks", "");	
		// Pieces 12, 14 and 15 are read without a length check: an element with fewer than 16
		// pieces throws, the outer catch ends the whole loop, later elements are not stored, and
		// the list is still shown from the table.
		dbvalues.put("AssignmentDate", tempStrarray[12]);
		dbvalues.put("TeacherName", tempStrarray[14]);
		dbvalues.put("TeacherId", tempStrarray[15]);
		// Marks and remarks are read only when more than 16 pieces exist; with exactly 16 both are
		// stored as empty strings.
		if(tempStrarray.length>16)
		{
			dbvalues.put("AssignmentMarks", tempStrarray[16]);
			dbvalues.put("Remarks", tempStrarray[17]);
		}
		else
		{
			dbvalues.put("AssignmentMarks", "");
			dbvalues.put("Remarks", "");	
		}
		// SQLiteDatabase.insert returns -1 when the row cannot be inserted, for example on a key
		// conflict, and the same values then go through UpdateAssignmentDetails instead.
		long insertedRowId=db.insert("studentAssignmentDetails", null,dbvalues);
		if(insertedRowId <=0)
		{
			dbhelper.UpdateAssignmentDetails(dbvalues);
		}
		String AttachmentFile[] = tempStrarray[3].split("#");
		
		}
		
		}
		
		catch(Exception ex)
		{
			commonCode.writeToFile("View My Assignments", "Error in StoreAssignmentInDB"+ex.toString());
		}
		// Runs after the loop whether it finished or stopped on an error, so the list reflects
		// whatever the table now holds.
		showAssignmentFromDB(selectedAssignmentId,AssignmentId,strCourseClassSubjectsId,ShowSelectedAssignmentKey);
	}
	  
	  /**
	   * selectedid decides which row gets Selected "true"; the other arguments and
	   * selectedSubjectId are passed straight to getStudentMyAssignments as filters.
	   */
	  public void showAssignmentFromDB(String selectedid,String assignmentId,String strCourseClassSubjectsId,String showSelectedAssignmentKey)
	  	{
		  try
		  {
			int j=0;
	      	ArrayList<HashMap<String, String>> assignmentArrlist=new ArrayList<HashMap<String, String>>();
	      	ArrayList<HashMap<String, String>> TempassignmentArrlistOverDue=new ArrayList<HashMap<String, String>>();
	      	ArrayList<HashMap<String, String>> TempassignmentArrlistAwaited=new ArrayList<HashMap<String, String>>();
	      	ArrayList<HashMap<String, String>> TempassignmentArrlistOther=new ArrayList<HashMap<String, String>>();
	      	ArrayList<HashMap<String, String>> TempassignmentArrlist=dbhelper.getStudentMyAssignments(UserId,InstituteId,selectedSubjectId,strCourseClassSubjectsId,assignmentId,showSelectedAssignmentKey,selectedid);
	    		  
	         int arrlen=TempassignmentArrlist.size();
	         for(j=0;j<arrlen;j++)
	         {
	        	 HashMap<String, String> TempHashMap= new HashMap<String, String>();
	        	 TempHashMap=TempassignmentArrlist.get(j);
	        	 // Splits rows by status into overdue, awaited and other buckets; any status
	        	 // besides "Awaited" and "Over Due" lands in the last one.
	        	 if(TempHashMap.get("status").equals("Awaited"))
 	        	{
 	        		TempassignmentArrlistAwaited.add(TempHashMap);
 	        	}
	        	 else if(TempHashMap.get("status").equals("Over Due"))
	        	{
	        		TempassignmentArrlistOverDue.add(TempHashMap);
	        	}
	        	 else
	        	 {
	        		TempassignmentArrlistOther.add(TempHashMap);
	        	 } 
	        	 // Sets the flag on the same map object held in TempassignmentArrlist, so the
	        	 // adapter built from that list sees it.
	        	 if(TempHashMap.get("AssignmentID").equals(selectedid))
	        	 {
	        		 TempHashMap.put("Selected", "true");
	        	 }
	        	 else
	        	 {
	        		 TempHashMap.put("Selected", "false"); 
	        	 }
	        	 if(connectivity.hasNetwork())
	        	 {
	        		try
	        		{
	   		        	String strfilename=TempHashMap.get("AssignmentFile");
	   		         	final String fileurl[] = strfilename.split("#");
	        		 }
	        		catch(Exception ex)
	        		{}	
	   		     }
	         	}
	         // Concatenates the buckets into assignmentArrlist in the order overdue, awaited, then
	         // the rest, keeping each bucket's database order.
	         for(int overDueIndex=0;overDueIndex<TempassignmentArrlistOverDue.size();overDueIndex++)
	         {
	        	 assignmentArrlist.add(TempassignmentArrlistOverDue.get(overDueIndex));
	         }
	         for(int awaitedIndex=0;awaitedIndex<TempassignmentArrlistAwaited.size();awaitedIndex++)
	         {
	        	 assignmentArrlist.add(TempassignmentArrlistAwaited.get(awaitedIndex));
	         }
	         for(int otherIndex=0;otherIndex<TempassignmentArrlistOther.size();otherIndex++)
	         {
	        	 assignmentArrlist.add(TempassignmentArrlistOther.get(otherIndex));
	         }
	        // A new adapter is created on every call, so each reload replaces the list contents
	        // rather than appending to them.
	        custom_addapter = new View_Myassignment_custom_addapter(getActivity(),TempassignmentArrlist);
	                 viewmyAssignment_listview.setAdapter(custom_addapter);  
	             
	                 custom_addapter.notifyDataSetChanged();
		  }
		  catch(Exception ex)
		  {
			  commonCode.writeToFile("View My assignment", "Error in showAssignmentFromDB"+ex.toString());
		  }
		  }
	  
	  private android.support.v7.app.ActionBar.OnNavigationListener supportNavigationListener()
	  {
		  // Adapts the support action bar's listener type to this fragment's framework-listener
		  // method so one handler serves both.
		  return new android.support.v7.app.ActionBar.OnNavigationListener() {
			  @Override
			  public boolean onNavigationItemSelected(int itemPosition, long itemId) {
				  return ViewMyAssignment_fragment.this.onNavigationItemSelected(itemPosition, itemId);
			  }
		  };
	  }
	  
	  ///spinner creation
	  public void setsubjectDropdown()
	  {
		  try
		  {
			  // The only place the fragment asks for an options menu, so onCreateOptionsMenu runs
			  // only when no arguments were given.
			  setHasOptionsMenu(true);
			  android.support.v7.app.ActionBar actionbar = ((AppCompatActivity)getActivity()).getSupportActionBar();
		       actionbar.setDisplayShowHomeEnabled(true);
		       actionbar.setDisplayShowTitleEnabled(true);
		       actionbar.setDisplayShowCustomEnabled(false);
		       actionbar.setNavigationMode(ActionBar.NAVIGATION_MODE_LIST);  
		  	    navSpinner=new ArrayList<String>();
		  	    navSpinner.add("All");
		  	    // Called from onCreateView before any download, so arrsubjectName is still empty
		  	    // here and the spinner starts with just "All"; updateNavigationList fills it
		  	    // later.
		  	    for(int i=0;i<arrsubjectName.size();i++)
		  	    {
		  	    	navSpinner.add(arrsubjectName.get(i).toString());
		  	    }
		  	    navSpinnerAdapter = new ArrayAdapter<String>(getActivity(), R.layout.spinner_item_white, navSpinner);
		                   actionbar.setListNavigationCallbacks(navSpinnerAdapter, supportNavigationListener()); 
		            
		  }
		  catch(Exception ex)
		  {
			  

			  commonCode.writeToFile("ViewMyAssignments", "Error in setsubjectDropdown"+ex.toString());
		  }

		     }
	  
	  @Override
	  	public void onCreateOptionsMenu(Menu menu, MenuInflater menuinflater) {
	  	    super.onCreateOptionsMenu(menu, menuinflater);
	  	    menuinflater.inflate(R.menu.attendance_type, menu);
	  	    refresh = menu.findItem(R.id.refresh_option_item);
	  	    // The refresh item from the shared menu resource is hidden on this screen.
	  	    refresh.setVisible(false);

	  	}
	  
	  @Override
	     public boolean onNavigationItemSelected(int itemPosition, long itemId) {
	  	   
	  	   // Position 0 is "All" and clears the filter; position p reads entry p-1 of
	  	   // arrsubjectNameMap. Example: with subjects Maths and Physics the spinner is All,
	  	   // Maths, Physics, and choosing position 2 takes Physics's strCourseClassSubjectsId.
	  	   if(itemPosition==0)
	  	    {
	  	    	selectedSubjectId="";
	  	    }
	  	    else
	  	    {
	  	    	selectedSubjectId=arrsubjectNameMap.get(itemPosition-1).get("strCourseClassSubjectsId");
	  	    }
	  	     showAssignmentFromDB(selectedAssignmentId,AssignmentId,strCourseClassSubjectsId,ShowSelectedAssignmentKey);
	              // Returning false reports the selection as not consumed to the action bar.
	              return false;

	         }
	  
	  public void updateNavigationList()
	  {
		  try
		  {
		  final android.support.v7.app.ActionBar actionbar = ((AppCompatActivity)getActivity()).getSupportActionBar();
		  // Reloads the subjects from the stored assignments for this user and institute, then
		  // rebuilds both parallel lists and a fresh adapter so spinner positions stay aligned
		  // with arrsubjectNameMap.
		  arrsubjectNameMap=dbhelper.getStudentViewMyassignmentSubjects(UserId,InstituteId);
		  arrsubjectName.clear();
		  for(int i=0;i<arrsubjectNameMap.size();i++)
		  {
			  arrsubjectName.add(arrsubjectNameMap.get(i).get("strSubjectsName"));
		  }
		  navSpinner=new ArrayList<String>();
		  navSpinner.add("All");
		  for(int i=0;i<arrsubjectName.size();i++)
		  	    {
		  	    	navSpinner.add(arrsubjectName.get(i).toString());
		  	    }
		   	    navSpinnerAdapter = new ArrayAdapter<String>(getActivity(), R.layout.spinner_item_white, navSpinner);
		   	    navSpinnerAdapter.notifyDataSetChanged();
		   	    actionbar.setListNavigationCallbacks(navSpinnerAdapter, supportNavigationListener()); 
		   	
		  }
		  catch(Exception ex)
		  {
			  commonCode.writeToFile("VIewMyassignments", "Error in updateNavigationList"+ex.toString());
		  }
	  }
	  
	  class getMyAssignments_V1 extends AsyncTask<String, String, String>
		{
		  	@Override
		  	protected void onPreExecute() {

		  		// Cancelable, so the user can close the dialog with back while the request still
		  		// runs; onPostExecute checks the field before dismissing.
		  		dialog = new ProgressDialog(getActivity(), R.style.alert);
		  	//	changing message
		  		dialog.setMessage("Loading");
		  	    dialog.show();
		  	    dialog.setCancelable(true);
		  	    super.onPreExecute();
		  	    
		  	}
			
			@Override
			protected String doInBackground(String... params) {
				String response="";	
				
				 // creating a jsonobject to send to webservice
				  JSONObject jsonobject= new JSONObject();
				  try
				  {
					  jsonobject.put("InstituteId", InstituteId);
					  jsonobject.put("UserId",UserId);
					  jsonobject.put("SessionId", SessionId);
					  jsonobject.put("IMEI", IMEI);
				  }
				  catch(Exception ex)
				  {
					  ex.printStackTrace();
				  }
				  
				 response=	commonCode.makeHTTPRequest(VerifierURLverifer+"getMyAssignments_V1",jsonobject.toString());
					return response;
			}
			
			@Override
			protected void onPostExecute(String result)
			{
				try
				{
					// The response must be an object whose "d" member is an array; anything else
					// throws to the catch, which logs and closes the dialog without storing or
					// reloading.
					jsonResponse = new JSONObject(result);
					JSONArray jsonMainNode = jsonResponse.getJSONArray("d");
					String dataCheck = String.valueOf(jsonMainNode);
					// String.valueOf gives the array's JSON text, so these compare against a
					// session-rejection array and an empty array; both hide the list and show the
					// no-record text, but storing and reloading still run below.
					if (dataCheck.equals("[\"Invalid Session\"]")) {
						viewmyAssignment_listview.setVisibility(View.GONE);
						norecordfound.setVisibility(View.VISIBLE);
						
					} else if (dataCheck.equals("[]")) {
						viewmyAssignment_listview.setVisibility(View.GONE);
						norecordfound.setVisibility(View.VISIBLE);
						
					}
					StoreAssignmentInDB(jsonMainNode);
					if(dialog!=null)
					{
						dialog.dismiss();
					}
					// Rebuilt after storing, because the subject names come from the rows just
					// written.
					updateNavigationList();
				}
				catch (Exception ex)
				{
				commonCode.writeToFile("ViewMyAssignments", "Error in downloading myAssignmnets webservice"+ex.toString());
				if(dialog!=null)
				{
					dialog.dismiss();
				}
				}
				
				super.onPostExecute(result);
			}
		}
	  
	  
	  /**
	   * Shows a progress dialog and posts UserId, SessionId and IMEI to GetChildInfo through
	   * Volley; the response's "d" string is parsed as an array and the dialog is closed in the
	   * success listener.
	   */
	  public void GetChildInfo()
		 {
			 ProgressDialog dialog = null;
			 try
			 {
				 dialog = new ProgressDialog(getActivity(), R.style.alert);
				 dialog.setMessage("In Progress...Please Wait.");
				 dialog.setProgressStyle(dialog.getMax());
				 dialog.setCancelable(true);
				 dialog.setMax(100);
				 dialog.setProgress(0);
				 dialog.show();
			 }
			 catch(Exception ex)
			 {
				 ex.printStackTrace();
			 }
		 try
			 {
				 JSONObject jsonobject= new JSONObject();
				 jsonobject.put("UserId", UserId);
				 jsonobject.put("SessionId", SessionId);
				 jsonobject.put("IMEI", IMEI);
				 String VerifierURLverifer =url.VerifierURLverifer; 
				 String URLl = VerifierURLverifer + "GetChildInfo";  
				 RequestQueue requestQueue=Volley.newRequestQueue(getActivity());
				 // Copied into a final local so the anonymous listener can reach the dialog.
				 final ProgressDialog finalProgressDialog=dialog;
				 JsonObjectRequest jsObjRequest=new JsonObjectRequest(Request.Method.POST,URLl,jsonobject,new Response.Listener<JSONObject>() {

					@Override
					public void onResponse(JSONObject response) {
						ArrayList<HashMap<String, String>> ChildNamesAdminArrayList=new ArrayList<HashMap<String, String>>();
						try
						{
							String strJsonobject=response.optString("d");
							if(!strJsonobject.equals("") && (!strJsonobject.equals(null)))
							{
								JSONArray jsonMainNode=new JSONArray(strJsonobject);
							}
							finalProgressDialog.dismiss();
						} catch (JSONException e) {
							e.printStackTrace();
						}
						
					}
				}, new Response.ErrorListener() {

						@Override
						public void onErrorResponse(VolleyError error) {
							error.printStackTrace();
						}
					});
				 requestQueue.add(jsObjRequest);
			 }
			 catch(Exception ex)
			 {
				 ex.printStackTrace();
			 }
		 }
	  
	  /**
	   * Posts UserId and InstituteId to GetCurrentCourseClassId with a queue created for this call
	   * only; both listeners stop that queue once the single request completes.
	   */
	  public void GetCourseClassId()
		 {	  try
			 {
				  JSONObject localjsonobject= new JSONObject();

				  localjsonobject.put("UserId", UserId);
				  localjsonobject.put("InstituteId",InstituteId);
				  String URL = VerifierURLverifer + "GetCurrentCourseClassId";  

			  final RequestQueue requestQueue = Volley.newRequestQueue(getActivity());
				   JsonObjectRequest jsObjRequest = new JsonObjectRequest(Request.Method.POST,URL, localjsonobject,
				           new Response.Listener<JSONObject>() {
		
				       @Override
				       public void onResponse(JSONObject response) {
		
				       	requestQueue.stop();
				       	String commctionStr=String.valueOf(response);
				       	try
				       	{
				       		 String strJsonobject=response.optString("d");
			       			JSONArray jsonMainNode=new JSONArray(strJsonobject);
			       			 // Each element overwrites CurrentCourseClassId, so the last one wins:
			       			 // for [{"CurrentCourseId":"7"},{"CurrentCourseId":"9"}] the stored
			       			 // value is "9", and an empty array leaves the earlier value.
			       			 for(int i=0;i<jsonMainNode.length();i++)
			       			 {
			       				 CurrentCourseClassId=jsonMainNode.getJSONObject(i).getString("CurrentCourseId");
			       				 
			       			 }
				       	}
				       	catch(Exception ex)
				       	{
				       		// A missing or malformed "d" is only printed and leaves
				       		// CurrentCourseClassId unchanged.
				       		ex.printStackTrace();
				       	}
				          
		
				           }
				    }, new Response.ErrorListener() {
		
				       @Override
				       public void onErrorResponse(VolleyError error) {
				           requestQueue.stop();
		
				           
				       }
				   });
	  
				   requestQueue.add(jsObjRequest);
			 }
			 catch(Exception ex)
			 {
				 ex.printStackTrace();
			 }
		 }
	

}
