/*
 * Shows the signed-in user's applied leaves in a list, and on a tap fetches and shows that leave's
 * replacement assignments in a dialog. onCreateView reads the session, and RefreshLeaveDetails
 * starts getAppliedLeaves. That task posts UserId and InstituteId to the verifier service, turns
 * the "d" array into PAppliedLeaves rows and hands them to the list adapter. A tap stores the
 * row's id in LeaveId, clears replacements and runs allLeaveDetailsWithReplacemnt, whose result
 * fills replacements and is drawn by ReplacementDeatailsShow. The progress dialog, LeaveId,
 * replacements and the tap counters are fields shared by the click listener, both tasks and the
 * dialog's Cancel button.
 */
package com.BelreTix.AllAboutMe;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fragment whose whole flow runs from onCreateView: the first web call is started there, and every
 * later call comes from list taps.
 */
public class AppliedLeavesFragment  extends Fragment{

    /*
    Applied Leaves:
     */

    ListView appliedLeaves_LeavesListview;
    /**
     * Holds the most recently shown progress dialog; whichever task finishes dismisses what this
     * field holds at that moment.
     */
    ProgressDialog dialog;
    /**
     * Used only to check for a network before the leave list is requested.
     */
    IsConnectivity connectivity;
    /**
     * Source of the session map that fills the string fields below when the view is created.
     */
    SessionManagement sessionManagement;
    /**
     * Filled from the session in onCreateView; until then the string fields below stay empty.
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
     * Sends the HTTP requests and writes errors to the app's log file for both tasks.
     */
    CommonCode commonCode = new CommonCode();
    URLLinks url = new URLLinks();
    /**
     * Base address; each task appends a service method name to it to form the request URL.
     */
    String VerifierURLverifer = url.VerifierURLverifer;

    /**
     * Id of the tapped leave; set by the click listener and read later, when the detail task
     * builds its request in the background.
     */
    String LeaveId = "";
    /**
     * Overwritten for each parsed replacement, so after a load it holds the ReplacementUserId of
     * the last row.
     */
    String checkReplacemtnOrNot = "";
    LinearLayout viewSingleLeave_Replacement;
    View v;
    TextView textView;
    /**
     * Built anew on every successful list load and set on the list view.
     */
    AppliedLeavesCustomAdapter leavesCustomAdapter;
    ScrollView scrollviewforreplacementlist;
    /**
     * List position whose replacement dialog was last requested; Cancel or a failed load resets it
     * to 0 so that a tap on the same row loads again.
     */
    int timtableViewCount = 0;
    /**
     * Set to 1 by Cancel or by a failed load; lets a repeated tap on position 0 reload, because
     * for that row the position check alone cannot tell a new tap from a repeat.
     */
    int timtableViewCount2=0;
    /**
     * Counts every tap; only the value 1 matters, marking the first tap, which always loads.
     */
    int tempCount=0;
    /**
     * Replacement rows for the current leave; cleared on each tap and filled in
     * allLeaveDetailsWithReplacemnt.onPostExecute before it is shown.
     */
    ArrayList< HashMap < String, String > > replacements = new ArrayList < HashMap < String, String > >();

    /**
     * Month/day/year parser for ReplacementLeaveDate; parse reads from the start of the text, so
     * anything after the year, such as a time, is ignored.
     */
    SimpleDateFormat SDF;

    /**
     * Reads the session into fields before the list request is started, because getAppliedLeaves
     * sends UserId and InstituteId taken from those fields.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.applied_leaves_fragment, container, false);

        /*
            Action bar:
         */
        ActionBar actionbar = ((AppCompatActivity) getActivity()).getSupportActionBar();
        actionbar.setDisplayShowHomeEnabled(true);
        actionbar.setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
        actionbar.setDisplayShowTitleEnabled(false);
        // Title layout inflated without a parent and placed into the action bar as its custom view
        // in place of the standard title.
        v = LayoutInflater.from(getActivity()).inflate(R.layout.title, null);
        textView = (TextView) v.findViewById(R.id.titlefor);
        textView.setText("Applied Leave");
        actionbar.setTitle("");
        actionbar.setCustomView(v);
        /*
            get session details.
         */
        connectivity = new IsConnectivity(getActivity());
        sessionManagement = new SessionManagement(getActivity());
        // Each session value below is read by key; a missing key leaves that field null.
        user = sessionManagement.getUserDetails();
        UserId = user.get("USERID");
        InstituteId = user.get("INSTITUTE");
        struserType = user.get("USERTYPE");
        DisplayName = user.get("DISPLAYNAME");
        strDesignation = user.get("DESIGNATION");
        strYear = user.get("YEAR");
        SessionId = user.get("SESSIONID");

