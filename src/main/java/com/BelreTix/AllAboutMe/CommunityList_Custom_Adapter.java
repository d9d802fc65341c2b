package com.BelreTix.AllAboutMe;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Adapter over the parallel lists from CommunityFragment. It keeps the same list instances, not
 * copies, so clearing them in the fragment empties this adapter too.
 */
public class CommunityList_Custom_Adapter extends BaseAdapter{


	Context context;
	ArrayList<String> DiscussionThreadId 		= new ArrayList<String>();
	ArrayList<String> CreatorDossiereId 		= new ArrayList<String>();
	ArrayList<String> lastupdated 				= new ArrayList<String>();
	ArrayList<String> EntityType 				= new ArrayList<String>();
	ArrayList<String> EntityId 					= new ArrayList<String>();	 
	ArrayList<String> arrInstituteId 			= new ArrayList<String>();	 
	ArrayList<String> comments 					= new ArrayList<String>();
	ArrayList<String> displayUserDisplayName 	= new ArrayList<String>();
	ArrayList<String> ReadUnread 				= new ArrayList<String>();
	String PreviousThreadId = "";
	int countNewMsg = 0;
	
	private LayoutInflater inflater=null; 
	public CommunityList_Custom_Adapter(Context context, ArrayList<String> DiscussionThreadId,
			ArrayList<String> CreatorDossiereId, ArrayList<String> lastupdated,
			ArrayList<String> EntityType, ArrayList<String> EntityId, ArrayList<String> arrInstituteId,
			ArrayList<String> comments, ArrayList<String> displayUserDisplayName, ArrayList<String> ReadUnread) {

		this.context= context;
		this.DiscussionThreadId=DiscussionThreadId;
		this.CreatorDossiereId =CreatorDossiereId;
		this.lastupdated =lastupdated;
		this.EntityType =EntityType;
		this.EntityId =EntityId;
		this.arrInstituteId =arrInstituteId;
		this.comments=comments;
		this.displayUserDisplayName=displayUserDisplayName;
		this.ReadUnread=ReadUnread;
		
		
	}

	public int getCount() {
		// The row count comes from DiscussionThreadId. Every other list must be at least this
		// long, or getView throws.
		return DiscussionThreadId.size();
	}

	public Object getItem(int pos) {

		return DiscussionThreadId.get(pos);
	}

	public long getItemId(int pos) {

		return DiscussionThreadId.indexOf(pos);
	}

	public View getView(final int position, View convertView, ViewGroup parent) {

		View mview = convertView;
		
		LayoutInflater mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// Inflates only when no recycled row is offered. A reused row keeps its old text and
		// typeface until it is overwritten below.
		if (mview == null) {
			View v = new View(context);

			mview = mInflater.inflate(R.layout.custom_raw_community_list_layout, null);
		}


		int pos = position;

		TextView tvEntityName = (TextView) mview.findViewById(R.id.tvEntityName);
		TextView tvLastUpdate = (TextView) mview.findViewById(R.id.tvLastUpdate);
		TextView tvLastComment = (TextView) mview.findViewById(R.id.tvLastComment);
		TextView tvNewMsgCount = (TextView) mview.findViewById(R.id.tvNewMsgCount);
		
		
		tvEntityName.setText(displayUserDisplayName.get(pos));
		tvLastUpdate.setText(lastupdated.get(pos));
		tvLastComment.setText((comments.get(pos)));
		// -1 stands for a missing or non-numeric ReadUnread. It is treated as read.
		int readStatus=-1;
		try{
		
			readStatus = Integer.parseInt(ReadUnread.get(position).toString());
		}
		catch(Exception e){
			
		}
		// Both branches set the typeface and visibility, so a recycled row never keeps the bold
		// style from an earlier unread thread. For example, "3" shows " 3" in bold.
		if(readStatus>0){
			tvNewMsgCount.setVisibility(View.VISIBLE);
			tvNewMsgCount.setText(" "+readStatus);
			tvEntityName.setTypeface(Typeface.DEFAULT_BOLD);
			tvLastComment.setTypeface(Typeface.DEFAULT_BOLD);
		}
		else{
			tvNewMsgCount.setVisibility(View.GONE);
			tvEntityName.setTypeface(Typeface.DEFAULT);
			tvLastComment.setTypeface(Typeface.DEFAULT);
		}
		
		PreviousThreadId = DiscussionThreadId.get(pos);

		return mview;
	}


}
