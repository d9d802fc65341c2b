/*
 * Binds a list of assignment records, each a map of string fields, into list rows showing the
 * title, due-date state, status, marks, subject, teacher, description and text. Rows are recycled,
 * so getView clears and resets every text, colour, visibility and attachment strip it changes
 * before it fills them from the current record. Tapping the title or the row container calls
 * showAttachments, which toggles the row's details panel and, when it opens, adds one clickable
 * icon per '#'-separated attachment path. The chat and upload buttons read the record again by
 * position when tapped and move to another screen. getFile_path maps a file name to a storage
 * folder, and create_mediaplayer adds a play control for a local audio file.
 */
package com.BelreTix.AllAboutMe;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Environment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

public class View_Myassignment_custom_addapter extends BaseAdapter{

	  /**
	   * Used to inflate rows, create views and intents, and start activities from click handlers.
	   */
	  Context context ;
	  LayoutInflater layoutInflater;
	  /**
	   * After construction this holds the caller's list, and every row and click handler reads its
	   * record from it by position.
	   */
	  ArrayList<HashMap<String, String>> assignmentDetails=new ArrayList<HashMap<String,String>>();
	  URLLinks url=new URLLinks();
	  /**
	   * Supplies date conversion, file-type icons, format lists, viewers and download prompts used
	   * throughout the adapter.
	   */
	  CommonCode commonCode=new CommonCode();
	  MainActivity mainActivity=new MainActivity();
	  
	 
	  galleryadapter adapter;
	  /**
	   * Keeps the list reference without copying it, so later changes the caller makes to that
	   * list are what getCount and getView see.
	   */
	  public View_Myassignment_custom_addapter(Context context, ArrayList<HashMap<String, String>> assignmentDetails) {
	    	
	    	this.assignmentDetails=assignmentDetails;
	    	this.context=context;
	    	
	     }

		   /**
		    * One row per record, so an empty list shows no rows.
		    */
		   public int getCount() {
		         return assignmentDetails.size();
		      }


		   	public Object getItem(int arg0) {
			         return assignmentDetails.get(arg0);
			      }


			/**
			 * The id is just the position, so ids are not stable when records are inserted or
			 * removed.
			 */
			public long getItemId(int arg0) {
	        return arg0;
	      }


