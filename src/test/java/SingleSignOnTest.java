import static org.junit.Assert.assertEquals;

import java.util.Base64;

import org.junit.Before;
import org.junit.Test;

/** Single sign-on with client credentials through the SPNEGO stand-in and conf/jaas.conf. */
public class SingleSignOnTest extends DisTestSupport
{
	@Before
	public void setUp() throws Exception
	{
		resetSettings();
		resetServers();
	}

	static String token(String strUser)
	{
		return Base64.getEncoder().encodeToString(strUser.getBytes());
	}

	/**
	 * Sends the jdoe sign-in for CABINET in the given domain; strCredentials is appended as it is,
	 * so an empty string leaves out SecurityCredentials.
	 */
	static String authenticate(String strDomain, String strCredentials)
	{
		return run("<Option>NGODSAuthenticateUser</Option>" + CABINET + "<DomainName>" + strDomain + "</DomainName><CabLogin>true</CabLogin>"
				+ "<UserName>jdoe</UserName><UserPassword>jdoepass</UserPassword><DistinguishedName>jdoe@example.com</DistinguishedName>" + strCredentials);
	}

	@Test
	public void userNameFromClientCredentialsOfTheServiceRealm()
	{
		String strReply = run("<Option>NGODSGetUserNameFromClientCredentials</Option><ClientSecurityCredentials>" + token("jdoe@EXAMPLE.COM") + "</ClientSecurityCredentials>");
		assertEquals("0", value(strReply, "status"));
		// The realm is stripped from the token's user, leaving jdoe.
		assertEquals("jdoe", value(strReply, "username"));
		strReply = run("<Option>NGODSGetUserNameFromClientCredentials</Option><ClientSecurityCredentials>" + token("jdoe@OTHER.COM") + "</ClientSecurityCredentials>");
		// A token from another realm gets status -1.
		assertEquals("-1", value(strReply, "status"));
	}

	@Test
	public void authenticateUserSignsOnWithCredentialsForTheDomain()
	{
		String strReply = authenticate("example.com", "<SecurityCredentials>" + token("jdoe@EXAMPLE.COM") + "</SecurityCredentials>");
		assertEquals("0", value(strReply, "Status"));
		assertEquals("Y", value(strReply, "SSOEnabled"));
		assertEquals("jdoe", value(strReply, "UserName"));
		// The same valid token is refused with 420 when the request names the domain other.com.
		assertEquals("420", value(authenticate("other.com", "<SecurityCredentials>" + token("jdoe@EXAMPLE.COM") + "</SecurityCredentials>"), "Status"));
	}

	@Test
	public void authenticateUserWithoutCredentialsBindsToTheDirectory()
	{
		String strReply = authenticate("example.com", "");
		assertEquals("0", value(strReply, "Status"));
		assertEquals(null, value(strReply, "SSOEnabled"));
		assertEquals("10389", value(strReply, "LDAPPort"));
	}
}
