/*
 * Shows a provider's service offerings in a list as a standalone screen, reading them from a local
 * SQLite table and refreshing that table from a web request. onCreate sets a custom title, takes
 * either a provider or a service from the "data" bundle of the starting intent, starts the request
 * when a network is present and fills the list from the table at once. When the request returns,
 * onPostExecute stores every received offering, starts image downloads and fills the list again.
 * An empty table opens an alert that can close the screen, but only while no loading dialog is
 * showing, so the dialog field ties the request to the timing of that alert.
 */
package com.BelreTix.AllAboutMe;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.database.sqlite.SQLiteCursorDriver;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQuery;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class ServiceProviderDetailsActivity extends AppCompatActivity
{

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
    String ProviderId = "";
    HashMap<String, String> arrMap = new HashMap<String, String>();
    CommonCode commonCode = new CommonCode();
    Context context;
    ArrayList<HashMap<String, String>> arrayList = new ArrayList<HashMap<String, String>>();
    /**
     * onCreate replaces both helpers with instances made from the activity whenever the intent
     * carries data.
     */
    DBHelperTimeTableDetails DbHelper = new DBHelperTimeTableDetails(context);
    IsConnectivity connectivity = new IsConnectivity(context);
    private MenuItem mSearchAction;
    private boolean isSearchOpened = false;
    private SearchView.OnQueryTextListener queryTextListener;
    private SearchView searchView = null;
    TextView textView;
    View v;
    FragmentManager fragmentManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_provider_details2);

        // Must come before anything else, because the helper, the adapter, the dialogs and the
        // downloads all take context.
        context =this;

        listforservicedetail = (ListView)  findViewById(R.id.listforservicedetail);

        // The title setup sits in a try block because getSupportActionBar returns null when the
        // theme has no action bar; the screen then continues without the custom title.
        try {

            getSupportActionBar().setDisplayShowCustomEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            // Inflated with no parent, then installed as the action bar's custom view while the
            // standard title is hidden.
            v = LayoutInflater.from(this).inflate(R.layout.title, null);
            textView = (TextView)v.findViewById(R.id.titlefor);
            textView.setText("Verifer");

            getSupportActionBar().setTitle("");
            getSupportActionBar().setCustomView(v);

        } catch (Exception ex) {
            ex.printStackTrace();
        }

        Bundle data = getIntent().getBundleExtra("data");

        if (data != null) {
            // An "ArtifactData" map selects the provider path; otherwise the bundle must hold a
            // "ServiceID" string, since toString is called on it directly.
            arrMap = (HashMap<String, String>) data.getSerializable("ArtifactData");
            if (arrMap != null) {
                ProviderId = arrMap.get("ProviderId");
                String imageLogo = arrMap.get("ArtifcactURL");

            } else {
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


            DbHelper = commonCode.getdbhelper(context);
            db = DbHelper.getWritableDatabase();
            connectivity = new IsConnectivity(context);

            // execute runs onPreExecute at once on this thread, so the loading dialog is already
            // showing when getServicesOffers runs below, and an empty table doesn't raise the
            // alert until the request has finished.
            if (connectivity.hasNetwork()) {
                new GetProviderOffersServiceDetails().execute();
            }

            // Shows the stored offerings immediately; without a network this is the only fill and
            // may open the empty-result alert.
            getServicesOffers();
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.serviceprovidermenus, menu);

        mSearchAction = menu.findItem(R.id.action_Filter);


        // Returning true is what makes the inflated menu appear.
        return true;

    }
    @SuppressLint("RestrictedApi")
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Both items are claimed as handled by returning true; other ids go to the superclass.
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
     * Reads the stored offerings for the current ProviderId and ServiceId with false as the flag,
     * then either installs a new adapter or, for an empty result, may show the alert.
     */
    public void getServicesOffers( )
    {
        Boolean flag = false;

        try {
            fragmentManager = getSupportFragmentManager();
            ArrayList<HashMap<String, String>> arrList = DbHelper.GetMyProviderServicesOffers(ProviderId,ServiceId,flag);
            // An empty result, once no request is loading, opens an alert whose OK button finishes
            // the activity. Because the alert is cancelable, dismissing it any other way leaves an
            // empty screen open.
            if(arrList.size()>0)
            {
                if (arrList != null) {
                    adapter = new AdapterForServiceProvider(context, arrList,fragmentManager);
                    listforservicedetail.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                } else {
                    Toast.makeText(context, "No data Found", Toast.LENGTH_SHORT).show();
                }
            }
            else if (dialog == null || !dialog.isShowing())
            {
                AlertDialog.Builder builder1;

                // The alert theme is applied only from Lollipop on; older versions get the default
                // dialog theme.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    builder1 = new AlertDialog.Builder(context,R.style.alert);
                } else {
                    builder1 = new AlertDialog.Builder(context);
                }

                builder1.setTitle("Alert");
                builder1.setMessage("No record found.");
                builder1.setCancelable(true);

                builder1.setPositiveButton("OK",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,int id)
                            {
                                finish();
                            }
                        });

                AlertDialog alert11 = builder1.create();
                alert11.show();

            }
        } catch (Exception ex) {
            // Failures in the query or in building the adapter or alert are only printed.
            ex.printStackTrace();
        }
    }

    /**
     * Posts the current ids to the offerings service, stores the answer in the local table and
     * then fills the list again.
     */
    public class GetProviderOffersServiceDetails extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {

            dialog = new ProgressDialog(context, R.style.alert);
            dialog.setMessage("Loading");
            dialog.show();
            dialog.setCancelable(true);
            super.onPreExecute();

        }

        @Override
        protected String doInBackground(String... params) {


            JSONObject localJsonObject = new JSONObject();
            // Stays empty on any send failure; parsing the empty string then throws in
            // onPostExecute, the refresh is skipped, and so no alert appears from that run.
            String responseFromServer = "";

            try {

                localJsonObject.put("ProviderId", ProviderId);
                // ServiceId is sent when this screen was opened for a service, otherwise -1.
                localJsonObject.put("ServiceId", ServiceId != null ? ServiceId : -1);
                String urlString = VerifierServiceProviderURL + "GetServiceOfferingsForService";
                responseFromServer = commonCode.makeHTTPRequest(urlString, localJsonObject.toString());
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            return responseFromServer;
        }

        @Override
        protected void onPostExecute(String result)
        {

            // Dismissed before parsing, so the later getServicesOffers sees no showing dialog and
            // can raise the empty-result alert.
            dialog.dismiss();
            super.onPostExecute(result);

            JSONObject j;
            JSONArray jsonArray = null;
            String strdata = "";
            try {

                j = new JSONObject(result);
                // The envelope's "d" field holds the array as a string, so the response is parsed
                // twice.
                strdata = j.getString("d");
                jsonArray = new JSONArray(strdata);

                if (jsonArray.length() > 0)
                {

                    JSONObject locJsonObject;

                    for (int i = 0; i < jsonArray.length(); i++) {
                        locJsonObject = jsonArray.getJSONObject(i);
                        ContentValues dbvalues = new ContentValues();

                        // A missing key makes getString throw, which ends the loop in the catch
                        // below; the remaining rows and the final refresh are skipped.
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
                        // constraint conflict; the same values then go to servicesUpdate.
                        long value=db.insert("ProviderServicesOfferingDetails", null, dbvalues);

                        if(value <= 0)
                        {

                            DbHelper.servicesUpdate(dbvalues);
                        }


                        // Only the part after the last "~" is downloaded. For example,
                        // "x.png~y.png" fetches y.png under the row's ProviderId's MobileAdvert folder.
                        String servicectphoto=  locJsonObject.getString("ArtifcactURL");
                        if(servicectphoto!=null && servicectphoto.length()>0)
                        {
                            String[] separatedartifact=servicectphoto.split("~");
                            String tempphoto = separatedartifact[separatedartifact.length-1];

                            String artifactPath = "/Artifact/Provider/"+locJsonObject.getString("ProviderId")+"/MobileAdvert/"+tempphoto;
                            new downloadMediaFile("ArtifactServices","",context).execute(artifactPath);
                        }

                    }

                } else {
                    // Only a toast here; the refresh below still runs and, with an empty table,
                    // opens the alert.
                    Toast.makeText(context, "No Data Found", Toast.LENGTH_SHORT).show();
                }

                // The loading dialog is already dismissed at this point, so an empty table now
                // opens the alert.
                getServicesOffers();

            } catch (Exception ex) {
                ex.printStackTrace();
            }

        }
    }

    /**
     * Assigned in onCreate right after setContentView; getServicesOffers depends on it being set.
     */
    ListView listforservicedetail;


    @Override
    public void onResume() {
        super.onResume();

    }

    // A request still running when the screen goes must not leave its loading dialog on the gone window.
    @Override
    protected void onDestroy() {
        if (dialog != null) dialog.dismiss();
        super.onDestroy();
    }
}
