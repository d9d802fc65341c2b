/*
 * Shows the user's suggestions and grievances in a filterable list and lets them submit a new one
 * with photos, voice recordings and picked files. On creation it reads session values, fills the
 * filter spinner and, when a network is available, runs getSuggestion, which posts to the server,
 * replaces the local Suggestion table, queues attachment downloads and reloads the list from that
 * table; offline it reads the table directly. The add button opens either AddsuggestionActivity or
 * an in-fragment dialog whose camera, recorder and file picker record names in three hash maps
 * keyed by counters that also serve as view ids. InsertSuggesstion joins those names through
 * getSuggestionAttachment, posts the suggestion, uploads the files under the returned id, clears
 * the maps and fetches the list again.
 */
package com.BelreTix.AllAboutMe;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteCursorDriver;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQuery;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.hardware.Camera;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.FileProvider;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ListView;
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

import org.json.JSONArray;
import org.json.JSONObject;

public class SuggessionFragment extends Fragment {

	Button btnAddSuggessstion;
	/**
	 * Session values copied from the SessionManagement user map in onCreateView and read again in
	 * getSuggestion; InsertSuggesstion keeps its own copies.
	 */
	String UserId, InstituteId, SessionId, strIME, UserType, SuggestionId = "";
	EditText edttextofsuggesstion;
	LinearLayout Linear_Layout_Audio_preview, feedbacklinearlayout,
			Linear_Layout_Audio_preview1, subscribeermesssage;
	Spinner typeoffSuggestion;
	String filePath4 = "";
	/**
	 * Counts recordings stopped in this fragment instance and numbers their preview labels, which
	 * is separate from the name the recording is saved under.
	 */
	int cnt = 0;
	String suggestionType1 = "Suggestions";
	/**
	 * Request code for the camera intent; the file picker uses request code 20, and
	 * onActivityResult tells the two apart by these values.
	 */
	private static final int CAMERA_REQUEST = 1;
	/**
	 * Filled from SelectedFilehashMap by getSuggestionAttachment and passed to both upload calls,
	 * then cleared after uploading and after each submit.
	 */
	ArrayList<String> SelectedFile = new ArrayList<String>();
	ArrayList<String> pathSelectedFile = new ArrayList<String>();
	ArrayList<String> SelectedAttachment = new ArrayList<String>();
	/**
	 * Its values are the extensions a picked file may have; onActivityResult compares the last
	 * four characters of the picked path against them.
	 */
	HashMap<String, String> SuportedFile = new HashMap<String, String>();
	/**
	 * Picked files keyed by the string form of selectFile_count, each value being the path after
	 * the last "/0/" segment, for example "Download/a.pdf".
	 */
	HashMap<String, String> SelectedFilehashMap = new HashMap<String, String>();
	TextView subcriTest, subcriTestSecond, subscribeNow;
	/**
	 * Position of the filter spinner; 0 is "All", which sends the add button to
	 * AddsuggestionActivity instead of the dialog.
	 */
	int selected_count = 0, position1 = 0;
	CommonCode commonCode = new CommonCode();
	Dialog dialog1;
	ArrayList<HashMap<String, String>> myArrayMap = new ArrayList<HashMap<String, String>>();
	CommonCode commoncode;
	Timer timer;
	IsConnectivity connectivity;
	SessionManagement sessionManagement;
	/**
	 * Replaced in onCreateView by the helper CommonCode returns, before any query or write uses
	 * it.
	 */
	DBHelperTimeTableDetails dbhelper = new DBHelperTimeTableDetails(
			getActivity());
	SQLiteDatabase db;
	/**
	 * Extension for recordings, matching the AMR_NB output format the recorder is set to.
	 */
	String attendanceMediaPath,
			attendanceAudioFileExtension = ".amr";
	URLLinks url = new URLLinks();
	String VerifierURLverifer = url.VerifierURLverifer;
	ArrayList<String> ImageFileNames = new ArrayList<String>();
	ArrayList<String> VoiceFileNames = new ArrayList<String>();
	/**
	 * Static, so recording names keep counting across new instances of this fragment. The three
	 * counters start at 0, 100 and 3000 and are used both as map keys and as view ids for the
	 * recording, photo and picked-file previews.
	 */
	static int Record_filename_count = 0, selectFile_count = 3000;
	int filename_count = 100;
	CommonCode comman = new CommonCode();
	String FileName = "", feedbackPhotoFileExtension = ".jpg";
	/**
	 * Photos keyed by the string form of filename_count; an entry is put when the camera button is
	 * tapped and removed again if the capture is not confirmed.
	 */
	HashMap<String, String> ImageFileNameshashMap = new HashMap<String, String>();
	/**
	 * Saved recordings keyed by the string form of Record_filename_count, which is also the id of
	 * the recording's preview label so a long press can remove the matching entry.
	 */
	HashMap<String, String> AudioFileNameshashMap = new HashMap<String, String>();
	HashMap<String, String> AudioFileNameshashMap1 = new HashMap<String, String>();
	HashMap<String, String> user = new HashMap<String, String>();
	String ModuleName = "Suggestion";
	Context context1;
	/**
	 * Timestamp taken once when the fragment is created; every photo and recording name in this
	 * instance reuses it, and only the counters appended to it keep names apart.
	 */
	String format = new SimpleDateFormat("ddMMyyyyhhmmss").format(new Date()),
			suggestionType = "", suggestionString = "";
	/**
	 * Names of photos taken with the camera, cleared after each submit.
	 */
	ArrayList<String> image = new ArrayList<String>(), Data;
	Context context;
	ProgressDialog progress;
	ListView listViewOfSuggestionList;

	@Override
	public View onCreateView(final LayoutInflater inflater,
			final ViewGroup container, Bundle savedInstanceState) {
			final View rootView = inflater.inflate(
					R.layout.activity_suggession_fragment, container, false);
			// Replaces the action bar title with the custom title view so the screen heading reads
			// "Suggestion".
			setHasOptionsMenu(true);
			ActionBar actionbar = ((AppCompatActivity) getActivity())
					.getSupportActionBar();
			actionbar.setDisplayShowHomeEnabled(true);
			actionbar.setDisplayShowTitleEnabled(false);
			LayoutInflater inflator = LayoutInflater.from(getActivity());
			View v = inflator.inflate(R.layout.title, null);
			TextView textView = (TextView) v.findViewById(R.id.titlefor);
			textView.setText("Suggestion");
			actionbar.setTitle("");
			actionbar.setCustomView(v);
			btnAddSuggessstion = (Button) rootView
					.findViewById(R.id.btnAddSuggesstion);

			// The ripple background is applied only on API levels above KITKAT; older devices keep
			// the layout's background.
			if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
				btnAddSuggessstion
						.setBackgroundResource(R.drawable.ripple_effect);
			}
			typeoffSuggestion = (Spinner) rootView
					.findViewById(R.id.typeoffeedback);
			listViewOfSuggestionList = (ListView) rootView
					.findViewById(R.id.listviewofsuggesstion);
			commoncode = new CommonCode();
			// Each filter change reloads the list from the local table for the chosen type and
			// stores the position the add button checks.
			typeoffSuggestion
					.setOnItemSelectedListener(new OnItemSelectedListener() {

						@Override
						public void onItemSelected(AdapterView<?> parent,
								View view, int position, long id) {

							loadlistviewofsuggestion();
							position1 = position;
						}

						@Override
						public void onNothingSelected(AdapterView<?> parent) {
							// With nothing selected the list is still reloaded, using whatever
							// item getSelectedItem reports.
							loadlistviewofsuggestion();

						}
					});

