/*
 * Names a group by code, name and url, and holds its child cities in a list created on first
 * access.
 */
package com.evrotia.goscreenlock.theme.playthis.getjar.weather.data;

import java.util.ArrayList;

public final class WeatherGroup {

	private int code;
	private String name;
	private String url;
	private ArrayList children;
	
	public WeatherGroup(int code, String name, String url) {
		this.code = code;
		this.name = name;
		this.url = url;
	}

	public final int getCode() {
		return code;
	}

	public final String getName() {
		return name;
	}

	public final String getUrl() {
		return url;
	}

	public final ArrayList getChildren() {
		// Lazy creation means getChildren never returns null and every call returns the same list.
		if(children == null)
			children = new ArrayList<CityWeather>();
		return children;
	}
}
