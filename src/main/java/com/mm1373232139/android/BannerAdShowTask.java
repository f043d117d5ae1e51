/*
 * Runnable posted by the fetcher that calls showAd, which also schedules the following fetch.
 */
package com.mm1373232139.android;

/**
 * Posted by the fetcher to show the ad it stored in view.currentAd.
 */
class BannerAdShowTask implements Runnable
{
	final BannerAdView1373232139 view;

	BannerAdShowTask(BannerAdView1373232139 view)
	{
		this.view=view;
	}

	@Override
	public void run()
	{
		view.showAd();
	}
}
