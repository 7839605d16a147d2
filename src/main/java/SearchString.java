/**
 * Pairs a filter string with a base string, both empty by default.
 */
class SearchString
{
		public String m_strFilterString,m_strBaseString;
		SearchString(String strFilter,String strBase)
		{
			m_strFilterString = strFilter;
			m_strBaseString = strBase;
		}	
		SearchString()
		{
			m_strFilterString = "";
			m_strBaseString = "";
		}
}
