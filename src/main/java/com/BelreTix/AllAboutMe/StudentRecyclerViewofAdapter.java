/*
 * Shows a list of students, each row a map of strings, in a RecyclerView where a teacher ticks
 * students and then uses an external button to pick who gets a message or notification. The
 * constructors keep the caller's row list, a mode flag, the button and the owning fragment, and
 * read session values. onBindViewHolder picks one of four paths from flag ("Msg"/"Noti", "Check",
 * "UnCheck", or anything else). Ticking or unticking a box adds or removes entries in shared
 * adapter lists: student ids, name maps, parent mobile maps, course-class maps and parent ids. The
 * owning fragment is then told whether every row is selected. The button's listener reads those
 * lists and, after a choice dialog, starts SendNotificatoion or SMS_Country_Template with them as
 * extras, while tapping a row's details opens EditStudentProfileActivity with that row's fields.
 */
package com.BelreTix.AllAboutMe;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * All selection state lives in fields of the adapter, not in the rows or the holders, so every
 * listener created by every bind reads and writes the same lists.
 */
public class StudentRecyclerViewofAdapter extends RecyclerView.Adapter<StudentRecyclerViewofAdapter.ViewHolder> {

    CommonCode commonCode = new CommonCode();
    HashMap<String, String> map = new HashMap<>();


    /**
     * Selected students as maps with Name, StudentMobi and CourseClassId. Its size is what the
     * select-all check compares with the row count and what the button tests before offering any
     * dialog.
     */
    final ArrayList<HashMap<String, String>> arrSub = new ArrayList<HashMap<String, String>>();

    /**
     * Filled only by the Check-mode seeding, one first name per row. It serves as a marker that
     * seeding has already run. Nothing in this class empties it, so seeding happens at most once
     * per adapter instance.
     */
    final ArrayList temp = new ArrayList();

    /**
     * One single-key map {CourseClassid=...} per selected student, added and removed together with
     * that student's father entry. The notification path sends this list as FMobino.
     */
    final ArrayList<HashMap<String, String>> Courseclassidfather = new ArrayList<HashMap<String, String>>();
    /**
     * Mother counterpart of Courseclassidfather, sent as MMobino in the notification path.
     */
    final ArrayList<HashMap<String, String>> Courseclassidmother = new ArrayList<HashMap<String, String>>();
    /**
     * Selected fathers' mobile numbers, each wrapped in a one-key map FatherMobi. The SMS path
     * sends this list as FMobino.
     */
    final ArrayList<HashMap<String, String>> arrSub1 = new ArrayList<HashMap<String, String>>();
    /**
     * Selected mothers' mobile numbers as one-key MotherMobi maps, sent as MMobino in the SMS
     * path.
     */
    final ArrayList<HashMap<String, String>> arrSub2 = new ArrayList<HashMap<String, String>>();
    /**
     * Selected students' own numbers as one-key StudentMobi maps, sent as Mobino for the student
     * options.
     */
    final ArrayList<HashMap<String, String>> arrSub3 = new ArrayList<HashMap<String, String>>();

    ProgressDialog dialog;

    IsConnectivity connectivity;

    /**
     * Selected student ids. In Check mode each rebound box reads its state back from this list, so
     * it decides what a row shows after scrolling.
     */
    ArrayList<String> alist1 = new ArrayList<>();
    ArrayList<String> alist2 = new ArrayList<>();
    ArrayList<String> alist3 = new ArrayList<>();
    ArrayList<String> alist4 = new ArrayList<>();
    ArrayList<String> alist5 = new ArrayList<>();
    /**
     * Father ids of the selected students, sent as FatherId.
     */
    ArrayList<String> alist6 = new ArrayList<>();
    /**
     * Mother ids of the selected students, sent as MotherId.
     */
    ArrayList<String> alist7 = new ArrayList<>();
    ArrayList<String> alist8 = new ArrayList<>();
    URLLinks url = new URLLinks();
    String VerifierURLverifer = "https://www.school-portal.example/androidwebservice.asmx/";
    String AllaboutmeURLverifer = "https://www.school-portal.example/androidwebservice.asmx/";
    /**
     * CourseClassid is overwritten with the bound row's ClassCourseId on every bind. The checkbox
     * listeners read this field when a box changes, so new entries carry the value of whichever
     * row was bound most recently at that moment.
     */
    String UserId = "", InstituteId = "", struserType = "", DisplayName = "", strDesignation = "", strYear = "", SessionId = "", strIME = "", StruserId = "", courseclassID = "", AttendnaceType = "", CourseClassid = "";
    /**
     * Only "1" or "2" unlock the message options. The second constructor never sets it, so there
     * it stays "".
     */
    String classteacherflag = "";
    HashMap<String, String> user = new HashMap<String, String>();
    private Context mcontext;
    View view1;
    /**
     * The caller's own row list, not a copy. Positions index into it, and both getItemCount and
     * the select-all check use its size.
     */
    private ArrayList data = new ArrayList();
    private List<String> list;
    /**
     * Mode chosen at construction and compared with equals on every bind, so a null flag makes
     * onBindViewHolder throw before anything is drawn.
     */
    String flag;

