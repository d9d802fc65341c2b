/*
 * Shows the signed-in user's notifications from a local SQLite table, can refresh that table from
 * a list web service, and can open one item in a detail pane with attachments and an acknowledge
 * button. onCreateView reads the session values, opens the database and reads the fragment
 * arguments. It then opens one stored item directly, starts NotificationThread to fetch and store
 * rows before listing them, or lists straight from the database when offline. showCirculars fills
 * both the adapter's row list and the listCirculars array that item clicks index into.
 * showSinglecirculardetails records selectedDossierID and targetUserID, which
 * InsertCircularAcknowledgement later sends and writes back to the table.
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
import android.support.v4.app.FragmentManager;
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

/**
 * The list pane (homefragment_Notitfication_) and the detail pane (hoemfragment_circulardetails)
 * live in one layout and are swapped by visibility rather than by fragment transactions.
 */
public class NotificationFragment extends Fragment {

	ListView notificationListView;
	LinearLayout homefragment_Notitfication_;
	LinearLayout hoemfragment_circulardetails;
	LinearLayout hoemfragment_circulardetails_main;
	CircularCustmAdapter adapter;
	/**
	 * Parallel to inbox: entry i describes list row i, so a click at position i opens
	 * listCirculars[i]; rebuilt on every showCirculars call.
	 */
	PcircularDetails[] listCirculars;
	/**
	 * Read from the layout before any setText call, so the button's own label can be restored for
	 * items that still need acknowledging after an earlier item set it to "Acknowledged".
	 */
	CharSequence ackButtonLabel;
	LinearLayout homefragment_circular_attachments_fileOthers;
	LinearLayout Homefragment_commentsAndDiscussionsLayout;
	TextView hoemfragmentPostedDateTextview;
	TextView hoemfragmentDatePostedValueTextview;
	TextView hoemfragment_circularTitle;
	TextView hoemfragment_circularLongDescription;
	ImageView homeFragment_gobackCircular;
	LinearLayout NoRecord;
	IsConnectivity connectivity;
	/**
	 * Ids copied from the "circularId" argument list; showCirculars passes them to the query when
	 * the fragment is in today mode.
	 */
	ArrayList<String> todayarr;
	SessionManagement sessionManagement;
	CommonCode commonCode = new CommonCode();
	URLLinks url = new URLLinks();
	String VerifierURLverifer = "", URLallAboutme = "";
	HashMap<String, String> user = new HashMap<String, String>();
	String UserId = "", InstituteId = "", struserType = "", DisplayName = "", strDesignation = "", strYear = "",
			SessionId = "", strIMEI = "";
	SQLiteDatabase db;
	/**
	 * Set to "Todaycircular" only when the arguments carry an id list; every later call uses it to
	 * choose between the today query and the all-types query.
	 */
	String circulartodaycheck = "";
	/**
	 * The field initializer runs before the fragment is attached; onCreateView replaces this
	 * helper with the one from commonCode.getdbhelper, and every method uses that one.
	 */
	DBHelperTimeTableDetails dbhelper = new DBHelperTimeTableDetails(getActivity());
	String custumField;
	HashMap<String, String> todaymap = new HashMap<String, String>();
	/**
	 * Rows read from the database as column-name maps; the list adapter is built over this list,
	 * and showCirculars clears it and then replaces it.
	 */
	ArrayList<HashMap<String, String>> inbox = new ArrayList<HashMap<String, String>>();
	/**
	 * circularID comes from the "CircularID" argument and, when non-empty, makes onCreateView open
	 * that single stored item instead of the list.
	 */
	String circularID = "", circularIDfortoday = "";
	ArrayList<String> TodaysCircular = new ArrayList<String>();
	ProgressDialog dialog;
	/**
	 * Filled by showSinglecirculardetails for the item on screen and read by
	 * InsertCircularAcknowledgement, so the acknowledgement always refers to the last item opened.
	 */
	String selectedDossierID = "", targetUserID = "";
	JSONObject jsonResponse;
	Context context;
	Button hoemfragment_circularAcknowledge;

