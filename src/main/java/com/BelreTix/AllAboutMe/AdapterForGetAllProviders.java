/*
 * Binds each row of a list of string maps to a layout that shows the subcategory name, a
 * background image read from a file on external storage, and a favourite star. Tapping the row
 * opens ServiceProviderDetailsActivity with that row's ServiceId. Tapping the star opens a level
 * dialog, and picking a level posts the user's session fields and the row's course to the server.
 * UserId, sessionid, IMEI and CourseId are shared fields that getView fills and InserIntoFavourite
 * reads later, so the star click sets CourseId before the dialog opens. The request queue is built
 * on first use and kept for the adapter's lifetime.
 */
package com.BelreTix.AllAboutMe;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

public class AdapterForGetAllProviders  extends  BaseAdapter{

    Context mContext;
    TextView SubCategoryfortextview;
    /**
     * Holds only the base address; InserIntoFavourite appends the endpoint name to it.
     */
    URLLinks url = new URLLinks();
    String VerifierServiceProviderURL = url.VerifierServiceProviderURL;
    /**
     * This field and the three below are overwritten on every bind, so they hold the values of the
     * row bound most recently.
     */
    String UserId;
    String sessionid;
    String IMEI;
    String CourseId;
    HashMap<String,String> user = new HashMap<>();
    FragmentManager mFragmentManager;
    SessionManagement sessionManagement;
    private RequestQueue requestQueue;


    /**
     * The constructor replaces this empty default with the caller's list reference, so the adapter
     * reads the caller's data directly.
     */
    ArrayList<HashMap<String,String>> ArryMap = new ArrayList<HashMap<String, String>>();
    public AdapterForGetAllProviders(Context context, ArrayList<HashMap<String, String>> arrlist, FragmentManager fragmentManager){
        mContext = context;
        ArryMap=arrlist;
        mFragmentManager = fragmentManager;
    }

    @Override
    public int getCount() {
        return ArryMap.size();
    }

