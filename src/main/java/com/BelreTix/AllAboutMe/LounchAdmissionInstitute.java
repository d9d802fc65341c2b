/*
 * Lists institutes that have launched admission processes and, for a chosen institute, its open
 * courses, and keeps both in local SQLite tables so they can also be shown offline. onCreateView
 * reads the session, picks an entry path from the fragment arguments and starts one or both
 * background requests. Each request's onPostExecute parses the "d" array, replaces rows in its
 * table and then redraws a list from the database rather than from the reply. Tapping an institute
 * fetches its courses and swaps the institute list for the course list, and tapping a course opens
 * a web form in PlayMyTopic. The fields selectedInstitute and selectedLaunchedAdmissionProcess and
 * the static ADMISIONS are shared by the tasks and decide which stored rows are shown.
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
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class LounchAdmissionInstitute extends Fragment
{
	CommonCode  commonCode=new CommonCode();
	URLLinks  url=new URLLinks();
	String VerifierURLverifer=url.VerifierURLverifer;
	String veriferUrl=url.veriferUrl;
	HashMap<String,String> user=new HashMap<String, String>();
	ListView lounch_admission_grid_view,lounch_admission_Course_List_view;
	TextView lounch_admission_title;
	String UserId="";
	String InstituteId="";
	String struserType="";
	String DisplayName="";
	String strDesignation="";
	String strYear="";
	String SessionId="";
	String strIME="";
	SessionManagement sessionManagement;
	DBHelperTimeTableDetails dbhelper=new DBHelperTimeTableDetails(getActivity());
	SQLiteDatabase db;
	IsConnectivity  connectivity;
	JSONObject jsonResponse;
	ProgressDialog dialog;
	launch_admission_custom_adapter	 adapter;
	AdmissionLauncheCourses_custom_rawLayout courseAdapter;
	/**
	 * Institute whose courses are requested and shown; while it is empty, a finished institute
	 * fetch shows the institute list.
	 */
	String selectedInstitute="";
	/**
	 * Launched process id that narrows the course query; it is set only from a promo-code
	 * LaunchedAdmissionProcess argument and otherwise stays empty.
	 */
	String selectedLaunchedAdmissionProcess="";
	ImageView LaunchAdmisionProcessInstituteLogo;
	HashMap<String,String> map;
	/**
	 * Static, so every instance shares one value; the constructor clears it, onCreateView sets it
	 * from the "ADMISIONS" argument, and both stored-row queries take it as a filter.
	 */
	static String ADMISIONS="";

	public LounchAdmissionInstitute()
	{
		ADMISIONS="";
	}

	//-----------Institute Admission ---
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) 
	{	    
		View rootView = inflater.inflate(R.layout.fragment_lounch_admission, container, false);
		lounch_admission_grid_view=(ListView) rootView.findViewById(R.id.lounch_admission_grid_view);
		lounch_admission_Course_List_view=(ListView) rootView.findViewById(R.id.lounch_admission_Course_List_view);
		lounch_admission_title=(TextView) rootView.findViewById(R.id.lounch_admission_title);
		LaunchAdmisionProcessInstituteLogo=(ImageView) rootView.findViewById(R.id.LaunchAdmisionProcessInstituteLogo);
		 
		connectivity=new IsConnectivity(getActivity());
		sessionManagement=new SessionManagement(getActivity());
		user=sessionManagement.getUserDetails();
		UserId=user.get("USERID");
		 InstituteId=user.get("INSTITUTE");
		 struserType=user.get("USERTYPE");
		 DisplayName=user.get("DISPLAYNAME");
		strDesignation=user.get("DESIGNATION");
			strYear=user.get("YEAR");
			SessionId=user.get("SESSIONID");
			strIME=user.get("IMEI");

		SQLiteDatabase.CursorFactory cursorFactory=new SQLiteDatabase.CursorFactory() 
		{
			
			@Override
			public Cursor newCursor(SQLiteDatabase db,
					SQLiteCursorDriver masterQuery, String editTable,
					SQLiteQuery query) 
			{
				return null;
			}
		};

		
	   // The helper is replaced here, once an activity exists, and db stays open as the writable
	   // handle both insert methods use.
	   dbhelper=commonCode.getdbhelper(getActivity());
		db=dbhelper.getWritableDatabase();
		Bundle bundle_launch = this.getArguments();
		// With no arguments the institute list is fetched when online and read from the table when
		// offline.
		if(bundle_launch==null)
		{
			if(connectivity.hasNetwork())
			{
				new GetAllLaunchedAdmissionProcessInstitut().execute();
			}
			else
			{
				showLaunchAdmisionProcessInstitute();
			}
		}
		else
		{
			String strFlag="";
			// Bundle get returns null for a missing key, so toString throws and strFlag stays
			// empty; if only showCourses is missing, ADMISIONS has already been set.
			try
			{
				ADMISIONS=bundle_launch.get("ADMISIONS").toString();
				strFlag=bundle_launch.get("showCourses").toString();
			}
			catch(Exception ex)
			{
				strFlag="";
			}
			// Course mode: the course request starts without a network check, and if it fails its
			// task shows the stored courses instead.
			if(strFlag.equals("true"))
			{
				try 
				{
					MainActivity main=new MainActivity();
					lounch_admission_title.setText(main.InstName);
				} 
				catch (Exception e) 
				{
					lounch_admission_title.setText("");
				}
				// Course mode uses the user's own institute from the session; the stored institute rows
				// give a course row's Proceed and Share their launch details.
				selectedInstitute = InstituteId;
				new GetLaunchedCourseAdmissionProcess(null).execute();
				new GetAllLaunchedAdmissionProcessInstitut().execute();
			}
			else if(bundle_launch.containsKey("FromPromoCode"))
			{
				if(bundle_launch.get("EntityType").equals("InstituteAdmissions"))
				{
					 
					 selectedInstitute = bundle_launch.get("Param1").toString();
					new GetLaunchedCourseAdmissionProcess (null).execute();
					new GetAllLaunchedAdmissionProcessInstitut().execute();						
				    
				}
				else if(bundle_launch.get("EntityType").equals("LaunchedAdmissionProcess"))
				{
					// This id limits the course query to one launched process; the
					// InstituteAdmissions branch leaves it empty, so all of that institute's open
					// courses show.
					selectedLaunchedAdmissionProcess=bundle_launch.get("EntityId").toString();
						selectedInstitute = bundle_launch.get("Param1").toString();
					new GetLaunchedCourseAdmissionProcess(null).execute();
					new GetAllLaunchedAdmissionProcessInstitut().execute();
				}
				else
				{
					// Any other promo entity type falls back to the plain institute list.
					if(connectivity.hasNetwork())
					{
						new GetAllLaunchedAdmissionProcessInstitut().execute();
					}
					else
					{
						showLaunchAdmisionProcessInstitute();
					}
				}					
			    
			}
			else
			{
				if(connectivity.hasNetwork())
				{
					new GetAllLaunchedAdmissionProcessInstitut().execute();
				}
				else
				{
					showLaunchAdmisionProcessInstitute();
				}
			}
		}

		
		lounch_admission_grid_view.setOnItemClickListener(new AdapterView.OnItemClickListener() 
		{
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,long arg3) 
			{
				try 
				{
					// The adapter row is a map keyed by column name; its InstituteId becomes the
					// target of the course request below, and any exception leaves the screen as
					// it was.
					HashMap<String, String> selectedmap = (HashMap<String, String>) adapter.getItem(arg2);
					selectedInstitute = selectedmap.get("InstituteId");
					lounch_admission_title.setText(selectedmap.get("InstituteName").toString());
					new GetLaunchedCourseAdmissionProcess(selectedmap).execute();
				} 
				catch (Exception e) 
				{
					
				}
			}
		});
		lounch_admission_Course_List_view.setOnItemClickListener(new AdapterView.OnItemClickListener() 
		{
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) 
			{
					HashMap<String, String> item = (HashMap<String, String>) courseAdapter.getItem(arg2);
					// The form URL takes its process ids from the stored row of the selected
					// institute, not from the tapped course.
					HashMap<String, String> Tempmap=dbhelper.getLaunchAdmisionProcessdetailsByInstituteID(selectedInstitute);
					// Without a stored row for the institute no form URL can be built, so the tap
					// does nothing.
					if(Tempmap==null) return;
					
					Fragment fragment=null;
					fragment=new PlayMyTopic();
					// Example: UserId U1, institute I1 and stored ids L5 and A3 give a query of
					// UserId=U1&InstituteId=I1&LaunchAdmissionProcessId=L5&AdmProcessId=A3&Frompage=Allaboutme.aspx.
					String strUrl=veriferUrl+"GenAdmissionForm.aspx.aspx?UserId="+UserId+"&InstituteId="+selectedInstitute+"&LaunchAdmissionProcessId="+Tempmap.get("LaunchedAdmissionProcessId")+
							"&AdmProcessId="+Tempmap.get("AdmissionProcessId")+"&Frompage=Allaboutme.aspx";
					Bundle bundle=new Bundle();
					bundle.putString("StrUrl",strUrl); 
					fragment.setArguments(bundle);
					FragmentTransaction ft = getFragmentManager().beginTransaction();
					ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
					// The fragment was created just above, so isAdded is false and the transaction
					// always goes on the back stack, letting back return to this list.
					if (!fragment.isAdded()) {
						ft.addToBackStack(fragment.getClass().getName());
						 
					}
					ft.replace(R.id.frame_container,fragment,"");
					ft.commit();
			}
		});
		return rootView;
	}
	public void showLaunchAdmisionProcessInstitute()
	{
		ArrayList<HashMap<String, String>> arrmap;
		try 
		{
			// Reads stored rows filtered by ADMISIONS; any exception is swallowed and leaves the
			// current adapter in place.
			arrmap = dbhelper.getLaunchAdmisionProcessInstitute(ADMISIONS);
			adapter=new launch_admission_custom_adapter(getActivity(), arrmap);
			adapter.notifyDataSetChanged();
			lounch_admission_grid_view.setAdapter(adapter); 
		} 
		catch (Exception e) 
		{
			
		}
	}
	/**
	 * Stores each server row in LaunchAdmisionProcessInstitute (replacing the stored row of the
	 * institute, so its Applied mark stays current) and starts one logo download per row.
	 */
	public void insertLaunchAdmisionProcessInstitute(JSONArray AssignmentJsonArray)
	{
		try
		{
			for(int i=0;i<AssignmentJsonArray.length();i++)
			{
				String TempResult="";
				try
				{
					TempResult=AssignmentJsonArray.get(i).toString();
				}catch(Exception ex){TempResult="";}

				// each row arrives as one string with columns separated by "newcol"; empty fields at
				// its end are kept
				String[] token=TempResult.split("newcol",-1);
				// A row needs at least 12 fields (indexes 0 to 11). A shorter row is skipped, and the
				// rows after it are still stored and have their logo fetched.
				if(token.length<12) continue;
				// Example: a row with 11 "newcol" separators splits into 12 tokens and is stored,
				// while one with 10 gives 11 tokens and is skipped.
				ContentValues dbvalues=new ContentValues();
				dbvalues.put("InstituteId",token[0].toString());
				dbvalues.put("InstituteName",token[1].toString());
				dbvalues.put("Logo",token[2].toString());
				dbvalues.put("UnitDesc",token[3].toString());
				dbvalues.put("Name",token[4].toString());
				dbvalues.put("AdmissionProcessName",token[5].toString());
				dbvalues.put("LaunchYear",token[6].toString());
				// Indexes 7 to 9 are not stored in column order: 7 is Description, 8
				// AdmissionProcessId and 9 LaunchedAdmissionProcessId, which the course tap reads
				// back to build the form URL.
				dbvalues.put("LaunchedAdmissionProcessId",token[9].toString());
				dbvalues.put("AdmissionProcessId",token[8].toString());
				dbvalues.put("Description",token[7].toString());
				dbvalues.put("Applied",token[10].toString());
				dbvalues.put("NewInstituteDecId",token[11].toString());
				db.replace("LaunchAdmisionProcessInstitute", null, dbvalues); 

				// The download gets InstituteId, InstituteName, UnitDesc and Logo (indexes 0, 1,
				// 3, 2), in that order, joined with the same "newcol" separator.
				String temppath=token[0].toString()+"newcol"+token[1].toString()+"newcol"+token[3].toString()+"newcol"+token[2].toString();
				Download_student_Image dwnd =new Download_student_Image(getActivity(),"Admission");
				dwnd.execute(temppath);

			}
		}
		catch(Exception ex)
		{
			// An exception here ends the loop, so rows after the failing one are not stored, but
			// the list refresh below still runs.
			ex.printStackTrace();
		}
		// The stored list is shown only when no institute is selected or for the one fixed id
		// below; in course mode the rows are stored while the course list stays on screen.
		if(selectedInstitute==null || selectedInstitute.equals(""))
		{
			showLaunchAdmisionProcessInstitute();
		}
		else if(selectedInstitute.equals("21-MH-0000-7"))
		{
			showLaunchAdmisionProcessInstitute();
		}
    }
	/**
	 * Stores each course row in LaunchAdmisionInstituteCourse (replacing the stored row of the
	 * course unit, so its seats and Applied mark stay current), then shows the selected institute's
	 * courses.
	 */
	public void insertLaunchAdmisionInstituteCourse(JSONArray AssignmentJsonArray)
	{
		try
		{
			for(int i=0;i<AssignmentJsonArray.length();i++)
			{
				String TempResult="";
				try
				{
					TempResult=AssignmentJsonArray.get(i).toString();
				}catch(Exception ex){TempResult="";}

				// A course row needs at least 8 fields; a shorter one is skipped.
				String[] token=TempResult.split("newcol",-1);
				if(token.length<8) continue;
				ContentValues dbvalues=new ContentValues();
				dbvalues.put("courseid",token[0].toString());
				dbvalues.put("Name",token[1].toString());
				dbvalues.put("CourseUnitId",token[2].toString());
				dbvalues.put("UnitDesc",token[3].toString());
				dbvalues.put("NoOfVacancies",token[4].toString());
				dbvalues.put("InstituteId",token[5].toString());
				dbvalues.put("Applied",token[6].toString());
				dbvalues.put("LaunchAdmisionProcessId",token[7].toString());
				

				db.replace("LaunchAdmisionInstituteCourse", null, dbvalues); 
			}
		}
		catch(Exception ex)
		{
			
		}
		// Runs even when parsing failed, so whatever is stored for selectedInstitute is shown.
		showLaunchAdmissionInstituteCourse(selectedInstitute);
	}
	
	public void showLaunchAdmissionInstituteCourse(String strInstituteId)
	{
		ArrayList<HashMap<String, String>> arrmap;
		try 
		{
			// Filtered by institute, ADMISIONS and selectedLaunchedAdmissionProcess; an empty
			// launched id is passed as it is.
			arrmap = dbhelper.getLaunchAdmisionInstituteCourse(strInstituteId,ADMISIONS,selectedLaunchedAdmissionProcess);
			FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
			courseAdapter=new AdmissionLauncheCourses_custom_rawLayout(getActivity(), arrmap,fragmentManager);
			lounch_admission_Course_List_view.setAdapter(courseAdapter); 
			// Hides the institute list so that only the courses show.
			lounch_admission_grid_view.setVisibility(View.GONE);
			lounch_admission_Course_List_view.setVisibility(View.VISIBLE);
			courseAdapter.notifyDataSetChanged();
			// An empty result still sets an empty adapter and then shows a short toast.
			if(arrmap.size()<=0)
			{
				Toast.makeText(getActivity(), "No Admissions open for any courses.", Toast.LENGTH_SHORT).show();
			}
		} 
		catch (Exception e) 
		{
		}
	}
	public void ShowSelectedINstituteLogo(String selectedInstituteId)
	{
		// Only makes the logo view visible.
		LaunchAdmisionProcessInstituteLogo.setVisibility(View.VISIBLE);
	}
	class GetAllLaunchedAdmissionProcessInstitut extends AsyncTask<String, String, String> 
	{
		/**
		 * Each task keeps its own dialog, shown before the request and dismissed first in
		 * onPostExecute, so it closes even when the reply can't be parsed.
		 */
		ProgressDialog dialog;
		@Override
		protected void onPreExecute() {

			// display a progress dialog for good user experiance
			dialog = new ProgressDialog(getActivity(),R.style.alert);
			dialog.setMessage("Loading");
			dialog.show();
			dialog.setCancelable(true);
			super.onPreExecute();
		}

		@Override
		protected String doInBackground(String... arg0) 
		{
			JSONObject jsonobject=new JSONObject();
			try 
			{
				jsonobject.put("SessionId",SessionId);
				jsonobject.put("strUserId",UserId);
				jsonobject.put("IMEI",strIME);
			} catch (Exception e) 
			{
				
			}
			// Posts the session id, user id and IMEI as a JSON body; the returned string is parsed
			// later on the main thread.
			return commonCode.makeHTTPRequest(VerifierURLverifer+"GetAllLaunchedAdmissionProcessInstitute_V1", jsonobject.toString());
		}
		@Override
		protected void onPostExecute(String result) 
		{
			super.onPostExecute(result);
			dialog.dismiss();
			try 
			{
				jsonResponse = new JSONObject(result);
				JSONArray jsonMainNode = jsonResponse.getJSONArray("d");
				insertLaunchAdmisionProcessInstitute(jsonMainNode);
			}
			catch (Exception e)
			{
				// After a failed or unparseable reply the stored institutes are shown only when no
				// institute is selected; in course mode nothing is redrawn.
				if(selectedInstitute==null || selectedInstitute.equals(""))
				{
					showLaunchAdmisionProcessInstitute();
				}
			}
		}
	}
	class GetLaunchedCourseAdmissionProcess extends AsyncTask<String, String, String>
	{
		HashMap<String, String> map;
		ProgressDialog dialog;
		public GetLaunchedCourseAdmissionProcess(HashMap<String, String> map) 
		{
			this.map = map;
		}

		@Override
		protected void onPreExecute() 
		{
			dialog = new ProgressDialog(getActivity(),R.style.alert);
			dialog.setMessage("Loading");
			dialog.show();
			dialog.setCancelable(true);
			super.onPreExecute();
		}
		@Override
		protected String doInBackground(String... arg0) 
		{
			JSONObject jsonobject=new JSONObject();
			try 
			{
				jsonobject.put("strInstituteId",selectedInstitute);
				jsonobject.put("strUserId",UserId);
				// The session key is spelled SessionID here but SessionId in the institute
				// request.
				jsonobject.put("SessionID",SessionId);
				jsonobject.put("IMEI",strIME);
				
			} 
			catch (Exception e) {
			}
			String url=VerifierURLverifer+"GetLaunchedCourseAdmissionProcess_V1";
			return commonCode.makeHTTPRequest(url, jsonobject.toString());
		}
		@Override
		protected void onPostExecute(String result) 
		{
			super.onPostExecute(result);
			dialog.dismiss();
			try 
			{
				// A reply containing the text "All@Me Topics" is not parsed as courses; the
				// institute fetch is started again instead.
				if(result.contains("All@Me Topics"))
				{
					new GetAllLaunchedAdmissionProcessInstitut().execute();
				}
				else if(result != null)
				{
					jsonResponse = new JSONObject(result);
					JSONArray jsonMainNode = jsonResponse.getJSONArray("d");
					insertLaunchAdmisionInstituteCourse(jsonMainNode);
				}
			}
			catch (Exception e)
			{
				
				// Any exception above, such as a reply that is not JSON or lacks "d", shows the
				// courses already stored for the institute.
				showLaunchAdmissionInstituteCourse(selectedInstitute);
			}
		}
	}
	
	
	@Override
	public void onResume() {
		super.onResume();
		// Focus is needed so that the root view receives the back key through the listener set
		// below.
		getView().setFocusableInTouchMode(true);
		getView().requestFocus();
		getView().setOnKeyListener(new View.OnKeyListener() {

			Fragment fragment = new AllAboutDossierUser_Menu();

			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				boolean FlagBackPressed = false;
				// Only the key-down of back is handled; other keys and the key-up return false and
				// pass on.
				if (event.getAction() == KeyEvent.ACTION_DOWN
						&& keyCode == KeyEvent.KEYCODE_BACK) {
					
					Fragment myFragment = getActivity()

							.getSupportFragmentManager()

							.findFragmentByTag("My Admisions");
					Fragment openAdmisions = getActivity()

							.getSupportFragmentManager()

							.findFragmentByTag("Open Admisions");
					FragmentTransaction ft = getFragmentManager()

							.beginTransaction();
					
					// A "My Admisions" fragment is removed if present; then an "Open Admisions"
					// fragment is removed, or, when there is none, the back stack is popped at
					// once.
					if (myFragment != null)

						getActivity().getSupportFragmentManager()
						.beginTransaction().remove(myFragment).commit();
					if(openAdmisions != null){
						getActivity().getSupportFragmentManager()
						.beginTransaction().remove(openAdmisions).commit();
					}
					else
					{
						getActivity().getSupportFragmentManager().popBackStackImmediate();
					}
					// Returning true consumes the back press, so the activity's own back handling
					// does not run for it.
					FlagBackPressed = true;

					
				}

				return FlagBackPressed;

			}

		});

	}
	
	
}
