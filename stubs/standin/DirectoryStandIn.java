/*
 * Stand-in for Active Directory: UnboundID's in-memory LDAP server, schema off, on 127.0.0.1,
 * loaded from an LDIF file (stubs/standin/directory.ldif). It does what Active Directory does and
 * the service relies on: a simple bind with a name and an empty password is an unauthenticated
 * bind, taken as anonymous; a simple bind with a UPN (user@domain) binds as the entry with that
 * userPrincipalName; a wrong password is refused with "data 52e" and a disabled account
 * (userAccountControl bit 2) with "data 533" in the message; a requested member;range=a-b returns
 * the values as member;range=a-*; every returned entry carries distinguishedName.
 *
 * Start: java -cp "target/classes:target/lib/*" standin.DirectoryStandIn PORT LDIF
 */
package standin;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import com.unboundid.ldap.listener.InMemoryDirectoryServer;
import com.unboundid.ldap.listener.InMemoryDirectoryServerConfig;
import com.unboundid.ldap.listener.InMemoryListenerConfig;
import com.unboundid.ldap.listener.interceptor.InMemoryInterceptedSearchEntry;
import com.unboundid.ldap.listener.interceptor.InMemoryInterceptedSearchRequest;
import com.unboundid.ldap.listener.interceptor.InMemoryInterceptedSimpleBindRequest;
import com.unboundid.ldap.listener.interceptor.InMemoryOperationInterceptor;
import com.unboundid.ldap.sdk.Attribute;
import com.unboundid.ldap.sdk.DN;
import com.unboundid.ldap.sdk.Entry;
import com.unboundid.ldap.sdk.Filter;
import com.unboundid.ldap.sdk.LDAPException;
import com.unboundid.ldap.sdk.ResultCode;
import com.unboundid.ldap.sdk.SearchRequest;
import com.unboundid.ldap.sdk.SearchScope;
import com.unboundid.ldap.sdk.SimpleBindRequest;
import com.unboundid.ldif.LDIFReader;

public class DirectoryStandIn extends InMemoryOperationInterceptor
{
	private static final String RANGE = ";range=";
	private final InMemoryDirectoryServer m_Server;
	private final String m_strLdif;

	public DirectoryStandIn(int iPort, String strLdif) throws Exception
	{
		m_strLdif = strLdif;
		List<DN> dns = new ArrayList<>();
		try (LDIFReader reader = new LDIFReader(strLdif))
		{
			for (Entry entry = reader.readEntry(); entry != null; entry = reader.readEntry())
				dns.add(entry.getParsedDN());
		}
		List<String> baseDNs = new ArrayList<>();
		for (DN dn : dns)
		{
			if (!dns.contains(dn.getParent()))
				baseDNs.add(dn.toString());
		}
		InMemoryDirectoryServerConfig config = new InMemoryDirectoryServerConfig(baseDNs.toArray(new String[0]));
		// With the schema off, entries are checked against no schema, which Active Directory
		// always does.
		config.setSchema(null);
		config.setListenerConfigs(InMemoryListenerConfig.createLDAPConfig("ldap", InetAddress.getByName("127.0.0.1"), iPort, null));
		config.addInMemoryOperationInterceptor(this);
		m_Server = new InMemoryDirectoryServer(config);
		reset();
	}

	/** Loads the LDIF again, in place of what the directory holds. */
	public void reset() throws LDAPException
	{
		m_Server.importFromLDIF(true, m_strLdif);
	}

	public void start() throws LDAPException
	{
		m_Server.startListening();
	}

	public void stop()
	{
		m_Server.shutDown(true);
	}

	@Override
	public void processSimpleBindRequest(InMemoryInterceptedSimpleBindRequest request) throws LDAPException
	{
		SimpleBindRequest bind = request.getRequest();
		String strName = bind.getBindDN();
		if (strName.isEmpty())
			return;
		if (bind.getPassword().getValueLength() == 0)
		{
			request.setRequest(new SimpleBindRequest());
			return;
		}
		Entry entry = null;
		if (strName.contains("@") && !strName.contains("="))
		{
			for (DN base : m_Server.getBaseDNs())
			{
				if (entry == null)
					entry = m_Server.searchForEntry(base.toString(), SearchScope.SUB, Filter.createEqualityFilter("userPrincipalName", strName));
			}
		}
		else
			entry = m_Server.getEntry(strName);
		if (entry == null || !bind.getPassword().stringValue().equals(entry.getAttributeValue("userPassword")))
			throw new LDAPException(ResultCode.INVALID_CREDENTIALS, "AcceptSecurityContext error, data 52e, v2580");
		Integer iControl = entry.getAttributeValueAsInteger("userAccountControl");
		// Only the disabled bit is checked here. Active Directory also refuses locked or expired
		// accounts and expired passwords.
		if (iControl != null && (iControl & 2) != 0)
			throw new LDAPException(ResultCode.INVALID_CREDENTIALS, "AcceptSecurityContext error, data 533, v2580");
		request.setRequest(new SimpleBindRequest(entry.getDN(), bind.getPassword().getValue()));
	}

	/** A requested attribute;range=a-b also asks for the attribute itself. */
	@Override
	public void processSearchRequest(InMemoryInterceptedSearchRequest request) throws LDAPException
	{
		SearchRequest search = request.getRequest().duplicate();
		List<String> attributes = new ArrayList<>(Arrays.asList(search.getAttributes()));
		for (String strAttribute : search.getAttributes())
		{
			if (strAttribute.toLowerCase().contains(RANGE))
				attributes.add(strAttribute.substring(0, strAttribute.indexOf(';')));
		}
		search.setAttributes(attributes);
		request.setRequest(search);
	}

	@Override
	public void processSearchEntry(InMemoryInterceptedSearchEntry result)
	{
		Entry entry = result.getSearchEntry().duplicate();
		List<String> attributes = result.getRequest().getAttributeList();
		for (String strAttribute : attributes)
		{
			int iRange = strAttribute.toLowerCase().indexOf(RANGE);
			if (iRange < 0)
				continue;
			String strName = strAttribute.substring(0, iRange);
			Attribute values = entry.getAttribute(strName);
			if (values != null)
			{
				String strFirst = strAttribute.substring(iRange + RANGE.length(), strAttribute.indexOf('-', iRange));
				entry.removeAttribute(strName);
				// Every value comes in this one reply, whatever b is. Active Directory sends a
				// limited count per reply, and only the last range ends in *.
				entry.addAttribute(new Attribute(strName + RANGE + strFirst + "-*", values.getValues()));
			}
		}
		if (attributes.isEmpty() || attributes.contains("*") || attributes.stream().anyMatch("distinguishedName"::equalsIgnoreCase))
			entry.setAttribute("distinguishedName", entry.getDN());
		result.setSearchEntry(entry);
	}

	public static void main(String[] args) throws Exception
	{
		new DirectoryStandIn(Integer.parseInt(args[0]), args[1]).start();
		System.out.println("Active Directory stand-in listening on 127.0.0.1:" + args[0]);
	}
}
