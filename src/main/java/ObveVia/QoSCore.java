/*
 * Sends quality-of-service settings to local switches and to a controller, all taken from the
 * shared qosParam_current settings. Queue speeds become one ovs-vsctl command, run as a local
 * process and attached to every sN-ethM port that ovs-vsctl show lists. Policies and restrictions
 * go to the controller's REST endpoints as JSON, are read back as Object[][] table rows, and are
 * deleted by id. Each public controller call first runs initialUrl, which rebuilds the endpoint
 * URLs from the current controller IP and port, and every request helper reuses the one connection
 * field.
 */
package ObveVia;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class QoSCore {
	
	/**
	 * The caller edits these settings and every other method reads them; resetToDefault copies
	 * single fields back from qosParam_default.
	 */
	public QoSParam qosParam_current = new QoSParam();
	/**
	 * Only resetToDefault reads this, and nothing in this class changes it, so it keeps whatever
	 * the QoSParam constructor sets.
	 */
	private QoSParam qosParam_default = new QoSParam();
	
	/**
	 * These URLs stay null until initialUrl first passes the IP check, and they keep their last
	 * values when a later call rejects the IP.
	 */
	private URL qosManagerUrl;
	private URL policyManagerUrl;
	private URL qosPolicyUrl;
	private URL enableQoSUrl;
	private URL disableQoSUrl;
	/**
	 * Each request helper overwrites this field, so one QoSCore instance must carry only one
	 * request at a time.
	 */
	private HttpURLConnection connection;
	
	/**
	 * Names the single setting that resetToDefault restores; QUEUE covers the min and max speeds
	 * of all ten queues together.
	 */
	enum QoSParamSetDefault{
		CONTROLLERIP,
		CONTROLLERPORT,
		QUEUE,
		POLICY_IPSRC,
		POLICY_IPSRC2,
		POLICY_IPDST,
		POLICY_IPDST2,
		POLICY_ETHERTYPE,
		POLICY_PROTOCOL,
		POLICY_PRIORITY,
		POLICY_QUEUE,
		RESTRICTION_NAME,
		RESTRICTION_PORTSRC,
		RESTRICTION_PORTDST,
		RESTRICTION_TOSBIT,
		RESTRICTION_ETHERTYPE,
		RESTRICTION_PROTOCOL,
		RESTRICTION_PRIORITY,
		RESTRICTION_QUEUE
	};
	
	QoSCore() {
	}
	
	/**
	 * Compares q against each constant in turn and copies the one matching field; a null q matches
	 * no branch and changes nothing.
	 */
	public void resetToDefault(QoSParamSetDefault q) {
		if(q==QoSParamSetDefault.CONTROLLERIP)
			qosParam_current.controllerIP = qosParam_default.controllerIP;
		else if(q==QoSParamSetDefault.CONTROLLERPORT)
			qosParam_current.controllerPort = qosParam_default.controllerPort;
		else if(q==QoSParamSetDefault.QUEUE){
			// Indices 0 to 9 match the ten queues that applyQueueConfig declares.
			for(int i=0; i<10; i++){
				qosParam_current.queue_minSpeed[i] = qosParam_default.queue_minSpeed[i];
				qosParam_current.queue_maxSpeed[i] = qosParam_default.queue_maxSpeed[i]; 
			}
			return ;
		}
		else if(q==QoSParamSetDefault.POLICY_IPSRC)
			qosParam_current.policy_ipsrc = qosParam_default.policy_ipsrc;
		else if(q==QoSParamSetDefault.POLICY_IPSRC2)
			qosParam_current.policy_ipsrc2 = qosParam_default.policy_ipsrc2;
		else if(q==QoSParamSetDefault.POLICY_IPDST)
			qosParam_current.policy_ipdst = qosParam_default.policy_ipdst;
		else if(q==QoSParamSetDefault.POLICY_IPDST2)
			qosParam_current.policy_ipdst2 = qosParam_default.policy_ipdst2;
		else if(q==QoSParamSetDefault.POLICY_ETHERTYPE)
			qosParam_current.policy_etherType = qosParam_default.policy_etherType;
		else if(q==QoSParamSetDefault.POLICY_PROTOCOL)
			qosParam_current.policy_protocol = qosParam_default.policy_protocol;
		else if(q==QoSParamSetDefault.POLICY_PRIORITY)
			qosParam_current.policy_priority = qosParam_default.policy_priority;
		else if(q==QoSParamSetDefault.POLICY_QUEUE)
			qosParam_current.policy_queue = qosParam_default.policy_queue;
		else if(q==QoSParamSetDefault.RESTRICTION_NAME)
			qosParam_current.restriction_name = qosParam_default.restriction_name;
		else if(q==QoSParamSetDefault.RESTRICTION_PORTSRC)
			qosParam_current.restriction_portsrc = qosParam_default.restriction_portsrc;
		else if(q==QoSParamSetDefault.RESTRICTION_PORTDST)
			qosParam_current.restriction_portdst = qosParam_default.restriction_portdst;
		else if(q==QoSParamSetDefault.RESTRICTION_TOSBIT)
			qosParam_current.restriction_tosbit = qosParam_default.restriction_tosbit;
		else if(q==QoSParamSetDefault.RESTRICTION_ETHERTYPE)
			qosParam_current.restriction_etherType = qosParam_default.restriction_etherType;
		else if(q==QoSParamSetDefault.RESTRICTION_PROTOCOL)
			qosParam_current.restriction_protocol = qosParam_default.restriction_protocol;
		else if(q==QoSParamSetDefault.RESTRICTION_PRIORITY)
			qosParam_current.restriction_priority = qosParam_default.restriction_priority;
		else if(q==QoSParamSetDefault.RESTRICTION_QUEUE)
			qosParam_current.restriction_queue = qosParam_default.restriction_queue;
	}

	/**
	 * Returns without sending anything when the controller IP fails checkIP; the response body is
	 * read and dropped.
	 */
	public void enableQoS() {
		if(initialUrl() == 1)	return;
		connectHttpGET(enableQoSUrl);
	}
	
	public void disableQoS() {
		if(initialUrl() == 1)	return;
		connectHttpGET(disableQoSUrl);
	}
	
	/**
	 * Returns -1 once the command has run, or an error code for the first bad speed before any
	 * process starts; for example, queue 3 with max speed "abc" returns 7.
	 */
	public int applyQueueConfig() {
		// sudo ovs-vsctl -- set port s1-eth2 qos=@defaultqos -- set port s1-eth1 qos=@defaultqos -- --id=@defaultqos create qos type=linux-htb other-config:max-rate=1000000000 queues=0=@q0,1=@q1,2=@q2 -- --id=@q1 create queue other-config:min-rate=600000 other-config:max-rate=700000 -- --id=@q0 create queue other-config:min-rate=100000 other-config:max-rate=200000 -- --id=@q2 create queue other-config:min-rate=400000 other-config:max-rate=500000	
		
		// 1. Build the qos and queue part of the command: q
		String c = new String("sudo ovs-vsctl ");
		String q = new String("");
		// The qos record gets a fixed max-rate of 1000000000 for the port as a whole, whatever the
		// queue speeds are.
		q = q.concat("-- --id=@defaultqos create qos type=linux-htb other-config:max-rate=1000000000 queues=");
		
		// Produces queues=0=@q0,1=@q1,...,9=@q9, and each entry is bound below by its own --id=@qN
		// create queue part.
		for(int i=0; i<10; i++){
			if(i!=0)	q = q.concat(",");
			q = q.concat(i+"=@q"+i);
		}
		q = q.concat(" ");
		
		// Returns 2*i on an invalid min speed of queue i, 2*i+1 on an invalid max speed
		Pattern pattern_long = Pattern.compile("^(\\d)+$");
		// The pattern accepts only non-empty strings of digits, so an empty, signed or spaced
		// value yields that queue's error code.
		Matcher matcher_long;
		for(int i=0; i<10; i++){
			q = q.concat("-- --id=@q"+i+" create queue ");		// ex: -- --id=@q0 create queue ... 
			
			matcher_long = pattern_long.matcher(qosParam_current.queue_minSpeed[i]);			
			// The speed is multiplied by 1000 before use, so "250" becomes
			// other-config:min-rate=250000; a min of zero is allowed.
			if(matcher_long.find() && Long.valueOf(qosParam_current.queue_minSpeed[i])>=0)	q = q.concat("other-config:min-rate="+Long.valueOf(qosParam_current.queue_minSpeed[i])*1000+" ");
			else	return i*2+0;
			
			matcher_long = pattern_long.matcher(qosParam_current.queue_maxSpeed[i]);
			// The max must be above zero, so "0" here returns the odd code 2*i+1.
			if(matcher_long.find() && Long.valueOf(qosParam_current.queue_maxSpeed[i])>0)	q = q.concat("other-config:max-rate="+Long.valueOf(qosParam_current.queue_maxSpeed[i])*1000+" ");
			else	return i*2+1;
		}
		
		// 2. Show OVS and get the port list
		String ovsShow = new String();
		// If running show fails, only a stack trace is printed and ovsShow stays empty, so no
		// ports are found and the command still runs with just the qos and queue parts.
		try {
			// Runtime.exec(String) splits the command on whitespace without shell quoting, so
			// every argument must be a single word.
			Process p = Runtime.getRuntime().exec("sudo ovs-vsctl show");
			p.waitFor();
			BufferedReader reader = new BufferedReader(new InputStreamReader(p.getInputStream()));
			String line = "";
			while((line=reader.readLine())!=null)	ovsShow = ovsShow.concat(line) + "\n";
			System.out.println(ovsShow);
		} catch (IOException e) {
			e.printStackTrace();
		} catch (InterruptedException e) {
			e.printStackTrace();
		}	
		
		ArrayList<String> portList = new ArrayList<String>();
		// Takes names like s1-eth2 that follow Port, with or without a quote (older Open vSwitch
		// quoted them, 3.1 does not), in the show output, so bridge ports with other names are
		// skipped.
		Pattern pattern_port = Pattern.compile("(?<=Port[ ]\\\"?)s\\d+-eth\\d+");
		// Ports are collected in show order, and a name that appears twice is added twice.
		Matcher matcher_port = pattern_port.matcher(ovsShow);
		while(matcher_port.find())
			portList.add(matcher_port.group());
		
		String port = new String();
		for(int i=0; i<portList.size(); i++){
			// Each port gets a part such as "-- set port s1-eth1 qos=@defaultqos"; ovs-vsctl
			// resolves @defaultqos within one invocation, so these parts may come before the
			// create.
			port = port.concat("-- set port " + portList.get(i) + " qos=@defaultqos ");
		}
		
		// The final form is "sudo ovs-vsctl -- set port ... -- --id=@defaultqos create qos ... --
		// --id=@q0 create queue ...".
		c = c + port + q;
		System.out.println("[Add Queue]: " + c);

		try {
			Process p = Runtime.getRuntime().exec(c);
			// Failures here are only printed, and the method still returns -1.
			p.waitFor();
			BufferedReader reader = new BufferedReader(new InputStreamReader(p.getInputStream()));
			String line = "";
			while((line=reader.readLine())!=null)	System.out.println(line + "\n");
		} catch (IOException e) {
			e.printStackTrace();
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		
		// -1 means every speed passed the checks; it does not tell whether ovs-vsctl succeeded.
		return -1;
	}
	
	/**
	 * Returns 0 after posting, 1 when both address types are 2, 2 or 3 for a bad source or
	 * destination IP, and 4 or 5 for a reversed range; all checks finish before the first POST.
	 */
	@SuppressWarnings("unchecked")
	public int createHTTPconnectionToController_addPolicy() {
		initialUrl();
		
		// 1. Turn IP strings into numeric ranges
		long ipsrc_begin, ipsrc_end, ipdst_begin, ipdst_end;
		// Type 2 leaves -1, so that side's loop runs once with -1 and its address key is left out.
		ipsrc_begin = ipsrc_end = ipdst_begin = ipdst_end = -1;		// -1 means any
		
		if(qosParam_current.policy_ipsrc_type==2 && qosParam_current.policy_ipdst_type==2){
			return 1;
		}
		else if(qosParam_current.policy_ipsrc_type==0){
			if(!qosParam_current.checkIP(qosParam_current.policy_ipsrc))	return 2;
			ipsrc_begin = ipsrc_end = qosParam_current.ip_string_to_long(qosParam_current.policy_ipsrc);
		}
		else if(qosParam_current.policy_ipsrc_type==1){
			if(!qosParam_current.checkIP(qosParam_current.policy_ipsrc))	return 2;
			if(!qosParam_current.checkIP(qosParam_current.policy_ipsrc2))	return 2;

			ipsrc_begin = qosParam_current.ip_string_to_long(qosParam_current.policy_ipsrc);
			ipsrc_end = qosParam_current.ip_string_to_long(qosParam_current.policy_ipsrc2);
			if(ipsrc_begin>ipsrc_end)	return 4;
		}
		if(qosParam_current.policy_ipdst_type==0){
			if(!qosParam_current.checkIP(qosParam_current.policy_ipdst))	return 3;
			ipdst_begin = ipdst_end = qosParam_current.ip_string_to_long(qosParam_current.policy_ipdst);
		}
		else if(qosParam_current.policy_ipdst_type==1){
			if(!qosParam_current.checkIP(qosParam_current.policy_ipdst))	return 3;
			if(!qosParam_current.checkIP(qosParam_current.policy_ipdst2))	return 3;
			
			ipdst_begin = qosParam_current.ip_string_to_long(qosParam_current.policy_ipdst);
			ipdst_end = qosParam_current.ip_string_to_long(qosParam_current.policy_ipdst2);
			if(ipdst_begin>ipdst_end)	return 5;
		}

		for(long ipsrc = ipsrc_begin; ipsrc <= ipsrc_end; ipsrc++)
		{
			for(long ipdst = ipdst_begin; ipdst <= ipdst_end; ipdst++)
			{
				Map<String, String> map = new HashMap<String, String>();
				
				String ipsrcS = qosParam_current.ip_intString_to_string(ipsrc);
				String ipdstS = qosParam_current.ip_intString_to_string(ipdst);
				
				// Only non-negative values are real addresses; for -1 the key is omitted, so the
				// policy does not filter on that side.
				if(ipsrc>=0)	map.put("ip-src", ipsrcS);
				if(ipdst>=0)	map.put("ip-dst", ipdstS);
				map.put("eth-type", qosParam_current.policy_etherType);
				// The stored protocol is one above the value sent, and 0 means leave it out; for
				// example, a stored 7 is sent as 6.
				if(qosParam_current.policy_protocol>0)	map.put("protocol", String.valueOf(qosParam_current.policy_protocol-1));
				map.put("priority", String.valueOf(qosParam_current.policy_priority));
				map.put("queue", String.valueOf(qosParam_current.policy_queue));
						
				// setName_policy writes policy_name into the shared settings, and the next line
				// reads it, so each pair gets its own name.
				qosParam_current.setName_policy(ipsrcS, ipdstS);
				map.put("name", qosParam_current.policy_name);
	
				JSONObject json = new JSONObject(map);
				System.out.println("[Add Policy]: " + json.toString());
				
				// The response and any failure are ignored, and the loop goes on to the next pair.
				connectHttpPOST(json, qosManagerUrl);
			}
		}

		return 0;
	}
	
	/**
	 * Posts one restriction with every key present; the protocol is sent minus one with no zero
	 * check, so a stored 0 goes out as -1, and the response is ignored.
	 */
	@SuppressWarnings("unchecked")
	public void createHTTPconnectionToController_addRestriction() {
		initialUrl();
		
		Map<String, String> map = new HashMap<String, String>();
		
		map.put("name", qosParam_current.restriction_name);
		map.put("src-port", String.valueOf(qosParam_current.restriction_portsrc));
		map.put("dst-port", String.valueOf(qosParam_current.restriction_portdst));
		map.put("eth-type", qosParam_current.restriction_etherType);
		map.put("protocol", String.valueOf(qosParam_current.restriction_protocol-1));
		map.put("priority", String.valueOf(qosParam_current.restriction_priority));
		map.put("tos", String.valueOf(qosParam_current.restriction_tosbit));
		map.put("queue", String.valueOf(qosParam_current.restriction_queue));
	
		JSONObject json = new JSONObject(map);
		System.out.println("[Add Restriction]: " + json.toString());
		
		connectHttpPOST(json, policyManagerUrl);
	}
	
	/**
	 * Returns one row per policy, or null when the body does not parse as an array with the
	 * expected keys, including the empty body left by a failed request.
	 */
	public Object[][] createHTTPconnectionToController_getPolicy() {
		initialUrl();
		
		String jsonString = connectHttp(qosPolicyUrl);
		
		// The controller returns a bare array, so wrapping it as {"data": ...} lets JSONObject
		// parse it and getJSONArray pull it out.
		jsonString = "{\"data\": " + jsonString + "}";
			
		JSONArray jsonArray = null;
			
		
		ArrayList<QoSPolicyTable> policyTable = new ArrayList<QoSPolicyTable>();
		
		try {			
			JSONObject jsonObject = new JSONObject(jsonString);
			jsonArray = jsonObject.getJSONArray("data");
			
			for(int i=0; i<jsonArray.length(); i++){
				JSONObject p = jsonArray.getJSONObject(i);
				QoSPolicyTable policy = new QoSPolicyTable();
				
				policy.Id = String.valueOf(p.getLong("policyid"));
				policy.name = p.getString("name");
				long tmp;
				
				// addresses arrive as signed 32-bit ints
				tmp = p.getInt("ipsrc");
				if(tmp<-1)	tmp += (long)Math.pow(2, 32);

				policy.ipsrc = qosParam_current.ip_intString_to_string(tmp);

				tmp = p.getInt("ipdst");
				if(tmp<-1)	tmp += (long)Math.pow(2, 32);
				policy.ipdst = qosParam_current.ip_intString_to_string(tmp);
				
				policy.etherType = String.valueOf(p.getInt("ethtype"));
				policy.protocol = String.valueOf(p.getInt("protocol"));
				policy.priority = String.valueOf(p.getInt("priority"));
				policy.queue = String.valueOf(p.getInt("queue"));
				
				policyTable.add(policy);
			}
			
			// The column indices follow QOSPOLICYTABLE_HEADER, and column 0 holds the Delete
			// label.
			Object[][] obj = new Object[policyTable.size()][QoSPolicyTable.QOSPOLICYTABLE_HEADER.length];
			for(int i=0; i<policyTable.size(); i++){				
				obj[i][0] = "Delete";
				obj[i][1] = policyTable.get(i).Id;
				obj[i][2] = policyTable.get(i).name;
				obj[i][3] = policyTable.get(i).ipsrc;
				obj[i][4] = policyTable.get(i).ipdst;
				obj[i][5] = policyTable.get(i).etherType;
				obj[i][6] = policyTable.get(i).protocol;
				obj[i][7] = policyTable.get(i).priority;
				obj[i][8] = policyTable.get(i).queue;			
			}

			return obj;
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;	
	}
	
	/**
	 * Returns true when the controller answers with a 2xx status, and false when the IP check
	 * fails or connectHttpDELETE returns null.
	 */
	@SuppressWarnings("unchecked")
	public boolean createHTTPconnectionToController_deletePolicy(String id) {
		if(initialUrl() == 1)	return false;
				
		Map<String, String> map = new HashMap<String, String>();
		
		map.put("policy-id", id);
		
		JSONObject json = new JSONObject(map);
		
		return connectHttpDELETE(json, qosManagerUrl) != null;
	}
	
	/**
	 * Works like the policy reader, but ports and tos are copied as plain ints with no sign
	 * correction.
	 */
	public Object[][] createHTTPconnectionToController_getRestriction() {
		initialUrl();
		
		String jsonString = connectHttp(policyManagerUrl);
		
		jsonString = "{\"data\": " + jsonString + "}";
		
		JSONArray jsonArray = null;
		
	
		ArrayList<QoSRestrictionTable> restrictionTable = new ArrayList<QoSRestrictionTable>();
		
		try {			
			JSONObject jsonObject = new JSONObject(jsonString);
			jsonArray = jsonObject.getJSONArray("data");
			
			for(int i=0; i<jsonArray.length(); i++){
				JSONObject p = jsonArray.getJSONObject(i);
				QoSRestrictionTable restriction = new QoSRestrictionTable();
				
				restriction.Id = String.valueOf(p.getLong("restrictionid"));
				restriction.restrictionName = p.getString("name");
				
				restriction.portsrc = String.valueOf(p.getInt("tcpudpsrcport"));
				restriction.portdst = String.valueOf(p.getInt("tcpudpdstport"));
				restriction.tos = String.valueOf(p.getInt("tos"));
				
				restriction.etherType = String.valueOf(p.getInt("ethtype"));
				restriction.protocol = String.valueOf(p.getInt("protocol"));
				restriction.priority = String.valueOf(p.getInt("priority"));
				restriction.queue = String.valueOf(p.getInt("queue"));
				
				restrictionTable.add(restriction);
			}
			
			// Each row is ten columns wide, in QOSRESTRICTION_HEADER order.
			Object[][] obj = new Object[restrictionTable.size()][QoSRestrictionTable.QOSRESTRICTION_HEADER.length];
			for(int i=0; i<restrictionTable.size(); i++){				
				obj[i][0] = "Delete";
				obj[i][1] = restrictionTable.get(i).Id;
				obj[i][2] = restrictionTable.get(i).restrictionName;
				obj[i][3] = restrictionTable.get(i).portsrc;
				obj[i][4] = restrictionTable.get(i).portdst;
				obj[i][5] = restrictionTable.get(i).tos;
				obj[i][6] = restrictionTable.get(i).etherType;
				obj[i][7] = restrictionTable.get(i).protocol;
				obj[i][8] = restrictionTable.get(i).priority;
				obj[i][9] = restrictionTable.get(i).queue;				
			}

			return obj;
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;	
	}
	
	/**
	 * Works like the policy delete, but sends restriction-id to the restriction endpoint.
	 */
	@SuppressWarnings("unchecked")
	public boolean createHTTPconnectionToController_deleteRestriction(String id) {
		if(initialUrl() == 1)	return false;
				
		Map<String, String> map = new HashMap<String, String>();
		
		map.put("restriction-id", id);
		
		JSONObject json = new JSONObject(map);
		
		return connectHttpDELETE(json, policyManagerUrl) != null;
	}
	
	/**
	 * Returns 1 and leaves the URLs untouched when controllerIP fails checkIP, otherwise 0; after
	 * a MalformedURLException, URLs built before it hold new values and the rest keep their old
	 * ones.
	 */
	public int initialUrl() {
		if(!qosParam_current.checkIP(qosParam_current.controllerIP))	return 1;
		
		try {
			qosManagerUrl = new URL("http://" + qosParam_current.controllerIP + ":" + qosParam_current.controllerPort + "/wm/manager/qos/json");
			policyManagerUrl = new URL("http://" + qosParam_current.controllerIP + ":" + qosParam_current.controllerPort + "/wm/restriction/restriction/json");
			qosPolicyUrl = new URL("http://" + qosParam_current.controllerIP + ":" + qosParam_current.controllerPort + "/wm/qos/policy/json");
			enableQoSUrl = new URL("http://" + qosParam_current.controllerIP + ":" + qosParam_current.controllerPort + "/wm/qos/tool/enable/json");
			disableQoSUrl = new URL("http://" + qosParam_current.controllerIP + ":" + qosParam_current.controllerPort + "/wm/qos/tool/disable/json");
		} catch (MalformedURLException e) {
			e.printStackTrace();
		}
		return 0;
	}
	
	/**
	 * Joins the body lines without line breaks, and returns an empty string on any IOException,
	 * including an error status.
	 */
	private String connectHttp(URL url) {
		System.out.println("[Http]: " + url);
		String rd = new String();
		try {			
			connection = (HttpURLConnection) url.openConnection();	

			// This sends the request and reads the status, which is then ignored; an error status
			// surfaces as an IOException from getInputStream.
			connection.getResponseCode();
			BufferedReader br = new BufferedReader(new InputStreamReader(connection.getInputStream()));
			String line;
			while((line=br.readLine())!=null)
				rd = rd+line;
			br.close();	
			connection.disconnect();	
		} catch (IOException e) {
			e.printStackTrace();
			connection.disconnect();
		}
		System.out.println(rd);
		return rd;
	}
		
	/**
	 * Returns the body, or an empty string on failure; every caller ignores the result.
	 */
	private String connectHttpPOST(JSONObject json, URL url) {
		System.out.println("[Http POST]: " + url);
		System.out.println("[JSON]: " + json.toString());
		String rd = new String();
		try {			
			connection = (HttpURLConnection) url.openConnection();
			connection.setRequestMethod("POST");
			connection.setDoOutput(true);
			
			DataOutputStream dos = new DataOutputStream(connection.getOutputStream());
			// UTF-8, so that names outside ASCII arrive whole.
			dos.write(json.toString().getBytes(StandardCharsets.UTF_8));
			dos.flush();
			dos.close();			

			connection.getResponseCode();
			BufferedReader br = new BufferedReader(new InputStreamReader(connection.getInputStream()));
			String line;
			while((line=br.readLine())!=null)
				rd = rd+line;
			br.close();	
			connection.disconnect();	
			return rd;
		} catch (IOException e) {
			e.printStackTrace();
			connection.disconnect();
		}
		return rd;
	}
	
	private String connectHttpGET(URL url) {
		System.out.println("[Http GET]: " + url);
		String rd = new String();
		try{			
			connection = (HttpURLConnection) url.openConnection();	
			connection.setRequestMethod("GET");
			connection.getResponseCode();
			BufferedReader br = new BufferedReader(new InputStreamReader(connection.getInputStream()));
			String line;
			while((line=br.readLine())!=null)
				rd = rd+line;
			br.close();	
			connection.disconnect();
			return rd;
		} catch (IOException e) {
			e.printStackTrace();
			connection.disconnect();
		}
		return rd;
	}
	
	/**
	 * The body goes out as a POST carrying X-HTTP-Method-Override: DELETE; the request line itself
	 * says POST. Returns null when the request fails or the status is not 2xx.
	 */
	private String connectHttpDELETE(JSONObject json, URL url) {
		System.out.println("[Http DELETE]: " + url);
		System.out.println("[JSON]: " + json.toString());
		String rd = new String();
		try {			
			connection = (HttpURLConnection) url.openConnection();
			connection.setRequestMethod("POST");
			connection.setRequestProperty("X-HTTP-Method-Override", "DELETE");
			connection.setDoOutput(true);
			
			DataOutputStream dos = new DataOutputStream(connection.getOutputStream());
			// writeBytes keeps only the low eight bits of each char, unlike the UTF-8 encoding in
			// connectHttpPOST.
			dos.writeBytes(json.toString());
			dos.flush();
			dos.close();			

			connection.getResponseCode();
			BufferedReader br = new BufferedReader(new InputStreamReader(connection.getInputStream()));
			String line;
			while((line=br.readLine())!=null)
				rd = rd+line;
			br.close();	
			connection.disconnect();	
			return rd;
		} catch (IOException e) {
			e.printStackTrace();
			connection.disconnect();
		}
		// null marks a failure, as distinct from an empty 2xx body; the delete methods turn it
		// into false.
		return null;
	}
}
