/*
 * Draws timetable rows, where each row map holds up to five slot strings under description1 to
 * description5 plus a color. onBindViewHolder walks the slots in order, fills a map of view keys
 * with that slot's panel views, and passes it with the slot string to showtimeSlot. showtimeSlot
 * parses the string and sets text, colors and visibility by user type, ATTENDANCEEXEMPTION,
 * COURSEPLANACTIVITYID and row color. The shared fields viewHolder and color1 carry the current
 * holder and row color into showtimeSlot, so both are set before each call. Tapping a row opens
 * Edit_TableActitvity for its parsed slots, except for Admin users.
 */
package com.BelreTix.AllAboutMe;

import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * The constructor reads the session values once, and struserType among them decides every branch
 * in binding and in clicks, so a change of user type only takes effect in a newly built adapter.
 */
public class EditTimeTableAdapter extends RecyclerView.Adapter<EditTimeTableAdapter.ViewHolder> {

    /**
     * Name of the private SharedPreferences file opened in the constructor; the click handler
     * writes the Course2 entry into it.
     */
    public static final String mypreference = "mypref";

    JSONObject jsonResponse;
    ProgressDialog dialog;
    Spinner spinner, spinner1;
    ArrayList<HashMap<String, String>> subjectdata;
    CommonCode commonCode = new CommonCode();

    private int lastPosition = -1;

    ArrayList<HashMap<String, String>> map = new ArrayList<HashMap<String, String>>();
    /**
     * The constructor replaces this empty list with the caller's list itself, not a copy, so
     * adapter and caller share one list; getItemCount, binding and clicks all read from it by
     * position.
     */
    ArrayList<HashMap<String, String>> arrMap = new ArrayList<HashMap<String, String>>();

    /**
     * color1 is overwritten with the current row's color key before every showtimeSlot call and on
     * every click, and showtimeSlot reads it to pick its Orange branch, so it only holds meaning
     * for the row being bound or clicked. date is forwarded unchanged as the Date extra.
     */
    String coureplanid = "", date = "", color1 = "";
    HashMap<String, String> map1 = new HashMap<String, String>();


    /**
     * Course2 comes from the constructor's course argument; clicks store it in preferences under
     * Course2 and send it as the CourseClassId extra.
     */
    String Course2 = "", AttendanceExamption = "";
    HashMap<String, String> user = new HashMap<String, String>();
    /**
     * Filled from the session map in the constructor; of these, struserType is compared against
     * "Admin" and "Employee" throughout binding and clicks.
     */
    String UserId = "", InstituteId = "", struserType = "", DisplayName = "", strDesignation = "", strYear = "", SessionId = "", strCourseClassId = "", strResource = "", strIME = "";
    URLLinks url = new URLLinks();
    int DAYOFWEEK;
    String VerifierURLverifer = url.VerifierURLverifer;
    /**
     * Holds the holder most recently passed to onBindViewHolder; the VMap wiring and showtimeSlot
     * read this field rather than a parameter, so a bind must set it before drawing any slot.
     */
    ViewHolder viewHolder;
    View view1;
    SessionManagement sessionManagement;
    /**
     * The editor is created once from pref in the constructor and reused by every click.
     */
    SharedPreferences pref;
    SharedPreferences.Editor editor;
    Fragment fragment;
    /**
     * Used to inflate rows and to start Edit_TableActitvity from clicks.
     */
    Context context;

