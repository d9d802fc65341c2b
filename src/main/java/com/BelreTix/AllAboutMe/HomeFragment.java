/*
 * Shows the signed-in user's notification list. Rows read from a local SQLite table are mixed with
 * provider items by ShowNotificationBanner and bound to a ListView. NotificationThread asks the
 * GetListData service for rows newer than the stored last poll time, appends each row to the
 * shared static inbox, stores it and rebinds the list; onResume, the refresh item,
 * swipe-to-refresh and notification ids in the arguments all start it. For users other than
 * students, Teacher_Classes and then CheckAttendanceType, chained through Volley callbacks, load
 * the classes and may show the class button. A broadcast receiver, registered in onCreateView and
 * removed in onDestroy, reloads the list from the table alone.
 */
package com.BelreTix.AllAboutMe;

import android.app.NotificationManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ResolveInfo;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Implements OnRefreshListener so the swipe container calls onRefresh; onCreateView registers the
 * fragment itself as that listener.
 */
public class HomeFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener
{
    SwipeRefreshLayout swipeLayout;
    FragmentManager fragmentManager;
    /**
     * Public and static, so one value is shared by every instance and by other classes. The QR
     * button compares it with a fixed string, and the delayed start resets it to empty.
     */
    public static String MainFlag="";
    public static String CurrentCourseClassId = "";
    public static String CourseId = "";
    ViewPager viewPager;
    TabLayout tabLayout;
    LinearLayout tabandviewpagerlayout;

    SessionManagement sessionManagement;
    HashMap<String,String> user;
    HashMap<String,String> Map;
    /**
     * Static list shared by all instances. ShowNotificationBanner, refreshNotification and both
     * fetch tasks replace or extend it, and each adapter built here is handed whatever list object
     * this field holds at that moment.
     */
    static ArrayList<HashMap<String, String>> inbox = new ArrayList<HashMap<String, String>>();
    ProgressBar homefragmentProgress;
    /**
     * Static, so every later rebind in this class updates the view that was bound most recently.
     */
    static ListView notificationListView;
    TextView textView;
    /**
     * Used to cancel status bar notifications when the list opens and on each startHandler run.
     */
    NotificationManager cancel_notification;
    private MenuItem refresh;
    FloatingActionButton floatingActionButton1,QRCodeAttednace,GPS;
    Notification_Custom_Adapter adapter;
    /**
     * Static helper obtained from CommonCode. The local Notification table, the last poll time and
     * the provider rows are all read or written through it.
     */
    static DBHelperTimeTableDetails dbhelper;
    /**
     * Writable handle opened in onCreateView. The fetch tasks insert rows through it in
     * onPostExecute, which runs on the main thread.
     */
    SQLiteDatabase db;

    // save data into table
    JSONObject jsonResponse;
    /**
     * Reassigned for each parsed row, so after a fetch it refers only to the last row appended to
     * inbox.
     */
    HashMap<String, String> map;
    HashMap<String, String> hashmap;

    TextView subcriTest, subcriTestSecond, subscribeNow;
    LinearLayout subscribeermesssage;
    Context context;
    CommonCode commonCode = new CommonCode();
    URLLinks url = new URLLinks();
    String URLallAboutme = url.URLallAboutme;
    /**
     * Filled from the session in onCreateView and sent as identity fields in the request bodies.
     */
    String UserId="",DisplayName=null,InstituteId="",sessionId="",struserType="",Notificationtodaycheck="",NotificationIDfortoday="";
    /**
     * Holds the list passed as the NotificationId argument; its ids are copied into todayarr one
     * by one.
     */
    ArrayList<String> TodaysNotification = new ArrayList<String>();
    /**
     * Set by checkfragmentIsrunnung. Once it is true, the pending startHandler run does its checks
     * but does not post itself again.
     */
    private boolean stop = false;
    /**
     * Drives the startHandler chain. The QR button uses a separate local handler declared in
     * onCreateView.
     */
    private Handler handler = new Handler();
    /**
     * Formatted once, in yyyy-MM-dd form, when the fragment object is built, and passed to
     * getProviderNotification. A fragment kept alive past midnight keeps the earlier day.
     */
    String date = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    IsConnectivity connectivity;
    String VerifierURLverifer = url.VerifierURLverifer;
    ArrayList<HashMap<String ,String>> arrMap = new ArrayList<>();
    /**
     * Delay in milliseconds for startHandler. While the list is empty it is 5 * 1000 = 5,000 (5
     * s); once any row is listed it is 10 * 60 * 1000 = 600,000 (10 min). Only onCreateView sets
     * the short value.
     */
    long time = 0;
    ArrayList<String> Notificationarr= new ArrayList<String>();
    /**
     * Notification ids taken from the arguments; ShowNotificationBanner passes them to
     * getNotification as a filter.
     */
    ArrayList<String> todayarr= new ArrayList<String>();
    /**
     * Filled by Teacher_Classes with one CourseClassId and ClassName pair per class, and handed to
     * the teacher class screen as the ClassList argument. The field is final and nothing here
     * clears it, so rows accumulate across calls.
     */
    final ArrayList<HashMap<String,String>> arrSub = new ArrayList<HashMap<String,String>>();
    MainActivity mainActivity1 =  new MainActivity();
    String ModuleName = "Communication";
    int dayofweek1;
    /**
     * Calendar DAY_OF_WEEK minus one, so Sunday (1) becomes 0 and Saturday (7) becomes 6. Sent to
     * the service as strDayOfWeek.
     */
    int DAYOFWEEK = 0;
    ArrayList assignmentClassArrayList = new ArrayList();

    /**
     * Set by Teacher_Classes to the CourseClassId of each class in turn. When CheckAttendanceType
     * reads it, it holds the id of the last class in the reply.
     */
    String CourseClassId = "";

    String Year = "";
    String IMEI = "";

