/*
 * Holds one controller restriction as display strings; QoSCore copies them into ten-column rows in
 * QOSRESTRICTION_HEADER order, with the Delete label first.
 */
package ObveVia;

class QoSRestrictionTable {
	public static final String[] QOSRESTRICTION_HEADER = new String[]{"Delete", "Id", "Restriction Name", "Port src", "Port dst", "Type of Service", "etherType", "Protocol", "Priority", "Queue"};
	public String delete;
	public String Id;
	public String restrictionName;
	public String portsrc;
	public String portdst;
	public String tos;
	public String etherType;
	public String protocol;
	public String priority;
	public String queue;
	QoSRestrictionTable(){
		delete = new String("Delete");
	}
}
