package com.evrotia.goscreenlock.theme.playthis.getjar.weather.data;

/**
 * Holds information about the data source
 */
public final class WeatherSource {
	/**
	 * Only setters are provided, and every field stays null until set.
	 */
	private String description;
	private String url;
	private String copyright;
	private String terms;
	private String privacy;
	private String contact;
	private String name;
	private String logo;

	public final void setName(String name) {
		this.name = name;
	}

	public final void setUrl(String url) {
		this.url = url;
	}

	public final void setLogo(String logo) {
		this.logo = logo;
	}

	public final void setDescription(String description) {
		this.description = description;
	}

	public final void setCopyright(String copyright) {
		this.copyright = copyright;
	}

	public final void setTerms(String terms) {
		this.terms = terms;
	}

	public final void setPrivacy(String privacy) {
		this.privacy = privacy;
	}

	public final void setContact(String contact) {
		this.contact = contact;
	}
}