	LinearLayout subscribeermesssage;
	TextView subcriTest, subcriTestSecond, subscribeNow;
	/**
	 * Passed to AllowSubcription to identify this screen's module.
	 */
	String ModuleName = "Communication";

	/**
	 * Fragments are recreated by the framework through a public no-argument constructor, so the
	 * service base URLs are fixed here instead of being passed in.
	 */
	public NotificationFragment() {

		VerifierURLverifer = "https://www.verifier-service.example/androidwebservice.asmx/";
		URLallAboutme = "https://www.lists-service.example/PopulateListsWebservice.asmx/";

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_notification, container, false);

		setHasOptionsMenu(true);

		// The cast requires the host to be an AppCompatActivity with a support action bar; the
		// default title is hidden and replaced by the inflated custom title view.
		final ActionBar actionbar = ((AppCompatActivity) getActivity()).getSupportActionBar();

		actionbar.setDisplayShowHomeEnabled(true);
		setHasOptionsMenu(true);
		// uninitializing the title
		actionbar.setDisplayShowTitleEnabled(false);
		LayoutInflater inflator = LayoutInflater.from(getActivity());
		View v = inflator.inflate(R.layout.title, null);
		TextView textView = (TextView) v.findViewById(R.id.titlefor);
		textView.setText("Notifications");
		actionbar.setTitle("");
		actionbar.setCustomView(v);

		notificationListView = (ListView) rootView.findViewById(R.id.notificationListView);
		homefragment_Notitfication_ = (LinearLayout) rootView.findViewById(R.id.homefragment_Notitfication_);
		hoemfragment_circulardetails = (LinearLayout) rootView.findViewById(R.id.hoemfragment_circulardetails);
		hoemfragment_circulardetails_main = (LinearLayout) rootView
				.findViewById(R.id.hoemfragment_circulardetails_main);
		homefragment_circular_attachments_fileOthers = (LinearLayout) rootView
				.findViewById(R.id.homefragment_circular_attachments_fileOthers);
		Homefragment_commentsAndDiscussionsLayout = (LinearLayout) rootView
				.findViewById(R.id.Homefragment_commentsAndDiscussionsLayout);
		hoemfragmentPostedDateTextview = (TextView) rootView.findViewById(R.id.hoemfragmentPostedDateTextview);
		hoemfragmentDatePostedValueTextview = (TextView) rootView
				.findViewById(R.id.hoemfragmentDatePostedValueTextview);
		hoemfragment_circularTitle = (TextView) rootView.findViewById(R.id.hoemfragment_circularTitle);
		hoemfragment_circularAcknowledge = (Button) rootView.findViewById(R.id.hoemfragment_circularAcknowledge);
		ackButtonLabel = hoemfragment_circularAcknowledge.getText();

		hoemfragment_circularLongDescription = (TextView) rootView
				.findViewById(R.id.hoemfragment_circularLongDescription);
		homeFragment_gobackCircular = (ImageView) rootView.findViewById(R.id.homeFragment_gobackCircular);
		NoRecord = (LinearLayout) rootView.findViewById(R.id.NoRecord);
		// Hidden until showCirculars finds that the query returned zero rows.
		NoRecord.setVisibility(View.GONE);
		connectivity = new IsConnectivity(getActivity());

		todayarr = new ArrayList<String>();
		// Preferances

		sessionManagement = new SessionManagement(getActivity());

		// HashMap.get returns null for a missing key, so a session without USERTYPE makes the
		// struserType.equals check further down throw; the surrounding try then skips the
		// subscription setup.
		user = sessionManagement.getUserDetails();
		UserId = user.get("USERID");
		InstituteId = user.get("INSTITUTE");
		struserType = user.get("USERTYPE");
		DisplayName = user.get("DISPLAYNAME");
		strDesignation = user.get("DESIGNATION");
		strYear = user.get("YEAR");
		SessionId = user.get("SESSIONID");
		strIMEI = user.get("IMEI");

		new SQLiteDatabase.CursorFactory() {
			@Override
			public Cursor newCursor(SQLiteDatabase db, SQLiteCursorDriver masterQuery, String editTable,
					SQLiteQuery query) {

				return null;
			}

		};

