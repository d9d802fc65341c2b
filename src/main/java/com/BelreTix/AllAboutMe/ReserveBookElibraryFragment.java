package com.BelreTix.AllAboutMe;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Loader;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.SearchView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SlidingDrawer;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lists the library books that can be reserved, filters them by the title typed into the search
 * view, and reserves the tapped copy after a confirmation dialog.
 */
public class ReserveBookElibraryFragment extends Fragment {
    ActionBar actionbar;
    TextView subcriTest,subcriTestSecond,subscribeNow;
    LinearLayout subscribeermesssage;

    customAdapterReservBookElibrary adapterReservBookElibrary;
    IsConnectivity connectivity;
    Context context;
    ProgressDialog dialog;
    JSONObject jsonResponse;
    SlidingDrawer mDrawerLayout;
    LinearLayout searchBook_handle;
    Button resrvbookelibrary_searchButton;
    ImageView searchBook_handle_imageview;
    LinearLayout reservBook_BookList_linearLAyout,reservBook_BookList_Nomeassagefound_layout;
    ListView reservBook_BookList_Listview;
    SessionManagement sessionManagement;
    HashMap<String, String> user = new HashMap<String, String>();
    private MenuItem reserved_books;
    String UserId = "";
    String InstituteId = "";
    String struserType = "";
    String DisplayName = "";
    String strDesignation = "";
    String strYear = "";
    String SessionId = "";
    String strIME = "";
    CommonCode commonCode = new CommonCode();
    int cou = 0;
    URLLinks url = new URLLinks();
    String VerifierURLverifer = url.VerifierURLverifer;
    MainActivity mainActivity=new MainActivity();
    EditText reservBookelibraryAutherNameEdittext, reservbookelibraryIteamNameEditText;
    TextView reservBookelibraryAutherNameTextview, reservbookelibraryIteamNameTextview, textView;
    String IteamName = "";
    String AutherName = "";
    String ItemCopyId = "";
    private String searchBook_currentQuery = null;
    ArrayList<HashMap<String,String>> bookDetailsArraylist=new ArrayList<>();
    View v;
    SearchView.OnQueryTextListener queryListener;
    String ModuleName="Library";
    public ReserveBookElibraryFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The host activity must be an AppCompatActivity with a support action bar, or this cast
        // and the calls after it fail.
        actionbar = ((AppCompatActivity) getActivity()).getSupportActionBar();
        actionbar.setDisplayShowHomeEnabled(true);
        setHasOptionsMenu(true);
        actionbar.setDisplayShowTitleEnabled(false);
        //Placing Manually created Title
        v = LayoutInflater.from(getActivity()).inflate(R.layout.title, null);
        textView = (TextView)v.findViewById(R.id.titlefor);
        textView.setText("Library");
        actionbar.setTitle("");
        actionbar.setCustomView(v);
        setHasOptionsMenu(true);
        View rootView= inflater.inflate(R.layout.fragment_reserve_book_elibrary, container, false);

        //Used to check whether a network connection is available.
        connectivity = new IsConnectivity(getActivity());

        //To check if user is logged in or not.
        sessionManagement = new SessionManagement(getActivity());

        //I have setup a Hashmap to store the user details into so that i dont have to call the function all the time.
        user = sessionManagement.getUserDetails();

        //Getting the individual value of keys from the Hashmap and storing into variables.

        UserId = user.get("USERID");
        InstituteId = user.get("INSTITUTE");
        struserType = user.get("USERTYPE");
        DisplayName = user.get("DISPLAYNAME");
        strDesignation = user.get("DESIGNATION");
        strYear = user.get("YEAR");
        SessionId = user.get("SESSIONID");
        strIME = user.get("IMEI");

