package com.BelreTix.AllAboutMe;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Shows a web page inside the app: the address comes in the argument named by urlKey ("StrUrl"
 * here). Links followed on the page stay in the same view.
 */
public class PlayMyTopic extends Fragment {
	String urlKey = "StrUrl";

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		WebView webView = new WebView(getActivity());
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new WebViewClient());
		Bundle args = getArguments();
		if (args != null && args.getString(urlKey) != null) {
			webView.loadUrl(args.getString(urlKey));
		}
		return webView;
	}
}
