/*
 * Checks the library's entry point against the local server, which gets no ads because these
 * actions only need the keys or "{}" back. Constructing MiniMob1373232139 reports the install
 * once, stores the next reset time, broadcasts the install action and starts Service1373232139.
 * Events carry their name and value, and saving the opt-in choice stores it and sends it as its
 * own action.
 */
package com.mm1373232139.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import java.util.Map;

import org.junit.Test;

public class MiniMobTest extends StandInTestCase
{
	@Test
	public void reportsTheInstallOnceAndBroadcastsIt() throws Exception
	{
		startServer();
		new MiniMob1373232139(context, served::add);
		// Both conditions are awaited, so the install run has finished before requests are
		// counted.
		waitFor(() -> SetPreferences1373232139.getInstallReported(context)&&!MiniMob1373232139.installRunning);
		assertEquals(1, requests("install").size());
		// The reset time is set ahead of now.
		assertTrue(SetPreferences1373232139.getResetTime(context)>System.currentTimeMillis());
		Application application=(Application)context;
		assertTrue(shadowOf(application).getBroadcastIntents().stream().anyMatch(intent -> "com.pushbox.action.ACTION_INSTALL".equals(intent.getAction())));
		assertEquals(Service1373232139.class.getName(), shadowOf(application).getNextStartedService().getComponent().getClassName());

		new MiniMob1373232139(context, served::add);
		// Idling plus a pause gives a second install request time to arrive, if one were sent.
		shadowOf(Looper.getMainLooper()).idle();
		Thread.sleep(500);
		assertEquals(1, requests("install").size());
	}

	@Test
	public void sendsEventsWithTheirValue() throws Exception
	{
		startServer();
		// Marked as reported first, so the constructor sends no install request beside the event.
		SetPreferences1373232139.setInstallReported(context);
		new MiniMob1373232139(context, served::add).sendEvent("level", "3");
		waitFor(() -> requests("event").size()==1);
		Map<String, String> event=requests("event").get(0);
		assertEquals("level", event.get("event"));
		assertEquals("3", event.get("value"));
	}

	@Test
	public void savesTheOptinChoiceAndSendsIt() throws Exception
	{
		startServer();
		// Set to true first, so the later assertFalse shows the save cleared it.
		SetPreferences1373232139.setShowOptinDialog(context, true);
		MiniMob1373232139.saveOptinChoice(context, false, "optout");
		waitFor(() -> requests("optout").size()==1);
		assertEquals("optout", SetPreferences1373232139.getOptinChoice(context));
		assertFalse(SetPreferences1373232139.getShowOptinDialog(context));
	}
}
