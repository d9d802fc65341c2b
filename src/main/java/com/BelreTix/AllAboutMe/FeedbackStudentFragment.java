/*
 * onCreateView sets a custom action bar title, loads the session, wires the submit button and,
 * when there is a network, starts the question fetch. Both tasks build their body with request(),
 * share one progress dialog field, and use the questions list that the adapter wraps. The submit
 * button is made visible only once a non-empty list is shown, and submission reads the answers
 * from the adapter that step creates. Loading failures and empty forms end in the same
 * non-cancelable closing dialog.
 */
package com.BelreTix.AllAboutMe;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The feedback form a "FeedBack" notification opens. Its arguments are the notification's post
 * parameters (plus "From" and "ListNotificationId"); they are sent with the user's session to
 * GetFeedbackQuestions, whose reply lists the questions (KPI_Name, Type "Scale" with Min and Max,
 * or yes/no). The answers go back to InsertFeedbackAnswers. When there is no form to fill, or once
 * the answers are sent, a dialog closes the screen and opens MainActivity.
 */
public class FeedbackStudentFragment extends Fragment {

	URLLinks url = new URLLinks();
	/**
	 * The base address; endpoint names are appended to it.
	 */
	String VerifierURLverifer = url.VerifierURLverifer;
	CommonCode commonCode = new CommonCode();
	/**
	 * request() reads INSTITUTE, USERID and SESSIONID from this map.
	 */
	HashMap<String, String> user = new HashMap<String, String>();
	ListView feedbackListView;
	Button submitButton;
	feedback_student_customAdapter adapter;
	/**
	 * Cleared and refilled on each load; the adapter is given this same list.
	 */
	ArrayList<HashMap<String, String>> questions = new ArrayList<HashMap<String, String>>();
	GetFeedbackQuestions getFeedbackQuestions;
	/**
	 * A single field: each task's showProgress replaces it, and that task's onPostExecute
	 * dismisses the current one.
	 */
	ProgressDialog dialog;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.feedback_student_fragment, container, false);

		ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
		actionBar.setDisplayShowCustomEnabled(true);
		actionBar.setDisplayShowTitleEnabled(false);
		View v = LayoutInflater.from(getActivity()).inflate(R.layout.title, null);
		((TextView) v.findViewById(R.id.titlefor)).setText("Feedback");
		actionBar.setCustomView(v);

		user = new SessionManagement(getActivity()).getUserDetails();
		feedbackListView = (ListView) rootView.findViewById(R.id.feedbackStudentListView);
		submitButton = (Button) rootView.findViewById(R.id.feedbackStudentSubmitButton);
		submitButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (new IsConnectivity(getActivity()).hasNetwork()) {
					new SubmitFeedback().execute();
				} else {
					commonCode.showAlertDialog(getActivity(), "Alert", "No internet connection");
				}
			}
		});

		// Without a network nothing is fetched, so the list stays empty and only the alert shows.
		if (new IsConnectivity(getActivity()).hasNetwork()) {
			getFeedbackQuestions = new GetFeedbackQuestions();
			getFeedbackQuestions.execute();
		} else {
			commonCode.showAlertDialog(getActivity(), "Alert", "No internet connection");
		}
		return rootView;
	}

	/** The session and every argument of the notification, as the request body. */
	JSONObject request() throws JSONException {
		JSONObject obj = new JSONObject();
		obj.put("InstituteId", user.get("INSTITUTE"));
		obj.put("UserId", user.get("USERID"));
		obj.put("SessionId", user.get("SESSIONID"));
		Bundle args = getArguments();
		if (args != null) {
			for (String key : args.keySet()) {
				// Arguments are put after the session keys, so an argument with the same name
				// replaces them. Every value is turned into text: ListNotificationId 7 becomes
				// "7", and null becomes "null".
				obj.put(key, String.valueOf(args.get(key)));
			}
		}
		return obj;
	}

	void showProgress() {
		dialog = new ProgressDialog(getActivity(), R.style.alert);
		dialog.setMessage("Loading");
		// Cancelable, so the user can hide the dialog while the task keeps running.
		dialog.setCancelable(true);
		dialog.show();
	}

	/** OK closes this screen and opens MainActivity. */
	void showClosingDialog(String title, String message) {
		// Not cancelable, so Back cannot dismiss it; only OK leaves.
		new AlertDialog.Builder(getActivity(), R.style.alert).setCancelable(false).setTitle(title)
				.setMessage(message).setPositiveButton("OK", new GetFeedbackQuestionsClickListener(getFeedbackQuestions))
				.show();
	}

	/** Fetches the questions; each becomes a row map with every field of its object and "answer". */
	public class GetFeedbackQuestions extends AsyncTask<String, String, String> {
		FeedbackStudentFragment feedbackFragment = FeedbackStudentFragment.this;

		@Override
		protected void onPreExecute() {
			showProgress();
		}

		@Override
		protected String doInBackground(String... params) {
			try {
				// If the body cannot be built, the result is null, and parsing it below throws
				// into the catch that shows the closing dialog.
				return commonCode.makeHTTPRequest(VerifierURLverifer + "GetFeedbackQuestions", request().toString());
			} catch (JSONException e) {
				return null;
			}
		}

		@Override
		protected void onPostExecute(String result) {
			// If the fragment has been detached by the time the reply arrives, nothing is done,
			// including dismissing the dialog.
			if (!isAdded()) {
				return;
			}
			dialog.dismiss();
			try {
				// "d" holds the array itself or its JSON text.
				Object d = new JSONObject(result).get("d");
				// For example, d = "[{...}]" as a string is parsed again, while an array is used
				// as it is.
				JSONArray array = d instanceof JSONArray ? (JSONArray) d : new JSONArray(d.toString());
				questions.clear();
				for (int i = 0; i < array.length(); i++) {
					JSONObject item = array.getJSONObject(i);
					HashMap<String, String> map = new HashMap<String, String>();
					for (Iterator<String> keys = item.keys(); keys.hasNext(); ) {
						String key = keys.next();
						// optString turns every value into text; a nested object becomes its JSON
						// text.
						map.put(key, item.optString(key));
					}
					// An answer sent by the server is kept; otherwise each row starts with "".
					if (!map.containsKey("answer")) {
						map.put("answer", "");
					}
					questions.add(map);
				}
			} catch (Exception e) {
				commonCode.writeToFile("FeedbackStudentFragment", "feedback questions not loaded: " + e);
				showClosingDialog("Feedback", "The feedback form could not be loaded. Please try again later.");
				return;
			}
			if (questions.isEmpty()) {
				showClosingDialog("Feedback", "There is no feedback to give.");
			} else {
				adapter = new feedback_student_customAdapter(getActivity(), questions);
				feedbackListView.setAdapter(adapter);
				submitButton.setVisibility(View.VISIBLE);
			}
		}
	}

	/** Sends every question with its answer under "FeedbackAnswers"; the reply "d" is "Success". */
	class SubmitFeedback extends AsyncTask<String, String, String> {

		@Override
		protected void onPreExecute() {
			showProgress();
		}

		@Override
		protected String doInBackground(String... params) {
			try {
				JSONObject obj = request();
				JSONArray answers = new JSONArray();
				// Each map the adapter returns becomes one JSON object with the same keys.
				for (HashMap<String, String> map : adapter.getAnswers()) {
					answers.put(new JSONObject(map));
				}
				obj.put("FeedbackAnswers", answers);
				return commonCode.makeHTTPRequest(VerifierURLverifer + "InsertFeedbackAnswers", obj.toString());
			} catch (JSONException e) {
				return null;
			}
		}

		@Override
		protected void onPostExecute(String result) {
			if (!isAdded()) {
				return;
			}
			dialog.dismiss();
			String status = "";
			try {
				// A missing "d" gives ""; a null or non-JSON reply throws and is logged, so status
				// stays "" and the error alert shows.
				status = new JSONObject(result).optString("d");
			} catch (Exception e) {
				commonCode.writeToFile("FeedbackStudentFragment", "feedback not submitted: " + e);
			}
			if (status.equals("Success")) {
				showClosingDialog("Feedback", "Thank you, your feedback has been submitted.");
			} else {
				// The screen stays open with its answers, so the user can submit again.
				commonCode.showAlertDialog(getActivity(), "Feedback", "Feedback not submitted. Please try again.");
			}
		}
	}
}
