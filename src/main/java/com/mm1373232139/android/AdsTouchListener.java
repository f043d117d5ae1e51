/*
 * Turns a touch sequence on the ad into a click. DOWN records the start point and clears the ads
 * moved flag. MOVE sets the flag once the finger strays more than 30 pixels on either axis, and
 * consumes the event. UP, with an ad present and no move, tracks the click and finishes the ad.
 */
package com.mm1373232139.android;

import android.view.MotionEvent;
import android.view.View;

class AdsTouchListener implements View.OnTouchListener
{

	final Ads1373232139 ads;
	private float downX;
	private float downY;

	AdsTouchListener(Ads1373232139 ads)
	{
		this.ads=ads;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event)
	{
		try
		{
			if (event.getAction()==MotionEvent.ACTION_DOWN)
			{
				ads.moved=false;
				this.downX=event.getX();
				this.downY=event.getY();
			}
			if (event.getAction()==MotionEvent.ACTION_MOVE)
			{
				// a drag of more than 30 pixels is not treated as a click
				if(Math.abs(this.downX-event.getX())>30)
				{
					ads.moved=true;
				}
				if(Math.abs(this.downY-event.getY())>30)
				{
					ads.moved=true;
				}
				return true;
			}

			if ((event.getAction()==MotionEvent.ACTION_UP))
			{
				if(ads.currentAd!=null&&!ads.moved)
				{
					ads.trackAdClick();
					ads.finish();
				}
			}
		} catch (Throwable e)
		{
			e.printStackTrace();
		}
		return ads.onTouchEvent(event);
	}
}
