/*
 * Shows each entry of a user-details map as one list row: the key as a teal bold label followed by
 * a colon, and the value in bold. The item count is the map size, and a position picks the key at
 * that index in the map's key-set order, which is not sorted for a HashMap.
 */
package com.BelreTix.AllAboutMe;

import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import java.util.HashMap;

public class SutdentEditProfileAdpater extends RecyclerView.Adapter<SutdentEditProfileAdpater.ViewHolder> {
    private HashMap<String,String> UserDetails;


    public SutdentEditProfileAdpater(HashMap<String, String> userDetails) {
        super();
        this.UserDetails = userDetails;
    }

    @Override
    public SutdentEditProfileAdpater.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.student_edit_adpterlayout, viewGroup, false);

        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(SutdentEditProfileAdpater.ViewHolder viewHolder, int position) {
        // The key set is copied to an array on every bind, so position n always maps to the nth
        // key in iteration order; the value is then looked up by that key.
        String title = String.valueOf(UserDetails.keySet().toArray()[position]);
        String FinalTitle =  "<b><font color=\"#009E9E\">" +  title + " : </font></b>";
        // Both strings are passed to Html.fromHtml, so any markup characters inside a key or value
        // are read as HTML.
        String Value="<b>" + UserDetails.get(title) + "</b>";
        viewHolder.Title.setText(Html.fromHtml(FinalTitle));
        viewHolder.Value.setText(Html.fromHtml(Value));


    }


    @Override
    public int getItemCount() {
        // Positions run from 0 to size minus 1, which always matches an index into the key array
        // above.
        return UserDetails.size();
    }

    // the view holder holds the UI components from the custom layout
    public class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * Only Title and Value are found and bound; the button and edit-text fields are never
         * assigned here.
         */
        TextView Title,Value;
        Button UpdateDetails;
        EditText Value2,Value3,Value4,Value5,Value6;
        public ViewHolder(View itemView) {

            super(itemView);
            try {
                Title = (TextView) itemView.findViewById(R.id.Title);
                Value=(TextView)itemView.findViewById(R.id.Value);


            } catch (Exception ex) {
                ex.printStackTrace();
            }

        }

    }

}
