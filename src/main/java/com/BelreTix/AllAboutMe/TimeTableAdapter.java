/*
 * Renders a day's timetable as RecyclerView rows, each holding up to eleven lecture cards, and
 * turns a tap on a row into an action menu and then a screen change. Each slot's description
 * string is parsed by CommonCode.GetParameters into a key map. onBindViewHolder hands each slot's
 * views to showtimeSlot for drawing. The click path gathers the slots into parallel label and map
 * lists, lets showclassDialog resolve a choice, and builds a Bundle for GotoNextFragment. Session
 * values read in the constructor, DAYOFWEEK, Rightflag and the per-bind Dtitle steer almost every
 * branch. Two AsyncTasks fill UserType and AttendanceType from the web service, and the student
 * and parent click path opens its menu only after a fixed 3000 ms delay during which GetUserType
 * requests run.
 */
package com.BelreTix.AllAboutMe;

import android.support.v4.app.Fragment;
import android.app.ProgressDialog;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import org.json.JSONObject;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Handler;
import android.widget.ArrayAdapter;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;
import android.graphics.Color;
import android.support.v7.widget.CardView;
import android.text.Html;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;
import java.util.Random;
import android.os.AsyncTask;
import org.json.JSONArray;

/**
 * RecyclerView adapter for a timetable. Each row holds up to 11 slots, and tapping a row offers
 * actions for the slots in it that carry data.
 *
 * RecyclerView adapter for the timetable. The part shown here builds the chooser for a selected
 * lecture and navigates to the matching screen with a bundle of the lecture's values.
 *
 * RecyclerView adapter whose slot rendering lives in showtimeSlot. That method reads DAYOFWEEK,
 * Dtitle, struserType, arrMap and viewHolder but never assigns them, so all of them must be set on
 * the adapter before binding.
 *
 * Adapter for timetable entries. Its background tasks call the web service to fetch
 * the user type and the attendance type for a timetable entry.
 *
 * Adapter for time table rows. Each row layout holds eleven fixed slots, so the holder keeps one
 * named field per view per slot instead of a list. Adding a slot means adding a field and a lookup
 * for every kind of view.
 */
public class TimeTableAdapter extends RecyclerView.Adapter<TimeTableAdapter.ViewHolder> {
    /**
     * dialog1 is static, so every adapter instance shares one progress dialog. Any instance's
     * dismiss call closes it for all.
     * Static, so every adapter instance shares one dialog field, and each GetUserType run replaces
     * it.
     */
    static ProgressDialog dialog1;
    ProgressDialog dialog;
    /**
     * Holds the last CheckAttendanceType reply parsed by Attendance_type1.onPostExecute. Each
     * bound row starts its own task, so whichever reply arrives last overwrites the earlier ones.
     */
    JSONObject jsonResponse;
    Calendar mcurrentDate;
    boolean labFlagPrevious = true;
    ArrayList<HashMap<String, String>> subjectdata;
    /**
     * Starts true. GetUserType.onPostExecute sets it to false as its first step, before parsing,
     * so it drops after any completed lookup, even one whose reply cannot be parsed.
     */
    boolean flag=true;
    RecyclerView recyclerView;
    View view1;
    HashMap<String,String> map1=new HashMap<>();
    Spinner spinner,spinner1;
    /**
     * Shared helper instance. Every description string in this adapter is handed to its
     * GetParameters with the regex-escaped '|' and '$' separators. Both AsyncTasks call its
     * makeHTTPRequest and log failures through its writeToFile.
     */
    CommonCode commonCode = new CommonCode();
    private int lastPosition=-1;
    ArrayList<HashMap<String, String>> map = new ArrayList<>();
    /**
     * Teacher id of the last slot with data that the click loop scanned, with every '~' removed.
     * GetBundleValues sends it as vistingId, so it reflects that last scanned slot rather than the
     * slot the user finally picks.
     */
    String user1 = "";
    HashMap hashmap1 = new HashMap<>();
    /**
     * A MainActivity created with new by this adapter, not taken from the context.
     * GotoNextFragment sends every navigation through this instance.
     */
    MainActivity mainActivity1 = new MainActivity();
    /**
     * strActitvityTitle is written by showclassDialog and read by GotoNextFragment as the action
     * bar title. Selection types without a title branch keep whatever the previous choice left,
     * and the first such choice finds the empty string. strSelectedDate comes from the constructor
     * and goes unchanged into every bundle as SelectedDate.
     */
    String strActitvityTitle = "", strSelectedDate = "";
    /**
     * Rows of the table, one map per row with the keys title and description1 to description11.
     * The constructor replaces this list with the caller's list object, so it is the same list the
     * caller holds, and its size drives getItemCount.
     */
    ArrayList<HashMap<String, String>> arrMap = new ArrayList<>();
    /**
     * Tempdescription is overwritten on each pass of the click loop and ends up holding
     * description11's text. AttendanceType receives the first column of the CheckAttendanceType
     * reply.
     */
    String Tempdescription = "", AttendanceType = "";

    /**
     * Rightflag holds the constructor's json argument as a plain string. Only the exact value
     * "True" adds the attendance entry to the non-Employee menu. It also sends an Attendance
     * choice to AttendanceFragment whatever the slot's classteacherflag is.
     */
    String AttendanceExamption = "", Rightflag = "";
    /**
     * Dtitle is replaced with the row's title on every bind and selects the Multiple Activities or
     * Practical drawing path in showtimeSlot. UserType is filled by GetUserType and sent in
     * bundles as vistingtype.
     */
    String Dtitle = "",CURRENTDATE = "", CURRENTDATEOFMAP = "", UserType = "", CourseClassID = "", CourseSubjectPlanActivityId = "", CourseClassBatchId = "", ActivityType = "",
            StartTime = "", strAssignmentDueDate = "", EndTime = "", TimeTableType = "", TemplateDetailsId = "";

    /**
     * Session details, read once by the constructor. Later changes to the session are not picked
     * up by an adapter that already exists.
     */
    HashMap<String, String> user = new HashMap<>();
    /**
     * UserId is sent as SenderId when the selection type is Message. InstituteId goes into the
     * body of both web service requests.
     */
    String UserId = "", InstituteId = "";
    /**
     * SessionId and strIME go into the GetUserType request, and strYear and strCourseClassId into
     * the CheckAttendanceType request. strCourseClassId is the constructor argument, not a session
     * value.
     */
    String DisplayName = "", strDesignation = "", strYear = "", SessionId = "", strCourseClassId = "", strResource = "", strIME = "";
    URLLinks url =new URLLinks();
    /**
     * A value of 0 means no attendance task is started on bind.
     * Compared with each slot's DAYOFWEEK. A slot coded 7 matches whatever value this holds, and
     * any other mismatch leaves the card untouched.
     */
    int DAYOFWEEK;String VerifierURLverifer = "https://www.portal.example/androidwebservice.asmx/";
    SimpleDateFormat sdf;
    Context context;
    Fragment fragment;
    /**
     * The holder most recently created or bound. showtimeSlot and the slot loop write through this
     * field rather than through a parameter, so it must point at the row being drawn whenever
     * showtimeSlot runs.
     */
    ViewHolder viewHolder;

    Date todayDate = null;
/**
 * Built in the constructor from the context and read there once for the user's details.
 */
SessionManagement sessionManagement;

    /**
     * struserType is compared against "Admin", "Student", "Parent" and "Employee". Any other value
     * gets the non-Employee menu without the delay.
     * These fields start as empty strings. Rightflag is compared against "True" and struserType
     * against "Student".
     * Only "Employee" and "Admin" are special-cased, and the comparison is case-sensitive. Any
     * other value, including a differently cased one, takes the attendance-mark branch.
     */
    String struserType = "";

    /**
     * Copies the user's session details into fields and stores the caller's row list, day, class
     * id, date and right flag. A session without USERTYPE leaves struserType null, and the equals
     * calls on it during binding and clicks then throw. json is kept as Rightflag without being
     * parsed, so only its exact text matters.
     */
    public TimeTableAdapter(Context context, ArrayList<HashMap<String, String>> arrmap, int DAYOFWEEK, String strCourseClassId, String strSelectedDate, String json) {
        this.DAYOFWEEK = DAYOFWEEK;
        this.context = context;
        this.arrMap = arrmap;
        this.strSelectedDate = strSelectedDate;
        this.fragment = fragment;
        this.strCourseClassId = strCourseClassId;
        this.Rightflag=json;
        sessionManagement = new SessionManagement(context);
        user = sessionManagement.getUserDetails();
        UserId = user.get("USERID");
        InstituteId = user.get("INSTITUTE");
        struserType = user.get("USERTYPE");
        DisplayName = user.get("DISPLAYNAME");
        strDesignation = user.get("DESIGNATION");
        strYear = user.get("YEAR");
        SessionId = user.get("SESSIONID");
        strIME = user.get("IMEI");

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Inflates the row layout without attaching it to parent, since RecyclerView attaches rows
        // itself. The view and holder are also kept in view1 and viewHolder. onBindViewHolder
        // replaces viewHolder with the holder it receives before drawing.
        view1 = LayoutInflater.from(context).inflate(R.layout.time_table_class_row_layout, parent, false);
        viewHolder = new ViewHolder(view1);

        return viewHolder;
    }


    @Override
    public int getItemCount() {
            // One row per entry of arrMap. Each row can show up to eleven slots, so the number of
            // lectures on screen is not the item count.
            return arrMap.size();


    }

    @Override

    public int getItemViewType(int position) {

        // Returning the position makes every row its own view type. RecyclerView therefore reuses
        // a holder only for the same position, and onCreateViewHolder inflates a fresh layout for
        // each new position. Visibility and text set by showtimeSlot thus carry over only into
        // later binds of that same row.
        return position;
    }


