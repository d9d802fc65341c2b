/*
 * Shows a grid of icon tiles for the signed-in user and, on a tap, replaces frame_container with
 * the matching screen. onCreateView reads the session's user details into fields, picks one of two
 * icon sets by institute id and records that choice in checkInstitute. load_newFragmennt and
 * onCreateOptionsMenu read those fields, so they rely on onCreateView having run first. Tile
 * positions map onto switch cases 0 to 6, and the shorter icon set is shifted by one so that both
 * sets reach the same screens.
 */
package com.BelreTix.AllAboutMe;

import android.support.v7.app.AppCompatActivity;
import android.support.v7.app.ActionBar;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import java.util.HashMap;

public class AllAboutDossierUser_Menu extends Fragment{

	GridView gridlayout_menu;
	allaboutinstitute_adapter adapter;

	SessionManagement sessionManagement;
	HashMap<String, String> user = new HashMap<String, String>();
	SQLiteDatabase db;
	CommonCode commonCode = new CommonCode();
	URLLinks url =new URLLinks();
	/**
	 * Base address that every StrUrl below starts with, read from URLLinks when the fragment is
	 * constructed.
	 */
	String AllaboutmeURLverifer=url.AllAboutMeUrlVerifire;
	String InstituteIdzeal="";
	IsConnectivity connectivity;
	/**
	 * Icon ids for the grid in tile order. It is empty until onCreateView fills it, and its order
	 * must match the cases in load_newFragmennt.
	 */
	int[] resourceID = new int[0];
	/**
	 * Session values cached by onCreateView. checkInstitute stays empty unless the institute id is
	 * one of the four listed there.
	 */
	String UserId="",InstituteId="",struserType="", DisplayName="",strDesignation="", strYear="",SessionId="",checkInstitute="";
	DBHelperTimeTableDetails dbhelper;

	public AllAboutDossierUser_Menu() {
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.all_about_institute, container, false);
		getActivity().setTheme(android.R.style.Theme_Holo_Light);
		ActionBar actionbar = ((AppCompatActivity) getActivity()).getSupportActionBar();
		actionbar.setDisplayShowHomeEnabled(true);
		actionbar.setDisplayShowCustomEnabled(true);
		actionbar.setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
		// Without this call the fragment's onCreateOptionsMenu is never invoked, so the extra menu
		// item would not appear.
		setHasOptionsMenu(true);

		dbhelper = new DBHelperTimeTableDetails(getActivity());
		sessionManagement = new SessionManagement(getActivity());
		// get() returns null for a missing key, so the equals calls on InstituteIdzeal below, and
		// on the user type later, need these keys in the session or they throw
		// NullPointerException.
		user = sessionManagement.getUserDetails();

        InstituteIdzeal = user.get("INSTITUTE");
		UserId 			= user.get("USERID");
		// A fixed id, not the session's institute. Only getmenuIcon reads it.
		InstituteId		=	"21-MH-0000-7";
		struserType 	= user.get("USERTYPE");
		DisplayName 	= user.get("DISPLAYNAME");
		strDesignation 	= user.get("DESIGNATION");
		strYear 		= user.get("YEAR");
		SessionId 		= user.get("SESSIONID");
		// For these four ids the admissions icon is left out, giving five tiles instead of six.
		// checkInstitute records this so load_newFragmennt can shift positions.
		if (InstituteIdzeal.equals("501-MH-020-1") || InstituteIdzeal.equals("501-MH-020-2") || InstituteIdzeal.equals("501-MH-020-3") || InstituteIdzeal.equals("501-MH-020-4")) {
			checkInstitute="Northfield";
			resourceID = new int[]{
					R.drawable.product,
					R.drawable.in,
					R.drawable.hostelandmess,
					R.drawable.marketplace,
					R.drawable.coupons2
			};
		}else{
			resourceID = new int[]{
					R.drawable.admissions11,
					R.drawable.product,
					R.drawable.in,
					R.drawable.hostelandmess,
					R.drawable.marketplace,
					R.drawable.coupons2
			};
		}
		// adapter...................................................
		gridlayout_menu = (GridView) rootView.findViewById(R.id.gridlayout_menu);

		// arg2 in the listener below is the tapped position in this icon array.
		adapter = new allaboutinstitute_adapter(getActivity(), resourceID);
		gridlayout_menu.setAdapter(adapter);

