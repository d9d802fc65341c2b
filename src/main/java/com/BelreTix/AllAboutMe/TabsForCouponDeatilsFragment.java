/*
 * Shows one coupon's name, expiry and message, taken from the fragment arguments, and lets the
 * logged-in user redeem it. onCreateView reads the user id from the session, opens a writable
 * database through the helper, copies the arguments into string fields and wires the redeem
 * button. Each tap runs a RedeemCouponToUser task. The task posts the ids as JSON to the verifier
 * service in the background, then reads the reply's "d" field on the UI thread and shows a toast
 * for the outcome.
 */
package com.BelreTix.AllAboutMe;

import android.app.ProgressDialog;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class TabsForCouponDeatilsFragment extends Fragment {

	/**
	 * Created in onPreExecute and dismissed in onPostExecute of each redeem task.
	 */
	ProgressDialog dialog;
	CommonCode commonCode = new CommonCode();
	SessionManagement sessionManagement;

	HashMap<String, String> user = new HashMap<String, String>();
	URLLinks url = new URLLinks();

	DBHelperTimeTableDetails DbHelper;
	SQLiteDatabase db;

	String DaysValid = "";
	String TemplateName = "";
	String UserId = "";
	String ProviderId = "";
	String BatchId = "";
	String CouponId = "";
	String TemplateId = "";
	String ExpireOn = "";
	String CouponMessage = "";
	String LastSerNum = "";
	String CouponIdPattern = "";
	TextView couponname, expiry, Descp;
	Button redeem;
	IsConnectivity connectivity = new IsConnectivity(getActivity());
	String VerifierServiceProviderURL = url.VerifierServiceProviderURL;
	ArrayList<HashMap<String, String>> arrMap = new ArrayList<HashMap<String, String>>();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater
				.inflate(R.layout.activity_tabs_for_coupon_deatils_fragment, container, false);

		sessionManagement = new SessionManagement(getActivity());
		user = sessionManagement.getUserDetails();
		UserId = user.get("USERID");
		
		DbHelper = commonCode.getdbhelper(getActivity());
		db = DbHelper.getWritableDatabase();

		Bundle arg = getArguments();

		// A missing key makes toString throw, so the catch leaves that field and every field read
		// after it at its initial value.
		try {
			if (arg != null) {
				TemplateName = arg.get("TemplateName").toString();
			}
			ProviderId = arg.get("ProviderId").toString();
			ExpireOn = arg.getString("ExpireOn").toString();
			CouponMessage = arg.getString("CouponMessage").toString();
			CouponId = arg.getString("CouponId").toString();
			TemplateId = arg.getString("TemplateId").toString();
			BatchId = arg.getString("BatchId").toString();

		} catch (Exception ex) {
			ex.printStackTrace();
		}

		couponname = (TextView) rootView.findViewById(R.id.couponnametextview);
		expiry = (TextView) rootView.findViewById(R.id.expriytexview);
		Descp = (TextView) rootView.findViewById(R.id.desc);
		redeem = (Button) rootView.findViewById(R.id.redeem);
		couponname.setText(TemplateName);
		expiry.setText(ExpireOn);
		Descp.setText(CouponMessage);
		
		redeem.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				new RedeemCouponToUser().execute();
			}
		});

		return rootView;
	}

	public class RedeemCouponToUser extends AsyncTask<String, String, String> {

		@Override
		protected void onPreExecute() {
			// Cancelling this dialog only hides it; the request keeps running and onPostExecute
			// still dismisses it.
			dialog = new ProgressDialog(getActivity(), R.style.alert);
			dialog.setMessage("Loading");
			dialog.show();
			dialog.setCancelable(true);
			super.onPreExecute();
		}

		@Override
		protected String doInBackground(String... params) {
			JSONObject jsonobject = new JSONObject();
			String str = "";
			try {
				// These five ids, filled in onCreateView, make up the whole request body.
				jsonobject.put("UserId", UserId);
				jsonobject.put("ProviderId", ProviderId);
				jsonobject.put("BatchId", BatchId);
				jsonobject.put("TemplateId", TemplateId);
				jsonobject.put("CouponId", CouponId);

				// The endpoint name is appended directly to the base service URL.
				str = commonCode.makeHTTPRequest(VerifierServiceProviderURL
						+ "RedeemCouponToUser", jsonobject.toString());
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// If building the JSON fails, no request is made and the initial empty string is
			// returned.
			return str;

		}

		@Override
		protected void onPostExecute(String str) {
			dialog.dismiss();
			String responcestr = "";
			try {
				// A reply that is empty or not JSON throws here, so responcestr stays empty and
				// the failure toast is shown.
				JSONObject jsonobject = new JSONObject(str);
				responcestr = jsonobject.getString("d");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// Only this exact reply text counts as success; any other text goes to the failure
			// branch.
			if (responcestr.equals("Coupon Redeem Successfully")) {
				try {
					// The success toast appears only when the helper returns the string "true";
					// any other result shows nothing.
					if (DbHelper.deleteCouponFragment(UserId, CouponId,
							"Redem").equals("true")) {
						Toast.makeText(getActivity(),
								"You have redem Succssfully", Toast.LENGTH_SHORT).show();
					}
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			} else {
				Toast.makeText(getActivity(),
						"You have not redem Succssfully", Toast.LENGTH_SHORT).show();
			}
			super.onPostExecute(str);
		}
	}
}
