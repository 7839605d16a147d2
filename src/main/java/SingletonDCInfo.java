import java.util.HashMap;

class SingletonDCInfo {
	/* maps cabinet names to their server info */
	public static HashMap<String, String> DCHashMap = new HashMap<>();

	/* private constructor */
	private SingletonDCInfo()
	{
	}

	private static SingletonDCInfo ref = null;

	/**
	 * The null check is unsynchronized, so two threads may each create an instance, though both
	 * share the static map.
	 */
	public static SingletonDCInfo getDCInfoObject()  /* creates a new object only if info object doesnt exists else returns the same object.   */
	{
		if (ref==null)
			ref=new SingletonDCInfo();
		return ref;
	}

	/**
	 * Returns null for an unknown cabinet name.
	 */
	public String getDCInfo(String strCabinetName)
	{
		String strDCInfo = null;
		try
		{
			strDCInfo = DCHashMap.get(strCabinetName);
		}
		catch(Exception e)
		{
			System.out.println("Exception in getting values through hashmap"+e);
		}
		return strDCInfo;
	}
	
	public void setDCInfo(String strCabinetName,String strDCInfo)
	{	
		try
		{
			System.out.println("In setDCInfo function, CabName   :"+strCabinetName+" : "+strDCInfo);
			DCHashMap.put(strCabinetName,strDCInfo);
		}
		catch(Exception e)
		{
			System.out.println("Exception in seting info"+e);
		}
	}
	
}
