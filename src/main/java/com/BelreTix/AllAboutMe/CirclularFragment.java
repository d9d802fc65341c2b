/*
 * Shows a user's circulars as a list backed by the local Notification table, plus a detail panel
 * for one circular that can be acknowledged. onCreateView reads the user from SessionManagement
 * and the fragment arguments. With a single CircularID it opens that circular from the local
 * database; otherwise it refreshes through NotificationThread when a network is present, or lists
 * the stored rows. NotificationThread posts to GetListData, inserts or updates each returned row,
 * then calls showCirculars, which turns the stored maps into PcircularDetails for
 * CircularCustmAdapter. Tapping a row opens showSinglecirculardetails, whose acknowledge button
 * runs InsertCircularAcknowledgement; circulartodaycheck and todayarr, set from the arguments,
 * decide which filter showCirculars passes to getNotification.
 */
package com.BelreTix.AllAboutMe;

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
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class CirclularFragment extends Fragment {
	CommonCode commonCode = new CommonCode();
	URLLinks url = new URLLinks();
	/**
	 * Base address for the acknowledgement service; InsertCircularAcknowledgement appends the
	 * method name InsertCircularAcknowledgement to it.
	 */
	String VerifierURLverifer = "https://www.edu-service.example/androidwebservice.asmx/";
	/**
	 * Base address for the list service; NotificationThread appends GetListData to it.
	 */
	String URLallAboutme = "https://www.lists-portal.example/PopulateListsWebservice.asmx/";
	HashMap<String, String> user = new HashMap<String, String>();
	ListView notificationListView;
	IsConnectivity connectivity ;
	/**
	 * Session values are copied from SessionManagement in onCreateView and sent with the requests.
	 * circulartodaycheck becomes "Todaycircular" when the arguments carry a circular list, and
	 * stays empty otherwise.
	 */
	String UserId="",InstituteId="",struserType="",DisplayName="",strDesignation="",strYear="",SessionId="",strIMEI="",custumField,circulartodaycheck="";
	SQLiteDatabase db;
	/**
	 * Replaced in onCreateView by commonCode.getdbhelper before any query in this fragment runs.
	 */
	DBHelperTimeTableDetails dbhelper = new DBHelperTimeTableDetails(getActivity());
	HashMap<String, String> todaymap = new HashMap<String, String>();
	/**
	 * Rows read from the local Notification table; showCirculars clears and refills it on each
	 * call.
	 */
	ArrayList<HashMap<String, String>>  inbox = new ArrayList<HashMap<String, String>>();
	CircularCustmAdapter adapter;
	TextView hoemfragmentPostedDateTextview, hoemfragmentDatePostedValueTextview,hoemfragment_circularTitle,hoemfragment_circularLongDescription,subscribeNow;
	Button hoemfragment_circularAcknowledge;
	SessionManagement sessionManagement;
	ImageView homeFragment_gobackCircular;
	JSONObject jsonResponse;
	LinearLayout homefragment_Notitfication_,hoemfragment_circulardetails, hoemfragment_circulardetails_main;
	LinearLayout Homefragment_commentsAndDiscussionsLayout;
	LinearLayout homefragment_circular_attachments_fileOthers,subscribeermesssage;
	LinearLayout NoRecord;
	String circularID="",circularIDfortoday="";
	/**
	 * todayarr receives the circular ids passed in the arguments and is handed to getNotification
	 * in both list modes.
	 */
	ArrayList<String> todayarr,TodaysCircular = new ArrayList<String>();
	ProgressDialog dialog;
	/**
	 * Set by showSinglecirculardetails and read by InsertCircularAcknowledgement, so an
	 * acknowledgement refers to the circular opened last.
	 */
	String selectedDossierID="",targetUserID="";
	String ModuleName="Communication";
	Context context;
	TextView subcriTest,subcriTestSecond;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_notification, container, false);
		// Set fragment title bar 
		setHasOptionsMenu(true);
		ActionBar actionbar = ((AppCompatActivity) getActivity()).getSupportActionBar();
		actionbar.setDisplayShowHomeEnabled(true);
		setHasOptionsMenu(true);
		actionbar.setDisplayShowTitleEnabled(false);
		LayoutInflater inflator = LayoutInflater.from(getActivity());
		// A custom title view carries the "Circulars" text, because the default action bar title
		// is hidden just above.
		View v = inflator.inflate(R.layout.title, null);
		TextView textView = (TextView) v.findViewById(R.id.titlefor);
		textView.setText("Circulars");
		actionbar.setTitle("");
		actionbar.setCustomView(v);
		
		notificationListView = (ListView) rootView.findViewById(R.id.notificationListView);
		homefragment_Notitfication_ = (LinearLayout) rootView.findViewById(R.id.homefragment_Notitfication_);
		hoemfragment_circulardetails = (LinearLayout) rootView.findViewById(R.id.hoemfragment_circulardetails);
		hoemfragment_circulardetails_main = (LinearLayout) rootView.findViewById(R.id.hoemfragment_circulardetails_main);
		homefragment_circular_attachments_fileOthers = (LinearLayout) rootView.findViewById(R.id.homefragment_circular_attachments_fileOthers);
		Homefragment_commentsAndDiscussionsLayout = (LinearLayout)rootView.findViewById(R.id.Homefragment_commentsAndDiscussionsLayout);
		hoemfragmentPostedDateTextview = (TextView) rootView.findViewById(R.id.hoemfragmentPostedDateTextview);
		hoemfragmentDatePostedValueTextview = (TextView) rootView.findViewById(R.id.hoemfragmentDatePostedValueTextview);
		hoemfragment_circularTitle = (TextView) rootView.findViewById(R.id.hoemfragment_circularTitle);
		hoemfragment_circularAcknowledge  = (Button) rootView.findViewById(R.id.hoemfragment_circularAcknowledge);
		// The layout's original button label is kept in the tag so that showSinglecirculardetails
		// can restore it after an earlier circular changed the text to "Acknowledged".
		hoemfragment_circularAcknowledge.setTag(hoemfragment_circularAcknowledge.getText());
		hoemfragment_circularLongDescription  = (TextView) rootView.findViewById(R.id.hoemfragment_circularLongDescription);
		homeFragment_gobackCircular = (ImageView) rootView.findViewById(R.id.homeFragment_gobackCircular);
		NoRecord = (LinearLayout) rootView.findViewById(R.id.NoRecord);
		// Stays hidden until showCirculars finds zero rows.
		NoRecord.setVisibility(View.GONE);
		connectivity= new IsConnectivity(getActivity());
		todayarr = new ArrayList<String>();
		sessionManagement = new SessionManagement(getActivity());
		// A missing key leaves its field null; a null struserType then throws at the user-type
		// check below, and that block's catch swallows it.
		user = sessionManagement.getUserDetails();
		UserId = user.get("USERID");
		InstituteId = user.get("INSTITUTE");
		struserType = user.get("USERTYPE");
		DisplayName = user.get("DISPLAYNAME");
		strDesignation = user.get("DESIGNATION");
		strYear = user.get("YEAR");
		SessionId = user.get("SESSIONID");
		strIMEI = user.get("IMEI");
		SQLiteDatabase.CursorFactory factory =  new SQLiteDatabase.CursorFactory() {			
			@Override
			public Cursor newCursor(SQLiteDatabase db, SQLiteCursorDriver masterQuery, String editTable, SQLiteQuery query) {				
				return null;
			}
		};
		dbhelper = commonCode.getdbhelper(getActivity());
		// The same helper also serves NotificationThread, which inserts straight into this
		// database handle.
		db = dbhelper.getWritableDatabase();
		// Computed once here and sent as the customfield value on every NotificationThread
		// request.
		custumField=commonCode.GetCustomField("No", "", UserId, "0",  "10", "function","","Circular");
		try{
			Bundle args = getArguments();
			if(args!=null)
			{
				// String.valueOf turns a missing or null "circularId" entry into the text "null",
				// so this test separates a passed list from a single CircularID.
				if(!String.valueOf(args.getSerializable("circularId")).equals("null"))
				{
					// A value of another type throws ClassCastException into the catch below,
					// leaving circularID empty so the list path runs.
					TodaysCircular=(ArrayList<String>) args.getSerializable("circularId");
					for(int i=0;i<TodaysCircular.size();i++)
					{
						todayarr.add(TodaysCircular.get(i));
						String s=TodaysCircular.get(i);
						circulartodaycheck="Todaycircular";
						// While a network is present, one refresh task starts per listed id, so
						// two ids start two tasks, and each ends by rebuilding the list.
						if(connectivity.hasNetwork()){
							new NotificationThread().execute();
						}
					}
				}
				else{
					// Bundle.getString returns null for a missing key; circularID.equals below
					// then throws into the catch, and neither the detail nor the list is shown.
					circularID=args.getString("CircularID");
				}
			}
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
		try
		{
			// Opening a specific circular reads it from the local database with no network
			// refresh.
			if(!circularID.equals(""))
			{
				PcircularDetails temppcircularDetails= new PcircularDetails();
				temppcircularDetails=dbhelper.getcircularbyid(circularID,UserId);
				showSinglecirculardetails(temppcircularDetails);
			}
			else{
				// Offline, the stored rows are listed at once, with the "Circular" filter only in
				// today mode.
				if (connectivity.hasNetwork()) {
					new NotificationThread().execute();
				}
				else if(circulartodaycheck.equals("Todaycircular"))
				{
					showCirculars(circularIDfortoday,"Circular",circulartodaycheck);
				}
				else
				{
					showCirculars(circularIDfortoday,"",circulartodaycheck);		
				}
			}

			notificationListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1,int arg2, long arg3) {
					try
					{
						// The item comes from whichever adapter is current; any failure is
						// swallowed and the screen stays as it was.
						PcircularDetails circularDetails= (PcircularDetails) adapter.getItem(arg2);
						showSinglecirculardetails(circularDetails);
					}
					catch(Exception ex)
					{
					}
				}
			});
			homeFragment_gobackCircular.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					// Going back reloads the list from the local table, so an acknowledgement
					// stored by InsertCircularAcknowledgement is shown in the rows.
					homefragment_Notitfication_.setVisibility(View.VISIBLE);
					hoemfragment_circulardetails.setVisibility(View.GONE);
					showCirculars(circularIDfortoday,circulartodaycheck.equals("") ? "" : "Circular",circulartodaycheck);
				}
			});
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
		try
		{
			subscribeermesssage=(LinearLayout)rootView.findViewById(R.id.Notification_Subscribeermesssage);
			subcriTest=(TextView)rootView.findViewById(R.id.Notification_subcriTest);
			subcriTestSecond=(TextView)rootView.findViewById(R.id.Notification_subcriTestSecond);
			subscribeNow=(TextView)rootView.findViewById(R.id.Notification_SubscribeNow);
			// Only Student and Parent users get the subscription prompt.
			if(struserType.equals("Student") || struserType.equals("Parent"))
			{

				context =(Context) getActivity();
				commonCode.AllowSubcription(context, subscribeermesssage, subcriTest, subcriTestSecond, subscribeNow, connectivity, ModuleName, struserType);
			}
		}catch(Exception ex)
		{

		}
		return rootView;
	}
	/**
	 * Reads rows from the local table through dbhelper.getNotification, copies each map into a
	 * PcircularDetails and installs a new CircularCustmAdapter. Any exception is swallowed and
	 * leaves the previous list in place.
	 */
	public void showCirculars(String circularIDfortoday,String circular,String circulartodaycheck)
	{
		try
		{
			inbox.clear();
			if(circulartodaycheck.equals("Todaycircular"))
			{
				// Each pass runs the same query with the same arguments and replaces inbox, so the
				// last result is kept. With an empty todayarr no query runs, inbox stays empty and
				// NoRecord is shown.
				for(int a=0;a<todayarr.size();a++)
				{
					inbox=dbhelper.getNotification(UserId,circular,"",todayarr,circulartodaycheck);
				}
			}else{
				// Outside today mode, the "Circular" filter is fixed and the circular id argument
				// is passed along.
				inbox=dbhelper.getNotification(UserId,"Circular",circularIDfortoday,todayarr,circulartodaycheck);
			}
			// Sized to the row count; the loop below fills every slot.
			PcircularDetails[] circularDetails= new PcircularDetails[inbox.size()];
			if(inbox.size()==0 ){	
				NoRecord.setVisibility(View.VISIBLE);
			}else
			{
				NoRecord.setVisibility(View.GONE);
			}
			for(int i=0;i<inbox.size();i++){
				circularDetails[i]= new PcircularDetails();
				HashMap<String,String> map = new HashMap<String, String>();
				map = inbox.get(i);
				// A key missing from the map leaves the field null, which
				// showSinglecirculardetails tests for IsAcknowledgeble and Param2 to Param4.
				circularDetails[i].ListNotificationId=map.get("ListNotificationId");
				circularDetails[i].CurrentYear=map.get("CurrentYear");
				circularDetails[i].PublisherDossierId=map.get("PublisherDossierId");
				circularDetails[i].UserId=map.get("UserId");
				circularDetails[i].NotificationEvent=map.get("NotificationEvent");
				circularDetails[i].InstituteId=map.get("InstituteId");
				circularDetails[i].DatePosted=map.get("DatePosted");
				circularDetails[i].TimeToLive=map.get("TimeToLive");
				circularDetails[i].EventStartDate=map.get("EventStartDate");
				circularDetails[i].EventEndDate=map.get("EventEndDate");
				circularDetails[i].Saved_Date=map.get("Saved_Date");
				circularDetails[i].IsImportant=map.get("IsImportant");
				circularDetails[i].AlertModule_Type=map.get("AlertModule_Type");
				circularDetails[i].Importance=map.get("Importance");
				circularDetails[i].LinkUrl=map.get("LinkUrl");
				circularDetails[i].LinkUrlPostParameters=map.get("LinkUrlPostParameters");
				circularDetails[i].NotificationTextShortDesc=map.get("NotificationTextShortDesc");
				circularDetails[i].NotificationTextLongDesc=map.get("NotificationTextLongDesc");
				circularDetails[i].Status=map.get("Status");
				circularDetails[i].NotificationScope=map.get("NotificationScope");
				circularDetails[i].ApproveId=map.get("ApproveId");
				circularDetails[i].ApprovedDate=map.get("ApprovedDate");
				circularDetails[i].Param1=map.get("Param1");
				circularDetails[i].Param2=map.get("Param2");
				circularDetails[i].Param3=map.get("Param3");
				circularDetails[i].Param4=map.get("Param4");
				circularDetails[i].Param5=map.get("Param5");
				circularDetails[i].Param6=map.get("Param6");
				circularDetails[i].Likes=map.get("Likes");
				circularDetails[i].Dislikes=map.get("Dislikes");
				circularDetails[i].Processed=map.get("Processed");
				circularDetails[i].Offensive=map.get("Offensive");
				circularDetails[i].NotificationScopeDetails=map.get("NotificationScopeDetails");
				circularDetails[i].Param7=map.get("Param7");
				circularDetails[i].ApprovePostScope=map.get("ApprovePostScope");
				circularDetails[i].ApproveScopeDesc=map.get("ApproveScopeDesc");
				circularDetails[i].SubstitutionParams=map.get("SubstitutionParams");
				circularDetails[i].PublisherNameNew=map.get("PublisherNameNew");
				circularDetails[i].TotalRecords=map.get("TotalRecords");
				circularDetails[i].IsAcknowledgeble=map.get("IsAcknowledgeble");
				circularDetails[i].TargetUserId=map.get("TargetUserId");
			}
			adapter = new CircularCustmAdapter(getActivity(), circularDetails);
			adapter.notifyDataSetChanged();
			notificationListView.setAdapter(adapter);
		}
		catch(Exception ex)
		{
		}
	}
	/**
	 * Switches to the detail panel and fills it with the text, posted line, acknowledge button
	 * state and attachments of one circular. It also records the ids that an acknowledgement will
	 * send.
	 */
	public void showSinglecirculardetails(PcircularDetails circularDetails)
	{
		// This adapter has no items and only supplies the helper methods used below. It also
		// replaces the list adapter field, which showCirculars rebuilds when the back button is
		// pressed.
		adapter = new CircularCustmAdapter(getActivity());	
		try
		{
			// Clears attachment and comment views left from the previously opened circular, so
			// they do not accumulate.
			homefragment_circular_attachments_fileOthers.removeAllViews();
			Homefragment_commentsAndDiscussionsLayout.removeAllViews();
			homefragment_Notitfication_.setVisibility(View.GONE);
			hoemfragment_circulardetails.setVisibility(View.VISIBLE);
			selectedDossierID=circularDetails.ListNotificationId;
			targetUserID=circularDetails.TargetUserId;
			String Shortdesc="",longdesc="";
			// A null SubstitutionParams throws here into the outer catch, leaving the detail panel
			// visible but not filled.
			if(!circularDetails.SubstitutionParams.equals("")){
				// Both delimiters are written in regex-escaped form, because | and ^ are
				// regular-expression metacharacters.
				HashMap<String, String> Myparams = commonCode.GetParameters(circularDetails.SubstitutionParams, "\\|", "\\^");								
				Shortdesc=adapter.getmodifiedText(circularDetails.NotificationTextShortDesc, Myparams);
				longdesc=adapter.getmodifiedText(circularDetails.NotificationTextLongDesc, Myparams);
			}
			else{
				Shortdesc=circularDetails.NotificationTextShortDesc;
				longdesc=circularDetails.NotificationTextLongDesc;
			}
			hoemfragment_circularTitle.setText(Html.fromHtml(Shortdesc));
			hoemfragment_circularLongDescription.setText(Html.fromHtml(longdesc));
			if(circularDetails.IsAcknowledgeble!=null){
				// The comma-separated parts decide the button. "Y,strDate,42" has 3 parts and
				// shows a disabled "Acknowledged", while a value with 4 or more parts restores the
				// original clickable label. A value not starting with "Y", or null, hides the
				// button.
				if(circularDetails.IsAcknowledgeble.startsWith("Y")){
					String[] ackflags = circularDetails.IsAcknowledgeble.split(",");
					if (ackflags.length > 3) { 
						hoemfragment_circularAcknowledge.setText((CharSequence) hoemfragment_circularAcknowledge.getTag());
						hoemfragment_circularAcknowledge.setClickable(true);
						hoemfragment_circularAcknowledge.setVisibility(View.VISIBLE);
					}
					else{ 
						hoemfragment_circularAcknowledge.setVisibility(View.VISIBLE);
						hoemfragment_circularAcknowledge.setText("Acknowledged");
						hoemfragment_circularAcknowledge.setClickable(false);  
					}
				}
				else{
					hoemfragment_circularAcknowledge.setVisibility(View.GONE);
				}}
			else{
				hoemfragment_circularAcknowledge.setVisibility(View.GONE);
			}
			try {
				// A null PublisherNameNew throws at length() into this catch, and the posted line
				// keeps its previous text.
				String strDateposted	= adapter.getPostedDate(circularDetails.DatePosted);
				String strPostedby=circularDetails.PublisherNameNew;
				if (strPostedby.length()>0){					
					hoemfragmentDatePostedValueTextview.setText("Posted By: " + circularDetails.PublisherNameNew + ", On: "+strDateposted);
				}else{					
					hoemfragmentDatePostedValueTextview
					.setText("Posted On: " + strDateposted);
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}

			// Each non-null parameter among Param2, Param3 and Param4 is split by getfilenames,
			// and every name is passed to getimage with its index, the same two layouts and a
			// constant that differs per group (10, 100, 1000).
			if(circularDetails.Param2!=null)
			{
				try{
					String[] fileImagename	= adapter.getfilenames(circularDetails.Param2);
					if(fileImagename.length>0)
					{
						for (int i=0; i < fileImagename.length; i++)
						{
							final String Parm=circularDetails.Param2;
							adapter.getimage(fileImagename[i], circularDetails, 0, i, 10,homefragment_circular_attachments_fileOthers,Homefragment_commentsAndDiscussionsLayout,Parm);
						}
					}
				}
				catch(Exception ex)
				{
					ex.printStackTrace();
				}
			}
			if(circularDetails.Param3!=null)
			{
				try{
					String[] fileAudioname	= adapter.getfilenames(circularDetails.Param3);
					if(fileAudioname.length>0)
					{
						for (int i=0; i < fileAudioname.length; i++)
						{
							final String Parm=circularDetails.Param3;
							adapter.getimage(fileAudioname[i], circularDetails, 0, i, 100,homefragment_circular_attachments_fileOthers,Homefragment_commentsAndDiscussionsLayout,Parm);
						}
					}
				}
				catch(Exception ex)
				{
				}
			}
			if(circularDetails.Param4!=null)
			{
				try{
					String[] fileNames = adapter.getfilenames(circularDetails.Param4);
					if(fileNames.length>0)
					{
						for (int i=0; i < fileNames.length; i++)
						{
							final String Parm=circularDetails.Param4;
							adapter.getimage(fileNames[i], circularDetails, 0, i, 1000,homefragment_circular_attachments_fileOthers,Homefragment_commentsAndDiscussionsLayout,Parm);
						}
					}
				}
				catch(Exception ex)
				{
				}
			}
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
		// View.setOnClickListener makes the view clickable, so the state chosen above is saved
		// first and restored after, keeping "Acknowledged" disabled.
		boolean ackClickable = hoemfragment_circularAcknowledge.isClickable();
		hoemfragment_circularAcknowledge.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if (connectivity.hasNetwork()) {
					new InsertCircularAcknowledgement().execute();	
				}

			}
		});
		hoemfragment_circularAcknowledge.setClickable(ackClickable);
	}
	/**
	 * Posts an acknowledgement for the circular last opened. Once a confirming reply arrives it
	 * marks the button and the local row as acknowledged.
	 */
	public class InsertCircularAcknowledgement extends AsyncTask<String, String,String> {
		ProgressDialog dialog;
		
		@Override
		protected void onPreExecute() {
			dialog=new ProgressDialog(getActivity(), R.style.alert);
			dialog.setMessage("Loading");
			dialog.show();
			dialog.setCancelable(true);
			super.onPreExecute();
		}
		@Override
		protected String doInBackground(String... params) {
			String str = "";
			try
			{
				JSONObject localJSONObject = new JSONObject();
				localJSONObject.put("UserId", UserId);
				localJSONObject.put("SessionId", SessionId);
				localJSONObject.put("InstituteId", InstituteId);
				// "X_123" gives "123", and "123" with no underscore is sent whole; with several
				// underscores only the second part is used.
				String[] strselectedDossierIDarr = selectedDossierID.split("_");
				String strdossierId="";
				if(strselectedDossierIDarr.length>1)
				{
					strdossierId= strselectedDossierIDarr[1];

				}else
				{
					strdossierId=strselectedDossierIDarr[0];
				}
				localJSONObject.put("DossierAlertId", strdossierId);
				localJSONObject.put("TargetUserID", targetUserID);
				localJSONObject.put("IMEI", strIMEI);
				// On any failure str stays empty and only the exception message is written to a
				// file.
				str = commonCode.makeHTTPRequest(VerifierURLverifer+"InsertCircularAcknowledgement",localJSONObject.toString());
			}
			catch(Exception ex)
			{
				commonCode.writeToFile("HomeFragment", ex.getMessage());
			}
			return str;
		}
		
		@Override
		protected void onPostExecute(String result) {
			try
			{
				commonCode.getDateTime();
				ContentValues cv = new ContentValues();
				cv.put("ListNotificationId",selectedDossierID);	
				cv.put("UserId", UserId); // updateCircularByNotificationId matches the row by UserId too
				// Three comma-separated parts, so showSinglecirculardetails later shows a disabled
				// "Acknowledged" for this row.
				cv.put("IsAcknowledgeble","Y,strDate,"+UserId);
				// Dismissed before the reply is checked, so the dialog closes on every outcome
				// that gets this far.
				dialog.dismiss();
				// Matching is by substring, so the server text must keep these exact spellings. An
				// empty result from a failed request matches none of them and changes nothing.
				if (result.contains("Acknowledged Successfuly"))
				{	commonCode.showAlertDialog(getActivity(), "Success", "Successfully Acknowledge");
				hoemfragment_circularAcknowledge.setText("Acknowledged");
				hoemfragment_circularAcknowledge.setClickable(false);
				dbhelper.updateCircularByNotificationId(cv);	
				} else if (result
						.contains("you already acknowledged this circular.")) {	commonCode.showAlertDialog(getActivity(), "Already Acknowledge", "Already Acknowledge");
						hoemfragment_circularAcknowledge.setText("Acknowledged");
						hoemfragment_circularAcknowledge.setClickable(false);
						dbhelper.updateCircularByNotificationId(cv);				
				} else	if (result.contains("Invalid session!")) {
					commonCode.showSessionTimeoutDialog(getActivity(), sessionManagement);
				}
			}
			catch(Exception ex)
			{
			}
		}
	}
	/**
	 * Fetches the user's notifications from GetListData, stores each one in the local Notification
	 * table, and then rebuilds the list from that table.
	 */
	class NotificationThread extends AsyncTask<String, String,String> {
		ProgressDialog dialog;

		@Override
		protected void onPreExecute() {	
			dialog=new ProgressDialog(getActivity(), R.style.alert);
			dialog.setMessage("Loading");
			dialog.show();
			dialog.setCancelable(true);
			super.onPreExecute();
		}

		@Override
		protected String doInBackground(String... params) {
			String str = "";
			try {	
				dbhelper.getLastPolTimeNotification(UserId);		
				JSONObject localJSONObject = new JSONObject();
				// The keys here are lower case, unlike those in the acknowledgement request.
				localJSONObject.put("userid", UserId);
				localJSONObject.put("sessionid", SessionId);
				localJSONObject.put("resourcename", "Notifications");
				localJSONObject.put("customfield", custumField);
				str =  commonCode.makeHTTPRequest(URLallAboutme+"GetListData",	localJSONObject.toString());	
			}  catch (Exception ex) {
				commonCode.writeToFile("HomeFragment",ex.getMessage());
			}
			return str;
		}
		@Override
		protected void onPostExecute(String result) {
			try {
				JSONArray jsonMainNode;
				// The poll time is stored once the response has been parsed, so it stays when
				// parsing fails. The same timestamp is also written into each row as LastPollTime.
				String strcurruntDateTime = commonCode.getDateTime().toString();
				// Dismissed before parsing, so a failed parse still closes the dialog.
				dialog.dismiss();
				// An empty result from a failed request throws JSONException here. The poll time
				// is then not updated, and the list below is still shown from the stored rows.
				jsonResponse = new JSONObject(result);
				jsonMainNode = jsonResponse.getJSONArray("d");
				dbhelper.updateLastPolTimeNotification(UserId,	strcurruntDateTime);
				if(jsonResponse.getJSONArray("d").length()==0)
				{
				}
				inbox.clear();
				PcircularDetails[] detailss= new PcircularDetails[jsonMainNode.length()];
				for (int i = 0; i < jsonMainNode.length(); i++) {
					// getString throws for a missing key, which stops the remaining rows; rows
					// already written stay in the table.
					JSONObject c = jsonMainNode.getJSONObject(i);
					ContentValues dbvalues = new ContentValues();
					// Per-user key made by concatenation: ListNotificationId "N5" with UserId "42"
					// gives "N542".
					dbvalues.put("MYListNotificationId",c.getString("ListNotificationId")+ c.getString("UserId"));
					dbvalues.put("ListNotificationId",c.getString("ListNotificationId"));
					dbvalues.put("CurrentYear",c.getString("CurrentYear"));
					dbvalues.put("PublisherDossierId",c.getString("PublisherDossierId"));
					dbvalues.put("UserId", c.getString("UserId"));
					dbvalues.put("NotificationEvent",c.getString("NotificationEvent"));
					dbvalues.put("InstituteId",c.getString("InstituteId"));
					dbvalues.put("DatePosted",c.getString("DatePosted"));
					dbvalues.put("TimeToLive",c.getString("TimeToLive"));
					dbvalues.put("EventStartDate",c.getString("EventStartDate"));
					dbvalues.put("EventEndDate", c.getString("EventEndDate"));
					dbvalues.put("Saved_Date", c.getString("Saved_Date"));
					dbvalues.put("IsImportant",c.getString("IsImportant"));
					dbvalues.put("AlertModule_Type",c.getString("AlertModule_Type"));
					dbvalues.put("Importance",c.getString("Importance"));
					dbvalues.put("LinkUrl",c.getString("LinkUrl"));
					dbvalues.put("LinkUrlPostParameters",c.getString("LinkUrlPostParameters"));
					dbvalues.put("NotificationTextShortDesc",c.getString("NotificationTextShortDesc"));
					dbvalues.put("NotificationTextLongDesc",c.getString("NotificationTextLongDesc"));
					dbvalues.put("Status",c.getString("Status"));
					dbvalues.put("NotificationScope",c.getString("NotificationScope"));
					dbvalues.put("ApproveId",c.getString("ApproveId"));
					dbvalues.put("ApprovedDate", c.getString("ApprovedDate"));
					dbvalues.put("Param1",c.getString("Param1"));
					dbvalues.put("Param2", c.getString("Param2"));
					dbvalues.put("Param3",c.getString("Param3"));
					dbvalues.put("Param4", c.getString("Param4"));
					dbvalues.put("Param5",c.getString("Param5"));
					dbvalues.put("Param6",c.getString("Param6"));
					dbvalues.put("Likes", c.getString("Likes"));
					dbvalues.put("Dislikes",c.getString("Dislikes"));
					dbvalues.put("Processed",c.getString("Processed"));
					dbvalues.put("Offensive", c.getString("Offensive"));
					dbvalues.put("NotificationScopeDetails",c.getString("NotificationScopeDetails"));
					dbvalues.put("Param7",c.getString("Param7"));
					dbvalues.put("ApprovePostScope",c.getString("ApprovePostScope"));
					dbvalues.put("ApproveScopeDesc",c.getString("ApproveScopeDesc"));
					dbvalues.put("SubstitutionParams",c.getString("SubstitutionParams"));
					dbvalues.put("PublisherNameNew", c.getString("PublisherNameNew"));
					dbvalues.put("TotalRecords", c.getString("TotalRecords"));
					dbvalues.put("LastPollTime", strcurruntDateTime);
					dbvalues.put("IsAcknowledgeble", c.getString("IsAcknowledgeble"));
					dbvalues.put("TargetUserId", c.getString("TargetUserId"));
					// SQLiteDatabase.insert returns -1 when the row cannot be inserted, for
					// example on a key conflict, and the existing row is then updated with the
					// fresh values instead.
					long rownum = db.insert("Notification", null, dbvalues);
					if (rownum <= 0) {
						dbhelper.updateNoytificatiuonByNotificationId(dbvalues);
					}else if (rownum > 0) {
						if (dbvalues.get("Param2") != null) { }
						if (dbvalues.get("Param3") != null) { }
						if (dbvalues.get("Param4") != null) {}
					}
				}

			}catch (Exception ex) {
				ex.printStackTrace();
			}
			// Runs outside the try, so the list is rebuilt from the local table even when the
			// download or parse failed, with the same filter choice as the back button.
			if(circulartodaycheck.equals(""))
			{
				showCirculars(circularIDfortoday,"",circulartodaycheck);				
			}
			else{
				showCirculars(circularIDfortoday,"Circular",circulartodaycheck);
			}
		}
	}

}
