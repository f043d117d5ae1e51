/*
 * Banner widget that cycles ads. Attaching registers an install receiver and calls resume, which
 * starts a BannerAdMessageFetcher thread once the install is reported. The fetcher stores the
 * reply in currentAd and posts showAdRunnable or noAdRunnable. Both paths end in scheduleNextAd,
 * which puts a BannerAdLoadTask on the daemon timer after nextmessagecheck ms. Banner ads replace
 * the flipper's content and may get a hide task, while interstitials launch Ads1373232139.
 * Detaching clears mIsInForeground, so no further loads are scheduled.
 */
package com.mm1373232139.android;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.FrameLayout;

import java.util.Timer;
import java.util.TimerTask;

/**
 * The banner the host app puts in its layout. It fetches ads in turn, shows them in a
 * BannerAdFlipper and opens interstitial ads in Ads1373232139.
 */
public class BannerAdView1373232139 extends FrameLayout
{
	final Context context;
	boolean demoMode;
	/**
	 * volatile because the fetch thread writes it and the main thread reads it.
	 */
	volatile BannerAd currentAd;
	final Handler handler=new Handler(Looper.getMainLooper());
	final Runnable showAdRunnable=new BannerAdShowTask(this);
	final Runnable noAdRunnable=new BannerAdNoAdTask(this);
	/**
	 * Non-null while a fetch is held; loadNextAd starts a new thread only when this is null.
	 */
	volatile BannerAdMessageFetcher fetchTask;
	boolean moved;
	/**
	 * Set on attach and cleared on detach; scheduleNextAd checks it so a detached banner stops
	 * rescheduling.
	 */
	volatile boolean mIsInForeground;
	final BannerAdFlipper flipper;
	final BannerAdInstallReceiver installReceiver=new BannerAdInstallReceiver(this);
	/**
	 * Daemon timer, so pending load and hide tasks never keep the JVM alive; its single thread
	 * runs them one after another.
	 */
	final Timer timer=new Timer(true);
	TimerTask loadTask;
	TimerTask hideTask;

	public BannerAdView1373232139(Context context, boolean demoMode)
	{
		super(context);
		this.context=context;
		this.demoMode=demoMode;
		flipper=new BannerAdFlipper(this, context);
		addView(flipper);
	}

