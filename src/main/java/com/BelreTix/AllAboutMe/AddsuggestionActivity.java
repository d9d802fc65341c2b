/*
 * Lets a signed-in user file a suggestion, a grievance or, for users who are not of type
 * "Employee", faculty feedback, with optional attachments: camera photos, voice recordings made in
 * a dialog, and image files picked from storage. Each attachment gets a preview view whose id or
 * captured key points into one of three name maps, and long-pressing a preview removes its entry.
 * Submitting checks connectivity and input, then an AsyncTask flattens the maps into a
 * comma-separated attachment list and posts it with the session fields as JSON. It then parses the
 * returned id and uploads the media files to a folder named after that id. On success the form is
 * cleared and the activity closes.
 */
package com.BelreTix.AllAboutMe;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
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
import android.support.annotation.Nullable;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

/**
 * Warnings are suppressed because the class uses Camera, ProgressDialog and
 * AlertDialog.setButton(CharSequence, listener), which the platform marks deprecated.
 */
@SuppressWarnings("deprecation") public class AddsuggestionActivity extends Activity {
	/**
	 * Appended to every recording name; it matches the AMR_NB output format set on the recorder.
	 */
	String attendanceAudioFileExtension = ".amr";
	IsConnectivity connectivity;
	URLLinks url = new URLLinks();
	/**
	 * Base of the web-service endpoint; the task appends "AddSuggestion" to form the request URL.
	 */
	String VerifierURLverifer = "https://www.school-portal.example/androidwebservice.asmx/";
	/**
	 * Filled from the session in onCreate; InsertSuggesstion declares its own fields of the same
	 * names and rereads them from user.
	 */
	String SessionId, UserId, InstituteId, strIME, UserType;
	ArrayList<String> image = new ArrayList<String>();
	LinearLayout Attendance_Attachments_Date_SelectionLinearLayout,
			Attendance_informationLinearLayout,
			Linear_Layout_Attendance_Audio_preview,
			Linear_Layout_attendance_Video_preview,
			attendance_Image_file_preview_layout_one,
			Linear_Layout_Image_file_preview_linear_layout,
			Linear_Layout_Image_file_set_linear_layout,
			feedbacklinearlayout;
	SessionManagement sessionManagement;
	/**
	 * Relative folder under external storage for camera photos; it is the same folder as
	 * sugestionPath without the trailing slash, so photos and recordings share one directory.
	 */
	String notificationPhotoPath = "Verifer/Suggestion";// Where the Image
															// will be stored

	private static final int CAMERA_REQUEST = 1;
	/**
	 * Full output path of the photo being captured, handed to the camera app as EXTRA_OUTPUT.
	 */
	public static String imageFilePath;
	/**
	 * ImageFileNames, VoiceFileNames and SelectedFile are rebuilt by getSuggestionAttachment and
	 * read by uploadMediaFiles.
	 */
	ArrayList<String> ImageFileNames = new ArrayList<String>();
	ArrayList<String> VoiceFileNames = new ArrayList<String>();
	ArrayList<String> SelectedFile = new ArrayList<String>();
	Spinner addSuggestion;
	Button submitsuggestion;
	int position1 = 0;
	EditText edttextofsuggesstion;
	Button browse;
	/**
	 * sugestionPath is the recordings folder, relative to external storage.
	 */
	int cnt = 0;String sugestionPath="Verifer"+"/Suggestion/";
	HashMap<String, String> SuportedFile = new HashMap<String, String>();
	/**
	 * Key is selectFile_count as text; value is the picked file's path after its last "/0/".
	 */
	HashMap<String, String> SelectedFilehashMap = new HashMap<String, String>();
	

