/*
 * Opt-in screen whose only content is an OptinDialog built in code. The dialog shows the saved
 * text, or a default question, and two buttons whose listeners record the choice. Cancelling the
 * dialog, for example with back, posts an OptinDismissTask for the activity.
 */
package com.mm1373232139.android;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Asks the user to opt in to the library's ads.
 */
public class OptinActivity1373232139 extends Activity
{
	static String optinStatus;
	OptinDialog optinDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		optinDialog=new OptinDialog(this);
		optinDialog.show();
	}

	static class OptinDialog extends Dialog
	{
		final Context context;
		final OptinActivity1373232139 activity;

		OptinDialog(OptinActivity1373232139 activity)
		{
			super(activity);
			this.context=activity;
			this.activity=activity;
			String text=SetPreferences1373232139.getOptinDialogText(activity);
			TextView message=new TextView(activity);
			// optindialogtext reads null until it is saved, so the built-in question is shown
			// instead.
			message.setText(text!=null?text:"Allow this app to show you ads?");
			Button optIn=new Button(activity);
			optIn.setText("Opt in");
			optIn.setOnClickListener(new OptinOptInClickListener(this));
			Button optOut=new Button(activity);
			optOut.setText("Opt out");
			optOut.setOnClickListener(new OptinOptOutClickListener(this));
			LinearLayout layout=new LinearLayout(activity);
			layout.setOrientation(LinearLayout.VERTICAL);
			layout.addView(message);
			layout.addView(optIn);
			layout.addView(optOut);
			setContentView(layout);
		}

		@Override
		public void cancel()
		{
			super.cancel();
			// Posted, so it runs after cancel has returned rather than inside it.
			new Handler(Looper.getMainLooper()).post(new OptinDismissTask(activity));
		}
	}
}
