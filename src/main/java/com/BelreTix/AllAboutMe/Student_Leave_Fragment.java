/*
 * Builds a student leave application form: the user picks a leave type, a date range and a reason,
 * can attach camera photos, picked images and voice recordings, and submits everything to a web
 * service. On creation it loads leave types, academic year bounds and a policy flag through a
 * Volley queue, and those values gate the date pickers. Once both dates are set, a second request
 * lists per-subject activity counts inside the range. Attachments are tracked by bare file name in
 * the shared filenames list, which LongOperation joins into the submit payload and then uses to
 * upload files from the Verifer/LeaveApplication folder. The dialogs, listeners and background
 * task share several counters, the timer and the date strings as fields.
 */
package com.BelreTix.AllAboutMe;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.hardware.Camera;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.content.FileProvider;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Student_Leave_Fragment extends Fragment {

	IsConnectivity connectivity;
	SessionManagement sessionManagement;
	Spinner leaveType;
	TextView txtFfromDate, txtToDate, showLeaveTimeLecturesTextView,leaveApplicationStartDate,leaveApplicationEndDate;
	EditText txtReson;
	LinearLayout leaveApplicationValueRelativeLayout,LeaveApplicationPriviewLinearLayout, leaveApplicationLeaveTimeDetails,Subjectlayout,SubNoteLayout,SubCountLayout,Showlecture,ShowlectureLayout;
	ArrayList<HashMap<String, String>> arrMapforLeavetype;
	Button btnApply;
	ProgressDialog dialog;
	Timer timer;
	private boolean photoTaken;
	private static final int CAMERA_REQUEST = 1;
	ImageButton getpic, gallery, voice;
	LinearLayout Linear_Layout_Audio_preview1;
	CardView attchcardviewlayout;
	ImageView imVCature_pic;
	JSONObject jsonResponse;
	/**
	 * Static, so the count carries on across instances of this fragment in the same process. It
	 * numbers recording file names and also serves as the preview view id and the
	 * AudioFileNameshashMap key. Only the save handler advances it.
	 */
	static int Record_filename_count = 0;
	/**
	 * Static key counter for SelectedFilehashMap. It starts at 3000 and goes up once for each
	 * picked file whose extension is supported.
	 */
	static int selectFile_count = 3000;
	private MenuItem refresh;
	/**
	 * cnt numbers the label shown on each recording preview. It rises on every Stop, including
	 * recordings that are later cancelled, so a label need not match a saved file name.
	 */
	int filename_count = 0, cnt = 0;
    /**
     * Bare names of all attachments to submit: saved recordings, camera photos and picked images.
     * Removal handlers take names out by value, and a successful submit clears the list.
     */
    ArrayList<String> filenames = new ArrayList<String>();
    ArrayList<String> Imgfilenames = new ArrayList<String>();
    ArrayList<String> Audiofilenames = new ArrayList<String>();
    String attendanceAudioFileExtension =".amr";
    /**
     * Timestamp fixed when the fragment object is built. All recordings from this instance share
     * it and differ only by Record_filename_count. The hh pattern gives a 12-hour hour.
     */
    String format = new SimpleDateFormat("ddMMyyyyhhmmss").format(new Date());
    /**
     * Timestamp name of the latest camera shot. Each camera click sets it, and onActivityResult
     * reads it back to rebuild the photo path.
     */
    String FileName ="";
    /**
     * Maps Record_filename_count, as a string, to the saved recording's file name. A preview click
     * plays a file only when its key is present here.
     */
    HashMap<String,String> AudioFileNameshashMap = new HashMap<>();
    String assignmentPhotoFileExtension =".jpg";
	/**
	 * StartDate and EndDate hold the chosen dates as dd/MM/yyyy and are the values submitted. The
	 * Selected pair hold the same dates as MM/dd/yyyy for comparison. LeavePolicyDefineOrNot keeps
	 * the Policy value of the last leave type received.
	 */
	String SelectedStartDate ="", SelectedEndDate = "",StartDate= "",subCount="",EndDate = "",LeavePolicyDefineOrNot="";
	LinearLayout subscribeermesssage;
	TextView subcriTest, subcriTestSecond, subscribeNow;
	/**
	 * Replaced in onCreateView by the list from commonCode. Its values are matched against the
	 * last four characters of a picked file path.
	 */
	HashMap<String, String> SuportedFile = new HashMap<String, String>();CommonCode commonCode = new CommonCode();
	String abcd = "";URLLinks url = new URLLinks();
	/**
	 * Base address of the web service; method names such as InsertStudentLeaves_V1 are appended to
	 * it. The academic bounds are MM/dd/yyyy strings and stay empty until the leave-type response
	 * fills them.
	 */
	String VerifierURLverifer = "https://www.school-portal.example/androidwebservice.asmx/";String AcademicStartDate = "",AcademicEndDate="",struserType = "";
	/**
	 * SelectedFilehashMap records each supported picked file by the part of its path after the
	 * storage root, keyed by selectFile_count.
	 */
	HashMap<String, String> ImageFileNameshashMap = new HashMap<String,String>(),SelectedFilehashMap = new HashMap<String,String>();
	ArrayList<HashMap<String, String>> mypic = new ArrayList<HashMap<String, String>>();
	/**
	 * Leave type name to id, built by the leave-type response and null before it arrives. Apply
	 * proceeds only with a selected spinner item, and the spinner receives items in that same
	 * response after this map is filled.
	 */
	HashMap<String, String> map = null;
	HashMap<String, String> getLeaveDetails = new HashMap<String, String>(),user = new HashMap<String, String>();
	/**
	 * Session values are read from SessionManagement in onCreateView. Change_Text_Flage holds the
	 * result of comparing today with the most recently picked date, and it chooses the wording of
	 * the missed-activities heading.
	 */
	String leaveDetails = "", leaveDocuments = "",SessionId = "", UserId = "", InstituteId = "", strIME = "",Change_Text_Flage ="";
	String[] str;Context context;Date selectdate;
	String ModuleName = "Leave";
	/**
	 * Created lazily by getLeaveRequestQueue and stopped in onDestroy.
	 */
	private com.android.volley.RequestQueue leaveRequestQueue;

	/**
	 * Sets a custom action-bar title, reads the session, starts the leave-type request when a
	 * network is present, finds the views and wires every button and date field.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
        ActionBar actionbar = ((AppCompatActivity)getActivity()).getSupportActionBar();
		actionbar.setDisplayShowHomeEnabled(true);
		setHasOptionsMenu(true);
		actionbar.setDisplayShowHomeEnabled(true);
		actionbar.setDisplayShowTitleEnabled(false);
		View v = LayoutInflater
				.from(getActivity())
				.inflate(R.layout.title, null);
		TextView titlefor = (TextView) v
				.findViewById(R.id.titlefor);
		titlefor.setText("Leave Application");
		actionbar.setTitle("");
		actionbar.setCustomView(v);

		final View rootView = inflater.inflate(
				R.layout.student_leave_fragment, container, false);
		connectivity = new IsConnectivity(getActivity());
		sessionManagement = new SessionManagement(
				getActivity());
		user = sessionManagement.getUserDetails();
		SessionId = user.get("SESSIONID");
		UserId = user.get("USERID");
		InstituteId = user.get("INSTITUTE");
		strIME = user.get("IMEI");
        struserType = user.get("USERTYPE");

		// The request is queued before the views are looked up. Volley delivers its response later
		// on the main thread, after this method returns, so leaveType is already assigned when the
		// response is handled.
		if (connectivity.hasNetwork()) {
			getStudentLeaveTypes();
			
			
		} else {

			// Without a network no leave types load. The spinner stays empty, and Apply then
			// reports a missing leave type.
			commonCode.showAlertDialog(getActivity(), "No network",
					"no Internet connection, please try again");
		}
		leaveApplicationStartDate = (TextView) rootView.findViewById(R.id.StudentLeaveApplicationtxtfromdate);
		leaveApplicationEndDate = (TextView) rootView.findViewById(R.id.StudentLeaveApplicationtxttodate);
		
		SuportedFile = commonCode.getSuportedFile();

		LeaveApplicationPriviewLinearLayout = (LinearLayout) rootView.findViewById(R.id.LeaveApplicationPriviewLinearLayout);
		// The photo preview strip and the attachment card stay hidden until the first attachment
		// arrives.
		LeaveApplicationPriviewLinearLayout.setVisibility(View.GONE);

		attchcardviewlayout = (CardView) rootView.findViewById(R.id.attchcardviewlayout);
		attchcardviewlayout.setVisibility(View.GONE);
		btnApply = (Button)rootView.findViewById(R.id.StudentLeaveApplicationbtnApply);
		
			if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
			
		}
	
		getpic = (ImageButton) rootView.findViewById(R.id.StudentLeaveApplicationbtncamera);
		Linear_Layout_Audio_preview1 = (LinearLayout) rootView.findViewById(R.id.linearlayoutofattachmentleave);
		voice = (ImageButton) rootView.findViewById(R.id.StudentLeaveApplication);
		gallery = (ImageButton) rootView.findViewById(R.id.Student);
		leaveType = (Spinner) rootView.findViewById(R.id.StudentLeaveApplicationtypespinner);
		// txtFfromDate and txtToDate find the same views as leaveApplicationStartDate and
		// leaveApplicationEndDate. The submit reset clears the fields through these names.
		txtFfromDate = (TextView) rootView.findViewById(R.id.StudentLeaveApplicationtxtfromdate);
		txtToDate = (TextView) rootView.findViewById(R.id.StudentLeaveApplicationtxttodate);
		txtReson = (EditText) rootView.findViewById(R.id.StudentLeaveApplicationtxtreason);
		
		showLeaveTimeLecturesTextView = (TextView) rootView.findViewById(R.id.showLeaveTimeLecturesTextView);
		ShowlectureLayout = (LinearLayout)   rootView.findViewById(R.id.ShowlectureLayout);
		Showlecture  = (LinearLayout)   rootView.findViewById(R.id.Showlecture);
		Subjectlayout  = (TableLayout) rootView.findViewById(R.id.Subjectlayout);
        SubNoteLayout  = (LinearLayout) rootView.findViewById(R.id.SubNoteLayout);
        SubCountLayout  = (LinearLayout) rootView.findViewById(R.id.SubCountLayout);
		ShowlectureLayout.setVisibility(View.GONE);

		   // Each tap opens a fresh recording dialog with its own MediaRecorder and MediaPlayer.
		   // The file name is fixed here from the current Record_filename_count. The save handler
		   // rebuilds the name from the same counter before advancing it, so both refer to the
		   // same file.
		   voice.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
			
				final String recordFileName = "Record" + UserId + format + String.valueOf(Record_filename_count);
               final Dialog dialog = new Dialog(getActivity());
               LeaveApplicationPriviewLinearLayout.setVisibility(View.VISIBLE);
				dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				dialog.setContentView(R.layout.assingment_record_dialog_layout);
				final MediaRecorder recorder = new MediaRecorder();
				final MediaPlayer player = new MediaPlayer();
				final ImageView assignment_imageview_record = (ImageView) dialog.findViewById(R.id.assignment_imageview_record);
				final	ImageView Assingment_recording_save = (ImageView) dialog.findViewById(R.id.Assingment_recording_save);
				final		ImageView Assingment_audio_cancel = (ImageView) dialog.findViewById(R.id.btncancel);
				final	Button Assingment_play_stop_record = (Button) dialog.findViewById(R.id.Assingment_play_stop_record);
				final	TextView assingment_record_timmer = (TextView) dialog.findViewById(R.id.assingment_record_timmer);
				final	TextView assingment_total_recorede_time = (TextView) dialog.findViewById(R.id.assingment_total_recorede_time);

				// Cancel frees the timer and both media objects. A stopped recording stays on disk
				// and out of filenames, and any preview row already added stays visible, but
				// clicking it does nothing because it has no map key.
				Assingment_audio_cancel.setOnClickListener(new View.OnClickListener() {
					public void onClick(View arg0) {
						if (timer != null) {
							timer.cancel();
							timer = null;
						}
						recorder.release();
						player.release();
						dialog.dismiss();
					}
				});
                // One button steps through Record, Stop, Play recording and Stop recording, and
                // its label is the only state. Any exception in a step, such as a failed prepare,
                // ends in a toast and leaves the label unchanged.
                Assingment_play_stop_record.setOnClickListener(new View.OnClickListener() {
					public void onClick(View arg0) {


						try{
						
							if (Assingment_play_stop_record.getText().toString().equals("Record")) {

								 // The folder is created first because prepare opens the output
								 // file at this path.
								 File file = new File(Environment.getExternalStorageDirectory() + "/Verifer/LeaveApplication/");
								    if(!file.exists())
								    {
								    	file.mkdirs();
								    }
							
								// MediaRecorder needs the audio source, then the output format,
								// then the encoder, and then the output file before prepare and
								// start.
								recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
								recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
								recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
								String path = Environment.getExternalStorageDirectory() + "/Verifer/LeaveApplication/" + recordFileName + attendanceAudioFileExtension;								recorder.setOutputFile(path);
								recorder.prepare();
								recorder.start();
								Assingment_play_stop_record.setText("Stop");
								assignment_imageview_record.setImageResource(android.R.drawable.presence_audio_online);
								gettimertime(assingment_record_timmer);
							}
							else if (Assingment_play_stop_record.getText().toString().equals("Stop")) { 
								// Stop changes the label to Play recording, copies the elapsed
								// time to the total field and releases the recorder, so this
								// dialog cannot record again.
								Assingment_play_stop_record.setText("Play recording");

								if (timer != null) {
									timer.cancel();
									timer = null;
									assingment_total_recorede_time.setText(assingment_record_timmer.getText().toString());
								}  
								recorder.stop();
								recorder.release();
								
								assignment_imageview_record.setImageResource(android.R.drawable.presence_audio_busy);

								// Each stopped recording gets a horizontal row with a play icon
								// and a label in the attachment area, even before Save is pressed.
								LinearLayout.LayoutParams layoutParams = new TableLayout.LayoutParams(
										LinearLayout.LayoutParams.WRAP_CONTENT,
										LinearLayout.LayoutParams.WRAP_CONTENT, 1);cnt++;
										layoutParams.setMargins(10, 10, 10, 10);
										LinearLayout layout= new LinearLayout(getActivity());
										layout.setLayoutParams(layoutParams);
										layout.setOrientation(LinearLayout.HORIZONTAL);
                                    ImageView imageView = new ImageView(getActivity());
									imageView.setImageResource(R.drawable.playicon);

									TextView recordTextViewPreview = new TextView(getActivity());

                                    // The label is only a display name built from cnt. The real
                                    // file keeps the name chosen when the dialog opened.
                                    String userid = user.get("USERID");
									String name = userid + "_Record_" + cnt + ".amr";

									// The preview's view id is the same counter value that the
									// save handler uses as the key in AudioFileNameshashMap. Click
									// finds the file through that key, and does nothing until Save
									// is pressed.
									recordTextViewPreview.setId(Record_filename_count);
									recordTextViewPreview.setLayoutParams(layoutParams);
									recordTextViewPreview.setBackgroundResource(R.color.lightforheader);
									recordTextViewPreview.setPadding(5, 5, 5, 5);
									recordTextViewPreview.setText(name);
									recordTextViewPreview.setTextColor(Color.BLUE);
									recordTextViewPreview.setTextSize(15);

									layout.addView(imageView);
									layout.addView(recordTextViewPreview);
                                    Linear_Layout_Audio_preview1.addView(layout);
									
									attchcardviewlayout.setVisibility(View.VISIBLE);
     		Linear_Layout_Audio_preview1.setVisibility(View.VISIBLE);
							
									// Long press deletes the recording file, drops its name from
									// filenames and its key from AudioFileNameshashMap, and
									// removes the whole row, which is the label's parent.
									recordTextViewPreview.setOnLongClickListener(new View.OnLongClickListener() {
										@Override
										public boolean onLongClick(View texview) {
											final View myview = texview;
											AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).create();
											alertDialog.setButton("Remove Recording", new DialogInterface.OnClickListener() {

												public void onClick(DialogInterface dialog, int which) {
													int textviewId = myview.getId();
													dialog.dismiss();
													String sourcefile_path = Environment
															.getExternalStorageDirectory() + "/Verifer/LeaveApplication/"  + recordFileName + attendanceAudioFileExtension;
													File file = new File(sourcefile_path);
													filenames.remove(recordFileName + attendanceAudioFileExtension);
													AudioFileNameshashMap.remove(String.valueOf(textviewId));
													Linear_Layout_Audio_preview1.removeView((View) myview.getParent());
													file.delete();
													
													Toast.makeText(getActivity(), "Recording Deleted", Toast.LENGTH_SHORT).show();	
												}
											});alertDialog
											.show();

									return true;
								    }
							    });

			            recordTextViewPreview.setOnClickListener(new View.OnClickListener() {

									@Override
									public void onClick(View v){
										final View myview = v;
										int textviewId = myview.getId();
										if (!AudioFileNameshashMap.containsKey(String.valueOf(textviewId))) {
											return;
										}
										// The file path is rebuilt from the map value and handed
										// to commonCode.openMediafileWithIntent.
										String sourcefile_path = Environment
												.getExternalStorageDirectory() + "/Verifer/LeaveApplication/"  +AudioFileNameshashMap.get(String.valueOf(textviewId)).toString();
										File file = new File(sourcefile_path);
										commonCode.openMediafileWithIntent(getActivity(),file);
									}
								});
							}	
							else if (Assingment_play_stop_record.getText().toString().equals("Play recording")) { 
								 // Playback reads back the file just written. Completion and early
								 // stop both disable the button, so each dialog plays its
								 // recording at most once.
								 Assingment_play_stop_record.setText("Stop recording");
								 player.setDataSource(Environment
											.getExternalStorageDirectory() + "/Verifer/LeaveApplication/" + recordFileName+attendanceAudioFileExtension);
								 player.prepare();
								 player.start(); 
								 gettimertime(assingment_record_timmer);
								 assignment_imageview_record.setImageResource(android.R.drawable.presence_audio_online);

								 // When playback ends, the player is released and the button is
								 // reset to Play recording but left disabled, and the timer stops.
								 player.setOnCompletionListener(new MediaPlayer.OnCompletionListener(){
								 
								 public void onCompletion(MediaPlayer player)  
								 {    
									 try{
										 player.release();

										 Assingment_play_stop_record.setEnabled(false);
										 Assingment_play_stop_record.setTextColor(Color.parseColor("#c5c4c4"));
										 Assingment_play_stop_record.setText("Play recording");
											if (timer != null) {
												timer.cancel();
												timer = null;
											}  
									 }
									 catch (IllegalStateException e) {
										e.printStackTrace();
									}
								 }
								 });
	
							}
							else if (Assingment_play_stop_record.getText().toString().equals("Stop recording")) { 
								// Stopping playback early also disables the button instead of
								// allowing a replay.
								assignment_imageview_record.setImageResource(android.R.drawable.ic_btn_speak_now);
								Assingment_play_stop_record.setText("Play recording");
								if (player != null && player.isPlaying())
						    	{
						    		player.stop();
						    	}
								if (timer != null) {
									timer.cancel();
									timer = null;
								}  
							Assingment_play_stop_record.setEnabled(false);
							 Assingment_play_stop_record.setTextColor(Color.parseColor("#c5c4c4"));
							}
						}
				     	catch (Exception ex) {
							ex.printStackTrace();
	  						Toast.makeText(getActivity(),
							   "Something went wrong", Toast.LENGTH_SHORT).show();
						   
						}
					 
					}
				});

				// Save registers the file name in filenames and in the map under the current
				// counter. It then frees the timer and media and advances the counter so the next
				// dialog gets a new name.
				Assingment_recording_save.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {

						final String recordFileName = "Record" + UserId + format + String.valueOf(Record_filename_count);
						filenames.add(recordFileName + attendanceAudioFileExtension);
						AudioFileNameshashMap.put(String.valueOf(Record_filename_count), recordFileName + attendanceAudioFileExtension);
						if (timer != null) {
							timer.cancel();
							timer = null;
						}
						player.release();
					
						recorder.release();

						Record_filename_count++;
						dialog.dismiss(); 
					}
				});
				// Back or an outside touch runs the cancel button's handler, so the timer and
				// media are freed the same way.
				dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
					public void onCancel(DialogInterface d) {
						Assingment_audio_cancel.performClick();
					}
				});
				dialog.show();
			}
		});
        // Asks any app that can return content of any type. The chooser is wrapped twice, and the
        // result comes back with request code 20.
        gallery.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				Intent intent = new Intent();
				intent.setType("*/*");
				intent.setAction(Intent.ACTION_GET_CONTENT);
				intent.putExtra("return-data", true);
				intent = Intent.createChooser(intent, "Choose a file");
				startActivityForResult(
						Intent.createChooser(intent, "Complete action using"),20);
			}
		});

		// The photo name comes from the current time and is stored in FileName so onActivityResult
		// can find the file the camera app writes.
		getpic.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				FileName = new SimpleDateFormat("ddMMyyyyhhmmss").format(new Date());
				int numCameras = Camera.getNumberOfCameras();
				// Devices that report zero cameras get the same toast as devices with no capture
				// app.
				if(numCameras > 0){
					try{
				 Intent cameraintent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    File photo = new File(Environment.getExternalStorageDirectory()+ "/Verifer/LeaveApplication/");
					if (!photo.exists()) {
						photo.mkdirs();
					}
	                File photo1 = new File(Environment.getExternalStorageDirectory() + "/Verifer/LeaveApplication/" , FileName + assignmentPhotoFileExtension);
				   	// From API 24, passing a file Uri to another app raises
				   	// FileUriExposedException, so the path is shared through this app's
				   	// FileProvider authority instead.
				   	if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
				   		Uri imageurl = FileProvider.getUriForFile(getActivity(), "com.BelreTix.AllAboutMe.fileprovider",  photo1);
					   	cameraintent.putExtra(MediaStore.EXTRA_OUTPUT,imageurl );
				    } else {
					   	cameraintent.putExtra(MediaStore.EXTRA_OUTPUT,Uri.fromFile(photo1));
				   }
					startActivityForResult(cameraintent, CAMERA_REQUEST);
					}
					catch (ActivityNotFoundException e) {
			            // display an error message
			            String errorMessage = "Whoops - your device doesn't support capturing images!";
			            Toast toast = Toast.makeText(getActivity(), errorMessage, Toast.LENGTH_LONG);
			            toast.show();
			        }
					catch(Exception ex){	
						// Other failures are only written through commonCode.writeToFile; the user
						// sees no message.
						commonCode.writeToFile("LeaveApplicationFragment",ex.toString());
					}
				}
				else
				{
					String errorMessage = "Whoops - your device doesn't support capturing images!";
					Toast toast = Toast.makeText(getActivity(), errorMessage, Toast.LENGTH_LONG);
					toast.show();
				}
			}
		});


		// Both date fields open the picker only when the policy flag differs from the disabled
		// text. The flag comes from the leave-type response and is empty before it arrives, so
		// until then the picker opens.
		leaveApplicationStartDate.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View startDateTextview) {
			if (LeavePolicyDefineOrNot.equals("Policy not define")) {
				commonCode.showAlertDialog(getContext(),
						"Alert",
						"This facility is disabled by your institute. If you feel this is an error please call the institute ERP Administrator.");
			} else {
				setleaveDate(startDateTextview, "StartDate");
			}
		}
		});
		leaveApplicationEndDate.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View startDateTextview) {
				if (LeavePolicyDefineOrNot.equals("Policy not define")) {
					commonCode.showAlertDialog(getContext(),
							"Alert",
							"This facility is disabled by your institute. If you feel this is an error please call the institute ERP Administrator.");
				} else {
					setleaveDate(startDateTextview, "EndDate");
				}
			}
		});

		// Checks run in this order: leave type, from date, to date, reason. Only the first missing
		// item is reported. The date checks read the visible text, which setleaveDate fills and
		// clears together with StartDate and EndDate.
		btnApply.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if (leaveType.getSelectedItem() != null && !leaveType.getSelectedItem().toString().equals("--Select--") && !leaveApplicationStartDate.getText().toString().equals("") && !leaveApplicationEndDate.getText().toString().equals("") && !txtReson.getText().toString().equals("")) {

					if (connectivity.hasNetwork()) {
					
						LongOperation Apply = new LongOperation();
						Apply.execute();

					} else {

						commonCode.showAlertDialog(getActivity(), "No network",
								"no Internet connection, please try again");
					}
				} else if (leaveType.getSelectedItem() == null || leaveType.getSelectedItem().toString().equals("--Select--")) {
					commonCode.showAlertDialog(getActivity(), "Leave type", "Please Select Leave Type");
				} else if (leaveApplicationStartDate.getText().toString().equals("")) {
					commonCode.showAlertDialog(getActivity(), "Leave Date from", "Please Select From Date");
				} else if (leaveApplicationEndDate.getText().toString().equals("")) {
					commonCode.showAlertDialog(getActivity(), "Leave To Date", "Please Select To Date");
				} else if (txtReson.getText().toString().equals("")) {
					commonCode.showAlertDialog(getActivity(), "Leave Reason", "Please Enter the Reson");
				}
			}
		});
		
		
		
		// Subcribtion facility for student.
		try {
			subscribeermesssage = (LinearLayout) rootView.findViewById(R.id.Leave_Subscribeermesssage);
			subcriTest = (TextView) rootView.findViewById(R.id.Leave_subcriTest);
			subcriTestSecond = (TextView) rootView.findViewById(R.id.Leave_subcriTestSecond);
			subscribeNow = (TextView) rootView.findViewById(R.id.Leave_SubscribeNow);
			// Only Student and Parent users get the subscription banner. Any exception here is
			// swallowed so the form still returns.
			if (struserType.equals("Student") || struserType.equals("Parent")) {
				context = getActivity();
				commonCode.AllowSubcription(context, subscribeermesssage,subcriTest, subcriTestSecond, subscribeNow,
						connectivity,ModuleName,struserType);
			}

		} catch (Exception ex) {
			
		}

		return rootView;
	}

	/**
	 * Fragments need a public no-argument constructor so the framework can recreate them.
	 */
	public Student_Leave_Fragment() {

		}

	@Override
	public void onDestroyView() { super.onDestroyView(); }

	@Override
	public void onDestroy() {
		// Stopping the queue halts its dispatchers, so requests still waiting in it are not
		// processed.
		if (leaveRequestQueue != null) {
			leaveRequestQueue.stop();
			leaveRequestQueue = null;
		}
		super.onDestroy();
	}

	/**
	 * One queue per fragment instance, shared by the leave-type request and the lecture request.
	 */
	private com.android.volley.RequestQueue getLeaveRequestQueue() {
		if (leaveRequestQueue == null) {
			leaveRequestQueue = Volley.newRequestQueue(getActivity());
		}
		return leaveRequestQueue;
	}

	/**
	 * As on the staff form (LeaveApplicatioinFragment), "Applied Leaves" lists the leaves applied so far.
	 */
	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);
		menu.add("Applied Leaves").setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
			@Override
			public boolean onMenuItemClick(MenuItem item) {
				new MainActivity().FragmentNavigationOnNextPage(new AppiedLeaveFragmentForStudent(), "Applied Leave", null);
				return true;
			}
		});
	}

	/**
	 * Opens a date picker set to today for the tapped field. On selection it checks the date
	 * against the academic bounds and stores it. When both dates are present, it validates their
	 * order and requests the lectures in the range. datetype is StartDate or EndDate.
	 */
	public void setleaveDate(final View txtView,final  String datetype) {
		final TextView DateTextview;
		DateTextview = (TextView) txtView;
		Calendar mcurrentDate = Calendar.getInstance();
		int mYear = mcurrentDate.get(Calendar.YEAR);
		int mMonth = mcurrentDate.get(Calendar.MONTH);
		int mDay = mcurrentDate.get(Calendar.DAY_OF_MONTH);
		DatePickerDialog mDatePicker = new DatePickerDialog(getActivity(),R.style.alert,  new DatePickerDialog.OnDateSetListener() {
			public void onDateSet(DatePicker datepicker, int selectedyear, int selectedmonth, int selectedday) {
				Calendar cal = Calendar.getInstance();
				// Clearing to epoch first drops the seconds and milliseconds of now. The
				// dd-MMM-yyyy round trip below then drops the hour too, so selecteddate is
				// midnight of the chosen day.
				cal.setTimeInMillis(0);
				cal.set(selectedyear, selectedmonth, selectedday);
				Date date = cal.getTime();
				final SimpleDateFormat sdf = new SimpleDateFormat("dd-MMM-yyyy");
				final SimpleDateFormat yyyymmddformat = new SimpleDateFormat("yyyy-MM-dd");
				final SimpleDateFormat ddmmyyyyformat = new SimpleDateFormat("dd/MM/yyyy");
				String tempdt = sdf.format(date);Date selecteddate = null; Date curruntDate = null;

				try {
					 selecteddate = sdf.parse(tempdt); 
					 // Today comes from commonCode.getDateTime, parsed with the yyyy-MM-dd
					 // pattern. If either parse fails, that Date stays null and is passed to
					 // compareTwoDate as it is.
					 curruntDate = yyyymmddformat.parse(commonCode.getDateTime());
				} catch (ParseException e) {
					e.printStackTrace();
				}

				String checkFlag = commonCode.compareTwoDate(curruntDate, selecteddate);

				// Kept for the lecture heading, which treats Next and Today as days still ahead.
				Change_Text_Flage = checkFlag;

				if(datetype.endsWith("StartDate")){
                  // An empty academic start date blocks the choice with an alert. The bound is
                  // empty before the leave types load or after a failed parse.
                  if(!AcademicStartDate.equals("")){
					  // Date(String) parses the MM/dd/yyyy form that getStudentLeaveTypes stores.
					  Date AcadmincStrdate = new Date(AcademicStartDate);
					  String checkFlag1 = commonCode.compareTwoDate(AcadmincStrdate, selecteddate);
					  if(checkFlag1.equals("Before"))
					  {
						  final AlertDialog alertDialog;
						  if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
							  alertDialog = new AlertDialog.Builder(getActivity(), R.style.alert).create();
						  }
						  else
						  {
							  alertDialog = new AlertDialog.Builder(getActivity()).create();
						  }
						  alertDialog.setTitle("Alert");
						  alertDialog.setMessage("Selected date should not be previous than Academic Start date.");
						  alertDialog.setButton("Ok", new DialogInterface.OnClickListener() {
							  public void onClick(DialogInterface dialog, int which) {
								  alertDialog.dismiss();
							  }
						  });
						  alertDialog.show();
					  }
					  else

					  {
						  String formatedDate = sdf.format(date);
						  DateTextview.setText(formatedDate);

						  if (datetype.endsWith("StartDate")) {
							  StartDate = ddmmyyyyformat.format(date);
							  // EndDate holds a value only after an end date was picked. Both
							  // stored dates are reparsed with dd/MM/yy, and when parsing,
							  // SimpleDateFormat reads a four-digit year literally, so the year
							  // survives. The dates are then rewritten as MM/dd/yyyy for the
							  // Date(String) constructor.
							  if (EndDate != "") {
								  final SimpleDateFormat mmddyy = new SimpleDateFormat("MM/dd/yyyy");
								  final SimpleDateFormat ddmmyy = new SimpleDateFormat("dd/MM/yy");
								  Date da = null;
								  Date da1 = null;

								  try {
									  da = ddmmyy.parse(StartDate);
									  da1 = ddmmyy.parse(EndDate);

								  } catch (ParseException e) {
									  e.printStackTrace();
								  }

								  SelectedStartDate = mmddyy.format(da);
								  SelectedEndDate = mmddyy.format(da1);

								  Date ComStartDate = new Date(SelectedStartDate);
								  Date ComEndDate = new Date(SelectedEndDate);

								  String CheackEndDateGreterThanStartDate = commonCode.compareTwoDate(ComStartDate, ComEndDate);

								  // Before means the end precedes the start. Both dates, both
								  // fields and the lecture section are reset, so the user must
								  // pick both again.
								  if (CheackEndDateGreterThanStartDate.equals("Before")) {

									  alert("End date should not be less than Start Date!");
									  leaveApplicationEndDate.setText("");
									  leaveApplicationStartDate.setText("");
									  SelectedStartDate = "";
									  SelectedEndDate = "";
									  StartDate = "";
									  EndDate = "";
									  ShowlectureLayout.setVisibility(View.GONE);

								  } else {

									  // Earlier lecture rows, heading and note are cleared first,
									  // because the response only appends views.
									  SubCountLayout.removeAllViews();
									  Subjectlayout.removeAllViews();
                                      SubNoteLayout.removeAllViews();
									  getStudentLecturesWithinLeavePreoid();

								  }
							  }
						  } else {
							  EndDate = ddmmyyyyformat.format(date);
						  }

					  }
				  }else{
					  commonCode.showAlertDialog(getActivity(), "Alert","Please set academic start date.");
				  }

				}
				else if (datetype.endsWith("EndDate")){
					if(!AcademicEndDate.equals("")){
						Date AcadmincEndtrdate = new Date(AcademicEndDate);
						String checkFlag1 = commonCode.compareTwoDate(AcadmincEndtrdate, selecteddate);
						// Next means the pick lies past the academic end date, so the date is
						// refused and nothing is stored.
						if(checkFlag1.equals("Next"))
						{
							final AlertDialog alertDialog;
							if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
								alertDialog = new AlertDialog.Builder(getActivity(), R.style.alert).create();
							}
							else
							{
								alertDialog = new AlertDialog.Builder(getActivity()).create();
							}
							alertDialog.setTitle("Alert");
							alertDialog.setMessage("Selected date should not be Next than Academic End date.");
							alertDialog.setButton("Ok", new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int which) {
									alertDialog.dismiss();
								}
							});
							alertDialog.show();
						}
						else

						{
							String formatedDate = sdf.format(date);
							DateTextview.setText(formatedDate);

							if (datetype.endsWith("StartDate")) {
								StartDate = ddmmyyyyformat.format(date);
							} else {
								EndDate = ddmmyyyyformat.format(date);
								// Picking an end date after a start date runs the same order check
								// and lecture refresh as picking a start date after an end date.
								if (StartDate != "") {
									final SimpleDateFormat mmddyy = new SimpleDateFormat("MM/dd/yyyy");
									final SimpleDateFormat ddmmyy = new SimpleDateFormat("dd/MM/yy");
									Date da = null;
									Date da1 = null;

									try {
										da = ddmmyy.parse(StartDate);
										da1 = ddmmyy.parse(EndDate);

									} catch (ParseException e) {
										e.printStackTrace();
									}

									SelectedStartDate = mmddyy.format(da);
									SelectedEndDate = mmddyy.format(da1);

									Date ComStartDate = new Date(SelectedStartDate);
									Date ComEndDate = new Date(SelectedEndDate);

									String CheackEndDateGreterThanStartDate = commonCode.compareTwoDate(ComStartDate, ComEndDate);

									if (CheackEndDateGreterThanStartDate.equals("Before")) {

										alert("End date should not be less than Start Date!");
										leaveApplicationEndDate.setText("");
										leaveApplicationStartDate.setText("");
										SelectedStartDate = "";
										SelectedEndDate = "";
										StartDate = "";
										EndDate = "";
										ShowlectureLayout.setVisibility(View.GONE);

									} else {

										SubCountLayout.removeAllViews();
										Subjectlayout.removeAllViews();
										SubNoteLayout.removeAllViews();
										getStudentLecturesWithinLeavePreoid();

									}

								}
							}

						}
					}else{
						commonCode.showAlertDialog(getActivity(), "Alert","Please set Academic end date.");
					}

				}


			

			}
		}, mYear, mMonth, mDay);
		mDatePicker.setTitle("Select Date");
		mDatePicker.show();
	}

	/**
	 * Handles the camera result under CAMERA_REQUEST and the file picker result under code 20.
	 * Cancelled results and other request codes do nothing.
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if ((requestCode == CAMERA_REQUEST) && (resultCode == getActivity().RESULT_OK)) {
         
            LinearLayout.LayoutParams imageviewparam = new LinearLayout.LayoutParams(200, 200, 1.0f);
       		imageviewparam.setMargins(5, 1, 1, 5);
   			attchcardviewlayout.setVisibility(View.VISIBLE);
         LeaveApplicationPriviewLinearLayout.setVisibility(View.VISIBLE);
       		ImageView imageview = new ImageView(getActivity());
       		imageview.setScaleType(ImageView.ScaleType.CENTER_CROP);
       		// The camera wrote to the path built from FileName when it was opened. The photo's
       		// name joins filenames so it is uploaded with the leave.
       		final String photoName = FileName + assignmentPhotoFileExtension;
       		filenames.add(photoName);
       		commonCode.setimagethumbnilfromurl(imageview,Environment.getExternalStorageDirectory() + "/Verifer/LeaveApplication/" + FileName + assignmentPhotoFileExtension.toString());
       		imageview.setLayoutParams(imageviewparam);
       		// Removing this image finds its entry in filenames by photoName.
       		imageview.setId(filename_count);
       	    LeaveApplicationPriviewLinearLayout.addView(imageview);	
   			
       		// Long press deletes a camera photo from disk as well as from filenames, matching it
       		// by photoName rather than by view id.
       		imageview.setOnLongClickListener(new View.OnLongClickListener() {
        			public boolean onLongClick(final View view) {
    				final View myview = view;
    			
    					  AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).create();
				    	    alertDialog.setButton("Remove Image", new DialogInterface.OnClickListener() {
						      public void onClick(DialogInterface dialog, int which) {
							    try {
    							int imagefileID = myview.getId();
	    						dialog.dismiss();
		    					String sourcefile_path = Environment
			    						.getExternalStorageDirectory() + "/Verifer/LeaveApplication/"  + photoName;
				    			File file = new File(sourcefile_path);
					    		filenames.remove(photoName);
 						    	LeaveApplicationPriviewLinearLayout.removeView(myview);
 							    file.delete();
								Toast.makeText(getActivity(), "Image Deleted", Toast.LENGTH_SHORT).show();
                                } catch (Exception e) {
                                e.printStackTrace();
                                }
							}
						});

				    	    alertDialog.show();
						
							return true;
						}
					});
       }
       else  if (requestCode == 20 && resultCode == getActivity().RESULT_OK) {
		try{
            Uri uri = data.getData();
			attchcardviewlayout.setVisibility(View.VISIBLE);
			LeaveApplicationPriviewLinearLayout.setVisibility(View.VISIBLE);
			
       		// getPathtemp turns the content Uri into a file path. A null path, or one of five
       		// characters or fewer, skips attaching without any message.
       		final String filePath4 = CommonCode.getPathtemp(getActivity(), uri);


			// BrowseImageCompressSupport is called with the picked path and the leave folder. Any
			// exception from it is printed and attaching continues.
			try {
				String MediaPath = "Verifer/LeaveApplication";
				commonCode.BrowseImageCompressSupport(filePath4,MediaPath);
			} catch (Exception ex) {
				ex.printStackTrace();
			}

			if (filePath4 != null && filePath4.length() > 5) {

       		// The extension check uses the last four characters: a.pdf gives .pdf, while a.jpeg
       		// gives jpeg without the dot, which is why the JPEG test below uses endsWith.
       		String filenameExtension = filePath4.substring(filePath4.length() - 4, filePath4.length());
	
       		if (SuportedFile.containsValue(filenameExtension)) {
		
				// Everything after "/0/" is kept. For
				// "/storage/emulated/0/Verifer/LeaveApplication/a.jpg" this gives
				// "Verifer/LeaveApplication/a.jpg", and the last part of splitting that on "/" is
				// the bare name "a.jpg".
				String[] strF = filePath4.split("/0/");
	            if(strF.length > 0)
	            {
					// Every supported file is recorded here, but only JPEG and PNG files get a
					// preview and join filenames.
					SelectedFilehashMap.put(String.valueOf(selectFile_count), strF[strF.length - 1]);

					String[] tempfilenameArray = strF[strF.length - 1].split("/");
					final String pickedName = tempfilenameArray[tempfilenameArray.length - 1];

					if (filenameExtension.equals(".jpg") || filePath4.endsWith(".jpeg") || filenameExtension.equals(".png")) {
						LinearLayout.LayoutParams imageviewparam = new LinearLayout.LayoutParams(200, 200, 1.0f);
						imageviewparam.setMargins(5, 1, 1, 5);
						final ImageView imageview = new ImageView(getActivity());
						imageview.setScaleType(ImageView.ScaleType.CENTER_CROP);
						imageview.setOnLongClickListener(new View.OnLongClickListener() {
							public boolean onLongClick(final View view) {
								final View myview = view;

								AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).create();
								alertDialog.setButton("Remove Image", new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int which) {

										// Unlike a camera photo, the picked file stays on disk;
										// only its name and its preview are removed.
										int imagefileID = myview.getId();
										dialog.dismiss();

										ImageFileNameshashMap.remove(String.valueOf(imagefileID));
										filenames.remove(pickedName);
										LeaveApplicationPriviewLinearLayout.removeView(myview);

										Toast.makeText(getActivity(), "Image Deleted", Toast.LENGTH_SHORT).show();
									}
								});

								alertDialog.show();
								return true;
							}
						});


						commonCode.setimagethumbnilfromurl(imageview, filePath4);
						imageview.setLayoutParams(imageviewparam);
						imageview.setId(filename_count * 1);
						filenames.add(pickedName);

						attchcardviewlayout.setVisibility(View.VISIBLE);
						LeaveApplicationPriviewLinearLayout.setVisibility(View.VISIBLE);
						LeaveApplicationPriviewLinearLayout.addView(imageview);
					}
					// The counter advances for every supported pick, whether it is an image or
					// not.
					selectFile_count++;
				}

			} else {
				commonCode.showAlertDialog(getActivity(), "File Not supported",
						"File format not supported please select supported file format.");
			}

           }
			}catch (Exception r){
				r.printStackTrace();
				commonCode.showAlertDialog(getActivity(), "Attachment", "The selected file could not be attached, please try again.");
			}

        }
		
	}
	
	/**
	 * Joins the names in list order with commas and no spaces: the list a.jpg, b.amr gives
	 * a.jpg,b.amr, and an empty list gives a string with no names.
	 */
	public String getFilenames() {
		String filename = "";
		for (int i = 0; i < filenames.size(); i++) {
			if (i == 0) {
				 filename = filenames.get(i);
			} else {
				 filename = filename + "," + filenames.get(i);
			}
		}
		return filename;

	}

	
	/**
	 * Builds the LeaveDetails value from seven fields joined by the literal separator newcol:
	 * institute, user, StartDate and EndDate in dd/MM/yyyy, the leave type name, the reason text,
	 * and the type id looked up in map.
	 */
	public String getAllLeaveDetails() {

		String leavetypeid = map.get(leaveType.getSelectedItem().toString());

		String Stratdate = commonCode.formateDateFromstringgetDate(
				"dd/MM/yyyy", "yyyy/MM/dd", StartDate);

		String EndDate1 = commonCode.formateDateFromstringgetDate("dd/MM/yyyy",
				"yyyy/MM/dd", EndDate);

		String arrayLeaveDetails = InstituteId + "newcol" + UserId
				+ "newcol" + StartDate + "newcol" + EndDate
				+ "newcol" + leaveType.getSelectedItem().toString()
				+ "newcol" + txtReson.getText().toString() + "newcol"
				+ leavetypeid;
		return arrayLeaveDetails;

	}
	/**
	 * Starts a Timer whose task ticks every second after a one-second delay, posts each new count
	 * to the UI thread and replaces the shared timer field. The display runs 0:1 up to 0:60, and
	 * the next tick shows 1:1; seconds are not zero-padded.
	 */
	public void gettimertime(final View view)
	{
		final TextView timerTextview = (TextView) view;
		timer = new Timer();
		timer.scheduleAtFixedRate(new TimerTask() {
			int seconds = 0;
			int minutes = 0;
			@Override
			public void run() {
				// Once the fragment has left its activity, getActivity returns null, and the
				// resulting exception is only printed.
				try {
					getActivity().runOnUiThread(new Runnable() {
						@Override
						public void run() {
							if (seconds == 60) {
								minutes++;
								seconds = 1;
							} else {
								seconds++;
							}
							timerTextview.setText(String.valueOf(minutes + ":" + seconds));
						}
					});
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		}, 1000, 1000);
		
	}

	/**
	 * Submits the leave on a background thread, uploads the attachments once the reply carries an
	 * id, and updates the form on the main thread. The progress dialog lives in the shared dialog
	 * field.
	 */
	private class LongOperation extends AsyncTask<String, String, String> {

		@Override
		protected void onPreExecute() {
			dialog = new ProgressDialog(getActivity(), R.style.alert);
			dialog.setMessage("Loading");
			dialog.show();
			// The progress dialog is cancelable, but cancelling only hides it; the task keeps
			// running and onPostExecute still calls dismiss.
			dialog.setCancelable(true);
			super.onPreExecute();
		}

		@Override
		protected String doInBackground(String... params) {

			// Errors while building the JSON are only logged, and the request still goes out with
			// whatever keys were set.
			JSONObject jsonobject = new JSONObject();
			try {
				jsonobject.put("LeaveDetails",getAllLeaveDetails());
				jsonobject.put("LeaveDocuments",getFilenames());
				jsonobject.put("SessionId", SessionId);
				jsonobject.put("IMEI", strIME);
			} catch (Exception ex) {
				commonCode.writeToFile("LeaveApplicationFragment",ex.getMessage());
			}
			// makeHTTPRequest returns the response text directly, so this call must stay off the
			// main thread.
			String str = commonCode.makeHTTPRequest(VerifierURLverifer + "InsertStudentLeaves_V1",jsonobject.toString());

			// Attachments are uploaded only when the reply mentions neither a duplicate leave nor
			// an invalid session.
			if (!str.contains("You already applied for this leave.")) {
				if (!str.contains("Invalid Session")) {

					try {

						// applied leave id taken from the response text
						String tempstr = str.split(":")[2].toString();
						// The third colon-separated piece loses its last two characters. For a
						// reply ending in :42"}, the piece 42"} becomes 42.
						tempstr = tempstr.substring(0, tempstr.length() - 2);

						// Uploaded files go into a server folder per institute, user and leave id.
						String destinationPath = "/Artifacts/School/"+ InstituteId + "/" + UserId + "/" + tempstr;

						Imgfilenames.clear();
						Audiofilenames.clear();

						// Image names by extension go to Imgfilenames, and CompressImage is called
						// on each one's full local path. Names ending in .amr go to
						// Audiofilenames. Names of neither kind are not uploaded.
						for (int i = 0; i < filenames.size(); i++) {
							try {
									if (filenames.get(i).contains(".jpg") ||filenames.get(i).contains(".png") ||filenames.get(i).contains(".jpeg") ) {

										Imgfilenames.add(filenames.get(i));
										File filepath = new File(Environment.getExternalStorageDirectory() + "/Verifer/LeaveApplication/", filenames.get(i));
										String  comFilePath = String.valueOf(filepath);
										commonCode.CompressImage(comFilePath);
											}
								}catch (Exception ex){ex.printStackTrace();}

							if (filenames.get(i).contains(".amr")) {
								Audiofilenames.add(filenames.get(i));
						    }}			
						// One call uploads both lists from the leave folder to destinationPath;
						// its last argument is DELETE.
						commonCode.AttendanceUploadMediafiles(Imgfilenames,Audiofilenames,null,"Verifer/LeaveApplication","",destinationPath, "DELETE");
						
					} 
					catch (Exception ex) {commonCode.writeToFile("LeaveApplicationFragment",ex.getMessage());}
				} 
			}

			return str;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);

			// dismiss runs before parsing, so the progress dialog closes even when the result is
			// not JSON.
			dialog.dismiss();
			
				try {
					JSONObject jsonresult = new JSONObject(result);
					String strresult = jsonresult.get("d").toString();

					// Success is recognised by the id text. The date strings, fields, both
					// previews and the attachment list are cleared, while the leave type selection
					// and the Selected date strings keep their values.
					if (strresult.contains("StudentAppliedLeaveId")) {
                         filenames.clear();
                         txtFfromDate.setText("");
						 txtToDate.setText("");
						 txtReson.setText("");
						StartDate= "";
						EndDate= "";
						LeaveApplicationPriviewLinearLayout.removeAllViews();
						Linear_Layout_Audio_preview1.removeAllViews();
						attchcardviewlayout.setVisibility(View.GONE);
						ShowlectureLayout.setVisibility(View.GONE);
						commonCode.showAlertDialog(getActivity(),
								"Successfull", "Leave Applied successfully!");

					} else {

						// Any other reply text, including an invalid-session reply, is shown under
						// this title.
						commonCode.showAlertDialog(getActivity(),
								"Leave already applied", strresult);

					}
				} catch (JSONException e) {
					commonCode.writeToFile("LeaveApplicationFragment",e.getMessage());
				}
			
		}
	}

	/**
	 * Loads leave types, academic year bounds and the policy flag in one request; JSON or network
	 * failures leave the spinner empty.
	 */
	public void getStudentLeaveTypes() {
		try{

			JSONObject jsonobject = new JSONObject();
			jsonobject.put("InstituteId", InstituteId);
			jsonobject.put("UserId", UserId);

			String VerifierURLverifer = "https://www.school-portal.example/androidwebservice.asmx/";
			String URL = VerifierURLverifer + "GetLeaveTypeForStudent";
			com.android.volley.RequestQueue requestQueue = getLeaveRequestQueue();
			JsonObjectRequest jsObjRequest = new JsonObjectRequest(
					com.android.volley.Request.Method.POST, URL, jsonobject,
					new com.android.volley.Response.Listener<JSONObject>() {
						@Override
						public void onResponse(JSONObject response) {
							arrMapforLeavetype = new ArrayList<HashMap<String, String>>();
							try {
								ArrayList<String> alist = new ArrayList<String>();
								String strJsonobject = response.optString("d");
								// The d value is itself a JSON array in text form. Each element
								// also carries a Particular array of academic dates, which is
								// again in text form.
								JSONArray jsonMainNode = new JSONArray(strJsonobject);
								map = new HashMap<String, String>();


								for (int i = 0; i < jsonMainNode.length(); i++) {


									JSONObject jsonolocalbject = jsonMainNode.getJSONObject(i);


									String acadmicdate = jsonolocalbject.getString("Particular");

									JSONArray jsonDate = new JSONArray(acadmicdate);

									for (int j = 0; j < jsonDate.length(); j++) {
										JSONObject jDate = jsonDate.getJSONObject(j);

										 // The bounds are reset on every entry, so the last date
										 // entry of the last leave type decides them, and a failed
										 // parse leaves them empty.
										 AcademicStartDate = "";
										 AcademicEndDate = "";

										// These locals shadow the StartDate, EndDate and format
										// fields, so the user's chosen dates are not touched.
										String StartDate = String.valueOf(jDate.get("AcademicStartDate"));

										SimpleDateFormat format = new SimpleDateFormat("MM/dd/yyyy");
										SimpleDateFormat format1 = new SimpleDateFormat("dd/MM/yy");

										Date da = null;

										try {
											// The date is read as dd/MM/yy, with a four-digit year
											// taken literally, and stored as MM/dd/yyyy for
											// Date(String) in setleaveDate.
											da = format1.parse(StartDate);
											AcademicStartDate = format.format(da);
										} catch (ParseException e) {
											e.printStackTrace();
										}
										String EndDate = String.valueOf(jDate.get("AcademicEndDate"));

										Date da1 = null;

										try {
											da1 = format1.parse(EndDate);
											AcademicEndDate = format.format(da1);
										} catch (ParseException e) {
											e.printStackTrace();
										}

									}


									String Id = jsonolocalbject.getString("LeaveTypeId");
									// Each leave type overwrites the policy flag, so only the last
									// one's value counts.
									LeavePolicyDefineOrNot = jsonolocalbject .getString("Policy");
									alist.add(jsonolocalbject.getString("LeaveType"));
									// Names map to ids. With duplicate names the later id wins,
									// while both names appear in the spinner.
									map.put(jsonolocalbject.getString("LeaveType"),jsonolocalbject.getString("LeaveTypeId"));

								}
								if (LeavePolicyDefineOrNot.equals("Policy not define")) {
									commonCode.showAlertDialog(getContext(),"Alert","This facility is disabled by your institute. If you feel this is an error please call the institute ERP Administrator.");
								}
								// Spinner entries follow the response order, and the first entry
								// is selected by default.
								ArrayAdapter<String> gameKindArray = new ArrayAdapter<>(getActivity(), R.layout.spinner, alist);
								leaveType.setAdapter(gameKindArray);
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
					},
					new com.android.volley.Response.ErrorListener() {
						// Network errors are ignored, which leaves the spinner with no entries.
						@Override
						public void onErrorResponse(VolleyError error) {
						}
					});

			requestQueue.add(jsObjRequest);
		}catch (Exception e){
			e.printStackTrace();

		}
	}

/**
 * Fetches per-subject activity counts between StartDate and EndDate, both sent as dd/MM/yyyy. It
 * adds a heading, one table row per subject and a note to the cleared layouts, then shows the
 * section.
 */
public void getStudentLecturesWithinLeavePreoid(){
	try {

		JSONObject jsonobject = new JSONObject();
		jsonobject.put("InstituteId", InstituteId);
		jsonobject.put("StudentId", UserId);
		jsonobject.put("startDate", StartDate);
		jsonobject.put("endDate", EndDate);

		String VerifierURLverifer = "https://www.school-portal.example/androidwebservice.asmx/";
		String URL = VerifierURLverifer + "GetSubjectWise_LecCount_ForStudent";
		com.android.volley.RequestQueue requestQueue = getLeaveRequestQueue();
		JsonObjectRequest jsObjRequest = new JsonObjectRequest(
				com.android.volley.Request.Method.POST, URL, jsonobject,
				new com.android.volley.Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject response) {
						ArrayList<HashMap<String, String>> arrMapforCMSapp = new ArrayList<HashMap<String, String>>();

						try {
							ArrayList<String> arrayListsubNAme = new ArrayList<String>();
							String strJsonobject = response.optString("d");

							// An empty object means nothing falls in the range. Nothing is added,
							// and the section keeps its current visibility.
							if(!strJsonobject.equals("{}")) {
								String textViewText =  "Activities scheduled in the leave time ";
								showLeaveTimeLecturesTextView.setText(Html.fromHtml(textViewText));
								JSONObject jsonolocalbject = new JSONObject(strJsonobject);
								JSONArray jsonArray = jsonolocalbject.names();

							    TextView Heading = new TextView(getActivity());
							    String Hed = "";
                                // The wording depends only on the last date picked, not on both
                                // dates.
                                if(Change_Text_Flage.equals("Next")||Change_Text_Flage.equals("Today")){
                                	Hed = "<b><font color=\"#FF4081\">In the time frame you will miss the following activities :</font></b><br/>";
								}else{
									Hed = "<b><font color=\"#FF4081\">In the time frame you have missed the following activities :</font></b><br/>";
								}
								Heading.setText(Html.fromHtml(Hed));
								SubCountLayout.addView(Heading);

								// Object keys are subject names and values are counts. Each row
								// shows the count, a divider and the name, and is inserted at
								// index j, so rows keep key order. The subCount field ends up
								// holding the last count.
								for (int j = 0; j < jsonArray.length(); j++) {

									String subName = String.valueOf(jsonArray.get(j));
									subCount = jsonolocalbject .getString(subName);
									TableRow row = new TableRow(getActivity());
									TableRow.LayoutParams lp = new TableRow.LayoutParams(TableRow.LayoutParams.FILL_PARENT);
									row.setLayoutParams(lp);
									TextView subjectName  = new TextView(getActivity());
                                    TextView cou  = new TextView(getActivity());
                                    TextView devider  = new TextView(getActivity());
                                    devider.setTextColor(Color.parseColor("#757575"));
									String sName = "<b>" +subName+"</b>";
									String devd = "<b>&nbsp :&nbsp&nbsp&nbsp</b>";
									String coun = "<b><font color=\"#ff33b5e\">" +subCount+"</font></b>";
									subjectName.setText(Html.fromHtml(sName));
									subjectName.setTextColor(Color.parseColor("#757575"));
                                    cou.setText(Html.fromHtml(coun));
                                    devider.setText(Html.fromHtml(devd));
									row.addView(cou);
                                    row.addView(devider);
									row.addView(subjectName);
									Subjectlayout.addView(row,j);
								}

                                TextView Note = new TextView(getActivity());
								Note.setText(Html.fromHtml("<b><font color=\"#FF4081\">The number before the subject name indicates the count of the activity.</font></b><br/>"));
                                SubNoteLayout.addView(Note);
								ShowlectureLayout.setVisibility(View.VISIBLE);
							}


						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				},
				new com.android.volley.Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
					}
				});

		requestQueue.add(jsObjRequest);
	}catch (Exception e){
		e.printStackTrace();

	}

}
	/**
	 * Shows a one-button dialog titled Alert, themed with R.style.alert from API 21 on.
	 */
	public void alert(String msg) {
		AlertDialog alertDialog;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			alertDialog = new AlertDialog.Builder(getActivity(), R.style.alert).create();
		}
		else
		{
			alertDialog = new AlertDialog.Builder(getActivity()).create();
		}
		alertDialog.setTitle("Alert");
		alertDialog.setMessage(msg);
		final AlertDialog dialog1 = alertDialog;
		alertDialog.setButton("Ok", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog1.dismiss();
			}
		});alertDialog.show();

	}
}
