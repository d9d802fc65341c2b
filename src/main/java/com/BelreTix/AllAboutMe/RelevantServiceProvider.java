/*
 * Background task that fetches the service providers relevant to the logged-in user and caches
 * them in the local SQLite database. The constructor reads the session values and opens a writable
 * database. doInBackground posts those values as JSON to the GetRelevantServiceProvider web
 * method. onPostExecute then parses the reply, stores every provider with today's date, and starts
 * a media download for each provider that has an artifact file. The database helper is closed once
 * the reply has been handled, whether parsing succeeded or failed.
 */
package com.BelreTix.AllAboutMe;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteCursorDriver;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQuery;
import android.os.AsyncTask;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RelevantServiceProvider extends AsyncTask<String, String, String>{

	URLLinks url = new URLLinks();
	String VerifierServiceProviderURL = "https://www.school-portal.example/WebServiceProvider.asmx/";
	
	CommonCode commonCode = new CommonCode();
	HashMap<String, String> user = new HashMap<String, String>();
	SessionManagement sessionManagement;
	String UserId = "";
	String InstituteId = "";
	String SessionId = "";
	String strIME = "";
	Context context;
	DBHelperTimeTableDetails dbhelper;
	SQLiteDatabase db;
	IsConnectivity connectivity;
	/**
	 * Session values are read once here, so the request always reflects the user who was logged in
	 * when the task was created.
	 */
	public RelevantServiceProvider(Context ctx){
		sessionManagement = new SessionManagement(ctx);
		user = sessionManagement.getUserDetails();
		UserId = user.get("USERID");
		SessionId = user.get("SESSIONID");
		InstituteId = user.get("INSTITUTE");
		strIME = user.get("IMEI");
		SQLiteDatabase.CursorFactory cursorfactory = new SQLiteDatabase.CursorFactory() {

			@Override
			public Cursor newCursor(SQLiteDatabase database,
					SQLiteCursorDriver masterQuery, String editTable, SQLiteQuery query) {
				return null;
			}

		};
		context = ctx;
		dbhelper = new DBHelperTimeTableDetails(ctx); // the app's database, where HomeFragment reads the rows
		// The connection stays open until the finally block in onPostExecute closes the helper.
		db = dbhelper.getWritableDatabase();
		connectivity = new IsConnectivity(ctx);

		
	}
	/**
	 * The request body is built only from fields read in the constructor. The urls arguments are
	 * not read.
	 */
	protected String doInBackground(String... urls) {

			JSONObject jsonRequest = new JSONObject();
			String response ="";
			try {
				jsonRequest.put("IMEINo", strIME);
				jsonRequest.put("InstituteId", InstituteId);
				jsonRequest.put("UserId", UserId);
				jsonRequest.put("SessionId", SessionId);
				// Sends the method URL and the JSON body, for example
				// {"IMEINo":…,"InstituteId":…,"UserId":…,"SessionId":…}.
				response = commonCode.makeHTTPRequest(
						VerifierServiceProviderURL+"GetRelevantServiceProvider", jsonRequest.toString());
			}catch (Exception ex) {
				// an empty response is returned on failure
			}
		
		// If building or sending the request throws, the response stays "" and onPostExecute
		// receives an empty string.
		return response;
	}
	protected void onPostExecute(final String result) {
		super.onPostExecute(result);
		try {

			// An empty or malformed result throws JSONException here, so no rows are written, and
			// the finally block still closes the helper.
			JSONObject jsonObject = new JSONObject(result);

			// The "d" member holds the array as a string, so it is parsed a second time:
			// {"d":"[{...}]"} yields the inner array.
			String strjsondata = jsonObject.getString("d");
			JSONArray jsonArray = new JSONArray(strjsondata);
			ContentValues dbvalues;
			// One date, formatted yyyy-MM-dd, is computed per run and stamped on every row written
			// in it.
			String date = (new SimpleDateFormat("yyyy-MM-dd"))
					.format(new Date());
			if (jsonArray.length() > 0) {

				for (int i = 0; i < jsonArray.length(); i++) {
					// A key missing from getString throws JSONException and ends the loop. Rows
					// already written stay in the table.
					JSONObject json = jsonArray.getJSONObject(i);
					
					dbvalues = new ContentValues();
					dbvalues.put("UserId", UserId);
					dbvalues.put("ProviderId",
							json.getString("ProviderId"));
					dbvalues.put(
							"ProviderType",
							json.getString("ProviderType"));
					dbvalues.put("Name", json.getString("Name"));
					dbvalues.put("Address", json.getString("Address"));
					dbvalues.put("CityId", json.getString("CityId"));
					dbvalues.put("AdminId", json.getString("AdminId"));
					dbvalues.put("PinCode", json.getString("PinCode"));
					dbvalues.put("StateId", json.getString("StateId"));
					dbvalues.put("EmailAddress",
							json.getString("EmailAddress"));
					dbvalues.put("PhoneNumber",
							json.getString("PhoneNumber"));
					dbvalues.put("EmailPassword",
							json.getString("EmailPassword"));
					dbvalues.put("SMTPHost", json.getString("SMTPHost"));
					dbvalues.put("SMTPPort", json.getString("SMTPPort"));
					dbvalues.put("Latitude", json.getString("Latitude"));
					dbvalues.put("ProviderIdDec",
							json.getString("ProviderIdDec"));
					dbvalues.put("ProviderSerialNumber",
							json.getString("ProviderSerialNumber"));
					dbvalues.put("ProviderId1",
							json.getString("ProviderId1"));
					dbvalues.put("TargetObject",
							json.getString("TargetObject"));
					dbvalues.put("TargetObjectId",
							json.getString("TargetObjectId"));
					dbvalues.put("ArtifactType",
							json.getString("ArtifactType"));
					dbvalues.put("ArtifactName",
							json.getString("ArtifactName"));
					dbvalues.put("ArtifcactURL",
							json.getString("ArtifcactURL"));
					
					
					dbvalues.put("Date", date);
					// fall back to an update when the row cannot be inserted
					if (db.insert("ServiceProviderDetails", null, dbvalues) <=0) {
						dbhelper.UpdateProvider(dbvalues);
					}
					
					
					String artifactphoto= json.getString("ArtifcactURL");
					if(artifactphoto!=null && artifactphoto.length()>0){
						String artType;
						// ArtifactType "1" maps to Banner and "2" maps to MobBanner. Any other
						// value maps to MobileAdvert.
						if(json.getString("ArtifactType").equals("1")){
							artType="Banner";
						}else if(json.getString("ArtifactType").equals("2")){
							artType="MobBanner";
						}else{
							artType="MobileAdvert";
						}
						// Only the last "~"-separated piece is used as the file name:
						// "a~b~pic.jpg" gives "pic.jpg". A value with no "~" is used whole.
						String[] separatedartifact = artifactphoto.split("~");
						String tempphoto = separatedartifact[separatedartifact.length - 1];
						// With ProviderId1 "7", type "2" and file "pic.jpg", the path is
						// /Artifact/Provider/7/MobBanner/pic.jpg.
						String path="/Artifact/Provider/"+json.getString("ProviderId1")+"/"+artType+"/"+tempphoto;
						// Starts a separate download task for each provider with a non-empty
						// artifact value.
						new downloadMediaFile("Artifact", "", context).execute(new String[] {path});
					}
				}
				
			}
		
		} catch (JSONException e) {
			e.printStackTrace();
		} finally {
			// Runs after success, after a JSON error and after any other exception, so the
			// database is closed in every case.
			dbhelper.close();
		}
		
	}
	

}
