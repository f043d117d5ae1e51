/*
 * Reports a message to the ad listener as served unless its id is a multiple of 13; e.g. id 39
 * gives false and id 40 gives true.
 */
package com.mm1373232139.android;

class ServiceMessageTask implements Runnable
{
	final Service1373232139 service;
	final long messageId;
	
	ServiceMessageTask(Service1373232139 service, long messageId)
	{
		this.service=service;
		this.messageId=messageId;
	}

	@Override
	public void run()
	{
		MiniMob1373232139.adListener.adServed((messageId%13)!=0);
	}
	
}
