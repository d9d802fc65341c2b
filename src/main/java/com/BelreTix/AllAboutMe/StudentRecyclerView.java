/*
 * Shows a list of students in a RecyclerView, each row with a photo, full name and roll number,
 * and lets the user pick students with a per-row checkbox whose behaviour depends on the mode
 * string given to the constructor. Each check or uncheck adds or removes entries in shared lists
 * held by the adapter: student ids, name entries, parent ids, mobile-number maps and
 * course-class-id maps. During every bind the adapter also installs a listener on the button it
 * was handed; pressing it opens a chooser that starts a message or notification screen for the
 * student, father or mother and passes the matching lists as extras. Tapping a row's details area
 * offers an edit action that starts the profile editor with that row's fields. The button only
 * gets its listener from a bind, so an empty list leaves it without one from this adapter, and the
 * caller learns of select-all changes through checkboxStatus.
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
 * Row maps are read with the keys StudentId, FisrtName, LastName, rollnumber, imgurl,
 * mobileNumber, Father_mobileNumber, mother_mobileNumber, FatherId, MotherId and ClassCourseId,
 * plus further profile keys for the edit action; the spellings must stay exactly as written here.
 */
public class StudentRecyclerView extends RecyclerView.Adapter<StudentRecyclerView.ViewHolder> {

