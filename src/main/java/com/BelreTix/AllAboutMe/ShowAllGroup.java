/*
 * Lists discussion targets as tappable coloured cards and opens the matching screen for the card
 * that is tapped. onCreate copies the session into fields, then branches on the "MainFlag" intent
 * extra. With "General" it takes a list of groups passed as the "arramap" extra, and SetGroups
 * builds one card per group. With any other value it loads the teacher's classes from
 * DBHelperTimeTableDetails for the stored user and institute, and SetSubjects builds one card per
 * subject. An empty list shows the NoRecord panel instead, and group cards lead to
 * SendNotificatoion while subject cards lead to Subject_Syllabus_Fragment.
 */
package com.BelreTix.AllAboutMe;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;

public class ShowAllGroup extends Activity{

	LinearLayout NoRecord;
	ArrayList<HashMap<String, String>> arrSub = new ArrayList<HashMap<String,String>>();
	
	/**
	 * Replaced in onCreate by the helper from CommonCode.getdbhelper before any query runs.
	 */
	DBHelperTimeTableDetails dbhelper = new DBHelperTimeTableDetails(ShowAllGroup.this);
	CommonCode commonCode = new CommonCode();
	SQLiteDatabase db;
	ArrayList<HashMap<String, String>> list;
	GroupCustomAdptor groupDisplayAdapter;
	RecyclerView AllGroup;
	ArrayList<HashMap<String, String>> temparrmap = new ArrayList<HashMap<String, String>>();
	LinearLayout selectindividualCampuse;

	IsConnectivity connectivity;
	
