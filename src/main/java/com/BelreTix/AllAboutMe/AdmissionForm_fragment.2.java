package com.BelreTix.AllAboutMe;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.Html;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

/**
 * Builds the admission form at runtime from PMobFormFields rows. fieldsMap maps
 * "SectionSeq-FieldSeq" to the view that carries each field's value, and AllDDLOptions maps
 * EqFieldDataKey to the option list of a drop-down field.
 */
public class AdmissionForm_fragment extends Fragment {
    HashMap<String, TextView> fieldsMap;
    HashMap<String, ArrayList<HashMap<String, String>>> AllDDLOptions;
    LinearLayout admissionFormMainLinearlayout;
    CustomDateTimePicker datTimePicker;
    int SeqCount;
    PMobFormFields PMobFormFields[];
    ArrayList<HashMap<String, String>> allFieldsList;
    String key;
    /**
     * Holds 0 or 1. Every field's watcher writes it, so it reflects only the most recent check
     * made by any field.
     */
    int ErrorCount = 0;
    String birthdate = "";
    String birthdate1 = "1-8-2016";
    LinearLayout AchivmentLineatLayout;
    LinearLayout ActivitytLinearLayout;
    LinearLayout IdentitytLinearLayout;
    CommonCode commonCode = new CommonCode();
    String str1;

