package com.BelreTix.AllAboutMe;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ArrayAdapter;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * RecyclerView adapter for a timetable. Each row holds up to 11 slots, and tapping a row offers
 * actions for the slots in it that carry data.
 */
public class TimeTableAdapter extends RecyclerView.Adapter<TimeTableAdapter.ViewHolder> {
    ProgressDialog dialog;
    Context context;
    CommonCode commonCode = new CommonCode();
    String user1 = "";
    ViewHolder viewHolder;
    ArrayList<HashMap<String, String>> arrMap = new ArrayList<>();
    String Tempdescription = "";
    /**
     * dialog1 is static, so every adapter instance shares one progress dialog. Any instance's
     * dismiss call closes it for all.
     */
    static ProgressDialog dialog1;
    /**
     * Rightflag counts as granted only when it equals "True" exactly.
     */
    String Rightflag = "";
    String Dtitle = "";
    /**
     * struserType is compared against "Admin", "Student", "Parent" and "Employee". Any other value
     * gets the non-Employee menu without the delay.
     */
    String struserType = "";
    /**
     * A value of 0 means no attendance task is started on bind.
     */
    int DAYOFWEEK;
    @Override
    public void onBindViewHolder(final ViewHolder holder, final int pos) {

        // Each row map carries "title" and description1..description11, one entry per timetable
        // slot.
        final HashMap hashmap1 = arrMap.get(pos);
        final HashMap<String, View> VMap = new HashMap<String, View>();
        MainActivity.flagtest = false;
        // Dtitle is a field, overwritten on every bind. It holds the title of the most recently
        // bound row, which can differ from the row the user later taps.
        Dtitle = hashmap1.get("title").toString();
        // A DAYOFWEEK of 0 disables the attendance task. Otherwise one Attendance_type1 task
        // starts on every bind, including rebinds while scrolling.
        if (DAYOFWEEK != 0) {
            new TimeTableAdapter.Attendance_type1().execute();
        }

        // Admin users get no action on tap. For everyone else the slot lists are rebuilt from the
        // captured row map on each tap.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!struserType.equals("Admin")) {
                    ArrayList<HashMap<String, String>> dialogArrMap = new ArrayList<HashMap<String, String>>();
                    ArrayList<String> tempdialogArrMap = new ArrayList<>() ;
                    //loop to get time table details
                    for (int l = 1; l <= 11; l++) {
                        HashMap<String, String> tempMap = new HashMap<>();
                        // Every row map must hold description1..description11. A missing key makes
                        // toString() throw NullPointerException. Tempdescription keeps only the
                        // last slot read.
                        String description = hashmap1.get(
                                "description" + l).toString();
                        Tempdescription = hashmap1.get(
                                "description" + l).toString();
                        // Only descriptions longer than 11 characters count as filled slots;
                        // shorter ones are skipped. The bind loop at 352 uses the same threshold,
                        // so the displayed slots and the tappable slots stay the same set.
                        if (description.length() > 11) {

                            // The separators are passed in regex-escaped form, because "|" and "$"
                            // are regex metacharacters.
                            tempMap = commonCode.GetParameters(description, "\\|", "\\$");
                            // TEACHID must be present in the parsed slot, or toString() throws
                            // NullPointerException. Every "~" is stripped, so "~12~" becomes "12".
                            // user1 is a single field, so with several filled slots it ends up
                            // holding the teacher of the last one parsed.
                            String UserID = tempMap.get("TEACHID").toString();
                            user1 = UserID.replaceAll("~", "");
                            if (struserType.equals("Student") || struserType.equals("Parent")) {
                                // One GetUserType task is started for each filled slot that has a
                                // teacher id. These tasks run asynchronously, and the delayed menu
                                // below relies on their results arriving within 3000 ms.
                                new TimeTableAdapter.GetUserType().execute();
                            }

                            // ATTENDANCEEXEMPTION decides how the label is built. For CLASS "X",
                            // SUBJECTFULLNAME "Y" and BATCH "B": "2" or "1" gives "X [ Y ] ", "0"
                            // gives "X [ Y ] -[B]", and a missing key gives "X". Any other value
                            // adds nothing to either list.
                            if (tempMap.containsKey("ATTENDANCEEXEMPTION")) {
                                if (tempMap.get("ATTENDANCEEXEMPTION").equals("2")) {
                                    // Both SUBJECTFULLNAME and CLASS must exist and be non-empty.
                                    // A missing key throws NullPointerException. This listener has
                                    // no try/catch, so that exception leaves the click handler.
                                    if (tempMap.get("SUBJECTFULLNAME").length() != 0 && tempMap.get("CLASS").length() != 0) {
                                        boolean checkpreFlag = true;
                                        // The previous-row check runs only when a previous row
                                        // exists. For the first row, or a single-row list,
                                        // checkpreFlag stays true. A false result leaves the slot
                                        // out of both lists.
                                        if (pos != 0 && arrMap.size() > 1) {
                                            checkpreFlag = checkforpreviouLecture(tempMap, pos, arrMap);
                                        }
                                        // checkforNextLecture is called only when a following row
                                        // exists. On the last row no "nextLABEndTime12" key is
                                        // put, so anything reading that key must handle its
                                        // absence.
                                        if (arrMap.size() > pos + 1) {
                                            if (checkpreFlag) {
                                                String nextLABEndTime12 = checkforNextLecture(tempMap, pos);
                                                // tempdialogArrMap and dialogArrMap are filled in
                                                // lockstep. Label i in the first list belongs to
                                                // slot map i in the second, and showclassDialog
                                                // receives both. Any branch that adds to one list
                                                // must also add to the other, or the chosen label
                                                // will point at the wrong slot.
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
                                            // Without an ATTENDANCEEXEMPTION key the label is the
                                            // class alone, with no subject or batch.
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


                    // Students and Parents get the menu after a fixed 3000 ms delay; every other
                    // user type gets it immediately. struserType, Rightflag and dialog1 are all
                    // fields. They are read when the delayed runnable runs, not when the row is
                    // tapped.
                    if (struserType.equals("Student") || struserType.equals("Parent")) {
                        // wait for the user type lookup before showing the action list
                        Handler handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            public void run() {
                                String[] ss = {"Attendance/Activity", "Assignment", "Send Notification", "Add Marks", "Attendance Summary"};
                                new AlertDialog.Builder(context, R.style.alert);
                                AlertDialog.Builder builderSingle;
                                // The themed builder is used only from Lollipop onward; older
                                // devices get the default theme.
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                    builderSingle = new AlertDialog.Builder(context, R.style.alert);
                                } else {
                                    builderSingle = new AlertDialog.Builder(context);
                                }
                                ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(context, R.layout.select_choice);
                                // struserType is checked again inside the delayed runnable. Any
                                // value assigned to it during the 3000 ms wait decides which menu
                                // is built.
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
                                    // Non-Employee entries are added only while dialog1 is
                                    // non-null. With dialog1 null the adapter stays empty, and the
                                    // menu would show only the cancel button.
                                    if (dialog1 != null) {
                                        dialog1.dismiss();
                                        try {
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
                                // Cancel closes both the menu and the shared progress dialog, so
                                // no progress indicator is left on screen behind a dismissed menu.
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

                                        // These indexes must follow the order of the Employee adds
                                        // above: 0 Attendance, 1 Assignment, 2 Send_Notification,
                                        // 3 Add_Marks, 4 Attendance_Summary, 5 My_Student. If the
                                        // menu is reordered, this mapping must change with it. An
                                        // index outside 0..5 leaves selectiontype empty.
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

                                            // For non-Employee users the menu is "view Activity"
                                            // at index 0, plus "Attendance/Activity" at index 1
                                            // only when Rightflag is "True". Rightflag is read
                                            // again at click time, so its value when the user taps
                                            // decides the selection, not its value when the menu
                                            // was built.
                                            if (which == 0) {
                                                selectiontype = "Activity";

                                            } else if (Rightflag.equals("True")) {
                                                selectiontype = "Attendance";

                                            }
                                            showclassDialog(tempdialogArrMap, dialogArrMap, selectiontype);
                                        }
                                    }
                                });


                                // The menu is shown only if at least one slot qualified. When none
                                // did, tapping the row shows nothing.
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
                        String[] ss = {"Attendance/Activity", "Assignment", "Send Notification", "Add Marks", "Attendance Summary"};
                        new AlertDialog.Builder(context, R.style.alert);
                        AlertDialog.Builder builderSingle;
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            builderSingle = new AlertDialog.Builder(context, R.style.alert);
                        } else {
                            builderSingle = new AlertDialog.Builder(context);
                        }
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
                            // Same rule as the delayed path: without a dialog1 instance,
                            // non-Employee users get no menu entries.
                            if (dialog1 != null) {
                                dialog1.dismiss();
                                try {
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

                                // Same index mapping as the delayed path: Employee indexes must
                                // follow the add order at 262-267. Other users get "Activity" for
                                // index 0, and "Attendance" only when Rightflag is "True".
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

                                    if (which == 0) {
                                        selectiontype = "Activity";

                                    } else if (Rightflag.equals("True")) {
                                        selectiontype = "Attendance";

                                    }
                                    showclassDialog(tempdialogArrMap, dialogArrMap, selectiontype);
                                }
                            }
                        });


                        // The menu is shown only when at least one slot qualified. dialog1 is
                        // dismissed again after showing, in case the adapter branch above did not
                        // do it.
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
        // The bind loop wires each filled slot's views into VMap under fixed role keys, then
        // passes them to showtimeSlot. VMap is reused, so each slot overwrites the previous slot's
        // entries before the call.
        for (int l = 1; l <= 11; l++) {
            // An exception in any slot is printed, then the loop stops. Later slots of this row
            // are left without their views being filled.
            try {
                String description = hashmap1.get(
                        "description" + l).toString();

                if (description.length() > 11) {
                    if (l == 1) {
                        VMap.put("descriptionll", viewHolder.timeTabledescription1);
                        VMap.put("SubjectNameTV", viewHolder.timeTabledescriptionSubjectNameTextView);
                        VMap.put("BatchTV", viewHolder.timeTabledescriptionBatchTextView);
                        VMap.put("ClassRoomTV", viewHolder.timeTabledescriptionClassRoomTextView);
                        VMap.put("TeacherNameTV", viewHolder.timeTabledescriptionTeacherNameTextView);
                        VMap.put("AttendanceTV", viewHolder.timeTabledescriptionAttendanceFlag);
                        // Every slot passes the same section-time layout, so all slots of a row
                        // share one container under this key.
                        VMap.put("timeTableSectionTimeLayoutRL", viewHolder.timeTableSectionTimeLayout);
                        VMap.put("SectionTimeTV", viewHolder.timeTableSectionTimeTextView);
                        VMap.put("AttendanceStatusTV", viewHolder.timeTabledescriptionAttendance);
                        VMap.put("Random", viewHolder.Random);
                        VMap.put("Activitytype", viewHolder.activitytype1);
                        VMap.put("Activity", viewHolder.activity1);

                        VMap.put("TeacherLogo", viewHolder.Teacherlogo);
                        // showtimeSlot receives the slot number and row position along with the
                        // views, so it can tell which slot of which row it is drawing.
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
                        VMap.put("AttendanceStatusTV", viewHolder.timeTabledescriptionAttendance4);
                        VMap.put("Random", viewHolder.Random4);

                        VMap.put("TeacherLogo", viewHolder.Teacherlogo4);
                        VMap.put("Activitytype", viewHolder.activitytype5);
                        VMap.put("Activity", viewHolder.activity5);
                        showtimeSlot(VMap, description, l, pos);

                    } else if (l == 6) {
                        VMap.put("descriptionll", viewHolder.timeTabledescription6);
                        VMap.put("SubjectNameTV", viewHolder.timeTabledescription6SubjectNameTextView);
                        VMap.put("BatchTV", viewHolder.timeTabledescription5BatchTextView);
                        VMap.put("ClassRoomTV", viewHolder.timeTabledescription6ClassRoomTextView);
                        VMap.put("TeacherNameTV", viewHolder.timeTabledescription6TeacherNameTextView);
                        VMap.put("AttendanceTV", viewHolder.timeTabledescription6AttendanceFlag);
                        VMap.put("timeTableSectionTimeLayoutRL", viewHolder.timeTableSectionTimeLayout);
                        VMap.put("SectionTimeTV", viewHolder.timeTableSectionTimeTextView6);
                        VMap.put("AttendanceStatusTV", viewHolder.timeTabledescriptionAttendance5);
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
                        VMap.put("AttendanceStatusTV", viewHolder.timeTabledescriptionAttendance6);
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
                        VMap.put("AttendanceStatusTV", viewHolder.timeTabledescriptionAttendance7);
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
                        VMap.put("AttendanceStatusTV", viewHolder.timeTabledescriptionAttendance8);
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
                        VMap.put("AttendanceStatusTV", viewHolder.timeTabledescriptionAttendance9);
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
                        VMap.put("AttendanceStatusTV", viewHolder.timeTabledescriptionAttendance10);
                        VMap.put("Random", viewHolder.Random10);

                        VMap.put("TeacherLogo", viewHolder.Teacherlogo10);
                        VMap.put("Activitytype", viewHolder.activitytype11);
                        VMap.put("Activity", viewHolder.activity11);
                        showtimeSlot(VMap, description, l, pos);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                break;
            }
        }
    }
}
