/*
 * Runs applyQueueConfig against a live Open vSwitch and reads the result back with ovs-vsctl.
 * Valid speeds must install one shared qos record on both ports with the right queue rates. A bad
 * speed must return its position and create no qos rows.
 */
package ObveVia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * Apply config on the real Open vSwitch that stubs/ovs-switch.sh starts (switch s1, ports s1-eth1
 * and s1-eth2).
 */
public class QueueConfigTest {
	
	/**
	 * stderr is merged into stdout, so a failing command's message becomes the assertion text for
	 * the non-zero exit.
	 */
	private static String ovs(String... args) throws Exception {
		String[] command = new String[args.length + 1];
		command[0] = "ovs-vsctl";
		System.arraycopy(args, 0, command, 1, args.length);
		Process p = new ProcessBuilder(command).redirectErrorStream(true).start();
		String out = new String(p.getInputStream().readAllBytes()).trim();
		assertEquals(out, 0, p.waitFor());
		return out;
	}
	
	@Test
	public void applyQueueConfigSetsTheQueuesOnTheSwitchPorts() throws Exception {
		String before = ovs("get", "port", "s1-eth1", "qos");
		QoSCore qosCore = new QoSCore();
		// Queue i gets min 100i+100 and max 100i+150 Kbps. Queue 3 is 400 and 450 Kbps, which the
		// switch stores as 400000 and 450000 bps.
		for(int i=0; i<10; i++){
			qosCore.qosParam_current.queue_minSpeed[i] = String.valueOf(100*i+100);
			qosCore.qosParam_current.queue_maxSpeed[i] = String.valueOf(100*i+150);
		}
		// -1 is the success code.
		assertEquals(-1, qosCore.applyQueueConfig());
		String qos = ovs("get", "port", "s1-eth1", "qos");
		assertNotEquals(before, qos);
		assertEquals(qos, ovs("get", "port", "s1-eth2", "qos"));
		String queue3 = ovs("get", "qos", qos, "queues:3");
		String rates = ovs("get", "queue", queue3, "other_config");
		assertTrue(rates, rates.contains("min-rate=\"400000\"") && rates.contains("max-rate=\"450000\""));
	}
	
	@Test
	public void applyQueueConfigNamesTheFirstBadSpeedAndRunsNothing() throws Exception {
		// Counting the pieces split on "_uuid" tracks the number of qos rows, to show that failed
		// calls add none.
		int rows = ovs("list", "qos").split("_uuid").length;
		QoSCore qosCore = new QoSCore();
		qosCore.qosParam_current.queue_minSpeed[0] = "abc";
		// The code names the first bad field: min speed i is 2i and max speed i is 2i+1. So "abc"
		// at min[0] gives 0, a zero max at max[3] gives 7, and an empty min[9] gives 18. A fresh
		// core resets the other fields to their defaults.
		assertEquals(0, qosCore.applyQueueConfig());
		qosCore = new QoSCore();
		qosCore.qosParam_current.queue_maxSpeed[3] = "0";
		assertEquals(7, qosCore.applyQueueConfig());
		qosCore = new QoSCore();
		qosCore.qosParam_current.queue_minSpeed[9] = "";
		assertEquals(18, qosCore.applyQueueConfig());
		assertEquals(rows, ovs("list", "qos").split("_uuid").length);
	}
}
