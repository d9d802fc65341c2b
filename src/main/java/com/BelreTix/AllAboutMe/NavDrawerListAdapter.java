/*
 * Supplies the rows of a navigation drawer list, built from a list of NavDrawerItem objects plus
 * the logged-in user's details, which are read from SessionManagement once in the constructor.
 * getView reuses or inflates a drawer_list_item row and shows a counter badge for three specific
 * titles. It then styles the row by its position: position 0 is a header with a profile photo,
 * welcome text and the user's name, and positions 3, 4, 5 and the rest get small icons from
 * different sources. A last block undoes the header styling on every other row, because recycled
 * rows keep whatever state they last had.
 */
package com.BelreTix.AllAboutMe;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

public class NavDrawerListAdapter extends BaseAdapter {
	
	/**
	 * Used to get the layout inflater in getView and to build the session manager.
	 */
	private Context context;
	/**
	 * Backs getCount and getItem, and supplies each row's title, count, path and icon.
	 */
	private ArrayList<NavDrawerItem> navDrawerItems;
	CommonCode commonCode = new CommonCode();
	SessionManagement sessionManagement;
	/**
	 * Filled in the constructor; getView reads its USERTYPE, DISPLAYNAME and NAME keys.
	 */
	HashMap<String,String> user = new HashMap<String,String>();
	String UserId="";
	String InstituteId="";
	String struserType="";
	String DisplayName="";
	String strDesignation="";
	String strYear="";
	String SessionId="";
	
	/**
	 * Loads the session user details once; getView reads the stored map rather than querying the
	 * session again.
	 */
	public NavDrawerListAdapter(Context context, ArrayList<NavDrawerItem> navDrawerItems){
		this.context = context;
		this.navDrawerItems = navDrawerItems;
		sessionManagement = new SessionManagement(context);
		user = sessionManagement.getUserDetails();
		UserId = user.get("USERID"); 

	}

	@Override
	public int getCount() {
		// Valid positions therefore run from 0 to size minus one; getView indexes the list with
		// them directly.
		return navDrawerItems.size();
	}

	@Override
	public Object getItem(int position) {		
		return navDrawerItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position, so ids move if items are inserted or removed.
		return position;
	}
	
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		LayoutInflater mInflater = (LayoutInflater) 
  	      context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View mview;
		
		// A recycled row arrives as convertView with the styling of whatever position it last
		// showed; only a null convertView inflates a fresh layout.
		if (convertView == null) {
			View view = new View(context);

			mview = mInflater.inflate(R.layout.drawer_list_item, null);
			
		} else {
			mview = convertView;
		}
		
		 LinearLayout icnlay=(LinearLayout)mview.findViewById(R.id.relativelayoutoficon);
        ImageView imgIcon = (ImageView) mview.findViewById(R.id.icon);
        ImageView icon2 = (ImageView) mview.findViewById(R.id.icon2);
        TextView txtTitle = (TextView) mview.findViewById(R.id.title);
       
        TextView txtCount = (TextView) mview.findViewById(R.id.counter);
        TextView txtname = (TextView) mview.findViewById(R.id.txtName);
        TextView view = (TextView) mview.findViewById(R.id.highttxt);
        TextView divider = (TextView) mview.findViewById(R.id.divider);
        TextView Welcome_message = (TextView) mview.findViewById(R.id.welcome_message);
        
        LinearLayout messege_layout = (LinearLayout) mview.findViewById(R.id.messege_layout);

        String title=navDrawerItems.get(position).getTitle();
        // The badge is made visible first so that a recycled row which had it hidden can show it
        // again; below, it stays visible only for the three matching titles.
        txtCount.setVisibility(View.VISIBLE);
        
         if(title.equals("Change Profile")){
       	 
        	// The item's count value becomes the badge text.
        	txtCount.setText(navDrawerItems.get(position).getCount());
         }else if(title.equals("Notifications")){
        	 
        	 txtCount.setText(navDrawerItems.get(position).getCount());
         }else if(title.equals("Messages")){
        	 
        	 txtCount.setText(navDrawerItems.get(position).getCount());
         }else{
         	 
         	txtCount.setVisibility(View.GONE);
          }
        
