/*
 * Loads a payment checkout page inside a WebView by POSTing a form built from session and intent
 * data, then watches page loads to report the outcome. onCreate reads the display name from
 * SessionManagement and the service name and price from the "data" bundle. getPostString assembles
 * the form body and a SHA-512 hash through bytesToHexString. The WebViewClient shows a progress
 * dialog while pages load, and an alert when a finished URL equals the success or failure URL sent
 * in the form. The fields key, salt, txnid, amount, ProductInfo, firstname and email feed both the
 * body and the hash, so they must be set before getPostString runs.
 */
package com.BelreTix.AllAboutMe;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;

import org.apache.http.util.EncodingUtils;

public class ServiceProviderPaymentFragment extends Activity {

	private static final String TAG = "PaymentGateWayForPayUMoney";
	WebView mywebview;
	Context context;

	/**
	 * The merchant key is both posted and hashed, while the salt goes only into the hashed string
	 * and never into the post body.
	 */
	String key = "YOUR_MERCHANT_KEY";
	String salt = "YOUR_MERCHANT_SALT";
	String txnid = "TXN_1";
	/**
	 * Stays empty if the intent has no "data" bundle, and then an empty amount is both posted and
	 * hashed.
	 */
	String amount = "";
	String firstname = "";
	String ProductInfo = " ";
	String email = "user@mail.example";

	ProgressDialog progressDialog;

	HashMap<String, String> user = new HashMap<String, String>();
	ArrayList<HashMap<String, String>> arrmap = new ArrayList<HashMap<String, String>>();

