package com.BelreTix.AllAboutMe;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.Build;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

public class AdmissionForm_fragment extends Fragment {
	ProgressDialog dialog;
	HashMap<String, String> idnumber;
	CommonCode commonCode = new CommonCode();
	/**
	 * Each map is read for the keys "IdType", "IdentityId" and "IdNumber". The list must be set
	 * before the identity-type field is tapped.
	 */
	ArrayList<HashMap<String, String>> userIdentityTypes;
	/**
	 * One map per identity block, keyed by field name and holding that block's input views.
	 */
	ArrayList<HashMap<String, View>> newIdentity;

    /**
     * Shows a pick list of Displayvalues and writes the chosen entry into mView. Displayvalues[i]
     * and arrmap.get(i) must describe the same entry. flag chooses the keys: "ID" uses
     * IdType/IdentityId, "id" uses name/id, other unlisted flags use Display/Value. "BloodGroup"
     * and "PaymentType" copy the string into text and tag, and "Activity" sets only the text.
     */
    public void showDDDialogue(final TextView mView, final String[] Displayvalues,
			final ArrayList<HashMap<String, String>> arrmap, final String flag) {
		try {
			final TextView tvdt = mView;
			final String[] dis = Displayvalues;
			AlertDialog.Builder builder;
	    	 if(Build.VERSION.SDK_INT>=21){
	    	 builder = new AlertDialog.Builder(getActivity(), R.style.alert);
	         }else{
	        	 builder = new AlertDialog.Builder(getActivity());
	         }
			// Set the dialog title
			builder.setTitle("Select");
			builder.create();
			builder.setItems(Displayvalues, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int item) {
							if (flag.equals("ID")) {
								tvdt.setText(arrmap.get(item).get("IdType"));
								tvdt.setTag(arrmap.get(item).get("IdentityId"));
							}
							if (flag.equals("BloodGroup")) {
								for (int i = 0; i < dis.length; i++) {
									if (i == item) {
										tvdt.setText(dis[i]);
										tvdt.setTag(dis[i]);

									}
								}
							}

							else if (flag.equals("PaymentType")) {
								for (int i = 0; i < dis.length; i++) {
									if (i == item) {

										tvdt.setText(dis[i]);
										tvdt.setTag(dis[i]);

									}
								}
							} else if (flag.equals("Activity")) {
								for (int i = 0; i < dis.length; i++) {
									if (i == item) {

										tvdt.setText(dis[i]);
									}
								}
							} else if (flag.equals("id")) {
								tvdt.setText(arrmap.get(item).get("name"));
								tvdt.setTag(arrmap.get(item).get("id"));
							} else {
								tvdt.setText(arrmap.get(item).get("Display"));
								tvdt.setTag(arrmap.get(item).get("Value"));
							}
							dialog.dismiss();
						}
					});
			AlertDialog dialog = builder.create();
			dialog.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * The title is "Add new" joined directly to Flag, so Flag "City" gives "Add newCity".
	 */
	public void showAddNewIteamDialogue(View mView, final String Flag, final ArrayList<HashMap<String, String>> arrmap) {

		 AlertDialog.Builder builder;
    	 if(Build.VERSION.SDK_INT>=21){
    		 builder = new AlertDialog.Builder(getActivity(), R.style.alert);
         }else{
        	 builder = new AlertDialog.Builder(getActivity());
         }
		builder.setTitle("Add new"+Flag);
		builder.create();
		builder.show();

	}
	/**
	 * Builds one identity block (type, number, place of issue, issue and expiry dates, save
	 * button) and adds it to mainLayout. Every view id is a base plus idno, with bases 100 apart,
	 * so idno must stay below 100. For example, idno 100 would give the scroll view 5211, which is
	 * the row id for idno 0. newIdentity must be non-null before this runs.
	 */
	public void addNewIddentity(LinearLayout mainLayout, String str, int idno, final Button img) {
		LinearLayout.LayoutParams IDFLLparam;
		LinearLayout.LayoutParams IDFLLparam1;
		final HashMap<String, View> idmap = new HashMap<String, View>();
		IDFLLparam = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		IDFLLparam.setMargins(5, 5, 10, 10);

		HorizontalScrollView hscrolview = new HorizontalScrollView(
				getActivity());
		hscrolview.setId(5111 + idno);
		hscrolview.setLayoutParams(IDFLLparam);
		// img is taken out here and added back at the end, so it always sits below the newest
		// block.
		mainLayout.removeView(img);
		LinearLayout IDFLL = new LinearLayout(getActivity());

		IDFLL.setLayoutParams(IDFLLparam);
		IDFLL.setOrientation(LinearLayout.HORIZONTAL);
		IDFLL.setId(5211 + idno);
		LinearLayout CHILDIDFLL = new LinearLayout(getActivity());
		CHILDIDFLL
				.setBackgroundResource(R.drawable.admi_textview_shape);
		CHILDIDFLL.setLayoutParams(IDFLLparam);
		CHILDIDFLL.setOrientation(LinearLayout.VERTICAL);
		CHILDIDFLL.setId(5311 + idno);
		IDFLLparam1 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		// The scroll view, row and card all share this one LayoutParams object, so these margins
		// replace 5,5,10,10 for all three.
		IDFLLparam.setMargins(5, 5, 5, 5);

		TextView tvFLIDtupe = new TextView(getActivity());
		tvFLIDtupe.setText("Identity Type");
		tvFLIDtupe.setId(5411 + idno);
		tvFLIDtupe.setTypeface(null, Typeface.BOLD);
		tvFLIDtupe.setTextSize(14);
		final TextView tvdtIDType = new TextView(getActivity());
		tvdtIDType.setText("Select ");
		tvdtIDType.setId(5511 + idno);
		tvdtIDType
				.setCompoundDrawablesWithIntrinsicBounds(
						0,
						0,
						R.drawable.mobile_details_android_ddl, 0);
		tvdtIDType
				.setBackgroundResource(R.drawable.admi_textview_shape);
		tvdtIDType.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

				// Displayvalues[k] must match userIdentityTypes.get(k), because showDDDialogue
				// looks up the chosen index in both.
				String[] Displayvalues = new String[userIdentityTypes.size()];
				for (int k = 0; k < userIdentityTypes.size(); k++) {
					idnumber = new HashMap<String, String>();
					HashMap<String, String> keymap = userIdentityTypes.get(k);
					Displayvalues[k] = keymap.get("IdType");
					idnumber.put(keymap.get("IdNumber"), keymap.get("IdType"));
				}
				showDDDialogue
						(tvdtIDType, Displayvalues, userIdentityTypes,
								"ID");
			}
		});

		TextView tvFLIDNo = new TextView(getActivity());
		tvFLIDNo.setText("Id Number");
		tvFLIDNo.setId(5611 + idno);
		tvFLIDNo.setTypeface(null, Typeface.BOLD);
		tvFLIDNo.setTextSize(14);
		final EditText ETFIDno = new EditText(getActivity());
		ETFIDno.setHint("");
		ETFIDno.setId(5711 + idno);
		ETFIDno.setTextSize(14);
		TextView tvplaceofissue = new TextView(getActivity());
		tvplaceofissue.setText("Place Of Issue");
		tvplaceofissue.setId(5811 + idno);
		tvplaceofissue.setTypeface(null, Typeface.BOLD);
		tvplaceofissue.setTextSize(14);
		final EditText tvdtplaceofissue = new EditText(getActivity());
		tvdtplaceofissue.setHint("");
		tvdtplaceofissue.setId(5911 + idno);
		tvdtplaceofissue.setTextSize(14);
		
		TextView tvFLDateofIssue = new TextView(getActivity());
		tvFLDateofIssue.setText("Date of Issue");
		tvFLDateofIssue.setId(6011 + idno);
		tvFLDateofIssue.setTypeface(null, Typeface.BOLD);
		tvFLDateofIssue.setTextSize(14);
		final TextView tvDateOfIssue = new TextView(getActivity());
		tvDateOfIssue.setText("");
		tvDateOfIssue.setId(6111 + idno);
		tvDateOfIssue
				.setBackgroundResource(R.drawable.admi_textview_shape);
		tvDateOfIssue
				.setCompoundDrawablesWithIntrinsicBounds(
						0,
						0,
						R.drawable.textvie_icon_calendar, 0);

		tvDateOfIssue.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Calendar c = Calendar.getInstance();
				int year = c.get(Calendar.YEAR);
				// DatePickerDialog months are zero-based, so 1 means February. In year N the
				// picker opens on 1 February of N-20.
				int month = 1;
				int day = 1;
				year = year - 20;
				DatePickerDialog mDatePicker;
				mDatePicker = new DatePickerDialog(
						getActivity(),
						new DatePickerDialog.OnDateSetListener() {

							public void onDateSet(DatePicker datepicker,
									int selectedyear, int selectedmonth,
									int selectedday) {
								Calendar cal = Calendar.getInstance();
								// The calendar keeps the current time of day. Formatting and
								// parsing back at 233 drops it, so the comparison is by calendar
								// day only.
								cal.set(selectedyear, selectedmonth,
										selectedday);
								Date date = cal.getTime();
								SimpleDateFormat sdf = new SimpleDateFormat(
										"yyyy-MM-dd");
								SimpleDateFormat yyyymmddformat = new SimpleDateFormat(
										"yyyy-MM-dd");
								String tempdt = sdf.format(date);
								Date selecteddate = null;
								Date curruntDate = null;
								try {
									selecteddate = sdf.parse(tempdt);
									// getDateTime must start with a yyyy-MM-dd date. If parsing
									// fails, the stack trace is printed and null is passed on to
									// compareTwoDate.
									curruntDate = yyyymmddformat
											.parse(commonCode.getDateTime());
								} catch (ParseException e) {
									e.printStackTrace();
								}
								String beforeorafter = commonCode
										.compareTwoDate(curruntDate,
												selecteddate);

								// Only dates that compare as "Before" are accepted
								if (!beforeorafter.equals("Before")) {
									Toast toast = Toast.makeText(
											getActivity(),
											"you can't select this date",
											Toast.LENGTH_SHORT);
									toast.show();
								} else {
									String formatedDate = sdf.format(date);
									tvDateOfIssue
											.setText(formatedDate);
									// The tag holds the same yyyy-MM-dd string as the text.
									String tagDate = yyyymmddformat.format(date);
									tvDateOfIssue.setTag(tagDate);
								}
							}
						}, year, month, day);

				mDatePicker.setTitle("Select Date");
				mDatePicker.show();
			}
		});
		idmap.put("IdDateOFIssue", tvDateOfIssue);
		TextView tvFLDateofExp = new TextView(getActivity());
		tvFLDateofExp.setText("Expiry Date");
		tvFLDateofExp.setId(6211 + idno);
		tvFLDateofExp.setTypeface(null, Typeface.BOLD);
		tvFLDateofExp.setTextSize(14);
		final TextView tvDateOfExpiry = new TextView(getActivity());
		tvDateOfExpiry.setText("");
		tvDateOfExpiry.setId(6311 + idno);
		tvDateOfExpiry
				.setBackgroundResource(R.drawable.admi_textview_shape);
		tvDateOfExpiry
				.setCompoundDrawablesWithIntrinsicBounds(
						0,
						0,
						R.drawable.textvie_icon_calendar, 0);

		tvDateOfExpiry.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Calendar c = Calendar.getInstance();
				int year = c.get(Calendar.YEAR);
				int month = 1;
				int day = 1;
				year = year - 20;
				DatePickerDialog mDatePicker;
				mDatePicker = new DatePickerDialog(
						getActivity(),
						new DatePickerDialog.OnDateSetListener() {

							public void onDateSet(DatePicker datepicker,
									int selectedyear, int selectedmonth,
									int selectedday) {
								Calendar cal = Calendar.getInstance();
								cal.set(selectedyear, selectedmonth,
										selectedday);
								Date date = cal.getTime();
								SimpleDateFormat sdf = new SimpleDateFormat(
										"yyyy-MM-dd");

								SimpleDateFormat yyyymmddformat = new SimpleDateFormat(
										"yyyy-MM-dd");
								String tempdt = sdf.format(date);
								Date selecteddate = null;
								Date curruntDate = null;
								try {
									selecteddate = sdf.parse(tempdt);
									curruntDate = yyyymmddformat
											.parse(commonCode.getDateTime());
								} catch (ParseException e) {
									e.printStackTrace();
								}
								String  returnedSelectedDate = commonCode
										.compareTwoDate(curruntDate,
												selecteddate);

									String formatedDate = sdf.format(date);
									tvDateOfExpiry.setText(formatedDate);
									String tagDate = yyyymmddformat.format(date);
									tvDateOfExpiry.setTag(tagDate);
							}
						}, year, month, day);

				mDatePicker.setTitle("Select Date");
				mDatePicker.show();
			}
		});
		final Button btnQCSave = new Button(getActivity());
		btnQCSave.setId(19233);
		btnQCSave.setText("Save Identities");
		btnQCSave.setEnabled(true);
		btnQCSave.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Saving only hides this button. The entered values stay reachable through
				// newIdentity.
				btnQCSave.setVisibility(View.GONE);

			}
		});

		CHILDIDFLL.addView(tvFLIDtupe);
		CHILDIDFLL.addView(tvdtIDType);
		CHILDIDFLL.addView(tvFLIDNo);
		CHILDIDFLL.addView(ETFIDno);
		CHILDIDFLL.addView(tvplaceofissue);
		CHILDIDFLL.addView(tvdtplaceofissue);
		CHILDIDFLL.addView(tvFLDateofIssue);
		CHILDIDFLL.addView(tvDateOfIssue);
		CHILDIDFLL.addView(tvFLDateofExp);
		CHILDIDFLL.addView(tvDateOfExpiry);
		CHILDIDFLL.addView(btnQCSave);
		// Readers of newIdentity use these keys. The IdType tag carries IdentityId, and the date
		// tags are yyyy-MM-dd.
		idmap.put("IdType", tvdtIDType);
		idmap.put("PlaceOfIssue", tvdtplaceofissue);
		idmap.put("IdDateOFIssue", tvDateOfIssue);
		idmap.put("IdDateOFExpiry", tvDateOfExpiry);
		idmap.put("IdNo", ETFIDno);

		newIdentity.add(idmap);
		IDFLL.addView(CHILDIDFLL);
		hscrolview.addView(IDFLL);
		mainLayout.addView(hscrolview);
		mainLayout.addView(img);

	}

}
