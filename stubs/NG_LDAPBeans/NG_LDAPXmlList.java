/*
 * Stand-in for the maker's NG_LDAPBeans library, which no registry serves: the repeated elements
 * of a JTS reply, walked one at a time.
 */
package NG_LDAPBeans;

public class NG_LDAPXmlList
{
	private final String m_strXml;
	private final String m_strItemTag;
	private int m_iNext;
	private String m_strItem;

	NG_LDAPXmlList(String strXml, String strItemTag)
	{
		m_strXml = strXml;
		m_strItemTag = strItemTag;
		reInitialize();
	}

	public void reInitialize()
	{
		m_iNext = 0;
		skip();
	}

	public boolean hasMoreElements()
	{
		return m_strItem != null;
	}

	/**
	 * @return the text of the tag in the current element, its escaped markup characters read back,
	 *         null if it is absent.
	 */
	public String getValue(String strTag)
	{
		return NG_LDAPXmlResponse.unescape(NG_LDAPXmlResponse.valueOf(m_strItem, strTag, 0));
	}

	/**
	 * Moves to the next element.
	 */
	public void skip()
	{
		m_strItem = NG_LDAPXmlResponse.valueOf(m_strXml, m_strItemTag, m_iNext);
		if (m_strItem != null)
			m_iNext = m_strXml.indexOf("</" + m_strItemTag + ">", m_iNext) + m_strItemTag.length() + 3;
	}
}
