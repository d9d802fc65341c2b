/*
 * Inflates the main layout for this fragment and swaps the host's support action bar title for a
 * custom view that reads "Social", with the default title hidden and set to empty.
 */
package com.BelreTix.AllAboutMe;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class SocialFragment extends Fragment {

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		// Inflate the layout for this fragment
		View rootView = inflater.inflate(R.layout.activity_main, container, false);

		setHasOptionsMenu(true);

		// The cast requires the host to be an AppCompatActivity with a support action bar;
		// otherwise the cast or the calls below throw, since nothing here catches them.
		ActionBar actionbar = ((AppCompatActivity) getActivity()).getSupportActionBar();

		actionbar.setDisplayShowHomeEnabled(true);
		setHasOptionsMenu(true);
		actionbar.setDisplayShowTitleEnabled(false);

		LayoutInflater inflator = LayoutInflater.from(getActivity());
		View v = inflator.inflate(R.layout.title, null);

		TextView title = (TextView) v.findViewById(R.id.titlefor);

		title.setText("Social");
		actionbar.setTitle("");
		actionbar.setCustomView(v);

		return rootView;
	}
}