	ImageView camrea;
	ImageView audiorecording;
	/**
	 * Suffix for photo names and id of photo previews; it starts at 100 and advances only after a
	 * successful capture, so a cancelled capture reuses the same name.
	 */
	int filename_count = 100;
	String suggestionString = "";
	/**
	 * Static, so the count carries over to later instances in the same process; it is both the key
	 * in AudioFileNameshashMap and the id of the recording preview TextView.
	 */
	static int Record_filename_count = 0;
	/**
	 * Static, starting at 3000; supplies the keys of SelectedFilehashMap.
	 */
	static int selectFile_count = 3000;
	CommonCode commonCode = new CommonCode();
	/**
	 * Computed once per instance, so every file name made by this screen shares this 14-digit
	 * stamp (12-hour "hh") and only the counter suffix tells them apart, e.g. stamp + "100" +
	 * ".jpg".
	 */
	String format = new SimpleDateFormat("ddMMyyyyhhmmss")
			.format(new Date());
	HashMap<String, String> user = new HashMap<String, String>();
	/**
	 * Photo map: key is filename_count as text, which is also the preview ImageView id; value is
	 * the file name with ".jpg".
	 */
	HashMap<String, String> ImageFileNameshashMap = new HashMap<String, String>();
	/**
	 * Recording map: key is Record_filename_count as text, which is also the preview TextView id;
	 * value is the file name with ".amr".
	 */
	HashMap<String, String> AudioFileNameshashMap = new HashMap<String, String>();
	HashMap<String, String> AudioFileNameshashMap1 = new HashMap<String, String>();
	CommonCode comman = new CommonCode();
	String FileName = "";
	/**
	 * Shared by recording and playback; every stop, cancel and save path cancels it and sets it to
	 * null.
	 */
	Timer timer;
	String feedbackPhotoFileExtension = ".jpg";

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.add_suggestion_activity);
		connectivity = new IsConnectivity(AddsuggestionActivity.this);
		sessionManagement = new SessionManagement(AddsuggestionActivity.this);
		user = sessionManagement.getUserDetails();
		UserId = user.get("USERID");
		InstituteId = user.get("INSTITUTE");
		SessionId = user.get("SESSIONID");
		strIME = user.get("IMEI");
		UserType = user.get("USERTYPE");
		List<String> spinnerArray = new ArrayList<String>();
		// Employees get three entries; any other user type also gets "Faculty Feedback".
		if (UserType.equals("Employee")) {
			spinnerArray.add("--Select--");
			spinnerArray.add("Suggestions");
			spinnerArray.add("Grievance");
			
		} else {
			spinnerArray.add("--Select--");
			spinnerArray.add("Suggestions");
			spinnerArray.add("Grievance");
			spinnerArray.add("Faculty Feedback");
		}

		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, spinnerArray);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		addSuggestion = (Spinner) findViewById(R.id.spinnerforSuggestion);
		addSuggestion.setAdapter(adapter);
		audiorecording = (ImageView) findViewById(R.id.voicerecorderbtn);
		camrea = (ImageView) findViewById(R.id.camera);
		edttextofsuggesstion = (EditText) findViewById(R.id.txtsuggesstion);
		browse = (Button) findViewById(R.id.addattachment);
		Linear_Layout_Attendance_Audio_preview = (LinearLayout) findViewById(R.id.Linear_Layout_Attendance_Audio_preview);
		Linear_Layout_attendance_Video_preview = (LinearLayout) findViewById(R.id.Linear_Layout_attendance_Video_preview);
		Attendance_Attachments_Date_SelectionLinearLayout = (LinearLayout) findViewById(R.id.Attendance_Attachments_Date_SelectionLinearLayout);
		attendance_Image_file_preview_layout_one = (LinearLayout) findViewById(R.id.attendance_Image_file_preview_layout_one);
		Linear_Layout_Image_file_preview_linear_layout = (LinearLayout) findViewById(R.id.AttendanceLinear_Layout_Image_file_preview_linear_layout);
		submitsuggestion = (Button) findViewById(R.id.btnsubmit1);
		// Opens a picker for any MIME type, wrapped in a chooser twice; the result comes back in
		// onActivityResult under request code 20.
		browse.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent chooseFile = new Intent();
				chooseFile.setType("*/*");
				chooseFile.setAction(Intent.ACTION_GET_CONTENT);
				chooseFile.putExtra("return-data", true);
				Intent intent3 = Intent.createChooser(chooseFile,
						"Choose a file");
				startActivityForResult(Intent.createChooser(intent3,
						"Complete action using"), 20);
			}
		});
		camrea.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// onActivityResult rebuilds this same name from format and filename_count, so
				// filename_count must not change between this click and the result.
				FileName = format + String.valueOf(filename_count);
				imageFilePath = commonCode.getFilename(
						notificationPhotoPath, FileName);
				boolean hasCamera = true;
				// With no camera reported, the else branch below shows a toast instead of
				// launching.
				if (Camera.getNumberOfCameras() > 0)
					hasCamera = true;
				else
					hasCamera = false;
				if (hasCamera) {
					try {
						Intent intent1 = new Intent(
								MediaStore.ACTION_IMAGE_CAPTURE);
						File file = new File(imageFilePath);
						if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
							Uri imageurl = FileProvider
									.getUriForFile(
											AddsuggestionActivity.this,
											"com.BelreTix.AllAboutMe.fileprovider",
											file);
							intent1.putExtra(MediaStore.EXTRA_OUTPUT, imageurl);
						} else {
							Uri imageurl = Uri.fromFile(file);
							intent1.putExtra(MediaStore.EXTRA_OUTPUT, imageurl);
						}
						startActivityForResult(intent1, CAMERA_REQUEST);
					} catch (ActivityNotFoundException anfe) {
						Toast toast = Toast
								.makeText(AddsuggestionActivity.this,
										"Whoops - your device doesn't support capturing images!",
										Toast.LENGTH_LONG);
						toast.show();
					} catch (Exception e) {
						// Any other failure is only written to the log file under this tag.
						comman.writeToFile("LeaveApplicationFragment",
								e.toString());
					}
				} else {
					Toast toast = Toast
							.makeText(
									AddsuggestionActivity.this,
									"Whoops - your device doesn't support capturing images!",
									Toast.LENGTH_LONG);
					toast.show();
				}
			}
		});
		audiorecording.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The name is fixed when the dialog opens; the save handler rebuilds it from the
				// same fields, which relies on Record_filename_count staying unchanged while the
				// dialog is open.
				final String recordFileName = "Record" + UserId + format
						+ String.valueOf(Record_filename_count);
				final Dialog dialog = new Dialog(AddsuggestionActivity.this);
				dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				dialog.setContentView(R.layout.assingment_record_dialog_layout);
				// One recorder and one player per dialog; the cancel and save handlers release
				// both.
				final MediaRecorder recorder = new MediaRecorder();
				final MediaPlayer player = new MediaPlayer();
				final ImageView assignment_imageview_record = (ImageView) dialog
						.findViewById(R.id.assignment_imageview_record);
				ImageView Assingment_recording_save = (ImageView) dialog
						.findViewById(R.id.Assingment_recording_save);
				ImageView Assingment_audio_cancel = (ImageView) dialog
						.findViewById(R.id.btncancel);
				final Button Assingment_play_stop_record = (Button) dialog
						.findViewById(R.id.Assingment_play_stop_record);
				final TextView assingment_record_timmer = (TextView) dialog
						.findViewById(R.id.assingment_record_timmer);
				final TextView assingment_total_recorede_time = (TextView) dialog
						.findViewById(R.id.assingment_total_recorede_time);
				// Cancel adds no map entry, so the recording is not attached to the suggestion.
				Assingment_audio_cancel
						.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								if (timer != null) {
									timer.cancel();
									timer = null;
								}
								player.release();
								recorder.release();
								dialog.dismiss();
							}
						});
				// The button label is the state: Record, then Stop, then Play recording, then Stop
				// recording, then back to Play recording; each click branches on the current
				// label.
				Assingment_play_stop_record
						.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								try {
									if (Assingment_play_stop_record.getText()
											.toString().equals("Record")) {
										File outfile = new File(
												Environment
														.getExternalStorageDirectory()
														+ "/"
														+sugestionPath + "/");

										// The directory has to exist before prepare, or the output
										// file cannot be opened.
										if (!outfile.exists()) {
											outfile.mkdirs();

										}
										// MediaRecorder needs source, output format, encoder and
										// output file set in this order before prepare and start.
										recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
										recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
										recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
										recorder.setOutputFile(Environment
												.getExternalStorageDirectory()
												+ "/"
												+sugestionPath + "/"
												+ recordFileName
												+ attendanceAudioFileExtension);
										recorder.prepare();
										recorder.start();
										Assingment_play_stop_record
												.setText("Stop");
										assignment_imageview_record
												.setImageResource(android.R.drawable.presence_audio_online);
										gettimertime(assingment_record_timmer);

									} else if (Assingment_play_stop_record
											.getText().toString()
											.equals("Stop")) {

										Assingment_play_stop_record
												.setText("Play recording");
										if (timer != null) {
											timer.cancel();
											timer = null;
											// The final elapsed time is copied from the ticking
											// label before the timer is dropped.
											assingment_total_recorede_time
													.setText(assingment_record_timmer
															.getText()
															.toString());
										}

										// The recorder is stopped and released here, so the file
										// is complete before playback reads it.
										recorder.stop();
										recorder.release();

										assignment_imageview_record
												.setImageResource(android.R.drawable.presence_audio_busy);

										LinearLayout.LayoutParams lparam = new TableLayout.LayoutParams(
												LinearLayout.LayoutParams.WRAP_CONTENT,
												LinearLayout.LayoutParams.WRAP_CONTENT,
												1f);
										lparam.setMargins(10, 10, 10, 10);

										// The view id is Record_filename_count, the same key the
										// save handler uses in AudioFileNameshashMap, so the click
										// and long-press handlers find the file by view id.
										final TextView recordTextViewPreview = new TextView(
												AddsuggestionActivity.this);
										recordTextViewPreview
												.setId(Record_filename_count);
										recordTextViewPreview
												.setLayoutParams(lparam);
										recordTextViewPreview.setText(recordFileName
												+ attendanceAudioFileExtension);
										recordTextViewPreview
												.setTextColor(Color.WHITE);
										Linear_Layout_Attendance_Audio_preview
												.addView(recordTextViewPreview);
										Linear_Layout_Attendance_Audio_preview
												.setVisibility(View.VISIBLE);
										// Long-press removes the map entry, the preview and the
										// file on disk.
										recordTextViewPreview
												.setOnLongClickListener(new View.OnLongClickListener() {
													@Override
													public boolean onLongClick(
															final View myview) {
														AlertDialog alertDialog = new AlertDialog.Builder(
																AddsuggestionActivity.this)
																.create();
														alertDialog
																.setButton(
																		"Remove Recording",
																		new DialogInterface.OnClickListener() {
																			public void onClick(
																					DialogInterface dialog,
																					int which) {
																				int textviewId = myview
																						.getId();
																				dialog.dismiss();
																				String sourcefile_path = Environment
																						.getExternalStorageDirectory()
																						+ "/"
																						+sugestionPath+ "/"
																						+ AudioFileNameshashMap
																								.get(String
																										.valueOf(textviewId))
																								.toString();
																				File sourceFile = new File(
																						sourcefile_path);
																				AudioFileNameshashMap
																						.remove(String
																								.valueOf(textviewId));
																				Linear_Layout_Attendance_Audio_preview
																						.removeView(myview);
																				sourceFile
																						.delete();
																				Toast.makeText(
																						AddsuggestionActivity.this,
																						"Recording Deleted",
																						Toast.LENGTH_SHORT)
																						.show();
																			}
																		});
														alertDialog.show();

														return true;
													}
												});
										recordTextViewPreview
												.setOnClickListener(new View.OnClickListener() {
													@Override
													public void onClick(View v) {
														final View myview = v;
														int textviewId = myview
																.getId();
														String audioFileName = AudioFileNameshashMap
																.get(String.valueOf(textviewId));
														// Until the dialog is saved there is no map entry,
														// so a click opens nothing.
														if (audioFileName == null) {
															return;
														}
														String sourcefile_path = Environment
																.getExternalStorageDirectory()
																+ "/"
																+sugestionPath+ "/"
																+ audioFileName;
														File sourceFile = new File(
																sourcefile_path);
														commonCode
																.openMediafileWithIntent(
																		AddsuggestionActivity.this,
																		sourceFile);
													}
												});

									} else if (Assingment_play_stop_record
											.getText().toString()
											.equals("Play recording")) {
										Assingment_play_stop_record
												.setText("Stop recording");
										// Plays back the file just written, using the same path
										// that was given to setOutputFile.
										player.setDataSource(Environment
												.getExternalStorageDirectory()
												+ "/"
												+sugestionPath + "/"
												+ recordFileName
												+ attendanceAudioFileExtension);
										player.prepare();
										player.start();
										gettimertime(assingment_record_timmer);
										assignment_imageview_record
												.setImageResource(android.R.drawable.presence_audio_online);
										// When playback ends the player is released and the button
										// disabled, so the recording can be played only once per
										// dialog.
										player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
											@Override
											public void onCompletion(
													MediaPlayer mp) {
												try {
													mp.release();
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
										// A manual stop also disables the button, matching the
										// end-of-playback path.
										assignment_imageview_record
												.setImageResource(android.R.drawable.ic_btn_speak_now);
										Assingment_play_stop_record
												.setText("Play recording");
										if (player != null
												&& player.isPlaying()) {
											player.stop();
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
								} catch (Exception e) {
									e.printStackTrace();
									Toast.makeText(AddsuggestionActivity.this,
											"Something went wrong",
											Toast.LENGTH_SHORT).show();
								}
							}
						});
				Assingment_recording_save
						.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								// Saving maps key Record_filename_count to the file name and then
								// advances the counter, so the next dialog records under a new
								// name.
								String recordFileName = "Record" + UserId
										+ format
										+ String.valueOf(Record_filename_count);
								AudioFileNameshashMap.put(String
										.valueOf(Record_filename_count),
										recordFileName
												+ attendanceAudioFileExtension);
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
				// Back or an outside tap goes through the cancel button, so the same cleanup runs.
				dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
					public void onCancel(DialogInterface d) {
						Assingment_audio_cancel.performClick();
					}
				});
				dialog.show();
			}
		});
		submitsuggestion.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (connectivity.hasNetwork()) {
					suggestionString = edttextofsuggesstion.getText()
							.toString();
					String type = addSuggestion.getSelectedItem().toString();

					// Four cases: both text and category given starts the upload; otherwise the
					// alert names whichever is missing.
					if (!suggestionString.equals("")
							&& !type.equals("--Select--")) {
						new InsertSuggesstion().execute(type);
					} else if (suggestionString.equals("")
							&& type.equals("--Select--")) {
						commonCode.showAlertDialog(AddsuggestionActivity.this,
								"Alert",
								"Please select Category and give description");

					} else if (!suggestionString.equals("")
							&& type.equals("--Select--")) {
						commonCode.showAlertDialog(AddsuggestionActivity.this,
								"Alert", "Please select Category");
					} else {
						commonCode.showAlertDialog(AddsuggestionActivity.this,
								"Alert", "Please give  desciption");
					}
				} else {
					// Without a network only a notice is shown; its OK button just closes it.
					AlertDialog.Builder builder=null;
					// The themed builder constructor is used only from Lollipop up.
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
						 builder = new AlertDialog.Builder(AddsuggestionActivity.this, R.style.alert);
					}else {
						builder = new AlertDialog.Builder(AddsuggestionActivity.this);
					}
					
					builder.setTitle("NO internet");
					builder.setMessage("NO internet connection Assignment will be submitted when internet connection connects");
					builder.setPositiveButton("OK",
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
										int which) {
								}
							});
					builder.create();
					builder.show();
				}
			}
		});

	}

	/**
	 * Starts a new Timer stored in the timer field that, after one second, updates the label every
	 * second; TimerTask runs off the UI thread, so the text is set through runOnUiThread. The
	 * counters live in the task, so each call starts again from 0:0, and the label is unpadded,
	 * e.g. "0:7" after seven ticks.
	 */
	public void gettimertime(final View view) {

		final TextView timerTextview = (TextView) view;
		timer = new Timer();
		timer.scheduleAtFixedRate(new TimerTask() {

			int seconds = 0;
			int minutes = 0;

			@Override
			public void run() {
				try {
					runOnUiThread(new Runnable() {

						@Override
						public void run() {

							// Trace: after "0:60" the next tick shows "1:1".
							if (seconds == 60) {
								seconds = 1;
								minutes++;

							} else {
								seconds++;
							}
							timerTextview.setText(String.valueOf(minutes
									+ ":" + seconds));

						}
					});

				} catch (Exception ex) {
					ex.printStackTrace();
				}

			}
		}, 1000, 1000);

	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == CAMERA_REQUEST && resultCode == RESULT_OK) {

			// Rebuilds the name the camera click used; FileName and FileName1 are equal.
			String FileName=format + String.valueOf(filename_count);
			String FileName1=format + String.valueOf(filename_count);
			
			// The key matches the id given to the preview below, which is how the long-press finds
			// the file.
			ImageFileNameshashMap.put(String.valueOf(filename_count), FileName1 + feedbackPhotoFileExtension);
			LinearLayout.LayoutParams imageviewparam = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT, 1f);
			imageviewparam.setMargins(5, 1, 1, 10);
			final ImageView imageview = new ImageView(this);
			// The stored photo is compressed first, then a thumbnail is loaded from the same path.
			commonCode.CompressImage(Environment.getExternalStorageDirectory()
					+ "/" + notificationPhotoPath + "/" + FileName
					+ feedbackPhotoFileExtension.toString());
			commonCode.setimagethumbnilfromurl(
					imageview,
					Environment.getExternalStorageDirectory() + "/"
							+ notificationPhotoPath + "/" + FileName
							+ feedbackPhotoFileExtension.toString());

			imageview.setLayoutParams(imageviewparam);
			imageview.setId(filename_count * 1);
			Linear_Layout_Image_file_preview_linear_layout.addView(imageview);
			attendance_Image_file_preview_layout_one.setVisibility(View.VISIBLE);
			Linear_Layout_Image_file_preview_linear_layout
					.setVisibility(View.VISIBLE);
			imageview.setOnLongClickListener(new View.OnLongClickListener() {

				@Override
				public boolean onLongClick(final View myview) {
					AlertDialog alertDialog = new AlertDialog.Builder(AddsuggestionActivity.this).create();
					alertDialog.setButton("Remove Image", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							// The view id gives the map key, so the map entry, the preview and the
							// file on disk are removed together.
							int imagefileID = myview.getId();
							dialog.dismiss();
							String sourcefile_path = Environment
									.getExternalStorageDirectory()
									+ "/"
									+ notificationPhotoPath
									+ "/"
									+ ImageFileNameshashMap.get(
											String.valueOf(imagefileID))
											.toString();
							File sourceFile = new File(sourcefile_path);
							ImageFileNameshashMap.remove(String.valueOf(imagefileID));
							Linear_Layout_Image_file_preview_linear_layout
									.removeView(myview);
							sourceFile.delete();
							Toast.makeText(
									AddsuggestionActivity.this,
									"Image Deleted",
									Toast.LENGTH_LONG).show();
						}
					});
					alertDialog.show();

					return true;
				}

			});
			// Advancing here gives the next capture a new file name and preview id.
			filename_count++;

		}

		else if (requestCode == 20 && resultCode == RESULT_OK) {

			try {

				// Any failure in this branch, including a missing data intent, is caught below and
				// dropped silently.
				Uri uri = data.getData();

				// Resolves the returned content URI to a file path; null is handled by the check
				// that follows.
				final String filePath4 = CommonCode.getPathtemp(
						AddsuggestionActivity.this, uri);

				// The extension is taken as the last four characters (five for names ending in
				// "peg"), e.g. "/a/b.png" gives
				// ".png". Paths of five characters or fewer, or a null path, add nothing and show
				// no message.
				if (filePath4 != null && filePath4.length() > 5) {
					String filenameExtension = filePath4.substring(
							filePath4.length() - (filePath4.endsWith("peg") ? 5 : 4),
							filePath4.length());

					if (filenameExtension.equals(".jpg")
							|| filenameExtension.equals(".jpeg")
							|| filenameExtension.equals(".png")
							|| filenameExtension.equals(".Jpeg")) {

						// Keeps the text after the last "/0/", e.g.
						// "/storage/emulated/0/Pictures/a.png" gives "Pictures/a.png"; a path
						// without "/0/" is kept whole.
						String[] strF = filePath4.split("/0/");
						if (strF.length > 0) {
							final String selectedFileKey = String
									.valueOf(selectFile_count);
							SelectedFilehashMap.put(String
									.valueOf(selectFile_count),
									strF[strF.length - 1]);
							String[] SelectFileName = strF[strF.length - 1]
									.split("/");
							// Only the three lower-case extensions get a preview; a ".Jpeg" file
							// is recorded in the map without one.
							if (filenameExtension.equals(".jpg")
									|| filenameExtension.equals(".jpeg")
									|| filenameExtension.equals(".png")) {

								LinearLayout.LayoutParams imageviewparam = new LinearLayout.LayoutParams(
										LinearLayout.LayoutParams.WRAP_CONTENT,
										LinearLayout.LayoutParams.WRAP_CONTENT,
										1f);

								imageviewparam.setMargins(5, 1, 2, 1);
								final ImageView imageview = new ImageView(this);
								commonCode.setimagethumbnilfromurl(imageview,
										filePath4);

								imageview.setLayoutParams(imageviewparam);
								// The preview id comes from filename_count, but removal uses the
								// captured selectedFileKey, so the two counters need not agree.
								imageview.setId(filename_count * 1);
								Linear_Layout_Image_file_preview_linear_layout
										.addView(imageview);
								attendance_Image_file_preview_layout_one
										.setVisibility(View.VISIBLE);

								Linear_Layout_Image_file_preview_linear_layout
										.setVisibility(View.VISIBLE);
								imageview
										.setOnLongClickListener(new View.OnLongClickListener() {

											@Override
											public boolean onLongClick(
													final View myview) {
												AlertDialog alertDialog = new AlertDialog.Builder(
														AddsuggestionActivity.this)
														.create();
												alertDialog
														.setButton(
																"Remove Image",
																new DialogInterface.OnClickListener() {
																	public void onClick(
																			DialogInterface dialog,
																			int which) {
																		int imagefileID = myview
																				.getId();
																		dialog.dismiss();
																		// A picked file is only dropped from the map; the
																		// file itself is left in place.
																		SelectedFilehashMap
																				.remove(selectedFileKey);
																		Linear_Layout_Image_file_preview_linear_layout
																				.removeView(myview);
																		Toast.makeText(
																				AddsuggestionActivity.this,
																				"Image Deleted",
																				Toast.LENGTH_SHORT)
																				.show();
																	}
																});
												alertDialog.show();

												return true;
											}

										});
							}

							// Advances only after a supported file has been stored, so each stored
							// file has its own key.
							selectFile_count++;
						}

					} else {
						// Any other extension is refused with an alert and nothing is stored.
						comman.showAlertDialog(
								AddsuggestionActivity.this,
								"File Not supported",
								"File format not supported please select supported file format.");
					}
				}
			} catch (Exception e) {

			}

		}
	}

	/**
	 * Rebuilds the three name lists from the maps and joins them as photos, then recordings, then
	 * picked files reduced to their last path segment. Within each group the order follows HashMap
	 * iteration. Example: photo "S100.jpg", recording "R1.amr" and picked "Pictures/a.png" give
	 * "S100.jpg,R1.amr,a.png"; empty maps give "".
	 */
	public String getSuggestionAttachment() {
		String fileNames = "";
		ImageFileNames.clear();
		SelectedFile.clear();
		AudioFileNameshashMap1.clear();
		// After this line both fields refer to the same map object.
		AudioFileNameshashMap1 = AudioFileNameshashMap;
	  	ImageFileNames.clear();
	  	for (Map.Entry<String, String> entry : ImageFileNameshashMap.entrySet())
			ImageFileNames.add(ImageFileNameshashMap.get(entry.getKey()));

		VoiceFileNames.clear();
		for (Map.Entry<String, String> e : AudioFileNameshashMap.entrySet())
			VoiceFileNames.add(AudioFileNameshashMap.get(e.getKey()));
		for (Map.Entry<String, String> e : SelectedFilehashMap.entrySet())
			SelectedFile.add(SelectedFilehashMap.get(e.getKey()));

		// Images, recordings and picked files as one comma-separated list
		for (int t = 0; t < ImageFileNames.size(); t++) {
			// True only while nothing has been added yet, so the first name gets no leading comma.
			if (fileNames.length() <= 0 && fileNames.equals(""))
				fileNames = fileNames + ImageFileNames.get(t);
			else
				fileNames = fileNames + "," + ImageFileNames.get(t);
		}
	   	for (int t = 0; t < VoiceFileNames.size(); t++) {
			if (fileNames.length() <= 0 && fileNames.equals(""))
				fileNames = fileNames + VoiceFileNames.get(t);
			else
				fileNames = fileNames + "," + VoiceFileNames.get(t);
		}
		for (int f = 0; f < SelectedFile.size(); f++) {
			// Only the last segment is sent, e.g. "Pictures/a.png" becomes "a.png".
			String[] tempfilename = SelectedFile.get(f).split("/");
			if (fileNames.length() <= 0 && fileNames.equals(""))
				fileNames = fileNames
						+ tempfilename[tempfilename.length - 1];
			else
				fileNames = fileNames
						+ ","
						+ tempfilename[tempfilename.length - 1];
		}
		return fileNames;

	}

	/**
	 * Uploads to "/UploadDownload/<InstituteId>/<suggestionId>", recordings first and then photos,
	 * passing SelectedFile both times. The lists are cleared afterwards, so this must follow
	 * getSuggestionAttachment within the same submission.
	 */
	public void uploadMediaFiles(String suggestionId) {
		String sourcePath = "Verifer/Suggestion";
		String sourcePath1 = "Verifer/Suggestion/";
		String DestinationPathSuggestiont = "/UploadDownload/" + InstituteId
				+ "/" + suggestionId;

		comman.SuggestionUploadMediafiles(VoiceFileNames, sourcePath1,
				DestinationPathSuggestiont, "NotDelete", SelectedFile);
		comman.SuggestionUploadMediafiles(ImageFileNames, sourcePath,
				DestinationPathSuggestiont, "NotDelete", SelectedFile);
		ImageFileNames.clear();
		VoiceFileNames.clear();
		SelectedFile.clear();
	}

	/**
	 * Runs the submission off the UI thread; params[0] is the chosen category.
	 */
	public class InsertSuggesstion extends AsyncTask<String, String, String> {
		ProgressDialog progress;
		String UserId, InstituteId, strIME, SessionId;

		@Override
		protected void onPreExecute() {
			// The spinner stays up until onPostExecute dismisses it.
			progress = new ProgressDialog(AddsuggestionActivity.this);
			progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			progress.setIndeterminate(true);
			progress.show();
			super.onPreExecute();
		}

		@Override
		protected String doInBackground(String... params) {
			UserId = user.get("USERID");
			InstituteId = user.get("INSTITUTE");
			SessionId = user.get("SESSIONID");
			strIME = user.get("IMEI");
			String strResult = null;
			String type = params[0];
			// This call also fills the lists that uploadMediaFiles reads later in this method.
			String imges = getSuggestionAttachment();

			JSONObject jsonobject = new JSONObject();
			try {
				jsonobject.put("UserId", UserId);
				jsonobject.put("strSessionId", SessionId);
				jsonobject.put("strInstituteId", InstituteId);
				jsonobject.put("IMEI", strIME);
				jsonobject.put("SuggestionType", type);
				jsonobject.put("Suggestion", suggestionString);
				jsonobject.put("sAttachments", imges);

			} catch (Exception ex) {
				comman.writeToFile("AssignmentFragment", ex.getMessage());
			}

			// The raw response string is kept; onPostExecute handles null, "Timeout Exception" and
			// success separately.
			strResult = comman.makeHTTPRequest(VerifierURLverifer
					+ "AddSuggestion", jsonobject.toString());
			if (!(strResult == null)) {
				if (!strResult.contains("Invalid Session")) {
					try {
						// The id is the text after the first "(" minus its last three characters,
						// e.g. a tail of "57abc" gives "57"; if there is no "(" the split throws,
						// the error is logged and nothing is uploaded.
						String courseunitid = strResult.split("\\(")[1];
						String SuggesionId = courseunitid.substring(0, courseunitid
								.length() - 3);
						
						uploadMediaFiles(SuggesionId);

					} catch (Exception ex) {
						comman.writeToFile("SuggesstionFragment",
								ex.getMessage());
					}

					
				}
			}
			// The raw string is returned even when the upload was skipped.
			return strResult;
		}

		@Override
		protected void onPostExecute(String result) {
			try {
				progress.dismiss();
				image.clear();
				SelectedFile.clear();
				// This exact text is handled separately from other failures.
				if ("Timeout Exception".equals(result)) {
					Toast.makeText(AddsuggestionActivity.this,
							"Timeout Exception", Toast.LENGTH_SHORT).show();
				} else if ((result != null)
						&& (result.contains("Suggestion Added"))) {
					JSONObject json = new JSONObject(result);
					String temp = json.get("d").toString();
					if (!temp.contains("Invalid Session")) {

						Toast.makeText(AddsuggestionActivity.this,
								"Suggestion Add successfully",
								Toast.LENGTH_SHORT).show();

						attendance_Image_file_preview_layout_one.removeAllViews();
						image.clear();
						Linear_Layout_Attendance_Audio_preview.removeAllViews();
						edttextofsuggesstion.setText("");
						ImageFileNameshashMap.clear();
						// The form is cleared before the activity closes.
						finish();
						super.onPostExecute(result);
					} else {
						// Session timed out
						comman.showSessionTimeoutDialog(
								AddsuggestionActivity.this,
								sessionManagement);
					}
				} else {
					// Any other result, including null, shows a generic failure.
					comman.showAlertDialog(AddsuggestionActivity.this,
							"Error", "Suggestion not Added");

				}
			} catch (Exception ec) {
				// A parse failure of the response JSON is only logged.
				comman.writeToFile("AssignmentFragment", ec.getMessage());
			}
		}
	}
}
