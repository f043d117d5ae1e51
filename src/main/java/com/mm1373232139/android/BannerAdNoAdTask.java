/*
 * Runnable posted when the fetch yields nothing to show; it only reschedules the next fetch
 * through the view.
 */
package com.mm1373232139.android;

/**
 * Posted by the fetcher when there is no ad to show; the next fetch is still scheduled.
 */
class BannerAdNoAdTask implements Runnable
{
	final BannerAdView1373232139 view;

	BannerAdNoAdTask(BannerAdView1373232139 view)
	{
		this.view=view;
	}

	@Override
	public void run()
	{
		view.scheduleNextAd();
	}
}
