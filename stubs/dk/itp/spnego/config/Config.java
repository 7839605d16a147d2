/*
 * Stand-in for the SPNEGO (Kerberos sign-in) library's settings; no Kerberos service is rebuilt.
 * The service principal is read from the JAAS login file named by java.security.auth.login.config.
 */
package dk.itp.spnego.config;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Config
{
	private static final Config INSTANCE = new Config();

	public static Config getInstance()
	{
		return INSTANCE;
	}

	/**
	 * @return the value of principal="..." in the JAAS login file, null if there is none.
	 */
	public String getSPNFromJaasConfig()
	{
		try
		{
			String strJaas = new String(Files.readAllBytes(Paths.get(System.getProperty("java.security.auth.login.config"))));
			Matcher matcher = Pattern.compile("principal\\s*=\\s*\"([^\"]*)\"").matcher(strJaas);
			return matcher.find() ? matcher.group(1) : null;
		}
		catch (IOException | RuntimeException e)
		{
			return null;
		}
	}
}
