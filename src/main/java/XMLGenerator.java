/**
 * 
 * Changes the values held between xml tags.
 * 
 */
class XMLGenerator
{
	/**
	 * Replaces the text of the given occurrence (counted from 1) of the tag, the tag name taken
	 * ignoring case. The xml is returned unchanged if there is no such occurrence.
	 */
	public String changeValueInXml(String strXml, String strTagName, String strValue, int iOccurence)
	{
		String strUpper = strXml.toUpperCase();
		String strStartTag = "<" + strTagName.toUpperCase() + ">";
		int iStart = -1;
		for (int iCount = 0; iCount < iOccurence; iCount++)
		{
			// Searching from iStart + 1 finds the next occurrence, so with iOccurence 2 the second
			// start tag is found.
			iStart = strUpper.indexOf(strStartTag, iStart + 1);
			if (iStart < 0)
				return strXml;
		}
		iStart += strStartTag.length();
		int iEnd = strUpper.indexOf("</" + strTagName.toUpperCase() + ">", iStart);
		if (iEnd < 0)
			return strXml;
		// The tags keep their own case; only the text between them changes.
		return strXml.substring(0, iStart) + strValue + strXml.substring(iEnd);
	}
}