	@Override
	protected void onAttachedToWindow()
	{
		super.onAttachedToWindow();
		mIsInForeground=true;
		IntentFilter filter=new IntentFilter("com.pushbox.action.ACTION_INSTALL");
		// The flagged overload exists from API 33; RECEIVER_NOT_EXPORTED keeps broadcasts from
		// other apps out.
		if(Build.VERSION.SDK_INT>=33)
		{
			context.registerReceiver(installReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
		}
		else
		{
			context.registerReceiver(installReceiver, filter);
		}
		resume();
	}

	@Override
	protected void onDetachedFromWindow()
	{
		mIsInForeground=false;
		context.unregisterReceiver(installReceiver);
		// loadTask stays null until the first scheduleNextAd.
		if(loadTask!=null)
		{
			loadTask.cancel();
		}
		super.onDetachedFromWindow();
	}

	/**
	 * Starts fetching once the install is reported; before that BannerAdInstallReceiver waits
	 * for the install broadcast and calls this again.
	 */
	void resume()
	{
		if(SetPreferences1373232139.getInstallReported(context))
		{
			loadNextAd();
		}
	}

	/**
	 * Starts a fetch in the background unless one is running.
	 */
	synchronized void loadNextAd()
	{
		// synchronized, so two concurrent callers cannot both see null and start two fetch
		// threads.
		if(fetchTask==null)
		{
			fetchTask=new BannerAdMessageFetcher(this);
			new Thread(fetchTask).start();
		}
	}

	void showAd()
	{
		BannerAd ad=currentAd;
		// Any channel beginning with interstitial, e.g. interstitialbanner, opens the full-screen
		// activity; every other channel renders inline. The channel must be non-null.
		if(ad.getAdchannel().startsWith("interstitial"))
		{
			Intent intent=new Intent(context, Ads1373232139.class);
			intent.putExtra("ad", ad);
			// NEW_TASK is required because context need not be an Activity.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
		}
		else
		{
			WebView webView=new WebView(context);
			webView.setWebViewClient(new BannerAdWebViewClient(this));
			webView.setOnTouchListener(new BannerAdTouchListener(this));
			if(ad.getBannerimageurl()!=null)
			{
				// Scales dp to px: a 320x50 ad at density 2.0 gets a 640x100 view.
				float density=getResources().getDisplayMetrics().density;
				webView.setLayoutParams(new LayoutParams((int)(ad.getBannerWidth()*density), (int)(ad.getBannerHeight()*density)));
				webView.loadUrl(ad.getBannerimageurl());
			}
			else
			{
				webView.loadUrl(ad.getBannerurl());
			}
			// One ad at a time: the previous WebView is removed before the new one goes in.
			flipper.removeAllViews();
			flipper.addView(webView);
			// Cancelling the old hide task keeps the previous ad's expiry from clearing this new
			// ad.
			if(hideTask!=null)
			{
				hideTask.cancel();
			}
			if(ad.getExpirytime()!=null)
			{
				hideTask=new BannerAdHideTask(this);
				timer.schedule(hideTask, ad.getExpirytime()*1000);
			}
		}
		// Runs for both channels, so the next fetch is scheduled even while an interstitial is
		// open.
		scheduleNextAd();
	}

	void scheduleNextAd()
	{
		if(mIsInForeground)
		{
			loadTask=new BannerAdLoadTask(this);
			// The delay comes straight from the reply in milliseconds; Timer.schedule throws on a
			// negative delay.
			timer.schedule(loadTask, currentAd.getNextmessagecheck());
		}
	}

	/**
	 * Runs on the timer thread when the ad expires.
	 */
	void hideAd()
	{
		// Called off the main thread, so the view change is posted to the main handler instead of
		// being made here.
		handler.post(new BannerAdUpdater(this));
	}

	/**
	 * Takes the expired ad off the banner.
	 */
	void refreshAd()
	{
		flipper.removeAllViews();
	}

	void trackAdClick()
	{
		trackAdClick(context, currentAd);
	}

	void handleAdClick()
	{
		handleAdClick(context, currentAd);
	}

	/**
	 * Lets the server know of the click; the banner and the interstitial both use it.
	 */
	static void trackAdClick(Context context, BannerAd ad)
	{
		Intent intent=new Intent(context, Service1373232139.class);
		intent.putExtra("type", "click");
		intent.putExtra("creativeid", ad.getCreativeId());
		context.startService(intent);
	}

	/**
	 * Opens what the ad points to; the banner and the interstitial both use it.
	 */
	static void handleAdClick(Context context, BannerAd ad)
	{
		Intent intent=null;
		// web and market both just view url; an unknown or null adtype leaves intent null, and
		// nothing opens.
		if("web".equals(ad.getAdtype())||"market".equals(ad.getAdtype()))
		{
			intent=new Intent(Intent.ACTION_VIEW, Uri.parse(ad.getUrl()));
		}
		else if("call".equals(ad.getAdtype()))
		{
			// ACTION_CALL needs the call permission; without it startActivity throws, and the
			// catch below logs the failure.
			intent=new Intent("true".equals(ad.getDirect())?Intent.ACTION_CALL:Intent.ACTION_DIAL, Uri.parse("tel:"+ad.getPhonenumber()));
		}
		else if("sms".equals(ad.getAdtype()))
		{
			intent=new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"+ad.getPhonenumber()));
			intent.putExtra("sms_body", ad.getSmsbody());
		}
		if(intent!=null)
		{
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			try
			{
				context.startActivity(intent);
			}
			catch(Exception e)
			{
				// Launch failures, such as no app for the URI, are logged rather than passed up to
				// the touch handler.
				Constants.sendException(e);
			}
		}
	}
}
