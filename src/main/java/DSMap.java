import java.util.StringTokenizer;

/**
 * 
 * This class reads the attributes required to structural configuration of the
 * directory service, for the selection of the domain, user , group etc.
 * 
 */
class DSMap extends InfoFromINI
{
	final static int		IPLANET				= 100;
	final static int		ActiveDS			= 101;
	final static int		DEFAULT				= 102;
	/**
	 * These statics are shared by every DSMap, so setDirectoryService on one instance changes all
	 * of them.
	 */
	static int	DIRECTORY_SERVICE;
	static String	DIRECTORY_NAME;


	/**
	 * The default Constructor
	 */
	public DSMap()
	{
		super("Map.ini");

	}

	
	/**
	 * Sets the Directory serice name to be used.
	 * reads the param from the map.ini file
	 * @param directoryservice_p
	 */
	void setDirectoryService( String directoryservice_p )
	{
		// DIRECTORY_SERVICE changes only on the fallback path. A valid name leaves its earlier
		// value.
		DIRECTORY_NAME = directoryservice_p;
		DISLogger.trace("directory service name before checking"+directoryservice_p);
		
		// A name counts only if [DOMAINLIST].FilterString.<name> is non-empty. Otherwise every
		// lookup uses the ".DEFAULT" keys. For example, "ADS" without that key makes searchForUser
		// read "[USERLIST].FilterString.DEFAULT".
		String strTemp = m_CabProp.getProperty("[DOMAINLIST].FilterString."+DIRECTORY_NAME);
		if ( strTemp == null || (strTemp).compareToIgnoreCase("") == 0)
		{
			DIRECTORY_SERVICE = DEFAULT;
			DIRECTORY_NAME = "DEFAULT";
		 }
		 DISLogger.trace("Directory Service Name "+DIRECTORY_NAME);

	}

	/**
	 * reads the value for attribute name userdomain in the map.ini file
	 * 
	 * @return domain string
	 */
	public SearchString searchForDomain()
	{
		SearchString sString = new SearchString();
		DISLogger.trace("Directory Service: " + DIRECTORY_NAME);
		// Properties.getProperty returns null for a missing key, so either field may be null.
		sString.m_strFilterString = m_CabProp.getProperty("[DOMAINLIST].FilterString."+DIRECTORY_NAME);
		sString.m_strBaseString = m_CabProp.getProperty("[DOMAINLIST].BaseString."+DIRECTORY_NAME);
		DISLogger.trace("Filter String: " + sString.m_strFilterString );
		return sString;
	}

	/**
	 * reads the filter string for listing users in the map.ini file for the
	 * selected directory.
	 * 
	 * @return search string for users
	 */
	public SearchString searchForUser()
	{
		SearchString sString = new SearchString();
		sString.m_strFilterString = m_CabProp.getProperty("[USERLIST].FilterString."+DIRECTORY_NAME);

		DISLogger.trace(" key string for searching filter : " + sString.m_strFilterString );
		
		DISLogger.trace(" saerching userlist filter for getting group member : " + sString.m_strFilterString );
		// Only the domain search carries a base string. The others always get "".
		sString.m_strBaseString = "";
		return sString;
	}

	/**
	 * Returns a key String from the map.ini to search for a group
	 * 
	 * @return key string
	 */
	public SearchString searchForGroup()
	{
		DISLogger.trace("getting search string for group");
		SearchString sString = new SearchString();
		sString.m_strFilterString = m_CabProp.getProperty("[GROUPLIST].FilterString."+DIRECTORY_NAME);
		DISLogger.trace("filter string for searching a group" + sString.m_strFilterString );
		sString.m_strBaseString = "";
		return sString;
	}

	/**
	 * gets the search string from the map.ini file to be used to search for
	 * the members of a group.
	 * 
	 * @return search string for group members
	 */
	public SearchString searchingForGroupMembers()
	{
		DISLogger.trace("getting search string for group members ");
		SearchString sString = new SearchString();
		sString.m_strFilterString = m_CabProp.getProperty("[GroupMember].FilterString."+DIRECTORY_NAME);
		DISLogger.trace("filter string for searching a group for group members" + sString.m_strFilterString );
		sString.m_strBaseString = "";
		return sString;
	}

