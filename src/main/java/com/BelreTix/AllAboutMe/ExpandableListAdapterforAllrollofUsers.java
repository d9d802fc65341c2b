/*
 * Adapts institutes (groups) and each institute's user roles (children) for an ExpandableListView.
 * Group rows come from institutecollections. Each group's children are found in rollandchild by
 * that group's "InstituteId". Photos are loaded by taking the third "/"-separated segment of a
 * stored path and reading that file from a folder on external storage. The count field links
 * getGroupView, getChildView and isChildSelectable: it decides which Parent row shows the "Parent
 * of" label.
 */
package com.BelreTix.AllAboutMe;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

public class ExpandableListAdapterforAllrollofUsers extends BaseExpandableListAdapter {

    private Activity context;
    /**
     * Maps an InstituteId to the list of role rows for that institute. Every group's "InstituteId"
     * must be a key here, or getChildrenCount and getChild throw NullPointerException.
     */
    private HashMap<String, ArrayList<HashMap<String, String>>> rollandchild = new HashMap<String, ArrayList<HashMap<String, String>>>();
    private ArrayList<HashMap<String, String>> institutecollections = new ArrayList<HashMap<String, String>>();
    /**
     * Reset to 0 when a group row is drawn or a child is checked for selection, and set to 1 after
     * the first Parent row that has a photo. Only the first such row after a reset shows the
     * "Parent of" label.
     */
    int count=0;
    HashMap<String,String>user=new HashMap<String, String>();
    ImageView image;
    @SuppressWarnings("unused")
    final String children="";
    SessionManagement session;
    /**
     * Keeps the given references rather than copying them, so the caller's lists are the adapter's
     * data.
     */
    public ExpandableListAdapterforAllrollofUsers(Activity context, ArrayList<HashMap<String, String>> lstForInstitute,
                                                  HashMap<String, ArrayList<HashMap<String, String>> > listdata) {

        this.context = context;
        rollandchild=listdata;
        institutecollections= lstForInstitute;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // The group position selects an institute map. Its "InstituteId" selects the child list,
        // whose size is the count.
        return rollandchild.get(institutecollections.get(groupPosition).get("InstituteId")).size();

    }
    @Override
    public int getGroupCount() {
        return institutecollections.size();
    }
    public final class ChildViewHolder
    {
        TextView Childname;
        ImageView childPhoto;
        RadioButton mRadioButton;
    }
    public final class GroupViewHolder
    {
        TextView institutename;
        ImageView image;
    }
    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return rollandchild.get(institutecollections.get(groupPosition).get("InstituteId")).get(childPosition);
    }
    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }
    /**
     * Reads the logged-in user's photo path from the session on every call, so a change to the
     * session shows on the next redraw. Any exception while binding is printed, and the row is
     * returned with whatever was bound so far.
     */
    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupViewHolder holder = new GroupViewHolder();
        count=0;
        try{
            session=new SessionManagement(context);
            user=session.getUserDetails();
            String InstitudeName=institutecollections.get(groupPosition).get("institutename");
            // One specific institute name is shown under a shorter label.
            if(InstitudeName.equals("All@Me- All About Managed Education")){
                InstitudeName="VOLTS";
            }
            String InstituteLogo=institutecollections.get(groupPosition).get("instituteLogo");
            String UserPhoto=user.get("PHOTO");
            if (convertView == null) {
                LayoutInflater infalInflater = (LayoutInflater) context
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = infalInflater.inflate(R.layout.group_of_institutename_forexpandable_listview, null);
            }

            holder.institutename =(TextView) convertView.findViewById(R.id.txtforinstituename);
            image=(ImageView)convertView.findViewById(R.id.imgforexpcollaps);
            ImageView imglogo=(ImageView)convertView.findViewById(R.id.imglogo);
            ImageView imgforuser=(ImageView)convertView.findViewById(R.id.imgforuser);
            holder.institutename.setTypeface(null, Typeface.BOLD);

            holder.institutename.setText(InstitudeName);

            /* Setting Image Logo*/
            try{
                // The literal text "null" marks a missing logo, which is replaced by the default
                // logo drawable.
                if (!InstituteLogo.equals("null")) {
                    // A path such as "~/Images/a.png" splits into "~", "Images" and "a.png", so
                    // index 2 gives "a.png". A path with fewer than three segments throws, and the
                    // surrounding catch leaves the logo unset.
                    String allPhoto[] = InstituteLogo.split("/");
                    String InstitudeLogo = allPhoto[2];

                    String photoPath = Environment.getExternalStorageDirectory() + "/Verifer/Other/Photo/"+InstitudeLogo;
                    try {
                        Bitmap bmImg = BitmapFactory.decodeFile(photoPath);
                        if (bmImg != null) {
                            imglogo.setImageBitmap(bmImg);
                        } else {
                            imglogo.setBackgroundResource(R.drawable.veriferlogo);
                        }
                    }catch (Exception ex){
                    }
                }else{
                    imglogo.setBackgroundResource(R.drawable.veriferlogo);
                }
            }catch (Exception ex){

            }
            /* Setting user photo */
            try{
                // An empty photo path shows the noimage drawable. Otherwise the file name is taken
                // the same way as for the logo.
                if (!UserPhoto.equals("")) {
                    String allPhoto[] = UserPhoto.split("\\/");
                    String InstitudeLogo = allPhoto[2];
                    String photoPath = Environment.getExternalStorageDirectory() + "/Verifer/Other/Photo/"+InstitudeLogo;
                    try {
                        Bitmap bmImg = BitmapFactory.decodeFile(photoPath);
                        if (bmImg != null) {
                            imgforuser.setImageBitmap(bmImg);
                        } else {
                            imgforuser.setBackgroundResource(R.drawable.noimage);
                        }
                    }catch (Exception ex){
                    }
                }else{
                    imgforuser.setBackgroundResource(R.drawable.noimage);
                }
            }catch (Exception ex){

            }

        }catch (Exception ex){
            ex.printStackTrace();
        }


        int c=getGroupCount();
        // An expanded group always shows the collapse icon. A collapsed group with exactly one
        // child hides the indicator altogether.
        image.setVisibility(View.VISIBLE);
        if (isExpanded){
            image.setImageResource(R.drawable.collapse);
        }
        else{
            image.setImageResource(R.drawable.expand);
            int x=getChildrenCount(groupPosition);
            if(x==1){
                image.setVisibility(View.GONE);
            }
        }

        return convertView;
    }
    @Override
    public boolean hasStableIds() {
        // The ids returned are the positions, so they stay stable only while the lists keep their
        // order.
        return true;
    }
    @Override
    public View getChildView(int groupPosition, int childPosition, boolean arg2, View convertView, ViewGroup arg4) {

        if(convertView==null){
            LayoutInflater infalInflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = infalInflater.inflate(R.layout.child_item_for_expandablelistviewofallrollesofusers, null);
            ChildViewHolder child = new ChildViewHolder();
        }
        if (convertView == null) {

            LayoutInflater inflater = context.getLayoutInflater();
            convertView = inflater.inflate(R.layout.child_item_for_expandablelistviewofallrollesofusers,null);
        }
        try {
            @SuppressWarnings({ "rawtypes", "unused" })
            HashMap group=(HashMap) getGroup(groupPosition);

            HashMap<String, String>tempChildMap = (HashMap<String, String>) getChild(groupPosition,childPosition);

            String inschooldir = "";
            inschooldir = Environment.getExternalStorageDirectory()+"Verifer/Institute/photo/" ;

            String s1=tempChildMap.get("childPhoto");

            TextView userroll=(TextView)convertView.findViewById(R.id.txtrollofuserfrom);
            TextView Childname=(TextView)convertView.findViewById(R.id.txtfornameofchild);
            ImageView childPhoto=(ImageView)convertView.findViewById(R.id.imageviewforchild);
            // Clears any image left on a recycled row before a new photo or background is set.
            childPhoto.setImageDrawable(null);

            String childname=tempChildMap.get("ChildName");
            String roll=tempChildMap.get("RollName");
            String UserPhoto="";
            // Student rows hide the child-name text. When a photo path is given, the role label is
            // shown.
            if(roll.equals("Student")){
                UserPhoto=tempChildMap.get("StudentPhoto");
                Childname.setVisibility(View.GONE);
                if(UserPhoto.equals("")){
                    childPhoto.setBackgroundResource(R.drawable.noimage);
                }else{
                    String allPhoto[]=UserPhoto.split("/");
                    String actaulPhoto=allPhoto[2];
                    String photoPath = Environment.getExternalStorageDirectory() + "/Verifer/Other/Photo/"+actaulPhoto;
                    try {
                        Bitmap bmImg = BitmapFactory.decodeFile(photoPath);
                        if (bmImg != null) {
                            childPhoto.setImageBitmap(bmImg);
                        } else {
                            childPhoto.setBackgroundResource(R.drawable.noimage);
                        }
                    }catch (Exception ex){
                    }
                    userroll.setVisibility(View.VISIBLE);
                    userroll.setText(roll);

                    Childname.setVisibility(View.GONE);

                }
            }
            else if(roll.equals("Employee")){
                UserPhoto=tempChildMap.get("EmployeePhoto");
                if(UserPhoto.equals("")){
                    childPhoto.setBackgroundResource(R.drawable.noimage);
                }else{
                    Childname.setVisibility(View.GONE);
                    String allPhoto[]=UserPhoto.split("/");
                    String actaulPhoto=allPhoto[2];
                    String photoPath = Environment.getExternalStorageDirectory() + "/Verifer/Other/Photo/"+actaulPhoto;
                    try {
                        Bitmap bmImg = BitmapFactory.decodeFile(photoPath);
                        if (bmImg != null) {
                            childPhoto.setImageBitmap(bmImg);
                        } else {
                            childPhoto.setBackgroundResource(R.drawable.noimage);
                        }
                    }catch (Exception ex){
                    }

                    userroll.setVisibility(View.VISIBLE);
                    userroll.setText(roll);

                }
            }
            else if(roll.equals("Parent") && count==0){

                String childphoto=tempChildMap.get("ChildPhoto");
                if(childphoto.equals("")){

                    childPhoto.setBackgroundResource(R.drawable.noimage);
                }else{
                    Childname.setVisibility(View.GONE);
                    String allPhoto[]=childphoto.split("/");
                    String actaulPhoto=allPhoto[2];
                    String photoPath = Environment.getExternalStorageDirectory() + "/Verifer/Other/Photo/"+actaulPhoto;
                    try {
                        Bitmap bmImg = BitmapFactory.decodeFile(photoPath);
                        if (bmImg != null) {
                            childPhoto.setImageBitmap(bmImg);
                        } else {
                            childPhoto.setBackgroundResource(R.drawable.noimage);
                        }
                    }catch (Exception ex){
                    }
                    userroll.setVisibility(View.VISIBLE);
                    userroll.setText(roll+" of");
                    childPhoto.setVisibility(View.VISIBLE);
                    Childname.setVisibility(View.VISIBLE);
                    Childname.setText(childname);
                    count=1;
                }
            }
            else if(roll.equals("Parent") && count!=0){
                String childphoto=tempChildMap.get("ChildPhoto");
                if(childphoto.equals("")){

                    childPhoto.setBackgroundResource(R.drawable.noimage);
                }else{

                    Childname.setVisibility(View.GONE);
                    String allPhoto[]=childphoto.split("/");
                    String actaulPhoto=allPhoto[2];
                    String photoPath = Environment.getExternalStorageDirectory() + "/Verifer/Other/Photo/"+actaulPhoto;
                    try {
                        Bitmap bmImg = BitmapFactory.decodeFile(photoPath);
                        if (bmImg != null) {
                            childPhoto.setImageBitmap(bmImg);
                        } else {
                            childPhoto.setBackgroundResource(R.drawable.noimage);
                        }
                    }catch (Exception ex){
                    }
                    userroll.setVisibility(View.GONE);
                    userroll.setText(roll);
                    childPhoto.setVisibility(View.VISIBLE);
                    Childname.setVisibility(View.VISIBLE);
                    Childname.setText(childname);
                }
            }
        }catch(Exception ex){

            ex.printStackTrace();

        }

        return convertView;

    }
    ArrayList<HashMap<String, String>> getParticularUserDetails(int groupPosition,int childPosition)
    {
        HashMap<String,String> childparticularuser=new HashMap<String, String>();
        ArrayList<HashMap<String, String>> lstuser=new ArrayList<HashMap<String, String>>();

        return institutecollections;



    }
    @Override
    public long getGroupId(int groupPosition) {

        return groupPosition;
    }
    @Override
    public Object getGroup(int groupPosition) {
        return institutecollections.get(groupPosition);
    }
    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        count=0;
        return true;
    }
    /**
     * Loads fileName from the institute photo folder on external storage. If the file does not
     * exist, nothing changes. If the file exists but cannot be decoded, a 2x2 blank bitmap is set
     * and the view is hidden.
     */
    public void showChildpicPicture(String fileName, ImageView pic) {

        int targetW=2,targetH=2;
        File f = new File(Environment.getExternalStorageDirectory()+"/Verifer/Institute/photo/", fileName);
        if(f.exists()) {
            FileInputStream is;
            try {
                is = new FileInputStream(f);
            } catch (FileNotFoundException e) {
                Log.d("error: ", String.format("ShowPicture.java file[%s]Not Found", fileName));
                return;
            }
            Bitmap bitmap = BitmapFactory.decodeStream(is, null, null);
            try {
                is.close();
            } catch (IOException e) {
                Log.d("error: ", String.format("ShowPicture.java file[%s]Not Closed", fileName));
            }

            if(bitmap != null){
                pic.setImageBitmap(bitmap);
            }else{
                Bitmap.Config conf = Bitmap.Config.ARGB_8888; // see other conf types
                // The tiny bitmap gives the view a non-null image before it is set to GONE.
                Bitmap bmp = Bitmap.createBitmap(targetW, targetH, conf); // this creates a MUTABLE bitmap
                pic.setImageBitmap(bmp);
                pic.setVisibility(View.GONE);
            }
        }

    }
}