    @Override
    public Object getItem(int position) {
        return ArryMap.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids change whenever rows are inserted or removed.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        LayoutInflater mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // The session is read again for every row bound, so the user fields always reflect the
        // current session.
        sessionManagement = new SessionManagement(mContext);
        user = sessionManagement.getUserDetails();
        //UserId is coming from session management
        UserId = user.get("USERID");
        sessionid = user.get("SESSIONID");
        IMEI = user.get("IMEI");

        // A key missing from the row's map yields null here; a null banner is handled below.
        String SubName = ArryMap.get(position).get("ServiceSubcategory");
        CourseId = ArryMap.get(position).get("CourseId");
        String banner = ArryMap.get(position).get("BannerUrl");
        final View mView;

        // A recycled convertView is reused, and the layout is inflated only when there is nothing
        // to reuse.
        if (convertView == null) {
            new View(mContext);

            mView = mInflater.inflate(R.layout.activity_adapter_for_get_all_providers, null);
        } else {

            mView = convertView;
        }

        SubCategoryfortextview = (TextView) mView.findViewById(R.id.SubCategoryfortextview);
        LinearLayout layoutforservicecategory = (LinearLayout) mView.findViewById(R.id.layoutforservicecategory);
        final ImageView favouriteImageView = (ImageView) mView.findViewById(R.id.FavouriteStar);
        // The star is reset to empty on every bind, because a recycled view may still show another
        // row's filled star; the favourite state is not stored per row.
        favouriteImageView.setBackgroundResource(R.drawable.favruiteempty);

        // A new listener is set on each bind and captures the final position, so it always opens
        // the row that was bound.
        layoutforservicecategory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle data = new Bundle();
                data.putString("ServiceID",ArryMap.get(position).get("ServiceId"));
                Intent intent = new Intent(mContext, ServiceProviderDetailsActivity.class);
                intent.putExtra("data", data);
                mContext.startActivity(intent);
            }
        });


        // Only the part after the last "~" is used, and only its final path segment; for example
        // "a~b/c/x.jpg" gives "x.jpg", which is read from the external storage root plus
        // /Verifer/Artifact/Services/Photo/x.jpg. If the file cannot be decoded, decodeFile
        // returns null.
        if(banner != null && banner.length() > 0) {

            String[] sepreatPhoto = banner.split("~");
            String[] tempPath = sepreatPhoto[sepreatPhoto.length - 1].split("/");
            String temp1 = Environment.getExternalStorageDirectory() + "/Verifer/Artifact/Services/Photo/" + tempPath[tempPath.length - 1];

            Resources res = mContext.getResources();
            Bitmap bitmap = BitmapFactory.decodeFile(temp1);
            BitmapDrawable bitdr = new BitmapDrawable(res, bitmap);
            layoutforservicecategory.setBackground(bitdr);
        } else {
            // Clearing the background stops a recycled view from keeping the previous row's image.
            layoutforservicecategory.setBackground(null);
        }

        SubCategoryfortextview.setText(SubName);

        //Add in to Favourite Image
        favouriteImageView.setOnClickListener(new android.view.View.OnClickListener() {
            // The flag belongs to this listener, which is recreated on each bind, so the toggle
            // restarts as false whenever the row is rebound. It becomes true as soon as the dialog
            // opens, whatever is chosen, so the next click only empties the star without
            // contacting the server.
            boolean flag = false;
            @Override
            public void onClick(android.view.View v) {

            if(flag){
                favouriteImageView.setBackgroundResource(R.drawable.favruiteempty);
                flag = false;
            }else {
                // use the course of the clicked row, not the last one bound
                CourseId = ArryMap.get(position).get("CourseId");
                DisplayDialog(favouriteImageView);
                    flag =true;
                }
            }
        });

        return mView;
    }

    /**
     * The dialog cannot be cancelled by back or outside touch, so it closes only through a level
     * choice or the Cancel button.
     */
    public void DisplayDialog(ImageView favouriteImageView) {

        final CharSequence[] item = { "Beginner","Intermediate","Professional", "mExpert", "Guru"};

        AlertDialog.Builder alert = new AlertDialog.Builder(mContext);
        alert.setTitle("Select your level");
        alert.setCancelable(false);
        // -1 preselects nothing. The item index maps to a level string one higher, so choosing
        // "Professional" (index 2) sends "3".
        alert.setSingleChoiceItems(item, -1, new DialogInterface.OnClickListener() {
            String UserLevel;
            @Override
            public void onClick(DialogInterface dialog, int position) {
                switch(position) {
                    case 0:
                        UserLevel = "1";
                        break;
                    case 1:
                        UserLevel = "2";
                        break;
                    case 2:
                        UserLevel = "3";
                        break;
                    case 3:
                        UserLevel = "4";
                        break;
                    case 4:
                        UserLevel = "5";
                        break;
                }

                    // Choosing an item submits at once; there is no confirm step.
                    InserIntoFavourite(UserLevel,favouriteImageView);
                dialog.dismiss();
            }

        });

        alert.setNegativeButton(android.R.string.cancel,
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // Cancelling leaves the star empty.
                        favouriteImageView.setBackgroundResource(R.drawable.favruiteempty);
                    }
                });

        alert.show();

    }


    /**
     * Shows a progress dialog and builds a JSON body from UserId, CourseId, Level, sessionid and
     * IMEI. It then posts it to the base URL plus "insertCourseToMyIntrest", and both the success
     * and error callbacks dismiss the progress dialog.
     */
    private void InserIntoFavourite(String UserLevel, final ImageView favouriteImageView) {

        final ProgressDialog dialog = new ProgressDialog(mContext);
        dialog.setMessage("Adding Favourite...");
        dialog.show();

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("UserId", UserId);
            jsonObject.put("CourseId", CourseId);
            jsonObject.put("Level", UserLevel);
            jsonObject.put("sessionid",sessionid);
            jsonObject.put("IMEI",IMEI);

            String URL = VerifierServiceProviderURL + "insertCourseToMyIntrest";

            // One request queue is created on first use and reused for later calls.
            if (requestQueue == null) {
                // The application context is used so that the queue does not hold a reference to
                // the activity.
                requestQueue = Volley.newRequestQueue(mContext.getApplicationContext());
            }
            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, URL, jsonObject,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject result) {
                            try {
                                // optString returns an empty string when "d" is absent, so the
                                // equals check below cannot meet a null.
                                String strData = result.optString("d");
                                dialog.dismiss();
                                // The star is filled on any response, even one whose text does not
                                // match.
                                favouriteImageView.setBackgroundResource(R.drawable.favruitefill);

                                // The match is exact, including the leading space.
                                if(strData.equals(" Added successfully!")){
                                    Toast.makeText(mContext ,"Added in Favourite",Toast.LENGTH_SHORT).show();
                                }else {
                                    Toast.makeText(mContext ,"Not add in Favourite",Toast.LENGTH_SHORT).show();
                                }
                            } catch (Exception e) {
                                    e.printStackTrace();
                            }
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    dialog.dismiss();
                    // A failed request returns the star to empty.
                    favouriteImageView.setBackgroundResource(R.drawable.favruiteempty);
                    Toast.makeText(mContext ,"Not add in Favourite",Toast.LENGTH_SHORT).show();
                }
            }
            );

            requestQueue.add(jsonObjectRequest);

        } catch (Exception e) {

            // Exceptions raised while building or queueing the request are only printed.
            e.printStackTrace();
        }
    }
    }
