/*
 * Web view client that returns true for every navigation, so a link followed inside the banner
 * page never loads in the web view.
 */
package com.mm1373232139.android;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class BannerAdWebViewClient extends WebViewClient
{
	final BannerAdView1373232139 view;
	
	BannerAdWebViewClient(BannerAdView1373232139 view)
	{
		this.view=view;
	}
	
	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url)
	{
		return true;
	}
}
