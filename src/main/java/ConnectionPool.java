import java.security.SecureRandom;
import java.util.Random;
import java.util.Vector;

import org.apache.log4j.Logger;

/**
 * 
 * Manages the connections with the directory services.
 * 
 */
class ConnectionPool
{

	static final Logger DISLogger = Logger.getLogger("DISLog");

	/**
	 * Static, so it is shared by all instances. Every access synchronizes on the vector itself.
	 */
	static Vector m_ConnectionList = new Vector(100);
	static Random m_ConnectionGenerator = new SecureRandom();

	/**
	 * Gets New Connection
	 * 
	 * @return New Connection ID
	 */
	public String getNewConnection()
	{
		Long longValue = 0l;
		String connectionId = null;
		boolean bIsAdded = false;

		synchronized ( m_ConnectionList )
		{
			// The random long may be negative. Duplicates are not checked, so the same id can
			// appear twice.
			longValue = m_ConnectionGenerator.nextLong(); // generate unique id
			connectionId = longValue.toString();
			bIsAdded = m_ConnectionList.add(connectionId); // add to vector
			DISLogger.trace("In call bIsAdded the connection id created "+bIsAdded+"Size "+m_ConnectionList.size());
		} // sync

		return connectionId;
	}

	/**
	 * Removes the Connection based on Connection ID
	 * 
	 * @param szConnectionId
	 * @return always 0
	 */
	public int removeConnection( String szConnectionId )
	{
		synchronized ( m_ConnectionList )
		{
			String connectionId;

			for ( int ii = 0; ii < m_ConnectionList.size(); ii++ )
			{
				connectionId = (String) m_ConnectionList.get(ii);
				// String.compareTo throws NullPointerException for a null argument.
				if ( connectionId.compareTo(szConnectionId) == 0 )
				{
					// Only the first matching entry is removed.
					m_ConnectionList.removeElementAt(ii);
					break;
				}
			} //for
			return 0;
		}
	}

	/**
	 * validates the connection id
	 * 
	 * @param szConnectionId
	 * @return 0 if the connection id is known, 201 otherwise
	 */
	public int validateConnection( String szConnectionId )
	{
		// 201 is returned both for an unknown id and for an empty list.
		int iStatus = 201;

		DISLogger.trace("In call validateConnection Connection ID "+szConnectionId);
		synchronized ( m_ConnectionList )
		{
			if ( m_ConnectionList.size() > 0 )
			{
				DISLogger.trace("Size "+m_ConnectionList.get(0));
				for ( int ii = 0; ii < m_ConnectionList.size(); ii++ )
				{
					if ( ((String) m_ConnectionList.get(ii)).compareTo(szConnectionId) == 0 )
					{
						iStatus = 0;
						break;
					}
				}
			}
		}

		DISLogger.trace("In call validateConnection iStatus" + iStatus);
		return iStatus;
	}
}
