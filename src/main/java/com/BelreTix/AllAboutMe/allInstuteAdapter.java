/*
 * ListView adapter for the user's institutes. Each row shows a map's "institutename" and
 * "RoleName", plus a selection image that is visible only when "flag" is "yes". The constructor
 * also reads the session user details into fields. Every row's image view is collected in
 * viewList, which callers reach through getallImageview.
 */
package com.BelreTix.AllAboutMe;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

public class allInstuteAdapter extends BaseAdapter{
	ArrayList<HashMap<String,String>>arrmap= new ArrayList<HashMap<String,String>>();
	Context mconContext;
	HashMap<String, String> user = new HashMap<String,String>();
	String UserId="";
	String InstituteId="";
	String struserType="";
	String DisplayName="";
	String strDesignation="";
	String strYear="";
	String SessionId="";
	SessionManagement sessionManagement;

	
	public allInstuteAdapter(Context mcon, ArrayList<HashMap<String,String>> mymap)
	{
		arrmap=mymap;
		mconContext=mcon;
		// Field initializers run before the constructor body, so viewList declared further down
		// already exists here and clearing it acts on a new, empty list.
		viewList.clear();
		sessionManagement = new SessionManagement(mconContext);
		user = sessionManagement.getUserDetails();

		UserId = user.get("USERID");
		InstituteId = user.get("INSTITUTE");
		struserType = user.get("USERTYPE");
		DisplayName=user.get("DISPLAYNAME");
		strDesignation=user.get("DESIGNATION");
		strYear=user.get("YEAR");
		SessionId=user.get("SESSIONID");
	
		
	}

	@Override
	public int getCount() {
	return arrmap.size();
	}

	@Override
	public Object getItem(int position) {
		return arrmap.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		TextView instituteName,instituteRole;
		ImageView AllInstitute_raw_layout_Selected_Institute_ImageView;
		View mylayout=null;
		LayoutInflater mInflater = (LayoutInflater)mconContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		if (convertView == null) {
			// Inflated with a null parent, so layout parameters from the row's root element are
			// not applied against the list.
			mylayout = mInflater.inflate(R.layout.all_insstitute_raw_layout, null);
		}
		else {
			mylayout = convertView;

		}
		// Any exception while binding, for example a missing view id, is swallowed and the row is
		// returned partly filled.
		try{
			instituteName=(TextView)mylayout.findViewById(R.id.allInstitute_instituteName);
			instituteRole=(TextView)mylayout.findViewById(R.id.allInstitute_instituteRole);
			AllInstitute_raw_layout_Selected_Institute_ImageView= (ImageView) mylayout.findViewById(R.id.AllInstitute_raw_layout_Selected_Institute_ImageView);
			instituteName.setText(arrmap.get(position).get("institutename"));
			// A map without "RoleName" shows "Role: null".
			instituteRole.setText("Role: " +arrmap.get(position).get("RoleName"));
			// A row without "flag" is treated as not selected, so a recycled row never keeps
			// its previous image state.
			if ("yes".equals(arrmap.get(position).get("flag"))) {
				AllInstitute_raw_layout_Selected_Institute_ImageView.setVisibility(View.VISIBLE);
			}else{
				AllInstitute_raw_layout_Selected_Institute_ImageView.setVisibility(View.GONE);
			}
			// Appends on every getView call, so a recycled ImageView can appear several times and
			// the list grows with scrolling rather than matching the row count.
			viewList.add(AllInstitute_raw_layout_Selected_Institute_ImageView);
		

		}
		catch(Exception e)
		{

		}
	
		return mylayout;
	}
	
	ArrayList<View> viewList = new ArrayList<View>();
	public ArrayList<View> getallImageview(){
		return viewList;
	}

	
	
}
