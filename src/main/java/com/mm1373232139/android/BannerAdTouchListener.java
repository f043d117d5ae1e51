/*
 * Applies the same click detection to the banner. A touch that never drifts more than 30 pixels
 * and ends with an ad present records the click and lets the view handle it. Moves are consumed
 * here, while DOWN and UP also reach the view's own onTouchEvent.
 */
package com.mm1373232139.android;

import android.view.MotionEvent;
import android.view.View;

class BannerAdTouchListener implements View.OnTouchListener
{
	final BannerAdView1373232139 view;
	private float downX;
	private float downY;
	
	BannerAdTouchListener(BannerAdView1373232139 view)
	{
		this.view=view;
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) 
	{
		try
		{
			if (event.getAction()==MotionEvent.ACTION_DOWN)
			{
				view.moved=false;
				this.downX=event.getX();
				this.downY=event.getY();
			}
			if (event.getAction()==MotionEvent.ACTION_MOVE)
			{
				// a drag of more than 30 pixels is not treated as a click
				if(Math.abs(this.downX-event.getX())>30)
				{
					view.moved=true;
				}
				if(Math.abs(this.downY-event.getY())>30)
				{
					view.moved=true;
				}
				return true;
			}

			if ((event.getAction()==MotionEvent.ACTION_UP))
			{
				if(view.currentAd!=null&&!view.moved)
				{
					view.trackAdClick();
					view.handleAdClick();
				}
			}
		}
		catch (Throwable e)
		{
			e.printStackTrace();
		}
		return view.onTouchEvent(event);
	}
}
