/*
 * Renders each transaction as a row and lets the user revalidate a payment that did not succeed.
 * getView colours and fills the row by its Status and wires the Revalidate button. A click stores
 * that row's PaymentId in a shared field and runs EndTransaction, which posts the session ids and
 * PaymentId to the verifier service. The reply's "d" object is copied into a shared map, appended
 * to arrSub1 and shown by ViewData in a dialog.
 */
package com.BelreTix.AllAboutMe;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.AsyncTask;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class LeatestTranscationAdapter extends BaseAdapter{
	Context context;  
	ArrayList<HashMap<String,String>>arrSub;
	 HashMap<String, String> user=new HashMap<String, String>();
	 ProgressDialog dialog;

	ProgressBar mprogressBar;
	SessionManagement sessionManagement;
	/**
	 * These are refreshed from the session on every getView call, and EndTransaction's background
	 * step reads them later.
	 */
	String StudentId="",Status="",InstituteId="",SessionId="",IMEI="";
	/**
	 * Each getView call reassigns these, so after rendering they refer to the most recently built
	 * row. Each row's own views live in the returned mView.
	 */
	TextView institue,name1,Tid,status,date,invoice;
	Button Revalidate;
	URLLinks url=new URLLinks();
	String VerifierURLverifer=url.VerifierURLverifer;
	String VerifierServiceProviderURL=url.VerifierServiceProviderURL;
	CommonCode commonCode=new CommonCode();
	ArrayList<HashMap<String,String>> arrSub1=new ArrayList<HashMap<String,String>>();
	/**
	 * One map object is reused for every revalidation reply, so each entry added to arrSub1 is the
	 * same object holding the latest values.
	 */
	HashMap<String, String> map=new HashMap<String, String>();
	 public LeatestTranscationAdapter(Context context,ArrayList<HashMap<String,String>>arrSub) {
		this.context = context;
		this.arrSub=arrSub;
		}

	@Override
	public int getCount() {
		return arrSub.size();
	}

	@Override
	public Object getItem(int pos) {
		return arrSub.get(pos);
	}

	@Override
	public long getItemId(int pos) {
		return pos;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		LayoutInflater mInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		sessionManagement = new SessionManagement(context);
		user = new HashMap<String, String>();
		user = sessionManagement.getUserDetails();
		StudentId=user.get("USERID");
		InstituteId=user.get("INSTITUTE");
		SessionId=user.get("SESSIONID");
		IMEI=user.get("IMEI");
		HashMap<String,String> map = arrSub.get(position);
		// A new row is inflated on every call and convertView is ignored, so the findViewById
		// results below always belong to this row.
		View mView = mInflater.inflate(R.layout.leatest_transaction_adapter, null);
		institue = (TextView) mView.findViewById(R.id.institue);
		invoice= (TextView) mView.findViewById(R.id.invoice);
		name1= (TextView) mView.findViewById(R.id.transactionamt);
		Tid= (TextView) mView.findViewById(R.id.Tid);
		status= (TextView) mView.findViewById(R.id.status);
		Revalidate=(Button)mView.findViewById(R.id.revalidate);
		date= (TextView) mView.findViewById(R.id.payementdate);
			String transaction = arrSub.get(position).get(
					"TransactionAmount");
			// Status must match one of four exact strings. PAYMENT SUCCESS is green and hides
			// Revalidate; InProcess, PAYMENT FAILURE and PAYMENT PENDING are red and keep it
			// visible. Any other value leaves the row with its layout text and the button shown.
			if(map.get("Status").equals("PAYMENT SUCCESS"))
			{
				status.setTextColor(Color.parseColor("#5cb85c"));
				institue.setText(arrSub.get(position).get("InstituteName"));
				invoice.setText(arrSub.get(position).get("InvoiceNo"));	
				// For a TransactionAmount of "500" this shows "500 INR".
				name1.setText(transaction+" INR");
				Tid.setText(arrSub.get(position).get("PaymentId"));	
				date.setText(arrSub.get(position).get("PaymentDate"));
				status.setText(arrSub.get(position).get("Status"));
				Revalidate.setVisibility(View.GONE);
			}
		else if(map.get("Status").equals("InProcess"))
		{
			status.setTextColor(Color.parseColor("#d9534f"));
			institue.setText(arrSub.get(position).get("InstituteName"));
			invoice.setText(arrSub.get(position).get("InvoiceNo"));	
			name1.setText(transaction+" INR");
			Tid.setText(arrSub.get(position).get("PaymentId"));	
			date.setText(arrSub.get(position).get("PaymentDate"));
			status.setText(arrSub.get(position).get("Status"));
		}
		else if(map.get("Status").equals("PAYMENT FAILURE"))
		{
			status.setTextColor(Color.parseColor("#d9534f"));
			institue.setText(arrSub.get(position).get("InstituteName"));
			invoice.setText(arrSub.get(position).get("InvoiceNo"));	
			name1.setText(transaction+" INR");
			Tid.setText(arrSub.get(position).get("PaymentId"));	
			date.setText(arrSub.get(position).get("PaymentDate"));
			status.setText(arrSub.get(position).get("Status"));
		}
		else if(map.get("Status").equals("PAYMENT PENDING"))
		{
			status.setTextColor(Color.parseColor("#d9534f"));
			institue.setText(arrSub.get(position).get("InstituteName"));
			invoice.setText(arrSub.get(position).get("InvoiceNo"));	
			name1.setText(transaction+" INR");
			Tid.setText(arrSub.get(position).get("PaymentId"));	
			date.setText(arrSub.get(position).get("PaymentDate"));
			status.setText(arrSub.get(position).get("Status"));
		}

		Revalidate.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// PaymentId is a single field shared by all rows. The click sets it just before
				// the task starts, and doInBackground reads it from there.
				PaymentId=arrSub.get(position).get("PaymentId");
				new EndTransaction().execute();
			}
		});

		return mView;
	}
	
	  String PaymentId="";
		private class EndTransaction extends AsyncTask<String, String, String>  { 

			@Override
			protected void onPreExecute() { 
				super.onPreExecute();
				dialog = new ProgressDialog(context, R.style.alert);
				dialog.setMessage("Loading");
				dialog.show();  
				dialog.setCancelable(true);
				}
			
			@Override
			protected String doInBackground(String... params) { 
				
				JSONObject jsonobject = new JSONObject();  
				String response="";
				try {    
					jsonobject.put("StudentId", StudentId);
					jsonobject.put("InstituteId", InstituteId);
					jsonobject.put("SessionId", SessionId);
					jsonobject.put("PaymentId", PaymentId);
					jsonobject.put("IMEI", IMEI);
					// On a JSONException, response stays "", so onPostExecute goes to its catch
					// and shows the retry toast.
					response=commonCode.makeHTTPRequest(VerifierURLverifer+"EndTransaction", jsonobject.toString());
				}
				catch (JSONException e) {
					e.printStackTrace();    
				}
				return response; 
			}

			@Override
			protected void onPostExecute(String result){
				try {
					super.onPostExecute(result);
					// The dialog closes before parsing. An empty or non-JSON result then ends in
					// the catch, which shows a short message.
					dialog.dismiss();
					 String strJsonobject="";
					
					JSONObject json = new JSONObject(result);
					strJsonobject=json.getString("d"); 
					// Here "d" is a JSON-encoded object, not an array as in the transaction list.
					JSONObject json2 = new JSONObject(strJsonobject); 
						// The loop runs once per key in json2 and writes the same three values
						// each time, so the map ends as it would after one pass. A missing key
						// throws and reaches the catch.
						for (int i = 0; i <json2.length(); i++) 
						{
							map.put("InvoiceNo", json2.getString("InvoiceNo"));
							map.put("PaymentStatus", json2.getString("PaymentStatus"));
							map.put("TransactionAmount", json2.getString("TransactionAmount"));
						}
						arrSub1.add(map);
						ViewData();
			
				} catch (JSONException e) {
					e.printStackTrace();    
					Toast.makeText(context, "Unable to revalidate. Please try again.", Toast.LENGTH_LONG).show();
				}  
				}
			}
		/**
		 * Shows the revalidation dialog. The loop overwrites the same three views for each entry,
		 * so the values of the last entry in arrSub1 stay on screen.
		 */
		private void ViewData() {
			// This local Dialog is separate from the progress dialog field that EndTransaction
			// uses.
			Dialog dialog = new Dialog(context,R.style.alert);
		    dialog.setContentView(R.layout.revalidate_dialog);
		    String title ="<h3>Revalidation Details</h3>";
		    dialog.setTitle(Html.fromHtml(title));
		    TextView InvoiceNo=(TextView)dialog.findViewById(R.id.InvoiceNo1);
		    TextView InvoiceNo1=(TextView)dialog.findViewById(R.id.InvoiceNo13);
		    TextView TransactionAmount=(TextView)dialog.findViewById(R.id.TransactionAmount2);
		    for(int i=0;i<arrSub1.size();i++)
		    {
		    InvoiceNo.setText(arrSub1.get(i).get("InvoiceNo"));
		    InvoiceNo1.setText(arrSub1.get(i).get("PaymentStatus"));
		    TransactionAmount.setText(arrSub1.get(i).get("TransactionAmount"));
		    }
		    dialog.show();
	}
}
