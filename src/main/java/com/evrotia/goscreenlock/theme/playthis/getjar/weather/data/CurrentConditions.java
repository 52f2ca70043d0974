/*
 * Holds the current weather conditions, filled through setters. Humidity, visibility, dew point,
 * wind speed and UV index can also be read back.
 */
package com.evrotia.goscreenlock.theme.playthis.getjar.weather.data;

/**
 * Current weather conditions; unset values hold -10000 or "--"
 */
public final class CurrentConditions {
	private String date;
	private String sunrise;
	private String sunset;
	private String condition;
	/**
	 * Wind speed and wind chill are kept as text, so they start as "--" rather than the -10000
	 * number marker.
	 */
	private String windSpeed;
	private String windChill;
	private int humidity;
	private float visibility;
	/**
	 * Dew point is a float here, while Atmosphere keeps it as a string.
	 */
	private float dewPoint;
	private String windDirection;
	private int trend;
	private String summary;
	/**
	 * Pressure is a float here, while Atmosphere keeps it as an int.
	 */
	private float pressure;
	private int uvIndex;

	/**
	 * humidity and trend start at 1 rather than the -10000 marker. date, sunrise and sunset are
	 * not set here and stay null, not "--", until their setters run.
	 */
	public CurrentConditions() {
		this.condition = "--";
		this.windSpeed = "--";
		this.windChill = "--";
		// getHumidity returns 1 until setHumidity runs.
		this.humidity = 1;
		this.visibility = -10000.0F;
		this.dewPoint = -10000.0F;
		this.windDirection = "--";
		this.trend = 1;
		this.summary = "--";
		this.pressure = -10000.0F;
		this.uvIndex = -10000;
	}

	public final void setPressure(float pressure) {
		this.pressure = pressure;
	}

	public final void setTrend(int trend) {
		this.trend = trend;
	}

	public final void setWindDirection(String windDirection) {
		this.windDirection = windDirection;
	}

	public final String getWindSpeed() {
		return windSpeed;
	}

	public final void setWindSpeed(String windSpeed) {
		this.windSpeed = windSpeed;
	}

	public final void setWindChill(String windChill) {
		this.windChill = windChill;
	}

	public final int getHumidity() {
		return humidity;
	}

	public final void setHumidity(int humidity) {
		this.humidity = humidity;
	}

	public final float getVisibility() {
		return visibility;
	}

	public final void setVisibility(float visibility) {
		this.visibility = visibility;
	}

	public final float getDewPoint() {
		return dewPoint;
	}

	public final void setDewPoint(float dewPoint) {
		this.dewPoint = dewPoint;
	}

	public final void setUvIndex(int uvIndex) {
		this.uvIndex = uvIndex;
	}

	public final int getUvIndex() {
		return uvIndex;
	}

	public final void setDate(String date) {
		this.date = date;
	}

	public final void setSunrise(String sunrise) {
		this.sunrise = sunrise;
	}

	public final void setSunset(String sunset) {
		this.sunset = sunset;
	}
}