	HashMap<String, String> user = new HashMap<String, String>();
	SessionManagement sessionManagement;
	/**
	 * Filled from SessionManagement in onCreate; a value missing from preferences comes back as
	 * null, not as the empty default here.
	 */
	String UserId = "",InstituteId = "",struserType = "",DisplayName = "",strDesignation = "",strYear = "", SessionId = "",  strIME = "",MainFlag = "";
	String ClassTeacherflagforCheckUser  = "";
	
	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.show_allgroup_name);
		
		try {
			ActionBar mActionBar = getActionBar();
			mActionBar.setBackgroundDrawable(new ColorDrawable(0xFF00ACC1));
			mActionBar.setTitle(Html
					.fromHtml("<font color='#FFFFFF'><b> &nbsp&nbsp&nbsp Campus Portal</b></font>"));
			
			if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
			    Window window = getWindow();
			    window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			    window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			    window.setStatusBarColor(getResources().getColor(R.color.primarydark21));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		connectivity = new IsConnectivity(ShowAllGroup.this);
		sessionManagement = new SessionManagement(ShowAllGroup.this);
		user = sessionManagement.getUserDetails();
		UserId = user.get(SessionManagement.KEY_USERID);
		InstituteId = user.get(SessionManagement.KEY_ISTITUTEID);
		struserType = user.get(SessionManagement.KEY_USERTYPE);
		DisplayName = user.get(SessionManagement.KEY_DISPLAYNAME);
		strDesignation = user.get(SessionManagement.KEY_DESIGNATION);
		strYear = user.get(SessionManagement.KEY_YEAR);
		SessionId = user.get(SessionManagement.KEY_SESSIONID);
		strIME = user.get(SessionManagement.KEY_IMEI);
		
		dbhelper = commonCode.getdbhelper(ShowAllGroup.this);
		db = dbhelper.getWritableDatabase();
		selectindividualCampuse = (LinearLayout)findViewById(R.id.selectindividualCampuse);
		NoRecord = (LinearLayout)findViewById(R.id.NoRecord);
		// Stays hidden until a branch below finds an empty list, so an exception before that point
		// leaves neither cards nor the empty-state panel showing.
		NoRecord.setVisibility(View.GONE);
		
		Intent intent = getIntent();
		
		try {
			// A missing "MainFlag" extra makes getStringExtra return null, and the toString call
			// then throws into the catch below.
			MainFlag = intent.getStringExtra("MainFlag").toString();
			
			if(MainFlag.equals("General"))
			{
				// The caller must put a serializable ArrayList of HashMaps under "arramap"; each
				// map needs "GroupName" for the label and "GroupId" for the tap.
				list = (ArrayList<HashMap<String, String>>) intent.getSerializableExtra("arramap");
				
				if (list.size() == 0) {
					NoRecord.setVisibility(View.VISIBLE);
				} else {
					NoRecord.setVisibility(View.GONE);
					SetGroups();

				}
			}else
			{
				// Each row must carry SUBJECTFULLNAME for the label, plus COURSECLASSID,
				// CourseUnitId, TeacherId and CourseUnitSubjectId, which the tap passes on.
				arrSub = dbhelper.getClassesOfTecher_Discussion(UserId, InstituteId);
				
				if(arrSub.size() == 0)
				{
					NoRecord.setVisibility(View.VISIBLE);
				}else
				{
					NoRecord.setVisibility(View.GONE);
					SetSubjects();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	
	/**
	 * Appends one CardView per arrSub row to selectindividualCampuse, so a second call would add a
	 * duplicate set of cards; each card's id is its row index.
	 */
	private void SetSubjects() {

		for (int i = 0; i < arrSub.size(); i++) {
			
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			layoutParams.setMargins(15,  15, 15, 15);

			CardView cardView = new CardView(ShowAllGroup.this);
			
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
				cardView.setElevation(10);
			}
			
			cardView.setMaxCardElevation(15);
			cardView.setId(i);
			cardView.setPadding(30,30,30,30);
			
			TextView textView=new TextView(ShowAllGroup.this);
			textView.setText(arrSub.get(i).get("SUBJECTFULLNAME"));
			textView.setPadding(30,30,30,30);
			textView.setTextSize(15);
			textView.setTypeface( Typeface.create("sans-serif-condensed", Typeface.NORMAL));
			textView.setTypeface(Typeface.DEFAULT_BOLD);
			textView.setTextColor(Color.parseColor("#FFFFFF"));
			cardView.addView(textView);
			cardView.setLayoutParams(layoutParams);
			
			selectindividualCampuse.addView(cardView);

			// Each colour channel is drawn from 0 to 119 and alpha is fixed at 120, which keeps
			// every background dark and translucent behind the white text; for example r=100,
			// g=20, b=60 gives argb(120,100,20,60).
			Random rnd = new Random();
			int currentStrokeColor = Color.argb(120, rnd.nextInt(120),
					rnd.nextInt(120), rnd.nextInt(120));
			cardView.setBackgroundColor(currentStrokeColor);
			
			// The loop index is copied into a final local so that each listener reads its own row
			// of arrSub when tapped.
			final int finalI = i;
			cardView.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					String COURSECLASSID = arrSub.get(finalI).get("COURSECLASSID");
					String CourseUnitId = arrSub.get(finalI).get("CourseUnitId");
					String TeacherId = arrSub.get(finalI).get("TeacherId");
					String CourseUnitSubjectId = arrSub.get(finalI).get("CourseUnitSubjectId");
					
					Intent intent = new Intent(ShowAllGroup.this, Subject_Syllabus_Fragment.class);
					intent.putExtra("CourseUnitSubjectId", CourseUnitSubjectId);
					intent.putExtra("CourseUnitId", CourseUnitId);
					intent.putExtra("CourseClassId",COURSECLASSID);
					intent.putExtra("TeacherId", TeacherId);
					intent.putExtra("Key", "Discussion");
					startActivity(intent);
				}
			});

		}
	}

	/**
	 * Uses the same card layout as SetSubjects, driven by the intent-supplied list instead of
	 * database rows.
	 */
	private void SetGroups() {

		for (int i = 0; i < list.size(); i++) {
			
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			layoutParams.setMargins(15,  15, 15, 15);

			CardView cardView = new CardView(ShowAllGroup.this);
			
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
				cardView.setElevation(10);
			}
			
			cardView.setMaxCardElevation(15);
			cardView.setId(i);
			cardView.setPadding(30,30,30,30);
			
			TextView textView=new TextView(ShowAllGroup.this);
			textView.setText(list.get(i).get("GroupName"));
			textView.setPadding(30,30,30,30);
			textView.setTextSize(15);
			textView.setTypeface( Typeface.create("sans-serif-condensed", Typeface.NORMAL));
			textView.setTypeface(Typeface.DEFAULT_BOLD);
			textView.setTextColor(Color.parseColor("#FFFFFF"));
			cardView.addView(textView);
			cardView.setLayoutParams(layoutParams);
			
			selectindividualCampuse.addView(cardView);

			Random rnd = new Random();
			int currentStrokeColor = Color.argb(120, rnd.nextInt(120),
					rnd.nextInt(120), rnd.nextInt(120));
			cardView.setBackgroundColor(currentStrokeColor);
			
			final int finalI = i;
			cardView.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Only GroupId is forwarded, under the extra name "KEY" in upper case, unlike
					// the "Key" extra on the subject path; Intent extra names are matched
					// case-sensitively.
					String GroupId = list.get(finalI).get("GroupId");
					
					Intent intent = new Intent(ShowAllGroup.this, SendNotificatoion.class);
					intent.putExtra("KEY", "Discussion");
					intent.putExtra("GroupId",GroupId);
					startActivity(intent);
				}
			});

		}
	}
}
