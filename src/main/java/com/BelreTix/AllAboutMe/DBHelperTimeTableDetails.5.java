package com.BelreTix.AllAboutMe;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Read helper for the Notification table. Each public method returns one HashMap per row, keyed by
 * column name, with every value read as a string.
 */
public class DBHelperTimeTableDetails extends SQLiteOpenHelper {


    /**
     * map and arrMap are shared fields reassigned on every call. arrMap is a new list each time,
     * so a list returned earlier keeps its contents after the next call.
     */
    HashMap<String, String> map;
    /**
     * Holds the row count of the last query that ran without an id list. The per-id path leaves it
     * unchanged.
     */
    int noticount = 0;
    ArrayList<HashMap<String, String>> arrMap;

    /**
     * Returns the Notification rows for one user, newest DatePosted first. With an empty todayarr
     * it runs a single query, filtered on the AlertModule_Type column when that argument is
     * non-empty. Otherwise it runs one query per entry in todayarr.
     */
    public ArrayList<HashMap<String, String>> getNotificationSocial(String strUserid,
                                                                    String AlertModule_Type,
                                                                    String circularIDfortoday,
                                                                    ArrayList<String> todayarr,
                                                                    String circulartodaycheck) {
        arrMap = new ArrayList<HashMap<String, String>>();

        String selectQuery = "select * from Notification ";
        ArrayList<String> queryArgs = new ArrayList<String>();

        // An empty strUserid means no user filter. This check runs before the try block, so a null
        // strUserid throws to the caller, while a null AlertModule_Type, todayarr or
        // circulartodaycheck fails inside the try and yields the list built so far.
        if (!strUserid.equals("")) {
            selectQuery = selectQuery + "where  UserId=?";
            queryArgs.add(strUserid);
        }

        // The database is opened outside the try block, so a failure to open it reaches the caller
        // instead of being caught below.
        SQLiteDatabase db = this.getWritableDatabase();

        try {

            // An empty todayarr selects the single-query path. Any entry switches to one lookup
            // per id.
            if (todayarr.size() <= 0) {

                if (!AlertModule_Type.equals("")) {
                    selectQuery = selectQuery + " and AlertModule_Type=?";
                    queryArgs.add(AlertModule_Type);
                }


                // ORDER BY must come after every filter condition, so any new condition has to be
                // appended above this line.
                selectQuery = selectQuery + "ORDER BY DatePosted  DESC";


                Cursor todo =
                        db.rawQuery(selectQuery, queryArgs.toArray(new String[0]));
                int TodoCount = todo.getCount();
                noticount = TodoCount;
                if (todo.moveToFirst()) {
                    do {
                        map = new HashMap<String, String>();
                        // Columns are read by position from "select *": index 0 is skipped and
                        // indexes 1 to 42 must follow the Notification table's column order.
                        // Reordering or inserting a column shifts every key below it.
                        map.put("ListNotificationId", todo.getString(1));
                        map.put("CurrentYear", todo.getString(2));
                        map.put("PublisherDossierId", todo.getString(3));
                        map.put("UserId", todo.getString(4));
                        map.put("NotificationEvent", todo.getString(5));
                        map.put("InstituteId", todo.getString(6));
                        map.put("DatePosted", todo.getString(7));
                        map.put("TimeToLive", todo.getString(8));
                        map.put("EventStartDate", todo.getString(9));
                        map.put("EventEndDate", todo.getString(10));
                        map.put("Saved_Date", todo.getString(11));

                        map.put("IsImportant", todo.getString(12));

                        map.put("AlertModule_Type", todo.getString(13));
                        map.put("Importance", todo.getString(14));
                        map.put("LinkUrl", todo.getString(15));
                        map.put("LinkUrlPostParameters", todo.getString(16));
                        map.put("NotificationTextShortDesc", todo.getString(17));
                        map.put("NotificationTextLongDesc", todo.getString(18));
                        map.put("Status", todo.getString(19));
                        map.put("NotificationScope", todo.getString(20));
                        map.put("ApproveId", todo.getString(21));
                        map.put("ApprovedDate", todo.getString(22));
                        map.put("Param1", todo.getString(23));
                        map.put("Param2", todo.getString(24));
                        map.put("Param3", todo.getString(25));
                        map.put("Param4", todo.getString(26));
                        map.put("Param5", todo.getString(27));
                        map.put("Param6", todo.getString(28));
                        map.put("Likes", todo.getString(29));
                        map.put("Dislikes", todo.getString(30));
                        map.put("Processed", todo.getString(31));
                        map.put("Offensive", todo.getString(32));
                        map.put("NotificationScopeDetails", todo.getString(33));
                        map.put("Param7", todo.getString(34));
                        map.put("ApprovePostScope", todo.getString(35));
                        map.put("ApproveScopeDesc", todo.getString(36));
                        map.put("SubstitutionParams", todo.getString(37));
                        map.put("PublisherNameNew", todo.getString(38));
                        map.put("TotalRecords", todo.getString(39));
                        map.put("LastPollTime", todo.getString(40));
                        map.put("IsAcknowledgeble", todo.getString(41));
                        map.put("TargetUserId", todo.getString(42));


                        // A new map is built for every row before it is added, so no two entries
                        // in arrMap share a map.
                        arrMap.add(map);
                    } while (todo.moveToNext());
                }


            } else {


                // Rows are appended in todayarr order, and each id's rows are sorted by DatePosted
                // on their own. The combined list is therefore date-ordered only within each id.
                // An id listed twice adds its rows twice.
                for (int j = 0; j < todayarr.size(); j++) {

                    String calid = todayarr.get(j);
                    String Queryforday = "";
                    // Each id gets a fresh copy of the base arguments, so values bound for one id
                    // never carry into the next query. The ? placeholders are filled strictly in
                    // list order, with UserId first.
                    ArrayList<String> dayArgs = new ArrayList<String>(queryArgs);
                    // Only an exact, case-sensitive "Todaycircular" selects raw ids filtered by
                    // AlertModule_Type. Any other value uses prefixed ids.
                    if (circulartodaycheck.equals("Todaycircular")) {
                        if (!AlertModule_Type.equals("")) {
                            Queryforday = selectQuery +
                                    " and AlertModule_Type=? and ListNotificationId=?";
                            dayArgs.add(AlertModule_Type);
                            dayArgs.add(calid);
                        }


                    } else {
                        if (AlertModule_Type.equals("")) {
                            // Outside "Todaycircular" mode the stored ListNotificationId carries a
                            // prefix, so an entry "42" is matched as "Notification_42". In
                            // "Todaycircular" mode the entry is matched as given.
                            String calitemtoday = "Notification_" + calid;
                            Queryforday = selectQuery + " and ListNotificationId=?";
                            dayArgs.add(calitemtoday);

                        }
                    }
                    Queryforday = Queryforday + " ORDER BY DatePosted  DESC";

                    Cursor todo =
                            db.rawQuery(Queryforday, dayArgs.toArray(new String[0]));

                    if (todo.moveToFirst()) {
                        do {
                            map = new HashMap<String, String>();
                            map.put("ListNotificationId", todo.getString(1));
                            map.put("CurrentYear", todo.getString(2));
                            map.put("PublisherDossierId", todo.getString(3));
                            map.put("UserId", todo.getString(4));
                            map.put("NotificationEvent", todo.getString(5));
                            map.put("InstituteId", todo.getString(6));
                            map.put("DatePosted", todo.getString(7));
                            map.put("TimeToLive", todo.getString(8));
                            map.put("EventStartDate", todo.getString(9));
                            map.put("EventEndDate", todo.getString(10));
                            map.put("Saved_Date", todo.getString(11));

                            map.put("IsImportant", todo.getString(12));

                            map.put("AlertModule_Type", todo.getString(13));
                            map.put("Importance", todo.getString(14));
                            map.put("LinkUrl", todo.getString(15));
                            map.put("LinkUrlPostParameters", todo.getString(16));
                            map.put("NotificationTextShortDesc", todo.getString(17));
                            map.put("NotificationTextLongDesc", todo.getString(18));
                            map.put("Status", todo.getString(19));
                            map.put("NotificationScope", todo.getString(20));
                            map.put("ApproveId", todo.getString(21));
                            map.put("ApprovedDate", todo.getString(22));
                            map.put("Param1", todo.getString(23));
                            map.put("Param2", todo.getString(24));
                            map.put("Param3", todo.getString(25));
                            map.put("Param4", todo.getString(26));
                            map.put("Param5", todo.getString(27));
                            map.put("Param6", todo.getString(28));
                            map.put("Likes", todo.getString(29));
                            map.put("Dislikes", todo.getString(30));
                            map.put("Processed", todo.getString(31));
                            map.put("Offensive", todo.getString(32));
                            map.put("NotificationScopeDetails", todo.getString(33));
                            map.put("Param7", todo.getString(34));
                            map.put("ApprovePostScope", todo.getString(35));
                            map.put("ApproveScopeDesc", todo.getString(36));
                            map.put("SubstitutionParams", todo.getString(37));
                            map.put("PublisherNameNew", todo.getString(38));
                            map.put("TotalRecords", todo.getString(39));
                            map.put("LastPollTime", todo.getString(40));
                            map.put("IsAcknowledgeble", todo.getString(41));
                            map.put("TargetUserId", todo.getString(42));


                            arrMap.add(map);
                        } while (todo.moveToNext());
                    }


                }


            }


        } catch (Exception e) {

            // Any failure in the query or row loop is only logged. The caller still gets arrMap
            // with whatever rows were added before the failure, possibly none.
            e.printStackTrace();
        }


        return arrMap;
    }

