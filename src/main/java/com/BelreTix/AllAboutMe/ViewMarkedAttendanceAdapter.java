/*
 * Binds an array of attendance slots to list rows and lets the user exempt a slot, remove an
 * exemption, or open the attendance screen for it. getView fills each row and wires its click
 * listeners. Those listeners open confirmation and reason dialogs, build a record with
 * getAttendenceData or getAttendenceData1, and run one of three AsyncTasks against the verifier
 * URL. When the server reports success, the exemption tasks update the shared item's status and
 * exemption in place and flip the row's status circle through applyRotation, DisplayNextView and
 * SwapViews. The teacher status task instead replaces frame_container with one of two fragments,
 * passing the slot's fields as arguments, while session values read once in the constructor feed
 * the exemption requests.
 */
package com.BelreTix.AllAboutMe;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * Exemption tasks write new status and exemption values back into the array's items, so any later
 * getView for that position redraws from the updated item rather than from the server.
 */
public  class ViewMarkedAttendanceAdapter  extends BaseAdapter
{
    Context mContex;
    private String strUserid;
    /**
     * Backing array for every row. getCount reads its length, so it must not be null when the list
     * asks for rows. The reference is the caller's own array, and the exemption tasks change its
     * items in place.
     */
    ViewMarkedAttendanceFragement.AttendanceExamption[] markedAttendance;
    HashMap<String, String> user = new HashMap<String, String>();
    DBHelperTimeTableDetails dbhelper;
    LinearLayout markedAttendance_linearlayout_detail1;
    String flag = "";
    String strAttendanceID = "";

    /**
     * Shared by both exemption tasks. Each onPreExecute stores its new progress dialog here, and
     * each onPostExecute dismisses whatever dialog the field holds at that moment.
     */
    ProgressDialog dialog;
    Button unexamption;

    CommonCode commonCode = new CommonCode();
    URLLinks url = new URLLinks();
    /**
     * Base address for the requests. Each task appends a web method name
     * (MarkAttendanceAsUnExampt, MarkAttendanceAsExampt or GetTeacherStatus) before posting its
     * JSON body.
     */
    String VerifierURLverifer = url.VerifierURLverifer;

    ArrayList<String> navSpinner;
    ArrayAdapter<String> navSpinnerAdapter;

    FragmentManager mFragmentManager;

    String TeacherStatus="";
    String AttendnaceType="";
    String SessionId="";
    String InstituteId="";
    String strBatch="";
    String CourseClassId="";
    String CourseUnitSubjectId="";
    String FromDate="";
    String ToDate="";
    String StrUserId="";
    String IMEI="";

    IsConnectivity connectivity;
    SessionManagement sessionManagement;

    /**
     * Reads the logged-in user's details once. SessionId and IMEI go into each exemption request
     * body, and InstituteId and StrUserId go into each record built by getAttendenceData and
     * getAttendenceData1. Batch and both dates are kept only to be passed on as fragment
     * arguments.
     */
    public ViewMarkedAttendanceAdapter(
            Context context,
            ViewMarkedAttendanceFragement.AttendanceExamption[] markedAttendance,
            FragmentManager frag,String Batch, String enddate, String startdate,String attendnaceType) {
        mFragmentManager = frag;
        this.mContex = context;
        this.markedAttendance = markedAttendance;
        this.AttendnaceType=attendnaceType;

        connectivity = new IsConnectivity(mContex);
        sessionManagement = new SessionManagement(mContex);
        user= sessionManagement.getUserDetails();
        strBatch=Batch;
        // FromDate takes the enddate argument and ToDate the startdate argument. Both are
        // forwarded unchanged as the FromDate and ToDate arguments of AttendanceFragment.
        FromDate=enddate;
        ToDate=startdate;
        // A missing key yields null. In a record that shows up as the text null, and
        // JSONObject.put with a null value leaves the key out of the request body.
        SessionId= user.get("SESSIONID");
        InstituteId= user.get("INSTITUTE");
        StrUserId= user.get("USERID");
        IMEI= user.get("IMEI");

    }
    @Override
    public int getCount() {
        // An empty array gives an empty list; a null array throws here.
        return markedAttendance.length;
    }

    @Override
    public Object getItem(int position) {
        return markedAttendance[position];

    }

    @Override
    public long getItemId(int position) {
        // The id is simply the row position, not an identifier taken from the slot.
        return position;
    }

    @Override

