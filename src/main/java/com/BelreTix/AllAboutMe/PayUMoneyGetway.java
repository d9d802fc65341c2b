/*
 * Pays an admission fee by POSTing a form to PayU's payment page inside a WebView. onCreateView
 * reads the payment and admission values from the arguments and registers PayUJavaScriptInterface
 * under the name PayUMoney. It keeps every navigation inside the WebView, then posts the body that
 * getPostString builds. getPostString joins the form fields and appends a SHA-512 hash of key,
 * txnid, amount, product info, name, e-mail and salt.
 */
package com.BelreTix.AllAboutMe;

import android.annotation.SuppressLint;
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

/**
 * Pays the admission fee: posts the payment that BeginPayment opened (arguments from
 * AdmissionForm_fragment: merchant key and salt of the step's gateway, PaymentId as txnid,
 * amount, applicant's name, e-mail and phone) to PayU's page in a WebView. The page reports a
 * completed payment through PayUJavaScriptInterface ("PayUMoney.success"), which closes it with
 * EndOLPayment and reopens the admission form.
 */
public class PayUMoneyGetway extends Fragment {
	/**
	 * The form is posted here once, from onCreateView.
	 */
	static final String PAYMENT_URL = "https://secure.payu.in/_payment";
	/**
	 * SUCCESS_URL and FAILURE_URL are sent as surl and furl, the pages the gateway sends the
	 * browser to after a success or a failure.
	 */
	static final String SUCCESS_URL = "https://www.payumoney.com/mobileapp/payumoney/success.php";
	static final String FAILURE_URL = "https://www.payumoney.com/mobileapp/payumoney/failure.php";

	WebView mywebview;
	String key = "", Sault = "", Amount = "", PaymentId = "", ProductInformation = "", FirstName = "", Email = "",
			Phoneno = "";

	@SuppressLint({ "SetJavaScriptEnabled", "AddJavascriptInterface" })
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.activity_payment_gate_way_for_pay_umoney, container, false);
		mywebview = (WebView) rootView.findViewById(R.id.mywebview);
		// getArguments is read with no null check, so the fragment must be created with arguments.
		// Missing key, Sault, Amount, PaymentId or ProductInformation values come back as null.
		Bundle b = getArguments();
		key = b.getString("key");
		Sault = b.getString("Sault");
		Amount = b.getString("Amount");
		PaymentId = b.getString("PaymentId");
		ProductInformation = b.getString("ProductInformation");
		// Name, e-mail and phone are missing when GetAchivementStudentName gave nothing.
		FirstName = b.getString("FirstName", "");
		Email = b.getString("Email", "");
		Phoneno = b.getString("Phoneno", "");
		mywebview.getSettings().setJavaScriptEnabled(true);
		mywebview.getSettings().setDomStorageEnabled(true);
		mywebview.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		// The bridge is registered before the page loads, so any page in this WebView can call
		// PayUMoney.success. It carries the admission ids used to close the payment.
		mywebview.addJavascriptInterface(new PayUJavaScriptInterface(getActivity(), b.getString("StepType"),
				b.getString("SessionId"), b.getString("UserId"), b.getString("SelectedUserId"),
				b.getString("AdmProcessId"), b.getString("InstituteId"), b.getString("LaunchedAdmProcessId"),
				b.getString("StepId"), b.getString("LaunchedAdmProcessStepId"), b.getString("IMEI"), PaymentId,
				b.getString("InstituteName"), b.getString("InstituteLogo")), "PayUMoney");
		mywebview.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Loading every link here keeps the redirect to surl or furl inside this WebView,
				// where the PayUMoney bridge is registered.
				view.loadUrl(url);
				return true;
			}
		});
		// The first page is the gateway's answer to this UTF-8 POST body.
		mywebview.postUrl(PAYMENT_URL, EncodingUtils.getBytes(getPostString(), "utf-8"));
		return rootView;
	}

	private String getPostString() {
		StringBuilder post = new StringBuilder();
		// productinfo, firstname and email are passed through FeesPaymentGetway.enc here, but the
		// hash below is computed over their raw values.
		post.append("key=").append(key).append("&txnid=").append(PaymentId).append("&amount=").append(Amount)
				.append("&productinfo=").append(FeesPaymentGetway.enc(ProductInformation)).append("&firstname=").append(FeesPaymentGetway.enc(FirstName))
				.append("&email=").append(FeesPaymentGetway.enc(Email)).append("&phone=").append(Phoneno).append("&surl=")
				.append(SUCCESS_URL).append("&furl=").append(FAILURE_URL).append("&");
		// SHA-512 of key|txnid|amount|productinfo|firstname|email|||||||||||salt
		try {
			MessageDigest digest = MessageDigest.getInstance("SHA-512");
			digest.update((key + "|" + PaymentId + "|" + Amount + "|" + ProductInformation + "|" + FirstName + "|"
					+ Email + "|||||||||||" + Sault).getBytes());
			StringBuilder hash = new StringBuilder();
			// Masking turns a negative byte such as -1 into 255, printed "ff". Each of the 64
			// digest bytes gives two hex digits, 128 in all.
			for (byte x : digest.digest()) {
				hash.append(String.format("%02x", x & 0xff));
			}
			post.append("hash=").append(hash).append("&");
		} catch (Exception e) {
			e.printStackTrace();
		}
		post.append("service_provider=payu_paisa");
		return post.toString();
	}
}
