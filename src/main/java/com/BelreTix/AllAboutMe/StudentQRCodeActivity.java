/*
 * Starts a barcode scan as soon as the screen opens and reports the outcome with a toast. onCreate
 * launches the ZXing scanner through IntentIntegrator, and the result comes back in
 * onActivityResult. Scanned content is stored in ScanResultCode and the activity finishes, while a
 * cancelled or empty scan only shows an error toast and leaves the activity open.
 */
package com.BelreTix.AllAboutMe;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.Toast;

import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;

public class StudentQRCodeActivity extends Activity {
    Button button;
     private IntentIntegrator qrScan;
    String ScanResultCode="";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.qrcodeattednace);
//Get Reference to variables
        button = (Button) findViewById(R.id.qrcode);
        qrScan = new IntentIntegrator(this);
        // The scan starts right away, without waiting for a button press.
        qrScan.initiateScan();

    }
    //Get activity result
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // parseActivityResult returns null for results that did not come from the scanner, and
        // those are passed on to super.
        IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
        if (result != null) {
            if (result.getContents() == null) {
                Toast.makeText(this, "Oh sanp! It's a bad scan", Toast.LENGTH_LONG).show();
            } else {
                ScanResultCode=result.getContents();
                Toast.makeText(this, "Attednace marked sucessfully", Toast.LENGTH_LONG).show();
                finish();
            }
        }
        else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    private void ShowPopop() {

    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
}
