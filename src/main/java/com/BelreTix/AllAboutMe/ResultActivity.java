/*
 * Shows the signed-in user's assessment results in an embedded web page. onCreate reads the
 * institute and user IDs from the stored session and builds the page address from them. It loads
 * that address into a JavaScript-enabled WebView, whose client shows a progress bar during each
 * page load. For Student and Parent users it then passes the subscription banner views to
 * CommonCode.AllowSubcription. Pressing back closes this screen and opens MainActivity.
 */
package com.BelreTix.AllAboutMe;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.HashMap;

public class ResultActivity extends Activity {

    WebView result1;
    CommonCode commonCode = new CommonCode();
    URLLinks url = new URLLinks();
    String allaboutmelink = "https://www.learnsite.example/";
    ProgressBar progDailog;
    /**
     * Filled from SessionManagement.getUserDetails in onCreate; a key missing from that map leaves
     * the matching string field null, not empty.
     */
    HashMap<String, String> user = new HashMap<String, String>();
    String UserId  = "";
    String InstituteId  = "";
    String struserType  = "";
    String DisplayName   = "";
    String strDesignation  = "";
    String strYear  = "";
    String SessionId  = "";
    String strUrl  = "";
    String AllaboutmeURLverifer = "https://www.schoolhub.example/";
    IsConnectivity connectivity;
    Context context;
    SessionManagement sessionManagement;
    TextView subscribeNow;
    LinearLayout subscribeermesssage;
    TextView subcriTest;
    TextView subcriTestSecond;
    TextView textView;
    String ModuleName  = "Result";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.result_layout);

        // user details from session manager
        sessionManagement = new SessionManagement(ResultActivity.this);
        user = sessionManagement.getUserDetails();
        UserId = user.get("USERID");
        InstituteId = user.get("INSTITUTE");
        struserType = user.get("USERTYPE");
        DisplayName = user.get("DISPLAYNAME");
        strDesignation = user.get("DESIGNATION");
        strYear = user.get("YEAR");
        SessionId = user.get("SESSIONID");

        // getActionBar can return null under a theme without an action bar, and the catch lets
        // onCreate go on to load the page. The status bar colour is only set from Lollipop on,
        // since Window.setStatusBarColor exists from that level.
        try {
            ActionBar mActionBar = getActionBar();
            ColorDrawable colorDrawable = new ColorDrawable(Color.parseColor("#00ACC1"));
            mActionBar.setBackgroundDrawable(colorDrawable);
            mActionBar.setTitle(Html.fromHtml("<font color='#FFFFFF'><b> &nbsp&nbsp&nbsp Result</b></font>"));
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = this.getWindow();
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.setStatusBarColor(this.getResources().getColor(R.color.primarydark21));
            }
        }catch (Exception ex){
            ex.printStackTrace();
        }

        // For example, institute 12 and user 345 give
        // ...AssesmentAnalysisStudent.aspx?InstituteId=12&SelectedUserId=345&FromPage=AllAboutMe;
        // a null session value appears in the address as the text null.
        strUrl = AllaboutmeURLverifer + "AssesmentAnalysisStudent.aspx?InstituteId=" + InstituteId + "&SelectedUserId=" + UserId + "&FromPage=AllAboutMe";

        progDailog = (ProgressBar) findViewById(R.id.progressBar2);
        progDailog.setProgress(0);
        progDailog.setMax(100);
        progDailog.getIndeterminateDrawable().setColorFilter(Color.parseColor("#FF4081"), PorterDuff.Mode.MULTIPLY);
        WebView webView = (WebView) findViewById(R.id.Resultlayout);
        // Initial scale 1, together with overview mode and a wide viewport, opens the page zoomed
        // out to fit the view's width.
        webView.setInitialScale(1);
        webView.setWebViewClient(new MyWebViewClient());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.setScrollbarFadingEnabled(false);
        webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        webView.getSettings().setBuiltInZoomControls(false);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        WebChromeClient cClient = new WebChromeClient();
        webView.setWebChromeClient(cClient);

        // Returning false marks each key event as unhandled, so it goes on to default handling.
        webView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int i, KeyEvent keyEvent) {
                return false;
            }
        });

        webView.loadUrl(strUrl);
        progDailog.setProgress(0);

        // Any exception here is swallowed so the loaded page stays on screen, including the one a
        // null user type would cause. Only Student and Parent users get the subscription check.
        try{
            subscribeermesssage = (LinearLayout) findViewById(R.id.Result_Subscribeermesssage);
            subcriTest = (TextView) findViewById(R.id.Result_subcriTest);
            subcriTestSecond = (TextView) findViewById(R.id.Result_subcriTestSecond);
            subscribeNow = (TextView) findViewById(R.id.Result_SubscribeNow);
            //verify user subscription plan
            if (struserType.equals("Student") || struserType.equals("Parent")) {

                context = ResultActivity.this;
                commonCode.AllowSubcription(context, subscribeermesssage, subcriTest, subcriTestSecond,subscribeNow, connectivity, ModuleName,struserType);

            }
        }catch (Exception ex){}
    }

    @Override
    public void onBackPressed() {
        // super already finishes the activity; a fresh MainActivity is then started, so back
        // always lands on that screen.
        super.onBackPressed();
        finish();
        Intent nextScreen = new Intent(ResultActivity.this, MainActivity.class);
        startActivity(nextScreen);
    }

    /**
     * Shows and resets the progress bar at every page start and hides it at every finish, so
     * followed links and redirects show it again.
     */
    private class MyWebViewClient extends WebViewClient {

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            progDailog.setVisibility(view.VISIBLE);
            progDailog.setProgress(0);
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // The default returns false, so links open inside this WebView rather than in another
            // app.
            return super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            progDailog.setVisibility(view.GONE);
            progDailog.setProgress(100);
        }
    }
}
