/*
 * Feeds an array of PcircularDetails records to a list view, building one row per record from the
 * adapter_for_circular layout. getView fills each row's labels, flags and texts from its record,
 * passes the attachment names found in Param2, Param3 and Param4 through getfilenames and getimage
 * to add thumbnails, and wires the Discuss and Share buttons. getimage relies on getfilepath, on
 * CommonCode helpers for download paths and icons, and on Picasso for photo thumbnails.
 * getmodifiedText fills text placeholders and getPostedDate formats the posting time. The record
 * array and one CommonCode instance are shared by all rows.
 */
package com.BelreTix.AllAboutMe;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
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

public class DiscussionThreadAdapter extends BaseAdapter
{
    Context context;
    /**
     * Backing data that getCount, getItem and getView index directly, so it must be supplied
     * through the two-argument constructor before the list queries the adapter.
     */
    PcircularDetails[] circularDetails;
    /**
     * A single helper shared by every row for parameter parsing, download paths, icons, dates and
     * file actions.
     */
    CommonCode commonCode=new CommonCode();
    /**
     * Holds references to a row's views; getView fills CircularCustmAdapter.ViewHolder rather than
     * this class.
     */
    static class ViewHolder
    {
        LinearLayout Notificationbutterflynews;
        LinearLayout otificationTitleLinearLayout;
        LinearLayout notificationDescriptionLinearLayout;
        LinearLayout notificationTitleLinearLayout;
        LinearLayout notification_NotificationMainLAyout;
        RelativeLayout notificationRemoveRelativeLayout;
        ImageView notificationImageView;
        ImageView notificationRemoveImageView;
        ImageView notificationISIMportantImageView;
        LinearLayout notificationFooterLinearLayout;
        LinearLayout notificationAttchmentlayout;
        ImageButton notificationLikeButton,notificationCommentButton;
        TextView notificationTypeTextview;
        TextView notificationDatePostedValueTextview;
        TextView notificationTitle;
        TextView notificationShortDescription;
        LinearLayout Notification_Linear_Layout_Image_file_preview;
        LinearLayout Notification_Linear_Layout_Image_file_preview1;
        TextView notificationLongDescription;
        TextView longdes,shortdesc;
        TextView paddingtextview;
        Button notificationShareButton,notificationMoreImageButton;
        TextView CommentTextView;
        LinearLayout CommentLayout;

    }

    /**
     * Leaves circularDetails null, so getCount would throw a NullPointerException if the list
     * asked for a count.
     */
    public DiscussionThreadAdapter(Context context)
    {
        this.context=context;

    }

    public DiscussionThreadAdapter(Context context,PcircularDetails[] circularDetails)
    {
        this.context=context;
        this.circularDetails=circularDetails;
    }

    @Override
    public int getCount()
    {
        return this.circularDetails.length;
    }

    @Override
    public Object getItem(int pos)
    {
        return this.circularDetails[pos];
    }

    @Override
    public long getItemId(int arg0)
    {
        // The row position doubles as its id, so an id stays tied to a record only while the array
        // order does not change.
        return arg0;
    }

