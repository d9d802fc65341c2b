package com.BelreTix.AllAboutMe;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.Build;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

/**
 * Shows a user's identity records as editable cards and sends changes through UpdateIdentities.
 */
public class AdmissionForm_fragment extends Fragment {
    HashMap<String, TextView> fieldsMapForUpdateIdentity ;
    ArrayList<HashMap<String, TextView>> allFieldsListForUpdateIdentities;
    ArrayList<HashMap<String, View>> newIdentity;
    ArrayList<HashMap<String, String>> userIdentityTypes;
    CommonCode commonCode=new CommonCode();
    /**
     * Builds one vertical card per entry in identityList, places the cards in a horizontally
     * scrolling row and appends that row to layout. Fields start read-only; Edit unlocks them and
     * adds Update and Cancel buttons to the card.
     */
    public void showIdentitiesDetails(ArrayList<HashMap<String, String>> identityList, final LinearLayout layout){



        // IDFLLparam is shared by the scroll view, the row and the Add button, so a change to it
        // affects all three.
        LinearLayout.LayoutParams IDFLLparam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        IDFLLparam.setMargins(5,5,5,5);
        IDFLLparam.gravity=Gravity.BOTTOM;


        HorizontalScrollView hscrolview = new HorizontalScrollView(getActivity());
        // The scroll view, row and Add button use fixed ids, so every call adds views with the
        // same ids.
        hscrolview.setId(2911);
        hscrolview.setLayoutParams(IDFLLparam);


        final LinearLayout IDFLL=new LinearLayout(getActivity());

        IDFLL.setLayoutParams(IDFLLparam);

        IDFLL.setOrientation(LinearLayout.HORIZONTAL);
        final Button imgAddNew=new Button(getActivity());
        IDFLL.setId(6022);
        imgAddNew.setId(6222);
        imgAddNew.setText("Add New+");
        imgAddNew.setLayoutParams(IDFLLparam);

        imgAddNew.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // newIdentity must be initialised before this button is tapped. The third argument
                // is newIdentity.size() + 1, e.g. 1 when nothing has been added yet.
                addNewIddentity( IDFLL,"",newIdentity.size()+1,imgAddNew);

            }
        });

        // Each card is built inside its own try. A failing entry is skipped with a printed stack
        // trace and the remaining entries are still shown. A failure before addView leaves no card
        // for that entry.
        for(int i=0;i<identityList.size();i++) {
            try {
                 // A fresh map per card means each card's listeners see only their own fields.
                 // After the loop, this field refers to the last card's map.
                 fieldsMapForUpdateIdentity = new HashMap<>();
                HashMap<String, String> identityMap = identityList.get(i);
                layout.setOrientation(LinearLayout.VERTICAL);

                LinearLayout CHILDIDFLL = new LinearLayout(getActivity());
                CHILDIDFLL.setBackgroundResource(R.drawable.admi_textview_shape);

                LinearLayout.LayoutParams CHILDQSFLLparam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                IDFLLparam.setMargins(5, 5, 5, 5);

                // Hidden fields that carry the identity record's ids for the update request
                EditText tvFDIdentityId = new EditText(getActivity());
                tvFDIdentityId.setText(identityMap.get("IdentityId"));
                // Each field's id is a base plus the card index, and the bases are 100 apart
                // (3211, 3311, ... 5011). Ids stay distinct while there are fewer than 100 cards:
                // card 0 gets 3211 and card 99 gets 3310.
                tvFDIdentityId.setId(i + 3211);
                tvFDIdentityId.setTypeface(null, Typeface.NORMAL);

                tvFDIdentityId.setTextSize(14);
                // These hidden fields stay disabled. Edit never enables them, so Update sends
                // their loaded values unchanged.
                tvFDIdentityId.setEnabled(false);
                tvFDIdentityId.setVisibility(View.GONE);
                fieldsMapForUpdateIdentity.put("IdentityId", tvFDIdentityId);

                EditText tvFDUserIdentityId = new EditText(getActivity());
                tvFDUserIdentityId.setText(identityMap.get("UserIdentityId"));
                tvFDUserIdentityId.setId(i + 3311);
                tvFDUserIdentityId.setTypeface(null, Typeface.NORMAL);

                tvFDUserIdentityId.setTextSize(14);
                tvFDUserIdentityId.setEnabled(false);
                tvFDUserIdentityId.setVisibility(View.GONE);
                fieldsMapForUpdateIdentity.put("UserIdentityId", tvFDUserIdentityId);

                EditText tvFDIssuingAuthority = new EditText(getActivity());
                tvFDIssuingAuthority.setText(identityMap.get("IssuingAuthority"));
                tvFDIssuingAuthority.setId(i + 3411);
                tvFDIssuingAuthority.setTypeface(null, Typeface.NORMAL);

                tvFDIssuingAuthority.setTextSize(14);
                tvFDIssuingAuthority.setEnabled(false);
                tvFDIssuingAuthority.setVisibility(View.GONE);
                fieldsMapForUpdateIdentity.put("IssuingAuthority", tvFDIssuingAuthority);

                EditText tvFDDossiereUserId = new EditText(getActivity());
                tvFDDossiereUserId.setText(identityMap.get("DossiereUserId"));
                tvFDDossiereUserId.setId(i + 3511);
                tvFDDossiereUserId.setTypeface(null, Typeface.NORMAL);

                tvFDDossiereUserId.setTextSize(14);
                tvFDDossiereUserId.setEnabled(false);
                tvFDDossiereUserId.setVisibility(View.GONE);
                fieldsMapForUpdateIdentity.put("DossiereUserId", tvFDDossiereUserId);
                EditText tvFDAdditionalInfo = new EditText(getActivity());
                tvFDAdditionalInfo.setText(identityMap.get("AdditionalInfo"));
                tvFDAdditionalInfo.setId(i + 3611);
                tvFDAdditionalInfo.setTypeface(null, Typeface.NORMAL);

                tvFDAdditionalInfo.setTextSize(14);
                tvFDAdditionalInfo.setEnabled(false);
                tvFDAdditionalInfo.setVisibility(View.GONE);
                fieldsMapForUpdateIdentity.put("AdditionalInfo", tvFDAdditionalInfo);



                TextView tvIDNMFL = new TextView(getActivity());
                tvIDNMFL.setText("Identity Name");
                tvIDNMFL.setId(i + 3711);

                tvIDNMFL.setTypeface(null, Typeface.BOLD);
                tvIDNMFL.setTextSize(14);
                final TextView tvIDNMFD = new TextView(getActivity());
                tvIDNMFD.setText(identityMap.get("IdType"));
                tvIDNMFD.setId(i + 3811);

                tvIDNMFD.setTypeface(null, Typeface.NORMAL);

                tvIDNMFD.setTextSize(14);
                // The identity type is a TextView, not an EditText. Edit turns it into a dropdown
                // opener, so it only takes values from userIdentityTypes.
                tvIDNMFD.setEnabled(false);
                fieldsMapForUpdateIdentity.put("IdType", tvIDNMFD);
                TextView tvIDNoFL = new TextView(getActivity());
                tvIDNoFL.setText("IdentityNo.");
                tvIDNoFL.setId(i + 3911);

                tvIDNoFL.setTypeface(null, Typeface.BOLD);

                tvIDNoFL.setTextSize(14);
                final EditText tvIDNoFD = new EditText(getActivity());
                tvIDNoFD.setText(identityMap.get("IdentityNumber"));
                tvIDNoFD.setId(i + 4011);

                tvIDNoFD.setTypeface(null, Typeface.NORMAL);

                tvIDNoFD.setTextSize(14);
                tvIDNoFD.setEnabled(false);
                fieldsMapForUpdateIdentity.put("IdentityNumber", tvIDNoFD);

                TextView tvIDPIFL = new TextView(getActivity());
                tvIDPIFL.setText("Place Of Issue");
                tvIDPIFL.setId(i + 4111);

                tvIDPIFL.setTypeface(null, Typeface.BOLD);

                tvIDPIFL.setTextSize(14);
                final EditText tvIDPIFD = new EditText(getActivity());
                tvIDPIFD.setText(identityMap.get("PlaceOfIssue"));
                tvIDPIFD.setId(i + 4211);

                tvIDPIFD.setTypeface(null, Typeface.NORMAL);

                tvIDPIFD.setTextSize(14);

                tvIDPIFD.setEnabled(false);
                fieldsMapForUpdateIdentity.put("PlaceOfIssue", tvIDPIFD);

                TextView tvIDDIFL = new TextView(getActivity());
                tvIDDIFL.setText("Date Of Issue");
                tvIDDIFL.setId(i + 4311);

                tvIDDIFL.setTypeface(null, Typeface.BOLD);

                tvIDDIFL.setTextSize(14);
                final TextView tvIDDIFD = new TextView(getActivity());
                String DateOfIssue = identityMap.get("DateOfIssue");
                String  DateOfIssuedate_after="";
                 String  DateOfIssuedate_after1="";
                // A null DateOfIssue leaves both text and tag empty. An Update on this card then
                // stops at the date parse and sends nothing.
                if( DateOfIssue !="" && DateOfIssue !=null){

                    // Text shows the display format, the tag keeps the ISO date sent on update
                  DateOfIssuedate_after =commonCode.formateDateFromstringsetDate("dd/MM/yyyy", "dd-MMM-yyyy", DateOfIssue);
                    DateOfIssuedate_after1 =commonCode.formateDateFromstringgetDate("dd/MM/yyyy", "yyyy-MM-dd", DateOfIssue);


                }
                tvIDDIFD.setText(DateOfIssuedate_after);
                tvIDDIFD.setTag(DateOfIssuedate_after1);
                tvIDDIFD.setId(i + 4411);

                tvIDDIFD.setTypeface(null, Typeface.NORMAL);

                tvIDDIFD.setTextSize(14);
                tvIDDIFD.setEnabled(false);
                fieldsMapForUpdateIdentity.put("DateOfIssue", tvIDDIFD);
                TextView tvIDDEFL = new TextView(getActivity());
                tvIDDEFL.setText("Expiry Date");
                tvIDDEFL.setId(i + 4511);

                tvIDDEFL.setTypeface(null, Typeface.BOLD);

                tvIDDEFL.setTextSize(14);
                final TextView tvIDDEFD = new TextView(getActivity());
                String ExpiryDate = identityMap.get("ExpiryDate");
                String  ExpiryDatedate_after="";
                 String  ExpiryDatedate_after1="";
                // As with the issue date, a null ExpiryDate leaves text and tag empty.
                if( ExpiryDate !="" && ExpiryDate !=null){

                    ExpiryDatedate_after =commonCode.formateDateFromstringsetDate("dd/MM/yyyy", "dd-MMM-yyyy", ExpiryDate);
                    ExpiryDatedate_after1 =commonCode.formateDateFromstringgetDate("dd/MM/yyyy", "yyyy-MM-dd", ExpiryDate);


                }
                tvIDDEFD.setText(ExpiryDatedate_after);
                tvIDDEFD.setTag(ExpiryDatedate_after1);
                tvIDDEFD.setId(i + 4611);

                tvIDDEFD.setTypeface(null, Typeface.NORMAL);

                tvIDDEFD.setTextSize(14);
                tvIDDEFD.setEnabled(false);

                fieldsMapForUpdateIdentity.put("ExpiryDate", tvIDDEFD);

                final Button btnEditIdentity = new Button(getActivity());


                // Edit ids are (i + 2) * 4711, e.g. 9422 for card 0 and 14133 for card 1. The tag
                // carries this card's IdentityId for the lookup done on Update.
                btnEditIdentity.setId((i + 2) * 4711);
                btnEditIdentity.setText("Edit");
                btnEditIdentity.setTag(identityMap.get("IdentityId"));
                btnEditIdentity.setEnabled(true);
                btnEditIdentity.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        tvIDNMFD.setEnabled(true);

                        tvIDNMFD.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.mobile_details_android_ddl, 0);
                        tvIDNMFD.setBackgroundResource(R.drawable.admi_textview_shape);
                        tvIDNMFD.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View arg0) {
                                String[] Displayvalues = new String[userIdentityTypes.size()];
                                for (int k = 0; k < userIdentityTypes.size(); k++) {
                                    Displayvalues[k] = userIdentityTypes.get(k).get("IdType");

                                }


                                // userIdentityTypes must be set before this tap. Displayvalues[k]
                                // comes from userIdentityTypes.get(k), so both lists share the
                                // same index order.
                                showDDDialogue(tvIDNMFD, Displayvalues, userIdentityTypes, "ID");
                            }
                        });

                        tvIDNoFD.setEnabled(true);
                        tvIDPIFD.setEnabled(true);

                        tvIDDIFD.setEnabled(true);
                        tvIDDIFD.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.textvie_icon_calendar, 0);
                        tvIDDIFD.setBackgroundResource(R.drawable.admi_textview_shape);
                        tvIDDIFD.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View arg0) {
                                int year = Calendar.getInstance().get(Calendar.YEAR);
                                year = year - 20;
                                // The picker opens on day 1 of month index 1, which is February
                                // because DatePicker months are zero-based. The year is twenty
                                // before the current one, so with a current year Y it starts at 1
                                // Feb of Y-20.
                                DatePickerDialog mDatePicker = new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
                                    @Override
                                    public void onDateSet(DatePicker datepicker, int selectedyear,
                                                          int selectedmonth, int selectedday) {

                                        // DatePicker months are zero-based
                                        String   actuladate = selectedday + "/" + (selectedmonth + 1)
                                                + "/" + selectedyear;
                                        // actuladate is not zero-padded. Day 5 with month index 2
                                        // in 2010 gives "5/3/2010", which is then converted using
                                        // the dd/MM/yyyy input pattern.
                                        String  DateOfIssuedate_after="";
                                        String  DateOfIssuedate_after1="";
                                        if( actuladate !="" && actuladate !=null){

                                            DateOfIssuedate_after =commonCode.formateDateFromstringsetDate("dd/MM/yyyy", "dd-MMM-yyyy", actuladate);
                                            DateOfIssuedate_after1 =commonCode.formateDateFromstringgetDate("dd/MM/yyyy", "yyyy-MM-dd", actuladate);


                                        }

                                        tvIDDIFD.setText(DateOfIssuedate_after);
                                        tvIDDIFD.setTag(DateOfIssuedate_after1);


                                    }
                                }, year, 1, 1);
                                mDatePicker.setTitle("Select Date");
                                mDatePicker.show();
                            }
                        });


                        tvIDDEFD.setEnabled(true);
                        tvIDDEFD.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.textvie_icon_calendar, 0);
                        tvIDDEFD.setBackgroundResource(R.drawable.admi_textview_shape);
                        tvIDDEFD.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View arg0) {
                                int year = Calendar.getInstance().get(Calendar.YEAR);
                                year = year - 20;
                                // Same starting point as the issue-date picker: 1 February, twenty
                                // years before the current year.
                                DatePickerDialog mDatePicker = new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
                                    @Override
                                    public void onDateSet(DatePicker datepicker, int selectedyear,
                                                          int selectedmonth, int selectedday) {

                                        // DatePicker months are zero-based
                                        String   actuladate = selectedday + "/" + (selectedmonth + 1)
                                                + "/" + selectedyear;
                                        // Same conversion as for the issue date. The result goes
                                        // to the expiry field's text and tag.
                                        String  DateOfIssuedate_after="";
                                        String  DateOfIssuedate_after1="";
                                        if( actuladate !="" && actuladate !=null){

                                            DateOfIssuedate_after =commonCode.formateDateFromstringsetDate("dd/MM/yyyy", "dd-MMM-yyyy", actuladate);
                                            DateOfIssuedate_after1 =commonCode.formateDateFromstringgetDate("dd/MM/yyyy", "yyyy-MM-dd", actuladate);


                                        }
                                        tvIDDEFD.setText(DateOfIssuedate_after);
                                        tvIDDEFD.setTag(DateOfIssuedate_after1);


                                    }
                                }, year, 1, 1);
                                mDatePicker.setTitle("Select Date");
                                mDatePicker.show();
                            }
                        });


                        // Edit stays hidden while editing. Cancel, or OK on the date alert, shows
                        // it again.
                        btnEditIdentity.setVisibility(v.GONE);
                        final Button btnUpdateIdentity = new Button(getActivity());

                        final Button btnCancelupdateIdentity = new Button(getActivity());
                        btnUpdateIdentity.setId(216495);
                        btnUpdateIdentity.setText("Update");
                        btnUpdateIdentity.setTag(btnEditIdentity.getTag().toString());
                        btnUpdateIdentity.setEnabled(true);
                        btnUpdateIdentity.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                TextView IdentityId = null;
                                TextView UserIdentityId = null;
                                TextView IssuingAuthority, DateOfIssue = null, DossiereUserId, ExpiryDate = null, PlaceOfIssue, IdentityNumber, AdditionalInfo;
                                TextView view = null;

                                String resultofIdentity = "";

                                HashMap<String, String> formFieldsForUpdateIdentity = new HashMap<>();
                                // Find the fields of the identity being edited and build the "key~value^..." request string
                                for (int i = 0; i < allFieldsListForUpdateIdentities.size(); i++) {
                                    TextView value = allFieldsListForUpdateIdentities.get(i).get("IdentityId");
                                    value.getText().toString();
                                    btnUpdateIdentity.getTag().toString();
                                    // The Update button's tag holds the IdentityId copied from
                                    // Edit, and each registered card's hidden IdentityId text is
                                    // compared with it. IdentityIds must be unique across cards.
                                    // With duplicates, the last matching card supplies the request
                                    // string.
                                    if (btnUpdateIdentity.getTag().toString().equals(value.getText().toString())) {
                                        IdentityId = allFieldsListForUpdateIdentities.get(i).get("IdentityId");
                                         UserIdentityId = allFieldsListForUpdateIdentities.get(i).get("UserIdentityId");
                                         view = allFieldsListForUpdateIdentities.get(i).get("IdType");
                                        IssuingAuthority = allFieldsListForUpdateIdentities.get(i).get("IssuingAuthority");
                                         DateOfIssue = allFieldsListForUpdateIdentities.get(i).get("DateOfIssue");
                                         DossiereUserId = allFieldsListForUpdateIdentities.get(i).get("DossiereUserId");
                                         ExpiryDate = allFieldsListForUpdateIdentities.get(i).get("ExpiryDate");
                                         PlaceOfIssue = allFieldsListForUpdateIdentities.get(i).get("PlaceOfIssue");
                                         IdentityNumber = allFieldsListForUpdateIdentities.get(i).get("IdentityNumber");
                                         AdditionalInfo = allFieldsListForUpdateIdentities.get(i).get("AdditionalInfo");
                                        // Each pair is key~value and pairs are joined by ^, e.g.
                                        // "IdentityId~12^UserIdentityId~4^...^IdNo~A123^AdditionalInfo~".
                                        // Some request keys differ from the map keys
                                        // (IdDateOFIssue, IdDateOFExpiry, IdPlaceofIssue, IdNo).
                                        // Both dates come from the tags, not from the displayed
                                        // text.
                                        resultofIdentity = "IdentityId~" + IdentityId.getText().toString() + "^UserIdentityId~" + UserIdentityId.getText().toString()
                                                + "^IssuingAuthority~" + IssuingAuthority.getText().toString()
                                                + "^IdDateOFIssue~"+DateOfIssue.getTag().toString()
                                                + "^DossiereUserId~" +DossiereUserId.getText().toString()
                                                + "^IdDateOFExpiry~"+ ExpiryDate.getTag().toString()
                                                + "^IdPlaceofIssue~"+PlaceOfIssue.getText().toString()
                                                +"^IdNo~"+IdentityNumber.getText().toString()
                                                +"^AdditionalInfo~"+AdditionalInfo.getText().toString();
                                    }
                                }

                                // DateOfIssue and ExpiryDate are assigned only inside the matching
                                // branch above, so this line needs a card to have matched. The
                                // tags hold yyyy-MM-dd strings. An empty tag makes parse throw,
                                // the catch prints it, and no update is sent.
                                String issueDate=DateOfIssue.getTag().toString();
                                String expiryDate=ExpiryDate.getTag().toString();
                                try {
                                    SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
                                    Date dateIssue = formatter.parse(issueDate);
                                    Date dateExpiry = formatter.parse(expiryDate);
                                    // after() is strict, so an expiry date equal to the issue date
                                    // passes and is sent.
                                    if(dateIssue.after(dateExpiry)){
                                        AlertDialog.Builder alertDialog;
                                        // The themed builder constructor is used only on API 21
                                        // and above.
                                        if (Build.VERSION.SDK_INT >= 21) {
                                            alertDialog = new AlertDialog.Builder(getActivity(), R.style.alert);
                                        } else {
                                            alertDialog = new AlertDialog.Builder(getActivity());
                                        }
                                        alertDialog.setTitle("Alert Dialog");
                                        alertDialog.setMessage("Please check Expiry Date");
                                        alertDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {

                                                // OK leaves edit mode and locks the fields again
                                                // without restoring their loaded values. The edited
                                                // text stays on screen but is not sent.
                                                btnUpdateIdentity.setVisibility(v.GONE);
                                                btnCancelupdateIdentity.setVisibility(v.GONE);
                                                btnEditIdentity.setVisibility(v.VISIBLE);

                                                tvIDNMFD.setEnabled(false);

                                                tvIDNoFD.setEnabled(false);
                                                tvIDPIFD.setEnabled(false);

                                                tvIDDIFD.setEnabled(false);
                                                tvIDDEFD.setEnabled(false);




                                            }
                                        });

                                        alertDialog.create();
                                        alertDialog.show();



                                    }else {

                                        // From here on, the Update button's tag holds the request
                                        // string instead of the IdentityId.
                                        btnUpdateIdentity.setTag(resultofIdentity);

                                        UpdateIdentities(btnUpdateIdentity.getTag().toString(),btnUpdateIdentity,btnEditIdentity,btnCancelupdateIdentity,tvIDNMFD,tvIDNoFD,tvIDPIFD,tvIDDIFD,tvIDDEFD);

                                    }

                                }catch (Exception e)
                                {
                                    e.printStackTrace();
                                }


                            }


                        });
                        btnCancelupdateIdentity.setId(14733);

                        btnCancelupdateIdentity.setText("Cancel");
                        btnCancelupdateIdentity.setEnabled(true);
                        btnCancelupdateIdentity.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Cancel only relocks the fields. Edited values stay on screen and
                                // nothing is sent.
                                btnUpdateIdentity.setVisibility(v.GONE);
                                btnCancelupdateIdentity.setVisibility(v.GONE);
                                btnEditIdentity.setVisibility(v.VISIBLE);
                                tvIDNMFD.setEnabled(false);
                                tvIDNoFD.setEnabled(false);
                                tvIDPIFD.setEnabled(false);
                                tvIDDIFD.setEnabled(false);
                                tvIDDEFD.setEnabled(false);



                            }
                        });
                        CHILDIDFLL.addView(btnUpdateIdentity);
                        CHILDIDFLL.addView(btnCancelupdateIdentity);


                    }
                });
                CHILDIDFLL.setLayoutParams(CHILDQSFLLparam);
                CHILDIDFLL.setOrientation(LinearLayout.VERTICAL);
                CHILDIDFLL.setId(i + 5011);

                CHILDIDFLL.addView(tvIDNMFL);
                CHILDIDFLL.addView(tvIDNMFD);
                CHILDIDFLL.addView(tvIDNoFL);
                CHILDIDFLL.addView(tvIDNoFD);
                CHILDIDFLL.addView(tvIDPIFL);
                CHILDIDFLL.addView(tvIDPIFD);
                CHILDIDFLL.addView(tvIDDIFL);
                CHILDIDFLL.addView(tvIDDIFD);
                CHILDIDFLL.addView(tvIDDEFL);
                CHILDIDFLL.addView(tvIDDEFD);

                CHILDIDFLL.addView(btnEditIdentity);


                IDFLL.addView(CHILDIDFLL);
                // The Add button follows the last card, so it sits at the end of the scroll row.
                // With an empty list, the check below adds it on its own.
                if(i==identityList.size()-1){
                    IDFLL.addView(imgAddNew);
                }
                // allFieldsListForUpdateIdentities must be non-null before this method runs.
                // Update finds its card only through the maps added here.
                allFieldsListForUpdateIdentities.add(fieldsMapForUpdateIdentity);
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }

        }
        if(identityList.size()<=0){
            IDFLL.addView(imgAddNew);
        }

        hscrolview.addView(IDFLL);
        layout.addView(hscrolview);
    }


}