    /**
     * Expects the rows grouped by SectionSeq, with each SectionSeq in 1..SeqCount. It also expects
     * allFieldsList, fieldsMap and AllDDLOptions to exist before the call. A row whose building
     * throws is logged and left out, and the loop moves on to the next row.
     */
    public void showformdata(PMobFormFields[] PMobFormFields, LinearLayout mainlinearLayout) {
        String SectionSeq = "";
        int sqc = -1;
        // Section bodies are indexed by SectionSeq - 1, so SeqCount must be at least the largest
        // SectionSeq in the rows.
        LinearLayout AFMLL[] = new LinearLayout[SeqCount];
        for (int i = 0; i < PMobFormFields.length; i++) {
            // A header is opened whenever the sequence differs from the previous row's. A section
            // whose rows are not contiguous would get a second header, and its slot in AFMLL would
            // be replaced. On the first row SectionSeq is still the literal "", so a section
            // always opens.
            if (SectionSeq == "" || !SectionSeq.equals(PMobFormFields[i].SectionSeq)) {
                try {

                    String s1 = PMobFormFields[i].SectionName;
                    SectionSeq = PMobFormFields[i].SectionSeq;
                    String s2 = PMobFormFields[i].StepType;
                    String s3 = PMobFormFields[i].FieldType;

                    // section header

                    LinearLayout ASLL = new LinearLayout(getActivity());
                    LinearLayout.LayoutParams ASLLparam = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                    ASLLparam.setMargins(5, 2, 5, 5);
                    ASLL.setLayoutParams(ASLLparam);
                    // Ids are a fixed base plus the row index, so each kind of view is distinct
                    // across rows. For example, row 3 gets header 1000000003, section name
                    // 1100000003 and body 1110000003. Every base plus index stays below
                    // Integer.MAX_VALUE.
                    ASLL.setId(1000000000 + i);
                    ASLL.setOrientation(LinearLayout.VERTICAL);

                    // The step title appears only when building into the main form layout, and
                    // only above the first section.
                    if (admissionFormMainLinearlayout == mainlinearLayout) {
                        if (i == 0) {
                            TextView tvstep = new TextView(getActivity());
                            tvstep.setText(PMobFormFields[i].StepType);
                            tvstep.setId(16777216 + i);
                            tvstep.setLayoutParams(ASLLparam);
                            tvstep.setTextSize(25);
                            tvstep.setGravity(Gravity.CENTER);
                            tvstep.setTextColor(Color.parseColor("#616161"));
                            ASLL.addView(tvstep);
                        }
                    }


                    TextView tvSN = new TextView(getActivity());
                    tvSN.setText(PMobFormFields[i].SectionName);
                    tvSN.setId(1100000000 + i);
                    tvSN.setTextSize(14);
                    tvSN.setGravity(Gravity.CENTER);
                    tvSN.setTextColor(Color.parseColor("#5D4037"));
                    ASLL.addView(tvSN);

                    // section body

                    LinearLayout.LayoutParams AFMLLparam = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                    ASLLparam.setMargins(5, 5, 5, 5);

                    // the previous section's body is complete once a new section starts
                    if (i != 0) {
                        mainlinearLayout.addView(AFMLL[sqc]);
                    }
                    // SectionSeq is 1-based, so "2" goes to slot 1. A non-numeric value throws
                    // here and is caught below, and the new header is then never added.
                    sqc = Integer.parseInt(PMobFormFields[i].SectionSeq) - 1;
                    AFMLL[sqc] = new LinearLayout(getActivity());
                    AFMLL[sqc].setId(1110000000 + i);
                    AFMLL[sqc].setOrientation(LinearLayout.VERTICAL);
                    AFMLL[sqc].setBackgroundResource(R.drawable.admi_section_layout_shape);

                    // The header goes in after the previous section's body, so the parent ends up
                    // holding header, body, header, body and so on.
                    mainlinearLayout.addView(ASLL);

                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }
            try {
                // Every row is recorded here with its keys before its view is built. An exception
                // later in the row still leaves this entry in allFieldsList.
                HashMap<String, String> TempfieldsListMap1 = new HashMap<String, String>();
                TempfieldsListMap1.put("EqFieldDataKey", PMobFormFields[i].EqFieldDataKey);
                TempfieldsListMap1.put("FieldDataKey", PMobFormFields[i].FieldDataKey);
                TempfieldsListMap1.put("FieldSeq", PMobFormFields[i].FieldSeq);
                TempfieldsListMap1.put("SectionSeq", PMobFormFields[i].SectionSeq);
                TempfieldsListMap1.put("FieldDataCategory", PMobFormFields[i].FieldDataCategory);
                allFieldsList.add(TempfieldsListMap1);
                LinearLayout AFCLL = new LinearLayout(getActivity());
                LinearLayout.LayoutParams AFCLLparam = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                AFCLLparam.setMargins(2, 2, 2, 5);
                AFCLL.setId(1111000000 + i);
                AFCLL.setOrientation(LinearLayout.VERTICAL);
                AFCLL.setLayoutParams(AFCLLparam);

                TextView tvFL = new TextView(getActivity());
                tvFL.setId(1111100000 + i);
                tvFL.setTextSize(14);
                String text = " <font color='#FE0202' size='5'>*</font>";
                // Mandatory labels get a red asterisk in front. The whole label then passes
                // through Html.fromHtml, so markup inside a label is interpreted as HTML.
                if (PMobFormFields[i].FieldDataCategory.equals("Mnd")) {
                    tvFL.setText(Html.fromHtml(text + PMobFormFields[i].FieldLabel));
                } else {
                    tvFL.setText(PMobFormFields[i].FieldLabel);
                }


                if (PMobFormFields[i].FieldType.equals("Str") || PMobFormFields[i].FieldType.equals("EML") || PMobFormFields[i].FieldType.equals("Mob")
                        || PMobFormFields[i].FieldType.equals("LN") || PMobFormFields[i].FieldType.equals("Add")) {
                    if (PMobFormFields[i].FieldType.equals("LN")) {

                        LinearLayout LNAFCLL = new LinearLayout(getActivity());
                        LinearLayout.LayoutParams LNAFCLLparam = new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                        LNAFCLLparam.setMargins(2, 2, 2, 5);
                        LNAFCLL.setId(11110200 + i);
                        LNAFCLL.setOrientation(LinearLayout.HORIZONTAL);
                        LNAFCLL.setLayoutParams(AFCLLparam);

                        // hidden view holding the combined "STD-Number" value
                        final TextView LNtvFL = new TextView(getActivity());
                        LNtvFL.setVisibility(View.GONE);
                        LNtvFL.setId(1111100000 + i);

                        LinearLayout.LayoutParams paramsLNETF = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
                        paramsLNETF.weight = 1;
                        final EditText LNETF = new EditText(getActivity());
                        LNETF.setHint(" ");
                        LNETF.setId(111150000 + i);
                        LNETF.setLayoutParams(paramsLNETF);
                        LNETF.setInputType(InputType.TYPE_CLASS_PHONE);
                        LNAFCLL.addView(LNETF);
                        LNETF.addTextChangedListener(new TextWatcher() {

                            @Override
                            public void afterTextChanged(Editable s) {
                                LNtvFL.setText(LNETF.getText().toString() + "-" + LNETF.getText().toString());
                            }

                            @Override
                            public void beforeTextChanged(CharSequence s, int start,
                                                          int count, int after) {
                                LNtvFL.setText(LNETF.getText().toString() + "-" + LNETF.getText().toString());
                            }

                            @Override
                            public void onTextChanged(CharSequence s, int start,
                                                      int before, int count) {
                                // An STD code of 2 to 5 digits passes, so "022" is accepted and
                                // "1" is not. An empty box is not flagged.
                                java.util.regex.Pattern mPattern = java.util.regex.Pattern.compile("^([0-9]{2,5})$");
                                java.util.regex.Matcher matcher = mPattern.matcher(LNETF.getText().toString());
                                if (!matcher.find() && s.length() > 0) {
                                    CommonCode.setErrorMsg("Invalid STD CODE", LNETF);
                                    ErrorCount = 1;
                                } else {
                                    ErrorCount = 0;
                                }
                            }
                        });

                        LinearLayout.LayoutParams paramsLNETF1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                        paramsLNETF1.weight = 4;

                        final EditText LNETF1 = new EditText(getActivity());
                        LNETF1.setHint("");
                        LNETF1.setInputType(InputType.TYPE_CLASS_PHONE);
                        LNETF1.setLayoutParams(paramsLNETF1);
                        LNETF1.setId(111150000 + i);
                        // The hidden value is rebuilt after each edit of the number box and again
                        // when either box loses focus.
                        LNETF1.addTextChangedListener(new TextWatcher() {

                            @Override
                            public void afterTextChanged(Editable s) {


                                LNtvFL.setText(LNETF.getText().toString() + "-" + LNETF1.getText().toString());

                            }

                            @Override
                            public void beforeTextChanged(CharSequence s, int start,
                                                          int count, int after) {
                                LNtvFL.setText(LNETF.getText().toString() + "-" + LNETF1.getText().toString());

                            }

                            @Override
                            public void onTextChanged(CharSequence s, int start,
                                                      int before, int count) {

                                // A number of 6 to 8 digits passes. Unlike the STD box, an empty
                                // box is flagged here too.
                                java.util.regex.Pattern mPattern = java.util.regex.Pattern.compile("^([0-9]{6,8})$");
                                java.util.regex.Matcher matcher = mPattern.matcher(LNETF1.getText().toString());
                                if (!matcher.find()) {
                                    CommonCode.setErrorMsg("Invalid LandLine Number", LNETF1);
                                    ErrorCount = 1;
                                } else {
                                    ErrorCount = 0;
                                }


                            }
                        });
                        LNETF1.setOnFocusChangeListener(new View.OnFocusChangeListener() {

                            @Override
                            public void onFocusChange(View v, boolean hasFocus) {
                                if (!hasFocus) {
                                    LNtvFL.setText(LNETF.getText().toString() + "-" + LNETF1.getText().toString());

                                }
                            }
                        });
                        LNETF.setOnFocusChangeListener(new View.OnFocusChangeListener() {

                            @Override
                            public void onFocusChange(View v, boolean hasFocus) {
                                if (!hasFocus) {
                                    LNtvFL.setText(LNETF.getText().toString() + "-" + LNETF1.getText().toString());

                                }
                            }
                        });


                        // The stored value must contain "-". Without it str1[1] throws, and the
                        // row is dropped by the outer catch. Any text after a second "-" is
                        // ignored.
                        if (!PMobFormFields[i].FieldData.equals("")) {
                            String s = PMobFormFields[i].FieldData;
                            String str1[] = s.split("-");
                            String STD = str1[0];
                            String Number = str1[1];
                            LNETF.setText(STD);
                            LNETF1.setText(Number);
                        }
                        LNtvFL.setId(i + 123);
                        String s1 = LNETF.getText().toString();
                        String s2 = LNETF1.getText().toString();

                        // This seeds the hidden value so that it matches the prefilled boxes
                        // before the user edits anything.
                        LNtvFL.setText(LNETF.getText().toString() + "-" + LNETF1.getText().toString());
                        fieldsMap.put(PMobFormFields[i].SectionSeq + "-" + PMobFormFields[i].FieldSeq, LNtvFL);

                        LNAFCLL.addView(LNETF1);
                        AFCLL.addView(tvFL);
                        AFCLL.addView(LNAFCLL);
                    } else {
                        final EditText ETF = new EditText(getActivity());
                        ETF.setId(111111080 + i);
                        if (PMobFormFields[i].FieldData != "") {
                            String s = PMobFormFields[i].FieldData.toString();
                            // stored numbers may carry the country code, which is not shown
                            if (s.contains("+91")) {
                                s = s.replace("+91", "");
                                ETF.setText(s);
                            } else {
                                ETF.setText(s);
                            }
                        } else {
                            ETF.setHint(PMobFormFields[i].FieldLabel);
                        }

                        if (PMobFormFields[i].FieldType.equals("Add")) {
                            ETF.setInputType(InputType.TYPE_CLASS_TEXT);
                            ETF.addTextChangedListener(new TextWatcher() {

                                @Override
                                public void afterTextChanged(Editable s) {

                                }

                                @Override
                                public void beforeTextChanged(CharSequence s, int start,
                                                              int count, int after) {

                                }

                                @Override
                                public void onTextChanged(CharSequence s, int start,
                                                          int before, int count) {


                                    java.util.regex.Pattern mPattern = java.util.regex.Pattern.compile("[^^;\\-()<>|='%_]");
                                    java.util.regex.Matcher matcher = mPattern.matcher(ETF.getText().toString());
                                    if (!matcher.find() && s.length() > 0) {
                                        CommonCode.setErrorMsg("Invalid Address", ETF);
                                        ErrorCount = 1;
                                    } else {
                                        ErrorCount = 0;
                                    }

                                }
                            });
                        }

                        if (PMobFormFields[i].FieldType.equals("Mob")) {
                            ETF.setInputType(InputType.TYPE_CLASS_PHONE);
                            ETF.addTextChangedListener(new TextWatcher() {

                                @Override
                                public void afterTextChanged(Editable s) {

                                }

                                @Override
                                public void beforeTextChanged(CharSequence s, int start,
                                                              int count, int after) {

                                }

                                @Override
                                public void onTextChanged(CharSequence s, int start,
                                                          int before, int count) {
                                    // Exactly 10 characters, each a digit or '+'. A stored "+91"
                                    // followed by ten digits loses its prefix above, so the ten
                                    // digits that remain pass.
                                    java.util.regex.Pattern mPattern = java.util.regex.Pattern.compile("^([0-9\\+]{10})$");
                                    java.util.regex.Matcher matcher = mPattern.matcher(ETF.getText().toString());
                                    if (!matcher.find() && s.length() > 0) {
                                        CommonCode.setErrorMsg("Invalid Mobile  Number", ETF);
                                        ErrorCount = 1;
                                    } else {
                                        ErrorCount = 0;
                                    }

                                }
                            });
                        }

                        if (PMobFormFields[i].FieldType.equals("EML")) {
                            ETF.setInputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
                            ETF.addTextChangedListener(new TextWatcher() {

                                @Override
                                public void afterTextChanged(Editable s) {

                                }

                                @Override
                                public void beforeTextChanged(CharSequence s, int start,
                                                              int count, int after) {

                                }

                                @Override
                                public void onTextChanged(CharSequence s, int start,
                                                          int before, int count) {
                                    // Needs a local part of dot-separated words, then "@", then a
                                    // domain whose last label has at least two letters. A host
                                    // with no dot after "@" therefore fails. An empty box is not
                                    // flagged.
                                    String EMAIL_PATTERN = "^[_A-Za-z0-9-\\+]+(\\.[_A-Za-z0-9-]+)*@"
                                            + "[A-Za-z0-9-]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$";
                                    java.util.regex.Pattern mPattern = java.util.regex.Pattern.compile(EMAIL_PATTERN);
                                    java.util.regex.Matcher matcher = mPattern.matcher(ETF.getText().toString());
                                    if (!matcher.find() && ETF.getText().toString().length() > 0) {
                                        CommonCode.setErrorMsg("Invalid Email", ETF);
                                        ErrorCount = 1;
                                    } else {
                                        ErrorCount = 0;
                                    }

                                }
                            });
                        }
                        if (PMobFormFields[i].FieldType.equals("Str")) {
                            ETF.setInputType(InputType.TYPE_CLASS_TEXT);
                        }
                        // This key is, for example, "2-5" for SectionSeq "2" and FieldSeq "5". A
                        // later row with the same pair replaces the entry.
                        fieldsMap.put(PMobFormFields[i].SectionSeq + "-" + PMobFormFields[i].FieldSeq, ETF);
                        if (PMobFormFields[i].FieldDefault != null || PMobFormFields[i].FieldDefault != "") {
                            // "R" fills the box and disables it, and "RW" fills it and leaves it
                            // editable. The fill comes from stored data first, then from the
                            // computed age for that key, and otherwise from the default. The
                            // watchers are already attached, so these setText calls run the checks
                            // and can change ErrorCount.
                            if (PMobFormFields[i].FieldDisplayAttr.equals("R")) {
                                if (!PMobFormFields[i].FieldData.equals("")) {
                                    ETF.setText(PMobFormFields[i].FieldData);
                                    ETF.setEnabled(false);
                                } else if (PMobFormFields[i].EqFieldDataKey.equals("StringMetadataField46")) {
                                    if (!birthdate1.equals("")) {
                                        // birthdate is set only when a BirthDate date row earlier
                                        // in the array has been processed. Until then it is empty.
                                        String age = getDateDifferent(birthdate1, birthdate);
                                        ETF.setText(age);
                                        ETF.setEnabled(false);
                                    }

                                } else {
                                    ETF.setText(PMobFormFields[i].FieldDefault);
                                    ETF.setEnabled(false);
                                }
                            }
                            if (PMobFormFields[i].FieldDisplayAttr.equals("RW")) {
                                if (!PMobFormFields[i].FieldData.equals("")) {
                                    ETF.setText(PMobFormFields[i].FieldData);
                                    ETF.setEnabled(true);
                                } else if (PMobFormFields[i].EqFieldDataKey.equals("StringMetadataField46")) {
                                    if (!birthdate1.equals("")) {
                                        String age = getDateDifferent(birthdate1, birthdate);
                                        ETF.setText(age);
                                        ETF.setEnabled(true);
                                    }
                                } else {
                                    ETF.setText(PMobFormFields[i].FieldDefault);
                                    ETF.setEnabled(true);
                                }
                            }
                        }
                        AFCLL.addView(tvFL);
                        AFCLL.addView(ETF);
                    }

                } else {
                    if (PMobFormFields[i].FieldType.equals("Dt")) {
                        final TextView tvdd = new TextView(getActivity());
                        tvdd.setText("");
                        tvdd.setId(1111110000 + i);
                        tvdd.setBackgroundResource(R.drawable.admi_textview_shape);
                        tvdd.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.textvie_icon_calendar, 0);
                        fieldsMap.put(PMobFormFields[i].SectionSeq + "-" + PMobFormFields[i].FieldSeq, tvdd);

                        if (PMobFormFields[i].FieldDefault != null || PMobFormFields[i].FieldDefault != "") {

                            if (PMobFormFields[i].FieldData != "") {
                                if (PMobFormFields[i].EqFieldDataKey.equals("BirthDate")) {
                                    try {
                                        // A value without a space is tried as yyyy-MM-dd first. It
                                        // is retried as dd/MM/yyyy when both results come back
                                        // empty. A value with a space is taken as date plus time,
                                        // and only the part before the space is read, as
                                        // dd/MM/yyyy.
                                        if (!PMobFormFields[i].FieldData.contains(" ")) {
                                            birthdate = commonCode.formateDateFromstringsetDate("yyyy-MM-dd", "dd-MMM-yyyy", PMobFormFields[i].FieldData);
                                            String birthdate1 = commonCode.formateDateFromstringsetDate("yyyy-MM-dd", "yyyy-MM-dd", PMobFormFields[i].FieldData);
                                            if (birthdate.equals("") && birthdate1.equals("")) {
                                                birthdate = commonCode.formateDateFromstringsetDate("dd/MM/yyyy", "dd-MMM-yyyy", PMobFormFields[i].FieldData);
                                                birthdate1 = commonCode.formateDateFromstringsetDate("dd/MM/yyyy", "yyyy-MM-dd", PMobFormFields[i].FieldData);
                                            }
                                            // The text shows dd-MMM-yyyy and the tag keeps
                                            // yyyy-MM-dd. Readers of this field should take the
                                            // tag for the machine form.
                                            tvdd.setText(birthdate);
                                            tvdd.setTag(birthdate1);
                                        } else {
                                            String bDate[] = PMobFormFields[i].FieldData.split(" ");
                                            String BDate1 = bDate[0];
                                            birthdate = commonCode.formateDateFromstringsetDate("dd/MM/yyyy", "dd-MMM-yyyy", BDate1);
                                            String birthdate1 = commonCode.formateDateFromstringsetDate("dd/MM/yyyy", "yyyy-MM-dd", BDate1);
                                            tvdd.setText(birthdate);
                                            tvdd.setTag(birthdate1);
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                } else
                                    tvdd.setText(PMobFormFields[i].FieldDefault);

                            } else
                                tvdd.setText(PMobFormFields[i].FieldDefault);

                        }
                        tvdd.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                // The picker opens twenty years before the current year. Month 1
                                // is February, because DatePickerDialog months are zero-based.
                                int year = Calendar.getInstance().get(Calendar.YEAR);
                                int minusYear = 20;
                                year = year - minusYear;
                                DatePickerDialog mDatePicker = new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
                                    public void onDateSet(DatePicker datepicker, int selectedyear, int selectedmonth, int selectedday) {
                                        Calendar cal = Calendar.getInstance();
                                        // cal.set keeps the current time of day. Re-parsing
                                        // through dd-MMM-yyyy below drops that time, so the
                                        // comparison is by day.
                                        cal.set(selectedyear, selectedmonth, selectedday);
                                        Date date = cal.getTime();
                                        // The MMM month name follows the default locale, so the
                                        // shown text varies by device. The yyyy-MM-dd tag does
                                        // not.
                                        SimpleDateFormat sdf = new SimpleDateFormat("dd-MMM-yyyy");
                                        SimpleDateFormat yyyymmddformat = new SimpleDateFormat("yyyy-MM-dd");
                                        String tempdt = sdf.format(date);
                                        String tempdt1 = yyyymmddformat.format(date);

                                        Date selecteddate = null;
                                        Date curruntDate = null;
                                        try {
                                            selecteddate = sdf.parse(tempdt);
                                            curruntDate = yyyymmddformat.parse(commonCode.getDateTime());
                                        } catch (ParseException e) {
                                            e.printStackTrace();
                                        }
                                        String ch = commonCode.compareTwoDate(curruntDate, selecteddate);
                                        // Only a date that compareTwoDate reports as "Before" is
                                        // taken. Any other pick shows a toast and leaves the text
                                        // and tag as they were.
                                        if (ch.equals("Before")) {
                                            String formatedDate = sdf.format(date);
                                            tvdd.setText(formatedDate);
                                            tvdd.setTag(tempdt1);
                                        } else {
                                            Toast.makeText(getActivity(), "you can't select this date", Toast.LENGTH_SHORT).show();
                                        }

                                    }
                                }, year, 1, 1);
                                mDatePicker.setTitle("Select Date");
                                (mDatePicker).show();
                            }
                        });

                        AFCLL.addView(tvFL);
                        AFCLL.addView(tvdd);
                    } else if (PMobFormFields[i].FieldType.equals("DD")) {
                        final TextView tvdt = new TextView(getActivity());
                        tvdt.setId(1111110000 + i);
                        tvdt.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.mobile_details_android_ddl, 0);
                        tvdt.setBackgroundResource(R.drawable.admi_textview_shape);

                        try {

                            // options come from the comma separated default unless a sub type names a lookup
                            if ((PMobFormFields[i].FieldSubType == null || PMobFormFields[i].FieldSubType.length() <= 0)
                                    && (PMobFormFields[i].FieldDefault != null && PMobFormFields[i].FieldDefault.length() > 0)) {
                                final String[] strtemp = PMobFormFields[i].FieldDefault.split(",");
                                ArrayList<HashMap<String, String>> arrMap = new ArrayList<>();
                                for (int d = 0; d < strtemp.length; d++) {
                                    HashMap<String, String> tempMap = new HashMap<>();
                                    tempMap.put("Value", strtemp[d]);
                                    tempMap.put("Display", strtemp[d]);
                                    arrMap.add(tempMap);
                                }

                                tvdt.setHint(PMobFormFields[i].FieldLabel);
                                if (!PMobFormFields[i].FieldData.equals("")) {
                                    tvdt.setText(PMobFormFields[i].FieldData);
                                }
                                // Options are stored by EqFieldDataKey, and the click handler
                                // below looks them up by that key.
                                AllDDLOptions.put(PMobFormFields[i].EqFieldDataKey, arrMap);
                            } else {
                                getDDLData(PMobFormFields[i].FieldSubType, PMobFormFields[i].FieldSubType, PMobFormFields[i].EqFieldDataKey, PMobFormFields[i].FieldData, tvdt);
                            }
                        } catch (Exception e) {

                        }
                        fieldsMap.put(PMobFormFields[i].SectionSeq + "-" + PMobFormFields[i].FieldSeq, tvdt);
                        // These preset selections apply only when there is no stored data.
                        if (PMobFormFields[i].FieldData.equals("")) {
                            if (PMobFormFields[i].EqFieldDataKey.equals("Nationality")) {
                                tvdt.setText("India");
                                tvdt.setTag("16");
                            }
                            if (PMobFormFields[i].EqFieldDataKey.equals("BloodGroup") && PMobFormFields[i].FieldData.equals("")) {
                                tvdt.setText("A+");
                                tvdt.setTag("A+");
                            }
                        }
                        // The row's key is captured in a final local, so each click handler reads
                        // its own row's options.
                        final String key = PMobFormFields[i].EqFieldDataKey;

                        tvdt.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                ArrayList<HashMap<String, String>> list = AllDDLOptions.get(key);
                                String Displayvalues[] = new String[list.size()];
                                for (int k = 0; k < list.size(); k++) {
                                    Displayvalues[k] = list.get(k).get("Display");
                                }
                                String oldvalue = tvdt.getText().toString();
                                if (key.equals("BloodGroup")) {
                                    // For BloodGroup the dialog shows this fixed list of eight
                                    // labels instead of the stored display values, but it still
                                    // receives the stored list.
                                    String Displayvalues1[] = {"A+", "A-", "B+", "B-", "AB+", "AB-", "O+", "O-"};
                                    showDDDialogue(tvdt, Displayvalues1, list, "BloodGroup");
                                } else {
                                    showDDDialogue(tvdt, Displayvalues, list, "frm");
                                }
                            }

                        });

                        AFCLL.addView(tvFL);
                        AFCLL.addView(tvdt);

                    } else if (PMobFormFields[i].FieldType.equals("RB")) {
                        final RadioGroup rg = new RadioGroup(getActivity());
                        final LinearLayout.LayoutParams radiogroupparams = new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);

                        rg.setLayoutParams(radiogroupparams);
                        final TextView tvdt = new TextView(getActivity());
                        tvdt.setText(PMobFormFields[i].FieldLabel);
                        tvdt.setId(i + 111);
                        final TextView tvdt1 = new TextView(getActivity());
                        tvdt1.setId(i + 111);
                        tvdt1.setVisibility(View.GONE);

                        try {
                            // Buttons are built only when FieldDefault is non-empty. Their labels
                            // come from FieldMetaData1 split on commas, not from the default.
                            // Without a default the row gets no buttons and no fieldsMap entry.
                            if (!PMobFormFields[i].FieldDefault.equals("")) {

                                String splitFieldDefault[] = PMobFormFields[i].FieldMetaData1.split(",");
                                rg.setOrientation(RadioGroup.VERTICAL);

                                String fieldData = PMobFormFields[i].FieldData;

                                final RadioButton[] rb = new RadioButton[splitFieldDefault.length];
                                for (int x = 0; x < splitFieldDefault.length; x++) {
                                    rb[x] = new RadioButton(getActivity());
                                    rb[x].setText(splitFieldDefault[x].toString());
                                    rb[x].setTag(PMobFormFields[i].FieldSeq);
                                    rb[x].setTextColor(Color.BLACK);
                                    // These ids are distinct between rows only while each row has
                                    // at most 13 options. For example, row 2 uses 26 upward.
                                    rb[x].setId(i * 13 + x);

                                    if (!fieldData.equals("") && fieldData != null) {
                                        String str1 = splitFieldDefault[x].toString();
                                        String str2 = PMobFormFields[i].FieldData;
                                        // Only an exact text match with the stored value starts
                                        // checked. When there is no stored value, the hidden view
                                        // takes the default.
                                        if (str1.equals(str2)) {
                                            rb[x].setChecked(true);
                                            tvdt1.setText(PMobFormFields[i].FieldData);
                                        }
                                    } else {
                                        tvdt1.setText(PMobFormFields[i].FieldDefault);
                                    }
                                    rg.addView(rb[x]);
                                }
                                rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

                                    public void onCheckedChanged(RadioGroup group, int checkedId) {
                                        // get checked radio button object
                                        String vv = ((RadioButton) getActivity().findViewById(rg.getCheckedRadioButtonId())).getText().toString();
                                        tvdt1.setText(vv);

                                        String index = "";
                                        for (int i = 0; i < rg.getChildCount(); i++) {
                                            RadioButton btn = (RadioButton) rg.getChildAt(i);
                                            if (btn.getId() != checkedId) {
                                                continue;
                                            }
                                            btn.getTag().toString();
                                            return;
                                        }
                                        fieldsMap.put(index, tvdt1);
                                    }
                                });
                                // As with landline fields, fieldsMap holds the hidden view that
                                // carries the chosen label, not the group.
                                fieldsMap.put(PMobFormFields[i].SectionSeq + "-" + PMobFormFields[i].FieldSeq, tvdt1);
                            }
                        } catch (Exception e) {

                            e.printStackTrace();
                        }
                        AFCLL.addView(tvdt);
                        AFCLL.addView(tvdt1);
                        AFCLL.addView(rg);
                    } else if (PMobFormFields[i].FieldType.equals("Dtm")) {
                        final TextView tvdd = new TextView(getActivity());
                        tvdd.setText("");
                        tvdd.setId(1111110000 + i);
                        tvdd.setBackgroundResource(R.drawable.admi_textview_shape);
                        tvdd.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.textvie_icon_calendar, 0);
                        fieldsMap.put(PMobFormFields[i].SectionSeq + "-" + PMobFormFields[i].FieldSeq, tvdd);
                        if (PMobFormFields[i].FieldDefault != null || PMobFormFields[i].FieldDefault != "") {
                            tvdd.setText(PMobFormFields[i].FieldDefault);
                        }

                        tvdd.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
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
                                                // Clearing to epoch first zeroes the milliseconds,
                                                // so the selected time carries only the fields set
                                                // on the next line.
                                                cal.setTimeInMillis(0);
                                                cal.set(year, monthNumber, calendarSelected.get(Calendar.DAY_OF_MONTH), hour12, min, sec);
                                                Date selecteddate = cal.getTime();

                                                Date curruntDate = new Date();
                                                SimpleDateFormat sdf = new SimpleDateFormat("dd-MMM-yyyy hh:mm:ss");
                                                String strTempCurruntDate = sdf.format(curruntDate);
                                                try {
                                                    Date TempDate = sdf.parse(strTempCurruntDate);

                                                    String ch = commonCode.compareTwoDate(TempDate, selecteddate);
                                                } catch (ParseException e) {
                                                    e.printStackTrace();
                                                }
                                                // "hh" prints a 12-hour clock, and the picker's
                                                // AM_PM is appended to tell morning from afternoon.
                                                String formatedDate = sdf.format(selecteddate);
                                                tvdd.setText(formatedDate + " " + AM_PM);

                                            }

                                            @Override
                                            public void onCancel() {

                                            }
                                        });
                                datTimePicker.set24HourFormat(false);
                                datTimePicker.showDialog();
                            }
                        });
                        AFCLL.addView(tvFL);
                        AFCLL.addView(tvdd);
                    } else if (PMobFormFields[i].FieldType.equals("int")) {


                        EditText ETF = new EditText(getActivity());
                        ETF.setText("");
                        ETF.setId(1111110000 + i);
                        ETF.setInputType(InputType.TYPE_CLASS_NUMBER);
                        fieldsMap.put(PMobFormFields[i].SectionSeq + "-" + PMobFormFields[i].FieldSeq, ETF);

                        // An "R" field with stored data is shown read-only. In every other case
                        // the box is editable and limited to 6 characters.
                        if (PMobFormFields[i].FieldDefault != null || PMobFormFields[i].FieldDefault != "") {
                            if (PMobFormFields[i].FieldDisplayAttr.equals("R") && !PMobFormFields[i].FieldData.equals("")) {
                                ETF.setText(PMobFormFields[i].FieldData);
                                ETF.setEnabled(false);
                            } else {
                                ETF.setEnabled(true);
                                int maxLength = 6;
                                ETF.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
                                ETF.setText(PMobFormFields[i].FieldData);
                            }

                        }


                        AFCLL.addView(tvFL);
                        AFCLL.addView(ETF);
                    } else {

                        // Form rows put nested content into the current section's body. The body
                        // is kept in a field for Qualification, Identities and Activity, and PCM
                        // adds nothing. The row's label is not added.
                        if (PMobFormFields[i].FieldType.equals("Form")) {
                            if (PMobFormFields[i].FieldSubType.equals("Qualification")) {
                                AFMLL[sqc].setOrientation(LinearLayout.VERTICAL);
                                AchivmentLineatLayout = AFMLL[sqc];
                                String customField = PMobFormFields[i].FieldMetaData1;

                                getGetStudentAchievements(customField);

                            } else if (PMobFormFields[i].FieldSubType.equals("PCM")) {
                            } else if (PMobFormFields[i].FieldSubType.equals("Identities")) {
                                AFMLL[sqc].setOrientation(LinearLayout.VERTICAL);
                                IdentitytLinearLayout = AFMLL[sqc];
                                new GetStudentIDs().execute();

                            } else if (PMobFormFields[i].FieldSubType.equals("Activity")) {

                                String customField = PMobFormFields[i].FieldMetaData1;

                                ActivitytLinearLayout = AFMLL[sqc];
                                getGetStudentAchievementsOfTypeWise(customField);
                            }
                        }
                    }

                }
                // Each row's container goes into the body of the section opened most recently.
                AFMLL[sqc].addView(AFCLL);
            } catch (Exception e1) {
                e1.printStackTrace();
            }

        }
        // The last section's body is attached only here, after the loop. This needs at least one
        // row, because sqc is still -1 otherwise.
        mainlinearLayout.addView(AFMLL[sqc]);


    }

}
