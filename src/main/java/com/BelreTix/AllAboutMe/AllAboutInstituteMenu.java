/*
 * Shows a grid of institute modules for the signed-in user and opens the matching screen when a
 * tile is tapped. onCreateView reads the session map, the user's access row and the locally stored
 * module list, builds the icon array with getMenuIcons, and shows an inactive or subscribe banner
 * based on the institute id, role, access ids and expiry date. Three background tasks call the
 * verifier service when a network is present: one may launch a help overlay, one sets the external
 * library link, and one stores the user's modules in the MyModules table and then rebuilds the
 * grid. A tap goes through LoadNewFragment_V1, which turns the tile position into a menu case, to
 * load_newFragmennt, which picks a fragment by role and puts it in the frame container. The icon
 * array and ModuleList are built together so that one grid position indexes both.
 */
package com.BelreTix.AllAboutMe;

import android.app.ActionBar;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteCursorDriver;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQuery;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Fields are filled in onCreateView and read later by the click listener and the background tasks,
 * so those only work once onCreateView has set UserId, InstituteId, struserType and the access
 * fields.
 */
public class AllAboutInstituteMenu extends Fragment {

	CommonCode commonCode = new CommonCode();

	ImageView imgviw_attendance, imgviw_timetable, imgviw_assesment,
			imgviw_assignment;
	/**
	 * Checked before each web call and before the screens that need a connection.
	 */
	IsConnectivity connectivity;
	GridView gridlayout_menu;
	/**
	 * inactivemesssage is shown for one institute id only; Subscribeermesssage is shown to roles
	 * other than Employee and Admin whose access ids are missing or -1, or whose expiry date has
	 * passed.
	 */
	LinearLayout inactivemesssage, Subscribeermesssage;

	URLLinks url = new URLLinks();
	/**
	 * LibraryFlag stays empty until OtherLibraryWebServe answers, then becomes "True" with LibURL
	 * set, or "False"; any value but "True" sends library taps to the in-app reserve screen.
	 */
	String VerifierURLverifer = url.VerifierURLverifer, LibraryFlag = "",
			LibURL = "", HelpOverlayFlag = "";
	HashMap<String, String> user = new HashMap<String, String>();

	/**
	 * Copied from the session map in onCreateView; the three Access fields come from the
	 * user-details row, and TodayDate is today's date as dd/MM/yyyy text.
	 */
	String UserId = "", InstituteId = "", struserType = "", DisplayName = "",
			strDesignation = "", strYear = "", SessionId = "", strIME = "",
			AccessProductID = "", AccessSubscriptionID = "",
			AccessExpiryDate = "", TodayDate = "", ExpiryDate = "";
	/**
	 * Both are built from dd/MM/yyyy text; comparing ExpiryDateCheck with TodayDateCheck decides
	 * whether access has lapsed.
	 */
	Date ExpiryDateCheck, TodayDateCheck;
	SessionManagement sessionManagement;
	allaboutinstitute_adapter adapter;
	/**
	 * Replaced in onCreateView by the helper from commonCode.getdbhelper before any query runs.
	 */
	DBHelperTimeTableDetails dbhelper = new DBHelperTimeTableDetails(
			getActivity());
	SQLiteDatabase db;
	/**
	 * Set to "GroupA" for four listed institute ids, which makes the Admissions case open
	 * comingSoonFragment instead of AdmissionViewPager.
	 */
	String checkInstitute = "";
	/**
	 * Accessible module rows in the order their icons were added, so grid position p is
	 * ModuleList.get(p); it stays empty when the stored module count is zero, and positions are
	 * then used directly as menu cases.
	 */
	ArrayList<HashMap<String, String>> ModuleList = new ArrayList<HashMap<String, String>>();
	/**
	 * Icon drawables handed to the grid adapter; rebuilt after getMyModules stores fresh rows.
	 */
	int[] resourceID = null;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View rootView = inflater.inflate(R.layout.all_about_institute,
				container, false);
		getActivity().setTheme(android.R.style.Theme_Holo_Light);

		setHasOptionsMenu(true);
		sessionManagement = new SessionManagement(getActivity());
		user = sessionManagement.getUserDetails();
		// Formatting to dd/MM/yyyy drops the time of day, so today's Date is built from the same
		// pattern as the expiry date and the two compare by day.
		TodayDate = new SimpleDateFormat("dd/MM/yyyy").format(new Date());
		SimpleDateFormat ConverDate = new SimpleDateFormat("dd/MM/yyyy");
		TodayDateCheck = commonCode.ConverStringDateIntoDate(ConverDate,
				TodayDate);

		UserId = user.get("USERID");
		InstituteId = user.get("INSTITUTE");
		struserType = user.get("USERTYPE");
		DisplayName = user.get("DISPLAYNAME");
		strDesignation = user.get("DESIGNATION");
		strYear = user.get("YEAR");
		SessionId = user.get("SESSIONID");
		strIME = user.get("IMEI");
		connectivity = new IsConnectivity(getActivity());
		if (connectivity.hasNetwork()) {
			// The help-overlay check runs only with a network; without one, HelpOverlay is never
			// launched from here.
			new GetHelpOvearlayFlag().execute();
		}

		new SQLiteDatabase.CursorFactory() {

			@Override
			public Cursor newCursor(SQLiteDatabase db,
					SQLiteCursorDriver masterQuery, String editTable,
					SQLiteQuery query) {

				return null;
			}
		};

