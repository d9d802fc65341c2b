/*
 * Sets up the admissions entry screen: it applies a light theme and a standard action bar,
 * inflates its layout, and makes a button found in the activity's views open the admission
 * institute list as "Open Admisions" through commonCode. It then reads the optional FromPromoCode
 * argument into strFlag and, once its activity is created, asks to be retained across
 * configuration changes.
 */
package com.BelreTix.AllAboutMe;

import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TabHost;

public class AllAboutDosseierFragment extends Fragment{

	private static final String TAG = "FragmentTabs";

    public static final String TAB_WORDS = "Open Admisions";
    public static final String TAB_NUMBERS = "My Admisions";

    private TabHost mTabHost;
    private int mCurrentTab;
    public View mRoot;
    Bundle args;
    CommonCode commonCode;
    String strFlag="false";
    
    @Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	 @Override   
	    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) 
	    {
		 try {
			 getActivity().setTheme(android.R.style.Theme_Holo_Light);
			 ActionBar actionbar = ((AppCompatActivity) getActivity()).getSupportActionBar();              
			 actionbar.setDisplayShowHomeEnabled(true);
			 actionbar.setDisplayShowCustomEnabled(false);
			 actionbar.setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD); 
	      mRoot = inflater.inflate(R.layout.fragment_all_about_dosseier, null);
	      // The buttons are looked up in the activity's view tree rather than mRoot, so they must
	      // exist there; if the first one is missing, setting its listener throws and the catch
	      // skips reading the arguments.
	      Button btnMyAdmission = (Button) getActivity().findViewById(R.id.btnMyAdmission);
	        Button btnOpenAdmission = (Button) getActivity().findViewById(R.id.btnOpenAdmission);
	 
	        /** Setting On Click Listener event for the My Admission button */
	        btnMyAdmission.setOnClickListener(new View.OnClickListener() {
	 
	            @Override
	            public void onClick(View v) { 
	    	   FragmentManager  fragmentManager = getFragmentManager();
	    	   Fragment fragment=null;
	    	    fragment =new LounchAdmissionInstitute();
	    	  // Clicks come after onCreateView has set args from getArguments, so the ADMISIONS
	    	  // key is written into this fragment's own bundle, which then also becomes the new
	    	  // fragment's arguments.
	    	  if(args==null){
	    		  args=new Bundle();
	    	  }
	    	  args.putString("ADMISIONS", "Open Admisions");
	    	  fragment.setArguments(args);
	    	 if(fragment!=null)
	    	 {
	    		    // The fragment created just above has not been added yet, so this check passes
	    		    // on every click.
	    		    if (!fragment.isAdded())
	 						commonCode.switchFragment(getActivity(), args, fragment, "AllAboutDossier");
	    	 }
	  	   }
	  		 });
	      	 args = getArguments();
	      	if(args != null && args.containsKey("FromPromoCode")){
				strFlag = args.get("FromPromoCode").toString();
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}

	    return mRoot;
	 }

	 @Override
  public void onDestroy() {	
		    super.onDestroy();
	}
	
	    @Override
	    public void onActivityCreated(Bundle savedInstanceState) {
      super.onActivityCreated(savedInstanceState);
      setRetainInstance(true);
	    }
}
