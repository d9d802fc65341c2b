/*
 * Shows a list of contact rows, each built from a map of strings, with a checkbox-style button
 * that marks people as selected. The constructor builds two maps keyed by "UserId" before any row
 * is drawn: one holds each person's selection status and one their display name. getView fills a
 * row from the record at that position and hides the mobile, email and designation views whose
 * values are empty. Tapping the box flips that person's status in the shared map, and
 * getSelectedResources hands the same map to the caller. The constructor also opens a writable
 * database through a helper obtained from CommonCode.
 */
package com.BelreTix.AllAboutMe;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteCursorDriver;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQuery;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

public class AdapterForAuthority extends BaseAdapter {

	Context mContext;
	ArrayList<HashMap<String, String>> arraymap = new ArrayList<HashMap<String, String>>();
	View mView;
	String text1,InstituteId="",struserType="",DisplayName="",strDesignation="",strYear="",SessionId="",strIME="";
	LinearLayout linearlayoutforimageview;
	TextView my_course_authority_adapter_Email_textView,CourseTeacherName,subject,TeacherSubject,my_course_teacher_adapter_EmployeeDisplayName_textView;
	TextView my_course_authority_adapter_MobileNo_textView,my_course_authority_adapter_designation_textView;
	DBHelperTimeTableDetails  dbhelper;
	SQLiteDatabase db;
	Authority_Fragment myobject;
	FragmentManager MfragmentManager;
	Activity tempActivity;
	ArrayList<String> selectedAuthorityList = new ArrayList<String>();
	SessionManagement sessionManagement,sessionManagement2;
	HashMap<String, String> user = new HashMap<String, String>();
    URLLinks  url=new URLLinks();
    String VerifierURLverifer=url.VerifierURLverifer;
    CommonCode commonCode=new CommonCode();
    IsConnectivity connectivity;
    String UserId="";
	int lastPosition=-1;
	String s="<b>Bolded text</b>, even <u>underlined</u>!";
	/**
	 * Selection state per UserId. The exact string "NO" means unchecked, and any other value
	 * counts as checked. Toggles in getView write here.
	 */
	HashMap<String, String> resourceMap = new HashMap<String, String>();
	/**
	 * Display label per UserId, filled once in the constructor and never changed by row taps.
	 */
	HashMap<String, String> resourceNameMap = new HashMap<String, String>();
	URLLinks link=new URLLinks();
	
	
	public AdapterForAuthority(Context context,
			ArrayList<HashMap<String, String>> arraymap, FragmentManager MfragmentManager,Authority_Fragment myobject) {
		
		this.MfragmentManager=MfragmentManager;
		mContext = context;
		this.arraymap = arraymap;
		this.myobject=myobject;
		// Seeds selection from each record's "Status". If two records share a UserId, the later
		// record's value wins.
		for (int i = 0; i < arraymap.size(); i++)
		{
			resourceMap.put(arraymap.get(i).get("UserId"), arraymap.get(i).get("Status"));
		}
		// Uses "EmployeeDisplayName" when it is non-empty, otherwise "EmployeeName". For example,
		// a display name of "" with an employee name of "R. Kumar" stores "R. Kumar".
		for (int i = 0; i < arraymap.size(); i++)
		{
			if(arraymap.get(i).get("EmployeeDisplayName").equals("") || arraymap.get(i).get("EmployeeDisplayName").equals(null))
			{
				resourceNameMap.put(arraymap.get(i).get("UserId"), arraymap.get(i).get("EmployeeName"));
			}
			else
			{
				resourceNameMap.put(arraymap.get(i).get("UserId"), arraymap.get(i).get("EmployeeDisplayName"));
			}
			
		}
		
		SQLiteDatabase.CursorFactory factory = new SQLiteDatabase.CursorFactory() 
		{
		    @Override
		    public Cursor newCursor(SQLiteDatabase db, SQLiteCursorDriver masterQuery, String editTable, SQLiteQuery query) 
		    {
		        return null;
		    }
		};
		
		// The helper comes from CommonCode, and the writable handle is kept in db for the
		// adapter's lifetime.
		dbhelper=commonCode.getdbhelper(context);
		db=dbhelper.getWritableDatabase();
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
		// The row position doubles as the id, so ids are not stable if the list changes.
		return position; 
	}
	/**
	 * Returns the adapter's own map, so the caller sees every toggle made by the box buttons up to
	 * the moment it reads it.
	 */
	public HashMap<String, String> getSelectedResources() {
		return resourceMap;
	}
	public HashMap<String, String> getSelectedResourcesName() {
		return resourceNameMap;
	}
	@Override
	public View getView(final int position, View convertView, ViewGroup parent)
	{
		LayoutInflater mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// Reuses a recycled row when the list supplies one. Every view below is rebound, so
		// nothing from the row's previous record should remain.
		if (convertView == null) 
		{
			mView=new View(mContext);
			mView = mInflater.inflate(R.layout.activity_adapter_for_teacher, null);
		} 
		else 
		{
			mView = convertView;
		}
		try 
		{
			// Session details are read again on every bind. The values are stored in fields but
			// are not used by the row views.
			sessionManagement=new SessionManagement(mContext);
			
			user = sessionManagement.getUserDetails();

			UserId=user.get("USERID");

			InstituteId=user.get("INSTITUTE");

			SessionId=user.get("SESSIONID");

			strIME=user.get("IMEI");
			
			LinearLayout Authority_adapter_Linearlayout_deatils = (LinearLayout) mView.findViewById(R.id.Authority_adapter_Linearlayout_deatils);
			LinearLayout mainLinearLayout=(LinearLayout) mView.findViewById(R.id.mainLinearLayout);
			LinearLayout Authority_adapter_Linearlayout = (LinearLayout) mView.findViewById(R.id.Authority_adapter_Linearlayout);
			Authority_adapter_Linearlayout.setVisibility(View.VISIBLE);
			my_course_teacher_adapter_EmployeeDisplayName_textView=(TextView) mView.findViewById(R.id.my_course_teacher_adapter_EmployeeDisplayName_textView);
			ImageButton callbtn=(ImageButton) mView.findViewById(R.id.callbtn);
			if(arraymap.get(position).get("EmployeeDisplayName").equals("")||arraymap.get(position).get("EmployeeDisplayName").equals(null))
			{
				my_course_teacher_adapter_EmployeeDisplayName_textView.setText(arraymap.get(position).get("EmployeeName"));
	        }
			else
			{
				my_course_teacher_adapter_EmployeeDisplayName_textView.setText(arraymap.get(position).get("EmployeeDisplayName"));
			}
			
			ImageView my_course_authority_adapter_Photo_imgview=(ImageView) mView.findViewById(R.id.my_course_authority_adapter_Photo_imgview);
			my_course_authority_adapter_MobileNo_textView=(TextView) mView.findViewById(R.id.my_course_authority_adapter_MobileNo_textView);
			// The call button is shown or hidden together with the number, so a visible call
			// button always has a number behind it at bind time.
			if(!arraymap.get(position).get("MobileNo").equals(""))
			{
				my_course_authority_adapter_MobileNo_textView.setText(arraymap.get(position).get("MobileNo"));
				my_course_authority_adapter_MobileNo_textView.setVisibility(View.VISIBLE);
				callbtn.setVisibility(View.VISIBLE);
			}
			else{
				my_course_authority_adapter_MobileNo_textView.setVisibility(View.GONE);
				callbtn.setVisibility(View.GONE);
			}
            
			my_course_authority_adapter_Email_textView=(TextView) mView.findViewById(R.id.my_course_authority_adapter_Email_textView);
			if(!arraymap.get(position).get("Email").equals(""))
			{
				my_course_authority_adapter_Email_textView.setText(arraymap.get(position).get("Email"));
				my_course_authority_adapter_Email_textView.setVisibility(View.VISIBLE);
			}
			else
			{
				my_course_authority_adapter_Email_textView.setVisibility(View.GONE);
			}
			
			my_course_authority_adapter_designation_textView=(TextView) mView.findViewById(R.id.my_course_authority_adapter_designation_textView);
			if(!arraymap.get(position).get("designation").equals(""))
			{
				my_course_authority_adapter_designation_textView.setText(arraymap.get(position).get("designation"));
				my_course_authority_adapter_designation_textView.setVisibility(View.VISIBLE);
			}
			else
			{
				my_course_authority_adapter_designation_textView.setVisibility(View.GONE);
			}
			
			final ImageButton boxImageButton=(ImageButton) mView.findViewById(R.id.boxImageButton);
			// Any status other than exactly "NO" shows the tick. For example, "Yes", "YES" and "1"
			// all appear checked.
			if(resourceMap.get(arraymap.get(position).get("UserId")).equals("NO"))
			{
				boxImageButton.setBackgroundResource(R.drawable.ssssqqqqrrrimage);
			}
			else
			{
				boxImageButton.setBackgroundResource(R.drawable.correct);
			}
		
			callbtn.setOnClickListener(new View.OnClickListener() 
			{
				@Override
				public void onClick(View v) 
				{
					try 
					{
						int i=position;
						if(!arraymap.get(position).get("MobileNo").equals(""))
						{
							// With the CALL_PHONE permission the number is called directly.
							// Without it, the dialer opens with the number filled in.
							boolean canCall = ContextCompat.checkSelfPermission(mContext,
				                        Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED;
				            String mobile_no = arraymap.get(position).get("MobileNo");
							Intent callIntent = new Intent(canCall ? Intent.ACTION_CALL : Intent.ACTION_DIAL);
							callIntent.setData(Uri.parse("tel:"+mobile_no));
							mContext.startActivity(callIntent);
						}
					} catch (Exception ex) {
						ex.printStackTrace();
					}

				}
			});
			
			
			boxImageButton.setOnClickListener(new View.OnClickListener()
			  {
					@Override
					public void onClick(View view) {
						// The toggle is binary. "NO" becomes "Yes", and anything else becomes
						// "NO", so a row seeded with "1" turns unchecked on its first tap.
						if(resourceMap.get(arraymap.get(position).get("UserId")).equals("NO"))
						{
							resourceMap.put(arraymap.get(position).get("UserId").toString(), "Yes");
							boxImageButton.setBackgroundResource(R.drawable.correct);
						}
						else
						{
						    resourceMap.put(arraymap.get(position).get("UserId").toString(), "NO");
						    boxImageButton.setBackgroundResource(R.drawable.ssssqqqqrrrimage);
						}
					}
			})	;
			
			  
			Authority_adapter_Linearlayout_deatils.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
				}
			});
			// The "Photo" value may hold several "~"-separated paths. Only the file name of the
			// last one is used, looked up under the external storage photo folder. For example,
			// "a/b/x.jpg~c/d/y.jpg" gives ".../Verifer/Other/Photo/y.jpg".
			String tempphoto1=arraymap.get(position).get("Photo");
			// The placeholder is set before any lookup, so a recycled row never keeps the previous
			// person's photo.
			my_course_authority_adapter_Photo_imgview.setImageResource(R.drawable.noimage);
			// A null value or a value of one character or less leaves the placeholder in place.
			if (tempphoto1 != null && tempphoto1.length() > 1) 
			{
				String[] separated1 = tempphoto1.split("~");
				if(separated1.length>0)
				{
					String[] temppath=separated1[separated1.length-1].split("/");
					String temp1=Environment.getExternalStorageDirectory()+"/Verifer/Other/Photo/"+temppath[temppath.length-1];
					int imgblank=R.drawable.noimage;
					my_course_authority_adapter_Photo_imgview.setImageResource(imgblank);
					commonCode.setimagethumbnilfromurl(my_course_authority_adapter_Photo_imgview,temp1);
				}
			}		
			
		} catch (Exception exception)
		{
			// Any failure while binding is only printed, and the row is returned as far as it was
			// filled.
			exception.printStackTrace();
		}
		return mView;
	}
}
