package com.BelreTix.AllAboutMe;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;

/**
 * Asks for runtime permissions on behalf of an Activity that implements PermissionResultCallback.
 * The system's answer to a request goes to the Activity's own onRequestPermissionsResult.
 */
public class PermissionUtils {
	private Activity activity;
	private PermissionResultCallback callback;

	public PermissionUtils(Activity activity) {
		this.activity = activity;
		this.callback = (PermissionResultCallback) activity;
	}

	/**
	 * Returns true when every permission is already granted (and reports permissionGranted). Otherwise
	 * requests the missing ones and returns false; when the user has refused one before, dialogContent
	 * is shown first, and cancelling that dialog reports permissionDenied.
	 */
	public boolean check_permission(ArrayList<String> permissions, String dialogContent, final int requestCode) {
		final ArrayList<String> missing = new ArrayList<String>();
		boolean refusedBefore = false;
		for (String permission : permissions) {
			if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
				missing.add(permission);
				refusedBefore |= ActivityCompat.shouldShowRequestPermissionRationale(activity, permission);
			}
		}
		if (missing.isEmpty()) {
			callback.permissionGranted(requestCode);
			return true;
		}
		final String[] request = missing.toArray(new String[missing.size()]);
		if (!refusedBefore) {
			ActivityCompat.requestPermissions(activity, request, requestCode);
			return false;
		}
		new AlertDialog.Builder(activity)
				.setMessage(dialogContent)
				.setCancelable(false)
				.setPositiveButton("OK", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						ActivityCompat.requestPermissions(activity, request, requestCode);
					}
				})
				.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						callback.permissionDenied(requestCode);
					}
				})
				.show();
		return false;
	}
}
