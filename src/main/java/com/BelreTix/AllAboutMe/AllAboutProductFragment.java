/*
 * Lists a user's products, shows one product's subscription details, and starts a free
 * subscription, a paid one or the product's topic page. On start, onCreateView reads the user's
 * ids from the session and runs GetProductDetails. That task saves each product from the server
 * into the local ProductDetails table, then calls ShowProductDetails, which reads the table back
 * into productlist and the parallel pproductDetails array that feed the grid. Tapping a grid cell
 * calls getselectedIteam, which sets SelectedpproductDetails; the Subscribe and Know More buttons
 * and both other tasks depend on that selection being made first. The three AsyncTasks share the
 * single dialog field for their progress spinner.
 */
package com.BelreTix.AllAboutMe;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.database.Cursor;
import android.database.sqlite.SQLiteCursorDriver;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQuery;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AllAboutProductFragment extends Fragment {
	/**
	 * Sends the selected product's id with the user's ids to SubcribeFreeProduct_V1, then reloads
	 * the product list and reports the expiry date. It reads selectedProductId, so
	 * getselectedIteam must have run before this task starts.
	 */
	public class SubcribeFreeProduct extends AsyncTask<String, String, String>
	{
		@SuppressLint("ResourceAsColor")
		@Override
		protected void onPreExecute() 
		{
			dialog = new ProgressDialog(getActivity(),R.style.alert);
			dialog.setMessage("Loading");
			dialog.show();
			// The dialog is cancelable, so the user can close the spinner while the request keeps
			// running; onPostExecute still runs and dismisses it.
			dialog.setCancelable(true);
			super.onPreExecute();
		}
		@Override
		protected String doInBackground(String... params) {
			JSONObject jsonobject = new JSONObject();
			try
			{
		    	jsonobject.put("InstituteId", InstituteId);
		    	jsonobject.put("UserId", UserId);
		    	jsonobject.put("SessionId", SessionId);
		    	jsonobject.put("ProductId", selectedProductId);
		    	jsonobject.put("IMEI", strIME);
			}catch(Exception ex){
				ex.printStackTrace();
			}
			
			// The endpoint is the verifier base URL plus the method name, and the raw response
			// text is handed to onPostExecute.
			String str1 = commonCode.makeHTTPRequest(AllaboutmeURLverifer+"SubcribeFreeProduct_V1", jsonobject.toString());
            return str1;
		}

		@Override
		protected void onPostExecute(String result)
		{
			super.onPostExecute(result);
			if(dialog!=null){
				dialog.dismiss();
			}
			try {
				// The body is parsed before the session check, so a body that is not a JSON object
				// throws and ends in the catch below, which logs the message to a file and shows
				// nothing.
				JSONObject jsonLocalResponse = new JSONObject(result);
				if(!result.contains("Invalid Session")){
					String notes = jsonLocalResponse.getString("d");
					// The "d" string is split on the literal text "newcol" and the second piece is
					// shown as the expiry date. For example, "d" = "XnewcolY" gives ["X","Y"] and
					// the message ends in "Y". With no separator, tokens[1] throws and no alert
					// appears, but the reload has already started.
					String[] tokens= notes.split("newcol");
					// The list is refreshed only when a network is present; either way the alert
					// still shows.
					if (connectivity.hasNetwork()) {
						new GetProductDetails().execute();
						gridlayout_menu.setVisibility(View.VISIBLE);
						productDetails_layout.setVisibility(View.GONE);
					}
					showAlertDialog("Subscribe successfull","Thank you for Subscribing product, your subscription will expire on "+tokens[1]);
				}else{
					// Any body containing "Invalid Session" goes to the shared session-timeout
					// dialog instead of reading "d".
					commonCode.showSessionTimeoutDialog(getActivity(),sessionManagement);
				}
			}catch (Exception localJSONException)
			{
				commonCode.writeToFile("AllAboutProductFragment", localJSONException.getMessage());
			}
					
		}
	}
	/**
	 * Filled from the session in onCreateView; its values are copied into the string fields below.
	 */
	HashMap<String, String> user=new HashMap<String, String>();
	/**
	 * These start empty and are set in onCreateView. InstituteId can then be replaced by the
	 * fragment's "param" argument.
	 */
	String UserId="",InstituteId="",struserType="",DisplayName="",strDesignation="",strYear="",SessionId="",strIME="";
	/**
	 * Asks the server for the topic id that belongs to the selected product, then opens
	 * PlayMyTopic with a URL built from that id.
	 */
	public class getTopicId  extends AsyncTask<String, Void, String>{
        @SuppressLint("ResourceAsColor")
		@Override
        protected void onPreExecute() 
        {
            super.onPreExecute();
        	dialog = new ProgressDialog(getActivity(),R.style.alert);
        	dialog.setMessage("Loading");
        	dialog.show();
        	dialog.setCancelable(true);
        }

        @SuppressLint("InlinedApi")
		protected String doInBackground(String... param) 
        {
		try {
			JSONObject localjsonobject = new JSONObject();
			try
			{
				localjsonobject.put("SessionId", SessionId);
				// SelectedpproductDetails must already be set by getselectedIteam. If it is null,
				// the exception is swallowed by the outer catch and doInBackground returns null.
				localjsonobject.put("EntityId", SelectedpproductDetails.ProductId);
				localjsonobject.put("EntityType", "Product");

			}catch(JSONException e){
				e.printStackTrace();
			}
			
			String str1 = commonCode.makeHTTPRequest(AllaboutmeURLverifer+"GetPlayTopicIdAndroid", localjsonobject.toString());
			return str1;
		}catch(Exception ex){
		}
		return null;
      }

        @Override
        protected void onPostExecute(String result) 
        {
        	// A null or non-JSON result makes the JSONObject constructor throw. The catch only
        	// prints it, so nothing opens.
        	dialog.dismiss();
        	try {

        		jsonResponse = new JSONObject(result);
        		// Element 0 of the "d" array holds either the topic id or a message containing
        		// "Invalid Session".
        		String strUrl = jsonResponse.getJSONArray("d").getString(0);
        		if(!strUrl.contains("Invalid Session"))
        		{
							    // The same UserId is passed as both SelectedUserId and UserId.
							    String strPlayTopicUrl = AllaboutmeURL+"m_evidya_PlayTopic.aspx?TopicId="+strUrl+"&SelectedUserId="+UserId+"&InstituteId="+InstituteId+"&UserId="+UserId;
		 					    Bundle myBundle = new Bundle();  
		 					    myBundle.putString("StrUrl",strPlayTopicUrl);   
		 					    Fragment fragment = new PlayMyTopic();  
		 					    FragmentManager fragmentManager = AllAboutProductFragment.this.getFragmentManager();
		 					    fragment.setArguments(myBundle);
		 					    FragmentTransaction transaction = fragmentManager.beginTransaction();
		 					    // The fragment was just created and so is never added yet; the
		 					    // transaction is always put on the back stack, and Back returns to
		 					    // this screen.
		 					    if(!fragment.isAdded()){
		 				    	    transaction.addToBackStack(fragment.getClass().getName());
		 				    	  }
		 					    transaction.replace(R.id.frame_container, fragment).commit();
        		}else{
        			// The server's own text is shown, followed by the logout advice.
        			Toast.makeText(getActivity(), strUrl+"please logout and login again..!", Toast.LENGTH_SHORT).show();
        		}
        	} catch (Exception e) 
        	{
        		e.printStackTrace();
        	}
        	super.onPostExecute(result);
        }
	}
	 
	 SessionManagement sessionManagement;
	 IsConnectivity connectivity;
		CommonCode commonCode=new CommonCode();
		URLLinks url=new URLLinks();
		/**
		 * Both base URLs are copied once, when the fragment object is constructed.
		 */
		String AllaboutmeURLverifer=url.AllaboutmeURLverifer;
		String AllaboutmeURL=url.AllaboutmeURL;
		JSONObject jsonResponse;
		SQLiteDatabase db;
		ProgressDialog dialog;
		TextView title_all_about_institute,productDetails_Name,productDetails_Price,
		productDetails_Subcription,productDetails_dateofExpirySubcription,productDetails_currunt_status,
		productDetails_Description,productDetails_Price_label,productDetails_Subcription_lebel,
		productDetails_dateofExpirySubcription_lebel,productDetails_currunt_status_lebel;
		Button productDetails_knowMore,productDetails_Subcribe,productDetails_Cancel;
		LinearLayout productDetails_layout;
		GridView gridlayout_menu;
		product_custom_Adapter adapter;
		HashMap<String, String> hashmap;
		/**
		 * This initializer runs before the fragment is attached; onCreateView assigns dbhelper
		 * again using the attached activity.
		 */
		DBHelperTimeTableDetails dbhelper = commonCode.getdbhelper(getActivity());
		/**
		 * Holds the rows most recently read by ShowProductDetails; each row's index matches a grid
		 * position.
		 */
		ArrayList<HashMap<String, String>> productlist=new ArrayList<HashMap<String, String>>();
		String selectedProductId="";
		/**
		 * Built in ShowProductDetails with the same length and order as productlist, so grid
		 * position i maps to pproductDetails[i].
		 */
		PproductDetails[] pproductDetails;
		/**
		 * The product chosen in the grid. The Subscribe button, Know More and getTopicId all read
		 * it.
		 */
		PproductDetails SelectedpproductDetails;
	public AllAboutProductFragment() {
		
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.all_about_institute, container, false);
		connectivity=new IsConnectivity(getActivity());
		sessionManagement=new SessionManagement(getActivity());
		user= sessionManagement.getUserDetails();
		UserId= user.get("USERID");
		InstituteId= user.get("INSTITUTE");
		struserType= user.get("USERTYPE");
		DisplayName=user.get("DISPLAYNAME");
		strDesignation=user.get("DESIGNATION");
		strYear=user.get("YEAR");
		SessionId=user.get("SESSIONID");
		strIME=user.get("IMEI");
		try{
			// A "param" argument overrides the session's institute id. If the bundle lacks that
			// key, get returns null and toString throws; the empty catch keeps the session value.
			Bundle args=this.getArguments(); 
			if(args!=null){
				InstituteId=args.get("param").toString();
			}
		}catch(Exception ex){}
		
		SQLiteDatabase.CursorFactory objCursorFactory=new SQLiteDatabase.CursorFactory() {
			
			@Override
			public Cursor newCursor(SQLiteDatabase db, SQLiteCursorDriver masterQuery,
					String editTable, SQLiteQuery query) {
				return null;
			}
		};
		dbhelper = commonCode.getdbhelper(getActivity());
		// This writable handle is used by GetProductDetails to insert rows.
		db =dbhelper.getWritableDatabase();
		
		title_all_about_institute=(TextView)rootView.findViewById(R.id.title_all_about_institute);
		productDetails_Name=(TextView)rootView.findViewById(R.id.productDetails_Name);
		productDetails_Price=(TextView)rootView.findViewById(R.id.productDetails_Price);
		productDetails_Subcription=(TextView)rootView.findViewById(R.id.productDetails_Subcription);
		productDetails_dateofExpirySubcription=(TextView)rootView.findViewById(R.id.productDetails_dateofExpirySubcription);
		productDetails_currunt_status=(TextView)rootView.findViewById(R.id.productDetails_currunt_status);
		productDetails_Description=(TextView)rootView.findViewById(R.id.productDetails_Description);
		productDetails_Price_label=(TextView)rootView.findViewById(R.id.productDetails_Price_label);
		productDetails_Subcription_lebel=(TextView)rootView.findViewById(R.id.productDetails_Subcription_lebel);
		productDetails_dateofExpirySubcription_lebel=(TextView)rootView.findViewById(R.id.productDetails_dateofExpirySubcription_lebel);
		productDetails_currunt_status_lebel=(TextView)rootView.findViewById(R.id.productDetails_currunt_status_lebel);
		
		productDetails_knowMore=(Button)rootView.findViewById(R.id.productDetails_knowMore);
		productDetails_Subcribe=(Button)rootView.findViewById(R.id.productDetails_Subcribe);
		productDetails_Cancel=(Button)rootView.findViewById(R.id.productDetails_Cancel);
		productDetails_layout=(LinearLayout)rootView.findViewById(R.id.productDetails_layout);
		gridlayout_menu=(GridView)rootView.findViewById(R.id.gridlayout_menu);
		title_all_about_institute.setText("Select Product");
		// The clicked position indexes pproductDetails directly.
		gridlayout_menu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int pos,
					long arg3) {
				getselectedIteam(pos);
			}
		});
		
		// Hides the detail panel and shows the grid again; nothing is reset.
		productDetails_Cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				gridlayout_menu.setVisibility(View.VISIBLE);
				AllAboutProductFragment.this.productDetails_layout.setVisibility(View.GONE);
			}
		});
		productDetails_knowMore.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View v) {
				new getTopicId().execute();
				
			}
		});
		productDetails_Subcribe.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				try{
					// Price is compared as an exact string, so only "0" takes the free path; any
					// other value goes to the payment screen. With no product selected, this line
					// throws and the exception is printed.
					if(SelectedpproductDetails.Price.equals("0")){
						// Without a network the tap does nothing and shows no message.
						if (connectivity.hasNetwork()) {
							new SubcribeFreeProduct().execute();
						}
					}else{
						gotopaymentSubscription(SelectedpproductDetails);
					}
				}catch(Exception ex){
					ex.printStackTrace();
				}
			}
		});
		// The first load happens only with a network; otherwise only a toast appears and the grid
		// stays empty.
		if (connectivity.hasNetwork()) {
			new GetProductDetails().execute();
		}
		else
		{
			Toast.makeText(getActivity(), "No data connection awailable check your data connection and try again..!", Toast.LENGTH_SHORT).show();
		}


		return rootView;
	}
	/**
	 * Rebuilds the grid from rows cached in the local table for the current UserId. It runs after
	 * every GetProductDetails response, including the invalid-session path, so cached rows still
	 * appear. Any exception is swallowed and the grid keeps its previous adapter.
	 */
	public void ShowProductDetails(){
		try{
			productlist.clear();
			// The helper returns a new list that replaces the cleared one; the adapter below is
			// given this new list.
			productlist=dbhelper.getproductDetails(UserId);
			// The array is sized from the new list, so a stale pproductDetails from an earlier
			// load is fully replaced.
			pproductDetails=new PproductDetails[productlist.size()];
			for(int i=0;i<productlist.size();i++){
				pproductDetails[i]= new  PproductDetails();
				pproductDetails[i].ProductId=productlist.get(i).get("ProductId");
				pproductDetails[i].DateSubscribed=productlist.get(i).get("DateSubscribed");
				pproductDetails[i].ValidTill=productlist.get(i).get("ValidTill");
				pproductDetails[i].InstituteId=productlist.get(i).get("InstituteId");
				pproductDetails[i].UserId=productlist.get(i).get("UserId");
				pproductDetails[i].NextExamGenerationDate=productlist.get(i).get("NextExamGenerationDate");
				pproductDetails[i].VeriferProductSubscriptionscol=productlist.get(i).get("VeriferProductSubscriptionscol");
				pproductDetails[i].Status=productlist.get(i).get("Status");
				pproductDetails[i].EntityType=productlist.get(i).get("EntityType");
				pproductDetails[i].Price=productlist.get(i).get("Price");
				pproductDetails[i].ProductName=productlist.get(i).get("ProductName");
				pproductDetails[i].Description=productlist.get(i).get("Description");
				pproductDetails[i].PeriodicityOfNextExam=productlist.get(i).get("PeriodicityOfNextExam");
			}
			
			// A new adapter is made on every call rather than updating the old one.
			adapter = new product_custom_Adapter(getActivity(),productlist);
			gridlayout_menu.setAdapter(adapter); 
			adapter.notifyDataSetChanged();
		}catch(Exception ex){
			
		}
	}
	/**
	 * Opens PaytmGateway for a priced product, passing the merchant institute, amount, entity type
	 * and id, and description in its arguments. Any exception, such as a null product, is
	 * swallowed.
	 */
	void gotopaymentSubscription(PproductDetails SelectedpproductDetails){
        try { 
    	    String productId = SelectedpproductDetails.ProductId;
    	    String strMerchantInstituteId=SelectedpproductDetails.InstituteId;
    	    
    	    String amount = SelectedpproductDetails.Price;
    	    
    	    String verifyPaymentUrl = AllaboutmeURL + "VeriferPayment.aspx?UserId="+UserId+"&InstituteId="+strMerchantInstituteId+"" +
			"&EntityType=Product&EntityId="+""+productId+"&FromMobileDevice=Yes&" +
			"MerchantInstituteId="+strMerchantInstituteId+"&Amount="+amount;

			// MerchantInstituteId is the product's own InstituteId, not the user's institute
			// field.
			Bundle myBundle = new Bundle();  
		    myBundle.putString("MerchantInstituteId",strMerchantInstituteId);
		    myBundle.putString("Amount",amount);
		    myBundle.putString("EntityType","Product");
		    myBundle.putString("EntityId",productId);
		    myBundle.putString("description",SelectedpproductDetails.Description);
		    Fragment fragment = new PaytmGateway();  
		    FragmentManager fragmentManager =getFragmentManager();
		    
		    
		    fragment.setArguments(myBundle);
		    FragmentTransaction transaction = fragmentManager.beginTransaction();
		    if(!fragment.isAdded()){
	    	    transaction.addToBackStack(fragment.getClass().getName());
	    	  }
		    // The fragment replaces the content of frame_container and goes on the back stack, so
		    // Back returns here.
		    transaction.replace(R.id.frame_container, fragment).commit();

        } 
        catch(Exception e) {
            
        }
	}
	/**
	 * Fills the detail panel for one grid position and hides the grid. An exception at any step
	 * ends the method silently and leaves the panel partly filled; Cancel still brings the grid
	 * back.
	 */
	public void getselectedIteam(int position){
		try{
			gridlayout_menu.setVisibility(View.GONE);
			int siz=productlist.size();
			selectedProductId=pproductDetails[position].ProductId;
			SelectedpproductDetails=pproductDetails[position];
			
			// Fields are blanked first so values from a previously shown product do not stay if a
			// later step fails.
			productDetails_Name.setText("");
			productDetails_Price.setText("");
			productDetails_Subcribe.setText("");
			productDetails_Subcription.setText("");
			productDetails_dateofExpirySubcription.setText("");
			productDetails_currunt_status.setText("");
			productDetails_Description.setText("");
			
			productDetails_layout.setVisibility(View.VISIBLE);
			productDetails_Name.setText(Html.fromHtml(pproductDetails[position].ProductName));
		  
			
			productDetails_currunt_status_lebel.setVisibility(View.GONE);
			 // DateFormat.parse(String) ignores text after the seconds, so the never-subscribed
			 // value "0001-01-01 00:00:00 AM" still parses. A date that does not start with this
			 // pattern throws, and the outer catch ends the method.
			 SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");  
			 String strTodayDate=commonCode.getDateTime();
			 Date varToday=sdf.parse(strTodayDate);
			 Date varDate = sdf.parse(pproductDetails[position].DateSubscribed);
			 Date ExpDate = sdf.parse(pproductDetails[position].ValidTill);
			 // The returned string picks the status below: "Next" shows Subscribed, "Today" shows
			 // expires today, and any other value shows Expired.
			 String isActive=commonCode.compareTwoDate(varToday, ExpDate);
			 
			 try{
				 String strdatesubscript=commonCode.getDateForDisplay_dd_MMM_yyyy_for_Product(varDate);
				 String strDateExpiry=commonCode.getDateForDisplay_dd_MMM_yyyy_for_Product(ExpDate);
				 productDetails_Subcription.setText(Html.fromHtml(strdatesubscript));
			     productDetails_dateofExpirySubcription.setText(Html.fromHtml(strDateExpiry));
				if(isActive.equals("Next")){
					  productDetails_currunt_status.setText("Subscribed");
				 }else if(isActive.equals("Today")){
					 productDetails_currunt_status.setText("Product will expires today");
				 }else{
					 productDetails_currunt_status.setText("Expired");
				 }
			 }catch(Exception ex){
				 // If formatting the dates for display fails, the raw stored strings are shown
				 // instead, and the status text stays blank.
				 productDetails_Subcription.setText(Html.fromHtml(pproductDetails[position].DateSubscribed));
				 productDetails_dateofExpirySubcription.setText(Html.fromHtml(pproductDetails[position].ValidTill));
			 }
			 
			 // The button text matches the route the Subscribe handler takes: Subscribe for "0",
			 // Pay and Subscribe for any other price.
			 if(pproductDetails[position].Price.equals("0")){
				 productDetails_Price.setText(Html.fromHtml("Free"));
				 productDetails_Subcribe.setText("Subscribe");
			 }else{
				productDetails_Price.setText(Html.fromHtml(pproductDetails[position].Price));
				productDetails_Subcribe.setText("Pay and Subscribe");
			 }
			 
			 // a default date means the product has never been subscribed
			 if(pproductDetails[position].DateSubscribed.equals("0001-01-01 00:00:00 AM")){
				 // For a never-subscribed product, the date and status rows are hidden and the
				 // price and Subscribe button are shown.
				 productDetails_Subcription.setVisibility(View.GONE);
				 productDetails_Subcription_lebel.setVisibility(View.GONE);
				 productDetails_dateofExpirySubcription.setVisibility(View.GONE);
				 productDetails_dateofExpirySubcription_lebel.setVisibility(View.GONE);
				 productDetails_currunt_status_lebel.setVisibility(View.GONE);
				 productDetails_currunt_status.setVisibility(View.GONE);
				 productDetails_Subcribe.setVisibility(View.VISIBLE);
				 productDetails_Price.setVisibility(View.VISIBLE);
				 productDetails_Price_label.setVisibility(View.VISIBLE);
			 }else{
				 // A product that has a subscription date hides Subscribe and the price, so
				 // subscribing is offered only for never-subscribed products.
				 productDetails_Subcription.setVisibility(View.VISIBLE);
				 productDetails_Subcription_lebel.setVisibility(View.VISIBLE);
				 productDetails_dateofExpirySubcription.setVisibility(View.VISIBLE);
				 productDetails_dateofExpirySubcription.setVisibility(View.VISIBLE);
				 productDetails_dateofExpirySubcription_lebel.setVisibility(View.VISIBLE);
				 productDetails_currunt_status_lebel.setVisibility(View.VISIBLE);
				 productDetails_currunt_status.setVisibility(View.VISIBLE);
				 productDetails_Subcribe.setVisibility(View.GONE);
				 productDetails_Price.setVisibility(View.GONE);
				 productDetails_Price_label.setVisibility(View.GONE);
			 }
			 // The description is set last, so any earlier exception leaves it blank.
			 productDetails_Description.setText(Html.fromHtml(pproductDetails[position].Description));
		}catch(Exception ex){
			
		}
	}
	/**
	 * Shows a one-button message dialog, using the alert style on Lollipop and later. The OK
	 * button only closes it, and the method always returns true.
	 */
	public boolean showAlertDialog(String Title, String msg){
		
		 AlertDialog.Builder alertDialog;
		 if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
		alertDialog = new AlertDialog.Builder(getActivity(),R.style.alert); }
		 else{
		alertDialog = new AlertDialog.Builder(getActivity());
		 }
		alertDialog.setTitle(Title);
		alertDialog.setMessage(msg);
		alertDialog.setPositiveButton("OK", new DialogInterface.OnClickListener(){
		public void onClick(DialogInterface dialog, int which){
		}});
		alertDialog.create();
		alertDialog.show();
	return true;
	}
	/**
	 * A plain value holder. ShowProductDetails sets its fields directly from table rows rather
	 * than through these accessors.
	 */
	public class PproductDetails{
		String ProductId,DateSubscribed,ValidTill,NextExamGenerationDate,PaymentId,InstituteId,UserId,
		VeriferProductSubscriptionscol,	Status,EntityType,Price,ProductName,Description,PeriodicityOfNextExam;


		public String getPeriodicityOfNextExam() {
			return PeriodicityOfNextExam;
		}
		public void setPeriodicityOfNextExam(String periodicityOfNextExam) {
			PeriodicityOfNextExam = periodicityOfNextExam;
		}

		public String getInstituteId() {
			return InstituteId;
		}
		public void setInstituteId(String instituteId) {
			InstituteId = instituteId;
		}
		public String getProductId() {
			return ProductId;
		}
		public void setProductId(String productId) {
			ProductId = productId;
		}
		public String getUserId() {
			return UserId;
		}
		public void setUserId(String userId) {
			UserId = userId;
		}
		public String getDateSubscribed() {
			return DateSubscribed;
		}
		public void setDateSubscribed(String dateSubscribed) {
			DateSubscribed = dateSubscribed;
		}
		public String getValidTill() {
			return ValidTill;
		}
		public void setValidTill(String validTill) {
			ValidTill = validTill;
		}
		public String getNextExamGenerationDate() {
			return NextExamGenerationDate;
		}
		public void setNextExamGenerationDate(String nextExamGenerationDate) {
			NextExamGenerationDate = nextExamGenerationDate;
		}
		public String getPaymentId() {
			return PaymentId;
		}
		public void setPaymentId(String paymentId) {
			PaymentId = paymentId;
		}
		public String getVeriferProductSubscriptionscol() {
			return VeriferProductSubscriptionscol;
		}
		public void setVeriferProductSubscriptionscol(
				String veriferProductSubscriptionscol) {
			VeriferProductSubscriptionscol = veriferProductSubscriptionscol;
		}
		public String getStatus() {
			return Status;
		}
		public void setStatus(String status) {
			Status = status;
		}
		public String getEntityType() {
			return EntityType;
		}
		public void setEntityType(String entityType) {
			EntityType = entityType;
		}
		public String getPrice() {
			return Price;
		}
		public void setPrice(String price) {
			Price = price;
		}
		public String getProductName() {
			return ProductName;
		}
		public void setProductName(String productName) {
			ProductName = productName;
		}
		public String getDescription() {
			return Description;
		}
		public void setDescription(String description) {
			Description = description;
		}
	}
	/**
	 * Fetches the user's products from GetProductDetails_V1, inserts or updates each one in the
	 * local ProductDetails table, then calls ShowProductDetails to redraw the grid from that
	 * table.
	 */
	public class GetProductDetails extends AsyncTask<String, String, String>
	{
		@SuppressLint("ResourceAsColor")
		@Override
		protected void onPreExecute() 
		{
			dialog = new ProgressDialog(getActivity(),R.style.alert);
			dialog.setMessage("Loading");
			dialog.show();
			dialog.setCancelable(true);
			super.onPreExecute();
		}
		@Override
		protected String doInBackground(String... params) {
			JSONObject jsonobject = new JSONObject();
			try
			{
		    	// This endpoint uses the key names strInstituteId and strUserId, unlike the
		    	// subscribe request.
		    	jsonobject.put("strInstituteId", InstituteId);
		    	jsonobject.put("strUserId", UserId);
		    	jsonobject.put("SessionId", SessionId);
		    	jsonobject.put("selectedResource", SessionId);
		    	jsonobject.put("IMEI", strIME);
			}catch(Exception ex){
				ex.printStackTrace();
			}
			
			String str1 = commonCode.makeHTTPRequest(AllaboutmeURLverifer+"GetProductDetails_V1", jsonobject.toString());
            return str1;
		}

		@Override
		protected void onPostExecute(String result)
		{
			super.onPostExecute(result);
			if(dialog!=null){
				dialog.dismiss();
				}

			try {
				JSONObject jsonLocalResponse = new JSONObject(result);
				JSONArray jsonlocalMainNode;
				if(!result.contains("Invalid Session")){
					String notes= jsonLocalResponse.getString("d");
					// "d" is itself the text of a JSON array, so it is parsed a second time here.
					jsonlocalMainNode = new JSONArray(notes);
					int count =jsonlocalMainNode.length();

					// Each item has its own try, so a product missing any listed key is skipped
					// and the loop goes on.
					for (int i = 0; i < jsonlocalMainNode.length(); i++)
						try{
							JSONObject jsonObject=jsonlocalMainNode.getJSONObject(i);
							ContentValues dbvalues = new ContentValues();
							dbvalues.put("ProductId",jsonObject.getString("PEntityId"));
							dbvalues.put("DateSubscribed", jsonObject.getString("PDateSubscribed"));
							dbvalues.put("ValidTill", jsonObject.getString("PValidTill"));
							dbvalues.put("Price", jsonObject.getString("PSubscriptionPrice"));
							dbvalues.put("ProductName", jsonObject.getString("PEntityName"));
							dbvalues.put("Description", jsonObject.getString("PEntityDescription"));
							dbvalues.put("InstituteId",jsonObject.getString("PInstituteId"));
							// The local UserId is stored, not a server value, so
							// ShowProductDetails finds these rows when it filters by UserId.
							dbvalues.put("UserId",UserId);
							dbvalues.put("Status", jsonObject.getString("PStatus"));
							dbvalues.put("PaymentId",jsonObject.getString("PPaymentId"));
							dbvalues.put("EntityType", jsonObject.getString("PEntityType"));
							dbvalues.put("NextExamGenerationDate", jsonObject.getString("PNextExamGenerationDate"));
							dbvalues.put("PeriodicityOfNextExam", jsonObject.getString("PeriodicityOfNextExam"));
							dbvalues.put("VeriferProductSubscriptionscol", jsonObject.getString("PVeriferProductSubscriptionscol"));
							
							// SQLiteDatabase.insert returns -1 when the row cannot be inserted,
							// for example on a key conflict; that case falls through to updating
							// the existing row.
							long rownum=db.insert("ProductDetails", null, dbvalues);
							if(rownum<=0){
								dbhelper.updateProductDetails(dbvalues);
							}
						}catch(Exception ex){
						
					}
				}else{
					commonCode.showSessionTimeoutDialog(getActivity(),sessionManagement);
				}
				
				// Runs on both the success and invalid-session paths, so the grid shows whatever
				// is already cached.
				ShowProductDetails();
			}catch (Exception localJSONException){
				localJSONException.printStackTrace();
				commonCode.writeToFile("AllAboutProductFragment", localJSONException.getMessage());
			}
					
		}
	}

}
