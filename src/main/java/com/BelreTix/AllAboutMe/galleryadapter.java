/*
 * Renders each PcircularDetails entry as a list row card: an HTML heading and description, up to
 * five Picasso-loaded thumbnails built from Param2, and a horizontal strip of video tiles built
 * from Param3. getView clears the shared fields gallelist, imagelist and utubelist, refills them
 * from that row's entry, and then shows or hides views in a layout it inflates anew on every call.
 * Because those lists are instance fields, after each getView they hold the links of the row drawn
 * last, and the inner CustomAdapter reads that same imagelist. The remaining public methods are
 * standalone helpers for '#'-separated attachment strings, storage subfolders, file-type icons,
 * placeholder text and posted-date display.
 */
package com.BelreTix.AllAboutMe;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

/**
 * Row count and items come straight from circularDetails. The one-argument constructor leaves that
 * array null, so only the two-argument constructor gives an adapter that getCount and getView can
 * use.
 */
class galleryadapter extends BaseAdapter implements AdapterView.OnItemClickListener {
    PcircularDetails[] circularDetails;
    Context context;
    String VerifierURLverifer ;
    String URLallAboutme ;
    CommonCode commonCode = new CommonCode();
    URLLinks url = new URLLinks();
    /**
     * Base prefix for every gallery image URL built in getView; the relative folder and the
     * encoded file name are appended to it directly.
     */
    String link1 = "https://www.school-portal.example/";
    /**
     * These lists are shared across rows and are cleared at the start of every getView, so they
     * never accumulate links from several rows.
     */
    ArrayList<String> gallelist = new ArrayList<>();
    ArrayList<String> imagelist = new ArrayList<>();
    ArrayList<String> utubelist = new ArrayList<>();




    public galleryadapter(Context context) {
        VerifierURLverifer= "https://www.school-portal.example/androidwebservice.asmx/";
        URLallAboutme = "https://www.lists-service.example/PopulateListsWebservice.asmx/";

        this.context = context;
    }

    public galleryadapter(Context context, PcircularDetails[] circularDetails) {
        VerifierURLverifer= "https://www.school-portal.example/androidwebservice.asmx/";
        URLallAboutme = "https://www.lists-service.example/PopulateListsWebservice.asmx/";
        this.context = context;
        this.circularDetails = circularDetails;
    }


    @Override
    public int getCount() {
        // Throws if circularDetails was never set.
        return circularDetails.length;
    }

