/*
 * Shows a ViewPager of provider pages, one per service category, with a TabLayout strip tied to
 * it. onCreateView reads the user id from the session, starts the GetAllServiceCategoris AsyncTask
 * when a network is present, links the TabLayout to the pager and calls GetAllTabs. GetAllTabs
 * builds the adapter from categories stored in SharedPreferences. When the task's reply arrives,
 * its categories are joined with "newCol" into that preference and GetAllTabs runs again. A public
 * method of the same name sends the same request through Volley, and onBackPressed either steps
 * back or finishes the host activity.
 */
package com.BelreTix.AllAboutMe;

import android.support.v7.app.ActionBar;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetAllProvidersFragmentPage extends Fragment {
	CommonCode commonCode = new CommonCode();
	URLLinks url = new URLLinks();
	String VerifierServiceProviderURL = url.VerifierServiceProviderURL;
	ArrayList<String> arrMap = new ArrayList<String>();
	HashMap<String, String> user = new HashMap<String, String>();
	String strDate = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
	String userId = "";
	String InstituteId = "";
	String ServiceCategory = "";
	MainActivity main;
	FragmentManager FManager;
	SharedPreferences.Editor editor;
	SharedPreferences pref;
	DBHelperTimeTableDetails dbHelper;
	SQLiteDatabase db;
	SessionManagement sessionManagement;
	IsConnectivity connectivity;
	ProgressDialog dailog;
	ViewPager Tab;
	TabAdapterForProviders TabAdapter;
	String[] arrMa;
	ActionBar.TabListener tabListener;
	ActionBar actionBar;

	private Toolbar toolbar;
	private TabLayout  tabLayout;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		getActivity().setTheme(android.R.style.Theme_Holo_Light);
		View rootView = inflater.inflate(
                R.layout.fragment_get_all_providers_fragment_page, container, false);

        android.support.v7.app.ActionBar actionbar = ((AppCompatActivity) getActivity()).getSupportActionBar();
		actionbar.setDisplayShowHomeEnabled(true);
		actionbar.setNavigationMode(android.app.ActionBar.NAVIGATION_MODE_STANDARD);
		setHasOptionsMenu(true);
		FManager = getActivity().getSupportFragmentManager();

		dbHelper = commonCode.getdbhelper(getActivity());
		db = dbHelper.getWritableDatabase();
		sessionManagement = new SessionManagement(getActivity());
		user = sessionManagement.getUserDetails();
		userId = user.get("USERID");
		connectivity = new IsConnectivity(getActivity());
		if (connectivity.hasNetwork() == true) {
            // A class instance creation always names a type, so this starts the inner AsyncTask,
            // not the method with the same name.
            new GetAllServiceCategoris().execute();
		}
		Tab = (ViewPager) rootView.findViewById(R.id.pager1);
        tabLayout = (TabLayout) rootView.findViewById(R.id.tabs);
        // Links the strip to the pager so tab titles follow the pager's adapter, which GetAllTabs
        // sets below.
        tabLayout.setupWithViewPager(Tab);
        tabLayout.setVisibility(View.VISIBLE);
		// Assigns pref before the task's onPostExecute can run, since that callback is posted to
		// the main thread after this method returns.
		GetAllTabs();
		return rootView;
	}

	/**
	 * Sends the same request through Volley instead of the AsyncTask; no retry policy is set, so
	 * Volley's default applies, and the queue is left running.
	 */
	public void GetAllServiceCategoris() {
		try {
			dailog = new ProgressDialog(getActivity());
			dailog.setMessage("Loading");
			dailog.show();
			dailog.setCancelable(true);
			final JSONObject jsonobject = new JSONObject();
			jsonobject.put("UserId", userId);
			String URL = VerifierServiceProviderURL
					+ "GetAllServiceCategory";
			RequestQueue requestQueue = Volley.newRequestQueue(getActivity());

			JsonObjectRequest jsObjRequest = new JsonObjectRequest(
					Request.Method.POST, URL, jsonobject,
					new Response.Listener<JSONObject>() {

						@Override
						public void onResponse(JSONObject response) {

							try {
								dailog.dismiss();
								JSONObject jsonlocalObject;
								// Field "d" holds the array as a string, so it is parsed again; if
								// "d" is missing, the JSONException is caught below.
								String strJsonobject = response.optString("d");
								JSONArray jsonArray = new JSONArray(strJsonobject);
								for (int i = 0; i < jsonArray.length(); i++) {
									jsonlocalObject = jsonArray.getJSONObject(i);
									arrMap.add(jsonlocalObject.get("ServiceCategory")
											.toString());

									// Rebuilt and saved after each element, so the last pass wins:
									// A, B, C ends as "AnewColBnewColC".
									String arr = "";
									for (int j = 0; j < arrMap.size(); j++) {
										if (j == 0) {
											arr = arrMap.get(j);
										} else {
											arr = arr + "newCol" + arrMap.get(j);
										}
									}
									// Relies on pref having been assigned by GetAllTabs, which
									// onCreateView calls before any reply can be delivered.
									editor = pref.edit();
									editor.putString("ServiceCategory", arr);
									editor.commit();
								}
								GetAllTabs();

							} catch (JSONException e) {
								e.printStackTrace();
							}
							System.out.println(response);
							commonCode.dismissDialog(getActivity());
						}
					}, new Response.ErrorListener() {

						@Override
						public void onErrorResponse(VolleyError error) {
							commonCode.dismissDialog(getActivity());

						}
					});
			requestQueue.add(jsObjRequest);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void GetAllTabs() {
		// Same preference file and key as GetAllProvidersFragment, so both screens read and write
		// one shared category list.
		pref = getActivity().getSharedPreferences("AllServiceCategory", Context.MODE_PRIVATE);
		editor = pref.edit();
		// The "NO records" default means nothing was ever stored; then no adapter or tab listener
		// is set.
		ServiceCategory = pref.getString("ServiceCategory", "NO records");
		if (!ServiceCategory.equals("NO records")) {
			arrMa = ServiceCategory.split("newCol");

			try {
				TabAdapter = new TabAdapterForProviders(getActivity(), FManager, arrMa);

				Tab.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
					@Override
					public void onPageSelected(int position) {
						// Only logs the page title; keeping the strip on the swiped page is left
						// to the link made in onCreateView.
						String str = TabAdapter.getPageTitle(position);
                         Log.d("TAG", "onPageSelected: str - "+str);

					}
				});

				Tab.setAdapter(TabAdapter);
			} catch (Exception e) {
				e.printStackTrace();
			}
			tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
				@Override
				public void onTabSelected(TabLayout.Tab tab) {
					// A tap on a tab moves the pager to the same index.
					Tab.setCurrentItem(tab.getPosition());
				}
				@Override
				public void onTabUnselected(TabLayout.Tab tab) {
				}
				@Override
				public void onTabReselected(TabLayout.Tab tab) {
				}
			});

			if (arrMa.length > 0) {
			}

		}
	}

	/**
	 * Fragment has no such callback, so this runs only when called directly. With more than one
	 * back-stack entry it hands back handling to the activity; with one or none it finishes the
	 * activity, so a count of 1 closes it.
	 */
	public void onBackPressed() {
		FragmentManager manager = getFragmentManager();
		if (manager.getBackStackEntryCount() > 1) {
			getActivity().onBackPressed();
		} else {
			getActivity().finish();
		}
	}

	/**
	 * onPreExecute and onPostExecute run on the main thread and doInBackground on a worker thread,
	 * so the dialog and the pager are touched only from the main thread.
	 */
	private class GetAllServiceCategoris extends AsyncTask<String, String, String> {


		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			dailog = new ProgressDialog(getActivity());
			dailog.setMessage("Loading");
			dailog.show();
			dailog.setCancelable(true);
		}

		protected String doInBackground(String... params) {
			JSONObject jsonobject = new JSONObject();
			try {
				jsonobject.put("UserId", userId);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// Sends the JSON body as a string; whatever comes back is passed to onPostExecute
			// unchanged.
			String strResponse = commonCode.makeHTTPRequest(VerifierServiceProviderURL
                    + "GetAllServiceCategory", jsonobject.toString());
			return strResponse;
		}

		@Override
		protected void onPostExecute(String response) {
			super.onPostExecute(response);
			dailog.dismiss();
			try {
				// Any failure here, such as a reply that is not JSON or lacks "d", falls to the
				// catch below and leaves the tabs built from the stored value.
				JSONObject jsonObject = new JSONObject(response);
				JSONObject jsonlocalObject;
				String strJsonobject = jsonObject.getString("d");

				JSONArray jsonArray = new JSONArray(strJsonobject);
				// Cleared first so a repeated run replaces the list instead of extending it.
				arrMap.clear();
				for (int i = 0; i < jsonArray.length(); i++) {
					jsonlocalObject = jsonArray.getJSONObject(i);
					arrMap.add(jsonlocalObject.get("ServiceCategory")
							.toString());

					String arr = "";
					for (int j = 0; j < arrMap.size(); j++) {
						if (j == 0) {
							arr = arrMap.get(j);
						} else {
							arr = arr + "newCol" + arrMap.get(j);
						}
					}
					editor = pref.edit();
					editor.putString("ServiceCategory", arr);
					editor.commit();
				}
                // Rebuilds the adapter from the string just saved.
                GetAllTabs();

			} catch (Exception exception) {
				exception.printStackTrace();
			}
		}
	}
}
