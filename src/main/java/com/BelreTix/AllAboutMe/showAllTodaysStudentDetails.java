/*
 * Shows a student's daily summary for a chosen date: the subject list, circular and notification
 * counts, messages, today's and overall attendance, and overdue fees. onCreateView picks the date
 * from the "TodaysDate" preferences, or today's date, and then, with network, runs
 * todaysStudnetDetails, which caches the web-service reply in the TodaysStudentDetails table and
 * redraws. Without network it calls ShowTodaysSubjectDetails directly, which reads only the cached
 * table and fills the list adapter and counters. Dates are shown as dd-MMM-yyyy but requested,
 * cached and saved as dd/MM/yyyy, with curentDate and Backpreesssesdate converting between the two
 * and sharing sDate.
 */
package com.BelreTix.AllAboutMe;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.sqlite.SQLiteCursorDriver;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQuery;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class showAllTodaysStudentDetails extends Fragment {

    ListView list;
    TextView TodaysCircularsCount,TodaysNotificationsCount,TodaysMsgs,TodaysAttn,TillDayAttn,TillDayAtteTitle;
    TextView TodaysCirculars,TodaysNotifications,TodaysAttnIcon,dateTime,OverDueFees;
    LinearLayout subscribeermesssage;
    TextView subcriTest,subscribeNow,subcriTestSecond;

    /**
     * Filled from the session map in onCreateView, and sent both as request fields and as
     * cache-row columns.
     */
    String StudentId="",InstituteId="",struserType="";
    SharedPreferences sharedpreferences;
    SharedPreferences.Editor edit;
    /**
     * Scratch parse results that several methods overwrite, so they only hold the last date
     * parsed.
     */
    Date Date,date;
    /**
     * datecurrent is the dd-MMM-yyyy display format. simpleDateFormat is reassigned by
     * onCreateView and curentDate.
     */
    SimpleDateFormat datecurrent,simpleDateFormat;
    CommonCode common=new CommonCode();
    SessionManagement sessionmanagement;
    HashMap<String, String> hash=new HashMap<>();
    SQLiteDatabase db;
    DBHelperTimeTableDetails dbhelper;
    IsConnectivity connectivity;
    adapterForShowTodaysStudentDetails adapter;
    String selectedDate;
    /**
     * Current date key in dd/MM/yyyy form, used for the request and the cache lookup. It is
     * written by Backpreesssesdate and curentDate and read when each task is created and when a
     * redraw runs.
     */
    String sDate;
    int launchCount;
    FragmentManager fragmentManager;
    URLLinks url=new URLLinks();
    LinearLayout mainlayout;
    String acb;
    /**
     * Set to "Yes" through the fragment arguments to make Backpreesssesdate discard the saved date
     * once and start from today.
     */
    String CurentDateSetFlag="";
    private int mYear, mMonth, mDay;
    /**
     * Base address of the web service; the method name is appended to it when a request is made.
     */
    String VerifierServiceProviderURL="https://www.school-portal.example/androidwebservice.asmx/";
    Context context;
    CommonCode commonCode = new CommonCode();
    String ModuleName="Todays Update";
    private MenuItem refresh,sendMessage,assigment,Awaited,MyAssignment,Submit_attendance;
    HashMap<String, String> hash2=new HashMap<>();
    String CourseClassSubjectId;
    static boolean valueOfCountModified=false;
    Context mContext;

    public showAllTodaysStudentDetails() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        final View rootview= inflater.inflate(R.layout.activity_show_all_todays_student_details, container, false);

        // Switches the host activity's theme before the action bar is set up with a custom title
        // view.
        getActivity().setTheme(android.R.style.Theme_Holo_Light);
        ActionBar actionbar=((AppCompatActivity)getActivity()).getSupportActionBar();
        actionbar.setDisplayShowHomeEnabled(true);
        actionbar.setDisplayShowCustomEnabled(true);
        // Needed so that onCreateOptionsMenu is called for this fragment.
        this.setHasOptionsMenu(true);
        ((AppCompatActivity)getActivity()).getSupportActionBar().setTitle("");
        actionbar.setDisplayShowTitleEnabled(false);
        LayoutInflater inflator = LayoutInflater.from(getActivity());
        View v = inflator.inflate(R.layout.title, null);
        TextView textView = (TextView) v.findViewById(R.id.titlefor);
        textView.setText("Todays Updates");
        actionbar.setTitle("");
        actionbar.setCustomView(v);

        // The same preferences file that Backpreesssesdate and curentDate use to keep the last
        // chosen date under "PriviousDate".
        sharedpreferences = getActivity().getSharedPreferences("TodaysDate",
                getActivity().MODE_PRIVATE);

        sessionmanagement = new SessionManagement(getActivity());
        // The session map supplies the user id, institute and user type read below; a missing key
        // leaves the field null.
        hash = sessionmanagement.getUserDetails();
        StudentId = hash.get("USERID");
        InstituteId = hash.get("INSTITUTE");
        struserType = hash.get("USERTYPE");
        connectivity = new IsConnectivity(getActivity());
        SQLiteDatabase.CursorFactory factory = new SQLiteDatabase.CursorFactory() {
            @Override
            public Cursor newCursor(SQLiteDatabase db, SQLiteCursorDriver masterQuery, String editTable, SQLiteQuery query) {
                return null;
            }
        };
        dbhelper=new DBHelperTimeTableDetails(getActivity());
        // Replaces the helper built on the line above with the one from CommonCode. Its writable
        // database is what the fetch task inserts into.
        dbhelper=commonCode.getdbhelper(getActivity());
        db = dbhelper.getWritableDatabase();

        TodaysCirculars=(TextView)rootview.findViewById(R.id.textViewForStudentCircular);
        OverDueFees=(TextView)rootview.findViewById(R.id.textViewCash);
        TodaysCircularsCount=(TextView)rootview.findViewById(R.id.textViewForStudentCircularCount);
        TodaysNotifications=(TextView)rootview.findViewById(R.id.textViewForStudentNotification);
        TodaysNotificationsCount=(TextView)rootview.findViewById(R.id.textViewForStudentNotificationCount);
        TodaysMsgs=(TextView)rootview.findViewById(R.id.textViewForStudentMessagesCount);
        TodaysAttn=(TextView)rootview.findViewById(R.id.textViewForStudentAttendanceDetailsMainActivity);
        TodaysAttnIcon=(TextView)rootview.findViewById(R.id.textViewForStudentAttendanceDetailsIcon);
        TillDayAttn=(TextView)rootview.findViewById(R.id.textViewForStudentAverageAttendanceDetailsCount);
        TillDayAtteTitle=(TextView)rootview.findViewById(R.id.ViewAttndanceDetails);
        list=(ListView)rootview.findViewById(R.id.ListviewforTodaysDetails);
        fragmentManager = getActivity().getSupportFragmentManager();
        datecurrent = new SimpleDateFormat("dd-MMM-yyyy");
        Bundle bundle = new Bundle();
        bundle = getArguments();
        // Arguments are read before Backpreesssesdate runs because the flag decides whether the
        // saved date is cleared. Clearing the bundle means that when this fragment's view is
        // created again, the flag is not applied a second time.
        if(bundle!=null &&bundle.size()!=0){
            CurentDateSetFlag= bundle.getString("CurrentDateFlag");
            bundle.clear();
        }

        dateTime=(TextView)rootview.findViewById(R.id.DateTimePika);
        // Returns a dd/MM/yyyy string and also sets sDate. Because an empty or missing saved value
        // falls back to today, the result is never empty and the else branch below runs.
        String crrentdate=Backpreesssesdate();
        dateTime.setText(crrentdate);
        String txtDate = dateTime.getText().toString();
        if(crrentdate.equals("")){
            sDate = curentDate(txtDate);
        }
        else{
            // Re-reads the same value, then parses it as dd/MM/yyyy and shows it in the
            // dd-MMM-yyyy display format. If parsing fails, the label keeps the dd/MM/yyyy text.
            sDate=Backpreesssesdate();
            try{
                simpleDateFormat=new SimpleDateFormat("dd/MM/yyyy");
                String savedDate=Backpreesssesdate();
                Date = simpleDateFormat.parse(savedDate );
                String parseDate = datecurrent.format(Date);
                dateTime.setText(parseDate);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        // With network, the task fetches data and then redraws by itself. Offline, the cached row
        // for sDate is drawn straight away, or an empty list if none exists.
        if(connectivity.hasNetwork()){
            new todaysStudnetDetails().execute();
        }
        else{
            ShowTodaysSubjectDetails(sDate);
        }

        dateTime.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                final Calendar c = Calendar.getInstance();
                // The picker opens on today's date, not on the date currently shown.
                mYear = c.get(Calendar.YEAR);
                mMonth = c.get(Calendar.MONTH);
                mDay = c.get(Calendar.DAY_OF_MONTH);
                DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(),
                        new DatePickerDialog.OnDateSetListener() {
                            @Override
                            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                                // DatePicker months start at 0, so month index 2 is written as 3.
                                int incre = monthOfYear+1;
                                // Builds an unpadded string such as 7/3/year, which the dd/MM/yyyy
                                // parser still accepts because it reads numeric fields with fewer
                                // digits.
                                String dateFormatcon = dayOfMonth + "/" + (monthOfYear + 1) + "/" + year;
                                SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");
                                try {
                                    date = dateFormat.parse(dateFormatcon);
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }
                                // Shows the picked date in display form. curentDate then turns it
                                // back into dd/MM/yyyy and saves it, so the same date is restored
                                // the next time the view is created.
                                selectedDate=datecurrent.format(date);
                                dateTime.setText(selectedDate);
                                String txtDate = dateTime.getText().toString();
                                sDate = curentDate(txtDate);
                                if(connectivity.hasNetwork()){
                                    new todaysStudnetDetails().execute();
                                }
                                else{
                                    ShowTodaysSubjectDetails(sDate);
                                }
                            }
                        }, mYear, mMonth, mDay);
                // Keeps the picker from offering any date after today.
                datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
                datePickerDialog.show();
            }
        });

        // The subscription banner is only set up for Student and Parent users. A null user type
        // throws inside this try and is swallowed, so the view is still returned.
        try{
            subscribeermesssage=(LinearLayout)rootview.findViewById(R.id.Todays_Update_Subscribeermesssage);
            subcriTest=(TextView)rootview.findViewById(R.id.Todays_Update_subcriTest);
            subcriTestSecond=(TextView)rootview.findViewById(R.id.Todays_Update_subcriTestSecond);
            subscribeNow=(TextView)rootview.findViewById(R.id.Todays_Update_SubscribeNow);
            if(struserType.equals("Student")||struserType.equals("Parent")){
                context=getActivity();
                Fragment fragment=null;
                commonCode.AllowSubcription(context,subscribeermesssage,subcriTest,subcriTestSecond,subscribeNow,connectivity,ModuleName,struserType);
            }
        }
        catch (Exception e){
        }
        return rootview;
    }

    /**
     * Posts StudentId, InstituteId and sDate as JSON to GetTodaysSummaryForStudent, stores the
     * reply in TodaysStudentDetails, then redraws from the table. The request and cache use the
     * sDate taken when the task is created; the redraw uses the current sDate.
     */
    public class todaysStudnetDetails extends AsyncTask<String, String, String>
    {
        ProgressDialog dialog;
        String reqDate=sDate;

        @Override
        protected void onPreExecute() {
            // Shown until onPostExecute. Cancelling with back only closes the dialog; the request
            // keeps running and still redraws.
            dialog = new ProgressDialog(getActivity(),R.style.alert);
            dialog.setMessage("Loading");
            dialog.show();
            dialog.setCancelable(true);
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            JSONObject myjson = new JSONObject();
            // Stays empty if the JSON cannot be built, and in that case parsing in onPostExecute
            // fails and the cached data is drawn instead.
            String str="";
            try {
                myjson.put("StudentId",StudentId);
                myjson.put("InstituteId",InstituteId);
                myjson.put("sDate",reqDate);
                // The body is a JSON object with StudentId, InstituteId and sDate, posted to the
                // GetTodaysSummaryForStudent method.
                str= commonCode.makeHTTPRequest(VerifierServiceProviderURL + "GetTodaysSummaryForStudent",myjson.toString());
            }
            catch (JSONException e) {
                e.printStackTrace();
            }
            return str;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            ContentValues dbvalue=new ContentValues();
            // Dismissed before parsing so the dialog also closes when the reply is bad.
            dialog.dismiss();
            try {
                JSONObject local=new JSONObject(result);
                // The "d" value is stored as raw text and only parsed later by
                // ShowTodaysSubjectDetails. A reply without "d" skips the cache write but still
                // redraws.
                String strdata=local.getString("d");
                // One cache row per date, user and institute. updateTodaysStudentDetails receives
                // the same values when insert reports failure.
                dbvalue.put("TodaysData",strdata);
                dbvalue.put("Date",reqDate);
                dbvalue.put("UserId",StudentId);
                dbvalue.put("InstituteId",InstituteId);
                try {
                    // insert fails when the row already exists, so update it instead
                    long res=db.insert("TodaysStudentDetails", null,dbvalue);
                    if (res < 0) {
                        dbhelper.updateTodaysStudentDetails(dbvalue);
                    }
                }
                catch (Exception e){
                    e.printStackTrace();
                }
                // Redraws on both success and failure, so older cached data for the date is still
                // shown when the request fails.
                ShowTodaysSubjectDetails(sDate);
            }
            catch (Exception e) {
                e.printStackTrace();
                ShowTodaysSubjectDetails(sDate);
            }
        }

    }

    /**
     * Draws everything from the cached TodaysStudentDetails rows for schkDate. The subject list
     * comes from the first row, and the summary widgets from the last row. With no row, get(0)
     * throws and is caught, the list is set to an empty adapter, and the summary parse of an empty
     * string throws too, so the counters keep their previous values.
     */
    public void ShowTodaysSubjectDetails(String schkDate) {

        String todaydat="";
        ArrayList<HashMap<String, String>>  arrList=dbhelper.getTodaysStudentDetails(schkDate);

        ArrayList<HashMap<String, String>> arrSub=new ArrayList<>();
        try{
            JSONObject jObject=new JSONObject(arrList.get(0).get("TodaysData").toString());
            // getString returns the text of the TodaysSubjects value whether it is stored as a
            // string or as an array, and that text is then parsed as a JSONArray.
            String strTodaysSubjects=jObject.getString("TodaysSubjects");
            JSONArray todaysSubject=new JSONArray(strTodaysSubjects);
            for(int i=0;i<todaysSubject.length();i++){
                // Each subject becomes a map of twelve string fields for the adapter. A missing
                // key throws, which ends the loop and keeps only the subjects added before it.
                HashMap<String,String> map=new HashMap<>();
                JSONObject jObjectlocal=todaysSubject.getJSONObject(i);
                map.put("TeachersName",jObjectlocal.getString("TeachersName"));
                map.put("TeachersURL",jObjectlocal.getString("TeachersURL"));
                map.put("ShowSubAttn",jObjectlocal.getString("ShowSubAttn"));
                map.put("CourseClassSubjectId",jObjectlocal.getString("CourseClassSubjectId"));
                map.put("CourseClassSubjectName",jObjectlocal.getString("CourseClassSubjectName"));
                map.put("TodAttn",jObjectlocal.getString("TodAttn"));
                map.put("TillDayAttn",jObjectlocal.getString("TillDayAttn"));
                map.put("AssnIssuedToday",jObjectlocal.getString("AssnIssuedToday"));
                map.put("AssnDueNxtTwoDays",jObjectlocal.getString("AssnDueNxtTwoDays"));
                map.put("AssnOverDue",jObjectlocal.getString("AssnOverDue"));
                map.put("TopicsCoveredToday",jObjectlocal.getString("TopicsCoveredToday"));
                map.put("ActivityToday",jObjectlocal.getString("ActivityToday"));
                arrSub.add(map);

                // A TeachersURL longer than one character is split on "~", and the part after the
                // first "~" is passed to the download task. A value without "~" throws at temp[1],
                // which also ends the subject loop.
                String TeacherIMG = jObjectlocal.getString("TeachersURL");
                if(TeacherIMG == null || TeacherIMG.length()<=1){
                }else{
                    String[] temp = null;
                    temp = TeacherIMG.split("~");
                    String url3 = temp[1];
                    URLLinks url = this.url;
                    String ur = "https://www.school-portal.example/";
                    String AbsoluteFileName = ur + url3;
                    downloadMediaFile downloadMediaFile = new downloadMediaFile("TodaysSummary", "",mContext);
                    downloadMediaFile.execute(url3);
                }
            }

        }
        catch (Exception e){
            e.printStackTrace();
        }
        // A new adapter is built on every redraw, even for an empty list. It also receives the
        // attendance views and the attendance title.
        adapter =  new adapterForShowTodaysStudentDetails(getActivity(), arrSub, StudentId,fragmentManager,TodaysAttn,TodaysAttnIcon,TillDayAtteTitle);
        list.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        // After the loop, todaydat holds the last row's data; with a single cached row it is the
        // same as row 0.
        for(int i=0;i<arrList.size();i++){
            todaydat = arrList.get(i).get("TodaysData");
            String s = arrList.get(i).get("Date");
        }

        try {
            JSONObject object = new JSONObject(todaydat);
            // The summary must be a JSON object. getString on it is only used for its text, and
            // the fields below are read from userDetails.
            JSONObject userDetails = object.getJSONObject("TodaysSummary");
            String da=object.getString("TodaysSummary");
            // The fee check has three outcomes: a JSON null reads as "null" and shows a
            // not-mentioned message, "0" shows no fees pending, and any other value, such as 1500,
            // shows "Pending Fees - 1500/- Only". Each redraw replaces the earlier click listener.
            if(!userDetails.getString("OverDueFees").equals("null")){
                final String fees=userDetails.getString("OverDueFees");
                if(!fees.equals("0")){
                    OverDueFees.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            final AlertDialog.Builder alertDialogBuilder;
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
                                alertDialogBuilder=new AlertDialog.Builder(getActivity(), R.style.alert);
                            } else {
                                alertDialogBuilder=new AlertDialog.Builder(getActivity());
                            }
                            alertDialogBuilder.setMessage("Pending Fees - " +fees+"/- Only");
                            final AlertDialog alertDialog = alertDialogBuilder.create();
                            alertDialog.show();
                        }
                    });
                }
                else{
                    OverDueFees.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            final AlertDialog.Builder alertDialogBuilder;
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
                                alertDialogBuilder=new AlertDialog.Builder(getActivity(), R.style.alert);
                            } else {
                                alertDialogBuilder=new AlertDialog.Builder(getActivity());
                            }
                            alertDialogBuilder.setMessage("No Fees Pending Thank You.....");
                            final AlertDialog alertDialog = alertDialogBuilder.create();
                            alertDialog.show();
                        }
                    });
                }
            }
            else{
                OverDueFees.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        final AlertDialog.Builder alertDialogBuilder;
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
                            alertDialogBuilder=new AlertDialog.Builder(getActivity(), R.style.alert);
                        } else {
                            alertDialogBuilder=new AlertDialog.Builder(getActivity());

                        }
                        alertDialogBuilder.setMessage("Sorry Fees not Mention");
                        final AlertDialog alertDialog = alertDialogBuilder.create();
                        alertDialog.show();
                    }
                });
            }

            // Null circulars show 0 and remove the click action. Otherwise each array entry is
            // copied as a string, so three ids show "3", and a click opens CirclularFragment with
            // the list under "circularId".
            if(userDetails.getString("TodCirculars").equals("null")){
                TodaysCircularsCount.setText("0");
                TodaysCirculars.setOnClickListener(null);
            }
            else {
                int count=0;
                String Circular=userDetails.getString("TodCirculars");
                JSONArray array=userDetails.getJSONArray("TodCirculars");
                final ArrayList<String> listdata=new ArrayList<String>();
                HashMap<String,String> teat=new HashMap<>();
                ArrayList<HashMap<String,String>> arrayresult=new ArrayList<HashMap<String, String>>();
                for(int i=0;i<array.length();i++){
                    listdata.add(array.get(i).toString());
                    count++;
                }
                TodaysCircularsCount.setText(String.valueOf(count));
                TodaysCirculars.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try{
                            Bundle bundle=new Bundle();
                            bundle.putSerializable("circularId", listdata);
                            Fragment todaysCircularFragrment;
                            todaysCircularFragrment = new CirclularFragment();
                            todaysCircularFragrment.setArguments(bundle);
                            common.switchFragment(getActivity(), null, todaysCircularFragrment, "Ciruclar's");

                        }
                        catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                });
            }

            // Same pattern as circulars: the count is the array length, and a click opens
            // HomeFragment with the ids under "NotificationId".
            if(userDetails.getString("TodNots").equals("null")){
                TodaysNotificationsCount.setText("0");
                TodaysNotifications.setOnClickListener(null);
            }
            else {
                int count=0;
                String Notification=userDetails.getString("TodNots");
                JSONArray array=userDetails.getJSONArray("TodNots");
                final ArrayList<String> listdata=new ArrayList<String>();
                HashMap<String,String> teat=new HashMap<>();
                ArrayList<HashMap<String,String>> arrayresult=new ArrayList<HashMap<String, String>>();
                for(int i=0;i<array.length();i++){
                    listdata.add(array.get(i).toString());
                    count++;
                }

                TodaysNotificationsCount.setText(String.valueOf(count));
                TodaysNotifications.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try{
                            Bundle bundle=new Bundle();
                            bundle.putSerializable("NotificationId", listdata);
                            Fragment todaysNotificationFragrment;
                            todaysNotificationFragrment = new HomeFragment();
                            todaysNotificationFragrment.setArguments(bundle);
                            common.switchFragment(getActivity(), null, todaysNotificationFragrment, "Notification's");

                        }
                        catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                });
            }

            // Both branches show "0" for messages.
            if(userDetails.getString("TodMsgs").equals("null")){
                TodaysMsgs.setText("0");
            }
            else {
                int count=0;
                TodaysMsgs.setText("0");
            }

            // "Attendance Not Marked" hides the icon. "Present" and "Absent" each set a 50x50
            // drawable, and the bounds are required because setCompoundDrawables does not size the
            // drawable itself. Any other value makes the icon visible but leaves its previous
            // drawable and text.
            if(userDetails.getString("TodAttn").equals("Attendance Not Marked")){
                TodaysAttn.setText(" Not Marked");
                TodaysAttnIcon.setVisibility(View.GONE);
            }
            else{
                Resources res = getActivity().getResources();
                TodaysAttnIcon.setVisibility(View.VISIBLE);
                if(userDetails.getString("TodAttn").equals("Present")){
                    Drawable present = res.getDrawable(R.drawable.present7);
                    present.setBounds(0, 0, 50, 50);
                    TodaysAttn.setText(" Attendance ");
                    TodaysAttnIcon.setCompoundDrawables( present , null, null, null);
                }
                else if(userDetails.getString("TodAttn").equals("Absent")){
                    Drawable present = res.getDrawable(R.drawable.absent7);
                    present.setBounds(0, 0, 50, 50);
                    TodaysAttn.setText(" Attendance ");
                    TodaysAttnIcon.setCompoundDrawables( present , null, null, null);
                }
            }


            // A null overall attendance shows 0% in the same color as the lowest band.
            if(userDetails.getString("TillDayAttn").equals("null")){

                TillDayAttn.setTextColor(Color.parseColor("#D62727"));
                TillDayAttn.setText("0%");
            }
            else{
                double roundf=Double.parseDouble(userDetails.getString("TillDayAttn"));
                DecimalFormat f = new DecimalFormat("##0.0");

                // Bands are up to 75 red, above 75 up to 85 yellow, and above 85 green. Exactly 75
                // is red because the first branch wins. With "##0.0", 82.46 shows "82.5%" and 0.5
                // shows "0.5%" because one integer digit is kept. A non-numeric value throws,
                // is caught, and leaves the old text.
                if(roundf<=75){

                    TillDayAttn.setTextColor(Color.parseColor("#D62727"));
                    TillDayAttn.setText(f.format(roundf)+"%");
                }
                else if(roundf>=75 && roundf<=85){
                    TillDayAttn.setTextColor(Color.parseColor("#F1DD28"));
                    TillDayAttn.setText(f.format(roundf)+"%");
                }
                else {
                    TillDayAttn.setTextColor(Color.parseColor("#308708"));
                    TillDayAttn.setText(f.format(roundf)+"%");
                }
            }
        }
        catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Converts a dd-MMM-yyyy display string to dd/MM/yyyy and saves it as "PriviousDate". On a
     * parse failure it returns "" and saves "", which Backpreesssesdate treats as no saved date
     * and replaces with today.
     */
    public String curentDate(String textD) {
        String dateselect = "";
        simpleDateFormat = new SimpleDateFormat("dd-MMM-yyyy");
        try{
            date = simpleDateFormat.parse(textD);
            SimpleDateFormat simpleDateFormatPrpoer = new SimpleDateFormat("dd/MM/yyyy");
            dateselect = simpleDateFormatPrpoer.format(date);
        }catch (Exception exx){
            exx.printStackTrace();
        }
        // commit writes synchronously, so the saved date is in place before anything reads it
        // again.
        edit = sharedpreferences.edit();
        edit.putString("PriviousDate", dateselect);
        edit.commit();
        return dateselect;
    }

    /**
     * Returns the saved dd/MM/yyyy date, or today's date when nothing is saved or the saved value
     * is empty, and stores the result in sDate. "No" is the default used to detect a missing key.
     */
    public String Backpreesssesdate(){
        SharedPreferences sharepref=getActivity().getSharedPreferences("TodaysDate", Context.MODE_PRIVATE);
        edit = sharepref.edit();
        // A "Yes" flag wipes the whole preferences file once and then becomes "No", so later calls
        // on this instance keep the date chosen afterwards.
        if(CurentDateSetFlag.equals("Yes")){
            edit.clear();
            edit.commit();
            CurentDateSetFlag ="No";
        }
        String dattback= sharepref.getString("PriviousDate","No");
        if(dattback.equals("No")||dattback.equals("")) {
            SimpleDateFormat df = new SimpleDateFormat("dd/MM/yyyy");
            String datecurrent = df.format(new Date());
            sDate=datecurrent;
        }else {
            sDate=dattback;
        }
        return sDate;
    }
    /**
     * Inflates the attendance_type menu and hides its refresh item, so refreshing here happens
     * only through the date picker.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuinflater) {
        super.onCreateOptionsMenu(menu, menuinflater);
        menuinflater.inflate(R.menu.attendance_type, menu);
        refresh = menu.findItem(R.id.refresh_option_item);
        refresh.setVisible(false);
    }
}
