/*
 * Renders attendance activity rows, each a map of strings, and filters them by attendance type.
 * For "Lecture", only the row whose CourseSubjectPlanActivityId equals the given id goes on to
 * display(); for "Class", every row does; for any other type, every row is hidden. getView stores
 * the row's map, its position and its looked-up views in fields, then calls display(), which reads
 * those fields. display() fills in the times, activity, subject, marker and teacher names, builds
 * one thumbnail per comma-separated file name and starts downloads. The cont field records whether
 * any row reached display(), so that binding the last row can raise a "no record found" dialog.
 */
package com.BelreTix.AllAboutMe;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.support.v7.widget.CardView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.BelreTix.AllAboutMe.util.ImageLoader;

import java.io.File;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * The view and map fields are overwritten on each getView call, so they only point at the row
 * currently being bound and are valid only while that call runs.
 */
public class Adapter_for_get_Activty_Details extends BaseAdapter {
    Context mContext;
    View mview;
    TextView txtbatchid, teachername, teachername1, TextTeacherName, txtsubname, textViewendtime1, markname, markname1, imgview, TextmarkedName, batchid1, batchid, txtstarttime, starttime, endtime, textViewendtime, txtlecendtime, txtlecendtime1, txtendtime;
    LinearLayout l_layout_of_get_lecture_activities_of_day, todaysTopic_Image_file_preview_linear_layout, todaysTopic_Activity_syllabusLinearLayout;
    CardView displaydata;
    TakeAudioVIdeoImage takeAudioVIdeoImage = new TakeAudioVIdeoImage();
    CommonCode commonCode = new CommonCode();
    String img, DownlodFolderdate;
    URLLinks url = new URLLinks();
    String VerifierURLverifer = "https://www.schoolportal.example/androidwebservice.asmx/";
    String downloadpath;
    /**
     * Prefix for remote files: URLverifer + downloadpath + file name gives the address that
     * ImageLoader loads a thumbnail from.
     */
    String URLverifer = "https://www.schoolportal.example/";
    ImageView ActivityImg;
    /**
     * InstituteId, CourseClassID and Attend_date are copied from the current row inside display()
     * and then used to build downloadpath.
     */
    String UserId = "", InstituteId = "", CourseClassID = "", Attend_date = "", subname, act, start1, end1;
    /**
     * The row being bound. getView sets it and display() reads it; nothing in this class writes
     * into it.
     */
    HashMap<String, String> map;
    /**
     * This field shadows getView's parameter. getView assigns it so that display() reads the same
     * row through arraymap.get(position).
     */
    int position = 0;
    String classsubid = "";
    /**
     * Starts at 0 and is set to 1 once any row reaches display() or the empty-result dialog has
     * appeared. It is never reset, so it holds for the life of this adapter instance.
     */
    int cont = 0;
    /**
     * The constructor replaces this default empty list with the caller's list itself, so later
     * changes the caller makes to that list are what getCount and getView see.
     */
    ArrayList<HashMap<String, String>> arraymap = new ArrayList<>();
    public boolean isHighlighted = false;
    /**
     * Compared with "Lecture" and "Class" in getView. It must not be null, because equals is
     * called on it for every row.
     */
    String attendance_type;

    /**
     * classsubid is matched against each row's CourseSubjectPlanActivityId when attendance_type is
     * "Lecture".
     */
    public Adapter_for_get_Activty_Details(Context context, ArrayList<HashMap<String, String>> arrmap, String classsubid, String attendance_type) {
        mContext = context;
        this.arraymap = arrmap;
        this.classsubid = classsubid;
        this.attendance_type = attendance_type;

    }

    @Override
    public int getCount() {
        // The count includes rows that the filter hides. Hidden rows still take a slot in the
        // list, with their content set to GONE.
        return arraymap.size();
    }

    @Override
    public Object getItem(int index) {
        return arraymap.get(index);
    }

