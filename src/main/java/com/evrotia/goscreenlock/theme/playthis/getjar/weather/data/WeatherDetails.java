/*
 * Holds the detailed values of one forecast or observation: temperature, precipitation, wind,
 * pressure, sun times, indices and the like. Most are written through setters. Only type,
 * temperature, UV index, rainfall and pressure can be read back here.
 */
package com.evrotia.goscreenlock.theme.playthis.getjar.weather.data;

/**
 * Detailed weather values; unset values hold -10000 or "--"
 */
public final class WeatherDetails {
	private String title;
	private int type;
	private float temperature;
	/**
	 * feelsLike is an int while temperature is a float, so a caller must round or cut any fraction
	 * before setFeelsLike.
	 */
	private int feelsLike;
	private float precipitation;
	/**
	 * precipitationChance is a float, and it holds -10000 until set.
	 */
	private float precipitationChance;
	private float rainfall;
	private float pressure;
	private float dewPoint;
	private int cloudCover;
	private float windSpeed;
	private float windChill;
	private float windGust;
	private String date;
	private String sunrise;
	private int uvIndex;
	private float visibility;
	private String sunset;
	private String summary;
	private int trend;
	private int humidity;
	private int airQuality;
	private int pollen;
	private int moonPhase;
	private int ozone;
	/**
	 * source is public and not set by the constructor, so it stays null until it is assigned
	 * directly.
	 */
	public WeatherSource source;

	/**
	 * Every number but type and trend starts at -10000, and every string starts at "--". A missing
	 * value should be tested against those markers, because zero can be a real reading and no
	 * field but source starts null.
	 */
	public WeatherDetails() {
		this.title = "--";
		// type starts at 1, not the marker, so an unset type reads as 1.
		this.type = 1;
		this.temperature = -10000.0F;
		this.feelsLike = -10000;
		this.rainfall = -10000.0F;
		this.pressure = -10000.0F;
		this.dewPoint = -10000.0F;
		this.windSpeed = -10000.0F;
		this.windChill = -10000.0F;
		this.windGust = -10000.0F;
		this.date = "--";
		this.sunrise = "--";
		this.uvIndex = -10000;
		this.visibility = -10000.0F;
		this.sunset = "--";
		this.summary = "--";
		// trend also starts at 1 rather than -10000.
		this.trend = 1;
		this.precipitation = -10000.0F;
		this.precipitationChance = -10000.0F;
		this.cloudCover = -10000;
		this.humidity = -10000;
		this.airQuality = -10000;
		this.pollen = -10000;
		this.moonPhase = -10000;
		this.ozone = -10000;
	}

	public final void setHumidity(int humidity) {
		this.humidity = humidity;
	}

	public final void setAirQuality(int airQuality) {
		this.airQuality = airQuality;
	}

	public final void setPollen(int pollen) {
		this.pollen = pollen;
	}

	public final void setMoonPhase(int moonPhase) {
		this.moonPhase = moonPhase;
	}

	public final void setOzone(int ozone) {
		this.ozone = ozone;
	}

	public final void setPrecipitation(float precipitation) {
		this.precipitation = precipitation;
	}

	public final void setTrend(int trend) {
		this.trend = trend;
	}

	public final void setVisibility(float visibility) {
		this.visibility = visibility;
	}

	public final void setDewPoint(float dewPoint) {
		this.dewPoint = dewPoint;
	}

	public final void setWindSpeed(float windSpeed) {
		this.windSpeed = windSpeed;
	}

	public final void setWindChill(float windChill) {
		this.windChill = windChill;
	}

	public final void setWindGust(float windGust) {
		this.windGust = windGust;
	}

	public final void setDate(String date) {
		this.date = date;
	}

	public final void setSunrise(String sunrise) {
		this.sunrise = sunrise;
	}

	public final void setUvIndex(int uvIndex) {
		this.uvIndex = uvIndex;
	}

	/**
	 * Returns -10000 until setUvIndex runs.
	 */
	public final int getUvIndex() {
		return uvIndex;
	}

	public final void setSunset(String sunset) {
		this.sunset = sunset;
	}

	public final void setRainfall(float rainfall) {
		this.rainfall = rainfall;
	}

	/**
	 * Returns -10000 until setRainfall runs, so the marker should be checked before the value is
	 * shown or summed.
	 */
	public final float getRainfall() {
		return rainfall;
	}

	public final void setPressure(float pressure) {
		this.pressure = pressure;
	}

	public final float getPressure() {
		return pressure;
	}

	public final void setTitle(String title) {
		this.title = title;
	}

	/**
	 * Returns 1 until setType runs.
	 */
	public final int getType() {
		return type;
	}

	public final void setType(int type) {
		this.type = type;
	}

	/**
	 * Returns -10000 until setTemperature runs, so the marker should be checked before formatting.
	 */
	public final float getTemperature() {
		return temperature;
	}

	public final void setTemperature(float temperature) {
		this.temperature = temperature;
	}

	public final void setFeelsLike(int feelsLike) {
		this.feelsLike = feelsLike;
	}

	public final void setPrecipitationChance(float precipitationChance) {
		this.precipitationChance = precipitationChance;
	}

	public final void setCloudCover(int cloudCover) {
		this.cloudCover = cloudCover;
	}
}
