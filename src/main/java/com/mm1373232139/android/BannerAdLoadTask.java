/*
 * Timer task whose run asks the banner view to load its next ad.
 */
package com.mm1373232139.android;

import java.util.TimerTask;

class BannerAdLoadTask extends TimerTask {

	private final BannerAdView1373232139 view;

	public BannerAdLoadTask(BannerAdView1373232139 view)
	{
		this.view=view;
	}

	@Override
	public void run()
	{
		view.loadNextAd();
	}
}
