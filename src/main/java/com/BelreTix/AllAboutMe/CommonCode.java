/*
 * Gathers the helpers the app's screens share: JSON POSTs to the web service, an append-only log
 * file under external storage, date text conversions, typing files by extension, scaled image
 * decoding, turning picked content Uris into paths, opening local files through a FileProvider,
 * and moving files to and from the server. Downloads run on new threads and write under
 * Verifer/Download or Verifer/Notification. Uploads run on the calling thread, one file after
 * another, through send. The field dialog holds the last dialog shown. The field progress holds
 * the screen registered by setProgress, to which upload reports each file's result.
 */
package com.BelreTix.AllAboutMe;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.ActivityNotFoundException;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.FileProvider;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.InterruptedIOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

/**
 * App-wide helpers. Server calls time out after 30 s and then return "TimeOut Exception". Files go to and come from
 * URLLinks.link1 + folder + name: uploads POST the raw bytes there, downloads GET them.
 */
public class CommonCode {
    /**
     * Index 0 is Sunday. getDayofWeek reads this array by index, and GetDayOfWeek returns the
     * index of a name.
     */
    static final String[] DAYS = {"Sunday", "Monday", "Tuesday", "Wednesday", "Thursday", "Friday", "Saturday"};
    /**
     * Relative to external storage. It is the local root for downloaded notification files, and
     * with Photo, Audio or Photo/Thumb appended it is the first place uploadNotificationFiles
     * looks for files.
     */
    static final String NOTIFICATION_FILES = "Verifer/Notification/";
    /**
     * Holds the last dialog shown by showAlertDialog, showSessionTimeoutDialog or
     * DownloadAlertMsg. Each of those calls overwrites it, so dismissDialog can close only the
     * most recent one.
     */
    Dialog dialog;
    /**
     * Holds the screen that upload notifies for each file, by reflection. It is null until
     * setProgress is called, and after that it stays set for every later upload on this instance.
     */
    Context progress;

    /**
     * Returns a new helper on every call rather than a shared one.
     */
    public DBHelperTimeTableDetails getdbhelper(Context context) {
        return new DBHelperTimeTableDetails(context);
    }

    /**
     * Builds the same path on every call, so createFileOnDevice and writeToFile always work on one
     * file.
     */
    static File logFile() {
        return new File(Environment.getExternalStorageDirectory(), "Verifer/VeriferLog.txt");
    }

    /**
     * With append false an existing log is emptied; with true it is kept. Opening and at once
     * closing the writer only creates or truncates the file. The parent folders are made first so
     * the writer does not fail on a missing Verifer folder.
     */
    public void createFileOnDevice(boolean append) throws IOException {
        logFile().getParentFile().mkdirs();
        new FileWriter(logFile(), append).close();
    }

    /**
     * Each line holds the timestamp, the tag and the message. The file is opened and closed on
     * every call. Any failure, such as a folder not yet created by createFileOnDevice, is
     * swallowed, so logging never throws to callers.
     */
    public void writeToFile(String tag, String msg) {
        try {
            FileWriter w = new FileWriter(logFile(), true);
            w.write(getDateTime() + " " + tag + ": " + msg + "\n");
            w.close();
        } catch (Throwable e) {
        }
    }

    /**
     * Posts remoteData as a UTF-8 JSON body and returns only the first line of the response, or
     * null when the body is empty. A connect or read timeout raises InterruptedIOException and
     * returns the text "TimeOut Exception", so callers can tell it apart from other failures,
     * which return null. Both kinds of failure are logged.
     */
    public String makeHTTPRequest(String url, String remoteData) {
        DefaultHttpClient client = null;
        try {
            BasicHttpParams params = new BasicHttpParams();
            HttpConnectionParams.setConnectionTimeout(params, 30000);
            HttpConnectionParams.setSoTimeout(params, 30000);
            HttpPost post = new HttpPost(url);
            post.setEntity(new StringEntity(remoteData, "UTF-8"));
            post.setHeader("Content-type", "application/json");
            client = new DefaultHttpClient(params);
            return new BufferedReader(new InputStreamReader(client.execute(post).getEntity().getContent(), "UTF-8")).readLine();
        } catch (InterruptedIOException e) {
            writeToFile("CommonCode", url + " timed out");
            return "TimeOut Exception";
        } catch (Exception e) {
            writeToFile("CommonCode", url + " " + e);
            return null;
        } finally {
            if (client != null) {
                client.getConnectionManager().shutdown();
            }
        }
    }

    /**
     * Sends an empty JSON body, so it returns whatever makeHTTPRequest returns for url.
     */
    public String makeHTTPURLconnection(String url) {
        return makeHTTPRequest(url, "");
    }

    /**
     * customfield of PopulateListsWebservice GetListData: Key^Value pairs joined by '|', always in this order:
     * Flag^No|Filter^|UserId^<user>|StartRow^0|RowCount^50|SourceType^function|LastPollTime^<time>|AlertModule_Type^<module or empty>
     */
    public String GetCustomField(String flag, String filter, String userId, String startRow, String rowCount, String sourceType, String lastPollTime) {
        // The module defaults to empty, which leaves a bare trailing "AlertModule_Type^".
        return GetCustomField(flag, filter, userId, startRow, rowCount, sourceType, lastPollTime, "");
    }