    @Override
    public long getItemId(int index) {
        // Returns 0 for every index.
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        LayoutInflater mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The new map is replaced straight away by the row's own map, which display() then reads.
        map = new HashMap<String, String>();
        map = arraymap.get(position);
        this.position = position;
        // Index of the last row. Below it is compared with position to find the final getView call
        // for the list.
        int pos = arraymap.size() - 1;
        // A row is inflated only when no recycled view is offered. attachToRoot is false because
        // the list adds the returned view itself.
        if (convertView == null) {
            mview = new View(mContext);
            mview = mInflater.inflate(R.layout.activity_adapter_for_get__activty__details, parent, false);

        } else {
            mview = convertView;
        }
        {
            // Every view is looked up again on each call. The fields end up pointing at the views
            // of the row now being bound.
            displaydata = mview.findViewById(R.id.displaydata);
            starttime = (TextView) mview.findViewById(R.id.txtlecstarttime);
            textViewendtime = (TextView) mview.findViewById(R.id.textViewendtime);
            textViewendtime1 = (TextView) mview.findViewById(R.id.textViewendtime1);
            // endtime and txtlecendtime below use the same id, so both fields refer to one
            // TextView.
            endtime = (TextView) mview.findViewById(R.id.txtlecendtime);
            txtlecendtime = (TextView) mview.findViewById(R.id.txtlecendtime);
            txtlecendtime1 = (TextView) mview.findViewById(R.id.txtlecendtime1);
            batchid = (TextView) mview.findViewById(R.id.textCousreclassbatchid);
            batchid1 = (TextView) mview.findViewById(R.id.textCousreclassbatchid1);
            txtstarttime = (TextView) mview.findViewById(R.id.textViewstarttime);
            markname = (TextView) mview.findViewById(R.id.markname);
            markname1 = (TextView) mview.findViewById(R.id.markname1);
            TextmarkedName = (TextView) mview.findViewById(R.id.TextmarkedName);
            // Same id as textViewendtime, so txtendtime and textViewendtime are one view.
            txtendtime = ((TextView) mview.findViewById(R.id.textViewendtime));
            txtsubname = (TextView) mview.findViewById(R.id.textsubjectid);
            TextTeacherName = (TextView) mview.findViewById(R.id.TextTeacherName);
            teachername = (TextView) mview.findViewById(R.id.teachername);
            teachername1 = (TextView) mview.findViewById(R.id.teachername1);
            todaysTopic_Image_file_preview_linear_layout = (LinearLayout) mview.findViewById(R.id.todaysTopic_Image_file_preview_linear_layout1);
            txtbatchid=(TextView)mview.findViewById(R.id.textcourseclass);
            l_layout_of_get_lecture_activities_of_day = (LinearLayout) mview.findViewById(R.id.llayout_of_activity_get_lecture_activities_of_day_listview_true);
            // Both containers are hidden first, so that a recycled row which was shown for an
            // earlier item does not stay visible when this item is filtered out.
            l_layout_of_get_lecture_activities_of_day.setVisibility(View.GONE);
            displaydata.setVisibility(View.GONE);
            // When the type is "Lecture", this key must be present, since equals is called on its
            // value.
            String CoursePlanActivityId = arraymap.get(position).get("CourseSubjectPlanActivityId");
            // For example, with type "Lecture" and classsubid "42", only rows whose
            // CourseSubjectPlanActivityId is "42" reach display(); all other rows stay hidden.
            if (attendance_type.equals("Lecture")) {
                if (CoursePlanActivityId.equals(classsubid)) {
                    cont = 1;
                    display();
                }

            } else if (attendance_type.equals("Class")) {
                // Every row goes to display(), which still hides a row whose MarkedByname and
                // MarkedBy are both empty.
                cont = 1;
                display();
            } else {
                l_layout_of_get_lecture_activities_of_day.setVisibility(View.GONE);
                displaydata.setVisibility(View.GONE);
            }
        }
        {
            // after the last row, tell the user if nothing was shown
            if (pos == position) {
                // cont is a field, not a local. Once any row is shown or the alert has appeared it
                // stays 1 for this adapter instance, so the alert does not appear afterwards.
                if (cont == 1) {
                } else {
                    // This dialog shows only when no row has reached display(). A row that reached
                    // display() but was then hidden for an empty marker still counts as shown.
                    commonCode.showAlertDialog(mContext, "no record found", "data not available for selected date");
                    cont = 1;
                }
            }
        }
        return mview;
    }

