package com.BelreTix.AllAboutMe;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.FileProvider;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.BelreTix.AllAboutMe.Exam.OnlineExamListActivity;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * The shell every screen after login lives in: frame_container, the drawer of the user's role and
 * the routing of the extras its senders put. Screens call FragmentNavigationOnNextPage on a new
 * MainActivity(), not on the running one, so navigation works from the static members set in
 * onCreate.
 */
public class MainActivity extends AppCompatActivity {
	public static int notiCount = 0;
	/**
	 * Set to "True" by PendingTaskSynchronisation once the push token is registered.
	 */
	public static String SucessFlag = "";
	public static boolean showLoadingDialog = false;
	public static FragmentManager fragManager;
	public static Context context;
	public static String InstituteId = "";
	public static String InstName = "";
	static MainActivity instance;

	/**
	 * Drawer row ids: 1-11 are NewNavigationDrawerMenus' Student items, the rest are this class's.
	 */
	static final int MODULES = 12, CHANGE_PROFILE = 13, NOTIFICATIONS = 14, MESSAGES = 15, ALL_AT_ME = 16,
			CIRCULARS = 17, ANNOUNCEMENTS = 18, ACTIVITY = 19, DISCUSSION = 20, GALLERY = 21, SOCIAL = 22,
			BIOMETRIC = 23, PROFILE = 24, ESCORTS = 25, ALL_NOTIFICATIONS = 26, MY_STAFF = 27, MY_STUDENTS = 28,
			MY_MARKS = 29, RESULT = 30, MY_REQUESTS = 31, M_LEARN = 32;
	/**
	 * The ListView drawer's rows in order; row 0 is the profile header. The rows of one role follow them (onCreate).
	 */
	static final int[] LIST_ROWS = {PROFILE, NOTIFICATIONS, MESSAGES, CHANGE_PROFILE, MODULES, ALL_AT_ME,
			CIRCULARS, ANNOUNCEMENTS, ACTIVITY, DISCUSSION, GALLERY, SOCIAL, 10, 11, ALL_NOTIFICATIONS, 9};

	CommonCode commonCode = new CommonCode();
	SessionManagement sessionManagement;
	DrawerLayout drawer;
	ActionBarDrawerToggle toggle;

