/*
 * Each test aims a fresh QoSCore at a FakeController, runs one controller job and checks what
 * reached the server. The helper sent compares method, path and method-override header, then
 * parses the body. Failed validation is checked through the returned code and an unchanged request
 * count, so a rejected job must send nothing at all.
 */
package ObveVia;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The controller jobs, through QoSCore as MainWindow calls it.
 */
public class QoSCoreTest {
	
	private FakeController controller;
	private QoSCore qosCore;
	private QoSParam param;
	
	@Before
	public void start() throws Exception {
		controller = new FakeController();
		qosCore = controller.pointedCore();
		param = qosCore.qosParam_current;
	}
	
	@After
	public void stop() {
		controller.stop();
	}
	
	/**
	 * requests.get throws if fewer than i+1 requests arrived; an empty body yields null, as for
	 * the GETs.
	 */
	private JSONObject sent(int i, String method, String path, String override) {
		String[] request = controller.requests.get(i);
		assertArrayEquals(new String[]{method, path, override}, new String[]{request[0], request[1], request[2]});
		return request[3].isEmpty() ? null : new JSONObject(request[3]);
	}
	
	@Test
	public void enableAndDisableQoSSendTheirGets() {
		qosCore.enableQoS();
		qosCore.disableQoS();
		assertEquals(2, controller.requests.size());
		sent(0, "GET", "/wm/qos/tool/enable/json", null);
		sent(1, "GET", "/wm/qos/tool/disable/json", null);
		
		// an invalid controller IP sends nothing, neither to the last controller nor on first use
		param.controllerIP = "10.0.0.256";
		qosCore.enableQoS();
		qosCore.disableQoS();
		assertEquals(2, controller.requests.size());
		// This core has never contacted a controller; the test passes as long as disableQoS
		// returns without throwing.
		QoSCore fresh = new QoSCore();
		fresh.qosParam_current.controllerIP = "10.0.0.256";
		fresh.disableQoS();
	}
	
	@Test
	public void addPolicySendsOnePolicyPerAddressPair() {
		param.policy_ipsrc_type = 1;
		param.policy_ipsrc = "10.0.0.1";
		param.policy_ipsrc2 = "10.0.0.3";
		param.policy_ipdst = "10.0.0.9";
		param.policy_protocol = 7;
		// 0 is the success code.
		assertEquals(0, qosCore.createHTTPconnectionToController_addPolicy());
		assertEquals(3, controller.requests.size());
		for(int i=0; i<3; i++){
			JSONObject json = sent(i, "POST", "/wm/manager/qos/json", null);
			assertEquals("10.0.0."+(i+1), json.getString("ip-src"));
			assertEquals("10.0.0.9", json.getString("ip-dst"));
			assertEquals("6", json.getString("protocol"));
			assertEquals("10.0.0."+(i+1)+"-10.0.0.9", json.getString("name"));
		}
		
		// a source of All leaves ip-src out
		param.policy_ipsrc_type = 2;
		assertEquals(0, qosCore.createHTTPconnectionToController_addPolicy());
		// Index 3 is the fourth request, the one sent with the source type set to All; its name
		// uses "any" for the missing source.
		JSONObject json = sent(3, "POST", "/wm/manager/qos/json", null);
		assertFalse(json.has("ip-src"));
		assertEquals("any-10.0.0.9", json.getString("name"));
	}
	
	@Test
	public void addPolicyRejectsBadAddressesWithoutRequest() {
		param.policy_ipsrc_type = 2;
		param.policy_ipdst_type = 2;
		assertEquals(1, qosCore.createHTTPconnectionToController_addPolicy());
		param.policy_ipsrc_type = 0;
		param.policy_ipdst_type = 0;
		param.policy_ipsrc = "10.0.0.256";
		param.policy_ipdst = "10.0.0.9";
		assertEquals(2, qosCore.createHTTPconnectionToController_addPolicy());
		param.policy_ipsrc = "10.0.0.1";
		param.policy_ipdst = "abc";
		assertEquals(3, qosCore.createHTTPconnectionToController_addPolicy());
		param.policy_ipdst = "10.0.0.9";
		param.policy_ipsrc_type = 1;
		param.policy_ipsrc2 = "10.0.0.0";
		assertEquals(4, qosCore.createHTTPconnectionToController_addPolicy());
		param.policy_ipsrc_type = 0;
		param.policy_ipdst_type = 1;
		param.policy_ipdst2 = "10.0.0.8";
		assertEquals(5, qosCore.createHTTPconnectionToController_addPolicy());
		assertTrue(controller.requests.isEmpty());
	}
	
