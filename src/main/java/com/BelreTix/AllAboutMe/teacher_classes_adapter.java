/*
 * Shows one text cell per map in a list of string maps. The flag given at construction picks which
 * key is displayed: className, SubjectName, BatchName, or StartTime and EndTime joined with " to
 * ". Recycled cells are reused and only their text is replaced. The value is rendered as HTML.
 */
package com.BelreTix.AllAboutMe;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

public class teacher_classes_adapter extends BaseAdapter {
    Context context;
    ArrayList<HashMap<String,String>> arraylistclassName=new ArrayList<HashMap<String, String>>();
    /**
     * Must be exactly "Class", "Subject", "Time" or "Batch" (case-sensitive). With any other value
     * getView never sets the text, so a recycled cell keeps whatever it showed before.
     */
    String flag="";

    public teacher_classes_adapter(Context context2,
                                   ArrayList<HashMap<String, String>> arrList, String flagType) {
            context=context2;
            arraylistclassName=arrList;
            flag=flagType;
    }

    @Override
    public int getCount() {
        return arraylistclassName.size();
    }

    @Override
    public Object getItem(int pos) {
        // Returns the whole row map, not the displayed string.
        return arraylistclassName.get(pos);
    }

    @Override
    public long getItemId(int pos) {
        return pos;
    }

    @Override
    public View getView(int position, View cView, ViewGroup parent) {

        View mView=cView;
        LayoutInflater mInflater=(LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if(mView==null)
        {
            View view=new View(context);
            mView=mInflater.inflate(R.layout.teacher_classes_custom_grid_layout, null);
        }
        else {
            mView=cView;
        }
        TextView textViewClass=(TextView)mView.findViewById(R.id.teacher_class_Grid_text);

        if(flag.equals("Class"))
        {
            // A missing key gives null, which is passed straight to Html.fromHtml.
            textViewClass.setText(Html.fromHtml(arraylistclassName.get(position).get("className")));
        }
        else if(flag.equals("Subject"))
        {
            textViewClass.setText(Html.fromHtml(arraylistclassName.get(position).get("SubjectName")));
        }
        else if(flag.equals("Time"))
        {
            // StartTime "09:00" and EndTime "10:00" give "09:00 to 10:00". A missing key shows as
            // the word "null" through string concatenation.
            String lectureTime=arraylistclassName.get(position).get("StartTime")+" to "+arraylistclassName.get(position).get("EndTime");
            textViewClass.setText(Html.fromHtml(lectureTime));
        }
        else if(flag.equals("Batch"))
        {
            textViewClass.setText(Html.fromHtml(arraylistclassName.get(position).get("BatchName")));
        }


        return mView;

    }
}
