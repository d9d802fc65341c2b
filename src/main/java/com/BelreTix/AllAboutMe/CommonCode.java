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
public class CommonCode  {
  public DBHelperTimeTableDetails getdbhelper(Context p0){ return null;}
  public void writeToFile(String p0, String p1){}
  public String GetCustomField(String p0, String p1, String p2, String p3, String p4, String p5, String p6){ return null;}
  public String GetCustomField(String p0, String p1, String p2, String p3, String p4, String p5, String p6, String p7){ return null;}
  public void AllowSubcription(Context p0, LinearLayout p1, TextView p2, TextView p3, TextView p4, IsConnectivity p5, String p6, String p7){}
  public String makeHTTPRequest(String p0, String p1){ return null;}
  public String getDateTime(){ return null;}
  public HashMap<String, String> GetParameters(String p0, String p1, String p2){ return null;}
  public void showAlertDialog(Context p0, String p1, String p2){}
  public void showSessionTimeoutDialog(Context p0, SessionManagement p1){}
  public String getpathandfilnamesofNotificationPicaso(String p0, String p1, Context p2){ return null;}
  public int getIcon(String p0){ return 0;}
  public void ViewFullPicasoImage(String p0, Context p1, String p2){}
  public void ShowRecording(Context p0, String p1, String p2){}
  public void DownloadAlertMsg(Context p0, String p1, String p2){}
  public void openAllTypefile(Context p0, String p1, String p2){}
  public String getDateForDisplay_dd_MMM_yyyy(Date p0){ return null;}
  public String compareTwoDate(Date p0, Date p1){ return null;}
  public boolean setimagethumbnilfromurl(ImageView p0, String p1){ return false;}
  public static String formateDateFromstringgetDate(String p0, String p1, String p2){ return null;}
  public int getattachedfileIcon(String p0){ return 0;}
  public void openMediafileWithIntent(Context p0, File p1){}
  public String getDateFormatyyyy_mm_dd(String p0){ return null;}
  public boolean checkImageAvailable(String p0, String p1){ return false;}
  public void CompressImage(String p0){}
  public static String getPathtemp(Context p0, Uri p1){ return null;}
  public List<File> getFileListFromPath(File p0){ return null;}
  public void AttendanceUploadMediafiles(ArrayList<String> p0, ArrayList<String> p1, ArrayList<String> p2, String p3, String p4, String p5, String p6){}
  public void UploadNotificationMediaFiles1(String p0, ArrayList<String> p1, ArrayList<String> p2, ArrayList<String> p3, ArrayList<String> p4, String p5, String p6){}
  public void createThumbnilandSave(String p0, String p1, String p2){}
  public void setErrorMsg1(String p0, EditText p1){}
  public String getFilename(String p0, String p1){ return null;}
  public void SuggestionUploadMediafiles(ArrayList<String> p0, String p1, String p2, String p3, ArrayList<String> p4){}
  public static void setErrorMsg(String p0, TextView p1){}
  public String formateDateFromstringsetDate(String p0, String p1, String p2){ return null;}
  public void switchFragment(Context p0, Bundle p1, Fragment p2, String p3){}
  public Boolean validateAge(String p0, String p1, String p2){ return null;}
  public void sharePostOnpublic(Context p0, String p1){}
  public Date ConverStringDateIntoDate(SimpleDateFormat p0, String p1){ return null;}
  public String getDateForDisplay_dd_MMM_yyyy_for_Product(Date p0){ return null;}
  public long compareTwoDateWithTime(Date p0, Date p1){ return 0;}
  public String updateTime(int p0, int p1){ return null;}
  public String dateFormatForDD_MM_yyyy_ParsingTimeInSubstring(String p0, SimpleDateFormat p1, String p2){ return null;}
  public void NoInternetConnctionCheck(Context p0){}
  public void showCustomAlertDialog(Context p0, String p1, String p2){}
  public HashMap<String, String> getSuportedFile(){ return null;}
  public static String getPathtemp_V1(Context p0, Uri p1, Intent p2){ return null;}
  public void AssignmentUploadMediafiles(ArrayList<String> p0, ArrayList<String> p1, ArrayList<String> p2, String p3, String p4, String p5, String p6, String p7, String p8, ArrayList<String> p9, String p10, String p11, Context p12){}
  public String getFileHomeDirectoryFilePath(String p0){ return null;}
  public boolean between(Date p0, Date p1, Date p2){ return false;}
  public void dismissDialog(Context p0){}
  public void setImageToCircleImageView(ImageView p0, String p1){}
  public void createFileOnDevice(boolean p0){}
  public String getDatein_dd_mmm_yyyy(String p0){ return null;}
  public String getDatein_dd_mm_yyyy(String p0){ return null;}
  public void DownloadDatabase(String p0, String p1){}
  public void todayTopicDownloadAttachments(Context p0, String p1, String p2){}
  public String makeHTTPURLconnection(String p0){ return null;}
  public String GetLastUpdatedCummunityMessage(String p0){ return null;}
  public void UploadMediaFile(String p0, String p1){}
  public String decodeEmoji(String p0){ return null;}
  public void UploadNotificationMediaFiles(String p0, ArrayList<String> p1, ArrayList<String> p2, ArrayList<String> p3, ArrayList<String> p4){}
  public String getDateFormatyyyy_mm_dd1(String p0){ return null;}
  public void UploadNotificationMediaFiles2(String p0, ArrayList<String> p1, ArrayList<String> p2, ArrayList<String> p3, ArrayList<String> p4, String p5){}
  public void UploadNotificationMediaFiles_Notification(String p0, ArrayList<String> p1, ArrayList<String> p2, ArrayList<String> p3, ArrayList<String> p4, String p5){}
  public void UploadNotificationAssigenmtMediaFiles(String p0, ArrayList<String> p1, ArrayList<String> p2, ArrayList<String> p3, ArrayList<String> p4, String p5){}
  public void DownloadAlertMsg_Assignemnt(Context p0, String p1, String p2){}
  public void setProgress(int p0, Context p1, String p2){}
  public ArrayList<File> getListFiles(File p0){ return null;}
  public Bitmap getallImgesfrompath(File p0){ return null;}
  public void getpathandfilnamesofNotification(String p0, String p1, Context p2){}
  public void BrowseImageCompressSupport(String p0, String p1){}
  public String getDayofWeek(int p0){ return null;}
  public int GetDayOfWeek(String p0){ return 0;}
  public int getDaysDifference(Date p0, Date p1){ return 0;}
  public Bitmap getbitmapFrompath(File p0){ return null;}
  public String getDate_MM_DD_YYYY_HH_MM_AA_to_DD_MMM_YYYY_HH_MM_AA(String p0){ return null;}
  public ArrayList<String> GetAudioFormats(){ return null;}
  public ArrayList<String> GetPPTFormats(){ return null;}
  public ArrayList<String> GetXcelFormats(){ return null;}
  public ArrayList<String> GetDOCFormats(){ return null;}
  public ArrayList<String> GetPDFFormats(){ return null;}
  public ArrayList<String> GetImageFormats(){ return null;}
  public ArrayList<String> GetVideoFormats(){ return null;}
  public String getUriFromUrl(String p0){ return null;}
  public void setIconFromPathForMenuDrawer(ImageView p0, String p1){}
}
