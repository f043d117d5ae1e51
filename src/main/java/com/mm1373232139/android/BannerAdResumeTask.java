/*
 * Delayed runnable from the install receiver that resumes the receiver's banner view.
 */
package com.mm1373232139.android;

class BannerAdResumeTask implements Runnable
{
	final BannerAdInstallReceiver receiver;
	
	BannerAdResumeTask(BannerAdInstallReceiver receiver)
	{
		this.receiver=receiver;
	}

	@Override
	public void run()
	{
		receiver.view.resume();
	}
}
