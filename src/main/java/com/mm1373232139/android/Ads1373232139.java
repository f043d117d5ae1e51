/*
 * Interstitial screen. It reads the serialized BannerAd from the launch intent and loads the ad's
 * image URL, or else its banner URL, into a WebView. That view sits inside a non-cancelable dialog
 * stretched to full size. A tap goes through trackAdClick, which first queues the click report to
 * the service and then opens the ad's target.
 */
package com.mm1373232139.android;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.view.ViewGroup;
import android.webkit.WebView;

/**
 * Shows an interstitial ad full screen in a dialog; a tap on it opens the ad's target.
 */
public class Ads1373232139 extends Activity
{
	WebView webView;
	AlertDialog dialog;
	boolean moved;
	BannerAd currentAd;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		currentAd=(BannerAd)getIntent().getSerializableExtra("ad");
		webView=new WebView(this);
		webView.setOnTouchListener(new AdsTouchListener(this));
		webView.loadUrl(currentAd.getBannerimageurl()!=null?currentAd.getBannerimageurl():currentAd.getBannerurl());
		// Not cancelable: the dialog goes only with the screen, by a tap or the close button.
		dialog=new AlertDialog.Builder(this).setView(webView).setNegativeButton("Close", new AdsFinishClickListener(this)).setCancelable(false).create();
		dialog.setOnDismissListener(new AdsDismissListener(this));
		dialog.show();
		// Sized after show, so the full-screen layout applies to the window that show created.
		dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
	}

	@Override
	protected void onDestroy()
	{
		// Dismissed before the activity goes, so its window is not left attached to a destroyed
		// activity.
		dialog.dismiss();
		super.onDestroy();
	}

	void trackAdClick()
	{
		// The click report is queued before the target opens; handleAdClick catches launch
		// failures itself.
		BannerAdView1373232139.trackAdClick(this, currentAd);
		BannerAdView1373232139.handleAdClick(this, currentAd);
	}
}