    /**
     * Each call inflates a fresh row and never reads mview, so nothing carries over from a
     * recycled row; pos is a final copy of position, used in the attachment view ids.
     */
    public View getView(int position, View mview, ViewGroup parent)
    {

        final int pos=position;

        // The holder comes from CircularCustmAdapter because that type carries the CommentButton
        // field used below; it lives only for this call.
        CircularCustmAdapter.ViewHolder holder=new CircularCustmAdapter.ViewHolder();

        LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Inflating with a null parent means the row root does not get layout parameters from the
        // list.
        View     vi = mInflater.inflate(R.layout.adapter_for_circular, null);


        holder.notificationImageView=vi.findViewById(R.id.notificationImageView);
        holder.notificationRemoveImageView=vi.findViewById(R.id.notificationRemoveImageView);
        holder.notificationISIMportantImageView=vi.findViewById(R.id.notificationISIMportantImageView);

        holder.otificationTitleLinearLayout=vi.findViewById(R.id.notificationTitleLinearLayout);

        holder.Notification_Linear_Layout_Image_file_preview=vi.findViewById(R.id.Notification_Linear_Layout_Image_file_preview);
        holder.Notification_Linear_Layout_Image_file_preview1=vi.findViewById(R.id.Notification_Linear_Layout_Image_file_preview1);
        // Both preview strips start hidden and empty; getimage adds thumbnails to the first strip
        // and shows it only when an attachment is actually added.
        holder.Notification_Linear_Layout_Image_file_preview.setVisibility(View.GONE);
        holder.Notification_Linear_Layout_Image_file_preview1.setVisibility(View.GONE);
        holder.notificationFooterLinearLayout=vi.findViewById(R.id.notificationFooterLinearLayout);
        holder.notificationAttchmentlayout=vi.findViewById(R.id.notificationAttchmentlayout);

        holder.notificationDatePostedValueTextview=vi.findViewById(R.id.notificationDatePostedValueTextview);
        holder.notificationTypeTextview=vi.findViewById(R.id.notificationTypeTextview);
        holder.notificationTitle=vi.findViewById(R.id.notificationTitle);
        holder.notificationLongDescription=vi.findViewById(R.id.notificationLongDescription);
        holder.longdes=vi.findViewById(R.id.longdes);

        holder.notificationLikeButton=vi.findViewById(R.id.notificationLikeButton);
        holder.notificationCommentButton=vi.findViewById(R.id.notificationCommentButton);
        holder.notificationShareButton=vi.findViewById(R.id.notificationShareButton1);
        holder.notificationMoreImageButton=vi.findViewById(R.id.notificationMoreImageButton);
        holder.CommentButton=vi.findViewById(R.id.notificationcommButton1);
        holder.notificationAttchmentlayout.setVisibility(View.VISIBLE);
        holder.notificationLongDescription.setVisibility(View.VISIBLE);
        holder.longdes.setVisibility(View.VISIBLE);
        holder.notificationMoreImageButton.setVisibility(View.GONE);
        holder.notificationRemoveImageView.setVisibility(View.GONE);
        holder.notificationFooterLinearLayout.setVisibility(View.VISIBLE);
        holder.CommentButton.setVisibility(View.VISIBLE);
        holder.notificationShareButton.setVisibility(View.VISIBLE);

        holder.CommentLayout = (LinearLayout)vi.findViewById(R.id.CommentLayout);
        holder.CommentTextView=vi.findViewById(R.id.commenttextview);

        holder.Notification_Linear_Layout_Image_file_preview.removeAllViews();
        holder.Notification_Linear_Layout_Image_file_preview1.removeAllViews();

        final PcircularDetails MycircularDetails=circularDetails[position];
        String strPostedDate=getPostedDate(MycircularDetails.DatePosted);

        // Attachment fields hold a '#'-separated list whose first token is skipped:
        // "x#a.jpg#b.pdf" gives a.jpg and b.pdf. A field without '#' makes getfilenames return
        // null, so fileName.length throws and this catch skips the field.
        if(MycircularDetails.Param2 !=null)
        {
            try
            {
                String[] fileName=getfilenames(MycircularDetails.Param2);

                if(fileName.length>0)
                {
                    for(int i=0; i<fileName.length; i++)
                    {
                        String Parm=MycircularDetails.Param2;
                        // The offset c (10, 100 or 1000) keeps the view ids of Param2, Param3 and
                        // Param4 thumbnails apart: with pos 2 and i 1, this call gives the id
                        // 2+1+10 = 13.
                        getimage(fileName[i],MycircularDetails,pos,i,10,holder.Notification_Linear_Layout_Image_file_preview,holder.Notification_Linear_Layout_Image_file_preview1,Parm);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();}
        }
        if(MycircularDetails.Param3 !=null)
        {
            try
            {
                String[] fileName=getfilenames(MycircularDetails.Param3);

                if(fileName.length>0)
                {
                    for(int i=0; i<fileName.length; i++)
                    {
                        String Parm=MycircularDetails.Param3;
                        getimage(fileName[i],MycircularDetails,pos,i,100,holder.Notification_Linear_Layout_Image_file_preview,holder.Notification_Linear_Layout_Image_file_preview1,Parm);
                    }
                }
            } catch (Exception e) {}
        }

        if(MycircularDetails.Param4 !=null)
        {
            try
            {
                String[] fileName=getfilenames(MycircularDetails.Param4);

                if(fileName.length>0)
                {
                    for(int i=0; i<fileName.length; i++)
                    {
                        String Parm=MycircularDetails.Param4;
                        getimage(fileName[i],MycircularDetails,pos,i,1000,holder.Notification_Linear_Layout_Image_file_preview,holder.Notification_Linear_Layout_Image_file_preview1,Parm);
                    }
                }
            } catch (Exception e) {}
        }

        final  String strPostedby= MycircularDetails.PublisherNameNew.toString();
        final  String NotificationEvent= MycircularDetails.AlertModule_Type;

        final String strLIstnotificationID=MycircularDetails.ListNotificationId;
        final String Param3=MycircularDetails.Param3;
        final String Param1=MycircularDetails.Param1;
        final String Param2=MycircularDetails.Param2;
        final String Param6=MycircularDetails.Param6;
        final String Param4=MycircularDetails.Param4;
        final String Param5=MycircularDetails.Param5;

        // The comment count is read as a string from the Offensive field. "0" hides the comment
        // strip, "1" gives the singular label, and any other value, an empty string included,
        // shows the strip with "Comments".
        final String CommentCount= MycircularDetails.Offensive;
        final String LongDiscription=MycircularDetails.NotificationTextLongDesc;
        final String NotificationTitle=MycircularDetails.NotificationTextShortDesc;

        if(CommentCount.equals("0")&&!CommentCount.equals(""))
        {
            holder.CommentLayout.setVisibility(View.GONE);

        }
        else
        {
            holder.CommentLayout.setVisibility(View.VISIBLE);

            if(CommentCount.equals("1"))
            {
                holder.CommentTextView.setText(CommentCount+" "+"Comment");
            }
            else
            {
                holder.CommentTextView.setText(CommentCount+" "+"Comments");
            }
        }

        // Every branch sets the same button text and shows the type label; only the label differs.
        // For Discussions, Param4 is appended as it stands, which reads "null" when Param4 is
        // null.
        if(NotificationEvent.equals("Discussions"))
        {
            holder.CommentButton.setText("Discuss");
            holder.notificationTypeTextview.setVisibility(View.VISIBLE);
            holder.notificationTypeTextview.setText("Discussion on "+Param4);

        }
        else if(NotificationEvent.equals("Circular"))
        {
            holder.CommentButton.setText("Discuss");
            holder.notificationTypeTextview.setVisibility(View.VISIBLE);
            holder.notificationTypeTextview.setText("Circular");
        }
        else if(NotificationEvent.equals("Assignment"))
        {
            holder.CommentButton.setText("Discuss");
            holder.notificationTypeTextview.setVisibility(View.VISIBLE);
            holder.notificationTypeTextview.setText("Assignment");
        }
        else
        {
            holder.CommentButton.setText("Discuss");
            holder.notificationTypeTextview.setVisibility(View.VISIBLE);
            holder.notificationTypeTextview.setText("Discussion");
        }

        // An empty publisher name drops the "Posted By" part and shows the date alone.
        if(strPostedby.length()>0)
        {
            holder.notificationDatePostedValueTextview.setText("Posted By: "+ MycircularDetails.PublisherNameNew +", On: "+strPostedDate);
        }
        else
        {
            holder.notificationDatePostedValueTextview.setText("Posted On: "+strPostedDate);
        }


        // Only a value starting with "Y" shows the marker. The comma-separated fields are then
        // counted: "Y,a,b,c" has 4 fields and picks isimportant_true, while "Y,a" has 2 and picks
        // isimportant_false.
        if(MycircularDetails.IsAcknowledgeble!=null  && MycircularDetails.IsAcknowledgeble.startsWith("Y"))
        {
            String flagvalues[] = MycircularDetails.IsAcknowledgeble.split(",");
            int cnt = flagvalues.length;
            holder.notificationISIMportantImageView.setVisibility(View.VISIBLE);
            if(cnt > 3)
            {
                holder.notificationISIMportantImageView.setImageDrawable(context.getResources().getDrawable(R.drawable.isimportant_true));
            }
            else
            {
                holder.notificationISIMportantImageView.setImageDrawable(context.getResources().getDrawable(R.drawable.isimportant_false));
            }

        }
        else
        {
            holder.notificationISIMportantImageView.setVisibility(View.GONE);
        }

        // The substitution parameters are parsed into a map; getmodifiedText then replaces the
        // known placeholders in both descriptions.
        HashMap<String,String> Myparams=commonCode.GetParameters(MycircularDetails.SubstitutionParams , "\\|","\\^");
        // Integer.parseInt throws NumberFormatException for a non-numeric Likes value, and nothing
        // in getView catches it.
        int notificationLikesBack=Integer.parseInt(MycircularDetails.Likes.toString());

        String Shortdesc=getmodifiedText(MycircularDetails.NotificationTextShortDesc,Myparams);
        String longdesc=getmodifiedText(MycircularDetails.NotificationTextLongDesc,Myparams);

        String TempLongDescription=longdesc;
        // The texts are treated as HTML, so tags in a description are rendered rather than shown
        // literally.
        holder.notificationTitle.setText(Html.fromHtml(Shortdesc));

        // An empty long description hides its view, so no blank gap is left in the row.
        if(TempLongDescription.equals(""))
        {
            holder.notificationLongDescription.setVisibility(View.GONE);
        }
        else
        {
            holder.notificationLongDescription.setText(Html.fromHtml(TempLongDescription));
            holder.notificationLongDescription.setVisibility(View.VISIBLE);
        }

        // The listener reads the final copies taken above, so each row opens CommentActivity with
        // its own record's values.
        holder.CommentButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View arg0)
            {
                String BdayFlag="False";
                // BdayFlag becomes "True" only for a record with no Param2 attachment whose short
                // text matches the birthday title exactly. That title uses a right single
                // quotation mark (U+2019), not an ASCII apostrophe.
                if( (Param2==null || Param2.equals("")) && NotificationTitle.equals("Birthday Alert for classmate\u2019s bday"))
                {
                    BdayFlag="True";
                }

                Intent mintent=new Intent(context, CommentActivity.class);
                mintent.putExtra("strLIstnotificationID",strLIstnotificationID);
                mintent.putExtra("Param3",Param3);
                mintent.putExtra("Param2",Param2);
                mintent.putExtra("Param1",Param1);
                mintent.putExtra("Param5",Param5);
                mintent.putExtra("Param6",Param6);
                mintent.putExtra("LongDiscription",LongDiscription);
                mintent.putExtra("ShortDiscription",NotificationTitle);
                mintent.putExtra("NotificationEvent",NotificationEvent);
                mintent.putExtra("BdayFlag",BdayFlag);
                context.startActivity(mintent);

            }

        });

