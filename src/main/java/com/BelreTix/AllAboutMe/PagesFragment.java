/*
 * Displays the fragment_pages layout and resets the shared action bar to a standard layout with
 * the home icon shown and no custom view.
 */
package com.BelreTix.AllAboutMe;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class PagesFragment extends Fragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		ActionBar actionbar = ((AppCompatActivity) getActivity()).getSupportActionBar();
		actionbar.setDisplayShowHomeEnabled(true);   
	    // Turning the custom view off hides any custom title that another fragment, such as
	    // Online_Booking_Fragment, left set on the activity's action bar.
	    actionbar.setDisplayShowCustomEnabled(false);
		actionbar.setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
		

		View rootView = inflater
				.inflate(R.layout.fragment_pages, container, false);
		return rootView;
	}

}