		dbhelper = commonCode.getdbhelper(getActivity());
		// The writable handle is kept for the inserts done in getMyModules.onPostExecute.
		db = dbhelper.getWritableDatabase();
		// This must follow the dbhelper assignment because getMenuIcons queries it; this first
		// build uses whatever modules are already stored on the device.
		resourceID = getMenuIcons();
		try {
			dbhelper.getInstituteNamebyUserIdAndInstituteID(
					InstituteId, UserId);

		} catch (Exception e) {

		}
		if (connectivity.hasNetwork()) {
			// Until this task finishes, LibraryFlag is empty, so a library tap opens
			// ReserveBookElibraryFragment rather than the external link.
			new OtherLibraryWebServe().execute();
		}
		gridlayout_menu = (GridView) rootView
				.findViewById(R.id.gridlayout_menu);

		inactivemesssage = (LinearLayout) rootView
				.findViewById(R.id.inactivemesssage);
		Subscribeermesssage = (LinearLayout) rootView
				.findViewById(R.id.Subscribeermesssage);

		HashMap<String, String> userDetailsMap = dbhelper
				.getUserDetailsByRoleAndInstituteId(InstituteId, struserType);
		// A parent acting for a child holds no Student row there: the row naming the child carries its access.
		if (userDetailsMap.isEmpty()) userDetailsMap = dbhelper.getUserDetailsByChildAndInstituteId(InstituteId, UserId);
		// When neither lookup finds a row the map is empty and these reads give null, which the
		// checks below treat as missing access.
		AccessProductID = userDetailsMap.get("AccessProductID");
		AccessSubscriptionID = userDetailsMap.get("AccessSubscriptionID");
		AccessExpiryDate = userDetailsMap.get("AccessExpiryDate");
		SimpleDateFormat ConverDateExp = new SimpleDateFormat("dd/MM/yyyy");
		ExpiryDateCheck = commonCode.ConverStringDateIntoDate(ConverDateExp,
				AccessExpiryDate);

