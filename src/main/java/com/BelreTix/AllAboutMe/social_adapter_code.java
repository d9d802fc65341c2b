/*
 * Builds rows for an array of notification records. getView inflates a new row on every call and
 * shows the short and long descriptions when they are non-empty. It turns the '#'-separated Param2
 * file list into web links in imagelist. It also reads the first '#' token of Param4 as a
 * social-media link: the network picks the button icon and a card click handler that tries the
 * network's app first and falls back to the browser. The list fields are shared and cleared at the
 * start of every getView, so they only ever hold the row bound last. The other public helpers are
 * not called by getView and rely on CommonCode for dates, thumbnails and logging.
 */
package com.BelreTix.AllAboutMe;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.support.v7.widget.CardView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

public class social_adapter_code extends BaseAdapter implements AdapterView.OnItemClickListener{
    Context context;
    PcircularDetails[] circularDetails;
    CommonCode commonCode = new CommonCode();
    URLLinks url=new URLLinks();
    String VerifierURLverifer="https://www.school-portal.example/androidwebservice.asmx/";
    String URLallAboutme="https://www.notice-portal.example/PopulateListsWebservice.asmx/";
    String link1="https://www.school-portal.example/";
    /**
     * Each of these three lists is emptied at the top of getView and refilled for the row being
     * bound; between calls they describe the last row only.
     */
    ArrayList<String> gallelist = new ArrayList<String>();
    ArrayList<String> imagelist = new ArrayList<String>();
    ArrayList<String> utubelist = new ArrayList<String>();

    /**
     * With this constructor circularDetails stays null, so getCount and getView throw until an
     * array-backed adapter is used instead.
     */
    public social_adapter_code(Context context) {
        this.context = context;
    }

    public social_adapter_code(Context context, PcircularDetails[] MycircularDetails) {
        this.context = context;
        circularDetails = MycircularDetails;
    }

    @Override
    public int getCount() {
        // The row count is the array length; a null array gives a NullPointerException here.
        return circularDetails.length;
    }

    @Override
    public Object getItem(int pos) {
        return circularDetails[pos];
    }

