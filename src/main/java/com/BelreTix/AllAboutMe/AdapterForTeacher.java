/*
 * A list adapter that turns a list of teacher maps into rows, each showing the teacher's name, a
 * photo from external storage, and that teacher's subjects read from the local timetable database
 * by TeacherId. Each getView call reuses or inflates the row layout, rebuilds the subject views
 * and attaches listeners. Tapping the row shows or hides its subject list. Tapping a subject
 * starts Subject_Syllabus_Fragment with that subject's values, while a long press hands every
 * value to MainActivity navigation. The call button, when visible, asks for confirmation before
 * dialling the teacher's number.
 */
package com.BelreTix.AllAboutMe;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteCursorDriver;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQuery;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.FragmentManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class AdapterForTeacher extends BaseAdapter {

    Context mContext;
    /**
     * Rows shown by the adapter, keyed by "TeacherId", "TeacherName", "MobileNo" and
     * "TeacherPhoto". The constructor replaces this list with the caller's own list.
     */
    ArrayList<HashMap<String, String>> arraymap = new ArrayList<HashMap<String, String>>();
    View mView;
    TextView Name, CourseTeacherName, TeacherSubject, Subject;
    Activity tempActivity;
    FragmentManager MfragmentManager;
    URLLinks url = new URLLinks();
    String VerifierURLverifer = url.VerifierURLverifer;
    String TeacherId, CourseUnitId = null, CourseClassId = null;
    String UserId = "", InstituteId = "", DisplayName = "", strDesignation = "", strYear = "", SessionId = "", strIME = "";
    /**
     * Controls the call button in getView: the string "False" hides it and any other value shows
     * it.
     */
    String DisplayTeacherNo = "False";
    HashMap<String, String> user = new HashMap<String, String>();
    SessionManagement sessionManagement, sessionManagement2;
    String struserType = "";
    TextView subjectname_textview_first, subject;
    String text1;
    ImageButton callbtn;
    IsConnectivity connectivity;
    ImageView TeacherPhoto = null;

    CommonCode commonCode = new CommonCode();
    /**
     * Holds the position most recently bound by getView.
     */
    int lastPosition = -1;
    String s = "<b>Bolded text</b>, even <u>underlined</u>!";
    LinearLayout linearlayoutforimageview;
    URLLinks link = new URLLinks();
    DBHelperTimeTableDetails dbhelper;

    public AdapterForTeacher(Context context, ArrayList<HashMap<String, String>> arrmap) {
        this.mContext = context;

        arraymap = arrmap;

        SQLiteDatabase.CursorFactory factory = new SQLiteDatabase.CursorFactory() {
            @Override
            public Cursor newCursor(SQLiteDatabase db, SQLiteCursorDriver masterQuery, String editTable, SQLiteQuery query) {
                return null;
            }
        };

        // The helper is fetched once here, and getView uses it to load each teacher's subject
        // rows.
        dbhelper = commonCode.getdbhelper(mContext);
    }

    @Override
    public int getCount() {

        // The row count follows the size of the list passed in, so later changes to that list show
        // up on the next refresh.
        return arraymap.size();
    }

    @Override
    public Object getItem(int position) {

        return arraymap.get(position);
    }

    @Override
    public long getItemId(int position) {

        // Row ids are simply list positions, so an id is stable only while the list order stays
        // the same.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        LayoutInflater mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A recycled row still holds the previous teacher's views and listeners, so everything
        // below rebinds it fully.
        if (convertView == null) {
            mView = new View(mContext);
            mView = mInflater.inflate(R.layout.adapter_for_teacher, null);
        } else {
            mView = convertView;
        }
        try {
            // The session values are read again on every bind, so a row reflects the current
            // login.
            sessionManagement = new SessionManagement(mContext);
            user = sessionManagement.getUserDetails();
            UserId = user.get(sessionManagement.USERID);
            InstituteId = user.get(sessionManagement.INSTITUTE);

            SessionId = user.get(sessionManagement.SESSIONID);
            strIME = user.get(sessionManagement.IMEI);

            TeacherPhoto = (ImageView) mView.findViewById(R.id.imgTeacher);

            final LinearLayout view_my_subject_name_discription_Layout = (LinearLayout) mView.findViewById(R.id.view_my_subject_name_discription_Layout);
            final String id=arraymap.get(position).get("TeacherId");
            // The subject list for this teacher is captured as a final local, so each row's
            // listeners index into their own teacher's subjects.
            final ArrayList<HashMap<String,String>>arraymap1=dbhelper.GetMyTeacherDisplaySubjectFromDB(id);


            final String TeacherName = arraymap.get(position).get("TeacherName");
            final String MobileNo = arraymap.get(position).get("MobileNo");

            LinearLayout mainLinearLayout = (LinearLayout) mView.findViewById(R.id.mainLinearLayout);
            subjectname_textview_first = (TextView) mView.findViewById(R.id.subjectname_textview_first);

            final TextView disp = (TextView) mView.findViewById(R.id.disp);
            // The description view starts hidden on every bind and is hidden again whenever the
            // row is tapped.
            disp.setVisibility(View.GONE);

            callbtn = (ImageButton) mView.findViewById(R.id.callbtn);
            if (DisplayTeacherNo.equals("False"))
                callbtn.setVisibility(View.GONE);
            else
                callbtn.setVisibility(View.VISIBLE);

            callbtn.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // An empty number shows an error dialog instead of the confirmation, e.g.
                    // MobileNo "" gives "Number not available".
                    if(!MobileNo.equals("")) {
                        String textmsg = "Do you want to call " + TeacherName + "?";
                        AlertDialog.Builder builder;

                        // On Lollipop and later the dialog uses the R.style.alert theme, while
                        // older versions use the default dialog theme.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            builder = new AlertDialog.Builder(mContext, R.style.alert);
                        } else {
                            builder = new AlertDialog.Builder(mContext);
                        }

                        builder.setMessage(textmsg)
                                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // ACTION_CALL dials directly through a tel: URI built from
                                        // the row's number, without first opening the dialer.
                                        Intent intent = new Intent(Intent.ACTION_CALL, Uri.fromParts("tel", MobileNo, null));
                                        mContext.startActivity(intent);
                                    }
                                })
                                .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                })
                                .setIcon(android.R.drawable.ic_dialog_alert)
                                .show();
                    }
                    else {
                        commonCode.showAlertDialog(mContext, "Sorry, can't make call", "Number not available");
                    }
                }
            });

            Name = (TextView) mView.findViewById(R.id.my_course_teacher_adapter_teache_name_textView);
            Name.setTypeface(null, Typeface.BOLD);
            Name.setText(arraymap.get(position).get("TeacherName").toString());
            Name.setVisibility(View.VISIBLE);
            // Gives the display number shown before each subject name, starting at 1, so the first
            // entry reads "1  " followed by the subject name.
            int s=1;
            // A recycled row would otherwise keep the previous teacher's subject views and add the
            // new ones after them.
            view_my_subject_name_discription_Layout.removeAllViews();
            for (int i = 0; i < arraymap1.size(); i++) {
                text1 = arraymap1.get(i).get("SubjectName");
                subject = new TextView(mContext);
                // The tag stores the loop index as a string, and the click handlers parse it to
                // find the subject map in arraymap1.
                subject.setTag(String.valueOf(i));
                // For example, the first subject (i 0) in the row at position 2 gets id 570.
                subject.setId(i + 568 + position);
                subject.setTypeface(Typeface.create("sans-serif-condensed", Typeface.BOLD));
                subject.setTextColor(Color.parseColor("#007c91"));
                view_my_subject_name_discription_Layout.addView(subject);
                subject.setText(""+s +"  "+text1);
                subject.setBackgroundResource(R.drawable.textview_border);
                // Layout params exist only after addView, so this step must follow it. The
                // LinearLayout parent supplies params of this type, which makes the cast hold.
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) subject.getLayoutParams();
                params.setMargins(20, 20, 20, 20);
                subject.setGravity(Gravity.CENTER_HORIZONTAL);
                subject.setLayoutParams(params);
                s++;
                subject.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ((TextView) v).setFocusable(true);

                        ((TextView) v).setTextColor(Color.RED);

                        String data = (String) v.getTag();
                        int i = Integer.parseInt(data);

                        // For example, a tag of "1" selects the second subject of this row's list.
                        HashMap<String, String> selectedsubjectmap = arraymap1.get(i);

                        Bundle bundle = new Bundle();
                        bundle.putString("UserId", selectedsubjectmap.get("UserId"));
                        bundle.putString("InstituteId", selectedsubjectmap.get("InstituteId"));
                        bundle.putString("TeacherId", selectedsubjectmap.get("TeacherId"));
                        bundle.putString("CourseUnitSubjectId", selectedsubjectmap.get("CourseUnitSubjectId"));
                        bundle.putString("TeacherName", selectedsubjectmap.get("TeacherName"));
                        bundle.putString("CourseUnitId", selectedsubjectmap.get("CourseUnitId"));
                        bundle.putString("CourseClassId", selectedsubjectmap.get("CourseClassId"));
                        bundle.putString("SubjectName", selectedsubjectmap.get("SubjectName"));
                        bundle.putString("TeacherPhoto", selectedsubjectmap.get("TeacherPhoto"));
                        // Only the listed keys are copied, plus the fixed Key value "CourseInfo"
                        // for the receiving screen.
                        bundle.putString("Key","CourseInfo");

                        Intent intent=new Intent(mContext,Subject_Syllabus_Fragment.class);
                        intent.putExtras(bundle);
                        mContext.startActivity(intent);
                    }
                });
                // A long press opens the subject's 360 view (Course_Teacher_Subject) with the same values.
                subject.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        Bundle bundle = new Bundle();
                        // Unlike the tap handler, this copies every key and value of the subject
                        // map into the bundle.
                        for (Map.Entry<String, String> value : arraymap1.get(Integer.parseInt((String) v.getTag())).entrySet()) {
                            bundle.putString(value.getKey(), value.getValue());
                        }
                        new MainActivity().FragmentNavigationOnNextPage(new Course_Teacher_Subject(), "Course_Teacher_Subject", bundle);
                        return true;
                    }
                });
            }

            String tempphoto1 = arraymap.get(position).get("TeacherPhoto");
            // The placeholder is set first so a recycled row does not show the previous
            // teacher's photo, whether or not this teacher has one.
            int imgblank = R.drawable.noimage;
            // The photo step runs only when the stored value is longer than one character. A null
            // or one-character value leaves the placeholder in place.
            TeacherPhoto.setImageResource(imgblank);
            if (tempphoto1!=null && tempphoto1.length() > 1) {
                // For example, "a~docs/img/t1.jpg" takes the part after the last "~", then its
                // last "/" segment, which gives external storage plus
                // "/Verifer/Other/Photo/t1.jpg".
                String[] separated1 = tempphoto1.split("~");

                if (separated1.length > 0) {
                    String[] temppath = separated1[separated1.length - 1].split("/");
                    String temp1 = Environment.getExternalStorageDirectory() + "/Verifer/Other/Photo/" + temppath[temppath.length - 1];

                    commonCode.setimagethumbnilfromurl(TeacherPhoto, temp1);
                }
            }

            mainLinearLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    disp.setVisibility(View.GONE);
                    // Each tap flips the subject list between hidden and shown, and the background
                    // drawable is applied again whenever the list is shown.
                    showAttachments(view_my_subject_name_discription_Layout);
                }

                private void showAttachments(LinearLayout view_my_subject_name_discription_Layout) {

                    if (view_my_subject_name_discription_Layout.getVisibility() == View.GONE) {
                        view_my_subject_name_discription_Layout.setBackgroundResource(R.drawable.activity_course__teacher__fragement_design);
                        view_my_subject_name_discription_Layout.setVisibility(View.VISIBLE);
                    } else {
                        view_my_subject_name_discription_Layout.setVisibility(View.GONE);

                    }

                }
            });

            lastPosition = position;

        } catch (Exception e) {
            e.printStackTrace();
        }
        return mView;
    }

    /**
     * Ignores the resource id passed in and returns null.
     */
    private String getString(int copied_successfully_to_clipboard) {
        return null;
    }

    /**
     * Returns null instead of an activity.
     */
    protected Context getActivity() {
        return null;
    }

}
