package com.BelreTix.AllAboutMe;

import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONObject;

public class TimeTableAdapter extends RecyclerView.Adapter<TimeTableAdapter.ViewHolder> {
    static ProgressDialog dialog1;
    ProgressDialog dialog;
    JSONObject jsonResponse;
    Calendar mcurrentDate;
    boolean labFlagPrevious = true;
    ArrayList<HashMap<String, String>> subjectdata;
    boolean flag=true;
    RecyclerView recyclerView;
    View view1;
    HashMap<String,String> map1=new HashMap<>();
    Spinner spinner,spinner1;
    CommonCode commonCode = new CommonCode();
    private int lastPosition=-1;
    ArrayList<HashMap<String, String>> map = new ArrayList<>();
    String user1 = "";
    HashMap hashmap1 = new HashMap<>();
    MainActivity mainActivity1 = new MainActivity();
    String strActitvityTitle = "", strSelectedDate = "";
    ArrayList<HashMap<String, String>> arrMap = new ArrayList<>();
    String Tempdescription = "", AttendanceType = "";

    String AttendanceExamption = "", Rightflag = "";
    String Dtitle = "",CURRENTDATE = "", CURRENTDATEOFMAP = "", UserType = "", CourseClassID = "", CourseSubjectPlanActivityId = "", CourseClassBatchId = "", ActivityType = "",
            StartTime = "", strAssignmentDueDate = "", EndTime = "", TimeTableType = "", TemplateDetailsId = "";

    HashMap<String, String> user = new HashMap<>();
    String UserId = "", InstituteId = "";
    String DisplayName = "", strDesignation = "", strYear = "", SessionId = "", strCourseClassId = "", strResource = "", strIME = "";
    URLLinks url =new URLLinks();
    int DAYOFWEEK;String VerifierURLverifer = "https://www.portal.example/androidwebservice.asmx/";
    SimpleDateFormat sdf;
    Context context;
    Fragment fragment;
    ViewHolder viewHolder;

    Date todayDate = null;
SessionManagement sessionManagement;

    String struserType = "";

    /**
     * Builds the adapter from the caller's list without copying it, so later changes to that list
     * show up in the item count. User details are read from the session once, here.
     */
    public TimeTableAdapter(Context context, ArrayList<HashMap<String, String>> arrmap, int DAYOFWEEK, String strCourseClassId, String strSelectedDate, String json) {
        this.DAYOFWEEK = DAYOFWEEK;
        this.context = context;
        this.arrMap = arrmap;
        this.strSelectedDate = strSelectedDate;
        this.fragment = fragment;
        this.strCourseClassId = strCourseClassId;
        this.Rightflag=json;
        sessionManagement = new SessionManagement(context);
        user = sessionManagement.getUserDetails();
        // HashMap.get gives null for any key the session map lacks, so these fields can be null
        // rather than "".
        UserId = user.get("USERID");
        InstituteId = user.get("INSTITUTE");
        struserType = user.get("USERTYPE");
        DisplayName = user.get("DISPLAYNAME");
        strDesignation = user.get("DESIGNATION");
        strYear = user.get("YEAR");
        SessionId = user.get("SESSIONID");
        strIME = user.get("IMEI");

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // attachToRoot is false because RecyclerView adds the row view itself. Passing parent
        // still gives the row its layout params.
        view1 = LayoutInflater.from(context).inflate(R.layout.time_table_class_row_layout, parent, false);
        // This field keeps only the most recently created holder.
        viewHolder = new ViewHolder(view1);

        return viewHolder;
    }


    @Override
    public int getItemCount() {
            // A null list passed to the constructor would throw here.
            return arrMap.size();


    }

    @Override

    public int getItemViewType(int position) {

        // Every position gets its own view type, so a holder is reused only for the same position.
        return position;
    }

}
