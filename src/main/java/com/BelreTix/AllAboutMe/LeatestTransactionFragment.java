/*
 * Loads the user's recent payment transactions from the verifier service and lists them.
 * onCreateView reads ids from the session and an optional invoice number from the fragment
 * arguments, then starts GetLatestTransaction. Its background step posts them as JSON, and its
 * result handler fills the list through LeatestTranscationAdapter. The "no record" panel starts
 * hidden and appears only when the reply text contains an empty array.
 */
package com.BelreTix.AllAboutMe;

import android.app.ProgressDialog;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LeatestTransactionFragment extends Fragment {
	FragmentManager FManager;
	SQLiteDatabase db;  
	ListView listView ;
	private ArrayList<HashMap<String,String>> mproductlist;
	LeatestTranscationAdapter adapter1;
	ProgressDialog dialog;
	DBHelperTimeTableDetails DbHelper;
	HashMap<String, String> user;
	SessionManagement sessionManagement;
	private static final int REGISTRATION_TIMEOUT = 3 * 1000;
	URLLinks url=new URLLinks();
	String VerifierURLverifer=url.VerifierURLverifer;
	String VerifierServiceProviderURL=url.VerifierServiceProviderURL;
	CommonCode commonCode=new CommonCode();
	LinearLayout Msg;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
		getActivity().setTheme(android.R.style.Theme_Holo_Light);
		View RootView = inflater.inflate(R.layout.leatest_fragment,
				container, false); 
		listView=(ListView) RootView.findViewById(R.id.list_oftransaction);
		Msg=(LinearLayout) RootView.findViewById(R.id.NoRecord2);
		Msg.setVisibility(View.GONE);
		FManager = getActivity().getSupportFragmentManager();
		sessionManagement = new SessionManagement(getActivity());
		user = new HashMap<String, String>();
		user = sessionManagement.getUserDetails();
		StudentId=user.get("USERID");
		InstituteId=user.get("INSTITUTE");
		SessionId=user.get("SESSIONID");
		IMEI=user.get("IMEI");
		Bundle arg = this.getArguments();
		if (arg != null) {
			// Without arguments, invoiceno stays null, and JSONObject.put with a null value leaves
			// InvoiceNo out of the request. With arguments, the key must be present, since
			// toString is called on its value.
			invoiceno=arg.getString("InvoiceNo").toString();
			
		}
		new GetLatestTransaction().execute();
		return RootView;
	}

	/**
	 * The task reads these fields on its background thread; onCreateView sets them all before
	 * execute is called.
	 */
	String StudentId="",Status="",InstituteId="",SessionId="",IMEI="";
	HashMap<String, String> map=new HashMap<String, String>();
	HashMap<String, String> map1=new HashMap<String, String>();
	IsConnectivity connectivity =new IsConnectivity(getActivity());
	String invoiceno;
	private class GetLatestTransaction extends AsyncTask<String, String, String> { 

		@Override
		protected void onPreExecute() { 
			super.onPreExecute();
			dialog = new ProgressDialog(getActivity(), R.style.alert);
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
				jsonobject.put("InvoiceNo", invoiceno);
				jsonobject.put("IMEI", IMEI);
				// If building the JSON fails, response stays "", so onPostExecute cannot parse it
				// and ends in its catch with the failure toast.
				response=commonCode.makeHTTPRequest(VerifierURLverifer+"GetLatestTransaction", jsonobject.toString());
			}
			catch (JSONException e) {
				e.printStackTrace();    
			}
			return response; 
		}

		@Override
		protected void onPostExecute(String result){
			String strJsonobject="";
			ArrayList<HashMap<String,String>> arrSub=new ArrayList<HashMap<String,String>>(); 
			JSONArray jsonArray;
			try {
				// This is a plain text check. A reply such as {"d":"[]"} shows the panel, then
				// parses to an empty array, so the loop adds nothing and an empty adapter is set.
				if(result.contains("[]"))
				{
					Msg.setVisibility(View.VISIBLE);
				}
				// The dialog is dismissed before parsing so that it closes even when the reply is
				// not valid JSON.
				dialog.dismiss();
				JSONObject json = new JSONObject(result);
				strJsonobject=json.getString("d"); 
				// The "d" value is itself a JSON array encoded as a string, hence the second
				// parse.
				JSONArray jsonArray1 = new JSONArray(strJsonobject);
				jsonArray=jsonArray1;
					for (int i = 0; i < jsonArray.length(); i++) 
					{
						// Each row gets a fresh map. Reusing one object would make every row in
						// arrSub show the last transaction.
						map=new HashMap<String, String>();
						JSONObject jsonlocalObject = jsonArray.getJSONObject(i);
						map.put("InvoiceNo", jsonlocalObject.getString("InvoiceNo"));
						map.put("Status", jsonlocalObject.getString("Status"));
						map.put("InstituteName", jsonlocalObject.getString("InstituteName"));
						map.put("PaymentId", jsonlocalObject.getString("PaymentId"));
						map.put("TransactionAmount", jsonlocalObject.getString("TransactionAmount"));
						map.put("PaymentDate", jsonlocalObject.getString("PaymentDate"));
						arrSub.add(map); 
					}
					adapter1 = new LeatestTranscationAdapter(getActivity(), arrSub);
					listView.setAdapter(adapter1);
					adapter1.notifyDataSetChanged();
			} catch (JSONException e) {
				e.printStackTrace();    
				Toast.makeText(getActivity(), "Could not load transactions", Toast.LENGTH_SHORT).show();
			}
			super.onPostExecute(result);
		}
	}
}
