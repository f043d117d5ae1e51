/*
 * Opt-out button handler that saves a negative choice and finishes the activity. Online, it also
 * sets the activity's static optinStatus to optout and passes that status when saving. Offline,
 * the choice is saved with a null status and optinStatus is left alone.
 */
package com.mm1373232139.android;

import android.view.View;

import com.mm1373232139.android.OptinActivity1373232139.OptinDialog;

class OptinOptOutClickListener implements View.OnClickListener
{

	final OptinDialog dialog;
	
	OptinOptOutClickListener(OptinDialog dialog)
	{
		this.dialog=dialog;
	}

	@Override
	public void onClick(View arg0)
	{
		try
		{
			if(Constants.checkInternetConnection(dialog.activity))
			{
				OptinActivity1373232139.optinStatus = "optout";
				dialog.dismiss();
				MiniMob1373232139.saveOptinChoice(dialog.activity.getApplicationContext(), false, "optout");
				dialog.activity.finish();
			}
			else
			{
				dialog.dismiss();
				MiniMob1373232139.saveOptinChoice(dialog.activity.getApplicationContext(), false, null);
				dialog.activity.finish();
			}
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
	}
}
