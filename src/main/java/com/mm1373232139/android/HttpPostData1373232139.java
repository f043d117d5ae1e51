/*
 * Single path for server requests. It checks connectivity, form-encodes the pairs as UTF-8 into a
 * POST to the saved host, and sends it with a fresh plain-HTTP client. A gzip-encoded reply is
 * wrapped in GzipHttpEntity. Every failure, offline included, becomes a null return, so callers
 * treat null as no reply.
 */
package com.mm1373232139.android;

import android.content.Context;

import java.util.List;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.config.Registry;
import org.apache.http.config.RegistryBuilder;
import org.apache.http.conn.socket.ConnectionSocketFactory;
import org.apache.http.conn.socket.PlainConnectionSocketFactory;
import org.apache.http.impl.client.HttpClientBuilder;
import org.apache.http.impl.conn.BasicHttpClientConnectionManager;

/**
 * Posts form fields to the saved host and returns the reply's entity, or null when offline or on
 * failure.
 */
public class HttpPostData1373232139
{
	// Plain HTTP only: Android's own copies of a few org.apache.http classes break HttpClient's
	// TLS socket factory.
	static final Registry<ConnectionSocketFactory> SOCKET_FACTORIES=RegistryBuilder.<ConnectionSocketFactory>create().register("http", PlainConnectionSocketFactory.getSocketFactory()).build();

	/**
	 * postList must hold NameValuePair items; the raw list is passed straight to
	 * UrlEncodedFormEntity.
	 */
	public static HttpEntity postData(List postList, Context context)
	{
		if(!Constants.checkInternetConnection(context))
		{
			return null;
		}
		try
		{
			// Read on every call, because a server reply can replace the saved host.
			HttpPost post=new HttpPost(SetPreferences1373232139.getHost(context));
			post.setHeader("Accept-Encoding", "gzip");
			post.setEntity(new UrlEncodedFormEntity(postList, "UTF-8"));
			// Compression is left to GzipHttpEntity, so the client must not undo it.
			HttpEntity entity=HttpClientBuilder.create().disableContentCompression().setConnectionManager(new BasicHttpClientConnectionManager(SOCKET_FACTORIES)).build().execute(post).getEntity();
			Header encoding=entity.getContentEncoding();
			// contains rather than equals also matches a list value such as "gzip, deflate".
			if(encoding!=null&&encoding.getValue().contains("gzip"))
			{
				return new GzipHttpEntity(entity);
			}
			return entity;
		}
		catch(Exception e)
		{
			Constants.sendException(e);
			return null;
		}
	}
}
