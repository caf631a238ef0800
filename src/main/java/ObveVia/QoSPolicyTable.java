/*
 * Holds one controller policy as display strings; QoSCore copies the fields into table rows in
 * QOSPOLICYTABLE_HEADER order.
 */
package ObveVia;

class QoSPolicyTable {
	public static final String[] QOSPOLICYTABLE_HEADER = new String[]{"Delete", "Id", "Policy Name", "IP src", "IP dst", "etherType", "Protocol", "Priority", "Queue"};
	public String delete;
	public String Id;
	public String name;
	public String ipsrc;
	public String ipdst;
	public String etherType;
	public String protocol;
	public String priority;
	public String queue;
	QoSPolicyTable(){
		delete = new String("Delete");
	}
}
