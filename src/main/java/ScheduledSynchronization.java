/*
 * Rereads DIS.xml every CHECK_INTERVAL milliseconds and, for each cabinet whose ScheduledTime
 * equals the current HH:mm, connects a SynchronizeCabinet with the cabinet's JTS user and runs
 * doSynchronization. Because DIS.xml is loaded again on each pass, schedule changes take effect
 * without a restart. Interrupting the thread while it sleeps ends it.
 */
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Hashtable;

import org.apache.log4j.Logger;

/**
 * 
 * Synchronizes each cabinet once a day, at the cabinet's ScheduledTime (HH:mm) in DIS.xml.
 * 
 */
class ScheduledSynchronization extends Thread
{
	static final Logger DISLogger = Logger.getLogger("DISLog");
	static final long CHECK_INTERVAL = 20000;

	/* cabinet name mapped to the day of its last synchronization */
	Hashtable m_LastSynch = new Hashtable();

	public void run()
	{
		while (true)
		{
			Date now = new Date();
			String strTime = new SimpleDateFormat("HH:mm").format(now);
			String strDay = new SimpleDateFormat("yyyy-MM-dd").format(now);
			DISInfo info = new DISInfo();
			String strCabinet;
			for (int i = 0; (strCabinet = info.getCabProperty(i)) != null; i++)
			{
				String strCabinetName = info.getValueFromXml(strCabinet, "CabinetName");
				// With a 20000 ms interval the same minute can be seen up to three times;
				// comparing with the stored day lets only the first pass start a run.
				if (strTime.equals(info.getValueFromXml(strCabinet, "ScheduledTime")) && !strDay.equals(m_LastSynch.get(strCabinetName)))
				{
					// This is stored before the attempt, so a run that throws is logged and not
					// repeated that day.
					m_LastSynch.put(strCabinetName, strDay);
					try
					{
						DISLogger.info("scheduled synchronization of cabinet " + strCabinetName);
						DomainInfo domainInfo = info.getDomainCabInfo(strCabinetName);
						String strJTSIP = info.getValueFromXml(strCabinet, "JTSIPAddress");
						String strJTSPort = info.getValueFromXml(strCabinet, "JTSPort");
						SynchronizeCabinet objCab = new SynchronizeCabinet(strJTSIP, strJTSPort, strCabinetName, info.getValueFromXml("InactivateDeleteUser"));
						objCab.makeConnection(strJTSIP, strJTSPort, strCabinetName, domainInfo.m_strJTSUserName, domainInfo.m_strJTSPassword);
						objCab.doSynchronization();
					}
					catch (Exception e)
					{
						DISLogger.error("scheduled synchronization of cabinet " + strCabinetName + " failed " + e.getMessage());
					}
				}
			}
			try
			{
				Thread.sleep(CHECK_INTERVAL);
			}
			catch (InterruptedException e)
			{
				return;
			}
		}
	}
}
