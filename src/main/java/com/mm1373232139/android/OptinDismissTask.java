/*
 * Closes the opt-in dialog if the activity still holds one, then finishes the activity.
 */
package com.mm1373232139.android;

class OptinDismissTask implements Runnable
{
	final OptinActivity1373232139 activity;
	
	OptinDismissTask(OptinActivity1373232139 activity)
	{
		this.activity=activity;
	}

	@Override
	public void run()
	{
		if(activity.optinDialog!= null)
		{
			activity.optinDialog.dismiss();
		}
		activity.finish();
	}
	
}
