/*
 * Loads a properties file into memory, exposes reads and writes on it and saves it back to disk. A
 * static initializer runs once, on first use of the class: it parses DIS.xml with XMLParse,
 * resolves the Log4jPropPath value against the working directory, configures log4j from that file
 * and switches to the DISLog logger. Each instance owns its own Properties, filled from DIS.xml or
 * from a named file. Both store methods lock one class-wide object, so writes from different
 * instances never overlap. checkForCabinet finds a name among the numbered Cabinet entries.
 */
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Properties;

import org.apache.log4j.Logger;
import org.apache.log4j.PropertyConfigurator;

public class InfoFromINI
{
	Properties m_CabProp;
	Enumeration enumProp;
	
	static XMLParse oXMLParser;
	static Object m_critsect = new Object();
	/**
	 * This stays the root logger until the static block reaches its last step, so any earlier
	 * failure leaves logging on the root logger.
	 */
	static Logger DISLogger = Logger.getRootLogger();
	static
			{
				try
				{
					String strPropPath="";
					String strFullPath = System.getProperty("user.dir");
							
					oXMLParser = new XMLParse("DIS.xml");
					oXMLParser.load();				

					strPropPath=oXMLParser.getValueFromXml("Log4jPropPath");	
	   			
					// For example, working directory /opt/dis and value log4j.properties give
					// /opt/dis/log4j.properties on Unix.
					strPropPath=strFullPath+File.separator+strPropPath;
																	
					System.out.println("prop file path for DIS : "+strPropPath);

					PropertyConfigurator.configure(strPropPath);
															
					DISLogger = Logger.getLogger("DISLog");

				}
				catch(Exception e)
				{
					System.out.println (" exception while reading ini : "+e+ " : "+e.getMessage());
				}			
			}	

	
	public InfoFromINI()
	{
		try 
		{
			// If the file cannot be opened, m_CabProp stays null; getProperty then catches the
			// failure and returns null, while checkForCabinet throws.
			FileInputStream in = new FileInputStream("DIS.xml");
			m_CabProp = new Properties(); 
			m_CabProp.load(in);
			in.close();
		}
		catch (FileNotFoundException e) 
		{
			DISLogger.error("INI file is not found");
		} 
		catch (IOException e) 
		{
			DISLogger.error("INI file is not loaded");
		}
	}

	public InfoFromINI(String strINIFileName)
	{
		
		try 
		{
			FileInputStream in = new FileInputStream(strINIFileName);
			m_CabProp = new Properties(); 
			m_CabProp.load(in);
			in.close();
		}
		catch (FileNotFoundException e) 
		{
			DISLogger.error("INI file is not found in infofromini constructor");
		} 
		catch (IOException e) 
		{
			DISLogger.error("INI file is not loaded");
		}
	}
	
	public String getProperty(String Key)
	{
		String strReturn = null;
		try {
			strReturn = m_CabProp.getProperty(Key);
		}
		catch(Exception e)
		{
			DISLogger.error("INI Entry not found");	
		}
		return strReturn;
	}
	
	public Enumeration getPropertyEnum()
	{
		try {
			 enumProp=m_CabProp.propertyNames();		
		}
		catch(Exception e)
		{
			DISLogger.error("Error in creating enumeration : "+e+" : "+e.getMessage());	
		}
		// On failure this returns the enumeration from the previous call, or null if there was
		// none.
		return enumProp;
	}
	
	
	public void setProperty(String strKey,String strValue)
	{
		try {
			m_CabProp.setProperty(strKey,strValue);
		}
		catch(Exception e)
		{
			DISLogger.error("INI Entry not found");	
		}
	}
	
	public void setProperty(int iCount,String[] strKey,String[] strValue)
	{
		int i;
		try {
			// Pairs are set in order; if either array is shorter than iCount, the exception stops
			// the loop and the earlier pairs stay set.
			for(i=0;i<iCount;i++)
				m_CabProp.setProperty(strKey[i],strValue[i]);
		}
		catch(Exception e)
		{
			DISLogger.error("INI Entry not found");	
		}
	}
	
	
	public void store()
	{
		synchronized (m_critsect) 
		{
			try (FileOutputStream os = new FileOutputStream("DIS.xml")) {
				m_CabProp.store(os,"");
			}
			catch(FileNotFoundException fe)
			{
				DISLogger.error("INI file is not found in function store of infofromini");
			}
			catch(Exception e)
			{
				DISLogger.error("INI Entry not found");	
			}
		}
	}
	
	/**
	 * Writes the in-memory properties over the named file.
	 */
	public void store(String strINIFileName)
	{
		synchronized (m_critsect) 
		{
			try (FileOutputStream os = new FileOutputStream(strINIFileName)) {
				m_CabProp.store(os,"");
			}
			catch(FileNotFoundException fe)
			{
				DISLogger.error("INI file is not found in function store of infofromini");
			}
			catch(Exception e)
			{
				DISLogger.error("INI Entry not found");	
			}
		}
	}
	
	public int checkForCabinet(String strcabinet)
	{
			DISLogger.trace("in function checkForCabinet strcabinet "+strcabinet);
			String str1 = m_CabProp.getProperty("NoOfCabinets");
			DISLogger.trace("no of cabinets  "+str1);
			// A missing or non-numeric NoOfCabinets makes parseInt throw NumberFormatException to
			// the caller.
			int iNoOfCabinets = Integer.parseInt(str1);
			for(int i=0;i<iNoOfCabinets;i++)
			{
				// Keys run from Cabinet[0] to Cabinet[n-1]; with NoOfCabinets=2 and
				// Cabinet[1]=Sales, "sales" returns 1, and no match returns -1.
				str1 = "Cabinet["+i+"]";
				String str2 = m_CabProp.getProperty(str1);
				DISLogger.trace("cabinet[i] value  & strcabinet "+str2+" = "+strcabinet);
				if(str2.equalsIgnoreCase(strcabinet))
				{
					return i;
				}
			}
			return -1;
	}
}
