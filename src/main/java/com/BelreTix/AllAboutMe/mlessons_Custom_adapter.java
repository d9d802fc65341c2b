/*
 * Binds lesson-related rows into product_raw_layout, choosing what to show by the flag given to
 * the constructor. For "Subject" the name text comes from the Description key, and for "Lessons"
 * it comes from CourseUnitSubjectLessonShortName; both use Description to detect a placeholder
 * row. Placeholder rows hide the name and icon and shrink the container. Other rows restore the
 * container's saved layout parameters and show an icon. The price text is hidden for both flags,
 * and any other flag leaves the row as it was inflated or recycled.
 */
package com.BelreTix.AllAboutMe;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

public class mlessons_Custom_adapter extends BaseAdapter {
    Context mconContext;
    ArrayList<HashMap<String,String>> lessonsArrayList = new ArrayList<>();
    /**
     * Expected to be "Subject" or "Lessons"; a null flag makes equals throw inside the try, so the
     * row is returned unbound.
     */
    String flag;
    public mlessons_Custom_adapter(Context context, ArrayList<HashMap<String,String>> arrayList, String flag) {

        mconContext=context;
        lessonsArrayList = arrayList;
        this.flag=flag;

    }

    @Override
    public int getCount() {
        return lessonsArrayList.size();
    }

    @Override
    public Object getItem(int position) {
        return lessonsArrayList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View myView;
        // The literal "layout_inflater" is the value of Context.LAYOUT_INFLATER_SERVICE.
        LayoutInflater mInflater = (LayoutInflater) mconContext.getSystemService("layout_inflater");
        // Recycled rows are reused as they are, so every branch below sets visibility and layout
        // both ways to undo what an earlier position left behind.
        if(convertView==null)
        {
            myView = new View(mconContext);
            myView = mInflater.inflate(R.layout.product_raw_layout, null);

        }
        else
            myView = convertView;
        TextView product_raw_layout_ProductName=(TextView)myView.findViewById(R.id.product_raw_layout_ProductName);
        TextView product_raw_layout_ProductPrise=(TextView)myView.findViewById(R.id.product_raw_layout_ProductPrise);
        ImageView product_raw_layout_ImageView=(ImageView)myView.findViewById(R.id.product_raw_layout_ImageView);
        LinearLayout product_raw_layout__LinearLayout=(LinearLayout)myView.findViewById(R.id.product_raw_layout__LinearLayout);
        HashMap<String,String> map = lessonsArrayList.get(position);
        try {

            if (flag.equals("Subject")){
                product_raw_layout_ProductName.setText(map.get("Description").toString());
                // The marker "nullll" makes a placeholder row: name and icon are hidden and the
                // container is forced to 100 by 200 pixels.
                if (map.get("Description").toString().equals("nullll")){
                    product_raw_layout_ProductName.setVisibility(View.GONE);
                    product_raw_layout_ImageView.setVisibility(View.GONE);
                    LinearLayout.LayoutParams textViewSectionNameParams = new LinearLayout.LayoutParams(
                            100,
                            200);
                    // The container's layout parameters are stored in its tag only the first time,
                    // so a row shrunk again keeps its original size saved rather than the 100 by
                    // 200 one.
                    if (product_raw_layout__LinearLayout.getTag() == null)
                        product_raw_layout__LinearLayout.setTag(product_raw_layout__LinearLayout.getLayoutParams());
                    product_raw_layout__LinearLayout.setLayoutParams(textViewSectionNameParams);
                }else {
                    product_raw_layout_ProductName.setVisibility(View.VISIBLE);
                    // A row that was once a placeholder gets its stored parameters back; a row
                    // never shrunk has no tag and keeps its own.
                    if (product_raw_layout__LinearLayout.getTag() instanceof ViewGroup.LayoutParams)
                        product_raw_layout__LinearLayout.setLayoutParams((ViewGroup.LayoutParams) product_raw_layout__LinearLayout.getTag());
                    product_raw_layout_ImageView.setImageDrawable(mconContext.getResources().getDrawable(R.drawable.lessons));
                    product_raw_layout_ImageView.setVisibility(View.VISIBLE);
                }

                product_raw_layout_ProductPrise.setVisibility(View.GONE);
            }else if (flag.equals("Lessons")) {
                product_raw_layout_ProductName.setText(map.get("CourseUnitSubjectLessonShortName").toString());
                // The placeholder test still reads Description even though the shown text comes
                // from another key.
                if (map.get("Description").toString().equals("nullll")){
                    product_raw_layout_ProductName.setVisibility(View.GONE);
                    product_raw_layout_ImageView.setVisibility(View.GONE);
                    LinearLayout.LayoutParams textViewSectionNameParams = new LinearLayout.LayoutParams(
                            100,
                            200);
                    if (product_raw_layout__LinearLayout.getTag() == null)
                        product_raw_layout__LinearLayout.setTag(product_raw_layout__LinearLayout.getLayoutParams());
                    product_raw_layout__LinearLayout.setLayoutParams(textViewSectionNameParams);
                }else {
                    product_raw_layout_ProductName.setVisibility(View.VISIBLE);
                    if (product_raw_layout__LinearLayout.getTag() instanceof ViewGroup.LayoutParams)
                        product_raw_layout__LinearLayout.setLayoutParams((ViewGroup.LayoutParams) product_raw_layout__LinearLayout.getTag());
                    product_raw_layout_ImageView.setImageDrawable(mconContext.getResources().getDrawable(R.drawable.lessonss));
                    product_raw_layout_ImageView.setVisibility(View.VISIBLE);
                }

                product_raw_layout_ProductPrise.setVisibility(View.GONE);
            }
        }catch (Exception e){

        }


        return myView;
    }
}
