package com.BelreTix.AllAboutMe;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.support.v4.app.Fragment;
import android.text.InputType;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

/**
 * Fragment that builds a horizontally scrolling strip of achievement cards in code. Each existing
 * record becomes a read-only card with Edit/Update/Cancel, and new cards come from "Add New+".
 * allFieldsListForUpdateActivity, newActivity and connectivity must be assigned before this method
 * and its buttons are used.
 */
public class AdmissionForm_fragment extends Fragment {
    /**
     * Holds one field map per achivList entry, in list order. The Update lookup scans it by
     * AchievementId text.
     */
    ArrayList<HashMap<String, EditText>> allFieldsListForUpdateActivity;
    /**
     * Replaced on every loop pass, so after the loop it refers to the last row's map.
     */
    HashMap<String, EditText> fieldsMapForUpdateActivity;
    /**
     * Holds one map per card added with "Add New+", keyed AchievementName, LevelofParticipating,
     * Position, AchievementDate and AchievementType. Its size gives the id offset for the next
     * card.
     */
    ArrayList<HashMap<String, View>> newActivity;
    /**
     * Stands in for StudentId when a record's StudentId is the text "null".
     */
    String UserId="";
    IsConnectivity connectivity;
    CommonCode commonCode = new CommonCode();
    CustomDateTimePicker datTimePicker;


