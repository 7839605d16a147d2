/*
 * Serves XML requests for a directory integration service: executeXml reads the Option tag and
 * hands the request to the matching handler, whose answer is XML built by XMLResponse. Directory
 * work goes through JNDI LDAP contexts made by connectToServer. getContext picks a domain
 * controller per cabinet, first from the static hashDC cache and otherwise by walking the
 * cabinet's DC list from SingletonDCInfo or the JTS server, and records the DC that accepted the
 * bind. Search handlers build a base URL from protocol, DC and port, escape filter values with
 * escapeFilterValue and search through searchDomain, which turns failures into null. Settings and
 * cabinet data come from DISInfo, DSMap, XMLParse and ini files, and several handlers drive
 * cabinet synchronization through SynchronizeCabinet.
 */
import NG_LDAPBeans.NG_LDAPDCInfo;
import NG_LDAPBeans.NG_LDAPJTSConnection;
import NG_LDAPBeans.NG_LDAPUrlJtsXmlWrap;
import NG_LDAPBeans.NG_LDAPXmlList;
import NG_LDAPBeans.NG_LDAPXmlResponse;

import com.newgen.eworkstyle.utilbeans.EncodeImage;
import com.newgen.repl.security.JTSSecurity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.StringTokenizer;

import javax.naming.AuthenticationException;
import javax.naming.CommunicationException;
import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NameAlreadyBoundException;
import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.naming.PartialResultException;
import javax.naming.ReferralException;
import javax.naming.directory.Attribute;
import javax.naming.directory.Attributes;
import javax.naming.directory.BasicAttribute;
import javax.naming.directory.BasicAttributes;
import javax.naming.directory.DirContext;
import javax.naming.directory.InitialDirContext;
import javax.naming.directory.ModificationItem;
import javax.naming.directory.SearchControls;
import javax.naming.directory.SearchResult;

import org.apache.log4j.Logger;

/**
 * Each instance holds its own response builder, connection pool and protocol; only hashDC and
 * m_SynchCabinetList are static and so shared by every instance in the process.
 */
class ProcessRequest {
	XMLResponse m_XMLResponse;
	/**
	 * Issues and checks the connection IDs that handlers read from the ConnectionID tag; handlers
	 * treat a validateConnection result of 0 as a known, usable ID and anything else as a status
	 * to report.
	 */
	ConnectionPool m_connectionPool;
	static final String SEARCHBASE_DELIMTER = "&";
	static Hashtable  m_SynchCabinetList;
	/**
	 * Set from the DomainName tag just before an NGODSAuthenticateUser request is handled;
	 * authenticateUser itself reads the domain from the XML again.
	 */
	String connectcabDomainName = "";
	/**
	 * Properties file that maps a full user name to the DN of the entry created for it, and a
	 * domain name to the parent DN for new users; addUserTODS writes it, while changeUserProperty
	 * and deleteUserFromDS read the stored DN back.
	 */
	static final String USER_PROPERTIES = "user.properties";

	static final Logger DISLogger =Logger.getLogger("DISLog");

	String protocol = null;
	DISInfo info =null;

	/**
	 * Cabinet name to "DCName:Port" of the last domain controller that accepted a bind for that
	 * cabinet. Being static, every instance sees the choice made by any other. getContext,
	 * checkDCStatus and authenticateUser write it, and many handlers split it at the first colon
	 * to rebuild URLs, so they need an entry for the cabinet before they run.
	 */
	static HashMap<String, String> hashDC = new HashMap<>();

	ProcessRequest()
	{
		m_XMLResponse = new XMLResponse();
		m_connectionPool = new ConnectionPool();
		info = new DISInfo();
		protocol = info.getValueFromXml("Protocol");
		if(protocol == null || protocol.equals("")){
			protocol = "ldap";
		}

	}
	
	/**
	 * Each supported Option name is compared case-insensitively with the request's option in turn;
	 * since the names differ, at most one handler runs and its XML becomes the result. An unknown
	 * option, or a handler that returns null, yields the invalid-request XML, and any exception
	 * thrown by a handler is caught here and answered with the invalid-operation XML for that
	 * option.
	 */
	public String executeXml(String strInputXml)
	{
		String strOption = null;
		String strOutputXml = null;
		DISLogger.trace("the protocol is "+protocol);
		try
		{
			// The option is trimmed before matching, so a value with surrounding spaces still
			// selects its handler.
			strOption = getValueFromXml(strInputXml,"Option");
			if (strInputXml == null)
				strInputXml = m_XMLResponse.inValidRequest();

			if(strOption != null )
			{
				strOption = strOption.trim();
				DISLogger.info("The option is  " +strOption);
				if (strOption.compareToIgnoreCase("NGODSSetDomainInfo") == 0)
					strOutputXml = mapDomainsWithCabinet(strInputXml);

				if (strOption.compareToIgnoreCase("NGODSGetDomainInfo") == 0)
					strOutputXml = getDomainInformation(strInputXml);

				if (strOption.compareToIgnoreCase("NGOGetRootDomainInfo") == 0)
					strOutputXml = getRootDomainInfo(strInputXml);

				if (strOption.compareToIgnoreCase("NGOSetEncoding") == 0)
					strOutputXml = setEncoding(strInputXml);

				if(strOption.compareToIgnoreCase("NGOGetCabinetInformation") == 0)

					strOutputXml = getCabinetInformation(strInputXml);

				if (strOption.compareToIgnoreCase("NGODSGetJTSInfo") == 0)
					strOutputXml = getJTSInformation();

				if (strOption.compareToIgnoreCase("NGOConnectDS") == 0)
					strOutputXml = connectToDS();

				if (strOption.compareToIgnoreCase("NGODSGetDomainList") == 0)
					strOutputXml = getDomainList(strInputXml);

				if (strOption.compareToIgnoreCase("NGODSGetUserList") == 0)
					strOutputXml = getUserList(strInputXml);

				if (strOption.compareToIgnoreCase("NGODSGetGroupList") == 0)
					strOutputXml = getGroupList(strInputXml);

				if (strOption.compareToIgnoreCase("NGODSGetGroupMembers") == 0)
					strOutputXml = getGroupMembers(strInputXml);

				if (strOption.compareToIgnoreCase("NGODSAuthenticateUser") == 0)
				{
					// The domain of the login request is kept on the instance before
					// authentication starts.
					connectcabDomainName = getValueFromXml(strInputXml, "DomainName");
					strOutputXml = authenticateUser(strInputXml);
				}
				if (strOption.compareToIgnoreCase("NGODSSynchronizeCabinet") == 0)
					strOutputXml = synchronizeCabinet(strInputXml);

				if (strOption.compareToIgnoreCase("NGODSSynchronizeExistingCabinet") == 0)
					strOutputXml = SynchExistingCab(strInputXml);

				if (strOption.compareToIgnoreCase("NGOGetDISCabinets") == 0)
					strOutputXml = getDISCabinets(strInputXml);

				if (strOption.compareToIgnoreCase("NGODissconnectDS") == 0)
					strOutputXml = disConnectFromDS(strInputXml);

				if (strOption.compareToIgnoreCase("NGOAddUser") == 0)
					strOutputXml = addUserTODS(strInputXml);

				if (strOption.compareToIgnoreCase("NGOChangeUserProperty") == 0)
					strOutputXml = changeUserProperty(strInputXml);

				if (strOption.compareToIgnoreCase("NGODeleteUser") == 0)
					strOutputXml = deleteUserFromDS(strInputXml);

				if (strOption.compareToIgnoreCase("NGOAddGroup") == 0)
					strOutputXml = addGroupToDS(strInputXml);

				if (strOption.compareToIgnoreCase("NGOChangeGroupProperty") == 0)
					strOutputXml = changeGroupProperty(strInputXml);

				if (strOption.compareToIgnoreCase("NGODeleteGroup") == 0)
					strOutputXml = deleteGroupFromDS(strInputXml);

				if (strOption.compareToIgnoreCase("NGOAddMemberToGroup") == 0)
					strOutputXml = addMemberToGroup(strInputXml);

				if (strOption.compareToIgnoreCase("NGOAddaMemberTOGroups") == 0)
					strOutputXml = addaMemberTOGroupsInDS(strInputXml);

				if (strOption.compareToIgnoreCase("NGODeleteMemberFromGroup") == 0)
					strOutputXml = deleteMemberFromGroup(strInputXml);

				if(strOption.compareToIgnoreCase("NGODSGetDeleteUserList") == 0)
					strOutputXml= userDeleteList(strInputXml);

				if (strOption.compareToIgnoreCase("NGODSDeleteExistUser") == 0)
					strOutputXml= deleteExistUsers(strInputXml);

				if (strOption.compareToIgnoreCase("NGODSSetDISInfo") == 0)
					strOutputXml = setDISInfo(strInputXml);

				if (strOption.compareToIgnoreCase("NGOGetdosynch") == 0)
					strOutputXml = getDoSynch(strInputXml);

				if (strOption.compareToIgnoreCase("NGOSetMapInfo") == 0)
					strOutputXml = setMapInfo(strInputXml);

				if (strOption.compareToIgnoreCase("NGOgetDISInfo") == 0)
					strOutputXml = getDISInfo(strInputXml);
				
				if (strOption.compareToIgnoreCase("NGOcheckDCStatus") == 0)
					strOutputXml = checkDCStatus(strInputXml);
				
				if (strOption.compareToIgnoreCase("NGOAddDCXml") == 0)
					strOutputXml = AddDCXml(strInputXml);
				
				if (strOption.compareToIgnoreCase("NGODSgetMappedTag") == 0)
					strOutputXml = getMappedTag(strInputXml);
				
				if (strOption.compareToIgnoreCase("NGODSsetMappedTag") == 0)
					strOutputXml = setMappedTag(strInputXml);
				
				if (strOption.compareToIgnoreCase("NGOGetSynchOptions") == 0)
					strOutputXml = getSynchOptions(strInputXml);

				if (strOption.compareToIgnoreCase("NGODSSearchGroupList") == 0)
					strOutputXml = searchGroupList(strInputXml);
				
				if (strOption.compareToIgnoreCase("NGODSGetUserNameFromClientCredentials") == 0)
					strOutputXml = getUserNameFromClientCredentials(strInputXml);

			}
			// Null covers both an unmatched option and handlers such as checkDCStatus,
			// authenticateUser or deleteGroupFromDS that give null when a user name is missing or
			// a search finds nothing.
			if (strOutputXml == null)
				strOutputXml = m_XMLResponse.inValidRequest();
		}catch (Exception e)
		{
			// Every handler exception lands here, including number parsing errors, missing tags
			// that cause null dereferences and failed substrings; the caller then gets an
			// invalid-operation response that names the option.
			e.printStackTrace();
			strOutputXml = m_XMLResponse.inValidOperation(strOption);
		}
		return strOutputXml;
	}

	/**
	 * Resolves the cabinet's domain settings and opens a bound directory context for them. The
	 * cabinet name is replaced by the one stored in the domain info, which is the key for both
	 * hashDC and the DC list cache. A cached DC is tried first; if there is none, or it reports
	 * status 300, the cabinet's DC list is walked in order. The returned DomainInfo carries the
	 * context in m_Cxt, and several callers close it when they are done.
	 */
	public DomainInfo getContext(String cabinetName)
	{
		String strDCName = "";
		String strLDAPPort = "";
		String strDCandPort = null;
		DISInfo info = new DISInfo();
		DISLogger.debug(" in function getcontext ");
		DISLogger.debug("calling getdomainInfo with cabinet "+cabinetName);
		ConnectDS connDS = null;
		int i = 0;
		System.out.println(" in function getcontext ");
		DomainInfo domainInfo = null;

		try 
		{
			domainInfo=info.getDomainCabInfo(cabinetName);
			cabinetName = domainInfo.m_strCabinetName;
			// The cached value has the form DCName:Port; the text before the first colon is the
			// host and the rest the port, so a value ending in ":636" yields port "636".
			strDCandPort = hashDC.get(cabinetName);
			if((strDCandPort != null))

			{
				strDCName = strDCandPort.substring(0, strDCandPort.indexOf(":"));
				strLDAPPort = strDCandPort.substring(strDCandPort.indexOf(":") + 1, strDCandPort.length());

				DISLogger.debug("strDCandPort is : "+strDCandPort);
				DISLogger.debug("DCName is :  "+strDCName);
				DISLogger.debug("LDAPPort is : "+strLDAPPort);
				
				connDS = connectToServer(strDCName, strLDAPPort, domainInfo.m_strDomainUserName, domainInfo.m_strDomainPassword, domainInfo.m_strDomainName, domainInfo.m_strDistinguishedName);
				// Only status 0 gives a usable context. Status 300, set by connectToServer on a
				// communication failure, sends control to the DC list walk below; any other
				// failure keeps the cached DC and leaves m_Cxt null for the final attempt at the
				// end.
				if (connDS.iStatus == 0)
					domainInfo.m_Cxt = connDS.getContext();
			}
			// no cached DC or the cached DC is down: walk the DC list of the cabinet
			if((strDCandPort == null) || (connDS.iStatus == 300))
			{
				SingletonDCInfo singletonDCInfo = SingletonDCInfo.getDCInfoObject();
				// The DC list XML is cached per cabinet in SingletonDCInfo; on a miss it is
				// fetched from the JTS server through getDCInfoXml and the fetched text is stored
				// for later calls.
				String strDCInfoXml = singletonDCInfo.getDCInfo(cabinetName);
				NG_LDAPXmlResponse objXmlResp;
				if(strDCInfoXml != null)
				{	
					objXmlResp=new NG_LDAPXmlResponse(strDCInfoXml);
				}
				else 
				{
					objXmlResp = getDCInfoXml(cabinetName);
					singletonDCInfo.setDCInfo(cabinetName, objXmlResp.toString());
				}

				ArrayList aryDCInfoList= new ArrayList();
				// Each DCInfo element under XmlContent becomes one NG_LDAPDCInfo with its DCName,
				// LDAPPort and Priority. The list keeps document order, and Priority must parse as
				// an integer or the whole lookup falls into the catch below.
				NG_LDAPXmlList objXmlList= objXmlResp.createList("XmlContent", "DCInfo");
				String strListDCName = "";
				String strListLDAPPort = "";
				int iPriority=0;
				objXmlList.reInitialize();
				while(objXmlList.hasMoreElements())
				{
					strListDCName = objXmlList.getValue("DCName");
					strListLDAPPort = objXmlList.getValue("LDAPPort");
					iPriority=Integer.parseInt(objXmlList.getValue("Priority"));
					aryDCInfoList.add(new NG_LDAPDCInfo(strListDCName,strListLDAPPort,iPriority));
					objXmlList.skip();
				}
				// The walk starts at the first listed DC, so the list needs at least one entry.
				NG_LDAPDCInfo objDCInfo=(NG_LDAPDCInfo)aryDCInfoList.get(0);
				strDCName = objDCInfo.getDCName();
				strLDAPPort = objDCInfo.getLDAPPort();
				int aryLstSize = aryDCInfoList.size();
				// i counts attempts: after a failed attempt it points at the next DC, and on
				// success it is stepped back so it names the DC that answered. Example with three
				// DCs where the first two report 300: attempts go to entries 0, 1 and 2, the bind
				// on 2 succeeds, and hashDC now holds that DC. A status other than 0 or 300 leaves
				// the DC unchanged, so the next pass tries the same DC again until i reaches the
				// list size.
				while(i < aryLstSize)
				{
					
					connDS = connectToServer(strDCName, strLDAPPort, domainInfo.m_strDomainUserName, domainInfo.m_strDomainPassword, domainInfo.m_strDomainName, domainInfo.m_strDistinguishedName);
					i++;
					if (connDS.iStatus == 0)
					{
						i--;
						domainInfo.m_Cxt = connDS.getContext();
						strDCandPort = strDCName+":"+strLDAPPort;
						DISLogger.debug("Current Running DC and LDAP : "+strDCandPort);
						hashDC.put(cabinetName,strDCandPort);
						break;
					}
					else if(connDS.iStatus == 300 && i < aryLstSize)
					{
						objDCInfo =(NG_LDAPDCInfo) aryDCInfoList.get(i);
						strDCName = objDCInfo.getDCName();
						strLDAPPort = objDCInfo.getLDAPPort();
						System.out.println("here valuses "+strDCName+strLDAPPort);
					}
				}
			}
		}
		catch(Exception e)
		{
			// Failures while loading cabinet data or the DC list are only printed; the method then
			// goes on to the final connection attempt below.
			System.out.println("exception in gettiong Context : "+e.getMessage());
		}
		
		DISLogger.debug("Current Running DC and LDAP : "+strDCandPort);
		// When no attempt produced a context, one more bind is made with the last DC and port
		// tried; that context may still be null, in which case callers receive a DomainInfo whose
		// m_Cxt is null.
		if(domainInfo.m_Cxt == null)
		{
			connDS = connectToServer(strDCName, strLDAPPort, domainInfo.m_strDomainUserName, domainInfo.m_strDomainPassword, domainInfo.m_strDomainName, domainInfo.m_strDistinguishedName);
			domainInfo.m_Cxt = connDS.getContext();
		}
		return domainInfo;
	}

	String getUserNameFromClientCredentials(String strInputXml){

		// authenticateUser splits the same kind of result at '@' into user and domain; a null or
		// empty value means the credentials were not accepted.
		String strTempString = new ClientCredential().validateClientCredentials(getValueFromXml(strInputXml, "ClientSecurityCredentials"));

		int iStatusCode = 0;
		String temp = "";

		// Rejected credentials give status -1 together with an empty user name.
		if(strTempString == null || strTempString.compareTo("") == 0)
			iStatusCode = -1;
		else
			temp = strTempString;

		if(temp.indexOf("@") > 0)
			temp = temp.substring(0,temp.indexOf("@"));

		return m_XMLResponse.generateUserNameFromClientCredentialsXml(temp,iStatusCode);
	}
	/**
	 * Fetches the cabinet's DCInfo.xml from the JTS server whose address and port come from DIS
	 * configuration. The request is a URL-style string,
	 * Option=GetXml&CabinetName=<cabinet>&XmlName=DCInfo.xml, sent through NG_LDAPUrlJtsXmlWrap. A
	 * negative return from executeXML, a Status other than "0" or any other exception is logged
	 * and turns into a null result, so callers get either a parsed response with Status 0 or null.
	 */
	public NG_LDAPXmlResponse getDCInfoXml(String m_strCabinetName)
	{

		NG_LDAPXmlResponse objXmlResp = null;
		try{
			DISInfo infObj=new DISInfo();
			NG_LDAPJTSConnection objJTSConnection=new NG_LDAPJTSConnection();
			NG_LDAPUrlJtsXmlWrap objWrap=new NG_LDAPUrlJtsXmlWrap();
			String strJTSIPAddress=infObj.getValueFromXml("JTSIP");
			DISLogger.info(" jts ip : "+strJTSIPAddress);
			String strJTSPortNo=infObj.getValueFromXml("JTSPort");
			DISLogger.info(" jts port "+strJTSPortNo);
			objJTSConnection.m_strJTSIPAddress=strJTSIPAddress;
			objJTSConnection.m_strJTSPortNo=strJTSPortNo;
			objJTSConnection.m_strCabinetName=m_strCabinetName;
			String strInputXml="Option=GetXml&"+"CabinetName="+m_strCabinetName;
			strInputXml=strInputXml+"&XmlName=DCInfo.xml";
			DISLogger.info("url used to get DCInfo "+strInputXml);
			int iOutput=objWrap.executeXML(strInputXml,objJTSConnection);
			if(iOutput<0){
				DISLogger.info(" generating exception "+iOutput);
				throw new Exception("JTS:"+String.valueOf(iOutput));
			}
			objXmlResp=new NG_LDAPXmlResponse(objWrap.strXMLOutput);
			DISLogger.info(objWrap.strXMLOutput);	
			if(objXmlResp.getValue("Status").equals("0")){
				return objXmlResp;
			}else{
				throw new Exception(objXmlResp.getValue("ErrorDescription"));
			}
		} 
		catch(Exception e)
		{
			DISLogger.debug("Exceoption in getting DCINfo xml : "+e);
			objXmlResp = null;
		}
		return objXmlResp;
	}

