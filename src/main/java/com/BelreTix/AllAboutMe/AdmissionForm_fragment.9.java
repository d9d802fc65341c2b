package com.BelreTix.AllAboutMe;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import org.json.JSONObject;

public class AdmissionForm_fragment extends Fragment
{
    /**
     * allFieldsList entries are expected to hold FieldDataKey, EqFieldDataKey, FieldDataCategory,
     * SectionSeq and FieldSeq. fieldsMap is keyed "SectionSeq-FieldSeq", for example "2-4".
     */
    PMobileStudentAdmissionSteps[] PMobileStudentAdmissionSteps;
    String Status;
    String UserId="";
    String strYear="";
    String SessionId="";
    String strIMEI="";
    String veriferMobileAdmission;
    String AdmProcessId;
    String LaunchedAdmProcessId;
    String selectedInstituteId;
    String courseid;
    String CourseUnitId;
    ArrayList<HashMap<String,String>> allFieldsList;
    HashMap<String,TextView> fieldsMap ;
    ArrayList<HashMap<String,EditText>> allFieldsListForUpdateQualification;
    ArrayList<HashMap<String,View>> newqualification;
    ArrayList<HashMap<String,View>> newActivity;
    ArrayList<HashMap<String,View>> newIdentity;
    HashMap<String,ArrayList<HashMap<String,String>>> AllDDLOptions;
    String strCurruntStepType;

