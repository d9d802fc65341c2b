/*
 * Binds a list of service offerings to list rows and wires each row's buttons. Each row shows the
 * provider, service, seats, times, price and location from one map in the list. The row buttons do
 * four things: booking starts ConfirmYourDetails, the address opens map directions, share opens a
 * dialog with three share routes, and the heart adds or removes a wish list entry through Volley
 * POST requests. The shared fields ProviderId, OfferingId, dialog and the session values are
 * overwritten on every bind. Wish list requests therefore depend on the click handler resetting
 * ProviderId and OfferingId just before it sends, and they use whichever progress dialog was
 * created last. Whether the heart means add or remove lives in the button's tag, not in the
 * adapter.
 */
package com.BelreTix.AllAboutMe;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageButton;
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
import com.facebook.CallbackManager;
import com.facebook.FacebookActivity;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.share.ShareApi;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

public class AdapterForServiceProvider extends BaseAdapter {
    Context mcontext;
    Holder holder = new Holder();
    URLLinks urllink = new URLLinks();
    /**
     * Base address; the wish list calls append the endpoint names "DeleteMyWish" and
     * "insertMyWish" to it.
     */
    String VerifierServiceProviderURL = urllink.VerifierServiceProviderURL;
    TextView Providername, NameOfService, Capacity, EndTime, StartTime, Price, Address, serviceprovidername;
    Button Bookingbtn;

    /**
     * Link sent by all three share routes: the chooser, WhatsApp and the Facebook link share.
     */
    String url = "https://play.google.com/store/apps/details?id=com.BelreTix.AllAboutMe&hl=en";


    /**
     * One map per row, read with keys such as ServiceName, Price, ProviderId, OfferingId,
     * LocationName and State; the constructor replaces this empty list with the caller's list.
     */
    ArrayList<HashMap<String, String>> arrmap = new ArrayList<HashMap<String, String>>();
    int LevelSelection = 0;
    /**
     * Replaced with a new ProgressDialog on every getView, so a wish list request shows and
     * dismisses the dialog from the most recent bind.
     */
    ProgressDialog dialog;
    HashMap<String, String> user = new HashMap<>();
    /**
     * Reloaded from SessionManagement on every bind; userId goes to both wish list calls, while
     * SessionId and IMEI go only to the add call.
     */
    String SessionId, userId, IMEI;
    /**
     * Recreated twice per bind; ShareStyleTheame registers the login callback against whichever
     * instance is current.
     */
    private CallbackManager callbackManager;
    ImageView Moredetails;
    String OfferingId;

    String price;
    TextView ShareInfo;
    Bundle bundle;
    FragmentManager fragmentManager;
    String ServiceName;
    /**
     * A single Intent instance reused by the chooser and WhatsApp share routes, so extras written
     * by one route are still present when the other runs.
     */
    Intent share = new Intent(Intent.ACTION_SEND);
    String PROVIDER_ID;
    TextView PlayVideo;
    ImageView cancel;
    SessionManagement sessionManagement;
    ImageButton playbutton;
    ImageButton sharebutton;
    private RequestQueue wishRequestQueue;

    /**
     * Creates the queue on the first wish list request and reuses it afterwards; it is built from
     * the application context rather than the row's context.
     */
    private RequestQueue getWishRequestQueue() {
        if (wishRequestQueue == null) {
            wishRequestQueue = Volley.newRequestQueue(mcontext.getApplicationContext());
        }
        return wishRequestQueue;
    }

    /**
     * Keeps a reference to the caller's list rather than a copy, so getCount and getView follow
     * later changes to that list.
     */
    public AdapterForServiceProvider(Context mcontext, ArrayList<HashMap<String, String>> ArrayListofOfferingServices, FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
        this.mcontext = mcontext;
        this.arrmap = ArrayListofOfferingServices;
    }

    @Override
    public int getCount() {
        return arrmap.size();
    }

    @Override
    public Object getItem(int arg0) {
        return arrmap.get(arg0);
    }

