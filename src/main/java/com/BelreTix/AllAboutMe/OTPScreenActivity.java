/*
 * Checks a one-time PIN for adding an escort. It shows the target number as "+91" followed by
 * AddEscortsActivity.EscortsPhone and compares the PIN typed into the Pinview with
 * AddEscortsActivity.RandomNo1. A match shows "Success!!!" and closes the screen. A mismatch shows
 * "Wrong OTP" and keeps it open for another try.
 */
package com.BelreTix.AllAboutMe;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;
import android.widget.Toast;

import com.goodiebag.pinview.Pinview;

import java.util.HashMap;

public class OTPScreenActivity extends Activity{
    Pinview pinview;
    IsConnectivity connectivity;
    SessionManagement sessionManagement;
    HashMap<String, String> user = new HashMap<String, String>();
    TextView  phoneno;
    String UserId = "", InstituteId =  "", struserType = "", DisplayName = "", strDesignation = "",strYear="", SessionId = "",strIME="",
            ClassTeacherflagforCheckUser="";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.otp_layout);
        connectivity = new IsConnectivity(this);
        sessionManagement = new SessionManagement(this);
        user = sessionManagement.getUserDetails();
        UserId = user.get("USERID");
        InstituteId = user.get("INSTITUTE");
        struserType = user.get("USERTYPE");
        DisplayName = user.get("DISPLAYNAME");
        strDesignation = user.get("DESIGNATION");
        strYear = user.get("YEAR");
        SessionId = user.get("SESSIONID");
        strIME = user.get("IMEI");
        pinview = (Pinview) findViewById(R.id.pinview);
        phoneno=(TextView)findViewById(R.id.phoneno1);
        // Both static values must already be set by AddEscortsActivity before this screen opens.
        phoneno.setText("to +91"+AddEscortsActivity.EscortsPhone);
        pinview.setPinViewEventListener(new Pinview.PinViewEventListener() {
            @Override
            public void onDataEntered(Pinview pinview, boolean b) {
                // The comparison is an exact string match, and the boolean argument from the
                // Pinview is not consulted.
                String EnteredPin=pinview.getValue();
                if (EnteredPin.equals(AddEscortsActivity.RandomNo1)){
                    Toast.makeText(OTPScreenActivity.this,"Success!!!",Toast.LENGTH_LONG).show();
                    finish();
                }
                else {
                    Toast.makeText(OTPScreenActivity.this,"Wrong OTP",Toast.LENGTH_LONG).show();
                }

            }
        });
        overridePendingTransition(R.anim.fade_in, R.anim.fadeout);
    }
}