    /**
     * Works like getNotificationSocial, except the single-query path drops rows whose
     * NotificationEvent equals AlertModule_Type. The per-id path still filters on the
     * AlertModule_Type column.
     */
    public ArrayList<HashMap<String, String>> getNotificationForNotificationFragment(String strUserid,
                                                                                     String AlertModule_Type,
                                                                                     String circularIDfortoday,
                                                                                     ArrayList<String> todayarr,
                                                                                     String circulartodaycheck) {
        arrMap = new ArrayList<HashMap<String, String>>();

        String selectQuery = "select * from Notification ";
        ArrayList<String> queryArgs = new ArrayList<String>();

        if (!strUserid.equals("")) {
            selectQuery = selectQuery + "where  UserId=?";
            queryArgs.add(strUserid);
        }

        // The database is opened outside the try block, so an open failure reaches the caller.
        SQLiteDatabase db = this.getWritableDatabase();

        try {

            if (todayarr.size() <= 0) {

                if (!AlertModule_Type.equals("")) {
                    // NOT IN (?) binds the whole AlertModule_Type string as one value. A value of
                    // "a,b" excludes only rows whose NotificationEvent is exactly "a,b", not rows
                    // with "a" or "b" separately.
                    selectQuery = selectQuery + " and NotificationEvent NOT IN (?)";
                    queryArgs.add(AlertModule_Type);
                }


                selectQuery = selectQuery + "ORDER BY DatePosted  DESC";


                Cursor todo =
                        db.rawQuery(selectQuery, queryArgs.toArray(new String[0]));

                int TodoCount = todo.getCount();
                // Records the count of the single-query result only. The per-id path below leaves
                // it unchanged.
                noticount = TodoCount;

                if (todo.moveToFirst()) {
                    do {
                        map = new HashMap<String, String>();
                        map.put("ListNotificationId", todo.getString(1));
                        map.put("CurrentYear", todo.getString(2));
                        map.put("PublisherDossierId", todo.getString(3));
                        map.put("UserId", todo.getString(4));
                        map.put("NotificationEvent", todo.getString(5));
                        map.put("InstituteId", todo.getString(6));
                        map.put("DatePosted", todo.getString(7));
                        map.put("TimeToLive", todo.getString(8));
                        map.put("EventStartDate", todo.getString(9));
                        map.put("EventEndDate", todo.getString(10));
                        map.put("Saved_Date", todo.getString(11));

                        map.put("IsImportant", todo.getString(12));

                        map.put("AlertModule_Type", todo.getString(13));
                        map.put("Importance", todo.getString(14));
                        map.put("LinkUrl", todo.getString(15));
                        map.put("LinkUrlPostParameters", todo.getString(16));
                        map.put("NotificationTextShortDesc", todo.getString(17));
                        map.put("NotificationTextLongDesc", todo.getString(18));
                        map.put("Status", todo.getString(19));
                        map.put("NotificationScope", todo.getString(20));
                        map.put("ApproveId", todo.getString(21));
                        map.put("ApprovedDate", todo.getString(22));
                        map.put("Param1", todo.getString(23));
                        map.put("Param2", todo.getString(24));
                        map.put("Param3", todo.getString(25));
                        map.put("Param4", todo.getString(26));
                        map.put("Param5", todo.getString(27));
                        map.put("Param6", todo.getString(28));
                        map.put("Likes", todo.getString(29));
                        map.put("Dislikes", todo.getString(30));
                        map.put("Processed", todo.getString(31));
                        map.put("Offensive", todo.getString(32));
                        map.put("NotificationScopeDetails", todo.getString(33));
                        map.put("Param7", todo.getString(34));
                        map.put("ApprovePostScope", todo.getString(35));
                        map.put("ApproveScopeDesc", todo.getString(36));
                        map.put("SubstitutionParams", todo.getString(37));
                        map.put("PublisherNameNew", todo.getString(38));
                        map.put("TotalRecords", todo.getString(39));
                        map.put("LastPollTime", todo.getString(40));
                        map.put("IsAcknowledgeble", todo.getString(41));
                        map.put("TargetUserId", todo.getString(42));


                        arrMap.add(map);
                    } while (todo.moveToNext());
                }


            } else {


                for (int j = 0; j < todayarr.size(); j++) {

                    String calid = todayarr.get(j);
                    String Queryforday = "";
                    // Each id starts from a fresh copy of the base arguments, so bound values do
                    // not pile up across iterations.
                    ArrayList<String> dayArgs = new ArrayList<String>(queryArgs);
                    if (circulartodaycheck.equals("Todaycircular")) {
                        if (!AlertModule_Type.equals("")) {
                            Queryforday = selectQuery +
                                    " and AlertModule_Type=? and ListNotificationId=?";
                            dayArgs.add(AlertModule_Type);
                            dayArgs.add(calid);
                        }


                    } else {
                        if (AlertModule_Type.equals("")) {
                            // Same prefix rule as getNotificationSocial: an entry "42" is looked
                            // up as "Notification_42".
                            String calitemtoday = "Notification_" + calid;
                            Queryforday = selectQuery + " and ListNotificationId=?";
                            dayArgs.add(calitemtoday);

                        }
                    }
                    Queryforday = Queryforday + " ORDER BY DatePosted  DESC";

                    Cursor todo =
                            db.rawQuery(Queryforday, dayArgs.toArray(new String[0]));

                    if (todo.moveToFirst()) {
                        do {
                            map = new HashMap<String, String>();
                            map.put("ListNotificationId", todo.getString(1));
                            map.put("CurrentYear", todo.getString(2));
                            map.put("PublisherDossierId", todo.getString(3));
                            map.put("UserId", todo.getString(4));
                            map.put("NotificationEvent", todo.getString(5));
                            map.put("InstituteId", todo.getString(6));
                            map.put("DatePosted", todo.getString(7));
                            map.put("TimeToLive", todo.getString(8));
                            map.put("EventStartDate", todo.getString(9));
                            map.put("EventEndDate", todo.getString(10));
                            map.put("Saved_Date", todo.getString(11));

                            map.put("IsImportant", todo.getString(12));

                            map.put("AlertModule_Type", todo.getString(13));
                            map.put("Importance", todo.getString(14));
                            map.put("LinkUrl", todo.getString(15));
                            map.put("LinkUrlPostParameters", todo.getString(16));
                            map.put("NotificationTextShortDesc", todo.getString(17));
                            map.put("NotificationTextLongDesc", todo.getString(18));
                            map.put("Status", todo.getString(19));
                            map.put("NotificationScope", todo.getString(20));
                            map.put("ApproveId", todo.getString(21));
                            map.put("ApprovedDate", todo.getString(22));
                            map.put("Param1", todo.getString(23));
                            map.put("Param2", todo.getString(24));
                            map.put("Param3", todo.getString(25));
                            map.put("Param4", todo.getString(26));
                            map.put("Param5", todo.getString(27));
                            map.put("Param6", todo.getString(28));
                            map.put("Likes", todo.getString(29));
                            map.put("Dislikes", todo.getString(30));
                            map.put("Processed", todo.getString(31));
                            map.put("Offensive", todo.getString(32));
                            map.put("NotificationScopeDetails", todo.getString(33));
                            map.put("Param7", todo.getString(34));
                            map.put("ApprovePostScope", todo.getString(35));
                            map.put("ApproveScopeDesc", todo.getString(36));
                            map.put("SubstitutionParams", todo.getString(37));
                            map.put("PublisherNameNew", todo.getString(38));
                            map.put("TotalRecords", todo.getString(39));
                            map.put("LastPollTime", todo.getString(40));
                            map.put("IsAcknowledgeble", todo.getString(41));
                            map.put("TargetUserId", todo.getString(42));


                            arrMap.add(map);
                        } while (todo.moveToNext());
                    }


                }


            }


        } catch (Exception e) {

            // Failures are only logged, and the rows gathered so far are returned.
            e.printStackTrace();
        }


        return arrMap;
    }

