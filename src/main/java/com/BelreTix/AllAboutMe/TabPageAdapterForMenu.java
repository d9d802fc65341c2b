/*
 * Pages the institute menu. It counts the modules stored for the session user's id, institute and
 * user type. It shows one AllAboutInstituteMenu page per group of six, passing each page its index
 * as "tabNo".
 */
package com.BelreTix.AllAboutMe;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.HashMap;

public class TabPageAdapterForMenu extends FragmentStatePagerAdapter {
	private Object fragments;
	int mCount = 0;
	int count = 0;
	int MenueCount = 0;
	HashMap<String, String> user = new HashMap<>();

	String UserId = "";
	String InstituteId = "";
	String struserType = "";
	String DisplayName = "";
	String strDesignation = "";
	String strYear = "";
	String SessionId = "";
	String strIME = "";
	Context mcontext;
	SessionManagement sessionManagement;
	DBHelperTimeTableDetails dbhelper;

	public TabPageAdapterForMenu(FragmentManager fm,Context context) {
		super(fm);
		mcontext=context;
		sessionManagement = new SessionManagement(mcontext);
		user = sessionManagement.getUserDetails();
		UserId = user.get("USERID");
		InstituteId = user.get("INSTITUTE");
		struserType = user.get("USERTYPE");
		DisplayName = user.get("DISPLAYNAME");
		strDesignation = user.get("DESIGNATION");
		strYear = user.get("YEAR");
		SessionId = user.get("SESSIONID");
		strIME = user.get("IMEI");
		dbhelper = new DBHelperTimeTableDetails(mcontext);
		// The float cast keeps the remainder: 13 modules give ceil(2.17) = 3 pages where integer
		// division would give 2, and zero modules give no pages.
		count = dbhelper.getMyModulesCountByUserRoleAndInstituteId(UserId,
				InstituteId, struserType);
		// Six modules per page
		MenueCount = (int) Math.ceil((float) count / 6);
		
	}

	@Override
	public Fragment getItem(int i) {
		Fragment mFragment=new AllAboutInstituteMenu();
		Bundle b=new Bundle();
		// Each page is a new fragment told only its index.
		b.putInt("tabNo", i);
		mFragment.setArguments(b);
		return mFragment;
	}

	@Override
	public int getCount() {
		return MenueCount;
	}
}
