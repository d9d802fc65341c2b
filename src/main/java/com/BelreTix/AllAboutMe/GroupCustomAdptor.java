/*
 * Adapts a list of string maps to RecyclerView rows with one text label each. MainFlag, fixed at
 * construction, picks the key: "General" rows show GroupName and open SendNotificatoion for that
 * group on tap, while any other flag shows SUBJECTFULLNAME with no tap action. The list is held by
 * reference, so changes to it show only after the adapter is notified.
 */
package com.BelreTix.AllAboutMe;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

public class GroupCustomAdptor extends RecyclerView.Adapter<GroupCustomAdptor.ViewHolder> {
	Context context;
	View view1;
	GroupCustomAdptor.ViewHolder viewHolder1;
	HashMap<String, String> map = new HashMap<String, String>();
	ArrayList<HashMap<String, String>> inbox = new ArrayList<HashMap<String, String>>();

	String MainFlag = "";
	
	public GroupCustomAdptor(Context context,
			ArrayList<HashMap<String, String>> arrMap, String MainFlag) {
		this.context = context;
		this.inbox = arrMap;
		this.MainFlag = MainFlag; 
		
		

	}

	@Override
	public GroupCustomAdptor.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		view1 = LayoutInflater.from(context).inflate(R.layout.display_all_group_adptor,parent,false);
				viewHolder1 = new GroupCustomAdptor.ViewHolder(view1);
		return viewHolder1;
	}

	@Override
	public int getItemCount() {
		return inbox.size();
	}
    
	public static class ViewHolder extends RecyclerView.ViewHolder{ 
	    TextView GroupName; 
	    public ViewHolder(View mView){
	        super(mView);
	        GroupName = (TextView) mView.findViewById(R.id.GroupName1);
	    }
	}


	/**
	 * Returning the position gives every row its own view type, so a holder made for one position
	 * is never reused at another and RecyclerView creates a holder for each distinct row shown.
	 */
	@Override
	public int getItemViewType(int position) {
		return position;
	}
	@Override
	public void onBindViewHolder(final ViewHolder holder, int position) {
		HashMap<String, String> hashmap = inbox.get(position);
		// The row's GroupId is captured by the click listener, so each row opens the notification
		// screen with its own id under the "Discussion" key.
		if(MainFlag.equals("General")){
			String GroupId = inbox.get(position).get("GroupId");
			String s = inbox.get(position).get("GroupName");
			holder.GroupName.setText(hashmap.get("GroupName").toString());
			holder.itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent fullImage = new Intent(context, SendNotificatoion.class);
					fullImage.putExtra("KEY", "Discussion");
					fullImage.putExtra("GroupId", GroupId);
					context.startActivity(fullImage);
				}
			});
		}
		else
			holder.GroupName.setText(hashmap.get("SUBJECTFULLNAME").toString());

	  
	}
}
