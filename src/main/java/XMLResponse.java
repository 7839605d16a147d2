/*
 * Builds the XML reply strings for directory-service operations: connect and disconnect results,
 * domain, user and group listings drawn from JNDI search results, authentication and
 * domain-controller checks, cabinet, domain and synchronization settings, and the user tag mapping
 * file. Most methods wrap their arguments in an envelope of Option, Status and ErrorDescription,
 * and getErrorDescription turns the numeric code into its text. The listing methods clear the
 * shared buffer m_sbOutputXml and hand a search enumeration plus an attribute-to-tag map to
 * enumerateList. enumerateList calls formatAttributes once per entry, and each call appends one
 * element to that buffer; the caller then wraps the buffer with the record count. groupMembersList
 * reads m_sbOutputXml and m_NoOfRecords as earlier calls on the same instance left them, so those
 * must be filled first. User tag mappings are read from and written to a MapTags_ ini file named
 * after oMap.DIRECTORY_NAME.
 */
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;

import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.naming.PartialResultException;
import javax.naming.ReferralException;
import javax.naming.directory.Attribute;
import javax.naming.directory.Attributes;
import javax.naming.directory.SearchResult;

import org.apache.log4j.Logger;

/**
 * Holds one shared output buffer, so calls that fill and read it on the same instance must not
 * interleave; each method otherwise builds and returns its own string.
 */
class XMLResponse {
	/**
	 * Accumulates the per-entry elements written by formatAttributes; enumerateList appends to it
	 * and never clears it, so every caller that starts a listing resets it with setLength(0)
	 * first.
	 */
	StringBuffer m_sbOutputXml;

	/**
	 * Record count reported by groupMembersList; it stays 0 until setNoOfRecords is called and no
	 * other method here changes it.
	 */
	int m_NoOfRecords;
	static final Logger DISLogger = Logger.getLogger("DISLog");
	/**
	 * Supplies DIRECTORY_NAME, which picks the MapTags_ ini file used by mapUserTags,
	 * getMapTagInfoXml and setMappedTag.
	 */
	DSMap oMap = new DSMap();

	XMLResponse() {
		m_NoOfRecords = 0;
		m_sbOutputXml = new StringBuffer();
	}

	/**
	 * Only groupMembersList reads this value, so set it before calling that method.
	 */
	public void setNoOfRecords(int NoOfRecords) {
		m_NoOfRecords = NoOfRecords;
	}

	/**
	 * Fixed reply that takes no input; it reports status 200 under the NGODS_Output root with the
	 * NGOConnectDS option.
	 */
	public String inValidRequest() {
		StringBuffer sbOutputXml = new StringBuffer();
		sbOutputXml.append("<? Xml version=1.0?>");
		sbOutputXml.append("<NGODS_Output>");
		sbOutputXml.append("<Option>NGOConnectDS</Option>");
		sbOutputXml.append("<Status>200</Status>");
		sbOutputXml.append("<ErrorDescription>Invalid Request</ErrorDescription>");
		sbOutputXml.append("</NGODS_Output>");
		return sbOutputXml.toString();
	}

	/**
	 * The option name supplies the root element, as strOption + "_Output", and the Option text;
	 * for "NGOFoo" the root is NGOFoo_Output.
	 */
	public String inValidOperation(String strOption) {
		StringBuffer sbOutputXml = new StringBuffer();
		sbOutputXml.append("<? Xml version=1.0?>");
		sbOutputXml.append("<" + strOption + "_Output>");
		sbOutputXml.append("<Option>" + strOption + "</Option>");
		sbOutputXml.append("<Status>200</Status>");
		sbOutputXml.append("<ErrorDescription>Not able to perform the requested operation." + "" + "</ErrorDescription>");
		sbOutputXml.append("</" + strOption + "_Output>");
		return sbOutputXml.toString();
	}

	/**
	 * Status carries the raw code and ErrorDescription carries its text; ConnectionID is written
	 * only when strConnectionID is non-null, so a failed connect can pass null and leave the
	 * element out.
	 */
	public String connectToDS(int rc, String strConnectionID) {
		StringBuffer sbOutputXml = new StringBuffer();
		String strMsg = getErrorDescription(rc);
		String strRC = new Integer(rc).toString();
		// construct the output xml
		sbOutputXml.append("<? Xml version=1.0?>");
		sbOutputXml.append("<NGOConnectDS_Output>");
		sbOutputXml.append("<Option>NGOConnectDS</Option>");
		sbOutputXml.append("<Status>" + strRC + "</Status>");
		sbOutputXml.append("<ErrorDescription>" + strMsg + "</ErrorDescription>");
		if (strConnectionID != null) {
			sbOutputXml.append("<ConnectionID>" + strConnectionID + "</ConnectionID>");
		}
		sbOutputXml.append("</NGOConnectDS_Output>");

		return sbOutputXml.toString();
	}

	/**
	 * Lists domains from a search enumeration; each entry's nsBaseDN value becomes a Domain
	 * element holding both Name and DistinguishedName, because formatAttributes adds
	 * DistinguishedName for that key.
	 */
	public String domainList(int rc, NamingEnumeration nmNamingEnum) {
		String strMsg = null;
		String strRC = null;
		Hashtable hDomainTag;
		StringBuffer sbOutputXml = new StringBuffer();
		int noOfDomains = 0;
		DISLogger.debug("From DomainList in XMLResponse");
		strMsg = getErrorDescription(rc);
		strRC = new Integer(rc).toString();
		hDomainTag = mapDomainTags();
		// Must happen before enumerateList, which only appends; without it, domains from an
		// earlier listing on this instance would reappear.
		m_sbOutputXml.setLength(0);// clear the output xml of the previous call
		sbOutputXml.append("<? Xml version=1.0?>");
		sbOutputXml.append("<NGODSGetDomainList_Output>");
		sbOutputXml.append("<Option>NGODSGetDomainList</Option>");
		sbOutputXml.append("<Status>" + strRC + "</Status>");
		sbOutputXml.append("<ErrorDescription>" + strMsg + "</ErrorDescription>");
		DISLogger.debug("From DomainList in XMLResponse - Error Code" + strRC);

		// On any non-zero code the reply carries only the status envelope, with no counts and no
		// Domains element.
		if (rc == 0) {
			// A null enumeration with rc 0 still yields an empty Domains element with both counts
			// at 0.
			if (nmNamingEnum != null) {
				noOfDomains = enumerateList(nmNamingEnum, hDomainTag, "Domain", null);

			}
			DISLogger.debug("From DomainList in XMLResponse");
			// Both counts are the number of entries formatAttributes accepted, so they are always
			// equal here; entries with no attributes are left out of the count.
			sbOutputXml.append("<NoOfRecordsFetched>" + noOfDomains + "</NoOfRecordsFetched>");
			sbOutputXml.append("<TotalNoOfRecords>" + noOfDomains + "</TotalNoOfRecords>");
			sbOutputXml.append("<Domains>");
			sbOutputXml.append(m_sbOutputXml.toString());
			sbOutputXml.append("</Domains>");
		}

		sbOutputXml.append("</NGODSGetDomainList_Output>");
		return sbOutputXml.toString();
	}