			// Session details must be read before the spinner is filled, because the entries and
			// the add button's visibility depend on USERTYPE.
			connectivity = new IsConnectivity(getActivity());
			sessionManagement = new SessionManagement(getActivity());
			user = sessionManagement.getUserDetails();
			UserId = user.get("USERID");
			InstituteId = user.get("INSTITUTE");
			SessionId = user.get("SESSIONID");
			strIME = user.get("IMEI");
			UserType = user.get("USERTYPE");

			List<String> spinnerArray = new ArrayList<String>();
			// Every user type gets "All" at index 0 followed by "Suggestions" and "Grievance"; all
			// types other than Employee also get "Faculty Feedback" as a fourth entry.
			if (UserType.equals("Employee")) {
				spinnerArray.add("All");
				spinnerArray.add("Suggestions");
				spinnerArray.add("Grievance");
			} else {
				spinnerArray.add("All");
				spinnerArray.add("Suggestions");
				spinnerArray.add("Grievance");

				spinnerArray.add("Faculty Feedback");
			}
			ArrayAdapter<String> adapter = new ArrayAdapter<String>(
					getActivity(), android.R.layout.simple_spinner_item,
					spinnerArray);
			adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			typeoffSuggestion.setAdapter(adapter);

			// Admin users only review suggestions here, so the add button is hidden for them and
			// shown for every other type.
			if (UserType.equals("Admin")) {
				btnAddSuggessstion.setVisibility(View.GONE);
			} else {
				btnAddSuggessstion.setVisibility(View.VISIBLE);
			}
			SuportedFile = comman.getSuportedFile();

			SQLiteDatabase.CursorFactory factory = new SQLiteDatabase.CursorFactory() {

				@Override
				public Cursor newCursor(SQLiteDatabase db,
						SQLiteCursorDriver masterQuery, String editTable,
						SQLiteQuery query) {
					return null;
				}
			};

			// The helper and writable database are set before the network branch because both
			// branches use them: getSuggestion writes rows and loadlistviewofsuggestion reads
			// them.
			dbhelper = commoncode.getdbhelper(getActivity());
			db = dbhelper.getWritableDatabase();
			// Online, the in-memory rows are cleared and a fresh fetch starts; offline, the list
			// is filled from rows stored by an earlier fetch and a toast reports the missing
			// connection.
			if (connectivity.hasNetwork()) {
				myArrayMap.clear();
				new getSuggestion().execute();

			} else {
				loadlistviewofsuggestion();
				Toast.makeText(getActivity(), "no Internet connectivity", Toast.LENGTH_LONG)
						.show();
			}

