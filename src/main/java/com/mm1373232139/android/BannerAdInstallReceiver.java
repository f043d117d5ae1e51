/*
 * Listens for the install broadcast. Only while the banner view is in the foreground, it schedules
 * a resume of that view three seconds later on the view's message queue.
 */
package com.mm1373232139.android;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class BannerAdInstallReceiver extends BroadcastReceiver
{
	final BannerAdView1373232139 view;
	
	BannerAdInstallReceiver(BannerAdView1373232139 view)
	{
		this.view=view;
	}

	@Override
	public void onReceive(Context context, Intent intent)
	{
		if ("com.pushbox.action.ACTION_INSTALL".equals(intent.getAction()))
		{
			if(view.mIsInForeground)
			{
				view.postDelayed(new BannerAdResumeTask(this), 3000L);
			}
		}
	}
}
