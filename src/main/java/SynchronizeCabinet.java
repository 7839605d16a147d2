import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

import NG_LDAPBeans.NG_LDAPJTSConnection;
import NG_LDAPBeans.NG_LDAPUrlJtsXmlWrap;
import NG_LDAPBeans.NG_LDAPXmlList;
import NG_LDAPBeans.NG_LDAPXmlResponse;

import org.apache.log4j.Logger;

/**
 * 
 * Keeps the users of a cabinet in the JTS in step with the members of the cabinet's SuperGroups
 * and NormalGroups (group DNs separated by ';' in DIS.xml).
 * 
 */
class SynchronizeCabinet
{
	static final Logger DISLogger = Logger.getLogger("DISLog");
	static final String GROUP_DELIMITER = ";";
	/**
	 * A '$' inside a user name would split that name into two tokens in deleteUsersFromCabinet.
	 */
	static final String USER_DELIMITER = "$";

	String m_strJTSIP, m_strJTSPort, m_strCabinetName, m_strDeleteExistUsers;
	String m_strJTSUserName, m_strSessionId;

	SynchronizeCabinet(String strJTSIP, String strJTSPort, String strCabinetName, String strDeleteExistUsers)
	{
		m_strJTSIP = strJTSIP;
		m_strJTSPort = strJTSPort;
		m_strCabinetName = strCabinetName;
		m_strDeleteExistUsers = strDeleteExistUsers;
	}

	/**
	 * Connects to the cabinet through the JTS.
	 * 
	 * @throws Exception
	 *             if the JTS cannot be reached or refuses the user.
	 */
	public void makeConnection(String strJTSIP, String strJTSPort, String strCabinetName, String strUserName, String strPassword) throws Exception
	{
		m_strJTSIP = strJTSIP;
		m_strJTSPort = strJTSPort;
		m_strCabinetName = strCabinetName;
		m_strJTSUserName = strUserName;
		// Until this returns, m_strSessionId is null and requests carry SessionId=null.
		m_strSessionId = executeJTS("Option=NGOConnectCabinet&UserName=" + strUserName + "&UserPassword=" + strPassword).getValue("SessionId");
	}

	/**
	 * Adds to the cabinet the members of the cabinet's groups that it lacks, the members of a super
	 * group as supervisors; with deleteExistUsers "true" also deletes the users in none of them.
	 */
	public void doSynchronization() throws Exception
	{
		Hashtable groupMembers = getGroupMembers();
		// Both lists are read once, before any change, so users added below are not in
		// cabinetUsers and are not deleted.
		Vector cabinetUsers = getCabinetUsers();
		for (Object strUser : groupMembers.keySet())
		{
			// Names are compared with equals, so case counts here.
			if (!cabinetUsers.contains(strUser))
			{
				DISLogger.info("adding user " + strUser + " to cabinet " + m_strCabinetName);
				// Supervisor is "Y" for members of a super group and "N" otherwise.
				executeJTS("Option=NGOAddUser&UserName=" + strUser + "&Supervisor=" + groupMembers.get(strUser));
			}
		}
		// Any value other than "true", in any case, including null, leaves extra users in place.
		if ("true".equalsIgnoreCase(m_strDeleteExistUsers))
			deleteUsersFromCabinet(userDeleteList(groupMembers, cabinetUsers));
	}

	/**
	 * @return the users of the cabinet, the JTS user left out, that are in none of the cabinet's
	 *         groups, each followed by '$'.
	 */
	public String userDeleteList() throws Exception
	{
		return userDeleteList(getGroupMembers(), getCabinetUsers());
	}

	/**
	 * @return the cabinet users given, the JTS user left out, that are not among the group members
	 *         given, each followed by '$'.
	 */
	String userDeleteList(Hashtable groupMembers, Vector cabinetUsers)
	{
		StringBuffer sbUsers = new StringBuffer();
		for (Object strUser : cabinetUsers)
		{
			// The JTS user is always kept, compared ignoring case; m_strJTSUserName is set only by
			// makeConnection, so this needs a connection first.
			if (!groupMembers.containsKey(strUser) && !m_strJTSUserName.equalsIgnoreCase((String) strUser))
				sbUsers.append(strUser).append(USER_DELIMITER);
		}
		return sbUsers.toString();
	}

