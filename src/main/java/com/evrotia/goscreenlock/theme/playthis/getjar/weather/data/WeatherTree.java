/*
 * A node with optional text, checked and copied flags, and a list of WeatherDetail entries. The
 * copy constructor marks the node as copied and fills a new list with the template's own entry
 * objects. Adding to or removing from one list leaves the other alone, but edits to a shared entry
 * show in both. No code in this class sets parent, so getParent returns null.
 */
package com.evrotia.goscreenlock.theme.playthis.getjar.weather.data;

import java.util.ArrayList;

public final class WeatherTree {
	private WeatherTree parent;
	private boolean checked;
	private boolean copied;
	private String text;
	private ArrayList entries;
	
	public WeatherTree() {
		parent = null;
		checked = false;
		copied = false;
		text = null;
		entries = new ArrayList<WeatherDetail>();
	}

	public WeatherTree(WeatherTree template) {
		parent = null;
		checked = false;
		copied = true;
		text = null;
		entries = new ArrayList<WeatherDetail>();
		
		// A null template yields an empty node that is still marked as copied.
		if(template != null) {
			ArrayList entries = template.getEntries();
			
			// Entries are added by reference, so the copy holds the same WeatherDetail objects as
			// the template.
			for(Object entry : entries)
				this.entries.add((WeatherDetail)entry);
		}
	}

	public final WeatherTree getParent() {
		return parent;
	}

	public final ArrayList getEntries() {
		if (entries == null)
			entries = new ArrayList<WeatherDetail>();

		return entries;
	}

	public final String getText() {
		return text;
	}

	public final boolean isChecked() {
		return checked;
	}

	public final boolean isCopied() {
		return copied;
	}

	public final void setText(String text) {
		this.text = text;
	}

	public final void setChecked(boolean checked) {
		this.checked = checked;
	}
}
