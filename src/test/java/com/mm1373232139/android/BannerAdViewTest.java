/*
 * Exercises the banner view against the local server that startServer fills with the given ads.
 * Each test builds the view inside an activity, and shownAd polls until the view has fetched and
 * shows one WebView. The tests then check the loaded URL, the click intents and the delay kept for
 * the next check. The served list gathers what the library hands the host's listener per fetch:
 * true where an ad is shown here, false where none is usable. stopTimer cancels the view's timer,
 * so its scheduled fetches don't reach the next test.
 */
package com.mm1373232139.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import com.sun.net.httpserver.HttpServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;

public class BannerAdViewTest extends StandInTestCase
{
	/**
	 * An expirytime of 1 lets the first test see the ad taken down well within waitFor's ten
	 * seconds.
	 */
	static final String HTML_AD="{\"adchannel\":\"banner\",\"creativeid\":\"c1\",\"adtype\":\"web\",\"url\":\"https://ads.test/1\",\"bannerurl\":\"https://ads.test/b1.html\",\"expirytime\":\"1\"}";
	/**
	 * Its channel "bannerimage" contains "banner", so the server's contains match serves it to a
	 * banner request; the width of 320 is checked after scaling.
	 */
	static final String IMAGE_AD="{\"adchannel\":\"bannerimage\",\"creativeid\":\"c2\",\"adtype\":\"call\",\"direct\":\"true\",\"phonenumber\":\"555\",\"bannerimageurl\":\"https://ads.test/b2.png\",\"bannerwidth\":\"320\",\"bannerheight\":\"50\"}";
	/**
	 * Tapping this one is expected to open an SMS intent carrying the phone number and this body.
	 */
	static final String SMS_AD="{\"adchannel\":\"banner\",\"creativeid\":\"c3\",\"adtype\":\"sms\",\"phonenumber\":\"555\",\"smsbody\":\"hi\",\"bannerurl\":\"https://ads.test/b3.html\"}";

	BannerAdView1373232139 view;

	@After
	public void stopTimer()
	{
		// view stays null when a test fails before creating one.
		if(view!=null)
		{
			view.timer.cancel();
		}
	}

	void showView()
	{
		// False makes fetches ask with action getmessage; the last test passes true and expects
		// getdemomessage.
		view=new BannerAdView1373232139(context, false);
		// Setting it as an activity's content attaches the view to a window, and idling the main
		// looper runs the work it posts.
		Robolectric.buildActivity(Activity.class).setup().get().setContentView(view);
		shadowOf(Looper.getMainLooper()).idle();
	}

	WebView shownAd(int request) throws Exception
	{
		// request is the running count of getmessage requests, so the second ad waits for the
		// second request, not just any fetch.
		waitFor(() -> requests("getmessage").size()==request&&view.fetchTask==null&&view.flipper.getChildCount()==1);
		// One more idle runs what the finished fetch posted before the WebView is read.
		shadowOf(Looper.getMainLooper()).idle();
		return (WebView)view.flipper.getChildAt(0);
	}

	@Test
	public void showsEachAdInTurnAndHidesItAfterItsExpiryTime() throws Exception
	{
		startServer(HTML_AD, IMAGE_AD);
		SetPreferences1373232139.setInstallReported(context);
		showView();
		assertEquals("https://ads.test/b1.html", shadowOf(shownAd(1)).getLastLoadedUrl());
		assertEquals("banner", requests("getmessage").get(0).get("adchannel"));
		// Only the first fetch has reported so far.
		assertEquals(List.of(true), served);
		// The ad is expected to go once its one-second expiry passes.
		waitFor(() -> view.flipper.getChildCount()==0);

		// Asks for the next ad now instead of waiting for the 30-second check.
		view.loadNextAd();
		WebView image=shownAd(2);
		assertEquals("https://ads.test/b2.png", shadowOf(image).getLastLoadedUrl());
		// bannerwidth is in dp: at density 1.0 it stays 320 px, at 2.0 it becomes 640 px.
		assertEquals((int)(320*context.getResources().getDisplayMetrics().density), image.getLayoutParams().width);
	}

