/*
 * Shows a provider's coupons in a list with two toggle buttons: one loads the user's generated
 * coupons, the other the auto-generate coupon templates. Each button recolors both buttons and
 * starts an AsyncTask. The task posts the session user id to a service method, stores every
 * returned record in a local SQLite table, then calls GetMyCoupns to rebuild the list from the
 * database rather than from the response. Because the list is always read from stored rows,
 * earlier data still shows when the request or parsing fails. Both tasks use the dialog field, the
 * database handle and the helper set up in onCreateView, so neither may start before that method
 * has run.
 */
package com.BelreTix.AllAboutMe;

import android.support.v7.app.AppCompatActivity;
import android.support.v7.app.ActionBar;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TabForCoupnsFragment extends Fragment {
	private ArrayList<HashMap<String, String>> mproductlist;
	private ListView listView;
	/**
	 * Replaced with a new instance each time GetMyCoupns runs, so the list never reuses an old
	 * adapter.
	 */
	AdapterForCoupns adapter;
	FragmentManager fragmentManager;
	SQLiteDatabase db;
	SessionManagement sessionManagement;
	CommonCode commonCode;
	// Progress dialog
	ProgressDialog dialog;
	URLLinks url = new URLLinks();
	/**
	 * Base address; each task appends its service method name, such as GetMyCoupon, to form the
	 * request URL.
	 */
	String VerifierServiceProviderURL = url.VerifierServiceProviderURL;
	HashMap<String, String> user = new HashMap<>();
	/**
	 * Filled from the session's USERID entry in onCreateView and sent as the only field of both
	 * request bodies.
	 */
	String UserId="";
	ArrayList<HashMap<String, String>> arrList = new ArrayList<>();
	IsConnectivity connectivity = new IsConnectivity(getActivity());
	Button MyCoupon,MoreCoupon;
	DBHelperTimeTableDetails DbHelper;
	String ProviderId="";
	HashMap<String, String> map = new HashMap<>();
	
	public TabForCoupnsFragment() {
		commonCode = new CommonCode();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.activity_tab_for_coupns_fragment, container,
				false);
		getActivity().setTheme(android.R.style.Theme_Holo_Light);
		ActionBar actionbar = ((AppCompatActivity) getActivity()).getSupportActionBar();
		actionbar.setDisplayShowHomeEnabled(true);
		actionbar.setDisplayShowCustomEnabled(true);
		actionbar.setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
		setHasOptionsMenu(true);
		listView = (ListView) rootView.findViewById(R.id.list_itemsforCoupns);
		LinearLayout layout=(LinearLayout)rootView.findViewById(R.id.liner);
		// The helper and the writable database are kept in fields because the tasks' onPostExecute
		// inserts rows through db and falls back to DbHelper for updates.
		DbHelper=commonCode.getdbhelper(getActivity());
		db=DbHelper.getWritableDatabase();
		fragmentManager = getActivity().getSupportFragmentManager();
		sessionManagement=new SessionManagement(this.getActivity());
		user=sessionManagement.getUserDetails();
		MyCoupon=(Button)rootView.findViewById(R.id.coupon);
		MoreCoupon=(Button)rootView.findViewById(R.id.morecopon);
		UserId=user.get("USERID");
		// My Coupon is highlighted at start to match the first load below; the selected button
		// takes #33D7FF and the other #BDC3C7, and the click handlers swap the two colors.
		MyCoupon.setBackgroundColor(Color.parseColor("#33D7FF"));
		MoreCoupon.setBackgroundColor(Color.parseColor("#BDC3C7"));
		// First load runs as soon as the view is built, so the generated coupons show without a
		// click.
		new GetMyCoupon().execute();
		MyCoupon.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				MyCoupon.setBackgroundColor(Color.parseColor("#33D7FF"));
				MoreCoupon.setBackgroundColor(Color.parseColor("#BDC3C7"));
				
				new GetMyCoupon().execute();
			}
		});
		MoreCoupon.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				MyCoupon.setBackgroundColor(Color.parseColor("#BDC3C7"));
				MoreCoupon.setBackgroundColor(Color.parseColor("#33D7FF"));
				new GetAutoGenCoupan().execute();
			}
		});
		
		return rootView;
	}

	/**
	 * Rebuilds the list from local tables only. True reads the generated coupons and hands the
	 * adapter the type "MyCoupons"; false reads the deal templates and hands it an empty type.
	 */
	public void GetMyCoupns(boolean flag) {
		ArrayList<HashMap<String, String>> arrList=new ArrayList<HashMap<String,String>>();
		String strType="";
		if(flag){
			arrList=DbHelper.GetMyCouponsForProvider();
			strType="MyCoupons";
		}else{
			arrList=DbHelper.GetMyCouponsForProviderDeals();
		}
		adapter = new AdapterForCoupns(getActivity(), fragmentManager,
				arrList,strType);
		listView.setAdapter(adapter);
		adapter.notifyDataSetChanged();
	}
	/**
	 * Fetches the auto-generate coupon templates, stores them in AutoGenrateCoupon and shows them
	 * through GetMyCoupns(false); started by the More Coupon button.
	 */
	public class GetAutoGenCoupan extends AsyncTask<String, String, String> {
		@Override
		protected void onPreExecute() {
			// Kept in the shared dialog field, so whichever task finishes first dismisses the
			// dialog that the field holds at that moment.
			dialog = new ProgressDialog(getActivity(),R.style.alert);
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
				// Request body is a single object such as {"UserId": "<session id>"}.
				jsonobject.put("UserId", UserId);
				str = commonCode.makeHTTPRequest(VerifierServiceProviderURL + "GetAutoGenCoupan",
						jsonobject.toString());
			} catch (JSONException e) {
				// On failure the empty string is returned; parsing it in onPostExecute throws,
				// which is caught, and the list is then rebuilt from the stored rows.
				e.printStackTrace();
			}
			return str;
		}

		@Override
		protected void onPostExecute(String s) {
			dialog.dismiss();
			super.onPostExecute(s);
			try {
				// The response is an object whose "d" entry is a string that itself holds a JSON
				// array, so it is parsed twice; for example {"d":"[{...},{...}]"} yields two
				// records.
				JSONObject job = new JSONObject(s.toString());
				String strdata = job.getString("d");
				JSONArray jsonArray = new JSONArray(strdata);
				if (jsonArray.length() > 0) {
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject locJsonObject = jsonArray.getJSONObject(i);
						ContentValues dbvalues=new ContentValues();
						// getString throws when a key is missing, which ends the loop; rows
						// inserted before that point stay stored.
						dbvalues.put("ProviderName", locJsonObject.getString("ProviderName"));
						dbvalues.put("ProviderId", locJsonObject.getString("ProviderId"));
						dbvalues.put("TemplateName", locJsonObject.getString("TemplateName"));
						dbvalues.put("TemplateId", locJsonObject.getString("TemplateId"));
						dbvalues.put("CouponIdPattern", locJsonObject.getString("CouponIdPattern"));
						dbvalues.put("Discount", locJsonObject.getString("Discount"));
						dbvalues.put("MinPurchase", locJsonObject.getString("MinPurchase"));
						dbvalues.put("CouponMessage", locJsonObject.getString("CouponMessage"));
						dbvalues.put("NumCouponsGenerated", locJsonObject.getString("NumCouponsGenerated"));
						dbvalues.put("CouponsUsed", locJsonObject.getString("CouponsUsed"));
						dbvalues.put("ChargePerCoupon", locJsonObject.getString("ChargePerCoupon"));
						dbvalues.put("DaysValid", locJsonObject.getString("DaysValid"));
						dbvalues.put("LastSerNum", locJsonObject.getString("LastSerNum"));
						dbvalues.put("AllowAutoGenrate", locJsonObject.getString("AllowAutoGenrate"));
						// If the row cannot be inserted, update the existing one instead
						Long insertId =db.insert("AutoGenrateCoupon", null, dbvalues);
						// SQLiteDatabase.insert returns -1 when the row is rejected, for instance
						// on a constraint conflict, and only then does the helper's update run.
						if(insertId<=0){
							DbHelper.AutoGenrateservicesUpdate(dbvalues);
						}
					}
				} else {
					// An empty array still reaches the rebuild below, so rows stored by earlier
					// loads keep showing.
					Toast.makeText(getActivity(), "No Data Found", Toast.LENGTH_SHORT).show();
				}
				GetMyCoupns(false);
			} catch (Exception e) {
				e.printStackTrace();
				// The toast needs an attached activity; the rebuild still runs so the list
				// reflects whatever was stored.
				if (getActivity() != null)
					Toast.makeText(getActivity(), "Unable to load coupons", Toast.LENGTH_SHORT).show();
				GetMyCoupns(false);
			}
		}
	}

	/**
	 * Same flow as GetAutoGenCoupan for the user's generated coupons, stored in
	 * GenrateCouponsPorovider and shown through GetMyCoupns(true); runs on first display and on
	 * each My Coupon click.
	 */
	public class GetMyCoupon extends AsyncTask<String, String, String> {
		@Override
		protected void onPreExecute() {
			dialog = new ProgressDialog(getActivity(),R.style.alert);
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
				jsonobject.put("UserId", UserId);
				str = commonCode.makeHTTPRequest(VerifierServiceProviderURL + "GetMyCoupon",
						jsonobject.toString());
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// An empty string, left when building the body fails, cannot be parsed in
			// onPostExecute, which then takes its catch branch.
			return str;
		}

		@Override
		protected void onPostExecute(String s) {
			dialog.dismiss();
			super.onPostExecute(s);
			try {
				JSONObject job = new JSONObject(s.toString());
				String strdata = job.getString("d");
				JSONArray jsonArray = new JSONArray(strdata);
				if (jsonArray.length() > 0) {
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject locJsonObject = jsonArray.getJSONObject(i);
						ContentValues dbvalues=new ContentValues();
						dbvalues.put("ProviderId", locJsonObject.getString("ProviderId"));
						dbvalues.put("ProviderName", locJsonObject.getString("ProviderName"));
						dbvalues.put("TemplateName", locJsonObject.getString("TemplateName"));
						dbvalues.put("TemplateId", locJsonObject.getString("TemplateId"));
						dbvalues.put("BatchName", locJsonObject.getString("BatchName"));
						dbvalues.put("BatchId", locJsonObject.getString("BatchId"));
						dbvalues.put("CouponId", locJsonObject.getString("CouponId"));
						dbvalues.put("CouponMessage", locJsonObject.getString("CouponMessage"));
						dbvalues.put("GeneratedDate", locJsonObject.getString("GeneratedDate"));
						dbvalues.put("ExpireOn", locJsonObject.getString("ExpireOn"));
						// If the row cannot be inserted, update the existing one instead
						Long insertId =db.insert("GenrateCouponsPorovider", null, dbvalues);
						// Same -1 check as for the template table; GenrateservicesUpdate receives
						// the full set of values built for this record.
						if(insertId<=0){
							DbHelper.GenrateservicesUpdate(dbvalues);
						}
					}
				} else {
					Toast.makeText(getActivity(), "No Data Found", Toast.LENGTH_SHORT).show();
				}
				GetMyCoupns(true);
			} catch (Exception e) {
				e.printStackTrace();
				if (getActivity() != null)
					Toast.makeText(getActivity(), "Unable to load coupons", Toast.LENGTH_SHORT).show();
				GetMyCoupns(true);
			}
		}
	}

}