	/**
	 * reads the value for attribute name for searching members of a group in the map.ini file for the
	 * selected directory.
	 * 
	 * @return array holding the group member filter string
	 */
	public String[] searchForGroupMember()
	{
		String[] pszMemberKeys = new String[1];
		// Always a one-element array. The element is null when the key is missing.
		pszMemberKeys[0] = m_CabProp.getProperty("[GroupMember].FilterString."+DIRECTORY_NAME);
		
		return pszMemberKeys;
	}

	/**
	 * gets the search string from the map.ini file to be used when searching
	 * for a single user.
	 * 
	 * @return serach key string for user
	 */
	public SearchString searchForSingleUser()
	{
		SearchString sString = new SearchString();
		sString.m_strFilterString = m_CabProp.getProperty("[User].FilterString."+DIRECTORY_NAME);
		sString.m_strBaseString = "";
		return sString;
	}

	/**
	 * gets the search string from the map.ini file to be used when searching
	 * for a single group.
	 * 
	 * @return serach key string for group this key stting will contain exactly
	 *         the return string when searching for single group.
	 */
	public SearchString searchForSingleGroup()
	{
		SearchString sString = new SearchString();
		sString.m_strFilterString = m_CabProp.getProperty("[Group].FilterString."+DIRECTORY_NAME);
		sString.m_strBaseString = "";
		return sString;
	}

	/**
	 * gets the search string from the map.ini file to be used when searching
	 * for a personal name.
	 * 
	 * @return search key string for the personal name
	 */
	public SearchString searchForPersonalName()
	{
		SearchString sString = new SearchString();
		sString.m_strFilterString = m_CabProp.getProperty("[PersonalName].FilterString."+DIRECTORY_NAME);
		sString.m_strBaseString = "";
		return sString;
	}

	/**
	 * gets the search string from the map.ini file to be used when searching
	 * for a family name.
	 * 
	 * @return search key string for the family name
	 */
	public SearchString searchForFamilyName()
	{
		SearchString sString = new SearchString();
		sString.m_strFilterString = m_CabProp.getProperty("[FamilyName].FilterString."+DIRECTORY_NAME);
		sString.m_strBaseString = "";
		return sString;
	}

	/**
	 * reads the page size parameter to be used for page search from the
	 * map.ini file.
	 * 
	 * @return number of records to be returned per page.
	 */
	public int getPageSize()
	{
		String strPageSize = m_CabProp.getProperty("PageSize");
		// A missing or empty value gives 1000, and an unparsable value also gives 1000. Zero or
		// negative numbers pass through unchanged.
		if ( strPageSize == null || strPageSize.equalsIgnoreCase(""))
		{
			strPageSize = "1000";
		}

		int nPageSize = 0;
		try
		{
			nPageSize = Integer.parseInt(strPageSize);
		} catch (Exception ex)
		{
			ex.printStackTrace();
			nPageSize = 1000;
		}
		return nPageSize;
	}

	/**
	 * Returns the name of the selected directory service.
	 * 
	 * @return directory service name
	 */
	public String getDirectoryService()
	{
		return DIRECTORY_NAME;
	}

	/**
	 * Returns the filter string from the map.ini file for adding a user.
	 */
	public String searchForAddUser()
	{
		
		// Null when the key is missing.
		return m_CabProp.getProperty("[ADDUSER].FilterString."+DIRECTORY_NAME);
	}

	/**
	 * Returns the list of tokens to be retrieved from directory service when
	 * searching for domains.
	 * 
	 * @return array of tokens of string object
	 */
	public String[] getDomainSearchList()
	{
		
		DISLogger.trace("getting result attribute list in getDomainSearchList");
		int nCounter = 0;
		String szAttributes = m_CabProp.getProperty("DOMAIN_SEARCHLIST");
		// A missing property is treated as empty. StringTokenizer skips empty tokens, so
		// "cn,,mail" gives two entries.
		StringTokenizer st = new StringTokenizer(szAttributes == null ? "" : szAttributes, ",");
		if ( st.countTokens() < 1 )
		{
			DISLogger.trace("no tokens found in domainsearchlist");
			// Returns null, not an empty array, when there are no attributes.
			return null;
		}
		// countTokens is read before any token is consumed, so the array size matches the loop.
		String[] szTokenArray = new String[st.countTokens()];
		while ( st.hasMoreTokens() )
		{
			String tok = st.nextToken();
			szTokenArray[nCounter] = tok;
			nCounter++;
		}
		return szTokenArray;

	}
}