		// db is the writable handle NotificationThread inserts into; dbhelper does the reads and
		// the fallback updates.
		dbhelper = commonCode.getdbhelper(getActivity());
		db = dbhelper.getWritableDatabase();
		custumField = commonCode.GetCustomField("No", "", UserId, "0", "50", "function", "", "");
		// If "circularId" is absent, getSerializable returns null and the equals call throws, so
		// circularID stays "" and the list path runs. If the value is the string "null", the
		// single "CircularID" is read. Otherwise it is an id list, and each id starts one refresh
		// when online. With two ids and a network, two threads start here and a third at the
		// refresh branch below, and each refresh lists again when it finishes.
		try {
			Bundle args = getArguments();
			if (args != null)

				if (!args.getSerializable("circularId").equals("null")) {

					TodaysCircular = (ArrayList<String>) args.getSerializable("circularId");
					for (int i = 0; i < TodaysCircular.size(); i++) {

						todayarr.add(TodaysCircular.get(i));
						String s = TodaysCircular.get(i);
						circulartodaycheck = "Todaycircular";
						if (connectivity.hasNetwork()) {
							new NotificationThread().execute();
						}

					}
				} else {

					circularID = args.getString("CircularID");

				}
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Order of choice: a single stored item wins, then an online refresh (which lists when
		// done), then an offline list restricted to type "Circular" in today mode, and finally an
		// offline list of all types.
		try {
			if (!circularID.equals("")) {
				PcircularDetails temppcircularDetails = new PcircularDetails();
				temppcircularDetails = dbhelper.getcircularbyid(circularID, UserId);
				showSinglecirculardetails(temppcircularDetails);
			} else if (connectivity.hasNetwork()) {
				new NotificationThread().execute();
			} else if (circulartodaycheck.equals("Todaycircular")) {
				showCirculars(circularIDfortoday, "Circular", circulartodaycheck);
			} else {
				showCirculars(circularIDfortoday, "", circulartodaycheck);

			}

			// The position indexes listCirculars; an index outside the array or a null array
			// throws and the click is ignored.
			notificationListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					PcircularDetails circularDetails;
					try {
						circularDetails = listCirculars[position];

						showSinglecirculardetails(circularDetails);

					} catch (Exception ex) {

					}
				}
			});