    @Override
    public void onBindViewHolder(final ViewHolder holder, final int pos) {

        // The row map is used without type parameters. Its values are turned into strings with
        // toString, so any key the code asks for and the row lacks throws NullPointerException.
        final HashMap hashmap1 = arrMap.get(pos);
        // Reused for every slot in the loop below. Each slot puts all thirteen keys again before
        // calling showtimeSlot, so no view from an earlier slot is left in the map when a later
        // slot is drawn.
        final HashMap<String, View> VMap = new HashMap<String, View>();
        // showtimeSlot and the slot loop below draw through the viewHolder field.
        viewHolder = holder;
        MainActivity.showLoadingDialog = false;
        // Dtitle is an adapter field read by showtimeSlot, so it must be set before the slot loop.
        // A row without a title throws here, before any slot is drawn and before the click
        // listener is attached.
        Dtitle = hashmap1.get("title").toString();
        // Starts one CheckAttendanceType request per bind, so a row that is bound again sends the
        // request again. Each reply overwrites AttendanceType and jsonResponse for the whole
        // adapter.
        if (DAYOFWEEK != 0) {
            new TimeTableAdapter.Attendance_type1().execute();
        }

        // The listener captures hashmap1 and pos from this bind. Admin users get no response to a
        // tap. Every other user type scans the row's eleven slots into the menu lists below.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!struserType.equals("Admin")) {
                    // The two lists grow together: the label at index k describes the slot map at
                    // index k. showclassDialog depends on that pairing when it maps a tapped list
                    // position back to a slot map.
                    ArrayList<HashMap<String, String>> dialogArrMap = new ArrayList<HashMap<String, String>>();
                    ArrayList<String> tempdialogArrMap = new ArrayList<>() ;
                    //loop to get time table details
                    for (int l = 1; l <= 11; l++) {
                        HashMap<String, String> tempMap = new HashMap<>();
                        String description = hashmap1.get(
                                "description" + l).toString();
                        Tempdescription = hashmap1.get(
                                "description" + l).toString();
                        // Only descriptions longer than 11 characters count as slots with data,
                        // the same threshold the drawing loop uses. Shorter strings are skipped
                        // without being parsed.
                        if (description.length() > 11) {

                            tempMap = commonCode.GetParameters(description, "\\|", "\\$");
                            // A slot without TEACHID throws NullPointerException on toString, and
                            // nothing inside this listener catches it.
                            String UserID = tempMap.get("TEACHID").toString();
                            // Every '~' is removed, so "~T45~" becomes "T45". user1 is overwritten
                            // for each slot with data, so after the loop it holds the last such
                            // slot's id.
                            user1 = UserID.replaceAll("~", "");
                            // Students and parents start one GetUserType lookup per slot with
                            // data. Each lookup's onPreExecute replaces the shared progress
                            // dialog, and whichever reply arrives last sets UserType.
                            if (struserType.equals("Student") || struserType.equals("Parent")) {
                                new TimeTableAdapter.GetUserType().execute(user1);
                            }

                            // ATTENDANCEEXEMPTION values "2", "1" and "0" each add the slot, and
                            // so does a missing key. Any other value skips the slot entirely. The
                            // values "2" and "1" produce the label "CLASS [ SUBJECT ] ", "0"
                            // appends "-[BATCH]", and a missing key gives CLASS alone.
                            if (tempMap.containsKey("ATTENDANCEEXEMPTION")) {
                                if (tempMap.get("ATTENDANCEEXEMPTION").equals("2")) {
                                    // Both SUBJECTFULLNAME and CLASS must be non-empty for the
                                    // slot to be offered. If either key is absent, length() throws
                                    // instead of the slot being skipped.
                                    if (tempMap.get("SUBJECTFULLNAME").length() != 0 && tempMap.get("CLASS").length() != 0) {
                                        boolean checkpreFlag = true;
                                        // Only rows after the first ask checkforpreviouLecture. A
                                        // false result drops this slot, because the row above
                                        // already holds a slot with the same three ids, the same
                                        // ENDTIME24 and the same batch presence.
                                        if (pos != 0 && arrMap.size() > 1) {
                                            checkpreFlag = checkforpreviouLecture(tempMap, pos, arrMap);
                                        }
                                        // When a later row exists, the slot also gets
                                        // nextLABEndTime12, the end time reached by following
                                        // matching slots through the next rows. On the last row
                                        // that key stays absent, and GetBundleValues falls back to
                                        // ENDTIME.
                                        if (arrMap.size() > pos + 1) {
                                            if (checkpreFlag) {
                                                String nextLABEndTime12 = checkforNextLecture(tempMap, pos);
                                                // With CLASS "FY-A" and SUBJECTFULLNAME "Physics",
                                                // the label reads "FY-A [ Physics ] ", trailing
                                                // space included.
                                                tempdialogArrMap.add(tempMap.get("CLASS") + " [ " +
                                                        tempMap.get("SUBJECTFULLNAME") + " ] " + "");
                                                // tempMap is the very map added to dialogArrMap. The
                                                // extra key therefore travels with the slot into
                                                // showclassDialog and then into the bundle as
                                                // EndTime.
                                                tempMap.put("nextLABEndTime12", nextLABEndTime12);
                                                dialogArrMap.add(tempMap);
                                            }
                                        } else {
                                            if (checkpreFlag) {
                                                tempdialogArrMap.add(tempMap.get("CLASS") + " [ " +
                                                        tempMap.get("SUBJECTFULLNAME") + " ] " + "");
                                                dialogArrMap.add(tempMap);
                                            }
                                        }
                                    }
                                } else if (tempMap.get("ATTENDANCEEXEMPTION").equals("1")) {
                                    if (tempMap.get("SUBJECTFULLNAME").length() != 0 && tempMap.get("CLASS").length() != 0) {
                                        boolean checkpreFlag = true;
                                        if (pos != 0 && arrMap.size() > 1) {
                                            checkpreFlag = checkforpreviouLecture(tempMap, pos, arrMap);
                                        }
                                        if (arrMap.size() > pos + 1) {
                                            if (checkpreFlag) {
                                                String nextLABEndTime12 = checkforNextLecture(tempMap, pos);
                                                tempdialogArrMap.add(tempMap.get("CLASS") + " [ " +
                                                        tempMap.get("SUBJECTFULLNAME") + " ] " + "");
                                                tempMap.put("nextLABEndTime12", nextLABEndTime12);
                                                dialogArrMap.add(tempMap);
                                            }
                                        } else {
                                            if (checkpreFlag) {
                                                tempdialogArrMap.add(tempMap.get("CLASS") + " [ " +
                                                        tempMap.get("SUBJECTFULLNAME") + " ] " + "");
                                                dialogArrMap.add(tempMap);
                                            }
                                        }
                                    }
                                } else if (tempMap.get("ATTENDANCEEXEMPTION").equals("0")) {
                                    if (tempMap.get("SUBJECTFULLNAME").length() != 0 && tempMap.get("CLASS").length() != 0) {
                                        boolean checkpreFlag = true;
                                        if (pos != 0 && arrMap.size() > 1) {
                                            checkpreFlag = checkforpreviouLecture(tempMap, pos, arrMap);
                                        }
                                        if (arrMap.size() > pos + 1) {
                                            if (checkpreFlag) {
                                                String nextLABEndTime12 = checkforNextLecture(tempMap, pos);
                                                tempdialogArrMap.add(tempMap.get("CLASS") + " [ " +
                                                        tempMap.get("SUBJECTFULLNAME") + " ] " + "-[" + tempMap.get("BATCH") + "]");
                                                tempMap.put("nextLABEndTime12", nextLABEndTime12);
                                                dialogArrMap.add(tempMap);
                                            }
                                        } else {
                                            if (checkpreFlag) {
                                                tempdialogArrMap.add(tempMap.get("CLASS") + " [ " +
                                                        tempMap.get("SUBJECTFULLNAME") + " ] " + "-[" + tempMap.get("BATCH") + "]");
                                                dialogArrMap.add(tempMap);
                                            }
                                        }
                                    }
                                }
                            } else {
                                if (tempMap.get("SUBJECTFULLNAME").length() != 0 && tempMap.get("CLASS").length() != 0) {
                                    boolean checkpreFlag = true;
                                    if (pos != 0 && arrMap.size() > 1) {
                                        checkpreFlag = checkforpreviouLecture(tempMap, pos, arrMap);
                                    }
                                    if (arrMap.size() > pos + 1) {
                                        if (checkpreFlag) {
                                            String nextLABEndTime12 = checkforNextLecture(tempMap, pos);
                                            tempdialogArrMap.add(tempMap.get("CLASS"));
                                            tempMap.put("nextLABEndTime12", nextLABEndTime12);
                                            dialogArrMap.add(tempMap);
                                        }
                                    } else {
                                        if (checkpreFlag) {
                                            tempdialogArrMap.add(tempMap.get("CLASS"));
                                            dialogArrMap.add(tempMap);
                                        }
                                    }
                                }
                            }
                        }
                    }


                    // Students and parents take the delayed path. Every other non-Admin type
                    // builds the same menu immediately in the else branch further down.
                    if (struserType.equals("Student") || struserType.equals("Parent")) {
                        // wait for the user type lookup before showing the action list
                        Handler handler = new Handler();
                        // The Handler is created on the UI thread inside onClick, so the delayed
                        // Runnable also runs on that thread. The 3000 ms wait is fixed and does
                        // not check whether the GetUserType lookups have finished, so a slow reply
                        // leaves UserType at its earlier value.
                        handler.postDelayed(new Runnable() {
                            public void run() {
                                String[] ss = {"Attendance/Activity", "Assignment", "Send Notification", "Add Marks", "Attendance Summary"};
                                new AlertDialog.Builder(context, R.style.alert);
                                AlertDialog.Builder builderSingle;
                                // Lollipop and newer get the R.style.alert theme; older versions
                                // use the default dialog theme.
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                    builderSingle = new AlertDialog.Builder(context, R.style.alert);
                                } else {
                                    builderSingle = new AlertDialog.Builder(context);
                                }
                                // Menu entries go into an ArrayAdapter that uses the select_choice
                                // row layout. The order in which they are added fixes the which
                                // index that the item listener decodes below.
                                ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(context, R.layout.select_choice);
                                if (struserType.equals("Employee")) {
                                    arrayAdapter.add("Attendance/Activity");
                                    arrayAdapter.add("Assignment");
                                    arrayAdapter.add("Send Notification");
                                    arrayAdapter.add("Add Marks");
                                    arrayAdapter.add("Attendance Summary");
                                    arrayAdapter.add("My Student");
                                    if (dialog1 != null)
                                        dialog1.dismiss();
                                } else {
                                    // Non-Employee entries are added only while the static dialog1
                                    // is not null. dialog1 is never reset to null, so once any
                                    // GetUserType run has created it, the entries are always
                                    // added, and the dialog is closed before the menu appears.
                                    if (dialog1 != null) {
                                        dialog1.dismiss();
                                        try {
                                            // With Rightflag "True" the menu is "view Activity"
                                            // followed by "Attendance/Activity". With any other
                                            // value, "view Activity" is the only entry.
                                            if (Rightflag.equals("True")) {
                                                arrayAdapter.add("view Activity");
                                                arrayAdapter.add("Attendance/Activity");
                                            } else {
                                                arrayAdapter.add("view Activity");
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                                // Cancel closes the menu and the shared progress dialog together,
                                // so no spinner is left behind.
                                builderSingle.setNegativeButton("cancel", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();

                                        if (dialog1 != null)
                                            dialog1.dismiss();
                                    }
                                });

                                builderSingle.setAdapter(arrayAdapter, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {

                                        String selectiontype = "";
                                        if (struserType.equals("Employee")) {
                                            if (which == 0) {
                                                selectiontype = "Attendance";
                                            } else if (which == 1) {
                                                selectiontype = "Assignment";
                                            } else if (which == 2) {
                                                selectiontype = "Send_Notification";

                                            }
                                            if (which == 3) {
                                                selectiontype = "Add_Marks";
                                            } else if (which == 4) {
                                                selectiontype = "Attendance_Summary";
                                            } else if (which == 5) {
                                                selectiontype = "My_Student";
                                            }
                                            showclassDialog(tempdialogArrMap, dialogArrMap, selectiontype);
                                        } else {

                                            // Index 0 is "view Activity" and maps to Activity.
                                            // Index 1 exists only when Rightflag is "True" and
                                            // maps to Attendance. The chosen type is passed to
                                            // showclassDialog together with both parallel lists.
                                            if (which == 0) {
                                                selectiontype = "Activity";

                                            } else if (Rightflag.equals("True")) {
                                                selectiontype = "Attendance";

                                            }
                                            showclassDialog(tempdialogArrMap, dialogArrMap, selectiontype);
                                        }
                                    }
                                });


                                // The menu opens only when at least one slot qualified, so
                                // showclassDialog always receives a non-empty list. When no slot
                                // qualifies, a tap shows nothing at all.
                                if (dialogArrMap.size() > 0) {
                                    if (struserType.equals("Employee")) {
                                        builderSingle.show();
                                        dialog1.dismiss();
                                    } else {
                                        builderSingle.show();
                                        dialog1.dismiss();
                                    }
                                }
                            }
                        }, 3000);
                    } else {
                        // No GetUserType lookup runs on this path, so UserType and the shared
                        // progress dialog keep whatever earlier runs left.
                        String[] ss = {"Attendance/Activity", "Assignment", "Send Notification", "Add Marks", "Attendance Summary"};
                        new AlertDialog.Builder(context, R.style.alert);
                        AlertDialog.Builder builderSingle;
                        // The same theme choice as the delayed path: the alert style from Lollipop
                        // on, the default theme before.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            builderSingle = new AlertDialog.Builder(context, R.style.alert);
                        } else {
                            builderSingle = new AlertDialog.Builder(context);
                        }
                        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(context, R.layout.select_choice);
                        // Employees get six entries in a fixed order. The item listener decodes
                        // which by that same order, so any reordering here has to be made there
                        // too.
                        if (struserType.equals("Employee")) {
                            arrayAdapter.add("Attendance/Activity");
                            arrayAdapter.add("Assignment");
                            arrayAdapter.add("Send Notification");
                            arrayAdapter.add("Add Marks");
                            arrayAdapter.add("Attendance Summary");
                            arrayAdapter.add("My Student");
                            if (dialog1 != null)
                                dialog1.dismiss();
                        } else {
                            // For non-Employee types on this path, dialog1 can only come from an
                            // earlier GetUserType run, possibly by another adapter instance, since
                            // the field is static. While it is still null, this part of the menu
                            // stays empty.
                            if (dialog1 != null) {
                                dialog1.dismiss();
                                try {
                                    // The same Rightflag rule as the delayed path: "True" gives
                                    // two entries, anything else gives only "view Activity".
                                    if (Rightflag.equals("True")) {
                                        arrayAdapter.add("view Activity");
                                        arrayAdapter.add("Attendance/Activity");
                                    } else {
                                        arrayAdapter.add("view Activity");
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                        // Cancel dismisses this menu and, if present, the shared progress dialog.
                        builderSingle.setNegativeButton("cancel", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();

                                if (dialog1 != null)
                                    dialog1.dismiss();
                            }
                        });

                        builderSingle.setAdapter(arrayAdapter, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                                String selectiontype = "";
                                // Indexes 0, 1 and 2 are decoded by the first chain and 3, 4 and 5
                                // by the second. The chains test different values, so each index
                                // sets exactly one type. For example, tapping "Add Marks" (index
                                // 3) yields Add_Marks, and tapping "My Student" (index 5) yields
                                // My_Student.
                                if (struserType.equals("Employee")) {
                                    if (which == 0) {
                                        selectiontype = "Attendance";
                                    } else if (which == 1) {
                                        selectiontype = "Assignment";
                                    } else if (which == 2) {
                                        selectiontype = "Send_Notification";

                                    }
                                    if (which == 3) {
                                        selectiontype = "Add_Marks";
                                    } else if (which == 4) {
                                        selectiontype = "Attendance_Summary";
                                    } else if (which == 5) {
                                        selectiontype = "My_Student";
                                    }
                                    showclassDialog(tempdialogArrMap, dialogArrMap, selectiontype);
                                } else {

                                    // Without Rightflag "True" only index 0 exists, so the type is
                                    // always Activity. With it, index 1 gives Attendance.
                                    if (which == 0) {
                                        selectiontype = "Activity";

                                    } else if (Rightflag.equals("True")) {
                                        selectiontype = "Attendance";

                                    }
                                    showclassDialog(tempdialogArrMap, dialogArrMap, selectiontype);
                                }
                            }
                        });


                        // Shown only when some slot qualified. The progress dialog is closed if an
                        // earlier lookup created it.
                        if (dialogArrMap.size() > 0) {
                            if (struserType.equals("Employee")) {
                                builderSingle.show();
                                if (dialog1 != null)
                                    dialog1.dismiss();
                            } else {
                                builderSingle.show();
                                if (dialog1 != null)
                                    dialog1.dismiss();
                            }
                        }
                    }
                }
            }
        });
        // Draws each slot whose description is longer than 11 characters. Shorter ones are left as
        // the layout or an earlier bind of this position set them. An exception while drawing,
        // such as a missing description key or an unreadable DAYOFWEEK, is printed and ends the
        // loop, so the row's later slots stay undrawn.
        for (int l = 1; l <= 11; l++) {
            try {
                String description = hashmap1.get(
                        "description" + l).toString();

                if (description.length() > 11) {
                    // Slot l is wired to its own card and text views. For several views the field
                    // suffix lags one behind l: slot 2, for example, uses Random1, Teacherlogo1
                    // and timeTableSectionTimeTextView1.
                    if (l == 1) {
                        VMap.put("descriptionll", viewHolder.timeTabledescription1);
                        VMap.put("SubjectNameTV", viewHolder.timeTabledescriptionSubjectNameTextView);
                        VMap.put("BatchTV", viewHolder.timeTabledescriptionBatchTextView);
                        VMap.put("ClassRoomTV", viewHolder.timeTabledescriptionClassRoomTextView);
                        VMap.put("TeacherNameTV", viewHolder.timeTabledescriptionTeacherNameTextView);
                        VMap.put("AttendanceTV", viewHolder.timeTabledescriptionAttendanceFlag);
                        // Every slot puts this one row-level layout, so its final visibility is
                        // whatever the last drawn slot set.
                        VMap.put("timeTableSectionTimeLayoutRL", viewHolder.timeTableSectionTimeLayout);
                        VMap.put("SectionTimeTV", viewHolder.timeTableSectionTimeTextView);
                        VMap.put("AttendanceStatusTV", viewHolder.timeTabledescriptionAttendance);
                        VMap.put("Random", viewHolder.Random);
                        VMap.put("Activitytype", viewHolder.activitytype1);
                        VMap.put("Activity", viewHolder.activity1);

                        VMap.put("TeacherLogo", viewHolder.Teacherlogo);
                        showtimeSlot(VMap, description, l, pos);

                    } else if (l == 2) {
                        VMap.put("descriptionll", viewHolder.timeTabledescription2);
                        VMap.put("SubjectNameTV", viewHolder.timeTabledescription2SubjectNameTextView);
                        VMap.put("BatchTV", viewHolder.timeTabledescription2BatchTextView);
                        VMap.put("ClassRoomTV", viewHolder.timeTabledescription2ClassRoomTextView);
                        VMap.put("TeacherNameTV", viewHolder.timeTabledescription2TeacherNameTextView);
                        VMap.put("AttendanceTV", viewHolder.timeTabledescription2AttendanceFlag);
                        VMap.put("timeTableSectionTimeLayoutRL", viewHolder.timeTableSectionTimeLayout);
                        VMap.put("SectionTimeTV", viewHolder.timeTableSectionTimeTextView1);
                        VMap.put("AttendanceStatusTV", viewHolder.timeTabledescriptionAttendance1);
                        VMap.put("Random", viewHolder.Random1);
                        VMap.put("Activitytype", viewHolder.activitytype2);
                        VMap.put("Activity", viewHolder.activity2);
                        VMap.put("TeacherLogo", viewHolder.Teacherlogo1);
                        showtimeSlot(VMap, description, l, pos);

                    } else if (l == 3) {
                        VMap.put("descriptionll", viewHolder.timeTabledescription3);
                        VMap.put("SubjectNameTV", viewHolder.timeTabledescription3SubjectNameTextView);
                        VMap.put("BatchTV", viewHolder.timeTabledescription3BatchTextView);
                        VMap.put("ClassRoomTV", viewHolder.timeTabledescription3ClassRoomTextView);
                        VMap.put("TeacherNameTV", viewHolder.timeTabledescription3TeacherNameTextView);
                        VMap.put("AttendanceTV", viewHolder.timeTabledescription3AttendanceFlag);
                        VMap.put("timeTableSectionTimeLayoutRL", viewHolder.timeTableSectionTimeLayout);
                        VMap.put("SectionTimeTV", viewHolder.timeTableSectionTimeTextView2);
                        VMap.put("AttendanceStatusTV", viewHolder.timeTabledescriptionAttendance2);
                        VMap.put("Random", viewHolder.Random2);
                        VMap.put("Activitytype", viewHolder.activitytype3);
                        VMap.put("Activity", viewHolder.activity3);
                        VMap.put("TeacherLogo", viewHolder.Teacherlogo2);
                        showtimeSlot(VMap, description, l, pos);

                    } else if (l == 4) {
                        VMap.put("descriptionll", viewHolder.timeTabledescription4);
                        VMap.put("SubjectNameTV", viewHolder.timeTabledescription4SubjectNameTextView);
                        VMap.put("BatchTV", viewHolder.timeTabledescription4BatchTextView);
                        VMap.put("ClassRoomTV", viewHolder.timeTabledescription4ClassRoomTextView);
                        VMap.put("TeacherNameTV", viewHolder.timeTabledescription4TeacherNameTextView);
                        VMap.put("AttendanceTV", viewHolder.timeTabledescription4AttendanceFlag);
                        VMap.put("timeTableSectionTimeLayoutRL", viewHolder.timeTableSectionTimeLayout);
                        VMap.put("SectionTimeTV", viewHolder.timeTableSectionTimeTextView4);
                        VMap.put("AttendanceStatusTV", viewHolder.timeTabledescriptionAttendance4);

                        VMap.put("Random", viewHolder.Random3);
                        VMap.put("Activitytype", viewHolder.activitytype4);
                        VMap.put("Activity", viewHolder.activity4);
                        VMap.put("TeacherLogo", viewHolder.Teacherlogo3);
                        showtimeSlot(VMap, description, l, pos);

                    } else if (l == 5) {
                        VMap.put("descriptionll", viewHolder.timeTabledescription5);
                        VMap.put("SubjectNameTV", viewHolder.timeTabledescription5SubjectNameTextView);
                        VMap.put("BatchTV", viewHolder.timeTabledescription5BatchTextView);
                        VMap.put("ClassRoomTV", viewHolder.timeTabledescription5ClassRoomTextView);
                        VMap.put("TeacherNameTV", viewHolder.timeTabledescription5TeacherNameTextView);
                        VMap.put("AttendanceTV", viewHolder.timeTabledescription5AttendanceFlag);
                        VMap.put("timeTableSectionTimeLayoutRL", viewHolder.timeTableSectionTimeLayout);
                        VMap.put("SectionTimeTV", viewHolder.timeTableSectionTimeTextView5);
                        VMap.put("AttendanceStatusTV", viewHolder.timeTabledescriptionAttendance5);
                        VMap.put("Random", viewHolder.Random4);

                        VMap.put("TeacherLogo", viewHolder.Teacherlogo4);
                        VMap.put("Activitytype", viewHolder.activitytype5);
                        VMap.put("Activity", viewHolder.activity5);
                        showtimeSlot(VMap, description, l, pos);

                    } else if (l == 6) {
                        VMap.put("descriptionll", viewHolder.timeTabledescription6);
                        VMap.put("SubjectNameTV", viewHolder.timeTabledescription6SubjectNameTextView);
                        VMap.put("BatchTV", viewHolder.timeTabledescription6BatchTextView);
                        VMap.put("ClassRoomTV", viewHolder.timeTabledescription6ClassRoomTextView);
                        VMap.put("TeacherNameTV", viewHolder.timeTabledescription6TeacherNameTextView);
                        VMap.put("AttendanceTV", viewHolder.timeTabledescription6AttendanceFlag);
                        VMap.put("timeTableSectionTimeLayoutRL", viewHolder.timeTableSectionTimeLayout);
                        VMap.put("SectionTimeTV", viewHolder.timeTableSectionTimeTextView6);
                        VMap.put("AttendanceStatusTV", viewHolder.timeTabledescriptionAttendance6);
                        VMap.put("Random", viewHolder.Random5);
                        VMap.put("TeacherLogo", viewHolder.Teacherlogo5);
                        VMap.put("Activitytype", viewHolder.activitytype6);
                        VMap.put("Activity", viewHolder.activity6);

                        showtimeSlot(VMap, description, l, pos);

                    } else if (l == 7) {
                        VMap.put("descriptionll", viewHolder.timeTabledescription7);
                        VMap.put("SubjectNameTV", viewHolder.timeTabledescription7SubjectNameTextView);
                        VMap.put("BatchTV", viewHolder.timeTabledescription7BatchTextView);
                        VMap.put("ClassRoomTV", viewHolder.timeTabledescription7ClassRoomTextView);
                        VMap.put("TeacherNameTV", viewHolder.timeTabledescription7TeacherNameTextView);
                        VMap.put("AttendanceTV", viewHolder.timeTabledescription7AttendanceFlag);
                        VMap.put("timeTableSectionTimeLayoutRL", viewHolder.timeTableSectionTimeLayout);
                        VMap.put("SectionTimeTV", viewHolder.timeTableSectionTimeTextView7);
                        VMap.put("AttendanceStatusTV", viewHolder.timeTabledescriptionAttendance7);
                        VMap.put("Random", viewHolder.Random6);
                        VMap.put("TeacherLogo", viewHolder.Teacherlogo6);
                        VMap.put("Activitytype", viewHolder.activitytype7);
                        VMap.put("Activity", viewHolder.activity7);
                        showtimeSlot(VMap, description, l, pos);

                    } else if (l == 8) {
                        VMap.put("descriptionll", viewHolder.timeTabledescription8);
                        VMap.put("SubjectNameTV", viewHolder.timeTabledescription8SubjectNameTextView);
                        VMap.put("BatchTV", viewHolder.timeTabledescription8BatchTextView);
                        VMap.put("ClassRoomTV", viewHolder.timeTabledescription8ClassRoomTextView);
                        VMap.put("TeacherNameTV", viewHolder.timeTabledescription8TeacherNameTextView);
                        VMap.put("AttendanceTV", viewHolder.timeTabledescription8AttendanceFlag);
                        VMap.put("timeTableSectionTimeLayoutRL", viewHolder.timeTableSectionTimeLayout);
                        VMap.put("SectionTimeTV", viewHolder.timeTableSectionTimeTextView8);
                        VMap.put("AttendanceStatusTV", viewHolder.timeTabledescriptionAttendance8);
                        VMap.put("Random", viewHolder.Random7);

                        VMap.put("TeacherLogo", viewHolder.Teacherlogo7);
                        VMap.put("Activitytype", viewHolder.activitytype8);
                        VMap.put("Activity", viewHolder.activity8);
                        showtimeSlot(VMap, description, l, pos);

                    } else if (l == 9) {
                        VMap.put("descriptionll", viewHolder.timeTabledescription9);
                        VMap.put("SubjectNameTV", viewHolder.timeTabledescription9SubjectNameTextView);
                        VMap.put("BatchTV", viewHolder.timeTabledescription9BatchTextView);
                        VMap.put("ClassRoomTV", viewHolder.timeTabledescription9ClassRoomTextView);
                        VMap.put("TeacherNameTV", viewHolder.timeTabledescription9TeacherNameTextView);
                        VMap.put("AttendanceTV", viewHolder.timeTabledescription9AttendanceFlag);
                        VMap.put("timeTableSectionTimeLayoutRL", viewHolder.timeTableSectionTimeLayout);
                        VMap.put("SectionTimeTV", viewHolder.timeTableSectionTimeTextView9);
                        VMap.put("AttendanceStatusTV", viewHolder.timeTabledescriptionAttendance9);
                        VMap.put("Random", viewHolder.Random8);
                        VMap.put("TeacherLogo", viewHolder.Teacherlogo8);
                        VMap.put("Activitytype", viewHolder.activitytype9);
                        VMap.put("Activity", viewHolder.activity9);
                        showtimeSlot(VMap, description, l, pos);

                    } else if (l == 10) {
                        VMap.put("descriptionll", viewHolder.timeTabledescription10);
                        VMap.put("SubjectNameTV", viewHolder.timeTabledescription10SubjectNameTextView);
                        VMap.put("BatchTV", viewHolder.timeTabledescription10BatchTextView);
                        VMap.put("ClassRoomTV", viewHolder.timeTabledescription10ClassRoomTextView);
                        VMap.put("TeacherNameTV", viewHolder.timeTabledescription10TeacherNameTextView);
                        VMap.put("AttendanceTV", viewHolder.timeTabledescription10AttendanceFlag);
                        VMap.put("timeTableSectionTimeLayoutRL", viewHolder.timeTableSectionTimeLayout);
                        VMap.put("SectionTimeTV", viewHolder.timeTableSectionTimeTextView10);
                        VMap.put("AttendanceStatusTV", viewHolder.timeTabledescriptionAttendance10);
                        VMap.put("Random", viewHolder.Random9);
                        VMap.put("TeacherLogo", viewHolder.Teacherlogo9);
                        VMap.put("Activitytype", viewHolder.activitytype10);
                        VMap.put("Activity", viewHolder.activity10);
                        showtimeSlot(VMap, description, l, pos);

                    } else if (l == 11) {
                        VMap.put("descriptionll", viewHolder.timeTabledescription11);
                        VMap.put("SubjectNameTV", viewHolder.timeTabledescription11SubjectNameTextView);
                        VMap.put("BatchTV", viewHolder.timeTabledescription11BatchTextView);
                        VMap.put("ClassRoomTV", viewHolder.timeTabledescription11ClassRoomTextView);
                        VMap.put("TeacherNameTV", viewHolder.timeTabledescription11TeacherNameTextView);
                        VMap.put("AttendanceTV", viewHolder.timeTabledescription11AttendanceFlag);
                        VMap.put("timeTableSectionTimeLayoutRL", viewHolder.timeTableSectionTimeLayout);
                        VMap.put("SectionTimeTV", viewHolder.timeTableSectionTimeTextView11);
                        VMap.put("AttendanceStatusTV", viewHolder.timeTabledescriptionAttendance11);
                        VMap.put("Random", viewHolder.Random10);

                        VMap.put("TeacherLogo", viewHolder.Teacherlogo10);
                        VMap.put("Activitytype", viewHolder.activitytype11);
                        VMap.put("Activity", viewHolder.activity11);
                        showtimeSlot(VMap, description, l, pos);
                    }
                }
            } catch (Exception e) {
                // The stack trace is printed and break ends only this row's slot loop. The click
                // listener attached above stays in place.
                e.printStackTrace();
                break;
            }
        }
    }

    /**
     * Returns false when the row before position holds a slot with the same COURSEPLANACTIVITYID,
     * COURSECLASSID and COURSECLASSSUBJECTID and the same ENDTIME24, and whose BATCH is absent in
     * both or present in both. Batch values are not compared, only whether they exist. For
     * example, a previous slot with ids 5/12/40, ENDTIME24 "11:00" and no BATCH, against a current
     * slot with the same values, gives false. Position 0 always returns true.
     */
    private boolean checkforpreviouLecture(HashMap<String, String> cuuruntDescription, int position, ArrayList<HashMap<String, String>> LocalarrTempMap) {
        boolean flag = true;
        if(position!=0) {
            if(LocalarrTempMap.size()>1) {
                // Only the row directly above is examined. position - 1 is a valid index because
                // position is at least 1 here.
                HashMap<String, String> previousMap = LocalarrTempMap.get(position - 1);

                String crntTwoCourseClassId = cuuruntDescription.get("COURSECLASSID");
                String crntTwoCourseClassSubjectID = cuuruntDescription.get("COURSECLASSSUBJECTID");
                String crntCOURSEPLANACTIVITYID = cuuruntDescription.get("COURSEPLANACTIVITYID");
                // Each row has eleven slots, description1 to description11. A missing key makes
                // toString throw. Once flag is false, no later slot resets it.
                for (int l = 1; l <= 11; l++) {
                    HashMap<String, String> previousArrMapTwo = new HashMap<String, String>();
                    String description = previousMap.get("description" + l).toString();
                    // No length filter is applied here, so every one of the eleven descriptions in
                    // the previous row is parsed and compared, including short ones.
                    previousArrMapTwo = commonCode.GetParameters(description, "\\|", "\\$");
                    String preTwoCourseClassId = previousArrMapTwo.get("COURSECLASSID");
                    String preTwoCourseClassSubjectID = previousArrMapTwo.get("COURSECLASSSUBJECTID");
                    String preTwoCOURSEPLANACTIVITYID = previousArrMapTwo.get("COURSEPLANACTIVITYID");

                    // equals is called on the current slot's values. A current slot missing any of
                    // the three ids therefore throws, while a missing previous value simply fails
                    // the match.
                    if (crntCOURSEPLANACTIVITYID.equals(preTwoCOURSEPLANACTIVITYID) && crntTwoCourseClassId.equals(preTwoCourseClassId) && crntTwoCourseClassSubjectID.equals(preTwoCourseClassSubjectID)) {
                        // ENDTIME24 is read from the previous map before equals, so a previous
                        // slot that matches the ids must also carry ENDTIME24.
                        if (previousArrMapTwo.get("ENDTIME24").equals(cuuruntDescription.get("ENDTIME24"))) {
                            if (previousArrMapTwo.get("BATCH") == null) {
                                if (cuuruntDescription.get("BATCH") == null) {
                                    flag = false;
                                }
                            } else {
                                if (cuuruntDescription.get("BATCH") != null) {
                                    flag = false;
                                }
                            }
                        }
                    }
                }
            }
        }
        return flag;
    }

    /**
     * Follows a lecture forward row by row and returns the ENDTIME of the last row that continues
     * it. A slot in the next row continues the lecture when its three ids match and its BATCH is
     * absent in both or equal in both. For example, if rows 2, 3 and 4 hold the same unbatched
     * lecture ending 10:00, 11:00 and 12:00 and row 5 does not: the call for row 2 recurses into
     * rows 3 and 4, row 4 finds no continuation and returns 12:00, and that value comes back
     * unchanged to row 2.
     */
    private String checkforNextLecture(HashMap<String, String> cuuruntDescription, int position) {
        String EndTime12 = "";
        // With no next row the loop is skipped and the current ENDTIME is returned directly.
        if(arrMap.size()>position+1) {
            HashMap nxthashmap = arrMap.get(position + 1);

            String crntTwoCourseClassId = cuuruntDescription.get("COURSECLASSID");
            String crntTwoCourseClassSubjectID = cuuruntDescription.get("COURSECLASSSUBJECTID");
            String crntCOURSEPLANACTIVITYID = cuuruntDescription.get("COURSEPLANACTIVITYID");
            for (int l = 1; l <= 11; l++) {
                HashMap<String, String> nxtTempMap = new HashMap<String, String>();
                String description = nxthashmap.get("description" + l).toString();
                // Next-row slots of 5 characters or fewer are skipped without parsing.
                if (description.length() > 5) {
                    HashMap<String, String> nxttempMap = commonCode.GetParameters(description, "\\|", "\\$");
                    String nxtTwoCourseClassId = nxttempMap.get("COURSECLASSID");
                    String nxtTwoCourseClassSubjectID = nxttempMap.get("COURSECLASSSUBJECTID");
                    String nxtCOURSEPLANACTIVITYID = nxttempMap.get("COURSEPLANACTIVITYID");

                    // If several slots in the next row match, the last one in slot order sets the
                    // result, because each match overwrites EndTime12.
                    if (crntCOURSEPLANACTIVITYID.equals(nxtCOURSEPLANACTIVITYID) && crntTwoCourseClassId.equals(nxtTwoCourseClassId) && crntTwoCourseClassSubjectID.equals(nxtTwoCourseClassSubjectID)) {
                        if (cuuruntDescription.get("BATCH") == null) {
                            if (nxttempMap.get("BATCH") == null) {
                                // An unbatched entry continues into an unbatched one, as in
                                // checkforpreviouLecture. Position grows with each call, so
                                // recursion stops at the end of arrMap.
                                EndTime12 = checkforNextLecture(nxttempMap, position + 1);
                            }
                        } else {
                            if (nxttempMap.get("BATCH") != null) {
                                // A batched entry continues only into a slot with the same batch
                                // value. A batched entry never continues into an unbatched one,
                                // nor the other way round.
                                if (cuuruntDescription.get("BATCH").equals(nxttempMap.get("BATCH"))) {
                                    EndTime12 = checkforNextLecture(nxttempMap, position + 1);
                                }
                            }
                        }
                    }
                }
            }
        }
        // When nothing continued, the result is this entry's own ENDTIME, which is also what ends
        // each level of the recursion.
        if(EndTime12.length()<=0){
            EndTime12 = cuuruntDescription.get("ENDTIME");
        }

        return EndTime12;
    }


    /**
     * Turns the chosen action and the row's qualifying slots into a navigation. With exactly one
     * slot it acts at once; with more it shows the labels and acts on the tapped index. DialogList
     * and valTImetableMap must be the parallel lists built by the click listener, because a tapped
     * index is looked up in the map list. Callers reach this method only with at least one slot.
     */
    private void showclassDialog(final ArrayList<String> DialogList, final ArrayList<HashMap<String, String>> valTImetableMap, final String selectiontype) {
       String myFlag = "false";
        ArrayList<String> temp = new ArrayList<>();

        final ArrayList<String> ArrDialogList = DialogList;
        final ArrayList<HashMap<String, String>> dialogArrMap = valTImetableMap;
        final String StrSelectionType = selectiontype;
        AlertDialog.Builder builderSingle = new AlertDialog.Builder(context);
        // Sets the action bar title for GotoNextFragment; for example, Add_Marks gives "Exams".
        // My_Student and "offline Attednace" have no branch here and keep the previous title.
        if (StrSelectionType.equals("Assignment")) {
            strActitvityTitle="Assignment";
        } else if (StrSelectionType.equals("Attendance")) {
            strActitvityTitle="Attendance";
        } else if (StrSelectionType.equals("Activity")) {
            strActitvityTitle="Activity";
        } else if (StrSelectionType.equals("Message")) {
            strActitvityTitle="Messege";
        } else if (StrSelectionType.equals("Send_Notification")) {
            strActitvityTitle="Notification";
        } else if (StrSelectionType.equals("Add_Marks")) {
            strActitvityTitle="Exams";
        } else if (StrSelectionType.equals("Send_Circular")) {
            strActitvityTitle="Circular";
        } else if (StrSelectionType.equals("Attendance_Summary")) {
            strActitvityTitle="Attendance Details";
        }
        final ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(context, R.layout.select_choice);
        // For Message, the list shows each slot's TEACHFULLNAME taken from the map list; every
        // other type shows the prepared labels. In both cases the loop runs over DialogList, so
        // both lists must have the same length.
        for (int k = 0; k < ArrDialogList.size(); k++) {
            if (StrSelectionType.equals("Message")){
                arrayAdapter.add(dialogArrMap.get(k).get("TEACHFULLNAME"));
            }else {
                arrayAdapter.add(ArrDialogList.get(k));
            }
        }
        // The tap handler and the single-slot block below apply the same routing rules; a change
        // to one has to be mirrored in the other.
        builderSingle.setAdapter(arrayAdapter, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                Fragment f = null;
                // map is captured for the exemption alert's button, which runs after this listener
                // has returned.
                final HashMap<String, String> map = dialogArrMap.get(which);
                if (dialogArrMap.get(which).containsKey("ATTENDANCEEXEMPTION")) {
                    // Exemption "2" opens no screen directly. A Student gets no response at all.
                    // Anyone else gets an alert whose Remove exemption button goes to
                    // ViewMarkedAttendanceFragement with the slot's bundle.
                    if (dialogArrMap.get(which).get("ATTENDANCEEXEMPTION").equals("2")) {
                        if (struserType.equals("Student") && !struserType.equals("Parent")) {
                        } else {
                            AlertDialog.Builder alertDialog;
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                alertDialog =new AlertDialog.Builder(context, R.style.alert);
                            } else {
                                alertDialog =new AlertDialog.Builder(context);
                            }
                            alertDialog.setTitle("Lecture exempted");
                            alertDialog.setMessage("This lecture has been marked as exempted previously.");
                            alertDialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                            alertDialog.setPositiveButton("Remove exemption", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    Fragment f2 = new ViewMarkedAttendanceFragement();
                                    GotoNextFragment(GetBundleValues(map, StrSelectionType), f2);
                                }
                            });

                            alertDialog.create();
                            alertDialog.show();

                        }
                    }
                    else if (dialogArrMap.get(which).get("ATTENDANCEEXEMPTION").equals("1")) {
                        // Attendance needs a classteacherflag key. A flag of "1" or "2", or a
                        // Rightflag of "True", opens AttendanceFragment, and any other flag opens
                        // TakeAudioVIdeoImage. A missing key only shows a toast. Either way the
                        // method returns here and skips the shared navigation below.
                        if (StrSelectionType.equals("Attendance")) {
                            if (dialogArrMap.get(which).containsKey("classteacherflag")) {
                                if (dialogArrMap.get(which).get("classteacherflag").equals("1") || dialogArrMap.get(which).get("classteacherflag").equals("2") || Rightflag.equals("True")) {
                                    f = new AttendanceFragment();
                                } else {
                                    f= new TakeAudioVIdeoImage();
                                }
                                GotoNextFragment(GetBundleValues(dialogArrMap.get(which), StrSelectionType), f);
                                return;
                            }
                            else {
                                Toast.makeText(context,"Oops!! Something went Wrong!",Toast.LENGTH_SHORT).show();
                                f = new TimetableFragment();
                                return;
                            }
                        } else if (StrSelectionType.equals("Assignment")) {
                            f = new AssingmentFragment();
                        }
                        else if (StrSelectionType.equals("Send_Notification")) {
                            f = new SendNotificationFragment();
                        }
                        // The target fragment is chosen by two chains in a row. Assignment and
                        // Send_Notification match only the first chain and every other type only
                        // the second, so f ends with one match, or stays null when nothing
                        // matches.
                        if (StrSelectionType.equals("Add_Marks")) {
                            f = new AssesmentAddMarkExam();
                        } else if (StrSelectionType.equals("Activity")) {
                            f = new Today_Topic();
                        }
                        else if (StrSelectionType.equals("Message")) {
                            f = new Create_new_Community_Fragment();
                        }
                        else if (StrSelectionType.equals("Send_Circular")) {
                            f = new SendNotificationFragment();
                        }
                        else if (StrSelectionType.equals("Attendance_Summary")) {
                            f = new ViewMarkedAttendanceFragement();
                        }
                        else if (StrSelectionType.equals("My_Student")) {
                            f = new MyStudentActivity();
                        }
                        else if (StrSelectionType.equals("offline Attednace")) {
                            f = new ScratchViewFragement();
                        }

                        // A value other than "0", "1" or "2" matches no branch in this handler, so
                        // tapping such a slot does nothing.
                        GotoNextFragment(GetBundleValues(dialogArrMap.get(which), StrSelectionType), f);

                    }

                    else if (dialogArrMap.get(which).get("ATTENDANCEEXEMPTION").equals("0")) {
                        // Exemption "0" routes exactly like exemption "1", including the
                        // classteacherflag rule for Attendance.
                        if (StrSelectionType.equals("Attendance")) {
                            if (dialogArrMap.get(which).containsKey("classteacherflag")) {
                                if (dialogArrMap.get(which).get("classteacherflag").equals("1") || dialogArrMap.get(which).get("classteacherflag").equals("2") || Rightflag.equals("True")) {
                                    f = new AttendanceFragment();
                                }
                                else {
                                    f= new TakeAudioVIdeoImage();
                                }
                                GotoNextFragment(GetBundleValues(dialogArrMap.get(which), StrSelectionType), f);
                                return;
                            }
                            else {
                                Toast.makeText(context,"Oops!! Something went Wrong!",Toast.LENGTH_SHORT).show();
                                f = new TimetableFragment();
                                return;
                            }
                        } else if (StrSelectionType.equals("Assignment")) {
                            f = new AssingmentFragment();
                        }else if (StrSelectionType.equals("Send_Notification")) {
                            f = new SendNotificationFragment();
                        }
                        if (StrSelectionType.equals("Add_Marks")) {
                            f = new AssesmentAddMarkExam();
                        } else if (StrSelectionType.equals("Activity")) {
                            f = new Today_Topic();
                        }
                        else if (StrSelectionType.equals("Message")) {
                            f = new Create_new_Community_Fragment();
                        }
                        else if (StrSelectionType.equals("Send_Circular")) {
                            f = new SendNotificationFragment();
                        }
                        else if (StrSelectionType.equals("Attendance_Summary")) {
                            f = new ViewMarkedAttendanceFragement();
                        }
                        else if (StrSelectionType.equals("My_Student")) {
                            f = new MyStudentActivity();
                        }
                        else if (StrSelectionType.equals("offline Attednace")) {
                            f = new ScratchViewFragement();
                        }

                        GotoNextFragment(GetBundleValues(dialogArrMap.get(which), StrSelectionType), f);

                    }
                }else {
                    // A slot without ATTENDANCEEXEMPTION follows the same routing as exemptions
                    // "1" and "0".
                    if (StrSelectionType.equals("Attendance")) {
                        if (dialogArrMap.get(which).containsKey("classteacherflag")) {
                            if (dialogArrMap.get(which).get("classteacherflag").equals("1") || dialogArrMap.get(which).get("classteacherflag").equals("2") || Rightflag.equals("True")) {
                                f = new AttendanceFragment();
                            }
                            else {
                                f= new TakeAudioVIdeoImage();
                            }
                            GotoNextFragment(GetBundleValues(dialogArrMap.get(which), StrSelectionType), f);
                            return;
                        }
                        else {
                            Toast.makeText(context,"Oops!! Something went Wrong!",Toast.LENGTH_SHORT).show();
                            f = new TimetableFragment();
                            return;
                        }
                    } else if (StrSelectionType.equals("Assignment")) {
                        f = new AssingmentFragment();
                    }else if (StrSelectionType.equals("Send_Notification")) {
                        f = new SendNotificationFragment();
                    }
                    if (StrSelectionType.equals("Add_Marks")) {
                        f = new AssesmentAddMarkExam();
                    } else if (StrSelectionType.equals("Activity")) {
                        f = new Today_Topic();
                    }
                    else if (StrSelectionType.equals("Message")) {
                        f = new Create_new_Community_Fragment();
                    }
                    else if (StrSelectionType.equals("Send_Circular")) {
                        f = new SendNotificationFragment();
                    }
                    else if (StrSelectionType.equals("Attendance_Summary")) {
                        f = new ViewMarkedAttendanceFragement();
                    }
                    else if (StrSelectionType.equals("My_Student")) {
                        f = new MyStudentActivity();
                    }
                    else if (StrSelectionType.equals("offline Attednace")) {
                        f = new ScratchViewFragement();
                    }


                    GotoNextFragment(GetBundleValues(dialogArrMap.get(which), StrSelectionType), f);

                }


            }
        });


        // With a single slot no list is shown, and the routing below repeats the tap handler for
        // index 0. Instead of returning after the missing-classteacherflag toast, it sets myFlag
        // to skip the navigation.
        if (dialogArrMap.size() == 1) {
            Fragment f1 = null;
            HashMap<String, String> map = new HashMap<>();
            if (dialogArrMap.get(0).containsKey("ATTENDANCEEXEMPTION")) {
                if (dialogArrMap.get(0).get("ATTENDANCEEXEMPTION").equals("2")) {

                    // The same Student rule as the tap handler: only a Student gets no response,
                    // and every other user sees the exemption alert.
                    if (struserType.equals("Student") && !struserType.equals("Parent")) {
                    } else {
                        AlertDialog.Builder alertDialog;
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            alertDialog =new AlertDialog.Builder(context, R.style.alert);
                        } else {
                            alertDialog =new AlertDialog.Builder(context);
                        }
                        alertDialog.setTitle("Lecture exempted");
                        alertDialog.setMessage("This lecture has been marked as exempted previously.");
                        alertDialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {

                                dialog.dismiss();
                            }
                        });
                        alertDialog.setPositiveButton("Remove exemption", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                               Fragment f2 = new ViewMarkedAttendanceFragement();
                               GotoNextFragment(GetBundleValues(dialogArrMap.get(0), StrSelectionType), f2);
                            }
                        });
                        alertDialog.create();

                        alertDialog.show();
                    }


                }
                else if (dialogArrMap.get(0).get("ATTENDANCEEXEMPTION").equals("1")) {
                    // Here one if-else chain covers every selection type, so each type maps to
                    // exactly one fragment and the order of the tests does not matter.
                    if (StrSelectionType.equals("Attendance")) {
                        if (dialogArrMap.get(0).containsKey("classteacherflag")) {
                            if (dialogArrMap.get(0).get("classteacherflag").equals("1") || dialogArrMap.get(0).get("classteacherflag").equals("2") || Rightflag.equals("True")) {
                                f1 = new AttendanceFragment();
                            }
                            else {
                                f1= new TakeAudioVIdeoImage();
                            }
                        }
                        else {
                            myFlag = "true";
                            Toast.makeText(context,"Oops!! Something went Wrong!",Toast.LENGTH_SHORT).show();
                        }
                    } else if (StrSelectionType.equals("Assignment")) {
                        f1 = new AssingmentFragment();
                    }
                    else if (StrSelectionType.equals("Activity")) {
                        f1 = new Today_Topic();
                    }
                    else if (StrSelectionType.equals("Message")) {
                        f1 = new Create_new_Community_Fragment();
                    }
                    else if (StrSelectionType.equals("Send_Notification")) {
                        f1 = new SendNotificationFragment();
                    }
                    else if (StrSelectionType.equals("Add_Marks")) {
                        f1 = new AssesmentAddMarkExam();
                    }
                    else if (StrSelectionType.equals("Send_Circular")) {
                        f1 = new SendNotificationFragment();
                    }
                    else if (StrSelectionType.equals("Attendance_Summary")) {
                        f1 = new ViewMarkedAttendanceFragement();
                    }
                    else if (StrSelectionType.equals("My_Student")) {
                        f1 = new MyStudentActivity();
                    }
                    else if (StrSelectionType.equals("offline Attednace")) {
                        f1 = new ScratchViewFragement();
                    }


                   // myFlag becomes "true" only in the missing-classteacherflag case, which has
                   // already shown its toast, so no navigation follows it.
                   if (myFlag.equals("false")) {
                       GotoNextFragment(GetBundleValues(dialogArrMap.get(0), StrSelectionType), f1);
                   }
                }
                else if (dialogArrMap.get(0).get("ATTENDANCEEXEMPTION").equals("0")) {

                    if (StrSelectionType.equals("Attendance")) {
                        if (dialogArrMap.get(0).containsKey("classteacherflag")) {
                            if (dialogArrMap.get(0).get("classteacherflag").equals("1") || dialogArrMap.get(0).get("classteacherflag").equals("2") || Rightflag.equals("True")) {
                                f1 = new AttendanceFragment();
                            }
                            else {
                                f1= new TakeAudioVIdeoImage();
                            }

                        }
                        else {
                            myFlag = "true";
                            Toast.makeText(context,"Oops!! Something went Wrong!",Toast.LENGTH_SHORT).show();
                        }
                    } else if (StrSelectionType.equals("Assignment")) {
                        f1 = new AssingmentFragment();
                    }

                    else if (StrSelectionType.equals("Activity")) {
                        f1 = new Today_Topic();
                    }
                    else if (StrSelectionType.equals("Message")) {
                        f1 = new Create_new_Community_Fragment();
                    }
                    else if (StrSelectionType.equals("Send_Notification")) {
                        f1 = new SendNotificationFragment();
                    }
                    else if (StrSelectionType.equals("Add_Marks")) {
                        f1 = new AssesmentAddMarkExam();
                    }
                    else if (StrSelectionType.equals("Send_Circular")) {
                        f1 = new SendNotificationFragment();
                    }
                    else if (StrSelectionType.equals("Attendance_Summary")) {
                        f1 = new ViewMarkedAttendanceFragement();
                    }
                    else if (StrSelectionType.equals("My_Student")) {
                        f1 = new MyStudentActivity();
                    }
                    else if (StrSelectionType.equals("offline Attednace")) {
                        f1 = new ScratchViewFragement();
                    }

                    if (myFlag.equals("false")) {
                        GotoNextFragment(GetBundleValues(dialogArrMap.get(0), StrSelectionType), f1);

                    }

                }

            } else {
                // No exemption key: the same routing as exemptions "1" and "0", using the single
                // slot's map.
                if (StrSelectionType.equals("Attendance")) {
                    if (dialogArrMap.get(0).containsKey("classteacherflag")) {
                        if (dialogArrMap.get(0).get("classteacherflag").equals("1") || dialogArrMap.get(0).get("classteacherflag").equals("2") || Rightflag.equals("True")) {
                            f1 = new AttendanceFragment();
                        }
                        else {
                            f1= new TakeAudioVIdeoImage();
                        }
                    }
                    else {
                        myFlag = "true";
                        Toast.makeText(context,"Oops!! Something went Wrong!",Toast.LENGTH_SHORT).show();
                    }
                } else if (StrSelectionType.equals("Assignment")) {
                    f1 = new AssingmentFragment();
                }
                else if (StrSelectionType.equals("Activity")) {
                    f1 = new Today_Topic();
                }
                else if (StrSelectionType.equals("Message")) {
                    f1 = new Create_new_Community_Fragment();
                }
                else if (StrSelectionType.equals("Send_Notification")) {
                    f1 = new SendNotificationFragment();
                }
                else if (StrSelectionType.equals("Add_Marks")) {
                    f1 = new AssesmentAddMarkExam();
                }
                else if (StrSelectionType.equals("Send_Circular")) {
                    f1 = new SendNotificationFragment();
                }
                else if (StrSelectionType.equals("Attendance_Summary")) {
                    f1 = new ViewMarkedAttendanceFragement();
                }
                else if (StrSelectionType.equals("My_Student")) {
                    f1 = new MyStudentActivity();
                }
                else if (StrSelectionType.equals("offline Attednace")) {
                    f1 = new ScratchViewFragement();
                }

                if (myFlag.equals("false")) {
                    GotoNextFragment(GetBundleValues(dialogArrMap.get(0), StrSelectionType), f1);

                }

            }


        } else {
            // With more than one slot, the user picks one from the list first, and the tap handler
            // above does the routing.
            builderSingle.show();
        }
    }

    /**
     * Sets the action bar title to strActitvityTitle, then asks mainActivity1 to show the fragment
     * with the bundle under the string "Timetabletonext". The title has to be set before this
     * call, because strActitvityTitle is only a field.
     */
    private void GotoNextFragment(Bundle bundle, Fragment fragment) {
        final Fragment f = fragment;
        // context must be an AppCompatActivity for this cast. If it has no support action bar, the
        // setTitle call below throws.
        ActionBar Myactionbar = ((AppCompatActivity) context).getSupportActionBar();
        Myactionbar.setTitle(strActitvityTitle);
        mainActivity1.FragmentNavigationOnNextPage(f, "Timetabletonext", bundle);


    }

    /**
     * Copies the slot's parsed values into a Bundle under fixed keys, plus a few adapter fields.
     * Message adds parentFragment, selection, ReciverId and SenderId, and Send_Circular and
     * Send_Notification add a Flag. Every path reads classteacherflag with equals, so a slot map
     * without that key throws here.
     */
    private Bundle GetBundleValues(final HashMap<String, String> getValMap, String selectionType) {
        // This local variable hides the field of the same name, so every bundle carries "Regular".
        String TimeTableType="Regular";
        Bundle b = new Bundle();
        HashMap<String, String> getvalmap1 = new HashMap<>();
        if (selectionType.equals("Message")) {
            b.putString("parentFragment", "TimeTableFragment");
            String selection = "Teacher";
            b.putString("selection", selection);
            b.putString("ReciverId", getValMap.get("TEACHID"));
            b.putString("SenderId", UserId);
        } else if (selectionType.equals("Send_Circular")) {
            b.putString("Flag", "Circular");
        } else if (selectionType.equals("Send_Notification")) {
            b.putString("Flag", "Notification");
        }
        if (selectionType.equals("My_Student")) {

            // My_Student (MyStudentActivity reads "1"/"2") receives the flag as "2", "1" or "0";
            // any other value maps to "0".
            if (getValMap.get("classteacherflag").equals("2")||getValMap.get("classteacherflag").equals("1")) {
                if (getValMap.get("classteacherflag").equals("2")) {
                    b.putString("ClassTeacherflag", "2");
                } else if (getValMap.get("classteacherflag").equals("1")) {
                    b.putString("ClassTeacherflag", "1");
                }
            } else {
                b.putString("ClassTeacherflag", "0");
            }
        } else {
            // For every type except My_Student the flag becomes a boolean-like string: "2" gives
            // "True", and anything else, such as "1", gives "false".
            if (getValMap.get("classteacherflag").equals("2")) {
                b.putString("ClassTeacherflag", "True");
            } else {
                b.putString("ClassTeacherflag", "false");
            }
        }
        // EndTime prefers nextLABEndTime12, the end of a lecture that continues into later rows,
        // and falls back to the slot's own ENDTIME when that key is absent.
        if (getValMap.containsKey("nextLABEndTime12")) {
            b.putString("EndTime", getValMap.get("nextLABEndTime12"));
        }
        else {
            b.putString("EndTime", getValMap.get("ENDTIME"));
        }
        b.putString("StartTime", getValMap.get("STARTTIME"));
        b.putString("ActivityType", getValMap.get("ACTIVITYTYPE"));
        // BATCH is stored twice, as CourseClassBatchId and as BATCH. An absent value is stored as
        // null.
        b.putString("CourseClassBatchId", getValMap.get("BATCH"));
        b.putString("CourseSubjectPlanActivityId", getValMap.get("COURSEPLANACTIVITYID"));
        b.putString("COURSECLASSID", getValMap.get("COURSECLASSID"));
        b.putString("DayOfWeek", getValMap.get("DAYOFWEEK"));
        b.putString("SUBJECTFULLNAME", getValMap.get("SUBJECTFULLNAME"));
        b.putString("CLASS", getValMap.get("CLASS"));
        b.putString("TimeTableType", TimeTableType);
        b.putString("COURSECLASSSUBJECTID", getValMap.get("COURSECLASSSUBJECTID"));
        b.putString("BATCH", getValMap.get("BATCH"));
        // SelectedDate is the constructor's date and is the same for every slot and every row.
        b.putString("SelectedDate", strSelectedDate);
        // This value is read with the exact mixed-case key CourseUnitSubjectId, unlike the
        // upper-case keys around it.
        b.putString("CourseUnitSubjectId", getValMap.get("CourseUnitSubjectId"));
        b.putString("CourseUnitId", getValMap.get("COURSEUNITID"));
        b.putString("TEACH", getValMap.get("TEACHFULLNAME"));
        b.putString("From", "TimeTable");
        b.putString("SUBJECTTYPE", getValMap.get("SUBJECTTYPE"));
        // The attendance type is the slot's own class's; user1 and UserType are sent exactly as
        // held, and are empty unless assigned.
        b.putString("AttendanceType", getValMap.get("ATTENDANCETYPE"));
        b.putString("vistingId",user1);
        b.putString("vistingtype",UserType);
        return b;
    }

	/**
	 * Binds one timetable slot's data to the card views, choosing colours, attendance marks and visibility.
	 */
