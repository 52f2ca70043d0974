/*
 * Groups what is known for one location: its id and name, timing fields, a details record, and
 * lists of days, hours, alerts and links. parseTime turns a timestamp string into milliseconds.
 */
package com.evrotia.goscreenlock.theme.playthis.getjar.weather.data;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Complete weather data set
 */
public final class WeatherData {
	/**
	 * The public fields are volatile, so a write on one thread is visible to reads on another.
	 */
	public volatile String id;
	public volatile String name;
	public volatile long lastUpdate;
	public volatile long expires;
	private String cityName;
	private String region;

	public volatile long lastSync;
	
	public volatile int code;
	public volatile WeatherDetails details;
	public volatile List days;
	public volatile List hours;
	public volatile List alerts;
	public volatile List links;
	
	/**
	 * code, expires and lastSync start at the -10000 marker, and lastUpdate starts at 0. details
	 * and the four lists start empty rather than null.
	 */
	public WeatherData(String id, String name) {
		code = -10000;
		
		this.id = id;
		this.name = name;
		this.lastUpdate = 0L;
		this.expires = -10000L;
		this.lastSync = -10000L;
		this.details = new WeatherDetails();
		this.days = new ArrayList();
		this.hours = new ArrayList();
		this.alerts = new ArrayList();
		this.links = new ArrayList();
	}

	
	public final void setCityName(String cityName) {
		this.cityName = cityName;
	}

	public final void setRegion(String region) {
		this.region = region;
	}

	/**
	 * Parses a "yyyy/MM/dd HH:mm Z" time and subtracts the local zone and
	 * daylight saving offsets; returns -10000 if it cannot be parsed
	 */
	public static long parseTime(final String value) {
		// A new formatter is made on each call, so no SimpleDateFormat, which is not thread-safe,
		// is shared.
		final SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm Z");
		long result = -10000L;
		try {
			Date date = sdf.parse(value);
			result = date.getTime();

			final Calendar cal = Calendar.getInstance();

			// In a zone one hour ahead of UTC with daylight saving active, 3,600,000 + 3,600,000
			// ms are subtracted, so the result is two hours before the parsed instant.
			result -= (cal.get(Calendar.ZONE_OFFSET) + cal
					.get(Calendar.DST_OFFSET));
		} catch (ParseException ex) {
			ex.printStackTrace();
		}

		return result;
	}
}