			// Returning re-runs the database query, so an acknowledgement stored while the detail
			// was open shows in the list.
			homeFragment_gobackCircular.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					homefragment_Notitfication_.setVisibility(View.VISIBLE);
					hoemfragment_circulardetails.setVisibility(View.GONE);
					showCirculars(circularIDfortoday, "", circulartodaycheck);
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Subcription Cod Start
		try {
			subscribeermesssage = (LinearLayout) rootView.findViewById(R.id.Notification_Subscribeermesssage);
			subcriTest = (TextView) rootView.findViewById(R.id.Notification_subcriTest);
			subcriTestSecond = (TextView) rootView.findViewById(R.id.Notification_subcriTestSecond);
			subscribeNow = (TextView) rootView.findViewById(R.id.Notification_SubscribeNow);
			// Only Student and Parent users get the subscription banner logic; for other types the
			// views are left as the layout defines them.
			if (struserType.equals("Student") || struserType.equals("Parent")) {
				context = (Context) getActivity();
				commonCode.AllowSubcription(context, subscribeermesssage, subcriTest, subcriTestSecond, subscribeNow,
						connectivity, ModuleName, struserType);
			}

		} catch (Exception e) {

		}
		// Subctipoon Code End
		return rootView;

	}

	/**
	 * The parameters shadow the fields of the same names, so callers choose the filter values
	 * explicitly.
	 */
	public void showCirculars(String circularIDfortoday, String circular, String circulartodaycheck) {

		try {
			inbox.clear();

			// Each pass hands the whole todayarr to the helper, so inbox ends up holding the last
			// call's result. With an empty todayarr the loop does not run, inbox stays empty and
			// NoRecord is shown.
			if (circulartodaycheck.equals("Todaycircular")) {
				for (int a = 0; a < todayarr.size(); a++) {
					inbox = dbhelper.getNotificationForNotificationFragment(UserId, circular, "", todayarr,
							circulartodaycheck);
				}
			} else {

				// One string carries five type names separated by ',', passed as the single type
				// argument to the helper.
				inbox = dbhelper.getNotificationForNotificationFragment(UserId,
						"Circular','Announcement','Gallery','Activity','Social", circularIDfortoday, todayarr,
						circulartodaycheck);

			}

			// Each array entry is copied from the row map by column name; a key missing from the
			// map leaves that field null.
			PcircularDetails[] circularDetails = new PcircularDetails[inbox.size()];
			if (inbox.size() == 0) {
				NoRecord.setVisibility(View.VISIBLE);

			} else {
				NoRecord.setVisibility(View.GONE);
			}
			for (int i = 0; i < inbox.size(); i++) {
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

			// The array is kept for click handling while the adapter receives inbox itself; an
			// exception anywhere above is swallowed and leaves the previous list and adapter on
			// screen.
			listCirculars = circularDetails;
			FragmentManager fragmentManager = getFragmentManager();
			LinearLayout tabandviewpagerlayout = null;
			Notification_Custom_Adapter adapter = new Notification_Custom_Adapter(getActivity(), inbox, fragmentManager,
					tabandviewpagerlayout);

			adapter.notifyDataSetChanged();
			notificationListView.setAdapter(adapter);

		} catch (Exception ex) {

		}

	}

	/**
	 * A fresh CircularCustmAdapter is created on each call and used only for its text, date and
	 * attachment helpers.
	 */
	public void showSinglecirculardetails(PcircularDetails circularDetails) {

		adapter = new CircularCustmAdapter(getActivity());
		try {

			// Attachment and comment views of the previously opened item are removed first;
			// without this they would pile up under the new item.
			homefragment_circular_attachments_fileOthers.removeAllViews();
			Homefragment_commentsAndDiscussionsLayout.removeAllViews();

			homefragment_Notitfication_.setVisibility(View.GONE);
			hoemfragment_circulardetails.setVisibility(View.VISIBLE);

			
			selectedDossierID = circularDetails.ListNotificationId;

			targetUserID = circularDetails.TargetUserId;
			String Shortdesc = "";
			String longdesc = "";

			// A non-empty SubstitutionParams string is parsed by GetParameters with the
			// regex-escaped delimiters | and ^, and the resulting map fills both texts through
			// getmodifiedText. A null value throws here and the outer catch leaves the title and
			// description unset.
			if (!circularDetails.SubstitutionParams.equals("")) {
				HashMap<String, String> Myparams = new HashMap<String, String>();
				Myparams = commonCode.GetParameters(circularDetails.SubstitutionParams, "\\|", "\\^");

				Shortdesc = adapter.getmodifiedText(circularDetails.NotificationTextShortDesc, Myparams);
				longdesc = adapter.getmodifiedText(circularDetails.NotificationTextLongDesc, Myparams);
			} else {
				Shortdesc = circularDetails.NotificationTextShortDesc;
				longdesc = circularDetails.NotificationTextLongDesc;
			}

			// Html.fromHtml renders markup in the stored texts instead of showing the tags.
			hoemfragment_circularTitle.setText(Html.fromHtml(Shortdesc));

			hoemfragment_circularLongDescription.setText(Html.fromHtml(longdesc));

			// Values starting with "Y" are split on commas. More than three parts gives an active
			// button with its original label; three or fewer gives a disabled "Acknowledged"
			// button. For example, "Y,strDate,42", as written after acknowledging, has 3 parts, so
			// it shows as acknowledged. Null or any other value hides the button.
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
				// A null publisher name throws inside this inner try, leaving the date line
				// showing the previous item's text.
				String strDateposted = adapter.getPostedDate(circularDetails.DatePosted);
				String strPostedby = circularDetails.PublisherNameNew;

				if (strPostedby.length() > 0) {
					hoemfragmentDatePostedValueTextview
							.setText("Posted By: " + circularDetails.PublisherNameNew + ", On: " + strDateposted);
				} else {
					hoemfragmentDatePostedValueTextview.setText("Posted On: " + strDateposted);
				}

			}

			catch (Exception ex) {
				ex.printStackTrace();
			}
			String Parm;
			String[] fileImagename;
			// Param2, Param3 and Param4 are handled alike: each is split into file names by
			// getfilenames and each name is passed to getimage with its index and a per-parameter
			// code (10, 100, 1000). Failures for Param3 and Param4 are swallowed without logging.
			if (circularDetails.Param2 != null) {
				try {

					fileImagename = adapter.getfilenames(circularDetails.Param2);
					if (fileImagename.length > 0) {
						for (int i = 0; i < fileImagename.length; i++) {

							Parm = circularDetails.Param2;
							adapter.getimage(fileImagename[i], circularDetails, 0, i, 10,
									homefragment_circular_attachments_fileOthers, Homefragment_commentsAndDiscussionsLayout, Parm);
						}
					}
				} catch (Exception ex) {
					ex.printStackTrace();
				}

			}
			if (circularDetails.Param3 != null) {
				try {
					String[] fileAudioname;
					fileAudioname = adapter.getfilenames(circularDetails.Param3);
					if (fileAudioname.length > 0) {
						for (int j = 0; j < fileAudioname.length; j++) {

							Parm = circularDetails.Param3;
							adapter.getimage(fileAudioname[j], circularDetails, 0, j, 100,
									homefragment_circular_attachments_fileOthers, Homefragment_commentsAndDiscussionsLayout, Parm);
						}
					}
				} catch (Exception ex) {

				}

			}
			if (circularDetails.Param4 != null) {
				try {

					String[] fileNames;
					fileNames = adapter.getfilenames(circularDetails.Param4);
					if (fileNames.length > 0) {
						for (int k = 0; k < fileNames.length; k++) {

							Parm = circularDetails.Param4;
							adapter.getimage(fileNames[k], circularDetails, 0, k, 1000,
									homefragment_circular_attachments_fileOthers, Homefragment_commentsAndDiscussionsLayout, Parm);
						}
					}
				} catch (Exception ex) {

				}

			}

		}

		catch (Exception ex) {
			ex.printStackTrace();
		}

		// View.setOnClickListener sets the view clickable, so the state chosen above is saved and
		// restored; otherwise an "Acknowledged" button would accept taps again.
		boolean ackClickable = hoemfragment_circularAcknowledge.isClickable();
		hoemfragment_circularAcknowledge.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Without a network the tap does nothing and no message is shown.
				if (connectivity.hasNetwork()) {
					new InsertCircularAcknowledgement().execute();
				}
			}
		});
		hoemfragment_circularAcknowledge.setClickable(ackClickable);

	}

	// ===================Notification Thread ====================//
	class NotificationThread extends AsyncTask<String, String, String> {
		/**
		 * Each task has its own dialog, shadowing the fragment's dialog field.
		 */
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
		protected String doInBackground(String... params) {
			String response = "";
			try {
				dbhelper.getLastPolTimeNotification(UserId);
				JSONObject jsonRequest = new JSONObject();
				jsonRequest.put("userid", UserId);
				jsonRequest.put("sessionid", SessionId);
				jsonRequest.put("resourcename", "Notifications");
				jsonRequest.put("customfield", custumField);
				// The request body names the user, session and resource plus the prebuilt custom
				// field. If the request throws, the empty response makes the JSON parse in
				// onPostExecute fail, so nothing is stored and the list is still drawn from the
				// database.
				response = commonCode.makeHTTPRequest(URLallAboutme + "GetListData", jsonRequest.toString());
			} catch (Exception ex) {
				// Errors are written to the app's log file under the "HomeFragment" tag rather
				// than shown to the user.
				commonCode.writeToFile("HomeFragment", ex.getMessage());
			}

			return response;

		}

		@Override
		protected void onPostExecute(String result) {

			// The timestamp is taken before parsing, and the same value is stored both as the
			// user's poll time and in every row's LastPollTime column.
			try {

				// ==========Last Polltime For next polltime======//

				String strcurruntDateTime = commonCode.getDateTime().toString();

				// ===================================================//

				dialog.dismiss();
				jsonResponse = new JSONObject(result);
				// The service wraps its rows in the "d" array; a missing "d" key throws and skips
				// storing entirely.
				JSONArray jsonMainNode = jsonResponse.getJSONArray("d");
				// Stored once the response has been parsed, so a failed request leaves it.
				dbhelper.updateLastPolTimeNotification(UserId, strcurruntDateTime);

				if (jsonResponse.getJSONArray("d").length() == 0) {
				}
				inbox.clear();
				PcircularDetails[] detailss = new PcircularDetails[jsonMainNode.length()];
				for (int i = 0; i < jsonMainNode.length(); i++) {
					JSONObject jsonItem = jsonMainNode.getJSONObject(i);
					ContentValues dbvalues = new ContentValues();

					// The row key joins the notification id and the user id with no separator; for
					// example "12" and "34" give "1234". getString throws for any missing key,
					// which ends the loop, and rows already inserted stay.
					dbvalues.put("MYListNotificationId", jsonItem.getString("ListNotificationId") + jsonItem.getString("UserId"));
					dbvalues.put("ListNotificationId", jsonItem.getString("ListNotificationId"));
					dbvalues.put("CurrentYear", jsonItem.getString("CurrentYear"));
					dbvalues.put("PublisherDossierId", jsonItem.getString("PublisherDossierId"));
					dbvalues.put("UserId", jsonItem.getString("UserId"));
					dbvalues.put("NotificationEvent", jsonItem.getString("NotificationEvent"));
					dbvalues.put("InstituteId", jsonItem.getString("InstituteId"));
					dbvalues.put("DatePosted", jsonItem.getString("DatePosted"));
					dbvalues.put("TimeToLive", jsonItem.getString("TimeToLive"));
					dbvalues.put("EventStartDate", jsonItem.getString("EventStartDate"));
					dbvalues.put("EventEndDate", jsonItem.getString("EventEndDate"));
					dbvalues.put("Saved_Date", jsonItem.getString("Saved_Date"));
					dbvalues.put("IsImportant", jsonItem.getString("IsImportant"));
					dbvalues.put("AlertModule_Type", jsonItem.getString("AlertModule_Type"));
					dbvalues.put("Importance", jsonItem.getString("Importance"));
					dbvalues.put("LinkUrl", jsonItem.getString("LinkUrl"));
					dbvalues.put("LinkUrlPostParameters", jsonItem.getString("LinkUrlPostParameters"));
					dbvalues.put("NotificationTextShortDesc", jsonItem.getString("NotificationTextShortDesc"));
					dbvalues.put("NotificationTextLongDesc", jsonItem.getString("NotificationTextLongDesc"));
					dbvalues.put("Status", jsonItem.getString("Status"));
					dbvalues.put("NotificationScope", jsonItem.getString("NotificationScope"));
					dbvalues.put("ApproveId", jsonItem.getString("ApproveId"));
					dbvalues.put("ApprovedDate", jsonItem.getString("ApprovedDate"));
					dbvalues.put("Param1", jsonItem.getString("Param1"));
					dbvalues.put("Param2", jsonItem.getString("Param2"));
					dbvalues.put("Param3", jsonItem.getString("Param3"));
					dbvalues.put("Param4", jsonItem.getString("Param4"));
					dbvalues.put("Param5", jsonItem.getString("Param5"));
					dbvalues.put("Param6", jsonItem.getString("Param6"));
					dbvalues.put("Likes", jsonItem.getString("Likes"));
					dbvalues.put("Dislikes", jsonItem.getString("Dislikes"));
					dbvalues.put("Processed", jsonItem.getString("Processed"));
					dbvalues.put("Offensive", jsonItem.getString("Offensive"));
					dbvalues.put("NotificationScopeDetails", jsonItem.getString("NotificationScopeDetails"));
					dbvalues.put("Param7", jsonItem.getString("Param7"));
					dbvalues.put("ApprovePostScope", jsonItem.getString("ApprovePostScope"));
					dbvalues.put("ApproveScopeDesc", jsonItem.getString("ApproveScopeDesc"));
					dbvalues.put("SubstitutionParams", jsonItem.getString("SubstitutionParams"));
					dbvalues.put("PublisherNameNew", jsonItem.getString("PublisherNameNew"));
					dbvalues.put("TotalRecords", jsonItem.getString("TotalRecords"));
					dbvalues.put("LastPollTime", strcurruntDateTime);
					dbvalues.put("IsAcknowledgeble", jsonItem.getString("IsAcknowledgeble"));
					dbvalues.put("TargetUserId", jsonItem.getString("TargetUserId"));

					// SQLiteDatabase.insert returns -1 when the row cannot be inserted, which is
					// what sends this row to the update path.
					long rownum = db.insert("Notification", null, dbvalues);

					// an insert that fails (existing row) falls back to an update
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
			// Runs whether or not the refresh succeeded, so the list always reflects whatever the
			// database now holds; today mode restricts it to type "Circular".
			if (circulartodaycheck.equals("")) {
				showCirculars(circularIDfortoday, "", circulartodaycheck);
			} else {
				showCirculars(circularIDfortoday, "Circular", circulartodaycheck);
			}

		}

	}

	// ===================Circular Acknowledgement ====================//
	public class InsertCircularAcknowledgement extends AsyncTask<String, String, String> {
		/**
		 * Sends an acknowledgement for the item last opened in the detail pane and, on a positive
		 * or duplicate reply, marks the stored row as acknowledged.
		 */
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
		protected String doInBackground(String... params) {
			String response = "";
			try {

				JSONObject jsonRequest = new JSONObject();

				// When the id contains an underscore the second segment is sent; otherwise the
				// whole id is sent. For example, "N_57" sends "57" and "57" sends "57". An empty
				// id sends "".
				String[] strselectedDossierIDarr = selectedDossierID.split("_");
				String strdossierId;
				if (strselectedDossierIDarr.length > 1) {
					strdossierId = strselectedDossierIDarr[1];
				} else {
					strdossierId = strselectedDossierIDarr[0];
				}

				jsonRequest.put("UserId", UserId);
				jsonRequest.put("SessionId", SessionId);
				jsonRequest.put("InstituteId", InstituteId);
				jsonRequest.put("DossierAlertId", strdossierId);
				jsonRequest.put("TargetUserID", targetUserID);
				jsonRequest.put("IMEI", strIMEI);

				// Goes to the verifier service rather than the list service used for fetching; a
				// failure leaves response as "", which matches none of the reply checks below.
				response = commonCode.makeHTTPRequest(VerifierURLverifer + "InsertCircularAcknowledgement",
						jsonRequest.toString());

			} catch (Exception ex) {
				commonCode.writeToFile("HomeFragment", ex.getMessage());
			}

			return response;

		}

		@Override
		protected void onPostExecute(String result) {

			try {
				commonCode.getDateTime();
				ContentValues cv = null;
				cv = new ContentValues();
				cv.put("ListNotificationId", selectedDossierID);
				cv.put("UserId", UserId); // updateCircularByNotificationId matches the row by UserId too
				// Three comma parts starting with "Y" is exactly what showSinglecirculardetails
				// renders as a disabled "Acknowledged" button.
				cv.put("IsAcknowledgeble", "Y,strDate," + UserId);

				// The dialog is dismissed before the reply is inspected, so it closes whatever the
				// reply says.
				dialog.dismiss();

				// Replies are matched by substring. A success or an already-acknowledged reply
				// both lock the button and update the stored row, an invalid session opens the
				// timeout dialog, and any other reply leaves the button active for another try.
				if (result.contains(("Acknowledged Successfuly"))) {

					commonCode.showAlertDialog(getActivity(), "Success", "Successfully Acknowledge");
					hoemfragment_circularAcknowledge.setText("Acknowledged");
					hoemfragment_circularAcknowledge.setClickable(false);

					dbhelper.updateCircularByNotificationId(cv);

				} else if ((result.contains(("you already acknowledged this circular.")))) {
					commonCode.showAlertDialog(getActivity(), "Already Acknowledge", "Already Acknowledge");
					hoemfragment_circularAcknowledge.setText("Acknowledged");
					hoemfragment_circularAcknowledge.setClickable(false);

					dbhelper.updateCircularByNotificationId(cv);

				} else if ((result.contains(("Invalid session!")))) {
					commonCode.showSessionTimeoutDialog(getActivity(), sessionManagement);
				}

			} catch (Exception e) {

			}

		}

	}

}
