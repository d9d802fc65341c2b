/*
 * Runs a guided tour of the home features with ShowcaseView and reports its completion to a web
 * service. onCreate copies session values, binds the tour's text views and points the showcase at
 * the first one. Each press of the showcase button then goes to onClick, which uses a counter to
 * hide the previous step's views and move the highlight to the next. After the final summary the
 * next press starts InsertHelpOvearlayFlag, which posts the user, session and flag on a background
 * thread, and the activity closes; the progress dialog shared with that task is dismissed in
 * onDestroy.
 */
package com.BelreTix.AllAboutMe;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.github.amlcurran.showcaseview.ShowcaseView;
import com.github.amlcurran.showcaseview.targets.Target;
import com.github.amlcurran.showcaseview.targets.ViewTarget;

import java.util.HashMap;

import org.json.JSONObject;

public class HelpOverlay extends Activity implements View.OnClickListener{
	
	IsConnectivity connectivity;
	SessionManagement sessionManagement;

	/**
	 * Shared with InsertHelpOvearlayFlag, which shows it; onDestroy dismisses it because the
	 * activity finishes right after starting the task.
	 */
	ProgressDialog dialog;
	String UserId="",InstituteId="",struserType="",DisplayName="",strDesignation="",strYear="",SessionId ="",strIME="";
	
	CommonCode commonCode = new CommonCode(); 
	URLLinks url = new URLLinks();
    String VerifierURLverifer = "https://www.edu-service.example/androidwebservice.asmx/";
   
	
	HashMap<String, String> user = new HashMap<String, String>();
 
