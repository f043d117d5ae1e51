/*
 * Abstract base holding a public byte array together with a separate length field.
 */
package com.mm1373232139.android;

abstract class ByteBuffer
{
	public byte[] data;
	public int length;
}
