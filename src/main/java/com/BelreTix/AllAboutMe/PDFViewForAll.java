package com.BelreTix.AllAboutMe;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.DownloadListener;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

/**
 * Opens a document attachment (PDF, Word, Excel, CSV) given by the extra "URL". The page is
 * loaded in a WebView; a file the WebView cannot show itself is handed to an app that can.
 */
public class PDFViewForAll extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		WebView webView = new WebView(this);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new WebViewClient());
		webView.setDownloadListener(new DownloadListener() {
			@Override
			public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
				try {
					startActivity(new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.parse(url), mimetype));
				} catch (ActivityNotFoundException e) {
					Toast.makeText(PDFViewForAll.this, "No application found to open this file", Toast.LENGTH_LONG).show();
				}
			}
		});
		setContentView(webView);
		webView.loadUrl(getIntent().getStringExtra("URL"));
	}
}
