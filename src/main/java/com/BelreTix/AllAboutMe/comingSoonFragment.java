/*
 * Fragment that inflates a static coming-soon layout and keeps a reference to its text view.
 */
package com.BelreTix.AllAboutMe;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class comingSoonFragment extends Fragment {
	TextView comingSoonTextview;
  /**
   * Inflated with attachToRoot false because the fragment manager attaches the returned view to
   * the container itself.
   */
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
          Bundle savedInstanceState) {
      // Inflate the layout for this fragment
	  View  RootView=inflater.inflate(R.layout.activity_coming_soon_fragment, container, false);
	  comingSoonTextview=(TextView)RootView.findViewById(R.id.comingSoonTextview);
      return RootView;
  }
}
