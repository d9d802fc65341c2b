/*
 * Shows one student leave application opened from a notification and lets the viewer act on it.
 * onCreateView reads session values and the LeaveID, NotificationId and SupervisorOrNot arguments,
 * then GetLeaveDetailsByAppliedLeaveIdStud fetches the leave and hands it to show_LeaveDeatils,
 * which chooses the visible buttons and sections from the viewer's role and the leave status. The
 * forward, approve and reject buttons set the shared flag field and start updateLeaveByIDStud. On
 * success that task starts DeleteNotification, which removes the notification on the server and in
 * the local database and restarts MainActivity. For an approver, getAttendanceDeatils fills a
 * gauge and a subject pie chart, and a replacement viewer can load a timetable through
 * allTimeTableOfUser and UserTimeTable.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cardiomood.android.controls.gauge.SpeedometerGauge;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.utils.ColorTemplate;
import com.squareup.picasso.Picasso;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fragment that holds all state for one leave screen in plain fields. The inner AsyncTask classes
 * read and write these fields directly, so their order matters. For example, LeaveStartDate,
 * LeaveStartTime and LeaveCategory are filled by the detail fetch and are only valid for the
 * timetable request after that fetch has finished.
 */
public class viewStudentSingleLeaveNotificationDetails extends Fragment {

    /**
     * Session values are copied here in onCreateView. LeaveStartDate, LeaveEndDate,
     * LeaveStartTime, LeaveEndTime, LeaveCategory and checkApprovalUserOrNot are overwritten from
     * the last row of the detail response. IMG_Final_Url stays null unless the leave lists
     * documents.
     */
    String LeaveID, UserId = "", InstituteId = "", struserType = "", DisplayName = "", strDesignation = "", strYear = "", SessionId = "", date, strIME = "",
            checkApprovalUserOrNot = "", LeaveStartDate, LeaveEndDate, IMG_Final_Url, SupervisorOrNot, LeaveCategory, LeaveStartTime, LeaveEndTime, NotificationId;

    /**
     * Declared beside the replacement submission, which sends ReplacemtnMainString instead of this
     * value.
     */
    String strLeaveReplacementInfo = "";

    TextView viewSingleLeave_AttachedFileTextview_Label,
            viewSingleLeave_Replacement_lebel, viewSingleLeave_LeaveTitile, viewSingleLeave_LeaveAddress, viewSingleLeave_LeavePrevioiusComment,
            viewSingleLeave_LeaveType, viewSingleLeave_LeaveReason, viewSingleLeave_LeaveAppliedOn, viewSingleLeave_LeaveStatus, viewSingleLeave_LeaveContact, ViewAttendanceGaueViewText;

    /**
     * The reject button doubles as the applicant's cancel button. show_LeaveDeatils changes its
     * text to "Cancel Leave", and its click handler reads that text back to decide whether the
     * operation is a cancel or a reject.
     */
    Button viewSingleLeave_ForwardButton, viewSingleLeave_RejectButton, viewSingleLeave_AproveButton,usretimetable;
    EditText viewSingleLeave_commentEditText;
    /**
     * GauemeterLeave holds the attendance gauge and is made visible only by
     * StudentAttendeceGaueViewMeter. buttonLayout2 holds the replacement submit button and
     * TimetableuserLayout holds the timetable button; both are shown only when the viewer is the
     * listed replacement.
     */
    LinearLayout viewSingleLeave_Replacement, Leave_raw_attached_Files_Layout, viewSingleLeave_comment_Linearlayout,GauemeterLeave,
            buttonLayout,buttonLayout2, leaveResonLayout, leaveTimeAddressLayout, statusLayout,TimetableuserLayout;
    RadioGroup rejectApproveRadioGroup;
    Button viewSubmitReplacementLeave;

    SessionManagement session;
    HashMap<String, String> user = new HashMap<String, String>();
    DBHelperTimeTableDetails dbhelper;
    /**
     * Shared by the outer-class tasks. Each onPreExecute stores a new ProgressDialog here, and
     * each onPostExecute dismisses whatever the field holds at that moment. getAttendanceDeatils
     * declares its own field of the same name and uses that one instead.
     */
    ProgressDialog dialog;
    IsConnectivity connectivity;
    CommonCode cc = new CommonCode();

    /**
     * Root view kept so that getAttendanceDeatils, which finishes after onCreateView has returned,
     * can still look up the gauge inside this layout.
     */
    View subRootView;

    int TimeTableButtonFlag=0;

    String status1 = "";

    String studentLeaveID = "",todySubj = "";
    /**
     * Today's overall attendance from the attendance response. It is unboxed into the gauge, so it
     * must be set before StudentAttendeceGaueViewMeter runs.
     */
    Double AvgAttendence;

    PieData pieData;
    PieDataSet pieDataSet;
    PieChart pieChart;

    /**
     * Pie values and their labels, filled in matching order by getAttendanceDeatils and read later
     * when the gauge is tapped. The x index of each entry is the position of its label in
     * PieEntryLabels.
     */
    ArrayList<Entry> entries = new ArrayList<>();
    ArrayList<String> PieEntryLabels = new ArrayList<String>();

    /**
     * flag is the operation name sent as "opration": "Forward", "Approved", "Rejected" or
     * "Cancelled". It also selects the endpoint in updateLeaveByIDStud. comment is rebuilt in that
     * task's onPreExecute.
     */
    String comment, comment1 = "", flag = "";

    /**
     * Per-slot marker in UserTimeTable. It is 1 when a replacement matches the slot's date and
     * time, and is reset to 0 before and after each slot.
     */
    int status = 0;
    /**
     * Class attendance threshold from the attendance response. It stays 0 until that response is
     * parsed, and 0 makes the gauge use its fixed ranges.
     */
    int Troshold;

    private SpeedometerGauge speedometer;

    /**
     * Colour boundaries for the gauge, derived from Troshold: red = Troshold - 10 and yellow = red
     * + 20. For example, a threshold of 75 gives 65 and 85, the same bounds as the fixed ranges
     * used when the threshold is 0.
     */
    int red=0,green=0,yellow=0;

    /**
     * Replacement payload sent as strLeaveReplacementInfo by submitReplacementList. Nothing in
     * this class assigns it beyond the empty initial value.
     */
    String ReplacemtnMainString="";
    String oneReplacemntSlot="";

    URLLinks url=new URLLinks();

    /**
     * Base for every web-service call in this class; the method name is appended, as in
     * VerifierURLverifer + "GetLeaveDetailsByAppliedLeaveId".
     */
    String VerifierURLverifer="https://www.school-portal.example/androidwebservice.asmx/";
    String URLverifer="https://www.school-portal.example/";
    /**
     * Month-first pattern, the same one show_LeaveDeatils uses to parse the server's date strings.
     */
    SimpleDateFormat SDF1;

    public viewStudentSingleLeaveNotificationDetails() {

    }

    /**
     * Passed to UserTimeTable as its replacement list to mark taken slots. It is not filled
     * anywhere in this class, so it stays empty unless something else adds to it.
     */
    ArrayList<HashMap<String, String>> replacements1 =new ArrayList<HashMap<String, String>>();

    /**
     * Rows appended by allTimeTableOfUser. UserTimeTable clears the list after showing the dialog,
     * so the next tap starts from an empty list instead of adding to the old rows.
     */
    ArrayList<HashMap<String, String>> Timetable =new ArrayList<HashMap<String, String>>();

    /**
     * Set to the viewer's UserId when any detail row names the viewer as the replacement user.
     * show_LeaveDeatils compares it with UserId to switch to the replacement layout and to hide
     * attachments.
     */
    String checkReplacemtnOrNot="";

    /**
     * Last "_"-separated segment of NotificationId, computed in DeleteNotification and sent as the
     * alert id.
     */
    String strListnotificationID="";