	/**
	 * Binds to the root domain described in DIS configuration, using that domain's own DC name and
	 * port rather than hashDC, and returns the domain info with the context in m_Cxt.
	 */
	public DomainInfo getRootContext()
	{
		DISLogger.debug("in get rootcontext function");
		DISLogger.debug("creating DISINfo constructor");
		DISInfo info=new DISInfo();
		DISLogger.debug("creating domainifo using disinfo 's getrootdomaininfo function");
		DomainInfo domainInfo = info.getRootDomainInfo();
		DISLogger.debug("calling connecttoserver with info obtained domaininfo");
		ConnectDS connDS = connectToServer(domainInfo.m_strDCName, domainInfo.m_strLDAPPort, domainInfo.m_strDomainUserName, domainInfo.m_strDomainPassword, domainInfo.m_strDomainName, domainInfo.m_strDistinguishedName);
		domainInfo.m_Cxt = connDS.getContext();
		return domainInfo;
	}

	/**
	 * A null ID from the pool is reported as status 101; otherwise the new ID goes back to the
	 * client for use in later ConnectionID tags.
	 */
	public String connectToDS()
	{
		String strOutputXml = null;
		String strConnID = m_connectionPool.getNewConnection();
		DISLogger.debug("The Connection ID created  is " +strConnID);
		if(strConnID != null)
		{
			strOutputXml = m_XMLResponse.connectToDS(0, strConnID);
		}
		else
			strOutputXml = m_XMLResponse.connectToDS(101, strConnID);

		return strOutputXml;

	}

	/**
	 * The connection is removed only when it validates; the status of whichever step ran last is
	 * reported, so an unknown ID returns the validation status.
	 */
	public String disConnectFromDS(String strInputXml)
	{
		String strOutputXml = null;
		int iStatus = 0;
		
		String strConnectionID = getValueFromXml(strInputXml, "ConnectionID");
		iStatus = m_connectionPool.validateConnection(strConnectionID);
		if (iStatus == 0){
			iStatus = m_connectionPool.removeConnection(strConnectionID);
		}	
		strOutputXml = m_XMLResponse.disConnectFromDS(iStatus);
		return strOutputXml;

	}

	/**
	 * Lists domains by searching from the root domain context. The root context is opened after
	 * validation but before the status is checked, so it is made even for an invalid ID; with an
	 * invalid ID the search is skipped and the validation status goes into the response.
	 */
	public String getDomainList(String strInputXml)
	{
		NamingEnumeration enumDomainInfo = null;
		String strInputString = null;
		int iStatus = 0;
		DSMap objDsMap = new DSMap();
		String strOutputXml = null;
		String strConnectionID = getValueFromXml(strInputXml,"ConnectionID");
		DISLogger.debug("in function getdomain list input xml "+strInputXml);
		DISLogger.debug("In call getDomainList Connection ID "+strConnectionID);
		iStatus = m_connectionPool.validateConnection(strConnectionID);
		DISLogger.debug("In call getDomainList iStatus "+iStatus);
		DISLogger.debug("calling getrootcontext function()");
		DomainInfo rootinfo = getRootContext();
		SearchString objSearchString = objDsMap.searchForDomain();
		// A base string of "X" from DSMap means the root domain name is used on its own; any other
		// base is prefixed to it with a comma.
		if(!objSearchString.m_strBaseString.equalsIgnoreCase("X"))
			strInputString = objSearchString.m_strBaseString + "," + rootinfo.m_strDomainName;
		else
			strInputString = rootinfo.m_strDomainName;

		if (iStatus == 0)
		{
			// The search runs under a fixed base; a null result from searchDomain becomes status
			// 203.
			enumDomainInfo = searchDomain(rootinfo.m_Cxt, objSearchString.m_strFilterString, "o=NetscapeRoot");
			if(enumDomainInfo != null)
			{
				iStatus = 0;
			}
			else
			{
				iStatus = 203;
			}
		}
		strOutputXml = m_XMLResponse.domainList(iStatus, enumDomainInfo);		

		DISLogger.debug("In call getDomainList strOutputXml "+strOutputXml);	
		return strOutputXml;
	}

	/**
	 * Lists users below a DN in the cabinet's directory. The connection must validate, otherwise
	 * the status goes straight into the response without a search. For the known directory
	 * services the DN becomes a full URL on the cabinet's DC unless it already is one, and the
	 * search uses DSMap's user filter. The finally block closes the context and enumeration after
	 * userList has built the XML from them.
	 */
	public String getUserList(String strInputXml)
	{
		NamingEnumeration enumUserList = null;
		String strDistinguishedName = null;
		int iStatus = -1;
		DSMap objDsMap = new DSMap();
		String strDirectoryService = objDsMap.getDirectoryService();
		String strOutputXml = null;
		String temp = "";

		String strConnectionID = getValueFromXml(strInputXml,"ConnectionID");
		DISLogger.debug("In call getUserList Connection ID "+strConnectionID);
		iStatus = m_connectionPool.validateConnection(strConnectionID);
		DISLogger.debug("In call getUserList iStatus "+iStatus);
		DomainInfo context = null;
		try{
			if (iStatus == 0)
			{
				strDistinguishedName = getValueFromXml(strInputXml,"DistinguishedName");
				DISLogger.debug("In call getUserList DistinguishName" +strDistinguishedName);
				String cabinetName = getValueFromXml(strInputXml, "CabinetName");
				// The DomainInfo supplies both the context and the DC name and port used for the
				// URL below.
				context = getContext(cabinetName);
				SearchString objSearchString =objDsMap.searchForUser();
				String strInputString = strDistinguishedName;
				if (strDirectoryService.equalsIgnoreCase("ActiveDS"))
				{
					try{
						temp= strDistinguishedName.substring(0,7);
						DISLogger.debug("check "+temp);
					}catch(IndexOutOfBoundsException e)
					{
						DISLogger.error("IndexOutOfBoundsException occured");
					}
					DISLogger.debug("check "+temp);
					if(temp.compareToIgnoreCase("ldap://") == 0 || strDistinguishedName.regionMatches(true, 0, "ldaps://", 0, 8)){
						
					}else{
						strDistinguishedName = protocol+"://"+ context.m_strDCName +":"+ context.m_strLDAPPort +"/" + strDistinguishedName;
					}
					DISLogger.debug("appended parentDN "+strDistinguishedName);
					strInputString = strDistinguishedName;
				}else if(strDirectoryService.equalsIgnoreCase("Default") || strDirectoryService.equalsIgnoreCase("IPlanet") || strDirectoryService.equalsIgnoreCase("SunOne")){

					// Default, IPlanet and SunOne get the same URL treatment as ActiveDS; any
					// other service searches with the DN exactly as sent.
					try{
						temp= strDistinguishedName.substring(0,7);
						DISLogger.debug("check "+temp);
					}catch(IndexOutOfBoundsException e)
					{
						DISLogger.error("IndexOutOfBoundsException occured");
					}
					DISLogger.debug("check "+temp);
					if(temp.compareToIgnoreCase("ldap://") == 0 || strDistinguishedName.regionMatches(true, 0, "ldaps://", 0, 8)){
					}else{
						strDistinguishedName = protocol+"://"+ context.m_strDCName +":"+ context.m_strLDAPPort +"/" + strDistinguishedName;
					}

					DISLogger.debug("appended parentDN "+strDistinguishedName);
					strInputString = strDistinguishedName;
				}

				// A null enumeration from searchDomain is reported as status 203, while an empty
				// but valid one is status 0.
				enumUserList = searchDomain(context.m_Cxt, objSearchString.m_strFilterString, strInputString);
				if(enumUserList != null)
				{
					iStatus = 0;
				}
				else
				{
					iStatus = 203;
				}
			}		
			strOutputXml = m_XMLResponse.userList(iStatus, enumUserList);
			return strOutputXml;
		}finally{
			try{
				// Closing here releases the per-request context from getContext; errors while
				// closing are ignored so they cannot replace the response already built.
				if (context != null) context.m_Cxt.close(); 
				if (enumUserList != null) enumUserList.close();
			}catch(Exception q){}
		}		
	}	

	/**
	 * Lists groups under the requested domain for a cabinet. An invalid connection ID is replaced
	 * by a fresh pool connection instead of failing the request. The base URL uses the DC and port
	 * from hashDC, followed by a base that depends on the directory service, and the response is
	 * built from the enumeration before it and the context are closed.
	 */
	public String getGroupList(String strInputXml)
	{	
		String strOutputXml=null,cabinetName=null;
		NamingEnumeration enumGroupInfo = null;
		int iStatus = -1;
		DSMap objDsMap = new DSMap();
		String strDirectoryService = objDsMap.getDirectoryService();
		String strConnectionID = getValueFromXml(strInputXml,"ConnectionID");
		DISLogger.debug("In  getGroupList input xml "+strInputXml);
		cabinetName =getValueFromXml(strInputXml,"CabinetName");
		iStatus = m_connectionPool.validateConnection(strConnectionID);
		// A fresh connection is taken and validated in place of the bad ID; only when that also
		// fails is the search skipped, and the output then stays null.
		if(iStatus != 0)
		{
			DISLogger.error("invalid  connection id ");
			strConnectionID = m_connectionPool.getNewConnection();
			iStatus = m_connectionPool.validateConnection(strConnectionID);
		}
		if (iStatus == 0)
		{
			DISLogger.debug("getting search string from omap.searchforgroup ");
			SearchString objSearchString =objDsMap.searchForGroup();
			DISLogger.debug("search string for searching group in getgrouplist from searchforgroup "+objSearchString.m_strFilterString);
			
			String strDistinguishName=getValueFromXml(strInputXml,"DistinguishedName");
			DISLogger.debug("dn obtained in getgrouplist "+strDistinguishName);
			String strDomain = getValueFromXml(strInputXml,"DomainName");
			DISLogger.debug("  domain name "+strDomain);
			
			int index = -1;
			int indexValue=0;
			String domainName="";

			// turns a dotted domain name into a DC=...,DC=... string
			try
			{
				// For "a.b.c" the loop yields "DC=a,DC=b," and the tail adds "DC=c". A name
				// without a dot leaves domainName empty, and a null DomainName throws here and is
				// only logged.
				if((index = strDomain.indexOf(".", indexValue))>-1)
				{
					while((index = strDomain.indexOf(".", indexValue))>-1) 
					{ 
						DISLogger.debug(" index value "+index);
						DISLogger.debug(" substring obtained "+strDomain.substring(indexValue,index));
						domainName = domainName + "DC=" + strDomain.substring(indexValue,index) + ",";
						indexValue = index + 1;
					}
					domainName = domainName + "DC=" + strDomain.substring(indexValue);
				}
			} 
			catch(Exception et) {
				DISLogger.error(" exception while constructing DN "+et +" : "+et.getMessage());
			}
			DISLogger.debug(" domain name constructed "+domainName);
			
			
			DISLogger .debug("In  getGroupList DistinguishName  & domainname before getting its context" +strDistinguishName + " : "+strDomain );
			DomainInfo context =null;
			try{
				context = getContext(cabinetName);
			}catch(Exception e){System.out.println(e);}

			// This split needs an entry in hashDC for the cabinet; getContext writes one whenever
			// it binds through the DC list and reuses one already there.
			String strDCandPort = hashDC.get(cabinetName);
			String strDCName = strDCandPort.substring(0, strDCandPort.indexOf(":"));
			String strLDAPPort = strDCandPort.substring(strDCandPort.indexOf(":") + 1, strDCandPort.length());

			String parentDN = protocol+"://"+ strDCName +":"+ strLDAPPort +"/" ;
			// ActiveDS uses the DC= form when the domain had dots and the raw domain otherwise;
			// Default, IPlanet and SunOne append the raw domain; any other service appends it only
			// when it contains "o=", else the search runs from the server root URL.
			if(strDirectoryService.equalsIgnoreCase("ActiveDS"))
				if(domainName.equalsIgnoreCase(""))
					parentDN += strDomain;
				else
					parentDN += domainName;
			else if(strDirectoryService.equalsIgnoreCase("SunOne") || strDirectoryService.equalsIgnoreCase("IPlanet") || strDirectoryService.equalsIgnoreCase("Default")){
				parentDN += strDomain;
			}
			else{
				if(strDomain.indexOf("o=") > -1){
					parentDN += strDomain;
				}
			}

			DISLogger.debug("dn name being constructed "+parentDN);
			DISLogger.debug("getting group info by searching domain with filter string & dn "+objSearchString.m_strFilterString +" dn: "+parentDN);
			DISLogger.debug("getting enumGroupInfo by searchDomain ");
			enumGroupInfo = searchDomain(context.m_Cxt, objSearchString.m_strFilterString, parentDN);
			
			DISLogger.debug(" enumgroupinfo obtained after searching for groups : "+enumGroupInfo);
			// The response is built while the enumeration is still open, and groupList also
			// receives the base URL used for the search.
			strOutputXml = m_XMLResponse.groupList(iStatus,enumGroupInfo,parentDN);		
			DISLogger.debug("output xml for getting group list"+strOutputXml);

			if(enumGroupInfo != null)
			{
				iStatus = 0;
			}
			else
			{
				iStatus = 203;
				DISLogger.debug("enumgroupinfo null");
			}
			try{
				if (context != null) context.m_Cxt.close(); 
				if (enumGroupInfo != null) enumGroupInfo.close();
			}catch(Exception e)
			{
				DISLogger.error("error in getgrouplist"+e.getMessage());
			
			}

		}	
		DISLogger.debug("Output xml after getting grouplist"+strOutputXml);
		return strOutputXml;
	}

	/**
	 * Follows the same steps as getGroupList, but combines DSMap's group filter with a cn match on
	 * the SearchString tag. Wildcards in the search text are kept while backslash, parentheses and
	 * NUL are escaped, so "a(b" is searched as the literal text a(b.
	 */
	public String searchGroupList(String strInputXml)
	{	
		String strOutputXml=null,cabinetName=null;
		NamingEnumeration enumGroupInfo = null;
		int iStatus = -1;
		DSMap objDsMap = new DSMap();
		String strDirectoryService = objDsMap.getDirectoryService();
		String strConnectionID = getValueFromXml(strInputXml,"ConnectionID");
		DISLogger.debug("In  searchGroupList input xml "+strInputXml);
		cabinetName =getValueFromXml(strInputXml,"CabinetName");
		iStatus = m_connectionPool.validateConnection(strConnectionID);
		
		String strSearchString = getValueFromXml(strInputXml,"SearchString");
		
		if(iStatus != 0)
		{
			DISLogger.error("invalid  connection id ");
			strConnectionID = m_connectionPool.getNewConnection();
			iStatus = m_connectionPool.validateConnection(strConnectionID);
		}
		if (iStatus == 0)
		{
			DISLogger.debug("getting search string from omap.searchforgroup ");
			SearchString objSearchString = objDsMap.searchForGroup();
			// Example: with a group filter F and search text "Dev*", the filter becomes
			// "(&(F)(cn=Dev*))", matching every group whose cn starts with Dev.
			String searchfilterstring = "(&" + "(" + objSearchString.m_strFilterString + ")" + "(cn=" + escapeFilterValue(strSearchString, true) + ")" + ")";
			DISLogger.info("search string and searchFilter for searching group in getgrouplist from searchforgroup "+objSearchString.m_strFilterString + " : SeachFilter : " + searchfilterstring);
			
			String strDistinguishName=getValueFromXml(strInputXml,"DistinguishedName");
			DISLogger.debug("dn obtained in getgrouplist "+strDistinguishName);
			String strDomain = getValueFromXml(strInputXml,"DomainName");
			DISLogger.debug("  domain name "+strDomain);
			
			int index = -1;
			int indexValue=0;
			String domainName="";

			try
			{
				// Same dotted-domain conversion as in getGroupList: "a.b" becomes "DC=a,DC=b".
				if((index = strDomain.indexOf(".", indexValue))>-1)
				{
					while((index = strDomain.indexOf(".", indexValue))>-1) 
					{ 
						DISLogger.debug(" index value "+index);
						DISLogger.debug(" substring obtained "+strDomain.substring(indexValue,index));
						domainName = domainName + "DC=" + strDomain.substring(indexValue,index) + ",";
						indexValue = index + 1;
					}
					domainName = domainName + "DC=" + strDomain.substring(indexValue);
				}
			} 
			catch(Exception et) {
				DISLogger.error(" exception while constructing DN "+et +" : "+et.getMessage());
			}
			DISLogger.debug(" domain name constructed "+domainName);
			
			
			DISLogger .debug("In  getGroupList DistinguishName  & domainname before getting its context" +strDistinguishName + " : "+strDomain );
			DomainInfo context =null;
			try{
				context = getContext(cabinetName);
			}catch(Exception e){System.out.println(e);}

			// As in getGroupList, the cabinet must have an hashDC entry by the time getContext
			// returns.
			String strDCandPort = hashDC.get(cabinetName);
			String strDCName = strDCandPort.substring(0, strDCandPort.indexOf(":"));
			String strLDAPPort = strDCandPort.substring(strDCandPort.indexOf(":") + 1, strDCandPort.length());

			String parentDN = protocol+"://"+ strDCName +":"+ strLDAPPort +"/" ;
			if(strDirectoryService.equalsIgnoreCase("ActiveDS"))
				if(domainName.equalsIgnoreCase(""))
					parentDN += strDomain;
				else
					parentDN += domainName;
			else if(strDirectoryService.equalsIgnoreCase("SunOne") || strDirectoryService.equalsIgnoreCase("IPlanet") || strDirectoryService.equalsIgnoreCase("Default")){
				parentDN += strDomain;
			}
			else{
				if(strDomain.indexOf("o=") > -1){
					parentDN += strDomain;
				}
			}

			DISLogger.debug("dn name being constructed "+parentDN);
			DISLogger.debug("getting group info by searching domain with filter string & dn "+objSearchString.m_strFilterString +" dn: "+parentDN);
			DISLogger.debug("getting enumGroupInfo by searchDomain ");
			// The combined filter is used here in place of the plain group filter.
			enumGroupInfo = searchDomain(context.m_Cxt, searchfilterstring, parentDN);
			
			DISLogger.debug(" enumgroupinfo obtained after searching for groups : "+enumGroupInfo);
			strOutputXml = m_XMLResponse.searchGroupList(iStatus,enumGroupInfo,parentDN);		
			DISLogger.debug("output xml for getting group list"+strOutputXml);

			if(enumGroupInfo != null)
			{
				iStatus = 0;
			}
			else
			{
				iStatus = 203;
				DISLogger.debug("enumgroupinfo null");
			}
			
			try{
				if (context != null) context.m_Cxt.close(); 
				if (enumGroupInfo != null) enumGroupInfo.close();
			}catch(Exception e)
			{
				DISLogger.error("error in getgrouplist"+e.getMessage());
			
			}

		}	
		DISLogger.debug("Output xml after getting grouplist"+strOutputXml);
		return strOutputXml;
	}

