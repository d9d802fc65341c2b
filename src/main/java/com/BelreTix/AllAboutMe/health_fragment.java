package com.BelreTix.AllAboutMe;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * The "Health" tab of user_profile2. The profile the app fetches (GetProfileDetails, shown in the
 * Details tab) holds no health details, and the app has no call that reads or uploads them, so the tab
 * says there are none to show.
 */
public class health_fragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView text = new TextView(getActivity());
        text.setPadding(32, 32, 32, 32);
        text.setText("No health details in your profile.");
        return text;
    }
}
