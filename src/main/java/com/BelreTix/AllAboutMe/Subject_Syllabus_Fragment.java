/*
 * Shows the teaching plan of one course unit subject as a column of cards and opens the discussion
 * screen for a tapped sub-topic. onCreate reads the session values and intent extras, then starts
 * getSessionPlanDetails only when a network is available. That task posts the ids to the server,
 * writes each returned plan row into the local CourseUnitSubjectTeachingPlanDetails table, and
 * then calls showSyllabusTopics on the UI thread. showSyllabusTopics reads the rows for this
 * subject and class back through dbhelper and builds the views. When there are no rows, the screen
 * hands over to SendNotificatoion with empty topic extras and finishes.
 */
package com.BelreTix.AllAboutMe;

import android.app.ActionBar;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteCursorDriver;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQuery;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.codesgood.views.JustifiedTextView;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class Subject_Syllabus_Fragment extends Activity {

    /**
     * Supplies the syllabus query used by showSyllabusTopics; db below is its writable database,
     * which the task inserts into.
     */
    DBHelperTimeTableDetails dbhelper;
    /**
     * One map per plan row; showSyllabusTopics reads the keys SubjectTopicName,
     * SubjectSubTopicName, UnitAndSequenceNo and SyllabusCoverdID from each map.
     */
    ArrayList<HashMap<String, String>> ArrMpSyallabusList;
    HashMap<String, String> ArrMpSyallabusCoveredList;
    /**
     * Together with CourseClassId, this is the filter for the local syllabus query and part of the
     * request body; it stays empty when the activity is started without extras.
     */
    String strCourseUnitSubjectId = "";
    String CourseClassID = "";
    SQLiteDatabase db;
    URLLinks url = new URLLinks();
    /**
     * Base address; the task appends the method name getSessionPlanDetails to it.
     */
    String VerifierURLverifer = url.VerifierURLverifer;
    /**
     * Session fields are filled in onCreate from SessionManagement; Key, TeacherId and the course
     * ids come from the intent extras.
     */
    String UserId = "", InstituteId = "", struserType = "", DisplayName = "", strDesignation = "", strYear = "", SessionId = "", strIME = "", strCourseUnitId = "", CourseClassId = "", Key = "", TeacherId = "";
    SessionManagement sessionManagement;
    IsConnectivity connectivity;
    JSONObject jsonResponse;
    /**
     * Topic headers and cards are appended to this container in row order, so its child order
     * matches the list order.
     */
    LinearLayout syllabus_topic_linearLayout;
    CommonCode commonCode = new CommonCode();
    HashMap<String, String> user = new HashMap<String, String>();
    ArrayList<HashMap<String, String>> arrayClassesMap = new ArrayList<HashMap<String, String>>();

    /**
     * This is a void method that happens to share the class name, not a constructor, and its body
     * is empty.
     */
    public void Subject_Syllabus_Fragment() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subject__syllabus__fragment);
        ActionBar mActionBar = getActionBar();
        // Opaque colour, because the alpha byte is FF.
        mActionBar.setBackgroundDrawable(new ColorDrawable(0xFF00ACC1));
        mActionBar.setTitle(Html.fromHtml("<font color='#FFFFFF'><b>  &nbsp&nbsp&nbsp Verifer</b></font>"));
        // setStatusBarColor and the system bar background flag need API 21, so older devices keep
        // the theme's status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();

            // draw the system bar background and clear FLAG_TRANSLUCENT_STATUS
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

            // finally change the color
            window.setStatusBarColor(getResources().getColor(R.color.primarydark21));
        }


        connectivity = new IsConnectivity(this);
        sessionManagement = new SessionManagement(this);
        // The keys read below must match the ones SessionManagement stores; a missing key leaves
        // the field null rather than empty.
        user = sessionManagement.getUserDetails();
        UserId = user.get("USERID");
        InstituteId = user.get("INSTITUTE");
        struserType = user.get("USERTYPE");
        DisplayName = user.get("DISPLAYNAME");
        strDesignation = user.get("DESIGNATION");
        strYear = user.get("YEAR");
        SessionId = user.get("SESSIONID");
        strIME = user.get("IMEI");
        syllabus_topic_linearLayout = (LinearLayout) findViewById(R.id.Subject_Syllabus_Fragment_LinearLayout);
        SQLiteDatabase.CursorFactory cursorfactory = new SQLiteDatabase.CursorFactory() {
            @Override
            public Cursor newCursor(SQLiteDatabase db, SQLiteCursorDriver masterQuery, String editTable, SQLiteQuery query) {
                return null;
            }
        };
        dbhelper = commonCode.getdbhelper(this);
        db = dbhelper.getWritableDatabase();
        // Without extras, all ids stay empty strings and the server request carries blanks.
        Bundle args = getIntent().getExtras();
        if (args != null) {
            // The extras are a precondition: getString returns null for an absent key, so toString
            // would throw here and stop onCreate.
            Key = args.getString("Key").toString();
            // Only the Discussion key reads TeacherId. Otherwise it stays empty and is passed as
            // an empty string in the click intents.
            if (Key.equals("Discussion")){
                TeacherId = args.getString("TeacherId").toString();
                strCourseUnitSubjectId = args.getString("CourseUnitSubjectId").toString();
                strCourseUnitId = args.getString("CourseUnitId").toString();
                CourseClassId = args.getString("CourseClassId").toString();
            }else {
                strCourseUnitSubjectId = args.getString("CourseUnitSubjectId").toString();
                strCourseUnitId = args.getString("CourseUnitId").toString();
                CourseClassId = args.getString("CourseClassId").toString();
            }
        }
        // Offline, the task is skipped, and because only its onPostExecute calls
        // showSyllabusTopics, the screen stays empty.
        if (connectivity.hasNetwork()) {
            new getSessionPlanDetails().execute();
        }
    }

    /**
     * Builds, for each row, a card holding a horizontal strip with the unit number and sub-topic,
     * preceded by a topic header whenever the topic changes.
     */
    public void showSyllabusTopics() {
        try {
            // After the task runs, this list is a fresh empty list, so this branch loads the
            // stored rows from the database.
            if (ArrMpSyallabusList == null || ArrMpSyallabusList.size() == 0) {
                ArrMpSyallabusList = dbhelper.getsyllabusByCourseUnitSubjectId(strCourseUnitSubjectId, CourseClassId);
            }
            LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            // One card per row, indexed like the list.
            CardView cardViews[] = new CardView[ArrMpSyallabusList.size()];
            LinearLayout.LayoutParams gvParam = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.MATCH_PARENT);
            gvParam.setMargins(2, 2, 2, 2);

            LinearLayout.LayoutParams gvParam1 = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT);
            gvParam1.setMargins(0, 10, 0, 0);

            // Holds the topic of the last header added, so rows that follow with the same topic
            // share one header.
            String TempTopic = "";
            // No stored rows means nothing to choose from, so discussion opens with blank
            // MainTopic and SubPoint and this screen closes.
            if (ArrMpSyallabusList == null || ArrMpSyallabusList.size() == 0) {
                Intent intent = new Intent(Subject_Syllabus_Fragment.this, SendNotificatoion.class);
                intent.putExtra("KEY", "DiscussionSubject");
                intent.putExtra("CourseClassID", CourseClassId);
                intent.putExtra("MainTopic", "");
                intent.putExtra("SubPoint", "");
                startActivity(intent);
                finish();
            } else {

                Toast.makeText(Subject_Syllabus_Fragment.this, "Syllabus Found", Toast.LENGTH_LONG).show();
                for (int i = 0; i < ArrMpSyallabusList.size(); i++) {
                    LinearLayout LL = new LinearLayout(this);
                    LinearLayout LL1 = new LinearLayout(this);
                    cardViews[i] = new CardView(this);
                    cardViews[i].setCardElevation(10);
                    cardViews[i].setMaxCardElevation(10);
                    cardViews[i].setRadius(5);
                    cardViews[i].setLayoutParams(param);
                    param.setMargins(10, 10, 10, 10);
                    // Each view kind uses its own id offset plus the row index. For example, row 3
                    // gets 300003 for the strip, 600003 for the header, 500003 for the unit text
                    // and 100003 for the sub-topic. The ranges stay apart while there are fewer
                    // than 100000 rows.
                    LL.setId(300000 + i);
                    // topic heading
                    final JustifiedTextView TVSyllabus_topicHeader = new JustifiedTextView(this);
                    TVSyllabus_topicHeader.setId(600000 + i);
                    TVSyllabus_topicHeader.setTextSize(18);
                    int myDynamicColor = Color.parseColor("#cdeaf1");
                    TVSyllabus_topicHeader.setBackgroundColor(myDynamicColor);
                    TVSyllabus_topicHeader.setTypeface(Typeface.create("sans-serif-condensed", Typeface.NORMAL));
                    TVSyllabus_topicHeader.setTextColor(getResources().getColor(R.color.primary2));
                    TVSyllabus_topicHeader.setPadding(20, 10, 10, 10);
                    TVSyllabus_topicHeader.setText(ArrMpSyallabusList.get(i).get("SubjectTopicName"));
                    gvParam1.gravity = Gravity.CENTER_HORIZONTAL;
                    TVSyllabus_topicHeader.setGravity(Gravity.CENTER_HORIZONTAL);
                    TVSyllabus_topicHeader.setLayoutParams(gvParam1);
                    TVSyllabus_topicHeader.setTypeface(null, Typeface.BOLD);
                    // sub topic

                    JustifiedTextView TVSyllabusUnitNo = new JustifiedTextView(this);
                    TVSyllabusUnitNo.setId(500000 + i);
                    TVSyllabusUnitNo.setTextSize(16);
                    TVSyllabusUnitNo.setTextColor(Color.parseColor("#757575"));
                    TVSyllabusUnitNo.setPadding(20, 0, 0, 0);
                    TVSyllabusUnitNo.setLayoutParams(gvParam);
                    TVSyllabusUnitNo.setTypeface(Typeface.create("sans-serif-condensed", Typeface.NORMAL));
                    TVSyllabusUnitNo.setText(ArrMpSyallabusList.get(i).get("UnitAndSequenceNo"));
                    JustifiedTextView TVSyllabus = new JustifiedTextView(this);
                    TVSyllabus.setPadding(10, 0, 10, 0);

                    TVSyllabus.setTextColor(Color.parseColor("#757575"));
                    TVSyllabus.setId(100000 + i);
                    TVSyllabus.setTypeface(Typeface.create("sans-serif-condensed", Typeface.NORMAL));
                    TVSyllabus.setLayoutParams(gvParam);
                    TVSyllabus.setTextSize(16);
                    TVSyllabus.setText(ArrMpSyallabusList.get(i).get("SubjectSubTopicName"));

                    int sylabusCoverdColor = Color.parseColor("#fafbed");
                    // A SyllabusCoverdID that is present but empty gets the satsundaybacksyllabus
                    // colour; a null or non-empty value gets the pale #fafbed.
                    if (ArrMpSyallabusList.get(i).get("SyllabusCoverdID") != null && ArrMpSyallabusList.get(i).get("SyllabusCoverdID").length() == 0) {
                        LL.setBackgroundColor(getResources().getColor(R.color.satsundaybacksyllabus));
                    } else {
                        LL.setBackgroundColor(sylabusCoverdColor);
                    }

                    LL.addView(TVSyllabusUnitNo);
                    LL.addView(TVSyllabus);//added textview to linearlayout.


                    LL.setOrientation(LinearLayout.HORIZONTAL);
                    LL.setLayoutParams(param);
                    // a heading is added only when the topic changes
                    if (TempTopic.equals("") || !TempTopic.equals(ArrMpSyallabusList.get(i).get("SubjectTopicName"))){
                        TempTopic = ArrMpSyallabusList.get(i).get("SubjectTopicName");
                        syllabus_topic_linearLayout.addView(TVSyllabus_topicHeader);
                    }
                    LL1.addView(LL);
                    cardViews[i].addView(LL1);
                    syllabus_topic_linearLayout.addView(cardViews[i]);

                    // Rows whose header was not added still carry their own header view with the
                    // same topic text, so the tap reads the right MainTopic.
                    final JustifiedTextView TVSyllabus_topicHeader1=TVSyllabus_topicHeader;
                    // Only the sub-topic text is clickable; it opens SendNotificatoion without
                    // finishing, so back returns to this list.
                    TVSyllabus.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            String SubTopic = TVSyllabus.getText().toString();
                            String MainTopic = TVSyllabus_topicHeader1.getText().toString();
                            Intent intent = new Intent(Subject_Syllabus_Fragment.this, SendNotificatoion.class);
                            intent.putExtra("KEY", "DiscussionSubject");
                            intent.putExtra("CourseClassID", CourseClassId);
                            intent.putExtra("MainTopic", MainTopic);
                            intent.putExtra("SubPoint", SubTopic);
                            intent.putExtra("TeacherId",TeacherId);
                            startActivity(intent);
                        }
                    });
                }

            }

        } catch (Exception ex) {

        }
    }

    public void getSyllabusFromDB() {
        ArrMpSyallabusList = new ArrayList<HashMap<String, String>>();
        ArrMpSyallabusList = dbhelper.getsyllabusByCourseUnitSubjectId(strCourseUnitSubjectId, CourseClassID);
    }

    /**
     * Runs the request and the database writes off the UI thread; the views are built afterwards
     * in onPostExecute.
     */
    public class getSessionPlanDetails extends AsyncTask<Void, Void, String> {
        ProgressDialog dialog;

        @Override
        protected void onPreExecute() {
            // Cancelable, so the user can dismiss the dialog, but the task keeps running.
            dialog = new ProgressDialog(Subject_Syllabus_Fragment.this, R.style.alert);
            dialog.setMessage("Loading");
            dialog.show();
            dialog.setCancelable(true);
            super.onPreExecute();

        }

        @Override
        protected String doInBackground(Void... arg0) {
            String vResponse = "";
            // Request body; if a put fails, the error is logged and the request is still sent with
            // whatever fields were added.
            JSONObject jsonobject = new JSONObject();
            try {
                jsonobject.put("SessionId", SessionId);
                jsonobject.put("IMEI", strIME);
                jsonobject.put("InstituteId", InstituteId);
                jsonobject.put("CourseUnitSubjectId", strCourseUnitSubjectId);
                jsonobject.put("CourseUnitId", strCourseUnitId);
                jsonobject.put("CourseClassId", CourseClassId);
            } catch (Exception ex) {
                ex.printStackTrace();
                commonCode.writeToFile("AttendanceFragment", ex.getMessage());
            }
            // makeHTTPRequest returns the body as a string; the literals "TimeOut Exception" and
            // "null" are treated as failure below.
            vResponse = commonCode.makeHTTPRequest(VerifierURLverifer + "getSessionPlanDetails", jsonobject.toString());

            try {
                // On failure, the alert is posted to the UI thread because this runs in the
                // background. onPostExecute still shows any rows already stored.
                if (vResponse.equals("TimeOut Exception") || vResponse.equals("null")) {
                    dialog.dismiss();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            commonCode.showAlertDialog(Subject_Syllabus_Fragment.this, "Warning", "Please try again");
                        }
                    });
                } else {
                    dialog.dismiss();
                    JSONObject responseJson=new JSONObject(vResponse);
                    // Field d holds either a JSON array text of plan rows or a message containing
                    // "No records Found", which is checked before parsing it as an array.
                    String jsonstring=responseJson.getString("d");
                    if(!jsonstring.contains("No records Found")){
                        JSONObject dataObject = new JSONObject(vResponse);
                        if (!vResponse.contains("Invalid Session!") || vResponse.equals("null")) {

                            String notes = dataObject.getString("d");
                            JSONArray jsonlocalMainNode = new JSONArray(notes);
                            int lengthJsonArr = jsonlocalMainNode.length();
                            ArrMpSyallabusList = new ArrayList<HashMap<String, String>>();
                            for (int i = 0; i < jsonlocalMainNode.length(); i++) {
                                try {
                                    JSONObject planDetail = (JSONObject) jsonlocalMainNode.get(i);
                                    ContentValues dbvalues = new ContentValues();
                                    // Composite row key built from four ids. For example, detail
                                    // 12, plan 4, subject 7 and unit 1.2 give 12_4_7_1.2.
                                    String syllabusId = planDetail.getString("CourseUnitSubjectTeachingPlanDetailId") + "_"
                                            + planDetail.getString("SubjectTeachingPlanId") + "_"
                                            + planDetail.getString("CourseUnitSubjectId") + "_"
                                            + planDetail.getString("UnitAndSequenceNo");
                                    dbvalues.put("syllabusId", syllabusId);
                                    dbvalues.put("UnitAndSequenceNo", planDetail.getString("UnitAndSequenceNo"));
                                    dbvalues.put("NoOfSession", planDetail.getString("NoOfSession"));
                                    dbvalues.put("CourseUnitSubjectTeachingPlanDetailId", planDetail.getString("CourseUnitSubjectTeachingPlanDetailId"));
                                    dbvalues.put("InstituteId", planDetail.getString("InstituteId"));
                                    dbvalues.put("SubjectTeachingPlanId", planDetail.getString("SubjectTeachingPlanId"));
                                    dbvalues.put("SubjectTopicName", planDetail.getString("SubjectTopicName"));
                                    dbvalues.put("SubjectSubTopicName", planDetail.getString("SubjectSubTopicName"));
                                    dbvalues.put("CourseUnitSubjectID", planDetail.getString("CourseUnitSubjectId"));
                                    dbvalues.put("LessonID", planDetail.getString("LessionId"));
                                    dbvalues.put("SequenceNo", planDetail.getString("SequenceNo"));
                                    dbvalues.put("Description", "" + planDetail.getString("Description"));
                                    dbvalues.put("UnitNo", planDetail.getString("UnitNo"));
                                    dbvalues.put("SyllabusCoverdID", planDetail.getString("SyllabusCoveredId"));
                                    // The class id comes from the intent, not the response, so the
                                    // local query can filter rows by class.
                                    dbvalues.put("CourseClassId", CourseClassId);
                                    dbvalues.put("ConductedSessions", planDetail.getString("ConductedSessions"));
                                    // update the row when it already exists
                                    long dbID = db.insert("CourseUnitSubjectTeachingPlanDetails", null, dbvalues);
                                    if (dbID <= 0) {
                                        long statusID = dbhelper.UpdateCourseUnitSubjectTeachingPlanDetails(dbvalues);
                                    }
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }
                            }
                        }
                    }else {
                        if (dialog != null) {
                            dialog.dismiss();
                        }

                        Intent intent = new Intent(Subject_Syllabus_Fragment.this,SendNotificatoion.class);
                        intent.putExtra("KEY", "DiscussionSubject");
                        intent.putExtra("CourseClassID", CourseClassId);
                        intent.putExtra("MainTopic", "");
                        intent.putExtra("SubPoint", "");
                        startActivity(intent);
                        finish();
                    }


                }
            } catch (Exception ex) {

                if (dialog != null) {
                    dialog.dismiss();
                }
            }

            // The response is returned only to satisfy the AsyncTask type; onPostExecute does not
            // use it.
            return vResponse;
        }

        @Override
        protected void onPostExecute(String result) {
            // This runs on the UI thread after every outcome, including failures and empty
            // results, unless doInBackground already opened the discussion and finished.
            if (!isFinishing()) showSyllabusTopics();
            super.onPostExecute(result);

        }

    }

}
