/*
 * Stand-in for the maker's NG_LDAPBeans library, which no registry serves: a reply of the JTS
 * document server, read by tag.
 */
package NG_LDAPBeans;

public class NG_LDAPXmlResponse
{
	private final String m_strXml;

	public NG_LDAPXmlResponse(String strXml)
	{
		m_strXml = strXml == null ? "" : strXml;
	}

	/**
	 * @return the text of the first occurrence of the tag, its escaped markup characters read
	 *         back, null if it is absent.
	 */
	public String getValue(String strTag)
	{
		return unescape(valueOf(m_strXml, strTag, 0));
	}

	/**
	 * @return the list of the itemTag elements inside the first parentTag element.
	 */
	public NG_LDAPXmlList createList(String strParentTag, String strItemTag)
	{
		String strParent = valueOf(m_strXml, strParentTag, 0);
		return new NG_LDAPXmlList(strParent == null ? "" : strParent, strItemTag);
	}

	public String toString()
	{
		return m_strXml;
	}

	static String unescape(String strValue)
	{
		return strValue == null ? null : strValue.replace("&lt;", "<").replace("&gt;", ">").replace("&amp;", "&");
	}

	static String valueOf(String strXml, String strTag, int iFrom)
	{
		int iStart = strXml.indexOf("<" + strTag + ">", iFrom);
		if (iStart < 0)
			return null;
		iStart += strTag.length() + 2;
		int iEnd = strXml.indexOf("</" + strTag + ">", iStart);
		return iEnd < 0 ? null : strXml.substring(iStart, iEnd);
	}
}
