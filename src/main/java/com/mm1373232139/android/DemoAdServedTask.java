package com.mm1373232139.android;

/**
 * Posted when the reply lacked nextmessagecheck or host; it always reports false.
 */
class DemoAdServedTask implements Runnable
{
	final BannerAdMessageFetcher task;
	
	DemoAdServedTask(BannerAdMessageFetcher task)
	{
		this.task=task;
	}

	@Override
	public void run()
	{
		MiniMob1373232139.adListener.adServed(false);		
	}
	
}