			btnAddSuggessstion.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {

					// With a specific category chosen in the filter the in-fragment dialog opens;
					// with "All" at index 0 the separate AddsuggestionActivity starts instead.
					// suggestionType records the filter text in both cases.
					if (position1 != 0) {
						suggestionType = typeoffSuggestion.getSelectedItem()
								.toString();
						showCustomDialogForviewGivingSuggession();
					} else {
						suggestionType = typeoffSuggestion.getSelectedItem()
								.toString();
						Intent intent = new Intent(getActivity(),
								AddsuggestionActivity.class);
						startActivity(intent);
					}
				}
			});
			// Item clicks do nothing here, and loadlistviewofsuggestion sets its own listener
			// whenever the list reloads.
			listViewOfSuggestionList
					.setOnItemClickListener(new OnItemClickListener() {

						@Override
						public void onItemClick(AdapterView<?> av, View view,
								int position, long id) {
						}
					});
			// Only Student and Parent users get the subscription banner set up; any exception
			// while doing so is swallowed so the rest of the screen still appears.
			try {
				subscribeermesssage = (LinearLayout) rootView
						.findViewById(R.id.suggesstion_Subscribeermesssage);
				subcriTest = (TextView) rootView
						.findViewById(R.id.suggesstion_subcriTest);
				subcriTestSecond = (TextView) rootView
						.findViewById(R.id.suggesstion_subcriTestSecond);
				subscribeNow = (TextView) rootView
						.findViewById(R.id.suggesstion_SubscribeNow);

				if (UserType.equals("Student") || UserType.equals("Parent")) {
					context1 = getActivity();
					commonCode.AllowSubcription(context1,
							subscribeermesssage, subcriTest, subcriTestSecond,
							subscribeNow, connectivity, ModuleName, UserType);
				}
			} catch (Exception e) {

			}
		return rootView;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();

	}

	@Override
	public void onDestroy() {
		super.onDestroy();

	}

	/**
	 * Starts a Timer that, after a one second delay and then every second, advances a
	 * minutes:seconds count and writes it to the given TextView on the UI thread. The Timer is
	 * stored in the shared timer field, which every caller cancels and nulls when recording or
	 * playback ends; starting a second one overwrites the reference without cancelling the first.
	 */
	public void gettimertime(final View view) {
		final TextView timerTextview = (TextView) view;
		timer = new Timer();
		timer.scheduleAtFixedRate(new TimerTask() {

			int seconds = 0, minutes = 0;

			@Override
			public void run() {
				try {
					// The count is changed inside the UI runnable, so each tick's update and text
					// change happen together on the main thread; an exception here, such as one
					// from a detached fragment, is printed and the timer keeps running.
					getActivity().runOnUiThread(new Runnable() {

						@Override
						public void run() {
							// Seconds run 1 to 60 rather than 0 to 59 and are not zero-padded:
							// tick 60 shows "0:60", tick 61 sets seconds to 1 and minutes to 1 and
							// shows "1:1".
							if (seconds == 60) {
								seconds = 1;
								minutes++;
							} else {
								seconds++;
							}
							timerTextview
									.setText(String.valueOf(minutes + ":" + seconds));
						}
					});
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		}, 1000, 1000);
	}

	/**
	 * Builds and shows a full-screen dialog with a category spinner, a text box and buttons for
	 * the camera, voice recorder and file picker, and wires its submit button to
	 * InsertSuggesstion. Its preview layouts are stored in fields so onActivityResult,
	 * AddAudiotoTextview and InsertSuggesstion can add to and clear them.
	 */
	protected void showCustomDialogForviewGivingSuggession() {
		ArrayList<String> suggestionList = new ArrayList<String>();

		ImageButton addAttachment;

		// On LOLLIPOP and above the dialog uses the AppBaseTheme style; older versions use the
		// default dialog theme.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			dialog1 = new Dialog(getActivity(), R.style.AppBaseTheme);
		} else {
			dialog1 = new Dialog(getActivity());
		}
		dialog1.setTitle("Add Suggestion");
		dialog1.setContentView(R.layout.suggestionpromt);
		UserType = user.get("USERTYPE");
		List<String> spinnerArray = new ArrayList<String>();
		// Mirrors the filter spinner, but index 0 is the "--Select--" placeholder, which submit
		// rejects as no category.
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
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(),
				android.R.layout.simple_spinner_item, spinnerArray);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		final Spinner addSuggestion = (Spinner) dialog1
				.findViewById(R.id.spinnerforSuggestion);
		addSuggestion.setAdapter(adapter);
		edttextofsuggesstion = (EditText) dialog1
				.findViewById(R.id.txtsuggesstion);
		ImageButton camera = (ImageButton) dialog1.findViewById(R.id.camera);
		final ImageButton voicerecorderbtn = (ImageButton) dialog1
				.findViewById(R.id.voicerecorderbtn);
		final Button submitSuggestion = (Button) dialog1
				.findViewById(R.id.btnsubmit1);
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
			submitSuggestion.setBackgroundResource(R.drawable.ripple_effect);
		}
		addAttachment = (ImageButton) dialog1.findViewById(R.id.addattachment);
		Linear_Layout_Audio_preview = (LinearLayout) dialog1
				.findViewById(R.id.linearlayoutofattachment);
		Linear_Layout_Audio_preview1 = (LinearLayout) dialog1
				.findViewById(R.id.linearlayoutofattachment1);
		// Opens a chooser for any content type; the chosen file returns to onActivityResult with
		// request code 20.
		addAttachment.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setType("*/*");
				intent.setAction(Intent.ACTION_GET_CONTENT);
				intent.putExtra("return-data", true);
				Intent intent3 = Intent.createChooser(intent, "Choose a file");
				startActivityForResult(
						Intent.createChooser(intent3, "Complete action using"),
						20);
			}
		});

		feedbacklinearlayout = (LinearLayout) dialog1
				.findViewById(R.id.feedbacklinearlayout);
		// Centres the dialog window, clears the blur-behind flag and stretches it to the parent's
		// full width and height.
		Window window = dialog1.getWindow();
		WindowManager.LayoutParams wlp = window.getAttributes();
		wlp.gravity = Gravity.CENTER;
		wlp.flags &= ~WindowManager.LayoutParams.FLAG_BLUR_BEHIND;
		window.setAttributes(wlp);
		dialog1.getWindow().setLayout(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		// Submission runs only with a network. The text and category are checked together: both
		// filled starts InsertSuggesstion with the category; both empty, category only missing, or
		// text only missing each show their own alert, for example "Late bus" with "--Select--"
		// gives "Please select Category".
		submitSuggestion.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (connectivity.hasNetwork()) {

					suggestionString = edttextofsuggesstion.getText()
							.toString();
					String type = addSuggestion.getSelectedItem().toString();
					if (!suggestionString.equals("")
							&& !type.equals("--Select--")) {
						new InsertSuggesstion().execute(type);
					} else if (suggestionString.equals("")
							&& type.equals("--Select--")) {
						commonCode
								.showAlertDialog(getActivity(), "Alert",
										"Please select Category and give description");
					} else if (!suggestionString.equals("")
							&& type.equals("--Select--")) {
						commonCode.showAlertDialog(getActivity(), "Alert",
								"Please select Category");
					} else {
						commonCode.showAlertDialog(getActivity(), "Alert",
								"Please give  desciption");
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
							.setMessage("NO internet connection Assignment will be submitted when internet connection connects");
					alertDialog.setPositiveButton("OK",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {

								}
							});

					alertDialog.create();

					alertDialog.show();
					dialog1.dismiss();
					FragmentTransaction fragmentTransaction = getFragmentManager()
							.beginTransaction();
					Fragment suggessionFragment = new SuggessionFragment();
					fragmentTransaction.replace(R.id.frame_container,
							suggessionFragment);
					fragmentTransaction.commit();
				}
			}
		});
		dialog1.show();

		// Each tap builds the recording name from UserId, the creation timestamp and the static
		// counter. The counter advances only when a recording is saved, so cancelling and
		// recording again reuses the same name and file.
		voicerecorderbtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				final String recordFileName = "Record" + UserId + format
						+ String.valueOf(Record_filename_count);
				final Dialog dialog = new Dialog(getActivity());
				dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				dialog.setContentView(R.layout.assingment_record_dialog_layout);

				// A fresh recorder and player are made for every recording dialog; the cancel and
				// save buttons release both.
				final MediaRecorder recorder = new MediaRecorder();
				final MediaPlayer player = new MediaPlayer();

				final ImageView assignment_imageview_record = (ImageView) dialog
						.findViewById(R.id.assignment_imageview_record);
				final ImageView Assingment_recording_save = (ImageView) dialog
						.findViewById(R.id.Assingment_recording_save);
				final ImageView Assingment_audio_cancel = (ImageView) dialog
						.findViewById(R.id.btncancel);
				final Button Assingment_play_stop_record = (Button) dialog
						.findViewById(R.id.Assingment_play_stop_record);
				final TextView assingment_record_timmer = (TextView) dialog
						.findViewById(R.id.assingment_record_timmer);
				final TextView assingment_total_recorede_time = (TextView) dialog
						.findViewById(R.id.assingment_total_recorede_time);
				// Cancelling stops the timer and releases the recorder and player; no map entry is
				// added, so a recording made in this dialog is not attached.
				Assingment_audio_cancel.setOnClickListener(new OnClickListener() {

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

				// One button drives the whole recording cycle, and its text is the state: "Record"
				// starts recording, "Stop" ends it, "Play recording" plays it back and "Stop
				// recording" halts playback.
				Assingment_play_stop_record
						.setOnClickListener(new OnClickListener() {

							@Override
							public void onClick(View arg0) {
								File file;

								try {
									if (Assingment_play_stop_record.getText()
											.toString().equals("Record")) {

										// The Suggestion folder on external storage is created
										// before the recorder is given a path inside it.
										file = new File(Environment
												.getExternalStorageDirectory()
												+ "/Verifer/Suggestion/");
										if (!file.exists()) {
											file.mkdirs();
										}

										// MediaRecorder needs the source, then the output format,
										// then the encoder, then the output file, and prepare
										// before start; setting them in another order throws
										// IllegalStateException.
										recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
										recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
										recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
										final String path = Environment
												.getExternalStorageDirectory()
												+ "/Verifer/Suggestion/"
												+ recordFileName
												+ attendanceAudioFileExtension;

										recorder.setOutputFile(path);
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
										// The running timer text is copied into the total-time
										// view before the timer is cancelled, keeping the recorded
										// length on screen.
										if (timer != null) {
											timer.cancel();
											timer = null;
											assingment_total_recorede_time
													.setText(assingment_record_timmer
															.getText()
															.toString());
										}
										// After release this recorder cannot record again, which
										// the cycle respects because the button text has moved
										// past "Record".
										recorder.stop();
										recorder.release();
										assignment_imageview_record
												.setImageResource(android.R.drawable.presence_audio_busy);

										// Adds a play icon and label row to the dialog's feedback
										// layout as soon as recording stops, before the user saves
										// it.
										LayoutParams layoutParams = new TableLayout.LayoutParams(
												LayoutParams.WRAP_CONTENT,
												LayoutParams.WRAP_CONTENT, 1);
										cnt++;
										layoutParams.setMargins(10, 10, 10, 10);
										LinearLayout layout = new LinearLayout(
												getActivity());
										layout.setLayoutParams(layoutParams);
										layout.setOrientation(LinearLayout.HORIZONTAL);

										ImageView imageView = new ImageView(
												getActivity());
										imageView
												.setImageResource(R.drawable.playicon);

										final TextView recordTextViewPreview = new TextView(
												getActivity());

										String userid = user
												.get("USERID");
										// The label uses the per-fragment cnt, for example
										// "42_Record_2.amr" for user 42's second recording, while
										// the file itself is named "Record" plus user id,
										// timestamp, static counter and ".amr".
										final String name = userid + "_Record_"
												+ cnt
												+ attendanceAudioFileExtension;

										// The label's id equals Record_filename_count, the same
										// key the save button later puts in AudioFileNameshashMap,
										// so removing by view id removes the matching entry.
										recordTextViewPreview
												.setId(Record_filename_count);

										recordTextViewPreview
												.setLayoutParams(layoutParams);
										recordTextViewPreview
												.setBackgroundResource(R.color.caldroid_gray);
										recordTextViewPreview.setPadding(5, 5,
												5, 5);
										recordTextViewPreview.setText(name);
										recordTextViewPreview
												.setTextColor(Color.BLUE);
										recordTextViewPreview.setTextSize(15);
										layout.addView(imageView);
										layout.addView(recordTextViewPreview);
										feedbacklinearlayout.addView(layout);
										feedbacklinearlayout
												.setVisibility(View.VISIBLE);

										// A long press offers removal: the entry keyed by the
										// label's id leaves AudioFileNameshashMap and the whole
										// row, the label's parent, leaves the layout. The recorded
										// file stays on disk but is no longer listed for upload.
										recordTextViewPreview
												.setOnLongClickListener(new OnLongClickListener() {

													@Override
													public boolean onLongClick(
															final View texview) {

														final View myview = texview;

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
																				int textviewId = texview
																						.getId();
																				String sourcefile_path = Environment
																						.getExternalStorageDirectory()
																						+ "/Verifer/Suggestion/"
																						+ recordFileName
																						+ attendanceAudioFileExtension;
																				File sourcefile = new File(
																						sourcefile_path);

																				AudioFileNameshashMap
																						.remove(String
																								.valueOf(textviewId));
																				feedbacklinearlayout
																						.removeView((View) myview.getParent());
																				Toast.makeText(
																						getActivity(),
																						"Recording Deleted",
																						Toast.LENGTH_SHORT)
																						.show();

																			}
																		});

														alertDialog.show();
														return true;
													}
												});

										// Tapping the label rebuilds the path from the name
										// captured when this recording dialog opened and hands
										// that file to CommonCode to open.
										recordTextViewPreview
												.setOnClickListener(new OnClickListener() {

													@Override
													public void onClick(View v) {

														final View myview = v;
														int textviewId = myview
																.getId();
														String sourcefile_path = Environment
																.getExternalStorageDirectory()
																+ "/Verifer/Suggestion/"
																+ recordFileName
																+ attendanceAudioFileExtension;
														File sourcefile = new File(
																sourcefile_path);
														commonCode
																.openMediafileWithIntent(
																		getActivity(),
																		sourcefile);
													}
												});
									} else if (Assingment_play_stop_record
											.getText()
											.toString()
											.equals("Play recording")) {

										// Plays the file just recorded and restarts the timer; on
										// completion the player is released and the button is
										// disabled, so each dialog allows one full playback.
										Assingment_play_stop_record
												.setText("Stop recording");
										player.setDataSource(Environment
												.getExternalStorageDirectory()
												+ "/Verifer/Suggestion/"
												+ recordFileName
												+ attendanceAudioFileExtension);
										player.prepare();
										player.start();
										gettimertime(assingment_record_timmer);
										assignment_imageview_record
												.setImageResource(android.R.drawable.presence_audio_online);

										player.setOnCompletionListener(new OnCompletionListener() {

											@Override
											public void onCompletion(
													MediaPlayer mp) {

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
										// Stopping playback early also disables the button; the
										// player is left for the save or cancel button to release.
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
									// Any failure in the cycle, such as an exception from prepare
									// or from calling the recorder or player in the wrong state,
									// is printed and reported with a toast, and the button text
									// stays where it was.
									ex.printStackTrace();
									Toast.makeText(getActivity(),
											"Something went wrong",
											Toast.LENGTH_SHORT).show();
								}
							}

						});

				// Saving rebuilds the same name the record step used, since the static counter has
				// not moved since the dialog opened, and stores it with the extension under that
				// counter's key. Incrementing the counter afterwards gives the next dialog a new
				// file name.
				Assingment_recording_save.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View arg0) {
						String recordFileName = "Record" + UserId + format
								+ String.valueOf(Record_filename_count);
						AudioFileNameshashMap.put(
								String.valueOf(Record_filename_count),
								recordFileName + attendanceAudioFileExtension);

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
				// Closing the dialog with back or by touching outside runs the cancel button's
				// cleanup, so the timer, recorder and player are released in that case too.
				dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
					public void onCancel(DialogInterface d) {
						Assingment_audio_cancel.performClick();
					}
				});
				dialog.show();
			}
		});

		// The photo name and its map entry are reserved before the camera launches, and
		// onActivityResult removes the entry if the capture is not confirmed. A tap that fails
		// before filename_count advances leaves the counter unchanged, so the next tap reuses the
		// same key and name.
		camera.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				FileName = format + String.valueOf(filename_count);
				ImageFileNameshashMap.put(String.valueOf(filename_count),
						FileName + feedbackPhotoFileExtension);

				int numCameras = Camera.getNumberOfCameras();
				if (numCameras > 0) {
					try {
						final Intent cameraIntent = new Intent(
								MediaStore.ACTION_IMAGE_CAPTURE);
						File photo = new File(
								Environment.getExternalStorageDirectory()
										+ "/Verifer/Suggestion/Photo/");
						if (!photo.exists()) {
							photo.mkdirs();
						}

						File photo1 = new File(
								Environment.getExternalStorageDirectory()
										+ "/Verifer/Suggestion/Photo/",
								FileName + feedbackPhotoFileExtension);
						// The counter advances before the camera result arrives, which is why
						// onActivityResult looks up the reserved entry at filename_count minus
						// one.
						filename_count++;
						if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {

							Uri imageurl = FileProvider
									.getUriForFile(
											getActivity(),
											"com.BelreTix.AllAboutMe.fileprovider",
											photo1);
							cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT,
									imageurl);
						} else {
							Uri imageurl = Uri.fromFile(photo1);
							cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT,
									imageurl);
						}
						startActivityForResult(cameraIntent, CAMERA_REQUEST);
					} catch (ActivityNotFoundException anfe) {
						// display an error message
						String errorMessage = "Whoops - your device doesn't support capturing images!";
						Toast toast = Toast.makeText(getActivity(),
								errorMessage, Toast.LENGTH_LONG);
						toast.show();

					} catch (Exception ex) {
						// Other failures are written to the log file under the given tag, with no
						// message shown to the user.
						comman.writeToFile(
								"LeaveApplicationFragment",
								ex.toString());
					}
				} else {
					String errorMessage = "Whoops - your device doesn't support capturing images!";
					Toast toast = Toast.makeText(getActivity(), errorMessage,
							Toast.LENGTH_LONG);
					toast.show();
				}
			}
		});
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// A confirmed capture passes the photo path to CompressImage, shows a thumbnail in the
		// feedback layout and records the name in image. The view id is the counter after it
		// advanced, so a photo stored under key "100" gets view id 101.
		if (requestCode == CAMERA_REQUEST && resultCode == Activity.RESULT_OK) {

			LayoutParams imageviewparam = new LinearLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, 1);
			imageviewparam.setMargins(5, 1, 1, 10);
			ImageView imageview = new ImageView(getActivity());
			commonCode.CompressImage(Environment
					.getExternalStorageDirectory()
					+ "/Verifer/Suggestion/Photo/"
					+ FileName + ".jpg");
			comman.setimagethumbnilfromurl(
					imageview,
					Environment
							.getExternalStorageDirectory()
							+ "/Verifer/Suggestion/Photo/"
							+ FileName
							+ ".jpg");
			imageview.setLayoutParams(imageviewparam);
			imageview.setId(filename_count * 1);
			image.add(FileName + ".jpg");

			feedbacklinearlayout.addView(imageview);

		}

		else if (requestCode == CAMERA_REQUEST) {
			ImageFileNameshashMap.remove(String.valueOf(filename_count - 1));
		}

		else if (requestCode == 20 && resultCode == Activity.RESULT_OK) {
			// Any exception while handling a picked file, including a null data intent, is
			// swallowed and leaves the dialog as it was.
			try {

				Uri uri = data.getData();
				final String filePath4 = CommonCode.getPathtemp(getActivity(),
						uri);

				if (filePath4 != null && filePath4.length() > 5) {
					String filenameExtension = filePath4.substring(
							filePath4.length() - 4, filePath4.length());
					if (SuportedFile.containsValue(filenameExtension)) {
						String strF[] = filePath4.split("/0/");
						if (strF.length > 0) {
							SelectedFilehashMap.put(
									String.valueOf(selectFile_count),
									strF[strF.length - 1]);
							String tempfilenameArray[] = strF[strF.length - 1]
									.split("/");
							// Images become thumbnails in the feedback layout; any other accepted
							// file goes to AddAudiotoTextview with its bare name, its counter and
							// its relative path.
							if (filenameExtension.equals(".jpg")
									|| filePath4.endsWith(".jpeg")
									|| filenameExtension.equals(".png")) {
								LayoutParams imageviewparam = new LinearLayout.LayoutParams(
										LayoutParams.WRAP_CONTENT,
										LayoutParams.WRAP_CONTENT, 1);
								imageviewparam.setMargins(5, 1, 1, 10);
								ImageView imageview = new ImageView(
										getActivity());
								// The map key is captured here because selectFile_count advances
								// before the long press can run, and the view id is taken from a
								// different counter.
								final String selectedFileKey = String
										.valueOf(selectFile_count);
								imageview
										.setOnLongClickListener(new OnLongClickListener() {

											@Override
											public boolean onLongClick(
													View view) {

												final View myview = view;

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

																		int imagefileID = myview
																				.getId();
																		dialog.dismiss();
																		SelectedFilehashMap
																				.remove(selectedFileKey);
																		feedbacklinearlayout
																				.removeView(myview);
																		Toast.makeText(
																				getActivity(),
																				"Image Deleted",
																				Toast.LENGTH_SHORT)
																				.show();

																	}
																});

												alertDialog.show();

												return true;
											}
										});

								comman.setimagethumbnilfromurl(imageview,
										filePath4);

								imageview.setLayoutParams(imageviewparam);
								imageview.setId(filename_count * 1);

								feedbacklinearlayout.addView(imageview);
							}

							else {
								AddAudiotoTextview(
										tempfilenameArray[tempfilenameArray.length - 1],
										selectFile_count, strF[strF.length - 1]);

							}
							// The counter advances for every accepted file, image or not, so each
							// picked file gets its own key.
							selectFile_count++;
						}
					} else {
						comman.showAlertDialog(getActivity(),
								"File Not supported",
								"File format not supported please select supported file format.");
					}
				}

			} catch (Exception e) {

			}
		}
	}

	/**
	 * Refills VoiceFileNames from the recording map and joins the names with commas, for example
	 * "a.amr,b.amr" for two recordings or "" for none. HashMap iteration order is unspecified, so
	 * the order need not match recording order.
	 */
	public String getSuggestionVoiceAttachment() {
		String voicename = "";
		VoiceFileNames.clear();
		for (Map.Entry<String, String> entry : AudioFileNameshashMap.entrySet()) {
			VoiceFileNames.add(AudioFileNameshashMap.get(entry.getKey()));

		}
		for (int i = 0; i < VoiceFileNames.size(); i++) {

			if (voicename.length() > 0 || !voicename.equals("")) {
				voicename += "," + VoiceFileNames.get(i);
			} else {
				voicename += VoiceFileNames.get(i);
			}
		}
		return voicename;
	}

	/**
	 * Refills the image, voice and picked-file lists from their maps and returns one
	 * comma-separated string: camera photo names, then recording names, then the last path segment
	 * of each picked file. For a photo "x.jpg", a recording "r.amr" and a picked "Download/a.pdf"
	 * it returns "x.jpg,r.amr,a.pdf". The lists it fills are what uploadMediaFiles reads, so it
	 * has to run first, as InsertSuggesstion does.
	 */
	public String getSuggestionAttachment() {

		String fileNames = "";
		ImageFileNames.clear();
		SelectedFile.clear();
		// Plain reference assignment, so both fields name the same map afterwards rather than a
		// copy.
		AudioFileNameshashMap1 = AudioFileNameshashMap;
		ImageFileNames.clear();

		for (Map.Entry<String, String> entry : ImageFileNameshashMap.entrySet()) {
			ImageFileNames.add(ImageFileNameshashMap.get(entry.getKey()));

		}

		String voicename = "";
		VoiceFileNames.clear();
		for (Map.Entry<String, String> entry : AudioFileNameshashMap.entrySet()) {
			VoiceFileNames.add(AudioFileNameshashMap.get(entry.getKey()));

		}

		for (Map.Entry<String, String> entry : SelectedFilehashMap.entrySet()) {
			SelectedFile.add(SelectedFilehashMap.get(entry.getKey()));

		}
		for (int i = 0; i < ImageFileNames.size(); i++) {

			// Once the string is non-empty every later name is prefixed with a comma, so the
			// result has no leading or trailing comma.
			if (fileNames.length() > 0 || !fileNames.equals("")) {
				fileNames += "," + ImageFileNames.get(i);
			} else {
				fileNames += ImageFileNames.get(i);
			}
		}
		for (int i = 0; i < VoiceFileNames.size(); i++) {

			if (fileNames.length() > 0 || !fileNames.equals("")) {
				fileNames += "," + VoiceFileNames.get(i);
			} else {
				fileNames += VoiceFileNames.get(i);
			}
		}
		for (int f = 0; f < SelectedFile.size(); f++) {
			String[] tempfilename = SelectedFile.get(f).split("/");

			if (fileNames.length() > 0 || !fileNames.equals("")) {
				fileNames += "," + tempfilename[tempfilename.length - 1];
			} else {
				fileNames += tempfilename[tempfilename.length - 1];
			}
		}
		return fileNames;
	}

	/**
	 * Uploads the lists filled by getSuggestionAttachment to
	 * "/UploadDownload/<InstituteId>/<suggestionId>": recordings from the Suggestion folder,
	 * photos from its Photo subfolder, with the picked files passed to both calls. The lists are
	 * cleared afterwards so a later submit starts empty. It runs on InsertSuggesstion's background
	 * thread.
	 */
	public void uploadMediaFiles(String suggestionId) {

		String source = "Verifer/Suggestion/Photo/";
		String source1 = "Verifer/Suggestion/";

		String destination = "/UploadDownload/" + InstituteId + "/"
				+ suggestionId;
		String DestinationPathSuggestiont = destination;

		comman.SuggestionUploadMediafiles(VoiceFileNames, source1,
				DestinationPathSuggestiont, "NotDelete", SelectedFile);
		comman.SuggestionUploadMediafiles(ImageFileNames, source,
				DestinationPathSuggestiont, "NotDelete", SelectedFile);

		ImageFileNames.clear();
		VoiceFileNames.clear();
		SelectedFile.clear();
	}

	/**
	 * Rebuilds the list from the local table for the current user and the filter text, "All"
	 * included; the helper and spinner must already be set, so it cannot run before onCreateView
	 * has reached that point.
	 */
	public void loadlistviewofsuggestion() {
		suggestionType = typeoffSuggestion.getSelectedItem().toString();
		myArrayMap = dbhelper.getSuggesstion(UserId, suggestionType);
		Adapter_For_Suggestion_List adapter = new Adapter_For_Suggestion_List(
				getActivity(), myArrayMap, UserType, VerifierURLverifer);
		listViewOfSuggestionList.setAdapter(adapter);
		listViewOfSuggestionList
				.setOnItemClickListener(new OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> av, View view,
							int position, long id) {

						view.getId();
					}
				});
	}

	/**
	 * Adds a preview for a picked non-image file to Linear_Layout_Audio_preview. Names ending in
	 * an upper-case or ".Jpeg" variant get a thumbnail; anything else gets a row with an icon and
	 * the file name. Every preview's id is count, which is also the file's key in
	 * SelectedFilehashMap, so a long press removes the matching entry.
	 */
	public void AddAudiotoTextview(String filename, int count, String filepath) {
		try {
			LayoutParams layoutParams = new LinearLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, 1);
			layoutParams.setMargins(5, 10, 10, 20);
			if (filename.endsWith(".Jpeg") || filename.endsWith(".JPEG")
					|| filename.endsWith(".JPG") || filename.endsWith(".jpg")) {
				ImageView imageview = new ImageView(getActivity());
				comman.setimagethumbnilfromurl(imageview,
						Environment.getExternalStorageDirectory() + "/"
								+ filepath);
				imageview.setLayoutParams(layoutParams);
				imageview.setId(count);
				imageview
						.setBackgroundResource(R.drawable.attachment_selector_file);
				imageview
						.setOnLongClickListener(new OnLongClickListener() {

							@Override
							public boolean onLongClick(final View texview) {

								// The id is read when the menu opens and used as the
								// SelectedFilehashMap key to drop, since it equals the count the
								// file was stored under.
								int textviewId = texview.getId();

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

														String sourcefile_path = Environment
																.getExternalStorageDirectory()
																+ "/"
																+ filepath;
														SelectedFilehashMap
																.remove(String
																		.valueOf(textviewId));

														Toast.makeText(
																getActivity(),
																"File Removed",
																Toast.LENGTH_SHORT)
																.show();

													}
												});

								alertDialog.show();
								return true;
							}
						});

				Linear_Layout_Audio_preview.addView(imageview);
				Linear_Layout_Audio_preview.setVisibility(View.VISIBLE);

			}

			else {

				// Fixed 30 by 30 pixel icon; for count 3000 the row and label get id 3000 and the
				// icon 23000.
				LayoutParams iconParams = new LinearLayout.LayoutParams(30, 30,
						1);

				// layoutParams is shared by the row and its label, so these margins replace the
				// ones set earlier for both.
				layoutParams.setMargins(10, 10, 10, 10);
				LinearLayout CLL = new LinearLayout(getActivity());
				CLL.setId(count);
				CLL.setLayoutParams(layoutParams);
				CLL.setOrientation(LinearLayout.HORIZONTAL);
				CLL.setBackgroundResource(R.drawable.attachment_selector_file);

				ImageView imgIcon = new ImageView(getActivity());
				imgIcon.setId(count + 20000);
				imgIcon.setLayoutParams(iconParams);

				// CommonCode picks the icon resource from the file name, which is decoded into a
				// bitmap here.
				Bitmap bMap = BitmapFactory.decodeResource(getActivity()
						.getResources(), comman.getattachedfileIcon(filename));
				imgIcon.setImageBitmap(bMap);

				TextView recordTextViewPreview = new TextView(getActivity());
				recordTextViewPreview.setId(count);
				recordTextViewPreview.setLayoutParams(layoutParams);

				recordTextViewPreview.setText(filename);
				recordTextViewPreview.setTextColor(Color.BLACK);

				CLL.addView(imgIcon);
				CLL.addView(recordTextViewPreview);

				Linear_Layout_Audio_preview.addView(CLL);

				Linear_Layout_Audio_preview.setVisibility(View.VISIBLE);

				// Removal drops the map entry keyed by the row's id and removes the row itself
				// from the preview layout.
				CLL.setOnLongClickListener(new OnLongClickListener() {

					@Override
					public boolean onLongClick(final View texview) {

						final View myview = texview;
						int textviewId = texview.getId();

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

												String sourcefile_path = Environment
														.getExternalStorageDirectory()
														+ "/"
														+ filepath;
												SelectedFilehashMap
														.remove(String
																.valueOf(textviewId));

												Linear_Layout_Audio_preview
														.removeView(myview);
												Toast.makeText(getActivity(),
														"File Removed",
														Toast.LENGTH_SHORT)
														.show();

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
	 * Chooses a folder from the file name by substring: names containing ".jpg", ".png" or ".jpeg"
	 * map to the Photo folder and every other name to Documents, for example "a.pdf" gives
	 * "Verifer/Suggestion/Documents". Because it uses contains, "a.jpg.pdf" goes to Photo.
	 */
	public String getfileDestinationpath(String sourcefileName) {

		String TempName = sourcefileName;
		String filepath = "";
		try {
			String assignmentPhotoPath = "Verifer/Suggestion/Photo";
			String assignmentDocumentPath = "Verifer/Suggestion/Documents";
			if (TempName.contains(".jpg") || TempName.contains(".png")
					|| TempName.contains(".jpeg")) {
				filepath = assignmentPhotoPath;
			} else if (TempName.contains(".docx") || TempName.contains(".doc")
					|| TempName.contains(".pdf") || TempName.contains(".xls")) {
				filepath = assignmentDocumentPath;
			} else {
				filepath = assignmentDocumentPath;
			}

		} catch (Exception ex) {

		}
		return filepath;
	}

	/**
	 * Fetches the user's suggestions, rewrites the local Suggestion table, queues attachment
	 * downloads and reloads the list. It is started from onCreateView and again after every
	 * submit.
	 */
	public class getSuggestion extends AsyncTask<String, String, String> {
		@Override
		protected void onPreExecute() {
			// Creates the spinner-style progress dialog that onPostExecute dismisses.
			progress = new ProgressDialog(getContext());
			progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			progress.setIndeterminate(true);
			super.onPreExecute();
		}

		@Override
		protected String doInBackground(String... params) {
			// Session values are read again on the background thread before building the request
			// body.
			UserId = user.get("USERID");
			InstituteId = user.get("INSTITUTE");
			SessionId = user.get("SESSIONID");
			strIME = user.get("IMEI");
			UserType = user.get("USERTYPE");
			JSONObject jsonobject = new JSONObject();
			try {
				jsonobject.put("UserId", UserId);
				jsonobject.put("strSessionId", SessionId);
				jsonobject.put("strInstituteId", InstituteId);
				jsonobject.put("IMEI", strIME);
				jsonobject.put("UserType", UserType);

			} catch (Exception ex) {
				comman.writeToFile("SuggestionFragment",
						ex.getMessage());
			}
			// Posts the session JSON to GetSuggestionsForMe; the raw reply string goes to
			// onPostExecute.
			String strResult = comman.makeHTTPRequest(VerifierURLverifer
					+ "GetSuggestionsForMe", jsonobject.toString());
			return strResult;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			if (progress != null) {
				progress.dismiss();
			}
			try {
				// A reply that does not parse as JSON throws here and is caught below, so the
				// table and list stay as they were.
				JSONObject jsonLocalResponse = new JSONObject(result);
				// Any reply containing "Invalid Session" shows the session timeout dialog instead
				// of touching the table.
				if (!result.contains("Invalid Session")) {
					// The "d" field holds the list as a JSON string, so it is parsed a second time
					// into an array.
					String notes = jsonLocalResponse.getString("d");
					JSONArray jsonlocalMainNode = new JSONArray(notes);
					// Every fetch whose reply parses as a list deletes all local Suggestion rows
					// before storing it. Replies that fail to parse leave the table as it was.
					db.delete("Suggestion", null, null);

					// Each item is handled in its own try, so a missing field in one item skips
					// only that item's row.
					for (int i = 0; i < jsonlocalMainNode.length(); i++) {
						try {
							HashMap<String, String> WebValues = new HashMap<String, String>();

							JSONObject jsonObject = jsonlocalMainNode
									.getJSONObject(i);
							ContentValues dbvalues = new ContentValues();
							dbvalues.put("UserId", UserId);
							dbvalues.put("InstituteId",
									jsonObject.getString("InstituteId"));
							dbvalues.put("SuggestionId",
									jsonObject.getString("SuggestionId"));
							dbvalues.put("SuggestionType",
									jsonObject.getString("SuggestionType"));
							dbvalues.put("Suggestion",
									jsonObject.getString("Suggestion"));
							dbvalues.put("Response",
									jsonObject.getString("Response"));
							dbvalues.put("SuggestedBy",
									jsonObject.getString("SuggestedByName"));
							dbvalues.put("SuggestedOn",
									jsonObject.getString("SuggestedOn"));
							dbvalues.put("RespondedBy",
									jsonObject.getString("RespondedByName"));
							dbvalues.put("RespondedOn",
									jsonObject.getString("RespondedOn"));
							dbvalues.put("Attachments",
									jsonObject.getString("Attachments"));
							dbvalues.put("SuggestedByPhotoUrl",
									jsonObject.getString("SuggestedByPhotoUrl"));

							
							String DestinationPathSuggestiont = "/UploadDownload/"
									+ InstituteId
									+ "/"
									+ jsonObject.getString("SuggestionId");
							String strF = DestinationPathSuggestiont;
							String Attachments = jsonObject
									.getString("Attachments");
							
							// Attachments is a comma-separated list of names; each starts its own
							// download from the suggestion's folder while a network is present,
							// for example "a.jpg,b.amr" under id 57 starts two downloads from
							// ".../57/a.jpg" and ".../57/b.amr".
							if (Attachments.length() > 0) {
								String file[] = Attachments.split(",");
								for (int j = 0; j < file.length; j++) {
									if (connectivity.hasNetwork()) {
									new downloadMediaFile("Suggestion",
											"", getActivity())
											.execute(strF + "/" + file[j]);
									}
								}
							}

							
							// SQLiteDatabase.insert returns -1 on failure; since the table was
							// just emptied, that happens mainly when the same SuggestionId appears
							// twice in one reply, and the row is then updated in place by that id.
							long no = db.insert("Suggestion", null, dbvalues);
							if (no < 0) {

								String strFilter = "SuggestionId="
										+ jsonObject
												.getString("SuggestionId");
								ContentValues args = new ContentValues();
								args.put("UserId", UserId);
								args.put("InstituteId",
										jsonObject.getString("InstituteId"));
								args.put("SuggestionType",
										jsonObject.getString("SuggestionType"));
								args.put("Suggestion",
										jsonObject.getString("Suggestion"));
								args.put("Response",
										jsonObject.getString("Response"));
								args.put("SuggestedBy",
										jsonObject.getString("SuggestedByName"));
								args.put("SuggestedOn",
										jsonObject.getString("SuggestedOn"));
								args.put("RespondedBy",
										jsonObject.getString("RespondedByName"));
								args.put("RespondedOn",
										jsonObject.getString("RespondedOn"));
								args.put("Attachments",
										jsonObject.getString("Attachments"));
								args.put("SuggestedByPhotoUrl",
										jsonObject.getString("SuggestedByPhotoUrl"));
								long no1 = db.update("Suggestion", args,
										strFilter, null);
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					// The list is reloaded only after every item has been stored, so it shows the
					// fresh table for the current filter.
					loadlistviewofsuggestion();
				}
				else
				{
					comman.showSessionTimeoutDialog(getActivity(), sessionManagement);
				}
			} catch (Exception e) {
				e.printStackTrace();
				comman.writeToFile("AllAboutProductFragment", e.getMessage());
			}
			super.onPostExecute(result);
		}
	}

	/**
	 * Submits one suggestion on a background thread and uploads its attachments, then resets the
	 * dialog and fetches the list again. Its own session fields and progress dialog hide the
	 * fragment's fields with the same names.
	 */
	public class InsertSuggesstion extends AsyncTask<String, String, String> {

		String UserId, InstituteId, SessionId, strIME;
		ProgressDialog progress;

		@Override
		protected void onPreExecute() {
			progress = new ProgressDialog(getContext());
			progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			progress.setIndeterminate(true);
			super.onPreExecute();
		}

		@Override
		protected String doInBackground(String... arg0) {
			UserId = user.get("USERID");
			InstituteId = user.get("INSTITUTE");
			SessionId = user.get("SESSIONID");
			strIME = user.get("IMEI");
			// The only argument is the category text from the dialog spinner.
			String type = arg0[0];
			// Builds the attachment string and, as a side effect, fills the lists uploadMediaFiles
			// reads below.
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
			// Posts the suggestion to AddSuggestion; a null reply skips the upload and leads to
			// the error alert later.
			String strResult = comman.makeHTTPRequest(VerifierURLverifer
					+ "AddSuggestion", jsonobject.toString());
			if (strResult != null) {
				if (!strResult.contains("Invalid Session")) {
					try {
						// the new suggestion id follows the first '(' in the response
						String courseunitid = strResult.split("\\(")[1];
						// Drops the last three characters of that text, so "57abc" gives id "57".
						// A reply without '(' throws and is logged, and no files are uploaded.
						String SuggesionId = courseunitid.substring(0,
								courseunitid.length() - 3);
						uploadMediaFiles(SuggesionId);
					} catch (Exception ex) {
						comman.writeToFile("SuggesstionFragment", ex.getMessage());
					}
				}
			}
			return strResult;
		}

		@Override
		protected void onPostExecute(String result) {
			try {
				// The spinner dialog and the photo and picked-file lists are cleared on every
				// outcome, before the result is checked.
				progress.dismiss();
				image.clear();
				SelectedFile.clear();

				// The literal "Timeout Exception" reply only shows a toast; any other non-null
				// reply must contain "Suggestion Added", and its "d" field is then checked for a
				// session timeout.
				if ("Timeout Exception".equals(result)) {
					Toast.makeText(getActivity(), "Timeout Exception",
							Toast.LENGTH_SHORT).show();
				} else if (result != null) {
					if (!result.contains("Suggestion Added")) {
						comman.showAlertDialog(getActivity(), "Error",
								"Suggestion not Added");
					} else {
						JSONObject json = new JSONObject(result);
						String message1 = json.get("d").toString();
						if (!message1.contains("Invalid Session")) {
							Toast.makeText(getActivity(),
									"Suggestion Add successfully",
									Toast.LENGTH_SHORT).show();
							// On success the previews, text box and all three attachment maps are
							// cleared, so the next suggestion starts with no attachments.
							Linear_Layout_Audio_preview.removeAllViews();

							image.clear();
							feedbacklinearlayout.removeAllViews();
							Linear_Layout_Audio_preview.removeAllViews();
							Linear_Layout_Audio_preview1.removeAllViews();
							edttextofsuggesstion.setText("");
							ImageFileNameshashMap.clear();
							SelectedFilehashMap.clear();
							AudioFileNameshashMap.clear();
							super.onPostExecute(result);
						}
						else
						{
							comman.showSessionTimeoutDialog(getActivity(), sessionManagement);
						}
					}
				} else {
					comman.showAlertDialog(getActivity(), "Error",
							"Suggestion not Added");
				}
			} catch (Exception ec) {
				comman.writeToFile("AssignmentFragment", ec.getMessage());
			}
			// Whatever the outcome, the dialog closes and a new fetch runs, so the list reflects
			// the server after every attempt.
			if (dialog1 != null) {
				dialog1.dismiss();
			}
			new getSuggestion().execute();

		}
	}

}