    /**
     * Adds one card per achievement map to layout, inside a HorizontalScrollView, followed by "Add
     * New+" and "Submit Form". Expected keys include AchievementId, StudentId, AchievementType,
     * AchievementName, LevelofParticipating, Position and AchievementDate. With an empty list only
     * the two buttons are shown.
     */
    public void showQualificationDetailsOfTypewise(final ArrayList<HashMap<String, String>> achivList, LinearLayout layout) {
        LinearLayout.LayoutParams QSFLLparam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        QSFLLparam.setMargins(5, 5, 5, 5);
        QSFLLparam.gravity = Gravity.BOTTOM;
        HorizontalScrollView hscrolview = new HorizontalScrollView(getActivity());
        hscrolview.setId(4441);
        hscrolview.setLayoutParams(QSFLLparam);
        final LinearLayout QSFLL = new LinearLayout(getActivity());
        QSFLL.setLayoutParams(QSFLLparam);
        QSFLL.setOrientation(LinearLayout.HORIZONTAL);
        QSFLL.setId(299976);
        LinearLayout.LayoutParams CHILDQSFLLparam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        QSFLLparam.setMargins(5, 5, 10, 10);

        final Button imgAddNew = new Button(getActivity());
        imgAddNew.setId(16659);
        imgAddNew.setLayoutParams(QSFLLparam);
        imgAddNew.setText("Add New+");
        final Button submit = new Button(getActivity());
        submit.setText("Submit Form");
        submit.setId(1119);

        for (int i = 0; i < achivList.size(); i++) {
            try {
                // This is a fresh map per row. Closures below capture this row's views, not the
                // field.
                fieldsMapForUpdateActivity = new HashMap<String, EditText>();
                HashMap<String, String> achivMap = new HashMap<String, String>();
                try {
                    achivMap = achivList.get(i);
                    layout.setOrientation(LinearLayout.VERTICAL);
                    LinearLayout LLAddingPersentage = null;
                    LinearLayout CHILDQSFLL = new LinearLayout(getActivity());
                    CHILDQSFLL.setBackgroundResource(R.drawable.admi_textview_shape);
                    final EditText tvFDEquivalencedCourseId = new EditText(getActivity());
                    // Missing server values arrive as the literal text "null" and are shown empty.
                    // If the key is absent entirely, get returns null, equals throws, and the
                    // inner catch drops this card.
                    if (!achivMap.get("EquivalencedCourseId").equals("null")) {
                        tvFDEquivalencedCourseId.setText(achivMap.get("EquivalencedCourseId"));
                    } else {
                        tvFDEquivalencedCourseId.setText("");
                    }
                    // Unlike the unit id below, this tag keeps the raw value, including "null".
                    tvFDEquivalencedCourseId.setTag(achivMap.get("EquivalencedCourseId"));
                    tvFDEquivalencedCourseId.setId(979104 + i);
                    tvFDEquivalencedCourseId.setTypeface(null, Typeface.NORMAL);
                    tvFDEquivalencedCourseId.setTextSize(14);
                    // The id fields are hidden and disabled. They are stored in the map only so
                    // Update can find the row and read its ids.
                    tvFDEquivalencedCourseId.setEnabled(false);
                    tvFDEquivalencedCourseId.setVisibility(View.GONE);
                    fieldsMapForUpdateActivity.put("EquivalencedCourseId", tvFDEquivalencedCourseId);

                    final EditText tvFDEquivalancedCourseUnitId = new EditText(getActivity());
                    if (!achivMap.get("EquivalancedCourseUnitId").equals("null")) {
                        tvFDEquivalancedCourseUnitId.setText(achivMap.get("EquivalancedCourseUnitId"));
                    } else {
                        tvFDEquivalancedCourseUnitId.setText("");
                    }
                    if (!achivMap.get("EquivalancedCourseUnitId").equals("null")) {
                        tvFDEquivalancedCourseUnitId.setTag(achivMap.get("EquivalancedCourseUnitId"));
                    } else {
                        tvFDEquivalancedCourseUnitId.setTag("");
                    }
                    tvFDEquivalancedCourseUnitId.setId(989105 + i);
                    tvFDEquivalancedCourseUnitId.setTypeface(null, Typeface.NORMAL);
                    tvFDEquivalancedCourseUnitId.setTextSize(14);
                    tvFDEquivalancedCourseUnitId.setEnabled(false);
                    tvFDEquivalancedCourseUnitId.setVisibility(View.GONE);
                    fieldsMapForUpdateActivity.put("EquivalancedCourseUnitId", tvFDEquivalancedCourseUnitId);
                    final EditText tvFDAchievementId = new EditText(getActivity());
                    // An AchievementId that parses to 0 (including "0.0") means the record has no
                    // server id, so the row index is used as its id instead. For example, the
                    // third row gets "2". A non-numeric id throws, and the inner catch skips the
                    // whole card.
                    if (Double.parseDouble(achivMap.get("AchievementId")) == 0) {
                        tvFDAchievementId.setText(i + "");
                        tvFDAchievementId.setTag(i + "");
                    } else {
                        tvFDAchievementId.setText(achivMap.get("AchievementId"));
                        tvFDAchievementId.setTag(achivMap.get("AchievementId"));
                    }

                    // View ids are offset by the row index so rows don't repeat each other's id.
                    // For example, row 2 gets 99910647.
                    tvFDAchievementId.setId(99910645 + i);
                    tvFDAchievementId.setTypeface(null, Typeface.NORMAL);
                    tvFDAchievementId.setTextSize(14);
                    tvFDAchievementId.setEnabled(false);
                    tvFDAchievementId.setVisibility(View.GONE);
                    fieldsMapForUpdateActivity.put("AchievementId", tvFDAchievementId);

                    final EditText tvFDStudentId = new EditText(getActivity());
                    tvFDStudentId.setText(achivMap.get("StudentId"));
                    tvFDStudentId.setId(94050745 + i);
                    tvFDStudentId.setTypeface(null, Typeface.NORMAL);
                    tvFDStudentId.setTextSize(14);
                    tvFDStudentId.setEnabled(false);
                    tvFDStudentId.setVisibility(View.GONE);
                    fieldsMapForUpdateActivity.put("StudentId", tvFDStudentId);

                    TextView tvFLCourseUnit = new TextView(getActivity());
                    tvFLCourseUnit.setText("CourseUnit");
                    tvFLCourseUnit.setId(9000548 + i);
                    tvFLCourseUnit.setTypeface(null, Typeface.BOLD);
                    tvFLCourseUnit.setTextSize(14);
                    tvFLCourseUnit.setVisibility(View.GONE);

                    final EditText tvFDCourseUnit = new EditText(getActivity());
                    tvFDCourseUnit.setText(achivMap.get("CourseUnit"));
                    tvFDCourseUnit.setId(94700509 + i);
                    tvFDCourseUnit.setTypeface(null, Typeface.NORMAL);
                    tvFDCourseUnit.setTextSize(14);
                    tvFDCourseUnit.setEnabled(false);
                    tvFDCourseUnit.setVisibility(View.GONE);

                    TextView tvFLAchievementYear = new TextView(getActivity());
                    tvFLAchievementYear.setText("AchievementYear");
                    tvFLAchievementYear.setId(8903410 + i);
                    tvFLAchievementYear.setTypeface(null, Typeface.BOLD);
                    tvFLAchievementYear.setTextSize(14);
                    tvFLAchievementYear.setVisibility(View.GONE);

                    final EditText tvFDAchievementYear = new EditText(getActivity());
                    tvFDAchievementYear.setText(achivMap.get("AchievementYear"));
                    tvFDAchievementYear.setId(847001011 + i);
                    tvFDAchievementYear.setTypeface(null, Typeface.NORMAL);
                    tvFDAchievementYear.setTextSize(14);
                    tvFDAchievementYear.setEnabled(false);
                    tvFDAchievementYear.setVisibility(View.GONE);

                    TextView tvFLAchievementText = new TextView(getActivity());
                    tvFLAchievementText.setText("AchievementText");
                    tvFLAchievementText.setId(753412 + i);
                    tvFLAchievementText.setTypeface(null, Typeface.BOLD);
                    tvFLAchievementText.setTextSize(14);
                    tvFLAchievementText.setVisibility(View.GONE);


                    final EditText tvFDAchievementText = new EditText(getActivity());
                    tvFDAchievementText.setText(achivMap.get("AchievementText "));
                    tvFDAchievementText.setId(900155013 + i);
                    tvFDAchievementText.setTypeface(null, Typeface.NORMAL);
                    tvFDAchievementText.setTextSize(14);
                    tvFDAchievementText.setEnabled(false);
                    tvFDAchievementText.setVisibility(View.GONE);

                    TextView tvFLAchievementType = new TextView(getActivity());
                    tvFLAchievementType.setText("AchievementType");
                    tvFLAchievementType.setId(i + 91);
                    tvFLAchievementType.setTypeface(null, Typeface.BOLD);
                    tvFLAchievementType.setTextSize(14);

                    final EditText tvFDAchievementType = new EditText(getActivity());
                    tvFDAchievementType.setText(achivMap.get("AchievementType"));
                    tvFDAchievementType.setId(i + 1814);
                    tvFDAchievementType.setTypeface(null, Typeface.NORMAL);
                    tvFDAchievementType.setTextSize(14);
                    tvFDAchievementType.setEnabled(false);
                    fieldsMapForUpdateActivity.put("AchievementType", tvFDAchievementType);

                    TextView tvFLAchievementName = new TextView(getActivity());
                    tvFLAchievementName.setText("AchievementName");
                    tvFLAchievementName.setId(99015 + i);
                    tvFLAchievementName.setTypeface(null, Typeface.BOLD);
                    tvFLAchievementName.setTextSize(14);

                    final AutoCompleteTextView tvFDAchievementName = new AutoCompleteTextView(getActivity());
                    tvFDAchievementName.setText(achivMap.get("AchievementName"));
                    tvFDAchievementName.setId(i + 9016);
                    tvFDAchievementName.setTypeface(null, Typeface.NORMAL);
                    tvFDAchievementName.setTextSize(14);
                    tvFDAchievementName.setEnabled(false);
                    // A threshold of 1 starts completion after a single typed character.
                    tvFDAchievementName.setThreshold(1);
                    fieldsMapForUpdateActivity.put("AchievementName", tvFDAchievementName);

                    TextView tvFLLevelOfParticipating = new TextView(getActivity());
                    tvFLLevelOfParticipating.setText("Level Of Participating");
                    tvFLLevelOfParticipating.setId(9901510 + i);
                    tvFLLevelOfParticipating.setTypeface(null, Typeface.BOLD);
                    tvFLLevelOfParticipating.setTextSize(14);

                    final AutoCompleteTextView tvFDLevelofParticipating = new AutoCompleteTextView(getActivity());
                    tvFDLevelofParticipating.setText(achivMap.get("LevelofParticipating"));
                    tvFDLevelofParticipating.setId(901612 + i);
                    tvFDLevelofParticipating.setTypeface(null, Typeface.NORMAL);
                    tvFDLevelofParticipating.setTextSize(14);
                    tvFDLevelofParticipating.setEnabled(false);
                    tvFDLevelofParticipating.setThreshold(1);
                    fieldsMapForUpdateActivity.put("LevelofParticipating", tvFDLevelofParticipating);

                    TextView tvFLPosition = new TextView(getActivity());
                    tvFLPosition.setText("Position");
                    tvFLPosition.setId(990151013 + i);
                    tvFLPosition.setTypeface(null, Typeface.BOLD);
                    tvFLPosition.setTextSize(14);

                    final AutoCompleteTextView tvFDPosition = new AutoCompleteTextView(getActivity());
                    tvFDPosition.setText(achivMap.get("Position"));
                    tvFDPosition.setId(901612 + i);
                    tvFDPosition.setTypeface(null, Typeface.NORMAL);
                    tvFDPosition.setTextSize(14);
                    tvFDPosition.setEnabled(false);
                    tvFDPosition.setThreshold(1);
                    fieldsMapForUpdateActivity.put("Position", tvFDPosition);

                    TextView tvFLAchievementDate = new TextView(getActivity());
                    tvFLAchievementDate.setText("AchievementDate");
                    tvFLAchievementDate.setId(995017 + i);
                    tvFLAchievementDate.setTypeface(null, Typeface.BOLD);
                    tvFLAchievementDate.setTextSize(14);

                    final EditText tvFDAchievementDate = new EditText(getActivity());
                    // Server dates come in as dd-MMM-yyyy. The text keeps that form for display,
                    // while the tag gets yyyy-MM-dd, which Update parses. The split assumes the
                    // converted string is day-month-year joined by '-'. On any failure actualDate
                    // stays "", so Update later sends an empty year.
                    String tempAchievementDate = achivMap.get("AchievementDate");
                    String actualDate = "";
                    try {
                        String dt = commonCode.formateDateFromstringgetDate("dd-MMM-yyyy", "dd-MM-yyyy", tempAchievementDate);
                        String[] str = dt.split("\\-");
                        String date = str[0];
                        String month = str[1];
                        String year = str[2];
                        actualDate = year + "-" + month + "-" + date;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    tvFDAchievementDate.setText(tempAchievementDate);
                    // Update reads this tag rather than the visible text when it builds the
                    // record.
                    tvFDAchievementDate.setTag(actualDate);
                    tvFDAchievementDate.setId(950018 + i);
                    tvFDAchievementDate.setTypeface(null, Typeface.NORMAL);
                    tvFDAchievementDate.setTextSize(14);
                    tvFDAchievementDate.setEnabled(false);
                    fieldsMapForUpdateActivity.put("AchievementDate", tvFDAchievementDate);

                    final Button btnEditActivity = new Button(getActivity());
                    // Edit ids are multiples of 1119, so row 0 gets 1119 and row 2 gets 3357.
                    btnEditActivity.setId((i + 1) * 1119);
                    btnEditActivity.setText("Edit");
                    // This mirrors tvFDAchievementId's value so the Update lookup can find the row
                    // by comparing the two.
                    if (Double.parseDouble(achivMap.get("AchievementId")) == 0) {
                        btnEditActivity.setTag(i + "");
                    } else {
                        btnEditActivity.setTag(achivMap.get("AchievementId"));
                    }
                    btnEditActivity.setEnabled(true);

                    btnEditActivity.setOnClickListener(new Button.OnClickListener() {
                        @Override
                        public void onClick(View arg0) {
                            // Edit makes name, date, level and position editable. AchievementType
                            // stays disabled, and the hidden id fields stay disabled too.
                            tvFDAchievementDate.setEnabled(true);
                            tvFDAchievementName.setEnabled(true);
                            tvFDAchievementDate.setEnabled(true);
                            tvFDLevelofParticipating.setEnabled(true);
                            tvFDPosition.setEnabled(true);
                            // TYPE_NULL keeps the soft keyboard from opening, so the date can only
                            // change through the picker.
                            tvFDAchievementDate.setInputType(InputType.TYPE_NULL);
                            tvFDAchievementDate.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.textvie_icon_calendar, 0);
                            tvFDAchievementDate.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View arg0) {


                                    datTimePicker = new CustomDateTimePicker(getActivity(),
                                            new CustomDateTimePicker.ICustomDateTimeListener() {

                                                @Override
                                                public void onSet(Dialog dialog, Calendar calendarSelected,
                                                                  Date dateSelected, int year, String monthFullName,
                                                                  String monthShortName, int monthNumber, int date,
                                                                  String weekDayFullName, String weekDayShortName,
                                                                  int hour24, int hour12, int min, int sec,
                                                                  String AM_PM) {

                                                    Calendar cal = Calendar.getInstance();
                                                    // Resetting to epoch first zeroes the milliseconds,
                                                    // which Calendar.set(y, m, d, h, m, s) leaves
                                                    // untouched. monthNumber goes straight into
                                                    // Calendar's zero-based month field, where 0 is
                                                    // January.
                                                    cal.setTimeInMillis(0);
                                                    cal.set(year, monthNumber, calendarSelected.get(Calendar.DAY_OF_MONTH), hour12, min, sec);
                                                    Date selecteddate = cal.getTime();
                                                    Date curruntDate = new Date();
                                                    // Formatting now as yyyy-MM-dd and parsing it back
                                                    // drops the time of day and leaves midnight today.
                                                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                                                    String strTempCurruntDate = sdf.format(curruntDate);
                                                    try {
                                                        Date TempDate = sdf.parse(strTempCurruntDate);
                                                        commonCode.compareTwoDate(TempDate, selecteddate);
                                                    } catch (ParseException e) {
                                                        e.printStackTrace();
                                                    }
                                                    // The picked date is written twice. The text gets
                                                    // dd-MMM-yyyy so it matches the server-supplied
                                                    // form, and the tag gets yyyy-MM-dd for Update's
                                                    // year extraction and record.
                                                    String formatedDate = sdf.format(selecteddate);
                                                    String DateOfIssuedate_after = "";
                                                    String DateOfIssuedate_after1 = "";
                                                    if (formatedDate == "" || formatedDate == null) {

                                                    } else {
                                                        DateOfIssuedate_after = commonCode.formateDateFromstringsetDate("yyyy-MM-dd", "dd-MMM-yyyy", formatedDate);
                                                        DateOfIssuedate_after1 = commonCode.formateDateFromstringgetDate("yyyy-MM-dd", "yyyy-MM-dd", formatedDate);

                                                    }
                                                    tvFDAchievementDate.setText(DateOfIssuedate_after);
                                                    tvFDAchievementDate.setTag(DateOfIssuedate_after1);
                                                }

                                                @Override
                                                public void onCancel() {

                                                }
                                            });
                                    datTimePicker.set24HourFormat(false);
                                    datTimePicker.showDialog();

                                }

                            });
                            // Edit hides itself and the Update and Cancel buttons are appended to
                            // this card. Each Edit click creates a new pair.
                            btnEditActivity.setVisibility(View.GONE);

                            final Button btnUpdateActivity = new Button(getActivity());
                            btnUpdateActivity.setId(22402);
                            btnUpdateActivity.setText("Update");
                            btnUpdateActivity.setEnabled(true);
                            // The tag is set when Edit is clicked, from the row id held in the
                            // hidden field.
                            btnUpdateActivity.setTag(tvFDAchievementId.getText().toString());
                            btnUpdateActivity.setOnClickListener(this);

                            final Button btnCancelActivity = new Button(getActivity());
                            btnCancelActivity.setId(63363);
                            btnCancelActivity.setText("Cancel");
                            btnCancelActivity.setEnabled(true);

                            btnUpdateActivity.setOnClickListener(new Button.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // These stay null unless some stored row matches the Edit tag.
                                    EditText StudentId;
                                    EditText AchievementId;
                                    EditText AchievementType;
                                    EditText LevelofParticipating = null;
                                    EditText Position = null;
                                    EditText AchievementDate = null;
                                    EditText AchievementName = null;
                                    String tempStrresultofActivity = "";
                                    // The Edit tag holds the row id, and the row is found by
                                    // matching it against each stored AchievementId text. If
                                    // nothing matches, the record stays "" and the field
                                    // references stay null when they reach UpdateActivity.
                                    String str = btnEditActivity.getTag().toString();
                                    String id = "";
                                    // Every stored row is scanned, so when two rows share an id
                                    // the last match builds the record. A map without the
                                    // looked-up keys throws here, and the exception is caught for
                                    // that entry only.
                                    for (int i = 0; i < allFieldsListForUpdateActivity.size(); i++) {
                                        try {
                                            btnUpdateActivity.getTag().toString();
                                            AchievementId = allFieldsListForUpdateActivity.get(i).get("AchievementId");
                                            String str2 = AchievementId.getText().toString();
                                            if (str.equals(str2)) {
                                                StudentId = allFieldsListForUpdateActivity.get(i).get("StudentId");
                                                AchievementId = allFieldsListForUpdateActivity.get(i).get("AchievementId");
                                                LevelofParticipating = allFieldsListForUpdateActivity.get(i).get("LevelofParticipating");
                                                AchievementDate = allFieldsListForUpdateActivity.get(i).get("AchievementDate");
                                                AchievementName = allFieldsListForUpdateActivity.get(i).get("AchievementName");
                                                Position = allFieldsListForUpdateActivity.get(i).get("Position");
                                                AchievementType = allFieldsListForUpdateActivity.get(i).get("AchievementType");
                                                String tempYear = "";


                                                try {
                                                    // The tag is expected as yyyy-MM-dd, and the first
                                                    // '-' field is the year. An empty or unparsable tag
                                                    // throws here, so tempYear stays "".
                                                    String tempAchievementDate = AchievementDate.getTag().toString();
                                                    DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
                                                    Date d1 = df.parse(tempAchievementDate);
                                                    String dateOfAchievement = df.format(d1);
                                                    String[] tempDate = dateOfAchievement.split("-");
                                                    String strAchivYear = tempDate[0];
                                                    tempYear = strAchivYear;
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                                String tempStudentId = StudentId.getText().toString();
                                                // The server sends "null" for rows without a
                                                // student, and those fall back to the signed-in
                                                // UserId.
                                                if (tempStudentId.equals("null")) {
                                                    tempStudentId = UserId;
                                                }
                                                // The record's Date field is today's date in
                                                // yyyy-MM-dd, while AchievementDate carries the
                                                // row's tag. Keys without a value are sent empty,
                                                // except Specialization, which gets a single space.
                                                DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
                                                Date date = new Date();
                                                // Record of "key~value" pairs joined by '^'
                                                tempStrresultofActivity = "StudentId~"
                                                        + tempStudentId
                                                        + "^AchievementId~"
                                                        + AchievementId.getText().toString()
                                                        + "^AttendingInstituteName~"
                                                        + "^Specialization~"
                                                        + " "
                                                        + "^GradeType~"
                                                        + "^Grade~"
                                                        + "^Status~"
                                                        + "^AchievementDate~"
                                                        + AchievementDate.getTag()
                                                        + "^AchievementName~"
                                                        + AchievementName.getText().toString()
                                                        + "^AchievementType~"
                                                        + AchievementType.getText().toString()
                                                        + "^AchievementYear~"
                                                        + tempYear
                                                        + "^Date~"
                                                        + dateFormat.format(date).toString()
                                                        + "^EquivalencedCourseId~"

                                                        + "^EquivalancedCourseUnitId~" + "^Board_University~"
                                                        + "^LevelofParticipating~"
                                                        + LevelofParticipating.getText().toString()
                                                        + "^Position~"
                                                        + Position.getText().toString()

                                                ;
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                    String id1 = "0";

                                    // The record's second '^' field must stay
                                    // "AchievementId~<id>". For example,
                                    // "StudentId~7^AchievementId~12^..." splits to
                                    // "AchievementId~12", then to "12". '^' and '~' are escaped
                                    // because split takes a regex and '^' is an anchor there. An
                                    // empty record makes id4[1] throw, so id1 keeps "0".
                                    try {
                                        String[] id4 = tempStrresultofActivity.split("\\^");
                                        id = id4[1];
                                        String[] id3 = id.split("\\~");
                                        id1 = id3[1];
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    // From here on, the Update button's tag holds the full record
                                    // instead of the row id.
                                    btnUpdateActivity.setTag(tempStrresultofActivity);
                                    // id1 must be numeric. Otherwise NumberFormatException leaves
                                    // this click handler before UpdateActivity runs.
                                    Double.parseDouble(id1);
                                    UpdateActivity(tempStrresultofActivity, btnUpdateActivity, btnEditActivity, btnCancelActivity, AchievementName, AchievementDate, LevelofParticipating, Position);
                                }
                            });

                            btnCancelActivity.setOnClickListener(new Button.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Cancel disables type, name and date again and swaps
                                    // Update/Cancel back for Edit.
                                    tvFDAchievementType.setEnabled(false);
                                    tvFDAchievementName.setEnabled(false);
                                    tvFDAchievementDate.setEnabled(false);
                                    btnUpdateActivity.setVisibility(View.GONE);
                                    btnCancelActivity.setVisibility(View.GONE);
                                    btnEditActivity.setVisibility(View.VISIBLE);
                                }
                            });
                            CHILDQSFLL.addView(btnUpdateActivity);
                            CHILDQSFLL.addView(btnCancelActivity);
                        }
                    });
                    LLAddingPersentage = new LinearLayout(getActivity());
                    LLAddingPersentage.setBackgroundResource(R.drawable.admi_textview_shape);
                    LLAddingPersentage.setLayoutParams(CHILDQSFLLparam);
                    LLAddingPersentage.setOrientation(LinearLayout.HORIZONTAL);
                    LLAddingPersentage.setId(i + 31122);
                    CHILDQSFLL.setLayoutParams(CHILDQSFLLparam);
                    CHILDQSFLL.setOrientation(LinearLayout.VERTICAL);
                    CHILDQSFLL.setId(41123 + i);
                    CHILDQSFLL.addView(tvFLAchievementType);
                    CHILDQSFLL.addView(tvFDAchievementType);
                    CHILDQSFLL.addView(tvFLAchievementName);
                    CHILDQSFLL.addView(tvFDAchievementName);
                    CHILDQSFLL.addView(tvFLLevelOfParticipating);
                    CHILDQSFLL.addView(tvFDLevelofParticipating);
                    CHILDQSFLL.addView(tvFLPosition);
                    CHILDQSFLL.addView(tvFDPosition);
                    CHILDQSFLL.addView(tvFLAchievementDate);
                    CHILDQSFLL.addView(tvFDAchievementDate);
                    CHILDQSFLL.addView(btnEditActivity);
                    QSFLL.addView(CHILDQSFLL);
                    // The two action buttons go after the last card so they end the strip. The
                    // empty-list case is handled after the loop.
                    if (i == achivList.size() - 1) {
                        QSFLL.addView(imgAddNew);
                        QSFLL.addView(submit);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // This add sits outside both try blocks, so every achivList index gets exactly one
            // map, even when building that row threw partway. A row that failed early can leave a
            // map with keys missing.
            allFieldsListForUpdateActivity.add(fieldsMapForUpdateActivity);
        }

        // With no records the loop never adds the buttons, so they are placed here.
        if (achivList.size() <= 0) {
            QSFLL.addView(imgAddNew);
            QSFLL.addView(submit);
        }
        submit.setOnClickListener(new Button.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // The dialog is themed through a ContextThemeWrapper using the platform
                    // Theme_Dialog.
                    final AlertDialog builder = new AlertDialog.Builder(new ContextThemeWrapper(getActivity(), android.R.style.Theme_Dialog)).create();
                    builder.setTitle("Confirmation");
                    builder.setMessage("Are you sure want to submit ");
                    builder.setButton(AlertDialog.BUTTON_POSITIVE, "Yes", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            // The form is submitted only when a network is available. The dialog
                            // is dismissed either way, so without a network "Yes" does nothing
                            // further.
                            if (connectivity.hasNetwork()) {
                                new SubmitForm().execute();
                            }
                            builder.dismiss();
                        }
                    });
                    builder.setButton(DialogInterface.BUTTON_NEGATIVE, "No", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            builder.dismiss();
                        }
                    });
                    builder.show();
                } catch (Exception e) {

                }
            }
        });
        imgAddNew.setOnClickListener(new Button.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // The count of cards added so far offsets this card's view ids. For example,
                    // the second new card gets ETFDAchievementName id 1611363.
                    int qc = newActivity.size();
                    HashMap<String, View> tempmap = new HashMap<String, View>();
                    // The buttons are detached so they can be added back to the strip below.
                    QSFLL.removeView(imgAddNew);
                    QSFLL.removeView(submit);
                    TextView tvchievementName = new TextView(getActivity());
                    tvchievementName.setText("Achievement Name");
                    tvchievementName.setId(1111301 + qc);
                    tvchievementName.setTypeface(null, Typeface.BOLD);
                    tvchievementName.setTextSize(14);

                    EditText ETFDAchievementName = new EditText(getActivity());
                    ETFDAchievementName.setText("");
                    ETFDAchievementName.setId(1611362 + qc);
                    ETFDAchievementName.setTypeface(null, Typeface.NORMAL);
                    ETFDAchievementName.setTextSize(14);
                    tempmap.put("AchievementName", ETFDAchievementName);

                    TextView tvlevelofpartitioning = new TextView(getActivity());
                    tvlevelofpartitioning.setText("Level of Participating");
                    tvlevelofpartitioning.setId(1111303 + qc);
                    tvlevelofpartitioning.setTypeface(null, Typeface.BOLD);
                    tvlevelofpartitioning.setTextSize(14);

                    EditText ETFDLevelofParticipating = new EditText(getActivity());
                    ETFDLevelofParticipating.setText("");
                    ETFDLevelofParticipating.setId(1611364 + qc);
                    ETFDLevelofParticipating.setTypeface(null, Typeface.NORMAL);
                    ETFDLevelofParticipating.setTextSize(14);
                    tempmap.put("LevelofParticipating", ETFDLevelofParticipating);

                    TextView tvPosition = new TextView(getActivity());
                    tvPosition.setText("Position");
                    tvPosition.setId(1111305 + qc);
                    tvPosition.setTypeface(null, Typeface.BOLD);
                    tvPosition.setTextSize(14);

                    EditText ETFDPosition = new EditText(getActivity());
                    ETFDPosition.setText("");
                    ETFDPosition.setId(1611366 + qc);
                    ETFDPosition.setTypeface(null, Typeface.NORMAL);
                    ETFDPosition.setTextSize(14);
                    tempmap.put("Position", ETFDPosition);

                    final TextView tvFLcmpltyr = new TextView(getActivity());
                    tvFLcmpltyr.setText("Achievement Date");
                    tvFLcmpltyr.setId(qc + 19117);
                    tvFLcmpltyr.setTypeface(null, Typeface.BOLD);
                    tvFLcmpltyr.setTextSize(14);

                    final TextView tvAchievementDate = new TextView(getActivity());
                    tvAchievementDate.setText("");
                    tvAchievementDate.setId(20118);
                    tvAchievementDate.setBackgroundResource(R.drawable.admi_textview_shape);
                    tvAchievementDate.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.textvie_icon_calendar, 0);


                    tvAchievementDate.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View arg0) {
                            //================BEGIN Date time picker code=============================//
                            datTimePicker = new CustomDateTimePicker(getActivity(),
                                    new CustomDateTimePicker.ICustomDateTimeListener() {

                                        @Override
                                        public void onSet(Dialog dialog, Calendar calendarSelected,
                                                          Date dateSelected, int year, String monthFullName,
                                                          String monthShortName, int monthNumber, int date,
                                                          String weekDayFullName, String weekDayShortName,
                                                          int hour24, int hour12, int min, int sec,
                                                          String AM_PM) {

                                            Calendar cal = Calendar.getInstance();
                                            cal.setTimeInMillis(0);
                                            cal.set(year, monthNumber, calendarSelected.get(Calendar.DAY_OF_MONTH), hour12, min, sec);
                                            Date selecteddate = cal.getTime();
                                            Date curruntDate = new Date();
                                            // New cards show date and time as "yyyy-MM-dd
                                            // hh.mm.ss", with a 12-hour hour and no AM/PM marker.
                                            // Existing cards instead use a yyyy-MM-dd tag.
                                            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd hh.mm.ss");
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
                            datTimePicker.set24HourFormat(false);
                            datTimePicker.showDialog();
                            //================END time picker code=============================//
                        }
                    });
                    tempmap.put("AchievementDate", tvAchievementDate);

                    TextView tveAchievementType = new TextView(getActivity());
                    tveAchievementType.setText("Achievement Type:");
                    tveAchievementType.setId(211119 + qc);
                    tveAchievementType.setTypeface(null, Typeface.BOLD);
                    tveAchievementType.setTextSize(14);

                    final TextView tveAchievementType1 = new TextView(getActivity());
                    tveAchievementType1.setId(2114511910 + qc);
                    tveAchievementType1.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.mobile_details_android_ddl, 0);
                    tveAchievementType1.setBackgroundResource(R.drawable.admi_textview_shape);
                    tveAchievementType1.setTextSize(14);
                    tveAchievementType1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The type choices are fixed at Activity, Sports and Musics, and the
                            // chosen value is written into tveAchievementType1.
                            ArrayList<HashMap<String, String>> arry = new ArrayList<HashMap<String, String>>();
                            HashMap<String, String> map = new HashMap<String, String>();
                            map.put("Activity", "Activity");
                            map.put("Sports", "Sports");
                            map.put("Musics", "Musics");
                            arry.add(map);
                            String ss[] = new String[arry.size()];
                            String[] list = {"Activity", "Sports", "Musics"};
                            showDDDialogue(tveAchievementType1, list, arry, "Activity");

                        }
                    });
                    tempmap.put("AchievementType", tveAchievementType1);


                    LinearLayout CHILDQSFLL = new LinearLayout(getActivity());
                    CHILDQSFLL.setBackgroundResource(R.drawable.admi_textview_shape);
                    CHILDQSFLL.setLayoutParams(CHILDQSFLLparam);
                    CHILDQSFLL.setOrientation(LinearLayout.VERTICAL);
                    CHILDQSFLL.setId(qc + 26112);
                    LinearLayout LLFORAddingPersentage = new LinearLayout(getActivity());
                    LLFORAddingPersentage.setBackgroundResource(R.drawable.admi_textview_shape);
                    LLFORAddingPersentage.setLayoutParams(CHILDQSFLLparam);
                    LLFORAddingPersentage.setOrientation(LinearLayout.HORIZONTAL);
                    LLFORAddingPersentage.setId(qc + 27113);

                    CHILDQSFLL.addView(tvchievementName);
                    CHILDQSFLL.addView(ETFDAchievementName);

                    CHILDQSFLL.addView(tveAchievementType);
                    CHILDQSFLL.addView(tveAchievementType1);

                    CHILDQSFLL.addView(tvFLcmpltyr);
                    CHILDQSFLL.addView(tvAchievementDate);


                    CHILDQSFLL.addView(tvlevelofpartitioning);
                    CHILDQSFLL.addView(ETFDLevelofParticipating);

                    CHILDQSFLL.addView(tvPosition);
                    CHILDQSFLL.addView(ETFDPosition);

                    // Registering the map here grows newActivity, which raises qc for the next
                    // card.
                    newActivity.add(tempmap);

                    QSFLL.addView(imgAddNew);
                    QSFLL.addView(submit);

                    final Button btnQCSave = new Button(getActivity());
                    btnQCSave.setId(84333);
                    btnQCSave.setText("Save Activity");
                    btnQCSave.setEnabled(true);
                    btnQCSave.setOnClickListener(new Button.OnClickListener() {
                        @Override
                        public void onClick(View arg0) {
                            btnQCSave.setVisibility(View.GONE);

                        }
                    });
                    CHILDQSFLL.addView(btnQCSave);

                    QSFLL.addView(CHILDQSFLL);
                } catch (Exception e) {
                }
            }

        });

        // The scroll view lets the cards extend sideways past the screen width.
        hscrolview.addView(QSFLL);
        layout.addView(hscrolview);
    }
}