	/**
	 * Deletes from the cabinet the users of the '$' separated list.
	 */
	public void deleteUsersFromCabinet(String strUserList) throws Exception
	{
		StringTokenizer st = new StringTokenizer(strUserList, USER_DELIMITER);
		while (st.hasMoreTokens())
		{
			// StringTokenizer skips empty tokens, so a trailing '$' adds nothing.
			String strUser = st.nextToken().trim();
			DISLogger.info("deleting user " + strUser + " from cabinet " + m_strCabinetName);
			executeJTS("Option=NGODeleteUser&UserName=" + strUser);
		}
	}

	Vector getCabinetUsers() throws Exception
	{
		Vector users = new Vector();
		NG_LDAPXmlList list = executeJTS("Option=NGOGetUserList").createList("Users", "User");
		for (list.reInitialize(); list.hasMoreElements(); list.skip())
			users.add(list.getValue("UserName"));
		return users;
	}

	/**
	 * Reads the members of the cabinet's groups with the service's own NGODSGetGroupMembers request.
	 * 
	 * @return user login name mapped to "Y" for a member of a super group, "N" otherwise.
	 */
	Hashtable getGroupMembers()
	{
		Hashtable members = new Hashtable();
		// The groups are read from DIS.xml as it is stored now.
		DomainInfo domainInfo = new DISInfo().getDomainCabInfo(m_strCabinetName);
		ProcessRequest processRequest = new ProcessRequest();
		String strConnectionID = processRequest.getValueFromXml(processRequest.executeXml("<Option>NGOConnectDS</Option>"), "ConnectionID");
		// Index 0 holds the super groups, which is why the i == 0 test below marks their members
		// "Y".
		String[] strGroups = { domainInfo.m_strSuperGroup, domainInfo.m_strNormalGroup };
		for (int i = 0; i < strGroups.length; i++)
		{
			// A null or empty setting gives no tokens, so no request is sent for it.
			StringTokenizer st = new StringTokenizer(strGroups[i] == null ? "" : strGroups[i], GROUP_DELIMITER);
			while (st.hasMoreTokens())
			{
				String strOutputXml = processRequest.executeXml("<Option>NGODSGetGroupMembers</Option><ConnectionID>" + strConnectionID
						+ "</ConnectionID><CabinetName>" + m_strCabinetName + "</CabinetName><DomainName>" + domainInfo.m_strDomainName
						+ "</DomainName><DistinguishedName>" + st.nextToken().trim() + "</DistinguishedName>");
				NG_LDAPXmlList list = new NG_LDAPXmlResponse(strOutputXml).createList("Users", "User");
				for (list.reInitialize(); list.hasMoreElements(); list.skip())
				{
					// Super groups are read first and the first entry wins, so a user in both
					// kinds stays "Y".
					if (!members.containsKey(list.getValue("UserLoginName")))
						members.put(list.getValue("UserLoginName"), i == 0 ? "Y" : "N");
				}
			}
		}
		// One directory connection serves every group, and it is closed once after all of them.
		processRequest.executeXml("<Option>NGODissconnectDS</Option><ConnectionID>" + strConnectionID + "</ConnectionID>");
		return members;
	}

	/**
	 * Sends a request for the cabinet, in the session once connected, to the JTS.
	 * 
	 * @throws Exception
	 *             if the JTS cannot be reached or answers with an error.
	 */
	NG_LDAPXmlResponse executeJTS(String strRequest) throws Exception
	{
		NG_LDAPJTSConnection objJTSConnection = new NG_LDAPJTSConnection();
		objJTSConnection.m_strJTSIPAddress = m_strJTSIP;
		objJTSConnection.m_strJTSPortNo = m_strJTSPort;
		objJTSConnection.m_strCabinetName = m_strCabinetName;
		NG_LDAPUrlJtsXmlWrap objWrap = new NG_LDAPUrlJtsXmlWrap();
		// CabinetName and SessionId are appended to every request, the connect request included.
		if (objWrap.executeXML(strRequest + "&CabinetName=" + m_strCabinetName + "&SessionId=" + m_strSessionId, objJTSConnection) < 0)
			throw new Exception("JTS not reachable at " + m_strJTSIP + ":" + m_strJTSPort);
		NG_LDAPXmlResponse objXmlResp = new NG_LDAPXmlResponse(objWrap.strXMLOutput);
		if (!"0".equals(objXmlResp.getValue("Status")))
			throw new Exception("JTS error " + objXmlResp.getValue("Status") + " : " + objXmlResp.getValue("ErrorDescription"));
		return objXmlResp;
	}
}
