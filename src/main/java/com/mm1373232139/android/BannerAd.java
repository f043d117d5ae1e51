/*
 * Serializable holder for one ad. It travels as an intent extra to Ads1373232139 and is read by
 * the banner view. The view uses it to choose the channel, the timing, the sizing and the click
 * action. Getters and setters do no checks.
 */
package com.mm1373232139.android;

import java.io.Serializable;

/**
 * One ad as the server sent it. nextmessagecheck is in milliseconds, expirytime in seconds.
 */
class BannerAd implements Serializable
{
	private String adchannel;
	/**
	 * Boxed; scheduleNextAd unboxes it, so it must be set on any ad that reaches the view.
	 */
	private Long nextmessagecheck;
	/**
	 * Boxed so it can be absent: null means showAd schedules no hide, otherwise 30 becomes a 30000
	 * ms delay.
	 */
	private Long expirytime;
	/**
	 * Selects the click action: web or market open url, call uses phonenumber, sms uses
	 * phonenumber and smsbody; any other value opens nothing.
	 */
	private String adtype;
	private String creativeId;
	private String bannerurl;
	/**
	 * When non-null it is loaded instead of bannerurl and sized from bannerWidth and bannerHeight.
	 */
	private String bannerimageurl;
	/**
	 * In density-independent units; showAd multiplies by display density, e.g. 320 at density 2
	 * gives 640 px.
	 */
	private int bannerWidth;
	private int bannerHeight;
	private String url;
	private String phonenumber;
	/**
	 * Only the exact string "true" makes a call ad use ACTION_CALL; anything else, null included,
	 * opens the dialer.
	 */
	private String direct;
	private String smsbody;

	String getAdchannel()
	{
		return adchannel;
	}

	void setAdchannel(String adchannel)
	{
		this.adchannel=adchannel;
	}

	Long getNextmessagecheck()
	{
		return nextmessagecheck;
	}

	void setNextmessagecheck(Long nextmessagecheck)
	{
		this.nextmessagecheck=nextmessagecheck;
	}

	Long getExpirytime()
	{
		return expirytime;
	}

	void setExpirytime(Long expirytime)
	{
		this.expirytime=expirytime;
	}

	String getAdtype()
	{
		return adtype;
	}

	void setAdtype(String adtype)
	{
		this.adtype=adtype;
	}

	String getCreativeId()
	{
		return creativeId;
	}

	void setCreativeId(String creativeId)
	{
		this.creativeId=creativeId;
	}

	String getBannerurl()
	{
		return bannerurl;
	}

	void setBannerurl(String bannerurl)
	{
		this.bannerurl=bannerurl;
	}

	String getBannerimageurl()
	{
		return bannerimageurl;
	}

	void setBannerimageurl(String bannerimageurl)
	{
		this.bannerimageurl=bannerimageurl;
	}

	int getBannerWidth()
	{
		return bannerWidth;
	}

	void setBannerWidth(int bannerWidth)
	{
		this.bannerWidth=bannerWidth;
	}

	int getBannerHeight()
	{
		return bannerHeight;
	}

	void setBannerHeight(int bannerHeight)
	{
		this.bannerHeight=bannerHeight;
	}

	String getUrl()
	{
		return url;
	}

	void setUrl(String url)
	{
		this.url=url;
	}

	String getPhonenumber()
	{
		return phonenumber;
	}

	void setPhonenumber(String phonenumber)
	{
		this.phonenumber=phonenumber;
	}

	String getDirect()
	{
		return direct;
	}

	void setDirect(String direct)
	{
		this.direct=direct;
	}

	String getSmsbody()
	{
		return smsbody;
	}

	void setSmsbody(String smsbody)
	{
		this.smsbody=smsbody;
	}
}
