/*
 * Collects and submits an employee leave application as a sequence of ViewFlipper pages. Tapping a
 * leave type advances the first page, and the Next and Previous buttons, tracked by FlipCount,
 * move through the rest. Session values read in onCreateView feed three AsyncTasks that post JSON
 * to the service: getLeaveTypes fills the type list on start, getEmployeeActivityWithinLeavePeriod
 * loads the lectures in the leave period with candidate replacement teachers when Next raises
 * FlipCount to 1, and InsertLeasveApplication sends the validated form with its photo attachments.
 * Click handlers, picker callbacks and task callbacks share the form state through fields such as
 * StartDate, Flag1 and strLeaveType, so each step reads what earlier steps wrote. mapLecture and
 * mapResource2 are filled together, so a lecture's row position also selects its list of free
 * teachers.
 */
package com.BelreTix.AllAboutMe;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.hardware.Camera;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.content.FileProvider;
import android.support.v4.view.GestureDetectorCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;
import android.widget.ViewFlipper;

import java.io.File;
import java.io.FileInputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Also acts as its own gesture listener. The static detector created in onCreateView receives
 * every root-view touch and forwards it to the callbacks at the end of the class, none of which
 * change form state.
 */
public class LeaveApplicatioinFragment extends Fragment implements GestureDetector.OnGestureListener {
    //region Variable Declaration

    //region Static Variable Declaration

    static GestureDetectorCompat LeaveApplicatioinMDetector;
    /**
     * Static, so one value is shared by every instance of the fragment. Within this class it is
     * only read and cleared by the Next handler. A value of "True" lets the four listed institutes
     * advance when FlipCount reaches 2; any other value holds them back with a prompt to pick a
     * replacement.
     */
    public static String ReplacementFlag = "";

    //endregion


    //region Variable Declaration
    private Uri picUri;
    private boolean photoTaken;
    /**
     * Records which date field opened the picker: 1 for start and 2 for end. setleaveDate reads it
     * to decide whether the picked date goes into tempStartDatecheck or tempEndtDatecheck, the
     * pair the Next handler compares.
     */
    int daFlag = 0;
    //endregion


    //region Class declaration
    CommonCode commonWebservice = new CommonCode();
    URLLinks url = new URLLinks();
    /**
     * Base string to which each task appends an endpoint name before posting its JSON body through
     * commonWebservice.makeHTTPRequest.
     */
    String VerifierURLverifer = url.VerifierURLverifer;
    //endregion


    //region Layout Component Declaration
    ViewFlipper flipper;
    ListView leaveApplicationLeaveType, replacementListView;
    TextView leaveApplicationStartDate, leaveApplicationEndDate, swipefornext, swipeforprev;
    TextView leaveApplicationFromTimeTextView, leaveApplicationFromTime, leaveApplicationToTimeTextView, leaveApplicationToTime;
    TextView leaveApplicationLeaveTimeAddress, leaveApplicationReasonEditText, LeaveApplicationLeaveTimeContact;
    TextView leaveApplicationLeaveNoofdaysValueTextView, textView;
    RadioButton leaveApplicationLeaveCatagoryFullDay, leaveApplicationLeaveCatagoryHalpDay, leaveApplicationLeaveCatagoryQuarterDay;
    LinearLayout leaveaplication_containerLayout, leaveApplicationValueRelativeLayout, leaveApplicationLeaveTimeDetails, LeaveApplicationPriviewLinearLayout, linearLayoutForFromTime, linearLayoutForToTime;
    RadioGroup leaveApplicationLeaveCatagoryRadioGroup;
    ImageView pre;
    Button prevbutton;
    /**
     * Picked start and end dates as Date objects. setleaveDate passes them to daysBetween and
     * compares them by reference to detect the same-day case.
     */
    Date DtStartDate, DtEndDate;
    LinearLayout nextbuttonlayout, dividerlayout;
    ImageView LeaveApplication_addAttachments;
    IsConnectivity connectivity;
    View v;
    MenuItem submitLeave, AppliedLeave;
    leave_application_replacement_CustomAdapter replacement_CustomAdapter;
    Animation previousAnim, nextAnim;
    ImageView next;
    Button next1;
    ImageView leavePriviousLayoutswipeImage, leaveNextLayoutswipeImage;
    RelativeLayout oldnextbackrelativelayout;

    //endregion


    //region Session Variables
    HashMap<String, String> user = new HashMap<>();
    String UserId = "", InstituteId = "", struserType = "";
    String DisplayName = "", strDesignation = "", strYear = "", SessionId = "";
    SessionManagement sessionManagement;
    //endregion

    //region Variable And Array List Declaration
    String Flag1 = "True", StartDate = "", tempStartDate = "", tempEndDate = "", strLeaveReason1 = "", strLeaveTimeAddress1 = "", EndDate = "", strLeaveType = "";
    ArrayAdapter<String> leavetypeAdapter;
    String getStrLeaveTypeName = "", strIME = "";
    /**
     * Dates from the last start and end picks, compared through commonWebservice.compareTwoDate in
     * the Next handler; each stays null until its picker has been used once.
     */
    Date tempStartDatecheck = null, tempEndtDatecheck = null;
    String strLeaveReason = "", strLeaveTimeAddress = "", strLeaveTimeContact = "", StartTime = "", EndTime = "";
    int arraysize = 0;
    /**
     * One map per lecture inside the leave period, built by getEmployeeActivityWithinLeavePeriod
     * with keys such as leaveDate and leaveTemplateDetailId, plus leaveReplacement and
     * leaveReplacementResourceId once a teacher is chosen. The replacement list view shows it, and
     * getAllLeaveDetails turns each entry into one submitted record.
     */
    ArrayList<HashMap<String, String>> mapLecture = new ArrayList<HashMap<String, String>>();
    /**
     * Choices behind the "All Teachers" button: candidates parsed without an "Available" status,
     * offered for any lecture.
     */
    ArrayList<HashMap<String, String>> mapResource = new ArrayList<HashMap<String, String>>();
    /**
     * One list per lecture holding the candidates marked "Available". Each list is added in the
     * same loop step as its lecture, so index i here belongs to mapLecture index i and to row i of
     * the replacement list.
     */
    ArrayList<ArrayList<HashMap<String, String>>> mapResource2 = new ArrayList<ArrayList<HashMap<String, String>>>();
    /**
     * Filled in step by getLeaveTypes: the LeaveTypeId, the label shown with its day count, and
     * the plain type name. A tapped row's position indexes the first and third lists.
     */
    ArrayList<String> arraylistleaveType = new ArrayList<String>();
    ArrayList<String> arraylistleaveTypeWithRemain = new ArrayList<String>();
    ArrayList<String> arraylistleaveTypeName = new ArrayList<String>();
    /**
     * Today's year, month and day captured in onCreateView. The month is zero-based as Calendar
     * returns it, so getLeaveTypes adds one before sending.
     */
    int mYear, mMonth, mDay;
    /**
     * Progress dialog shared by all three tasks. Each onPreExecute replaces it, and each
     * onPostExecute dismisses whatever it points to at that moment.
     */
    ProgressDialog dialog;
    boolean replacementFlag = false;
    /**
     * pointer counts forward moves. It becomes 1 when a leave type is picked and rises with each
     * accepted Next press, and getEmployeeActivityWithinLeavePeriod only flips pages on its own
     * while it is still 1. filename_count supplies the view id for each attachment thumbnail.
     */
    int pointer = 0, filename_count = 0;
    /**
     * FlipCount is the number of accepted Next presses and decides which buttons and menu items
     * show. PrevFlipCout becomes 1 when the user confirms going back from FlipCount 1, which tells
     * the next Next press to clear and refetch the replacement data.
     */
    int FlipCount = 0;
    int PrevFlipCout = 0;
    /**
     * FileName is the base name of the photo being captured. onActivityResult rebuilds the path
     * from this field, so it must keep its value between starting the camera and receiving the
     * result.
     */
    String assignmentPhotoFileExtension = ".jpg", FileName = "";
    //endregion

    int timeflag = 0;


    /**
     * Names of attached photos inside the Verifer/LeaveApplication folder. getFilenames joins them
     * for the insert request, and the insert task passes the list to the upload helper.
     */
    ArrayList<String> filenames = new ArrayList<>();


