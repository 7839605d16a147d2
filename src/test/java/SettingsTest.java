/*
 * Sends single requests through run and checks the reply tags with value, or reads the settings
 * files the requests change; resetSettings runs before each test.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;

public class SettingsTest extends DisTestSupport
{
	static final String CABINET2 = "<Cabinet><CabinetName>Cab2</CabinetName><DomainName>sales.example.com</DomainName><DomainDN>DC=sales,DC=example,DC=com</DomainDN>"
			+ "<DCName>127.0.0.1</DCName><LDAPPort>10389</LDAPPort><DomainUserName>administrator</DomainUserName><DomainPassword>adminpass</DomainPassword>"
			+ "<DistinguishedName>administrator@example.com</DistinguishedName><JTSUserName>jts2</JTSUserName><JTSPassword>c2VjcmV0</JTSPassword><ScheduledTime>03:00</ScheduledTime></Cabinet>";

	@Before
	public void setUp() throws Exception
	{
		resetSettings();
	}

	@Test
	public void connectionIsKnownUntilDisconnected()
	{
		String strConnectionID = value(run("<Option>NGOConnectDS</Option>"), "ConnectionID");
		assertNotNull(strConnectionID);
		// The second disconnect of the same ID gives 201, since the first one already removed it.
		String strDisconnect = "<Option>NGODissconnectDS</Option><ConnectionID>" + strConnectionID + "</ConnectionID>";
		assertEquals("0", value(run(strDisconnect), "Status"));
		assertEquals("201", value(run(strDisconnect), "Status"));
	}

	@Test
	public void setDomainInfoAddsACabinetThatTheReadsShow()
	{
		assertEquals("0", value(run("<Option>NGODSSetDomainInfo</Option><CabinetName>Cab2</CabinetName>" + CABINET2), "status"));
		// The cabinet is found by name with an empty DomainName, and two lines below by domain
		// with an empty CabinetName.
		String strByCabinet = run("<Option>NGODSGetDomainInfo</Option><CabinetName>Cab2</CabinetName><DomainName></DomainName>");
		assertEquals("sales.example.com", value(strByCabinet, "DomainName"));
		// CABINET2 stores the password as Base64 text; the reply is expected to carry it as plain
		// text.
		assertEquals("secret", value(strByCabinet, "JTSPassword"));
		assertEquals("Cab2", value(run("<Option>NGODSGetDomainInfo</Option><CabinetName></CabinetName><DomainName>sales.example.com</DomainName>"), "CabinetName"));
		String strCabinets = run("<Option>NGOGetDISCabinets</Option>");
		// The cabinet DISCab, which is present after resetSettings, and the added Cab2 are both
		// listed.
		assertTrue(strCabinets.contains("<CabinetName>DISCab</CabinetName><DomainName>example.com</DomainName><DomainDN>DC=example,DC=com</DomainDN>"));
		assertTrue(strCabinets.contains("<CabinetName>Cab2</CabinetName><DomainName>sales.example.com</DomainName><DomainDN>DC=sales,DC=example,DC=com</DomainDN>"));
		assertEquals("127.0.0.1", value(run("<Option>NGOGetCabinetInformation</Option><CabinetName>Cab2</CabinetName>"), "DCName"));
	}

	@Test
	public void setDomainInfoReplacesACabinetOfTheSameName()
	{
		run("<Option>NGODSSetDomainInfo</Option><CabinetName>Cab2</CabinetName>" + CABINET2);
		// CAB2 matches Cab2 despite the case, so the record is replaced: the count stays 2 (DISCab
		// and Cab2) and the time becomes 04:00.
		run("<Option>NGODSSetDomainInfo</Option><CabinetName>CAB2</CabinetName>" + CABINET2.replace("03:00", "04:00"));
		assertEquals(2, new DISInfo().getNumberOfCabinets());
		assertEquals("04:00", value(run("<Option>NGODSGetDomainInfo</Option><CabinetName>Cab2</CabinetName>"), "ScheduledTime"));
	}

	@Test
	public void unknownCabinetGivesTheErrorReply()
	{
		// Status 101 marks a cabinet name that the settings do not hold.
		assertEquals("101", value(run("<Option>NGOGetCabinetInformation</Option><CabinetName>Nope</CabinetName>"), "status"));
	}

	@Test
	public void rootDomainInfo()
	{
		String strReply = run("<Option>NGOGetRootDomainInfo</Option>");
		assertEquals("127.0.0.1", value(strReply, "DCName"));
		assertEquals("administrator@example.com", value(strReply, "DistinguishedName"));
	}

	@Test
	public void setDISInfoChangesTheSynchronizationSettings() throws Exception
	{
		// With all five settings present the reply is 0 and doSynch is written to DIS.xml; each
		// setting is then read back through a different option.
		assertEquals("0", value(run("<Option>NGODSSetDISInfo</Option><dosynch>true</dosynch><Groupsynch>true</Groupsynch><Protocol>ldaps</Protocol>"
				+ "<NonDomainSupport>true</NonDomainSupport><InactivateDeleteUser>true</InactivateDeleteUser>"), "status"));
		assertTrue(read("DIS.xml").contains("<doSynch>true</doSynch>"));
		String strDISInfo = run("<Option>NGOgetDISInfo</Option>");
		assertEquals("ldaps", value(strDISInfo, "Protocol"));
		assertEquals("true", value(strDISInfo, "InactivateDeleteUser"));
		assertEquals("true", value(run("<Option>NGOGetdosynch</Option>"), "doSynch"));
		String strOptions = run("<Option>NGOGetSynchOptions</Option>");
		assertEquals("true", value(strOptions, "GroupSynch"));
		assertEquals("true", value(strOptions, "NonDomainSupport"));
	}

	@Test
	public void setDISInfoWithoutAllSettingsIsRefused() throws Exception
	{
		// With only dosynch given, the request is refused with 403 and DIS.xml keeps doSynch
		// false.
		assertEquals("403", value(run("<Option>NGODSSetDISInfo</Option><dosynch>true</dosynch>"), "status"));
		assertTrue(read("DIS.xml").contains("<doSynch>false</doSynch>"));
	}

	@Test
	public void setMapInfoChangesThePageSize()
	{
		// The page size lands in the Map settings and is also reported by NGOgetDISInfo.
		run("<Option>NGOSetMapInfo</Option><PageSize>250</PageSize>");
		assertEquals("250", new DSMap().getProperty("PageSize"));
		assertEquals("250", value(run("<Option>NGOgetDISInfo</Option>"), "PageSize"));
	}

	@Test
	public void setEncodingChangesTheThreeFilesUnlessNone() throws Exception
	{
		// The value none leaves Encoding at UTF-8, while a real charset name is written to
		// DIS.xml, Map.ini and ldap.ini alike.
		run("<Option>NGOSetEncoding</Option><Encoding>none</Encoding>");
		assertEquals("UTF-8", value(read("DIS.xml"), "Encoding"));
		run("<Option>NGOSetEncoding</Option><Encoding>ISO8859_1</Encoding>");
		assertEquals("ISO8859_1", value(read("DIS.xml"), "Encoding"));
		assertEquals("ISO8859_1", new InfoFromINI("Map.ini").getProperty("Encoding"));
		assertEquals("ISO8859_1", new InfoFromINI("ldap.ini").getProperty("Encoding"));
	}

	@Test
	public void jtsInfo()
	{
		String strReply = run("<Option>NGODSGetJTSInfo</Option>");
		assertEquals("127.0.0.1", value(strReply, "IPAddress"));
		assertEquals("18080", value(strReply, "PortNumber"));
	}

	@Test
	public void mappedTagIsAddedAndListed()
	{
		// A TagValue of attribute:name is stored as a key and value in MapTags_ActiveDS.ini and is
		// listed back in the same form.
		run("<Option>NGODSsetMappedTag</Option><TagValue>telephoneNumber:Phone</TagValue>");
		assertEquals("Phone", new InfoFromINI("MapTags_ActiveDS.ini").getProperty("telephoneNumber"));
		assertTrue(run("<Option>NGODSgetMappedTag</Option>").contains("<UserPropTag>telephoneNumber:Phone</UserPropTag>"));
	}

	@Test
	public void unknownOptionIsAnInvalidRequest()
	{
		// An option the service does not recognise gets the Invalid Request description.
		assertEquals("Invalid Request", value(run("<Option>NGONoSuchThing</Option>"), "ErrorDescription"));
	}
}