	/**
	 * Only nsBaseDN is mapped; the reply tag is Name.
	 */
	public Hashtable mapDomainTags() {

		Hashtable hDomainTag = new Hashtable(10);
		hDomainTag.put("nsBaseDN", "Name");
		return hDomainTag;
	}

	/**
	 * Status-only envelope for a disconnect; an rc that getErrorDescription does not know gives
	 * the text "null" in ErrorDescription.
	 */
	public String disConnectFromDS(int rc) {
		StringBuffer sbOutputXml = new StringBuffer();
		String strMsg = null;
		String strRC = null;
		strMsg = getErrorDescription(rc);
		strRC = new Integer(rc).toString();
		sbOutputXml.append("<? Xml version=1.0?>");
		sbOutputXml.append("<NGODisconnectDS_Output>");
		sbOutputXml.append("<Option>NGODisconnectDS</Option>");
		sbOutputXml.append("<Status>" + strRC + "</Status>");
		sbOutputXml.append("<ErrorDescription>" + strMsg + "</ErrorDescription>");
		sbOutputXml.append("</NGODisconnectDS_Output>");
		return sbOutputXml.toString();
	}

	/**
	 * Uses a lower-case status element, and unlike most replies here it has no Option or
	 * ErrorDescription; rc is written as given.
	 */
	public String generateUserNameFromClientCredentialsXml(String strUserName, int rc) {

		DISLogger.info("From UserNameFromKerberosTokens in XMLResponse");

		String strUserNameFromClientCredentialsXml = "<? Xml Version = \"1.0\"/><NGODSGetUserNameFromClientCredentials_Output><status>"
				+ rc + "</status>" + "<username>" + strUserName + "</username>"
				+ "</NGODSGetUserNameFromClientCredentials_Output>";

		DISLogger.debug("NGODSGetUserNameFromClientCredentialsXML :" + strUserNameFromClientCredentialsXml);

		return strUserNameFromClientCredentialsXml;
	}

	/**
	 * Same flow as domainList, but the attribute-to-tag map comes from the MapTags ini file, so
	 * the tags in each User element depend on that file's contents.
	 */
	public String userList(int rc, NamingEnumeration nmUserInfo) {
		String strMsg = null;
		String strRC = null;
		StringBuffer sbOutputXml = new StringBuffer();
		Hashtable hUserTag;
		int noOfRecords = 0;
		strMsg = getErrorDescription(rc);
		strRC = new Integer(rc).toString();
		hUserTag = mapUserTags();
		// Resets the shared buffer so that the Users element holds only this search's entries.
		m_sbOutputXml.setLength(0);// clear the output xml of the previous call
		sbOutputXml.append("<? Xml version=1.0?>");
		sbOutputXml.append("<NGODSGetUserList_Output>");
		sbOutputXml.append("<Option>NGODSGetUserList</Option>");
		sbOutputXml.append("<Status>" + strRC + "</Status>");
		sbOutputXml.append("<ErrorDescription>" + strMsg + "</ErrorDescription>");
		// Counts and the Users element are written only on success.
		if (rc == 0) {
			if (nmUserInfo != null) {
				noOfRecords = enumerateList(nmUserInfo, hUserTag, "User", null);

			}
			sbOutputXml.append("<NoOfRecordsFetched>" + noOfRecords + "</NoOfRecordsFetched>");
			sbOutputXml.append("<TotalNoOfRecords>" + noOfRecords + "</TotalNoOfRecords>");
			sbOutputXml.append("<Users>");
			sbOutputXml.append(m_sbOutputXml.toString());
			sbOutputXml.append("</Users>");

		}
		sbOutputXml.append("</NGODSGetUserList_Output>");
		return sbOutputXml.toString();
	}

	/**
	 * Builds the user attribute map from the ini file: each property key is a directory attribute
	 * name and its value is the reply tag, so a line uid=UserId makes a uid value come out as a
	 * UserId element.
	 */
	public Hashtable mapUserTags() {

		Hashtable hUserTag = new Hashtable(16);

		// The file name is derived at each call, so a change to DIRECTORY_NAME takes effect on the
		// next listing with no restart.
		String strFileMapTags = "MapTags_" + oMap.DIRECTORY_NAME + ".ini";
		DISLogger.debug(" maptags file name : " + strFileMapTags);
		DISLogger.info(" maptags file name : " + strFileMapTags);
		InfoFromINI oUserMapINI = new InfoFromINI(strFileMapTags);

		Enumeration oEnumMap = oUserMapINI.getPropertyEnum();
		String strTagInfo = "";
		String strTagKey = "";
		while (oEnumMap.hasMoreElements()) {
			strTagKey = (String) oEnumMap.nextElement();
			DISLogger.debug(" tagkey : " + strTagKey);
			strTagInfo = oUserMapINI.getProperty(strTagKey);
			DISLogger.debug(" tagValue : " + strTagInfo);
			// A key that appears twice in the enumeration keeps its last value, because
			// Hashtable.put replaces.
			hUserTag.put(strTagKey, strTagInfo);
			DISLogger.debug(" ousertag :" + hUserTag.toString());

		}
		return hUserTag;
	}

	/**
	 * Reports the same ini mapping as mapUserTags, but as text: each pair becomes key:value inside
	 * a UserPropTag element, for example uid:UserId; the status is always 0.
	 */
	public String getMapTagInfoXml() {

		String strStatus = "0";
		String strErrMsg = "success";
		StringBuffer sbOutputXml = new StringBuffer();
		sbOutputXml.append("<? Xml version=1.0?>");
		sbOutputXml.append("<NGOgetMapUserPropertyInfo_Output>");
		sbOutputXml.append("<Option>NGOgetMapUserPropertyInfo</Option>");
		sbOutputXml.append("<Status>" + strStatus + "</Status>");
		sbOutputXml.append("<ErrorDescription>" + strErrMsg + "</ErrorDescription>");
		sbOutputXml.append("<UserPropertyTag>");
		sbOutputXml.append("<MappingTag>");

		String strTagInfo = "";
		String strTagKey = "";
		// The file is read again on every call, so edits made by setMappedTag show up here right
		// away.
		String strFileMapTags = "MapTags_" + oMap.DIRECTORY_NAME + ".ini";
		DISLogger.info(" maptags file name : " + strFileMapTags);
		InfoFromINI oUserMapINI = new InfoFromINI(strFileMapTags);
		Enumeration oEnumMap = oUserMapINI.getPropertyEnum();

		while (oEnumMap.hasMoreElements()) {
			strTagKey = (String) oEnumMap.nextElement();
			DISLogger.debug(" tagkey : " + strTagKey);
			strTagInfo = oUserMapINI.getProperty(strTagKey);
			DISLogger.debug(" tagValue : " + strTagInfo);

			// Key and value are inserted unescaped, so a mapping that contains markup characters
			// passes straight into the reply.
			sbOutputXml.append("<UserPropTag>" + strTagKey + ":" + strTagInfo + "</UserPropTag>");

		}
		sbOutputXml.append("</MappingTag>");
		sbOutputXml.append("</UserPropertyTag>");
		sbOutputXml.append("</NGOgetMapUserPropertyInfo_Output>");
		DISLogger.info("Map xml :" + sbOutputXml.toString());
		return sbOutputXml.toString();
	}

