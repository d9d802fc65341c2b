/*
 * Runs a timed multiple-choice exam screen: it loads the exam's questions from a local SQLite
 * helper, queues background downloads for any images they reference, and shows one question at a
 * time with up to five options. A fixed-rate Timer, created only from the opening time dialog,
 * counts hours, minutes and seconds down on the UI thread and, when time runs out or a set end
 * date passes, leads through dialogs into FinishExam. The Next and Previous buttons, horizontal
 * swipes and the question-number grid all move one shared pointer index, and the current selection
 * is saved with getsetAnswer before the pointer changes (for the grid, when it is opened).
 * FinishExam writes submit and result rows, marks the exam Evaluated and starts submission when a
 * network is present. Review mode disables answering, skips the timer and can show correct and
 * incorrect markers.
 */
package com.BelreTix.AllAboutMe.Exam;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Fragment;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteCursorDriver;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQuery;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.view.GestureDetectorCompat;
import android.text.Html;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.BelreTix.AllAboutMe.IsConnectivity;
import com.BelreTix.AllAboutMe.R;
import com.BelreTix.AllAboutMe.Rotate3dAnimation;
import com.BelreTix.AllAboutMe.SessionManagement;
import com.BelreTix.AllAboutMe.URLLinks;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.StringTokenizer;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Fragment that is also its own gesture listener: the question area's touch listener feeds a
 * GestureDetectorCompat built with this instance, so horizontal flings arrive in onFling and act
 * like Next and Previous. Most state lives in fields shared by listeners, the timer task and
 * helper methods. Click, touch and dialog handlers run on the UI thread; the TimerTask body and
 * GetAllImages.doInBackground do not.
 */
public class OnlineExamStart extends Fragment implements GestureDetector.OnGestureListener  {
	
	/**
	 * Non-cancelable dialog that announces the allotted time and owns the start of the countdown:
	 * the exam clock does not run until its OK button is pressed, because that press is the only
	 * place a Timer is created.
	 */
	private class myCustomAlertDialog extends AlertDialog {

