/*
 * Collects discussion-thread rows. Each Convertdata call maps nine positional fields to named keys
 * and appends the map to inboxList, which getCommSrviceDiscussionThreadsList returns as the same
 * live list.
 */
package com.BelreTix.AllAboutMe;

import android.app.Activity;

import java.util.ArrayList;
import java.util.HashMap;

public class CommunityPropertyService extends Activity {

	String Flag;

	HashMap<String, String> map;
	int count = 0;
	ArrayList<HashMap<String, String>> inboxList = new ArrayList<HashMap<String, String>>();


	/**
	 * Needs at least nine entries, or it throws ArrayIndexOutOfBoundsException. Entries beyond
	 * index 8 are ignored.
	 */
	public void Convertdata(String[] ExamData) {
		map = new HashMap<String, String>();

		// Verifer Entity details
		map.put("DiscussionThreadId", ExamData[0]);
		map.put("Comment", ExamData[1]);
		map.put("CreatorDossiereId", ExamData[2]);
		map.put("EntityType", ExamData[3]);
		map.put("EntityId", ExamData[4]);
		map.put("LastUpdated", ExamData[5]);
		map.put("InstituteId", ExamData[6]);
		map.put("displayUserDisplayName", ExamData[7]);
		map.put("ReadUnread", ExamData[8]);

		inboxList.add(map);
	}

	public ArrayList<HashMap<String, String>> getCommSrviceDiscussionThreadsList() {
		return inboxList;
	}


}
