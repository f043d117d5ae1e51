/*
 * Requests the next banner ad from the server, parses the JSON reply into a BannerAd, stores it as
 * the view's currentAd, and posts either the show or the no-ad runnable to the view's handler. The
 * request is built from saved preferences plus action and channel parameters. Along the way the
 * reply may update the stored host and the opt-in dialog settings. No reply, a reply lacking the
 * expected keys, or an outer exception each still leave a currentAd that carries a refresh
 * interval.
 */
package com.mm1373232139.android;

import android.content.Intent;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

class BannerAdMessageFetcher implements Runnable
{
	final BannerAdView1373232139 view;
	
	BannerAdMessageFetcher(BannerAdView1373232139 view)
	{
		this.view=view;
	}

	@Override
	public void run()
	{
		try
		{
			List postiparams = SetPreferences1373232139.setValues(view.context);
			if(view.demoMode)
			{
				// Extra parameters are inserted before the last list entry, so the final entry
				// from setValues stays last. If setValues returned an empty list, size()-1 is -1,
				// add throws, and the outer catch handles it.
				postiparams.add(postiparams.size()-1, new BasicNameValuePair("action","getdemomessage"));
			}
			else
			{
				postiparams.add(postiparams.size()-1, new BasicNameValuePair("action","getmessage"));
			}
			postiparams.add(postiparams.size()-1, new BasicNameValuePair("adchannel","banner"));
			// A null entity means no reply and leads to the no-reply branch further down.
			HttpEntity res=HttpPostData1373232139.postData(postiparams,view.context);

			if(res!=null)
			{
				InputStream responseStream=res.getContent();
				// readLine strips line breaks, so the reply is joined into a single line before
				// parsing.
				BufferedReader reader=new BufferedReader(new InputStreamReader(responseStream,"UTF-8"));
				StringBuilder sb = new StringBuilder();
				String line = reader.readLine();
				while(line!=null)
				{
					sb.append(line);
					line = reader.readLine();
				}
				reader.close();
				String result = sb.toString();
				Constants.LogNetworkServer(result,view.context);
				BannerAd nextAd=new BannerAd();
				// A substring check gates JSON parsing; a reply missing either key is handled as
				// incomplete.
				if(result.contains("nextmessagecheck")&&result.contains("host"))
				{
					try
					{
						JSONObject jsonobj = new JSONObject(result);
						nextAd.setAdchannel(Service1373232139.getOptional(jsonobj, "adchannel"));
						try
						{
							String messageid = Service1373232139.getOptional(jsonobj, "messageid");
							if(messageid!=null)
							{
								// A messageid that is not a number throws here and is ignored, so
								// the served callback is simply skipped.
								long messageId = Long.parseLong(messageid);
								if(MiniMob1373232139.adListener!=null)
								{
									// The listener callback is posted to the shared MiniMob
									// handler rather than called on this thread.
									MiniMob1373232139.handler.post(new MessageAdServedTask(this, messageId));
								}
							}
						}
						catch(Throwable ex)
						{
						}
						// Only these four channels produce an ad to show; any other or missing
						// channel goes to the no-ad branch.
						if("interstitialbanner".equals(nextAd.getAdchannel())||"banner".equals(nextAd.getAdchannel())||"bannerimage".equals(nextAd.getAdchannel())||"interstitialbannerimage".equals(nextAd.getAdchannel()))
						{
							// Seconds from the reply become milliseconds; e.g. 120 becomes 120000,
							// and the fallback is 60 seconds.
							Long nextcheck=60000L;
							// A missing or non-numeric nextmessagecheck leaves the fallback in
							// place.
							try
							{
								nextcheck=(Long.parseLong(jsonobj.get("nextmessagecheck").toString()))*1000;
							}
							catch (Exception e)
							{
							}
							nextAd.setNextmessagecheck(nextcheck);
							String expirytime = Service1373232139.getOptional(jsonobj, "expirytime");
							if(expirytime!=null)
							{
								try
								{
									// An expiry that does not parse is dropped, leaving the
									// BannerAd's own value.
									nextAd.setExpirytime(Long.parseLong(expirytime));
								}
								catch(Throwable e)
								{
								}
							}
							String host=Service1373232139.getOptional(jsonobj, "host");
							if(host!=null)
							{
								// A host in the reply is persisted through SetPreferences.
								SetPreferences1373232139.setHost(host, view.context);
							}
							String showoptindialog = Service1373232139.getOptional(jsonobj, "showoptindialog");
							String optindialogtext = Service1373232139.getOptional(jsonobj, "optindialogtext");
							// The opt-in flag is only ever set to true here. A false or missing
							// value leaves the stored setting untouched, and the dialog text is
							// saved only alongside a true flag.
							if("true".equals(showoptindialog))
							{
								SetPreferences1373232139.setShowOptinDialog(view.context, true);
								if(optindialogtext!=null)
								{
									SetPreferences1373232139.setOptinDialogText(view.context, optindialogtext);
								}
							}
							nextAd.setAdtype(Service1373232139.getOptional(jsonobj, "adtype"));
							nextAd.setCreativeId(Service1373232139.getOptional(jsonobj, "creativeid"));
							// HTML channels carry a bannerurl. Image channels carry a
							// bannerimageurl plus a width and height; a missing or bad size is
							// ignored because parseInt throws and the catch swallows it.
							if("interstitialbanner".equals(nextAd.getAdchannel())||"banner".equals(nextAd.getAdchannel()))
							{
								nextAd.setBannerurl(Service1373232139.getOptional(jsonobj, "bannerurl"));
							}
							else if("interstitialbannerimage".equals(nextAd.getAdchannel())||"bannerimage".equals(nextAd.getAdchannel()))
							{
								nextAd.setBannerimageurl(Service1373232139.getOptional(jsonobj, "bannerimageurl"));
								try
								{
									nextAd.setBannerWidth(Integer.parseInt(Service1373232139.getOptional(jsonobj, "bannerwidth")));
								}
								catch(Throwable e)
								{
								}
								try
								{
									nextAd.setBannerHeight(Integer.parseInt(Service1373232139.getOptional(jsonobj, "bannerheight")));
								}
								catch(Throwable e)
								{
								}
							}
							// The action fields depend on adtype. Web and market need only a url.
							// Call also adds a phone number and direct flag, and sms adds a body
							// as well. Other types set no action fields.
							if("web".equals(nextAd.getAdtype())||"market".equals(nextAd.getAdtype()))
							{
								nextAd.setUrl(Service1373232139.getOptional(jsonobj, "url"));
							}
							else if("call".equals(nextAd.getAdtype()))
							{
								nextAd.setPhonenumber(Service1373232139.getOptional(jsonobj, "phonenumber"));
								nextAd.setDirect(Service1373232139.getOptional(jsonobj, "direct"));
								nextAd.setUrl(Service1373232139.getOptional(jsonobj, "url"));
							}
							else if("sms".equals(nextAd.getAdtype()))
							{
								nextAd.setPhonenumber(Service1373232139.getOptional(jsonobj, "phonenumber"));
								nextAd.setSmsbody(Service1373232139.getOptional(jsonobj, "smsbody"));
								nextAd.setDirect(Service1373232139.getOptional(jsonobj, "direct"));
								nextAd.setUrl(Service1373232139.getOptional(jsonobj, "url"));
							}
							// currentAd is set before the show runnable is posted, so the runnable
							// sees the new ad.
							view.currentAd = nextAd;
							view.handler.post(view.showAdRunnable);
						}
						else
						{
							// For an unknown channel, the interval from the reply is kept, but
							// nothing is shown and the listener is told no ad was served.
							Long nextcheck=60000L;
							try
							{
								nextcheck=(Long.parseLong(jsonobj.get("nextmessagecheck").toString()))*1000;
							}
							catch (Exception e)
							{
							}
							nextAd.setNextmessagecheck(nextcheck);
							view.currentAd = nextAd;
							view.handler.post(view.noAdRunnable);
							if(MiniMob1373232139.adListener!=null)
							{
								MiniMob1373232139.handler.post(new AdServedFalseTask(this));
							}
						}
						// A tracking request goes to the service for both shown and unshown
						// replies. In the no-ad branch the creative id was never set on nextAd.
						Intent intenti = new Intent(view.context, Service1373232139.class);
						intenti.putExtra("type", "tracking");
						intenti.putExtra("creativeid", nextAd.getCreativeId());
						view.context.startService(intenti);
					}
					catch(Exception e)
					{
						// A parse failure here is only reported; it leaves currentAd and the
						// view's runnables as they were.
						Constants.sendException(e);
					}					
				}
				else
				{
					// Without the expected keys, the previous ad's interval is reused, or 60000 ms
					// if there was none; e.g. a prior 120000 stays 120000.
					if (view.currentAd!= null)
					{
						nextAd.setNextmessagecheck(view.currentAd.getNextmessagecheck());
					}
					else
					{
						nextAd.setNextmessagecheck(60000L);
					}
					view.currentAd = nextAd;
					view.handler.post(view.noAdRunnable);
					if(MiniMob1373232139.adListener!=null)
					{
						MiniMob1373232139.handler.post(new IncompleteReplyAdServedTask(this));
					}
				}
			}
			else
			{
				// With no reply at all, the interval is reused the same way, but a different
				// not-served task is posted.
				BannerAd nextAd=new BannerAd();
				if (view.currentAd!= null)
				{
					nextAd.setNextmessagecheck(view.currentAd.getNextmessagecheck());
				}
				else
				{
					nextAd.setNextmessagecheck(60000L);
				}
				view.currentAd = nextAd;
				view.handler.post(view.noAdRunnable);
				if(MiniMob1373232139.adListener!=null)
				{
					MiniMob1373232139.handler.post(new NoReplyAdServedTask(this));
				}
			}
		}
		catch(Exception e)
		{
			// Any other exception also falls back to a no-ad state with the reused interval, then
			// logs and reports the error.
			BannerAd nextAd=new BannerAd();
			if (view.currentAd!= null)
			{
				nextAd.setNextmessagecheck(view.currentAd.getNextmessagecheck());
			}
			else
			{
				nextAd.setNextmessagecheck(60000L);
			}
			view.currentAd = nextAd;
			view.handler.post(view.noAdRunnable);
			if(MiniMob1373232139.adListener!=null)
			{
				MiniMob1373232139.handler.post(new ErrorAdServedTask(this));
			}
			Constants.Log("Message Fetching Failed.....", e);
			Constants.sendException(e);
		}
		// This runs after the try and its outer catch, so fetchTask is null once a handled run
		// ends.
		view.fetchTask = null;
	}
	
}