	/**
	 * Finds a group by name and counts its members. The group name is the text after CN= or cn= up
	 * to the first comma of the DN, and the lower-case form wins when both appear. The group's DN
	 * is searched under a URL on the cabinet's DC; searchGroup then reads the member values from
	 * the group entry and looks up each member, and the response carries its return value.
	 */
	public String getGroupMembers(String strInputXml)
	{
		NamingEnumeration enumGroupMembers = null;
		String strDistinguishedName="";
		DSMap objDsMap = new DSMap();
		String strDirectoryService=objDsMap.getDirectoryService();
		
		DISLogger.debug(" directory service in get group members  " +strDirectoryService);
		String strOutputXml = null;
		String strConnectionID="";
		String strStatusCode = "";
		String strGroupDN = null;

		strConnectionID = getValueFromXml(strInputXml,"ConnectionID") ;
		DISLogger.debug("In function getGroupmembers Connection ID "+strConnectionID);
		
		DISLogger.info(" strInputXml : " +strInputXml);

		DISLogger.debug("validating connection with connection id "+strConnectionID);
		// The validation result is only logged; the lookup below runs whatever it is.
		if(m_connectionPool.validateConnection(strConnectionID) == 0){
			DISLogger.debug("connection validated ");
		}	
			strDistinguishedName = getValueFromXml(strInputXml, "DistinguishedName");
			String cabinetName = getValueFromXml(strInputXml, "CabinetName");
			String strDomain = getValueFromXml(strInputXml, "DomainName");
			DISLogger.debug("In function getGroupMembers DistinguishName & domain name obtained from xml " +strDistinguishedName + "   domain :  "+ strDomain);
			DISLogger.debug(" creating context in getgroupmembers ");
			// getContext supplies the context and ensures the hashDC entry that is split right
			// after.
			DomainInfo context = getContext(cabinetName);
			String strDCandPort = hashDC.get(cabinetName);
			String strDCName = strDCandPort.substring(0, strDCandPort.indexOf(":"));
			String strLDAPPort = strDCandPort.substring(strDCandPort.indexOf(":") + 1, strDCandPort.length());
			DISLogger.debug(" created context in getgroupmembers ");
			int index = -1;
			int indexValue=0;
			String domainName="";
			try
			{
				if((index = strDomain.indexOf(".", indexValue))>-1){
					while((index = strDomain.indexOf(".", indexValue))>-1) { 
						DISLogger.debug(" index value "+index);
						DISLogger.debug(" substring obtained "+strDomain.substring(indexValue,index));
						domainName = domainName + "DC=" + strDomain.substring(indexValue,index) + ",";
						indexValue = index + 1;
					}
					domainName = domainName + "DC=" + strDomain.substring(indexValue);
				}
			} catch(Exception et) {
				DISLogger.error(" exception while constructing DN "+et +" : "+et.getMessage());
			}

			DISLogger.debug(" domain name constructed "+domainName);
			String strGroupName=null;
			String temp="";
			String strTempDistinguishedName="";
			String parentDN = "";
			
			// Example: for "cn=Team1,ou=Groups,dc=a" the name is Team1 and the group part is the
			// whole DN. The end index is the first comma in the whole string, so the name ends at
			// that comma.
			if(strDistinguishedName.indexOf("CN=") > -1){
				strTempDistinguishedName = strDistinguishedName.substring(strDistinguishedName.indexOf("CN="));
				strGroupName = strDistinguishedName.substring(strDistinguishedName.indexOf("CN=") + "CN=".length(), strDistinguishedName.indexOf(","));
			}

			if(strDistinguishedName.indexOf("cn=") > -1){
				strTempDistinguishedName = strDistinguishedName.substring(strDistinguishedName.indexOf("cn="));
				strGroupName = strDistinguishedName.substring(strDistinguishedName.indexOf("cn=") + "cn=".length(), strDistinguishedName.indexOf(","));
			}

			DISLogger.debug("group cn "+strTempDistinguishedName);
			DISLogger.debug("group name "+strGroupName);
			DISLogger.debug("the directory service is "+strDirectoryService);
			DISLogger.debug("strDomain is  "+strDomain);
			
			// A group part ending in cn=Groups carries no domain suffix, so the request's domain
			// is appended to make it a full DN.
			if(strTempDistinguishedName.endsWith("cn=Groups")){
				strTempDistinguishedName += "," + strDomain;
			}
		
			DISLogger.debug("Modified group cn "+strTempDistinguishedName);
			parentDN = "";
			if(strDirectoryService.equalsIgnoreCase("ActiveDS"))
			{
				try{temp= strDomain.substring(0,7);
				DISLogger.debug("check "+temp);
				}catch(IndexOutOfBoundsException e){
					DISLogger.error("IndexOutOfBoundsException occured");
				}
				DISLogger.debug("check "+temp);
				if(temp.compareToIgnoreCase("ldap://") == 0 || strDomain.regionMatches(true, 0, "ldaps://", 0, 8)){
					
				}else{
					if(domainName.equalsIgnoreCase(""))
						parentDN = protocol+"://" + strDCName + ":" + strLDAPPort + "/" + strDistinguishedName;
					else
						parentDN = protocol+"://" + strDCName + ":" + strLDAPPort + "/" + strDistinguishedName;
				}
				
				DISLogger.debug("appended DOMAIN NAME for finding group members : "+parentDN);
				
			}else if(strDirectoryService.equalsIgnoreCase("Default") || strDirectoryService.equalsIgnoreCase("IPlanet") ||
					strDirectoryService.equalsIgnoreCase("SunOne"))
			{
				try{temp= strDomain.substring(0,7);
				DISLogger.debug("check "+temp);
				}catch(IndexOutOfBoundsException e){
					DISLogger.error("IndexOutOfBoundsException occured");
				}
				DISLogger.debug("check "+temp);
				// Default, IPlanet and SunOne build the base from the group part found above
				// rather than from the full original DN.
				if(temp.compareToIgnoreCase("ldap://") == 0 || strDomain.regionMatches(true, 0, "ldaps://", 0, 8)){
					
				}else{
					parentDN = protocol+"://" + strDCName + ":" + strLDAPPort + "/" + strTempDistinguishedName;
				}	

				DISLogger.debug("appended DOMAIN NAME for finding group members "+parentDN);
			}
			SearchString obj = objDsMap.searchForSingleGroup();
			// The group name is escaped without wildcards, so "a*b" is sent as a\2ab and matches
			// only literally.
			String strFilterString = obj.m_strFilterString+"="+escapeFilterValue(strGroupName, false);
			DISLogger.debug("search filter for searching group members "+strFilterString);
			enumGroupMembers = searchDomain(context.m_Cxt, strFilterString, parentDN);
			
			if(enumGroupMembers != null)
			{
				strStatusCode = m_XMLResponse.getDSGroupProperty(enumGroupMembers);
				DISLogger.debug(" group property xml obtained in getgroupmembers : "+strStatusCode);
				strGroupDN = getValueFromXml(strStatusCode, "DistinguishedName");
			}

		DISLogger.debug("In function getGroupMembers constructed DistinguishedName obtained   " + strGroupDN);
		// A DN found by the search replaces the one from the request; an empty or missing value
		// keeps the request's DN.
		if(strGroupDN != null && !strGroupDN.equalsIgnoreCase("")){
			strDistinguishedName = strGroupDN;
		}	

		DISLogger.debug("searching group with searchgroup function after obtaining group dn "+strDistinguishedName);
		// searchGroup receives the group part taken from the request DN; its return value, 203
		// when the member search finds nothing and 0 otherwise, becomes the record count passed to
		// the response.
		int recordCount = searchGroup(strTempDistinguishedName, cabinetName, strDomain);
		strOutputXml = m_XMLResponse.groupMembersList(recordCount);		
		DISLogger .debug("In function getGroupMembers strOutputXml" +strOutputXml);
		return strOutputXml;
	}


	/**
	 * Authenticates a user in a directory other than ActiveDS by finding the user's entry and
	 * binding as it. For IPlanet, SunOne and Default the search base is the cabinet's DC URL plus
	 * the domain. Exactly one match is required, otherwise status 304; the bind then uses the
	 * found login name, the found DN and the given password. Success returns the domain and user
	 * name, failures only the status.
	 */
	public String authenticateLoginUser(String strInputXml)
	{
		NamingEnumeration enumUserList = null;
		String strDomainName = null;
		String strUserName = null;
		String strPassword = null;
		int iStatus = 0;
		String strReturnXml  = "";
		DSMap objDsMap = new DSMap();
		String strDirectoryService = objDsMap.getDirectoryService();
		
		strUserName = getValueFromXml(strInputXml, "UserName");
		strDomainName = getValueFromXml(strInputXml, "DomainName");
		strPassword = getValueFromXml(strInputXml, "UserPassword");
		String cabinetName = getValueFromXml(strInputXml, "CabinetName");
		// The password comes from UserPassword and falls back to Password when that is missing or
		// blank.
		if(strPassword == null || strPassword.trim().equalsIgnoreCase("")){
			strPassword = getValueFromXml(strInputXml, "Password");
		}
		DISLogger.info("in authenticateLoginUser username & domainame "+strUserName + " : "+ strDomainName);
		
		DomainInfo context = getContext(cabinetName);
		// hashDC is keyed by the cabinet name stored in the DomainInfo, which is the key
		// getContext uses.
		String strDCandPort = hashDC.get(context.m_strCabinetName);
		String strDCName = strDCandPort.substring(0, strDCandPort.indexOf(":"));
		String strLDAPPort = strDCandPort.substring(strDCandPort.indexOf(":") + 1);

		String parentDN = protocol+"://" + strDCName + ":" + strLDAPPort+ "/";
		if(strDirectoryService.equalsIgnoreCase("IPlanet") || strDirectoryService.equalsIgnoreCase("SunOne")){
			parentDN += strDomainName;
			DISLogger.info("parent DN in authenticateloginuser for iplanet "+parentDN);
		}
		else if(strDirectoryService.equalsIgnoreCase("Default")){
			parentDN += strDomainName;
			DISLogger.info("parent DN in authenticateloginuser for Default "+parentDN);
		}
		
		SearchString objSearchString =objDsMap.searchForSingleUser();
		// Escaping keeps the user name from changing the filter, so a name containing parentheses
		// is searched as literal text.
		String strFilterString = objSearchString.m_strFilterString+"="+escapeFilterValue(strUserName, false);
		DISLogger.debug("search filter used to search user for authentication "+strFilterString);
		DISLogger.info("Parent DN used to search user for authentication "+parentDN);
		enumUserList = searchDomain(context.m_Cxt, strFilterString, parentDN);
		String strUserPropertyXml = null;
		String strTotalRecords = null;
		String strLoginName = null;
		String strDN = null;

		// userList is built with status 0 only so that the match count, login name and DN can be
		// read back from its XML tags.
		strUserPropertyXml = m_XMLResponse.userList(iStatus, enumUserList);
		strTotalRecords = getValueFromXml(strUserPropertyXml, "TotalNoOfRecords");
		strLoginName = getValueFromXml(strUserPropertyXml, "UserLoginName");
		strDN = getValueFromXml(strUserPropertyXml, "DistinguishedName");

		DISLogger.debug("temp xml after searching user " + strUserPropertyXml);
		try
		{
			// Status rules: a context gives 0; a bind that failed with a non-zero status passes
			// that status on; a status of 0 with no context, or any exception, gives 303.
			if(strTotalRecords.equalsIgnoreCase("1")){
				ConnectDS connDS = connectToServer(strDCName, strLDAPPort, strLoginName, strPassword, strDomainName, strDN);
				DirContext dirContext = null;
				if(connDS.getStatus() == 0)
					dirContext = connDS.getContext();
				DISLogger.info("directory context created "+dirContext);
				if(dirContext != null){
					iStatus = 0;
				}
				else if (connDS.iStatus != 0)
					iStatus = connDS.getStatus();
				else 
					iStatus = 303;				
			}else{
				iStatus = 304;
			}
		}catch(Exception q){
			iStatus = 303;
			DISLogger .error("exception in authenticate user "+q.getMessage());
		}
		if(iStatus == 0){
			strReturnXml = m_XMLResponse.authenticateUser(0, strDomainName, strUserName, null, null);
			DISLogger .debug("output xml for authenticating user" +strReturnXml);
		}else{
			strReturnXml = m_XMLResponse.authenticateUser(iStatus, null, null, null, null);
			DISLogger .debug("output xml for authenticating user" +strReturnXml);
		}
		return strReturnXml;
		
	}
	
	/**
	 * Checks that a domain controller of the cabinet accepts the given credentials and reports
	 * which DC answered. For directories other than ActiveDS with CabLogin "true" it hands over to
	 * authenticateLoginUser. Otherwise it walks the cabinet's DC list from the first entry,
	 * without consulting the hashDC cache, and stores the DC that accepted the bind in hashDC.
	 * Success returns DC name, user, domain and port; any exception gives status 303.
	 */
	public String checkDCStatus(String strInputXml)
	{
		String strUserName = null;
		String strPassword = null;
		int iStatus = 0;
		String strOutputXml = null;
		String strDirectoryService =null;
		DirContext dirContext = null;
		ConnectDS connDS =null;
		
		
		DISLogger .info("in function authenticateUser inputxml "+strInputXml);
		
		DISInfo obj = new DISInfo();
		DomainInfo rootInfo = obj.getRootDomainInfo();
		String strDistinguishedName = getValueFromXml(strInputXml, "DistinguishedName");
		strDirectoryService = rootInfo.m_strDirectoryService;
		String strCabLogin = getValueFromXml(strInputXml, "CabLogin");
		int iLength = 0;
		if(strCabLogin != null)
			iLength = strCabLogin.length();
		DISLogger.info("value of cablogin "+strCabLogin);
		// The hand-over applies only when CabLogin is present and non-empty.
		if(iLength > 0 && strCabLogin != null){
			int index = strDistinguishedName.indexOf("@");
			if(!strDirectoryService.equalsIgnoreCase("ActiveDS") && strCabLogin.equalsIgnoreCase("true")){
				return authenticateLoginUser(strInputXml);
			}
		}
		
		String cabinetName = getValueFromXml(strInputXml, "CabinetName");
		String strUserDomain = "";
		String strConnectionID = getValueFromXml(strInputXml, "ConnectionID");
		DISLogger.info("In call authenticateUser strConnectionID "+strConnectionID);
		String strDCName = null;
		String strLDAPPort = null;

try{
		if(cabinetName != null)
		{
			    // An exception while loading the cabinet's domain info reaches the catch below and
			    // gives status 303.
			    obj.getDomainCabInfo(cabinetName);
				
		}
		strUserDomain = getValueFromXml(strInputXml, "DomainName");
		// User name comes from DomainUserName, else UserName; password from DomainPassword, else
		// UserPassword, and Password replaces a missing or blank value. Example: no DomainPassword
		// and an empty UserPassword means Password is used.
		strUserName = getValueFromXml(strInputXml, "DomainUserName");
		if(strUserName == null)	
			strUserName = getValueFromXml(strInputXml, "UserName");
		strPassword = getValueFromXml(strInputXml, "DomainPassword");
		if(strPassword == null)
			strPassword =getValueFromXml(strInputXml, "UserPassword");

		if(strPassword==null||strPassword.trim().equalsIgnoreCase(""))
			strPassword = getValueFromXml(strInputXml, "Password");
		
		DISLogger.info("In call checkDCStatus strUserName "+strUserName);
		DISLogger.info("In call checkDCStatus strDistinguishedName "+strDistinguishedName);
		
		
		// Without a user name the method returns null, which executeXml answers with its
		// invalid-request XML.
		if (strUserName == null )
			return null;
		int index=0;

		// Same cache-or-fetch of the DC list XML as in getContext.
		SingletonDCInfo singletonDCInfo = SingletonDCInfo.getDCInfoObject();
		String strDCInfoXml = singletonDCInfo.getDCInfo(cabinetName);
		NG_LDAPXmlResponse objXmlResp;
		if(strDCInfoXml != null)
		{	
			objXmlResp=new NG_LDAPXmlResponse(strDCInfoXml);
		}
		else 
		{
			objXmlResp = getDCInfoXml(cabinetName);
			singletonDCInfo.setDCInfo(cabinetName, objXmlResp.toString());
		}

		ArrayList aryDCInfoList= new ArrayList();
		NG_LDAPXmlList objXmlList= objXmlResp.createList("XmlContent", "DCInfo");
		String strListDCName = "";
		String strListLDAPPort = "";
		int iPriority=0;
		objXmlList.reInitialize();
		while(objXmlList.hasMoreElements())
		{
			strListDCName = objXmlList.getValue("DCName");
			strListLDAPPort = objXmlList.getValue("LDAPPort");
			iPriority=Integer.parseInt(objXmlList.getValue("Priority"));
			aryDCInfoList.add(new NG_LDAPDCInfo(strListDCName,strListLDAPPort,iPriority));
			objXmlList.skip();
		}
		NG_LDAPDCInfo objDCInfo=(NG_LDAPDCInfo)aryDCInfoList.get(0);
		strDCName = objDCInfo.getDCName();
		strLDAPPort = objDCInfo.getLDAPPort();
		int aryLstSize = aryDCInfoList.size();
		DISLogger.info("Current values : " + strDCName+strLDAPPort);
		// Same walk as in getContext: index ends on the DC that accepted the bind, and a status
		// other than 0 or 300 retries the current DC until the attempts run out.
		while(index < aryLstSize)
		{
			
			connDS = connectToServer(strDCName, strLDAPPort, strUserName, strPassword, strUserDomain, strDistinguishedName);
			index++;
			if (connDS.iStatus == 0)
			{
				index--;
				String strDCandPort = strDCName+":"+strLDAPPort;
				DISLogger.debug("Current Running DC and LDAP : "+strDCandPort);
				hashDC.put(cabinetName,strDCandPort);
				DISLogger.info("Current Running DCName and LDAPPort :" +strDCName + " : "+strLDAPPort);
				dirContext = connDS.getContext();
				break;
			}
			else if(connDS.iStatus == 300 && index < aryLstSize)
			{
				objDCInfo =(NG_LDAPDCInfo) aryDCInfoList.get(index);
				strDCName = objDCInfo.getDCName();
				strLDAPPort = objDCInfo.getLDAPPort();
				DISLogger.info("here valuses "+strDCName+strLDAPPort);
			}
		}
			DISLogger.info("username  " + strUserName);
			DISLogger.info("strUserDN " + strDistinguishedName);
			// The last attempt's non-zero status overrides the result, such as 300 when the last
			// DC was unreachable or 312 when the user name does not match the DN.
			if(dirContext != null){
				iStatus = 0;
			}
			if (connDS.getStatus() != 0)
				iStatus = connDS.getStatus();

		}catch(Exception m)
		{
			iStatus = 303;
			DISLogger.info("exception in checkDCStatus "+m.getMessage());
			strOutputXml = m_XMLResponse.checkDCStatus(iStatus, null, null, null, null);
			DISLogger .info("output xml for checkDCStatus" +strOutputXml);
			return strOutputXml;
		}
		// strDCName and strLDAPPort hold the last DC tried, which on success is the one that
		// accepted the bind.
		if(iStatus == 0 )
			strOutputXml = m_XMLResponse.checkDCStatus(iStatus, strDCName, strUserName, strUserDomain, strLDAPPort);
		else
		{
			strOutputXml = m_XMLResponse.checkDCStatus(iStatus, null, null, null, null);
			DISLogger .info("output xml for authenticating user" +strOutputXml);
		}
		return strOutputXml;
	}