        protected myCustomAlertDialog(Context context) {
            super(context);
            
            setTitle("Time");
            // allocatedTImeToExam is static and is set in onCreateView before this dialog is
            // constructed, so the message shows the raw allocatedTime preference text, including
            // anything after the hour and minute part.
            setMessage("Time to complete this exam is " + allocatedTImeToExam);
            
            // The OK control is a plain Button set as the dialog's content view rather than a
            // dialog button, so pressing it does not close the dialog by itself; the first timer
            // tick closes it.
            Button connect = new Button(getContext());
            setView(connect);
            connect.setText("OK");
            // Back cannot close this dialog, so the only way past it is OK, which starts the
            // clock.
            setCancelable(false);
           
            connect.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                	// Any exception while creating or scheduling the timer is swallowed, leaving
                	// the dialog open and the clock stopped.
                	try
                	{
                		  // The timer field is what every end-of-exam path and onDestroy cancel,
                		  // so they act on whichever Timer was created most recently.
                		  timer = new Timer();	
                          // Fixed-rate scheduling with delay 0 and period 1000 ms: the first run
                          // happens at once and later runs aim at one per second. Each run
                          // executes on the Timer's own background thread and touches views only
                          // through runOnUiThread.
                          timer.scheduleAtFixedRate(new TimerTask() {

                              @Override
                              public void run() {
                                  // Called on every tick, so the dialog closes at the first tick
                                  // right after OK; later calls act on a dialog that is already
                                  // dismissed.
                                  myCustomAlertDialog.this.dismiss();	                                  
                                  // All counting and view updates happen inside this posted
                                  // Runnable, so the hour, minute and second fields are only
                                  // changed on the UI thread, the same thread as the button
                                  // handlers that zero them.
                                  getActivity().runOnUiThread(new Runnable() {
                                      public void run() {
                                        	// dt1 and dt2 stay null in the end-date branch when
                                        	// parsing fails, which routes that tick to the plain
                                        	// countdown.
                                        	Date dt1=null;
                                        	Date dt2=null;
                                        	// The label shows the values before this tick's step,
                                        	// without zero padding. With an allocated time of
                                        	// 01:30, onCreateView leaves Houres 1, minutes 29 and
                                        	// seconds 60, so the first tick shows "1:29:60
                                        	// HOUR(S)" and then lowers seconds to 59.
                                        	tvTimer.setText(String.valueOf(Houres) + ":"+ String.valueOf(minutes) + ":" + String.valueOf(seconds) +" " + MSG);
                                        	
                                        	// With ExamEndDate "0" (no end date), only the countdown ends the
                                        	// exam. Any other value also ends it once the clock
                                        	// passes ExamEndDate.
                                        	if(ExamEndDate.equals("0"))
                                        	{
                                        		// Borrowing works from seconds outward: a tick with
                                        		// seconds above zero only decrements seconds; at
                                        		// zero it borrows from minutes, and at zero minutes
                                        		// it borrows from Houres.
                                        		if(seconds == 0)
                                        		{
                                        			if(minutes == 0)
                                        			{
                                        				// At 0:0:0 the timer stops and the end dialog opens.
                                        				// Yes leads to FinishExam; No only closes this
                                        				// dialog.
                                        				if(Houres == 0)
                                        				{
                                        					// Cancelled before the dialog is built so no further
                                        					// ticks run while the student decides; pressing No
                                        					// therefore leaves the clock stopped at 0:0:0.
                                        					timer.cancel();
                                        					
                                        					// setCancelable(false) keeps Back from closing this
                                        					// dialog, so the student must pick Yes or No.
                                        					AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).create();
                                        					alertDialog.setCancelable(false);
                                        					alertDialog.setTitle( "End Exam" );
                        	    							alertDialog.setMessage( "Exam Time is Over...!!" );
                        	    							alertDialog.setButton( "Yes" , new DialogInterface.OnClickListener() {
                        	    								public void onClick(DialogInterface dialog, int which) {
                        	    									// The time fields are zeroed again so any later
                        	    									// display reads 0:0:0; a second cancel on an already
                        	    									// cancelled Timer has no effect.
                        	    									seconds = 0;
                                                      				minutes = 0;
                                                      				Houres = 0;
                                                      				timer.cancel();
                    	    										{
                    	    											// An informational dialog sits between the choice
                    	    											// and the submission, and FinishExam runs only from
                    	    											// its OK. This dialog is left cancelable, so closing
                    	    											// it with Back leaves the exam unsubmitted and the
                    	    											// screen open with the clock stopped.
                    	    											AlertDialog reviewAfterSomtimeAlert = new AlertDialog.Builder(getActivity()).create();
                    	                  									 reviewAfterSomtimeAlert.setTitle("Please visit Again");
                    	                  									 reviewAfterSomtimeAlert.setMessage("Your Exam is beaing evaluated, Please visit Again for Result.");
                    	                  									 reviewAfterSomtimeAlert.setButton("OK", new DialogInterface.OnClickListener() {
                    	                  										 public void onClick(DialogInterface dialog, int which) {
                    	                  											 // FinishExam must run before finish(), since it
                    	                  											 // reads getActivity() for the preferences and the
                    	                  											 // network dialog; the list activity is then started
                    	                  											 // with flag true.
                    	                  											 FinishExam();
                     	                  									        Intent intentAnalysis = new Intent(getActivity(),OnlineExamListActivity.class);
                     	                  									        intentAnalysis.putExtra("flag",true);
                     	                  									        startActivity(intentAnalysis);
                     	                  									        getActivity().finish();  
                     	                  									         
                     	                  									     }  
                     	                  									 });
                     	                  									 reviewAfterSomtimeAlert.show();	
                    	    											  
                    	    									 }
                    	    									
                    	    								}
                     	                                });	
                        	    							alertDialog.setButton2("No", new DialogInterface.OnClickListener() {
                        					            		 public void onClick(DialogInterface dialog, int which) {
                        					            		 dialog.dismiss();
                        					            		 
                        					            		 }
                        					            		 });
                        	    							alertDialog.show();
                        								}
                        								else
                        								{
                        									// Hour borrow: at 1:0:0 this sets Houres 0 and
                        									// minutes 60 while seconds stays 0, so the next tick
                        									// shows 0:60:0 and takes the minute branch, and the
                        									// tick after that shows 0:59:60.
                        									Houres = Houres - 1;
                        									minutes = 60;
                        								}
                        							}
                        							else
                        							{
                        								// Minute borrow: a tick showing 0:5:0 leaves 0:4:60,
                        								// and the next tick shows 0:4:60 before the seconds
                        								// count down from there.
                        								minutes = minutes - 1;
                        								seconds = 60;
                        							}
                        						}
                        						else
                        						{
                        							// Ordinary tick; seconds never goes below zero
                        							// because zero is handled by the borrow branches
                        							// above.
                        							seconds = seconds - 1;
                        						}
                                        	}
                                        	else
                                        	{
                                        		try
                                        		{
                                        			// The pattern uses hh with an a marker, a 12-hour
                                        			// clock; SimpleDateFormat built without a locale
                                        			// uses the default one, so ExamEndDate must carry
                                        			// that locale's AM/PM text to parse. sdf,
                                        			// mcurrentDate, formatedDate and strDate are rebuilt
                                        			// on every tick, and no other method reads them.
                                        			sdf = new SimpleDateFormat("MM/dd/yyyy hh:mm:ss a");
                                        			mcurrentDate = Calendar.getInstance();
                                        			formatedDate=mcurrentDate.getTime();
                 									// Formatting the current time to text and parsing it
                 									// back yields dt2 with the milliseconds dropped, so
                 									// both sides of the comparison are whole seconds.
                 									strDate=sdf.format(formatedDate.getTime());             	    	 
                 									String oldTime= ExamEndDate;
                 									String newTime= strDate;
                 										   
                 							        // dt1 is the exam end moment. An ExamEndDate that is
                 							        // "" because no arguments were passed, or written in
                 							        // another layout, makes parse throw here and leaves
                 							        // dt1 null.
                 							        dt1 = new SimpleDateFormat("MM/dd/yyyy hh:mm:ss a").parse(oldTime);
                 							        dt2 = new SimpleDateFormat("MM/dd/yyyy hh:mm:ss a").parse(newTime);
                                        		}
                                        		catch(Exception ex)
                            					{
                            						// Parse failures are only printed; the tick
                            						// continues into the comparison with dt1 still null.
                            						ex.printStackTrace();
                            					}
                                        		// The end date wins only when it is strictly earlier
                                        		// than the current second, and this check comes
                                        		// before any countdown step; a null dt1 also falls
                                        		// through to the countdown branch.
                                        		if (dt1 != null && dt1.before(dt2)) 
                 								{ 
                 							    	// The timer stops before the dialog so the dialog is
                 							    	// built once. Unlike the countdown end, this dialog
                 							    	// offers only OK, which always continues to the
                 							    	// informational dialog and FinishExam.
                 							    	timer.cancel();	
                 									AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).create();
                 									alertDialog.setTitle( "End Exam" );
        	    									alertDialog.setMessage( "Exam Time is Over...!!" );
        	    									alertDialog.setCancelable(false);  
        	    									
        	    									 	alertDialog.setButton( "OK" , new DialogInterface.OnClickListener() {
        	    			    							
        	    										public void onClick(DialogInterface dialog, int which) {
        	    											seconds = 0;
                                              				minutes = 0;
                                              				Houres = 0;
                                              				timer.cancel();
                                              				{
                								  				AlertDialog reviewAfterSomtimeAlert = new AlertDialog.Builder(getActivity()).create();
                								  				reviewAfterSomtimeAlert.setTitle("Please visit Again");
                								  				reviewAfterSomtimeAlert.setMessage("Your Exam is beaing evaluated, Please visit Again for Result.");
                								  				reviewAfterSomtimeAlert.setButton("OK", new DialogInterface.OnClickListener() {
                								  				public void onClick(DialogInterface dialog, int which) {
                								  				FinishExam();
                									        	Intent intentAnalysis = new Intent(getActivity(),OnlineExamListActivity.class);
                									            intentAnalysis.putExtra("flag",true);
                									        	startActivity(intentAnalysis);
                									        	getActivity().finish();  
                									         
                									    	}  
                									});
                									reviewAfterSomtimeAlert.show();	
        	    											 
                                              				  }
         							       			}
        	    									});	
        	    									 											
        	    									alertDialog.show();	
        	    								
                			  				}
                                     	else
                                     	{
                                     		// Same countdown as the ExamEndDate "0" branch, used
                                     		// while the end date has not yet passed.
                                     		if(seconds == 0)
                                     		{
                                     			if(minutes == 0)
                                     			{
                                     				if(Houres == 0)
                                     				{
                                     					timer.cancel();
                                     					
                                     					AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).create();
                                     					alertDialog.setCancelable(false);
                                     					alertDialog.setTitle( "End Exam" );
                     	    							alertDialog.setMessage( "Exam Time is Over...!!" );
                     	    							// Yes leads through the same informational dialog
                     	    							// into FinishExam as in the "0" branch; No leaves
                     	    							// the clock stopped, because the timer was already
                     	    							// cancelled.
                     	    							alertDialog.setButton( "Yes" , new DialogInterface.OnClickListener() {
                     	    								public void onClick(DialogInterface dialog, int which) {
                     	    									seconds = 0;
                                                   				minutes = 0;
                                                   				Houres = 0;
                                                   				timer.cancel();
                 	    										{
                 	    											AlertDialog reviewAfterSomtimeAlert = new AlertDialog.Builder(getActivity()).create();
                 	                  									 reviewAfterSomtimeAlert.setTitle("Please visit Again");
                 	                  									 reviewAfterSomtimeAlert.setMessage("Your Exam is beaing evaluated, Please visit Again for Result.");
                 	                  									 reviewAfterSomtimeAlert.setButton("OK", new DialogInterface.OnClickListener() {
                 	                  										 public void onClick(DialogInterface dialog, int which) {
                 	                  											 FinishExam();
                  	                  									        Intent intentAnalysis = new Intent(getActivity(),OnlineExamListActivity.class);
                  	                  									        intentAnalysis.putExtra("flag",true);
                  	                  									        startActivity(intentAnalysis);
                  	                  									        getActivity().finish();  
                  	                  									         
                  	                  									     }  
                  	                  									 });
                  	                  									 reviewAfterSomtimeAlert.show();	
                 	    											  
                 	    									 }
                 	    									
                 	    								}
                  	                                });	
                     	    							alertDialog.setButton2("No", new DialogInterface.OnClickListener() {
                     					            		 public void onClick(DialogInterface dialog, int which) {
                     					            		 dialog.dismiss();
                     					            		 
                     					            		 }
                     					            		 });
                     	    							alertDialog.show();
                     								}
                     								else
                     								{
                     									// Hour borrow, traced the same way as in the "0"
                     									// branch: 1:0:0 becomes 0:60:0 and then 0:59:60.
                     									Houres = Houres - 1;
                     									minutes = 60;
                     								}
                     							}
                     							else
                     							{
                     								minutes = minutes - 1;
                     								seconds = 60;
                     							}
                     						}
                     						else
                     						{
                     							seconds = seconds - 1;
                     						}
                                     	}
                                        }
                                        }
                                    });
                              }
                          },0,1000);
                		
                	}
                    catch(Exception ex)
                    { 
                    	
                    }  
                	
                	
                }
            });
              


        }

    }
	
	/**
	 * Unqualified CommonCode resolves to the class in this package, com.BelreTix.AllAboutMe.Exam,
	 * since it is not imported; it supplies OnlineExamId, ShowPicture and openImageInLargeView.
	 * The code field further down is the separate com.BelreTix.AllAboutMe.CommonCode.
	 */
	CommonCode commoncode=new CommonCode();
	
 SimpleDateFormat sdf ;
 SharedPreferences shref;
 /**
  * Read from the ExamType preferences: "N" disables the evaluate button, and "Y" turns on the
  * correct and incorrect markers that showquestion draws for locked or reviewed questions.
  */
 String ReviewExamAfterEvaluate="";
 IsConnectivity connectivity;
    
	static GestureDetectorCompat mDetector;
	/**
	 * Static so the inner time dialog can read it; it holds the same text as allocatedTime.
	 */
	static String allocatedTImeToExam;
	/**
	 * Only allocatedTime has an initializer in this declaration; the others stay null until
	 * onCreateView fills them from the session and the preferences.
	 */
	String InstituteId,UserId,OnlineExamId,examName,examFlag,ExamInstituteId,navigationFlag,allocatedTime="";
	GridView gridView;
	TextView tvQuestion;
	TextView tvQuestionNo;
	TextView tvTimer;
	String LastAnswer="";
	Timer timer;
	/**
	 * Countdown state. These defaults are replaced in onCreateView: minutes becomes the allocated
	 * minutes minus one while seconds keeps 60, so the first tick shows that pair before stepping
	 * down.
	 */
	int minutes = 60 , seconds = 60;
	/**
	 * Houres is the live hour count of the countdown; Menutis keeps the minute part parsed from
	 * allocatedTime and is only used to seed minutes.
	 */
	int Houres , Menutis;
	HashMap<String, String> user = new HashMap<String, String>();
	RadioGroup rdoGroupOption;
	String MSG , RealAnswer="";
	Button btnPrevious , btnNext , onlineExamEvaluateQuestionButton , btnQuetionNumber ;
	/**
	 * Zero-based index of the question on screen, shared by every navigation path. getsetAnswer
	 * and the evaluate button write to the question at this index, so it may only change after the
	 * current answer is saved.
	 */
	int pointer =0;
	int totalQuestions=0;
	HashMap<String , String > studentAnswer;
	/**
	 * Questions of the current exam in the order getOnlineExamQuestions returns them; each entry's
	 * LastAnswer and Status are kept in step with the database by getsetAnswer and the evaluate
	 * button.
	 */
	PExamQuestions[] pExamQuestions;
	Calendar mcurrentDate;
	String Answer="";
	
	/**
	 * Built while the fragment object is constructed; onCreateView replaces this instance with one
	 * created from the attached activity before any query runs.
	 */
	DBHelperExamDetails dbHelperExam = new DBHelperExamDetails(getActivity());

	SessionManagement sessionManagement ;

 TextView onlineExamuetionNumber_Textview;
	TextView onlineExamDivideButton1TextView,onlineExamDivideButton2TextView,onlineExamStartDivider1TextView
	,onlineExamStartDivider2TextView,onlineExamStartDivider3TextView,onlineExamStartDivider4TextView
	,onlineExamStartDivider5TextView;
	ImageView OnlineExamHelpIcon;
	String ModelAnswer="";
	
	RadioButton  radio02,one,two,three,four,five;

	Button BtnEndExam,BtnOnlineExamTitle;
	RelativeLayout onlineExamQuetionLinearLayout,onlineExamQuetionLinearGridLayout;
	ScrollView onlineExamScrollView;

	ImageView imViewQuestions,imViewOption0,imViewOption1,imViewOption2,imViewOption3,imViewOption4;
	
	Custon_Grid_Quaetion_Adapter adapter;
	
	String QuestionId;
	
	SQLiteDatabase dbExam;
	SQLiteDatabase database_examsubmit;
	SharedPreferences.Editor editor;
	/**
	 * Tracks whether the question-number grid is showing: "true" for the grid, "False" for the
	 * question view. It is only ever assigned literals, and Java interns equal literals, so the ==
	 * comparison in the grid button matches; assigning a string built at run time would break that
	 * toggle.
	 */
	String  flagView="False";

    LinearLayout optlinearlayout01,optlinearlayout02,optlinearlayout03,optlinearlayout04,optlinearlayout05;
    ImageView onlineExamGroupText_imgview;
    TextView onlineExamGroupText_Textview,tvHiddenQuestionId;

	File SdCardpath;
	AlertDialog alert;

	/**
	 * ExamEndDate starts as "" and is set from the fragment arguments; the timer treats "0" as no
	 * end date and any other value as a date to parse on every tick.
	 */
	String AllAboutMeURLverifer,QuestionUrl,ArtifactsLinks,ExamEndDate="";
	String strDate="";Date formatedDate = null;
	URLLinks url=new URLLinks();
	
	/**
	 * Copies the verifer and artifact strings from URLLinks; ArtifactsLinks is the prefix every
	 * image URL built in generateUrl starts with.
	 */
	public OnlineExamStart()
	{
		url.getClass();
		AllAboutMeURLverifer=url.verifer;
		url.getClass();
		ArtifactsLinks=url.artifact;

	}

   String CurrentDateTime="";
   String ExamDateTime="";
   String ExamEndFlag= "";

	 String QuestionImage = "";
	 String OptionImage1 = "";
	 String OptionImage2 = "";
	 String OptionImage3 = "";
	 String OptionImage4 = "";
	 String OptionImage5 = "";
    GetAllImages getAllImages=new GetAllImages();
	/**
	 * The application-wide CommonCode, used in this class only for writeToFile logging.
	 */
	com.BelreTix.AllAboutMe.CommonCode code=new  com.BelreTix.AllAboutMe.CommonCode();


	/**
	 * Builds the exam screen and wires every listener. The order matters: session and preference
	 * values are read first, the timer fields are seeded from allocatedTime, questions are loaded
	 * and their image downloads queued, the time dialog is shown outside review, the first
	 * question is drawn, and only then are the grid and the listeners attached.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		
		View rootView = inflater.inflate(R.layout.online_exam_question_start, container, false);
	
		tvQuestion = (TextView) rootView.findViewById(R.id.onlineExamFullQuestionTextView);
		tvTimer = (TextView) rootView.findViewById(R.id.onlineExamTimerMinTextView);
		rdoGroupOption = (RadioGroup)rootView.findViewById(R.id.radioGroup1);
		btnPrevious = (Button)rootView.findViewById(R.id.onlineExamPreviousQuestionButton);
		btnNext = (Button)rootView.findViewById(R.id.onlineExamNextQuestionButton);
		BtnEndExam = (Button) rootView.findViewById(R.id.BtnEndExam);
		BtnOnlineExamTitle=(Button)rootView.findViewById(R.id.BtnOnlineExamTitle);
		btnQuetionNumber = (Button)rootView.findViewById(R.id.onlineExamQuestionNumberButton);
		onlineExamEvaluateQuestionButton = (Button)rootView.findViewById(R.id.onlineExamEvaluateQuestionButton);

		
		radio02 = (RadioButton)rootView.findViewById(R.id.radio02);
		
		one = (RadioButton)rootView.findViewById(R.id.radio0);
		two = (RadioButton)rootView.findViewById(R.id.radio1);
		three = (RadioButton)rootView.findViewById(R.id.radio2);
		four = (RadioButton)rootView.findViewById(R.id.radio3);
		five = (RadioButton)rootView.findViewById(R.id.radio4);
		
	    // All five options start with the exam radio drawable; showquestion swaps drawables later
	    // for locked and reviewed questions and restores this one for editable ones.
	    one.setButtonDrawable(R.drawable.redio_button_exam);
		two.setButtonDrawable(R.drawable.redio_button_exam);
		three.setButtonDrawable(R.drawable.redio_button_exam);
		four.setButtonDrawable(R.drawable.redio_button_exam);
		five.setButtonDrawable(R.drawable.redio_button_exam);
		
		// tvQuestion is looked up a second time here, so the view showquestion writes question
		// text into is R.id.textView1, not the one found at the top.
		tvQuestion = (TextView)rootView.findViewById(R.id.textView1);
		onlineExamGroupText_Textview=(TextView) rootView.findViewById(R.id.onlineExamGroupText_Textview);

		tvHiddenQuestionId = (TextView)rootView.findViewById(R.id.tvHiddenQuestionId);
		
		imViewQuestions = (ImageView)rootView.findViewById(R.id.imViewQuestions);
		imViewOption0 = (ImageView)rootView.findViewById(R.id.imViewOption0);
		imViewOption1 = (ImageView)rootView.findViewById(R.id.imViewOption1);
		imViewOption2 = (ImageView)rootView.findViewById(R.id.imViewOption2);
		imViewOption3 = (ImageView)rootView.findViewById(R.id.imViewOption3);
		imViewOption4 = (ImageView)rootView.findViewById(R.id.imViewOption4);

        optlinearlayout01=(LinearLayout)rootView.findViewById(R.id.optlinearlayout01);
        optlinearlayout02=(LinearLayout) rootView.findViewById(R.id.optlinearlayout02);
        optlinearlayout03=(LinearLayout) rootView.findViewById(R.id.optlinearlayout03);
        optlinearlayout04=(LinearLayout) rootView.findViewById(R.id.optlinearlayout04);
        optlinearlayout05=(LinearLayout) rootView.findViewById(R.id.optlinearlayout05);

        onlineExamGroupText_imgview=(ImageView) rootView.findViewById(R.id.onlineExamGroupText_imgview);
       
		OnlineExamHelpIcon = (ImageView)rootView.findViewById(R.id.OnlineExamHelpIcon);
		
		onlineExamQuetionLinearLayout = (RelativeLayout) rootView.findViewById(R.id.onlineExamQuetionLinearLayout);
		onlineExamQuetionLinearGridLayout = (RelativeLayout) rootView.findViewById(R.id.onlineExamQuetionLinearGridLayout);
		onlineExamScrollView = (ScrollView) rootView.findViewById(R.id.onlineExamScrollView);
		
		onlineExamDivideButton1TextView = (TextView)rootView.findViewById(R.id.onlineExamDivideButton1TextView);
		onlineExamDivideButton2TextView = (TextView)rootView.findViewById(R.id.onlineExamDivideButton2TextView);
		onlineExamuetionNumber_Textview = (TextView)rootView.findViewById(R.id.onlineExamuetionNumber_Textview);
		

		
		connectivity=new IsConnectivity(getActivity());
	      // mDetector gets this fragment as its listener; the touch listener at the end of this
	      // method forwards events from the question area to it, which is how onFling runs.
	      mDetector = new GestureDetectorCompat(getActivity(),this);  
	   
	      
		sessionManagement = new SessionManagement(getActivity());
		// The session must hold USERID, INSTITUTE, SESSIONID and EXAMINSTITUTE; toString() on a
		// missing key throws and the view is not built.
		user = sessionManagement.getUserDetails();
		UserId = user.get("USERID").toString();
		InstituteId = user.get("INSTITUTE").toString();
		sessionId = user.get("SESSIONID").toString();
		ExamInstituteId = user.get("EXAMINSTITUTE").toString();
		// Exam settings are read from the ExamType preferences; a missing key reads as "", so none
		// of the Review, No or N checks below match.
		shref=getActivity().getSharedPreferences("ExamType", getActivity().MODE_PRIVATE);
		allocatedTime = shref.getString("allocatedTime","");
		examName = shref.getString("examName","");
		examFlag =  shref.getString("examFlag","");
		navigationFlag = shref.getString("navigationFlag","");
		ReviewExamAfterEvaluate=shref.getString("ReviewExamAfterEvaluate","");
		
		// Copied before the time dialog is constructed further down, because that dialog reads the
		// static copy.
		allocatedTImeToExam = allocatedTime;
		
		Bundle bundle = this.getArguments();
		if (bundle!=null)
		{
			// ExamEndDate is only read when arguments are set; otherwise it stays "". A host that
			// opens the exam directly (re-exam, review) sends none: "0", no end date, as the timer
			// reads it.
			ExamEndDate= bundle.getString("ExamEndDate", "0");
		}
		
		// allocated time is "HH:MM ..."
		String[] allocatedTimeArray = allocatedTime.split(" ");

		// Only the first space-separated word is used, split at ":". For "01:30" Houres is 1 and
		// Menutis 30; an empty or colon-less value makes parseInt or the [1] index throw, so
		// allocatedTime must start with hours and minutes.
		String[] HoureMinute = allocatedTimeArray[0].split(":");
		
		Houres = Integer.parseInt(HoureMinute[0]);
		Menutis = Integer.parseInt(HoureMinute[1]);
		
		// One minute is taken off because seconds starts at 60: for "00:45" the first tick shows
		// 0:44:60.
		minutes = Menutis - 1;

		// The unit label is chosen once from the starting hours and the countdown never revisits
		// it, so an exam that starts with one or more hours keeps HOUR(S) through its final
		// minutes.
		if(Houres <= 0 )
		{
			MSG = "MIN(S)";
		}
		else
		{
			MSG = "HOUR(S)";
		}

		
		// The working helper: database "DB_project", version 2, opened writable once here; dbExam
		// is reused by insertResult and by the update fallback in FinishExam.
		dbHelperExam = new DBHelperExamDetails(getActivity(),"DB_project", null, 2);
		dbExam = dbHelperExam.getWritableDatabase();
		SQLiteDatabase.CursorFactory cursorFactory = new SQLiteDatabase.CursorFactory()
		    {
		        @Override
		        public Cursor newCursor(SQLiteDatabase db, SQLiteCursorDriver masterQuery, String editTable, SQLiteQuery query)
		        {
		            return null;
		        }
		    };		
		 
		// Review mode: answering and evaluation are disabled and the labels switch to review
		// wording; showquestion also disables the options per question, so both places keep review
		// read-only.
		if(examFlag.equals("Review"))
		{
			one.setEnabled(false);two.setEnabled(false);
			three.setEnabled(false);four.setEnabled(false);five.setEnabled(false);
			onlineExamEvaluateQuestionButton.setEnabled(false);onlineExamEvaluateQuestionButton.setBackgroundResource(R.drawable.custom_btn_beige_disable);
			BtnEndExam.setText("End Review ");BtnOnlineExamTitle.setText("Exam Review");
			
			onlineExamDivideButton2TextView.setBackgroundResource(R.drawable.divider_style_disable);
			
		}
		
		// Without free navigation the Previous and question-number buttons are disabled, and the
		// Next button and left swipe later refuse to move on until the current question has an
		// answer.
		if(navigationFlag.equals("No"))
		{
			btnQuetionNumber.setEnabled(false);btnQuetionNumber.setBackgroundResource(R.drawable.custom_btn_beige_disable);
			btnPrevious.setBackgroundResource(R.drawable.custom_btn_beige_disable);
			btnPrevious.setEnabled(false);
			
			onlineExamDivideButton1TextView.setBackgroundResource(R.drawable.divider_style_disable);
			
		}

		// Evaluation is turned off entirely when the preference is "N", review or not.
		if(ReviewExamAfterEvaluate.equals("N"))
		{
			onlineExamEvaluateQuestionButton.setEnabled(false);onlineExamEvaluateQuestionButton.setBackgroundResource(R.drawable.custom_btn_beige_disable);
		}

		
		studentAnswer = new HashMap<String, String>();
		
		// OnlineExamId comes from a static on this package's CommonCode, so it must be set before
		// this view is created; every database call in this class is keyed by it.
		OnlineExamId = CommonCode.OnlineExamId;

		ExamQuestionList = new ArrayList<HashMap<String,String>>();
		
		   // At least one question is required: showquestion(0) further down indexes the array
		   // outside any try block.
		   pExamQuestions = dbHelperExam.getOnlineExamQuestions(OnlineExamId);
		   code.writeToFile("Online Exam Start", "Exam Start Exam Id:"+OnlineExamId+"in Mode:"+examFlag);

		   totalQuestions = pExamQuestions.length;

				// image URLs per question; "Not Image" where the text has no image
				String tempQuestion[] =  new String[pExamQuestions.length];
				String tempQuestionOptions1[] =  new String[pExamQuestions.length];
				String tempQuestionOptions2[] =  new String[pExamQuestions.length];
				String tempQuestionOptions3[] =  new String[pExamQuestions.length];
				String tempQuestionOptions4[] =  new String[pExamQuestions.length];
				String tempQuestionOptions5[] =  new String[pExamQuestions.length];
				
				// Builds six parallel arrays, one per text field, where index ii holds question
				// ii's image URL or "Not Image". A field counts as an image reference only when it
				// contains "$$"; generateUrl takes the image name from the text around the marker.
				for(int ii= 0; ii<pExamQuestions.length; ii++)
				{
					if(pExamQuestions[ii].QuestionText.contains("$$"))
					{
						String qString = pExamQuestions[ii].QuestionText.toString();
						// generateUrl takes the folder parts of the URL from pExamQuestions[ii],
						// so the index passed must be that of the question this text belongs to.
						String temp = generateUrl(qString,ii);
						tempQuestion[ii] = temp;
					}
					else
					{
						tempQuestion[ii] = "Not Image";
					}
					if(pExamQuestions[ii].Option1.contains("$$"))
					{
						String qString = pExamQuestions[ii].Option1.toString();
						String temp = generateUrl(qString,ii);
						tempQuestionOptions1[ii] = temp;
					}
					else
					{
						tempQuestionOptions1[ii] = "Not Image";
					}

					if(pExamQuestions[ii].Option2.contains("$$"))
					{
						String qString = pExamQuestions[ii].Option2.toString();
						String temp = generateUrl(qString,ii);
						tempQuestionOptions2[ii] = temp;
					}
					else
					{
						tempQuestionOptions2[ii] = "Not Image";
					}

					if(pExamQuestions[ii].Option3.contains("$$"))
					{
						String qString = pExamQuestions[ii].Option3.toString();
						String temp = generateUrl(qString,ii);
						tempQuestionOptions3[ii] = temp;
					}
					else
					{
						tempQuestionOptions3[ii] = "Not Image";
					}
					
					if(pExamQuestions[ii].Option4.contains("$$"))
					{
						String qString = pExamQuestions[ii].Option4.toString();
						String temp = generateUrl(qString,ii);
						tempQuestionOptions4[ii] = temp;
					}
					else
					{
						tempQuestionOptions4[ii] = "Not Image";
					}

					if(pExamQuestions[ii].Option5.contains("$$"))
					{
						String qString = pExamQuestions[ii].Option5.toString();
						String temp = generateUrl(qString,ii);
						tempQuestionOptions5[ii] = temp;
					}
					else
					{
						tempQuestionOptions5[ii] = "Not Image";
					}

				}
				
				 // Six tasks, one per array. On Android 3.0 and later AsyncTask.execute runs tasks
				 // one after another on a single background thread, so option images download only
				 // after all question images.
				 new GetAllImages().execute(tempQuestion);
				new GetAllImages().execute(tempQuestionOptions1);
				new GetAllImages().execute(tempQuestionOptions2);
				new GetAllImages().execute(tempQuestionOptions3);
				new GetAllImages().execute(tempQuestionOptions4);
				new GetAllImages().execute(tempQuestionOptions5);
				
				// give the image downloads a head start before the first question is shown
				try
				{
					// The sleep runs on the thread building the view, so the screen appears at
					// least 1.5 seconds later; downloads not finished by then keep running in the
					// background.
					Thread.sleep(1500);
				}
				catch(InterruptedException ex)
				{
					ex.printStackTrace();
				}
				
			
				
				// Outside review the time dialog is shown and the clock starts from its OK; in
				// review no dialog is shown, so timer stays null and tvTimer is never updated.
				if(!examFlag.equals("Review"))
				{
				    myCustomAlertDialog alertDialog = new myCustomAlertDialog(getActivity());
					alertDialog.show();
				}
					
				  // Draws the first question; pointer is still 0 here.
				  showquestion(pointer);  
		    

		
		
 // The question-number grid is created in code, four columns wide, and lives inside
 // onlineExamQuetionLinearGridLayout, whose visibility the question-number button toggles.
 gridView = new GridView(getActivity());  

gridView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.WRAP_CONTENT, AbsListView.LayoutParams.WRAP_CONTENT));  

gridView.setNumColumns(4);  



onlineExamQuetionLinearGridLayout.addView(gridView);  
       
	
       
		// Previous: saves the answer of the question being left, steps back one and redraws; on
		// the first question it shows a toast and disables itself.
		btnPrevious.setOnClickListener( new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				
				int tempOinter= pointer-1;
				

				if(tempOinter>=0)
				{
					// Going back from the last question turns FINISH into NEXT again, so Next
					// resumes stepping forward.
					if (btnNext.getText().toString().equals("FINISH")){
						btnNext.setText("NEXT");
					}
					// getsetAnswer writes to the question at pointer, so it has to run before the
					// decrement.
					getsetAnswer();
				pointer-- ;
				btnQuetionNumber.setText(String.valueOf(pointer+1));
				showquestion(pointer);
				}
				
				else
				{
					Toast.makeText(getActivity(), "This is first Question", Toast.LENGTH_SHORT).show();
					btnPrevious.setEnabled(false);
					pointer=0;
				}
			}
		});
		
		// Next: saves the current selection, then either moves on or, once the label reads FINISH,
		// asks whether to evaluate. Both dialogs are built on every click, but at most one is
		// shown.
		btnNext.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {

				
				getsetAnswer();
				// Read right after getsetAnswer, so isAnswer is "" when no option is checked, and
				// that empty value drives the skip check below.
				String isAnswer =  pExamQuestions[pointer].getLastAnswer();
				
				AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).create();
				alertDialog.setTitle( "End Exam" );
				alertDialog.setMessage( "Do you want to evaluate Exam ?" );
				// Yes zeroes and cancels the clock and shows the informational dialog; FinishExam
				// and the return to the list run from that dialog's OK.
				alertDialog.setButton( "Yes" , new DialogInterface.OnClickListener() {
					
					public void onClick(DialogInterface dialog, int which) {
							seconds = 0;
						minutes = 0;
						Houres = 0;
						timer.cancel();
						{
							AlertDialog reviewAfterSomtimeAlert = new AlertDialog.Builder(getActivity()).create();
							 reviewAfterSomtimeAlert.setTitle("Please visit Again");
							 reviewAfterSomtimeAlert.setMessage("Your Exam is beaing evaluated, Please visit Again for Result.");
							 reviewAfterSomtimeAlert.setButton("OK", new DialogInterface.OnClickListener() {
								 public void onClick(DialogInterface dialog, int which) {
									 FinishExam();
	        	                        Intent intentAnalysis = new Intent(getActivity(),OnlineExamListActivity.class);
	        	                        intentAnalysis.putExtra("flag",true);
	        	                        startActivity(intentAnalysis);
	        	                        getActivity().finish();  
	        	                         
	        	                     }  
	        	                 });
	        	                 reviewAfterSomtimeAlert.show();	
 											  
									 }
									
								}
				 });
					 
								alertDialog.setButton2("No", new DialogInterface.OnClickListener() {
					            		 public void onClick(DialogInterface dialog, int which) {
					            			 dialog.dismiss();
					            		 }
					         
					            	});

								 AlertDialog alertAnswer = new AlertDialog.Builder(getActivity()).create();
									alertAnswer.setTitle( "Select Answer" );
				    				alertAnswer.setMessage( "Not allow to skip question !!" );
				    				alertAnswer.setButton( "Ok" , new DialogInterface.OnClickListener() {
				    					
				    				public void onClick(DialogInterface dialog, int which) {
				    					dialog.dismiss();
				    				     } 
				    				 });
									
									
							// Strict mode applies when free navigation is off and the exam is not
							// a review: moving on requires an answer for the current question.
							if (navigationFlag.equals("No") && !examFlag.equals("Review") )
	    					{

								if(isAnswer.equals("")||isAnswer.equals(null))
	    							{
									alertAnswer.show();
								}	
								else
								{
									
									if (btnNext.getText().toString().equals("NEXT") )
									{	
						    			pointer++;
						    			// Inside this branch navigationFlag is "No", so this check
						    			// does not pass and Previous keeps the disabled state set
						    			// in onCreateView.
						    			if (!navigationFlag.equals("No"))
						    			{
						    				if (!btnPrevious.isEnabled()){
						    					btnPrevious.setEnabled(true);
	        	                            	}
						    			}
						    			
						    			// With 5 questions and pointer moving from 3 to 4, pointer
						    			// equals length-1, so question 5 is shown and the label
						    			// becomes FINISH; a pointer that reaches length instead is
						    			// stepped back below.
						    			if (pointer<pExamQuestions.length)
						    			{
						    				
						    				if (pointer==pExamQuestions.length-1)
						    				{
						    				    	btnQuetionNumber.setText(String.valueOf(pointer+1));
						    					showquestion(pointer);
						    					btnNext.setText("FINISH");	
						    				}
						    				else
						    				{
						    					btnQuetionNumber.setText(String.valueOf(pointer+1));
						    				    showquestion(pointer);
						    				    	
						    				}
						    			}
						    			else
						    			{
						    				// Overflow guard: pointer returns to the last index
						    				// and the label becomes FINISH, so the next press asks
						    				// to evaluate.
						    				Toast.makeText(getActivity(), "This is Last Question", Toast.LENGTH_SHORT).show();
						    				pointer-- ;
						    				btnNext.setText("FINISH");
						    			}
									}
									else if (btnNext.getText().toString().equals("FINISH"))
									{
										if (examFlag.equals("Review"))
										{
			    							FinishExam();
										}
										else
										{
											alertDialog.show();
										}
										
									}
									
								}
	    						
	    					}
	    					else
	    					{
	    					// Free navigation or review: the same stepping logic, but an
	    					// unanswered question may be passed.
	    					if (btnNext.getText().toString().equals("NEXT") )
							{	
				    			pointer++;
				    			if (!navigationFlag.equals("No"))
				    			{
				    				if (!btnPrevious.isEnabled()){
				    					btnPrevious.setEnabled(true);
                            	}
				    			}
				    			if (pointer<pExamQuestions.length)
				    			{
				    				if (pointer==pExamQuestions.length-1)
				    				{
				    					btnQuetionNumber.setText(String.valueOf(pointer+1));
				    					showquestion(pointer);
				    					btnNext.setText("FINISH");	
				    				}
				    				else
				    				{
				    					btnQuetionNumber.setText(String.valueOf(pointer+1));
				    					showquestion(pointer);
				    				}
				    			}
				    			else
				    			{
				    				Toast.makeText(getActivity(), "This is Last Question", Toast.LENGTH_SHORT).show();
				    				pointer-- ;
				    				btnNext.setText("FINISH");
				    			}
								}
							else if (btnNext.getText().toString().equals("FINISH"))
							{
								// In review FINISH does not submit: it stores the attempted and
								// total counts in the preferences and the database, then opens
								// OnlineExamResultFragment and closes this activity.
								if (examFlag.equals("Review"))
								{
								
									shref=getActivity().getSharedPreferences("ExamType", getActivity().MODE_PRIVATE);
                		        	editor = shref.edit();
                		        	// The attempted count comes from the database through
                		        	// GetNoOfQuestionAttempted, not from the in-memory answers.
                		        	editor.putString("NoOfAttmpted",GetNoOfQuestionAttempted().toString());
                		        	editor.putString("totalQuestions", String.valueOf(totalQuestions));
                		        	editor.commit();
                		        	
                		        	dbHelperExam.updateToatal_And_AttemptedQuetions(OnlineExamId,InstituteId, UserId,GetNoOfQuestionAttempted().toString(), String.valueOf(totalQuestions));
                		        	
                		        	Intent intentAnalysis = new Intent(getActivity(),OnlineExamResultFragment.class);
									startActivity(intentAnalysis);
									
									getActivity().finish();	

								}
								else
								{
									alertDialog.show();
								}
								
							}
	    					
	    					}
				
				

			}
		});
		
		
		// End Exam: in review it records the counts and opens the result screen at once; otherwise
		// it asks for confirmation and follows the same Yes path as FINISH.
		BtnEndExam.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).create();
				alertDialog.setTitle( "End Exam" );
				alertDialog.setMessage( "Do you want to evaluate Exam ?" );
				alertDialog.setButton( "Yes" , new DialogInterface.OnClickListener() {
					
					public void onClick(DialogInterface dialog, int which) {
							seconds = 0;
						minutes = 0;
						Houres = 0;
						timer.cancel();
						{
							AlertDialog reviewAfterSomtimeAlert = new AlertDialog.Builder(getActivity()).create();
							 reviewAfterSomtimeAlert.setTitle("Please visit Again");
							 reviewAfterSomtimeAlert.setMessage("Your Exam is beaing evaluated, Please visit Again for Result.");
							 reviewAfterSomtimeAlert.setButton("OK", new DialogInterface.OnClickListener() {
								 public void onClick(DialogInterface dialog, int which) {
									 FinishExam();
	        	                        Intent intentAnalysis = new Intent(getActivity(),OnlineExamListActivity.class);
	        	                        intentAnalysis.putExtra("flag",true);
	        	                        startActivity(intentAnalysis);
	        	                        getActivity().finish();  
	        	                         
	        	                     }  
	        	                 });
	        	                 reviewAfterSomtimeAlert.show();	
 											  
									 }
									
								}
				 });
					 
								alertDialog.setButton2("No", new DialogInterface.OnClickListener() {
					            		 public void onClick(DialogInterface dialog, int which) {
					            			 dialog.dismiss();
					            		 }
					         
					            	});


				
							if(examFlag.equals("Review"))
				{
					shref=getActivity().getSharedPreferences("ExamType", getActivity().MODE_PRIVATE);
	        		 editor = shref.edit();
	        		 editor.putString("NoOfAttmpted",GetNoOfQuestionAttempted().toString());
	        		 editor.putString("totalQuestions", String.valueOf(totalQuestions));
	        		 editor.commit();
					dbHelperExam.updateToatal_And_AttemptedQuetions(OnlineExamId,InstituteId, UserId,GetNoOfQuestionAttempted().toString(), String.valueOf(totalQuestions));
					Intent intentAnalysis = new Intent(getActivity(),OnlineExamResultFragment.class);
					startActivity(intentAnalysis);
					getActivity().finish();
				}
				else
				{
					alertDialog.show();
				}
			
							
			}
		});
		
		// Reset so the first press of the question-number button shows the grid.
		flagView="False";
		
		
		// Saves the current answer, then builds per-question answered flags and either shows the
		// grid with them or returns to the question view. Saving here is what lets a grid tap
		// change pointer without a save of its own.
		btnQuetionNumber.setOnClickListener(new Button.OnClickListener() {
			
			@Override
			public void onClick(View v) {

				getsetAnswer();
				
				// isAnswered[k] is "true" when question k has a non-empty LastAnswer;
				// QuationNumbers holds the zero-based indexes 0 to n-1.
				String[] isAnswered = new String[pExamQuestions.length];
				int[] QuationNumbers = new int[pExamQuestions.length];
				
				for(int k = 0 ; k< pExamQuestions.length ;k++ )
				{
					QuationNumbers[k] = k;
					String isLastAnswere = pExamQuestions[k].LastAnswer.toString();
					if(isLastAnswere.equals(null) || isLastAnswere.equals(""))
				{
					isAnswered[k] = "false";	
				} else {
					isAnswered[k] = "true";
				}
				}
				
			// toggles between the question view and the question number grid
			if (flagView == "False")
			{
				flagView ="true";
					
				
					onlineExamQuetionLinearLayout.setVisibility(View.GONE);
					onlineExamScrollView.setVisibility(View.GONE);
					onlineExamQuetionLinearGridLayout.setVisibility(View.VISIBLE);
					
					// A new adapter is built on every opening, so the answered flags and the
					// current pointer reflect the save made just above.
					adapter = new Custon_Grid_Quaetion_Adapter(getActivity(),QuationNumbers ,isAnswered,pointer);
					adapter.notifyDataSetChanged();
					gridView.invalidateViews();
					gridView.setAdapter(adapter);
			}
			else 
			{
				flagView ="False";
				onlineExamQuetionLinearLayout.setVisibility(View.VISIBLE);
				onlineExamScrollView.setVisibility(View.VISIBLE);
				onlineExamQuetionLinearGridLayout.setVisibility(View.GONE);
				
				
			}
			}
		});

		
		
	    // Jumps to the tapped question without calling getsetAnswer; the click that opened the
	    // grid already saved the current answer.
	    gridView.setOnItemClickListener(new AdapterView.OnItemClickListener(){

	                @Override

	                public void onItemClick(AdapterView< ? > parent, View view, int pos,

	                                long id) {
	                	
	                	// Reset to "False" so the next press of the question-number button opens
	                	// the grid again.
	                	flagView ="False";
	                	
	                	pointer  =pos;
	                	btnQuetionNumber.setText(String.valueOf(pointer+1));
	    				showquestion(pointer);
	    				
	    				onlineExamQuetionLinearLayout.setVisibility(View.VISIBLE);
	    				onlineExamScrollView.setVisibility(View.VISIBLE);
	    				onlineExamQuetionLinearGridLayout.setVisibility(View.GONE);
	    				
		    			// Buttons follow the target position: the last gives FINISH, the first
		    			// gives NEXT with Previous disabled, and any other gives NEXT with
		    			// Previous enabled. With a single question, position 0 is also the last,
		    			// so the first branch applies.
		    			if (pointer==pExamQuestions.length-1)
			    			{
			    				btnNext.setText("FINISH");
			    				btnPrevious.setEnabled(true);
			    			}
			    			else if (pointer==0)
			    			{
			    				btnPrevious.setEnabled(false);
			    				btnNext.setText("NEXT");
			    			}
			    			else
			    			{
			    				if (btnNext.getText().toString().equals("FINISH"))
									{
										btnNext.setText("NEXT");
									}
								if (!btnPrevious.isEnabled()){
									btnPrevious.setEnabled(true);
                            	}
			    				
			    			}

	                }

	        });
        
// Evaluate: once confirmed, the current answer is saved and the question is locked in memory and
// in the database, after which showquestion draws it read-only.
onlineExamEvaluateQuestionButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				AlertDialog ErrorWarning = new AlertDialog.Builder(getActivity()).create();
       		 ErrorWarning.setTitle( "Select answer" );
       		 ErrorWarning.setMessage( "Answer not selected, Please select answer..!!" );
       		 ErrorWarning.setButton( "Ok" , new DialogInterface.OnClickListener() {
    				
    				public void onClick(DialogInterface dialog, int which) {
    					dialog.dismiss();
    				     } 
    				 });
       		 
       		 
            	AlertDialog WarningalertDialog = new AlertDialog.Builder(getActivity()).create();
    			WarningalertDialog.setTitle( "Evaluation Warnning" );
    			WarningalertDialog.setMessage( "Once you evaluate question you can not change answer,do you want evaluate ?" );
    			WarningalertDialog.setButton( "Yes" , new DialogInterface.OnClickListener() {
    				
    				public void onClick(DialogInterface dialog, int which) {
    				getsetAnswer();
    				// Status "Lock" is what showquestion checks to disable this question's options
    				// from now on; the database copy keeps the lock when the question list is
    				// loaded again.
    				pExamQuestions[pointer].Status = "Lock";
					QuestionId = pExamQuestions[pointer].getQuestionId();
					dbHelperExam.updateExamQuestionstatus(QuestionId, "Lock", OnlineExamId);
					showquestion(pointer);
				}
				});
					WarningalertDialog.setButton2("No", new DialogInterface.OnClickListener() {
 		          		 public void onClick(DialogInterface dialog, int which) {
 		          		  dialog.dismiss();      
 		          		 }
 		          	});
					
				// Confirmation is offered only when one of the five options is checked; otherwise
				// the select-answer warning is shown.
				if (one.isChecked()||two.isChecked()||three.isChecked()||four.isChecked()||five.isChecked())
				{
					WarningalertDialog.show();
				}
				else
				{
					ErrorWarning.show();
				}
			}
		});
		



// Tapping an option's image selects that option, outside review only, with the same flip animation
// as tapping the radio itself.
imViewOption0.setOnClickListener(new View.OnClickListener() {
	
	@Override
	public void onClick(View v) {
		if (!examFlag.equals("Review"))
		{

				one.setChecked(true);
				
				CheckOneRedioButton(R.id.radio0);
				// applyRotation runs the first half of the flip on the radio button;
				// DisplayNextView then starts the second half.
				applyRotation(0, 0, 180, one, false);
		}

		
	}});





	imViewOption1.setOnClickListener(new View.OnClickListener() {
	
	@Override
	public void onClick(View v) {
		if (!examFlag.equals("Review"))
		{
			two.setChecked(true);
			
			CheckOneRedioButton(R.id.radio1);
			applyRotation(0, 0, 180, two, false);
		}
		
	}});


imViewOption2.setOnClickListener(new View.OnClickListener() {
	
	@Override
	public void onClick(View v) {
		if (!examFlag.equals("Review"))
		{
				three.setChecked(true);
				
				CheckOneRedioButton(R.id.radio2);
				applyRotation(0, 0, 180, three, false);
		}
		
	}
	});


imViewOption3.setOnClickListener(new View.OnClickListener() {
	
	@Override
	public void onClick(View v) {
		
		
		if (!examFlag.equals("Review"))
		{
				four.setChecked(true);
				
				CheckOneRedioButton(R.id.radio3);
				applyRotation(0, 0, 180, four, false);
		}
		
	}
	});


	imViewOption4.setOnClickListener(new View.OnClickListener() {
	
	@Override
	public void onClick(View v) {
		
		if (!examFlag.equals("Review"))
		{
				five.setChecked(true);
				CheckOneRedioButton(R.id.radio4);	
				applyRotation(0, 0, 180, five, false);
		}
	
		
	}});


// A long press opens the image full-size; showImageindialog takes the view's tag as the file name
// inside the Verifer folder.
imViewOption0.setOnLongClickListener(new View.OnLongClickListener() {
	
	@Override
	public boolean onLongClick(View v) {

		showImageindialog(v);
	
		return true;
	}
	});


imViewOption1.setOnLongClickListener(new View.OnLongClickListener() {
	
	@Override
	public boolean onLongClick(View v) {
		
		showImageindialog(v);
		
		return true;
	}
	});

imViewOption2.setOnLongClickListener(new View.OnLongClickListener() {

	@Override
	public boolean onLongClick(View v) {

		showImageindialog(v);
		
		return true;
	}
	});

imViewOption3.setOnLongClickListener(new View.OnLongClickListener() {

	@Override
	public boolean onLongClick(View v) {

		showImageindialog(v);
		
		return true;
	}
	});

imViewOption4.setOnLongClickListener(new View.OnLongClickListener() {
	
	@Override
	public boolean onLongClick(View v) {

		showImageindialog(v);
		return true;
	}
	});

// The option rows behave like their radio buttons: each selects the matching option outside
// review.
optlinearlayout01.setOnClickListener(new View.OnClickListener() {
	
	@Override
	public void onClick(View v) {
		if (!examFlag.equals("Review"))
		{
		one.setChecked(true);
		CheckOneRedioButton(R.id.radio0);
		applyRotation(0, 0, 180, one, false);
		}
		
	}	});

optlinearlayout02.setOnClickListener(new View.OnClickListener() {
	
	@Override
	public void onClick(View v) {
		if (!examFlag.equals("Review"))
		{
		two.setChecked(true);
		CheckOneRedioButton(R.id.radio1);
		applyRotation(0, 0, 180, two, false);
		}
		
	}	});

optlinearlayout03.setOnClickListener(new View.OnClickListener() {
	
	@Override
	public void onClick(View v) {
		if (!examFlag.equals("Review"))
		{
		three.setChecked(true);
		CheckOneRedioButton(R.id.radio2);
		applyRotation(0, 0, 180, three, false);
		}
		
	}	});

optlinearlayout04.setOnClickListener(new View.OnClickListener() {
	
	@Override
	public void onClick(View v) {
		if (!examFlag.equals("Review"))
		{
		four.setChecked(true);
		CheckOneRedioButton(R.id.radio3);
		
		applyRotation(0, 0, 180, four, false);
		}
		
	}	});

optlinearlayout05.setOnClickListener(new View.OnClickListener() {
	
	@Override
	public void onClick(View v) {
		if (!examFlag.equals("Review"))
		{
		five.setChecked(true);
		CheckOneRedioButton(R.id.radio4);
		applyRotation(0, 0, 180, five, false);
		}
		
	}	});





// The group image opens through this package's CommonCode.openImageInLargeView, with the view's
// tag as the file name.
onlineExamGroupText_imgview.setOnLongClickListener(new View.OnLongClickListener() {
	
	@Override
	public boolean onLongClick(View v) {
		
		String stefilename = (String) v.getTag();
		
		commoncode.openImageInLargeView(getActivity(), stefilename);
	    
	    return true;
	}
	});


	// setChecked plus CheckOneRedioButton: the helper unchecks the other four explicitly, so only
	// one option stays checked wherever the radios sit in the layout.
	one.setOnClickListener(new View.OnClickListener() {
	
	@Override
	public void onClick(View v) {
		
		if (!examFlag.equals("Review"))
		{
				one.setChecked(true);
				
				CheckOneRedioButton(R.id.radio0);
				applyRotation(0, 0, 180, v, false);
		}
		
		
	}
	});
	
	two.setOnClickListener(new View.OnClickListener() {
	
	@Override
	public void onClick(View v) {
		
		if (!examFlag.equals("Review"))
		{
				two.setChecked(true);
			
				CheckOneRedioButton(R.id.radio1);
				applyRotation(0, 0, 180, v, false);
		}
		
	}
	});

	three.setOnClickListener(new View.OnClickListener() {
	
	@Override
	public void onClick(View v) {
		
		if (!examFlag.equals("Review"))
		{
				three.setChecked(true);
			
				CheckOneRedioButton(R.id.radio2);
				applyRotation(0, 0, 180, v, false);
		}
		
		
	}
	});

	four.setOnClickListener(new View.OnClickListener() {
	
	@Override
	public void onClick(View v) {
		
		if (!examFlag.equals("Review"))
		{
				four.setChecked(true);
			
				CheckOneRedioButton(R.id.radio3);
				applyRotation(0, 0, 180, v, false);
		}
		
	}
	});

	five.setOnClickListener(new View.OnClickListener() {
	
	@Override
	public void onClick(View v) {
		
		if (!examFlag.equals("Review"))
		{
				five.setChecked(true);
				
				CheckOneRedioButton(R.id.radio4);
				applyRotation(0, 0, 180, v, false);
		}
		
		
	}
	});

// Shows the current question's ModelAnswer in a dialog; in review showquestion hides this icon.
OnlineExamHelpIcon.setOnClickListener(new View.OnClickListener() {
	
	@Override
	public void onClick(View v) {
		
			AlertDialog showanswerDialoge = new AlertDialog.Builder(getActivity()).create();
			showanswerDialoge.setTitle( "Answer Help" );
			showanswerDialoge.setMessage( pExamQuestions[pointer].ModelAnswer.toString() );
			showanswerDialoge.setButton( "Ok" , new DialogInterface.OnClickListener() {
				
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				     } 
				 });
			showanswerDialoge.show();
		
		
	}
	});
	
// Every touch on the question area goes to mDetector and is consumed by returning true, which
// keeps the gesture stream flowing to the detector.
onlineExamQuetionLinearLayout.setOnTouchListener(new View.OnTouchListener() {
	
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		
		mDetector.onTouchEvent(event);		
		return true;
		
	}
	});

return rootView;

	}

	
		
	/* Stores the selected option as the answer of the current question */
	public void getsetAnswer()
	{
		// Maps the first checked radio, in order one to five, to "1" to "5"; with none checked
		// Answer is "", which overwrites any answer saved earlier for this question.
		String A="";
		
		A = "";
		Answer="";
		if (one.isChecked())
		{
			A="1"; Answer=A;
		}
		else if (two.isChecked())
			{
				A="2"; Answer=A;
			}
		else if(three.isChecked())
			{
				A="3"; Answer=A;
			}
		else if(four.isChecked())
			{
				A="4"; Answer=A;
			}
		else if(five.isChecked())
			{
				A="5"; Answer=A;}
		
		
		// Writes to the question at pointer, both in memory and through
		// updateExamQuestionLastAnswer, so callers must call this before moving pointer.
		pExamQuestions[pointer].LastAnswer = Answer;
		QuestionId = pExamQuestions[pointer].getQuestionId();
		
		dbHelperExam.updateExamQuestionLastAnswer(QuestionId, Answer,OnlineExamId);
	}
	
	/**
	 * Redraws everything for the question at the given index: the saved answer, enabled state and
	 * markers, group text and image, question text or image, and each option's text or image. The
	 * parameter shadows the pointer field, and every caller passes that field's value.
	 */
	public void showquestion(int pointer) 
	{
		String status="";
		
		
		// radio02 is checked before the saved answer is applied; the branches below then set the
		// five options explicitly.
		radio02.setChecked(true);
		
		try{
			
			// If LastAnswer is null, toString() throws and the outer catch skips the rest of this
			// block, so LastAnswer and RealAnswer keep the previous question's values; nulls in
			// Answer, Status and ModelAnswer are each caught on their own.
			LastAnswer = pExamQuestions[pointer].LastAnswer.toString();
			try
			{
				RealAnswer = pExamQuestions[pointer].Answer.toString();
			}
			catch(NullPointerException ex)
			{
				RealAnswer = "";
			}
			
			try{
				status=pExamQuestions[pointer].Status.toString();
			}
			catch (NullPointerException ex)
			{
			}

			try
			{
				ModelAnswer=pExamQuestions[pointer].ModelAnswer.toString();
			}
			
			catch(Exception ex){}
			
			// In review the help icon is hidden by either branch, whatever ModelAnswer holds.
			if (examFlag.equals("Review"))
			{
				if (ModelAnswer==null && !ModelAnswer.isEmpty())
				{
					OnlineExamHelpIcon.setVisibility(View.GONE);
				}
				else
				{
					OnlineExamHelpIcon.setVisibility(View.GONE);
				}
				
			}
			
		}
		catch (Exception ex) 
		{				
		}
		
		// No saved answer: all five options are cleared.
		if(LastAnswer.equals("") || LastAnswer.equals(null))
		{
			one.setChecked(false);
			two.setChecked(false);
			three.setChecked(false);
			four.setChecked(false);
			five.setChecked(false);
		}
		else
		{
			if(LastAnswer.equals("1"))
			{
				one.setChecked(true);one.setButtonDrawable(R.drawable.redio_button_exam);
				CheckOneRedioButton(R.id.radio0);
			}
			else if(LastAnswer.equals("2"))
			{
				two.setChecked(true);two.setButtonDrawable(R.drawable.redio_button_exam);
				CheckOneRedioButton(R.id.radio1);
			}

			else if(LastAnswer.equals("3"))
			{
				three.setChecked(true);three.setButtonDrawable(R.drawable.redio_button_exam);
			CheckOneRedioButton(R.id.radio2);
			}

			else if(LastAnswer.equals("4"))
			{
				four.setChecked(true);four.setButtonDrawable(R.drawable.redio_button_exam);
			CheckOneRedioButton(R.id.radio3);
			}

			else if(LastAnswer.equals("5"))
			{
				five.setChecked(true);five.setButtonDrawable(R.drawable.redio_button_exam);
			CheckOneRedioButton(R.id.radio4);
			}
			else
			{
				// A saved answer outside "1" to "5" passes 10, which falls to
				// CheckOneRedioButton's last branch and clears all five unless 10 equals one of
				// the radio ids.
				CheckOneRedioButton(10);
			}
		}
		
		// Read-only when reviewing or after the question was evaluated; markers are drawn only
		// when ReviewExamAfterEvaluate is "Y", otherwise the options are just disabled with their
		// current drawables.
		if (examFlag.equals("Review") || status.equals("Lock"))
		{
			one.setEnabled(false);
			two.setEnabled(false);
			three.setEnabled(false);
			four.setEnabled(false);
			five.setEnabled(false);
			if(ReviewExamAfterEvaluate.equals("Y"))
        	{
			// The chosen option first gets the incorrect marker and the rest the platform radio;
			// the correct one is applied afterwards. For LastAnswer "2" and RealAnswer "4", option
			// two shows incorrect and four correct; if both are "2", two ends up correct.
			if(LastAnswer.equals("1"))
			{
				one.setButtonDrawable(R.drawable.incorrect_radio_button);
				two.setButtonDrawable(android.R.drawable.btn_radio);
				three.setButtonDrawable(android.R.drawable.btn_radio);
				four.setButtonDrawable(android.R.drawable.btn_radio);
				five.setButtonDrawable(android.R.drawable.btn_radio);
				
			}
			else if(LastAnswer.equals("2"))
			{
				two.setButtonDrawable(R.drawable.incorrect_radio_button);
				one.setButtonDrawable(android.R.drawable.btn_radio);
				three.setButtonDrawable(android.R.drawable.btn_radio);
				four.setButtonDrawable(android.R.drawable.btn_radio);
				five.setButtonDrawable(android.R.drawable.btn_radio);
			
			}

			else if(LastAnswer.equals("3"))
			{
				three.setButtonDrawable(R.drawable.incorrect_radio_button);
				one.setButtonDrawable(android.R.drawable.btn_radio);
				two.setButtonDrawable(android.R.drawable.btn_radio);
				four.setButtonDrawable(android.R.drawable.btn_radio);
				five.setButtonDrawable(android.R.drawable.btn_radio);
			}

			else if(LastAnswer.equals("4"))
			{
				four.setButtonDrawable(R.drawable.incorrect_radio_button);
				one.setButtonDrawable(android.R.drawable.btn_radio);
				two.setButtonDrawable(android.R.drawable.btn_radio);
				three.setButtonDrawable(android.R.drawable.btn_radio);
				five.setButtonDrawable(android.R.drawable.btn_radio);
			
			}

			else if(LastAnswer.equals("5"))
			{
				five.setButtonDrawable(R.drawable.incorrect_radio_button);
				one.setButtonDrawable(android.R.drawable.btn_radio);
				two.setButtonDrawable(android.R.drawable.btn_radio);
				three.setButtonDrawable(android.R.drawable.btn_radio);
				four.setButtonDrawable(android.R.drawable.btn_radio);
			}
			else
			{

				one.setButtonDrawable(android.R.drawable.btn_radio);
				two.setButtonDrawable(android.R.drawable.btn_radio);
				three.setButtonDrawable(android.R.drawable.btn_radio);
				four.setButtonDrawable(android.R.drawable.btn_radio);
				five.setButtonDrawable(android.R.drawable.btn_radio);
			
			}
			
			// the correct option overrides the marker set above
			if(RealAnswer.equals("1"))
			{
				one.setButtonDrawable(R.drawable.correct);
				
			}
			else if(RealAnswer.equals("2"))
			{
				two.setButtonDrawable(R.drawable.correct);
				
			
			}

			else if(RealAnswer.equals("3"))
			{
				three.setButtonDrawable(R.drawable.correct);
				
			}

			else if(RealAnswer.equals("4"))
			{
				four.setButtonDrawable(R.drawable.correct);
			
			}

			else if(RealAnswer.equals("5"))
			{
				five.setButtonDrawable(R.drawable.correct);
			}
        	}
			
		}
		 else if (!examFlag.equals("Review") && !status.equals("Lock"))
		{
					// Editable questions get their options enabled and the exam drawable restored,
					// undoing markers left by a locked question shown earlier.
					one.setEnabled(true);one.setButtonDrawable(R.drawable.redio_button_exam);
					two.setEnabled(true);two.setButtonDrawable(R.drawable.redio_button_exam);
					three.setEnabled(true);three.setButtonDrawable(R.drawable.redio_button_exam);
					four.setEnabled(true);four.setButtonDrawable(R.drawable.redio_button_exam);
					five.setEnabled(true);five.setButtonDrawable(R.drawable.redio_button_exam);
					
				}
		
		// quno is the one-based number shown to the student; pointer 0 shows as Question 1.
		int quno = pointer + 1;
		String currentPointerQuestionId = pExamQuestions[pointer].QuestionId;
		
	   
		String GetImageName="";
		String Option1 = pExamQuestions[pointer].Option1;
		String Option2 = pExamQuestions[pointer].Option2;
		String Option3 = pExamQuestions[pointer].Option3;
		String Option4 = pExamQuestions[pointer].Option4;
		String Option5 = pExamQuestions[pointer].Option5;

		
		
		
		// First pass: an empty option hides both its radio and its image; the per-option blocks
		// below make the same decision again and may show them.
		if(Option1.equals(null)||Option1.equals(""))
		{
			one.setVisibility(View.GONE);
			imViewOption0.setVisibility(View.GONE);
		}
		
		if(Option2.equals(null)||Option2.equals(""))
		{
			two.setVisibility(View.GONE);
			imViewOption1.setVisibility(View.GONE);
		}

		if(Option3.equals(null)||Option3.equals(""))
		{
			three.setVisibility(View.GONE);
			imViewOption2.setVisibility(View.GONE);
		}

		if(Option4.equals(null)||Option4.equals(""))
		{
			four.setVisibility(View.GONE);
			imViewOption3.setVisibility(View.GONE);
		}

		if(Option5.equals(null)||Option5.equals(""))
		{
			five.setVisibility(View.GONE);
			imViewOption4.setVisibility(View.GONE);
		}
		
		tvHiddenQuestionId.setText(pExamQuestions[pointer].QuestionId);
		
		// QuestionGroup holds the group key; it is rendered only to test whether it is empty, and
		// the shown text is then replaced by what getGroupText returns.
		onlineExamGroupText_Textview.setText(Html.fromHtml(pExamQuestions[pointer].QuestionGroup));
		
		String questionGroup = onlineExamGroupText_Textview.getText().toString();
		if(questionGroup.length() > 0)
		{
			String grouptxt = dbHelperExam.getGroupText(OnlineExamId, pExamQuestions[pointer].QuestionGroup);
			onlineExamGroupText_Textview.setText(Html.fromHtml(grouptxt));
			String tempgrouptext = onlineExamGroupText_Textview.getText().toString();
			
			if(tempgrouptext.length() > 0)
			{
				// "$$" separates the text from the image name
				if(tempgrouptext.contains("$$"))
				{
					
					onlineExamGroupText_imgview.setVisibility(View.VISIBLE);
					// StringTokenizer treats each "$" as a delimiter and skips empty tokens, so
					// "Read this$$map.png" gives first "Read this" and second "map.png", while
					// "$$map.png" gives only first "map.png".
					StringTokenizer tokens = new StringTokenizer(tempgrouptext, "$$");
					String first = tokens.nextToken();
					String second = "";
					if (tokens.hasMoreTokens()) { // if exists
						second = tokens.nextToken();
					     }
					if(second.equals(""))
					{
						// Image names are looked up as the question id, an underscore, then the
						// name taken from the text.
						GetImageName = currentPointerQuestionId+"_"+first;
						onlineExamGroupText_Textview.setVisibility(View.GONE);
					} 
					else if(!second.isEmpty())
					{
						GetImageName = currentPointerQuestionId+"_"+second;
						onlineExamGroupText_Textview.setText(Html.fromHtml(first));
					}

					CommonCode.ShowPicture(GetImageName, onlineExamGroupText_imgview);
					
				}
				else
				{
					onlineExamGroupText_Textview.setText(Html.fromHtml(grouptxt));
					onlineExamGroupText_imgview.setVisibility(View.GONE);
					onlineExamGroupText_Textview.setVisibility(View.VISIBLE);
				}
				
				// This runs after both branches, so the group text view is visible whenever group
				// text exists, including the image-only case where it was hidden just above.
				onlineExamGroupText_Textview.setVisibility(View.VISIBLE);
			}
			else
			{
				onlineExamGroupText_Textview.setVisibility(View.GONE);
			}
			
		}
		else
		{
			onlineExamGroupText_Textview.setText("");
			onlineExamGroupText_Textview.setVisibility(View.GONE);
		}
		// Question text with "$$" shows an image, plus the text before the marker when there is
		// one; plain text shows without an image.
		if(pExamQuestions[pointer].QuestionText.contains("$$"))
		{
			imViewQuestions.setVisibility(View.VISIBLE);
			StringTokenizer tokens = new StringTokenizer(pExamQuestions[pointer].QuestionText, "$$");
			String first = tokens.nextToken();
			String second = "";
			if (tokens.hasMoreTokens()) { // if exists
				second = tokens.nextToken();
			     }
			if(second.equals(""))
			{
				GetImageName = currentPointerQuestionId+"_"+first;
				onlineExamuetionNumber_Textview.setText("Question "+quno+" of " +totalQuestions+". " );
				tvQuestion.setVisibility(View.GONE);
			} 
			else if(!second.isEmpty())
			{
				GetImageName = currentPointerQuestionId+"_"+second;
				onlineExamuetionNumber_Textview.setText("Question "+quno+" of " +totalQuestions+". " );
				tvQuestion.setText(Html.fromHtml(first));
				tvQuestion.setVisibility(View.VISIBLE);
			}

			CommonCode.ShowPicture(GetImageName, imViewQuestions);
			
		}
		else
		{
			onlineExamuetionNumber_Textview.setText(Html.fromHtml("Question "+quno+" of " +totalQuestions) + ". "  );
			tvQuestion.setText(Html.fromHtml(pExamQuestions[pointer].QuestionText));
			tvQuestion.setVisibility(View.VISIBLE);
			imViewQuestions.setVisibility(View.GONE);
		}
		
		// Each option follows the same rule: with "$$" its image is shown and the radio label is
		// the text before the marker or empty; without it the option is text only, or hidden when
		// empty.
		if(Option1.contains("$$"))
		{
			String tempQuestion = Option1;
			imViewOption0.setVisibility(View.VISIBLE);
			one.setVisibility(View.VISIBLE);
			StringTokenizer tokens = new StringTokenizer(tempQuestion, "$$");
			String first = tokens.nextToken();
			String second = "";
			if (tokens.hasMoreTokens()) { // if exists
				second = tokens.nextToken();
			     }

			if(second.equals(""))
			{
				GetImageName = currentPointerQuestionId+"_"+first;
				one.setText("");
			} 
			else if(!second.isEmpty())
			{
				GetImageName = currentPointerQuestionId+"_"+second;
				one.setText(Html.fromHtml(first));
			}
			

			CommonCode.ShowPicture(GetImageName, imViewOption0);
			
		}
		else
		{
			if(!Option1.equals(null) && !Option1.equals(""))
			{
			one.setText(Html.fromHtml(Option1));
			one.setVisibility(View.VISIBLE);
			imViewOption0.setVisibility(View.GONE);
			}
			else
			{
				one.setVisibility(View.GONE);
				imViewOption0.setVisibility(View.GONE);
			}
			
		}
		
		if(Option2.contains("$$"))
		{
			imViewOption1.setVisibility(View.VISIBLE);
			two.setVisibility(View.VISIBLE);
			String tempQuestion = Option2;
			StringTokenizer tokens = new StringTokenizer(tempQuestion, "$$");
			String first = tokens.nextToken();
			String second = "";
			if (tokens.hasMoreTokens()) { // if exists
				second = tokens.nextToken();
			     }
			if(second.equals(""))
			{
				GetImageName = currentPointerQuestionId+"_"+first;
				two.setText("");
			} 
			else if(!second.isEmpty())
			{
				GetImageName = currentPointerQuestionId+"_"+second;
				two.setText(Html.fromHtml(first));
			}
			

			CommonCode.ShowPicture(GetImageName, imViewOption1);
		}
		else
		{
			if(!Option2.equals(null) && !Option2.equals(""))
			{
			two.setText(Html.fromHtml(Option2));
			two.setVisibility(View.VISIBLE);
			imViewOption1.setVisibility(View.GONE);
			}
			else
			{
				two.setVisibility(View.GONE);
				imViewOption1.setVisibility(View.GONE);
			}
			
		}
		
		if(Option3.contains("$$"))
		{
			imViewOption2.setVisibility(View.VISIBLE);
			three.setVisibility(View.VISIBLE);
			String tempQuestion = Option3;
			StringTokenizer tokens = new StringTokenizer(tempQuestion, "$$");
			String first = tokens.nextToken();
			String second = "";
			if (tokens.hasMoreTokens()) { // if exists
				second = tokens.nextToken();
			     }
			if(second.equals(""))
			{
				GetImageName = currentPointerQuestionId+"_"+first;
				three.setText("");
			} 
			else if(!second.isEmpty())
			{
				GetImageName = currentPointerQuestionId+"_"+second;
				three.setText(Html.fromHtml(first));
			}
			

			CommonCode.ShowPicture(GetImageName, imViewOption2);
		}
		else
		{
			if(!Option3.equals(null) && !Option3.equals(""))
			{
			three.setText(Html.fromHtml(Option3));
			three.setVisibility(View.VISIBLE);
			imViewOption2.setVisibility(View.GONE);
			}
			else
			{
				three.setVisibility(View.GONE);
				imViewOption2.setVisibility(View.GONE);
			}
			
		}
		
		
		if(Option4.contains("$$"))
		{
			imViewOption3.setVisibility(View.VISIBLE);
			four.setVisibility(View.VISIBLE);
			String tempQuestion = Option4;
			StringTokenizer tokens = new StringTokenizer(tempQuestion, "$$");
			String first = tokens.nextToken();
			String second = "";
			if (tokens.hasMoreTokens()) { // if exists
				second = tokens.nextToken();
			     }
			if(second.equals(""))
			{
				GetImageName = currentPointerQuestionId+"_"+first;
				four.setText("");
			} 
			else if(!second.isEmpty())
			{
				GetImageName = currentPointerQuestionId+"_"+second;
				four.setText(Html.fromHtml(first));
			}
			

			CommonCode.ShowPicture(GetImageName, imViewOption3);
		}
		else
		{
			if(!Option4.equals(null) && !Option4.equals(""))
			{
			four.setText(Html.fromHtml(Option4));
			four.setVisibility(View.VISIBLE);
			imViewOption3.setVisibility(View.GONE);
			}
			else
			{
				four.setVisibility(View.GONE);
				imViewOption3.setVisibility(View.GONE);
			}
			
		}
		
		if(Option5.contains("$$"))
		{
			imViewOption4.setVisibility(View.VISIBLE);
			five.setVisibility(View.VISIBLE);
			String tempQuestion = Option5;
			StringTokenizer tokens = new StringTokenizer(tempQuestion, "$$");
			String first = tokens.nextToken();

			String second = "";
			if (tokens.hasMoreTokens()) { // if exists
				second = tokens.nextToken();
			     }
			if(second.equals(""))
			{
				GetImageName = currentPointerQuestionId+"_"+first;
				five.setText("");
			} 
			else if(!second.isEmpty())
			{
				GetImageName = currentPointerQuestionId+"_"+second;
				five.setText(Html.fromHtml(first));
			}

			CommonCode.ShowPicture(GetImageName, imViewOption4);
		}
		else
		{
			if(!Option5.equals(null) && !Option5.equals(""))
			{
			five.setText(Html.fromHtml(Option5));
			five.setVisibility(View.VISIBLE);
			imViewOption4.setVisibility(View.GONE);
			}
			else 
			{
				five.setVisibility(View.GONE);
				imViewOption4.setVisibility(View.GONE);
			}
			
		}
		
	}

	String sessionId;
	ArrayList<HashMap<String, String>> ExamQuestionList;
	
	String tempImageName="";
