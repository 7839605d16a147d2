import com.newgen.eworkstyle.utilbeans.EncodeImage;
import com.newgen.repl.security.JTSSecurity;

/**
 * 
 * The settings of DIS.xml: the service settings, the root domain and the cabinets, each mapped to
 * a domain.
 * 
 */
class DISInfo extends XMLParse
{
	/**
	 * The Constructor. Loads DIS.xml.
	 */
	DISInfo()
	{
		// Each new DISInfo reads the file again, so it sees whatever another instance has already
		// stored.
		load();
	}

	public DomainInfo getRootDomainInfo()
	{
		// The text inside RootDomain is itself the xml that the root domain's settings are read
		// from.
		return getDomainInfoFromXml(getValueFromXml("RootDomain"));
	}

	/**
	 * Finds the cabinet whose CabinetName or DomainName is the key, or whose DomainDN ends the key,
	 * ignoring case. The JTS password is returned decoded.
	 * 
	 * @return the cabinet's settings, null if no cabinet matches.
	 */
	public DomainInfo getDomainCabInfo(String strKey)
	{
		// This is uppercased once for the DomainDN suffix test: key "CN=A,DC=EX,DC=COM" ends with
		// DomainDN "dc=ex,dc=com".
		String strUpperKey = strKey.toUpperCase();
		String strCabinet;
		// Cabinets are tried in file order and the first match wins, so a key that matches several
		// returns the earliest.
		for (int i = 0; (strCabinet = getCabProperty(i)) != null; i++)
		{
			String strDomainDN = getValueFromXml(strCabinet, "DomainDN");
			if (strKey.equalsIgnoreCase(getValueFromXml(strCabinet, "CabinetName"))
					|| strKey.equalsIgnoreCase(getValueFromXml(strCabinet, "DomainName"))
					|| (strDomainDN != null && strDomainDN.length() > 0 && strUpperKey.endsWith(strDomainDN.toUpperCase())))
			{
				DomainInfo domainInfo = getDomainInfoFromXml(strCabinet);
				// Only this lookup decodes the JTS password; getRootDomainInfo returns it as
				// stored.
				domainInfo.m_strJTSPassword = new String(JTSSecurity.decode(EncodeImage.decodeImageData(domainInfo.m_strJTSPassword)));
				return domainInfo;
			}
		}
		return null;
	}

	public DomainInfo getDomainInfo(String strDomainName)
	{
		return getDomainCabInfo(strDomainName);
	}

	public DomainInfo getListOfMappedSearchBase(String strCabinetName)
	{
		return getDomainCabInfo(strCabinetName);
	}

	private DomainInfo getDomainInfoFromXml(String strXml)
	{
		DomainInfo domainInfo = new DomainInfo();
		domainInfo.m_strCabinetName = getValueFromXml(strXml, "CabinetName");
		domainInfo.m_strDomainName = getValueFromXml(strXml, "DomainName");
		domainInfo.m_strDCName = getValueFromXml(strXml, "DCName");
		domainInfo.m_strLDAPPort = getValueFromXml(strXml, "LDAPPort");
		domainInfo.m_strDomainUserName = getValueFromXml(strXml, "DomainUserName");
		domainInfo.m_strDomainPassword = getValueFromXml(strXml, "DomainPassword");
		domainInfo.m_strDistinguishedName = getValueFromXml(strXml, "DistinguishedName");
		// DirectoryService is read from the whole file, not the cabinet, so every cabinet gets the
		// same value.
		domainInfo.m_strDirectoryService = getValueFromXml("DirectoryService");
		domainInfo.m_strJTSUserName = getValueFromXml(strXml, "JTSUserName");
		domainInfo.m_strJTSPassword = getValueFromXml(strXml, "JTSPassword");
		domainInfo.m_strScheduledTime = getValueFromXml(strXml, "ScheduledTime");
		domainInfo.m_strFirstTimeSynch = getValueFromXml(strXml, "FirstTimeSynch");
		domainInfo.m_strSuperGroup = getValueFromXml(strXml, "SuperGroups");
		domainInfo.m_strNormalGroup = getValueFromXml(strXml, "NormalGroups");
		return domainInfo;
	}

