/*
 * Binds a list of student rows, each a HashMap of string fields, into a RecyclerView and keeps a
 * set of parallel selection lists recording which students are ticked. The flag given to the
 * constructor picks how each checkbox starts and how its listener changes those lists: "Check"
 * starts with every student selected, "UnCheck" starts with none, "Msg" and "Noti" add and remove
 * as boxes change, and any other value only adds. Tapping a row's details area opens a one-item
 * dialog that hands that row's fields to EditStudentProfileActivity. The caller's button opens a
 * chooser that sends the current selection lists to SendNotificatoion or SMS_Country_Template,
 * depending on whether activity equals "Noti".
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
 * One adapter instance owns every selection list below, so all rows write into the same lists and
 * a new adapter starts with them empty.
 */
public class RecyclerViewAdapterforMyMentis extends RecyclerView.Adapter<RecyclerViewAdapterforMyMentis.ViewHolder>
{
    /**
     * Hold the holder and view made by the latest onCreateViewHolder call; each call overwrites
     * both, so neither refers to a particular row.
     */
    ViewHolder viewHolder;
    View view1;
    private List<String> list;
    private Context mcontext;
    /**
     * Starts empty; the send button's handler copies this field into a local of the same name.
     */
    HashMap<String, String> map = new HashMap<>();
    /**
     * Selected students as maps of Name, StudentMobi and CourseClassId. Its size compared with
     * data.size() decides what the fragment is told, and when it is empty the send button shows a
     * toast instead of the chooser.
     */
    final ArrayList<HashMap<String, String>> arrSub = new ArrayList<>();
    final ArrayList temp = new ArrayList();
    /**
     * One map per selected student holding only CourseClassid, for the father and the mother; the
     * notification path sends these under FMobino and MMobino.
     */
    final ArrayList<HashMap<String, String>> Courseclassidfather = new ArrayList<>();
    final ArrayList<HashMap<String, String>> Courseclassidmother = new ArrayList<>();
    /**
     * arrSub1 holds father mobile maps, arrSub2 mother mobile maps and arrSub3 student mobile
     * maps, one per selected student. The message path sends arrSub1 and arrSub2 for parents, and
     * both paths send arrSub3 for students.
     */
    final ArrayList<HashMap<String, String>> arrSub1 = new ArrayList<>();
    final ArrayList<HashMap<String, String>> arrSub2 = new ArrayList<>();
    final ArrayList<HashMap<String, String>> arrSub3 = new ArrayList<>();
    /**
     * alist1 holds the StudentId of each selected student and is what the Check branch reads to
     * decide whether a box shows ticked; alist6 and alist7 hold FatherId and MotherId for the same
     * students.
     */
    ArrayList<String> alist1 = new ArrayList<>();
    ArrayList<String> alist2 = new ArrayList<>();
    ArrayList<String> alist3 = new ArrayList<>();
    ArrayList<String> alist4 = new ArrayList<>();
    ArrayList<String> alist5 = new ArrayList<>();
    ArrayList<String> alist6 = new ArrayList<>();
    ArrayList<String> alist7 = new ArrayList<>();
    ArrayList<String> alist8 = new ArrayList<>();
    URLLinks url = new URLLinks();
    String VerifierURLverifer = "https://www.service.example/androidwebservice.asmx/";
    String AllaboutmeURLverifer = "https://www.service.example/androidwebservice.asmx/";
    /**
     * These start empty and most are overwritten from the session in the constructor; a key
     * missing from the session map leaves the field null.
     */
    String UserId = "";
    String InstituteId = "";
    String struserType = "";
    String DisplayName = "";
    String strDesignation = "";
    String strYear = "";
    String SessionId = "";
    String strIME = "";
    String StruserId = "";
    String courseclassID = "";
    String AttendnaceType = "";
    String CourseClassid = "";
    /**
     * Set once the Check branch has filled the selection lists and never reset, so a full refill
     * from data needs a new adapter.
     */
    private boolean checkListsFilled = false;
    HashMap<String, String> user = new HashMap<>();
    /**
     * The caller's row list itself, not a copy; every position and count in this adapter indexes
     * into it, and each element is cast to HashMap<String, String> when read.
     */
    private ArrayList data = new ArrayList();
    IsConnectivity connectivity;
    /**
     * Mode string from the constructor; it must not be null, because onBindViewHolder calls equals
     * on it for every row.
     */
    String flag;
    String notiflag;
    ProgressDialog dialog;

    CommonCode commonCode = new CommonCode();
    /**
     * Picks the send chooser: "Noti" gives notification options, any other value message options.
     * It must not be null, since equals is called on it when the button is tapped.
     */
    String activity = "";
    /**
     * May be null; every checkboxStatus call below checks for that first.
     */
    GFMSTUDENTFARGMENT myfragment;

    SessionManagement sessionManagement;

