import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.apache.log4j.Logger;

/**
 * 
 * Reads and writes a settings file that holds its values between xml tags.
 * 
 */
class XMLParse
{
	static final Logger DISLogger = Logger.getLogger("DISLog");
	String m_strFileName;
	String m_strXML = "";

	/**
	 * The Constructor for DIS.xml
	 */
	XMLParse()
	{
		this("DIS.xml");
	}

	XMLParse(String strFileName)
	{
		m_strFileName = strFileName;
	}

	/**
	 * Reads the whole file into m_strXML, which stays empty if the file cannot be read.
	 */
	public void load()
	{
		try
		{
			// The bytes are decoded in the platform default charset, the same charset store writes
			// in.
			m_strXML = new String(Files.readAllBytes(Paths.get(m_strFileName)));
		}
		catch (IOException e)
		{
			// On failure m_strXML keeps its earlier value, which is empty for a new object.
			DISLogger.error("file " + m_strFileName + " could not be read " + e.getMessage());
		}
	}

	public String getValueFromXml(String strTagName)
	{
		return getValueFromXml(m_strXML, strTagName);
	}

	/**
	 * Returns the text of the first occurrence of the tag, the tag name taken ignoring case, or null
	 * if the tag is absent.
	 */
	public String getValueFromXml(String strInput, String strTagName)
	{
		String strUpper = strInput.toUpperCase();
		int iStart = strUpper.indexOf("<" + strTagName.toUpperCase() + ">");
		if (iStart < 0)
			return null;
		// This skips '<', the name and '>': tag "LDAPPort" found at 10 moves iStart to 20.
		iStart += strTagName.length() + 2;
		// The end tag is searched from after the start tag, so the first element of that name is
		// the one read.
		int iEnd = strUpper.indexOf("</" + strTagName.toUpperCase() + ">", iStart);
		if (iEnd < 0)
			return null;
		return strInput.substring(iStart, iEnd);
	}

	/**
	 * Writes the xml over the file.
	 */
	public void store(String strXML)
	{
		// Locking on the class keeps stores from different XMLParse objects from interleaving.
		synchronized (XMLParse.class)
		{
			try
			{
				FileOutputStream os = new FileOutputStream(m_strFileName);
				os.write(strXML.getBytes());
				os.close();
			}
			catch (IOException e)
			{
				DISLogger.error("file " + m_strFileName + " could not be written " + e.getMessage());
			}
		}
	}
}