    /**
     * Wires the screen in a fixed order: session values, views, role-based visibility, class
     * lookup, fetches for argument ids, then the first list build from the local table and the
     * button listeners. The session values must be read first, because every request body uses
     * them.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View rootView;
        rootView = inflater.inflate(R.layout.fragment_notification, container, false);
        connectivity = new IsConnectivity(getActivity());
        // Registered on the hosting activity for the bcNewMessage action. onDestroy removes it, so
        // the two calls must stay paired or the receiver outlives the fragment.
        getActivity().registerReceiver(broadCastNewMessage, new IntentFilter("bcNewMessage"));
        dbhelper=commonCode.getdbhelper(getActivity());
        // Opened once here and kept in db for the inserts made by the fetch tasks.
        db = dbhelper.getWritableDatabase();
        sessionManagement=new SessionManagement(getActivity());
        user=new HashMap<String,String>();
        // The session map must hold USERTYPE, USERID, INSTITUTE, DISPLAYNAME, SESSIONID, YEAR and
        // IMEI. equals or toString on a missing value throws, and nothing in this method catches
        // it.
        user=sessionManagement.getUserDetails();

        struserType = user.get("USERTYPE");
        UserId=user.get("USERID").toString();
        InstituteId=user.get("INSTITUTE").toString();
        DisplayName=user.get("DISPLAYNAME").toString();
        sessionId=user.get("SESSIONID").toString();

        Year = user.get("YEAR").toString();
        IMEI = user.get("IMEI").toString();

        notificationListView = (ListView) rootView.findViewById(R.id.notificationListView);
        homefragmentProgress = (ProgressBar)rootView.findViewById(R.id.homefragmentProgress);
        swipeLayout = (SwipeRefreshLayout)rootView.findViewById(R.id.swipe_container);
        floatingActionButton1 = (FloatingActionButton)rootView.findViewById(R.id.floatingMenu1);
        QRCodeAttednace = (FloatingActionButton)rootView.findViewById(R.id.rqcode);
        GPS = (FloatingActionButton)rootView.findViewById(R.id.gps);

        // The QR button is hidden for every user type. The GPS button is hidden only for students.
        QRCodeAttednace.setVisibility(View.GONE);
        if(struserType.equals("Student")){
            QRCodeAttednace.setVisibility(View.GONE);
            GPS.setVisibility(View.GONE);
        }
            // Without this, a swipe shows the indicator but onRefresh is not called.
            swipeLayout.setOnRefreshListener(this);
        commonCode.writeToFile("HomeActivity","notification fragment started");
        cancel_notification=(NotificationManager)getActivity().getSystemService(Context.NOTIFICATION_SERVICE);
        // Cancels the status bar notification this app shows with id 1337 when the list opens.
        // startHandler cancels it again, together with all others, on each run.
        cancel_notification.cancel(1337);
        setHasOptionsMenu(true);
        ActionBar actionbar = ((AppCompatActivity)getActivity()).getSupportActionBar();
        actionbar.setDisplayShowHomeEnabled(true);
        Calendar cal = Calendar.getInstance();
        dayofweek1 = cal.get(Calendar.DAY_OF_WEEK);
        DAYOFWEEK = dayofweek1 -1 ;

        try {
             Class.forName("com.BelreTix.AllAboutMe.MainActivity").newInstance();
        } catch (java.lang.InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }

        fragmentManager=getActivity().getSupportFragmentManager();
        // Users other than Admin get a custom title view inflated from R.layout.title, and the
        // normal title is set to empty.
        if(!struserType.equals("Admin"))
        {
            setHasOptionsMenu(true);
            actionbar.setDisplayShowTitleEnabled(false);
            LayoutInflater inflator = LayoutInflater.from(getActivity());
            View v = inflator.inflate(R.layout.title, null);
            TextView textView = (TextView) v.findViewById(R.id.titlefor);
            textView.setText("Verifer");
            actionbar.setTitle("");
            actionbar.setCustomView(v);
        }

                try {
                    subscribeermesssage = (LinearLayout) rootView.findViewById(R.id.Notification_Subscribeermesssage);
                    subcriTest = (TextView) rootView.findViewById(R.id.Notification_subcriTest);
                    subcriTestSecond = (TextView) rootView.findViewById(R.id.Notification_subcriTestSecond);
                    subscribeNow = (TextView) rootView.findViewById(R.id.Notification_SubscribeNow);

                    // Only students and parents go through the subscription prompt in CommonCode.
                    // Any failure while finding these views or running the prompt is caught and
                    // ignored, so the rest of the setup still runs.
                    if(struserType.equals("Student") || struserType.equals("Parent"))
                    {
                        context = getActivity();
                        commonCode.AllowSubcription(context,subscribeermesssage,subcriTest,subcriTestSecond,subscribeNow, connectivity,ModuleName,struserType);
                    }

                } catch (Exception e) {
                }


        // The class lookup runs for every user type except Student. Without a network it is
        // skipped, and the class button keeps whatever visibility its layout gives it.
        if(!struserType.equals("Student") || struserType.equals("Parent"))
        {
            try {
                if (connectivity.hasNetwork()) {
                    Teacher_Classes();
                }
            } catch (Exception e) {
            }
        }
            try
            {
                 Bundle args = getArguments();
                // For a NotificationId argument holding a list of ids, each id is added to
                // todayarr and starts its own NotificationThread. With a network, three ids start
                // three fetches from the same last poll time. Without one, the dialog is shown
                // once per id.
                if( args!=null &&  args.getSerializable("NotificationId").equals("null") == false)
                 {
                     TodaysNotification = (ArrayList<String>) args.getSerializable("NotificationId");
                     for(int i = 0 ; i<TodaysNotification.size() ; i++)
                     {
                         todayarr.add(TodaysNotification.get(i));
                         Notificationtodaycheck = "Todaynotification";
                         if (connectivity.hasNetwork())
                         {
                             new NotificationThread().execute();
                         }
                         else
                         {
                             commonCode.showAlertDialog(getActivity(), "No Internet", "Sorry No Internet Connection");
                         }

                     }


                 }
            }
            catch (Exception ex)
            {
                ex.printStackTrace();

            }


        try
        {
            homefragmentProgress.setVisibility(View.VISIBLE);

            // The first build reads only the local table; the network fetches started above and in
            // onResume finish later and append to inbox. With rows present, the spinner is hidden
            // and the delay set to ten minutes. With none, the spinner stays until a fetch appends
            // a row.
            inbox = ShowNotificationBanner();
            if(inbox.size()>0)
            {
                time = 10*60*1000;
                homefragmentProgress.setVisibility(View.GONE);
            }
            else
            {
                time  = 5*1000;
            }

            // The adapter is given the inbox list object, so later appends to that same list show
            // up after notifyDataSetChanged or a rebind.
            adapter = new Notification_Custom_Adapter(getActivity(), inbox,fragmentManager,tabandviewpagerlayout);

            adapter.notifyDataSetChanged();
            notificationListView.setAdapter(adapter);
            commonCode.writeToFile("HomeActivity","Notification viewed");
        }

        catch(Exception ex)
        {
        }
           // Opens the teacher class screen through MainActivity.FragmentNavigationOnNextPage,
           // passing arrSub as the ClassList argument. arrSub holds whatever classes
           // Teacher_Classes has added by the time of the click, possibly none.
           floatingActionButton1.setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View v) {
                   try {
                       if (arrSub.size() >= 0) {
                           Bundle bundle = new Bundle();
                           ActivityForTeacherClass FC = new ActivityForTeacherClass();
                           bundle.putSerializable("ClassList", arrSub);
                           mainActivity1.FragmentNavigationOnNextPage(FC, "", bundle);
                       }
                   } catch (Exception e) {
                       e.printStackTrace();
                   }
               }
           });

        // Local handler, separate from the handler field, used only for the delayed QR start
        // below.
        final Handler handler = new Handler();
        QRCodeAttednace.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick (View v){
                // When MainFlag holds the string compared here, a toast shows at once and the OTP
                // attendance activity starts 90000 ms (90 s) later, after which MainFlag is reset
                // to empty. Any other value starts the activity at once.
                if(MainFlag.equals("Flase")) {
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {

                            Intent intent = new Intent(getActivity(),
                                    StudentAttendnaceOTPBaseActivity.class);
                            startActivity(intent);
                            MainFlag="";
                        }
                    }, 90000);

                    Toast.makeText(getActivity(),"You can not proceed!!!",Toast.LENGTH_LONG).show();
                }else {
                    Intent intent = new Intent(getActivity(),
                            StudentAttendnaceOTPBaseActivity.class);
                    startActivity(intent);
                }
            }

        });

        GPS.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Scans the device's launcher activities for the package name compared in the
                // loop, ignoring case, and launches the first match. If nothing matches, the
                // listener returns without any message.
                try
                {
                    // look for the launcher activity of the RIGV app and start it
                   Intent is;
                    is = new Intent(Intent.ACTION_MAIN);
                    is.addCategory(Intent.CATEGORY_LAUNCHER);
                    is.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                    List resolveinfo_list = getActivity().getPackageManager().queryIntentActivities(is, 0);
                    ResolveInfo info;
                    Iterator iterator = resolveinfo_list.iterator();
                    // hasNext is tested before each next, so an empty list returns at once instead
                    // of reading past the end.
                    do {

                        if(!iterator.hasNext())
                            return;
                        info = (ResolveInfo)iterator.next();

                    } while(!info.activityInfo.packageName.equalsIgnoreCase("com.dolphin.rigvapp"));

                    launchComponent(info.activityInfo.packageName, info.activityInfo.name);

                    return;
                }

                catch(ActivityNotFoundException e)
                {
                    // Only an ActivityNotFoundException from launchComponent reaches this toast;
                    // other exceptions propagate out of the click.
                    Toast toast = Toast.makeText(getActivity().getApplicationContext(), "There was a problem loading the application: " + "com.dolphin.rigvapp", Toast.LENGTH_SHORT);
                    toast.show();
                }
            }
        });

        return rootView;
    }

    /**
     * Builds an explicit MAIN/LAUNCHER intent for the given package and class and starts it in a
     * new task. startActivity throws ActivityNotFoundException when the component cannot be
     * started, and the GPS listener turns that into a toast.
     */
    private void launchComponent(String packageName, String name)
    {
        Intent launch_intent = new Intent(Intent.ACTION_MAIN);
        launch_intent.addCategory(Intent.CATEGORY_LAUNCHER);
        launch_intent.setComponent(new ComponentName(packageName, name));
        // setFlags replaces any flags set before.
        launch_intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        getActivity().startActivity(launch_intent);
    }

