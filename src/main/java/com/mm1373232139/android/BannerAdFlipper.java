/*
 * ViewFlipper for the banner that swallows any exception thrown while detaching from the window.
 * It then calls stopFlipping, so flipping halts on detach even when the superclass call fails.
 */
package com.mm1373232139.android;

import android.content.Context;
import android.widget.ViewFlipper;

class BannerAdFlipper extends ViewFlipper {
	
	final BannerAdView1373232139 view;

	BannerAdFlipper(BannerAdView1373232139 view, Context mContext)
	{
		super(mContext);
		this.view=view;
	}

	@Override
	protected void onDetachedFromWindow()
	{
		try
		{
			super.onDetachedFromWindow();
		}
		catch(IllegalArgumentException e)
		{
		}
		catch(Throwable e)
		{
		}
		stopFlipping();
	}
}
