/*
 * Shows one leave application opened from a notification and lets the viewer act on it according
 * to their role: the applicant may cancel it, the approver may approve, forward or reject it with
 * a comment, and a listed replacement teacher may accept or decline each slot and see their own
 * timetable for the leave period. onCreateView reads the session and the arguments, then starts
 * GetLeaveDetailsByAppliedLeaveId, whose result is turned into a PLeaves holder and replacement
 * maps for show_LeaveDeatils to lay out. Button handlers set the shared fields flag or
 * ReplacemtnMainString and then start updateLeaveByID or submitReplacementList. After a successful
 * action, DeleteNotification removes the notification and closes the screen. The tasks share state
 * through fields, so the details must finish loading before the timetable button has the leave
 * dates it needs.
 */
package com.BelreTix.AllAboutMe;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.picasso.Picasso;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class ViewSingleLeaveDeatilsFromNotification extends Fragment {

	TextView viewSingleLeave_LeaveTitile, viewSingleLeave_LeaveType, viewSingleLeave_LeaveContact, viewSingleLeave_LeaveAddress, viewSingleLeave_LeaveReason, viewSingleLeave_LeaveAppliedOn, viewSingleLeave_LeaveStatus, viewSingleLeave_AttachedFileTextview_Label;
	Button viewSingleLeave_RejectButton, viewSingleLeave_ForwardButton, viewSingleLeave_AproveButton;
	LinearLayout Leave_raw_attached_Files_Layout;
	EditText viewSingleLeave_commentEditText;
	LinearLayout viewSingleLeave_comment_Linearlayout, viewSingleLeave_Replacement;
	TextView viewSingleLeave_LeavePrevioiusComment;
	/**
	 * Local notification store, obtained through CommonCode; DeleteNotification uses it to drop
	 * the notification row once the server has deleted it.
	 */
	DBHelperTimeTableDetails dbhelper;

	LinearLayout leaveResonLayout, leaveTimeAddressLayout, buttonLayout, statusLayout, buttonLayout2, TimetableuserLayout;

	SessionManagement sessionManagement;
	IsConnectivity connectivity;

	/**
	 * Session values read once in onCreateView; the string fields below are copied from it by key.
	 */
	HashMap<String, String> user = new HashMap<String, String>();

	String UserId = "";
	String InstituteId = "";
	String struserType = "";
	String DisplayName = "";
	String strDesignation = "";
	String strYear = "";
	String SessionId = "";
	/**
	 * Device identifier taken from the session "IMEI" key and sent with every request that changes
	 * data.
	 */
	String strIME = "";
	String strLeaveReplacementInfo = "";
	SimpleDateFormat SDF1;
	CommonCode commonCode = new CommonCode();
	/**
	 * Single progress dialog shared by all tasks: each onPreExecute stores a new one here, and
	 * each onPostExecute dismisses whichever dialog the field holds at that moment.
	 */
	ProgressDialog dialog;


	/**
	 * LeaveID, NotificationId and SupervisorOrNot come from the fragment arguments; comment is
	 * built just before an update is sent; IMG_Final_Url is set only when the leave has documents;
	 * date is today's date in day-month-year form and becomes the second field of every
	 * replacement slot.
	 */
	String LeaveID, comment, IMG_Final_Url, NotificationId, SupervisorOrNot, date;

	/**
	 * Scratch values for the replacement slot currently being built by the approve or reject
	 * handlers.
	 */
	String status1 = "";
	String comment1 = "";
	Button viewSubmitReplacementLeave, usretimetable;

	/**
	 * Approver id taken from the last row of the details response; show_LeaveDeatils compares it
	 * with UserId to reopen a locked leave for its approver.
	 */
	String checkApprovalUserOrNot = "";

	/**
	 * Match marker used by UserTimeTable; it is reset for each timetable entry and is 1 when that
	 * entry matches a replacement slot.
	 */
	int status = 0;
	RadioGroup rejectApproveRadioGroup;

	/**
	 * ReplacemtnMainString collects every decided slot, each one prefixed by "#", and is sent as a
	 * whole by submitReplacementList. A slot has six "|"-separated fields: ReplacementId, date,
	 * status, UserId, TimeTableActivityId, comment. For example, approving replacement 5 for
	 * activity 40 as user 9 appends "#5|<today>|Approved|9|40|".
	 */
	String ReplacemtnMainString = "", oneReplacemntSlot = "";

	URLLinks url = new URLLinks();
	/**
	 * Service base address; endpoint names such as "GetLeaveDetailsByAppliedLeaveId" are appended
	 * to it for each request.
	 */
	String VerifierURLverifer = url.VerifierURLverifer;
	/**
	 * Base address for attached files; IMG_Final_Url is built from it.
	 */
	String URLverifer = url.URLverifer;

	/**
	 * Rows in which the current user is the replacement; this list is only ever appended to, and
	 * UserTimeTable uses it to mark timetable entries that clash with a requested slot.
	 */
	ArrayList<HashMap<String, String>> replacements1 = new ArrayList<>();
	/**
	 * Filled by allTimeTableOfUser and emptied by UserTimeTable after its dialog is shown, so that
	 * a second press does not list the entries twice.
	 */
	ArrayList<HashMap<String, String>> Timetable = new ArrayList<>();

	/**
	 * Leave period taken from the last details row; allTimeTableOfUser splits these strings on
	 * spaces to build its request.
	 */
	String LeaveStartDate, LeaveEndDate, LeaveCategory;
	/**
	 * Set to the current user's id when any row names them as the replacement, which switches
	 * show_LeaveDeatils into the replacement view; it stays empty otherwise.
	 */
	String checkReplacemtnOrNot = "";
	String LeaveStartTime, LeaveEndTime;
	/**
	 * Operation sent as "opration" by updateLeaveByID: "Forward", "Approved", "Rejected" or
	 * "Cancelled". The last two also choose the reject/cancel endpoint.
	 */
	String flag = "";

	/**
	 * Trailing "_"-separated part of NotificationId, which is the alert id the server deletes.
	 */
	String strListnotificationID = "";

	public ViewSingleLeaveDeatilsFromNotification() {

	}

	/**
	 * Inflates the screen, loads the session and the arguments, starts the details request and
	 * wires the top-level buttons. Most of the views stay in their layout defaults until the
	 * details response reaches show_LeaveDeatils.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		// Inflate the layout for this fragment
		View rootView = inflater.inflate(
				R.layout.view_single_leave_details_from_notification, container, false);


		connectivity = new IsConnectivity(getActivity());
		sessionManagement = new SessionManagement(getActivity());
		//session management
		user = sessionManagement.getUserDetails();
		// Keys such as "USERID" and "SESSIONID" must match what SessionManagement stores; a
		// missing key leaves the field null rather than empty.
		UserId = user.get("USERID");
		InstituteId = user.get("INSTITUTE");
		struserType = user.get("USERTYPE");
		DisplayName = user.get("DISPLAYNAME");
		strDesignation = user.get("DESIGNATION");
		strYear = user.get("YEAR");
		SessionId = user.get("SESSIONID");
		strIME = user.get("IMEI");
		dbhelper = commonCode.getdbhelper(getActivity());
		SDF1 = new SimpleDateFormat("MM/dd/yyyy");

		// Format is two-digit day, two-digit month and four-digit year joined by hyphens; the
		// value is fixed for the life of the fragment.
		SimpleDateFormat df = new SimpleDateFormat("dd-MM-yyyy");
		date = df.format(new Date());

		//COMMON CONTROLS
		viewSingleLeave_LeaveTitile = (TextView) rootView.findViewById(R.id.viewSingleLeave_LeaveTitile);
		viewSingleLeave_LeaveType = (TextView) rootView.findViewById(R.id.viewSingleLeave_LeaveType);

		viewSingleLeave_LeaveReason = (TextView) rootView.findViewById(R.id.viewSingleLeave_LeaveReason);
		viewSingleLeave_LeaveAppliedOn = (TextView) rootView.findViewById(R.id.viewSingleLeave_LeaveAppliedOn);
		viewSingleLeave_LeaveStatus = (TextView) rootView.findViewById(R.id.viewSingleLeave_LeaveStatus);
		viewSingleLeave_commentEditText = (EditText) rootView.findViewById(R.id.viewSingleLeave_commentEditText);
		viewSingleLeave_LeaveAddress = (TextView) rootView.findViewById(R.id.viewSingleLeave_LeaveAddress);
		viewSingleLeave_LeaveContact = (TextView) rootView.findViewById(R.id.viewSingleLeave_LeaveContact);
		viewSingleLeave_AttachedFileTextview_Label = (TextView) rootView.findViewById(R.id.viewSingleLeave_AttachedFileTextview_Label);
		viewSingleLeave_Replacement_lebel = (TextView) rootView.findViewById(R.id.viewSingleLeave_Replacement_lebel);

		viewSingleLeave_RejectButton = (Button) rootView.findViewById(R.id.viewSingleLeave_RejectButton);
		viewSingleLeave_ForwardButton = (Button) rootView.findViewById(R.id.viewSingleLeave_ForwardButton);
		viewSingleLeave_AproveButton = (Button) rootView.findViewById(R.id.viewSingleLeave_AproveButton);

		Leave_raw_attached_Files_Layout = (LinearLayout) rootView.findViewById(R.id.Leave_raw_attached_Files_Layout);
		viewSingleLeave_comment_Linearlayout = (LinearLayout) rootView.findViewById(R.id.viewSingleLeave_comment_Linearlayout);
		viewSingleLeave_Replacement = (LinearLayout) rootView.findViewById(R.id.viewSingleLeave_Replacement);
		viewSingleLeave_LeavePrevioiusComment = (TextView) rootView.findViewById(R.id.viewSingleLeave_LeavePrevioiusComment);
		leaveResonLayout = (LinearLayout) rootView.findViewById(R.id.leaveResonLayout);
		leaveTimeAddressLayout = (LinearLayout) rootView.findViewById(R.id.leaveTimeAddressLayout);
		buttonLayout = (LinearLayout) rootView.findViewById(R.id.buttonLayout);
		buttonLayout2 = (LinearLayout) rootView.findViewById(R.id.buttonLayout2);
		statusLayout = (LinearLayout) rootView.findViewById(R.id.statusLayout);
		viewSubmitReplacementLeave = (Button) rootView.findViewById(R.id.viewSubmitReplacementLeave);
		rejectApproveRadioGroup = (RadioGroup) rootView.findViewById(R.id.aproveRejectRadio);
		TimetableuserLayout = (LinearLayout) rootView.findViewById(R.id.TimetableuserLayout);
		usretimetable = (Button) rootView.findViewById(R.id.usretimetable);
		// Hidden until show_LeaveDeatils finds a pending slot for which the current user is the
		// replacement.
		TimetableuserLayout.setVisibility(View.GONE);

		// With no arguments, LeaveID stays null and the details request is still sent.
		Bundle bundle = getArguments();
		if (bundle != null) {
			LeaveID = bundle.getString("LeaveID");
			NotificationId = bundle.getString("NotificationId");
			SupervisorOrNot = bundle.getString("SupervisorOrNot");

		}

		try {
			if (LeaveID != null) {
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		// The details are fetched only with a network; without one the alert is shown and the
		// screen keeps its empty layout.
		if (connectivity.hasNetwork()) {
			new GetLeaveDetailsByAppliedLeaveId().execute();
		} else {
			commonCode.showAlertDialog(getActivity(), "No internet connection", "No internet connection found, please try after some time.");
		}

		// Forward is sent straight away, without a confirmation step, using whatever is in the
		// comment box.
		viewSingleLeave_ForwardButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

				flag = "Forward";
				if (connectivity.hasNetwork()) {
					new updateLeaveByID().execute();
				} else {
					commonCode.showAlertDialog(getActivity(), "No internet connection", "No internet connection found, please try after some time.");
				}
			}

		});

		viewSingleLeave_AproveButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// The approver's comment is read from the edit text when the task starts, not at
				// the moment of the click.
				flag = "Approved";
				if (connectivity.hasNetwork()) {
					new updateLeaveByID().execute();

				} else {
					commonCode.showAlertDialog(getActivity(), "No internet connection", "No internet connection found, please try after some time.");
				}
			}

		});

		// The same button serves as Reject and as Cancel: show_LeaveDeatils relabels it "Cancel
		// Leave" for the applicant, so the label text decides which operation is sent.
		viewSingleLeave_RejectButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String aButtonText = viewSingleLeave_RejectButton.getText().toString();
				if (aButtonText.equals("Cancel Leave")) {
					flag = "Cancelled";
				} else {
					flag = "Rejected";
				}
				if (connectivity.hasNetwork()) {
					AlertDialog.Builder builderSingleDate;
					// The custom dialog style is applied only on Lollipop and newer; older
					// releases use the default dialog theme.
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
						builderSingleDate = new AlertDialog.Builder(getActivity(), R.style.alert);
					} else {
						builderSingleDate = new AlertDialog.Builder(getActivity());
					}
					builderSingleDate.setTitle("Alert");
					if (flag.equals("Cancelled")) {
						builderSingleDate.setMessage("Do you want to cancel Leave Application ?");
					} else {
						builderSingleDate.setMessage("Do you want to Reject Leave Application ?");

					}

					// "No" is placed in the positive slot and only closes the dialog; "Yes" sits
					// in the neutral slot and is the one that sends the update.
					builderSingleDate.setPositiveButton("No", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					});

					builderSingleDate.setNeutralButton("Yes", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {

							// The network was checked when the dialog opened and is not checked
							// again here.
							new updateLeaveByID().execute();
						}
					});

					// The built dialog is not kept; show() builds and displays the one the user
					// sees.
					builderSingleDate.create();
					builderSingleDate.setCancelable(false);
					builderSingleDate.show();
				} else {
					commonCode.showAlertDialog(getActivity(), "No internet connection", "No internet connection found, please try after some time.");
				}
			}

		});
		// No network check here; the task reads LeaveStartDate, LeaveStartTime and the related
		// fields, which exist only after the details have loaded.
		usretimetable.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				new allTimeTableOfUser().execute();


			}
		});


		return rootView;
	}

	/**
	 * Sends the current flag and comment to the server, then handles the reply text.
	 */
	public class updateLeaveByID extends AsyncTask<Void, Void, String> {


		@Override
		protected void onPreExecute() {

			dialog = new ProgressDialog(getActivity(), R.style.alert);
			dialog.setMessage("Loading");
			dialog.show();
			dialog.setCancelable(true);
			// The new text is appended to the earlier comments, so the history grows on each
			// action. For example, an earlier "Ok" and a new "Fine" give "Ok\n Fine". The earlier
			// part is read from a TextView that shows the HTML-rendered text, so any tags are
			// already gone.
			comment = viewSingleLeave_LeavePrevioiusComment.getText().toString() + "\n " + viewSingleLeave_commentEditText.getText().toString();

			super.onPreExecute();
		}


		@Override
		protected String doInBackground(Void... arg0) {

			String response;
			JSONObject localJSONObject = new JSONObject();

			try {
				localJSONObject.put("AppliedLeavesId", LeaveID);
				localJSONObject.put("SessionID", SessionId);
				localJSONObject.put("InstituteId", InstituteId);
				localJSONObject.put("UserId", UserId);
				localJSONObject.put("Comment", comment);
				localJSONObject.put("opration", flag);
				localJSONObject.put("IMEI", strIME);

			} catch (Exception ex) {
				ex.printStackTrace();
			}

			// Reject and cancel use one endpoint; forward and approve use the other, and the
			// server tells them apart by "opration".
			if (flag.equalsIgnoreCase("Cancelled") || flag.equalsIgnoreCase("Rejected")) {
				response = commonCode.makeHTTPRequest(VerifierURLverifer + "RejectORCancelLeaves", localJSONObject.toString());
			} else {
				response = commonCode.makeHTTPRequest(VerifierURLverifer + "AproveOrForwardLeaveByID", localJSONObject.toString());

			}
			return response;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			dialog.dismiss();
			try {
				// The reply must be a JSON object with a "d" text. A null or malformed reply ends
				// up in the catch, which only writes to the log file, so the user sees no message.
				JSONObject jsonobject = new JSONObject(result);
				String strresult = jsonobject.get("d").toString();

				// Only these server texts count as success. Any other reply is shown in the
				// "Can not Escalate" dialog.
				if (strresult.contains("Forwarded Successfully..")) {
					// The notification delete is started first, and then the screen is replaced by
					// a fresh copy of this fragment for the same leave. When the delete finishes
					// it finishes the activity, so the reloaded copy may not stay on screen. The
					// copy gets no "SupervisorOrNot" argument.
					commonCode.showAlertDialog(getActivity(), "Success", "Leave Escalate successfully.");
					if (connectivity.hasNetwork()) {
						new DeleteNotification().execute();
					}

					Bundle b = new Bundle();
					b.putCharSequence("LeaveID", LeaveID);
					b.putCharSequence("NotificationId", NotificationId);
					GotoNextfragent(new ViewSingleLeaveDeatilsFromNotification(), b);
				} else if (strresult.contains("Leave Application Approved Successfully")) {
					// After approval the screen is not reloaded; the notification delete that
					// follows closes it.
					commonCode.showAlertDialog(getActivity(), "Success", "Leave Aproved successfully.");
					if (connectivity.hasNetwork()) {
						new DeleteNotification().execute();
					}

				} else if (strresult.contains("Leave Application Rejected Successfully") || strresult.contains("Leave Application Canceled Successfully")) {
					// For reject and cancel, the server's own message is shown as the success
					// text.
					commonCode.showAlertDialog(getActivity(), "Success", strresult);
					if (connectivity.hasNetwork()) {
						new DeleteNotification().execute();
					}

				} else {

					commonCode.showAlertDialog(getActivity(), "Can not Escalate", strresult);
				}
			} catch (Exception ex) {
				commonCode.writeToFile("ViewSingleLeaveDetailsFromNotitfication:", ex.getMessage());
			}
		}

	}

	/**
	 * Lays out the loaded leave for the current user. It resets section visibility, applies the
	 * role rules (applicant, approver, replacement or other), then the status rules, and then the
	 * replacement and approver overrides, so later checks win over earlier ones. It then adds
	 * attachment icons and one card per replacement slot, with Approve/Reject buttons on pending
	 * slots. flag is "true" when the user is a replacement in any row. Any exception stops the
	 * layout partway and is only printed.
	 */
	public void show_LeaveDeatils(PLeaves mLeaves, ArrayList<HashMap<String, String>> mReplacements, String flag) {

		try {
			// Attachment icons are rebuilt on every call, so earlier icons are removed first.
			Leave_raw_attached_Files_Layout.removeAllViews();

			// A null leave date throws here, and the catch at the end then skips all of the
			// remaining layout.
			String strfromDate = mLeaves.getPLeaveFrom().toString();
			String strAppliedDate = mLeaves.getPDateApplied().toString();
			commonCode.getDateTime();
			String steTodDate = mLeaves.getPLeaveTo().toString();

			LeaveStartDate = strfromDate;
			LeaveEndDate = steTodDate;
			// Server dates are month/day/year; the display form is day, short month name and year.
			// DateFormat.parse reads from the start of the text and ignores anything after the
			// date, so a trailing time part does no harm.
			SimpleDateFormat displayDate = new SimpleDateFormat("dd-MMM-yyyy");
			SimpleDateFormat SDF = new SimpleDateFormat("MM/dd/yyyy");
			Date DtFrom = SDF.parse(strfromDate);
			Date DtApplied = SDF.parse(strAppliedDate);
			Date DtTO = SDF.parse(steTodDate);
			String tempstrToDate = displayDate.format(DtTO);
			String tempFromDate = displayDate.format(DtFrom);
			String tempAppliedDate = displayDate.format(DtApplied);
			// Every call starts from the full view with the second button row hidden; the checks
			// below then hide or disable parts of it.
			leaveResonLayout.setVisibility(View.VISIBLE);
			leaveTimeAddressLayout.setVisibility(View.VISIBLE);
			buttonLayout.setVisibility(View.VISIBLE);
			viewSingleLeave_comment_Linearlayout.setVisibility(View.VISIBLE);
			statusLayout.setVisibility(View.VISIBLE);
			buttonLayout2.setVisibility(View.GONE);


			// Role order matters: the applicant is tested first, then the approver, then the
			// replacement flag, and anyone else sees only the forwarded notice.
			if (mLeaves.PUserId.equals(UserId)) {

				viewSingleLeave_LeaveTitile.setText(tempFromDate + " To Date " + tempstrToDate);
				viewSingleLeave_ForwardButton.setVisibility(View.GONE);
				viewSingleLeave_AproveButton.setVisibility(View.GONE);
				viewSingleLeave_RejectButton.setText("Cancel Leave");
				viewSingleLeave_comment_Linearlayout.setVisibility(View.GONE);

			} else if (mLeaves.ApprovarId.equals(UserId)) {
				viewSingleLeave_LeaveTitile.setText("' " + mLeaves.ApplicantName + " ' has apllied for leave from Date " + tempFromDate + " To Date " + tempstrToDate);
				viewSingleLeave_comment_Linearlayout.setVisibility(View.VISIBLE);
				viewSingleLeave_commentEditText.setText("");

			} else if (flag.equals("true")) {
				viewSingleLeave_LeaveTitile.setText("' " + mLeaves.ApplicantName + " ' has apllied for leave from Date " + tempFromDate + " To Date " + tempstrToDate + " and has listed you as a replacement faculty.");
				viewSingleLeave_ForwardButton.setEnabled(false);
				viewSingleLeave_AproveButton.setEnabled(false);
				viewSingleLeave_RejectButton.setEnabled(false);

			} else {
				viewSingleLeave_LeaveTitile.setText("This leave is forwarded to higher authority..");
				viewSingleLeave_LeaveTitile.setTextColor(Color.parseColor("#FF0800"));
				viewSingleLeave_ForwardButton.setVisibility(View.GONE);
				viewSingleLeave_AproveButton.setVisibility(View.GONE);
				viewSingleLeave_RejectButton.setVisibility(View.GONE);
				viewSingleLeave_comment_Linearlayout.setVisibility(View.GONE);
			}

			// Finished or locked leaves lose all action buttons and the comment box, whatever
			// branch the role check above took.
			if (mLeaves.PLeaveStatus.equals("Approved") || mLeaves.PLeaveStatus.equals("Locked") || mLeaves.PLeaveStatus.equals("Rejected") || mLeaves.PLeaveStatus.equals("Cancelled")) {
				viewSingleLeave_ForwardButton.setVisibility(View.GONE);
				viewSingleLeave_AproveButton.setVisibility(View.GONE);
				viewSingleLeave_RejectButton.setVisibility(View.GONE);
				viewSingleLeave_comment_Linearlayout.setVisibility(View.GONE);
				viewSingleLeave_commentEditText.setEnabled(false);
			} else if (mLeaves.PLeaveStatus.equals("Forwarded")) {


				if (mLeaves.ApprovarId.equals(UserId)) {
					viewSingleLeave_ForwardButton.setEnabled(true);
					viewSingleLeave_AproveButton.setEnabled(true);
					viewSingleLeave_RejectButton.setEnabled(true);
					viewSingleLeave_comment_Linearlayout.setVisibility(View.VISIBLE);
					viewSingleLeave_commentEditText.setEnabled(true);
				} else {
					viewSingleLeave_ForwardButton.setEnabled(false);
					viewSingleLeave_AproveButton.setEnabled(false);
					viewSingleLeave_RejectButton.setEnabled(false);
					viewSingleLeave_comment_Linearlayout.setVisibility(View.GONE);
					viewSingleLeave_commentEditText.setEnabled(false);
				}
			}


			viewSingleLeave_LeaveType.setText(mLeaves.PLeaveType);
			viewSingleLeave_LeaveReason.setText(mLeaves.PLeaveReason);
			viewSingleLeave_LeaveAppliedOn.setText(tempAppliedDate);
			viewSingleLeave_LeaveStatus.setText(mLeaves.PLeaveStatus);
			viewSingleLeave_LeaveAddress.setText(mLeaves.Leavetimeaddress);
			viewSingleLeave_LeaveContact.setText(mLeaves.Leavetimecontact);

			// A replacement user sees neither the leave details nor the approval controls; only
			// the second button row and the timetable section stay visible.
			if (checkReplacemtnOrNot.equals(UserId)) {
				leaveResonLayout.setVisibility(View.GONE);
				leaveTimeAddressLayout.setVisibility(View.GONE);
				buttonLayout.setVisibility(View.GONE);
				viewSingleLeave_comment_Linearlayout.setVisibility(View.GONE);
				statusLayout.setVisibility(View.GONE);
				buttonLayout2.setVisibility(View.VISIBLE);
				TimetableuserLayout.setVisibility(View.VISIBLE);
				TimetableuserLayout.setVisibility(View.VISIBLE);
				viewSingleLeave_AttachedFileTextview_Label.setVisibility(View.GONE);
			}

			// For the approver, a "Locked" leave gets its buttons and comment box back, reversing
			// the status rule above, which hides them for "Locked".
			if (checkApprovalUserOrNot.equals(UserId)) {

				TimetableuserLayout.setVisibility(View.GONE);
				// The status is read back from the TextView filled a few lines above, so it equals
				// mLeaves.PLeaveStatus.
				String LeaveType = viewSingleLeave_LeaveStatus.getText().toString();
				if (LeaveType.equals("Locked")) {
					viewSingleLeave_ForwardButton.setVisibility(View.VISIBLE);
					viewSingleLeave_AproveButton.setVisibility(View.VISIBLE);
					viewSingleLeave_RejectButton.setVisibility(View.VISIBLE);
					viewSingleLeave_comment_Linearlayout.setVisibility(View.VISIBLE);
					viewSingleLeave_commentEditText.setEnabled(true);
					buttonLayout.setVisibility(View.VISIBLE);


				}
			}

			// Earlier comments are rendered as HTML, so markup sent by the server shows up as
			// formatting.
			if (mLeaves.PRejectReason != null && mLeaves.PRejectReason.length() > 0) {
				viewSingleLeave_LeavePrevioiusComment.setText(Html.fromHtml(mLeaves.PRejectReason));
				viewSingleLeave_LeavePrevioiusComment.setVisibility(View.VISIBLE);
			} else {
				viewSingleLeave_LeavePrevioiusComment.setVisibility(View.GONE);
			}

			String filenameSrcPath = "/Artifacts/School/" + InstituteId + "/" + mLeaves.PUserId + "/";
			// Documents arrive as one comma-separated string. An empty string splits into a single
			// empty entry, which is why the first entry decides whether the label is shown.
			String Filenames[] = mLeaves.PLeaveDocuments.toString().split(",");
			if (!Filenames[0].equals("")) {
				if (checkReplacemtnOrNot.equals(UserId)) {
					viewSingleLeave_AttachedFileTextview_Label.setVisibility(View.GONE);
				} else {
					viewSingleLeave_AttachedFileTextview_Label.setVisibility(View.VISIBLE);

				}
			}


			// Empty entries are skipped, so "a.jpg,,b.pdf" yields two icons. String.split also
			// drops trailing empty parts.
			for (int i = 0; i < Filenames.length; i++) {
				if (Filenames[i].equals("")) {
					continue;
				}
				// TableLayout.LayoutParams is a subclass of LinearLayout.LayoutParams; each icon
				// is 150 by 150 pixels with weight 1.
				LinearLayout.LayoutParams imageviewparam = new TableLayout.LayoutParams(150, 150, 1f);
				imageviewparam.setMargins(10, 1, 2, 1);
				final ImageView imageview = new ImageView(getActivity());
				imageview.setLayoutParams(imageviewparam);
				// The view id is the file's index in the split list; the tag keeps the file name.
				imageview.setId(i);
				imageview.setTag(Filenames[i]);
				final String filename = Filenames[i];
				// The full address is the base folder plus the file name, with spaces encoded as
				// %20; other special characters are left as they are.
				String FullImagePath = IMG_Final_Url + filename;
				FullImagePath = FullImagePath.replace(" ", "%20");
				final String finalFullImagePath = FullImagePath;

				// The type is found with contains, not with the ending, so a name such as
				// "scan.jpg.pdf" is treated as an image.
				if (filename.contains(".jpg") || filename.contains(".png")) {
					imageview.setScaleType(ImageView.ScaleType.CENTER_CROP);
					// Picasso shows the placeholder while loading and the error drawable if
					// loading fails, and crops the image to the icon size.
					Picasso.with(getActivity()).load(FullImagePath).placeholder(R.drawable.png_file_icon).error(R.drawable.error).resize(150, 150).centerCrop().into(imageview);
				} else {
					imageview.setImageResource(commonCode.getIcon(filename));
				}
				// A tap opens images full size and offers to download any other file; exceptions
				// from either call are ignored.
				imageview.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						try {

							if (filename.contains(".jpg") || filename.contains(".png")) {
								commonCode.ViewFullPicasoImage(finalFullImagePath, getActivity(), filename);
							} else {
								commonCode.DownloadAlertMsg(getActivity(), finalFullImagePath, filename);
							}

						} catch (Exception ex) {
						}
					}
				});
				imageview.setOnLongClickListener(new View.OnLongClickListener() {
					@Override
					public boolean onLongClick(View v) {
						commonCode.DownloadAlertMsg(getActivity(), finalFullImagePath, filename);
						// Returning true consumes the long press. Releasing the touch then does
						// not also run the click handler.
						return true;
					}
				});

				// Replacement users get no attachment icons, though each icon is still built.
				if (checkReplacemtnOrNot.equals(UserId)) {

				} else {
					Leave_raw_attached_Files_Layout.addView(imageview);
				}

			}

			// One slot per replacement row, indexed by row. Only the arrays that the row's status
			// needs are filled, so the other entries stay null.
			final Button[] approve = new Button[mReplacements.size()];
			final Button[] reject = new Button[mReplacements.size()];
			final Button[] proposed = new Button[mReplacements.size()];
			// Hidden here and shown again inside the loop only for a pending slot that belongs to
			// the current user.
			TimetableuserLayout.setVisibility(View.GONE);

			// The loop variable R hides the generated resource class inside this loop, so
			// resources here are referenced through com.BelreTix.AllAboutMe.R.
			for (int R = 0; R < mReplacements.size(); R++) {
				HashMap<String, String> map = mReplacements.get(R);
				final String TimeTableActivityId = map.get("TimeTableActivityId");
				// Any status other than "Approved" or "Declined" counts as pending and gets
				// Approve and Reject buttons; decided slots go to the else branch and show only
				// their result.
				if (!map.get("ReplacementStatus").equals("Approved") && !map.get("ReplacementStatus").equals("Declined")) {
					// The submit button stays hidden until the user decides at least one slot.
					viewSubmitReplacementLeave.setVisibility(View.GONE);
					if (checkReplacemtnOrNot.equals(UserId)) {
						TimetableuserLayout.setVisibility(View.VISIBLE);


					}
					//apply layout
					LinearLayout layout2 = new LinearLayout(getActivity());
					layout2.setBackgroundColor(Color.parseColor("#F5F5F5"));
					LinearLayout.LayoutParams layoutForInner = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
					layoutForInner.setMargins(10, 10, 10, 0);
					layout2.setOrientation(LinearLayout.VERTICAL);
					layout2.setLayoutParams(layoutForInner);

					LinearLayout layout3 = new LinearLayout(getActivity());
					layout3.setBackgroundColor(Color.parseColor("#F5F5F5"));
					LinearLayout.LayoutParams layoutForInner1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
					layoutForInner1.setMargins(10, 0, 10, 0);
					layout3.setOrientation(LinearLayout.HORIZONTAL);
					layout3.setGravity(Gravity.CENTER);
					layout3.setLayoutParams(layoutForInner1);

					LinearLayout layout4 = new LinearLayout(getActivity());
					layout4.setBackgroundColor(Color.parseColor("#F5F5F5"));
					LinearLayout.LayoutParams layoutForInner2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
					layoutForInner2.setMargins(10, 0, 10, 10);
					layout4.setOrientation(LinearLayout.VERTICAL);
					layout4.setGravity(Gravity.CENTER);
					layout4.setLayoutParams(layoutForInner2);

					//apply view

					TextView ReplacementName = new TextView(getActivity());
					TextView ClassName = new TextView(getActivity());
					TextView SubjectName = new TextView(getActivity());
					TextView ActivityType = new TextView(getActivity());
					TextView setDateTime = new TextView(getActivity());
					TextView FreeOrLock = new TextView(getActivity());
//TEXT
					ClassName.setText(map.get("ClassName"));
					ClassName.setGravity(Gravity.CENTER);
					ClassName.setTextSize(19);
					ClassName.setTypeface(Typeface.DEFAULT_BOLD);
					ClassName.setTextColor(Color.parseColor("#5CCBF4"));

					SubjectName.setText(map.get("SubjectName"));
					SubjectName.setGravity(Gravity.CENTER);
					SubjectName.setTypeface(Typeface.DEFAULT_BOLD);
					SubjectName.setTextColor(Color.parseColor("#ffffbb33"));

					ActivityType.setText("ActivityType :- " + map.get("ActivityType"));
					ActivityType.setGravity(Gravity.CENTER);
					ActivityType.setPadding(0, 0, 0, 3);
					ActivityType.setTextColor(Color.parseColor("#6D4C41"));

					String rplcDate = map.get("ReplacementLeaveDate");
					SimpleDateFormat rpldisplayDate = new SimpleDateFormat("dd-MMM-yyyy");
					SimpleDateFormat strDate = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss aa");
					// The slot date is parsed with the month/day/year format and shown as day,
					// short month name and year.
					Date rplDT = SDF.parse(rplcDate);
					final String strrplDate = rpldisplayDate.format(rplDT);


					String strtTime = map.get("LectureStartTime");
					String endTime = map.get("LectureEndTime");
					String Date = "";
					// The time range is added only when both the start and the end time are
					// present.
					if (!strtTime.equals("") && !endTime.equals("")) {
						Date = " ( " + strtTime + " To " + endTime + " )";
					}

					setDateTime.setText(strrplDate + Date);
					setDateTime.setGravity(Gravity.CENTER);
					setDateTime.setPadding(0, 0, 0, 20);
					setDateTime.setTextColor(Color.parseColor("#6D4C41"));
					//BUTTON
					approve[R] = new Button(getActivity());
					approve[R].setId(R);
					approve[R].setText("Approve");
					approve[R].setGravity(Gravity.CENTER);
					approve[R].setPadding(35, 0, 35, 0);
					LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
					lp2.setMargins(0, 0, 0, 10);
					approve[R].setLayoutParams(lp2);
					approve[R].setBackgroundResource(com.BelreTix.AllAboutMe.R.drawable.btnshadow);
					approve[R].setTypeface(Typeface.DEFAULT_BOLD);
					approve[R].setTextColor(Color.parseColor("#6D4C41"));

					reject[R] = new Button(getActivity());
					reject[R].setId(R);
					reject[R].setText("Reject");
					LinearLayout.LayoutParams lp3 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
					lp3.setMargins(20, 0, 0, 10);
					reject[R].setLayoutParams(lp3);
					reject[R].setBackgroundResource(com.BelreTix.AllAboutMe.R.drawable.btnshadow);
					reject[R].setGravity(Gravity.CENTER);
					reject[R].setPadding(35, 0, 35, 0);
					reject[R].setTypeface(Typeface.DEFAULT_BOLD);
					reject[R].setTextColor(Color.parseColor("#6D4C41"));

					final int finalR = R;
					// Approving appends a slot with an empty comment and locks the row. The
					// approve button stays disabled, so each click adds one slot, but approving
					// and rejecting are never undone in the string.
					approve[R].setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {

							status1 = "";
							status1 = "Approved";
							comment1 = "";
							oneReplacemntSlot = "";
							oneReplacemntSlot = map.get("ReplacementId") + "|" + date + "|" + status1 + "|" + UserId + "|" + TimeTableActivityId + "|" + comment1;
							ReplacemtnMainString = ReplacemtnMainString + "#" + oneReplacemntSlot;
							approve[finalR].setBackgroundColor(Color.parseColor("#D5F5E3"));
							approve[finalR].setText("Approved");
							approve[finalR].setEnabled(false);
							reject[finalR].setVisibility(View.INVISIBLE);
							// The row's buttons are cleared and only the chosen one is put back,
							// so the row shows just the decision.
							layout3.removeAllViewsInLayout();
							approve[finalR].setGravity(Gravity.CENTER);
							layout3.addView(approve[finalR]);
							viewSubmitReplacementLeave.setVisibility(View.VISIBLE);
						}
					});
					// Rejecting locks the row first, then needs a reason before the slot is added
					// to ReplacemtnMainString.
					reject[R].setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(final View v) {

							status1 = "";
							status1 = "Declined";
							reject[finalR].setBackgroundColor(Color.parseColor("#FADBD8"));
							reject[finalR].setText("Rejected");
							reject[finalR].setEnabled(false);
							approve[finalR].setVisibility(View.INVISIBLE);
							layout3.removeAllViewsInLayout();
							reject[finalR].setGravity(Gravity.CENTER);
							layout3.addView(reject[finalR]);

							//Comment textbox

							final EditText commentbox = new EditText(getActivity());
							LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
							lp.setMargins(20, 30, 20, 40);
							commentbox.setLayoutParams(lp);
							commentbox.setEnabled(false);
							commentbox.setTextColor(Color.parseColor("#6D4C41"));
							commentbox.setHint("Type comment");
							commentbox.setBackgroundResource(com.BelreTix.AllAboutMe.R.drawable.online_exam_details_layout_style);
							commentbox.setTextSize(15);
							layout4.addView(commentbox);
							comment1 = "";
							comment1 = commentbox.getText().toString();
							// With no comment, a dialog asks for the reason; the slot is added
							// only from that dialog's Ok handler.
							if (comment1.equals("")) {
								AlertDialog.Builder builder;
								if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
									builder = new AlertDialog.Builder(getActivity(), com.BelreTix.AllAboutMe.R.style.alert);
								} else {
									builder = new AlertDialog.Builder(getActivity());
								}
								builder.setTitle("Rejection Reason");


								// The frame wraps the input box so the margins set on it take
								// effect inside the dialog.
								FrameLayout container = new FrameLayout(getActivity());
								FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
								params.setMargins(45, 50, 50, 5);
								builder.setCancelable(false);
								builder.create();
								final EditText commentbox1 = new EditText(getActivity());
								commentbox1.setHint("Enter Reason....");

								commentbox1.setBackgroundResource(com.BelreTix.AllAboutMe.R.drawable.online_exam_details_layout_style);
								commentbox1.setTextSize(17f);
								commentbox1.setLayoutParams(params);
								container.addView(commentbox1);
								builder.setView(container);
								// Sets the Ok button; its real behaviour is attached after show(),
								// because getButton returns the button only once the dialog
								// exists.
								builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {


									}
								});

								final AlertDialog dialog = builder.create();

								dialog.show();

								// Replace the default button handler so the dialog stays open on invalid input
								dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										// Input made entirely of whitespace is refused as
										// "spaces". Text with spaces around it is accepted as
										// the reason.
										Boolean wantToCloseDialog = true;
										// The checks run in order: empty text asks for a reason,
										// whitespace-only text is refused, and any "#" is refused
										// because "#" separates slots in ReplacemtnMainString.
										if (!commentbox1.getText().toString().equals("")) {
											if (commentbox1.getText().toString().trim().equals("")) {
												Toast.makeText(getActivity(), "Spaces not allowed !!!", Toast.LENGTH_SHORT).show();
												wantToCloseDialog = false;
											} else if (commentbox1.getText().toString().equals("  ")) {
												Toast.makeText(getActivity(), "Spaces not allowed !!!", Toast.LENGTH_SHORT).show();
												wantToCloseDialog = false;
											} else if (commentbox1.getText().toString().equals("   ")) {
												Toast.makeText(getActivity(), "Spaces not allowed !!!", Toast.LENGTH_SHORT).show();
												wantToCloseDialog = false;
											} else if (commentbox1.getText().toString().equals("    ")) {
												Toast.makeText(getActivity(), "Spaces not allowed !!!", Toast.LENGTH_SHORT).show();
												wantToCloseDialog = false;
											} else if (commentbox1.getText().toString().equals("     ")) {
												Toast.makeText(getActivity(), "Spaces not allowed !!!", Toast.LENGTH_SHORT).show();
												wantToCloseDialog = false;
											} else if (commentbox1.getText().toString().equals("      ")) {
												Toast.makeText(getActivity(), "Spaces not allowed !!!", Toast.LENGTH_SHORT).show();
												wantToCloseDialog = false;
											} else if (commentbox1.getText().toString().equals("       ")) {
												Toast.makeText(getActivity(), "Spaces not allowed !!!", Toast.LENGTH_SHORT).show();
												wantToCloseDialog = false;
											} else if (commentbox1.getText().toString().contains("#")) {
												Toast.makeText(getActivity(), "Character # not allowed !!!", Toast.LENGTH_SHORT).show();
												wantToCloseDialog = false;
											} else {

												// The reason is shown in the row's box and stored as
												// the sixth field of the slot.
												String comme = new String();
												comme = commentbox1.getText().toString();
												String commeForShow = new String();
												commeForShow = "<b>Reason : </b>" + comme;
												commentbox.setText(Html.fromHtml(commeForShow));
												oneReplacemntSlot = "";
												comment1 = "";
												comment1 = comme;
												// Same slot layout as the approve path, but the
												// comment field carries the reason typed in the
												// dialog. It is the last field, so a "|" in it stays
												// in it; a reason holding "#" is refused above.
												oneReplacemntSlot = map.get("ReplacementId") + "|" + date + "|" + status1 + "|" + UserId + "|" + TimeTableActivityId + "|" + comment1;
												ReplacemtnMainString = ReplacemtnMainString + "#" + oneReplacemntSlot;
												viewSubmitReplacementLeave.setVisibility(View.VISIBLE);
												wantToCloseDialog = true;
											}
										} else {


											Toast.makeText(getActivity(), "Reason must be compulsory !!!!", Toast.LENGTH_SHORT).show();
											wantToCloseDialog = false;

										}
										// The dialog cannot be cancelled and closes only on valid
										// input, so the user has to give a reason to leave it.
										if (wantToCloseDialog)
											dialog.dismiss();
									}
								});

							} else {

								// A comment already present goes straight into the slot without
								// the dialog.
								oneReplacemntSlot = "";
								oneReplacemntSlot = map.get("ReplacementId") + "|" + date + "|" + status1 + "|" + UserId + "|" + TimeTableActivityId + "|" + comment1;
								ReplacemtnMainString = ReplacemtnMainString + "#" + oneReplacemntSlot;

							}

						}
					});

					// The name view is added with no text; class and activity rows appear only
					// when present, and a slot with no subject reads "No lecture".
					layout2.addView(ReplacementName);

					if (!map.get("ClassName").equals("")) {
						layout2.addView(ClassName);
					}

					if (!map.get("SubjectName").equals("")) {
						layout2.addView(SubjectName);
					} else {
						SubjectName.setText("No lecture");
						SubjectName.setTextSize(17);
						layout2.addView(SubjectName);
					}

					if (!map.get("ActivityType").equals("")) {
						layout2.addView(ActivityType);
					}
					layout2.addView(setDateTime);
					layout3.addView(approve[R]);
					layout3.addView(reject[R]);
					// The three boxes are appended to the replacement section in order: details,
					// buttons, reason.
					viewSingleLeave_Replacement.addView(layout2);
					viewSingleLeave_Replacement.addView(layout3);
					viewSingleLeave_Replacement.addView(layout4);

				} else {

					//apply layout
					LinearLayout layout2 = new LinearLayout(getActivity());
					layout2.setBackgroundColor(Color.parseColor("#F5F5F5"));
					LinearLayout.LayoutParams layoutForInner = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
					layoutForInner.setMargins(10, 10, 10, 0);
					layout2.setOrientation(LinearLayout.VERTICAL);
					layout2.setLayoutParams(layoutForInner);

					LinearLayout layout3 = new LinearLayout(getActivity());
					layout3.setBackgroundColor(Color.parseColor("#F5F5F5"));
					LinearLayout.LayoutParams layoutForInner1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
					layoutForInner1.setMargins(10, 0, 10, 0);
					layout3.setOrientation(LinearLayout.HORIZONTAL);
					layout3.setGravity(Gravity.CENTER);
					layout3.setLayoutParams(layoutForInner1);

					//apply view

					TextView ReplacementName = new TextView(getActivity());
					TextView ClassName = new TextView(getActivity());
					TextView SubjectName = new TextView(getActivity());
					TextView ActivityType = new TextView(getActivity());
					TextView setDateTime = new TextView(getActivity());
//TEXT
					ClassName.setText(map.get("ClassName"));
					ClassName.setGravity(Gravity.CENTER);
					ClassName.setTextSize(19);
					ClassName.setTypeface(Typeface.DEFAULT_BOLD);
					ClassName.setTextColor(Color.parseColor("#5CCBF4"));

					SubjectName.setText(map.get("SubjectName"));
					SubjectName.setGravity(Gravity.CENTER);
					SubjectName.setTypeface(Typeface.DEFAULT_BOLD);
					SubjectName.setTextColor(Color.parseColor("#ffffbb33"));

					ActivityType.setText("ActivityType :- " + map.get("ActivityType"));
					ActivityType.setGravity(Gravity.CENTER);
					ActivityType.setPadding(0, 0, 0, 3);
					ActivityType.setTextColor(Color.parseColor("#6D4C41"));

					String rplcDate = map.get("ReplacementLeaveDate");
					SimpleDateFormat rpldisplayDate = new SimpleDateFormat("dd-MMM-yyyy");
					SimpleDateFormat strDate = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss aa");
					Date rplDT = SDF.parse(rplcDate);
					final String strrplDate = rpldisplayDate.format(rplDT);


					String strtTime = map.get("LectureStartTime");
					String endTime = map.get("LectureEndTime");
					String Date = "";
					if (!strtTime.equals("") && !endTime.equals("")) {
						Date = " ( " + strtTime + " To " + endTime + " )";
					}

					setDateTime.setText(strrplDate + Date);
					setDateTime.setGravity(Gravity.CENTER);
					setDateTime.setPadding(0, 0, 0, 20);
					setDateTime.setTextColor(Color.parseColor("#6D4C41"));
					//BUTTON
					if (map.get("ReplacementStatus").equals("Approved")) {
						approve[R] = new Button(getActivity());
						approve[R].setId(R);
						approve[R].setText("Approved");
						approve[R].setBackgroundColor(Color.parseColor("#D5F5E3"));
						approve[R].setGravity(Gravity.CENTER);
						approve[R].setPadding(30, 0, 30, 0);
						approve[R].setEnabled(false);
						approve[R].setTypeface(Typeface.DEFAULT_BOLD);
						approve[R].setTextColor(Color.parseColor("#6D4C41"));
					} else if (map.get("ReplacementStatus").equals("Proposed")) {
						proposed[R] = new Button(getActivity());
						proposed[R].setId(R);
						proposed[R].setText("Proposed");
						LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
						lp.setMargins(140, 10, 140, 20);
						proposed[R].setLayoutParams(lp);
						proposed[R].setBackgroundColor(Color.parseColor("#B9F6FC"));
						proposed[R].setGravity(Gravity.CENTER);
						proposed[R].setPadding(30, 10, 30, 10);
						proposed[R].setTextSize(18f);
						proposed[R].setEnabled(false);
						proposed[R].setTypeface(Typeface.DEFAULT_BOLD);
						proposed[R].setTextColor(Color.parseColor("#6D4C41"));
					} else {
						reject[R] = new Button(getActivity());
						reject[R].setId(R);
						reject[R].setText("Rejected");
						reject[R].setBackgroundColor(Color.parseColor("#FADBD8"));
						reject[R].setEnabled(false);
						reject[R].setGravity(Gravity.CENTER);
						reject[R].setPadding(40, 0, 40, 0);
						reject[R].setTypeface(Typeface.DEFAULT_BOLD);
						reject[R].setTextColor(Color.parseColor("#6D4C41"));
					}


					layout2.addView(ReplacementName);
					if (!map.get("ClassName").equals("")) {
						layout2.addView(ClassName);
					}

					if (!map.get("SubjectName").equals("")) {
						layout2.addView(SubjectName);
					} else {
						SubjectName.setText("No lecture");
						SubjectName.setTextSize(17);
						layout2.addView(SubjectName);
					}

					if (!map.get("ActivityType").equals("")) {
						layout2.addView(ActivityType);
					}
					layout2.addView(setDateTime);
					// The status check is repeated so that the button added matches the one built
					// above.
					if (map.get("ReplacementStatus").equals("Approved")) {

						layout3.addView(approve[R]);
					} else if (map.get("ReplacementStatus").equals("Proposed")) {

						layout3.addView(proposed[R]);
					} else {
						layout3.addView(reject[R]);
					}

					viewSingleLeave_Replacement.addView(layout2);
					viewSingleLeave_Replacement.addView(layout3);
					// Decided rows hide the submit button; a later decision on a pending row shows
					// it again.
					viewSubmitReplacementLeave.setVisibility(View.GONE);
				}
			}

			// The listener is set on every call; the latest one sends the whole accumulated
			// ReplacemtnMainString.
			viewSubmitReplacementLeave.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					new submitReplacementList().execute();
				}
			});

		} catch (Exception ex) {
			// Any failure above leaves the screen partly built, with only a stack trace printed.
			ex.printStackTrace();
		}
	}

	/**
	 * Fetches the leave by id and turns the reply into one PLeaves holder plus the replacement
	 * rows that the current user may see, then hands both to show_LeaveDeatils.
	 */
	public class GetLeaveDetailsByAppliedLeaveId extends AsyncTask<Void, Void, String> {

		@Override
		protected void onPreExecute() {

			dialog = new ProgressDialog(getActivity(), R.style.alert);
			dialog.setMessage("Loading");
			dialog.show();
			dialog.setCancelable(true);
			super.onPreExecute();
		}


		@Override
		protected String doInBackground(Void... arg0) {

			String response;
			JSONObject localJSONObject = new JSONObject();

			try {
				localJSONObject.put("InstituteId", InstituteId);
				localJSONObject.put("AppliedLeavesId", LeaveID);

			} catch (Exception ex) {
				commonCode.writeToFile("ViewSingleLeaveDetailsFromNotitfication:", ex.getMessage());
			}
			// The request is sent even if filling the JSON failed.
			response = commonCode.makeHTTPRequest(VerifierURLverifer + "GetLeaveDetailsByAppliedLeaveId", localJSONObject.toString());

			return response;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			dialog.dismiss();
			try {
				// "d" holds a JSON array encoded as text. Each element is one replacement slot
				// that repeats the leave's own fields.
				JSONObject jsonobject = new JSONObject(result);
				String d = jsonobject.getString("d");
				JSONArray jsonMainNode = new JSONArray(d);

				PLeaves PAppliedLeaves = new PLeaves();
				ArrayList<HashMap<String, String>> replacements = new ArrayList<>();
				// Passed on as the text "true" or "false", not as a boolean.
				String flagReplacement = "false";
				// The leave fields are overwritten for every row, so the holder and the
				// leave-period fields end up with the values from the last row.
				for (int i = 0; i < jsonMainNode.length(); i++) {
					JSONObject jsonResponse = jsonMainNode.getJSONObject(i);
					PAppliedLeaves.PUserId = jsonResponse.getString("UserId");
					PAppliedLeaves.PUserName = jsonResponse.getString("ReplacementName");
					PAppliedLeaves.PDateApplied = jsonResponse.getString("DateApplied");
					PAppliedLeaves.PLeaveStatus = jsonResponse.getString("LeaveStatus");
					PAppliedLeaves.PLeaveFrom = jsonResponse.getString("LeaveFrom");
					PAppliedLeaves.PLeaveTo = jsonResponse.getString("LeaveTo");
					PAppliedLeaves.PLeaveReason = jsonResponse.getString("LeaveReason");
					PAppliedLeaves.PRejectReason = jsonResponse.getString("RejectReason");
					PAppliedLeaves.PLeaveDocuments = jsonResponse.getString("DocumentName");
					PAppliedLeaves.PLeaveType = jsonResponse.getString("LeaveTypeName");
					PAppliedLeaves.Leavetimecontact = jsonResponse.getString("Leavetimecontact");
					PAppliedLeaves.Leavetimeaddress = jsonResponse.getString("Leavetimeaddress");
					PAppliedLeaves.PApproverName = jsonResponse.getString("ApproverName");
					PAppliedLeaves.ApprovarId = jsonResponse.getString("ApprovarId");
					PAppliedLeaves.ApplicantName = jsonResponse.getString("AplicantDisplayName");
					PAppliedLeaves.ReplacementUserID = jsonResponse.getString("ReplacementUserId");
					PAppliedLeaves.RSubjectName = jsonResponse.getString("SubjectName");
					PAppliedLeaves.RClassName = jsonResponse.getString("ClassName");
					PAppliedLeaves.RActivityType = jsonResponse.getString("ActivityType");
					PAppliedLeaves.RLectureStartTime = jsonResponse.getString("LectureStartTime");
					PAppliedLeaves.RLectureEndTime = jsonResponse.getString("LectureEndTime");
					// Also taken from the last row; show_LeaveDeatils uses it for the locked-leave
					// override.
					checkApprovalUserOrNot = jsonResponse.getString("ApprovarId");
					LeaveStartDate = jsonResponse.getString("LeaveFrom");
					LeaveEndDate = jsonResponse.getString("LeaveTo");
					LeaveStartTime = jsonResponse.getString("StartTime");
					LeaveEndTime = jsonResponse.getString("EndTime");
					LeaveCategory = jsonResponse.getString("LeaveCategory");

					// The applicant and the approver see every row. A user who is only the
					// replacement sees just their own rows, and rows matching none of these are
					// dropped. A user who is both applicant and replacement falls into the first
					// branch.
					if (jsonResponse.getString("UserId").equals(UserId) || jsonResponse.getString("ApprovarId").equals(UserId)) {
						TimetableuserLayout.setVisibility(View.GONE);
						HashMap<String, String> map = new HashMap<>();
						// A missing key stops filling the map, but the partly filled map is still
						// added.
						try {
							map.put("ReplacementId", jsonResponse.getString("ReplacementId"));
							map.put("ReplacementUserId", jsonResponse.getString("ReplacementUserId"));
							map.put("TimeTableActivityId", jsonResponse.getString("TimeTableActivityId"));
							map.put("ReplacementLeaveDate", jsonResponse.getString("ReplacementLeaveDate"));
							map.put("ReplacementStatus", jsonResponse.getString("ReplacementStatus"));
							map.put("StartTime", jsonResponse.getString("StartTime"));
							map.put("EndTime", jsonResponse.getString("EndTime"));
							map.put("ReplacementName", jsonResponse.getString("ReplacementName"));
							map.put("ReplacementDisplayName", jsonResponse.getString("ReplacementDisplayName"));
							map.put("ApplicantName", jsonResponse.getString("AplicantDisplayName"));
							map.put("SubjectName", jsonResponse.getString("SubjectName"));
							map.put("ClassName", jsonResponse.getString("ClassName"));
							map.put("ActivityType", jsonResponse.getString("ActivityType"));
							map.put("LectureStartTime", jsonResponse.getString("LectureStartTime"));
							map.put("LectureEndTime", jsonResponse.getString("LectureEndTime"));
						} catch (Exception ex) {
							ex.printStackTrace();
						}
						replacements.add(map);
					} else if (jsonResponse.getString("ReplacementUserId").equals(UserId)) {
						flagReplacement = "true";
						checkReplacemtnOrNot = "";
						checkReplacemtnOrNot = jsonResponse.getString("ReplacementUserId");
						HashMap<String, String> map = new HashMap<>();
						try {
							map.put("ReplacementId", jsonResponse.getString("ReplacementId"));
							map.put("ReplacementUserId", jsonResponse.getString("ReplacementUserId"));
							map.put("TimeTableActivityId", jsonResponse.getString("TimeTableActivityId"));
							map.put("ReplacementLeaveDate", jsonResponse.getString("ReplacementLeaveDate"));
							map.put("ReplacementStatus", jsonResponse.getString("ReplacementStatus"));
							map.put("StartTime", jsonResponse.getString("StartTime"));
							map.put("EndTime", jsonResponse.getString("EndTime"));
							map.put("ReplacementName", jsonResponse.getString("ReplacementName"));
							map.put("ReplacementDisplayName", jsonResponse.getString("ReplacementDisplayName"));
							map.put("ApplicantName", jsonResponse.getString("AplicantDisplayName"));
							map.put("SubjectName", jsonResponse.getString("SubjectName"));
							map.put("ClassName", jsonResponse.getString("ClassName"));
							map.put("ActivityType", jsonResponse.getString("ActivityType"));
							map.put("LectureStartTime", jsonResponse.getString("LectureStartTime"));
							map.put("LectureEndTime", jsonResponse.getString("LectureEndTime"));
						} catch (Exception ex) {
							ex.printStackTrace();
						}
						replacements.add(map);
						replacements1.add(map);
					}
				}

				// The attachment base is set only when there are documents; otherwise
				// IMG_Final_Url keeps its earlier value, which is null on the first load.
				if (PAppliedLeaves.PLeaveDocuments != null && !PAppliedLeaves.PLeaveDocuments.equals("")) {
					IMG_Final_Url = URLverifer + "Artifacts/School/" + InstituteId + "/" + PAppliedLeaves.PUserId + "/";
				}
				show_LeaveDeatils(PAppliedLeaves, replacements, flagReplacement);

			} catch (Exception ex) {
				// A bad or null reply is only written to the log file, and the screen keeps its
				// initial layout.
				commonCode.writeToFile("ViewSingleLeaveDetailsFromNotitfication:", ex.getMessage());
			}
		}
	}

	/**
	 * Plain holder for one leave. The fields are private, but the enclosing fragment reads and
	 * writes them directly, which Java allows between a class and its inner class.
	 */
	public class PLeaves {
		private String PAppliedLeavesId;
		private String PInstituteId;
		private String PUserId;
		private String PLeaveFrom;
		private String PLeaveTo;
		private String PNumDays;
		private String PLeaveType;
		private String PLeaveStatus;
		private String PApprovedBy;
		private String PDateApproved;
		private String PLeaveReason;
		private String PRejectReason;
		private String PDateApplied;
		private String Leavetimecontact;
		private String Leavetimeaddress;
		private String CancelDate;
		private String PLeaveDocuments;
		private String PUserName;
		private String PApproverName;
		private String ApprovarId;
		private String ApplicantName;

		private String ReplacementUserID;
		private String RSubjectName;
		private String RActivityType;
		private String RLectureStartTime;
		private String RLectureEndTime;
		private String RClassName;


		public String getReplacementUserID() {
			return ReplacementUserID;
		}

		public void setReplacementUserID(String replacementUserID) {
			ReplacementUserID = replacementUserID;
		}

		public String getRSubjectName() {
			return RSubjectName;
		}

		public void setRSubjectName(String RSubjectNam) {
			RSubjectName = RSubjectNam;
		}

		public String getRActivityType() {
			return RActivityType;
		}

		public void setRActivityType(String RActivityTyp) {
			RActivityType = RActivityTyp;
		}

		public String getRLectureStartTime() {
			return RLectureStartTime;
		}

		public void setRLectureStartTime(String RLectureStartTim) {
			RLectureStartTime = RLectureStartTim;
		}

		public String getRLectureEndTime() {
			return RLectureEndTime;
		}

		public void setRLectureEndTime(String RLectureEndTim) {
			RLectureEndTime = RLectureEndTim;
		}

		public String getRClassName() {
			return RClassName;
		}

		public void setRClassName(String RClassNam) {
			RClassName = RClassNam;
		}

		public String getApplicantName() {
			return ApplicantName;
		}

		public void setApplicantName(String applicantName) {
			ApplicantName = applicantName;
		}

		public String getApprovarId() {
			return ApprovarId;
		}

		public void setApprovarId(String approvarId) {
			ApprovarId = approvarId;
		}

		public String getPAppliedLeavesId() {
			return PAppliedLeavesId;
		}

		public void setPAppliedLeavesId(String pAppliedLeavesId) {
			PAppliedLeavesId = pAppliedLeavesId;
		}

		public String getPInstituteId() {
			return PInstituteId;
		}

		public void setPInstituteId(String pInstituteId) {
			PInstituteId = pInstituteId;
		}

		public String getPUserId() {
			return PUserId;
		}

		public void setPUserId(String pUserId) {
			PUserId = pUserId;
		}

		public String getPLeaveFrom() {
			return PLeaveFrom;
		}

		public void setPLeaveFrom(String pLeaveFrom) {
			PLeaveFrom = pLeaveFrom;
		}

		public String getPLeaveTo() {
			return PLeaveTo;
		}

		public void setPLeaveTo(String pLeaveTo) {
			PLeaveTo = pLeaveTo;
		}

		public String getPNumDays() {
			return PNumDays;
		}

		public void setPNumDays(String pNumDays) {
			PNumDays = pNumDays;
		}

		public String getPLeaveType() {
			return PLeaveType;
		}

		public void setPLeaveType(String pLeaveType) {
			PLeaveType = pLeaveType;
		}

		public String getPLeaveStatus() {
			return PLeaveStatus;
		}

		public void setPLeaveStatus(String pLeaveStatus) {
			PLeaveStatus = pLeaveStatus;
		}

		public String getPApprovedBy() {
			return PApprovedBy;
		}

		public void setPApprovedBy(String pApprovedBy) {
			PApprovedBy = pApprovedBy;
		}

		public String getPDateApproved() {
			return PDateApproved;
		}

		public void setPDateApproved(String pDateApproved) {
			PDateApproved = pDateApproved;
		}

		public String getPLeaveReason() {
			return PLeaveReason;
		}

		public void setPLeaveReason(String pLeaveReason) {
			PLeaveReason = pLeaveReason;
		}

		public String getPRejectReason() {
			return PRejectReason;
		}

		public void setPRejectReason(String pRejectReason) {
			PRejectReason = pRejectReason;
		}

		public String getPDateApplied() {
			return PDateApplied;
		}

		public void setPDateApplied(String pDateApplied) {
			PDateApplied = pDateApplied;
		}

		public String getLeavetimecontact() {
			return Leavetimecontact;
		}

		public void setLeavetimecontact(String leavetimecontact) {
			Leavetimecontact = leavetimecontact;
		}

		public String getLeavetimeaddress() {
			return Leavetimeaddress;
		}

		public void setLeavetimeaddress(String leavetimeaddress) {
			Leavetimeaddress = leavetimeaddress;
		}

		public String getCancelDate() {
			return CancelDate;
		}

		public void setCancelDate(String cancelDate) {
			CancelDate = cancelDate;
		}

		public String getPLeaveDocuments() {
			return PLeaveDocuments;
		}

		public void setPLeaveDocuments(String pLeaveDocuments) {
			PLeaveDocuments = pLeaveDocuments;
		}

		public String getPUserName() {
			return PUserName;
		}

		public void setPUserName(String pUserName) {
			PUserName = pUserName;
		}

		public String getPApproverName() {
			return PApproverName;
		}

		public void setPApproverName(String pApproverName) {
			PApproverName = pApproverName;
		}

	}

	//Delete notification
	class DeleteNotification extends AsyncTask<String, String, String> {
		/**
		 * Starts empty, so when building the request throws, onPostExecute still gets a non-null
		 * result and goes on to delete and close.
		 */
		String response = "";


		/**
		 * Removes the notification on the server, then deletes the local copy and returns to the
		 * main screen.
		 */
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
			JSONObject json = new JSONObject();
			try {
				// Only the last "_"-separated part is sent, so "A_B_17" sends "17"; a value
				// without "_" is sent whole. A null NotificationId throws here and is caught.
				String[] stralertIds = NotificationId.split("_");
				strListnotificationID = stralertIds[stralertIds.length - 1];

				json.put("dossierAlertId", strListnotificationID);
				json.put("userId", UserId);
				json.put("SessionId", SessionId);
				json.put("IMEI", strIME);

				response = commonCode.makeHTTPRequest(VerifierURLverifer + "DeleteNotificationByDossierAlertId", json.toString());
			} catch (Exception ex) {
				ex.printStackTrace();
			}

			return response;
		}

		@Override
		protected void onPostExecute(String result) {
			try {
				dialog.dismiss();
				if (result != null) {
					// The local notification is deleted, the hosting activity finished and
					// MainActivity started; getActivity() still returns the finishing activity for
					// the Intent.
					dbhelper.DeleteOldNotification(UserId, NotificationId);
					getActivity().finish();
					Intent i = new Intent(getActivity(), com.BelreTix.AllAboutMe.MainActivity.class);
					startActivity(i);
				}
			} catch (Exception ex) {
			}
			super.onPostExecute(result);
		}
	}

	// GET THE SOURCE PATH
	public String getfilesourcepath(String FileName) {
		// Maps a file name to a folder by testing its extensions in order, each with contains.
		// Video is tested first, so "clip.mp4.png" maps to Video. Names that match nothing fall
		// back to the Documents folder.
		String FilePath = "";
		String LeaveAudioPath = "Verifer/LeaveApplication/Audio";
		String LeavePhotoPath = "Verifer/LeaveApplication/Photo";
		String LeaveVideoPath = "Verifer/LeaveApplication/Video";
		String LeaveDocumentPath = "Verifer/LeaveApplication/Documents";
		if (FileName.contains(".mp4")) {
			FilePath = LeaveVideoPath;
		} else if (FileName.contains(".3gpp") || FileName.contains(".mp3") || FileName.contains(".amr")) {
			FilePath = LeaveAudioPath;
		} else if (FileName.contains(".jpg") || FileName.contains(".png")) {
			FilePath = LeavePhotoPath;
		} else if (FileName.contains(".docx") || FileName.contains(".doc") || FileName.contains(".pdf") || FileName.contains(".xls")) {
			FilePath = LeaveDocumentPath;
		} else {
			FilePath = LeaveDocumentPath;
		}
		return FilePath;
	}

	/**
	 * Replaces the fragment container's content and adds the step to the back stack, so Back
	 * returns to the fragment it replaced.
	 */
	public void GotoNextfragent(Fragment NewFragment, Bundle b) {
		NewFragment.setArguments(b);
		FragmentTransaction ft = getFragmentManager().beginTransaction();
		ft.replace(R.id.frame_container, NewFragment);
		ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
		ft.addToBackStack(null);
		ft.commit();
	}

	/**
	 * Declared here but assigned in onCreateView; field order has no effect in Java.
	 */
	TextView viewSingleLeave_Replacement_lebel;

	/**
	 * Shows a dialog listing the user's timetable entries for the leave period and marks with "*"
	 * each entry that clashes with one of their replacement slots.
	 */
	public void UserTimeTable(ArrayList<HashMap<String, String>> timetablelist, ArrayList<HashMap<String, String>> replacements) {

		try {
			AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.AlertDialogCustom);
			String aTitleString = new String();
			aTitleString = " Time table on leave time. ";
			builder.setTitle(Html.fromHtml(aTitleString));
			builder.setCancelable(false);
			// The entry list sits in a scroll view so that long timetables can be scrolled inside
			// the dialog.
			ScrollView scrollView = new ScrollView(getActivity());
			scrollView.setVerticalScrollBarEnabled(true);
			LinearLayout layout5 = new LinearLayout(getActivity());
			layout5.setBackgroundColor(Color.parseColor("#F5F5F5"));
			LinearLayout.LayoutParams layoutForInnerr = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			layoutForInnerr.setMargins(10, 10, 10, 0);
			layout5.setOrientation(LinearLayout.VERTICAL);
			layout5.setVerticalScrollBarEnabled(true);
			layout5.setScrollBarStyle(View.SCROLLBARS_INSIDE_INSET);
			layout5.setBackgroundResource(R.drawable.online_exam_details_layout_style);

			layout5.setLayoutParams(layoutForInnerr);
			scrollView.addView(layout5);

			for (int R = 0; R < timetablelist.size(); R++) {

				// A copy of the entry's map is used, so the list's own maps are not changed.
				HashMap<String, String> map = new HashMap<>(timetablelist.get(R));

				//apply layout
				LinearLayout layout2 = new LinearLayout(getActivity());
				layout2.setBackgroundColor(Color.parseColor("#F5F5F5"));
				LinearLayout.LayoutParams layoutForInner = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				layoutForInner.setMargins(10, 15, 10, 0);
				layout2.setOrientation(LinearLayout.VERTICAL);
				layout2.setLayoutParams(layoutForInner);

				//apply view

				TextView ClassName = new TextView(getActivity());
				TextView SubjectName = new TextView(getActivity());
				TextView ActivityType = new TextView(getActivity());
				TextView setDateTime = new TextView(getActivity());
				final TextView FreeOrLock = new TextView(getActivity());

//TEXT
				ClassName.setText(map.get("ClassName"));
				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				lp.setMargins(0, 30, 0, 0);
				ClassName.setLayoutParams(lp);
				ClassName.setTextSize(19);
				ClassName.setPadding(0, 5, 0, 0);
				ClassName.setGravity(Gravity.CENTER);
				ClassName.setTypeface(Typeface.DEFAULT_BOLD);
				ClassName.setTextColor(Color.parseColor("#5CCBF4"));

				SubjectName.setText(map.get("SubjectName"));
				SubjectName.setGravity(Gravity.CENTER);
				SubjectName.setTextSize(15);
				SubjectName.setPadding(0, 5, 0, 0);
				SubjectName.setTypeface(Typeface.DEFAULT_BOLD);
				SubjectName.setTextColor(Color.parseColor("#ffffbb33"));

				ActivityType.setText("ActivityType :- " + map.get("ActivityType"));
				ActivityType.setGravity(Gravity.CENTER);
				ActivityType.setPadding(0, 5, 0, 0);
				ActivityType.setTextColor(Color.parseColor("#6D4C41"));

				// The raw date is kept for the clash test because Date below gets the time range
				// appended.
				String mainfulldate = map.get("Date");


				String strtTime = map.get("LectureStartTime");
				String endTime = map.get("LectureEndTime");
				String Date = map.get("Date");


				if (!strtTime.equals("") && !endTime.equals("")) {
					Date = Date + " ( " + strtTime + " To " + endTime + " )";
				}

				setDateTime.setText(Date);
				LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				lp1.setMargins(0, 0, 0, 30);
				setDateTime.setLayoutParams(lp1);
				setDateTime.setGravity(Gravity.CENTER);
				setDateTime.setPadding(0, 10, 0, 20);
				setDateTime.setTextColor(Color.parseColor("#6D4C41"));
				// Mark slots that overlap one of the replacement requests
				status = 0;
				for (int j = 0; j < replacements.size(); j++) {
					HashMap<String, String> map1 = new HashMap<>(replacements.get(j));
					String rplcDate = map1.get("ReplacementLeaveDate");
					// Only the slot date's first space-separated part is compared, which drops any
					// time part.
					String[] remaintime = rplcDate.split(" ");
					String onlyDate = remaintime[0];

					String strtTime1 = map1.get("LectureStartTime");
					String endTime1 = map1.get("LectureEndTime");

					String temptime = strtTime + endTime;
					String mDate = mainfulldate;
					String oDate = onlyDate;
					String time = strtTime1 + endTime1;

					if (mDate.equals(oDate)) {

						if (temptime.equals(time)) {
							status = 0;
							status++;
						} else if (temptime.equals("")) {
							status = 0;
							status++;
						}
					}


				}

				if (status == 1) {
					status = 0;
					FreeOrLock.setText("*");

					LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
					// The negative bottom margin pulls the next view up, so the star shares the
					// class name's line at the right edge.
					lp2.setMargins(0, 20, 30, -80);
					layout2.setBackgroundColor(Color.parseColor("#F4E2DC"));
					FreeOrLock.setLayoutParams(lp2);
					FreeOrLock.setTextSize(25);
					FreeOrLock.setPadding(0, 0, 0, 0);
					FreeOrLock.setGravity(Gravity.RIGHT);
					FreeOrLock.setTypeface(Typeface.DEFAULT_BOLD);
					FreeOrLock.setTextColor(Color.parseColor("#E55050"));

					layout2.addView(FreeOrLock);
				}

				if (!map.get("ClassName").equals("")) {
					layout2.addView(ClassName);
				}

				if (!map.get("SubjectName").equals("")) {
					layout2.addView(SubjectName);
				} else {
					SubjectName.setText("No lecture");
					SubjectName.setTextSize(17);
					layout2.addView(SubjectName);
				}

				if (!map.get("ActivityType").equals("")) {
					layout2.addView(ActivityType);
				}

				layout2.addView(setDateTime);

				layout5.addView(layout2);
				// The second setView replaces the first, so the dialog's content is the scroll
				// view, which already holds layout5.
				builder.setView(layout5);

				builder.setView(scrollView);


			}


			builder.create();
			// The button's listener is empty; AlertDialog closes itself when a button is pressed.
			builder.setPositiveButton("Cancel", new DialogInterface.OnClickListener() {

				public void onClick(DialogInterface dialog, int id) {
				}
			});

			builder.show();
			// The list is emptied because allTimeTableOfUser appends to it; if an exception occurs
			// earlier, the old entries remain.
			Timetable.clear();

		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	//Time table on leave time
	class allTimeTableOfUser extends AsyncTask<String, String, String> {

		@Override
		protected void onPreExecute() {

			dialog = new ProgressDialog(getActivity(), R.style.alert);
			dialog.setMessage("Loading");
			dialog.show();
			dialog.setCancelable(true);
			super.onPreExecute();
		}

		/**
		 * Sends the leave period and the current user as the replacement. It needs the details to
		 * have loaded first.
		 */
		@Override
		protected String doInBackground(String... args) {
			JSONObject jsonobject = new JSONObject();
			// These splits run outside the try. Dates keep their first part and times keep their
			// second and third parts, so "<date> 10:00:00 AM" becomes "10:00:00 AM". A time with
			// fewer than three space-separated parts throws here.
			String[] StartDateAry = LeaveStartDate.split(" ");
			String[] EndDateAry = LeaveEndDate.split(" ");
			String[] StartTimeAry = LeaveStartTime.split(" ");
			String[] EndTimeAry = LeaveEndTime.split(" ");
			String StartDate = StartDateAry[0];
			String EndDate = EndDateAry[0];
			String StartTime = StartTimeAry[1] + " " + StartTimeAry[2];
			String EndTime = EndTimeAry[1] + " " + EndTimeAry[2];
			String response = "";
			try {
				jsonobject.put("InstituteId", InstituteId);
				jsonobject.put("ReplacementUserId", UserId);
				jsonobject.put("LeaveStartDate", StartDate);
				jsonobject.put("LeaveEndDate", EndDate);
				jsonobject.put("LeaveStartTime", StartTime);
				jsonobject.put("LeaveEndTime", EndTime);
				jsonobject.put("LeaveCategory", LeaveCategory);
				jsonobject.put("sessionid", SessionId);
				jsonobject.put("IMEI", strIME);
				response = commonCode.makeHTTPRequest(VerifierURLverifer + "GetReplacementTimetable", jsonobject.toString());

			} catch (Exception ex) {
				commonCode.writeToFile("User Time Table on Leave Time ", ex.getMessage());
			}
			return response;
		}

		@Override
		protected void onPostExecute(String result) {
			dialog.dismiss();
			try {
				JSONObject jsonobject = new JSONObject(result);
				String d = jsonobject.getString("d");
				// An empty "d" means there are no lectures in the period, and an alert is shown
				// instead of the dialog.
				if (d.equals("")) {
					commonCode.showAlertDialog(getActivity(), "Alert", "No lectures");
				} else {
					JSONArray jsonMainNode = new JSONArray(d);
					for (int i = 0; i < jsonMainNode.length(); i++) {
						JSONObject jsonResponse = jsonMainNode.getJSONObject(i);
						HashMap<String, String> map = new HashMap<>();
						map.put("Date", jsonResponse.getString("Date"));
						// The server's "DisplayNam", "Description" and "*_New" fields are renamed
						// to the keys that UserTimeTable reads.
						map.put("ClassName", jsonResponse.getString("DisplayNam"));
						map.put("SubjectName", jsonResponse.getString("Description"));
						map.put("ActivityType", jsonResponse.getString("ActivityType"));
						map.put("LectureStartTime", jsonResponse.getString("StartTime_New"));
						map.put("LectureEndTime", jsonResponse.getString("EndTime_New"));
						Timetable.add(map);


					}
					// replacements1 provides the slots used to mark clashing entries.
					UserTimeTable(Timetable, replacements1);

				}
			} catch (Exception ex) {
				commonCode.writeToFile("ViewSingleLeaveDetailsFromNotitfication:", ex.getMessage());
			}
		}
	}

	//SUBMIT REPLACEMENT LEAVE LIST
	class submitReplacementList extends AsyncTask<String, String, String> {
		String response = "";


		@Override
		protected void onPreExecute() {

			dialog = new ProgressDialog(getActivity(), R.style.alert);
			dialog.setMessage("Loading");
			dialog.show();
			dialog.setCancelable(true);
			super.onPreExecute();

		}

		/**
		 * Sends every decision collected so far as one string of "#"-prefixed slots, for example
		 * "#slot1#slot2".
		 */
		@Override
		protected String doInBackground(String... params) {

			JSONObject json = new JSONObject();

			try {
				json.put("strInstituteId", InstituteId);
				json.put("strLeaveReplacementInfo", ReplacemtnMainString);
				json.put("strAppliedLeavesId", LeaveID);
				json.put("SessionId", SessionId);
				json.put("IMEI", strIME);

				response = commonCode.makeHTTPRequest(VerifierURLverifer + "LeaveReplacementRequest", json.toString());
			} catch (Exception e) {
				e.printStackTrace();
			}

			return response;
		}

		@Override
		protected void onPostExecute(String result) {
			try {
				dialog.dismiss();
				// On any reply the server text is shown and the notification delete starts, which
				// closes the screen; a reply without "d" goes to the catch.
				if (result != null) {
					JSONObject jsonObject = new JSONObject(result);
					String msg = jsonObject.getString("d");
					Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
					if (connectivity.hasNetwork()) {
						new DeleteNotification().execute();
					}
				} else if (getActivity() != null) {
					commonCode.showAlertDialog(getActivity(), "Alert", "Replacement could not be submitted.");
				}
			} catch (Exception ex) {
				// The alert is shown only while the fragment is still attached to its activity.
				if (getActivity() != null)
					commonCode.showAlertDialog(getActivity(), "Alert", "Replacement could not be submitted.");
			}
			super.onPostExecute(result);
		}
	}

}
