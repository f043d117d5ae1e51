/*
 * Background worker started by intents and by its own alarm. Tracking and click starts only post
 * action and creativeid. Every other start is a notification check, which waits for the install
 * report and for any saved reset time, and stops on opt-out. Otherwise it posts getmessage, saves
 * the next check time, re-arms the alarm, adopts a new host if one is sent, and shows a
 * notification for the notification channel. Each outcome is posted to the host's handler as a
 * Service task, but only when a listener exists.
 */
package com.mm1373232139.android;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends tracking and clicks, and checks for notification ads when they are due.
 */
public class Service1373232139 extends WakefulIntentService1373232139
{
	public Service1373232139()
	{
		super("Service1373232139");
	}

	/**
	 * The string under key, or null when it is absent or JSON null.
	 */
	static String getOptional(JSONObject jsonobj, String key)
	{
		// isNull is true for both a missing key and JSON null; other values come back as strings,
		// e.g. 42 gives "42".
		return jsonobj.isNull(key)?null:jsonobj.optString(key);
	}

	/**
	 * Now plus the reply's nextmessagecheck seconds, in milliseconds.
	 */
	static long getNextMessageCheckTime(JSONObject jsonobj, Context context) throws JSONException
	{
		// Turns reply seconds into absolute ms, e.g. 600 gives now plus 600000; a missing or
		// non-numeric key throws, which the caller turns into a retry.
		return System.currentTimeMillis()+jsonobj.getLong("nextmessagecheck")*1000;
	}

	@Override
	protected void doWakefulWork(Intent intent)
	{
		String type=intent.getStringExtra("type");
		List postiparams=SetPreferences1373232139.setValues(this);
		// Tracking and clicks skip every check below, so they are sent even before the install
		// report and after opt-out.
		if("tracking".equals(type)||"click".equals(type))
		{
			postiparams.add(postiparams.size()-1, new BasicNameValuePair("action", type));
			postiparams.add(postiparams.size()-1, new BasicNameValuePair("creativeid", intent.getStringExtra("creativeid")));
			// consumeQuietly releases the reply and does nothing with the null that postData
			// returns when offline.
			EntityUtils.consumeQuietly(HttpPostData1373232139.postData(postiparams, this));
			return;
		}
		if(!SetPreferences1373232139.getInstallReported(this))
		{
			notifyListener(new ServiceStartTask(this));
			return;
		}
		long resetTime=SetPreferences1373232139.getResetTime(this);
		// A start arriving before the saved time, e.g. from MiniMob1373232139.start, only re-arms
		// the alarm for that time.
		if(System.currentTimeMillis()<resetTime)
		{
			setAlarm(resetTime);
			notifyListener(new ServiceStartTask(this));
			return;
		}
		// Only an explicit optout stops checks; a null choice still fetches.
		if("optout".equals(SetPreferences1373232139.getOptinChoice(this)))
		{
			notifyListener(new ServiceStopTask(this));
			return;
		}
		postiparams.add(postiparams.size()-1, new BasicNameValuePair("action", "getmessage"));
		postiparams.add(postiparams.size()-1, new BasicNameValuePair("adchannel", "notification"));
		try
		{
			HttpEntity res=HttpPostData1373232139.postData(postiparams, this);
			// Null means offline or a failed request; no alarm is set in this case, so the next
			// check waits for another start.
			if(res==null)
			{
				notifyListener(new ServiceRetryTask(this));
				return;
			}
			String result=EntityUtils.toString(res, "UTF-8");
			Constants.LogNetworkServer(result, this);
			JSONObject jsonobj=new JSONObject(result);
			// Saved and armed before the optional fields are read, so a later parse error still
			// leaves the next check scheduled.
			resetTime=getNextMessageCheckTime(jsonobj, this);
			SetPreferences1373232139.setResetTime(this, resetTime);
			setAlarm(resetTime);
			String host=getOptional(jsonobj, "host");
			if(host!=null)
			{
				SetPreferences1373232139.setHost(host, this);
			}
			String messageid=getOptional(jsonobj, "messageid");
			if(messageid!=null)
			{
				notifyListener(new ServiceMessageTask(this, Long.parseLong(messageid)));
			}
			if("notification".equals(getOptional(jsonobj, "adchannel")))
			{
				String url=getOptional(jsonobj, "url");
				showNotification(getOptional(jsonobj, "title"), getOptional(jsonobj, "text"), url);
				notifyListener(new ServiceUrlTask(this, url));
				String expirytime=getOptional(jsonobj, "expirytime");
				if(expirytime!=null)
				{
					// Posted on the main looper after expirytime seconds, e.g. 60 gives 60000 ms,
					// so it fires only while the process lives.
					new Handler(Looper.getMainLooper()).postDelayed(new ServiceCancelNotificationTask(this), Long.parseLong(expirytime)*1000);
				}
			}
			else
			{
				notifyListener(new ServiceIdleTask(this));
			}
		}
		catch(Exception e)
		{
			notifyListener(new ServiceRetryTask(this));
			Constants.sendException(e);
		}
	}

	void notifyListener(Runnable task)
	{
		// With no listener, as in an alarm start in a fresh process, nothing is posted; this also
		// keeps the static handler from being used while null.
		if(MiniMob1373232139.adListener!=null)
		{
			MiniMob1373232139.handler.post(task);
		}
	}

	/**
	 * Starts this service again at time, for the next notification check.
	 */
	void setAlarm(long time)
	{
		// Same request code and intent each time, so the new alarm replaces the previous one
		// instead of adding another.
		PendingIntent operation=PendingIntent.getService(this, 0, new Intent(this, Service1373232139.class), PendingIntent.FLAG_IMMUTABLE);
		((AlarmManager)getSystemService(Context.ALARM_SERVICE)).set(AlarmManager.RTC_WAKEUP, time, operation);
	}

	void showNotification(String title, String text, String url)
	{
		NotificationManager manager=(NotificationManager)getSystemService(Context.NOTIFICATION_SERVICE);
		// Creating a channel that already exists has no effect, so it is called before every
		// notification.
		manager.createNotificationChannel(new NotificationChannel("ads", "Ads", NotificationManager.IMPORTANCE_DEFAULT));
		PendingIntent open=PendingIntent.getActivity(this, 0, new Intent(Intent.ACTION_VIEW, Uri.parse(url)), PendingIntent.FLAG_IMMUTABLE);
		Notification notification=new Notification.Builder(this, "ads").setSmallIcon(android.R.drawable.stat_notify_more).setContentTitle(title).setContentText(text).setContentIntent(open).setAutoCancel(true).build();
		// A fixed id, so each new notification replaces the one before it.
		manager.notify(998, notification);
	}
}
