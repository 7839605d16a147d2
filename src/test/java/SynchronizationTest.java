import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;

/** Cabinet synchronization with the JTS stand-in, group members read from the directory stand-in. */
public class SynchronizationTest extends DisTestSupport
{
	static final String JTS = CABINET + "<JTSIP>127.0.0.1</JTSIP><JTSPort>18080</JTSPort>";

	@Before
	public void setUp() throws Exception
	{
		resetSettings();
		resetServers();
	}

	@Test
	public void synchronizeCabinetAddsTheGroupMembersAndKeepsTheOthers()
	{
		// With deletion off, the group members are added and every existing user stays.
		assertEquals("0", value(run("<Option>NGODSSynchronizeCabinet</Option>" + JTS + "<DeleteExistUsers>false</DeleteExistUsers>"), "Status"));
		String strUsers = cabinetUsers();
		assertTrue(strUsers.contains("<UserName>jdoe</UserName><Supervisor>Y</Supervisor>"));
		assertTrue(strUsers.contains("<UserName>asmith</UserName><Supervisor>N</Supervisor>"));
		assertTrue(strUsers.contains("<UserName>olduser</UserName>"));
		assertTrue(strUsers.contains("<UserName>jtsadmin</UserName>"));
	}

	@Test
	public void synchronizeCabinetWithDeleteExistUsersRemovesUsersInNoGroup()
	{
		// With deletion on, olduser goes, while jtsadmin and the group member asmith remain.
		assertEquals("0", value(run("<Option>NGODSSynchronizeCabinet</Option>" + JTS + "<DeleteExistUsers>true</DeleteExistUsers>"), "Status"));
		String strUsers = cabinetUsers();
		assertFalse(strUsers.contains("<UserName>olduser</UserName>"));
		assertTrue(strUsers.contains("<UserName>jtsadmin</UserName>"));
		assertTrue(strUsers.contains("<UserName>asmith</UserName>"));
	}

	@Test
	public void synchronizeCabinetFailsWhenTheJtsRefusesThePassword() throws Exception
	{
		write("DIS.xml", read("DIS.xml").replace("<JTSPassword>anRzcGFzcw==", "<JTSPassword>d3Jvbmc="));
		String strReply = run("<Option>NGODSSynchronizeCabinet</Option>" + JTS + "<DeleteExistUsers>false</DeleteExistUsers>");
		assertEquals("Synchronize cabinet Failed", value(strReply, "ErrorDescription"));
		assertFalse(cabinetUsers().contains("<UserName>jdoe</UserName>"));
	}

	@Test
	public void deleteUserListNamesTheCabinetUsersInNoGroup()
	{
		String strReply = run("<Option>NGODSGetDeleteUserList</Option>" + JTS);
		// The reply lists olduser and no other user.
		assertEquals("<username>olduser</username>", value(strReply, "UserList"));
	}

	@Test
	public void deleteExistUserDeletesTheUsersGiven()
	{
		// Names in deleteuserlist end with $; deleting olduser a second time gives 402, since it
		// no longer exists.
		assertEquals("0", value(run("<Option>NGODSDeleteExistUser</Option>" + JTS + "<deleteuserlist>olduser$</deleteuserlist>"), "Status"));
		assertFalse(cabinetUsers().contains("<UserName>olduser</UserName>"));
		assertEquals("402", value(run("<Option>NGODSDeleteExistUser</Option>" + JTS + "<deleteuserlist>olduser$</deleteuserlist>"), "status"));
	}

	@Test
	public void deleteCabinetRemovesTheMappingAndTheUsers() throws Exception
	{
		// DeleteCabinet removes DISCab from the settings, so checkForCabinet gives -1; olduser is
		// removed from the cabinet while jtsadmin stays.
		String strReply = run("<Option>NGODSSynchronizeExistingCabinet</Option>" + CABINET + "<DomainName>example.com</DomainName><Delete>DeleteCabinet</Delete>");
		assertEquals("0", value(strReply, "status"));
		assertEquals(-1, new DISInfo().checkForCabinet("DISCab"));
		String strUsers = cabinetUsers();
		assertFalse(strUsers.contains("<UserName>olduser</UserName>"));
		assertTrue(strUsers.contains("<UserName>jtsadmin</UserName>"));
	}
}