	int c = 0;
	SessionManagement sessionManagement;

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_payment_gate_way_for_pay_umoney);
		context = this;
		mywebview = (WebView) findViewById(R.id.mywebview);
		progressDialog = new ProgressDialog(context,R.style.alert);
		progressDialog.setMessage("Please wait...");

		sessionManagement = new SessionManagement(context);
		user = sessionManagement.getUserDetails();
		firstname = user.get(SessionManagement.KEY_DISPLAYNAME);
		
		try {
			ActionBar mActionBar = getActionBar();
			mActionBar.setBackgroundDrawable(new ColorDrawable(0xFF00ACC1));
			mActionBar.setTitle(Html
					.fromHtml("<font color='#FFFFFF'><b> &nbsp&nbsp&nbsp Campus Portal</b></font>"));
			
			if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
			    Window window = getWindow();
			    window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			    window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			    window.setStatusBarColor(getResources().getColor(R.color.primarydark21));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		Bundle b = this.getIntent().getBundleExtra("data");
		if (b != null) {

			String ServiceName = b.getString("ServiceName");
			String price = b.getString("Price");
			
			amount = price;
			ProductInfo = ServiceName;
		}


		
		mywebview.getSettings().setJavaScriptEnabled(true);
		
		mywebview.getSettings().setDomStorageEnabled(true);
		mywebview.getSettings().setLoadWithOverviewMode(true);
		mywebview.getSettings().setUseWideViewPort(true);
		mywebview.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		mywebview.getSettings().setSupportMultipleWindows(true);
		mywebview.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		
		String url = "https://test.payu.in/_payment";
		// Posts the form body as UTF-8 bytes; the surl and furl values inside it are the exact
		// strings onPageFinished compares against.
		mywebview.postUrl(url, EncodingUtils.getBytes(getPostString(), "utf-8"));
		
		mywebview.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				
				super.onPageStarted(view, url, favicon);
				progressDialog.show();
				
			}
 
			@Override
			public void onPageFinished(WebView view, String url) {
				// hide() keeps the same dialog instance, which onPageStarted shows again for each
				// new page.
				progressDialog.hide();
				
				// This is an exact string match, so the success URL with an added query string or
				// fragment would not raise this dialog.
				if(url.equals("https://dl.dropboxusercontent.com/s/dtnvwz5p4uymjvg/success.html"))
				{
					mywebview.setVisibility(View.GONE);
					AlertDialog.Builder builder1 = new AlertDialog.Builder(context,R.style.MyAlertCustomTheme);
					builder1.setMessage(" Transaction Sucess");
					builder1.setCancelable(true);
	 
					builder1.setPositiveButton("OK",new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
						}
					});
	 
					AlertDialog alert11 = builder1.create();
					alert11.show();

				}
				
				if(url.equals("https://dl.dropboxusercontent.com/s/z69y7fupciqzr7x/furlWithParams.html"))
				{
					mywebview.setVisibility(View.GONE);
					AlertDialog.Builder builder1 = new AlertDialog.Builder(context,R.style.MyAlertCustomTheme);
					builder1.setMessage(" Transaction failed");
					builder1.setCancelable(true);
	 
					builder1.setPositiveButton("OK",
							new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
 
							dialog.cancel();
						}
					});
	 
					AlertDialog alert11 = builder1.create();
					alert11.show();

				}
				super.onPageFinished(view, url);
			}
 
			public void onReceivedSslError(WebView view) { 
				Log.e("Error", "Exception caught!");
			}
			
			@Override
		    public boolean shouldOverrideUrlLoading(WebView view, String url) 
		    { 
		            // Every navigation is loaded in this same WebView and reported as handled, so
		            // redirects between checkout pages stay inside this activity.
		            view.loadUrl(url);
		            return true;
		    }
 
		});

	}

	/**
	 * Joins key=value pairs with '&' and ends with service_provider. productinfo, firstname and
	 * email go through FeesPaymentGetway.enc for the body, while the hash below is computed over
	 * their unchanged values.
	 */
	private String getPostString() {
		StringBuilder builder = new StringBuilder();
		builder.append("key=").append(key).append("&").append("txnid=")
				.append(txnid).append("&").append("amount=").append(amount)
				.append("&").append("productinfo=").append(FeesPaymentGetway.enc(ProductInfo))
				.append("&").append("firstname=").append(FeesPaymentGetway.enc(firstname)).append("&")
				.append("email=").append(FeesPaymentGetway.enc(email)).append("&").append("phone=")
				.append("0000000000").append("&").append("surl=")
				.append("https://dl.dropboxusercontent.com/s/dtnvwz5p4uymjvg/success.html").append("&")
				.append("furl=").append("https://dl.dropboxusercontent.com/s/z69y7fupciqzr7x/furlWithParams.html").append("&");
		StringBuilder checksum = new StringBuilder();
		try {
			MessageDigest MDigest = MessageDigest.getInstance("SHA-512");
			// The hashed text is key|txnid|amount|productinfo|firstname|email, then eleven '|'
			// characters, then the salt; a null firstname from the session is appended as the text
			// "null".
			checksum.append(key).append("|").append(txnid).append("|")
					.append(amount).append("|").append(ProductInfo).append("|")
					.append(firstname).append("|").append(email).append("|||||||||||").append(salt);
			String hash;
			byte[] digest;
			// getBytes() uses the platform default charset, so non-ASCII names are hashed in that
			// encoding.
			MDigest.update(checksum.toString().getBytes());
			digest = MDigest.digest();
			hash = bytesToHexString(digest);
			builder.append("hash=").append(hash).append("&");
		} catch (Exception e) {

			// If SHA-512 is unavailable or hashing throws, the hash pair is left out and the rest
			// of the body is still returned and posted.
			e.printStackTrace();
		}

		builder.append("service_provider=").append("payu_paisa");
		return builder.toString();
	}

	/**
	 * Turns each byte into two lowercase hex digits. The & 0xff stops sign extension, so byte -1
	 * becomes "ff" rather than "ffffffff", and byte 10 gives "a", padded to "0a"; a 64-byte
	 * SHA-512 digest yields 128 characters.
	 */
	private String bytesToHexString(byte[] digest) {
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < digest.length; i++) {
			String hex = Integer.toHexString(digest[i] & 0xff);
			if (hex.length() == 1)
				sb.append('0');
			sb.append(hex);
		}
		return sb.toString();
	}

}
