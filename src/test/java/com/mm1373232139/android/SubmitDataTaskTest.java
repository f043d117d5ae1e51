/*
 * Checks that SubmitDataTask1373232139 posts the stored parameters plus an action and channel. The
 * server gzips its reply when asked, and the listener is expected to get the decoded JSON with its
 * non-ASCII text intact. Once the server is stopped, it expects null.
 */
package com.mm1373232139.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.apache.http.message.BasicNameValuePair;
import org.junit.Test;

public class SubmitDataTaskTest extends StandInTestCase
{
	@Test
	public void handsTheGzipReplyToTheListenerAndNullWhenNoServerAnswers() throws Exception
	{
		startServer("{\"adchannel\":\"banner\",\"text\":\"Grüße\"}");
		List<String> replies=new CopyOnWriteArrayList<>();
		List postiparams=SetPreferences1373232139.setValues(context);
		// Inserting before the last entry keeps setValues' last entry at the end.
		postiparams.add(postiparams.size()-1, new BasicNameValuePair("action", "getmessage"));
		postiparams.add(postiparams.size()-1, new BasicNameValuePair("adchannel", "banner"));
		new SubmitDataTask1373232139(context, replies::add).execute(postiparams);
		waitFor(() -> replies.size()==1);
		// The server appended messageid 1, the next check of 30 and its own host.
		assertEquals("{\"adchannel\":\"banner\",\"text\":\"Grüße\",\"messageid\":\"1\",\"nextmessagecheck\":30,\"host\":\""+server.host+"\"}", replies.get(0));
		assertEquals(context.getPackageName(), requests("getmessage").get(0).get("packagename"));

		server.stop();
		new SubmitDataTask1373232139(context, replies::add).execute(postiparams);
		waitFor(() -> replies.size()==2);
		assertNull(replies.get(1));
	}
}
