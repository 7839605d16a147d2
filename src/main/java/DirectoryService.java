/*
 * Starts a socket server on port 1999. It reads the directory service setting through DISInfo into
 * a DSMap, and starts a ScheduledSynchronization when the doSynch setting is true. It then accepts
 * connections forever, wrapping each accepted socket in a new ClientSocket and starting it.
 * connectToServer separately opens an LDAPS directory context for the given credentials.
 */
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Hashtable;

import javax.naming.directory.DirContext;
import javax.naming.directory.InitialDirContext;

import org.apache.log4j.Logger;

class DirectoryService 
{	
	
    static final Logger DISLogger = Logger.getLogger("DISLog");
    
	public static void main(String args[]) throws Exception 
	{
    DSMap objDSMap = new DSMap();    
	DISLogger.trace("creating server socket at 1999");
	System.out.println("creating server socket at 1999");
	// The socket is bound before any configuration is read, so a port already in use fails startup
	// with an exception out of main.
	ServerSocket serverSocket=new ServerSocket(1999);
	ClientSocket clientSocket;
	DISInfo objDISInfo = new DISInfo();
    
	DISLogger.info("Setting Directory Service");
	System.out.println("Setting Directory Service");
	String str = objDISInfo.getValueFromXml("DirectoryService");
	DISLogger.trace("setting directory service as : "+str);
	System.out.println("setting directory service as : "+str);
	objDSMap.setDirectoryService(str);
	
	//calling Scheduled synchronizetion 
	DISLogger.trace ("inititating scheduledsynch in directoryservice");
	String doSynch = objDISInfo.getValueFromXml(objDISInfo.m_strXML,"doSynch");
	// The match ignores case, so "TRUE" or "True" also start the synchronization.
	if(doSynch.equalsIgnoreCase("true"))
		new ScheduledSynchronization().start();
    
	// The loop has no exit; main blocks in accept until the next client arrives and keeps serving
	// until the process ends.
	while(true)
	{
		 DISLogger.trace("Listening..... from client needing DIS");
	     System.out.println("Listening..... from client needing DIS");
		 Socket server=serverSocket.accept();
		 DISLogger.trace("Local port of DIS service"+server.getLocalPort()+"Remote port "+server.getPort());
         // Each connection gets a fresh ClientSocket; the variable is reused, so no reference to
         // earlier clients is kept here.
         clientSocket=new ClientSocket(server);	
		 clientSocket.start();
	}
	}

	/**
	 * Binds to the LDAP server over LDAPS on port 636 with simple authentication. Any failure ends the whole
	 * process with exit code -1, so callers never see the null return.
	 */
	public DirContext connectToServer(String strServerName,String strUserName,String strPassword)        
    {
            Hashtable env = new Hashtable(11);
            DISLogger.trace("connecting to server with simple authentication");
            env.put(javax.naming.Context.INITIAL_CONTEXT_FACTORY,"com.sun.jndi.ldap.LdapCtxFactory");
            env.put(javax.naming.Context.PROVIDER_URL,"ldaps://"+strServerName+":636");
            env.put(javax.naming.Context.SECURITY_AUTHENTICATION, "simple");
            env.put(javax.naming.Context.SECURITY_PRINCIPAL,strUserName);
            env.put(javax.naming.Context.SECURITY_CREDENTIALS,strPassword);
            try     
            {
                    return new InitialDirContext(env);
            }       
            catch (Exception e)     
            {
                DISLogger.trace("Exception while connecting to domain");
                DISLogger.trace("The Service is going to shut down.............");            
				System.exit(-1);
                return null;    
            }       
    }
	
	
}
