/*
 * Runnable reporting adServed(false) through MiniMob1373232139.adListener; that static listener
 * must be non-null.
 */
package com.mm1373232139.android;

/**
 * Posted when postData returned no entity; it always reports false.
 */
class NoReplyAdServedTask implements Runnable
{
	final BannerAdMessageFetcher task;
	
	NoReplyAdServedTask(BannerAdMessageFetcher task)
	{
		this.task=task;
	}

	@Override
	public void run()
	{
		MiniMob1373232139.adListener.adServed(false);		
	}
	
}
