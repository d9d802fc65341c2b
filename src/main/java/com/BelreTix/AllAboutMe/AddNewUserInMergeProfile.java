/*
 * Shows a web page in a WebView for adding a user. The logged-in user's id, institute and type are
 * passed as encoded query parameters, and a progress bar tracks the page load. The chrome client
 * forwards load progress to the bar and answers page file inputs by opening a system picker for
 * images. The picked Uri comes back through onActivityResult to whichever callback is pending.
 * Links tapped on the page load inside the same WebView.
 */
package com.BelreTix.AllAboutMe;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import java.util.HashMap;

public class AddNewUserInMergeProfile  extends Activity {
	IsConnectivity connectivity;
	SessionManagement sessionManagement;
	CommonCode commonCode = new CommonCode();
	URLLinks url = new URLLinks();
    /**
     * The same request code serves both file-chooser paths and is checked in onActivityResult.
     */
    private final static int FILECHOOSER_RESULTCODE = 1;
    /**
     * mUploadMessage holds the single-Uri callback of the older chooser path, and
     * mFilePathCallback holds the array callback from onShowFileChooser; onActivityResult answers
     * whichever is set.
     */
    private ValueCallback<Uri> mUploadMessage;
    private ValueCallback<Uri[]> mFilePathCallback;
    private ProgressBar progress;
    ProgressDialog progDailog;
    
    String VerifierURLverifer = url.VerifierURLverifer;
    
    HashMap<String, String> user  =  new HashMap<String, String>();
    
    String SessionId="", UserId="", InstituteId="", IMEI="",Usertype="";
    String strUrl;


	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	    setContentView(R.layout.add_new_user_in_merge_profile);

	    try {
	    	 connectivity = new IsConnectivity(AddNewUserInMergeProfile.this);
		     sessionManagement = new SessionManagement(AddNewUserInMergeProfile.this);
		     user = sessionManagement.getUserDetails();
		     SessionId = user.get("SESSIONID");
		     UserId = user.get("USERID");
			 InstituteId = user.get("INSTITUTE");
			 IMEI = user.get("IMEI");
			 Usertype = user.get("USERTYPE");
	    	
	    	// Uri.encode escapes each value so that characters such as & or spaces cannot break
	    	// the query string.
	    	strUrl = "http://www.childportal.example/AddChildInfo_New.aspx?UserId=" +Uri.encode(UserId) +"&InstituteId=" +Uri.encode(InstituteId) + "&UserType=" +Uri.encode(Usertype) ;
	    	
	    	 progress = (ProgressBar) findViewById(R.id.progressBar);
	         progress.setMax(100);
	    	
	    	 WebView webView =  (WebView) findViewById(R.id.playMyTopic_webview);
		     // A tiny initial scale, combined with overview mode and a wide viewport, opens the
		     // page zoomed out to fit the screen width.
		     webView.setInitialScale(1);
		     webView.setWebViewClient(new MyWebViewClient1());
		     webView.getSettings().setJavaScriptEnabled(true);
		     webView.getSettings().setLoadWithOverviewMode(true);
		     webView.getSettings().setUseWideViewPort(true);
		     webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
		     webView.setScrollbarFadingEnabled(false);
		     webView.getSettings().setPluginState(WebSettings.PluginState.ON);
		     webView.getSettings().setBuiltInZoomControls(true);
		     webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		     WebChromeClient wvcc = new WebChromeClient();
	         // MyWebViewClient extends WebChromeClient despite its name; this anonymous subclass
	         // keeps its progress forwarding and adds the file-chooser handling.
	         webView.setWebChromeClient(new MyWebViewClient() {

	                @Override
	                public boolean onShowFileChooser(WebView view, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
	                    // A request still waiting is answered with null first, so the page is not
	                    // left waiting on a callback that would be dropped.
	                    if (mFilePathCallback != null) {
	                        mFilePathCallback.onReceiveValue(null);
	                    }
	                    mFilePathCallback = filePathCallback;

	                    Intent i = new Intent(Intent.ACTION_GET_CONTENT);
	                    i.addCategory(Intent.CATEGORY_OPENABLE);
	                    i.setType("image/*");

	                    startActivityForResult(Intent.createChooser(i,"File Chooser"), FILECHOOSER_RESULTCODE);
	                    // Returning true tells the WebView that the app owns this request and will
	                    // call filePathCallback.
	                    return true;
	                }

	                // Undocumented WebChromeClient callback for file inputs
	                public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {

	                    // Stored for onActivityResult, which delivers the picked Uri to this
	                    // single-value callback.
	                    mUploadMessage = uploadMsg;  

	                    Intent i = new Intent(Intent.ACTION_GET_CONTENT);

	                    i.addCategory(Intent.CATEGORY_OPENABLE);

	                    i.setType("image/*");

	                    startActivityForResult(Intent.createChooser(i,"File Chooser"), FILECHOOSER_RESULTCODE);  
	                }
	              
	         });
	         // The bar is reset to 0 after loading starts, and onProgressChanged then moves it
	         // toward 100.
	         webView.loadUrl(strUrl);
	         progress.setProgress(0);;	

	    }catch(Exception ex){
	    	ex.printStackTrace();
	    }	
		 
	}
    
    /**
     * Receives WebView progress values of 0 to 100, which match setMax(100) in onCreate.
     */
    public void setValue(int progress) {
        this.progress.setProgress(progress);
    }
    
    private class MyWebViewClient extends WebChromeClient {
		public void onProgressChanged(WebView view, int newProgress) {
					setValue(newProgress);
					super.onProgressChanged(view, newProgress);
		}
    }
    
    private class MyWebViewClient1 extends WebViewClient {
    		@Override
    		public void onPageStarted(WebView view, String url, Bitmap favicon) {
    			super.onPageStarted(view, url, favicon);
    		} 
    		
    		@Override
    		public boolean shouldOverrideUrlLoading(WebView view, String url) {
    			// Loading the URL here and returning true keeps navigation inside this WebView
    			// instead of handing it to another app.
    			view.loadUrl(url);
    			return true;
    		}    		
    		
    		@Override
    		public void onPageFinished(WebView view, String url) {
    			
		}
    }
    
    
    @Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
	      if(requestCode==FILECHOOSER_RESULTCODE)
	        {
	    	  
	            // A result with no pending callback is ignored.
	            if (null == mUploadMessage && null == mFilePathCallback) 
	                return;

	            // A cancelled pick, or a result without data, yields null, which tells the page
	            // that no file was chosen.
	            Uri result=intent == null || resultCode != RESULT_OK ? null
	                    : intent.getData();

	            if (mFilePathCallback != null) {
	                // The array callback is checked first and wrapped as a one-element array. It
	                // is cleared after use so the next chooser request starts fresh.
	                mFilePathCallback.onReceiveValue(result == null ? null : new Uri[]{result});
	                mFilePathCallback = null;
	                return;
	            }

	            mUploadMessage.onReceiveValue(result);

	            mUploadMessage = null;  

	        }

	}
}
