/*
 * Runnable that makes the banner view refresh its displayed ad.
 */
package com.mm1373232139.android;

class BannerAdUpdater implements Runnable 
{
	final BannerAdView1373232139 view;
	
	BannerAdUpdater(BannerAdView1373232139 view)
	{
		this.view=view;
	}

	@Override
	public void run() 
	{
		view.refreshAd();
	}
	
}
