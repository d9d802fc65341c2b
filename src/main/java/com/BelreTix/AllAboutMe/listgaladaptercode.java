/*
 * Supplies cells that each show one image, loaded with Picasso from the string at that position in
 * the list given to the constructor. getCount reports the list size. getView builds a cell by
 * inflating listgaladpter and placing a new ImageView inside its img container.
 */
package com.BelreTix.AllAboutMe;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class listgaladaptercode extends BaseAdapter {
    private final Context context;
    private final ArrayList<String> imagelist;

    public listgaladaptercode(Context context, ArrayList<String> imagelist) {
        this.context = context;
        this.imagelist = imagelist;
    }

    @Override
    public int getCount() {
        return imagelist.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    static class ViewHolder{
        LinearLayout imgview;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Each call inflates a fresh cell and adds exactly one ImageView to it, so a cell never
        // carries an image left from an earlier position.
        ViewHolder holder = new ViewHolder();
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        convertView = inflater.inflate(R.layout.listgaladpter, null);
        holder.imgview=(LinearLayout) convertView.findViewById(R.id.img);
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        ImageView imageview=new ImageView(context);
        imageview.setLayoutParams(param);
        imageview.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageview.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Picasso fetches the string as a path or URL in the background and sets the result on the
        // view when it arrives.
        Picasso.with(context)
                .load(imagelist.get(position))
                .into(imageview);
        holder.imgview.addView(imageview);
        return convertView;
    }

}
