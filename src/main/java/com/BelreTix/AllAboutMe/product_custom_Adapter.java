/*
 * Binds product rows into product_raw_layout from maps with ProductName, Price and Status keys. A
 * Status of "PAYMENT SUCCESS" shows "Subscribed" in green. Any other status shows "Free" for a
 * Price of "0", or otherwise the price after a currency sign. The price text's original colours
 * are kept in a keyed tag when a row is first inflated, so recycled rows can be reset.
 */
package com.BelreTix.AllAboutMe;

import android.content.Context;
import android.content.res.ColorStateList;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

public class product_custom_Adapter extends BaseAdapter {
    Context mconContext;
    ArrayList<HashMap<String,String>> productArrayList = new ArrayList<>();
    public product_custom_Adapter(Context context,ArrayList<HashMap<String,String>> arrayList) {

        mconContext=context;
        productArrayList = arrayList;

    }

    @Override
    public int getCount() {
        return productArrayList.size();
    }

    @Override
    public Object getItem(int position) {
        return productArrayList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View myView;
        LayoutInflater mInflater = (LayoutInflater) mconContext.getSystemService("layout_inflater");
        if(convertView==null)
        {
            myView = new View(mconContext);
            myView = mInflater.inflate(R.layout.product_raw_layout, null);

        }
        else
            myView = convertView;
        TextView product_raw_layout_ProductName=(TextView)myView.findViewById(R.id.product_raw_layout_ProductName);
        TextView product_raw_layout_ProductPrise=(TextView)myView.findViewById(R.id.product_raw_layout_ProductPrise);
        // Only freshly inflated rows still have the layout's colours, so the tag is written once
        // here before any green is applied.
        if(convertView==null)
            product_raw_layout_ProductPrise.setTag(R.id.product_raw_layout_ProductPrise, product_raw_layout_ProductPrise.getTextColors());

        try {
            HashMap<String,String> map = productArrayList.get(position);
            product_raw_layout_ProductName.setText(map.get("ProductName").toString());
            if (!map.get("Status").toString().equals("PAYMENT SUCCESS")){
                // Restore the layout's own text colour kept when the row was inflated.
                product_raw_layout_ProductPrise.setTextColor((ColorStateList) product_raw_layout_ProductPrise.getTag(R.id.product_raw_layout_ProductPrise));
                // The comparison is on the text, so "0" shows Free while "0.00" shows as a price.
                if (map.get("Price").toString().equals("0")){
                    product_raw_layout_ProductPrise.setText("Free");

                }else {
                    // The currency sign is written as an HTML character entity that Html.fromHtml
                    // turns into the character; a Price of "250" shows that sign followed by 250.
                    product_raw_layout_ProductPrise.setText(Html.fromHtml("&#8377;"+ map.get("Price").toString()));
                }
                }else {
                product_raw_layout_ProductPrise.setText("Subscribed");
                // This branch sets the green text colour.
                product_raw_layout_ProductPrise.setTextColor(mconContext.getResources().getColor(android.R.color.holo_green_light));

            }
        }catch (Exception e){

        }


        return myView;
    }
}
