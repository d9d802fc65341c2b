/*
 * Builds a swipeable menu whose pages are mirrored by action bar tabs, one tab for every six
 * modules the user can reach. onCreateView reads the session, starts getMyModules when a network
 * is present, wires the ViewPager and the tabs so each selects the other, and creates tabs from
 * the module count dbhelper already reports. When the download finishes, getMyModules inserts the
 * returned modules, recounts, hands the new page count to TabPageAdapterForMenu and rebuilds the
 * tabs.
 */
package com.BelreTix.AllAboutMe;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteCursorDriver;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQuery;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class MenuSlidePagerFragment extends Fragment {
	ActionBar actionBar;
	ViewPager Tab;
	ActionBar.TabListener tabListener;
	TabPageAdapterForMenu TabAdapter;
	IsConnectivity connectivity;
	MainActivity main;
	SessionManagement sessionManagement;
	CommonCode commonCode = new CommonCode();
	URLLinks url = new URLLinks();
	/**
	 * Base of the web service; getMyModules appends getMyMobileModules.
	 */
	String VerifierURLverifer = "https://www.learning-service.example/androidwebservice.asmx/";
	HashMap<String, String> user = new HashMap<String, String>();
	/**
	 * Read from the session map in onCreateView and used both as the request body and as the keys
	 * of the module count query.
	 */
	String UserId = "",	InstituteId = "", struserType = "", DisplayName = "", strDesignation = "", strYear = "",SessionId = "", strIME = "";
	DBHelperTimeTableDetails dbhelper = new DBHelperTimeTableDetails(getActivity());
	SQLiteDatabase db;
	/**
	 * count is the number of stored modules and MenueCount the number of tabs and pages derived
	 * from it; both are recomputed after the download.
	 */
	int count = 0,MenueCount=0;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {

		// The last two arguments ensure LayoutParams are inflated
		// properly.
		View rootView = inflater.inflate(R.layout.activitymenuslideviewpager,container, false);
		
		main = new MainActivity();
		sessionManagement = new SessionManagement(getActivity());
		user = sessionManagement.getUserDetails();
		UserId = user.get("USERID");
		InstituteId = user.get("INSTITUTE");
		struserType = user.get("USERTYPE");
		DisplayName = user.get("DISPLAYNAME");
		strDesignation = user.get("DESIGNATION");
		strYear = user.get("YEAR");
		SessionId = user.get("SESSIONID");
		strIME = user.get("IMEI");

		new SQLiteDatabase.CursorFactory() {
			@Override
			public Cursor newCursor(SQLiteDatabase db,
					SQLiteCursorDriver masterQuery, String editTable,
					SQLiteQuery query) {
				return null;
			}
		};

		dbhelper = commonCode.getdbhelper(getActivity());
		// Opened writable because getMyModules inserts downloaded rows through db.
		db = dbhelper.getWritableDatabase();

		connectivity = new IsConnectivity(getActivity());
		// Offline, no download starts and the tabs come only from modules stored earlier.
		if (connectivity.hasNetwork()) {
			new getMyModules().execute();
		}

		actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
		// Specify that tabs should be displayed in the action bar.
		actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);

		// Uses the child fragment manager, so the pages belong to this fragment rather than to the
		// activity.
		TabAdapter = new TabPageAdapterForMenu(getChildFragmentManager(), getActivity());

		Tab = (ViewPager) rootView.findViewById(R.id.view_pager);
		Tab.setPageTransformer(true, new DepthPageTransformer());
		Tab.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
				// When swiping between pages, select the
				// corresponding tab.
				actionBar.setSelectedNavigationItem(position);

			}
		});
		Tab.setAdapter(TabAdapter);

		// Create a tab listener that is called when the user
		// changes tabs.
		tabListener = new ActionBar.TabListener() {
			public void onTabReselected(ActionBar.Tab tab, FragmentTransaction ft) {
			}

			public void onTabSelected(ActionBar.Tab tab,FragmentTransaction ft) {
				// Swipe view to the appropriate page
				Tab.setCurrentItem(tab.getPosition());
			}

			public void onTabUnselected(ActionBar.Tab tab,FragmentTransaction ft) {
			}
		};
		
		// getMyModules runs asynchronously, so this count reflects rows stored before it finishes.
		// onPostExecute recomputes the tabs once the download has been stored.
		count = dbhelper.getMyModulesCountByUserRoleAndInstituteId(UserId,InstituteId,struserType);
		// one tab per six modules
		MenueCount = (int) Math.ceil(count / 6.0f);
		
		// Example: 13 stored modules give 13 / 6.0 = 2.17, rounded up to 3 tabs; 12 give exactly 2
		// and 0 give none. Old tabs are removed first so the tab count equals MenueCount.
		actionBar.removeAllTabs();
		for (int i = 0; i < MenueCount; i++) {
			actionBar.addTab(actionBar.newTab().setText(" ").setTabListener(tabListener));
		}
		return rootView;
	}

	/**
	 * Fades and shrinks a page as it moves off to the right while the page moving left slides
	 * normally, giving a depth effect when swiping.
	 */
	public class DepthPageTransformer implements ViewPager.PageTransformer {
		/**
		 * Smallest scale a page reaches, at position 1.
		 */
		float MIN_SCALE = 0.75f;

		/**
		 * position is relative to the current page: 0 is centred, -1 one page to the left and 1
		 * one page to the right.
		 */
		public void transformPage(View view, float position) {
			int pageWidth = view.getWidth();

			if (position < -1) { // [-Infinity,-1)
				// This page is way off-screen to the left.
				view.setAlpha(0);

			} else if (position <= 0) { // [-1,0]
				// Use the default slide transition when
				// moving to the left page
				view.setAlpha(1);
				// Resets any transform left over from when this page sat on the right.
				view.setTranslationX(0);
				view.setScaleX(1);
				view.setScaleY(1);

			} else if (position <= 1) { // (0,1]
				// Fade the page out.
				view.setAlpha(1 - position);

				// Counteract the default slide transition
				view.setTranslationX(pageWidth * -position);

				// Scale the page down (between MIN_SCALE and 1)
				float scaleFactor = MIN_SCALE + (1 - MIN_SCALE)
						* (1 - Math.abs(position));
				// Example: at position 0.5 alpha is 0.5, the page is shifted left by half its
				// width so it stays in place, and scale is 0.75 + 0.25 × 0.5 = 0.875.
				view.setScaleX(scaleFactor);
				view.setScaleY(scaleFactor);

			} else { // (1,+Infinity]
				// This page is way off-screen to the right.
				view.setAlpha(0);
			}
		}
	}

	/**
	 * Downloads the user's modules; params are unused and onPreExecute does nothing.
	 */
	public class getMyModules extends AsyncTask<android.R.integer, String, String> {

		@Override
		protected void onPreExecute() {}

		@Override
		protected String doInBackground(android.R.integer... params) {

			// Stays empty if building the body or the request throws, since that catch is empty.
			String response = "";
			JSONObject localJSONObject = new JSONObject();
			try {
				
				localJSONObject.put("IMEI", strIME);
				localJSONObject.put("InstituteId", InstituteId);
				localJSONObject.put("UserId", UserId);
				localJSONObject.put("SessionId", SessionId);
				response = commonCode.makeHTTPRequest(VerifierURLverifer+ "getMyMobileModules", localJSONObject.toString());

			} catch (Exception ex) {
			}

			return response;
		}

		protected void onPostExecute(String result) {
			super.onPostExecute(result);

			try {

				String strjsondata;
				// An empty response fails to parse here and skips all inserts, but the recount
				// below still runs.
				JSONObject json = new JSONObject(result);

				strjsondata = json.getString("d");

				// The d field carries the module array as a JSON string, parsed a second time.
				JSONArray jsonArray = new JSONArray(strjsondata);

				if (jsonArray.length() > 0) {
					// One bad row ends the loop, since the try surrounds all of it; rows inserted
					// before it remain.
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject jsonlocalObject = jsonArray.getJSONObject(i);

						ContentValues dbvalues = new ContentValues();

						dbvalues.put("ModuleName", jsonlocalObject.getString("ModuleName"));
						dbvalues.put("InstituteId", jsonlocalObject.getString("InstituteId"));
						dbvalues.put("ModuleId", jsonlocalObject.getString("ModuleId"));
						dbvalues.put("Catagory", jsonlocalObject.getString("Catagory"));
						dbvalues.put("Role", jsonlocalObject.getString("Role"));
						// Response and column names differ: Accessibilty, Param1, Param2 and
						// Sequence are stored as Accessible, Params1, Params2 and sequence.
						dbvalues.put("Accessible", jsonlocalObject.getString("Accessibilty"));
						dbvalues.put("Params1", jsonlocalObject.getString("Param1"));
						dbvalues.put("Params2", jsonlocalObject.getString("Param2"));
						dbvalues.put("sequence", jsonlocalObject.getString("Sequence"));
						dbvalues.put("UserId", UserId);
						db.insert("MyModules", null, dbvalues);
						
					}
				}

			} catch (Exception ex) {
			}

			// The task can outlive the fragment; once it is detached, the adapter and tab updates
			// are skipped.
			if (!isAdded()) {
				return;
			}
			count = dbhelper.getMyModulesCountByUserRoleAndInstituteId(UserId,InstituteId,struserType);
			MenueCount = (int) Math.ceil(count / 6.0f);
			// The adapter's page count is set before notifyDataSetChanged so the pager sees the
			// new number of pages together with the rebuilt tabs.
			TabAdapter.MenueCount = MenueCount;
			TabAdapter.notifyDataSetChanged();
			actionBar.removeAllTabs();
			for (int i = 0; i < MenueCount; i++) {
				actionBar.addTab(actionBar.newTab().setText(" ").setTabListener(tabListener));
			}
		}
	}

}
