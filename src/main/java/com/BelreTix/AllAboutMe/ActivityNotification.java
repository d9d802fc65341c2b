/*
 * Shows the signed-in user's notifications in one layout that swaps between a list panel and a
 * detail panel. On creation it reads the session user and then does one of two things: it opens a
 * single stored circular by id, or it fetches the notification list from a web service on a
 * background task. A fetched list is upserted into the local Notification table and then redrawn
 * from that table; offline, the list is drawn from the table at once. Selecting an item fills the
 * detail panel, whose button can send an acknowledgement through a second background task that
 * then marks the local row. Fields carry state between these steps: circulartodaycheck and
 * todayarr pick the query that showCirculars runs, and selectedDossierID and targetUserID carry
 * the chosen item to the acknowledgement request.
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

public class ActivityNotification extends Fragment {

	CommonCode commonCode = new CommonCode();
	URLLinks url = new URLLinks();


	/**
	 * Base address of the acknowledgement service; InsertCircularAcknowledgement appends the
	 * method name to it.
	 */
	String VerifierURLverifer = "https://api-one.example/androidwebservice.asmx/";
	/**
	 * Base address of the list service; NotificationThread appends "GetListData" to it.
	 */
	String URLallAboutme = "https://api-two.example/PopulateListsWebservice.asmx/";
	HashMap<String, String> user = new HashMap<String, String>();
	/**
	 * Request filter built once in onCreateView and sent unchanged as "customfield" with every
	 * list fetch.
	 */
	String custumField;
	JSONObject jsonResponse;
	ListView notificationListView;

	/**
	 * Holds the list adapter that showCirculars builds. showSinglecirculardetails swaps in an
	 * adapter with no items for its helper methods, and the back handler rebuilds the list
	 * adapter, so an item click reads whichever adapter was set last.
	 */
	CircularCustmAdapter adapter;
	IsConnectivity connectivity;
	/**
	 * Writable database opened in onCreateView; NotificationThread inserts rows into its
	 * Notification table directly.
	 */
	SQLiteDatabase db;
	String UserId = "";
	String InstituteId = "";
	String struserType = "";
	String DisplayName = "";
	String strDesignation = "";
	String strYear = "";
	String SessionId = "";
	String strIMEI = "";
	/**
	 * Mode flag: "Todaycircular" when the arguments carried a list of circular ids, otherwise
	 * empty. It picks the query in showCirculars and the filter applied after each fetch.
	 */
	String circulartodaycheck = "";

	/**
	 * Built before the fragment is attached to an activity. onCreateView replaces it with the
	 * helper from CommonCode, and that helper is the one the rest of the class uses.
	 */
	DBHelperTimeTableDetails dbhelper = new DBHelperTimeTableDetails(getActivity());
	HashMap<String,String> todaymap = new HashMap<String,String>();
	/**
	 * Rows last read from the database, each map keyed by Notification column names; showCirculars
	 * turns each map into one PcircularDetails.
	 */
	ArrayList<HashMap<String, String>> inbox = new ArrayList<HashMap<String, String>>();
	TextView hoemfragment_circularLongDescription;

	String circularID = "";
	String circularIDfortoday = "";
	ProgressDialog dialog;
	SessionManagement sessionManagement;

	LinearLayout homefragment_Notitfication_,hoemfragment_circulardetails,hoemfragment_circulardetails_main,Homefragment_commentsAndDiscussionsLayout,homefragment_circular_attachments_fileOthers,subscribeermesssage;
	TextView hoemfragmentPostedDateTextview,hoemfragmentDatePostedValueTextview,hoemfragment_circularTitle,subcriTest,subcriTestSecond,subscribeNow;
	Button hoemfragment_circularAcknowledge;
	/**
	 * Button text taken from the layout, kept so that an item still open for acknowledgement can
	 * restore it after another item set the text to "Acknowledged".
	 */
	CharSequence ackButtonLabel;
	ImageView homeFragment_gobackCircular;
	ArrayList<String> TodaysCircular = new ArrayList<String>();
	/**
	 * Circular ids copied from the arguments; in today mode the whole list goes to the database
	 * query.
	 */
	ArrayList<String> todayarr;
	Context context;
	LinearLayout NoRecord;


	public ActivityNotification()
	{}

	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{

		View rootView = inflater.inflate(R.layout.fragment_notification, container, false);

		// enabling action bar app icon and behaving it as toggle button
		setHasOptionsMenu(true);
		ActionBar actionbar = ((AppCompatActivity) getActivity()).getSupportActionBar();
		actionbar.setDisplayShowHomeEnabled(true);
		setHasOptionsMenu(true);
		actionbar.setDisplayShowTitleEnabled(false);
		// The action bar shows a custom view with the fixed text "Activity" in place of its
		// regular title.
		LayoutInflater inflator = LayoutInflater.from(getActivity());
		View v = inflator.inflate(R.layout.title, null);
		//layout fetch
		TextView textView = (TextView) v.findViewById(R.id.titlefor);
		textView.setText("Activity");
		actionbar.setTitle("");
		actionbar.setCustomView(v);


		notificationListView = (ListView) rootView.findViewById(R.id.notificationListView);
		homefragment_Notitfication_=(LinearLayout)rootView.findViewById(R.id.homefragment_Notitfication_);
		hoemfragment_circulardetails=(LinearLayout)rootView.findViewById(R.id.hoemfragment_circulardetails);
		hoemfragment_circulardetails_main=(LinearLayout)rootView.findViewById(R.id.hoemfragment_circulardetails_main);
		homefragment_circular_attachments_fileOthers=(LinearLayout)rootView.findViewById(R.id.homefragment_circular_attachments_fileOthers);
		Homefragment_commentsAndDiscussionsLayout=(LinearLayout)rootView.findViewById(R.id.Homefragment_commentsAndDiscussionsLayout);

		hoemfragmentPostedDateTextview=(TextView)rootView.findViewById(R.id.hoemfragmentPostedDateTextview);
		hoemfragmentDatePostedValueTextview=(TextView)rootView.findViewById(R.id.hoemfragmentDatePostedValueTextview);

		hoemfragment_circularTitle=(TextView)rootView.findViewById(R.id.hoemfragment_circularTitle);

		hoemfragment_circularAcknowledge=(Button)rootView.findViewById(R.id.hoemfragment_circularAcknowledge);
		ackButtonLabel = hoemfragment_circularAcknowledge.getText();
		hoemfragment_circularLongDescription=(TextView)rootView.findViewById(R.id.hoemfragment_circularLongDescription);

		homeFragment_gobackCircular=(ImageView)rootView.findViewById(R.id.homeFragment_gobackCircular);
		NoRecord=(LinearLayout)rootView.findViewById(R.id.NoRecord);
		NoRecord.setVisibility(LinearLayout.GONE);

        connectivity = new IsConnectivity(getActivity());
        todayarr=new ArrayList<String>();

		sessionManagement = new SessionManagement(getActivity());

		// get user data from session
		user = sessionManagement.getUserDetails();

		// Session values read once here; the ids and session id are sent with every later web
		// request.
		UserId = user.get("USERID");
		InstituteId = user.get("INSTITUTE");
		struserType = user.get("USERTYPE");
		DisplayName = user.get("DISPLAYNAME");
		strDesignation = user.get("DESIGNATION");
		strYear = user.get("YEAR");
		SessionId = user.get("SESSIONID");
		strIMEI = user.get("IMEI");
		SQLiteDatabase.CursorFactory cursorFactory = new SQLiteDatabase.CursorFactory() {
			public Cursor newCursor(SQLiteDatabase db, SQLiteCursorDriver masterQuery, String editTable, SQLiteQuery query) {
				return null;
			}
		};
		dbhelper = commonCode.getdbhelper(getActivity());
		// Both the helper and this database handle come from CommonCode, so inserts here and
		// helper queries work against the same store.
		db = dbhelper.getWritableDatabase();

		// Built once with fixed arguments and reused by every NotificationThread started from this
		// fragment.
		custumField = commonCode.GetCustomField("No", "", UserId, "0", "50", "function","","");
		try
		{
			// The arguments choose the start mode. A serializable list under "circularId" starts
			// today mode; otherwise a single id is read from "CircularID" and opened directly.
			Bundle args = getArguments();
			if (args != null)
			{
				if(!args.getSerializable("circularId").equals("null"))
				{

					// Each id is copied into todayarr and, with network, starts its own
					// NotificationThread. Because circularID stays empty, the branch below starts
					// one more fetch, so n ids with network give n+1 fetches, and each one redraws
					// the list when it finishes.
					TodaysCircular = (ArrayList<String>) args.getSerializable("circularId");

					for(int i=0;i<TodaysCircular.size();i++)
					{
						todayarr.add(TodaysCircular.get(i));
						String todayCircularId = TodaysCircular.get(i);
						circulartodaycheck = "Todaycircular";
						if (connectivity.hasNetwork()) {
							new NotificationThread().execute();
						}


					}

				}
				else
				{
					circularID = args.getString("CircularID");
				}



			}
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}

		try
		{
			// A single id skips the network and reads the stored row for this user straight into
			// the detail panel.
			if (!circularID.equals(""))
			{
				PcircularDetails temppcircularDetails = new PcircularDetails();
				temppcircularDetails = dbhelper.getcircularbyid(circularID, UserId);
				showSinglecirculardetails(temppcircularDetails);
			}
			else
			{
				// With network, the list appears only after the fetch completes. Without network,
				// cached rows show at once, filtered to "Announcement" in today mode.
				if (connectivity.hasNetwork())
				{
					new NotificationThread().execute();
				} else
				{
					if(circulartodaycheck.equals("Todaycircular"))
					{

						showCirculars(circularIDfortoday, "Announcement", circulartodaycheck);
					}
					else
					{
						showCirculars(circularIDfortoday, "", circulartodaycheck);
					}
				}
			}


			notificationListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id)
				{
					try
					{
						// The item comes from the current adapter; any failure, such as a cast, is
						// ignored and the click has no effect.
						PcircularDetails circularDetails = (PcircularDetails) adapter.getItem(position);
						showSinglecirculardetails(circularDetails);
					} catch (Exception ex)
					{

					}
				}
			});
			// Going back shows the list again and re-runs showCirculars, which also replaces the
			// item-less adapter that the detail view installed.
			homeFragment_gobackCircular.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					homefragment_Notitfication_.setVisibility(LinearLayout.VISIBLE);
					hoemfragment_circulardetails.setVisibility(LinearLayout.GONE);
					showCirculars(circularIDfortoday, circulartodaycheck.equals("") ? "" : "Announcement", circulartodaycheck);

				}
			});
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
		//available for students and paid members only
		try {
			subscribeermesssage = (LinearLayout) rootView.findViewById(R.id.Notification_Subscribeermesssage);
			subcriTest = (TextView) rootView.findViewById(R.id.Notification_subcriTest);
			subcriTestSecond = (TextView) rootView.findViewById(R.id.Notification_subcriTestSecond);
			subscribeNow = (TextView) rootView.findViewById(R.id.Notification_SubscribeNow);
			// Only Student and Parent users get the subscription prompt. ModuleName is declared
			// further down, but as an instance field it is already "Communication" when this runs.
			if(struserType.equals("Student")||struserType.equals("Parent")) {
				context = getActivity();
				commonCode.AllowSubcription(context, subscribeermesssage, subcriTest, subcriTestSecond, subscribeNow, connectivity, ModuleName,struserType);
			}
		}
		catch (Exception ex)
		{}
		return rootView;

	}


	// shows the stored notifications in the list
	public void showCirculars(String circularIDfortoday, String circular,String circulartodaycheck)
	{
		// The parameters shadow the fields of the same names, so callers pass the field values
		// explicitly.
		try
		{
			inbox.clear();
			if(circulartodaycheck.equals("Todaycircular"))
			{
				// Each pass runs the same query with the whole todayarr list and replaces inbox,
				// so the result equals a single call. With an empty todayarr no query runs, inbox
				// stays cleared and NoRecord is shown.
				for(int j=0;j<todayarr.size();j++) {
					inbox = dbhelper.getNotificationForAnnouncements(UserId, circular, "", todayarr, circulartodaycheck);

				}
			}
			else
			{
				// Outside today mode, the query asks for type "Activity", narrowed by
				// circularIDfortoday.
				inbox = dbhelper.getNotificationForAnnouncements(UserId, "Activity", circularIDfortoday,todayarr,circulartodaycheck);
			}
			PcircularDetails[] circularDetails = new PcircularDetails[inbox.size()];
			if(inbox.size()==0)
			{
				NoRecord.setVisibility(LinearLayout.VISIBLE);

			}
			else
			{
				NoRecord.setVisibility(LinearLayout.GONE);
			}


			// A missing key leaves that field null, because HashMap.get returns null;
			// showSinglecirculardetails null-checks IsAcknowledgeble and Param2 to Param4 for that
			// reason.
			for (int i = 0; i < inbox.size(); i++)
			{
				circularDetails[i] = new PcircularDetails();
				HashMap<String, String> map = new HashMap<String, String>();
				map = inbox.get(i);

				circularDetails[i].ListNotificationId = map.get("ListNotificationId");
				circularDetails[i].CurrentYear = map.get("CurrentYear");
				circularDetails[i].PublisherDossierId = map.get("PublisherDossierId");
				circularDetails[i].UserId = map.get("UserId");
				circularDetails[i].NotificationEvent = map.get("NotificationEvent");
				circularDetails[i].InstituteId = map.get("InstituteId");
				circularDetails[i].DatePosted = map.get("DatePosted");
				circularDetails[i].TimeToLive = map.get("TimeToLive");
				circularDetails[i].EventStartDate = map.get("EventStartDate");
				circularDetails[i].EventEndDate = map.get("EventEndDate");
				circularDetails[i].Saved_Date = map.get("Saved_Date");
				circularDetails[i].IsImportant = map.get("IsImportant");
				circularDetails[i].AlertModule_Type = map.get("AlertModule_Type");
				circularDetails[i].Importance = map.get("Importance");
				circularDetails[i].LinkUrl = map.get("LinkUrl");
				circularDetails[i].LinkUrlPostParameters = map.get("LinkUrlPostParameters");
				circularDetails[i].NotificationTextShortDesc = map.get("NotificationTextShortDesc");
				circularDetails[i].NotificationTextLongDesc = map.get("NotificationTextLongDesc");
				circularDetails[i].Status = map.get("Status");
				circularDetails[i].NotificationScope = map.get("NotificationScope");
				circularDetails[i].ApproveId = map.get("ApproveId");
				circularDetails[i].ApprovedDate = map.get("ApprovedDate");
				circularDetails[i].Param1 = map.get("Param1");
				circularDetails[i].Param2 = map.get("Param2");
				circularDetails[i].Param3 = map.get("Param3");
				circularDetails[i].Param4 = map.get("Param4");
				circularDetails[i].Param5 = map.get("Param5");
				circularDetails[i].Param6 = map.get("Param6");
				circularDetails[i].Likes = map.get("Likes");
				circularDetails[i].Dislikes = map.get("Dislikes");
				circularDetails[i].Processed = map.get("Processed");
				circularDetails[i].Offensive = map.get("Offensive");
				circularDetails[i].NotificationScopeDetails = map.get("NotificationScopeDetails");
				circularDetails[i].Param7 = map.get("Param7");
				circularDetails[i].ApprovePostScope = map.get("ApprovePostScope");
				circularDetails[i].ApproveScopeDesc = map.get("ApproveScopeDesc");
				circularDetails[i].SubstitutionParams = map.get("SubstitutionParams");
				circularDetails[i].PublisherNameNew = map.get("PublisherNameNew");
				circularDetails[i].TotalRecords = map.get("TotalRecords");
				circularDetails[i].IsAcknowledgeble = map.get("IsAcknowledgeble");
				circularDetails[i].TargetUserId = map.get("TargetUserId");

			}
			// A fresh adapter is built on every call. Any exception above is swallowed, which
			// leaves the previous list on screen.
			adapter = new CircularCustmAdapter(getActivity(), circularDetails);
			adapter.notifyDataSetChanged();
			notificationListView.setAdapter(adapter);

		}
		catch (Exception ex)
		{

		}
	}

	/**
	 * Set when a detail is shown and read later by InsertCircularAcknowledgement.
	 */
	String selectedDossierID="";
	String targetUserID="";
	String ModuleName = "Communication";


	/**
	 * Fetches the user's notifications, stores them and redraws the list. The dialog and the
	 * redraw run on the UI thread; only the request runs in the background.
	 */
	class NotificationThread extends AsyncTask<String, String, String> {
		ProgressDialog dialog;

		@Override
		protected void onPreExecute()
		{
			// The dialog is shown before doInBackground starts and can be cancelled by the user.
			dialog = new ProgressDialog(getActivity(), R.style.alert);
			dialog.setMessage("Loading");
			dialog.show();
			dialog.setCancelable(true);
			super.onPreExecute();
		}

		@Override
		protected String doInBackground(String... params) {
			String response = "";
			try {
				String LastPoolTime = dbhelper.getLastPolTimeNotification(UserId);
				// Request body: user id, session id, the "Notifications" resource name and the
				// filter built in onCreateView.
				JSONObject requestJson = new JSONObject();
				requestJson.put("userid", UserId);
				requestJson.put("sessionid", SessionId);
				requestJson.put("resourcename", "Notifications");

				requestJson.put("customfield", custumField);
				// On any exception the message goes to the log file and an empty response is
				// returned, which onPostExecute then fails to parse.
				response = commonCode.makeHTTPRequest((URLallAboutme + "GetListData"), requestJson.toString());
			} catch (Exception ex) {
				commonCode.writeToFile("HomeFragment", ex.getMessage());
			}
			return response;
		}
		@Override
		protected void onPostExecute(String result) {
			try {
				// Taken before parsing. The same timestamp is written as every row's LastPollTime
				// and as the user's last poll time, so all rows from one fetch share it.
				String strcurruntDateTime = commonCode.getDateTime().toString();
				// The poll time is stored only once the response has been parsed, so a failed
				// request leaves it.

				dialog.dismiss();
				// An empty or non-JSON result throws here and skips all storage; the list is still
				// redrawn from the table after the try.
				jsonResponse = new JSONObject(result);

				JSONArray jsonMainNode = jsonResponse.getJSONArray("d");
				dbhelper.updateLastPolTimeNotification(UserId, strcurruntDateTime);
				if (jsonResponse.getJSONArray("d").length() == 0) {

				}

				inbox.clear();
				PcircularDetails[] circularDetails = null;
				circularDetails = new PcircularDetails[jsonMainNode.length()];
				// Each getString throws when its key is missing, which ends the loop; rows written
				// before that point stay in the table.
				for (int i = 0; i < jsonMainNode.length(); i++) {
					JSONObject notification = jsonMainNode.getJSONObject(i);
					ContentValues dbvalues = new ContentValues();

					// Composite key made by concatenating the notification id and the user id,
					// e.g. "501" and "77" give "50177".
					dbvalues.put("MYListNotificationId",notification.getString("ListNotificationId") + notification.getString("UserId"));
					dbvalues.put("ListNotificationId", notification.getString("ListNotificationId"));
					dbvalues.put("CurrentYear", notification.getString("CurrentYear"));
					dbvalues.put("PublisherDossierId", notification.getString("PublisherDossierId"));
					dbvalues.put("UserId", notification.getString("UserId"));
					dbvalues.put("NotificationEvent", notification.getString("NotificationEvent"));
					dbvalues.put("InstituteId", notification.getString("InstituteId"));
					dbvalues.put("DatePosted", notification.getString("DatePosted"));

					dbvalues.put("TimeToLive", notification.getString("TimeToLive"));
					dbvalues.put("EventStartDate", notification.getString("EventStartDate"));
					dbvalues.put("EventEndDate", notification.getString("EventEndDate"));
					dbvalues.put("Saved_Date", notification.getString("Saved_Date"));
					dbvalues.put("IsImportant", notification.getString("IsImportant"));
					dbvalues.put("AlertModule_Type", notification.getString("AlertModule_Type"));
					dbvalues.put("Importance", notification.getString("Importance"));
					dbvalues.put("LinkUrl", notification.getString("LinkUrl"));
					dbvalues.put("LinkUrlPostParameters", notification.getString("LinkUrlPostParameters"));
					dbvalues.put("NotificationTextShortDesc", notification.getString("NotificationTextShortDesc"));
					dbvalues.put("NotificationTextLongDesc", notification.getString("NotificationTextLongDesc"));
					dbvalues.put("Status", notification.getString("Status"));
					dbvalues.put("NotificationScope", notification.getString("NotificationScope"));
					dbvalues.put("ApproveId", notification.getString("ApproveId"));
					dbvalues.put("ApprovedDate", notification.getString("ApprovedDate"));
					dbvalues.put("Param1", notification.getString("Param1"));
					dbvalues.put("Param2", notification.getString("Param2"));
					dbvalues.put("Param3", notification.getString("Param3"));
					dbvalues.put("Param4", notification.getString("Param4"));
					dbvalues.put("Param5", notification.getString("Param5"));
					dbvalues.put("Param6", notification.getString("Param6"));
					dbvalues.put("Likes", notification.getString("Likes"));
					dbvalues.put("Dislikes", notification.getString("Dislikes"));
					dbvalues.put("Processed", notification.getString("Processed"));
					dbvalues.put("Offensive", notification.getString("Offensive"));
					dbvalues.put("NotificationScopeDetails", notification.getString("NotificationScopeDetails"));
					dbvalues.put("Param7", notification.getString("Param7"));
					dbvalues.put("ApprovePostScope", notification.getString("ApprovePostScope"));
					dbvalues.put("ApproveScopeDesc", notification.getString("ApproveScopeDesc"));
					dbvalues.put("SubstitutionParams", notification.getString("SubstitutionParams"));
					dbvalues.put("PublisherNameNew", notification.getString("PublisherNameNew"));
					dbvalues.put("TotalRecords", notification.getString("TotalRecords"));

					dbvalues.put("LastPollTime", strcurruntDateTime);

					dbvalues.put("IsAcknowledgeble", notification.getString("IsAcknowledgeble"));
					dbvalues.put("TargetUserId", notification.getString("TargetUserId"));
					// SQLiteDatabase.insert returns -1 when the row cannot be inserted, for
					// example on a key conflict, so a record stored by an earlier fetch is updated
					// through the helper instead. Together the two calls act as an upsert.
					long rownum = db.insert("Notification", null, dbvalues);
					if (rownum <= 0) {
						dbhelper.updateNoytificatiuonByNotificationId(dbvalues);
					} else if (rownum > 0) {
						if (dbvalues.get("Param2") != null) {
						}

						if (dbvalues.get("Param3") != null) {
						}

						if (dbvalues.get("Param4") != null) {
						}
					}
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			// Runs outside the try, so the list is redrawn from the table even after a failed
			// fetch; the filter follows the mode flag.
			if(circulartodaycheck.equals(""))
			{

				showCirculars(circularIDfortoday, "",circulartodaycheck);
			}
			else
			{
				showCirculars(circularIDfortoday, "Announcement",circulartodaycheck);
			}
		}
	}

	// single notification details
	public void showSinglecirculardetails(PcircularDetails circularDetails)
	{
		String strPostedby = "";
		// This adapter has no items. It serves only for text substitution, date formatting and
		// attachment views, and it stays in the field until showCirculars builds a list adapter
		// again.
		adapter = new CircularCustmAdapter(getActivity());
		try {
			// Clearing both containers first keeps attachment views from the previously shown item
			// from piling up.
			homefragment_circular_attachments_fileOthers.removeAllViews();
			Homefragment_commentsAndDiscussionsLayout.removeAllViews();
			homefragment_Notitfication_.setVisibility(LinearLayout.GONE);// remove main circular layout on click event of circule circular to show details
			hoemfragment_circulardetails.setVisibility(LinearLayout.VISIBLE);// visible single circular details layout
			// Kept in fields so that the acknowledgement task, started later from the button,
			// knows which item and target user to send.
			selectedDossierID = circularDetails.ListNotificationId;
			targetUserID = circularDetails.TargetUserId;

			String Shortdesc = "";
			String longdesc = "";
			// Substitution parameters are parsed with the regex-escaped separators "|" and "^",
			// and the resulting map is applied to both the short and the long text.
			if (!circularDetails.SubstitutionParams.equals("")) {
				HashMap<String, String> Myparams = new HashMap<String, String>();
				Myparams = commonCode.GetParameters(circularDetails.SubstitutionParams, "\\|", "\\^");
				Shortdesc = adapter.getmodifiedText(circularDetails.NotificationTextShortDesc, Myparams);
				longdesc = adapter.getmodifiedText(circularDetails.NotificationTextLongDesc, Myparams);
			} else {
				Shortdesc = circularDetails.NotificationTextShortDesc;
				longdesc = circularDetails.NotificationTextLongDesc;
			}

			// Both texts are rendered as HTML.
			hoemfragment_circularTitle.setText(Html.fromHtml(Shortdesc));
			hoemfragment_circularLongDescription.setText(Html.fromHtml(longdesc));

			// The acknowledgement state is read from a comma-separated flag. "Y,a,b,c" splits into
			// 4 parts and leaves the button active with its original label. "Y,strDate,77", the
			// form written after acknowledging, splits into 3 parts and shows a disabled
			// "Acknowledged". A null value, or one not starting with "Y", hides the button.
			if (circularDetails.IsAcknowledgeble != null && circularDetails.IsAcknowledgeble.startsWith("Y")) {
				String[] ackflags = circularDetails.IsAcknowledgeble.split(",");
				if (ackflags.length > 3) {
					hoemfragment_circularAcknowledge.setVisibility(View.VISIBLE);
					hoemfragment_circularAcknowledge.setText(ackButtonLabel);
					hoemfragment_circularAcknowledge.setClickable(true);
				} else {
					hoemfragment_circularAcknowledge.setVisibility(View.VISIBLE);
					hoemfragment_circularAcknowledge.setText("Acknowledged");
					hoemfragment_circularAcknowledge.setClickable(false);
				}
			} else {
				hoemfragment_circularAcknowledge.setVisibility(View.GONE);
			}

			try {
				// The posted line names the publisher only when PublisherNameNew is non-empty;
				// otherwise it shows the date alone.
				String strDateposted = adapter.getPostedDate(circularDetails.DatePosted);
				strPostedby = circularDetails.PublisherNameNew;

				if (strPostedby.length() > 0) {
					hoemfragmentDatePostedValueTextview.setText("Posted By: " + circularDetails.PublisherNameNew + ", On: " + strDateposted);
				} else {
					hoemfragmentDatePostedValueTextview.setText("Posted On: " + strDateposted);
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}

			// Param2, Param3 and Param4 each hold a file list. Every name gets a view from
			// getimage in the attachments container, with the fifth argument set to 10, 100 or
			// 1000 depending on the group.
			if (circularDetails.Param2 != null) {

				try {

					String[] fileImagename = adapter.getfilenames(circularDetails.Param2);
					if (fileImagename.length > 0) {
						for (int i = 0; i < fileImagename.length; i++) {
							String Parm = circularDetails.Param2;

							adapter.getimage(fileImagename[i], circularDetails, 0, i, 10, homefragment_circular_attachments_fileOthers, Homefragment_commentsAndDiscussionsLayout, Parm);
						}
					}

				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}

			// Failures in this group and the next are ignored silently, while the Param2 group
			// prints its trace.
			if (circularDetails.Param3 != null) {
				try {
					String[] fileAudioname = adapter.getfilenames(circularDetails.Param3);
					if (fileAudioname.length > 0) {
						for (int i = 0; i < fileAudioname.length; i++) {
							String Parm = circularDetails.Param3;
							adapter.getimage(fileAudioname[i], circularDetails, 0, i, 100, homefragment_circular_attachments_fileOthers, Homefragment_commentsAndDiscussionsLayout, Parm);
						}

					}
				} catch (Exception ex) {
				}


			}

			if (circularDetails.Param4 != null) {

				try {

					String[] fileNames = adapter.getfilenames(circularDetails.Param4);
					if (fileNames.length > 0) {
						for (int i = 0; i < fileNames.length; i++) {
							String Parm = circularDetails.Param4;

							adapter.getimage(fileNames[i], circularDetails, 0, i, 1000, homefragment_circular_attachments_fileOthers, Homefragment_commentsAndDiscussionsLayout, Parm);
						}
					}

				} catch (Exception ex) {
				}
			}

		} catch (Exception ex) {
			ex.printStackTrace();
		}

		// setOnClickListener makes a view clickable. The state chosen above is therefore saved and
		// restored here; without this, an acknowledged item's button would accept clicks again.
		boolean ackClickable = hoemfragment_circularAcknowledge.isClickable();
		hoemfragment_circularAcknowledge.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v)
			{
				// Without network the click does nothing and the button keeps its state.
				if (connectivity.hasNetwork())
				{
					new InsertCircularAcknowledgement().execute();
				}

			}
		});
		hoemfragment_circularAcknowledge.setClickable(ackClickable);
	}
	/**
	 * Sends the acknowledgement for the item shown in the detail panel, then updates the button
	 * and the local row according to the service's reply.
	 */
	public class InsertCircularAcknowledgement extends AsyncTask<String, String,String> {
		ProgressDialog dialog;
		@Override
		protected void onPreExecute()
		{
			dialog = new ProgressDialog(getActivity(), R.style.alert);
			dialog.setMessage("Loading");
			dialog.show();
			dialog.setCancelable(true);
			super.onPreExecute();
		}
		@Override
		protected String doInBackground(String... params) {
			String response = "";
			try {
				JSONObject requestJson = new JSONObject();
				String[] strselectedDossierIDarr=null;
				// The dossier id is the second "_"-separated part when one exists, otherwise the
				// whole value: "3_812" gives "812", "3_812_9" gives "812", and "812" stays "812".
				strselectedDossierIDarr= selectedDossierID.split("_");
				String strdossierId="";
				if(strselectedDossierIDarr.length>1) {
                    strdossierId = strselectedDossierIDarr[1];
                }
                else
                {
                    strdossierId = strselectedDossierIDarr[0];

                }
				requestJson.put("UserId", UserId);
				requestJson.put("SessionId", SessionId);
				requestJson.put("InstituteId", InstituteId);
				requestJson.put("DossierAlertId",strdossierId);
				requestJson.put("TargetUserID", targetUserID);
				requestJson.put("IMEI", strIMEI);
				// Failures are logged to file and an empty response is returned; that matches none
				// of the checks in onPostExecute.
				response = commonCode.makeHTTPRequest((VerifierURLverifer + "InsertCircularAcknowledgement"), requestJson.toString());
			}
			catch (Exception ex)
			{
				commonCode.writeToFile("HomeFragment", ex.getMessage());
			}
			return response;
		}
		@Override
		protected void onPostExecute(String result)
		{
			try
			{
				commonCode.getDateTime();
				ContentValues cv = new ContentValues();
				cv.put("ListNotificationId",selectedDossierID);
				cv.put("UserId", UserId); // updateCircularByNotificationId matches the row by UserId too
				// The stored flag has three comma parts, so showSinglecirculardetails later shows
				// this item as already acknowledged.
				cv.put("IsAcknowledgeble","Y,"+"strDate"+","+UserId);
				dialog.dismiss();
				// The reply is matched by substrings. Both success and "already acknowledged" lock
				// the button and update the local row, an invalid session opens the timeout
				// dialog, and any other reply only closes the progress dialog.
				if (result.contains("Acknowledged Successfuly"))
				{
					commonCode.showAlertDialog(getActivity(), "Success", "Successfully Acknowledge");
					hoemfragment_circularAcknowledge.setText("Acknowledged");
					hoemfragment_circularAcknowledge.setClickable(false);
					dbhelper.updateCircularByNotificationId(cv);
				} else if (result.contains("you already acknowledged this circular.")) {
					commonCode.showAlertDialog(getActivity(), "Already Acknowledge", "Already Acknowledge");
					hoemfragment_circularAcknowledge.setText("Acknowledged");
					hoemfragment_circularAcknowledge.setClickable(false);
					dbhelper.updateCircularByNotificationId(cv);
				} else if (result.contains("Invalid session!"))
				{
					commonCode.showSessionTimeoutDialog(getActivity(), sessionManagement);
				}


            }
            catch (Exception ex)
            {}
        }
    }
}