    /**
     * Raw list of row maps; the constructor replaces this empty default with the caller's own list
     * object, so changes the caller makes to that list later show up in getItemCount.
     */
    private ArrayList data=new ArrayList<>();
    private Context mcontext;
    /**
     * Button supplied by the caller. Every bind replaces its click listener, and each replacement
     * reads the same shared lists at click time, so whichever bind ran last, the button acts on
     * the current selection.
     */
    Button butto;
    /**
     * Receives checkboxStatus("true") or ("false") from the check listeners; every call is guarded
     * by a null check, so a null activity only means nothing is reported.
     */
    MyStudentActivity myfragment;
    /**
     * Mode chosen at construction: "Msg" and "Noti" share one branch, "Check" preselects every
     * row, "UnCheck" clears each box, and any other value records only ids and names.
     */
    String flag;
    ProgressDialog dialog;
    /**
     * Holds the views of one row, looked up once when the holder is created so binding does not
     * search the view tree again.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView StudentName;
        TextView studentRollNo;
        TextView Rollno;
        ImageView StudentImage;
        final LinearLayout linearlayout;
        final LinearLayout rollNumberLinearLayout;
        final LinearLayout StudentDetailsLinearLayout;

        CheckBox Select;
        public ViewHolder(View mview) {
            super(mview);
            StudentName = (TextView) mview.findViewById(R.id.studentNameTextView2);
            studentRollNo = (TextView) mview.findViewById(R.id.studentRollNumberTextView1);
            StudentImage = (ImageView) mview.findViewById(R.id.StudentImage1);
            linearlayout = (LinearLayout) mview.findViewById(R.id.TeacherAttendanceStudentRowLayout1);
            rollNumberLinearLayout = (LinearLayout) mview.findViewById(R.id.rollNumberLinearLayout1);
            StudentDetailsLinearLayout = (LinearLayout) mview.findViewById(R.id.StudentDetailsLinearLayout1);
            Select=(CheckBox)mview.findViewById(R.id.checkbox1);
        }
    }
    CommonCode commonCode=new CommonCode();
    HashMap<String,String> map=new HashMap<String, String>();

    /**
     * Selected name entries, each a map of Name and CourseClassId, plus StudentMobi outside the
     * fallback mode. Its size is compared with the row count to report select-all, and it must be
     * non-empty before the button opens a chooser.
     */
    final ArrayList<HashMap<String, String>> arrSub= new ArrayList<HashMap<String, String>>();
    /**
     * One map holding only CourseClassid per selected student; the notification path sends this
     * list as FMobino, and the mother list below goes out as MMobino in the same way.
     */
    final ArrayList<HashMap<String,String>> Courseclassidfather=new ArrayList<HashMap<String, String>>();
    final ArrayList<HashMap<String,String>> Courseclassidmother=new ArrayList<HashMap<String, String>>();
    /**
     * Father mobile entries, one map of FatherMobi per selected student; the message path sends
     * this list as FMobino.
     */
    final ArrayList<HashMap<String, String>> arrSub1= new ArrayList<HashMap<String, String>>();
    /**
     * Mother mobile entries, one map of MotherMobi per selected student, sent as MMobino by the
     * message path.
     */
    final ArrayList<HashMap<String, String>> arrSub2= new ArrayList<HashMap<String, String>>();
    /**
     * Student mobile entries, one map of StudentMobi per selected student, sent as Mobino with the
     * student choice in both paths.
     */
    final ArrayList<HashMap<String, String>> arrSub3= new ArrayList<HashMap<String, String>>();
    /**
     * Selected student ids, sent as arramap for the student choice; in Check mode it also decides
     * whether each box shows as checked on bind.
     */
    ArrayList<String> alist1=new ArrayList<String>();
    ArrayList<String> alist2=new ArrayList<String>();
    ArrayList<String> alist3=new ArrayList<String>();
    ArrayList<String> alist4=new ArrayList<String>();
    ArrayList<String> alist5=new ArrayList<String>();
    /**
     * alist6 holds the FatherId of each selected student and alist7 the MotherId; the chooser
     * sends them as FatherId and MotherID.
     */
    ArrayList<String> alist6=new ArrayList<String>();
    ArrayList<String> alist7=new ArrayList<String>();
    ArrayList<String> alist8=new ArrayList<String>();
    private List<String> list;
    URLLinks url =new URLLinks();
    String VerifierURLverifer=url.VerifierURLverifer;
    String AllaboutmeURLverifer=url.AllaboutmeURLverifer;
    String notiflag;
    View view1;
    ViewHolder viewHolder;
    String UserId="";
    String InstituteId="";
    String struserType="";
    String DisplayName="";
    String strDesignation="";
    String strYear="";
    String SessionId="";
    String strIME="";
    String classteacherflag="";
    String StruserId="";
    String courseclassID="";
    String AttendnaceType="";
    String CourseClassid="";
    String activity="";
    /**
     * Set once the Check branch has filled the selection from every row, so later binds do not
     * refill the lists and undo the user's unchecks. Nothing here resets it, so the full fill
     * happens once per adapter instance.
     */
    private boolean checkModeFilled = false;
    IsConnectivity connectivity;
    HashMap<String, String> user = new HashMap<String, String>();
    SessionManagement sessionManagement;
    /**
     * Only stores the caller's references and session values; no views exist and no listener is
     * attached until RecyclerView starts creating and binding rows.
     */
    public StudentRecyclerView(Context context,String classteacherflag1,ArrayList<HashMap<String,String>> temparrmap,String flagnp,Button navigate,MyStudentActivity myStudentActivity,String activity1) {
        try {
            mcontext = context;
            data = temparrmap;
            butto = navigate;
            flag = flagnp;
            activity=activity1;
            myfragment = myStudentActivity;
            classteacherflag = classteacherflag1;

            // Session reading comes after the arguments inside the same try, so if it throws, the
            // arguments are already stored and only the session strings keep their empty defaults.
            sessionManagement = new SessionManagement(mcontext);
            user = sessionManagement.getUserDetails();
            // HashMap.get returns null for a missing key, so an absent SESSIONID, USERID,
            // INSTITUTE or IMEI leaves null in the field rather than the empty string it started
            // with.
            SessionId = user.get("SESSIONID");
            UserId = user.get("USERID");
            InstituteId = user.get("INSTITUTE");
            strIME = user.get("IMEI");
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Counts the caller's list directly, so the row count is whatever that list holds when
     * RecyclerView asks.
     */
    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Returns the position as the view type, so every row has its own type and RecyclerView only
     * hands a holder back to the position it was created for; with 30 rows there are 30 types.
     */
    @Override
    public int getItemViewType(int position)
    {
        return position;
    }
    /**
     * The viewType argument is not used because every row inflates the same layout; the new view
     * and holder are also stored in view1 and viewHolder, which therefore hold the most recently
     * created row.
     */
    @Override
    public ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the returned view to the parent itself.
        view1= LayoutInflater.from(mcontext).inflate(R.layout.student_list_adpter_alyout,parent,false);
        viewHolder=new ViewHolder(view1);
        return viewHolder;
    }

    /**
     * Every branch fills the same photo, name and roll number; the branches differ in how the
     * checkbox is set and what its listener records, and after them the shared button gets a fresh
     * listener.
     */
    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        HashMap<String,String> hashmap=new HashMap<String, String>();
         hashmap = (HashMap<String, String>) data.get(position);
        // A final copy is needed because hashmap is reassigned above and so cannot be captured by
        // the anonymous click listeners below.
        final HashMap<String, String> finalHashmap = hashmap;
        // Overwritten on every bind; the check listeners read this field when they fire, so the
        // CourseClassId they record is the value from the most recent bind. A missing
        // ClassCourseId key makes toString throw here, outside any try.
        CourseClassid= ((HashMap)data.get(position)).get("ClassCourseId").toString();
        // flag is compared with equals, so a null flag would throw on the first bind.
        if(flag.equals("Msg") || flag.equals("Noti")) {
            holder.Select.setVisibility(View.VISIBLE);
            try{
                // The value is a photo URL; any of the three placeholder file names, or an empty
                // value, loads the bundled person drawable instead, so a URL ending in
                // BlankPhoto.jpg shows the drawable rather than being fetched.
                String StudentId = hashmap.get("imgurl").toString();
                if (StudentId.contains("BlankPhoto.jpg") || StudentId.contains("BlankIMage_Female.png") || StudentId.contains("BlankImage_Male.png") || StudentId.equals("")) {
                    Picasso.with(mcontext).load(R.drawable.personimg).into(holder.StudentImage);

                } else {
                    Picasso.with(mcontext).load(StudentId).into(holder.StudentImage);
                }

                // The shown name is first name, a space and last name, so first "A" and last "B"
                // give "A B". A missing key throws, and the catch prints the trace and skips the
                // rest of this block.
                holder.StudentName.setText( hashmap.get("FisrtName").toString() + " " + hashmap.get("LastName").toString());
                holder.studentRollNo.setText(hashmap.get("rollnumber").toString());

            }catch (Exception e){
                e.printStackTrace();
            }

            // Tapping the details area offers the edit action for this row's own map, captured
            // through finalHashmap.
            holder.StudentDetailsLinearLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showCustomDialogForSelectOpration(mcontext, finalHashmap);
                }
            });
            // Each change reads the row again by position and adds or removes its values in all
            // nine shared lists, then reports whether the selection covers every row.
            holder.Select.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener(){
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked)
                    {

                        HashMap<String,String> studentname=new HashMap<>();
                        HashMap<String,String> father=new HashMap<>();
                        HashMap<String,String> mother=new HashMap<>();
                        HashMap<String,String> Fathermobi=new HashMap<>();
                        HashMap<String,String> mothermobi=new HashMap<>();
                        HashMap<String,String> StudentMobi1=new HashMap<>();
                        // All seven keys must be present in the row map; a missing one makes
                        // toString throw inside the listener, where no catch applies.
                        String UserId=((HashMap)data.get(position)).get("StudentId").toString();
                        String FisrtName=((HashMap)data.get(position)).get("FisrtName").toString();
                        String FatherMobi=((HashMap)data.get(position)).get("Father_mobileNumber").toString();
                        String MotherMobi=((HashMap)data.get(position)).get("mother_mobileNumber").toString();
                        String StudentMobi=((HashMap)data.get(position)).get("mobileNumber").toString();
                        String FatherId = ((HashMap) data.get(position)).get("FatherId").toString();
                        String MotherId = ((HashMap) data.get(position)).get("MotherId").toString();
                        alist1.add(UserId);
                        studentname.put("Name",FisrtName);
                        studentname.put("StudentMobi",StudentMobi);
                        studentname.put("CourseClassId",CourseClassid);
                        Fathermobi.put("FatherMobi",FatherMobi);
                        father.put("CourseClassid",CourseClassid);
                        mothermobi.put("MotherMobi",MotherMobi);
                        mother.put("CourseClassid",CourseClassid);
                        StudentMobi1.put("StudentMobi",StudentMobi);
                        // Maps are added in the same list order on check as they are removed on
                        // uncheck, so each list gains or loses exactly one entry per change.
                        arrSub1.add(Fathermobi);
                        arrSub2.add(mothermobi);
                        Courseclassidfather.add(father);
                        Courseclassidmother.add(mother);
                        arrSub.add(studentname);
                        arrSub3.add(StudentMobi1);
                        alist6.add(FatherId);
                        alist7.add(MotherId);
                    }
                    else
                    {

                        HashMap<String,String> studentname=new HashMap<>();
                        HashMap<String,String> father=new HashMap<>();
                        HashMap<String,String> mother=new HashMap<>();
                        HashMap<String,String> Fathermobi=new HashMap<>();
                        HashMap<String,String> mothermobi=new HashMap<>();
                        HashMap<String,String> StudentMobi1=new HashMap<>();
                        String UserId=((HashMap)data.get(position)).get("StudentId").toString();
                        String FisrtName=((HashMap)data.get(position)).get("FisrtName").toString();
                        String FatherMobi=((HashMap)data.get(position)).get("Father_mobileNumber").toString();
                        String MotherMobi=((HashMap)data.get(position)).get("mother_mobileNumber").toString();
                        String StudentMobi=((HashMap)data.get(position)).get("mobileNumber").toString();
                        String FatherId = ((HashMap) data.get(position)).get("FatherId").toString();
                        String MotherId = ((HashMap) data.get(position)).get("MotherId").toString();
                        // UserId is a String, so this is remove(Object), which drops the first
                        // equal id rather than treating the value as an index.
                        alist1.remove(UserId);
                        studentname.put("Name",FisrtName);
                        studentname.put("StudentMobi",StudentMobi);
                        studentname.put("CourseClassId",CourseClassid);
                        Fathermobi.put("FatherMobi",FatherMobi);
                        father.put("CourseClassid",CourseClassid);
                        mothermobi.put("MotherMobi",MotherMobi);
                        mother.put("CourseClassid",CourseClassid);
                        StudentMobi1.put("StudentMobi",StudentMobi);
                        // The maps are rebuilt with the same keys and values as on check, so
                        // HashMap equality finds a matching entry; for example a fresh map of
                        // FatherMobi=x removes an earlier one of FatherMobi=x, even one added for
                        // another student with the same number, and the count still drops by one.
                        arrSub1.remove(Fathermobi);
                        arrSub2.remove(mothermobi);
                        Courseclassidfather.remove(father);
                        Courseclassidmother.remove(mother);
                        arrSub.remove(studentname);
                        arrSub3.remove(StudentMobi1);
                        alist6.remove(FatherId);
                        alist7.remove(MotherId);
                    }

                    // Select-all is reported once the selection holds as many entries as there are
                    // rows. For example, 30 rows with arrSub at size 30 sends "true". Otherwise
                    // "false" is reported, so the state follows unchecks as well.
                    if(arrSub.size() == data.size()) {
                        if (myfragment != null) {
                            myfragment.checkboxStatus("true");
                        }
                    }else {
                        if (myfragment != null){
                            myfragment.checkboxStatus("false");
                        }
                    }
                }
            });


        }
        else if (flag.equals("Check")) {
            // In "Check" mode the first bind empties the selection and fills it with every row.
            // Later binds leave the selection as the user has changed it, so an unchecked student
            // stays unchecked. Each list ends at one entry per student.
            if (!checkModeFilled) {
            // The flag is set before the lists are cleared and refilled, so the fill runs on the
            // first Check bind only, whichever row that bind is for.
            checkModeFilled = true;
            alist1.clear();
            arrSub1.clear();
            arrSub2.clear();
            Courseclassidfather.clear();
            Courseclassidmother.clear();
            arrSub.clear();
            arrSub3.clear();
            alist6.clear();
            alist7.clear();

            // Every row's values are added, not only this row's; the CourseClassid stored for all
            // of them is the field value from the current bind. With 30 rows each list ends the
            // loop with 30 entries.
            for (int i=0;i<data.size();i++) {
                final HashMap<String, String> studentname = new HashMap<String, String>();
                HashMap<String,String> Fathermobi=new HashMap<>();
                HashMap<String,String> mothermobi=new HashMap<>();
                HashMap<String,String> father=new HashMap<>();
                HashMap<String,String> mother=new HashMap<>();
                HashMap<String,String> StudentMobi1=new HashMap<>();
                // These keys are read during binding, outside any try, so a missing one throws
                // while the list is being drawn.
                String StudentID = ((HashMap) data.get(i)).get("StudentId").toString();
                String StudentName = ((HashMap) data.get(i)).get("FisrtName").toString();
                String FatherMobi = ((HashMap) data.get(i)).get("Father_mobileNumber").toString();
                String MotherMobi = ((HashMap) data.get(i)).get("mother_mobileNumber").toString();
                String StudentMobi = ((HashMap) data.get(i)).get("mobileNumber").toString();
                String FatherId = ((HashMap) data.get(i)).get("FatherId").toString();
                String MotherId = ((HashMap) data.get(i)).get("MotherId").toString();
                studentname.put("Name", StudentName);
                studentname.put("StudentMobi", StudentMobi);
                studentname.put("CourseClassId", CourseClassid);

                Fathermobi.put("FatherMobi",FatherMobi);
                father.put("CourseClassid",CourseClassid);
                mothermobi.put("MotherMobi",MotherMobi);
                mother.put("CourseClassid",CourseClassid);
                StudentMobi1.put("StudentMobi",StudentMobi);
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
            // These counts should all equal data.size() right after the first fill.
            Log.d("TAG", "onBindViewHolder: arrSub - " + arrSub.size());
            Log.d("TAG", "onBindViewHolder: arrSub1 - " + arrSub1.size());
            Log.d("TAG", "onBindViewHolder: arrSub2 - " + arrSub2.size());
            Log.d("TAG", "onBindViewHolder: alist4 - "+alist4.size());
            Log.d("TAG", "onBindViewHolder: alist5 - "+alist5.size());
            Log.d("TAG", "onBindViewHolder: alist6 - "+alist6.size());
            Log.d("TAG", "onBindViewHolder: alist7 - "+alist7.size());
            // The box is made visible before its state is set, so the user sees which rows are
            // selected.
            holder.Select.setVisibility(View.VISIBLE);

            // The listener from an earlier bind is removed before the check is set, so no listener
            // fires for it. The box shows whether the student is still in the selection.
            holder.Select.setOnCheckedChangeListener(null);
            holder.Select.setChecked(alist1.contains(((HashMap) data.get(position)).get("StudentId").toString()));
            try {
                String StudentId = hashmap.get("imgurl").toString();
                if (StudentId.contains("BlankPhoto.jpg") || StudentId.contains("BlankIMage_Female.png") || StudentId.contains("BlankImage_Male.png") || StudentId.equals("")) {
                    Picasso.with(mcontext).load(R.drawable.personimg).into(holder.StudentImage);

                } else {
                    Picasso.with(mcontext).load(StudentId).into(holder.StudentImage);
                }

                holder.StudentName.setText( hashmap.get("FisrtName").toString() + " " + hashmap.get("LastName").toString());
                holder.studentRollNo.setText(hashmap.get("rollnumber").toString());

            }catch (Exception e){
                e.printStackTrace();
            }

            // Same edit action as the other modes, bound to this row's map.
            holder.StudentDetailsLinearLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showCustomDialogForSelectOpration(mcontext, finalHashmap);
                }
            });




            // From here on only the user's own taps reach the lists, each one adding or removing
            // this row's values just as in the message mode.
            holder.Select.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener(){
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked)
                    {

                        HashMap<String,String> studentname=new HashMap<>();
                        HashMap<String,String> father=new HashMap<>();
                        HashMap<String,String> mother=new HashMap<>();
                        HashMap<String,String> Fathermobi=new HashMap<>();
                        HashMap<String,String> mothermobi=new HashMap<>();
                        HashMap<String,String> StudentMobi1=new HashMap<>();
                        String UserId=((HashMap)data.get(position)).get("StudentId").toString();
                        String FisrtName=((HashMap)data.get(position)).get("FisrtName").toString();
                        String FatherMobi=((HashMap)data.get(position)).get("Father_mobileNumber").toString();
                        String MotherMobi=((HashMap)data.get(position)).get("mother_mobileNumber").toString();
                        String StudentMobi=((HashMap)data.get(position)).get("mobileNumber").toString();
                        String FatherId = ((HashMap) data.get(position)).get("FatherId").toString();
                        String MotherId = ((HashMap) data.get(position)).get("MotherId").toString();
                        alist1.add(UserId);
                        studentname.put("Name",FisrtName);
                        studentname.put("StudentMobi",StudentMobi);
                        studentname.put("CourseClassId",CourseClassid);

                        Fathermobi.put("FatherMobi",FatherMobi);
                        father.put("CourseClassid",CourseClassid);
                        mothermobi.put("MotherMobi",MotherMobi);
                        mother.put("CourseClassid",CourseClassid);
                        StudentMobi1.put("StudentMobi",StudentMobi);
                        arrSub1.add(Fathermobi);
                        arrSub2.add(mothermobi);
                        Courseclassidfather.add(father);
                        Courseclassidmother.add(mother);
                        arrSub.add(studentname);
                        arrSub3.add(StudentMobi1);
                        alist6.add(FatherId);
                        alist7.add(MotherId);
                    }
                    else
                    {

                        HashMap<String,String> studentname=new HashMap<>();
                        HashMap<String,String> father=new HashMap<>();
                        HashMap<String,String> mother=new HashMap<>();
                        HashMap<String,String> Fathermobi=new HashMap<>();
                        HashMap<String,String> mothermobi=new HashMap<>();
                        HashMap<String,String> StudentMobi1=new HashMap<>();
                        String UserId=((HashMap)data.get(position)).get("StudentId").toString();
                        String FisrtName=((HashMap)data.get(position)).get("FisrtName").toString();
                        String FatherMobi=((HashMap)data.get(position)).get("Father_mobileNumber").toString();
                        String MotherMobi=((HashMap)data.get(position)).get("mother_mobileNumber").toString();
                        String StudentMobi=((HashMap)data.get(position)).get("mobileNumber").toString();
                        String FatherId = ((HashMap) data.get(position)).get("FatherId").toString();
                        String MotherId = ((HashMap) data.get(position)).get("MotherId").toString();
                        // Removal mirrors the add above; if the rebuilt maps carried different
                        // keys or values from those added, remove would find nothing and the
                        // entries would stay in the lists.
                        alist1.remove(UserId);
                        studentname.put("Name",FisrtName);
                        studentname.put("StudentMobi",StudentMobi);
                        studentname.put("CourseClassId",CourseClassid);
                        Fathermobi.put("FatherMobi",FatherMobi);
                        father.put("CourseClassid",CourseClassid);
                        mothermobi.put("MotherMobi",MotherMobi);
                        mother.put("CourseClassid",CourseClassid);
                        StudentMobi1.put("StudentMobi",StudentMobi);
                        arrSub1.remove(Fathermobi);
                        arrSub2.remove(mothermobi);
                        Courseclassidfather.remove(father);
                        Courseclassidmother.remove(mother);
                        arrSub.remove(studentname);
                        arrSub3.remove(StudentMobi1);
                        alist6.remove(FatherId);
                        alist7.remove(MotherId);
                    }


                    // This mode reports "false" too, so the caller's select-all state follows
                    // unchecks as well as checks.
                    if(arrSub.size() == data.size()) {
                        if (myfragment != null) {
                            myfragment.checkboxStatus("true");
                        }
                    }else {
                        if (myfragment != null){
                            myfragment.checkboxStatus("false");
                        }
                    }
                }
            });
        }

        else if (flag.equals("UnCheck")) {
            // Every box is shown and set to unchecked; the selection lists themselves are not
            // cleared in this branch.
            holder.Select.setVisibility(View.VISIBLE);

            // setChecked(false) runs while any listener from an earlier bind of this holder is
            // still attached, so if the box was checked, that older listener fires and removes
            // this row's entries from the lists.
            holder.Select.setChecked(false);

            try {
                String StudentId = hashmap.get("imgurl").toString();
                if (StudentId.contains("BlankPhoto.jpg") || StudentId.contains("BlankIMage_Female.png") || StudentId.contains("BlankImage_Male.png") || StudentId.equals("")) {
                    Picasso.with(mcontext).load(R.drawable.personimg).into(holder.StudentImage);

                } else {
                    Picasso.with(mcontext).load(StudentId).into(holder.StudentImage);
                }

                holder.StudentName.setText( hashmap.get("FisrtName").toString() + " " + hashmap.get("LastName").toString());
                holder.studentRollNo.setText(hashmap.get("rollnumber").toString());

            }catch (Exception e){
                e.printStackTrace();
            }

            holder.StudentDetailsLinearLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showCustomDialogForSelectOpration(mcontext, finalHashmap);
                }
            });


            // Uses the same add and remove steps as the other modes, so the nine lists stay one
            // entry per selected student.
            holder.Select.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener(){
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked)
                    {

                        HashMap<String,String> studentname=new HashMap<>();
                        HashMap<String,String> father=new HashMap<>();
                        HashMap<String,String> mother=new HashMap<>();
                        HashMap<String,String> Fathermobi=new HashMap<>();
                        HashMap<String,String> mothermobi=new HashMap<>();
                        HashMap<String,String> StudentMobi1=new HashMap<>();
                        String UserId=((HashMap)data.get(position)).get("StudentId").toString();
                        String FisrtName=((HashMap)data.get(position)).get("FisrtName").toString();
                        String FatherMobi=((HashMap)data.get(position)).get("Father_mobileNumber").toString();
                        String MotherMobi=((HashMap)data.get(position)).get("mother_mobileNumber").toString();
                        String StudentMobi=((HashMap)data.get(position)).get("mobileNumber").toString();
                        String FatherId = ((HashMap) data.get(position)).get("FatherId").toString();
                        String MotherId = ((HashMap) data.get(position)).get("MotherId").toString();
                        studentname.put("Name",FisrtName);
                        studentname.put("StudentMobi",StudentMobi);
                        studentname.put("CourseClassId",CourseClassid);

                        Fathermobi.put("FatherMobi",FatherMobi);
                        father.put("CourseClassid",CourseClassid);
                        mothermobi.put("MotherMobi",MotherMobi);
                        mother.put("CourseClassid",CourseClassid);
                        StudentMobi1.put("StudentMobi",StudentMobi);
                        alist1.add(UserId);
                        arrSub1.add(Fathermobi);
                        arrSub2.add(mothermobi);
                        Courseclassidfather.add(father);
                        Courseclassidmother.add(mother);
                        arrSub.add(studentname);
                        arrSub3.add(StudentMobi1);
                        alist6.add(FatherId);
                        alist7.add(MotherId);
                    }
                    else
                    {

                        HashMap<String,String> studentname=new HashMap<>();
                        HashMap<String,String> father=new HashMap<>();
                        HashMap<String,String> mother=new HashMap<>();
                        HashMap<String,String> Fathermobi=new HashMap<>();
                        HashMap<String,String> mothermobi=new HashMap<>();
                        HashMap<String,String> StudentMobi1=new HashMap<>();
                        String UserId=((HashMap)data.get(position)).get("StudentId").toString();
                        String FisrtName=((HashMap)data.get(position)).get("FisrtName").toString();
                        String FatherMobi=((HashMap)data.get(position)).get("Father_mobileNumber").toString();
                        String MotherMobi=((HashMap)data.get(position)).get("mother_mobileNumber").toString();
                        String StudentMobi=((HashMap)data.get(position)).get("mobileNumber").toString();
                        String FatherId = ((HashMap) data.get(position)).get("FatherId").toString();
                        String MotherId = ((HashMap) data.get(position)).get("MotherId").toString();
                        alist1.remove(UserId);
                        studentname.put("Name",FisrtName);
                        studentname.put("StudentMobi",StudentMobi);
                        studentname.put("CourseClassId",CourseClassid);
                        Fathermobi.put("FatherMobi",FatherMobi);
                        father.put("CourseClassid",CourseClassid);
                        mothermobi.put("MotherMobi",MotherMobi);
                        mother.put("CourseClassid",CourseClassid);
                        StudentMobi1.put("StudentMobi",StudentMobi);
                        arrSub1.remove(Fathermobi);
                        arrSub2.remove(mothermobi);
                        Courseclassidfather.remove(father);
                        Courseclassidmother.remove(mother);
                        arrSub.remove(studentname);
                        arrSub3.remove(StudentMobi1);
                        alist6.remove(FatherId);
                        alist7.remove(MotherId);
                    }

                    // Only reaching the row count is reported from this mode; with 30 rows,
                    // checking the 30th sends "true", while a later uncheck sends nothing to the
                    // caller.
                    if(arrSub.size() == data.size()) {
                        if (myfragment != null) {
                            myfragment.checkboxStatus("true");
                        }
                    }
                }
            });

        }else {

            // Fallback for any other flag: this branch never changes the checkbox's visibility or
            // checked state.
            try{
                String StudentId = hashmap.get("imgurl").toString();
                if (StudentId.contains("BlankPhoto.jpg") || StudentId.contains("BlankIMage_Female.png") || StudentId.contains("BlankImage_Male.png") || StudentId.equals("")) {
                    Picasso.with(mcontext).load(R.drawable.personimg).into(holder.StudentImage);

                } else {
                    Picasso.with(mcontext).load(StudentId).into(holder.StudentImage);
                }

                holder.StudentName.setText( hashmap.get("FisrtName").toString() + " " + hashmap.get("LastName").toString());
                holder.studentRollNo.setText(hashmap.get("rollnumber").toString());

            }catch (Exception e){
                e.printStackTrace();
            }

            holder.StudentDetailsLinearLayout.setOnClickListener(new View.OnClickListener() {
                @Override

                public void onClick(View v) {
                    showCustomDialogForSelectOpration(mcontext, finalHashmap);
                }
            });


            // This mode's listener never calls checkboxStatus, so the caller's select-all state
            // does not change from here.
            holder.Select.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener(){
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Here only the student id and the name entry are recorded on check and removed
                    // on uncheck. The parent and mobile lists are never filled, so only the student
                    // target has data to send from this mode.
                    if (isChecked)
                    {
                        // The name entry here has only Name and CourseClassId, and the uncheck
                        // branch rebuilds exactly those two keys so that remove finds it.
                        HashMap<String, String> studentname= new HashMap<String, String>();
                        String UserId=((HashMap)data.get(position)).get("StudentId").toString();
                        String FisrtName=((HashMap)data.get(position)).get("FisrtName").toString();
                        alist1.add(UserId);
                        studentname.put("Name",FisrtName);
                        studentname.put("CourseClassId",CourseClassid);
                        arrSub.add(studentname);
                    }
                    else
                    {
                        // Only alist1 and arrSub change in this mode, so the student choice has
                        // ids and names to send while the mobile and parent lists keep whatever
                        // earlier code left in them.
                        HashMap<String, String> studentname= new HashMap<String, String>();
                        String UserId=((HashMap)data.get(position)).get("StudentId").toString();
                        String FisrtName=((HashMap)data.get(position)).get("FisrtName").toString();
                        alist1.remove(UserId);
                        studentname.put("Name",FisrtName);
                        studentname.put("CourseClassId",CourseClassid);
                        arrSub.remove(studentname);
                    }
                }
            });



        }

        // Installed again on every bind, replacing the previous listener; each one reads the
        // shared lists when clicked, not when installed.
        butto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HashMap<String, String> map = StudentRecyclerView.this.map;
                // The chooser uses the project's alert style and an empty title, so only the list
                // of choices and the Cancel button show.
                final AlertDialog.Builder builderSingle = new AlertDialog.Builder(mcontext,R.style.alert);
                builderSingle.setTitle("");

                // Only the name list is tested, so a student selected in any mode lets the chooser
                // open; with nothing selected a toast asks for a selection instead.
                if (arrSub.size() != 0){
                    // activity is tested before classteacherflag, so the notification chooser
                    // opens whatever value the class-teacher flag holds.
                    if (activity.equals("Noti")) {
                        // Choices are told apart later by their text, so these labels must match
                        // the equals checks in the click handler exactly.
                        final ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(mcontext,R.layout.select_choice);
                        arrayAdapter.add("Notification to Student");
                        arrayAdapter.add("Notification to Father");
                        arrayAdapter.add("Notification to Mother");
                        builderSingle.setAdapter(arrayAdapter, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int pos) {
                                String selectedValue = arrayAdapter.getItem(pos);
                                if (selectedValue.equals("Notification to Student")) {


                                    // The student choice sends ids, name entries and student
                                    // mobile maps together with KEY "Student", which the receiving
                                    // screen can branch on.
                                    Intent intent = new Intent(mcontext, SendNotificatoion.class);
                                    intent.putExtra("arramap", alist1);
                                    intent.putExtra("alist8", arrSub);
                                    intent.putExtra("Mobino", arrSub3);
                                    intent.putExtra("KEY", "Student");
                                    mcontext.startActivity(intent);

                                } else if (selectedValue.equals("Notification to Father")) {


                                    // The father choice sends the course-class-id maps under
                                    // FMobino together with the father ids; the message path below
                                    // sends the father mobile maps under the same key.
                                    Intent intent = new Intent(mcontext, SendNotificatoion.class);
                                    intent.putExtra("FMobino", Courseclassidfather);
                                    intent.putExtra("FatherId", alist6);
                                    intent.putExtra("KEY", "Father");
                                    mcontext.startActivity(intent);


                                } else {

                                    // Any choice that is neither of the first two labels lands
                                    // here and sends the mother lists with KEY "Mother".
                                    Intent intent = new Intent(mcontext, SendNotificatoion.class);
                                    intent.putExtra("MMobino", Courseclassidmother);
                                    intent.putExtra("MotherID", alist7);
                                    intent.putExtra("KEY", "Mother");
                                    mcontext.startActivity(intent);

                                }

                            }
                        });

                        // Cancel only closes the chooser; the selection lists keep their entries
                        // for the next press.
                        builderSingle.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.cancel();
                            }
                        });
                        builderSingle.show();
                    }
                    else if (classteacherflag.equals("1") || classteacherflag.equals("2")) {
                        // Messages need classteacherflag "1" or "2"; any other value, including an
                        // empty one, falls through to the toast below.
                        final ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(mcontext, R.layout.select_choice);
                        arrayAdapter.add("Message to Student");
                        arrayAdapter.add("Message to Father");
                        arrayAdapter.add("Message to Mother");
                        builderSingle.setAdapter(arrayAdapter, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int pos) {
                                String selectedValue = arrayAdapter.getItem(pos);
                                if (selectedValue.equals("Message to Student")) {

                                    // Same three extras and KEY as the student notification, sent
                                    // to the SMS template screen instead.
                                    Intent intent = new Intent(mcontext, SMS_Country_Template.class);
                                    intent.putExtra("arramap", alist1);
                                    intent.putExtra("alist8", arrSub);
                                    intent.putExtra("Mobino", arrSub3);
                                    intent.putExtra("KEY", "Student");
                                    mcontext.startActivity(intent);
                                } else if (selectedValue.equals("Message to Father")) {


                                    // Here FMobino carries the father mobile maps from arrSub1,
                                    // alongside the father ids.
                                    Intent intent = new Intent(mcontext, SMS_Country_Template.class);
                                    intent.putExtra("FMobino", arrSub1);
                                    intent.putExtra("FatherId", alist6);
                                    intent.putExtra("KEY", "Father");
                                    mcontext.startActivity(intent);


                                } else {


                                    // The mother mobile maps and mother ids go out as MMobino and
                                    // MotherID with KEY "Mother".
                                    Intent intent = new Intent(mcontext, SMS_Country_Template.class);
                                    intent.putExtra("MMobino", arrSub2);
                                    intent.putExtra("MotherID", alist7);
                                    intent.putExtra("KEY", "Mother");
                                    mcontext.startActivity(intent);

                                }

                            }
                        });

                        builderSingle.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.cancel();
                            }
                        });
                        builderSingle.show();
                    }
                    else {
                        Toast.makeText(mcontext, "Only class teacher send sms", Toast.LENGTH_SHORT).show();
                    }
                }
                else {
                    Toast.makeText(mcontext, "Please select student", Toast.LENGTH_SHORT).show();
                }
            }
        });




    }

    /**
     * Shows a one-item chooser for a row; picking it copies twelve fields of that row plus
     * classteacherflag into extras and starts the profile editor.
     */
    private void showCustomDialogForSelectOpration(final Context mcontext, final HashMap finalHashmap) {
        final AlertDialog.Builder builderSingle = new AlertDialog.Builder(mcontext,R.style.alert);
        builderSingle.setTitle("");
        final ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(mcontext, R.layout.select_choice);
        arrayAdapter.add("Edit Student Profile");
        builderSingle.setAdapter(arrayAdapter, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int pos) {
                String selectedValue = arrayAdapter.getItem(pos);
                // The label check repeats the single item added above; a new choice needs both a
                // new adapter entry and a new branch here.
                if (selectedValue.equals("Edit Student Profile")) {
                    // Each key must be present in the row map; a missing one makes toString throw
                    // inside the click handler and the editor is never started.
                    String StudentName = finalHashmap.get("FisrtName").toString();
                    String LastName = finalHashmap.get("LastName").toString();
                    String RollNo = finalHashmap.get("rollnumber").toString();
                    String StudentImage = finalHashmap.get("imgurl").toString();
                    String StudentMobileNo = finalHashmap.get("mobileNumber").toString();
                    String Gender = finalHashmap.get("Gender").toString();
                    String StudentGmail = finalHashmap.get("Student_email").toString();
                    String FatherMobileNo = finalHashmap.get("Father_mobileNumber").toString();
                    String MotherMobileNo = finalHashmap.get("mother_mobileNumber").toString();
                    String StudentId = finalHashmap.get("StudentId").toString();
                    String Address = finalHashmap.get("Address").toString();
                    String DateOfBirth = finalHashmap.get("DateOfBirth").toString();
                    Intent intent = new Intent(mcontext, EditStudentProfileActivity.class);
                    intent.putExtra("StudentName", StudentName);
                    intent.putExtra("LastName", LastName);
                    intent.putExtra("RollNo", RollNo);
                    intent.putExtra("StudentImage", StudentImage);
                    intent.putExtra("StudentMobileNo", StudentMobileNo);
                    intent.putExtra("Gender", Gender);
                    intent.putExtra("StudentGmail", StudentGmail);
                    intent.putExtra("FatherMobileNo", FatherMobileNo);
                    intent.putExtra("MotherMobileNo", MotherMobileNo);
                    intent.putExtra("StudentId", StudentId);
                    intent.putExtra("Address", Address);
                    intent.putExtra("DateOfBirth", DateOfBirth);
                    // classteacherflag comes from the constructor argument, not from the row map,
                    // so every row passes the same value.
                    intent.putExtra("classteacherflag", classteacherflag);
                    mcontext.startActivity(intent);
                }
            }
        });

        builderSingle.show();

    }



}
