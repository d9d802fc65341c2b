/*
 * Shows a list of bank assignments fetched from the server for the class and subject passed in the
 * fragment arguments, and lets the user open one, edit its title, text and marks, pick a due date
 * and time, and assign it. getAssignmentBank fills bankList and the list adapter, and starts
 * background downloads of each record's attachment files. Tapping a row calls
 * showSingleAssignment, which stores the record in selectedMAp and builds one thumbnail per
 * attachment from the local copies. Submit needs a due date; then getAssignmentDetails packs the
 * fields. InsertAssignment_V1 posts them when online; when offline, storeAssignmentIbDB writes two
 * local rows after the user confirms.
 */
package com.BelreTix.AllAboutMe;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteCursorDriver;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQuery;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import java.io.File;
import java.net.URLConnection;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class AssignmentBankFragment extends Fragment{
	
	/**
	 * Progress dialog shared by both background tasks; each onPreExecute creates a new one and
	 * each onPostExecute dismisses whatever this field holds at that moment.
	 */
	ProgressDialog dialog;
	CommonCode commonCode=new CommonCode();
	URLLinks url=new URLLinks();
	/**
	 * Base URL; the endpoint names "getAssignmentBank" and "InsertAssignment_V1" are appended to
	 * it directly.
	 */
	String VerifierURLverifer=url.VerifierURLverifer;
	String URLallAboutme =	url.URLallAboutme;
	/**
	 * Last parsed server reply, overwritten by each task's onPostExecute.
	 */
	JSONObject jsonResponse;
	ListView viewmyAssignment_listview;
	LinearLayout viewmyAssignmentBank_SingleViewLayout,viewmyAssignmentBank_AttachmentsAudio,viewmyAssignmentBank_Attachments,viewmyAssignmentBank_AttachedFiles,viewmyAssignmentBank_ImageaLayout;
	
	TextView viewmyAssignmentBank_Title,viewmyAssignmentBank_LongName,ViewMy_assignment,ViewMy_Class,viewmyAssignmentBank_Description,viewmyAssignmentBank_Text,viewmyAssignmentBank_DueDate,viewmyAssignmentBank_DueTime;
	EditText assignmentTitleEditText,assignmentASSIGNMENTtEXT,assignmentHighestMarks;
	Button viewmyAssignmentBank_back,viewmyAssignmentBank_Submit;
	/**
	 * Record last opened by showSingleAssignment, read on submit by getAssignmentDetails; it stays
	 * null until a list row has been tapped.
	 */
	HashMap<String, String> selectedMAp;
	/**
	 * Today's date, captured once in onCreateView; used as the date picker's starting value and to
	 * reset the picker after a rejected date.
	 */
	int mYear, mMonth, mDay;
	DatePickerDialog mDatePicker;
	/**
	 * Rebuilt on each successful fetch; row positions index straight into it, so it must stay the
	 * list the adapter was built from.
	 */
	ArrayList<HashMap<String, String>> bankList;
	HashMap<String, String> user = new HashMap<String, String>();
	String UserId = "";
	String InstituteId = "";
	String struserType = "";
	String DisplayName = "";
	String strDesignation = "";
	String strYear = "";
	String SessionId="";
	String strIMEI = "";
	String CourseUnitId;
	IsConnectivity connectivity;
	/**
	 * flag is recomputed by getAssignmentDetails on every call and sent as one field of the
	 * assignment string.
	 */
	String CourseUnitSubjectId,selectedSubjectId,CourseClassID,strSubjectName="",strClassName="",CourseSubjectPlanActivityId,flag="True";
	SessionManagement sessionManagement;
	/**
	 * Replaced in onCreateView by the helper from commonCode.getdbhelper, which is the one
	 * actually used.
	 */
	DBHelperTimeTableDetails dbhelper = new DBHelperTimeTableDetails(getActivity());
	/**
	 * Writable database opened in onCreateView; only storeAssignmentIbDB writes through it.
	 */
	SQLiteDatabase db;
	TextView textView;
	 ActionBar actionbar;
	 View v;
	
	

	
	/**
	 * Sets the action bar title, loads session details, opens the database, binds views, reads the
	 * arguments, starts the fetch and wires every listener before returning the root view.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_view_my_assignment, container, false);
		// The cast requires the host activity to be an AppCompatActivity.
		actionbar = ((AppCompatActivity) getActivity()).getSupportActionBar();
		
		 // Show the icon
        actionbar.setDisplayShowHomeEnabled(true);
        
        // Use the standard navigation mode
        actionbar.setNavigationMode(android.app.ActionBar.NAVIGATION_MODE_STANDARD);
        
	        
	        // The built-in title is hidden so that the text set on the inflated "title" layout is
	        // shown through the custom view instead.
	        actionbar.setDisplayShowTitleEnabled(false);
		     // Inflate your custom layout
	        
	        v=LayoutInflater.from(getActivity()).inflate(R.layout.title, null);    
	       
	       
	        textView=(TextView)v.findViewById(R.id.titlefor);
	        textView.setText("Assignment Bank");
		     // Add your custom layout to the ActionBar
	        
		     actionbar.setTitle("");
		     
		        actionbar.setCustomView(v);
		        
		        
		        connectivity = new IsConnectivity(getActivity());
				sessionManagement = new SessionManagement(getActivity());
				// Session details are copied into fields here because the background tasks and the
				// offline store read them later.
				user = sessionManagement.getUserDetails();
				UserId = user.get("USERID");
				InstituteId = user.get("INSTITUTE");
				struserType = user.get("USERTYPE");
				DisplayName = user.get("DISPLAYNAME");
				strDesignation = user.get("DESIGNATION");
				strYear = user.get("YEAR");
				SessionId = user.get("SESSIONID");
				strIMEI = user.get("IMEI");
				
				SQLiteDatabase.CursorFactory factory;
			    factory = new SQLiteDatabase.CursorFactory()
			     {
			        public Cursor newCursor(SQLiteDatabase db, SQLiteCursorDriver masterQuery, String editTable,SQLiteQuery query) 
			        {
			           return null;
			        }
			     };
			  
			    dbhelper = commonCode.getdbhelper(getActivity());
			
			// Opened once per view creation and kept in the db field for offline inserts.
			db=dbhelper.getWritableDatabase();
				
				// Final so that the time picker listener can set the chosen hour and minute on it.
				final Calendar mcurrentDate = Calendar.getInstance();
				mYear = mcurrentDate.get(Calendar.YEAR);
				mMonth = mcurrentDate.get(Calendar.MONTH);
				mDay = mcurrentDate.get(Calendar.DAY_OF_MONTH);
				ViewMy_Class = (TextView) rootView.findViewById(R.id.txtclass);
				
				ViewMy_assignment = (TextView) rootView
						.findViewById(R.id.ViewMy_assignment);
				
				viewmyAssignment_listview=(ListView) rootView.findViewById(R.id.viewmyAssignment_listview);
				viewmyAssignmentBank_SingleViewLayout=(LinearLayout) rootView.findViewById(R.id.viewmyAssignmentBank_SingleViewLayout);
				viewmyAssignmentBank_AttachmentsAudio=(LinearLayout) rootView.findViewById(R.id.viewmyAssignmentBank_AttachmentsAudio);
				viewmyAssignmentBank_Attachments=(LinearLayout) rootView.findViewById(R.id.viewmyAssignmentBank_Attachments);
				
				viewmyAssignmentBank_Title=(TextView) rootView.findViewById(R.id.viewmyAssignmentBank_Title);
				viewmyAssignmentBank_LongName=(TextView) rootView.findViewById(R.id.viewmyAssignmentBank_LongName);
				viewmyAssignmentBank_Description=(TextView) rootView.findViewById(R.id.viewmyAssignmentBank_Description);
				viewmyAssignmentBank_Text=(TextView) rootView.findViewById(R.id.viewmyAssignmentBank_Text);
				viewmyAssignmentBank_Submit=(Button) rootView.findViewById(R.id.viewmyAssignmentBank_Submit);
				viewmyAssignmentBank_back=(Button) rootView.findViewById(R.id.viewmyAssignmentBank_Back);
				viewmyAssignmentBank_ImageaLayout=(LinearLayout) rootView.findViewById(R.id.Linear_Layout_Assignment_Image_file_preview_linear_layout);
				viewmyAssignmentBank_ImageaLayout=(LinearLayout) rootView.findViewById(R.id.Linear_Layout_Assignment_Image_file_preview_linear_layout);
				
				assignmentTitleEditText=(EditText) rootView.findViewById(R.id.assignmentTitleEditText);
				assignmentASSIGNMENTtEXT=(EditText) rootView.findViewById(R.id.assignmentASSIGNMENTtEXT);
				assignmentHighestMarks=(EditText) rootView.findViewById(R.id.assignmentHighestMarks);
				
				
				viewmyAssignmentBank_DueDate=(TextView) rootView.findViewById(R.id.assignmentDueDateTextView);
				viewmyAssignmentBank_DueTime=(TextView) rootView.findViewById(R.id.assignmentDueTimeTextView);
				
				// Every key is read with toString, so a missing key throws and skips the rest. For
				// example, if "CLASS" is absent, the three ids before it are set, the class and
				// subject names stay "", and CourseSubjectPlanActivityId stays null.
				Bundle args = getArguments();
				if(args!=null){
						try{
							
						
				CourseUnitSubjectId=args.get("CourseUnitSubjectId").toString();
				selectedSubjectId=args.get("COURSECLASSSUBJECTID").toString();
			CourseClassID=args.get("COURSECLASSID").toString();

			strClassName=args.get("CLASS").toString();
			strSubjectName=args.get("SUBJECTFULLNAME").toString();
			CourseSubjectPlanActivityId=args.get("CourseSubjectPlanActivityId").toString();
								// Html.fromHtml lets the class and subject names carry markup.
								ViewMy_Class.setText(Html
										.fromHtml(strClassName));
								
								ViewMy_Class.setVisibility(View.VISIBLE);
								ViewMy_assignment.setText(Html
										.fromHtml(strSubjectName));
		
						}catch (Exception ex) {
							commonCode.writeToFile("Assignment frgment", "Exception in getting parameters from TimeTable"+ex.toString());
							
						}
				}
				
				// The list is fetched only with a network; otherwise it stays empty and nothing
				// can be opened.
				if (connectivity.hasNetwork() == true) {
				
					new getAssignmentBank().execute();
					
				} else {
					commonCode.showAlertDialog(getActivity(), "No Connection",
							"Please check your Internet connection and please try again !");
				}
				
				viewmyAssignment_listview.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
				viewmyAssignment_listview.setFocusable(false);
			
				viewmyAssignment_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> arg0, View arg1,	int position,	long arg3) {
						// The adapter was built from bankList, so the clicked position is also the
						// record's index there.
						HashMap<String, String> map = bankList.get(position);
						
						showSingleAssignment(map);
						

					}
				});
				// Going back only swaps the visible panels; the edited fields are not reset, which
				// clearallData does after a successful submission.
				viewmyAssignmentBank_back.setOnClickListener(new View.OnClickListener() {
					  @Override
					  public void onClick(View arg0) {
						 viewmyAssignment_listview.setVisibility(View.VISIBLE);
						 viewmyAssignmentBank_SingleViewLayout.setVisibility(View.GONE);
					  }
					 });
				
				viewmyAssignmentBank_DueDate.setOnClickListener(new View.OnClickListener() {

			        @Override
			        public void onClick(View v) {

			            // The picker opens on the date captured at startup, not on the date shown
			            // in the field.
			            mDatePicker = new DatePickerDialog(getActivity(),R.style.alert,new DatePickerDialog.OnDateSetListener() {
			                @Override
			                public void onDateSet(DatePicker datepicker, int selectedyear,
			                        int selectedmonth, int selectedday) {
			                	
			                	// Starting from epoch zero keeps the current clock time out of the
			                	// date. The dd-MMM-yyyy round trip below drops the time part
			                	// anyway, so selecteddate is midnight of the chosen day.
			                	Calendar cal = Calendar.getInstance();
				                cal.setTimeInMillis(0);
				                cal.set(selectedyear, selectedmonth, selectedday);
				                Date date = cal.getTime();
				                
				               java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("dd-MMM-yyyy");
				                java.text.SimpleDateFormat yyyymmddformat = new java.text.SimpleDateFormat("yyyy-MM-dd");
				                String tempdt=sdf.format(date);
				                Date selecteddate = null;
				                Date curruntDate = null;
				                try {
									// The chosen day is parsed back from its dd-MMM-yyyy text,
									// while today comes from commonCode.getDateTime() in
									// yyyy-MM-dd form. If either parse fails, the value stays null
									// and is still passed to compareTwoDate.
									selecteddate=sdf.parse(tempdt);
									curruntDate = yyyymmddformat.parse(commonCode.getDateTime());
								} catch (ParseException e) {
									e.printStackTrace();
								}
				                // Dates before today are rejected
				                String checkFlag=commonCode.compareTwoDate(curruntDate, selecteddate);
				                if(checkFlag.equals("Before")){
				                	AlertDialog.Builder builder1;
									if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
								        builder1 = new AlertDialog.Builder(getActivity(), R.style.alert);
								    } else {
								        builder1 = new AlertDialog.Builder(getActivity());
								    }
								    builder1.setTitle("Date Alert");
									builder1.setMessage(Html.fromHtml("Please select current <br>  or future date."));
								    builder1.setCancelable(true);
								    // Both buttons clear the field, so Submit stays blocked until
								    // a valid date is picked. "Yes" also resets the same picker to
								    // the startup date and reopens it.
								    builder1.setPositiveButton("Yes",new DialogInterface.OnClickListener() {
											public void onClick(DialogInterface dialog,int id) {
												viewmyAssignmentBank_DueDate.setText("");
												mDatePicker.onDateChanged(datepicker, mYear, mMonth, mDay);
												mDatePicker.show();
												
												
											}
										});
								    builder1.setNegativeButton("No",new DialogInterface.OnClickListener() {
											public void onClick(DialogInterface dialog,
													int id) {
												viewmyAssignmentBank_DueDate.setText("");
												dialog.cancel();
											}
										});
								    AlertDialog alert11 = builder1.create();
								    alert11.show();
				                }
				                else{
				                	
				                	 // The field keeps the dd-MMM-yyyy text;
				                	 // getDateFormatyyyy_mm_dd converts it again when the
				                	 // assignment is packed or stored.
				                	 String formatedDate = sdf.format(date);
					                viewmyAssignmentBank_DueDate.setText(formatedDate);
				                	
				                }
				                
				                
			                }
			            }, mYear, mMonth, mDay);
			            mDatePicker.setTitle("Select Date");
			            mDatePicker.show();
			        }
			    });
				
				
				viewmyAssignmentBank_DueTime.setOnClickListener(new View.OnClickListener() {
			        @Override
			        public void onClick(View v) {
			        
			            /* Get Current Time */
			            final Calendar c = Calendar.getInstance();
			            // The picker starts at the current time; the last argument false selects
			            // 12-hour mode.
			            int mHour = c.get(Calendar.HOUR_OF_DAY);
			            int mMinute = c.get(Calendar.MINUTE);
			            TimePickerDialog mTimePicker;
			            mTimePicker = new TimePickerDialog(getActivity(), R.style.alert,new TimePickerDialog.OnTimeSetListener() {
			                @Override
			                public void onTimeSet(TimePicker timePicker, int selectedHour,int selectedMinute) {
			                	 mcurrentDate.set(Calendar.HOUR_OF_DAY, selectedHour);
			 		            mcurrentDate.set(Calendar.MINUTE, selectedMinute);
			                    // The text written here is later split on a space by
			                    // getAssignmentDetails into a time part and an am/pm part.
			                    viewmyAssignmentBank_DueTime.setText(commonCode.updateTime(selectedHour, selectedMinute));
			                }
			            }, mHour, mMinute, false);
			            mTimePicker.setTitle("Select Time");
			            mTimePicker.show();
			        }
			    });
				
				viewmyAssignmentBank_Submit.setOnClickListener(new View.OnClickListener() {
					  @Override
					  public void onClick(View arg0) {
						 
						  // Only the due date is required here; an empty due time is allowed and
						  // just leaves the time off the date.
						  String strtempdt = viewmyAssignmentBank_DueDate.getText().toString();
						  if(strtempdt==null||strtempdt==""||strtempdt.equals("")){
							  commonCode.showAlertDialog(getActivity(), "Date not selected", "Please select due date for assignment");
						  }else{
							  
						  
						  // The online path sends immediately. The offline path asks first, and
						  // only the OK button stores the assignment locally.
						  if (connectivity.hasNetwork() == true) {
								
								new InsertAssignment_V1().execute();
						  } else {
								
								AlertDialog.Builder alertDialog;
								if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
							        alertDialog = new AlertDialog.Builder(getActivity(), R.style.alert);
							    } else {
							        alertDialog = new AlertDialog.Builder(getActivity());
							    }
					
								alertDialog.setTitle("NO internet");
								alertDialog
										.setMessage("NO internet connection Assignment will be submitted when internet connection connects");
								alertDialog.setPositiveButton("OK",
										new DialogInterface.OnClickListener() {
											@Override
											public void onClick(
													DialogInterface dialog,
													int which) {
												storeAssignmentIbDB();
												
											}
										});
								alertDialog.create();
								alertDialog.show();
					
							}
					  }
				  }
				 });
				
				return rootView;
		}

	/**
	 * A new adapter replaces any earlier one, so each fetch shows only the records it returned.
	 */
	public void showAssignmentBank(ArrayList<HashMap<String, String>> banklist) {
		
		
		AssignmentBank_customAdapter adapter = new AssignmentBank_customAdapter(getActivity(), banklist);
		viewmyAssignment_listview.setAdapter(adapter);
		
	}
	
	/**
	 * Switches from the list to the single view and fills the editors from the record. It also
	 * builds a 200-pixel thumbnail for each attachment, each opening the local copy when tapped.
	 */
	@SuppressWarnings("deprecation")
	public void showSingleAssignment(HashMap<String, String> map) {
		final HashMap<String, String> myMap=map;
		selectedMAp=map;
				try{
					// Thumbnails and due date and time from a previously opened record are cleared
					// first, so nothing carries over.
					viewmyAssignmentBank_ImageaLayout.removeAllViews();
					viewmyAssignmentBank_DueDate.setText("");
					viewmyAssignmentBank_DueTime.setText("");
				viewmyAssignmentBank_SingleViewLayout.setVisibility(View.VISIBLE);
				viewmyAssignment_listview.setVisibility(View.GONE);
				viewmyAssignmentBank_Title.setText(myMap.get("AssignmentShortName"));
				assignmentTitleEditText.setText(myMap.get("AssignmentShortName"));
				assignmentASSIGNMENTtEXT.setText(myMap.get("AssignmentText1"));
				assignmentHighestMarks.setText(myMap.get("HighestMarks"));
				
				if(myMap.get("AssignmentText1").equals("")){
					viewmyAssignmentBank_Text.setVisibility(View.GONE);
					
				}else{
					viewmyAssignmentBank_Text.setVisibility(View.GONE);
					
				}
				
				
				// AssignmentFile is a comma-separated list of paths; an empty string yields no
				// thumbnails. For example, "a/b/notes.pdf,x/y/clip.mp4" gives two thumbnails named
				// notes.pdf and clip.mp4.
				String AssignmentFile = myMap.get("AssignmentFile");
				
			        String[] MediaFiles = null;
			        if (!AssignmentFile.equals("")) {
			            MediaFiles = AssignmentFile.split(",");
			        }
			        Bitmap bMap;
			        ArrayList<Bitmap> arrayBitmap = new ArrayList<Bitmap>();
			        for (int l = 0; l < (MediaFiles == null ? 0 : MediaFiles.length); l++) {
			            final HashMap<String, String> mediafileTempMap = new HashMap<String, String>();
			            // Only the last path segment is kept. The local copy is looked up under
			            // external storage, in the folder that getFile_path picks for that name.
			            String[] tokens = MediaFiles[l].split("/");
			            int noofTokens = tokens.length;
			            final String TempName = tokens[noofTokens - 1].toString();
			            // The index-to-name map is per attachment, and the ImageView id is set to
			            // the same index, so the click handler gets the name back through getId.
			            mediafileTempMap.put(String.valueOf(l), TempName);
			            // Types are matched by substring, in an order that getFile_path repeats,
			            // so the icon and the folder agree. ".3gpp" is caught as audio before the
			            // ".3gp" video test, and ".docx" is tested together with ".doc".
			            if (TempName.contains(".3gpp") || TempName.contains(".mp3") || TempName.contains(".amr")) {
			                bMap = BitmapFactory.decodeResource(getActivity().getResources(), R.drawable.mp3_file_icon);
			                String strfilepath=getFile_path(TempName);
			                final File file = new File(Environment.getExternalStorageDirectory()  + strfilepath+ TempName);
			                if (file.exists()) {
			                    Uri contentUri = Uri.fromFile(file);
			                }
			                arrayBitmap.add(bMap);
			            } else if (TempName.contains(".mp4") || TempName.contains(".3gp")) {
			                bMap = BitmapFactory.decodeResource(getActivity().getResources(), R.drawable.mp4_file_icon);
			                
			                arrayBitmap.add(bMap);
			            } else if (TempName.contains(".jpg")) {
			                bMap = BitmapFactory.decodeResource(getActivity().getResources(), R.drawable.png_file_icon);
			                arrayBitmap.add(bMap);
			            } else if (TempName.contains(".pdf")) {
			                bMap = BitmapFactory.decodeResource(getActivity().getResources(), R.drawable.pdf_file_icon);
			                arrayBitmap.add(bMap);
			            } else if (TempName.contains(".docx") || TempName.contains(".doc")) {
			                bMap = BitmapFactory.decodeResource(getActivity().getResources(), R.drawable.docx_file_icon);
			                arrayBitmap.add(bMap);
			            }
			            else if (TempName.contains(".xls")) {
			                bMap = BitmapFactory.decodeResource(getActivity().getResources(), R.drawable.xls_file_icon);
			                arrayBitmap.add(bMap);
			            }else {
			                bMap = BitmapFactory.decodeResource(getActivity().getResources(), R.drawable.png_file_icon);
			                arrayBitmap.add(bMap);
			            }
			            // Fixed 200 by 200 pixel size with weight 1, so thumbnails share the row
			            // width.
			            LinearLayout.LayoutParams imageviewparam = new LinearLayout.LayoutParams(200, 200, 1.0f);
			            imageviewparam.setMargins(5, 1, 2, 1);
			            ImageView imageview = new ImageView(getActivity());
			            try {
			                imageview.setLayoutParams(imageviewparam);
			                imageview.setScaleType(ImageView.ScaleType.CENTER_CROP);
			                imageview.setId(l);
			                String thumbImageName = mediafileTempMap.get(String.valueOf(l));
			                String strfilepath=getFile_path(thumbImageName);
			                
			                // Fall back to the file type icon when no thumbnail can be loaded
			                if (!commonCode.setimagethumbnilfromurl(imageview, Environment.getExternalStorageDirectory() + strfilepath+ thumbImageName)) {
			                    imageview.setImageBitmap(bMap);
			                }
			            } catch (Exception e) {
			                e.printStackTrace();
			            }
			            if (!TempName.contains(".jpg")) {
			            	viewmyAssignmentBank_ImageaLayout.addView(imageview);
			            } else {
			            	viewmyAssignmentBank_ImageaLayout.addView(imageview);
			            }
			            imageview.setOnClickListener(new View.OnClickListener() {
			                @Override
			                public void onClick(View v) {
			                    View MyView = v;
			                    int myid = MyView.getId();
			                    String TempName = mediafileTempMap.get(String.valueOf(myid));
			                    String strfilepath=getFile_path(TempName);
			                    // The file is rebuilt from the same folder and name used for the
			                    // thumbnail; if no local copy exists, only a toast is shown.
			                    final File file = new File(Environment.getExternalStorageDirectory() + strfilepath+ TempName);

			                    if (file.exists()) {
			                        Uri fileUri = Uri.fromFile(file);
			                        try {
			                            Intent intent = new Intent();
			                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			                            intent.setAction(android.content.Intent.ACTION_VIEW);
			                            // The MIME type is guessed from the file name's extension
			                            // so that a matching viewer app can be chosen.
			                            intent.setDataAndType(fileUri, URLConnection.guessContentTypeFromName(fileUri.toString()));
			                            getActivity().startActivity(intent);
			                        } catch (Exception e) {
			                        	Toast.makeText(getActivity(), "No such application found to read this file..", Toast.LENGTH_SHORT).show();
			                        }
			                    } else {
			                    	Toast.makeText(getActivity(), "File not Exist", Toast.LENGTH_SHORT).show();
			                    }
			                }
			            });
			        }
			    
			        String selectedTempPath = "/Verifer/Assignment/Photo/";
				}catch(Exception ex){
					
				}
	
	}
	
	@Override
	public void onDestroy() {
		System.gc();
		super.onDestroy();
		
	}
	
	/**
	 * Offline path. It inserts the packed assignment into TeacherPendingAssignmentdetails and a
	 * "Pending" job into Pending_Batctjobs; both rows share EntityID. Any exception is swallowed,
	 * so nothing tells the user if the save failed.
	 */
	public void storeAssignmentIbDB () {
		try{
			String format2 = "ddMMyyyyHHmmss";
			SimpleDateFormat sdf2 = new SimpleDateFormat(format2);
			Date curdate2 = new Date();
			String secondSubstr =sdf2.format(curdate2);
			String strAssignmentDueDate = commonCode.getDateFormatyyyy_mm_dd(viewmyAssignmentBank_DueDate.getText().toString());
			// Both ids end in a timestamp with the 24-hour "HH".
			String EntityID=InstituteId+CourseClassID+CourseSubjectPlanActivityId+UserId+secondSubstr;
			String AssignmentEntityID=CourseSubjectPlanActivityId+UserId+secondSubstr;
			
			ArrayList<String> inboxdata = new ArrayList<String>();
			// The same packed string and file list that the online request sends: index 0 is the
			// joined fields and index 1 is the raw AssignmentFile value.
			inboxdata=getAssignmentDetails(selectedMAp);
			
			ContentValues dbvalues = new ContentValues();
			dbvalues.put("AssignmentEntityID",AssignmentEntityID);
			dbvalues.put("EntityID", EntityID);
			dbvalues.put("UserId",UserId);
			dbvalues.put("AssignmentDetails",inboxdata.get(0));
			dbvalues.put("filename",inboxdata.get(1));
			dbvalues.put("ClassCourseId",CourseClassID);
			dbvalues.put("Date",strAssignmentDueDate);
			dbvalues.put("CourseUnitSubjectId",CourseSubjectPlanActivityId);
			dbvalues.put("SelectedFiles","");
			
			db.insert("TeacherPendingAssignmentdetails", null, dbvalues);
			ContentValues dbvalues1=new ContentValues();
			dbvalues1.put("EntityID", EntityID);
			dbvalues1.put("EntityType", "Assignment");
			dbvalues1.put("ClassCourseId",CourseClassID);
			dbvalues1.put("InstituteId",InstituteId);
			dbvalues1.put("Date",strAssignmentDueDate);
			dbvalues1.put("UserId",UserId);
			dbvalues1.put("CourseSubjectPlanActivityId",CourseSubjectPlanActivityId);
			dbvalues1.put("EventStatus","Pending");
			dbvalues1.put("className",strClassName.toString());
			dbvalues1.put("subjectName",strSubjectName.toString());
			db.insert("Pending_Batctjobs", null, dbvalues1);
			
		}catch(Exception ex){
			
		}
	}
	
	public void onDestroyView() {
		super.onDestroyView();
		

	}

	/**
	 * Returns two strings: the assignment fields joined by "newcol", and the record's
	 * AssignmentFile list unchanged. It reads the current editor and due date and time views, so
	 * it reflects whatever is shown when called.
	 */
	public ArrayList<String> getAssignmentDetails(HashMap<String, String> map){
		ArrayList<String> Data = new ArrayList<String>();
		
		String filenames =map.get("AssignmentFile");


		// For example, a time text of "4:30 PM" splits into "4:30" and "PM" and is appended as "
		// 4:30:00 PM"; an empty time text leaves the converted date alone.
		String strAssignmentDueDate = commonCode.getDateFormatyyyy_mm_dd(viewmyAssignmentBank_DueDate.getText().toString());
		String strTempTime=viewmyAssignmentBank_DueTime.getText().toString();
		boolean strTime = strTempTime == null | strTempTime.length() == 0; 
		if(!strTime){
			String[] temptime=strTempTime.split(" ");
			strAssignmentDueDate=strAssignmentDueDate+" "+temptime[0]+":00 "+temptime[1];
		}
		// The pattern includes the am/pm field. "2024/05/06 4:30:00 PM" comes back as
		// "2024/05/06 04:30:00 PM" with the marker kept. If the date part is not
		// slash-separated, the parse throws and the string built above is used as is.
		SimpleDateFormat timeStampFormat = new SimpleDateFormat("yyyy/MM/dd hh:mm:ss a");
	        Date myDate;
			try {
				
				myDate = new Date();
			
				myDate = timeStampFormat.parse(strAssignmentDueDate);
				strAssignmentDueDate = timeStampFormat.format(myDate); 
				
			} catch (ParseException e) {
				e.printStackTrace();
			}

			String AssignementText = assignmentASSIGNMENTtEXT.getText().toString();
			String AssignmentMarks = assignmentHighestMarks.getText().toString();
			String AssignmentTitle = assignmentTitleEditText.getText().toString();
			// The record's original values are compared with the edited ones to choose the flag.
			String oldtitleName = map.get("AssignmentShortName").toString();
			String oldAssignmentText = map.get("AssignmentText1").toString();
			String oldAssignmentMark = map.get("HighestMarks").toString();
			
			// flag becomes "false" when the text or the marks were edited, "True" when only the title was
			flag="True";
			if(!oldAssignmentText.equals(AssignementText)&& !oldAssignmentMark.equals(AssignmentMarks)){
				flag="";
				flag="false";
			}else if(!oldAssignmentText.equals(AssignementText)){
				flag="";
				flag="false";
				
			}else if(!oldAssignmentMark.equals(AssignmentMarks)){
				flag="";
				flag="false";
				
			}
			
			else if(!oldtitleName.equals(AssignmentTitle)){
				flag="";
				flag="True";
				
			}
			
		// Thirteen fields, in order: institute, user, year, due date, subject id, title,
		// QualitativeOrQuantitative, class, long name, text, marks, flag and assignment id. A
		// value containing "newcol" would add an extra separator.
		String s = InstituteId + "newcol" +UserId
				+ "newcol" + strYear + "newcol" + strAssignmentDueDate
				+ "newcol" + selectedSubjectId + "newcol" + AssignmentTitle
				+"newcol"+map.get("QualitativeOrQuantitative")
				+ "newcol" + CourseClassID + "newcol" + map.get("AssignmentLongName").toString() + "newcol"
				+ AssignementText  + "newcol" + AssignmentMarks +"newcol"+flag+"newcol"+map.get("AssignmentId").toString();
		Data.add(s);
		Data.add(filenames);
		
		return Data;
	}
	
