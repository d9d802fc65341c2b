/*
 * Shows one row per exam result, each result a map of strings: the exam's short name, date,
 * maximum, pass and obtained marks, and a Pass or Fail label. The constructor keeps the list and
 * opens a writable database through the common helper. getView reuses or inflates a row and
 * reloads the session user details into fields. It then looks up the text views and fills them
 * from the map at that position. Finally it compares the score with the pass level as floats to
 * choose the label.
 */
package com.BelreTix.AllAboutMe;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteCursorDriver;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQuery;
import android.graphics.Color;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

public class AdapterForAssisment extends BaseAdapter {
	
	URLLinks url = new URLLinks();
	String VerifierURLverifer = url.VerifierURLverifer;
	SQLiteDatabase db;
	DBHelperTimeTableDetails dbhelper;
	CommonCode commonCode = new CommonCode();
	Context mContext;
	/**
	 * Replaced by the list passed to the constructor; each map needs QuantitativeScore,
	 * QuantitativeHighestLevel, QuantitativePassLevel, ExamDate and ExamShortName.
	 */
	ArrayList<HashMap<String, String>> arraymap = new ArrayList<HashMap<String, String>>();
	HashMap<String, String> user = new HashMap<String, String>();
	/**
	 * Holds the row built by the latest getView call, so it refers only to the row being returned.
	 */
	View mView;
	TextView my_course_examid_adapter_textview,dateDisplay_textView,Date_textView,MaxMarks_textView,MaxMarksDisplay_textView,
	PassingMarks_textView,PassMarksDisplay_textView,ObtainedMarks_textView,ObtainedMarksDisplay_textView,ExamStatus_textView,ExamStatusDisplay_textView;
	SessionManagement sessionManagement;
	IsConnectivity connectivity;
	// session manager variables
	String UserId = "", InstituteId = "", struserType = "", DisplayName = "",
			strDesignation = "", strYear = "", SessionId = "", strIME = "";

	public AdapterForAssisment(Context context,ArrayList<HashMap<String, String>> alist,FragmentManager fm ) {
		this.mContext = context;
		 this.arraymap= alist;
		
		new SQLiteDatabase.CursorFactory() {
			@Override
			public Cursor newCursor(SQLiteDatabase db,
					SQLiteCursorDriver masterQuery, String editTable,
					SQLiteQuery query) {
				return null;
			}
		};
		dbhelper = commonCode.getdbhelper(context);
		db = dbhelper.getWritableDatabase();
		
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
	public View getView(int position, View convertView, final ViewGroup viewgroup) {
		
		LayoutInflater mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// A recycled row is reused as it is; with no holder kept, its text views are looked up
		// again on every bind.
		if (convertView == null) {
			mView = new View(mContext);
			mView = mInflater.inflate(R.layout.activity_adapter_for_assisment,null);
		} else {
			mView = convertView;
		}

		try {

			// Session details are read again on every bind and stored in the adapter's fields.
			sessionManagement = new SessionManagement(mContext);
			user = sessionManagement.getUserDetails();
			UserId = user.get("USERID");
			InstituteId = user.get("INSTITUTE");
			struserType = user.get("USERTYPE");
			DisplayName = user.get("DISPLAYNAME");
			strDesignation = user.get("DESIGNATION");
			strYear = user.get("YEAR");
			SessionId = user.get("SESSIONID");
			strIME = user.get("IMEI");
			 my_course_examid_adapter_textview=(TextView)mView.findViewById(R.id.my_course_examid_adapter_textview);
			 dateDisplay_textView=(TextView)mView.findViewById(R.id.dateDisplay_textView);
			 Date_textView=(TextView)mView.findViewById(R.id.Date_textView);
			 MaxMarks_textView=(TextView)mView.findViewById(R.id.MaxMarks_textView);
			 MaxMarksDisplay_textView=(TextView)mView.findViewById(R.id.MaxMarksDisplay_textView);
			 PassingMarks_textView=(TextView)mView.findViewById(R.id.PassingMarks_textView);
			 PassMarksDisplay_textView=(TextView)mView.findViewById(R.id.PassMarksDisplay_textView);
			 ObtainedMarks_textView=(TextView)mView.findViewById(R.id.ObtainedMarks_textView);
			 ObtainedMarksDisplay_textView=(TextView)mView.findViewById(R.id.ObtainedMarksDisplay_textView);
			 ExamStatus_textView=(TextView)mView.findViewById(R.id.ExamStatus_textView);
			 ExamStatusDisplay_textView=(TextView)mView.findViewById(R.id.ExamStatusDisplay_textView);
			 // The status label is hidden before parsing and shown again only after a label is
			 // chosen. A score or pass level that is not a number, such as "AB", makes parseFloat
			 // throw, and the catch below prints the error while the label stays hidden.
			 ExamStatusDisplay_textView.setVisibility(View.GONE);
			 ObtainedMarksDisplay_textView.setText(this.arraymap.get(position).get("QuantitativeScore"));
			 MaxMarksDisplay_textView.setText(this.arraymap.get(position).get("QuantitativeHighestLevel"));
			 PassMarksDisplay_textView.setText(this.arraymap.get(position).get("QuantitativePassLevel"));
			 dateDisplay_textView.setText(this.arraymap.get(position).get("ExamDate"));
			 dateDisplay_textView.setVisibility(View.VISIBLE);
			 my_course_examid_adapter_textview.setText(this.arraymap.get(position).get("ExamShortName"));
			 // show exam status pass or fail
			 
			 Float examStatus1=Float.parseFloat(this.arraymap.get(position).get("QuantitativeScore").toString());

			 Float passingMarks1=Float.parseFloat(this.arraymap.get(position).get("QuantitativePassLevel").toString());

			 // A score equal to the pass level counts as Pass: a score of 40 against a pass level
			 // of 40 shows Pass, while 39.5 shows Fail.
			 if(examStatus1 < passingMarks1)
			 {
				 ExamStatusDisplay_textView.setText("Fail");
				 ExamStatusDisplay_textView.setTextColor(Color.RED);
			 }
			 else
			 {
				 ExamStatusDisplay_textView.setText("Pass");
				 // Pass uses a colour parsed from a hex string; Fail uses the platform red.
				 ExamStatusDisplay_textView.setTextColor(Color.parseColor("#228B22"));
			 }
			 
			 ExamStatusDisplay_textView.setVisibility(View.VISIBLE);

			
		} catch (Exception e) {
			e.printStackTrace();

		}
		
		return mView;
		
	}
	
	

}