        reservBook_BookList_linearLAyout=(LinearLayout)rootView.findViewById(R.id.reservBook_BookList_linearLAyout) ;
        reservBook_BookList_Nomeassagefound_layout=(LinearLayout)rootView.findViewById(R.id.reservBook_BookList_Nomeassagefound_layout) ;
        reservBook_BookList_Listview=(ListView)rootView.findViewById(R.id.reservBook_BookList_Listview);
        reservBook_BookList_Listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
                                    long arg3) {
                try {
                    HashMap<String, String> tempMap = new HashMap<String, String>();
                    // The position indexes bookDetailsArraylist directly, because that same list
                    // is what the adapter shows.
                    tempMap = bookDetailsArraylist.get(arg2);
                    // ItemCopyId is kept in a field because ReserveBooks reads it later, after the
                    // user confirms.
                    ItemCopyId = tempMap.get("ItemCopyId").toString();
                    showCunfirmation();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

            }
        });

        //When ever user enter the text and hit search button.
        queryListener = new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextChange(String newText) {
                // Clear the current query when the search text is emptied.
                if (TextUtils.isEmpty(newText)) {
                    // Returning false below leaves the default SearchView behaviour in place.
                    // Clearing only resets searchBook_currentQuery and does not reload the list.
                    searchBook_currentQuery = null;
                }
                return false;
            }

            @Override
            public boolean onQueryTextSubmit(String query) {
                Toast.makeText(getActivity(), "Searching for: " + query + "...", Toast.LENGTH_SHORT).show();
                // The submitted query becomes the BookTitle filter. AutherName is never set in
                // this class, so Author is always sent as "".
                IteamName = query;
                if (query != null) {
                    if (connectivity.hasNetwork()) {
                        //if true then fetch the data accrding to the internet connection availble
                        new GetListofAvailableBooks().execute();
                    } else {
                        Toast.makeText(getActivity(), "No Internet connection please try after some time", Toast.LENGTH_SHORT).show();
                    }
                }

                return false;
            }
        };
        //initiate the asyntask of get list of available books
        if (connectivity.hasNetwork()) {
            //if true then fetch the data accrding to the internet connection availble
            new GetListofAvailableBooks().execute();
        } else {
            Toast.makeText(getActivity(), "No Internet connection please try after some time", Toast.LENGTH_SHORT).show();
        }

        try {
            //Hide the Subscibe layout if user is allow of subs
            subscribeermesssage = (LinearLayout) rootView.findViewById(R.id.Library_Subscribeermesssage);
            subcriTest = (TextView) rootView.findViewById(R.id.Library_subcriTest);
            subcriTestSecond = (TextView) rootView.findViewById(R.id.Library_subcriTestSecond);
            subscribeNow = (TextView) rootView.findViewById(R.id.Library_SubscribeNow);
            // Only Student and Parent users get the subscription check. A missing USERTYPE makes
            // equals throw, and the empty catch leaves the subscription views as inflated.
            if(struserType.equals("Student") || struserType.equals("Parent")) {
                context = getActivity();
                commonCode.AllowSubcription(context, subscribeermesssage, subcriTest, subcriTestSecond, subscribeNow, connectivity, ModuleName, struserType);
            }
        }catch (Exception e){
        }
        return rootView;
    }

    //Application menu initiation
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuinflater) {
        super.onCreateOptionsMenu(menu, menuinflater);
        getActivity().getMenuInflater().inflate(R.menu.serach_book, menu);
        SearchView searchView = (SearchView) menu.findItem(R.id.searchbook_searchmenu).getActionView();
        // queryListener is assigned in onCreateView and is attached to the search view here.
        searchView.setOnQueryTextListener(queryListener);
        reserved_books=menu.findItem(R.id.reserved_books);
        //my reserved books menu item clicked to get my reserved book detail var this lis events.
        reserved_books.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                ////////////////////// To Check if Internet is available or not ///////////
                if (connectivity.hasNetwork()) {
                    Fragment rservedFragment = new MyReservedBooks();
                    GotoNextFragment(null, rservedFragment);
                } else {
                    AlertDialog.Builder alertDialog = null;
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                        alertDialog = new AlertDialog.Builder(getActivity(), R.style.alert);
                    }else
                    {
                        alertDialog = new AlertDialog.Builder(getActivity());
                    }
                    alertDialog.setTitle("NO internet");
                    alertDialog.setMessage("NO internet connection, attendance will be submitted when internet connection connects");
                    alertDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {


                        }
                    });


                    alertDialog.create();
                    alertDialog.show();
                }
                // Returning false lets the click also reach onOptionsItemSelected, which returns
                // false as well.
                return false;
            }
        });
        // Items are hidden by position, not by id, so adding or reordering items in the menus
        // changes which ones disappear. If the menu has fewer than five items, getItem throws
        // after the earlier calls have already taken effect.
        try {
            menu.getItem(0).setVisible(false);
            menu.getItem(1).setVisible(false);
            menu.getItem(2).setVisible(false);
            menu.getItem(3).setVisible(false);
            menu.getItem(4).setVisible(false);
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle presses on the action bar items
        super.onOptionsItemSelected(item);
        int id = item.getItemId();
        return false;
    }


    /**
     * Always returns null, so no loader is ever created from here.
     */
    public Loader<Cursor> onCreateLoader(int id, Bundle bargs) {
        // Define the list of columns you're interested in
        final String[] GRID_COLUMNS = {"ColumnA", "ColumnB", "Etc..."};
        final String searchFilter = !TextUtils.isEmpty(searchBook_currentQuery) ? searchBook_currentQuery : null;
        if (searchFilter == null) {
        } else {
        }
        // No loader is created
        return null;
    }


    public void showDialog(String Title, String msg) {
        AlertDialog.Builder alertDialog = null;
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            alertDialog = new AlertDialog.Builder(getActivity(), R.style.alert);
        }else
        {
            alertDialog = new AlertDialog.Builder(getActivity());
        }
        alertDialog.setTitle(Title);
        alertDialog.setMessage(msg);
        alertDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }


        });
        alertDialog.create();
        alertDialog.show();
    }


    /**
     * Choosing OK starts ReserveBooks for the ItemCopyId stored when the row was tapped. Choosing
     * No only dismisses the dialog.
     */
    public void showCunfirmation() {
        AlertDialog.Builder alertDialog = null;
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            alertDialog = new AlertDialog.Builder(getActivity(), R.style.alert);
        }else
        {
            alertDialog = new AlertDialog.Builder(getActivity());
        }
        alertDialog.setTitle("Reserve Book");
        alertDialog.setMessage("Do you want to reserve book?");
        alertDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                new ReserveBooks().execute();

            }
        });


        alertDialog.setNegativeButton("No", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface arg0, int arg1) {
                arg0.dismiss();
            }
        });
        alertDialog.create();
        alertDialog.show();
    }

    //Fetches the list of available books to reserve, filtered by the current title and author.
    public class GetListofAvailableBooks extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The dialog field is shared with ReserveBooks. Each onPreExecute replaces it, and
            // each onPostExecute dismisses whichever dialog the field holds at that moment. Being
            // cancelable lets back close the dialog, but the task keeps running.
            dialog = new ProgressDialog(getActivity(),R.style.alert);
            dialog.setMessage("Loading");
            dialog.show();
            dialog.setCancelable(true);
        }

        @Override
        protected String doInBackground(String... params) {
            //First I create a jsonObject.
            JSONObject localjsonobject = new JSONObject();
            try {
                //I provide the values fetched from the user details of sessionManagement.
                localjsonobject.put("InstituteId", InstituteId);
                // Title and author are sent with the institute and session id taken from the
                // stored user details.
                localjsonobject.put("BookTitle", IteamName);
                localjsonobject.put("Author", AutherName);
                localjsonobject.put("sessionid", SessionId);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            //Now that the json cpmplete I then send it to be used as a http request through postmethod
            String str3 = commonCode.makeHTTPRequest(VerifierURLverifer + "GetListofAvailableBooks", localjsonobject.toString());
            //And finally i send a json object string back to the parent method.
            return str3;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            if (dialog != null) {
                dialog.dismiss();
            }
            //To make sure if something is still there it is removed.
            bookDetailsArraylist.clear();
            try {
                //The string is converted to json object.
                jsonResponse = new JSONObject(result);
                //The book rows are in the array of the d field.
                JSONArray jsonMainNode = jsonResponse.getJSONArray("d");
                int lengthJsonArr = jsonMainNode.length();
                //Each entry holds the columns of a book separated by "newcol"; "item Not Found" means there are no books.
                for (int i = 0; i < jsonMainNode.length(); i++) {
                    // Each array entry is one book whose six columns are joined by "newcol". For
                    // example, "Availablenewcol101newcol7newcolJavanewcolJava 2nd ednewcolAuthor
                    // A" splits into StatusDesc "Available", ItemCopyId "101", ItemId "7",
                    // ItemTitle "Java", BookTitleDisp "Java 2nd ed" and AuthorName "Author A". An
                    // entry with fewer than six columns throws, and the outer catch refreshes any
                    // existing adapter and shows an alert.
                    String[] tokens = jsonMainNode.get(i).toString().split("newcol");
                    int length1 = tokens.length;
                    // The "item Not Found" marker in the first column stops the loop, so any rows
                    // after it are ignored.
                    if(jsonMainNode.get(i).toString().split("newcol")[0].toString().equals("item Not Found")){
                        break;
                    }
                   // Hashmap to store the values coming from the server
                    HashMap<String, String> hashmap = new HashMap<String, String>();
                    //Hashmap is filled.
                    hashmap.put("StatusDesc", jsonMainNode.get(i).toString().split("newcol")[0].toString());
                    hashmap.put("ItemCopyId", jsonMainNode.get(i).toString().split("newcol")[1].toString());
                    hashmap.put("ItemId", jsonMainNode.get(i).toString().split("newcol")[2].toString());
                    hashmap.put("ItemTitle", jsonMainNode.get(i).toString().split("newcol")[3].toString());
                    hashmap.put("BookTitleDisp", jsonMainNode.get(i).toString().split("newcol")[4].toString());
                    hashmap.put("AuthorName", jsonMainNode.get(i).toString().split("newcol")[5].toString());
                    bookDetailsArraylist.add(hashmap);
                }
                // I initialise the adapter and display it in the list view.
                adapterReservBookElibrary = new customAdapterReservBookElibrary(getActivity(), bookDetailsArraylist, "available Books");
                reservBook_BookList_Listview.setAdapter(adapterReservBookElibrary);
                adapterReservBookElibrary.notifyDataSetChanged();
                reservBook_BookList_Listview.setVisibility(View.VISIBLE);
                // An empty result, including the "item Not Found" case, shows the "Coming Soon"
                // alert.
                if(bookDetailsArraylist.size()>0){

                }
                else{
                    commonCode.showAlertDialog(getActivity(), "Report", "Coming Soon");
                }
            } catch (Exception ex) {
                if (adapterReservBookElibrary != null) {
                    adapterReservBookElibrary.notifyDataSetChanged();
                }
                commonCode.showAlertDialog(getActivity(), "Fail ", "something went wrong !");

            }


        }
    }


    //Reserves the selected book copy and then reloads the list of available books.
    public class ReserveBooks extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog = new ProgressDialog(getActivity(), R.style.alert);
            dialog.setMessage("Loading");
            dialog.show();
            dialog.setCancelable(true);
        }

        @Override
        protected String doInBackground(String... params) {
            JSONObject localjsonobject = new JSONObject();
            try {
                localjsonobject.put("InstituteId", InstituteId);
                localjsonobject.put("ItemCopyId", ItemCopyId);
                localjsonobject.put("ReserverId", UserId);
                localjsonobject.put("SessionId", SessionId);
                // The reserve request also carries ReserverId and IMEI taken from the session.
                localjsonobject.put("IMEI", strIME);
            } catch (JSONException e) {
                commonCode.writeToFile("ReserveBooksElibraryFragment", e.getMessage());
            }
            // The endpoint name is appended directly to VerifierURLverifer.
            return commonCode.makeHTTPRequest(VerifierURLverifer + "ReserveBooks_V1", localjsonobject.toString());
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            if (dialog != null) {
                dialog.dismiss();
            }
            // The list is cleared before the reload, so if there is no network afterwards it stays
            // empty.
            bookDetailsArraylist.clear();
            if (adapterReservBookElibrary != null) {
                adapterReservBookElibrary.notifyDataSetChanged();
            }
            try {
                jsonResponse = new JSONObject(result);
                String msg = jsonResponse.getString("d");
                // The reply is matched by substring in this order. Any text that matches none of
                // the three cases gets the generic failure alert.
                if(msg.contains("Item Reserved Successfully")){
                    commonCode.showAlertDialog(getActivity(), "successfull", "Book reserved successfully!");
                }else if(msg.contains("Fail to reserve this book")){
                    commonCode.showAlertDialog(getActivity(), "Fail ", "failed to reserve book ");
                }else if(msg.contains("Invalid SessionId")){
                    // An invalid session is handed to the shared timeout dialog instead of showing
                    // an alert.
                    commonCode.showSessionTimeoutDialog(getActivity(), sessionManagement);
                }else{
                    commonCode.showAlertDialog(getActivity(), "Fail ", "Hhhsss something went wrong !");
                }

                // The list is reloaded after every parsed reply, whether or not the reservation
                // succeeded.
                if (connectivity.hasNetwork()) {
                    new GetListofAvailableBooks().execute();

                }

            } catch (Exception ex) {
                // Parse failures are only written to the log file, and the list is not reloaded in
                // that case.
                commonCode.writeToFile("ReserveBooksElibraryFragment", ex.getMessage());
            }
        }
    }


    /*Sets the title to "Reserved Book" and navigates to the given fragment.*/


    public void GotoNextFragment(Bundle bundle,Fragment NewFragment) {
        Fragment fragment2 = NewFragment;
        textView.setText("");
        textView.setText("Reserved Book");
        actionbar.setCustomView(v);

        // Every fragment opened from here is registered under this tag.
        String fragmentTag="InnerLibrary";


        mainActivity.FragmentNavigationOnNextPage(fragment2,fragmentTag,null);
    }
}