	/**
	 * Authenticates a user against the cabinet's directory. With ActiveDS and CabLogin "true",
	 * client security credentials are tried first and answered without a password bind. Otherwise
	 * it binds with the given name and password, first on the DC cached in hashDC and then through
	 * the cabinet's DC list, storing the DC that answered. Success returns domain, user name and
	 * port; failures return only the status.
	 */
	public String authenticateUser(String strInputXml)
	{
		String strUserDomain = null;
		String strUserName = null;
		String strPassword = null;
		String strLDAPPort = null;
		int iStatus = 0;
		int index = 0;
		String strOutputXml = null;
		String strDirectoryService =null;
		ConnectDS connDS =null;
		DISInfo obj = new DISInfo();
		DomainInfo rootInfo = obj.getRootDomainInfo();
		String strDistinguishedName = getValueFromXml(strInputXml, "DistinguishedName");
		strDirectoryService = rootInfo.m_strDirectoryService;
		String strCabLogin = getValueFromXml(strInputXml, "CabLogin");
		DISLogger.debug("value of cablogin "+strCabLogin);
		DISLogger.debug("Input Xml is :  "+strInputXml);
		String name="";
		String domain="";
		String userDomain="";
		userDomain=getValueFromXml(strInputXml, "DomainName");
		// Active Directory with cabinet login: try single sign-on with the client credentials first
		if(strDirectoryService.equalsIgnoreCase("ActiveDS") && strCabLogin.equalsIgnoreCase("true"))
		{
		
			DISLogger.info("Directory Service is "+strDirectoryService);
			DISLogger.info("cabLogin is "+strCabLogin);
			String clientCredentials=getValueFromXml(strInputXml, "SecurityCredentials");
			DISLogger.info("Client Security Credentials obtained are \n"+clientCredentials);
			if(clientCredentials != null && !clientCredentials.equalsIgnoreCase(""))
			{
				String strTempString = new ClientCredential().validateClientCredentials(clientCredentials);
				if(strTempString != null)
				{
					DISLogger.info("Client distinguished name returned  "+strTempString);
					name=strTempString.substring(0, strTempString.indexOf("@"));
					domain=strTempString.substring(strTempString.indexOf("@")+1);
					
					DISLogger.info("the user name obtained is "+name);
					DISLogger.info("the domain name obtained is "+domain);
					// the SSO login only succeeds if its domain is the one the user entered
					if(domain.equalsIgnoreCase(userDomain))
					{
						DISLogger.info("Dmain name found to be same, Enablling Kerberos Login");
						return m_XMLResponse.authenticateSSOUser(0,domain,name);
					}
					else 
					{
						// A domain mismatch is answered with status 420 and does not fall back to
						// password login.
						return m_XMLResponse.authenticateUser(420, null, null, null, null);
					}
				}
				else
				{
					// Null credentials fall through to the password bind below.
					DISLogger.info("not enough client credentials generated for SSO for"+strTempString);
					DISLogger.info("using basic authentication");
				}
			}
		}
		String cabinetName = getValueFromXml(strInputXml, "CabinetName");
		String strConnectionID = getValueFromXml(strInputXml, "ConnectionID");
		DISLogger.debug("In call authenticateUser strConnectionID "+strConnectionID);
		
		if(cabinetName != null)
		{
			 try{
				 obj.getDomainCabInfo(cabinetName);
			 }catch(Exception e){DISLogger.debug("Exception in getting Cabinet Info : "+e);}
		}

		// iStatus is still 0 here, so the password path runs whenever the credential branch has
		// not returned.
		if (iStatus == 0)
		{
			strUserDomain = getValueFromXml(strInputXml, "DomainName");
			strUserName = getValueFromXml(strInputXml, "DomainUserName");
			if(strUserName == null)	
				strUserName = getValueFromXml(strInputXml, "UserName");
			strPassword = getValueFromXml(strInputXml, "DomainPassword");
			if(strPassword == null)
				strPassword =getValueFromXml(strInputXml, "UserPassword");

			if(strPassword==null||strPassword.trim().equalsIgnoreCase(""))
				strPassword = getValueFromXml(strInputXml, "Password");
			DISLogger.info("In call authenticateUser strUserName "+strUserName);
			DISLogger.info("In call authenticateUser strDistinguishedName "+strDistinguishedName);
			if (strUserName == null )
				return null;
			// 303 stays the outcome unless a bind succeeds or reports its own status.
			iStatus = 303;
			try
			{
				DISLogger.debug("username  " + strUserName);
				DISLogger.debug("strUserDN " + strDistinguishedName);
				int iIndex = strDistinguishedName.indexOf("@");
				DirContext dirContext = null;

				// The cached DC is tried first; only a missing entry or status 300 leads to the DC
				// list below, the same rule as in getContext.
				String strDCandPort = hashDC.get(cabinetName);
				String strDCName="";
				if(strDCandPort != null)
				{
					strDCName = strDCandPort.substring(0, strDCandPort.indexOf(":"));
					strLDAPPort= strDCandPort.substring(strDCandPort.indexOf(":") + 1, strDCandPort.length());
					DISLogger.debug("strDCandPort is : "+strDCandPort);
					DISLogger.debug("DCName is :  "+strDCName);
					DISLogger.debug("LDAPPort is : "+strLDAPPort);
					connDS = connectToServer(strDCName, strLDAPPort, strUserName, strPassword, strUserDomain, strDistinguishedName);
					if (connDS.iStatus == 0){
						dirContext = connDS.getContext();
					}
				}
				if(strDCandPort == null || (connDS.iStatus == 300))
				{
					SingletonDCInfo singletonDCInfo = SingletonDCInfo.getDCInfoObject();
					String strDCInfoXml = singletonDCInfo.getDCInfo(cabinetName);
					NG_LDAPXmlResponse objXmlResp;
					if(strDCInfoXml != null)
					{	
						DISLogger.debug("Xml is  : "+strDCInfoXml );
						objXmlResp=new NG_LDAPXmlResponse(strDCInfoXml);
					}
					else 
					{
						DISLogger.debug("Xml was null , so calling getDCInfoXml ");
						objXmlResp = getDCInfoXml(cabinetName);
						singletonDCInfo.setDCInfo(cabinetName, objXmlResp.toString());
					}
					
					ArrayList aryDCInfoList= new ArrayList();
					NG_LDAPXmlList objXmlList= objXmlResp.createList("XmlContent", "DCInfo");
					DISLogger.debug(objXmlList);
					String strListDCName = "";
					String strListLDAPPort = "";
					int iPriority=0;
					objXmlList.reInitialize();
					while(objXmlList.hasMoreElements())
					{
						strListDCName = objXmlList.getValue("DCName");
						strListLDAPPort = objXmlList.getValue("LDAPPort");
						iPriority=Integer.parseInt(objXmlList.getValue("Priority"));
						aryDCInfoList.add(new NG_LDAPDCInfo(strListDCName,strListLDAPPort,iPriority));
						objXmlList.skip();
					}
					NG_LDAPDCInfo objDCInfo=(NG_LDAPDCInfo)aryDCInfoList.get(0);
					strDCName = objDCInfo.getDCName();
					strLDAPPort = objDCInfo.getLDAPPort();
					int aryLstSize = aryDCInfoList.size();
					DISLogger.debug("here valuses "+strDCName+strLDAPPort);
					DISLogger.debug(" DistinguishedName  :  " + strDistinguishedName);
					DISLogger.debug("index : " + index + " aryLstSize : " + aryLstSize);
					// index starts at 0; the walk ends on the DC that accepted the bind, storing
					// it in hashDC, or after as many attempts as the list has entries.
					while(index < aryLstSize)
					{
						DISLogger.debug("index : " + index + " aryLstSize : " + aryLstSize);
						connDS = connectToServer(strDCName, strLDAPPort, strUserName, strPassword, strUserDomain, strDistinguishedName);
						index++;
						if (connDS.iStatus == 0)
						{
							index--;
							String strDCandPort1 = strDCName+":"+strLDAPPort;
							DISLogger.debug("Current Running DC and LDAP : "+strDCandPort1);
							hashDC.put(cabinetName,strDCandPort1);
							dirContext = connDS.getContext();
							break;
						}
						else if(connDS.iStatus == 300 && index < aryLstSize)
						{
							objDCInfo =(NG_LDAPDCInfo) aryDCInfoList.get(index);
							strDCName = objDCInfo.getDCName();
							strLDAPPort = objDCInfo.getLDAPPort();
							DISLogger.debug("here valuses "+strDCName+strLDAPPort);
							if(index == aryLstSize-1)
							{
							}
						}
					}
				}
				DISLogger.info("directory context created "+dirContext);
				if(dirContext != null){
					iStatus = 0;
				}
				// The last bind's own non-zero status wins over the context check, so a failed
				// final attempt reports its code.
				if (connDS.getStatus() != 0)
					iStatus = connDS.getStatus();

			}catch(Exception e){
				// An exception keeps the bind's failure code when one was set and otherwise
				// reports 303, and the error XML is returned at once.
				if(connDS != null && connDS.getStatus() != 0 )
					iStatus = connDS.getStatus();
				else
					iStatus = 303;
			DISLogger .error("exception in authenticate user "+e.getMessage());
			strOutputXml = m_XMLResponse.authenticateUser(iStatus, null, null, null, null);
			DISLogger .debug("output xml for authenticating user" +strOutputXml);
			return strOutputXml;
			}
		}
		if(iStatus == 0 )
		{
			// strUserDomain fills two argument positions, and the port is that of the DC that
			// accepted the bind.
			strOutputXml = m_XMLResponse.authenticateUser(iStatus, strUserDomain, strUserName, strUserDomain, strLDAPPort);
			DISLogger .debug("output xml for authenticating user" +strOutputXml);
		}
		else
		{
			strOutputXml = m_XMLResponse.authenticateUser(iStatus, null, null, null, null);
			DISLogger .debug("output xml for authenticating user" +strOutputXml);
		}
		return strOutputXml;
	}

	/**
	 * Runs a subtree search under the given base with the given filter and returns the raw
	 * enumeration, or null when the search throws. Returned attributes come from DSMap, with a
	 * fixed list when DSMap gives none. Callers treat null as nothing found and usually report
	 * status 203.
	 */
	public NamingEnumeration searchDomain(DirContext objectContext, String strFilterString, String strDistinguishedName)
	{
		DISLogger.debug("in search domain function searching with filter "+strFilterString);
		NamingEnumeration enumNameList = null;
		SearchControls constraints = new SearchControls();				
		// Every search asks for objects as well as attributes.
		constraints.setReturningObjFlag(true);
		constraints.setSearchScope(SearchControls.SUBTREE_SCOPE);
		DSMap dsMap = new DSMap();
		String retattrs[]=null;
		DISLogger.debug("getting attributes to be fetched by getDomainSearchlist function ");
		retattrs =dsMap.getDomainSearchList();
		
		// The fixed list covers user, group and domain attributes together, so a single list
		// serves every caller.
		if(retattrs == null){
			retattrs = new String[] {"sAMAccountName", "distinguishedName", "description","whenCreated",
					"accountExpires", "mail", "givenName", "initials", "sn", "groupType", "nCName", "dnsRoot", 
					"DC", "uid", "cn", "nsBaseDN", "dn", "entryDN"};
		}

		constraints.setReturningAttributes(retattrs);
		String strFilter = strFilterString;
		DISLogger.debug("parentDN , filter , Context for searching  "+strDistinguishedName+" "+strFilter+" "+ objectContext);
		DISLogger.debug("searching with context for specified mapping DN  " + strDistinguishedName);
		String changedDN = 	strDistinguishedName;	
		try
		{
			DISLogger.error("changed parent DN "+changedDN);
			enumNameList = objectContext.search(changedDN, strFilter, constraints);
		}
		catch(ReferralException refErr)
		{
			DISLogger.error("************ Reffferel Exception 1***********"+refErr);
			try
			{
				// On a referral the same search is repeated once on the referral context; a second
				// referral is skipped and leaves the result null.
				enumNameList = ((DirContext)refErr.getReferralContext()).search(changedDN, strFilter,
						constraints);
			} 
			catch (ReferralException refErr1)
			{
				DISLogger.error("** Reffferel Exception 2**" + refErr1.getMessage());
				refErr1.skipReferral();
			}
			catch(PartialResultException partExcp)
			{
				DISLogger.error("** Partial Result Exception **" + partExcp.getMessage());
			}
			catch(NamingException e)
			{
				e.printStackTrace();
				DISLogger.error("Naming Exception while searching "+changedDN+" " +strFilter+ " "+ e.getMessage());
				enumNameList = null;
			}
		}
		
		catch(PartialResultException partExcp)
		{
			// A partial result leaves the enumeration null, since the exception comes from the
			// search call itself.
			DISLogger.error("partial result exception in searchdomain "+partExcp + partExcp.getMessage());
		}
		
		catch(NamingException e)
		{
			e.printStackTrace();
			DISLogger.error("Exception while searching  " +changedDN+" " +strFilter +" "+e.getMessage());
			enumNameList = null;
		} catch(Exception t)
		{
			DISLogger.error("exception message in searching domain "+ t.getMessage()+t);
			
		}
		DISLogger.debug("Exit Function in getgrouplist ");
		return enumNameList;

	}

