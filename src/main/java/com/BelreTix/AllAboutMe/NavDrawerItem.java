package com.BelreTix.AllAboutMe;

/**
 * One row of the ListView drawer (NavDrawerListAdapter). On the profile row (position 0) count
 * holds the welcome text and path the photo file; on the institute row (position 4) path is the
 * logo's file name under /Verifer/Other/Photo/.
 */
public class NavDrawerItem {
	private String title;
	private int icon;
	private String count;
	private String path;

	public NavDrawerItem(String title, int icon, String count, String path) {
		this.title = title;
		this.icon = icon;
		this.count = count;
		this.path = path;
	}

	public String getTitle() {
		return title;
	}

	public int getIcon() {
		return icon;
	}

	public String getCount() {
		return count;
	}

	public String getPath() {
		return path;
	}
}