    @Override
    public long getItemId(int arg0) {
        return arg0;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

    /**
     * Groups the views looked up in getView. A new holder is built on every call and is not stored
     * on the row.
     */
    static class ViewHolder {
        TextView heading;
        View heading1;
        TextView description;
        CardView cardview;
        ImageButton facebook;
    }


    @Override
    public View getView(int position, View mview, ViewGroup parent) {
        // The fields are shared by all rows, so they are reset before this row's values are added.
        imagelist.clear();
        gallelist.clear();
        utubelist.clear();
        View view = mview;
        ViewHolder holder = new ViewHolder();
        LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A fresh row is inflated on every call whatever mview holds, so no visibility or listener
        // set for an earlier row carries over.
        view = mInflater.inflate(R.layout.social_adapter, null);

        holder.heading = (TextView) view.findViewById(R.id.heading);
        holder.heading1 = view.findViewById(R.id.heading1);
        holder.description = (TextView) view.findViewById(R.id.description);
        holder.cardview = (CardView) view.findViewById(R.id.cardview);
        holder.facebook = (ImageButton) view.findViewById(R.id.facebook);

        PcircularDetails MycircularDetails = circularDetails[position];


        // Assumes both description fields are non-null; a null value throws a NullPointerException
        // before any check. An empty string leaves the view at the layout's default state.
        if (!MycircularDetails.NotificationTextShortDesc.equals("")) {
            holder.heading.setVisibility(View.VISIBLE);
            holder.heading.setText(MycircularDetails.NotificationTextShortDesc);
        }
        if (!MycircularDetails.NotificationTextLongDesc.equals("")) {
            holder.description.setVisibility(View.VISIBLE);
            String myHtml = MycircularDetails.NotificationTextLongDesc;
            // The long description is treated as HTML, so tags such as <b> are rendered and not
            // shown as text.
            holder.description.setText(Html.fromHtml(myHtml));
        }
        if (MycircularDetails.Param1 != null && !MycircularDetails.Param1.equals(""))
            gallelist.add(MycircularDetails.Param1);

        if (MycircularDetails.Param2 != null && !MycircularDetails.Param2.equals("")) {
            // The literal text "null" is treated the same as an empty value.
            if (!MycircularDetails.Param2.equals("") && !MycircularDetails.Param2.equals("null")) {
                if (MycircularDetails.Param2.contains("School")) {
                    String param2 = MycircularDetails.Param2;
                    // The first '#' token is a folder prefix and the rest are file names.
                    // "[School]/Uploads/12/#a b.jpg#c.png" gives strturl "Uploads/12/" and links
                    // link1+"Uploads/12/a%20b.jpg" and link1+"Uploads/12/c.png".
                    String[] Param2_array = param2.split("#");
                    String strtstring = Param2_array[0];
                    String strturl = strtstring.replace("[School]/", "");
                    for (String token : Param2_array) {
                        System.out.println(token);
                        // Tokens are compared by value, so any later token equal to the prefix
                        // token is skipped as well as the first one.
                        if (!token.equals(strtstring)) {
                            String imgname = "";
                            // Only spaces are percent-encoded; other characters go into the link
                            // as they are.
                            imgname = token.replace(" ", "%20");
                            String linknig = link1 + strturl + imgname;
                            imagelist.add(linknig);
                        }
                    }
                }

            }
        }
        if (MycircularDetails.Param4 != null && !MycircularDetails.Param4.equals("")) {
            if (!MycircularDetails.Param4.equals("") && !MycircularDetails.Param4.equals("null")) {
                String url_link = (MycircularDetails.Param4);
                String url_link1 =url_link.split("#")[0];
                if(url_link1.startsWith("www"))
                {
                    url_link1=url_link1.replace("www","https://www");
                }
                // The click handlers below use this copy, taken before url_link1 is trimmed down
                // to the user name or id.
                final String finalUrl_link = url_link1;
                String id="";
                String name="";
                if (url_link1.contains("facebook")) {
                    if (url_link1.contains("people")) {
                        url_link1 = url_link1.replace("https://www.facebook.com/people/", "");
                        String []a=url_link1.split("/");
                        name=a[0];
                        id=a[1];

                    }
                    else if(url_link1.contains("pages")) {
                        url_link1 = url_link1.replace("https://www.facebook.com/pages/", "");
                        String []a=url_link1.split("/");
                        name=a[0];
                        id=a[1];
                    }
                    else {
                        url_link1 = url_link1.replace("https://www.facebook.com/", "");
                        name=url_link1;
                    }
                    holder.facebook.setImageResource(R.drawable.facebook);
                    holder.facebook.setVisibility(View.VISIBLE);
                    final String finalId = id;
                    final String finalName = name;
                    holder.cardview.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (finalUrl_link.contains("people")) {
                                try {
                                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("fb://profile/" + finalId));
                                    context.startActivity(intent);
                                } catch (Exception e) {
                                    context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/" + finalName)));
                                }
                            }
                            else if(finalUrl_link.contains("pages"))
                            {
                                try {
                                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("fb://profile/" + finalId));
                                    context.startActivity(intent);
                                } catch (Exception e) {
                                    context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.facebook.com/" + finalName)));
                                }
                            }
                            else {
                                try {
                                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("fb://profile/" + finalId));
                                    context.startActivity(intent);
                                } catch (Exception e) {
                                    context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.facebook.com/" + finalName)));
                                }
                            }
                        }
                    });
                } else if (url_link1.contains("twitter")) {
                    final String twitter_user_name = url_link1.replace("https://twitter.com/", "");
                    holder.facebook.setImageResource(R.drawable.twitter);
                    holder.facebook.setVisibility(View.VISIBLE);
                    holder.cardview.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                // getPackageInfo throws when the Twitter app is not installed,
                                // which sends control to the web fallback; a failure of that
                                // fallback too is only printed.
                                context.getPackageManager().getPackageInfo("com.twitter.android", 0);
                                context.startActivity(new Intent(Intent.ACTION_VIEW,
                                        Uri.parse("twitter://user?screen_name=" + twitter_user_name)));
                            } catch (Exception e) {
                                try {
                                    context.startActivity(new Intent(Intent.ACTION_VIEW,
                                            Uri.parse("https://twitter.com/" + twitter_user_name)));
                                } catch (Exception e1) {
                                    e1.printStackTrace();
                                }
                            }
                        }
                    });
                } else if (url_link1.contains("instagram")) {
                    final String usr = url_link1.replace("https://www.instagram.com/", "");
                    holder.facebook.setImageResource(R.drawable.instagram);
                    holder.facebook.setVisibility(View.VISIBLE);
                    holder.cardview.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // usr holds the Instagram user name
                            Uri uri = Uri.parse("http://instagram.com/_u/" + usr);
                            Intent likeIng = new Intent(Intent.ACTION_VIEW, uri);

                            // Limiting the intent to the Instagram package makes startActivity
                            // throw ActivityNotFoundException when the app is absent, which
                            // triggers the browser fallback.
                            likeIng.setPackage("com.instagram.android");

                            try {
                                context.startActivity(likeIng);
                            } catch (ActivityNotFoundException e) {
                                context.startActivity(new Intent(Intent.ACTION_VIEW,
                                        Uri.parse("https://www.instagram.com/" + usr)));
                            }


                        }
                    });

                } else if (url_link1.contains("linkedin")) {
                    final String val = url_link.replace("www.linkedin.com/", "");
                    holder.facebook.setImageResource(R.drawable.linkedin);
                    holder.facebook.setVisibility(View.VISIBLE);
                    holder.cardview.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                try {
                                    context.getPackageManager().getPackageInfo("com.linkedin.android", 0);
                                    context.startActivity(new Intent(Intent.ACTION_VIEW,
                                            Uri.parse("linkedin://profile/" + val)));
                                } catch (Exception e) {
                                    // Any failure, including the app not being installed, falls
                                    // back to opening the link itself in a browser.
                                    context.startActivity(new Intent(Intent.ACTION_VIEW,
                                            Uri.parse(finalUrl_link)));
                                }
                            } finally {
                            }
                        }
                    });
                } else if (url_link.endsWith("blogger.png")) {
                    holder.facebook.setImageResource(R.drawable.blogger);
                    holder.facebook.setVisibility(View.VISIBLE);
                    holder.cardview.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            context.startActivity(new Intent(Intent.ACTION_VIEW,
                                    Uri.parse(finalUrl_link)));
                        }
                    });
                }
            }
        }

        return view;
    }

    /**
     * Returns the '#'-separated tokens after the first one, or null if there are none.
     */
    public String[] getfilenames(String filename)
    {
        // Stays null when the name has no '#' or the split fails, so callers must check for null
        // before reading the array.
        String [] Filenames=null;
        try
        {
            // For "x#a.jpg#b.pdf" the tokens are x, a.jpg, b.pdf and the result is
            // {"a.jpg","b.pdf"}. "x" alone gives null.
            String [] filenametoken=filename.split("#");
            int cnt=0;
            int lenght=filenametoken.length;
            int i=1;
            if(lenght>1)
            {
                Filenames=new String[lenght-1];
                for(i=1;i<lenght;i++)
                {
                    Filenames[cnt]=filenametoken[i].toString();
                    cnt++;
                }
            }
        }
        catch (Exception e)
        {
        }
        return Filenames;
    }


    /**
     * Get the file path from Notification ID with type of file.
     * @param MycircularDetails, Notification details
     */
    public String getfilepath(PcircularDetails MycircularDetails,String filename)
    {
        String filepath="";
        try
        {
            // A null ListNotificationId throws here; the exception is swallowed and the method
            // returns "".
            String notificationID=MycircularDetails.ListNotificationId.toString();
            // ".3gp" is a substring of ".3gpp", so plain .3gp counts as video only when ".3gpp" is
            // absent. "clip.3gp" goes to Video/ and "clip.3gpp" to Audio/.
            if(filename.contains(".mp4")||(filename.contains(".3gp")&&!filename.contains(".3gpp")))
            {
                filepath+=""+"AllAboutMe/Notification/"+notificationID+"/Video/";
            }
            else if(filename.contains(".3gpp")||filename.contains(".mp3")||filename.contains(".amr"))
            {
                filepath+=""+"AllAboutMe/Notification/"+notificationID+"/Audio/";
            }
            else if(filename.contains(".jpg")||filename.contains(".png") ||  filename.contains(".jpeg") )
            {
                // Every other extension, for example "notes.pdf", falls through to Documents/. The
                // result is relative and has a trailing slash:
                // "AllAboutMe/Notification/<id>/Documents/".
                filepath+=""+"AllAboutMe/Notification/"+notificationID+"/Photo/";
            }
            else
            {
                filepath+=""+"AllAboutMe/Notification/"+notificationID+"/Documents/";
            }
        }
        catch (Exception e)
        {
        }
        return filepath;

    }

    /**
     * Adds one 200x200 tile for a notification attachment. The tile shows a local thumbnail when
     * one is found, or else an icon chosen by extension. It goes into linearLayoutimg for
     * .jpg/.png files and into linearLayoutimg1 for every other type.
     */
    public void getimage(String strfilename, PcircularDetails MycircularDetails, int i, int j, int k, LinearLayout linearLayoutimg, LinearLayout linearLayoutimg1) {

        // Spaces become underscores before anything else, so the tag, the local path and the
        // layout choice all use the changed name.
        String filename=strfilename.replaceAll(" ", "_");
        try
        {
            Bitmap bmap=null;
            // The checks run in order and use contains, so the first extension found anywhere in
            // the name wins. Unknown types, including .png, end up with the generic png icon.
            if(filename.contains(".mp4")||(filename.contains(".3gp")&&!filename.contains(".3gpp")))
            {
                bmap= BitmapFactory.decodeResource(context.getResources(),R.drawable.mp4_file_icon);
            }
            else if(filename.contains(".3gpp")||filename.contains(".mp3")||filename.contains(".amr"))
            {
                bmap= BitmapFactory.decodeResource(context.getResources(),R.drawable.mp3_file_icon);
            }
            else if(filename.contains(".jpg"))
            {
                bmap= BitmapFactory.decodeResource(context.getResources(),R.drawable.png_file_icon);
            }
            else if(filename.contains(".jpg"))
            {
                bmap= BitmapFactory.decodeResource(context.getResources(),R.drawable.png_file_icon);
            }
            else if(filename.contains(".pdf"))
            {
                bmap= BitmapFactory.decodeResource(context.getResources(),R.drawable.pdf_file_icon);
            }
            else if(filename.contains(".docx")||filename.contains(".doc"))
            {
                bmap= BitmapFactory.decodeResource(context.getResources(),R.drawable.docx_file_icon);
            }
            else if(filename.contains(".xls"))
            {
                bmap=BitmapFactory.decodeResource(context.getResources(),R.drawable.xls_file_icon);
            }
            else
            {
                bmap=BitmapFactory.decodeResource(context.getResources(),R.drawable.png_file_icon);
            }

            try {
                // Weight 1 lets tiles share the row width, while 200 is the base size in pixels.
                LinearLayout.LayoutParams imageviewparam = new LinearLayout.LayoutParams(200, 200, 1f);
                imageviewparam.setMargins(10, 0, 0, 0);
                ImageView imageview = new ImageView(context);
                imageview.setLayoutParams(imageviewparam);
                imageview.setTag(filename);
                imageview.setScaleType(ImageView.ScaleType.CENTER_CROP);
                // The id is the sum of the three indexes, so different index triples with the same
                // sum, such as (1,2,0) and (0,0,3), give tiles the same id.
                imageview.setId(i + j + k);

                String strfilepath = getfilepath(MycircularDetails,filename);

                // The path is external storage + "/" + the getfilepath folder + the underscored
                // name. When the thumbnail call returns false, the extension icon chosen above is
                // shown.
                if (!commonCode.setimagethumbnilfromurl(imageview,
                        Environment.getExternalStorageDirectory() + "/" + strfilepath + filename)) {

                    imageview.setImageBitmap(bmap);
                }

                // ".jpeg" does not contain ".jpg", so jpeg files go to the second layout.
                if (filename.contains(".jpg") || filename.contains(".png"))
                {
                    linearLayoutimg.addView(imageview);
                    linearLayoutimg.setVisibility(View.VISIBLE);
                }
                else
                {
                    linearLayoutimg1.addView(imageview);
                    linearLayoutimg1.setVisibility(View.VISIBLE);
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }


    /**
     * Replaces the $$...$$ placeholders in the text with the values from the parameters.
     */
    public String getmodifiedText(String strText, HashMap<String, String> urlParamters) {
        try
        {
            // Only these four keys are replaced; any other $$...$$ token, and any of these whose
            // value is missing, stay in the text unchanged. For example, with FromDate "01-Jan",
            // "From $$FromDate$$" becomes "From 01-Jan".
            if(urlParamters.get("FromDate")!=null)
                strText=strText.replace("$$FromDate$$", urlParamters.get("FromDate"));

            if(urlParamters.get("ToDate")!=null)
                strText=strText.replace("$$ToDate$$", urlParamters.get("ToDate"));
            if(urlParamters.get("DesignationName")!=null)
                strText=strText.replace("$$DesignationName$$", urlParamters.get("DesignationName"));

            if(urlParamters.get("UserName")!=null)
                strText=strText.replace("$$UserName$$", urlParamters.get("UserName"));
        }
        catch (Exception e)
        {
        }

        return strText;
    }


    /**
     * To get the posted date  for the notification
     */

    public String getPostedDate(String strdate)
    {
        // The input must match "yyyy-MM-dd HH:mm:ss"; anything else raises ParseException, which
        // is logged and yields "".
        final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String strPostedDate="";
        String TempToken[];
        // Today's date comes from CommonCode as a string and is parsed with the same pattern, so
        // it must use this format too.
        String strTodayDate=commonCode.getDateTime();
        try
        {
            Date notificationposteddate=sdf.parse(strdate);
            strPostedDate=commonCode.getDateForDisplay_dd_MMM_yyyy(notificationposteddate);
            // When the post is from today, the first space-separated token of the display string
            // is replaced: the result is "Today " plus the second token.
            if(commonCode.compareTwoDate(sdf.parse(strTodayDate),notificationposteddate).equals("Today"))
            {
                TempToken=strPostedDate.split(" ");
                strPostedDate="Today "+TempToken[1];
            }
        }
        catch (ParseException e)
        {
            // When only the second parse fails, strPostedDate already holds the formatted date and
            // that is what is returned.
            commonCode.writeToFile("NotificationCustomAdapter", e.getMessage());
        }
        return strPostedDate;
    }

    /**
     * Picasso loads the URL asynchronously into the button, showing the file icon while loading
     * and the error drawable if loading fails.
     */
    public void setImagesToPicaso(String url_link, ImageButton myArr) {
        Picasso.with(context).
                load(url_link).
                placeholder(R.drawable.png_file_icon).
                error(R.drawable.error).
                into(myArr);
    }
}
