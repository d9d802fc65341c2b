/*
 * Binds a list of RowItem messages to list rows, each of which has both a reader layout and a
 * writer layout. getView shows the writer layout when the item's creator id equals the session
 * user id, and the reader layout otherwise. Message text that contains ".jpg" is treated as an
 * image file: only its file name is kept, and the bitmap is loaded from a MessageData folder on
 * external storage. ViewHolder caches the row's views in the row's tag, so recycled rows skip
 * findViewById.
 */
package com.BelreTix.AllAboutMe;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;

public class CommunityMessagesAdapter extends BaseAdapter {

	Context context;
	List<RowItem> rowItems;
	ViewHolder holder = null;
	SessionManagement sessionManagement;
	HashMap<String, String> user;
	Bitmap PublicBitMap = null;
	FileInputStream is = null;

	String UserId = "";
	String DisplayName = null;
	String InstituteId = "";
	String sessionId = "";
	Bitmap bitmap = null;

	/**
	 * Reads the session user once. Every row's ownership check uses this UserId, so a change of
	 * user needs a new adapter.
	 */
	public CommunityMessagesAdapter(Context context, List<RowItem> items) {
		this.context = context;
		this.rowItems = items;

		sessionManagement = new SessionManagement(context);
		user = new HashMap<String, String>();
		user = sessionManagement.getUserDetails();
		// Throws if the session map lacks any of the four keys.
		UserId = user.get("USERID").toString();
		InstituteId = user.get("INSTITUTE").toString();
		DisplayName = user.get("DISPLAYNAME").toString();
		sessionId = user.get("SESSIONID").toString();
	}

	public class ViewHolder {
		TextView ReadUserName, ReadMessage, ReadLastUpdate;
		TextView WriteUserName, WriteMessage, WriteLastUpdate;
		LinearLayout message_list_write_LinearLayout, message_list_Reader_LinearLayout;
		ImageView WriteimgMessage, ReadimgMessage;
	}

	@Override
	public int getCount() {
		return rowItems.size();
	}

	@Override
	public Object getItem(int position) {
		return rowItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		// indexOf returns the first index holding an equal item, which equals the position unless
		// an equal item appears earlier in the list.
		return rowItems.indexOf(getItem(position));
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Both layouts are looked up once per inflated row. Recycled rows reuse the views stored
		// in their tag.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.activity_messagethreadlist,
					null);
			holder = new ViewHolder();

			holder.message_list_Reader_LinearLayout = (LinearLayout) convertView
					.findViewById(R.id.message_list_Reader_LinearLayout);
			holder.ReadLastUpdate = (TextView) convertView
					.findViewById(R.id.message_list_Reader_tvLastMessageUpdate);
			holder.ReadMessage = (TextView) convertView
					.findViewById(R.id.message_list_Reader_tvLastMessage);
			holder.ReadUserName = (TextView) convertView
					.findViewById(R.id.message_list_Reader_tvAuthorName);
			holder.ReadimgMessage = (ImageView) convertView.findViewById(R.id.message_list_Reader_imgMessage);

			holder.message_list_write_LinearLayout = (LinearLayout) convertView
					.findViewById(R.id.message_list_write_LinearLayout);
			holder.WriteLastUpdate = (TextView) convertView
					.findViewById(R.id.message_list_write_tvLastMessageUpdate);
			holder.WriteMessage = (TextView) convertView
					.findViewById(R.id.message_list_write_tvLastMessage);
			holder.WriteUserName = (TextView) convertView
					.findViewById(R.id.message_list_write_tvAuthorName);
			holder.WriteimgMessage = (ImageView) convertView.findViewById(R.id.message_list_write_imgMessage);

			convertView.setTag(holder);
		} else
			holder = (ViewHolder) convertView.getTag();

		RowItem rowItem = (RowItem) getItem(position);
		String Message = rowItem.getTitle();
		// The message is the user's own when its creator id equals the session UserId. Own
		// messages fill the writer layout and hide the reader layout.
		if (rowItem.getCreatorId().equals(UserId)) {
			holder.message_list_Reader_LinearLayout.setVisibility(View.GONE);
			holder.message_list_write_LinearLayout.setVisibility(View.VISIBLE);
			holder.WriteLastUpdate.setText(rowItem.getDesc());
			// The value from getImageId is the text shown as the author name.
			holder.WriteUserName.setText(rowItem.getImageId());
			// The ".jpg" test matches anywhere in the text, so a plain message containing ".jpg"
			// is also treated as an image.
			if (Message.contains(".jpg")) {
				File file = new File(Message);
				// Keeps only the last path segment: "/a/b/pic.jpg" becomes "pic.jpg", which is
				// then read from MessageData under external storage.
				String FilePath = file.getName();
				holder.WriteMessage.setText("");
				holder.WriteimgMessage.setVisibility(View.VISIBLE);
				File f = new File(Environment.getExternalStorageDirectory()
						+ "/MessageData/", FilePath);
				// A null result, such as for a missing file, clears the image view.
				bitmap = decodeMessageImage(f);
				holder.WriteimgMessage.setImageBitmap(bitmap);
			} else {
				holder.WriteMessage.setText(Message);
				// A recycled row may have come with its image visible, so the image view is hidden
				// again for text messages.
				holder.WriteimgMessage.setVisibility(View.GONE);
			}
		} else {
			holder.message_list_Reader_LinearLayout.setVisibility(View.VISIBLE);
			holder.message_list_write_LinearLayout.setVisibility(View.GONE);
			holder.ReadLastUpdate.setText(rowItem.getDesc());
			holder.ReadUserName.setText(rowItem.getImageId());

			if (Message.contains(".jpg")) {
				File file = new File(Message);
				String FilePath = file.getName();
				holder.ReadMessage.setText("");
				holder.ReadimgMessage.setVisibility(View.VISIBLE);
				File f = new File(Environment.getExternalStorageDirectory()
						+ "/MessageData/", FilePath);
				bitmap = decodeMessageImage(f);
				holder.ReadimgMessage.setImageBitmap(bitmap);
			} else {
				holder.ReadMessage.setText(Message);
				holder.ReadimgMessage.setVisibility(View.GONE);
			}
		}
		return convertView;
	}

	/**
	 * Decodes the whole file at full size on the calling thread. A missing file and undecodable
	 * data both yield null.
	 */
	private Bitmap decodeMessageImage(File f) {
		FileInputStream in = null;
		try {
			in = new FileInputStream(f);
			return BitmapFactory.decodeStream(in, null, null);
		} catch (FileNotFoundException e) {
			return null;
		} finally {
			// The stream is closed on every path, and an error on close is ignored.
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
				}
			}
		}
	}
}
