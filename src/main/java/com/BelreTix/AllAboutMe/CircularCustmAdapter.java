/*
 * Binds an array of circular records to list rows: each getView call inflates a fresh row and
 * fills the posted-by/date line, an importance icon, and the short and long descriptions after
 * placeholder substitution. Three '#'-delimited attachment fields are split into file names by
 * getfilenames, and getimage adds one 150-pixel thumbnail per name to the first preview strip,
 * loading pictures through Picasso and showing a type icon for other files. Tapping a thumbnail
 * opens or plays a copy under external storage when one exists, or else offers a download; a long
 * press on any thumbnail offers the download. Date formatting, parameter parsing, icons and file
 * actions are delegated to one shared CommonCode instance.
 */
package com.BelreTix.AllAboutMe;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

public class CircularCustmAdapter extends BaseAdapter {
    Context context;
    /**
     * One helper instance per adapter, used by every row for dates, parameters, icons and file
     * actions.
     */
    CommonCode commonCode = new CommonCode();
    /**
     * Backing data for the list; getCount, getItem and getView all index into it, so it must be
     * non-null before the adapter is attached.
     */
    PcircularDetails[] circularDetails;


    /**
     * Leaves circularDetails null, so getCount would throw until the array is assigned.
     */
    public CircularCustmAdapter(Context context) {
        super();
        this.context = context;
    }



    public CircularCustmAdapter(Context context, PcircularDetails[] circularDetails) {
        super();
        this.context = context;
        this.circularDetails = circularDetails;

    }
    @Override
    public int getCount() {
        // Row count equals the array length; an empty array shows an empty list.
        return circularDetails.length;

    }

    @Override
    public Object getItem(int pos) {
        // Returns the record itself; callers cast it back to PcircularDetails.
        return circularDetails[pos];

    }

    @Override
    public long getItemId(int position) {
        // The id is just the row index, so it changes when the array is reordered.
        return position;

    }

    /**
     * Holds the views looked up for one getView call; it is never stored as the row's tag, so each
     * call fills a new one.
     */
    static class ViewHolder {
        ImageView notificationImageView,notificationISIMportantImageView;
        ImageView notificationRemoveImageView;
        TextView notificationTypeTextview;
        TextView notificationDatePostedValueTextview;
        TextView notificationTitle;
        TextView notificationLongDescription,longdes,CommentTextView,shortdesc,paddingtextview;
        TextView notificationShortDescription;
        LinearLayout notificationTitleLinearLayout;
        LinearLayout notification_NotificationMainLAyout,Notificationbutterflynews;
        LinearLayout otificationTitleLinearLayout;
        LinearLayout Notification_Linear_Layout_Image_file_preview;
        LinearLayout Notification_Linear_Layout_Image_file_preview1;
        LinearLayout CommentLayout;
        RelativeLayout notificationRemoveRelativeLayout;
        LinearLayout notificationDescriptionLinearLayout;
        LinearLayout notificationFooterLinearLayout,notificationAttchmentlayout;
        Button notificationMoreImageButton,CommentButton,notificationShareButton;
        ImageButton notificationLikeButton,notificationCommentButton;
    }

