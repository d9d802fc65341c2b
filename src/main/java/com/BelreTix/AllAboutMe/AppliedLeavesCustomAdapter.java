/*
 * Binds an array of applied-leave records to list rows and lets the user cancel or escalate a
 * leave from its row. getView formats each record's dates. It picks the status colour, the
 * approval-date row and the button visibility from the status text and a date comparison result,
 * then wires the two buttons. A tap stores the operation and leave id in shared fields. A new
 * EscalateOrForwardLeaveByID task copies them and posts them as JSON with the session details read
 * in the constructor. On a success message it shows an alert and rebuilds the leave fragment
 * through refresh.
 */
package com.BelreTix.AllAboutMe;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.AsyncTask;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONObject;

public class AppliedLeavesCustomAdapter extends BaseAdapter {
 
    /*********** Declare Used Variables *********/
    Context mContex;
    /**
     * Backing data: its length is the row count, and an index serves as both the position and the
     * item id.
     */
    AppliedLeavesFragment.PAppliedLeaves[] appliedLeaves;
    Button btnAppliedLeaves_cancel;
    ProgressDialog dialog;
    /**
     * Operation and leave id for the next task, written by cancelLeave or EscalateLeave just
     * before a task is created; inside getView a local flag hides this field.
     */
    String flag="",strLeaveID="";
    HashMap<String, String> user = new HashMap<String, String>();
    /**
     * Filled from the session map in the constructor and sent with every request; a key missing
     * from the map leaves its field null.
     */
    String UserId = "", InstituteId = "", struserType = "",
			DisplayName = "", strDesignation = "", strYear = "",
			SessionId = "";
	String strIMEI = "";
	CommonCode commonCode = new CommonCode();
	 URLLinks url      = new URLLinks();
	 /**
	  * Base address read once at construction; doInBackground appends an endpoint name to it.
	  */
	 String VerifierURLverifer=url.VerifierURLverifer;
	 
	 
	 
    /************* CustomAdapter Constructor *****************/
    public AppliedLeavesCustomAdapter(Context context,AppliedLeavesFragment.PAppliedLeaves[] web) {
    	mContex = context;
    	appliedLeaves = web;
    	connectivity = new IsConnectivity(mContex);
    	sessionManagement = new SessionManagement(mContex);
    	// Replaces the empty map created at the field's declaration.
    	user = sessionManagement.getUserDetails(); 
	    UserId = user.get("USERID");
	    InstituteId = user.get("INSTITUTE");
	    struserType = user.get("USERTYPE");
	    DisplayName = user.get("DISPLAYNAME");
	    strDesignation = user.get("DESIGNATION");
	    strYear = user.get("YEAR");
	    SessionId = user.get("SESSIONID");
	    strIMEI = user.get("IMEI");
    }
 
    @Override
    public int getCount() {
 
        return appliedLeaves.length;// Int of List View Item
    }
 
    @Override
    public Object getItem(int position) {
        return appliedLeaves[position];
    }
 
    @Override
    public long getItemId(int position) {
        return position;
    }
    /**
     * Declared after the constructor that assigns them, which Java allows for fields.
     */
    IsConnectivity connectivity;
    SessionManagement sessionManagement;
    