	/**
	 * Adds or replaces one attribute-to-tag pair and writes the whole file back; later listings
	 * then use the new tag because mapUserTags rereads the file.
	 */
	public String setMappedTag(String strAttribute, String strDBAttribute) {

		String strFileMapTags = "MapTags_" + oMap.DIRECTORY_NAME + ".ini";
		DISLogger.info(" maptags file name : " + strFileMapTags);
		InfoFromINI oUserMapINI = new InfoFromINI(strFileMapTags);
		// If strAttribute is already a key, its old tag is replaced rather than added as a second
		// entry.
		oUserMapINI.setProperty(strAttribute, strDBAttribute);
		oUserMapINI.store(strFileMapTags);

		// The reply is built only after store returns and always reports status 0 with "success".
		String strStatus = "0";
		String strErrMsg = "success";
		StringBuffer sbOutputXml = new StringBuffer();
		sbOutputXml.append("<? Xml version=1.0?>");
		sbOutputXml.append("<NGODSsetMappedTag_Output>");
		sbOutputXml.append("<Option>NGODSsetMappedTag</Option>");
		sbOutputXml.append("<Status>" + strStatus + "</Status>");
		sbOutputXml.append("<ErrorDescription>" + strErrMsg + "</ErrorDescription>");
		sbOutputXml.append("</NGODSsetMappedTag_Output>");
		return sbOutputXml.toString();
	}

	/**
	 * The success reply adds the domain, the user and a fixed SSOEnabled of Y; a failure carries
	 * only the status envelope.
	 */
	public String authenticateSSOUser(int rc, String strDomainName, String strUserName) {
		StringBuffer sbOutputXml = new StringBuffer();
		String strStatus = getErrorDescription(rc);
		m_sbOutputXml.setLength(0);

		sbOutputXml.append("<? Xml Version = 1.0/>");
		sbOutputXml.append("<NGODSAuthenticateUser_Output>");
		sbOutputXml.append("<Option>NGODSAuthenticateUser</Option>");
		sbOutputXml.append("<Status>" + rc + "</Status>");
		sbOutputXml.append("<ErrorDescription>" + strStatus + "</ErrorDescription>");
		if (rc == 0) {
			sbOutputXml.append("<DomainName>" + strDomainName + "</DomainName>");
			sbOutputXml.append("<UserName>" + strUserName + "</UserName>");
			sbOutputXml.append("<SSOEnabled>Y</SSOEnabled>");
		}
		sbOutputXml.append("</NGODSAuthenticateUser_Output>");

		return sbOutputXml.toString();
	}

	/**
	 * Lists groups through mapGroupTags; strDomainName goes to enumerateList, which uses it when
	 * it builds the DN passed to formatAttributes.
	 */
	public String searchGroupList(int rc, NamingEnumeration nmGroupInfo, String strDomainName) {
		StringBuffer sbOutputXml = new StringBuffer();
		String strStatus;
		String strResultNo;

		int noOfGroups = 0;
		strStatus = getErrorDescription(rc);
		strResultNo = new Integer(rc).toString();

		Hashtable hGroupTag;

		DISLogger.debug("in function grouplist");
		hGroupTag = mapGroupTags();

		// Clears results left by any earlier listing, since enumerateList appends to this buffer.
		m_sbOutputXml.setLength(0);
		DISLogger.debug("creating outputxml for getgrouplist in xmlresponse");

		sbOutputXml.append("<? Xml version=1.0?>");
		sbOutputXml.append("<NGODSSearchGroupList_Output>");
		sbOutputXml.append("<Option>NGODSSearchGroupList</Option>");
		sbOutputXml.append("<Status>" + strResultNo + "</Status>");
		sbOutputXml.append("<ErrorDescription>" + strStatus + "</ErrorDescription>");

		// A null enumeration on success is only logged, and the reply still reports 0 records with
		// an empty Groups element.
		if (rc == 0) {
			if (nmGroupInfo != null) {
				noOfGroups = enumerateList(nmGroupInfo, hGroupTag, "Group", strDomainName);
				DISLogger.debug("no of groups found in group list " + noOfGroups);

			} else {
				DISLogger.debug("enumuserinfo is null & noofrecords " + noOfGroups);
			}
			sbOutputXml.append("<NoOfRecordsFetched>" + noOfGroups + "</NoOfRecordsFetched>");
			sbOutputXml.append("<TotalNoOfRecords>" + noOfGroups + "</TotalNoOfRecords>");
			sbOutputXml.append("<Groups>");
			sbOutputXml.append(m_sbOutputXml.toString());
			sbOutputXml.append("</Groups>");
		} else {
			DISLogger.debug("error in fetching grouplist with status " + rc);
		}
		sbOutputXml.append("</NGODSSearchGroupList_Output>");
		return sbOutputXml.toString();
	}

