/*
 * Stand-in for the maker's NG_LDAPBeans library, which no registry serves: sends a request
 * (Option=...&Name=value...) to the JTS document server over HTTP, the request as the POST body,
 * and keeps the XML reply.
 */
package NG_LDAPBeans;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class NG_LDAPUrlJtsXmlWrap
{
	public String strXMLOutput;

	/**
	 * @return 0 once the reply is in strXMLOutput, -1 if the JTS could not be reached.
	 */
	public int executeXML(String strRequest, NG_LDAPJTSConnection objConnection)
	{
		try
		{
			URL url = new URL("http://" + objConnection.m_strJTSIPAddress + ":" + objConnection.m_strJTSPortNo + "/");
			HttpURLConnection http = (HttpURLConnection) url.openConnection();
			http.setRequestMethod("POST");
			http.setDoOutput(true);
			try (OutputStream os = http.getOutputStream())
			{
				os.write(strRequest.getBytes(StandardCharsets.UTF_8));
			}
			try (InputStream is = http.getInputStream())
			{
				strXMLOutput = new String(is.readAllBytes(), StandardCharsets.UTF_8);
			}
			return 0;
		}
		catch (IOException e)
		{
			return -1;
		}
	}
}
