package com.BelreTix.AllAboutMe;

import android.app.DatePickerDialog;
import android.app.DatePickerDialog.OnDateSetListener;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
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

/*
 * Builds the payment section of the admission form: the online/offline mode selector
 * and the fields shown for each mode.
 */
public class AdmissionForm_fragment extends Fragment {


	/**
	 * Supplies today's date and the date comparison for the draft/cheque date picker.
	 */
	CommonCode commonCode=new CommonCode();

	LinearLayout ASLLPaymentonOff;
	LayoutParams ASLLparam1;
	Button btnProcessed;


	/**
	 * Rebuilds mainLayout with a "Select Payment Mode" heading and an Online/Offline radio group.
	 * Picking a mode refills ASLLPaymentonOff with that mode's fields and a proceed button. By
	 * then arrlistForPaymentInformation must hold at least one entry, and mode and status must be
	 * non-null, because the Online branch calls equals on them.
	 */
	public void showPaymentData(ArrayList<HashMap<String, String>> arrlistForPaymentInformation,
								LinearLayout mainLayout, String mode, String status){
		int ASLLPaymentID=3003702;

		mainLayout.removeAllViews();
		/** Get the all Payment view for Offline Mode data*/
		final ArrayList<HashMap<String, HashMap<String, TextView>>> getallPaymentField=new ArrayList<HashMap<String,HashMap<String,TextView>>>();
		// Alias that the click handlers pass to getBeggingTransaction along with the payload.
		final ArrayList<HashMap<String, String>> arrlistForPaymentInformation1=arrlistForPaymentInformation;

		LinearLayout ASLLPayment=new LinearLayout(getActivity());
		LayoutParams ASLLparam = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		ASLLparam.setMargins(5, 2, 5, 5);
		ASLLPayment.setLayoutParams(ASLLparam);
		ASLLPayment.setId(ASLLPaymentID);
		ASLLPayment.setOrientation(LinearLayout.VERTICAL);


		/** Show the "Select Payment Mode" TextView*/
		final TextView tvdd=new TextView(getActivity());
		LayoutParams radiogroupparams1 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		tvdd.setText("Select Payment Mode");
		tvdd.setId(1111235);
		tvdd.setLayoutParams(radiogroupparams1);
		tvdd.setGravity(Gravity.CENTER);
		tvdd.setTypeface(Typeface.DEFAULT_BOLD);

		/**Create RadioGroup of Online & Offline, whose orientation is vertical */
		final RadioGroup rg=new RadioGroup(getActivity());
		LayoutParams radiogroupparams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		rg.setLayoutParams(radiogroupparams);

		// An exception while building the buttons or the listener is only printed; the heading and
		// group are still placed below.
		try{
			rg.setOrientation(RadioGroup.VERTICAL);
			/** Create Dynamic RadioButton. */
			RadioButton[] rb = new RadioButton[2];
			for(int x=0;x<2;x++){
				/** Set RadioButton Name and value*/
				rb[x] = new RadioButton(getActivity());
				if(x==0){
					rb[x].setText("Online");
				}
				else{
					rb[x].setText("Offline");
				}
				rb[x].setTextColor(Color.BLACK);
				// Ids 26 and 27 are what checkedId and getCheckedRadioButtonId() return for Online
				// and Offline.
				rb[x].setId(26+x);
				rg.addView(rb[x]);
			}


			// One map is shared by both modes and by every change. Each rebuild overwrites the
			// keys it sets, so whichever entry is read, its views are those of the latest rebuild.
			final HashMap<String, TextView> map=new HashMap<String, TextView>();
			rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

				@SuppressWarnings("deprecation")
				@Override
				public void onCheckedChanged(RadioGroup group, int checkedId) {
					// The branch below follows the checked button's text, looked up through the
					// activity, so rg must already be attached to the activity's view tree.
					final String value=((RadioButton)getActivity().findViewById(rg.getCheckedRadioButtonId())).getText().toString();
					final HashMap<String, HashMap<String, TextView>> map1=new	HashMap<String, HashMap<String, TextView>>();
					for(int i = 0; i < rg.getChildCount(); i ++){
						RadioButton rb = (RadioButton)rg.getChildAt(i);
						if(rb.getId() == checkedId){
							final CharSequence text = rb.getText();

							if(value.equals("Online")){
								ASLLPaymentonOff.removeAllViews();
								ASLLPaymentonOff.setVisibility(View.VISIBLE);
								ASLLPaymentonOff.setLayoutParams(ASLLparam1);
								ASLLPaymentonOff.setId(3003702);
								ASLLPaymentonOff.setOrientation(LinearLayout.VERTICAL);


								/** Show the Proceed Button */
								btnProcessed=new Button(getActivity());
								LayoutParams btnProcessedparams1 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
								btnProcessed.setText("Proceed for Online ");
								btnProcessed.setTag("Online");
								btnProcessed.setId(1111235);
								btnProcessed.setGravity(Gravity.CENTER);
								btnProcessed.setLayoutParams(btnProcessedparams1);
								btnProcessed.setGravity(Gravity.CENTER);
								btnProcessed.setTypeface(Typeface.DEFAULT_BOLD);
								// After a successful Online payment the proceed button is hidden,
								// so this branch offers no way to send the payload.
								if(mode.equals(btnProcessed.getTag().toString()) && status.equals("success")){
									btnProcessed.setVisibility(View.GONE);
								}
								btnProcessed.setOnClickListener(new OnClickListener() {

									@Override
									public void onClick(View v) {
										TextView paymentMode = null;
										TextView Amount=null;
										TextView Bankname=null;
										TextView paymentType=null;
										String  strpayMode="";
										String str="";




										str=btnProcessed.getTag().toString();
										// Every radio change appends an entry, and strpayMode is
										// overwritten on each match, so the last matching entry
										// wins. If no entry carries this tag, an empty string is
										// sent.
										for (int i = 0; i < getallPaymentField.size(); i++) {
											HashMap<String, TextView> map=getallPaymentField.get(i).get(str);
											if (str.equals("Online") && map != null) {
												try{
													paymentMode=map.get("PaymentMode");
													paymentType=map.get("PaymentType");
													Amount= map.get("Amount");
													Bankname= map.get("BankName");
												}
												catch(Exception e){
													e.printStackTrace();
												}
												// The payload is Key^value pairs joined by "|". With
												// amount 500 and the type left untouched it reads
												// "PaymentType^Online|PaymentMode^Online|Amount^500|DraftChqNumber^|BankName^|DraftChqDate^".
												// The draft number and date are always empty for
												// Online.
												strpayMode="PaymentType^"+paymentType.getText().toString()+"|"+
														"PaymentMode^"+paymentMode.getText().toString()+"|"+
														"Amount^"+Amount.getText().toString()+"|"+
														"DraftChqNumber^"+""+"|"+
														"BankName^"+Bankname.getText().toString()+"|"+
														"DraftChqDate^";
											}
										}
										String paymentInfo=strpayMode;
										getBeggingTransaction(arrlistForPaymentInformation1, paymentInfo);
									}
								});

								TextView textViewpaymentMode=new TextView(getActivity());
								textViewpaymentMode.setId(7894);
								textViewpaymentMode.setLayoutParams(new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
								textViewpaymentMode.setText("Payment Mode:");

								EditText edtpaymentMode=new EditText(getActivity());
								edtpaymentMode.setId(789578);
								edtpaymentMode.setLayoutParams(new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
								edtpaymentMode.setText(value);
								edtpaymentMode.setEnabled(false);
								map.put("PaymentMode", edtpaymentMode);



								TextView textViewpaymentType=new TextView(getActivity());
								textViewpaymentType.setId(23682);
								textViewpaymentType.setLayoutParams(new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
								textViewpaymentType.setText("Select Payment Type");

								final TextView edtpaymentType=new TextView(getActivity());
								edtpaymentType.setId(23685);
								edtpaymentType.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.mobile_details_android_ddl, 0);
								edtpaymentType.setBackgroundResource(R.drawable.admi_textview_shape);
								edtpaymentType.setLayoutParams(new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
								edtpaymentType.setText(value);
								map.put("PaymentType", edtpaymentType);

								edtpaymentType.setOnClickListener(new OnClickListener() {

									@Override
									public void onClick(View v) {
										// The Online type selector offers only "online"; the field
										// starts as "Online" from the radio text.
										String[] Displayvalues1 = {"online"};
										try {
											showDDDialogue(edtpaymentType, Displayvalues1, null, "PaymentType");	
										}catch (Exception e) {
											e.printStackTrace();
										}
									}
								});


								/** Show the Amount TextView*/
								TextView textViewAmount=new TextView(getActivity());
								textViewAmount.setId(7896);
								textViewAmount.setLayoutParams(new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
								textViewAmount.setText("Amount");

								/** Show the Amount EditText*/
								EditText edtAmount=new EditText(getActivity());
								edtAmount.setId(7897);
								edtAmount.setLayoutParams(new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
								// Prefilled from the first entry's "Amount" and disabled, so the
								// amount sent is the one given, not a typed one.
								edtAmount.setText(arrlistForPaymentInformation.get(0).get("Amount"));
								edtAmount.setEnabled(false);
								map.put("Amount", edtAmount);

								/** Bank Name field; kept in the map but not shown */
								TextView textViewBankName=new TextView(getActivity());
								textViewBankName.setId(78910);
								textViewBankName.setLayoutParams(new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
								textViewBankName.setText("Bank Name");

								EditText edtBankName=new EditText(getActivity());
								edtBankName.setId(7897);
								edtBankName.setLayoutParams(new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
								// Its text is never set, so the Online payload always carries an
								// empty BankName.
								map.put("BankName", edtBankName);




								// Add order sets screen order. The Payment Mode label and field
								// are left out, so the mode reaches only the payload.
								try{
									ASLLPaymentonOff.addView(textViewpaymentType);
									ASLLPaymentonOff.addView(edtpaymentType);
									ASLLPaymentonOff.addView(textViewAmount);
									ASLLPaymentonOff.addView(edtAmount);

									ASLLPaymentonOff.addView(btnProcessed);	
									// ASLLPaymentonOff usually already sits inside ASLLPayment,
									// and addView then throws IllegalStateException. The catch
									// keeps the views added above in place.
									mainLayout.addView(ASLLPaymentonOff);

								}catch(Exception e){
									e.printStackTrace();
								}

								map1.put("Online", map);
								getallPaymentField.add(map1);
							}
							else if(value.equals("Offline")){
								ASLLPaymentonOff.removeAllViews();
								ASLLPaymentonOff.setVisibility(View.VISIBLE);
								ASLLPaymentonOff.setLayoutParams(ASLLparam1);
								ASLLPaymentonOff.setId(3003702);
								ASLLPaymentonOff.setOrientation(LinearLayout.VERTICAL);


								/** Show the Proceed Button */
								final Button btnProcessed=new Button(getActivity());
								LayoutParams btnProcessedparams1 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
								btnProcessed.setText("Proceed for Offline");
								btnProcessed.setTag("Offline");
								btnProcessed.setId(1111235);
								btnProcessed.setGravity(Gravity.CENTER);
								btnProcessed.setLayoutParams(btnProcessedparams1);
								btnProcessed.setGravity(Gravity.CENTER);
								btnProcessed.setTypeface(Typeface.DEFAULT_BOLD);
								btnProcessed.setOnClickListener(new OnClickListener() {

									@Override
									public void onClick(View v) {
										TextView paymentMode = null;
										TextView Amount=null;
										TextView Bankname=null;
										TextView ChequeNo=null;
										TextView draftDate=null;
										TextView paymentType=null;
										String  strpayMode="";
										String str="";




										str=btnProcessed.getTag().toString();
										for (int i = 0; i < getallPaymentField.size(); i++) {
											HashMap<String, TextView> map=getallPaymentField.get(i).get(str);
											if (str.equals("Offline") && map != null) {
												try{
													paymentMode=map.get("PaymentMode");
													Amount= map.get("Amount");
													Bankname= map.get("BankName");
													ChequeNo= map.get("DraftNo");
													draftDate= map.get("ChequeDate");
													paymentType=map.get("PaymentType");
												}
												catch(Exception e){
													e.printStackTrace();
												}
												// Offline keys are crossed against their labels:
												// "PaymentType" holds the disabled field showing
												// "Offline" and "PaymentMode" holds the
												// Cash/DD/Cheque selector. For a cheque the payload
												// starts "PaymentType^Offline|PaymentMode^Cheque|".
												// DraftChqDate carries the dd-MMM-yyyy text shown,
												// or is empty if no date was accepted.
												strpayMode="PaymentType^"+paymentType.getText().toString()+"|"+
														"PaymentMode^"+paymentMode.getText().toString()+"|"+
														"Amount^"+Amount.getText().toString()+"|"+
														"DraftChqNumber^"+ChequeNo.getText().toString()+"|"+
														"BankName^"+Bankname.getText().toString()+"|"+
														"DraftChqDate^"+draftDate.getText().toString();
											}
										}
										String paymentInfo=strpayMode;
										getBeggingTransaction(arrlistForPaymentInformation1, paymentInfo);
									}
								});



								/** Show the "Payment Type:" TextView*/
								TextView textViewpaymentMode=new TextView(getActivity());
								textViewpaymentMode.setId(7894);
								textViewpaymentMode.setLayoutParams(new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
								textViewpaymentMode.setText("Payment Type:");

								/** Show the Payment Type EditText*/
								EditText edtpaymentMode=new EditText(getActivity());
								edtpaymentMode.setId(7895);
								edtpaymentMode.setLayoutParams(new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
								edtpaymentMode.setText(value);
								edtpaymentMode.setEnabled(false);
								map.put("PaymentType", edtpaymentMode);


								/** Show the Payment Mode TextView*/
								TextView textViewpaymentType=new TextView(getActivity());
								textViewpaymentType.setId(31576);
								textViewpaymentType.setLayoutParams(new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
								textViewpaymentType.setText("Select Payment Mode");

								final TextView edtpaymentType=new TextView(getActivity());
								edtpaymentType.setId(3171580);
								edtpaymentType.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.mobile_details_android_ddl, 0);
								edtpaymentType.setBackgroundResource(R.drawable.admi_textview_shape);
								edtpaymentType.setLayoutParams(new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
								edtpaymentType.setText(value);
								map.put("PaymentMode", edtpaymentType);

								edtpaymentType.setOnClickListener(new OnClickListener() {

									@Override
									public void onClick(View v) {
										String[] Displayvalues1 = {"Cash", "DD", "Cheque"};
										try {
											showDDDialogue(edtpaymentType, Displayvalues1, null, "PaymentType");	
										}catch (Exception e) {
											e.printStackTrace();
										}
									}
								});


								/** Show the Amount TextView*/
								TextView textViewAmount=new TextView(getActivity());
								textViewAmount.setId(7896);
								textViewAmount.setLayoutParams(new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
								textViewAmount.setText("Amount");

								/** Show the Amount EditText*/
								EditText edtAmount=new EditText(getActivity());
								edtAmount.setId(7897);
								edtAmount.setLayoutParams(new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
								edtAmount.setText(arrlistForPaymentInformation.get(0).get("Amount"));
								edtAmount.setEnabled(false);
								map.put("Amount", edtAmount);

								/** Show the Draft/Cheque No: TextView*/
								TextView textViewDraftCheqeno=new TextView(getActivity());
								textViewDraftCheqeno.setId(7898);
								textViewDraftCheqeno.setLayoutParams(new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
								textViewDraftCheqeno.setText("Draft/Cheque No:");

								/** Show the Draft/Cheque No: EditText*/
								EditText edtDraftCheqeno=new EditText(getActivity());
								edtDraftCheqeno.setId(7899);
								edtDraftCheqeno.setLayoutParams(new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
								map.put("DraftNo", edtDraftCheqeno);

								/** Show the Bank Name TextView*/
								TextView textViewBankName=new TextView(getActivity());
								textViewBankName.setId(78910);
								textViewBankName.setLayoutParams(new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
								textViewBankName.setText("Bank Name");

								/** Show the Bank Name EditText*/
								EditText edtBankName=new EditText(getActivity());
								edtBankName.setId(7897);
								edtBankName.setLayoutParams(new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
								map.put("BankName", edtBankName);


								/** Show the Draft/Cheque Date: TextView*/
								TextView textViewDraftChequeDate=new TextView(getActivity());
								textViewDraftChequeDate.setId(78910);
								textViewDraftChequeDate.setLayoutParams(new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
								textViewDraftChequeDate.setText("Draft/Cheque Date");


								/** Draft/Cheque Date picker field*/
								final TextView  tvDraftChequeDate1 =new TextView(getActivity());
								tvDraftChequeDate1.setText("");
								tvDraftChequeDate1.setId(11111798);
								tvDraftChequeDate1.setBackgroundResource(R.drawable.admi_textview_shape);
								tvDraftChequeDate1.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.textvie_icon_calendar, 0);
								tvDraftChequeDate1.setOnClickListener(new OnClickListener() {

									@Override
									public void onClick(View arg0) {

										Calendar cal = Calendar.getInstance();
										// The picker opens on 1 February of the year 20 before the
										// current one, because DatePickerDialog months are
										// zero-based and 1 is passed as the month. For a current
										// year Y it opens at 1 February of Y-20.
										int mYear = cal.get(Calendar.YEAR)-20;

										DatePickerDialog mDatePicker = new DatePickerDialog(getActivity(),
												new OnDateSetListener() {

											@Override
											public void onDateSet(DatePicker datepicker, int selectedyear, int selectedmonth, int selectedday) {
												Calendar cal = Calendar.getInstance();
												cal.set(selectedyear, selectedmonth, selectedday);
												Date date = cal.getTime();

												SimpleDateFormat sdf = new SimpleDateFormat("dd-MMM-yyyy");
												SimpleDateFormat yyyymmddformat = new SimpleDateFormat("yyyy-MM-dd");
												String tempdt=sdf.format(date);
												String tempdt1=yyyymmddformat.format(date);
												Date selecteddate=null;
												Date curruntDate=null;
												try {
													// Parsing the formatted string back drops the time
													// of day that Calendar.getInstance() carried.
													selecteddate=sdf.parse(tempdt);
													// commonCode.getDateTime() must start with
													// yyyy-MM-dd. If either parse fails, that date stays
													// null and is still passed to compareTwoDate.
													curruntDate=  yyyymmddformat.parse(commonCode.getDateTime());
												} catch (ParseException e) {
													e.printStackTrace();
												}
												String fromSmallerCompaire="";
												fromSmallerCompaire=commonCode.compareTwoDate(curruntDate, selecteddate);
												// The pick is kept only when compareTwoDate returns
												// "Before". Any other result shows a toast and
												// leaves the field as it was.
												if(!fromSmallerCompaire.equals("Before")){
													Toast.makeText(getActivity(), "you can't select this date", Toast.LENGTH_SHORT).show();
												}
												else{
													String formatedDate = sdf.format(date);
													tvDraftChequeDate1.setText(formatedDate);
													// The tag keeps the yyyy-MM-dd form, while the text,
													// which goes into the payload, is dd-MMM-yyyy.
													tvDraftChequeDate1.setTag(tempdt1);
												}

											}
										}, mYear, 1, 1);

										mDatePicker.setTitle("Select Date");
										mDatePicker.show();
									}
								});
								// Registered before the views are added, so the entry exists even
								// if an addView below throws.
								map.put("ChequeDate", tvDraftChequeDate1);
								map1.put("Offline", map);
								getallPaymentField.add(map1);


								try{
									ASLLPaymentonOff.addView(textViewpaymentType);
									ASLLPaymentonOff.addView(edtpaymentType);
									ASLLPaymentonOff.addView(textViewAmount);
									ASLLPaymentonOff.addView(edtAmount);
									ASLLPaymentonOff.addView(textViewDraftCheqeno);
									ASLLPaymentonOff.addView(edtDraftCheqeno);
									ASLLPaymentonOff.addView(textViewBankName);
									ASLLPaymentonOff.addView(edtBankName);
									ASLLPaymentonOff.addView(textViewDraftChequeDate);
									ASLLPaymentonOff.addView(tvDraftChequeDate1);
									ASLLPaymentonOff.addView(btnProcessed);	
									mainLayout.addView(ASLLPaymentonOff);
								}catch(Exception e){

									e.printStackTrace();
								}
							}
							// Only one child can match checkedId, so the scan stops here.
							break;
						}
					}


				}

			});
		}catch(Exception e){
			e.printStackTrace();
		}

		if (ASLLPaymentonOff == null ) {
			ASLLPayment.addView(tvdd);
			ASLLPayment.addView(rg);
			ASLLPaymentonOff.removeAllViews();
			ASLLPayment.addView(ASLLPaymentonOff);

			mainLayout.addView(ASLLPayment);
		} else {
			// Clears mainLayout, ASLLPayment and ASLLPaymentonOff first, so a repeated call leaves
			// a single heading, group and empty payment section.
			try{
				mainLayout.removeAllViews();
				ASLLPayment.removeAllViews();
				ASLLPaymentonOff.removeAllViews();
				ASLLPayment.addView(tvdd);
				ASLLPayment.addView(rg);
				// ASLLPaymentonOff may still belong to the ASLLPayment built by an earlier call.
				// If addView throws for that, the heading and radio group are still added below.
				try{
					ASLLPayment.addView(ASLLPaymentonOff);
				}catch(Exception e){
					e.printStackTrace();
				}
				mainLayout.addView(ASLLPayment);
			}
			catch(Exception e){
				e.printStackTrace();
			}
		}

	}

}