    @Override
    public long getItemId(int arg0) {
        // Row ids are just positions, so an id is only meaningful until the list changes.
        return arg0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewgroup) {
        View mView;
        final LayoutInflater mInflater = (LayoutInflater) mcontext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // The Facebook SDK is initialised again on every row bind, before any share action can
        // run.
        FacebookSdk.sdkInitialize(mcontext.getApplicationContext());
        dialog = new ProgressDialog(mcontext);
        callbackManager = CallbackManager.Factory.create();
        sessionManagement = new SessionManagement(mcontext);
        // The session map is expected to hold the keys IMEI, SESSIONID and USERID; a missing key
        // leaves the matching field null.
        user = sessionManagement.getUserDetails();
        IMEI = user.get("IMEI");
        SessionId = user.get("SESSIONID");
        userId = user.get("USERID");
        // A recycled row is reused as it is; a new row is inflated without a parent, so the list
        // attaches it itself.
        if (convertView == null) {
            mView = new View(mcontext);
            mView = mInflater.inflate(R.layout.activity_adapter_for_service_provider, null);
        } else {
            mView = convertView;

        }
        // Lookups run on every bind, so the widget fields always point at the row bound most
        // recently; the listeners below use these references right away.
        Providername = (TextView) mView.findViewById(R.id.serviceprovidername);
        NameOfService = (TextView) mView.findViewById(R.id.Name_of_Service);
        Capacity = (TextView) mView.findViewById(R.id.capacityofstudent);
        EndTime = (TextView) mView.findViewById(R.id.enddate);
        StartTime = (TextView) mView.findViewById(R.id.startdate);
        Price = (TextView) mView.findViewById(R.id.offeringprice);
        Address = (TextView) mView.findViewById(R.id.adressofprovider);
        Bookingbtn = (Button) mView.findViewById(R.id.Booknow);
        final ImageButton addtowishlist = (ImageButton) mView.findViewById(R.id.addtowishlist);
        playbutton = (ImageButton) mView.findViewById(R.id.playbutton);
        sharebutton = (ImageButton) mView.findViewById(R.id.sharebutton);
        serviceprovidername = (TextView) mView.findViewById(R.id.serviceprovidername);
        LinearLayout Layoutforofferingserivces1 = (LinearLayout) mView.findViewById(R.id.Layoutforofferingserivces1);

        try {

            // ServiceName, ProviderName, ProviderId and OfferingId are fields, so after binding
            // they hold the last bound row's values, not the row the user later taps.
            serviceprovidername.setText(arrmap.get(position).get("ProviderName"));
            ServiceName = arrmap.get(position).get("ServiceName");
            ProviderName = arrmap.get(position).get("ProviderName");
            ProviderId = arrmap.get(position).get("ProviderId");
            OfferingId = arrmap.get(position).get("OfferingId");
            final String endTime = arrmap.get(position).get("EndTime");
            final String stratTime = arrmap.get(position).get("StartTime");
            final String capacity = arrmap.get(position).get("Capacity");
            price = arrmap.get(position).get("Price");
            SimpleDateFormat sdf = new SimpleDateFormat("HH:MM:SS");


            for (int i = 0; i < arrmap.size(); i++) {
                if (i >= 0) {
                    Layoutforofferingserivces1.setVisibility(View.VISIBLE);
                    NameOfService.setText(ServiceName);
                    // For example, a Capacity of "30" shows as "Seats:- 0/30".
                    Capacity.setText("Seats:- 0/" + capacity);
                    Resources res = mcontext.getResources();
                    Drawable img = res.getDrawable(R.drawable.ic_timeicon);
                    // setCompoundDrawables draws each icon at the bounds already set on it, so
                    // without setBounds the icon would have no size; the time and rupee icons are
                    // 25 px and the map icon 30 px.
                    img.setBounds(0, 0, 25, 25);

                    Drawable img2 = res.getDrawable(R.drawable.rupee);
                    img2.setBounds(0, 0, 25, 25);

                    Drawable addr = res.getDrawable(R.drawable.map_icon);
                    addr.setBounds(0, 0, 30, 30);
                    StartTime.setCompoundDrawables(img, null, null, null);
                    EndTime.setText(endTime);
                    StartTime.setText(stratTime + " -");

                    Price.setCompoundDrawables(img2, null, null, null);
                    // For example, a Price of "500" shows as "500/-".
                    Price.setText(price + "/-");
                    Address.setCompoundDrawables(addr, null, null, null);
                    Address.setText(arrmap.get(position).get("LocationName"));

                } else {
                    Layoutforofferingserivces1.setVisibility(View.GONE);
                }

            }
            // The listener reads the row from arrmap by the captured position, so it uses this
            // row's values even after later binds overwrite the fields.
            Address.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String location = arrmap.get(position).get("LocationName");
                    String state = arrmap.get(position).get("State");


                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    // Location and state are joined with a space and URL-encoded; for example "MG
                    // Road" and "Karnataka" give daddr=MG%20Road%20Karnataka.
                    intent.setData(Uri.
                            parse("http://maps.google.com/maps?&daddr=" + Uri.encode(location + " " + state)));
                    try {
                        // If no app can handle the intent, startActivity throws, the toast is
                        // skipped and the error is only printed.
                        mcontext.startActivity(intent);
                        Toast.makeText(mcontext, "Welcome to google map", Toast.LENGTH_SHORT).show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });


        } catch (Exception EXE) {
            // A failure while binding is printed and the row is still returned; the booking,
            // share, wish list and play listeners below are attached either way.
            EXE.printStackTrace();
        }
        facebook = new FacebookActivity();
        final Holder holder = new Holder();
        FacebookSdk.sdkInitialize(mcontext);
        callbackManager = CallbackManager.Factory.create();

