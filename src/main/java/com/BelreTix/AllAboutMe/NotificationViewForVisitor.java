/*
 * Shows one visitor approval request, picked by the "NotificationId" intent extra, and lets the
 * user approve, reject or hold it. onCreate loads session values and a writable database, binds
 * the views, and then fetches the request from the server if a network is available. The fetch
 * response fills the screen through setData and keeps the security id, visitor name and gender in
 * fields. A button click records the decision and comment, joins them into RequestData and posts
 * them through SaveRequestStatus. When the server answers "Success", storeNotificationInDB queues
 * a local notification for the security user, a PendingTaskSynchronisation service is started and
 * the screen closes, so the save step relies on fields set by both the fetch and the click.
 */
package com.BelreTix.AllAboutMe;

import android.app.ActionBar;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.squareup.picasso.Picasso;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class NotificationViewForVisitor extends Activity {
    TextView VistorName,VisitorContactNo,Purpose,FromPlace,Orgnization,HoldText;
    EditText Comment;
    Button Approved,Reject,Hold;
    ImageView vistorimagenoti,Approvedstatus,RejectIme;
    IsConnectivity connectivity;
    SessionManagement sessionManagement;
    HashMap<String, String> user = new HashMap<String, String>();
    /**
     * Status and Messgae hold the decision and comment from the last click. SecurtiyId,
     * VistorName1 and Gender come from the fetch and stay "" until it succeeds, and in that case
     * storeNotificationInDB uses "Ms" and an empty name.
     */
    String UserId = "", InstituteId =  "", struserType = "", DisplayName = "", strDesignation = "",strYear="", SessionId = "",strIME="",
            strLeaveReplacementInfo = "",NotificationId="",SecurtiyId="",VistorName1="",Gender="",Status="",Messgae="",RequestData="";
    CommonCode commonCode =new CommonCode();
    DBHelperTimeTableDetails dbhelper =new DBHelperTimeTableDetails(NotificationViewForVisitor.this);
    SQLiteDatabase db;
    URLLinks url =new URLLinks();
    /**
     * Photo file names from the server are appended to this base URL in setData.
     */
    String VerifierURLverifer1=url.VerifierURLverifer1;
    String  VerifierURLverifer=url.VerifierURLverifer;
    /**
     * Besides showing progress, a showing dialog blocks a second save from starting.
     */
    ProgressDialog dialog;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.notification_visitor_layout);
        connectivity = new IsConnectivity(this);
        sessionManagement = new SessionManagement(this);
        user = sessionManagement.getUserDetails();
        UserId = user.get("USERID");
        InstituteId = user.get("INSTITUTE");
        struserType = user.get("USERTYPE");
        DisplayName = user.get("DISPLAYNAME");
        strDesignation = user.get("DESIGNATION");
        strYear = user.get("YEAR");
        SessionId = user.get("SESSIONID");
        strIME = user.get("IMEI");
        // The helper from commonCode replaces the one built at field initialisation, and its
        // writable database is the one storeNotificationInDB inserts into.
        dbhelper = commonCode.getdbhelper(this);
        db = dbhelper.getWritableDatabase();
        //Action Bar Code
        try {
            ActionBar mActionBar = getActionBar();
            mActionBar.setBackgroundDrawable(new ColorDrawable(0xFF00ACC1));
            mActionBar.setTitle(Html.fromHtml("<font color='#FFFFFF'><b>" + " &nbsp&nbsp&nbsp Verifer Attendance" + "</b></font>"));
            // Code For Changing Status bar
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = getWindow();
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.setStatusBarColor(getResources().getColor(R.color.primarydark21));
            }
            // Code For Changing Status bar end...
        }
        catch(Exception ex){
            ex.printStackTrace();
        }
        // Code For Actionbar Ends..!
        VistorName=(TextView) findViewById(R.id.visitorname);
        VisitorContactNo=(TextView) findViewById(R.id.visitorcontact);
        Purpose=(TextView) findViewById(R.id.purposev);
        FromPlace=(TextView) findViewById(R.id.place);
        Orgnization=(TextView) findViewById(R.id.orgn);
        HoldText=(TextView) findViewById(R.id.hold);
        vistorimagenoti=(ImageView) findViewById(R.id.vistorimagenoti);
        Comment=(EditText) findViewById(R.id.commentEditText);
        Approved=(Button) findViewById(R.id.AproveButton);
        Reject=(Button) findViewById(R.id.RejectButton);
        Hold=(Button) findViewById(R.id.HoldButton);
        Approvedstatus=(ImageView) findViewById(R.id.approved);
        RejectIme=(ImageView) findViewById(R.id.Reject);
        // This id is sent with both the fetch and the save, so it ties the whole screen to one
        // request.
        NotificationId=getIntent().getStringExtra("NotificationId").toString();
        // Without a network nothing is fetched and the views keep their layout contents.
        if (connectivity.hasNetwork()){
            GetApprovalRequestData();
        }
        // The three listeners differ only in the Status string they set. Without a network, Status
        // and RequestData are still updated but nothing is sent.
        Approved.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Messgae=Comment.getText().toString();
                Status="Approved";
                RequestData=GetRequestData();
                if (connectivity.hasNetwork()){
                    SaveRequestStatus();
                }
            }
        });
        Reject.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Messgae=Comment.getText().toString();
                Status="Rejected";
                RequestData=GetRequestData();
                if (connectivity.hasNetwork()){
                    SaveRequestStatus();
                }
            }
        });
        Hold.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Messgae=Comment.getText().toString();
                Status="Hold";
                RequestData=GetRequestData();
                if (connectivity.hasNetwork()){
                    SaveRequestStatus();
                }
            }
        });
    }
    /**
     * Joins the fields with commas. For example, Status "Hold", comment "Call later", DisplayName
     * "Asha" and UserId "7" give "Hold,Call later,Asha,7".
     */
    private String GetRequestData(){
        return Status+","+Messgae+","+DisplayName+","+UserId;
    }
    /**
     * Posts NotificationId, InstituteId, sessionId and IMEI to the "GetApprovalRequestData"
     * endpoint under VerifierURLverifer.
     */
    public void GetApprovalRequestData() {
        try {
            JSONObject jsonobject =new JSONObject();
            jsonobject.put("NotificationId", NotificationId);
            jsonobject.put("InstituteId", InstituteId);
            jsonobject.put("sessionId", SessionId);
            jsonobject.put("IMEI", strIME);
            String VerifierURLverifer=url.VerifierURLverifer;
            String URL=VerifierURLverifer+"GetApprovalRequestData";
            // A new queue is made for each call and stopped in whichever callback runs first.
            final RequestQueue requestQueue = Volley.newRequestQueue(NotificationViewForVisitor.this);
            JsonObjectRequest jsObjRequest = new JsonObjectRequest(Request.Method.POST, URL, jsonobject, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    String jsonstr1 = String.valueOf(response);
                    requestQueue.stop();
                    // The server returns the request list as a JSON array string under "d". If "d"
                    // is missing, optString yields "", the JSONArray constructor throws, and the
                    // exception is caught below.
                    String strJsonobject = response.optString("d");
                    try {
                        JSONArray jsonMainNode = new JSONArray(strJsonobject);
                        // setData runs for every element, so if the array holds several, the last
                        // one's values stay on screen and in the fields.
                        for (int i = 0; i < jsonMainNode.length(); i++) {
                            JSONObject jsonObject = jsonMainNode.getJSONObject(i);
                            // This local map shadows the RequestData string field, which keeps its
                            // old value.
                            HashMap<String, String> RequestData = new HashMap<String, String>();
                            RequestData.put("VisitorName", jsonObject.getString("Vistor_Name"));
                            RequestData.put("Orgnization", jsonObject.getString("Orgnization"));
                            RequestData.put("Address", jsonObject.getString("Address"));
                            RequestData.put("Vistor_PhoneNo", jsonObject.getString("Vistor_PhoneNo"));
                            RequestData.put("Vistor_Photo", jsonObject.getString("Vistor_Photo"));
                            RequestData.put("Purpose", jsonObject.getString("Purpose"));
                            RequestData.put("Status", jsonObject.getString("Status"));
                            RequestData.put("Comment", jsonObject.getString("Comment"));
                            // getString throws when a key is absent, and the catch then ends the
                            // loop for the remaining elements.
                            SecurtiyId=jsonObject.getString("SecurityId").toString();
                            VistorName1=jsonObject.getString("Vistor_Name");
                            Gender=jsonObject.getString("Gender");
                            setData(RequestData);
                        }
                    } catch (Exception je) {
                        je.printStackTrace();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    requestQueue.stop();
                    // A network or server error leaves the screen unfilled and only shows an
                    // alert.
                    commonCode.showAlertDialog(NotificationViewForVisitor.this,"Alert","Please try again.");
                }
            });
            requestQueue.add(jsObjRequest);
        }
        catch (Exception ex){
            ex.printStackTrace();
        }
    }

    /**
     * Fills the text views and comment, then sets which controls are visible from the request's
     * status.
     */
    private void setData(HashMap<String, String> requestData) {
        VistorName.setText(requestData.get("VisitorName"));
        VisitorContactNo.setText(requestData.get("Vistor_PhoneNo"));
        Purpose.setText(requestData.get("Purpose"));
        FromPlace.setText(requestData.get("Address"));
        Orgnization.setText(requestData.get("Orgnization"));
        Comment.setText(requestData.get("Comment"));
        // This local Status shadows the field that holds the user's click decision.
        String  Status=requestData.get("Status");
        // Pending shows all three buttons. Hold shows Approve and Reject plus the hold label.
        // Approved or Rejected hide every button, show the matching image and lock the comment.
        // Any other value leaves the visibility as laid out.
        if (Status.equals("Pending")){
            Approved.setVisibility(View.VISIBLE);
            Reject.setVisibility(View.VISIBLE);
            Hold.setVisibility(View.VISIBLE);
            Approvedstatus.setVisibility(View.GONE);
        }
        else if (Status.equals("Hold")){
            Approved.setVisibility(View.VISIBLE);
            Reject.setVisibility(View.VISIBLE);
            Hold.setVisibility(View.GONE);
            HoldText.setVisibility(View.VISIBLE);
        }
        else if (Status.equals("Approved")){
            Approved.setVisibility(View.GONE);
            Reject.setVisibility(View.GONE);
            Hold.setVisibility(View.GONE);
            Approvedstatus.setVisibility(View.VISIBLE);
            Comment.setEnabled(false);
        }
        else if (Status.equals("Rejected")){
            Approved.setVisibility(View.GONE);
            Reject.setVisibility(View.GONE);
            Hold.setVisibility(View.GONE);
            RejectIme.setVisibility(View.VISIBLE);
            Comment.setEnabled(false);
        }
        String  VistorPhoto=requestData.get("Vistor_Photo");
        // An empty photo name or the literal text "null" falls back to the bundled person image.
        // Otherwise the name is appended to VerifierURLverifer1 and loaded with Picasso.
        if ((!VistorPhoto.equals("")) && (!VistorPhoto.equals("null"))) {
            String vistor = VerifierURLverifer1 + VistorPhoto;
            Picasso.with(this).load(vistor).into(vistorimagenoti);
        } else {
            Picasso.with(this).load(R.drawable.personimg).into(vistorimagenoti);
        }
    }
    /**
     * Sends the current RequestData for this notification to the "SaveRequestStatus" endpoint
     * while a progress dialog shows.
     */
    public void SaveRequestStatus() {
        try {
            // A click while a save is still showing its dialog returns here, so only one save is
            // in flight at a time.
            if (dialog != null && dialog.isShowing()) {
                return;
            }
            dialog = new ProgressDialog(this, R.style.alert);
            dialog.show();
            dialog.setMessage("Please wait...");
            JSONObject jsonobject =new JSONObject();
            jsonobject.put("NotificationId", NotificationId);
            jsonobject.put("InstituteId", InstituteId);
            jsonobject.put("sessionId", SessionId);
            jsonobject.put("IMEI", strIME);
            jsonobject.put("RequestData", RequestData);
            String VerifierURLverifer=url.VerifierURLverifer;
            String URL=VerifierURLverifer+"SaveRequestStatus";
            RequestQueue requestQueue = Volley.newRequestQueue(NotificationViewForVisitor.this);
            JsonObjectRequest jsObjRequest = new JsonObjectRequest(Request.Method.POST, URL, jsonobject, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    String jsonstr1 = String.valueOf(response);
                    String msg = response.optString("d");
                    try {
                       // Only the exact string "Success" under "d" counts as saved. Every path,
                       // including the catch, dismisses the dialog.
                       if (msg.equals("Success")){
                           dialog.dismiss();
                           // The local rows are written before the service starts and the activity
                           // finishes.
                           storeNotificationInDB();
                           Intent intent = new Intent(NotificationViewForVisitor.this, PendingTaskSynchronisation.class);
                           startService(intent);
                           finish();
                       }
                        else {
                           dialog.dismiss();
                           // Any other reply keeps the screen open so the user can press a button
                           // again.
                           commonCode.showAlertDialog(NotificationViewForVisitor.this,"Alert","Please try agian.");
                       }
                    } catch (Exception je) {
                        je.printStackTrace();
                        dialog.dismiss();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // A network error just closes the dialog without a message, which lets the
                    // next click retry.
                    dialog.dismiss();
                }
            });
            requestQueue.add(jsObjRequest);
        }
        catch (Exception ex){
            ex.printStackTrace();
        }
    }
    /**
     * Writes two linked rows: a "Pending" batch-job entry in Pending_Batctjobs and the
     * notification text in TeacherPendingNotificationDetails.
     */
    public void storeNotificationInDB() {
        // This second-resolution timestamp is the EntityID shared by both rows and the suffix of
        // NotificationEntityID, so two saves within the same second produce the same ids.
        String format2 = new SimpleDateFormat("ddMMyyyyHHmmss").format(new Date());
        String  Messege="",Picturnames="",MediaNames="",title="",gender;
        // Any gender other than exactly "Male", including "", becomes "Ms".
        if (Gender.equals("Male")){
            gender="Mr";
        }
        else {
            gender="Ms";
        }
        // Status here is the clicked decision. For "Approved" and a visitor named "Ravi" who is
        // male, the message reads "The visitor request made by Mr Ravi has been approved."
        if (Status.equals("Approved")){
            title="Visitor Alert";
            Messege="The visitor request made by "+gender+" "+VistorName1+" has been approved.";
        }
        else if (Status.equals("Rejected")){
            title="Visitor Alert";
            Messege="The visitor request made by "+gender+" "+VistorName1+" has been rejected.";
        }

        else if (Status.equals("Hold")){
            title="Visitor Alert";
            Messege="The visitor request made by "+gender+" "+VistorName1+" has been kept on hold.";
        }
        DateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
        Date date = new Date();
        String formatteddate = dateFormat.format(date);
        System.out.println(dateFormat.format(date));
        ContentValues dbvalues1 = new ContentValues();
        String ActivityString = "TeacherNotification";
        dbvalues1.put("EntityID", format2);
        dbvalues1.put("EntityType", ActivityString);
        dbvalues1.put("InstituteId", InstituteId);
        dbvalues1.put("Date", formatteddate);
        dbvalues1.put("UserId", UserId);
        dbvalues1.put("CourseSubjectPlanActivityId","");
        dbvalues1.put("EventStatus", "Pending");
        dbvalues1.put("className", "");
        dbvalues1.put("subjectName", title);
        // insert returns -1 on failure, which is only logged. The second insert runs either way.
        long rownum1 = db.insert("Pending_Batctjobs", null, dbvalues1);
        if (rownum1 <= 0) {
            Log.d("TAG", "storeNotificationInDB: insert data fail");
        } else if (rownum1 > 0) {
            Log.d("TAG", "storeNotificationInDB: insert data successfully");
        }
        String  isAcknowledgeble="N";
        ContentValues dbvalues2 = new ContentValues();
        dbvalues2.put("NotificationEntityID", "NotificationEntityID_" + format2);
        dbvalues2.put("EntityID", format2);
        dbvalues2.put("ClassCourseId", "");
        dbvalues2.put("Messege", Messege);
        dbvalues2.put("MediaNames", MediaNames);
        dbvalues2.put("UserId", UserId);
        dbvalues2.put("Picturnames", Picturnames);
        dbvalues2.put("ClassName", "");
        dbvalues2.put("title",title);
        dbvalues2.put("SelectedFiles", "");
        dbvalues2.put("isAcknowledgeble", isAcknowledgeble);
        // The notification is scoped to the single security id taken from the fetched request.
        dbvalues2.put("ScopeType","IIndividual");
        dbvalues2.put("ScopeValue",SecurtiyId);
        db.insert("TeacherPendingNotificationDetails", null, dbvalues2);
    }
}
