/*
 * Tests the directory requests of ProcessRequest from end to end. Each test resets the settings
 * and servers, runs an XML request through run, and checks the tags in the reply. It then reads
 * the entries the request changed over a direct LDAP connection on port 10389. The helpers entry
 * and change work on the directory directly, so tests can set up or inspect data without the code
 * under test. Tests that rewrite DIS.xml, Map.ini or the mapping files in the working directory
 * are undone by resetSettings before the next test.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;

import com.unboundid.ldap.sdk.Entry;
import com.unboundid.ldap.sdk.LDAPConnection;
import com.unboundid.ldif.LDIFReader;

/** The directory jobs against the Active Directory stand-in, through getContext and the JTS stand-in. */
public class DirectoryTest extends DisTestSupport
{
	/**
	 * NGOAddUser and the group requests get the domain as this distinguished name; the user
	 * change, delete and list requests pass example.com instead.
	 */
	static final String DOMAIN_DN = "<DomainName>DC=example,DC=com</DomainName>";
	static final String STAFF = "CN=Staff,CN=Users,DC=example,DC=com";
	static final String SUPERVISORS = "CN=Supervisors,CN=Users,DC=example,DC=com";
	/**
	 * setUp sets this to a whole ConnectionID element, ready to append to a request.
	 */
	String m_strConnection;

	@Before
	public void setUp() throws Exception
	{
		resetSettings();
		resetServers();
		// The resets come first because resetServers reads its ports from the DIS.xml that
		// resetSettings has just copied.
		m_strConnection = "<ConnectionID>" + value(run("<Option>NGOConnectDS</Option>"), "ConnectionID") + "</ConnectionID>";
	}

	/**
	 * Reads the entry straight from the directory, giving null for a DN that does not exist, which
	 * the delete tests check for.
	 */
	static Entry entry(String strDN) throws Exception
	{
		try (LDAPConnection connection = new LDAPConnection("127.0.0.1", 10389))
		{
			return connection.getEntry(strDN);
		}
	}

	/** Applies an LDIF change to the directory stand-in, as an administrator of the directory would. */
	static void change(String... strLdif) throws Exception
	{
		// Each argument is one LDIF line, such as "dn: ...", "changetype: modify", and so on.
		try (LDAPConnection connection = new LDAPConnection("127.0.0.1", 10389))
		{
			LDIFReader.decodeChangeRecord(true, strLdif).processChange(connection);
		}
	}

	static List<String> members(String strGroupDN) throws Exception
	{
		// Each value is a full member DN, so checks compare against DNs like
		// CN=asmith,CN=Users,DC=example,DC=com.
		return Arrays.asList(entry(strGroupDN).getAttributeValues("member"));
	}

	static String authenticate(String strUser, String strPassword, String strDN)
	{
		return run("<Option>NGODSAuthenticateUser</Option>" + CABINET + "<DomainName>example.com</DomainName><CabLogin>false</CabLogin><UserName>"
				+ strUser + "</UserName><UserPassword>" + strPassword + "</UserPassword><DistinguishedName>" + strDN + "</DistinguishedName>");
	}

	@Test
	public void addDCXmlStoresTheListInTheJtsAndTheCache()
	{
		String strList = "<DCInfo><DCName>127.0.0.1</DCName><LDAPPort>10389</LDAPPort><Priority>1</Priority></DCInfo>";
		// This reply uses a lower-case status tag; value matches tag names ignoring case, so
		// either spelling is found.
		assertEquals("0", value(run("<Option>NGOAddDCXml</Option>" + CABINET + "<XmlContent>" + strList + "</XmlContent>"), "status"));
		assertEquals(strList, value(jts("Option=GetXml&CabinetName=DISCab&XmlName=DCInfo.xml"), "XmlContent"));
		// The cache keeps the list still wrapped in its XmlContent element, keyed by the cabinet
		// name.
		assertEquals("<XmlContent>" + strList + "</XmlContent>", SingletonDCInfo.getDCInfoObject().getDCInfo("DISCab"));
	}

	@Test
	public void domainControllerListThatTheJtsLacksIsNotKept()
	{
		// The shipped list is saved so it can be restored after the JTS copy is emptied.
		String strList = value(jts("Option=GetXml&CabinetName=DISCab&XmlName=DCInfo.xml"), "XmlContent");
		jts("Option=AddXml&CabinetName=DISCab&XmlName=DCInfo.xml");
		// With no XmlContent the JTS holds an empty list, and authentication then gets 303, so no
		// earlier copy of the list is used.
		assertEquals("303", value(authenticate("jdoe", "jdoepass", "jdoe@example.com"), "Status"));
		// Putting the saved list back makes the same credentials succeed again.
		jts("Option=AddXml&CabinetName=DISCab&XmlName=DCInfo.xml&XmlContent=" + strList);
		assertEquals("0", value(authenticate("jdoe", "jdoepass", "jdoe@example.com"), "Status"));
	}

