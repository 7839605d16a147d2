/*
 * Stand-in for the maker's NG_LDAPBeans library, which no registry serves: where a JTS document
 * server is reached.
 */
package NG_LDAPBeans;

public class NG_LDAPJTSConnection
{
	public String m_strJTSIPAddress;
	public String m_strJTSPortNo;
	public String m_strCabinetName;
}
