/*
 * Holds one labelled weather value as strings: title, value, label, unit, icon, description and an
 * extra field. The six-argument constructor sets every field but extra. The empty constructor
 * leaves every field null for setters to fill. description can be set only through the
 * constructor.
 */
package com.evrotia.goscreenlock.theme.playthis.getjar.weather.data;

/**
 * Weather data detail
 */
public final class WeatherDetail {
	private String title;
	private String value;
	private String label;
	private String unit;
	private String icon;
	private String description;
	private String extra;
	
	/**
	 * Arguments run title, value, label, unit, so swapping label and unit at a call site compiles
	 * but stores each in the other's field.
	 */
	public WeatherDetail (final String title, final String value, final String label, final String unit, final String icon, final String description) {
		this.title = title;
		this.value = value;
		this.label = label;
		this.unit = unit;
		this.icon = icon;
		this.description = description;
	}
	
	public WeatherDetail() {
	}

	public final String getTitle() {
		return this.title;
	}

	public final void setTitle(final String title) {
		this.title = title;
	}

	public final String getValue() {
		return this.value;
	}

	public final void setValue(final String value) {
		this.value = value;
	}

	public final String getUnit() {
		return this.unit;
	}

	public final void setUnit(final String unit) {
		this.unit = unit;
	}

	public final String getLabel() {
		return this.label;
	}

	public final void setLabel(final String label) {
		this.label = label;
	}
	
	public final String getIcon() {
		return icon;
	}

	public final void setIcon(String icon) {
		this.icon = icon;
	}
	
	public final String getDescription() {
		return description;
	}

	public final void setExtra(String extra) {
		this.extra = extra;
	}
}
