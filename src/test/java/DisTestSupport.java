import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import NG_LDAPBeans.NG_LDAPJTSConnection;
import NG_LDAPBeans.NG_LDAPUrlJtsXmlWrap;
import standin.DirectoryStandIn;
import standin.JtsStandIn;

/**
 * Runs requests as ClientSocket hands them on, in the test working directory (target/work) with a
 * fresh copy of conf/, against the stand-ins of stubs/.
 */
class DisTestSupport
{
	static final File ROOT = new File(System.getProperty("project.root"));
	static final String CABINET = "<CabinetName>DISCab</CabinetName>";
	static DirectoryStandIn directory;
	static JtsStandIn jts;

	/** Copies conf/ into the working directory and sets the directory service as main does. */
	static void resetSettings() throws IOException
	{
		// Files land in the working directory under their own names, replacing copies that a
		// previous test changed.
		for (File file : new File(ROOT, "conf").listFiles())
			Files.copy(file.toPath(), new File(file.getName()).toPath(), StandardCopyOption.REPLACE_EXISTING);
		// The directory service is set from the fresh DIS.xml, so a service switched by one test
		// does not carry over to the next.
		new DSMap().setDirectoryService(new DISInfo().getValueFromXml("DirectoryService"));
	}

	/** Starts the stand-ins at the ports DIS.xml names, with their data as shipped, and empties the DC caches. */
	static void resetServers() throws Exception
	{
		DISInfo info = new DISInfo();
		// The directory server starts once per JVM and is only reset after that, while the JTS
		// server is restarted every time.
		if (directory == null)
		{
			directory = new DirectoryStandIn(Integer.parseInt(info.getRootDomainInfo().m_strLDAPPort), new File(ROOT, "stubs/standin/directory.ldif").getPath());
			directory.start();
		}
		directory.reset();
		if (jts != null)
			jts.stop();
		jts = new JtsStandIn(Integer.parseInt(info.getValueFromXml("JTSPort")), new File(ROOT, "stubs/standin/jts"));
		jts.start();
		// The cached domain controllers are cleared, so each test finds its controller again.
		ProcessRequest.hashDC.clear();
		SingletonDCInfo.DCHashMap.clear();
	}

	static String run(String strXml)
	{
		return new ProcessRequest().executeXml(strXml);
	}

	static String value(String strXml, String strTag)
	{
		// Tag names match ignoring case, and the first occurrence wins.
		return new XMLParse().getValueFromXml(strXml, strTag);
	}

	static String read(String strFile) throws IOException
	{
		return new String(Files.readAllBytes(new File(strFile).toPath()));
	}

	static void write(String strFile, String strText) throws IOException
	{
		Files.write(new File(strFile).toPath(), strText.getBytes());
	}

	/** Sends a request to the JTS stand-in. */
	static String jts(String strRequest)
	{
		NG_LDAPJTSConnection connection = new NG_LDAPJTSConnection();
		connection.m_strJTSIPAddress = "127.0.0.1";
		connection.m_strJTSPortNo = new DISInfo().getValueFromXml("JTSPort");
		NG_LDAPUrlJtsXmlWrap wrap = new NG_LDAPUrlJtsXmlWrap();
		wrap.executeXML(strRequest, connection);
		return wrap.strXMLOutput;
	}

	/** The user list of the cabinet in the JTS stand-in. */
	static String cabinetUsers()
	{
		// Each call opens a new JTS session for the cabinet.
		String strSession = value(jts("Option=NGOConnectCabinet&CabinetName=DISCab&UserName=jtsadmin&UserPassword=jtspass"), "SessionId");
		return jts("Option=NGOGetUserList&CabinetName=DISCab&SessionId=" + strSession);
	}
}
