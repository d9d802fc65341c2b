package com.BelreTix.AllAboutMe;

import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

// TEMPORARY compile skeleton: being written for real
public class DBHelperCommunityDetails extends android.database.sqlite.SQLiteOpenHelper {
  public DBHelperCommunityDetails(Context c){super(c,null,null,1);} public DBHelperCommunityDetails(Context c,String n,SQLiteDatabase.CursorFactory f,int v){super(c,n,f,v);}
  public void onCreate(SQLiteDatabase d){} public void onUpgrade(SQLiteDatabase d,int a,int b){}
  public ArrayList<HashMap<String, String>> getOldCommunities(String p0){ return null;}
  public String getcommunityThreadLasPollTime(String p0){ return null;}
  public void updateCommunityThreadLastPollTIme(String p0, String p1){}
  public void updateOldCommunity(String p0, String p1, String p2, String p3, String p4, String p5, String p6){}
  public void DeleteOldUserData(){}
  public void updateReadUnreadByThreadId(String p0, String p1){}
  public ArrayList<HashMap<String, String>> getAllMessageByThreadId(String p0, String p1){ return null;}
  public void updatCommunityMessageLastPolltime(String p0, String p1, String p2){}
  public String getCommunityMessageLastPollTime(String p0, String p1){ return null;}
  public void updateMessageByMessageId(String p0, String p1, String p2, String p3){}
}