    /**
     * POSTs the institute, user, session and IMEI values to the Teacher_Classes service. The
     * reply's d field is a string that itself holds a JSON array, so it is parsed a second time,
     * and each element adds a class to arrSub. CheckAttendanceType starts only after a reply
     * parses. Network errors and parse failures are dropped without any message.
     */
    private void Teacher_Classes() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("instituteId", InstituteId);
            jsonObject.put("UserId", UserId);
            jsonObject.put("strSessionId", sessionId);
            jsonObject.put("IMEI", IMEI);
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }

        String VerifierURLverifer = url.VerifierURLverifer;
        String URL = VerifierURLverifer + "Teacher_Classes";
        Volley volley = new Volley();
        // Volley delivers both listeners on the main thread, so the callbacks can touch views and
        // fields directly.
        RequestQueue requestQueue = Volley.newRequestQueue(getActivity());
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, URL, jsonObject, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response)
            {
                try
                {
                    JSONArray jsonMainNode;
                    // optString gives an empty string when d is missing. The JSONArray constructor
                    // then throws into the silent catch, and CheckAttendanceType is not called.
                    String strJsonobject = response.optString("d");

                    jsonMainNode = new JSONArray(strJsonobject);
                    for(int i = 0; i<jsonMainNode.length(); i++)
                    {
                        JSONObject jsonObject = jsonMainNode.getJSONObject(i);
                        HashMap<String,String> Teacher = new HashMap<>();

                        // Overwritten on each element, so the last class in the reply wins.
                        CourseClassId = jsonObject.getString("CourseClassId").toString();
                        Teacher.put("CourseClassId",jsonObject.getString("CourseClassId"));
                        Teacher.put("ClassName",jsonObject.getString("ClassName"));
                        arrSub.add(Teacher);
                    }
                    // Runs even when the array is empty. CourseClassId then keeps its earlier
                    // value, which is empty at first.
                    CheckAttendanceType();
                }
                catch (Exception e)
                {
                }
            }
        },new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error)
            {
            }
        });
        // Each call builds its own request queue with Volley.newRequestQueue instead of sharing
        // one.
        requestQueue.add(jsonObjectRequest );
    }

    /**
     * Asks the CheckAttendanceType service for the attendance type of CourseClassId on today's
     * DAYOFWEEK for the session year. It depends on CourseClassId having been set, and the only
     * call shown is from the Teacher_Classes reply.
     */
    private void CheckAttendanceType(){
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("InstituteId",InstituteId);
            jsonObject.put("strCourseClassId",CourseClassId);
            jsonObject.put("strYear",Year);
            jsonObject.put("strDayOfWeek",DAYOFWEEK);
        } catch (Exception e) {
            e.printStackTrace();
        }


        String VerifierURLverifer = url.VerifierURLverifer;
        String URL = VerifierURLverifer+"CheckAttendanceType";
        Volley volley = new Volley();
        RequestQueue requestQueue = Volley.newRequestQueue(getActivity());
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, URL, jsonObject, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try
                {
                    // Reads the first string of the d array and splits it on the literal newcol.
                    // For a reply such as ClassnewcolX, the first piece is Class and the class
                    // button is shown. Any other first piece leaves the button as it is, and an
                    // empty or missing array lands in the catch.
                    String strJsonobject = response.getJSONArray("d").getString(0);
                    String str = strJsonobject.toString();
                    String[] arr = str.split("newcol");
                    if(arr[0].toString().equals("Class"))
                    {
                        floatingActionButton1.show();
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        });
        requestQueue.add(jsonObjectRequest);
    }

    private void getNotifications()
    {
    }

    /**
     * Waits 5000 ms (5 s) before doing anything. With a network it starts NotificationThread,
     * whose onPostExecute clears the refresh spinner; offline it rebuilds from the local table
     * through refreshNotification, which also clears it. The swipe indicator stops once either
     * path has started, not when the fetch ends.
     */
    @Override
    public void onRefresh()
    {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                if(connectivity.hasNetwork())
                {
                    // refresh must already have been set by onCreateOptionsMenu when this runs.
                    refresh.setActionView(R.layout.actionbar_indeterminate_progress);
                    new NotificationThread().execute();
                }
                else
                {
                    refresh.setActionView(R.layout.actionbar_indeterminate_progress);
                    refreshNotification(UserId,getActivity());

                }
                swipeLayout.setRefreshing(false);
            }}, 5000);

    }
    /**
     * Inflates the shared attendance_type menu and shows only the item at index 3. The menu must
     * have at least five items, because getItem throws for a missing index.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuinflater) {
        super.onCreateOptionsMenu(menu, menuinflater);
        menuinflater.inflate(R.menu.attendance_type, menu);

        MenuItem item12;

        item12 = menu.getItem(0);
        item12.setVisible(false);
        item12 = menu.getItem(1);
        item12.setVisible(false);
        item12 = menu.getItem(2);
        item12.setVisible(false);
        item12 = menu.getItem(3);
        item12.setVisible(true);
        item12 = menu.getItem(4);
        item12.setVisible(false);

       // Found by id rather than by position. It stays null until this method runs, and the fetch
       // callbacks check for that.
       refresh =  menu.findItem(R.id.refresh_option_item);
    }

    /**
     * Returns true for every item, so any selection counts as handled here. The refresh item
     * starts a fetch only with a network; offline it does nothing.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        super.onOptionsItemSelected(item);
        try {
            switch (item.getItemId())
            {
                case R.id.refresh_option_item:
                    if (connectivity.hasNetwork()) {
                        refresh.setActionView(R.layout.actionbar_indeterminate_progress);
                        new NotificationThread().execute();
                        break;
                    } else {

                        break;
                    }
            }
        }
        catch (Exception xe) {

        }
        return true;
    }

    /**
     * Posts a run that waits time milliseconds, clears the status bar notifications and checks
     * visibility. While the fragment tagged NotificationFragment is visible, the run rebuilds the
     * list from the local table and posts itself again. Each call starts its own chain on the same
     * handler, and the delay is read whenever a run is posted.
     */
    public void startHandler()
    {
        handler.postDelayed(new Runnable()
        {
            @Override
            public void run() {
                cancel_notification.cancel(1337);
                cancel_notification.cancelAll();
                // Must run before the stop test below, which reads the value it sets.
                checkfragmentIsrunnung();
                if (stop == false)
                {
                    inbox=ShowNotificationBanner();
                    if (inbox.size()>0)
                    {
                        time = 10*60*1000;
                        homefragmentProgress.setVisibility(View.GONE);
                    }
                    Notification_Custom_Adapter adapter = new Notification_Custom_Adapter(getActivity(), inbox, fragmentManager, tabandviewpagerlayout);
                    adapter.notifyDataSetChanged();
                    notificationListView.setAdapter(adapter);
                    // Posted again only on this path, so the chain ends on the first run that
                    // finds the fragment hidden.
                    startHandler();

                }

            }
        }, time);
    }

    /**
     * Sets stop to the opposite of the visibility of the fragment tagged NotificationFragment.
     * findFragmentByTag returns null when no fragment has that tag, and the resulting exception,
     * like any other here, sets stop to true.
     */
    public void checkfragmentIsrunnung()
    {
        try
        {
            Fragment myFragment = getFragmentManager().findFragmentByTag("NotificationFragment");
            boolean chkThreadRuunung = myFragment.isVisible();
            stop  = chkThreadRuunung == false ? true : false  ;
        }
        catch (Exception ex)
        {
            stop = true;
        }

    }

    /**
     * Rebuilds the list from the local table without any network call, then publishes the count to
     * MainActivity.notiCount and clears the refresh spinner. The current adapter was given the
     * same list object that is cleared first, so it shows nothing until the new adapter is set.
     */
    public void refreshNotification(String strUserid, Context mcontext)
    {
        inbox.clear();
        try
        {
            inbox = ShowNotificationBanner();
            Notification_Custom_Adapter adapter = new Notification_Custom_Adapter(mcontext, inbox, fragmentManager, tabandviewpagerlayout);
            adapter.notifyDataSetChanged();
            notificationListView.setAdapter(adapter);
            // The count includes any provider rows mixed in by ShowNotificationBanner.
            MainActivity.notiCount=inbox.size();
            // If the menu is not built yet, refresh is null and this throws into the catch, after
            // the list and the count have already been updated.
            refresh.setActionView(null);
        }
        catch(Exception ezx)
        {

        }
    }

    /**
     * Reads the user's rows from the local Notification table, filtered by todayarr, and mixes in
     * provider rows for date when mixing is enabled. As a side effect it assigns the table rows to
     * the static inbox field, and callers then overwrite inbox with the returned list. With no
     * table rows it returns an empty list even when provider rows exist.
     */
    public ArrayList<HashMap<String,String>> ShowNotificationBanner()
    {
        // k indexes provider rows and j indexes inbox rows; both start at 0.
        int k = 0 ,  j = 0;
        inbox =  dbhelper.getNotification(UserId, "", "",todayarr,  "");

        ArrayList<HashMap<String,String>> articatwithinbox = new ArrayList<HashMap<String, String>>();
        ArrayList<HashMap<String,String>> articatdata = new ArrayList<HashMap<String, String>>();
        articatdata = dbhelper.getProviderNotification(UserId, date);
        // Mixing happens only when this returns 1 and at least one provider row exists.
        int n = dbhelper.checkServiceProviderEnableOrDesable(UserId,InstituteId,struserType);
        if(inbox.size() > 0)
        {
            if(articatdata.size()>0  && n == 1)
            {
                // Shuffled, so each build shows the provider rows in a different order.
                Collections.shuffle(articatdata);
                // every third slot takes a provider notification; the inbox ones follow it
                for(int i = 0, postition = 1; j<inbox.size(); i++)
                {

                    // Slots are counted from 1. Every slot divisible by 3 takes the next provider
                    // row, the other slots take the next inbox row, and the loop ends once every
                    // inbox row is placed. With inbox rows I0 to I3 and provider rows A0 and A1,
                    // the result is I0 I1 A0 I2 I3. When provider rows run out, that third slot
                    // stays empty and k restarts at 0. With A0 alone and six inbox rows, slot 6 is
                    // empty and the result is I0 I1 A0 I2 I3 I4 I5.
                    if(postition % 3 == 0 )
                    {
                        if(k< articatdata.size())
                        {
                            articatwithinbox.add(articatdata.get(k));
                            k++;
                        }
                        else
                        {
                            k = 0;
                        }
                    }
                    else
                    {
                        articatwithinbox.add(inbox.get(j));
                        j++;
                    }
                    postition++;
                }
            }
            else
            {
                // Returns the table list object itself, so the caller's inbox and this list are
                // the same object.
                articatwithinbox = inbox;
            }
        }
        return articatwithinbox;
    }

    /**
     * Reloads from the local table only when the bcNewMessage broadcast arrives; it does not fetch
     * from the server.
     */
    BroadcastReceiver broadCastNewMessage = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            refreshNotification(UserId, getActivity());
        }
    };

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // getActivity must still return the activity here for the unregister to run.
        getActivity().unregisterReceiver(broadCastNewMessage);
    }

    /**
     * Starts a fetch every time the fragment resumes with a network, including right after
     * onCreateView, so it can run alongside the fetches started for argument ids.
     */
    @Override
    public void onResume() {
        super.onResume();
        if(connectivity.hasNetwork())
        {
            new NotificationThread().execute();
        }
    }

    /**
     * Same fetch and store as NotificationThread, except that the stored rows carry no
     * MYListNotificationId or TargetUserId.
     */
    class DeleteNotificationThread extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute()
        {
            super.onPreExecute();
        }

        /**
         * Builds the custom field from the stored last poll time and posts the same GetListData
         * request as NotificationThread. Any failure is written to the log file and an empty
         * string is returned, which onPostExecute then fails to parse.
         */
        @Override
        protected String doInBackground(String... params)
        {
                String str = "";
                try {
                    String strLastPolTime = "";
                    String custumField="";
                    int i = 0;
                    if(params==null  && params.length >= i)
                    {
                        custumField = params[0];
                    }
                    else
                    {
                        strLastPolTime = dbhelper.getLastPolTimeNotification(UserId);
                        custumField = commonCode.GetCustomField("No", "", UserId, "0", "50", "function", strLastPolTime);
                    }

                    strLastPolTime = dbhelper.getLastPolTimeNotification(UserId);

                    JSONArray colValues = new JSONArray();
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("userid", UserId);
                    jsonObject.put("sessionid", sessionId);
                    jsonObject.put("resourcename", "Notifications");
                    jsonObject.put("customfield", custumField);
                    // makeHTTPRequest runs on the background thread here, and nothing in this
                    // method touches views.
                    str = commonCode.makeHTTPRequest(URLallAboutme + "GetListData", jsonObject.toString());

                } catch (Exception ex) {
                    commonCode.writeToFile("HomeFragment", ex.getMessage());
                }

            return str;
        }

        @Override
        protected void onPostExecute(String result)
        {
                // Each parsed row is appended to inbox and stored with LastPollTime set to the
                // time read at the start, so all rows of one reply carry the same poll time.
                try {
                    String strcurruntDateTime = commonCode.getDateTime().toString();
                    // As in NotificationThread, the poll time is saved once the body has been read.
                    jsonResponse = new JSONObject(result);
                    JSONArray jsonMainNode = jsonResponse.getJSONArray("d");
                    dbhelper.updateLastPolTimeNotification(UserId, strcurruntDateTime);
                    for (int i = 0; i < jsonMainNode.length(); i++) {
                        // getString throws when a key is missing, which ends the loop through the
                        // catch. Rows handled before that stay in inbox and in the table.
                        JSONObject c = jsonMainNode.getJSONObject(i);
                        map = new HashMap<String, String>();
                        map = new HashMap<String, String>();
                        map = new HashMap<String, String>();
                        map.put("ListNotificationId", c.getString("ListNotificationId"));
                        map.put("CurrentYear", c.getString("CurrentYear"));
                        map.put("PublisherDossierId", c.getString("PublisherDossierId"));
                        map.put("UserId", c.getString("UserId"));
                        map.put("NotificationEvent", c.getString("NotificationEvent"));
                        map.put("InstituteId", c.getString("InstituteId"));
                        map.put("DatePosted", c.getString("DatePosted"));
                        map.put("TimeToLive", c.getString("TimeToLive"));
                        map.put("EventStartDate", c.getString("EventStartDate"));
                        map.put("EventEndDate", c.getString("EventEndDate"));
                        map.put("Saved_Date", c.getString("Saved_Date"));
                        map.put("IsImportant", c.getString("IsImportant"));
                        map.put("AlertModule_Type", c.getString("AlertModule_Type"));
                        map.put("Importance", c.getString("Importance"));
                        map.put("LinkUrl", c.getString("LinkUrl"));
                        map.put("LinkUrlPostParameters", c.getString("LinkUrlPostParameters"));
                        map.put("NotificationTextShortDesc", c.getString("NotificationTextShortDesc"));
                        map.put("NotificationTextLongDesc", c.getString("NotificationTextLongDesc"));
                        map.put("Status", c.getString("Status"));
                        map.put("NotificationScope", c.getString("NotificationScope"));
                        map.put("ApproveId", c.getString("ApproveId"));
                        map.put("ApprovedDate", c.getString("ApprovedDate"));
                        map.put("Param1", c.getString("Param1"));
                        map.put("Param2", c.getString("Param2"));
                        map.put("Param3", c.getString("Param3"));
                        map.put("Param4", c.getString("Param4"));
                        map.put("Param5", c.getString("Param5"));
                        map.put("Param6", c.getString("Param6"));
                        map.put("Likes", c.getString("Likes"));
                        map.put("Dislikes", c.getString("Dislikes"));
                        map.put("Processed", c.getString("Processed"));
                        map.put("Offensive", c.getString("Offensive"));
                        map.put("NotificationScopeDetails", c.getString("NotificationScopeDetails"));
                        map.put("Param7", c.getString("Param7"));
                        map.put("ApprovePostScope", c.getString("ApprovePostScope"));
                        map.put("ApproveScopeDesc", c.getString("ApproveScopeDesc"));
                        map.put("SubstitutionParams", c.getString("SubstitutionParams"));
                        map.put("PublisherNameNew", c.getString("PublisherNameNew"));
                        map.put("TotalRecords", c.getString("TotalRecords"));

                        inbox.add(map);
                        ContentValues dbvalues = new ContentValues();
                        dbvalues.put("ListNotificationId", c.getString("ListNotificationId"));
                        dbvalues.put("CurrentYear", c.getString("CurrentYear"));
                        dbvalues.put("PublisherDossierId", c.getString("PublisherDossierId"));
                        dbvalues.put("UserId", c.getString("UserId"));
                        dbvalues.put("NotificationEvent", c.getString("NotificationEvent"));
                        dbvalues.put("InstituteId", c.getString("InstituteId"));
                        dbvalues.put("DatePosted", c.getString("DatePosted"));
                        dbvalues.put("TimeToLive", c.getString("TimeToLive"));
                        dbvalues.put("EventStartDate", c.getString("EventStartDate"));
                        dbvalues.put("EventEndDate", c.getString("EventEndDate"));
                        dbvalues.put("Saved_Date", c.getString("Saved_Date"));
                        dbvalues.put("IsImportant", c.getString("IsImportant"));
                        dbvalues.put("AlertModule_Type", c.getString("AlertModule_Type"));
                        dbvalues.put("Importance", c.getString("Importance"));
                        dbvalues.put("LinkUrl", c.getString("LinkUrl"));
                        dbvalues.put("LinkUrlPostParameters", c.getString("LinkUrlPostParameters"));
                        dbvalues.put("NotificationTextShortDesc", c.getString("NotificationTextShortDesc"));
                        dbvalues.put("NotificationTextLongDesc", c.getString("NotificationTextLongDesc"));
                        dbvalues.put("Status", c.getString("Status"));
                        dbvalues.put("NotificationScope", c.getString("NotificationScope"));
                        dbvalues.put("ApproveId", c.getString("ApproveId"));
                        dbvalues.put("ApprovedDate", c.getString("ApprovedDate"));
                        dbvalues.put("Param1", c.getString("Param1"));
                        dbvalues.put("Param2", c.getString("Param2"));
                        dbvalues.put("Param3", c.getString("Param3"));
                        dbvalues.put("Param4", c.getString("Param4"));
                        dbvalues.put("Param5", c.getString("Param5"));
                        dbvalues.put("Param6", c.getString("Param6"));
                        dbvalues.put("Likes", c.getString("Likes"));
                        dbvalues.put("Dislikes", c.getString("Dislikes"));
                        dbvalues.put("Processed", c.getString("Processed"));
                        dbvalues.put("Offensive", c.getString("Offensive"));
                        dbvalues.put("NotificationScopeDetails", c.getString("NotificationScopeDetails"));
                        dbvalues.put("Param7", c.getString("Param7"));
                        dbvalues.put("ApprovePostScope", c.getString("ApprovePostScope"));
                        dbvalues.put("ApproveScopeDesc", c.getString("ApproveScopeDesc"));
                        dbvalues.put("SubstitutionParams", c.getString("SubstitutionParams"));
                        dbvalues.put("PublisherNameNew", c.getString("PublisherNameNew"));
                        dbvalues.put("TotalRecords", c.getString("TotalRecords"));
                        dbvalues.put("LastPollTime", strcurruntDateTime);
                        dbvalues.put("IsAcknowledgeble",c.getString("IsAcknowledgeble"));

                        // The stored row also carries LastPollTime and IsAcknowledgeble, which the
                        // in-memory map does not hold.
                        db.insert("Notification", null, dbvalues);
                    }
                    Notification_Custom_Adapter adapter = new Notification_Custom_Adapter(getActivity(), inbox, fragmentManager, tabandviewpagerlayout);

                    // Only a non-empty list shortens nothing and hides the spinner: it sets the
                    // ten-minute delay. An empty reply leaves both the delay and the spinner as
                    // they were.
                    if (inbox.size() > 0) {
                        time = 10 * 60 * 1000;
                        homefragmentProgress.setVisibility(View.GONE);
                    }

                    adapter.notifyDataSetChanged();
                    notificationListView.setAdapter(adapter);
                } catch (Exception ex) {
                    commonCode.writeToFile("HomeFragment", ex.getMessage());
                }

            super.onPostExecute(result);

        }
    }

    /**
     * Fetches newer notifications in the background, then on the main thread appends them to
     * inbox, stores them and rebinds the list. Several instances can run at once, each starting
     * from the same stored poll time.
     */
    class NotificationThread extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute()
        {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params)
        {
             String str = "";
                try {
                    String strLastPolTime = "";


                    // Only rows newer than the stored last poll time come back, so the rows read
                    // from the local table are not added to inbox a second time.
                    strLastPolTime = dbhelper.getLastPolTimeNotification(UserId);
                    // CommonCode builds the custom field from the user id and the last poll time
                    // together with the fixed arguments shown here.
                    String custumField = commonCode.GetCustomField("No", "", UserId, "0", "50", "function", strLastPolTime, "");

                    JSONArray colValues = new JSONArray();
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("userid", UserId);
                    jsonObject.put("sessionid", sessionId);
                    jsonObject.put("resourcename", "Notifications");
                    jsonObject.put("customfield", custumField);
                    // Runs on the background thread, and the reply body is returned as is, without
                    // parsing.
                    str = commonCode.makeHTTPRequest(URLallAboutme + "GetListData", jsonObject.toString());

                } catch (Exception ex) {
                    commonCode.writeToFile("HomeFragment", ex.getMessage());
                }

            return str;
        }

        @Override
        protected void onPostExecute(String result)
        {
            // Clears the spinner on the refresh item before parsing, so it goes away on success
            // and failure alike. A reply can arrive before the options menu exists.
            if (refresh != null) refresh.setActionView(null);
            try {
                // Read once before the loop, so every row stored from this reply carries the same
                // LastPollTime, matching the value saved as the last poll time.
                String strcurruntDateTime = commonCode.getDateTime().toString();
                // If doInBackground failed, result is an empty string and this constructor throws;
                // the catch below only logs it, and the last poll time stays, so the next poll asks
                // for the same notifications again.
                jsonResponse = new JSONObject(result);
                JSONArray jsonMainNode = jsonResponse.getJSONArray("d");
                // Saved before any row is stored. Each later fetch reads this time in its own
                // doInBackground.
                dbhelper.updateLastPolTimeNotification(UserId, strcurruntDateTime);
                for (int i = 0; i < jsonMainNode.length(); i++) {
                    // Every key read below must exist in the row, including IsAcknowledgeble and
                    // TargetUserId. getString throws on a missing one, and the catch ends the rest
                    // of the reply.
                    JSONObject c = jsonMainNode.getJSONObject(i);
                    map = new HashMap<String, String>();
                    map = new HashMap<String, String>();
                    map = new HashMap<String, String>();
                    map.put("ListNotificationId", c.getString("ListNotificationId"));
                    map.put("CurrentYear", c.getString("CurrentYear"));
                    map.put("PublisherDossierId", c.getString("PublisherDossierId"));
                    map.put("UserId", c.getString("UserId"));
                    map.put("NotificationEvent", c.getString("NotificationEvent"));
                    map.put("InstituteId", c.getString("InstituteId"));
                    map.put("DatePosted", c.getString("DatePosted"));
                    map.put("TimeToLive", c.getString("TimeToLive"));
                    map.put("EventStartDate", c.getString("EventStartDate"));
                    map.put("EventEndDate", c.getString("EventEndDate"));
                    map.put("Saved_Date", c.getString("Saved_Date"));
                    map.put("IsImportant", c.getString("IsImportant"));
                    map.put("AlertModule_Type", c.getString("AlertModule_Type"));
                    map.put("Importance", c.getString("Importance"));
                    map.put("LinkUrl", c.getString("LinkUrl"));
                    map.put("LinkUrlPostParameters", c.getString("LinkUrlPostParameters"));
                    map.put("NotificationTextShortDesc", c.getString("NotificationTextShortDesc"));
                    map.put("NotificationTextLongDesc", c.getString("NotificationTextLongDesc"));
                    map.put("Status", c.getString("Status"));
                    map.put("NotificationScope", c.getString("NotificationScope"));
                    map.put("ApproveId", c.getString("ApproveId"));
                    map.put("ApprovedDate", c.getString("ApprovedDate"));
                    map.put("Param1", c.getString("Param1"));
                    map.put("Param2", c.getString("Param2"));
                    map.put("Param3", c.getString("Param3"));
                    map.put("Param4", c.getString("Param4"));
                    map.put("Param5", c.getString("Param5"));
                    map.put("Param6", c.getString("Param6"));
                    map.put("Likes", c.getString("Likes"));
                    map.put("Dislikes", c.getString("Dislikes"));
                    map.put("Processed", c.getString("Processed"));
                    map.put("Offensive", c.getString("Offensive"));
                    map.put("NotificationScopeDetails", c.getString("NotificationScopeDetails"));
                    map.put("Param7", c.getString("Param7"));
                    map.put("ApprovePostScope", c.getString("ApprovePostScope"));
                    map.put("ApproveScopeDesc", c.getString("ApproveScopeDesc"));
                    map.put("SubstitutionParams", c.getString("SubstitutionParams"));
                    map.put("PublisherNameNew", c.getString("PublisherNameNew"));
                    map.put("TotalRecords", c.getString("TotalRecords"));
                    map.put("IsAcknowledgeble", c.getString("IsAcknowledgeble"));
                    map.put("TargetUserId", c.getString("TargetUserId"));
                    // Appended before the insert so that the removal below can take the last
                    // element when the insert is rejected.
                    inbox.add(map);
                    ContentValues dbvalues = new ContentValues();
                    // Joins ListNotificationId and UserId with no separator; for example, 42 and 7
                    // give 427.
                    dbvalues.put("MYListNotificationId", c.getString("ListNotificationId") + c.getString("UserId"));
                    dbvalues.put("ListNotificationId", c.getString("ListNotificationId"));
                    dbvalues.put("CurrentYear", c.getString("CurrentYear"));
                    dbvalues.put("PublisherDossierId", c.getString("PublisherDossierId"));
                    dbvalues.put("UserId", c.getString("UserId"));
                    dbvalues.put("NotificationEvent", c.getString("NotificationEvent"));
                    dbvalues.put("InstituteId", c.getString("InstituteId"));
                    dbvalues.put("DatePosted", c.getString("DatePosted"));
                    dbvalues.put("TimeToLive", c.getString("TimeToLive"));
                    dbvalues.put("EventStartDate", c.getString("EventStartDate"));
                    dbvalues.put("EventEndDate", c.getString("EventEndDate"));
                    dbvalues.put("Saved_Date", c.getString("Saved_Date"));
                    dbvalues.put("IsImportant", c.getString("IsImportant"));
                    dbvalues.put("AlertModule_Type", c.getString("AlertModule_Type"));
                    dbvalues.put("Importance", c.getString("Importance"));
                    dbvalues.put("LinkUrl", c.getString("LinkUrl"));
                    dbvalues.put("LinkUrlPostParameters", c.getString("LinkUrlPostParameters"));
                    dbvalues.put("NotificationTextShortDesc", c.getString("NotificationTextShortDesc"));
                    dbvalues.put("NotificationTextLongDesc", c.getString("NotificationTextLongDesc"));
                    dbvalues.put("Status", c.getString("Status"));
                    dbvalues.put("NotificationScope", c.getString("NotificationScope"));
                    dbvalues.put("ApproveId", c.getString("ApproveId"));
                    dbvalues.put("ApprovedDate", c.getString("ApprovedDate"));
                    dbvalues.put("Param1", c.getString("Param1"));
                    dbvalues.put("Param2", c.getString("Param2"));
                    dbvalues.put("Param3", c.getString("Param3"));
                    dbvalues.put("Param4", c.getString("Param4"));
                    dbvalues.put("Param5", c.getString("Param5"));
                    dbvalues.put("Param6", c.getString("Param6"));
                    dbvalues.put("Likes", c.getString("Likes"));
                    dbvalues.put("Dislikes", c.getString("Dislikes"));
                    dbvalues.put("Processed", c.getString("Processed"));
                    dbvalues.put("Offensive", c.getString("Offensive"));
                    dbvalues.put("NotificationScopeDetails", c.getString("NotificationScopeDetails"));
                    dbvalues.put("Param7", c.getString("Param7"));
                    dbvalues.put("ApprovePostScope", c.getString("ApprovePostScope"));
                    dbvalues.put("ApproveScopeDesc", c.getString("ApproveScopeDesc"));
                    dbvalues.put("SubstitutionParams", c.getString("SubstitutionParams"));
                    dbvalues.put("PublisherNameNew", c.getString("PublisherNameNew"));
                    dbvalues.put("TotalRecords", c.getString("TotalRecords"));
                    dbvalues.put("LastPollTime", strcurruntDateTime);
                    dbvalues.put("IsAcknowledgeble", c.getString("IsAcknowledgeble"));
                    dbvalues.put("TargetUserId", c.getString("TargetUserId"));
                    // SQLiteDatabase.insert returns -1 rather than throwing when a row is
                    // rejected, so the loop carries on. A row already stored (by a fetch that ran
                    // alongside this one from the same poll time) is already listed, so the copy
                    // appended above is taken out again.
                    if (db.insert("Notification", null, dbvalues) == -1) {
                        inbox.remove(inbox.size() - 1);
                    }
                }
                // A new adapter over the current inbox list replaces the old one on each fetch.
                Notification_Custom_Adapter adapter = new Notification_Custom_Adapter(getActivity(), inbox, fragmentManager, tabandviewpagerlayout);

                // Only a non-empty list sets the ten-minute delay and hides the spinner. An empty
                // reply leaves both as they were.
                if (inbox.size() > 0) {
                    time = 10 * 60 * 1000;
                    homefragmentProgress.setVisibility(View.GONE);
                }

                adapter.notifyDataSetChanged();
                notificationListView.setAdapter(adapter);
            } catch (Exception ex) {
                commonCode.writeToFile("HomeFragment", ex.getMessage());
            }

            super.onPostExecute(result);

        }
    }
}