    /**
     * Must run only from getView after map, position and the view fields are set, because it reads
     * nothing else. Rows with neither a marker name nor a marker id stay hidden. The checks on
     * MarkedByname, MarkedBy and Selected sit outside the try, so those keys must be present in
     * every row that gets here.
     */
    private void display() {
        System.out.print(position);
        {
            // The row is reset to hidden before deciding, because a recycled view may have been
            // made visible for another item.
            l_layout_of_get_lecture_activities_of_day.setVisibility(View.GONE);
            displaydata.setVisibility(View.GONE);


        }
        {
            // Both keys empty means the row is hidden and none of its fields are filled.
            if (map.get("MarkedByname").equals("") && map.get("MarkedBy").equals("")) {
                l_layout_of_get_lecture_activities_of_day.setVisibility(View.GONE);
                displaydata.setVisibility(View.GONE);
            } else {
                displaydata.setVisibility(View.VISIBLE);
                todaysTopic_Image_file_preview_linear_layout.setVisibility(View.VISIBLE);
                // Clears thumbnails left on a recycled row before this row's files are added.
                todaysTopic_Image_file_preview_linear_layout.removeAllViews();
                {
                    l_layout_of_get_lecture_activities_of_day.setVisibility(View.VISIBLE);
                    {
                        // Any exception while filling in fields or building thumbnails is printed,
                        // and the rest of the block is skipped, which leaves the row partly
                        // filled. The selection colouring after the block still runs.
                        try {
                            {
                                {
                                    {
                                        // arraymap.get(position) returns the same map object that
                                        // the map field holds.
                                        InstituteId = arraymap.get(position).get("InstituteId");
                                        CourseClassID = arraymap.get(position).get("COURSECLASSID");
                                        Attend_date = arraymap.get(position).get("Attend_date");
                                        {
                                            // Each field below follows one pattern: an empty value
                                            // hides the value view and its label views together,
                                            // and a non-empty value sets the text and shows them.
                                            // Note that StartTime goes into textViewendtime.
                                            if (map.get("StartTime").equals("")) {
                                                textViewendtime.setVisibility(View.GONE);
                                                textViewendtime1.setVisibility(View.GONE);
                                                txtstarttime.setVisibility(View.GONE);
                                            } else {
                                                textViewendtime.setText(map.get("StartTime"));
                                                textViewendtime.setVisibility(View.VISIBLE);
                                                textViewendtime1.setVisibility(View.VISIBLE);
                                                txtstarttime.setVisibility(View.VISIBLE);
                                            }
                                            // endtime and txtlecendtime are one view, so the else
                                            // shows it again through txtlecendtime.
                                            if (map.get("EndTime").equals("")) {
                                                endtime.setVisibility(View.GONE);
                                                txtlecendtime1.setVisibility(View.GONE);
                                                txtlecendtime.setVisibility(View.GONE);
                                                starttime.setVisibility(View.GONE);
                                            } else {
                                                txtlecendtime.setText(map.get("EndTime"));
                                                txtlecendtime.setVisibility(View.VISIBLE);
                                                txtlecendtime1.setVisibility(View.VISIBLE);
                                                starttime.setVisibility(View.VISIBLE);
                                            }
                                            // ActualActivity is shown in batchid, with batchid1
                                            // and txtbatchid as its companion views.
                                            if (map.get("ActualActivity").equals("")) {
                                                batchid.setVisibility(View.GONE);
                                                batchid1.setVisibility(View.GONE);
                                                txtbatchid.setVisibility(View.GONE);
                                            } else {
                                                batchid.setText(map.get("ActualActivity"));
                                                batchid.setVisibility(View.VISIBLE);
                                                batchid1.setVisibility(View.VISIBLE);
                                                txtbatchid.setVisibility(View.VISIBLE);
                                            }
                                            // SubjectName has a single view and no separate label.
                                            if (map.get("SubjectName").equals("")) {
                                                txtsubname.setVisibility(View.GONE);
                                            } else {
                                                txtsubname.setText(map.get("SubjectName"));
                                                txtsubname.setVisibility(View.VISIBLE);
                                            }
                                            if (map.get("MarkedByname").equals("")) {
                                                markname.setVisibility(View.GONE);
                                                markname1.setVisibility(View.GONE);
                                                TextmarkedName.setVisibility(View.GONE);
                                            } else {
                                                markname.setText(map.get("MarkedByname"));
                                                markname.setVisibility(View.VISIBLE);
                                                markname1.setVisibility(View.VISIBLE);
                                                TextmarkedName.setVisibility(View.VISIBLE);
                                            }
                                            // Several teacher names come as one comma-separated
                                            // value.
                                            if (map.get("allEmployeeDisplayName").equals("")) {
                                                teachername.setVisibility(View.GONE);
                                                teachername1.setVisibility(View.GONE);
                                                TextTeacherName.setVisibility(View.GONE);
                                            } else {
                                                String allemployeedisplayname=map.get("allEmployeeDisplayName");
                                                // For example, "A,B" splits into two parts and is
                                                // shown as "A\nB\n". "A," splits into just ["A"],
                                                // because split drops trailing empty strings, so the
                                                // one-name branch sets the raw text "A," unchanged.
                                                String[] display_name=allemployeedisplayname.split(",");
                                                if(display_name.length==1) {
                                                    teachername.setText(map.get("allEmployeeDisplayName"));
                                                    teachername.setVisibility(View.VISIBLE);
                                                    teachername1.setVisibility(View.VISIBLE);
                                                    TextTeacherName.setVisibility(View.VISIBLE);
                                                }
                                                else{
                                                    // one teacher name per line
                                                    StringBuilder builder = new StringBuilder();
                                                    for (String details : display_name) {
                                                        builder.append(details + "\n");
                                                    }
                                                    teachername.setText(builder.toString());
                                                    teachername.setVisibility(View.VISIBLE);
                                                    teachername1.setVisibility(View.VISIBLE);
                                                    TextTeacherName.setVisibility(View.VISIBLE);
                                                }
                                            }
                                            // A comma-separated list of attachment names. When it
                                            // is null or empty, no thumbnails are added, and the
                                            // preview layout stays visible but empty because it
                                            // was cleared above.
                                            img = arraymap.get(position).get("FileName");
                                            String StrDate = commonCode.getDateFormatyyyy_mm_dd(Attend_date);
                                            // Each "/" in the formatted date becomes "_", so that
                                            // the date can be used as one path segment.
                                            StrDate = StrDate.replaceAll("\\/", "_");
                                            DownlodFolderdate = StrDate;
                                            // For example, InstituteId "7" and CourseClassID "12"
                                            // give "/AttendanceArtifact/7/12/" + StrDate + "/".
                                            // The same path serves both the remote image address
                                            // and the download request.
                                            downloadpath = "/AttendanceArtifact/" + InstituteId + "/" + CourseClassID + "/" + StrDate + "/";
                                            if (img != null) {
                                                if (img.length() > 0) {
                                                    // For example, "a.jpg,b.mp3" gives two thumbnails,
                                                    // with view ids 0 and 1.
                                                    String[] tempnames = img.split(",");

                                                    for (int j = 0; j < tempnames.length; j++) {
                                                        ImageView imageview = new ImageView(mContext);
                                                        LinearLayout.LayoutParams ImageViewLayoutParam;
                                                        ImageViewLayoutParam = new LinearLayout.LayoutParams(
                                                                LinearLayout.LayoutParams.MATCH_PARENT,
                                                                LinearLayout.LayoutParams.MATCH_PARENT, 1f);
                                                        ImageViewLayoutParam.setMargins(5, 1, 2, 1);
                                                        ImageViewLayoutParam.gravity = Gravity.LEFT;
                                                        // weight 400 replaces the 1f given to the
                                                        // constructor, and height 200 replaces MATCH_PARENT.
                                                        // The scale type is set twice, and the later CENTER
                                                        // is the one that applies.
                                                        ImageViewLayoutParam.weight = 400;
                                                        ImageViewLayoutParam.height = 200;
                                                        imageview.setScaleType(ImageView.ScaleType.FIT_XY);
                                                        imageview.setLayoutParams(ImageViewLayoutParam);
                                                        // The id restarts at 0 in every row. The tag holds
                                                        // the file name, which the click listener reads to
                                                        // find the local copy.
                                                        imageview.setId(j);
                                                        imageview.setTag(tempnames[j]);
                                                        imageview.setLayoutParams(ImageViewLayoutParam);
                                                        imageview.setScaleType(ImageView.ScaleType.CENTER);

                                                        // Chooses the local folder by the file's extension;
                                                        // see getfilesourcepath.
                                                        String sourcefilepath = getfilesourcepath(tempnames[j]);
                                                        Bitmap bmap = null;
                                                        try {
                                                            {
                                                                // The placeholder is the audio icon for .3gpp, .mp3
                                                                // or .amr and the file icon for .jpg or .png. Any
                                                                // other name, such as .mp4 or .pdf, leaves bmap
                                                                // null. The tests use contains, so a name like
                                                                // "x.jpg.txt" counts as an image.
                                                                if (tempnames[j].contains(".3gpp")
                                                                        || tempnames[j].contains(".mp3")
                                                                        || tempnames[j].contains(".amr")) {
                                                                    bmap = BitmapFactory.decodeResource(
                                                                            mContext.getResources(),
                                                                            R.drawable.audio);
                                                                } else if (tempnames[j].contains(".jpg")
                                                                        || tempnames[j].contains(".png")) {

                                                                    bmap = BitmapFactory.decodeResource(
                                                                            mContext.getResources(),
                                                                            R.drawable.png_file_icon);
                                                                }
                                                            }
                                                        } catch (Exception e) {
                                                            e.printStackTrace();

                                                        }
                                                        // When commonCode reports the file as available at
                                                        // sourcefilepath, the thumbnail is set from the full
                                                        // local path under external storage. A false result
                                                        // from that call shows the placeholder. A true
                                                        // result also loads the remote copy into the same
                                                        // view and starts a download into
                                                        // Verifer/Studentactivity.
                                                        if (commonCode.checkImageAvailable(tempnames[j],
                                                                sourcefilepath)) {
                                                            if (!commonCode.setimagethumbnilfromurl(imageview,
                                                                    Environment.getExternalStorageDirectory() + "/"
                                                                            + sourcefilepath + "/" + tempnames[j])) {

                                                                imageview.setImageBitmap(bmap);
                                                            } else {
                                                                ImageLoader imageLoader = new ImageLoader(mContext);
                                                                imageLoader.DisplayImage(URLverifer + downloadpath + tempnames[j], imageview);
                                                                new downloadMediaFile("attendanceTopic", "Verifer/Studentactivity", mContext).execute(downloadpath + tempnames[j]);
                                                            }
                                                        }

                                                        else {
                                                            // When the file is not available locally, .jpg and
                                                            // .png files load from the server and every other
                                                            // type shows the placeholder. A download is started
                                                            // for each non-empty name; "a.jpg,,b.png" gives an
                                                            // empty middle name, which is skipped.
                                                            if (tempnames[j].contains(".jpg")
                                                                    || tempnames[j].contains(".png")) {
                                                                ImageLoader imageLoader = new ImageLoader(mContext);
                                                                imageLoader.DisplayImage(URLverifer + downloadpath + tempnames[j], imageview);

                                                            } else {
                                                                imageview.setImageBitmap(bmap);
                                                            }
                                                            if (tempnames[j].length() > 0) {
                                                                new downloadMediaFile("attendanceTopic", "Verifer/Studentactivity", mContext).execute(downloadpath + tempnames[j]);
                                                            }
                                                        }
                                                        {
                                                            // On a click, the file is opened from
                                                            // Verifer/Studentactivity, the folder that
                                                            // downloadMediaFile is given, rather than from the
                                                            // folder that getfilesourcepath chose.
                                                            imageview.setOnClickListener(new View.OnClickListener() {
                                                                        @Override
                                                                        public void onClick(View v) {
                                                                            try {
                                                                                String tempFileName = v.getTag().toString();
                                                                                getfilesourcepath(tempFileName);
                                                                                //open the downloaded file from the student activity folder
                                                                                File file = new File(
                                                                                        Environment.getExternalStorageDirectory() + "/" + "Verifer" + "/" + "Studentactivity" + "/" + tempFileName);
                                                                                // A missing local copy only shows a toast. An
                                                                                // existing one is opened with ACTION_VIEW and a MIME
                                                                                // type guessed from the file name.
                                                                                if (file.exists()) {
                                                                                    Uri uri = Uri.fromFile(file);
                                                                                    try {
                                                                                        Intent intent = new Intent();
                                                                                        // FLAG_ACTIVITY_NEW_TASK lets startActivity work
                                                                                        // when mContext is not an Activity.
                                                                                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                                                        intent.setAction(Intent.ACTION_VIEW);
                                                                                        intent.setDataAndType(uri,URLConnection.guessContentTypeFromName(uri.toString()));
                                                                                        mContext.startActivity(intent);
                                                                                    }
                                                                                    catch (Exception e) {
                                                                                        // Reached when no installed app can handle the
                                                                                        // intent, since the resulting exception is caught
                                                                                        // here.
                                                                                        Toast.makeText(mContext,
                                                                                                "No such application is found to read this file..",
                                                                                                Toast.LENGTH_SHORT).show();
                                                                                    }
                                                                                } else {
                                                                                    Toast.makeText(mContext,
                                                                                            "File does not Exist",
                                                                                            Toast.LENGTH_SHORT).show();
                                                                                }
                                                                            } catch (Exception e) {
                                                                                e.printStackTrace();
                                                                            }
                                                                        }
                                                                    }
                                                            );
                                                        }
                                                        if (img == null) {
                                                            todaysTopic_Image_file_preview_linear_layout.setVisibility(View.GONE);
                                                        } else {

                                                            // At the first file the preview is cleared once
                                                            // more, so a row only ever holds its own thumbnails
                                                            // in name order.
                                                            if (j == 0) {
                                                                todaysTopic_Image_file_preview_linear_layout.removeAllViews();
                                                            }
                                                            todaysTopic_Image_file_preview_linear_layout.setVisibility(View.VISIBLE);
                                                            todaysTopic_Image_file_preview_linear_layout.addView(imageview);
                                                        }

                                                    }
                                                }
                                            }

                                        }
                                    }
                                }
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    // Case-sensitive match on the exact string "True". Selected rows get the
                    // selector background and white text; other rows get the layout's plain
                    // background and colours back, as a recycled row may have been selected.
                    if (map.get("Selected").equals("True")) {
                        l_layout_of_get_lecture_activities_of_day.setBackgroundResource(R.drawable.activity_get_lecture_activities_of_day_listview_selector_true);
                        //set the text colour white on the selected background
                        starttime.setTextColor(Color.parseColor("#ffffff"));
                        endtime.setTextColor(Color.parseColor("#ffffff"));
                        batchid.setTextColor(Color.parseColor("#ffffff"));
                        txtstarttime.setTextColor(Color.parseColor("#ffffff"));
                        txtendtime.setTextColor(Color.parseColor("#ffffff"));
                        txtbatchid.setTextColor(Color.parseColor("#ffffff"));
                    } else {
                        l_layout_of_get_lecture_activities_of_day.setBackgroundResource(0);
                        starttime.setTextColor(Color.parseColor("#757575"));
                        endtime.setTextColor(Color.parseColor("#212121"));
                        batchid.setTextColor(Color.parseColor("#212121"));
                        txtstarttime.setTextColor(Color.parseColor("#757575"));
                        txtendtime.setTextColor(Color.parseColor("#212121"));
                        txtbatchid.setTextColor(Color.parseColor("#757575"));
                    }
                }
            }

        }

    }

    public void changeTextColor() {

    }

    /**
     * The tests run in order: .mp4, then audio, then image, and anything else falls to Documents.
     * For example, "clip.mp4" gives Verifer/Attendance/Video and "notes.pdf" gives
     * Verifer/Attendance/Documents. "a.mp4.jpg" gives Video, because .mp4 is tested first and
     * contains matches anywhere in the name.
     */
    private String getfilesourcepath(String filename) {
        String showaudiofolder = "Verifer" + "/" + "Attendance" + "/" + "Audio";
        String showphotofolder = "Verifer" + "/" + "Attendance" + "/" + "Photo";
        String showvideofolder = "Verifer" + "/" + "Attendance" + "/" + "Video";
        String showdocsfolder = "Verifer" + "/" + "Attendance" + "/" + "Documents";
        if (filename.contains(".mp4")) {
            return showvideofolder;
        } else if (filename.contains(".3gpp") || filename.contains(".mp3") || filename.contains(".amr")) {
            return showaudiofolder;
        } else if (filename.contains(".jpg") || filename.contains(".png")) {
            return showphotofolder;
        }
        return showdocsfolder;

    }

}