    /**
     * A button outside the list. Every bind installs its click listener again.
     */
    Button butto;
    /**
     * Compared with "Noti" when the button is pressed, to offer notification options instead of
     * SMS options.
     */
    String activity = "";

    String  notiflag;

    ViewHolder viewHolder;
    /**
     * Set only by the first constructor. With the second constructor it stays null, and the
     * select-all status is then never reported.
     */
    MyAllClassStudent myfragment;
    GFMSTUDENTFARGMENT gfmstudentfargment;
    SessionManagement sessionManagement;

    /**
     * Constructor used with a MyAllClassStudent fragment. It reads SESSIONID, USERID, INSTITUTE
     * and IMEI from the session map, where an absent key gives null. It also keeps the
     * class-teacher flag that gates the message options.
     */
    public StudentRecyclerViewofAdapter(Context context, String classteacherflag, ArrayList<HashMap<String, String>> temparrmap, String flag, Button navigate, MyAllClassStudent myfragment1, String activity1) {
        this.mcontext = context;
        this.data = temparrmap;
        this.butto = navigate;
        this.flag = flag;
        this.myfragment = myfragment1;
        sessionManagement = new SessionManagement(
                mcontext);
        user = sessionManagement.getUserDetails();
        SessionId = user.get("SESSIONID");
        UserId = user.get("USERID");
        InstituteId = user.get("INSTITUTE");
        strIME = user.get("IMEI");
        activity = activity1;
        this.classteacherflag = classteacherflag;
    }


    /**
     * Same as the first constructor, except it takes a GFMSTUDENTFARGMENT and no class-teacher
     * flag. classteacherflag therefore stays "" and myfragment stays null.
     */
    public StudentRecyclerViewofAdapter(Context context, ArrayList<HashMap<String, String>> temparrmap, String flag, Button navigate, GFMSTUDENTFARGMENT myfragment1, String activity1) {
        this.mcontext = context;
        this.data = temparrmap;
        this.butto = navigate;
        this.flag = flag;
        this.gfmstudentfargment = myfragment1;
        sessionManagement = new SessionManagement(
                mcontext);
        user = sessionManagement.getUserDetails();
        SessionId = user.get("SESSIONID");
        UserId = user.get("USERID");
        InstituteId = user.get("INSTITUTE");
        strIME = user.get("IMEI");
        activity = activity1;
    }

    /**
     * Counts the caller's list directly, so rows added or removed there appear only after the
     * caller notifies the adapter.
     */
    @Override
    public int getItemCount() {
        return data.size();
    }

