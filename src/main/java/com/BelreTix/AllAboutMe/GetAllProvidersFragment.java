/*
 * Shows a pager of provider pages, one per service category, with matching action-bar tabs.
 * onCreateView reads the logged-in user id from the session and, when a network is present, posts
 * it with Volley to the GetAllServiceCategory endpoint. It then calls GetAllTabs at once, so
 * categories stored in SharedPreferences by an earlier load appear before the reply arrives. The
 * reply's categories are joined with the separator "newCol" into one preference string, and
 * GetAllTabs runs again to rebuild the adapter and tabs from it. The pager and the tabs keep each
 * other in step through two listeners.
 */
package com.BelreTix.AllAboutMe;

import android.support.v7.app.AppCompatActivity;
import android.support.v7.app.ActionBar;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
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

public class GetAllProvidersFragment extends Fragment {
	CommonCode commonCode = new CommonCode();
	URLLinks url = new URLLinks();
	String VerifierServiceProviderURL = url.VerifierServiceProviderURL;
	/**
	 * Category names from the latest reply, in server order; the stored preference string is
	 * rebuilt from this list.
	 */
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
	/**
	 * Categories split from the stored string; this order is both the tab order and the page order
	 * given to the adapter.
	 */
	String[] arrMa;
	ActionBar.TabListener tabListener;
	ActionBar actionBar;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		getActivity().setTheme(android.R.style.Theme_Holo_Light);
		View rootView = inflater.inflate(
				R.layout.activity_get_all_providers_fragment, container, false);
		getActivity().setTheme(android.R.style.Theme_Holo_Light);
		ActionBar actionbar = ((AppCompatActivity) getActivity()).getSupportActionBar();
		actionbar.setDisplayShowHomeEnabled(true);
		actionbar.setDisplayShowCustomEnabled(true);
		actionbar.setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
		setHasOptionsMenu(true);
		FManager = getActivity().getSupportFragmentManager();

		dbHelper = commonCode.getdbhelper(getActivity());
		db = dbHelper.getWritableDatabase();
		sessionManagement = new SessionManagement(getActivity());
		user = sessionManagement.getUserDetails();
		userId = user.get("USERID");
		connectivity = new IsConnectivity(getActivity());
		// Without a network no request is made, so the tabs come only from the stored preference
		// value, or there are none if nothing was stored yet.
		if (connectivity.hasNetwork() == true) {
			GetAllServiceCategoris();
		}
		Tab = (ViewPager) rootView.findViewById(R.id.pager1);
		// GetAllTabs also assigns pref, which onResponse later writes through. Volley posts its
		// callbacks to the main thread, so they run only after this method returns and pref is
		// set.
		GetAllTabs();
		return rootView;
	}

	public void GetAllServiceCategoris() {
		try {
			dailog = new ProgressDialog(getActivity());
			dailog.setMessage("Loading");
			dailog.show();
			dailog.setCancelable(true);
			// Request body is {"UserId": userId}.
			final JSONObject jsonobject = new JSONObject();
			jsonobject.put("UserId", userId);
			String URL = VerifierServiceProviderURL
					+ "GetAllServiceCategory";
			final RequestQueue requestQueue = Volley.newRequestQueue(getActivity());

			JsonObjectRequest jsObjRequest = new JsonObjectRequest(
					Request.Method.POST, URL, jsonobject,
					new Response.Listener<JSONObject>() {

						@Override
						public void onResponse(JSONObject response) {

							try {
								dailog.dismiss();
								JSONObject jsonlocalObject;
								// The reply carries the array as a string in field "d", so it is
								// parsed a second time. optString gives "" when "d" is absent, and
								// new JSONArray("") throws JSONException, which is caught below.
								String strJsonobject = response.optString("d");
								JSONArray jsonArray = new JSONArray(
										strJsonobject);
								arrMap.clear();
								for (int i = 0; i < jsonArray.length(); i++) {
									jsonlocalObject = jsonArray.getJSONObject(i);
									// arrMap is cleared before the loop, so a second response in the
									// same fragment replaces the earlier entries.
									arrMap.add(jsonlocalObject.get(
											"ServiceCategory")
											.toString());

									// The joined string is rebuilt and saved after every element,
									// so only the last pass counts: for categories A, B, C the
									// stored value ends as "AnewColBnewColC". An empty array saves
									// nothing and leaves the previous value in place.
									String arr = "";
									for (int j = 0; j < arrMap.size(); j++) {
										if (j == 0) {
											arr = arrMap.get(j);
										} else {
											arr = arr
													+ "newCol"
													+ arrMap.get(j);
										}
									}
									editor = pref.edit();
									editor.putString(
											"ServiceCategory",
											arr);
									editor.commit();

								}
								// Rebuilds adapter and tabs from the string just saved.
								GetAllTabs();

							} catch (JSONException e) {
								e.printStackTrace();
							}
							System.out.println(response);
							// Each call creates its own queue, so it is stopped in both callbacks
							// once this single request has finished.
							requestQueue.stop();
							commonCode.dismissDialog(getActivity());
						}
					}, new Response.ErrorListener() {

						@Override
						public void onErrorResponse(VolleyError error) {
							requestQueue.stop();
							dailog.dismiss();
							commonCode.dismissDialog(getActivity());

						}
					});
			int socketTimeout = 10000; // 10 seconds
			// Ten-second timeout with one retry. DefaultRetryPolicy adds timeout times multiplier
			// on each retry, so the retry waits 20 s.
			RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 1, 1f);
			jsObjRequest.setRetryPolicy(policy);
			requestQueue.add(jsObjRequest);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void GetAllTabs() {
		// This private preference file outlives the fragment, which is why its value can be shown
		// before the network reply.
		pref = getActivity().getSharedPreferences(
				"AllServiceCategory",
				Context.MODE_PRIVATE);
		editor = pref.edit();
		ServiceCategory = pref.getString(
				"ServiceCategory", "NO records");
		// "NO records" is the default when the key was never written; then no adapter or tabs are
		// set at all.
		if (!ServiceCategory.equals("NO records")) {
			arrMa = ServiceCategory
					.split("newCol");

			try {
				TabAdapter = new TabAdapterForProviders(getActivity(),
						FManager, arrMa);

				// Swiping the pager selects the action-bar tab at the same index.
				Tab.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
					@Override
					public void onPageSelected(int position) {
						actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
						actionBar.setSelectedNavigationItem(position);

					}
				});

				actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
				// Tabs navigation mode is needed for the tabs added below to be shown.
				actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);
				Tab.setAdapter(TabAdapter);

			} catch (Exception e) {
				e.printStackTrace();
			}
			tabListener = new ActionBar.TabListener() {

				@Override
				public void onTabUnselected(ActionBar.Tab tab,
						android.support.v4.app.FragmentTransaction ft) {

				}

				@Override
				public void onTabSelected(ActionBar.Tab tab,
						android.support.v4.app.FragmentTransaction ft) {
					// Selecting a tab moves the pager to the same index, the other half of the
					// sync with onPageSelected above.
					Tab.setCurrentItem(tab.getPosition());

				}

				@Override
				public void onTabReselected(ActionBar.Tab tab,
						android.support.v4.app.FragmentTransaction ft) {

				}

			};
			// GetAllTabs runs twice per view, from onCreateView and after the reply, so old tabs
			// are removed first to keep them from being doubled.
			actionBar.removeAllTabs();
			if (arrMa.length > 0) {
				for (int i = 0; i < arrMa.length; i++) {
					actionBar.addTab(actionBar.newTab().setText(arrMa[i])
							.setTabListener(tabListener));

				}
			}

		}
	}

}
