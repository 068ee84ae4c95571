// Stand-in for the PelmeVex ad SDK: one loaded ad as the ad screen shows it.
package com.pelmevex.android.workflow;

public class AdState {

	public boolean clickedThrough;

	private final String adType;
	private final String html;
	private final String baseUrl;
	private final String title;
	private final String payload;
	private boolean closed;

	public AdState(String adType, String html, String baseUrl, String title, String payload) {
		this.adType = adType;
		this.html = html;
		this.baseUrl = baseUrl;
		this.title = title;
		this.payload = payload;
	}

	public String getAdType() {
		return adType;
	}

	public String getHtml() {
		return html;
	}

	public String getBaseUrl() {
		return baseUrl;
	}

	public String getTitle() {
		return title;
	}

	public String getPayload() {
		return payload;
	}

	public void close() {
		closed = true;
	}
}
