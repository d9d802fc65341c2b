package com.BelreTix.AllAboutMe;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Fragment that builds the admission qualification form in code. It shows one editable block per
 * stored qualification and lets the user add new blocks and submit the form.
 */
public class AdmissionForm_fragment extends Fragment {
    /**
     * The board/university rows (keys "name" and "id") loaded by the most recent
     * ShowBoardUniversity call.
     */
    ArrayList<HashMap<String, String>> arrforBoarduniversity;
    String Status;
    HashMap<String, EditText> fieldsMapForUpdateQualification;
    /**
     * One map of field views per stored row, keyed by field name. The save handler searches it by
     * AchievementId text.
     */
    ArrayList<HashMap<String, EditText>> allFieldsListForUpdateQualification;
    CommonCode commonCode = new CommonCode();
    /**
     * One map of views per block added with "Add New Qualification", in the order added.
     */
    ArrayList<HashMap<String, View>> newqualification;
    IsConnectivity connectivity;
    CustomDateTimePicker datTimePicker;
    DBHelperTimeTableDetails dbhelper;
    /**
     * Shared 0/1 validation flag. Every text watcher overwrites it, so it reflects only the last
     * field that changed.
     */
    int ErrorCount = 0;
    String UserId = "";
    /**
     * AchievementId of the row whose EquivalencedCourseId equals the one exact value checked
     * during row building.
     */
    String AchievementIdforSubject;