		if (InstituteId.equals("501-MH-020-1")
				|| InstituteId.equals("501-MH-020-2")
				|| InstituteId.equals("501-MH-020-3")
				|| InstituteId.equals("501-MH-020-4")) {
			checkInstitute = "GroupA";
		}
		// The adapter is set before the banner checks, so the grid appears even when a banner is
		// shown.
		adapter = new allaboutinstitute_adapter(getActivity(), resourceID);
		gridlayout_menu.setAdapter(adapter);
		try {
			// This institute id gets only the inactive banner; the subscription checks below are
			// skipped for it.
			if (InstituteId.equals("21-MH-0000-7")) {
				inactivemesssage.setVisibility(View.VISIBLE);
			} else {
				if (ExpiryDateCheck.equals("")
						|| (ExpiryDateCheck.compareTo(TodayDateCheck) >= 0)) {
					// Here either id being null or "-1" counts as no subscription. For example,
					// product "-1" with subscription "7" shows the banner, while Employee and
					// Admin never see it.
					if ((AccessProductID == null || AccessSubscriptionID == null
							|| AccessProductID.equals("-1") || AccessSubscriptionID
								.equals("-1"))) {
						if (struserType.equals("Employee")
								|| struserType.equals("Admin")) {

						} else {
							Subscribeermesssage.setVisibility(View.VISIBLE);
						}
					} else {

					}
				} else {
					// A passed expiry date shows the banner to every role except Employee and
					// Admin, whatever the ids hold.
					if (struserType.equals("Employee")
							|| struserType.equals("Admin")) {

					} else {
						Subscribeermesssage.setVisibility(View.VISIBLE);
					}

				}
			}

		} catch (Exception ex) {
			// If ExpiryDateCheck or struserType is null, the checks above throw and end here, and
			// both banners stay hidden.
			ex.printStackTrace();
		}
		gridlayout_menu
				.setOnItemClickListener(new GridView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> arg0, View arg1,
							int arg2, long arg3) {

						// Here the ids count as missing only when one is null or both are "-1", a
						// narrower test than the banner check, where either "-1" is enough. With
						// missing ids the tap always goes through; otherwise it is ignored for the
						// inactive institute id.
						if ((AccessProductID == null
								|| AccessSubscriptionID == null
								|| (AccessProductID.equals("-1") && AccessSubscriptionID
									.equals("-1")))) {
							LoadNewFragment_V1(arg2);
						} else {
							if (!InstituteId.equals("21-MH-0000-7")) {
								Bundle b = new Bundle();
								LoadNewFragment_V1(arg2);
							}
						}

					}
				});
		if (connectivity.hasNetwork()) {
			try {
				// The module refresh is started last, after the grid and its listener exist,
				// because its onPostExecute replaces the grid's adapter.
				new getMyModules().execute();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return rootView;
	}

	/**
	 * Rebuilds ModuleList and returns the icon array for the grid. With stored modules, the array
	 * is sized by the count query and filled only from rows whose Accessible is "Y", one slot per
	 * ModuleList entry. With none, a fixed list for the role is returned and ModuleList stays
	 * empty. Any exception returns icon as it stands: null if the failure came before the array
	 * was made, otherwise the partly filled array.
	 */
	public int[] getMenuIcons() {
		
		int[] icon = null, resourceIDL;
		// Cleared first so that repeated calls, such as the one after getMyModules, don't append
		// duplicates and positions stay aligned with the icons.
		ModuleList.clear();
		try {

			ArrayList<HashMap<String, String>> ModulesList = dbhelper
					.getMyModulesByUserRoleAndInstituteId(UserId, InstituteId,
							struserType);
			int aCount = dbhelper.getMyModulesCountByUserRoleAndInstituteId(
					UserId, InstituteId, struserType);
			// Sized by the count query. Slots left unfilled stay 0, and more accessible rows than
			// slots ends in the catch below with a partial array.
			icon = new int[aCount];

			int c = 0;

			if (aCount > 0) {
				for (int i = 0; i < ModulesList.size(); i++) {

					HashMap<String, String> map = new HashMap<String, String>();
					map = ModulesList.get(i);

					// Only accessible rows take a slot, so c counts accessible rows: rows marked
					// Y, N, Y put the third row at position 1.
					if (map.get("Accessible").equals("Y")) {

						ModuleList.add(map);

						// A name missing from this chain leaves the slot at 0 but still advances
						// c, so later tiles stay aligned with ModuleList.
						if (map.get("ModuleName").equals("Circulars")) {
							icon[c] = R.drawable.circulars;
						} else if (map.get("ModuleName").equals("Assignments")) {
							icon[c] = R.drawable.assignment11;
						} else if (map.get("ModuleName").equals("Timetable")) {
							icon[c] = R.drawable.timetable11;
						} else if (map.get("ModuleName").equals("Attendance")) {
							icon[c] = R.drawable.attendance11;
						} else if (map.get("ModuleName").equals("Admissions")) {
							icon[c] = R.drawable.admissions11;
						} else if (map.get("ModuleName").equals("Apply Leave")) {
							icon[c] = R.drawable.leaveapplication;
						} else if (map.get("ModuleName").equals("m-Learn")) {
							icon[c] = R.drawable.m_learn2;
						} else if (map.get("ModuleName").equals("Library")) {
							icon[c] = R.drawable.library;
						} else if (map.get("ModuleName").equals("Transport")) {
							icon[c] = R.drawable.transport11;
						} else if (map.get("ModuleName").equals("Assessments")) {
							icon[c] = R.drawable.assessments11;
						} else if (map.get("ModuleName").equals("Suggestion")) {
							icon[c] = R.drawable.suggession;
						} else if (map.get("ModuleName").equals("O-RUMS")) {
							icon[c] = R.drawable.o_rooms;
						}
						else if (map.get("ModuleName").equals("Payroll")) {
							icon[c] = R.drawable.payroll;
						}
						else if (map.get("ModuleName").equals("KPI")) {
							icon[c] = R.drawable.kpi;
						}
						else if (map.get("ModuleName").equals("Course")) {
							icon[c] = R.drawable.course_information;
						}
						c++;
					}

				}

				return icon;

			} else {
				// With no stored modules, Employee and Admin get fifteen icons whose positions 0
				// to 14 match the cases of the staff switch in load_newFragmennt, including My
				// staff at 12, Payroll at 13 and KPI at 14.
				if (struserType.equals("Employee")
						|| struserType.equals("Admin")) {
					
					resourceIDL = new int[]{R.drawable.circulars,

					R.drawable.assignment11,

					R.drawable.timetable11,

					R.drawable.attendance11,

					R.drawable.admissions11,

					R.drawable.leaveapplication,

					R.drawable.m_learn2,

					R.drawable.library,

					R.drawable.transport11,

					R.drawable.assessments11,

					R.drawable.suggession,

					R.drawable.o_rooms,
					
					R.drawable.mystaff,
					
					R.drawable.payroll,
					
					R.drawable.kpi };
					icon=resourceIDL;
					return icon;
				} else {
					// Other roles get thirteen icons. For parents and subscribed students,
					// position 11 opens Course_Teacher_Fragement and position 12 opens
					// StudentFeesDetails through the first switch.
					resourceIDL = new int[13];
					resourceIDL[0] = R.drawable.circulars;
					resourceIDL[1] = R.drawable.assignment11;
					resourceIDL[2] = R.drawable.timetable11;
					resourceIDL[3] = R.drawable.attendance11;
					resourceIDL[4] = R.drawable.admissions11;
					resourceIDL[5] = R.drawable.leaveapplication;
					resourceIDL[6] = R.drawable.m_learn2;
					resourceIDL[7] = R.drawable.library;
					resourceIDL[8] = R.drawable.transport11;
					resourceIDL[9] = R.drawable.assessments11;
					resourceIDL[10] = R.drawable.suggession;
					resourceIDL[11] = R.drawable.course_information;
					resourceIDL[12] = R.drawable.apponlinefees;

					icon=resourceIDL;
					return icon;
				}

			}
		} catch (Exception ex) {
			return icon;
		}

		

	}

	/**
	 * Opens the screen for case menu as seen by role, passing b as arguments to the screens that
	 * take them. Parents and subscribed students use the first switch, Employee and Admin use the
	 * second, and anyone else only rebuilds ModuleList. The chosen fragment replaces
	 * frame_container, goes on the back stack under its class name, and its title is set on the
	 * action bar.
	 */
	public void load_newFragmennt(int menu, String role, Bundle b) {
		Fragment fragment = null;
		String mTitle = "", FragmentTag = "", userType = role;
		try {

			// Students with an active subscription, and parents in any case
			if (((ExpiryDateCheck.equals("")
					|| (ExpiryDateCheck.compareTo(TodayDateCheck) >= 0))
					&& (AccessProductID != null || AccessSubscriptionID != null)
					&& (!AccessProductID.equals("-1") || !AccessSubscriptionID
							.equals("-1"))
					&& userType.equals("Student")) || userType.equals("Parent")) {
						// In this switch the role is always Student or Parent, so each case runs
						// its non-staff arm.
						switch (menu) {
						case 0:
							if (userType.equals("Employee")
									|| userType.equals("Admin")) {
								fragment = new CirclularFragment();
								mTitle = "Circulars";
								FragmentTag = "Circulars";
							} else {
								fragment = new CirclularFragment();
								mTitle = "Circulars";
								FragmentTag = "Circulars";
							}

							break;
						case 1:
							if (userType.equals("Employee")
									|| userType.equals("Admin")) {
								fragment = new AssingmentFragment();
								FragmentTag = "AssingmentFragment";
							} else {
								fragment = new ViewMyAssignment_fragment();
								FragmentTag = "AssingmentFragment";
							}
							mTitle = "Assignments";
							break;
						case 2:
							if (userType.equals("Employee")
									|| userType.equals("Admin")) {
								fragment = new TimetableFragment();
								FragmentTag = "TimetableFragment";
							} else {
								fragment = new TimetableFragment();
								FragmentTag = "TimetableFragment";
							}
							mTitle = "Time Table";
							break;
						case 3:
							if (userType.equals("Employee")
									|| userType.equals("Admin")) {
								fragment = new AttendanceFragment();
								mTitle = "Attendance";
								FragmentTag = "AttendanceFragment";

							} else {

								// Student attendance needs a network; without one an alert is
								// shown and fragment stays null.
								if (connectivity.hasNetwork()) {
									fragment = new MyAttendenceStudentFragment();
									mTitle = "MyAttendance";
									FragmentTag = "MyAttendance";
									b.putString("ComeFrom",
											"AllAboutInstituteMenu");
									fragment.setArguments(b);
									// The caller is recorded twice, as ComeFrom in the arguments
									// and as Comefrom in the activity's private preferences.
									SharedPreferences pref1 = getActivity()
											.getPreferences(
													getActivity().MODE_PRIVATE);
									SharedPreferences.Editor edt1 = pref1.edit();
									edt1.putString("Comefrom",
											"AllAboutInstituteMenu");
									edt1.commit();
								} else {
									commonCode.showAlertDialog(getActivity(),
											"No Internet",
											"Please check your internet connection.");
									break;
								}

							}

							break;
						case 4:
							if (userType.equals("Employee")
									|| userType.equals("Admin")) {
								if (checkInstitute.equals("GroupA")) {
									fragment = new comingSoonFragment();
									mTitle = "Admission";
									FragmentTag = "Admission";
									b.putString("showCourses", "true");
									fragment.setArguments(b);
								} else {
									fragment = new AdmissionViewPager();
									mTitle = "Admission";
									FragmentTag = "Admission";
									b.putString("showCourses", "true");
									fragment.setArguments(b);
								}

							} else {
								if (checkInstitute.equals("GroupA")) {
									fragment = new comingSoonFragment();
									mTitle = "Admission";
									FragmentTag = "Admission";
									b.putString("showCourses", "true");
									fragment.setArguments(b);
								} else {
									fragment = new AdmissionViewPager();
									mTitle = "Admission";
									FragmentTag = "Admission";
									b.putString("showCourses", "true");
									fragment.setArguments(b);
								}
							}

							break;
						case 5:// Leave application
							if (userType.equals("Employee")
									|| userType.equals("Admin")) {
								fragment = new LeaveApplicatioinFragment();
								mTitle = "Leave Application";
								FragmentTag = "Leaveapplication";

							} else {

								fragment = new Student_Leave_Fragment();
								mTitle = "Leave Application";
								FragmentTag = "under Construction";

							}

							break;
						case 6:
							if (userType.equals("Employee")
									|| userType.equals("Admin")) {
								fragment = new PagesFragment();
								mTitle = "Course";
								FragmentTag = "Course";
							} else {
								fragment = new comingSoonFragment();
								mTitle = "Lessons";
								FragmentTag = "Lessons";

							}
							break;
						case 7:
							if (userType.equals("Employee")
									|| userType.equals("Admin")) {
								// With an external library configured, the link opens in another
								// app through ACTION_VIEW and no fragment is set.
								if (LibraryFlag.equals("True")) {

									if (connectivity.hasNetwork()) {
										LibraryforOther(LibURL);
									} else {
										commonCode
												.showAlertDialog(
														getActivity(),
														"No Internet",
														"Please check your internet connection.");
										break;
									}

								} else {
									fragment = new ReserveBookElibraryFragment();
									mTitle = "Reserve Book";
									FragmentTag = "ReserveBook";
								}
							} else {
								if (LibraryFlag.equals("True")) {

									if (connectivity.hasNetwork()) {
										LibraryforOther(LibURL);
									} else {
										commonCode
												.showAlertDialog(
														getActivity(),
														"No Internet",
														"Please check your internet connection.");
										break;
									}

								} else {
									fragment = new ReserveBookElibraryFragment();
									mTitle = "Reserve Book";
									FragmentTag = "ReserveBook";
								}
							}
							break;
						case 8:
							if (userType.equals("Employee")
									|| userType.equals("Admin")) {
								fragment = new comingSoonFragment();
								mTitle = "Transport";
								FragmentTag = "Transport";
							} else {
								fragment = new comingSoonFragment();
								mTitle = "Transport";
								FragmentTag = "Transport";
							}
							break;
						case 9:
							if (userType.equals("Employee")
									|| userType.equals("Admin")) {
								fragment = new comingSoonFragment();
								mTitle = "Assessments";
								FragmentTag = "under Construction";
							} else {

								fragment = new comingSoonFragment();
								mTitle = "Assessments";
								FragmentTag = "under Construction";

							}
							break;
						case 10:
							if (userType.equals("Employee")
									|| userType.equals("Admin")) {
								fragment = new SuggessionFragment();
								mTitle = "Suggestions";
								FragmentTag = "Suggestions";
							} else {
								fragment = new SuggessionFragment();
								mTitle = "Suggestions";
								FragmentTag = "Suggestions";
							}
							break;
						case 11:
							if (userType.equals("Employee")
									|| userType.equals("Admin")) {

								fragment = new Online_Booking_Fragment();
								mTitle = "ORM";
								FragmentTag = "ORM";

							} else {
								fragment = new Course_Teacher_Fragement();
								mTitle = "Course";
								FragmentTag = "Course";

							}
							break;
						case 12:
							if (userType.equals("Employee")
									|| userType.equals("Admin")) {
								if (connectivity.hasNetwork()) {
									fragment = new StudentFeesDetails();
									mTitle = "Fees";
									FragmentTag = "Fees";
								} else {
									commonCode
											.showAlertDialog(getActivity(),
													"No Internet",
													"Please check your internet connection.");
									break;
								}
							} else {
								if (connectivity.hasNetwork()) {
									fragment = new StudentFeesDetails();
									mTitle = "Fees";
									FragmentTag = "Fees";
								} else {
									commonCode
											.showAlertDialog(getActivity(),
													"No Internet",
													"Please check your internet connection.");
									break;
								}
							}
							break;
						case 13:
							if (userType.equals("Employee")
									|| userType.equals("Admin")) {
								mTitle="KPI";
								fragment=new KPI_Fragment();
								mTitle="Key Performance Indicator ";
							} 
							break;
						
						default:

							break;

						}
			} else if (userType.equals("Employee")
					|| userType.equals("Admin")) {
							// Staff switch: positions follow the fifteen-icon staff list, or the
							// case chosen by LoadNewFragment_V1 when modules are stored.
							switch (menu) {
							case 0:
								if (userType.equals("Employee")
										|| userType.equals("Admin")) {
									fragment = new CirclularFragment();
									mTitle = "Circulars";
									FragmentTag = "Circulars";
								} else {
									fragment = new CirclularFragment();
									mTitle = "Circulars";
									FragmentTag = "Circulars";
								}

								break;
							case 1:
								if (userType.equals("Employee")
										|| userType.equals("Admin")) {
									fragment = new AssingmentFragment();
									FragmentTag = "AssingmentFragment";
								} else {
									fragment = new ViewMyAssignment_fragment();
									FragmentTag = "AssingmentFragment";
								}
								mTitle = "Assignments";
								break;
							case 2:
								if (userType.equals("Employee")
										|| userType.equals("Admin")) {
									fragment = new TimetableFragment();
									FragmentTag = "TimetableFragment";
								} else {
									fragment = new TimetableFragment();
									FragmentTag = "TimetableFragment";
								}
								mTitle = "Time Table";
								break;
							case 3:
								if (userType.equals("Employee")
										|| userType.equals("Admin")) {
									fragment = new AttendanceFragment();
									mTitle = "Attendance";
									FragmentTag = "AttendanceFragment";

								} else {
									if (connectivity.hasNetwork()) {
										fragment = new MyAttendenceStudentFragment();
										mTitle = "MyAttendance";
										FragmentTag = "MyAttendance";
										b.putString("ComeFrom",
												"AllAboutInstituteMenu");
										fragment.setArguments(b);
										SharedPreferences pref1 = getActivity()
												.getPreferences(
														getActivity().MODE_PRIVATE);
										SharedPreferences.Editor edt1 = pref1.edit();
										edt1.putString("Comefrom",
												"AllAboutInstituteMenu");
										edt1.commit();
									} else {
										commonCode
												.showAlertDialog(getActivity(),
														"No Internet",
														"Please check your internet connection.");
										break;
									}

								}

								break;
							case 4:
								if (userType.equals("Employee")
										|| userType.equals("Admin")) {
									if (checkInstitute.equals("GroupA")) {
										fragment = new comingSoonFragment();
										mTitle = "Admission";
										FragmentTag = "Admission";
										b.putString("showCourses", "true");
										fragment.setArguments(b);
									} else {
										fragment = new AdmissionViewPager();
										mTitle = "Admission";
										FragmentTag = "Admission";
										b.putString("showCourses", "true");
										fragment.setArguments(b);
									}

								} else {
									if (checkInstitute.equals("GroupA")) {
										fragment = new comingSoonFragment();
										mTitle = "Admission";
										FragmentTag = "Admission";
										b.putString("showCourses", "true");
										fragment.setArguments(b);
									} else {
										fragment = new AdmissionViewPager();
										mTitle = "Admission";
										FragmentTag = "Admission";
										b.putString("showCourses", "true");
										fragment.setArguments(b);
									}
								}

								break;
							case 5:// Leave application
								if (userType.equals("Employee")
										|| userType.equals("Admin")) {
									fragment = new LeaveApplicatioinFragment();
									mTitle = "Leave Application";
									FragmentTag = "Leaveapplication";

								} else {

									fragment = new Student_Leave_Fragment();
									mTitle = "Leave Application";
									FragmentTag = "under Construction";

								}

								break;
							case 6:
								if (userType.equals("Employee")
										|| userType.equals("Admin")) {
									fragment = new PagesFragment();
									mTitle = "Course";
									FragmentTag = "Course";

								} else {
									fragment = new comingSoonFragment();
									mTitle = "Lessons";
									FragmentTag = "Lessons";
								}
								break;
							case 7:
								if (userType.equals("Employee")
										|| userType.equals("Admin")) {
									if (LibraryFlag.equals("True")) {

										if (connectivity.hasNetwork()) {
											LibraryforOther(LibURL);
										} else {
											commonCode
													.showAlertDialog(
															getActivity(),
															"No Internet",
															"Please check your internet connection.");
											break;
										}

									} else {
										fragment = new ReserveBookElibraryFragment();
										mTitle = "Reserve Book";
										FragmentTag = "ReserveBook";
									}
								} else {
									if (LibraryFlag.equals("True")) {

										if (connectivity.hasNetwork()) {
											LibraryforOther(LibURL);
										} else {
											commonCode
													.showAlertDialog(
															getActivity(),
															"No Internet",
															"Please check your internet connection.");
											break;
										}

									} else {
										fragment = new ReserveBookElibraryFragment();
										mTitle = "Reserve Book";
										FragmentTag = "ReserveBook";
									}
								}
								break;
							case 8:
								if (userType.equals("Employee")
										|| userType.equals("Admin")) {
									fragment = new comingSoonFragment();
									mTitle = "Transport";
									FragmentTag = "Transport";
								} else {
									fragment = new comingSoonFragment();
									mTitle = "Transport";
									FragmentTag = "Transport";
								}
								break;
							case 9:
								if (userType.equals("Employee")
										|| userType.equals("Admin")) {
									fragment = new PagesFragment();
									mTitle = "Assessments";
									FragmentTag = "under Construction";
								} else {

									fragment = new PagesFragment();
									mTitle = "Assessments";
									FragmentTag = "under Construction";

								}
								break;
							case 10:
								if (userType.equals("Employee")
										|| userType.equals("Admin")) {
									fragment = new SuggessionFragment();
									mTitle = "Suggestions";
									FragmentTag = "Suggestions";
								} else {
									fragment = new SuggessionFragment();
									mTitle = "Suggestions";
									FragmentTag = "Suggestions";
								}
								break;
							case 11:
								if (userType.equals("Employee")
										|| userType.equals("Admin")) {


									fragment = new Online_Booking_Fragment();
									mTitle = "ORM";
									FragmentTag = "ORM";

								} else {
									fragment = new Course_Teacher_Fragement();
									mTitle = "Course";
									FragmentTag = "Course";

								}
								break;
							case 12:
								if (userType.equals("Employee")|| userType.equals("Admin")){
								fragment = new Authority_Fragment();
								mTitle = "My staff";
								FragmentTag="My_staff";
								}
								break;
							 case 13: // for Payroll
								 if (userType.equals("Employee")
											|| userType.equals("Admin")) {
										mTitle = "Payroll";

										// Payroll opens PlayMyTopic with a fixed page address
										// passed under StrUrl.
										fragment = new PlayMyTopic();
										mTitle = "Payroll";
										new URLLinks();
										FragmentTag = "Payroll";
										String strPlayTopicUrl = "http://www.app-host.example/wp-admin";
										b.putString("StrUrl", strPlayTopicUrl);
										fragment.setArguments(b);

									}
								 break;
							 case 14: //for KPI
								if (userType.equals("Employee")|| userType.equals("Admin"))
								{
									mTitle="KPI";
									fragment=new KPI_Fragment();
									mTitle="Key Performance Indicator ";
								 }
							break;	
							default:
								
								break;

							}
			} else {
				// A Student without valid access, or any role not named above, opens nothing; this
				// call only rebuilds ModuleList from the database.
				getMenuIcons();
			}

		} catch (Exception ex) {
			ex.printStackTrace();
		}

		try {
			FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager()
					.beginTransaction();
			fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);

			// When no case set fragment (no network, the external library path, the branch above
			// or an unmatched case), isAdded throws here and the catch leaves the current screen
			// and title as they were.
			if (!fragment.isAdded()) {
				// The back stack entry is named after the fragment's class, so Back returns to
				// this menu.
				fragmentTransaction.addToBackStack(fragment.getClass()
						.getName());
			}

			fragmentTransaction.replace(R.id.frame_container, fragment,
					FragmentTag);

			fragmentTransaction.commit();
			((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(mTitle);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Maps a grid position to a menu case. With stored modules, the row's name picks the case and
	 * its Params1 and Params2 go into the bundle as Param1 and Param2. With none, the position
	 * itself is the case, matching the fixed icon lists. Example: with Circulars and Library
	 * stored, position 1 names Library and becomes case 7.
	 */
	public void LoadNewFragment_V1(int positioin) {
		Bundle b = new Bundle();

		if (ModuleList.size() > 0) {
			HashMap<String, String> map = new HashMap<String, String>();
			map = ModuleList.get(positioin);

			// A name not listed below keeps 0 and so opens Circulars.
			int Mcase = 0;
			if (map.get("ModuleName").equals("Circulars")) {
				Mcase = 0;
			} else if (map.get("ModuleName").equals("Assignments")) {
				Mcase = 1;
			} else if (map.get("ModuleName").equals("Timetable")) {
				Mcase = 2;
			} else if (map.get("ModuleName").equals("Attendance")) {
				Mcase = 3;
			} else if (map.get("ModuleName").equals("Admissions")) {
				Mcase = 4;
			} else if (map.get("ModuleName").equals("Apply Leave")) {
				Mcase = 5;
			} else if (map.get("ModuleName").equals("m-Learn")) {
				Mcase = 6;
			} else if (map.get("ModuleName").equals("Library")) {
				Mcase = 7;
			} else if (map.get("ModuleName").equals("Transport")) {
				Mcase = 8;
			} else if (map.get("ModuleName").equals("Assessments")) {
				Mcase = 9;
			} else if (map.get("ModuleName").equals("Suggestion")) {
				Mcase = 10;
			} else if (map.get("ModuleName").equals("O-RUMS")) {
				Mcase = 11;
			}
			else if (map.get("ModuleName").equals("Course")) {
				// O-RUMS and Course both use case 11, where staff get the booking screen and other
				// roles the course screen.
				Mcase = 11;
			}
			else if (map.get("ModuleName").equals("Payroll")) {
				Mcase = 13;
			}
			else if (map.get("ModuleName").equals("KPI")) {
				Mcase = 14;
			}
			
			b.putCharSequence("Param1", map.get("Params1"));
			b.putCharSequence("Param2", map.get("Params2"));
			load_newFragmennt(Mcase, struserType, b);
		} else {
			load_newFragmennt(positioin, struserType, b);
		}

	}

	/**
	 * Starts the first half of a flip on view, rotating from start to end degrees around its
	 * centre; a 200 by 100 view turns about (100, 50). When it ends, DisplayNextView posts
	 * SwapViews, which runs the 270 to 360 degree second half.
	 */
	private void applyRotation(int position, float start, float end, View view,
			boolean flag) {
		// Find the center of the container
		final float centerX = view.getWidth() / 2.0f;
		final float centerY = view.getHeight() / 2.0f;

		// Create a new 3D rotation with the supplied parameter
		// The animation listener is used to trigger the next animation
		final Rotate3dAnimation rotation = new Rotate3dAnimation(start, end,
				centerX, centerY, 310.0f, true);
		rotation.setDuration(500);
		// Keeps the view at the end angle until the second half begins.
		rotation.setFillAfter(true);
		rotation.setInterpolator(new AccelerateInterpolator());
		rotation.setAnimationListener(new DisplayNextView(view, flag));

		view.startAnimation(rotation);
	}

	/**
	 * Shows a blank full-size dialog that back presses and outside taps cannot close; the Dialog
	 * is a local variable, so this class keeps no reference with which to dismiss it.
	 */
	public void showDialog(Context context) {
		Dialog pd = new Dialog(context);
		pd.addContentView(new View(context), new ActionBar.LayoutParams(
				ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT));
		pd.setCancelable(false);
		pd.show();
	}

	/**
	 * Inflates the attendance_type menu and hides its first five items; the menu needs at least
	 * five items or getItem throws.
	 */
	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);
		inflater.inflate(R.menu.attendance_type, menu);

		menu.getItem(0).setVisible(false);
		menu.getItem(1).setVisible(false);
		menu.getItem(2).setVisible(false);
		menu.getItem(3).setVisible(false);
		menu.getItem(4).setVisible(false);
	}

	/**
	 * Runs before each display of the menu, so the same five items are hidden again every time it
	 * is shown.
	 */
	@Override
	public void onPrepareOptionsMenu(Menu menu) {
		super.onPrepareOptionsMenu(menu);
		menu.getItem(0).setVisible(false);
		menu.getItem(1).setVisible(false);
		menu.getItem(2).setVisible(false);
		menu.getItem(3).setVisible(false);
		menu.getItem(4).setVisible(false);
	}

	@Override
	public void onResume() {
		super.onResume();

		// The root view takes key focus so that Back reaches the listener below.
		getView().setFocusableInTouchMode(true);
		getView().requestFocus();
		getView().setOnKeyListener(new View.OnKeyListener() {
			Fragment fragment = new AllAboutDossierUser_Menu();

			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// Acting only on ACTION_UP handles each press once; the down event returns false.
				if (event.getAction() == KeyEvent.ACTION_UP
						&& keyCode == KeyEvent.KEYCODE_BACK) {

					Fragment fagment = new HomeFragment();
					FragmentManager fragmentManager = getActivity()
							.getSupportFragmentManager();
					List<Fragment> fragentList = fragmentManager.getFragments();
					// Pops the back stack once for each non-null fragment in the manager's list
					// before Home is shown.
					for (int i = fragentList.size() - 1; i >= 0; i--) {

						Fragment top = fragentList.get(i);
						if (top != null) {
							getActivity().getSupportFragmentManager()
									.popBackStackImmediate();
						}
					}

					FragmentTransaction fragmentTransaction = fragmentManager
							.beginTransaction();
					fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);

					// A freshly made HomeFragment is never added yet, so it always goes on the
					// back stack.
					if (!fagment.isAdded()) {
						fragmentTransaction.addToBackStack(fagment.getClass()
								.getName());
					}
					fragmentTransaction.replace(R.id.frame_container, fagment,
							"All about Instititute");

					fragmentTransaction.commit();
					((AppCompatActivity) getActivity()).getSupportActionBar()
							.setTitle("Home Fragment");

					return true;

				}
				return false;
			}
		});
	}

	/**
	 * Hands the URL to whatever app handles ACTION_VIEW for it. If none does, startActivity
	 * throws, and load_newFragmennt's catch absorbs it.
	 */
	public void LibraryforOther(String urllink) {
		String url = urllink;
		Intent i = new Intent(Intent.ACTION_VIEW);
		i.setData(Uri.parse(url));
		startActivity(i);
	}

	/**
	 * Posts IMEI, UserId and SessionId to the verifier's GetHelpOvearlayFlag endpoint and opens
	 * HelpOverlay when the reply's d field is "No".
	 */
	public class GetHelpOvearlayFlag extends AsyncTask<Void, String, String> {

		@Override
		protected void onPreExecute() {

			ProgressDialog dialog = new ProgressDialog(getActivity());
			dialog.dismiss();

		};

		@Override
		protected String doInBackground(Void... params) {
			// On any failure the returned text stays empty; onPostExecute's JSON parse then throws
			// and is ignored, so no overlay appears.
			JSONObject localJSONObject = new JSONObject();
			String str = "";
			try {
				localJSONObject.put("IMEI", strIME);
				localJSONObject.put("UserId", UserId);
				localJSONObject.put("SessionId", SessionId);
				str = commonCode.makeHTTPRequest(VerifierURLverifer
						+ "GetHelpOvearlayFlag", localJSONObject.toString());
			} catch (Exception localException) {
				localException.printStackTrace();
			}
			return str;

		}

		@Override
		protected void onPostExecute(String result) {

			super.onPostExecute(result);

			try {
				JSONObject josnobj = new JSONObject(result);
				String strjsondata = josnobj.getString("d");
				HelpOverlayFlag = strjsondata;

				// Only the exact text "No" launches the overlay; any other value does nothing.
				if (HelpOverlayFlag.equals("No")) {
					try {
						Intent intent = new Intent(getActivity(),
								HelpOverlay.class);
						startActivity(intent);

					} catch (Exception ex) {
						ex.printStackTrace();
					}
				}

			}

			catch (Exception e) {
			}
		}
	}

	/**
	 * Asks the verifier's OtherLibraryConfig endpoint for the institute's external library link
	 * and sets LibraryFlag and LibURL from the d field.
	 */
	public class OtherLibraryWebServe extends AsyncTask<Void, String, String> {

		@Override
		protected void onPreExecute() {

		};

		@Override
		protected String doInBackground(Void... params) {
			JSONObject localJSONObject = new JSONObject();
			String str = "";
			try {
				localJSONObject.put("IMEI", strIME);
				localJSONObject.put("InstituteId", InstituteId);
				localJSONObject.put("SessionId", SessionId);
				str = commonCode.makeHTTPRequest(VerifierURLverifer
						+ "OtherLibraryConfig", localJSONObject.toString());
			} catch (Exception localException) {
			}
			return str;

		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);

			try {
				JSONObject josnobj = new JSONObject(result);
				String strjsondata = josnobj.getString("d");
				// This exact reply means no link is configured; any other d value is taken as the
				// URL, so changed wording would be opened as a link.
				if (strjsondata.equals("Not Set Library Link...")) {
					LibraryFlag = "";
					LibraryFlag = "False";

				} else {
					LibraryFlag = "";
					LibraryFlag = "True";
					LibURL = strjsondata;

				}
			} catch (Exception e) {

			}
		}
	}

	/**
	 * Second half of the flip: rotates the view from 270 to 360 degrees around its current centre,
	 * with deceleration, over 500 ms.
	 */
	private final class SwapViews implements Runnable {
		private final boolean flag;
		private final View mPosition;

		public SwapViews(View position, boolean flag) {
			mPosition = position;
			this.flag = flag;
		}

		public void run() {
			final float centerX = mPosition.getWidth() / 2.0f;
			final float centerY = mPosition.getHeight() / 2.0f;
			Rotate3dAnimation rotation;
			mPosition.requestFocus();

			if (flag) {
				rotation = new Rotate3dAnimation(270, 360, centerX, centerY,
						310.0f, false);
			} else {
				rotation = new Rotate3dAnimation(270, 360, centerX, centerY,
						310.0f, false);
			}

			rotation.setDuration(500);
			rotation.setFillAfter(true);
			rotation.setInterpolator(new DecelerateInterpolator());

			mPosition.startAnimation(rotation);
		}
	}

	/**
	 * Animation listener that queues SwapViews on the view when the first half ends; posting
	 * defers it to the view's message queue instead of starting a new animation inside the
	 * callback.
	 */
	private final class DisplayNextView implements Animation.AnimationListener {
		private final boolean flag;
		private final View nview;
		private final View mview;

		private DisplayNextView(View mview, boolean flag) {
			this.nview = mview;
			this.mview = mview;
			this.flag = flag;
		}

		public void onAnimationStart(Animation animation) {
		}

		public void onAnimationEnd(Animation animation) {

			mview.post(new SwapViews(nview, this.flag));

		}

		public void onAnimationRepeat(Animation animation) {
		}
	}

	/**
	 * Downloads the user's module list from getMyMobileModules, writes each entry into the
	 * MyModules table with UserId added, and then rebuilds the icons, ModuleList and grid adapter.
	 */
	public class getMyModules extends AsyncTask<Void, String, String> {

		@Override
		protected void onPreExecute() {

		};

		@Override
		protected String doInBackground(Void... params) {
			JSONObject localJSONObject = new JSONObject();
			String str = "";
			try {
				localJSONObject.put("IMEI", strIME);
				localJSONObject.put("InstituteId", InstituteId);
				localJSONObject.put("UserId", UserId);
				localJSONObject.put("SessionId", SessionId);
				str = commonCode.makeHTTPRequest(VerifierURLverifer
						+ "getMyMobileModules", localJSONObject.toString());
			} catch (Exception localException) {
			}
			return str;

		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);

			try {
				JSONObject josnobj = new JSONObject(result);
				String strjsondata = josnobj.getString("d");

				// The d field carries the array as JSON text, so it is parsed a second time.
				JSONArray array = new JSONArray(strjsondata);

				if (array.length() > 0) {
					for (int i = 0; i < array.length(); i++) {
						JSONObject jsonlocalObject = array.getJSONObject(i);
						// Some keys are renamed on the way in: Accessibilty becomes Accessible,
						// Param1 and Param2 become Params1 and Params2, and Sequence becomes
						// sequence, matching the keys getMenuIcons and LoadNewFragment_V1 read.
						ContentValues dbvalues = new ContentValues();
						dbvalues.put("ModuleName", jsonlocalObject
								.getString("ModuleName"));
						dbvalues.put("InstituteId", jsonlocalObject
								.getString("InstituteId"));
						dbvalues.put("ModuleId", jsonlocalObject
								.getString("ModuleId"));
						dbvalues.put("Catagory", jsonlocalObject
								.getString("Catagory"));
						dbvalues.put("Role", jsonlocalObject.getString("Role"));
						dbvalues.put("Accessible", jsonlocalObject
								.getString("Accessibilty"));
						dbvalues.put("Params1", jsonlocalObject
								.getString("Param1"));
						dbvalues.put("Params2", jsonlocalObject
								.getString("Param2"));
						dbvalues.put("sequence", jsonlocalObject
								.getString("Sequence"));
						dbvalues.put("UserId", UserId);

						// SQLiteDatabase.insert returns -1 when the row can't be inserted, for
						// example on a constraint conflict; such rows go through UpdateMyModules
						// instead.
						long returnStatus = db.insert("MyModules", null,
								dbvalues);

						if (returnStatus <= 0) {
							returnStatus = dbhelper
									.UpdateMyModules(dbvalues);
						}
					}

				}

				// The grid is rebuilt even for an empty array, picking up rows stored earlier; a
				// missing key or bad JSON skips the rebuild and keeps the rows written so far.
				resourceID = getMenuIcons();
				adapter = new allaboutinstitute_adapter(getActivity(),
						resourceID);
				adapter.notifyDataSetChanged();
				gridlayout_menu.setAdapter(adapter);

			} catch (Exception e) {

			}
		}
	}

}