        // Copies this row's service, price and ids into a Bundle, using the captured position;
        // ConfirmYourDetails receives the Bundle under the extra key "data".
        Bookingbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Bundle bundle = new Bundle();
                bundle.putString("ServiceName", arrmap.get(position).get("ServiceName"));
                bundle.putString("Price", arrmap.get(position).get("Price"));
                bundle.putString("OfferingId", arrmap.get(position).get("OfferingId"));
                bundle.putString("ProviderId", arrmap.get(position).get("ProviderId"));
                bundle.putString("ProviderName", arrmap.get(position).get("ProviderName"));
                Intent intentForconfirmyourdetails = new Intent(mcontext, ConfirmYourDetails.class);
                intentForconfirmyourdetails.putExtra("data", bundle);
                mcontext.startActivity(intentForconfirmyourdetails);
            }

        });

        sharebutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap builds and shows a fresh share dialog.
                ShareStyleTheame();
            }
        });
        addtowishlist.setOnClickListener(new View.OnClickListener() {
            // Each getView creates a new listener. On each click the toggle is read from the
            // button's tag, which is set only when the server confirms an add or a remove.
            boolean flag = false;

            @Override
            public void onClick(View v) {
                // the wish list requests read these fields, so point them at this row
                ProviderId = arrmap.get(position).get("ProviderId");
                OfferingId = arrmap.get(position).get("OfferingId");
                // Only Boolean.TRUE on the tag counts as already wished; a null tag or any other
                // value leads to an add.
                flag = Boolean.TRUE.equals(addtowishlist.getTag());
                if (flag) {
                    RemoveWishList(addtowishlist);
                    flag = false;
                } else {
                    InsertIntoWishListOffering(addtowishlist);
                    flag = true;
                }
            }
        });
        playbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every row opens the same fixed video link with ACTION_VIEW.
                Uri uri = Uri.parse("https://www.youtube.com/watch?v=vhJz6_aFI80");
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                mcontext.startActivity(intent);
            }
        });
        return mView;
    }

    FacebookActivity facebook;

    /**
     * Sends the user id as StudentDossierId, together with ProviderId and OfferingId, to the
     * delete endpoint. The heart is reset to unwished only when the reply's "d" field equals "Wish
     * Delete".
     */
    private void RemoveWishList(final ImageButton addtowishlist) {
        dialog.setMessage("Removeing wish");
        dialog.show();
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("StudentDossierId", userId);
            jsonObject.put("ProviderId", ProviderId);
            jsonObject.put("OfferingId", OfferingId);


            String URL = VerifierServiceProviderURL + "DeleteMyWish";
            RequestQueue requestQueue = getWishRequestQueue();
            JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, URL, jsonObject,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            // optString gives an empty string when "d" is absent, so the equals
                            // check below cannot throw on a reply without that field.
                            String removeList = response.optString("d");
                            // Dismissed before the reply is checked, so the dialog closes whether
                            // the removal succeeded or not.
                            dialog.dismiss();
                            if (removeList.equals("Wish Delete")) {
                                addtowishlist.setBackgroundResource(R.drawable.heart1);
                                // Clearing the tag makes the next click on this button take the
                                // add path.
                                addtowishlist.setTag(null);
                                Toast.makeText(mcontext, "Removed wishlist", Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(mcontext, "Not Removed wishlist", Toast.LENGTH_SHORT).show();
                            }


                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    dialog.dismiss();
                    // On a network or server error the tag is left unchanged, so the heart keeps
                    // its previous meaning.
                    Toast.makeText(mcontext, "Not Removed wishlist", Toast.LENGTH_SHORT).show();
                }
            });
            requestQueue.add(request);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Set on each bind and again on each wish list click; the wish list requests read ProviderId
     * from here.
     */
    String ProviderName, ProviderId;

    /**
     * Both share paths modify the same `share` Intent field. Extras or flags set by one remain on
     * it when the other runs; the package is cleared before the chooser is shown.
     */
    private void shareTextUrl() {
        share.setType("text/plain");
        share.setPackage(null);
        share.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
        share.putExtra(Intent.EXTRA_SUBJECT, "Verifer App Services");
        // The message is a fixed sentence followed by the shared link.
        share.putExtra(Intent.EXTRA_TEXT, "Verifer Click on Download........... " + url);
        // The chooser wraps the shared intent, so the user picks the target app.
        mcontext.startActivity(Intent.createChooser(share, "Share link!"));
    }

    ImageView WhatsApp, FaceBook;

    /**
     * Builds a title-less dialog from the sharebuttonstheame layout; ColorDrawable(0) is fully
     * transparent, so only the layout's own content is visible.
     */
    public void ShareStyleTheame() {
        Dialog alertDialog = new Dialog(mcontext);
        alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        alertDialog.setContentView(R.layout.sharebuttonstheame);
        ColorDrawable cd = new ColorDrawable(0);
        alertDialog.getWindow().setBackgroundDrawable(cd);
        WhatsApp = (ImageView) alertDialog.findViewById(R.id.WhatsApp);
        Moredetails = (ImageView) alertDialog.findViewById(R.id.Moredetails);
        FaceBook = (ImageView) alertDialog.findViewById(R.id.facebook);
        FaceBook.setVisibility(View.VISIBLE);
        alertDialog.show();
        Moredetails.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareTextUrl();
            }
        });
        // The registered login callbacks are empty, so a login result causes no action here.
        LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {

            }

            @Override
            public void onCancel() {
            }

            @Override
            public void onError(FacebookException error) {
            }
        });
        WhatsApp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try {
                    share.setType("text/plain");
                    share.putExtra(Intent.EXTRA_SUBJECT, "Verifer App Services");
                    share.putExtra(Intent.EXTRA_TEXT, url);
                    // Sends the intent straight to the WhatsApp package; if WhatsApp is not
                    // installed, startActivity throws and the catch below prints the error. The
                    // package stays set on the shared intent until shareTextUrl clears it.
                    share.setPackage("com.whatsapp");
                    mcontext.startActivity(share);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        FaceBook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The link content carries a title and the shared URL.
                ShareLinkContent content = new ShareLinkContent.Builder()
                        .setContentTitle("Verifer Download the app")
                        .setContentUrl(Uri.parse(url)).build();
                try {
                    // ShareApi posts the link directly, without a share dialog; the onCancel and
                    // onError callbacks are empty, so the user gets no feedback.
                    ShareApi.share(content, new FacebookCallback<Sharer.Result>() {
                        @Override
                        public void onSuccess(Sharer.Result result) {

                            ShareLinkContent content = new ShareLinkContent.Builder().setContentTitle("Verifer").setContentDescription("Verifer").setContentUrl(Uri.parse(url)).build();
                        }

                        @Override
                        public void onCancel() {

                        }

                        @Override
                        public void onError(FacebookException error) {

                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * Posts ProviderId, UserId, OfferingId, sessionid and IMEI to the insert endpoint, using the
     * values the click handler has just set. Only a "d" value of "Wish Added" turns the heart on.
     */
    public void InsertIntoWishListOffering(final ImageButton addtowishlist) {
        dialog.setMessage("Adding Wish...");
        dialog.show();
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("ProviderId", ProviderId);
            jsonObject.put("UserId", userId);
            jsonObject.put("OfferingId", OfferingId);
            jsonObject.put("sessionid", SessionId);
            jsonObject.put("IMEI", IMEI);

            String URL = VerifierServiceProviderURL + "insertMyWish";
            RequestQueue requestQueue = getWishRequestQueue();
            JsonObjectRequest objectRequest = new JsonObjectRequest(Request.Method.POST, URL, jsonObject, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject result) {
                    try {
                        // A missing "d" field yields an empty string, which falls through to the
                        // failure toast.
                        String srtJsonResponse = result.optString("d");
                        dialog.dismiss();
                        if (srtJsonResponse.equals("Wish Added")) {
                            addtowishlist.setBackgroundResource(R.drawable.heart2);
                            // Tagging Boolean.TRUE makes the next click on this button take the
                            // remove path.
                            addtowishlist.setTag(Boolean.TRUE);
                            Toast.makeText(mcontext, "Added in Wish List", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(mcontext, "Not add  in Wish List", Toast.LENGTH_SHORT).show();
                        }

                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    dialog.dismiss();
                    // On error the tag stays as it was, so the next click tries the add again.
                    Toast.makeText(mcontext, "Not add  in Wish List", Toast.LENGTH_SHORT).show();
                }
            });
            requestQueue.add(objectRequest);
        } catch (Exception ex) {

            ex.printStackTrace();
        }
    }


}
