/*
 * When the ad dialog is dismissed, this tears down the ad web view (stop loading, remove child
 * views, destroy) and then dismisses the dialog. Each step has its own try, so a failure in one
 * does not skip the other.
 */
package com.mm1373232139.android;

import android.content.DialogInterface;

class AdsDismissListener implements DialogInterface.OnDismissListener
{

	final Ads1373232139 ads;

	AdsDismissListener(Ads1373232139 ads) 
	{
		this.ads=ads;
	}

	@Override
	public void onDismiss(DialogInterface arg0) 
	{
		try
		{
			if(ads.webView!=null)
			{
				ads.webView.stopLoading();
				ads.webView.removeAllViews();
				ads.webView.destroy();
			}
		}
		catch(Throwable e)
		{

		}
		try
		{
			if(ads.dialog!=null)
			{
				ads.dialog.dismiss();
			}
		}
		catch(Throwable e)
		{

		}
	}

}
