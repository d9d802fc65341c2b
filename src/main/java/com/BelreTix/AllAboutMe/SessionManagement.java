package com.BelreTix.AllAboutMe;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.HashMap;

public class SessionManagement {

	// Shared Preferences
	SharedPreferences pref;

	// Editor for Shared preferences
	SharedPreferences.Editor editor;

	// Context
	Context _context;

	// Shared pref mode
	int PRIVATE_MODE = 0;

	// Sharedpref file name
	private static final String PREF_NAME = "UserDetails";

	// All Shared Preferences Keys
	private static final String IS_LOGIN = "IsLoggedIn";

	// Display name (make variable public to access from outside)
	public static final String KEY_DISPLAYNAME = "DISPLAYNAME";

	public static final String KEY_IMEI = "IMEI";

	public static final String KEY_SESSIONID = "SESSIONID";

	public static final String KEY_DESIGNATION = "DESIGNATION";

	public static final String KEY_YEAR = "YEAR";

	// User name (make variable public to access from outside)
	public static final String KEY_NAME = "NAME";

	public static final String KEY_USERTYPE = "USERTYPE";

	public static final String KEY_ISTITUTEID = "INSTITUTE";

	public static final String KEY_USERID = "USERID";

	public static final String KEY_USERPHOTO = "PHOTO";
	public static final String USERID = KEY_USERID, INSTITUTE = KEY_ISTITUTEID, SESSIONID = KEY_SESSIONID, IMEI = KEY_IMEI;

	// Constructor
	public SessionManagement(Context context) {
		this._context = context;
		pref = _context.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
		editor = pref.edit();
	}

	public void CLearSharePreferenc() {
		pref.edit().remove(PREF_NAME).commit();
	}

	/**
	 * Create login session
	 * */
	public void createLoginSession(String name, String UserId,
			String InstituteId, String struserType, String DisplayName, String strDesignation, String strYear, String SessionId, String strImei, String photo) {
		// Storing login value as TRUE
		editor.putBoolean(IS_LOGIN, true);

		// Storing user details in pref
		editor.putString(KEY_USERID, UserId);
		editor.putString(KEY_ISTITUTEID, InstituteId);
		editor.putString(KEY_USERTYPE, struserType);
		editor.putString(KEY_DISPLAYNAME, DisplayName);
		editor.putString(KEY_DESIGNATION, strDesignation);
		editor.putString(KEY_YEAR, strYear);
		editor.putString(KEY_NAME, name);
		editor.putString(KEY_IMEI, strImei);
		editor.putString(KEY_SESSIONID, SessionId);
		editor.putString(KEY_USERPHOTO, photo);
		

		// commit changes
		editor.commit();
	}

	/**
	 * Check login method wil check user login status If false it will redirect
	 * user to login page Else won't do anything
	 * */
	public void checkLogin() {
		// Check login status
		if (!this.isLoggedIn()) {
			// user is not logged in redirect him to Login Activity
			Intent i = new Intent(_context, LoginActivity.class);
			// Closing all the Activities
			i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

			i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			// Add new Flag to start new Activity
			// Staring Login Activity
			_context.startActivity(i);
		}
	}

	// There is changes in Photo name.
	public void updateSessionforuserphoto(String UserPhotoName1) {
		editor.putString(KEY_USERPHOTO, UserPhotoName1);

		// commit changes
		editor.commit();
	}

	public void updateSession2(String selectedUserId,
			String SelectedInstituteId, String selecteduserroll, String Photo,
			String displayName) {
		editor.putString(KEY_ISTITUTEID, SelectedInstituteId);
		editor.putString(KEY_USERTYPE, selecteduserroll);
		editor.putString(KEY_USERID, selectedUserId);
		editor.putString(KEY_DISPLAYNAME, displayName);

		// commit changes
		editor.commit();
	}

	public void updateSession1(String selectedUserId,
			String SelectedInstituteId, String selecteduserroll, String Photo,
			String displayName , String photo) {
		editor.putString(KEY_ISTITUTEID, SelectedInstituteId);
		editor.putString(KEY_USERTYPE, selecteduserroll);
		editor.putString(KEY_USERID, selectedUserId);
		editor.putString(KEY_USERPHOTO, Photo);
		editor.putString(KEY_DISPLAYNAME, displayName);
		editor.putString(KEY_USERPHOTO, photo);

		// commit changes
		editor.commit();
	}

	public void updateSession(String selectedUserId,
			String SelectedInstituteId, String selecteduserroll, String displayName) {
		editor.putString(KEY_ISTITUTEID, SelectedInstituteId);
		editor.putString(KEY_USERTYPE, selecteduserroll);
		editor.putString(KEY_USERID, selectedUserId);
		editor.putString(KEY_DISPLAYNAME, displayName);
		// commit changes
		editor.commit();
	}

	/**
	 * Get stored session data
	 * */
	public HashMap<String, String> getUserDetails() {
		HashMap<String, String> user = new HashMap<String, String>();

		user.put(KEY_USERID, pref.getString(KEY_USERID, null));
		user.put(KEY_ISTITUTEID, pref.getString(KEY_ISTITUTEID, null));

		user.put(KEY_DISPLAYNAME, pref.getString(KEY_DISPLAYNAME, null));
		user.put(KEY_SESSIONID, pref.getString(KEY_SESSIONID, null));
		user.put(KEY_USERTYPE, pref.getString(KEY_USERTYPE, null));
		user.put(KEY_DESIGNATION, pref.getString(KEY_DESIGNATION, null));
		user.put(KEY_YEAR, pref.getString(KEY_YEAR, null));
		user.put(KEY_IMEI, pref.getString(KEY_IMEI, null));
		user.put("EXAMINSTITUTE", pref.getString("EXAMINSTITUTE", null));
		user.put(KEY_USERPHOTO, pref.getString(KEY_USERPHOTO, null));
		user.put(KEY_NAME, pref.getString(KEY_NAME, null));
		// return user
		return user;
	}

	/**
	 * Clear session details
	 * */
	public void logoutUser() {
		// Clearing all data from Shared Preferences
		editor.clear();
		editor.commit();
		// After logout redirect user to Loing Activity
		Intent i = new Intent(_context, LoginActivity.class);
		i.putExtra("IsLogedOut", "true");
		// Closing all the Activities
		i.addFlags(Intent.	FLAG_ACTIVITY_CLEAR_TOP);
		i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// Add new Flag to start new Activity
		// Staring Login Activity
		_context.startActivity(i);
	}

	/**
	 * Quick check for login
	 * **/
	// Get Login State
	public boolean isLoggedIn() {
		return pref.getBoolean(IS_LOGIN, false);
	}
}