    /**
     * Values are put in exactly as given, in fixed order. Example: flag "No", filter "", user "7",
     * rows "0" and "50" give Flag^No|Filter^|UserId^7|StartRow^0|RowCount^50|...
     */
    public String GetCustomField(String flag, String filter, String userId, String startRow, String rowCount, String sourceType, String lastPollTime, String module) {
        return "Flag^" + flag + "|Filter^" + filter + "|UserId^" + userId + "|StartRow^" + startRow + "|RowCount^" + rowCount
                + "|SourceType^" + sourceType + "|LastPollTime^" + lastPollTime + "|AlertModule_Type^" + module;
    }

    /**
     * Both separators are regular expressions passed to String.split, so "|" and "^" must be given
     * escaped to be taken literally. Each pair splits at the first key separator only, so a value
     * may itself contain it, and a pair without one maps to "". A later duplicate key replaces the
     * earlier one. Example: "A^1|B^x^y|C" with escaped separators gives A=1, B=x^y and C="". Empty
     * text yields one entry: the empty key with an empty value.
     */
    public HashMap<String, String> GetParameters(String text, String pairSeparator, String keySeparator) {
        HashMap<String, String> map = new HashMap<String, String>();
        for (String pair : text.split(pairSeparator)) {
            String[] kv = pair.split(keySeparator, 2);
            map.put(kv[0], kv.length > 1 ? kv[1] : "");
        }
        return map;
    }

    /**
     * Module subscription gate for Student/Parent screens: a stored GetAppSubscriptionInfo row of this module with
     * status "0" shows the lock banner, whose "Subscribe Now" opens SubscriptionPaymetInfo.
     */
    public void AllowSubcription(final Context context, LinearLayout banner, TextView text, TextView textSecond, TextView subscribeNow,
                                 final IsConnectivity connectivity, String ModuleName, String userType) {
        // The module counts as locked if any stored row for it has status "0", even when another
        // row for it has a different status. With no matching row the banner stays hidden.
        boolean locked = false;
        for (HashMap<String, String> row : getdbhelper(context).GetAppSubscriptionInfoDetails()) {
            if (ModuleName.equals(row.get("ModuleName")) && "0".equals(row.get("SubscriptionStatus"))) {
                locked = true;
            }
        }
        banner.setVisibility(locked ? View.VISIBLE : View.GONE);
        if (locked) {
            text.setText(ModuleName + " is locked");
            textSecond.setText("Your subscription for this module is not active. Subscribe to use it.");
            subscribeNow.setText("Subscribe Now");
            // Connectivity is checked when the button is tapped, not when the banner is set up.
            subscribeNow.setOnClickListener(v -> {
                if (connectivity.hasNetwork()) {
                    context.startActivity(new Intent(context, SubscriptionPaymetInfo.class));
                } else {
                    NoInternetConnctionCheck(context);
                }
            });
        }
    }

    /**
     * The dialog is not cancelable, so only the Ok button closes it, and Ok has no action beyond
     * closing.
     */
    public void showAlertDialog(Context context, String title, String msg) {
        dialog = new AlertDialog.Builder(context).setCancelable(false).setTitle(title).setMessage(msg).setPositiveButton("Ok", null).show();
    }

    /**
     * Relies on showAlertDialog having just stored the new dialog in the dialog field. The icon is
     * set after the dialog is already showing.
     */
    public void showCustomAlertDialog(Context context, String title, String msg) {
        showAlertDialog(context, title, msg);
        ((AlertDialog) dialog).setIcon(R.drawable.alert1);
    }

    /**
     * Ok both closes the dialog and logs the user out through the session. The dialog cannot be
     * dismissed any other way.
     */
    public void showSessionTimeoutDialog(Context context, final SessionManagement session) {
        dialog = new AlertDialog.Builder(context).setCancelable(false).setTitle("Session Timeout")
                .setMessage("Invalid session please login again").setPositiveButton("Ok", (d, which) -> session.logoutUser()).show();
    }

    public void NoInternetConnctionCheck(Context context) {
        showAlertDialog(context, "NO internet", "Please check your internet connection");
    }

    /**
     * The context argument is not used; only the dialog last stored in the field is closed.
     */
    public void dismissDialog(Context context) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * Moves focus to the view after setting the error, so the user lands on the faulty field.
     * setErrorMsg1 sets the error without moving focus.
     */
    public static void setErrorMsg(String msg, TextView view) {
        view.setError(msg);
        view.requestFocus();
    }

    public void setErrorMsg1(String msg, EditText view) {
        view.setError(msg);
    }

    /**
     * The context must be a FragmentActivity whose layout holds frame_container, or the cast or
     * the replace fails. A null bundle keeps any arguments the fragment already has. The title
     * serves as both the fragment tag and the back stack name, so Back returns to the previous
     * fragment.
     */
    public void switchFragment(Context context, Bundle bundle, Fragment fragment, String title) {
        if (bundle != null) {
            fragment.setArguments(bundle);
        }
        ((FragmentActivity) context).getSupportFragmentManager().beginTransaction()
                .replace(R.id.frame_container, fragment, title).addToBackStack(title).commit();
    }

