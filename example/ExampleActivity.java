/*
 * Sample host screen: it saves the server address passed in the launch intent, creates the
 * library's entry object with a listener that prints each served result, sends one event, then
 * shows a banner as the screen's whole content view.
 */
package example;

import android.app.Activity;
import android.os.Bundle;

import com.mm1373232139.android.BannerAdView1373232139;
import com.mm1373232139.android.MiniMob1373232139;
import com.mm1373232139.android.SetPreferences1373232139;

/**
 * The host app's part: points the library at the ad server, starts it and shows a banner.
 */
public class ExampleActivity extends Activity
{
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		SetPreferences1373232139.setHost(getIntent().getStringExtra("host"), this);
		MiniMob1373232139 miniMob=new MiniMob1373232139(this, served -> System.out.println("listener: adServed("+served+")"));
		miniMob.sendEvent("screen", "example");
		setContentView(new BannerAdView1373232139(this, false));
	}
}
