package com.mm1373232139.android;

/**
 * Carries an event and its value to handleEvent for a later run.
 */
class MiniMobEventTask implements Runnable
{
	final MiniMob1373232139 miniMob;
	final String event;
	final String value;
	
	MiniMobEventTask(MiniMob1373232139 miniMob,String event, String value)
	{
		this.miniMob=miniMob;
		this.event=event;
		this.value=value;
	}

	@Override
	public void run()
	{
		miniMob.handleEvent(event, value);
	}
	
}
