/*
 * Shows the logged-in student's fee invoices in a list, fetched from the server when a network is
 * available. onCreateView sets a custom "Fees" action bar title, finds the views, opens the
 * database and reads the session. It then calls GetFeesInvoice and, for Student or Parent users,
 * hands the subscription views to CommonCode. GetFeesInvoice posts the session values as JSON with
 * Volley. Its response callback then does one of three things: it fills arrSub and attaches a
 * TabsPagerAdapter, shows the no-record view, or shows the session-timeout dialog.
 */
package com.BelreTix.AllAboutMe;

import android.app.ProgressDialog;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class StudentFeesDetails  extends Fragment{
	DBHelperTimeTableDetails DbHelper;
	TabsPagerAdapter adapter;
	FragmentManager FManager;
	LinearLayout msg;
	String VerifierURLverifer;
	String VerifierServiceProviderURL;
	ProgressDialog dialog;
	TextView Msg;
	URLLinks url = new URLLinks();
	CommonCode commonCode = new CommonCode();
	HashMap<String, String> user = new HashMap<String, String>();
	String StudentId = "";
	String Status = "";
	String InstituteId = "";
	String SessionId = "";
	String IMEI = ""; String struserType = "";
	SQLiteDatabase db;
	SessionManagement sessionManagement;
	IsConnectivity connectivity;
    ArrayList<HashMap<String, String>> arrSub = new ArrayList<HashMap<String, String>>();
    ArrayList<String> arrMap = new ArrayList<String>();
    HashMap<String, String> map = new HashMap<String, String>();
	RecyclerView recyclerView;
	private ListView listView;
	Context context;
	LinearLayout subscribeermesssage;
	TextView subcriTest,subcriTestSecond,subscribeNow;
	String ModuleName="Fees";

	public StudentFeesDetails() 
	{
		// Base URLs are read from URLLinks when the fragment is constructed. GetFeesInvoice
		// appends the endpoint name "GetFeesInvoice" to VerifierURLverifer.
		VerifierURLverifer =url.VerifierURLverifer;
		VerifierServiceProviderURL =url.VerifierServiceProviderURL;
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		getActivity().setTheme(android.R.style.Theme_Holo_Light);
		View RootView = inflater.inflate(R.layout.studentfees_details,container,false); 
		getActivity().setTheme(android.R.style.Theme_Holo_Light);
	      ActionBar actionbar =((AppCompatActivity )getActivity()).getSupportActionBar();
		    actionbar.setDisplayShowHomeEnabled(true);
		    actionbar.setDisplayShowCustomEnabled(true);
		  
		    
		    setHasOptionsMenu(true);
			   actionbar.setDisplayShowHomeEnabled(true);
			   actionbar.setDisplayShowTitleEnabled(false);
			   LayoutInflater inflator =  LayoutInflater.from(getActivity());
			   // A custom title view takes the place of the default title, which is hidden and
			   // blanked so only the "Fees" text shows.
			   View v = inflator.inflate(R.layout.title, null);
			   TextView txt=(TextView)v.findViewById(R.id.titlefor);
			   txt.setText("Fees");
			   actionbar.setTitle("");
			   actionbar.setCustomView(v);

			   setHasOptionsMenu(true);  
			   
			   LinearLayout layout =(LinearLayout)RootView.findViewById(R.id.liner);
			   	// The no-record view starts hidden and is only made visible when the server
			   	// reports an empty list.
			   	msg=(LinearLayout)RootView.findViewById(R.id.NoRecord1); msg.setVisibility(View.GONE);
			   	recyclerView= (RecyclerView) RootView.findViewById(R.id.recyleview); 
			   	recyclerView.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
			    recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
			    DbHelper=commonCode.getdbhelper(getActivity());
		    	db =DbHelper.getWritableDatabase(); 
		    	FManager=getActivity().getSupportFragmentManager();
		    	 sessionManagement = new SessionManagement(getActivity());
		    	 user = sessionManagement.getUserDetails();
		    	 connectivity = new IsConnectivity(getActivity());
		    	 StudentId = user.get("USERID");
		    	 InstituteId = user.get("INSTITUTE");
		    	 SessionId = user.get("SESSIONID");
		    	 IMEI = user.get("IMEI");
		    	 struserType = user.get("USERTYPE");
		    	 Status="";
		    	
		    	 // Without a network no request is made, so the list stays empty and no progress
		    	 // dialog is created.
		    	 if(connectivity.hasNetwork())
		    	 {
		    		 GetFeesInvoice();
		    	 }
		    	 else
		    	 {
		    		 commonCode.NoInternetConnctionCheck(getActivity());
				    }
		    	 
		    	 
		    	 
					// Subscription prompts apply only to Student and Parent users. Any exception
					// while finding these views or preparing the prompt is swallowed, so the fees
					// list is unaffected. This includes a null user type from the session.
					try
					{
						  subscribeermesssage=(LinearLayout) RootView.findViewById(R.id.Fees_Subscribeermesssage);
						   subcriTest=(TextView) RootView.findViewById(R.id.Fees_subcriTest);
						 	subcriTestSecond=(TextView) RootView.findViewById(R.id.Fees_subcriTestSecond);
						 	subscribeNow=(TextView) RootView.findViewById(R.id.Fees_SubscribeNow);
						  
						  if(struserType.equals("Student") || struserType.equals("Parent"))
						  {
							  context=getActivity();
							  commonCode.AllowSubcription(context, subscribeermesssage, subcriTest, subcriTestSecond, subscribeNow, connectivity, ModuleName, struserType);
						  }
						  
					}
					catch(Exception e)
					{
						
					}    
		return RootView;
	}

	private void GetFeesInvoice()
    { 
		  try
		  {
		 	  // The dialog is cancelable, so the user can dismiss it while the request is still
		 	  // running.
		 	  dialog = new ProgressDialog(getActivity(),R.style.alert);
			  dialog.setMessage("Loading");
			  dialog.show();
			  dialog.setCancelable(true);

			  JSONObject jsonobject = new JSONObject();
	         
			   jsonobject.put("StudentId", StudentId);
			   jsonobject.put("InstituteId",InstituteId);
			   jsonobject.put("Status", Status);
	           jsonobject.put("SessionId", SessionId); 
	           jsonobject.put("IMEI", IMEI); 
	           
	     String URL=VerifierURLverifer+"GetFeesInvoice";
	     // A new queue is created for each call and stopped in both callbacks, so each fetch uses
	     // its own queue.
	     final RequestQueue requestQueue = Volley.newRequestQueue(getActivity());
		  JsonObjectRequest jsObjRequest = new JsonObjectRequest(Request.Method.POST,
				  URL,jsonobject,
				          new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject response) {
				requestQueue.stop();
				String.valueOf(response);
					try {
						
						 dialog.dismiss();
						 arrSub.clear();
						 // The payload comes as a string under key "d"; optString gives an empty
						 // string if the key is missing. Any text containing "[]" counts as no
						 // records, and the exact text "Invalid Session" opens the timeout dialog.
						 // Anything else is parsed as a JSON array of invoice objects.
						 String strJsonobject=response.optString("d");
						if (!strJsonobject.contains("[]")) 
						{
							if(!strJsonobject.equals("Invalid Session"))
							{
			                JSONArray jsonMainNode = new JSONArray(strJsonobject);  
	                      for (int i = 0; i < jsonMainNode.length(); i++) 
	                      {
	                    	  // A fresh map is needed for each element because arrSub keeps
	                    	  // references. Reusing one map would make every row show the last
	                    	  // invoice.
	                    	  map = new HashMap<String, String>();
	                    	  JSONObject jsonlocalObject = jsonMainNode.getJSONObject(i);
	                    	  
	                    	 
	                    	  // getString throws if any of these eleven keys is missing. Control
	                    	  // then jumps to the catch below, which dismisses the dialog, and no
	                    	  // adapter is set for this response.
	                    	  map.put("InvoiceNo",jsonlocalObject.getString("InvoiceNo"));
	                    	  map.put("InstituteName",jsonlocalObject.getString("InstituteName" ));
	                    	  map.put("CourseClassName",jsonlocalObject.getString("CourseClassName" ));
	                    	  map.put("PaidAmount",jsonlocalObject.getString("PaidAmount" ));
	                    	  map.put("Status",jsonlocalObject.getString("Status" ));
	                    	  map.put("RemainingAmount",jsonlocalObject.getString("RemainingAmount" ));
	                    	  map.put("DueDate",jsonlocalObject.getString("DueDate" ));
	                    	  map.put("Particular",jsonlocalObject.getString("Particular" ));
	                    	  map.put("ActiveOnlinePayment",jsonlocalObject.getString("ActiveOnlinePayment" ));
	                    	  map.put("LateFeeAmount",jsonlocalObject.getString("LateFeeAmount" ));
	                    	  map.put("TotalAmount",jsonlocalObject.getString("TotalAmount" ));
	                    	  
	                    	  arrSub.add(map);
	                      }
				    		
	                      // The adapter is rebuilt on each response around the shared arrSub list,
	                      // which was cleared at the start of this callback.
	                      adapter=new TabsPagerAdapter(getActivity(),FManager,arrSub);
	         			  recyclerView.setAdapter(adapter);
	         			  adapter.notifyDataSetChanged(); 
							}
							else
							{
							 dialog.dismiss();
							 commonCode.showSessionTimeoutDialog(getActivity(), sessionManagement);
							}
						}
						else
						{
							dialog.dismiss();
							msg.setVisibility(View.VISIBLE); 
						}
					} 
			    	catch (Exception e) 
			         {
					  // Also reached when the "d" string is not a valid JSON array.
					  e.printStackTrace();
					  dialog.dismiss();
				     }
			

				 }},new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) 
			{
				requestQueue.stop();
				dialog.dismiss();	
				// The fragment may be detached by the time the error arrives, so the toast is
				// shown only while an activity is attached.
				if (getActivity() != null)
				{
					Toast.makeText(getActivity(), "Unable to load fees. Please try again.", Toast.LENGTH_LONG).show();
				}

				
			}
		});
		requestQueue.add(jsObjRequest);

			}
			catch(Exception e)
			{
				// Failures while building the JSON body or the queue are only printed, and no
				// request is sent.
				e.printStackTrace();
			}
     }

}