	/**
	 * Same steps as searchGroupList; only the root element and the Option name differ.
	 */
	public String groupList(int rc, NamingEnumeration nmGroupInfo, String strDomainName) {
		StringBuffer sbOutputXml = new StringBuffer();
		String strStatus;
		String strResultNo;

		int noOfGroups = 0;
		strStatus = getErrorDescription(rc);
		strResultNo = new Integer(rc).toString();

		Hashtable hGroupTag;

		DISLogger.debug("in function grouplist");
		hGroupTag = mapGroupTags();

		// Resets the shared buffer so that Groups holds only this call's entries.
		m_sbOutputXml.setLength(0);
		DISLogger.debug("creating outputxml for getgrouplist in xmlresponse");

		sbOutputXml.append("<? Xml version=1.0?>");
		sbOutputXml.append("<NGODSGetGroupList_Output>");
		sbOutputXml.append("<Option>NGODSGetGroupList</Option>");
		sbOutputXml.append("<Status>" + strResultNo + "</Status>");
		sbOutputXml.append("<ErrorDescription>" + strStatus + "</ErrorDescription>");

		// Counts and the Groups element are written only when rc is 0; any other code is logged
		// and the reply carries the status alone.
		if (rc == 0) {
			if (nmGroupInfo != null) {
				noOfGroups = enumerateList(nmGroupInfo, hGroupTag, "Group", strDomainName);
				DISLogger.debug("no of groups found in group list " + noOfGroups);

			} else {
				DISLogger.debug("enumuserinfo is null & noofrecords " + noOfGroups);
			}
			sbOutputXml.append("<NoOfRecordsFetched>" + noOfGroups + "</NoOfRecordsFetched>");
			sbOutputXml.append("<TotalNoOfRecords>" + noOfGroups + "</TotalNoOfRecords>");
			sbOutputXml.append("<Groups>");
			sbOutputXml.append(m_sbOutputXml.toString());
			sbOutputXml.append("</Groups>");
		} else {
			DISLogger.debug("error in fetching grouplist with status " + rc);
		}
		sbOutputXml.append("</NGODSGetGroupList_Output>");
		return sbOutputXml.toString();
	}

	/**
	 * Fixed map for group entries: cn becomes Name, distinguishedName becomes DistinguishedName,
	 * whenCreated becomes CreatedDataTime and description becomes Comment.
	 */
	public Hashtable mapGroupTags() {

		Hashtable hGroupTag = new Hashtable(5);
		hGroupTag.put("cn", "Name");
		hGroupTag.put("distinguishedName", "DistinguishedName");
		hGroupTag.put("whenCreated", "CreatedDataTime");
		hGroupTag.put("description", "Comment");
		return hGroupTag;
	}

	/**
	 * Builds nothing itself; on success it reports m_NoOfRecords and whatever m_sbOutputXml holds
	 * at call time, so the caller must set both first.
	 */
	public String groupMembersList(int rc) {
		StringBuffer sbOutputXml = new StringBuffer();
		String strErrDis = null;
		strErrDis = getErrorDescription(rc);
		String strResultNo = new Integer(rc).toString();

		sbOutputXml.append("<? Xml version=1.0?>");
		sbOutputXml.append("<NGODSGetGroupMembers_Output>");
		sbOutputXml.append("<Option>NGODSGetGroupMembers</Option>");
		sbOutputXml.append("<Status>" + strResultNo + "</Status>");
		sbOutputXml.append("<ErrorDescription>" + strErrDis + "</ErrorDescription>");
		if (rc == 0) {
			// The count comes from setNoOfRecords, not from the buffer, so the two can differ if
			// they were set separately.
			sbOutputXml.append("<NoOfRecordsFetched>" + m_NoOfRecords + "</NoOfRecordsFetched>");
			sbOutputXml.append("<TotalNoOfRecords>" + m_NoOfRecords + "</TotalNoOfRecords>");
			sbOutputXml.append("<Users>");
			// The buffer is copied as is and is not cleared, so a later read sees the same
			// contents.
			sbOutputXml.append(m_sbOutputXml.toString());
			sbOutputXml.append("</Users>");
		}
		sbOutputXml.append("</NGODSGetGroupMembers_Output>");
		DISLogger.debug("In call groupMembersList output xml " + sbOutputXml);
		return sbOutputXml.toString();

	}

	/**
	 * Clears the shared buffer although it writes nothing into it; the success reply adds the
	 * domain, the user and the port, and strLdapHost does not appear in the output.
	 */
	public String authenticateUser(int rc, String strDomainName, String strUserName, String strLdapHost, String strPort) {
		StringBuffer sbOutputXml = new StringBuffer();
		String strStatus = getErrorDescription(rc);
		m_sbOutputXml.setLength(0);

		sbOutputXml.append("<? Xml Version = 1.0/>");
		sbOutputXml.append("<NGODSAuthenticateUser_Output>");
		sbOutputXml.append("<Option>NGODSAuthenticateUser</Option>");
		sbOutputXml.append("<Status>" + rc + "</Status>");
		sbOutputXml.append("<ErrorDescription>" + strStatus + "</ErrorDescription>");
		if (rc == 0) {
			sbOutputXml.append("<DomainName>" + strDomainName + "</DomainName>");
			sbOutputXml.append("<UserName>" + strUserName + "</UserName>");
			sbOutputXml.append("<LDAPPort>" + strPort + "</LDAPPort>");
		}
		sbOutputXml.append("</NGODSAuthenticateUser_Output>");

		return sbOutputXml.toString();
	}

	/**
	 * On success it reports the domain controller, the user, the port and the domain; otherwise
	 * only the status envelope.
	 */
	public String checkDCStatus(int rc, String strDomainController, String strDomainUserName, String strDomainName,
			String strPort) {
		StringBuffer sbOutputXml = new StringBuffer();
		String strStatus = getErrorDescription(rc);
		m_sbOutputXml.setLength(0);

		sbOutputXml.append("<? Xml Version = 1.0/>");
		sbOutputXml.append("<NGOcheckDCStatus_Output>");
		sbOutputXml.append("<Option>NGOcheckDCStatus</Option>");
		sbOutputXml.append("<Status>" + rc + "</Status>");
		sbOutputXml.append("<ErrorDescription>" + strStatus + "</ErrorDescription>");
		if (rc == 0) {
			sbOutputXml.append("<DCName>" + strDomainController + "</DCName>");
			sbOutputXml.append("<UserName>" + strDomainUserName + "</UserName>");
			sbOutputXml.append("<LDAPPort>" + strPort + "</LDAPPort>");
			sbOutputXml.append("<DomainName>" + strDomainName + "</DomainName>");
		}
		sbOutputXml.append("</NGOcheckDCStatus_Output>");

		return sbOutputXml.toString();
	}

	/**
	 * Status-only envelope; the root element and the Option value are spelled differently, and
	 * callers that parse the root must use the exact root string.
	 */
	public String deleteExistUsers(int rc) {
		StringBuffer sbOutputXml = new StringBuffer();
		String strErrDis = null;
		strErrDis = getErrorDescription(rc);
		String strResultNo = new Integer(rc).toString();

		sbOutputXml.append("<? Xml Version = \"1.0\"/>\n");
		sbOutputXml.append("<NGODSDeleteExitUser_Output>\n");
		sbOutputXml.append("<Option>NGODSDeleteExistUser</Option>\n");
		sbOutputXml.append("<Status>" + strResultNo + "</Status>");
		sbOutputXml.append("<ErrorDescription>" + strErrDis + "</ErrorDescription>");
		sbOutputXml.append("</NGODSDeleteExitUser_Output>");

		return sbOutputXml.toString();
	}

