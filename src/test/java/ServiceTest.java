/*
 * Starts the service once for the class on a background thread, with synchronization switched on
 * and scheduled for the current minute, then talks to it over its socket. The first test checks
 * the length-framed protocol with padded and multi-byte requests. The second polls the cabinet
 * until the scheduled run has added the group members. After the class, every live thread of type
 * ScheduledSynchronization is interrupted.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.net.Socket;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/** The service as main starts it: port 1999, and with doSynch true the scheduled synchronization. */
public class ServiceTest extends DisTestSupport
{
	@BeforeClass
	public static void startService() throws Exception
	{
		resetSettings();
		resetServers();
		// After second 50 the wait moves into the next minute, so the HH:mm written below stays
		// current for most of a minute: at 10:15:55 the wait ends near 10:16:05 and ScheduledTime
		// becomes 10:16.
		if (Calendar.getInstance().get(Calendar.SECOND) > 50)
			Thread.sleep(10000);
		// Each replace only takes effect if DIS.xml holds exactly these texts; otherwise the file
		// keeps its values and the scheduled test fails after its 30-second poll.
		write("DIS.xml", read("DIS.xml").replace("<doSynch>false", "<doSynch>true")
				.replace("<ScheduledTime>02:00", "<ScheduledTime>" + new SimpleDateFormat("HH:mm").format(new Date())));
		Thread service = new Thread(() -> {
			try
			{
				DirectoryService.main(new String[0]);
			}
			catch (Exception e)
			{
				throw new RuntimeException(e);
			}
		});
		// A daemon thread does not keep the JVM running once the tests end.
		service.setDaemon(true);
		service.start();
	}

	@AfterClass
	public static void stopScheduledSynchronization()
	{
		for (Thread thread : Thread.getAllStackTraces().keySet())
		{
			if (thread instanceof ScheduledSynchronization)
				thread.interrupt();
		}
	}

	@Test
	public void requestsAndRepliesAreLengthFramedOverTheSocket() throws Exception
	{
		Socket socket = null;
		// Retries for about five seconds, 52 attempts with 100 ms between them, while the service
		// opens its port; the last ConnectException is rethrown.
		for (int i = 0; socket == null; i++)
		{
			try
			{
				socket = new Socket("127.0.0.1", 1999);
			}
			catch (java.net.ConnectException e)
			{
				if (i > 50)
					throw e;
				Thread.sleep(100);
			}
		}
		try (DataOutputStream out = new DataOutputStream(socket.getOutputStream()); DataInputStream in = new DataInputStream(socket.getInputStream()))
		{
			// Each message is a four-byte big-endian length from writeInt followed by that many
			// bytes; both requests share one connection, so the second gets a proper reply only if
			// the first was read to its exact length.
			for (int iPad : new int[] { 0, 1100 })
			{
				byte[] bRequest = ("<Option>NGODSGetDomainInfo</Option>" + CABINET + "<Pad>" + "x".repeat(iPad) + "</Pad>").getBytes("UTF-8");
				out.writeInt(bRequest.length);
				out.write(bRequest);
				out.flush();
				byte[] bReply = new byte[in.readInt()];
				in.readFully(bReply);
				String strReply = new String(bReply, "UTF-8");
				assertTrue(bReply.length > 512);
				assertTrue(strReply.endsWith("</NGODSGetDomainInfo_Output>\n"));
				assertEquals("example.com", value(strReply, "DomainName"));
			}
			String strTag = "<Option>NGODSsetMappedTag</Option><TagValue>";
			// The prefix is 44 characters, so 467 x's bring it to 511 ASCII bytes, and the two
			// UTF-8 bytes of é fall at byte offsets 511 and 512, across the 512-byte mark.
			strTag += "x".repeat(511 - strTag.length()) + "\u00e9";
			byte[] bRequest = (strTag + ":Phone</TagValue>").getBytes("UTF-8");
			out.writeInt(bRequest.length);
			out.write(bRequest);
			out.flush();
			in.readFully(new byte[in.readInt()]);
			// The key is everything from the first x on; finding it mapped to Phone shows the é
			// arrived intact.
			assertEquals("Phone", new InfoFromINI("MapTags_ActiveDS.ini").getProperty(strTag.substring(strTag.indexOf("x"))));
		}
	}

	@Test
	public void cabinetIsSynchronizedAtItsScheduledTime() throws Exception
	{
		String strUsers = cabinetUsers();
		// Polls for up to 30 seconds, 300 times 100 ms, until the scheduled run has added asmith.
		for (int i = 0; i < 300 && !strUsers.contains("<UserName>asmith</UserName>"); i++)
		{
			Thread.sleep(100);
			strUsers = cabinetUsers();
		}
		assertTrue(strUsers.contains("<UserName>jdoe</UserName><Supervisor>Y</Supervisor>"));
		assertTrue(strUsers.contains("<UserName>asmith</UserName><Supervisor>N</Supervisor>"));
	}
}