    /**
     * Ignores viewType and inflates the same row layout every time; because getItemViewType
     * returns the position, this runs for each position that needs a holder of its own. Inflating
     * with a null root means the parent's layout params are not applied to the inflated root view.
     */
    @Override
    public EditTimeTableAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The new view and holder also overwrite view1 and viewHolder; onBindViewHolder resets
        // viewHolder before drawing, so this assignment does not decide which holder gets drawn.
        view1 = layoutInflater.inflate(R.layout.edit_timetable_adapter, null);
        viewHolder = new ViewHolder(view1);
        return viewHolder;
    }

    /**
     * The row count is the size of the shared list, so rows added to or removed from it change the
     * count the next time RecyclerView asks.
     */
    @Override
    public int getItemCount() {
        return arrMap.size();
    }

    /**
     * Stores the display inputs, then reads the logged-in user's details once through
     * SessionManagement. strcourseclassid is kept in strCourseClassId while course becomes
     * Course2, and only Course2 reaches the click extras and preferences. dayoFWeek is only stored
     * in DAYOFWEEK.
     */
    public EditTimeTableAdapter(Context context1, ArrayList<HashMap<String, String>> arrmap, int dayoFWeek, String strcourseclassid, String course, String setdate) {
        this.DAYOFWEEK = dayoFWeek;
        this.context = context1;
        arrMap = arrmap;
        this.fragment = fragment;
        this.Course2 = course;
        this.date = setdate;
        strCourseClassId = strcourseclassid;
        sessionManagement = new SessionManagement(context1);
        user = sessionManagement.getUserDetails();
        // MODE_PRIVATE limits the file to this app; the editor taken next is the one every click
        // writes through.
        pref = context1.getSharedPreferences(mypreference, Context.MODE_PRIVATE);
        editor = pref.edit();
        // HashMap.get returns null for a key absent from the session map, so any of these fields
        // can be null when the session lacks that entry.
        UserId = user.get("USERID");
        InstituteId = user.get("INSTITUTE");
        struserType = user.get("USERTYPE");
        DisplayName = user.get("DISPLAYNAME");
        strDesignation = user.get("DESIGNATION");
        strYear = user.get("YEAR");
        SessionId = user.get("SESSIONID");
        strIME = user.get("IMEI");

    }

    /**
     * Using the position as the view type gives every row its own type, and RecyclerView pools
     * recycled holders by type, so a recycled holder only comes back for the same position. Colors
     * and visibility that showtimeSlot sets and never resets, such as white text on a "-1" slot,
     * therefore stay with that position instead of showing up on other rows.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    /**
     * Sets the click handler, then draws the five slots. A slot string is drawn only when longer
     * than five characters: a five-character value such as "abcde" is skipped and its panel keeps
     * whatever visibility the layout or an earlier bind left, while a six-character value goes to
     * showtimeSlot.
     */
    @Override
    public void onBindViewHolder(final ViewHolder holder, final int pos) {
        // This must come first: the VMap wiring below reads the views of viewHolder, and
        // showtimeSlot reads and writes viewHolder.timeTableSectionTimeLayout.
        viewHolder = holder;
        final HashMap<String, String> data = new HashMap<String, String>();
        // Row map for this position; the drawing loop reads description1 to description5 and color
        // from it, and a missing key throws in toString, which the catch below turns into ending
        // the loop.
        final HashMap<String, String> hashMapData = arrMap.get(pos);

        // One map is reused for all five slots; each slot branch overwrites all nine keys before
        // calling showtimeSlot, so no view from an earlier slot carries over.
        final HashMap<String, View> VMap = new HashMap<String, View>();
        // pos is captured at bind time, and the handler reads arrMap.get(pos) when tapped, so it
        // sees whatever entry the shared list holds at that index then.
        holder.itemView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                final HashMap<String, String> data = new HashMap<String, String>();
                // Admin users get no action from a tap; every other user type runs the slot loop
                // below.
                if (!struserType.equals("Admin")) {
                    ArrayList<HashMap<String, String>> arrMapTemp = new ArrayList<HashMap<String, String>>();
                    ArrayList<HashMap<String, String>> arrMapNew = new ArrayList<HashMap<String, String>>();
                    HashMap<String, String> hashMapData = new HashMap<String, String>();
                    hashMapData = arrMap.get(pos);
                    // A tap also overwrites the shared color1, and that one row color is sent as
                    // the Color extra for every slot the tap opens.
                    color1 = hashMapData.get("color").toString();
                    String description1 = "";
                    HashMap<String, String> tempMap = new HashMap<String, String>();
                    // Each slot whose string is longer than five characters and whose
                    // COURSEPLANACTIVITYID is non-empty starts its own activity, so a row with two
                    // such slots starts two activities from one tap.
                    for (int condition = 1; condition <= 5; condition++) {
                        // A missing descriptionN key throws here, and strings of five or fewer
                        // characters are skipped, the same threshold used when drawing.
                        description1 = hashMapData.get("description" + condition).toString();
                        if (description1.length() > 5) {
                            // Splits the slot string on the regex-escaped pipe and dollar
                            // separators into the key map read next; any of these keys missing
                            // makes toString throw before an activity starts.
                            tempMap = commonCode.GetParameters(description1, "\\|", "\\$");
                            String courseplanid = tempMap.get("COURSEPLANACTIVITYID").toString();
                            String PeriodSeq = tempMap.get("PERIODSEQ").toString();
                            String couserclasssubjectid = tempMap.get("COURSECLASSSUBJECTID").toString();
                            String ActiveType = tempMap.get("ACTIVITYTYPE").toString();
                            String subjectName = tempMap.get("SUBJECTFULLNAME").toString();
                            String Class = tempMap.get("CLASS").toString();
                            String StarTime = tempMap.get("STARTTIME24").toString();
                            String EndTime = tempMap.get("ENDTIME24").toString();
                            String TeacherName = tempMap.get("TEACHFULLNAME").toString();
                            String EventID = tempMap.get("EVENTID").toString();
                            String DayofWeek = tempMap.get("DAYOFWEEK").toString();
                            String endtime = tempMap.get("ENDTIME").toString();
                            String starttime = tempMap.get("STARTTIME").toString();
                            String teacherid = tempMap.get("TEACHERID").toString();
                            String marggId = tempMap.get("MARGESLOT").toString();
                            String courseunitsuojectid = tempMap.get("COURSEUNITSUBJECTID").toString();


                            // Course2 is written once per parsed slot, before the id test, so it
                            // is stored even when no activity starts; apply writes it in the
                            // background without waiting.
                            editor.putString("Course2", Course2);
                            editor.apply();

                            // Only an empty COURSEPLANACTIVITYID stops the start; values such as
                            // "0" or "-1" are non-empty and still open the activity.
                            if (!courseplanid.equals("")) {
                                // Extras map as follows: CourseClassId carries Course2, STARTTIME
                                // and ENDTIME carry the STARTTIME24 and ENDTIME24 values,
                                // STARTTIME1 and ENDTIME1 carry STARTTIME and ENDTIME, and arramap
                                // carries the whole row list, which can travel as an extra because
                                // ArrayList and HashMap are Serializable.
                                Intent intent = new Intent(context, Edit_TableActitvity.class);
                                intent.putExtra("CourseClassId", Course2);
                                intent.putExtra("PERIODSEQ", PeriodSeq);
                                intent.putExtra("COURSECLASSSUBJECTID", couserclasssubjectid);
                                intent.putExtra("ACTIVITYTYPE", ActiveType);
                                intent.putExtra("SUBJECTFULLNAME", subjectName);
                                intent.putExtra("CLASS", Class);
                                intent.putExtra("STARTTIME", StarTime);
                                intent.putExtra("ENDTIME", EndTime);
                                intent.putExtra("TEACHFULLNAME", TeacherName);
                                intent.putExtra("EVENTID", EventID);
                                intent.putExtra("DAYOFWEEK", DayofWeek);
                                intent.putExtra("ENDTIME1", endtime);
                                intent.putExtra("STARTTIME1", starttime);
                                // FromVisting is always sent empty from this adapter.
                                intent.putExtra("FromVisting", "");
                                intent.putExtra("Date", date);
                                intent.putExtra("arramap", arrMap);
                                intent.putExtra("TEACHERID", teacherid);
                                intent.putExtra("MARGESLOT", marggId);
                                intent.putExtra("COURSEUNITSUBJECTID", courseunitsuojectid);
                                intent.putExtra("Color", color1);
                                // The intent has no FLAG_ACTIVITY_NEW_TASK, so the context given
                                // to the constructor needs to be an Activity for this start to
                                // succeed.
                                context.startActivity(intent);
                            }
                        }
                    }
                }

            }
        });
        // Order matters because all five slots share timeTableSectionTimeLayout: a slot with
        // COURSEPLANACTIVITYID "0" hides it, and each later drawn slot shows it again. With slot 5
        // at "0" and slots 1 to 4 normal, the layout ends hidden; with slot 1 at "0" and slot 2
        // normal, it ends shown.
        for (int condition = 1; condition <= 5; condition++) {
            try {
                String description = hashMapData.get("description" + condition).toString();
                HashMap<String, String> hashmpTemp = new HashMap<String, String>();
                hashmpTemp = arrMap.get(pos);
                // color1 is refreshed from the row on each pass so that showtimeSlot, which reads
                // it for the Orange branch, sees this row's color.
                color1 = hashmpTemp.get("color").toString();
                if (description.length() > 5) {
                    // Slot 1 uses the panel with id timeTabledescription and the subject, batch,
                    // classroom, teacher and flag views whose field names carry no digit.
                    if (condition == 1) {
                        VMap.put("descriptionll", viewHolder.timeTabledescription1);
                        VMap.put("SubjectNameTV", viewHolder.timeTabledescriptionSubjectNameTextView);
                        VMap.put("BatchTV", viewHolder.timeTabledescriptionBatchTextView);
                        VMap.put("ClassRoomTV", viewHolder.timeTabledescriptionClassRoomTextView);
                        VMap.put("TeacherNameTV", viewHolder.timeTabledescriptionTeacherNameTextView);
                        VMap.put("AttendanceTV", viewHolder.timeTabledescriptionAttendanceFlag);
                        // All five slots pass the same shared section time layout, while each slot
                        // has its own section time view and status view.
                        VMap.put("timeTableSectionTimeLayoutRL", viewHolder.timeTableSectionTimeLayout);
                        VMap.put("SectionTimeTV", viewHolder.timeTableSectionTimeTextView);
                        VMap.put("AttendanceStatusTV", viewHolder.timeTabledescriptionAttendance);
                        showtimeSlot(VMap, description, condition, pos);
                    } else if (condition == 2) {
                        // Slot 2 takes the section time and status views whose field names end in
                        // 1.
                        VMap.put("descriptionll", viewHolder.timeTabledescription2);
                        VMap.put("SubjectNameTV", viewHolder.timeTabledescription2SubjectNameTextView);
                        VMap.put("BatchTV", viewHolder.timeTabledescription2BatchTextView);
                        VMap.put("ClassRoomTV", viewHolder.timeTabledescription2ClassRoomTextView);
                        VMap.put("TeacherNameTV", viewHolder.timeTabledescription2TeacherNameTextView);
                        VMap.put("AttendanceTV", viewHolder.timeTabledescription2AttendanceFlag);
                        VMap.put("timeTableSectionTimeLayoutRL", viewHolder.timeTableSectionTimeLayout);
                        VMap.put("SectionTimeTV", viewHolder.timeTableSectionTimeTextView1);
                        VMap.put("AttendanceStatusTV", viewHolder.timeTabledescriptionAttendance1);
                        showtimeSlot(VMap, description, condition, pos);
                    } else if (condition == 3) {
                        // Slot 3 takes timeTableSectionTimeTextView2 and
                        // timeTabledescriptionAttendance2, which the holder finds by the ids
                        // ending in 3.
                        VMap.put("descriptionll", viewHolder.timeTabledescription3);
                        VMap.put("SubjectNameTV", viewHolder.timeTabledescription3SubjectNameTextView);
                        VMap.put("BatchTV", viewHolder.timeTabledescription3BatchTextView);
                        VMap.put("ClassRoomTV", viewHolder.timeTabledescription3ClassRoomTextView);
                        VMap.put("TeacherNameTV", viewHolder.timeTabledescription3TeacherNameTextView);
                        VMap.put("AttendanceTV", viewHolder.timeTabledescription3AttendanceFlag);
                        VMap.put("timeTableSectionTimeLayoutRL", viewHolder.timeTableSectionTimeLayout);
                        VMap.put("SectionTimeTV", viewHolder.timeTableSectionTimeTextView2);
                        VMap.put("AttendanceStatusTV", viewHolder.timeTabledescriptionAttendance2);
                        showtimeSlot(VMap, description, condition, pos);
                    } else if (condition == 4) {
                        // Slot 4 takes the section time and status views ending in 4.
                        VMap.put("descriptionll", viewHolder.timeTabledescription4);
                        VMap.put("SubjectNameTV", viewHolder.timeTabledescription4SubjectNameTextView);
                        VMap.put("BatchTV", viewHolder.timeTabledescription4BatchTextView);
                        VMap.put("ClassRoomTV", viewHolder.timeTabledescription4ClassRoomTextView);
                        VMap.put("TeacherNameTV", viewHolder.timeTabledescription4TeacherNameTextView);
                        VMap.put("AttendanceTV", viewHolder.timeTabledescription4AttendanceFlag);
                        VMap.put("timeTableSectionTimeLayoutRL", viewHolder.timeTableSectionTimeLayout);
                        VMap.put("SectionTimeTV", viewHolder.timeTableSectionTimeTextView4);
                        VMap.put("AttendanceStatusTV", viewHolder.timeTabledescriptionAttendance4);
                        showtimeSlot(VMap, description, condition, pos);
                    } else if (condition == 5) {
                        // Slot 5 takes the section time and status views ending in 5.
                        VMap.put("descriptionll", viewHolder.timeTabledescription5);
                        VMap.put("SubjectNameTV", viewHolder.timeTabledescription5SubjectNameTextView);
                        VMap.put("BatchTV", viewHolder.timeTabledescription5BatchTextView);
                        VMap.put("ClassRoomTV", viewHolder.timeTabledescription5ClassRoomTextView);
                        VMap.put("TeacherNameTV", viewHolder.timeTabledescription5TeacherNameTextView);
                        VMap.put("AttendanceTV", viewHolder.timeTabledescription5AttendanceFlag);
                        VMap.put("timeTableSectionTimeLayoutRL", viewHolder.timeTableSectionTimeLayout);
                        VMap.put("SectionTimeTV", viewHolder.timeTableSectionTimeTextView5);
                        VMap.put("AttendanceStatusTV", viewHolder.timeTabledescriptionAttendance5);
                        showtimeSlot(VMap, description, condition, pos);
                    }
                }
            } catch (Exception e) {
                // Any exception from this slot, such as a missing descriptionN or color key or a
                // parse failure inside showtimeSlot, is logged and ends the loop, so this slot and
                // every later slot of the row are left as they were. Example: a failure at slot 2
                // leaves slots 3 to 5 undrawn in this pass.
                e.printStackTrace();
                break;

            }
        }


    }

    /**
     * Parses one slot string and styles its panel in tiers: first by user type, Employee or Admin
     * against all others; for the first group, by whether ATTENDANCEEXEMPTION is present; then by
     * COURSEPLANACTIVITYID, color1 and the exemption value. Each drawn branch then fills the same
     * parts in the same order: section time, class text, subject text, teacher and attendance
     * flag, and a final RECESS override. seq is not read; position goes to checkforpreviouLecture.
     */
    public void showtimeSlot(HashMap<String, View> VMap, String description, int seq, int position) {
        HashMap<String, String> hashMapData = new HashMap<String, String>();
        // Keys read later with equals or toString must be present in the parsed map, or the
        // exception ends the caller's slot loop.
        hashMapData = commonCode.GetParameters(description, "\\|", "\\$");
        LinearLayout timeTabledescription = (LinearLayout) VMap.get("descriptionll");
        // The casts depend on onBindViewHolder having put all nine keys for this slot; each type
        // matches what the holder's constructor looked up.
        TextView SubjectNameTextView = (TextView) VMap.get("SubjectNameTV");

        TextView AttendanceStatusTextView = (TextView) VMap.get("AttendanceStatusTV");
        // Centers the status letter; the branches below hide this view while still setting its
        // letter and background shape.
        AttendanceStatusTextView.setGravity(Gravity.CENTER);
        TextView BatchTextView = (TextView) VMap.get("BatchTV");
        TextView ClassRoomTextView = (TextView) VMap.get("ClassRoomTV");
        TextView TeacherNameTextView = (TextView) VMap.get("TeacherNameTV");
        TextView AttendanceTextView = (TextView) VMap.get("AttendanceTV");
        TextView SectionTimeTextView = (TextView) VMap.get("SectionTimeTV");
        // Points the shared field at the layout from VMap, which for every slot is this holder's
        // own timeTableSectionTimeLayout, so the next lines change the one layout all five slots
        // share.
        viewHolder.timeTableSectionTimeLayout = (LinearLayout) VMap.get("timeTableSectionTimeLayoutRL");
        // This is true for every call from onBindViewHolder, which checks the same length first.
        if (description.length() > 5) {
            // The parsed value is not kept; the call makes a non-numeric or missing DAYOFWEEK
            // throw, and the caller's catch then stops drawing this slot and the later ones.
            Integer.parseInt(hashMapData.get("DAYOFWEEK").toString());
            // Shows the panel and the shared section time layout up front, so the branches below
            // only ever hide them; this is how a later slot undoes an earlier slot's hiding.
            timeTabledescription.setVisibility(View.VISIBLE);
            viewHolder.timeTableSectionTimeLayout.setVisibility(View.VISIBLE);
            // Employee and Admin users take this branch; every other user type takes the branch
            // further down, which never reads ATTENDANCEEXEMPTION.
            if (struserType.equals("Employee") || struserType.equals("Admin")) {
                // With ATTENDANCEEXEMPTION present, the checks run in this order:
                // COURSEPLANACTIVITYID "0", Orange row color, then exemption "2", "1" and "0". Any
                // other exemption value with a normal id on a non-Orange row leaves the panel
                // shown with no text set in this call.
                if (hashMapData.containsKey("ATTENDANCEEXEMPTION")) {
                    // Id "0" hides both the panel and the shared section time layout and sets
                    // nothing else for the slot.
                    if (hashMapData.get("COURSEPLANACTIVITYID").equals("0")) {

                        viewHolder.timeTableSectionTimeLayout.setVisibility(View.GONE);
                        timeTabledescription.setVisibility(View.GONE);

                    } else if (color1.equals("Orange")) {
                        // The Orange test comes before the exemption values, so an Orange row with
                        // ATTENDANCEEXEMPTION "2" is drawn here and never gets the "E" status.
                        // Only this branch sets a background; the exemption branches below keep
                        // the layout color or one left by an earlier bind.
                        timeTabledescription.setBackgroundColor(Color.parseColor("#fcf6cc"));

                        // Section time is start and end joined by a dash: STARTTIME "09:00" and
                        // ENDTIME "09:45" give "09:00 - 09:45". A missing key shows as the text
                        // null, since string concatenation prints null references that way.
                        SectionTimeTextView.setText(hashMapData.get("STARTTIME") + " - " + hashMapData.get("ENDTIME"));
                        if (struserType.equals("Employee") || struserType.equals("Admin")) {

                        } else {
                            if (hashMapData.get("ATTENDANCESTATUS").equals("NONE")) {
                                AttendanceStatusTextView.setVisibility(View.GONE);
                                AttendanceStatusTextView.setText("U");
                                AttendanceStatusTextView.setBackgroundResource(R.drawable.marked_attendence_exemption_shape);
                            } else if (hashMapData.get("ATTENDANCESTATUS").equals("Present")) {
                                AttendanceStatusTextView.setVisibility(View.GONE);
                                AttendanceStatusTextView.setText("P");
                                AttendanceStatusTextView.setBackgroundResource(R.drawable.marked_attendence_marked_shape);
                            } else if (hashMapData.get("ATTENDANCESTATUS").equals("Absent")) {
                                AttendanceStatusTextView.setVisibility(View.GONE);
                                AttendanceStatusTextView.setText("A");
                                AttendanceStatusTextView.setBackgroundResource(R.drawable.marked_attendence_unmarked_shape);
                            } else if (hashMapData.get("ATTENDANCESTATUS").equals("Late")) {
                                AttendanceStatusTextView.setVisibility(View.GONE);
                                AttendanceStatusTextView.setText("L");
                                AttendanceStatusTextView.setBackgroundResource(R.drawable.marked_attendence_unmarked_shape);
                            } else if (hashMapData.get("ATTENDANCESTATUS").equals("Half Day")) {
                                AttendanceStatusTextView.setVisibility(View.GONE);
                                AttendanceStatusTextView.setText("H");
                                AttendanceStatusTextView.setBackgroundResource(R.drawable.marked_attendence_exemption_shape);
                            }
                        }
                        // CLASS goes through Html.fromHtml, so markup in it is rendered instead of
                        // being shown as tags.
                        SubjectNameTextView.setText(Html.fromHtml(hashMapData.get("CLASS")
                                .toString()));
                        String courseClassId = hashMapData.get("COURSECLASSID");
                        String couserclasssubjectId = hashMapData.get("COURSECLASSSUBJECTID");
                        String courseplancativityid = hashMapData.get("COURSEPLANACTIVITYID");
                        // result stays true for position 0 and whenever the check throws; for
                        // later rows checkforpreviouLecture decides it from the parsed slot, the
                        // position and the whole row list. Only the Employee flag rule below reads
                        // it.
                        boolean result = true;
                        if (position != 0) {

                            try {
                                // A fresh TimetableFragment is built on each call just to run this
                                // check.
                                TimetableFragment timetableFragment = new TimetableFragment();
                                result = timetableFragment.checkforpreviouLecture(hashMapData, position, arrMap);

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        // BATCH only decides how SUBJECTFULLNAME is rendered in the classroom
                        // view: with BATCH empty, "<b>Maths</b>" appears with its tags as plain
                        // text, and with BATCH non-empty it is rendered as HTML. Both operands of
                        // the non-short-circuit | test emptiness, and a missing BATCH key throws.
                        boolean batch = hashMapData.get("BATCH").isEmpty();

                        if (hashMapData.get("BATCH").toString().length() == 0 | batch)
                            ClassRoomTextView.setText("" + hashMapData.get("SUBJECTFULLNAME").toString());
                        else {
                            ClassRoomTextView.setText(Html.fromHtml("" + hashMapData.get("SUBJECTFULLNAME").toString()));
                        }
                        // Teacher name starts hidden and is shown with DISPTEACH only for Admin,
                        // so Employee rows keep it hidden.
                        TeacherNameTextView.setVisibility(View.GONE);

                        if (struserType.equals("Admin")) {
                            TeacherNameTextView.setVisibility(View.VISIBLE);
                            TeacherNameTextView.setText(hashMapData.get("DISPTEACH"));
                        }


                        if (struserType.equals("Employee")) {
                            // For Employee users, flag "0" or "-1" hides the attendance flag.
                            // Otherwise, including when the classteacherflag key is missing, it is
                            // hidden only when result is false, and left as it was when result is
                            // true.
                            if (hashMapData.containsKey("classteacherflag") && (hashMapData.get("classteacherflag").equals("0") || hashMapData.get("classteacherflag").equals("-1")))
                                AttendanceTextView.setVisibility(View.GONE);
                            else if (!result) {
                                AttendanceTextView.setVisibility(View.GONE);

                            }

                        } else {
                            // Inside this Employee or Admin branch, this else only runs for Admin:
                            // the teacher name is shown again and the attendance flag is hidden
                            // whatever result holds.
                            TeacherNameTextView.setVisibility(View.VISIBLE);
                            TeacherNameTextView.setText(hashMapData.get("DISPTEACH"));
                            AttendanceTextView.setVisibility(View.GONE);
                        }

                        // RECESS runs last, so it overrides the texts set above: the subject view
                        // shows RECESS while the classroom, batch and teacher texts are cleared;
                        // visibility set above stays as it is.
                        if (hashMapData.get("ACTIVITYTYPE").equals("RECESS")) {
                            ClassRoomTextView.setText("");

                            SubjectNameTextView.setText("RECESS");
                            BatchTextView.setText("");
                            TeacherNameTextView.setText("");
                        }
                    } else if (hashMapData.get("ATTENDANCEEXEMPTION").equals("2")) {
                        // Exemption "2" gives status "E" with the exemption shape; like the "1"
                        // and "0" branches it sets no background or text color.
                        AttendanceStatusTextView.setVisibility(View.GONE);
                        AttendanceStatusTextView.setText("E");
                        AttendanceStatusTextView.setBackgroundResource(R.drawable.marked_attendence_exemption_shape);

                        SectionTimeTextView.setText(hashMapData.get("STARTTIME") + " - " + hashMapData.get("ENDTIME"));

                        if (struserType.equals("Employee") || struserType.equals("Admin")) {

                        } else {
                            if (hashMapData.get("ATTENDANCESTATUS").equals("NONE")) {
                                AttendanceStatusTextView.setVisibility(View.GONE);
                                AttendanceStatusTextView.setText("U");
                                AttendanceStatusTextView.setBackgroundResource(R.drawable.marked_attendence_exemption_shape);
                            } else if (hashMapData.get("ATTENDANCESTATUS").equals("Present")) {
                                AttendanceStatusTextView.setVisibility(View.GONE);
                                AttendanceStatusTextView.setText("P");
                                AttendanceStatusTextView.setBackgroundResource(R.drawable.marked_attendence_marked_shape);
                            } else if (hashMapData.get("ATTENDANCESTATUS").equals("Absent")) {
                                AttendanceStatusTextView.setVisibility(View.GONE);
                                AttendanceStatusTextView.setText("A");
                                AttendanceStatusTextView.setBackgroundResource(R.drawable.marked_attendence_unmarked_shape);
                            } else if (hashMapData.get("ATTENDANCESTATUS").equals("Late")) {
                                AttendanceStatusTextView.setVisibility(View.GONE);
                                AttendanceStatusTextView.setText("L");
                                AttendanceStatusTextView.setBackgroundResource(R.drawable.marked_attendence_unmarked_shape);
                            } else if (hashMapData.get("ATTENDANCESTATUS").equals("Half Day")) {
                                AttendanceStatusTextView.setVisibility(View.GONE);
                                AttendanceStatusTextView.setText("H");
                                AttendanceStatusTextView.setBackgroundResource(R.drawable.marked_attendence_exemption_shape);
                            }


                        }


                        SubjectNameTextView.setText(Html.fromHtml(hashMapData.get("CLASS").toString()));
                        String courseClassId = hashMapData.get("COURSECLASSID");
                        String couserclasssubjectId = hashMapData.get("COURSECLASSSUBJECTID");
                        String courseplancativityid = hashMapData.get("COURSEPLANACTIVITYID");
                        boolean result = true;
                        if (position != 0) {

                            try {
                                TimetableFragment timetableFragment = new TimetableFragment();
                                result = timetableFragment.checkforpreviouLecture(hashMapData, position, arrMap);

                            } catch (Exception e) {
                                e.printStackTrace();
                            }


                        }

                        boolean batch = hashMapData.get("BATCH").isEmpty();
                        if (hashMapData.get("BATCH").toString().length() == 0 | batch)
                            ClassRoomTextView.setText("" + hashMapData.get("SUBJECTFULLNAME").toString());
                        else {
                            ClassRoomTextView.setText(Html.fromHtml("" + hashMapData.get("SUBJECTFULLNAME").toString()));
                        }
                        TeacherNameTextView.setVisibility(View.GONE);


                        if (struserType.equals("Admin")) {
                            TeacherNameTextView.setVisibility(View.VISIBLE);
                            TeacherNameTextView.setText(hashMapData.get("DISPTEACH"));
                        }


                        if (struserType.equals("Employee")) {
                            if (hashMapData.containsKey("classteacherflag") && (hashMapData.get("classteacherflag").equals("0") || hashMapData.get("classteacherflag").equals("-1")))
                                AttendanceTextView.setVisibility(View.GONE);
                            else if (!result) {
                                AttendanceTextView.setVisibility(View.GONE);

                            }

                        } else {
                            TeacherNameTextView.setVisibility(View.VISIBLE);
                            TeacherNameTextView.setText(hashMapData.get("DISPTEACH"));
                            AttendanceTextView.setVisibility(View.GONE);
                        }

                        if (hashMapData.get("ACTIVITYTYPE").equals("RECESS")) {
                            ClassRoomTextView.setText("");

                            SubjectNameTextView.setText("RECESS");
                            BatchTextView.setText("");
                            TeacherNameTextView.setText("");
                        }
                    } else if (hashMapData.get("ATTENDANCEEXEMPTION").equals("1")) {
                        // Exemption "1" gives status "M" with the marked shape.
                        AttendanceStatusTextView.setVisibility(View.GONE);
                        AttendanceStatusTextView.setText("M");
                        AttendanceStatusTextView.setBackgroundResource(R.drawable.marked_attendence_marked_shape);

                        SectionTimeTextView.setText(hashMapData.get("STARTTIME") + " - " + hashMapData.get("ENDTIME"));

                        if (struserType.equals("Employee") || struserType.equals("Admin")) {

                        } else {
                            if (hashMapData.get("ATTENDANCESTATUS").equals("NONE")) {
                                AttendanceStatusTextView.setVisibility(View.GONE);
                                AttendanceStatusTextView.setText("U");
                                AttendanceStatusTextView.setBackgroundResource(R.drawable.marked_attendence_exemption_shape);
                            } else if (hashMapData.get("ATTENDANCESTATUS").equals("Present")) {
                                AttendanceStatusTextView.setVisibility(View.GONE);
                                AttendanceStatusTextView.setText("P");
                                AttendanceStatusTextView.setBackgroundResource(R.drawable.marked_attendence_marked_shape);
                            } else if (hashMapData.get("ATTENDANCESTATUS").equals("Absent")) {
                                AttendanceStatusTextView.setVisibility(View.GONE);
                                AttendanceStatusTextView.setText("A");
                                AttendanceStatusTextView.setBackgroundResource(R.drawable.marked_attendence_unmarked_shape);
                            } else if (hashMapData.get("ATTENDANCESTATUS").equals("Late")) {
                                AttendanceStatusTextView.setVisibility(View.GONE);
                                AttendanceStatusTextView.setText("L");
                                AttendanceStatusTextView.setBackgroundResource(R.drawable.marked_attendence_unmarked_shape);
                            } else if (hashMapData.get("ATTENDANCESTATUS").equals("Half Day")) {
                                AttendanceStatusTextView.setVisibility(View.GONE);
                                AttendanceStatusTextView.setText("H");
                                AttendanceStatusTextView.setBackgroundResource(R.drawable.marked_attendence_exemption_shape);
                            }
                        }

                        SubjectNameTextView.setText(Html.fromHtml(hashMapData.get("CLASS")
                                .toString()));
                        String courseClassId = hashMapData.get("COURSECLASSID");
                        String couserclasssubjectId = hashMapData.get("COURSECLASSSUBJECTID");
                        String courseplancativityid = hashMapData.get("COURSEPLANACTIVITYID");
                        boolean result = true;
                        if (position != 0) {

                            try {
                                TimetableFragment timetableFragment = new TimetableFragment();
                                result = timetableFragment.checkforpreviouLecture(hashMapData, position, arrMap);

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        boolean batch = hashMapData.get("BATCH").isEmpty();
                        if (hashMapData.get("BATCH").toString().length() == 0 | batch)
                            ClassRoomTextView.setText("" + hashMapData.get("SUBJECTFULLNAME").toString());
                        else {
                            ClassRoomTextView.setText(Html.fromHtml("" + hashMapData.get("SUBJECTFULLNAME").toString()));
                        }
                        TeacherNameTextView.setVisibility(View.GONE);

                        if (struserType.equals("Admin")) {
                            TeacherNameTextView.setVisibility(View.VISIBLE);
                            TeacherNameTextView.setText(hashMapData.get("DISPTEACH"));
                        }


                        if (struserType.equals("Employee")) {
                            if (hashMapData.containsKey("classteacherflag") && (hashMapData.get("classteacherflag").equals("0") || hashMapData.get("classteacherflag").equals("-1")))
                                AttendanceTextView.setVisibility(View.GONE);
                            else if (!result) {
                                AttendanceTextView.setVisibility(View.GONE);

                            }

                        } else {
                            TeacherNameTextView.setVisibility(View.VISIBLE);
                            TeacherNameTextView.setText(hashMapData.get("DISPTEACH"));
                            AttendanceTextView.setVisibility(View.GONE);
                        }

                        if (hashMapData.get("ACTIVITYTYPE").equals("RECESS")) {
                            ClassRoomTextView.setText("");

                            SubjectNameTextView.setText("RECESS");
                            BatchTextView.setText("");
                            TeacherNameTextView.setText("");
                        }
                    } else if (hashMapData.get("ATTENDANCEEXEMPTION").equals("0")) {
                        // Exemption "0" gives status "U" with the unmarked shape.
                        AttendanceStatusTextView.setVisibility(View.GONE);
                        AttendanceStatusTextView.setText("U");
                        AttendanceStatusTextView.setBackgroundResource(R.drawable.marked_attendence_unmarked_shape);

                        SectionTimeTextView.setText(hashMapData.get("STARTTIME") + " - " + hashMapData.get("ENDTIME"));
                        if (struserType.equals("Employee") || struserType.equals("Admin")) {

                        } else {
                            if (hashMapData.get("ATTENDANCESTATUS").equals("NONE")) {
                                AttendanceStatusTextView.setVisibility(View.GONE);
                                AttendanceStatusTextView.setText("U");
                                AttendanceStatusTextView.setBackgroundResource(R.drawable.marked_attendence_exemption_shape);
                            } else if (hashMapData.get("ATTENDANCESTATUS").equals("Present")) {
                                AttendanceStatusTextView.setVisibility(View.GONE);
                                AttendanceStatusTextView.setText("P");
                                AttendanceStatusTextView.setBackgroundResource(R.drawable.marked_attendence_marked_shape);
                            } else if (hashMapData.get("ATTENDANCESTATUS").equals("Absent")) {
                                AttendanceStatusTextView.setVisibility(View.GONE);
                                AttendanceStatusTextView.setText("A");
                                AttendanceStatusTextView.setBackgroundResource(R.drawable.marked_attendence_unmarked_shape);
                            } else if (hashMapData.get("ATTENDANCESTATUS").equals("Late")) {
                                AttendanceStatusTextView.setVisibility(View.GONE);
                                AttendanceStatusTextView.setText("L");
                                AttendanceStatusTextView.setBackgroundResource(R.drawable.marked_attendence_unmarked_shape);
                            } else if (hashMapData.get("ATTENDANCESTATUS").equals("Half Day")) {
                                AttendanceStatusTextView.setVisibility(View.GONE);
                                AttendanceStatusTextView.setText("H");
                                AttendanceStatusTextView.setBackgroundResource(R.drawable.marked_attendence_exemption_shape);
                            }
                        }

                        SubjectNameTextView.setText(Html.fromHtml(hashMapData.get("CLASS")
                                .toString()));
                        String courseClassId = hashMapData.get("COURSECLASSID");
                        String couserclasssubjectId = hashMapData.get("COURSECLASSSUBJECTID");
                        String courseplancativityid = hashMapData.get("COURSEPLANACTIVITYID");
                        boolean result = true;
                        if (position != 0) {

                            try {
                                TimetableFragment timetableFragment = new TimetableFragment();
                                result = timetableFragment.checkforpreviouLecture(hashMapData, position, arrMap);

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        boolean batch = hashMapData.get("BATCH").isEmpty();
                        if (hashMapData.get("BATCH").toString().length() == 0 | batch)
                            ClassRoomTextView.setText("" + hashMapData.get("SUBJECTFULLNAME").toString());
                        else {
                            ClassRoomTextView.setText(Html.fromHtml("" + hashMapData.get("SUBJECTFULLNAME").toString()));
                        }
                        TeacherNameTextView.setVisibility(View.GONE);

                        if (struserType.equals("Admin")) {
                            TeacherNameTextView.setVisibility(View.VISIBLE);
                            TeacherNameTextView.setText(hashMapData.get("DISPTEACH"));
                        }


                        if (struserType.equals("Employee")) {
                            if (hashMapData.containsKey("classteacherflag") && (hashMapData.get("classteacherflag").equals("0") || hashMapData.get("classteacherflag").equals("-1")))
                                AttendanceTextView.setVisibility(View.GONE);
                            else if (!result) {
                                AttendanceTextView.setVisibility(View.GONE);

                            }

                        } else {
                            TeacherNameTextView.setVisibility(View.VISIBLE);
                            TeacherNameTextView.setText(hashMapData.get("DISPTEACH"));
                            AttendanceTextView.setVisibility(View.GONE);
                        }
                        if (hashMapData.get("ACTIVITYTYPE").equals("RECESS")) {
                            ClassRoomTextView.setText("");

                            SubjectNameTextView.setText("RECESS");
                            BatchTextView.setText("");
                            TeacherNameTextView.setText("");
                        }
                    }
                } else {
                    // Without ATTENDANCEEXEMPTION, only COURSEPLANACTIVITYID "-1" gets its own
                    // colors; in this branch id "0" is not hidden and falls through to the default
                    // look, and color1 is not consulted.
                    coureplanid = (hashMapData.get("SUBJECTFULLNAME").toString());
                    if (hashMapData.get("COURSEPLANACTIVITYID").equals("-1")) {

                        // Id "-1" paints the fixed background and turns section time, subject and
                        // classroom text white; no branch in this class resets these colors, so
                        // they stay on the holder for its position.
                        timeTabledescription.setBackgroundColor(Color.parseColor("#FFCCCC"));
                        AttendanceStatusTextView.setVisibility(View.GONE);
                        AttendanceStatusTextView.setText("U");
                        AttendanceStatusTextView.setBackgroundResource(R.drawable.marked_attendence_unmarked_shape);
                        SectionTimeTextView.setTextColor(Color.parseColor("#FFFFFF"));
                        SubjectNameTextView.setTextColor(Color.parseColor("#FFFFFF"));
                        ClassRoomTextView.setTextColor(Color.parseColor("#FFFFFF"));
                        SectionTimeTextView.setText(hashMapData.get("STARTTIME") + " - " + hashMapData.get("ENDTIME"));
                        if (struserType.equals("Employee") || struserType.equals("Admin")) {

                        } else {
                            if (hashMapData.get("ATTENDANCESTATUS").equals("NONE")) {
                                AttendanceStatusTextView.setVisibility(View.GONE);
                                AttendanceStatusTextView.setText("U");
                                AttendanceStatusTextView.setBackgroundResource(R.drawable.marked_attendence_exemption_shape);
                            } else if (hashMapData.get("ATTENDANCESTATUS").equals("Present")) {
                                AttendanceStatusTextView.setVisibility(View.GONE);
                                AttendanceStatusTextView.setText("P");
                                AttendanceStatusTextView.setBackgroundResource(R.drawable.marked_attendence_marked_shape);
                            } else if (hashMapData.get("ATTENDANCESTATUS").equals("Absent")) {
                                AttendanceStatusTextView.setVisibility(View.GONE);
                                AttendanceStatusTextView.setText("A");
                                AttendanceStatusTextView.setBackgroundResource(R.drawable.marked_attendence_unmarked_shape);
                            } else if (hashMapData.get("ATTENDANCESTATUS").equals("Late")) {
                                AttendanceStatusTextView.setVisibility(View.GONE);
                                AttendanceStatusTextView.setText("L");
                                AttendanceStatusTextView.setBackgroundResource(R.drawable.marked_attendence_unmarked_shape);
                            } else if (hashMapData.get("ATTENDANCESTATUS").equals("Half Day")) {
                                AttendanceStatusTextView.setVisibility(View.GONE);
                                AttendanceStatusTextView.setText("H");
                                AttendanceStatusTextView.setBackgroundResource(R.drawable.marked_attendence_exemption_shape);
                            }
                        }
                        SubjectNameTextView.setText(Html.fromHtml(hashMapData.get("CLASS")
                                .toString()));
                        String courseClassId = hashMapData.get("COURSECLASSID");
                        String couserclasssubjectId = hashMapData.get("COURSECLASSSUBJECTID");
                        String courseplancativityid = hashMapData.get("COURSEPLANACTIVITYID");
                        boolean result = true;
                        if (position != 0) {

                            try {
                                TimetableFragment timetableFragment = new TimetableFragment();
                                result = timetableFragment.checkforpreviouLecture(hashMapData, position, arrMap);

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        boolean batch = hashMapData.get("BATCH").isEmpty();
                        if (hashMapData.get("BATCH").toString().length() == 0 | batch)
                            ClassRoomTextView.setText("" + hashMapData.get("SUBJECTFULLNAME").toString());
                        else {
                            ClassRoomTextView.setText(Html.fromHtml("" + hashMapData.get("SUBJECTFULLNAME").toString()));
                        }
                        TeacherNameTextView.setVisibility(View.GONE);
                        // Teacher text is also set white here, after hiding it, so Admin sees
                        // DISPTEACH in white on this background.
                        TeacherNameTextView.setTextColor(Color.parseColor("#FFFFFF"));
                        if (struserType.equals("Admin")) {
                            TeacherNameTextView.setVisibility(View.VISIBLE);
                            TeacherNameTextView.setText(hashMapData.get("DISPTEACH"));
                        }


                        if (struserType.equals("Employee")) {
                            if (hashMapData.containsKey("classteacherflag") && (hashMapData.get("classteacherflag").equals("0") || hashMapData.get("classteacherflag").equals("-1")))
                                AttendanceTextView.setVisibility(View.GONE);
                            else if (!result) {
                                AttendanceTextView.setVisibility(View.GONE);

                            }

                        } else {
                            TeacherNameTextView.setVisibility(View.VISIBLE);
                            TeacherNameTextView.setText(hashMapData.get("DISPTEACH"));
                            AttendanceTextView.setVisibility(View.GONE);
                        }
                        if (hashMapData.get("ACTIVITYTYPE").equals("RECESS")) {
                            ClassRoomTextView.setText("");

                            SubjectNameTextView.setText("RECESS");
                            BatchTextView.setText("");
                            TeacherNameTextView.setText("");
                        }
                    } else {

                        // Any other id gets the default look: status "U" with the unmarked shape
                        // and no background or text color change.
                        AttendanceStatusTextView.setVisibility(View.GONE);
                        AttendanceStatusTextView.setText("U");
                        AttendanceStatusTextView.setBackgroundResource(R.drawable.marked_attendence_unmarked_shape);

                        SectionTimeTextView.setText(hashMapData.get("STARTTIME") + " - " + hashMapData.get("ENDTIME"));
                        if (struserType.equals("Employee") || struserType.equals("Admin")) {

                        } else {
                            if (hashMapData.get("ATTENDANCESTATUS").equals("NONE")) {
                                AttendanceStatusTextView.setVisibility(View.GONE);
                                AttendanceStatusTextView.setText("U");
                                AttendanceStatusTextView.setBackgroundResource(R.drawable.marked_attendence_exemption_shape);
                            } else if (hashMapData.get("ATTENDANCESTATUS").equals("Present")) {
                                AttendanceStatusTextView.setVisibility(View.GONE);
                                AttendanceStatusTextView.setText("P");
                                AttendanceStatusTextView.setBackgroundResource(R.drawable.marked_attendence_marked_shape);
                            } else if (hashMapData.get("ATTENDANCESTATUS").equals("Absent")) {
                                AttendanceStatusTextView.setVisibility(View.GONE);
                                AttendanceStatusTextView.setText("A");
                                AttendanceStatusTextView.setBackgroundResource(R.drawable.marked_attendence_unmarked_shape);
                            } else if (hashMapData.get("ATTENDANCESTATUS").equals("Late")) {
                                AttendanceStatusTextView.setVisibility(View.GONE);
                                AttendanceStatusTextView.setText("L");
                                AttendanceStatusTextView.setBackgroundResource(R.drawable.marked_attendence_unmarked_shape);
                            } else if (hashMapData.get("ATTENDANCESTATUS").equals("Half Day")) {
                                AttendanceStatusTextView.setVisibility(View.GONE);
                                AttendanceStatusTextView.setText("H");
                                AttendanceStatusTextView.setBackgroundResource(R.drawable.marked_attendence_exemption_shape);
                            }
                        }
                        SubjectNameTextView.setText(Html.fromHtml(hashMapData.get("CLASS")
                                .toString()));
                        String courseClassId = hashMapData.get("COURSECLASSID");
                        String couserclasssubjectId = hashMapData.get("COURSECLASSSUBJECTID");
                        String courseplancativityid = hashMapData.get("COURSEPLANACTIVITYID");
                        boolean result = true;
                        if (position != 0) {

                            try {
                                TimetableFragment timetableFragment = new TimetableFragment();
                                result = timetableFragment.checkforpreviouLecture(hashMapData, position, arrMap);

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        boolean batch = hashMapData.get("BATCH").isEmpty();
                        if (hashMapData.get("BATCH").toString().length() == 0 | batch)
                            ClassRoomTextView.setText("" + hashMapData.get("SUBJECTFULLNAME").toString());
                        else {
                            ClassRoomTextView.setText(Html.fromHtml("" + hashMapData.get("SUBJECTFULLNAME").toString()));
                        }
                        TeacherNameTextView.setVisibility(View.GONE);
                        if (struserType.equals("Admin")) {
                            TeacherNameTextView.setVisibility(View.VISIBLE);
                            TeacherNameTextView.setText(hashMapData.get("DISPTEACH"));
                        }


                        if (struserType.equals("Employee")) {
                            if (hashMapData.containsKey("classteacherflag") && (hashMapData.get("classteacherflag").equals("0") || hashMapData.get("classteacherflag").equals("-1")))
                                AttendanceTextView.setVisibility(View.GONE);
                            else if (!result) {
                                AttendanceTextView.setVisibility(View.GONE);

                            }

                        } else {
                            TeacherNameTextView.setVisibility(View.VISIBLE);
                            TeacherNameTextView.setText(hashMapData.get("DISPTEACH"));
                            AttendanceTextView.setVisibility(View.GONE);
                        }

                        if (hashMapData.get("ACTIVITYTYPE").equals("RECESS")) {
                            ClassRoomTextView.setText("");

                            SubjectNameTextView.setText("RECESS");
                            BatchTextView.setText("");
                            TeacherNameTextView.setText("");
                        }
                    }
                }
            } else {
                // Users other than Employee and Admin come here, where ATTENDANCEEXEMPTION is
                // ignored and the order is Orange row color, then COURSEPLANACTIVITYID "0", "-1"
                // and the default. Example: an Orange row with id "0" is drawn, not hidden,
                // because the color test comes first.
                if (color1.equals("Orange")) {
                    timeTabledescription.setBackgroundColor(Color.parseColor("#fcf6cc"));
                    AttendanceStatusTextView.setVisibility(View.GONE);
                    AttendanceStatusTextView.setText("U");
                    AttendanceStatusTextView.setBackgroundResource(R.drawable.marked_attendence_unmarked_shape);

                    SectionTimeTextView.setText(hashMapData.get("STARTTIME") + " - " + hashMapData.get("ENDTIME"));
                    // For these user types this test is false, so the ATTENDANCESTATUS chain runs:
                    // NONE gives "U", Present "P", Absent "A", Late "L" and Half Day "H", each
                    // with its own shape; any other status keeps the "U" set just above.
                    if (struserType.equals("Employee") || struserType.equals("Admin")) {

                    } else {
                        if (hashMapData.get("ATTENDANCESTATUS").equals("NONE")) {
                            AttendanceStatusTextView.setVisibility(View.GONE);
                            AttendanceStatusTextView.setText("U");
                            AttendanceStatusTextView.setBackgroundResource(R.drawable.marked_attendence_exemption_shape);
                        } else if (hashMapData.get("ATTENDANCESTATUS").equals("Present")) {
                            AttendanceStatusTextView.setVisibility(View.GONE);
                            AttendanceStatusTextView.setText("P");
                            AttendanceStatusTextView.setBackgroundResource(R.drawable.marked_attendence_marked_shape);
                        } else if (hashMapData.get("ATTENDANCESTATUS").equals("Absent")) {
                            AttendanceStatusTextView.setVisibility(View.GONE);
                            AttendanceStatusTextView.setText("A");
                            AttendanceStatusTextView.setBackgroundResource(R.drawable.marked_attendence_unmarked_shape);
                        } else if (hashMapData.get("ATTENDANCESTATUS").equals("Late")) {
                            AttendanceStatusTextView.setVisibility(View.GONE);
                            AttendanceStatusTextView.setText("L");
                            AttendanceStatusTextView.setBackgroundResource(R.drawable.marked_attendence_unmarked_shape);
                        } else if (hashMapData.get("ATTENDANCESTATUS").equals("Half Day")) {
                            AttendanceStatusTextView.setVisibility(View.GONE);
                            AttendanceStatusTextView.setText("H");
                            AttendanceStatusTextView.setBackgroundResource(R.drawable.marked_attendence_exemption_shape);
                        }
                    }
                    // The subject view still shows CLASS for these users, and the RECESS check at
                    // the end replaces it.
                    SubjectNameTextView.setText(Html.fromHtml(hashMapData.get("CLASS")
                            .toString()));
                    String courseClassId = hashMapData.get("COURSECLASSID");
                    String couserclasssubjectId = hashMapData.get("COURSECLASSSUBJECTID");
                    String courseplancativityid = hashMapData.get("COURSEPLANACTIVITYID");
                    boolean result = true;
                    if (position != 0) {

                        try {
                            TimetableFragment timetableFragment = new TimetableFragment();
                            result = timetableFragment.checkforpreviouLecture(hashMapData, position, arrMap);

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    boolean batch = hashMapData.get("BATCH").isEmpty();
                    if (hashMapData.get("BATCH").toString().length() == 0 | batch)
                        ClassRoomTextView.setText("" + hashMapData.get("SUBJECTFULLNAME").toString());
                    else {
                        ClassRoomTextView.setText(Html.fromHtml("" + hashMapData.get("SUBJECTFULLNAME").toString()));
                    }
                    TeacherNameTextView.setVisibility(View.GONE);

                    if (struserType.equals("Admin")) {
                        TeacherNameTextView.setVisibility(View.VISIBLE);
                        TeacherNameTextView.setText(hashMapData.get("DISPTEACH"));
                    }


                    if (struserType.equals("Employee")) {
                        if ((hashMapData.containsKey("classteacherflag") && hashMapData.get("classteacherflag").equals("0")) || hashMapData.get("classteacherflag").equals("-1"))
                            AttendanceTextView.setVisibility(View.GONE);
                        else if (!result) {
                            AttendanceTextView.setVisibility(View.GONE);

                        }

                    } else {
                        // For these user types this else runs: the teacher name is shown with
                        // DISPTEACH and the attendance flag is hidden, so result does not change
                        // the outcome in this branch.
                        TeacherNameTextView.setVisibility(View.VISIBLE);
                        TeacherNameTextView.setText(hashMapData.get("DISPTEACH"));
                        AttendanceTextView.setVisibility(View.GONE);
                    }

                    if (hashMapData.get("ACTIVITYTYPE").equals("RECESS")) {
                        ClassRoomTextView.setText("");

                        SubjectNameTextView.setText("RECESS");
                        BatchTextView.setText("");
                        TeacherNameTextView.setText("");
                    }
                } else if (hashMapData.get("COURSEPLANACTIVITYID").equals("0")) {

                    // Id "0" hides the panel and the shared section time layout, as in the
                    // Employee and Admin branch.
                    viewHolder.timeTableSectionTimeLayout.setVisibility(View.GONE);
                    timeTabledescription.setVisibility(View.GONE);

                } else if (hashMapData.get("COURSEPLANACTIVITYID").equals("-1")) {
                    // Id "-1" here also turns the teacher text white, and no status letter is set
                    // before the chain, so a status outside the five values leaves the status view
                    // as an earlier bind left it.
                    timeTabledescription.setBackgroundColor(Color.parseColor("#FFCCCC"));
                    SectionTimeTextView.setTextColor(Color.parseColor("#FFFFFF"));
                    SubjectNameTextView.setTextColor(Color.parseColor("#FFFFFF"));
                    ClassRoomTextView.setTextColor(Color.parseColor("#FFFFFF"));
                    TeacherNameTextView.setTextColor(Color.parseColor("#FFFFFF"));
                    SectionTimeTextView.setText(hashMapData.get("STARTTIME") + " - " + hashMapData.get("ENDTIME"));
                    if (struserType.equals("Employee") || struserType.equals("Admin")) {

                    } else {
                        if (hashMapData.get("ATTENDANCESTATUS").equals("NONE")) {
                            AttendanceStatusTextView.setVisibility(View.GONE);
                            AttendanceStatusTextView.setText("U");
                            AttendanceStatusTextView.setBackgroundResource(R.drawable.marked_attendence_exemption_shape);
                        } else if (hashMapData.get("ATTENDANCESTATUS").equals("Present")) {
                            AttendanceStatusTextView.setVisibility(View.GONE);
                            AttendanceStatusTextView.setText("P");
                            AttendanceStatusTextView.setBackgroundResource(R.drawable.marked_attendence_marked_shape);
                        } else if (hashMapData.get("ATTENDANCESTATUS").equals("Absent")) {
                            AttendanceStatusTextView.setVisibility(View.GONE);
                            AttendanceStatusTextView.setText("A");
                            AttendanceStatusTextView.setBackgroundResource(R.drawable.marked_attendence_unmarked_shape);
                        } else if (hashMapData.get("ATTENDANCESTATUS").equals("Late")) {
                            AttendanceStatusTextView.setVisibility(View.GONE);
                            AttendanceStatusTextView.setText("L");
                            AttendanceStatusTextView.setBackgroundResource(R.drawable.marked_attendence_unmarked_shape);
                        } else if (hashMapData.get("ATTENDANCESTATUS").equals("Half Day")) {
                            AttendanceStatusTextView.setVisibility(View.GONE);
                            AttendanceStatusTextView.setText("H");
                            AttendanceStatusTextView.setBackgroundResource(R.drawable.marked_attendence_exemption_shape);
                        }
                    }
                    SubjectNameTextView.setText(Html.fromHtml(hashMapData.get("CLASS")
                            .toString()));
                    String courseClassId = hashMapData.get("COURSECLASSID");
                    String couserclasssubjectId = hashMapData.get("COURSECLASSSUBJECTID");
                    String courseplancativityid = hashMapData.get("COURSEPLANACTIVITYID");
                    boolean result = true;
                    if (position != 0) {

                        try {
                            TimetableFragment timetableFragment = new TimetableFragment();
                            result = timetableFragment.checkforpreviouLecture(hashMapData, position, arrMap);

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    boolean batch = hashMapData.get("BATCH").isEmpty();
                    if (hashMapData.get("BATCH").toString().length() == 0 | batch)
                        ClassRoomTextView.setText("" + hashMapData.get("SUBJECTFULLNAME").toString());
                    else {
                        ClassRoomTextView.setText(Html.fromHtml("" + hashMapData.get("SUBJECTFULLNAME").toString()));
                    }
                    TeacherNameTextView.setVisibility(View.GONE);

                    if (struserType.equals("Admin")) {
                        TeacherNameTextView.setVisibility(View.VISIBLE);
                        TeacherNameTextView.setText(hashMapData.get("DISPTEACH"));
                    }


                    if (struserType.equals("Employee")) {
                        if ((hashMapData.containsKey("classteacherflag") && hashMapData.get("classteacherflag").equals("0")) || hashMapData.get("classteacherflag").equals("-1"))
                            AttendanceTextView.setVisibility(View.GONE);
                        else if (!result) {
                            AttendanceTextView.setVisibility(View.GONE);

                        }

                    } else {
                        TeacherNameTextView.setVisibility(View.VISIBLE);
                        TeacherNameTextView.setText(hashMapData.get("DISPTEACH"));
                        AttendanceTextView.setVisibility(View.GONE);
                    }

                    if (hashMapData.get("ACTIVITYTYPE").equals("RECESS")) {
                        ClassRoomTextView.setText("");

                        SubjectNameTextView.setText("RECESS");
                        BatchTextView.setText("");
                        TeacherNameTextView.setText("");
                    }
                } else {
                    // Default look: no background, text color or status letter is set before the
                    // status chain, so an unmatched status leaves the status view as it was.
                    SectionTimeTextView.setText(hashMapData.get("STARTTIME") + " - " + hashMapData.get("ENDTIME"));
                    if (struserType.equals("Employee") || struserType.equals("Admin")) {

                    } else {
                        if (hashMapData.get("ATTENDANCESTATUS").equals("NONE")) {
                            AttendanceStatusTextView.setVisibility(View.GONE);
                            AttendanceStatusTextView.setText("U");
                            AttendanceStatusTextView.setBackgroundResource(R.drawable.marked_attendence_exemption_shape);
                        } else if (hashMapData.get("ATTENDANCESTATUS").equals("Present")) {
                            AttendanceStatusTextView.setVisibility(View.GONE);
                            AttendanceStatusTextView.setText("P");
                            AttendanceStatusTextView.setBackgroundResource(R.drawable.marked_attendence_marked_shape);
                        } else if (hashMapData.get("ATTENDANCESTATUS").equals("Absent")) {
                            AttendanceStatusTextView.setVisibility(View.GONE);
                            AttendanceStatusTextView.setText("A");
                            AttendanceStatusTextView.setBackgroundResource(R.drawable.marked_attendence_unmarked_shape);
                        } else if (hashMapData.get("ATTENDANCESTATUS").equals("Late")) {
                            AttendanceStatusTextView.setVisibility(View.GONE);
                            AttendanceStatusTextView.setText("L");
                            AttendanceStatusTextView.setBackgroundResource(R.drawable.marked_attendence_unmarked_shape);
                        } else if (hashMapData.get("ATTENDANCESTATUS").equals("Half Day")) {
                            AttendanceStatusTextView.setVisibility(View.GONE);
                            AttendanceStatusTextView.setText("H");
                            AttendanceStatusTextView.setBackgroundResource(R.drawable.marked_attendence_exemption_shape);
                        }
                    }
                    SubjectNameTextView.setText(Html.fromHtml(hashMapData.get("CLASS")
                            .toString()));
                    String courseClassId = hashMapData.get("COURSECLASSID");
                    String couserclasssubjectId = hashMapData.get("COURSECLASSSUBJECTID");
                    String courseplancativityid = hashMapData.get("COURSEPLANACTIVITYID");
                    boolean result = true;
                    if (position != 0) {

                        try {
                            TimetableFragment timetableFragment = new TimetableFragment();
                            result = timetableFragment.checkforpreviouLecture(hashMapData, position, arrMap);

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    boolean batch = hashMapData.get("BATCH").isEmpty();
                    if (hashMapData.get("BATCH").toString().length() == 0 | batch)
                        ClassRoomTextView.setText("" + hashMapData.get("SUBJECTFULLNAME").toString());
                    else {
                        ClassRoomTextView.setText(Html.fromHtml("" + hashMapData.get("SUBJECTFULLNAME").toString()));
                    }
                    TeacherNameTextView.setVisibility(View.GONE);

                    if (struserType.equals("Admin")) {
                        TeacherNameTextView.setVisibility(View.VISIBLE);
                        TeacherNameTextView.setText(hashMapData.get("DISPTEACH"));
                    }


                    if (struserType.equals("Employee")) {
                        if ((hashMapData.containsKey("classteacherflag") && hashMapData.get("classteacherflag").equals("0")) || hashMapData.get("classteacherflag").equals("-1"))
                            AttendanceTextView.setVisibility(View.GONE);
                        else if (!result) {
                            AttendanceTextView.setVisibility(View.GONE);

                        }

                    } else {
                        TeacherNameTextView.setVisibility(View.VISIBLE);
                        TeacherNameTextView.setText(hashMapData.get("DISPTEACH"));
                        AttendanceTextView.setVisibility(View.GONE);
                    }

                    // For these user types the RECESS override also clears the teacher text that
                    // the else above just filled with DISPTEACH.
                    if (hashMapData.get("ACTIVITYTYPE").equals("RECESS")) {
                        ClassRoomTextView.setText("");

                        SubjectNameTextView.setText("RECESS");
                        BatchTextView.setText("");
                        TeacherNameTextView.setText("");
                    }
                }
            }

        }
    }

    /**
     * Looks up the views of one row. There is a single section time layout for all five slots, and
     * a section time and status view pair for each slot.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        LinearLayout timeTabledescription1 = null;
        LinearLayout timeTabledescription2 = null;
        LinearLayout timeTabledescription3 = null;
        LinearLayout timeTabledescription4 = null;
        LinearLayout timeTabledescription5 = null;
        LinearLayout llAttendanceDetail = null;
        LinearLayout firstlayout = null;
        /**
         * timeTableSectionTimeLayout is the single layout handed to showtimeSlot for all five
         * slots, which also reassigns this field to the same view.
         */
        LinearLayout timeTableSectionTimeLayout = null, timeTableSectionTimeLayout2 = null;
        /**
         * Section time views for slots 1, 2, 3, 4 and 5 in that order; the field named 2 is found
         * by the id ending in 3, and no field is named 3.
         */
        TextView timeTableSectionTimeTextView = null, timeTableSectionTimeTextView1 = null, timeTableSectionTimeTextView2 = null, timeTableSectionTimeTextView4 = null, timeTableSectionTimeTextView5 = null;
        TextView timeTabledescriptionSubjectNameTextView = null, timeTabledescriptionBatchTextView = null, timeTabledescriptionClassRoomTextView = null, timeTabledescriptionTeacherNameTextView = null;
        /**
         * Status views follow the same order as the section time views: the unnumbered one for
         * slot 1, then 1, 2, 4 and 5 for slots 2 to 5.
         */
        TextView timeTabledescriptionAttendanceFlag = null, timeTabledescriptionAttendance = null, timeTabledescriptionAttendance1 = null, timeTabledescriptionAttendance2 = null, timeTabledescriptionAttendance4 = null, timeTabledescriptionAttendance5 = null;
        TextView timeTabledescription1SubjectNameTextView = null, timeTabledescription1BatchTextView = null, timeTabledescription1ClassRoomTextView = null, timeTabledescription1TeacherNameTextView = null, timeTabledescription1AttendanceFlag = null;
        TextView timeTabledescription2SubjectNameTextView = null, timeTabledescription2BatchTextView = null, timeTabledescription2ClassRoomTextView = null, timeTabledescription2TeacherNameTextView = null, timeTabledescription2AttendanceFlag = null;
        TextView timeTabledescription3SubjectNameTextView = null, timeTabledescription3BatchTextView = null, timeTabledescription3ClassRoomTextView = null, timeTabledescription3TeacherNameTextView = null, timeTabledescription3AttendanceFlag = null;
        TextView timeTabledescription4SubjectNameTextView = null, timeTabledescription4BatchTextView = null, timeTabledescription4ClassRoomTextView = null, timeTabledescription4TeacherNameTextView = null, timeTabledescription4AttendanceFlag = null;
        TextView timeTabledescription5SubjectNameTextView = null, timeTabledescription5BatchTextView = null, timeTabledescription5ClassRoomTextView = null, timeTabledescription5TeacherNameTextView = null, timeTabledescription5AttendanceFlag = null;

        /**
         * Looks up every slot view once so binding needs no findViewById calls; an id absent from
         * the layout leaves its field null, and showtimeSlot then throws on it, which the bind
         * loop catches.
         */
        public ViewHolder(View mview) {
            super(mview);
            timeTableSectionTimeLayout = (LinearLayout) mview.findViewById(R.id.timeTableSectionTimeLayout);
            timeTabledescription1 = (LinearLayout) mview.findViewById(R.id.timeTabledescription);
            timeTabledescription2 = (LinearLayout) mview.findViewById(R.id.timeTabledescription2);
            timeTabledescription3 = (LinearLayout) mview.findViewById(R.id.timeTabledescription3);
            timeTabledescription4 = (LinearLayout) mview.findViewById(R.id.timeTabledescription4);
            timeTabledescription5 = (LinearLayout) mview.findViewById(R.id.timeTabledescription5);
            timeTableSectionTimeTextView = (TextView) mview.findViewById(R.id.timeTableSectionTimeTextView);
            timeTabledescriptionSubjectNameTextView = (TextView) mview.findViewById(R.id.timeTabledescriptionSubjectNameTextView);
            timeTabledescriptionAttendance = (TextView) mview.findViewById(R.id.timeTabledescriptionAttendance);
            timeTabledescriptionBatchTextView = (TextView) mview.findViewById(R.id.timeTabledescriptionBatchTextView);
            timeTabledescriptionClassRoomTextView = (TextView) mview.findViewById(R.id.timeTabledescriptionClassRoomTextView);
            timeTabledescriptionTeacherNameTextView = (TextView) mview.findViewById(R.id.timeTabledescriptionTeacherNameTextView);
            timeTabledescriptionAttendanceFlag = (TextView) mview.findViewById(R.id.timeTabledescriptionAttendanceFlag);
            timeTableSectionTimeTextView1 = (TextView) mview.findViewById(R.id.timeTableSectionTimeTextView1);
            timeTabledescriptionAttendance1 = (TextView) mview.findViewById(R.id.timeTabledescriptionAttendance1);
            timeTabledescription2SubjectNameTextView = (TextView) mview.findViewById(R.id.timeTabledescription2SubjectNameTextView);
            timeTabledescription2BatchTextView = (TextView) mview.findViewById(R.id.timeTabledescription2BatchTextView);
            timeTabledescription2ClassRoomTextView = (TextView) mview.findViewById(R.id.timeTabledescription2ClassRoomTextView);
            timeTabledescription2TeacherNameTextView = (TextView) mview.findViewById(R.id.timeTabledescription2TeacherNameTextView);
            timeTabledescription2AttendanceFlag = (TextView) mview.findViewById(R.id.timeTabledescription2AttendanceFlag);
            // Slot 3's section time and status views come from ids ending in 3 although the fields
            // end in 2; onBindViewHolder hands these fields to slot 3.
            timeTableSectionTimeTextView2 = (TextView) mview.findViewById(R.id.timeTableSectionTimeTextView3);
            timeTabledescriptionAttendance2 = (TextView) mview.findViewById(R.id.timeTabledescriptionAttendance3);
            timeTabledescription3SubjectNameTextView = (TextView) mview.findViewById(R.id.timeTabledescription3SubjectNameTextView);
            timeTabledescription3BatchTextView = (TextView) mview.findViewById(R.id.timeTabledescription3BatchTextView);
            timeTabledescription3ClassRoomTextView = (TextView) mview.findViewById(R.id.timeTabledescription3ClassRoomTextView);
            timeTabledescription3TeacherNameTextView = (TextView) mview.findViewById(R.id.timeTabledescription3TeacherNameTextView);
            timeTabledescription3AttendanceFlag = (TextView) mview.findViewById(R.id.timeTabledescription3AttendanceFlag);

            timeTableSectionTimeTextView4 = (TextView) mview.findViewById(R.id.timeTableSectionTimeTextView4);
            timeTabledescriptionAttendance4 = (TextView) mview.findViewById(R.id.timeTabledescriptionAttendance4);
            timeTabledescription4SubjectNameTextView = (TextView) mview.findViewById(R.id.timeTabledescription4SubjectNameTextView);
            timeTabledescription4BatchTextView = (TextView) mview.findViewById(R.id.timeTabledescription4BatchTextView);
            timeTabledescription4ClassRoomTextView = (TextView) mview.findViewById(R.id.timeTabledescription4ClassRoomTextView);
            timeTabledescription4TeacherNameTextView = (TextView) mview.findViewById(R.id.timeTabledescription4TeacherNameTextView);
            timeTabledescription4AttendanceFlag = (TextView) mview.findViewById(R.id.timeTabledescription4AttendanceFlag);

            timeTableSectionTimeTextView5 = (TextView) mview.findViewById(R.id.timeTableSectionTimeTextView5);
            timeTabledescriptionAttendance5 = (TextView) mview.findViewById(R.id.timeTabledescriptionAttendance5);
            timeTabledescription5SubjectNameTextView = (TextView) mview.findViewById(R.id.timeTabledescription5SubjectNameTextView);
            timeTabledescription5BatchTextView = (TextView) mview.findViewById(R.id.timeTabledescription5BatchTextView);
            timeTabledescription5ClassRoomTextView = (TextView) mview.findViewById(R.id.timeTabledescription5ClassRoomTextView);
            timeTabledescription5TeacherNameTextView = (TextView) mview.findViewById(R.id.timeTabledescription5TeacherNameTextView);
            timeTabledescription5AttendanceFlag = (TextView) mview.findViewById(R.id.timeTabledescription5AttendanceFlag);
        }
    }
}
