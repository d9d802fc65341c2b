/*
 * Shows a grid of image tiles under a custom action-bar title. When a tile is tapped while a
 * network is available, it opens a booking request page by handing a built URL to a PlayMyTopic
 * fragment. onCreateView copies session values into fields, sets up the action bar and grid, and
 * installs the click listener. load_newFragmennt later reads UserId and InstituteId from those
 * fields, so it depends on onCreateView having run first. Offline taps only show an alert.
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

public class Online_Booking_Fragment extends Fragment{
	
	GridView gridlayout_menu;
	AdapterForORM adapter;
	IsConnectivity connectivity;
	SessionManagement sessionManagement;
	HashMap<String, String> user = new HashMap<String, String>();
	/**
	 * Each starts as an empty string and is replaced in onCreateView by the session map value; a
	 * key absent from that map leaves the field null.
	 */
	String UserId = "",InstituteId = "",struserType = "",DisplayName = "",strDesignation = "",strYear = "",SessionId = "";
    CommonCode commonCode = new CommonCode();
	URLLinks url = new URLLinks();
	String AllaboutmeURLverifer = "https://www.portal.example/";
	
	TextView textView;
	View v;

	/**
	 * Tile images for the adapter; the tapped position is what load_newFragmennt switches on, and
	 * it handles only 0 and 1.
	 */
	int[] resourceID={R.drawable.o_rooms,R.drawable.o_rooms_blank  };
	
	MainActivity mainActivity = new MainActivity();

	
@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		View rootView=inflater.inflate(R.layout.all_about_institute, container, false);
		sessionManagement=new SessionManagement(getActivity());
		 user = sessionManagement.getUserDetails();
        // get user data from session
	        UserId = user.get("USERID");
	        InstituteId = user.get("INSTITUTE"); 
			struserType = user.get("USERTYPE");
	        DisplayName = user.get("DISPLAYNAME");
	        strDesignation = user.get("DESIGNATION");
	        strYear = user.get("YEAR");
	        SessionId = user.get("SESSIONID");
	        
		  ActionBar actionbar = ((AppCompatActivity) getActivity()).getSupportActionBar();
		  actionbar.setDisplayShowHomeEnabled(true);     	    
		  actionbar.setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
		  setHasOptionsMenu(true);
		  
		  actionbar.setDisplayShowTitleEnabled(false);
		  v= LayoutInflater.from(getActivity()).inflate(R.layout.title, null);
		  textView=(TextView)v.findViewById(R.id.titlefor);
		  textView.setText("O-RUMS");

		  
		  actionbar.setTitle("");
	      actionbar.setCustomView(v);
		         
		gridlayout_menu=(GridView)rootView.findViewById(R.id.gridlayout_menu);
		adapter=new AdapterForORM(getActivity(), resourceID);
		
		gridlayout_menu.setAdapter(adapter);
		connectivity=new IsConnectivity(getActivity());
		
		gridlayout_menu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,final int position,
					long id) {
			 // Network is checked on every tap, not once at creation, so a connection lost after
			 // the screen opened still gives the alert instead of navigation.
			 if(connectivity.hasNetwork()){
				load_newFragmennt(position, struserType);
			} else {
				commonCode.showAlertDialog(getActivity(), "Connectivity", "No Internet Connection");
			}
				
			}
		});
		
		return rootView;
	}
	
	/**
	 * Builds the page URL for the chosen menu position and navigates. Only user type Employee does
	 * anything; any other type or position falls through silently. Exceptions are caught and
	 * printed, so a null userType, which makes equals throw, ends the call without navigating.
	 */
	public void load_newFragmennt(int menu,String userType) {
		
		 Fragment fragment;
		 String strPlayTopicUrl;
		try {
			switch (menu) {
			case 0:
				if (userType.equals("Employee")) {
					fragment = new PlayMyTopic();
					// For UserId 12 and InstituteId 3 this yields the base prefix followed by
					// ORMS_BookingRequestForm.aspx?UserId=12&InstituteId=3&webapp=yes.
					strPlayTopicUrl = AllaboutmeURLverifer + 
							          "ORMS_BookingRequestForm.aspx?UserId=" + UserId + "&InstituteId=" + InstituteId + "&webapp=yes";
				   
					
				    Bundle myBundle = new Bundle();
				    // The URL travels to the next fragment in this bundle under the key StrUrl.
				    myBundle.putString("StrUrl", strPlayTopicUrl );
				    mainActivity.FragmentNavigationOnNextPage(fragment, "O-RUMS", myBundle);
				}
				break;
		
			case 1:
				if (userType.equals("Employee")) {
					fragment = new PlayMyTopic();
					strPlayTopicUrl = AllaboutmeURLverifer + 
							          "ORMS_BookingRequestForm.aspx?UserId=" + UserId + "&InstituteId=" + InstituteId + "&webapp=yes";
				   
					Bundle myBundle = new Bundle();
				    myBundle.putString("StrUrl", strPlayTopicUrl );
				    // Same URL and bundle as case 0; only the title passed for the next page
				    // differs.
				    mainActivity.FragmentNavigationOnNextPage(fragment, "Booking Request", myBundle);
				}
				break;
		
			}
		} catch (Exception e) {
			e.printStackTrace();	
		}
	}
}