	/**
	 * Reads the member values of one group entry and looks each member up as a user. The group
	 * base becomes a full URL on the cabinet's DC unless it already is one. Members are requested
	 * as one ranged page of DSMap's member attribute, sized by DSMap.getPageSize. Each member DN
	 * is searched with the user filter and counted through XMLResponse.enumerateList, and the
	 * count goes to setNoOfRecords. The result is 203 when the group search returns nothing and 0
	 * otherwise.
	 */
	public int searchGroup(String strDistinguishedName, String cabinetName,String strDomain)
	{
		NamingEnumeration enumNameList = null;
		int iStatus = 0;
		int iRecordCount = 0;
		int iErrorCode = 0;
		DSMap dsMap = new DSMap();
		String strDirectoryService=dsMap.getDirectoryService();
		SearchControls constraints = new SearchControls();				
		constraints.setReturningObjFlag(true);
		constraints.setSearchScope(SearchControls.SUBTREE_SCOPE);
		
		DISLogger.debug(" in function searchgroup ");
		// The filter matches any object, so the search returns the group entry itself carrying
		// only the ranged member attribute.
		String strFilterString ="objectClass=*";
		DISLogger .debug("in function search group in processrequest.java parentdn & strdomain " +strDistinguishedName+"    domain :   "+strDomain);
		DISLogger.debug("directory service in searchGroup & append "+strDirectoryService);
			// getContext must succeed for the cabinet and leave an entry in hashDC, since its DC
			// and port are split out right after.
			DomainInfo context = getContext(cabinetName);
		
			String strDCandPort = hashDC.get(cabinetName);
			String strDCName = strDCandPort.substring(0, strDCandPort.indexOf(":"));
			String strLDAPPort = strDCandPort.substring(strDCandPort.indexOf(":") + 1, strDCandPort.length());
			String temp = "";
		try{
				if(strDirectoryService.equalsIgnoreCase("ActiveDS"))
				{
					try{
						temp= strDistinguishedName.substring(0,7);
						DISLogger.debug("check "+temp);
					}catch(IndexOutOfBoundsException e)
					{
					DISLogger.error("IndexOutOfBoundsException occured");
					}
					DISLogger.debug("check "+temp); 
					if(temp.compareToIgnoreCase("ldap://") != 0 && !strDistinguishedName.regionMatches(true, 0, "ldaps://", 0, 8))
					{
						strDistinguishedName = protocol+"://" + strDCName + ":" + strLDAPPort + "/" + strDistinguishedName;
					}
					DISLogger.debug("appended parentDN "+strDistinguishedName);
				}else if(strDirectoryService.equalsIgnoreCase("Default") || strDirectoryService.equalsIgnoreCase("IPlanet") ||
						strDirectoryService.equalsIgnoreCase("SunOne"))
				{
					try{
							temp= strDistinguishedName.substring(0,7);
							DISLogger.debug("check "+temp);
					   }catch(IndexOutOfBoundsException e)
					   {
						DISLogger.error("IndexOutOfBoundsException occured");
					   }
					DISLogger.debug("check "+temp);
					if(temp.compareToIgnoreCase("ldap://") != 0 && !strDistinguishedName.regionMatches(true, 0, "ldaps://", 0, 8))	
					{
						strDistinguishedName = protocol+"://" + strDCName + ":" + strLDAPPort + "/" + strDistinguishedName;
					}
					DISLogger.debug("appended parentDN "+strDistinguishedName);
				}
		}catch (Exception m)
		{
			System.out.println("************ Exception\t3**********"+m.getMessage());
		}
		int start = 0;
		int finish = 0;
		String range = "";
		int pageSize = dsMap.getPageSize();
		// Example: with a page size of 1000 the first range is 0-999, so the attribute requested
		// is the member attribute followed by ;range=0-999.
		finish = start + pageSize-1;
		boolean finishRanging = true;	
		
		// only the first range of member values is fetched
		while(finishRanging){
						System.out.println(" range start : "+start);
						System.out.println(" range finish : "+finish);
						range = ""+start+"-"+finish;
						String memberAttribute = dsMap.searchForGroupMember()[0];
						memberAttribute += ";range="+range;
						String[] rangeAttributes = new String[1];
						rangeAttributes[0] = memberAttribute;
						for(int j=0; j<rangeAttributes.length;j++)
							System.out.println(" attribute array contents : "+rangeAttributes[j]);
						
						System.out.println(" range attribute list : "+rangeAttributes[0]);
					
						constraints.setReturningAttributes(rangeAttributes);
						
							DISLogger.debug("parent dn for searching group members &  directoryservice "+strDistinguishedName+" directory service "+strDirectoryService);
							DISLogger.debug("searching group for group members with parentDN & filter "+strDistinguishedName+"  "+strFilterString);
								
							try
							{
								enumNameList = context.m_Cxt.search(strDistinguishedName, strFilterString, constraints);
							}
							catch(ReferralException refErr)
							{
								try
								{
									DirContext referralContext = (DirContext) refErr.getReferralContext();
									enumNameList = referralContext.search(strDistinguishedName, strFilterString, constraints);
								} 
								catch (ReferralException refErr1)
								{
									refErr1.skipReferral();
								}
								catch(PartialResultException partExcp)
								{
									DISLogger.error("************ Exception\t1***********");
								}
								catch(NamingException e)
								{
									e.printStackTrace();
									DISLogger.error("Exception in naming while searching group for group members "+strDistinguishedName+" " +strFilterString);
									enumNameList = null;
								}
							}
							catch(NamingException e)
							{
								e.printStackTrace();
								DISLogger.error("Exception in naming while searching group for group members "+strDistinguishedName+" " +strFilterString);
								enumNameList = null;
							}
				
						// A null result ends the method at once with 203, and setNoOfRecords is
						// not called on this path.
						if(enumNameList ==null)
						{
							DISLogger.error("no users in this group in DS as enumNameList is null");
							return 203;
						}
													
					// Tag mapping that enumerateList uses to turn each found user entry into
					// output.
					Hashtable hashValues = m_XMLResponse.mapUserTags();
					SearchString obj = dsMap.searchForUser();
					String strUserFilterString = obj.m_strFilterString;
					NamingEnumeration enum_user =null;
					
					DISLogger.debug( "search string for searching user "+strUserFilterString);
					DISLogger.debug("enumNameList "+enumNameList);
					try
					{	
						while(enumNameList.hasMore())
						{
							SearchResult objSearchResult = (SearchResult)enumNameList.next();
							DISLogger.debug("created search result");
							Attributes objAttributes = objSearchResult.getAttributes();
							DISLogger.debug("got the attribute set");
							DISLogger.debug("\nThere are " + objAttributes.size() + " attributes in this attribute set.");
							
							// An entry without attributes means the group has no member values in
							// this range.
							if(objAttributes.size() == 0){
								finishRanging = false;
								System.out.println(" No group members in the group, hence finish ranging");
							}
							NamingEnumeration enumAttributeList = objAttributes.getAll();
							
							while(enumAttributeList.hasMore())
							{
								Attribute objectAttribute = (Attribute)enumAttributeList.next();
								DISLogger.debug("attribute id   " + objectAttribute.getID());

								// An attribute ID holding '*' after its first character, as in
								// ...;range=0-*, marks the final range of values.
								if(objectAttribute.getID().indexOf("*") > 0){
									finishRanging = false;
									System.out.println(" all group member results retreived, finish ranging");
								}
								NamingEnumeration enumValueList = objectAttribute.getAll();
								while(enumValueList.hasMore())
								{
									String strMemberDN = (String)enumValueList.next();
									DISLogger.info("group member belongs to group "+strDistinguishedName);

									DISLogger.info("Group member DN obtained after search of group members "+strMemberDN);
									if(strDirectoryService.equalsIgnoreCase("ActiveDS"))
									{
										try{temp= strMemberDN.substring(0,7);
										DISLogger.debug("check "+temp);
										}catch(IndexOutOfBoundsException e){
											DISLogger.error("IndexOutOfBoundsException occured");
										}
										DISLogger.debug("check "+temp);
										if(temp.compareToIgnoreCase("ldap://") == 0 || strMemberDN.regionMatches(true, 0, "ldaps://", 0, 8)){
											
										}else{
											strMemberDN = protocol+"://" + strDCName + ":" + strLDAPPort + "/" + strMemberDN;
										}
										DISLogger.debug("appended parentDN "+strMemberDN);
									}else if(strDirectoryService.equalsIgnoreCase("Default") || strDirectoryService.equalsIgnoreCase("IPlanet") ||
											strDirectoryService.equalsIgnoreCase("SunOne"))
									{
										try{temp= strMemberDN.substring(0,7);
										DISLogger.debug("check "+temp);
										}catch(IndexOutOfBoundsException e){
											DISLogger.error("IndexOutOfBoundsException occured");
										}
										DISLogger.debug("check "+temp);
										if(temp.compareToIgnoreCase("ldap://") == 0 || strMemberDN.regionMatches(true, 0, "ldaps://", 0, 8)){
											
										}else{
											strMemberDN = protocol+"://" + strDCName + ":" + strLDAPPort + "/" + strMemberDN;
										}
										DISLogger.debug("appended parentDN "+strMemberDN);
									}
									
									DISLogger.debug("searching domain after obtaining group member from domain with cxt , filter , strDN "+context.m_Cxt +" "+strUserFilterString+" "+strMemberDN);
									// Each member is looked up with its own DN as the base, so the
									// search returns that entry and anything below it that matches
									// the user filter.
									enum_user = searchDomain(context.m_Cxt, strUserFilterString, strMemberDN);		
									
									if(enum_user != null)
										iRecordCount = m_XMLResponse.enumerateList(enum_user, hashValues, "User", null);
									// iStatus rises by one for each member value processed while
									// iRecordCount is above zero, and it is the value later passed
									// to setNoOfRecords.
									if(iRecordCount > 0)
										iStatus++;
									DISLogger.debug("no of records ie group members in group " + iRecordCount);
										

								}
							}

						}

					}
					catch(ReferralException refErr)
					{
						// Errors while walking the enumeration are logged and end the walk;
						// members counted so far still reach setNoOfRecords.
						refErr.skipReferral();
					}
					catch(PartialResultException partExcp)
					{
						DISLogger.error("************ Exception\t1***********");
					}
					catch(NamingException e)
					{
						DISLogger.error("************ Exception\t2**********");
					} 
					catch(Exception m)
					{
						DISLogger.error("************ Exception\t3**********"+m.getMessage());
					} 
					catch(Error err)
					{
						DISLogger.error("************ Error **********"+err);
					} 		
					
				start+=pageSize;
				finish+=pageSize;
				finishRanging = false;
		}
		m_XMLResponse.setNoOfRecords(iStatus);
		DISLogger.debug("no of records found in searching group & iStatus "+strDistinguishedName+ " "+iStatus+" "+iErrorCode);
	return iErrorCode;	
}

	
	/**
	 * Returns the unescaped text between the first <tag> and the first </tag>, matching names
	 * case-insensitively by upper-casing both input and tag. Example: for
	 * "<Option>NGOConnectDS</Option>" and tag "option" the result is "NGOConnectDS". A missing
	 * opening or closing tag gives null, an empty element gives an empty string, and only the
	 * first occurrence is read; repeated tags need the overload with an occurrence count.
	 */
	public String getValueFromXml(String strInput, String strTagName)
	{
		int iStart = 0;
		iStart = strInput.toUpperCase().indexOf("<" + strTagName.toUpperCase() + ">");
		if(iStart < 0)
			return null;
		// The offset uses the tag as passed, whose length matches the upper-cased form used in the
		// search.
		iStart += ("<" + strTagName + ">").length();

		// The closing tag is searched from the start of the input, not from the opening tag.
		int iEnd = strInput.toUpperCase().indexOf("</" + strTagName.toUpperCase() + ">");
		if(iEnd < 0)
			return null;
		return XMLResponse.unescapeXml(strInput.substring(iStart, iEnd));
	}
	
	
	/**
	 * Returns the value after the given number of occurrences of the start tag.
	 */
	public String getValueFromXml(String strInput, String strTagName,int iOccurence)
	{
		int iStart = 0;
		// Each pass moves past one more opening tag. Example: with two GroupName elements and
		// iOccurence 2, the second pass lands after the second opening tag and the second value is
		// returned. An occurrence of 0 skips the loop and returns the text from the start of the
		// input up to the first closing tag.
		for(int iCount = 0; iCount < iOccurence; iCount++)
		{
			iStart = strInput.toUpperCase().indexOf("<" + strTagName.toUpperCase() + ">", iStart );
			if(iStart < 0)
				return null;
			iStart += ("<" + strTagName + ">").length();
		}
		int iEnd = strInput.toUpperCase().indexOf("</" + strTagName.toUpperCase() + ">", iStart);
		if(iEnd < 0)
			return null;
		return XMLResponse.unescapeXml(strInput.substring(iStart, iEnd));
	}
	
	/**
	 * Binds to one domain controller with simple authentication and returns a ConnectDS holding
	 * the context and a status. An empty password is rejected before any network call. URL,
	 * principal and timeout depend on the directory service from DSMap. Failures set the status:
	 * 300 when the server cannot be reached, 312 for an ActiveDS user name that does not match its
	 * DN, 301 for one authentication sub-code; other errors leave the status as ConnectDS had it.
	 */
	ConnectDS connectToServer(String strDCName, String strLDAPPort, String strUserName, String strPassword, String strDomainName,String strDistinguishedName )
	{
		DSMap dsMap = new DSMap();
		String strDirectoryService = dsMap.getDirectoryService();
		DirContext objDirContext = null;
		DISLogger.info("in function connecttoserver values received  DCname: "+strDCName+"  ldapport: "+strLDAPPort+"  username: "+strUserName+"  domainname: "+strDomainName+"  strDistinguishedName: "+strDistinguishedName);
		DISLogger.debug("strDomain ie ldap server" +strDCName);
		
		Hashtable Hash = new Hashtable(11);
		InitialContext objInitialContext = null;
		DISLogger.info("creating directory context");
		String strDomain = strDomainName;
		InfoFromINI objINI = new InfoFromINI("ldap.ini");
		// LogOutTime from ldap.ini is the JNDI connect timeout in milliseconds for ActiveDS and
		// unknown services, defaulting to 15000 when absent.
		String strLogOutTime = objINI.getProperty("LogOutTime");
		if(strLogOutTime==null){
			strLogOutTime="15000";
		}
		DISLogger.debug(" Log out time obtained is :  "+strLogOutTime);
		strLogOutTime=strLogOutTime.trim();
		DISLogger.info("directory service & domain string "+strDirectoryService+" "+strDomain);
		ConnectDS connDS = new ConnectDS();
		// a simple bind with an empty password is taken as anonymous and would always succeed
		if(strPassword == null || strPassword.length() == 0)
		{
			connDS.setStatus(303);
			return connDS;
		}
		String strLDAPPort1 = strLDAPPort;
		try{	
			// The JDK's LDAP provider backs both contexts built below.
			Hash.put(Context.INITIAL_CONTEXT_FACTORY, "com.sun.jndi.ldap.LdapCtxFactory");
			
			// A missing or empty port falls back to 389.
			if (strLDAPPort1==null){
				strLDAPPort1="";
			}
			if (strLDAPPort1.length()==0) 
			{
				strLDAPPort1="389";
			}
			if(strDirectoryService.equalsIgnoreCase("ActiveDS"))
			{	
				String strAuthenticationHost = protocol+"://" + strDCName + ":" + strLDAPPort1+"/";
				DISLogger.info("url used for connecting to active directory :- " +strAuthenticationHost );
				Hash.put(Context.PROVIDER_URL, strAuthenticationHost);
				String username = strDistinguishedName.substring(0,strDistinguishedName.indexOf("@"));
				DISLogger.debug("Username extrated from Distinguish name :" +username);
				if(username.equalsIgnoreCase(strUserName))
				{
					DISLogger.debug("authentication , principal & credential  simple "+strUserName);
					Hash.put(Context.SECURITY_AUTHENTICATION, "simple");
					DISLogger.info("user authentication used in creating dircontext "+strDistinguishedName);
					Hash.put(Context.SECURITY_PRINCIPAL,strDistinguishedName);
					Hash.put(Context.SECURITY_CREDENTIALS,strPassword);
					DISLogger.debug("strLogOutTime : "+strLogOutTime);
					Hash.put("com.sun.jndi.ldap.connect.timeout",strLogOutTime);
					objInitialContext = new InitialContext( Hash );
					DISLogger.info("initial Context created for ActiveDS : "+objInitialContext);
				}
				else
				{
					ConnectDS obj = new ConnectDS();
					obj.setContext(null);
					obj.setStatus(312); 
					DISLogger.info("Invalide username or Distingished name: , try again");
					return obj;
				}
			}
			
			else if(strDirectoryService.equalsIgnoreCase("Default") ||
					strDirectoryService.equalsIgnoreCase("SunOne") ||
					strDirectoryService.equalsIgnoreCase("IPlanet"))
			{
				// For these services the domain is part of the URL as the base DN, the principal
				// is the full DN, and the connect timeout is a fixed 3000 ms instead of
				// LogOutTime.
				String strAuthenticationHost = protocol+"://" + strDCName + ":" + strLDAPPort1+"/"+ strDomain ;
				DISLogger.info("url used for connecting to other directories :- " +strAuthenticationHost );
				Hash.put(Context.PROVIDER_URL, strAuthenticationHost);
				Hash.put(Context.SECURITY_AUTHENTICATION, "simple");
				DISLogger.info("user authentication used in creating dircontext "+strDistinguishedName);
				Hash.put(Context.SECURITY_PRINCIPAL,strDistinguishedName);
				Hash.put(Context.SECURITY_CREDENTIALS,strPassword);
				DISLogger.debug("Here : ");
				Hash.put("com.sun.jndi.ldap.connect.timeout","3000");
				objInitialContext = new InitialContext( Hash );
				DISLogger.info("intial  Context created for DS : "+strDirectoryService+" : "+objInitialContext);

			}
			else
			{
				String strAuthenticationHost = protocol+"://" + strDCName + ":" + strLDAPPort1+"/";
				DISLogger.info("url used for connecting to other directories :- " +strAuthenticationHost );
				Hash.put(Context.PROVIDER_URL, strAuthenticationHost);
				Hash.put(Context.SECURITY_AUTHENTICATION, "simple");
				DISLogger.info("user authentication used in creating dircontext "+strDistinguishedName);
				Hash.put(Context.SECURITY_PRINCIPAL,strDistinguishedName);
				Hash.put(Context.SECURITY_CREDENTIALS,strPassword);
				Hash.put("com.sun.jndi.ldap.connect.timeout",strLogOutTime);
				objInitialContext = new InitialContext( Hash );
				DISLogger.info("intial  Context created for DS : "+strDirectoryService+" : "+objInitialContext);
			}
			// The directory context is built from the same environment as the InitialContext
			// above, which is closed once the directory context exists; a failure in either
			// reaches the handlers below.
			objDirContext = new InitialDirContext(Hash);
			connDS.setContext(objDirContext);
			objInitialContext.close();
			DISLogger.info("directory context  from initial context created as "+objDirContext);
		}
		catch (CommunicationException comExcp)
		{
			// Status 300 is what getContext, checkDCStatus and authenticateUser use to move on to
			// the next DC in the list.
			comExcp.printStackTrace();
			DISLogger.error("Communication exception in creating dircontext "+ comExcp.getMessage());
			DISLogger.error(" Error : Directory server may be down , Communication Exception , contact your system administrator ");
			connDS.setContext(null);
			connDS.setStatus(300);
		} 
		catch(AuthenticationException authExp)
		{
			authExp.printStackTrace();
			DISLogger.error("authentication exception in creating dircontext "+authExp.getMessage());
			String strErrorMessage = authExp.getMessage();
			DISLogger.info(" Error Message is  "+strErrorMessage);
			// the directory reports its sub error code after "data"
			int iIndex = strErrorMessage.indexOf("data");
			// Example: a message containing "data 533," gives the three characters after "data ",
			// here "533", which sets status 301; any other sub-code leaves the status unchanged.
			String strErrorType= strErrorMessage.substring((iIndex+5), iIndex+8).trim();
			DISLogger.info("errortype : "+strErrorType);
			connDS.setContext(null);
			if(strErrorType.equalsIgnoreCase("533"))
			{
				connDS.setStatus(301);
				DISLogger.info("User account might be disabled");
			}
		} 
		catch(NamingException nameExcp)
		{
			// Other naming errors are only logged, and the returned ConnectDS has no context set.
			nameExcp.printStackTrace();
			DISLogger.error("naming exception in creating dircontext "+nameExcp.getMessage());
		} 
		return connDS;
	}
	
	/**
	 * Reads DoSynch from the DIS configuration XML and wraps it in a response; any exception gives
	 * error 405.
	 */
	public String getDoSynch(String inputXml)
	{
		DISLogger.info("******* dosynch in processrequest ************");
		String strOutputXml="";
		try{
			XMLResponse objXML=new XMLResponse();
			DISInfo objInfo=new DISInfo();
			String doSynch = objInfo .getValueFromXml(objInfo.m_strXML,"DoSynch");
			DISLogger.info("getDosynch"+doSynch);
			strOutputXml =objXML.generatedosynchXml(doSynch);
			DISLogger.debug("outputxml "+strOutputXml);

		}catch(Exception objExp)
		{
			objExp.printStackTrace();
			String error = "405";
			String errorDesc = objExp.getMessage();
			strOutputXml =m_XMLResponse.generateXML("NGOgetDoSynch",error,errorDesc);
			DISLogger.error("error obtained : "+error +" : "+errorDesc);
		}
		return strOutputXml;
	}
	
	/**
	 * Returns the current tag mapping XML; the request is not read.
	 */
	public String getMappedTag(String strInputXml){
		return m_XMLResponse.getMapTagInfoXml();
	}
	
	public String setMappedTag(String strInputXml){
		DISLogger.info("*******In setTagMapped ************");
		String strADTag="";
		String strODTag="";
		String strValue=getValueFromXml(strInputXml, "TagValue");
		DISLogger.info("The value of setTagMapped :" +strValue);
		// TagValue has the form first:second and is split at the first colon, so "mail:email"
		// gives "mail" and "email". A value without a colon throws, which executeXml turns into an
		// invalid-operation response.
		strADTag=strValue.substring(0,strValue.indexOf(":"));
		strODTag=strValue.substring(strValue.indexOf(":")+1,strValue.length());	
		DISLogger.info("strODTag :" +strODTag+ "strADTag :" +strADTag);
		return m_XMLResponse.setMappedTag(strADTag,strODTag);
	}
	
