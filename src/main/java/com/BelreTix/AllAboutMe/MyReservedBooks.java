/*
 * Loads the signed-in user's reserved library items from a web service and shows them in a list.
 * onCreateView reads the session details into fields and, if a network is reported, starts a
 * GetListofAvailableBooks task. That task shows a progress dialog, posts the institute, user,
 * session and device id through commonCode.makeHTTPRequest in the background, and then on the main
 * thread parses the reply into one map per reservation. The maps are stored in
 * bookDetailsArraylist and bound to the ListView through a new customAdapterReservBookElibrary.
 */
package com.BelreTix.AllAboutMe;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.SlidingDrawer;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyReservedBooks extends Fragment {
    customAdapterReservBookElibrary adapterReservBookElibrary;
    LinearLayout searchBook_handle;
    ImageView searchBook_handle_imageview;
    SlidingDrawer mDrawerLayout;
    EditText reservBookelibraryAutherNameEdittext;
    EditText reservbookelibraryIteamNameEditText;
    Button resrvbookelibrary_searchButton;
    TextView reservbookelibraryIteamNameTextview;
    TextView reservBookelibraryAutherNameTextview;
    SearchView.OnQueryTextListener queryListener;
    ListView reservBook_BookList_Listview;
    LinearLayout reservBook_BookList_linearLAyout;
    LinearLayout reservBook_BookList_Nomeassagefound_layout;
    /**
     * Held as a field so onPostExecute can dismiss the dialog that onPreExecute created.
     */
    ProgressDialog  dialog;
    JSONObject jsonResponse;
    HashMap<String, String> user = new HashMap<String, String>();
    String UserId = "";
    String InstituteId = "";
    String struserType = "";
    String DisplayName = "";
    String strDesignation = "";
    String strYear = "";
    String SessionId = "";
    String strIME = "";
    IsConnectivity connectivity;
    SessionManagement sessionManagement;
    CommonCode commonCode =new CommonCode();
    URLLinks url = new URLLinks();
    String VerifierURLverifer="";
    String IteamName="";
    String AutherName="";
    String ItemCopyId="";
    private String searchBook_currentQuery = null;
    /**
     * One map of string fields per reservation; cleared and refilled on every load, and this same
     * list object is handed to each new adapter.
     */
    ArrayList<HashMap<String, String>> bookDetailsArraylist = new ArrayList<HashMap<String, String>>();

     public MyReservedBooks() {
        VerifierURLverifer ="https://www.edu-portal.example/androidwebservice.asmx/";
     }
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        setHasOptionsMenu(true);
        View rootView = inflater.inflate(R.layout.fragment_reserve_book_elibrary, container, false);
        connectivity = new IsConnectivity(getActivity());
        sessionManagement = new SessionManagement(getActivity());
        user = sessionManagement.getUserDetails();
        this.UserId = user.get("USERID");
        this.InstituteId = user.get("INSTITUTE");
        this.struserType =user. get("USERTYPE");
        this.DisplayName = user.get("DISPLAYNAME");
        this.strDesignation = user.get("DESIGNATION");
        this.strYear = user.get("YEAR");
        this.SessionId = user.get("SESSIONID");
        // The device id is also taken from the session and sent with the request.
        this.strIME = user.get("IMEI");
        reservBook_BookList_Listview=(ListView)rootView.findViewById(R.id.reservBook_BookList_Listview);
        // Without a network only a toast appears, and the list stays without an adapter.
        if (connectivity.hasNetwork()) {
            GetListofAvailableBooks ob=new GetListofAvailableBooks();
            ob.execute();
        }
        else
            Toast.makeText(getActivity(),"No Internet connection please try after some time",Toast.LENGTH_SHORT).show();
        return rootView;
    }

    /**
     * Runs one load: dialog on the main thread, a blocking HTTP call off it, then parsing and
     * binding back on the main thread. Any String params passed to execute are ignored.
     */
    public class GetListofAvailableBooks  extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
            dialog = new ProgressDialog(getActivity(),R.style.alert);
            dialog.setMessage("Loading");
            dialog.show();
            // Cancelable, so the user may close the dialog while the request runs; onPostExecute
            // still dismisses it when the result arrives.
            dialog.setCancelable(true);
            super.onPreExecute();
        }
        @Override
        protected String doInBackground(String... params) {
            JSONObject localjsonobject = new JSONObject();
            try {
                    localjsonobject.put("InstituteId", InstituteId);
                    localjsonobject.put("UserId", UserId);
                    localjsonobject.put("SessionId", SessionId);
                    localjsonobject.put("IMEI", strIME);
             } catch (JSONException e) {
                // A failed put is only logged, and the request is still sent with whichever fields
                // were added before it.
                e.printStackTrace();
            }
            // Runs on the background thread, so the network wait does not block the UI; whatever
            // string comes back is parsed in onPostExecute.
            String responseString = commonCode.makeHTTPRequest(VerifierURLverifer+"getMyReservedBooksByUserId",
                                                         localjsonobject.toString());
            return responseString;
        }
        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            if (dialog != null) {
                dialog.dismiss();
            }
            // Cleared before parsing so that a reload replaces the earlier entries instead of
            // appending to them.
            bookDetailsArraylist.clear();
            try {
                // A null or non-JSON result throws here. The catch below ends the load with a message,
                // and the list shows nothing new.
                jsonResponse = new JSONObject(result);
                // The service wraps the array as a JSON string under d, so that string is parsed a
                // second time into a JSONArray.
                String localSubObject = jsonResponse.get("d").toString();
                JSONArray jsonMainNode = new JSONArray(localSubObject);
                int lengthJsonArr = jsonMainNode.length();
                // Every field is read with getString, which throws if a key is missing, so one
                // incomplete record sends the whole load to the catch below and no new adapter is
                // set.
                for (int i = 0; i < jsonMainNode.length(); i++) {
                    JSONObject localObject = jsonMainNode.getJSONObject(i);
                    HashMap<String, String> hashmap = new HashMap<String, String>();
                    hashmap.put("ItemReservationId", localObject.getString("ItemReservationId"));
                    hashmap.put("ItemCopyId", localObject.getString("ItemCopyId"));
                    hashmap.put("ReserverId", localObject.getString("ReserverId"));
                    hashmap.put("ReserverType", localObject.getString("ReserverType"));
                    hashmap.put("InstituteId", localObject.getString("InstituteId"));
                    hashmap.put("Reserve_date", localObject.getString("Reserve_date"));
                    hashmap.put("ReserveOnDate", localObject.getString("ReserveOnDate"));
                    hashmap.put("ReserveToDate", localObject.getString("NewReserveFromDate"));
                    hashmap.put("ReserveFromDate", localObject.getString("NewReserveFromDate"));
                    hashmap.put("ItemId", localObject.getString("ItemId"));
                    hashmap.put("Location", localObject.getString("Location"));
                    hashmap.put("AccessionNo", localObject.getString("AccessionNo"));
                    hashmap.put("Category", localObject.getString("Category"));
                    hashmap.put("ItemTitle", localObject.getString("ItemTitle"));
                    hashmap.put("AuthorId", localObject.getString("AuthorId"));
                    hashmap.put("AuthorName", localObject.getString("AuthorName"));
                    hashmap.put("PublisherId", localObject.getString("PublisherId"));
                    hashmap.put("PublisherName", localObject.getString("PublisherName"));
                    bookDetailsArraylist.add(hashmap);
                }
                // A new adapter wraps the refilled list on every successful load and replaces any
                // earlier one on the ListView.
                adapterReservBookElibrary = new customAdapterReservBookElibrary(getActivity(),
                                                bookDetailsArraylist,
                                                "ReservedBooks");
                reservBook_BookList_Listview.setAdapter(adapterReservBookElibrary);
                adapterReservBookElibrary.notifyDataSetChanged();
                reservBook_BookList_Listview.setVisibility(View.VISIBLE);
                // An empty array still binds an empty adapter and makes the list visible, then
                // adds a report dialog on top.
                if (bookDetailsArraylist.size() <= 0) {
                    commonCode.showAlertDialog(getActivity(), "Report", "Oops No Books Found");
                }
            } catch (Exception localException) {
                localException.printStackTrace();
                // The fragment may have been detached while the task ran, leaving getActivity
                // null, so the toast is shown only when an activity is still attached.
                if (getActivity() != null) {
                    Toast.makeText(getActivity(), "Unable to load reserved books, please try after some time", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

}
