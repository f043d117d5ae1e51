/*
 * Dialog button listener that ends the ad screen by calling finish on the shared ads object.
 */
package com.mm1373232139.android;

import android.content.DialogInterface;

class AdsFinishClickListener implements DialogInterface.OnClickListener
{

	final Ads1373232139 ads;

	AdsFinishClickListener(Ads1373232139 ads) 
	{
		this.ads=ads;
	}

	@Override
	public void onClick(DialogInterface arg0, int arg1) 
	{
		ads.finish();
	}

}