    /**
     * Works like getNotificationSocial, except the single-query path keeps only rows whose
     * NotificationEvent equals AlertModule_Type. The per-id path still filters on the
     * AlertModule_Type column.
     */
    public ArrayList<HashMap<String, String>> getNotificationForAnnouncements(String strUserid,
                                                                              String AlertModule_Type,
                                                                              String circularIDfortoday,
                                                                              ArrayList<String> todayarr,
                                                                              String circulartodaycheck) {
        arrMap = new ArrayList<HashMap<String, String>>();

        String selectQuery = "select * from Notification ";
        ArrayList<String> queryArgs = new ArrayList<String>();

        if (!strUserid.equals("")) {
            selectQuery = selectQuery + "where  UserId=?";
            queryArgs.add(strUserid);
        }

        // The database is opened outside the try block, so an open failure reaches the caller.
        SQLiteDatabase db = this.getWritableDatabase();

        try {

            if (todayarr.size() <= 0) {

                if (!AlertModule_Type.equals("")) {
                    // Here the value is compared with NotificationEvent, not with the
                    // AlertModule_Type column used by the per-id queries below.
                    selectQuery = selectQuery + " and NotificationEvent=?";
                    queryArgs.add(AlertModule_Type);
                }


                selectQuery = selectQuery + "ORDER BY DatePosted  DESC";


                Cursor todo =
                        db.rawQuery(selectQuery, queryArgs.toArray(new String[0]));

                int TodoCount = todo.getCount();
                // Records the count of the single-query result only. The per-id path below leaves
                // it unchanged.
                noticount = TodoCount;

                if (todo.moveToFirst()) {
                    do {
                        map = new HashMap<String, String>();
                        map.put("ListNotificationId", todo.getString(1));
                        map.put("CurrentYear", todo.getString(2));
                        map.put("PublisherDossierId", todo.getString(3));
                        map.put("UserId", todo.getString(4));
                        map.put("NotificationEvent", todo.getString(5));
                        map.put("InstituteId", todo.getString(6));
                        map.put("DatePosted", todo.getString(7));
                        map.put("TimeToLive", todo.getString(8));
                        map.put("EventStartDate", todo.getString(9));
                        map.put("EventEndDate", todo.getString(10));
                        map.put("Saved_Date", todo.getString(11));

                        map.put("IsImportant", todo.getString(12));

                        map.put("AlertModule_Type", todo.getString(13));
                        map.put("Importance", todo.getString(14));
                        map.put("LinkUrl", todo.getString(15));
                        map.put("LinkUrlPostParameters", todo.getString(16));
                        map.put("NotificationTextShortDesc", todo.getString(17));
                        map.put("NotificationTextLongDesc", todo.getString(18));
                        map.put("Status", todo.getString(19));
                        map.put("NotificationScope", todo.getString(20));
                        map.put("ApproveId", todo.getString(21));
                        map.put("ApprovedDate", todo.getString(22));
                        map.put("Param1", todo.getString(23));
                        map.put("Param2", todo.getString(24));
                        map.put("Param3", todo.getString(25));
                        map.put("Param4", todo.getString(26));
                        map.put("Param5", todo.getString(27));
                        map.put("Param6", todo.getString(28));
                        map.put("Likes", todo.getString(29));
                        map.put("Dislikes", todo.getString(30));
                        map.put("Processed", todo.getString(31));
                        map.put("Offensive", todo.getString(32));
                        map.put("NotificationScopeDetails", todo.getString(33));
                        map.put("Param7", todo.getString(34));
                        map.put("ApprovePostScope", todo.getString(35));
                        map.put("ApproveScopeDesc", todo.getString(36));
                        map.put("SubstitutionParams", todo.getString(37));
                        map.put("PublisherNameNew", todo.getString(38));
                        map.put("TotalRecords", todo.getString(39));
                        map.put("LastPollTime", todo.getString(40));
                        map.put("IsAcknowledgeble", todo.getString(41));
                        map.put("TargetUserId", todo.getString(42));


                        arrMap.add(map);
                    } while (todo.moveToNext());
                }


            } else {


                for (int j = 0; j < todayarr.size(); j++) {

                    String calid = todayarr.get(j);
                    String Queryforday = "";
                    // Each id starts from a fresh copy of the base arguments, so bound values do
                    // not pile up across iterations.
                    ArrayList<String> dayArgs = new ArrayList<String>(queryArgs);
                    if (circulartodaycheck.equals("Todaycircular")) {
                        if (!AlertModule_Type.equals("")) {
                            Queryforday = selectQuery +
                                    " and AlertModule_Type=? and ListNotificationId=?";
                            dayArgs.add(AlertModule_Type);
                            dayArgs.add(calid);
                        }


                    } else {
                        if (AlertModule_Type.equals("")) {
                            // Same prefix rule: an entry "42" is looked up as "Notification_42".
                            String calitemtoday = "Notification_" + calid;
                            Queryforday = selectQuery + " and ListNotificationId=?";
                            dayArgs.add(calitemtoday);

                        }
                    }
                    Queryforday = Queryforday + " ORDER BY DatePosted  DESC";

                    Cursor todo =
                            db.rawQuery(Queryforday, dayArgs.toArray(new String[0]));

                    if (todo.moveToFirst()) {
                        do {
                            map = new HashMap<String, String>();
                            map.put("ListNotificationId", todo.getString(1));
                            map.put("CurrentYear", todo.getString(2));
                            map.put("PublisherDossierId", todo.getString(3));
                            map.put("UserId", todo.getString(4));
                            map.put("NotificationEvent", todo.getString(5));
                            map.put("InstituteId", todo.getString(6));
                            map.put("DatePosted", todo.getString(7));
                            map.put("TimeToLive", todo.getString(8));
                            map.put("EventStartDate", todo.getString(9));
                            map.put("EventEndDate", todo.getString(10));
                            map.put("Saved_Date", todo.getString(11));

                            map.put("IsImportant", todo.getString(12));

                            map.put("AlertModule_Type", todo.getString(13));
                            map.put("Importance", todo.getString(14));
                            map.put("LinkUrl", todo.getString(15));
                            map.put("LinkUrlPostParameters", todo.getString(16));
                            map.put("NotificationTextShortDesc", todo.getString(17));
                            map.put("NotificationTextLongDesc", todo.getString(18));
                            map.put("Status", todo.getString(19));
                            map.put("NotificationScope", todo.getString(20));
                            map.put("ApproveId", todo.getString(21));
                            map.put("ApprovedDate", todo.getString(22));
                            map.put("Param1", todo.getString(23));
                            map.put("Param2", todo.getString(24));
                            map.put("Param3", todo.getString(25));
                            map.put("Param4", todo.getString(26));
                            map.put("Param5", todo.getString(27));
                            map.put("Param6", todo.getString(28));
                            map.put("Likes", todo.getString(29));
                            map.put("Dislikes", todo.getString(30));
                            map.put("Processed", todo.getString(31));
                            map.put("Offensive", todo.getString(32));
                            map.put("NotificationScopeDetails", todo.getString(33));
                            map.put("Param7", todo.getString(34));
                            map.put("ApprovePostScope", todo.getString(35));
                            map.put("ApproveScopeDesc", todo.getString(36));
                            map.put("SubstitutionParams", todo.getString(37));
                            map.put("PublisherNameNew", todo.getString(38));
                            map.put("TotalRecords", todo.getString(39));
                            map.put("LastPollTime", todo.getString(40));
                            map.put("IsAcknowledgeble", todo.getString(41));
                            map.put("TargetUserId", todo.getString(42));


                            arrMap.add(map);
                        } while (todo.moveToNext());
                    }


                }


            }


        } catch (Exception e) {

            // Failures are only logged, and the rows gathered so far are returned.
            e.printStackTrace();
        }


        return arrMap;
    }
}