	@Test
	public void waitsForTheInstallReportBeforeItsFirstFetch() throws Exception
	{
		// No setInstallReported here, so the constructor at 79 must report the install first.
		startServer(HTML_AD);
		showView();
		new MiniMob1373232139(context, served::add);
		waitFor(() -> SetPreferences1373232139.getInstallReported(context)&&!MiniMob1373232139.installRunning);
		// The install is done and still no fetch has gone out, so the view holds back its first
		// fetch.
		assertEquals(0, requests("getmessage").size());
		// Three seconds of looper time let the delayed first fetch run.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		shownAd(1);
	}

	/**
	 * Taps the ad; the click goes to the server through the service, and the opened intent is
	 * returned.
	 */
	Intent tap(View ad)
	{
		// A drag of zero distance counts as a tap.
		drag(ad, 0);
		// Robolectric only records started services, so the test runs the recorded click intent on
		// a new service itself.
		Robolectric.buildService(Service1373232139.class).create().get().onHandleIntent(nextClick());
		return shadowOf((Application)context).getNextStartedActivity();
	}

	@Test
	public void aTapTracksTheClickAndOpensTheAdButADragDoesNot() throws Exception
	{
		startServer(HTML_AD, IMAGE_AD, SMS_AD);
		SetPreferences1373232139.setInstallReported(context);
		showView();
		WebView ad=shownAd(1);
		// A move of 31 along x is expected to count as a drag and open nothing.
		drag(ad, 31);
		assertNull(shadowOf((Application)context).getNextStartedActivity());

		Intent web=tap(ad);
		assertEquals(Intent.ACTION_VIEW, web.getAction());
		assertEquals("https://ads.test/1", web.getDataString());
		assertEquals("c1", requests("click").get(0).get("creativeid"));

		view.loadNextAd();
		// IMAGE_AD has adtype call with direct true, so a direct call intent is expected.
		Intent call=tap(shownAd(2));
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:555", call.getDataString());

		view.loadNextAd();
		Intent sms=tap(shownAd(3));
		assertEquals(Intent.ACTION_SENDTO, sms.getAction());
		assertEquals("smsto:555", sms.getDataString());
		assertEquals("hi", sms.getStringExtra("sms_body"));
		// One click per tap; the drag sent none.
		assertEquals(3, requests("click").size());
	}

	@Test
	public void noAdAnUnusableReplyAndNoServerReportFalseAndKeepTheLastDelay() throws Exception
	{
		// The only ad is a notification, so a banner request matches nothing and gets just the
		// keys, with a next check of 30.
		startServer("{\"adchannel\":\"notification\"}");
		view=new BannerAdView1373232139(context, true);
		// run() is called on the test thread, so the reply is handled before the next line.
		new BannerAdMessageFetcher(view).run();
		assertEquals("banner", requests("getdemomessage").get(0).get("adchannel"));
		// The next check of 30 seconds is kept as 30000 ms.
		assertEquals(30000L, (long)view.currentAd.getNextmessagecheck());

		// The reply sits in an array so the handler's lambda sees each new value.
		String[] reply={"busy"};
		// Port 0 lets the system choose a free loopback port.
		HttpServer busy=HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		busy.createContext("/", exchange -> {
			byte[] body=reply[0].getBytes();
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		busy.start();
		SetPreferences1373232139.setHost("http://"+busy.getAddress().getHostString()+":"+busy.getAddress().getPort()+"/", context);
		new BannerAdMessageFetcher(view).run();
		// "busy" is no JSON, so the delay from the last good reply stays.
		assertEquals(30000L, (long)view.currentAd.getNextmessagecheck());
		// A next check that is no number falls back to 60 seconds, with an ad or without.
		reply[0]="{\"nextmessagecheck\":\"soon\",\"host\":null}";
		new BannerAdMessageFetcher(view).run();
		assertEquals(60000L, (long)view.currentAd.getNextmessagecheck());
		reply[0]="{\"adchannel\":\"banner\",\"nextmessagecheck\":\"soon\",\"host\":null}";
		new BannerAdMessageFetcher(view).run();
		assertEquals(60000L, (long)view.currentAd.getNextmessagecheck());
		// Delivers the listener calls the fetches posted to the main looper.
		shadowOf(Looper.getMainLooper()).idle();
		busy.stop(0);
		// With the server stopped no answer comes, and the last delay of 60000 is kept.
		new BannerAdMessageFetcher(view).run();
		assertEquals(60000L, (long)view.currentAd.getNextmessagecheck());
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(List.of(false, false, false, false), served);
	}
}