/**
 * Empties the single view's fields and thumbnails and returns to the list; called after the server
 * accepts a submission. Exceptions are ignored.
 */
public void clearallData(){
		
		try{
			viewmyAssignmentBank_ImageaLayout.removeAllViews();
			viewmyAssignmentBank_DueDate.setText("");
			viewmyAssignmentBank_DueTime.setText("");
			viewmyAssignmentBank_Title.setText("");
			viewmyAssignmentBank_LongName.setText("");
			viewmyAssignmentBank_Description.setText("");
			viewmyAssignmentBank_Text.setText("");
			viewmyAssignment_listview.setVisibility(View.VISIBLE);
			viewmyAssignmentBank_SingleViewLayout.setVisibility(View.GONE);
		}catch(Exception ex){
			
		}
	}
		
	 /**
	  * Posts the assignment packed by getAssignmentDetails, plus session id and IMEI, to
	  * InsertAssignment_V1, then clears the form when the reply is not a session error.
	  */
	 class InsertAssignment_V1 extends AsyncTask<String, String, String> {

		@Override
		protected void onPreExecute() {
			dialog = new ProgressDialog(getActivity(),R.style.alert);
			dialog.setMessage("Loading");
			dialog.show();
			dialog.setCancelable(true);
			super.onPreExecute();
		}

		@Override
		protected String doInBackground(String... arg0) {
			JSONObject jsonobject = new JSONObject();
			
			ArrayList<String> inboxdata = new ArrayList<String>();
			inboxdata=getAssignmentDetails(selectedMAp);
			
			try {
				jsonobject.put("strAssignmentInfo",inboxdata.get(0));
				jsonobject.put("strFiles",inboxdata.get(1));
				
				jsonobject.put("SessionId", SessionId);
				jsonobject.put("IMEI", strIMEI);
			} catch (Exception ex) {
				commonCode.writeToFile("AssignmentFragment", ex.getMessage());
			}
			// commonCode.makeHTTPRequest returns the reply body as a string; a null reply is
			// handled in onPostExecute.
			String strResult = commonCode.makeHTTPRequest(VerifierURLverifer
					+ "InsertAssignment_V1", jsonobject.toString());
			return strResult;
		}

		@Override
		protected void onPostExecute(String result) {
			try {
				dialog.dismiss();
				// A null reply only closes the progress dialog; the form keeps its values.
				if (result == null) {
				} else {
					jsonResponse = new JSONObject(result);

					// Any reply whose "d" field lacks "Invalid Session" is treated as success.
					if (jsonResponse.get("d").toString().contains("Invalid Session")){
						commonCode.showSessionTimeoutDialog(getActivity(), sessionManagement);

					} else{
						clearallData();
						Toast.makeText(getActivity(), "Assignment Assigned successfully",Toast.LENGTH_SHORT).show();
			     			super.onPostExecute(result);
					}

				}
			} catch (Exception ec) {
				commonCode.writeToFile("AssignmentFragment", ec.getMessage());
			}
			
		}
	}



	 
	 /**
	  * Maps a file name to its local folder under external storage. Audio, video and .jpg each
	  * have their own folder, and every other name, such as "scan.png", falls to Documents.
	  */
	 public String getFile_path(String TempName){
		 String strfilepath="";
		 if (TempName.contains(".3gpp") || TempName.contains(".mp3") || TempName.contains(".amr")) {
	            strfilepath="/Verifer/Assignment/Audio/";
	        } else if (TempName.contains(".mp4") || TempName.contains(".3gp")) {
	        	strfilepath="/Verifer/Assignment/Video/";
	        } else if (TempName.contains(".jpg")) {
	        	strfilepath="/Verifer/Assignment/Photo/";                
	        } else if (TempName.contains(".pdf")) {
	        	strfilepath="/Verifer/Assignment/Documents/";
	        } else if (TempName.contains(".docx") || TempName.contains(".doc")) {
	        	strfilepath="/Verifer/Assignment/Documents/";
	           
	        }
	        else if (TempName.contains(".xls")) {
	        	strfilepath="/Verifer/Assignment/Documents/";
	        }else {
	        	strfilepath="/Verifer/Assignment/Documents/";
	        }
		 
	        return strfilepath;
	 }
	 
	 /**
	  * Requests the subject's assignment bank, turns each record into a string map, queues
	  * downloads of its attachments and shows the list.
	  */
	 class getAssignmentBank extends AsyncTask<String, String, String> {
			@Override
			protected void onPreExecute() {
				dialog = new ProgressDialog(getActivity(),
						R.style.alert);
				dialog.setMessage("Loading");
				dialog.show();
				dialog.setCancelable(true);
				super.onPreExecute();
			}

			@Override
			protected String doInBackground(String... arg0) {
				JSONObject jsonobject = new JSONObject();

				try {
					// Request body keys: UserId, IMEI, InstituteId, CourseUnitSubjectId and
					// SessionId.
					jsonobject.put("UserId", UserId);
					jsonobject.put("IMEI", strIMEI);
					jsonobject.put("InstituteId", InstituteId);
					jsonobject.put("CourseUnitSubjectId", CourseUnitSubjectId);
					jsonobject.put("SessionId", SessionId);
				} catch (Exception ex) {
					ex.printStackTrace();

				}

				return commonCode.makeHTTPRequest(VerifierURLverifer
						+ "getAssignmentBank", jsonobject.toString());

			}

			@Override
			protected void onPostExecute(String result) {
				if (dialog != null)
					dialog.dismiss();

				super.onPostExecute(result);
				try {

					// A null reply throws here and is caught below, so the list is left unchanged.
					if (result.contains("Invalid session!") ) {
						commonCode.showSessionTimeoutDialog(getActivity(), sessionManagement);
					} else if(result.contains("No Records")){
						Toast.makeText(getActivity(), "No assignments found", Toast.LENGTH_SHORT)
								.show();
					}else {
						String strjson;
						jsonResponse = new JSONObject(result);
						// "d" holds the array as a JSON-encoded string, so it is parsed a second
						// time.
						strjson = jsonResponse.getString("d");						
						JSONArray jsonMainNode = new JSONArray(strjson);
						bankList = new ArrayList<HashMap<String, String>>();
												
				        for (int i = 0; i < jsonMainNode.length(); i++) {
			                // A record missing any key throws inside this try and is skipped; the
			                // other records are still listed.
			                try {
			                    JSONObject Objt = jsonMainNode.getJSONObject(i);
			                    
			                    HashMap<String, String> map = new HashMap<String, String>();
			                    map.put("dossier_NormalizedCourseUnitId", Objt.getString("dossier_NormalizedCourseUnitId"));
			                    map.put("dossier_NormalizedCourseUnitSubjectId", Objt.getString("dossier_NormalizedCourseUnitSubjectId"));
			                    map.put("AssignmentId", Objt.getString("AssignmentId"));
			                    map.put("AssignmentShortName", Objt.getString("AssignmentShortName"));
			                    map.put("AssignmentLongName", Objt.getString("AssignmentLongName"));
			                    map.put("AssignmentDescription",Objt.getString("AssignmentDescription"));
			                    map.put("AssignmentText1", Objt.getString("AssignmentText1"));
			                    map.put("QualitativeOrQuantitative", Objt.getString("QualitativeOrQuantitative"));
			                    map.put("AssignmentFile", Objt.getString("AssignmentFile"));
			                    map.put("HighestMarks", Objt.getString("HighestMarks"));
			                    map.put("DisplayModalAnswer", Objt.getString("DisplayModalAnswer"));
			                    map.put("ModalAnswerFile", Objt.getString("ModalAnswerFile"));
			                    map.put("IsReportable", Objt.getString("IsReportable"));
			                    map.put("Topic", Objt.getString("Topic"));
			                    map.put("SubTopic", Objt.getString("SubTopic"));
			                    map.put("InstituteId", Objt.getString("InstituteId"));
			                    map.put("Author", Objt.getString("Author"));
			                    map.put("CourseUnitSubjectId", Objt.getString("CourseUnitSubjectId"));
			                    // The map is added before the downloads start, so a download
			                    // failure does not drop the record.
			                    bankList.add(map);
			                    
			                    if(Objt.getString("AssignmentFile").length()>0)
			                    {
			                        // The remote path is built from the record's own ids. For
			                        // example, institute "12", unit "5" and subject "9" with file
			                        // "a.pdf" give "/AssignmentBank/12/5/9/a.pdf"; each file gets
			                        // its own downloadMediaFile task.
			                        String sourcepath="/AssignmentBank/"+Objt.getString("InstituteId").toString()+"/"+Objt.getString("dossier_NormalizedCourseUnitId").toString()+"/"+Objt.getString("CourseUnitSubjectId").toString();
			                        String[] filearray=Objt.getString("AssignmentFile").split(",");
			                        for(int j=0;j<filearray.length;j++)
			                        {
			                       new downloadMediaFile("assignment","",getActivity()).execute(sourcepath+"/"+filearray[j].toString());
			                        }
			                    }
			                    
			                } catch (Exception e) {
			                    
			                }
			            }
				        // Shown only after all records are parsed; the download tasks may still be
				        // running, so some thumbnails may not have a local copy yet.
				        showAssignmentBank(bankList);
				       
					}
				} catch (Exception ex) {
					ex.printStackTrace();

				}
			}

		}
}
