/*
 * Lets a user compose a titled rich-text notification, activity note or assignment discussion with
 * camera photos, voice recordings and picked files, and queues it in the local SQLite database for
 * a background sync service. onCreateView reads the session and the launch arguments, which fix
 * the mode through ActivityString, flag and scope, and wires the editor, recorder, camera and
 * file-picker controls. Attachments live in HashMaps keyed by the ids of their preview views.
 * onActivityResult and the save handlers fill them, and long-press dialogs remove entries. On
 * submit, storeNotificationInDB flattens the maps into strings, inserts two rows and resets the
 * form.
 */
package com.BelreTix.AllAboutMe;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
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
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;

import io.github.mthli.knife.KnifeText;

import java.io.File;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONObject;

public class SendNotificationFragment extends Fragment {
	ImageButton bullet, Italic, underline, bold, strikethrough, Qoute, Link, Clear;
	IsConnectivity connectivity;
	MenuItem submit;
	TextView DisscussionM;
	private KnifeText knife;
	private static final String BOLD = "<b>Bold</b><br><br>";
	private static final String ITALIT = "<i>Italic</i><br><br>";
	private static final String UNDERLINE = "<u>Underline</u><br><br>";
	private static final String STRIKETHROUGH = "<s>Strikethrough</s><br><br>";
	private static final String BULLET = "<ul><li>asdfg</li></ul>";
	private static final String QUOTE = "<blockquote>Quote</blockquote>";
	private static final String LINK = "<a href=\"https://github.com/mthli/Knife\">Link</a><br><br>";
	private static final String EXAMPLE = "<b>Bold</b><br><br><i>Italic</i><br><br><u>Underline</u><br><br><s>Strikethrough</s><br><br><ul><li>asdfg</li></ul><blockquote>Quote</blockquote><a href=\"https://github.com/mthli/Knife\">Link</a><br><br>";
	EditText sendNotificationTitleEdittext, sendNotificationDescriptionEdittext;
	TextView sendNotificationTitleTextview, sendNotificationDescriptionTextview;
	ImageView sendNotification_micImageView, sendNotification_addPhotoImageView, sendNotification_videoImageView;
	SessionManagement sessionManagement;
	HashMap<String, String> user = new HashMap<String, String>();
	/**
	 * Session values are copied into these strings in onCreateView. HashMap.get gives null for a
	 * missing key, so a field can end up null rather than the empty default. The three path fields
	 * hold folders relative to external storage and are built in onCreateView.
	 */
	String UserId = "", InstituteId = "", struserType = "", DisplayName = "", strDesignation = "", strYear = "", SessionId = "", strIME = "", notificationAudioPath, notificationPhotoPath, notificationPhotothumbnilPath;
	/**
	 * Timestamp shared by the camera click handler and onActivityResult. Both build the photo name
	 * from it, so it must not change between a capture request and its result.
	 */
	String format;
	SQLiteDatabase db;
	/**
	 * Static, so the count is shared by every instance of this fragment. It is both the id of each
	 * recording's preview TextView and its key in AudioFileNameshashMap, and storeNotificationInDB
	 * and onPostExecute set it back to 0.
	 */
	static int Record_filename_count = 0;
	/**
	 * Also static. Photo ids start at 2000 and picked-file ids at 3000, and both kinds of key go
	 * into ImageFileNameshashMapCount, so they stay apart while fewer than 1000 photos are taken.
	 * The submit paths here reset filename_count to 2000 but leave selectFile_count as it is.
	 */
	static int filename_count = 2000, selectFile_count = 3000;
	byte[] photoBytes;
	boolean photoTaken;
	Uri picUri;
	int bytesRead;
	LinearLayout sendNotification_Linear_Layout_Image_file_preview, sendnotification_audiofileLiearlayout;
	CheckBox sendNotificationCircularIsAcknowlwdgeble;
	TextView sendNotification_SendingNotificationTO_Textview;
	Button sendNotification_Attach_Manual_File;
	CommonCode commonCode = new CommonCode();
	ProgressDialog dialog;
	String strTempClassName;
	String title, message;
	/**
	 * Set by any press of the record/play button and cleared by the save button, which refuses to
	 * save while it is false.
	 */
	boolean recordPressed = false;
	/**
	 * The one clock for the recording dialog. gettimertime replaces it, and each handler that
	 * stops the clock cancels it and sets it to null, which the save handler then tests.
	 */
	Timer timer;

	JSONObject jsonResponse;
	URLLinks url = new URLLinks();
	/**
	 * Base address to which endpoint names such as GetStudentAssignments and PostNotification_V1
	 * are appended.
	 */
	String VerifierURLverifer = url.VerifierURLverifer;

