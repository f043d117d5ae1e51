/*
 * Reports to the ad listener that an ad was served exactly when a url was supplied, so a null url
 * counts as not served.
 */
package com.mm1373232139.android;

class ServiceUrlTask implements Runnable
{
	final Service1373232139 service;
	final String url;
	
	ServiceUrlTask(Service1373232139 service, String url)
	{
		this.service=service;
		this.url=url;
	}

	@Override
	public void run()
	{
		MiniMob1373232139.adListener.adServed(url!=null);		
	}
	
}
