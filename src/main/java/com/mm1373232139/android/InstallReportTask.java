/*
 * Reports the app install to the server. If the reply carries nextmessagecheck and host, it stores
 * the next check time as the reset time and saves the host. After a successful read it marks the
 * install as reported and broadcasts the install action that banner receivers listen for.
 * installRunning is cleared once the attempt ends, including when reading or parsing throws.
 */
package com.mm1373232139.android;

import android.content.Intent;

import java.io.InputStreamReader;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

final class InstallReportTask implements Runnable {

	@Override
	public void run() {
		List postiparams = SetPreferences1373232139.setValues(MiniMob1373232139.appContext);
		postiparams.add(postiparams.size()-1, new BasicNameValuePair("action","install"));
		HttpEntity res=HttpPostData1373232139.postData(postiparams,MiniMob1373232139.appContext);
		try {
			// A null entity makes getContent throw, and the catch reports it. In that case neither
			// the reported callback nor the broadcast happens.
			InputStreamReader responseStream=new InputStreamReader(res.getContent(), "UTF-8");
			int ch;
			StringBuffer sb =new StringBuffer();
			while((ch=responseStream.read())!=-1)
			{
				sb.append((char)ch);
			}
			responseStream.close();
			String result=sb.toString();
			if(result.contains("nextmessagecheck")&&result.contains("host"))
			{
				JSONObject jsonobj= new JSONObject(result);
				long nextcheckdate= Service1373232139.getNextMessageCheckTime(jsonobj, MiniMob1373232139.appContext);
				SetPreferences1373232139.setResetTime(MiniMob1373232139.appContext, nextcheckdate);
				String host=Service1373232139.getOptional(jsonobj, "host");
				if(host!=null)
				{
					SetPreferences1373232139.setHost(host, MiniMob1373232139.appContext);
				}
			}
			// Logging, the reported callback and the broadcast run even when the reply lacked the
			// expected keys.
			Constants.LogNetworkServer(result,MiniMob1373232139.appContext);
			MiniMob1373232139.onInstallReported(MiniMob1373232139.appContext);
			MiniMob1373232139.appContext.sendBroadcast(new Intent("com.pushbox.action.ACTION_INSTALL"));
		} catch (Exception ex) {
			Constants.sendException(ex);
		}
		MiniMob1373232139.installRunning=false;
	}
}
