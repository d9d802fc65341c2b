/*
 * Shows the signed-in user's one-to-one discussion threads in a list backed by a local SQLite
 * table. On creation it reads session details, starts a server fetch if a network is available,
 * opens the writable database and renders what the table already holds; onResume fetches again.
 * The fetch task sends the stored last poll time, splits each "newcol"-delimited row of the
 * reply's "d" array into fields, inserts it into CommunityTable or updates the existing thread
 * when the insert fails, stores the new poll time, then rebuilds the parallel row lists from the
 * database. gotonextfragment reads those lists by click position to open the comments screen. A
 * 5-second handler loop can repeat the fetch while a fragment tagged "MessageFragment" is visible.
 */
package com.BelreTix.AllAboutMe;

import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteCursorDriver;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQuery;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CommunityFragment extends Fragment {

	ListView listView;
	ProgressDialog dialog;
	/**
	 * Reassigned to a fresh HashMap for every parsed row in onPostExecute, so the entries added to
	 * the new-thread list never share one map.
	 */
	HashMap<String, String> map;
	Intent intent ;
	 CommunityList_Custom_Adapter adapter ;
	 ArrayList<HashMap<String, String>> OldcommunityArr = new ArrayList<HashMap<String,String>>();
	 /**
	  * These lists are parallel: index i of each one describes the same thread. LoadMesssagefromDB
	  * fills them all in one pass, and gotonextfragment relies on that when it reads them by list
	  * position.
	  */
	 ArrayList<String> DiscussionThreadId 		= new ArrayList<String>();
	 ArrayList<String> CreatorDossiereId 		= new ArrayList<String>();
	 ArrayList<String> lastupdated 				= new ArrayList<String>();
	 ArrayList<String> EntityType 				= new ArrayList<String>();
	 ArrayList<String> EntityId 				= new ArrayList<String>();	 
	 ArrayList<String> comments 				= new ArrayList<String>();
	 ArrayList<String> arrInstituteId 			= new ArrayList<String>();
	 ArrayList<String> displayUserDisplayName 	= new ArrayList<String>();
	 ArrayList<String> ReadUnread 				= new ArrayList<String>();
	 DBHelperCommunityDetails dbHelperCommunity = new DBHelperCommunityDetails(getActivity());
	 Context context;
	 SQLiteDatabase db;
	 JSONObject jsonResponse;
	 /**
	  * Empty until onCreateView copies them from the session; UserId scopes every database read
	  * and write.
	  */
	 String UserId = "",DisplayName=null,struserType = "", InstituteId="",sessionId="";
	 TextView textView ,onlineUser_tv;
	 SessionManagement sessionManagement;
	 CommonCode 	commonCode = new CommonCode();
	 IsConnectivity connectivity  ;
	 HashMap<String, String> user;
	 Vibrator vibe;
	 URLLinks url = new URLLinks();
		/**
		 * Base address; the fetch appends "DiscussionThreads" to it.
		 */
		String VerifierURLverifer = url.VerifierURLverifer;
		String code= url.Code;
		 JSONArray inbox=null;
		 /**
		  * Captured in doInBackground before the request is sent, then written both as each row's
		  * LastPollTime and as the user's poll time, so the next request asks from the moment this
		  * one started.
		  */
		 String strcurruntDateTime=null;
		 ListView MessageListView; 

		/**
		 * isBusy is set when a fetch starts and cleared when LoadMesssagefromDB finishes or the
		 * reply fails to parse, so the poll loop skips ticks while a fetch is in flight. stop ends
		 * the poll loop.
		 */
		private boolean isBusy = false,stop=false; //flag for managing the asynctask calling in handler
		private Handler handler = new Handler();
		ArrayList<HashMap<String, String>> inboxList;
		LinearLayout CommunityTHreadsMesssage_Nomeassagefound_layout ; 
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_community,
				container, false);
		try
		{
			
			//cancelling the notification of new message
			NotificationManager cancel_notification = (NotificationManager) getActivity().getSystemService(Context.NOTIFICATION_SERVICE);
			// Clears the app's message notifications now that the thread list is on screen.
			cancel_notification.cancel(1222);
			cancel_notification.cancelAll();

			connectivity = new IsConnectivity(getActivity());
			ActionBar actionbar = ((AppCompatActivity) getActivity()).getSupportActionBar();
			actionbar.setDisplayShowHomeEnabled(true);
			actionbar.setDisplayShowTitleEnabled(true);
			actionbar.setDisplayShowCustomEnabled(false);
			actionbar.setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);

			MessageListView = (ListView) rootView.findViewById(R.id.CommunityThreadsMessageListView);
			CommunityTHreadsMesssage_Nomeassagefound_layout = (LinearLayout)rootView.findViewById(R.id.CommunityTHreadsMesssage_Nomeassagefound_layout);


			sessionManagement = new SessionManagement(getActivity());
			vibe = (Vibrator) getActivity().getSystemService(Context.VIBRATOR_SERVICE);
			user = new HashMap<String, String>();
			// If a session value is missing, toString throws, the remaining assignments are
			// skipped and the catch below swallows it, so the view is still returned.
			user = sessionManagement.getUserDetails();
			struserType = user.get("USERTYPE");
			UserId = user.get("USERID").toString();
			InstituteId = user.get("INSTITUTE").toString();
			DisplayName = user.get("DISPLAYNAME").toString();
			sessionId = user.get("SESSIONID").toString();
		}

		catch (Exception e) {

			e.printStackTrace();
		}

		//fetching the discussion threads from the server, or loading them from the local DB when offline
		try{	
			// Uses the connectivity object created in the block above.
			if(connectivity.hasNetwork()){
				new GetMyDiscussionThreads().execute();
			}
			else{
				// Offline, rows come only from the local table; the same load runs again below
				// once the named database is opened.
				LoadMesssagefromDB();	
			}
		}
		catch(Exception e){
			e.printStackTrace();
		}



		// opening database in write mode for writing the messages
		try{
			new SQLiteDatabase.CursorFactory() {
				@Override
				public Cursor newCursor(SQLiteDatabase db, SQLiteCursorDriver masterQuery, String editTable, SQLiteQuery query) {
					return null;			
				}
			};	
		
			// Opens "DBCommunityProject" at version 1. The task started above can use db in
			// onPostExecute because that callback runs on the main thread, which cannot happen
			// before this method returns.
			dbHelperCommunity = new DBHelperCommunityDetails(getActivity(),"DBCommunityProject", null, 1);
			db = dbHelperCommunity.getWritableDatabase();

			context = getActivity();
			// The click position indexes the parallel lists filled by LoadMesssagefromDB.
			MessageListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, final View view, int pos,long id) {
					gotonextfragment(pos);
				}
			});   
			// Shows cached rows straight away while any fetch is still in flight.
			LoadMesssagefromDB();
		}
		catch (Exception e) {

			e.printStackTrace();
			}	

		return rootView;
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// On first display this runs right after onCreateView, so a second fetch starts; each
		// fetch ends by reloading the list from the database.
		if(connectivity.hasNetwork()){
			
			new GetMyDiscussionThreads().execute();
		
		}
	
	}

	//stops the handler polling when the MessageFragment is not visible
	public void checkfragmentIsrunnung(){
		try{
			// If no fragment has this tag, findFragmentByTag returns null, the call below throws,
			// and the catch sets stop to true.
			Fragment myFragment = getFragmentManager().findFragmentByTag("MessageFragment");	
			boolean chkThreadRuunung = myFragment.isVisible();
			if(chkThreadRuunung==false){
				stop=true;
			}

			else{
				stop=false;
			}
		}

		catch (Exception e) {
			e.printStackTrace();
			commonCode.writeToFile("CommunityFragment", e.getMessage());
			stop = true;
		}
	}
	public void gotonextfragment(int pos) {
		Fragment fragment = new Fragment();
		String fragmentTag = "MessageConmments";
		// MessageComments receives the thread id, institute id and display name of the clicked
		// row.
		Bundle myBundle = new Bundle();
		myBundle.putString("selectedThreadId", DiscussionThreadId.get(pos).toString());
		myBundle.putString("selectedInstituteId", arrInstituteId.get(pos).toString());
		myBundle.putString("selectedUserName", displayUserDisplayName.get(pos).toString());
		
		fragment = new MessageComments();
				FragmentTransaction  ft = getFragmentManager().beginTransaction();

				/** Replacing the fragment */
		        fragment.setArguments(myBundle);
		        ft.replace(R.id.frame_container, fragment,fragmentTag);
                ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                // The fragment was created just above, so this check passes and Back returns to
                // the thread list.
                if (!fragment.isAdded()) {
                    ft.addToBackStack(fragment.getClass().getName());
                }ft.commit();
	}

		public void LoadMesssagefromDB()
			{
				// Every list is emptied first so they mirror the table after each reload rather
				// than accumulating duplicates.
				DiscussionThreadId.clear();
				CreatorDossiereId.clear();
				lastupdated.clear();
				EntityType.clear();
				EntityId.clear() ;
				arrInstituteId.clear();
				comments.clear();
				displayUserDisplayName.clear();
				arrInstituteId.clear();
				ReadUnread.clear();
				// Must match the LastUpdated text stored from the server rows.
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				ArrayList<HashMap<String, String>> MyinboxList = new ArrayList<HashMap<String,String>>();
		
				try
				{
					// Returns the stored thread rows for this user only.
					MyinboxList =  dbHelperCommunity.getOldCommunities(UserId);
					for(HashMap<String, String> map : MyinboxList)
					{
						DiscussionThreadId.add(map.get("DiscussionThreadId"))   ;
						CreatorDossiereId.add(map.get("CreatorDossiereId"))     ;
						
						EntityType.add(map.get("EntityType"))  ;
						EntityId.add(map.get("EntityId"))      	;
						comments.add(map.get("Comment"))     	;
						arrInstituteId.add(map.get("InstituteId"))         	;
						displayUserDisplayName.add(map.get("displayUserDisplayName"))    	;
						ReadUnread.add(map.get("ReadUnread"))    	;
						
						try{
							// LastUpdated is stored as "yyyy-MM-dd HH:mm:ss". Only the display
							// text before its first space is kept. A value that fails to parse
							// adds an empty entry to lastupdated.
							Date varDate = sdf.parse(map.get("LastUpdated"));
							lastupdated.add(commonCode.getDateForDisplay_dd_MMM_yyyy(varDate).split(" ")[0])	;
						}
						catch (ParseException e) {
							lastupdated.add("");
								
						}

					}

					// A new adapter is built over the same list objects on every reload.
					adapter =  new CommunityList_Custom_Adapter(context,DiscussionThreadId,CreatorDossiereId,lastupdated,EntityType,EntityId,arrInstituteId,comments,displayUserDisplayName,ReadUnread);
					MessageListView.setAdapter(adapter);
					adapter.notifyDataSetChanged();
					isBusy = false;
					
					// An empty table hides the list and shows the "no message" layout instead.
					if(MyinboxList.size()<=0){
						MessageListView.setVisibility(View.GONE);
						CommunityTHreadsMesssage_Nomeassagefound_layout.setVisibility(View.VISIBLE);
					}
					else{
						MessageListView.setVisibility(View.VISIBLE);
						CommunityTHreadsMesssage_Nomeassagefound_layout.setVisibility(View.GONE);
					}
					
				}
				catch (Exception e) {
				e.printStackTrace();		}
	
		}
		
		@Override
		public void onCreateOptionsMenu(Menu menu,MenuInflater menuinflater ) {
			super.onCreateOptionsMenu(menu, menuinflater);

			menuinflater.inflate(R.menu.attendance_type, menu);
			// Items are addressed by index, so the attendance_type menu must hold at least five
			// items; index 0 is left as inflated.
			menu.getItem(1).setVisible(false);
			menu.getItem(2).setVisible(true);
			menu.getItem(3).setVisible(false);
			menu.getItem(4).setVisible(false);
		}

			@Override
		public void onPrepareOptionsMenu(Menu menu) {
		
				// Re-applies the visibility of indices 1 to 3 each time the menu is prepared.
				menu.getItem(1).setVisible(false);
				menu.getItem(2).setVisible(true);
				menu.getItem(3).setVisible(false);
		
			}
	    /**
	     * Each tick schedules the next only while stop is false, so the loop lives as long as
	     * checkfragmentIsrunnung finds the tagged fragment visible; a tick that finds a fetch
	     * still running skips the fetch but keeps the loop alive.
	     */
	    public void startHandler(){
			handler.postDelayed(new Runnable() {
			     public void run() {	    		
			    	
			    	if(!isBusy){
			    		callAysncTask();	
			    	}
					
					checkfragmentIsrunnung();
					if(!stop){
						startHandler();	
					}
							
					
			     }
			}, 5000);
	    }
		/**
		 * Offline ticks start nothing and leave isBusy unchanged.
		 */
		private void callAysncTask(){
			if(connectivity.hasNetwork()){
				
				new GetMyDiscussionThreads().execute();
				
			}
		
		}		
	

	     /**
	      * Takes no parameters and returns the raw response body as a string.
	      */
	     class GetMyDiscussionThreads extends AsyncTask<android.R.integer,Integer,String>{
		 	int myProgress;
		 	
		 		@Override
	 			protected void onPreExecute() {
	 				dialog = new ProgressDialog(getActivity(),R.style.alert);
	 				dialog.setMessage("Loading");
	 				dialog.show();
	 				dialog.setCancelable(true);
	 				dialog.dismiss();		
	 				super.onPreExecute();
	 			}
		 		
	 			@Override
	 			protected String doInBackground(android.R.integer... params) {
	 				// Set on the worker thread; cleared on the main thread once the result is
	 				// handled.
	 				isBusy = true;
	 				// Refreshes stop before the request so a running poll loop ends when the
	 				// tagged fragment is gone.
	 				checkfragmentIsrunnung();
	 				strcurruntDateTime = commonCode.getDateTime().toString();
	 				// Sent as lastPollTime so the request carries the time of the previous
	 				// successful fetch.
	 				String strLastPollTime = dbHelperCommunity.getcommunityThreadLasPollTime(UserId);
	 				JSONObject requestJson = new JSONObject();
	 				try {
	 					requestJson.put("instituteid", InstituteId);
	 					requestJson.put("creatordossiereid", UserId);
	 					requestJson.put("entityId", "");
	 					requestJson.put("entitytype", "OneToOne");
	 					// The request is fixed to a "select" of OneToOne threads with thread id
	 					// "0" and empty message and entity id.
	 					requestJson.put("discussionthreadid", "0");
	 					requestJson.put("Operation", "select");
	 					requestJson.put("message", "");
	 					requestJson.put("lastPollTime", strLastPollTime);
	 					requestJson.put("sessionid", sessionId);
	 					
	 				} catch (JSONException e) {
	 					commonCode.writeToFile("CommunityFragment", e.getMessage());
	 					e.printStackTrace();
	 				}

	 				// A null return is handled in onPostExecute by skipping the parse.
	 				return commonCode.makeHTTPRequest(VerifierURLverifer + "DiscussionThreads", requestJson.toString());
	 			}
	 			@Override
	 			protected void onPostExecute(String result) {
	 				super.onPostExecute(result);
	 				try{
	 					// A null result skips parsing but still falls through to the reload below,
	 					// which clears isBusy.
	 					if(result!=null){

	 						
	 					jsonResponse = new JSONObject(result);
	 						// Each element of "d" is one thread encoded as a single delimited
	 						// string.
	 						JSONArray jsonMainNode = jsonResponse.getJSONArray("d");
	  						
	 						OldcommunityArr.clear();
	 						OldcommunityArr = dbHelperCommunity.getOldCommunities(UserId);
	 						
	 						//new arraylist
	 						ArrayList<HashMap<String, String>> newCommunitiesinboxList = new ArrayList<HashMap<String, String>>();
	 						for(int i = 0; i < jsonMainNode.length(); i++){
	 							
	 							String strExam = jsonMainNode.get(i).toString();
	 							
	     						// Rows holding three empty fields in a row are skipped entirely.
	     						if(!strExam.contains("newcolnewcolnewcol")){
	 	     						
		 							// The -1 limit keeps trailing empty fields, so
		 							// "AnewcolBnewcol...newcolHnewcol" still yields nine tokens
		 							// with Token[8] as "". Tokens map in order to id, comment,
		 							// creator, entity type, entity id, last-updated, institute,
		 							// display name and read state.
		 							String Token[] = strExam.split("newcol", -1);
		 							map = new HashMap<String, String>();
		 							map.put("DiscussionThreadId",Token[0]);
		 							map.put("Comment" 			,Token[1]);
		 							map.put("CreatorDossiereId",Token[2]);
		 							map.put("EntityType" 		,Token[3]);
		 							map.put("EntityId" 		,Token[4]);
		 							map.put("LastUpdated" 		,Token[5]);
		 							map.put("InstituteId" 		,Token[6]);
		 							map.put("displayUserDisplayName" 		,Token[7]);
		 							map.put("ReadUnread" 		,Token[8]);
		 							
		 							newCommunitiesinboxList.add(map);
		 							// Vibrates once per accepted row, so three new rows give three
		 							// 100 ms pulses.
		 							vibe.vibrate(100);
	 	     						
	     						}
	     						
	 						}

	 						// Each row is inserted first, with the user id and this fetch's start
	 						// time added.
	 						for(int i=0; i<newCommunitiesinboxList.size();i++){//Insert new threads in Local DB

	 							ContentValues dbvalues = new ContentValues();

	 							dbvalues.put("DiscussionThreadId", newCommunitiesinboxList.get(i).get("DiscussionThreadId"));
	 							dbvalues.put("CreatorDossiereId"	, newCommunitiesinboxList.get(i).get("CreatorDossiereId"));
	 							dbvalues.put("LastUpdated",newCommunitiesinboxList.get(i).get("LastUpdated")); 	
	 							dbvalues.put("EntityType"			,newCommunitiesinboxList.get(i).get("EntityType"));
	 							dbvalues.put("EntityId"	, newCommunitiesinboxList.get(i).get("EntityId"));
	 							dbvalues.put("Comment"	, newCommunitiesinboxList.get(i).get("Comment"));
	 							dbvalues.put("InstituteId"	, newCommunitiesinboxList.get(i).get("InstituteId"));
	 							dbvalues.put("displayUserDisplayName"	, newCommunitiesinboxList.get(i).get("displayUserDisplayName"));
	 							dbvalues.put("ReadUnread"	, newCommunitiesinboxList.get(i).get("ReadUnread"));
	 							dbvalues.put("UserId", UserId);
	 							dbvalues.put("LastPollTime", strcurruntDateTime);

	 							// SQLiteDatabase.insert returns -1 when the row cannot be
	 							// inserted, for example because it conflicts with a stored thread.
	 							long rownum =  db.insert("CommunityTable", null, dbvalues);
	 	
	 							if(rownum<=0){//if inserting fails then update the old thread

	 								// Refreshes the stored thread's last-updated time, read state,
	 								// comment and poll time instead.
	 								dbHelperCommunity.updateOldCommunity(newCommunitiesinboxList.get(i).get("DiscussionThreadId"),newCommunitiesinboxList.get(i).get("LastUpdated"),newCommunitiesinboxList.get(i).get("ReadUnread"), UserId,newCommunitiesinboxList.get(i).get("InstituteId"),newCommunitiesinboxList.get(i).get("Comment"),strcurruntDateTime);
	 							}

	 						}

	 						// The poll time advances only after a parsed response.
	 						dbHelperCommunity.updateCommunityThreadLastPollTIme(UserId,strcurruntDateTime);
	 					}
	 						// Runs after a parsed reply and after a null result, so the list
	 						// always reflects the table.
	 						LoadMesssagefromDB();

	 				}
	 				catch (JSONException e) {
	 					commonCode.writeToFile(" CommunityFragment", e.getMessage());
	 					// A reply that is not the thread list skips the reload, so the flag is
	 					// cleared here and the next tick fetches again.
	 					isBusy = false;

	 					}	
	 				}	

 		}//end asynctask
		 	
}