    public View getView(final int position, View convertView, ViewGroup Parent) {

        View mView = null;

        LayoutInflater mInflater = (LayoutInflater) mContex
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Rows are recycled. When convertView is given, its views keep whatever visibility, text
        // and listeners an earlier position gave them, so any branch below that leaves a view
        // untouched shows the earlier row's value.
        if (convertView == null) {
            try {
                mView = new View(mContex);
                mView = mInflater.inflate(R.layout.activity_view_marked_attendance_adapter, null);
            } catch (Exception e1) {
                e1.printStackTrace();
            }

        } else {
            mView = convertView;
        }

        // Any exception while looking up views or binding is printed, and the row is returned as
        // far as it was filled. If inflation failed, mView is null and the first lookup throws
        // into this handler, so null is returned.
        try {
            TextView view = (TextView) mView.findViewById(R.id.markedAttendance_mainlayout_Date_Label);
            final TextView textViewForTeacherName = (TextView) mView.findViewById(R.id.textViewForTeacherName);
            TextView StatusTextView = (TextView) mView.findViewById(R.id.TextTeacherName);
            TextView PresentStudentTextView = (TextView) mView.findViewById(R.id.TextPresentStudent);
            markedAttendance_linearlayout_detail1 = (LinearLayout) mView.findViewById(R.id.markedAttendance_linearlayout_detail1);
            TextView AbsentStudentTextView = (TextView) mView.findViewById(R.id.TextAbsentStudent);

            TextView Dateformarkorunmarkdays = (TextView) mView.findViewById(R.id.Dateformarkorunmarkdays);
            TextView StartTimeTextView = (TextView) mView.findViewById(R.id.markedAttendance_mainlayout_Date_StartTime);
            TextView EndTimeTextView = (TextView) mView.findViewById(R.id.markedAttendance_mainlayout_Date_EndTime);
            TextView ActivityTextView = (TextView) mView.findViewById(R.id.textViewForActivity);
            TextView teacherNameTextView2 = (TextView) mView.findViewById(R.id.textViewForTeacherName);
            TextView BatchTextView = (TextView) mView.findViewById(R.id.textViewForBatch);

            // These two buttons, the circle layout and its letter view are captured by the click
            // listeners and handed to the exemption tasks, which update them directly when the
            // server replies.
            final Button Exemptedbtn = (Button) mView.findViewById(R.id.BtnExampted);
            final Button Unexampted=(Button)mView.findViewById(R.id.btnUnexamption);

            final LinearLayout linearlayout_operation = (LinearLayout) mView.findViewById(R.id.linearlayout_operation);
            final TextView markedtext = (TextView) mView.findViewById(R.id.markedtext);

            // With this inner try, a failure in exemption wiring or text binding skips the rest of
            // the row without reaching the outer handler.
            try {
                // Exemption controls are wired only when the attendance type is not exactly Class.
                // For Class rows the buttons get no new listener here, though the status block
                // below can still change the visibility of Exemptedbtn.
                if(!AttendnaceType.equals("Class")){
                    // Exemption code 2 shows the remove button and wires it; codes 1 and 0 hide
                    // it, and 0 also shows Exemptedbtn. Any other code leaves both buttons as the
                    // recycled row had them, and a null code throws into the inner catch.
                    if(markedAttendance[position].getExemption().equals("2")){
                        Unexampted.setVisibility(View.VISIBLE);
                        Unexampted.setOnClickListener(new View.OnClickListener() {
                            public void onClick(View v) {
                                android.app.AlertDialog.Builder alertDialog;
                                // The themed builder with R.style.alert is used only on API 21 and
                                // later; older devices get the default dialog theme.
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                    alertDialog = new android.app.AlertDialog.Builder(mContex, R.style.alert);

                                } else {
                                    alertDialog = new android.app.AlertDialog.Builder(mContex);
                                }
                                alertDialog.setTitle("ALert...");
                                alertDialog.setMessage("Would you like to remove exemption for this attendance?");

                                alertDialog.setNegativeButton("No", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                });

                                // Yes opens a second dialog that cannot be cancelled by back or
                                // outside touch; only its Ok button can start the removal request.
                                alertDialog.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        android.app.AlertDialog.Builder alertDialogBuilder = new android.app.AlertDialog.Builder(mContex);

                                        LayoutInflater li = LayoutInflater.from(mContex);
                                        alertDialogBuilder.setTitle("Examption Reason");
                                        View promptsView = li
                                                .inflate(R.layout.unexamption_dialog_layout,null);
                                        EditText et2 = (EditText) promptsView.findViewById(R.id.input_type_alert_dialogue_TextView1);
                                        // The text field is prefilled with the slot's actual
                                        // activity for display. The record built below does not
                                        // read it back.
                                        String strActualActivity=markedAttendance[position].getActualActivity().toString();
                                        String date=String.valueOf(markedAttendance[position].getStartDate());
                                        et2.setText(strActualActivity);
                                        alertDialogBuilder.setView(promptsView);

                                        alertDialogBuilder
                                                .setCancelable(false)
                                                .setPositiveButton("Ok",
                                                        new DialogInterface.OnClickListener() {
                                                            public void onClick(DialogInterface dialog,int id) {

                                                                // The comment field of the removal record is always
                                                                // empty, so the record holds two separators back to
                                                                // back, as in classIdnewcolnewcolstartTime, between
                                                                // the class id and the start time.
                                                                String strExamptionComments="";

                                                                String attData=getAttendenceData1(markedAttendance[position], strExamptionComments);
                                                                if (markedAttendance != null || markedAttendance.length > 0) {
                                                                    // Removal is sent only for a slot whose status is
                                                                    // exactly Mark; any other status closes the dialog
                                                                    // with no request and no message. The network check
                                                                    // comes before the task is created, so no progress
                                                                    // dialog appears when offline.
                                                                    if(markedAttendance[position].getStatus().equals("Mark")){
                                                                        if(connectivity.hasNetwork()) {
                                                                            // The local item is switched to UnMark with
                                                                            // exemption "0" only when the server reports
                                                                            // success. Nothing is sent unless the
                                                                            // item's status is exactly "Mark".
                                                                            MarkAttendanceAsUnExampt unExamptTask = new MarkAttendanceAsUnExampt(markedtext, linearlayout_operation, Exemptedbtn);
                                                                            // item must be set before execute, because
                                                                            // onPostExecute writes the new status and exemption
                                                                            // into it.
                                                                            unExamptTask.item = markedAttendance[position];
                                                                            unExamptTask.execute(attData);
                                                                        }
                                                                        else {
                                                                            commonCode.showAlertDialog(mContex,
                                                                                    "Warning...",
                                                                                    "You can not remove the exemption,there is no internet connection.");
                                                                        }
                                                                    }
                                                            }
                                                            }
                                                        })
                                                .setNegativeButton("Cancle",
                                                        new DialogInterface.OnClickListener() {
                                                            public void onClick(DialogInterface dialog,int id) {
                                                                dialog.dismiss();
                                                            }
                                                        });
                                        alertDialogBuilder.show();
                                    }
                                });

                                alertDialog.create();
                                alertDialog.show();
                            }
                        });
                        Unexampted.setVisibility(View.VISIBLE);
                    }
                    else if(markedAttendance[position].getExemption().equals("1")){
                        Unexampted.setVisibility(View.GONE);
                    }
                    else if(markedAttendance[position].getExemption().equals("0")){
                        Unexampted.setVisibility(View.GONE);
                        Exemptedbtn.setVisibility(View.VISIBLE);
                    }
                    // This listener is attached for every non-Class row, whatever its exemption
                    // code. It first hides the remove button, then asks for confirmation.
                    Exemptedbtn.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            Unexampted.setVisibility(View.GONE);
                            android.app.AlertDialog.Builder alertDialog;
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                alertDialog = new android.app.AlertDialog.Builder(mContex, R.style.alert);

                            } else {
                                alertDialog = new android.app.AlertDialog.Builder(mContex);
                            }
                            alertDialog.setTitle("Alert...");
                            alertDialog.setMessage("Do you want exemption for this attendance?");

                            alertDialog.setNegativeButton("No", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });

                            alertDialog.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(mContex);

                                    LayoutInflater li = LayoutInflater.from(mContex);
                                    alertDialogBuilder.setTitle("Exemption Reason");
                                    View promptsView = li
                                            .inflate(R.layout.input_type_alert_dialogue_layout,null);
                                    // Declared final so the Ok listener can read the typed reason
                                    // at the moment it is pressed.
                                    final EditText et1 = (EditText) promptsView.findViewById(R.id.input_type_alert_dialogue_TextView);
                                    alertDialogBuilder.setView(promptsView);

                                    alertDialogBuilder
                                            .setCancelable(false)
                                            .setPositiveButton("Ok",
                                                    new DialogInterface.OnClickListener() {
                                                        @Override
                                                        public void onClick(DialogInterface dialog, int id) {
                                                            if (markedAttendance != null || markedAttendance.length > 0) {
                                                                String comment=  et1.getText().toString();
                                                                // An empty reason shows a warning and sends nothing.
                                                                // Any non-empty text, even spaces only, is accepted
                                                                // as the comment field of the record.
                                                                if(!comment.equals("")) {
                                                                    // The record is built before the status test, so it
                                                                    // is built even when no request follows.
                                                                    String attData = getAttendenceData(markedAttendance[position], comment);
                                                                    if (markedAttendance[position].getStatus().equals("UnMark")) {
                                                                        if(connectivity.hasNetwork()) {
                                                                            // As with removal, the item becomes Mark with
                                                                            // exemption "2" only when the server reports
                                                                            // success. The request is sent only when the status is
                                                                            // exactly "UnMark"; for any other status the dialog
                                                                            // simply closes.
                                                                            MarkAttendanceAsExampt examptTask = new MarkAttendanceAsExampt(markedtext, linearlayout_operation, Exemptedbtn);
                                                                            examptTask.item = markedAttendance[position];
                                                                            examptTask.execute(attData);
                                                                        }else {
                                                                            commonCode.showAlertDialog(mContex,
                                                                                    "Warning...",
                                                                                    "Sorry, You can not exempt this timeslot");
                                                                        }

                                                                    }
                                                                }else{
                                                                    commonCode.showAlertDialog(mContex,
                                                                            "Warning...",
                                                                            "You must provide reason for exemption.");
                                                                }

                                                                // Runs after every path through the checks, so the
                                                                // reason dialog closes whether or not a request was
                                                                // started.
                                                                dialog.cancel();
                                                            }
                                                        }
                                            })
                                            .setNegativeButton("Cancel",
                                                    new DialogInterface.OnClickListener() {
                                                        public void onClick(DialogInterface dialog,
                                                                            int id) {
                                                            dialog.cancel();
                                                        }
                                                    });

                                    alertDialogBuilder.show();

                                }
                            });

                            alertDialog.create();
                            alertDialog.show();
                        }
                    });
                }

                // The slot date is parsed here as dd-MM-yyyy HH:mm:ss. A value in another shape
                // only prints a stack trace, and binding goes on.
                SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
                commonCode.getDateTime();
                try {
                    Date notificationposteddate = sdf.parse(markedAttendance[position].getDate().toString());
                    String strPostedDate = commonCode.getDateForDisplay_dd_MMM_yyyy(notificationposteddate);

                    String mPostedDate1 = strPostedDate.split(" ")[0];

                } catch (Exception e1) {
                    e1.printStackTrace();
                }

                // If getDate, getStartTime or getEndTime returns null, toString throws. The inner
                // catch then skips every remaining step for this row, including the texts, the
                // status circle and its click listener.
                String abc=markedAttendance[position].getDate().toString();
                abc=markedAttendance[position].getStartTime().toString();
                abc=markedAttendance[position].getEndTime().toString();

                // Date1 must be in dd-MM-yyyy form. It is shown with slashes and a short month
                // name from the default locale, so month 03 appears as Mar in an English locale. A
                // parse failure leaves the recycled text in place.
                if(markedAttendance[position].getDate1()!=null){
                    SimpleDateFormat simple=new SimpleDateFormat("dd-MM-yyyy");
                    try {
                        Date curDate=new Date();
                        Date newDate= simple.parse(markedAttendance[position].getDate1());
                        SimpleDateFormat simplemarkdate=new SimpleDateFormat("dd/MMM/yyyy");
                        String datemark=simplemarkdate.format(newDate);
                        Dateformarkorunmarkdays.setText(datemark);
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }


                // teacherNameTextView2 and textViewForTeacherName look up the same id. This status
                // text stays only on rows that take the hidden-detail branch below; otherwise the
                // marker's display name replaces it.
                teacherNameTextView2.setText(markedAttendance[position].getStatus().toString());
                PresentStudentTextView.setText(markedAttendance[position].getPresent().toString());
                AbsentStudentTextView.setText(markedAttendance[position].getAbsent().toString());

                // A start of exactly 0:00 AM or an end of exactly 11:59 PM (either one is enough)
                // hides both exemption buttons and the detail block here. For an UnMark slot, the
                // status block below then shows Exemptedbtn again.
                if(markedAttendance[position].getStartTime().equals("0:00 AM") ||  markedAttendance[position].getEndTime().equals("11:59 PM")){
                    Exemptedbtn.setVisibility(View.GONE);
                    Unexampted.setVisibility(View.GONE);
                    markedAttendance_linearlayout_detail1.setVisibility(View.GONE);
                }else{
                    markedAttendance_linearlayout_detail1.setVisibility(View.VISIBLE);
                    StartTimeTextView.setText(markedAttendance[position].getStartTime().toString());
                    EndTimeTextView.setText(markedAttendance[position].getEndTime().toString());
                    ActivityTextView.setText(markedAttendance[position].getActivityType().toString());
                    textViewForTeacherName.setText(markedAttendance[position].getMarkedByDisplayName().toString());
                    BatchTextView.setText(markedAttendance[position].getCourseClassBatchId().toString());
                }

                // The status circle shows U for UnMark, E for Mark with exemption 2 and M for any
                // other Mark. A status matching neither keeps the recycled row's circle, letter
                // and button state.
                if(markedAttendance[position].getStatus().equals("UnMark")){
                    linearlayout_operation.setBackgroundResource(R.drawable.marked_attendence_unmarked_shape);
                    markedtext.setText("U");
                    Exemptedbtn.setVisibility(View.VISIBLE);
                    textViewForTeacherName.setVisibility(View.GONE);
                    StatusTextView.setVisibility(View.GONE);
                }
                else if(markedAttendance[position].getStatus().equals("Mark")){
                    if(markedAttendance[position].getExemption().equals("2")){
                        linearlayout_operation.setBackgroundResource(R.drawable.marked_attendence_exemption_shape);
                        markedtext.setText("E");
                        textViewForTeacherName.setVisibility(View.GONE);
                        StatusTextView.setVisibility(View.VISIBLE);
                        Exemptedbtn.setVisibility(View.GONE);
                    }
                    else{
                        linearlayout_operation.setBackgroundResource(R.drawable.marked_attendence_marked_shape);
                        markedtext.setText("M");
                        Exemptedbtn.setVisibility(View.GONE);
                        textViewForTeacherName.setVisibility(View.GONE);
                        StatusTextView.setVisibility(View.VISIBLE);
                    }
                }

                linearlayout_operation.setFocusable(true);
                // Tapping the circle is refused with an alert when exemption is 2. Otherwise it
                // asks the server for the teacher status of the slot's class, institute and
                // teacher, and that reply decides which screen opens.
                linearlayout_operation.setOnClickListener(new View.OnClickListener()
                {
                    public void onClick(View v) {
                        if(markedAttendance[position].getExemption().equals("2")){
                            commonCode.showAlertDialog(mContex,
                                    "Alert...",
                                    "This slot is exempted remove exemption first to mark the attendance.");
                        }
                        else{
                            new MarkAttendanceTeacherStatus(markedAttendance[position].getCourseClassId(),
                                    markedAttendance[position].getInstituteId(),markedAttendance[position].getTeacherId(),position).execute();

                        }
                    }});
            }
            catch (Exception e1)
            {
                e1.printStackTrace();
            }
        } catch (Exception e1)
        {
            e1.printStackTrace();
        }
        return mView;
    }

    // Builds the "newcol"-separated record sent to the exemption web services.
    public String getAttendenceData(ViewMarkedAttendanceFragement.AttendanceExamption AttendanceExamption1, String ExamptionComments) {
        // Nine fields in fixed order: date, session institute, class id, comment, start time, end
        // time, user id, plan activity id and batch id. The slot date is read as MM/dd/yyyy
        // HH:mm:ss aa, and only its day is kept, as yyyy/MM/dd. If parsing fails, the date field
        // is empty and the record starts with newcol.
        String strDate = "";

        try {
            // Only the year, month and day of the parsed value are written out, so the hour and
            // AM/PM parts never reach the record.
            SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss aa");
            Date notificationposteddate = sdf.parse(AttendanceExamption1.getDate().toString());
            SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy/MM/dd");
            strDate =sdf1.format(notificationposteddate);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        // A null comment or getter value appears as the text null in the record, because string
        // concatenation turns a null reference into null.
        return strDate + "newcol" + InstituteId + "newcol" + AttendanceExamption1.getCourseClassId() + "newcol"
                + ExamptionComments + "newcol" + AttendanceExamption1.getStartTime() + "newcol"
                + AttendanceExamption1.getEndTime() + "newcol" + this.StrUserId + "newcol"
                + AttendanceExamption1.getCourseSubjectPlanActivityId() +"newcol"+AttendanceExamption1.getCourseClassBatchId();
    }

    /**
     * Builds the same nine-field record with the same date handling as getAttendenceData. The
     * remove-exemption listener calls it, always with an empty comment.
     */
    public String getAttendenceData1(ViewMarkedAttendanceFragement.AttendanceExamption AttendanceExamption1, String ExamptionComments) {
        String strDate = "";

        try {
            SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss aa");
            Date notificationposteddate = sdf.parse(AttendanceExamption1.getDate().toString());
            SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy/MM/dd");
            strDate =sdf1.format(notificationposteddate);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return strDate + "newcol" + InstituteId + "newcol" + AttendanceExamption1.getCourseClassId() + "newcol"
                + ExamptionComments + "newcol" + AttendanceExamption1.getStartTime() + "newcol"
                + AttendanceExamption1.getEndTime() + "newcol" + this.StrUserId + "newcol"
                + AttendanceExamption1.getCourseSubjectPlanActivityId()+ "newcol" +AttendanceExamption1.getCourseClassBatchId();
    }


    /**
     * Starts the first half of a flip on view, turning it from start to end degrees about its
     * centre. Width and height are read now, so a view not yet laid out gives a centre of 0,0.
     * This half passes 310f and true where the second half passes 0 and false. When this 500 ms
     * half ends, DisplayNextView posts SwapViews, which sets linearLayout's background by flag and
     * runs 180 to 360, so the whole flip takes about 1000 ms.
     */
    private void applyRotation(int position, float start, float end, View view, boolean flag, LinearLayout linearLayout) {
        // Find the center of the container
        final float centerX = view.getWidth() / 2.0f;
        final float centerY = view.getHeight() / 2.0f;

        // Create a new 3D rotation with the supplied parameter
        // The animation listener is used to trigger the next animation
        final Rotate3dAnimation rotation = new Rotate3dAnimation(
                start, end, centerX, centerY, 310f, true);
        rotation.setDuration(500);
        // setFillAfter holds the view at 180 degrees until the second half replaces this
        // animation.
        rotation.setFillAfter(true);
        rotation.setInterpolator(new AccelerateInterpolator());
        rotation.setAnimationListener(new DisplayNextView(view, flag, linearLayout));
        view.startAnimation(rotation);
    }

    /**
     * This class listens for the end of the first half of the animation.
     * It then posts a new action that starts the second half.
     */
    private final class DisplayNextView implements Animation.AnimationListener {
        private final View mview;
        private final View nview;
        private final boolean flag;
        private final LinearLayout linearlayout;

        private DisplayNextView(View mview, boolean flag, LinearLayout linearLayout) {
            this.mview = mview;
            // nview is the same view as mview, so the second half runs on the view that just
            // finished the first.
            this.nview = mview;
            this.flag = flag;
            this.linearlayout = linearLayout;
        }

        public void onAnimationStart(Animation animation) {
        }

        public void onAnimationEnd(Animation animation) {
            // Posting runs SwapViews on a later turn of the view's message queue, rather than
            // starting a new animation from inside this end callback.
            mview.post(new SwapViews(nview, flag, linearlayout));
        }

        public void onAnimationRepeat(Animation animation) {
        }


    }

    /**
     * This class sets the exemption (flag true) or unmarked background and starts the second
     * half of the animation.
     */
    private final class SwapViews implements Runnable {
        /**
         * Holds the view to flip. Both tasks pass the status circle layout here and also as
         * linearlayout.
         */
        private final View mPosition;
        private final boolean flag;
        private final LinearLayout linearlayout;

        public SwapViews(View position, boolean flag, LinearLayout linearLayout) {
            this.mPosition = position;
            this.flag = flag;
            this.linearlayout = linearLayout;
        }

        public void run() {
            // The centre is measured again when this runs, after the first half has finished.
            final float centerX = mPosition.getWidth() / 2.0f;
            final float centerY = mPosition.getHeight() / 2.0f;
            Rotate3dAnimation rotation;

            mPosition.requestFocus();

            // flag is true only from MarkAttendanceAsExampt and false only from
            // MarkAttendanceAsUnExampt, because applyRotation is called from those two tasks
            // alone. The background changes exactly at the 180 degree point between the halves.
            if (this.flag) {
                linearlayout.setBackgroundResource(R.drawable.marked_attendence_exemption_shape);
                // The second half continues from 180 to 360 with no depth and with deceleration.
                // Both branches start the same animation.
                rotation = new Rotate3dAnimation(
                        180, 360, centerX, centerY, 0, false);
            } else {
                linearlayout.setBackgroundResource(R.drawable.marked_attendence_unmarked_shape);
                rotation = new Rotate3dAnimation(
                        180, 360, centerX, centerY, 00.0f, false);
            }

            rotation.setDuration(500);
            rotation.setFillAfter(true);
            rotation.setInterpolator(new DecelerateInterpolator());

            // The new animation replaces the first half's, which setFillAfter had kept at its
            // final angle.
            mPosition.startAnimation(rotation);
        }
    }

    /**
     * Sends one removal record and updates the row's views directly, not through getView. The text
     * view, circle layout and button are captured from the row when the user confirms, and item is
     * set by the caller before execute.
     */
    class MarkAttendanceAsUnExampt extends AsyncTask<String, String, String> {
        String AttendenceData;
        TextView myTT;
        LinearLayout MyLayout;
        Button exButton;
        ViewMarkedAttendanceFragement.AttendanceExamption item;

        public MarkAttendanceAsUnExampt(TextView selectedTT, LinearLayout selectedLayout, Button exButton) {
            myTT = selectedTT;
            MyLayout = selectedLayout;
            this.exButton = exButton;
        }

        /**
         * Runs on the UI thread before the request. The progress dialog can be dismissed by the
         * user, but the request still completes and onPostExecute still runs.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog = new ProgressDialog(mContex, R.style.alert);
            dialog.setMessage("Loading");
            dialog.show();
            dialog.setCancelable(true);
        }

        @Override
        protected String doInBackground(String... params) {
            String strAttendenceData = params[0];

            // The body is SessionId, AttendenceData and IMEI. A failure while filling it is
            // written to the log file, and the request is still sent with the keys put so far.
            JSONObject jsonobject = new JSONObject();
            try {
                jsonobject.put("SessionId", SessionId);
                jsonobject.put("AttendenceData", strAttendenceData);
                jsonobject.put("IMEI", IMEI);
            } catch (Exception ex) {
                commonCode.writeToFile("View Marked Attendance Fragment", ex.getMessage());
            }

            // Runs on the background thread. The raw response string is handed to onPostExecute on
            // the UI thread.
            String strResponse = commonCode.makeHTTPRequest(VerifierURLverifer
                    + "MarkAttendanceAsUnExampt", jsonobject.toString());
            return strResponse;

        }

        @Override
        protected void onPostExecute(String strResponse) {
            super.onPostExecute(strResponse);
            // Dismissed before the null check, so a null response only closes the dialog, with no
            // message.
            dialog.dismiss();
            if (strResponse != null) {

                try {
                    JSONObject jsonResponse;
                    jsonResponse = new JSONObject(strResponse);
                    String strTemp = "";
                    try {
                        // result is wrapped as {"d": ...}
                        strTemp = jsonResponse.getString("d");
                    } catch (Exception e) {
                    }

                    // If the reply has no d member, strTemp stays empty, neither text matches, and
                    // the else branch shows Exemptedbtn again.
                    if (strTemp.contains("Invalid session!")) {
                        commonCode.showSessionTimeoutDialog(mContex, sessionManagement);
                    } else if (strTemp.contains("UnExampted Successfully!")) {
                        commonCode.showAlertDialog(mContex,
                                "Warning...",
                                "Exemption remove Successfully!");
                        // The flip starts first, but the unmarked background appears only when
                        // SwapViews runs halfway through, while the letter and button change at
                        // once.
                        applyRotation(0, 0, 180, MyLayout, false, MyLayout);

                        exButton.setVisibility(View.GONE);
                        myTT.setText("U");
                        item.setStatus("UnMark");
                        item.setExemption("0");

                    } else {
                        // Any reply that is neither a session nor a success message shows
                        // Exemptedbtn again, with no message.
                        exButton.setVisibility(View.VISIBLE);

                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    commonCode.writeToFile("MarkedAttendance:", e.getMessage());
                }
            }
        }
    }

    /**
     * Asks GetTeacherStatus about one slot and opens the next screen from the reply. Its
     * InstituteId and CourseClassId fields hide the adapter's fields of the same names, so inside
     * this task they hold the slot's own values, not the session institute.
     */
    class MarkAttendanceTeacherStatus extends AsyncTask<String, String, String> {
        String AttendenceData;
        String InstituteId="";
        String CourseClassId="";
        String TeacherId="";
        int pos;

        public MarkAttendanceTeacherStatus(String courseClassId, String instituteId,String teacherId,int position) {
            this.CourseClassId = courseClassId;
            this.InstituteId = instituteId;
            this.TeacherId=teacherId;
            pos=position;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();


        }

        @Override
        protected String doInBackground(String... params) {

            // The body is InstituteId, CourseClassId and TeacherId, with no session id or IMEI. A
            // failure while filling it is logged, and the request is still sent.
            JSONObject jsonobject = new JSONObject();
            try {
                jsonobject.put("InstituteId", InstituteId);
                jsonobject.put("CourseClassId", CourseClassId);
                jsonobject.put("TeacherId", TeacherId);
            } catch (Exception ex) {
                commonCode.writeToFile("View Marked Attendance Fragment", ex.getMessage());
            }

            String strResponse = commonCode.makeHTTPRequest(VerifierURLverifer
                    + "GetTeacherStatus", jsonobject.toString());
            return strResponse;

        }

        @Override
        protected void onPostExecute(String strResponse) {
            super.onPostExecute(strResponse);
            // A null response does nothing; no dialog was shown for this task, so there is nothing
            // to close.
            if (strResponse != null)
            {

                try {
                    JSONObject jsonResponse;
                    jsonResponse = new JSONObject(strResponse);
                    String strTemp = "";
                    try {
                        // result is wrapped as {"d": ...}
                        strTemp = jsonResponse.getString("d");
                    } catch (Exception e) {
                    }

                    // A missing d member leaves strTemp empty, which is not 0, so the
                    // AttendanceFragment branch runs.
                    if (strTemp.contains("Invalid session!")) {
                        commonCode.showSessionTimeoutDialog(mContex, sessionManagement);
                    }
                    else{
                        Fragment fragment=null;
                        Bundle bundle = new Bundle();
                        // Only an exact "0" reply counts here, unlike the contains() tests used
                        // for the other replies. This branch builds the fragment and its
                        // arguments and shows it in frame_container.
                        if(strTemp.equals("0")){
                            // Both branches pass the same fifteen slot keys; only the
                            // AttendanceFragment branch adds FromDate and ToDate.
                            fragment = new TakeAudioVIdeoImage();

                            bundle.putString("From", "viewmarkedattendence");
                            // pos is read when the reply arrives, so the values come from whatever
                            // item is at that index at that time.
                            bundle.putString("StartTime", markedAttendance[pos].getStartTime());
                            bundle.putString("EndTime", markedAttendance[pos].getEndTime());
                            bundle.putString("ActivityType", markedAttendance[pos].getActivityType());
                            bundle.putString("CourseClassBatchId", markedAttendance[pos].getCourseClassBatchId());
                            bundle.putString("CourseSubjectPlanActivityId", markedAttendance[pos].getCourseSubjectPlanActivityId());
                            bundle.putString("COURSECLASSID", markedAttendance[pos].getCourseClassId());
                            bundle.putString("DayOfWeek", markedAttendance[pos].getDayOfWeek());
                            bundle.putString("SUBJECTFULLNAME", markedAttendance[pos].getDescription());
                            bundle.putString("CLASS", markedAttendance[pos].getDisplayName());
                            bundle.putString("BATCH", strBatch);
                            bundle.putString("SelectedDate",  markedAttendance[pos].getDate1());
                            bundle.putString("CourseUnitSubjectId",  markedAttendance[pos].getCourseUnitSubjectId());
                            bundle.putString("CourseUnitId",  markedAttendance[pos].getCourseUnitId());
                            bundle.putString("SUBJECTTYPE",  markedAttendance[pos].getSubjectType());
                            // Arguments are attached before the transaction commits, while the
                            // fragment is not yet added.
                            fragment.setArguments(bundle);
                            FragmentTransaction fragmentTransaction = mFragmentManager.beginTransaction();
                            fragmentTransaction.replace(R.id.frame_container, fragment);
                            // Recorded on the back stack, so Back returns to this list.
                            fragmentTransaction.addToBackStack(null);
                            fragmentTransaction.commit();

                        }
                        else{
                            // Failures while building the arguments or committing are only
                            // printed, and the list stays on screen.
                            try {
                                bundle.putString("From", "viewmarkedattendence");
                                bundle.putString("StartTime", markedAttendance[pos].getStartTime());
                                bundle.putString("EndTime", markedAttendance[pos].getEndTime());
                                bundle.putString("ActivityType", markedAttendance[pos].getActivityType());
                                bundle.putString("CourseClassBatchId", markedAttendance[pos].getCourseClassBatchId());
                                bundle.putString("CourseSubjectPlanActivityId", markedAttendance[pos].getCourseSubjectPlanActivityId());
                                bundle.putString("COURSECLASSID", markedAttendance[pos].getCourseClassId());
                                bundle.putString("DayOfWeek", markedAttendance[pos].getDayOfWeek());
                                bundle.putString("SUBJECTFULLNAME", markedAttendance[pos].getDescription());
                                bundle.putString("CLASS", markedAttendance[pos].getDisplayName());
                                bundle.putString("BATCH", strBatch);
                                bundle.putString("SelectedDate",  markedAttendance[pos].getDate1());
                                bundle.putString("FromDate", FromDate);
                                bundle.putString("ToDate", ToDate);
                                bundle.putString("CourseUnitSubjectId",  markedAttendance[pos].getCourseUnitSubjectId());
                                bundle.putString("CourseUnitId",  markedAttendance[pos].getCourseUnitId());
                                bundle.putString("SUBJECTTYPE",  markedAttendance[pos].getSubjectType());
                                fragment = new AttendanceFragment();

                                FragmentTransaction fragmentTransaction = mFragmentManager.beginTransaction();
                                fragment.setArguments(bundle);
                                // The transaction is put on the back stack, so Back returns to
                                // this list.
                                fragmentTransaction.addToBackStack(fragment.getClass().getName());
                                fragmentTransaction.replace(R.id.frame_container, fragment);
                                fragmentTransaction.addToBackStack(null);
                                fragmentTransaction.commit();

                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    commonCode.writeToFile("CheckTeacherStatus:", e.getMessage());
                }
            }
        }
    }


        /**
         * Adds an exemption. The body and progress dialog match MarkAttendanceAsUnExampt, but it
         * posts to MarkAttendanceAsExampt, and on success it flips the circle to the exemption
         * shape and shows E.
         */
        class MarkAttendanceAsExampt extends AsyncTask<String, String, String> {
            String AttendenceData;
            TextView myTT;
            LinearLayout MyLayout;
            Button exButton;
            ViewMarkedAttendanceFragement.AttendanceExamption item;

            public MarkAttendanceAsExampt(TextView selectedTT, LinearLayout selectedLayout, Button exButton) {
                myTT = selectedTT;
                MyLayout = selectedLayout;
                this.exButton = exButton;
            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                // Replaces the shared dialog field. If a removal task is still running, its
                // onPostExecute will dismiss this dialog instead of its own.
                dialog = new ProgressDialog(mContex, R.style.alert);
                dialog.setMessage("Loading");
                dialog.show();
                dialog.setCancelable(true);

            }

            @Override
            protected String doInBackground(String... params) {
                // The record comes from getAttendenceData and carries the typed reason in its
                // comment field.
                String strAttendenceData = params[0];
                JSONObject jsonobject = new JSONObject();
                try {
                    jsonobject.put("SessionId", SessionId);
                    jsonobject.put("AttendenceData", strAttendenceData);
                    jsonobject.put("IMEI", IMEI);
                } catch (Exception ex) {
                    commonCode.writeToFile("View Marked Attendance Fragment", ex.getMessage());
                }
                String strResponse = commonCode.makeHTTPRequest(VerifierURLverifer
                                + "MarkAttendanceAsExampt",
                        jsonobject.toString());
                return strResponse;
            }

            @Override
            protected void onPostExecute(String strResponse) {
                super.onPostExecute(strResponse);
                // A null response only closes the dialog.
                dialog.dismiss();
                if (strResponse != null) {

                    try {
                        JSONObject jsonResponse;
                        jsonResponse = new JSONObject(strResponse);
                        String strTemp = "";
                        try {
                            strTemp = jsonResponse.getString("d");
                        } catch (Exception e) {
                        }
                        // Messages are matched anywhere in the d value. A reply without d leaves
                        // strTemp empty and falls to the else branch, which shows Exemptedbtn
                        // again.
                        if (strTemp.contains("Invalid session!")) {
                            commonCode.showSessionTimeoutDialog(mContex, sessionManagement);
                        } else if (strTemp.contains("Exampted Successfully!")) {
                            commonCode.showAlertDialog(mContex,
                                    "Exampted", "Exampted Successfully!");
                            // flag true makes SwapViews set the exemption shape halfway through
                            // the flip; the E letter, the hidden button and the item update happen
                            // at once.
                            applyRotation(0, 0, 180, MyLayout, true, MyLayout);
                            exButton.setVisibility(View.GONE);
                            myTT.setText("E");
                            item.setStatus("Mark");
                            item.setExemption("2");
                        } else {
                            exButton.setVisibility(View.VISIBLE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        commonCode.writeToFile("MarkedAttendance:", e.getMessage());
                    }
                }
            }
        }
    }