    /**
     * Keeps the caller's list by reference, so rows later added to temparrmap are counted by
     * getItemCount. Session details are read once here. butto must not be null, because every bind
     * sets its click listener.
     */
    public RecyclerViewAdapterforMyMentis(Context m, ArrayList<HashMap<String, String>> temparrmap, String flag, Button butto, GFMSTUDENTFARGMENT gfmstudentfargment, String activity)
    {
        mcontext = m;
        data = temparrmap;
        this.butto = butto;
        this.flag = flag;
        this.myfragment = gfmstudentfargment;

        sessionManagement = new SessionManagement(mcontext);
        user = sessionManagement.getUserDetails();


        SessionId = user.get("SESSIONID");
        UserId = user.get("USERID");
        InstituteId = user.get("INSTITUTE");
        strIME = user.get("IMEI");

        this.activity = activity;
    }

    @Override
    public int getItemCount()
    {
        return data.size();
    }

    /**
     * Returning the position gives each row its own view type, so RecyclerView never reuses a
     * holder built for one position at another; a holder being rebound always shows the same row
     * and still carries the listeners its last bind attached.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    /**
     * Inflates the same row layout for every view type; because viewType equals the position, this
     * runs once for each position that has no holder yet, and viewHolder and view1 keep only the
     * latest one.
     */
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        view1 = LayoutInflater.from(mcontext).inflate(R.layout.student_list_adpter_sublayout, parent, false);
        viewHolder = new ViewHolder(view1);
        return viewHolder;
    }

    /**
     * Send button owned by the caller. Its click listener is replaced on every bind, but every
     * version reads the same shared lists and fields, so which bind set it last does not change
     * what gets sent.
     */
    Button butto;

    /**
     * Chooses one of four paths from flag: "Check", "UnCheck", any other value that is not a
     * message mode, and "Msg" or "Noti". Each path loads the photo and name, sets the details tap
     * and attaches a checkbox listener that reads the row again through data.get(position) when it
     * fires; after the branch, the send button's listener is set.
     */
    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position)
    {

        // The row's map; the display fields and the details dialog read from it, while the
        // checkbox listeners read data.get(position) afresh when they fire.
        final HashMap<String, String> hashmap = (HashMap<String, String>) data.get(position);
        // This read sits outside the try blocks below, so a row whose map has no "ClassCourseId"
        // throws a NullPointerException out of onBindViewHolder. The value is held in a local of
        // this bind, so the checkbox listeners read this row's own id.
        final String CourseClassid = ((HashMap<String, String>) data.get(position)).get("ClassCourseId").toString();


        // flag.equals throws if flag is null. "Msg" and "Noti" skip the three selection modes and
        // reach the last branch.
        if (!flag.equals("Msg") && !flag.equals("Noti"))
        {
            if (flag.equals("Check"))
            {
                // Check mode fills every selection list from the full data once per adapter, on
                // the first bind. Binding a row later, for example when it scrolls back into view,
                // keeps whatever was unticked before.
                if (!checkListsFilled)
                {
                // Clears each list the loop below fills, so afterwards each holds exactly one
                // entry per row. alist5 and alist8 are not part of this set.
                alist1.clear();
                arrSub1.clear();
                arrSub2.clear();

                Courseclassidfather.clear();
                Courseclassidmother.clear();
                arrSub.clear();
                arrSub3.clear();

                alist6.clear();
                alist7.clear();

                HashMap<String, String> Fathermobi = new HashMap<>();
                HashMap<String, String> mothermobi = new HashMap<>();
                HashMap<String, String> father = new HashMap<>();
                HashMap<String, String> mother = new HashMap<>();




                HashMap<String, String> StudentMobi1 = new HashMap<>();



                String StudentID;
                String StudentName;
                String FatherMobi;
                String MotherMobi;
                String StudentMobi;
                String FatherId;
                String MotherId;

                // Every student starts out selected, so fill the selection lists with the whole list
                 for (int i = 0; i < data.size(); i++ )
                {
                    // New maps on every pass are needed because the lists keep the map objects
                    // themselves; reusing one map would leave every entry showing the last row's
                    // values.
                    HashMap<String, String> studentname = new HashMap<>();
                    Fathermobi = new HashMap<>();
                    mothermobi = new HashMap<>();
                    father = new HashMap<>();
                    mother = new HashMap<>();
                    StudentMobi1 = new HashMap<>();
                    // Each get(...).toString() throws a NullPointerException out of the bind if a
                    // row lacks that key, because this loop is not inside a try.
                    String StudentClassId = ((HashMap<String, String>) data.get(i)).get("ClassCourseId").toString();

                    StudentID = ((HashMap<String, String>) data.get(i)).get("StudentId").toString();
                    StudentName = ((HashMap<String, String>) data.get(i)).get("FisrtName").toString();
                    FatherMobi = ((HashMap<String, String>) data.get(i)).get("Father_mobileNumber").toString();
                    MotherMobi = ((HashMap<String, String>) data.get(i)).get("mother_mobileNumber").toString();
                    StudentMobi = ((HashMap<String, String>) data.get(i)).get("mobileNumber").toString();
                    FatherId = ((HashMap<String, String>) data.get(i)).get("FatherId").toString();
                    MotherId = ((HashMap<String, String>) data.get(i)).get("MotherId").toString();



                    temp.add(StudentName);
                    // This map matches, key for key, the one the checkbox listener later builds
                    // for the same row (Name holds FisrtName only, without LastName), which is
                    // what lets remove find it by equality.
                    studentname.put("Name",StudentName);
                    studentname.put("StudentMobi",StudentMobi);
                    studentname.put("CourseClassId",StudentClassId);

                    Fathermobi.put("FatherMobi",FatherMobi);
                    father.put("CourseClassid",StudentClassId);
                    mothermobi.put("MotherMobi", MotherMobi);
                    mother.put("CourseClassid",StudentClassId);


                    StudentMobi1.put("StudentMobi", StudentMobi);



                    Log.d("TAG", "onBindViewHolder: StudentName - " + StudentName);
                    alist1.add(StudentID);


                    // The selection lists each gain one entry per row in the same order, so after
                    // the loop each has data.size() entries; with 30 rows, arrSub.size() is 30 and
                    // equals data.size().
                    arrSub1.add(Fathermobi);


                    arrSub2.add(mothermobi);


                    Courseclassidfather.add(father);
                    Courseclassidmother.add(mother);
                    arrSub.add(studentname);
                    arrSub3.add(StudentMobi1);
                    alist6.add(FatherId);
                    alist7.add(MotherId);

                }


                // Set only after the loop completes, so if any row is missing a key the exception
                // leaves it false and the next Check bind tries the whole fill again.
                checkListsFilled = true;
                }
                // Logs the list sizes on every Check bind, whether or not the fill ran this time.
                Log.d("TAG", "onBindViewHolder: " + "arrSub - "  + arrSub.size() );
                Log.d("TAG", "onBindViewHolder: " + "alist1 - "  + alist1.size() );
                Log.d("TAG", "onBindViewHolder: " + "arrSub1 - "  + arrSub1.size() );
                Log.d("TAG", "onBindViewHolder: " + "arrSub2 - "  + arrSub2.size() );
                Log.d("TAG", "onBindViewHolder: " + "alist5 - "  + alist5.size() );
                Log.d("TAG", "onBindViewHolder: " + "alist6 - "  + alist6.size()  );
                Log.d("TAG", "onBindViewHolder: " + "alist7 - "  + alist7.size());


                holder.Select.setVisibility(View.VISIBLE);

                // setChecked runs before this bind attaches its listener, so it does not go
                // through the add/remove code below. Any listener left by an earlier bind is
                // removed first, and the box shows whether the student is still selected.
                holder.Select.setOnCheckedChangeListener(null);
                holder.Select.setChecked(alist1.contains(hashmap.get("StudentId")));
                try
                {
                    // imgurl decides the image: a value containing one of the three blank-photo
                    // file names, or an empty string, shows the bundled personimg drawable;
                    // anything else is loaded by Picasso from that URL. A value ending in
                    // BlankImage_Male.png therefore shows the drawable.
                    String StudentId = hashmap.get("imgurl").toString();
                    if (StudentId.contains("BlankPhoto.jpg") ||
                            StudentId.contains("BlankIMage_Female.png") ||
                            StudentId.contains("BlankImage_Male.png") ||
                            StudentId.equals(""))
                    {
                        Picasso.with(mcontext)
                                .load(R.drawable.personimg)
                                .into(holder.StudentImage);
                    } else {
                        Picasso.with(mcontext)
                                .load(StudentId)
                                .into(holder.StudentImage);
                    }
                    // A missing imgurl, FisrtName, LastName or rollnumber throws inside this try
                    // and is only printed, so the views not yet set keep what the holder's last
                    // bind put there.
                    holder.StudentName.setText(hashmap.get("FisrtName").toString() + " " + hashmap.get("LastName").toString());
                    holder.studentRollNo.setText("" + hashmap.get( "rollnumber" ).toString());
                }
                catch (Exception we)
                {
                    we.printStackTrace();
                }

                // The details area opens the edit dialog for this bind's map; this listener
                // replaces the one set by the holder's last bind.
                holder.StudentDetailsLinearLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showCustomDialogForSelectOpration(mcontext, hashmap);
                    }
                });



                // Reacts to taps after this bind's setChecked. Ticking appends one entry for this
                // row to each list; unticking builds equal maps and strings and removes them,
                // which works because HashMap.equals and String.equals compare contents, not
                // identity.
                holder.Select.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
                {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
                    {
                        if (isChecked)
                        {
                            HashMap<String, String> studentname = new HashMap<>();
                            HashMap<String, String> father = new HashMap<>();
                            HashMap<String, String> mother = new HashMap<>();
                            HashMap<String, String> Fathermobi = new HashMap<>();
                            HashMap<String, String> mothermobi = new HashMap<>();
                            HashMap<String, String> StudentMobi1 = new HashMap<>();

                            // position is the value captured by this bind, so the row is looked up
                            // in data at the moment of the tap.
                            String UserId = ((HashMap<String, String>) data.get(position)).get("StudentId").toString();
                            String FisrtName = ((HashMap<String, String>) data.get(position)).get("FisrtName").toString();
                            String FatherMobi = ((HashMap<String, String>) data.get(position)).get("Father_mobileNumber").toString();
                            String MotherMobi = ((HashMap<String, String>) data.get(position)).get("mother_mobileNumber").toString();
                            String StudentMobi = ((HashMap<String, String>) data.get(position)).get("mobileNumber").toString();
                            String FatherId = ((HashMap<String, String>) data.get(position)).get("FatherId").toString();
                            String MotherId = ((HashMap<String, String>) data.get(position)).get("MotherId").toString();



                            // add does not look for an existing entry, so each tick adds one more
                            // copy of this row's entries.
                            alist1.add(UserId);
                            studentname.put("Name",FisrtName);
                            studentname.put("StudentMobi",StudentMobi);
                            studentname.put("CourseClassId",CourseClassid);

                            Fathermobi.put("FatherMobi",FatherMobi);
                            father.put("CourseClassid",CourseClassid);
                            mothermobi.put("MotherMobi", MotherMobi);
                            mother.put("CourseClassid",CourseClassid);


                            StudentMobi1.put("StudentMobi", StudentMobi);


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
                            HashMap<String, String> studentname = new HashMap<>();
                            HashMap<String, String> father = new HashMap<>();
                            HashMap<String, String> mother = new HashMap<>();
                            HashMap<String, String> Fathermobi = new HashMap<>();
                            HashMap<String, String> mothermobi = new HashMap<>();
                            HashMap<String, String> StudentMobi1 = new HashMap<>();




                            String UserId = ((HashMap<String, String>) data.get(position)).get("StudentId").toString();
                            String FisrtName = ((HashMap<String, String>) data.get(position)).get("FisrtName").toString();
                            String FatherMobi = ((HashMap<String, String>) data.get(position)).get("Father_mobileNumber").toString();
                            String MotherMobi = ((HashMap<String, String>) data.get(position)).get("mother_mobileNumber").toString();
                            String StudentMobi = ((HashMap<String, String>) data.get(position)).get("mobileNumber").toString();
                            String FatherId = ((HashMap<String, String>) data.get(position)).get("FatherId").toString();
                            String MotherId = ((HashMap<String, String>) data.get(position)).get("MotherId").toString();



                            // ArrayList.remove(Object) drops only the first equal element. Two
                            // students whose Name, StudentMobi and CourseClassId all match build
                            // equal maps, so unticking either one removes the first such map.
                            alist1.remove(UserId);
                            studentname.put("Name",FisrtName);
                            studentname.put("StudentMobi",StudentMobi);
                            studentname.put("CourseClassId",CourseClassid);

                            Fathermobi.put("FatherMobi",FatherMobi);
                            father.put("CourseClassid",CourseClassid);
                            mothermobi.put("MotherMobi", MotherMobi);
                            mother.put("CourseClassid",CourseClassid);


                            StudentMobi1.put("StudentMobi", StudentMobi);


                            // Each list removes on its own; an entry that is absent is left alone,
                            // because remove returns false rather than throwing.
                            arrSub1.remove(Fathermobi);


                            arrSub2.remove(mothermobi);


                            Courseclassidfather.remove(father);
                            Courseclassidmother.remove(mother);
                            arrSub.remove(studentname);
                            arrSub3.remove(StudentMobi1);
                            // alist6 and alist7 are lists of String, so remove(Object) is chosen,
                            // not remove(int). Siblings sharing a FatherId each add a copy, and
                            // one untick removes one copy.
                            alist6.remove(FatherId);
                            alist7.remove(MotherId);


                        }

                        // With 30 rows all selected, arrSub.size() is 30, so the fragment gets
                        // "true"; unticking one leaves 29 and sends "false"; ticking it again
                        // brings it back to 30 and "true".
                        if (arrSub.size() == data.size())
                        {
                            if(myfragment != null)
                            {
                                myfragment.checkboxStatus("true");
                            }

                        }else {

                            if(myfragment != null)
                            {
                                myfragment.checkboxStatus("false");
                            }
                        }
                    }
                });
            }
            else if (flag.equals("UnCheck"))
            {

                // Nothing fills the selection lists in this mode, so a student counts as selected
                // only once its box is ticked.
                holder.Select.setVisibility(View.VISIBLE);

                // Every rebind shows the box unticked, whatever the lists hold. The listener from
                // this holder's last bind is still attached here, so if the box was ticked it
                // receives isChecked false and removes this row's entries.
                holder.Select.setChecked(false);


                try
                {
                    String StudentId = hashmap.get("imgurl").toString();
                    if (StudentId.contains("BlankPhoto.jpg") ||
                            StudentId.contains("BlankIMage_Female.png") ||
                            StudentId.contains("BlankImage_Male.png") ||
                            StudentId.equals("")
                            )
                    {
                        Picasso.with(mcontext)
                                .load(R.drawable.personimg)
                                .into(holder.StudentImage);
                    }
                    else
                    {
                        Picasso.with(mcontext)
                                .load(StudentId)
                                .into(holder.StudentImage);
                    }
                    holder.StudentName.setText(hashmap.get("FisrtName").toString() + " " + hashmap.get("LastName").toString());
                    holder.studentRollNo.setText("" + hashmap.get( "rollnumber").toString());

                }
                catch (Exception we)
                {
                    we.printStackTrace();
                }


                holder.StudentDetailsLinearLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showCustomDialogForSelectOpration(mcontext, hashmap);
                    }
                });


                // Same add and remove as the Check listener, built from the same row fields.
                holder.Select.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
                {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
                    {
                        if (isChecked)
                        {
                            HashMap<String, String> studentname = new HashMap<>();
                            HashMap<String, String> father = new HashMap<>();
                            HashMap<String, String> mother = new HashMap<>();
                            HashMap<String, String> Fathermobi = new HashMap<>();
                            HashMap<String, String> mothermobi = new HashMap<>();
                            HashMap<String, String> StudentMobi1 = new HashMap<>();


                            String UserId = ((HashMap<String, String>) data.get(position)).get("StudentId").toString();
                            String FisrtName = ((HashMap<String, String>) data.get(position)).get("FisrtName").toString();
                            String FatherMobi = ((HashMap<String, String>) data.get(position)).get("Father_mobileNumber").toString();
                            String MotherMobi = ((HashMap<String, String>) data.get(position)).get("mother_mobileNumber").toString();
                            String StudentMobi = ((HashMap<String, String>) data.get(position)).get("mobileNumber").toString();
                            String FatherId = ((HashMap<String, String>) data.get(position)).get("FatherId").toString();
                            String MotherId = ((HashMap<String, String>) data.get(position)).get("MotherId").toString();



                            alist1.add(UserId);
                            studentname.put("Name",FisrtName);
                            studentname.put("StudentMobi",StudentMobi);
                            studentname.put("CourseClassId",CourseClassid);

                            Fathermobi.put("FatherMobi",FatherMobi);
                            father.put("CourseClassid",CourseClassid);
                            mothermobi.put("MotherMobi", MotherMobi);
                            mother.put("CourseClassid",CourseClassid);


                            StudentMobi1.put("StudentMobi", StudentMobi);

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
                            HashMap<String, String> studentname = new HashMap<>();
                            HashMap<String, String> father = new HashMap<>();
                            HashMap<String, String> mother = new HashMap<>();
                            HashMap<String, String> Fathermobi = new HashMap<>();
                            HashMap<String, String> mothermobi = new HashMap<>();
                            HashMap<String, String> StudentMobi1 = new HashMap<>();


                            String UserId = ((HashMap<String, String>) data.get(position)).get("StudentId").toString();
                            String FisrtName = ((HashMap<String, String>) data.get(position)).get("FisrtName").toString();
                            String FatherMobi = ((HashMap<String, String>) data.get(position)).get("Father_mobileNumber").toString();
                            String MotherMobi = ((HashMap<String, String>) data.get(position)).get("mother_mobileNumber").toString();
                            String StudentMobi = ((HashMap<String, String>) data.get(position)).get("mobileNumber").toString();
                            String FatherId = ((HashMap<String, String>) data.get(position)).get("FatherId").toString();
                            String MotherId = ((HashMap<String, String>) data.get(position)).get("MotherId").toString();

                            alist1.remove(UserId);
                            studentname.put("Name",FisrtName);
                            studentname.put("StudentMobi",StudentMobi);
                            studentname.put("CourseClassId",CourseClassid);

                            Fathermobi.put("FatherMobi",FatherMobi);
                            father.put("CourseClassid",CourseClassid);
                            mothermobi.put("MotherMobi", MotherMobi);
                            mother.put("CourseClassid",CourseClassid);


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

                        // The fragment is told only when every row is selected; when the counts
                        // differ no call is made, so it keeps whatever status it was last given.
                        if (arrSub.size() == data.size())
                        {
                            if(myfragment != null)
                            {
                                myfragment.checkboxStatus("true");
                            }



                        }

                    }

                });
            }
            else
            {   try
                {
                    // For other non-message flags the box's visibility and checked state are not
                    // set, so it shows what the layout or the holder's last bind left.
                    String StudentId = hashmap.get("imgurl").toString();
                    if (StudentId.contains("BlankPhoto.jpg") ||
                            StudentId.contains("BlankIMage_Female.png") ||
                            StudentId.contains("BlankImage_Male.png") ||
                            StudentId.equals("")
                            )
                    {
                        Picasso.with(mcontext)
                                .load(R.drawable.personimg)
                                .into(holder.StudentImage);
                    }
                    else
                    {
                        Picasso.with(mcontext)
                                .load(StudentId)
                                .into(holder.StudentImage);
                    }
                    holder.StudentName.setText(hashmap.get("FisrtName").toString() + " " + hashmap.get("LastName").toString());
                    holder.studentRollNo.setText(hashmap.get( "rollnumber").toString());
                }
                catch (Exception we)
                {
                    we.printStackTrace();
                }



                holder.StudentDetailsLinearLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showCustomDialogForSelectOpration(mcontext, hashmap);
                    }
                });


                // This listener only adds: ticking appends the StudentId and a map of Name and
                // CourseClassId, and unticking changes nothing. The parent lists and the fragment
                // are left untouched.
                holder.Select.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
                {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
                    {
                        if (isChecked)
                        {
                            HashMap<String, String> studentname = new HashMap<>();


                            String UserId = ((HashMap<String, String>) data.get(position)).get("StudentId").toString();
                            String FisrtName = ((HashMap<String, String>) data.get(position)).get("FisrtName").toString();



                            alist1.add(UserId);
                            studentname.put("Name",FisrtName);
                            // These maps carry no StudentMobi, so they never equal the three-key
                            // maps the other modes build for the same student.
                            studentname.put("CourseClassId",CourseClassid);

                            arrSub.add(studentname);
                        }

                    }

                });

            }
        }
        else
        {
            // The box is shown but its checked state is not set, so it keeps what the layout or
            // the holder's last bind left.
            holder.Select.setVisibility(View.VISIBLE);

            try
            {
                // Same image rule as the other branches: a blank-photo name or an empty value
                // shows the bundled drawable.
                String StudentId = hashmap.get("imgurl").toString();
                if (StudentId.contains("BlankPhoto.jpg") ||
                        StudentId.contains("BlankIMage_Female.png") ||
                        StudentId.contains("BlankImage_Male.png") ||
                        StudentId.equals("")
                        )
                {
                    Picasso.with(mcontext)
                            .load(R.drawable.personimg)
                            .into(holder.StudentImage);
                }
                else
                {
                    Picasso.with(mcontext)
                            .load(StudentId)
                            .into(holder.StudentImage);
                }
                holder.StudentName.setText(hashmap.get("FisrtName").toString() + " " + hashmap.get("LastName").toString());
                holder.studentRollNo.setText(hashmap.get( "rollnumber" ).toString() );

            }
            catch (Exception we)
            {
                we.printStackTrace();
            }
            holder.StudentDetailsLinearLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showCustomDialogForSelectOpration(mcontext, hashmap);
                }
            });


            // Same add and remove as the Check listener; the fragment is told "true" when every
            // row is selected and is not called otherwise.
            holder.Select.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
            {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
                {
                    if (isChecked)
                    {
                        HashMap<String, String> studentname = new HashMap<>();
                        HashMap<String, String> father = new HashMap<>();
                        HashMap<String, String> mother = new HashMap<>();
                        HashMap<String, String> Fathermobi = new HashMap<>();
                        HashMap<String, String> mothermobi = new HashMap<>();
                        HashMap<String, String> StudentMobi1 = new HashMap<>();


                        String UserId = ((HashMap<String, String>) data.get(position)).get("StudentId").toString();
                        String FisrtName = ((HashMap<String, String>) data.get(position)).get("FisrtName").toString();
                        String FatherMobi = ((HashMap<String, String>) data.get(position)).get("Father_mobileNumber").toString();
                        String MotherMobi = ((HashMap<String, String>) data.get(position)).get("mother_mobileNumber").toString();
                        String StudentMobi = ((HashMap<String, String>) data.get(position)).get("mobileNumber").toString();
                        String FatherId = ((HashMap<String, String>) data.get(position)).get("FatherId").toString();
                        String MotherId = ((HashMap<String, String>) data.get(position)).get("MotherId").toString();



                        alist1.add(UserId);
                        studentname.put("Name",FisrtName);
                        studentname.put("StudentMobi",StudentMobi);
                        studentname.put("CourseClassId",CourseClassid);

                        Fathermobi.put("FatherMobi",FatherMobi);
                        father.put("CourseClassid",CourseClassid);
                        mothermobi.put("MotherMobi", MotherMobi);
                        mother.put("CourseClassid",CourseClassid);


                        StudentMobi1.put("StudentMobi", StudentMobi);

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
                        HashMap<String, String> studentname = new HashMap<>();
                        HashMap<String, String> father = new HashMap<>();
                        HashMap<String, String> mother = new HashMap<>();
                        HashMap<String, String> Fathermobi = new HashMap<>();
                        HashMap<String, String> mothermobi = new HashMap<>();
                        HashMap<String, String> StudentMobi1 = new HashMap<>();


                        String UserId = ((HashMap<String, String>) data.get(position)).get("StudentId").toString();
                        String FisrtName = ((HashMap<String, String>) data.get(position)).get("FisrtName").toString();
                        String FatherMobi = ((HashMap<String, String>) data.get(position)).get("Father_mobileNumber").toString();
                        String MotherMobi = ((HashMap<String, String>) data.get(position)).get("mother_mobileNumber").toString();
                        String StudentMobi = ((HashMap<String, String>) data.get(position)).get("mobileNumber").toString();
                        String FatherId = ((HashMap<String, String>) data.get(position)).get("FatherId").toString();
                        String MotherId = ((HashMap<String, String>) data.get(position)).get("MotherId").toString();

                        alist1.remove(UserId);
                        studentname.put("Name",FisrtName);
                        studentname.put("StudentMobi",StudentMobi);
                        studentname.put("CourseClassId",CourseClassid);

                        Fathermobi.put("FatherMobi",FatherMobi);
                        father.put("CourseClassid",CourseClassid);
                        mothermobi.put("MotherMobi", MotherMobi);
                        mother.put("CourseClassid",CourseClassid);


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

                    if (arrSub.size() == data.size())
                    {
                        if(myfragment != null)
                        {
                            myfragment.checkboxStatus("true");
                        }

                    }

                }

            });

        }
        // Replaced on every bind. With an empty arrSub a tap only shows a toast; otherwise it
        // builds the chooser for the current activity value.
        butto.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                HashMap<String, String> map = RecyclerViewAdapterforMyMentis.this.map;

                // Both choosers use the alert style and an empty title, so only the three options
                // and Cancel are shown.
                AlertDialog.Builder builderSingle = new AlertDialog.Builder(mcontext, R.style.alert);
                builderSingle.setTitle("");
                if (arrSub.size() != 0)
                {
                    // "Noti" gives the notification chooser; every other activity value gives the
                    // message chooser. Both offer student, father and mother.
                    if (activity.equals("Noti"))
                    {
                        final ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(mcontext, R.layout.select_choice);
                        arrayAdapter.add("Notification to Student");
                        arrayAdapter.add("Notification to Father");
                        arrayAdapter.add("Notification to Mother");

                        builderSingle.setAdapter(arrayAdapter, new DialogInterface.OnClickListener()
                        {
                            @Override
                            public void onClick(DialogInterface dialog, int pos)
                            {
                                // Matching on the shown text means renaming a label needs the same
                                // change in the equals tests below, or that choice falls through
                                // to the mother branch.
                                String selectedValue = arrayAdapter.getItem(pos);
                                if (selectedValue.equals("Notification to Student"))
                                {
                                    // Sends alist1 as arramap, arrSub as alist8 and arrSub3 as
                                    // Mobino, with KEY naming the target. Each ArrayList goes
                                    // through putExtra's Serializable overload.
                                    Intent intent = new Intent(mcontext, SendNotificatoion.class);
                                    intent.putExtra("arramap", alist1);
                                    intent.putExtra("alist8", arrSub);
                                    intent.putExtra("Mobino", arrSub3);
                                    intent.putExtra("KEY", "Student");
                                    mcontext.startActivity(intent);
                                }
                                else if (selectedValue.equals("Notification to Father"))
                                {
                                    // On the notification path FMobino carries
                                    // Courseclassidfather, the course-class maps, whereas the
                                    // message path below puts arrSub1, the mobile maps, under the
                                    // same key.
                                    Intent intent = new Intent(mcontext, SendNotificatoion.class);
                                    intent.putExtra("FMobino", Courseclassidfather);
                                    intent.putExtra("FatherId", alist6);
                                    intent.putExtra("KEY", "Father");
                                    mcontext.startActivity(intent);
                                }
                                else
                                {
                                    // The else branch covers position 2, the mother option, and
                                    // sends Courseclassidmother under MMobino with alist7 as
                                    // MotherID.
                                    Intent intent = new Intent(mcontext, SendNotificatoion.class);
                                    intent.putExtra("MMobino", Courseclassidmother);
                                    intent.putExtra("MotherID", alist7);
                                    intent.putExtra("KEY", "Mother");
                                    mcontext.startActivity(intent);
                                }

                            }
                        });
                        // Cancel only closes the chooser; the selection lists stay as they are.
                        builderSingle.setNegativeButton("Cancel", new DialogInterface.OnClickListener()
                        {
                            @Override
                            public void onClick(DialogInterface dialog, int which)
                            {
                                dialog.cancel();
                            }
                        });
                        builderSingle.show();
                    }
                    else
                    {
                        // Same three-way layout as the notification chooser, but every choice
                        // starts SMS_Country_Template.
                        final ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(mcontext, R.layout.select_choice);
                        arrayAdapter.add("Message to Student");
                        arrayAdapter.add("Message to Father");
                        arrayAdapter.add("Message to Mother");

                        builderSingle.setAdapter(arrayAdapter, new DialogInterface.OnClickListener()
                        {
                            @Override
                            public void onClick(DialogInterface dialog, int pos)
                            {
                                String selectedValue = arrayAdapter.getItem(pos);
                                if (selectedValue.equals("Message to Student"))
                                {
                                    // Student message sends the same three lists under the same
                                    // keys as the student notification.
                                    Intent intent = new Intent(mcontext, SMS_Country_Template.class);
                                    intent.putExtra("arramap", alist1);
                                    intent.putExtra("alist8", arrSub);
                                    intent.putExtra("Mobino", arrSub3);
                                    intent.putExtra("KEY", "Student");
                                    mcontext.startActivity(intent);
                                }
                                else if (selectedValue.equals("Message to Father"))
                                {
                                    // Father message sends arrSub1, one FatherMobi map per
                                    // selected student, with the matching FatherId list.
                                    Intent intent = new Intent(mcontext, SMS_Country_Template.class);
                                    intent.putExtra("FMobino", arrSub1);
                                    intent.putExtra("FatherId", alist6);
                                    intent.putExtra("KEY", "Father");
                                    mcontext.startActivity(intent);
                                }
                                else
                                {
                                    // Mother message sends arrSub2, one MotherMobi map per
                                    // selected student, with alist7 as MotherID.
                                    Intent intent = new Intent(mcontext, SMS_Country_Template.class);
                                    intent.putExtra("MMobino", arrSub2);
                                    intent.putExtra("MotherID", alist7);
                                    intent.putExtra("KEY", "Mother");
                                    mcontext.startActivity(intent);
                                }
                            }
                        });
                        builderSingle.setNegativeButton("Cancel", new DialogInterface.OnClickListener()
                        {
                            @Override
                            public void onClick(DialogInterface dialog, int which)
                            {
                                dialog.cancel();
                            }
                        });
                        builderSingle.show();
                    }
                }
                else
                {
                    // Reached only when arrSub is empty, for example in UnCheck mode before any
                    // box is ticked.
                    Toast.makeText(mcontext, "Please select student", Toast.LENGTH_SHORT).show();
                }
            }
        });


    } // END :: onBindViewHolder

    /**
     * Shows a chooser with a single item; tapping it reads twelve fields from the row map and
     * starts EditStudentProfileActivity with each as a string extra. The raw HashMap parameter
     * makes get return Object, hence toString; a missing key throws inside the dialog's click
     * handler, not at bind time.
     */
    private void showCustomDialogForSelectOpration(Context mcontext, HashMap hashmap)
    {
        AlertDialog.Builder builderSingle = new AlertDialog.Builder(mcontext, R.style.alert);
        builderSingle.setTitle("");
        final ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(mcontext, R.layout.select_choice);
        arrayAdapter.add("Edit Student Profile");

        builderSingle.setAdapter(arrayAdapter, new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int pos)
            {
                String selectedValue = arrayAdapter.getItem(pos);
                if (selectedValue.equals("Edit Student Profile"))
                {
                    // Extras keep each field's value under a new name, for example FisrtName
                    // arrives as StudentName and Student_email as StudentGmail.
                    String StudentName = hashmap.get("FisrtName").toString();
                    String LastName = hashmap.get("LastName").toString();
                    String RollNo = hashmap.get("rollnumber").toString();
                    String StudentImage = hashmap.get("imgurl").toString();
                    String StudentMobileNo = hashmap.get("mobileNumber").toString();
                    String Gender = hashmap.get("Gender").toString();
                    String StudentGmail = hashmap.get("Student_email").toString();
                    String FatherMobileNo = hashmap.get("Father_mobileNumber").toString();
                    String MotherMobileNo = hashmap.get("mother_mobileNumber").toString();
                    String StudentId = hashmap.get("StudentId").toString();
                    String Address = hashmap.get("Address").toString();
                    String DateOfBirth = hashmap.get("DateOfBirth").toString();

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
                    mcontext.startActivity(intent);
                }


            }
        });

        builderSingle.show();
    }


    /**
     * Looks up the row's views once when the holder is created; binding then sets text, images and
     * listeners on these references.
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

            // The checkbox whose listener the adapter replaces on every bind.
            Select = (CheckBox) mview.findViewById(R.id.checkbox1);
        }
    }
}