    @Override
    public Object getItem(int pos) {
        return circularDetails[pos];
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are unique only within the current array.
        return  position;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public View getView(final int position, View mview, ViewGroup parent) {
        // The lists are reset first; without this, links from the previously drawn row would be
        // added to this row's images and videos.
        imagelist.clear();
        gallelist.clear();
        utubelist.clear();
        ViewHolder holder = new ViewHolder();
        LayoutInflater mInflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A new layout is inflated even when a recycled view is offered, so no visibility state or
        // video tiles from another row carry over.
        final View view = mInflater.inflate(R.layout.gallery_adapter, null);
        holder.cardview =(CardView) view.findViewById(R.id.cardview);
        holder.cardview.setVisibility(View.VISIBLE);



        holder.videolayout = (LinearLayout) view.findViewById(R.id.videolayout) ;
        holder.CountTextview = (TextView) view.findViewById(R.id.CountTextview) ;
        holder.imgview2Relativelayout = (RelativeLayout) view.findViewById(R.id.imgview2Relativelayout) ;
        holder.mainGallaryLayout= (LinearLayout)view.findViewById(R.id.mainGallaryLayout);
        holder.mainGallaryLayout1 = view.findViewById(R.id.mainGallaryLayout1);
        holder.imageView1st = (ImageView) view.findViewById(R.id.Image1st);
        holder.imageView2nd = (ImageView) view.findViewById(R.id.Image2nd);
        holder.imageView3rd = (ImageView) view.findViewById(R.id.Image3rd);
        holder.imageView4th = (ImageView) view.findViewById(R.id.Image4th);
        holder.imageView5th = (ImageView) view.findViewById(R.id.Image5th);
        // Everything in the gallery area starts hidden, so a row with no images or videos shows
        // only its text.
        holder.mainGallaryLayout.setVisibility(View.GONE);
        holder.mainGallaryLayout1.setVisibility(View.GONE);
        holder.CountTextview.setVisibility(View.GONE);
        holder.imgview2Relativelayout.setVisibility(View.GONE);
        holder.imageView1st.setVisibility(View.GONE);
        holder.imageView2nd.setVisibility(View.GONE);
        holder.imageView3rd.setVisibility(View.GONE);
        holder.imageView4th.setVisibility(View.GONE);
        holder.imageView5th.setVisibility(View.GONE);


        holder.heading = (TextView) view.findViewById(R.id.heading);
        holder.description = (TextView) view.findViewById(R.id.description);
        PcircularDetails MycircularDetails = circularDetails[position];
        String shorDesc=MycircularDetails.NotificationTextShortDesc;
        String LongDesc = MycircularDetails.NotificationTextLongDesc;

        // Both texts are parsed as HTML, so tags in the short and long descriptions are rendered
        // rather than shown literally.
        holder.heading.setText(Html.fromHtml(shorDesc));
        holder.description.setText(Html.fromHtml(LongDesc));


        if (MycircularDetails.Param1 != null && !MycircularDetails.Param1.equals("")) {
            gallelist.add(MycircularDetails.Param1);
        }
        // Param2 is used only when it contains "School"; otherwise the row gets no images.
        if ((MycircularDetails.Param2 != null &&  !MycircularDetails.Param2.equals("") )&& (!MycircularDetails.Param2.equals("") || !MycircularDetails.Param2.equals("null")) && MycircularDetails.Param2.contains("School")) {
            // first token is the folder path, the remaining tokens are image file names
            String[] array = MycircularDetails.Param2.split("#");
            String strtstring = array[0];
            // Removing the "[School]/" marker leaves a relative folder. For example,
            // "[School]/Gallery/12/#a b.jpg#c.jpg" gives strturl "Gallery/12/" and two links,
            // link1 + "Gallery/12/a%20b.jpg" and link1 + "Gallery/12/c.jpg".
            String strturl = strtstring.replace("[School]/", "");
            for (String element : array) {
                System.out.println(element);
                // Tokens are skipped by value, not by index, so any later token equal to the
                // folder token is also left out.
                if (!element.equals(strtstring)) {
                    // Only spaces are percent-encoded; every other character goes into the URL
                    // unchanged.
                    String imgname = element.replace(" ", "%20");
                    String linkimg = link1 + strturl + imgname;
                    imagelist.add(linkimg);
                }
            }
        }
        // Each non-empty '#' token has the "[YouTube]" marker removed and is trimmed before being
        // appended to the watch URL. For example, "[YouTube]abc#[YouTube]def#" yields two links,
        // and the empty token after the last '#' is skipped.
        if ((MycircularDetails.Param3 != null &&  !MycircularDetails.Param3.equals("") )&& (!MycircularDetails.Param3.equals("")|| !MycircularDetails.Param3.equals("null")) && MycircularDetails.Param3.contains("YouTube")) {
            String[] array = MycircularDetails.Param3.split("#");
            for (String element : array) {
                if (!element.equals("")) {
                    String urllinkv = element.replace("[YouTube]", "");
                    String link = "https://www.youtube.com/watch?v=" + urllinkv.trim();
                    utubelist.add(link);
                }
            }

        }



        if( imagelist.size()!=0){
            holder.mainGallaryLayout.setVisibility(View.VISIBLE);
            holder.mainGallaryLayout1.setVisibility(View.VISIBLE);


            // Indexes 0 to 4 fill the five fixed ImageViews in order. Later images are never
            // loaded and are only counted in the overlay text.
            for(int i=0; i<imagelist.size(); i++){

                String UrlLink = imagelist.get(i);

                if(i==0){
                    setImagesToPicaso(UrlLink,holder.imageView1st);
                    holder.imageView1st.setVisibility(View.VISIBLE);
                }
                else if(i==1){
                    setImagesToPicaso(UrlLink,holder.imageView2nd);
                    holder.imageView2nd.setVisibility(View.VISIBLE);
                }
                else if(i==2){
                    setImagesToPicaso(UrlLink,holder.imageView3rd);
                    holder.imageView3rd.setVisibility(View.VISIBLE);
                }
                else if(i==3){
                    setImagesToPicaso(UrlLink,holder.imageView4th);
                    holder.imageView4th.setVisibility(View.VISIBLE);
                }
                else if(i==4){
                    setImagesToPicaso(UrlLink,holder.imageView5th);
                    holder.imageView5th.setVisibility(View.VISIBLE);
                    holder.imgview2Relativelayout.setVisibility(View.VISIBLE);
                    // The count shows the images left over beyond the five slots; for example, 8
                    // images give "+ 3" over the fifth thumbnail.
                    if(imagelist.size()>5){
                        holder.CountTextview.setVisibility(View.VISIBLE);
                        holder.CountTextview.setText("+ "+ (imagelist.size()-5));

                    }
                }
            }

        }


        // The video strip is built in code: one bordered tile per link inside a horizontal layout,
        // wrapped in a HorizontalScrollView and appended to videolayout.
        if(utubelist.size()!=0) {
            int utubeListSize = utubelist.size();
            holder.videolayout.setVisibility(View.VISIBLE);
            holder.horizontalScrollView = new HorizontalScrollView(context);
            holder.layout = new LinearLayout(context);
            holder.layout.setOrientation(LinearLayout.HORIZONTAL);
            // A single LayoutParams object with 5 px margins is shared by every tile in this row.
            holder.par = new LinearLayout.LayoutParams (LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

            holder.par.setMargins(5, 5, 5, 5);

            holder.layout1 = new LinearLayout[utubeListSize];

            for (int i = 0; i < utubelist.size(); i++) {
                // A final local copy is made on each pass, so every tile's click listener opens
                // its own link rather than the last one.
                final String url = utubelist.get(i);
                holder.layout1[i] = new LinearLayout(context);
                GradientDrawable border = new GradientDrawable();
                border.setColor(Color.WHITE); //white background
                border.setStroke(1, Color.BLACK);
                // setBackground exists only from API 16 (Jelly Bean), so older devices use the
                // deprecated setBackgroundDrawable.
                if( Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN)
                {
                    holder.layout1[i].setBackgroundDrawable(border);
                }
                else
                {
                    holder.layout1[i].setBackground(border);

                }

                holder.layout1[i].setGravity(Gravity.CENTER_VERTICAL);
                holder.layout1[i].setLayoutParams(holder.par);
                holder.layout1[i].setPadding(5, 5, 5, 5);
                holder.layout1[i].setOrientation(LinearLayout.HORIZONTAL);
                ImageView imgyoutube = new ImageView(context);
                // Focus is turned off on the icon, the tiles and the scroll view, because
                // focusable children inside a ListView row can stop the row from receiving item
                // clicks.
                imgyoutube.setFocusable(false);
                imgyoutube.setFocusableInTouchMode(false);
                // The icon has a fixed size of 130 by 130 pixels, not density-independent units.
                imgyoutube.setLayoutParams(new RecyclerView.LayoutParams(130, 130));
                String im = "https://www.youtube.com/yts/img/yt_1200-vfl4C3T0K.png";
                Picasso.with(context).load(im).into(imgyoutube);
                imgyoutube.setFocusable(false);
                imgyoutube.setFocusableInTouchMode(false);
                holder.layout1[i].setFocusable(false);
                holder.layout1[i].addView(imgyoutube);
                holder.layout1[i].setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {

                            // The link opens through an ACTION_VIEW intent. Any exception, such as
                            // no app being able to handle the URI, is swallowed, so the tap then
                            // does nothing.
                            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));

                        } catch (Exception e) {
                        }
                    }
                });