    @SuppressWarnings("deprecation")
    @Override
    public View getView(int position,  View mview, ViewGroup parent) {
        // pos is copied to a final local so it can be passed on to getimage for the thumbnail ids.
        final CircularCustmAdapter.ViewHolder holder = new CircularCustmAdapter.ViewHolder();
        final int pos=position;
        LayoutInflater mInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The recycled view passed in is ignored and a new row is inflated each time, so the
        // preview strips start empty for every call.
        mview = mInflater.inflate(R.layout.adapter_for_circular, null);
        holder.notificationImageView = (ImageView) mview.findViewById(R.id.notificationImageView);
        holder.notificationRemoveImageView = (ImageView) mview.findViewById(R.id.notificationRemoveImageView);
        holder.notificationISIMportantImageView = (ImageView) mview.findViewById(R.id.notificationISIMportantImageView);
        holder.otificationTitleLinearLayout=(LinearLayout)mview.findViewById(R.id.notificationTitleLinearLayout);
        holder.Notification_Linear_Layout_Image_file_preview=(LinearLayout)mview.findViewById(R.id.Notification_Linear_Layout_Image_file_preview);
        holder.Notification_Linear_Layout_Image_file_preview1=(LinearLayout)mview.findViewById(R.id.Notification_Linear_Layout_Image_file_preview1);
        // Both preview strips start hidden; getimage makes the first one visible only when it adds
        // at least one thumbnail.
        holder.Notification_Linear_Layout_Image_file_preview.setVisibility(View.GONE);
        holder.Notification_Linear_Layout_Image_file_preview1.setVisibility(View.GONE);
        holder.notificationFooterLinearLayout=(LinearLayout)mview.findViewById(R.id.notificationFooterLinearLayout);
        holder.notificationAttchmentlayout=(LinearLayout)mview.findViewById(R.id.notificationAttchmentlayout);
        holder.notificationDatePostedValueTextview = (TextView)mview.findViewById(R.id.notificationDatePostedValueTextview);
        holder.notificationTitle= (TextView)mview.findViewById(R.id.notificationTitle);
        holder.notificationLongDescription= (TextView)mview.findViewById(R.id.notificationLongDescription);
        holder.longdes= (TextView)mview.findViewById(R.id.longdes);
        holder.notificationLikeButton = (ImageButton)mview.findViewById(R.id.notificationLikeButton);
        holder.notificationCommentButton = (ImageButton)mview.findViewById(R.id.notificationCommentButton);
        holder.notificationShareButton= (Button)mview.findViewById(R.id.notificationShareButton);
        holder.notificationMoreImageButton= (Button)mview.findViewById(R.id.notificationMoreImageButton);
        //code to display more attachments
        holder.notificationAttchmentlayout.setVisibility(View.VISIBLE);
        // Default visibilities for the row; the long description may be hidden again below if its
        // text is empty.
        holder.notificationLongDescription.setVisibility(View.VISIBLE);
        holder.longdes.setVisibility(View.VISIBLE);
        holder.notificationMoreImageButton.setVisibility(View.GONE);
        holder.notificationRemoveImageView.setVisibility(View.GONE);
        holder.notificationFooterLinearLayout.setVisibility(View.GONE);
        holder.Notification_Linear_Layout_Image_file_preview.removeAllViews();
        holder.Notification_Linear_Layout_Image_file_preview1.removeAllViews();
        // Record for this row; every field read below comes from it.
        final  PcircularDetails MycircularDetails = circularDetails[position];
        // Formatted before the attachments are built so it is ready for the posted-by line further
        // down.
        String strPostedDate = getPostedDate(MycircularDetails.DatePosted);
        // Param2, Param3 and Param4 are each handled the same way: the field is split into names
        // and each name gets a thumbnail in the first strip.
        if ((MycircularDetails.Param2 != null)) {
            try {
                String[] fileImagename = getfilenames(MycircularDetails.Param2);
                if (fileImagename.length > 0) {
                    for (int i = 0; i < fileImagename.length; i++) {
                        String Parm=MycircularDetails.Param2;
                        // The id offset 10 marks this group; for row 2, third file, the ImageView
                        // id is 2 + 2 + 10 = 14. The whole field is also passed on so getimage can
                        // derive the download folder from it.
                        getimage(fileImagename[i], MycircularDetails, pos, i, 10, holder.Notification_Linear_Layout_Image_file_preview, holder.Notification_Linear_Layout_Image_file_preview1,Parm);
                    }
                }

            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        if ((MycircularDetails.Param3 != null)) {
            try {
                String[] fileAudioname = getfilenames(MycircularDetails.Param3);
                if (fileAudioname.length > 0) {
                    for (int i= 0; i < fileAudioname.length; i++) {
                        String Parm=MycircularDetails.Param3;
                        // Same as the first group but with offset 100, so row 2, third file, gets
                        // id 2 + 2 + 100 = 104.
                        getimage(fileAudioname[i], MycircularDetails, pos, i, 100, holder.Notification_Linear_Layout_Image_file_preview, holder.Notification_Linear_Layout_Image_file_preview1,Parm);
                    }
                }

            } catch (Exception e) {
            }
        }

        if ((MycircularDetails.Param4 != null)) {
            try {
                String[] fileNames = getfilenames(MycircularDetails.Param4);
                if (fileNames.length > 0) {
                    for (int i = 0; i < fileNames.length; i++) {
                        String Parm=MycircularDetails.Param4;
                        // Offset 1000 for this group; row 2, third file, gets id 1004.
                        getimage(fileNames[i], MycircularDetails, pos, i, 1000, holder.Notification_Linear_Layout_Image_file_preview, holder.Notification_Linear_Layout_Image_file_preview1,Parm);
                    }
                }
            } catch (Exception e) {

            }
        }
        String strPostedby=MycircularDetails.PublisherNameNew.toString();
        // An empty publisher name drops the "Posted By" part and shows only the date.
        if(strPostedby.length()>0){
            holder.notificationDatePostedValueTextview.setText("Posted By: "+MycircularDetails.PublisherNameNew+", On: "+strPostedDate);
        }
        else{
            holder.notificationDatePostedValueTextview.setText("Posted On: "+strPostedDate);
        }
        if(MycircularDetails.IsAcknowledgeble!=null){
            // Only values starting with "Y" show the icon; the comma-split count then picks the
            // drawable, so "Y,a,b,c" has four parts and shows isimportant_true, while "Y,a" shows
            // isimportant_false.
            if(MycircularDetails.IsAcknowledgeble.startsWith("Y")){
                String[] ackflags=MycircularDetails.IsAcknowledgeble.split(",");
                holder.notificationISIMportantImageView.setVisibility(View.VISIBLE);
                if(ackflags.length>3){

                    holder.notificationISIMportantImageView.setImageDrawable(context.getResources().getDrawable(R.drawable.isimportant_true));

                }
                else{
                    holder.notificationISIMportantImageView.setImageDrawable(context.getResources().getDrawable(R.drawable.isimportant_false));
                }
            }
            else
            {
                holder.notificationISIMportantImageView.setVisibility(View.GONE);
            }
        }
        else
        {
            holder.notificationISIMportantImageView.setVisibility(View.GONE);
        }

        // The backslashes escape '|' and '^', which are special characters in regular expressions.
        HashMap<String, String> Myparams = commonCode.GetParameters(MycircularDetails.SubstitutionParams, "\\|", "\\^");
        // Parsed only for validation; the count itself is not shown
        Integer.parseInt(MycircularDetails.Likes.toString());
        // Placeholders are replaced before the HTML is parsed, so substituted values can carry
        // markup.
        String Shortdesc = getmodifiedText(MycircularDetails.NotificationTextShortDesc, Myparams);
        String longdesc = getmodifiedText(MycircularDetails.NotificationTextLongDesc, Myparams);
        String TempLongDescription = longdesc;
        holder.notificationTitle.setText(Html.fromHtml(Shortdesc));
        // Compared after substitution, so a long description that is empty hides its TextView.
        if (TempLongDescription.equals("")) {
            holder.notificationLongDescription.setVisibility(View.GONE);
        } else {
            holder.notificationLongDescription.setText(Html.fromHtml(TempLongDescription));
            holder.notificationLongDescription.setVisibility(View.VISIBLE);
        }

        return mview;
    }

    // file names are the '#'-separated tokens after the first one
    public String[] getfilenames(String param) {
        String[] filenames = null;
        try {
            String[] paramTokens = param.split("#");
            int paramtokensSize = paramTokens.length;
            if (paramtokensSize > 1) {
                filenames = new String[paramtokensSize - 1];
                int k = 0;
                for (int i = 1; i < paramtokensSize; i++) {
                    filenames[k] = paramTokens[i].toString();
                    k++;

                }
            }
        } catch (Exception ex) {

        }
        return filenames;
    }

    /**
     * Maps a file name to a folder under the notification id by extension substring, tested in
     * order video, audio, photo, else documents; "report.pdf" for id 7 gives
     * "Verifer/Notification/7/Documents/".
     */
    public String getfilepath(PcircularDetails MycircularDetails, String filename) {
        String filepath = "";
        try {
            String notificationID = MycircularDetails.ListNotificationId.toString();
            // contains is used, not endsWith, so an extension anywhere in the name counts.
            if (filename.contains(".mp4") || filename.contains(".3gp")) {

                filepath = "Verifer/Notification/" + notificationID + "/Video/";

            } else if (filename.contains(".3gpp") || filename.contains(".mp3") || filename.contains(".amr")) {

                filepath = "Verifer/Notification/" + notificationID + "/Audio/";

            } else if (filename.contains(".jpg") || filename.contains(".png") || filename.contains(".jpeg")) {

                filepath = "Verifer/Notification/" + notificationID + "/Photo/";

            } else {

                filepath = "Verifer/Notification/" + notificationID + "/Documents/";

            }

        } catch (Exception ex) {

        }
        return filepath;
    }
    /**
     * Builds one thumbnail for a file name, adds it to layoutimg and wires its tap and long-press
     * actions; pos, i and c together form the view id.
     */
    public void getimage(String strfilename, final  PcircularDetails MycircularDetails, final  int pos,  int i, final int c,LinearLayout layoutimg,LinearLayout linearlayoutimg1,String parm) {
        // The underscored name is used for the tag, the type checks and the local download path,
        // while the URL below keeps the original name; for "my file.jpg" the tag is "my_file.jpg"
        // and the URL ends in "my%20file.jpg".
        String filename = strfilename.replaceAll(" ", "_");
        try {
            if (filename.contains(".mp4")||filename.contains(".3gp")) {
                BitmapFactory.decodeResource(context.getResources(),
                        R.drawable.mp4_file_icon);
            }else if (filename.contains(".3gpp")||filename.contains(".mp3")||filename.contains(".amr")) {
                BitmapFactory.decodeResource(context.getResources(),
                        R.drawable.mp3_file_icon);
            }else if (filename.contains(".jpg")) {
                BitmapFactory.decodeResource(context.getResources(),
                        R.drawable.png_file_icon);
            }
            else if (filename.contains(".jpg")) {
                BitmapFactory.decodeResource(context.getResources(),
                        R.drawable.png_file_icon);
            }
            else if (filename.contains(".pdf")) {
                BitmapFactory.decodeResource(context.getResources(),
                        R.drawable.pdf_file_icon);
            }
            else if (filename.contains(".docx") || filename.contains(".doc")) {
                BitmapFactory.decodeResource(context.getResources(),
                        R.drawable.docx_file_icon);
            }else if (filename.contains(".xls")) {
                BitmapFactory.decodeResource(context.getResources(),
                        R.drawable.xls_file_icon);
            } else {
                BitmapFactory.decodeResource(context.getResources(),
                        R.drawable.png_file_icon);
            }
                // The server folder comes from the full attachment field and the notification id,
                // computed once per file before the view is built.
                String DownloadPath = commonCode.getpathandfilnamesofNotificationPicaso(parm,MycircularDetails.ListNotificationId,context);
                try {

                    // Fixed 150 by 150 pixel size with weight 1, matching the Picasso resize
                    // below, and a 10 pixel left gap between thumbnails.
                    LinearLayout.LayoutParams imageviewparam = new LinearLayout.LayoutParams(150, 150, 1.0f);
                    imageviewparam.setMargins(10, 0, 0, 0);
                    ImageView imageview = new ImageView(context);
                    imageview.setLayoutParams(imageviewparam);
                    imageview.setTag(filename);
                    imageview.setId(pos + i + c);
                    getfilepath(MycircularDetails, filename);
                    layoutimg.addView(imageview);
                    // Showing the strip here means rows with no valid attachments keep it hidden.
                    layoutimg.setVisibility(View.VISIBLE);
                    String FullImagePath = DownloadPath + strfilename;
                    // Spaces in the URL are percent-encoded so Picasso can load names containing
                    // spaces.
                    FullImagePath=FullImagePath.replace(" ","%20");
                    // Only picture extensions are fetched from the server; a placeholder shows
                    // while loading and the error drawable shows if the load fails.
                    if (filename.contains(".jpg") || filename.contains(".png") || filename.contains(".jpeg")){

                        imageview.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        Picasso.with(context).load(FullImagePath).placeholder(R.drawable.png_file_icon).error(R.drawable.error).resize(150, 150).centerCrop().into(imageview);
                    }
                    else
                    {
                        // Other types show a static icon chosen by CommonCode from the file name.
                        imageview.setImageResource(commonCode.getIcon(filename));
                    }

                    // Copied to a final local so the listeners created below can capture it.
                    final String finalFullImagePath = FullImagePath;
                    imageview.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            // Pictures open in a full viewer; audio and documents are first looked
                            // for in their download folder under external storage. Names matching
                            // none of the three groups have no tap action, though the long press
                            // still offers the download.
                            if (filename.contains(".jpg") || filename.contains(".png") || filename.contains(".jpeg")) {

                               commonCode.ViewFullPicasoImage(finalFullImagePath,context,filename);

                            } else if (filename.contains(".3gpp") || filename.contains(".mp3") || filename.contains(".amr")) {
                                // The local file is found by the underscored name, the same name
                                // used when offering the download.
                                File file = new File(Environment.getExternalStorageDirectory(), "/Verifer/Download/Audio/" + filename);
                                if(file.exists()){
                                    String FilePath=String.valueOf(file);
                                    commonCode.ShowRecording(context,FilePath,filename);
                                }
                               else
                                commonCode.DownloadAlertMsg(context, finalFullImagePath,filename);
                            } else if (filename.contains(".docx") || filename.contains(".doc") || filename.contains(".xls") || filename.contains(".pdf") || filename.contains(".csv")) {
                                File file = new File(Environment.getExternalStorageDirectory(), "/Verifer/Download/Documents/" + filename);
                                if(file.exists()){
                                    commonCode.openAllTypefile(context,filename,finalFullImagePath);
                                }
                                else
                                commonCode.DownloadAlertMsg(context, finalFullImagePath,filename);

                            }
                        }


                    });
                    imageview.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {
                            commonCode.DownloadAlertMsg(context, finalFullImagePath, filename);
                            // Returning true consumes the long press, so lifting the finger does
                            // not also run the click handler.
                            return true;
                        }
                    });

                } catch (Exception ex) {
                    ex.printStackTrace();
                }

        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }
    // get Modified text
    public String getmodifiedText(String strText,HashMap<String,String> params){
        try{
            // A null text throws inside the try and is returned unchanged as null.
            if(params.get("FromDate")!=null){
                strText=strText.replace("$$FromDate$$",params.get("FromDate"));
            }
            if(params.get("ToDate")!=null){
                strText=strText.replace("$$ToDate$$",params.get("ToDate"));
            }
            if(params.get("DesignationName")!=null){
                strText=strText.replace("$$DesignationName$$",params.get("DesignationName"));
            }
            if(params.get("UserName")!=null){
                strText=strText.replace("$$UserName$$",params.get("UserName"));
            }

        }
        catch(Exception ex){

        }
        return strText;
    }
    //getting posted date
    public String getPostedDate(String strdate) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String strPostedDate = "";
        // The current time comes from CommonCode as a string and is parsed with the same pattern
        // as the posted date.
        String strTodayDate = commonCode.getDateTime();
        try {
            Date notificationposteddate = sdf.parse(strdate);
            strPostedDate = commonCode.getDateForDisplay_dd_MMM_yyyy(notificationposteddate);
            Date TodayDate = sdf.parse(strTodayDate);
            String dbDate = commonCode.compareTwoDate(TodayDate, notificationposteddate);
            if (dbDate.equals("Today")) {
                String[] TempToken = strPostedDate.split(" ");
                // Index 1 assumes the display string has at least two space-separated parts.
                strPostedDate = "Today " + TempToken[1];
            }
        } catch (ParseException e) {
            // On a parse failure the error is logged to file and the result is empty if the posted
            // date failed, or the formatted date if only today's date failed.
            commonCode.writeToFile("NotificationCustomAdapter", e.getMessage());
        }
        return strPostedDate;

    }

}
