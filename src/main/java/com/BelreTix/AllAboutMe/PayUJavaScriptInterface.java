/*
 * Links a payment web page back into the app. When the page's JavaScript calls success, the call
 * moves to the handler's thread and starts getEndOLPayment with the admission and device
 * identifiers captured at construction. That task shows a non-cancelable progress dialog and posts
 * those identifiers plus the payment reference as JSON to the EndOLPayment endpoint. When the
 * reply parses, it opens AdmissionForm_fragment with the institute and admission ids. The inner
 * task shares the outer dialog, mContext and str1 fields.
 */
package com.BelreTix.AllAboutMe;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

import org.json.JSONObject;

@SuppressLint("SetJavaScriptEnabled")
class PayUJavaScriptInterface {
	Context mContext;
	/**
	 * The Handler binds to the Looper of the thread that builds this object, so construction must
	 * happen on a thread with a Looper, normally the UI thread.
	 */
	Handler mHandler = new Handler();
	String StapeType1="";
	String SessionId1="";
	String UserId1="";
	String SelectedUserId1 ="";
	String str1="";
	String AdmProcessId1="";
	String InstituteId1="";
	String LaunchedAdmProcessId1="";
	String StepId1="";
	String LaunchedAdmProcessStepId1="";
	String txnid1;
	String strIMEI1="";
	String instinm ;
	String instilogo ;
	ProgressDialog dialog;
	
	PayUJavaScriptInterface(Context c,String StapeType,String SessionId,String UserId,
			String SelectedUserId ,String   AdmProcessId,String InstituteId,
			String LaunchedAdmProcessId,String StepId,String LaunchedAdmProcessStepId
			,String strIMEI,String txnid,String institutenm,String instituteLogo
			) {
		mContext = c;
		StapeType1=StapeType;
		SessionId1=SessionId;
		UserId1=UserId;
		SelectedUserId1=SelectedUserId;
		AdmProcessId1=AdmProcessId;
		InstituteId1=InstituteId;
		LaunchedAdmProcessId1=LaunchedAdmProcessId;
		StepId1=StepId;
		LaunchedAdmProcessStepId1=LaunchedAdmProcessStepId;
		strIMEI1=strIMEI;
		txnid1=txnid;
		instinm=institutenm;instilogo=instituteLogo;
		
	}

	/*
	 * Called from the payment page when the payment succeeds;
	 * paymentId is the id of the completed payment
	 */
	@JavascriptInterface
	public void success(long id, final String paymentId) {
		Handler handler = mHandler;
		if (handler == null) {
			return;
		}
		// Methods marked JavascriptInterface run on a WebView background thread, so the task start
		// and the Toast are posted to the handler's thread instead of running here.
		handler.post(new Runnable() {
			@Override
			public void run() {
                
				// Clearing the field makes later success calls return at the null check; calls
				// that posted before this ran will still each start a task.
				mHandler = null;
				new getEndOLPayment(mContext,StapeType1,SessionId1,UserId1,SelectedUserId1 
						,AdmProcessId1,InstituteId1,LaunchedAdmProcessId1,StepId1,LaunchedAdmProcessStepId1,strIMEI1,txnid1,instilogo,instinm).execute();
				Toast.makeText(mContext, "Success:" + paymentId, Toast.LENGTH_LONG).show();
			}
		});
	}

	class getEndOLPayment extends AsyncTask<String, String, String>
	{
		Context c1;
		/**
		 * These fields shadow the outer class's fields of the same names, so inside the task the
		 * names refer to the values passed to this constructor.
		 */
		String StapeType1 = "", SessionId1 = "", UserId1 = "", SelectedUserId1 = "",
				AdmProcessId1 = "", InstituteId1 = "", LaunchedAdmProcessId1 = "",
				StepId1 = "", LaunchedAdmProcessStepId1 = "", transId = "",strIMEI,ilogo,inm;
		public getEndOLPayment(Context c, String StapeType, String SessionId,
				String UserId, String SelectedUserId, String AdmProcessId,
				String InstituteId, String LaunchedAdmProcessId, String StepId,
				String LaunchedAdmProcessStepId,String IMEI,String transID,String instilogo,String instinm) 
		{
			c1 = c;
			StapeType1 = StapeType;
			SessionId1 = SessionId;
			UserId1 = UserId;
			SelectedUserId1 = SelectedUserId;
			AdmProcessId1 = AdmProcessId;
			InstituteId1 = InstituteId;
			LaunchedAdmProcessId1 = LaunchedAdmProcessId;
			StepId1 = StepId;
			LaunchedAdmProcessStepId1 = LaunchedAdmProcessStepId;
			strIMEI=IMEI;
			transId=transID;
			ilogo = instilogo;inm = instinm;
		}

		@Override
		protected void onPreExecute() 
		{					
			dialog = new ProgressDialog(c1,R.style.alert);
			dialog.setMessage("Loading");
			dialog.show();
			dialog.setCancelable(false);
			super.onPreExecute();
		}
		@Override
		protected String doInBackground(String... params) 
		{
			CommonCode cc=new CommonCode();
			URLLinks ul=new URLLinks();
			JSONObject jsonobject = new JSONObject();
			String veriferMobileAdmission = ul.veriferMobileAdmission;

			try {
				jsonobject.put("SessionId",SessionId1);
				jsonobject.put("InstituteId", InstituteId1);
				jsonobject.put("UserId", UserId1);
				jsonobject.put("SelectedUserId", SelectedUserId1);
				jsonobject.put("IMEI",strIMEI);
				jsonobject.put("StepType",StapeType1);
				jsonobject.put("AdmProcessId",AdmProcessId1);
				jsonobject.put("LaunchedAdmProcessId",LaunchedAdmProcessId1);
				jsonobject.put("StepId",StepId1);
				jsonobject.put("LaunchedAdmProcessStepId",LaunchedAdmProcessStepId1);
				// Packs the payment reference as key^value text; for transId "T42" the field
				// becomes "PaymentId^T42".
				String strData="PaymentId^"+transId;
				jsonobject.put("CustomField1", strData);
			} catch (Exception e) {
				e.printStackTrace();
			}

			str1=cc.makeHTTPRequest(veriferMobileAdmission + "EndOLPayment",jsonobject.toString());
			return str1;
		}
		@Override
		protected void onPostExecute(String result) 
		{
			// The dialog is dismissed before parsing, so it closes on both the navigation path and
			// the error path.
			dialog.dismiss();
			
			super.onPostExecute(result);
			try
			{
				// A response that is not a JSON object throws here and jumps to the catch, which
				// shows the toast instead of navigating; an exception from switchFragment lands in
				// the same catch.
				JSONObject job=new JSONObject(result);
				String str=job.optString("d");
				AdmissionForm_fragment alf = new AdmissionForm_fragment();
				CommonCode cc1 = new CommonCode();
				Bundle b=new Bundle();
				b.putString("InstituteLogo", ilogo);
				b.putString("InstituteName", inm);
				b.putString("AdmissionProcessId", AdmProcessId1);
				b.putString("LaunchedAdmissionProcessId", LaunchedAdmProcessId1);
				b.putString("InstituteId", InstituteId1);
				
				cc1.switchFragment(mContext, b, alf,
						"Online Admission");
			}
			catch(Exception e)
			{
				e.printStackTrace();
				Toast.makeText(mContext, "Unable to confirm the payment. Please check your connection and try again.", Toast.LENGTH_LONG).show();
			}
		}
	}

}
