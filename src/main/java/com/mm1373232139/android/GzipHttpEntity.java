/*
 * Wraps an HTTP entity so that its content is read through gzip decompression. Each getContent
 * call opens a new GZIPInputStream over the wrapped stream.
 */
package com.mm1373232139.android;

import java.io.IOException;
import java.io.InputStream;
import java.util.zip.GZIPInputStream;

import org.apache.http.HttpEntity;
import org.apache.http.entity.HttpEntityWrapper;

class GzipHttpEntity extends HttpEntityWrapper {

	public GzipHttpEntity(HttpEntity wrapped)
	{
		super(wrapped);
	}

	@Override
	public InputStream getContent() throws IOException
	{
		InputStream wrappedin = wrappedEntity.getContent();

		// GZIPInputStream reads the gzip header as it is constructed, so a body that is not gzip
		// fails here with an IOException.
		return new GZIPInputStream(wrappedin);
	}

	@Override
	public long getContentLength()
	{
		// length of ungzipped content is not known
		return -1;
	}
}
