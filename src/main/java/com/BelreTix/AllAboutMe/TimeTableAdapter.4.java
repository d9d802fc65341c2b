package com.BelreTix.AllAboutMe;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.widget.ArrayAdapter;
import android.widget.Toast;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * RecyclerView adapter for the timetable. The part shown here builds the chooser for a selected
 * lecture and navigates to the matching screen with a bundle of the lecture's values.
 */
public class TimeTableAdapter extends RecyclerView.Adapter<TimeTableAdapter.ViewHolder> {
    Context context;

    ProgressDialog dialog;
    MainActivity mainActivity1 = new MainActivity();
    /**
     * These fields start as empty strings. Rightflag is compared against "True" and struserType
     * against "Student".
     */
    String Rightflag="";
    String strSelectedDate="";
    String strActitvityTitle="";
    String UserId = "";
    String struserType = "";


    /**
     * Routes a timetable selection to the screen for selectiontype. DialogList supplies the
     * labels, and valTImetableMap supplies the row at the same index. A single row navigates
     * immediately; otherwise a chooser is shown and the click listener routes the picked row.
     */
    private void showclassDialog(final ArrayList<String> DialogList, final ArrayList<HashMap<String, String>> valTImetableMap, final String selectiontype) {
       String myFlag = "false";
        ArrayList<String> temp = new ArrayList<>();

        final ArrayList<String> ArrDialogList = DialogList;
        final ArrayList<HashMap<String, String>> dialogArrMap = valTImetableMap;
        final String StrSelectionType = selectiontype;
        AlertDialog.Builder builderSingle = new AlertDialog.Builder(context);
        // The title is kept in a field for GotoNextFragment. Types not listed here, such as
        // My_Student, leave the title from the previous call.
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
        // Each chooser entry is drawn with R.layout.select_choice.
        final ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(context, R.layout.select_choice);
        for (int k = 0; k < ArrDialogList.size(); k++) {
            if (StrSelectionType.equals("Message")){
                // For Message, the label is read from the row at the same index. valTImetableMap
                // must therefore hold at least as many rows as DialogList, in the same order.
                arrayAdapter.add(dialogArrMap.get(k).get("TEACHFULLNAME"));
            }else {
                arrayAdapter.add(ArrDialogList.get(k));
            }
        }
        // The listener is registered before the row count is checked; the single-row path never
        // reaches it.
        builderSingle.setAdapter(arrayAdapter, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                Fragment f = null;
                // The clicked position is used directly as the row index. This only holds because
                // labels were added in row order.
                HashMap<String, String> map = dialogArrMap.get(which);
                // A row without ATTENDANCEEXEMPTION is routed the same way as "0" and "1". A row
                // whose value is anything other than "0", "1" or "2" does nothing when clicked.
                if (dialogArrMap.get(which).containsKey("ATTENDANCEEXEMPTION")) {
                    if (dialogArrMap.get(which).get("ATTENDANCEEXEMPTION").equals("2")) {
                        // A Student gets no prompt for an exempted lecture, and the click does
                        // nothing. Any other user type, including an empty one, is offered the
                        // option to remove the exemption.
                        if (struserType.equals("Student") && !struserType.equals("Parent")) {
                        } else {
                            AlertDialog.Builder alertDialog;
                            // On API 21 and above the prompt uses the R.style.alert theme; older
                            // devices get the default dialog theme.
                            if (Build.VERSION.SDK_INT >= 21) {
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
                    else if (dialogArrMap.get(which).get("ATTENDANCEEXEMPTION").equals("1")) {
                        if (StrSelectionType.equals("Attendance")) {
                            if (dialogArrMap.get(which).containsKey("classteacherflag")) {
                                // AttendanceFragment opens when classteacherflag is "1" or "2", or
                                // when Rightflag is exactly "True", which is case-sensitive.
                                // Otherwise TakeAudioVIdeoImage is used.
                                if (dialogArrMap.get(which).get("classteacherflag").equals("1") || dialogArrMap.get(which).get("classteacherflag").equals("2") || Rightflag.equals("True")) {
                                    f = new AttendanceFragment();
                                } else {
                                    f= new TakeAudioVIdeoImage();
                                }
                                GotoNextFragment(GetBundleValues(dialogArrMap.get(which), StrSelectionType), f);
                            }
                            else {
                                Toast.makeText(context,"Oops!! Something went Wrong!",Toast.LENGTH_SHORT).show();
                                f = new TimetableFragment();
                            }
                        } else if (StrSelectionType.equals("Assignment")) {
                            f = new AssingmentFragment();
                        }
                        else if (StrSelectionType.equals("Send_Notification")) {
                            f = new SendNotificationFragment();
                        }
                        // This starts a separate if chain, not a continuation of the one above.
                        // None of its types overlap Attendance, Assignment or Send_Notification,
                        // so a fragment picked above is kept.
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

                    else if (dialogArrMap.get(which).get("ATTENDANCEEXEMPTION").equals("0")) {
                        // Routed exactly like "1".
                        if (StrSelectionType.equals("Attendance")) {
                            if (dialogArrMap.get(which).containsKey("classteacherflag")) {
                                if (dialogArrMap.get(which).get("classteacherflag").equals("1") || dialogArrMap.get(which).get("classteacherflag").equals("2") || Rightflag.equals("True")) {
                                    f = new AttendanceFragment();
                                }
                                else {
                                    f= new TakeAudioVIdeoImage();
                                }
                                GotoNextFragment(GetBundleValues(dialogArrMap.get(which), StrSelectionType), f);
                            }
                            else {
                                Toast.makeText(context,"Oops!! Something went Wrong!",Toast.LENGTH_SHORT).show();
                                f = new TimetableFragment();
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
                    // Without ATTENDANCEEXEMPTION, routing matches the "0" and "1" cases.
                    if (StrSelectionType.equals("Attendance")) {
                        if (dialogArrMap.get(which).containsKey("classteacherflag")) {
                            if (dialogArrMap.get(which).get("classteacherflag").equals("1") || dialogArrMap.get(which).get("classteacherflag").equals("2") || Rightflag.equals("True")) {
                                f = new AttendanceFragment();
                            }
                            else {
                                f= new TakeAudioVIdeoImage();
                            }
                            GotoNextFragment(GetBundleValues(dialogArrMap.get(which), StrSelectionType), f);
                        }
                        else {
                            Toast.makeText(context,"Oops!! Something went Wrong!",Toast.LENGTH_SHORT).show();
                            f = new TimetableFragment();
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


        // With exactly one row, the chooser is never shown and that row is routed at once. Zero
        // rows, or two or more, fall through to the chooser, which has no items when there are
        // zero rows.
        if (dialogArrMap.size() == 1) {
            Fragment f1 = null;
            HashMap<String, String> map = new HashMap<>();
            if (dialogArrMap.get(0).containsKey("ATTENDANCEEXEMPTION")) {
                // The single-row path repeats the click routing on row 0. Unlike the click path,
                // it builds a single else-if chain and uses myFlag to stop navigation after the
                // error toast.
                if (dialogArrMap.get(0).get("ATTENDANCEEXEMPTION").equals("2")) {

                    // As in the chooser, a Student gets no prompt here.
                    if (struserType.equals("Student") && !struserType.equals("Parent")) {
                    } else {
                        AlertDialog.Builder alertDialog;
                        if (Build.VERSION.SDK_INT >= 21) {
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
                            // Marks the error so the navigation below is skipped.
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


                   // myFlag becomes "true" only when an Attendance row has no classteacherflag.
                   // Navigation is then skipped, so only the error toast appears.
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
                            // Same error marking as in the "1" branch.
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

                    // Navigation happens only when no error was flagged above.
                    if (myFlag.equals("false")) {
                        GotoNextFragment(GetBundleValues(dialogArrMap.get(0), StrSelectionType), f1);

                    }

                }

            } else {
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
                        // Same error marking for rows without ATTENDANCEEXEMPTION.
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

                // Navigation happens only when no error was flagged above.
                if (myFlag.equals("false")) {
                    GotoNextFragment(GetBundleValues(dialogArrMap.get(0), StrSelectionType), f1);

                }

            }


        } else {
            // Shown for any row count other than one.
            builderSingle.show();
        }
    }

    /**
     * Sets the action bar title from strActitvityTitle, then hands the fragment to mainActivity1
     * under the tag "Timetabletonext". context must be an AppCompatActivity with a support action
     * bar, or the cast or setTitle fails.
     */
    private void GotoNextFragment(Bundle bundle, Fragment fragment) {
        final Fragment f = fragment;
        ActionBar Myactionbar = ((AppCompatActivity) context).getSupportActionBar();
        Myactionbar.setTitle(strActitvityTitle);
        mainActivity1.FragmentNavigationOnNextPage(f, "Timetabletonext", bundle);


    }

    /**
     * Builds the arguments handed to the next fragment from one timetable row. The row must
     * contain classteacherflag, because equals is called on its value and a missing key throws
     * NullPointerException. Any other missing key is stored as a null string.
     */
    private Bundle GetBundleValues(final HashMap<String, String> getValMap, String selectionType) {
        // Every bundle built here is marked Regular.
        String TimeTableType="Regular";
        Bundle b = new Bundle();
        HashMap<String, String> getvalmap1 = new HashMap<>();
        if (selectionType.equals("Message")) {
            // For Message, the receiver is the row's TEACHID and the sender is UserId.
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
        if (selectionType.equals("My_student")) {

            // Only the exact type "My_student" receives the flag as "2", "1" or "0"; any other
            // value maps to "0".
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
            // Every other type receives "True" only for "2"; "1" and all other values become
            // "false".
            if (getValMap.get("classteacherflag").equals("2")) {
                b.putString("ClassTeacherflag", "True");
            } else {
                b.putString("ClassTeacherflag", "false");
            }
        }
        // When the row carries nextLABEndTime12, that value is sent as EndTime in place of
        // ENDTIME.
        if (getValMap.containsKey("nextLABEndTime12")) {
            b.putString("EndTime", getValMap.get("nextLABEndTime12"));
        }
        else {
            b.putString("EndTime", getValMap.get("ENDTIME"));
        }
        b.putString("StartTime", getValMap.get("STARTTIME"));
        b.putString("ActivityType", getValMap.get("ACTIVITYTYPE"));
        // BATCH is sent under two keys, here and as BATCH below, so readers of either key get the
        // same value.
        b.putString("CourseClassBatchId", getValMap.get("BATCH"));
        b.putString("CourseSubjectPlanActivityId", getValMap.get("COURSEPLANACTIVITYID"));
        b.putString("COURSECLASSID", getValMap.get("COURSECLASSID"));
        b.putString("DayOfWeek", getValMap.get("DAYOFWEEK"));
        b.putString("SUBJECTFULLNAME", getValMap.get("SUBJECTFULLNAME"));
        b.putString("CLASS", getValMap.get("CLASS"));
        b.putString("TimeTableType", TimeTableType);
        b.putString("COURSECLASSSUBJECTID", getValMap.get("COURSECLASSSUBJECTID"));
        b.putString("BATCH", getValMap.get("BATCH"));
        // The date sent is whatever strSelectedDate holds when the bundle is built.
        b.putString("SelectedDate", strSelectedDate);
        b.putString("CourseUnitSubjectId", getValMap.get("CourseUnitSubjectId"));
        b.putString("CourseUnitId", getValMap.get("COURSEUNITID"));
        b.putString("TEACH", getValMap.get("TEACHFULLNAME"));
        // Marks the timetable as the origin for the receiving screen.
        b.putString("From", "TimeTable");
        b.putString("SUBJECTTYPE", getValMap.get("SUBJECTTYPE"));
        // AttendanceType, user1 and UserType are sent exactly as held, and are empty unless
        // assigned.
        b.putString("AttendanceType", AttendanceType);
        b.putString("vistingId",user1);
        b.putString("vistingtype",UserType);
        return b;
    }


String user1 = "";
    String AttendanceType = "";
String UserType="";
}
