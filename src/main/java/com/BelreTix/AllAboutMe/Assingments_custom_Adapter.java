/*
 * Shows one attachment row per entry, with a name and a bitmap taken from two parallel lists at
 * the same index. The count comes from the name list, so the bitmap list must be at least as long,
 * or getView fails with an index error. The lists are kept by reference, so caller changes show up
 * the next time the list is rebound.
 */
package com.BelreTix.AllAboutMe;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

public class Assingments_custom_Adapter extends BaseAdapter {

    /**
     * Both fields start as empty lists, and the constructor replaces them with the caller's lists.
     */
    ArrayList<Bitmap> bitmap=new  ArrayList<Bitmap>();
    ArrayList<String> Name=new  ArrayList<String>();
	Context context;

	
    public Assingments_custom_Adapter(Context context, ArrayList<Bitmap> bitmap, ArrayList<String> Name) {
	    this.bitmap = bitmap;
	    this.context = context;
	    this.Name=Name;
	}

	@Override
	public int getCount() {
	    return Name.size();
	}

	@Override
	public Object getItem(int pos) {
	    return Name.get(pos);
	}
	
	@Override
	public long getItemId(int pos) {
	    return pos;
	}

	
	@Override
	public View getView(final int position, View covertView, ViewGroup parentview) {
        LayoutInflater mInflater = (LayoutInflater) context
	     .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	    View mview;

	    // A recycled row is reused as is and rebound from the lists.
	    if (covertView == null) {
	            mview = new View(context);
	            mview = mInflater.inflate(R.layout.assignment_attachment_class_row_layout, null);
	    } else {
	            mview = covertView;
	    }
	    TextView textView_Name = (TextView) mview.findViewById(R.id.assignmentAttachmentNameTextView);
	    ImageView Assingment_snap=(ImageView) mview.findViewById(R.id.assignmentAttachmentImageView);
	    
	    textView_Name.setText(Name.get(position));
	    Assingment_snap.setImageBitmap(bitmap.get(position));
        return mview;
    }

}