	/**
	 * 
	 * @param rc
	 *            Error code
	 * @return String
	 */
	public String synchronizeCabinet(int rc) {

		// Status-only envelope for a cabinet synchronization, with rc turned into text by
		// getErrorDescription.
		StringBuffer sbOutputXml = new StringBuffer();
		String strErrDis = null;
		strErrDis = getErrorDescription(rc);
		String strResultNo = new Integer(rc).toString();

		sbOutputXml.append("<? Xml Version = \"1.0\"/>\n");
		sbOutputXml.append("<NGODSSynchronizeCabinet_Output>\n");
		sbOutputXml.append("<Option>NGODSSynchronizeCabinet</Option>\n");
		sbOutputXml.append("<Status>" + strResultNo + "</Status>");
		sbOutputXml.append("<ErrorDescription>" + strErrDis + "</ErrorDescription>");
		sbOutputXml.append("</NGODSSynchronizeCabinet_Output>");

		return sbOutputXml.toString();

	}

	/**
	 * Walks the search results and returns how many entries formatAttributes accepted, that is,
	 * returned a positive value for.
	 */
	public int enumerateList(NamingEnumeration nmNamingEnum, Hashtable hTag, String strRootNode, String strDomainName) {
		int noOfResults = 0;
		int noOfAttribs;

		String strBaseDN = new String();

		try {

			// Each SearchResult is formatted in turn, and its element is appended to
			// m_sbOutputXml.
			while (nmNamingEnum.hasMore()) {
				SearchResult searchResult = (SearchResult) nmNamingEnum.next();
				System.out.print("result no :" + noOfResults + " searchresult : " + searchResult.getName());
				if (strDomainName != null) {
					if (strDomainName.equalsIgnoreCase("FromDomain")) {
						strBaseDN = searchResult.getName();
					} else {
						strBaseDN = strDomainName + searchResult.getName();
					}
				} else {
					strBaseDN = null;
				}
				String strTmpName = searchResult.getName();
				if (strTmpName.indexOf(",dc=") != 0) {
					strBaseDN = strTmpName;
				} else {
					if (strTmpName.indexOf(",o=") != 0) {
						strBaseDN = strTmpName;
					}
				}

				// formatAttributes appends to the shared buffer directly, so the return value only
				// decides whether the entry is counted.
				noOfAttribs = formatAttributes(searchResult.getAttributes(), hTag, strRootNode, strBaseDN);

				// A return of -1 (null attributes or a naming error) leaves the entry out of the
				// count; for three entries with one failing, the count is 2.
				if (noOfAttribs > 0) {
					noOfResults++;
				}
			}

			DISLogger.debug("Search returned " + noOfResults + " results");
			DISLogger.debug(" output xml constructed after enumeration : " + m_sbOutputXml.toString());

		} catch (ReferralException referralEx) {

			// The referral is skipped, but the loop has already been left, so the count and the
			// buffer hold only the entries read before the referral.
			referralEx.skipReferral();
		} catch (PartialResultException partialResEx) {
			// Partial results are logged and the entries gathered so far are kept; the method
			// still returns their count.
			DISLogger.debug("exception : " + partialResEx + " : " + partialResEx.getMessage());
		} catch (NamingException namingEx) {
			DISLogger.debug("exception : " + namingEx + " : " + namingEx.getMessage());
		} catch (Exception e) {
			DISLogger.debug("exception : " + e + " : " + e.getMessage());
		}
		return noOfResults;
	}

	/**
	 * Turns one entry's attributes into a single element named strRootNode, with one child per key
	 * of hTag that has a non-blank value; it returns 1 on success and -1 when attributes is null
	 * or a NamingException occurs.
	 */
	public int formatAttributes(Attributes attributes, Hashtable hTag, String strRootNode, String strDomainDN) {
		NamingEnumeration nmAttributes = null;
		NamingEnumeration nmAttrbItems = null;
		Attribute attribute = null;
		String strTagKey = null;
		String strAttribValue = null;
		// Collects attribute name to value for this entry only; it is rebuilt on each call, so
		// nothing carries over between entries.
		Hashtable hAttribTags = new Hashtable(15);

		DISLogger.debug(" in function formatAttributes :");
		// A null attribute set returns -1 before anything is appended, so the buffer is left
		// untouched.
		if (attributes == null) {
			return -1; // No more information.
		}

		try {
			// Seeds distinguishedName from the passed DN; an entryDN or distinguishedName
			// attribute found later replaces it.
			if (strDomainDN != null) {
				hAttribTags.put("distinguishedName", strDomainDN);
				DISLogger.debug("From formatAttributes DN : " + strDomainDN);

			}

			// Loops over every attribute and over every value of each; for a multi-valued
			// attribute the last value read wins, because each one is stored under the same key.
			for (nmAttributes = attributes.getAll(); nmAttributes.hasMore();) {
				attribute = (Attribute) nmAttributes.next();
				for (nmAttrbItems = attribute.getAll(); nmAttrbItems.hasMore();) {
					// The cast expects String values; any other value type throws, the exception
					// leaves this method, and enumerateList catches it.
					strAttribValue = (String) nmAttrbItems.next();
					strTagKey = attribute.getID();

					DISLogger.debug("ATTRIBUTE  :  " + strTagKey + "  " + strAttribValue);
					if (strTagKey.equalsIgnoreCase("groupType")) {
					}
					// entryDN is also stored as distinguishedName, so group tags mapped from
					// distinguishedName pick up that value.
					if (strTagKey.equalsIgnoreCase("entryDN")) {
						DISLogger.debug("distinguished name attribute in format attributes :  " + attribute.getID() + "  "
								+ strAttribValue);
						hAttribTags.put("distinguishedName", strAttribValue);
					}
					if (strTagKey.equalsIgnoreCase("uid")) {
						DISLogger.debug("uid :  " + attribute.getID() + "  " + strAttribValue);
						hAttribTags.put("uid", strAttribValue);
					}

					// Each attribute is stored under its own ID too, so hTag keys are matched
					// against the exact attribute names the server returns.
					hAttribTags.put(strTagKey, strAttribValue);
					DISLogger.debug(" attribute with value stored : " + strTagKey + " : " + strAttribValue);

				}
			}

			DISLogger.debug(" no of tags and values in attribute store info : " + hAttribTags.size());

			DISLogger.debug(" hashtable contents :  " + hAttribTags.toString());

			// The open tag is written only after every attribute has been read, so an entry that
			// fails during reading adds nothing to the buffer.
			m_sbOutputXml.append("<" + strRootNode + ">");
			// Children follow the key order of the Hashtable, which is not the order of insertion,
			// so readers must not depend on child order.
			Enumeration enumTagKey = hTag.keys();

			while (enumTagKey.hasMoreElements()) {
				String strUserTagKey = (String) (enumTagKey.nextElement());
				DISLogger.debug(" tag for DIS : " + strUserTagKey);
				String strReplyTag = (String) hTag.get(strUserTagKey);
				DISLogger.debug(" mapped tag for OD: " + strUserTagKey);
				// Values are escaped before output; a key the entry lacks gives null, and that
				// child is skipped.
				String strValue = escapeXml((String) hAttribTags.get(strUserTagKey));
				DISLogger.debug(" info value from DIS : " + strValue);
				// Empty or whitespace-only values produce no child element, so for cn="Sales" and
				// description="" a group yields only <Name>Sales</Name>.
				if (strValue != null && !strValue.trim().equalsIgnoreCase("")) {
					m_sbOutputXml.append("<" + strReplyTag + ">");
					if (strValue != null) {
						m_sbOutputXml.append(strValue);
					}
					m_sbOutputXml.append("</" + strReplyTag + ">\n");

					// Three keys also emit a second element: nsBaseDN and entryDN add
					// DistinguishedName, and uid adds UserName, each with the same escaped value
					// as the mapped tag.
					if (strUserTagKey.equalsIgnoreCase("nsBaseDN")) {
						m_sbOutputXml.append("<DistinguishedName>" + strValue + "</DistinguishedName>");
					} else {
						if (strUserTagKey.equalsIgnoreCase("entryDN")) {
							m_sbOutputXml.append("<DistinguishedName>" + strValue + "</DistinguishedName>");
							DISLogger.debug(
									"in format attributes <DistinguishedName>" + strValue + "</DistinguishedName>");
						}

						else {
							if (strUserTagKey.equalsIgnoreCase("uid")) {
								m_sbOutputXml.append("<UserName>" + strValue + "</UserName>");
								DISLogger.debug("in format attributes <UserName>" + strValue + "</UserName>");
							}
						}
					}
				}

			}

			// Closes the entry element; one entry therefore always adds one balanced pair of root
			// tags, even when every child was skipped.
			m_sbOutputXml.append("</" + strRootNode + ">");
		}

		catch (NamingException namingEx) {
			namingEx.printStackTrace();
			// On a naming error -1 is returned, and enumerateList then leaves this entry out of
			// its count.
			return -1;
		}
		DISLogger.debug("output xml generated in formatattributes : " + m_sbOutputXml.toString());
		// Returns 1 even when no child element was written, so an entry whose values are all blank
		// is still counted.
		return 1;
	}

