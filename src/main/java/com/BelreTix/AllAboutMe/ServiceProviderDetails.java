/*
 * Shows a provider's service offerings in a list inside a fragment. The list is always read from a
 * local SQLite table, and a web request refreshes that table. onCreateView takes either a provider
 * or a service from the fragment arguments, starts the request when a network is present, and
 * fills the list from the table straight away. When the request returns, onPostExecute writes each
 * received offering into the table, starts image downloads and fills the list again from the
 * table. The progress dialog, the database handle and the two ids are fields shared between the
 * fragment and its request task, and onResume makes the back key return to the provider list.
 */
package com.BelreTix.AllAboutMe;

import android.support.v7.app.AppCompatActivity;
import android.annotation.SuppressLint;
import android.support.v7.app.ActionBar;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteCursorDriver;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQuery;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class ServiceProviderDetails extends Fragment  {

    AdapterForServiceProvider adapter;
    SQLiteDatabase db;
    LinearLayout Layoutforofferingbanner;
    EditText edtSeach;
    LinearLayout searchdailog;
    FragmentManager fragmentmangaManager;
    String SearchServiceName;
    SwipeDetector swipeDetector = new SwipeDetector();
    ProgressDialog dialog;
    String data;
    URLLinks url = new URLLinks();
    String VerifierServiceProviderURL = url.VerifierServiceProviderURL;
    String ServiceId;
    /**
     * Stays empty when the fragment is opened for a service rather than a provider, while
     * ServiceId stays null in the opposite case; the request tells the two cases apart by whether
     * ServiceId is null.
     */
    String ProviderId = "";
    HashMap<String, String> arrMap = new HashMap<String, String>();
    CommonCode commonCode = new CommonCode();
    Context context;
    ArrayList<HashMap<String, String>> arrayList = new ArrayList<HashMap<String, String>>();
     /**
      * onCreateView replaces both helpers with instances built from the attached activity whenever
      * arguments exist, before the query or the request uses them.
      */
     DBHelperTimeTableDetails DbHelper = new DBHelperTimeTableDetails(getActivity());;
    IsConnectivity connectivity = new IsConnectivity(getActivity());
    private MenuItem mSearchAction;
    private boolean isSearchOpened = false;
    private SearchView.OnQueryTextListener queryTextListener;
    private SearchView searchView = null;

    @SuppressLint("WrongViewCast")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // The cast requires the host to be an AppCompatActivity.
        ActionBar actionbar = ((AppCompatActivity) getActivity()).getSupportActionBar();
        actionbar.setDisplayShowHomeEnabled(false);
        actionbar.setDisplayShowCustomEnabled(true);
        actionbar.setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);

        // Without this call onCreateOptionsMenu is never invoked for this fragment.
        setHasOptionsMenu(true);
        View rootView = inflater.inflate(R.layout.activity_service_provider_details, container, false);
        fragmentmangaManager = getActivity().getSupportFragmentManager();

         listforservicedetail = (ListView)rootView.findViewById(R.id.listforservicedetail);
        Bundle data = this.getArguments();

        if(data!=null)
        {
            // An "ArtifactData" map selects the provider path; without it the arguments must carry
            // a "ServiceID" string, since toString is called on it directly.
            arrMap = (HashMap<String,String>)data.getSerializable("ArtifactData");
            if(arrMap!=null)
            {
                ProviderId = arrMap.get("ProviderId");
                String imageLogo =arrMap.get("ArtifcactURL");
            }
            else
            {
                ServiceId = data.getString("ServiceID").toString();

            }

            SQLiteDatabase.CursorFactory factory = new SQLiteDatabase.CursorFactory() {
                @Override
                public Cursor newCursor(SQLiteDatabase db,
                                        SQLiteCursorDriver masterQuery, String editTable,
                                        SQLiteQuery query) {
                    return null;
                }
            };



            DbHelper=commonCode.getdbhelper(getActivity());
            db = DbHelper.getWritableDatabase();
            connectivity = new IsConnectivity(getActivity());

            // The request runs only when a network is present, so offline the screen shows only
            // the offerings already stored.
            if(connectivity.hasNetwork())
            {
                new GetProviderOffersServiceDetails().execute();
            }

            // Runs right after execute, so the list first shows stored data and is filled again
            // when onPostExecute calls this method.
            getServicesOffers();
        }

        return rootView;
    }

    /**
     * Removes whatever fragment occupies frame_container and commits; with none present it commits
     * an empty transaction.
     */
    public void removeCurrentFragment() {
        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        Fragment currentFrag = getActivity().getSupportFragmentManager().findFragmentById(R.id.frame_container);

        String TAG="";
        if (currentFrag != null)
            TAG = currentFrag.getClass().getSimpleName();


        if (currentFrag != null)
            transaction.remove(currentFrag);

        transaction.commit();

    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuinflater) {

        menuinflater.inflate(R.menu.serviceprovidermenus, menu);

        mSearchAction = menu.findItem(R.id.action_Filter);

        super.onCreateOptionsMenu(menu, menuinflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Both menu items return true, so they count as handled and never reach the superclass;
        // any other item is passed on.
        switch (item.getItemId()) {
            case  R.id.action_WishList:
                return true;
            case R.id.action_Filter:
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Builds a fresh adapter from the rows DbHelper returns for the current ProviderId and
     * ServiceId, with false as the flag; a null result only shows a toast and leaves the list as
     * it was. With a network it runs twice per opening, once from onCreateView and once after the
     * request finishes.
     */
    public void getServicesOffers( )
    {
        Boolean flag = false;

        try {
            ArrayList<HashMap<String, String>> arrList = DbHelper.GetMyProviderServicesOffers(ProviderId,ServiceId,flag);
            if (arrList != null) {
                FragmentManager fragmentManager=getActivity().getSupportFragmentManager();
                adapter = new AdapterForServiceProvider(getActivity(), arrList,fragmentManager);
                listforservicedetail.setAdapter(adapter);
                adapter.notifyDataSetChanged();
            } else {
                Toast.makeText(getActivity(), "No data Found", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception ex) {
            // Any failure in the query or the adapter setup is only printed, and the list keeps
            // its previous content.
            ex.printStackTrace();
        }
    }

    /**
     * Posts the current ids to the offerings service and stores the answer in the local table
     * before the list is filled again.
     */
    public class GetProviderOffersServiceDetails extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {

            dialog = new ProgressDialog(getActivity(), R.style.alert);
            dialog.setMessage("Loading");
            dialog.show();
            // Being cancelable lets back close the dialog; the request keeps running and
            // onPostExecute still dismisses it.
            dialog.setCancelable(true);
            super.onPreExecute();

        }

        @Override
        protected String doInBackground(String... params) {


            JSONObject localJsonObject = new JSONObject();
            // Stays empty if building or sending the request throws; the empty string then fails
            // to parse in onPostExecute, which only prints the error and skips the refresh.
            String responseFromServer = "";

            try {

                localJsonObject.put("ProviderId", ProviderId);
                // ServiceId is sent when this fragment was opened for a service, otherwise -1.
                localJsonObject.put("ServiceId", ServiceId != null ? ServiceId : -1);
                String urlString = VerifierServiceProviderURL + "GetServiceOfferingsForService";
                responseFromServer = commonCode.makeHTTPRequest(urlString, localJsonObject.toString());
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            return responseFromServer;
        }

        @Override
        protected void onPostExecute(String result) {

            // Dismissed before parsing, so the dialog closes even when the response can't be read.
            dialog.dismiss();
            super.onPostExecute(result);

            JSONObject j;
            JSONArray jsonArray = null;
            String strdata = "";
            try {

                j = new JSONObject(result);
                // The body is an object whose "d" field holds the array as a JSON string, so it is
                // parsed twice: first the envelope, then the text in "d".
                strdata = j.getString("d");
                jsonArray = new JSONArray(strdata);

                if (jsonArray.length() > 0) {

                    JSONObject locJsonObject;

                    for (int i = 0; i < jsonArray.length(); i++) {
                        locJsonObject = jsonArray.getJSONObject(i);
                        ContentValues dbvalues = new ContentValues();

                            // getString throws when a key is missing, which ends the whole loop in
                            // the catch below, so later rows aren't stored and the refresh at the
                            // end is skipped.
                            dbvalues.put("ProviderId",locJsonObject.getString("ProviderId"));
                            dbvalues.put("OfferingId",locJsonObject.getString("OfferingId"));
                            dbvalues.put("Capacity",locJsonObject.getString("Capacity"));
                            dbvalues.put("DaysOffered",locJsonObject.getString("DaysOffered"));
                            dbvalues.put("EndDate",locJsonObject.getString("EndDate"));
                            dbvalues.put("StartDate",locJsonObject.getString("StartDate"));
                            dbvalues.put("StartTime",locJsonObject.getString("StartTime"));
                            dbvalues.put("EndTime",locJsonObject.getString("EndTime"));
                            dbvalues.put("OfferDescription",locJsonObject.getString("OfferDescription"));
                            dbvalues.put("Price",locJsonObject.getString("Price"));
                            dbvalues.put("ServiceId",locJsonObject.getString("ServiceId"));
                            dbvalues.put("Subscriptions",locJsonObject.getString("Subscriptions"));
                            dbvalues.put("ProviderName",locJsonObject.getString("ProviderName"));
                            dbvalues.put("Address",locJsonObject.getString("Address"));
                            dbvalues.put("EmailAddress",locJsonObject.getString("EmailAddress"));
                            dbvalues.put("PhoneNumber",locJsonObject.getString("PhoneNumber"));
                            dbvalues.put("ServiceName",locJsonObject.getString("ServiceName"));
                            dbvalues.put("ServiceCategory",locJsonObject.getString("ServiceCategory"));
                            dbvalues.put("ArtifcactURL",locJsonObject.getString("ArtifcactURL"));
                            dbvalues.put("State","");
                            dbvalues.put("LocationName",locJsonObject.getString("LocationName"));


                        // insert returns -1 when the row can't be added, for example on a
                        // constraint conflict, and then the same values go to servicesUpdate
                        // instead.
                        long value=db.insert("ProviderServicesOfferingDetails", null, dbvalues);

                        if(value <= 0)
                        {

                            DbHelper.servicesUpdate(dbvalues);
                        }


                        String servicectphoto=  locJsonObject.getString("ArtifcactURL");
                        if(servicectphoto!=null && servicectphoto.length()>0)
                        {
                            // Only the last "~"-separated piece is used: "a~b~c.jpg" gives
                            // "c.jpg", and a value without "~" is used whole.
                            String[] separatedartifact=servicectphoto.split("~");
                            String tempphoto = separatedartifact[separatedartifact.length-1];

                            // The path uses the ProviderId of the row.
                            String artifactPath = "/Artifact/Provider/"+locJsonObject.getString("ProviderId")+"/MobileAdvert/"+tempphoto;
                            new downloadMediaFile("ArtifactServices","",getActivity()).execute(artifactPath);
                        }

                    }

                } else {
                    // An empty array only shows a toast; the refresh below still runs.
                    Toast.makeText(getActivity(), "No Data Found", Toast.LENGTH_SHORT).show();
                }

                // Refills the list from the table after every row has been stored, so older stored
                // offerings and new ones appear together.
                getServicesOffers();

            } catch (Exception ex) {
                ex.printStackTrace();
            }

        }
    }

    /**
     * Assigned in onCreateView; getServicesOffers needs it set, so it may only run after the view
     * is inflated.
     */
    ListView listforservicedetail;
    @Override
    public void onResume() {
        super.onResume();

        // The root view must be focusable and hold focus, otherwise key events never reach the
        // listener set below.
        this.getView().setFocusableInTouchMode(true);
        this.getView().requestFocus();

        this.getView().setOnKeyListener( new View.OnKeyListener()
        {
            @Override
            public boolean onKey( View v, int keyCode, KeyEvent event )
            {

                boolean  returnStatus=false;

                Fragment objFragment = new GetAllProvidersFragment();

                // Back arrives as a DOWN and an UP event, so acting only on UP switches once per
                // press, to a new GetAllProvidersFragment titled "Service Provider". Returning
                // true stops the activity's own back handling, and other keys return false and
                // pass on.
                if( event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK )
                {
                    commonCode.switchFragment(getActivity(), null, objFragment, "Service Provider");
                    returnStatus = true;
                }


                return returnStatus;
            }
        } );

    }


}
