/*
 * Identifies a city by code, name and url, with a validity flag and daily and hourly lists created
 * on first access.
 */
package com.evrotia.goscreenlock.theme.playthis.getjar.weather.data;

import java.util.ArrayList;

public final class CityWeather {
	
	private int code;
	private String name;
	private String url;
	/**
	 * valid stays false until setValid is called.
	 */
	private boolean valid;
	private ArrayList daily;
	private ArrayList hourly;

	public final boolean isValid() {
		return valid;
	}

	public final void setValid(boolean valid) {
		this.valid = valid;
	}

	public CityWeather(int code, String name, String url) {
		this.code = code;
		this.name = name;
		this.url = url;
	}

	public final int getCode() {
		return code;
	}

	public final String getUrl() {
		return url;
	}

	/**
	 * The list is created on the first call, so this never returns null and later calls return the
	 * same list for callers to fill.
	 */
	public final ArrayList getDaily() {
		if (daily == null)
			daily = new ArrayList<WeatherData>();

		return daily;
	}

	public final ArrayList getHourly() {
		if (hourly == null)
			hourly = new ArrayList<WeatherData>();

		return hourly;
	}
}
