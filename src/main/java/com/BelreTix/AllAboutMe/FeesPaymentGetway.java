/*
 * onCreateView copies the arguments into fields, configures the WebView and posts a form body,
 * signed with a SHA-512 hash, to PostUrl. The WebView client keeps every redirect inside the
 * WebView and checks each finished page against the two return addresses. The first match hides
 * the WebView and runs EndTransaction, and its reply chooses between the success dialog and the
 * failure dialog. The ended flag makes this happen at most once per fragment instance.
 */
package com.BelreTix.AllAboutMe;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.security.MessageDigest;

import org.apache.http.util.EncodingUtils;
import org.json.JSONObject;

/**
 * Pays a fee invoice: posts the payment that BeginTransaction opened (arguments from
 * TabsPagerAdapter: merchant key/salt, PaymentId as txnid, amount, payer, PostUrl ...) to the
 * gateway's page in a WebView. When the gateway returns to its success or failure page the
 * payment is closed with EndTransaction and the server's verdict is shown; OK goes back to the
 * invoices, which reload.
 */
public class FeesPaymentGetway extends Fragment {
	/**
	 * Sent as surl/furl and compared with equals, so only these exact strings end the payment.
	 */
	static final String SUCCESS_URL = "https://www.payumoney.com/mobileapp/payumoney/success.php";
	static final String FAILURE_URL = "https://www.payumoney.com/mobileapp/payumoney/failure.php";