			/**
			 * Builds or reuses a row and fills it from the record at position. Each branch below
			 * sets both the shown and the hidden state, because a recycled row still carries what
			 * the last record set.
			 */
			public View getView(final int position, View convertView, ViewGroup viewgroup) {
				
				
				 LayoutInflater mInflater = (LayoutInflater)
				 context.getSystemService(Context.LAYOUT_INFLATER_SERVICE); View mview;
				  // Only a null convertView inflates a fresh layout; otherwise the old row's child
				  // views are reused and overwritten below.
				  if (convertView == null) {
				    // if it's not recycled, inflate a new row
				    
					  mview = new View(context);
					     mview = mInflater.inflate(R.layout.view_my_assignment_raw_layout, null); }
				  else {
				   mview = convertView; }
				    
							     LinearLayout view_my_assigment_raw_LinearLayout=(LinearLayout) mview.findViewById(R.id.view_my_assigment_raw_LinearLayout);
								 LinearLayout view_my_assigment_raw_Assignment_Assignments_mainLL=(LinearLayout) mview.findViewById(R.id.view_my_assigment_raw_Assignment_Assignments_mainLL);
								 LinearLayout view_my_assigment_raw_Assignment_discription_Layout=(LinearLayout) mview.findViewById(R.id.view_my_assigment_raw_Assignment_discription_Layout);
								 LinearLayout view_my_assigment_raw_Assignment_Files_Layout=(LinearLayout) mview.findViewById(R.id.view_my_assigment_raw_Assignment_Files_Layout);
								 LinearLayout view_my_assigment_raw_Assignment_Files_Layout1=(LinearLayout) mview.findViewById(R.id.view_my_assigment_raw_Assignment_Files_Layout1);
								 Gallery gallery=(Gallery) mview.findViewById(R.id.view_my_assigment_raw_Assignment_gallary);
								LinearLayout layout=(LinearLayout) mview.findViewById(R.id.ViewmyAssignmentsAudiomediaPlayer);
								TableRow view_my_assigment_obtainmarks_LinearLayout=(TableRow) mview.findViewById(R.id.view_my_assigment_obtainmarks_LinearLayout);
							     final TextView view_my_assigment_raw_Assignment_AssignmentshortName=(TextView) mview.findViewById(R.id.view_my_assigment_raw_Assignment_AssignmentshortName);
								 TextView Assignmentobtainmarks_display_textview=(TextView) mview.findViewById(R.id.Assignmentobtainmarks_display_textview);
								 TextView  view_my_assigment_raw_Assignment_DueDate=(TextView) mview.findViewById(R.id.view_my_assigment_raw_Assignment_DueDate);
								 TextView  view_my_assigment_raw_Assignment_DueDate1=(TextView) mview.findViewById(R.id.view_my_assigment_raw_Assignment_DueDate1);
								 TextView view_my_assigment_raw_Assignment_status=(TextView) mview.findViewById(R.id.view_my_assigment_raw_Assignment_status);
								 TextView view_my_assigment_raw_Assignment_dateDiffrence=(TextView) mview.findViewById(R.id.view_my_assigment_raw_Assignment_dateDiffrence);
								 TextView view_my_assigment_raw_Assignment_Description=(TextView) mview.findViewById(R.id.view_my_assigment_raw_Assignment_Description);
								 TextView view_my_assigment_raw_Assignment_AssignmentText1=(TextView) mview.findViewById(R.id.view_my_assigment_raw_Assignment_AssignmentText1);
								 TextView view_my_assigment_raw_Assignment_HighestMarks=(TextView) mview.findViewById(R.id.view_my_assigment_raw_Assignment_HighestMarks);
								 TextView AssignmentDate_display_textview=(TextView) mview.findViewById(R.id.AssignmentDate_display_textview);
								 TextView SubjectTeacherName=(TextView) mview.findViewById(R.id.Subject_Teachername_textview);
								 Button ChattingMessage=(Button) mview.findViewById(R.id.startchatting);
								 Button UploadAssignment=(Button) mview.findViewById(R.id.UploadAssignment);
								 TextView view=(TextView) mview.findViewById(R.id.subject_textview);
								 TextView Subject_name_textview=(TextView) mview.findViewById(R.id.Subject_name_textview);
								 
								 TableRow desclayout=(TableRow)mview.findViewById(R.id.descriptionla);
								 TableRow TextLayo=(TableRow)mview.findViewById(R.id.TextLayo);
								
								 TableRow highstmrklay=(TableRow)mview.findViewById(R.id.highstmrklay);
								 
								 // showAttachments only appends icons, so a reused row must drop
								 // the previous record's icons here.
								 view_my_assigment_raw_Assignment_Files_Layout.removeAllViews();
								 view_my_assigment_raw_Assignment_Files_Layout1.removeAllViews();
								 
								 HashMap<String, String> MyMaparr = new HashMap<String, String>();
								 // The map must contain every key read below; a missing key gives
								 // null, and the equals and substring calls on it throw.
								 MyMaparr = assignmentDetails.get(position);
								 
								 String str3=MyMaparr.get("AssignmentshortName");
								 // Upper-cases only the first character, so "essay" becomes
								 // "Essay". An empty name makes substring(0,1) throw, so this
								 // field must not be empty.
								 String str4=str3.substring(0,1).toUpperCase()+ str3.substring(1);
								 view_my_assigment_raw_Assignment_AssignmentshortName.setText(Html.fromHtml("<B>"+str4+"</B>"));
								 
								 try {
									 String strDate = commonCode.getDate_MM_DD_YYYY_HH_MM_AA_to_DD_MMM_YYYY_HH_MM_AA(MyMaparr.get("DueDate"));
									 // Keeps the formatted date minus its last 11 characters. A
									 // shorter string throws here, and the catch below then clears
									 // both due-date labels, so a recycled row shows no other date.
									 String date = strDate.substring(0,strDate.length() - 11);
									
									// The day difference decides the label: "-3" gives red "Over
									// Due Since", while "0" or "5" gives green "Due On". A value
									// that is not an integer throws and falls into the catch
									// below.
									if(Integer.parseInt(MyMaparr.get("dateDiffrence"))<0){
										view_my_assigment_raw_Assignment_DueDate.setText("Over Due Since ");
										view_my_assigment_raw_Assignment_DueDate.setTextColor(Color.rgb(224, 74, 65));
										view_my_assigment_raw_Assignment_DueDate1.setTextColor(Color.rgb(224, 74, 65));
										view_my_assigment_raw_Assignment_DueDate1.setText(date);
									}
									else{
										
										
										view_my_assigment_raw_Assignment_DueDate.setText("Due On ");
										view_my_assigment_raw_Assignment_DueDate1.setText(date);
										view_my_assigment_raw_Assignment_DueDate.setTextColor(Color.rgb(0, 143, 52));
										view_my_assigment_raw_Assignment_DueDate1.setTextColor(Color.rgb(0, 143, 52));
										view_my_assigment_raw_Assignment_DueDate.setVisibility(View.VISIBLE);
										view_my_assigment_raw_Assignment_DueDate1.setVisibility(View.VISIBLE);
									}
								 }catch (Exception e) {
									 view_my_assigment_raw_Assignment_DueDate.setText("");
									 view_my_assigment_raw_Assignment_DueDate1.setText("");
								 }
								 
								 // Both "Assessed" and "Submitted" turn the upload button into
								 // "View". Any other status gets the text and colour the view had
								 // when it was first bound.
								 if(UploadAssignment.getTag()==null){
									 // The tags are filled only on a view's first bind, so they
									 // keep the layout's original button text and status colour
									 // rather than any record's values.
									 UploadAssignment.setTag(UploadAssignment.getText());
									 view_my_assigment_raw_Assignment_status.setTag(view_my_assigment_raw_Assignment_status.getCurrentTextColor());
								 }
								 // Restoring the saved text and colour must come before the status
								 // checks; otherwise a reused row that showed "View" would keep it
								 // for a pending record.
								 UploadAssignment.setText((CharSequence) UploadAssignment.getTag());
								 view_my_assigment_raw_Assignment_status.setTextColor((Integer) view_my_assigment_raw_Assignment_status.getTag());
								 if(MyMaparr.get("status").equals("Assessed")){
									 
									 
									 view_my_assigment_raw_Assignment_status.setTextColor(Color.parseColor("#007c91"));
									 UploadAssignment.setText("View");
									 
								 }
								 
								 if(MyMaparr.get("status").equals("Submitted")){
									 
									 view_my_assigment_raw_Assignment_status.setTextColor(Color.parseColor("#007c91"));
									 UploadAssignment.setText("View");
								 }
								 
								 // The status is shown exactly as stored; only the exact strings
								 // "Assessed" and "Submitted" change the colour and button.
								 view_my_assigment_raw_Assignment_status.setText(MyMaparr.get("status"));
								 
								 // An empty marks string hides the whole marks row, and any other
								 // value shows it.
								 if(!MyMaparr.get("AssignmentMarks").equals("")){
									 
									 Assignmentobtainmarks_display_textview.setText(MyMaparr.get("AssignmentMarks"));
									 view_my_assigment_obtainmarks_LinearLayout.setVisibility(View.VISIBLE);
									 
								 }else{
									
									 view_my_assigment_obtainmarks_LinearLayout.setVisibility(View.GONE);
									 
								 }
								 Subject_name_textview.setText(MyMaparr.get("strSubjectsName"));
								 SubjectTeacherName.setText(MyMaparr.get("TeacherName"));
								 // The raw difference is shown with a suffix, so "5" reads "5
								 // Day(s)". The "Over Due" check below can hide it.
								 view_my_assigment_raw_Assignment_dateDiffrence.setText(MyMaparr.get("dateDiffrence")  + " Day(s)");
								 // Both fields are rendered as HTML, so tags in them become
								 // formatting rather than literal text.
								 view_my_assigment_raw_Assignment_Description.setText(Html.fromHtml(MyMaparr.get("AssignmentDescription")));
								 view_my_assigment_raw_Assignment_HighestMarks.setText(Html.fromHtml(MyMaparr.get("highestMarks")));
								 
								 final String AssDate=MyMaparr.get("AssignmentDate");
								 final  SimpleDateFormat timeStampFormat;
								 
								 // The stored date is parsed as year-month-day with a 12-hour
								 // clock and shown as day, abbreviated month, year and an AM/PM
								 // marker.
								 timeStampFormat = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");   
								 SimpleDateFormat timeStampFormat1 = new SimpleDateFormat("dd-MMM-yyyy hh:mm:ss aa");   
								 
								 Date myDate;
								try {
									// If parsing fails, the date label keeps whatever text it
									// already had, which on a reused row is the previous record's
									// date.
									myDate = timeStampFormat.parse(AssDate);
									 String newDate = timeStampFormat1.format(myDate);
									 AssignmentDate_display_textview.setText(newDate);
									 
								} catch (ParseException e) {
									e.printStackTrace();
								} 
								
								
								// The highest-marks row and its text view are hidden together for
								// an empty value and both shown otherwise.
								if(MyMaparr.get("highestMarks").equals("")){
								
									highstmrklay.setVisibility(View.GONE);
									view_my_assigment_raw_Assignment_HighestMarks.setVisibility(View.GONE);
									
								}else{
								highstmrklay.setVisibility(View.VISIBLE);
								view_my_assigment_raw_Assignment_HighestMarks.setVisibility(View.VISIBLE);
								
								}
								
								
								String str1=MyMaparr.get("AssignmentText1");
								String str2="";
								// The empty check guards substring(0,1), which would throw on an
								// empty string; an empty text stays empty and its row is hidden
								// below.
								if(!str1.equals("")){
									str2=str1.substring(0,1).toUpperCase()+ str1.substring(1);
								}
								 view_my_assigment_raw_Assignment_AssignmentText1.setText(Html.fromHtml(str2));
								 
								 if(MyMaparr.get("AssignmentText1").equals("")){
										
									 TextLayo.setVisibility(View.GONE);
									 view_my_assigment_raw_Assignment_AssignmentText1.setVisibility(View.GONE);
									 
								 }else{
									 TextLayo.setVisibility(View.VISIBLE);
									 view_my_assigment_raw_Assignment_AssignmentText1.setVisibility(View.VISIBLE);
									 
								 }
								 
								 // Hides or shows the description row and its text view together,
								 // depending on whether the description is empty.
								 if(MyMaparr.get("AssignmentDescription").equals("")){
										
									 desclayout.setVisibility(View.GONE);
									 view_my_assigment_raw_Assignment_Description.setVisibility(View.GONE);
									 
								 }else{
									 desclayout.setVisibility(View.VISIBLE);
									 view_my_assigment_raw_Assignment_Description.setVisibility(View.VISIBLE);
									 
								 }
								 // An "Over Due" status hides the day count. Other statuses show
								 // it again.
								 if(MyMaparr.get("status").equals("Over Due")){
									 
									 view_my_assigment_raw_Assignment_dateDiffrence.setVisibility(View.GONE);
								 }else{
									 view_my_assigment_raw_Assignment_dateDiffrence.setVisibility(View.VISIBLE);
								 }
								 
								 // Captured as a final local so the click listeners below keep
								 // this record's attachment list.
								 final String strMediaFiles=MyMaparr.get("AssignmentFile");
								
								 
								 
								 // A row whose "Selected" is "true" takes focus and expands when
								 // it is bound. The description layout is collapsed first, so the
								 // toggle in showAttachments always expands it.
								 view_my_assigment_raw_Assignment_discription_Layout.setVisibility(View.GONE);
								 // Any value other than the exact string "true" leaves the row
								 // collapsed and sets the unfocused background.
								 if(MyMaparr.get("Selected").equals("true")){
									
									 mview.setFocusable(true);
									 mview.requestFocus();
									 
									 showAttachments(view_my_assigment_raw_Assignment_Assignments_mainLL,view_my_assigment_raw_Assignment_discription_Layout,view_my_assigment_raw_Assignment_Files_Layout,view_my_assigment_raw_Assignment_Files_Layout1,strMediaFiles);
	                                     
								 }else{
									 
									 view_my_assigment_raw_Assignment_Assignments_mainLL.setBackgroundResource(R.drawable.assignment_raw_linearlayout_focus_false);
									
								 }
								 
								 // Listeners are replaced on every bind, so a reused row's tap
								 // always uses this bind's views and attachment string.
								 view_my_assigment_raw_Assignment_AssignmentshortName.setOnClickListener(new View.OnClickListener() {
									
									@Override
									public void onClick(View arg0) {
																				
									showAttachments(view_my_assigment_raw_Assignment_Assignments_mainLL,view_my_assigment_raw_Assignment_discription_Layout,view_my_assigment_raw_Assignment_Files_Layout,view_my_assigment_raw_Assignment_Files_Layout1,strMediaFiles);
								
								
									}
								});
								 
								// The row container toggles the same panel as the title, so a tap
								// on either opens or closes it.
								view_my_assigment_raw_LinearLayout.setOnClickListener(new View.OnClickListener() {
														
									@Override
									public void onClick(View arg0) {
																				
									showAttachments(view_my_assigment_raw_Assignment_Assignments_mainLL,view_my_assigment_raw_Assignment_discription_Layout,view_my_assigment_raw_Assignment_Files_Layout,view_my_assigment_raw_Assignment_Files_Layout1,strMediaFiles);
									
									
									}
								});
								
								ChattingMessage.setOnClickListener(new View.OnClickListener() {
									
									@Override
									public void onClick(View v) {
										
										// Fields are read from the list at tap time using the
										// captured position, so the handler uses whatever record
										// is at that index then.
										String  AssignmentName=assignmentDetails.get(position).get("AssignmentshortName");
										String  AssignemntId=assignmentDetails.get(position).get("AssignmentID");
										String  TeacherId=assignmentDetails.get(position).get("TeacherId");
										String CourseClassSubjectsId=assignmentDetails.get(position).get("strCourseClassSubjectsId");
										
										
										Bundle b=new Bundle();
										b.putString("From", "Assignment");
										b.putString("AssignemntName", AssignmentName);
										// The course class id comes from a static field on the
										// fragment, not from the record, so it must be set before
										// the button is tapped.
										b.putString("CourseClassId", ViewMyAssignment_fragment.CurrentCourseClassId);
										b.putString("TeacherId", TeacherId);
										b.putString("CourseClassSubjectsId", CourseClassSubjectsId);
										b.putString("AssignemntId", AssignemntId);
										
										SendNotificationFragment sendNotificationFragment=new SendNotificationFragment();
										// Moves to the message screen through the mainActivity
										// field, passing the bundle built above.
										mainActivity.FragmentNavigationOnNextPage(sendNotificationFragment,"sendNotificationFragment",b);
									}
								});
								
								
								UploadAssignment.setOnClickListener(new View.OnClickListener() {
									
									@Override
									public void onClick(View v) {
										
										String  AssignmentName=assignmentDetails.get(position).get("AssignmentshortName");
										String  AssignmentID=assignmentDetails.get(position).get("AssignmentID");
										String  Status=assignmentDetails.get(position).get("status");
										// Passes the record's name, id and status as extras to the
										// activity started for this assignment.
										Intent intent = new Intent(context,SendNotificatoion.class);
										intent.putExtra("KEY", "Assignement");
										intent.putExtra("AssignemntName", AssignmentName);
										intent.putExtra("AssignmentID", AssignmentID);
										intent.putExtra("status", Status);
										context.startActivity(intent);
										
									}
								});
																
							
						
				return mview;
			}




			
	/**
	 * Returns a folder path by testing the file name against each format list with a
	 * case-insensitive substring match. The loops never stop early, so a later group's match
	 * overwrites an earlier one: "a.mp3.pdf" matches audio and then PDF, and ends with the
	 * documents folder. The four document groups share one folder, so their order doesn't matter.
	 */
	public String getFile_path(String TempName) {
		
		String strfilepath ="";
		ArrayList<String>  Audio = commonCode.GetAudioFormats();
		ArrayList<String>  PPT =   commonCode.GetPPTFormats();
		ArrayList<String>  Xcel =   commonCode.GetXcelFormats();
		ArrayList<String>  DOC =   commonCode.GetDOCFormats();
		ArrayList<String>  PDF =   commonCode.GetPDFFormats();
		ArrayList<String>  Image =   commonCode.GetImageFormats();
		ArrayList<String>  Video =   commonCode.GetVideoFormats();
		
		
		for (int i = 0; i < Audio.size(); i++) {
			
			if (TempName.toLowerCase().contains(Audio.get(i).toLowerCase())) {
						
				strfilepath = "/Verifer/Assignment/"+"Audio"+"/";
				
			}
		}			

		for (int i = 0; i < Video.size(); i++) {
			
			if (TempName.toLowerCase().contains(Video.get(i).toLowerCase())) {
						
				strfilepath = "/Verifer/Assignment/"+"Video"+"/";
				
			}
		}		

		for (int i = 0; i < Image.size(); i++) {
			
			if (TempName.toLowerCase().contains(Image.get(i).toLowerCase())) {
						
				strfilepath = "/Verifer/Assignment/"+"Photo"+"/";
				
			}
		}
		
		
		for (int i = 0; i < PDF.size(); i++) {
			
			if (TempName.toLowerCase().contains(PDF.get(i).toLowerCase())) {
						
				strfilepath = "/Verifer/Assignment/"+"Documents"+"/";
				
			}
		}
		

		for (int i = 0; i < DOC.size(); i++) {
			
			if (TempName.toLowerCase().contains(DOC.get(i).toLowerCase())) {
						
				strfilepath = "/Verifer/Assignment/"+"Documents"+"/";
				
			}
		}
		
		for (int i = 0; i < Xcel.size(); i++) {
			
			if (TempName.toLowerCase().contains(Xcel.get(i).toLowerCase())) {
						
				strfilepath = "/Verifer/Assignment/"+"Documents"+"/";
				
			}
		}
		               
		for (int i = 0; i < PPT.size(); i++) {
			
			if (TempName.toLowerCase().contains(PPT.get(i).toLowerCase())) {
						
				strfilepath = "/Verifer/Assignment/"+"Documents"+"/";
				
			}
		}
		
		// unknown formats default to the documents folder
		if(strfilepath.length()<=1){
			
			strfilepath = "/Verifer/Assignment/"+"Documents"+"/";
		}
		
			
		return strfilepath;
	}
	
	
	
	    
	  /**
	   * Appends a label and a Play button to the given view, which must be a LinearLayout; any
	   * other view makes the cast throw, and the outer catch only prints it. Each call creates its
	   * own MediaPlayer.
	   */
	  public void create_mediaplayer(View view,String filepath,int position,int l) {
		  
		  try {
			  MediaPlayer 	player = new MediaPlayer();
			  
			  LinearLayout mediaLinearLayout=(LinearLayout)view;
			  TextView songName_textView=new TextView(context);
			  songName_textView.setText("Dynamic TextView");
			  // The label id is derived from position and the button id is the fixed value 100, so
			  // several controls in one layout share the same button id.
			  songName_textView.setId(position+5);
			  
			  final Button button_Play=new Button(context);
			  button_Play.setId(100);
			  
			  button_Play.setText("Play");
			  mediaLinearLayout.addView(songName_textView);
			  mediaLinearLayout.addView(button_Play);
		          button_Play.setOnClickListener(  new View.OnClickListener() {
		
		             public void onClick(View arg0) {
		            	
		            	 try {
		            		 
		            		 // Resetting before setDataSource lets the same player be started
		            		 // again after a previous play. The path is resolved under the
		            		 // external storage directory and prepared synchronously before start.
		            		 player.reset();
		            		 player.setDataSource(Environment.getExternalStorageDirectory()+"/"+filepath);
		                     player.prepare();
		                     
		                     player.start();
		                     
		                 } catch (Exception ex) {
		                     ex.printStackTrace();
		                 }
							
						}
					});  
		
		         
		          player.setOnCompletionListener(new MediaPlayer.OnCompletionListener()  {
		
		             public void onCompletion(MediaPlayer arg0) {
		                 // Re-enables the Play button when playback ends.
		                 button_Play.setEnabled(true);
						  
						}
					});  
		              
		  }catch (Exception ex) {
                ex.printStackTrace();
            }
	  }
	  


