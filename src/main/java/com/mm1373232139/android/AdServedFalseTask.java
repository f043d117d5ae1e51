/*
 * Runnable that the banner fetcher posts to tell the global ad listener that no ad was served.
 */
package com.mm1373232139.android;

class AdServedFalseTask implements Runnable
{
	final BannerAdMessageFetcher task;
	
	AdServedFalseTask(BannerAdMessageFetcher task)
	{
		this.task=task;
	}

	@Override
	public void run()
	{
		MiniMob1373232139.adListener.adServed(false);		
	}
	
}
