/*
 * Shows a two-tile provider grid and, on a tap, replaces frame_container with the matching screen
 * and sets the action bar title.
 */
package com.BelreTix.AllAboutMe;

import android.support.v7.app.AppCompatActivity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

public class AllAboutProviderMenu extends Fragment {
	GridView gridlayout_menu_provider;
	allaboutinstitute_adapter adapter;
	/**
	 * Tile icons in grid order. Positions 0 and 1 map to the cases in MenuClickView.
	 */
	int ResourseId[]={R.drawable.hostelandmess,R.drawable.marketplace};
	

	public AllAboutProviderMenu() {
		
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		View rooView=inflater.inflate(R.layout.activity_all_about_provider_menu, container,false);
		
		gridlayout_menu_provider=(GridView)rooView.findViewById(R.id.gridlayout_menu_provider);
		
		adapter=new allaboutinstitute_adapter(getActivity(), ResourseId);
		gridlayout_menu_provider.setAdapter(adapter);
		
		gridlayout_menu_provider.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
				MenuClickView(position);
			}

			
		});
		
		return rooView;
	}

	/**
	 * Both positions open the new service screen titled New Service. Only position 1 sets a tag,
	 * so position 0 replaces with an empty tag.
	 */
	private void MenuClickView(int position) {
		String mTitle="";
		Fragment fragment=null;
		String FragmentTag="";
		switch (position) {
		case 0:
			fragment=new ProviderGiveNewServiceDetailFragment();
			mTitle="New Service";
			
			break;

		case 1:
			fragment=new ProviderGiveNewServiceDetailFragment();
			mTitle="New Service";
			FragmentTag="Provider Service";
			break;
		// Any other position leaves fragment null. The isAdded call then throws and the empty
		// catch drops it, so nothing changes.
		default:
			break;
		}
		
		try 
		{
			// getFragmentManager returns the manager that holds this fragment, so the replacement
			// goes into that manager's container and back stack.
			FragmentManager fragmentManager = getFragmentManager();
			FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
			fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
			// A new fragment has not been added yet, so each tap pushes a back stack entry and
			// Back returns to this grid.
			if (!fragment.isAdded())
				fragmentTransaction.addToBackStack(fragment.getClass().getName());
			fragmentTransaction.replace(R.id.frame_container, fragment,FragmentTag);
			fragmentTransaction.commit();
			((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(mTitle);

		} catch (Exception e) {
			
		}
	}

}