        //--Format for date
        SDF = new SimpleDateFormat("MM/dd/yyyy");

        /*
            Leaves:
         */
        appliedLeaves_LeavesListview = (ListView)rootView.findViewById(R.id.appliedLeaves_LeavesListview);
        /*
            call for webservice.
         */

      RefreshLeaveDetails();

        // These two views are looked up but not used by the code below; the replacement list is
        // built in a dialog instead.
        viewSingleLeave_Replacement = (LinearLayout)rootView.findViewById(R.id.viewSingleLeave_Replacement1);
        scrollviewforreplacementlist = (ScrollView)rootView.findViewById(R.id.scrollviewforreplacementlist);
        // Taps are gated so that the detail request is sent only when the tap is new. For example,
        // tapping row 2 loads it; tapping row 2 again while the counter still says 2 does nothing;
        // after Cancel the counter is 0, so row 2 loads again.
        appliedLeaves_LeavesListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View mView,  int position,  long id) {

                // First tap: no earlier row to compare with, so always load.
                tempCount=tempCount+1;
                if(tempCount==1)
                {
                    timtableViewCount=0;
                    timtableViewCount =position;
                    // The adapter item is cast to PAppliedLeaves, the type getAppliedLeaves puts
                    // in the adapter.
                    Object LeaveItemDetailsPosition = appliedLeaves_LeavesListview.getItemAtPosition(position);
                    // Cleared before the request so the dialog shows only this leave's rows and
                    // not rows left over from an earlier leave.
                    replacements.clear();
                    LeaveId = "";
                    LeaveId = ((PAppliedLeaves)LeaveItemDetailsPosition).getPAppliedLeavesId();
                    try {
                        // A new task per tap, since an AsyncTask instance can run only once.
                        allLeaveDetailsWithReplacemnt allLeaveDetailsWithReplacemnt = new allLeaveDetailsWithReplacemnt();
                        allLeaveDetailsWithReplacemnt.execute();
                    }catch(Exception e){e.printStackTrace();}
                }

                else if(timtableViewCount!=position)
                {
                    // A different row from the last one requested: remember it and load.
                    timtableViewCount=0;
                    timtableViewCount =position;
                    Object LeaveItemDetailsPosition = appliedLeaves_LeavesListview.getItemAtPosition(position);
                    replacements.clear();
                    LeaveId = "";
                    LeaveId = ((PAppliedLeaves)LeaveItemDetailsPosition).getPAppliedLeavesId();
                    try {
                        allLeaveDetailsWithReplacemnt allLeaveDetailsWithReplacemnt = new allLeaveDetailsWithReplacemnt();
                        allLeaveDetailsWithReplacemnt.execute();
                    }catch(Exception e){e.printStackTrace();}
                }

                else
                {
                    // Same position as last time; reload only for row 0 after Cancel or a failure.
                    // For another row, Cancel has already reset the counter to 0, so that row
                    // takes the branch above.
                    if(position==0 && timtableViewCount2==1)
                    {
                        timtableViewCount2 = 0;
                        Object LeaveItemDetailsPosition = appliedLeaves_LeavesListview.getItemAtPosition(position);
                        replacements.clear();
                        LeaveId = "";
                        LeaveId = ((PAppliedLeaves)LeaveItemDetailsPosition).getPAppliedLeavesId();
                        try {
                            allLeaveDetailsWithReplacemnt allLeaveDetailsWithReplacemnt = new allLeaveDetailsWithReplacemnt();
                            allLeaveDetailsWithReplacemnt.execute();
                        }catch(Exception e){e.printStackTrace();}
                    }

                }
            }
        });

        return rootView;
    }

    /**
     * Resets the host activity's theme when this view is torn down; the same reset is done in
     * onDestroy.
     */
    @Override
    public void onDestroyView() {
        getActivity().setTheme(R.style.AppTheme);
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        getActivity().setTheme(R.style.AppTheme);
        super.onDestroy();
    }

    /**
     * Fetches the replacement rows for LeaveId and, on success, opens the dialog built by
     * ReplacementDeatailsShow.
     */
    public class allLeaveDetailsWithReplacemnt extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            // Assigned to the shared field, so onPostExecute dismisses this dialog unless another
            // task has replaced it in the meantime.
            dialog = new ProgressDialog(getActivity(),R.style.alert);
            dialog.setMessage("Loading");
            dialog.show();
            // Back can close the spinner, but the task keeps running and still opens the dialog
            // when it finishes.
            dialog.setCancelable(true);
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... arg0) {

            // The body is {"AppliedLeavesId":…, "InstituteId":…}; if building it fails, the error
            // is logged and the request is still sent with whatever keys were added.
            JSONObject jsonobject = new JSONObject();
            try {
                jsonobject.put("AppliedLeavesId",LeaveId);
                jsonobject.put("InstituteId",InstituteId);
            } catch (Exception ex) {
                commonCode.writeToFile("Leave Applied ",ex.getMessage());
            }
            // Make request for JSON data
            return commonCode.makeHTTPRequest(VerifierURLverifer + "GetLeaveDetailsByAppliedLeaveId",  jsonobject.toString());
        }


        @Override
        protected void onPostExecute(String result) {
            // Dismissed first, so the spinner closes even when parsing below fails.
            dialog.dismiss();
            // Download complete. Lets update UI
            try {
                // The response is an object whose "d" member is a string holding a JSON array, so
                // it is parsed twice: once as an object, then "d" as an array.
                JSONObject json = new JSONObject(result);
                String d = json.getString("d");
                JSONArray jsonMainNode = new JSONArray(d);
                for (int i = 0; i < jsonMainNode.length(); i++) {
                    JSONObject jsonResponse = jsonMainNode.getJSONObject(i);
                    // Each getString below throws if its key is missing, which ends parsing for
                    // all rows and goes to the catch; rows already added stay in replacements but
                    // no dialog opens.
                    checkReplacemtnOrNot="";
                    checkReplacemtnOrNot=jsonResponse.getString("ReplacementUserId");

                   // Every map gets all fifteen keys, so ReplacementDeatailsShow can call equals
                   // on any value it reads without a null check. The service key
                   // AplicantDisplayName is stored as ApplicantName.
                   HashMap<String, String> map = new HashMap<>();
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
                   map.put("SubjectName",jsonResponse.getString("SubjectName"));

                   map.put("ClassName", jsonResponse.getString("ClassName"));
                   map.put("ActivityType", jsonResponse.getString("ActivityType"));
                   map.put("LectureStartTime", jsonResponse.getString("LectureStartTime"));
                   map.put("LectureEndTime", jsonResponse.getString("LectureEndTime"));
                   replacements.add(map);
                }

                // Called once after all rows are parsed; an empty array still opens the dialog,
                // with no rows in it.
                ReplacementDeatailsShow(replacements);
            } catch (Exception e) {
                // Same reset as Cancel, so the user can tap the same row again and retry the load.
                timtableViewCount=0;
                timtableViewCount2=1;
                commonCode.writeToFile("ViewSingleLeaveDetailsFromNotitfication:",e.getMessage());
            }
        }
    }

    /**
     * Builds one non-cancelable dialog listing each replacement with its names, date and a
     * disabled status button. Every row goes into one vertical container that sits inside a
     * ScrollView, and the dialog's Cancel button resets the tap counters. All exceptions are
     * caught and only printed, so a failure shows no dialog.
     */
    public void ReplacementDeatailsShow(ArrayList<HashMap<String, String>> replacemts)
    {
        try {
            AlertDialog.Builder  builder = new AlertDialog.Builder(getActivity(),R.style.AlertDialogCustom);

            LinearLayout linear;
            LinearLayout.LayoutParams params;

            LinearLayout layout;
            LinearLayout.LayoutParams params_for_layout;
            LinearLayout layout2;
            LinearLayout.LayoutParams params_for_layout2;

            Button[] approve;
            Button[] reject;
            Button[] proposed;

            String strrplDate = "";
            String strtTime= "";
            String endTime= "";
            String StartTime;
            String EndTime;
            // Html.fromHtml turns the title into styled text; this title has no markup.
            builder.setTitle(Html.fromHtml("Replacement  List"));
            String rplcDate = "";
            // The dialog can only be closed with its Cancel button, so the counter reset in that
            // button always runs before the next tap.
            builder.setCancelable(false);
            // One slot per row in each array; each row fills exactly one of the three, chosen by
            // its ReplacementStatus.
            approve = new Button[replacemts.size()];
            reject = new Button[replacemts.size()];
            proposed = new Button[replacemts.size()];

            // Outer scroll container; layout5 is its only child and collects every row.
            ScrollView scrollView = new ScrollView(getActivity());
            scrollView.setVerticalScrollBarEnabled(true);

            LinearLayout layout5 = new LinearLayout(getActivity());
            layout5.setBackgroundColor(Color.parseColor("#F5F5F5"));
            final LinearLayout.LayoutParams layoutForInnerr = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutForInnerr.setMargins(10, 10, 10, 0);
            layout5.setOrientation(LinearLayout.VERTICAL);
            layout5.setVerticalScrollBarEnabled(true);
            layout5.setScrollBarStyle(View.SCROLLBARS_INSIDE_INSET);
            layout5.setBackgroundResource(R.drawable.online_exam_details_layout_style);
            layout5.setLayoutParams(layoutForInnerr);
            // layout5 is added to scrollView before any rows, so rows added later appear inside
            // the scrolling view.
            scrollView.addView(layout5);
            // The loop index is named R, which hides the generated resource class inside the loop
            // body, so no resource lookup can be written there.
            for (int R = 0; R < replacemts.size(); R++)
            {
                // Copy of the row map, so the loop only reads from it.
                HashMap<String, String> map = new HashMap<>(replacemts.get(R));

                // Vertical block holding the text lines for one replacement.
                layout2 = new LinearLayout(getActivity());
                layout2.setBackgroundColor(Color.parseColor("#F5F5F5"));
                params_for_layout2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                params_for_layout2.setMargins(10, 10, 10, 0);
                layout2.setOrientation(LinearLayout.VERTICAL);
                layout2.setLayoutParams(params_for_layout2);


                // Horizontal, centred block holding the row's single status button.
                layout = new LinearLayout(getActivity());
                layout.setBackgroundColor(Color.parseColor("#F5F5F5"));
                params_for_layout = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                params_for_layout.setMargins(10, 0, 10, 0);
                layout.setOrientation(LinearLayout.HORIZONTAL);
                layout.setGravity(Gravity.CENTER);
                layout.setLayoutParams(params_for_layout);


                // This container is set up but never added to any parent.
                linear = new LinearLayout(getActivity());
                linear.setBackgroundColor(Color.parseColor("#F5F5F5"));
                params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                params.setMargins(10, 0, 10, 10);
                linear.setOrientation(LinearLayout.VERTICAL);
                linear.setGravity(Gravity.CENTER);
                linear.setLayoutParams(params);




                LinearLayout.LayoutParams lp;
                TextView ReplacementName=new TextView(getActivity());
                TextView ClassName = new TextView(getActivity());
                TextView SubjectName = new TextView(getActivity());
                TextView ActivityType = new TextView(getActivity());
                TextView setDateTime = new TextView(getActivity());

                // Bold, centred replacement name, shown first in each row.
                ReplacementName.setText(map.get("ReplacementName"));
                lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                lp.setMargins(0, 20, 0, 0);
                ReplacementName.setLayoutParams(lp);
                ReplacementName.setGravity(Gravity.CENTER);
                ReplacementName.setTextSize(19);
                ReplacementName.setPadding(0, 0, 0, 3);
                ReplacementName.setTypeface(Typeface.DEFAULT_BOLD);
                ReplacementName.setTextColor(Color.parseColor("#8D9EFB"));

            /*    Adding For Class */
                ClassName.setText(map.get("ClassName"));
                ClassName.setGravity(Gravity.CENTER);
                ClassName.setTextSize(19);
                ClassName.setTypeface(Typeface.DEFAULT_BOLD);
                ClassName.setTextColor(Color.parseColor("#5CCBF4"));

                /*    Adding For SubjectName         */
                SubjectName.setText(map.get("SubjectName"));
                SubjectName.setGravity(Gravity.CENTER);
                SubjectName.setTypeface(Typeface.DEFAULT_BOLD);
                SubjectName.setTextColor(Color.parseColor("#ffffbb33"));

                /*    Adding For ActivityType         */
                ActivityType.setText("ActivityType :- " + map.get("ActivityType"));
                ActivityType.setGravity(Gravity.CENTER);
                ActivityType.setPadding(0, 0, 0, 3);
                ActivityType.setTextColor(Color.parseColor("#6D4C41"));

                /*    Adding For Date/Time         */
                rplcDate = map.get("ReplacementLeaveDate");
                // Output format for the leave date: day, short month name and year separated by
                // hyphens.
                SimpleDateFormat rpldisplayDate = new SimpleDateFormat("dd-MMM-yyyy");
                SimpleDateFormat get = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss aa");
                try {
                    Date rplDT = null;
                    try {
                        // If parsing fails, rplDT stays null and the format call below throws,
                        // which jumps to the outer catch and leaves the date line blank for this
                        // row.
                        rplDT = SDF.parse(rplcDate);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    // The month/day/year value from the service is rewritten as day, short month
                    // name and year.
                    strrplDate = rpldisplayDate.format(rplDT);
                    try {
                        // Takes the second and third space-separated parts, so "d 10:00 AM" gives
                        // "10:00 AM"; fewer than three parts throws, and both values are set to
                        // empty.
                        StartTime = map.get("StartTime").split(" ")[1] + " " + map.get("StartTime").split(" ")[2];
                        EndTime = map.get("EndTime").split(" ")[1] + " " + map.get("EndTime").split(" ")[2];
                    } catch (Exception e) {
                        StartTime = "";
                        EndTime = "";
                    }

                    // Lecture times are shown only when both are non-empty. For example, "09:00"
                    // and "10:00" add " ( 09:00 To 10:00 )" after the date.
                    strtTime= map.get("LectureStartTime");
                    endTime= map.get("LectureEndTime");
                    String Date = "";
                    if (!strtTime.equals("") && !endTime.equals(""))
                    {
                        Date = " ( " + strtTime + " To " + endTime + " )";
                    }
                    setDateTime.setText(strrplDate + Date);
                    setDateTime.setGravity(Gravity.CENTER);
                    setDateTime.setPadding(0, 0, 0, 20);
                    setDateTime.setTextColor(Color.parseColor("#6D4C41"));
                } catch (Exception c) {
                    c.printStackTrace();
                }
                // Only "Approved" and "Proposed" are matched exactly; any other status, including
                // empty text, is shown as "Rejected".
                if (map.get("ReplacementStatus").equals("Approved"))
                {
                    approve[R] = new Button(getActivity());
                    approve[R].setId(R);
                    approve[R].setText("Approved");
                    lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    lp.setMargins(140, 10, 140, 20);
                    approve[R].setLayoutParams(lp);
                    approve[R].setBackgroundColor(Color.parseColor("#D5F5E3"));
                    approve[R].setGravity(Gravity.CENTER);
                    approve[R].setPadding(30, 10, 30, 10);
                    approve[R].setTextSize(18);
                    // Disabled, so the button only shows the status and cannot be pressed.
                    approve[R].setEnabled(false);
                    approve[R].setTypeface(Typeface.DEFAULT_BOLD);
                    approve[R].setTextColor(Color.parseColor("#6D4C41"));
                }
                else if (map.get("ReplacementStatus").equals("Proposed"))
                {
                    proposed[R] = new Button(getActivity());
                    proposed[R].setId(R);
                    proposed[R].setText("Proposed");
                    lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    lp.setMargins(140, 10, 140, 20);
                    proposed[R].setLayoutParams(lp);
                    proposed[R].setBackgroundColor(Color.parseColor("#B9F6FC"));
                    proposed[R].setGravity(Gravity.CENTER);
                    proposed[R].setPadding(30, 10, 30, 10);
                    proposed[R].setTextSize(18);
                    proposed[R].setEnabled(false);
                    proposed[R].setTypeface(Typeface.DEFAULT_BOLD);
                    proposed[R].setTextColor(Color.parseColor("#6D4C41"));
                }
                else
                {
                    // Same look as the other two buttons, but with slightly smaller text and wider
                    // side padding.
                    reject[R] = new Button(getActivity());
                    reject[R].setId(R);
                    lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    lp.setMargins(140, 10, 140, 20);
                    reject[R].setLayoutParams(lp);
                    reject[R].setText("Rejected");
                    reject[R].setBackgroundColor(Color.parseColor("#FADBD8"));
                    reject[R].setEnabled(false);
                    reject[R].setTextSize(17);
                    reject[R].setGravity(Gravity.CENTER);
                    reject[R].setPadding(40, 10, 40, 10);
                    reject[R].setTypeface(Typeface.DEFAULT_BOLD);
                    reject[R].setTextColor(Color.parseColor("#6D4C41"));
                }
                // The name line is always added; the class and activity lines only when their
                // values are non-empty.
                layout2.addView(ReplacementName);

                if (!map.get("ClassName").equals("")) {
                    layout2.addView(ClassName);
                }
                // The subject line is always shown; an empty subject is replaced by "No lecture".
                if (!map.get("SubjectName").equals(""))
                {
                    layout2.addView(SubjectName);
                }
                else {
                    // Becomes visible only if the row is not treated as empty below; the empty-row
                    // check reads the original map value, not this text.
                    SubjectName.setText("No lecture");
                    SubjectName.setTextSize(17);
                    layout2.addView(SubjectName);
                }

                if (!map.get("ActivityType").equals(""))
                {
                    layout2.addView(ActivityType);
                }
                layout2.addView(setDateTime);

                // Picks the same array slot that was filled above, using the same status test, so
                // the view added here is never null.
                if (map.get("ReplacementStatus").equals("Approved"))
                {
                    layout.addView(approve[R]);
                }
                else if (map.get("ReplacementStatus").equals("Proposed"))
                {
                    layout.addView(proposed[R]);
                }
                else
                {
                    layout.addView(reject[R]);
                }

                // A row whose name, subject and class are all empty sets the dialog message
                // instead of adding views. If other rows are added too, the dialog gets both a
                // message and the list.
                if (map.get("ReplacementName").equals("") && map.get("SubjectName").equals("") && map.get("ClassName").equals("")) {
                    builder.setMessage("No Replacement Given");
                }
                else
                {
                    // Text block first, then status button, so each replacement appears as its
                    // details followed by its status.
                    layout5.addView(layout2);
                    layout5.addView(layout);
                    // The later setView(scrollView) replaces this one; layout5 is still shown
                    // because it sits inside scrollView.
                    builder.setView(layout5);
                    builder.setView(scrollView);

                }
            }
            // The dialog is shown by the show() call at the end, which builds it again with the
            // Cancel button added after this call.
            builder.create();

            // The only way to close the dialog. It always leaves timtableViewCount2 at 1 and
            // timtableViewCount at 0, so the next tap on any row, including the same one, loads
            // again.
            builder.setPositiveButton("Cancel", new DialogInterface.OnClickListener()
            {
               @Override
               public void onClick(DialogInterface dialog, int id)
               {
                   // At position 0 the counter is already 0, so only timtableViewCount2 needs
                   // setting; the tap handler's row-0 branch depends on it.
                   if(timtableViewCount==0)
                   {
                       timtableViewCount2=0;
                       timtableViewCount2=1;
                   }
                   else
                   {
                       // Any other row: resetting to 0 makes the next tap on that same row look
                       // like a new position.
                       timtableViewCount=0;
                       timtableViewCount2=1;
                   }
               }
            });
            // Creates and shows the dialog; exceptions while building it are caught below and only
            // printed.
            builder.show();

        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /*   Refresh Again Calling the service this method called          */
    public void RefreshLeaveDetails()
    {
        // With a network, starts the list request; without one, shows an alert and the list stays
        // empty.
        if (connectivity.hasNetwork()) {
            getAppliedLeaves getAppliedLeaves = new getAppliedLeaves();
            getAppliedLeaves.execute();
        }
        else
        {
            AlertDialog.Builder builderSingleDate;
            // The styled builder is used only from Lollipop on; older versions get the default
            // dialog theme.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            {
                builderSingleDate = new AlertDialog.Builder(getActivity(),R.style.alert);
            }
            else
            {
                builderSingleDate = new AlertDialog.Builder(getActivity());
            }
            // OK only dismisses the alert; nothing retries the request.
            builderSingleDate.setTitle("NO internet");
            builderSingleDate.setMessage("NO internet connection,Please try after some time.");
            builderSingleDate.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            builderSingleDate.create();
            builderSingleDate.show();
        }
    }

    /**
     * Holder for one applied leave. Its fields are private, but getAppliedLeaves sets them
     * directly, which works because both are nested in the same outer class.
     */
    class PAppliedLeaves {
        private String PInstituteId;
        private String PUserId;
        private String PAppliedLeavesId;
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
        private String PApproverName;
        private String PUserName;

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

        public String getPLeaveDocuments() {
            return PLeaveDocuments;
        }

        public void setPLeaveDocuments(String pLeaveDocuments) {
            PLeaveDocuments = pLeaveDocuments;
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
    }

    /**
     * Loads the user's applied leaves and puts them in the list; its rows are what the click
     * listener reads back by position.
     */
    class getAppliedLeaves extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            // Replaces the shared dialog field; see allLeaveDetailsWithReplacemnt for how
            // dismissal follows this field.
            dialog = new ProgressDialog(getActivity(),R.style.alert);
            dialog.setMessage("Loading");
            dialog.show();
            dialog.setCancelable(true);
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... arg0) {

            // The body is {"UserId":…, "InstituteId":…} from the session; a failure while building
            // it is logged and the request still goes out.
            JSONObject jsonobject = new JSONObject();
            try {
                jsonobject.put("UserId",UserId);
                jsonobject.put("InstituteId",InstituteId);
            } catch (Exception ex) {
                commonCode.writeToFile("Leave Applied Successfully",ex.getMessage());
            }
            // Make request for JSON data
            String str;
            // Calls the GetEmployeeAppliedLeavesDetails method on the verifier base address; the
            // returned text is passed to onPostExecute.
            str = commonCode.makeHTTPRequest(VerifierURLverifer + "GetEmployeeAppliedLeavesDetails",  jsonobject.toString());
            return str;
        }


        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // Dismissed before parsing, so the spinner closes even when parsing fails.
            dialog.dismiss();
            try {
                JSONObject resultObj = new JSONObject(result);
                String strresult = "";
                // "d" holds the array as a string, so it is converted with toString and parsed
                // again as an array.
                strresult = resultObj.get("d").toString();
                JSONArray jsonMainNode = new JSONArray(strresult);

                // Array length matches the response, so list positions map one to one onto
                // response entries.
                final PAppliedLeaves[] PAppliedLeaves = new PAppliedLeaves[jsonMainNode.length()];
                for (int i = 0; i < jsonMainNode.length(); i++) {
                    // Each element is read as a string and parsed again, which accepts it whether
                    // the service sends it as an object or as encoded text.
                    JSONObject object = new JSONObject(jsonMainNode.getString(i));
                    PAppliedLeaves[i]=new PAppliedLeaves();
                    PAppliedLeaves[i].PInstituteId = object.getString("InstituteId");
                    PAppliedLeaves[i].PUserId = object.getString("UserId");
                    PAppliedLeaves[i].PLeaveReason = object.getString("LeaveReason");
                    PAppliedLeaves[i].CancelDate = object.getString("CancelDate");
                    PAppliedLeaves[i].Leavetimeaddress= object.getString("PLeavetimeaddress");
                    PAppliedLeaves[i].Leavetimecontact= object.getString("PLeavetimecontact");
                    // Read back by the click listener through getPAppliedLeavesId to request that
                    // leave's replacements.
                    PAppliedLeaves[i].PAppliedLeavesId = object.getString("AppliedLeavesId");
                    PAppliedLeaves[i].PApprovedBy = object.getString("ApprovedBy");
                    PAppliedLeaves[i].PLeaveFrom = object.getString("LeaveFrom");
                    PAppliedLeaves[i].PLeaveTo = object.getString("LeaveTo");
                    PAppliedLeaves[i].PLeaveStatus = object.getString("LeaveStatus");
                    PAppliedLeaves[i].PLeaveType = object.getString("LeaveType");
                    PAppliedLeaves[i].PNumDays = object.getString("NumDays");
                    PAppliedLeaves[i].PRejectReason = object.getString("RejectReason");
                    PAppliedLeaves[i].PDateApproved = object.getString("DateApproved");
                    PAppliedLeaves[i].PDateApplied = object.getString("DateApplied");
                    PAppliedLeaves[i].PLeaveDocuments =object.getString("PLeaveDocuments");
                }

                // A new adapter replaces any earlier one, so a second load shows only the new
                // rows. If any entry lacks a key, getString throws before this point and the list
                // keeps its previous contents.
                leavesCustomAdapter = new AppliedLeavesCustomAdapter(getActivity(), PAppliedLeaves);
                leavesCustomAdapter.notifyDataSetChanged();
                appliedLeaves_LeavesListview.setAdapter(leavesCustomAdapter);
                leavesCustomAdapter.notifyDataSetChanged();



            } catch (JSONException e) {
                e.printStackTrace();
                commonCode.writeToFile("appliedLLeaves:",e.getMessage());
            }
        }
    }
}
