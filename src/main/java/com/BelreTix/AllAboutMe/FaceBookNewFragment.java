/*
 * Shows a Facebook login button and a share button for an institute admission link passed in
 * through the fragment arguments. onCreateView reads the arguments, initializes the Facebook SDK,
 * creates one CallbackManager and wires the login callbacks and the button's starting link content
 * to it. onActivityResult must feed that same CallbackManager, because the login and share
 * callbacks only fire through it. A click runs share(), which opens a ShareDialog and, on success,
 * rebuilds the button's institute link content.
 */
package com.BelreTix.AllAboutMe;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.login.widget.LoginButton;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareButton;
import com.facebook.share.widget.ShareDialog;

import java.io.File;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class FaceBookNewFragment extends Fragment{
	String Startmess;
	String AllaboutmeURL;
	String Urlforapp;
	String endingMsg;
	private Bitmap image;
	private int counter = 0;
	 String InstituteName;
	private CallbackManager callbackManager;
	ShareDialog shareDialog;
	private LoginButton loginButton;
	private ShareButton shareButton;
	
	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
	
	// The fragment must be created with an arguments Bundle; with none, getArguments returns null
	// and the next line throws. Missing keys leave the matching fields null.
	Bundle args = getArguments();
	Startmess = args.getString("Startmess");
	AllaboutmeURL = args.getString("AllaboutmeURL");
	//setializing fixed link for application
	Urlforapp="https://play.google.com/store/apps/details?id=com.BelreTix.AllAboutMe&hl=en";
	endingMsg = args.getString("endingMsg");
	String ImageName=args.getString("ImageName");
	InstituteName=args.getString("InstituteName");
	try {
		new File(Environment.getExternalStorageDirectory()+ "/Verifer/Admission/",ImageName);
	} catch (Exception e1) {
		e1.printStackTrace();
	}
	

	
	// The SDK is initialized before the CallbackManager is created and before the layout holding
	// the Facebook LoginButton and ShareButton is inflated.
	FacebookSdk.sdkInitialize(getActivity().getApplicationContext());
	callbackManager = CallbackManager.Factory.create();
	
	// Logs the key hash of this app's signing certificates; nothing else in the fragment reads the
	// result.
	getFbKeyHash("com.BelreTix.AllAboutMe");
	
	View rootView = inflater.inflate(R.layout.fragment_face_book_new, container, false);
	shareButton = (ShareButton)rootView.findViewById(R.id.share_btn);
	loginButton = (LoginButton)rootView.findViewById(R.id.login_button);
	// Login asks only for the user_friends read permission.
	loginButton.setReadPermissions("user_friends");

	// This LoginManager callback and the button callback below are both registered on the same
	// CallbackManager, and each shows the same toast on success while ignoring cancel and error.
	LoginManager.getInstance().registerCallback(callbackManager,
		    new FacebookCallback<LoginResult>() {
		        @Override
		        public void onSuccess(LoginResult loginResult) {
		        	 Toast.makeText(getActivity(), "Login Successfull",Toast.LENGTH_LONG).show();
		        }

				@Override
				public void onCancel() {
					
				}

				@Override
				public void onError(FacebookException error) {
					
				} 
		    });
					loginButton.registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
						@Override
						public void onSuccess(LoginResult loginResult) {
							Toast.makeText(getActivity(), "Login Successfull",Toast.LENGTH_LONG).show();
						}

						@Override
						public void onCancel() {
							
						}

						@Override
						public void onError(FacebookException exception) {
							
						}
					});

				    // The button starts out pointing at AllaboutmeURL with the institute name as
				    // description; the success callback in share() builds this same content again.
				    ShareLinkContent content = new ShareLinkContent.Builder()
				        .setContentTitle("Admission Opening in"+InstituteName)
				        .setContentDescription(InstituteName)
				        .setContentUrl(Uri.parse(AllaboutmeURL))
				        .build();
				    shareButton.setShareContent(content);

				    // A click calls share(), which opens the share dialog with the store link.
				    shareButton.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							share();
						}
					});
				    
					return rootView;

	}
	/*
	* Create Key Hash
	*/
	public void getFbKeyHash(String packageName) {
	     try {
	         // GET_SIGNATURES makes info.signatures hold the signing certificates; each is hashed
	         // with SHA-1 ("SHA" in MessageDigest), Base64 encoded and written to logcat and
	         // standard output. A missing package or algorithm is swallowed, so nothing is logged.
	         PackageInfo info = getActivity().getPackageManager().getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
	         for (Signature signature : info.signatures) {
	             MessageDigest md = MessageDigest.getInstance("SHA");
	             md.update(signature.toByteArray());
	                String keyHash = Base64.encodeToString(md.digest(), Base64.DEFAULT);
	                Log.d("YourKeyHash :", keyHash);
	                System.out.println("YourKeyHash: " + keyHash);
	         }
	     } catch (PackageManager.NameNotFoundException e) {

	     } catch (NoSuchAlgorithmException e) {

	     }
	 }
	
	
	@Override
	public void onActivityResult(int requestCode, int resultCode,
	               Intent data) {
	     // Routes every activity result to the shared CallbackManager, which hands login and share
	     // dialog results to the callbacks registered in onCreateView and share(); callbackManager
	     // is set only in onCreateView, so results must not arrive before the view is created.
	     callbackManager.onActivityResult(requestCode, resultCode, data);
	 }
		

	 /**
	  * Opens the share dialog with the app store link, titled with the institute name. The dialog
	  * needs no publish permission. On cancel or error, the button keeps whatever content it had
	  * before.
	  */
	 public void share(){
		ShareLinkContent content = new ShareLinkContent.Builder()
				.setContentTitle("Admission Opening in"+InstituteName+"Please download the app for that:::")
				.setContentUrl(Uri.parse(Urlforapp))
				.build();
		// Each click makes a new ShareDialog and registers a new callback on the same
		// CallbackManager.
		shareDialog = new ShareDialog(this);
		shareDialog.registerCallback(callbackManager, new FacebookCallback<Sharer.Result>() {
			@Override
			public void onSuccess(Sharer.Result result) {
				// On success the button's content is rebuilt from InstituteName and AllaboutmeURL,
				// the same values onCreateView used.
				ShareLinkContent content = new ShareLinkContent.Builder()
						.setContentTitle("Admission Opening in"+InstituteName)
						.setContentDescription(InstituteName)
						.setContentUrl(Uri.parse(AllaboutmeURL))
						.build();
				shareButton.setShareContent(content);
			}

			@Override
			public void onCancel() {

			}

			@Override
			public void onError(FacebookException error) {
				Toast.makeText(getActivity(), "Unable to share",Toast.LENGTH_LONG).show();
			}
		});
		shareDialog.show(content);
	}
	 
}