        holder.notificationShareButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                try
                {

                    // Discussions and GeneralDiscussion records get an invitation text built from
                    // the title; every other type shares the title and the long description on two
                    // lines.
                    String message = "";
                    if (NotificationEvent.equals("Discussions")) {
                        message = "Hi,There is discussion instited on "+NotificationTitle+" where following is being discussed please join this discussion here-"+"http://join.example/discussion";
                    }
                    else if (NotificationEvent.equals("GeneralDiscussion")) {
                        message = "Hi,There is discussion instited on "+NotificationTitle+" where following is being discussed please join this discussion here-"+"http://join.example/discussion";
                    }
                    else {
                        message = NotificationTitle+"\n"+LongDiscription;
                    }


                        Intent mIntent = new Intent(Intent.ACTION_SEND);
                        mIntent.setType("text/plain");
                        mIntent.putExtra(android.content.Intent.EXTRA_TEXT, message);

                    // Receiver is notified which app the user picked from the chooser
                    Intent intent = new Intent(context, ApplicationSelectorReceiver.class);
                    // Request code 0 with FLAG_UPDATE_CURRENT means all rows reuse one
                    // PendingIntent, which each tap refreshes.
                    PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

                    // The IntentSender overload of createChooser exists from API 22 on, and there
                    // the receiver learns the chosen app. Older versions fall back to
                    // startActivityForResult with request code 20, which needs context to be an
                    // Activity; otherwise the cast throws and the catch below prints the error.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1)
                    {
                       Intent chooser = Intent.createChooser(mIntent, null, pendingIntent.getIntentSender());
                        context.startActivity(chooser);
                    }

                    else
                    {
                        ((Activity)context).startActivityForResult(Intent.createChooser(mIntent, "Title of the dialog the system will open"),20);
                    }
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        });

        return vi;
    }

    /**
     * Returns the tokens after the first '#': "a#b" gives ["b"]. Input with no '#' yields one
     * token and returns null. Null input throws inside the try, and the method also returns null.
     */
    public String[] getfilenames(String param)
    {
        String[] fileNamesArray = null;
        try{

            String[] Paramtokens = param.split("#");
            int paramtokensSize=Paramtokens.length;
            if(paramtokensSize>1)
            {
                fileNamesArray = new String [paramtokensSize-1];
                int k=0;
                for(int i=1;i<paramtokensSize;i++ )
                {
                    fileNamesArray[k]=Paramtokens[i].toString();
                    k++;
                }
            }

        }
        catch (Exception e) {}

        return fileNamesArray;
    }

    /**
     * Picks a relative folder under the record's notification id by running the substring checks
     * in order. A name containing ".3gpp" already contains ".3gp", so it goes to Video, and
     * unknown types fall to Documents. Any exception, such as a null id, leaves the result an
     * empty string.
     */
    public String getfilepath(PcircularDetails MycircularDetails,String filename)
    {
        String filepath = "";
        try
        {

            String notificationID = MycircularDetails.ListNotificationId.toString();
            if (filename.contains(".mp4") || filename.contains(".3gp"))
            {
                filepath += "Verifer/Notification/" + notificationID + "/Video/";
            }
            else if (filename.contains(".3gpp") || filename.contains(".mp3") || filename.contains(".amr"))
            {

                filepath += "Verifer/Notification/" + notificationID + "/Audio/";
            }
            else if (filename.contains(".jpg") || filename.contains(".png") || filename.contains(".jpeg"))
            {
                filepath += "Verifer/Notification/" + notificationID + "/Photo/";
            }
            else
            {
                filepath += "Verifer/Notification/" + notificationID + "/Documents/";
            }

        }
        catch (Exception e){}

        return filepath;
    }

    /**
     * Adds one 150x150 thumbnail for an attachment to layoutimg, makes that strip visible, and
     * wires the tap and long-press actions.
     */
    public void getimage(String strfilename, PcircularDetails MycircularDetails, int pos, int i, int c, LinearLayout layoutimg,final LinearLayout linearlayoutimg1,String parm)
    {

        // The underscored name serves as the tag, for the type checks and for local file lookups.
        // The remote URL below keeps the original name with spaces turned into %20, so "my
        // file.pdf" becomes my_file.pdf locally and my%20file.pdf in the URL.
        final String filename=strfilename.replaceAll(" ", "_");

        try
        {
            Bitmap iconpng=null;

            // The checks run in order, so a ".3gpp" name matches the ".3gp" test first and gets
            // the video icon.
            if(filename.contains(".mp4") || filename.contains(".3gp"))
            {
                iconpng = BitmapFactory.decodeResource(context.getResources(), R.drawable.mp4_file_icon);
            }
            else if(filename.contains(".3gpp") || filename.contains(".mp3") || filename.contains(".amr"))
            {
                iconpng = BitmapFactory.decodeResource(context.getResources(), R.drawable.mp3_file_icon);
            }
            else if(filename.contains(".jpg"))
            {
                iconpng = BitmapFactory.decodeResource(context.getResources(), R.drawable.png_file_icon);
            }
            else if(filename.contains(".jpg"))
            {
                iconpng = BitmapFactory.decodeResource(context.getResources(), R.drawable.png_file_icon);
            }
            else if(filename.contains(".pdf"))
            {
                iconpng = BitmapFactory.decodeResource(context.getResources(), R.drawable.pdf_file_icon);
            }
            else if(filename.contains(".docx") || filename.contains(".doc"))
            {
                iconpng = BitmapFactory.decodeResource(context.getResources(), R.drawable.docx_file_icon);
            }
            else if(filename.contains(".xls"))
            {
                iconpng = BitmapFactory.decodeResource(context.getResources(), R.drawable.xls_file_icon);
            }
            else
            {
                iconpng = BitmapFactory.decodeResource(context.getResources(), R.drawable.png_file_icon);
            }
            String DownloadPath = "";
            // Base URL for this record's attachments, resolved by CommonCode from the raw field
            // and the notification id; the file name is appended to it below.
            DownloadPath = commonCode.getpathandfilnamesofNotificationPicaso(parm,MycircularDetails.ListNotificationId,context);
            try
            {
                LinearLayout.LayoutParams imageviewparam = new LinearLayout.LayoutParams( 150, 150,1.0f);
                imageviewparam.setMargins(10, 0, 0 ,0);
                ImageView imageview=new ImageView(context);
                imageview.setLayoutParams(imageviewparam);
                imageview.setTag(filename);
                imageview.setId(pos+i+c);
                String str = filename;
                String FilePath = getfilepath( MycircularDetails, str);
                layoutimg.addView(imageview);
                layoutimg.setVisibility(View.VISIBLE);
                String FullImagePath = "";
                FullImagePath= DownloadPath+strfilename;
                // The replacement runs over the whole string, so spaces in the base path are
                // encoded too.
                FullImagePath = FullImagePath.replace(" ", "%20");
                // Photos load through Picasso, which shows the generic icon while loading and an
                // error drawable on failure; other types get a static icon from CommonCode.
                if(filename.contains(".jpg") || filename.contains(".png") || filename.contains(".jpeg"))
                {
                    imageview.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    Picasso.with(context).load(FullImagePath).placeholder(R.drawable.png_file_icon).error(R.drawable.error).resize(150, 150).centerCrop().into(imageview);
                }
                else
                {
                    imageview.setImageResource(commonCode.getIcon(filename));


                }

                final String finalFullImagePath = FullImagePath;
                imageview.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View arg0)
                    {
                        // The tap branches test audio before video, so here a ".3gpp" name is
                        // handled as audio. Audio and documents open a local copy under external
                        // storage when one exists, and otherwise ask to download it. A name that
                        // matches no branch ignores the tap.
                        if(filename.contains(".jpg") || filename.contains(".png") || filename.contains(".jpeg"))
                        {
                            commonCode.ViewFullPicasoImage(finalFullImagePath,context, filename);
                        }

                        else if(filename.contains(".3gpp") || filename.contains(".mp3") || filename.contains(".amr"))
                        {
                            File file = new File(Environment.getExternalStorageDirectory(), "/Verifer/Download/Audio/" + filename);
                            if (file.exists()) {

                                String FilePath = String.valueOf(file);
                                commonCode.ShowRecording(context, FilePath, filename);

                            } else {
                                commonCode.DownloadAlertMsg(context, finalFullImagePath, filename);

                            }

                        }

                        else if(filename.contains(".docx") || filename.contains(".doc") || filename.contains(".xls") || filename.contains(".pdf") || filename.contains(".csv"))
                        {
                            File file = new File(Environment.getExternalStorageDirectory(), "/Verifer/Download/Documents/" + filename);
                            if (file.exists()) {
                                commonCode.openAllTypefile(context, filename, finalFullImagePath);

                            } else {
                                commonCode.DownloadAlertMsg(context, finalFullImagePath, filename);

                            }


                        }

                        else  if (filename.contains(".3gp") || filename.contains(".mp4") || filename.contains("AVI") || filename.contains("FLV(flv)") || filename.contains("WMV(wmv, wma, asf*)"))
                        {

                            Intent intent2 = new Intent(context,VidePlayerActivity.class );
                            intent2.putExtra("FileName", filename);
                            intent2.putExtra("FullURL",finalFullImagePath);
                            context.startActivity(intent2);
                        }
                    }
                });

                imageview.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        commonCode.DownloadAlertMsg(context, finalFullImagePath, filename);
                        // Returning true consumes the long press, so the tap handler does not
                        // run when the finger lifts.
                        return true;
                    }
                });





            }
            catch(Exception e)
            {
                e.printStackTrace();

            }

        }

        catch(Exception e){e.printStackTrace();}
    }

    // Substitutes the $$Name$$ placeholders with the given parameter values
    public String getmodifiedText(String strText,HashMap<String,String> params)
    {
        // Only the four listed keys are replaced, and a missing key leaves its $$…$$ text in
        // place. With UserName mapped to Guest, "Hi $$UserName$$" becomes "Hi Guest". A null map
        // or text throws, which is caught, and strText is returned as it stands.
        try
        {
            if(params.get("FromDate")!=null ) strText = strText.replace("$$FromDate$$",params.get("FromDate"));
            if(params.get("ToDate")!=null )strText = strText.replace("$$ToDate$$",params.get("ToDate"));
            if(params.get("DesignationName")!=null ) strText = strText.replace("$$DesignationName$$",params.get("DesignationName"));
            if(params.get("UserName")!=null ) strText = strText.replace("$$UserName$$",params.get("UserName"));


        }
        catch(Exception e){}

        return strText;

    }

    /**
     * Parses the stored timestamp with the pattern yyyy-MM-dd HH:mm:ss and formats it through
     * CommonCode. If the record's own date fails to parse, the failure is logged to a file and an
     * empty string is returned.
     */
    public String getPostedDate(String strdate)
    {

        SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String strPostedDate="";
        String strTodayDate=commonCode.getDateTime();
        try
        {
            Date notificationposteddate=sdf.parse(strdate);
            strPostedDate=commonCode.getDateForDisplay_dd_MMM_yyyy(notificationposteddate);

            // When CommonCode reports the posting day as today, the first space-separated token of
            // the display text is replaced by "Today" and only the second token is kept.
            if(commonCode.compareTwoDate(sdf.parse(strTodayDate), notificationposteddate).equals("Today"))
            {
                String[] TempToken=strPostedDate.split(" ");
                // Only TempToken[1] is used, so the formatted date must contain at least two
                // space-separated parts.
                strPostedDate="Today "+TempToken[1];
            }



        } catch (ParseException e)
        {
            commonCode.writeToFile("NotificationCustomAdapter",e.getMessage());
        }

        return strPostedDate;

    }
}
