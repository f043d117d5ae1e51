/*
 * Single callback that receives a task's response string once the task completes.
 */
package com.mm1373232139.android;

public interface AsyncTaskCompleteListener1373232139
{
	void onTaskComplete(String response);
}