    // one view type per position, so rows are never recycled into another position
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    /**
     * The inflated row and its holder are also stored in fields, which therefore always refer to
     * the most recently created row only.
     */
    @Override
    public StudentRecyclerViewofAdapter.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        view1 = LayoutInflater.from(mcontext).inflate(R.layout.student_list_adpter_sublayout, parent, false);
        viewHolder = new ViewHolder(view1);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final StudentRecyclerViewofAdapter.ViewHolder holder, final int position) {
        HashMap<String, String> map = new HashMap<String, String>();
        // Raw map for this position. Every read below calls toString on get, so a missing key
        // throws NullPointerException.
        final HashMap hashmap = (HashMap) data.get(position);
        // Read before the mode switch and outside any try, so a row without ClassCourseId makes
        // the whole bind throw.
        CourseClassid = ((HashMap) data.get(position)).get("ClassCourseId").toString();

        // Msg and Noti share one path. The box is made visible but never set here, so it shows
        // whatever state this holder last had; each position has its own view type, so that state
        // belongs to this row.
        if (flag.equals("Msg") || flag.equals("Noti")) {

            holder.Select.setVisibility(View.VISIBLE);
            try {
                // Rows whose imgurl names one of the placeholder files, or is empty, get the local
                // personimg drawable. For example, a value ending in BlankImage_Male.png loads
                // personimg, while any other value goes to Picasso as a URL.
                String StudentId = hashmap.get("imgurl").toString();
                if (StudentId.contains("BlankPhoto.jpg") || StudentId.contains("BlankIMage_Female.png") || StudentId.contains("BlankImage_Male.png") || StudentId.equals("")) {

                    Picasso.with(mcontext).load(R.drawable.personimg).into(holder.StudentImage);
                } else {
                    Picasso.with(mcontext).load(StudentId).into(holder.StudentImage);
                }

                holder.StudentName.setText(hashmap.get("FisrtName").toString() + " " + hashmap.get("LastName").toString());
                holder.studentRollNo.setText(hashmap.get("rollnumber").toString());

            } catch (Exception e) {
                e.printStackTrace();
            }

            // Tapping the details area opens the single-option dialog for this row's map.
            holder.StudentDetailsLinearLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showCustomDialogForSelectOpration(mcontext, hashmap);
                }
            });

            // Ticking appends this row's values to all eight selection lists. Unticking builds
            // equal maps and removes them, so each toggle changes every list by one entry.
            holder.Select.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        HashMap<String, String> studentname = new HashMap<String, String>();
                        HashMap<String, String> father = new HashMap<String, String>();
                        HashMap<String, String> mother = new HashMap<String, String>();
                        HashMap<String, String> Fathermobi = new HashMap<String, String>();
                        HashMap<String, String> mothermobi = new HashMap<String, String>();
                        HashMap<String, String> StudentMobi1 = new HashMap<String, String>();
                        // Values are read from data again at toggle time using the captured
                        // position, rather than taken from hashmap at bind time.
                        String UserId = ((HashMap) data.get(position)).get("StudentId").toString();
                        String FisrtName = ((HashMap) data.get(position)).get("FisrtName").toString();
                        String FatherMobi = ((HashMap) data.get(position)).get("Father_mobileNumber").toString();
                        String MotherMobi = ((HashMap) data.get(position)).get("mother_mobileNumber").toString();
                        String StudentMobi = ((HashMap) data.get(position)).get("mobileNumber").toString();
                        String FatherId = ((HashMap) data.get(position)).get("FatherId").toString();
                        String MotherId = ((HashMap) data.get(position)).get("MotherId").toString();
                        // Each tick grows every list by one together, so arrSub's size counts the
                        // ticked students.
                        alist1.add(UserId);
                        studentname.put("Name", FisrtName);
                        studentname.put("StudentMobi", StudentMobi);
                        studentname.put("CourseClassId", CourseClassid);

                        Fathermobi.put("FatherMobi", FatherMobi);
                        father.put("CourseClassid", CourseClassid);
                        mothermobi.put("MotherMobi", MotherMobi);
                        mother.put("CourseClassid", CourseClassid);
                        StudentMobi1.put("StudentMobi", StudentMobi);


                        arrSub1.add(Fathermobi);
                        arrSub2.add(mothermobi);
                        Courseclassidfather.add(father);
                        Courseclassidmother.add(mother);
                        arrSub.add(studentname);
                        arrSub3.add(StudentMobi1);
                        alist6.add(FatherId);
                        alist7.add(MotherId);

                    } else {
                        HashMap<String, String> studentname = new HashMap<String, String>();
                        HashMap<String, String> father = new HashMap<String, String>();
                        HashMap<String, String> mother = new HashMap<String, String>();
                        HashMap<String, String> Fathermobi = new HashMap<String, String>();
                        HashMap<String, String> mothermobi = new HashMap<String, String>();
                        HashMap<String, String> StudentMobi1 = new HashMap<String, String>();
                        String UserId = ((HashMap) data.get(position)).get("StudentId").toString();
                        String FisrtName = ((HashMap) data.get(position)).get("FisrtName").toString();
                        String FatherMobi = ((HashMap) data.get(position)).get("Father_mobileNumber").toString();
                        String MotherMobi = ((HashMap) data.get(position)).get("mother_mobileNumber").toString();
                        String StudentMobi = ((HashMap) data.get(position)).get("mobileNumber").toString();

                        String FatherId = ((HashMap) data.get(position)).get("FatherId").toString();
                        String MotherId = ((HashMap) data.get(position)).get("MotherId").toString();

                        // UserId is a String, so this resolves to remove(Object) and deletes the
                        // first equal id instead of treating the value as an index.
                        alist1.remove(UserId);
                        studentname.put("Name", FisrtName);
                        studentname.put("StudentMobi", StudentMobi);
                        studentname.put("CourseClassId", CourseClassid);

                        Fathermobi.put("FatherMobi", FatherMobi);
                        father.put("CourseClassid", CourseClassid);
                        mothermobi.put("MotherMobi", MotherMobi);
                        mother.put("CourseClassid", CourseClassid);
                        StudentMobi1.put("StudentMobi", StudentMobi);

                        // ArrayList.remove(Object) uses equals, and HashMap equality compares
                        // entries, so each freshly built map removes the first stored map with the
                        // same keys and values. If two ticked students share one father number,
                        // the list holds two equal maps and one untick removes only one of them.
                        arrSub1.remove(Fathermobi);
                        arrSub2.remove(mothermobi);
                        Courseclassidfather.remove(father);
                        Courseclassidmother.remove(mother);
                        // Matching needs Name, StudentMobi and CourseClassId all equal. The last
                        // one comes from the shared field, so the stored entry is found only while
                        // that field still holds the value it had when the box was ticked.
                        arrSub.remove(studentname);
                        arrSub3.remove(StudentMobi1);
                        alist6.remove(FatherId);
                        alist7.remove(MotherId);

                    }

                    // Both outcomes are reported, so the fragment's select-all state also follows
                    // unticking.
                    if (arrSub.size() == data.size()) {

                        if(myfragment!=null) {
                            myfragment.checkboxStatus("true");
                        }

                    } else {
                        if(myfragment!=null) {
                            myfragment.checkboxStatus("false");
                        }
                    }

                }
            });
        } else if (flag.equals("Check")) {

            // In Check mode the first bind builds the selection. All lists are emptied and then
            // refilled with one entry per row, so they start with every student selected. Later
            // binds find temp filled and keep the lists as the boxes left them.
            if (temp.isEmpty()) {
            alist1.clear();
            arrSub1.clear();
            arrSub2.clear();
            Courseclassidfather.clear();

            Courseclassidmother.clear();
            arrSub.clear();
            arrSub3.clear();

            alist6.clear();
            alist7.clear();

            // One pass over every row, not just the visible ones, builds the full selection. For
            // example, 25 rows leave alist1, arrSub and each parallel list with 25 entries.
            for (int i = 0; i < data.size(); i++) {

                HashMap<String, String> studentname = new HashMap<String, String>();
                HashMap<String, String> Fathermobi = new HashMap<String, String>();
                HashMap<String, String> mothermobi = new HashMap<String, String>();
                HashMap<String, String> father = new HashMap<String, String>();
                HashMap<String, String> mother = new HashMap<String, String>();
                HashMap<String, String> StudentMobi1 = new HashMap<String, String>();

                // Any row missing one of these seven keys throws here, part way through seeding,
                // leaving the lists partly filled.
                String StudentID = ((HashMap) data.get(i)).get("StudentId").toString();
                String StudentName = ((HashMap) data.get(i)).get("FisrtName").toString();
                String FatherMobi = ((HashMap) data.get(i)).get("Father_mobileNumber").toString();
                String MotherMobi = ((HashMap) data.get(i)).get("mother_mobileNumber").toString();
                String StudentMobi = ((HashMap) data.get(i)).get("mobileNumber").toString();

                String FatherId = ((HashMap) data.get(i)).get("FatherId").toString();
                String MotherId = ((HashMap) data.get(i)).get("MotherId").toString();

                // temp gets one name per row, so it is non-empty for every later bind. With an
                // empty data list no bind ever runs, and seeding never happens.
                temp.add(StudentName);

                studentname.put("Name", StudentName);
                studentname.put("StudentMobi", StudentMobi);
                // Every seeded entry uses CourseClassid from the row being bound when seeding
                // runs, not the ClassCourseId of row i.
                studentname.put("CourseClassId", CourseClassid);

                Fathermobi.put("FatherMobi", FatherMobi);
                father.put("CourseClassid", CourseClassid);
                mothermobi.put("MotherMobi", MotherMobi);
                mother.put("CourseClassid", CourseClassid);
                StudentMobi1.put("StudentMobi", StudentMobi);

                Log.d("TAG", "onBindViewHolder: StudentName - " + StudentName);

                alist1.add(StudentID);


                arrSub1.add(Fathermobi);
                arrSub2.add(mothermobi);
                Courseclassidfather.add(father);
                Courseclassidmother.add(mother);
                arrSub.add(studentname);
                arrSub3.add(StudentMobi1);

                alist6.add(FatherId);
                alist7.add(MotherId);


            }
            }

            // These size logs run on every Check-mode bind, whether or not seeding happened on
            // this call.
            Log.d("TAG", "onBindViewHolder: arrSub - " + arrSub.size());
            Log.d("TAG", "onBindViewHolder: alist1 - " + alist1.size());
            Log.d("TAG", "onBindViewHolder: arrSub1 - " + arrSub1.size());
            Log.d("TAG", "onBindViewHolder: arrSub2 - " + arrSub2.size());
            Log.d("TAG", "onBindViewHolder: alist5 - " + alist5.size());
            Log.d("TAG", "onBindViewHolder: alist6 - " + alist6.size());
            Log.d("TAG", "onBindViewHolder: alist7 - " + alist7.size());


            // The listener this holder kept from an earlier bind is detached first, so setChecked
            // triggers none; the box then shows whether this row is in the selection.
            holder.Select.setVisibility(View.VISIBLE);
            holder.Select.setOnCheckedChangeListener(null);
            holder.Select.setChecked(alist1.contains(hashmap.get("StudentId").toString()));
            // Same image, name and roll-number filling as the Msg path. Failures are logged and
            // leave later views unchanged.
            try {
                String StudentId = hashmap.get("imgurl").toString();
                if (StudentId.contains("BlankPhoto.jpg") || StudentId.contains("BlankIMage_Female.png") || StudentId.contains("BlankImage_Male.png") || StudentId.equals("")) {

                    Picasso.with(mcontext).load(R.drawable.personimg).into(holder.StudentImage);
                } else {
                    Picasso.with(mcontext).load(StudentId).into(holder.StudentImage);
                }

                holder.StudentName.setText(hashmap.get("FisrtName").toString() + " " + hashmap.get("LastName").toString());
                holder.studentRollNo.setText(hashmap.get("rollnumber").toString());

            } catch (Exception e) {
                e.printStackTrace();
            }

            holder.StudentDetailsLinearLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showCustomDialogForSelectOpration(mcontext, hashmap);
                }
            });

            // Same bookkeeping as the Msg/Noti listener. The box was set while no listener was
            // attached, so only later user taps run this one.
            holder.Select.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        HashMap<String, String> studentname = new HashMap<String, String>();
                        HashMap<String, String> father = new HashMap<String, String>();
                        HashMap<String, String> mother = new HashMap<String, String>();
                        HashMap<String, String> Fathermobi = new HashMap<String, String>();
                        HashMap<String, String> mothermobi = new HashMap<String, String>();
                        HashMap<String, String> StudentMobi1 = new HashMap<String, String>();

                        String UserId = ((HashMap) data.get(position)).get("StudentId").toString();

                        String FisrtName = ((HashMap) data.get(position)).get("FisrtName").toString();
                        String FatherMobi = ((HashMap) data.get(position)).get("Father_mobileNumber").toString();
                        String MotherMobi = ((HashMap) data.get(position)).get("mother_mobileNumber").toString();
                        String StudentMobi = ((HashMap) data.get(position)).get("mobileNumber").toString();

                        String FatherId = ((HashMap) data.get(position)).get("FatherId").toString();
                        String MotherId = ((HashMap) data.get(position)).get("MotherId").toString();

                        alist1.add(UserId);
                        studentname.put("Name", FisrtName);
                        studentname.put("StudentMobi", StudentMobi);
                        studentname.put("CourseClassId", CourseClassid);
                        Fathermobi.put("FatherMobi", FatherMobi);
                        father.put("CourseClassid", CourseClassid);
                        mothermobi.put("MotherMobi", MotherMobi);
                        mother.put("CourseClassid", CourseClassid);
                        StudentMobi1.put("StudentMobi", StudentMobi);

                        arrSub1.add(Fathermobi);
                        arrSub2.add(mothermobi);
                        Courseclassidfather.add(father);
                        Courseclassidmother.add(mother);
                        arrSub.add(studentname);
                        arrSub3.add(StudentMobi1);

                        alist6.add(FatherId);
                        alist7.add(MotherId);

                    } else {
                        HashMap<String, String> studentname = new HashMap<String, String>();
                        HashMap<String, String> father = new HashMap<String, String>();
                        HashMap<String, String> mother = new HashMap<String, String>();
                        HashMap<String, String> Fathermobi = new HashMap<String, String>();
                        HashMap<String, String> mothermobi = new HashMap<String, String>();
                        HashMap<String, String> StudentMobi1 = new HashMap<String, String>();
                        String UserId = ((HashMap) data.get(position)).get("StudentId").toString();

                        String FisrtName = ((HashMap) data.get(position)).get("FisrtName").toString();
                        String FatherMobi = ((HashMap) data.get(position)).get("Father_mobileNumber").toString();
                        String MotherMobi = ((HashMap) data.get(position)).get("mother_mobileNumber").toString();
                        String StudentMobi = ((HashMap) data.get(position)).get("mobileNumber").toString();

                        String FatherId = ((HashMap) data.get(position)).get("FatherId").toString();
                        String MotherId = ((HashMap) data.get(position)).get("MotherId").toString();

                        alist1.remove(UserId);
                        studentname.put("Name", FisrtName);
                        studentname.put("StudentMobi", StudentMobi);
                        studentname.put("CourseClassId", CourseClassid);
                        Fathermobi.put("FatherMobi", FatherMobi);
                        father.put("CourseClassid", CourseClassid);
                        mothermobi.put("MotherMobi", MotherMobi);
                        mother.put("CourseClassid", CourseClassid);
                        StudentMobi1.put("StudentMobi", StudentMobi);


                        arrSub1.remove(Fathermobi);
                        arrSub2.remove(mothermobi);
                        Courseclassidfather.remove(father);
                        Courseclassidmother.remove(mother);
                        arrSub.remove(studentname);
                        arrSub3.remove(StudentMobi1);

                        alist6.remove(FatherId);
                        alist7.remove(MotherId);


                    }

                    // Worked case: after seeding 25 rows, arrSub and data both have 25 entries.
                    // The first untick then reports "false", and ticking the row back reports
                    // "true".
                    if (arrSub.size() == data.size()) {
                        if(myfragment!=null) {
                            myfragment.checkboxStatus("true");
                        }
                    } else {
                        if(myfragment!=null) {
                            myfragment.checkboxStatus("false");
                        }
                    }

                }
            });

        } else if (flag.equals("UnCheck")) {

            // UnCheck shows every box empty without clearing the lists. setChecked(false) runs
            // while this holder's previous listener is still attached, so on a box that was ticked
            // it first fires that listener's untick branch and removes the row's entries.
            holder.Select.setVisibility(View.VISIBLE);
            holder.Select.setChecked(false);
            try {
                String StudentId = hashmap.get("imgurl").toString();
                if (StudentId.contains("BlankPhoto.jpg") || StudentId.contains("BlankIMage_Female.png") || StudentId.contains("BlankImage_Male.png") || StudentId.equals("")) {

                    Picasso.with(mcontext).load(R.drawable.personimg).into(holder.StudentImage);
                } else {
                    Picasso.with(mcontext).load(StudentId).into(holder.StudentImage);
                }

                holder.StudentName.setText(hashmap.get("FisrtName").toString() + " " + hashmap.get("LastName").toString());
                holder.studentRollNo.setText(hashmap.get("rollnumber").toString());

            } catch (Exception e) {
                e.printStackTrace();
            }

            holder.StudentDetailsLinearLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showCustomDialogForSelectOpration(mcontext, hashmap);
                }
            });

            // Same add and remove bookkeeping as the other modes.
            holder.Select.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        HashMap<String, String> studentname = new HashMap<String, String>();
                        HashMap<String, String> father = new HashMap<String, String>();
                        HashMap<String, String> mother = new HashMap<String, String>();
                        HashMap<String, String> Fathermobi = new HashMap<String, String>();
                        HashMap<String, String> mothermobi = new HashMap<String, String>();
                        HashMap<String, String> StudentMobi1 = new HashMap<String, String>();
                        String UserId = ((HashMap) data.get(position)).get("StudentId").toString();

                        String FisrtName = ((HashMap) data.get(position)).get("FisrtName").toString();
                        String FatherMobi = ((HashMap) data.get(position)).get("Father_mobileNumber").toString();
                        String MotherMobi = ((HashMap) data.get(position)).get("mother_mobileNumber").toString();
                        String StudentMobi = ((HashMap) data.get(position)).get("mobileNumber").toString();

                        String FatherId = ((HashMap) data.get(position)).get("FatherId").toString();
                        String MotherId = ((HashMap) data.get(position)).get("MotherId").toString();

                        alist1.add(UserId);
                        studentname.put("Name", FisrtName);
                        studentname.put("StudentMobi", StudentMobi);
                        studentname.put("CourseClassId", CourseClassid);
                        Fathermobi.put("FatherMobi", FatherMobi);
                        father.put("CourseClassid", CourseClassid);
                        mothermobi.put("MotherMobi", MotherMobi);
                        mother.put("CourseClassid", CourseClassid);
                        StudentMobi1.put("StudentMobi", StudentMobi);


                        arrSub1.add(Fathermobi);
                        arrSub2.add(mothermobi);
                        Courseclassidfather.add(father);
                        Courseclassidmother.add(mother);
                        arrSub.add(studentname);
                        arrSub3.add(StudentMobi1);
                        alist6.add(FatherId);
                        alist7.add(MotherId);

                    } else {
                        HashMap<String, String> studentname = new HashMap<String, String>();
                        HashMap<String, String> father = new HashMap<String, String>();
                        HashMap<String, String> mother = new HashMap<String, String>();
                        HashMap<String, String> Fathermobi = new HashMap<String, String>();
                        HashMap<String, String> mothermobi = new HashMap<String, String>();
                        HashMap<String, String> StudentMobi1 = new HashMap<String, String>();

                        String UserId = ((HashMap) data.get(position)).get("StudentId").toString();
                        String FisrtName = ((HashMap) data.get(position)).get("FisrtName").toString();
                        String FatherMobi = ((HashMap) data.get(position)).get("Father_mobileNumber").toString();
                        String MotherMobi = ((HashMap) data.get(position)).get("mother_mobileNumber").toString();
                        String StudentMobi = ((HashMap) data.get(position)).get("mobileNumber").toString();

                        String FatherId = ((HashMap) data.get(position)).get("FatherId").toString();
                        String MotherId = ((HashMap) data.get(position)).get("MotherId").toString();

                        alist1.remove(UserId);
                        studentname.put("Name", FisrtName);
                        studentname.put("StudentMobi", StudentMobi);
                        studentname.put("CourseClassId", CourseClassid);
                        Fathermobi.put("FatherMobi", FatherMobi);
                        father.put("CourseClassid", CourseClassid);
                        mothermobi.put("MotherMobi", MotherMobi);
                        mother.put("CourseClassid", CourseClassid);
                        StudentMobi1.put("StudentMobi", StudentMobi);

                        arrSub1.remove(Fathermobi);
                        arrSub2.remove(mothermobi);
                        Courseclassidfather.remove(father);
                        Courseclassidmother.remove(mother);
                        arrSub.remove(studentname);
                        arrSub3.remove(StudentMobi1);

                        alist6.remove(FatherId);
                        alist7.remove(MotherId);


                    }
                    // Only the all-selected case is reported here. Dropping below the row count
                    // sends nothing to the fragment.
                    if (arrSub.size() == data.size()) {

                        if(myfragment!=null) {
                            myfragment.checkboxStatus("true");
                        }

                    }
                }
            });
        } else {

            // Any other flag leaves the box's visibility as the layout defines it and neither sets
            // nor clears its state.
            try {
                String StudentId = hashmap.get("imgurl").toString();
                if (StudentId.contains("BlankPhoto.jpg") || StudentId.contains("BlankIMage_Female.png") || StudentId.contains("BlankImage_Male.png") || StudentId.equals("")) {

                    Picasso.with(mcontext).load(R.drawable.personimg).into(holder.StudentImage);
                } else {
                    Picasso.with(mcontext).load(StudentId).into(holder.StudentImage);
                }

                holder.StudentName.setText(hashmap.get("FisrtName").toString() + " " + hashmap.get("LastName").toString());
                holder.studentRollNo.setText(hashmap.get("rollnumber").toString());

            } catch (Exception e) {
                e.printStackTrace();
            }


            holder.StudentDetailsLinearLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showCustomDialogForSelectOpration(mcontext, hashmap);
                }
            });

            // Only the tick branch exists here. It adds the id and a map with Name and
            // CourseClassId but no StudentMobi, and touches no parent list. Unticking changes
            // nothing.
            holder.Select.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        HashMap<String, String> studentname = new HashMap<String, String>();
                        String UserId = ((HashMap) data.get(position)).get("StudentId").toString();
                        String FisrtName = ((HashMap) data.get(position)).get("FisrtName").toString();

                        alist1.add(UserId);
                        studentname.put("Name", FisrtName);

                        studentname.put("CourseClassId", CourseClassid);
                        arrSub.add(studentname);
                    }

                }
            });
        }


        // Each bind replaces the shared button's listener. Every version reads only adapter
        // fields, so whichever was installed last behaves like any other.
        butto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                HashMap<String, String> map = StudentRecyclerViewofAdapter.this.map;

                android.app.AlertDialog.Builder builderSingle = new android.app.AlertDialog.Builder(mcontext, R.style.alert);
                builderSingle.setTitle("");

                // An empty arrSub means no student is selected, which shows the toast at the end
                // instead of a dialog.
                if (arrSub.size() != 0) {

                    // Notification options are checked first. When activity is "Noti", the
                    // class-teacher flag is not consulted at all.
                    if (activity.equals("Noti")) {
                        final ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(
                                mcontext,
                                R.layout.select_choice);
                        arrayAdapter.add("Notification to Student");

                        arrayAdapter.add("Notification to Father");
                        arrayAdapter.add("Notification to Mother");
                        builderSingle.setAdapter(arrayAdapter, new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int pos) {

                                // The chosen text is compared with the literals added just above,
                                // so renaming an option means changing both places. Anything not
                                // matched by the first two tests goes to the mother branch.
                                String selectedValue = arrayAdapter.getItem(pos);
                                if (selectedValue.equals("Notification to Student")) {

                                    Intent mIntent = new Intent(mcontext, SendNotificatoion.class);

                                    // Student options carry the ids, the name maps and the
                                    // StudentMobi maps. ArrayList and HashMap are Serializable, so
                                    // each list goes in as a Serializable extra under these keys.
                                    mIntent.putExtra("arramap", alist1);
                                    mIntent.putExtra("alist8", arrSub);
                                    mIntent.putExtra("Mobino", arrSub3);
                                    mIntent.putExtra("KEY", "Student");
                                    mcontext.startActivity(mIntent);
                                } else if (selectedValue.equals("Notification to Father")) {

                                    Intent mIntent = new Intent(mcontext, SendNotificatoion.class);
                                    // For fathers this path sends the CourseClassid maps as
                                    // FMobino, together with the father ids. The SMS path below
                                    // sends the FatherMobi maps under the same key.
                                    mIntent.putExtra("FMobino", Courseclassidfather);
                                    mIntent.putExtra("FatherId", alist6);
                                    mIntent.putExtra("KEY", "Father");
                                    mcontext.startActivity(mIntent);

                                } else {
                                    // Mirrors the father notification, using MMobino with the
                                    // mother course-class maps and MotherID with the mother ids.
                                    Intent mIntent = new Intent(mcontext, SendNotificatoion.class);
                                    mIntent.putExtra("MMobino", Courseclassidmother);
                                    mIntent.putExtra("MotherID", alist7);
                                    mIntent.putExtra("KEY", "Mother");
                                    mcontext.startActivity(mIntent);
                                }
                            }
                        });
                        builderSingle.setNegativeButton(
                                "Cancel",
                                new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(
                                            DialogInterface dialog,
                                            int which) {
                                        // Cancel only closes the dialog. The selection lists keep
                                        // their entries for the next press.
                                        dialog.cancel();

                                    }
                                });
                        builderSingle.show();

                    }

                    else if (classteacherflag.equals("1") || classteacherflag.equals("2")) {
                        // Message options need classteacherflag "1" or "2". With the second
                        // constructor's empty flag, a non-"Noti" press always ends in the toast
                        // below.
                        final ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(
                                mcontext,
                                R.layout.select_choice);
                        arrayAdapter.add("Message to Student");

                        arrayAdapter.add("Message to Father");
                        arrayAdapter.add("Message to Mother");
                        builderSingle.setAdapter(arrayAdapter, new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int pos) {

                                String selectedValue = arrayAdapter.getItem(pos);


                                if (selectedValue.equals("Message to Student")) {

                                    Intent mIntent = new Intent(mcontext, SMS_Country_Template.class);
                                    mIntent.putExtra("arramap", alist1);
                                    mIntent.putExtra("alist8", arrSub);
                                    mIntent.putExtra("Mobino", arrSub3);
                                    mIntent.putExtra("KEY", "Student");
                                    mcontext.startActivity(mIntent);
                                } else if (selectedValue.equals("Message to Father")) {

                                    Intent mIntent = new Intent(mcontext, SMS_Country_Template.class);
                                    // Here FMobino is the list of FatherMobi maps, so the SMS
                                    // screen gets fathers' numbers, not course-class maps.
                                    mIntent.putExtra("FMobino", arrSub1);
                                    mIntent.putExtra("FatherId", alist6);
                                    mIntent.putExtra("KEY", "Father");
                                    mcontext.startActivity(mIntent);

                                } else {
                                    Intent mIntent = new Intent(mcontext, SMS_Country_Template.class);
                                    // Mother message: MMobino holds the MotherMobi maps and
                                    // MotherID the mother ids.
                                    mIntent.putExtra("MMobino", arrSub2);
                                    mIntent.putExtra("MotherID", alist7);
                                    mIntent.putExtra("KEY", "Mother");
                                    mcontext.startActivity(mIntent);
                                }
                            }
                        });
                        builderSingle.setNegativeButton(
                                "Cancel",
                                new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(
                                            DialogInterface dialog,
                                            int which) {
                                        dialog.cancel();

                                    }
                                });
                        builderSingle.show();

                    } else {
                        Toast.makeText(mcontext, "Only class teacher send sms", Toast.LENGTH_SHORT).show();
                    }

                } else {
                    // Shown whenever arrSub is empty, whatever the mode or the teacher flag.
                    Toast.makeText(mcontext, "Please select student", Toast.LENGTH_SHORT).show();

                }


            }
        });

    }

    /**
     * Shows a dialog with a single option. Picking it copies twelve fields of the row plus
     * classteacherflag into extras and opens EditStudentProfileActivity. The mcontext parameter
     * hides the field of the same name, and every caller passes that field.
     */
    private void showCustomDialogForSelectOpration(Context mcontext, final HashMap hashmap) {


        AlertDialog.Builder builderSingle = new AlertDialog.Builder(mcontext, R.style.alert);
        builderSingle.setTitle("");

        final ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(
                mcontext,
                R.layout.select_choice);
        arrayAdapter.add("Edit Student Profile");

        builderSingle.setAdapter(arrayAdapter, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int pos) {
                String selectedValue = arrayAdapter.getItem(pos);

                // Switching on the item text ties the option label to the case label. Any text
                // without a matching case does nothing.
                switch (selectedValue){
                    case "Edit Student Profile":

                        String StudentName, LastName, RollNo, StudentImage, StudentMobileNo, Gender, StudentGmail, FatherMobileNo, MotherMobileNo, StudentId, Address, DateOfBirth;


                        // Every key must be present in the row. A missing one throws from toString
                        // inside the click handler, before the intent is built.
                        StudentName = hashmap.get("FisrtName").toString();
                        LastName = hashmap.get("LastName").toString();
                        RollNo = hashmap.get("rollnumber").toString();
                        StudentImage = hashmap.get("imgurl").toString();
                        StudentMobileNo = hashmap.get("mobileNumber").toString();
                        Gender = hashmap.get("Gender").toString();
                        StudentGmail = hashmap.get("Student_email").toString();
                        FatherMobileNo = hashmap.get("Father_mobileNumber").toString();
                        MotherMobileNo = hashmap.get("mother_mobileNumber").toString();
                        StudentId = hashmap.get("StudentId").toString();
                        Address = hashmap.get("Address").toString();
                        DateOfBirth = hashmap.get("DateOfBirth").toString();

                        Intent mIntent = new Intent(mcontext, EditStudentProfileActivity.class);
                        mIntent.putExtra("StudentName", StudentName);
                        mIntent.putExtra("LastName", LastName);
                        mIntent.putExtra("RollNo", RollNo);
                        mIntent.putExtra("StudentImage", StudentImage);
                        mIntent.putExtra("StudentMobileNo", StudentMobileNo);
                        mIntent.putExtra("Gender", Gender);
                        mIntent.putExtra("StudentGmail", StudentGmail);
                        mIntent.putExtra("FatherMobileNo", FatherMobileNo);
                        mIntent.putExtra("MotherMobileNo", MotherMobileNo);
                        mIntent.putExtra("StudentId", StudentId);
                        mIntent.putExtra("Address", Address);
                        mIntent.putExtra("DateOfBirth", DateOfBirth);
                        // The edit screen receives the same class-teacher flag this adapter was
                        // built with, which is "" for the second constructor.
                        mIntent.putExtra("classteacherflag", classteacherflag);
                        mcontext.startActivity(mIntent);


                }

            }
        });

        builderSingle.show();

    }

    /**
     * Looks up the row's views once per holder. Select is the checkbox each bind shows, sets and
     * wires, and StudentDetailsLinearLayout is the tap target for the profile dialog.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        final LinearLayout linearlayout;
        final LinearLayout StudentDetailsLinearLayout;
        final LinearLayout rollNumberLinearLayout;
        CheckBox Select;
        TextView StudentName;
        TextView studentRollNo;
        ImageView StudentImage;
        TextView Rollno;

        public ViewHolder(View mview) {
            super(mview);
            // findViewById returns null for an id missing from student_list_adpter_sublayout. That
            // would surface later as a NullPointerException in onBindViewHolder, not here.
            StudentName = (TextView) mview.findViewById(R.id.studentNameTextView2);
            studentRollNo = mview.findViewById(R.id.studentRollNumberTextView1);
            StudentImage = (ImageView) mview.findViewById(R.id.StudentImage1);
            linearlayout = mview.findViewById(R.id.TeacherAttendanceStudentRowLayout1);
            rollNumberLinearLayout = mview.findViewById(R.id.rollNumberLinearLayout1);
            StudentDetailsLinearLayout = mview.findViewById(R.id.StudentDetailsLinearLayout1);
            Select = mview.findViewById(R.id.checkbox1);


        }

    }
}
