/*
 * Timer task whose run asks the banner view to hide its ad.
 */
package com.mm1373232139.android;

import java.util.TimerTask;

class BannerAdHideTask extends TimerTask {

	private final BannerAdView1373232139 view;

	public BannerAdHideTask(BannerAdView1373232139 view)
	{
		this.view=view;
	}

	@Override
	public void run()
	{
		view.hideAd();
	}
}
