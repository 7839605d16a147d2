import javax.naming.directory.DirContext;

/**
 * 
 * The settings of a domain or of a cabinet mapped to a domain, and the context bound to it.
 * 
 */
class DomainInfo
{
	public String m_strCabinetName, m_strDomainName, m_strDCName, m_strLDAPPort, m_strDomainUserName,
			m_strDomainPassword, m_strDistinguishedName, m_strDirectoryService, m_strJTSUserName,
			m_strJTSPassword, m_strScheduledTime, m_strFirstTimeSynch, m_strSuperGroup, m_strNormalGroup;
	/**
	 * DISInfo never sets this, so it stays null until a caller assigns it.
	 */
	public DirContext m_Cxt;
}
