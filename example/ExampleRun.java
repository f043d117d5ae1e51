/*
 * Runs the sample screen end to end under Robolectric. It starts a StandInAdServer on port 0 with
 * stubs/ads.txt and launches ExampleActivity pointed at that host. It then pumps the main looper
 * and every recorded service start until the banner's flipper holds an ad WebView. It taps that
 * view, then prints the URL the view loaded and the activity the tap opened. A second launch with
 * the same intent shows what the library does once its saved state already exists.
 */
package example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.mm1373232139.android.Service1373232139;

import java.nio.file.Path;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import stubs.StandInAdServer;

/**
 * Runs ExampleActivity under Robolectric against the stand-in ad server with stubs/ads.txt, taps
 * the banner once and prints what the library did. Not part of the test run:
 * mvn -q test -Dtest=ExampleRun
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleRun
{
	final Application application=RuntimeEnvironment.getApplication();
	/**
	 * Created once; every recorded start is delivered to this same instance through startCommand.
	 */
	final ServiceController<Service1373232139> service=Robolectric.buildService(Service1373232139.class).create();

	/**
	 * Robolectric records the services the library starts without running them; run them here,
	 * one service as Android has.
	 */
	void runLooperAndServices(int times) throws InterruptedException
	{
		for(int i=0; i<times; i++)
		{
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			// Drains the recorded starts one at a time until none remain, so no start is left
			// unrun between rounds.
			for(Intent started=shadowOf(application).getNextStartedService(); started!=null; started=shadowOf(application).getNextStartedService())
			{
				service.withIntent(started).startCommand(0, 1);
			}
			// A short real sleep gives the background fetch thread time to post its result before
			// the next idle.
			Thread.sleep(50);
		}
	}

	@Test
	public void run() throws Exception
	{
		StandInAdServer server=new StandInAdServer(0, Path.of("stubs/ads.txt"));
		Intent intent=new Intent(application, ExampleActivity.class).putExtra("host", server.host);
		ViewGroup banner=(ViewGroup)((ViewGroup)Robolectric.buildActivity(ExampleActivity.class, intent).setup().get().findViewById(android.R.id.content)).getChildAt(0);
		ViewGroup flipper=(ViewGroup)banner.getChildAt(0);
		// At most 200 rounds of 100 ms looper time plus 50 ms real sleep, stopping as soon as the
		// first ad view is added.
		for(int i=0; i<200&&flipper.getChildCount()==0; i++)
		{
			runLooperAndServices(1);
		}
		WebView ad=(WebView)flipper.getChildAt(0);
		System.out.println("banner shows "+shadowOf(ad).getLastLoadedUrl());
		// A down and an up at the same point, with no movement between them, form a single tap on
		// the ad.
		ad.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
		ad.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
		runLooperAndServices(10);
		// Robolectric records the tap's intent instead of launching it, so it is read back here.
		Intent opened=shadowOf(application).getNextStartedActivity();
		System.out.println("the tap opened "+opened.getAction()+" "+opened.getDataString());
		System.out.println("second start:");
		Robolectric.buildActivity(ExampleActivity.class, intent).setup();
		runLooperAndServices(10);
		server.stop();
	}
}
