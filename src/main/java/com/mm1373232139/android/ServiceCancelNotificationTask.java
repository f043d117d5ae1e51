/*
 * Cancels the notification with id 998 through the service's notification manager. Any exception,
 * such as a null manager, is sent as an exception report instead of being thrown.
 */
package com.mm1373232139.android;

import android.app.NotificationManager;
import android.content.Context;

class ServiceCancelNotificationTask implements Runnable
{
	final Service1373232139 service;
	
	ServiceCancelNotificationTask(Service1373232139 service)
	{
		this.service=service;
	}

	@Override
	public void run()
	{
		try
		{
			NotificationManager notificationManager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
			notificationManager.cancel(998);
		}
		catch(Exception e)
		{
			Constants.sendException(e);
		}
	}
	
}
