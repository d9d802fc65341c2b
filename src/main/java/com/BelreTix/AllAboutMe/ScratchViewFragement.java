/*
 * Shows a random six-digit code under a scratch-off layer. Once the user scratches it open, a
 * button appears that starts a 30-second on-screen countdown. onCreateView reads the session user
 * and the class details passed in the arguments, then generates the code through SetOTP. It also
 * wires the reveal listener, the countdown button and two time pickers that write the chosen start
 * and end times into their text views. The countdown runs on a java.util.Timer whose ticks are
 * posted to the UI thread and update the shared minutes and seconds fields; onStop and onDestroy
 * cancel that timer.
 */
package com.BelreTix.AllAboutMe;

import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.cooltechworks.views.ScratchTextView;

import java.security.SecureRandom;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

public class ScratchViewFragement  extends Fragment{

    LinearLayout starttime, endtime;
    Button Timer;
    Button startAttednace,ManualAttednace;
    TextView startimetextview, endtimetextview;
    Timer timer;
    ProgressDialog dialog;
    ScratchTextView imageView;
    SessionManagement sessionManagement;
    String AttednaceFlag = "Flase";
    IsConnectivity connectivity;
    URLLinks url = new URLLinks();
    String format;
    int mYear, mMonth, mDay;
    /**
     * Countdown timer built anew on each start-button click and kept as a field so onStop and
     * onDestroy can cancel it; it is null until the first click.
     */
    Timer t;
    /**
     * Countdown state shared by every tick, starting at 0 minutes 30 seconds; nothing here resets
     * these fields, so a later countdown continues from wherever the last one left them.
     */
    int minutes = 0;
    int seconds = 30;
    String VerifierURLverifer = url.VerifierURLverifer;
    String VerifierServiceProviderURL = url.VerifierServiceProviderURL;
    CommonCode commonCode = new CommonCode();
    String StudentId = "";
    String Status = "";
    String InstituteId = "";
    String SessionId = "";
    String IMEI = "";
    String struserType = "";
    String CourseClassId = "";
    String CourseSubjectPlanActivityId = "";
    String AttedanceType = "";
    String CourseClassBatchId = "";
    String StartTime = "";
    String EndTime = "";
    String AttednaceDate = "";
    String CourseUnitSubID = "";
    SQLiteDatabase db;
    DBHelperTimeTableDetails DbHelper;
    /**
     * Replaced in onCreateView by the map from SessionManagement; the fields below are filled from
     * it.
     */
    HashMap<String, String> user = new HashMap<String, String>();

    @Override
    public View onCreateView (LayoutInflater inflater, ViewGroup container,
                              Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_scratch_view_fragement, container, false);

        sessionManagement = new SessionManagement(getActivity());
        user = sessionManagement.getUserDetails();
        connectivity = new IsConnectivity(getActivity());
        // HashMap.get returns null for an absent key, so any session value that is missing leaves
        // its field null rather than empty.
        StudentId = user.get("USERID");
        InstituteId = user.get("INSTITUTE");
        SessionId = user.get("SESSIONID");
        IMEI = user.get("IMEI");
        struserType = user.get("USERTYPE");

        // Get current date by calender
        final Calendar mcurrentDate = Calendar.getInstance();
        mYear = mcurrentDate.get(Calendar.YEAR);
        mMonth = mcurrentDate.get(Calendar.MONTH);
        mDay = mcurrentDate.get(Calendar.DAY_OF_MONTH);


        imageView = (ScratchTextView) rootView.findViewById(R.id.scratchview);
        startAttednace = (Button) rootView.findViewById(R.id.startattednace);
        // The start button stays hidden until the scratch layer is cleared; only the reveal
        // listener makes it visible.
        startAttednace.setVisibility(View.GONE);
        imageView.setVisibility(View.VISIBLE);
        Timer = (Button) rootView.findViewById(R.id.Timer);
        startimetextview = (TextView) rootView.findViewById(R.id.starttimetextview);
        endtimetextview = (TextView) rootView.findViewById(R.id.endtimetextview);
        starttime = (LinearLayout) rootView.findViewById(R.id.startime);
        endtime = (LinearLayout) rootView.findViewById(R.id.endtime);
        ManualAttednace = (Button) rootView.findViewById(R.id.recon);

        // When arguments exist, all eight keys must be present, because toString() is called on
        // each value and getString returns null for a missing key. Without arguments every field
        // keeps its empty default.
        Bundle args = getArguments();
        if(args!=null){
            AttednaceDate = args.getString("SelectedDate").toString();
            StartTime = args.getString("StartTime").toString();
            CourseSubjectPlanActivityId = args.getString("CourseSubjectPlanActivityId").toString();
            AttedanceType = args.getString("AttendanceType").toString();
            CourseClassId = args.getString("COURSECLASSID").toString();
            CourseClassBatchId = args.getString("BATCH").toString();
            EndTime = args.getString("EndTime").toString();
            CourseUnitSubID = args.getString("CourseUnitSubjectId").toString();
        }

        // Must run after imageView and startAttednace are looked up above, since it writes to both
        // views.
        SetOTP();

        assert imageView != null;
        // Called by the scratch view once enough of its cover is cleared; it shows the start
        // button and echoes the revealed code in a toast.
        imageView.setRevealListener(new ScratchTextView.IRevealListener() {
            @Override
            public void onRevealed(ScratchTextView tv) {

                startAttednace.setVisibility(View.VISIBLE);
                Toast.makeText(getActivity(), "Success! " + tv.getText().toString(), Toast.LENGTH_SHORT).show();
              String OTP = tv.getText().toString();
            }
        });


