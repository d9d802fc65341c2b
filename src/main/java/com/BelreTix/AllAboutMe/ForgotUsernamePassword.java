/*
 * Checks that a Dossier ID was typed, then asks the server's ForgetMyPassword call to send that
 * user's password on a background task. The click handler trims the field and starts the task only
 * for non-empty text. The task posts {"sDossId": id} as JSON and passes the raw reply to
 * onPostExecute. There the reply's "d" value is shown.
 */
package com.BelreTix.AllAboutMe;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import org.json.JSONObject;

/**
 * Forgot password (opened from the login screen): the user types a Dossier ID, ForgetMyPassword
 * sends the password to that user's registered contact, and the server's answer is shown before
 * the screen closes.
 */
public class ForgotUsernamePassword extends Activity {
	CommonCode commonCode = new CommonCode();
	URLLinks url = new URLLinks();
	EditText dossierId;
	/**
	 * Created in onPreExecute and dismissed in onPostExecute, both on the main thread.
	 */
	ProgressDialog dialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.forgot_username_password);
		dossierId = (EditText) findViewById(R.id.forgot_DossierId);
		findViewById(R.id.forgot_submit).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Trimming means an ID of only spaces counts as empty and gets the field error
				// instead of a request.
				String id = dossierId.getText().toString().trim();
				if (id.length() > 0) {
					new ForgetMyPassword().execute(id);
				} else {
					dossierId.setError("Please Enter your DossierID.");
				}
			}
		});
	}

	class ForgetMyPassword extends AsyncTask<String, String, String> {
		@Override
		protected void onPreExecute() {
			dialog = new ProgressDialog(ForgotUsernamePassword.this, R.style.alert);
			dialog.setMessage("Loading");
			dialog.show();
		}

		@Override
		protected String doInBackground(String... params) {
			try {
				JSONObject requestJson = new JSONObject();
				requestJson.put("sDossId", params[0]);
				return commonCode.makeHTTPRequest(url.VerifierURLverifer + "ForgetMyPassword", requestJson.toString());
			} catch (Exception ex) {
				commonCode.writeToFile("ForgotUsernamePassword", String.valueOf(ex.getMessage()));
				// An empty string makes new JSONObject throw in onPostExecute, so a failed request
				// ends in the retry toast and the screen stays open.
				return "";
			}
		}

		@Override
		protected void onPostExecute(String result) {
			dialog.dismiss();
			try {
				Toast.makeText(ForgotUsernamePassword.this, new JSONObject(result).get("d").toString(), Toast.LENGTH_LONG).show();
				// The screen closes only after a reply that parsed and had "d"; get throws when
				// the key is absent, which also gives the retry toast.
				finish();
			} catch (Exception ex) {
				Toast.makeText(ForgotUsernamePassword.this, "Could not reach the server, please try again.", Toast.LENGTH_LONG).show();
			}
		}
	}
}