    /**
     * The share intent is wrapped in a chooser so the user picks the target app.
     */
    public void sharePostOnpublic(Context context, String text) {
        context.startActivity(Intent.createChooser(new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text), "Share via"));
    }

    // ---- dates ----

    public String getDateTime() {
        // Uses local time on a 24-hour clock, the same pattern that GetLastUpdatedCummunityMessage
        // parses.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    /** "Today" for the same calendar day, "Next" when second is a later day than first, "Before" when earlier. */
    public String compareTwoDate(Date first, Date second) {
        // Compares only the calendar day in the default time zone. yyyyMMdd strings sort in date
        // order, so comparing the strings compares the dates. Example: first at 10:00 and second
        // at 01:00 the next day gives "Next", though they are only 15 hours apart.
        SimpleDateFormat day = new SimpleDateFormat("yyyyMMdd");
        int c = day.format(second).compareTo(day.format(first));
        return c > 0 ? "Next" : c < 0 ? "Before" : "Today";
    }

    /**
     * The result is in milliseconds and is positive when first is later.
     */
    public long compareTwoDateWithTime(Date first, Date second) {
        return first.getTime() - second.getTime();
    }

    /**
     * Divides the milliseconds by a day's 86400000 and rounds. Example: 36 hours gives 2 and 11
     * hours gives 0, while a 23- or 25-hour day still rounds to 1. The result is negative when to
     * is before from.
     */
    public int getDaysDifference(Date from, Date to) {
        return (int) Math.round((to.getTime() - from.getTime()) / 86400000.0);
    }

    /**
     * Both ends are included, so a date equal to from or to counts as between.
     */
    public boolean between(Date date, Date from, Date to) {
        return !date.before(from) && !date.after(to);
    }

    /**
     * The index must be 0 to 6; any other value throws ArrayIndexOutOfBoundsException.
     */
    public String getDayofWeek(int day) {
        return DAYS[day];
    }

    /**
     * The match is exact and case-sensitive, and a name not in DAYS gives -1.
     */
    public int GetDayOfWeek(String day) {
        return Arrays.asList(DAYS).indexOf(day);
    }

    /**
     * Takes today's date with the given hour and minute and shows it as 12-hour time with an AM/PM
     * marker. Example: 14 and 5 give 02:05 PM.
     */
    public String updateTime(int hour, int minute) {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, hour);
        c.set(Calendar.MINUTE, minute);
        return new SimpleDateFormat("hh:mm aa").format(c.getTime());
    }

    public Boolean validateAge(String limit1, String limit2, String age) {
        // The limits may come in either order, since min and max make 30,18 the same as 18,30.
        // Only age is trimmed. Non-numeric input throws NumberFormatException.
        int a = Integer.parseInt(age.trim()), x = Integer.parseInt(limit1), y = Integer.parseInt(limit2);
        return a >= Math.min(x, y) && a <= Math.max(x, y);
    }

    /** The date in outFormat, or "" when it does not match inFormat. */
    public static String formateDateFromstringgetDate(String inFormat, String outFormat, String date) {
        try {
            // parse reads from the start of the text and may stop before its end, so text after a
            // matching date is ignored. Any exception, including one from a null date, gives "".
            return new SimpleDateFormat(outFormat).format(new SimpleDateFormat(inFormat).parse(date));
        } catch (Exception e) {
            return "";
        }
    }

    public String formateDateFromstringsetDate(String inFormat, String outFormat, String date) {
        return formateDateFromstringgetDate(inFormat, outFormat, date);
    }

    String convert(String inFormat, String outFormat, String date) {
        // When the text does not match inFormat the input comes back unchanged, so callers get the
        // original text rather than an empty one.
        String s = formateDateFromstringgetDate(inFormat, outFormat, date);
        return s.isEmpty() ? date : s;
    }

    /** Screen date (dd-MMM-yyyy) to the yyyy/MM/dd form the local tables and media folders use. */
    public String getDateFormatyyyy_mm_dd(String date) {
        return convert("dd-MMM-yyyy", "yyyy/MM/dd", date);
    }

    /**
     * Changes yyyy/MM/dd to yyyy-MM-dd; text that is not in the slash form is returned as is.
     */
    public String getDateFormatyyyy_mm_dd1(String date) {
        return convert("yyyy/MM/dd", "yyyy-MM-dd", date);
    }

    /** Server schedule date to the dd-MMM-yyyy hh:mm a form ExamDetails.CovertDate reads back. */
    public String getDatein_dd_mm_yyyy(String date) {
        // The seconds are dropped in the output, while the AM/PM marker is kept.
        return convert("MM/dd/yyyy hh:mm:ss a", "dd-MMM-yyyy hh:mm a", date);
    }

    public String getDatein_dd_mmm_yyyy(String date) {
        // The same pattern is used in and out, so valid text is written again in the default
        // locale's month form and invalid text comes back unchanged.
        return convert("dd-MMM-yyyy", "dd-MMM-yyyy", date);
    }

    public String getDate_MM_DD_YYYY_HH_MM_AA_to_DD_MMM_YYYY_HH_MM_AA(String date) {
        return convert("MM/dd/yyyy hh:mm:ss a", "dd-MMM-yyyy hh:mm:ss a", date);
    }

    /** Reads the date part with readFormat and keeps the time text after the first space; flag "" gives dd-MM-yyyy, others yyyy-MM-dd. */
    public String dateFormatForDD_MM_yyyy_ParsingTimeInSubstring(String date, SimpleDateFormat readFormat, String flag) {
        // The time text is everything from the first space on, kept as written and including the
        // space. readFormat must be able to read the date part. A parse failure returns the input
        // unchanged.
        int space = date.indexOf(' ');
        try {
            return new SimpleDateFormat(flag.isEmpty() ? "dd-MM-yyyy" : "yyyy-MM-dd").format(readFormat.parse(date)) + (space < 0 ? "" : date.substring(space));
        } catch (Exception e) {
            return date;
        }
    }

    /**
     * Returns null on any parse failure, so callers must check the result before use.
     */
    public Date ConverStringDateIntoDate(SimpleDateFormat format, String date) {
        try {
            return format.parse(date);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * There is no space between the minutes and AM/PM, so the result holds exactly one space,
     * before the time.
     */
    public String getDateForDisplay_dd_MMM_yyyy(Date date) {
        return new SimpleDateFormat("dd-MMM-yyyy hh:mma").format(date);
    }

    public String getDateForDisplay_dd_MMM_yyyy_for_Product(Date date) {
        return new SimpleDateFormat("dd-MMM-yyyy").format(date);
    }

    /**
     * The input uses the getDateTime pattern. A timestamp from today becomes "Today" followed by
     * the time, while any other day keeps the full date and time. Unparseable text comes back
     * unchanged.
     */
    public String GetLastUpdatedCummunityMessage(String lastUpdated) {
        try {
            Date d = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(lastUpdated);
            String s = getDateForDisplay_dd_MMM_yyyy(d);
            // Element 1 of the split is the time, because the display pattern has a single space.
            return compareTwoDate(new Date(), d).equals("Today") ? "Today " + s.split(" ")[1] : s;
        } catch (Exception e) {
            return lastUpdated;
        }
    }

    public String decodeEmoji(String message) {
        try {
            // URL-decoding turns %xx sequences back into UTF-8 characters, emoji included, and
            // turns "+" into a space. Text with a malformed % sequence is returned unchanged.
            return URLDecoder.decode(message, "UTF-8");
        } catch (java.io.UnsupportedEncodingException | IllegalArgumentException e) {
            return message;
        }
    }

    // ---- file types ----

    public ArrayList<String> GetImageFormats() {
        // Each call returns a new list, so callers may change it without affecting later calls.
        return new ArrayList<String>(Arrays.asList(".jpg", ".jpeg", ".png", ".gif", ".bmp"));
    }

    public ArrayList<String> GetAudioFormats() {
        return new ArrayList<String>(Arrays.asList(".mp3", ".amr", ".3gpp", ".wav", ".m4a", ".aac"));
    }

    public ArrayList<String> GetVideoFormats() {
        return new ArrayList<String>(Arrays.asList(".mp4", ".3gp", ".avi", ".mkv"));
    }

    public ArrayList<String> GetPDFFormats() {
        return new ArrayList<String>(Arrays.asList(".pdf"));
    }

    public ArrayList<String> GetDOCFormats() {
        return new ArrayList<String>(Arrays.asList(".doc", ".docx", ".txt"));
    }

    public ArrayList<String> GetXcelFormats() {
        return new ArrayList<String>(Arrays.asList(".xls", ".xlsx", ".csv"));
    }

    public ArrayList<String> GetPPTFormats() {
        return new ArrayList<String>(Arrays.asList(".ppt", ".pptx"));
    }

    /** Every supported extension; the value is its last four characters, as the pickers compare them. */
    public HashMap<String, String> getSuportedFile() {
        // Keeping the last four characters leaves a four-character extension with its dot and
        // strips the dot from longer ones. Example: ".mp3" stays ".mp3", while ".jpeg" becomes
        // "jpeg" and ".docx" becomes "docx".
        HashMap<String, String> map = new HashMap<String, String>();
        for (List<String> list : Arrays.asList(GetImageFormats(), GetAudioFormats(), GetVideoFormats(), GetPDFFormats(), GetDOCFormats(), GetXcelFormats(), GetPPTFormats())) {
            for (String ext : list) {
                map.put(ext, ext.substring(ext.length() - 4));
            }
        }
        return map;
    }

    boolean is(List<String> formats, String name) {
        for (String ext : formats) {
            // The name is lowercased before comparing and the listed extensions are all lowercase,
            // so the match ignores case.
            if (name.toLowerCase().endsWith(ext)) {
                return true;
            }
        }
        return false;
    }

    String folder(String name) {
        // The first matching group wins. Anything that is not an image, audio or video, including
        // unknown extensions, goes to Documents.
        return is(GetImageFormats(), name) ? "Photo" : is(GetAudioFormats(), name) ? "Audio" : is(GetVideoFormats(), name) ? "Video" : "Documents";
    }

    public int getattachedfileIcon(String name) {
        // Unknown extensions and doc, txt and ppt files all get the docx icon.
        return is(GetImageFormats(), name) ? R.drawable.png_file_icon : is(GetAudioFormats(), name) ? R.drawable.mp3_file_icon
                : is(GetVideoFormats(), name) ? R.drawable.mp4_file_icon : is(GetPDFFormats(), name) ? R.drawable.pdf_file_icon
                : is(GetXcelFormats(), name) ? R.drawable.xls_file_icon : R.drawable.docx_file_icon;
    }

    public int getIcon(String name) {
        return getattachedfileIcon(name);
    }

    // ---- local files and images ----

    public String getFileHomeDirectoryFilePath(String path) {
        // The path is appended as plain text, so it needs its own leading slash.
        return Environment.getExternalStorageDirectory() + path;
    }

    /** Path for a new camera photo: folder (created) under external storage, name + ".jpg". */
    public String getFilename(String folder, String name) {
        // The mkdirs result is not checked, and an existing folder is fine.
        File dir = new File(Environment.getExternalStorageDirectory(), folder);
        dir.mkdirs();
        return new File(dir, name + ".jpg").getPath();
    }

    /** A file in Verifer/Other/Photo named UserId_<0-999>.png that no file holds yet. */
    public File newProfilePhotoFile(String UserId) {
        // Picks random suffixes from 0 to 999 until one names no existing file. Only the name is
        // chosen; the file itself is not created here.
        Random generator = new Random();
        File file;
        do {
            file = new File(Environment.getExternalStorageDirectory() + "/Verifer/Other/Photo/" + UserId + "_" + generator.nextInt(1000) + ".png");
        } while (file.exists());
        return file;
    }

    public boolean checkImageAvailable(String name, String folder) {
        return new File(new File(Environment.getExternalStorageDirectory(), folder), name).exists();
    }

    public List<File> getFileListFromPath(File dir) {
        // listFiles returns null for a folder that is missing or cannot be read, and both cases
        // give an empty list. Only files directly inside are returned; subfolders are skipped.
        File[] files = dir.listFiles();
        if (files == null) {
            return new ArrayList<File>();
        }
        List<File> list = new ArrayList<File>();
        for (File f : files) {
            if (f.isFile()) {
                list.add(f);
            }
        }
        return list;
    }

    public ArrayList<File> getListFiles(File dir) {
        ArrayList<File> list = new ArrayList<File>();
        File[] files = dir.listFiles();
        if (files != null) {
            for (File f : files) {
                if (f.isDirectory()) {
                    // Recurses into every subfolder, so the result holds all files at any depth
                    // and no folders.
                    list.addAll(getListFiles(f));
                } else {
                    list.add(f);
                }
            }
        }
        return list;
    }

    /** The image scaled down by powers of two until both sides fit in max pixels; null when it cannot be read. */
    static Bitmap decode(String path, int max) {
        BitmapFactory.Options o = new BitmapFactory.Options();
        o.inJustDecodeBounds = true;
        // The first pass decodes only the size. An unreadable file leaves outWidth and outHeight
        // at -1, so the loop ends at once and the second decode returns null.
        BitmapFactory.decodeFile(path, o);
        o.inSampleSize = 1;
        // inSampleSize doubles until both sides fit within max. Example: a 4000×3000 image with
        // max 1280 tries 1 (4000), then 2 (2000), then 4 (1000×750), and decodes at 4.
        while (o.outWidth / o.inSampleSize > max || o.outHeight / o.inSampleSize > max) {
            o.inSampleSize *= 2;
        }
        o.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, o);
    }

    void saveScaled(String source, File target, int max) {
        // Any failure is logged rather than thrown, so the caller cannot tell whether the target
        // was written.
        try {
            Bitmap b = decode(source, max);
            if (b == null) {
                throw new IOException("cannot be decoded");
            }
            target.getParentFile().mkdirs();
            OutputStream out = new FileOutputStream(target);
            try {
                // Names ending in .png are written as PNG; every other name is written as JPEG at
                // quality 80.
                b.compress(target.getName().toLowerCase().endsWith(".png") ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 80, out);
            } finally {
                out.close();
            }
        } catch (Exception e) {
            writeToFile("CommonCode", "image " + source + " " + e);
        }
    }

    public void CompressImage(String path) {
        // Overwrites the source with its scaled copy. The whole image is decoded into memory
        // before the output stream opens, so reading and writing the same path works.
        saveScaled(path, new File(path), 1280);
    }

    /** Copies a picked image, scaled down, into folder under external storage with its own name. */
    public void BrowseImageCompressSupport(String path, String folder) {
        // The copy keeps the source's file name and is placed in the given folder.
        saveScaled(path, new File(new File(Environment.getExternalStorageDirectory(), folder), new File(path).getName()), 1280);
    }

    public void createThumbnilandSave(String path, String folder, String name) {
        // A name without a dot gets ".jpg" and is therefore written as JPEG. The 150 limit bounds
        // each side of the thumbnail in pixels.
        saveScaled(path, new File(new File(Environment.getExternalStorageDirectory(), folder), name.contains(".") ? name : name + ".jpg"), 150);
    }

    public boolean setimagethumbnilfromurl(ImageView view, String path) {
        // When the file cannot be decoded the method returns false and leaves the view's current
        // image.
        Bitmap b = decode(path, 200);
        if (b == null) {
            return false;
        }
        view.setImageBitmap(b);
        return true;
    }

    public void setImageToCircleImageView(ImageView view, String path) {
        // The image is decoded at up to 300 pixels per side and then drawn as a circle.
        RoundedBitmapDrawable d = RoundedBitmapDrawableFactory.create(view.getResources(), decode(path, 300));
        d.setCircular(true);
        view.setImageDrawable(d);
    }

    public void setIconFromPathForMenuDrawer(ImageView view, String path) {
        setImageToCircleImageView(view, path);
    }

    public Bitmap getallImgesfrompath(File file) {
        return decode(file.getPath(), 512);
    }

    public Bitmap getbitmapFrompath(File file) {
        // Decodes at full size with no scaling, unlike getallImgesfrompath.
        return BitmapFactory.decodeFile(file.getPath());
    }

    /** File system path of a picked content Uri. */
    public static String getPathtemp(Context context, Uri uri) {
        // File Uris return their own path. Three document providers are handled next. Any other
        // Uri falls through to a query of its _data column, which gives null when that column
        // cannot be read.
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        if (DocumentsContract.isDocumentUri(context, uri)) {
            String[] id = DocumentsContract.getDocumentId(uri).split(":");
            String authority = uri.getAuthority();
            if (authority.equals("com.android.externalstorage.documents")) {
                // The document id has the form volume:path. Only the part after the colon is used,
                // so the path is always built under the primary external storage.
                return Environment.getExternalStorageDirectory() + "/" + id[1];
            }
            if (authority.equals("com.android.providers.downloads.documents")) {
                if (id[0].equals("raw")) {
                    // A raw id carries the file path itself after "raw:".
                    return id[1];
                }
                if (id[0].matches("\\d+")) {
                    // A numeric id is looked up in the public downloads table.
                    return dataColumn(context, ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.parseLong(id[0])), null, null);
                }
            }
            if (authority.equals("com.android.providers.media.documents")) {
                // An id of "image:N" or "video:N" picks that media table, and any other prefix
                // picks audio. N is then matched against _id.
                Uri table = id[0].equals("image") ? MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                        : id[0].equals("video") ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI : MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                return dataColumn(context, table, "_id=?", new String[]{id[1]});
            }
        }
        return dataColumn(context, uri, null, null);
    }

    public static String getPathtemp_V1(Context context, Uri uri, Intent data) {
        // When uri is null, the Uri carried in the result intent is used instead.
        return getPathtemp(context, uri != null ? uri : data.getData());
    }

    static String dataColumn(Context context, Uri uri, String selection, String[] args) {
        Cursor c = context.getContentResolver().query(uri, new String[]{"_data"}, selection, args, null);
        try {
            // Only the first row's _data value is read. The cursor is closed even when reading
            // throws.
            return c != null && c.moveToFirst() ? c.getString(0) : null;
        } finally {
            if (c != null) {
                c.close();
            }
        }
    }

    // ---- opening files ----

    void open(Context context, File file) {
        String name = file.getName();
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(name.substring(name.lastIndexOf('.') + 1).toLowerCase());
        try {
            // The file must lie where this authority's FileProvider shares files, or getUriForFile
            // throws and the toast is shown. Read permission goes to the opened app, and NEW_TASK
            // lets a non-Activity context start it.
            context.startActivity(new Intent(Intent.ACTION_VIEW)
                    .setDataAndType(FileProvider.getUriForFile(context, "com.BelreTix.AllAboutMe.fileprovider", file), type == null ? "*/*" : type)
                    .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK));
        } catch (Exception e) {
            Toast.makeText(context, "No app found to open this file", Toast.LENGTH_SHORT).show();
        }
    }

    public void openMediafileWithIntent(Context context, File file) {
        open(context, file);
    }

    public void ShowRecording(Context context, String path, String name) {
        // Only path is used; name is ignored.
        open(context, new File(path));
    }

    /** Opens the copy that DownloadAlertMsg saved under Verifer/Download. */
    public void openAllTypefile(Context context, String name, String url) {
        // Opens the local copy at downloadFile(name) and never uses url, so the file must already
        // have been downloaded.
        open(context, downloadFile(name));
    }

    public void ViewFullPicasoImage(String url, Context context, String name) {
        try {
            // Passes the url itself to an image viewer. NO_HISTORY keeps the viewer off the back
            // stack. When no viewer exists, nothing happens.
            context.startActivity(new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.parse(url), "image/*").setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY));
        } catch (ActivityNotFoundException e) {
        }
    }

    // ---- server files ----

    static String url(String path) {
        // Collapses repeated slashes, strips a leading run of "~" and "/", and percent-encodes
        // everything except "/". Example: "~/Uploads//a b.jpg" becomes link1 +
        // "Uploads/a%20b.jpg".
        return URLLinks.link1 + Uri.encode(path.replaceAll("/+", "/").replaceFirst("^[~/]+", ""), "/");
    }

    public String getUriFromUrl(String url) {
        // Encodes only characters outside the listed URL punctuation, so a complete URL keeps its
        // structure while spaces become %20. Existing % escapes are left as they are.
        return Uri.encode(url, ":/?&=#%@+,;~");
    }

    static void copy(InputStream in, OutputStream out) throws IOException {
        try {
            byte[] buffer = new byte[8192];
            // Copies until read returns 0 or less. Both streams are closed afterwards, and the
            // output is closed even if closing the input throws.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        } finally {
            try {
                in.close();
            } finally {
                out.close();
            }
        }
    }

    File downloadFile(String name) {
        // The image group is stored under Images instead of Photo; the other groups keep their
        // folder names.
        return new File(Environment.getExternalStorageDirectory(), "Verifer/Download/" + folder(name).replace("Photo", "Images") + "/" + name);
    }

    /**
     * Creates the parent folders and writes the response body. On any failure it deletes the
     * partial target, so a later exists() check never finds a half-written file. Returns whether
     * the download succeeded.
     */
    boolean get(String url, File target) {
        try {
            URLConnection c = new URL(url).openConnection();
            c.setConnectTimeout(30000);
            c.setReadTimeout(30000);
            target.getParentFile().mkdirs();
            copy(c.getInputStream(), new FileOutputStream(target));
            return true;
        } catch (Exception e) {
            target.delete();
            writeToFile("CommonCode", "download " + url + " " + e);
            return false;
        }
    }

    public void DownloadDatabase(final String url, final String name) {
        // Runs on a new thread, and the result of get is dropped, so failures reach only the log.
        new Thread(() -> get(url, downloadFile(name))).start();
    }

    /** Downloads url to Verifer/Download/<Images|Audio|Video|Documents>/name in the background. */
    public void DownloadAlertMsg_Assignemnt(final Context context, final String url, final String name) {
        Toast.makeText(context, "Downloading " + name, Toast.LENGTH_SHORT).show();
        new Thread(() -> {
            final boolean ok = get(url, downloadFile(name));
            // The result toast is posted to the main looper, because a Toast needs a thread with a
            // looper and the download thread has none.
            new Handler(Looper.getMainLooper()).post(() -> Toast.makeText(context, ok ? "Downloaded " + name : "Download failed", Toast.LENGTH_SHORT).show());
        }).start();
    }

    public void DownloadAlertMsg(final Context context, final String url, final String name) {
        // Stores the question in dialog. Yes starts the download, and No only closes the dialog.
        dialog = new AlertDialog.Builder(context).setTitle("Alert").setMessage("Do you want to download file?").setNegativeButton("No", null)
                .setPositiveButton("Yes", (d, which) -> DownloadAlertMsg_Assignemnt(context, url, name)).show();
    }

    /** Server folder of a notification attachment list "folder#file#file", as URL prefix. */
    public String getpathandfilnamesofNotificationPicaso(String param, String notificationId, Context context) {
        // Only the text before the first "#" is used; notificationId and context are ignored.
        // Example: "Uploads/N/5#a.jpg#b.mp3" gives link1 + "Uploads/N/5/".
        return url(param.split("#")[0] + "/");
    }

    /** Downloads the files of "folder#file#file" to Verifer/Notification/<id>/<Photo|Audio|Video|Documents>. */
    public void getpathandfilnamesofNotification(String param, final String notificationId, Context context) {
        // parts[0] is the server folder and the rest are file names. Each file is stored locally
        // with spaces turned into underscores but fetched under its real name.
        final String[] parts = param.split("#");
        new Thread(() -> {
            for (int i = 1; i < parts.length; i++) {
                File f = new File(Environment.getExternalStorageDirectory(), NOTIFICATION_FILES + notificationId + "/" + folder(parts[i]) + "/" + parts[i].replace(" ", "_"));
                // Files already on the device are skipped, so repeated calls download only what is
                // missing.
                if (!f.exists()) {
                    get(url(parts[0] + "/" + parts[i]), f);
                }
            }
        }).start();
    }

    /** Downloads the comma-separated files of a lecture topic from the server folder to Verifer/Download. */
    public void todayTopicDownloadAttachments(Context context, final String fileNames, final String folder) {
        new Thread(() -> {
            for (String name : fileNames.split(",")) {
                // Empty entries, such as those left by a trailing comma, are skipped, and so are
                // files already downloaded.
                if (!name.isEmpty() && !downloadFile(name).exists()) {
                    get(url(folder + "/" + name), downloadFile(name));
                }
            }
        }).start();
    }

    /** Registers the screen whose setProgessImage(fileName, result) is told about each uploaded file. */
    public void setProgress(int files, Context context, String flag) {
        // Only the context is kept; files and flag are not used. The context must declare a public
        // setProgessImage(String, String) for the reports to reach it.
        progress = context;
    }

    boolean send(File file, String folder) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(url(folder + "/" + file.getName())).openConnection();
            c.setConnectTimeout(30000);
            c.setReadTimeout(30000);
            c.setDoOutput(true);
            c.setRequestMethod("POST");
            c.setRequestProperty("Content-Type", "application/octet-stream");
            // A fixed length lets the body stream straight out instead of being buffered in
            // memory.
            c.setFixedLengthStreamingMode(file.length());
            copy(new FileInputStream(file), c.getOutputStream());
            writeToFile("CommonCode", "upload " + file + " to " + c.getURL() + ": " + c.getResponseCode());
            // Success means a 2xx response, and the status is read only after the whole body has
            // been sent.
            return c.getResponseCode() / 100 == 2;
        } catch (Exception e) {
            writeToFile("CommonCode", "upload " + file + " " + e);
            return false;
        }
    }

    /** Names found in the first of the folders (under external storage) that holds them; missing ones are left out. */
    void add(ArrayList<File> files, ArrayList<String> names, String... folders) {
        // A null names list adds nothing. For each name the folders are tried in order, and the
        // first one holding a regular file wins, so a name found in several folders is added once.
        // A null or empty folder means the storage root itself.
        if (names != null) {
            for (String name : names) {
                for (String folder : folders) {
                    File f = new File(new File(Environment.getExternalStorageDirectory(), folder == null ? "" : folder), name);
                    if (f.isFile()) {
                        files.add(f);
                        break;
                    }
                }
            }
        }
    }

    void upload(ArrayList<File> files, String folder, boolean delete) {
        // Files are sent one after another on the calling thread.
        for (File f : files) {
            boolean ok = send(f, folder);
            // With delete set, a local file is removed only after its upload succeeded.
            if (ok && delete) {
                f.delete();
            }
            if (progress != null) {
                try {
                    // Each result, "Success" or "Failed", is passed by reflection to the
                    // registered screen. A missing method or a failure inside it is ignored.
                    progress.getClass().getMethod("setProgessImage", String.class, String.class).invoke(progress, f.getName(), ok ? "Success" : "Failed");
                } catch (Exception e) {
                }
            }
        }
    }

    /** Uploads to folder on the server; local copies are deleted after upload only when deleteFlag is "Delete". */
    public void AttendanceUploadMediafiles(ArrayList<String> images, ArrayList<String> audios, ArrayList<String> videos,
                                           String mediaFolder, String browseFolder, String folder, String deleteFlag) {
        ArrayList<File> files = new ArrayList<File>();
        // Each name is looked for first in mediaFolder, then in browseFolder.
        add(files, images, mediaFolder, browseFolder);
        add(files, audios, mediaFolder, browseFolder);
        add(files, videos, mediaFolder, browseFolder);
        upload(files, folder, "Delete".equals(deleteFlag));
    }

    public void SuggestionUploadMediafiles(ArrayList<String> names, String mediaFolder, String folder, String deleteFlag, ArrayList<String> selectedFiles) {
        ArrayList<File> files = new ArrayList<File>();
        // Names are looked for in mediaFolder and then in its Photo subfolder.
        add(files, names, mediaFolder, mediaFolder + "/Photo");
        // selectedFiles are looked up relative to the storage root itself.
        add(files, selectedFiles, "");
        upload(files, folder, "Delete".equals(deleteFlag));
    }

    /**
     * Teacher assignment files go to both server folders; with a context the title/text are posted as a local
     * notification once the upload is over.
     */
    public void AssignmentUploadMediafiles(ArrayList<String> images, ArrayList<String> audios, ArrayList<String> videos, String photoFolder,
                                           String audioFolder, String videoFolder, String selectedFileList, String folder, String bankFolder,
                                           ArrayList<String> selectedFiles, String title, String text, Context context) {
        ArrayList<File> files = new ArrayList<File>();
        // Each media list tries its own folder first and then the other two.
        add(files, images, photoFolder, audioFolder, videoFolder);
        add(files, audios, audioFolder, photoFolder, videoFolder);
        add(files, videos, videoFolder, photoFolder, audioFolder);
        add(files, selectedFiles, "");
        // The same file list goes to folder and, when it differs, also to bankFolder. Nothing is
        // deleted afterwards.
        upload(files, folder, false);
        if (!bankFolder.equals(folder)) {
            upload(files, bankFolder, false);
        }
        if (context != null) {
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // Creating a channel that already exists does no harm, so it is done on every call
                // on Android O and later.
                manager.createNotificationChannel(new NotificationChannel("my_notification_channel", "My Notifications", NotificationManager.IMPORTANCE_DEFAULT));
            }
            // The notification is posted after both uploads whatever their results. The fixed id 2
            // makes each new one replace the last.
            manager.notify(2, new NotificationCompat.Builder(context, "my_notification_channel")
                    .setSmallIcon(android.R.drawable.stat_sys_upload_done).setContentTitle(title).setContentText(text).build());
        }
    }

    /** Notification attachments: photos, recordings and picked files to folder, thumbnails to folder/Thumb. */
    void uploadNotificationFiles(String folder, ArrayList<String> pictures, ArrayList<String> recordings, ArrayList<String> thumbnails,
                                 ArrayList<String> selectedFiles, String mediaFolder, String browseFolder) {
        ArrayList<File> files = new ArrayList<File>(), thumbs = new ArrayList<File>();
        // Pictures look in the Verifer/Notification Photo folder first, then in mediaFolder, then
        // in browseFolder. Recordings follow the same order starting from the Audio folder.
        add(files, pictures, NOTIFICATION_FILES + "Photo", mediaFolder, browseFolder);
        add(files, recordings, NOTIFICATION_FILES + "Audio", mediaFolder, browseFolder);
        // Selected files are looked up relative to the storage root and then in browseFolder.
        add(files, selectedFiles, "", browseFolder);
        // Thumbnails are kept in their own list so that they upload to the Thumb subfolder of
        // folder.
        add(thumbs, thumbnails, NOTIFICATION_FILES + "Photo/Thumb");
        upload(files, folder, false);
        upload(thumbs, folder + "/Thumb", false);
    }

    public void UploadNotificationMediaFiles(String notificationId, ArrayList<String> pictures, ArrayList<String> recordings,
                                             ArrayList<String> thumbnails, ArrayList<String> selectedFiles) {
        // Empty media and browse folders both stand for the storage root, so names not found in
        // the notification folders are looked for there.
        uploadNotificationFiles("Uploads/Notification/" + notificationId, pictures, recordings, thumbnails, selectedFiles, "", "");
    }

    public void UploadNotificationMediaFiles1(String notificationId, ArrayList<String> pictures, ArrayList<String> recordings,
                                              ArrayList<String> thumbnails, ArrayList<String> selectedFiles, String mediaFolder, String browseFolder) {
        uploadNotificationFiles("Uploads/Notification/" + notificationId, pictures, recordings, thumbnails, selectedFiles, mediaFolder, browseFolder);
    }

    public void UploadNotificationMediaFiles2(String notificationId, ArrayList<String> pictures, ArrayList<String> recordings,
                                              ArrayList<String> thumbnails, ArrayList<String> selectedFiles, String browseFolder) {
        uploadNotificationFiles("Uploads/Notification/" + notificationId, pictures, recordings, thumbnails, selectedFiles, "", browseFolder);
    }

    public void UploadNotificationMediaFiles_Notification(String notificationId, ArrayList<String> pictures, ArrayList<String> recordings,
                                                          ArrayList<String> thumbnails, ArrayList<String> selectedFiles, String browseFolder) {
        UploadNotificationMediaFiles2(notificationId, pictures, recordings, thumbnails, selectedFiles, browseFolder);
    }

    /** Student assignment answers, to AssignmentBank/<InstituteId>/Student. */
    public void UploadNotificationAssigenmtMediaFiles(String instituteId, ArrayList<String> pictures, ArrayList<String> recordings,
                                                      ArrayList<String> thumbnails, ArrayList<String> selectedFiles, String browseFolder) {
        // Uses the same lookup as the notification uploads but sends the files to the institute's
        // assignment bank.
        uploadNotificationFiles("AssignmentBank/" + instituteId + "/Student", pictures, recordings, thumbnails, selectedFiles, "", browseFolder);
    }

    public void UploadMediaFile(String path, String folder) {
        // The result is dropped, so a failure shows only in the log.
        send(new File(path), folder);
    }
}
