/*
 * Pages one GetAllProviderListFragment per service category string, giving each page its category
 * as the ServiceCategory argument and using the same string as its tab title. Pages are created on
 * demand by FragmentStatePagerAdapter, so getItem must return a new fragment each time it is
 * called.
 */
package com.BelreTix.AllAboutMe;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

public class TabAdapterForProviders extends FragmentStatePagerAdapter {

	Context mContext;
	String[] arrmap;
	MainActivity mainActivity=new MainActivity();

	public TabAdapterForProviders(Context context, FragmentManager fManager, String[] arrMap) {
		super(fManager);
		mContext = context;
		arrmap = arrMap;
	}

	@Override
	public Fragment getItem(int position) {
		// Return the Fragment associated with a specified position.
		Bundle data = new Bundle();
		// The position indexes the category array, so valid positions are 0 to arrmap.length minus
		// 1, matching getCount.
		data.putString("ServiceCategory", arrmap[position]);
		Fragment fragment = new GetAllProviderListFragment();
		fragment.setArguments(data);
		return fragment;
	}

	@Override
	public int getCount() {
		// Show total pages.
		return arrmap.length;
	}
	@Override
	public String getPageTitle(int position) {
		return arrmap[position];
	}
}
