/*
 * Lists service providers for the category passed in the fragment arguments, drawing rows from a
 * local SQLite cache. onCreateView shows the cached rows at once. When a network is available it
 * also posts the category to a web service with Volley. Each returned sub-category is inserted, or
 * updated if the insert fails, in the ServiceSubCategory table, and its banner image is queued for
 * download. After that getServiceData rebuilds the list from the database.
 */
package com.BelreTix.AllAboutMe;

import android.app.ProgressDialog;
import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetAllProviderListFragment extends Fragment {
    ListView ListOfAllServiceProiders;
    AdapterForGetAllProviders adapter;
    ProgressDialog dailog;
    CommonCode commonCode = new CommonCode();
    URLLinks url = new URLLinks();
    String VerifierServiceProviderURL;
    IsConnectivity connectivity;
    SQLiteDatabase db;
    DBHelperTimeTableDetails dbHelper;
    String ServiceCategory="";
    MainActivity main;

    public GetAllProviderListFragment(){
        VerifierServiceProviderURL = "https://www.school-portal.example/WebServiceProvider.asmx/";
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.activity_get_all_provider_list_fragment, container, false);
        ListOfAllServiceProiders = (ListView) rootView.findViewById(R.id.ListOfAllServiceProiders);
        // Stays "" when the fragment has no arguments, so the cache is then queried with an empty
        // category.
        String Categories = "";
        Bundle args = getArguments();
        if (args != null)
        {
            Categories = args.getString("ServiceCategory");
        }else{
            Toast.makeText(getActivity(),"Welocme to this page",Toast.LENGTH_SHORT).show();
        }
        dbHelper = commonCode.getdbhelper(getActivity());
        // Kept open in a field because the Volley response callback writes rows through it.
        db = dbHelper.getWritableDatabase();
        connectivity = new IsConnectivity(getActivity());
        if (connectivity.hasNetwork()) {
           GetAllListOfServices(Categories);
         }
        // Shows cached rows right away; the network response calls this again with fresh rows.
        getServiceData(Categories);
        return rootView;
    }
    private void GetAllListOfServices(final String categories) {
        dailog = new ProgressDialog(getActivity(), R.style.TransparentProgressDialog);
        dailog.setMessage("Loading");
        dailog.show();
        // Cancelable, so the user can dismiss the loader while the request is still running.
        dailog.setCancelable(true);
        try {
            final JSONObject jsonObject = new JSONObject();
            jsonObject.put("ServiceCategory",categories);
            String url = VerifierServiceProviderURL+"GetAllServiceSubCategory";
            // A new queue is made for each call and stopped in both callbacks once the single
            // request finishes.
            final RequestQueue requestQueue = Volley.newRequestQueue(getActivity());
            JsonObjectRequest objectRequest = new JsonObjectRequest(Request.Method.POST, url, jsonObject, new com.android.volley.Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    requestQueue.stop();
                    dailog.dismiss();
                    try {
                        JSONObject jsonlocal;
                        // "d" holds the array as a JSON string, so it is parsed a second time into
                        // a JSONArray.
                        String strData = response.getString("d");
                        JSONArray jsonArray = new JSONArray(strData);
                        for(int i=0; i< jsonArray.length();i++){
                             jsonlocal = jsonArray.getJSONObject(i);
                            ContentValues dbValues = new ContentValues();
                            dbValues.put("ServiceId",jsonlocal.getString("ServiceId"));
                            dbValues.put("ServiceCategory",jsonlocal.getString("ServiceCategory"));
                            dbValues.put("ServiceSubcategory",jsonlocal.getString("ServiceSubcategory"));
                            dbValues.put("ServiceName",jsonlocal.getString("ServiceName"));
                            dbValues.put("BannerUrl",jsonlocal.getString("BannerUrl"));
                            dbValues.put("CourseId",jsonlocal.getString("CourseId"));
                            // insert returns -1 when the row cannot be added, and the helper then
                            // updates the existing row, so a repeated fetch refreshes rows instead
                            // of duplicating them.
                            long chk =  db.insert("ServiceSubCategory",null,dbValues);
                            if(chk<0){
                                dbHelper.getUpdateService(dbValues);
                            }
                            String banner = jsonlocal.getString("BannerUrl");
                            if( banner != null && banner.length() > 0){
                                // The banner field may list several names separated by "~", and
                                // only the last is used. For example "a.png~b.png" gives b.png
                                // under /Artifact/Services/<ServiceId>/.
                                String[] sepreatbanner =  banner.split("~");
                                String TempBanner =  sepreatbanner[sepreatbanner.length-1];
                                String path = "/Artifact/Services/"+jsonlocal.getString("ServiceId")+"/"+TempBanner;
                                path = "http://www.school-portal.example/portal" + path;
                                commonCode.DownloadDatabase(path, TempBanner);
                                new downloadMediaFile("ArtifactServices", "", getActivity()).execute(path);
                            }

                        }
                        // Skipped when any row throws, so the list keeps whatever it showed
                        // before.
                        getServiceData(categories);
                    }  catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }, new com.android.volley.Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // On failure only the loader closes; the cached list shown earlier stays.
                    requestQueue.stop();
                    dailog.dismiss();
                }
            });
            requestQueue.add(objectRequest);
        } catch (Exception e) {
            e.printStackTrace();
            // No request was queued, so no response will dismiss the dialog.
            dailog.dismiss();
        }
    }
    /**
     * Reads the category's rows from the helper and builds a new adapter over them with the
     * activity's fragment manager. It needs the fragment attached, since getActivity() is used
     * directly.
     */
    public void getServiceData(String categories) {
        Log.d("TAG", "getServiceData: categories - "+categories);
        ArrayList<HashMap<String, String>> arrlist = dbHelper.getServiceCategoryWiseData(categories);
        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        adapter = new AdapterForGetAllProviders(getActivity(), arrlist,fragmentManager);
        ListOfAllServiceProiders.setAdapter(adapter);
        commonCode.dismissDialog(getActivity());
        adapter.notifyDataSetChanged();

    }


}
