/*
 * Shows admissions as a two-tab screen whose tabs are named "Open Admisions" and "My Admisions".
 * onCreateView inflates the layout, builds the tabs and reads an optional flag from the arguments.
 * onActivityCreated then uses that flag to choose which tab label is passed to a
 * LounchAdmissionInstitute fragment placed in the tab_2 container. Each later tab change replaces
 * the matching container's fragment. While the fragment is resumed, its root view consumes Back
 * key-downs to remove any fragment tagged "Admission".
 */
package com.BelreTix.AllAboutMe;

import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TabHost;
import android.widget.TextView;

public class AdmissionViewPager extends Fragment implements TabHost.OnTabChangeListener{

    private static final String TAG = "FragmentTabs";

    public static final String TAB_WORDS = "Open Admisions";
    public static final String TAB_NUMBERS = "My Admisions";

    private TabHost mTabHost;
    private int mCurrentTab;
    public View mRoot;
    /**
     * Static, so it is shared by all instances: the first onCreateView in the process sets it to
     * 1, and each later call sets it to 0.
     */
    public static int backflag=-1;
    Bundle args;
    CommonCode commonCode;
    /**
     * Holds the "FromPromoCode" or "showCourses" argument as text; only the exact value "true"
     * changes the tab order or the label loaded at start.
     */
    String strFlag="false";
    
    @Override 
    public void onActivityResult(int requestCode, int resultCode, Intent data) { 
      super.onActivityResult(requestCode, resultCode, data);  
    }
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
	      mRoot = inflater.inflate(R.layout.admissions_page_viwer, null);
	    if(backflag ==-1){
				backflag =1;
			  }else{
				  backflag =0;
			   }
	      	mTabHost = (TabHost)mRoot.findViewById(android.R.id.tabhost);
	      	setupTabs();
	      	 args = getArguments();
	      	// FromPromoCode wins when both keys are present; toString turns any stored type into
	      	// text, so a boolean true also reads as "true".
	      	if(args != null && args.containsKey("FromPromoCode")){
				strFlag = args.get("FromPromoCode").toString();
			}else if(args != null && args.containsKey("showCourses")){
				strFlag = args.get("showCourses").toString();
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
      // Retains this fragment across configuration changes, so its fields, including strFlag and
      // args, survive along with it.
      setRetainInstance(true);
      mTabHost.setOnTabChangedListener(this);
      // mCurrentTab is 0 on first creation; the branch below then selects index 1, which calls
      // onTabChanged when the selection actually changes.
      mTabHost.setCurrentTab(mCurrentTab);
      // Both branches load into tab_2 and select index 1; the only difference is the ADMISIONS
      // value given to the list fragment.
      if(strFlag.equals("true")){
  		updateTab("Open Admisions", R.id.tab_2);
  		mTabHost.setCurrentTab(1);
      }else{
  		updateTab("My Admisions", R.id.tab_2);
  		mTabHost.setCurrentTab(1);
      }
      
	    }

	    private void setupTabs() 
	    {
      mTabHost.setup();  // important!
      // Tab order depends on strFlag as it stands when this runs; onCreateView calls this before
      // reading the arguments, so a new instance still holds the initial "false" and adds My
      // Admisions first.
      if(strFlag.equals("true")){
			mTabHost.addTab(newTab(TAB_WORDS,  R.string.tab_words,   R.id.tab_1));
      		mTabHost.addTab(newTab(TAB_NUMBERS,R.string.tab_numbers, R.id.tab_2));
      	}else{
			mTabHost.addTab(newTab(TAB_NUMBERS,R.string.tab_numbers, R.id.tab_2));
      		mTabHost.addTab(newTab(TAB_WORDS,  R.string.tab_words,   R.id.tab_1));
      	}
	    }

	    private TabHost.TabSpec newTab(String tag, int labelId, int tabContentId) 
	    {
       Log.d(TAG, "buildTab(): tag=" + tag);
      
       View indicator = LayoutInflater.from(getActivity()).inflate(R.layout.tab, (ViewGroup) mRoot.findViewById(android.R.id.tabs), false);
       TextView tv = (TextView)indicator.findViewById(R.id.admission_text);
       tv.setTextColor(Color.parseColor("#000000"));
       tv.setText(labelId);

       // The tag becomes the tab id that onTabChanged receives.
       TabHost.TabSpec tabSpec = mTabHost.newTabSpec(tag);
         tabSpec.setIndicator(tag);
       tabSpec.setContent(tabContentId);
       
       return tabSpec;
	    }

	    @Override
	    public void onTabChanged(String tabId) 
	    {
		Log.d(TAG, "onTabChanged(): tabId=" + tabId);
        // mCurrentTab records each tab's index in the default order, with My Admisions at 0 and
        // Open Admisions at 1; any other tab id is ignored.
        if (TAB_WORDS.equals(tabId)) 
        {
          updateTab(tabId, R.id.tab_1);
          mCurrentTab = 1;
          return;
        }
        if (TAB_NUMBERS.equals(tabId)) 
        {
          updateTab(tabId, R.id.tab_2);
          mCurrentTab = 0;
          return;
        }
	    }

	    private void updateTab(String tabId, int placeholder) 
	    {
		 // Each fragment gets its own copy of the args bundle, so "ADMISIONS" is set per fragment.
		 FragmentManager fm = getFragmentManager();
    	  Fragment fragment=new LounchAdmissionInstitute();
    	  if(args==null){
    		  args=new Bundle();
    	  }
    	  Bundle fragmentArgs = new Bundle(args);
    	  fragmentArgs.putString("ADMISIONS", tabId);
    	  fragment.setArguments(fragmentArgs);
        // The tab id also serves as the fragment tag, and the transaction replaces whatever the
        // placeholder held.
        fm.beginTransaction().replace(placeholder, fragment,tabId).commit();
      }
	    @Override
		public void onResume() {
			    super.onResume();
			    // Giving the root view focus lets its key listener receive Back presses.
			    getView().setFocusableInTouchMode(true); 
			    getView().requestFocus();
			    getView().setOnKeyListener( new View.OnKeyListener() { 
			    Fragment fragment = new AllAboutDossierUser_Menu();
			    @Override 
			    public boolean onKey( View v, int keyCode, KeyEvent event ) { 
			        // Only a Back key-down is matched, and that event is consumed by returning true.
			        if( event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK ) {
			        	 // Looks the fragment up in the activity's own manager rather than this
			        	 // fragment's, and removes it only if one is found.
			        	 Fragment fragment=getActivity().getSupportFragmentManager().findFragmentByTag("Admission");
						     if(fragment!=null){
						    	 getActivity().getSupportFragmentManager().beginTransaction().remove(fragment).commit();
						     }
						 return true;
			        } 
			        return false; 
			        }
      }); 
} 
}