    /**
     * Inflates the layout, loads session values, binds views and wires the buttons, then starts
     * the detail fetch. The buttons are usable before the fetch returns, but their final
     * visibility and state come from show_LeaveDeatils once the details arrive.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.view_student_single_leave_notification_deatils, container, false);

        connectivity = new IsConnectivity(getActivity());
        session = new SessionManagement(getActivity());
        // The keys read below must match those stored by SessionManagement. A missing key yields
        // null, and later UserId.equals calls would then throw inside the tasks' try blocks.
        user = session.getUserDetails();
        subRootView = rootView;
        UserId = user.get("USERID");
        InstituteId = user.get("INSTITUTE");
        struserType = user.get("USERTYPE");
        DisplayName = user.get("DISPLAYNAME");
        strDesignation = user.get("DESIGNATION");
        strYear = user.get("YEAR");
        SessionId = user.get("SESSIONID");
        strIME = user.get("IMEI");

        dbhelper = cc.getdbhelper(getActivity());
        SDF1 = new SimpleDateFormat("MM/dd/yyyy");
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
        Date today = new Date();
        // Today's date in day-first form. The attendance request builds its own date string with
        // slashes instead.
        date = sdf.format(today);

        viewSingleLeave_LeaveTitile = (TextView) rootView.findViewById(R.id.viewSingleLeave_LeaveTitileStud);
        viewSingleLeave_LeaveType = (TextView) rootView.findViewById(R.id.viewSingleLeave_LeaveTypeStud);
        viewSingleLeave_LeaveReason = (TextView) rootView.findViewById(R.id.viewSingleLeave_LeaveReasonStud);
        viewSingleLeave_LeaveAppliedOn = (TextView) rootView.findViewById(R.id.viewSingleLeave_LeaveAppliedOnStud);
        viewSingleLeave_LeaveStatus = (TextView) rootView.findViewById(R.id.viewSingleLeave_LeaveStatusStud);
        viewSingleLeave_commentEditText = (EditText) rootView.findViewById(R.id.viewSingleLeave_commentEditTextStud);
        viewSingleLeave_LeaveAddress = (TextView) rootView.findViewById(R.id.viewSingleLeave_LeaveAddressStud);
        viewSingleLeave_AttachedFileTextview_Label = (TextView) rootView.findViewById(R.id.viewSingleLeave_AttachedFileTextview_LabelStud);
        viewSingleLeave_Replacement_lebel = (TextView) rootView.findViewById(R.id.viewSingleLeave_Replacement_lebelStud);
        viewSingleLeave_RejectButton = (Button) rootView.findViewById(R.id.viewSingleLeave_RejectButtonStud);
        viewSingleLeave_ForwardButton = (Button) rootView.findViewById(R.id.viewSingleLeave_ForwardButtonStud);
        viewSingleLeave_AproveButton = (Button) rootView.findViewById(R.id.viewSingleLeave_AproveButtonStud);
        Leave_raw_attached_Files_Layout = (LinearLayout) rootView.findViewById(R.id.Leave_raw_attached_Files_LayoutStud);
        viewSingleLeave_comment_Linearlayout = (LinearLayout) rootView.findViewById(R.id.viewSingleLeave_comment_LinearlayoutStud);
        viewSingleLeave_Replacement = (LinearLayout) rootView.findViewById(R.id.viewSingleLeave_ReplacementStud);
        ViewAttendanceGaueViewText = (TextView)rootView.findViewById(R.id.ViewAttendanceGaueViewText);
        viewSingleLeave_LeavePrevioiusComment = (TextView) rootView.findViewById(R.id.viewSingleLeave_LeavePrevioiusCommentStud);

        GauemeterLeave = (LinearLayout) rootView.findViewById(R.id.gauemeterleave);

        leaveResonLayout = (LinearLayout) rootView.findViewById(R.id.leaveResonLayoutStud);
        leaveTimeAddressLayout = (LinearLayout) rootView.findViewById(R.id.leaveTimeAddressLayoutStud);
        buttonLayout = (LinearLayout) rootView.findViewById(R.id.buttonLayoutStud);
        buttonLayout2 = (LinearLayout) rootView.findViewById(R.id.buttonLayout2Stud);
        statusLayout = (LinearLayout) rootView.findViewById(R.id.statusLayoutStud);
        viewSubmitReplacementLeave = (Button)rootView.findViewById(R.id.viewSubmitReplacementLeaveStud);
        rejectApproveRadioGroup = (RadioGroup) rootView.findViewById(R.id.aproveRejectRadioStud);

        TimetableuserLayout = (LinearLayout) rootView.findViewById(R.id.TimetableuserLayoutStud);
        usretimetable = (Button) rootView.findViewById(R.id.usretimetableStud);

        // Hidden until show_LeaveDeatils finds that the viewer is the replacement user.
        TimetableuserLayout.setVisibility(View.GONE);

        // LeaveID is required by every request. NotificationId is split in DeleteNotification, and
        // if it is absent that split throws inside that task's try block.
        Bundle extras = getArguments();
        if (extras != null) {
            LeaveID = extras.getString("LeaveID");
            NotificationId=extras.getString("NotificationId");
            SupervisorOrNot=extras.getString("SupervisorOrNot");
        }

        try {
            String TempLeaverID=LeaveID;

        } catch (Exception ex) {
            ex.printStackTrace();
        }

        // The network check only covers the moment of this call. A later connection failure
        // surfaces as an unparsable result and is handled by the catch blocks in onPostExecute.
        if (connectivity.hasNetwork()) {
            new GetLeaveDetailsByAppliedLeaveIdStud().execute();
        } else {
            cc.showAlertDialog(getActivity(), "No internet connection", "No internet connection found, please try after some time.");
        }
        // Forwarding starts the update at once. Unlike reject and cancel, there is no confirmation
        // dialog.
        viewSingleLeave_ForwardButton.setOnClickListener(//forward button
                new View.OnClickListener() {
                    public void onClick(View arg0) {

                        flag = "Forward";

                        if (connectivity.hasNetwork()) {
                            new updateLeaveByIDStud().execute();
                        } else {
                            cc.showAlertDialog(getActivity(), "No internet connection", "No internet connection found, please try after some time.");
                        }
                    }
                });
        viewSingleLeave_AproveButton.setOnClickListener(//aprove button
                new View.OnClickListener() {

                    @Override
                    public void onClick(View arg0) {
                        flag = "Approved";
                        if (connectivity.hasNetwork()) {
                            new updateLeaveByIDStud().execute();
                        } else {
                            cc.showAlertDialog(getActivity(), "No internet connection", "No internet connection found, please try after some time.");
                        }

                    }
                });
        // Chooses cancel or reject by the button's current text, then asks for confirmation before
        // sending. The text becomes "Cancel Leave" only when show_LeaveDeatils finds that the
        // viewer is the applicant.
        viewSingleLeave_RejectButton.setOnClickListener(
                new View.OnClickListener() {
                    public void onClick(View v) {
                        if (viewSingleLeave_RejectButton.getText().toString().equals("Cancel Leave")){
                            flag = "Cancelled";
                        }
                        else {
                            flag = "Rejected";
                        }
                        if (connectivity.hasNetwork()) {
                            AlertDialog.Builder builderSingleDate = null;
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                builderSingleDate = new AlertDialog.Builder(getActivity(), R.style.alert);
                            } else {
                                builderSingleDate = new AlertDialog.Builder(getActivity());
                            }
                            builderSingleDate.setTitle("Alert");
                            if (flag.equals("Cancelled")){
                                builderSingleDate.setMessage("Do you want to cancel Leave Application ?");
                            }
                            else {
                                builderSingleDate.setMessage("Do you want to Reject Leave Application ?");
                            }
                            // The positive slot is labelled "No" and only dismisses the dialog.
                            // The neutral slot labelled "Yes" is the only path that starts
                            // updateLeaveByIDStud, using the flag chosen above.
                            builderSingleDate.setPositiveButton("No",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                        }
                                    });
                            builderSingleDate.setNeutralButton("Yes",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            new updateLeaveByIDStud().execute();
                                        }
                                    });
                            builderSingleDate.create();
                            // Not cancelable, so the dialog can only be closed through one of its
                            // two buttons.
                            builderSingleDate.setCancelable(false);
                            builderSingleDate.show();

                        } else {
                            cc.showAlertDialog(getActivity(), "No internet connection", "No internet connection found, please try after some time.");
                        }
                    }
                });

        // Fetches the viewer's lectures during the leave period. This depends on LeaveStartDate,
        // LeaveEndDate, LeaveStartTime, LeaveEndTime and LeaveCategory, which are set by the
        // detail fetch.
        usretimetable.setOnClickListener (new View.OnClickListener()
        {
            public void onClick(View v) {

                new allTimeTableOfUser().execute();
            }
        });
        return rootView;
    }

    /**
     * Fills the screen from one parsed leave and sets button and section visibility in layers,
     * where later checks override earlier ones. The first layer is the viewer's role (applicant,
     * approver, replacement or other). Next come the leave status, then the replacement and
     * locked-approver overrides, then the level check. The replacemts argument is not read here.
     * Any exception, such as a null date, is printed and leaves the screen partly filled.
     */
    public void show_LeaveDeatils(final PstudetSideLeaves leaves, ArrayList<HashMap<String, String>> replacemts,String flagReplacemnt) {
        try {
            Leave_raw_attached_Files_Layout.removeAllViews();
            String strfromDate = leaves.getPLeaveFromStud().toString();
            String strAppliedDate = leaves.getPDateAppliedStud().toString();
            // The returned value is not used.
            cc.getDateTime();
            String steTodDate = leaves.getPLeaveToStud().toString();
            LeaveStartDate=strfromDate;
            LeaveEndDate=steTodDate;
            SimpleDateFormat displayDate = new SimpleDateFormat("dd-MMM-yyyy");
            SimpleDateFormat SDF = new SimpleDateFormat("MM/dd/yyyy");
            // DateFormat.parse reads from the start of the string and ignores trailing text, so a
            // value like "03/15/2024 00:00:00" parses to its date part. A value that does not
            // start with month/day/year throws ParseException and ends the method in the catch.
            final Date DtFrom = SDF.parse(strfromDate);
            final Date DtApplied = SDF.parse(strAppliedDate);
            final Date DtTO = SDF.parse(steTodDate);
            String tempstrToDate = displayDate.format(DtTO);
            String tempFromDate = displayDate.format(DtFrom);
            String tempstrAppliedDate = displayDate.format(DtApplied);

            // Default layout before the role checks. Later branches hide or show parts of it.
            leaveResonLayout.setVisibility(View.VISIBLE);
            leaveTimeAddressLayout.setVisibility(View.GONE);
            buttonLayout.setVisibility(View.VISIBLE);
            viewSingleLeave_comment_Linearlayout.setVisibility(View.VISIBLE);
            statusLayout.setVisibility(View.VISIBLE);
            buttonLayout2.setVisibility(View.GONE);

            // Applicant view: the dates go into the title as HTML, only the reject button stays
            // (relabelled as cancel) and the comment box is hidden.
            if (leaves.PUserIdStud.equals(UserId))//if user is same as applicant
            {
                String todatetext = "<html><font color=\"#757575\"> &nbsp&nbsp To &nbsp&nbsp</font><html>";
                viewSingleLeave_LeaveTitile.setText(Html.fromHtml(tempFromDate + todatetext + tempstrToDate), TextView.BufferType.SPANNABLE);//show title
                viewSingleLeave_ForwardButton.setVisibility(View.GONE);
                viewSingleLeave_AproveButton.setVisibility(View.GONE);
                viewSingleLeave_RejectButton.setText("Cancel Leave");
                viewSingleLeave_comment_Linearlayout.setVisibility(View.GONE);

            } else if (leaves.ApprovarIdStud.equals(UserId))//when user is approvar
            {
                viewSingleLeave_LeaveTitile.setText("'" + " " + leaves.ApplicantNameStud + " " + "'" + " has apllied for leave from Date " + tempFromDate + " To Date " + tempstrToDate);

                viewSingleLeave_comment_Linearlayout.setVisibility(View.VISIBLE);
                viewSingleLeave_commentEditText.setText("");
            } else if(flagReplacemnt.equals("true")) {
                viewSingleLeave_LeaveTitile.setText("'" + " " + leaves.ApplicantNameStud + " " + "'" + " has apllied for leave from Date " + tempFromDate + " To Date " + tempstrToDate + " and has listed you as a replacement faculty.");
                viewSingleLeave_ForwardButton.setEnabled(false);
                viewSingleLeave_AproveButton.setEnabled(false);
                viewSingleLeave_RejectButton.setEnabled(false);
            } else
            {
                viewSingleLeave_LeaveTitile.setText("This leave is forwarded to higher authority..");
                viewSingleLeave_LeaveTitile.setTextColor(Color.parseColor("#FF0800"));
                viewSingleLeave_ForwardButton.setVisibility(View.GONE);
                viewSingleLeave_AproveButton.setVisibility(View.GONE);
                viewSingleLeave_RejectButton.setVisibility(View.GONE);
                viewSingleLeave_comment_Linearlayout.setVisibility(View.GONE);
            }
            // Finished statuses hide every action whatever the role. This runs after the role
            // checks, so it overrides them. A "Locked" leave is brought back for the approver
            // further down.
            if (leaves.PLeaveStatusStud.equals("Approved") || leaves.PLeaveStatusStud.equals("Locked") || leaves.PLeaveStatusStud.equals("Rejected") || leaves.PLeaveStatusStud.equals("Cancelled")) {
                viewSingleLeave_ForwardButton.setVisibility(View.GONE);
                viewSingleLeave_AproveButton.setVisibility(View.GONE);
                viewSingleLeave_RejectButton.setVisibility(View.GONE);
                viewSingleLeave_comment_Linearlayout.setVisibility(View.GONE);
                viewSingleLeave_commentEditText.setEnabled(false);
            } else if (leaves.PLeaveStatusStud.equals("Forwarded")) {

                if (leaves.ApprovarIdStud.equals(UserId)) {
                    viewSingleLeave_ForwardButton.setEnabled(true);
                    viewSingleLeave_AproveButton.setEnabled(true);
                    viewSingleLeave_RejectButton.setEnabled(true);
                    viewSingleLeave_comment_Linearlayout.setVisibility(View.VISIBLE);
                    viewSingleLeave_commentEditText.setEnabled(true);
                } else
                {
                    viewSingleLeave_ForwardButton.setEnabled(false);
                    viewSingleLeave_AproveButton.setEnabled(false);
                    viewSingleLeave_RejectButton.setEnabled(false);
                    viewSingleLeave_comment_Linearlayout.setVisibility(View.GONE);
                    viewSingleLeave_commentEditText.setEnabled(false);
                }
            }

            viewSingleLeave_LeaveType.setText(leaves.PLeaveTypeStud);
            viewSingleLeave_LeaveReason.setText(leaves.PLeaveReasonStud);
            viewSingleLeave_LeaveAppliedOn.setText(leaves.PDateAppliedStud);
            viewSingleLeave_LeaveStatus.setText(leaves.PLeaveStatusStud);
            viewSingleLeave_LeaveAddress.setText(leaves.LeavetimeaddressStud);

            // Replacement view: hides reason, status, comment and main buttons, and shows the
            // replacement submit row and the timetable button. This runs after the role and status
            // checks, so it overrides them.
            if(checkReplacemtnOrNot.equals(UserId))
            {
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

            // checkApprovalUserOrNot holds the approver id from the last detail row. For that
            // approver a "Locked" leave shows all actions again, even though the status check
            // above hid them. The status is read back from the TextView set just above.
            if(checkApprovalUserOrNot.equals(UserId))
            {
                TimetableuserLayout.setVisibility(View.GONE);
                String LeaveType = viewSingleLeave_LeaveStatus.getText().toString();
                if ( LeaveType.equals("Locked"))
                {
                    viewSingleLeave_ForwardButton.setVisibility(View.VISIBLE);
                    viewSingleLeave_AproveButton.setVisibility(View.VISIBLE);
                    viewSingleLeave_RejectButton.setVisibility(View.VISIBLE);
                    viewSingleLeave_comment_Linearlayout.setVisibility(View.VISIBLE);
                    viewSingleLeave_commentEditText.setEnabled(true);
                    buttonLayout.setVisibility(View.VISIBLE);
                }
            }

            // A leave at level "2" cannot be forwarded further, so only approve and reject remain.
            if (leaves.PLevelStud.equals("2"))
            {
                viewSingleLeave_ForwardButton.setVisibility(View.GONE);
            }


            // Earlier comments are rendered as HTML. updateLeaveByIDStud later reads this
            // TextView's plain text and prepends it to the new comment.
            if(leaves.PRejectReasonStud!=null && leaves.PRejectReasonStud.length()>0)
            {
                viewSingleLeave_LeavePrevioiusComment.setText(Html.fromHtml(leaves.PRejectReasonStud));
                viewSingleLeave_LeavePrevioiusComment.setVisibility(View.VISIBLE);
            }
            else
            {
                viewSingleLeave_LeavePrevioiusComment.setVisibility(View.GONE);
            }


            String artifactPath = "/Artifacts/School/" + InstituteId + "/" + leaves.PUserIdStud + "/" + LeaveID + "/";

            // String.split on an empty string returns one empty element, so a leave without
            // documents gives [""]. In that case the label stays hidden and the loop below adds no
            // views. For example, "a.jpg,b.pdf" gives two thumbnails.
            String[] attachedfilenames = leaves.getPLeaveDocumentsStud().toString().split(",");

            if (!attachedfilenames[0].equals("")) {
                if (checkReplacemtnOrNot.equals(UserId)) {
                    viewSingleLeave_AttachedFileTextview_Label.setVisibility(View.GONE);
                } else {
                    viewSingleLeave_AttachedFileTextview_Label.setVisibility(View.VISIBLE);
                }
            }

            // Each non-empty file name becomes a 150x150 thumbnail with id i and the name as its
            // tag. Images load through Picasso, and other files show an icon chosen by cc.getIcon.
            for (int i = 0; i < attachedfilenames.length; i++) {
                if (attachedfilenames[i].equals("")) {
                    continue;
                }

                String attachedFileName = attachedfilenames[i];

                TableLayout.LayoutParams Imageviewparam = new TableLayout.LayoutParams(150, 150, 1f);
                Imageviewparam.setMargins(10, 1, 2, 1);

                ImageView imageview = new ImageView(getActivity());
                imageview.setLayoutParams(Imageviewparam);
                imageview.setId(i);
                imageview.setTag(attachedfilenames[i]);
                String filename = attachedfilenames[i];
                String FullImagePath = IMG_Final_Url + filename;
                // Only spaces are escaped, so "my file.jpg" becomes "my%20file.jpg"; other
                // characters are passed through unchanged.
                FullImagePath = FullImagePath.replace(" ", "%20");

                // The extension test is a substring check, so any name containing ".jpg" or ".png"
                // anywhere is treated as an image.
                if (filename.contains(".jpg") || filename.contains(".png")) {
                    imageview.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    Picasso.with(getActivity()).load(FullImagePath).placeholder(R.drawable.png_file_icon).error(R.drawable.error).resize(150, 150).centerCrop().into(imageview);

                } else {
                    imageview.setImageResource(cc.getIcon(filename));
                }
                final String finalFullImagePath = FullImagePath;

                // A tap opens images full screen and offers other files for download. A long press
                // always offers the download.
                imageview.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        try {
                            if (filename.contains(".jpg") || filename.contains(".png")) {
                                cc.ViewFullPicasoImage(finalFullImagePath, getActivity(),filename);
                            } else {
                                cc.DownloadAlertMsg(getActivity(),finalFullImagePath,filename);
                            }
                        } catch (Exception ex) { }
                    }
                });
                imageview.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        cc.DownloadAlertMsg(getActivity(),finalFullImagePath,filename);
                        // Returning true consumes the long press, so the normal click listener
                        // does not also run when the finger lifts.
                        return true;
                    }
                });

                // The views are built for replacement viewers too, but they are only attached for
                // other viewers, matching the label hidden above.
                if (!checkReplacemtnOrNot.equals(UserId)) {
                    Leave_raw_attached_Files_Layout.addView(imageview);
                }
            }

            // Despite its name, this holds the applicant's user id. The attendance request sends
            // it as StudentId.
            studentLeaveID= leaves.PUserIdStud;

            // Only the approver gets the attendance gauge, loaded by a separate request.
            if(UserId.equals(leaves.ApprovarIdStud))
            {
                new getAttendanceDeatils().execute();
            }
            // The listener is set again on every call, replacing the previous one, so one tap
            // starts one submission.
            viewSubmitReplacementLeave.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new submitReplacementList().execute();
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Maps a file name to a storage folder by extension substring, checked in order: video, audio,
     * photo, then documents. Because the order matters, "clip.mp4.jpg" maps to the video folder.
     * Names that match nothing, such as "notes.txt", also map to the documents folder.
     */
    public String getfilesourcepath(String filename) {
        String filepath = "";
        String LeaveAudioPath = "Verifer/LeaveApplication/Audio";
        String LeavePhotoPath = "Verifer/LeaveApplication/Photo";
        String LeaveVideoPath = "Verifer/LeaveApplication/Video";
        String LeaveDocumentPath = "Verifer/LeaveApplication/Documents";

        if (filename.contains(".mp4")) {
            filepath = LeaveVideoPath;
        } else if ((filename.contains(".3gpp")) || (filename.contains(".mp3")) || (filename.contains(".amr"))) {
            filepath = LeaveAudioPath;
        } else if ((filename.contains(".jpg")) || (filename.contains(".png"))) {
            filepath = LeavePhotoPath;
        } else if ((filename.contains(".docx")) || (filename.contains(".doc")) || (filename.contains(".pdf")) || (filename.contains(".xls"))) {
            filepath = LeaveDocumentPath;
        } else {
            filepath = LeaveDocumentPath;
        }
        return filepath;
    }

    /**
     * Sends the chosen operation with the combined comment. Cancel and reject go to one endpoint
     * and forward and approve to another. The server's "d" text then decides what the screen shows
     * next.
     */
    public class updateLeaveByIDStud extends AsyncTask<Void, Void, String> {

        @Override
        protected void onPreExecute() {
            //Before doing operation
            dialog = new ProgressDialog(getActivity(),R.style.alert);
            dialog.setMessage("Loading");
            dialog.show();
            dialog.setCancelable(true);

            // The new comment is appended after the previous comments shown on screen, separated
            // by a newline and a space, so the server receives the whole comment history each
            // time.
            comment = viewSingleLeave_LeavePrevioiusComment.getText().toString() + "\n " + viewSingleLeave_commentEditText.getText().toString();
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(Void... params) {
            //for complete work
            JSONObject requestJson = new JSONObject();
            try {
                requestJson.put("AppliedLeavesId", LeaveID);
                requestJson.put("SessionID", SessionId);
                requestJson.put("InstituteId", InstituteId);
                requestJson.put("UserId", UserId);
                requestJson.put("Comment", comment);
                requestJson.put("opration", flag);
                requestJson.put("IMEI", strIME);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            String response = "";
            // The comparison ignores case, but flag is only ever set to the exact values used by
            // the buttons.
            if (flag.equalsIgnoreCase("Cancelled") || flag.equalsIgnoreCase("Rejected")) {

                response = cc.makeHTTPRequest(VerifierURLverifer + "RejectORCancelStudentLeaves", requestJson.toString());
            }
            else
                {
                response = cc.makeHTTPRequest(VerifierURLverifer + "AproveOrForwardLeaveByStudentID", requestJson.toString());
            }

            return response;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            dialog.dismiss();
            try {
                // A non-JSON or empty result throws here and is only written to the log file; the
                // user sees no alert in that case.
                JSONObject jsonObject = new JSONObject(result);
                String strresult = jsonObject.get("d").toString();

                // These three exact comparisons expect the text of "d" to include its own
                // surrounding double quotes. The last two branches use contains on text without
                // quotes.
                if (strresult.equals("\"Leave Application Canceled Successfully.\"")) {
                    viewSingleLeave_RejectButton.setVisibility(View.GONE);
                    cc.showAlertDialog(getActivity(), "Alert", strresult);

                } else if (strresult.equals("\"Leave Application Rejected Successfully.\"")) {
                    buttonLayout.setVisibility(View.GONE);
                    viewSingleLeave_comment_Linearlayout.setVisibility(View.GONE);
                    cc.showAlertDialog(getActivity(), "Alert", strresult);

                } else if (strresult.equals("\"You can not approve leave as per policy. Please forward leave to next step\"")) {

                    viewSingleLeave_AproveButton.setVisibility(View.GONE);
                    cc.showAlertDialog(getActivity(), "Alert", strresult);
                }
                else if (strresult.contains("Forwarded Successfully..")) {

                    cc.showAlertDialog(getActivity(), "Success", "Leave Escalate successfully.");

                    if (connectivity.hasNetwork()) {
                        new DeleteNotification().execute();
                    }

                    Bundle b=new Bundle ();
                    b.putCharSequence("LeaveID",LeaveID);
                    b.putCharSequence("NotificationId",NotificationId);
                    GotoNextfragent(new ViewSingleLeaveDeatilsFromNotification(),b);
                }
                else if (strresult.contains("Leave Application Approved Successfully")) {

                    cc.showAlertDialog(getActivity(), "Success", "Leave Aproved successfully.");

                    if (connectivity.hasNetwork()) {
                        new DeleteNotification().execute();
                    }

                }
                else {
                    cc.showAlertDialog(getActivity(), "Alert", "Leave can not Escalate.");

                }
            } catch (Exception ex) {
                cc.writeToFile("ViewSingleLeaveDetailsFromNotitfication:",ex.getMessage());
            }
        }

    }

    /**
     * Replaces the content of frame_container with the given fragment and its arguments, fading
     * between them. The old fragment is kept on the back stack, so Back returns to it.
     */
    public void GotoNextfragent(Fragment NewFragment,Bundle b)
    {
        Fragment NewViewStudentLeave = NewFragment;
        NewViewStudentLeave.setArguments(b);
        FragmentTransaction ft = getFragmentManager().beginTransaction();
        ft.replace(R.id.frame_container, NewViewStudentLeave);
        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        ft.addToBackStack(null);
        ft.commit();
    }


    /**
     * Fetches the leave by AppliedLeavesId. Every row of the reply is copied into one
     * PstudetSideLeaves, so the last row's values win. Replacement ownership, however, is noted if
     * any row matches the viewer.
     */
    public class GetLeaveDetailsByAppliedLeaveIdStud extends AsyncTask<Void, Void, String> {

        @Override
        protected void onPreExecute() {
            //Before doing operation
            dialog = new ProgressDialog(getActivity(),R.style.alert);
            dialog.setMessage("Loading");
            dialog.show();
            dialog.setCancelable(true);
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(Void... params) {

            //for complete work
            JSONObject requestJson = new JSONObject();
            try {
                requestJson.put("InstituteId", InstituteId);
                requestJson.put("AppliedLeavesId", LeaveID);

            } catch (Exception ex) {
                cc.writeToFile("ViewSingleLeaveDetailsFromNotitfication:",ex.getMessage());
            }
            return cc.makeHTTPRequest(VerifierURLverifer + "GetLeaveDetailsByAppliedLeaveId", requestJson.toString());
        }
        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            dialog.dismiss();
            try {

                JSONObject jobj = new JSONObject(result);
                String d = jobj.getString("d");
                // The "d" value is itself a JSON array encoded as a string, so it is parsed a
                // second time.
                JSONArray jsonMainNode = new JSONArray(d);

                PstudetSideLeaves PAppliedLeaves = new PstudetSideLeaves();
                ArrayList<HashMap<String, String>> replacements = new ArrayList<>();

                // With an empty array the object keeps null fields, and show_LeaveDeatils then
                // fails on its first date read and prints the error.
                for (int i = 0; i < jsonMainNode.length(); i++) {
                    JSONObject jsonResponse = jsonMainNode.getJSONObject(i);

                    PAppliedLeaves.PUserIdStud = (jsonResponse.getString("UserId"));
                    PAppliedLeaves.PUserNameStud = (jsonResponse.getString("ReplacementName"));
                    PAppliedLeaves.PDateAppliedStud = (jsonResponse.getString("DateApplied"));
                    PAppliedLeaves.PLeaveStatusStud = (jsonResponse.getString("LeaveStatus"));
                    PAppliedLeaves.PLeaveFromStud = (jsonResponse.getString("LeaveFrom"));
                    PAppliedLeaves.PLeaveToStud = (jsonResponse.getString("LeaveTo"));
                    PAppliedLeaves.PLeaveReasonStud = (jsonResponse.getString("LeaveReason"));
                    PAppliedLeaves.PRejectReasonStud = (jsonResponse.getString("RejectReason"));
                    PAppliedLeaves.PLeaveDocumentsStud = (jsonResponse.getString("DocumentName"));
                    PAppliedLeaves.PLeaveTypeStud = (jsonResponse.getString("LeaveType"));
                    PAppliedLeaves.LeavetimecontactStud = (jsonResponse.getString("Leavetimecontact"));
                    PAppliedLeaves.LeavetimeaddressStud = (jsonResponse.getString("Leavetimeaddress"));
                    PAppliedLeaves.PApproverNameStud = (jsonResponse.getString("ApproverName"));
                    PAppliedLeaves.ApprovarIdStud = (jsonResponse.getString("ApprovarId"));
                    PAppliedLeaves.ApplicantNameStud = (jsonResponse.getString("AplicantDisplayName"));
                    PAppliedLeaves.ReplacementUserIDStud = (jsonResponse.getString("ReplacementUserId"));
                    // Once set, this match stays even if later rows name a different replacement
                    // user.
                    if (UserId.equals(PAppliedLeaves.ReplacementUserIDStud)) {
                        checkReplacemtnOrNot = UserId;
                    }
                    PAppliedLeaves.RSubjectNameStud = (jsonResponse.getString("SubjectName"));
                    PAppliedLeaves.RClassNameStud = (jsonResponse.getString("ClassName"));
                    PAppliedLeaves.RActivityTypeStud = (jsonResponse.getString("ActivityType"));
                    PAppliedLeaves.RLectureStartTimeStud = (jsonResponse.getString("LectureStartTime"));
                    PAppliedLeaves.RLectureEndTimeStud = (jsonResponse.getString("LectureEndTime"));
                    PAppliedLeaves.PLevelStud = (jsonResponse.getString("Level"));

                    checkApprovalUserOrNot = (jsonResponse.getString("ApprovarId"));
                    LeaveStartDate=(jsonResponse.getString("LeaveFrom"));
                    LeaveEndDate=(jsonResponse.getString("LeaveTo"));
                    LeaveStartTime=(jsonResponse.getString("StartTime"));
                    LeaveEndTime=(jsonResponse.getString("EndTime"));
                    LeaveCategory=(jsonResponse.getString("LeaveCategory"));

                }
                // The attachment base URL is built only when documents exist. Otherwise
                // IMG_Final_Url keeps its previous value, and since no thumbnails are built in
                // that case it is not read.
                if (!(PAppliedLeaves.PLeaveDocumentsStud == null)&&(!PAppliedLeaves.PLeaveDocumentsStud.equals("")))
                {
                    IMG_Final_Url = "https://www.school-portal.example/Artifacts/School/"+InstituteId+"/"+PAppliedLeaves.PUserIdStud+"/"+LeaveID+"/";
                }
                // An empty replacement list and "false" are passed, so the replacement title
                // branch in show_LeaveDeatils is not taken from here. Replacement viewers are
                // handled by the checkReplacemtnOrNot check instead.
                show_LeaveDeatils(PAppliedLeaves,replacements,"false");
            } catch (Exception e) {
                cc.writeToFile("ViewSingleLeaveDetailsFromNotitfication:",e.getMessage());
            }

        }

    }


    /**
     * Holder for one leave row. The outer class reads and writes its private fields directly,
     * which Java allows inside the enclosing class, so the accessors below are not needed for
     * that.
     */
    public class PstudetSideLeaves {
        private String PInstituteIdStud;
        private String PAppliedLeavesIdStud;
        private String PUserIdStud;
        private String PLeaveFromStud;
        private String PLeaveToStud;
        private String PNumDaysStud;
        private String PLeaveTypeStud;
        private String PLeaveStatusStud;
        private String PApprovedByStud;
        private String PDateApprovedStud;
        private String PLeaveReasonStud;
        private String PRejectReasonStud;
        private String PDateAppliedStud;
        private String PLeaveDocumentsStud;
        private String PUserNameStud;
        private String PApproverNameStud;
        private String LeavetimecontactStud;
        private String LeavetimeaddressStud;
        private String ApprovarIdStud;
        private String ApplicantNameStud;
        private String CancelDateStud;
        private String PLevelStud;
        private String ReplacementUserIDStud;
        private String RSubjectNameStud;
        private String RClassNameStud;
        private String RActivityTypeStud;
        private String RLectureStartTimeStud;
        private String RLectureEndTimeStud;

        /**
         * Returns the approval level string that show_LeaveDeatils compares with "2".
         */
        public String getLeavel() {
            return PLevelStud;
        }
        public void setLevelLeave(String LevelLeave) {
            this.PLevelStud = LevelLeave;
        }
        public String getReplacementUserIDStud() {
            return ReplacementUserIDStud;
        }
        public void setReplacementUserIDStud(String replacementUserIDStud) {
            this.ReplacementUserIDStud = replacementUserIDStud;
        }
        public String getRSubjectNameStud() {
            return RSubjectNameStud;
        }
        public void setRSubjectNameStud(String RSubjectNamStud) {
            this.RSubjectNameStud = RSubjectNamStud;
        }
        public String getRActivityTypeStud() {
            return RActivityTypeStud;
        }
        public void setRActivityTypeStud(String RActivityTypStud) {
            this.RActivityTypeStud = RActivityTypStud;
        }
        public String getRLectureStartTimeStud() {
            return RLectureStartTimeStud;
        }
        public void setRLectureStartTimeStud(String RLectureStartTimStud) {
            this.RLectureStartTimeStud = RLectureStartTimStud;
        }
        public String getRLectureEndTimeStud() {
            return RLectureEndTimeStud;
        }
        public void setRLectureEndTimeStud(String RLectureEndTimStud) {
            this.RLectureEndTimeStud = RLectureEndTimStud;
        }
        public String getRClassNameStud() {
            return RClassNameStud;
        }
        public void setRClassNameStud(String RClassNamStud) {
            this.RClassNameStud = RClassNamStud;
        }
        public String getApplicantNameStud() {
            return ApplicantNameStud;
        }
        public void setApplicantNameStud(String applicantNameStud) {
            this.ApplicantNameStud = applicantNameStud;
        }
        public String getApprovarIdStud() {
            return ApprovarIdStud;
        }
        public void setApprovarIdStud(String approvarIdStud) {
            this.ApprovarIdStud = approvarIdStud;
        }
        public String getPAppliedLeavesIdStud() {
            return PAppliedLeavesIdStud;
        }
        public void setPAppliedLeavesIdStud(String pAppliedLeavesIdStud) {
            this.PAppliedLeavesIdStud = pAppliedLeavesIdStud;
        }
        public String getPInstituteIdStud() {
            return PInstituteIdStud;
        }
        public void setPInstituteIdStud(String pInstituteIdStud) {
            this.PInstituteIdStud = pInstituteIdStud;
        }
        public String getPUserIdStud() {
            return PUserIdStud;
        }
        public void setPUserIdStud(String pUserIdStud) {
            this.PUserIdStud = pUserIdStud;
        }
        public String getPLeaveFromStud() {
            return PLeaveFromStud;
        }
        public void setPLeaveFromStud(String pLeaveFromStud) {
            this.PLeaveFromStud = pLeaveFromStud;
        }
        public String getPLeaveToStud() {
            return PLeaveToStud;
        }
        public void setPLeaveToStud(String pLeaveToStud) {
            this.PLeaveToStud = pLeaveToStud;
        }
        public String getPNumDaysStud() {
            return PNumDaysStud;
        }
        public void setPNumDaysStud(String pNumDaysStud) {
            this.PNumDaysStud = pNumDaysStud;
        }
        public String getPLeaveTypeStud() {
            return PLeaveTypeStud;
        }
        public void setPLeaveTypeStud(String pLeaveTypeStud) {
            this.PLeaveTypeStud = pLeaveTypeStud;
        }
        public String getPLeaveStatusStud() {
            return PLeaveStatusStud;
        }
        public void setPLeaveStatusStud(String pLeaveStatusStud) {
            this.PLeaveStatusStud = pLeaveStatusStud;
        }
        public String getPApprovedByStud() {
            return PApprovedByStud;
        }
        public void setPApprovedByStud(String pApprovedByStud) {
            this.PApprovedByStud = pApprovedByStud;
        }
        public String getPDateApprovedStud() {
            return PDateApprovedStud;
        }
        public void setPDateApprovedStud(String pDateApprovedStud) {
            this.PDateApprovedStud = pDateApprovedStud;
        }
        public String getPLeaveReasonStud() {
            return PLeaveReasonStud;
        }
        public void setPLeaveReasonStud(String pLeaveReasonStud) {
            this.PLeaveReasonStud = pLeaveReasonStud;
        }
        public String getPRejectReasonStud() {
            return PRejectReasonStud;
        }
        public void setPRejectReasonStud(String pRejectReasonStud) {
            this.PRejectReasonStud = pRejectReasonStud;
        }
        public String getPDateAppliedStud() {
            return PDateAppliedStud;
        }
        public void setPDateAppliedStud(String pDateAppliedStud) {
            this.PDateAppliedStud = pDateAppliedStud;
        }
        public String getLeavetimecontactStud() {
            return LeavetimecontactStud;
        }
        public void setLeavetimecontactStud(String leavetimecontactStud) {
            this.LeavetimecontactStud = leavetimecontactStud;
        }
        public String getLeavetimeaddressStud() {
            return LeavetimeaddressStud;
        }
        public void setLeavetimeaddress(String leavetimeaddressStud) {
            this.LeavetimeaddressStud = leavetimeaddressStud;
        }
        public String getCancelDateStud() {
            return CancelDateStud;
        }
        public void setCancelDateStud(String cancelDateStud) {
            this.CancelDateStud = cancelDateStud;
        }
        public String getPLeaveDocumentsStud() {
            return PLeaveDocumentsStud;
        }
        public void setPLeaveDocumentsStud(String pLeaveDocumentsStud) {
            this.PLeaveDocumentsStud = pLeaveDocumentsStud;
        }
        public String getPUserNameStud() {
            return PUserNameStud;
        }
        public void setPUserNameStud(String pUserNameStud) {
            this.PUserNameStud = pUserNameStud;
        }
        public String getPApproverNameStud() {
            return PApproverNameStud;
        }
        public void setPApproverNameStud(String pApproverNameStud) {
            this.PApproverNameStud = pApproverNameStud;
        }

    }

    /**
     * Loads the applicant's attendance summary for today and fills the threshold, the gauge colour
     * bounds, the overall average and the per-subject pie lists. It then draws the gauge. It keeps
     * its own ProgressDialog field, separate from the fragment's shared one.
     */
    public class getAttendanceDeatils extends AsyncTask<String, String, String> {
        ProgressDialog dialog;

        @Override
        protected void onPreExecute() {

            //Before doing operation
            dialog = new ProgressDialog(getActivity(),R.style.alert);
            dialog.setMessage("Loading");
            dialog.show();
            dialog.setCancelable(true);
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {

            JSONObject myjson = new JSONObject();
            String Response = "";
            try {
                Date date = new Date();
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd/MM/yyyy");
                String sDate = simpleDateFormat.format(date);

                myjson.put("StudentId",studentLeaveID);
                myjson.put("InstituteId",InstituteId);
                // This day-first, slash-separated form is what the summary service receives; it
                // differs from the dash form built in onCreateView.
                myjson.put("sDate",sDate);
                Response = cc.makeHTTPRequest(VerifierURLverifer+ "GetTodaysSummaryForStudent",myjson.toString());

            } catch (JSONException e) {
                e.printStackTrace();
            }

            return Response;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            dialog.dismiss();
            try {

                JSONObject resultJson = (new JSONObject(result));
                String strdata = resultJson.getString("d");
                // Like the other replies, "d" holds a JSON string that is parsed again to reach
                // TodaysSummary and TodaysSubjects.
                JSONObject jObject=new JSONObject(strdata);
                JSONObject jObjectTodaysSummary = jObject.getJSONObject("TodaysSummary");

                String AvgAtt=(jObjectTodaysSummary.getString("TillDayAttn"));
                // A non-numeric threshold throws NumberFormatException, which this catch
                // (JSONException only) does not handle.
                Troshold=Integer.parseInt(jObjectTodaysSummary.getString("ClassAttendenceThreshold"));
                red=Troshold-10;
                yellow=red+20;

                // A non-numeric TillDayAttn likewise throws NumberFormatException, which escapes
                // this catch.
                AvgAttendence = Double.valueOf(AvgAtt);

                // org.json's getString returns the text "null" for a JSON null. That text is the
                // marker tested below and again when the gauge is tapped.
                todySubj=jObject.getString("TodaysSubjects");
                entries.clear();
                PieEntryLabels.clear();

                if (!(todySubj.equals("null"))) {

                    JSONArray subjectAtten = jObject.getJSONArray("TodaysSubjects");

                    for (int i = 0; i < subjectAtten.length(); i++) {

                        JSONObject jbstud = subjectAtten.getJSONObject(i);
                        String subjName = jbstud.getString("CourseClassSubjectName");
                        float subAttend = Float.parseFloat(jbstud.getString("TillDayAttn"));

                        PieEntryLabels.add(subjName);
                        // The x index i pairs each value with the label at the same position in
                        // PieEntryLabels. Both lists are fields that are cleared above before each
                        // run of this task fills them.
                        entries.add(new BarEntry(subAttend, i));

                    }
                }

                // The gauge is drawn only after the threshold, the average and the pie lists are
                // all set, because it reads them from the fields.
                StudentAttendeceGaueViewMeter(subRootView);

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Configures the gauge on a 0-100 scale with ticks every 10, colours its ranges from the
     * threshold and moves the needle to AvgAttendence. It then makes a tap open the per-subject
     * pie chart built from entries and PieEntryLabels. The gauge must exist inside the given root
     * view.
     */
    public void StudentAttendeceGaueViewMeter(View rootView)
    {
        try {

            GauemeterLeave.setVisibility(View.VISIBLE);
            ViewAttendanceGaueViewText.setVisibility(View.VISIBLE);
            speedometer = (SpeedometerGauge) rootView.findViewById(R.id.speedometerLeave);


            speedometer.setLabelConverter(new SpeedometerGauge.LabelConverter() {
                @Override
                public String getLabelFor(double progress, double maxProgress) {
                    // Tick labels are the rounded whole value, so a tick at 40.0 reads "40".
                    return String.valueOf((int) Math.round(progress));
                }
            });
            speedometer.setMaxSpeed(100);
            speedometer.setMajorTickStep(10);
            speedometer.setLabelTextSize(19);
            speedometer.setMinorTicks(5);

            // A zero threshold means none was parsed, so fixed bounds 65 and 85 are used.
            // Otherwise the bounds come from red and yellow, for example 70 and 90 for a threshold
            // of 80.
            if(Troshold==0)
            {
                // Add colored ranges
                speedometer.addColoredRange(0, 65, Color.RED);
                speedometer.addColoredRange(65, 85, Color.YELLOW);
                speedometer.addColoredRange(85, 100, Color.GREEN);
            }
            else
            {
                speedometer.addColoredRange(0, red, Color.RED);
                speedometer.addColoredRange(red, yellow, Color.YELLOW);
                speedometer.addColoredRange(yellow, 100, Color.GREEN);
            }
            speedometer.setSpeed(AvgAttendence, true);

            speedometer.setTop(40);

            speedometer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    try {

                        // The pie dialog is built only when subjects were returned; for a JSON
                        // null, a "No record found." alert is shown instead.
                        if (!todySubj.equals("null")) {
                            View popupExerciseStatisticView = View.inflate(getContext(), R.layout.student_leave_avrage_attendence_pie_chart, null);
                            pieChart = (PieChart) popupExerciseStatisticView.findViewById(R.id.chart1);

                            final Legend l1 = new Legend();

                            // Each tap builds a new data set from the same entries and labels
                            // lists, so the chart reflects the last attendance fetch.
                            pieDataSet = new PieDataSet(entries, "");
                            pieDataSet.setSliceSpace(5);
                            pieDataSet.setSelectionShift(10f);

                            pieData = new PieData(PieEntryLabels, pieDataSet);
                            pieChart.setDrawSlicesUnderHole(true);
                            pieDataSet.setColors(ColorTemplate.COLORFUL_COLORS);
                            pieChart.setData(pieData);
                            pieChart.setCenterText("Subject Avarage Attendence");
                            pieChart.setCenterTextSize(10);
                            pieChart.setCenterTextColor(Color.parseColor("#58CAF3"));
                            pieChart.setDrawSlicesUnderHole(true);
                            pieChart.setHovered(true);
                            pieChart.setSoundEffectsEnabled(true);
                            pieChart.setHorizontalScrollBarEnabled(true);
                            pieChart.setDrawSliceText(true);
                            pieData.setDrawValues(true);
                            pieChart.setAlpha(1);
                            pieChart.setDescription(" ");
                            pieChart.setTranslationX(2);
                            pieChart.animateX(2000);
                            //set the pichart look and attributes

                            pieDataSet.setColors(ColorTemplate.VORDIPLOM_COLORS);
                            final AlertDialog.Builder builder = new AlertDialog.Builder(getContext(), R.style.alert);
                            final AlertDialog alert = builder.create();
                            alert.setTitle("Subjectwise Avg Attendence");
                            alert.setView(popupExerciseStatisticView);
                            alert.setButton(DialogInterface.BUTTON_NEGATIVE, "Close", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    alert.dismiss();
                                }
                            });

                            alert.show();

                        } else {
                            cc.showAlertDialog(getActivity(), "No record found.", "Subject wise average attendance details not available.");
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            });
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
            // getMessage can be null for some exceptions, in which case this logging line itself
            // throws inside the catch.
            cc.writeToFile("viewStudentSingleLeaveNotificationDetails.java","Speedometer_Essue....."+ ex.getMessage().toString());
        }
    }

    /**
     * Posts the replacement payload for this leave. On any non-null reply it shows the server text
     * as a toast and deletes the notification, which ends the screen.
     */
    class submitReplacementList extends AsyncTask<String, String, String> {

        String response = "";

        protected void onPreExecute() {

            dialog = new ProgressDialog(getActivity(),R.style.alert);
            dialog.setMessage("Loading");
            dialog.show();
            dialog.setCancelable(true);
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {

            JSONObject requestJson = new JSONObject();
            try {

                requestJson.put("strInstituteId", InstituteId);
                requestJson.put("strLeaveReplacementInfo", ReplacemtnMainString);
                requestJson.put("strAppliedLeavesId", LeaveID);
                requestJson.put("SessionId", SessionId);
                requestJson.put("IMEI", strIME);

                response = cc.makeHTTPRequest(VerifierURLverifer+"LeaveReplacementRequest", requestJson.toString());

            } catch (Exception e) {
                e.printStackTrace();
            }
            return response;
        }

        @Override
        protected void onPostExecute(String result) {
            try {
                dialog.dismiss();
                // Only a null result is treated as failure here; a non-JSON reply throws on
                // parsing and reaches the catch, which shows the same alert.
                if (result != null) {
                    String msg = new JSONObject(result).getString("d");
                    Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();

                    // The notification is deleted whatever the server text says, as long as the
                    // reply parsed.
                    if(connectivity.hasNetwork())
                    {
                        new DeleteNotification().execute();
                    }

                } else if (getActivity() != null) {
                    cc.showAlertDialog(getActivity(), "Alert", "Replacement could not be submitted.");
                }

            } catch (Exception ex) {
                if (getActivity() != null)
                    cc.showAlertDialog(getActivity(), "Alert", "Replacement could not be submitted.");
            }
            super.onPostExecute(result);
        }
    }

    /**
     * Builds a scrollable dialog with one block per timetable row, showing class, subject or "No
     * lecture", activity type, and the date with the time range. A row is marked with a red "*"
     * and a tinted background when a replacement entry has the same date and matching times. The
     * list is cleared afterwards.
     */
    public void UserTimeTable(ArrayList<HashMap<String, String>> timetablelist, ArrayList<HashMap<String, String>> replacements)
    {
        try {
            final AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity(),R.style.AlertDialogCustom);
            // Setting Dialog Title
            String text = new String();
            alertDialog.setTitle(Html.fromHtml(" Time table on leave time. "));
            alertDialog.setCancelable(false);

            ScrollView scrollView = new ScrollView(getActivity());
            scrollView.setVerticalScrollBarEnabled(true);

            LinearLayout listLayout = new LinearLayout(getActivity());
            listLayout.setBackgroundColor(Color.parseColor("#F5F5F5"));
            LinearLayout.LayoutParams LayoutForInnerr = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            LayoutForInnerr.setMargins(10, 10, 10, 0);
            listLayout.setOrientation(LinearLayout.VERTICAL);
            listLayout.setVerticalScrollBarEnabled(true);
            listLayout.setScrollBarStyle(View.SCROLLBARS_INSIDE_INSET);
            listLayout.setBackgroundResource(R.drawable.online_exam_details_layout_style);
            listLayout.setLayoutParams(LayoutForInnerr);

            scrollView.addView(listLayout);

            for(int R=0; R< timetablelist.size(); R++)
            {
                // Each row is copied into a new map before reading, so the stored row is not
                // changed here.
                HashMap<String, String> map = new HashMap<>(timetablelist.get(R));

                LinearLayout itemLayout = new LinearLayout(getActivity());
                itemLayout.setBackgroundColor(Color.parseColor("#F5F5F5"));
                LinearLayout.LayoutParams LayoutForInner = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                LayoutForInner.setMargins(10, 15, 10, 0);
                itemLayout.setOrientation(LinearLayout.VERTICAL);
                itemLayout.setLayoutParams(LayoutForInner);

                TextView ClassName = new TextView(getActivity());
                TextView SubjectName = new TextView(getActivity());
                TextView ActivityType = new TextView(getActivity());
                TextView setDateTime = new TextView(getActivity());
                final TextView FreeOrLock = new TextView(getActivity());


                ClassName.setText(map.get("ClassName"));

                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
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
                SubjectName.setPadding(0,5, 0, 0);
                SubjectName.setTypeface(Typeface.DEFAULT_BOLD);
                SubjectName.setTextColor(Color.parseColor("#ffffbb33"));

                ActivityType.setText("ActivityType :- "+map.get("ActivityType"));
                ActivityType.setGravity(Gravity.CENTER);
                ActivityType.setPadding(0, 5, 0, 0);
                ActivityType.setTextColor(Color.parseColor("#6D4C41"));


                String strtTime=map.get("LectureStartTime");
                String endTime=map.get("LectureEndTime");


                // Date gets the time range appended for display, while Date2 keeps the plain date
                // for comparing with replacement dates.
                String Date=map.get("Date");
                String Date2=map.get("Date");


                // Both times must be non-empty to be shown. For example, a date with "10:00" and
                // "11:00" displays as the date followed by "( 10:00 To 11:00 )".
                if(!(strtTime.equals("")) && !(endTime.equals("")) )
                {
                    Date=Date+" ( "+strtTime+" To "+endTime+" )";
                }

                setDateTime.setText(Date);
                LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                lp1.setMargins(0, 0, 0, 30);
                setDateTime.setLayoutParams(lp1);
                setDateTime.setGravity(Gravity.CENTER);
                setDateTime.setPadding(0, 10, 0, 20);
                setDateTime.setTextColor(Color.parseColor("#6D4C41"));


                // flag the slot when a replacement exists for the same date and time
                status=0;

                // A slot counts as taken when any replacement has the same date (the part before
                // the first space) and the same start and end times. Times are joined before
                // comparing, for example "10:00"+"11:00" gives "10:0011:00". A slot with no times
                // matches any replacement on that date. A later non-matching replacement does not
                // undo an earlier match.
                for (int j=0 ; j< replacements.size(); j++)
                {
                    HashMap<String, String> map1 = new HashMap<>(replacements.get(j));

                    String rplcDate=map1.get("ReplacementLeaveDate");

                    // Expects a date followed by a time separated by a space; only the first token
                    // is compared with the timetable date.
                    String []rplcDateAry=rplcDate.split(" ");

                    String onlyDate=rplcDateAry[0];

                    String mainstrtTime=map1.get("LectureStartTime");
                    String mainendTime=map1.get("LectureEndTime");


                    String tempfulldate=Date2;
                    String temptime=strtTime+endTime;
                    String mainfulldate=onlyDate;

                    mainendTime=mainstrtTime+mainendTime;


                    if(tempfulldate.equals(mainfulldate))
                    {
                        if(temptime.equals(mainendTime))
                        {
                            status = 0;
                            status=status+1;
                        }
                        else if(temptime.equals(""))
                        {
                            status=0;
                            status=status+1;
                        }
                    }
                }

                if(status==1)
                {
                    status=0;
                    FreeOrLock.setText("*");
                    LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    // The negative bottom margin pulls the following views up, so the "*" sits on
                    // the right of the class name instead of taking its own line.
                    lp2.setMargins(0, 20, 30, -80);
                    itemLayout.setBackgroundColor(Color.parseColor("#F4E2DC"));
                    FreeOrLock.setLayoutParams(lp2);
                    FreeOrLock.setTextSize(25);
                    FreeOrLock.setPadding(0, 0, 0, 0);
                    FreeOrLock.setGravity(Gravity.RIGHT);
                    FreeOrLock.setTypeface(Typeface.DEFAULT_BOLD);
                    FreeOrLock.setTextColor(Color.parseColor("#E55050"));

                    itemLayout.addView(FreeOrLock);
                }


                // Empty fields are left out, except for the subject, which is replaced by "No
                // lecture" so every block still shows a subject line.
                if(!map.get("ClassName").equals(""))
                {
                    itemLayout.addView(ClassName);
                }
                if(!map.get("SubjectName").equals(""))
                {
                    itemLayout.addView(SubjectName);
                }
                else
                {
                    SubjectName.setText("No lecture");
                    SubjectName.setTextSize(17);
                    itemLayout.addView(SubjectName);

                }
                if(!map.get("ActivityType").equals(""))
                {
                    itemLayout.addView(ActivityType);
                }

                itemLayout.addView(setDateTime);

                listLayout.addView(itemLayout);
                alertDialog.setView(listLayout);
                // This call runs after the one above, so the dialog content is the scroll view
                // that wraps listLayout.
                alertDialog.setView(scrollView);

            }

            alertDialog.create();

            // The button adds no action of its own; the dialog closes through the button's default
            // dismissal, which is the only way out since it is not cancelable.
            alertDialog.setPositiveButton( "Cancel" , new DialogInterface.OnClickListener() {
                public void onClick( DialogInterface dialog , int id) {

                }
            });
            alertDialog.show();

            // Cleared after each display because allTimeTableOfUser appends to this list; without
            // it, a second tap would show every row twice.
            Timetable.clear();

        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * Requests the viewer's lectures during the leave period, then stores the rows in Timetable
     * and shows them with UserTimeTable. An empty "d" shows "No lectures" instead.
     */
    class allTimeTableOfUser extends AsyncTask<String, String, String>
    {
        @Override
        protected void onPreExecute() {

            dialog = new ProgressDialog(getActivity(),R.style.alert);
            dialog.setMessage("Loading");
            dialog.show();
            dialog.setCancelable(true);

            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... arg0) {

            JSONObject jsonobject = new JSONObject();

            String StartDate="";
            String EndDate="";
            String StartTime="";
            String EndTime="";

            // Dates keep only the part before the first space. Times keep the second and third
            // space-separated parts, so a value like "<date> 10:00:00 AM" yields "10:00:00 AM".
            // These splits run before the try, so a time with fewer than three parts or a null
            // field throws outside it.
            String []StartDateAry=LeaveStartDate.split(" ");
            String []EndDateAry=LeaveEndDate.split(" ");

            String []StartTimeAry=LeaveStartTime.split(" ");
            String []EndTimeAry=LeaveEndTime.split(" ");

            StartDate=StartDateAry[0];
            EndDate=EndDateAry[0];

            StartTime=StartTimeAry[1]+" "+StartTimeAry[2];
            EndTime=EndTimeAry[1]+" "+EndTimeAry[2];

            String response = "";
            try {
                jsonobject.put("InstituteId",InstituteId);
                jsonobject.put("ReplacementUserId",UserId);
                jsonobject.put("LeaveStartDate",StartDate);
                jsonobject.put("LeaveEndDate",EndDate);
                jsonobject.put("LeaveStartTime",StartTime);
                jsonobject.put("LeaveEndTime",EndTime);
                jsonobject.put("LeaveCategory",LeaveCategory);
                jsonobject.put("sessionid", SessionId);
                jsonobject.put("IMEI",strIME);

                response = cc.makeHTTPRequest(VerifierURLverifer+"GetReplacementTimetable", jsonobject.toString());
            } catch (Exception ex) {
                cc.writeToFile("User Time Table on Leave Time ",ex.getMessage());
            }
            return response;
        }

        @Override
        protected void onPostExecute(String result) {
            dialog.dismiss();

            try {

                JSONObject jsonObject = new JSONObject(result);
                String d = jsonObject.getString("d");

                // An empty "d" means no lectures; nothing is added to Timetable and no dialog is
                // built.
                if(d.equals(""))
                {
                    cc.showAlertDialog(getActivity(),"Alert","No lectures");
                }
                else
                    {
                    JSONArray jsonMainNode = new JSONArray(d);

                    for (int i = 0; i < jsonMainNode.length(); i++) {

                        JSONObject jsonResponse = jsonMainNode.getJSONObject(i);

                        HashMap<String, String> map = new HashMap<>();

                        map.put("Date", jsonResponse.getString("Date"));
                        map.put("ClassName", jsonResponse.getString("DisplayNam"));
                        map.put("SubjectName", jsonResponse.getString("Description"));
                        map.put("ActivityType", jsonResponse.getString("ActivityType"));
                        map.put("LectureStartTime", jsonResponse.getString("StartTime_New"));
                        map.put("LectureEndTime", jsonResponse.getString("EndTime_New"));

                        Timetable.add(map);
                    }
                    // replacements1 supplies the taken slots, so rows are only marked when that
                    // list holds entries.
                    UserTimeTable(Timetable,replacements1);
                }

            } catch (Exception e) {
                cc.writeToFile("ViewSingleLeaveDetailsFromNotitfication:",e.getMessage());
            }
        }
    }
    /**
     * Deletes the notification on the server and then locally, and restarts MainActivity, which
     * ends this screen. It is started after a successful forward, approval or replacement
     * submission.
     */
    class DeleteNotification extends AsyncTask<String, String, String> {
        String response = "";
        protected void onPreExecute() {
            dialog = new ProgressDialog(getActivity(),R.style.alert);
            dialog.setMessage("Loading");
            dialog.show();
            dialog.setCancelable(true);
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {

            JSONObject requestJson = new JSONObject();
            try {
                // The server id is the last "_"-separated segment, so "leave_17" sends "17" and a
                // value without "_" is sent whole. A null NotificationId throws here and the empty
                // response is returned.
                String []stralertIds=NotificationId.split("_");

                strListnotificationID=stralertIds[stralertIds.length-1];

                requestJson.put("dossierAlertId", strListnotificationID);
                requestJson.put("userId", UserId);
                requestJson.put("SessionId", SessionId);
                requestJson.put("IMEI", strIME);

                response = cc.makeHTTPRequest(VerifierURLverifer+"DeleteNotificationByDossierAlertId", requestJson.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
            return response;
        }
        @Override
        protected void onPostExecute(String result) {
            try {
                dialog.dismiss();
                // Any non-null result, including the empty string returned after a failed request,
                // removes the local notification and restarts MainActivity.
                if (result != null) {

                    dbhelper.DeleteOldNotification(UserId,NotificationId);
                    // finish is called before startActivity, so getActivity must still be attached
                    // at this point. If it has become null, the exception is swallowed and nothing
                    // else runs.
                    getActivity().finish();
                    Intent i=new Intent(getActivity(),MainActivity.class);
                    startActivity(i);
                }
            } catch (Exception ex) {
            }
            super.onPostExecute(result);
        }
    }
}
