/*
 * An immutable, serializable pair of a temperature and a city name. The fixed serialVersionUID
 * keeps earlier serialized forms readable while the fields stay the same.
 */
package com.evrotia.goscreenlock.theme.playthis.getjar.weather.util;

import java.io.Serializable;

/**
 * What the lock screen shows of the weather: the current temperature and the city.
 */
public final class WeatherDataBean implements Serializable {
	private static final long serialVersionUID = 1L;

	private final float mWeatherCurrT;
	private final String mCityName;

	public WeatherDataBean(float currentTemperature, String cityName) {
		this.mWeatherCurrT = currentTemperature;
		this.mCityName = cityName;
	}

	public final float getmWeatherCurrT() {
		return mWeatherCurrT;
	}

	public final String getmCityName() {
		return mCityName;
	}
}