	@Test
	public void authenticateUserWalksPastTheDownDomainController()
	{
		String strReply = authenticate("jdoe", "jdoepass", "jdoe@example.com");
		assertEquals("0", value(strReply, "Status"));
		assertEquals("example.com", value(strReply, "DomainName"));
		assertEquals("jdoe", value(strReply, "UserName"));
		assertEquals("10389", value(strReply, "LDAPPort"));
		// hashDC remembers, for each cabinet, the host:port that answered.
		assertEquals("127.0.0.1:10389", ProcessRequest.hashDC.get("DISCab"));
	}

	@Test
	public void authenticateUserRefusesWrongPasswordDisabledAccountAndOtherName()
	{
		// A wrong password, a blocked account and a DN naming another user each get their own
		// status code.
		assertEquals("303", value(authenticate("jdoe", "wrong", "jdoe@example.com"), "Status"));
		assertEquals("301", value(authenticate("bblocked", "bblockedpass", "bblocked@example.com"), "Status"));
		assertEquals("312", value(authenticate("jdoe", "jdoepass", "asmith@example.com"), "Status"));
	}

	@Test
	public void checkDCStatusGivesTheDomainControllerThatAnswered()
	{
		String strReply = run("<Option>NGOcheckDCStatus</Option>" + CABINET + "<DomainName>example.com</DomainName><UserName>jdoe</UserName>"
				+ "<Password>jdoepass</Password><DistinguishedName>jdoe@example.com</DistinguishedName>");
		assertEquals("0", value(strReply, "Status"));
		assertEquals("127.0.0.1", value(strReply, "DCName"));
		assertEquals("10389", value(strReply, "LDAPPort"));
		// An empty password gets the same 303 as a wrong one.
		assertEquals("303", value(run("<Option>NGOcheckDCStatus</Option>" + CABINET + "<DomainName>example.com</DomainName><UserName>jdoe</UserName>"
				+ "<Password></Password><DistinguishedName>jdoe@example.com</DistinguishedName>"), "Status"));
	}

	@Test
	public void checkDCStatusWithCabLoginOnAnotherDirectoryBindsAtTheDomainControllerFound() throws Exception
	{
		// Switches the settings from ActiveDS to Default and writes the domain as a DN; Map.ini
		// gains a sAMAccountName filter, and the Default tag map is copied from the ActiveDS one.
		write("DIS.xml", read("DIS.xml").replace("<DirectoryService>ActiveDS", "<DirectoryService>Default").replace(">example.com<", ">DC=example,DC=com<"));
		write("Map.ini", read("Map.ini") + "[User].FilterString.DEFAULT=sAMAccountName\n");
		write("MapTags_DEFAULT.ini", read("MapTags_ActiveDS.ini"));
		// This is needed because resetSettings set the service from DIS.xml before it was
		// rewritten.
		new DSMap().setDirectoryService("Default");
		String strReply = run("<Option>NGOcheckDCStatus</Option>" + CABINET + DOMAIN_DN + "<CabLogin>true</CabLogin><UserName>jdoe</UserName>"
				+ "<Password>jdoepass</Password><DistinguishedName>jdoe@example.com</DistinguishedName>");
		assertEquals("0", value(strReply, "Status"));
		assertEquals("jdoe", value(strReply, "UserName"));
		// Without the distinguishedName mapping the same request fails with 303, so the successful
		// reply depends on that mapping.
		write("MapTags_DEFAULT.ini", read("MapTags_ActiveDS.ini").replace("distinguishedName=DistinguishedName", ""));
		assertEquals("303", value(run("<Option>NGOcheckDCStatus</Option>" + CABINET + DOMAIN_DN + "<CabLogin>true</CabLogin><UserName>jdoe</UserName>"
				+ "<Password>jdoepass</Password><DistinguishedName>jdoe@example.com</DistinguishedName>"), "Status"));
	}

	@Test
	public void domainListHoldsTheDomainOfNetscapeRoot()
	{
		String strReply = run("<Option>NGODSGetDomainList</Option>" + m_strConnection);
		assertEquals("1", value(strReply, "TotalNoOfRecords"));
		assertEquals("DC=example,DC=com", value(strReply, "Name"));
	}

