/*
 * Shows one employee's biometric attendance for a chosen date range, starting with today as both
 * ends. The user identity is read from the session when the view is created. Tapping either date
 * label opens a picker that updates the matching end of the range and starts a new load. Each load
 * posts the user, session, device and range fields as JSON to the attendance endpoint on a
 * background thread, then parses the reply into string maps and hands them to a new adapter. A
 * shared counter lets only the most recently started load apply its result, because loads started
 * from the pickers can run in parallel.
 */
package com.BelreTix.AllAboutMe;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.TextView;
import android.widget.Toast;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class EmployeeBioMatricAttendnace extends Fragment {
    IsConnectivity connectivity;
    SessionManagement sessionManagement;
    ProgressDialog dialog;
    URLLinks url = new URLLinks();
    String VerifierURLverifer = url.VerifierURLverifer;
    HashMap<String, String> map;
    JSONObject jsonResponse;
    String UserId = "", InstituteId = "", struserType = "", DisplayName = "", strDesignation = "", strYear = "", SessionId = "", strIME = "", ClassTeacherflagforCheckUser = "";
    HashMap<String, String> user = new HashMap<String, String>();
    CommonCode commonCode = new CommonCode();
    String format, StartDate = "", EndDate = "";
    RecyclerView BioMatricAttendnace;
    EmployeeBioAttendnaceAdaptor Adaptor;
    /**
     * Filled in place by onPostExecute and passed by reference to each new adapter.
     */
    ArrayList<HashMap<String, String>> temparrmap = new ArrayList<HashMap<String, String>>();
    TextView EFromDate, ETodate , arrow;
    /**
     * Each load's onPreExecute increments this on the main thread. A load whose own number no
     * longer matches when it finishes has been overtaken, and it drops its result.
     */
    int loadGeneration = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.bio_atten, container, false);
        connectivity = new IsConnectivity(getActivity());
        sessionManagement = new SessionManagement(getActivity());
        // get user data from session
        user = sessionManagement.getUserDetails();
        UserId = user.get("USERID");
        InstituteId = user.get("INSTITUTE");
        struserType = user.get("USERTYPE");
        DisplayName = user.get("DISPLAYNAME");
        strDesignation = user.get("DESIGNATION");
        strYear = user.get("YEAR");
        SessionId = user.get("SESSIONID");
        strIME = user.get("IMEI");


        BioMatricAttendnace = (RecyclerView) rootView.findViewById(R.id.BioMatric);
        BioMatricAttendnace.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
        BioMatricAttendnace.setLayoutManager(new LinearLayoutManager(getActivity()));
        EFromDate = (TextView) rootView.findViewById(R.id.StartDate1);
        ETodate = (TextView) rootView.findViewById(R.id.EndDate1);
        // The range starts as today only. The labels show dd-MMM-yyyy, while the request values
        // use yyyy-MM-dd.
        try {
            format = new SimpleDateFormat("dd-MMM-yyyy").format(new Date());
            StartDate = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
            EndDate=new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        EFromDate.setText(format);
        ETodate.setText(format);

        // The first load uses execute() with its default serial executor, while loads started from
        // the pickers use the thread pool. In every case the generation check decides which result
        // is shown.
        if(connectivity.hasNetwork())
        {
            new Employee_BioMatricAttendance().execute();

        }
        else
        {
            commonCode.showAlertDialog(getActivity(),"No Internet","Please check your internet connection");
        }

        EFromDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setDate(EFromDate, "StartDate");
            }
        });
        ETodate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setDate(ETodate, "EndDate");
            }
        });
        return rootView;
    }
    /**
     * Opens a picker preset to today. dateText selects which end of the range a valid pick
     * replaces, matched by suffix: "StartDate" updates StartDate and any other value updates
     * EndDate.
     */
    private void setDate(final TextView DateTextview, final String dateText) {
        Calendar mcurrentDate = Calendar.getInstance();
        int mYear = mcurrentDate.get(Calendar.YEAR);

        int mMonth = mcurrentDate.get(Calendar.MONTH);
        int mDay = mcurrentDate.get(Calendar.DAY_OF_MONTH);

        // Calendar and DatePickerDialog both count months from zero, so mMonth passes straight
        // through and selectedmonth goes straight into cal.set.
        DatePickerDialog mDatePicker = new DatePickerDialog(getActivity(), R.style.alert, new DatePickerDialog.OnDateSetListener() {

            public void onDateSet(DatePicker datepicker, int selectedyear, int selectedmonth, int selectedday) {

                Calendar cal = Calendar.getInstance();
                // Starting from epoch zero fixes the time fields that set(year, month, day) leaves
                // alone, so the picked date carries no time left over from now.
                cal.setTimeInMillis(0);
                cal.set(selectedyear, selectedmonth, selectedday);
                Date date = cal.getTime();
                Date date1 = cal.getTime();
                SimpleDateFormat sdf =new  SimpleDateFormat("dd-MMM-yyyy");
                SimpleDateFormat yyyymmddformat=new SimpleDateFormat("yyyy-MM-dd");
                String tempdt = sdf.format(date);
                Date selecteddate = null;
                Date curruntDate = null;
                try {
                    // Formatting to the label pattern and parsing it back yields midnight of the
                    // picked day, so the comparison below works by calendar day.
                    selecteddate = sdf.parse(tempdt);

                    curruntDate = yyyymmddformat.parse(commonCode.getDateTime());
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                String result = commonCode.compareTwoDate(curruntDate, selecteddate);

                // A "Next" result is treated as a pick after today. It is refused with a toast,
                // and neither the label nor the range changes.
                if(result.equals("Next"))
                {
                    Toast.makeText(getActivity(),"you can't view attendance for future date",Toast.LENGTH_SHORT).show();
                }
                else
                {
                    // The label is updated before the network check, so it shows the new day even
                    // when no load can start.
                    String formatedDate = sdf.format(date);
                    DateTextview.setText(formatedDate);
                    if(dateText.endsWith("StartDate")){

                        StartDate = yyyymmddformat.format(date);

                        if (connectivity.hasNetwork()) {
                            // This load can run alongside one still in flight. The range is read
                            // from the fields when doInBackground runs, not at the moment of the
                            // pick.
                            new Employee_BioMatricAttendance().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                        } else {
                            Toast.makeText(getActivity(), "Please Check your internet connection", Toast.LENGTH_LONG).show();

                        }

                    }
                    else
                    {
                        EndDate = yyyymmddformat.format(date);

                        if (connectivity.hasNetwork()) {
                            new Employee_BioMatricAttendance().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                        }
                        else
                        {
                            Toast.makeText(getActivity(),"Please Check your internet connection",Toast.LENGTH_LONG).show();

                        }
                    }

                }



            }
        }, mYear, mMonth, mDay);
        mDatePicker.setTitle("Select Date");
        mDatePicker.show();



    }

    /**
     * Runs one load: it shows a cancelable progress dialog, sends the request, and rebuilds the
     * list only if it is still the newest load.
     */
    private class Employee_BioMatricAttendance extends AsyncTask<String, String, String> {
        int generation;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Example: a first load takes 1. If a second pick starts another load before the first
            // finishes, that one takes 2, and the first finds 1 != 2 on return and exits.
            generation = ++loadGeneration;
            dialog = new ProgressDialog(getActivity(), R.style.alert);
            dialog.setIndeterminate(false);
            dialog.setMessage("Loading");
            dialog.show();
            dialog.setCancelable(true);
            super.onPreExecute();

        }

        @Override
        protected String doInBackground(String... strings) {
            JSONObject requestJson = new JSONObject();
            try {
                requestJson.put("userId", UserId);
                requestJson.put("instituteId", InstituteId);
                requestJson.put("startdate",StartDate);
                requestJson.put("enddate",EndDate);
                requestJson.put("strSessionId",SessionId);
                requestJson.put("IMEI",strIME);
            }
            catch (Exception ex)
            {
                ex.printStackTrace();
                commonCode.writeToFile("EmployeeAttendanceFragment",ex.getMessage().toString());
            }

            // The endpoint name is appended to the base URL and the JSON is sent as the body. The
            // reply string is returned unchanged for onPostExecute to parse.
            String response=commonCode.makeHTTPRequest(VerifierURLverifer+"Employee_BioMatricAttendance",requestJson.toString());

            return response;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            if (generation != loadGeneration) {
                return;
            }
            // Clearing happens before parsing, so a failed or empty reply leaves an empty list
            // instead of the previous range's rows.
            temparrmap.clear();
            dialog.dismiss();
            try {
                String json = null;
                // The rows sit under "d", which is read as a string and then parsed as a JSON
                // array.
                jsonResponse = new JSONObject(s);
                json = jsonResponse.getString("d");
                JSONArray jsonArray = new JSONArray(json);
                for (int i = 0; i < jsonArray.length(); i++) {


                    JSONObject jsonlocalObject = jsonArray.getJSONObject(i);
                    map = new HashMap<String, String>();


                    map.put("status", jsonlocalObject.optString("status"));

                    map.put("EmployeeDisplayName",jsonlocalObject.optString("EmployeeDisplayName"));

                    map.put("AttendenceDateNew",jsonlocalObject.optString("AttendenceDateNew"));

                    // optString gives an empty value when a key is missing, so the row and the
                    // rows after it are still kept.
                    map.put("InTime",""+jsonlocalObject.optString("IntimeHour")+":"+jsonlocalObject.optString("IntimeMinute")+jsonlocalObject.optString("InTimeAMPM"));
                    // Example: OuttimeHour 6, OuttimeMinute 15 and OutTimeAMPM PM give "6:15PM".
                    // With all three empty the result is ":", which the adapter treats as no out
                    // punch.
                    map.put("OutTime",""+jsonlocalObject.optString("OuttimeHour")+":"+jsonlocalObject.optString("OuttimeMinute")+jsonlocalObject.optString("OutTimeAMPM"));

                    temparrmap.add(map);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // A new adapter is attached on every load that gets this far, always wrapping the same
            // list object.
            Adaptor = new EmployeeBioAttendnaceAdaptor(getActivity(),temparrmap);
            BioMatricAttendnace.setAdapter(Adaptor);
            Adaptor.notifyDataSetChanged();
        }
    }

    private Date getDateBeforeTwoWeeks(Date date){
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.add(Calendar.DAY_OF_MONTH, -1);
        return calendar.getTime();
    }


}
