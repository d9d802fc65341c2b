/*
 * Hosts two tabbed pages for the signed-in user: a page titled "Class" showing MyAllClassStudent
 * and one titled "My Mentis" showing GFMSTUDENTFARGMENT, in a ViewPager linked to a TabLayout.
 * onCreateView reads session details into fields, opens the timetable database through CommonCode,
 * and records today's date and weekday before wiring the tabs. setupViewPager1 uses those fields
 * to load the teacher's classes for that weekday and switches the action bar to tab navigation.
 */
package com.BelreTix.AllAboutMe;

import android.support.v7.app.AppCompatActivity;
import android.support.v7.app.ActionBar;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.LinearLayout;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

public class MyGFMStudent extends Fragment {

    TabAdapterForProviders TabAdapter;
    ViewPager pager;
    TabLayout tabLayout;
    FragmentManager FManager;
    LinearLayout layout;
    android.support.v7.app.ActionBar actionbar;
    SQLiteDatabase db;
    IsConnectivity connectivity;
    ActionBar.TabListener tabListener;
    ActionBar actionBar;
    Animation animationLeft;
    View v;
    int mDay, mMonth, mYear;
    /**
     * getActivity() is null while the fragment is being constructed; onCreateView replaces this
     * with the helper from commonCode.getdbhelper.
     */
    DBHelperTimeTableDetails dbhelper = new DBHelperTimeTableDetails(getActivity());
    SessionManagement sessionManagement;
    HashMap<String, String> user = new HashMap<String, String>();
    /**
     * Filled from SessionManagement in onCreateView. Keys missing from the session map leave these
     * fields null, not empty.
     */
    String UserId = "", InstituteId = "", struserType = "", DisplayName = "", strDesignation = "", strYear = "", SessionId = "", strIME = "",ClassTeacherflagforCheckUser="";
    String[] arrMa;
    String overdata="";
    /**
     * Collects class names in setupViewPager1. It is never cleared, so each call appends the same
     * classes again.
     */
    ArrayList<String> alist1 = new ArrayList<String>();
    String CurrentDate = "";
    CommonCode commonCode = new CommonCode();
    String selectedDayOfWeak="";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.gfm_student_layout, container, false);

        connectivity = new IsConnectivity(getActivity());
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

        FManager = getActivity().getSupportFragmentManager();

        dbhelper = commonCode.getdbhelper(getActivity());
        db = dbhelper.getWritableDatabase();

        pager = (ViewPager) rootView.findViewById(R.id.viewpager1);
        pager.setVisibility(View.VISIBLE);

        tabLayout = (TabLayout) rootView.findViewById(R.id.tabs1);
        layout = (LinearLayout) rootView.findViewById(R.id.tabandviewpagerlayout1);
        Calendar mcurrentDate = Calendar.getInstance();
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        // Today's date as yyyy-MM-dd in the device's default time zone.
        CurrentDate = df.format(mcurrentDate.getTime());

        mYear = mcurrentDate.get(Calendar.YEAR);
        mMonth = mcurrentDate.get(Calendar.MONTH);
        mDay = mcurrentDate.get(Calendar.DAY_OF_MONTH);

        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so subtracting 1 stores "0" to
        // "6"; for a Wednesday, 4 - 1 gives "3".
        selectedDayOfWeak=String.valueOf(mcurrentDate.get(Calendar.DAY_OF_WEEK)-1);

        // The pager is linked before its adapter is set; the tab layout picks up tab titles from
        // getPageTitle once setupViewPager attaches the adapter.
        tabLayout.setupWithViewPager(pager);
        tabLayout.setVisibility(View.VISIBLE);
        setupViewPager(pager);

        return rootView;
    }


    private void setupViewPager1() {
        // Queries classes for UserId, InstituteId, the stored weekday and overdata, then keeps
        // each row's CLASS value in alist1.
        ArrayList<HashMap<String,String>> strarrayResultMap= dbhelper.getClassesOfTecherDayOfWeakWise(UserId,InstituteId,selectedDayOfWeak,overdata);
        for (int i = 0; i < strarrayResultMap.size(); i++) {
            alist1.add(strarrayResultMap.get(i).get("CLASS").toString());
        }


        // Keeps the action bar's selected tab in step with the page swiped to; it relies on the
        // host activity being an AppCompatActivity.
        pager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
                actionBar.setSelectedNavigationItem(position);
            }
        });
        actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
        actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);
    }





    private void setupViewPager(ViewPager pager) {
        // The child fragment manager is used because the pages are nested inside this fragment.
        ViewPagerAdapter adapter = new ViewPagerAdapter(getChildFragmentManager());
        adapter.addFragment(new MyAllClassStudent(), "Class");
        adapter.addFragment(new GFMSTUDENTFARGMENT(), "My Mentis");
        pager.setAdapter(adapter);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // The shared attendance_type menu is reused with its refresh entry hidden.
        inflater.inflate(R.menu.attendance_type, menu);
        menu.findItem(R.id.refresh_option_item).setVisible(false);
    }


    /**
     * Holds the pages and their titles in two parallel lists. addFragment appends to both, so a
     * page and its title share a position, and tab order follows call order.
     */
    private class ViewPagerAdapter extends FragmentPagerAdapter {

        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();

        public ViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Position must be below getCount(); otherwise the list throws
            // IndexOutOfBoundsException.
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        public void addFragment(Fragment TimetableFragment, String title) {
            mFragmentList.add(TimetableFragment);
            mFragmentTitleList.add(title);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mFragmentTitleList.get(position);
        }
    }
}
