/*
 * Library entry object. The constructor stores the application context, the listener and a
 * main-looper handler in static fields, then posts start. start launches a one-off
 * InstallReportTask thread if the install was never reported. It also starts the service and opens
 * the opt-in screen when that was requested and no choice exists yet. sendEvent and
 * saveOptinChoice send form data through SubmitDataTask1373232139.
 */
package com.mm1373232139.android;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.util.List;

import org.apache.http.message.BasicNameValuePair;

/**
 * The host app creates one of these; it reports the install once, starts the notification checks
 * and asks for the opt-in when the server wants it.
 */
public class MiniMob1373232139
{
	/**
	 * Static, so the last constructed instance wins, and services and tasks read these fields
	 * without holding a reference.
	 */
	static Context appContext;
	static Handler handler;
	static AdListener1373232139 adListener;
	/**
	 * Checked together with the saved flag, so repeated starts launch only one report thread.
	 */
	static volatile boolean installRunning;

	public MiniMob1373232139(Context context, AdListener1373232139 listener)
	{
		appContext=context.getApplicationContext();
		adListener=listener;
		handler=new Handler(Looper.getMainLooper());
		// Posted rather than called, so start runs on the main looper after the caller's current
		// work finishes.
		handler.post(new MiniMobStartTask(this));
	}

	void start()
	{
		if(!installRunning&&!SetPreferences1373232139.getInstallReported(appContext))
		{
			installRunning=true;
			new Thread(new InstallReportTask()).start();
		}
		// Started every time; the service itself returns early until the install is reported.
		appContext.startService(new Intent(appContext, Service1373232139.class));
		if(SetPreferences1373232139.getShowOptinDialog(appContext)&&SetPreferences1373232139.getOptinChoice(appContext)==null)
		{
			Intent intent=new Intent(appContext, OptinActivity1373232139.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			appContext.startActivity(intent);
		}
	}

	/**
	 * Marks the install reported, which lets the notification checks begin.
	 */
	static void onInstallReported(Context context)
	{
		SetPreferences1373232139.setInstallReported(context);
		// The restart lets the service, which returned early before the report, run its first
		// notification check now.
		context.startService(new Intent(context, Service1373232139.class));
	}

	/**
	 * Saves the user's choice and stops asking; a non-null action is sent to the server.
	 */
	static void saveOptinChoice(Context context, boolean optin, String action)
	{
		SetPreferences1373232139.setOptinChoice(context, optin?"optin":"optout");
		SetPreferences1373232139.setShowOptinDialog(context, false);
		if(action!=null)
		{
			List postiparams=SetPreferences1373232139.setValues(context);
			// Inserted before the last field, osversion, giving packagename, androidid, action,
			// osversion.
			postiparams.add(postiparams.size()-1, new BasicNameValuePair("action", action));
			new SubmitDataTask1373232139(context, null).execute(postiparams);
		}
	}

	/**
	 * Sends an event of the host app, with its value, to the server.
	 */
	public void sendEvent(String event, String value)
	{
		handler.post(new MiniMobEventTask(this, event, value));
	}

	void handleEvent(String event, String value)
	{
		List postiparams=SetPreferences1373232139.setValues(appContext);
		// Each add goes before the current last entry, so the order becomes packagename,
		// androidid, action, event, value, osversion.
		postiparams.add(postiparams.size()-1, new BasicNameValuePair("action", "event"));
		postiparams.add(postiparams.size()-1, new BasicNameValuePair("event", event));
		postiparams.add(postiparams.size()-1, new BasicNameValuePair("value", value));
		new SubmitDataTask1373232139(appContext, null).execute(postiparams);
	}
}