	@Test
	public void addRestrictionSendsItsFields() {
		// The fields left unset keep their defaults: source port -1 and EtherType 0x0800. Protocol
		// index 0 (Any) is sent as "-1", following the index-minus-one rule.
		param.restriction_name = "r1";
		param.restriction_portdst = 80;
		param.restriction_tosbit = 4;
		param.restriction_priority = 3;
		param.restriction_queue = 2;
		qosCore.createHTTPconnectionToController_addRestriction();
		assertEquals(1, controller.requests.size());
		JSONObject json = sent(0, "POST", "/wm/restriction/restriction/json", null);
		String expected = "{\"name\":\"r1\",\"src-port\":\"-1\",\"dst-port\":\"80\",\"eth-type\":\"0x0800\",\"protocol\":\"-1\",\"priority\":\"3\",\"tos\":\"4\",\"queue\":\"2\"}";
		// similar ignores key order; every value is sent as a string.
		assertTrue(json.toString(), json.similar(new JSONObject(expected)));
	}
	
	@Test
	public void getPolicyTurnsServedPoliciesIntoRows() {
		// 192.168.1.10 as a signed 32-bit int
		controller.bodies.put("/wm/qos/policy/json", "[{\"policyid\":5,\"name\":\"p\",\"ipsrc\":-1062731510,\"ipdst\":-1,\"ethtype\":2048,\"protocol\":17,\"priority\":2,\"queue\":1}]");
		Object[][] rows = qosCore.createHTTPconnectionToController_getPolicy();
		assertArrayEquals(new Object[][]{{"Delete", "5", "p", "192.168.1.10", "any", "2048", "17", "2", "1"}}, rows);
		
		// An empty body and truncated JSON both make getPolicy return null instead of throwing.
		controller.bodies.put("/wm/qos/policy/json", "");
		assertNull(qosCore.createHTTPconnectionToController_getPolicy());
		controller.bodies.put("/wm/qos/policy/json", "[{\"policyid\":");
		assertNull(qosCore.createHTTPconnectionToController_getPolicy());
	}
	
	@Test
	public void getRestrictionTurnsServedRestrictionsIntoRows() {
		controller.bodies.put("/wm/restriction/restriction/json", "[{\"restrictionid\":3,\"name\":\"r\",\"tcpudpsrcport\":-1,\"tcpudpdstport\":80,\"tos\":4,\"ethtype\":2048,\"protocol\":6,\"priority\":1,\"queue\":2}]");
		// The columns put tos before ethtype, which is a different order from the served keys.
		Object[][] rows = qosCore.createHTTPconnectionToController_getRestriction();
		assertArrayEquals(new Object[][]{{"Delete", "3", "r", "-1", "80", "4", "2048", "6", "1", "2"}}, rows);
	}
	
	@Test
	public void deleteSendsTheIdWithTheDeleteOverride() {
		// Each delete travels as a POST carrying the X-HTTP-Method-Override DELETE header, with
		// the id sent as a string.
		assertTrue(qosCore.createHTTPconnectionToController_deletePolicy("4"));
		assertTrue(qosCore.createHTTPconnectionToController_deleteRestriction("9"));
		assertEquals("4", sent(0, "POST", "/wm/manager/qos/json", "DELETE").getString("policy-id"));
		assertEquals("9", sent(1, "POST", "/wm/restriction/restriction/json", "DELETE").getString("restriction-id"));
		
		param.controllerIP = "10.0.0.256";
		// With an invalid IP both deletes return false and nothing is sent, so the count stays at
		// 2.
		assertFalse(qosCore.createHTTPconnectionToController_deletePolicy("4"));
		assertFalse(qosCore.createHTTPconnectionToController_deleteRestriction("9"));
		assertEquals(2, controller.requests.size());
	}
}
