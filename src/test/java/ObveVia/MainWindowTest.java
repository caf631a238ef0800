/*
 * Builds a real MainWindow next to a FakeController and drives it like a user would. Private
 * widgets are fetched by field name through reflection, buttons are pressed with doClick, and the
 * resulting table, text field or shared QoSParam is checked. Every test gets a fresh window and
 * server, and both are released afterwards.
 */
package ObveVia;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import javax.swing.JButton;
import javax.swing.JSpinner;
import javax.swing.JTable;
import javax.swing.JTextField;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * Drives the window as main builds it; needs a display (xvfb-run).
 */
public class MainWindowTest {
	
	private FakeController controller;
	private MainWindow mainWindow;
	
	@Before
	public void start() throws Exception {
		controller = new FakeController();
		mainWindow = new MainWindow();
	}
	
	@After
	public void stop() {
		mainWindow.dispose();
		controller.stop();
	}
	
	/**
	 * A renamed widget field makes getDeclaredField throw NoSuchFieldException, so the test fails
	 * rather than skipping the check.
	 */
	private Object widget(String name) throws Exception {
		java.lang.reflect.Field f = MainWindow.class.getDeclaredField(name);
		f.setAccessible(true);
		return f.get(mainWindow);
	}
	
	@Test
	public void refreshShowsControllerPolicies() throws Exception {
		controller.bodies.put("/wm/qos/policy/json", "[{\"policyid\":7,\"name\":\"p1\",\"ipsrc\":167772161,\"ipdst\":-1,\"ethtype\":2048,\"protocol\":6,\"priority\":1,\"queue\":2}]");
		((JSpinner) widget("controllerPort_spinner")).setValue(controller.port);
		((JButton) widget("view_refresh_button")).doClick();
		JTable table = (JTable) widget("view_policy_table");
		assertEquals(1, table.getRowCount());
		Object[] row = new Object[table.getColumnCount()];
		for(int i=0; i<row.length; i++)	row[i] = table.getValueAt(0, i);
		// The row starts with the "Delete" label, and every value after it is a string, including
		// the numeric ids and codes.
		assertArrayEquals(new Object[]{"Delete", "7", "p1", "10.0.0.1", "any", "2048", "6", "1", "2"}, row);
	}
	
	@Test
	public void policyEtherTypeResetLeavesTheRestrictionAlone() throws Exception {
		// The QoSParam comes from the window's own QoSCore, so the asserts below see exactly what
		// the button changed.
		QoSParam param = ((QoSCore) widget("qosCore")).qosParam_current;
		param.policy_etherType = "0x86dd";
		param.restriction_etherType = "0x0806";
		mainWindow.set();
		((JButton) widget("policy_etherType_button")).doClick();
		assertEquals("0x0800", param.policy_etherType);
		assertEquals("0x0800", ((JTextField) widget("policy_etherType_textfield")).getText());
		// Resetting the policy EtherType must not touch the restriction's separate EtherType
		// field.
		assertEquals("0x0806", param.restriction_etherType);
	}
}
