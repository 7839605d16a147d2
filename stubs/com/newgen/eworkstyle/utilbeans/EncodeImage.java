/*
 * Stand-in for the maker's utility library, which no registry serves: the stored JTS password is
 * Base64 text.
 */
package com.newgen.eworkstyle.utilbeans;

public class EncodeImage
{
	public static byte[] decodeImageData(String strData)
	{
		return java.util.Base64.getDecoder().decode(strData);
	}
}