/**
 * Scratch object whose ImageName generateUrl overwrites on each call; it is not one of the exam's
 * questions.
 */
PExamQuestions pExamQuestions2= new PExamQuestions();

	/* Builds the download URL of the image referenced in a "$$"-marked text */
	public String generateUrl(String Text, int currentPointer)
	{
		
		// Takes the image name from a "$$"-marked text the same way showquestion does and appends
		// it to a path built from the institute and the question's subject, question bank and
		// question id. QuestionImage and tempImageName are left holding the last name processed.
		String tempQuestion =Text.toString();

		
		StringTokenizer tokens = new StringTokenizer(tempQuestion, "$$");
		String first = tokens.nextToken();
		String second = "";
		if (tokens.hasMoreTokens()) { // if exists
			second = tokens.nextToken();
		     }
		if(second.equals(""))
		{
			pExamQuestions2.ImageName = first.toString();
			QuestionImage = pExamQuestions2.ImageName.toString();
			tempImageName = pExamQuestions2.ImageName.toString();
		} 
		else if(!second.isEmpty())
		{
			pExamQuestions2.ImageName = second.toString();
			QuestionImage = pExamQuestions2.ImageName.toString();
			tempImageName = pExamQuestions2.ImageName.toString();
		}
		
		// Example: InstituteId "12", subject "7", bank "Unit A", question "345" and image
		// "fig.png" give ArtifactsLinks followed by "12/7/Unit_A/345/fig.png"; only spaces in the
		// bank id are replaced.
		QuestionUrl=ArtifactsLinks + InstituteId+"/"+pExamQuestions[currentPointer].CourseUnitSubjectId+"/"+pExamQuestions[currentPointer].CourseUnitSubjectQuestionBankId.replaceAll(" ", "_")+"/"+pExamQuestions[currentPointer].QuestionId.toString()+"/"+tempImageName;
		
			return QuestionUrl;
	  
	}
    
	/**
	 * Not a Fragment callback, so it runs only when called explicitly. Back, Menu and Home each
	 * show the cannot-go-back message, and false is returned in every case, so the key is reported
	 * as not handled.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) 
	{
		if ((keyCode == KeyEvent.KEYCODE_BACK) || (keyCode == KeyEvent.KEYCODE_MENU) || (keyCode == KeyEvent.KEYCODE_HOME)) {

		 AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
		 alertDialogBuilder.setMessage("Sorry ! You can't go back during examination.")
			.setCancelable(false)
			.setPositiveButton("OK",
					new DialogInterface.OnClickListener()
					{
						public void onClick(DialogInterface dialog,int id) 
						{									
								dialog.cancel();
						}
					});
			AlertDialog alertDialog = alertDialogBuilder.create();
			alertDialog.show();
		 }
		
		return false; 		  
	}	
	
	/**
	 * Returns the attempted count text from getAttemptedCount, or null after logging when the
	 * lookup throws.
	 */
	public String GetNoOfQuestionAttempted()
	{
		String isAnswered=null;
		try
		{
			
			isAnswered = dbHelperExam.getAttemptedCount(OnlineExamId);
		}
		catch(Exception ex)
		{
			code.writeToFile("OnlineExamStart", "Error while getting No of Attempted :"+ex.toString());
		}
			return isAnswered;		
		
	}
	
	
