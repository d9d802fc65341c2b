package com.BelreTix.AllAboutMe;

import android.app.ActionBar;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Timer;

/**
 * Fragment that records the attendance topic for one lecture and collects photo, audio, video and
 * browsed-file attachments for it, stored under a folder named by date and lecture time.
 */
public class AttendanceFragment extends Fragment implements
		ActionBar.OnNavigationListener {
	LinearLayout Attendance_Attachments_Date_SelectionLinearLayout;
	String InstituteId, UserId, CourseSubjectPlanActivityId, strSelectedDate,
			StartTime, EndTime,strCourseUnitSubjectId;
	TextView dateTextView;
	TextView AttendanceTopicText;
	TakeAudioVIdeoImage takeAudioVIdeoImage;
	CommonCode commonCode = new CommonCode();
	String attendanceMediaPath;
	ImageView TeacherPhoto, attendance_micImageView, attendance_addPhotoImageView, attendance_videoImageView;
	LinearLayout attendance_Image_file_preview_layout_one, Linear_Layout_Image_file_preview_linear_layout;
	Button browseactivityattendance;
	static int filename_count = 2000;
	static int Record_filename_count = 0;
	static int video_filename_count = 500;
	String attendanceAudioFileExtension;
	LinearLayout Linear_Layout_Attendance_Audio_preview, Linear_Layout_attendance_Video_preview;
	Timer timer;
	ProgressDialog dialog;
	HashMap<String, String> ImageFileNameshashMap, AudioFileNameshashMap, VideoFileNameshashMap;
	String format, act, strTempfileNames;
	Gallery Attendance_gallary;
	View v;
	public static String imageFilePath;
	Button Attendance_Activity_Submit_Button, Attendance_Activity_Dialog_Cancel;
	String Attendance_Topic;

	/**
	 * Builds and shows the full-screen attachment dialog. Expects dateTextView, StartTime, EndTime
	 * and the id fields to be set before it is called.
	 */
	public void showDialog() {
		new SimpleDateFormat("ddMMyyyy").format(new Date());
		final Dialog mediafiledialog = new Dialog(getActivity(),android.R.style.Theme_Black);
		mediafiledialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		mediafiledialog.setContentView(R.layout.fragment_activity);
		// Not cancelable, so the back key does not close it. Only submit or cancel dismiss it.
		mediafiledialog.setCancelable(false);
		
		TeacherPhoto = (ImageView) mediafiledialog.findViewById(R.id.attendancePhoto);
		attendance_micImageView = (ImageView)mediafiledialog.findViewById(R.id.attendance_micImageView);
		attendance_addPhotoImageView = (ImageView)mediafiledialog.findViewById(R.id.attendance_addPhotoImageView);
		attendance_videoImageView = (ImageView)mediafiledialog.findViewById(R.id.attendance_videoImageView);
		browseactivityattendance = (Button)mediafiledialog.findViewById(R.id.browseactivityattendance);
		
		Linear_Layout_Attendance_Audio_preview = (LinearLayout)mediafiledialog.findViewById(R.id.Linear_Layout_Attendance_Audio_preview);
		Linear_Layout_attendance_Video_preview = (LinearLayout)mediafiledialog.findViewById(R.id.Linear_Layout_attendance_Video_preview);
		
		Attendance_Attachments_Date_SelectionLinearLayout = (LinearLayout)mediafiledialog.findViewById(R.id.Attendance_Attachments_Date_SelectionLinearLayout);
		attendance_Image_file_preview_layout_one = (LinearLayout) mediafiledialog.findViewById(R.id.attendance_Image_file_preview_layout_one);
		
		Linear_Layout_Image_file_preview_linear_layout = (LinearLayout)mediafiledialog.findViewById(R.id.AttendanceLinear_Layout_Image_file_preview_linear_layout);
		Attendance_gallary = (Gallery)mediafiledialog.findViewById(R.id.attendance_gallary);
		
		Attendance_Activity_Submit_Button= (Button) mediafiledialog.findViewById(R.id.Attendance_Activity_Dialog_Submit);
		Attendance_Activity_Dialog_Cancel = (Button)mediafiledialog.findViewById(R.id.Attendance_Activity_Dialog_Cancel);
		AttendanceTopicText = (TextView) mediafiledialog.findViewById(R.id.AttendanceTopicText);
		
		Attendance_Attachments_Date_SelectionLinearLayout.setVisibility(View.GONE);
		Attendance_Activity_Submit_Button.setVisibility(View.VISIBLE);
		Attendance_Activity_Dialog_Cancel.setVisibility(View.VISIBLE);
		
		// Slashes are replaced so the date becomes a single folder name, not nested folders.
		String strAttendanceDate = commonCode.getDateFormatyyyy_mm_dd(dateTextView.getText().toString());
		strAttendanceDate = strAttendanceDate.replaceAll("\\/", "_");
		// Example: "09:30" and "10:15" give "09:30 to 10:15", then "09_30_to_10_15" after both
		// replacements.
		String strlecturTime = StartTime+" to "+EndTime;
		strlecturTime = strlecturTime.replaceAll(":", "_");
		strlecturTime = strlecturTime.replaceAll(" ", "_");

		browseactivityattendance.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//We will open file browser on click of browse button for activity
				Intent chooseFile = new Intent();
				chooseFile.setType("*/*");
				chooseFile.setAction("android.intent.action.GET_CONTENT");
				chooseFile.putExtra("return-data", true);
				Intent intent3 = Intent.createChooser(chooseFile, "Choose a file");
		        // The result arrives in onActivityResult with request code 20.
		        startActivityForResult(Intent.createChooser(intent3, "Complete action using"), 20/*FileSelectCode*/);
			}	
		});
		
		// Relative path, for example "Verifer/Attendance/<date>/09_30_to_10_15". Every media
		// handler prefixes it with the external storage directory.
		String s2 = "Verifer/Attendance/" + strAttendanceDate + "/" + strlecturTime;
		attendanceMediaPath = "" + s2;
		strSelectedDate = commonCode.getDateFormatyyyy_mm_dd(dateTextView.getText().toString());
		// Clears previews left from an earlier opening, so reopening does not duplicate them.
		Linear_Layout_Attendance_Audio_preview.removeAllViews();
		Linear_Layout_Image_file_preview_linear_layout.removeAllViews();
		
		// next step get data value for view ACTIVITY TOPIC
		ArrayList<HashMap<String, String>> list = ShowActivity(StartTime,EndTime, strSelectedDate, CourseSubjectPlanActivityId,strCourseUnitSubjectId);
		try {
			ArrayList<HashMap<String, String>> arrmap = list;
			// Each row overwrites the topic text, so the last row's ActualActivity is the one
			// shown and submitted.
			for (int j = 0; j < arrmap.size(); j++) {
				HashMap<String, String> map = new HashMap<String, String>();
				act = arrmap.get(j).get("ActualActivity");
				AttendanceTopicText.setText(act);
				Attendance_Topic = AttendanceTopicText.getText().toString();
				String[]filenames = arrmap.get(j).get("filename").split(",");
				commonCode.getDateFormatyyyy_mm_dd(arrmap.get(j).get("Date"));
				String StrDatefilepath = arrmap.get(j).get("Date").replaceAll("\\/", "_");
				strTempfileNames = arrmap.get(j).get("filename");
				// Element 0 holds the comma-separated file names. If it cannot be read, arrimg
				// stays empty and this row downloads nothing.
				String[] filearray = takeAudioVIdeoImage.SplitedpathFileOrPath(strTempfileNames);
				String[] arrimg = new String[]{};
				try {
					 strTempfileNames = "";
					 strTempfileNames = filearray[0];
					 arrimg = strTempfileNames.split(",");
				} catch (Exception e1) {
					e1.printStackTrace();
				}
				for (int id = 0; id < arrimg.length; id++) {
					// Server-side path: institute, ClassCourseId, the row date with slashes
					// replaced, then the file name. Each file is saved into the local
					// attendanceMediaPath folder.
					String DeviceSourcePathAttendanceForDownload = "/AttendanceArtifact/" + InstituteId + "/" + arrmap.get(j).get("ClassCourseId") + "/" + StrDatefilepath + "/" + arrimg[id];
					new downloadMediaFile("attendanceTopic", attendanceMediaPath,getActivity()).execute(DeviceSourcePathAttendanceForDownload);
				}
				setImageData(attendanceMediaPath);
			}
		} catch (Exception e11) {
			e11.printStackTrace();
		}
		  
		attendance_addPhotoImageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
		        // The image counter starts at 2000, video at 500 and audio at 0. They are static,
		        // so they are shared by every instance of this fragment.
		        String FileName = UserId  + format + String.valueOf(filename_count);
				imageFilePath = commonCode.getFilename(attendanceMediaPath, FileName);
				int numCameras = android.hardware.Camera.getNumberOfCameras();
				if (numCameras > 0) {
					try {
						Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
						File file = new File(imageFilePath);
						// Capture starts only when no file exists at this path yet. Otherwise the
						// click does nothing.
						if (!file.exists()) {
							Uri imageurl1;
							if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
								imageurl1 = FileProvider.getUriForFile(getActivity(), "com.BelreTix.AllAboutMe.fileprovider", file);
							} else {
								imageurl1 = Uri.fromFile(file);
							}
							intent.putExtra(MediaStore.EXTRA_OUTPUT, imageurl1);
							// Request code 1 identifies a photo result.
							startActivityForResult(intent, 1);
						}
					} catch (ActivityNotFoundException anfe) {
						Toast toast = Toast.makeText(getActivity(),"Whoops - your device doesn't support capturing images!",Toast.LENGTH_LONG);
						toast.show();
					}catch(Exception e){
						e.printStackTrace();
					}
				} else {
					Toast toast = Toast.makeText(getActivity(),"Whoops - your device doesn't support capturing images!",Toast.LENGTH_LONG);
					toast.show();
				}
			}
 		});
		
		attendance_micImageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {

		        // The name is fixed when the recording dialog opens. Record_filename_count only
		        // advances on save, so a dialog closed with cancel leaves the next recording
		        // reusing the same name and overwriting that file.
		        final String recordFileName = "Record" + UserId  + format + String.valueOf(Record_filename_count);
				
				final Dialog dialog = new Dialog(getActivity());
				dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				dialog.setContentView(R.layout.assingment_record_dialog_layout);
				final MediaRecorder recorder = new MediaRecorder();
				final MediaPlayer player = new MediaPlayer();
				final ImageView assignment_imageview_record,Assingment_recording_save, Assingment_audio_cancel;
				final Button Assingment_play_stop_record;
				final TextView assingment_record_timmer, assingment_total_recorede_time;
				
				assignment_imageview_record = (ImageView) dialog.findViewById(R.id.assignment_imageview_record);
				Assingment_recording_save = (ImageView) dialog.findViewById(R.id.Assingment_recording_save);
				Assingment_audio_cancel = (ImageView) dialog.findViewById(R.id.btncancel);
				Assingment_play_stop_record = (Button) dialog.findViewById(R.id.Assingment_play_stop_record);
				assingment_record_timmer = (TextView) dialog.findViewById(R.id.assingment_record_timmer);
				assingment_total_recorede_time = (TextView) dialog.findViewById(R.id.assingment_total_recorede_time);
				
				Assingment_audio_cancel.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						dialog.dismiss();
					}
				});

				 // The button label drives the state machine: Record, then Stop, then Play
				 // recording, then Stop recording. After that the button is disabled, so a
				 // recording can be played once per dialog.
				 Assingment_play_stop_record.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						try {
							if (Assingment_play_stop_record.getText().toString().equals("Record")) {
								// The folder must exist before setOutputFile, or prepare fails on
								// the missing directory.
								File file = new File(Environment.getExternalStorageDirectory() + "/" + attendanceMediaPath + "/");
								if (!file.exists()) {
									file.mkdirs();
								}
								// MediaRecorder requires this order: source, output format,
								// encoder, output file, prepare, start. Changing it throws
								// IllegalStateException.
								recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
								recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
								recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
								recorder.setOutputFile(Environment.getExternalStorageDirectory() + "/" + attendanceMediaPath + "/" + recordFileName + attendanceAudioFileExtension);
								recorder.prepare();
								recorder.start();
								Assingment_play_stop_record.setText("Stop");
								assignment_imageview_record.setImageResource(android.R.drawable.presence_audio_online);
								gettimertime(assingment_record_timmer);
							} else if (Assingment_play_stop_record.getText().toString().equals("Stop")) {
								Assingment_play_stop_record.setText("Play recording");
								if (timer != null) {
									timer.cancel();
									timer = null;
									// The total time is copied only if a timer was running.
									assingment_total_recorede_time.setText(assingment_record_timmer.getText().toString());
								}
								recorder.stop();
								recorder.release();
								assignment_imageview_record.setImageResource(android.R.drawable.presence_audio_busy);

								TableLayout.LayoutParams layoutParams = new TableLayout.LayoutParams(TableLayout.LayoutParams.WRAP_CONTENT,TableLayout.LayoutParams.WRAP_CONTENT, 1);
								layoutParams.setMargins(10, 10, 10, 10);

								TextView RecordTextViewPreview = new TextView(getActivity());
								// The view id equals Record_filename_count, the key that save uses
								// in AudioFileNameshashMap. The click and long-click handlers find
								// the file path through that key.
								RecordTextViewPreview.setId(Record_filename_count);
								RecordTextViewPreview.setLayoutParams(layoutParams);
								RecordTextViewPreview.setText(recordFileName+ attendanceAudioFileExtension);
								RecordTextViewPreview.setTextColor(Color.WHITE);
								Linear_Layout_Attendance_Audio_preview.addView(RecordTextViewPreview);
								Linear_Layout_Attendance_Audio_preview.setVisibility(View.VISIBLE);
								
								RecordTextViewPreview.setOnLongClickListener(new View.OnLongClickListener() {
									@Override
									public boolean onLongClick(final View texview) {
									final View myview = texview;
									final AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).create();
									        alertDialog.setButton("Remove Recording", new DialogInterface.OnClickListener() {
									            @Override
									            public void onClick(DialogInterface dialog, int which) {
									        	int textviewId = myview.getId();
									        	dialog.dismiss();
									        	String sourcefile_path = Environment.getExternalStorageDirectory() + "/" + attendanceMediaPath + "/"+ AudioFileNameshashMap.get(String.valueOf(textviewId)).toString();
									        	File file = new File(sourcefile_path);
									        	// The map entry and the preview view are removed
									        	// before the file is deleted. The list is updated
									        	// even if the delete fails.
									        	AudioFileNameshashMap.remove(String.valueOf(textviewId));
									        	Linear_Layout_Attendance_Audio_preview.removeView(myview);
									        	file.delete();
									        	 Toast.makeText(getActivity(), "Recording Deleted",Toast.LENGTH_SHORT).show();
									            }
									        });
									        alertDialog.show();
										return true;
									}			
								});
								
								RecordTextViewPreview.setOnClickListener(new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										final View myview = v;
									        	int textviewId = myview.getId();
									        	String sourcefile_path = Environment.getExternalStorageDirectory() + "/" + attendanceMediaPath + "/"+ AudioFileNameshashMap.get(String.valueOf(textviewId)).toString();
									        	File file = new File(sourcefile_path);
									        	commonCode.openMediafileWithIntent(getActivity(),file);
									}
								});
								
							} else if (Assingment_play_stop_record.getText().toString().equals("Play recording")) {
								Assingment_play_stop_record.setText("Stop recording");
								player.setDataSource(Environment.getExternalStorageDirectory() + "/" + attendanceMediaPath + "/"+ recordFileName + attendanceAudioFileExtension);
								player.prepare();
								player.start();
								gettimertime(assingment_record_timmer);
								assignment_imageview_record.setImageResource(android.R.drawable.presence_audio_online);
								
								player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

									@Override
									public void onCompletion(MediaPlayer player) {
										try {
											player.release();
											// Once playback completes, the button is disabled and
											// reset, matching the manual Stop recording branch.
											Assingment_play_stop_record.setEnabled(false);
											Assingment_play_stop_record.setTextColor(Color.parseColor("#adb3b5"));
											Assingment_play_stop_record.setText("Play recording");
											if (timer != null) {
												timer.cancel();
												timer = null;
											}
										} catch (IllegalStateException e) {
											e.printStackTrace();
										}
									}
								});	

							} else if (Assingment_play_stop_record.getText().toString().equals("Stop recording")) {
								assignment_imageview_record.setImageResource(android.R.drawable.ic_btn_speak_now);
							    Assingment_play_stop_record.setText("Play recording");
								if (player != null && player.isPlaying()) {
									player.stop();
								}
								if (timer != null) {
									timer.cancel();
									timer = null;
								}
								Assingment_play_stop_record.setEnabled(false);
								Assingment_play_stop_record.setTextColor(Color.parseColor("#adb3b5"));
							}
						} catch (Exception e) {
							e.printStackTrace();
							Toast.makeText(getActivity(),"Something went wrong",Toast.LENGTH_SHORT).show();
						}
					}
				});

				 Assingment_recording_save.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						String recordFileName = "Record" + UserId
								+ format + String.valueOf(Record_filename_count);
						// The name is stored under the current counter before it is incremented,
						// so the next recording gets a new file name and view id.
						AudioFileNameshashMap.put(String.valueOf(Record_filename_count),recordFileName+ attendanceAudioFileExtension);
						player.release();
						recorder.release();
						Record_filename_count += 1;
						dialog.dismiss();
					}
				});
				 dialog.show();
			}
		});
		
		attendance_videoImageView.setOnClickListener(new View.OnClickListener() {
			  @Override
			  public void onClick(View arg0) {
					
					  String FileName = "Assignment_Video"
								+ UserId
								+ format + String.valueOf(video_filename_count)+".mp4";
					  // The video name is stored in the map before the camera check and before
					  // capture starts.
					  VideoFileNameshashMap.put(String.valueOf(video_filename_count), FileName);
					  
					  int numCameras = android.hardware.Camera.getNumberOfCameras();
						if (numCameras > 0) {
							try {
								// The folder is created first so the camera app can write the
								// output file.
								File file = new File(Environment.getExternalStorageDirectory() + "/" + attendanceMediaPath + "/");
								if (!file.exists()) {
									file.mkdirs();
								}
								
							   File mediafile = new File(file,FileName);
							   Intent takeVideoIntent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
							   Uri Fileuri = Uri.fromFile(mediafile);
							   takeVideoIntent.putExtra(MediaStore.EXTRA_OUTPUT, Fileuri);
							   // A quality value of 1 requests high-quality video. 0 would request
							   // low quality.
							   takeVideoIntent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
					           // Request code 200 identifies a video result.
					           startActivityForResult(takeVideoIntent, 200);
 
							} catch (ActivityNotFoundException anfe) {
								Toast toast = Toast.makeText(getActivity(),"Whoops - your device doesn't support capturing images!",Toast.LENGTH_LONG);
								toast.show();
							}catch(Exception e){
								e.printStackTrace();
							}
						} else {
							Toast toast = Toast.makeText(getActivity(),"Whoops - your device doesn't support capturing images!",Toast.LENGTH_LONG);
							toast.show();
						}
			  }
			});
		
		Attendance_Activity_Submit_Button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				
				Attendance_Topic = AttendanceTopicText.getText().toString();
				// The success message appears only when a topic is present. The dialog closes
				// either way, and the attachment maps are kept for the attendance submission.
				if (!Attendance_Topic.equals("")) {
					Toast.makeText(getActivity(),"Activity Submitted Successfully.....please submit attendance",Toast.LENGTH_LONG).show();
				}

				mediafiledialog.dismiss();
			}
		});
		
		Attendance_Activity_Dialog_Cancel.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Clears the attachment name maps only. Files already written to the media folder
				// stay on disk.
				ImageFileNameshashMap.clear();
				AudioFileNameshashMap.clear();
				VideoFileNameshashMap.clear();
				mediafiledialog.dismiss();
			}
		});
		 
	mediafiledialog.show();
	}}
