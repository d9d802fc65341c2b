package com.BelreTix.AllAboutMe;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.support.v7.widget.RecyclerView;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Adapter for timetable entries. Its background tasks call the web service to fetch
 * the user type and the attendance type for a timetable entry.
 */
public class TimeTableAdapter extends RecyclerView.Adapter<TimeTableAdapter.ViewHolder> {
    CommonCode commonCode = new CommonCode();
    String user1 = "";
    String AttendanceType = "";
    boolean flag = true;
    String UserType = "";

    String strYear = "", SessionId = "", strCourseClassId = "";
    /**
     * Static, so every adapter instance shares one dialog field, and each GetUserType run replaces
     * it.
     */
    static ProgressDialog dialog1;
    String strIME = "", VerifierURLverifer;
    String InstituteId = "";
    Context context;
    int DAYOFWEEK;
    JSONObject jsonResponse;

    private class GetUserType extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog1 = new ProgressDialog(context, R.style.alert);
            dialog1.setMessage("Loading");
            dialog1.show();
        }

        @Override
        protected String doInBackground(String... strings) {

            JSONObject root = new JSONObject();

            try {

                root.put("InstituteId", InstituteId);
                root.put("UserId", user1);
                root.put("IMEI", strIME);
                root.put("SessionId", SessionId);

            } catch (Exception ex) {

                commonCode.writeToFile("AttendanceFragment", ex.getMessage());
            }

            // The request is sent even if building the body failed partway, carrying only the
            // fields added before the failure. The method name is appended straight onto
            // VerifierURLverifer.
            String response = commonCode.makeHTTPRequest(VerifierURLverifer + "GetUserType", root.toString());
            return response;

        }

        @Override
        protected void onPostExecute(String result) {
            try {
                // Cleared before parsing, so flag ends up false even when the response cannot be
                // parsed.
                flag = false;
                JSONObject jsonObject = new JSONObject(result);
                UserType = jsonObject.getString("d");

            } catch (Exception e) {

                // On any failure UserType keeps its previous value.
                e.printStackTrace();
            }
            super.onPostExecute(result);
        }
    }


    private class Attendance_type1 extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            JSONObject root = new JSONObject();
            try
            {
                root.put("InstituteId",InstituteId);
                root.put("strCourseClassId", strCourseClassId);
                root.put("strYear", strYear);
                // Sent as a JSON number, not a string.
                root.put("strDayOfWeek", DAYOFWEEK);
            }
            catch (Exception ex)
            {
                commonCode.writeToFile("AttendanceFragment", ex.getMessage());
            }
            String result = commonCode.makeHTTPRequest(VerifierURLverifer + "CheckAttendanceType", root.toString());
            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            try
            {

                jsonResponse = new JSONObject(result);
                JSONArray jsonArray = jsonResponse.getJSONArray("d");
                // The first entry holds columns joined by "newcol"; the first column is the attendance type
                String[] Token = jsonArray.getString(0).toString().split("newcol");
                // If the entry has no "newcol", split returns the whole string as Token[0].
                AttendanceType = Token[0].toString();
            }
            catch (Exception ex)
            {
                // An empty "d" array or an unparsable result lands here, and AttendanceType keeps
                // its previous value.
                commonCode.writeToFile("AttendanceFragment", ex.getMessage());
            }
            super.onPostExecute(result);
        }
    }

}
