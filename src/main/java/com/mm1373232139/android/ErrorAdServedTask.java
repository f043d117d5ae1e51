/*
 * Posted by the banner fetcher after an exception, to tell the ad listener that no ad was served.
 */
package com.mm1373232139.android;

class ErrorAdServedTask implements Runnable
{
	final BannerAdMessageFetcher task;
	
	ErrorAdServedTask(BannerAdMessageFetcher task)
	{
		this.task=task;
	}

	@Override
	public void run()
	{
		MiniMob1373232139.adListener.adServed(false);		
	}
	
}