	private ShowcaseView showcaseView;
    /**
     * Count of showcase presses handled so far; it starts at 0 and selects the step in onClick.
     */
    private int counter;
    private TextView textView1,textView2,textView3,textView4,textView5,textView6,textViewcontaint,textViewcontaint2,textViewcontaint3,textViewcontaint4,textViewcontaint5,textViewcontaint6,textviewTitle,textviewTitle2,textviewTitle3,textviewTitle4,textviewTitle5,textviewTitle6;
    /**
     * Sent as the flag value; onCreate sets it to "Yes" and nothing else in this class changes it.
     */
    String HelpOverlayFlag="";
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.help_overlay);
	sessionManagement = new SessionManagement(HelpOverlay.this);

		user = sessionManagement.getUserDetails();
		UserId = user.get("USERID");
		InstituteId = user.get("INSTITUTE");
		struserType = user.get("USERTYPE");
		DisplayName = user.get("DISPLAYNAME");
		strDesignation = user.get("DESIGNATION");
		strYear = user.get("YEAR");
		SessionId = user.get("SESSIONID");
		strIME = user.get("IMEI");
		// Created here but shown only when the completion task starts.
		dialog = new ProgressDialog(HelpOverlay.this, R.style.alert);
		 textView1 = (TextView) findViewById(R.id.textView);
	     textView2 = (TextView) findViewById(R.id.textView2);
	     textView3 = (TextView) findViewById(R.id.textView3);
	     textView4 = (TextView) findViewById(R.id.textView4);
	     textView5 = (TextView) findViewById(R.id.textView5);
	     textView6 = (TextView) findViewById(R.id.textView6);
	     textViewcontaint = (TextView) findViewById(R.id.textViewcontaint);
	     textViewcontaint2 = (TextView) findViewById(R.id.textViewcontaint2);
	     textViewcontaint3 = (TextView) findViewById(R.id.textViewcontaint3);
	     textViewcontaint4 = (TextView) findViewById(R.id.textViewcontaint4);
	     textViewcontaint5 = (TextView) findViewById(R.id.textViewcontaint5);
	     textViewcontaint6 = (TextView) findViewById(R.id.textViewcontaint6);
	     textviewTitle = (TextView) findViewById(R.id.textviewTitle);
	     textviewTitle2 = (TextView) findViewById(R.id.textviewTitle2);
	     textviewTitle3 = (TextView) findViewById(R.id.textviewTitle3);
	     textviewTitle4 = (TextView) findViewById(R.id.textviewTitle4);
	     textviewTitle5 = (TextView) findViewById(R.id.textviewTitle5);
	     textviewTitle6= (TextView) findViewById(R.id.textviewTitle6);
	     HelpOverlayFlag = "Yes";
         
     // The per-step title and content views get their text but stay hidden; only the plain anchor
     // view is made visible, giving the showcase something on screen to highlight while the step
     // text appears in the showcase itself.
     textViewcontaint.setText(Html.fromHtml("Here, You will find all the Circulars posted by your Institute.")); 
     textViewcontaint.setVisibility(View.GONE);
     textviewTitle.setText("Circular");
     textviewTitle.setVisibility(View.GONE);
     textView1.setVisibility(View.VISIBLE);
        // Presses of the showcase button come back to this activity's onClick.
        showcaseView = new ShowcaseView.Builder(this)
                .setTarget(new ViewTarget(findViewById(R.id.textView)))
                .setOnClickListener(this)
                .setStyle(R.style.HelpOverlayColor)
                .build();
        showcaseView.setContentTitle("Circular");
        showcaseView.setContentText(Html.fromHtml("Here, You will find all the Circulars posted by your Institute."));
        showcaseView.setButtonText(getString(R.string.next));

    }
    
	/**
	 * View.setAlpha exists from Honeycomb on, so on older releases this does nothing and the views
	 * keep full opacity.
	 */
	private void setAlpha(float alpha, View... views) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			for (View view : views) {
				view.setAlpha(alpha);
			}
		}
	}

    @Override
    public void onClick(View v) {
        // counter is read before the increment at the end, so the first press runs case 0 and
        // moves from Circular to Assignments, and press n runs case n-1. Seven presses reach case
        // 6; any press after that falls to default and only increments the counter.
        switch (counter) {
            case 0:
        	// Each case first hides the views of the step being left, so only the new step's
        	// anchor is visible.
        	textView1.setVisibility(View.GONE);
			textviewTitle.setVisibility(View.GONE);
			textViewcontaint.setVisibility(View.GONE);
                showcaseView.setContentTitle("Assignments");
           showcaseView.setContentText(Html.fromHtml("All the your assignments posted by your teacher will be available here.  You can view, download & even play the (Interactive) assignments with this function."));
           textViewcontaint2.setText(Html.fromHtml("All the your assignments posted by your teacher will be available here, You can view, download & even play the (Interactive) assignments with this function."));
           textViewcontaint2.setVisibility(View.GONE);
           textviewTitle2.setText("Assignment");
           textviewTitle2.setVisibility(View.GONE);
           textView2.setVisibility(View.VISIBLE);
           // The second argument animates the highlight's move to the new target.
           showcaseView.setShowcase(new ViewTarget(textView2), true);
                break;
            case 1:
            	textViewcontaint2.setVisibility(View.GONE);
    			textviewTitle2.setVisibility(View.GONE);
				textView2.setVisibility(View.GONE);
    			// The extra top and bottom padding applies only during the Time Table step, and
    			// case 2 resets it to zero; before JELLY_BEAN_MR1 no padding is added.
    			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    showcaseView.setPadding(0, 400, 0, 400);
                }
                showcaseView.setContentTitle("Time Table");
                showcaseView.setContentText(Html.fromHtml("Your class time table will be available here.  In case if you miss your class (in the rare case of course).  Do not worry... you can view the activities happened in the class by long-pressing on the each period.  You can also send message to your teacher if it is allowed by institute."));
                textViewcontaint3.setText(Html.fromHtml("Your class time table will be available here.  In case if you miss your class (in the rare case of course).  Do not worry... you can view the activities happened in the class by long-pressing on the each period.  You can also send message to your teacher if it is allowed by institute."));
                textViewcontaint3.setVisibility(View.GONE);
                textviewTitle3.setText("Time Table");
                textviewTitle3.setVisibility(View.GONE);
                textView3.setVisibility(View.VISIBLE);
                showcaseView.setShowcase(new ViewTarget(textView3), true);
                break;
            case 2:
            	textViewcontaint3.setVisibility(View.GONE);
    			textviewTitle3.setVisibility(View.GONE);
				textView3.setVisibility(View.GONE);
    			showcaseView.setPadding(0, 0, 0, 0);
                showcaseView.setContentTitle("Attendance");
                showcaseView.setContentText(Html.fromHtml("Here, you can get all your attendance details.  You can also get details of all the activities done in the class by further exploring in this function."));
                textViewcontaint4.setText(Html.fromHtml("Here, you can get all your attendance details.  You can also get details of all the activities done in the class by further exploring in this function."));
                textViewcontaint4.setVisibility(View.GONE);
                textviewTitle4.setText("Attendence");
                textviewTitle4.setVisibility(View.GONE);
                textView4.setVisibility(View.VISIBLE);
                showcaseView.setShowcase(new ViewTarget(textView4), true);
                break;
            case 3:
            	textViewcontaint4.setVisibility(View.GONE);
    			textviewTitle4.setVisibility(View.GONE);
				textView4.setVisibility(View.GONE);
                 showcaseView.setContentTitle("Leave");
                 showcaseView.setContentText(Html.fromHtml("Hurray!.. Now you can apply for the Leave using this function.  You will also get details of what you will be missing in the institute during your Leave period.  Isn't it awesome?"));
                 textViewcontaint5.setText(Html.fromHtml("Hurray!.. Now you can apply for the Leave using this function.  You will also get details of what you will be missing in the institute during your Leave period.  Isn't it awesome?"));
                 textViewcontaint5.setVisibility(View.GONE);
                 textviewTitle5.setText("Leave");
                 textviewTitle5.setVisibility(View.GONE);
                 textView5.setVisibility(View.VISIBLE);
                 showcaseView.setShowcase(new ViewTarget(textView5), true);
			
                break;
                case 4:
                	textViewcontaint5.setVisibility(View.GONE);
        			textviewTitle5.setVisibility(View.GONE);
					textView5.setVisibility(View.GONE);
                    showcaseView.setContentTitle("Library");
                    showcaseView.setContentText(Html.fromHtml("Here, You can access your institute Library using this function.  You can browse the library, search for a particular book, and reserve the book.  You can also read the e-books right on your mobile device if uploaded by your institute."));
		            textViewcontaint6.setText(Html.fromHtml("Here, You can access your institute Library using this function.  You can browse the library, search for a particular book, and reserve the book.  You can also read the e-books right on your mobile device if uploaded by your institute."));
					textViewcontaint6.setVisibility(View.GONE);
					textviewTitle6.setText("Library");
                    textviewTitle6.setVisibility(View.GONE);
                    textView6.setVisibility(View.VISIBLE);
                    showcaseView.setShowcase(new ViewTarget(textView6), true);
				   
                   
                    break;
                   
            case 5:
            	textViewcontaint6.setVisibility(View.GONE);
    			textviewTitle6.setVisibility(View.GONE);
				textView6.setVisibility(View.GONE);
				textView2.setVisibility(View.GONE);
				textView3.setVisibility(View.GONE);
                // Target.NONE removes the highlight so the summary shows without pointing at a
                // view, and the button text switches to close for this last step.
                showcaseView.setTarget(Target.NONE);
                showcaseView.setContentTitle("SchoolHub");
                showcaseView.setContentText(Html.fromHtml("All these exciting features & many more to come for less than a cost of regular Pizza! <br><br> Subscribe now for INR - 300/- for a Year.")); 
                showcaseView.setButtonText(getString(R.string.close));
                // The first three anchors are dimmed for the summary and set back to full opacity
                // in case 6.
                setAlpha(0.4f, textView1,textView2,textView3);
                break; 
            case 6:
            	// The task runs on its own thread; hide and finish follow at once without waiting
            	// for the service reply.
            	new InsertHelpOvearlayFlag().execute();
                showcaseView.hide();
                finish();
                // This still runs after finish, because finish only schedules the activity's
                // destruction.
                setAlpha(1f, textView1,textView2,textView3);
                break;
            default:
                break;
          
        }
        counter++;

    } 
    @Override
    protected void onDestroy() {
        // The task shows the dialog and the activity can be destroyed before the task returns, so
        // dismissing here keeps the dialog's window from outliving the activity.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        super.onDestroy();
    }

    /**
     * Sends the completion flag off the main thread through CommonCode.makeHTTPRequest and hands
     * the reply string to onPostExecute on the main thread.
     */
    public class InsertHelpOvearlayFlag extends AsyncTask<Void, String, String>
	{
    	
    	/**
		 * Before Background Thread
		 */
		@Override
	    	protected void onPreExecute() {
	    	       dialog.setMessage("Loading");
	    		      dialog.show();
	                    // Set Cancelabel True
	    		      dialog.setCancelable(true);
	    	       super.onPreExecute();
	    	}
	    	@Override
			protected String doInBackground(Void... arg0) {
					// Stays empty if building the body or the request throws, and that empty
					// string is then what onPostExecute receives.
					String Result = "";
					
					 JSONObject localJSONObject = new JSONObject();
			            try
			            { 
			               // The body carries IMEI, UserId, SessionId and the flag, all taken from
			               // fields set in onCreate.
			               localJSONObject.put("IMEI",strIME);
			               localJSONObject.put("UserId", UserId);
			               localJSONObject.put("SessionId", SessionId);
			               localJSONObject.put("flag", HelpOverlayFlag);
			              
			                String url= VerifierURLverifer+"InsertHelpOvearlayFlag";
			                Result = commonCode.makeHTTPRequest(url, localJSONObject.toString());
			
			            }
			            catch (Exception localException)
			            {
			                localException.printStackTrace();
						} 
					return Result; 
				}
				@Override
				protected void onPostExecute(String result) {
				      super.onPostExecute(result);

					  String strJson = "", strResult = "";
						try {
					// An empty or non-JSON result makes the constructor throw, and the empty catch
					// drops it; the dialog is not dismissed here.
					JSONObject jsonMainNode = new JSONObject(result);
					  strJson = jsonMainNode.getString("d");
						} catch (Exception e) {
						}
			       
			}
	}
 }
