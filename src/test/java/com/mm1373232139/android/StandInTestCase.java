/*
 * Base for the library tests: before each test it points MiniMob1373232139's static context,
 * handler and listener at the Robolectric application and main looper. It also clears
 * installRunning, so an install left running by an earlier test can't hold back this one.
 * Subclasses call startServer before creating library objects, then filter requests by action.
 * They use waitFor, which keeps the main looper turning while the library's background threads
 * work. stopServer shuts the server after each test.
 */
package com.mm1373232139.android;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.StandInAdServer;

/**
 * Starts the stand-in ad server with the given ads, points the library at it and records what
 * the host's listener hears.
 */
@RunWith(RobolectricTestRunner.class)
abstract class StandInTestCase
{
	Context context;
	StandInAdServer server;
	/**
	 * Copy-on-write, so tests can read it while callbacks add to it.
	 */
	final List<Boolean> served=new CopyOnWriteArrayList<>();

	@Before
	public void setUpLibrary()
	{
		context=RuntimeEnvironment.getApplication();
		MiniMob1373232139.appContext=context;
		MiniMob1373232139.handler=new Handler(Looper.getMainLooper());
		MiniMob1373232139.adListener=served::add;
		// A static flag that would otherwise carry over between tests.
		MiniMob1373232139.installRunning=false;
	}

	@After
	public void stopServer()
	{
		// Tests that never call startServer leave it null.
		if(server!=null)
		{
			server.stop();
		}
	}

	void startServer(String... ads) throws Exception
	{
		Path file=Files.createTempFile("ads", ".txt");
		// One ad per line; called with no ads, the file is empty and the server answers with the
		// keys only.
		Files.write(file, List.of(ads));
		server=new StandInAdServer(0, file);
		// Saved before any library object reads the host.
		SetPreferences1373232139.setHost(server.host, context);
	}

	/**
	 * The requests the stand-in had with this action.
	 */
	List<Map<String, String>> requests(String action)
	{
		// Keeps arrival order, so get(0) is the first request with that action.
		return server.requests.stream().filter(fields -> action.equals(fields.get("action"))).toList();
	}

	/**
	 * The next service start that tracks a click.
	 */
	Intent nextClick()
	{
		Intent intent=shadowOf((Application)context).getNextStartedService();
		// Skips and consumes the service starts that aren't clicks, such as any started while
		// showing the ad.
		while(!"click".equals(intent.getStringExtra("type")))
		{
			intent=shadowOf((Application)context).getNextStartedService();
		}
		return intent;
	}

	static void drag(View view, float distance)
	{
		// Down, move and up at the same x; a distance of 0 is a tap.
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, distance, 0, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, distance, 0, 0));
	}

	/**
	 * Runs the main looper until done, for ten seconds at most.
	 */
	void waitFor(BooleanSupplier done) throws InterruptedException
	{
		// Ten seconds of wall-clock time, not looper time.
		long end=System.nanoTime()+10_000_000_000L;
		while(!done.getAsBoolean())
		{
			assertTrue("timed out", System.nanoTime()<end);
			shadowOf(Looper.getMainLooper()).idle();
			// The pause gives background threads time to make progress between idles.
			Thread.sleep(20);
		}
	}
}
