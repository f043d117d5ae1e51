/*
 * Single-method callback stored statically by MiniMob1373232139; failure tasks call it with false.
 */
package com.mm1373232139.android;

/**
 * Handed in by the host app to hear whether an ad was served.
 */
public interface AdListener1373232139
{
	void adServed(boolean served);
}