	WebView mywebview;
	ProgressDialog dialog;
	CommonCode commonCode = new CommonCode();
	URLLinks url = new URLLinks();
	String StudentId = "", InstituteId = "", SessionId = "", IMEI = "", MerchantKey = "", MerchantSalt = "",
			StudentName = "", Phone = "", Email = "", ProductDetails = "", TransactionAmount = "", PaymentId = "",
			InvoiceNo = "", PostUrl = "";
	/**
	 * Set on the first return page, so a later finish of either page does not close the payment
	 * again.
	 */
	boolean ended;

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.activity_payment_gate_way_for_pay_umoney, container, false);
		mywebview = (WebView) rootView.findViewById(R.id.mywebview);
		Bundle b = getArguments();
		if (b != null) {
			// getString gives null for a missing key, replacing the "" default; the post body and
			// the hash text both then contain "null".
			StudentId = b.getString("StudentId");
			InstituteId = b.getString("InstituteId");
			SessionId = b.getString("SessionId");
			IMEI = b.getString("IMEI");
			MerchantKey = b.getString("MerchantKey");
			MerchantSalt = b.getString("MerchantSalt");
			StudentName = b.getString("StudentName");
			Phone = b.getString("Phone");
			Email = b.getString("Email");
			ProductDetails = b.getString("ProductDetails");
			TransactionAmount = b.getString("TransactionAmount");
			PaymentId = b.getString("PaymentId");
			InvoiceNo = b.getString("InvoiceNo");
			PostUrl = b.getString("PostUrl");
		}
		mywebview.getSettings().setJavaScriptEnabled(true);
		mywebview.getSettings().setDomStorageEnabled(true);
		mywebview.getSettings().setLoadWithOverviewMode(true);
		mywebview.getSettings().setUseWideViewPort(true);
		// No cache, so each gateway page is fetched fresh.
		mywebview.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		mywebview.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				if ((url.equals(SUCCESS_URL) || url.equals(FAILURE_URL)) && !ended) {
					ended = true;
					mywebview.setVisibility(View.GONE);
					new EndTransaction().execute();
				}
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Loading every link here keeps redirects, including the return pages, inside this
				// WebView, where onPageFinished can see them.
				view.loadUrl(url);
				return true;
			}
		});
		mywebview.postUrl(PostUrl, EncodingUtils.getBytes(getPostString(), "utf-8"));
		return rootView;
	}

	/** Escapes only what a form decoder would change ("%", "&", "+"); other text goes as it is. */
	static String enc(String value) {
		// Percent is escaped first so the later %26 and %2B are not escaped again: "Fees & Tax
		// 50%" becomes "Fees & Tax 50%25", then "Fees %26 Tax 50%25".
		return String.valueOf(value).replace("%", "%25").replace("&", "%26").replace("+", "%2B");
	}

	private String getPostString() {
		StringBuilder post = new StringBuilder();
		// key, txnid, amount and phone are appended without enc.
		post.append("key=").append(MerchantKey).append("&txnid=").append(PaymentId)
				.append("&amount=").append(TransactionAmount).append("&productinfo=").append(enc(ProductDetails))
				.append("&firstname=").append(enc(StudentName)).append("&email=").append(enc(Email))
				.append("&phone=").append(Phone).append("&surl=").append(SUCCESS_URL)
				.append("&furl=").append(FAILURE_URL).append("&");
		// SHA-512 of key|txnid|amount|productinfo|firstname|email|||||||||||salt
		try {
			MessageDigest digest = MessageDigest.getInstance("SHA-512");
			// The hash is built over the raw values, while the post body carries the escaped ones.
			digest.update((MerchantKey + "|" + PaymentId + "|" + TransactionAmount + "|" + ProductDetails + "|"
					+ StudentName + "|" + Email + "|||||||||||" + MerchantSalt).getBytes());
			StringBuilder hash = new StringBuilder();
			for (byte x : digest.digest()) {
				// Each byte becomes two lowercase hex digits, so the 64-byte digest gives 128
				// characters.
				hash.append(String.format("%02x", x & 0xff));
			}
			post.append("hash=").append(hash).append("&");
		} catch (Exception e) {
			// If hashing fails, no hash field is added, but the rest of the body is still posted.
			e.printStackTrace();
		}
		post.append("service_provider=payu_paisa");
		return post.toString();
	}

	/** Closes the payment on the server and shows what the server says about it. */
	private class EndTransaction extends AsyncTask<String, String, String> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Created here and dismissed first thing in onPostExecute.
			dialog = new ProgressDialog(getActivity(), R.style.alert);
			dialog.setMessage("Loading");
			dialog.show();
		}

		@Override
		protected String doInBackground(String... params) {
			JSONObject jsonobject = new JSONObject();
			try {
				jsonobject.put("StudentId", StudentId);
				jsonobject.put("InstituteId", InstituteId);
				jsonobject.put("SessionId", SessionId);
				jsonobject.put("PaymentId", PaymentId);
				jsonobject.put("IMEI", IMEI);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return commonCode.makeHTTPRequest(url.VerifierURLverifer + "EndTransaction", jsonobject.toString());
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			dialog.dismiss();
			// The fragment may already be detached; then no dialog is shown.
			if (getActivity() == null) {
				return;
			}
			String status = "";
			try {
				// "d" is itself JSON text, for example {"PaymentStatus":"PAYMENT SUCCESS"}; any
				// parse failure leaves status "", which the message shows as "unknown".
				status = new JSONObject(new JSONObject(result).getString("d")).getString("PaymentStatus");
			} catch (Exception e) {
				e.printStackTrace();
			}
			// An exact, case-sensitive match; every other status is shown as a failure.
			boolean paid = status.equals("PAYMENT SUCCESS");
			AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(),
					paid ? R.style.alert : R.style.alert_dialog_for_negative);
			builder.setIcon(paid ? R.drawable.correct_transation : R.drawable.cancel_icon_transaction);
			builder.setTitle(paid ? "  Payment Successful" : "  Transaction Failed!");
			builder.setMessage(paid ? "Invoice " + InvoiceNo + ": " + TransactionAmount + " INR paid."
					: "Status: " + (status.equals("") ? "unknown" : status)
							+ ". If the amount has been deducted from your bank, please use Revalidate in the transactions of this invoice.");
			builder.setCancelable(false);
			builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface d, int id) {
					// Checked again because OK can be pressed after the fragment has been
					// detached.
					if (getActivity() != null) {
						getActivity().getSupportFragmentManager().popBackStack();
					}
				}
			});
			builder.show();
		}
	}
}
