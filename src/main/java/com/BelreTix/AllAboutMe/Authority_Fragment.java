/*
 * Shows the logged-in user's staff as a selectable list and opens a notification screen for the
 * chosen employees. The list is read from the local Authority_Resource_Data table by getresorce,
 * which replaces alist and builds a fresh AdapterForAuthority. When a network is present,
 * getMyAuthority fetches the staff from the server, writes each row into that table and then calls
 * getresorce again. The Notify and Select All actions share alist and the adapter: selection lives
 * in each row's "Status" value, and the chosen ids and names are read back from the adapter into a
 * Bundle for SendNotificationFragment.
 */
package com.BelreTix.AllAboutMe;

import android.app.ProgressDialog;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteCursorDriver;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQuery;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class Authority_Fragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {

    View myTempView;
    CommonCode commonCode = new CommonCode();
    URLLinks url = new URLLinks();
    String VerifierURLverifer = url.VerifierURLverifer;
    IsConnectivity connectivity;
    ProgressDialog dialog;
    /**
     * Replaced in onCreateView by commonCode.getdbhelper once an activity is attached; all later
     * queries use that replacement.
     */
    DBHelperTimeTableDetails dbhelper = new DBHelperTimeTableDetails(getActivity());
    HashMap<String, String> user = new HashMap<String, String>();
    /**
     * Session values read in onCreateView and sent with every server request; SupervisorUserId
     * stays empty until onCreateView copies StrUserId into it.
     */
    String StrUserId = "", InstituteId = "", SupervisorUserId = "", SessionId = "", strIME = "";

    MenuItem Notify, SelectAll;
    FragmentManager MfragmentManager;

    SessionManagement sessionManagement;
    SQLiteDatabase db;
    ListView listViewforauthority;
    AdapterForAuthority authorityadapter;
    /**
     * Rows on screen; each map's "Status" key ("Yes" or "NO") holds the selection that the Select
     * All toggle rewrites and the adapter reports back.
     */
    ArrayList<HashMap<String, String>> alist = new ArrayList<>();
    ArrayList<String> supervisorList = new ArrayList<>();

    private MenuItem refresh;
    TextView norecordfoundtext;
    SwipeRefreshLayout swipeLayout;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Replaces the action bar title with the inflated title layout so the bar reads "My
        // Staff".
        ActionBar actionbar = ((AppCompatActivity) getActivity()).getSupportActionBar();
        actionbar.setDisplayShowHomeEnabled(true);
        actionbar.setDisplayShowCustomEnabled(true);
        actionbar.setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
        // Without this the fragment's onCreateOptionsMenu is never called and the Notify and
        // Select All items do not appear.
        setHasOptionsMenu(true);
        actionbar.setDisplayShowTitleEnabled(false);
        View v = LayoutInflater.from(getActivity()).inflate(R.layout.title, null);
        TextView titletextfor = (TextView) v.findViewById(R.id.titlefor);
             titletextfor.setText("My Staff");
        actionbar.setTitle("");
        actionbar.setCustomView(v);
        View rootView = inflater.inflate(
                R.layout.activity_authority_fragment, container,
                false);
        myTempView = rootView;

        swipeLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swipe_container);
        norecordfoundtext=(TextView)rootView.findViewById(R.id.norecordfoundtext);
        norecordfoundtext.setVisibility(View.GONE);
        swipeLayout.setOnRefreshListener(this);

        sessionManagement = new SessionManagement(getActivity());
        user = sessionManagement.getUserDetails();
        StrUserId = user.get("USERID");
        InstituteId = user.get("INSTITUTE");
        SessionId = user.get("SESSIONID");
        strIME = user.get("IMEI");

        SQLiteDatabase.CursorFactory factory = new SQLiteDatabase.CursorFactory() {
            @Override
            public Cursor newCursor(SQLiteDatabase db, SQLiteCursorDriver masterQuery, String editTable, SQLiteQuery query) {
                return null;
            }
        };
        dbhelper = commonCode.getdbhelper(getActivity());
        // Writable handle kept for the fragment's life; onPostExecute inserts through it directly,
        // while reads go through dbhelper.
        db = dbhelper.getWritableDatabase();
        connectivity = new IsConnectivity(getActivity());
        listViewforauthority = (ListView) rootView.findViewById(R.id.listViewforauthority);

        // the logged-in user is used as the supervisor
        supervisorList.add(SupervisorUserId);
        // Must run before getresorce and getMyAuthority below, since both read SupervisorUserId.
        SupervisorUserId = StrUserId;


        // Both branches show the cached rows at once; with a network the task then updates the
        // table and reloads the list a second time when its response arrives.
        if (connectivity.hasNetwork()) {
            getresorce();
            new getMyAuthority().execute();
        }
        else{
            getresorce();
        }
        return rootView;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        super.onCreateOptionsMenu(menu, menuInflater);
        // The menu resource is reused: only its first two items are shown and renamed, and the
        // other three are hidden.
        menuInflater.inflate(R.menu.attendance_type, menu);
        menu.getItem(0).setVisible(true);
        menu.getItem(1).setVisible(true);
        menu.getItem(2).setVisible(false);
        menu.getItem(3).setVisible(false);
        menu.getItem(4).setVisible(false);

        menu.getItem(0).setTitle("Notify");
        menu.getItem(1).setTitle("Select All");
        Notify = menu.findItem(R.id.Submit_attendance);
        SelectAll = menu.findItem(R.id.MyAssignment);

        Notify.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                String data = "", Names="";
                // Ids come back comma-joined, such as "12,20"; an empty string means no row is
                // marked "Yes", which shows the toast instead of opening the screen.
                data = getSelectedResources();
                Names = getSelectedResourcesNames();

                String value = "Notification";
               if(data.length() > 0){
                   Fragment fragment = new SendNotificationFragment();
                   Bundle bundle = new Bundle();
                   bundle.putString("scopeType", "IIndividual");
                   bundle.putString("From", "Authority_Fragment");
                   // scopeval carries the comma-joined ids and ResourceName the matching names
                   // joined with ", ".
                   bundle.putString("scopeval", getSelectedResources());
                   bundle.putString("ResourceName", Names);
                   bundle.putString("Flag", value);
                   GotoNextFragment(bundle, fragment);
               }
                else{
                   Toast.makeText(getActivity(), "Select atleast one Employee", Toast.LENGTH_SHORT).show();
               }
                // Handled: onOptionsItemSelected would open the compose screen a second time.
                return true;
            }

        });
        SelectAll.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {

                // With an empty list the tap does nothing and the title stays as it was.
                if (alist.size()>0)
                {
                    // The current title is the toggle state: "Select All" marks every row "Yes"
                    // and switches the title, any other title marks every row "NO" and switches it
                    // back.
                    if(item.getTitle().equals("Select All"))
                    {
                        item.setTitle("Unselect All");
                        for (int i = 0; i < alist.size(); i++) {
                            alist.get(i).put("Status", "Yes");
                        }
                    }
                    else
                    {
                        for (int i = 0; i < alist.size(); i++) {
                            alist.get(i).put("Status", "NO");
                        }

                        item.setTitle("Select All");
                    }


                    // A new adapter is built over the changed alist so every row redraws from its
                    // updated Status value.
                    FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                    authorityadapter = new AdapterForAuthority(getActivity(), alist, fragmentManager, Authority_Fragment.this);
                    authorityadapter.notifyDataSetChanged();
                    listViewforauthority.setAdapter(authorityadapter);

                }
                // Handled: onOptionsItemSelected would toggle the selection back.
                return true;
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Same two actions as the item listeners above; because those listeners return true, the
        // platform does not pass those clicks on to this method.
        super.onOptionsItemSelected(item);

        // Handle item selection
        switch (item.getItemId()) {

            case R.id.Submit_attendance:
                String data = "", Names="";
                data = getSelectedResources();
                Names = getSelectedResourcesNames();

                String value = "Notification";
                if(data.length() > 0) {
                    Fragment fragment = new SendNotificationFragment();
                    Bundle bundle = new Bundle();
                    bundle.putString("scopeType", "IIndividual");
                    bundle.putString("From", "Authority_Fragment");
                    bundle.putString("scopeval", getSelectedResources());
                    bundle.putString("ResourceName", Names);
                    bundle.putString("Flag", value);
                    GotoNextFragment(bundle, fragment);
                }
                else{
                    Toast.makeText(getActivity(), "Select atleast one Employee", Toast.LENGTH_SHORT).show();
                }
                break;

            // After updating the rows this case falls through to default, which only breaks.
            case R.id.MyAssignment:

                if (alist.size()>0)
                {
                    if(item.getTitle().equals("Select All"))
                    {
                        item.setTitle("Unselect All");
                        for (int i = 0; i < alist.size(); i++) {
                            alist.get(i).put("Status", "Yes");
                        }
                    }
                    else
                    {
                        for (int i = 0; i < alist.size(); i++) {
                            alist.get(i).put("Status", "NO");
                        }

                        item.setTitle("Select All");
                    }


                    FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                    authorityadapter = new AdapterForAuthority(getActivity(), alist, fragmentManager, Authority_Fragment.this);
                    authorityadapter.notifyDataSetChanged();
                    listViewforauthority.setAdapter(authorityadapter);

                }
            default:
                break;
        }
        // Returning false lets other handlers still process the item.
        return false;
    }

    // loads the supervisor's staff from the local database into the list
    private void getresorce(){
        // Any failure is printed and leaves the previous list and adapter on screen.
        try{
            // Filters by SupervisorUserId and StrUserId, which hold the same value after
            // onCreateView.
            ArrayList<HashMap<String, String>> tempArrList = dbhelper.GetMyCourseAuthority(SupervisorUserId, StrUserId);


            // An empty result shows the no-record text; any rows hide it.
            if (tempArrList.size() > 0)
            {
                norecordfoundtext.setVisibility(View.GONE);
            }
            else
            {
                norecordfoundtext.setVisibility(View.VISIBLE);
            }

            // The field is repointed to the new list, which the menu toggles and the new adapter
            // then share.
            alist = tempArrList;


            FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
            authorityadapter = new AdapterForAuthority(getActivity(), alist, fragmentManager, Authority_Fragment.this);
            authorityadapter.notifyDataSetChanged();
            listViewforauthority.setAdapter(authorityadapter);
        }catch(Exception ex){
            ex.printStackTrace();
        }
    }
    /**
     * Fetches the staff of SupervisorUserId from the server, then stores them locally and
     * refreshes the list on the main thread.
     */
    public class getMyAuthority extends AsyncTask<android.R.integer, String, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(android.R.integer... params) {
            JSONObject requestJson = new JSONObject();
            String response = "";
            try {
                requestJson.put("IMEI", strIME);
                requestJson.put("InstituteId", InstituteId);
                requestJson.put("StrUserId", StrUserId);
                requestJson.put("SessionId", SessionId);
                requestJson.put("strSupervsiorID", SupervisorUserId);

                // Any failure leaves response as "", which onPostExecute cannot parse, so it only
                // reloads the cached rows.
                response = commonCode.makeHTTPRequest(VerifierURLverifer + "GetEmployeeInfo_BySupervisorId", requestJson.toString());
            } catch (Exception ex) {

            }

            return response;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            try {
                // The reply is an object whose "d" value is the employee array encoded as a
                // string, so it is parsed twice: once as an object, then "d" as an array.
                JSONObject jobj = new JSONObject(result);
                String strjsondata = jobj.getString("d");
                JSONArray jsonArray = new JSONArray(strjsondata);
                if (jsonArray.length() > 0) {
                    for (int i = 0; i < jsonArray.length(); i++) {

                        JSONObject jsonObject = jsonArray.getJSONObject(i);

                        ContentValues dbvalues = new ContentValues();
                        dbvalues.put("UserId", jsonObject.getString("UserId"));
                        dbvalues.put("EmployeeName", jsonObject.getString("EmployeeName"));
                        dbvalues.put("EmployeeDisplayName", jsonObject.getString("EmployeeDisplayName"));
                        dbvalues.put("Photo", jsonObject.getString("Photo"));
                        dbvalues.put("BloodGroup", jsonObject.getString("BloodGroup"));
                        dbvalues.put("EmployeeId", jsonObject.getString("EmployeeId"));
                        dbvalues.put("designation", jsonObject.getString("designation"));
                        dbvalues.put("MobileNo", jsonObject.getString("MobileNo"));
                        dbvalues.put("Email", jsonObject.getString("Email"));
                        // The server's SupervisorUserId field is stored in the column named
                        // SupervsiorID.
                        dbvalues.put("SupervsiorID", jsonObject.getString("SupervisorUserId"));
                        // insert returns -1 on failure, such as a constraint conflict; the same
                        // values are then passed to UpdateAuthority, so a row that cannot be
                        // inserted is written as an update.
                        if (db.insert("Authority_Resource_Data", null, dbvalues) <= 0) {
                            dbhelper.UpdateAuthority(dbvalues);
                        }

                        String tempphoto1 = jsonObject.getString("Photo");
                        // Photo is expected as "x~y", and only the part after the first "~" is
                        // downloaded. A value with no "~", or nothing after it, is not downloaded.
                        // The list still reloads below.
                        if (tempphoto1 != null && tempphoto1.length() > 1 && tempphoto1.split("~").length > 1) {

                            // For "a~b.jpg" this downloads "b.jpg"; for "x~y~z" only "y" is used.
                            String temp1 = tempphoto1.split("~")[1];

                            // One download task starts per row with a photo, independent of the
                            // list reload below.
                            new downloadMediaFile("", "", getActivity()).execute(temp1);


                        }
                    }
                }

            } catch (Exception ex) {
                ex.printStackTrace();
            }

            // Runs after the loop and also after a parse error, so the screen always shows
            // whatever the table now holds.
            getresorce();
        }
    }

    @Override
    public void onRefresh() {
        // Waits 5000 ms, then reloads only from the local table without contacting the server; the
        // refresh spinner stays visible for that time.
        new Handler().postDelayed(new Runnable() {
            @Override public void run() {
                getresorce();
                swipeLayout.setRefreshing(false);
            }
        }, 5000);
    }
    /**
     * Runs the same local query as getresorce but leaves alist, the adapter and the no-record text
     * untouched.
     */
    public void  getdata()
    {

        try
        {
            ArrayList<HashMap<String, String>> tempArrList = dbhelper.GetMyCourseAuthority(SupervisorUserId, StrUserId);
        }

        catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }
    /**
     * Joins the keys the adapter reports as "Yes" with commas, so
     * {"12":"Yes","15":"NO","20":"Yes"} gives "12,20" or "20,12", because HashMap order is not
     * fixed; with no "Yes" entries the result is "".
     */
    public String getSelectedResources()
    {
        String resources ="";
        // Reads the adapter most recently built by getresorce or a Select All toggle.
        HashMap<String, String> map = authorityadapter.getSelectedResources();
        for (Map.Entry<String,String> entry : map.entrySet()) {
            if (entry.getValue().equals("Yes"))
            {
                if (resources.length() <=0)
                {
                    resources =  entry.getKey();
                }
                else
                {
                    resources = resources + "," + entry.getKey();
                }
            }
        }

        return resources;
    }
    public String getSelectedResourcesNames()
    {
        String resources ="";
        // Maps each id to its display name; selection still comes from getSelectedResources, so
        // names follow the same filter and order as the ids.
        HashMap<String, String> map = authorityadapter.getSelectedResourcesName();

        HashMap<String, String> Selectedmap = authorityadapter.getSelectedResources();

        for (Map.Entry<String, String> entry : Selectedmap.entrySet()) {
            if (entry.getValue().equals("Yes"))
            {
                if (resources.length() <=0)
                {
                    resources =  map.get(entry.getKey());
                }
                else
                {
                    // Names are joined with ", " while ids use "," alone, so they read as text in
                    // the next screen.
                    resources = resources + ", " + map.get(entry.getKey());
                }
            }
        }

        return resources;
    }
    /**
     * Hands the bundle and fragment to MainActivity.FragmentNavigationOnNextPage under the tag
     * "SendNotification".
     */
    public void  GotoNextFragment(Bundle bundle, Fragment NewFragment )
    {
        MainActivity mainActivity = new MainActivity();
        mainActivity.FragmentNavigationOnNextPage(NewFragment, "SendNotification", bundle);
    }
}
