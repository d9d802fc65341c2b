/*
 * Renders each suggestion row from a map of string fields, showing category, text, response, dates
 * and any attachment files already on external storage, and lets an admin post a response. getView
 * binds one row and builds attachment widgets from the comma-separated Attachments value. For the
 * Admin user type, it wires an edit icon to a response dialog. Submitting that dialog copies the
 * response text, visibility choice and suggestion id into adapter fields, then runs
 * ResponseSuggestionsForAdmin. That task reads those fields together with the session values
 * getView stored. These fields are shared by all rows, so the task sends whatever the latest
 * submit and bind left in them.
 */
package com.BelreTix.AllAboutMe;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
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
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.net.URLConnection;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONObject;

public class Adapter_For_Suggestion_List extends BaseAdapter {

	Context mContext;
	Dialog dialog;
	String UserId,InstituteId,SessionId,strIME;

	CommonCode commonCode;
	LinearLayout imagelayout;
	LinearLayout tables, tables1;
	String verifierURLverifer = "";
	/**
	 * One-slot holder for the chosen visibility label. The dialog resets it to null on each open,
	 * the submit handler fills it from the checked radio button, and the background task sends it
	 * as VisibalToAll.
	 */
	final String[] value = new String[1];

	SessionManagement sessionManagement;
	HashMap<String, String> user = new HashMap<String, String>();
	String selecteditamfrmspinne = "";
	HashMap<String, String> AudioFileNameshashMap;
	ArrayList<HashMap<String, String>> arraymap;
	HashMap<String, String> map;
	/**
	 * SuggestionId and editresponse are set by the submit handler just before the task starts, and
	 * the task reads them on its background thread.
	 */
	String SuggestionId = "", UserType = "", editresponse = "";
	String time = "", time1 = "";
	int lastPosition = -1;
	URLLinks link = new URLLinks();

	/**
	 * Leaves context, user type and service URL unset; only the list exists, and it is empty.
	 */
	public Adapter_For_Suggestion_List() {
		arraymap = new ArrayList<HashMap<String, String>>();
	}

	private class ViewHolder {
		protected TextView suggestionType = null, descofSuggestion = null,
				dateandtime = null, suggestedby = null, respondby = null,
				txtrespondon = null, respond = null, txtAttachment, sugby,
				respby, respond1, adminresp, actualdate, txtrespondon1;
		ImageView editicon;
	}

	public Adapter_For_Suggestion_List(Context context,
			ArrayList<HashMap<String, String>> suggestions, String commStr_UserType,String verifierURLverifer2) {
		this.mContext = context;
		// The caller's list is kept by reference, so changes the caller makes to it show up once
		// the adapter is notified.
		this.arraymap = suggestions;
		this.UserType = commStr_UserType;
		this.verifierURLverifer = verifierURLverifer2;
	}

	public int getCount() {
		return this.arraymap.size();
	}

	public Object getItem(int position) {
		return arraymap.get(position);
	}

	/**
	 * Every row reports id 0, so ids cannot tell rows apart.
	 */
	public long getItemId(int position) {
		return 0;

	}

