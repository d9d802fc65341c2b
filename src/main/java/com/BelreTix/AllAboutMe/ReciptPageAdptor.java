/*
 * Renders each fee-receipt record, a map of string fields, as a row with its fixed fields plus one
 * line per fee head taken from a JSON array under "Particular". Each row's send button mails an
 * HTML receipt through GMailSender on a worker thread when the record has an address. Otherwise it
 * prompts for one in dialog1, mails to it, and then posts it to the server through SaveEmailId.
 * The click handler, dialog1 and SaveEmailId share state through instance fields: receipt values
 * are set on each click, and student, institute, session and IMEI values are refreshed from the
 * session in getView. After the server replies, SaveEmailId puts a ReciptFragment for the invoice
 * into frame_container.
 */
package com.BelreTix.AllAboutMe;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReciptPageAdptor extends BaseAdapter {
	Context context;
	View mView;
	/**
	 * Starts empty, but the constructor replaces it with the caller's list, which every index
	 * method below reads directly.
	 */
	ArrayList<HashMap<String, String>> arrSub = new ArrayList<HashMap<String, String>>();
	ArrayList<HashMap<String, String>> Demoarr = new ArrayList<HashMap<String, String>>();
	/**
	 * These fields point at the most recently inflated row only, because each getView call
	 * overwrites them.
	 */
	TextView clas, intie, paidamt, invoice,name1,tutionfee,developmentfee,latef,mode,rem,overpa;
	FragmentManager fragmentManager;
	ProgressDialog dialog;
	int count = 0;
	URLLinks url=new URLLinks();
	ImageView imageview;
	HashMap<String, String> user = new HashMap<String, String>();
	SessionManagement sessionManagement;
	IsConnectivity connectivity;
	LinearLayout main,layout13,totald;
	/**
	 * Receipt values of the row whose button was clicked last; dialog1 copies them into locals
	 * when it starts.
	 */
	String invoiceno,reciptno,sname,class1,institute,paidamount,paydate,paymode,payid,
	reminigamunt,latefee,email,body;
	TextView recpt;
	JSONObject jsonLocalResponse;
	String comment ="";
	/**
	 * Base server address; SaveEmailId appends the method name "SaveEmailId" to it.
	 */
	String VerifierURLverifer =url.VerifierURLverifer;  
	CommonCode commonCode=new CommonCode();
	/**
	 * StudentId, InstituteId, SessionId and IMEI are refilled from the session on every getView
	 * call and read by SaveEmailId when it builds its request.
	 */
	String Amount = "",FeesHeads = "",StudentId = "",Status = "",InstituteId = "",SessionId = "", IMEI = "", InvoiceNo="";
	HashMap<String, String> map = new HashMap<String, String>();
	
	/**
	 * context must be an Activity, and for SaveEmailId a FragmentActivity, since the handlers cast
	 * it to post to the UI thread and to swap fragments.
	 */
	@SuppressWarnings("static-access")
	public ReciptPageAdptor(Context mContext, ArrayList<HashMap<String, String>> arrSub) {
		
		context = mContext;
		this.arrSub = arrSub;

	}
	public int getCount() {
		return arrSub.size();
	}

	public Object getItem(int position) {
		return arrSub.get(position);
	}

	/**
	 * The id is just the position, so an id follows the slot rather than the receipt if the list
	 * changes order.
	 */
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Inflates a fresh row on every call and ignores convertView, so the fee-head lines added to
	 * totald always start from the layout's own content and never pile up from a recycled row.
	 */
	public View getView(final int position, View convertView, ViewGroup parent) {
		LayoutInflater mInflater =(LayoutInflater) context.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
		mView = mInflater.inflate(R.layout.fees_recipt_adptor, null);
		// The session is read here rather than in the constructor, so SaveEmailId sends whatever
		// the session held when the last row was drawn.
		sessionManagement = new SessionManagement(context);
		user = sessionManagement.getUserDetails();
		connectivity = new IsConnectivity(context);
		StudentId = user.get("USERID");
		InstituteId = user.get("INSTITUTE");
		SessionId = user.get("SESSIONID");
		IMEI = user.get("IMEI");
		main=new LinearLayout(context);
		main = (LinearLayout)mView.findViewById(R.id.mainlayout);
		main.setVisibility(View.VISIBLE);
		recpt = (TextView) mView.findViewById(R.id.recpt);
		invoice = (TextView) mView.findViewById(R.id.invoice1);
		clas = (TextView) mView.findViewById(R.id.Class13);
		intie = (TextView) mView.findViewById(R.id.paidamt12);
		Button reciptbutton=(Button)mView.findViewById(R.id.sendrecipt);
		paidamt = (TextView) mView.findViewById(R.id.stutus12);
		name1 = (TextView) mView.findViewById(R.id.name1);
		layout13=(LinearLayout)mView.findViewById(R.id.layout13);
		totald  = (LinearLayout)mView.findViewById(R.id.totald);
		overpa = (TextView)mView.findViewById(R.id.overpa);
		latef = (TextView) mView.findViewById(R.id.latef);
		mode=(TextView)mView.findViewById(R.id.mode);
		rem=(TextView)mView.findViewById(R.id.rem);
		// mail the receipt of this row, or ask for an address if none is known
		reciptbutton.setOnClickListener(new View.OnClickListener() {
			
			// Belongs to this row's listener; each click replaces it with a new progress dialog,
			// which the mail thread later dismisses.
			ProgressDialog dialog;
			@Override
			public void onClick(View v) {
				dialog=new ProgressDialog(context,R.style.alert);
				dialog.setMessage("Loading");
				dialog.show();
				// The row's values are copied into shared fields at click time. dialog1 reads these
				// fields and the mail thread reads the local copies taken below, so they must be set
				// before either path starts.
				reciptno=arrSub.get(position).get("ReceiptNo");
				invoiceno=arrSub.get(position).get("InvoiceNo");
				sname=arrSub.get(position).get("StudentName");
				class1=arrSub.get(position).get("CourseClassName");
				paidamount=arrSub.get(position).get("PaidAmount");
				email=arrSub.get(position).get("Email");
				paymode=arrSub.get(position).get("PaymentMode");
				paydate=arrSub.get(position).get("PaymentDate");
				latefee=arrSub.get(position).get("LateFeeAmount");
				reminigamunt=arrSub.get(position).get("RemainingAmount");
				payid=arrSub.get(position).get("PaymentId_Cheque_DraftNo");
				institute=arrSub.get(position).get("InstituteName");
				final String reciptno=ReciptPageAdptor.this.reciptno, invoiceno=ReciptPageAdptor.this.invoiceno,
						sname=ReciptPageAdptor.this.sname, class1=ReciptPageAdptor.this.class1, institute=ReciptPageAdptor.this.institute,
						paidamount=ReciptPageAdptor.this.paidamount, email=ReciptPageAdptor.this.email, paymode=ReciptPageAdptor.this.paymode,
						paydate=ReciptPageAdptor.this.paydate, reminigamunt=ReciptPageAdptor.this.reminigamunt, payid=ReciptPageAdptor.this.payid;
				// Only an exact empty string counts as no address; any other value, including
				// blanks, is used as the recipient.
				if(!arrSub.get(position).get("Email").equals(""))
				{
				// send email id
				new Thread(new Runnable() {
                    // Runs on a worker thread because sending mail does network I/O, which Android
                    // does not allow on the main thread.
                    public void run() {
                      try {
                    	  
                        GMailSender sender = new GMailSender("feedesk@mailer.example", "MAIL_PASSWORD_PLACEHOLDER",context);
                        // The HTML is built by plain concatenation, so a field missing from the
                        // record appears as the text "null" in the mail.
                        String body = "<html><body>"+"<p>Hi "+sname+"<p>Thank you for making online payment for "+institute+".</p></p>" +
                        	   		"<h4>Fees Details</h4>"+
                    				"<table width=400><tr border="+"><td>Recipt No</td><td>"+reciptno+"</td></tr>"+
                    				"<tr><td>Invoice No:</td><td>"+invoiceno+"</td></tr>"+
                    				"<tr><td>Student Name:</td><td>"+sname+"</td></tr>"+
                    				"<tr><td>Class :</td><td>"+class1+"</td></tr>"+
                    				"<tr><td>Payment Mode :</td><td>"+paymode+"</td></tr>"+
                    				"<tr><td>Payment Date :</td><td>"+paydate+"</td></tr>"+
                    				"<tr><td>Payment Id :</td><td>"+payid+"</td></tr>"+
                    				"<tr><td>Paid Amount :</td><td>"+paidamount+"</td></tr>"+
                    				"<tr><td>Remaining Amount:</td><td>"+reminigamunt+"</td></tr>" +
                    	   			"</html>";
                        		
                        // Sent to the row's stored address; unlike dialog1, no server call follows
                        // on this path.
                        sender.sendMail("Fee Recipt",body,"feedesk@mailer.example",email);
                           ((Activity) context).runOnUiThread(new Runnable() {
                               public void run() {
                            	   // Toasts and dialog dismissal have to run on the UI thread,
                            	   // hence runOnUiThread through the Activity cast.
                            	   if (dialog!= null) {
                            		   dialog.dismiss();
                            		   }
                                   Toast.makeText(context, "Email Sent Successfully", Toast.LENGTH_LONG).show();
                               }
                           });
                          
                      } catch (Exception e) {
                    	
                        ((Activity) context).runOnUiThread(new Runnable() {
                            public void run() {
                                // Any failure in creating the sender or sending lands here: the
                                // progress dialog closes and a generic "Error" toast is shown.
                                dialog.dismiss();
                                Toast.makeText(context, "Error", Toast.LENGTH_LONG).show();
                            }
                        });
                      }
                    }
                  }).start();
				}
				else
				{
					// Nothing is sent on this path, so the progress dialog is closed at once
					// before the prompt appears.
					dialog.dismiss();
					((Activity) context).runOnUiThread(new Runnable() {
                        public void run() {
							AlertDialog.Builder builder1 = new AlertDialog.Builder(context);
							builder1.setMessage("No email id found please enter your email id");
							builder1.setCancelable(true);
							builder1.setPositiveButton("OK", new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int id) {
									// OK opens dialog1, which picks up the receipt fields this
									// click just set.
									dialog1();
								}
							});
							AlertDialog alert11 = builder1.create();
							alert11.show();
							
						 }
					});
				}
				
			}
		});
		
		// Particular holds a JSON array of fee heads, and the literal text "null" skips the
		// section. For example, [{"FeeHeadName":"Tuition","AmountPaid":"500"}] adds one line
		// showing "Tuition" and "500 INR".
		if (!arrSub.get(position).get("Particular").equals("null")){
		try {
			ArrayList<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();
			String strParticular = arrSub.get(position).get("Particular");
			JSONArray particularJsonArray = new JSONArray(strParticular);
			for (int i = 0; i < particularJsonArray.length(); i++) {
				map = new HashMap<String, String>();
				JSONObject jObjectlocal = particularJsonArray.getJSONObject(i);
			
				LinearLayout layout1 = new LinearLayout(context);
				layout1.setOrientation(LinearLayout.HORIZONTAL);
				// Both cells get weight 1.0, so the head name and its amount split the row width
				// evenly.
				LinearLayout.LayoutParams layoutptm = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
			
				// getString throws if a key is missing; the catch then stops the loop, and lines
				// already added stay in place.
				String fees = jObjectlocal.getString("FeeHeadName");
				String amount = jObjectlocal.getString("AmountPaid"); 
				TextView Feeheads = new TextView(context);
				Feeheads.setLayoutParams(layoutptm);
				Feeheads.setTypeface(Typeface.DEFAULT_BOLD); 
				Feeheads.setTextColor(Color.parseColor("#757575"));
				Feeheads.setText(fees);
				layout1.addView(Feeheads);
			
				LinearLayout.LayoutParams layoutptm1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT, 1.0f);
				TextView amount1 = new TextView(context);
				amount1.setLayoutParams(layoutptm1);
				amount1.setText(amount+" "+"INR");
				amount1.setTextColor(Color.parseColor("#757575"));
				layout1.addView(amount1);
				
				totald.addView(layout1);
			}
		} catch (Exception e) {
			// A malformed array is only logged, and the rest of the row is still filled below.
			e.printStackTrace();
		}
		}
		// Fixed fields are set after the fee lines; amounts get an " INR" suffix, so a missing
		// amount shows as "null INR".
		recpt.setText(arrSub.get(position).get("ReceiptNo"));
		invoice.setText(arrSub.get(position).get("InvoiceNo"));
		clas.setText(arrSub.get(position).get("CourseClassName"));
		intie.setText(arrSub.get(position).get("InstituteName"));
		paidamt.setText(arrSub.get(position).get("PaidAmount")+" "+"INR");
		name1.setText(arrSub.get(position).get("StudentName"));
		latef.setText(arrSub.get(position).get("LateFeeAmount")+" "+"INR");
		mode.setText(arrSub.get(position).get("PaymentMode"));
		overpa.setText(arrSub.get(position).get("OverPaidAmount")+" "+"INR");
		rem.setText(arrSub.get(position).get("RemainingAmount")+" "+"INR");
		
		return mView;
	}
	/**
	 * Prompts for an address. On Submit it checks, in order, the pattern, the network and a
	 * non-empty value, and only then mails the receipt on a worker thread and hands the address to
	 * SaveEmailId.
	 */
	private void dialog1()
	{
		// Copied into finals when the prompt opens, so the worker thread below uses these values
		// even if a later click rewrites the fields.
		final String reciptno=this.reciptno, invoiceno=this.invoiceno, sname=this.sname, class1=this.class1,
				institute=this.institute, paidamount=this.paidamount, paydate=this.paydate, paymode=this.paymode,
				payid=this.payid, reminigamunt=this.reminigamunt;
		// ask the user for an email address
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context,R.style.alert);
		alertDialogBuilder.setTitle("Enter Email");
		LayoutInflater layoutInflater = LayoutInflater.from(context);
		View promptsView = layoutInflater.inflate(R.layout.mail_layout, null);
		final EditText et1 = (EditText) promptsView.findViewById(R.id.mailid);
		alertDialogBuilder.setView(promptsView);
		alertDialogBuilder
				.setCancelable(false)
				.setPositiveButton("Submit", new DialogInterface.OnClickListener() {
					public void onClick(final DialogInterface dialog,int id) {
						// The typed address is kept in a local and handed to SaveEmailId, which
						// reads it after this dialog is gone.
						final String comment =et1.getText().toString();
						String emailPattern = "[a-zA-Z0-9._-]+@[a-zA-Z0-9-]+(\\.[a-zA-Z0-9-]+)+";
						
						if(comment.matches(emailPattern))
						{
						// Connectivity is checked only after the pattern, so a bad address is
						// reported first even when offline.
						if(connectivity.hasNetwork()){

							if(!comment.equals(""))
						{
							new Thread(new Runnable() {
								public void run() {
								try {
									
								GMailSender sender = new GMailSender("feedesk@mailer.example", "MAIL_PASSWORD_PLACEHOLDER",context);
				                        String body = "<html><body>"+"<p>Hi "+sname+"<p>Thank you for making online payment for "+institute+".</p></p>" +
			                        	   		"<h4>Fees Details</h4>"+
			                    				"<table width=400><tr border="+"><td>Recipt No</td><td>"+reciptno+"</td></tr>"+
			                    				"<tr><td>Invoice No:</td><td>"+invoiceno+"</td></tr>"+
			                    				"<tr><td>Student Name:</td><td>"+sname+"</td></tr>"+
			                    				"<tr><td>Class :</td><td>"+class1+"</td></tr>"+
			                    				"<tr><td>Payment Mode :</td><td>"+paymode+"</td></tr>"+
			                    				"<tr><td>Payment Date :</td><td>"+paydate+"</td></tr>"+
			                    				"<tr><td>Payment Id :</td><td>"+payid+"</td></tr>"+
			                    				"<tr><td>Paid Amount :</td><td>"+paidamount+"</td></tr>"+
			                    				"<tr><td>Remaining Amount:</td><td>"+reminigamunt+"</td></tr>" +
			                    	   			"</html>";
				                        sender.sendMail("Fee Recipt",body,"feedesk@mailer.example",comment);
				                        // Started only after sendMail returns without throwing, so
				                        // a failed send leaves the address unsaved on the server.
				                        new SaveEmailId().execute(comment, invoiceno);
								    ((Activity) context).runOnUiThread(new Runnable() {
								          public void run() {
								    	   // Here dialog is the prompt's DialogInterface, captured
								    	   // from the Submit callback, not a progress dialog.
								    	   if (dialog!= null) {
				                             dialog.dismiss();
				                             }
								              Toast.makeText(context, "Email Sent Successfully", Toast.LENGTH_LONG).show();
								          }
								      });
								    } catch (Exception e) {
								    	 ((Activity) context).runOnUiThread(new Runnable() {
								    	       public void run() {
								    	           // A failure in sending or in starting SaveEmailId
								    	           // shows only a generic toast.
								    	           Toast.makeText(context, "Error", Toast.LENGTH_LONG).show();
								    	       }
								    	   });
							      }
							    }
							  }).start();
						}
							else{
					   	 commonCode.showAlertDialog(context,"Alert",	"Enter you email");
						}
					}
						else{
				 	 commonCode.showAlertDialog(context,"Alert","No internet conncetion");
						}
				}
						else{
			 	 // Shown when the typed text fails the pattern; nothing is sent or saved in that
			 	 // case.
			 	 commonCode.showAlertDialog(context,"Alert","Enter valid email");
						}
			}
			
		}).setNegativeButton("Cancel",new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog,int id) {
				// Cancel closes the prompt without sending, and the receipt fields stay as the
				// last click set them.
				dialog.cancel();
			}
		});

		// show it
		alertDialogBuilder.show();
	}

	/*------------------------------------------ Task to save the email id -------------------------------*/
	private class SaveEmailId extends AsyncTask<String, String, String> {
		/**
		 * Filled from the second execute argument in doInBackground and read in onPostExecute to
		 * pass the invoice number on to ReciptFragment.
		 */
		String invoiceno;
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected String doInBackground(String... params) {
			// The request body pairs the adapter's session fields with params[0], the typed
			// address; params[1] must be present as the invoice number.
			JSONObject jsonobject = new JSONObject();
			String strJsonobject = "";
			invoiceno = params[1];
			try {
			jsonobject.put("StudentId", StudentId);
			jsonobject.put("SessionId", SessionId);
			jsonobject.put("InstituteId", InstituteId);
			jsonobject.put("Emailid", params[0]);
			jsonobject.put("IMEI", IMEI);
			// The reply text is returned as is; if building the JSON fails, the empty string is
			// returned instead.
			strJsonobject = commonCode.makeHTTPRequest(VerifierURLverifer+"SaveEmailId", jsonobject.toString());
			}catch (JSONException e) {
				e.printStackTrace();
			}
			return strJsonobject;

		}

		@Override
		protected void onPostExecute(String str) {
			// An empty, non-JSON or key-less reply leaves this empty, which leads to the else
			// branch below.
			String strJsonobject = "";
			try {
				JSONObject object = new JSONObject(str);
				strJsonobject = object.getString("d");
			} catch (Exception e) {
				e.printStackTrace();
			}
			// The server's "d" value picks the branch, and either branch moves the screen to a
			// ReciptFragment built for this invoice.
			if (strJsonobject.equals("true")) {

				Bundle bundle = new Bundle();
				// The fragment reads the invoice number from its arguments bundle under the key
				// "InvoiceNo".
				bundle.putString("InvoiceNo", invoiceno);
		        ReciptFragment recptPassword = new ReciptFragment();
		        recptPassword.setArguments(bundle);
		        ((FragmentActivity) context).getSupportFragmentManager().beginTransaction().replace(R.id.frame_container, recptPassword).commit();	

			} else {
				Bundle bundle = new Bundle();
				// Same bundle as in the success branch, so the fragment gets the same invoice
				// whatever the server answered.
				bundle.putString("InvoiceNo", invoiceno);
		        ReciptFragment recptPassword = new ReciptFragment();
		        recptPassword.setArguments(bundle);
		        ((FragmentActivity) context).getSupportFragmentManager().beginTransaction().remove(recptPassword).replace(R.id.frame_container, recptPassword).commit();	

				}
			}

		}
	
}