	@SuppressLint("InflateParams")
	public View getView(final int position, View converview, ViewGroup parent) {
	
		/* Declare variables used */
		LayoutInflater inflate = (LayoutInflater) mContex
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View mView = converview;

		// A new row is inflated only when there is no recycled view. A reused row keeps the
		// colours, texts and visibilities of an earlier position, which is why each status branch
		// below sets both buttons' visibility.
		if (converview == null) {

			mView = new View(mContex);
			mContex.setTheme(android.R.style.Theme_Black);
			mView = inflate.inflate(
					R.layout.applied_leaves_custom_layout,
					parent, false);

		}

		/* find the controler introduced in xml */

		TextView appliedLeavesCustomLayout_from_TO_TextviewTextView = (TextView) mView
				.findViewById(R.id.appliedLeavesCustomLayout_from_TO_Textview);
		TextView appliedLeavesCustomLayout_status = (TextView) mView
				.findViewById(R.id.appliedLeavesCustomLayout_status);
		TextView appliedLeavesCustomLayout_leaveReason = (TextView) mView
				.findViewById(R.id.appliedLeavesCustomLayout_leaveReason);
		TextView appliedLeavesCustomLayout_AppliedDate = (TextView) mView
				.findViewById(R.id.appliedLeavesCustomLayout_AppliedDate);
		TextView appliedLeavesCustomLayout_LeaveType = (TextView) mView
				.findViewById(R.id.appliedLeavesCustomLayout_LeaveType);
		TextView appliedLeavesCustomLayout_AproveDate_Label = (TextView) mView
				.findViewById(R.id.appliedLeavesCustomLayout_AproveDate_Label);
		TextView appliedLeavesCustomLayout_AproveDate = (TextView) mView
				.findViewById(R.id.appliedLeavesCustomLayout_AproveDate);
		LinearLayout appliedLeavesCustomLayout_linearlayout_AproveDate = (LinearLayout) mView
				.findViewById(R.id.appliedLeavesCustomLayout_linearlayout_AproveDate);
		TextView appliedLeavesCustomLayout_ContactNo = (TextView) mView
				.findViewById(R.id.appliedLeavesCustomLayout_ContactNo);
		TextView appliedLeavesCustomLayout_Address = (TextView) mView
				.findViewById(R.id.appliedLeavesCustomLayout_Address);
		Button btnAppliedLeaves_escalate =  (Button) mView.findViewById(R.id.btnAppliedLeaves_escalate);
		
		 // This field is reassigned on every bind, so the click handlers set it back to their own
		 // row's cancel button before a request starts.
		 btnAppliedLeaves_cancel =  (Button) mView.findViewById(R.id.btnAppliedLeaves_cancel);
		 // Anonymous listeners can only capture final locals, so this snapshot keeps this row's
		 // button for the click handlers below.
		 final Button btnRowCancel = btnAppliedLeaves_cancel;
		/* find/formate various field as per requirent */

		String strfromDate = appliedLeaves[position].getPLeaveFrom().toString();
		String strAppliedDate = appliedLeaves[position].getPDateApplied().toString();
	    // Current time text, which must be in yyyy-MM-dd HH:mm:ss for timeStampFormat to read it.
	    String strTodaysDate =commonCode.getDateTime();
	    
		String steTodDate = appliedLeaves[position].getPLeaveTo().toString();
		String strAproveDate = appliedLeaves[position].getPDateApproved().toString();
		
		// Starts empty, so a failed parse selects none of the "Next" branches below.
		String tempstrToDate="",tempFromDate="",tempAppliedDate="",tempAprovedate="",flag="";
		long diifmillisec=0,diifmillisecForword=0;
	try {
		
		SimpleDateFormat displayDate = new SimpleDateFormat("dd-MMM-yyyy");

		SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
		SimpleDateFormat SDF = new SimpleDateFormat("MM/dd/yyyy");
		SimpleDateFormat timeStampFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
       
		
        // All five parses run before any formatting. If one throws, every display date stays
        // empty, flag stays empty and both differences stay 0.
        Date DtApplied = sdf.parse(strAppliedDate);
        Date DtToday = timeStampFormat.parse(strTodaysDate);
        Date DtFrom = SDF.parse(strfromDate);
         Date DtTO = SDF.parse(steTodDate);
         Date DtAprove = SDF.parse(strAproveDate);
       
        // Output is dd-MMM-yyyy: a day, a three-letter month name in the default locale, and a
        // four-digit year.
        tempstrToDate=displayDate.format(DtTO);
        tempFromDate =displayDate.format(DtFrom);
        tempAppliedDate=displayDate.format(DtApplied);
        tempAprovedate=displayDate.format(DtAprove);
      
         // Only the result "Next" is tested below.
         flag=commonCode.compareTwoDate(DtToday, DtFrom);
          diifmillisec=commonCode.compareTwoDateWithTime(DtToday, DtApplied);
          diifmillisecForword=commonCode.compareTwoDateWithTime(DtToday, DtAprove);
       
	} catch (Exception ex) {
		
	}
		
		try {
			appliedLeavesCustomLayout_from_TO_TextviewTextView.setText(tempFromDate
					+ " To "
					+ tempstrToDate);
			appliedLeavesCustomLayout_status.setText("   " + appliedLeaves[position].getPLeaveStatus().toString());
			appliedLeavesCustomLayout_leaveReason.setText(appliedLeaves[position].getPLeaveReason().toString());
			appliedLeavesCustomLayout_AppliedDate.setText(tempAppliedDate);
			appliedLeavesCustomLayout_LeaveType.setText(appliedLeaves[position].getPLeaveType());
			appliedLeavesCustomLayout_ContactNo.setText(appliedLeaves[position].getLeavetimecontact());
			appliedLeavesCustomLayout_Address.setText(appliedLeaves[position].getLeavetimeaddress());
			
			try {
		    // First pass. Applied or Forwarded with Next offer cancel, Locked with Next hides both
		    // buttons, and a non-Next Applied row hides the buttons and the date row. Any other
		    // status, Approved included, shows the date row in red with no buttons.
		    if (appliedLeaves[position].getPLeaveStatus().toString().equals("Applied") && flag.equals("Next"))
			{
		    	appliedLeavesCustomLayout_status.setTextColor(Color.parseColor("#318CE7"));
				appliedLeavesCustomLayout_linearlayout_AproveDate.setVisibility(View.GONE);
				  btnAppliedLeaves_cancel.setVisibility(View.VISIBLE);
				  // escalation is offered once more than a day has passed
				  if(diifmillisec>86400000)
				  {
					  btnAppliedLeaves_escalate.setVisibility(View.VISIBLE);  
				  }else{
					  btnAppliedLeaves_escalate.setVisibility(View.GONE);
				  }
				 
			}
			else if (appliedLeaves[position].getPLeaveStatus().toString().equals("Forwarded") && flag.equals("Next"))
			 {
				appliedLeavesCustomLayout_status.setTextColor(Color.parseColor("#FFD12A"));
				appliedLeavesCustomLayout_linearlayout_AproveDate.setVisibility(View.VISIBLE);
				appliedLeavesCustomLayout_AproveDate_Label.setText("Forward Date");
				appliedLeavesCustomLayout_AproveDate.setText(tempAprovedate);
				btnAppliedLeaves_cancel.setVisibility(View.VISIBLE);
				 // 86400000 is 24 × 60 × 60 × 1000. Here the figure comes from the approval date
				 // rather than the applied date.
				 if(diifmillisecForword>86400000)
				  {
					 btnAppliedLeaves_escalate.setVisibility(View.VISIBLE);  
				  }else{
					  btnAppliedLeaves_escalate.setVisibility(View.GONE);
				  }
				 
			} else if (appliedLeaves[position].getPLeaveStatus().toString().equals("Locked") && flag.equals("Next"))
			 {
				appliedLeavesCustomLayout_status.setTextColor(Color.parseColor("#50D9E5"));
				btnAppliedLeaves_escalate.setVisibility(View.GONE);
				btnAppliedLeaves_cancel.setVisibility(View.GONE);
			 } else if (appliedLeaves[position].getPLeaveStatus().toString().equals("Applied")) {
				appliedLeavesCustomLayout_status.setTextColor(Color.parseColor("#FF0800"));
				btnAppliedLeaves_escalate.setVisibility(View.GONE);
				btnAppliedLeaves_cancel.setVisibility(View.GONE);
				appliedLeavesCustomLayout_linearlayout_AproveDate.setVisibility(View.GONE);
			} else {
				appliedLeavesCustomLayout_status.setTextColor(Color.parseColor("#FF0800"));
				appliedLeavesCustomLayout_linearlayout_AproveDate.setVisibility(View.VISIBLE);
				appliedLeavesCustomLayout_AproveDate_Label.setText("Aprove Date");
				appliedLeavesCustomLayout_AproveDate.setText(tempAprovedate);
				btnAppliedLeaves_escalate.setVisibility(View.GONE);
				btnAppliedLeaves_cancel.setVisibility(View.GONE);
			}
			// Second pass for Next rows overrides the first: Approved turns green with its
			// approval date, Forwarded is set again, and any other status hides the date row.
			// Example: an Approved row with Next is painted red above and then green here.
			if (flag.equals("Next")) {
				if (appliedLeaves[position].getPLeaveStatus().toString().equals(
						"Forwarded")) {
					appliedLeavesCustomLayout_status.setTextColor(Color.parseColor("#FFD12A"));
					appliedLeavesCustomLayout_linearlayout_AproveDate.setVisibility(View.VISIBLE);
					appliedLeavesCustomLayout_AproveDate_Label.setText("Forward Date");
					appliedLeavesCustomLayout_AproveDate.setText(tempAprovedate);
				} else if (appliedLeaves[position].getPLeaveStatus().toString().equals("Approved")) {
					appliedLeavesCustomLayout_status.setTextColor(Color.parseColor("#80d04b"));
					appliedLeavesCustomLayout_linearlayout_AproveDate.setVisibility(View.VISIBLE);
					appliedLeavesCustomLayout_AproveDate_Label.setText("Aprove Date");
					appliedLeavesCustomLayout_AproveDate.setText(tempAprovedate);
				} else {
					appliedLeavesCustomLayout_linearlayout_AproveDate.setVisibility(View.GONE);
				}
				

			}
			// a 1900 date stands for an unset approval date
			if (tempAprovedate.contains("1900"))
			{
				// Checked last so it overrides both passes; an empty tempAprovedate from a failed
				// parse does not match.
				appliedLeavesCustomLayout_linearlayout_AproveDate.setVisibility(View.GONE);
			}
		} catch (Exception ex) {
			
		}

		// Listeners are set on every bind, replacing those left from the row's previous position.
		btnAppliedLeaves_cancel.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				btnAppliedLeaves_cancel = btnRowCancel;
				cancelLeave(appliedLeaves[position].getPAppliedLeavesId().toString());
			}
		});
		btnAppliedLeaves_escalate.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				btnAppliedLeaves_cancel = btnRowCancel;
				EscalateLeave(appliedLeaves[position].getPAppliedLeavesId().toString());
			}
		});

		} catch (Exception ex) {
			ex.printStackTrace();

		}
		return mView;
	}
	public void cancelLeave(String LeaveID)
	{
		// These assignments must come before new, because the task's field initializers copy flag,
		// strLeaveID and btnAppliedLeaves_cancel during construction.
		flag="Cancelled";
		strLeaveID=LeaveID;
		new EscalateOrForwardLeaveByID().execute();
	}
	public void EscalateLeave(String LeaveID)
	{
		
		// Same order as cancelLeave. doInBackground maps "Forward" to the approve-or-forward
		// endpoint.
		flag="Forward";
		strLeaveID=LeaveID;
		new EscalateOrForwardLeaveByID().execute();
	}

	public void refresh() {

		try {
			Fragment fragment = new
					AppliedLeavesFragment();
			FragmentManager fragmentManager = MainActivity.fragManager; // a new fragment has no manager yet
			FragmentTransaction fragmentTransaction = fragmentManager
					.beginTransaction();
			// replace returns the same transaction, so detach and attach are queued on it too and
			// all three take effect with the single commit.
			FragmentTransaction fragtran=fragmentTransaction.replace(R.id.frame_container, fragment);
			                             fragtran.detach(fragment).attach(fragment);
			fragmentTransaction.commit();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	/**
	 * Sends one cancel or escalate request on a background thread and reports the server's answer
	 * on the UI thread.
	 */
	public class EscalateOrForwardLeaveByID extends AsyncTask<String, String, String> {
		// Copied when the task is created, so a later tap does not change this request.
		String taskFlag=flag, taskLeaveID=strLeaveID;
		Button taskCancelButton=btnAppliedLeaves_cancel;

		@Override
		protected void onPreExecute() {
			
			// Stored in the shared adapter field so onPostExecute can dismiss it.
			// setCancelable(true) lets the back key close the dialog without stopping the request.
			dialog = new ProgressDialog(mContex,R.style.alert);
		
			dialog.setMessage("Loading");
			dialog.show();
			dialog.setCancelable(true);
			super.onPreExecute();
		}

		@Override
		protected String doInBackground(String... arg0) {
			// arg0 is ignored; the body comes from the values copied at construction and the
			// session fields.
			JSONObject jsonobject = new JSONObject();
			try {
				
				jsonobject.put("AppliedLeavesId",taskLeaveID);
				jsonobject.put("SessionID", SessionId);
				jsonobject.put("InstituteId", InstituteId);
				jsonobject.put("UserId", UserId);
				jsonobject.put("Comment", "");
				jsonobject.put("opration", taskFlag);
				jsonobject.put("IMEI", strIMEI);
				
			} catch (Exception ex) {
               // A failed put is only logged, and the request still goes out with the keys added
               // so far.
               commonCode.writeToFile("Leave Applied ",ex.getMessage());
			}
			
			String strResult="";
			// Only "Forward" and "Cancelled" send a request, and both endpoints take the same
			// body, with the operation under the opration key. Any other value returns an empty
			// string.
			if(taskFlag.equals("Forward"))
			{
				strResult = commonCode.makeHTTPRequest(VerifierURLverifer+"AproveOrForwardLeaveByID_V1",jsonobject.toString());
			}else if(taskFlag.equals("Cancelled"))
			{
				strResult = commonCode.makeHTTPRequest(VerifierURLverifer+"RejectORCancelLeaves_V1",jsonobject.toString());
			}
			return strResult;
		}

		@Override
		protected void onPostExecute(String result) {
         
			dialog.dismiss();
			try {
				
				// The reply is read as a JSON object whose d member holds the message; an empty or
				// non-JSON reply throws here and ends in the generic alert below.
				String strresult=(new JSONObject(result)).get("d").toString();
				// Quotes are stripped only for the Unknown Command check. Example: a d of
				// "\"Unknown Command\"" becomes Unknown Command, and strresult is replaced by the
				// already-cancelled text.
				String cancelmsg=strresult.replace("\"", "");
				// Default title for any unmatched reply, whether the request was a cancel or an
				// escalation.
				String msgTitle="Can not Escalate";
				if(cancelmsg.equals("Unknown Command"))
				{
					strresult="This leave alrady canceled.";
					msgTitle="Alert";
				}
				// Success is recognised only by these substrings. Any other message is shown under
				// msgTitle.
				if(strresult.contains("Forwarded Successfully.."))
				{
					commonCode.showAlertDialog(mContex, "Success", "Leave Escalate successfully.");
					// After either success message, the leave fragment is rebuilt through refresh.
					refresh();
				}else if(strresult.contains("Leave Application Canceled Successfully"))
				{
					commonCode.showAlertDialog(mContex, "Success", strresult);
					refresh();
				}else
				{
					commonCode.showAlertDialog(mContex, msgTitle,strresult);
					// An empty server message hides the cancel button of the row the request was
					// made from.
					if(strresult.equals(""))
					{
						taskCancelButton.setVisibility(View.GONE);
					}
				}
			} catch (Exception ex) {
				ex.printStackTrace();
				commonCode.showAlertDialog(mContex, "Alert", "Unable to complete the request. Please try again.");
			}

		}
	}
}