	/**
	 * Reuses a recycled row and its ViewHolder tag, but still looks up every child view and
	 * reloads session details on each call. The attachment containers are rebuilt per call, so a
	 * recycled view does not keep an earlier position's files.
	 */
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		LayoutInflater mInflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// The shared map field is replaced on every bind. Click handlers below read
		// arraymap.get(position) instead, because map may hold another row by the time they run.
		map = arraymap.get(position);
		final ImageLoader1 loader = new ImageLoader1(mContext);
		if (convertView == null) {
			holder = new ViewHolder();
			View view = new View(mContext);
			convertView = mInflater.inflate(
					R.layout.adapter__for__suggestion__list, parent, false);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		sessionManagement = new SessionManagement(mContext);
		user = sessionManagement.getUserDetails();
		commonCode = new CommonCode();

		// Kept in fields because ResponseSuggestionsForAdmin reads them when it builds its
		// request.
		UserId = user.get("USERID");
		InstituteId = user.get("INSTITUTE");
		SessionId = user.get("SESSIONID");
		strIME = user.get("IMEI");
		IsConnectivity con = new IsConnectivity(mContext);
		holder.suggestionType = (TextView) convertView
				.findViewById(R.id.txttypeofSuggestion);
		holder.editicon = (ImageView) convertView.findViewById(R.id.editicon);
		holder.adminresp = (TextView) convertView.findViewById(R.id.adminresp);
		holder.actualdate = (TextView) convertView
				.findViewById(R.id.actualdate);
		holder.descofSuggestion = (TextView) convertView
				.findViewById(R.id.txtdescofsuggestion);
		holder.dateandtime = (TextView) convertView
				.findViewById(R.id.txtdateandtime);
		holder.txtrespondon = (TextView) convertView
				.findViewById(R.id.txtrespondon);
		holder.txtrespondon1 = (TextView) convertView
				.findViewById(R.id.txtrespondon1);
		holder.respond = (TextView) convertView.findViewById(R.id.txtrespond);
		holder.respond1 = (TextView) convertView.findViewById(R.id.txtrespond1);
		LinearLayout layout = (LinearLayout) convertView
				.findViewById(R.id.mainLinearLayout);
		tables = (LinearLayout) convertView
				.findViewById(R.id.layoutforimageadding);
		tables1 = (LinearLayout) convertView
				.findViewById(R.id.layoutforvoiceadding);

		// Only the exact string Admin shows the edit icon; any other user type hides it. The
		// listener is attached again on each bind, so it captures the current position.
		if(UserType.equals("Admin")){
			holder.editicon.setVisibility(View.VISIBLE);
		
			holder.editicon.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Dialog dialog = null;
					// From Lollipop on, the dialog uses the app theme; earlier versions get the
					// default dialog style.
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
						dialog =new Dialog(mContext,R.style.AppBaseTheme);
					}
					else{
						dialog = new Dialog(mContext);
					}
					dialog.setTitle("Give Response");
					dialog.setContentView(R.layout.responseprompt);
					final Dialog dialog1 = dialog;
					final EditText responseedittext = (EditText) dialog1.findViewById(R.id.responseedittext);
					responseedittext.setBackgroundResource(R.drawable.student_leave_shadow);
					TextView tx=(TextView) dialog1.findViewById(R.id.responsetext);
					Button bt=(Button)dialog1.findViewById(R.id.responsesubitbtn);
					final RadioGroup radiogroup=(RadioGroup)dialog1.findViewById(R.id.radiogroup);
					// Cleared on every open, so a visibility chosen in an earlier dialog does not
					// count as chosen now.
					value[0] = null;
					
					bt.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							
							editresponse=String.valueOf(responseedittext.getText());
							
							// -1 means no radio button is checked. In that case value[0] stays
							// null and the checks below treat visibility as missing.
							if(radiogroup.getCheckedRadioButtonId()!=-1){
								 int id= radiogroup.getCheckedRadioButtonId();
								 View radioButton = dialog1.findViewById(id);
								 String radiovalue = ((RadioButton) radioButton).getText().toString();
								 value[0] = radiovalue;						 
							}					
							SuggestionId = arraymap.get(position).get("SuggestionId");						
							// Submitting needs both a visibility choice and non-empty text. The
							// other three combinations each show their own alert and leave the
							// dialog open. Text made only of spaces counts as given, since only
							// the empty string is rejected.
							if (value[0] != null && !editresponse.equals("")) {						
								ResponseSuggestionsForAdmin r=new ResponseSuggestionsForAdmin();
								// The request runs alongside the fragment swap below, and nothing
								// here waits for it to finish.
								r.execute();
								dialog1.dismiss();
								
								 SuggessionFragment fragmentSuggession = new SuggessionFragment();
								 // Requires the adapter's context to be a FragmentActivity, or
								 // this cast throws.
								 FragmentManager fragmentManager = ((FragmentActivity)mContext).getSupportFragmentManager();
								 fragmentManager.beginTransaction().replace(R.id.frame_container, fragmentSuggession).commit();
							}
							// response is blank and visibility is selected
							else if ( value[0] != null && editresponse.equals("")) {
								commonCode.showAlertDialog(mContext, "Alert",
										"Please give respone");
							}
							// response is given and visibility is not selected
							else if ( value[0] == null && !editresponse.equals("")) {
								commonCode.showAlertDialog(mContext, "Alert",
										"Please  select visibility option");
							}
							// response is blank and visibility is not selected
							else {
								commonCode.showAlertDialog(mContext, "Alert",
										"Please give respone and select visibility option");
							}
						}
					});
					dialog1.show();
					
				}
			});
		}else{
			holder.editicon.setVisibility(View.GONE);
		}

		// Recycled rows still hold the previous position's attachment views, so both containers
		// are emptied first.
		tables.removeAllViews();
		tables1.removeAllViews();
		tables.setVisibility(View.GONE);
		tables1.setVisibility(View.GONE);

		int cnt=0;
		
		String Attachment = arraymap.get(position).get("Attachments");
		 // An empty Attachments value splits into one empty string, so the loop runs once and
		 // takes the empty-name branch. For a value such as a.jpg,b.amr, the loop handles a.jpg as
		 // a photo and b.amr as a voice clip. A null value throws here, outside the try block
		 // below.
		 String[] s = Attachment.split(",");
		
		 final String SuggestionID = arraymap.get(position).get("SuggestionId"); 
		   final String fileurl =
				"/UploadDownload/" + InstituteId + "/" + SuggestionID;
				tables.setVisibility(View.VISIBLE);
				tables1.setVisibility(View.VISIBLE);
				
		for (int i = 0; i < s.length; i++) {
			// A fixed 120 by 200 pixel cell with weight 1, used by this pass's document or photo
			// entry.
			LinearLayout.LayoutParams imageviewparam = new LinearLayout.LayoutParams(
					120, 200, 1.0f);
			imageviewparam.setMargins(10, 5, 5, 5);
			String attachment1 = s[i];
			final TextView txtfordocfiles=new TextView(mContext);
			TextView recordTextViewPreview = new TextView(mContext);
			LinearLayout layout1=new LinearLayout(mContext);
			
			if (s[i].equals("")) {
				tables.setVisibility(View.GONE);
			} else {						
				// Matching uses contains, not the file ending. A name such as a.pdf.jpg therefore
				// takes this document branch and is never treated as a photo, and the .doc test
				// also matches .docx names.
				if (s[i].contains(".pdf") || s[i].contains(".doc")) {
					// The id is the index plus a fixed offset, so index 2 gives 502. The same ids
					// repeat in every row.
					int txtfordocfilesid=i+500;		
					txtfordocfiles.setId(txtfordocfilesid);
					txtfordocfiles.setTag(s[i]);
					txtfordocfiles.setLayoutParams(imageviewparam);
					txtfordocfiles.setVisibility(View.VISIBLE);
					txtfordocfiles.setText(commonCode.getattachedfileIcon(attachment1) + attachment1);
					txtfordocfiles.setTextColor(Color.BLACK);
					txtfordocfiles.setBackgroundResource(commonCode.getattachedfileIcon(s[i]));
					
					String filname2="/Verifer/Suggestion/Documents/" + s[i];
					File file2 = new File(Environment.getExternalStorageDirectory() + filname2);
					
					// An entry is shown only when a file of that name already exists in the
					// external storage folder; nothing here fetches it.
					if (file2.exists())
					{
						tables.addView(txtfordocfiles);
					}
				} else {

				// The photo and voice checks are separate ifs, so a name matching both builds both
				// widgets.
				if (s[i].contains(".jpg")) {
					ImageView image = new ImageView(mContext);
					int imgID=i+789;
					image.setId(imgID);
					image.setTag(s[i]);
					image.setLayoutParams(imageviewparam);
					image.setVisibility(View.GONE);
					tables.setVisibility(View.GONE);
					
					String filname="/Verifer/Suggestion/Photo/" + s[i];
					File file = new File(Environment.getExternalStorageDirectory() + filname);
					// When the file is present, a thumbnail is loaded from the local path and the
					// container is shown. A missing file hides the container, but the end of this
					// pass makes it visible again.
					if (file.exists()) {
						commonCode.setimagethumbnilfromurl(image, file.toString());
						tables.addView(image);
						image.setVisibility(View.VISIBLE);
						tables.setVisibility(View.VISIBLE);
					}
					else{
						image.setVisibility(View.GONE);
						tables.setVisibility(View.GONE);
					}

						image.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {

								try {
									// The tag holds the file name set when the view was built, so
									// the handler rebuilds the path from the tapped view itself.
									String widgetname = v.getTag().toString();
									
									String filname="/Verifer/Suggestion/Photo/"+ widgetname;
									File file = new File(Environment.getExternalStorageDirectory() + filname);																		
									if (file.exists()) {							
										Uri path = Uri.fromFile(file);
										try {
											Intent intent = new Intent();
											// Starting an activity from a context that is not an
											// activity requires NEW_TASK, and mContext is only
											// known to be a Context.
											intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
											intent.setAction(android.content.Intent.ACTION_VIEW);          

											// The MIME type is guessed from the file name, so
											// photo.jpg gives image/jpeg.
											intent.setDataAndType(path,  URLConnection.guessContentTypeFromName(path.toString()));
											mContext.startActivity(intent);
										} catch (Exception e) {
											Toast.makeText(
													mContext,
													"No such application is found to read this file..",
													Toast.LENGTH_SHORT).show();
										}

									} else {
										Toast.makeText(mContext,
												"File does not Exist",
												Toast.LENGTH_SHORT).show();
									}
								} catch (Exception ex) {
								}
							}
						});				
				}
				if (s[i].contains(".amr")) {
					// cnt numbers the voice attachments within this row, starting at 1 for the
					// first.
					cnt=cnt+1;
					LinearLayout.LayoutParams layoutParams = new TableLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT,1.0f);
					layoutParams.setMargins(10, 10, 10, 10);
					// The index plus an offset, so index 0 gives 799.
					int voiceID=i+799;
					layout1.setLayoutParams(layoutParams);
					layout1.setOrientation(LinearLayout.HORIZONTAL);
					
					ImageView imageView=new ImageView(mContext); 
					imageView.setImageResource(R.drawable.playicon);
					
					String mUserId = user.get("USERID");
					
					// The label shows the attachment's own file name.
					String filename1 = mUserId+"_"+"Record_"+cnt+".amr";
					
					recordTextViewPreview.setId(voiceID);					
					recordTextViewPreview.setLayoutParams(layoutParams);
					recordTextViewPreview.setBackgroundResource(R.color.caldroid_gray);
					recordTextViewPreview.setPadding(5, 5, 5, 5);
					recordTextViewPreview.setText(s[i]);
					recordTextViewPreview.setTextColor(Color.BLUE);
					recordTextViewPreview.setTextSize(15);
					layout1.addView(imageView);
					layout1.addView(recordTextViewPreview);
					String filname3="/Verifer/Suggestion/Voice/" + s[i];
					File file3 = new File(Environment.getExternalStorageDirectory() + filname3);
					// As with photos and documents, the row is added only when the recording
					// already exists locally.
					if (file3.exists()) {
						tables1.addView(layout1);
						layout1.setVisibility(View.VISIBLE);
						tables1.setVisibility(View.VISIBLE);
								}else{
									layout1.setVisibility(View.GONE);
									tables1.setVisibility(View.GONE);
								}
						
				}
				}
			}
			// The listener goes on each voice attachment's row, so a tap plays that attachment.
			if (s[i].contains(".amr")) {
				final String file1 = s[i];
				layout1.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						 try {
							    String rawUrl = "/Verifer/Suggestion/Voice/" + file1;
								File file = new File(Environment.getExternalStorageDirectory() +rawUrl);
								if (file.exists()) {
									commonCode.openMediafileWithIntent(mContext, file);
								}
							} catch (Exception e) {
								System.out.print(e);
							}
					}
				});
			}
			
			// Attached on every pass, including passes where the text view was never added to a
			// container, so it only ever fires for shown document entries.
			txtfordocfiles.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					try {
						String widgetname = v.getTag().toString();
						
						String filname="/Verifer/Suggestion/Documents/" + widgetname;
						File file = new File(Environment.getExternalStorageDirectory() + filname);
						if (file.exists()) {							
							
						Uri path = Uri.fromFile(file);
							try {
								Intent intent = new Intent();
							    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							    intent.setAction(android.content.Intent.ACTION_VIEW);          
							    String mimeType = URLConnection.guessContentTypeFromName(path.toString());
							    intent.setDataAndType(path, mimeType);
									
									mContext.startActivity(intent);
								} catch (Exception e) {
									Toast.makeText(
										mContext,
												"No such application is found to read this file..",
												Toast.LENGTH_SHORT).show();
								}

							} else {
								Toast.makeText(mContext,
								"File does not Exist", Toast.LENGTH_SHORT)
								.show();
							}
					} catch (Exception ex) {

					}
				}
			});
			
			tables.setVisibility(View.VISIBLE);
			tables1.setVisibility(View.VISIBLE);
		}
		try {
			
			holder.suggestionType.setText("Category:  "
					+ map.get("SuggestionType"));

			// A null field throws here and jumps to the catch at the end, leaving the rest of this
			// row unbound.
			if (map.get("SuggestionType").equals("")) {
				holder.suggestionType.setVisibility(View.GONE);
				if (holder.sugby != null) {
					holder.sugby.setVisibility(View.GONE);
				}
			} else {
				holder.suggestionType.setVisibility(View.VISIBLE);
			}
			try {

				String respondedon = map.get("RespondedOn");
				String suggestedon = map.get("SuggestedOn");
				String respons = map.get("Response");

			} catch (Exception ex) {

			}

			if (map.get("Suggestion").equals("")) {
				holder.descofSuggestion.setVisibility(View.GONE);

			} else {

				holder.descofSuggestion.setText(map.get("Suggestion"));
				holder.descofSuggestion.setVisibility(View.VISIBLE);
			}
			// An empty response hides the response text and both of its labels.
			if (map.get("Response").equals("")) {
				holder.respond.setVisibility(View.GONE);
				holder.respond1.setVisibility(View.GONE);
				holder.adminresp.setVisibility(View.GONE);

			} else {

				holder.respond.setText(map.get("Response"));
				holder.respond.setVisibility(View.VISIBLE);
				holder.respond1.setVisibility(View.VISIBLE);
				holder.adminresp.setVisibility(View.VISIBLE);
			}
			final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

			String SuggestedOn = map.get("SuggestedOn");
			// Converts from the first pattern to the second, replacing the month number with a
			// short month name.
			String strSuggestedon = CommonCode.formateDateFromstringgetDate(
					"yyyy-MM-dd hh:mm:ss", "dd-MMM-yyyy hh:mm:ss", SuggestedOn);
			holder.dateandtime.setText("Posted On:  " + strSuggestedon);
			String respondedon = map.get("RespondedOn");
			final SimpleDateFormat respondedFormat = new SimpleDateFormat();
			
			// The unanswered check below compares this reformatted text, so changing the output
			// pattern means changing that literal too.
			String strRespondedOn = CommonCode.formateDateFromstringgetDate(
					"yyyy-MM-dd hh:mm:ss", "dd-MMM-yyyy hh:mm:ss", respondedon);

			// a 1900 date marks a suggestion that has not been responded to
			if (strRespondedOn.equals("01-Jan-1900 12:00:00")) {

				holder.txtrespondon.setVisibility(View.GONE);
				holder.txtrespondon1.setVisibility(View.GONE);
				holder.actualdate.setVisibility(View.GONE);

			} else {

				holder.txtrespondon.setText(strRespondedOn);
				holder.txtrespondon.setVisibility(View.VISIBLE);
				holder.txtrespondon1.setVisibility(View.VISIBLE);
				holder.txtrespondon.setVisibility(View.VISIBLE);
				holder.actualdate.setVisibility(View.VISIBLE);
			}
			String suggestedbyphoto = map.get("SuggestedByPhotoUrl");
			String attachment = map.get("Attachments");

		} catch (Exception ex) {
			ex.printStackTrace();
		}

		return convertView;
	}

	/**
	 * Carries no data of its own. It reads the adapter's shared fields, shows a progress dialog
	 * while posting, and closes it afterwards.
	 */
	public class ResponseSuggestionsForAdmin extends
	AsyncTask<String, String, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Stored in the shared dialog field so onPostExecute can close it.
			dialog = ProgressDialog.show(mContext, "", "Loading", false);
			super.onPreExecute();
		}

		@Override
		protected String doInBackground(String... arg0) {
			String result = "";
			JSONObject jsonobject = new JSONObject();
			String VisibalToAll = value[0];

			Date REspondedOn=new Date();
			// The response time is the device clock at send time, in 24-hour form.
			SimpleDateFormat s=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			String dateresponded=s.format(REspondedOn);
			// JSONObject.put with a null value removes that key, so a missing session value is
			// left out of the body rather than sent as null.
			try {
				jsonobject.put("UserId", UserId);
				jsonobject.put("strSessionId", SessionId);
				jsonobject.put("strInstituteId", InstituteId);				
				jsonobject.put("IMEI", strIME);
				jsonobject.put("Date", dateresponded);
				jsonobject.put("Response", editresponse);
				jsonobject.put("VisibalToAll", VisibalToAll);
				jsonobject.put("SuggestionId", SuggestionId);
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			// The method name is appended directly to the base URL, so verifierURLverifer must
			// already end with whatever separator the service expects.
			result = commonCode.makeHTTPRequest(verifierURLverifer
			+ "ResponseSuggestionsForAdmin", jsonobject.toString());
			return result;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
				// The toast and dismissal follow every completed request, whatever text
				// makeHTTPRequest returned.
				Toast.makeText(mContext, "Response given successfully", Toast.LENGTH_SHORT).show();		
				if (dialog != null)
					dialog.dismiss();				
			
		}

	}
}