	/**
	 * Escapes the characters that would open or end markup in a value.
	 */
	static String escapeXml(String strValue) {
		// & must be replaced first, or the & inside the &lt; and &gt; just inserted would be
		// escaped again; for example a<b&c becomes a&lt;b&amp;c.
		return strValue == null ? null : strValue.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}

	/**
	 * Reads back a value that escapeXml escaped.
	 */
	static String unescapeXml(String strValue) {
		// &amp; is undone last, so the text &amp;lt; comes back as &lt; and not as <; the input
		// must be non-null, since replace is called on it directly.
		return strValue.replace("&lt;", "<").replace("&gt;", ">").replace("&amp;", "&");
	}

	/**
	 * Method getDISCabinets Get the XML for the cabinet details
	 * 
	 * @param iNoOfCabinets
	 *            No of Cabinets
	 * @return String
	 */
	public String getDISCabinets(int iNoOfCabinets, String strCabinets[], String strDomains[], String strDomainDNs[]) {

		// Unlike most replies here, this one has no Status or ErrorDescription element.
		String strData = "<? Xml Version = \"1.0\"/>\n" + "<NGOGetDISCabinets_Output>\n"
				+ "<Option>NGOGetDISCabinets</Option>\n" + "<Cabinets>";
		// Reads index iLoop from all three arrays, so each must hold at least iNoOfCabinets items;
		// with 2 cabinets the output is two CabinetStructure elements in array order.
		for (int iLoop = 0; iLoop < iNoOfCabinets; iLoop++) {
			strData = strData + "<CabinetStructure>" + "<CabinetName>" + strCabinets[iLoop] + "</CabinetName>"
					+ "<DomainName>" + strDomains[iLoop] + "</DomainName>" + "<DomainDN>" + strDomainDNs[iLoop]
					+ "</DomainDN>" + "</CabinetStructure>";
		}
		strData = strData + "</Cabinets>" + " </NGOGetDISCabinets_Output>";
		return strData;
	}

	/**
	 * Method addUserTODS Get the XML status
	 * 
	 * @param iStatus
	 *            Status code
	 * @return String
	 */

	public String addUserTODS(int iStatus) {

		// Uses a lower-case status element and puts the Option name NGOAddUser under the
		// NGODSAddUser_Output root.
		String strData = "<? Xml Version = \"1.0\"/>\n<NGODSAddUser_Output>\n" + "<Option>NGOAddUser</Option>\n"
				+ "<status>" + iStatus + "</status>\n";

		String strErrDis = getErrorDescription(iStatus);
		strData = strData + "<ErrorDescription>" + strErrDis + "</ErrorDescription>\n";
		strData = strData + "</NGODSAddUser_Output>";

		return strData;
	}

	/**
	 * getJTSInfo Returns the JTS Detail information in XML
	 * 
	 * @param String
	 * @param String
	 * @return String
	 */
	public String getJTSInfo(String strJTSIP, String strJTSPort) {
		// Always reports status 0 and Success; the IP and port are inserted as given.
		String strData = "<? Xml Version = \"1.0\"/>\n" + "<NGODSGetJTSInfo_Output>\n"
				+ "<Option>NGODSGetJTSInfo</Option>\n" + "<status>0</status>\n"
				+ "<ErrorDescription>Success</ErrorDescription>\n" + "<IPAddress>" + strJTSIP + "</IPAddress>"
				+ "<PortNumber>" + strJTSPort + "</PortNumber>" + "</NGODSGetJTSInfo_Output>";

		DISLogger.debug("output xml for get jts info : " + strData);
		return strData;
	}

	/**
	 * Method getDSGroupProperty Get the group property of the DS
	 * 
	 * @param NamingEnumeration
	 * @return String
	 */
	public String getDSGroupProperty(NamingEnumeration nmGroupEnum) {
		// Cleared first so the returned string holds only the Group elements from this
		// enumeration, with no envelope or count.
		m_sbOutputXml.setLength(0);
		Hashtable hGroupTag;

		hGroupTag = mapGroupTags();
		enumerateList(nmGroupEnum, hGroupTag, "Group", null);
		return m_sbOutputXml.toString();
	}

	/**
	 * Method getDSUserProperty Get the User property Information from the DS
	 * 
	 * @param NamingEnumeration
	 * @return String
	 */

