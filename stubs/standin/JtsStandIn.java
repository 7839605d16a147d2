/*
 * Stand-in for the JTS document server, which holds the cabinets: a small HTTP server on
 * 127.0.0.1 that takes a request (Option=...&Name=value...) as the POST body and answers in XML
 * with a Status, 0 for success. It keeps XML files and users per cabinet, seeded at start from a
 * folder (stubs/standin/jts) that holds a folder per cabinet with its XML files and a
 * users.properties of name=password.
 * Options: GetXml, AddXml (CabinetName, XmlName, XmlContent); NGOConnectCabinet (CabinetName,
 * UserName, UserPassword) gives a SessionId; in that session NGOGetUserList, NGOAddUser (UserName,
 * Supervisor Y or N), NGODeleteUser (UserName).
 *
 * Start: java -cp "target/classes:target/lib/*" standin.JtsStandIn PORT SEED_FOLDER
 */
package standin;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.TreeMap;
import java.util.UUID;

import com.sun.net.httpserver.HttpServer;

public class JtsStandIn
{
	private final Map<String, Map<String, String>> m_Xmls = new HashMap<>();
	/* cabinet, user, {password, supervisor flag} */
	private final Map<String, Map<String, String[]>> m_Users = new HashMap<>();
	private final Set<String> m_Sessions = new HashSet<>();
	private final HttpServer m_Server;

	public JtsStandIn(int iPort, File seedFolder) throws IOException
	{
		for (File cabinet : seedFolder.listFiles(File::isDirectory))
		{
			Map<String, String> xmls = new HashMap<>();
			Map<String, String[]> users = new TreeMap<>();
			for (File file : cabinet.listFiles((dir, name) -> name.endsWith(".xml")))
				xmls.put(file.getName(), new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8).trim());
			Properties seedUsers = new Properties();
			try (FileInputStream in = new FileInputStream(new File(cabinet, "users.properties")))
			{
				seedUsers.load(in);
			}
			for (String strUser : seedUsers.stringPropertyNames())
				users.put(strUser, new String[] { seedUsers.getProperty(strUser), "N" });
			m_Xmls.put(cabinet.getName(), xmls);
			m_Users.put(cabinet.getName(), users);
		}
		m_Server = HttpServer.create(new InetSocketAddress("127.0.0.1", iPort), 0);
		m_Server.createContext("/", exchange -> {
			byte[] bReply = handle(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)).getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(200, bReply.length);
			try (OutputStream os = exchange.getResponseBody())
			{
				os.write(bReply);
			}
		});
	}

	public void start()
	{
		m_Server.start();
	}

	public void stop()
	{
		m_Server.stop(0);
	}

	synchronized String handle(String strRequest)
	{
		Map<String, String> params = new HashMap<>();
		for (String strPair : strRequest.split("&"))
		{
			int iEquals = strPair.indexOf('=');
			if (iEquals > 0)
				params.put(strPair.substring(0, iEquals), strPair.substring(iEquals + 1));
		}
		String strOption = String.valueOf(params.get("Option"));
		String strCabinet = params.get("CabinetName");
		Map<String, String[]> users = m_Users.get(strCabinet);
		if (users == null)
			return error(1, "Cabinet " + strCabinet + " not found");
		String strUser = params.get("UserName");
		switch (strOption)
		{
		case "GetXml":
			String strXml = m_Xmls.get(strCabinet).get(params.get("XmlName"));
			return strXml == null ? error(2, "Xml " + params.get("XmlName") + " not found") : "<Status>0</Status><XmlContent>" + strXml + "</XmlContent>";
		case "AddXml":
			m_Xmls.get(strCabinet).put(params.get("XmlName"), params.get("XmlContent"));
			return "<Status>0</Status>";
		case "NGOConnectCabinet":
			if (users.get(strUser) == null || !users.get(strUser)[0].equals(params.get("UserPassword")))
				return error(3, "Invalid user name or password");
			String strSession = UUID.randomUUID().toString();
			m_Sessions.add(strCabinet + "/" + strSession);
			return "<Status>0</Status><SessionId>" + strSession + "</SessionId>";
		default:
		}
		if (!m_Sessions.contains(strCabinet + "/" + params.get("SessionId")))
			return error(4, "Invalid session");
		switch (strOption)
		{
		case "NGOGetUserList":
			StringBuilder sbUsers = new StringBuilder("<Status>0</Status><Users>");
			for (Map.Entry<String, String[]> user : users.entrySet())
				sbUsers.append("<User><UserName>").append(user.getKey()).append("</UserName><Supervisor>").append(user.getValue()[1]).append("</Supervisor></User>");
			return sbUsers.append("</Users>").toString();
		case "NGOAddUser":
			if (strUser == null || users.containsKey(strUser))
				return error(5, "User " + strUser + " exists");
			users.put(strUser, new String[] { "", "Y".equals(params.get("Supervisor")) ? "Y" : "N" });
			return "<Status>0</Status>";
		case "NGODeleteUser":
			return users.remove(strUser) == null ? error(6, "User " + strUser + " not found") : "<Status>0</Status>";
		default:
			return error(7, "Invalid option " + strOption);
		}
	}

	private static String error(int iStatus, String strDescription)
	{
		return "<Status>" + iStatus + "</Status><ErrorDescription>" + strDescription + "</ErrorDescription>";
	}

	public static void main(String[] args) throws IOException
	{
		new JtsStandIn(Integer.parseInt(args[0]), new File(args[1])).start();
		System.out.println("JTS stand-in listening on 127.0.0.1:" + args[0]);
	}
}