/**
 * Returns false for Home after showing the message and true for every other key, the reverse of
 * onKeyDown's constant false.
 */
public boolean dispatchKeyEvent(KeyEvent event) {
	
	boolean handled=false;
	if (event.getKeyCode()==KeyEvent.KEYCODE_HOME)
	{
		
			 AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
			 alertDialogBuilder.setTitle("You can't go back...");
			 alertDialogBuilder.setMessage("Sorry ! You can't go back during examination.")
				.setCancelable(false)
				.setPositiveButton("OK",
						new DialogInterface.OnClickListener()
						{
							public void onClick(DialogInterface dialog,int id) 
							{									
									dialog.cancel();
							}
						});
				AlertDialog alertDialog = alertDialogBuilder.create();
				alertDialog.show();
		
	}
	else
	{
		handled=true;
	}
	
	return handled;
}	
	
/**
 * Inserts one ExamResult row with the counts, the first question's MarkAssesmentCriteria and a
 * timestamp. SQLiteDatabase.insert returns -1 on failure, and in that case only the attempted
 * count is updated through the helper.
 */
public void insertResult(String noofattempted, String noofQuetions) {

	
	long lastIndexOfResult=0;
	
	try {

		ContentValues dbvalues = new ContentValues();

		dbvalues.put("OnlineExamId", OnlineExamId);
		dbvalues.putNull("NoOfSections");
		dbvalues.putNull("ResultInfo");
		dbvalues.put("NoOfAttempt", noofattempted);
		dbvalues.put("TotalQuetions", noofQuetions);
		
		// Taken from question 0; with no questions this throws, the catch logs it and no result is
		// stored. An empty value is stored as the text "NULL", not an SQL null.
		String tempcriteria = pExamQuestions[0].MarkAssesmentCriteria;
		if(tempcriteria.equals(null)||tempcriteria.equals(""))
		{
			tempcriteria = "NULL";
		}
		
		dbvalues.put("MarkAssesmentCriteria",tempcriteria);
		dbvalues.put("InstituteId", InstituteId);
		dbvalues.put("UserId", UserId);
		// Day, month, year, then 24-hour time.
		dbvalues.put("LastUpdatedResult", new SimpleDateFormat("ddMMyyyyHHmmss").format(new Date()).toString());
	
		lastIndexOfResult = dbExam.insert("ExamResult", null, dbvalues);
	
		// row already exists: update the attempted count instead
		if(!(lastIndexOfResult > 0))
		{
			dbHelperExam.updateToatalAttemptedQuetions(OnlineExamId,InstituteId, UserId, noofattempted);
		}
		
		
	} catch (Exception e) {
	
	code.writeToFile("Online Exam Start", "Exception in insert Result"+e.getMessage());
}
}
   
	
/**
 * Cancels the countdown so the TimerTask stops posting UI work once the fragment is destroyed;
 * timer is null in review or after a swipe finish, hence the check.
 */
