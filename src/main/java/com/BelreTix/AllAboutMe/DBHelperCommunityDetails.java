package com.BelreTix.AllAboutMe;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Local store of the one-to-one message threads ("Community"), database "DBCommunityProject".
 * CommunityTable holds one row per thread and user, CommunityMessageTable one row per message and user.
 * Callers insert into both tables themselves; an insert of a stored key fails (-1) and they then call
 * updateOldCommunity / updateMessageByMessageId. The two poll-time tables keep the time of the last
 * server poll of the thread list (per user) and of each thread's messages (per user and thread).
 */
public class DBHelperCommunityDetails extends SQLiteOpenHelper {

    public DBHelperCommunityDetails(Context context) {
        super(context, "DBCommunityProject", null, 1);
    }

    public DBHelperCommunityDetails(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE CommunityTable (`DiscussionThreadId` TEXT,`CreatorDossiereId` TEXT,`LastUpdated` TEXT,"
                + "`EntityType` TEXT,`EntityId` TEXT,`Comment` TEXT,`InstituteId` TEXT,`displayUserDisplayName` TEXT,"
                + "`ReadUnread` TEXT,`UserId` TEXT,`LastPollTime` TEXT,PRIMARY KEY(DiscussionThreadId,UserId))");
        db.execSQL("CREATE TABLE CommunityMessageTable (`DiscussionMessageId` TEXT,`DiscussionThreadId` TEXT,"
                + "`CreatorDossiereId` TEXT,`MessageSequence` TEXT,`LastUpdated` TEXT,`Comment` TEXT,`InstituteId` TEXT,"
                + "`displayUserDisplayName` TEXT,`ReadUnread` TEXT,`UserId` TEXT,`LastPollTime` TEXT,"
                + "PRIMARY KEY(DiscussionMessageId,UserId))");
        db.execSQL("CREATE TABLE CommunityThreadPollTime (`UserId` TEXT,`LastPollTime` TEXT,PRIMARY KEY(UserId))");
        db.execSQL("CREATE TABLE CommunityMessagePollTime (`UserId` TEXT,`DiscussionThreadId` TEXT,`LastPollTime` TEXT,"
                + "PRIMARY KEY(UserId,DiscussionThreadId))");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    //Threads of the user, most recently updated first; each map is keyed by column name.
    public ArrayList<HashMap<String, String>> getOldCommunities(String strUserId) {
        return getRows("select * from CommunityTable where UserId=? order by LastUpdated desc", new String[]{strUserId});
    }

    //Messages of one thread, oldest first (the list scrolls to its last row).
    public ArrayList<HashMap<String, String>> getAllMessageByThreadId(String strThreadId, String strUserId) {
        return getRows("select * from CommunityMessageTable where DiscussionThreadId=? and UserId=?"
                + " order by cast(MessageSequence as integer),LastUpdated", new String[]{strThreadId, strUserId});
    }

    //"" before the first poll: the server then sends everything.
    public String getcommunityThreadLasPollTime(String strUserId) {
        return getValue("select LastPollTime from CommunityThreadPollTime where UserId=?", new String[]{strUserId});
    }

    public void updateCommunityThreadLastPollTIme(String strUserId, String strLastPollTime) {
        ContentValues values = new ContentValues();
        values.put("UserId", strUserId);
        values.put("LastPollTime", strLastPollTime);
        this.getWritableDatabase().insertWithOnConflict("CommunityThreadPollTime", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public String getCommunityMessageLastPollTime(String strThreadId, String strUserId) {
        return getValue("select LastPollTime from CommunityMessagePollTime where UserId=? and DiscussionThreadId=?",
                new String[]{strUserId, strThreadId});
    }

    public void updatCommunityMessageLastPolltime(String strUserId, String strThreadId, String strLastPollTime) {
        ContentValues values = new ContentValues();
        values.put("UserId", strUserId);
        values.put("DiscussionThreadId", strThreadId);
        values.put("LastPollTime", strLastPollTime);
        this.getWritableDatabase().insertWithOnConflict("CommunityMessagePollTime", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    //Refreshes a stored thread with its latest time, unread count, institute and last comment.
    public void updateOldCommunity(String strThreadId, String strLastUpdated, String strReadUnread, String strUserId,
                                   String strInstituteId, String strComment, String strLastPollTime) {
        ContentValues values = new ContentValues();
        values.put("LastUpdated", strLastUpdated);
        values.put("ReadUnread", strReadUnread);
        values.put("InstituteId", strInstituteId);
        values.put("Comment", strComment);
        values.put("LastPollTime", strLastPollTime);
        this.getWritableDatabase().update("CommunityTable", values, "DiscussionThreadId=? and UserId=?",
                new String[]{strThreadId, strUserId});
    }

    //The thread is open on screen: no unread messages left.
    public void updateReadUnreadByThreadId(String strUserId, String strThreadId) {
        ContentValues values = new ContentValues();
        values.put("ReadUnread", "0");
        this.getWritableDatabase().update("CommunityTable", values, "DiscussionThreadId=? and UserId=?",
                new String[]{strThreadId, strUserId});
    }

    public void updateMessageByMessageId(String strUserId, String strMessageId, String strReadUnread, String strLastUpdated) {
        ContentValues values = new ContentValues();
        values.put("ReadUnread", strReadUnread);
        values.put("LastUpdated", strLastUpdated);
        this.getWritableDatabase().update("CommunityMessageTable", values, "DiscussionMessageId=? and UserId=?",
                new String[]{strMessageId, strUserId});
    }

    //Another user logs in on this device: every thread, message and poll time goes.
    public void DeleteOldUserData() {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete("CommunityTable", null, null);
        db.delete("CommunityMessageTable", null, null);
        db.delete("CommunityThreadPollTime", null, null);
        db.delete("CommunityMessagePollTime", null, null);
    }

    private ArrayList<HashMap<String, String>> getRows(String selectQuery, String[] args) {
        ArrayList<HashMap<String, String>> rows = new ArrayList<HashMap<String, String>>();
        Cursor cursor = this.getWritableDatabase().rawQuery(selectQuery, args);
        while (cursor.moveToNext()) {
            HashMap<String, String> map = new HashMap<String, String>();
            for (int i = 0; i < cursor.getColumnCount(); i++) {
                map.put(cursor.getColumnName(i), cursor.getString(i));
            }
            rows.add(map);
        }
        cursor.close();
        return rows;
    }

    private String getValue(String selectQuery, String[] args) {
        Cursor cursor = this.getWritableDatabase().rawQuery(selectQuery, args);
        String value = cursor.moveToFirst() && cursor.getString(0) != null ? cursor.getString(0) : "";
        cursor.close();
        return value;
    }
}
