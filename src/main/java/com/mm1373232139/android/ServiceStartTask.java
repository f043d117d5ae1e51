/*
 * Service-side runnable whose run reports a not-served result to the global ad listener.
 */
package com.mm1373232139.android;

class ServiceStartTask implements Runnable
{
	final Service1373232139 service;
	
	ServiceStartTask(Service1373232139 service)
	{
		this.service=service;
	}

	@Override
	public void run()
	{
		MiniMob1373232139.adListener.adServed(false);		
	}
	
}