	@Test
	public void userListGivesTheMappedTags() throws Exception
	{
		String strDIS = read("DIS.xml");
		// Puts a copy of the cabinet entries, renamed OtherCab, in front of DISCab, so the request
		// has to find its cabinet by name rather than take the first one.
		String strCabinet = strDIS.substring(strDIS.indexOf("<Cabinet>"), strDIS.indexOf("</Cabinets>"));
		write("DIS.xml", strDIS.replace("<Cabinets>\n", "<Cabinets>\n" + strCabinet.replace("DISCab", "OtherCab")));
		String strReply = run("<Option>NGODSGetUserList</Option>" + m_strConnection + CABINET + "<DistinguishedName>CN=Users,DC=example,DC=com</DistinguishedName>");
		assertEquals("4", value(strReply, "TotalNoOfRecords"));
		assertTrue(strReply.contains("<DistinguishedName>CN=jdoe,CN=Users,DC=example,DC=com</DistinguishedName>"));
		// Mapped tags come one per line, in the order checked here.
		assertTrue(strReply.contains("<UserLoginName>jdoe</UserLoginName>\n<PersonalName>John</PersonalName>\n<MailId>jdoe@example.com</MailId>"));
	}

	@Test
	public void groupListGivesTheGroupsOfTheDomain() throws Exception
	{
		// The description holds XML-special characters, so the reply has to escape them, as the
		// last check shows.
		change("dn: " + SUPERVISORS, "changetype: modify", "replace: description", "description: R&D <team>");
		String strReply = run("<Option>NGODSGetGroupList</Option>" + m_strConnection + CABINET + "<DomainName>example.com</DomainName>");
		assertEquals("2", value(strReply, "TotalNoOfRecords"));
		assertTrue(strReply.contains("<DistinguishedName>" + STAFF + "</DistinguishedName>"));
		assertTrue(strReply.contains("<DistinguishedName>" + SUPERVISORS + "</DistinguishedName>"));
		assertTrue(strReply.contains("<Comment>R&amp;D &lt;team&gt;</Comment>"));
	}

	@Test
	public void searchGroupListFindsAGroupByPartOfItsName()
	{
		// The trailing * matches by prefix, and only Supervisors begins with Sup.
		String strReply = run("<Option>NGODSSearchGroupList</Option>" + m_strConnection + CABINET + "<DomainName>example.com</DomainName><SearchString>Sup*</SearchString>");
		assertEquals("1", value(strReply, "TotalNoOfRecords"));
		assertEquals("Supervisors", value(strReply, "Name"));
	}

	@Test
	public void groupMembersAreReadByRange()
	{
		String strReply = run("<Option>NGODSGetGroupMembers</Option>" + m_strConnection + CABINET + "<DomainName>example.com</DomainName><DistinguishedName>" + STAFF + "</DistinguishedName>");
		assertEquals("2", value(strReply, "TotalNoOfRecords"));
		assertTrue(strReply.contains("<UserLoginName>jdoe</UserLoginName>"));
		assertTrue(strReply.contains("<UserLoginName>asmith</UserLoginName>"));
	}

	static void addUser()
	{
		// The user is named by principal name; the entry is created as cn=newuser under cn=users,
		// with sAMAccountName taken from the part before the @.
		assertEquals("0", value(run("<Option>NGOAddUser</Option>" + DOMAIN_DN + "<Name>newuser@example.com</Name><Password>newpass</Password>"), "status"));
	}

	@Test
	public void addUserCreatesTheUserAndRecordsIt() throws Exception
	{
		addUser();
		assertEquals("newuser", entry("cn=newuser,cn=users,DC=example,DC=com").getAttributeValue("sAMAccountName"));
		// user.properties keeps the principal name mapped to the DN of the new entry.
		assertEquals("cn=newuser,cn=users,DC=example,DC=com", new InfoFromINI("user.properties").getProperty("newuser@example.com"));
	}

	@Test
	public void changeUserPropertyChangesMailFaxAndDescription() throws Exception
	{
		addUser();
		assertEquals("0", value(run("<Option>NGOChangeUserProperty</Option><Name>newuser@example.com</Name><DomainName>example.com</DomainName>"
				+ "<MailId>new@example.com</MailId><Fax>555</Fax><comment>changed</comment>"), "status"));
		Entry user = entry("cn=newuser,cn=users,DC=example,DC=com");
		assertEquals("new@example.com", user.getAttributeValue("mail"));
		assertEquals("555", user.getAttributeValue("facsimileTelephoneNumber"));
		assertEquals("changed", user.getAttributeValue("description"));
		// The password set when the user was added must survive the property change.
		assertEquals("newpass", user.getAttributeValue("userPassword"));
	}

