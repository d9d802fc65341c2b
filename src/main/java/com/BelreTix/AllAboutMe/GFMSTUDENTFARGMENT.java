/*
 * Shows the signed-in user's student list from a web service and lets the user pick students for a
 * notification or a message. onCreateView reads session values, starts GetGFMStudent and wires the
 * two floating buttons and the select-all box. Each of these rebuilds
 * RecyclerViewAdapterforMyMentis over the shared temparrmap, passing the current Flag and activity
 * strings along with this fragment. The adapter can call checkboxStatus back. isAdapter then marks
 * an untick that must not rebuild the list. onResume reloads the list once each time
 * MyAllClassStudent.refreshFlag is set to 1.
 */
package com.BelreTix.AllAboutMe;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GFMSTUDENTFARGMENT extends Fragment {
    RecyclerView Studentlist;
    View v;
    HashMap<String, String> map;
    ArrayList<HashMap<String, String>> arrMap = new ArrayList<>();
    ProgressDialog dialog;
    HashMap<String, String> user = new HashMap<>();
    String UserId = "";
    String InstituteId = "";
    String struserType = "";
    String DisplayName = "";
    String strDesignation = "";
    String strYear = "";
    String SessionId = "";

    String strCourseClassId = "";
    String strResource = "";
    String strIME = "";
    String Periodseq="";
    String Coursesubjcetid="";
    String DaySelectionId="";
    ActionBar actionbar;
    FloatingActionMenu floatingActionButton;
    FloatingActionButton sendnoti,sendmessg;
    JSONObject jsonResponse;


    CheckBox check;
    String CourseClassSubjectCode = "";
    String SubjectName = "";
    String ACTIVITYTYPE = "";
    String starttime = "";
    String endtime = "";
    String teachername = "";
    String class1 = "";
    MenuItem refresh;
    String subjectname = "";
    String EventClassId = "";

    RecyclerViewAdapterforMyMentis Adpter;
    String VerifierURLverifer, VerifierURLverifer1;
    SessionManagement sessionManagement;
    IsConnectivity connectivity;
    URLLinks url = new URLLinks();
    CommonCode commonCode = new CommonCode();
    LinearLayout toggle;
    TextView textView;
    Button navigate;
    /**
     * Mode passed to each new adapter: "" before any button press, "Noti" or "Msg" from the
     * floating buttons, then "Check" or "UnCheck" from the select-all box.
     */
    String Flag="";
    /**
     * Holds "Noti" or "Msg" once a floating button is pressed and keeps it through later
     * select-all changes, unlike Flag.
     */
    String activity="";
    /**
     * Set to "yes" only by checkboxStatus just before it unticks the box, and cleared after each
     * listener call, so exactly one untick is skipped.
     */
    String isAdapter="";
    /**
     * Student rows shared by every adapter built here; each load clears and refills it.
     */
    ArrayList<HashMap<String, String>> temparrmap = new ArrayList<>();

    public GFMSTUDENTFARGMENT() {
        VerifierURLverifer = "https://www.school-portal.example/androidwebservice.asmx/";
        VerifierURLverifer1 = "https://www.school-portal.example/HandleEventsWebservice.asmx/";
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.gfm_student, container, false);
        check=(CheckBox)rootView.findViewById(R.id.allsele);
        navigate=(Button)rootView.findViewById(R.id.navigate);
        toggle=(LinearLayout)rootView.findViewById(R.id.toggle);
        sessionManagement = new SessionManagement(getActivity());
        connectivity = new IsConnectivity(getActivity());
        // Keys are read from the stored session map; a key that is absent leaves the field null
        // rather than "".
        user = sessionManagement.getUserDetails();
        UserId = user.get("USERID");
        InstituteId = user.get("INSTITUTE");
        struserType = user.get("USERTYPE");
        DisplayName = user.get("DISPLAYNAME");
        strDesignation = user.get("DESIGNATION");
        strYear = user.get("YEAR");
        SessionId = user.get("SESSIONID");
        strIME = user.get("IMEI");
        floatingActionButton=(FloatingActionMenu)rootView.findViewById(R.id.floatingMenu1);
        sendnoti=(FloatingActionButton)rootView.findViewById(R.id.sendnoti1);
        sendmessg=(FloatingActionButton)rootView.findViewById(R.id.sendmessg1);
        Studentlist = (RecyclerView) rootView.findViewById(R.id.Studentlist1);
        // The list takes focus only when no child view wants it, so row widgets can receive focus
        // first.
        Studentlist.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
        Studentlist.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Scrolling is left to the enclosing layout, and a fixed size means row changes do not
        // resize the list itself.
        Studentlist.setNestedScrollingEnabled(false);
        Studentlist.setHasFixedSize(true);

        // Offline, only the alert is shown and the list stays empty until RefreshMethod runs.
        if (connectivity.hasNetwork()) {
            new GetGFMStudent().execute();
        } else {
            commonCode.showAlertDialog(getActivity(), "Alert", "No internet connection please check your internet connection.");
        }

        sendnoti.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                floatingActionButton.close(true);
                // Shows the selection bar and switches the list into notification mode.
                toggle.setVisibility(View.VISIBLE);
                Flag="Noti";
                activity="Noti";
                // Unticking here fires the select-all listener, which sets Flag to "UnCheck"
                // before the adapter below is built, because isAdapter is not "yes" at this point.
                if(check.isChecked()){
                    check.setChecked(false);
                }
                Adpter = new RecyclerViewAdapterforMyMentis(getActivity(), temparrmap,Flag,navigate,GFMSTUDENTFARGMENT.this,activity);
                Studentlist.setAdapter(Adpter);
                Adpter.notifyDataSetChanged();
            }
        });
        sendmessg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                floatingActionButton.close(true);
                // Same steps as the notification button, but with the mode "Msg".
                toggle.setVisibility(View.VISIBLE);
                Flag="Msg";
                activity="Msg";
                if(check.isChecked()){

                    check.setChecked(false);
                }
                Adpter = new RecyclerViewAdapterforMyMentis(getActivity(), temparrmap,Flag,navigate,GFMSTUDENTFARGMENT.this,activity);
                Studentlist.setAdapter(Adpter);
                Adpter.notifyDataSetChanged();
            }
        });
        // Ticking the box rebuilds the list with "Check". Unticking it rebuilds the list with
        // "UnCheck" unless the untick came from checkboxStatus.
        check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                if (isChecked){
                    Flag="Check";
                    Adpter = new RecyclerViewAdapterforMyMentis(getActivity(), temparrmap,Flag,navigate,GFMSTUDENTFARGMENT.this,activity);
                    Studentlist.setAdapter(Adpter);
                    Adpter.notifyDataSetChanged();
                }else {
                    if(!isAdapter.equals("yes")){
                        Flag="UnCheck";
                        Adpter = new RecyclerViewAdapterforMyMentis(getActivity(), temparrmap,Flag,navigate,GFMSTUDENTFARGMENT.this,activity);
                        Studentlist.setAdapter(Adpter);
                        Adpter.notifyDataSetChanged();
                    }
                }
                // Cleared on every call so that a later manual untick rebuilds the list again.
                isAdapter="";
            }
        });
        return rootView;
    }

    /**
     * Expects a non-null status. "true" ticks select-all, which fires the listener and rebuilds
     * the list with "Check". Any other value marks isAdapter before unticking, so the listener
     * keeps the current adapter.
     */
    public void checkboxStatus(String status) {
        Log.d("TAG", "checkboxStatus: hello everybody welcome to fragment method "+status);
        if(status.equals("true")){
            check.setChecked(true);
        }else{
            isAdapter="yes";
            check.setChecked(false);
        }

    }
    @Override
    public void onResume() {
        super.onResume();

        Log.d("TAG", "onResume: method executed - "+MyAllClassStudent.refreshFlag);
        // refreshFlag is a static field on MyAllClassStudent. Resetting it to 0 after the reload
        // means one request per time it is set.
        if(MyAllClassStudent.refreshFlag==1){
            RefreshMethod();
            MyAllClassStudent.refreshFlag=0;
        }

    }

    public void RefreshMethod(){
        Log.d("TAG", "RefreshMethod: method execute !! - "+MyAllClassStudent.refreshFlag);
        // Each call starts a separate task; its result replaces the list when it arrives.
        new GetGFMStudent().execute();
    }
    //////////////////////////////////GET GFM STUDENT LIST////////////////////////////////////////////////////////////////
    private class GetGFMStudent extends AsyncTask<String, String, String> {

        protected void onPreExecute() {
            //here we have to show loader till data will come
            dialog = new ProgressDialog(getActivity(),R.style.alert);
            dialog.setMessage("Loading");
            dialog.show();
        }

        protected String doInBackground(String... args) {
            JSONObject jsonobject = new JSONObject();
            try {
                jsonobject.put("InstituteId", InstituteId);
                jsonobject.put("userId", UserId);
                // CourseClassId is sent as the fixed value "MyStudents" rather than a real class
                // id.
                jsonobject.put("CourseClassId", "MyStudents");
                jsonobject.put("strSessionId", SessionId);
                jsonobject.put("IMEI", strIME);
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
            // Returns the raw response text, which onPostExecute parses.
            return commonCode.makeHTTPRequest(VerifierURLverifer + "GetGFM_Student", jsonobject.toString());
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // The user left the screen while the list loaded: its dialog went with it.
            if (getActivity() == null) return;
            dialog.dismiss();

            try {
                // The response wraps the payload as a string under "d", so it is parsed twice. For
                // example, {"d":"[{\"StudentName\":...}]"} gives a JSON array of student objects.
                jsonResponse = new JSONObject(result);
                String json = jsonResponse.getString("d");
                JSONArray allClassList = new JSONArray(json);
                // replace the previous list so a refresh does not duplicate students
                temparrmap.clear();
                for (int i = 0; i < allClassList.length(); i++) {
                    JSONObject jsonlocalObject = allClassList.getJSONObject(i);
                    // Each server field is copied under an adapter key; for example StudentName
                    // becomes name and UserId becomes StudentId.
                    map = new HashMap<>();
                    map.put("name", jsonlocalObject.getString("StudentName"));
                    map.put("FisrtName", jsonlocalObject.getString("FirstName"));
                    map.put("LastName", jsonlocalObject.getString("LastName"));
                    map.put("imgurl", jsonlocalObject.getString("Photo"));
                    map.put("rollnumber", jsonlocalObject.getString("RollNo"));
                    map.put("Gender",jsonlocalObject.getString("Gender"));
                    map.put("StudentId", jsonlocalObject.getString("UserId"));
                    map.put("mobileNumber", jsonlocalObject.getString("MobileNo"));

                    map.put("Father_mobileNumber",jsonlocalObject.getString("FathersCellNo"));
                    map.put("mother_mobileNumber",jsonlocalObject.getString("MothersCellNo"));
                    map.put("Student_email",jsonlocalObject.getString("StudentEmail"));
                    map.put("MotherId",jsonlocalObject.getString("MothersUserId"));
                    map.put("FatherId",jsonlocalObject.getString("FathersUserId"));
                    map.put("ClassCourseId",jsonlocalObject.getString("CurrentCourseId"));
                    map.put("DateOfBirth",jsonlocalObject.getString("BirthDate"));
                    map.put("Address",jsonlocalObject.getString("LocalAdd"));
                    temparrmap.add(map);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

            //Show the student list
            Adpter = new RecyclerViewAdapterforMyMentis(getActivity(), temparrmap,Flag,navigate,GFMSTUDENTFARGMENT.this,activity);
            Studentlist.setAdapter(Adpter);
            Adpter.notifyDataSetChanged();
        }
    }
}