    /**
     * Collects the entered field values. The returned view's text is the data string, or "0" when a
     * mandatory field is empty; its tag is then "fieldId^age", otherwise "1^age".
     */
    public TextView getUserEnteredDataAndValidate()
    {
        String resultstr="";
        TextView field=null;
        String filedData="";
        TextView tv=new TextView(getActivity());
        try
        {
            String Age="";
            // Builds the header as key~value pairs joined by '^', for example
            // "InstituteId~5^DossiereId~9^...". Field values are appended in the same form, so no
            // value may itself contain '~' or '^'. Only the first admission step's LaunchedStepId
            // is sent.
            resultstr = "InstituteId~"+selectedInstituteId+"^DossiereId~"+UserId+"^AdmProcessId~"+ AdmProcessId+"^LAdmPStepId~"+ PMobileStudentAdmissionSteps[0].LaunchedStepId+"^CurrentProcessStepId~"+strCurruntStepType+"^StudentId~"+UserId+"^LaunchedAdmProcessId~"+ LaunchedAdmProcessId + "^CrsId~" + courseid + "^CrsUId~" + CourseUnitId;
            for(int i=0;i<allFieldsList.size();i++)
            {
                HashMap<String,String> tempMap = allFieldsList.get(i);
                // Identity and qualification entries add nothing to resultstr. Each one starts its
                // own AsyncTask on THREAD_POOL_EXECUTOR, so these tasks run in parallel rather
                // than queuing on the serial default executor. Two such entries start two tasks.
                if (tempMap.get("FieldDataKey").equals("AF_STUDIDENTITY"))
                {

                    new UpdateStudentIdentities().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                }
                else if(tempMap.get("FieldDataKey").equals("MANET_STUDQUAL"))
                {
                }
                else if (tempMap.get("FieldDataKey").equals("AF_STUDQUAL"))
                {

                    new UpdateStudentQualifications().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

                }
                else
                {
                    // Drop-down and picker fields keep their selected value in the view's tag, not
                    // in the visible text. A missing map entry or tag throws, and the exception is
                    // only printed.
                    if (tempMap.get("EqFieldDataKey").equals("ddl_50_Location"))
                    {
                        ArrayList<HashMap<String, String>> list ;
                        try {
                            list = AllDDLOptions.get("ddl_50_Location");
                            field = fieldsMap.get(tempMap.get("SectionSeq").toString() +
                                    "-" + tempMap.get("FieldSeq").toString());
                            filedData=field.getTag().toString();
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                    else if (tempMap.get("EqFieldDataKey").equals("StringMetadataField12"))
                    {
                        ArrayList<HashMap<String, String>> list ;

                        try {
                            list = AllDDLOptions.get("StrMetadataField12");
                            field = fieldsMap.get(tempMap.get("SectionSeq").toString() +
                                    "-" + tempMap.get("FieldSeq").toString());
                            filedData=field.getTag().toString();
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                    else if (tempMap.get("EqFieldDataKey").equals("BirthPlaceState"))
                    {
                        ArrayList<HashMap<String, String>> list ;

                        try {
                            list = AllDDLOptions.get("BirthPlaceState");
                            field = fieldsMap.get(tempMap.get("SectionSeq").toString() +
                                    "-" + tempMap.get("FieldSeq").toString());
                            filedData=field.getTag().toString();
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                    else if (tempMap.get("EqFieldDataKey").equals("BirthPlaceCountry"))
                    {
                        ArrayList<HashMap<String, String>> list ;

                        try {
                            list = AllDDLOptions.get("BirthPlaceCountry");
                            field = fieldsMap.get(tempMap.get("SectionSeq").toString() +
                                    "-" + tempMap.get("FieldSeq").toString());
                            filedData=field.getTag().toString();
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                    else if (tempMap.get("EqFieldDataKey").equals("StringMetadataField13"))
                    {
                        ArrayList<HashMap<String, String>> list ;

                        try {
                            list = AllDDLOptions.get("StringMetadataField13");
                            field = fieldsMap.get(tempMap.get("SectionSeq").toString() +
                                    "-" + tempMap.get("FieldSeq").toString());
                            filedData=field.getTag().toString();
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                    else if (tempMap.get("EqFieldDataKey").equals("State"))
                    {
                        try {
                            field = fieldsMap.get(tempMap.get("SectionSeq").toString() +
                                    "-" + tempMap.get("FieldSeq").toString());
                            filedData=field.getTag().toString();
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                    else if (tempMap.get("EqFieldDataKey").equals("MotherTounge"))
                    {
                        try {
                            field = fieldsMap.get(tempMap.get("SectionSeq").toString() +
                                    "-" + tempMap.get("FieldSeq").toString());
                            filedData=field.getTag().toString();
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                    else if (tempMap.get("EqFieldDataKey").equals("DomicileState"))
                    {
                        try {
                            field = fieldsMap.get(tempMap.get("SectionSeq").toString() +
                                    "-" + tempMap.get("FieldSeq").toString());
                            filedData=field.getTag().toString();
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                    else if (tempMap.get("EqFieldDataKey").equals("Nationality"))
                    {
                        try {
                            field = fieldsMap.get(tempMap.get("SectionSeq").toString() +
                                    "-" + tempMap.get("FieldSeq").toString());
                            filedData=field.getTag().toString();
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                    else if (tempMap.get("EqFieldDataKey").equals("StringMetadataField20"))
                    {
                        try {
                            field = fieldsMap.get(tempMap.get("SectionSeq").toString() +
                                    "-" + tempMap.get("FieldSeq").toString());
                            filedData=field.getTag().toString();
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                    else if (tempMap.get("EqFieldDataKey").equals("StringMetadataField10"))
                    {
                        try {
                            field = fieldsMap.get(tempMap.get("SectionSeq").toString() +
                                    "-" + tempMap.get("FieldSeq").toString());
                            filedData=field.getTag().toString();
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                    else if (tempMap.get("EqFieldDataKey").equals("DomicileCountry"))
                    {
                        try {
                            field = fieldsMap.get(tempMap.get("SectionSeq").toString() +
                                    "-" + tempMap.get("FieldSeq").toString());
                            filedData=field.getTag().toString();
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                    else if (tempMap.get("EqFieldDataKey").equals("Religion"))
                    {
                        try {
                            field = fieldsMap.get(tempMap.get("SectionSeq").toString() +
                                    "-" + tempMap.get("FieldSeq").toString());
                            filedData=field.getTag().toString();
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                    else if (tempMap.get("EqFieldDataKey").equals("BirthDate"))
                    {
                        try
                        {
                            field = fieldsMap.get(tempMap.get("SectionSeq").toString() +
                                    "-" + tempMap.get("FieldSeq").toString());
                            filedData=field.getTag().toString();

                            // The BirthDate tag must have the form year-month-day, split on '-',
                            // with numeric parts. For example, tag "Y-M-D" passes Y, M and D to
                            // getAge. If the split or the parse fails, the exception is printed
                            // and Age stays "" for the tag.
                            String[] temp = filedData.split("-");
                            String Year = temp[0];
                            String Month = temp[1];
                            String Day = temp[2];
                            String BirthDate = Year + "/" + Month + "/" + Day ;

                            Age = getAge(Integer.parseInt(Year),Integer.parseInt(Month),Integer.parseInt(Day));
                        }
                        catch (Exception ex)
                        {
                            ex.printStackTrace();
                        }
                    }
                    else
                    {
                        try
                        {
                            field = fieldsMap.get(tempMap.get("SectionSeq").toString()+"-" +
                                    tempMap.get("FieldSeq").toString());
                            filedData=field.getText().toString();
                        }
                        catch (Exception ex)
                        {
                            ex.printStackTrace();
                        }
                    }
                }
                if (tempMap.get("FieldDataCategory").equals("Mnd"))
                {
                    try
                    {
                        field = fieldsMap.get(tempMap.get("SectionSeq").toString()+"-" +
                                tempMap.get("FieldSeq").toString());
                        // This list of tag-valued keys must match the drop-down branches above. A
                        // key listed here is read from the view's tag, and any other key is read
                        // from its text.
                        if(tempMap.get("EqFieldDataKey").equals("StringMetadataField20")||tempMap.get("EqFieldDataKey").equals("StringMetadataField13")||tempMap.get("EqFieldDataKey").equals("StringMetadataField12")||tempMap.get("EqFieldDataKey").equals("BirthDate")||tempMap.get("EqFieldDataKey").equals("DomicileCountry")
                            ||tempMap.get("EqFieldDataKey").equals("Nationality")||tempMap.get("EqFieldDataKey").equals("DomicileState")||tempMap.get("EqFieldDataKey").equals("State")
                            ||tempMap.get("EqFieldDataKey").equals("ddl_50_Location")||tempMap.get("EqFieldDataKey").equals("Religion")||tempMap.get("EqFieldDataKey").equals("MotherTounge") || tempMap.get("EqFieldDataKey").equals("BirthPlaceCountry")||tempMap.get("EqFieldDataKey").equals("Country")||tempMap.get("EqFieldDataKey").equals("BirthPlaceState"))
                        {

                            filedData=field.getTag().toString();

                            resultstr = resultstr  + "^" + tempMap.get("EqFieldDataKey") +"~"+ filedData ;
                        }
                        else
                        {

                            filedData=field.getText().toString();

                            resultstr = resultstr  + "^" + tempMap.get("EqFieldDataKey") +"~"+ filedData ;
                        }

                        // The first empty mandatory field ends the whole scan. The text becomes
                        // "0" and the tag becomes "fieldId^Age", with Age holding only what was
                        // read so far. Later fields are never read, and identity or qualification
                        // tasks already started keep running.
                        if (filedData.equals(""))
                        {
                            resultstr = "0";
                            tv.setText(resultstr);
                            tv.setTag(field.getId() + "^" + Age);
                            return tv;
                        }
                        // The tag is set only by a mandatory field that passes. If the list holds
                        // no mandatory fields, the tag is never set and stays null.
                        tv.setText(resultstr);
                        tv.setTag("1" + "^" + Age);
                    }
                    catch(Exception ex)
                    {
                        ex.printStackTrace();
                    }
                }
                else
                {
                    if (tempMap.get("FieldDataKey").equals("MANET_STUDQUAL"))
                    {

                    }
                    else
                    {
                        // Optional fields are appended even when empty, and the text is refreshed
                        // after each one, so the returned view always carries the string built so
                        // far.
                        resultstr = resultstr  + "^" + tempMap.get("EqFieldDataKey") +"~"+ filedData ;
                        tv.setText(resultstr);
                    }
                }
            }
        }
        catch (Exception ex)
        {
            // Any exception not caught inside the loop still returns the view, carrying whatever
            // text and tag were set before it.
            ex.printStackTrace();
        }
        return tv;
    }

    /**
     * Joins one record per activity row, with '|' between records and '^' between key~value pairs.
     * An empty list returns "". Each row map must contain all five views, because a missing one
     * throws and is not caught here.
     */
    public String getActivityDeatils()
    {
        String resultstr="";
        for(int ID =0;ID<newActivity.size();ID++)
        {
            HashMap<String, View> viewMap = newActivity.get(ID);
            EditText AchievementName = (EditText) viewMap.get("AchievementName");
            EditText LevelofParticipating = (EditText) viewMap.get("LevelofParticipating");
            EditText Position =(EditText) viewMap.get("Position");
            TextView AchievementDate = (TextView) viewMap.get("AchievementDate");
            TextView AchievementType = (TextView) viewMap.get("AchievementType");
            if(ID!=0)
            {
                resultstr=resultstr+"|";
            }
            resultstr=resultstr+"AchievementName~"+AchievementName.getText().toString()+"^LevelofParticipating~"+LevelofParticipating.getText().toString()+"^Position~"+Position.getText().toString()+"^AchievementType~"+AchievementType.getText().toString()+"^AchievementDate~"+AchievementDate.getText().toString();
        }
        return resultstr;
    }
    /**
     * Same record format as the activity details. IdType and both dates come from the views' tags,
     * and the other values come from their text, so those tags must be set before this is called.
     */
    public String getIdentityDeatils()
    {
        String resultstr="";
        for(int ID =0;ID<newIdentity.size();ID++) {
            HashMap<String, View> viewMap = newIdentity.get(ID);
            TextView  IdType =  (TextView)  viewMap.get("IdType");
            EditText PlaceOfIssue = (EditText) viewMap.get("PlaceOfIssue");
            TextView IdDateOFIssue = (TextView) viewMap.get("IdDateOFIssue");
            TextView IdDateOFExpiry=(TextView) viewMap.get("IdDateOFExpiry");
            EditText IdNo = (EditText) viewMap.get("IdNo");
            if(ID!=0)
            {
                resultstr=resultstr+"|";
            }

            resultstr=resultstr+"IdType~"+IdType.getTag().toString()+"^PlaceOfIssue~"+PlaceOfIssue.getText().toString()+"^IdDateOFIssue~"+IdDateOFIssue.getTag().toString()+"^IdDateOFExpiry~"+IdDateOFExpiry.getTag().toString()+"^IdNo~"+IdNo.getText().toString();
        }

        return resultstr;
    }

    /**
     * Same '|' and '^' record format, with one record per qualification row. A row whose
     * AchievementId view has no tag is sent with an empty EquivalencedCourseId and
     * AchievementName.
     */
    public String getQualificationDetails()
    {
        String resultstr="";
        for(int q=0;q<newqualification.size();q++)
        {
            HashMap<String,View> viewMap = newqualification.get(q);
            EditText AttendingInstituteName=(EditText) viewMap.get("AttendingInstituteName");
            TextView EquivalencedCourseId=(TextView)viewMap.get("AchievementId");
            TextView board=(TextView)viewMap.get("Board_University");
            TextView Status=(TextView) viewMap.get("Status");
            TextView AchievementDate=(TextView) viewMap.get("AchievementDate");
            TextView AchievementType=(TextView) viewMap.get("AchievementType");
            EditText Grade=(EditText) viewMap.get("Grade");
            TextView GradeType=(TextView) viewMap.get("GradeType");
            EditText Specialization=(EditText) viewMap.get("Specialization");
            String AchievementId1 = "";
            String AchievementName = "";
            String AttendingInstituteName1=AttendingInstituteName.getText().toString();
            try{
                AchievementId1 = EquivalencedCourseId.getTag().toString();
                AchievementName = EquivalencedCourseId.getText().toString();
            }catch(Exception e){e.printStackTrace();}

            String Status1=Status.getText().toString();
            String AchievementDate1=AchievementDate.getText().toString();
            String Grade1=Grade.getText().toString();
            String GrsdeType=GradeType.getText().toString();
            // Shadows the strYear field. Only the local date text is used below.
            String strYear=AchievementDate1;
            String AchievementYear="";
            String currentDate="";
            try{
                Calendar cal=Calendar.getInstance();
                // The date is formatted as yyyy-MM-dd and recomputed for every row.
                SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd");
                currentDate=sdf.format(cal.getTime());
            }catch(Exception e){e.printStackTrace();}
            // AchievementYear is the part before the first '-'. For example, "Y-M-D" gives "Y",
            // and an empty date gives "".
            if(!strYear.equals("")){
                String[] temp = strYear.split("-");
                AchievementYear=temp[0];
            }
            if(q!=0) {
                resultstr = resultstr + "|AttendingInstituteName~" + AttendingInstituteName1 + "^AchievementName~" + AchievementName + "^Status~" + Status1 + "^AchievementDate~" + AchievementDate1 + "^Grade~" + Grade1 + "^GradeType~" + GrsdeType + "^AchievementYear~" + AchievementYear + "^Date~" + currentDate + "^Specialization~" + Specialization.getText().toString() + "^AchievementType~" + AchievementType.getText().toString() + "^EquivalencedCourseId~"+AchievementId1 + "^Board_University~" + board.getText().toString();
            }else{
                resultstr = "AttendingInstituteName~"+AttendingInstituteName1+"^AchievementName~"+AchievementName+"^Status~"+Status1+"^AchievementDate~"+AchievementDate1+"^Grade~"+Grade1+"^GradeType~"+GrsdeType+"^AchievementYear~"+AchievementYear+"^Date~"+currentDate+"^Specialization~"+Specialization.getText().toString()+"^AchievementType~"+AchievementType.getText().toString()+"^EquivalencedCourseId~"+AchievementId1+"^Board_University~"+board.getText().toString();
            }
        }
        return resultstr;
    }
    /**
     * Loads fileName from the Verifer/Admission folder on external storage into pic. A missing
     * file is only logged, and the image is left unchanged.
     */
    public void showInstitutePicture(String fileName, ImageView pic)
    {
        try
        {
            int width= 0;
            int height =0;
            String fullPathWithFileName = Environment.getExternalStorageDirectory() +"/Verifer/Admission/" ;
            File f = new File(fullPathWithFileName, fileName);
            FileInputStream stream = null;
            try
            {
                width= 100;
                height =100;
                stream = new FileInputStream(f);
            }
            catch (FileNotFoundException e)
            {
                Log.d("error: ", String.format("ShowPicture.java file[%s]Not Found",fileName));
                return;
            }
            Bitmap bitmap = null;
            bitmap = BitmapFactory.decodeStream(stream,null,null);
            // The image is forced to 100x100 whatever its aspect ratio. If the data can't be
            // decoded, decodeStream returns null, and the resulting failure is caught by the outer
            // catch.
            bitmap = Bitmap.createScaledBitmap(bitmap, width, height, true);
            try
            {

                pic.setImageBitmap(bitmap);
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
        catch(Exception ex){
            ex.printStackTrace();
        }
    }

    /**
     * With from equal to "update", updateableData is sent unchanged. Any other value rebuilds the
     * data from every qualification row. On success, the server's "d" value becomes the
     * achievement id for row pos.
     */
    public String InsertStudentQualifications(final int pos, String updateableData, final Button btncancel, final Button achivementId, final Button btnUpdateQualification, final Button exachivementId, final EditText ex3, final EditText ex4, final EditText ex5 , final EditText ex6, final EditText ex7, final EditText ex8, final EditText ex9, final EditText ex10, final EditText ex11, String from, String subjctIchievenmentId, final LinearLayout layout, final String achinm)
    {
        String resultstr="";
        try{
            final JSONObject jsonobject = new JSONObject();

            if(from.equals("update")){
                resultstr = updateableData;

            }else{
                resultstr=getQualificationDetails();

            }
            jsonobject.put("SessionId", SessionId);
            jsonobject.put("InstituteId", selectedInstituteId);
            jsonobject.put("IMEI", strIMEI);
            jsonobject.put("CustomField1", resultstr);
            jsonobject.put("SelectedUserId", UserId);
            jsonobject.put("UserId", UserId);

            final String URL = ""+veriferMobileAdmission+"InsertStudentAchievements";
            // A new request queue is created on every call.
            RequestQueue requestQueue = Volley.newRequestQueue(this.getActivity());
            JsonObjectRequest jsObjRequest = new JsonObjectRequest(
                    Request.Method.POST, URL, jsonobject,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            System.out.println(""+response);
                            try{
                                btnUpdateQualification.setVisibility(View.GONE);
                                // "d" is read with optString, so a response without it stores "".
                                final String strJsonobject = response.optString("d");
                                final EditText btnUpdateQualificationgettingId = new EditText(getActivity());
                                // A fixed id, so every id view stored this way shares the same id.
                                btnUpdateQualificationgettingId.setId(22290);
                                btnUpdateQualificationgettingId.setEnabled(true);
                                btnUpdateQualificationgettingId.setText(strJsonobject);
                                btnUpdateQualificationgettingId.setTag(strJsonobject);
                                // Only the entry at index pos is updated. If pos is out of range,
                                // nothing is stored, but the buttons below still change.
                                for(int i=0;i<allFieldsListForUpdateQualification.size();i++){
                                    if(i==pos){
                                        allFieldsListForUpdateQualification.get(i).put("AchievementId", btnUpdateQualificationgettingId);
                                    }
                                }

                                btncancel.setVisibility(View.GONE);
                                achivementId.setVisibility(View.VISIBLE);
                                // The id from the server is kept in the tag of the achivementId
                                // button as well as in the stored view.
                                achivementId.setTag(strJsonobject);

                                LinearLayout layoutupdateable =layout;
                            }
                            catch(Exception e)
                            {
                                e.printStackTrace();
                            }


                        }
                    },
                    new Response.ErrorListener() {
                        // A failed request leaves every button and stored id as it was.
                        @Override
                        public void onErrorResponse(VolleyError error) {

                        }
                    });
            // 10000 ms timeout, one retry and backoff multiplier 1.0, so the retry also waits 10
            // s. That gives up to about 20 s before the error listener runs.
            int socketTimeout = 10000;
            RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 1, 1.0f);
            jsObjRequest.setRetryPolicy(policy);
            requestQueue.add(jsObjRequest);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        // The tag is read as soon as the request is queued, before onResponse runs, so the caller
        // gets whatever tag achivementId held on entry, not the id from this response. A null tag
        // throws here, outside the try block, and the exception reaches the caller.
        return achivementId.getTag().toString();

    }


}