@Override
public void onDestroy() {
	if (timer != null) {
		timer.cancel();
	}
	super.onDestroy();
}

@Override
public boolean onDown(MotionEvent arg0)
{
	return false;
}

/**
 * Horizontal flings on the question area act as Next (finger moving left) and Previous (finger
 * moving right, only with free navigation). The Next path repeats the button logic, except that
 * the Yes choice checks the network itself and FINISH does nothing in review.
 */
@Override
public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
	
	// Threshold in pixels along x: a fling from x 400 to x 300 moves 100, above 80, and counts as
	// Next; vertical motion is ignored.
	float sensitvity = 80.0f;

	
	// swipe left: next question
	if((e1.getX() - e2.getX()) > sensitvity)
	{
	
		
		
		getsetAnswer();
		String isAnswer =  pExamQuestions[pointer].getLastAnswer();
		
		AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).create();
		alertDialog.setTitle( "End Exam" );
		alertDialog.setMessage( "Do you want to evaluate Exam ?" );
		alertDialog.setButton( "Yes" , new DialogInterface.OnClickListener() {
			
			public void onClick(DialogInterface dialog, int which) {

				seconds = 0;
				minutes = 0;
				Houres = 0;
				timer.cancel();
				// The timer field is cleared after cancelling, so onDestroy's null check skips it.
				timer=null;
				// Without a network, FinishExam runs from the no-network message's OK, which
				// then goes to the list screen.
				if(connectivity.hasNetwork())
				{
					{
						AlertDialog reviewAfterSomtimeAlert = new AlertDialog.Builder(getActivity()).create();
						 reviewAfterSomtimeAlert.setTitle("Please visit Again");
						 reviewAfterSomtimeAlert.setMessage("Your Exam is beaing evaluated, Please visit Again for Result.");
						 reviewAfterSomtimeAlert.setButton("OK", new DialogInterface.OnClickListener() {
							 public void onClick(DialogInterface dialog, int which) {
								 FinishExam();
        	                        Intent intentAnalysis = new Intent(getActivity(),OnlineExamListActivity.class);
        	                        intentAnalysis.putExtra("flag",true);
        	                        startActivity(intentAnalysis);
        	                        getActivity().finish();  
        	                         
        	                     }  
        	                 });
        	                 reviewAfterSomtimeAlert.show();	
 											  
									 }
									
				
				}
				else
				{
					
					AlertDialog NonetworkDialog= new AlertDialog.Builder(getActivity()).create();
					NonetworkDialog.setTitle( "NO Network" );
					NonetworkDialog.setMessage("No internet connection, Exam will be submitted automatically when internet connects, You can review exam after connecting to internet..");
		    		NonetworkDialog.setButton( "OK" , new DialogInterface.OnClickListener()
		    		{
        			   public void onClick(DialogInterface dialog, int which) {
        				   FinishExam();
        				   dbHelperExam.updateExamtatus(OnlineExamId, "Evaluated", UserId);
        				   Intent intentAnalysis = new Intent(getActivity(),OnlineExamListActivity.class);
       	                   intentAnalysis.putExtra("flag",true);
       	                   startActivity(intentAnalysis);
       	                   getActivity().finish();
        			           }
        			    });
		    			
        			    NonetworkDialog.show();	
				}
				
			}
 });
	 
				alertDialog.setButton2("No", new DialogInterface.OnClickListener() {
	            		 public void onClick(DialogInterface dialog, int which) {
	            			 dialog.dismiss();
	            		 }
	         
	            	});

			
					AlertDialog alertAnswer = new AlertDialog.Builder(getActivity()).create();
					alertAnswer.setTitle( "Select Answer" );
    				alertAnswer.setMessage( "Not allow to skip question !!" );
    				alertAnswer.setButton( "Ok" , new DialogInterface.OnClickListener() {
    					
    				public void onClick(DialogInterface dialog, int which) {
    					dialog.dismiss();
    				     } 
    				 });
					
					
			// Same strict-mode gate as the Next button: without free navigation an unanswered
			// question cannot be swiped past.
			if (navigationFlag.equals("No") && !examFlag.equals("Review") )
			{

				if(isAnswer.equals("")||isAnswer.equals(null))
					{
					alertAnswer.show();
				}	
				else
				{
					
					if (btnNext.getText().toString().equals("NEXT") )
					{	
		    			pointer++;
		    			if (!navigationFlag.equals("No"))
		    			{
		    				if (!btnPrevious.isEnabled()){
		    					btnPrevious.setEnabled(true);
                        	}
		    			}
		    			
		    			if (pointer<pExamQuestions.length)
		    			{
		    				
		    				if (pointer==pExamQuestions.length-1)
		    				{
		    				    	btnQuetionNumber.setText(String.valueOf(pointer+1));
		    					showquestion(pointer);
		    					btnNext.setText("FINISH");	
		    				}
		    				else
		    				{
		    					btnQuetionNumber.setText(String.valueOf(pointer+1));
		    				    showquestion(pointer);
		    				    	
		    				}
		    			}
		    			else
		    			{
		    				Toast.makeText(getActivity(), "This is Last Question", Toast.LENGTH_SHORT).show();
		    				pointer-- ;
		    				btnNext.setText("FINISH");
		    			}
					}
					else if (btnNext.getText().toString().equals("FINISH") && !examFlag.equals("Review"))
					{
						
						// The condition excludes review, so in review a swipe on the last question
						// neither submits nor opens the result screen.
						alertDialog.show();
					}
					
				}
				
			}
			else
			{
			if (btnNext.getText().toString().equals("NEXT") )
		{	
			pointer++;
			if (!navigationFlag.equals("No"))
			{
				if (!btnPrevious.isEnabled()){
					btnPrevious.setEnabled(true);
            }
			}
			if (pointer<pExamQuestions.length)
			{
				if (pointer==pExamQuestions.length-1)
				{
					btnQuetionNumber.setText(String.valueOf(pointer+1));
					showquestion(pointer);
					btnNext.setText("FINISH");	
				}
				else
				{
					btnQuetionNumber.setText(String.valueOf(pointer+1));
					showquestion(pointer);
				}
			}
			else
			{
				Toast.makeText(getActivity(), "This is Last Question", Toast.LENGTH_SHORT).show();
				pointer-- ;
				btnNext.setText("FINISH");
			}
			}
		else if (btnNext.getText().toString().equals("FINISH") && !examFlag.equals("Review"))
		{
			
			alertDialog.show();
		}
			}
	        	
	        	 // Logs the pointer after any left swipe, whether or not it moved.
	        	 code.writeToFile("Online Exam Start", "on fling Next: Pointer:"+String.valueOf(pointer));
	}
	
	  
	 
	 // swipe right: previous question
	 if((e2.getX() - e1.getX()) > sensitvity && !navigationFlag.equals("No"))
	{
		 
		 // Right swipe mirrors the Previous button, including saving the answer before the
		 // decrement.
		 int tempOinter= pointer-1;

			if(tempOinter>=0)
			{
				if (btnNext.getText().toString().equals("FINISH")){
					btnNext.setText("NEXT");
				}
				getsetAnswer();
			pointer-- ;
			btnQuetionNumber.setText(String.valueOf(pointer+1));
			showquestion(pointer);
			}
			
			else
			{
				Toast.makeText(getActivity(), "This is first Question", Toast.LENGTH_SHORT).show();
				btnPrevious.setEnabled(false);
				pointer=0;
			}
			code.writeToFile("Online Exam Start", "on fling back: Pointer:"+String.valueOf(pointer));
		    
	}
	
	
	// Always reports the fling as handled.
	return true; 
	}

  