         // Header row, which uses the large imgIcon instead of icon2 and a dark background.
         if(position==0) {
          	 icon2.setVisibility(View.GONE); 
          	 imgIcon.setVisibility(View.VISIBLE);
          	 divider.setVisibility(View.GONE);
          	 messege_layout.setBackgroundColor(Color.DKGRAY);
          	 icnlay.setBackgroundResource(R.drawable.drawerlayout);
       		// Fixed 150 by 180 pixel photo area with a 20 pixel left and 10 pixel top margin.
       		int wdth=150;
       		int hgth=180;
          		  LinearLayout.LayoutParams parms = new LinearLayout.LayoutParams(wdth, hgth);
                    parms.setMargins(20, 10, 0, 0);
                    imgIcon.setLayoutParams(parms); 
             
             String mpath=navDrawerItems.get(position).getPath(); 
             // decodeFile returns null when the file is missing or cannot be decoded, which
             // selects the noprofilephoto placeholder in the branches below.
             Bitmap bmImg = BitmapFactory.decodeFile(navDrawerItems.get(position).getPath());
             
             txtCount.setVisibility(View.GONE);
         	 Welcome_message.setVisibility(View.VISIBLE);
         	 // On the header, the item's count field carries the welcome text instead of a badge
         	 // number.
         	 Welcome_message.setText(navDrawerItems.get(position).getCount()); 
             Welcome_message.setTextColor(Color.parseColor("#efebe9")); 
            
             
             // Requires a USERTYPE entry in the session map, since equals is called on its value
             // directly. Employee and Student users see DISPLAYNAME and the message layout; every
             // other type sees NAME, and the message layout is hidden.
             if(user.get("USERTYPE").equals("Employee") || user.get("USERTYPE").equals("Student")){
            	 
            	
               
                 if(bmImg!=null){  
                	  
                	  imgIcon.setImageBitmap(bmImg); 
                      txtname.setTextColor(Color.parseColor("#efebe9")); 
                     }
                 else{
              	   imgIcon.setImageResource(R.drawable.noprofilephoto);
              	   txtname.setTextColor(Color.parseColor("#efebe9"));
              	}
            	
            	// The four leading spaces indent the name inside the title view.
            	txtTitle.setText("    "+user.get("DISPLAYNAME"));
            	txtTitle.setTextColor(Color.parseColor("#000000")); 
            	
            	txtname.setText(navDrawerItems.get(position).getTitle());  
            	
            	messege_layout.setVisibility(View.VISIBLE);
                
            	
             }else{
            	 messege_layout.setVisibility(View.GONE);
            	
                 if(bmImg!=null){
                	 imgIcon.setImageBitmap(bmImg);
                	 txtname.setTextColor(Color.parseColor("#efebe9"));
                 }
                 else{
                	 imgIcon.setImageResource(R.drawable.noprofilephoto);
                	 txtname.setTextColor(Color.parseColor("#efebe9"));
                 }
            	 
            	 txtTitle.setText("    "+user.get("NAME"));
            	 txtTitle.setTextColor(Color.parseColor("#000000"));
            	 txtname.setText(navDrawerItems.get(position).getTitle());   
            	 txtname.setTextColor(Color.parseColor("#efebe9"));
                 } 
             
             
             txtname.setVisibility(View.VISIBLE);
         	
          		
            }else if(position==3) {
               		
               		// Position 3 takes its 45 by 45 icon from the item's icon resource and shows
               		// the divider above it.
               		LinearLayout.LayoutParams parms = new LinearLayout.LayoutParams(45, 45);
                        parms.setMargins(20, 0, 0, 0);
                        divider.setVisibility(View.VISIBLE);
                        icon2.setLayoutParams(parms); 
                        messege_layout.setVisibility(View.GONE);
                        
                        icon2.setImageResource(navDrawerItems.get(position).getIcon());       
               	  
                 txtname.setVisibility(View.GONE);
                 Welcome_message.setVisibility(View.GONE);
                 
 		}else if(position==4){
               		
               		LinearLayout.LayoutParams parms = new LinearLayout.LayoutParams(45, 45);
                        parms.setMargins(10, 0, 0, 0);
                        // Position 4 loads its icon from a file rather than a resource: the item's
                        // path is appended to a folder under the external storage directory, and
                        // CommonCode sets the image from that path. The left margin here is 10
                        // pixels instead of 20.
                        commonCode.setIconFromPathForMenuDrawer(icon2, Environment.getExternalStorageDirectory()+"/Verifer/Other/Photo/"+navDrawerItems.get(position).getPath());
                        
                        
                        
       		    icon2.setLayoutParams(parms); 
       		    messege_layout.setVisibility(View.GONE);
       		    Welcome_message.setVisibility(View.GONE);
       		    txtname.setVisibility(View.GONE);
            
          		
            }else if(position==5){
          		
          		// Position 5 always shows the heart drawable, whatever icon the item holds.
          		LinearLayout.LayoutParams parms = new LinearLayout.LayoutParams(45, 45);
                   parms.setMargins(20, 0, 0, 0);
                   icon2.setLayoutParams(parms); 
                   icon2.setImageResource(R.drawable.heart); 
                   divider.setVisibility(View.GONE);
                   
                   messege_layout.setVisibility(View.GONE);
                   txtname.setVisibility(View.GONE);
                   divider.setVisibility(View.VISIBLE);
           	  
            }else{
               		
               		// Every remaining position uses the item's icon resource with no divider.
               		LinearLayout.LayoutParams parms = new LinearLayout.LayoutParams(45, 45);
                        parms.setMargins(20, 0, 0, 0);
                        divider.setVisibility(View.GONE);
                        icon2.setLayoutParams(parms); 
                        messege_layout.setVisibility(View.GONE);
                        
                        icon2.setImageResource(navDrawerItems.get(position).getIcon());    
                        txtname.setVisibility(View.GONE);
               	  
                 }
             
            
            
   
            // Restores non-header state on all other rows; without it, a recycled header row would
            // keep the large photo, the welcome text, the dark background and the icon background.
            if(position!=0){
      		txtTitle.setText(navDrawerItems.get(position).getTitle());
            icon2.setVisibility(View.VISIBLE);
            imgIcon.setVisibility(View.GONE);
            Welcome_message.setVisibility(View.GONE);
            messege_layout.setBackgroundColor(Color.TRANSPARENT);
            // A resource id of 0 clears the background set on the header row.
            icnlay.setBackgroundResource(0);
           
      		}

        return mview;
	}

}
