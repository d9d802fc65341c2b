package com.BelreTix.AllAboutMe;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.Button;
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
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fragment that calls the admission service: each request posts SessionId, InstituteId, IMEI,
 * UserId and a CustomField1 payload to veriferMobileAdmission plus the method name, and reads the
 * reply from the "d" field.
 */
@SuppressWarnings("static-access")
public class AdmissionForm_fragment extends Fragment {

    LinearLayout AchivmentLineatLayout;

    /**
     * Achievement rows appended by each GetStudentAchievements response; nothing in this class
     * clears the list, so later calls add to the rows of earlier ones.
     */
    ArrayList<HashMap<String, String>> arrMapforQualification = new ArrayList<>();
    String selectedInstituteId;
    String AchievementIdforSubject;

    HashMap<String, ArrayList<HashMap<String, String>>> AllSubjectsMap;
    ArrayList<HashMap<String, String[]>> listForSubjectGruoping;

    /**
     * Static, so these values are shared by all instances of the fragment and carry over from one
     * call to the next.
     */
    static String CustomField1 = "";
    static String strCustomField1 = "";

    String UserId = "";
    String SessionId = "";
    String strIMEI = "";
    CommonCode commonCode = new CommonCode();

    String veriferMobileAdmission;

    /**
     * Posts the identity string from getIdentityDeatils as CustomField1; the same UserId goes out
     * as both UserId and SelectedUserId.
     */
    public void InsertStudentIdentities() {

        try {

            JSONObject jsonobject = new JSONObject();
            String resultstr = getIdentityDeatils();


            jsonobject.put("SessionId", SessionId);
            jsonobject.put("InstituteId", selectedInstituteId);

            jsonobject.put("IMEI", strIMEI);
            jsonobject.put("CustomField1", resultstr);
            jsonobject.put("SelectedUserId", UserId);
            jsonobject.put("UserId", UserId);

            String URL = veriferMobileAdmission + "InsertStudentIdentities";

            // A new queue is built for every call. This request sets no retry policy, so Volley's
            // default timeout applies.
            RequestQueue requestQueue = Volley.newRequestQueue(getActivity());

            // Request a JSON object response from the provided URL.
            JsonObjectRequest jsObjRequest = new JsonObjectRequest
                    (Request.Method.POST, URL, jsonobject, new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            JSONArray jsonMainNode = null;
                            try {

                                System.out.println("" + response);

                                // The service sends its payload as a JSON string under "d", so it
                                // is parsed a second time; a missing "d" gives "" and the array
                                // parse throws.
                                String strJsonobject = response.optString("d");

                                jsonMainNode = new JSONArray(strJsonobject);

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        }
                    }, new Response.ErrorListener() {

                        @Override
                        public void onErrorResponse(VolleyError error) {

                        }
                    });
            // Add the request to the RequestQueue.
            requestQueue.add(jsObjRequest);
        } catch (Exception e) {

            e.printStackTrace();
        }

    }

    /**
     * Parses meta, a comma-separated list of "courseUnitId:subjects" parts, fills
     * listForSubjectGruoping and AllSubjectsMap, then asks the service for achievements of the
     * collected course unit ids.
     */
    public void getGetStudentAchievements(String meta) {

        try {
            JSONObject jsonobject = new JSONObject();

            jsonobject.put("SessionId", SessionId);
            jsonobject.put("UserId", UserId);
            jsonobject.put("SelectedUserId", UserId);
            jsonobject.put("InstituteId", selectedInstituteId);

            jsonobject.put("IMEI", strIMEI);


            String CourseUnitId = "CourseUnitId=";

            // An empty meta still yields one empty part, so the second loop runs once. That part
            // has no ':', so the id sent is the CustomField1 left by an earlier call, or "" on the
            // first call.
            String[] parts = meta.split(",");

            // First pass, only for parts whose subject text contains "$":
            // "12:x$Science$Maths^Physics|Chem" stores "12" -> ["Maths","Physics"], taken from the
            // group before the first '|'.
            if (!meta.equals("")) {
                HashMap<String, String[]> arrHashMap = null;
                for (int j = 0; j < parts.length; j++) {
                    String[] partstemp = parts[j].split(":");

                    // A part without ':' or with fewer than three '$' fields throws here; the
                    // catch skips only that part.
                    try {
                        String courseUnitid = partstemp[0];

                        if (partstemp[1].contains("$")) {

                            String[] cources = partstemp[1].split("\\$");
                            if (!cources.equals("")) {
                                for (int i = 0; i < cources.length; i++) {
                                    String CoureseName = cources[1];

                                    String[] groupSubject = new String[0];
                                    String[] GraSu = cources[2].split("\\|");

                                    for (int l = 0; l < GraSu.length; l++) {
                                        groupSubject = GraSu[0].split("\\^");

                                    }

                                    arrHashMap = new HashMap<>();
                                    String[] arrSubject = new String[groupSubject.length];

                                    for (int k = 0; k < groupSubject.length; k++) {
                                        arrSubject[k] = groupSubject[k];
                                    }


                                    arrHashMap.put(courseUnitid, arrSubject);


                                }
                                // Adds one map per part that has "$", holding the subjects from
                                // the last pass of the inner loop.
                                listForSubjectGruoping.add(arrHashMap);
                            }

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }


            // Second pass builds one list of empty subject rows per part, whatever the first pass
            // did.
            for (int p = 0; p < parts.length; p++) {
                ArrayList<HashMap<String, String>> listOfSubjects = new ArrayList<>();
                try {
                    if (parts[p].contains(":")) {

                        String[] partstemp = parts[p].split(":");

                        CustomField1 = partstemp[0];
                        // With no '|', the whole text after ':' is split on '^':
                        // "15:English^Hindi" gives two rows. A part with '$' but no '|' also lands
                        // here, so its '$' fields stay inside the names.
                        if (!partstemp[1].contains("|")) {

                            String[] strSubject = partstemp[1].split("\\^");

                            for (int det = 0; det < strSubject.length; det++) {
                                // Every row carries the same ten keys. Only SubjectName has a
                                // value; the rest start empty.
                                HashMap<String, String> tempMapofGetttingInformation = new HashMap<String, String>();

                                tempMapofGetttingInformation.put("SubjectName", strSubject[det] + "");
                                tempMapofGetttingInformation.put("GroupPercentage", "");
                                tempMapofGetttingInformation.put("SubjectId", "");
                                tempMapofGetttingInformation.put("AchivementId", "");
                                tempMapofGetttingInformation.put("marksObtain", "");
                                tempMapofGetttingInformation.put("maxMarks", "");
                                tempMapofGetttingInformation.put("GradeType", "");
                                tempMapofGetttingInformation.put("Grade", "");
                                tempMapofGetttingInformation.put("Citation", "");
                                tempMapofGetttingInformation.put("CourseUnitId", "");

                                listOfSubjects.add(tempMapofGetttingInformation);

                            }
                        } else if (partstemp[1].contains("$")) {

                            // Each '|' chunk is read on its own. With '$', field 2 holds the
                            // '^'-separated subjects. Without '$', the chunk itself is one subject
                            // name.
                            String[] CoursesForGrouping = partstemp[1].split("\\|");

                            for (int g = 0; g < CoursesForGrouping.length; g++) {
                                String Cources = CoursesForGrouping[g];

                                if (Cources.contains("$")) {

                                    String[] cources = Cources.split("\\$");

                                    if (cources.length > 0) {
                                        String GroupPercentage = cources[1];
                                        String SubjectName = cources[2];

                                        if (SubjectName.contains("^")) {
                                            String[] actualsubjectName = SubjectName.split("\\^");
                                            for (int act = 0; act < actualsubjectName.length; act++) {
                                                HashMap<String, String> tempMapofGetttingInformation = new HashMap<String, String>();

                                                tempMapofGetttingInformation.put("SubjectName", actualsubjectName[act] + "");
                                                tempMapofGetttingInformation.put("GroupPercentage", "");
                                                tempMapofGetttingInformation.put("SubjectId", "");
                                                tempMapofGetttingInformation.put("AchivementId", "");
                                                tempMapofGetttingInformation.put("marksObtain", "");
                                                tempMapofGetttingInformation.put("maxMarks", "");
                                                tempMapofGetttingInformation.put("GradeType", "");
                                                tempMapofGetttingInformation.put("Grade", "");
                                                tempMapofGetttingInformation.put("Citation", "");
                                                tempMapofGetttingInformation.put("CourseUnitId", "");

                                                listOfSubjects.add(tempMapofGetttingInformation);
                                            }
                                        } else {
                                            HashMap<String, String> tempMapofGetttingInformation = new HashMap<String, String>();

                                            tempMapofGetttingInformation.put("SubjectName", SubjectName + "");
                                            tempMapofGetttingInformation.put("GroupPercentage", "");
                                            tempMapofGetttingInformation.put("SubjectId", "");
                                            tempMapofGetttingInformation.put("AchivementId", "");
                                            tempMapofGetttingInformation.put("marksObtain", "");
                                            tempMapofGetttingInformation.put("maxMarks", "");
                                            tempMapofGetttingInformation.put("GradeType", "");
                                            tempMapofGetttingInformation.put("Grade", "");
                                            tempMapofGetttingInformation.put("Citation", "");
                                            tempMapofGetttingInformation.put("CourseUnitId", "");

                                            listOfSubjects.add(tempMapofGetttingInformation);
                                        }
                                    }

                                } else {
                                    HashMap<String, String> tempMapofGetttingInformation = new HashMap<String, String>();

                                    tempMapofGetttingInformation.put("SubjectName", Cources + "");
                                    tempMapofGetttingInformation.put("GroupPercentage", "");
                                    tempMapofGetttingInformation.put("SubjectId", "");
                                    tempMapofGetttingInformation.put("AchivementId", "");
                                    tempMapofGetttingInformation.put("marksObtain", "");
                                    tempMapofGetttingInformation.put("maxMarks", "");
                                    tempMapofGetttingInformation.put("GradeType", "");
                                    tempMapofGetttingInformation.put("Grade", "");
                                    tempMapofGetttingInformation.put("Citation", "");
                                    tempMapofGetttingInformation.put("CourseUnitId", "");

                                    listOfSubjects.add(tempMapofGetttingInformation);
                                }
                            }
                        }
                    } else {
                        strCustomField1 = CustomField1;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }


                // The ids are joined with '^': meta "12:Maths,15:English" gives "12^15", sent
                // below as "CourseUnitId=12^15".
                if (p == 0) {
                    strCustomField1 = CustomField1;
                } else {
                    strCustomField1 = strCustomField1 + "^" + CustomField1;
                }

                // Keyed by course unit id. A part with no ':' keeps the previous id, so its empty
                // list replaces the list already stored under that key.
                AllSubjectsMap.put(CustomField1, listOfSubjects);
            }

            jsonobject.put("CustomField1", CourseUnitId + strCustomField1);

            String URL = veriferMobileAdmission + "GetStudentAchievements";

            RequestQueue requestQueue = Volley.newRequestQueue(getActivity());

            // Request a JSON object response from the provided URL.
            JsonObjectRequest jsObjRequest = new JsonObjectRequest
                    (Request.Method.POST, URL, jsonobject, new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            JSONArray jsonMainNode = null;
                            try {
                                String strJsonobject = response.optString("d");

                                jsonMainNode = new JSONArray(strJsonobject);

                                for (int i = 0; i < jsonMainNode.length(); i++) {
                                    HashMap<String, String> tempMap = new HashMap<String, String>();
                                    JSONObject jsonolocalbject = jsonMainNode.getJSONObject(i);
                                    // For a JSON null, org.json's getString returns the text
                                    // "null", which is mapped to "". A missing key throws instead,
                                    // which ends the loop; the calls after the catch still run
                                    // with the rows parsed so far.
                                    if (!jsonolocalbject.getString("AchievementId").equals("null")) {
                                        tempMap.put("AchievementId", jsonolocalbject.getString("AchievementId"));
                                    } else {
                                        tempMap.put("AchievementId", "");
                                    }
                                    if (!jsonolocalbject.getString("StudentId").equals("null")) {
                                        tempMap.put("StudentId", jsonolocalbject.getString("StudentId"));
                                    } else {
                                        tempMap.put("StudentId", "");
                                    }
                                    if (!jsonolocalbject.getString("BoardId").equals("null")) {
                                        tempMap.put("BoardId", jsonolocalbject.getString("BoardId"));
                                    } else {
                                        tempMap.put("BoardId", "");
                                    }

                                    if (!jsonolocalbject.getString("SeatNo").equals("null")) {
                                        tempMap.put("SeatNo", jsonolocalbject.getString("SeatNo"));
                                    } else {
                                        tempMap.put("SeatNo", "");
                                    }

                                    if (!jsonolocalbject.getString("AchievementType").equals("null")) {
                                        tempMap.put("AchievementType", jsonolocalbject.getString("AchievementType"));
                                    } else {
                                        tempMap.put("AchievementType", "");
                                    }

                                    if (!jsonolocalbject.getString("AchievementName").equals("null")) {
                                        tempMap.put("AchievementName", jsonolocalbject.getString("AchievementName"));
                                    } else {
                                        tempMap.put("AchievementName", "");
                                    }

                                    if (!jsonolocalbject.getString("AchievementType").equals("null")) {
                                        tempMap.put("AchievementType", jsonolocalbject.getString("AchievementType"));
                                    } else {
                                        tempMap.put("AchievementType", "");
                                    }
                                    if (!jsonolocalbject.getString("Course").equals("null")) {
                                        tempMap.put("Course", jsonolocalbject.getString("Course"));
                                    } else {
                                        tempMap.put("Course", "");
                                    }

                                    if (!jsonolocalbject.getString("CourseUnit").equals("null")) {
                                        tempMap.put("CourseUnit", jsonolocalbject.getString("CourseUnit"));
                                    } else {
                                        tempMap.put("CourseUnit", "");
                                    }


                                    if (!jsonolocalbject.getString("Status").equals("null")) {
                                        tempMap.put("Status", jsonolocalbject.getString("Status"));
                                    } else {
                                        tempMap.put("Status", "");
                                    }
                                    if (!jsonolocalbject.getString("AchievementYear").equals("null")) {
                                        tempMap.put("AchievementYear", jsonolocalbject.getString("AchievementYear"));
                                    } else {
                                        tempMap.put("AchievementYear", "");
                                    }
                                    if (!jsonolocalbject.getString("AchievementText").equals("null")) {
                                        tempMap.put("AchievementText", jsonolocalbject.getString("AchievementText"));
                                    } else {
                                        tempMap.put("AchievementText", "");
                                    }
                                    if (!jsonolocalbject.getString("AttendingInstituteName").equals("null")) {
                                        tempMap.put("AttendingInstituteName", jsonolocalbject.getString("AttendingInstituteName"));
                                    } else {
                                        tempMap.put("AttendingInstituteName", "");
                                    }
                                    // Course is stored a second time under the key CourseName.
                                    if (!jsonolocalbject.getString("Course").equals("null")) {
                                        tempMap.put("CourseName", jsonolocalbject.getString("Course"));
                                    } else {
                                        tempMap.put("CourseName", "");
                                    }

                                    if (!jsonolocalbject.getString("AchievementYear").equals("null")) {
                                        tempMap.put("AchievementYear", jsonolocalbject.getString("AchievementYear"));
                                    } else {
                                        tempMap.put("AchievementYear", "");
                                    }

                                    if (!jsonolocalbject.getString("EquivalencedCourseId").equals("null")) {
                                        tempMap.put("EquivalencedCourseId", jsonolocalbject.getString("EquivalencedCourseId"));
                                    } else {
                                        tempMap.put("EquivalencedCourseId", "");
                                    }

                                    if (!jsonolocalbject.getString("EquivalancedCourseUnitId").equals("null")) {
                                        tempMap.put("EquivalancedCourseUnitId", jsonolocalbject.getString("EquivalancedCourseUnitId"));
                                    } else {
                                        tempMap.put("EquivalancedCourseUnitId", "");
                                    }

                                    // Only the text before the first space is kept, dropping any
                                    // time part. It is then converted from dd/MM/yyyy to
                                    // dd-MMM-yyyy.
                                    String achivedate1 = jsonolocalbject.getString("AchievementDate").split(" ")[0];

                                    String actualachivedate = commonCode.formateDateFromstringgetDate("dd/MM/yyyy", "dd-MMM-yyyy", achivedate1);


                                    // The conversion runs before this check, so both branches
                                    // store the converted value, even when the raw value was
                                    // "null".
                                    if (!jsonolocalbject.getString("AchievementDate").equals("null")) {
                                        tempMap.put("AchievementDate", actualachivedate );
                                    } else {

                                        tempMap.put("AchievementDate", actualachivedate);
                                    }
                                    if (!jsonolocalbject.getString("Specialization").equals("null")) {
                                        tempMap.put("Specialization", jsonolocalbject.getString("Specialization"));
                                    } else {
                                        tempMap.put("Specialization", "");
                                    }
                                    if (!jsonolocalbject.getString("GradeType").equals("null")) {
                                        tempMap.put("GradeType", jsonolocalbject.getString("GradeType"));
                                    } else {
                                        tempMap.put("GradeType", "");
                                    }
                                    if (!jsonolocalbject.getString("Grade").equals("null")) {
                                        tempMap.put("Grade", jsonolocalbject.getString("Grade"));
                                    } else {
                                        tempMap.put("Grade", "");
                                    }
                                    arrMapforQualification.add(tempMap);

                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            // Runs after the parse whether it succeeded or not, so the GetCources
                            // task and the qualification view see any partial results.
                            // CustomField1 is read at response time, not at request time.
                            new GetCources().execute(CustomField1);
                            showQualificationDetails(arrMapforQualification, AchivmentLineatLayout);
                        }
                    }, new Response.ErrorListener() {

                        @Override
                        public void onErrorResponse(VolleyError error) {

                        }
                    });
            // With Volley's default of one retry and a backoff multiplier of 1, the second attempt
            // waits 20 seconds.
            int socketTimeout = 10000;// 10 seconds
            RetryPolicy policy = new DefaultRetryPolicy(socketTimeout,
                    DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
            jsObjRequest.setRetryPolicy(policy);
            // Add the request to the RequestQueue.
            requestQueue.add(jsObjRequest);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Posts value as CustomField1 to UpdateStudentAchievements. On a reply, it hides Update and
     * Cancel, shows Edit, and disables the passed fields.
     */
    public String UpdateQualification(String value, final Button btnUpdate, final Button btnEdit, final Button btnCancel,
                                      final TextView tvFDAttendingInstituteName, final TextView tvFDAchievementType,
                                      final TextView tvFDAchievementName, final TextView tvFDSpecialization,
                                      final TextView tvFDstatus, final TextView tvFDAchievementDate,
                                      final TextView tvFDgradeType, final TextView tvFDgrade,
                                      String EquvalentCourseUnitId, LinearLayout laySubject, String nm) {

        try {
            JSONObject jsonobject = new JSONObject();

            jsonobject.put("SessionId", SessionId);
            jsonobject.put("InstituteId", selectedInstituteId);

            jsonobject.put("IMEI", strIMEI);
            jsonobject.put("CustomField1", value);
            jsonobject.put("SelectedUserId", UserId);
            jsonobject.put("UserId", UserId);

            String URL = veriferMobileAdmission + "UpdateStudentAchievements";

            RequestQueue requestQueue = Volley.newRequestQueue(getActivity());

            JsonObjectRequest jsObjRequest = new JsonObjectRequest
                    (Request.Method.POST, URL, jsonobject, new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            try {
                                String strJsonobject = response.optString("d");

                                System.out.println("" + strJsonobject);

                                // Back to read-only mode once the update is saved
                                btnUpdate.setVisibility(View.GONE);
                                btnEdit.setVisibility(View.VISIBLE);
                                btnCancel.setVisibility(View.GONE);

                                // The reply text from "d" is kept here as the achievement id that
                                // this method returns.
                                AchievementIdforSubject = strJsonobject;

                                tvFDAttendingInstituteName.setEnabled(false);
                                tvFDAchievementType.setEnabled(false);
                                tvFDAchievementName.setEnabled(false);
                                tvFDSpecialization.setEnabled(false);
                                tvFDstatus.setEnabled(false);
                                tvFDAchievementDate.setEnabled(false);
                                tvFDgradeType.setEnabled(false);
                                tvFDgrade.setEnabled(false);

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }, new Response.ErrorListener() {

                        @Override
                        public void onErrorResponse(VolleyError error) {

                        }
                    });
            // Same timeout and retry settings as the achievements request.
            int socketTimeout = 10000;// 10 seconds
            RetryPolicy policy = new DefaultRetryPolicy(socketTimeout,
                    DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
            jsObjRequest.setRetryPolicy(policy);
            // Add the request to the RequestQueue.
            requestQueue.add(jsObjRequest);

        } catch (Exception e1) {
        }

        // The request is asynchronous and its reply arrives later on the main thread, so this
        // returns the value stored by an earlier reply, or null if there has been none.
        return AchievementIdforSubject;
    }

    public String returnID(String id) {
        return id;
    }

}
