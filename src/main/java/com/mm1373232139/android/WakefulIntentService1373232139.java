/*
 * IntentService base that keeps the CPU awake while work is queued. onStartCommand takes one hold
 * on a shared, reference-counted partial wake lock for each start. onHandleIntent releases one
 * hold after the subclass work finishes, even if that work throws. The lock is created lazily in a
 * static field and shared by all subclasses, and intents are redelivered if the process is killed.
 */
package com.mm1373232139.android;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;

abstract public class WakefulIntentService1373232139 extends IntentService
{

	abstract protected void doWakefulWork(Intent intent);
	static final String wakeLockTag=Constants.COM_MINIMOB_ANDROID_WAKEFUL_INTENT_SERVICE;

	private static volatile PowerManager.WakeLock wakeLock=null;

	private static synchronized PowerManager.WakeLock acquireWakeLock(Context context) 
	{
		if (wakeLock == null) 
		{
			PowerManager mgr = (PowerManager)context.getSystemService(Context.POWER_SERVICE);
			wakeLock = mgr.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, wakeLockTag);
			wakeLock.setReferenceCounted(true);
		}
		return(wakeLock);
	}

	@Override
	final protected void onHandleIntent(Intent intent) 
	{
		try 
		{
			doWakefulWork(intent);
		}
		finally 
		{
			PowerManager.WakeLock lock=acquireWakeLock(this.getApplicationContext());

			// With reference counting, each acquire from a start is matched by one release here,
			// so the lock is freed only after the last queued intent is handled.
			if (lock.isHeld()) 
			{
				lock.release();
			}
		}
	}

	public WakefulIntentService1373232139(String name) 
	{
		super(name);
		setIntentRedelivery(true);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) 
	{
		PowerManager.WakeLock lock=acquireWakeLock(this.getApplicationContext());

		lock.acquire();

		super.onStartCommand(intent, flags, startId);
		return(START_REDELIVER_INTENT);
	}

}
