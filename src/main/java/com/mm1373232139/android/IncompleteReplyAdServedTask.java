/*
 * Runnable that reports adServed(false) to the listener stored by MiniMob1373232139, which must be
 * set before it runs.
 */
package com.mm1373232139.android;

/**
 * Posted when the reply lacked nextmessagecheck or host; it always reports false.
 */
class IncompleteReplyAdServedTask implements Runnable
{
	final BannerAdMessageFetcher task;
	
	IncompleteReplyAdServedTask(BannerAdMessageFetcher task)
	{
		this.task=task;
	}

	@Override
	public void run()
	{
		MiniMob1373232139.adListener.adServed(false);		
	}
	
}