@Override
public void onLongPress(MotionEvent arg0) {
	 	
}

@Override
public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,float distanceY) 
{
	return false;
}

@Override
public void onShowPress(MotionEvent e) {}

@Override
public boolean onSingleTapUp(MotionEvent e) {	
	return false;
	
}
  
/**
 * Writes or updates the ExamSubmit row as "Not Submitted", stores the counts in the preferences
 * and in ExamResult through insertResult, marks the exam Evaluated and, with a network, starts
 * Submit_Exam. Callers start the list activity and finish right after it returns.
 */
public void FinishExam() {
	
	
	// A writable database from the same helper as dbExam; the fallback update below goes through
	// dbExam.
	database_examsubmit = dbHelperExam.getWritableDatabase();
	
	ContentValues dbvalues = new ContentValues();
	
	dbvalues.put("OnlineExamId", OnlineExamId);

	dbvalues.put("UserId", UserId);
	dbvalues.put("ExamName", examName);
	dbvalues.put("SubmitFlag", "Not Submitted");

	try {
			// insert returns -1 when the row cannot be added; the update then rewrites the row for
			// this OnlineExamId with the same values, including SubmitFlag "Not Submitted".
			long Sucessfull = database_examsubmit.insert("ExamSubmit", null, dbvalues);
			// row already exists: update it instead
			if (Sucessfull <= 0) {
					long nUpdatedRows = dbExam.update("ExamSubmit", dbvalues, "OnlineExamId = ?", new String[] {OnlineExamId });
			}
				} catch (Exception e) {
					e.printStackTrace();
					code.writeToFile("Online Exam Start", "network Connection gone Exception"+e.getMessage());
					
				}
	
	
	
		shref=getActivity().getSharedPreferences("ExamType", getActivity().MODE_PRIVATE);
		editor = shref.edit();
		// Each of the two GetNoOfQuestionAttempted calls queries the database, reading the answers
		// getsetAnswer wrote before this runs.
		editor.putString("NoOfAttmpted",GetNoOfQuestionAttempted().toString());
		editor.putString("totalQuestions", String.valueOf(totalQuestions));
		editor.commit();
		insertResult(GetNoOfQuestionAttempted().toString(),String.valueOf(totalQuestions));
		
		// With a network, the exam is marked Evaluated and Submit_Exam starts. Without one, it is
		// marked Evaluated at once and the no-network message is shown.
		if(connectivity.hasNetwork())
		{
			
		dbHelperExam.updateExamtatus(OnlineExamId, "Evaluated", UserId);
		// Submit_Exam is started with the activity context and the exam id; what it sends is
		// handled inside that class.
		new Submit_Exam(getActivity(),OnlineExamId).execute();
		
			
		}
		else
		{
			dbHelperExam.updateExamtatus(OnlineExamId, "Evaluated", UserId);
			AlertDialog NonetworkDialog= new AlertDialog.Builder(getActivity()).create();
			NonetworkDialog.setTitle( "NO Network" );
			NonetworkDialog.setMessage("No internet connection, Exam will be submitted automatically when internet connects, You can review exam after connecting to internet..");
    		NonetworkDialog.setButton( "OK" , new DialogInterface.OnClickListener()
    		{
			   public void onClick(DialogInterface dialog, int which) {
				   dbHelperExam.updateExamtatus(OnlineExamId, "Evaluated", UserId);
				   Intent intentAnalysis = new Intent(getActivity(),OnlineExamListActivity.class);
  	                   intentAnalysis.putExtra("flag",true);
  	                   startActivity(intentAnalysis);
  	                   getActivity().finish();
			           }
			    });
			
			    NonetworkDialog.show();	
		}
		
	
	
}

	/* Downloads the given image URLs into the local image folder */
	public class GetAllImages extends AsyncTask<String, Void, Bitmap>{

	 
	    
		/**
		 * Downloads each URL of the given array in order, logging every entry and skipping "Not
		 * Image"; the first exception ends the loop for the rest of that array.
		 */
		@Override
		protected Bitmap doInBackground(String... f_url) {
			int count=0;
			
			Bitmap temp = null;
			
			int lenthOfurls= f_url.length;
			try
			{
				while(count<lenthOfurls)	
				{
					String url = f_url[count].toString();
					code.writeToFile("Online Exam Start", "Downloading Images of"+url.toString());
					if(!url.equals("Not Image"))
					{
					// Only the last decoded bitmap is kept and returned; each image is also saved
					// to a file by downloadImage.
					temp = downloadImage(url);	
					}
					count++;
				
				}
			}
			catch(Exception ex)
			{
				ex.printStackTrace();
			}
	 		return temp;
			
	 }
				
	 /**
	  * The returned bitmap is not used here.
	  */
	 @Override
	 protected void onPostExecute(Bitmap result) {
		 
		 	PExamQuestions temp = new PExamQuestions();
			temp.TaskStatus = "End";
			cancel(true);
	 }
		 
			/**
			 * Saves one image in the Verifer folder: the target file is opened before the request,
			 * then the response is decoded and written back as JPEG at quality 100. A failed
			 * request or an undecodable body leaves an empty file under that name.
			 */
			public Bitmap downloadImage(String url) {
				Bitmap bitmap = null;
	     		
				BitmapFactory.Options bmOptions = new BitmapFactory.Options();
				// inSampleSize 1 decodes at full resolution.
				bmOptions.inSampleSize = 1;

				File pictureFile = getOutputMediaFile(url);
				
				try {
				
					FileOutputStream fos = new FileOutputStream(pictureFile);
					InputStream stream = getHttpConnection(url);

					if (stream != null) {
						bitmap =BitmapFactory.decodeStream(stream, null,bmOptions);	
						
						if (bitmap != null) {
							bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
						}
					}
					
					fos.close();
					if (stream != null) {
						stream.close();
					}
				} 
				catch (IOException e) 
				{
					e.printStackTrace();
				}
				return bitmap;
			}

			// file name is "<question id>_<image name>", the last two segments of the URL
			private File getOutputMediaFile(String QuestionUrl) {
				// Files go to a Verifer folder at the top of external storage, created on first
				// use; if it cannot be created, null is returned and the FileOutputStream
				// constructor in downloadImage throws, which ends that task's loop.
				File mediaStorageDir = new File(Environment.getExternalStorageDirectory()+"/Verifer/");
				File file;
				
				if (!mediaStorageDir.exists()) {
					if (!mediaStorageDir.mkdirs()) {
						file=null;
					}
					else
					{
						
						String timeStamp = new SimpleDateFormat("ddMMyyyy_HHmm")
						.format(new Date());
						
	                    // The file name joins the seventh and eighth "/"-separated tokens; empty
	                    // tokens, such as the one between the two slashes after a scheme, are
	                    // skipped. A URL with fewer than eight tokens throws
	                    // NoSuchElementException.
	                    StringTokenizer tokens = new StringTokenizer(QuestionUrl, "/");
	                   
	                    String first = tokens.nextToken();
	                    String second = tokens.nextToken();
	                    String third = tokens.nextToken();
	                    String fourth = tokens.nextToken();
	                    String fifth = tokens.nextToken();
	                    String Sixth = tokens.nextToken();
	                    String Seven = tokens.nextToken();
	                    String eid = tokens.nextToken();
	                    
	                    
	                    String ImageName = Seven + "_" + eid ;
	                    

						String mediaFileName = "MI_" + timeStamp + ".jpg";

						 file = new File(mediaStorageDir.getPath() + File.separator
								+ ImageName);	
					}
				}
				else
				{
										
					String timeStamp = new SimpleDateFormat("ddMMyyyy_HHmm")
					.format(new Date());
					
                    StringTokenizer tokens = new StringTokenizer(QuestionUrl, "/");
                   
                    String first = tokens.nextToken();
                    String second = tokens.nextToken();
                    String third = tokens.nextToken();
                    String fourth = tokens.nextToken();
                    String fifth = tokens.nextToken();
                    String Sixth = tokens.nextToken();
                    String Seven = tokens.nextToken();
                    String eid = tokens.nextToken();
                 
                    
                    String ImageName = Seven + "_" + eid ;
                   

					String mediaFileName = "MI_" + timeStamp + ".jpg";

					 file = new File(mediaStorageDir.getPath() + File.separator
							+ ImageName);
					
							
				}
						
				return file;
			}

			/**
			 * Opens a GET request and returns the body stream only for HTTP 200; any other status
			 * or an exception inside the try yields null, which downloadImage treats as nothing to
			 * decode.
			 */
			private InputStream getHttpConnection(String urlString)  throws IOException {
				InputStream stream = null;
				URL url = new URL(urlString);
				URLConnection connection = url.openConnection();

				 try {
					 HttpURLConnection hpnection = (HttpURLConnection) connection;
					 hpnection.setRequestMethod("GET");
					 hpnection.connect();

					 if (hpnection.getResponseCode() == HttpURLConnection.HTTP_OK) {
					 stream = hpnection.getInputStream();
					 }
					 }
				 catch (Exception ex) {
					 ex.printStackTrace();
					 }
				 
				 return stream;
				 }
		
	}
	
	
	
	