        //Start Timer
        startAttednace.setOnClickListener(new View.OnClickListener() {
                                              @Override
                                              public void onClick(View v) {
                                                  // A cancelled Timer cannot be scheduled again, so
                                                  // each click builds a new one. Hiding the button at
                                                  // once keeps a second countdown from being started
                                                  // from it while this one runs.
                                                  t = new Timer();
                                                  startAttednace.setVisibility(View.GONE);

                                                  // Delay 0 and period 1000 ms, so the first tick
                                                  // fires immediately and then once a second. The
                                                  // TimerTask runs on the timer's own thread, so each
                                                  // tick passes its work to the UI thread before
                                                  // touching any view.
                                                  t.scheduleAtFixedRate(
                                                          new TimerTask() {
                                                              public void run() {
                                                                  getActivity().runOnUiThread(new Runnable() {
                                                                                                  @Override
                                                                                                  public void run() {

                                                                                                      // The value is shown before decrementing. From 0:30,
                                                                                                      // ticks show 0:30, 0:29 … 0:1; on that tick seconds
                                                                                                      // reaches 0 with minutes at 0, so the text becomes
                                                                                                      // 0:0, a toast appears and the timer is cancelled,
                                                                                                      // about 29 seconds after the click.
                                                                                                      Timer.setText(String.valueOf(minutes) + ":" + String.valueOf(seconds));
                                                                                                      seconds--;

                                                                                                      if (seconds == 0) {
                                                                                                          if (minutes == 0) {
                                                                                                              Timer.setText(String.valueOf(minutes) + ":" + String.valueOf(seconds));
                                                                                                              seconds = 0;
                                                                                                              minutes = 0;
                                                                                                              Toast.makeText(getActivity(), "Time is over!!", Toast.LENGTH_LONG).show();
                                                                                                              t.cancel();
                                                                                                          } else {
                                                                                                          // With minutes remaining, seconds restart at 60 and
                                                                                                          // minutes drop by one; for example, after 1:1 the
                                                                                                          // next tick shows 0:60.
                                                                                                          seconds = 60;
                                                                                                          minutes = minutes - 1;
                                                                                                          }
                                                                                                      }

                                                                                                  }

                                                                                              }

                                                                  );
                                                              }

                                                          }
                                                          , 0, 1000);
                                              }
                                          }

        );

        // Get Start Timer From User
        starttime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Each picker opens at the current time. Both write their hour and minute into the
                // same mcurrentDate, so whichever is set last holds there, while each shows its
                // time in its own text view through commonCode.updateTime.
                Calendar mcurrentTime = Calendar.getInstance();
                int hour = mcurrentTime.get(Calendar.HOUR_OF_DAY);
                int minute = mcurrentTime.get(Calendar.MINUTE);
                TimePickerDialog mTimePicker;
                mTimePicker = new TimePickerDialog(getActivity(), R.style.alert, new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker timePicker, int selectedHour, int selectedMinute) {
                        mcurrentDate.set(Calendar.HOUR_OF_DAY, selectedHour);
                        mcurrentDate.set(Calendar.MINUTE, selectedMinute);
                        startimetextview.setText(commonCode.updateTime(selectedHour, selectedMinute));
                    }
                }, hour, minute, false);//12 hour time
                mTimePicker.setTitle("Select Time");
                mTimePicker.show();

            }
        });

        // Get End Timer From User
        endtime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                Calendar mcurrentTime = Calendar.getInstance();
                int hour = mcurrentTime.get(Calendar.HOUR_OF_DAY);
                int minute = mcurrentTime.get(Calendar.MINUTE);
                TimePickerDialog mTimePicker;
                mTimePicker = new TimePickerDialog(getActivity(), R.style.alert, new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker timePicker, int selectedHour, int selectedMinute) {
                        mcurrentDate.set(Calendar.HOUR_OF_DAY, selectedHour);
                        mcurrentDate.set(Calendar.MINUTE, selectedMinute);
                        endtimetextview.setText(commonCode.updateTime(selectedHour, selectedMinute));
                    }
                }, hour, minute, false);//12 hour time
                mTimePicker.setTitle("Select Time");
                mTimePicker.show();
            }
        });
        return rootView;
    }


    //Getting a number between 100000 and 999999 So it should be 6 digit number
    private void SetOTP(){
        // A fresh SecureRandom on each call; nextInt(900000) yields 0 to 899999, so 0 gives 100000
        // and 899999 gives 999999.
        int No = 100000 + new SecureRandom().nextInt(900000);
        String OTP = String.valueOf(No);
        imageView.setText(OTP);
        imageView.setVisibility(View.VISIBLE);
        // Keeps the start button hidden until the reveal listener shows it, even if this is called
        // again.
        startAttednace.setVisibility(View.GONE);
    }
    @Override
    public void onDestroy(){
        super.onDestroy();
        // Hides the code view, then cancels the countdown if one was ever started.
        imageView.setVisibility(View.GONE);
        if (t != null) {
            t.cancel();
        }
    }
    @Override
    public void onStop() {
        // Cancelling here ends the countdown as soon as the fragment stops being visible.
        super.onStop();
        if (t != null) {
            t.cancel();
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu,inflater);
        // The attendance_type menu is inflated with its refresh item disabled, so that item
        // appears but cannot be chosen on this screen.
        inflater.inflate(R.menu.attendance_type,menu);
        MenuItem drop_down_menu = menu.findItem(R.id.refresh_option_item);
        drop_down_menu.setEnabled(false);

    }
    @Override
    public void onResume() {
        super.onResume();
    }

}
