/*
 * Stand-in for the maker's security library, which no registry serves: the stand-in stores the
 * JTS password as Base64 text only, so there is no cipher to undo.
 */
package com.newgen.repl.security;

public class JTSSecurity
{
	public static byte[] decode(byte[] bData)
	{
		return bData;
	}
}