	/**
	 * Builds the DIS configuration response; any exception gives error 406.
	 */
	public String getDISInfo(String inputXml)
	{
		DISLogger.info("******* getDISInfo in processrequest ************");
		String strOutputXml="";
		try{
			XMLResponse objXML=new XMLResponse();
			strOutputXml =objXML.generategetDISInfoXml();
			DISLogger.debug("outputxml "+strOutputXml);

		}catch(Exception objExp)
		{
			objExp.printStackTrace();
			String error = "406";
			String errorDesc = objExp.getMessage();
			strOutputXml =m_XMLResponse.generateXML("getDISInfo",error,errorDesc);
			DISLogger.error("error obtained : "+error +" : "+errorDesc);
		}
		return strOutputXml;
	}
	/**
	 * Gets the list of cabinet users to delete through SynchronizeCabinet, connecting to the JTS
	 * server named in the request with the JTS account stored for the cabinet. A changePass value
	 * of "true" in the XMLParse configuration is first set to "false" and saved. Any failure gives
	 * error 401.
	 */
	public String userDeleteList(String strInputXml)
	{
		String strDeleteExistUsers = "true";
		String strDeletedUserList="";
		DISLogger.info("******* userDeletList in processrequest ************");
		DISLogger.debug(" in function  userDeleteList  ");
		String strOutputXml = null;
		String cabinetName = getValueFromXml(strInputXml, "CabinetName");
		String jtsIp = getValueFromXml(strInputXml, "JTSIP");
		String jtsPort = getValueFromXml(strInputXml, "JTSPort");
		DISLogger.debug(" cabname , jts ip , port received : " + cabinetName + " : " + jtsIp + " : " + jtsPort);
		try{
			DISInfo obj = new DISInfo();
			DomainInfo objDomainCabInfo = obj.getDomainCabInfo(cabinetName);
			String strJTSUserName = "";
			String strJTSPassword = "";
			strJTSUserName = objDomainCabInfo.m_strJTSUserName;
			DISLogger.info("jts user name : "+strJTSUserName);
			strJTSPassword = objDomainCabInfo.m_strJTSPassword;	
			XMLParse xp=new XMLParse();
			xp.load();
			String strChangePass=xp.getValueFromXml("changePass");
			DISLogger.debug("value of changepass "+strChangePass);
			// changePass must be present: a null value throws here and ends in error 401.
			if(strChangePass.compareToIgnoreCase("true") == 0){
					DISLogger.info("going to change existing users password in cabinet");
					xp.m_strXML=new XMLGenerator().changeValueInXml(xp.m_strXML,"changePass","false",1);
					xp.store(xp.m_strXML);
			}
			DISLogger.info("changed existing users password in cabinet");
			SynchronizeCabinet objCab = new SynchronizeCabinet(jtsIp, jtsPort, cabinetName, strDeleteExistUsers);
			objCab.makeConnection(jtsIp, jtsPort, cabinetName, strJTSUserName, strJTSPassword);
			strDeletedUserList = objCab.userDeleteList();
			DISLogger.debug("deletuserslist"+strDeletedUserList);
			
			strOutputXml=m_XMLResponse.generatedeleteuserXml(strDeletedUserList,0);
			DISLogger.debug("deletuserslist"+strDeletedUserList);
		}catch(Exception e)
		{
			strOutputXml=m_XMLResponse.generateXML("NGODSdeleteUserList","401","can't get Userdeletion  list ");
			DISLogger.error(" output xml in synch error : "+strOutputXml);
		}
		return strOutputXml;
	}
	/**
	 * Deletes the users listed in the deleteuserlist tag from the cabinet, after the same
	 * changePass reset and JTS connection as userDeleteList; any failure gives error 402.
	 */
	public String deleteExistUsers(String strInputXml)
	{
		String strDeleteExistUsers = "true";
		String deleteUsersList="";
		DISLogger.info("*******Delete User from Cabinet in processrequest ********");
		DISLogger.info(" in function deleteExistUsers ");
		String strOutputXml = null;
		DISLogger.debug("input xml in deleteExistUsers "+strInputXml);
		String cabinetName = getValueFromXml(strInputXml, "CabinetName");
		String jtsIp = getValueFromXml(strInputXml, "JTSIP");
		String jtsPort = getValueFromXml(strInputXml, "JTSPort");
		deleteUsersList=getValueFromXml(strInputXml,"deleteuserlist");
		DISLogger.debug(" cabname , jts ip , port received : " + cabinetName + " : " + jtsIp + " : " + jtsPort);
		try{
			DISInfo obj = new DISInfo();
			DomainInfo objDomainCabInfo = obj.getDomainCabInfo(cabinetName);
			String strJTSUserName = "";
			String strJTSPassword = "";
			strJTSUserName = objDomainCabInfo.m_strJTSUserName;
			DISLogger.debug("jts user name : "+strJTSUserName);
			strJTSPassword = objDomainCabInfo.m_strJTSPassword;	
			XMLParse xp=new XMLParse();
			xp.load();
			String strChangePass=xp.getValueFromXml("changePass");
			DISLogger.debug("value of changepass "+strChangePass);
			if(strChangePass.compareToIgnoreCase("true") == 0){
				DISLogger.info("going to change existing users password in cabinet");
				xp.m_strXML=new XMLGenerator().changeValueInXml(xp.m_strXML,"changePass","false",1);
				xp.store(xp.m_strXML);
			}
			DISLogger.info("changed existing users password in cabinet");
			SynchronizeCabinet objCab = new SynchronizeCabinet(jtsIp, jtsPort, cabinetName, strDeleteExistUsers);
			objCab.makeConnection(jtsIp, jtsPort, cabinetName, strJTSUserName, strJTSPassword);
			objCab.deleteUsersFromCabinet(deleteUsersList);
			strOutputXml=m_XMLResponse.deleteExistUsers(0);
		}catch(Exception e)
		{
			strOutputXml=m_XMLResponse.generateXML("NGODSDeleteExistUser","402","can't delete user ");
			DISLogger.error(" output xml in synch error : "+strOutputXml);
		}
		return strOutputXml;
	}
	
	/**
	 * Runs a full synchronization of the cabinet through SynchronizeCabinet, passing
	 * DeleteExistUsers from the request, after the changePass reset and the JTS connection.
	 * Failures are reported with error 101 under the NGODSSynchronizeExistingCabinet option name.
	 */
	public String synchronizeCabinet(String strInputXml){
		DISLogger.info("*******Synchronize Cabinet in processrequest ************");
		DISLogger.debug(" in function synchronizecabinet ");
		String strOutputXml = null;
		String cabinetName = getValueFromXml(strInputXml, "CabinetName");
		String jtsIp = getValueFromXml(strInputXml, "JTSIP");
		String jtsPort = getValueFromXml(strInputXml, "JTSPort");
		String strDeleteExistUsers = getValueFromXml(strInputXml, "DeleteExistUsers");
		DISLogger.debug(" cabname , jts ip , port received : " + cabinetName + " : " + jtsIp + " : " + jtsPort);
		try{
			DISInfo obj = new DISInfo();
			DomainInfo objDomainCabInfo = obj.getDomainCabInfo(cabinetName);
			String strJTSUserName = "";
			String strJTSPassword = "";
			strJTSUserName = objDomainCabInfo.m_strJTSUserName;
			DISLogger.debug("jts user name : "+strJTSUserName);
			strJTSPassword = objDomainCabInfo.m_strJTSPassword;	
			XMLParse xp=new XMLParse();
			xp.load();
			String strChangePass=xp.getValueFromXml("changePass");
			DISLogger . debug("value of changepass "+strChangePass);
			if(strChangePass.compareToIgnoreCase("true") == 0){
				DISLogger.info("going to change existing users password in cabinet");
				xp.m_strXML=new XMLGenerator().changeValueInXml(xp.m_strXML,"changePass","false",1);
				xp.store(xp.m_strXML);
			}
			DISLogger.info("changed existing users password in cabinet");
			SynchronizeCabinet objCab = new SynchronizeCabinet(jtsIp, jtsPort, cabinetName, strDeleteExistUsers);
			objCab.makeConnection(jtsIp, jtsPort, cabinetName, strJTSUserName, strJTSPassword);
			objCab.doSynchronization();
			strOutputXml = m_XMLResponse.synchronizeCabinet(0);
		}catch(Exception e)
		{
			strOutputXml = m_XMLResponse.generateXML("NGODSSynchronizeExistingCabinet", "101", "Synchronize cabinet Failed");
			DISLogger.error(" output xml in synch error : "+strOutputXml);
		}
		return strOutputXml;
	}
	
	/**
	 * Removes a cabinet's mapping to a domain when Delete is "DeleteCabinet", after deleting
	 * through DeleteCabinet. JTS address, port, user and stored password come from the cabinet's
	 * record in DIS configuration. Without that flag nothing changes and success is reported.
	 */
	public String SynchExistingCab(String strInputXml){
		
		String strOutputXml = null;
		String strErrorCodes="0";
		String strErrorDesc="Success";
		
			DISLogger.debug("in function synchexistingcab input xml "+strInputXml);
			String strDomainName = getValueFromXml(strInputXml, "DomainName");
			String strCabinetName = getValueFromXml(strInputXml, "CabinetName");
			DISInfo objDISInfo = new DISInfo();
			int index=objDISInfo.checkForCabinet(strCabinetName);
			String strCabinetXml = objDISInfo.getCabProperty(index);
			  String strJTSIP = getValueFromXml(strCabinetXml,"JTSIPAddress");
			  String strJTSPort = getValueFromXml(strCabinetXml,"JTSPort");
			  String strJTSUserName = getValueFromXml(strCabinetXml,"JTSUserName");
			  String strJTSPassword = getValueFromXml(strCabinetXml,"JTSPassword");
			  // The stored password is decoded in two steps, first by EncodeImage.decodeImageData
			  // and then by JTSSecurity.decode. This runs outside the try below, so a failure here
			  // reaches executeXml as an invalid-operation response.
			  String strDecodedJTSPassword = new String (JTSSecurity.decode(EncodeImage.decodeImageData(strJTSPassword)));
			  String strDeleteFlag = getValueFromXml(strInputXml, "Delete");
			
			try
			{
				if((strDeleteFlag != null) && ((strDeleteFlag.equalsIgnoreCase("DeleteCabinet"))))
				{
					DeleteCabinet obj = new DeleteCabinet();
					// The cabinet's index from checkForCabinet decides the call: above 1 uses
					// makeConnection, otherwise deleteALL.
					if(index>1) 
						obj.makeConnection(strJTSIP, strJTSPort, strCabinetName, strJTSUserName, strDecodedJTSPassword);	
					else    
						obj.deleteALL(strJTSIP, strJTSPort, strCabinetName, strJTSUserName, strDecodedJTSPassword);
					// The mapping is removed and DIS configuration saved only after the
					// DeleteCabinet call returns without throwing.
					objDISInfo.removeDomainMapping(strCabinetName, strDomainName);
					objDISInfo.store();
					DISLogger.debug("Deleting info from DIS.xml");
				}
				
				
			}
			catch (Exception exp )
			{
				exp.printStackTrace();
				strErrorCodes="1001";
				strErrorDesc = exp.getMessage();
				DISLogger .error("error obtained : "+strErrorCodes +" : "+strErrorDesc);
			}

			strOutputXml=m_XMLResponse.generateXML("NGODSSynchronizeExistingCabinet",strErrorCodes,strErrorDesc);
			DISLogger.debug(" output xml of synch cab : "+ strOutputXml);
		
			return strOutputXml;		
	}

	/**
	 * Reports the DoSynch, GroupSynch and NonDomainSupport settings from DIS configuration; the
	 * request is not read.
	 */
	protected String getSynchOptions(String strInputXml)
	{
		DISInfo info=new DISInfo();
		String doSynch = info.getValueFromXml("DoSynch");
		String groupSynch = info.getValueFromXml("GroupSynch");
		String nonDomain = info.getValueFromXml("NonDomainSupport");
		return new XMLResponse().getSynchOptions(doSynch,groupSynch,nonDomain);
	}
	
	/**
	 * Saves the request's PageSize into Map.ini; errors give 404 under the NGOsetMapInfo option
	 * name.
	 */
	public  String setMapInfo(String strInputXml)
	{
		DISLogger.info("***********In setMapInfo************");
		String strErrorCode ="";
		String strErrorDesc="";
		String strOutputXml = "";
		String strPageSize=getValueFromXml(strInputXml,"PageSize");
		try{
			InfoFromINI objINI=new InfoFromINI("Map.ini");
			objINI.setProperty("PageSize",strPageSize);
			objINI.store("Map.ini");
			strOutputXml=m_XMLResponse.generateXML("NGOSetMapInfo","0","Success");
			DISLogger.debug("setMapinfo output xml:"+strOutputXml);
		}
		catch(Exception objExp)
		{
			objExp.printStackTrace();
			strErrorCode = "404";
			strErrorDesc = objExp.getMessage();
			strOutputXml =m_XMLResponse.generateXML("NGOsetMapInfo",strErrorCode,strErrorDesc);
			DISLogger.error("error obtained : "+strErrorCode+" : "+strErrorDesc);

		}
		return strOutputXml;
	}
	
	/**
	 * Copies up to five settings from the request into DIS configuration and saves it. Each value
	 * is added only when non-empty, and the parallel name and value arrays hold exactly those,
	 * with iIndex as their count. All five tags must be present, because a missing tag yields null
	 * and the length call throws, which ends in error 403.
	 */
	public String setDISInfo(String strInputXml)
	{
		String		strOutputXml = "";
		int iIndex=0;
		String[] strName=new String[5];
		String[] strValue=new String[5];
		DISLogger.info("***********IN setDISINfo************");
		strOutputXml = m_XMLResponse.generateXML("NGODSSetDISInfo", "0", "Success");
		try
		{
			DISLogger.debug("input xml is "+strInputXml);
			DISInfo objDISInfo = new DISInfo();
			
			if(getValueFromXml(strInputXml, "dosynch").length() > 0)
			{
				strName[iIndex] = "doSynch";
				strValue[iIndex] = getValueFromXml(strInputXml, "dosynch");
				iIndex++;
			}
			if(getValueFromXml(strInputXml, "Groupsynch").length() > 0)
			{
				strName[iIndex] = "Groupsynch";
				strValue[iIndex] = getValueFromXml(strInputXml, "Groupsynch");
				iIndex++;
			}
			if(getValueFromXml(strInputXml, "Protocol").length() > 0)
			{
				strName[iIndex] = "Protocol";
				strValue[iIndex] = getValueFromXml(strInputXml, "Protocol");
				iIndex++;
			}
			if(getValueFromXml(strInputXml, "NonDomainSupport").length() > 0)
			{
				strName[iIndex] = "NonDomainSupport";
				strValue[iIndex] = getValueFromXml(strInputXml, "NonDomainSupport");
				iIndex++;
			}
			if(getValueFromXml(strInputXml, "InactivateDeleteUser").length() > 0)
			{
				strName[iIndex] = "InactivateDeleteUser";
				strValue[iIndex] = getValueFromXml(strInputXml, "InactivateDeleteUser");
				iIndex++;
			}
			DISLogger.info("in setdisinfoindex is "+iIndex);
			
			// iIndex tells setDISInfo how many of the five slots are filled.
			objDISInfo.setDISInfo(strName, strValue, iIndex);
			objDISInfo.store();
		} 
		catch(Exception objExp)
		{
			String strErrorCode = "403";
			String strErrorDesc = objExp.getMessage();
			strOutputXml = m_XMLResponse.generateXML("NGODSSetDomainInfo", strErrorCode, strErrorDesc);
			DISLogger.debug(" setdisinfo error xml : "+strOutputXml);
			return strOutputXml;
		}
		strOutputXml = m_XMLResponse.generateXML("NGODSSetDISInfo", "0", "Success");
		DISLogger.debug(" setdomaininfo output xml : "+strOutputXml);
		return strOutputXml;
	}
	
	/**
	 * Uploads a cabinet's DC list to the JTS server as DCInfo.xml and puts the same content,
	 * wrapped in XmlContent, into the SingletonDCInfo cache that getContext and the authentication
	 * methods read. The cache is updated even when the upload returns a negative code. The
	 * response status is the Status of the JTS reply, with its ErrorDescription when that is not
	 * 0.
	 */
	public String AddDCXml(String strInputXml)
	{
		System.out.println("In function AddDCXml");
		String strXmlContent = getValueFromXml(strInputXml,"XmlContent");
		String cabinetName = getValueFromXml(strInputXml, "CabinetName");
		DISInfo obj2 = new DISInfo();
		String jtsIp = obj2.getValueFromXml("JTSIP");
		String jtsPort = obj2.getValueFromXml("JTSPort");
		NG_LDAPXmlResponse objXmlResp = null;
		try{
			NG_LDAPJTSConnection objJTSConnection=new NG_LDAPJTSConnection();
			NG_LDAPUrlJtsXmlWrap loLDAPUrlJtsXmlWrap=new NG_LDAPUrlJtsXmlWrap();
			objJTSConnection.m_strJTSIPAddress = jtsIp;
			objJTSConnection.m_strJTSPortNo = jtsPort;
			objJTSConnection.m_strCabinetName = cabinetName;
			String strRequest="";
			strRequest="Option=AddXml&"+"CabinetName="+cabinetName;
			strRequest=strRequest+"&XmlName=DCInfo.xml";
			strRequest=strRequest+"&XmlContent="+strXmlContent;
			System.out.println("url used to get DCInfo "+strRequest);
			int iOutput=loLDAPUrlJtsXmlWrap.executeXML(strRequest,objJTSConnection);
			if(iOutput<0){
				System.out.println(" generating exception "+iOutput);
			}
			
			// The wrapping lets the cached copy be parsed like a fetched DCInfo.xml, whose DCInfo
			// entries are read from under XmlContent.
			String strDCInfoXml = new StringBuffer("<XmlContent>").append(strXmlContent).append("</XmlContent>").toString();
			SingletonDCInfo singletonDCInfo = SingletonDCInfo.getDCInfoObject();
			singletonDCInfo.setDCInfo(cabinetName, strDCInfoXml);
			objXmlResp=new NG_LDAPXmlResponse(loLDAPUrlJtsXmlWrap.strXMLOutput);
			System.out.println(loLDAPUrlJtsXmlWrap.strXMLOutput);
		}
		catch(Exception e)
		{
			System.out.println("Exception in Adding DCInfo.xml  "+ e);
		}
		
		String strStatus1 = objXmlResp.getValue("Status");
		System.out.println(" status obtained for getcabinetlist : "+strStatus1);
		if(!strStatus1.equals("0"))
		{
			return m_XMLResponse.generateXML("NGOAddDCXml",strStatus1,objXmlResp.getValue("ErrorDescription"));
		}
		return m_XMLResponse.generateXML("NGOAddDCXml","0","Success");
	}


