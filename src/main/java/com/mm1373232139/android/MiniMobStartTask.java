/*
 * Runnable that calls start on the given MiniMob instance when run.
 */
package com.mm1373232139.android;

class MiniMobStartTask implements Runnable
{
	final MiniMob1373232139 miniMob;
	
	MiniMobStartTask(MiniMob1373232139 miniMob)
	{
		this.miniMob=miniMob;
	}

	@Override
	public void run()
	{
		miniMob.start();
	}
	
}