    //endregion


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Sets a dark theme while this screen is shown; onDestroyView and onDestroy restore the
        // app theme.
        getActivity().setTheme(android.R.style.Theme_Black);
        setHasOptionsMenu(true);
        android.support.v7.app.ActionBar actionbar = ((AppCompatActivity) getActivity()).getSupportActionBar();
        actionbar.setDisplayShowHomeEnabled(true);
        actionbar.setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);

        View rootView = inflater.inflate(R.layout.fragmentleaveapplication_employee, container, false);
        setHasOptionsMenu(true);
        actionbar.setDisplayShowTitleEnabled(false);
        // Replaces the action bar title with a custom view whose text reads "Leave".
        v = LayoutInflater.from(getActivity()).inflate(R.layout.title, null);
        textView = (TextView) v.findViewById(R.id.titlefor);
        textView.setText("Leave");
        actionbar.setTitle("");
        actionbar.setCustomView(v);


        flipper = (ViewFlipper) rootView.findViewById(R.id.flliper);
        leaveApplicationLeaveType = (ListView) rootView.findViewById(R.id.leaveApplicationLeaveType);
        replacementListView = (ListView) rootView.findViewById(R.id.replacementListView);
        leaveApplicationStartDate = (TextView) rootView.findViewById(R.id.leaveApplicationStartDate);
        leaveApplicationEndDate = (TextView) rootView.findViewById(R.id.leaveApplicationEndDate);
        swipefornext = (TextView) rootView.findViewById(R.id.swipefornext);
        swipeforprev = (TextView) rootView.findViewById(R.id.swipeforprev);
        leaveApplicationFromTimeTextView = (TextView) rootView.findViewById(R.id.leaveApplicationFromTimeTextView);
        leaveApplicationFromTime = (TextView) rootView.findViewById(R.id.leaveApplicationFromTime);
        leaveApplicationToTimeTextView = (TextView) rootView.findViewById(R.id.leaveApplicationToTimeTextView);
        leaveApplicationToTime = (TextView) rootView.findViewById(R.id.leaveApplicationToTime);
        leaveApplicationLeaveTimeAddress = (TextView) rootView.findViewById(R.id.leaveApplicationLeaveTimeAddress);
        LeaveApplicationLeaveTimeContact = (TextView) rootView.findViewById(R.id.LeaveApplicationLeaveTimeContact);
        leaveaplication_containerLayout = (LinearLayout) rootView.findViewById(R.id.leaveaplication_containerLayout);
        leaveApplicationValueRelativeLayout = (LinearLayout) rootView.findViewById(R.id.leaveApplicationValueRelativeLayout);
        leaveApplicationLeaveTimeDetails = (LinearLayout) rootView.findViewById(R.id.leaveApplicationLeaveTimeDetails);
        LeaveApplicationPriviewLinearLayout = (LinearLayout) rootView.findViewById(R.id.LeaveApplicationPriviewLinearLayout);
        linearLayoutForFromTime = (LinearLayout) rootView.findViewById(R.id.linearLayoutForFromTime);
        linearLayoutForToTime = (LinearLayout) rootView.findViewById(R.id.linearLayoutForToTime);
        leaveApplicationReasonEditText = (TextView) rootView.findViewById(R.id.leaveApplicationReasonEditText);
        leaveApplicationLeaveNoofdaysValueTextView = (TextView) rootView.findViewById(R.id.leaveApplicationLeaveNoofdaysValueTextView);
        leaveApplicationLeaveCatagoryFullDay = (RadioButton) rootView.findViewById(R.id.leaveApplicationLeaveCatagoryFullDay);
        leaveApplicationLeaveCatagoryHalpDay = (RadioButton) rootView.findViewById(R.id.leaveApplicationLeaveCatagoryHalpDay);
        leaveApplicationLeaveCatagoryQuarterDay = (RadioButton) rootView.findViewById(R.id.leaveApplicationLeaveCatagoryQuarterDay);
        leaveApplicationLeaveCatagoryRadioGroup = (RadioGroup) rootView.findViewById(R.id.leaveApplicationLeaveCatagoryRadioGroup);

        // Full day is preselected so the form starts in the same state as Flag1's initial value.
        // Because this happens before the radio group listener is attached, that listener does not
        // run for the initial state.
        leaveApplicationLeaveCatagoryFullDay.setChecked(true);
        oldnextbackrelativelayout = (RelativeLayout) rootView.findViewById(R.id.oldnextbackrelativelayout);
        // The navigation arrows, hint labels, Next bar and Previous button all start hidden. Date,
        // time and leave type selections reveal them later.
        oldnextbackrelativelayout.setVisibility(View.GONE);
        nextbuttonlayout = (LinearLayout) rootView.findViewById(R.id.nextbuttonlayout);
        nextbuttonlayout.setVisibility(View.GONE);
        next = (ImageView) rootView.findViewById(R.id.imgnext);
        pre = (ImageView) rootView.findViewById(R.id.imgpre);
        next1 = (Button) rootView.findViewById(R.id.nextbutton);
        prevbutton = (Button) rootView.findViewById(R.id.prevbutton);
        dividerlayout = (LinearLayout) rootView.findViewById(R.id.dividerlayout);
        pre.setVisibility(View.GONE);
        next.setVisibility(View.GONE);
        swipefornext.setVisibility(View.GONE);
        swipeforprev.setVisibility(View.GONE);
        LeaveApplication_addAttachments = (ImageView) rootView.findViewById(R.id.LeaveApplication_addAttachments);
        connectivity = new IsConnectivity(getActivity());
        // Session class instance

        sessionManagement = new SessionManagement(getActivity());
        // Copies the stored session details into plain fields once. The tasks read these fields
        // from background threads when building their requests.
        user = sessionManagement.getUserDetails();
        UserId = user.get("USERID");
        InstituteId = user.get("INSTITUTE");
        struserType = user.get("USERTYPE");
        DisplayName = user.get("DISPLAYNAME");
        strDesignation = user.get("DESIGNATION");
        strYear = user.get("YEAR");
        SessionId = user.get("SESSIONID");
        strIME = user.get("IMEI");


        previousAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.linearlayout_previous_translate);
        nextAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.liearlayout_next_translate);

        // Today's date parts are kept for the leave type request sent at the end of this method.
        Calendar mcurrentDate = Calendar.getInstance();
        mYear = mcurrentDate.get(Calendar.YEAR);
        mMonth = mcurrentDate.get(Calendar.MONTH);
        mDay = mcurrentDate.get(Calendar.DAY_OF_MONTH);

        // The time rows only apply to half and quarter days, so they stay hidden until one of
        // those is checked.
        linearLayoutForFromTime.setVisibility(View.GONE);
        linearLayoutForToTime.setVisibility(View.GONE);

        prevbutton.setVisibility(View.GONE);
        dividerlayout.setVisibility(View.GONE);


        //region Next and Previous arrow Operation
        next.setClickable(true);
        // The arrow images only show a hint toast; page changes go through the Next and Previous
        // buttons.
        next.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                Toast.makeText(getActivity(), "Swipe for next", Toast.LENGTH_SHORT).show();

            }
        });


        // Advances the form one step. It checks the picked dates and, for partial days, the time
        // order, then raises FlipCount and sets button and menu visibility for the new value. At
        // FlipCount 1 it may start the lecture fetch, and it only flips the page once a leave type
        // has been chosen.
        next1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {


                // Compares the two picked dates. A "Before" result blocks everything below without
                // changing FlipCount.
                String checkFlag1 = commonWebservice.compareTwoDate(tempStartDatecheck, tempEndtDatecheck);

                // Flag1: "True" full day, "False1" half day, "False2" quarter day
                String diff = getTimeDiffernce(StartTime, EndTime);

                // For partial days the time order is checked again here, as well as in the To Time
                // picker. With 02:00 PM to 11:00 AM, getTimeDiffernce returns "less", the alert
                // shows and the To Time label is reset.
                if (Flag1.equals("False1") || Flag1.equals("False2")) {



                    if (diff.equals("less")) {
                        commonWebservice.showAlertDialog(getActivity(), "Previous Time", "You selected previous time for leave");
                        leaveApplicationToTime.setText("To Time");
                        timeflag = 1;
                    } else {
                        timeflag = 1;
                    }


                }


                if (checkFlag1.equals("Before")) {

                    commonWebservice.showCustomAlertDialog(getActivity(), "Previous date", "Please select proper date.");

                } else {


                    // The counter moves before the leave type check, so the branches below see the
                    // new value; from the dates page FlipCount goes from 0 to 1.
                    FlipCount = FlipCount + 1;


                    // A third or later press hides all navigation and flips nothing, so the
                    // flipper does not move past the final page.
                    if (FlipCount >= 3) {
                        next1.setVisibility(View.GONE);
                        prevbutton.setVisibility(View.GONE);
                        dividerlayout.setVisibility(View.GONE);

                    } else {

                        // Reaching FlipCount 2 hides Next and makes the submit menu item visible;
                        // FlipCount 1 hides it again.
                        if (FlipCount >= 2) {

                            next1.setVisibility(View.GONE);

                            dividerlayout.setVisibility(View.GONE);
                            prevbutton.setVisibility(View.VISIBLE);
                            submitLeave.setVisible(true);
                        }

                        if (FlipCount == 1) {
                            prevbutton.setVisibility(View.VISIBLE);
                            dividerlayout.setVisibility(View.VISIBLE);
                            submitLeave.setVisible(false);
                            // Skips the fetch when lectures are already loaded or a
                            // back-navigation refetch is pending, because the PrevFlipCout block
                            // below clears the lists and fetches once itself. The fetch also needs
                            // a network and both date strings; missing dates only produce a toast.
                            if (mapLecture.size() > 0 || PrevFlipCout == 1) {

                                // do nothing

                            } else {

                                if (connectivity.hasNetwork()) {
                                    if (StartDate != "" && EndDate != "") {
                                        new getEmployeeActivityWithinLeavePeriod().execute();

                                    } else {
                                        Toast.makeText(getActivity(), "Please select Start and End Date", Toast.LENGTH_LONG).show();
                                    }

                                }

                            }
                        }

                        // Set by confirming the back dialog. The three replacement lists are
                        // emptied before the refetch so the lecture and free-teacher indexes line
                        // up again, and the counter returns to 0.
                        if (PrevFlipCout == 1) {

                            PrevFlipCout = PrevFlipCout - 1;


                            mapResource2.clear();
                            mapResource.clear();
                            mapLecture.clear();
                            if (StartDate != "" && EndDate != "") {
                                new getEmployeeActivityWithinLeavePeriod().execute();

                            }

                        }

                        // Without a leave type the press still counts in FlipCount, but the page
                        // does not move.
                        if (strLeaveType.length() <= 0) {
                            Toast.makeText(getActivity(), "Please select leave type.", Toast.LENGTH_SHORT).show();

                        } else {

                            // pointer is raised here, before the fetch task finishes, so that
                            // task's own flips, which require pointer to be 1, do not add to this
                            // flip.
                            pointer = pointer + 1;

                            // For these four institutes a replacement choice is required before
                            // leaving FlipCount 2; other institutes advance freely.
                            if (InstituteId.equals("501-MH-020-1") || InstituteId.equals("501-MH-020-2") || InstituteId.equals("501-MH-020-3") || InstituteId.equals("501-MH-020-4")) {

                                if (FlipCount == 2) {
                                    // The flag is consumed when used, so any later pass through
                                    // this point needs it set again.
                                    if (ReplacementFlag.equals("True")) {
                                        ReplacementFlag = "";
                                        flipper.showNext();
                                    } else {

                                        // Undoes the counter increment so the user stays where
                                        // they are and can press Next again after choosing a
                                        // replacement.
                                        next1.setVisibility(View.VISIBLE);
                                        FlipCount = FlipCount - 1;
                                        Toast.makeText(getActivity(), "Please select replacement", Toast.LENGTH_LONG).show();
                                    }
                                } else {
                                    flipper.showNext();
                                }

                            } else {

                                flipper.showNext();
                            }


                        }


                    }
                }

            }
        });


        // Moves back one step. At FlipCount 1 it asks for confirmation because going back discards
        // the chosen replacements; at 0 it only hides itself; at higher values it steps back
        // directly.
        prevbutton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                prevbutton.setVisibility(View.VISIBLE);
                dividerlayout.setVisibility(View.VISIBLE);
                next1.setVisibility(View.VISIBLE);
                submitLeave.setVisible(false);


                if (FlipCount == 1) {

                    AlertDialog.Builder builderSingleDate;

                    // The custom alert style is applied from Lollipop on; older platforms get the
                    // default dialog style.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        builderSingleDate = new AlertDialog.Builder(getActivity(), R.style.alert);
                    } else {
                        builderSingleDate = new AlertDialog.Builder(getActivity());
                    }
                    builderSingleDate.setTitle("Alert");
                    builderSingleDate.setMessage("If you go back then your selected replacement resource will be cleared. If yes then press Ok.");
                    // The positive button is labelled Cancel and only dismisses; the neutral Ok
                    // button performs the step back.
                    builderSingleDate.setPositiveButton("Cancel",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                    dialog.dismiss();
                                }
                            }
                    );

                    builderSingleDate.setNeutralButton("Ok",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog,
                                                    int which) {

                                    prevbutton.setVisibility(View.GONE);
                                    dividerlayout.setVisibility(View.GONE);

                                    // Marks the replacement data as stale, so the next forward
                                    // press clears and refetches it, and returns FlipCount to 0
                                    // with the flipper one page back.
                                    PrevFlipCout = PrevFlipCout + 1;
                                    FlipCount = FlipCount - 1;
                                    flipper.showPrevious();

                                }
                            }
                    );


                    builderSingleDate.create();
                    builderSingleDate.setCancelable(false);
                    builderSingleDate.show();

                } else if (FlipCount == 0) {
                    // No page changes here, but PrevFlipCout still rises, so the next Next press
                    // also clears the lists and refetches.
                    prevbutton.setVisibility(View.GONE);
                    dividerlayout.setVisibility(View.GONE);

                    PrevFlipCout = PrevFlipCout + 1;
                } else {

                    // Higher counts step back without a prompt and keep the replacement choices.
                    FlipCount = FlipCount - 1;
                    flipper.showPrevious();
                }

            }
        });

        pre.setClickable(true);
        pre.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                Toast.makeText(getActivity(), "Swipe for previous", Toast.LENGTH_SHORT).show();
            }
        });

        //endregion

        //region Leave Start Date Selection
        leaveApplicationStartDate.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(final View startDateTextview) {

                // daFlag marks the start field so setleaveDate stores the pick in
                // tempStartDatecheck.
                daFlag = 0;


                daFlag = 1;

                setleaveDate(startDateTextview, "StartDate");

            }
        });
        //endregion

        //region Leave End Date Selection
        leaveApplicationEndDate.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(final View startDateTextview) {


                daFlag = 0;


                // daFlag marks the end field so setleaveDate stores the pick in tempEndtDatecheck.
                daFlag = 2;


                setleaveDate(startDateTextview, "EndDate");

            }
        });
        //endregion

        //region Leave From Time Selection
        leaveApplicationFromTime.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The picker opens at the current time in 12-hour mode. The chosen time reaches
                // the label through commonWebservice.updateTime, and that label text is what later
                // checks read.
                Calendar mcurrentTime = Calendar.getInstance();
                int hour = mcurrentTime.get(Calendar.HOUR_OF_DAY);
                int minute = mcurrentTime.get(Calendar.MINUTE);
                TimePickerDialog mTimePicker;
                mTimePicker = new TimePickerDialog(getActivity(), R.style.alert, new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker timePicker, int selectedHour, int selectedMinute) {

                        mcurrentDate.set(Calendar.HOUR_OF_DAY, selectedHour);
                        mcurrentDate.set(Calendar.MINUTE, selectedMinute);
                        leaveApplicationFromTime.setText(commonWebservice.updateTime(selectedHour, selectedMinute));
                    }
                }, hour, minute, false);
                mTimePicker.setTitle("Select Time");
                mTimePicker.show();

            }
        });
        //endregion

        //region Leave To Time Selection
        leaveApplicationToTime.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Calendar mcurrentTime = Calendar.getInstance();
                int hour = mcurrentTime.get(Calendar.HOUR_OF_DAY);
                int minute = mcurrentTime.get(Calendar.MINUTE);
                TimePickerDialog mTimePicker;
                mTimePicker = new TimePickerDialog(getActivity(), R.style.alert, new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker timePicker, int selectedHour, int selectedMinute) {
                        Calendar cal = Calendar.getInstance();
                        Date date = cal.getTime();

                        Date d = cal.getTime();
                        mcurrentDate.set(Calendar.HOUR_OF_DAY, selectedHour);
                        mcurrentDate.set(Calendar.MINUTE, selectedMinute);
                        leaveApplicationToTime.setText(commonWebservice.updateTime(selectedHour, selectedMinute));


                        // Both times are read from the labels rather than from the picker values,
                        // so the From Time must already be on screen. They are stored in StartTime
                        // and EndTime for the lecture fetch and the Next check.
                        String tempTime = leaveApplicationFromTime.getText().toString();
                        String tempTime1 = leaveApplicationToTime.getText().toString();

                        StartTime = tempTime;
                        EndTime = tempTime1;
                        String diff = getTimeDiffernce(tempTime, tempTime1);
                        if (diff.equals("less")) {
                            commonWebservice.showAlertDialog(getActivity(), "Previous Time", "You selected previous time for leave");
                            leaveApplicationToTime.setText("To Time");
                        }
                        // For partial days the Next bar appears only once both times are set; full
                        // days get it from the date picker instead.
                        if (!StartTime.equals("") && !EndTime.equals("")) {
                            if (Flag1.equals("False1") || Flag1.equals("False2")) {

                                nextbuttonlayout.setVisibility(View.VISIBLE);


                            }
                        }
                    }
                }, hour, minute, false);
                mTimePicker.setTitle("Select Time");
                mTimePicker.show();

            }
        });
        //endregion

        //region Leave Type Selection
        leaveApplicationLeaveType.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int pos,
                                    long id) {

                // The tapped position indexes the parallel lists filled by getLeaveTypes. Picking
                // a type advances the flipper at once and sets pointer to 1, the value the lecture
                // fetch checks before flipping on its own.
                strLeaveType = arraylistleaveType.get(pos);
                getStrLeaveTypeName = arraylistleaveTypeName.get(pos);
                pointer = pointer + 1;

                flipper.showNext();
                pre.setVisibility(View.VISIBLE);
                next.setVisibility(View.VISIBLE);
                swipefornext.setVisibility(View.VISIBLE);
                swipeforprev.setVisibility(View.VISIBLE);

            }
        });
        //endregion

        //region Leave replacement Selection
        replacementListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position,
                                    long id) {

                // Offers two sources for the tapped lecture's replacement: that lecture's own list
                // of available teachers, or the shared list of all parsed teachers.
                AlertDialog.Builder builderSingle1 = new AlertDialog.Builder(getActivity(), R.style.alert);
                builderSingle1.setTitle("Select Replacement Resource");
                builderSingle1.setNeutralButton("Free Teachers", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        final int pos = position;
                        AlertDialog.Builder builderSingle = new AlertDialog.Builder(getActivity());
                        builderSingle.setTitle("Select Replacement Resource");

                        final ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.select_dialog_singlechoice);

                        // mapResource2 is read at the same position as the lecture row, which
                        // relies on the fetch task filling both lists together.
                        final ArrayList<HashMap<String, String>> tem = mapResource2.get(position);

                        // An empty list leaves the chooser with no rows and a title saying no
                        // teacher is available.
                        if (tem.size() == 0) {
                            builderSingle.setTitle("Sorry there is no Teacher's available for replacement.");
                        }

                        for (int r = 0; r < tem.size(); r++) {

                            String str = tem.get(r).get("EmployeeName");
                            arrayAdapter.add(str);
                        }


                        builderSingle.setNegativeButton("cancel",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                });

                        builderSingle.setAdapter(arrayAdapter,
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {

                                        // The choice is written into the lecture's map at pos,
                                        // then the adapter is rebuilt so the row shows the name.
                                        // leaveReplacementResourceId is the value that gets
                                        // submitted and checked by validateReplacements.
                                        mapLecture.get(pos).put("leaveReplacement", tem.get(which).get("EmployeeName"));
                                        mapLecture.get(pos).put("leaveReplacementResourceId", tem.get(which).get("EmployeeUserId"));

                                        replacement_CustomAdapter = new leave_application_replacement_CustomAdapter(getActivity(), mapLecture);
                                        replacement_CustomAdapter.notifyDataSetChanged();
                                        replacementListView.setAdapter(replacement_CustomAdapter);

                                    }
                                });
                        builderSingle.show();


                    }
                });

                builderSingle1.setPositiveButton("All Teachers", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {


                        final int pos = position;


                        AlertDialog.Builder builderSingle = new AlertDialog.Builder(getActivity());
                        builderSingle.setTitle("Select Replacement Resource");

                        final ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.select_dialog_singlechoice);

                        // Every entry in mapResource is offered, whichever lecture was tapped.
                        for (int r = 0; r < mapResource.size(); r++) {

                            String str = mapResource.get(r).get("EmployeeName");

                            arrayAdapter.add(str);
                        }


                        builderSingle.setNegativeButton("cancel",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                });

                        builderSingle.setAdapter(arrayAdapter,
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {


                                        mapLecture.get(pos).put("leaveReplacement", mapResource.get(which).get("EmployeeName"));
                                        mapLecture.get(pos).put("leaveReplacementResourceId", mapResource.get(which).get("EmployeeUserId"));
                                        replacement_CustomAdapter = new leave_application_replacement_CustomAdapter(getActivity(), mapLecture);
                                        replacement_CustomAdapter.notifyDataSetChanged();
                                        replacementListView.setAdapter(replacement_CustomAdapter);

                                    }
                                });
                        builderSingle.show();
                    }
                });


                builderSingle1.show();


            }
        });
        //endregion


        //region Leave Image attachment
        LeaveApplication_addAttachments.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // A time-stamped base name built from day, month, year, 12-hour clock and seconds
                // is recorded before the camera starts; onActivityResult removes it again if the
                // capture is not confirmed.
                FileName = new SimpleDateFormat("ddMMyyyyhhmmss").format(new Date());
                filenames.add(FileName + assignmentPhotoFileExtension);

                // Devices reporting no camera get only a toast.
                int numCameras = Camera.getNumberOfCameras();
                if (numCameras > 0) {
                    try {
                        Intent intent1 = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        // The folder on external storage is created on first use; the camera app
                        // writes the full-size photo to the file named below.
                        File photo = new File(Environment.getExternalStorageDirectory() + "/Verifer/LeaveApplication/");
                        if (!photo.exists()) {
                            photo.mkdirs();
                        }

                        File photo1 = new File(Environment.getExternalStorageDirectory() + "/Verifer/LeaveApplication/", FileName + assignmentPhotoFileExtension);

                        // From Android N a content URI from the FileProvider with this authority
                        // is used, since passing a file URI to another app throws there; older
                        // versions take the plain file URI.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            Uri imageurl = FileProvider.getUriForFile(getActivity(), "com.BelreTix.AllAboutMe.fileprovider", photo1);
                            intent1.putExtra(MediaStore.EXTRA_OUTPUT, imageurl);
                        } else {
                            intent1.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photo1));
                        }

                        // Request code 1 is the value onActivityResult checks for.
                        startActivityForResult(intent1, 1);

                    } catch (ActivityNotFoundException e) {
                        Toast.makeText(getActivity(), "Whoops - your device doesn't support capturing images!", Toast.LENGTH_LONG).show();
                    } catch (Exception ex) {
                        // Other failures are written to the log file through
                        // commonWebservice.writeToFile, and the capture does not start.
                        commonWebservice.writeToFile("LeaveApplicationFragment", ex.toString());
                    }


                } else {
                    Toast.makeText(getActivity(), "Whoops - your device doesn't support capturing images!", Toast.LENGTH_LONG).show();

                }
            }
        });
        //endregion


        LeaveApplicatioinMDetector = new GestureDetectorCompat(getActivity(), this);


        //region Leave Type Selection

        leaveApplicationLeaveCatagoryRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            // Switches the day category. Each choice sets Flag1, hides the Next bar until dates or
            // times are complete again and updates the day count label; half and quarter days also
            // lock the end date to the start date and show the time rows.
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {

                next.setVisibility(View.VISIBLE);

                RadioButton radiobutton = (RadioButton) radioGroup.findViewById(i);

                // Full day re-enables the end date field so a range of days can be chosen.
                if (i == R.id.leaveApplicationLeaveCatagoryFullDay) {

                    Flag1 = "";
                    Flag1 = "True";
                    nextbuttonlayout.setVisibility(View.GONE);

                    leaveApplicationLeaveNoofdaysValueTextView.setText("1 Day");
                    leaveApplicationEndDate.setEnabled(true);
                    linearLayoutForFromTime.setVisibility(View.GONE);
                    linearLayoutForToTime.setVisibility(View.GONE);
                }
                if (i == R.id.leaveApplicationLeaveCatagoryHalpDay) {

                    Flag1 = "";
                    Flag1 = "False1";
                    nextbuttonlayout.setVisibility(View.GONE);
                    linearLayoutForFromTime.setVisibility(View.VISIBLE);
                    linearLayoutForToTime.setVisibility(View.VISIBLE);
                    leaveApplicationEndDate.setEnabled(false);
                    leaveApplicationLeaveNoofdaysValueTextView.setText("0.5 Day");
                    // If a start date is already shown, it is copied to the end date so a partial
                    // day stays on one date; getAllLeaveDetails applies the same rule again before
                    // submitting.
                    if (leaveApplicationStartDate.getText().toString().length() > 0) {
                        EndDate = StartDate;
                        leaveApplicationEndDate.setText(leaveApplicationStartDate.getText().toString());
                    }

                } else if (i == R.id.leaveApplicationLeaveCatagoryQuarterDay) {

                    Flag1 = "";
                    Flag1 = "False2";
                    nextbuttonlayout.setVisibility(View.GONE);

                    linearLayoutForFromTime.setVisibility(View.VISIBLE);
                    linearLayoutForToTime.setVisibility(View.VISIBLE);

                    leaveApplicationLeaveNoofdaysValueTextView.setText("0.25 Day");
                    leaveApplicationEndDate.setEnabled(false);
                    if (leaveApplicationStartDate.getText().toString().length() > 0) {
                        EndDate = StartDate;
                        leaveApplicationEndDate.setText(leaveApplicationStartDate.getText().toString());
                    }


                }
                // With no start date yet, both dates default to today: dd/MM/yyyy text in the
                // fields sent to the server and dd-MMM-yyyy text on screen. DtStartDate and
                // DtEndDate are not set on this path.
                if (leaveApplicationStartDate.getText().toString().length() <= 0) {
                    SimpleDateFormat sdf = new SimpleDateFormat("dd-MMM-yyyy");
                    SimpleDateFormat ddmmyyyyformat = new SimpleDateFormat("dd/MM/yyyy");

                    Date currunt = new Date();

                    StartDate = ddmmyyyyformat.format(currunt);
                    EndDate = ddmmyyyyformat.format(currunt);

                    leaveApplicationStartDate.setText(sdf.format(currunt));
                    leaveApplicationEndDate.setText(sdf.format(currunt));

                }


            }
        });



        // Every touch on the root view is passed to the gesture detector and reported as consumed.
        rootView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                LeaveApplicatioinMDetector.onTouchEvent(event);
                return true;
            }
        });





        // Leave types load only when a network is present; otherwise an alert is shown and the
        // list stays empty until the fragment is created again.
        if (connectivity.hasNetwork()) {
            new getLeaveTypes().execute();

        } else {
            AlertDialog.Builder alertDialog;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                alertDialog = new AlertDialog.Builder(getActivity(), R.style.alert);
            } else {
                alertDialog = new AlertDialog.Builder(getActivity());
            }
            alertDialog.setTitle("No internet");
            alertDialog.setMessage("Please check your internet connection");
            alertDialog.setNegativeButton("Ok", new DialogInterface.OnClickListener() {

                public void onClick(DialogInterface dialog, int which) {

                    dialog.dismiss();
                }
            });

            alertDialog.create();
            alertDialog.show();
        }

        return rootView;
    }



    //region Get Leave Type

    public class getLeaveTypes extends AsyncTask<Void, Void, String> {
        @Override
        protected void onPreExecute() {
            // The dialog is cancellable, so the user can close it while the request keeps running
            // in the background.
            dialog = new ProgressDialog(getActivity(), R.style.alert);
            dialog.setMessage("Loading");
            dialog.show();
            dialog.setCancelable(true);

            super.onPreExecute();
        }

        @Override
        protected String doInBackground(Void... arg0) {
            JSONObject jsonobject = new JSONObject();
            JSONObject temp = new JSONObject();
            try {

                jsonobject.put("InstituteId", InstituteId);
                jsonobject.put("UserID", UserId);
                // Calendar months are zero-based, so the first month of the year is sent as "1".
                jsonobject.put("Month", String.valueOf(mMonth + 1));
                jsonobject.put("Year", String.valueOf(mYear));

            } catch (Exception ex) {
                commonWebservice.writeToFile("LeaveApplicationFragment", ex.getMessage());
            }
            // Runs on the background thread. A failure while building the JSON is only logged, and
            // the request is still sent with whatever fields were added.
            String response = commonWebservice.makeHTTPRequest(VerifierURLverifer + "LeaveTypes_V2", jsonobject.toString());

            return response;
        }

        @Override
        protected void onPostExecute(String result) {

            // If dismissing throws, str keeps its empty value and the code below still runs.
            String str = "";

            try {
                dialog.dismiss();
                str = result;
            } catch (Exception ex) {

            }


            try {
                arraylistleaveType.clear();
                arraylistleaveTypeWithRemain.clear();


                // A response containing that text anywhere is treated as a missing policy;
                // anything else is parsed as a list. An exception outside the inner JSON handling,
                // such as one from a null result, is dropped by the outer catch.
                if (!str.contains("Leave not found")) {


                    try {

                        JSONObject jsonResponse;

                        // The "d" member holds the array as a string, so it is parsed a second
                        // time into a JSONArray.
                        jsonResponse = new JSONObject(result);

                        String strJson = jsonResponse.getString("d");
                        JSONArray jsonMainNode = new JSONArray(strJson);

                        int lengthJsonArr = jsonMainNode.length();


                        // Each element adds one entry to each of the three lists at the same
                        // index. For example LeaveType Sick with NoOfDays 4 is shown as "Sick
                        // (4)", while its LeaveTypeId goes into arraylistleaveType.
                        for (int i = 0; i < jsonMainNode.length(); i++) {

                            JSONObject jsonLocalObject = (JSONObject) jsonMainNode.get(i);

                            arraylistleaveType.add(jsonLocalObject.getString("LeaveTypeId"));
                            arraylistleaveTypeWithRemain.add(jsonLocalObject.getString("LeaveType") + " (" + jsonLocalObject.getString("NoOfDays") + ")");
                            arraylistleaveTypeName.add(jsonLocalObject.getString("LeaveType"));
                        }
                        // The adapter wraps the label list directly, so list rows map one to one
                        // to the stored ids and names.
                        leavetypeAdapter = new ArrayAdapter<String>(getActivity(), R.layout.assignment_custom_arrayadapter_text_view, arraylistleaveTypeWithRemain);
                        leavetypeAdapter.notifyDataSetChanged();
                        leaveApplicationLeaveType.setAdapter(leavetypeAdapter);

                        swipefornext.setVisibility(View.GONE);
                        swipeforprev.setVisibility(View.GONE);
                    } catch (JSONException ex) {
                        commonWebservice.writeToFile("LeaveApplicationFragment", ex.getMessage());
                    }
                } else {

                    commonWebservice.showCustomAlertDialog(getActivity(), "No policy", "Leave policy not set");
                }


            } catch (Exception ex) {

            }
        }

    }
    //endregion

    @Override
    public void onDestroyView() {
        // The theme is restored here and in onDestroy, so it is reset even when only the view is
        // torn down and the fragment is kept.
        getActivity().setTheme(R.style.AppTheme);
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        getActivity().setTheme(R.style.AppTheme);
        super.onDestroy();
    }


    //region Date picker
    public void setleaveDate(View txtView, final String datetype) {
        // Opens a date picker for one of the two date fields. datetype selects the branch by its
        // ending: "StartDate" updates the start values, anything else the end values. The picked
        // date is also stored as a check date, compared with today, and used to refresh the day
        // count and the Next bar.
        final TextView DateTextview = (TextView) txtView;
        // These locals shadow the fields of the same name and only set the picker's initial day to
        // today.
        Calendar mcurrentDate = Calendar.getInstance();
        int mYear = mcurrentDate.get(Calendar.YEAR);
        int mMonth = mcurrentDate.get(Calendar.MONTH);
        int mDay = mcurrentDate.get(Calendar.DAY_OF_MONTH);
        DatePickerDialog mDatePicker;

        mDatePicker = new DatePickerDialog(getActivity(), R.style.alert, new DatePickerDialog.OnDateSetListener() {
            public void onDateSet(DatePicker datepicker, int selectedyear,
                                  int selectedmonth, int selectedday) {
                Calendar cal = Calendar.getInstance();
                // Clearing to the epoch before setting the day gives every picked date the same
                // time-of-day fields, so two picks differ by whole days apart from daylight-saving
                // shifts.
                cal.setTimeInMillis(0);
                cal.set(selectedyear, selectedmonth, selectedday);
                Date date = cal.getTime();

                Date d = cal.getTime();
                SimpleDateFormat sdf = new SimpleDateFormat("dd-MMM-yyyy");
                SimpleDateFormat yyyymmddformat = new SimpleDateFormat("yyyy-MM-dd");
                SimpleDateFormat tparser_ampm = new SimpleDateFormat("hhmmss");
                SimpleDateFormat ddmmyyyyformat = new SimpleDateFormat("dd/MM/yyyy");

                Date selecteddate = null;
                Date curruntDate = null;

                // Formatting to dd-MMM-yyyy and parsing back gives the date at midnight, which
                // compares with today's date parsed from commonWebservice.getDateTime as
                // yyyy-MM-dd. On a parse failure the stack trace is printed and the null value
                // still goes to compareTwoDate.
                String tempdt = sdf.format(date);
                try {
                    selecteddate = sdf.parse(tempdt);
                    curruntDate = yyyymmddformat.parse(commonWebservice.getDateTime());

                } catch (ParseException e) {
                    e.printStackTrace();
                }

                // A "Before" result raises the previous-date alert further down, after the fields
                // below have been updated.
                String checkFlag = commonWebservice.compareTwoDate(curruntDate, selecteddate);
                if (daFlag == 1) {
                    tempStartDatecheck = selecteddate;
                } else if (daFlag == 2) {
                    tempEndtDatecheck = selecteddate;
                }


                String formatedDate = sdf.format(date);
                DateTextview.setText(formatedDate);

                if (datetype.endsWith("StartDate")) {

                    StartDate = ddmmyyyyformat.format(date);
                    DtStartDate = date;
                    try {
                        // Partial days copy the start date into the end values, so both fields
                        // refer to the same Date object. While DtEndDate is still null,
                        // daysBetween throws and the empty catch leaves the label as it was.
                        if (leaveApplicationLeaveCatagoryHalpDay.isChecked() || leaveApplicationLeaveCatagoryQuarterDay.isChecked()) {
                            DtEndDate = date;
                            EndDate = ddmmyyyyformat.format(date);
                            leaveApplicationEndDate.setText(formatedDate);
                        }
                        // On the start branch the label shows the raw difference, so dates three
                        // days apart give "3 Days".
                        long diff = daysBetween(DtStartDate, DtEndDate);
                        leaveApplicationLeaveNoofdaysValueTextView.setText(diff + " Days");
                    } catch (Exception ex) {

                    }

                } else {
                    DtEndDate = date;
                    try {

                        // Worked case: a start and end three days apart give daysBetween 3 and a
                        // label of "4 Days", since both ends count. Partial days show 0.5 or 0.25
                        // instead. With no start date picked yet, daysBetween throws and the stack
                        // trace is printed, but EndDate is still set below.
                        long diff = daysBetween(DtStartDate, DtEndDate);

                        String diff1 = "";
                        // Flag1 is only ever assigned string literals in this class, and equal
                        // literals are the same interned object, so these == tests match on its
                        // value.
                        if (Flag1 == "False1") {
                            diff1 = "0.5";
                        } else if (Flag1 == "False2") {
                            diff1 = "0.25";
                        } else if (Flag1 == "False1" || Flag1 == "False2") {

                        } else {
                            diff1 = String.valueOf(diff + 1);
                        }


                        leaveApplicationLeaveNoofdaysValueTextView.setText(diff1 + " Days");


                    } catch (Exception ex) {
                        ex.printStackTrace();

                    }
                    EndDate = ddmmyyyyformat.format(date);
                }
                // True only when both fields refer to one Date object, which happens after a
                // partial-day start pick copied it to the end; the label then shows the category's
                // fixed day count.
                if (DtEndDate == DtStartDate) {
                    if (leaveApplicationLeaveCatagoryFullDay.isChecked()) {
                        leaveApplicationLeaveNoofdaysValueTextView.setText("1 Day");
                    } else if (leaveApplicationLeaveCatagoryHalpDay.isChecked()) {
                        leaveApplicationLeaveNoofdaysValueTextView.setText("0.5 Day");
                    } else if (leaveApplicationLeaveCatagoryQuarterDay.isChecked()) {
                        leaveApplicationLeaveNoofdaysValueTextView.setText("0.25 Day");
                    }
                }
                if (checkFlag.equals("Before")) {

                    commonWebservice.showCustomAlertDialog(getActivity(), "Previous date", "You selected previous date for leave");

                }


                // For full days the Next bar appears as soon as both date strings are set; partial
                // days wait for the To Time picker.
                if (StartDate != "" && EndDate != "") {
                    if (Flag1.equals("True")) {


                        nextbuttonlayout.setVisibility(View.VISIBLE);

                    }
                }

            }

        }, mYear, mMonth, mDay);
        mDatePicker.setTitle("Select Date");
        mDatePicker.show();
    }

    //endregion


    //region OPtions Menu

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

        super.onCreateOptionsMenu(menu, inflater);
        // The shared menu resource is used by position: its first four items are hidden and the
        // fifth is relabelled "Applied Leaves" with no icon, so these calls depend on that
        // resource's item order.
        inflater.inflate(R.menu.attendance_type, menu);

        menu.getItem(0).setVisible(false);
        menu.getItem(1).setVisible(false);
        menu.getItem(2).setVisible(false);
        menu.getItem(3).setVisible(false);


        menu.getItem(4).setVisible(true);
        menu.getItem(4).setIcon(null);
        menu.getItem(4).setIcon(0);
        menu.getItem(4).setTitle("Applied Leaves");

        // The submit and applied-leaves items are found by id; submit stays hidden until the Next
        // handler reaches FlipCount 2.
        submitLeave = menu.findItem(R.id.Submit_attendance);
        AppliedLeave = menu.findItem(R.id.Awaited_assignments);


        submitLeave.setVisible(false);

        // Runs the full validation and, if it passes, starts the insert task;
        // onOptionsItemSelected repeats the same sequence.
        submitLeave.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                strLeaveTimeContact = LeaveApplicationLeaveTimeContact.getText().toString();
                strLeaveTimeAddress1 = leaveApplicationLeaveTimeAddress.getText().toString();
                // Single quotes are stripped from the address and reason, so "mother's house" is
                // sent as "mothers house".
                strLeaveTimeAddress = strLeaveTimeAddress1.replaceAll("\'", "");
                strLeaveReason1 = leaveApplicationReasonEditText.getText().toString();
                strLeaveReason = strLeaveReason1.replaceAll("\'", "");

                Date dateStart = null;
                Date dateEnd = null;

                // dateStart and dateEnd are parsed only when both date strings are set; the
                // date-order check below follows the empty-date checks.
                if (StartDate != "" && EndDate != "") {
                    SimpleDateFormat formatter = new SimpleDateFormat("dd/MM/yyyy");
                    try {
                        dateStart = formatter.parse(StartDate);
                        dateEnd = formatter.parse(EndDate);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    String Startdate1 = StartDate;
                    String Enddate1 = EndDate;

                }

                StartTime = leaveApplicationFromTime.getText().toString();
                EndTime = leaveApplicationToTime.getText().toString();

                // Checks run in a fixed order and only the first failure is reported: leave type,
                // start date, end date, date order, reason, replacement not being the applicant,
                // address, then contact presence and length.
                if (strLeaveType.isEmpty()) {
                    commonWebservice.showCustomAlertDialog(getActivity(), "Leave Type", "Please select Leave Type");
                    next.setVisibility(View.VISIBLE);
                } else if (StartDate.isEmpty()) {
                    commonWebservice.showCustomAlertDialog(getActivity(), "Leave Date", "Please select Leave Date");
                } else if (EndDate.isEmpty()) {
                    commonWebservice.showCustomAlertDialog(getActivity(), "Leave Date", "Please select Leave Type");
                } else if (dateEnd.before(dateStart)) {
                    commonWebservice.showCustomAlertDialog(getActivity(), "Date Validation", "To Date  cannot be less than From Date");
                } else if (strLeaveReason.isEmpty()) {

                    commonWebservice.setErrorMsg("Please type leave reason", leaveApplicationReasonEditText);
                } else if (!validateReplacements()) {
                    commonWebservice.showCustomAlertDialog(getActivity(), "Leave replacement", "you can not assign yourself as replcement teacher!");
                } else if (strLeaveTimeAddress.equals("")) {

                    commonWebservice.setErrorMsg("Please Enter Leave Time Address", leaveApplicationLeaveTimeAddress);
                } else if (strLeaveTimeContact.equals("")) {

                    commonWebservice.setErrorMsg("Please Enter Contact Number", LeaveApplicationLeaveTimeContact);
                } else if (strLeaveTimeContact.length() > 0 && (strLeaveTimeContact.length() < 10 || strLeaveTimeContact.length() > 12)) {

                    // Contact text of 10 to 12 characters passes; 9 or 13 characters are rejected.
                    commonWebservice.setErrorMsg("Please Enter Correct Number", LeaveApplicationLeaveTimeContact);
                } else {

                    // The insert task starts only with a network connection; its onPostExecute
                    // resets the form when the server reports success.
                    if (connectivity.hasNetwork()) {

                        new InsertLeasveApplication().execute();

                    } else {
                        AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).create();
                        alertDialog.setTitle("NO internet");
                        alertDialog.setMessage("NO internet connection,Your Leave will be submited when internet connection connects");
                        alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        });
                        alertDialog.show();
                    }

                }
                return true; // handled here, or onOptionsItemSelected submits it again
            }
        });

        // Opens the applied leaves list through GotoNextfragent.
        AppliedLeave.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                Fragment fragment2 = new AppliedLeavesFragment();
                GotoNextfragent(fragment2);

                return true; // handled here, or onOptionsItemSelected opens it again
            }
        });

    }

    //endregion


    // region check on

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        int itemId = item.getItemId();
        // Same validation and submit path as the menu item listener, plus the same applied-leaves
        // navigation, for selections that reach this callback.
        switch (itemId) {
            case R.id.Submit_attendance:
                strLeaveTimeContact = LeaveApplicationLeaveTimeContact.getText().toString();
                strLeaveTimeAddress1 = leaveApplicationLeaveTimeAddress.getText().toString();
                strLeaveTimeAddress = strLeaveTimeAddress1.replaceAll("\'", "");
                strLeaveReason1 = leaveApplicationReasonEditText.getText().toString();
                strLeaveReason = strLeaveReason1.replaceAll("\'", "");

                Date dateStart = null;
                Date dateEnd = null;

                if (StartDate != "" && EndDate != "") {
                    SimpleDateFormat formatter = new SimpleDateFormat("dd/MM/yyyy");
                    try {
                        dateStart = formatter.parse(StartDate);
                        dateEnd = formatter.parse(EndDate);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    String Startdate1 = StartDate;
                    String Enddate1 = EndDate;

                }

                StartTime = leaveApplicationFromTime.getText().toString();
                EndTime = leaveApplicationToTime.getText().toString();

                if (strLeaveType.isEmpty()) {
                    commonWebservice.showCustomAlertDialog(getActivity(), "Leave Type", "Please select Leave Type");
                    next.setVisibility(View.VISIBLE);
                } else if (StartDate.isEmpty()) {
                    commonWebservice.showCustomAlertDialog(getActivity(), "Leave Date", "Please select Leave Date");
                } else if (EndDate.isEmpty()) {
                    commonWebservice.showCustomAlertDialog(getActivity(), "Leave Date", "Please select Leave Type");
                } else if (dateEnd.before(dateStart)) {
                    commonWebservice.showCustomAlertDialog(getActivity(), "Date Validation", "To Date  cannot be less than From Date");
                } else if (strLeaveReason.isEmpty()) {

                    commonWebservice.setErrorMsg("Please type leave reason", leaveApplicationReasonEditText);
                } else if (!validateReplacements()) {
                    commonWebservice.showCustomAlertDialog(getActivity(), "Leave replacement", "you can not assign yourself as replcement teacher!");
                } else if (strLeaveTimeAddress.equals("")) {

                    commonWebservice.setErrorMsg("Please Enter Leave Time Address", leaveApplicationLeaveTimeAddress);
                } else if (strLeaveTimeContact.equals("")) {

                    commonWebservice.setErrorMsg("Please Enter Contact Number", LeaveApplicationLeaveTimeContact);
                } else if (strLeaveTimeContact.length() > 0 && (strLeaveTimeContact.length() < 10 || strLeaveTimeContact.length() > 12)) {

                    commonWebservice.setErrorMsg("Please Enter Correct Number", LeaveApplicationLeaveTimeContact);
                } else {

                    if (connectivity.hasNetwork()) {

                        new InsertLeasveApplication().execute();

                    } else {
                        AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).create();
                        alertDialog.setTitle("NO internet");
                        alertDialog.setMessage("NO internet connection,Your Leave will be submited when internet connection connects");
                        alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        });
                        alertDialog.show();
                    }

                }
                break;
            case R.id.Awaited_assignments:
                Fragment fragment2 = new AppliedLeavesFragment();
                GotoNextfragent(fragment2);
                break;

        }


        // Every item is reported as handled, including ids this switch does not list.
        return true;
    }

    // endregion

    //region insert function for leave application

    class InsertLeasveApplication extends AsyncTask<String, String, String> {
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


            JSONObject jsonobject = new JSONObject();
            // getAllLeaveDetails also sets EndDate to StartDate for partial days before building
            // the records.
            JSONArray jsonar = getAllLeaveDetails();


            try {
                jsonobject.put("LeaveArray", jsonar);
                jsonobject.put("LeaveDocuments", getFilenames());
                jsonobject.put("SessionId", SessionId);
                jsonobject.put("IMEI", strIME);


            } catch (Exception ex) {
                commonWebservice.writeToFile("LeaveApplicationFragment", ex.getMessage());
            }
            // The request body carries the records, the comma-joined attachment names from
            // getFilenames, the session id and the device id stored in the session.
            String response = commonWebservice.makeHTTPRequest(VerifierURLverifer + "Insert_AppliedLeave_V1", jsonobject.toString());

            // Photos are uploaded to a per-institute, per-user folder after the insert request,
            // whatever its response; the last argument is passed to the helper as given.
            String destinationPath = "/Artifacts/School/" + InstituteId + "/" + UserId;
            commonWebservice.AttendanceUploadMediafiles(filenames, null, null, "Verifer/LeaveApplication", "", destinationPath, "DELETE");

            return response;
        }

        @Override
        protected void onPostExecute(String result) {

            super.onPostExecute(result);
            // The progress dialog is dismissed before parsing, so it closes even when the response
            // cannot be parsed.
            dialog.dismiss();
            try {


                // The server answer is the "d" member. It is always shown, and the form is reset
                // only when it equals the success text exactly.
                JSONObject jsonResponse = new JSONObject(result);

                String strresult = jsonResponse.get("d").toString();


                commonWebservice.showCustomAlertDialog(getActivity(), "Leave Application", strresult);


                if (strresult.equals("Leave Applied Successfully")) {
                    // Clearing filenames and the preview row keeps submitted photos from being
                    // sent again with a later application.
                    filenames.clear();

                    strLeaveTimeContact = "";
                    strLeaveTimeAddress = "";
                    strLeaveReason = "";
                    StartDate = "";
                    EndDate = "";
                    strLeaveType = "";

                    mapLecture.clear();
                    mapResource.clear();

                    pointer = 0;


                    LeaveApplicationLeaveTimeContact.setText("");
                    leaveApplicationLeaveTimeAddress.setText("");
                    leaveApplicationReasonEditText.setText("");
                    LeaveApplicationPriviewLinearLayout.removeAllViews();

                }
                // A fresh fragment is opened after any parsable response, success or not.
                GotoNextfragent(new LeaveApplicatioinFragment());


            } catch (JSONException ex) {
                commonWebservice.writeToFile("LeaveApplicationFragment", ex.getMessage());
            }

        }

    }

    //endregion


    //region get JSOONArray Leave



    public boolean validateReplacements() {
        // Returns false if any lecture's chosen replacement id equals the applicant's UserId;
        // lectures without a choice, and an empty lecture list, pass.
        boolean IsValid = true;
        if (mapLecture.size() > 0) {
            for (int i = 0; i < mapLecture.size(); i++) {
                if (mapLecture.get(i).get("leaveReplacementResourceId") != null && mapLecture.get(i).get("leaveReplacementResourceId").equals(UserId)) {
                    IsValid = false;
                }
            }
        } else {
            IsValid = true;

        }

        return IsValid;

    }

    /**
     * Builds the insert records as strings whose fields are joined by "newcol". The shared fields
     * come in this order: institute, user, start date, end date, leave type id, reason, address,
     * contact, category button text, start time, end time, leave type name. With lectures, each
     * record appends the replacement id, template detail id, lecture date and "0"; without
     * lectures a single record ends with a trailing separator.
     */
    public JSONArray getAllLeaveDetails() {

        JSONArray leaveApplicationJsonArray = new JSONArray();

        // The checked button is found in the activity's view tree, and its label becomes the
        // category field of every record.
        RadioButton rb = (RadioButton) getActivity().findViewById(leaveApplicationLeaveCatagoryRadioGroup.getCheckedRadioButtonId());

        int RB = leaveApplicationLeaveCatagoryRadioGroup.getCheckedRadioButtonId();

        // Partial days always send the start date as the end date.
        if (RB == R.id.leaveApplicationLeaveCatagoryHalpDay || RB == R.id.leaveApplicationLeaveCatagoryQuarterDay) {
            EndDate = StartDate;

        }

        String selected_radio = rb.getText().toString();


        if (mapLecture.size() > 0) {
            for (int i = 0; i < mapLecture.size(); i++) {
                String arrayLeaveDetails = "";
                arrayLeaveDetails = InstituteId + "newcol" + UserId + "newcol" + StartDate + "newcol" + EndDate + "newcol" + strLeaveType + "newcol" + strLeaveReason + "newcol" + strLeaveTimeAddress + "newcol" + strLeaveTimeContact + "newcol" + selected_radio + "newcol" + StartTime + "newcol" + EndTime + "newcol" + getStrLeaveTypeName + "newcol";
                arrayLeaveDetails += mapLecture.get(i).get("leaveReplacementResourceId") + "newcol" + mapLecture.get(i).get("leaveTemplateDetailId") + "newcol" + mapLecture.get(i).get("leaveDate") + "newcol" + "0";
                leaveApplicationJsonArray.put(arrayLeaveDetails);
            }

        } else {

            String arrayLeaveDetails = InstituteId + "newcol" + UserId + "newcol" + StartDate + "newcol" + EndDate + "newcol" + strLeaveType + "newcol" + strLeaveReason + "newcol" + strLeaveTimeAddress + "newcol" + strLeaveTimeContact + "newcol" + selected_radio + "newcol" + StartTime + "newcol" + EndTime + "newcol" + getStrLeaveTypeName + "newcol" + "";
            leaveApplicationJsonArray.put(arrayLeaveDetails);

        }
        return leaveApplicationJsonArray;
    }

    //endregion


    //region Get Invited Resource for Replacement

    public class getEmployeeActivityWithinLeavePeriod extends AsyncTask<Void, Void, String> {
        @Override
        protected void onPreExecute() {
            dialog = new ProgressDialog(getActivity(), R.style.alert);
            dialog.setMessage("Loading");
            dialog.show();
            dialog.setCancelable(true);

            super.onPreExecute();
        }

        @Override
        protected String doInBackground(Void... params) {
            // Dates are sent as dd/MM/yyyy text and times as the label texts; for full days
            // StartTime and EndTime may still be empty.
            JSONObject jsonobject = new JSONObject();
            JSONObject temp = new JSONObject();
            try {
                jsonobject.put("UserId", UserId);
                jsonobject.put("StartDate", StartDate);
                jsonobject.put("EndDate", EndDate);
                jsonobject.put("InstituteId", InstituteId);
                jsonobject.put("StartTime", StartTime);
                jsonobject.put("EndTime", EndTime);
                jsonobject.put("strLeaveTypeName", getStrLeaveTypeName);


            } catch (Exception ex) {
                commonWebservice.writeToFile("LeaveApplicationFragment", ex.getMessage());
            }
            String response = commonWebservice.makeHTTPRequest(VerifierURLverifer + "GetEmployeeActivity_WithinLeavePeriod_V3", jsonobject.toString());
            return response;
        }

        @Override
        protected void onPostExecute(String result) {
            dialog.dismiss();
            try {
                JSONObject jsonResponse;
                jsonResponse = new JSONObject(result);
                // The "d" member must be an array of strings, one per lecture in the leave period.
                // A missing member or any parse error goes to the catch, which moves pages as for
                // an empty result.
                JSONArray jsonMainNode = jsonResponse.getJSONArray("d");
                if (jsonMainNode.length() != 0) {
                    int count = 0;
                    count = jsonMainNode.length();
                    if (count > 0) {
                        replacementFlag = true;
                    }
                    for (int i = 0; i < jsonMainNode.length(); i++) {
                        String tempResource, flag2 = "true", datarepeat = "true", tempLectureResuorce = "";
                        // Each element holds one lecture followed by its candidate teachers.
                        // Splitting on the quote-comma-quote sequence puts the lecture text, with
                        // the first candidate after a "[", in piece 0 and one further candidate in
                        // each later piece.
                        String str1 = jsonMainNode.getString(i).toString();

                        // This server text only triggers an alert; parsing of the element
                        // continues after it.
                        if (str1.equals("Please set your designation")) {
                            commonWebservice.showCustomAlertDialog(getActivity(), "Set Designation", "If you are not set Designation, you are not able to select replacement");
                        }

                        String[] temparr = str1.split("\",\"");
                        // Cleared for every element, so after the loop mapResource holds the
                        // all-teachers entries of the last element only.
                        mapResource.clear();

                        // Candidates marked Available for this lecture. The list is appended to
                        // mapResource2 after the inner loop even when empty, which keeps its size
                        // equal to the number of lectures added.
                        ArrayList<HashMap<String, String>> mapResource1 = new ArrayList<HashMap<String, String>>();  // Employee Details save here
                        for (int j = 0; j < temparr.length; j++) {
                            HashMap<String, String> hashmap = new HashMap<String, String>();    // Leave details save here
                            HashMap<String, String> resource = new HashMap<String, String>();   // Employee Details save here
                            if (j == 0) {
                                // Replacing "[" with "#" and splitting on "#" separates the
                                // lecture fields in temps1[0] from the first candidate in
                                // temps1[1], whose first character substring(1) then drops.
                                tempLectureResuorce = temparr[j].replace("[", "#");
                                String[] temps1 = tempLectureResuorce.split("#");
                                // Lecture fields are read by position from the newcol-separated
                                // text: date, class, start time, end time, subject, activity type,
                                // template detail id and status. Date and class are read outside
                                // the try, so a shorter text fails the whole parse; missing later
                                // fields keep only what was stored before the gap.
                                hashmap.put("leaveDate", temps1[0].split("newcol")[0]);
                                hashmap.put("leaveclass", temps1[0].split("newcol")[1]);
                                try
                                {
                                    hashmap.put("leaveStartTIme", temps1[0].split("newcol")[2]);
                                    hashmap.put("leaveEndTIme", temps1[0].split("newcol")[3]);
                                    hashmap.put("leaveSubject", temps1[0].split("newcol")[4]);
                                    hashmap.put("leaveActivityTipe", temps1[0].split("newcol")[5]);
                                    hashmap.put("leaveTemplateDetailId", temps1[0].split("newcol")[6]);
                                    hashmap.put("leavestatus", temps1[0].split("newcol")[7]);
                                    hashmap.put("leaveReplacement", "");
                                }catch (Exception e)
                                {
                                    e.printStackTrace();
                                }

                                // Added once per element, before any candidate in that element is
                                // parsed.
                                mapLecture.add(hashmap);
                                tempResource = temps1[1].substring(1).toString();
                            } else {
                                tempResource = temparr[j].toString();
                            }
                            // Candidate text splits into user id, name, designation and an
                            // optional status; entries carrying the applicant's own UserId are
                            // skipped.
                            String[] temp = tempResource.split("newcol");
                            if (!temp[0].equals(UserId)) {

                                try
                                {
                                    // A missing status field throws here and is caught, which
                                    // leaves the entry on the all-teachers path.
                                    if (temp[3].equals("Available")) {
                                        flag2 = "";
                                        flag2 = "false";
                                    }
                                }catch (Exception e)
                                {
                                    e.printStackTrace();
                                }

                                    // Entries without "Available" go to mapResource; entries with
                                    // it go to this lecture's own list.
                                    if (flag2.equals("true")) {
                                        resource.put("EmployeeUserId", temp[0]);
                                        resource.put("EmployeeName", temp[1]);
                                        resource.put("EmployeeDesignationname", temp[2]);
                                        mapResource.add(resource);
                                    } else if (flag2.equals("false")) {
                                        // The first available entry of each element takes id, name
                                        // and designation from fields 4 to 6, later ones from
                                        // fields 0 to 2; datarepeat is declared per element, so
                                        // this restarts for each lecture.
                                        if (datarepeat.equals("true")) {
                                            datarepeat = "false";
                                            resource.put("EmployeeUserId", temp[4]);
                                            resource.put("EmployeeName", temp[5]);
                                            resource.put("EmployeeDesignationname", temp[6]);
                                        } else if (datarepeat.equals("false")) {

                                            resource.put("EmployeeUserId", temp[0]);
                                            resource.put("EmployeeName", temp[1]);
                                            resource.put("EmployeeDesignationname", temp[2]);
                                        }
                                        mapResource1.add(resource);
                                    }

                            }

                        }
                        mapResource2.add(mapResource1);
                    }
                    // The adapter is rebuilt over mapLecture so the replacement list shows one row
                    // per lecture.
                    replacement_CustomAdapter = new leave_application_replacement_CustomAdapter(getActivity(), mapLecture);
                    replacement_CustomAdapter.notifyDataSetChanged();
                    replacementListView.setAdapter(replacement_CustomAdapter);

                    // These flips happen only while pointer is still 1; with lectures the flipper
                    // moves one page.
                    if (pointer == 1) {

                        pointer = pointer + 1;

                        flipper.showNext();
                    }

                } else {


                    // With no lectures in the period the flipper moves two pages, and pointer
                    // rises by two to match.
                    if (pointer == 1) {

                        pointer = pointer + 2;

                        flipper.showNext();
                        flipper.showNext();
                    }
                }
            } catch (Exception ex) {
                commonWebservice.writeToFile("LeaveApplicationFragment", ex.getMessage());
                ex.printStackTrace();
                // A failed parse moves pages the same way as an empty result.
                if (pointer == 1) {

                    pointer = pointer + 2;

                    flipper.showNext();
                    flipper.showNext();
                }

            }
        }
    }

    //endregion

    //region Add Image attachment

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Must call super if requestCode is not for your needs, that allows the
        // parent to receive data back.
        super.onActivityResult(requestCode, resultCode, data);

        // Only request code 1, the capture started from the attachment icon, is handled.
        if (requestCode == 1) {
            if (resultCode == Activity.RESULT_OK) {
                try {
                    photoTaken = false;

                    File LargerBMP = new File(Environment.getExternalStorageDirectory() + "/Verifer/LeaveApplication/");
                    // Opening and closing a stream on the photo confirms the file exists; if it
                    // does not, the exception is logged and no thumbnail is added.
                    FileInputStream largerthumb = new FileInputStream(Environment.getExternalStorageDirectory() + "/Verifer/LeaveApplication/" + FileName + assignmentPhotoFileExtension.toString());
                    largerthumb.close();
                    // Thumbnails are 200 by 200 pixels with weight 1 in the preview row.
                    LinearLayout.LayoutParams imageviewparam = new LinearLayout.LayoutParams(200, 200, 1);
                    imageviewparam.setMargins(7, 1, 0, 5);
                    ImageView imageview = new ImageView(getActivity());
                    imageview.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    // The photo path is passed to CompressImage before the thumbnail is loaded
                    // from the same path.
                    commonWebservice.CompressImage(Environment.getExternalStorageDirectory() + "/Verifer/LeaveApplication/" + FileName + (assignmentPhotoFileExtension.toString()));
                    commonWebservice.setimagethumbnilfromurl(imageview, Environment.getExternalStorageDirectory() + "/Verifer/LeaveApplication/" + FileName + (assignmentPhotoFileExtension.toString()));
                    imageview.setLayoutParams(imageviewparam);
                    // The view tag holds the file name, whose position in filenames is looked up
                    // when the image is removed.
                    imageview.setId(filename_count);
                    imageview.setTag(FileName + assignmentPhotoFileExtension);
                    LeaveApplicationPriviewLinearLayout.addView(imageview);
                    // A long press offers removal, which drops the name from filenames, removes
                    // the thumbnail and deletes the file.
                    imageview.setOnLongClickListener(new View.OnLongClickListener() {

                        @Override
                        public boolean onLongClick(View view) {
                            final View myview = view;
                            AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).create();
                            alertDialog.setButton("Remove Image", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    // The position is found from the view's tag at click time, so
                                    // it stays correct after earlier removals have shifted the
                                    // list.
                                    int imagefileID = filenames.indexOf((String) myview.getTag());
                                    dialog.dismiss();
                                    String sourcefile_path = Environment.getExternalStorageDirectory() + "/Verifer/LeaveApplication/" + filenames.get(imagefileID).toString();
                                    File file = new File(sourcefile_path);
                                    filenames.remove(imagefileID);
                                    LeaveApplicationPriviewLinearLayout.removeView(myview);
                                    file.delete();
                                    Toast.makeText(getActivity(), "Image Deleted", Toast.LENGTH_SHORT).show();
                                }
                            });
                            alertDialog.show();
                            return true;
                        }
                    });
                } catch (Exception ex) {
                    commonWebservice.writeToFile("LeaveApplicationFragment", ex.getMessage());
                }
                // Counted for every confirmed capture, even when the thumbnail step failed, so
                // view ids stay distinct.
                filename_count++;

            } else {
                // A cancelled or failed capture removes the name added when the camera started, so
                // it is neither submitted nor uploaded.
                filenames.remove(FileName + assignmentPhotoFileExtension);
            }
        }
    }


    /**
     * Joins the attachment names with commas, so ["a.jpg", "b.jpg"] gives "a.jpg,b.jpg"; an empty
     * list gives an empty string.
     */
    public String getFilenames() {

        String filename = "";
        for (int i = 0; i < filenames.size(); i++) {
            if (i == 0) {
                filename = filenames.get(i);
            } else {
                filename = filename + "," + filenames.get(i);
            }
        }
        return filename;
    }

    //endregion

    //region on touch event
    @Override
    public boolean onDown(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onFling(MotionEvent arg0, MotionEvent arg1, float arg2,
                           float arg3) {
        // Reports the fling as consumed without moving the flipper; the other gesture callbacks
        // also leave the form unchanged.
        return true;
    }

    @Override
    public void onLongPress(MotionEvent e) {

    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
                            float distanceY) {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent arg0) {

    }

    @Override
    public boolean onSingleTapUp(MotionEvent arg0) {
        return false;
    }
    //endregion

    //region GotoNext Fragment

    public void GotoNextfragent(Fragment NewFragment) {
        final Fragment fragment2 = NewFragment;

        // A new MainActivity object is created and its FragmentNavigationOnNextPage receives the
        // target fragment with the title "Applied Leave".
        MainActivity mainActivity = new MainActivity();
        mainActivity.FragmentNavigationOnNextPage(fragment2, "Applied Leave", null);
    }
    //endregion

    //region Get Days between two dates

    public long daysBetween(Date startDate, Date endDate) {

        // Absolute difference in milliseconds divided by 86,400,000 and truncated, so argument
        // order does not matter: dates three days apart give 3, and 2.9 days gives 2. A null
        // argument throws.
        long diffDays = (Math.abs(endDate.getTime() - startDate.getTime())) / (24 * 60 * 60 * 1000);
        return diffDays;
    }

    //endregion


    public String getTimeDiffernce(String strdate1, String endTime) {

        // Returns "less" when the first time is at least one whole hour after the second,
        // "greater" otherwise, and an empty string if either text fails to parse as hh:mm aa. For
        // example, 02:00 PM against 11:00 AM differs by 3 hours and gives "less", while 09:00 AM
        // against 01:00 PM is negative and gives "greater".
        String flag = "";
        try {


            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("hh:mm aa");


            Date date1 = simpleDateFormat.parse(strdate1);
            Date date2 = simpleDateFormat.parse(endTime);


            long difference = date1.getTime() - date2.getTime();
            // Both texts parse onto the same day, so days is 0 and hours is the truncated
            // whole-hour part of the difference.
            int days = (int) (difference / (1000 * 60 * 60 * 24));
            int hours = (int) ((difference - (1000 * 60 * 60 * 24 * days)) / (1000 * 60 * 60));
            int min = (int) (difference - (1000 * 60 * 60 * 24 * days) - (1000 * 60 * 60 * hours)) / (1000 * 60);

            if (hours > 0) {
                flag = "less";

            } else {

                flag = "greater";
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return flag;
    }
}