public void showtimeSlot(HashMap<String,View> VMap,String description,int seq,int position){
		// The description is parsed again here, separately from the click listener's parse, so
		// drawing and the menu each work on their own map.
		HashMap<String, String> tempMap = commonCode.GetParameters(description, "\\|", "\\$");

		// These assignments point the holder's shared per-slot fields at this slot's views.
		// Everything below writes through them, so they must be set before any drawing. A VMap key
		// with no view leaves its field null, and the first call on that field throws.
		viewHolder.timeTabledescription = (CardView) VMap.get("descriptionll");
		viewHolder.SubjectNameTextView = (TextView) VMap.get("SubjectNameTV");
		viewHolder.AttendanceStatusTV = (TextView)VMap.get("AttendanceStatusTV");
		// Centres the status letter, such as P or E, inside its badge.
		viewHolder.AttendanceStatusTV.setGravity(Gravity.CENTER);
		viewHolder.BatchTextView = (TextView)VMap.get("BatchTV");
		viewHolder.ClassRoomTextView = (TextView)VMap.get("ClassRoomTV");
		viewHolder.TeacherNameTextView = (TextView)VMap.get("TeacherNameTV");
		viewHolder.AttendanceFlag = (TextView)VMap.get("AttendanceTV");
		viewHolder.SectionTimeTextView = (TextView)VMap.get("SectionTimeTV");
		viewHolder.RandomColor = (TextView)VMap.get("Random");
		viewHolder.ActivityType = (TextView)VMap.get("Activitytype");
		viewHolder.ActivityLogo = (TextView)VMap.get("Activity");
		viewHolder.TeacherlogoMain = (TextView)VMap.get("TeacherLogo");
		viewHolder.timeTableSectionTimeLayout = (LinearLayout)VMap.get("timeTableSectionTimeLayoutRL");

		// A new random opaque colour is drawn on every call, so the slot's RandomColor background
		// changes each time the row is bound. For example, draws of 12, 200 and 34 give
		// Color.argb(255, 12, 200, 34), which is 0xFF0CC822.
		Random rnd = new Random();
		int set = Color.argb(255, rnd.nextInt(256), rnd.nextInt(256), rnd.nextInt(256));

		if (description.length() > 5) {

			// parseInt throws for a missing or non-numeric DAYOFWEEK. The catch in
			// onBindViewHolder then stops the rest of the row.
			int dayofweek = Integer.parseInt(tempMap.get("DAYOFWEEK").toString());

			// day code 7 is shown on every day
			if(dayofweek==DAYOFWEEK || dayofweek==7) {
				// A matching day makes both the card and the shared time layout visible; the
				// branches below may hide them again.
				viewHolder.timeTabledescription.setVisibility(View.VISIBLE);
				viewHolder.timeTableSectionTimeLayout.setVisibility(View.VISIBLE);

				// Users other than Employee and Admin see activity icons, teacher names and their
				// own attendance status. The Employee and Admin branch further down hides the
				// icons and shows exemption marks instead.
				if(!struserType.equals("Employee") && !struserType.equals("Admin"))
				{
					// When ATTENDANCEEXEMPTION is present, the exemption "2" mark E wins over the
					// attendance status. When it is absent, only status letters are drawn.
					if (tempMap.containsKey("ATTENDANCEEXEMPTION")) {
						// Dtitle holds the row's title, and this exact text also turns on the
						// row's Multiple Activities banner and border.
						if(Dtitle.equals("Multiple Activities Click For Details"))
						{
							// A COURSEPLANACTIVITYID of "0" or "-1" hides this slot's card and the
							// row's shared time layout instead of drawing the slot.
							if (!(tempMap.get("COURSEPLANACTIVITYID").equals("0")) && !(tempMap.get("COURSEPLANACTIVITYID").equals("-1"))) {
								// LAB gets the lab icon. CLASS and every other type get the
								// classroom icon, and the type text is shown as received.
								if(tempMap.get("ACTIVITYTYPE").equals("CLASS")){
									viewHolder.ActivityType.setText(tempMap.get("ACTIVITYTYPE"));
									viewHolder.ActivityLogo.setBackgroundResource(R.drawable.classroomicon);
								}else if(tempMap.get("ACTIVITYTYPE").equals("LAB"))
								{
									viewHolder.ActivityLogo.setBackgroundResource(R.drawable.labicon);
									viewHolder.ActivityType.setText(tempMap.get("ACTIVITYTYPE"));
								}
								else
								{
									viewHolder.ActivityLogo.setBackgroundResource(R.drawable.classroomicon);
									viewHolder.ActivityType.setText(tempMap.get("ACTIVITYTYPE"));
								}
								viewHolder.RandomColor.setBackgroundColor(set);
								// MultipalActivity and timeTableClassLinearLayout are row-level
								// views, so any slot on this path sets them for the whole row.
								viewHolder.MultipalActivity.setVisibility(View.VISIBLE);
								viewHolder.MultipalActivity.setText("Multiple Activities-Click For Details");
								viewHolder.timeTableClassLinearLayout.setBackgroundResource(R.drawable.marked_border_shape3);
								//set timings to the section timing textview
								viewHolder.SectionTimeTextView.setText(tempMap.get("STARTTIME") + " - " + tempMap.get("ENDTIME"));
								if (tempMap.get("ATTENDANCEEXEMPTION").equals("2")) {
									viewHolder.AttendanceStatusTV.setVisibility(View.VISIBLE);
									viewHolder.AttendanceStatusTV.setText("E");
									viewHolder.AttendanceStatusTV.setBackgroundResource(R.drawable.marked_attendence_exemption_shape);
								} else if (!struserType.equals("Employee") && !struserType.equals("Admin")) {
									// Each recognised status maps to one letter: Present is P,
									// Absent is A, Late is L and Half Day is H. Any other status
									// leaves the badge as it was. ATTENDANCESTATUS is read here
									// without a key check, so a slot without it throws.
									if (tempMap.get("ATTENDANCESTATUS").equals("Present")) {
										viewHolder.AttendanceStatusTV.setVisibility(View.VISIBLE);
										viewHolder.AttendanceStatusTV.setText("P");
										viewHolder.AttendanceStatusTV.setBackgroundResource(R.drawable.marked_attendence_marked_shape);
									} else if (tempMap.get("ATTENDANCESTATUS").equals("Absent")) {
										viewHolder.AttendanceStatusTV.setVisibility(View.VISIBLE);
										viewHolder.AttendanceStatusTV.setText("A");
										viewHolder.AttendanceStatusTV.setBackgroundResource(R.drawable.marked_attendence_unmarked_shape);
									} else if (tempMap.get("ATTENDANCESTATUS").equals("Late")) {
										viewHolder.AttendanceStatusTV.setVisibility(View.VISIBLE);
										viewHolder.AttendanceStatusTV.setText("L");
										viewHolder.AttendanceStatusTV.setBackgroundResource(R.drawable.marked_attendence_unmarked_shape);
									}
									else if(tempMap.get("ATTENDANCESTATUS").equals("Half Day"))
									{
										viewHolder.AttendanceStatusTV.setVisibility(View.VISIBLE);
										viewHolder.AttendanceStatusTV.setText("H");
										viewHolder.AttendanceStatusTV.setBackgroundResource(R.drawable.marked_attendence_exemption_shape);
									}
								}

								// CLASS is passed through Html.fromHtml, so markup inside the
								// value is interpreted rather than shown as text.
								viewHolder.SubjectNameTextView.setText(Html.fromHtml(tempMap.get("CLASS").toString()));

								String TimeTableID = tempMap.get("COURSECLASSID");
								String AttendanceID = tempMap.get("COURSECLASSSUBJECTID");
								String COURSEPLANACTIVITYID = tempMap.get("COURSEPLANACTIVITYID");
								// checkvalue starts true. After the first row it is taken from a
								// new TimetableFragment's previous-lecture check, and any
								// exception is printed and leaves it true. A false value hides the
								// attendance flag in the Employee branch.
								boolean checkvalue = true;
								if (position != 0) {
									try {
										TimetableFragment timetableFragment = new TimetableFragment();
										checkvalue = timetableFragment.checkforpreviouLecture(tempMap, position, arrMap);

									} catch (Exception ex) {
										ex.printStackTrace();
									}
								}
								// BATCH must be present, since isEmpty on an absent value throws.
								// An empty batch sets the subject as plain text; any other batch
								// sets it through Html.fromHtml.
								boolean checkbatch = tempMap.get("BATCH").isEmpty();
								if ((tempMap.get("BATCH").toString().length() == 0) | checkbatch) {
									viewHolder.ClassRoomTextView.setText("" + tempMap.get("SUBJECTFULLNAME").toString());
								} else {
									viewHolder.ClassRoomTextView.setText(Html.fromHtml("" + tempMap.get("SUBJECTFULLNAME").toString()));
								}

								// The teacher line starts hidden, and the user-type checks below
								// decide whether it is shown again.
								viewHolder.TeacherNameTextView.setVisibility(View.GONE);

								if (struserType.equals("Admin")) {
									viewHolder.TeacherNameTextView.setVisibility(View.VISIBLE);
									viewHolder.TeacherNameTextView.setText(tempMap.get("TEACH"));
								}

								if (struserType.equals("Employee")) {

									if ((tempMap.containsKey("classteacherflag")) && (tempMap.get("classteacherflag").equals("0") || tempMap.get("classteacherflag").equals("-1"))) {

										viewHolder.AttendanceFlag.setVisibility(View.GONE);

									} else {

										if (checkvalue == false) {
											viewHolder.AttendanceFlag.setVisibility(View.GONE);
										}

									}

								} else {

									// For these users the teacher line and its icon appear only
									// when TEACH is non-empty, and the attendance flag is always
									// hidden.
									viewHolder.TeacherNameTextView.setVisibility(View.VISIBLE);
									if (!(tempMap.get("TEACH").equals(""))) {
										viewHolder.TeacherlogoMain.setVisibility(View.VISIBLE);
										viewHolder.TeacherNameTextView.setText(tempMap.get("TEACH"));
									} else {
										viewHolder.TeacherNameTextView.setVisibility(View.GONE);
										viewHolder.TeacherlogoMain.setVisibility(View.GONE);
									}
									viewHolder.AttendanceFlag.setVisibility(View.GONE);
								}

								// RECESS is handled last, so it wins over everything above: it
								// blanks the class room, batch and teacher texts and replaces the
								// subject line with "RECESS".
								if (tempMap.get("ACTIVITYTYPE").equals("RECESS")) {
									viewHolder.ClassRoomTextView.setText("");
									viewHolder.SubjectNameTextView.setText("RECESS");
									viewHolder.BatchTextView.setText("");
									viewHolder.TeacherNameTextView.setText("");
								}
							} else {
								viewHolder.timeTableSectionTimeLayout.setVisibility(View.GONE);
								viewHolder.timeTabledescription.setVisibility(View.GONE);
							}
						}
						else if (!(tempMap.get("COURSEPLANACTIVITYID").equals("0")) && !(tempMap.get("COURSEPLANACTIVITYID").equals("-1"))) {
							// Without the Multiple Activities title this path draws the same slot
							// contents, but it does not touch the row banner or border.
							viewHolder.RandomColor.setBackgroundColor(set);
							if(tempMap.get("ACTIVITYTYPE").equals("CLASS")){
								viewHolder.ActivityType.setText(tempMap.get("ACTIVITYTYPE"));
								viewHolder.ActivityLogo.setBackgroundResource(R.drawable.classroomicon);
							}else if(tempMap.get("ACTIVITYTYPE").equals("LAB"))
							{
								viewHolder.ActivityLogo.setBackgroundResource(R.drawable.labicon);
								viewHolder.ActivityType.setText(tempMap.get("ACTIVITYTYPE"));
							}
							else
							{
								viewHolder.ActivityLogo.setBackgroundResource(R.drawable.classroomicon);
								viewHolder.ActivityType.setText(tempMap.get("ACTIVITYTYPE"));
							}
							//set timings to the section timing textview
							viewHolder.SectionTimeTextView.setText(tempMap.get("STARTTIME") + " - " + tempMap.get("ENDTIME"));
							// Exemption "2" shows E on the exemption shape. Otherwise the status
							// letter is drawn, again reading ATTENDANCESTATUS without a key check.
							if (tempMap.get("ATTENDANCEEXEMPTION").equals("2")) {
								viewHolder.AttendanceStatusTV.setVisibility(View.VISIBLE);
								viewHolder.AttendanceStatusTV.setText("E");
								viewHolder.AttendanceStatusTV.setBackgroundResource(R.drawable.marked_attendence_exemption_shape);
							} else if (!struserType.equals("Employee") && !struserType.equals("Admin")) {
								if (tempMap.get("ATTENDANCESTATUS").equals("Present")) {
									viewHolder.AttendanceStatusTV.setVisibility(View.VISIBLE);
									viewHolder.AttendanceStatusTV.setText("P");
									viewHolder.AttendanceStatusTV.setBackgroundResource(R.drawable.marked_attendence_marked_shape);
								} else if (tempMap.get("ATTENDANCESTATUS").equals("Absent")) {
									viewHolder.AttendanceStatusTV.setVisibility(View.VISIBLE);
									viewHolder.AttendanceStatusTV.setText("A");
									viewHolder.AttendanceStatusTV.setBackgroundResource(R.drawable.marked_attendence_unmarked_shape);
								} else if (tempMap.get("ATTENDANCESTATUS").equals("Late")) {
									viewHolder.AttendanceStatusTV.setVisibility(View.VISIBLE);
									viewHolder.AttendanceStatusTV.setText("L");
									viewHolder.AttendanceStatusTV.setBackgroundResource(R.drawable.marked_attendence_unmarked_shape);
								} else if (tempMap.get("ATTENDANCESTATUS").equals("Half Day")) {
									viewHolder.AttendanceStatusTV.setVisibility(View.VISIBLE);
									viewHolder.AttendanceStatusTV.setText("H");
									viewHolder.AttendanceStatusTV.setBackgroundResource(R.drawable.marked_attendence_exemption_shape);
								}
							}

							viewHolder.SubjectNameTextView.setText(Html.fromHtml(tempMap.get("CLASS").toString()));

							String TimeTableID = tempMap.get("COURSECLASSID");
							String AttendanceID = tempMap.get("COURSECLASSSUBJECTID");
							String COURSEPLANACTIVITYID = tempMap.get("COURSEPLANACTIVITYID");
							boolean checkvalue = true;
							if (position != 0) {
								try {
									TimetableFragment timetableFragment = new TimetableFragment();
									checkvalue = timetableFragment.checkforpreviouLecture(tempMap, position, arrMap);

								} catch (Exception ex) {
									ex.printStackTrace();
								}
							}
							boolean checkbatch = tempMap.get("BATCH").isEmpty();
							if ((tempMap.get("BATCH").toString().length() == 0) | checkbatch) {
								viewHolder.ClassRoomTextView.setText("" + tempMap.get("SUBJECTFULLNAME").toString());
							} else {
								viewHolder.ClassRoomTextView.setText(Html.fromHtml("" + tempMap.get("SUBJECTFULLNAME").toString()));
							}

							viewHolder.TeacherNameTextView.setVisibility(View.GONE);

							if (struserType.equals("Admin")) {
								viewHolder.TeacherNameTextView.setVisibility(View.VISIBLE);
								viewHolder.TeacherNameTextView.setText(tempMap.get("TEACH"));
							}

							if (struserType.equals("Employee")) {

								if ((tempMap.containsKey("classteacherflag")) && (tempMap.get("classteacherflag").equals("0") || tempMap.get("classteacherflag").equals("-1"))) {

									viewHolder.AttendanceFlag.setVisibility(View.GONE);

								} else {

									if (checkvalue == false) {
										viewHolder.AttendanceFlag.setVisibility(View.GONE);
									}

								}

							} else {

								viewHolder.TeacherNameTextView.setVisibility(View.VISIBLE);
								if (!(tempMap.get("TEACH").equals(""))) {
									viewHolder.TeacherlogoMain.setVisibility(View.VISIBLE);
									viewHolder.TeacherNameTextView.setText(tempMap.get("TEACH"));
								} else {
									viewHolder.TeacherNameTextView.setVisibility(View.GONE);
									viewHolder.TeacherlogoMain.setVisibility(View.GONE);
								}
								viewHolder.AttendanceFlag.setVisibility(View.GONE);
							}

							if (tempMap.get("ACTIVITYTYPE").equals("RECESS")) {
								viewHolder.ClassRoomTextView.setText("");
								viewHolder.SubjectNameTextView.setText("RECESS");
								viewHolder.BatchTextView.setText("");
								viewHolder.TeacherNameTextView.setText("");
							}
						} else {
							viewHolder.timeTableSectionTimeLayout.setVisibility(View.GONE);
							viewHolder.timeTabledescription.setVisibility(View.GONE);
						}
					}
					else if (Dtitle.equals("Multiple Activities Click For Details")) {
						// This path has no exemption key, so no E mark is possible. The Multiple
						// Activities title still sets the banner and border, and the random colour
						// is applied before them.
						if (!(tempMap.get("COURSEPLANACTIVITYID").equals("0")) && !(tempMap.get("COURSEPLANACTIVITYID").equals("-1"))) {
							viewHolder.RandomColor.setBackgroundColor(set);
							if(tempMap.get("ACTIVITYTYPE").equals("CLASS")){
								viewHolder.ActivityType.setText(tempMap.get("ACTIVITYTYPE"));
								viewHolder.ActivityLogo.setBackgroundResource(R.drawable.classroomicon);
							}else if(tempMap.get("ACTIVITYTYPE").equals("LAB"))
							{
								viewHolder.ActivityLogo.setBackgroundResource(R.drawable.labicon);
								viewHolder.ActivityType.setText(tempMap.get("ACTIVITYTYPE"));
							}
							else
							{
								viewHolder.ActivityLogo.setBackgroundResource(R.drawable.classroomicon);
								viewHolder.ActivityType.setText(tempMap.get("ACTIVITYTYPE"));
							}
							viewHolder.MultipalActivity.setVisibility(View.VISIBLE);
							viewHolder.MultipalActivity.setText("Multiple Activities-Click For Details");
							viewHolder.timeTableClassLinearLayout.setBackgroundResource(R.drawable.marked_border_shape3);
							//set timings to the section timing textview
							viewHolder.SectionTimeTextView.setText(tempMap.get("STARTTIME") + " - " + tempMap.get("ENDTIME"));
							if (!struserType.equals("Employee") && !struserType.equals("Admin")) {
								// containsKey guards the status lookup on this path, so a slot
								// without ATTENDANCESTATUS simply shows no letter.
								if (tempMap.containsKey("ATTENDANCESTATUS")) {
									if (tempMap.get("ATTENDANCESTATUS").equals("Present")) {
										viewHolder.AttendanceStatusTV.setVisibility(View.VISIBLE);
										viewHolder.AttendanceStatusTV.setText("P");
										viewHolder.AttendanceStatusTV.setBackgroundResource(R.drawable.marked_attendence_marked_shape);
									} else if (tempMap.get("ATTENDANCESTATUS").equals("Absent")) {
										viewHolder.AttendanceStatusTV.setVisibility(View.VISIBLE);
										viewHolder.AttendanceStatusTV.setText("A");
										viewHolder.AttendanceStatusTV.setBackgroundResource(R.drawable.marked_attendence_unmarked_shape);
									} else if (tempMap.get("ATTENDANCESTATUS").equals("Late")) {
										viewHolder.AttendanceStatusTV.setVisibility(View.VISIBLE);
										viewHolder.AttendanceStatusTV.setText("L");
										viewHolder.AttendanceStatusTV.setBackgroundResource(R.drawable.marked_attendence_unmarked_shape);
									} else if (tempMap.get("ATTENDANCESTATUS").equals("Half Day")) {
										viewHolder.AttendanceStatusTV.setVisibility(View.VISIBLE);
										viewHolder.AttendanceStatusTV.setText("H");
										viewHolder.AttendanceStatusTV.setBackgroundResource(R.drawable.marked_attendence_exemption_shape);
									}
								}
							}

							viewHolder.SubjectNameTextView.setText(Html.fromHtml(tempMap.get("CLASS").toString()));

							String TimeTableID = tempMap.get("COURSECLASSID");
							String AttendanceID = tempMap.get("COURSECLASSSUBJECTID");
							String COURSEPLANACTIVITYID = tempMap.get("COURSEPLANACTIVITYID");
							boolean checkvalue = true;
							if (position != 0) {
								try {
									TimetableFragment timetableFragment = new TimetableFragment();
									checkvalue = timetableFragment.checkforpreviouLecture(tempMap, position, arrMap);

								} catch (Exception ex) {
									ex.printStackTrace();
								}
							}
							boolean checkbatch = tempMap.get("BATCH").isEmpty();
							if ((tempMap.get("BATCH").toString().length() == 0) | checkbatch) {
								viewHolder.ClassRoomTextView.setText("" + tempMap.get("SUBJECTFULLNAME").toString());
							} else {
								viewHolder.ClassRoomTextView.setText(Html.fromHtml("" + tempMap.get("SUBJECTFULLNAME").toString()));
							}

							viewHolder.TeacherNameTextView.setVisibility(View.GONE);

							if (struserType.equals("Admin")) {
								viewHolder.TeacherNameTextView.setVisibility(View.VISIBLE);
								viewHolder.TeacherNameTextView.setText(tempMap.get("TEACH"));
							}

							if (struserType.equals("Employee")) {

								if ((tempMap.containsKey("classteacherflag")) && (tempMap.get("classteacherflag").equals("0") || tempMap.get("classteacherflag").equals("-1"))) {

									viewHolder.AttendanceFlag.setVisibility(View.GONE);

								} else {

									if (checkvalue == false) {
										viewHolder.AttendanceFlag.setVisibility(View.GONE);
									}

								}

							} else {

								viewHolder.TeacherNameTextView.setVisibility(View.VISIBLE);
								if (!(tempMap.get("TEACH").equals(""))) {
									viewHolder.TeacherlogoMain.setVisibility(View.VISIBLE);
									viewHolder.TeacherNameTextView.setText(tempMap.get("TEACH"));
								} else {
									viewHolder.TeacherNameTextView.setVisibility(View.GONE);
									viewHolder.TeacherlogoMain.setVisibility(View.GONE);
								}
								viewHolder.AttendanceFlag.setVisibility(View.GONE);
							}

							if (tempMap.get("ACTIVITYTYPE").equals("RECESS")) {
								viewHolder.ClassRoomTextView.setText("");
								viewHolder.SubjectNameTextView.setText("RECESS");
								viewHolder.BatchTextView.setText("");
								viewHolder.TeacherNameTextView.setText("");
							}
						} else {
							viewHolder.timeTableSectionTimeLayout.setVisibility(View.GONE);
							viewHolder.timeTabledescription.setVisibility(View.GONE);
						}
					}
					else if (Dtitle.equals("Practical\n\n(Click For Details)")) {
						// The Practical title text has two line breaks and must match exactly. A
						// non-hidden slot sets the banner to "Practical-Click For Details" and
						// gives the row the marked border.
						if (!(tempMap.get("COURSEPLANACTIVITYID").equals("0")) && !(tempMap.get("COURSEPLANACTIVITYID").equals("-1"))) {
							viewHolder.MultipalActivity.setVisibility(View.VISIBLE);
							viewHolder.MultipalActivity.setText("Practical-Click For Details");
							viewHolder.timeTableClassLinearLayout.setBackgroundResource(R.drawable.marked_border_shape3);
							// Only CLASS and LAB are handled here. Any other activity type leaves
							// this slot's icon and type text as they were.
							if(tempMap.get("ACTIVITYTYPE").equals("CLASS")){
								viewHolder.ActivityType.setText(tempMap.get("ACTIVITYTYPE"));
								viewHolder.ActivityLogo.setBackgroundResource(R.drawable.classroomicon);
							}else if(tempMap.get("ACTIVITYTYPE").equals("LAB"))
							{
								viewHolder.ActivityLogo.setBackgroundResource(R.drawable.labicon);
								viewHolder.ActivityType.setText(tempMap.get("ACTIVITYTYPE"));
							}
							viewHolder.SectionTimeTextView.setText(tempMap.get("STARTTIME") + " - " + tempMap.get("ENDTIME"));
							viewHolder.RandomColor.setBackgroundColor(set);
							if (!struserType.equals("Employee") && !struserType.equals("Admin")) {
								// This path reads ATTENDANCESTATUS without a key check, so a slot
								// that lacks it throws.
								if (tempMap.get("ATTENDANCESTATUS").equals("Present")) {
									viewHolder.AttendanceStatusTV.setVisibility(View.VISIBLE);
									viewHolder.AttendanceStatusTV.setText("P");
									viewHolder.AttendanceStatusTV.setBackgroundResource(R.drawable.marked_attendence_marked_shape);
								} else if (tempMap.get("ATTENDANCESTATUS").equals("Absent")) {
									viewHolder.AttendanceStatusTV.setVisibility(View.VISIBLE);
									viewHolder.AttendanceStatusTV.setText("A");
									viewHolder.AttendanceStatusTV.setBackgroundResource(R.drawable.marked_attendence_unmarked_shape);
								} else if (tempMap.get("ATTENDANCESTATUS").equals("Late")) {
									viewHolder.AttendanceStatusTV.setVisibility(View.VISIBLE);
									viewHolder.AttendanceStatusTV.setText("L");
									viewHolder.AttendanceStatusTV.setBackgroundResource(R.drawable.marked_attendence_unmarked_shape);
								} else if (tempMap.get("ATTENDANCESTATUS").equals("Half Day")) {
									viewHolder.AttendanceStatusTV.setVisibility(View.VISIBLE);
									viewHolder.AttendanceStatusTV.setText("H");
									viewHolder.AttendanceStatusTV.setBackgroundResource(R.drawable.marked_attendence_exemption_shape);
								}
							}

							viewHolder.SubjectNameTextView.setText(Html.fromHtml(tempMap.get("CLASS").toString()));

							String TimeTableID = tempMap.get("COURSECLASSID");
							String AttendanceID = tempMap.get("COURSECLASSSUBJECTID");
							String COURSEPLANACTIVITYID = tempMap.get("COURSEPLANACTIVITYID");
							boolean checkvalue = true;
							if (position != 0) {
								try {
									TimetableFragment timetableFragment = new TimetableFragment();
									checkvalue = timetableFragment.checkforpreviouLecture(tempMap, position, arrMap);

								} catch (Exception ex) {
									ex.printStackTrace();
								}
							}
							boolean checkbatch = tempMap.get("BATCH").isEmpty();
							if ((tempMap.get("BATCH").toString().length() == 0) | checkbatch) {
								viewHolder.ClassRoomTextView.setText("" + tempMap.get("SUBJECTFULLNAME").toString());
							} else {
								viewHolder.ClassRoomTextView.setText(Html.fromHtml("" + tempMap.get("SUBJECTFULLNAME").toString()));
							}

							viewHolder.TeacherNameTextView.setVisibility(View.GONE);

							if (struserType.equals("Admin")) {
								viewHolder.TeacherNameTextView.setVisibility(View.VISIBLE);
								viewHolder.TeacherNameTextView.setText(tempMap.get("TEACH"));
							}

							if (struserType.equals("Employee")) {

								if ((tempMap.containsKey("classteacherflag")) && (tempMap.get("classteacherflag").equals("0") || tempMap.get("classteacherflag").equals("-1"))) {

									viewHolder.AttendanceFlag.setVisibility(View.GONE);

								} else {

									if (checkvalue == false) {
										viewHolder.AttendanceFlag.setVisibility(View.GONE);
									}

								}

							} else {

								viewHolder.TeacherNameTextView.setVisibility(View.VISIBLE);
								if (!(tempMap.get("TEACH").equals(""))) {
									viewHolder.TeacherlogoMain.setVisibility(View.VISIBLE);
									viewHolder.TeacherNameTextView.setText(tempMap.get("TEACH"));
								} else {
									viewHolder.TeacherNameTextView.setVisibility(View.GONE);
									viewHolder.TeacherlogoMain.setVisibility(View.GONE);
								}
								viewHolder.AttendanceFlag.setVisibility(View.GONE);
							}

							if (tempMap.get("ACTIVITYTYPE").equals("RECESS")) {
								viewHolder.ClassRoomTextView.setText("");
								viewHolder.SubjectNameTextView.setText("RECESS");
								viewHolder.BatchTextView.setText("");
								viewHolder.TeacherNameTextView.setText("");
							}
						} else {
							viewHolder.timeTableSectionTimeLayout.setVisibility(View.GONE);
							viewHolder.timeTabledescription.setVisibility(View.GONE);
						}
					}
					else if (!(tempMap.get("COURSEPLANACTIVITYID").equals("0")) && !(tempMap.get("COURSEPLANACTIVITYID").equals("-1"))) {
						// The plain path, for slots without exemption data and with an ordinary
						// title: the same drawing as above, without any banner or border change.
						if (tempMap.get("ACTIVITYTYPE").equals("CLASS")) {
							viewHolder.ActivityType.setText(tempMap.get("ACTIVITYTYPE"));
							viewHolder.ActivityLogo.setBackgroundResource(R.drawable.classroomicon);
						} else if (tempMap.get("ACTIVITYTYPE").equals("LAB")) {
							viewHolder.ActivityLogo.setBackgroundResource(R.drawable.labicon);
							viewHolder.ActivityType.setText(tempMap.get("ACTIVITYTYPE"));
						} else {
							viewHolder.ActivityLogo.setBackgroundResource(R.drawable.classroomicon);
							viewHolder.ActivityType.setText(tempMap.get("ACTIVITYTYPE"));
						}
						//set timings to the section timing textview
						viewHolder.SectionTimeTextView.setText(tempMap.get("STARTTIME") + " - " + tempMap.get("ENDTIME"));
						viewHolder.RandomColor.setBackgroundColor(set);

						if (!struserType.equals("Employee") && !struserType.equals("Admin")) {
							// As on the Multiple Activities path without exemption data, the
							// status is read only when the key exists.
							if (tempMap.containsKey("ATTENDANCESTATUS")) {
								if (tempMap.get("ATTENDANCESTATUS").equals("Present")) {
									viewHolder.AttendanceStatusTV.setVisibility(View.VISIBLE);
									viewHolder.AttendanceStatusTV.setText("P");
									viewHolder.AttendanceStatusTV.setBackgroundResource(R.drawable.marked_attendence_marked_shape);
								} else if (tempMap.get("ATTENDANCESTATUS").equals("Absent")) {
									viewHolder.AttendanceStatusTV.setVisibility(View.VISIBLE);
									viewHolder.AttendanceStatusTV.setText("A");
									viewHolder.AttendanceStatusTV.setBackgroundResource(R.drawable.marked_attendence_unmarked_shape);
								} else if (tempMap.get("ATTENDANCESTATUS").equals("Late")) {
									viewHolder.AttendanceStatusTV.setVisibility(View.VISIBLE);
									viewHolder.AttendanceStatusTV.setText("L");
									viewHolder.AttendanceStatusTV.setBackgroundResource(R.drawable.marked_attendence_unmarked_shape);
								} else if (tempMap.get("ATTENDANCESTATUS").equals("Half Day")) {
									viewHolder.AttendanceStatusTV.setVisibility(View.VISIBLE);
									viewHolder.AttendanceStatusTV.setText("H");
									viewHolder.AttendanceStatusTV.setBackgroundResource(R.drawable.marked_attendence_exemption_shape);
								}
							}
						}

						viewHolder.SubjectNameTextView.setText(Html.fromHtml(tempMap.get("CLASS").toString()));

						String TimeTableID = tempMap.get("COURSECLASSID");
						String AttendanceID = tempMap.get("COURSECLASSSUBJECTID");
						String COURSEPLANACTIVITYID = tempMap.get("COURSEPLANACTIVITYID");
						boolean checkvalue = true;
						if (position != 0) {
							try {
								TimetableFragment timetableFragment = new TimetableFragment();
								checkvalue = timetableFragment.checkforpreviouLecture(tempMap, position, arrMap);

							} catch (Exception ex) {
								ex.printStackTrace();
							}
						}
						boolean checkbatch = tempMap.get("BATCH").isEmpty();
						if ((tempMap.get("BATCH").toString().length() == 0) | checkbatch) {
							viewHolder.ClassRoomTextView.setText("" + tempMap.get("SUBJECTFULLNAME").toString());
						} else {
							viewHolder.ClassRoomTextView.setText(Html.fromHtml("" + tempMap.get("SUBJECTFULLNAME").toString()));
						}

						viewHolder.TeacherNameTextView.setVisibility(View.GONE);
						if (struserType.equals("Admin")) {
							viewHolder.TeacherNameTextView.setVisibility(View.VISIBLE);
							viewHolder.TeacherNameTextView.setText(tempMap.get("TEACH"));
						}

						if (struserType.equals("Employee")) {

							if ((tempMap.containsKey("classteacherflag")) && (tempMap.get("classteacherflag").equals("0") || tempMap.get("classteacherflag").equals("-1"))) {

								viewHolder.AttendanceFlag.setVisibility(View.GONE);

							} else {

								if (checkvalue == false) {
									viewHolder.AttendanceFlag.setVisibility(View.GONE);
								}

							}

						} else {

							viewHolder.TeacherNameTextView.setVisibility(View.VISIBLE);
							if (!(tempMap.get("TEACH").equals(""))) {
								viewHolder.TeacherlogoMain.setVisibility(View.VISIBLE);
								viewHolder.TeacherNameTextView.setText(tempMap.get("TEACH"));
							} else {
								viewHolder.TeacherNameTextView.setVisibility(View.GONE);
								viewHolder.TeacherlogoMain.setVisibility(View.GONE);
							}
							viewHolder.AttendanceFlag.setVisibility(View.GONE);
						}

						if (tempMap.get("ACTIVITYTYPE").equals("RECESS")) {
							viewHolder.ClassRoomTextView.setText("");
							viewHolder.SubjectNameTextView.setText("RECESS");
							viewHolder.BatchTextView.setText("");
							viewHolder.TeacherNameTextView.setText("");
						}
					} else {
						viewHolder.timeTableSectionTimeLayout.setVisibility(View.GONE);
						viewHolder.timeTabledescription.setVisibility(View.GONE);
					}
				}
				else
				{
					// Employees and admins see no teacher or activity icons. The slot shows its
					// exemption state instead: E for "2", M for "1", U for "0", and U when the key
					// is absent.
					viewHolder.TeacherlogoMain.setVisibility(View.GONE);
					viewHolder.ActivityLogo.setVisibility(View.GONE);
					if (tempMap.containsKey("ATTENDANCEEXEMPTION")) {
						// On this path the Multiple Activities banner and border are set before
						// the activity-id check, so even a slot that ends up hidden marks the
						// whole row.
						if(Dtitle.equals("Multiple Activities Click For Details"))
						{
							viewHolder.MultipalActivity.setVisibility(View.VISIBLE);
							viewHolder.MultipalActivity.setText("Multiple Activities-Click For Details");
							viewHolder.timeTableClassLinearLayout.setBackgroundResource(R.drawable.marked_border_shape3);
							// Only a COURSEPLANACTIVITYID of "0" hides the slot here. "-1", which
							// hides the slot for other users, is drawn.
							if (tempMap.get("COURSEPLANACTIVITYID").equals("0")) {
								viewHolder.timeTableSectionTimeLayout.setVisibility(View.GONE);
								viewHolder.timeTabledescription.setVisibility(View.GONE);
							} else if (tempMap.get("ATTENDANCEEXEMPTION").equals("2")) {
								// Exemption "2" shows E on the exemption shape, along with the
								// slot's time range and random colour.
								viewHolder.AttendanceStatusTV.setVisibility(View.VISIBLE);
								viewHolder.AttendanceStatusTV.setText("E");
								viewHolder.AttendanceStatusTV.setBackgroundResource(R.drawable.marked_attendence_exemption_shape);
								viewHolder.SectionTimeTextView.setText(tempMap.get("STARTTIME") + " - " + tempMap.get("ENDTIME"));
								viewHolder.RandomColor.setBackgroundColor(set);
								if (!struserType.equals("Employee") && !struserType.equals("Admin")) {
									if (tempMap.get("ATTENDANCESTATUS").equals("NONE")) {
										viewHolder.AttendanceStatusTV.setVisibility(View.VISIBLE);
										viewHolder.AttendanceStatusTV.setText("U");
										viewHolder.AttendanceStatusTV.setBackgroundResource(R.drawable.marked_attendence_exemption_shape);
									} else if (tempMap.get("ATTENDANCESTATUS").equals("Present")) {
										viewHolder.AttendanceStatusTV.setVisibility(View.VISIBLE);
										viewHolder.AttendanceStatusTV.setText("P");
										viewHolder.AttendanceStatusTV.setBackgroundResource(R.drawable.marked_attendence_marked_shape);
									} else if (tempMap.get("ATTENDANCESTATUS").equals("Absent")) {
										viewHolder.AttendanceStatusTV.setVisibility(View.VISIBLE);
										viewHolder.AttendanceStatusTV.setText("A");
										viewHolder.AttendanceStatusTV.setBackgroundResource(R.drawable.marked_attendence_unmarked_shape);
									} else if (tempMap.get("ATTENDANCESTATUS").equals("Late")) {
										viewHolder.AttendanceStatusTV.setVisibility(View.VISIBLE);
										viewHolder.AttendanceStatusTV.setText("L");
										viewHolder.AttendanceStatusTV.setBackgroundResource(R.drawable.marked_attendence_unmarked_shape);
									} else if (tempMap.get("ATTENDANCESTATUS").equals("Half Day")) {
										viewHolder.AttendanceStatusTV.setVisibility(View.VISIBLE);
										viewHolder.AttendanceStatusTV.setText("H");
										viewHolder.AttendanceStatusTV.setBackgroundResource(R.drawable.marked_attendence_exemption_shape);
									}
								}

								// The subject line for staff is also CLASS passed through
								// Html.fromHtml.
								viewHolder.SubjectNameTextView.setText(Html.fromHtml(tempMap.get("CLASS").toString()));

								String TimeTableID = tempMap.get("COURSECLASSID");
								String AttendanceID = tempMap.get("COURSECLASSSUBJECTID");
								String COURSEPLANACTIVITYID = tempMap.get("COURSEPLANACTIVITYID");
								boolean checkvalue = true;
								if (position != 0) {
									try {
										TimetableFragment timetableFragment = new TimetableFragment();
										checkvalue = timetableFragment.checkforpreviouLecture(tempMap, position, arrMap);

									} catch (Exception ex) {
										ex.printStackTrace();
									}
								}
								boolean checkbatch = tempMap.get("BATCH").isEmpty();
								if ((tempMap.get("BATCH").toString().length() == 0) | checkbatch) {
									viewHolder.ClassRoomTextView.setText("" + tempMap.get("SUBJECTFULLNAME").toString());
								} else {
									viewHolder.ClassRoomTextView.setText(Html.fromHtml("" + tempMap.get("SUBJECTFULLNAME").toString()));
								}

								// Admins get the teacher line from DISPTEACH rather than TEACH.
								// Employees keep it hidden.
								viewHolder.TeacherNameTextView.setVisibility(View.GONE);

								if (struserType.equals("Admin")) {
									viewHolder.TeacherNameTextView.setVisibility(View.VISIBLE);
									viewHolder.TeacherNameTextView.setText(tempMap.get("DISPTEACH"));
								}

								// For an employee, the attendance flag is hidden when
								// classteacherflag is "0" or "-1". With any other flag, or with no
								// flag key, it is hidden only when checkvalue is false; otherwise
								// it keeps its layout state.
								if (struserType.equals("Employee")) {

									if ((tempMap.containsKey("classteacherflag")) && (tempMap.get("classteacherflag").equals("0") || tempMap.get("classteacherflag").equals("-1"))) {

										viewHolder.AttendanceFlag.setVisibility(View.GONE);

									} else {

										if (checkvalue == false) {
											viewHolder.AttendanceFlag.setVisibility(View.GONE);
										}

									}

								} else {

									// This else runs for Admin here: it shows DISPTEACH and hides
									// the attendance flag.
									viewHolder.TeacherNameTextView.setVisibility(View.VISIBLE);
									viewHolder.TeacherNameTextView.setText(tempMap.get("DISPTEACH"));
									viewHolder.AttendanceFlag.setVisibility(View.GONE);
								}

								if (tempMap.get("ACTIVITYTYPE").equals("RECESS")) {
									viewHolder.ClassRoomTextView.setText("");
									viewHolder.SubjectNameTextView.setText("RECESS");
									viewHolder.BatchTextView.setText("");
									viewHolder.TeacherNameTextView.setText("");
								}
							} else if (tempMap.get("ATTENDANCEEXEMPTION").equals("1")) {
								// Exemption "1" shows M on the marked shape.
								viewHolder.AttendanceStatusTV.setVisibility(View.VISIBLE);
								viewHolder.AttendanceStatusTV.setText("M");
								viewHolder.AttendanceStatusTV.setBackgroundResource(R.drawable.marked_attendence_marked_shape);
								viewHolder.SectionTimeTextView.setText(tempMap.get("STARTTIME") + " - " + tempMap.get("ENDTIME"));
								viewHolder.RandomColor.setBackgroundColor(set);
								if (!struserType.equals("Employee") && !struserType.equals("Admin")) {
									if (tempMap.get("ATTENDANCESTATUS").equals("NONE")) {
										viewHolder.AttendanceStatusTV.setVisibility(View.VISIBLE);
										viewHolder.AttendanceStatusTV.setText("U");
										viewHolder.AttendanceStatusTV.setBackgroundResource(R.drawable.marked_attendence_exemption_shape);
									} else if (tempMap.get("ATTENDANCESTATUS").equals("Present")) {
										viewHolder.AttendanceStatusTV.setVisibility(View.VISIBLE);
										viewHolder.AttendanceStatusTV.setText("P");
										viewHolder.AttendanceStatusTV.setBackgroundResource(R.drawable.marked_attendence_marked_shape);
									} else if (tempMap.get("ATTENDANCESTATUS").equals("Absent")) {
										viewHolder.AttendanceStatusTV.setVisibility(View.VISIBLE);
										viewHolder.AttendanceStatusTV.setText("A");
										viewHolder.AttendanceStatusTV.setBackgroundResource(R.drawable.marked_attendence_unmarked_shape);
									} else if (tempMap.get("ATTENDANCESTATUS").equals("Late")) {
										viewHolder.AttendanceStatusTV.setVisibility(View.VISIBLE);
										viewHolder.AttendanceStatusTV.setText("L");
										viewHolder.AttendanceStatusTV.setBackgroundResource(R.drawable.marked_attendence_unmarked_shape);
									} else if (tempMap.get("ATTENDANCESTATUS").equals("Half Day")) {
										viewHolder.AttendanceStatusTV.setVisibility(View.VISIBLE);
										viewHolder.AttendanceStatusTV.setText("H");
										viewHolder.AttendanceStatusTV.setBackgroundResource(R.drawable.marked_attendence_exemption_shape);
									}
								}

								viewHolder.SubjectNameTextView.setText(Html.fromHtml(tempMap.get("CLASS").toString()));

								String TimeTableID = tempMap.get("COURSECLASSID");
								String AttendanceID = tempMap.get("COURSECLASSSUBJECTID");
								String COURSEPLANACTIVITYID = tempMap.get("COURSEPLANACTIVITYID");
								boolean checkvalue = true;
								if (position != 0) {
									try {
										TimetableFragment timetableFragment = new TimetableFragment();
										checkvalue = timetableFragment.checkforpreviouLecture(tempMap, position, arrMap);

									} catch (Exception ex) {
										ex.printStackTrace();
									}
								}
								// With exemption "1" an empty batch underlines the subject:
								// "Physics" becomes "<u>Physics</u>" before Html.fromHtml. A
								// non-empty batch leaves it without the underline.
								boolean checkbatch = tempMap.get("BATCH").isEmpty();
								if ((tempMap.get("BATCH").toString().length() == 0) | checkbatch) {
									String subname = tempMap.get("SUBJECTFULLNAME");
									String underlinedSubject = "<u>" + subname + "</u>";
									viewHolder.ClassRoomTextView.setText(Html.fromHtml(underlinedSubject));
								} else {
									viewHolder.ClassRoomTextView.setText(Html.fromHtml("" + tempMap.get("SUBJECTFULLNAME").toString()));
								}

								viewHolder.TeacherNameTextView.setVisibility(View.GONE);

								if (struserType.equals("Admin")) {
									viewHolder.TeacherNameTextView.setVisibility(View.VISIBLE);
									viewHolder.TeacherNameTextView.setText(tempMap.get("DISPTEACH"));
								}

								if (struserType.equals("Employee")) {

									if ((tempMap.containsKey("classteacherflag")) && (tempMap.get("classteacherflag").equals("0") || tempMap.get("classteacherflag").equals("-1"))) {

										viewHolder.AttendanceFlag.setVisibility(View.GONE);

									} else {

										if (checkvalue == false) {
											viewHolder.AttendanceFlag.setVisibility(View.GONE);
										}

									}

								} else {

									viewHolder.TeacherNameTextView.setVisibility(View.VISIBLE);
									viewHolder.TeacherNameTextView.setText(tempMap.get("DISPTEACH"));
									viewHolder.AttendanceFlag.setVisibility(View.GONE);
								}

								if (tempMap.get("ACTIVITYTYPE").equals("RECESS")) {
									viewHolder.ClassRoomTextView.setText("");
									viewHolder.SubjectNameTextView.setText("RECESS");
									viewHolder.BatchTextView.setText("");
									viewHolder.TeacherNameTextView.setText("");
								}
							} else if (tempMap.get("ATTENDANCEEXEMPTION").equals("0")) {
								// Exemption "0" shows U on the unmarked shape.
								viewHolder.AttendanceStatusTV.setVisibility(View.VISIBLE);
								viewHolder.AttendanceStatusTV.setText("U");
								viewHolder.AttendanceStatusTV.setBackgroundResource(R.drawable.marked_attendence_unmarked_shape);
								//set timings to the section timing textview
								viewHolder.SectionTimeTextView.setText(tempMap.get("STARTTIME") + " - " + tempMap.get("ENDTIME"));
								viewHolder.RandomColor.setBackgroundColor(set);
								if (!struserType.equals("Employee") && !struserType.equals("Admin")) {
									if (tempMap.get("ATTENDANCESTATUS").equals("NONE")) {
										viewHolder.AttendanceStatusTV.setVisibility(View.VISIBLE);
										viewHolder.AttendanceStatusTV.setText("U");
										viewHolder.AttendanceStatusTV.setBackgroundResource(R.drawable.marked_attendence_exemption_shape);
									} else if (tempMap.get("ATTENDANCESTATUS").equals("Present")) {
										viewHolder.AttendanceStatusTV.setVisibility(View.VISIBLE);
										viewHolder.AttendanceStatusTV.setText("P");
										viewHolder.AttendanceStatusTV.setBackgroundResource(R.drawable.marked_attendence_marked_shape);
									} else if (tempMap.get("ATTENDANCESTATUS").equals("Absent")) {
										viewHolder.AttendanceStatusTV.setVisibility(View.VISIBLE);
										viewHolder.AttendanceStatusTV.setText("A");
										viewHolder.AttendanceStatusTV.setBackgroundResource(R.drawable.marked_attendence_unmarked_shape);
									} else if (tempMap.get("ATTENDANCESTATUS").equals("Late")) {
										viewHolder.AttendanceStatusTV.setVisibility(View.VISIBLE);
										viewHolder.AttendanceStatusTV.setText("L");
										viewHolder.AttendanceStatusTV.setBackgroundResource(R.drawable.marked_attendence_unmarked_shape);
									} else if (tempMap.get("ATTENDANCESTATUS").equals("Half Day")) {
										viewHolder.AttendanceStatusTV.setVisibility(View.VISIBLE);
										viewHolder.AttendanceStatusTV.setText("H");
										viewHolder.AttendanceStatusTV.setBackgroundResource(R.drawable.marked_attendence_exemption_shape);
									}
								}

								viewHolder.SubjectNameTextView.setText(Html.fromHtml(tempMap.get("CLASS").toString()));

								String TimeTableID = tempMap.get("COURSECLASSID");
								String AttendanceID = tempMap.get("COURSECLASSSUBJECTID");
								String COURSEPLANACTIVITYID = tempMap.get("COURSEPLANACTIVITYID");
								boolean checkvalue = true;
								if (position != 0) {
									try {
										TimetableFragment timetableFragment = new TimetableFragment();
										checkvalue = timetableFragment.checkforpreviouLecture(tempMap, position, arrMap);

									} catch (Exception ex) {
										ex.printStackTrace();
									}
								}
								boolean checkbatch = tempMap.get("BATCH").isEmpty();
								if ((tempMap.get("BATCH").toString().length() == 0) | checkbatch) {
									viewHolder.ClassRoomTextView.setText("" + tempMap.get("SUBJECTFULLNAME").toString());
								} else {
									viewHolder.ClassRoomTextView.setText(Html.fromHtml("" + tempMap.get("SUBJECTFULLNAME").toString()));
								}

								viewHolder.TeacherNameTextView.setVisibility(View.GONE);

								if (struserType.equals("Admin")) {
									viewHolder.TeacherNameTextView.setVisibility(View.VISIBLE);
									viewHolder.TeacherNameTextView.setText(tempMap.get("DISPTEACH"));
								}

								if (struserType.equals("Employee")) {

									if ((tempMap.containsKey("classteacherflag")) && (tempMap.get("classteacherflag").equals("0") || tempMap.get("classteacherflag").equals("-1"))) {

										viewHolder.AttendanceFlag.setVisibility(View.GONE);

									} else {

										if (checkvalue == false) {
											viewHolder.AttendanceFlag.setVisibility(View.GONE);
										}

									}

								} else {

									viewHolder.TeacherNameTextView.setVisibility(View.VISIBLE);
									viewHolder.TeacherNameTextView.setText(tempMap.get("DISPTEACH"));
									viewHolder.AttendanceFlag.setVisibility(View.GONE);
								}

								if (tempMap.get("ACTIVITYTYPE").equals("RECESS")) {
									viewHolder.ClassRoomTextView.setText("");
									viewHolder.SubjectNameTextView.setText("RECESS");
									viewHolder.BatchTextView.setText("");
									viewHolder.TeacherNameTextView.setText("");
								}
							}
						}
						else if (tempMap.get("COURSEPLANACTIVITYID").equals("0")) {
							// Without the Multiple Activities title, the same exemption marks are
							// drawn, with no banner or border change. Again only "0", not "-1",
							// hides the slot.
							viewHolder.timeTableSectionTimeLayout.setVisibility(View.GONE);
							viewHolder.timeTabledescription.setVisibility(View.GONE);
						} else if (tempMap.get("ATTENDANCEEXEMPTION").equals("2")) {
							viewHolder.AttendanceStatusTV.setVisibility(View.VISIBLE);
							viewHolder.AttendanceStatusTV.setText("E");
							viewHolder.AttendanceStatusTV.setBackgroundResource(R.drawable.marked_attendence_exemption_shape);

							viewHolder.SectionTimeTextView.setText(tempMap.get("STARTTIME") + " - " + tempMap.get("ENDTIME"));
							viewHolder.RandomColor.setBackgroundColor(set);

							if (!struserType.equals("Employee") && !struserType.equals("Admin")) {
								if (tempMap.get("ATTENDANCESTATUS").equals("NONE")) {
									viewHolder.AttendanceStatusTV.setVisibility(View.VISIBLE);
									viewHolder.AttendanceStatusTV.setText("U");
									viewHolder.AttendanceStatusTV.setBackgroundResource(R.drawable.marked_attendence_exemption_shape);

								} else if (tempMap.get("ATTENDANCESTATUS").equals("Present")) {
									viewHolder.AttendanceStatusTV.setVisibility(View.VISIBLE);
									viewHolder.AttendanceStatusTV.setText("P");
									viewHolder.AttendanceStatusTV.setBackgroundResource(R.drawable.marked_attendence_marked_shape);
								} else if (tempMap.get("ATTENDANCESTATUS").equals("Absent")) {
									viewHolder.AttendanceStatusTV.setVisibility(View.VISIBLE);
									viewHolder.AttendanceStatusTV.setText("A");
									viewHolder.AttendanceStatusTV.setBackgroundResource(R.drawable.marked_attendence_unmarked_shape);
								} else if (tempMap.get("ATTENDANCESTATUS").equals("Late")) {
									viewHolder.AttendanceStatusTV.setVisibility(View.VISIBLE);
									viewHolder.AttendanceStatusTV.setText("L");
									viewHolder.AttendanceStatusTV.setBackgroundResource(R.drawable.marked_attendence_unmarked_shape);
								} else if (tempMap.get("ATTENDANCESTATUS").equals("Half Day")) {
									viewHolder.AttendanceStatusTV.setVisibility(View.VISIBLE);
									viewHolder.AttendanceStatusTV.setText("H");
									viewHolder.AttendanceStatusTV.setBackgroundResource(R.drawable.marked_attendence_exemption_shape);
								}
							}

							viewHolder.SubjectNameTextView.setText(Html.fromHtml(tempMap.get("CLASS").toString()));

							String TimeTableID = tempMap.get("COURSECLASSID");
							String AttendanceID = tempMap.get("COURSECLASSSUBJECTID");
							String COURSEPLANACTIVITYID = tempMap.get("COURSEPLANACTIVITYID");
							boolean checkvalue = true;
							if (position != 0) {
								try {
									TimetableFragment timetableFragment = new TimetableFragment();
									checkvalue = timetableFragment.checkforpreviouLecture(tempMap, position, arrMap);

								} catch (Exception ex) {
									ex.printStackTrace();
								}
							}
							boolean checkbatch = tempMap.get("BATCH").isEmpty();
							if ((tempMap.get("BATCH").toString().length() == 0) | checkbatch) {
								viewHolder.ClassRoomTextView.setText("" + tempMap.get("SUBJECTFULLNAME").toString());
							} else {
								viewHolder.ClassRoomTextView.setText(Html.fromHtml("" + tempMap.get("SUBJECTFULLNAME").toString()));
							}

							viewHolder.TeacherNameTextView.setVisibility(View.GONE);

							if (struserType.equals("Admin")) {
								viewHolder.TeacherNameTextView.setVisibility(View.VISIBLE);
								viewHolder.TeacherNameTextView.setText(tempMap.get("DISPTEACH"));
							}

							if (struserType.equals("Employee")) {

								if ((tempMap.containsKey("classteacherflag")) && (tempMap.get("classteacherflag").equals("0") || tempMap.get("classteacherflag").equals("-1"))) {

									viewHolder.AttendanceFlag.setVisibility(View.GONE);

								} else {

									if (checkvalue == false) {
										viewHolder.AttendanceFlag.setVisibility(View.GONE);
									}

								}

							} else {

								viewHolder.TeacherNameTextView.setVisibility(View.VISIBLE);
								viewHolder.TeacherNameTextView.setText(tempMap.get("DISPTEACH"));
								viewHolder.AttendanceFlag.setVisibility(View.GONE);
							}

							if (tempMap.get("ACTIVITYTYPE").equals("RECESS")) {
								viewHolder.ClassRoomTextView.setText("");
								viewHolder.SubjectNameTextView.setText("RECESS");
								viewHolder.BatchTextView.setText("");
								viewHolder.TeacherNameTextView.setText("");
							}
						} else if (tempMap.get("ATTENDANCEEXEMPTION").equals("1")) {
							// Exemption "1" on this path matches the banner path: M on the marked
							// shape, and an underlined subject when the batch is empty.
							viewHolder.AttendanceStatusTV.setVisibility(View.VISIBLE);
							viewHolder.AttendanceStatusTV.setText("M");
							viewHolder.AttendanceStatusTV.setBackgroundResource(R.drawable.marked_attendence_marked_shape);

							viewHolder.SectionTimeTextView.setText(tempMap.get("STARTTIME") + " - " + tempMap.get("ENDTIME"));
							viewHolder.RandomColor.setBackgroundColor(set);

							if (!struserType.equals("Employee") && !struserType.equals("Admin")) {
								if (tempMap.get("ATTENDANCESTATUS").equals("NONE")) {
									viewHolder.AttendanceStatusTV.setVisibility(View.VISIBLE);
									viewHolder.AttendanceStatusTV.setText("U");
									viewHolder.AttendanceStatusTV.setBackgroundResource(R.drawable.marked_attendence_exemption_shape);

								} else if (tempMap.get("ATTENDANCESTATUS").equals("Present")) {
									viewHolder.AttendanceStatusTV.setVisibility(View.VISIBLE);
									viewHolder.AttendanceStatusTV.setText("P");
									viewHolder.AttendanceStatusTV.setBackgroundResource(R.drawable.marked_attendence_marked_shape);
								} else if (tempMap.get("ATTENDANCESTATUS").equals("Absent")) {
									viewHolder.AttendanceStatusTV.setVisibility(View.VISIBLE);
									viewHolder.AttendanceStatusTV.setText("A");
									viewHolder.AttendanceStatusTV.setBackgroundResource(R.drawable.marked_attendence_unmarked_shape);
								} else if (tempMap.get("ATTENDANCESTATUS").equals("Late")) {
									viewHolder.AttendanceStatusTV.setVisibility(View.VISIBLE);
									viewHolder.AttendanceStatusTV.setText("L");
									viewHolder.AttendanceStatusTV.setBackgroundResource(R.drawable.marked_attendence_unmarked_shape);
								} else if (tempMap.get("ATTENDANCESTATUS").equals("Half Day")) {
									viewHolder.AttendanceStatusTV.setVisibility(View.VISIBLE);
									viewHolder.AttendanceStatusTV.setText("H");
									viewHolder.AttendanceStatusTV.setBackgroundResource(R.drawable.marked_attendence_exemption_shape);
								}
							}
							viewHolder.SubjectNameTextView.setText(Html.fromHtml(tempMap.get("CLASS").toString()));

							String TimeTableID = tempMap.get("COURSECLASSID");
							String AttendanceID = tempMap.get("COURSECLASSSUBJECTID");
							String COURSEPLANACTIVITYID = tempMap.get("COURSEPLANACTIVITYID");
							boolean checkvalue = true;
							if (position != 0) {
								try {
									TimetableFragment timetableFragment = new TimetableFragment();
									checkvalue = timetableFragment.checkforpreviouLecture(tempMap, position, arrMap);

								} catch (Exception ex) {
									ex.printStackTrace();
								}
							}
							boolean checkbatch = tempMap.get("BATCH").isEmpty();
							if ((tempMap.get("BATCH").toString().length() == 0) | checkbatch) {
								String subname = tempMap.get("SUBJECTFULLNAME");
								String underlinedSubject = "<u>" + subname + "</u>";
								viewHolder.ClassRoomTextView.setText(Html.fromHtml(underlinedSubject));
							} else {
								viewHolder.ClassRoomTextView.setText(Html.fromHtml("" + tempMap.get("SUBJECTFULLNAME").toString()));
							}

							viewHolder.TeacherNameTextView.setVisibility(View.GONE);

							if (struserType.equals("Admin")) {
								viewHolder.TeacherNameTextView.setVisibility(View.VISIBLE);
								viewHolder.TeacherNameTextView.setText(tempMap.get("DISPTEACH"));
							}

							if (struserType.equals("Employee")) {

								if ((tempMap.containsKey("classteacherflag")) && (tempMap.get("classteacherflag").equals("0") || tempMap.get("classteacherflag").equals("-1"))) {

									viewHolder.AttendanceFlag.setVisibility(View.GONE);

								} else {

									if (checkvalue == false) {
										viewHolder.AttendanceFlag.setVisibility(View.GONE);
									}

								}

							} else {

								viewHolder.TeacherNameTextView.setVisibility(View.VISIBLE);
								viewHolder.TeacherNameTextView.setText(tempMap.get("DISPTEACH"));
								viewHolder.AttendanceFlag.setVisibility(View.GONE);
							}

							if (tempMap.get("ACTIVITYTYPE").equals("RECESS")) {
								viewHolder.ClassRoomTextView.setText("");
								viewHolder.SubjectNameTextView.setText("RECESS");
								viewHolder.BatchTextView.setText("");
								viewHolder.TeacherNameTextView.setText("");
							}
						} else if (tempMap.get("ATTENDANCEEXEMPTION").equals("0")) {
							// Exemption "0" on this path shows U on the unmarked shape, and the
							// subject is plain text for an empty batch.
							viewHolder.AttendanceStatusTV.setVisibility(View.VISIBLE);
							viewHolder.AttendanceStatusTV.setText("U");
							viewHolder.AttendanceStatusTV.setBackgroundResource(R.drawable.marked_attendence_unmarked_shape);

							//set timings to the section timing textview
							viewHolder.SectionTimeTextView.setText(tempMap.get("STARTTIME") + " - " + tempMap.get("ENDTIME"));
							viewHolder.RandomColor.setBackgroundColor(set);
							if (!struserType.equals("Employee") && !struserType.equals("Admin")) {
								if (tempMap.get("ATTENDANCESTATUS").equals("NONE")) {
									viewHolder.AttendanceStatusTV.setVisibility(View.VISIBLE);
									viewHolder.AttendanceStatusTV.setText("U");
									viewHolder.AttendanceStatusTV.setBackgroundResource(R.drawable.marked_attendence_exemption_shape);

								} else if (tempMap.get("ATTENDANCESTATUS").equals("Present")) {
									viewHolder.AttendanceStatusTV.setVisibility(View.VISIBLE);
									viewHolder.AttendanceStatusTV.setText("P");
									viewHolder.AttendanceStatusTV.setBackgroundResource(R.drawable.marked_attendence_marked_shape);
								} else if (tempMap.get("ATTENDANCESTATUS").equals("Absent")) {
									viewHolder.AttendanceStatusTV.setVisibility(View.VISIBLE);
									viewHolder.AttendanceStatusTV.setText("A");
									viewHolder.AttendanceStatusTV.setBackgroundResource(R.drawable.marked_attendence_unmarked_shape);
								} else if (tempMap.get("ATTENDANCESTATUS").equals("Late")) {
									viewHolder.AttendanceStatusTV.setVisibility(View.VISIBLE);
									viewHolder.AttendanceStatusTV.setText("L");
									viewHolder.AttendanceStatusTV.setBackgroundResource(R.drawable.marked_attendence_unmarked_shape);
								} else if (tempMap.get("ATTENDANCESTATUS").equals("Half Day")) {
									viewHolder.AttendanceStatusTV.setVisibility(View.VISIBLE);
									viewHolder.AttendanceStatusTV.setText("H");
									viewHolder.AttendanceStatusTV.setBackgroundResource(R.drawable.marked_attendence_exemption_shape);
								}
							}

							viewHolder.SubjectNameTextView.setText(Html.fromHtml(tempMap.get("CLASS").toString()));

							String TimeTableID = tempMap.get("COURSECLASSID");
							String AttendanceID = tempMap.get("COURSECLASSSUBJECTID");
							String COURSEPLANACTIVITYID = tempMap.get("COURSEPLANACTIVITYID");
							boolean checkvalue = true;
							if (position != 0) {
								try {
									TimetableFragment timetableFragment = new TimetableFragment();
									checkvalue = timetableFragment.checkforpreviouLecture(tempMap, position, arrMap);

								} catch (Exception ex) {
									ex.printStackTrace();
								}
							}
							boolean checkbatch = tempMap.get("BATCH").isEmpty();
							if ((tempMap.get("BATCH").toString().length() == 0) | checkbatch) {
								viewHolder.ClassRoomTextView.setText("" + tempMap.get("SUBJECTFULLNAME").toString());
							} else {
								viewHolder.ClassRoomTextView.setText(Html.fromHtml("" + tempMap.get("SUBJECTFULLNAME").toString()));
							}

							viewHolder.TeacherNameTextView.setVisibility(View.GONE);

							if (struserType.equals("Admin")) {
								viewHolder.TeacherNameTextView.setVisibility(View.VISIBLE);
								viewHolder.TeacherNameTextView.setText(tempMap.get("DISPTEACH"));
							}

							if (struserType.equals("Employee")) {

								if ((tempMap.containsKey("classteacherflag")) && (tempMap.get("classteacherflag").equals("0") || tempMap.get("classteacherflag").equals("-1"))) {

									viewHolder.AttendanceFlag.setVisibility(View.GONE);

								} else {

									if (checkvalue == false) {
										viewHolder.AttendanceFlag.setVisibility(View.GONE);
									}

								}

							} else {

								viewHolder.TeacherNameTextView.setVisibility(View.VISIBLE);
								viewHolder.TeacherNameTextView.setText(tempMap.get("DISPTEACH"));
								viewHolder.AttendanceFlag.setVisibility(View.GONE);
							}

							if (tempMap.get("ACTIVITYTYPE").equals("RECESS")) {
								viewHolder.ClassRoomTextView.setText("");
								viewHolder.SubjectNameTextView.setText("RECESS");
								viewHolder.BatchTextView.setText("");
								viewHolder.TeacherNameTextView.setText("");
							}
						}
					}
					else
					{
						// With no ATTENDANCEEXEMPTION key the slot is always drawn with U on the
						// unmarked shape. Neither COURSEPLANACTIVITYID nor Dtitle is checked, so
						// nothing is hidden on this path.
						viewHolder.AttendanceStatusTV.setVisibility(View.VISIBLE);
						viewHolder.AttendanceStatusTV.setText("U");
						viewHolder.AttendanceStatusTV.setBackgroundResource(R.drawable.marked_attendence_unmarked_shape);
						viewHolder.RandomColor.setBackgroundColor(set);

						//set timings to the section timing textview
						viewHolder.SectionTimeTextView.setText(tempMap.get("STARTTIME") + " - " + tempMap.get("ENDTIME"));
						if (!struserType.equals("Employee") && !struserType.equals("Admin")) {
							if (tempMap.get("ATTENDANCESTATUS").equals("NONE")) {
								viewHolder.AttendanceStatusTV.setVisibility(View.VISIBLE);
								viewHolder.AttendanceStatusTV.setText("U");
								viewHolder.AttendanceStatusTV.setBackgroundResource(R.drawable.marked_attendence_exemption_shape);
							} else if (tempMap.get("ATTENDANCESTATUS").equals("Present")) {
								viewHolder.AttendanceStatusTV.setVisibility(View.VISIBLE);
								viewHolder.AttendanceStatusTV.setText("P");
								viewHolder.AttendanceStatusTV.setBackgroundResource(R.drawable.marked_attendence_marked_shape);
							} else if (tempMap.get("ATTENDANCESTATUS").equals("Absent")) {
								viewHolder.AttendanceStatusTV.setVisibility(View.VISIBLE);
								viewHolder.AttendanceStatusTV.setText("A");
								viewHolder.AttendanceStatusTV.setBackgroundResource(R.drawable.marked_attendence_unmarked_shape);
							} else if (tempMap.get("ATTENDANCESTATUS").equals("Late")) {
								viewHolder.AttendanceStatusTV.setVisibility(View.VISIBLE);
								viewHolder.AttendanceStatusTV.setText("L");
								viewHolder.AttendanceStatusTV.setBackgroundResource(R.drawable.marked_attendence_unmarked_shape);
							} else if (tempMap.get("ATTENDANCESTATUS").equals("Half Day")) {
								viewHolder.AttendanceStatusTV.setVisibility(View.VISIBLE);
								viewHolder.AttendanceStatusTV.setText("H");
								viewHolder.AttendanceStatusTV.setBackgroundResource(R.drawable.marked_attendence_exemption_shape);
							}
						}
						viewHolder.SubjectNameTextView.setText(Html.fromHtml(tempMap.get("CLASS").toString()));

						String TimeTableID = tempMap.get("COURSECLASSID");
						String AttendanceID = tempMap.get("COURSECLASSSUBJECTID");
						String COURSEPLANACTIVITYID = tempMap.get("COURSEPLANACTIVITYID");
						boolean checkvalue = true;
						if (position != 0) {
							try {
								TimetableFragment timetableFragment = new TimetableFragment();
								checkvalue = timetableFragment.checkforpreviouLecture(tempMap, position, arrMap);

							} catch (Exception ex) {
								ex.printStackTrace();
							}
						}
						boolean checkbatch = tempMap.get("BATCH").isEmpty();
						if ((tempMap.get("BATCH").toString().length() == 0) | checkbatch) {
							viewHolder.ClassRoomTextView.setText("" + tempMap.get("SUBJECTFULLNAME").toString());
						} else {
							viewHolder.ClassRoomTextView.setText(Html.fromHtml("" + tempMap.get("SUBJECTFULLNAME").toString()));
						}

						viewHolder.TeacherNameTextView.setVisibility(View.GONE);

						// Admin shows DISPTEACH. Employees keep the teacher line hidden and apply
						// the classteacherflag rule below.
						if (struserType.equals("Admin")) {
							viewHolder.TeacherNameTextView.setVisibility(View.VISIBLE);
							viewHolder.TeacherNameTextView.setText(tempMap.get("DISPTEACH"));
						}

						if (struserType.equals("Employee")) {

							if ((tempMap.containsKey("classteacherflag")) && (tempMap.get("classteacherflag").equals("0") || tempMap.get("classteacherflag").equals("-1"))) {

								viewHolder.AttendanceFlag.setVisibility(View.GONE);

							} else {

								if (checkvalue == false) {
									viewHolder.AttendanceFlag.setVisibility(View.GONE);
								}

							}

						} else {

							viewHolder.TeacherNameTextView.setVisibility(View.VISIBLE);
							viewHolder.TeacherNameTextView.setText(tempMap.get("DISPTEACH"));
							viewHolder.AttendanceFlag.setVisibility(View.GONE);
						}

						// RECESS again runs last and replaces the subject line, blanking the other
						// texts for staff users as well.
						if (tempMap.get("ACTIVITYTYPE").equals("RECESS")) {
							viewHolder.ClassRoomTextView.setText("");
							viewHolder.SubjectNameTextView.setText("RECESS");
							viewHolder.BatchTextView.setText("");
							viewHolder.TeacherNameTextView.setText("");
						}
					}
				}
			}
		}
}

    /**
     * Looks up the type of the user id passed to execute, one request per call, while a shared
     * progress dialog shows "Loading". The parsed answer is stored in UserType, which
     * GetBundleValues later sends as vistingtype.
     */
    private class GetUserType extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The dialog left by an earlier run is closed before being replaced, so a burst of
            // lookups from one tap leaves only the newest dialog showing.
            if (dialog1 != null)
                dialog1.dismiss();
            dialog1 = new ProgressDialog(context, R.style.alert);
            dialog1.setMessage("Loading");
            dialog1.show();
        }

        @Override
        protected String doInBackground(String... strings) {

            // The body carries InstituteId, the stripped teacher id as UserId, and the IMEI and
            // SessionId from the session.
            JSONObject root = new JSONObject();

            try {

                root.put("InstituteId", InstituteId);
                root.put("UserId", strings[0]);
                root.put("IMEI", strIME);
                root.put("SessionId", SessionId);

            } catch (Exception ex) {

                // A failed put is only logged under the name AttendanceFragment. The request still
                // goes out with whatever keys were already added.
                commonCode.writeToFile("AttendanceFragment", ex.getMessage());
            }

            // The method name is appended to the base URL, and the JSON text is handed to
            // makeHTTPRequest on the background thread. Its string result is delivered to
            // onPostExecute on the UI thread.
            return commonCode.makeHTTPRequest(VerifierURLverifer + "GetUserType", root.toString());

        }

        @Override
        protected void onPostExecute(String result) {
            try {
                flag = false;
                // The reply is read as a JSON object whose "d" string becomes UserType. A null or
                // malformed reply throws inside the try and leaves UserType unchanged. The
                // progress dialog is not closed here; the menu code in the click listener
                // dismisses it.
                JSONObject jsonObject = new JSONObject(result);
                UserType = jsonObject.getString("d");

            } catch (Exception e) {

                e.printStackTrace();
            }
            super.onPostExecute(result);
        }
    }


    /**
     * Fetches the attendance type for the class, year and day this adapter was built with. It
     * takes no execute arguments, since every value comes from adapter fields.
     */
    private class Attendance_type1 extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            JSONObject root = new JSONObject();
            try
            {
                root.put("InstituteId",InstituteId);
                root.put("strCourseClassId", strCourseClassId);
                root.put("strYear", strYear);
                // strDayOfWeek is sent as a JSON number, not a string, because DAYOFWEEK is an
                // int.
                root.put("strDayOfWeek", DAYOFWEEK);
            }
            catch (Exception ex)
            {
                commonCode.writeToFile("AttendanceFragment", ex.getMessage());
            }
            // Same service base as GetUserType, with the CheckAttendanceType method appended.
            return commonCode.makeHTTPRequest(VerifierURLverifer + "CheckAttendanceType", root.toString());
        }

        @Override
        protected void onPostExecute(String result) {
            try
            {

                // The reply must be an object whose "d" is an array. Any failure, including an
                // empty array, is logged and leaves AttendanceType unchanged.
                jsonResponse = new JSONObject(result);
                JSONArray jsonArray = jsonResponse.getJSONArray("d");
                // The first entry holds columns joined by "newcol"; the first column is the attendance type
                String[] Token = jsonArray.getString(0).toString().split("newcol");
                AttendanceType = Token[0].toString();
            }
            catch (Exception ex)
            {
                commonCode.writeToFile("AttendanceFragment", ex.getMessage());
            }
            super.onPostExecute(result);
        }
    }

    /**
     * Holds the views of one inflated row. The per-slot fields are looked up once in the
     * constructor, and a set of unsuffixed fields is re-aimed by showtimeSlot at whichever slot it
     * is drawing.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * These unsuffixed fields are not looked up by the constructor. showtimeSlot points them
         * at one slot's views before each draw, so between draws they refer to the last slot
         * drawn.
         */
        TextView BatchTextView = null;
        TextView ClassRoomTextView = null;
        TextView ActivityType = null;
        TextView TeacherNameTextView = null;
        CardView timeTabledescription;
        TextView AttendanceFlag = null;

        TextView SectionTimeTextView = null;
        TextView AttendanceStatusTV = null;
        TextView RandomColor = null;

        /**
         * One card per slot, eleven in all, each shown or hidden on its own by showtimeSlot.
         */
        CardView timeTabledescription1 = null;
        CardView timeTabledescription2 = null;
        CardView timeTabledescription3 = null;
        CardView timeTabledescription4 = null;
        CardView timeTabledescription5 = null;
        CardView timeTabledescription6 = null;
        CardView timeTabledescription7 = null;
        CardView timeTabledescription8 = null;
        CardView timeTabledescription9 = null;
        CardView timeTabledescription10 = null;
        CardView timeTabledescription11 = null;
        CardView llAttendanceDetail = null;
        CardView firstlayout = null;

        /**
         * timeTableSectionTimeLayout and timeTableClassLinearLayout exist once per row and are
         * shared by every slot.
         */
        LinearLayout timeTableSectionTimeLayout = null;
        LinearLayout timeTableSectionTimeLayout2 = null;
        LinearLayout timeTableClassLinearLayout = null;

        /**
         * Slot 1's text views carry no number in their names, while slots 2 to 11 carry their slot
         * number.
         */
        TextView timeTabledescriptionSubjectNameTextView = null;
        TextView timeTabledescriptionBatchTextView = null;
        TextView timeTabledescriptionClassRoomTextView = null;
        TextView timeTabledescriptionTeacherNameTextView = null;
        TextView timeTabledescriptionAttendanceFlag = null;
        /**
         * activitytype1 to activitytype11 serve slots 1 to 11, and activity1 to activity11 hold
         * the matching icons.
         */
        TextView activitytype1 = null;
        TextView activitytype2 = null;
        TextView activitytype3 = null;
        TextView activitytype4 = null;
        TextView activitytype5 = null;
        TextView activitytype6 = null;
        TextView activitytype7 = null;
        TextView activitytype8 = null;
        TextView activitytype9 = null;
        TextView activitytype10 = null;
        TextView activitytype11 = null;
        TextView activity1 = null;
        TextView activity2 = null;
        TextView activity3 = null;
        TextView activity4 = null;
        TextView activity5 = null;
        TextView activity6 = null;
        TextView activity7 = null;
        TextView activity8 = null;
        TextView activity9 = null;
        TextView activity10 = null;
        TextView activity11 = null;
        TextView ActivityLogo = null;
        TextView Teacherlogo = null;
        TextView Teacherlogo1 = null;
        TextView Teacherlogo2 = null;
        TextView Teacherlogo3 = null;
        TextView Teacherlogo4 = null;
        TextView Teacherlogo5 = null;
        TextView Teacherlogo6 = null;
        TextView Teacherlogo7 = null;
        TextView Teacherlogo8 = null;
        TextView Teacherlogo9 = null;
        TextView Teacherlogo10 = null;
        /**
         * TeacherlogoMain, like ActivityLogo, is pointed by showtimeSlot at the current slot's
         * icon view.
         */
        TextView TeacherlogoMain = null;
        TextView SubjectNameTextView;
        /**
         * Random is slot 1's colour view, and Random1 to Random10 serve slots 2 to 11.
         */
        TextView Random;
        TextView Random1;
        TextView Random2;
        TextView Random3;
        TextView Random4;
        TextView Random5;
        TextView Random6;
        TextView Random7;
        TextView Random8;
        TextView Random9;
        TextView Random10;
        /**
         * timeTabledescriptionAttendance is slot 1's status badge. Slot 2 uses suffix 1, slot 3
         * uses suffix 2, and slots 4 to 11 use their own number.
         */
        TextView timeTabledescriptionAttendance = null;
        TextView timeTabledescriptionAttendance1 = null;
        TextView timeTabledescriptionAttendance2 = null;
        TextView timeTabledescriptionAttendance3 = null;
        TextView timeTabledescriptionAttendance4 = null;
        TextView timeTabledescriptionAttendance5 = null;
        TextView timeTabledescriptionAttendance6 = null;
        TextView timeTabledescriptionAttendance7 = null;
        TextView timeTabledescriptionAttendance8 = null;
        TextView timeTabledescriptionAttendance9 = null;
        TextView timeTabledescriptionAttendance10 = null;
        TextView timeTabledescriptionAttendance11 = null;
        /**
         * Section time views follow the same pattern: no suffix for slot 1, suffix 1 for slot 2,
         * suffix 2 for slot 3, and the slot number from slot 4 on.
         */
        TextView timeTableSectionTimeTextView = null;
        TextView timeTableSectionTimeTextView1 = null;
        TextView timeTableSectionTimeTextView2 = null;
        TextView timeTableSectionTimeTextView4 = null;
        TextView timeTableSectionTimeTextView5 = null;
        TextView timeTableSectionTimeTextView6 = null;
        TextView timeTableSectionTimeTextView7 = null;
        TextView timeTableSectionTimeTextView8 = null;
        TextView timeTableSectionTimeTextView9 = null;
        TextView timeTableSectionTimeTextView10 = null;
        TextView timeTableSectionTimeTextView11 = null;
        TextView timeTabledescription2SubjectNameTextView = null;
        TextView timeTabledescription2BatchTextView = null;
        TextView timeTabledescription2ClassRoomTextView = null;
        TextView timeTabledescription2TeacherNameTextView = null;
        TextView timeTabledescription2AttendanceFlag = null;
        TextView timeTabledescription3SubjectNameTextView = null;
        TextView timeTabledescription3BatchTextView = null;
        TextView timeTabledescription3ClassRoomTextView = null;
        TextView timeTabledescription3TeacherNameTextView = null;
        TextView timeTabledescription3AttendanceFlag = null;
        TextView timeTabledescription4SubjectNameTextView = null;
        TextView timeTabledescription4BatchTextView = null;
        TextView timeTabledescription4ClassRoomTextView = null;
        TextView timeTabledescription4TeacherNameTextView = null;
        TextView timeTabledescription4AttendanceFlag = null;
        TextView timeTabledescription5SubjectNameTextView = null;
        TextView timeTabledescription5BatchTextView = null;
        TextView timeTabledescription5ClassRoomTextView = null;
        TextView timeTabledescription5TeacherNameTextView = null;
        TextView timeTabledescription5AttendanceFlag = null;
        TextView timeTabledescription6SubjectNameTextView = null;
        TextView timeTabledescription6BatchTextView = null;
        TextView timeTabledescription6ClassRoomTextView = null;
        TextView timeTabledescription6TeacherNameTextView = null;
        TextView timeTabledescription6AttendanceFlag = null;
        TextView timeTabledescription7SubjectNameTextView = null;
        TextView timeTabledescription7BatchTextView = null;
        TextView timeTabledescription7ClassRoomTextView = null;
        TextView timeTabledescription7TeacherNameTextView = null;
        TextView timeTabledescription7AttendanceFlag = null;
        TextView timeTabledescription8SubjectNameTextView = null;
        TextView timeTabledescription8BatchTextView = null;
        TextView timeTabledescription8ClassRoomTextView = null;
        TextView timeTabledescription8TeacherNameTextView = null;
        TextView timeTabledescription8AttendanceFlag = null;
        TextView timeTabledescription9SubjectNameTextView = null;
        TextView timeTabledescription9BatchTextView = null;
        TextView timeTabledescription9ClassRoomTextView = null;
        TextView timeTabledescription9TeacherNameTextView = null;
        TextView timeTabledescription9AttendanceFlag = null;
        TextView timeTabledescription10SubjectNameTextView = null;
        TextView timeTabledescription10BatchTextView = null;
        TextView timeTabledescription10ClassRoomTextView = null;
        TextView timeTabledescription10TeacherNameTextView = null;
        TextView timeTabledescription10AttendanceFlag = null;
        TextView timeTabledescription11SubjectNameTextView = null;
        TextView timeTabledescription11BatchTextView = null;
        TextView timeTabledescription11ClassRoomTextView = null;
        TextView timeTabledescription11TeacherNameTextView = null;
        TextView timeTabledescription11AttendanceFlag = null;

        /**
         * The row's single banner, set by the Multiple Activities and Practical title paths.
         */
        TextView MultipalActivity = null;


        /**
         * Looks every per-slot view up once. An id missing from the layout leaves its field null,
         * and the error shows up only when showtimeSlot uses that field and ends the row's slot
         * loop.
         */
        public ViewHolder(View mview) {
            super(mview);


            // The colour views are bound to ids spelled "ramdom", numbered the same as the fields.
            Random = mview.findViewById(R.id.ramdom);
            Random1 = mview.findViewById(R.id.ramdom1);
            Random2 = mview.findViewById(R.id.ramdom2);
            Random3 = mview.findViewById(R.id.ramdom3);
            Random4 = mview.findViewById(R.id.ramdom4);
            Random5 = mview.findViewById(R.id.ramdom5);
            Random6 = mview.findViewById(R.id.ramdom6);
            Random7 = mview.findViewById(R.id.ramdom7);
            Random8 = mview.findViewById(R.id.ramdom8);
            Random9 = mview.findViewById(R.id.ramdom9);
            Random10 = mview.findViewById(R.id.ramdom10);

            // The activitytype fields run one ahead of their ids: activitytype1 is bound to
            // R.id.activitytype and activitytype11 to R.id.activitytype10.
            activitytype1 = mview.findViewById(R.id.activitytype);
            activitytype2 = mview.findViewById(R.id.activitytype1);
            activitytype3 = mview.findViewById(R.id.activitytype2);
            activitytype4 = mview.findViewById(R.id.activitytype3);
            activitytype5 = mview.findViewById(R.id.activitytype4);
            activitytype6 = mview.findViewById(R.id.activitytype5);
            activitytype7 = mview.findViewById(R.id.activitytype6);
            activitytype8 = mview.findViewById(R.id.activitytype7);
            activitytype9 = mview.findViewById(R.id.activitytype8);
            activitytype10 = mview.findViewById(R.id.activitytype9);
            activitytype11 = mview.findViewById(R.id.activitytype10);

            // The activity icon fields match their ids one to one, from activity1 to activity11.
            activity1 = mview.findViewById(R.id.activity1);
            activity2 = mview.findViewById(R.id.activity2);
            activity3 = mview.findViewById(R.id.activity3);
            activity4 = mview.findViewById(R.id.activity4);
            activity5 = mview.findViewById(R.id.activity5);
            activity6 = mview.findViewById(R.id.activity6);
            activity7 = mview.findViewById(R.id.activity7);
            activity8 = mview.findViewById(R.id.activity8);
            activity9 = mview.findViewById(R.id.activity9);
            activity10 = mview.findViewById(R.id.activity10);
            activity11 = mview.findViewById(R.id.activity11);


            // Teacherlogo is bound to firstlogo for slot 1, and Teacherlogo1 to Teacherlogo10 to
            // the ids for the second to eleventh slots.
            Teacherlogo = mview.findViewById(R.id.firstlogo);
            Teacherlogo1 = mview.findViewById(R.id.secondlogo);
            Teacherlogo2 = mview.findViewById(R.id.thirdlogo);
            Teacherlogo3 = mview.findViewById(R.id.forthlogo);
            Teacherlogo4 = mview.findViewById(R.id.fifthlogo);
            Teacherlogo5 = mview.findViewById(R.id.Sexhlogo);
            Teacherlogo6 = mview.findViewById(R.id.sevenhlogo);
            Teacherlogo7 = mview.findViewById(R.id.eightlogo);
            Teacherlogo8 = mview.findViewById(R.id.ninelogo);
            Teacherlogo9 = mview.findViewById(R.id.tenlogo);
            Teacherlogo10 = mview.findViewById(R.id.elevanlogo);


            // Row-level banner, not repeated per slot.
            MultipalActivity = mview.findViewById(R.id.Multipal);


            timeTableSectionTimeLayout = mview.findViewById(R.id.timeTableSectionTimeLayout);
            timeTableClassLinearLayout = mview.findViewById(R.id.timeTableClassLinearLayout);
            // timeTabledescription1 takes the unnumbered card id, while cards 2 to 11 match their
            // numbered ids.
            timeTabledescription1 = mview.findViewById(R.id.timeTabledescription);
            timeTabledescription2 = mview.findViewById(R.id.timeTabledescription2);
            timeTabledescription3 = mview.findViewById(R.id.timeTabledescription3);
            timeTabledescription4 = mview.findViewById(R.id.timeTabledescription4);
            timeTabledescription5 = mview.findViewById(R.id.timeTabledescription5);
            timeTabledescription6 = mview.findViewById(R.id.timeTabledescription6);
            timeTabledescription7 = mview.findViewById(R.id.timeTabledescription7);
            timeTabledescription8 = mview.findViewById(R.id.timeTabledescription8);
            timeTabledescription9 = mview.findViewById(R.id.timeTabledescription9);
            timeTabledescription10 = mview.findViewById(R.id.timeTabledescription10);
            timeTabledescription11 = mview.findViewById(R.id.timeTabledescription11);


            // Slot 1's time, status and text views, all bound to unnumbered or plain
            // timeTabledescription ids.
            timeTableSectionTimeTextView = mview.findViewById(R.id.timeTableSectionTimeTextView);
            timeTabledescriptionSubjectNameTextView = mview.findViewById(R.id.timeTabledescriptionSubjectNameTextView);
            timeTabledescriptionAttendance = mview.findViewById(R.id.timeTabledescriptionAttendance);
            timeTabledescriptionBatchTextView = mview.findViewById(R.id.timeTabledescriptionBatchTextView);
            timeTabledescriptionClassRoomTextView = mview.findViewById(R.id.timeTabledescriptionClassRoomTextView);
            timeTabledescriptionTeacherNameTextView = mview.findViewById(R.id.timeTabledescriptionTeacherNameTextView);
            timeTabledescriptionAttendanceFlag = mview.findViewById(R.id.timeTabledescriptionAttendanceFlag);

            // Slot 2's time and status fields carry suffix 1 and are bound to ids ending in 1,
            // while its text views carry 2.
            timeTableSectionTimeTextView1 = mview.findViewById(R.id.timeTableSectionTimeTextView1);
            timeTabledescriptionAttendance1 = mview.findViewById(R.id.timeTabledescriptionAttendance1);
            timeTabledescription2SubjectNameTextView = mview.findViewById(R.id.timeTabledescription2SubjectNameTextView);
            timeTabledescription2BatchTextView = mview.findViewById(R.id.timeTabledescription2BatchTextView);
            timeTabledescription2ClassRoomTextView = mview.findViewById(R.id.timeTabledescription2ClassRoomTextView);
            timeTabledescription2TeacherNameTextView = mview.findViewById(R.id.timeTabledescription2TeacherNameTextView);
            timeTabledescription2AttendanceFlag = mview.findViewById(R.id.timeTabledescription2AttendanceFlag);

            // The time and status fields suffixed 2 are bound to the ids ending in 3, which are
            // slot 3's views.
            timeTableSectionTimeTextView2 = mview.findViewById(R.id.timeTableSectionTimeTextView3);
            timeTabledescriptionAttendance2 = mview.findViewById(R.id.timeTabledescriptionAttendance3);
            timeTabledescription3SubjectNameTextView = mview.findViewById(R.id.timeTabledescription3SubjectNameTextView);
            timeTabledescription3BatchTextView = mview.findViewById(R.id.timeTabledescription3BatchTextView);
            timeTabledescription3ClassRoomTextView = mview.findViewById(R.id.timeTabledescription3ClassRoomTextView);
            timeTabledescription3TeacherNameTextView = mview.findViewById(R.id.timeTabledescription3TeacherNameTextView);
            timeTabledescription3AttendanceFlag = mview.findViewById(R.id.timeTabledescription3AttendanceFlag);

            // From slot 4 on, every field is bound to the id with the same number.
            timeTableSectionTimeTextView4 = mview.findViewById(R.id.timeTableSectionTimeTextView4);
            timeTabledescriptionAttendance4 = mview.findViewById(R.id.timeTabledescriptionAttendance4);
            timeTabledescription4SubjectNameTextView = mview.findViewById(R.id.timeTabledescription4SubjectNameTextView);
            timeTabledescription4BatchTextView = mview.findViewById(R.id.timeTabledescription4BatchTextView);
            timeTabledescription4ClassRoomTextView = mview.findViewById(R.id.timeTabledescription4ClassRoomTextView);
            timeTabledescription4TeacherNameTextView = mview.findViewById(R.id.timeTabledescription4TeacherNameTextView);
            timeTabledescription4AttendanceFlag = mview.findViewById(R.id.timeTabledescription4AttendanceFlag);

            timeTableSectionTimeTextView5 = mview.findViewById(R.id.timeTableSectionTimeTextView5);
            timeTabledescriptionAttendance5 = mview.findViewById(R.id.timeTabledescriptionAttendance5);
            timeTabledescription5SubjectNameTextView = mview.findViewById(R.id.timeTabledescription5SubjectNameTextView);
            timeTabledescription5BatchTextView = mview.findViewById(R.id.timeTabledescription5BatchTextView);
            timeTabledescription5ClassRoomTextView = mview.findViewById(R.id.timeTabledescription5ClassRoomTextView);
            timeTabledescription5TeacherNameTextView = mview.findViewById(R.id.timeTabledescription5TeacherNameTextView);
            timeTabledescription5AttendanceFlag = mview.findViewById(R.id.timeTabledescription5AttendanceFlag);


            timeTableSectionTimeTextView6 = mview.findViewById(R.id.timeTableSectionTimeTextView6);
            timeTabledescriptionAttendance6 = mview.findViewById(R.id.timeTabledescriptionAttendance6);
            timeTabledescription6SubjectNameTextView = mview.findViewById(R.id.timeTabledescription6SubjectNameTextView);
            timeTabledescription6BatchTextView = mview.findViewById(R.id.timeTabledescription6BatchTextView);
            timeTabledescription6ClassRoomTextView = mview.findViewById(R.id.timeTabledescription6ClassRoomTextView);
            timeTabledescription6TeacherNameTextView = mview.findViewById(R.id.timeTabledescription6TeacherNameTextView);
            timeTabledescription6AttendanceFlag = mview.findViewById(R.id.timeTabledescription6AttendanceFlag);

            timeTableSectionTimeTextView7 = mview.findViewById(R.id.timeTableSectionTimeTextView7);
            timeTabledescriptionAttendance7 = mview.findViewById(R.id.timeTabledescriptionAttendance7);
            timeTabledescription7SubjectNameTextView = mview.findViewById(R.id.timeTabledescription7SubjectNameTextView);
            timeTabledescription7BatchTextView = mview.findViewById(R.id.timeTabledescription7BatchTextView);
            timeTabledescription7ClassRoomTextView = mview.findViewById(R.id.timeTabledescription7ClassRoomTextView);
            timeTabledescription7TeacherNameTextView = mview.findViewById(R.id.timeTabledescription7TeacherNameTextView);
            timeTabledescription7AttendanceFlag = mview.findViewById(R.id.timeTabledescription7AttendanceFlag);

            timeTableSectionTimeTextView8 = mview.findViewById(R.id.timeTableSectionTimeTextView8);
            timeTabledescriptionAttendance8 = mview.findViewById(R.id.timeTabledescriptionAttendance8);
            timeTabledescription8SubjectNameTextView = mview.findViewById(R.id.timeTabledescription8SubjectNameTextView);
            timeTabledescription8BatchTextView = mview.findViewById(R.id.timeTabledescription8BatchTextView);
            timeTabledescription8ClassRoomTextView = mview.findViewById(R.id.timeTabledescription8ClassRoomTextView);
            timeTabledescription8TeacherNameTextView = mview.findViewById(R.id.timeTabledescription8TeacherNameTextView);
            timeTabledescription8AttendanceFlag = mview.findViewById(R.id.timeTabledescription8AttendanceFlag);


            timeTableSectionTimeTextView9 = mview.findViewById(R.id.timeTableSectionTimeTextView9);
            timeTabledescriptionAttendance9 = mview.findViewById(R.id.timeTabledescriptionAttendance9);
            timeTabledescription9SubjectNameTextView = mview.findViewById(R.id.timeTabledescription9SubjectNameTextView);
            timeTabledescription9BatchTextView = mview.findViewById(R.id.timeTabledescription9BatchTextView);
            timeTabledescription9ClassRoomTextView = mview.findViewById(R.id.timeTabledescription9ClassRoomTextView);
            timeTabledescription9TeacherNameTextView = mview.findViewById(R.id.timeTabledescription9TeacherNameTextView);
            timeTabledescription9AttendanceFlag = mview.findViewById(R.id.timeTabledescription9AttendanceFlag);

            timeTableSectionTimeTextView10 = mview.findViewById(R.id.timeTableSectionTimeTextView10);
            timeTabledescriptionAttendance10 = mview.findViewById(R.id.timeTabledescriptionAttendance10);
            timeTabledescription10SubjectNameTextView = mview.findViewById(R.id.timeTabledescription10SubjectNameTextView);
            timeTabledescription10BatchTextView = mview.findViewById(R.id.timeTabledescription10BatchTextView);
            timeTabledescription10ClassRoomTextView = mview.findViewById(R.id.timeTabledescription10ClassRoomTextView);
            timeTabledescription10TeacherNameTextView = mview.findViewById(R.id.timeTabledescription10TeacherNameTextView);
            timeTabledescription10AttendanceFlag = mview.findViewById(R.id.timeTabledescription10AttendanceFlag);

            timeTableSectionTimeTextView11 = mview.findViewById(R.id.timeTableSectionTimeTextView11);
            timeTabledescriptionAttendance11 = mview.findViewById(R.id.timeTabledescriptionAttendance11);
            timeTabledescription11SubjectNameTextView = mview.findViewById(R.id.timeTabledescription11SubjectNameTextView);
            timeTabledescription11BatchTextView = mview.findViewById(R.id.timeTabledescription11BatchTextView);
            timeTabledescription11ClassRoomTextView = mview.findViewById(R.id.timeTabledescription11ClassRoomTextView);
            timeTabledescription11TeacherNameTextView = mview.findViewById(R.id.timeTabledescription11TeacherNameTextView);
            timeTabledescription11AttendanceFlag = mview.findViewById(R.id.timeTabledescription11AttendanceFlag);
        }
    }
}
