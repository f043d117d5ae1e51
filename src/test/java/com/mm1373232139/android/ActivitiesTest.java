/*
 * Robolectric tests for the two activities, built on StandInTestCase helpers such as startServer,
 * drag, nextClick, requests and waitFor. Each case gets a reply from the test server through a
 * BannerAdMessageFetcher run inline, or builds the screen directly. It then builds the activity
 * from the intent the library recorded. Finally it checks what the screen shows, what it opened,
 * what it saved and what it sent.
 */
package com.mm1373232139.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

public class ActivitiesTest extends StandInTestCase
{
	/**
	 * The channel starts with interstitial, so showAd launches Ads1373232139; with no
	 * bannerimageurl, bannerurl is the URL that gets loaded.
	 */
	static final String INTERSTITIAL_AD="{\"adchannel\":\"interstitialbanner\",\"creativeid\":\"i1\",\"adtype\":\"web\",\"url\":\"https://ads.test/i\",\"bannerurl\":\"https://ads.test/i.html\"}";

	Ads1373232139 fetchInterstitial() throws Exception
	{
		startServer(INTERSTITIAL_AD);
		// run is called on this thread, so the reply is handled before idle runs the posted show
		// task.
		new BannerAdMessageFetcher(new BannerAdView1373232139(context, false)).run();
		shadowOf(Looper.getMainLooper()).idle();
		// Robolectric records the started activity instead of launching it; the intent carries the
		// serialized ad.
		Intent opened=shadowOf((Application)context).getNextStartedActivity();
		return Robolectric.buildActivity(Ads1373232139.class, opened).setup().get();
	}

	@Test
	public void anInterstitialReplyOpensFullScreenAndATapOpensItsTarget() throws Exception
	{
		Ads1373232139 ads=fetchInterstitial();
		assertTrue(ads.dialog.isShowing());
		assertEquals("https://ads.test/i.html", shadowOf(ads.webView).getLastLoadedUrl());
		// The test expects drag(webView, 0) to act as a tap: the screen finishes, url opens, and a
		// click with creativeid i1 is sent.
		drag(ads.webView, 0);
		assertTrue(ads.isFinishing());
		Application application=(Application)context;
		assertEquals("https://ads.test/i", shadowOf(application).getNextStartedActivity().getDataString());
		assertEquals("i1", nextClick().getStringExtra("creativeid"));
	}

	@Test
	public void theCloseButtonClosesTheScreen() throws Exception
	{
		Ads1373232139 ads=fetchInterstitial();
		ads.dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(ads.isFinishing());
	}

	ViewGroup optinButtons(OptinActivity1373232139 activity)
	{
		return (ViewGroup)((ViewGroup)activity.optinDialog.findViewById(android.R.id.content)).getChildAt(0);
	}

	@Test
	public void aReplyAskingForTheOptinShowsItsTextAtTheNextStartAndOptInIsSent() throws Exception
	{
		// The test relies on this banner reply's showoptindialog and optindialogtext being saved,
		// so the next start opens the opt-in screen.
		startServer("{\"adchannel\":\"banner\",\"showoptindialog\":\"true\",\"optindialogtext\":\"Ads, please?\"}");
		new BannerAdMessageFetcher(new BannerAdView1373232139(context, false)).run();
		// Marked reported, so start launches no install report thread.
		SetPreferences1373232139.setInstallReported(context);
		new MiniMob1373232139(context, served::add);
		shadowOf(Looper.getMainLooper()).idle();
		Intent opened=shadowOf((Application)context).getNextStartedActivity();
		OptinActivity1373232139 activity=Robolectric.buildActivity(OptinActivity1373232139.class, opened).setup().get();
		ViewGroup layout=optinButtons(activity);
		assertEquals("Ads, please?", ((TextView)layout.getChildAt(0)).getText().toString());
		// Child 1 is the Opt in button; the choice is sent on a background task, so the test has
		// to waitFor it.
		layout.getChildAt(1).performClick();
		waitFor(() -> requests("optin").size()==1);
		assertEquals("optin", SetPreferences1373232139.getOptinChoice(context));
		assertTrue(activity.isFinishing());
	}

	@Test
	public void offlineTheOptOutIsSavedAndNotSentAndCancelClosesTheScreen() throws Exception
	{
		startServer();
		// With no active network, checkInternetConnection is false, so postData returns null and
		// nothing reaches the server.
		shadowOf(context.getSystemService(android.net.ConnectivityManager.class)).setActiveNetworkInfo(null);
		OptinActivity1373232139 activity=Robolectric.buildActivity(OptinActivity1373232139.class).setup().get();
		// Child 2 is the Opt out button; the choice is still saved locally.
		optinButtons(activity).getChildAt(2).performClick();
		assertEquals("optout", SetPreferences1373232139.getOptinChoice(context));
		assertTrue(activity.isFinishing());
		assertTrue(server.requests.isEmpty());

		activity=Robolectric.buildActivity(OptinActivity1373232139.class).setup().get();
		// Cancel rather than a button: finishing comes from the posted OptinDismissTask, so the
		// looper is idled before checking.
		activity.optinDialog.cancel();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(activity.isFinishing());
	}
}