    /**
     * Builds the qualification list with edit, cancel, add and submit controls and adds it to the given layout.
     */
    public void showQualificationDetails(ArrayList<HashMap<String, String>> achivList,
                                         LinearLayout layout) {
        HashMap<String, String> achivMap = null;
        LinearLayout.LayoutParams QSFLLparam =
                new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
        QSFLLparam.setMargins(1, 1, 1, 1);
        QSFLLparam.gravity = Gravity.BOTTOM;
        LinearLayout QSFLL = new LinearLayout(getActivity());
        QSFLL.setLayoutParams(QSFLLparam);
        QSFLL.setId(29997);
        Button imgAddNew = new Button(getActivity());
        imgAddNew.setId(1665);
        imgAddNew.setText("Add New Qualification");
        imgAddNew.setLayoutParams(QSFLLparam);
        Button submit = new Button(getActivity());
        submit.setText("Submit Form");
        submit.setId(1119);
        // Each row map must hold AchievementId and BoardId as numeric strings, and AchievementName
        // and EquivalencedCourseId as non-null strings. Otherwise the row is skipped.
        for (int i = 0; i < achivList.size(); i++) {
            achivList.size();
            LinearLayout CHILDQSFLL = new LinearLayout(getActivity());
            CHILDQSFLL.setLayoutParams(QSFLLparam);
            fieldsMapForUpdateQualification = new HashMap<String, EditText>();
            QSFLL.setOrientation(LinearLayout.VERTICAL);
            try {
                HashMap<String, EditText> achivMapForUpdate = new HashMap<String, EditText>();
                achivMap = achivList.get(i);
                layout.setOrientation(LinearLayout.VERTICAL);
                // Missing values arrive as the literal text "null", not as Java null. Here such
                // values leave AchievementIdforSubject untouched.
                if (achivMap.get("EquivalencedCourseId").equals("null")) {
                } else if (achivMap.get("EquivalencedCourseId").equals("C-01923-U-002")) {
                    // Only this exact course id records the row's AchievementId. A later matching
                    // row overwrites it, and with no match the field keeps its earlier value.
                    AchievementIdforSubject = achivMap.get("AchievementId");
                }
                EditText tvFDEquivalencedCourseId = new EditText(getActivity());
                if (achivMap.get("EquivalencedCourseId").equals("null")) {
                    tvFDEquivalencedCourseId.setText("");
                } else {
                    tvFDEquivalencedCourseId.setText(achivMap.get("EquivalencedCourseId"));
                }
                // The tag keeps the raw value, including "null", while the text is blanked. The
                // save payload reads the text.
                tvFDEquivalencedCourseId.setTag(achivMap.get("EquivalencedCourseId"));
                // View ids are offset by the row index so views of different rows get different
                // ids. For example, row 2's course id field is 97912.
                tvFDEquivalencedCourseId.setId(97910 + i);
                tvFDEquivalencedCourseId.setTypeface(null, Typeface.NORMAL);
                tvFDEquivalencedCourseId.setTextSize(14);
                tvFDEquivalencedCourseId.setEnabled(false);
                tvFDEquivalencedCourseId.setVisibility(View.GONE);
                fieldsMapForUpdateQualification.put("EquivalencedCourseId",
                        tvFDEquivalencedCourseId);
                EditText tvFDEquivalancedCourseUnitId = new EditText(getActivity());
                if (achivMap.get("EquivalancedCourseUnitId").equals("null")) {
                    tvFDEquivalancedCourseUnitId.setText("");
                } else {
                    tvFDEquivalancedCourseUnitId.setText(achivMap.get("EquivalancedCourseUnitId"));
                }
                // Unlike the course id above, a "null" unit id also clears the tag, so both text
                // and tag are "".
                if (achivMap.get("EquivalancedCourseUnitId").equals("null")) {
                    tvFDEquivalancedCourseUnitId.setTag("");
                } else {
                    tvFDEquivalancedCourseUnitId.setTag(achivMap.get("EquivalancedCourseUnitId"));
                }
                tvFDEquivalancedCourseUnitId.setId(98910 + i);
                tvFDEquivalancedCourseUnitId.setTypeface(null, Typeface.NORMAL);
                tvFDEquivalancedCourseUnitId.setTextSize(14);
                tvFDEquivalancedCourseUnitId.setEnabled(false);
                tvFDEquivalancedCourseUnitId.setVisibility(View.GONE);
                fieldsMapForUpdateQualification.put("EquivalancedCourseUnitId",
                        tvFDEquivalancedCourseUnitId);
                EditText tvFDAchievementId = new EditText(getActivity());
                // Unsaved qualifications (id 0) use their list position as a temporary id
                if (Double.parseDouble(achivMap.get("AchievementId")) == 0) {
                    tvFDAchievementId.setText(i + "");
                    tvFDAchievementId.setTag(i + "");
                } else {
                    tvFDAchievementId.setText(achivMap.get("AchievementId"));
                    tvFDAchievementId.setTag(achivMap.get("AchievementId"));

                }
                tvFDAchievementId.setId(99910 + i);
                tvFDAchievementId.setTypeface(null, Typeface.NORMAL);
                tvFDAchievementId.setTextSize(14);
                tvFDAchievementId.setEnabled(false);
                tvFDAchievementId.setVisibility(View.GONE);
                fieldsMapForUpdateQualification.put("AchievementId", tvFDAchievementId);

                EditText tvFDStudentId = new EditText(getActivity());
                tvFDStudentId.setText(achivMap.get("StudentId"));
                tvFDStudentId.setId(94050 + i);
                tvFDStudentId.setTypeface(null, Typeface.NORMAL);
                tvFDStudentId.setTextSize(14);
                tvFDStudentId.setEnabled(false);
                tvFDStudentId.setVisibility(View.GONE);
                fieldsMapForUpdateQualification.put("StudentId", tvFDStudentId);

                TextView tvFLCourse = new TextView(getActivity());
                tvFLCourse.setText("Course");
                tvFLCourse.setId(i + 7905);
                tvFLCourse.setTypeface(null, Typeface.BOLD);
                tvFLCourse.setTextSize(14);
                tvFLCourse.setVisibility(View.GONE);
                EditText tvFDCourse = new EditText(getActivity());
                tvFDCourse.setText((String) achivMap.get("Course "));
                tvFDCourse.setId(9700150 + i);
                tvFDCourse.setTypeface(null, Typeface.NORMAL);
                tvFDCourse.setTextSize(14);
                tvFDCourse.setEnabled(false);
                tvFDCourse.setVisibility(View.GONE);
                fieldsMapForUpdateQualification.put("Course", tvFDCourse);
                achivMapForUpdate.put("Course", tvFDCourse);
                TextView tvFLCourseUnit = new TextView(getActivity());
                tvFLCourseUnit.setText("CourseUnit");
                tvFLCourseUnit.setId(900054 + i);
                tvFLCourseUnit.setTypeface(null, Typeface.BOLD);
                tvFLCourseUnit.setTextSize(14);
                tvFLCourseUnit.setVisibility(View.GONE);
                EditText tvFDCourseUnit = new EditText(getActivity());
                tvFDCourseUnit.setText(achivMap.get("CourseUnit"));
                tvFDCourseUnit.setId(9470050 + i);
                tvFDCourseUnit.setTypeface(null, Typeface.NORMAL);
                tvFDCourseUnit.setTextSize(14);
                tvFDCourseUnit.setEnabled(false);
                tvFDCourseUnit.setVisibility(View.GONE);
                TextView tvFLAchievementYear = new TextView(getActivity());
                tvFLAchievementYear.setText("Achievement Year");
                tvFLAchievementYear.setId(89034 + i);
                tvFLAchievementYear.setTypeface(null, Typeface.BOLD);
                tvFLAchievementYear.setTextSize(14);
                tvFLAchievementYear.setVisibility(View.GONE);
                EditText tvFDAchievementYear = new EditText(getActivity());
                tvFDAchievementYear.setText(achivMap.get("AchievementYear"));
                tvFDAchievementYear.setId(8470010 + i);
                tvFDAchievementYear.setTypeface(null, Typeface.NORMAL);
                tvFDAchievementYear.setTextSize(14);
                tvFDAchievementYear.setEnabled(false);
                tvFDAchievementYear.setVisibility(View.GONE);

                TextView tvFLAchievementText = new TextView(getActivity());
                tvFLAchievementText.setText("Achievement Text");
                tvFLAchievementText.setId(i + 7534);
                tvFLAchievementText.setTypeface(null, Typeface.BOLD);
                tvFLAchievementText.setTextSize(14);
                tvFLAchievementText.setVisibility(View.GONE);
                EditText tvFDAchievementText = new EditText(getActivity());
                tvFDAchievementText.setText((String) achivMap.get("AchievementText "));
                tvFDAchievementText.setId(9001550 + i);
                tvFDAchievementText.setTypeface(null, Typeface.NORMAL);
                tvFDAchievementText.setTextSize(14);
                tvFDAchievementText.setEnabled(false);
                tvFDAchievementText.setVisibility(View.GONE);
                TextView tvFLCourseName = new TextView(getActivity());
                tvFLCourseName.setText("Course Name");
                tvFLCourseName.setId(790534 + i);
                tvFLCourseName.setTypeface(null, Typeface.BOLD);
                tvFLCourseName.setTextSize(14);
                tvFLCourseName.setVisibility(View.GONE);
                EditText tvFDCourseName = new EditText(getActivity());
                tvFDCourseName.setText(achivMap.get("CourseName"));
                tvFDCourseName.setId(700150 + i);
                tvFDCourseName.setTypeface(null, Typeface.NORMAL);
                tvFDCourseName.setTextSize(14);
                tvFDCourseName.setEnabled(false);
                tvFDCourseName.setVisibility(View.GONE);
                TextView tvFLAttendingInstituteName = new TextView(getActivity());
                tvFLAttendingInstituteName.setText("Attending Institute Name");
                tvFLAttendingInstituteName.setId(i + 9700);
                tvFLAttendingInstituteName.setTypeface(null, Typeface.BOLD);
                tvFLAttendingInstituteName.setTextSize(14);
                EditText tvFDAttendingInstituteName = new EditText(getActivity());
                tvFDAttendingInstituteName.setText(achivMap.get("AttendingInstituteName"));
                tvFDAttendingInstituteName.setId(i + 9990);
                tvFDAttendingInstituteName.setTypeface(null, Typeface.NORMAL);
                tvFDAttendingInstituteName.setTextSize(14);
                tvFDAttendingInstituteName.setEnabled(false);
                fieldsMapForUpdateQualification.put("AttendingInstituteName",
                        tvFDAttendingInstituteName);

                final RadioGroup rg = new RadioGroup(getActivity());
                rg.setOrientation(RadioGroup.VERTICAL);
                RadioButton[] rb = new RadioButton[2];
                for (int x = 0; x < 2; x++) {
                    rb[x] = new RadioButton(getActivity());
                    if (x == 0) {
                        rb[x].setText("Board");
                    } else {
                        rb[x].setText("University");
                    }
                    rb[x].setTextColor(Color.BLACK);
                    rb[x].setId(x + i + 5);
                    rg.addView(rb[x]);
                }
                final EditText tvFDAttendingBoardorUnivercotyName = new EditText(getActivity());
                tvFDAttendingBoardorUnivercotyName.setId(i + 90);
                tvFDAttendingBoardorUnivercotyName.setTypeface(null, Typeface.NORMAL);
                tvFDAttendingBoardorUnivercotyName.setTextSize(14);
                tvFDAttendingBoardorUnivercotyName.setEnabled(true);
                // TYPE_NULL keeps the soft keyboard from opening, so the field changes only
                // through the picker set up when Edit is pressed.
                tvFDAttendingBoardorUnivercotyName.setInputType(InputType.TYPE_NULL);
                // BoardId must be an integer string. Anything else throws and the row is skipped
                // by the outer catch. The value is then used as a count into the board list, not
                // looked up by id.
                int id = Integer.parseInt(achivMap.get("BoardId"));
                ShowBoardUniversity(tvFDAttendingBoardorUnivercotyName,
                        false,
                        id);


                fieldsMapForUpdateQualification.put("Board_Univiersity",
                        tvFDAttendingBoardorUnivercotyName);
                TextView tvFLAchievementType = new TextView(getActivity());
                tvFLAchievementType.setText("Achievement Type");
                tvFLAchievementType.setId(i + 91);
                tvFLAchievementType.setTypeface(null, Typeface.BOLD);
                tvFLAchievementType.setTextSize(14);

                final EditText tvFDAchievementType = new EditText(getActivity());
                tvFDAchievementType.setText(achivMap.get("AchievementType"));
                tvFDAchievementType.setId(i + 18);
                tvFDAchievementType.setTypeface(null, Typeface.NORMAL);
                tvFDAchievementType.setTextSize(14);
                tvFDAchievementType.setEnabled(false);
                fieldsMapForUpdateQualification.put("AchievementType", tvFDAchievementType);
                TextView tvFLAchievementName = new TextView(getActivity());
                tvFLAchievementName.setText("Qualification");
                tvFLAchievementName.setId(i + 990);
                tvFLAchievementName.setTypeface(null, Typeface.BOLD);
                tvFLAchievementName.setTextSize(14);

                final AutoCompleteTextView tvFDAchievementName = new AutoCompleteTextView(getActivity());
                tvFDAchievementName.setText(achivMap.get("AchievementName"));
                tvFDAchievementName.setId(i + 90);
                tvFDAchievementName.setTypeface(null, Typeface.NORMAL);
                tvFDAchievementName.setTextSize(14);
                tvFDAchievementName.setEnabled(false);
                // Suggestions open after one typed character. The adapter is attached only when
                // Edit is pressed.
                tvFDAchievementName.setThreshold(1);


                fieldsMapForUpdateQualification.put("AchievementName", tvFDAchievementName);

                TextView tvSpecialization = new TextView(getActivity());
                tvSpecialization.setText("Specialization");
                tvSpecialization.setId(i + 900);
                tvSpecialization.setTypeface(null, Typeface.BOLD);
                tvSpecialization.setTextSize(14);

                EditText tvFDSpecialization = new EditText(getActivity());
                tvFDSpecialization.setText(achivMap.get("Specialization"));
                tvFDSpecialization.setId(99990 + i);
                tvFDSpecialization.setTypeface(null, Typeface.NORMAL);
                tvFDSpecialization.setTextSize(14);
                tvFDSpecialization.setEnabled(false);

                fieldsMapForUpdateQualification.put("Specialization", tvFDSpecialization);
                TextView tvFLstatus = new TextView(getActivity());
                tvFLstatus.setText("Status");
                tvFLstatus.setId(i + 9780);
                tvFLstatus.setTypeface(null, Typeface.BOLD);
                tvFLstatus.setTextSize(14);
                EditText tvFDstatus = new EditText(getActivity());
                tvFDstatus.setText(achivMap.get("Status"));
                tvFDstatus.setId(i + 950);
                tvFDstatus.setTypeface(null, Typeface.NORMAL);
                tvFDstatus.setTextSize(14);
                tvFDstatus.setEnabled(false);
                fieldsMapForUpdateQualification.put("Status", tvFDstatus);

                TextView tvFLAchievementDate = new TextView(getActivity());
                tvFLAchievementDate.setText("Select Passing Date");
                tvFLAchievementDate.setId(i + 9950);
                tvFLAchievementDate.setTypeface(null, Typeface.BOLD);
                tvFLAchievementDate.setTextSize(14);
                EditText tvFDAchievementDate = new EditText(getActivity());
                String actualDate = "";
                String tempAchievementDate = achivMap.get("AchievementDate");
                // The source date arrives as dd-MMM-yyyy. It is turned into dd-MM-yyyy, split on
                // '-' into [dd, MM, yyyy], and reassembled as yyyy-MM-dd for the tag. The text
                // keeps the original. If conversion fails, the tag is "", and the save handler's
                // year parse fails, leaving AchievementYear empty.
                try {
                    String dt = commonCode.formateDateFromstringgetDate("dd-MMM-yyyy", "dd-MM-yyyy",
                            tempAchievementDate);
                    String[] dateParts = dt.split("\\-");
                    String date = dateParts[0];
                    String month = dateParts[1];
                    String year = dateParts[2];
                    actualDate = year + "-" + month + "-" + date;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                tvFDAchievementDate.setText(tempAchievementDate);
                // The tag carries the yyyy-MM-dd form that the save payload sends as
                // AchievementDate. The visible text keeps the display form.
                tvFDAchievementDate.setTag(actualDate);
                tvFDAchievementDate.setId(i + 9500);
                tvFDAchievementDate.setTypeface(null, Typeface.NORMAL);
                tvFDAchievementDate.setTextSize(14);
                tvFDAchievementDate.setEnabled(false);
                fieldsMapForUpdateQualification.put("AchievementDate", tvFDAchievementDate);
                TextView tvFLSeatNo = new TextView(getActivity());
                tvFLSeatNo.setText("Seat-No");
                tvFLSeatNo.setId(99501 + i);
                tvFLSeatNo.setTypeface(null, Typeface.BOLD);
                tvFLSeatNo.setTextSize(14);

                EditText tvFDSeatNo = new EditText(getActivity());
                tvFDSeatNo.setText(achivMap.get("SeatNo"));
                tvFDSeatNo.setId(99505 + i);
                tvFDSeatNo.setTypeface(null, Typeface.BOLD);
                tvFDSeatNo.setTextSize(14);
                tvFDSeatNo.setEnabled(false);

                fieldsMapForUpdateQualification.put("SeatNo", tvFDSeatNo);
                TextView tvFLgradeType = new TextView(getActivity());
                tvFLgradeType.setText("Grade Type");
                tvFLgradeType.setId(i + 906);
                tvFLgradeType.setTypeface(null, Typeface.BOLD);
                tvFLgradeType.setTextSize(14);
                EditText tvFDgradeType = new EditText(getActivity());
                tvFDgradeType.setText(achivMap.get("GradeType"));
                tvFDgradeType.setId(i + 9080);
                tvFDgradeType.setTypeface(null, Typeface.NORMAL);
                tvFDgradeType.setTextSize(14);
                tvFDgradeType.setEnabled(false);
                fieldsMapForUpdateQualification.put("GradeType", tvFDgradeType);
                TextView tvFLgrade = new TextView(getActivity());
                tvFLgrade.setText("Grade/Obtain marks");
                tvFLgrade.setId(i + 980);
                tvFLgrade.setTypeface(null, Typeface.BOLD);
                tvFLgrade.setTextSize(14);
                EditText tvFDgrade = new EditText(getActivity());
                tvFDgrade.setText(achivMap.get("Grade"));
                tvFDgrade.setId(i + 912);
                tvFDgrade.setTypeface(null, Typeface.NORMAL);
                tvFDgrade.setTextSize(14);
                tvFDgrade.setKeyListener(DigitsKeyListener.getInstance(true, true));
                tvFDgrade.setEnabled(false);
                tvFDgrade.setWidth(200);
                fieldsMapForUpdateQualification.put("Grade", tvFDgrade);
                achivMapForUpdate.put("Grade", tvFDgrade);
                final TextView tVFDGradeTypePercentage = new TextView(getActivity());
                tVFDGradeTypePercentage.setText("%");
                // Row 0 gets id 331 and row 1 gets 662.
                tVFDGradeTypePercentage.setId((i + 1) * 331);
                tVFDGradeTypePercentage.setTypeface(null, Typeface.NORMAL);
                tVFDGradeTypePercentage.setTextSize(18);
                // A gravity of 5 is Gravity.RIGHT, so the % sign sits at the right edge of its
                // view.
                tVFDGradeTypePercentage.setGravity(5);
                tVFDGradeTypePercentage.setEnabled(false);
                tVFDGradeTypePercentage.setVisibility(View.GONE);
                final Button btnEditQualification = new Button(getActivity());
                // Row 0 gets id 11, row 1 gets 22, row 2 gets 33.
                btnEditQualification.setId((i + 1) * 11);
                btnEditQualification.setText("Edit");
                btnEditQualification.setLayoutParams(new ViewGroup.LayoutParams(430,
                        LayoutParams.WRAP_CONTENT));
                // This must stay in step with the AchievementId text set above. Both use the row
                // index for id 0, so the save handler can match the button to its row by string
                // equality.
                if (Double.parseDouble(achivMap.get("AchievementId")) == 0) {
                    btnEditQualification.setTag(i + "");
                } else {
                    btnEditQualification.setTag(achivMap.get("AchievementId"));
                }
                btnEditQualification.setEnabled(true);
                btnEditQualification.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        // Edit unlocks the row in place. Board, type, status, date and grade type
                        // stay keyboard-less and get pickers instead, while institute, seat
                        // number, specialization and grade are typed.
                        tvFDAttendingInstituteName.setEnabled(true);
                        tvFDAchievementType.setEnabled(true);
                        tvFDSeatNo.setEnabled(true);
                        tvFDAttendingBoardorUnivercotyName.setEnabled(true);
                        tvFDAttendingBoardorUnivercotyName.setInputType(InputType.TYPE_NULL);
                        tvFDAttendingBoardorUnivercotyName.setCompoundDrawablesWithIntrinsicBounds(0,
                                0,
                                R.drawable.mobile_details_android_ddl,
                                0);
                        tvFDAttendingBoardorUnivercotyName.setClickable(true);
                        tvFDAttendingBoardorUnivercotyName.setOnClickListener(new View.OnClickListener() {

                            public void onClick(View v) {
                                Boolean flag=true;
                                ShowBoardUniversity(tvFDAttendingBoardorUnivercotyName,flag,0);

                            }
                        });
                        tvFDAchievementType.setInputType(InputType.TYPE_NULL);
                        tvFDAchievementType.setCompoundDrawablesWithIntrinsicBounds(0,
                                0,
                                R.drawable.mobile_details_android_ddl,
                                0);
                        tvFDAchievementType.setClickable(true);
                        tvFDAchievementType.setOnClickListener(new View.OnClickListener() {

                            public void onClick(View v) {
                                final String disval[] = {"Academic", "Non Academic"};
                                ArrayList<HashMap<String, String>> disvalarrmap = new ArrayList<HashMap<String, String>>();
                                HashMap<String, String> map = new HashMap<String, String>();
                                map.put("Value", "Academic");
                                map.put("Display", "Academic");
                                disvalarrmap.add(map);
                                HashMap<String, String> map1 = new HashMap<String, String>();
                                map1.put("Value", "Non Academic ");
                                map1.put("Display", "Non Academic");
                                disvalarrmap.add(map1);
                                showDDDialogue(tvFDAchievementType,
                                        disval,
                                        disvalarrmap,
                                        "frm");
                            }
                        });
                        tvFDAchievementName.setEnabled(true);
                        final TextView localtvFLAchievementName = new TextView(getActivity());
                        localtvFLAchievementName.setText("Type * for all Courses");

                        localtvFLAchievementName.setId(3654);
                        localtvFLAchievementName.setTypeface(null, Typeface.NORMAL);
                        localtvFLAchievementName.setTextSize(10);
                        ArrayList<HashMap<String, String>> couse = dbhelper.getAllCourse(UserId);
                        final String[] allCourse = new String[couse.size()];
                        final HashMap<String, String> map = new HashMap<String, String>();
                        // The map is keyed by CourseId, so a repeated CourseId keeps only the last
                        // name, while allCourse still lists both. Courses are reloaded from the
                        // database on every Edit click.
                        for (int i = 0; i < couse.size(); i++) {
                            allCourse[i] = couse.get(i).get("CourseName");
                            map.put(couse.get(i).get("CourseId"), couse.get(i).get("CourseName"));
                        }
                        ArrayAdapter<String> adp = new ArrayAdapter<String>(getActivity(),
                                android.R.layout.simple_dropdown_item_1line,
                                allCourse);
                        tvFDAchievementName.setThreshold(1);
                        tvFDAchievementName.setAdapter(adp);
                        tvFDAchievementName.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View arg1, int position, long arg3) {
                                // HashMap iteration order is unspecified. If two courses share a
                                // name, which CourseId ends up in the tag is not fixed. If nothing
                                // matches the chosen text, the tag keeps its previous value.
                                Set<String> keys = map.keySet();
                                for (String i : keys) {
                                    map.get(i);
                                    if (map.get(i).equals(tvFDAchievementName.getText().toString())) {
                                        localtvFLAchievementName.setTag(i);
                                        localtvFLAchievementName.setText(tvFDAchievementName.getText().toString());
                                    }
                                }
                            }
                        });
                        tvFDSpecialization.setEnabled(true);
                        tvFDstatus.setEnabled(true);
                        tvFDstatus.setInputType(InputType.TYPE_NULL);
                        tvFDstatus.setClickable(true);
                        tvFDstatus.setCompoundDrawablesWithIntrinsicBounds(0,
                                0,
                                R.drawable.mobile_details_android_ddl,
                                0);
                        tvFDstatus.setOnClickListener(new View.OnClickListener() {

                            public void onClick(View v) {
                                final String disval[] = {"Completed", "Inprogress"};
                                ArrayList<HashMap<String, String>> disvalarrmap = new ArrayList<HashMap<String, String>>();
                                HashMap<String, String> map = new HashMap<String, String>();
                                map.put("Value", "Completed");
                                map.put("Display", "Completed");
                                disvalarrmap.add(map);
                                HashMap<String, String> map1 = new HashMap<String, String>();
                                map1.put("Value", "Inprogress");
                                map1.put("Display", "Inprogress");
                                disvalarrmap.add(map1);
                                showDDDialogue(tvFDstatus, disval, disvalarrmap, "frm");
                            }
                        });
                        tvFDAchievementDate.setEnabled(true);
                        tvFDAchievementDate.setInputType(InputType.TYPE_NULL);
                        tvFDAchievementDate.setCompoundDrawablesWithIntrinsicBounds(0,
                                0,
                                R.drawable.textvie_icon_calendar,
                                0);

                        tvFDAchievementDate.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View arg0) {

                                datTimePicker = new CustomDateTimePicker(getActivity(),
                                        new CustomDateTimePicker.ICustomDateTimeListener() {

                                            @Override
                                            public void onSet(Dialog dialog, Calendar calendarSelected,
                                                              Date dateSelected, int year,
                                                              String monthFullName,
                                                              String monthShortName,
                                                              int monthNumber, int date, String weekDayFullName,
                                                              String weekDayShortName, int hour24, int hour12, int min,
                                                              int sec, String AM_PM) {

                                                Calendar cal = Calendar.getInstance();
                                                // Starting from epoch zero clears the milliseconds,
                                                // so only the fields set below define the chosen
                                                // moment.
                                                cal.setTimeInMillis(0);
                                                cal.set(year,
                                                        monthNumber,
                                                        calendarSelected.get(Calendar.DAY_OF_MONTH),
                                                        hour12,
                                                        min,
                                                        sec);
                                                Date selecteddate = cal.getTime();
                                                Date curruntDate = new Date();
                                                // Formatting and re-parsing the current date with a
                                                // date-only pattern drops the time of day. The value
                                                // passed to compareTwoDate is therefore today at
                                                // midnight.
                                                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                                                String strTempCurruntDate = sdf.format(curruntDate);
                                                try {
                                                    Date TempDate = sdf.parse(strTempCurruntDate);
                                                    commonCode.compareTwoDate(TempDate, selecteddate);

                                                } catch (ParseException e1) {
                                                    e1.printStackTrace();
                                                }
                                                // The picked date is formatted as yyyy-MM-dd once.
                                                // It is then converted twice: to dd-MMM-yyyy for the
                                                // text and to yyyy-MM-dd for the tag, matching how
                                                // rows are first filled.
                                                String formatedDate = sdf.format(selecteddate);
                                                String DateOfIssuedate_after = "";
                                                String DateOfIssuedate_after1 = "";
                                                if (!formatedDate.equals("") && !(formatedDate == null)) {
                                                    DateOfIssuedate_after =
                                                            commonCode.formateDateFromstringsetDate("yyyy-MM-dd",
                                                                    "dd-MMM-yyyy",
                                                                    formatedDate);
                                                    DateOfIssuedate_after1 =
                                                            commonCode.formateDateFromstringgetDate("yyyy-MM-dd",
                                                                    "yyyy-MM-dd",
                                                                    formatedDate);
                                                }

                                                // Text shows the display format, tag keeps yyyy-MM-dd
                                                tvFDAchievementDate.setText(DateOfIssuedate_after);
                                                tvFDAchievementDate.setTag(DateOfIssuedate_after1);

                                            }

                                            @Override
                                            public void onCancel() {

                                            }
                                        });
                                /**
                                 * Pass Directly current time format it will return AM and PM if you set
                                 * false
                                 */
                                datTimePicker.set24HourFormat(false);

                                datTimePicker.showDialog();
                            }

                        });

                        tvFDgradeType.setEnabled(true);
                        tvFDgradeType.setInputType(InputType.TYPE_NULL);
                        tvFDgradeType.setCompoundDrawablesWithIntrinsicBounds(0,
                                0,
                                R.drawable.mobile_details_android_ddl,
                                0);

                        tvFDgradeType.setClickable(true);
                        tvFDgradeType.setOnClickListener(new View.OnClickListener() {

                            public void onClick(View v) {
                                final String disval[] = {"Grade", "Percentage", "Score"};
                                ArrayList<HashMap<String, String>> disvalarrmap = new ArrayList<HashMap<String, String>>();
                                HashMap<String, String> map = new HashMap<String, String>();
                                map.put("Value", "Grade");
                                map.put("Display", "Grade");
                                disvalarrmap.add(map);
                                HashMap<String, String> map1 = new HashMap<String, String>();
                                map1.put("Value", "Percentage");
                                map1.put("Display", "Percentage");
                                disvalarrmap.add(map1);
                                HashMap<String, String> map2 = new HashMap<String, String>();
                                map2.put("Value", "Score");
                                map2.put("Display", "Score");
                                disvalarrmap.add(map2);
                                showDDDialogue(tvFDgradeType, disval, disvalarrmap, "frm");
                            }
                        });
                        tvFDgradeType.addTextChangedListener(new TextWatcher() {
                            public void afterTextChanged(Editable s) {
                            }

                            public void beforeTextChanged(CharSequence s, int start, int count,
                                                          int after) {
                            }

                            public void onTextChanged(CharSequence s, int start, int before,
                                                      int count) {
                                if (tvFDgradeType.getText().toString().equals("Percentage")) {
                                    tVFDGradeTypePercentage.setVisibility(View.VISIBLE);
                                    // DigitsKeyListener with both flags true allows a leading sign
                                    // and a decimal point, so "-85.5" can be typed.
                                    tvFDgrade.setKeyListener(DigitsKeyListener.getInstance(true,
                                            true));
                                    // ErrorCount is a single field shared by every watcher on this
                                    // screen, so whichever field changed last decides its value.
                                    // Any grade type other than Percentage or Grade, such as
                                    // Score, sets it to 1.
                                    ErrorCount = 0;
                                } else if (tvFDgradeType.getText().toString().equals("Grade")) {
                                    tvFDgrade.setInputType(InputType.TYPE_CLASS_TEXT);
                                    // Only the first character is tested, so "A1" passes and "1A"
                                    // fails. This branch does not change ErrorCount.
                                    Pattern mPattern = Pattern.compile("^[a-zA-Z]");
                                    Matcher matcher = mPattern.matcher(tvFDgrade.getText()
                                            .toString());
                                    if (!matcher.find() && s.length() > 0) {
                                        commonCode.setErrorMsg("Invalid ",
                                                tvFDgrade);
                                        // The filter is installed only once the text already fails
                                        // the leading-letter check. After that it accepts inserted
                                        // text made only of letters and spaces and rejects
                                        // everything else by returning "". It stays on the field
                                        // even if the grade type later changes, because
                                        // setKeyListener does not remove filters.
                                        tvFDgrade.setFilters(new InputFilter[]{new InputFilter() {
                                            public CharSequence filter(CharSequence cs, int start,
                                                                       int end, Spanned spanned, int dStart,
                                                                       int dEnd) {
                                                if (cs.equals("")) { // for backspace
                                                    return cs;
                                                }
                                                if (cs.toString().matches("[a-zA-Z ]+")) {
                                                    return cs;
                                                }
                                                return "";
                                            }
                                        }});
                                        tVFDGradeTypePercentage.setVisibility(View.GONE);
                                    }
                                } else {
                                    tVFDGradeTypePercentage.setVisibility(View.GONE);
                                    ErrorCount = 1;
                                }
                            }

                        });
                        tvFDgrade.setEnabled(true);
                        // The Edit button is hidden while the Save and Cancel pair is shown.
                        // Cancel brings it back.
                        btnEditQualification.setVisibility(View.GONE);
                        final Button btnUpdateQualification = new Button(getActivity());
                        btnUpdateQualification.setId(222);
                        btnUpdateQualification.setText("Save Your Qulification");
                        btnUpdateQualification.setLayoutParams(new ViewGroup.LayoutParams(430,
                                LayoutParams.WRAP_CONTENT));
                        btnUpdateQualification.setEnabled(true);
                        // This first tag is the row's AchievementId text. The click handler below
                        // replaces it with the full payload before use.
                        btnUpdateQualification.setTag(tvFDAchievementId.getText().toString());

                        btnUpdateQualification.setOnClickListener(this);
                        final Button btnCancelpdateQualification = new Button(getActivity());
                        btnCancelpdateQualification.setId(633);
                        btnCancelpdateQualification.setText("Cancel");
                        btnCancelpdateQualification.setLayoutParams(new ViewGroup.LayoutParams(430,
                                LayoutParams.WRAP_CONTENT));
                        btnCancelpdateQualification.setEnabled(true);

                        btnUpdateQualification.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                String strAchievementId, str2;
                                int pos = 0;
                                String tempStrresultofQualification = "";
                                String tempEqui = "", achiName = "";
                                // The edit button's tag equals the AchievementId field's text for
                                // the same row: the saved id, or the row index when the id is 0.
                                // That is why a plain string comparison against every row's
                                // AchievementId text finds this row. If several rows share that
                                // text, the last one wins and pos points to it.
                                strAchievementId = btnEditQualification.getTag().toString();
                                for (int i = 0; i < allFieldsListForUpdateQualification.size(); i++) {
                                    try {
                                        btnUpdateQualification.getTag().toString();
                                        EditText AchievementId =
                                                allFieldsListForUpdateQualification.get(i).get("AchievementId");
                                        EditText text =
                                                allFieldsListForUpdateQualification.get(i).get("SeatNo");
                                        EditText tvFDAttendingBoardorUnivercotyName =
                                                allFieldsListForUpdateQualification.get(i).get("Board_Univiersity");

                                        EditText EquivalencedCourseId =
                                                allFieldsListForUpdateQualification.get(i).get("EquivalencedCourseId");
                                        EditText EquivalancedCourseUnitId =
                                                allFieldsListForUpdateQualification.get(i).get("EquivalancedCourseUnitId");

                                        AchievementId.getTag().toString();
                                        EditText txtAchievementId =
                                                allFieldsListForUpdateQualification.get(i).get("AchievementId");
                                        str2 = txtAchievementId.getText().toString();
                                        if (strAchievementId.equals(str2)) {
                                            pos = i;
                                            EditText StudentId =
                                                    allFieldsListForUpdateQualification.get(i).get("StudentId");
                                            EditText AchievementId1 =
                                                    allFieldsListForUpdateQualification.get(i).get("AchievementId");
                                            EditText AttendingInstituteName =
                                                    allFieldsListForUpdateQualification.get(i).get("AttendingInstituteName");
                                            EditText Spealization =
                                                    allFieldsListForUpdateQualification.get(i).get("Specialization");
                                            EditText GradeType =
                                                    allFieldsListForUpdateQualification.get(i).get("GradeType");
                                            EditText Grade =
                                                    allFieldsListForUpdateQualification.get(i).get("Grade");
                                            EditText Status =
                                                    allFieldsListForUpdateQualification.get(i).get("Status");
                                            EditText AchievementDate =
                                                    allFieldsListForUpdateQualification.get(i).get("AchievementDate");
                                            EditText tvFDSeatNo =
                                                    allFieldsListForUpdateQualification.get(i).get("SeatNo");
                                            String tempYear = "";
                                            try {
                                                // The year comes from the tag, not the shown text.
                                                // Parsing and reformatting with the same pattern
                                                // normalises it, so splitting on '-' gives the
                                                // four-digit year first. Any failure leaves tempYear
                                                // as "".
                                                String tempAchievementDate = AchievementDate.getTag().toString();
                                                DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
                                                Date d1 = df.parse(tempAchievementDate);
                                                String dateOfAchievement = df.format(d1);
                                                tempYear = dateOfAchievement.split("-")[0];
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }

                                            // The Date field is always today's date in yyyy-MM-dd,
                                            // independent of the achievement date.
                                            DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
                                            Date date = new Date();
                                            System.out.println(dateFormat.format(date));

                                            EditText AchievementName =
                                                    allFieldsListForUpdateQualification.get(i).get("AchievementName");

                                            EditText AchievementType =
                                                    allFieldsListForUpdateQualification.get(i).get("AchievementType");
                                            String boardid = "";
                                            // This maps the shown board or university name back to
                                            // its id. It uses whichever list ShowBoardUniversity
                                            // loaded most recently, because every call replaces
                                            // that field. The last row with an equal name wins. If
                                            // no name matches, boardid stays "" and is sent as an
                                            // empty Board_University.
                                            for (int m = 0; m < arrforBoarduniversity.size(); m++) {
                                                if (arrforBoarduniversity.get(m).get("name")
                                                        .equals(tvFDAttendingBoardorUnivercotyName.getText().toString())) {
                                                    boardid = arrforBoarduniversity.get(m).get("id");
                                                }
                                            }
                                            String tempStudentId = StudentId.getText().toString();
                                            if (tempStudentId.equals("null")) {
                                                tempStudentId = UserId;
                                            }

                                            // Fields are joined as name~value pairs separated by ^
                                            tempStrresultofQualification =
                                                    "StudentId~" + UserId + "^" + "AchievementId~" +
                                                            AchievementId1.getText().toString() + "^" +
                                                            "AttendingInstituteName~" +
                                                            AttendingInstituteName.getText().toString() + "^" +
                                                            "Specialization~" +
                                                            Spealization.getText().toString() + "^" +
                                                            "GradeType~" +
                                                            GradeType.getText().toString() + "^" +
                                                            "Grade~" +
                                                            Grade.getText().toString() + "^" +
                                                            "Status~" +
                                                            Status.getText().toString() + "^" +
                                                            "AchievementDate~" +
                                                            AchievementDate.getTag() + "^" +
                                                            "AchievementName~" +
                                                            AchievementName.getText().toString() + "^" +
                                                            "AchievementType~" +
                                                            AchievementType.getText().toString() + "^" +
                                                            "AchievementYear~" + tempYear + "^" +
                                                            "Date~" + dateFormat.format(date) + "^" +
                                                            "EquivalencedCourseId~" +
                                                            EquivalencedCourseId.getText().toString() + "^" +
                                                            "EquivalancedCourseUnitId~" +
                                                            EquivalancedCourseUnitId.getText().toString() + "^" +
                                                            "Board_University~" +
                                                            boardid + "^" +
                                                            "RegistrationNumber~" +
                                                            tvFDSeatNo.getText().toString();
                                            // achiName and tempEqui keep the values of the last
                                            // matched row and are passed on to the insert or
                                            // update call.
                                            achiName = AchievementName.getText().toString();
                                            tempEqui = EquivalancedCourseUnitId.getText().toString();
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                                String[] tempIdArr;
                                String id1 = "0";
                                try {
                                    // The id is read by position: part 1 of the ^-split is
                                    // "AchievementId~value", and part 1 of its ~-split is the
                                    // value. Field values must not contain ^ or ~, because those
                                    // characters shift both positions. If no row matched, the
                                    // payload is "", the index read throws, and id1 stays "0", so
                                    // the insert branch runs.
                                    tempIdArr = tempStrresultofQualification.split("\\^");
                                    String id = tempIdArr[1];
                                    tempIdArr = id.split("\\~");
                                    id1 = tempIdArr[1];
                                } catch (Exception e1) {
                                    e1.printStackTrace();
                                }
                                // The tag is replaced with the whole payload string before the
                                // calls below read it back with getTag(). Moving this line after
                                // them would pass the bare id that was set when the button was
                                // created.
                                btnUpdateQualification.setTag(tempStrresultofQualification);

                                // Ids 0 and 1 are treated as not yet saved and get inserted instead of updated
                                if (Double.parseDouble(id1) != 0 && Double.parseDouble(id1) != 1) {
                                    String tempEquiva = "";
                                    try {
                                        tempIdArr = tempStrresultofQualification.split("\\^");
                                        // Index 13 of the ^-split payload is the
                                        // EquivalancedCourseUnitId pair: 0 StudentId, 1
                                        // AchievementId, 2 AttendingInstituteName, 3
                                        // Specialization, 4 GradeType, 5 Grade, 6 Status, 7
                                        // AchievementDate, 8 AchievementName, 9 AchievementType,
                                        // 10 AchievementYear, 11 Date, 12 EquivalencedCourseId, 13
                                        // EquivalancedCourseUnitId. Reordering or adding fields
                                        // before it shifts this index. If the split yields fewer
                                        // parts, the exception is caught and tempEquiva stays "".
                                        String EquivalancedCourseUnitIdid = tempIdArr[13];
                                        tempIdArr = EquivalancedCourseUnitIdid.split("\\~");
                                        tempEquiva = tempIdArr[1];
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    try {
                                        UpdateQualification(btnUpdateQualification.getTag().toString(),
                                                btnUpdateQualification,
                                                btnEditQualification,
                                                btnCancelpdateQualification,
                                                tvFDAttendingInstituteName,
                                                tvFDAchievementType,
                                                tvFDAchievementName,
                                                tvFDSpecialization,
                                                tvFDstatus,
                                                tvFDAchievementDate,
                                                tvFDgradeType,
                                                tvFDgrade, tempEquiva,
                                                layout,
                                                achiName);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                } else {

                                    InsertStudentQualifications(pos,
                                            btnUpdateQualification.getTag().toString(),
                                            btnCancelpdateQualification,
                                            btnEditQualification,
                                            btnUpdateQualification,
                                            null,
                                            null,
                                            null,
                                            null,
                                            null,
                                            null,
                                            null,
                                            null,
                                            null,
                                            null,
                                            "update",
                                            tempEqui,
                                            layout,
                                            achiName);
                                }


                            }
                        });
                        // Cancel only disables the fields and swaps the buttons back. Edited text
                        // stays in the fields and is not restored.
                        btnCancelpdateQualification.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                tvFDAttendingInstituteName.setEnabled(false);
                                tvFDAchievementType.setEnabled(false);
                                tvFDAchievementName.setEnabled(false);
                                tvFDSpecialization.setEnabled(false);
                                tvFDstatus.setEnabled(false);
                                tvFDAchievementDate.setEnabled(false);
                                tvFDgradeType.setEnabled(false);
                                tvFDgrade.setEnabled(false);
                                btnUpdateQualification.setVisibility(View.GONE);
                                btnCancelpdateQualification.setVisibility(View.GONE);
                                btnEditQualification.setVisibility(View.VISIBLE);
                            }
                        });
                        CHILDQSFLL.addView(btnUpdateQualification);
                        CHILDQSFLL.addView(btnCancelpdateQualification);

                    }
                });
                LinearLayout LLAddingPersentage = new LinearLayout(getActivity());
                LLAddingPersentage.setLayoutParams(QSFLLparam);
                LLAddingPersentage.setOrientation(LinearLayout.HORIZONTAL);
                LLAddingPersentage.setId(i + 311);

                CHILDQSFLL.setLayoutParams(QSFLLparam);
                CHILDQSFLL.setOrientation(LinearLayout.VERTICAL);
                CHILDQSFLL.setId(i + 411);
                // The Edit button goes into QSFLL, not into the row's own layout. It is added just
                // before that layout, so it appears above the row it edits.
                QSFLL.addView(btnEditQualification);
                CHILDQSFLL.addView(tvFLAchievementName);
                CHILDQSFLL.addView(tvFDAchievementName);

                CHILDQSFLL.addView(tvFLAttendingInstituteName);
                CHILDQSFLL.addView(tvFDAttendingInstituteName);
                String s1 = achivMap.get("AchievementName");
                // These three qualification names get a "Select Board" label instead of the
                // Board/University radio group. The comparison is exact and case-sensitive.
                if (achivMap.get("AchievementName").equals("SSC") ||
                        achivMap.get("AchievementName").equals("HSC") ||
                        achivMap.get("AchievementName").equals("HSC Science")) {
                    final TextView tvFLSelectBord = new TextView(getActivity());
                    tvFLSelectBord.setText("Select Board");
                    tvFLSelectBord.setId(995045 + i);
                    tvFLSelectBord.setTypeface(null, Typeface.BOLD);
                    tvFLSelectBord.setTextSize(14);
                    CHILDQSFLL.addView(tvFLSelectBord);
                } else {
                    CHILDQSFLL.addView(rg);
                }
                CHILDQSFLL.addView(tvFDAttendingBoardorUnivercotyName);
                CHILDQSFLL.addView(tvFLAchievementType);
                CHILDQSFLL.addView(tvFDAchievementType);
                // Specialization is hidden only for SSC and HSC, not for HSC Science. Its field is
                // still in the row map, so its text is still sent on save.
                if (achivMap.get("AchievementName").equals("SSC") ||
                        achivMap.get("AchievementName").equals("HSC")) {
                } else {
                    CHILDQSFLL.addView(tvSpecialization);
                    CHILDQSFLL.addView(tvFDSpecialization);
                }

                CHILDQSFLL.addView(tvFLstatus);
                CHILDQSFLL.addView(tvFDstatus);
                CHILDQSFLL.addView(tvFLAchievementDate);
                CHILDQSFLL.addView(tvFDAchievementDate);
                CHILDQSFLL.addView(tvFLSeatNo);
                CHILDQSFLL.addView(tvFDSeatNo);
                CHILDQSFLL.addView(tvFLgradeType);
                CHILDQSFLL.addView(tvFDgradeType);
                CHILDQSFLL.addView(tvFLgrade);
                CHILDQSFLL.addView(LLAddingPersentage);
                LLAddingPersentage.addView(tvFDgrade);
                LLAddingPersentage.addView(tVFDGradeTypePercentage);


                QSFLL.addView(CHILDQSFLL);
                if (i == achivList.size() - 1) {
                    QSFLL.addView(imgAddNew);
                    QSFLL.addView(submit);
                }


            } catch (Exception e1) {
                e1.printStackTrace();
            }
            // This runs even when building the row threw. The row's map is appended with whatever
            // fields were put in before the failure, while its views never reach QSFLL. The save
            // handler searches this list by AchievementId text, not by position.
            allFieldsListForUpdateQualification.add(fieldsMapForUpdateQualification);
            EditText txt=fieldsMapForUpdateQualification.get("AchievementId");
            GetStudentAchievementSubjects(
                    txt,
                    achivMap.get("EquivalancedCourseUnitId"),
                    CHILDQSFLL,
                    achivMap.get("AchievementName"),
                    imgAddNew
            );
        }
        if (achivList.size() <= 0) {
            QSFLL.addView(imgAddNew);
            QSFLL.addView(submit);
        }
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // The dialog uses the platform Theme_Dialog through a ContextThemeWrapper,
                    // whatever the activity theme is.
                    final AlertDialog builder =
                            new AlertDialog.Builder(
                                    new ContextThemeWrapper(getActivity(),
                                            android.R.style.Theme_Dialog)).create();
                    builder.setTitle("Confirmation");
                    builder.setMessage("Are you sure want to submit ");
                    builder.setButton(AlertDialog.BUTTON_POSITIVE,
                            "Yes",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Without a network the dialog simply closes and nothing is
                                    // submitted. No message is shown.
                                    if (connectivity.hasNetwork() == true) {
                                        SubmitForm submitForm = new SubmitForm();
                                        submitForm.execute();
                                    }
                                    builder.dismiss();

                                }
                            });
                    builder.setButton(AlertDialog.BUTTON_NEGATIVE,
                            "No",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    builder.dismiss();
                                }
                            });

                    // Showing Alert Message
                    builder.show();
                } catch (Exception e) {
                }
            }
        });
        imgAddNew.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                try {
                    // The count of blocks already added offsets this block's view ids. For
                    // example, the second block (qc 1) uses 612 for the institute field.
                    int qc = newqualification.size();
                    final HashMap<String, View> tempmap = new HashMap<String, View>();
                    // The Add and Submit buttons are detached first and re-added after the new
                    // block, which keeps them at the bottom. Adding a view that already has a
                    // parent throws IllegalStateException, so the remove must come before the add.
                    QSFLL.removeView(imgAddNew);
                    QSFLL.removeView(submit);
                    TextView tvFL = new TextView(getActivity());
                    tvFL.setText("Attending Institute Name");
                    tvFL.setId(qc + 511);
                    tvFL.setTypeface(null, Typeface.BOLD);
                    tvFL.setTextSize(14);

                    final EditText ETFD = new EditText(getActivity());
                    ETFD.setText("");
                    ETFD.setId(qc + 611);
                    ETFD.setTypeface(null, Typeface.NORMAL);
                    ETFD.setTextSize(14);
                    tempmap.put("AttendingInstituteName", ETFD);
                    ETFD.addTextChangedListener(new TextWatcher() {
                        public void afterTextChanged(Editable s) {

                        }

                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count,
                                                      int after) {

                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {

                            // Letters, whitespace, hyphens and dots are accepted, so "A.B-C"
                            // passes and "ABC1" sets ErrorCount to 1. Empty text always passes.
                            Pattern mPattern = Pattern.compile("^[a-zA-Z\\s\\-\\.]*$");
                            Matcher matcher = mPattern.matcher(ETFD.getText().toString());
                            if (!matcher.find() && s.length() > 0) {
                                commonCode.setErrorMsg("Invalid ", ETFD);
                                ErrorCount = 1;
                            } else {
                                ErrorCount = 0;
                            }
                        }

                    });


                    TextView tvFLBoard = new TextView(getActivity());
                    tvFLBoard.setText("Board/University");
                    tvFLBoard.setId(qc + 711);

                    tvFLBoard.setTypeface(null, Typeface.BOLD);
                    tvFLBoard.setTextSize(14);
                    final EditText ETFDBoard = new EditText(getActivity());
                    ETFDBoard.setText("");
                    ETFDBoard.setId(qc + 811);
                    ETFDBoard.setTypeface(null, Typeface.NORMAL);
                    ETFDBoard.setTextSize(14);
                    tempmap.put("Board_University", ETFDBoard);
                    ETFDBoard.setCompoundDrawablesWithIntrinsicBounds(0,
                            0,
                            R.drawable.mobile_details_android_ddl,
                            0);

                    ETFDBoard.setOnClickListener(new View.OnClickListener() {

                        public void onClick(View v) {
                           Boolean flag=true;
                            ShowBoardUniversity(ETFDBoard,flag,0);

                        }
                    });


                    TextView tvFLAchivementType = new TextView(getActivity());
                    tvFLAchivementType.setText("Achievement Type:");
                    tvFLAchivementType.setId(qc + 911);
                    tvFLAchivementType.setTypeface(null, Typeface.BOLD);
                    tvFLAchivementType.setTextSize(14);
                    final TextView TVFDAchivementType = new TextView(getActivity());
                    TVFDAchivementType.setText("");
                    // Type, status, date and grade type in a new block are plain TextViews, so
                    // they are filled only through their pickers.
                    TVFDAchivementType.setBackgroundResource(R.drawable.admi_textview_shape);
                    TVFDAchivementType.setId(qc + 1011);
                    TVFDAchivementType.setTypeface(null, Typeface.NORMAL);
                    TVFDAchivementType.setTextSize(14);
                    TVFDAchivementType.setCompoundDrawablesWithIntrinsicBounds(0,
                            0,
                            R.drawable.mobile_details_android_ddl,
                            0);

                    TVFDAchivementType.setClickable(true);
                    TVFDAchivementType.setOnClickListener(new View.OnClickListener() {

                        public void onClick(View v) {
                            final String disval[] = {"Academic", "Non Academic"};
                            ArrayList<HashMap<String, String>> disvalarrmap = new ArrayList<HashMap<String, String>>();
                            HashMap<String, String> map = new HashMap<String, String>();
                            map.put("Value", "Academic");
                            map.put("Display", "Academic");
                            disvalarrmap.add(map);
                            HashMap<String, String> map1 = new HashMap<String, String>();
                            map1.put("Value", "Non Academic ");
                            map1.put("Display", "Non Academic");
                            disvalarrmap.add(map1);
                            showDDDialogue(TVFDAchivementType, disval, disvalarrmap, "frm");
                        }
                    });

                    tempmap.put("AchievementType", TVFDAchivementType);

                    TextView tvchievementName = new TextView(getActivity());
                    tvchievementName.setText("Course Name");
                    tvchievementName.setId(qc + 1111);
                    tvchievementName.setTypeface(null, Typeface.BOLD);
                    tvchievementName.setTextSize(14);
                    final TextView tvFLAchievementName = new TextView(getActivity());
                    tvFLAchievementName.setText("Type * for all Courses");
                    tvFLAchievementName.setId(qc + 1211);
                    tvFLAchievementName.setTypeface(null, Typeface.NORMAL);
                    tvFLAchievementName.setTextSize(10);
                    final TextView localtvFLAchievementName = new TextView(getActivity());
                    localtvFLAchievementName.setText("Type * for all Courses");
                    localtvFLAchievementName.setId(qc + 1411);
                    localtvFLAchievementName.setTypeface(null, Typeface.NORMAL);
                    localtvFLAchievementName.setTextSize(10);
                    ArrayList<HashMap<String, String>> couse =
                            dbhelper.getAllCourse(UserId);
                    final String[] allCourse = new String[couse.size()];
                    final HashMap<String, String> map = new HashMap<String, String>();
                    int mapsize = map.size();
                    for (int i = 0; i < couse.size(); i++) {
                        allCourse[i] = couse.get(i).get("CourseName");
                        map.put(couse.get(i).get("CourseId"), couse.get(i).get("CourseName"));
                    }


                    final AutoCompleteTextView ETFDNameAchievementName =
                            new AutoCompleteTextView(getActivity());
                    ETFDNameAchievementName.setText("");
                    ETFDNameAchievementName.setId(qc + 1311);
                    ETFDNameAchievementName.setTypeface(null, Typeface.NORMAL);
                    ETFDNameAchievementName.setTextSize(14);
                    // Suggestions open after one typed character, matching the row editor.
                    ETFDNameAchievementName.setThreshold(1);

                    ArrayAdapter<String> adp = new ArrayAdapter<String>(getActivity(),
                            android.R.layout.simple_dropdown_item_1line,
                            allCourse);

                    ETFDNameAchievementName.setAdapter(adp);
                    ETFDNameAchievementName.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View arg1, int position,
                                                long arg3) {

                            // Store the id of the picked course as the tag
                            Set<String> keys = map.keySet();
                            for (String i : keys) {
                                String value = map.get(i);
                                if (map.get(i).equals(ETFDNameAchievementName.getText().toString())) {
                                    localtvFLAchievementName.setTag(i);
                                    localtvFLAchievementName.setText(ETFDNameAchievementName.getText()
                                            .toString());
                                }
                            }
                        }
                    });
                    // In this map, "AchievementId" holds the picked course carrier, not an
                    // achievement id. "Board_University" is spelled differently from the per-row
                    // key "Board_Univiersity". Readers of newqualification must use these exact
                    // keys.
                    tempmap.put("AchievementId", localtvFLAchievementName);
                    TextView tvSpecilization = new TextView(getActivity());
                    tvSpecilization.setText("Specialization");
                    tvSpecilization.setId(qc + 1511);
                    tvSpecilization.setTypeface(null, Typeface.BOLD);
                    tvSpecilization.setTextSize(14);
                    final EditText ETFDSpecilization = new EditText(getActivity());
                    ETFDSpecilization.setText("");
                    ETFDSpecilization.setId(qc + 1611);
                    ETFDSpecilization.setTypeface(null, Typeface.NORMAL);
                    ETFDSpecilization.setTextSize(14);
                    tempmap.put("Specialization", ETFDSpecilization);

                    ETFDSpecilization.addTextChangedListener(new TextWatcher() {
                        public void afterTextChanged(Editable s) {

                        }

                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count,
                                                      int after) {

                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {

                            // Specialization allows letters, whitespace and hyphens but not dots,
                            // so "B.Sc" sets ErrorCount to 1.
                            Pattern mPattern = Pattern.compile("^[a-zA-Z\\s\\-]*$");
                            Matcher matcher =
                                    mPattern.matcher(ETFDSpecilization.getText().toString());
                            if (!matcher.find() && s.length() > 0) {
                                commonCode.setErrorMsg("Invalid", ETFDSpecilization);
                                ErrorCount = 1;
                            } else {
                                ErrorCount = 0;
                            }
                        }

                    });
                    TextView tvFLstatus = new TextView(getActivity());
                    tvFLstatus.setText("Status");
                    tvFLstatus.setId(qc + 1711);
                    tvFLstatus.setTypeface(null, Typeface.BOLD);
                    tvFLstatus.setTextSize(14);
                    final TextView TVFDstatus = new TextView(getActivity());
                    TVFDstatus.setText("");
                    TVFDstatus.setBackgroundResource(R.drawable.admi_textview_shape);
                    TVFDstatus.setId(qc + 1811);
                    TVFDstatus.setTypeface(null, Typeface.NORMAL);
                    TVFDstatus.setTextSize(14);
                    TVFDstatus.setCompoundDrawablesWithIntrinsicBounds(0,
                            0,
                            R.drawable.mobile_details_android_ddl,
                            0);
                    TVFDstatus.setClickable(true);
                    TVFDstatus.setOnClickListener(new View.OnClickListener() {

                        public void onClick(View v) {
                            final String disval[] = {"Completed", "Inprogress"};
                            ArrayList<HashMap<String, String>> disvalarrmap = new ArrayList<HashMap<String, String>>();
                            HashMap<String, String> map = new HashMap<String, String>();
                            map.put("Value", "Completed");
                            map.put("Display", "Completed");
                            disvalarrmap.add(map);
                            HashMap<String, String> map1 = new HashMap<String, String>();
                            map1.put("Value", "Inprogress");
                            map1.put("Display", "Inprogress");
                            disvalarrmap.add(map1);
                            showDDDialogue(TVFDstatus, disval, disvalarrmap, "frm");
                        }
                    });

                    tempmap.put("Status", TVFDstatus);
                    TextView tvFLcmpltyr = new TextView(getActivity());
                    tvFLcmpltyr.setText("Achievement Date");
                    tvFLcmpltyr.setId(qc + 1911);
                    tvFLcmpltyr.setTypeface(null, Typeface.BOLD);
                    tvFLcmpltyr.setTextSize(14);
                    final TextView tvAchievementDate = new TextView(getActivity());
                    tvAchievementDate.setText("");
                    // This id is fixed rather than offset by qc, so each added block's date view
                    // gets the same id.
                    tvAchievementDate.setId(2011);
                    tvAchievementDate.setBackgroundResource(R.drawable.admi_textview_shape);
                    tvAchievementDate.setCompoundDrawablesWithIntrinsicBounds(0,
                            0,
                            R.drawable.textvie_icon_calendar,
                            0);

                    // Tapping the date opens the shared date picker. The chosen date with time is
                    // written straight into the text.
                    tvAchievementDate.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View arg0) {

                            datTimePicker = new CustomDateTimePicker(getActivity(),
                                    new CustomDateTimePicker.ICustomDateTimeListener() {

                                        @Override
                                        public void onSet(Dialog dialog, Calendar calendarSelected,
                                                          Date dateSelected, int year,
                                                          String monthFullName,
                                                          String monthShortName,
                                                          int monthNumber, int date,
                                                          String weekDayFullName,
                                                          String weekDayShortName, int hour24,
                                                          int hour12, int min, int sec, String AM_PM) {
                                            Calendar cal = Calendar.getInstance();
                                            cal.setTimeInMillis(0);
                                            cal.set(year,
                                                    monthNumber,
                                                    calendarSelected.get(Calendar.DAY_OF_MONTH),
                                                    hour12,
                                                    min,
                                                    sec);
                                            Date selecteddate = cal.getTime();
                                            Date curruntDate = new Date();
                                            // Unlike the row editor, this pattern keeps a 12-hour
                                            // time, so the comparison below does not strip the
                                            // time of day. The field text is shown in "yyyy-MM-dd
                                            // hh.mm.ss" form.
                                            SimpleDateFormat sdf =
                                                    new SimpleDateFormat("yyyy-MM-dd hh.mm.ss");
                                            String strTempCurruntDate = sdf.format(curruntDate);
                                            try {
                                                Date TempDate = sdf.parse(strTempCurruntDate);
                                                commonCode.compareTwoDate(TempDate, selecteddate);
                                            } catch (ParseException e) {
                                                e.printStackTrace();
                                            }
                                            String formatedDate = sdf.format(selecteddate);
                                            tvAchievementDate.setText(formatedDate);

                                        }

                                        @Override
                                        public void onCancel() {

                                        }
                                    });
                            /**
                             * Pass Directly current time format it will return AM and PM if you set
                             * false
                             */
                            datTimePicker.set24HourFormat(false);

                            datTimePicker.showDialog();
                        }

                    });
                    tempmap.put("AchievementDate", tvAchievementDate);
                    TextView tvFLGradeType = new TextView(getActivity());
                    tvFLGradeType.setText("Grade Type");
                    tvFLGradeType.setId(qc + 2111);
                    tvFLGradeType.setTypeface(null, Typeface.BOLD);
                    tvFLGradeType.setTextSize(14);
                    final TextView TVFDGradeType = new TextView(getActivity());
                    TVFDGradeType.setText("");
                    TVFDGradeType.setBackgroundResource(R.drawable.admi_textview_shape);
                    TVFDGradeType.setId(qc + 2211);
                    TVFDGradeType.setTypeface(null, Typeface.NORMAL);
                    TVFDGradeType.setTextSize(14);
                    TVFDGradeType.setCompoundDrawablesWithIntrinsicBounds(0,
                            0,
                            R.drawable.mobile_details_android_ddl,
                            0);
                    TVFDGradeType.setClickable(true);
                    TVFDGradeType.setOnClickListener(new View.OnClickListener() {

                        public void onClick(View v) {
                            final String disval[] = {"Grade", "Percentage", "Score"};
                            ArrayList<HashMap<String, String>> disvalarrmap = new ArrayList<HashMap<String, String>>();
                            HashMap<String, String> map = new HashMap<String, String>();
                            map.put("Value", "Grade");
                            map.put("Display", "Grade");
                            disvalarrmap.add(map);
                            HashMap<String, String> map1 = new HashMap<String, String>();
                            map1.put("Value", "Percentage");
                            map1.put("Display", "Percentage");
                            disvalarrmap.add(map1);
                            HashMap<String, String> map2 = new HashMap<String, String>();
                            map2.put("Value", "Score");
                            map2.put("Display", "Score");
                            disvalarrmap.add(map2);
                            showDDDialogue(TVFDGradeType, disval, disvalarrmap, "frm");
                        }
                    });
                    tempmap.put("GradeType", TVFDGradeType);

                    TextView tvFLgrade = new TextView(getActivity());
                    tvFLgrade.setText("Grade/Obtain marks");
                    tvFLgrade.setId(qc + 2311);
                    tvFLgrade.setTypeface(null, Typeface.BOLD);
                    tvFLgrade.setTextSize(14);
                    final EditText ETFDgrade = new EditText(getActivity());
                    ETFDgrade.setText("");
                    ETFDgrade.setId(qc + 2411);
                    ETFDgrade.setTypeface(null, Typeface.NORMAL);
                    ETFDgrade.setTextSize(14);
                    tempmap.put("Grade", ETFDgrade);
                    ETFDgrade.setWidth(200);
                    ETFDgrade.addTextChangedListener(new TextWatcher() {
                        public void afterTextChanged(Editable s) {
                        }

                        public void beforeTextChanged(CharSequence s, int start, int count,
                                                      int after) {
                        }

                        public void onTextChanged(CharSequence s, int start, int before,
                                                  int count) {
                            // Only letters and digits are accepted, so "85" and "A1" pass, while
                            // "85.5" or "A+" set ErrorCount to 1.
                            Pattern mPattern = Pattern.compile("^[a-zA-Z0-9]*$");
                            Matcher matcher = mPattern.matcher(ETFDgrade.getText().toString());
                            if (!matcher.find() && s.length() > 0) {
                                commonCode.setErrorMsg("Invalid", ETFDgrade);
                                ErrorCount = 1;
                            } else {
                                ErrorCount = 0;
                            }
                        }
                    });
                    final TextView TVFDGradeTypePercentage = new TextView(getActivity());
                    TVFDGradeTypePercentage.setText("%");
                    TVFDGradeTypePercentage.setId(2511);
                    TVFDGradeTypePercentage.setTypeface(null, Typeface.NORMAL);
                    TVFDGradeTypePercentage.setTextSize(18);
                    TVFDGradeTypePercentage.setGravity(5);
                    TVFDGradeTypePercentage.setVisibility(View.GONE);


                    TVFDGradeType.addTextChangedListener(new TextWatcher() {
                        public void afterTextChanged(Editable s) {
                        }

                        public void beforeTextChanged(CharSequence s, int start, int count,
                                                      int after) {
                        }

                        public void onTextChanged(CharSequence s, int start, int before,
                                                  int count) {
                            // Percentage switches the grade to numeric input and shows the % sign.
                            // Grade switches to text. Any other value, including Score or empty,
                            // hides the sign and sets ErrorCount to 1.
                            if (TVFDGradeType.getText().toString().equals("Percentage")) {
                                ETFDgrade.setInputType(InputType.TYPE_CLASS_NUMBER);
                                TVFDGradeTypePercentage.setVisibility(View.VISIBLE);
                                ErrorCount = 0;
                            } else if (TVFDGradeType.getText().toString().equals("Grade")) {
                                ETFDgrade.setInputType(InputType.TYPE_CLASS_TEXT);
                                TVFDGradeTypePercentage.setVisibility(View.GONE);
                                ErrorCount = 0;
                            } else {
                                TVFDGradeTypePercentage.setVisibility(View.GONE);
                                ErrorCount = 1;
                            }
                        }
                    });
                    // The save button is added last, below the grade row. Pressing it only hides
                    // the button.
                    final Button btnQCSave = new Button(getActivity());

                    LinearLayout CHILDQSFLL = new LinearLayout(getActivity());
                    CHILDQSFLL.setBackgroundResource(R.drawable.admi_textview_shape);
                    CHILDQSFLL.setLayoutParams(QSFLLparam);
                    CHILDQSFLL.setOrientation(LinearLayout.VERTICAL);
                    CHILDQSFLL.setId(qc + 2611);
                    LinearLayout LLFORAddingPersentage = new LinearLayout(getActivity());
                    LLFORAddingPersentage.setBackgroundResource(R.drawable.admi_textview_shape);
                    LLFORAddingPersentage.setLayoutParams(QSFLLparam);
                    LLFORAddingPersentage.setOrientation(LinearLayout.HORIZONTAL);
                    LLFORAddingPersentage.setId(qc + 2711);
                    CHILDQSFLL.addView(tvchievementName);
                    CHILDQSFLL.addView(tvFLAchievementName);
                    CHILDQSFLL.addView(ETFDNameAchievementName);
                    CHILDQSFLL.addView(tvFL);
                    CHILDQSFLL.addView(ETFD);
                    CHILDQSFLL.addView(tvFLBoard);
                    CHILDQSFLL.addView(ETFDBoard);
                    CHILDQSFLL.addView(tvFLAchivementType);
                    CHILDQSFLL.addView(TVFDAchivementType);
                    CHILDQSFLL.addView(tvSpecilization);
                    CHILDQSFLL.addView(ETFDSpecilization);
                    CHILDQSFLL.addView(tvFLstatus);
                    CHILDQSFLL.addView(TVFDstatus);
                    CHILDQSFLL.addView(tvFLcmpltyr);
                    CHILDQSFLL.addView(tvAchievementDate);
                    CHILDQSFLL.addView(tvFLGradeType);
                    CHILDQSFLL.addView(TVFDGradeType);
                    CHILDQSFLL.addView(tvFLgrade);

                    CHILDQSFLL.addView(LLFORAddingPersentage);
                    LLFORAddingPersentage.addView(ETFDgrade);
                    LLFORAddingPersentage.addView(TVFDGradeTypePercentage);
                    // The map is registered before the block is shown. Each Add click appends one
                    // entry, in screen order.
                    newqualification.add(tempmap);
                    QSFLL.addView(CHILDQSFLL);
                    QSFLL.addView(imgAddNew);
                    QSFLL.addView(submit);
                    btnQCSave.setId(8433);
                    btnQCSave.setText("Save Qualification");
                    btnQCSave.setLayoutParams(new ViewGroup.LayoutParams(420,
                            LayoutParams.WRAP_CONTENT));
                    btnQCSave.setEnabled(true);
                    btnQCSave.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View arg0) {
                            btnQCSave.setVisibility(View.GONE);
                        }
                    });
                    CHILDQSFLL.addView(btnQCSave);
                } catch (Exception e) {
                }
            }
        });
        // Everything is built in QSFLL before it is added to the caller's layout in one step.
        layout.addView(QSFLL);
    }

    /**
     * With flag set, shows the board/university picker for the field; otherwise fills the field
     * from the loaded list when id is positive.
     */
    private void ShowBoardUniversity(final EditText tvFDAttendingBoardorUnivercotyName,
                                     Boolean flag, int id)
    {
        // The shared list is reloaded on every call, including the non-interactive fill for each
        // row. The save handler looks names up in this field, so whatever this call loads is what
        // later saves use.
        arrforBoarduniversity = new ArrayList<HashMap<String, String>>();
        arrforBoarduniversity = dbhelper.getBoardUniversity("");
        if (flag) {
            String DisplyBoardUni[] = new String[arrforBoarduniversity.size()];
            for (int k = 0; k < arrforBoarduniversity.size(); k++) {
                DisplyBoardUni[k] = arrforBoarduniversity.get(k).get("name");
            }
            // The board picker passes the loaded rows (name and id) as the option list, while the
            // other pickers build Value/Display maps.
            showDDDialogue(tvFDAttendingBoardorUnivercotyName,
                    DisplyBoardUni,
                    arrforBoarduniversity,
                    "id");
        } else {
            // With flag false and id above zero, the field is pre-filled without user input. This
            // is how each row shows its stored board.
            if (id > 0) {
                // The loop overwrites the text and tag on each pass, so only entry id-1 remains.
                // For example, id 3 leaves the field showing the third row's name, with that row's
                // id as the tag. The list order therefore decides which board an id shows. With id
                // 0 or negative, the field is left empty and untagged.
                for (int i = 0; i < id; i++) {
                    String Boardid = String.valueOf(arrforBoarduniversity.get(i).get("name"));
                    tvFDAttendingBoardorUnivercotyName.setText(Boardid);
                    tvFDAttendingBoardorUnivercotyName.setTag(arrforBoarduniversity.get(i)
                            .get("id"));
                }
            }
        }
    }

}
