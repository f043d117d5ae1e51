package com.mm1373232139.android;

import android.content.Context;
import android.os.AsyncTask;

import java.io.InputStreamReader;
import java.util.List;

import org.apache.http.HttpEntity;

/**
 * Posts a parameter list on a background thread and hands the raw reply text to the listener when
 * the task completes.
 */
public class SubmitDataTask1373232139 extends AsyncTask<List, Integer, Boolean>
{

	private Context context;
	private List postList;
	private String response;
	private final AsyncTaskCompleteListener1373232139 listener;

	public SubmitDataTask1373232139(Context context,AsyncTaskCompleteListener1373232139 listener)
	{
		this.context=context;
		this.listener=listener;
	}

	@Override
	protected Boolean doInBackground(List... params)
	{
		// Only the first list passed to execute is posted; any further lists are ignored.
		postList=params[0];
		try
		{
			HttpEntity resEntityGet = HttpPostData1373232139.postData(postList,context);
			if (resEntityGet != null)
			{
				InputStreamReader content = new InputStreamReader(resEntityGet.getContent(), "UTF-8");
				int ch;
				StringBuffer sb =new StringBuffer();
				while((ch=content.read())!=-1)
				{
					sb.append((char)ch);
				}
				content.close();
				response=sb.toString();
				Constants.LogNetworkServer(response,context);
				return true;
			}
		}
		catch (Throwable e)
		{
			Constants.sendException(e);
		}
		// A null entity or any error returns false, and response is not set on this path.
		return false;
	}

	@Override
	protected void onPostExecute(Boolean result)
	{
		if(listener!=null)
		{
			// The listener gets the response even on failure, when it may be null; the Boolean
			// result is not passed on.
			listener.onTaskComplete(response);
		}
	}

}
