/**
 * 
 * Base64 decoding of the client credentials.
 * 
 */
class Base64
{
	public byte[] getBinaryBytes(String strText)
	{
		// ISO-8859-1 keeps each character below 256 as exactly one byte.
		return strText.getBytes(java.nio.charset.StandardCharsets.ISO_8859_1);
	}

	public byte[] decode(byte[] bData)
	{
		return java.util.Base64.getMimeDecoder().decode(bData);
	}
}
