/*
 * Reports whether any Wi-Fi or mobile network is connected, and logs the connection type through
 * CommonCode.writeToFile before it returns.
 */
package com.BelreTix.AllAboutMe;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class IsConnectivity {
	/**
	 * This field is static, so each new IsConnectivity replaces the context that every instance
	 * uses for the lookup.
	 */
	static Context context;
	CommonCode  commoncode1= new CommonCode();
	// constructor
	public IsConnectivity(Context context){
		this.context=context;
	}

	public boolean hasNetwork() { 		
		 boolean haveConnectedWifi = false;
		 boolean haveConnectedMobile = false;
		 // The logged name is whichever connected network comes last in getAllNetworkInfo's order.
		 // It stays empty when none is connected, and the method then returns false.
		 String  ConnectionTypeName="";
		// get the reference to ConnectivityManager to check state of network connectivity
		 ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		 NetworkInfo[] netInfo = cm.getAllNetworkInfo();
		 for (NetworkInfo ni : netInfo) {
			 if (ni.getTypeName().equalsIgnoreCase("WIFI"))
				 if (ni.isConnected()){
					 haveConnectedWifi = true;	
					 ConnectionTypeName="WIFI";
				 }
			 if (ni.getTypeName().equalsIgnoreCase("MOBILE"))
				 if (ni.isConnected()){
					 haveConnectedMobile = true;
					 ConnectionTypeName="MOBILE";
				 }
		 }
		 commoncode1.writeToFile("IsConnectivity ","Connection type: "+ConnectionTypeName);
		 return haveConnectedWifi || haveConnectedMobile;
	}
}
