/*
 * Shows a two-tile KPI grid and, on a tap, opens PlayMyTopic with a dashboard page URL. The URL is
 * built from the site root plus the session's user and institute ids. The action bar gets a custom
 * title view, and navigation goes through MainActivity.FragmentNavigationOnNextPage with the URL
 * passed in a Bundle under "StrUrl".
 */
package com.BelreTix.AllAboutMe;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import java.util.HashMap;

public class KPI_Fragment extends Fragment {
	View v;
	TextView textView;
	String AllaboutmeURLverifer;
	URLLinks links;
	HashMap<String, String> user;
	SessionManagement sessionManagement;
	
	String UserId="",InstituteId="";
	MainActivity  mainActivity =new MainActivity();
	allaboutinstitute_adapter adapter;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View rootView = inflater.inflate(R.layout.fragment_kpi_, container,
				false);
		links = new URLLinks();
		AllaboutmeURLverifer = links.AllaboutmeURL; // the site root: the KPI dashboards are its pages
		sessionManagement = new SessionManagement(getActivity());
		user = new HashMap<String, String>();
		user = sessionManagement.getUserDetails();
		// These ids come straight from the stored session and are pasted into the query strings
		// below without encoding. A missing key gives null, which string concatenation writes as
		// "null".
		UserId=user.get("USERID");
		InstituteId=user.get("INSTITUTE");

		// The cast needs the hosting activity to be an AppCompatActivity with a support action
		// bar, or the calls below fail.
		final ActionBar actionbar = ((AppCompatActivity) getActivity())
				.getSupportActionBar();
		actionbar.setDisplayShowHomeEnabled(true);
		actionbar.setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
		setHasOptionsMenu(true);
		actionbar.setDisplayShowTitleEnabled(false);

		v = LayoutInflater.from(getActivity()).inflate(R.layout.title, null);
		textView = (TextView) v.findViewById(R.id.titlefor);
		textView.setText("KPI");
		actionbar.setTitle("");
		actionbar.setCustomView(v);

		GridView grid = (GridView) rootView.findViewById(R.id.KPIMENU);
		// The grid positions follow this array: 0 is the student tile and 1 is the staff tile,
		// matching the two branches of the click handler.
		adapter = new allaboutinstitute_adapter(
				getActivity(), new int[]{R.drawable.student_kpi, R.drawable.staff_kpi});
		grid.setAdapter(adapter);
		grid.setOnItemClickListener(new AdapterView.OnItemClickListener () {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position,long id) {
				if (position == 0) {
					Fragment fragment = new PlayMyTopic();
					Bundle myBundle = new Bundle();
					String strPlayTopicUrl="";

					// For InstituteId "12" and UserId "7" this gives root +
					// "SupperAdmin_KPI_InstituteInfo.aspx?InstituteId=12&KpiName=Student%20Subject%20Attendence&UserId=7&FromPage=KPIMaster".
					// Only KpiName and the tag differ in the staff branch.
					strPlayTopicUrl=AllaboutmeURLverifer+"SupperAdmin_KPI_InstituteInfo.aspx?InstituteId="+InstituteId+"&KpiName=Student%20Subject%20Attendence&UserId="+UserId+"&FromPage=KPIMaster";

					myBundle.putString("StrUrl", strPlayTopicUrl);
					mainActivity.FragmentNavigationOnNextPage(fragment,"Student-KPI", myBundle);
				}
				if (position == 1) {
					Fragment fragment = new PlayMyTopic();
					Bundle myBundle = new Bundle();
					String strPlayTopicUrl="";

					strPlayTopicUrl=AllaboutmeURLverifer+"SupperAdmin_KPI_InstituteInfo.aspx?InstituteId="+InstituteId+"&KpiName=Staff%20attendence&UserId="+UserId+"&FromPage=KPIMaster";

					myBundle.putString("StrUrl", strPlayTopicUrl);
					mainActivity.FragmentNavigationOnNextPage(fragment,"Staff-KPI", myBundle);
				}
				
			} 
		});

		return rootView;
	}
}
