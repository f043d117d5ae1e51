package com.mm1373232139.android;

/**
 * Carries two strings to handleEvent for a later run.
 */
class MiniMobEventTask implements Runnable
{
	final MiniMob1373232139 miniMob;
	final String first;
	final String second;
	
	MiniMobEventTask(MiniMob1373232139 miniMob,String first, String second)
	{
		this.miniMob=miniMob;
		this.first=first;
		this.second=second;
	}

	@Override
	public void run()
	{
		miniMob.handleEvent(first, second);
	}
	
}
