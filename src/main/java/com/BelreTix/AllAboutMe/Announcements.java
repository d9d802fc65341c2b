/*
 * Shows the user's announcements and single announcements, keeps them in a local SQLite table, and
 * lets the user acknowledge one. onCreateView reads the session user and the fragment arguments.
 * It then either opens one stored circular by ID, or starts NotificationThread, which posts to the
 * list service, inserts or updates each returned item in the Notification table, and then calls
 * showCirculars to rebuild the ListView from the database. With no network it shows what is
 * already stored. Tapping a row calls showSinglecirculardetails, which swaps the list panel for
 * the detail panel and records the IDs that InsertCircularAcknowledgement later sends; the back
 * icon reverses the swap and reloads the list.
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

public class Announcements extends Fragment {
	CommonCode commonCode = new CommonCode();
	URLLinks url = new URLLinks();
	
	String VerifierURLverifer = url.VerifierURLverifer;
	String URLallAboutme = url.URLallAboutme;
	HashMap<String, String> user = new HashMap<String, String>();

	String UserId = "",InstituteId="",struserType="",DisplayName="",strDesignation="",strYear="",SessionId="",strIMEI="";
	/**
	 * Mode flag: "Todaycircular" when the fragment was opened with a list of today's circular IDs,
	 * otherwise "". It decides which query showCirculars runs and which filter NotificationThread
	 * passes on.
	 */
	String circulartodaycheck="";
	JSONObject jsonResponse;

	ProgressDialog dialog;
	SessionManagement sessionManagement;
	LinearLayout hoemfragment_circulardetails,hoemfragment_circulardetails_main,homefragment_circular_attachments_fileOthers,Homefragment_commentsAndDiscussionsLayout;
	Context context;
	SQLiteDatabase db;
	DBHelperTimeTableDetails dbhelper = new DBHelperTimeTableDetails(getActivity());
	HashMap<String, String> todaymap = new HashMap<String, String>();
	/**
	 * Rows read back from the database, one map per circular keyed by column name; showCirculars
	 * turns each into a PcircularDetails.
	 */
	ArrayList<HashMap<String, String>> inbox = new ArrayList<HashMap<String, String>>();
	LinearLayout homefragment_Notitfication_;
	LinearLayout subscribeermesssage,NoRecord;
	/**
	 * circularID comes from the "CircularID" argument; a non-empty value opens that circular's
	 * details straight from the database without a fetch.
	 */
	String custumField,circularID="",circularIDfortoday="";
	/**
	 * Row clicks read items through this field, so it must hold the list adapter while the list is
	 * visible. showSinglecirculardetails replaces it with an empty helper adapter, and the back
	 * icon restores a list adapter through showCirculars.
	 */
	CircularCustmAdapter adapter;
	/**
	 * todayarr holds the IDs passed in under "circularId" and is handed to every database query,
	 * even outside today mode.
	 */
	ArrayList<String> todayarr,TodaysCircular = new ArrayList<String>();
	ListView notificationListView;
	TextView subcriTest,subcriTestSecond,subscribeNow,hoemfragmentPostedDateTextview,hoemfragmentDatePostedValueTextview;
	ImageView homeFragment_gobackCircular;
	TextView hoemfragment_circularTitle,hoemfragment_circularLongDescription;
	/**
	 * Set each time a circular is opened and read later by InsertCircularAcknowledgement, so an
	 * acknowledgement always refers to the circular shown last.
	 */
	String selectedDossierID= "",targetUserID= "";
	Button hoemfragment_circularAcknowledge;
	IsConnectivity connectivity;
	String ModuleName="Communication";

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
	View rootView = inflater.inflate(R.layout.fragment_notification, container, false);
		setHasOptionsMenu(true);
		ActionBar actionbar = ((AppCompatActivity) getActivity()).getSupportActionBar();
		actionbar.setDisplayShowHomeEnabled(true);
		setHasOptionsMenu(true);
		actionbar.setDisplayShowTitleEnabled(false);
		LayoutInflater inflator = LayoutInflater.from(getActivity());
		View v = inflator.inflate(R.layout.title, null);
		TextView textView = (TextView) v.findViewById(R.id.titlefor);
		textView.setText("Announcements");
		
		actionbar.setTitle("");
		actionbar.setCustomView(v);
		notificationListView=(ListView)rootView.findViewById(R.id.notificationListView);
		
		homefragment_Notitfication_=(LinearLayout)rootView.findViewById(R.id.homefragment_Notitfication_);
		hoemfragment_circulardetails=(LinearLayout)rootView.findViewById(R.id.hoemfragment_circulardetails);
			
		hoemfragment_circulardetails_main=(LinearLayout)rootView.findViewById(R.id.hoemfragment_circulardetails_main);
		homefragment_circular_attachments_fileOthers=(LinearLayout)rootView.findViewById(R.id.homefragment_circular_attachments_fileOthers);
		Homefragment_commentsAndDiscussionsLayout=(LinearLayout)rootView.findViewById(R.id.Homefragment_commentsAndDiscussionsLayout);	

		hoemfragmentPostedDateTextview=(TextView)rootView.findViewById(R.id.hoemfragmentPostedDateTextview);
		hoemfragmentDatePostedValueTextview=(TextView)rootView.findViewById(R.id.hoemfragmentDatePostedValueTextview);
		hoemfragment_circularTitle=(TextView)rootView.findViewById(R.id.hoemfragment_circularTitle);
		hoemfragment_circularAcknowledge=(Button)rootView.findViewById(R.id.hoemfragment_circularAcknowledge);
		// The button's original label is saved in its tag, so it can be put back after another
		// circular has shown "Acknowledged".
		hoemfragment_circularAcknowledge.setTag(hoemfragment_circularAcknowledge.getText());
		hoemfragment_circularLongDescription=(TextView)rootView.findViewById(R.id.hoemfragment_circularLongDescription);
		
		homeFragment_gobackCircular=(ImageView)rootView.findViewById(R.id.homeFragment_gobackCircular);
		NoRecord=(LinearLayout)rootView.findViewById(R.id.NoRecord);
		NoRecord.setVisibility(View.GONE);
		connectivity = new IsConnectivity(getActivity());

		todayarr=new ArrayList<String>();
		sessionManagement = new SessionManagement(getActivity());
		user = sessionManagement.getUserDetails();
		UserId = user.get("USERID");
		InstituteId=user.get("INSTITUTE");
		struserType=user.get("USERTYPE");
		DisplayName=user.get("DISPLAYNAME");
		strDesignation=user.get("DESIGNATION");
		strYear=user.get("YEAR");
		SessionId=user.get("SESSIONID");
		strIMEI=user.get("IMEI");
		SQLiteDatabase.CursorFactory cf=new SQLiteDatabase.CursorFactory() {
			@Override
			public Cursor newCursor(SQLiteDatabase db,
					SQLiteCursorDriver masterQuery, String editTable,
					SQLiteQuery query) {
				return null;
			}
		};
		// The helper is rebuilt here from the attached activity, and the writable database it
		// opens is the one NotificationThread inserts into.
		dbhelper=commonCode.getdbhelper(getActivity());
  	    db = dbhelper.getWritableDatabase();		
			custumField=commonCode.GetCustomField("No", "", UserId, "0","50", "function", "", "");
			try{
				Bundle args = this.getArguments();
				if (args != null)  
					{
					  // A "circularId" value other than "null" is taken as today's list of IDs;
					  // otherwise the single "CircularID" string is read instead.
					  if (!args.getSerializable("circularId").equals("null"))
					   {
						  TodaysCircular=(ArrayList<String>) args.getSerializable("circularId");
						  // Each ID is copied into todayarr and today mode is switched on; with a
						  // network, one NotificationThread is started per ID.
						  for (int i = 0; i <TodaysCircular.size(); i++){
							  todayarr.add(TodaysCircular.get(i));
							  String str=TodaysCircular.get(i); 
							  circulartodaycheck="Todaycircular";
							  if (connectivity.hasNetwork()) {
									new NotificationThread().execute();
								}
						  }
					   }
					  else {
					 circularID = args.getString("CircularID");
					  }
				}
				
				
			}catch(Exception ex)
			{
				ex.printStackTrace();
			}
			try{
				// Opening by ID reads only the local table, so a circular that was never stored
				// reaches showSinglecirculardetails as whatever getcircularbyid returns.
				if(!circularID.equals("")){
					PcircularDetails temppcircularDetails =new PcircularDetails();;
					temppcircularDetails= dbhelper.getcircularbyid(circularID, UserId);
					showSinglecirculardetails(temppcircularDetails);
				}
				else{
				// This branch also runs in today mode, because circularID stays empty there.
				// Without a network, the list is built only from rows stored by earlier fetches.
				if (connectivity.hasNetwork()) 
				new NotificationThread().execute();
				else {
					if(circulartodaycheck.equals("Todaycircular"))
						showCirculars(circularIDfortoday,"Announcement",circulartodaycheck);
					else
					showCirculars(circularIDfortoday,"",circulartodaycheck);
				}
				}
				notificationListView.setOnItemClickListener(new AdapterView.OnItemClickListener(){
					@Override
					public void onItemClick(AdapterView<?> adapter, View view, int position, long arg3) {
						//Display Circular details
						try {
							// The adapter's item at the tapped position is cast to
							// PcircularDetails; any failure here is swallowed, so the tap simply
							// does nothing.
							PcircularDetails circularDetails =(PcircularDetails) Announcements.this.adapter.getItem(position);
							showSinglecirculardetails(circularDetails);
						} catch (Exception ex) {
						}

					}
				});

				// Going back only toggles the two panels and re-queries the database; it does not
				// fetch from the server again.
				homeFragment_gobackCircular.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						homefragment_Notitfication_.setVisibility(View.VISIBLE);
						hoemfragment_circulardetails.setVisibility(View.GONE);
						showCirculars(circularIDfortoday,"",circulartodaycheck);

					}

				});
			}catch(Exception ex)
			{
				ex.printStackTrace();
			}
		     try{
		     subscribeermesssage=(LinearLayout)rootView .findViewById(R.id.Notification_Subscribeermesssage); 		
		 	subcriTest=(TextView)rootView .findViewById(R.id.Notification_subcriTest);
			  subcriTestSecond=(TextView)rootView.findViewById(R.id.Notification_subcriTestSecond);
			  subscribeNow=(TextView)rootView .findViewById(R.id.Notification_SubscribeNow);
			  // The subscription prompt is set up only for Student and Parent users; a null user
			  // type throws here and is swallowed, so the prompt is skipped.
			  if(struserType.equals("Student")||struserType.equals("Parent")){
				context=getActivity();
				commonCode.AllowSubcription(context,subscribeermesssage,subcriTest,subcriTestSecond,subscribeNow,connectivity,ModuleName,struserType);
				
			}
			}catch(Exception ex){
			}
			 
		return rootView;
}
	
	/**
	 * Background fetch of the user's notification list; its result is always followed by a list
	 * refresh from the database, whether or not parsing succeeds.
	 */
	class NotificationThread extends AsyncTask<String, String, String> {
		ProgressDialog dialog;

		@Override
		protected void onPreExecute() {
			dialog = new ProgressDialog(getActivity(), R.style.alert);
			dialog.setMessage("Loading");
			dialog.show();
			dialog.setCancelable(true);
			super.onPreExecute();
		}

		@Override
		protected String doInBackground(String... arg0) {
			String response = "";
			try {
				dbhelper.getLastPolTimeNotification(UserId);

				// Request body: user and session IDs, resource name "Notifications" and the custom
				// field built once in onCreateView, posted as JSON to URLallAboutme plus
				// "GetListData".
				String endURL = "GetListData";
				JSONArray jsonarray = new JSONArray();
				JSONObject jObj = new JSONObject();

				jObj.put("userid", UserId);
				jObj.put("sessionid", SessionId);
				jObj.put("resourcename", "Notifications");
				jObj.put("customfield", custumField);
				response = commonCode
						.makeHTTPRequest(URLallAboutme + endURL, jObj.toString());

			} catch (Exception ex) {
				// On any failure the error is logged and an empty response is returned, so new
				// JSONObject("") in onPostExecute throws and only the stored rows are shown.
				commonCode.writeToFile("HomeFragment", ex.getMessage());
			}
			return response;
		}

		@Override
		protected void onPostExecute(String result) {
			try {
				// The poll time is stored once the response has been parsed, so it stays when
				// parsing fails below.
				String strcurruntDateTime=commonCode.getDateTime().toString();
				dialog.dismiss();
				jsonResponse = new JSONObject(result);
				// Only the "d" array of the response is read; a response without it throws before
				// the poll time is saved.
				JSONArray jsonMainNode = jsonResponse.getJSONArray("d");
				dbhelper.updateLastPolTimeNotification(UserId,strcurruntDateTime);
				 if((jsonResponse.getJSONArray("d").length() == 0))
				 {
				 }
				inbox.clear();
				PcircularDetails[] pobj = new PcircularDetails[jsonMainNode.length()];

				JSONObject c;
				for (int i = 0; i < jsonMainNode.length(); i++) {

					// Storing each json item in variable
					c = jsonMainNode.getJSONObject(i);
						ContentValues dbvalues = new ContentValues();
						// The composite key joins the two IDs with no separator, for example
						// ListNotificationId "12" and UserId "7" give "127".
						dbvalues.put("MYListNotificationId", c.getString("ListNotificationId")+c.getString("UserId"));
						dbvalues.put("ListNotificationId", c.getString("ListNotificationId"));
						// Every field is read with getString, so an item missing any key throws
						// and ends the loop; items stored before it stay in the table.
						dbvalues.put("CurrentYear",c.getString("CurrentYear"));
						dbvalues.put("PublisherDossierId", c.getString("PublisherDossierId"));
						dbvalues.put("UserId", c.getString("UserId"));
						dbvalues.put("NotificationEvent", c.getString("NotificationEvent"));
						dbvalues.put("InstituteId",c.getString("InstituteId"));
						dbvalues.put("DatePosted",c.getString("DatePosted"));
						dbvalues.put("TimeToLive", c.getString("TimeToLive"));
						dbvalues.put("EventStartDate",c.getString("EventStartDate"));
						dbvalues.put("EventEndDate", c.getString("EventEndDate"));
						dbvalues.put("Saved_Date",c.getString("Saved_Date"));
						dbvalues.put("IsImportant", c.getString("IsImportant"));
						dbvalues.put("AlertModule_Type",c.getString("AlertModule_Type"));
						dbvalues.put("Importance", c.getString("Importance"));
						dbvalues.put("LinkUrl", c.getString("LinkUrl"));
						dbvalues.put("LinkUrlPostParameters",c.getString("LinkUrlPostParameters"));
						dbvalues.put("NotificationTextShortDesc",c.getString("NotificationTextShortDesc"));
						dbvalues.put("NotificationTextLongDesc",c.getString("NotificationTextLongDesc"));
						dbvalues.put("Status", c.getString("Status"));
						dbvalues.put("NotificationScope", c.getString("NotificationScope"));
						dbvalues.put("ApproveId", c.getString("ApproveId"));
						dbvalues.put("ApprovedDate",c.getString("ApprovedDate"));
						dbvalues.put("Param1",c.getString("Param1"));
						dbvalues.put("Param2", c.getString("Param2"));
						dbvalues.put("Param3", c.getString("Param3"));
						dbvalues.put("Param4", c.getString("Param4"));
						dbvalues.put("Param5", c.getString("Param5"));
						dbvalues.put("Param6", c.getString("Param6"));
						dbvalues.put("Likes", c.getString("Likes"));
						dbvalues.put("Dislikes", c.getString("Dislikes"));
						dbvalues.put("Processed", c.getString("Processed"));
						dbvalues.put("Offensive", c.getString("Offensive"));
						dbvalues.put("NotificationScopeDetails", c.getString("NotificationScopeDetails"));
						dbvalues.put("Param7", c.getString("Param7"));
						dbvalues.put("ApprovePostScope", c.getString("ApprovePostScope"));
						dbvalues.put("ApproveScopeDesc", c.getString("ApproveScopeDesc"));
						dbvalues.put("SubstitutionParams", c.getString("SubstitutionParams"));
						dbvalues.put("PublisherNameNew", c.getString("PublisherNameNew"));
						dbvalues.put("TotalRecords", c.getString("TotalRecords"));
						// All rows stored by one fetch get the same LastPollTime, the timestamp
						// taken before parsing began.
						dbvalues.put("LastPollTime", strcurruntDateTime);
						dbvalues.put("IsAcknowledgeble", c.getString("IsAcknowledgeble"));
						dbvalues.put("TargetUserId", c.getString("TargetUserId"));
						// insert returns the new row ID, or -1 when the row cannot be inserted.
						long rownum = db.insert("Notification", null,dbvalues);
						
						// insert failed, so the row already exists: update it instead
						if(rownum<=0)
						{
							dbhelper.updateNoytificatiuonByNotificationId(dbvalues);
						}
						else if(rownum>0)
						{
							if(dbvalues.get("Param2")!=null)
							{
								
							}
							
							if(dbvalues.get("Param3")!=null)
							{
								
							}
							if(dbvalues.get("Param4")!=null)
							{
								
							}
						}
				}
				
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			// This runs after the catch, so the list is refreshed even when the response could not
			// be parsed. Outside today mode the "" argument has no effect, because showCirculars
			// then always asks for "Announcement".
			if(circulartodaycheck.equals(""))
				showCirculars(circularIDfortoday,"",circulartodaycheck);
				else
			showCirculars(circularIDfortoday,"Announcement",circulartodaycheck);
		}
	}
	
	/**
	 * Queries the local table, copies each row map into a PcircularDetails and binds the resulting
	 * array to the ListView. Any exception is swallowed, which leaves the previous adapter in
	 * place.
	 */
	public void showCirculars(String circularIDfortoday,String circular,String circulartodaycheck)
	{
		try{
			inbox.clear();
			if(circulartodaycheck.equals("Todaycircular"))
			{
				// The same query runs once per ID in todayarr, and each result replaces inbox, so
				// the list holds the last result. When todayarr is empty, the query never runs and
				// the empty-state view is shown.
				for (int i = 0; i <todayarr.size(); i++){
					inbox = dbhelper.getNotificationForAnnouncements(UserId,circular,"",todayarr,circulartodaycheck);
				}
			}else{
				inbox = dbhelper.getNotificationForAnnouncements(UserId,"Announcement",circularIDfortoday,todayarr,circulartodaycheck);
			}
			PcircularDetails[] pobj = new PcircularDetails[inbox.size()];
			PcircularDetails circularDetails;
			 // The empty-state layout is shown only when the query returned no rows; it is hidden
			 // again on any later non-empty refresh.
			 if(inbox.size()==0){
				 NoRecord.setVisibility(View.VISIBLE);
			 }
			 else{
			 NoRecord.setVisibility(View.GONE);
			 }
			for(int i=0;i<inbox.size();i++)
			{
				circularDetails=new PcircularDetails();
				HashMap<String, String> map = new HashMap<String, String>();
				map=inbox.get(i);
				circularDetails.ListNotificationId=map.get("ListNotificationId");
				circularDetails.CurrentYear=map.get("CurrentYear");
				circularDetails.PublisherDossierId=map.get("PublisherDossierId");
				circularDetails.UserId=map.get("UserId");
				circularDetails.NotificationEvent=map.get("NotificationEvent");
				circularDetails.InstituteId=map.get("InstituteId");
				circularDetails.DatePosted=map.get("DatePosted");
				circularDetails.TimeToLive=map.get("TimeToLive");
				circularDetails.EventStartDate=map.get("EventStartDate");
				circularDetails.EventEndDate=map.get("EventEndDate");
				circularDetails.Saved_Date=map.get("Saved_Date");
				circularDetails.IsImportant=map.get("IsImportant");
				circularDetails.AlertModule_Type=map.get("AlertModule_Type");
				circularDetails.Importance=map.get("Importance");
				circularDetails.LinkUrl=map.get("LinkUrl");
				circularDetails.LinkUrlPostParameters=map.get("LinkUrlPostParameters");
				circularDetails.NotificationTextShortDesc=map.get("NotificationTextShortDesc");
				circularDetails.NotificationTextLongDesc=map.get("NotificationTextLongDesc");
				circularDetails.Status=map.get("Status");
				circularDetails.NotificationScope=map.get("NotificationScope");
				circularDetails.ApproveId=map.get("ApproveId");
				circularDetails.ApprovedDate=map.get("ApprovedDate");
				circularDetails.Param1=map.get("Param1");
				circularDetails.Param2=map.get("Param2");
				circularDetails.Param3=map.get("Param3");
				circularDetails.Param4=map.get("Param4");
				
				circularDetails.Param5=map.get("Param5");
				circularDetails.Param6=map.get("Param6");
				circularDetails.Likes=map.get("Likes");
				circularDetails.Dislikes=map.get("Dislikes");
				circularDetails.Processed=map.get("Processed");
				circularDetails.Offensive=map.get("Offensive");
				circularDetails.NotificationScopeDetails=map.get("NotificationScopeDetails");
				circularDetails.Param7=map.get("Param7");
				circularDetails.ApprovePostScope=map.get("ApprovePostScope");
				circularDetails.ApproveScopeDesc=map.get("ApproveScopeDesc");
				circularDetails.SubstitutionParams=map.get("SubstitutionParams");
				circularDetails.PublisherNameNew=map.get("PublisherNameNew");
				circularDetails.TotalRecords=map.get("TotalRecords");
				circularDetails.IsAcknowledgeble=map.get("IsAcknowledgeble");
				circularDetails.TargetUserId=map.get("TargetUserId");
				pobj[i]=circularDetails;
			}
			// A new adapter is built over the freshly filled array on every refresh instead of
			// updating the old one.
			adapter = new CircularCustmAdapter(getActivity(),pobj);
			adapter.notifyDataSetChanged();
			notificationListView.setAdapter(adapter);
		}
		catch(Exception ex)
		{
		}
	}

	/**
	 * Fills the detail panel from one circular: text with parameter substitution, acknowledge
	 * button state, posted line and attachment views. It also stores the IDs the acknowledgement
	 * task needs.
	 */
	public void  showSinglecirculardetails(PcircularDetails circularDetails)
	{
		 // This adapter holds no rows; it is used only for its helpers that substitute text,
		 // format the date, split file names and build attachment views.
		 adapter=new CircularCustmAdapter(getActivity());
			try{
			homefragment_circular_attachments_fileOthers.removeAllViews();
			Homefragment_commentsAndDiscussionsLayout.removeAllViews();
			homefragment_Notitfication_.setVisibility(View.GONE);
			hoemfragment_circulardetails.setVisibility(View.VISIBLE);
			selectedDossierID=circularDetails.ListNotificationId;
			targetUserID=circularDetails.TargetUserId;
			String strShortdesc="";
			String strLongdesc="";
			// The panels are already swapped at this point, so a null SubstitutionParams throws
			// into the outer catch and leaves the detail panel showing the previous circular's
			// text.
			if(!circularDetails.SubstitutionParams.equals(""))
			 {
				 HashMap<String, String> Myparams = new HashMap<String, String>();
					// split takes a regular expression, so the pipe and caret separators are
					// escaped to be matched literally.
					Myparams=commonCode.GetParameters(circularDetails.SubstitutionParams,"\\|","\\^");
					strShortdesc=adapter.getmodifiedText(circularDetails.NotificationTextShortDesc,Myparams);
					strLongdesc=adapter.getmodifiedText(circularDetails.NotificationTextLongDesc,Myparams);
			 }else{
				 strShortdesc=circularDetails.NotificationTextShortDesc;
				 strLongdesc=circularDetails.NotificationTextLongDesc;
			 }
			hoemfragment_circularTitle.setText(Html.fromHtml(strShortdesc));
			hoemfragment_circularLongDescription.setText(Html.fromHtml(strLongdesc));
			
			// The button shows only when IsAcknowledgeble starts with "Y". The comma count then
			// picks the state: "Y,a,b,c" splits into four parts and keeps the button active, while
			// "Y,strDate,42" splits into three and shows a disabled "Acknowledged".
			if((circularDetails.IsAcknowledgeble!=null) && (circularDetails.IsAcknowledgeble.startsWith("Y")))
			{
				String acknowledgementeValue = circularDetails.IsAcknowledgeble;
				String[] ackflags = acknowledgementeValue.split(",");
         if(ackflags.length>3)
         {
        	hoemfragment_circularAcknowledge.setText((CharSequence) hoemfragment_circularAcknowledge.getTag());
        	hoemfragment_circularAcknowledge.setClickable(true);
        	hoemfragment_circularAcknowledge.setVisibility(View.VISIBLE); 
         }
		 else
    	{
			 hoemfragment_circularAcknowledge.setVisibility(View.VISIBLE); 
			 hoemfragment_circularAcknowledge.setText("Acknowledged");
			 hoemfragment_circularAcknowledge.setClickable(false);
    	}	
			}
			else
			{
				hoemfragment_circularAcknowledge.setVisibility(View.GONE); 
			}
			try{
				String strDateposted=adapter.getPostedDate(circularDetails.DatePosted);
				String strPostedby=circularDetails.PublisherNameNew;
				// An empty publisher name drops the "Posted By" part; a null one throws and is
				// caught below, leaving the previous text.
				if(strPostedby.length()>0)
					hoemfragmentDatePostedValueTextview.setText("Posted By: "+circularDetails.PublisherNameNew+", On: " +strDateposted );
				else
					hoemfragmentDatePostedValueTextview.setText("Posted On: " + strDateposted );
				
			}catch(Exception ex)
			{
				ex.printStackTrace();
			}
			// Param2, Param3 and Param4 each hold a list of file names, handled the same way
			// except for the code passed to getimage (10, 100 or 1000) and the position of each
			// name. Failures for Param3 and Param4 are swallowed silently.
			if(circularDetails.Param2!=null)
			{
				try{
				String[] fileImagename=adapter.getfilenames(circularDetails.Param2);
				if(fileImagename.length>0)
				{
					for(int i=0;i<fileImagename.length;i++)
					{
						String Parm=circularDetails.Param2;
						adapter.getimage(fileImagename[i],
								 circularDetails,0,i,10,homefragment_circular_attachments_fileOthers,Homefragment_commentsAndDiscussionsLayout,Parm);
					}
				}
				}catch(Exception ex)
				{
					ex.printStackTrace();
				}
			}
			if(circularDetails.Param3!=null)
			{
				try{
					String[] fileAudioname=adapter.getfilenames(circularDetails.Param3);
					if(fileAudioname.length>0)
					{
						for(int j=0;j<fileAudioname.length;j++)
						{
							String Parm=circularDetails.Param3;
							adapter.getimage(fileAudioname[j],
									 circularDetails,0,j,100,homefragment_circular_attachments_fileOthers,Homefragment_commentsAndDiscussionsLayout,Parm);
						}
					}
					}catch(Exception ex)
					{
					
					}
			}
			if(circularDetails.Param4!=null)
			{
				try{
					String[] fileNames=adapter.getfilenames(circularDetails.Param4);
					if(fileNames.length>0)
					{
						for(int k=0;k<fileNames.length;k++)
						{
							String Parm=circularDetails.Param4;
							adapter.getimage(fileNames[k],
									 circularDetails,0,k,1000,homefragment_circular_attachments_fileOthers,Homefragment_commentsAndDiscussionsLayout,Parm);
						}
					}
					}catch(Exception ex)
					{
					
					}
			}
			}catch(Exception ex)
			{
				ex.printStackTrace();
			}
			// setOnClickListener makes a view clickable again, so the state chosen above is saved
			// first and restored after the listener is attached; otherwise an acknowledged
			// circular would become clickable.
			boolean ackClickable = hoemfragment_circularAcknowledge.isClickable();
			hoemfragment_circularAcknowledge.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					
					// With no network a tap does nothing, and no message is shown.
					if (connectivity.hasNetwork()) 
				{
					new InsertCircularAcknowledgement().execute();
				} 
				}
				
			}); 
			hoemfragment_circularAcknowledge.setClickable(ackClickable);
			
	}
	
	/**
	 * Posts an acknowledgement for the circular last opened, then updates the button and the local
	 * row based on the server's text reply.
	 */
	public class  InsertCircularAcknowledgement extends AsyncTask<String, String, String> {
	ProgressDialog dialog;

	@Override
	protected void onPreExecute() {
		dialog = new ProgressDialog(getActivity(), R.style.alert);
		dialog.setMessage("Loading");
		dialog.show();
		dialog.setCancelable(true);
		super.onPreExecute();
	}

	@Override
	protected String doInBackground(String... arg0) {
		String response = "";
		try {
			JSONObject jObj = new JSONObject();
		  // Only the part after the first underscore is sent when one exists, for example "5_123"
		  // sends "123" and "a_b_c" sends "b"; an ID without an underscore is sent whole.
		  String[] strselectedDossierIDarr=selectedDossierID.split("_");
		  String strdossierId="";
		  if(strselectedDossierIDarr.length>1)
		  {
		    strdossierId=strselectedDossierIDarr[1];
		  }else{
			  strdossierId=strselectedDossierIDarr[0];
		  }
			jObj.put("UserId", UserId);
			jObj.put("SessionId", SessionId);
			jObj.put("InstituteId", InstituteId);
			jObj.put("DossierAlertId", strdossierId);
			jObj.put("TargetUserID",targetUserID);
			jObj.put("IMEI", strIMEI);
			response = commonCode.makeHTTPRequest(VerifierURLverifer
					+ "InsertCircularAcknowledgement", jObj.toString());

		} catch (Exception ex) {
			commonCode.writeToFile("HomeFragment",ex.getMessage());
		}
		return response;
	}

	@Override
	protected void onPostExecute(String result) {
		try {
		commonCode.getDateTime();
		ContentValues cv=new ContentValues();
		cv.put("ListNotificationId", selectedDossierID);
		cv.put("UserId", UserId); // updateCircularByNotificationId matches the row by UserId too
		cv.put("IsAcknowledgeble", "Y,strDate,"+UserId);
		dialog.dismiss();
		// The reply is matched by substring. Success and "already acknowledged" both disable the
		// button and store the acknowledged value locally, so reopening the circular shows
		// "Acknowledged". Any other reply, including the empty string returned on failure, only
		// closes the dialog.
		if(result.contains("Acknowledged Successfuly"))
		{	
			commonCode.showAlertDialog(getActivity(), "Success","Successfully Acknowledge");
			hoemfragment_circularAcknowledge.setText("Acknowledged");
			hoemfragment_circularAcknowledge.setClickable(false);
			dbhelper.updateCircularByNotificationId(cv);
		}else if(result.contains("you already acknowledged this circular."))
		{
		  commonCode.showAlertDialog(getActivity(), "Already Acknowledge","Already Acknowledge");
		  hoemfragment_circularAcknowledge.setText("Acknowledged");
		  hoemfragment_circularAcknowledge.setClickable(false);
		  dbhelper.updateCircularByNotificationId(cv);
		}
		else if(result.contains("Invalid session!"))
		{
			// An expired session is handed to the shared timeout dialog, and neither the button
			// nor the local row is changed.
			commonCode.showSessionTimeoutDialog(getActivity(),sessionManagement);
		}
		}
		catch(Exception ex)
		{
 		}
		}
	}	

	
}
