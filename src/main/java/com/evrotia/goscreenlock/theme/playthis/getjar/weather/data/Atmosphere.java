/*
 * Holds one weather report's atmosphere values, written only through setters, since the class has
 * no getters. Unset numbers hold -10000 and unset strings hold "--". rising and trend start at 1.
 */
package com.evrotia.goscreenlock.theme.playthis.getjar.weather.data;

/**
 * Atmosphere information of a weather report
 */
public final class Atmosphere {
	private int humidity;
	private String dewPoint;
	private float visibility;
	private int pressure;
	private String unit;
	private int rising;
	private String windDirection;
	private float windSpeed;
	private int trend;
	private int uvIndex;
	private String summary;

	/**
	 * -10000 is the not-set marker for numbers, so a missing value differs from a real reading of
	 * zero.
	 */
	public Atmosphere() {
		this.humidity = -10000;
		this.dewPoint = "--";
		this.visibility = -10000.0F;
		this.pressure = -10000;
		this.unit = "--";
		// rising and trend default to 1 rather than the -10000 marker, so an unset value reads the
		// same as a set value of 1.
		this.rising = 1;
		this.windDirection = "--";
		this.windSpeed = -10000.0F;
		this.trend = 1;
		this.uvIndex = -10000;
		this.summary = "--";
	}

	public final void setRising(int rising) {
		this.rising = rising;
	}

	public final void setWindSpeed(float windSpeed) {
		this.windSpeed = windSpeed;
	}

	public final void setSummary(String summary) {
		this.summary = summary;
	}

	public final void setUnit(String unit) {
		this.unit = unit;
	}

	public final void setHumidity(int humidity) {
		this.humidity = humidity;
	}

	public final void setDewPoint(String dewPoint) {
		this.dewPoint = dewPoint;
	}

	public final void setVisibility(float visibility) {
		this.visibility = visibility;
	}

	public final void setPressure(int pressure) {
		this.pressure = pressure;
	}

	public final void setTrend(int trend) {
		this.trend = trend;
	}

	public final void setUvIndex(int uvIndex) {
		this.uvIndex = uvIndex;
	}
}
