/*
 * Static helpers shared across the library: the log tag, the default server address, three logging
 * wrappers, and the connectivity check that runs before every POST.
 */
package com.mm1373232139.android;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Shared names, the built-in server address, logging and the connection check.
 */
class Constants
{
	static final String COM_MINIMOB_ANDROID_WAKEFUL_INTENT_SERVICE="com.mm1373232139.android.WakefulIntentService";
	static final String TAG="MiniMob1373232139";
	// Used until setHost points the library at a server.
	static final String SERVER="http://localhost:8080/";

	static void Log(String message, Exception e)
	{
		android.util.Log.e(TAG, message, e);
	}

	static void LogNetworkServer(String response, Context context)
	{
		android.util.Log.d(TAG, "Server: "+response);
	}

	static void sendException(Throwable e)
	{
		android.util.Log.w(TAG, e);
	}

	static boolean checkInternetConnection(Context context)
	{
		NetworkInfo info=((ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
		// No active network, or one that is not yet connected, counts as offline; postData then
		// returns null without trying.
		return info!=null&&info.isConnected();
	}
}
