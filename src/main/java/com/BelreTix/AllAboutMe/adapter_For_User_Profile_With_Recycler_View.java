/*
 * RecyclerView adapter that shows a map of user details as one card per entry, with the key as a
 * coloured bold title and the value in bold.
 */
package com.BelreTix.AllAboutMe;

import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.HashMap;

public class adapter_For_User_Profile_With_Recycler_View extends RecyclerView.Adapter<adapter_For_User_Profile_With_Recycler_View.ViewHolder>{

	private HashMap<String,String>UserDetails;
	public adapter_For_User_Profile_With_Recycler_View(HashMap<String,String> UserData){
		this.UserDetails = UserData;
	}

	@Override
	public adapter_For_User_Profile_With_Recycler_View.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
		View v= LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.card_layout,viewGroup,false);
		return new ViewHolder(v);
	}

	public class ViewHolder extends RecyclerView.ViewHolder{

		TextView Title;
		TextView Value;

		public ViewHolder(View view){
			super (view);
			try {
				Title = (TextView) view.findViewById(R.id.Title);
				Value = (TextView) view.findViewById(R.id.Value);
			}catch (Exception e ){
				e.printStackTrace();
			}
		}
	}
	@Override
	public void onBindViewHolder(ViewHolder viewHolder, int i) {
		// Converts the key set to an array on each bind and picks the i-th key, so row order
		// follows HashMap iteration order and stays stable only while the map is unchanged.
		String title = String.valueOf(UserDetails.keySet().toArray()[i]);
		String FinalTitle = "<b><font color=\"#009E9E\">"+title+" : "+"</font></b>";
		// A key with a null value renders as the text "null"; keys and values pass through
		// Html.fromHtml, so any markup in them is interpreted.
		String Value = "<b>"+UserDetails.get(title)+"</b>";
		viewHolder.Title.setText(Html.fromHtml(FinalTitle));
		viewHolder.Value.setText(Html.fromHtml(Value));
	}

	@Override
	public int getItemCount() {
		return UserDetails.size();
	}
}