	@Test
	public void deleteUserRemovesIt() throws Exception
	{
		addUser();
		assertEquals("0", value(run("<Option>NGODeleteUser</Option><UserName>newuser@example.com</UserName><DomainName>example.com</DomainName>"), "status"));
		assertNull(entry("cn=newuser,cn=users,DC=example,DC=com"));
	}

	@Test
	public void addGroupCreatesIt() throws Exception
	{
		assertEquals("0", value(run("<Option>NGOAddGroup</Option><GroupName>Team</GroupName><Comment>the team</Comment>" + DOMAIN_DN), "status"));
		assertEquals("the team", entry("cn=Team,cn=users,DC=example,DC=com").getAttributeValue("description"));
	}

	@Test
	public void changeGroupPropertyChangesTheDescription() throws Exception
	{
		assertEquals("0", value(run("<Option>NGOChangeGroupProperty</Option><GroupName>Staff</GroupName><comment>everyone</comment>" + DOMAIN_DN), "status"));
		assertEquals("everyone", entry(STAFF).getAttributeValue("description"));
	}

	@Test
	public void deleteGroupRemovesIt() throws Exception
	{
		assertEquals("0", value(run("<Option>NGODeleteGroup</Option><GroupName>Staff</GroupName>" + DOMAIN_DN), "status"));
		assertNull(entry(STAFF));
	}

	@Test
	public void addMemberToGroupAddsTheUser() throws Exception
	{
		assertEquals("0", value(run("<Option>NGOAddMemberToGroup</Option><GroupName>Supervisors</GroupName>" + DOMAIN_DN + "<UserName>asmith</UserName>"), "status"));
		assertTrue(members(SUPERVISORS).contains("CN=asmith,CN=Users,DC=example,DC=com"));
	}

	@Test
	public void addaMemberToGroupsAddsTheUserToEach() throws Exception
	{
		assertEquals("0", value(run("<Option>NGOAddaMemberTOGroups</Option><UserName>bblocked</UserName>" + DOMAIN_DN
				+ "<NoOfGroups>2</NoOfGroups><GroupName>Staff</GroupName><GroupName>Supervisors</GroupName>"), "status"));
		assertTrue(members(STAFF).contains("CN=bblocked,CN=Users,DC=example,DC=com"));
		assertTrue(members(SUPERVISORS).contains("CN=bblocked,CN=Users,DC=example,DC=com"));
	}

	@Test
	public void deleteMemberFromGroupRemovesTheUser() throws Exception
	{
		String strLee = "CN=Chris Lee,CN=Users,DC=example,DC=com";
		// The CN differs from the sAMAccountName, so the request must find the member by account
		// name, not by CN.
		change("dn: " + strLee, "changetype: add", "objectClass: user", "cn: Chris Lee", "sAMAccountName: clee");
		change("dn: " + STAFF, "changetype: modify", "add: member", "member: " + strLee);
		assertEquals("0", value(run("<Option>NGODeleteMemberFromGroup</Option><GroupName>Staff</GroupName>" + DOMAIN_DN + "<UserName>clee</UserName>"), "status"));
		assertFalse(members(STAFF).contains(strLee));
		// The other members of Staff must stay.
		assertTrue(members(STAFF).contains("CN=asmith,CN=Users,DC=example,DC=com"));
	}

	@Test
	public void unknownUserOrGroupGivesAnErrorReply()
	{
		// A missing group and a missing user each get their own code; these requests spell the
		// reply tag differently, status and Status.
		assertEquals("502", value(run("<Option>NGOChangeGroupProperty</Option><GroupName>Nobody</GroupName><comment>x</comment>" + DOMAIN_DN), "status"));
		assertEquals("200", value(run("<Option>NGODeleteUser</Option><UserName>ghost@example.com</UserName><DomainName>example.com</DomainName>"), "Status"));
		// A valid request right after the failing ones still succeeds.
		assertEquals("0", value(run("<Option>NGODeleteGroup</Option><GroupName>Staff</GroupName>" + DOMAIN_DN), "status"));
		// Adding a group under an OU absent from the directory gives 501.
		assertEquals("501", value(run("<Option>NGOAddGroup</Option><GroupName>Team</GroupName><Comment>x</Comment><DomainName>OU=Gone,DC=example,DC=com</DomainName>"), "status"));
	}
}
