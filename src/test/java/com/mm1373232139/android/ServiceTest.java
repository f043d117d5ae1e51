/*
 * Drives Service1373232139 by calling onHandleIntent directly on a service built with Robolectric.
 * An intent without a type is a message check, and it only asks the server when the stored reset
 * time is due and the choice is not optout. A "tracking" type sends the creative id. Setup marks
 * the install as reported, so no install request mixes with the others. The last test pauses the
 * service's own worker looper to see when the wake lock is let go.
 */
package com.mm1373232139.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Looper;
import android.os.PowerManager;

import java.time.Duration;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

public class ServiceTest extends StandInTestCase
{
	Service1373232139 service;

	@Before
	public void createService()
	{
		service=Robolectric.buildService(Service1373232139.class).create().get();
		SetPreferences1373232139.setInstallReported(context);
	}

	@Test
	public void aDueCheckShowsTheNotificationAndArmsTheNextCheck() throws Exception
	{
		// The expirytime of 60 is matched by the 60 seconds of looper time at 268, after which
		// notification 998 is gone.
		startServer("{\"adchannel\":\"notification\",\"title\":\"Offer\",\"text\":\"Tap it\",\"url\":\"https://ads.test/n\",\"expirytime\":\"60\"}");
		service.onHandleIntent(new Intent());
		assertEquals("notification", requests("getmessage").get(0).get("adchannel"));
		NotificationManager notifications=context.getSystemService(NotificationManager.class);
		Notification notification=shadowOf(notifications).getNotification(998);
		assertEquals("Offer", notification.extras.getString(Notification.EXTRA_TITLE));
		assertEquals("Tap it", notification.extras.getString(Notification.EXTRA_TEXT));
		assertEquals("https://ads.test/n", shadowOf(notification.contentIntent).getSavedIntent().getDataString());
		long resetTime=SetPreferences1373232139.getResetTime(context);
		// The next alarm is armed for the stored reset time.
		assertEquals(resetTime, shadowOf(context.getSystemService(AlarmManager.class)).getNextScheduledAlarm().triggerAtTime);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
		assertEquals(List.of(true, true), served);
		assertNull(shadowOf(notifications).getNotification(998));
	}

	@Test
	public void tracksWithTheCreativeId() throws Exception
	{
		startServer();
		service.onHandleIntent(new Intent().putExtra("type", "tracking").putExtra("creativeid", "t1"));
		assertEquals("t1", requests("tracking").get(0).get("creativeid"));
	}

	@Test
	public void sendsNoRequestBeforeItIsDueOrAfterOptingOutAndReportsFalseWithoutANotification() throws Exception
	{
		startServer();
		// A reset time of Long.MAX_VALUE is never due, so this check sends nothing.
		SetPreferences1373232139.setResetTime(context, Long.MAX_VALUE);
		service.onHandleIntent(new Intent());
		// Due now, but opted out, which also sends nothing.
		SetPreferences1373232139.setResetTime(context, 0);
		SetPreferences1373232139.setOptinChoice(context, "optout");
		service.onHandleIntent(new Intent());
		assertEquals(0, server.requests.size());

		SetPreferences1373232139.setOptinChoice(context, "optin");
		// Due from 287 and opted in, so this is the one request that reaches the server.
		service.onHandleIntent(new Intent());
		// Made due again, so the next check tries the stopped server and gets no answer.
		SetPreferences1373232139.setResetTime(context, 0);
		server.stop();
		service.onHandleIntent(new Intent());
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, server.requests.size());
		assertEquals(List.of(false, false, false, false), served);
	}

	@Test
	public void holdsTheWakeLockUntilEveryStartedIntentIsHandled()
	{
		// Not due, so handling these intents sends no request.
		SetPreferences1373232139.setResetTime(context, Long.MAX_VALUE);
		// IntentService handles intents on its own looper, read here by reflection; pausing it
		// queues both starts.
		ShadowLooper worker=shadowOf((Looper)ReflectionHelpers.getField(service, "mServiceLooper"));
		worker.pause();
		service.onStartCommand(new Intent(), 0, 1);
		service.onStartCommand(new Intent(), 0, 2);
		PowerManager.WakeLock lock=ReflectionHelpers.getStaticField(WakefulIntentService1373232139.class, "wakeLock");
		worker.runOneTask();
		// Still held after the first intent, since start 2 is pending.
		assertTrue(lock.isHeld());
		worker.runOneTask();
		assertFalse(lock.isHeld());
		worker.unPause();
	}
}