	/**
	 * Builds the screen in a fixed order: action bar title, session fields, views, storage
	 * folders, then the launch arguments, whose mode must be known before flag is tested. The
	 * listeners set up below read fields only when clicked, so later changes are seen, such as
	 * User arriving from GetAllStudentList.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		 
		// Without this the fragment's onCreateOptionsMenu is not called and the submit item does
		// not appear.
		setHasOptionsMenu(true);
		// The host must be an AppCompatActivity with a support action bar; neither the cast nor
		// the calls that follow check for either.
		ActionBar actionbar =  ((AppCompatActivity) getActivity()).getSupportActionBar();
        actionbar.setDisplayShowHomeEnabled(true);
        actionbar.setDisplayShowCustomEnabled(true);
        actionbar.setDisplayShowTitleEnabled(false);
        LayoutInflater inflator = LayoutInflater.from(getActivity());
        // A custom view with its own TextView replaces the default title, which the calls above
        // hide and the call below blanks.
        View v = inflator.inflate(R.layout.title, null);
        TextView title = (TextView) v.findViewById(R.id.titlefor);
        title.setText("Send Notifications");
        actionbar.setTitle("");
        actionbar.setCustomView(v);
        actionbar.setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
		View rootView = inflater.inflate(R.layout.fragment_send_notification,
				container, false);
		// hh is the 12-hour hour, so the stamp has no AM/PM; 5 Mar 2021 at 21:15:30 gives
		// "05032021091530". It is captured per view and again after each submit, so photo names
		// taken between submits differ only by filename_count.
		format = new SimpleDateFormat("ddMMyyyyhhmmss").format(new Date());
		connectivity = new IsConnectivity(getActivity());
		sessionManagement = new SessionManagement(getActivity());
		user = sessionManagement.getUserDetails();
		UserId = user.get("USERID");
		InstituteId = user.get("INSTITUTE");
		struserType = user.get("USERTYPE");
		DisplayName = user.get("DISPLAYNAME");
		strDesignation = user.get("DESIGNATION");
		strYear = user.get("YEAR");
		SessionId = user.get("SESSIONID");
		strIME = user.get("IMEI");
		knife = (KnifeText) rootView.findViewById(R.id.knife);
		// Moves the cursor to the end of any text already in the editor, so typing and format
		// toggles start there.
		knife.setSelection(knife.getEditableText().length());
		bold = (ImageButton) rootView.findViewById(R.id.bold);
		sendnotification_audiofileLiearlayout = (LinearLayout) rootView
				.findViewById(R.id.sendnotification_audiofileLiearlayout);
		sendNotification_Linear_Layout_Image_file_preview = (LinearLayout) rootView
				.findViewById(R.id.sendNotification_Linear_Layout_Image_file_preview);
		sendNotificationTitleEdittext = (EditText) rootView
				.findViewById(R.id.sendNotificationTitleEdittext);

		sendNotificationDescriptionEdittext = (EditText) rootView
				.findViewById(R.id.sendNotificationDescriptionEdittext);
		sendNotification_micImageView = (ImageView) rootView
				.findViewById(R.id.sendNotification_micImageView);
		sendNotification_addPhotoImageView = (ImageView) rootView
				.findViewById(R.id.sendNotification_addPhotoImageView);
		sendNotificationCircularIsAcknowlwdgeble = (CheckBox) rootView
				.findViewById(R.id.sendNotificationCircularIsAcknowlwdgeble);
		// Gives the relative folder Verifer/Notification/Audio. The recorder, the player and the
		// removal dialog each prefix it with the external storage root to reach the same file.
		notificationAudioPath = new StringBuilder().append("Verifer")
				.append("/")
				.append("Notification")
				.append("/").append("Audio").toString();
		notificationPhotoPath = new StringBuilder().append("Verifer")
				.append("/")
				.append("Notification")
				.append("/").append("Photo").toString();
		// The thumbnail folder sits inside the photo folder, as Verifer/Notification/Photo/Thumb,
		// and receives the copies made by createThumbnilandSave.
		notificationPhotothumbnilPath = new StringBuilder().append("Verifer")
				.append("/")
				.append("Notification")
				.append("/").append("Photo").append("/").append("Thumb")
				.toString();
		sendNotification_SendingNotificationTO_Textview = (TextView) rootView
				.findViewById(R.id.sendNotification_SendingNotificationTO_Textview);
		sendNotification_Attach_Manual_File = (Button) rootView
				.findViewById(R.id.sendNotification_Attach_Manual_File);
		underline = (ImageButton) rootView.findViewById(R.id.underline);
		Italic = (ImageButton) rootView.findViewById(R.id.italic);
		strikethrough = (ImageButton) rootView.findViewById(R.id.strikethrough);
		bullet = (ImageButton) rootView.findViewById(R.id.bullet);
		Qoute = (ImageButton) rootView.findViewById(R.id.quote);
		Link = (ImageButton) rootView.findViewById(R.id.link);
		Clear = (ImageButton) rootView.findViewById(R.id.clear);
		DisscussionM=(TextView) rootView.findViewById(R.id.discussion);
		// Replaces the helper created at field initialisation with the one from commonCode. The
		// writable database opened here is kept for the inserts in storeNotificationInDB.
		dbhelper=commonCode.getdbhelper(getActivity());
		db = dbhelper.getWritableDatabase();
		// Map of accepted file extensions. onActivityResult compares the last four characters of a
		// picked file's path with its values.
		SuportedFile=commonCode.getSuportedFile();
		
		// The From argument selects one of four modes. Authority_Fragment leaves ActivityString
		// empty and takes the scope from the caller, Activity and Assignment set ActivityString,
		// and any other value is treated as a timetable launch. Without arguments, ActivityString
		// and flag both stay empty.
		Bundle args = getArguments();
		if (args != null) {
			if (args.get("From").toString() != null
					&& args.get("From").toString().equals("Authority_Fragment")) {

				// Kept at submit time only when scopeType is IIndividual; storeNotificationInDB
				// replaces any other type with the class scope.
				scopeval = args.get("scopeval").toString();
				scoprtype = args.get("scopeType").toString();
				ResourceName = args.get("ResourceName").toString();
				sendNotification_SendingNotificationTO_Textview
						.setVisibility(View.VISIBLE);
				flag = args.get("Flag").toString();
				// Html.fromHtml renders the Notify To label in bold pink ahead of the resource
				// name.
				sendNotification_SendingNotificationTO_Textview
						.setText(Html
								.fromHtml("<font color=\"#FF4081\"><B> Notify To : </B></font> "
										+ ResourceName));

			}else if (args.get("From").toString().equals("Activity")) {
				// In this mode flag stays empty, so the acknowledge checkbox stays hidden, and the
				// rows are queued with EntityType Activity.
				CourseClassID = args.get("COURSECLASSID").toString();
				ActivityString = args.get("Activity").toString();
				
			} else if(args.get("From").toString().equals("Assignment")){
				// This value also renames the submit item to Start Discussion in
				// onCreateOptionsMenu and makes storeNotificationInDB write an individual-scope
				// row.
				ActivityString="AssignmentNotification";
				AssignmentName=args.get("AssignemntName").toString();
				TeacherId=args.get("TeacherId").toString();
				CourseClassSubjectsId=args.get("CourseClassSubjectsId").toString();
				AssignemntId=args.get("AssignemntId").toString();
				CourseClassID=args.get("CourseClassId").toString();
				// The header is set when the assignment name is not empty; otherwise the
				// discussion TextView keeps its layout text.
				if(!AssignmentName.equals("") || AssignmentName.equals(null))
				{
					DisscussionM.setText("Discussion on "+AssignmentName);
				}
				sendNotificationTitleEdittext.setHint("Title for Discussion");
				// The student ids are fetched now so that User is filled by the time the
				// discussion is stored; without network User stays empty and submit refuses it.
				if (connectivity.hasNetwork())
				{
					GetAllStudentList();
				} else {
				commonCode.NoInternetConnctionCheck(getActivity());
				}
				
			}else {
				// Timetable mode: comefromTimetable forces the class scope with CourseClassID at
				// every submit, and the CLASS argument is stored as the class name.
				ActivityString = "Notification";
				comefromTimetable = true;
				CourseClassBatchId = args.get("CourseClassBatchId").toString();
				CourseSubjectPlanActivityId = args.get(
						"CourseSubjectPlanActivityId").toString();
				CourseClassID = args.get("COURSECLASSID").toString();
				strTempClassName = args.get("CLASS").toString();
				flag = args.get("Flag").toString();
			}
		}
		// flag is set only by the Authority_Fragment and timetable branches. A Circular flag shows
		// the checkbox whose state becomes isAcknowledgeble at submit.
		if (flag.equals("Circular")) {
			sendNotificationCircularIsAcknowlwdgeble.setVisibility(View.VISIBLE);
		}
		// Each tap opens a new dialog with its own MediaRecorder, MediaPlayer and file name. The
		// label of the play/stop button drives a state machine: Record, then Stop, then Play
		// recording, then Stop recording. Each press handles the current label and sets the next
		// one.
		sendNotification_micImageView
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {

						// A local stamp, separate from the field. With UserId 12, stamp
						// 05032021091530 and count 0 the name is Record12050320210915300, and .amr
						// is added wherever the file is used.
						String format = new SimpleDateFormat("ddMMyyyyhhmmss")
								.format(new Date());
						final String recordFileName = new StringBuilder()
								.append("Record").append(UserId).append(format)
								.append(String.valueOf(Record_filename_count))
								.toString();
						final Dialog dialog = new Dialog(getActivity());
						dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
						dialog.setContentView(R.layout.assingment_record_dialog_layout);
						final MediaRecorder recorder = new MediaRecorder();

						final MediaPlayer player = new MediaPlayer();
						final ImageView assignment_imageview_record = (ImageView) dialog
								.findViewById(R.id.assignment_imageview_record);
						final ImageView Assingment_recording_save = (ImageView) dialog
								.findViewById(R.id.Assingment_recording_save);
						final ImageView Assingment_recording_cancel = (ImageView) dialog
								.findViewById(R.id.btncancel);

						final Button Assingment_play_stop_record = (Button) dialog
								.findViewById(R.id.Assingment_play_stop_record);
						final TextView assingment_record_timmer = (TextView) dialog
								.findViewById(R.id.assingment_record_timmer);
						final TextView assingment_total_recorede_time = (TextView) dialog
								.findViewById(R.id.assingment_total_recorede_time);
						// Cancel stops the clock and releases both media objects. A file already
						// written stays in the audio folder but is not added to
						// AudioFileNameshashMap, so it is not attached.
						Assingment_recording_cancel
								.setOnClickListener(new View.OnClickListener() {

									@Override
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

						Assingment_play_stop_record
								.setOnClickListener(new View.OnClickListener() {

									@Override
									public void onClick(View arg0) {
										try {

											// Set before the label is checked, so a press in any
											// state, playback included, lets the save button
											// accept the recording.
											recordPressed = true;
											if (Assingment_play_stop_record
													.getText().toString()
													.equals("Record")) {
												// The folder is created first so the recorder can
												// create its output file inside it.
												File f = new File(Environment
														.getExternalStorageDirectory()
														+ "/"
														+ notificationAudioPath
														+ "/");
												if (!f.exists()) {
													f.mkdirs();
												}

												// MediaRecorder needs this order: source, output
												// format, encoder, output file, then prepare and
												// start. AMR narrowband matches the .amr extension.
												recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
												recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
												recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
												recorder.setOutputFile(Environment
														.getExternalStorageDirectory()
														+ "/"
														+ notificationAudioPath
														+ "/"
														+ recordFileName
														+ assignmentAudioFileExtension);
												recorder.prepare();
												recorder.start();
												Assingment_play_stop_record
														.setText("Stop");

												assignment_imageview_record
														.setImageResource(android.R.drawable.presence_audio_online);
												// Starts the once-a-second clock shown in the
												// dialog.
												gettimertime(assingment_record_timmer);

											} else if (Assingment_play_stop_record
													.getText().toString()
													.equals("Stop")) {
												// The label changes first. The clock's last reading
												// is copied into the total-time view before the
												// clock is dropped.
												Assingment_play_stop_record
														.setText("Play recording");
												if (timer != null) {
													timer.cancel();
													timer = null;
													assingment_total_recorede_time
															.setText(assingment_record_timmer
																	.getText()
																	.toString());
												}
												// A released recorder cannot be started again, and
												// the label does not return to Record within this
												// dialog, so one dialog yields one recording.
												recorder.stop();
												recorder.release();
												assignment_imageview_record
														.setImageResource(android.R.drawable.presence_audio_busy);
											} else if (Assingment_play_stop_record
													.getText().toString()
													.equals("Play recording")) {
												Assingment_play_stop_record
														.setText("Stop recording");
												// Plays back the file just written, from the same
												// full path the recorder used.
												player.setDataSource(Environment
														.getExternalStorageDirectory()
														+ "/"
														+ notificationAudioPath
														+ "/"
														+ recordFileName
														+ assignmentAudioFileExtension);
												player.prepare();
												player.start();
												gettimertime(assingment_record_timmer);
												assignment_imageview_record
														.setImageResource(android.R.drawable.presence_audio_online);
												// When playback ends the player is released and the
												// button is disabled and greyed, so a recording can
												// be heard once per dialog.
												player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

													@Override
													public void onCompletion(
															MediaPlayer player) {

														try {
															player.release();
															Assingment_play_stop_record
																	.setEnabled(false);
															Assingment_play_stop_record
																	.setTextColor(Color
																			.parseColor("#adb3b5"));
															Assingment_play_stop_record
																	.setText("Play recording");
															if (timer != null) {
																timer.cancel();
																timer = null;
															}
														} catch (IllegalStateException e) {
															e.printStackTrace();
														}
													}
												});

											} else if (Assingment_play_stop_record
													.getText().toString()
													.equals("Stop recording")) {
												// Stopping playback by hand also disables the
												// button, with the same result as reaching the end.
												assignment_imageview_record
														.setImageResource(android.R.drawable.ic_btn_speak_now);
												Assingment_play_stop_record
														.setText("Play recording");
												if (player != null) {
													if (player.isPlaying()) {
														player.stop();
													}
												}
												if (timer != null) {
													timer.cancel();
													timer = null;
												}
												Assingment_play_stop_record
														.setEnabled(false);
												Assingment_play_stop_record
														.setTextColor(Color
																.parseColor("#adb3b5"));
											}

										} catch (Exception ex) {
											// Any failure from the recorder or player, such as
											// prepare throwing, shows a toast and is logged
											// through commonCode.writeToFile.
											ex.printStackTrace();
											Toast.makeText(getActivity(),
													"Something went wrong", Toast.LENGTH_SHORT)
													.show();
											commonCode
													.writeToFile(
															"AssignmentFragment",
															ex.toString());
										}
									}
								});
						// Save adds a preview of the recording to the form and records its name
						// for upload.
						Assingment_recording_save
								.setOnClickListener(new View.OnClickListener() {

									@Override
									public void onClick(View arg0) {
										// recordPressed belongs to the whole fragment and is cleared
										// here, so one save is accepted per record press.
										if (recordPressed) {
											recordPressed = false;

											LinearLayout.LayoutParams imageviewparam = new LinearLayout.LayoutParams(
													LinearLayout.LayoutParams.WRAP_CONTENT,
													LinearLayout.LayoutParams.WRAP_CONTENT,
													1.0f);
											imageviewparam
													.setMargins(5, 10, 10, 20);
											final TextView recordTextViewPreviewforSave = new TextView(
													getActivity());
											// The view id equals the map key used below, so the
											// long-press handler can find the file name from the
											// view it receives.
											recordTextViewPreviewforSave
													.setId(Record_filename_count);
											recordTextViewPreviewforSave
													.setLayoutParams(imageviewparam);
											recordTextViewPreviewforSave
													.setText(recordFileName
															+ assignmentAudioFileExtension);
											recordTextViewPreviewforSave
													.setTextColor(Color.BLACK);
											sendnotification_audiofileLiearlayout
													.addView(recordTextViewPreviewforSave);
											sendnotification_audiofileLiearlayout
													.setVisibility(View.VISIBLE);
											// A long press offers removal. The file is deleted
											// from disk and its map entry and preview are removed,
											// so it no longer appears in the attachment names.
											recordTextViewPreviewforSave
													.setOnLongClickListener(new View.OnLongClickListener() {

														@Override
														public boolean onLongClick(
																View texview) {
															final View myview = texview;
															final int textviewId = texview
																	.getId();
															AlertDialog alertDialog = new AlertDialog.Builder(
																	getActivity())
																	.create();
															alertDialog
																	.setButton(
																			"Remove Recording",
																			new DialogInterface.OnClickListener() {

																				@Override
																				public void onClick(
																						DialogInterface dialog,
																						int which) {
																					dialog.dismiss();
																					String sourcefile_path = new StringBuilder()
																							.append(Environment
																									.getExternalStorageDirectory())
																							.append("/")
																							.append(notificationAudioPath)
																							.append("/")
																							.append(AudioFileNameshashMap
																									.get(String
																											.valueOf(textviewId))
																							.toString())
																							.toString();
																					File f = new File(
																							sourcefile_path);
																					AudioFileNameshashMap
																							.remove(String
																									.valueOf(textviewId));
																					sendnotification_audiofileLiearlayout
																							.removeView(myview);
																					f.delete();
																					Toast.makeText(
																							getActivity(),
																							"Recording Deleted",
																							Toast.LENGTH_SHORT)
																							.show();

																				}
																			});
															alertDialog.show();
															// dialog here is the recording dialog captured from
															// the enclosing click handler, not the alert just
															// shown.
															dialog.dismiss();

															return true;
														}
													});
											// The key is the same count used for the view id. The
											// increment after it gives the next dialog a new file
											// name and id.
											AudioFileNameshashMap
													.put(String
															.valueOf(Record_filename_count),
															recordFileName
																	+ assignmentAudioFileExtension);
											Record_filename_count++;
											player.release();
											// When the clock is still running, saving only stops
											// it and leaves the dialog open; otherwise the dialog
											// is closed.
											if (timer != null) {
												timer.cancel();
												timer = null;
											} else {
												dialog.dismiss();
											}
										} else {
											Toast.makeText(getActivity(),
													"Please start recording first",
													Toast.LENGTH_LONG).show();
										}
									}
								});

						dialog.show();

					}

				});
		// Camera capture writes straight into the photo folder. The names are entered in the maps
		// now and are confirmed or rolled back in onActivityResult with request code 1.
		sendNotification_addPhotoImageView
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// With no camera on the device, the intent is not sent and only a toast is
						// shown.
						int numCameras = Camera.getNumberOfCameras();

						if (numCameras > 0) {
							try {
								// With UserId 12, format 05032021091530 and count 2000 the name is
								// 12050320210915302000, stored in the maps as
								// 12050320210915302000.jpg under key 2000.
								String FileName = new StringBuilder()
										.append(UserId)
										.append(format)
										.append(String
												.valueOf(filename_count))
										.toString();
								ImageFileNameshashMap.put(
										String.valueOf(filename_count),
										new StringBuilder().append(FileName)
												.append(assignmentPhotoFileExtension)
												.toString());
								ImageThumbnilFileNameshashMap.put(
										String.valueOf(filename_count),
										new StringBuilder().append(FileName)
												.append(assignmentPhotoFileExtension)
												.toString());
								Intent photoCaptureIntent = new Intent(
										MediaStore.ACTION_IMAGE_CAPTURE);
								// Both the photo and the thumbnail folders are created before the
								// camera app is asked to write into the first one.
								File verfrFolder = new File(Environment
										.getExternalStorageDirectory()
										+ "/"
										+ notificationPhotoPath + "/");
								File TempverfrFolder = new File(Environment
										.getExternalStorageDirectory()
										+ "/"
										+ notificationPhotothumbnilPath + "/");
								if (!verfrFolder.exists()) {
									verfrFolder.mkdirs();
								}
								if (!TempverfrFolder.exists()) {
									TempverfrFolder.mkdirs();
								}

								// The camera output name uses the same .jpg ending as
								// assignmentPhotoFileExtension, so onActivityResult rebuilds the
								// same path.
								File image = new File(
										Environment.getExternalStorageDirectory()
												+ "/"
												+ notificationPhotoPath + "/",
										FileName + ".jpg");
								Uri uri;
								if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
									uri = FileProvider.getUriForFile(
											getActivity(),
											"com.BelreTix.AllAboutMe.fileprovider",
											image);
								} else {
									uri = Uri.fromFile(image);
								}
								photoCaptureIntent.putExtra(
										android.provider.MediaStore.EXTRA_OUTPUT,
										uri);
								startActivityForResult(photoCaptureIntent, 1);
							} catch (ActivityNotFoundException anfe) {
								Toast.makeText(
										getActivity(),
										"Whoops - your device doesn't support capturing images!",
										Toast.LENGTH_LONG).show();
								commonCode.writeToFile("AssignmentFragment",
										anfe.toString());
							}catch (Exception ex) {
								ex.printStackTrace();
								commonCode.writeToFile("AssignmentFragment",
										ex.toString());
							}
						} else {
							Toast.makeText(
									getActivity(),
									"Whoops - your device doesn't support capturing images!",
									Toast.LENGTH_LONG).show();
						}

					}
				});

		
		// Opens any file type through a chooser; the result arrives in onActivityResult with
		// request code 20.
		sendNotification_Attach_Manual_File
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {

						Intent chooseFile = new Intent();
						chooseFile.setType("*/*");
						chooseFile
								.setAction(Intent.ACTION_GET_CONTENT);
						chooseFile.putExtra("return-data", true);
						Intent intent3 = Intent.createChooser(chooseFile,
								"Choose a file");
						startActivityForResult(
								Intent.createChooser(intent3,
										"Complete action using"), 20);

					}
				});

		// Clear removes all formatting spans from the editor text.
		Clear.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				knife.clearFormats();
			}
		});
		// Like the other formatting buttons, the long-click listener only returns true, which
		// consumes the long press so nothing else handles it.
		Clear.setOnLongClickListener(new View.OnLongClickListener() {

			@Override
			public boolean onLongClick(View arg0) {
				return true;
			}
		});

		Link.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

			}
		});
		Link.setOnLongClickListener(new View.OnLongClickListener() {

			@Override
			public boolean onLongClick(View arg0) {
				return true;
			}
		});

		// Each formatting button toggles its style. contains reports whether the current selection
		// already carries that format, and passing its negation turns the style on when absent and
		// off when present.
		Qoute.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 6: quote format
				knife.quote(!knife.contains(6));
			}
		});
		Qoute.setOnLongClickListener(new View.OnLongClickListener() {

			@Override
			public boolean onLongClick(View arg0) {
				return true;
			}
		});

		bullet.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 5: bullet format
				knife.bullet(!knife.contains(5));
			}
		});
		bullet.setOnLongClickListener(new View.OnLongClickListener() {

			@Override
			public boolean onLongClick(View arg0) {
				return true;
			}
		});

		strikethrough.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 4: strikethrough format
				knife.strikethrough(!knife.contains(4));
			}
		});
		strikethrough.setOnLongClickListener(new View.OnLongClickListener() {

			@Override
			public boolean onLongClick(View arg0) {
				return true;
			}
		});

		underline.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 3: underline format
				knife.underline(!knife.contains(3));
			}
		});
		underline.setOnLongClickListener(new View.OnLongClickListener() {

			@Override
			public boolean onLongClick(View arg0) {
				return true;
			}
		});

		Italic.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 2: italic format
				knife.italic(!knife.contains(2));
			}
		});
		Italic.setOnLongClickListener(new View.OnLongClickListener() {

			@Override
			public boolean onLongClick(View arg0) {
				return true;
			}
		});

		bold.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 1: bold format
				knife.bold(!knife.contains(1));
			}
		});
		bold.setOnLongClickListener(new View.OnLongClickListener() {

			@Override
			public boolean onLongClick(View arg0) {
				return true;
			}
		});
		return rootView;

	}
	
		/**
		 * Empty means the Authority_Fragment mode or a launch without arguments. The other values
		 * are Activity, AssignmentNotification and Notification, all set in onCreateView.
		 */
		String ActivityString = "";
		/**
		 * Attachment maps are keyed by the String form of each preview view's id, so a long-press
		 * removal can find its entry from the view alone.
		 */
		HashMap<String, String> ImageFileNameshashMap = new HashMap<String, String>();
		/**
		 * Counts photos and picked files together for the limit of ten. Once it holds more than
		 * ten entries, the newest is rolled back with a warning.
		 */
		HashMap<String, String> ImageFileNameshashMapCount = new HashMap<String, String>();
		HashMap<String, String> ImageThumbnilFileNameshashMap = new HashMap<String, String>();
		/**
		 * Maps a recording's key to its file name with extension; the save button of the recording
		 * dialog fills it.
		 */
		HashMap<String, String> AudioFileNameshashMap = new HashMap<String, String>();
		HashMap<String, String> VideoFileNameshashMap = new HashMap<String, String>();
		String assignmentPhotoFileExtension = ".jpg";
		String assignmentAudioFileExtension = ".amr";
		String scopeval = "", scoprtype = "", ResourceName = "";
		String strTempfileNames = "";
		/**
		 * Recipients of a discussion: the teacher id first, then each student from the server
		 * response.
		 */
		ArrayList<String> ParcepentId = new ArrayList<String>();
		/**
		 * True only in the timetable mode, where every submit sends to the class given by
		 * CourseClassID.
		 */
		boolean comefromTimetable = false;
		String CourseClassBatchId = "",
				CourseSubjectPlanActivityId = "", CourseClassID = "";
		/**
		 * Replaced in onCreateView with the helper from commonCode.
		 */
		DBHelperTimeTableDetails dbhelper=new DBHelperTimeTableDetails(getActivity());
		String flag = "";
		String CourseClassSubjectsId = "", AssignemntId = "", AssignmentName = "", TeacherId = "";
		/**
		 * Posts the assignment's identifiers to GetStudentAssignments and turns the reply into
		 * User, the comma-separated recipient list stored with a discussion. Volley delivers the
		 * reply later on the main thread, so User stays empty until it arrives.
		 */
		private void GetAllStudentList() {
			try{

				JSONObject localjsonobject = new JSONObject();
				localjsonobject.put("InstituteId", InstituteId);
				localjsonobject.put("AssignmentId", AssignemntId);
				localjsonobject.put("CourseClassId", CourseClassID);
				localjsonobject.put("CourseClassSubjectId", CourseClassSubjectsId);
				
				String URL = VerifierURLverifer + "GetStudentAssignments";


			// One queue, held in a static field and built from the application context, is reused
			// by every call and every instance instead of a new queue per request.
			if (studentListQueue == null) {
				studentListQueue = Volley.newRequestQueue(getActivity().getApplicationContext());
			}
			RequestQueue requestQueue = studentListQueue;

			JsonObjectRequest jsObjRequest = new JsonObjectRequest(Request.Method.POST,
					URL, localjsonobject,
					new Response.Listener<JSONObject>() {

						@Override
						public void onResponse(JSONObject response) {
							String response_data = String.valueOf(response);
							
							try {

								 // Cleared first so a repeated response does not add the same
								 // students again.
								 ParcepentId.clear();
								 
								 // The d field holds the array as a string. optString gives an
								 // empty string when d is absent, and parsing that throws; the
								 // catch below absorbs it and leaves User unchanged.
								 String strJsonobject=response.optString("d");
									JSONArray jsonMainNode = new JSONArray(strJsonobject);
									ParcepentId.add(TeacherId);
									for (int i = 0; i < jsonMainNode.length(); i++) {
										 
										 
										String ParticepentId = jsonMainNode
												.getJSONObject(i).getString("StudentId");
										ParcepentId.add(ParticepentId);
										// User is rebuilt after each student, so with TeacherId 7
										// and students 21 and 22 it ends as 7,21,22. An empty
										// array leaves User as it was.
										User = TextUtils.join(",", ParcepentId);
									}		
							}

							catch (Exception e) {
								e.printStackTrace();
							}

						}
					}, new Response.ErrorListener() {

						// Network errors are ignored, so User stays empty and the submit listener
						// refuses the discussion.
						@Override
						public void onErrorResponse(VolleyError error) {

						}
					}

			);
			requestQueue.add(jsObjRequest);
			}catch(Exception ex){
				ex.printStackTrace();
			}

		}
		String User = "";
		private static RequestQueue studentListQueue;
		HashMap<String, String> SuportedFile = new HashMap<String, String>();
		/**
		 * Maps a picked-file key, taken from selectFile_count, to the path after its /0/ segment.
		 * The entries are joined for the SelectedFiles column.
		 */
		HashMap<String, String> SelectedFileHashMAp = new HashMap<String, String>();
		/**
		 * Scratch list rebuilt from SelectedFileHashMAp by each method that needs the picked files
		 * as a list.
		 */
		ArrayList<String> SelectedFile = new ArrayList<String>();
		

		/**
		 * Handles the camera result (request 1), the file picker (request 20) and a cancelled
		 * camera; any other result is ignored.
		 */
		@Override
		public void onActivityResult(int requestCode, int resultCode, Intent data) {
			if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
				try {

					// Rebuilds the name the click handler chose. This works because format and
					// filename_count are unchanged between the capture request and this result.
					String FileName = new StringBuilder().append(UserId).append(format)
							.append(String.valueOf(filename_count)).toString();
					ImageFileNameshashMap.put(String.valueOf(filename_count),
							new StringBuilder().append(FileName).append(assignmentPhotoFileExtension).toString());
					ImageThumbnilFileNameshashMap.put(
							String.valueOf(filename_count),
							new StringBuilder().append(FileName)
									.append(assignmentPhotoFileExtension).toString());

					// Example: six photos and four files make ten entries. The next photo makes
					// eleven, so its three map entries are removed again and the user is warned.
					ImageFileNameshashMapCount.put(String.valueOf(filename_count), FileName
							+ assignmentPhotoFileExtension);
					if (ImageFileNameshashMapCount.size() > 10) {
						ImageFileNameshashMap.remove(String.valueOf(filename_count));
						ImageThumbnilFileNameshashMap.remove(String.valueOf(filename_count));
						ImageFileNameshashMapCount.remove(String.valueOf(filename_count));
						commonCode.showAlertDialog(getActivity(), "Warning",
								"You can not upload more than 10 images.");
					} else {
						photoTaken = false;
						// Saves a thumbnail of the captured photo into the Thumb folder under the
						// same base name.
						commonCode.createThumbnilandSave(
								Environment.getExternalStorageDirectory() + "/"
										+ notificationPhotoPath + "/" + FileName + assignmentPhotoFileExtension,
										notificationPhotothumbnilPath, FileName);
						// Each photo preview is a 150 by 150 pixel tile with equal weight in the
						// preview row.
						LinearLayout.LayoutParams imageviewparam = new LinearLayout.LayoutParams(
								150, 150, 1.0f);
						imageviewparam.setMargins(5, 1, 2, 10);
						final ImageView imageview = new ImageView(getActivity());
						commonCode.setimagethumbnilfromurl(
								imageview,
								new StringBuilder().append(Environment.getExternalStorageDirectory())
										.append("/").append(notificationPhotoPath)
										.append("/").append(FileName)
										.append(assignmentPhotoFileExtension.toString())
										.toString());
						imageview.setLayoutParams(imageviewparam);
						// The view id equals the map key, which the removal dialog relies on.
						imageview.setId(filename_count * 1);
						imageview.setScaleType(ImageView.ScaleType.CENTER_CROP);

						sendNotification_Linear_Layout_Image_file_preview
								.addView(imageview);
						sendNotification_Linear_Layout_Image_file_preview
								.setVisibility(View.VISIBLE);

						imageview
								.setOnLongClickListener(new View.OnLongClickListener() {

									@Override
									public boolean onLongClick(View texview) {
										final View myview = texview;
										AlertDialog alertDialog = new AlertDialog.Builder(
												getActivity()).create();
										alertDialog
												.setButton(
														"Remove Image",
														new DialogInterface.OnClickListener() {

															@Override
															public void onClick(
																	DialogInterface dialog,
																	int which) {
																// The id is read when Remove is tapped. The file,
																// its three map entries and the preview are then all
																// removed.
																int imagefileID=myview.getId();
																dialog.dismiss();

																String sourcefile_path = Environment
																		.getExternalStorageDirectory()
																		+ "/"
																		+ notificationPhotoPath
																		+ "/"
																		+ ImageFileNameshashMap
																				.get(String
																						.valueOf(imagefileID))
																				.toString();

																File f = new File(
																		sourcefile_path);

																ImageFileNameshashMap
																		.remove(String
																				.valueOf(imagefileID));
																ImageThumbnilFileNameshashMap
																.remove(String
																		.valueOf(imagefileID));
																ImageFileNameshashMapCount.remove(String.valueOf(imagefileID));
																
																sendNotification_Linear_Layout_Image_file_preview
																		.removeView(myview);
																f.delete();
																Toast.makeText(
																		getActivity(),
																		"Image Deleted",
																		Toast.LENGTH_SHORT).show();
															}
														});
										alertDialog.show();

										return true;
									}
								});
						// Incremented only when the photo is accepted, so a rejected photo's name
						// and key are reused by the next capture.
						filename_count++;
					}
				} catch (Exception ex) {
				}

			} else if (requestCode == 20 && resultCode == Activity.RESULT_OK) {
				
				// A picked file is accepted when its path resolves, its extension is supported and
				// the ten-attachment limit holds.
				try {
					Uri uri = data.getData();
					String fPath = CommonCode.getPathtemp_V1(getActivity(),uri,data);

					if (fPath != null) {

						// The extension is the last four characters.
						// /storage/emulated/0/Docs/a.pdf gives .pdf, while a.docx gives docx
						// without its dot, so SuportedFile must hold exactly that form.
						if (fPath.length() > 5) {
							String filenameExtension = fPath.substring(fPath.length() - 4, fPath.length() );
							

							if (SuportedFile.containsValue(filenameExtension)) {
								// Splitting /storage/emulated/0/Docs/a.pdf on /0/ leaves
								// Docs/a.pdf, which is stored relative to external storage; a path
								// without /0/ is kept whole.
								String[] strF = fPath.split("/0/");
								if (strF.length > 0) {
									SelectedFileHashMAp
											.put(String.valueOf(selectFile_count),
													strF[strF.length - 1]);
									ImageFileNameshashMapCount.put(
											String.valueOf(selectFile_count),
											strF[strF.length - 1]);
									if (ImageFileNameshashMapCount.size() > 10) {
										SelectedFileHashMAp.remove(String.valueOf(selectFile_count));
										ImageFileNameshashMapCount.remove(String.valueOf(selectFile_count));
										commonCode.showAlertDialog(getActivity(),
												"Warning",
												"You can not upload more than 10 images.");
									} else {

										// The last path segment, a.pdf in the example, becomes the
										// preview's label and decides its kind.
										String[] tempfilenameArray = strF[strF.length - 1]
												.split("/");

										AddAudiotoTextview(
												tempfilenameArray[tempfilenameArray.length - 1],
												selectFile_count, strF[strF.length - 1]);
										selectFile_count++;
									}

								}
							} else {
								commonCode.showAlertDialog(getActivity(),
										"File Not supported",
										"File format not supported please select supported file format.");

							}
						}
					}

				} catch (Exception ex) {
					ex.printStackTrace();
				}
			} else if (requestCode == 1) {
				// A cancelled or failed capture removes the names the click handler entered in
				// advance, so they are not sent as attachments.
				ImageFileNameshashMap.remove(String.valueOf(filename_count));
				ImageThumbnilFileNameshashMap.remove(String.valueOf(filename_count));
			}
		}
		
		@Override
		public void onCreateOptionsMenu(Menu menu,
				MenuInflater menuinflater) {

			// The menu resource is shared. Items 1 to 4 are hidden by position and item 0 is
			// shown, so the resource must hold at least five items.
			menuinflater.inflate(R.menu.attendance_type, menu);
			submit = menu.findItem(R.id.Submit_attendance);
			if(ActivityString.equals("AssignmentNotification")){
				submit.setTitle("Start Discussion");
			}
			
			menu.getItem(1).setVisible(false);
			menu.getItem(2).setVisible(false);
			menu.getItem(3).setVisible(false);
			menu.getItem(4).setVisible(false);
			menu.getItem(0).setVisible(true);
			// The submit listener checks, in order, the title, the description and, for a
			// discussion, the loaded student list, then stores the form.
			submit.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {

				@Override
				public boolean onMenuItemClick(MenuItem item) {
					// Only the lengths are checked, so a title of spaces counts as given.
					int titlelen = sendNotificationTitleEdittext.getText()
							.toString().length();
					// The editor's plain text is measured here, but its HTML form is what gets
					// stored.
					int discriplen = knife.getText().toString().length();
					if (titlelen <= 0) {
						commonCode
								.showAlertDialog(getActivity(),
										"Title not given",
										"You have to give the title for notification");
					} else if (discriplen <= 0) {
						commonCode.showAlertDialog(getActivity(),
								"Description not given",
								"You have to give the description about notification");

					} else if (ActivityString.equals("AssignmentNotification") && User.equals("")) {
						// The students never arrived, so the discussion would reach no one.
						commonCode.showAlertDialog(getActivity(),
								"Students not loaded",
								"The students of this assignment could not be loaded, please open the discussion again.");

					} else {

						// Online, the form is stored at once and the sync service is started.
						// Offline, it is stored only when OK is tapped, and no service is started
						// here.
						if (connectivity.hasNetwork()) {
							// Storing clears the attachments, counters and title before the
							// confirmation dialog shows.
							storeNotificationInDB();
							if(ActivityString.equals("Activity")){
								commonCode.showAlertDialog(
										getActivity(),
										"Activity noted.",
										"Your Activity has been noted, it will be uploaded shortly.");
							}else if(ActivityString.equals("AssignmentNotification")){
								commonCode.showAlertDialog(
										getActivity(),
										"Discussion noted.",
										"Your Discussion has been noted, it will be uploaded shortly.");
								
							}
							else {
								commonCode.showAlertDialog(
										getActivity(),
										"Notification noted.",
										"Your notification has been noted, it will be uploaded shortly.");
							}
						Intent intent = new Intent(getActivity(),
								PendingTaskSynchronisation.class);
						getActivity().startService(intent);
							
						// Only the Authority_Fragment mode closes the screen after submitting.
						if(ActivityString.equals("")){
							getFragmentManager().popBackStack();
						}
						} else {
							AlertDialog.Builder alertDialog;
							if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
								alertDialog = new AlertDialog.Builder(
										getActivity(), R.style.alert);
							} else {
								alertDialog = new AlertDialog.Builder(
										getActivity());
							}

							alertDialog.setTitle("NO internet");

							alertDialog
									.setMessage("NO internet connection! Notification will be send when internet connection available");

							alertDialog.setPositiveButton("OK",
									new DialogInterface.OnClickListener() {

										public void onClick(
												DialogInterface dialog,
												int which) {

											// If the dialog is dismissed without OK, the form is
											// left as it is and nothing is queued.
											storeNotificationInDB();
										}
									});

							alertDialog.create();
							alertDialog.show();

						}

					}

					// Handled: the screen's onOptionsItemSelected would submit the cleared form again.
					return true;
				}
			});

		}
		/**
		 * Runs the same checks as the submit listener, but without the student-list check or the
		 * screen close. It returns true for every item, including ones it does not recognise.
		 */
		@Override
		public boolean onOptionsItemSelected(MenuItem item) {
			if (item.getItemId() == R.id.Submit_attendance) {
				
				int titlelen = sendNotificationTitleEdittext.getText()
						.toString().length();
				int discriplen = knife.getText().toString().length();
				if (titlelen <= 0) {
					commonCode
							.showAlertDialog(getActivity(),
									"Title not given",
									"You have to give the title for notification");
				} else if (discriplen <= 0) {
					commonCode.showAlertDialog(getActivity(),
							"Description not given",
							"You have to give the description about notification");

				} else {

					if (connectivity.hasNetwork()) {
						storeNotificationInDB();
						if(ActivityString.equals("Activity")){
							commonCode.showAlertDialog(
									getActivity(),
									"Activity noted.",
									"Your Activity has been noted, it will be uploaded shortly.");
						}else {
							commonCode.showAlertDialog(
									getActivity(),
									"Notification noted.",
									"Your notification has been noted, it will be uploaded shortly.");
						}
					Intent intent = new Intent(getActivity(),
							PendingTaskSynchronisation.class);
					getActivity().startService(intent);
					} else {
						AlertDialog.Builder alertDialog;
						if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
							alertDialog = new AlertDialog.Builder(
									getActivity(), R.style.alert);
						} else {
							alertDialog = new AlertDialog.Builder(
									getActivity());
						}

						alertDialog.setTitle("NO internet");

						alertDialog
								.setMessage("NO internet connection! Notification will be send when internet connection available");

						alertDialog.setPositiveButton("OK",
								new DialogInterface.OnClickListener() {

									public void onClick(
											DialogInterface dialog,
											int which) {

										storeNotificationInDB();
									}
								});

						alertDialog.create();
						alertDialog.show();

					}

				}
			}
			return true;
		}
		/**
		 * Starts a new Timer and stores it in the shared timer field, replacing any earlier
		 * reference. After a one-second delay it ticks every second, and each tick is posted to
		 * the UI thread because views may only be changed there.
		 */
		public void gettimertime(final View view) {
			try {
				final TextView timerTextview = (TextView) view;
				timer = new Timer();
				timer.scheduleAtFixedRate(new TimerTask() {
					// Counts run from 1 to 60 before rolling over: tick 60 shows 0:60, tick 61
					// shows 1:1, and seconds are not zero-padded.
					int seconds = 0, minutes = 0;

					@Override
					public void run() {
						getActivity().runOnUiThread(new Runnable() {

							@Override
							public void run() {
								try {

									if (seconds == 60) {
										seconds = 1;
										minutes++;
									} else {
										seconds++;
									}
									timerTextview.setText(String
											.valueOf(new StringBuilder()
													.append(minutes).append(":")
													.append(seconds)));
								} catch (Exception ex) {
									ex.printStackTrace();
								}

							}
						});
					}

				}, 1000, 1000);
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}

		/**
		 * Joins photo names, then recording names, then the last segment of each picked file with
		 * |, for example a.jpg|r.amr|x.pdf. HashMap iteration order is not insertion order, so
		 * names within a group may come in any order. An empty result means no attachments.
		 */
		public String getpictureNames() {
			String strpicturenames = "";
			// SelectedFile is cleared and refilled from SelectedFileHashMAp, which stays the
			// source of the picked files.
			SelectedFile.clear();
			for (Map.Entry<String, String> entry : ImageFileNameshashMap.entrySet()) {
				String key = entry.getKey();
				String value = entry.getValue();

				if (strpicturenames.length() <= 0) {
					strpicturenames = strpicturenames + value;
				} else {
					strpicturenames = strpicturenames + "|" + value;
				}
			}
			for (Map.Entry<String, String> entry : AudioFileNameshashMap.entrySet()) {
				String key = entry.getKey();
				String value = entry.getValue();

				if (strpicturenames.length() <= 0) {
					strpicturenames = strpicturenames + value;
				} else {
					strpicturenames = strpicturenames + "|" + value;
				}
			}
			for (Map.Entry<String, String> entry : SelectedFileHashMAp.entrySet()) {
				String key = entry.getKey();
				String value = entry.getValue();
				SelectedFile.add(value);
			}
			
				for (int f = 0; f < SelectedFile.size(); f++) {
					// Only the file name is sent here, not its folder.
					String[] tempfilename = SelectedFile.get(f).split("/");
					if (strpicturenames.length() <= 0) {
						if (strpicturenames.equals("") || strpicturenames.equals(null)) {
							strpicturenames = strpicturenames
									+ tempfilename[tempfilename.length - 1];
						} else {
							strpicturenames = strpicturenames + "|"
									+ tempfilename[tempfilename.length - 1];
						}
					} else {
						strpicturenames = strpicturenames + "|"
								+ tempfilename[tempfilename.length - 1];
					}
				}
			
			return strpicturenames;
		}
/**
 * Builds the same |-joined names as getpictureNames, then appends a $ and the folder of each
 * picked file, so a.jpg with Docs/x.pdf gives a.jpg|x.pdf$Docs/. storeNotificationInDB saves this
 * string as MediaNames.
 */
public String getpictureNames1() {
			String strpicturenames = "";
			SelectedFile.clear();
			for (Map.Entry<String, String> entry : ImageFileNameshashMap.entrySet()) {
				String key = entry.getKey();
				String value = entry.getValue();

				if (strpicturenames.length() <= 0) {
					strpicturenames = strpicturenames + value;
				} else {
					strpicturenames = strpicturenames + "|" + value;
				}
			}
			
			for (Map.Entry<String, String> entry : AudioFileNameshashMap.entrySet()) {
				String key = entry.getKey();
				String value = entry.getValue();

				if (strpicturenames.length() <= 0) {
					strpicturenames = strpicturenames + value;
				} else {
					strpicturenames = strpicturenames + "|" + value;
				}
			}
			for (Map.Entry<String, String> entry : SelectedFileHashMAp.entrySet()) {
				String key = entry.getKey();
				String value = entry.getValue();
				SelectedFile.add(value);
			}
			
				for (int f = 0; f < SelectedFile.size(); f++) {
					String[] tempfilename = SelectedFile.get(f).split("/");
					if (strpicturenames.length() <= 0) {
						if (strpicturenames.equals("") || strpicturenames.equals(null)) {
							strpicturenames = strpicturenames
									+ tempfilename[tempfilename.length - 1];
						} else {
							strpicturenames = strpicturenames + "|"
									+ tempfilename[tempfilename.length - 1];
						}
					} else {
						strpicturenames = strpicturenames + "|"
								+ tempfilename[tempfilename.length - 1];
					}
				}
				
				// Append the directory part of each selected file, separated by "$"
				for (int i=0;i<SelectedFile.size();i++){
					
					if(i==0){
						String PathFile=SelectedFile.get(i);
						// Keeps the text up to and including the last slash. A path with no slash
						// gives an empty folder, leaving a bare $.
						String pathfileactual=PathFile.substring(0,PathFile.lastIndexOf("/") + 1);
						strpicturenames=strpicturenames + "$" +pathfileactual;
					}else{
						String PathFile=SelectedFile.get(i);
						String pathfileactual=PathFile.substring(0,PathFile.lastIndexOf("/") + 1);
						strpicturenames=strpicturenames + "$" +pathfileactual;
					}
				}
				
			
			return strpicturenames;
		}

		public String getmedianames() {
			return "";
		}

		/**
		 * A direct-upload path. onPreExecute reads the form on the UI thread, doInBackground posts
		 * it and uploads the attachments, and onPostExecute reports and resets.
		 */
		public class sendNotification extends AsyncTask<String, String, String> {
			@Override
			protected void onPreExecute() {
				dialog = new ProgressDialog(getActivity(), R.style.alert);
				dialog.setMessage("Loading");
				dialog.show();
				dialog.setCancelable(true);
				// The form is read here, on the UI thread, because doInBackground may not touch
				// views.
				title = sendNotificationTitleEdittext.getText().toString();
				// The editor's HTML, not its plain text, is sent as the message.
				message = knife.toHtml().toString();
				// isAcknowledgeble keeps its earlier value, initially empty, unless the flag is
				// Circular.
				if (flag.equals("Circular")) {

					if (sendNotificationCircularIsAcknowlwdgeble.isChecked()) {
						isAcknowledgeble = "Y";
					} else {

						isAcknowledgeble = "N";
					}
				}
				super.onPreExecute();
			}

			@Override
			protected String doInBackground(String... params) {
				JSONObject jsonobject = new JSONObject();
				try {
					// Runs on the background thread and reads the attachment maps directly.
					String picturnames = getpictureNames();
					String mediaNames = "";

					if (comefromTimetable) {

						scopeval = CourseClassID;
						scoprtype = "IClass";

					}
					jsonobject.put("ScopeType", scoprtype);
					jsonobject.put("ScopeValue", scopeval);
					jsonobject.put("Message", message);
					jsonobject.put("Title", title);
					jsonobject.put("attachedPictures", picturnames);
					jsonobject.put("attachedMedia", mediaNames);
					jsonobject.put("InstituteId", InstituteId);
					jsonobject.put("UserId", UserId);

					jsonobject.put("SessionId", SessionId);
					jsonobject.put("ISAcknowledgeble", isAcknowledgeble);
					jsonobject.put("IMEI", strIME);

				} catch (Exception ex) {
					commonCode.writeToFile("sendNotification", ex.getMessage());
				}
				String notificationId = null;
				String strResult;
				// Activity mode posts to PostCircular; every other mode posts to
				// PostNotification_V1.
				if (ActivityString.equals("Activity")) {

					strResult = commonCode.makeHTTPRequest(VerifierURLverifer
							+ "PostCircular", jsonobject.toString());

				} else {

					strResult = commonCode.makeHTTPRequest(VerifierURLverifer
							+ "PostNotification_V1", jsonobject.toString());
				}
				try {
					// The reply's d field is the new notification id. A failed request or a
					// missing field lands in the catch, and the task returns null.
					notificationId = new JSONObject(strResult).getString("d");
					if (!ActivityString.equals("Activity")) {
						// Attachments are uploaded against that id, except in Activity mode.
						uploadmediafiles(notificationId);
					}

				} catch (Exception e) {

					commonCode.writeToFile("sendNotification", e.getMessage());
				}

				return notificationId;
			}

			@Override
			protected void onPostExecute(String result) {
				dialog.dismiss();
				// Success is shown only for an all-digit id. The reset below runs whether or not
				// the post succeeded.
				if (isNumericString(result)) {

					AlertDialog.Builder builder1 = new AlertDialog.Builder(
							getActivity(), R.style.MyAlertCustomTheme);
					
					builder1.setMessage("Submitted Sucessfully");
					builder1.setCancelable(true);

					builder1.setPositiveButton("OK",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int id) {
									dialog.cancel();

								}
							});

					AlertDialog alert11 = builder1.create();
					alert11.show();
				}
				try {

					ImageFileNameshashMap.clear();
					ImageThumbnilFileNameshashMap.clear();
					AudioFileNameshashMap.clear();
					SelectedFileHashMAp.clear();
					ImageFileNameshashMapCount.clear();
					// A new stamp plus the reset counters gives the next photos fresh names.
					format = new SimpleDateFormat("ddMMyyyyhhmmss").format(new Date());

					Record_filename_count = 0;
					filename_count = 2000;

					sendNotification_Linear_Layout_Image_file_preview
							.removeAllViews();
					sendnotification_audiofileLiearlayout.removeAllViews();

					sendNotificationTitleEdittext.setText("");
					sendNotificationDescriptionEdittext.setText("");
					sendNotificationCircularIsAcknowlwdgeble.setChecked(false);

				} catch (Exception ex) {
					commonCode.writeToFile("sendNotification", ex.getMessage());

				}
				super.onPostExecute(result);
			}

		}

		String isAcknowledgeble = "";
		/**
		 * Copies each attachment map into a list and passes the lists, with the notification id,
		 * to commonCode.UploadNotificationMediaFiles. The photo and thumbnail lists hold the same
		 * names, since both maps receive the same values.
		 */
		public void uploadmediafiles(String strNotificationId) {
			ArrayList<String> Imagefilnames = new ArrayList<String>();
			ArrayList<String> Audiofilnames = new ArrayList<String>();
			ArrayList<String> ImageThumnilfilnames = new ArrayList<String>();
			SelectedFile.clear();
			for (Map.Entry<String, String> entry : ImageFileNameshashMap.entrySet()) {
				String key = entry.getKey();
				String value = entry.getValue();
				Imagefilnames.add(value);
			}
			for (Map.Entry<String, String> entry : ImageThumbnilFileNameshashMap.entrySet()) {
				String key = entry.getKey();
				String value = entry.getValue();
				ImageThumnilfilnames.add(value);
			}
			for (Map.Entry<String, String> entry : SelectedFileHashMAp.entrySet()) {
				String key = entry.getKey();
				String value = entry.getValue();
				SelectedFile.add(value);
			}
			for (Map.Entry<String, String> entry : AudioFileNameshashMap.entrySet()) {
				String key = entry.getKey();
				String value = entry.getValue();
				Audiofilnames.add(value);
			}
			commonCode.UploadNotificationMediaFiles(strNotificationId, Imagefilnames,
					Audiofilnames,ImageThumnilfilnames, SelectedFile);
		}

		/**
		 * Queues the form: it joins the picked files, settles the scope, builds the attachment
		 * strings, and inserts a Pending_Batctjobs row and a TeacherPendingNotificationDetails row
		 * that share one EntityID. It then clears the attachments, counters and form fields.
		 */
		public void storeNotificationInDB() {
			String strselectedFiles = "";
			SelectedFile.clear();
			for (Map.Entry<String, String> entry : SelectedFileHashMAp.entrySet()) {
				String key = entry.getKey();
				String value = entry.getValue();
				SelectedFile.add(value);
			}
			if (SelectedFile != null) {
				if (SelectedFile.size() > 0) {
					// Picked paths are joined with commas, for example Docs/a.pdf,Docs/b.doc. The
					// string stays empty when no file was picked.
					for (int s = 0; s < SelectedFile.size(); s++) {
						if (s == 0) {
							strselectedFiles = SelectedFile.get(s);
						} else {
							strselectedFiles = strselectedFiles + ","
									+ SelectedFile.get(s);
						}
					}

				}
			}
			 
			 // Every mode but the staff one (IIndividual, from Authority_Fragment) is sent to the
			 // class.
			 if (comefromTimetable) {

				scopeval = CourseClassID;
				scoprtype = "IClass";

			}
			 else if (!scoprtype.equals("IIndividual")) {
				scopeval = CourseClassID;
				scoprtype="IClass";
			}
			
			
			// Uses HH, the 24-hour hour, unlike the photo stamps: 5 Mar 2021 at 21:15:30 gives
			// 05032021211530. Both rows take this as EntityID, and two submits within the same
			// second would get the same value.
			String format1 = new SimpleDateFormat("ddMMyyyyHHmmss")
			.format(new Date());

			
			// Both strings are built before the maps are cleared at the end of this method.
			String picturnames = getpictureNames();
			String mediaNames = getpictureNames1().toString();
			
			
			String title = sendNotificationTitleEdittext.getText().toString();
			String message = knife.toHtml().toString();
			
			// The pending-job row records the submit time as yyyy/MM/dd HH:mm:ss, for example
			// 2021/03/05 21:15:30.
			DateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
			java.util.Date date = new java.util.Date();
			String formatteddate = dateFormat.format(date);
			System.out.println(dateFormat.format(date));
			ContentValues dbvalues1 = new ContentValues();
			dbvalues1.put("EntityID",format1);
			// The staff mode (ActivityString "") is queued as the notification its Flag names.
			dbvalues1.put("EntityType", ActivityString.equals("") ? flag : ActivityString);
			dbvalues1.put("ClassCourseId", CourseClassID);
			dbvalues1.put("InstituteId", InstituteId);
			dbvalues1.put("Date",formatteddate);
			dbvalues1.put("UserId", UserId);
			dbvalues1.put("CourseSubjectPlanActivityId", "");
			// The job row is queued with status Pending and a blank CourseSubjectPlanActivityId.
			dbvalues1.put("EventStatus","Pending");
			dbvalues1.put("className",strTempClassName);
			dbvalues1.put("subjectName",title);
			db.insert("Pending_Batctjobs", null, dbvalues1);
			// This local value shadows the field used by sendNotification. It is N unless the
			// Circular checkbox is ticked.
			String isAcknowledgeble="N";
			if (flag.equals("Circular")) {

				if (sendNotificationCircularIsAcknowlwdgeble.isChecked()) {
					isAcknowledgeble = "Y";
				} else {

					isAcknowledgeble = "N";
				}
			}
			

			String Title;
			if(ActivityString.equals("AssignmentNotification"))
			{
				isAcknowledgeble="N";
				// The title and the assignment name are joined by the marker newcol, so Chapter 3
				// and Essay give Chapter 3newcolEssay. Discussions are always stored as not
				// acknowledgeable.
				Title=title+"newcol" +AssignmentName;
			}
			else
			{
				Title=title;
			}
			
			if(ActivityString.equals("AssignmentNotification"))
			{
				// The recipient list User goes in ScopeValue, and the teacher id takes the
				// ClassName column.
				scoprtype = "IIndividual";
				ContentValues dbvalues = new ContentValues();
				dbvalues.put("NotificationEntityID","NotificationEntityID_" + format1);
				dbvalues.put("EntityID", format1);
				dbvalues.put("ClassCourseId",CourseClassID);
				dbvalues.put("Messege", message);
				dbvalues.put("MediaNames",mediaNames);
				dbvalues.put("UserId", UserId);
				dbvalues.put("Picturnames", picturnames);
				dbvalues.put("ClassName",TeacherId);
				dbvalues.put("title",Title);
				dbvalues.put("SelectedFiles", strselectedFiles);
				dbvalues.put("isAcknowledgeble",
						isAcknowledgeble);
				dbvalues.put("ScopeType", scoprtype);
				dbvalues.put("ScopeValue", User);
				// "true" (only photos and recordings) makes the sync upload them from their own folders.
				dbvalues.put("CaptureStatus", String.valueOf(SelectedFile.isEmpty()));
				db.insert("TeacherPendingNotificationDetails", null,
						dbvalues);
				
			}else
			{
			// Every other mode stores the scope settled above and the class name from the launch
			// arguments, which stays null outside the timetable mode.
			ContentValues dbvalues = new ContentValues();
			dbvalues.put("NotificationEntityID","NotificationEntityID_" + format1);
			dbvalues.put("EntityID", format1);
			dbvalues.put("ClassCourseId",CourseClassID);
			dbvalues.put("Messege", message);
			dbvalues.put("MediaNames",mediaNames);
			dbvalues.put("UserId", UserId);
			dbvalues.put("Picturnames", picturnames);
			dbvalues.put("ClassName",strTempClassName);
			dbvalues.put("title",Title);
			dbvalues.put("SelectedFiles", strselectedFiles);
			dbvalues.put("isAcknowledgeble",
					isAcknowledgeble);
			dbvalues.put("ScopeType", scoprtype);
			dbvalues.put("ScopeValue", scopeval);
			dbvalues.put("CaptureStatus", String.valueOf(SelectedFile.isEmpty()));
			db.insert("TeacherPendingNotificationDetails", null,
					dbvalues);
			}
			
			try {

				// The reset mirrors onPostExecute, with SelectedFile cleared as well.
				ImageFileNameshashMap.clear();
				ImageThumbnilFileNameshashMap.clear();
				AudioFileNameshashMap.clear();
				SelectedFile.clear();
				SelectedFileHashMAp.clear();
				ImageFileNameshashMapCount.clear();
				format = new SimpleDateFormat("ddMMyyyyhhmmss").format(new Date());

				Record_filename_count = 0;
				filename_count = 2000;

				sendNotification_Linear_Layout_Image_file_preview
						.removeAllViews();
				sendnotification_audiofileLiearlayout.removeAllViews();

				sendNotificationTitleEdittext.setText("");
				sendNotificationDescriptionEdittext.setText("");
				sendNotificationCircularIsAcknowlwdgeble.setChecked(false);
			} catch (Exception ex) {
				commonCode.writeToFile("sendNotification", ex.getMessage());

			}
		}

		/**
		 * True only for a non-empty string made entirely of the digits 0 to 9. 123 gives true,
		 * while 12a, -5, an empty string and null give false.
		 */
		public static boolean isNumericString(String input) {
			boolean result = false;
			if (input != null && input.length() > 0) {
				char[] charArray = input.toCharArray();
				for (char c : charArray) {
					if (!(c >= '0' && c <= '9')) {
						return false;
					}else{
						result=true;
					}
				}
			}
			return result;
		}

		/**
		 * Adds a preview for a picked file. Names ending in .Jpeg, .JPEG, .JPG or .jpg become a
		 * 150 by 150 thumbnail in the photo row, and anything else becomes an icon-and-name row in
		 * the audio row. count is the map key and the id of the view that carries the removal
		 * listener.
		 */
		public void AddAudiotoTextview(String filename, int count,
				final String filepath) {
			try {
				LinearLayout.LayoutParams imageviewparam = new LinearLayout.LayoutParams(
						150, 150, 1.0f);
				imageviewparam.setMargins(10, 10, 10, 20);
				if (filename.endsWith(".Jpeg")
						|| filename.endsWith(".JPEG")
						|| filename.endsWith(".JPG") || filename.endsWith(".jpg")) {
					ImageView imageview = new ImageView(getActivity());

					commonCode.setimagethumbnilfromurl(
							imageview,
							new StringBuilder().append(
									Environment.getExternalStorageDirectory())
									.append("/").append(filepath).toString());
					imageview.setLayoutParams(imageviewparam);
					imageview.setId(count);
					imageview.setScaleType(ImageView.ScaleType.CENTER_CROP);
					imageview
							.setOnLongClickListener(new View.OnLongClickListener() {

								@Override
								public boolean onLongClick(View texview) {
									final View myview = texview;
									final int textviewId = texview.getId();
									AlertDialog alertDialog = new AlertDialog.Builder(
											getActivity()).create();
									alertDialog
											.setButton(
													"Remove file",
													new DialogInterface.OnClickListener() {

														@Override
														public void onClick(
																DialogInterface dialog,
																int which) {
															dialog.dismiss();

															String sourcefile_path = new StringBuilder()
																	.append(Environment
																			.getExternalStorageDirectory())
																	.append("/")
																	.append(filepath)
																	.toString();


															// Removing a picked image drops its map entries and
															// its preview but leaves the file on disk.
															SelectedFileHashMAp
																	.remove(String
																			.valueOf(textviewId));
															ImageFileNameshashMapCount.remove(String.valueOf(textviewId));

															sendNotification_Linear_Layout_Image_file_preview
																	.removeView(myview);
															Toast.makeText(
																	getActivity(),
																	"File Removed",
																	Toast.LENGTH_SHORT).show();
														}
													});
									alertDialog.show();

									return true;
								}
							});

					sendNotification_Linear_Layout_Image_file_preview
							.addView(imageview);
					sendNotification_Linear_Layout_Image_file_preview
							.setVisibility(View.VISIBLE);

				} else {
					LinearLayout.LayoutParams iconview = new LinearLayout.LayoutParams(
							30, 30, 1.0f);
					// The margins of the shared params are reset to 10 on every side; both the row
					// and its label use them.
					imageviewparam.setMargins(10, 10, 10, 10);

					LinearLayout CLL = new LinearLayout(getActivity());
					// Only the row's id equals count, so a long press on the row finds the key.
					// The icon takes count plus 20000 and the label count plus 1000000.
					CLL.setId(count);
					CLL.setLayoutParams(imageviewparam);
					CLL.setOrientation(LinearLayout.HORIZONTAL);

					ImageView imgIcon = new ImageView(getActivity());
					imgIcon.setId(count + 20000);
					imgIcon.setLayoutParams(iconview);
					Bitmap bMap = BitmapFactory.decodeResource(getActivity()
							.getResources(),
							commonCode.getattachedfileIcon(filename));
					imgIcon.setImageBitmap(bMap);

					TextView recordTextViewPreview = new TextView(getActivity());
					recordTextViewPreview.setId(count + 1000000);
					recordTextViewPreview.setLayoutParams(imageviewparam);
					recordTextViewPreview.setText(filename);
					recordTextViewPreview.setTextColor(Color.BLACK);
					CLL.addView(imgIcon);
					CLL.addView(recordTextViewPreview);
					sendnotification_audiofileLiearlayout.addView(CLL);
					sendnotification_audiofileLiearlayout
							.setVisibility(View.VISIBLE);
					CLL.setOnLongClickListener(new View.OnLongClickListener() {

						@Override
						public boolean onLongClick(View texview) {
							final View myview = texview;
							final int textviewId = texview.getId();
							AlertDialog alertDialog = new AlertDialog.Builder(
									getActivity()).create();
							alertDialog.setButton("Remove file",
									new DialogInterface.OnClickListener() {

										@Override
										public void onClick(
												DialogInterface dialog,
												int which) {
											dialog.dismiss();

											commonCode
													.getFileHomeDirectoryFilePath("/"+filepath);

											// The same key is removed from the recording map too,
											// then from the picked-file and limit maps.
											AudioFileNameshashMap
													.remove(String
															.valueOf(textviewId));
											SelectedFileHashMAp.remove(String
													.valueOf(textviewId));
											ImageFileNameshashMapCount.remove(String.valueOf(textviewId));
											sendnotification_audiofileLiearlayout
													.removeView(myview);
											Toast.makeText(getActivity(),
													"file removed", Toast.LENGTH_SHORT).show();
										}
									});
							alertDialog.show();

							return true;
						}
					});

				}

			} catch (Exception ex) {

			}

		}

		/**
		 * Maps a content Uri to a file path. The numeric id is taken from the last path segment:
		 * image:42 and image%3A42 both give 42, and anything else goes to ContentUris.parseId. A
		 * failure leaves the id at 0.
		 */
		public static String getRealPathFromUri(Context context, Uri contentUri) {
			Cursor cursor = null;
			String result = "";
			long id = 0L;
			ContentResolver cR = context.getContentResolver();
			String type = cR.getType(contentUri);
			String scheme = contentUri.getScheme();
			 try {

			  String[] strtemp = contentUri.toString().split("/");
			  String strid = strtemp[strtemp.length - 1];
			  if(strid.contains(":")){
				   id = Long.parseLong(strid.split(":")[1]);
			  }else if(strid.contains("%3A")){
				   id = Long.parseLong(strid.split("%3A")[1]);

			  }else{
			 id = ContentUris.parseId(contentUri);

			  }
			 } catch (Exception ex) {
				 ex.printStackTrace();  
			 }

			// The MIME type picks the lookup. image/jpeg and video/mp4 read the _data column of
			// the matching MediaStore row, and any other type queries the Uri itself and reads
			// column 1 of its first row. A null type throws here and is caught below, leaving the
			// empty result.
			try {
				if (type.equals("image/jpeg")) {
					try {
						cursor = context.getContentResolver().query(
								MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
								new String[] { "_data" }, "_id = ?",
								new String[] { Long.toString(id) }, null);
						if (cursor == null) {
							result = contentUri.getPath();
						}
						cursor.moveToFirst();
						int column_index = cursor.getColumnIndex("_data");
						result = cursor.getString(column_index);
					} catch (Exception ex) {
						ex.printStackTrace();
					}
				} else if (type.equals("video/mp4")) {
					try {
						cursor = context.getContentResolver().query(
								MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
								new String[] { "_data" }, "_id = ?",
								new String[] { Long.toString(id) }, null);
						if (cursor == null) {
							result = contentUri.getPath();
						}
						cursor.moveToFirst();
						int column_index = cursor.getColumnIndex("_data");
						result = cursor.getString(column_index);
					} catch (Exception ex) {
						ex.printStackTrace();
					}
				} else {
					try {
						cursor = cR.query(contentUri, null, null, null, null);
						if (cursor == null) {
							result = contentUri.getPath();
						}
						cursor.moveToFirst();
						cursor.getColumnIndex("_size");
						result = cursor.getString(1);
					} catch (Exception ex) {
						ex.printStackTrace();
					}
				}

			} catch (Exception ex) {
				ex.printStackTrace();

			} finally {
				// The cursor is closed in every case, including when a lookup throws.
				if (cursor != null) {
					cursor.close();
				}
			}
			return result;
		}

}