	/**
	 * Stores the request's Cabinet element as the properties of the cabinet named in CabinetName,
	 * saves DIS configuration and then stores user.properties through InfoFromINI. Any exception
	 * gives error 101.
	 */
	public String mapDomainsWithCabinet(String strInputXml)
	{
		String strOutputXml = "";
		try
		{
			DISLogger.info("input xml in setting domain info in mapdomainswithcabinet "+strInputXml);
			DISInfo objDISInfo = new DISInfo();
			String strCabinetXml = getValueFromXml(strInputXml,"Cabinet");
			objDISInfo.setCabProperty(getValueFromXml(strInputXml,"CabinetName"), strCabinetXml);

			objDISInfo.store();
			InfoFromINI objuserINI = new InfoFromINI(USER_PROPERTIES);
			objuserINI.store(USER_PROPERTIES);
		}
		catch(Exception exp)
		{
			DISLogger.debug("exception in setting domain info "+exp.getMessage()+exp);
			String strErrorCode = "101";
			String strErrorDesc = "Error in processing setDomainInfo";
			strOutputXml = m_XMLResponse.generateXML("NGODSSetDomainInfo", strErrorCode, strErrorDesc);
			DISLogger.debug(" output error xml obtained : "+strOutputXml);
			return strOutputXml;
		}
		strOutputXml = m_XMLResponse.generateXML("NGODSSetDomainInfo", "0", "Success");
		DISLogger.debug(" output setdomaininfo xml obtained : "+strOutputXml);
		return strOutputXml;
	}

	/**
	 * Unless Encoding is "none", writes it into the XMLParse configuration, Map.ini and ldap.ini,
	 * setting setEncoding to "true" in both ini files. Errors are only logged, including a missing
	 * Encoding tag, and the response comes from setEncodingInformation in either case.
	 */
	public String setEncoding(String strInputXml)
	{
		XMLResponse objXMLResp = new XMLResponse();
		String strOutputXml = "";
		String encodeTag = "Encoding";
		String strEncoding = "";
		DISLogger.info("***********in function setEncoding**********");
		DISLogger.info("info"+strInputXml);
		try
		{
			strEncoding=getValueFromXml(strInputXml,"Encoding");
			if(!strEncoding.equalsIgnoreCase("none"))
			{
				XMLParse obj1 = new XMLParse();
				obj1.load();
				obj1.m_strXML = new XMLGenerator().changeValueInXml(obj1.m_strXML, encodeTag , strEncoding, 1);
				obj1.store(obj1.m_strXML);
				DISLogger.info(obj1.m_strXML);
				InfoFromINI objMapINI = new InfoFromINI("Map.ini");
				DISLogger.info("Encoding in Map.ini "+ objMapINI.getProperty("Encoding"));
				objMapINI.setProperty("Encoding", strEncoding);
				objMapINI.setProperty("setEncoding","true");
				objMapINI.store("Map.ini");		
				DISLogger.info("Encoding Now in Map.ini "+ objMapINI.getProperty("Encoding"));
				InfoFromINI objLdapINI = new InfoFromINI("ldap.ini");
				DISLogger.info("Encoding in ldap.ini "+ objLdapINI.getProperty("Encoding"));
				objLdapINI.setProperty("Encoding", strEncoding);
				objLdapINI.setProperty("setEncoding","true");
				objLdapINI.store("ldap.ini");	
			}
		}catch(Exception exc)
		{
			DISLogger.error("exception while setting encoding "+exc +exc.getMessage());
		}

		strOutputXml = objXMLResp.setEncodingInformation();
		return strOutputXml;
	}

	/**
	 * Returns the root domain settings from DIS configuration; the request is not read.
	 */
	public String getRootDomainInfo(String strInputXml)
	{
		XMLResponse objXMLResp = new XMLResponse();
		String strOutputXml = "";
		DISInfo objInf = new DISInfo();
		DomainInfo objDomainInfo = objInf.getRootDomainInfo();
		strOutputXml = objXMLResp.getRootDomainInformation(objDomainInfo);
		return strOutputXml; 
	}

	/**
	 * A non-empty CabinetName selects the cabinet's domain settings; an empty one falls back to
	 * lookup by DomainName. Any exception or error is logged and leaves the result as an empty
	 * string.
	 */
	public String getDomainInformation(String strInputXml)
	{
		DISLogger.debug("input xml for getting domain information "+strInputXml);
		XMLResponse objXMLResp = new XMLResponse();
		XMLParse objXMLParse = new XMLParse();
		String strOutputXml = "";
		try
		{
			DISInfo objInf = new DISInfo();			
			DomainInfo objDomainInfo=  new DomainInfo();
			String strDomainName=objXMLParse.getValueFromXml(strInputXml,"DomainName");
			DISLogger.debug("domain name from input xml "+strDomainName);
			String cabinetName = objXMLParse.getValueFromXml(strInputXml, "CabinetName");
			int lengthCab = cabinetName.length();
			DISLogger.debug("cabinet name from input xml "+cabinetName);
			if(lengthCab > 0){
				if(cabinetName != null)
				{					
					objDomainInfo = objInf.getDomainCabInfo(cabinetName);
				}			
			}
			else
				objDomainInfo = objInf.getDomainInfo(strDomainName);
			DISLogger.debug("after constructing disinfo & called getdomaininfo");
			strOutputXml = objXMLResp.getDomainInformation(objDomainInfo);
		}catch(Error d)
		{	
			DISLogger.error("error in calling getdomain info function "+d);
		} catch(Exception k)
		{
			DISLogger.error("error in getting  domain information"+k +k.getMessage());
		}
		return strOutputXml;
	}

	/**
	 * Returns the search bases mapped to the cabinet; failures give error 101 under the
	 * NGODSGetDomainInfo option name.
	 */
	public String getCabinetInformation(String strInputXml)
	{
		try
		{
			String cabinetName = getValueFromXml(strInputXml, "CabinetName");			
			DISInfo obj = new DISInfo();

			DISLogger.debug(" in getcabinetinformation inputxml "+strInputXml);

			DomainInfo objDomainInfo = obj.getListOfMappedSearchBase(cabinetName);
			DISLogger.debug("getCabinetInformation --- Going to generate XML");

			String strXml = m_XMLResponse.getMappingInformation(objDomainInfo);
			DISLogger.debug("getCabinetInformation --- XML -- "+strXml);
			return strXml;
		}catch(Exception w)
		{
			String strErrorCode = "101";
			String strErrorDesc = "Error in processing the request";
			String strOutputXML = m_XMLResponse.generateXML("NGODSGetDomainInfo", strErrorCode, strErrorDesc);
			DISLogger.debug(" getdomain info error output xml : "+strOutputXML);
			return strOutputXML;
		}
	}

	/**
	 * Arrays sized to the cabinet count are filled by getCabinetList with name, address and port
	 * per cabinet. On an exception the result stays null, which executeXml answers with its
	 * invalid-request XML.
	 */
	public String getDISCabinets(String strInputXml)
	{
		String strOutputXml = null;
		DISLogger.debug("From NGOGetDISCabinets");
		DISInfo objInfo = new DISInfo();
		try
		{
			int iCabCount = objInfo.getNumberOfCabinets();
			String cabinetName[] = new String[iCabCount];
			String cabinetIp[] = new String[iCabCount];
			String cabinetPort[] = new String[iCabCount];
			objInfo.getCabinetList(cabinetName, cabinetIp, cabinetPort);
			strOutputXml=m_XMLResponse.getDISCabinets(iCabCount, cabinetName, cabinetIp, cabinetPort);
			DISLogger .debug("From NGOGetDISCabinets " +strOutputXml);
		}
		catch(Exception exp)
		{
			exp.printStackTrace();
		}
		return strOutputXml;
	}

	/**
	 * Reads JTSIP and JTSPort from DIS.xml; errors give 1002 with the exception message.
	 */
	public String getJTSInformation()
	{
		String strOutputXML;
		try
		{
			DISLogger.debug(" in function getJTSInformation()");
			XMLParse objXMLParse = new XMLParse("DIS.xml");
			objXMLParse.load();
			String strJTSIP = objXMLParse.getValueFromXml("JTSIP");
			DISLogger.debug(" jts ip : "+strJTSIP);
			String strJTSPort = objXMLParse.getValueFromXml("JTSPort");
			DISLogger.debug(" jts port "+strJTSPort);
			strOutputXML = m_XMLResponse.getJTSInfo(strJTSIP, strJTSPort);
		}
		catch(Exception exp)
		{
			strOutputXML = m_XMLResponse.generateXML("NGODSGetJTSInfo", "1002", exp.getMessage());
			DISLogger.error(" GetJTSInfo error xml : "+strOutputXML);
		}
		return strOutputXML;
	}

	/**
	 * Creates a user entry in the directory. Name is expected as user@domain: the part before '@'
	 * becomes the account name, and the part after it is looked up in user.properties to find the
	 * parent DN, which is also the key passed to getContext. On success user.properties maps the
	 * full name to the new entry DN for later change and delete requests. An existing entry counts
	 * as success; other failures give 502.
	 */
	public String addUserTODS(String strInputXml)
	{
		DirContext Cxt = null;
		String strUserName = null;
		String strDomainName = null;
		int iStatus = 0;
		DSMap objDsMap = new DSMap();
		String strOutputXml = "";

		strDomainName = getValueFromXml(strInputXml, "DomainName"); 
		strUserName = getValueFromXml(strInputXml, "Name");
		String strPassword = getValueFromXml(strInputXml, "Password");

		DISLogger .debug("Domain "+strDomainName);
		if(strDomainName != null && strUserName != null)
		{
			String strSearchString = objDsMap.searchForSingleUser().m_strFilterString;
			String strDirectoryServiceName = objDsMap.getDirectoryService();
			String strObjectClassName = objDsMap.searchForAddUser();
			InfoFromINI obj=new InfoFromINI(USER_PROPERTIES);
			int iatIndex= strUserName.indexOf("@");
			String strDomainNameUser=strUserName.substring(iatIndex+1);
			String strParentDN=obj.getProperty(strDomainNameUser);
			String strUserNameSubString=strUserName.substring(0,iatIndex);

			DISLogger.debug("username "+strUserName);
			DomainInfo info = getContext(strParentDN);
			Cxt = info.m_Cxt;
			BasicAttribute sAMACCOUNT = null;
			BasicAttribute userAccountControl = null;
			BasicAttribute userPrincipalName = null;
			String entryDN = null;
			if(strDirectoryServiceName.equalsIgnoreCase("ActiveDS"))
			{
				sAMACCOUNT = new BasicAttribute("sAMAccountName", strUserNameSubString);
				userAccountControl =new BasicAttribute("UserAccountControl", "512");
				userPrincipalName =new BasicAttribute("UserPrincipalName", strUserNameSubString);
				// ActiveDS entries go under cn=users of the requested domain; other services use
				// DSMap's single-user attribute as the naming attribute under the parent DN, for
				// example <attr>=user1,<parent DN>.
				entryDN = "cn="+strUserNameSubString+",cn=users,"+strDomainName;
			}
			else
			{
				sAMACCOUNT = new BasicAttribute(strSearchString, strUserNameSubString);
				entryDN = strSearchString+"="+strUserNameSubString+","+strParentDN;
			}
			BasicAttribute cn = new BasicAttribute("cn", strUserNameSubString);
			BasicAttribute name = new BasicAttribute("givenName", strUserNameSubString);
			
			BasicAttribute sn = new BasicAttribute("sn", "");
			BasicAttribute userPassword = new BasicAttribute("UserPassword", strPassword);

			// The object classes are DSMap's add-user class plus the person classes listed below.
			Attribute objectClassAttribute = new BasicAttribute("objectClass");
			objectClassAttribute.add(strObjectClassName);
			objectClassAttribute.add("OrganizationalPerson");
			objectClassAttribute.add("person");
			objectClassAttribute.add("top");
			DISLogger.debug("entry :" + entryDN);

			try
			{
				DISLogger .debug("strDirectory :" + strDirectoryServiceName);

				Attributes objAttrs = new BasicAttributes();
				objAttrs.put(objectClassAttribute);
				objAttrs.put(cn);			 
				objAttrs.put(name);
				objAttrs.put(sn);
				if(strDirectoryServiceName.equalsIgnoreCase("ActiveDS"))
				{
					objAttrs.put(userAccountControl);
					objAttrs.put(userPrincipalName);
				}
				objAttrs.put(sAMACCOUNT);
				objAttrs.put(userPassword);
				DISLogger.debug("AddUser: before added entry " + entryDN + ".");
				Cxt.createSubcontext(entryDN, objAttrs);
				Cxt.close();
				DISLogger.debug("AddUser: added entry " + entryDN + ".");
				obj.setProperty(strUserName,entryDN);
				obj.store(USER_PROPERTIES);
				iStatus = 0;
			}
			catch(NameAlreadyBoundException nabe)
			{
				// An existing entry is treated as success, and user.properties is then left
				// unchanged.
				iStatus = 0;
			}
			catch (Exception NE)
			{
				DISLogger.debug("AddUser: error adding entry." + NE);
				
				NE.printStackTrace();
				iStatus = 502;
			}
		}
		else
		{
			iStatus = 502;
			strOutputXml=m_XMLResponse.addUserTODS(iStatus);
			DISLogger.debug(" error xml : "+strOutputXml);
			return strOutputXml;
		}
		strOutputXml=m_XMLResponse.addUserTODS(iStatus);
		DISLogger.debug(" Add user success xml : "+strOutputXml);
		return strOutputXml;
		
	}

	/**
	 * Replaces mail, fax, description and password of a user whose DN is stored in
	 * user.properties. The part of the DN after its first comma is the key passed to getContext,
	 * so "cn=user1,cn=users,dc=a" gives "cn=users,dc=a". Only attributes present in the request
	 * are replaced. Any exception returns the request XML itself instead of a response.
	 */
	public String changeUserProperty(String strInputXml)
	{	
		Attribute objMail = null;
		Attribute objFax = null;
		Attribute objComment = null;
		String strUserName = null;
		String strDomainName = null;
		String strOutputXml = null;

		int iModArrayIndex = 0;
		int iAttributeCount = 0;
		Attribute objPass = null;
		try
		{
			strUserName = getValueFromXml(strInputXml, "Name");
			strDomainName = getValueFromXml(strInputXml,"DomainName");
			InfoFromINI obj=new InfoFromINI(USER_PROPERTIES);
			String userDN=obj.getProperty(strUserName);
		
			DISLogger .debug("strUserDN "+userDN);
			strDomainName=userDN.substring(userDN.indexOf(",")+1);
			DomainInfo objectDomainInfo = getContext(strDomainName);
			String strMail = getValueFromXml(strInputXml, "MailId");
			// Mail and fax are replaced whenever their tag is present, even with an empty value,
			// while comment needs a non-empty value.
			if(strMail != null)
			{
				DISLogger.debug("From changeUserProperty : Mail " + strMail);
				iAttributeCount++;
				objMail = new BasicAttribute("mail",strMail);
			}

			String strFax = getValueFromXml(strInputXml, "Fax");
			if(strFax != null)
			{
				DISLogger.debug("From changeUserProperty : Fax " + strFax);
				objFax = new BasicAttribute("facsimileTelephoneNumber", strFax);
				iAttributeCount++;
			}

			String strCommentAttr = getValueFromXml(strInputXml, "comment");
			if(strCommentAttr != null && strCommentAttr.length() > 0)
			{
				DISLogger.debug("From changeUserProperty : Comment " + strCommentAttr);
				objComment = new BasicAttribute("description", strCommentAttr);
				iAttributeCount++;
			}
			// the user password changes only when the request carries one
			String strPassword = getValueFromXml(strInputXml, "Password");
			// A Password equal to the marker value compared here counts as absent.
			if(strPassword != null && !strPassword.equalsIgnoreCase("\u00b5"))
			{
				objPass = new BasicAttribute("userPassword",strPassword);
				iAttributeCount++;
			}
			// The array is sized to the counted attributes and filled in the same order, so it has
			// no null slots; with no attributes an empty modification list is sent.
			ModificationItem[] objModItem = new ModificationItem[iAttributeCount];
			if(objMail != null)
				objModItem[iModArrayIndex++] = new ModificationItem (DirContext.REPLACE_ATTRIBUTE, objMail);
			if(objFax != null)
				objModItem[iModArrayIndex++] = new ModificationItem (DirContext.REPLACE_ATTRIBUTE, objFax);
			if(objComment != null)
				objModItem[iModArrayIndex++] = new ModificationItem (DirContext.REPLACE_ATTRIBUTE, objComment);
			if(objPass != null)
				objModItem[iModArrayIndex++] = new ModificationItem (DirContext.REPLACE_ATTRIBUTE, objPass);

			String strErrorDesc = modifyEntry(objectDomainInfo.m_Cxt,userDN,objModItem);
			objectDomainInfo.m_Cxt.close();
			String strErrorCode;
			// modifyEntry returns "Success" or the exception message, so anything else maps to 502
			// with that message as the description.
			if(strErrorDesc.equalsIgnoreCase("Success"))

				strErrorCode = "0";
			else
				strErrorCode = "502";
	
			strOutputXml =m_XMLResponse.generateXML("NGOChangeUserProperty", strErrorCode, strErrorDesc);
		}
		catch(Exception exp)
		{
			DISLogger .error(" exception : "+exp.toString()+" : "+exp.getMessage());
			return strInputXml;
		}
		DISLogger.debug(" output xml : "+strOutputXml);
		return strOutputXml;
	}

	/**
	 * Replaces a group's description. The group is found by name under the requested domain, which
	 * is also the getContext key, and its DN is read from the group property XML. Without a
	 * non-empty comment the method reports success without changing anything. Exceptions return
	 * the request XML unchanged.
	 */
	public String changeGroupProperty(String strInputXml)
	{
		String strGroupDN = null;
		String strStatusDesc = "Success"; 
		String strOutputXml = "";
		Attribute objAttribute = null;
		int iAttrCount = 0;
		int iIndex = 0;

		try
		{			
			String strGroupName = getValueFromXml(strInputXml, "GroupName");
			String strDomainName = getValueFromXml(strInputXml, "DomainName");
			DomainInfo objectDomainInfo = getContext(strDomainName);
			DSMap objDsMap = new DSMap();
			SearchString objSearchString = objDsMap.searchForSingleGroup();
			String strFilterString = objSearchString.m_strFilterString+"="+escapeFilterValue(strGroupName, false);
			NamingEnumeration enumGroupList = searchDomain(objectDomainInfo.m_Cxt, strFilterString, strDomainName);
			if(enumGroupList != null)
			{
				String strGroupList = m_XMLResponse.getDSGroupProperty(enumGroupList);
				strGroupDN = getValueFromXml(strGroupList, "DistinguishedName");
			}
			String strComment = getValueFromXml(strInputXml, "comment");
			if(strComment != null && strComment.length() > 0)
			{
				DISLogger.debug("From changeUserProperty : Comment " + strComment);
				objAttribute = new BasicAttribute("description", strComment);
				iAttrCount++;
			}
			if(iAttrCount == 0)
			{
				// This success response, like the later ones, uses the NGOChangeUserProperty
				// option name.
				strOutputXml = m_XMLResponse.generateXML("NGOChangeUserProperty", "0", "Success");			
				DISLogger.debug("change property xml : "+strOutputXml);
				return strOutputXml;				
			}
			ModificationItem[] objModItem = new ModificationItem[iAttrCount];
			if(objAttribute != null)
			{
				objModItem[iIndex++] = new ModificationItem (DirContext.REPLACE_ATTRIBUTE, objAttribute);
				strStatusDesc = modifyEntry(objectDomainInfo.m_Cxt, strGroupDN, objModItem);
			}
			String strErrorCode;
			if(strStatusDesc.equalsIgnoreCase("Success"))
				strErrorCode = "0";
			else
				strErrorCode = "502";
			strOutputXml = m_XMLResponse.generateXML("NGOChangeUserProperty", strErrorCode, strStatusDesc);		
			DISLogger.debug(" change user property output xml : "+strOutputXml);			
		}
		catch(Exception exp)
		{
			return strInputXml;
		}
		return strOutputXml;

	}