	public String getDSUserProperty(NamingEnumeration nmUserEnum) {

		Hashtable hUserTag;

		// The map is read from the ini file before the buffer is cleared; neither step touches the
		// other, so the order does not change the result.
		hUserTag = mapUserTags();
		m_sbOutputXml.setLength(0);

		// Returns only the User elements; the count from enumerateList is dropped.
		enumerateList(nmUserEnum, hUserTag, "User", null);
		return m_sbOutputXml.toString();
	}

	/**
	 * Method getDSUserProperty - Get the user property Information from the DS
	 * 
	 * @param NamingEnumeration
	 * @param String
	 * @return String
	 */

	public String getDSUserProperty(NamingEnumeration nmUserEnum, String strField) {
		Hashtable hUserTag;

		hUserTag = mapUserTags();

		m_sbOutputXml.setLength(0);

		// strField goes to enumerateList as the domain argument, where it is used when building
		// the DN for each entry.
		enumerateList(nmUserEnum, hUserTag, "User", strField);
		return m_sbOutputXml.toString();
	}

	/**
	 * Method setEncodingInformation - Get the XML for the set encoding
	 * operation
	 * 
	 * @return String
	 */

	public String setEncodingInformation() {
		// Fixed success reply; it reads no state.
		String strData = "<? Xml Version = \"1.0\"/>\n" + "<NGOSetEncoding_Output>\n"
				+ "<Option>NGOSetEncoding</Option>\n" + "<status>0</status>\n"
				+ "<ErrorDescription>Success</ErrorDescription>\n" + "</NGOSetEncoding_Output>\n";
		return strData;

	}

	/**
	 * Method getRootDomainInformation - Get the root domain information
	 * 
	 * @param DomainInfo
	 * @return String
	 */
	public String getRootDomainInformation(DomainInfo oDomain) {
		// Copies four fields of the DomainInfo into one Domain element; a null oDomain throws
		// before any string is returned.
		String strData = "<? Xml Version = \"1.0\"/>\n" + "<NGOGetRootDomainInfo_Output>\n"
				+ "<Option>NGOGetRootDomainInfo</Option>\n" + "<status>0</status>\n"
				+ "<ErrorDescription>Success</ErrorDescription>\n" + "<Domain>" + "<DCName>" + oDomain.m_strDCName
				+ "</DCName>" + "<LDAPPort>" + oDomain.m_strLDAPPort + "</LDAPPort>" + "<DomainUserName>"
				+ oDomain.m_strDomainUserName + "</DomainUserName>" + "<DistinguishedName>"
				+ oDomain.m_strDistinguishedName + "</DistinguishedName>" + "</Domain>\n"
				+ "</NGOGetRootDomainInfo_Output>\n";
		return strData;
	}

	/**
	 * Method getDomainInformation - get the DS information
	 * 
	 * @param DomainInfo
	 * @return String
	 */
	public String getDomainInformation(DomainInfo oDomain) {

		// Writes every listed DomainInfo field as given, including the domain and JTS password
		// fields, with status 0.
		String strData = "<? Xml Version = \"1.0\"/>\n" + "<NGODSGetDomainInfo_Output>\n"
				+ "<Option>NGODSGetDomainInfo</Option>\n" + "<status>0</status>\n"
				+ "<ErrorDescription>Success</ErrorDescription>\n" + "<DomainName>" + oDomain.m_strDomainName
				+ "</DomainName>" + "<DCName>" + oDomain.m_strDCName + "</DCName>" + "<DomainUserName>"
				+ oDomain.m_strDomainUserName + "</DomainUserName>" + "<DomainPassword>" + oDomain.m_strDomainPassword
				+ "</DomainPassword>" + "<DistinguishedName>" + oDomain.m_strDistinguishedName
				+ "</DistinguishedName>" + "<LDAPPort>" + oDomain.m_strLDAPPort + "</LDAPPort>"
				+ "<CabinetName>" + oDomain.m_strCabinetName + "</CabinetName>" + "<JTSUserName>"
				+ oDomain.m_strJTSUserName + "</JTSUserName>" + "<JTSPassword>" + oDomain.m_strJTSPassword
				+ "</JTSPassword>" + "<ScheduledTime>" + oDomain.m_strScheduledTime + "</ScheduledTime>"
				+ "<FirstTimeSynch>" + oDomain.m_strFirstTimeSynch + "</FirstTimeSynch>" + "<SuperGroups>"
				+ oDomain.m_strSuperGroup + "</SuperGroups>" + "<NormalGroups>" + oDomain.m_strNormalGroup
				+ "</NormalGroups>" + "</NGODSGetDomainInfo_Output>\n";

		return strData;
	}

	/**
	 * Method Name : getMappingInformation
	 * 
	 * @param DomainInfo
	 *            oDomain
	 * @return String
	 */

	public String getMappingInformation(DomainInfo oDomain) {

		// Emits a DomainList holding exactly one Domain built from the single DomainInfo passed
		// in.
		String strData = "<? Xml Version = \"1.0\"/>\n" + "<NGOGetCabinetInformation_Output>\n"
				+ "<Option>NGOGetCabinetInformation</Option>\n" + "<status>0</status>\n"
				+ "<ErrorDescription>Success</ErrorDescription>\n" + "<DomainList>" + "<Domain>" + "<DCName>"
				+ oDomain.m_strDCName + "</DCName>" + "<LDAPPort>" + oDomain.m_strLDAPPort + "</LDAPPort>"
				+ "<DistinguishedName>" + oDomain.m_strDistinguishedName + "</DistinguishedName>" + "</Domain>";

		strData = strData + "</DomainList>" + " </NGOGetCabinetInformation_Output>";

		return strData;

	}

	/**
	 * Method Name : getMappingInformation
	 * 
	 * @param String
	 * @return String
	 * 
	 */

	public String getMappingInformation(String strXML) {
		// strXML is inserted as is between ErrorDescription and the closing root, so it must
		// already be well-formed markup.
		String strData = "<? Xml Version = \"1.0\"/>\n" + "<NGOGetCabinetInformation_Output>\n"
				+ "<Option>NGOGetCabinetInformation</Option>\n" + "<status>0</status>\n"
				+ "<ErrorDescription>Success</ErrorDescription>\n" + strXML + "</NGOGetCabinetInformation_Output>";
		return strData;
	}

	/**
	 * Method Name : generateXML
	 * 
	 * @param String
	 * @return String
	 * 
	 */

	public String generateXML(String strOption, String strStatus, String strErrDesc) {
		// Generic envelope: for option NGOFoo, status 5 and description Bad, the root is
		// NGOFoo_Output and it holds Option, status and ErrorDescription in that order.
		String strData = "<? Xml Version = \"1.0\"/>\n" + "<" + strOption + "_Output>" + "<Option>" + strOption
				+ "</Option>" + "<status>" + strStatus + "</status>\n" + "<ErrorDescription>" + strErrDesc
				+ "</ErrorDescription>\n" + "</" + strOption + "_Output>";
		return strData;

	}

