/*
 * Captures a photo of an escort with the device camera as soon as the screen opens, shows a
 * thumbnail of it, and then sends a four-digit one-time password by SMS to the entered phone
 * number through a JSON POST. onCreate reads the session values (institute, session id, IMEI) that
 * every server call carries, starts a background balance lookup when a network is available, and
 * launches the camera. Tapping submit generates the OTP, stores it and the phone number in public
 * static fields, and posts the message. A success reply opens OTPScreenActivity and finishes this
 * screen.
 */
package com.BelreTix.AllAboutMe;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.hardware.Camera;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.content.FileProvider;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;

import java.io.File;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class AddEscortsActivity extends AppCompatActivity {

    EditText EscortsName, Phoneno, Reltion, Name;
    Button Submit;
    ImageView EscortsImage;
    Toolbar toolbar;
    ActionBar actionBar;
    IsConnectivity connectivity;
    SessionManagement sessionManagement;
    /**
     * Appended after the five-digit random prefix in StartCamera, so a prefix of 12345 gives the
     * file name 12345200.png.
     */
    static int filename_count = 200;
    /**
     * Folder paths relative to the external storage root, set in onCreate before StartCamera uses
     * PhotoPath.
     */
    String PhotoPath, PhotothumbnilPath;
    /**
     * Output Uri handed to the camera app; its form depends on the API level, as chosen in
     * StartCamera.
     */
    Uri imageurl;
    CommonCode commonCode = new CommonCode();

    private CollapsingToolbarLayout collapsingToolbarLayout = null;
    ArrayList<String> Imgfilenames = new ArrayList<>();
    HashMap<String, String> user = new HashMap<String, String>();
    HashMap<String, String> map;
    JSONObject jsonResponse;
    /**
     * Session values are copied from SessionManagement in onCreate; RandomNo keeps the five-digit
     * prefix of the current image name.
     */
    String UserId = "", InstituteId = "", struserType = "", DisplayName = "", strDesignation = "", strYear = "", SessionId = "",
            strIME = "", ClassTeacherflagforCheckUser = "", RandomNo = "";
    URLLinks url = new URLLinks();
    String PhotoFileExtension = ".png",AudioFileExtension = ".amr";
    /**
     * UserName, password, APIKEY and strSMSCreditBal are filled only by the balance task's
     * onPostExecute. Msgtext is rebuilt on each submit. FinalImageName links StartCamera to
     * onActivityResult, which rebuilds the same path from it.
     */
    String Msgtext = "",UserName = "",password="",APIKEY="",strSMSCreditBal="",MobileNo="", FinalImageName = "";
    /**
     * These are public static, so their values outlive this activity instance after finish() is
     * called.
     */
    public static String RandomNo1 = "";
    public static String EscortsPhone = "";
    public static String FinalFileName = "";

    String VerifierURLverifer = url.VerifierURLverifer,URLallAboutme = url.URLallAboutme;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.visitor_profile_main_layout);
        collapsingToolbarLayout = (CollapsingToolbarLayout) findViewById(R.id.collapsing_toolbar);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);

        EscortsImage = (ImageView) findViewById(R.id.backdrop);
        EscortsName = (EditText) findViewById(R.id.escortsname);
        Phoneno = (EditText) findViewById(R.id.MobileNo);
        Reltion = (EditText) findViewById(R.id.relation);
        Submit = (Button) findViewById(R.id.ViUpdate);

        connectivity = new IsConnectivity(AddEscortsActivity.this);
        sessionManagement = new SessionManagement(AddEscortsActivity.this);
        // Each get returns null when that key is absent from the stored session map.
        user = sessionManagement.getUserDetails();
        UserId = user.get("USERID");
        InstituteId = user.get("INSTITUTE");
        struserType = user.get("USERTYPE");
        DisplayName = user.get("DISPLAYNAME");
        strDesignation = user.get("DESIGNATION");
        strYear = user.get("YEAR");
        SessionId = user.get("SESSIONID");
        strIME = user.get("IMEI");

        PhotoPath = "Verifer Attednace/Photo";
        PhotothumbnilPath = "Verifer Attednace/Photo/Thumb";

        // Without a network the lookup is skipped, and the SMS credential fields stay as empty
        // strings.
        if (connectivity.hasNetwork()) {
            new Get_SMSCountry_Check_Balance().execute();
        }

        // The camera is launched from every onCreate, so recreating the activity starts a new
        // capture with a new file name.
        StartCamera();


        Submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EscortsPhone = Phoneno.getText().toString();
                // nextInt(9000) yields 0 to 8999, and adding 1000 keeps the OTP at four digits: 0
                // becomes 1000 and 8999 becomes 9999.
                int myNumber = new SecureRandom().nextInt(9000) + 1000;
                RandomNo1 = String.valueOf(myNumber);
                Msgtext = RandomNo1 + " is your One Time Password.Do not share this OTP with anyone.";
                // An empty phone field sends nothing and shows no message.
                if (!EscortsPhone.equals("")) {
                    SendOTP();
                }
            }
        });
    }

    private void StartCamera() {
        // Math.random() is in [0,1), so the truncated value falls in 10000 to 99999; for example,
        // 0.5 gives 55000 and the file name 55000200.png.
        RandomNo = String.valueOf((int) (Math.random() * 90000 + 10000));
        String FileName = RandomNo + String.valueOf(filename_count);

        FinalImageName = FileName + PhotoFileExtension;

        int numCameras = android.hardware.Camera.getNumberOfCameras();
        // With no camera, a toast is shown and no file or Uri is prepared.
        if (numCameras > 0) {
            try {
                Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);


                // The folder must exist before the camera app tries to write the picture into it.
                File photoFile2 = new File(Environment.getExternalStorageDirectory() + "/" + PhotoPath + "/");
                if (!photoFile2.exists()) {
                    photoFile2.mkdirs();
                }

                File photoFile = new File(Environment.getExternalStorageDirectory() + "/" + PhotoPath + "/", FinalImageName);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    photoFile = new File(Environment.getExternalStorageDirectory() + "/" + PhotoPath + "/", FinalImageName);
                    imageurl = FileProvider.getUriForFile(this, "com.BelreTix.AllAboutMe.fileprovider", photoFile);
                } else {
                    photoFile = new File(Environment.getExternalStorageDirectory() + "/" + PhotoPath + "/", FinalImageName);
                    imageurl = Uri.fromFile(photoFile);
                }
                // The flag lets the camera app open the content Uri granted through FileProvider.
                takePictureIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageurl);
                // Request code 1 is the only one that onActivityResult handles.
                startActivityForResult(takePictureIntent, 1);
            } catch (ActivityNotFoundException e) {
                Toast toast = Toast.makeText(this, "Whoops - your device doesn't support capturing images!",Toast.LENGTH_LONG);
                toast.show();
            } catch (Exception e) {
                commonCode.writeToFile("LeaveApplicationFragment", e.toString());
            }
        } else {
            Toast toast = Toast.makeText(this, "Whoops - your device doesn't support capturing images!",Toast.LENGTH_LONG);
            toast.show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled capture, or any other request code, leaves the image view unchanged.
        if (requestCode==1 && resultCode == RESULT_OK){
            try {
                String photopath = PhotoPath;
                String FileName = FinalImageName;

                // The path is rebuilt from PhotoPath and FinalImageName exactly as in StartCamera,
                // so neither value may change between the capture and this result.
                commonCode.createThumbnilandSave(Environment.getExternalStorageDirectory() + "/" + photopath + "/" + FileName, "", FileName);

                commonCode.setimagethumbnilfromurl(EscortsImage, Environment.getExternalStorageDirectory() + "/" + photopath + "/" + FileName);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    /**
     * Builds the request body from session fields and the values set by the submit handler, then
     * queues a POST. The reply's "d" field is compared against exact strings to choose the
     * outcome.
     */
    public void SendOTP() {
        try {
            final JSONObject eventinfo = new JSONObject();
            eventinfo.put("instituteId", InstituteId);
            eventinfo.put("strSessionId", SessionId);
            eventinfo.put("msgtext", Msgtext);
            // The recipient phone number travels under the key "arrstub".
            eventinfo.put("arrstub", EscortsPhone);
            eventinfo.put("IMEI", strIME);

            final String requestURL = VerifierURLverifer + "SendMessageToParentAndStudent";

                // A new Volley queue is created on every call rather than being kept on the
                // activity.
                RequestQueue requestQueue = Volley.newRequestQueue(AddEscortsActivity.this);

                JsonObjectRequest jsObjRequest = new JsonObjectRequest(
                        Request.Method.POST, requestURL, eventinfo,
                        new Response.Listener<JSONObject>() {

                            @Override
                            public void onResponse(JSONObject jsonObject) {
                                String responce = String.valueOf(jsonObject);
                                String strJsonobject = jsonObject.optString("d");
                                // The match is exact, spelling included; any other text falls
                                // through to the generic retry alert.
                                if (strJsonobject.equals("SMS Send Succssfully")) {
                                    Toast.makeText(AddEscortsActivity.this, "OTP sent successfully on mobile no!!!", Toast.LENGTH_LONG).show();
                                    Intent iOTP = new Intent(AddEscortsActivity.this, OTPScreenActivity.class);
                                    startActivity(iOTP);
                                    // Finishing here means pressing back from the OTP screen does
                                    // not return to this form.
                                    finish();
                                } else if (strJsonobject.equals("Invalid Session")) {
                                    commonCode.showSessionTimeoutDialog(AddEscortsActivity.this, sessionManagement);
                                } else {
                                    commonCode.showAlertDialog(AddEscortsActivity.this, "Alert", "Please try again");
                                }
                            }
                        }, new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Network and HTTP failures show the same retry alert as an unrecognised
                        // reply.
                        commonCode.showAlertDialog(AddEscortsActivity.this, "Alert", "Please try again");
                    }
                }
                );

                requestQueue.add(jsObjRequest);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * doInBackground runs the blocking HTTP call off the main thread, and onPostExecute parses the
     * reply and writes the activity's fields back on the UI thread.
     */
    private class Get_SMSCountry_Check_Balance extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected String doInBackground(String... params) {
            String strResult = "";
            JSONObject chatobject = new JSONObject();
            try {
                chatobject.put("instituteId", InstituteId);
                chatobject.put("strSessionId", SessionId);
                chatobject.put("IMEI", strIME);
            } catch (Exception ex) {
                // A failed put is only logged; the request is still sent with whatever fields were
                // added.
                commonCode.writeToFile("SMSCountry_Fragement", ex.getMessage());
            }

            strResult = commonCode.makeHTTPRequest(VerifierURLverifer + "Get_SMSCountry_Check_Balance", chatobject.toString());

            return strResult;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);

            try {
                // A null or non-JSON reply throws here and is caught below, leaving the credential
                // fields unchanged.
                jsonResponse = new JSONObject(s);

                String json = jsonResponse.getString("d");

                // "d" holds a string that itself contains a JSON array, so it is parsed a second
                // time.
                JSONArray jsonArray = new JSONArray(json);

                // Every element overwrites the same fields, so the last element wins; an empty
                // array changes nothing.
                for (int k = 0; k < jsonArray.length(); k++) {
                    JSONObject jsonlocalObject = jsonArray.getJSONObject(k);

                    UserName = jsonlocalObject.getString("UserName");
                    APIKEY = jsonlocalObject.getString("APIKey");
                    password = jsonlocalObject.getString("password");
                    strSMSCreditBal = jsonlocalObject.getString("strSMSCreditBal");
                    // An empty balance and the value -1 are both stored as "0".
                    if (strSMSCreditBal.equals("") || strSMSCreditBal.equals("-1")) {
                        strSMSCreditBal = "0";
                    }
                }
            } catch (Exception ex) {
                commonCode.writeToFile("AttendanceFragment", ex.getMessage());
            }
        }
    }
}
