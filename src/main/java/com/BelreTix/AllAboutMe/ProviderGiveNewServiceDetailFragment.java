package com.BelreTix.AllAboutMe;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * "New Service" page of a service provider (AllAboutProviderMenu's tiles, TabPageAdapterForTeacher's
 * "Provider" pages). Arguments, when given, name the course the service is for: CourseClassId,
 * CourseKey, CourseUnitId, CourseUnitSubjectId. The app has no web-service call that publishes a
 * service, so the page shows the course it was opened for and says so.
 */
public class ProviderGiveNewServiceDetailFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        StringBuilder text = new StringBuilder("A new service cannot be published from the app.");
        Bundle args = getArguments();
        if (args != null) {
            for (String key : new String[]{"CourseClassId", "CourseKey", "CourseUnitId", "CourseUnitSubjectId"}) {
                if (args.getString(key) != null) {
                    text.append("\n").append(key).append(": ").append(args.getString(key));
                }
            }
        }
        TextView view = new TextView(getActivity());
        view.setPadding(32, 32, 32, 32);
        view.setText(text);
        return view;
    }
}
