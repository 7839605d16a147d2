import java.util.Hashtable;

/**
 * 
 * Connects to a cabinet through the JTS, and empties it of its users.
 * 
 */
class DeleteCabinet
{
	SynchronizeCabinet m_Cabinet;

	/**
	 * @throws Exception
	 *             if the JTS cannot be reached or refuses the user.
	 */
	public void makeConnection(String strJTSIP, String strJTSPort, String strCabinetName, String strUserName, String strPassword) throws Exception
	{
		// The "true" flag does not matter here, since deleteALL calls the delete itself.
		m_Cabinet = new SynchronizeCabinet(strJTSIP, strJTSPort, strCabinetName, "true");
		m_Cabinet.makeConnection(strJTSIP, strJTSPort, strCabinetName, strUserName, strPassword);
	}

	/**
	 * Deletes every user of the cabinet but the JTS user.
	 */
	public void deleteALL(String strJTSIP, String strJTSPort, String strCabinetName, String strUserName, String strPassword) throws Exception
	{
		makeConnection(strJTSIP, strJTSPort, strCabinetName, strUserName, strPassword);
		// An empty Hashtable counts nobody as a group member, so every user but the JTS user is
		// deleted.
		m_Cabinet.deleteUsersFromCabinet(m_Cabinet.userDeleteList(new Hashtable(), m_Cabinet.getCabinetUsers()));
	}
}
