import dk.itp.spnego.SpnegoContext;
import dk.itp.spnego.config.Config;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.Properties;

import javax.naming.AuthenticationException;

import org.ietf.jgss.GSSException;

/**
 * Verifies SPNEGO tokens against the SPN from the JAAS config. Debug lines go to SSOLog.log only
 * when Map.ini sets SSOLog to true.
 */
class ClientCredential
{
	boolean logFlag = false;
	/**
	 * The Constructor. Reads the log flag for enabling/disabling the log
	 * debugs.
	 * 
	 */
	ClientCredential()
	{
		// logFlag is still false during this read, so a missing or unreadable Map.ini writes no
		// log lines.
		Properties p = getPropData("Map.ini");
		if ( p == null )
		{
			logFlag = false;
			return;
		}
		String strLog = p.getProperty("SSOLog");
		// A missing SSOLog key gives null here, which compares as false.
		if ( "true".equalsIgnoreCase(strLog) )
		{
			logFlag = true;
		}
		else
		{
			logFlag = false;
		}

	}

	/**
	 * Validate the users credentials by authenticating them with the domain
	 * 
	 * @param strToken
	 *            kerberos encoded token generate at the client side.
	 * @return String containing the authenticated user's name in the domain.
	 *         null if no such user could be found.
	 */
	public String validateClientCredentials( String strToken )
	{
		Base64 cBase64 = new Base64();
		byte encryptedBytes[] = cBase64.getBinaryBytes(strToken);
		byte sourceBytes[] = cBase64.decode(encryptedBytes);
		generateLog("size of encrypted credentials is" + encryptedBytes.length);
		generateLog("size of actual credentials is" + sourceBytes.length);
		Config config = Config.getInstance();
		String spnname = config.getSPNFromJaasConfig();
		generateLog("The SPN is \n" + spnname);
		SpnegoContext spnegoCon = new SpnegoContext();
		boolean verify = false;
		try
		{
			// Any of the three exceptions leaves verify false, so the caller gets null instead of
			// an exception.
			verify = spnegoCon.verifySpnegoToken(spnname, sourceBytes);
		} catch (GSSException e)
		{
			generateLog("GSSException occured while verifying the credentials");
		} catch (IOException e)
		{
			generateLog("IOException occured while verifying the credentials");
		} catch (AuthenticationException e)
		{
			generateLog("AuthenticationException occured while verifying the credentials");
		}

		if ( verify == true )
		{
			generateLog("token verified for user " + spnegoCon.getAuthenticatedUser());
			return spnegoCon.getAuthenticatedUser();
		}
		else
		{
			generateLog("token verification failed");
			return null;
		}
	}

	/**
	 * Loads the properties from the given file.
	 * 
	 * @return the loaded properties, null if the file could not be read.
	 */
	public Properties getPropData( String szFile )
	{
		Properties properties = new Properties();
		try
		{
			File file = new File(szFile);
			// try-with-resources closes the stream even when load throws.
			try (FileInputStream fis = new FileInputStream(file))
			{
				properties.load(fis);
			}
			return properties;
		} catch (FileNotFoundException e1)
		{
			System.out.println("FileNotFoundException occured ");
			generateLog("file " + szFile + " not found \n");
			e1.printStackTrace();
			return null;
		} catch (Exception e)
		{
			System.out.println("Some Exception occured ");
			generateLog("some exception occured while reading file " + szFile + "\n");
			e.printStackTrace();
			return null;
		}
	}
	/**
	 * Generate logs for debugging.
	 * 
	 * @param szValue
	 */
	private void generateLog( String szValue )
	{
		if ( logFlag == false )
		{
			return;
		}
		RandomAccessFile rFile = null;
		szValue = szValue + "\n";
		try {
		    
			File f1 = new File("SSOLog.log");
			rFile = new RandomAccessFile(f1, "rw");
			// Seeking to the end makes each call append instead of overwriting the file from the
			// start.
			rFile.seek(rFile.length());
			rFile.write(szValue.getBytes());
			// I/O errors are swallowed so logging can never fail the caller. rFile is still set
			// after this close, so finally closes it a second time.
			rFile.close();

		} catch (IOException e) {
				
		} finally {
		    try {
			if ( rFile != null ) {
			    rFile.close();
			    rFile = null;
			}
		    } catch (Exception ee) {
		    }
		}

	}

}
