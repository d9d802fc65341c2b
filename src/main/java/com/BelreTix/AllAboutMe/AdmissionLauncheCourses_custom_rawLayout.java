/*
 * Binds each course row of a list to a view and wires three actions per row: enrolling opens an
 * admission form fragment, sharing fetches a link and promo code from a web service and hands a
 * message to a share helper, and the help icon fetches a topic id and opens a topic page fragment.
 * Rows are HashMaps whose keys the binding code and click handlers read directly. The constructor
 * loads the user's session values once. Both AsyncTask inner classes reuse those values in their
 * request bodies, share the progress dialog and jsonResponse fields, and replace fragments in
 * frame_container through the fragment manager passed in at construction.
 */
package com.BelreTix.AllAboutMe;

import android.app.ProgressDialog;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteCursorDriver;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQuery;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdmissionLauncheCourses_custom_rawLayout extends BaseAdapter{
	Context myconContext;
	/**
	 * Backing list for getCount, getItem and getView; the constructor replaces this empty list
	 * with the caller's list, so both refer to the same object.
	 */
	ArrayList<HashMap<String, String>> coursearrmap=new ArrayList<HashMap<String, String>>();
	CommonCode commonCode=new CommonCode();
	URLLinks url =new URLLinks();
	/**
	 * Base address of the web service; each task appends its method name to it.
	 */
	String VerifierURLverifer="https://www.service.example/androidwebservice.asmx/";
	String veriferUrl="https://www.service.example/";
	/**
	 * Session values are copied once in the constructor: SessionId and strIME go into every
	 * request body, and UserId and InstituteId go into the topic page URL.
	 */
	HashMap<String, String> user;
	String UserId = "";
	String InstituteId = "";
	String struserType = "";
	String DisplayName = "";
	String strDesignation = "";
	String strYear = "";
	String SessionId = "";
	/**
	 * Holds the parsed reply of the last finished task; both tasks write it on the UI thread in
	 * onPostExecute.
	 */
	JSONObject jsonResponse;
	String strIME = "";
	FragmentManager MfragmentManager;
	DBHelperTimeTableDetails dbhelper;
	SQLiteDatabase db;
	 SessionManagement sessionManagement;
	IsConnectivity connectivity;
	/**
	 * The dialog belongs to this adapter; the institute name is static and shared by every adapter
	 * instance. The task started last owns the dialog.
	 */
	ProgressDialog dialog;
	static String InstName="";
	/**
	 * Reads the session map once; any key absent from it leaves the matching field null.
	 */
	public AdmissionLauncheCourses_custom_rawLayout(Context mconContext,	ArrayList<HashMap<String, String>> arraymap, FragmentManager fragmentManager1) {
		super();
		this.coursearrmap = arraymap;
		MfragmentManager=fragmentManager1;
		myconContext = mconContext;
		dbhelper = new DBHelperTimeTableDetails(myconContext);
		connectivity=new IsConnectivity(myconContext);
		sessionManagement=new SessionManagement(myconContext);
		 user = new HashMap<String, String>();
		 user = sessionManagement.getUserDetails();
		 UserId = user.get("USERID");
		 InstituteId = user.get("INSTITUTE");
		 struserType = user.get("USERTYPE");
		 DisplayName=user.get("DISPLAYNAME");
		 strDesignation=user.get("DESIGNATION");
		 strYear=user.get("YEAR");
		 SessionId=user.get("SESSIONID");
		 strIME=user.get("IMEI");
		 SQLiteDatabase.CursorFactory factory = new SQLiteDatabase.CursorFactory() {
			
			@Override
			public Cursor newCursor(SQLiteDatabase db,
					SQLiteCursorDriver masterQuery, String editTable,
					SQLiteQuery query) {
				return null;
			}
		};
		dbhelper = commonCode.getdbhelper(myconContext);
		// Opens the writable database through the helper obtained from commonCode; the click
		// handlers query dbhelper for launch details.
		db = dbhelper.getWritableDatabase();
	}
	
	@Override
	public int getCount() {
		return coursearrmap.size();
	}

	@Override
	public Object getItem(int position) {
		return coursearrmap.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so an id stays tied to a row only while the list order
		// is unchanged.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View mview;
		LayoutInflater mInflater = (LayoutInflater)
		myconContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE); 
	    // Reuses the recycled row when one is passed in; otherwise it inflates the course row
	    // layout without a parent.
	    if (convertView == null) {
	        mview = new View(myconContext);
	        mview = mInflater.inflate(R.layout.admision_courses_raw_layout, null);
	    } else {
	        mview = convertView;
	    }
	    TextView courseName=(TextView)mview.findViewById(R.id.admission_caourseRaw_CourseName);
	    TextView courseVaccancies=(TextView)mview.findViewById(R.id.admission_caourseRaw_Vaccancies);
	    ImageView admission_caourseRaw_appliedimg=(ImageView)mview.findViewById(R.id.admission_caourseRaw_appliedimg);
	    Button admission_caourseRaw_Enrollbtn=(Button)mview.findViewById(R.id.admission_caourseRaw_Enrollbtn);
	    ImageView admission_caourseRaw__share=(ImageView)mview.findViewById(R.id.admission_caourseRaw__share);
	    
	    ImageView admission_caourseRaw_Institute_moreHelp=(ImageView)mview.findViewById(R.id.admission_caourseRaw_Institute_moreHelp);
	    
		 // If any key read below is missing from the row map, toString throws, and the catch at
		 // the end skips the rest of the binding and the listeners for that row.
		 try {			
			   courseName.setText(coursearrmap.get(position).get("Name").toString());
			   courseVaccancies.setText("Seats :- "+coursearrmap.get(position).get("NoOfVacancies").toString());
			   // The seat count is compared as text: "0" hides the label, while "12" shows "Seats
			   // :- 12".
			   if(coursearrmap.get(position).get("NoOfVacancies").toString().equals("0"))
			   {
				   courseVaccancies.setVisibility(View.GONE);
			   }else
			   {
				   courseVaccancies.setVisibility(View.VISIBLE);
			   }
			   // Both branches give the button the same text; the only difference is the applied
			   // marker image, which is shown when IsApplied is exactly "Applied".
			   if(coursearrmap.get(position).get("IsApplied").toString().equals("Applied"))
			   {
				   admission_caourseRaw_Enrollbtn.setText("Proceed");
				   admission_caourseRaw_appliedimg.setVisibility(View.VISIBLE);
			   }
			   else
			   {
				   admission_caourseRaw_Enrollbtn.setText("Proceed");
				   admission_caourseRaw_appliedimg.setVisibility(View.GONE);
			   }
			   // Listeners are set on every bind, so a recycled row's earlier listeners are
			   // replaced and each handler uses the final position captured here.
			   admission_caourseRaw_Enrollbtn.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Looks up the launched admission process for the row's institute in the local
					// database; when nothing is found, the click does nothing.
					HashMap<String, String> Tempmap	= dbhelper.getLaunchAdmisionProcessdetailsByInstituteID(coursearrmap.get(position).get("InstituteId").toString());
					if(Tempmap!=null){
						Fragment fragment=new AdmissionForm_fragment();
						Bundle myBundle=new Bundle();
						// Institute data comes from the database record, while the course ids come
						// from the clicked row.
						myBundle.putString("AdmissionProcessId", Tempmap.get("AdmissionProcessId"));
						myBundle.putString("LaunchedAdmissionProcessId", Tempmap.get("LaunchedAdmissionProcessId"));
						myBundle.putString("InstituteId", Tempmap.get("InstituteId"));
						myBundle.putString("InstituteLogo", Tempmap.get("Logo"));
						myBundle.putString("InstituteName", Tempmap.get("InstituteName"));
						myBundle.putString("CourseId", coursearrmap.get(position).get("courseid"));
						myBundle.putString("CourseUnitId", coursearrmap.get(position).get("CourseUnitId"));
				
						fragment.setArguments(myBundle);
						// The replaced fragment is not put on the back stack; the form gets the
						// tag "AdmissionForm".
						FragmentTransaction transaction = MfragmentManager.beginTransaction();
						transaction.replace(R.id.frame_container, fragment , "AdmissionForm");
						transaction.commit();
					}
				}
			});
			  
			   admission_caourseRaw__share.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					HashMap<String, String> Tempmap	= dbhelper.getLaunchAdmisionProcessdetailsByInstituteID(coursearrmap.get(position).get("InstituteId").toString());
					if(Tempmap!=null){
					// The name is stored in the static field before the task starts, because
					// getUrl's onPostExecute reads it to build the message.
					InstName=Tempmap.get("InstituteName");
					// Starts the share task with the row's launch process id as its only
					// parameter.
					new getUrl().execute(coursearrmap.get(position).get("LaunchAdmisionProcessId"));
					}
				}
				
			});
					admission_caourseRaw_Institute_moreHelp.setOnClickListener(new View.OnClickListener() {
							
						@Override
						public void onClick(View v) {
								try {
									// The launch process id is sent as param[0] and the institute
									// name as param[1]; the task sends param[0] as EntityId with
									// EntityType "Institute". Course rows carry no institute name, so
									// param[1] is null; the task does not read it.
									new getTopicId().execute(coursearrmap.get(position).get("LaunchAdmisionProcessId").toString(),coursearrmap.get(position).get("InstituteName"));
								}catch(Exception e){
													
									}
								
							}
									
					});
		} catch (Exception e) {
			e.printStackTrace();
		}

		return mview;
	}
	///****************************************************************************get URL
	public class getUrl extends AsyncTask<String, Void, String> {

		JSONObject jsonRequest;

		@Override
		protected void onPreExecute() {
			// Runs on the UI thread before the request; the new dialog replaces the adapter's
			// dialog field, and the user can cancel it.
			dialog=new ProgressDialog(myconContext, R.style.alert);
			dialog.setMessage("Loading");
			dialog.show();
			dialog.setCancelable(true);
			super.onPreExecute();
		}

		/* Make connecti1on here. */
		@Override
		protected String doInBackground(String... param) {
			// param[0] is the launch process id passed in by the share click.
			String LaunchedAdmissionProcessId = param[0];
			jsonRequest = new JSONObject();
			try {
				// JSONObject.put removes a key whose value is null, so a null session id or IMEI
				// is left out of the body rather than sent as null.
				jsonRequest.put("SessionId", SessionId);
				jsonRequest.put("EntityId",LaunchedAdmissionProcessId );
				jsonRequest.put("EntityType", "LaunchedAdmissionProcess");
				jsonRequest.put("IMEI", strIME);
				jsonRequest.put("MetaData1", "");
			} catch (JSONException e) {
				// A JSONException is only printed, and the request is still sent with whatever
				// keys were put before it.
				e.printStackTrace();
			}
			// Runs off the UI thread; the raw reply string becomes onPostExecute's result.
			return commonCode.makeHTTPRequest(VerifierURLverifer + "GetUrlForAndroid_V2", jsonRequest.toString());
		}

		// Once response loaded parse response here !!
		@Override
		protected void onPostExecute(String result) {
		
			 // Dismisses the dialog before parsing, so it closes even when parsing fails below.
			 dialog.dismiss();
			try {
				jsonResponse = new JSONObject(result);
				// The reply is expected to be an object whose "d" array holds the browser link at
				// index 0 and the promo code at index 1; a missing index throws, and the catch
				// only prints the stack trace.
				JSONArray jsonMainNode = jsonResponse.getJSONArray("d");
				String Urlforapp = "https://play.google.com/store/apps/details?id=com.BelreTix.AllAboutMe&hl=en";
				String strUrl = jsonMainNode.getString(0);
				String strPromoCode = jsonMainNode.getString(1);
				// A session error comes back in the link slot; it is shown as a toast and nothing
				// is shared.
				if(strUrl.contains("Invalid Session"))
				{
					Toast.makeText(myconContext, strUrl+"please logout and login again..!",
							Toast.LENGTH_SHORT).show();
				}
				else
				{
					String[] FetchProfilePicture = strUrl.split("SC=");

					// Html.fromHtml parses the markup and toString keeps only the text, so each
					// <BR> becomes a line break and the <B> around the promo code is dropped from
					// the shared string.
					String mess = Html
					.fromHtml(
							" Hi there,"
									+ "<BR>I have downloaded this incredible Verifer app and applied for an admission with "
									+ InstName
									+ " institute. Now, you can do it too! Simply download this app, register and apply to your institute online using this"
									+ "<B> "
									+ strPromoCode
									+ "</B> . This is awesomely easy, convenient, and on-the-go stuff,  you can explore many options while applying for an admissions. Get acquainted with an institute, its people, programs, and amenities and many more..."
									+ "<BR>"
									+ "Verifer is your starter pack to your great career ahead and all it takes is a click!"
									+ "<BR>Just download this awesome app here- "
									+ Urlforapp
									+ " <BR>Downloading the app and keeping abreast with the admission process is awesome! But if you want to apply using good old browser then you can click here- "
									+ strUrl).toString();

							// Hands the plain text to the common share helper along with the
							// adapter's context.
							commonCode.sharePostOnpublic(myconContext, mess);
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}

			super.onPostExecute(result);
		}
	}
			
//******************************************************TopicId By ID								
public class getTopicId extends AsyncTask<String, Void, String> {

	JSONObject jsonRequest;

@Override
protected void onPreExecute() {
dialog=new ProgressDialog(myconContext, R.style.alert);
dialog.setMessage("Loading");
dialog.show();
dialog.setCancelable(true);
super.onPreExecute();
}

/* Make connecti1on here. */
@Override
protected String doInBackground(String... param) {
// Starts as null; any exception while building or sending the request is swallowed, and null is
// returned.
String response = null;
try {
		String AdmisionInstituteId = param[0];
		String instituteName = param[1];
		jsonRequest = new JSONObject();
		 
		try {
			jsonRequest.put("SessionId", SessionId);
			jsonRequest.put("EntityId", AdmisionInstituteId);
			jsonRequest.put("EntityType",  "Institute");
			jsonRequest.put("IMEI", strIME);
			} catch (JSONException e) {
				e.printStackTrace();
			}
				// Posts to the topic id method of the same service; the reply is handled on the UI
				// thread.
				response = commonCode.makeHTTPRequest(VerifierURLverifer + "GetPlayTopicIdAndroid_V1",jsonRequest.toString());
			} catch (Exception e) {
		}	return response;
	}

	// Once response loaded parse response here !!
	@Override
	protected void onPostExecute(String result) {
		 // A null or unparseable result throws inside the try below and is only printed, so the
		 // dialog is dismissed first to keep it from staying open.
		 dialog.dismiss();
		try {
		jsonResponse = new JSONObject(result);
		JSONArray jsonMainNode = jsonResponse.getJSONArray("d");
		// Index 0 of "d" holds either the topic id or a session error text.
		String strUrl = jsonMainNode.getString(0);
		if(strUrl.contains("Invalid Session")){
			Toast.makeText(myconContext, strUrl+"please logout and login again..!",Toast.LENGTH_SHORT).show();
		}else{
				// Example: topic id 42, user 7 and institute 3 give
				// ...?TopicId=42&SelectedUserId=7&InstituteId=3&UserId=7, so the user id fills
				// both user parameters.
				String strPlayTopicUrl= "https://www.portal.example/m_evidya_PlayTopic.aspx?TopicId="+strUrl+"&SelectedUserId="+UserId+"&InstituteId="+InstituteId+"&UserId="+UserId;
				Bundle myBundle = new Bundle();
				myBundle.putString("StrUrl", strPlayTopicUrl);
				Fragment fragment = new PlayMyTopic();
				// Uses the adapter's fragment manager through the helper below; the topic fragment
				// replaces the container content with no tag and no back stack entry.
				FragmentManager fragmentManager = getFragmentManager();
				fragment.setArguments(myBundle);
				fragmentManager.beginTransaction().replace(R.id.frame_container, fragment).commit();
				}
	} catch (Exception ex) {
		ex.printStackTrace();
	}
			super.onPostExecute(result);
		}

	/**
	 * Gives the task the manager that was passed to the adapter's constructor.
	 */
	private FragmentManager getFragmentManager() {
		return MfragmentManager;
	}
	}
}