/**
 * Makes the option with the given radio id the only checked one; any other id unchecks all five.
 */
public void CheckOneRedioButton(int checkedId)
{
	if (checkedId==R.id.radio0)
	{
		one.setChecked(true);
		two.setChecked(false);
		three.setChecked(false);
		four.setChecked(false);
		five.setChecked(false);
	}
	else if (checkedId==R.id.radio1)
	{
		one.setChecked(false);
		two.setChecked(true);
		three.setChecked(false);
		four.setChecked(false);
		five.setChecked(false);
	}
	else if (checkedId==R.id.radio2)
	{
		one.setChecked(false);
		two.setChecked(false);
		three.setChecked(true);
		four.setChecked(false);
		five.setChecked(false);
	}
	
	else if (checkedId==R.id.radio3)
	{
		one.setChecked(false);
		two.setChecked(false);
		three.setChecked(false);
		four.setChecked(true);
		five.setChecked(false);
	}
	
	else if (checkedId==R.id.radio4)
	{
		one.setChecked(false);
		two.setChecked(false);
		three.setChecked(false);
		four.setChecked(false);
		five.setChecked(true);
	}
	else
	{
		one.setChecked(false);
		two.setChecked(false);
		three.setChecked(false);
		four.setChecked(false);
		five.setChecked(false);
	}
}	
	
	
	
	
	
