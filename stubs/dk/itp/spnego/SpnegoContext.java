/*
 * Stand-in for the SPNEGO (Kerberos sign-in) library; no Kerberos service is rebuilt. A token is
 * accepted when its bytes read user@REALM and REALM is the realm of the service principal.
 */
package dk.itp.spnego;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

import javax.naming.AuthenticationException;

import org.ietf.jgss.GSSException;

public class SpnegoContext
{
	private String m_strAuthenticatedUser;

	public boolean verifySpnegoToken(String strSPN, byte[] bToken) throws GSSException, IOException, AuthenticationException
	{
		String strUser = new String(bToken, StandardCharsets.UTF_8);
		int iAt = strUser.lastIndexOf('@');
		if (strSPN == null || iAt <= 0 || !strUser.substring(iAt + 1).equals(strSPN.substring(strSPN.lastIndexOf('@') + 1)))
			return false;
		m_strAuthenticatedUser = strUser;
		return true;
	}

	public String getAuthenticatedUser()
	{
		return m_strAuthenticatedUser;
	}
}
