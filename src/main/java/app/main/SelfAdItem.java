/*
 * Holds one in-house promotion as text, URL and image resource ids, plus a static list and
 * rotation index shared by all callers.
 */
package app.main;

import java.util.ArrayList;

public class SelfAdItem {

	static public ArrayList<SelfAdItem> items;
	static public int currentIndex;

	public int textResId;
	public int urlResId;
	public int imageResId;

	public SelfAdItem(int textResId, int urlResId, int imageResId) {
		this.textResId = textResId;
		this.urlResId = urlResId;
		this.imageResId = imageResId;
	}
}