		gridlayout_menu.setOnItemClickListener(new AdapterView.OnItemClickListener() 
		{
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) 
			{
				load_newFragmennt(arg2,struserType);

			}
		});

		return rootView;
	}

	/**
	 * Builds the screen for a tile, replaces frame_container with it and sets the action bar
	 * title. Example: with the five-tile set, position 0 (the products icon) becomes menu 1 and
	 * opens Products. With the six-tile set, position 0 stays 0 and opens Admission.
	 */
	public void load_newFragmennt(int menu,String role)
	{
		Fragment fragment=null;
		String mTitle="",userType=role;
		String FragmentTag="";
		Bundle myBundle = new Bundle();

		if (checkInstitute.equals("Northfield"))
		{
			// Skips case 0, because the five-tile set has no admissions icon. For example,
			// position 4 becomes 5.
			menu +=1;
		}
		switch (menu) 
		{
		case 0:
			// In cases 0 to 5 both role branches build the same screen. Only case 6 differs by
			// role.
			if (userType.equals("Employee") || userType.equals("Admin"))
			{
				fragment = new AdmissionViewPager();
				mTitle="Admission";
				FragmentTag = "Admission";
			}
			else{
				fragment = new AdmissionViewPager();
				mTitle="Admission";
				FragmentTag = "Admission";
			}
			break;

		case 1:
			if (userType.equals("Employee") || userType.equals("Admin"))
			{
				fragment = new AllAboutProductFragment();
				mTitle="Products";
				FragmentTag = "ProductFragment";
				
				// The products screen gets the fixed institute id under param, not the session's
				// institute.
				myBundle.putString("param", "21-MH-0000-7");
				fragment.setArguments(myBundle);
			} 
			else{	
				fragment = new AllAboutProductFragment();
				mTitle="Products";
				FragmentTag = "ProductFragment";
				Bundle myBundle1 = new Bundle();
				myBundle1.putString("param", "21-MH-0000-7");
				fragment.setArguments(myBundle1);
			}
			break;
		case 2:

			if (userType.equals("Employee") || userType.equals("Admin"))
			{
				fragment = new GetAllProvidersFragment();
				mTitle="Service Provider";
				FragmentTag = "Play_Topic";
				// Example: with UserId 42 this is the base followed by
				// AllAboutMe_Dossier.aspx?UserId=42&SelectedUserId=42&webapp=yes, so the user is
				// passed as both user and selected user.
				String StrUrl=AllaboutmeURLverifer+"AllAboutMe_Dossier.aspx?UserId="+UserId+"&SelectedUserId="+UserId+"&webapp=yes";
				Bundle myBundle1 = new Bundle();
				myBundle1.putString("StrUrl", StrUrl);
				fragment.setArguments(myBundle1);
			} 
			else{
				fragment = new GetAllProvidersFragment();
				mTitle="Service Provider";
				FragmentTag = "Play_Topic";
				String StrUrl=AllaboutmeURLverifer+"AllAboutMe_Dossier.aspx?UserId="+UserId+"&SelectedUserId="+UserId+"&webapp=yes";
				Bundle myBundle1 = new Bundle();
				myBundle1.putString("StrUrl", StrUrl);
				fragment.setArguments(myBundle1);
			}
			break;

		case 3:
			if (userType.equals("Employee") || userType.equals("Admin"))
			{
				fragment = new comingSoonFragment();
				mTitle="Hostel And Mess";
				FragmentTag = "Play_Topic";
				String StrUrl=AllaboutmeURLverifer+"AllAboutMe_Dossier.aspx?UserId="+UserId+"&SelectedUserId="+UserId+"&webapp=yes";
				Bundle myBundle1 = new Bundle();
				myBundle1.putString("StrUrl", StrUrl);
				fragment.setArguments(myBundle1);
			} 
			else{
				fragment = new comingSoonFragment();
				mTitle="Hostel And Mess";
				FragmentTag = "Play_Topic";
				String StrUrl=AllaboutmeURLverifer+"AllAboutMe_Dossier.aspx?UserId="+UserId+"&SelectedUserId="+UserId+"&webapp=yes";
				Bundle myBundle1 = new Bundle();
				myBundle1.putString("StrUrl", StrUrl);
				fragment.setArguments(myBundle1);
			}
			break;

		case 4:
			if (userType.equals("Employee") || userType.equals("Admin"))
			{
				fragment = new comingSoonFragment();
				mTitle="Market Place";
				FragmentTag = "Market Place";
				String StrUrl=AllaboutmeURLverifer+"AllAboutMe_Dossier.aspx?UserId="+UserId+"&SelectedUserId="+UserId+"&webapp=yes";
				Bundle myBundle1 = new Bundle();
				myBundle1.putString("StrUrl", StrUrl);
				fragment.setArguments(myBundle1);
			} 
			else{
				fragment = new comingSoonFragment();
				mTitle="Market Place";
				FragmentTag = "Market Place";
				String StrUrl=AllaboutmeURLverifer+"AllAboutMe_Dossier.aspx?UserId="+UserId+"&SelectedUserId="+UserId+"&webapp=yes";
				Bundle myBundle1 = new Bundle();
				myBundle1.putString("StrUrl", StrUrl);
				fragment.setArguments(myBundle1);
			}
			break;

		// Reached from the last tile of either icon set: position 5, or position 4 shifted to 5.
		// Only the fall-through into case 6 sets fragment, title and tag.
		case 5:
			if (userType.equals("Employee") || userType.equals("Admin"))
			{
				Fragment fragment1 = new comingSoonFragment();
				String StrUrl=AllaboutmeURLverifer+"AllAboutMe_Dossier.aspx?UserId="+UserId+"&SelectedUserId="+UserId+"&webapp=yes";
				Bundle myBundle1 = new Bundle();
				myBundle1.putString("StrUrl", StrUrl);
				fragment1.setArguments(myBundle1);
			} 
			else
			{
				Fragment fragment1 = new comingSoonFragment();
				String StrUrl=AllaboutmeURLverifer+"AllAboutMe_Dossier.aspx?UserId="+UserId+"&SelectedUserId="+UserId+"&webapp=yes";
				Bundle myBundle1 = new Bundle();
				myBundle1.putString("StrUrl", StrUrl);
				fragment1.setArguments(myBundle1);
			}
			// falls through to the coupons entry
		case 6:
			// Employees and admins get the placeholder screen. Every other user type gets the
			// coupons tab screen.
			if (userType.equals("Employee") || userType.equals("Admin")) 	//for Coupns
			{
				fragment = new comingSoonFragment();
				mTitle="Coupns Place";
				FragmentTag = "Play_Topic";
				String StrUrl=AllaboutmeURLverifer+"AllAboutMe_Dossier.aspx?UserId="+UserId+"&SelectedUserId="+UserId+"&webapp=yes";
				Bundle myBundle1 = new Bundle();
				myBundle1.putString("StrUrl", StrUrl);
				fragment.setArguments(myBundle1);
			}
			else{
				fragment = new TabForCoupnsFragment();
				mTitle="Coupns Place";
				FragmentTag = "Play_Topic";
				String StrUrl=AllaboutmeURLverifer+"AllAboutMe_Dossier.aspx?UserId="+UserId+"&SelectedUserId="+UserId+"&webapp=yes";
				Bundle myBundle1 = new Bundle();
				myBundle1.putString("StrUrl", StrUrl);
				fragment.setArguments(myBundle1);
			}
			break;
		// Any other value leaves fragment null, so the isAdded call below throws and the catch
		// prints the trace without navigating.
		default:
			break;
		}
		try 
		{
			FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
			FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
			fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
			// A fragment created above has not been added yet, so each tap pushes a back stack
			// entry named after its class, and Back returns to this grid.
			if (!fragment.isAdded())
				fragmentTransaction.addToBackStack(fragment.getClass().getName());
			// The tag is the string chosen in the switch. Several cases share Play_Topic, so a
			// lookup by that tag cannot tell those screens apart.
			fragmentTransaction.replace(R.id.frame_container, fragment,FragmentTag);
			fragmentTransaction.commit();
			((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(mTitle);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Beside the Admission tile (institutes that show it): register interest in a course, then the lead form.
	 */
	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);
		if (!checkInstitute.equals("Northfield")) {
			// Shown only when checkInstitute is empty, that is, for the six-tile set. Returning
			// true from the handler marks the click as handled.
			menu.add("Register Interest").setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
				@Override
				public boolean onMenuItemClick(MenuItem item) {
					new MainActivity().FragmentNavigationOnNextPage(new AdmissionForIndiraCollage(), "AdmissionForIndiraCollage", null);
					return true;
				}
			});
		}
	}

	/**
	 * Calls dbhelper's service provider check with UserId, the fixed InstituteId and struserType,
	 * discards any exception, and returns s, which is null.
	 */
	public int[] getmenuIcon()
	{
		int s[]= null;
		try {
			dbhelper.checkServiceProviderEnableOrDesable(UserId, InstituteId, struserType);
		} catch (Exception e) {
		}
		
		
		return s;

	}
}
