/*
 * Opt-in button handler: it closes the dialog, saves a positive choice, then finishes the
 * activity. With an internet connection the choice is saved with the optin status; offline it is
 * saved with a null status.
 */
package com.mm1373232139.android;

import android.view.View;

import com.mm1373232139.android.OptinActivity1373232139.OptinDialog;

class OptinOptInClickListener implements View.OnClickListener
{

	final OptinDialog dialog;

	OptinOptInClickListener(OptinDialog dialog)
	{
		this.dialog=dialog;
	}

	@Override
	public void onClick(View arg0)
	{
		try
		{
			dialog.dismiss();
			if(Constants.checkInternetConnection(dialog.context))
			{
				MiniMob1373232139.saveOptinChoice(dialog.activity.getApplicationContext(), true, "optin");
				dialog.activity.finish();
			}
			else
			{
				MiniMob1373232139.saveOptinChoice(dialog.activity.getApplicationContext(), true, null);
				dialog.activity.finish();
			}
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
	}
}