	/**
	 * Returns the start and the end of the text inside the index-th Cabinet element, null if there
	 * is no such cabinet.
	 */
	private int[] findCabinet(int iIndex)
	{
		// Positions found in the uppercased copy are used to cut m_strXML itself.
		String strUpper = m_strXML.toUpperCase();
		int iEnd = 0;
		for (int i = 0; i <= iIndex; i++)
		{
			// Each search starts at the previous closing tag, so cabinets are counted in file
			// order.
			int iStart = strUpper.indexOf("<CABINET>", iEnd);
			if (iStart < 0)
				return null;
			iEnd = strUpper.indexOf("</CABINET>", iStart);
			if (i == iIndex)
				return new int[] { iStart + "<CABINET>".length(), iEnd };
		}
		return null;
	}

	public int getNumberOfCabinets()
	{
		int iCount = 0;
		// Each index rescans from the start, so counting n cabinets calls findCabinet n+1 times.
		while (findCabinet(iCount) != null)
			iCount++;
		return iCount;
	}

	/**
	 * @return the xml of the index-th cabinet, null if there is no such cabinet.
	 */
	public String getCabProperty(int iIndex)
	{
		int[] pos = findCabinet(iIndex);
		return pos == null ? null : m_strXML.substring(pos[0], pos[1]);
	}

	/**
	 * @return the index of the cabinet of that name, ignoring case, or -1.
	 */
	public int checkForCabinet(String strCabinetName)
	{
		String strCabinet;
		for (int i = 0; (strCabinet = getCabProperty(i)) != null; i++)
		{
			if (strCabinetName.equalsIgnoreCase(getValueFromXml(strCabinet, "CabinetName")))
				return i;
		}
		return -1;
	}

	/**
	 * Replaces the xml of the cabinet of that name, or adds the cabinet if there is none.
	 */
	public void setCabProperty(String strCabinetName, String strXml)
	{
		// checkForCabinet gives -1 for an unknown name, findCabinet(-1) runs no loop and returns
		// null, and so the cabinet is added.
		int[] pos = findCabinet(checkForCabinet(strCabinetName));
		if (pos == null)
		{
			// A new cabinet goes just before </Cabinets>, after all the others, so existing
			// indexes keep their cabinets.
			int iAt = m_strXML.toUpperCase().indexOf("</CABINETS>");
			m_strXML = m_strXML.substring(0, iAt) + "<Cabinet>" + strXml + "</Cabinet>\n" + m_strXML.substring(iAt);
		}
		else
			m_strXML = m_strXML.substring(0, pos[0]) + strXml + m_strXML.substring(pos[1]);
	}

	/**
	 * Removes the cabinet, and so its mapping to the domain.
	 */
	public void removeDomainMapping(String strCabinetName, String strDomainName)
	{
		int[] pos = findCabinet(checkForCabinet(strCabinetName));
		if (pos != null)
			m_strXML = m_strXML.substring(0, pos[0] - "<Cabinet>".length()) + m_strXML.substring(pos[1] + "</Cabinet>".length());
	}

	public void getCabinetList(String[] strCabinetNames, String[] strDomainNames, String[] strDomainDNs)
	{
		// This fills one cabinet per array slot, so the arrays must not be longer than
		// getNumberOfCabinets().
		for (int i = 0; i < strCabinetNames.length; i++)
		{
			String strCabinet = getCabProperty(i);
			strCabinetNames[i] = getValueFromXml(strCabinet, "CabinetName");
			strDomainNames[i] = getValueFromXml(strCabinet, "DomainName");
			strDomainDNs[i] = getValueFromXml(strCabinet, "DomainDN");
		}
	}

	/**
	 * Sets the first iCount settings of the names given to the values given.
	 */
	public void setDISInfo(String[] strNames, String[] strValues, int iCount)
	{
		// Only the first occurrence of each name in the whole file is changed.
		for (int i = 0; i < iCount; i++)
			m_strXML = new XMLGenerator().changeValueInXml(m_strXML, strNames[i], strValues[i], 1);
	}

	public void store()
	{
		// Changes exist only in m_strXML until this writes them.
		store(m_strXML);
	}
}
