/*
 * Thin wrapper over one private SharedPreferences file. Each setter writes a single key with
 * apply, and each getter supplies the default for a key that was never written. setValues builds
 * the base form fields that every request starts from.
 */
package com.mm1373232139.android;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.provider.Settings;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

/**
 * The library's saved settings, and the fields that every request carries.
 */
public class SetPreferences1373232139
{
	static SharedPreferences preferences(Context context)
	{
		return context.getSharedPreferences("com.mm1373232139.android", Context.MODE_PRIVATE);
	}

	/**
	 * Returns a new list; callers add their own fields before its last entry.
	 */
	static List setValues(Context context)
	{
		// A fresh list on each call, so callers can insert into it freely.
		List values=new ArrayList();
		values.add(new BasicNameValuePair("packagename", context.getPackageName()));
		values.add(new BasicNameValuePair("androidid", Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID)));
		// osversion must stay last: callers insert their fields at size()-1, just before it.
		values.add(new BasicNameValuePair("osversion", Build.VERSION.RELEASE));
		return values;
	}

	/**
	 * Points the library at the ad server, e.g. "http://localhost:8080/".
	 */
	public static void setHost(String host, Context context)
	{
		// apply returns before the disk write, but later reads in this process already see the new
		// value.
		preferences(context).edit().putString("host", host).apply();
	}

	static String getHost(Context context)
	{
		// Falls back to Constants.SERVER until a host is saved, either by the host app or by a
		// server reply.
		return preferences(context).getString("host", Constants.SERVER);
	}

	static void setShowOptinDialog(Context context, boolean show)
	{
		preferences(context).edit().putBoolean("showoptindialog", show).apply();
	}

	static boolean getShowOptinDialog(Context context)
	{
		// Defaults to false, so the opt-in screen appears only after a saved true.
		return preferences(context).getBoolean("showoptindialog", false);
	}

	static void setOptinDialogText(Context context, String text)
	{
		preferences(context).edit().putString("optindialogtext", text).apply();
	}

	static String getOptinDialogText(Context context)
	{
		return preferences(context).getString("optindialogtext", null);
	}

	/**
	 * The time, in milliseconds, when the next notification check is due.
	 */
	static void setResetTime(Context context, long time)
	{
		preferences(context).edit().putLong("resettime", time).apply();
	}

	static long getResetTime(Context context)
	{
		// 0 when never saved, so the first service run always fetches.
		return preferences(context).getLong("resettime", 0);
	}

	static void setInstallReported(Context context)
	{
		preferences(context).edit().putBoolean("installreported", true).apply();
	}

	static boolean getInstallReported(Context context)
	{
		// One-way flag: nothing here ever sets it back to false.
		return preferences(context).getBoolean("installreported", false);
	}

	/**
	 * "optin" or "optout"; null while the user has not chosen.
	 */
	static void setOptinChoice(Context context, String choice)
	{
		preferences(context).edit().putString("optinchoice", choice).apply();
	}

	static String getOptinChoice(Context context)
	{
		return preferences(context).getString("optinchoice", null);
	}
}
