/*
 * Lists coupon entries in one of two modes, chosen by whether the MyCopuns string passed to the
 * constructor is empty. In offer mode (empty string), rows show template, days valid and provider,
 * and a tap sends a GenerateCoupon request to the service. In owned-coupon mode, rows show
 * template, expiry and message, and a tap opens a detail fragment with the coupon's fields in a
 * Bundle. GenerateCoupon shows a progress dialog, posts a JSON body built from the tapped row's
 * values and the session's user id, then reads the reply's "d" field to choose which dialog to
 * show.
 */
package com.BelreTix.AllAboutMe;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class AdapterForCoupns extends BaseAdapter {

	/**
	 * Scratch fields overwritten on each tap. Values are copied into task parameters or the Bundle
	 * as soon as they are read.
	 */
	String LastSerNum,BatchId,TemplateId,TemplateName,ProviderId,DaysValid,ExpireOn,ProviderName,CouponMessage,CouponIdPattern,CouponId;
	TextView expirydate,daysvalid,vendername,providername,CoupnMessage;
	/**
	 * userId is refreshed on every getView. MyCopuns stays fixed and selects the mode.
	 */
	String userId="",MyCopuns="";
	Context Mcontext;
	ProgressDialog dialog;
	SessionManagement sessionManagement;
	HashMap<String, String> user = new HashMap<String, String>();
	URLLinks url=new URLLinks();
	CommonCode commonCode=new CommonCode();
	ArrayList<HashMap<String, String>> arrList=new ArrayList<HashMap<String, String>>();
	String VerifierServiceProviderURL=url.VerifierServiceProviderURL;
	FragmentManager fragmentManager;

	public AdapterForCoupns(Context activity,FragmentManager fragmentManager,ArrayList<HashMap<String, String>> arrList,String MyCopuns) {
		Mcontext=activity;
		this.fragmentManager=fragmentManager;
		this.arrList=arrList;
		this.MyCopuns=MyCopuns;
	}

	@Override
	public int getCount() {
		return arrList.size();
	}

	@Override
	public Object getItem(int position) {
		return arrList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressWarnings("deprecation")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		LayoutInflater mInflater = (LayoutInflater) Mcontext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Each call inflates a fresh row and ignores convertView, so rows never share state
		// through recycling.
		View mView = mInflater.inflate(R.layout.activity_adapter_for_coupns, null);
		CoupnMessage=(TextView) mView.findViewById(R.id.CoupnMessage);
		vendername=(TextView) mView.findViewById(R.id.vendername);
		expirydate=(TextView) mView.findViewById(R.id.expriydate);
		daysvalid=(TextView) mView.findViewById(R.id.daysvalid);
		providername=(TextView) mView.findViewById(R.id.providername);
		LinearLayout mainLayoutforCoupns=(LinearLayout) mView.findViewById(R.id.mainLayoutforCoupns);


		sessionManagement=new  SessionManagement(Mcontext);
		user=sessionManagement.getUserDetails();
		userId=user.get("USERID");

		// Offer mode hides the expiry date and message even though the message text is set.
		if(MyCopuns.equals(""))
		{
			mainLayoutforCoupns.setBackgroundColor(Color.parseColor("#EAEDED"));

			vendername.setText(arrList.get(position).get("TemplateName"));
			CoupnMessage.setText(arrList.get(position).get("CouponMessage"));
			daysvalid.setText(arrList.get(position).get("DaysValid"));
			providername.setText(arrList.get(position).get("ProviderName"));
			expirydate.setVisibility(View.GONE);
			CoupnMessage.setVisibility(View.GONE);

		}
		else
		{
			// Owned-coupon mode hides the provider and days-valid views instead.
			vendername.setText(arrList.get(position).get("TemplateName"));
			expirydate.setText(arrList.get(position).get("ExpireOn"));
			CoupnMessage.setText(arrList.get(position).get("CouponMessage"));
			providername.setVisibility(View.GONE);
			daysvalid.setVisibility(View.GONE);
		}

		mainLayoutforCoupns.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(MyCopuns.equals(""))
				{
					// These adapter fields are passed to execute, so each task keeps its own
					// copy even if a later tap overwrites them.
					DaysValid=arrList.get(position).get("DaysValid");
					TemplateId=arrList.get(position).get("TemplateId");
					CouponIdPattern=arrList.get(position).get("CouponIdPattern");
					LastSerNum=arrList.get(position).get("LastSerNum");
					ProviderId=arrList.get(position).get("ProviderId");
					
					// Parameter order matters: index 0 is DaysValid, 1 TemplateId, 2
					// CouponIdPattern, 3 LastSerNum and 4 ProviderId. doInBackground maps each
					// index back to its JSON key.
					new GenerateCoupon().execute(DaysValid, TemplateId, CouponIdPattern, LastSerNum, ProviderId);
				}
				else
				{
					Fragment comming= new TabsForCouponDeatilsFragment();
					Bundle  bundle=new Bundle();
					TemplateName=arrList.get(position).get("TemplateName");
					bundle.putString("Moredeails", "");
					bundle.putString("TemplateName",TemplateName);
					ProviderId=arrList.get(position).get("ProviderId");
					bundle.putString("ProviderId",ProviderId);
					ExpireOn=arrList.get(position).get("ExpireOn");
					bundle.putString("ExpireOn",ExpireOn);
					CouponMessage=arrList.get(position).get("CouponMessage");
					bundle.putString("CouponMessage",CouponMessage);
					TemplateId=arrList.get(position).get("TemplateId");
					bundle.putString("TemplateId",TemplateId);
					BatchId=arrList.get(position).get("BatchId");
					bundle.putString("BatchId",BatchId);
					CouponId=arrList.get(position).get("CouponId");
					bundle.putString("CouponId",CouponId);
					FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
					fragmentTransaction.replace(R.id.frame_container,comming);
					fragmentTransaction.addToBackStack(getClass().getName());
					// Arguments are attached before commit runs the transaction. A fragment's
					// arguments cannot be set once it is added.
					comming.setArguments(bundle);
					fragmentTransaction.commit();
				}
			}
		});



		return mView;
	}

	public class GenerateCoupon extends AsyncTask<String, String, String> {
		ProgressDialog dialog;

		@Override
		protected void onPreExecute() {
			// Cancelling the dialog only closes it. The request keeps running, and onPostExecute
			// still runs and calls dismiss.
			dialog = new ProgressDialog(Mcontext,R.style.alert);
			dialog.setMessage("Loading");
			dialog.show();
			dialog.setCancelable(true);
			super.onPreExecute();
		}

		@Override
		protected String doInBackground(String... params) {
			JSONObject jsonobject = new JSONObject();
			// If building the JSON fails, result stays "". Parsing it then throws in
			// onPostExecute, and an error dialog is shown.
			String result = "";
			try {
                // userId is the adapter field last set in getView, not a task parameter.
                jsonobject.put("UserId",userId);
				jsonobject.put("ProviderId",params[4]);
				jsonobject.put("TemplateId",params[1]);
				jsonobject.put("CouponIdPattern",params[2]);
				// The service key is "DayValid", while the row key it comes from is "DaysValid".
				jsonobject.put("DayValid",params[0]);
				jsonobject.put("LastSerNum",params[3]);

				// The endpoint is the service base URL with "GenerateCoupon" appended. The body is
				// the JSON object as text.
				result = commonCode.makeHTTPRequest(VerifierServiceProviderURL + "GenerateCoupon",jsonobject.toString());
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return result;

		}

		@Override
		protected void onPostExecute(String result) {
			dialog.dismiss();
			try {
				JSONObject jsonobj = new JSONObject(result);
				// The outcome is chosen by exact string match on "d". Any other value, including
				// other error text, is shown as a success.
				String gettingOfferders= jsonobj.getString("d");
				if(gettingOfferders.equals("You can not generate coupon for same offer and same day"))
				{	
					AlertDialog.Builder  builder1=null;
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
					{
						builder1 = new AlertDialog.Builder(Mcontext,R.style.alert);
					}
					else
					{
						builder1 = new AlertDialog.Builder(Mcontext);
					}
					builder1.setTitle("Can Not generate");
					builder1.setMessage("You can not generate coupon for same offer and same day");
					builder1.setCancelable(true);
					builder1.setPositiveButton("OK",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int id) {
									dialog.cancel();
								}
							});
					AlertDialog alert11 = builder1.create();
					alert11.show();
				}
				else
				{	
					// The themed builder is used from Lollipop up and the plain builder below it.
					AlertDialog.Builder  builder1=(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)?new AlertDialog.Builder(Mcontext,R.style.alert):new AlertDialog.Builder(Mcontext);
					builder1.setMessage("Coupon Genrated");
					builder1.setCancelable(true);
					builder1.setPositiveButton("Yes",new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int id) {
							dialog.cancel();

						}
					});


					// Both buttons only close the dialog, so the choice has no effect.
					builder1.setNegativeButton("No",new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int id) {
							dialog.cancel();
						}
					});

					AlertDialog alert11 = builder1.create();
					alert11.show();


				}
			} catch (JSONException e) {
				// This path also runs when the reply parses but has no "d" key.
				e.printStackTrace();
				AlertDialog.Builder  builder1=(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)?new AlertDialog.Builder(Mcontext,R.style.alert):new AlertDialog.Builder(Mcontext);
				builder1.setMessage("Could not generate coupon. Please try again.");
				builder1.setCancelable(true);
				builder1.setPositiveButton("OK", null);
				builder1.create().show();
			}
			super.onPostExecute(result);
		}

	}
}