	/**
	 * Method Name : getSynchOptions
	 * 
	 * @param String
	 * @return String
	 * @purpose give the Synchronization Options (do synch, group synch and
	 *          non domain support)
	 * 
	 */

	public String getSynchOptions(String strDoSynch, String strGroupSynch, String nonDomain) {
		// The three flags are written as the given strings; ErrorDescription comes after them,
		// unlike the envelope order used elsewhere.
		String strData = "<? Xml Version = \"1.0\"/>\n" + "<NGOGetDoSynchValue_Output>\n"
				+ "<Option>NGOGetDoSynchValue</Option>\n" + "<status>0</status>\n" + "<DoSynch>" + strDoSynch
				+ "</DoSynch>" + "<GroupSynch>" + strGroupSynch + "</GroupSynch>" + "<NonDomainSupport>" + nonDomain
				+ "</NonDomainSupport>" + "<ErrorDescription>Success</ErrorDescription>\n"
				+ "</NGOGetDoSynchValue_Output>";
		return strData;

	}

	/**
	 * Method Name : generategetDISInfoXml
	 * 
	 * @return String
	 * @purpose give the DIS settings and the page size from Map.ini
	 * 
	 */

	public String generategetDISInfoXml() {

		// Gathers the settings from DISInfo's XML through getValueFromXml, and the page size from
		// Map.ini.
		String strPageSize = "200";
		DISInfo oInfo = new DISInfo();

		// Map.ini is read on every call, so a changed PageSize is reported without a restart.
		InfoFromINI oUserMapINI = new InfoFromINI("Map.ini");

		String strDoSynch = oInfo.getValueFromXml(oInfo.m_strXML, "DoSynch");

		String strGroupSynch = oInfo.getValueFromXml(oInfo.m_strXML, "GroupSynch");

		String strProtocol = oInfo.getValueFromXml(oInfo.m_strXML, "Protocol");

		String strEncoding = oInfo.getValueFromXml(oInfo.m_strXML, "Encoding");

		String strNonDomainSupport = oInfo.getValueFromXml(oInfo.m_strXML, "NonDomainSupport");

		String strInactivateDeleteUser = oInfo.getValueFromXml(oInfo.m_strXML, "InactivateDeleteUser");

		// The page size written out is what getProperty returns for PageSize.
		strPageSize = oUserMapINI.getProperty("PageSize");

		String strData = "<? Xml Version = \"1.0\"/>" + "<NGOgetDISInfo_Output>" + "<status>0</status>"
				+ "<ErrorDescription>Success</ErrorDescription>" + "<doSynch>" + strDoSynch + "</doSynch>"
				+ "<GroupSynch>" + strGroupSynch + "</GroupSynch>" + "<Protocol>" + strProtocol + "</Protocol>"
				+ "<Encoding>" + strEncoding + "</Encoding>" + "<NonDomainSupport>" + strNonDomainSupport
				+ "</NonDomainSupport>" + "<InactivateDeleteUser>" + strInactivateDeleteUser + "</InactivateDeleteUser>"
				+

				"<PageSize>" + strPageSize + "</PageSize>" + "</NGOgetDISInfo_Output>";

		DISLogger.info("disinfoXml" + strData);

		return strData;
	}

	/**
	 * Purpose :To Generate XML on DOSynch Option
	 * 
	 */

	public String generatedosynchXml(String strDoSynch) {
		// Echoes the given flag with a fixed success status.
		String strData = "<? Xml Version = \"1.0\"/><NGOdosynch_Output>" + "<status>0</status>"
				+ "<ErrorDescription>Success</ErrorDescription>" + "<doSynch>" + strDoSynch + "</doSynch>"
				+ "</NGOdosynch_Output>";

		return strData;
	}

	/**
	 * Purpose :To Generate XML on DisabledUser option
	 * 
	 */
	public String generatedeleteuserXml(String strDisableUser, int rc) {
		// Turns a $-separated list of user names into one username element per name.
		DISLogger.info("From generatedeleteuserXml in XMLResponse");

		String strData;
		String strErrDis = null;
		strErrDis = getErrorDescription(rc);

		strData = "<? Xml Version = \"1.0\"/><NGODSdeleteUserList_Output>" + "<status>" + rc + "</status>"
				+ "<ErrorDescription>" + strErrDis + "</ErrorDescription>" + "<UserList>";
		String strUserName = strDisableUser;
		// Consecutive $ signs yield no empty names, because StringTokenizer skips empty tokens;
		// for alice$$bob the list holds alice and bob, and an empty string gives an empty
		// UserList.
		StringTokenizer st = new StringTokenizer(strDisableUser, "$");
		while (st.hasMoreTokens()) {
			strUserName = st.nextToken();
			strData = strData + "<username>" + strUserName + "</username>";

		}

		strData = strData + "</UserList></NGODSdeleteUserList_Output>";

		DISLogger.debug("deleteuserXml :" + strData);

		return strData;
	}

	/**
	 * Method getErrorDescription To describe the error
	 * 
	 * @param rc
	 *            Status code
	 * @return String Status Description, null for an unknown code
	 */

	public String getErrorDescription(int rc) {
		// Maps status codes to text; codes 410 and 411 share one message, and 303 and 304 differ
		// only in letter case.
		String returnDescription = null;

		switch (rc) {
		case 0:
			returnDescription = "Success";
			break;

		case 101:
			returnDescription = "Not able to bind with the server";
			break;

		case 102:
			returnDescription = "Synchronization time out";
			break;

		case 103:
			returnDescription = "Not able to synchronize the cabinet ";
			break;

		case 201:
			returnDescription = "Invalid Connection ID";
			break;

		case 203:
			returnDescription = "Invalid Syntax";
			break;

		case 300:
			returnDescription = "Directory Server may be down , Please contact your system administrator";
			break;

		case 301:
			returnDescription = "User account might be disabled,Please contact your system administrator";
			break;

		case 303:
			returnDescription = "Invalid User Name or Password";
			break;

		case 304:
			returnDescription = "Invalid userName or Password";
			break;

		case 312:
			returnDescription = "Invalide User or Distingished name";
			break;

		case 410:
			returnDescription = "Error in Database Operation, please contact your database administrator";
			break;

		case 411:
			returnDescription = "Error in Database Operation, please contact your database administrator";
			break;

		case 412:
			returnDescription = "Register Domain";
			break;

		case 420:
			returnDescription = "Unable to login, Kerberose authentication failure, check Domain name and Directory Server settings.";
			break;

		case 502:
			returnDescription = "User could not be created in domain";
			break;

		// Any code not listed, including the 200 used by the invalid-request replies, leaves null,
		// which string concatenation writes as the text null.
		default:
			break;
		}
		return returnDescription;

	}

}
