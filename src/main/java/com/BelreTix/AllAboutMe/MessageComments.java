/*
 * Shows one discussion thread as a chat list and keeps a local SQLite copy of its messages in step
 * with a remote "DiscussionThreads" service. The view first loads cached rows, then a Handler tick
 * every 5 seconds runs GetThreadMessages, which asks for messages newer than the thread's stored
 * last poll time, inserts or updates them, stores the new poll time and reloads the list. Sending
 * a reply chains three requests: InsertThreadMessages, then UpdateThreadMessagesStatus, then
 * GetThreadMessages. The isBusy flag is set by the reply click and by each task, and cleared when
 * a fetch finishes or the network is gone, so a poll tick doesn't start a fetch while one of these
 * runs.
 */
package com.BelreTix.AllAboutMe;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteCursorDriver;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQuery;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Vibrator;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MessageComments extends Fragment {
	
	ArrayList<String> DiscussionThreadId = new ArrayList<String>();
	ArrayList<String> CreatorDossiereId = new ArrayList<String>();
	ArrayList<String> lastupdated = new ArrayList<String>();
	ArrayList<String> EntityType = new ArrayList<String>();
	ArrayList<String> EntityId = new ArrayList<String>();
	ArrayList<String> comments = new ArrayList<String>();
	ArrayList<String> arrInstituteId = new ArrayList<String>();
	ArrayList<String> displayUserDisplayName = new ArrayList<String>();
	 
	ListView MessageListView;
	ImageView TakeSnapShot;
	ImageView btnReply;
	Button btnSeeOlderMessages;
	NotificationManager cancel_notification;
	// Information of current user
	String UserId = "";
	String DisplayName = null;
	String InstituteId = "";
	SessionManagement sessionManagement;
	HashMap<String, String> user;
	String sessionId = "";
	IsConnectivity connectivity;
	CommonCode commonCode = new CommonCode();
	 URLLinks url = new URLLinks();
	 /**
	  * Base address of the remote service; all three tasks append "DiscussionThreads" to it and
	  * post a JSON body that differs mainly in its "Operation" value.
	  */
	 String VerifierURLverifer = url.VerifierURLverifer;
	
	 String code = url.code;
	
	String cummunityPhotoPath;
	String strcurruntDateTime;
	JSONObject jsonResponse;
	JSONArray inbox = null;
	String selectedInstituteId = "";
	 /**
	  * Zero when the fragment has no arguments, in which case every query and request uses thread
	  * "0".
	  */
	 long selectedThreadId;
	String selectedUserName = "";
	String message = "";
	ListView listView;
	Intent intent;
	Button onlineExamLogout;
	TextView textView, onlineUser_tv;
	EditText tvUserMessage;
	ArrayList<HashMap<String, String>> inboxList;
	HashMap<String, String> map;
	File mediaStorageDir;
	SQLiteDatabase db;
	DBHelperCommunityDetails dbHelper;
	DBHelperCommunityDetails dbHelperCommunity = new DBHelperCommunityDetails(getActivity());
	String cummunityPhotoFileExtension = ".jpg";
	String strInsertcurruntDateTime;
   Vibrator vibe;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


		View rootView = inflater.inflate(R.layout.activity_message_comments, container, false);
		MessageListView = (ListView) rootView.findViewById(R.id.MessagesList);

		TextView tvSelectedFromName = (TextView) rootView.findViewById(R.id.tvSelectedFromName);
		tvUserMessage = (EditText) rootView.findViewById(R.id.tvUserMessage);
		btnReply = (ImageView) rootView.findViewById(R.id.button1);
		TakeSnapShot = (ImageView) rootView.findViewById(R.id.TakeSnapShot);
		btnSeeOlderMessages=(Button)rootView.findViewById(R.id.btnSeeOlderMessages);

		TakeSnapShot.setVisibility(View.GONE);
		btnReply.setVisibility(View.VISIBLE);
		cancel_notification = (NotificationManager) getActivity().getSystemService(getActivity().NOTIFICATION_SERVICE);
		
		
		sessionManagement = new SessionManagement(getActivity());
		user = new HashMap<String, String>();
		user=sessionManagement.getUserDetails();	
		// Each of the four session keys must be present, since toString() on a missing value
		// throws before the view is returned.
		UserId=user.get("USERID").toString();
		InstituteId=user.get("INSTITUTE").toString();
		DisplayName=user.get("DISPLAYNAME").toString();
		sessionId=user.get("SESSIONID").toString();
		// Relative to external storage; onActivityResult creates this directory on first use.
		cummunityPhotoPath="Verifer/"+"Cummunity"+"/Photo/"+"Sent";
		connectivity = new IsConnectivity(getActivity());
		Bundle bdl = this.getArguments();
		if (bdl != null) {
			// The argument is a string and must hold a decimal number, or Long.valueOf throws. The
			// same value, narrowed to int, is the id of the notification cancelled here and after
			// each fetch.
			selectedThreadId = Long.valueOf(bdl.getString("selectedThreadId"));
				cancel_notification.cancel((int) selectedThreadId);
				selectedInstituteId = bdl.getString("selectedInstituteId");
				selectedUserName = bdl.getString("selectedUserName");
			}
		vibe = (Vibrator) getActivity().getSystemService(getActivity().VIBRATOR_SERVICE);
		
		

			@SuppressWarnings("unused")
			SQLiteDatabase.CursorFactory factory=new SQLiteDatabase.CursorFactory() {
		        public Cursor newCursor(SQLiteDatabase db,
		                SQLiteCursorDriver masterQuery, String editTable,
		                SQLiteQuery query) {
		             return null;
		        }
		        };
		 // Both db and the helper are used afterwards: the fetch inserts rows through db directly,
		 // while reads and updates go through helper methods.
		 dbHelperCommunity= new DBHelperCommunityDetails(getActivity(),"DBCommunityProject", null,1);			
		 db = dbHelperCommunity.getWritableDatabase();
		
		 
		
		tvSelectedFromName.setText(selectedUserName);	
		btnSeeOlderMessages.setVisibility(View.GONE);
		// With a network the cached list is shown at once, then a fetch and a status update start
		// side by side; without one only the cache is shown until a later poll tick finds a
		// network.
		if (connectivity.hasNetwork()) {
			// -----------Load community messages from Internal Database-----
			LoadCommunityMessageList();
			new GetThreadMessages().execute();
			new UpdateThreadMessagesStatus().execute();
		}
		else {
			// -----------Load community messages from Internal Database-----
			LoadCommunityMessageList();
		}
		// Starts the 5-second poll loop whether or not a network was found above.
		startHandler();		
		// Marks this user's messages in the thread as read in the local table.
		dbHelperCommunity.updateReadUnreadByThreadId(UserId,String.valueOf(selectedThreadId));

		btnReply.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				message = tvUserMessage.getText().toString();
				// The thread's last poll time is taken here and stored again once the status update
				// returns, so the fetch after the send still asks for every message since the last
				// fetch, not only those after this tap.
				strInsertcurruntDateTime= dbHelperCommunity.getCommunityMessageLastPollTime(String.valueOf(selectedThreadId), UserId);
				// The text is already copied into the shared message field, so clearing the box
				// below doesn't change what the background tasks send.
				if (message.length() > 0) {
					if (connectivity.hasNetwork()) {
						// Set before sending so the poll timer skips fetching while the reply is in
						// flight. The fetch that the send chains to clears it again, or the send's
						// own reply when the network has dropped.
						isBusy = true;
						new InsertThreadMessages().execute();
					} else {
						
							AlertDialog.Builder alertDialog;
							// The themed builder constructor is used only on Lollipop and later.
							if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
								 alertDialog = new AlertDialog.Builder(getActivity(),R.style.alert);
								}
								else
								{
									 alertDialog = new AlertDialog.Builder(getActivity());
								}
							alertDialog.setTitle("NO internet");
							alertDialog.setMessage("NO internet connection");
							alertDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
								}
							});

							// Showing Alert Message
							alertDialog.create();
							alertDialog.show();
						
						
					}
					tvUserMessage.setText("");
				} else {

					Toast.makeText(getActivity(), "Type message first", Toast.LENGTH_SHORT).show();

				}

			}
		});
		


		btnSeeOlderMessages.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				
				
			}
		});

		TakeSnapShot.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Checks for at least one camera before firing the capture intent; request code 1
				// is the one onActivityResult accepts.
				int num = Camera.getNumberOfCameras();
				if(num > 0){
				try {			    	

					Intent cameraIntent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
					startActivityForResult(cameraIntent, 1);
					


				}
				catch (ActivityNotFoundException e) {
					Toast.makeText(getActivity(),"Whoops - your device doesn't support capturing images!", Toast.LENGTH_LONG).show();
		        }
		        catch(Exception ex)
		        {
		        	commonCode.writeToFile("MessageComment",ex.getMessage());
		        	ex.printStackTrace();
		        }
				}else{
					Toast.makeText(getActivity(),"Whoops - your device doesn't support capturing images!", Toast.LENGTH_LONG).show();
				}
				
			}
		});

		tvUserMessage.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// The send button shows while any text remains; only an empty box shows the camera
				// button.
				if (s.length() > 0) {

					TakeSnapShot.setVisibility(View.GONE);
					btnReply.setVisibility(View.VISIBLE);

				} else {

					TakeSnapShot.setVisibility(View.VISIBLE);
					btnReply.setVisibility(View.GONE);
				}

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

		return rootView;
	}
	/**
	 * True keeps the poll loop rescheduling itself; set only by checkfragmentIsrunnung.
	 */
	private boolean stop = false;
	
	// Keeps the polling loop alive only while the fragment is visible
	public void  checkfragmentIsrunnung() {
	
		try{
			// If no fragment carries this tag, myFragment is null, the call below throws, and the
			// catch leaves stop as it was.
			Fragment myFragment = getFragmentManager().findFragmentByTag("MessageConmments");

		boolean chkThreadRuunung = myFragment.isVisible();
		if (!chkThreadRuunung) {
			 stop = false;
		} else {
			stop = true;
		}
		}
		catch(Exception ex)
	        {
	        	commonCode.writeToFile("MessageComment",ex.getMessage());
	        	ex.printStackTrace();
	        }
		
	}

	/**
	 * Rebuilds the whole list from the local table on each call rather than appending, so rows
	 * updated in place by a fetch show their new values too.
	 */
	public void LoadCommunityMessageList() {

		inboxList = new ArrayList<HashMap<String, String>>();
		inboxList = dbHelperCommunity.getAllMessageByThreadId(String.valueOf(selectedThreadId),UserId);

		try {

			List<RowItem> rowItems = new ArrayList<RowItem>();

			for (int i = 0; i < inboxList.size(); i++) {
				// LastUpdated is reformatted for display through the shared helper before it goes
				// into the row.
				String lastupdate = commonCode.GetLastUpdatedCummunityMessage(inboxList.get(i).get("LastUpdated"));
				RowItem item = new RowItem(inboxList.get(i).get("displayUserDisplayName"),
						inboxList.get(i).get("Comment"), lastupdate,
						inboxList.get(i).get("CreatorDossiereId"));
				rowItems.add(item);

			}

			CommunityMessagesAdapter adapter = new CommunityMessagesAdapter(
					getActivity(), rowItems);
			MessageListView.setAdapter(adapter);
			// Scrolls to the last row so the end of the conversation is in view after each reload.
			MessageListView.setSelection(adapter.getCount()-1);
			adapter.notifyDataSetChanged();
			// Clears the busy flag so the next poll tick may fetch again.
			isBusy = false;

		} catch (Exception e) {
			commonCode.writeToFile("MessageComment",e.getMessage());
			e.printStackTrace();
		}

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		
		// Built before the request code is checked; the pattern gives day, month, year, then
		// 12-hour hour, minute and second.
		String filename = new SimpleDateFormat("ddMMyyyyhhmmss").format(new Date());
		if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
			try {
				
			data.getData();

			// The camera app returns a small Bitmap under the "data" extra when the intent sets no
			// output location, which is the case for the intent built in the camera click handler.
			Bundle extras = data.getExtras();
			
			File fileWithinMyDir = new File(Environment.getExternalStorageDirectory()
	                + "/"+cummunityPhotoPath+"/");
			
			// Creates the whole directory chain on first capture.
			if (fileWithinMyDir.exists()) {

			} else {

				fileWithinMyDir.mkdirs();

			}
			Bitmap photo = (Bitmap) extras.getParcelable("data");

			FileOutputStream outStream = new FileOutputStream(new File(Environment
					.getExternalStorageDirectory()
					+ "/"+cummunityPhotoPath+"/" + filename +cummunityPhotoFileExtension));

			// The Bitmap is written in PNG format to the file named above.
			photo.compress(Bitmap.CompressFormat.PNG, 100, outStream);



				String str=Environment.getExternalStorageDirectory()
					+ "/"+cummunityPhotoPath+"/" + filename +cummunityPhotoFileExtension;
				  new FileInputStream(str);

			} catch (Exception e) {
				commonCode.writeToFile("MessageComment",e.getMessage());
				e.printStackTrace();
			}

			super.onActivityResult(requestCode, resultCode, data);
		}

	}
	

	public void startHandler() {

		// Each run reposts itself at most once, so only one tick is queued at a time and ticks
		// come about 5 seconds apart.
		handler.postDelayed(new Runnable() {

			@Override
			public void run() {
				// A tick that finds a task in flight skips only the fetch; the visibility check
				// and rescheduling still happen.
				if (!isBusy) {
					// code to do after delay
					callAysncTask();
				}
				checkfragmentIsrunnung();
				if(stop)
				{
				startHandler();
				}
				else
				{
					 // The runnable has already run and is not reposted, so the loop ends here;
					 // calling startHandler again restarts it.
					 handler.removeMessages(0);
				}

			}
		}, 5000l);

	}

	private void callAysncTask() {

		// Without a network the tick does nothing and the next tick tries again.
		if (connectivity.hasNetwork()) {

			new GetThreadMessages().execute();

			

		}

	}

	/**
	 * Tells the server to run "update" for this thread and user, then stores the poll time taken at
	 * the reply as the last poll time and fetches new messages.
	 */
	class UpdateThreadMessagesStatus extends AsyncTask<android.R.integer, Integer, String> {

		int myProgress;

		@Override
		protected String doInBackground(android.R.integer... params) {

			// Set on the background thread; the poll tick reads it on the handler's thread.
			isBusy = true;
			JSONObject localJSONObject = new JSONObject();
			try {
				localJSONObject.put("instituteid", InstituteId);
				localJSONObject.put("creatordossiereid", UserId);
				localJSONObject.put("entityId", "");
				localJSONObject.put("entitytype", "OneToOne");
				localJSONObject.put("discussionthreadid", selectedThreadId);
				localJSONObject.put("Operation", "update");
				localJSONObject.put("message", message);
				// The status update sends no poll time; the last poll time is kept locally and
				// stored in onPostExecute.
				localJSONObject.put("lastPollTime", "");
				localJSONObject.put("sessionid", sessionId);

			} catch (JSONException e) {
				commonCode.writeToFile("MessageComment",e.getMessage().toString());
				e.printStackTrace();
			}

			String ResponceData = commonCode.makeHTTPRequest(VerifierURLverifer + "DiscussionThreads",
					localJSONObject.toString());

			return ResponceData;
		}

		@Override
		protected void onPostExecute(String result) {

			if (connectivity.hasNetwork()) {					
				
				
				// Stores the poll time read at the last reply click, not the time of this response.
				dbHelperCommunity.updatCommunityMessageLastPolltime(UserId, String.valueOf(selectedThreadId),strInsertcurruntDateTime);
				new GetThreadMessages().execute();
			} else {
				// No fetch follows to clear the flag, so it is cleared here and polling goes on.
				isBusy = false;
			}
			super.onPostExecute(result);
		}

	}

	/**
	 * Posts the typed reply with Operation "insert", then, if the network is still up, starts
	 * UpdateThreadMessagesStatus, which in turn starts a fetch; the new message appears in the
	 * list only after that fetch stores it.
	 */
	class InsertThreadMessages extends AsyncTask<android.R.integer, Integer, String> {

		int myProgress;

		@Override
		protected String doInBackground(android.R.integer... params) {

			isBusy = true;
			
			dbHelperCommunity.getCommunityMessageLastPollTime(
                    String.valueOf(selectedThreadId), UserId);
            
			JSONObject localJSONObject = new JSONObject();
			try {
				localJSONObject.put("instituteid", InstituteId);
				localJSONObject.put("creatordossiereid", UserId);
				localJSONObject.put("entityId", "");
				localJSONObject.put("entitytype", "OneToOne");
				localJSONObject.put("discussionthreadid", selectedThreadId);
				localJSONObject.put("Operation", "insert");
				localJSONObject.put("message", message);
				localJSONObject.put("lastPollTime", "");
				localJSONObject.put("sessionid", sessionId);

			} catch (JSONException e) {
				commonCode.writeToFile("MessageComment",e.getMessage().toString());
				e.printStackTrace();
			}
			
			String ResponceData = commonCode.makeHTTPRequest(VerifierURLverifer + "DiscussionThreads",
					localJSONObject.toString());
			
			

			return ResponceData;
		}

		@Override
		protected void onPostExecute(String result) {
			// Any exception from starting the next task is caught and only printed.
			super.onPostExecute(result);
			try{
				if (connectivity.hasNetwork()) {
					
					new UpdateThreadMessagesStatus().execute();
					
					
					
				} else {
					// The network dropped during the send: no fetch follows to clear the flag, so
					// it is cleared here and polling goes on.
					isBusy = false;
				}
			
			}
			catch (Exception e)
            {
                e.printStackTrace();
            }
		}

	}
	/**
	 * Background task that uploads one fixed file from external storage through
	 * CommonCode.UploadMediaFile and returns no result.
	 */
	public class test extends AsyncTask<Void, Void, String>{

		@Override
		protected String doInBackground(Void... params) {
			commonCode.UploadMediaFile(Environment.getExternalStorageDirectory() +"/" + "MessageData"+"/" +"dd.3gp", "androidtemp/temp/temp");
			return null;
		}
		
	}
	/**
	 * Runnables posted here run on the looper of the thread that created the fragment.
	 */
	Handler handler = new Handler();
	/**
	 * Shared by the poll loop, the reply click and all three tasks: each task sets it when it
	 * starts, and a finished fetch, a list reload or a task that finds the network gone clears it.
	 */
	private boolean isBusy = false;
	/**
	 * Fetches messages newer than the stored poll time, merges them into the local table in the
	 * background, and reloads the list on the main thread when the reply had any entries.
	 */
	public class GetThreadMessages extends AsyncTask<android.R.integer, Integer, String> {
		
		Bitmap bitmap = null;
		InputStream stream = null;
		int myProgress;
		JSONArray jsonMainNode = null;
		ArrayList<HashMap<String, String>> inboxList = new ArrayList<HashMap<String, String>>();

		@Override
		protected String doInBackground(android.R.integer... params) {
			
			isBusy = true;
			boolean vibrateFlag = false;
			
			// Taken before the request; this value becomes each new row's LastPollTime and, after
			// a parsed reply, the thread's stored poll time.
			strcurruntDateTime= commonCode.getDateTime().toString();
			
			String strLastPolTime = dbHelperCommunity.getCommunityMessageLastPollTime(
															String.valueOf(selectedThreadId), UserId);
			
			
			JSONObject localJSONObject = new JSONObject();
			try {
				localJSONObject.put("instituteid", InstituteId);
				localJSONObject.put("creatordossiereid", UserId);
				localJSONObject.put("entityId", "");
				localJSONObject.put("entitytype", "OneToOne");
				localJSONObject.put("discussionthreadid", selectedThreadId);
				localJSONObject.put("Operation", "select");
				localJSONObject.put("message", "");
				localJSONObject.put("lastPollTime", strLastPolTime);
				localJSONObject.put("sessionid", sessionId);

			} catch (JSONException e) {
				commonCode.writeToFile("MessageComment",e.getMessage());
				e.printStackTrace();
			}

			String ResponceData = commonCode.makeHTTPRequest(VerifierURLverifer + "DiscussionThreads",
					localJSONObject.toString());

			try {
				
				jsonResponse = new JSONObject(ResponceData);
				// The reply is an object whose "d" array holds one string per message, its fields
				// joined by the separator "newcol".
				jsonMainNode = jsonResponse.getJSONArray("d");
				for (int i = 0; i < jsonMainNode.length(); i++) {
					String strExam = jsonMainNode.get(i).toString();

					// An entry with three empty fields in a row is skipped entirely.
					if (!strExam.contains("newcolnewcolnewcol")) {
						// Nine fields are read in this order: thread id, comment, creator, message
						// id, sequence, last updated, institute, display name and read flag. For
						// example "5newcolHinewcol7" splits into "5", "Hi" and "7". Since split
						// drops trailing empty strings, an entry ending in empty fields yields
						// fewer than nine parts; the index error is caught below and ends the loop
						// before the poll time is stored.
						String[] Token = strExam.split("newcol");

						ContentValues dbvalues = new ContentValues();
						dbvalues.put("DiscussionThreadId", Token[0]);
						dbvalues.put("Comment", Token[1]);
						dbvalues.put("CreatorDossiereId", Token[2]);
						dbvalues.put("DiscussionMessageId", Token[3]);
						dbvalues.put("MessageSequence", Token[4]);
						dbvalues.put("LastUpdated", Token[5]);
						dbvalues.put("InstituteId", Token[6]);
						dbvalues.put("displayUserDisplayName", Token[7]);
						dbvalues.put("ReadUnread",Token[8]);
						dbvalues.put("UserId", UserId);	
						dbvalues.put("LastPollTime", strcurruntDateTime);
						
						// SQLiteDatabase.insert returns -1 when the row can't be inserted and the
						// new row id otherwise.
						long b = db.insert("CommunityMessageTable", null,
								dbvalues);
						
						
						// Insert fails for an existing message, so update it instead
						if(b < 0)
						{
							dbHelperCommunity.updateMessageByMessageId(UserId,Token[3],Token[8],Token[5]);
						}
						else{
          					// Only a newly inserted message from someone else sets the vibrate
          					// flag; updated rows and the user's own messages don't.
          					if(!Token[2].equals(UserId))
							{
								vibrateFlag = true;
							}							
						}

					}

				}
				// Stored only after a parsed reply, so a failed request or parse leaves the poll
				// time and the next poll asks for the same messages again.
				dbHelperCommunity.updatCommunityMessageLastPolltime(UserId, String.valueOf(selectedThreadId),strcurruntDateTime);
				// One 100 ms vibration per fetch, however many new messages arrived.
				if(vibrateFlag)
				{
					vibe.vibrate(100);
				}
              
			} catch (Exception ex) {
				commonCode.writeToFile("MessageComment",ex.getMessage());
			}

			// The raw text is handed to onPostExecute, which parses it again on the main thread.
			return ResponceData;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// Cleared whatever the reply, so the next 5-second tick fetches again.
			isBusy = false;
     
			try {
                				
				// A null or unparsable reply throws here and is ignored silently, leaving the list
				// as it was.
				jsonResponse = new JSONObject(result);
				jsonMainNode = jsonResponse.getJSONArray("d");
				try {
					cancel_notification.cancel((int) selectedThreadId);
				} catch (Exception e) {
				}
				// Any entry counts, including skipped ones and updates to rows already shown, so
				// the list is reloaded whenever the reply's array is non-empty.
				if (jsonMainNode.length() > 0) {

					
					
					LoadCommunityMessageList();
				}

			} catch (Exception e) {
			
			}

			
		}

	}
}