/**
 * Shows an image file from the Verifer folder, named by the tapped view's tag, in a title-less
 * cancelable dialog; a missing file shows a toast but the empty dialog still opens.
 */
public void showImageindialog(View v)
{
	String fileName=(String) v.getTag();	
	
	Dialog dialog = new Dialog(getActivity());
	dialog.setCancelable(true);
	dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
	// This sets the layout of the hosting activity's window; the dialog's own content comes from
	// custom_dialog_forexam.
	getActivity().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
	dialog.setContentView(R.layout.custom_dialog_forexam);
	
	ImageView image = (ImageView) dialog.findViewById(R.id.customdilaog_imageview);
	
		File file=new File(Environment.getExternalStorageDirectory()+"/Verifer/",fileName);
		if (file.exists())
		{
				Uri imageUri=Uri.fromFile(file);
				
				 try
				    {
				        image.setImageURI(imageUri);
				    }
				    catch (Exception ex){ }
			
		
		}
	
	
	else
	{
		Toast.makeText(getActivity(), "File not Exist", Toast.LENGTH_SHORT).show();
	}
	
	
	
	
	image.setOnTouchListener(new Touch());
	dialog.show();
	
}




/**
 * Starts the first half of a flip on the given view: 0 to 180 degrees over 500 ms around its
 * centre, accelerating, with DisplayNextView set to start the second half. position is not read.
 */
private void applyRotation(int position, float start, float end, View viewGroupA,boolean forward) {
	// Find the center of the container
	final float centerX = viewGroupA.getWidth() / 2.0f;
	final float centerY = viewGroupA.getHeight() / 2.0f;
	// Create a new 3D rotation with the supplied parameter
	// The animation listener is used to trigger the next animation
	final Rotate3dAnimation rotation =
	new Rotate3dAnimation(start, end, centerX, centerY, 310.0f, true);
	rotation.setDuration(500);
	// setFillAfter keeps the end state until the second half replaces the animation.
	rotation.setFillAfter(true);
	rotation.setInterpolator(new AccelerateInterpolator());
	rotation.setAnimationListener(new DisplayNextView(viewGroupA,forward)); 
	viewGroupA.startAnimation(rotation);
	} 




/**
 * Listener that, when the first half ends, posts SwapViews to the same view's message queue so the
 * second half starts outside the animation callback. nview and mview refer to the same view.
 */
private final class DisplayNextView implements Animation.AnimationListener {
	
	private final View nview, mview;
	private final boolean flag;
	private DisplayNextView(View container,boolean forward) {
	mview = container;
	nview=container;
	flag= forward;
	}

	@Override
	public void onAnimationStart(Animation animation) { }
	
	@Override
	public void onAnimationEnd(Animation animation) { 
		
		mview.post(new SwapViews(nview,flag));
		
	}
	
	public void onAnimationRepeat(Animation animation) { }
	
	}

// Runs the second half of the flip animation.
private final class SwapViews implements Runnable {
	private final View mPosition;
	private final boolean flag;
	
	
	public SwapViews( View position, boolean forward) {
		mPosition = position;
		flag= forward;
	}
	
	
	@Override
	public void run() {
		// Second half: 180 to 360 degrees over 500 ms, decelerating, with depth 0; both branches
		// on flag build the same rotation, so the flag does not change it.
		final float centerX = mPosition.getWidth() / 2.0f;
		final float centerY = mPosition.getHeight() / 2.0f;
		Rotate3dAnimation rotation;
		mPosition.requestFocus();
		
		if (flag)
		{
			rotation = new Rotate3dAnimation(180, 360, centerX, centerY, 0.0f, false);	
		}
		else
		{
			rotation = new Rotate3dAnimation(180, 360, centerX, centerY, 0.0f, false);	
		}
		
		rotation.setDuration(500);
		rotation.setFillAfter(true);
		rotation.setInterpolator(new DecelerateInterpolator());
			
		mPosition.startAnimation(rotation);
		
	}
}

/**
 * Shows the cannot-go-back message without changing navigation; any exception while building or
 * showing it is only printed.
 */
public void OnBackPress()
{
	try
	{	
		 AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
		 alertDialogBuilder.setTitle("You can't go back...");
		 alertDialogBuilder.setMessage("Sorry ! You can't go back during examination.")
			.setCancelable(false)
			.setPositiveButton("OK",
					new DialogInterface.OnClickListener()
					{
						public void onClick(DialogInterface dialog,int id) 
						{									
								dialog.cancel();
						}
					});
			AlertDialog alertDialog = alertDialogBuilder.create();
			alertDialog.show();
			
	}
	catch(Exception ex)
	{
		ex.printStackTrace();
	}
}


}
