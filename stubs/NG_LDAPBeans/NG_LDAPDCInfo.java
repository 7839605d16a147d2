/*
 * Stand-in for the maker's NG_LDAPBeans library, which no registry serves: one domain controller
 * of a cabinet's DCInfo.xml.
 */
package NG_LDAPBeans;

public class NG_LDAPDCInfo
{
	private final String m_strDCName;
	private final String m_strLDAPPort;

	public NG_LDAPDCInfo(String strDCName, String strLDAPPort, int iPriority)
	{
		m_strDCName = strDCName;
		m_strLDAPPort = strLDAPPort;
	}

	public String getDCName()
	{
		return m_strDCName;
	}

	public String getLDAPPort()
	{
		return m_strLDAPPort;
	}
}