	public static MainActivity getInstace() {
		return instance;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		sessionManagement = new SessionManagement(this);
		if (!sessionManagement.isLoggedIn()) {
			sessionManagement.checkLogin();
			finish();
			return;
		}
		instance = this;
		context = this;
		fragManager = getSupportFragmentManager();
		setContentView(R.layout.activity_main);

		HashMap<String, String> user = sessionManagement.getUserDetails();
		String UserId = user.get("USERID");
		InstituteId = user.get("INSTITUTE");
		DBHelperTimeTableDetails dbhelper = commonCode.getdbhelper(this);
		InstName = getSharedPreferences("UserInstituteDetails", Context.MODE_PRIVATE).getString("InstName", "");
		if (InstName.equals("")) {
			InstName = dbhelper.getInstituteNamebyUserIdAndInstituteID(InstituteId, UserId);
		}
		notiCount = dbhelper.getNotificationCount(UserId);

		drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
		toggle = new ActionBarDrawerToggle(this, drawer, R.string.app_name, R.string.close);
		drawer.addDrawerListener(toggle);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
		ListView drawerList = (ListView) findViewById(R.id.list_slidermenu);
		if ("Student".equals(user.get("USERTYPE"))) {
			drawer.removeView(drawerList);
			// Students reach the module grid, the role switch, their profile and escorts from the top of their menu.
			navigationView.getMenu().add(0, MODULES, 0, InstName).setIcon(R.drawable.veriferlogo);
			navigationView.getMenu().add(0, CHANGE_PROFILE, 0, "Change Profile").setIcon(R.drawable.noprofilephoto);
			navigationView.getMenu().add(0, PROFILE, 0, "My Profile").setIcon(R.drawable.noprofilephoto);
			navigationView.getMenu().add(0, ESCORTS, 0, "Escorts").setIcon(R.drawable.personimg);
			// The feeds, messages and marketplace of the other roles' drawer, and the student's marks and requests.
			navigationView.getMenu().add(0, ALL_NOTIFICATIONS, 0, "All Notifications").setIcon(R.drawable.todaysupdates4);
			navigationView.getMenu().add(0, MESSAGES, 0, "Messages").setIcon(R.drawable.suggestions4);
			navigationView.getMenu().add(0, ANNOUNCEMENTS, 0, "Announcements").setIcon(R.drawable.alert1);
			navigationView.getMenu().add(0, ACTIVITY, 0, "Activity").setIcon(R.drawable.courseinfo4);
			navigationView.getMenu().add(0, DISCUSSION, 0, "Discussion").setIcon(R.drawable.o_rooms);
			navigationView.getMenu().add(0, GALLERY, 0, "Gallery").setIcon(R.drawable.png_file_icon);
			navigationView.getMenu().add(0, SOCIAL, 0, "Social").setIcon(R.drawable.allabmeweb4);
			navigationView.getMenu().add(0, ALL_AT_ME, 0, "All@Me").setIcon(R.drawable.heart);
			navigationView.getMenu().add(0, MY_MARKS, 0, "My Marks").setIcon(R.drawable.assessments11);
			navigationView.getMenu().add(0, RESULT, 0, "Result").setIcon(R.drawable.myexam4);
			navigationView.getMenu().add(0, MY_REQUESTS, 0, "My Requests").setIcon(R.drawable.myexam4);
			navigationView.getMenu().add(0, M_LEARN, 0, "m-Learn").setIcon(R.drawable.m_learn2);
			new NewNavigationDrawerMenus().Menus(navigationView, "Student", this, drawer);
			navigationView.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {
				@Override
				public boolean onNavigationItemSelected(MenuItem item) {
					drawer.closeDrawers();
					open(item.getItemId(), item.getTitle().toString());
					return true;
				}
			});
		} else {
			drawer.removeView(navigationView);
			String designation = user.get("DESIGNATION");
			final ArrayList<NavDrawerItem> items = new ArrayList<NavDrawerItem>();
			final ArrayList<Integer> rows = new ArrayList<Integer>();
			for (int row : LIST_ROWS) {
				rows.add(row);
			}
			items.add(new NavDrawerItem(designation == null ? "" : designation, R.drawable.noprofilephoto, "Welcome",
					Environment.getExternalStorageDirectory() + "/Verifer/Other/Photo/" + user.get("PHOTO")));
			items.add(new NavDrawerItem("Notifications", R.drawable.todaysupdates4, String.valueOf(notiCount), ""));
			items.add(new NavDrawerItem("Messages", R.drawable.suggestions4, "", ""));
			items.add(new NavDrawerItem("Change Profile", R.drawable.noprofilephoto, String.valueOf(dbhelper.getallinstituteCount(UserId)), ""));
			items.add(new NavDrawerItem(InstName, R.drawable.veriferlogo, "", instituteLogo(dbhelper)));
			items.add(new NavDrawerItem("All@Me", R.drawable.heart, "", ""));
			items.add(new NavDrawerItem("Circulars", R.drawable.circulars, "", ""));
			items.add(new NavDrawerItem("Announcements", R.drawable.alert1, "", ""));
			items.add(new NavDrawerItem("Activity", R.drawable.courseinfo4, "", ""));
			items.add(new NavDrawerItem("Discussion", R.drawable.o_rooms, "", ""));
			items.add(new NavDrawerItem("Gallery", R.drawable.png_file_icon, "", ""));
			items.add(new NavDrawerItem("Social", R.drawable.allabmeweb4, "", ""));
			items.add(new NavDrawerItem("Error Report", R.drawable.errorreport4, "", ""));
			items.add(new NavDrawerItem("Logout", R.drawable.logout4, "", ""));
			items.add(new NavDrawerItem("All Notifications", R.drawable.todaysupdates4, "", ""));
			items.add(new NavDrawerItem("Verifer Web", R.drawable.allabmeweb4, "", ""));
			if ("Employee".equals(user.get("USERTYPE"))) {
				// Staff see their biometric punches and ask to regularise a miss-punch from there.
				items.add(new NavDrawerItem("Biometric Attendance", R.drawable.attendance11, "", ""));
				items.add(new NavDrawerItem("My Students", R.drawable.classroomicon, "", ""));
				rows.add(BIOMETRIC);
				rows.add(MY_STUDENTS);
			}
			if (!"Parent".equals(user.get("USERTYPE"))) {
				items.add(new NavDrawerItem("My staff", R.drawable.mystaff, "", ""));
				rows.add(MY_STAFF);
			} else {
				// A parent sees the child's marks, result and lessons.
				items.add(new NavDrawerItem("My Marks", R.drawable.assessments11, "", ""));
				items.add(new NavDrawerItem("Result", R.drawable.myexam4, "", ""));
				items.add(new NavDrawerItem("m-Learn", R.drawable.m_learn2, "", ""));
				rows.add(MY_MARKS);
				rows.add(RESULT);
				rows.add(M_LEARN);
			}
			drawerList.setAdapter(new NavDrawerListAdapter(this, items));
			drawerList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					drawer.closeDrawers();
					open(rows.get(position), items.get(position).getTitle());
				}
			});
		}

		if (savedInstanceState == null) {
			fragManager.beginTransaction().replace(R.id.frame_container, new HomeFragment(), "NotificationFragment").commit();
			route(getIntent());
		}
		// Background polls of notifications and messages; the push token until the server has it.
		startService(new Intent(this, NotificationService.class));
		startService(new Intent(this, CommunityMessageService.class));
		if (!"True".equals(SucessFlag)) {
			startService(new Intent(this, PendingTaskSynchronisation.class).putExtra("FCM", "FCMFlag"));
		}
		// The offline copy of the last week's timetable (staff: also their students and syllabus);
		// also after a role switch, which restarts this activity.
		if (new IsConnectivity(this).hasNetwork()) {
			new GetTimeTable_On_Login(this).execute();
			// Today's sponsored providers: HomeFragment mixes their ServiceProviderDetails rows into the feed.
			new RelevantServiceProvider(this).execute();
		}
	}

	/**
	 * File name of the current institute's logo (getInstitute keeps the address it was downloaded
	 * from; downloadMediaFile stores the file under /Verifer/Other/Photo/).
	 */
	String instituteLogo(DBHelperTimeTableDetails dbhelper) {
		for (HashMap<String, String> institute : dbhelper.getInstitute()) {
			if (InstituteId.equals(institute.get("InstituteId")) && institute.get("instituteLogo") != null) {
				String[] parts = institute.get("instituteLogo").split("/");
				return parts[parts.length - 1];
			}
		}
		return "";
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		setIntent(intent);
		route(intent);
	}

	/**
	 * Opens what the starting intent asks for: a pushed notification (the feed narrowed to it;
	 * tapping it opens its screen as in the feed), the messages of a VeriferIM push or of a poll's
	 * new-message alert, the All@Me menu for a newly registered user or the admission an invite
	 * link names; a plain start (as screens do to get back to the shell) shows the feed.
	 */
	@SuppressWarnings("unchecked")
	void route(Intent intent) {
		Bundle extras = intent.getExtras() == null ? new Bundle() : intent.getExtras();
		Object promocode = extras.getSerializable("Promocode");
		Bundle args = new Bundle();
		if (extras.getString("NotificationID") != null) {
			ArrayList<String> ids = new ArrayList<String>();
			ids.add(extras.getString("NotificationID"));
			args.putSerializable("NotificationId", ids);
			FragmentNavigationOnNextPage(new HomeFragment(), "NotificationFragment", args);
		} else if ("CommunityFragment".equals(extras.getString("targetFragment")) || "Community".equals(extras.getString("KeyFragment"))) {
			open(MESSAGES, "CommunityFragment");
		} else if (extras.containsKey("NewUser")) {
			open(ALL_AT_ME, "All@Me");
		} else if (promocode instanceof HashMap && ((HashMap<String, String>) promocode).containsKey("EntityType")) {
			// A link that names its admission: EntityType, EntityId and Param1 (the institute).
			args.putString("FromPromoCode", "true");
			for (Map.Entry<String, String> entry : ((HashMap<String, String>) promocode).entrySet()) {
				args.putString(entry.getKey(), entry.getValue());
			}
			FragmentNavigationOnNextPage(new AdmissionViewPager(), "AdmissionViewPager", args);
		} else {
			open(NOTIFICATIONS, "");
		}
	}

	void open(int id, String title) {
		Fragment fragment = null;
		switch (id) {
		case 1: fragment = new showAllTodaysStudentDetails(); break;
		case 2: fragment = new ViewMyAssignment_fragment(); break;
		case 3: fragment = new ReserveBookElibraryFragment(); break;
		case 4: startActivity(new Intent(this, OnlineExamListActivity.class)); break;
		case 5: fragment = new Course_Teacher_Fragement(); break;
		case 6: fragment = new Student_Leave_Fragment(); break;
		case 7: fragment = new StudentFeesDetails(); break;
		case 8: fragment = new SuggessionFragment(); break;
		case 9: fragment = new QRCodeScannerFragment(); break;
		case 10: sendErrorReport(); break;
		case 11:
			sessionManagement.logoutUser();
			finish();
			break;
		case MODULES: fragment = new MenuSlidePagerFragment(); break;
		case CHANGE_PROFILE: fragment = new ChangeInstituteFragmrnt(); break;
		// Back to the feed that onCreate put under every other screen.
		case NOTIFICATIONS: fragManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE); break;
		case MESSAGES: fragment = new CommunityFragment(); break;
		case ALL_AT_ME: fragment = new AllAboutDossierUser_Menu(); break;
		case CIRCULARS: fragment = new CirclularFragment(); break;
		case ANNOUNCEMENTS: fragment = new Announcements(); break;
		case ACTIVITY: fragment = new ActivityNotification(); break;
		case DISCUSSION: fragment = new DiscussionForumFragment(); break;
		case GALLERY: fragment = new gallery_fragment(); break;
		case SOCIAL: fragment = new Social_fragment(); break;
		case BIOMETRIC: fragment = new EmployeeBioMatricAttendnace(); break;
		case PROFILE: startActivity(new Intent(this, user_profile2.class).putExtra("ImgUrl", sessionManagement.getUserDetails().get("PHOTO"))); break;
		case ESCORTS: fragment = new EscortsFrgment(); break;
		case ALL_NOTIFICATIONS: fragment = new NotificationFragment(); break;
		case MY_STAFF: fragment = new Authority_Fragment(); break;
		case MY_STUDENTS: fragment = new MyGFMStudent(); break;
		case MY_MARKS: fragment = new CourceAssismentFragment(); break;
		case RESULT: startActivity(new Intent(this, ResultActivity.class)); break;
		case MY_REQUESTS: fragment = new MyRequestFragement(); break;
		case M_LEARN: fragment = new M_learnFragment(); break;
		}
		if (fragment != null) {
			FragmentNavigationOnNextPage(fragment, title, null);
		}
	}

	/**
	 * Error report: offers the files at the top of /Verifer (the log CommonCode.writeToFile keeps;
	 * module files sit in sub-folders) to an app the user picks, e.g. e-mail.
	 */
	void sendErrorReport() {
		File[] logs = new File(Environment.getExternalStorageDirectory(), "Verifer").listFiles(new FileFilter() {
			@Override
			public boolean accept(File file) {
				return file.isFile();
			}
		});
		if (logs == null || logs.length == 0) {
			Toast.makeText(this, "No error log found", Toast.LENGTH_LONG).show();
			return;
		}
		ArrayList<Uri> uris = new ArrayList<Uri>();
		for (File log : logs) {
			uris.add(FileProvider.getUriForFile(this, "com.BelreTix.AllAboutMe.fileprovider", log));
		}
		Intent send = new Intent(Intent.ACTION_SEND_MULTIPLE);
		send.setType("text/plain");
		send.putExtra(Intent.EXTRA_SUBJECT, "Verifer error report");
		send.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
		send.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		startActivity(Intent.createChooser(send, "Send error report"));
	}

	/**
	 * Shows fragment in frame_container on top of the back stack. Works on any instance (callers
	 * use a new MainActivity()) and also while the shell is stopped behind another activity.
	 */
	public void FragmentNavigationOnNextPage(Fragment fragment, String tag, Bundle args) {
		if (args != null) {
			fragment.setArguments(args);
		}
		fragManager.beginTransaction().replace(R.id.frame_container, fragment, tag).addToBackStack(tag)
				.commitAllowingStateLoss();
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		if (toggle != null) {
			toggle.syncState();
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		toggle.onConfigurationChanged(newConfig);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		return toggle.onOptionsItemSelected(item) || super.onOptionsItemSelected(item);
	}

	@Override
	public void onBackPressed() {
		if (drawer.isDrawerOpen(GravityCompat.START)) {
			drawer.closeDrawers();
		} else {
			super.onBackPressed();
		}
	}
}