	/**
	 * Toggles the details panel. Opening it builds one icon per attachment into filesLayout1.
	 * Closing it hides the panel, resets the row background and empties both file layouts, so the
	 * next opening builds the icons afresh and does not add them twice. filesLayout is cleared but
	 * never filled here.
	 */
	public void showAttachments(LinearLayout mainlinearlayout ,LinearLayout attachmentsLayout, LinearLayout filesLayout,LinearLayout filesLayout1, String strMediaFiles) {

		if(attachmentsLayout.getVisibility()==View.GONE){
			attachmentsLayout.setVisibility(View.VISIBLE);
			
		// attachment paths are separated by '#'
		final String[] MediaFiles1;
			 
				// An empty string gives no attachments, so the loop below runs zero times.
				if(strMediaFiles.equals(""))  {
					 MediaFiles1 = null;
				}
				else{
					
					// "a/x.pdf#b/y.jpg" gives two paths. A doubled '#' yields an empty entry,
					// which still gets an icon with an empty name.
					MediaFiles1 = strMediaFiles.split("#");
				
				}
				
			 
				 final String[] MediaFiles = MediaFiles1;
				 
				 ArrayList<Bitmap> arrayBitmap = new ArrayList<Bitmap>();
				 
		int mfl = 0;
		if(MediaFiles!=null){
			 mfl = MediaFiles.length;
		}
		
				 for (int l = 0; l < mfl; l++) {
					 
					 HashMap<String, String> mediafileTempMap = new HashMap<String, String>();
					 
			      String   path =   MediaFiles[l];
				  // Each stored path is relative and becomes a remote URL by adding the fixed
				  // server prefix.
				  String   UrlFinalPath =  "https://www.school-portal.example/"+path;
				   
				   String[] tokens = MediaFiles[l].split("/");
				   int noofTokens=tokens.length;
				   // The file name is the last '/'-separated segment, so "files/report.pdf" gives
				   // "report.pdf"; a path without '/' is used whole.
				   String TempName=  tokens[noofTokens-1].toString();
				  
				   mediafileTempMap.put(String.valueOf(l), TempName);
				   
				   Bitmap  bMap= BitmapFactory.decodeResource(context.getResources(),
						   commonCode.getattachedfileIcon(TempName));
				  
				   arrayBitmap.add(bMap);
				   
  // Each icon is 150 by 150 pixels with weight 1, so the icons share any spare width in the strip.
  LinearLayout.LayoutParams imageviewparam = new LinearLayout.LayoutParams(150, 150,1);
                  
                   
				   imageviewparam.setMargins(10, 1, 2, 1);
				   
				   ImageView imageview = new ImageView(context);
				   
	              try {
					  imageview.setLayoutParams(imageviewparam);
					   
					   imageview.setId(l);
					   final String FilePath = mediafileTempMap.get(String.valueOf(l));
					   
					   // images are loaded as thumbnails, other files show a type icon
					   if (TempName.contains(".jpg") || TempName.contains(".png"))
					   {
						   
						     imageview.setScaleType(ImageView.ScaleType.CENTER_CROP);
							   // Loads the remote image as a 150 by 150 centre-cropped thumbnail.
							   // It shows a placeholder while loading and an error drawable if the
							   // load fails.
							   Picasso
							   .with(context)
							   .load(UrlFinalPath)
							   .placeholder(R.drawable.png_file_icon)
							   .error(R.drawable.error)
							   .resize(150, 150)
							   .centerCrop()
							   .into(imageview);
					   }else{
						   
						   imageview.setImageResource(commonCode.getIcon(TempName));
					   }
	              
	              }catch (Exception e) {
	                  e.printStackTrace();
	              }
	              
	               
	              filesLayout1.addView(imageview);
				   
	              imageview.setOnClickListener(new View.OnClickListener(){
					
					@Override
					public void onClick(View v) {
						
						// Taps are routed by substring tests in order: image, then document, then
						// audio. The first match wins, so "a.jpg.pdf" opens as an image. A name
						// matching none, such as "PHOTO.JPG", makes the tap do nothing.
						if (TempName.contains(".jpg")|| (TempName.contains(".png")) || TempName.contains("GIF") || TempName.contains("JPEG") || TempName.contains("TIFF") ) {
							
							commonCode.ViewFullPicasoImage(UrlFinalPath, context, TempName);
							
						} else if((TempName.contains("pdf")) || (TempName.contains(".docx")) || (TempName.contains(".doc")) || (TempName.contains("docx")) || (TempName.contains(".xls"))  || (TempName.contains(".csv")) ) {
								
								Intent intent = new Intent(context, PDFViewForAll.class);
								intent.putExtra("URL",UrlFinalPath);
								context.startActivity(intent);
							
						}else if(TempName.contains(".mp3") || TempName.contains(".amr") || TempName.contains(".wav") || TempName.contains("raw")){
							// Audio plays from a local copy in the download folder when one exists
							// with the same name. Otherwise the user is offered a download of the
							// remote URL.
							File file1 = new File(Environment.getExternalStorageDirectory(), "/Verifer/Download/Audio/" + TempName);
							 
								  // play a downloaded copy, otherwise offer to download it
								  if(file1.exists()){
									  String FilePath = file1+"";
									  
									  commonCode.ShowRecording(context, FilePath, TempName);
									 
								  }
								  else{
									
									  commonCode.DownloadAlertMsg(context, UrlFinalPath, TempName);
									
								  }
							
						}	
					}
				});
	            
	              
	              // A long press offers the download for any file type, whatever the tap would do.
	              imageview.setOnLongClickListener(new View.OnLongClickListener()

					{

						@Override
						public boolean onLongClick(View v)

						{
							commonCode.DownloadAlertMsg(context, UrlFinalPath, TempName); 
							// Returning true consumes the long press, so the tap action does not
							// also run when the finger lifts after the download prompt.
							return true;
						}
					});
	
				 }
			 
		}
		else{
			// Closing resets the background to the unfocused drawable, matching the state of rows
			// that are not selected.
			attachmentsLayout.setVisibility(View.GONE);
			mainlinearlayout.setBackgroundResource(R.drawable.assignment_raw_linearlayout_focus_false);
			filesLayout.removeAllViews();
			filesLayout1.removeAllViews();	
			
			
		}
	}
	  
	  
	  
}
