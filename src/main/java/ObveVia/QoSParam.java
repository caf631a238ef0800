package ObveVia;

/**
 * The QoS settings edited by the GUI, with their defaults, and the IP helpers the requests use.
 */
class QoSParam {
	public String controllerIP = "127.0.0.1";
	public int controllerPort = 8080;
	
	// Kbps, digits only; the parent qos caps the port at 1000000000 bps
	public String[] queue_minSpeed = new String[]{"0", "0", "0", "0", "0", "0", "0", "0", "0", "0"};
	public String[] queue_maxSpeed = new String[]{"1000000", "1000000", "1000000", "1000000", "1000000", "1000000", "1000000", "1000000", "1000000", "1000000"};
	
	// Address types are the combo index: 0 Single, 1 Range, 2 All
	public String policy_ipsrc = "";
	public String policy_ipsrc2 = "";
	public int policy_ipsrc_type = 0;
	public String policy_ipdst = "";
	public String policy_ipdst2 = "";
	public int policy_ipdst_type = 0;
	public String policy_etherType = "0x0800";
	public int policy_protocol = 0;
	public int policy_priority = 0;
	public int policy_queue = 0;
	public String policy_name;
	
	// -1 means any
	public String restriction_name = "";
	public int restriction_portsrc = -1;
	public int restriction_portdst = -1;
	public int restriction_tosbit = -1;
	public String restriction_etherType = "0x0800";
	public int restriction_protocol = 0;
	public int restriction_priority = 0;
	public int restriction_queue = 0;
	
	/**
	 * Item i is IP protocol number i-1; item 0 is any.
	 */
	static String[] getConstantArrayProtocol() {
		return new String[]{"Any", "HOPOPT", "ICMP", "IGMP", "GGP", "IPv4", "ST", "TCP", "CBT", "EGP"};
	}
	
	public boolean checkIP(String ip) {
		if(ip==null || !ip.matches("^\\d{1,3}(\\.\\d{1,3}){3}$"))	return false;
		for(String part : ip.split("\\."))
			if(Integer.valueOf(part)>255)	return false;
		return true;
	}
	
	public long ip_string_to_long(String ip) {
		long l = 0;
		for(String part : ip.split("\\."))
			l = l*256 + Long.valueOf(part);
		return l;
	}
	
	public String ip_intString_to_string(long ip) {
		if(ip<0)	return "any";
		return (ip>>24 & 0xFF) + "." + (ip>>16 & 0xFF) + "." + (ip>>8 & 0xFF) + "." + (ip & 0xFF);
	}
	
	public void setName_policy(String ipsrc, String ipdst) {
		policy_name = ipsrc + "-" + ipdst;
	}
}