                holder.layout.addView(holder.layout1[i]);
            }

            holder.horizontalScrollView.setFocusable(false);
            holder.horizontalScrollView.addView(holder.layout);
            holder.videolayout.addView(holder.horizontalScrollView);



        }

        return view;
    }

    /**
     * Returns every '#' token after the first. For example, "dir#a.jpg#b.pdf" gives {"a.jpg",
     * "b.pdf"}. It returns null when there is only one token or when splitting throws, for example
     * on null input.
     */
    public String[] getfilenames(String Param1){
        String[] filenames = null;
        try{
            String[] NewFile = Param1.split("#");
            int paramtokensSize = NewFile.length;
            if(paramtokensSize>1) {
                filenames = new String[paramtokensSize-1];
                int k = 0;
                for (int i = 1; i < paramtokensSize; i++) {
                    filenames[k] = NewFile[i].toString();
                    k++;
                }
            }
        }
        catch(Exception ex){}

        return  filenames;
    }

    /**
     * Picks a storage subfolder by extension using contains, and the first match wins. "x.3gpp"
     * also contains ".3gp", so the video test leaves it to ".../Audio/". Returns "" if anything
     * throws, such as a null ListNotificationId.
     */
    public  String getfilepath(PcircularDetails MycircularDetails ,String filename){

        String filepath = "";

        try{
            // The notification id becomes a folder level, so files with the same name under
            // different notifications stay apart.
            String notificationID = MycircularDetails.ListNotificationId.toString();

            if(filename.contains(".mp4") || (filename.contains(".3gp") && !filename.contains(".3gpp"))){
                filepath = filepath + "AllAboutMe/Notification/" + notificationID + "/Video/";
            }
            else if(filename.contains(".3gpp") || filename.contains(".mp3") || filename.contains(".amr")){
                filepath = filepath + "AllAboutMe/Notification/" + notificationID + "/Audio/";

            }
            else if(filename.contains(".jpg") || filename.contains(".png") || filename.contains(".jpeg")){
                filepath = filepath + "AllAboutMe/Notification/" + notificationID + "/Photo/";
            }
            else{
                filepath = filepath + "AllAboutMe/Notification/" + notificationID + "/Documents/";
            }
        }
        catch(Exception ex){}

        return filepath;

    }


    /**
     * Builds one attachment thumbnail and adds it to one of two containers. Spaces in the name are
     * first replaced with underscores, and that underscored name is used for the tag, the icon
     * choice and the local file path alike.
     */
    public void getimage(String strfilename,PcircularDetails MycircularDetails,int pos,int i,int c,LinearLayout layoutimg,LinearLayout linearlayoutimg1){
        String filename=strfilename.replaceAll(" ","_");
        try{

            Bitmap bmap = null;

            // Branch order decides the icon: ".xlsx" still matches ".xls", ".docx" is tested
            // together with ".doc", and ".jpeg" matches no image branch, so it falls to the final
            // else, which also gives the png icon.
            if(filename.contains(".mp4") || (filename.contains(".3gp") && !filename.contains(".3gpp"))) {
                bmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.mp4_file_icon);
            }
            else if(filename.contains(".3gpp") || filename.contains(".mp3") || filename.contains(".amr")){
                bmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.mp3_file_icon);
            }
            else if(filename.contains(".jpg")){
                bmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.png_file_icon);
            }
            else if(filename.contains(".jpg")){
                bmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.png_file_icon);
            }
            else if(filename.contains(".pdf")){
                bmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.pdf_file_icon);
            }
            else if(filename.contains(".docx") || filename.contains(".doc")){
                bmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.docx_file_icon);
            }
            else if(filename.contains(".xls")){
                bmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.xls_file_icon);
            }
            else {
                bmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.png_file_icon);
            }

            try {


                // Each thumbnail is 200 by 200 pixels with weight 1, so thumbnails in the same row
                // share any leftover width.
                LinearLayout.LayoutParams imageviewparam = new LinearLayout.LayoutParams(200,200,1);
                imageviewparam.setMargins(10,0,0,0);

                ImageView imageview = new ImageView( context );

                imageview.setLayoutParams(imageviewparam);
                imageview.setTag(filename);

                imageview.setScaleType(ImageView.ScaleType.CENTER_CROP);

                // The view id is the plain sum pos + i + c.
                imageview.setId(pos + i + c);

                String strfilepath = getfilepath(MycircularDetails,filename);
                boolean Errorimge;
                // The path is the external storage root, then "/", then the subfolder, then the
                // file name, e.g. root + "/AllAboutMe/Notification/42/Photo/a_b.jpg". If
                // getfilepath failed and returned "", the path becomes root + "/" + file name.
                Errorimge = commonCode.setimagethumbnilfromurl(imageview, Environment.getExternalStorageDirectory() + "/" + strfilepath + filename);

                // fall back to the file type icon when no local thumbnail could be loaded
                if (!(Errorimge)) {
                    imageview.setImageBitmap(bmap);
                }



                // Only names containing ".jpg" or ".png" go to layoutimg; all others, including
                // ".jpeg", go to linearlayoutimg1.
                if (filename.contains(".jpg") || filename.contains(".png")) {
                    layoutimg.addView(imageview);
                    layoutimg.setVisibility(View.VISIBLE);

                } else {
                    linearlayoutimg1.addView(imageview);
                    linearlayoutimg1.setVisibility(View.VISIBLE);

                }
            }
            catch (Exception ex){
                ex.printStackTrace();
            }
        }
        catch (Exception ex){
            ex.printStackTrace();
        }
    }

    /**
     * Fills each $$Key$$ placeholder whose key maps to a non-null value and leaves the others
     * untouched. For example, "Hi $$UserName$$" with UserName "X" gives "Hi X".
     */
    public String getmodifiedText(String strText,HashMap<String,String> params){
        String strtext = strText;
        try {
            if (params.get("FromDate") != null) {
                strText = strText.replace("$$FromDate$$", params.get("FromDate"));
            }
            if (params.get("ToDate") != null) {
                strText = strText.replace("$$ToDate$$", params.get("ToDate"));
            }
            if (params.get("DesignationName") != null) {
                strText = strText.replace("$$DesignationName$$", params.get("DesignationName"));
            }
            if (params.get("UserName") != null) {
                strText = strText.replace("$$UserName$$", params.get("UserName"));
            }
            // The result is copied back only after all replacements succeed. If anything throws,
            // for example on a null params map, the original text is returned, not a partly
            // replaced one.
            strtext = strText;
        }
        catch (Exception ex){

        }
        return  strtext ;

    }

    public String getPostedDate(String strdate) {

        // Both the posted date and the value from getDateTime are parsed with this pattern, so
        // both must use it.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String strPostedDate="";
        String strTodayDate = commonCode.getDateTime();


        try {
            Date notificationposteddate = sdf.parse(strdate);
            strPostedDate = commonCode.getDateForDisplay_dd_MMM_yyyy(notificationposteddate);

            String strComparedDate = commonCode.compareTwoDate(sdf.parse(strTodayDate),notificationposteddate);

            // For a post from today the display string is split on spaces and its second token is
            // kept as the time. This relies on the display format having a space after the date
            // part.
            if(strComparedDate.equals("Today")) {
                //get Posted time
                String[] TempToken = strPostedDate.split(" ");
                strPostedDate = "Today " + TempToken[1];
            }



        } catch (ParseException e) {
            // Only ParseException is handled: the message is written through writeToFile and the
            // method returns "".
            commonCode.writeToFile("NotificationCustomAdapter",e.getMessage());
        }

        return strPostedDate;
    }

    /**
     * Shows the png icon while loading and the error drawable if the load fails.
     */
    public void setImagesToPicaso(String urlLink, ImageView imageView) {

        Picasso.with(context)
                .load(urlLink)
                .placeholder(R.drawable.png_file_icon)
                .error(R.drawable.error)
                .into(imageView);
    }

    /**
     * Grid adapter over the outer imagelist, capped at four cells. imagelistSize is captured once at
     * construction and does not follow later changes to the list.
     */
    public class CustomAdapter extends BaseAdapter {

        Context context;
        int imagelistSize = imagelist.size();

        public CustomAdapter(Context context) {
            this.context = context;
        }

        ArrayList<String> imagetodisplay = new ArrayList<String>();

        @Override
        public int getCount() {
            // At most four grid cells are shown, however many images the list holds.
            if(imagelist.size()<=4){
                return imagelist.size();
            }
            else {
                return 4;
            }
        }

        @Override
        public Object getItem(int position) {
            // Returns the position itself, not the URL; getURL gives the URL.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }
        public String getURL(int position) {
            return imagelist.get(position);

        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            ImageView imageView;
            if (convertView == null) {
                imageView = new ImageView(context);

                // Height depends on the list size when the cell is created: 300 px for four or
                // more images, full parent size for two or three, and no explicit params for one.
                // A recycled convertView keeps whatever params it was given before.
                if(imagelist.size()>=4){
                    imageView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, 300));
                }
                else if(imagelist.size()==2 || imagelist.size()==3){
                    imageView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.MATCH_PARENT));

                }
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                imageView.setPadding(2, 2, 2, 2);

            } else{
                imageView = (ImageView)convertView;
            }

            Picasso.with(context).load(imagelist.get(position)).into(imageView);

            return imageView;
        }



    }

    /**
     * A new holder is made on each getView and never stored as a view tag, so it only groups
     * references during that one call.
     */
    static class ViewHolder{

        TextView heading, description;
        CardView cardview;
        LinearLayout[] layout1;
        LinearLayout videolayout, layout;
        LinearLayout.LayoutParams par;
        TextView CountTextview;
        LinearLayout mainGallaryLayout;

        RelativeLayout imgview2Relativelayout;

        ImageView imageView1st,imageView2nd,imageView3rd,imageView4th,imageView5th;

        HorizontalScrollView horizontalScrollView;
        View mainGallaryLayout1;

        RecyclerView recycle;



    }
}
