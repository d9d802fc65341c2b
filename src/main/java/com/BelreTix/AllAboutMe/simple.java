/*
 * Shows one student's attendance for a chosen month as one card per subject, then opens a calendar
 * for a card, and from a day opens that day's sessions. The attendance arrives as a JSON array
 * string under the argument key "dstring". The month and year spinners feed showReport, which
 * keeps only the records whose Month and Year strings equal the selection. ParseDataToP turns
 * those records into PattendanceReport objects, and each card shows attended and conducted counts
 * with a gauge of the rounded-up percentage against a threshold. Tapping a card calls
 * nextFragment, which opens a CaldroidFragment for that month, colors each day from its packed
 * attended/conducted value, and opens GetLectureActivitiesOfDay for a colored day when a network
 * is available.
 */
package com.BelreTix.AllAboutMe;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.CardView;
import android.text.Html;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.BelreTix.AllAboutMe.util.GaugeView;
import com.roomorama.caldroid.CaldroidFragment;
import com.roomorama.caldroid.CaldroidListener;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class simple extends Fragment {

    String comeFrom;
    /**
     * Month chosen in the month spinner, written as its position in decimal with no leading zero,
     * so position 3 gives "3". It is empty until the first selection, and a record matches only if
     * its Month string has exactly this form.
     */
    String month = "";
    /**
     * Text of the chosen year spinner item. It is compared as a string with each record's Year.
     */
    String selectedyear = "";
    String selectedmonth = "";
    Calendar cal;
    int mMonth;
    int mYear;
    int mDay;
    String calMonth = "";
    int calYear = 0;
    /**
     * JSON array text from the "dstring" argument. Each element is one subject's month of
     * attendance, with keys such as Month, Year, CourseUnitSubjectId, TotalLectureTaken and 1_Day
     * to 31_Day. While it is still empty, the parse in showReport throws and no card is built.
     */
    String mystring_termwise = "";
    GaugeView mGaugeView1;
    GaugeView mGaugeView2;
    LinearLayout myAttendance_Monthwise_reportLayout;
    LinearLayout myAttendance_selectLinearlayout;
    LinearLayout myAttendance_ActivityLinearLayout;
    TextView myAttendance_Year;
    String ComfromCourse;
    CommonCode commonCode = new CommonCode();
    String InstituteId = "", SessionId = "";
    URLLinks url = new URLLinks();
    String AllaboutmeURL = "https://www.portal-host.example/", AllaboutmeURLverifer = "https://www.records-host.example/androidwebservice.asmx/";
    HashMap<String, String> user = new HashMap<String, String>();
    ProgressDialog dialog;
    /**
     * Set to the tapped lecture card's CourseplanActivityId and copied into the calendar bundle by
     * nextFragment. A tap on a card of another type leaves the previous value in place.
     */
    String classsubid = "";
    String Attendance_type = "";
    DBHelperTimeTableDetails dbhelper;
    SQLiteDatabase db;
    SharedPreferences pref;
    SessionManagement sessionManagement;
    ArrayList<HashMap<String, String>> arrSub = new ArrayList<HashMap<String, String>>();
    HashMap<String, String> HashMap = new HashMap<String, String>();
    ArrayList<HashMap<String, Integer>> arraymap = new ArrayList<HashMap<String, Integer>>();
    final Random RAND = new Random();
    Fragment fragment = null;
    JSONObject jsonResponse;
    String format123, strYear = "", strIME = "", DisplayName = "", struserType = "", UserId = "", abc, CourseUnitSubjectId = "", strDesignation = "";
    String day1;
    int format1234;
    IsConnectivity connectivity;
    /**
     * The arguments are read again in onCreateView under the same key, so mystring_termwise is set
     * there whenever arguments exist.
     */
    public simple(){
        try {
            final Bundle args = getArguments();
            if (args != null) {
                mystring_termwise = args.getString("dstring");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Inflates the layout, reads the attendance JSON, wires both spinners and preselects the
     * current month, so that a report can be drawn as soon as the spinners report their
     * selections.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        final View rootView = inflater.inflate(
                R.layout.my_attendance, container, false);
        this.getActivity().getApplicationContext()
                .getSharedPreferences("MyPref123",
                        Context.MODE_PRIVATE);
        connectivity = new IsConnectivity(getActivity());
        Bundle args = getArguments();
        if (args != null) {
            mystring_termwise = args.getString("dstring");
        }
        // Opens the timetable database helper given by CommonCode and keeps a writable handle in
        // the db field.
        dbhelper = commonCode.getdbhelper(getActivity());
        db = dbhelper.getWritableDatabase();
        myAttendance_Year = (TextView) rootView.findViewById(R.id.myAttendance_Year);
        final Spinner yearselector = (Spinner) rootView.findViewById(R.id.yearselector);
        yearselector.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Get select item
                if (position != 0) {
                    // Position 0 is ignored, so only a real year entry updates selectedyear.
                    selectedyear = yearselector.getSelectedItem().toString();
                    if (selectedyear.equals("--Select Year--") && selectedmonth.equals("--Select Month--")) {
                    }
                    // Redraws only once a month value is already held. On its own, the year choice
                    // draws nothing.
                    if (!selectedmonth.equals("") || !month.equals("")) {
                        showReport(month, selectedyear);
                    }
                }

            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        final Spinner monthselector = (Spinner) rootView.findViewById(R.id.monthselector);
        monthselector.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Get select item
                if (position != 0) {
                    monthselector.getSelectedItem().toString();
                    // The month number is taken from the spinner position, so the entries must be
                    // a prompt at 0 followed by the months in order. Position 12 gives "12".
                    month=position+"";
                    // Both selections must be present before a report is drawn.
                    if (!month.equals("") && !selectedyear.equals("")) {
                        showReport(month, selectedyear);
                    }
                }


            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        myAttendance_ActivityLinearLayout = (LinearLayout) rootView.findViewById(R.id.myAttendance_ActivityLinearLayout);
        myAttendance_Monthwise_reportLayout = (LinearLayout) rootView.findViewById(R.id.myAttendance_Monthwise_reportLayout);
        myAttendance_selectLinearlayout = (LinearLayout) rootView.findViewById(R.id.myAttendance_selectLinearlayout);
        myAttendance_selectLinearlayout.setVisibility(View.VISIBLE);
        // On a fresh view neither value is set, so the year spinner moves to its first real entry
        // and the month spinner to the current month. Calendar.MONTH counts from 0, so in March it
        // gives 2 and the +1 makes position 3. The listeners above then react to these selections.
        if (month.equals("")  && selectedyear.equals("")) {
            Calendar c = Calendar.getInstance();
            int year123 =c.get(Calendar.YEAR);
            String  month123 = String.valueOf((c.get(Calendar.MONTH) + 1));
            yearselector.setSelection(1);
            monthselector.setSelection(Integer.parseInt(month123));
        }
        return rootView;
    }



    public String[] getYearMonthName() {
        return getResources().getStringArray(R.array.month_names);
    }
    /**
     * Filters the attendance JSON down to one month and year and rebuilds the card list for it.
     * With no match it shows a dialog, and it may also navigate away when the Comefrom preference
     * names the student details screen. A failure in one card's build drops only that card.
     */
    public void showReport(String mont, String Year) {
        String[] data = new String[15];
        String CourseUnitSubjectId1 = "";
        int count=0;
        String strMont="";
        try {
            ArrayList<HashMap<String, String>> mydata = new ArrayList<>();
            strMont=mont;
            try {
                JSONArray jsonObject = new JSONArray(mystring_termwise);
                // The array is sized to all records. Matching records are packed at the front in
                // input order, and count tells how many slots are filled.
                data = new String[jsonObject.length()];
                for (int i = 0; i < jsonObject.length(); i++) {
                    JSONObject jsoobj = jsonObject.getJSONObject(i);
                    String month = jsoobj.getString("Month");
                    String year = jsoobj.getString("Year");
                    // This is overwritten for every record, matching or not, so after the loop it
                    // holds the last record's value. Each row built below reads its own record's
                    // value instead.
                    CourseUnitSubjectId1= jsoobj.getString("CourseUnitSubjectId");
                    String myyear=Year;
                    // Both comparisons are plain string equality, so a record with "03" does not
                    // match a selection of "3".
                    if (month.equals(strMont) && year.equals(myyear)) {
                        data[count] = jsoobj.toString();
                        count = count + 1;
                    }
                }
                // With no match a dialog names the month and year. The layouts are cleared further
                // down either way, so the screen is already empty when the dialog shows.
                if(count==0){
                    final AlertDialog.Builder builder1;
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                        builder1 = new AlertDialog.Builder(getActivity(), R.style.alert);
                    } else {
                        builder1 = new AlertDialog.Builder(getActivity());
                    }
                    String month_month =strMont;
                    // Parsing with "MM" and formatting with "MMMM" turns the month number into its
                    // name in the default locale, so "3" becomes March. A month string that does
                    // not parse throws ParseException, which is caught below before the dialog is
                    // shown.
                    SimpleDateFormat monthParse = new SimpleDateFormat("MM");
                    Date oldmonh = monthParse.parse(month_month);
                    SimpleDateFormat monthDisplay = new SimpleDateFormat("MMMM");
                    String newMonth = monthDisplay.format(oldmonh);
                    String color_text = String.valueOf(Html.fromHtml(" " + "<font color='#0698bc'> " +newMonth + " " + Year + "</font>"));
                    builder1.setMessage("No Record Found for "+color_text);
                    builder1.setCancelable(true);
                    String ok = String.valueOf(Html.fromHtml("<font color='#0698bc'>OK</font>"));
                    // The OK button clears both layouts again before the dialog closes.
                    builder1.setPositiveButton(ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {
                            myAttendance_Monthwise_reportLayout.removeAllViews();
                            myAttendance_ActivityLinearLayout.removeAllViews();
                        }
                    });
                    AlertDialog alert12 = builder1.create();
                    alert12.show();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // This local comeFrom shadows the field. It is only read in the empty-result branch at
            // the end.
            SharedPreferences pref = getActivity().getPreferences(Context.MODE_PRIVATE);
            String comeFrom = pref.getString("Comefrom", "");
            myAttendance_selectLinearlayout.setVisibility(View.VISIBLE);
            // Old cards are removed before new ones are added, so a new selection replaces the
            // list instead of appending to it.
            myAttendance_ActivityLinearLayout.removeAllViews();
            myAttendance_Monthwise_reportLayout.removeAllViews();
            ArrayList<HashMap<String, String>> ArrMap = new ArrayList<HashMap<String, String>>();
            ArrMap.clear();
            // Each matching record is parsed again only to pull out its CourseUnitSubjectId. The
            // raw JSON is kept under AttData for ParseDataToP.
            for(int i=0;i<count;i++) {
                HashMap<String,String> hashap=new HashMap<String,String>();
                hashap.put("CourseUnitSubjectId",new JSONObject(data[i]).getString("CourseUnitSubjectId"));
                hashap.put("AttData",data[i]);
                ArrMap.add(hashap);
            }
            if (ArrMap != null && ArrMap.size() > 0) {
                myAttendance_selectLinearlayout.setVisibility(View.VISIBLE);
                myAttendance_Monthwise_reportLayout.setVisibility(View.VISIBLE);
                // ParseDataToP returns one entry per row, in the same order. An entry whose JSON
                // lacked a key may be partly filled or null, and building its card then throws and
                // is skipped by the inner catch.
                PattendanceReport[] PattendanceReport = ParseDataToP(ArrMap);
                int ActivityCount = PattendanceReport.length;
                CardView[] cardViews = new CardView[ActivityCount];
                LinearLayout.LayoutParams myLayoutParams1123 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                myLayoutParams1123.setMargins(20, 20, 20, 20);
                LinearLayout.LayoutParams myLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                float sum_attended=0;
                float sum_total=0;
                int cnt=0;
                for (int i = 0; i < ActivityCount; i++) {
                    cnt++;
                    try {
                        // Both counts are parsed from strings. An empty or missing count throws
                        // here, so no card is added for that record.
                        final float attended = Float.parseFloat(PattendanceReport[i].TotalLectureattended.toString());
                        float toatal = Float.parseFloat(PattendanceReport[i].TotalLectureTaken.toString());
                        sum_attended=sum_attended+attended;
                        sum_total=sum_total+toatal;
                        Float avge_attended=sum_attended/cnt;
                        Float avge_total=sum_total/cnt;
                        // The percentage is rounded up: 7 attended of 9 conducted gives 77.8,
                        // shown as 78. With 0 of 0 the ratio is NaN, and the int cast turns it
                        // into 0.
                        int percent = (int) Math.ceil(((attended / toatal) * 100));
                        cardViews[i] = new CardView(getActivity());
                        cardViews[i].setRadius(10);
                        cardViews[i].setMaxCardElevation(10);
                        cardViews[i].setCardElevation(10);
                        cardViews[i].setCardBackgroundColor(Color.parseColor("#FFFFFF"));
                        cardViews[i].setLayoutParams(myLayoutParams1123);

                        LinearLayout lLayout = new LinearLayout(getActivity());
                        lLayout.setBackgroundColor(Color.WHITE);
                        // View ids come from the loop index. The two text views built below both
                        // use i + 3, so their ids repeat.
                        lLayout.setId(i * 100);
                        lLayout.setOrientation(LinearLayout.VERTICAL);
                        myLayoutParams.leftMargin = 10;
                        myLayoutParams.rightMargin = 10;
                        lLayout.setLayoutParams(myLayoutParams);
                        lLayout.setGravity(Gravity.CENTER);
                        // chart Layout
                        LinearLayout.LayoutParams Params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 500);
                        LinearLayout.LayoutParams TVParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        // TextVIewlayout
                        final LinearLayout lLayout1 = new LinearLayout(getActivity());
                        lLayout1.setBackgroundColor(Color.WHITE);
                        lLayout1.setPadding(20, 20, 20, 20);
                        LinearLayout.LayoutParams myLayoutParams123 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        lLayout1.setOrientation(LinearLayout.VERTICAL);
                        LinearLayout.LayoutParams totalatt = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        TextView tvtotalattandelecture = new TextView(getActivity());
                        tvtotalattandelecture.setId(i + 12);
                        tvtotalattandelecture.setText("No. of Sessions Attended: " + PattendanceReport[i].TotalLectureattended.toString());
                        tvtotalattandelecture.setTextColor(Color.parseColor("#757575"));
                        tvtotalattandelecture.setLayoutParams(totalatt);
                        tvtotalattandelecture.setTypeface(Typeface.create("sans-serif-condensed", Typeface.NORMAL));
                        tvtotalattandelecture.setGravity(Gravity.CENTER);
                        tvtotalattandelecture.setTextSize(14);
                        TextView tvtotaltekenlecture = new TextView(getActivity());
                        tvtotaltekenlecture.setId(i + 3);
                        tvtotaltekenlecture.setText("No. of Sessions Conducted: " + PattendanceReport[i].TotalLectureTaken.toString());
                        tvtotaltekenlecture.setTextColor(Color.parseColor("#757575"));
                        tvtotaltekenlecture.setLayoutParams(totalatt);
                        tvtotaltekenlecture.setTypeface(Typeface.create("sans-serif-condensed", Typeface.NORMAL));
                        tvtotaltekenlecture.setGravity(Gravity.CENTER);
                        tvtotaltekenlecture.setTextSize(14);
                        totalatt.setMargins(5, 5, 5, 5);
                        TVParams.setMargins(5, 5, 5, 5);
                        final TextView tv1 = new TextView(getActivity());
                        tv1.setId(i + 3);
                        String setdata=PattendanceReport[i].subjectname.toString();
                        tv1.setText(Html.fromHtml("<b>" + setdata + "</b>"));
                       tv1.setTextColor(Color.parseColor("#00ACC1"));
                        tv1.setLayoutParams(TVParams);
                        tv1.setTypeface(Typeface.create("sans-serif-condensed", Typeface.NORMAL));
                        tv1.setGravity(Gravity.CENTER);
                        tv1.setTextSize(16);
                        lLayout1.addView(tv1);
                        lLayout1.addView(tvtotalattandelecture);
                        lLayout1.addView(tvtotaltekenlecture);

                        // The gauge receives the rounded percentage together with the threshold
                        // chosen below, for this card only.
                        GaugeView gv = new GaugeView(getActivity());
                        gv.setId(i * 60 + 2);
                        // 75 is kept when the threshold string is empty or not a number.
                        // The card's own attendance type picks the lecture or class threshold.
                        float threshold = 75;
                        try {
                            if ("Lecture".equals(PattendanceReport[i].AttendanceType)) {
                                threshold = Float.parseFloat(PattendanceReport[i].AttendenceThreshold);
                            } else {
                                threshold = Float.parseFloat(PattendanceReport[i].ClassAttendenceThreshold);
                            }
                        } catch (Exception e) {
                            // keep the default threshold
                        }
                        gv.setTargetValue(percent, threshold);
                        gv.setLayoutParams(Params);
                        // Captured for each loop pass, so each card's click listener opens its own
                        // record rather than the last one.
                        final PattendanceReport Pattendance=PattendanceReport[i];
                        lLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View arg0) {
                                // Stores the tapped card's type in the field. The bundle built
                                // in nextFragment reads it.
                                Attendance_type = Pattendance.getAttendanceType();
                                // Only lecture cards update classsubid. Both branches then open
                                // the same calendar for the tapped record.
                                if (Attendance_type.equals("Lecture")) {
                                    classsubid = Pattendance.getCourseplanActivityId();
                                    nextFragment(Pattendance);
                                } else {
                                    nextFragment(Pattendance);
                                }
                            }
                        });
                        lLayout1.addView(gv);
                        lLayout.setLayoutParams(myLayoutParams123);
                        lLayout.addView(lLayout1);
                        cardViews[i].addView(lLayout);
                        // The activity layout is cleared on every pass, while the cards accumulate
                        // in the month layout in record order.
                        myAttendance_ActivityLinearLayout.removeAllViews();
                        myAttendance_Monthwise_reportLayout.addView(cardViews[i]);
                        myAttendance_Monthwise_reportLayout.setVisibility(View.VISIBLE);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            } else {
                // Reached when no record matched, including when the JSON failed to parse. In that
                // case, if the Comefrom preference names the student details screen, the view
                // moves to AllAboutInstituteMenu.
                if (comeFrom.equals("MyAttendenceStudentDetailsfragment")) {
                    Fragment fragment = new AllAboutInstituteMenu();
                    mainActivity.FragmentNavigationOnNextPage(fragment, "InnerAttendence", null);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }



    MainActivity mainActivity=new MainActivity();

    /**
     * Builds one PattendanceReport for each map in Data, reading the JSON kept under AttData. For
     * a null or empty list it builds a single placeholder record and opens the calendar for it at
     * once. Errors are logged per record, and an outer error is also written to file through
     * commonCode.
     */
    public PattendanceReport[] ParseDataToP(ArrayList<HashMap<String, String>> Data) {
        PattendanceReport[] pattendanceReport = null;
        try {
            if (Data != null && Data.size() > 0) {
                pattendanceReport = new PattendanceReport[Data.size()];
                for (int i = 0; i < Data.size(); i++) {
                    try {
                        // A record whose AttData does not parse leaves a null slot in the array. A
                        // missing key later in the record leaves the remaining fields of that
                        // object unset.
                        JSONObject jsonObject = new JSONObject(Data.get(i).get("AttData").toString());
                        pattendanceReport[i] = new PattendanceReport();
                        pattendanceReport[i].CourseUnitSubjectId = Data.get(i).get("CourseUnitSubjectId").toString();
                        pattendanceReport[i].AttendanceType = jsonObject.getString("AttendanceType");
                        pattendanceReport[i].ClassAttendenceThreshold = jsonObject.getString("ClassAttendenceThreshold");
                        pattendanceReport[i].InstituteId = jsonObject.getString("InstituteId");
                        pattendanceReport[i].CourseClassId = jsonObject.getString("CourseClassId");
                        // JSON key CourseSubjectPlanActivityId feeds CourseplanActivityId, and
                        // further down TotalLectureAttendant feeds TotalLectureattended. The JSON
                        // and field names differ here.
                        pattendanceReport[i].CourseplanActivityId = jsonObject.getString("CourseSubjectPlanActivityId");
                        pattendanceReport[i].CourseSubjectCode = jsonObject.getString("CourseSubjectCode");
                        pattendanceReport[i].Description = jsonObject.getString("Description");
                        pattendanceReport[i].subjectname = jsonObject.getString("subjectname");
                        pattendanceReport[i].Month = jsonObject.getString("Month");
                        pattendanceReport[i].ShortDisplayNAme = jsonObject.getString("ShortDisplayName");
                        pattendanceReport[i].StudentId = jsonObject.getString("StudentId");
                        pattendanceReport[i].summaryId = jsonObject.getString("SummaryId");
                        pattendanceReport[i].Year = jsonObject.getString("Year");
                        // Each of 1_Day to 31_Day holds that day's packed value, which the
                        // calendar in nextFragment decodes. Every key must be present, even for
                        // short months, or getString throws and the rest of this record stays
                        // unset.
                        pattendanceReport[i].Day_1 = jsonObject.getString("1_Day");
                        pattendanceReport[i].Day_2 = jsonObject.getString("2_Day");
                        pattendanceReport[i].Day_3 = jsonObject.getString("3_Day");
                        pattendanceReport[i].Day_4 = jsonObject.getString("4_Day");
                        pattendanceReport[i].Day_5 = jsonObject.getString("5_Day");
                        jsonObject.getString("6_Day");
                        pattendanceReport[i].Day_6 = jsonObject.getString("6_Day");
                        pattendanceReport[i].Day_7 = jsonObject.getString("7_Day");
                        pattendanceReport[i].Day_8 = jsonObject.getString("8_Day");
                        pattendanceReport[i].Day_9 = jsonObject.getString("9_Day");
                        pattendanceReport[i].Day_10 = jsonObject.getString("10_Day");
                        pattendanceReport[i].Day_11 = jsonObject.getString("11_Day");
                        pattendanceReport[i].Day_12 = jsonObject.getString("12_Day");
                        pattendanceReport[i].Day_13 = jsonObject.getString("13_Day");
                        pattendanceReport[i].Day_14 = jsonObject.getString("14_Day");
                        pattendanceReport[i].Day_15 = jsonObject.getString("15_Day");
                        pattendanceReport[i].Day_16 = jsonObject.getString("16_Day");
                        pattendanceReport[i].Day_17 = jsonObject.getString("17_Day");
                        pattendanceReport[i].Day_18 = jsonObject.getString("18_Day");
                        pattendanceReport[i].Day_19 = jsonObject.getString("19_Day");
                        pattendanceReport[i].Day_20 = jsonObject.getString("20_Day");
                        pattendanceReport[i].Day_21 = jsonObject.getString("21_Day");
                        pattendanceReport[i].Day_22 = jsonObject.getString("22_Day");
                        pattendanceReport[i].Day_23 = jsonObject.getString("23_Day");
                        pattendanceReport[i].Day_24 = jsonObject.getString("24_Day");
                        pattendanceReport[i].Day_25 = jsonObject.getString("25_Day");
                        pattendanceReport[i].Day_26 = jsonObject.getString("26_Day");
                        pattendanceReport[i].Day_27 = jsonObject.getString("27_Day");
                        pattendanceReport[i].Day_28 = jsonObject.getString("28_Day");
                        pattendanceReport[i].Day_29 = jsonObject.getString("29_Day");
                        pattendanceReport[i].Day_30 = jsonObject.getString("30_Day");
                        pattendanceReport[i].Day_31 = jsonObject.getString("31_Day");
                        pattendanceReport[i].TotalLectureTaken = jsonObject.getString("TotalLectureTaken");
                        pattendanceReport[i].TotalLectureattended = jsonObject.getString("TotalLectureAttendant");
                        pattendanceReport[i].AttendenceThreshold = jsonObject.getString("AttendenceThreshold");
                    } catch (Exception Ex) {
                        Ex.printStackTrace();
                    }

                }
            } else {
                // The placeholder has empty strings throughout, CourseplanActivityId "0", and a
                // Year and Month taken from the mYear and mMonth fields.
                pattendanceReport = new PattendanceReport[1];
                try {
                    pattendanceReport[0] = new PattendanceReport();
                    pattendanceReport[0].CourseUnitSubjectId = "";
                    pattendanceReport[0].AttendanceType = "";
                    pattendanceReport[0].InstituteId = "";
                    pattendanceReport[0].CourseClassId = "";
                    pattendanceReport[0].CourseplanActivityId = "0";
                    pattendanceReport[0].CourseSubjectCode = "";
                    pattendanceReport[0].ClassAttendenceThreshold = "";
                    pattendanceReport[0].Description = "";
                    pattendanceReport[0].subjectname = "";
                    pattendanceReport[0].ShortDisplayNAme = "";
                    pattendanceReport[0].StudentId = "";
                    pattendanceReport[0].summaryId = "";
                    pattendanceReport[0].Year = String.valueOf(mYear);
                    pattendanceReport[0].Month = String.valueOf(mMonth);
                    pattendanceReport[0].Day_1 = "";
                    pattendanceReport[0].Day_2 = "";
                    pattendanceReport[0].Day_3 = "";
                    pattendanceReport[0].Day_4 = "";
                    pattendanceReport[0].Day_5 = "";
                    pattendanceReport[0].Day_6 = "";
                    pattendanceReport[0].Day_7 = "";
                    pattendanceReport[0].Day_8 = "";
                    pattendanceReport[0].Day_9 = "";
                    pattendanceReport[0].Day_10 = "";
                    pattendanceReport[0].Day_11 = "";
                    pattendanceReport[0].Day_12 = "";
                    pattendanceReport[0].Day_13 = "";
                    pattendanceReport[0].Day_14 = "";
                    pattendanceReport[0].Day_15 = "";
                    pattendanceReport[0].Day_16 = "";
                    pattendanceReport[0].Day_17 = "";
                    pattendanceReport[0].Day_18 = "";
                    pattendanceReport[0].Day_19 = "";
                    pattendanceReport[0].Day_20 = "";
                    pattendanceReport[0].Day_21 = "";
                    pattendanceReport[0].Day_22 = "";
                    pattendanceReport[0].Day_23 = "";
                    pattendanceReport[0].Day_24 = "";
                    pattendanceReport[0].Day_25 = "";
                    pattendanceReport[0].Day_26 = "";
                    pattendanceReport[0].Day_27 = "";
                    pattendanceReport[0].Day_28 = "";
                    pattendanceReport[0].Day_29 = "";
                    pattendanceReport[0].Day_30 = "";
                    pattendanceReport[0].Day_31 = "";
                    pattendanceReport[0].TotalLectureTaken = "";
                    pattendanceReport[0].TotalLectureattended = "";
                    pattendanceReport[0].AttendenceThreshold = "";
                } catch (Exception Ex) {
                    Ex.printStackTrace();
                }
                // The placeholder goes straight to the calendar. showReport never reaches this
                // branch, because it only calls with a non-empty list.
                nextFragment(pattendanceReport[0]);
            }
        } catch (Exception e) {
            e.printStackTrace();
            commonCode.writeToFile("AllAboutProductFragment", e.getMessage());
        }
        return pattendanceReport;
    }

    /**
     * Copies the record's identifying and summary fields into a new Bundle for the day-detail
     * screen. The per-day values and TotalLectureattended are not put into it.
     */
    public Bundle getattadata(PattendanceReport PattendanceReport) {
        Bundle b = new Bundle();
        // CourseUnitId is always empty. CourseUnitSubjectId below carries the record's own value.
        b.putString("CourseUnitId", "");
        b.putString("summaryId", PattendanceReport.summaryId);
        b.putString("CourseClassId",PattendanceReport.CourseClassId);
        b.putString("StudentId", PattendanceReport.StudentId);
        b.putString("InstituteId", PattendanceReport.InstituteId);
        b.putString("CourseplanActivityId", PattendanceReport.CourseplanActivityId);
        b.putString("ShortDisplayNAme", PattendanceReport.ShortDisplayNAme);
        b.putString("CourseSubjectCode", PattendanceReport.CourseSubjectCode);
        b.putString("Description", PattendanceReport.Description);
        b.putString("subjectname", PattendanceReport.subjectname);
        b.putString("AttendanceType", PattendanceReport.AttendanceType);
        b.putString("TotalLectureTaken", PattendanceReport.TotalLectureTaken);
        b.putString("AttendenceThreshold", PattendanceReport.AttendenceThreshold);
        b.putString("Year", PattendanceReport.Year);
        b.putString("Month", PattendanceReport.Month);
        b.putString("CourseUnitSubjectId", PattendanceReport.CourseUnitSubjectId);
        for (int i = 1; i < 32; i++) {
            String attdays=PattendanceReport.getatt(i);
        }
        return b;
    }
    /**
     * Opens a month calendar for one record and prepares the bundle passed on when a day is
     * chosen. Month and Year must be numeric strings: parseInt runs before navigation and throws
     * otherwise. The bundle b is created once per call and is shared by every date tap on this
     * calendar.
     */
    public void nextFragment (final PattendanceReport PattendanceReport){
        Bundle b=getattadata(PattendanceReport);
        // Month and Year come back as the Strings stored by getattadata, which is why the String
        // casts below hold.
        Object month = b.get("Month");
        final Object year= b.get("Year");
        Log.d("month","Month: "+month);
        // These two fields were set by the card tap just before this call, so they describe the
        // tapped record.
        b.putString("classsubid", classsubid);
        b.putString("Attendance_type", Attendance_type);
        CaldroidFragment caldroidFragment = new CaldroidFragment();
        caldroidFragment.setThemeResource(R.style.MyCaldroid);
        Bundle args = new Bundle();
        cal = Calendar.getInstance();
        // The calendar is fixed to the record's month. Swiping is off and the grid is not forced
        // to six weeks, so the user stays on this month.
        args.putInt(CaldroidFragment.MONTH, Integer.parseInt((String) month));
        args.putInt(CaldroidFragment.YEAR, Integer.valueOf((String) year));
        args.putBoolean(CaldroidFragment.ENABLE_SWIPE, false);
        args.putBoolean(CaldroidFragment.SIX_WEEKS_IN_CALENDAR, false);
        String monthHolder;
        monthHolder=(String)month;
        // Pads single-digit months to two digits, so "3" becomes "03" and matches the "MM" format
        // used in onSelectDate. "11" is left unchanged.
        if(Integer.parseInt((String)month)<10){
             monthHolder="0"+month;
            }
        // The listener built below is attached to this same calendar instance after the navigation
        // call.
        mainActivity.FragmentNavigationOnNextPage(caldroidFragment, "InnerAttendence", args);
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd.MM.yyyy");
        final String finalMonth = monthHolder;
        final CaldroidListener listener = new CaldroidListener() {

            @Override
            public void onSelectDate(Date date, View view) {
                Date datestring = date;
                SimpleDateFormat f = new SimpleDateFormat("MM");
                String myparsedate = f.format(datestring);
                // Only dates inside the displayed month whose background is a plain ColorDrawable
                // go further. Leading and trailing days from neighbouring months are ignored.
                if(myparsedate.equals(finalMonth) && view.getBackground() instanceof ColorDrawable){
                ColorDrawable buttonColor = (ColorDrawable) view.getBackground();
                int color = buttonColor.getColor();
                    int color1=Math.abs(color);
                    // Opaque color ints are negative, so their absolute value is compared with the
                    // listed constants. A day with any other color does nothing.
                    if(color1==6104158 ||color1==21592 || color1==15872 ) {

                        long milisecond = System.currentTimeMillis();
                        // getDay gives the weekday with Sunday as 0, and getDate gives the day of
                        // the month. For a Wednesday the 15th, "Day" becomes "3" and "mydate"
                        // becomes "15".
                        int day = date.getDay();
                        Log.d("day", "day: " + day);
                        day1 = String.valueOf(day);
                        // These keys overwrite the previous tap's values in the shared bundle
                        // before it is passed on.
                        b.putString("Day", day1);
                        int mydate = date.getDate();
                        String mydate1 = String.valueOf(mydate);
                        b.putString("mydate", mydate1);
                        Fragment fragment;
                        // The day screen is opened only with a network. Offline, an alert is shown
                        // and the calendar stays.
                        if (connectivity.hasNetwork()) {
                            try {
                                fragment = new GetLectureActivitiesOfDay();
                                mainActivity.FragmentNavigationOnNextPage(fragment, "InnerAttendence", b);
                            } catch (Exception e) {
                                System.out.print(e);
                            }
                        } else {
                            commonCode.showAlertDialog(getActivity(), "No Internet Connection", "Data not available for offline mode. Please connect to the internet.");
                        }
                    }
                }
            }

            @Override
            public void onLongClickDate(Date date, View view) {

            }
            @Override
            public void onChangeMonth(int m, int y) {
                // The text is built but not shown or stored, so a month change has no effect here.
                String text = "month: " + m + " year: " + y;
            }
            // Runs once the calendar view exists. It styles the month title, hides the arrows,
            // greys the weekday row and paints every day from the record's packed values.
            @Override
            public void onCaldroidViewCreated() {
                TextView textView =caldroidFragment.getMonthTitleTextView();
                textView.setTextColor(Color.parseColor("#0698bc"));
                textView.setPadding(30,30,30,30);
                textView.setTypeface(Typeface.create("sans-serif-condensed", Typeface.NORMAL));
                // This second call replaces the condensed typeface set just above, so the title
                // uses the default bold face.
                textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                if (caldroidFragment.getLeftArrowButton() != null) {
                    caldroidFragment.setShowNavigationArrows(false);
                }
                if (caldroidFragment.getRightArrowButton() != null) {
                    caldroidFragment.setShowNavigationArrows(false);
                }
                caldroidFragment.getWeekdayGridView().setBackgroundColor(Color.parseColor("#F5F5F5"));
                // Walks days 1 to 31 whatever the month's length. The default lenient parser rolls
                // a day past the month's end into the next month, so 31/2 lands in early March.
                for(int i=1;i<32;i++){
                    String val= PattendanceReport.getatt(i);
                    Log.d("val","value: "+val);
                    if(val.equals("")){
                        // A day with an empty value is painted white.
                        caldroidFragment.setBackgroundDrawableForDate(new ColorDrawable(Color.WHITE),ParseDate(i + "/" +(String) month + "/" + (String) year));
                    }
                    else{
                        // low byte: sessions attended, next byte: sessions conducted
                        int decode= Integer.decode(val);
                        // Integer.decode accepts decimal, "0x" or "#" hex, and leading-zero octal.
                        // For example "0x0302" (770) gives 2 attended and 3 conducted.
                        int total_att =  decode & 255;
                        int total_lec =  (decode & 65280)>> 8;
                        // All conducted sessions were attended and there was at least one, so the
                        // day is green.
                        if((total_lec ==total_att) && total_lec!=0){
                            caldroidFragment.setBackgroundDrawableForDate(new ColorDrawable(Color.parseColor("#a2dba2")),ParseDate(i + "/" +(String) month + "/" + (String) year));
                        }
                        else if((total_lec >total_att) && total_att==0){
                            // Sessions were held and none attended, so the day is red.
                            caldroidFragment.setBackgroundDrawableForDate(new ColorDrawable(Color.parseColor("#FFaBa8")),ParseDate(i + "/" +(String) month + "/" + (String) year));
                        }
                        else if((total_lec >total_att) && total_att>0){
                            // Some but not all sessions were attended, so the day is amber. A day
                            // where both counts are 0, or where attended exceeds conducted,
                            // matches no branch and keeps its default background.
                            caldroidFragment.setBackgroundDrawableForDate(new ColorDrawable(Color.parseColor("#FFC200")),ParseDate(i + "/" +(String) month + "/" + (String) year));
                        }
                    }
                }

                final Bundle onSavedStates = caldroidFragment.getSavedStates();
            }
            // Parses "day/month/year" text in the default locale and returns null when it does not
            // parse.
            public Date ParseDate(String date_str) {
                SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy",Locale.getDefault());
                Date strDate=null;
                try {
                    strDate= sdf.parse(date_str);

                } catch (ParseException e) {
                    e.printStackTrace();
                }
                return strDate;
            }
        };

        // Without this call none of the callbacks above run, so days stay unpainted and taps do
        // nothing.
        caldroidFragment.setCaldroidListener(listener);
    }

}
