package com.BelreTix.AllAboutMe;

import android.content.Context;
import android.os.AsyncTask;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * Downloads one image per argument into the app's files directory, under the folder picked by the
 * type. An image is skipped when a file for the same student is already stored there.
 */
public class Download_student_Image extends AsyncTask<String, String, String> {
    CommonCode commonCode = new CommonCode();
    URLLinks url = new URLLinks();
    String VerifierURLverifer = this.url.VerifierURLverifer, VerifierURLLink1 = this.url.VerifierURLLink1;
    HashMap<String, String> user = new HashMap();
    String UserId = "", InstituteId = "", struserType = "", DisplayName = "", strDesignation = "", strYear = "", SessionId = "", Type, attendance_path = "Verifer/Attendance/Student/",Admission_path="Verifer/Admission/";
    String destinationPath;

    IsConnectivity connectivity;
    SessionManagement sessionManagement;
    Context mcontext;

    /**
     * Only "Attendance" and "Admission" set destinationPath. Any other type leaves it null.
     */
    public Download_student_Image(Context context,String type){
        connectivity = new IsConnectivity(context);
        Type = type;
        mcontext = context;
        sessionManagement = new SessionManagement(context);
        user = sessionManagement.getUserDetails();
        UserId = user.get("USERID");
        InstituteId = user.get("INSTITUTE");
        struserType = user.get("USERTYPE");
        DisplayName = user.get("DISPLAYNAME");
        strDesignation = user.get("DESIGNATION");
        strYear = user.get("YEAR");
        SessionId = user.get("SESSIONID");

        if (Type.equals("Attendance")){
            destinationPath = attendance_path;
        }
        else if (Type.equals("Admission")){
            destinationPath = Admission_path;
        }
    }

    @Override
    protected String doInBackground(String... arg0) {
        try {
            for (String filepath : arg0) {

                // Each argument needs at least four "newcol"-separated fields: index 0 is the
                // student id and index 3 the image URL. A shorter argument throws into the outer
                // catch, which also skips every argument after it.
                String[] tokenTempStudInfo = filepath.split("newcol");
                String strTempStudentID = tokenTempStudInfo[0];
                String strTempIMG_URL = tokenTempStudInfo[3];

                if (Type.equals("Admission")) {
                    // Admission paths lose their first two characters before the prefix is added;
                    // for example "ab/x.jpg" becomes VerifierURLLink1 + "/x.jpg".
                    strTempIMG_URL = VerifierURLLink1 + strTempIMG_URL.substring(2);
                }

                // The pattern holds no underscore, so the name splits at the first "_" into stamp
                // and "<studentId>.jpg". The hh field is 12-hour.
                SimpleDateFormat df = new SimpleDateFormat("ddMMyyyyhhmmss");
                String date = df.format(new Date());
                String strtempStudentImagename = date + "_" + strTempStudentID + ".jpg";

                File location = new File(mcontext.getFilesDir() + "/" + destinationPath);

                // The stamp changes on every run, so duplicates are found by the part after the
                // stamp rather than by the full name.
                boolean flag = checkImageAvailable(strtempStudentImagename);
                if (flag) {
                    try {
                        File filePath = new File(mcontext.getFilesDir() + "/" + destinationPath);
                        if (!filePath.exists()) {
                            filePath.mkdirs();
                        }
                        URL url = new URL(strTempIMG_URL);
                        URI uri = new URI(url.toString());
                        HttpClient client = new DefaultHttpClient();
                        HttpGet get = new HttpGet(uri);
                        HttpResponse response = client.execute(get);
                        HttpEntity entity1 = response.getEntity();
                        InputStream is1 = entity1.getContent();
                        File myFile1 = new File(mcontext.getFilesDir() + "/" + destinationPath, strtempStudentImagename);
                        DataOutputStream dos1 = new DataOutputStream(new FileOutputStream(myFile1));
                        // A failed copy deletes the partial file. Otherwise the truncated image
                        // would match in checkImageAvailable and block every later download for
                        // that student.
                        try {
                            byte[] buffer1 = new byte[8192];
                            int n;
                            while ((n = is1.read(buffer1)) != -1) {
                                dos1.write(buffer1, 0, n);
                            }
                            dos1.flush();
                        } catch (IOException e) {
                            dos1.close();
                            is1.close();
                            myFile1.delete();
                            throw e;
                        }
                        dos1.close();
                        is1.close();
                    } catch (Exception e) {
                        commonCode.writeToFile("DownloadStudentImage",e.toString());
                    }
                }
            }
        } catch (Exception e) {

        }
        return null;
    }

    /**
     * Drops everything up to the first underscore and rejoins the rest; "stamp_S_12.jpg" gives
     * "S_12.jpg". A name without an underscore gives "".
     */
    public String imageName(String Name) {
        String[] temp = Name.split("_");
        String strstudentIdfileName = "";
        try {
            for (int k = 1; k < temp.length; k++) {
                if (k == 1) {
                    strstudentIdfileName = strstudentIdfileName + temp[k];
                } else {
                    strstudentIdfileName = strstudentIdfileName + "_" + temp[k];
                }

            }
        } catch (Exception e) {
            commonCode.writeToFile("DownloadStudentImage",e.toString());
        }
        return strstudentIdfileName;
    }

    /**
     * Returns true when no .jpg anywhere under the destination folder has the same suffix, meaning
     * the image still has to be downloaded.
     */
    public boolean checkImageAvailable(String studentfile) {
        String SeconfFile = "";
        boolean isavailable = true;
        String firstFile = imageName(studentfile);
        List<File> images = getListFiles(new File(mcontext.getFilesDir() + "/" + destinationPath));
        for (int k = 0; k < images.size(); k++) {
            SeconfFile = imageName(images.get(k).getName());
            if (firstFile.equals(SeconfFile)) {
                isavailable = false;
                break;
            }
        }
        return isavailable;
    }

    /**
     * Walks subfolders recursively. The list is created before listFiles, so a missing folder is
     * logged and yields an empty list, never null.
     */
    private List<File> getListFiles(File parentDir) {
        ArrayList<File> inFiles = null;
        try {
            inFiles = new ArrayList<File>();
            File[] files = parentDir.listFiles();
            for (File file : files) {
                if (file.isDirectory()) {
                    inFiles.addAll(getListFiles(file));
                } else {
                    if (file.getName().endsWith(".jpg")) {
                        inFiles.add(file);
                    }
                }
            }
        } catch (Exception e) {
            commonCode.writeToFile("DownloadStudentImage",e.toString());
        }
        return inFiles;
    }
}
