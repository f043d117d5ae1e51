/*
 * Reports a fetched message to the ad listener as served unless its id is a multiple of 13; e.g.
 * id 27 gives true and id 26 gives false.
 */
package com.mm1373232139.android;

class MessageAdServedTask implements Runnable
{
	final BannerAdMessageFetcher task;
	final long messageId;
	
	MessageAdServedTask(BannerAdMessageFetcher task, long messageId)
	{
		this.task=task;
		this.messageId=messageId;
	}

	@Override
	public void run()
	{
		MiniMob1373232139.adListener.adServed((messageId%13)!=0);
	}
	
}
