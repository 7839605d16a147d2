/*
 * Serves one client connection on its own thread. The constructor wraps the socket streams in
 * buffered data streams and reads the text encoding from the XML configuration. run then loops: it
 * reads a request framed as a four-byte big-endian length followed by that many bytes, passes it
 * to ProcessRequest.executeXml, and writes the response back in the same framing. Bytes move in
 * 512-byte chunks, and the socket and streams are closed once an exception leaves the loop.
 */
import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.net.Socket;

import org.apache.log4j.Logger;

/**
 * 
 * Serves one client connection, reading xml requests and writing the
 * responses.
 * 
 */
class ClientSocket extends Thread
{
	DataInputStream	m_xmlInputStream;
	DataOutputStream m_xmlOutputStream;
	Socket m_ClientSocket;
	static final Logger DISLogger = Logger.getLogger("DISLog");
	String m_Encoding = "ISO8859_1";
	int CHUNK_SIZE = 512;

	/**
	 * The Constructor
	 * 
	 * @param socket
	 *            Socket
	 */
	ClientSocket ( Socket socket )
	{
		m_ClientSocket = socket;
		try
		{
			m_xmlInputStream = new DataInputStream ( new BufferedInputStream(m_ClientSocket.getInputStream()) );
			m_xmlOutputStream = new DataOutputStream ( new BufferedOutputStream(m_ClientSocket.getOutputStream()) );
			XMLParse xmlparse = new XMLParse();
			xmlparse.load();
			m_Encoding = xmlparse.getValueFromXml ( "Encoding" );
			// A missing or blank encoding falls back to ISO8859_1, so getBytes and toString always
			// get a charset name.
			if ( m_Encoding == null || ( m_Encoding.trim()).equalsIgnoreCase("") )
			{
				m_Encoding = "ISO8859_1";
			}
		}
		catch ( IOException e )
		{

		}
	}

	public void run()
	{
		ProcessRequest processRequest = new ProcessRequest();
		DISLogger.trace("*********** THREAD CREATED of calling processrequest from clientsocket************** ");
		try
		{
			// The loop has no exit condition; it ends when an exception escapes, typically
			// EOFException from readInt once the client closes its side.
			while ( true )
			{
				DISLogger.trace("encoding retreived from xml "+m_Encoding);
				if ( m_Encoding == null || ( m_Encoding.trim()).equalsIgnoreCase("") )
				{
					m_Encoding = "ISO8859_1";
				}
				
				String xmlRequest = readData();
				if ( xmlRequest != null)
				{
					String xmlResponse = processRequest.executeXml ( xmlRequest );
					writeData( xmlResponse );
				}
				Thread.yield();
			}
		}
		catch ( EOFException e )
		{
			DISLogger.trace("EOFException"+e.getMessage());
		}
		catch ( IOException e )
		{
			DISLogger.trace("IOException"+ e.getMessage() );
		}
		catch ( Exception e )
		{
			DISLogger.error("Exception Occured");
			e.printStackTrace();
		}

		finally
		{
			// Each resource is closed and nulled in turn; if a close throws, the catch blocks null
			// all three references.
			try
			{
				DISLogger.trace("The Socket is closed");
				if ( m_xmlInputStream != null )
				{
					m_xmlInputStream.close();
					m_xmlInputStream = null;
				}

				if ( m_xmlOutputStream != null )
				{
					m_xmlOutputStream.close();
					m_xmlOutputStream = null;
				}

				if ( m_ClientSocket != null )
				{
					m_ClientSocket.close();
					m_ClientSocket = null;
				}
			}
			catch ( IOException e1 )
			{
				m_xmlInputStream = null;
				m_xmlOutputStream = null;
				m_ClientSocket = null;
			}
			catch ( Exception e )
			{
				m_xmlInputStream = null;
				m_xmlOutputStream = null;
				m_ClientSocket = null;
			}
		}
	}

	/**
	 * Reads the xml request string from the client.
	 * 
	 * @return xml request as a string object.
	 * @throws IOException
	 */
	public String readData() throws IOException
	{

		ByteArrayOutputStream buffer = new ByteArrayOutputStream();

		byte[] bData = new byte[CHUNK_SIZE];
		int nSize = 0;
		DISLogger.trace ( "From ReadData" );
		if ( m_xmlInputStream.available() >= 0 )
		{
			nSize = m_xmlInputStream.readInt();
		}
		DISLogger.trace ( "The Size of the data "+nSize);
		// For example, nSize 1200 gives 2 full chunks of 512 bytes and a partial chunk of 176
		// bytes.
		int nFullChunks = nSize / CHUNK_SIZE;
		int nPartialChunkSize = nSize % CHUNK_SIZE;
		for ( int i = 0; i < nFullChunks; i++ )
		{
			m_xmlInputStream.readFully ( bData );
			buffer.write(bData);
		}

		// readFully blocks until exactly the remaining bytes arrive or throws EOFException; with a
		// remainder of 0 it reads nothing.
		m_xmlInputStream.readFully ( bData, 0, nPartialChunkSize );
		if ( bData == null )
		{
			return null;
		}
		buffer.write(bData,0,nPartialChunkSize);

		// The bytes are decoded with the configured encoding, which must match the one the client
		// used to encode them.
		String strBuffer = buffer.toString(m_Encoding);
		bData = null;
		return strBuffer;

	}

	/**
	 * it write the response ie xml string to the output stream
	 * 
	 * @param strDat
	 *            xml response
	 * @throws IOException
	 */
	public void writeData ( String strDat ) throws IOException
	{
		byte[] bData = strDat.getBytes(m_Encoding);
		int nFullChunks = bData.length / CHUNK_SIZE;
		int nPartialChunkSize = bData.length % CHUNK_SIZE;
		DISLogger.trace ( "From WriteData - "+nFullChunks);
		try
		{
			// The prefix is the byte count after encoding, not the character count, matching the
			// readInt on the receiving side.
			m_xmlOutputStream.writeInt(bData.length);
			for ( int i = 0; i < nFullChunks; i++ )
			{
				m_xmlOutputStream.write ( bData, i * CHUNK_SIZE, CHUNK_SIZE );
			}
			m_xmlOutputStream.write ( bData, nFullChunks * CHUNK_SIZE, nPartialChunkSize );
			// The flush is required because BufferedOutputStream would otherwise hold a response
			// smaller than its buffer.
			m_xmlOutputStream.flush();
			bData = null;
		}
		catch (Exception n)
		{

			DISLogger.error ("client socket writing exception "+n.getMessage());

		}
	}
}