	/**
	 * Deletes the entry whose DN user.properties holds for UserName, using the DN's part after its
	 * first comma as the getContext key. Errors while getting the context or deleting are
	 * swallowed and leave the description empty, which maps to 502.
	 */
	public String deleteUserFromDS(String strInputXml)
	{
		String strUserName = null;
		
		String strOutputXml = "";
		strUserName = getValueFromXml(strInputXml, "UserName");
		InfoFromINI objINI=new InfoFromINI(USER_PROPERTIES);
		String userDN=objINI.getProperty(strUserName);
		DISLogger .debug("strUserDN "+userDN);
		
		String strDistinguishedName = userDN.substring(userDN.indexOf(",")+1); 
		
		DomainInfo objectDomainInfo;
		try{
			objectDomainInfo = getContext(strDistinguishedName);
			strOutputXml = deleteEntry(objectDomainInfo.m_Cxt, userDN);
			objectDomainInfo.m_Cxt.close();
		}catch(Exception z){}

		String strErrorCode;
		if(strOutputXml.equalsIgnoreCase("Success"))
			strErrorCode = "0";
		else
			strErrorCode = "502";

			String strStatusDesc = strOutputXml;
			strOutputXml = m_XMLResponse.generateXML("NGODeleteUser", strErrorCode, strStatusDesc);
			DISLogger.debug(" Delete User output xml : "+strOutputXml);				
		return strOutputXml;
	}

	/**
	 * Creates a group entry cn=<group>,cn=users,<domain> with a fixed group type, sAMAccountName
	 * and an optional description. An existing entry counts as success; other failures give 501
	 * with the exception message. The Comment tag must be present, because its length is logged
	 * before the try.
	 */
	public String addGroupToDS(String strInputXml)
	{
		
		DirContext Cxt = null;
		String strEntryDN = null;
		String strErrorCode;
		String strErrorDesc;
		String strOutputXml;
		String strGroupName = getValueFromXml(strInputXml, "GroupName");
		String strComment = getValueFromXml(strInputXml, "Comment");
		String strDomainName = getValueFromXml(strInputXml, "DomainName");

		DomainInfo objectDomainInfo = getContext(strDomainName);
		if(strDomainName != null)
			strEntryDN = "cn="+strGroupName+",cn=users,"+strDomainName;			
				BasicAttribute cn = new BasicAttribute("cn", strGroupName);
				BasicAttribute groupType = new BasicAttribute("groupType", "-2147483646");
				BasicAttribute sAMAccountName = new BasicAttribute("sAMAccountName", strGroupName);
				BasicAttribute description = new BasicAttribute("description", strComment);

				Attribute objectClassAttribute = new BasicAttribute("objectClass");
				objectClassAttribute.add("Group");
				objectClassAttribute.add("top");
				DISLogger.debug("entry :" + strEntryDN);


				DISLogger.debug("Comment " + strComment+"Length " + strComment.length());
				try
				{
					Attributes objAttrs = new BasicAttributes();
					objAttrs.put(objectClassAttribute);
					objAttrs.put(cn);
					objAttrs.put(groupType);
					objAttrs.put(sAMAccountName);
					if(strComment != null && strComment.length() > 0 )
					objAttrs.put(description);

					Cxt = objectDomainInfo.m_Cxt;
					Cxt.createSubcontext(strEntryDN, objAttrs);
					DISLogger.debug("AddGroup: added entry " + strEntryDN + ".");
					strErrorCode = "0";
					strErrorDesc = "Success";


				}
				catch(NameAlreadyBoundException nameEx)
				{
					strErrorCode = "0";
					strErrorDesc = "Success";
				}	
				catch(Exception NE)
				{
					strErrorCode = "501";
					strErrorDesc = NE.getMessage();
					DISLogger .error("error : "+strErrorCode+" : "+strErrorDesc);
				}	
			strOutputXml = m_XMLResponse.generateXML("NGOAddGroup", strErrorCode, strErrorDesc);
			DISLogger.debug("Add group output xml : "+strOutputXml);			
			return strOutputXml;
		}
	
	/**
	 * Finds the group by name under the domain and deletes its entry. When the search returns null
	 * the result is null, which executeXml answers with its invalid-request XML.
	 */
	public String deleteGroupFromDS(String strInputXml)
	{
		NamingEnumeration enumUserList = null;
		DSMap objDsMap = new DSMap();
		String strOutputXml = null;

		String strGroupName = getValueFromXml(strInputXml, "GroupName");
		String strDomainName = getValueFromXml(strInputXml, "DomainName");

		DomainInfo objectDomainInfo = getContext(strDomainName);

		SearchString objSearchString = objDsMap.searchForSingleGroup();
		String strFilterString = objSearchString.m_strFilterString + "=" +  escapeFilterValue(strGroupName, false);
		enumUserList = searchDomain(objectDomainInfo.m_Cxt, strFilterString, strDomainName); 
		if(enumUserList != null)
		{
			String strGroupList = m_XMLResponse.getDSGroupProperty(enumUserList);
			String strGroupDN = getValueFromXml(strGroupList, "DistinguishedName");
			strOutputXml = deleteEntry(objectDomainInfo.m_Cxt, strGroupDN);
			String strErrorCode;
			
			if(strOutputXml.equalsIgnoreCase("Success"))
				strErrorCode = "0";
			else
				strErrorCode = "502";
	
			String strStatusDesc = strOutputXml;
			strOutputXml = m_XMLResponse.generateXML("NGODeleteGroup", strErrorCode, strStatusDesc);
		
		}
		return strOutputXml;	

	}

	/**
	 * Returns "Success" or the exception message; callers compare the result with "Success"
	 * ignoring case.
	 */
	public String deleteEntry(DirContext objectContext, String strEntryDN)
	{
		String strStatus = null;
		try
		{
			objectContext.destroySubcontext(strEntryDN);
			DISLogger.debug("Deleted entry " + strEntryDN + ".");
			strStatus = "Success";
			return strStatus;
		}
		catch (Exception NE)
		{
			strStatus = NE.getMessage();
			DISLogger.error("error deleting entry."+strStatus);
			return strStatus;
		}
	}

	/**
	 * Applies all modifications in one call and returns "Success" or the exception message.
	 */
	public String modifyEntry(DirContext objectContext, String strEntryDN, ModificationItem [] objectModificationItem)
	{
		String strStatus = null;			
		try
		{
			objectContext.modifyAttributes(strEntryDN,objectModificationItem);
			DISLogger.debug("Entry has been changed");
			strStatus = "Success";				
		}
		catch (Exception NE)
		{
			strStatus = NE.getMessage();
			DISLogger.error("error message : "+strStatus);
		}
		return strStatus;
	}


	/**
	 * Adds one user to several groups. The user DN is looked up once by name; then for each of
	 * NoOfGroups GroupName elements, read in order by occurrence, the group is searched and the
	 * user DN is added to its member attribute. Each group overwrites the error code and
	 * description, so the response reflects the last group found; if none is found both stay null.
	 * NoOfGroups must be a number.
	 */
	public String addaMemberTOGroupsInDS(String strInputXml)
	{
		String strOutputXml="";
		String strErrorCode = null;
		String strErrorDesc = null;
		String strDistinguishedName = "";
		String strGroupName = null;
		DomainInfo objectDomainInfo=null;
		String strUserDN=null;
		NamingEnumeration namingEnum=null;
		String strUser=getValueFromXml(strInputXml, "UserName");
		String strDomain=getValueFromXml(strInputXml, "DomainName");
		String strNoOfGroups=getValueFromXml(strInputXml, "NoOfGroups");
		objectDomainInfo=getContext(strDomain);

			DSMap objSMap = new DSMap();
			SearchString objectSearchString = objSMap.searchForSingleUser();
				String strFilterString = objectSearchString.m_strFilterString+"="+escapeFilterValue(strUser, false);
				DISLogger.debug(" filter for searching User : "+strFilterString);
				namingEnum = searchDomain(objectDomainInfo.m_Cxt, strFilterString, strDomain);
				if(namingEnum != null)
				{
					String strUserList = m_XMLResponse.getDSUserProperty(namingEnum);
					DISLogger.debug(" xml of DIS searched user output : "+strUserList);
						strDistinguishedName = getValueFromXml(strUserList, "DistinguishedName");
						strUserDN=strDistinguishedName;
						DISLogger.debug(" user name of the searched user : "+strDistinguishedName);	
				}
			SearchString objectGroupString = objSMap.searchForSingleGroup();			
			String[] strGroupMember = objSMap.searchForGroupMember();
			int noOfgroup=Integer.parseInt(strNoOfGroups);
			String strGroupDN="";
			
			// Example: NoOfGroups 2 reads GroupName occurrences 1 and 2.
			for(int i=0;i<noOfgroup;i++)
			{
				strGroupName = getValueFromXml(strInputXml, "GroupName",i+1);
				String strGroupFilterString = objectGroupString.m_strFilterString+"="+escapeFilterValue(strGroupName, false);
				
				namingEnum = searchDomain(objectDomainInfo.m_Cxt, strGroupFilterString, strDomain);
				if(namingEnum != null)
				{
					String strGroupList;
					strGroupList = m_XMLResponse.getDSGroupProperty(namingEnum);
					strGroupDN= getValueFromXml(strGroupList, "DistinguishedName");
					
				ModificationItem[] modificationItems=new ModificationItem[1];
				BasicAttribute attr1 = new BasicAttribute(strGroupMember[0], strUserDN);
				modificationItems[0]= new ModificationItem(DirContext.ADD_ATTRIBUTE, attr1);
				try
				{
					objectDomainInfo.m_Cxt.modifyAttributes(strGroupDN,modificationItems);
					DISLogger.debug("Entry has been changed");
						strErrorCode = "0";
				strErrorDesc = "Success";

				}
				catch(Exception Ne)
				{
					strErrorCode = "501";
					strErrorDesc = Ne.getMessage();
					DISLogger.error(" error in adding member : "+strErrorDesc);
				}


				}
			}
		
		strOutputXml = m_XMLResponse.generateXML("NGOAddaMemberToGroup", strErrorCode, strErrorDesc);
		DISLogger.debug(" add member output xml : "+strOutputXml);			
		return strOutputXml;
		
	}

	/**
	 * Adds several users to one group in a single modification. The group DN is found by name,
	 * users are read from repeated UserName elements, and their DNs are collected into one member
	 * attribute added with ADD_ATTRIBUTE. An existing value counts as success; other failures give
	 * 501.
	 */
	public String addMemberToGroup(String strInputXml)
	{
		NamingEnumeration enumUserList = null;
		DSMap objDsMap = new DSMap();
		Attribute objectAttribute = null;
		String strUserName = null;
		String strErrorCode;
		String strErrorDesc;
		
		String strGroupDN = null;
		
		String strGroupName = getValueFromXml(strInputXml, "GroupName");
		String strDomainName = getValueFromXml(strInputXml, "DomainName");
		String strNoOfUsers = getValueFromXml(strInputXml, "NoOfUsers");
		
		// NoOfUsers defaults to 2 and the loop runs NoOfUsers minus one times, so the default
		// reads one user. Example: NoOfUsers 3 reads UserName occurrences 1 and 2.
		if(strNoOfUsers == null)
			strNoOfUsers = "2";
		DomainInfo objectDomainInfo = getContext(strDomainName);

		SearchString objSearchString = objDsMap.searchForSingleGroup();
		String strFilterString = objSearchString.m_strFilterString+"="+escapeFilterValue(strGroupName, false);
        enumUserList = searchDomain(objectDomainInfo.m_Cxt, strFilterString, strDomainName);
		if(enumUserList != null)
		{
			String strGroupList = m_XMLResponse.getDSGroupProperty(enumUserList);
			strGroupDN = getValueFromXml(strGroupList, "DistinguishedName");
			DISLogger.debug("From addMemberToGroup GroupName " + strGroupDN);
		}
			SearchString objUserSearchString = objDsMap.searchForSingleUser();
			String[] strGroupMember = objDsMap.searchForGroupMember();
			int noOfUsers = Integer.parseInt(strNoOfUsers);
			for(int i=0; i < noOfUsers-1; i++)
			{
				strUserName = getValueFromXml(strInputXml, "UserName", i+1);
				String strUserFilterString = objUserSearchString.m_strFilterString+"="+escapeFilterValue(strUserName, false);
				enumUserList = searchDomain(objectDomainInfo.m_Cxt, strUserFilterString, strDomainName);
				if(enumUserList != null)
				{
					String strUserList = m_XMLResponse.getDSUserProperty(enumUserList);
					String strUserDN = getValueFromXml(strUserList, "DistinguishedName");
					DISLogger.debug("From addMemberToGroup UserDN " + strUserDN);
					// The first user creates the attribute named by DSMap's member attribute, and
					// later users add values to it.
					if(i == 0)
						objectAttribute = new BasicAttribute(strGroupMember[0], strUserDN);
					else
						objectAttribute.add(strUserDN);
				}
			}

			ModificationItem[] objectModificationItem = new ModificationItem[1];
			objectModificationItem[0] = new ModificationItem(DirContext.ADD_ATTRIBUTE, objectAttribute);

			try
			{
				objectDomainInfo.m_Cxt.modifyAttributes(strGroupDN,objectModificationItem);
				DISLogger.debug("Entry has been changed");
				strErrorCode = "0";
				strErrorDesc = "Success";
			}
			catch(NameAlreadyBoundException nbe){
				strErrorCode = "0";
				strErrorDesc = "Success";
			}
			catch(Exception Ne)
			{
				strErrorCode = "501";
				strErrorDesc = Ne.getMessage();
				System.err.println(Ne.getMessage());
			}

		return m_XMLResponse.generateXML("NGOAddMemberToGroup", strErrorCode, strErrorDesc);
	
	}
	
	/**
	 * Removes one user from a group: both DNs are found by name under the domain, and the user's
	 * DN is removed from the group's member attribute. Failures give 501 with the exception
	 * message.
	 */
	public String deleteMemberFromGroup(String strInputXml)
	{
		NamingEnumeration enumUserList = null;
		DSMap objDsMap = new DSMap();
		String strUserName = null;
		String strGroupDN =null;
		String strUserDN = null;
		String strErrorCode;
		String strErrorDesc;
		
		String strGroupName = getValueFromXml(strInputXml, "GroupName");
		String strDomainName = getValueFromXml(strInputXml, "DomainName");
		DomainInfo objectDomainInfo = getContext(strDomainName);

		SearchString objSearchString = objDsMap.searchForSingleGroup();
		String strFilterString = objSearchString.m_strFilterString+"="+escapeFilterValue(strGroupName, false);
        enumUserList = searchDomain(objectDomainInfo.m_Cxt, strFilterString, strDomainName);
		if(enumUserList != null)
		{
			String strGroupList = m_XMLResponse.getDSGroupProperty(enumUserList);
			strGroupDN = getValueFromXml(strGroupList, "DistinguishedName");
			DISLogger.debug("From deleteMemberFromGroup GroupName " + strGroupDN);

		}
			strUserName = getValueFromXml(strInputXml, "UserName");
			SearchString objUserSearchString = objDsMap.searchForSingleUser();
			String strUserFilterString = objUserSearchString.m_strFilterString+"="+escapeFilterValue(strUserName, false);
			enumUserList = searchDomain(objectDomainInfo.m_Cxt, strUserFilterString, strDomainName);
			if(enumUserList != null)
			{
				String strUserList = m_XMLResponse.getDSUserProperty(enumUserList);
				strUserDN = getValueFromXml(strUserList, "DistinguishedName");
				DISLogger.debug("From deleteMemberFromGroup strUserDN " + strUserDN);
			}
			String[] strGroupMember = objDsMap.searchForGroupMember();
			ModificationItem[] objectModificationItem = new ModificationItem[1];
			BasicAttribute objectAttrib = new BasicAttribute(strGroupMember[0],strUserDN);
			objectModificationItem[0] = new ModificationItem(DirContext.REMOVE_ATTRIBUTE, objectAttrib);
			try
			{
				objectDomainInfo.m_Cxt.modifyAttributes(strGroupDN,objectModificationItem);
				DISLogger.debug("Entry has been changed");
				strErrorCode = "0";
				strErrorDesc = "Success";
			}
			catch(Exception Ne)
			{
				strErrorCode = "501";
				strErrorDesc = Ne.getMessage();
				System.err.println(Ne.getMessage());
			}
		return  m_XMLResponse.generateXML("NGODeleteMemberFromGroup", strErrorCode, strErrorDesc);
	}

	/**
	 * Escapes characters that would change an LDAP filter: backslash, parentheses and NUL become
	 * hex escapes, and '*' does too unless wildcards are allowed. Example: "a*b(c)" without
	 * wildcards gives "a\2ab\28c\29", while with wildcards the '*' stays. Null passes through as
	 * null.
	 */
	private static String escapeFilterValue(String value, boolean allowWildcard)
	{
		if (value == null)
			return null;
		StringBuilder sb = new StringBuilder(value.length());
		for (int i = 0; i < value.length(); i++)
		{
			char c = value.charAt(i);
			switch (c)
			{
				case '\\': sb.append("\\5c"); break;
				case '*': sb.append(allowWildcard ? "*" : "\\2a"); break;
				case '(': sb.append("\\28"); break;
				case ')': sb.append("\\29"); break;
				case '\0': sb.append("\\00"); break;
				default: sb.append(c);
			}
		}
		return sb.toString();
	}

	protected String convertDNToUniqueID( String dn )
	{
		String id = "";
		StringTokenizer st = new StringTokenizer(dn, ",");
		while (st.hasMoreTokens())
		{
			StringTokenizer st1 = new StringTokenizer(st.nextToken(), "=" );
			if (st1.nextToken().equals("uid"))
			{
				id = id + st1.nextToken() + "@";
			}
			else
			{
				id = id + st1.nextToken() + ".";
			}
		}
		return id.substring(0,id.length()-1);
	}
}
