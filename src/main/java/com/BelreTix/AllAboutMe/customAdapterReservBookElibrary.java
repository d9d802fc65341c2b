/*
 * ListView adapter for library book rows that works in one of two modes, fixed by the flag passed
 * at construction. "ReservedBooks" shows ItemTitle, AuthorName (hidden when blank) and the
 * reservation end date. Any other flag shows BookTitleDisp, AuthorName and StatusDesc.
 */
package com.BelreTix.AllAboutMe;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

public class customAdapterReservBookElibrary extends BaseAdapter {
	Context	mContext;
	ArrayList<HashMap<String, String>> arraymap = new ArrayList<HashMap<String, String>>();
	/**
	 * The flag must be non-null; a null value throws inside the try block in getView, and each row
	 * is then returned unfilled.
	 */
	String flag="";
	public customAdapterReservBookElibrary(Context context,
			ArrayList<HashMap<String, String>> bookDetailsArraylist, String mflag) {
		mContext=context;
		arraymap=bookDetailsArraylist;
		flag=mflag;
	}

	@Override
	public int getCount() {
		return arraymap.size();
		
	}

	@Override
	public Object getItem(int position) {
		return arraymap.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		View mview=null;
		LayoutInflater mInflater = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		if (convertView == null) {
			mview = mInflater.inflate(R.layout.custom_adapter_resevbook_library_raw_layout, parent, false);
		
		}
		else {
			mview = convertView;
			
		}
		TextView resrvBookRawlayoutBookTitile=(TextView)mview.findViewById(R.id.resrvBookRawlayoutBookTitile);
		TextView reservBook_rawlayout_Book_AutherName=(TextView)mview.findViewById(R.id.reservBook_rawlayout_Book_AutherName);
		// Despite its name, this variable is bound to the status view, which shows either the
		// reservation date or the status text.
		TextView reservBook_rawlayout_Book_publisherName=(TextView)mview.findViewById(R.id.reservBook_rawlayout_Book_status);
		try{
			HashMap<String, String> hashMap = new HashMap<String, String>();
			hashMap=arraymap.get(position);
			if(flag.equals("ReservedBooks")){
				resrvBookRawlayoutBookTitile.setText(hashMap.get("ItemTitle"));
				// A null or empty AuthorName hides the author field.
				if(hashMap.get("AuthorName") != null && !hashMap.get("AuthorName").equals("")){
					reservBook_rawlayout_Book_AutherName.setVisibility(View.VISIBLE);
					reservBook_rawlayout_Book_AutherName.setText(hashMap.get("AuthorName"));
					}else {
						reservBook_rawlayout_Book_AutherName.setVisibility(View.GONE);
							}
				// For example ReserveToDate "12/05" shows "Reserved till: 12/05"; a missing key
				// shows "Reserved till: null".
				reservBook_rawlayout_Book_publisherName.setText("Reserved till: "+hashMap.get("ReserveToDate"));
			}else{
				// Because the flag never changes for an adapter, every row takes this same branch,
				// and the author visibility set in the reserved branch never reaches a row here.
				resrvBookRawlayoutBookTitile.setText(hashMap.get("BookTitleDisp"));
				reservBook_rawlayout_Book_AutherName.setText(hashMap.get("AuthorName"));
				reservBook_rawlayout_Book_publisherName.setText(hashMap.get("StatusDesc"));
				
			}
			
		
			
		}catch (Exception e) {
		}
		
		return mview;
	}

}
