/*
 * Builds a Swing window that edits one shared parameter object, qosCore.qosParam_current, and
 * sends queue, policy and restriction requests through the QoSCore it owns. Every text field,
 * spinner and combo box copies its value into qosParam_current as the user edits, so the object is
 * always filled before a button reads it. Each Reset button asks the core to restore one field to
 * its default and then calls set(), which copies the whole object back into every widget. The Add
 * and Refresh buttons first require initialUrl() to succeed, then call the core's HTTP methods and
 * rebuild the view tables from the arrays the core returns. A mouse release in column 0 of a view
 * table deletes that row's Id. All placement goes through the addComponentToLayout overloads,
 * whose arguments run row, column, row span, column span.
 */
package ObveVia;

import java.awt.Component;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JSpinner;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingConstants;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.table.DefaultTableModel;

import ObveVia.QoSCore.QoSParamSetDefault;

/**
 * Top-level frame that holds the controller settings, the three configuration tabs and the two
 * view tables side by side, and routes every user action to the single QoSCore below.
 */
public class MainWindow extends JFrame {
	
	/**
	 * Created once in the constructor before any widget, because every listener and set()
	 * dereference it; its qosParam_current is the one store that all widgets read from and write
	 * to.
	 */
	private QoSCore qosCore;
	
	/**
	 * Point size given to every spinner font; the other widgets keep their default fonts.
	 */
	public static final int FONTSIZE = 16;
	
	// ***** Floodlight Controller Config Panel *****
	// Floodlight Controller IP
	private JLabel controllerIP_label;
	/**
	 * On each key release its text is copied into qosParam_current.controllerIP, which
	 * initialUrl() is then consulted about before any request is sent.
	 */
	private JTextField controllerIP_textfield;
	/**
	 * Reset for the IP alone; the other controller fields keep their values because only
	 * CONTROLLERIP is reset.
	 */
	private JButton controllerIP_button;
	
	// Floodlight Controller Port
	private JLabel controllerPort_label;
	/**
	 * Holds an int in 0..65535; every change is written to qosParam_current.controllerPort.
	 */
	private JSpinner controllerPort_spinner;
	private JButton controllerPort_button;
	
	// Enable/Disable QoS Module
	private JLabel enableQoS_label;
	/**
	 * The enable and disable buttons call the core directly and show no dialog, whatever the
	 * outcome.
	 */
	private JButton enableQoS_button;
	private JButton disableQoS_button;
	
	/**
	 * Holds the queue, policy and restriction tabs in that order and takes the lower-left area of
	 * the frame.
	 */
	private JTabbedPane config_tabbedPane;
	
	// ***** Queue Config Panel *****
	private JPanel queue_panel;
	
	/**
	 * Column headings for the queue grid, placed in row 0 of queue_panel; the loop below fills
	 * indices 0 to 2.
	 */
	private JLabel[] queue_description_label;
	/**
	 * Row labels "Queue 0" to "Queue 9"; the array index is the queue number.
	 */
	private JLabel[] queue_queue_label;
	/**
	 * Index i holds the minimum speed text of queue i, stored as a String in
	 * qosParam_current.queue_minSpeed[i].
	 */
	private JTextField[] queue_minSpeed_textfield;
	/**
	 * Index i holds the maximum speed text of queue i, stored as a String in
	 * qosParam_current.queue_maxSpeed[i].
	 */
	private JTextField[] queue_maxSpeed_textfield;
	/**
	 * Restores all ten queues at once through the QUEUE default.
	 */
	private JButton queue_reset_button;
	/**
	 * Runs applyQueueConfig() and decodes its return code into a per-queue warning.
	 */
	private JButton queue_apply_button;
	
	// ***** Policy Config Panel *****
	private JPanel policy_panel;
	
	/**
	 * Heading "IP Source" shown in the middle row of the three-row source block.
	 */
	private JLabel policy_ipsrc_label;
	/**
	 * The word "to" placed between the lower and higher address fields.
	 */
	private JLabel policy_ipsrc_label2;
	/**
	 * Shown beside the first field only while the source mode is Range.
	 */
	private JLabel policy_ipsrc_label_hintL;
	/**
	 * Shown beside the second field only while the source mode is Range.
	 */
	private JLabel policy_ipsrc_label_hintH;
	/**
	 * Items are Single, Range and All in that order, and the selected index is what is stored as
	 * policy_ipsrc_type.
	 */
	private JComboBox<String> policy_ipsrc_combobox;
	/**
	 * The single address, or the lower end of a range; typing here also overwrites the higher end.
	 */
	private JTextField policy_ipsrc1_textfield;
	/**
	 * The higher end of a range; disabled in Single and All modes.
	 */
	private JTextField policy_ipsrc2_textfield;
	/**
	 * Resets both source addresses, not the mode.
	 */
	private JButton policy_ipsrc_button;
	
	/**
	 * Destination block; it mirrors the source block field for field and is placed five rows
	 * lower.
	 */
	private JLabel policy_ipdst_label;
	private JLabel policy_ipdst_label2;
	private JLabel policy_ipdst_label_hintL;
	private JLabel policy_ipdst_label_hintH;
	/**
	 * Same Single, Range, All order as the source combo box, stored as policy_ipdst_type.
	 */
	private JComboBox<String> policy_ipdst_combobox;
	/**
	 * Lower or single destination address; typing here also overwrites the higher end.
	 */
	private JTextField policy_ipdst1_textfield;
	/**
	 * Higher destination address, used only in Range mode.
	 */
	private JTextField policy_ipdst2_textfield;
	private JButton policy_ipdst_button;
	
	/**
	 * Free text; the value is stored as typed, without checking here.
	 */
	private JLabel policy_etherType_label;
	private JTextField policy_etherType_textfield;
	private JButton policy_etherType_button;
	
	private JLabel policy_protocol_label;
	/**
	 * Items are built from QoSParam.getConstantArrayProtocol(), and the selected index itself is
	 * stored.
	 */
	private JComboBox<String> policy_protocol_combobox;
	private JButton policy_protocol_button;
	
	private JLabel policy_priority_label;
	/**
	 * Priority in 0..32767 (0x7FFF), stored as an int.
	 */
	private JSpinner policy_priority_spinner;
	private JButton policy_priority_button;
	
	private JLabel policy_queue_label;
	/**
	 * Ten entries, so the selected index equals the queue number.
	 */
	private JComboBox<String> policy_queue_combobox;
	private JButton policy_queue_button;
	
	// Add Policy button
	private JButton policy_add_button;
	
	
	// ***** Restriction Config Panel *****
	private JPanel restriction_panel;
	
	/**
	 * Name text that is stored as typed into restriction_name.
	 */
	private JLabel restriction_name_label;
	private JTextField restriction_name_textfield;
	private JButton restriction_name_button;
	
	private JLabel restriction_portsrc_label;
	/**
	 * Source port spinner with a range of -1..65535, one wider at the bottom than the controller
	 * port spinner.
	 */
	private JSpinner restriction_portsrc_spinner;
	private JButton restriction_portsrc_button;
	
	private JLabel restriction_portdst_label;
	/**
	 * Destination port spinner with the same -1..65535 range.
	 */
	private JSpinner restriction_portdst_spinner;
	private JButton restriction_portdst_button;
	
	// Type of Service(TOS) bits
	private JLabel restriction_tosbit_label;
	/**
	 * Range is -1..64.
	 */
	private JSpinner restriction_tosbit_spinner;
	private JButton restriction_tosbit_button;
	
	// Ether net type
	private JLabel restriction_etherType_label;
	/**
	 * Free-text ether type kept separate from the policy one, so the two tabs can hold different
	 * values.
	 */
	private JTextField restriction_etherType_textfield;
	private JButton restriction_etherType_button;
	
	private JLabel restriction_protocol_label;
	/**
	 * Same item list and index storage as the policy protocol combo box.
	 */
	private JComboBox<String> restriction_protocol_combobox;
	private JButton restriction_protocol_button;
	
	private JLabel restriction_priority_label;
	/**
	 * Same 0..32767 range as the policy priority.
	 */
	private JSpinner restriction_priority_spinner;
	private JButton restriction_priority_button;
		
	private JLabel restriction_queue_label;
	/**
	 * Ten queue entries; the selected index is stored as restriction_queue.
	 */
	private JComboBox<String> restriction_queue_combobox;
	private JButton restriction_queue_button;
	
	/**
	 * Sends the restriction and reloads the restriction table whatever the request returned.
	 */
	private JButton restriction_add_button;
	
	/**
	 * Holds the policy and restriction tables and takes the right-hand column of the frame.
	 */
	private JTabbedPane view_tabbedPane;
	
	/**
	 * Reloads both tables after checking the controller URL.
	 */
	private JButton view_refresh_button;
	
	// ***** View Policy Panel *****
	private JPanel view_policy_panel;
	/**
	 * Its model is replaced, not edited, on each reload, so row order follows the array from the
	 * core.
	 */
	private JTable view_policy_table;
	private JScrollPane view_policy_scrollPane;
	
	// ***** View Restriction Panel *****
	private JPanel view_restriction_panel;
	/**
	 * Replaced on each reload like the policy table, so any selection is lost after a refresh.
	 */
	private JTable view_restriction_table;
	private JScrollPane view_restriction_scrollPane;
		
	/*---------------------------
	|								|
	| Constructor, Reset and Add	|
	|								|
	---------------------------*/
	
	public MainWindow(){
		
		// The whole frame uses GridBagLayout, so every child must be added with constraints
		// through addComponentToLayout.
		setTitle("Floodlight QoS"); // Set Title
		setLayout(new GridBagLayout()); // Set layout to grid bag layout

		// Must come before the widgets, because set() and the listeners read qosParam_current.
		qosCore = new QoSCore(); // Initialize the qos core
		
		// Floodlight Controller IP
		controllerIP_label = new JLabel("Controller IP", JLabel.CENTER);
		controllerIP_textfield = new JTextField("");
		controllerIP_textfield.setHorizontalAlignment(JTextField.CENTER);
		// keyReleased is used because by then the field's text already includes the key just
		// typed; keyPressed and keyTyped are left empty.
		controllerIP_textfield.addKeyListener(new KeyListener(){
			@Override
			public void keyPressed(KeyEvent event) {}
			@Override
			public void keyReleased(KeyEvent event) {
				qosCore.qosParam_current.controllerIP = controllerIP_textfield.getText();
			}
			@Override
			public void keyTyped(KeyEvent event) {}
		});
		controllerIP_button = new JButton("Reset");
		controllerIP_button.addActionListener(new ActionListener(){
			@Override
			public void actionPerformed(ActionEvent event) {
				// set() refreshes every widget, not just the IP field, so every other widget is
				// redrawn from qosParam_current too.
				qosCore.resetToDefault(QoSParamSetDefault.CONTROLLERIP);
				set();
			}
		});
		
		// Floodlight Controller Port
		controllerPort_label = new JLabel("Controller Port", JLabel.CENTER);
		// Allowed range is 0 to 0xFFFF (65535). The initial 0 is replaced by the stored port when
		// set() runs at the end of the constructor.
		controllerPort_spinner = new JSpinner(new SpinnerNumberModel(0, 0, 0xFFFF, 1));
		// Spinners do not take the default field font, so each one is given FONTSIZE explicitly.
		controllerPort_spinner.setFont(new Font("Arial", Font.PLAIN, FONTSIZE));
		controllerPort_spinner.addChangeListener(new ChangeListener(){
			@Override
			public void stateChanged(ChangeEvent event) {
				// The model holds Integer values, so the cast unboxes to int; typed text reaches
				// the listener only once the spinner commits it.
				qosCore.qosParam_current.controllerPort = (int)controllerPort_spinner.getValue();
			}
		});
		controllerPort_button = new JButton("Reset");
		controllerPort_button.addActionListener(new ActionListener(){
			@Override
			public void actionPerformed(ActionEvent event) {
				qosCore.resetToDefault(QoSParamSetDefault.CONTROLLERPORT);
				set();
			}
		});
		
		// Enable/Disable QoS Module
		enableQoS_label = new JLabel("Turn On/Off QoS Module", JLabel.CENTER);
		enableQoS_button = new JButton("Enable QoS");
		enableQoS_button.addActionListener(new ActionListener(){
			@Override
			public void actionPerformed(ActionEvent event) {
				// Uses whatever controller address the core already holds; nothing here checks
				// initialUrl() first.
				qosCore.enableQoS();
			}
		});
		disableQoS_button = new JButton("Disable QoS");
		disableQoS_button.addActionListener(new ActionListener(){
			@Override
			public void actionPerformed(ActionEvent event) {
				qosCore.disableQoS();
			}
		});
		
		config_tabbedPane = new JTabbedPane();
		
		
		// Queue Config Panel
		queue_panel = new JPanel();
		queue_panel.setLayout(new GridBagLayout());
		config_tabbedPane.addTab("Configure Queue", null, queue_panel, "");
		
		// Add Description Component (Number, minSpeed, maxSpeed) to Queue Config Panel
		queue_description_label = new JLabel[3 * 2];
		// Runs once with i = 0, so the three headings land in row 0 at columns 0, 1 and 2.
		for(int i=0; i<1; i++){
			queue_description_label[i * 3 + 0] = new JLabel("Number", JLabel.CENTER);
			queue_description_label[i * 3 + 1] = new JLabel("Min Speed (Kbps)", JLabel.CENTER);
			queue_description_label[i * 3 + 2] = new JLabel("Max Speed (Kbps)", JLabel.CENTER);
			addComponentToLayout(queue_panel , queue_description_label[i * 3 + 0], 0, i * 4 + 0, 1, 1);
			addComponentToLayout(queue_panel , queue_description_label[i * 3 + 1], 0, i * 4 + 1, 1, 1);
			addComponentToLayout(queue_panel , queue_description_label[i * 3 + 2], 0, i * 4 + 2, 1, 1);
		}
		
		// Create Queue Number, Min Speed, Max Speed components
		queue_queue_label = new JLabel[10];
		queue_minSpeed_textfield = new JTextField[10];
		queue_maxSpeed_textfield = new JTextField[10];
		// Builds the ten rows; the listeners below are attached per field but each one scans all
		// ten.
		for(int i=0; i<10; i++){
			queue_queue_label[i] = new JLabel("Queue "+i, JLabel.CENTER);
			queue_minSpeed_textfield[i] = new JTextField("");
			queue_minSpeed_textfield[i].setHorizontalAlignment(JTextField.RIGHT);
			// On any key release in any min-speed field, all ten fields are copied into
			// queue_minSpeed.
			queue_minSpeed_textfield[i].addKeyListener(new KeyListener(){
				@Override
				public void keyPressed(KeyEvent event) {}
				@Override
				public void keyReleased(KeyEvent event) {
					// Empty fields are skipped, so clearing a field keeps its old stored value;
					// for example, if queue 3 held "500" and its field is emptied,
					// queue_minSpeed[3] stays "500" and the next set() puts "500" back.
					for(int i=0; i<10; i++)
						if(!queue_minSpeed_textfield[i].getText().isEmpty())
							qosCore.qosParam_current.queue_minSpeed[i] = queue_minSpeed_textfield[i].getText();
				}
				@Override
				public void keyTyped(KeyEvent event) {}
			});
			queue_maxSpeed_textfield[i] = new JTextField("");
			queue_maxSpeed_textfield[i].setHorizontalAlignment(JTextField.RIGHT);
			// Max-speed counterpart of the listener above, with the same skip-on-empty rule.
			queue_maxSpeed_textfield[i].addKeyListener(new KeyListener(){
				@Override
				public void keyPressed(KeyEvent event) {}
				@Override
				public void keyReleased(KeyEvent event) {
					// Empty max-speed fields are skipped in the same way, keeping the stored
					// value.
					for(int i=0; i<10; i++)
						if(!queue_maxSpeed_textfield[i].getText().isEmpty())
							qosCore.qosParam_current.queue_maxSpeed[i] = queue_maxSpeed_textfield[i].getText();
				}
				@Override
				public void keyTyped(KeyEvent event) {}
			});
		}
		
		// Add Queue Number, Min Speed, Max Speed to Queue Config Panel
		for(int i=0; i<10; i++){
			// Queue i goes to grid row i + 10; rows 1 to 9 hold nothing and GridBagLayout gives
			// empty rows no height, so the queues sit directly under the headings.
			addComponentToLayout(queue_panel, queue_queue_label[i], i + 10, 0, 1, 1);
			addComponentToLayout(queue_panel, queue_minSpeed_textfield[i], i + 10, 1, 1, 1);
			addComponentToLayout(queue_panel, queue_maxSpeed_textfield[i], i + 10, 2, 1, 1);
		}
		
		// Restores all ten queues and redraws every field through set().
		queue_reset_button = new JButton("Reset all");
		queue_reset_button.addActionListener(new ActionListener(){
			@Override
			public void actionPerformed(ActionEvent event) {
				// The QUEUE default covers both speed arrays.
				qosCore.resetToDefault(QoSParamSetDefault.QUEUE);
				set();
			}
		});
		
		queue_apply_button = new JButton("Apply config");
		queue_apply_button.addActionListener(new ActionListener(){
			@Override
			public void actionPerformed(ActionEvent event) {
				// Any negative value means no error and no dialog; a value n of 0 or more points
				// at one field of queue n / 2.
				int returnCode = qosCore.applyQueueConfig();
				if(returnCode >= 0){
					// An even code names the minimum speed and an odd code the maximum: 4 gives
					// queue 2 minSpeed, 7 gives queue 3 maxSpeed.
					if((returnCode % 2) == 0){
						// createWarningDialog is modal, so the return below runs only after the
						// user closes it.
						createWarningDialog("minSpeed of Queue "+(returnCode / 2)+" is Invalid, must be a positive Integer or 0", "OK");
						return;
					}
					else{
						createWarningDialog("maxSpeed of Queue "+(returnCode / 2)+" is Invalid, must be a positive Integer", "OK");
						return;
					}
				}
			}
		});
		
		// Row 60 keeps both buttons below queue 9 at row 19, in the min and max columns.
		addComponentToLayout(queue_panel, queue_reset_button, 60, 1, 1, 1);
		addComponentToLayout(queue_panel, queue_apply_button, 60, 2, 1, 1);
		
		// Policy Config Panel
		policy_panel = new JPanel();
		policy_panel.setLayout(new GridBagLayout());
		config_tabbedPane.addTab("Configure Policy", null, policy_panel, "");
		
		policy_ipsrc_label = new JLabel("IP Source", JLabel.CENTER);
		policy_ipsrc_label2 = new JLabel("to", JLabel.CENTER);
		policy_ipsrc_label_hintL = new JLabel("<Lower Part>", JLabel.RIGHT);
		policy_ipsrc_label_hintH = new JLabel("<Higher Part>", JLabel.RIGHT);
		policy_ipsrc_combobox = new JComboBox<String>();
		policy_ipsrc_combobox.addItem("Single");
		policy_ipsrc_combobox.addItem("Range");
		policy_ipsrc_combobox.addItem("All");
		// Every selection first re-enables both fields and hides both hints, then the branch
		// applies one mode, so nothing from the previous mode carries over.
		policy_ipsrc_combobox.addActionListener(new ActionListener(){
			@Override
			public void actionPerformed(ActionEvent event) {
				// Stores the index (0 Single, 1 Range, 2 All) before the widget states change.
				qosCore.qosParam_current.policy_ipsrc_type = policy_ipsrc_combobox.getSelectedIndex();
				policy_ipsrc1_textfield.setEnabled(true);
				policy_ipsrc2_textfield.setEnabled(true);
				policy_ipsrc_label_hintL.setVisible(false);
				policy_ipsrc_label_hintH.setVisible(false);
				// Single needs one address, so only the second field is disabled.
				if(policy_ipsrc_combobox.getSelectedIndex()==0){
					policy_ipsrc2_textfield.setEnabled(false);
				}
				else if(policy_ipsrc_combobox.getSelectedIndex()==1){
					policy_ipsrc_label_hintL.setVisible(true);
					policy_ipsrc_label_hintH.setVisible(true);
				}
				else if(policy_ipsrc_combobox.getSelectedIndex()==2){
					policy_ipsrc1_textfield.setEnabled(false);
					policy_ipsrc2_textfield.setEnabled(false);
				}
			}
		});
		policy_ipsrc_button = new JButton("Reset");
		policy_ipsrc_button.addActionListener(new ActionListener(){
			@Override
			public void actionPerformed(ActionEvent event) {
				// Both ends are reset so a range cannot keep a stale higher end.
				qosCore.resetToDefault(QoSParamSetDefault.POLICY_IPSRC);
				qosCore.resetToDefault(QoSParamSetDefault.POLICY_IPSRC2);
				set();
			}
		});
		policy_ipsrc1_textfield = new JTextField("");
		policy_ipsrc1_textfield.setHorizontalAlignment(JTextField.CENTER);
		// The first source field drives the second one.
		policy_ipsrc1_textfield.addKeyListener(new KeyListener(){
			@Override
			public void keyPressed(KeyEvent event) {}
			@Override
			public void keyReleased(KeyEvent event) {
				qosCore.qosParam_current.policy_ipsrc = policy_ipsrc1_textfield.getText();
				qosCore.qosParam_current.policy_ipsrc2 = qosCore.qosParam_current.policy_ipsrc;
				set();
			}
			@Override
			public void keyTyped(KeyEvent event) {}
		});
		policy_ipsrc2_textfield = new JTextField("");
		policy_ipsrc2_textfield.setHorizontalAlignment(JTextField.CENTER);
		policy_ipsrc2_textfield.addKeyListener(new KeyListener(){
			@Override
			public void keyPressed(KeyEvent event) {}
			@Override
			public void keyReleased(KeyEvent event) {
				// Only policy_ipsrc2 changes and set() is not called, so the first field is left
				// as it is.
				qosCore.qosParam_current.policy_ipsrc2 = policy_ipsrc2_textfield.getText();
			}
			@Override
			public void keyTyped(KeyEvent event) {}
		});
		
		policy_ipdst_label = new JLabel("IP Destination", JLabel.CENTER);
		policy_ipdst_label2 = new JLabel("to", JLabel.CENTER);
		policy_ipdst_label_hintL = new JLabel("<Lower Part>", JLabel.RIGHT);
		policy_ipdst_label_hintH = new JLabel("<Higher Part>", JLabel.RIGHT);
		policy_ipdst_combobox = new JComboBox<String>();
		policy_ipdst_combobox.addItem("Single");
		policy_ipdst_combobox.addItem("Range");
		policy_ipdst_combobox.addItem("All");
		// Same mode rules as the source combo box, applied to the destination widgets.
		policy_ipdst_combobox.addActionListener(new ActionListener(){
			@Override
			public void actionPerformed(ActionEvent event) {
				qosCore.qosParam_current.policy_ipdst_type = policy_ipdst_combobox.getSelectedIndex();
				policy_ipdst1_textfield.setEnabled(true);
				policy_ipdst2_textfield.setEnabled(true);
				policy_ipdst_label_hintL.setVisible(false);
				policy_ipdst_label_hintH.setVisible(false);
				if(policy_ipdst_combobox.getSelectedIndex()==0){
					policy_ipdst2_textfield.setEnabled(false);
				}
				else if(policy_ipdst_combobox.getSelectedIndex()==1){
					policy_ipdst_label_hintL.setVisible(true);
					policy_ipdst_label_hintH.setVisible(true);
				}
				else if(policy_ipdst_combobox.getSelectedIndex()==2){
					policy_ipdst1_textfield.setEnabled(false);
					policy_ipdst2_textfield.setEnabled(false);
				}
			}
		});
		policy_ipdst_button = new JButton("Reset");
		policy_ipdst_button.addActionListener(new ActionListener(){
			@Override
			public void actionPerformed(ActionEvent event) {
				// Resets both destination ends together.
				qosCore.resetToDefault(QoSParamSetDefault.POLICY_IPDST);
				qosCore.resetToDefault(QoSParamSetDefault.POLICY_IPDST2);
				set();
			}
		});
		policy_ipdst1_textfield = new JTextField("");
		policy_ipdst1_textfield.setHorizontalAlignment(JTextField.CENTER);
		policy_ipdst1_textfield.addKeyListener(new KeyListener(){
			@Override
			public void keyPressed(KeyEvent event) {}
			@Override
			public void keyReleased(KeyEvent event) {
				// As with the source, the higher end is overwritten with the lower one and every
				// widget is redrawn.
				qosCore.qosParam_current.policy_ipdst = policy_ipdst1_textfield.getText();
				qosCore.qosParam_current.policy_ipdst2 = qosCore.qosParam_current.policy_ipdst;
				set();
			}
			@Override
			public void keyTyped(KeyEvent event) {}
		});
		policy_ipdst2_textfield = new JTextField("");
		policy_ipdst2_textfield.setHorizontalAlignment(JTextField.CENTER);
		policy_ipdst2_textfield.addKeyListener(new KeyListener(){
			@Override
			public void keyPressed(KeyEvent event) {}
			@Override
			public void keyReleased(KeyEvent event) {
				// Updates only the higher destination end.
				qosCore.qosParam_current.policy_ipdst2 = policy_ipdst2_textfield.getText();
			}
			@Override
			public void keyTyped(KeyEvent event) {}
		});
		
		policy_etherType_label = new JLabel("Ether Net Type", JLabel.CENTER);
		policy_etherType_textfield = new JTextField("");
		policy_etherType_textfield.setHorizontalAlignment(JTextField.CENTER);
		policy_etherType_textfield.addKeyListener(new KeyListener(){
			@Override
			public void keyPressed(KeyEvent event) {}
			@Override
			public void keyReleased(KeyEvent event) {
				// Stored as typed; set() writes it back only after a Reset or an address-field
				// edit.
				qosCore.qosParam_current.policy_etherType = policy_etherType_textfield.getText();
			}
			@Override
			public void keyTyped(KeyEvent event) {}
		});
		policy_etherType_button = new JButton("Reset");
		policy_etherType_button.addActionListener(new ActionListener(){
			@Override
			public void actionPerformed(ActionEvent event) {
				// Only the policy ether type is reset; the restriction tab keeps its own value.
				qosCore.resetToDefault(QoSParamSetDefault.POLICY_ETHERTYPE);
				set();
			}
		});
		
		policy_protocol_label = new JLabel("Protocol", JLabel.CENTER);
		policy_protocol_combobox = new JComboBox<String>();
		// Each label is prefixed with its index minus one, so index 0 shows "(-1)" and index 7
		// shows "(6)", while the stored value is the index, 7.
		for(int i=0; i<QoSParam.getConstantArrayProtocol().length; i++)
			policy_protocol_combobox.addItem("("+(i-1)+") "+QoSParam.getConstantArrayProtocol()[i]);
		policy_protocol_combobox.addActionListener(new ActionListener(){
			@Override
			public void actionPerformed(ActionEvent event) {
				// The raw index is stored, not the number in the label.
				qosCore.qosParam_current.policy_protocol = policy_protocol_combobox.getSelectedIndex();
			}
		});
		policy_protocol_button = new JButton("Reset");
		policy_protocol_button.addActionListener(new ActionListener(){
			@Override
			public void actionPerformed(ActionEvent event) {
				qosCore.resetToDefault(QoSParamSetDefault.POLICY_PROTOCOL);
				set();
			}
		});
		
		policy_priority_label = new JLabel("Priority", JLabel.CENTER);
		// Upper bound 0x7FFF is 32767; the spinner refuses values outside 0..32767.
		policy_priority_spinner = new JSpinner(new SpinnerNumberModel(0, 0, 0x7FFF, 1));
		policy_priority_spinner.setFont(new Font("Arial", Font.PLAIN, FONTSIZE));
		policy_priority_spinner.addChangeListener(new ChangeListener(){
			@Override
			public void stateChanged(ChangeEvent event) {
				qosCore.qosParam_current.policy_priority = (int)policy_priority_spinner.getValue();
			}
		});
		policy_priority_button = new JButton("Reset");
		policy_priority_button.addActionListener(new ActionListener(){
			@Override
			public void actionPerformed(ActionEvent event) {
				qosCore.resetToDefault(QoSParamSetDefault.POLICY_PRIORITY);
				set();
			}
		});
		
		policy_queue_label = new JLabel("Queue", JLabel.CENTER);
		policy_queue_combobox = new JComboBox<String>();
		// The label number and the index match, so index 4 reads "Queue 4".
		for(int i=0; i<10; i++)
			policy_queue_combobox.addItem("Queue "+i);
		policy_queue_combobox.addActionListener(new ActionListener(){
			@Override
			public void actionPerformed(ActionEvent event) {
				qosCore.qosParam_current.policy_queue = policy_queue_combobox.getSelectedIndex();
			}
		});
		policy_queue_button = new JButton("Reset");
		policy_queue_button.addActionListener(new ActionListener(){
			@Override
			public void actionPerformed(ActionEvent event) {
				qosCore.resetToDefault(QoSParamSetDefault.POLICY_QUEUE);
				set();
			}
		});
		
		policy_add_button = new JButton("Add Policy");
		policy_add_button.addActionListener(new ActionListener(){
			@Override
			public void actionPerformed(ActionEvent event) {
				// A return of 1 from initialUrl() means the controller address was not accepted,
				// and no request is sent.
				if(qosCore.initialUrl() == 1){
					createWarningDialog("Controller IP is Invalid", "OK");
					return;
				}
				// 0 means the policy was added and the table is reloaded; 1 to 5 each show one
				// warning; any other value shows nothing and leaves the table as it is.
				int returnCode = qosCore.createHTTPconnectionToController_addPolicy();
				if(returnCode == 0){
					updatePolicyTable();
				}
				else if(returnCode == 1)
					createWarningDialog("IP src & IP dst should not be both \"All\"", "OK");
				else if(returnCode == 2)
					createWarningDialog("IP src is invalid (Ex: 203.0.113.105)", "OK");
				else if(returnCode == 3)
					createWarningDialog("IP dst is invalid (Ex: 203.0.113.105)", "OK");
				else if(returnCode == 4)
					createWarningDialog("IP src Range is invalid (\"lower IP\" to \"higher IP\")", "OK");
				else if(returnCode == 5)
					createWarningDialog("IP dst Range is invalid (\"lower IP\" to \"higher IP\")", "OK");
			}
		});
		
		// Source block rows: row 10 holds the lower hint, first field and mode box; row 11 the
		// heading and "to"; row 12 the higher hint, second field and Reset.
		addComponentToLayout(policy_panel, policy_ipsrc_label, 11, 0, 1, 1);
		addComponentToLayout(policy_panel, policy_ipsrc_label2, 11, 1, 1, 1);
		addComponentToLayout(policy_panel, policy_ipsrc_label_hintL, 10, 0, 1, 1);
		addComponentToLayout(policy_panel, policy_ipsrc_label_hintH, 12, 0, 1, 1);
		addComponentToLayout(policy_panel, policy_ipsrc_combobox, 10, 3, 1, 1);
		addComponentToLayout(policy_panel, policy_ipsrc1_textfield, 10, 1, 1, 1);
		addComponentToLayout(policy_panel, policy_ipsrc2_textfield, 12, 1, 1, 1);
		addComponentToLayout(policy_panel, policy_ipsrc_button, 12, 3, 1, 1);
		// Row 13 separator spans all four columns to split source from destination.
		addComponentToLayout(policy_panel, createNewJSeparator(SwingConstants.HORIZONTAL), 13, 0, 1, 4);
		
		// Destination block uses rows 15 to 17 in the same arrangement, with its separator at row
		// 18.
		addComponentToLayout(policy_panel, policy_ipdst_label, 16, 0, 1, 1);
		addComponentToLayout(policy_panel, policy_ipdst_label2, 16, 1, 1, 1);
		addComponentToLayout(policy_panel, policy_ipdst_label_hintL, 15, 0, 1, 1);
		addComponentToLayout(policy_panel, policy_ipdst_label_hintH, 17, 0, 1, 1);
		addComponentToLayout(policy_panel, policy_ipdst_combobox, 15, 3, 1, 1);
		addComponentToLayout(policy_panel, policy_ipdst1_textfield, 15, 1, 1, 1);
		addComponentToLayout(policy_panel, policy_ipdst2_textfield, 17, 1, 1, 1);
		addComponentToLayout(policy_panel, policy_ipdst_button, 17, 3, 1, 1);
		addComponentToLayout(policy_panel, createNewJSeparator(SwingConstants.HORIZONTAL), 18, 0, 1, 4);
		
		// The remaining policy fields each take one row at 20, 25, 30 and 35, with label, value
		// and Reset in columns 0, 1 and 3.
		addComponentToLayout(policy_panel, policy_etherType_label, 20, 0, 1, 1);
		addComponentToLayout(policy_panel, policy_etherType_textfield, 20, 1, 1, 1);
		addComponentToLayout(policy_panel, policy_etherType_button, 20, 3, 1, 1);
		
		addComponentToLayout(policy_panel, policy_protocol_label, 25, 0, 1, 1);
		addComponentToLayout(policy_panel, policy_protocol_combobox, 25, 1, 1, 1);
		addComponentToLayout(policy_panel, policy_protocol_button, 25, 3, 1, 1);
		
		addComponentToLayout(policy_panel, policy_priority_label, 30, 0, 1, 1);
		addComponentToLayout(policy_panel, policy_priority_spinner, 30, 1, 1, 1);
		addComponentToLayout(policy_panel, policy_priority_button, 30, 3, 1, 1);
		
		addComponentToLayout(policy_panel, policy_queue_label, 35, 0, 1, 1);
		addComponentToLayout(policy_panel, policy_queue_combobox, 35, 1, 1, 1);
		addComponentToLayout(policy_panel, policy_queue_button, 35, 3, 1, 1);
		
		// A row span of GridBagConstraints.REMAINDER makes the button the last cell of its column.
		addComponentToLayout(policy_panel, policy_add_button, 40, 1, GridBagConstraints.REMAINDER, 3);
		
		
		
		// Restriction Config Panel
		restriction_panel = new JPanel();
		restriction_panel.setLayout(new GridBagLayout());
		// Restriction tab uses three columns: label, value, Reset.
		config_tabbedPane.addTab("Configure Restriction", null, restriction_panel, "");
		
		restriction_name_label = new JLabel("Restriction Name", JLabel.CENTER);
		restriction_name_textfield = new JTextField("");
		restriction_name_textfield.setHorizontalAlignment(JTextField.CENTER);
		restriction_name_textfield.addKeyListener(new KeyListener(){
			@Override
			public void keyPressed(KeyEvent event) {}
			@Override
			public void keyReleased(KeyEvent event) {
				// Stored as typed on each key release.
				qosCore.qosParam_current.restriction_name = restriction_name_textfield.getText();
			}
			@Override
			public void keyTyped(KeyEvent event) {}
		});
		restriction_name_button = new JButton("Reset");
		restriction_name_button.addActionListener(new ActionListener(){
			@Override
			public void actionPerformed(ActionEvent event) {
				qosCore.resetToDefault(QoSParamSetDefault.RESTRICTION_NAME);
				set();
			}
		});
		
		restriction_portsrc_label = new JLabel("Port Source", JLabel.CENTER);
		restriction_portsrc_spinner = new JSpinner(new SpinnerNumberModel(0, -1, 0xFFFF, 1));
		restriction_portsrc_spinner.setFont(new Font("Arial", Font.PLAIN, FONTSIZE));
		restriction_portsrc_spinner.addChangeListener(new ChangeListener(){
			@Override
			public void stateChanged(ChangeEvent event) {
				// Can store -1, the spinner's lower bound.
				qosCore.qosParam_current.restriction_portsrc = (int)restriction_portsrc_spinner.getValue();
			}
		});
		restriction_portsrc_button = new JButton("Reset");
		restriction_portsrc_button.addActionListener(new ActionListener(){
			@Override
			public void actionPerformed(ActionEvent event) {
				// Resets only the source port.
				qosCore.resetToDefault(QoSParamSetDefault.RESTRICTION_PORTSRC);
				set();
			}
		});
		
		restriction_portdst_label = new JLabel("Port Dstination", JLabel.CENTER);
		restriction_portdst_spinner = new JSpinner(new SpinnerNumberModel(0, -1, 0xFFFF, 1));
		restriction_portdst_spinner.setFont(new Font("Arial", Font.PLAIN, FONTSIZE));
		restriction_portdst_spinner.addChangeListener(new ChangeListener(){
			@Override
			public void stateChanged(ChangeEvent event) {
				// Can store -1 like the source port.
				qosCore.qosParam_current.restriction_portdst = (int)restriction_portdst_spinner.getValue();
			}
		});
		restriction_portdst_button = new JButton("Reset");
		restriction_portdst_button.addActionListener(new ActionListener(){
			@Override
			public void actionPerformed(ActionEvent event) {
				qosCore.resetToDefault(QoSParamSetDefault.RESTRICTION_PORTDST);
				set();
			}
		});
		
		// Type of Service(TOS) bits
		restriction_tosbit_label = new JLabel("Type Of Service Bit", JLabel.CENTER);
		// Lower bound -1 and upper bound 64.
		restriction_tosbit_spinner = new JSpinner(new SpinnerNumberModel(0, -1, 64, 1));
		restriction_tosbit_spinner.setFont(new Font("Arial", Font.PLAIN, FONTSIZE));
		restriction_tosbit_spinner.addChangeListener(new ChangeListener(){
			@Override
			public void stateChanged(ChangeEvent event) {
				// Stored on each spinner change, including changes made by set().
				qosCore.qosParam_current.restriction_tosbit = (int)restriction_tosbit_spinner.getValue();
			}
		});
		restriction_tosbit_button = new JButton("Reset");
		restriction_tosbit_button.addActionListener(new ActionListener(){
			@Override
			public void actionPerformed(ActionEvent event) {
				qosCore.resetToDefault(QoSParamSetDefault.RESTRICTION_TOSBIT);
				set();
			}
		});
		
		// Ether net type
		restriction_etherType_label = new JLabel("Ether Net Type", JLabel.CENTER);
		restriction_etherType_textfield = new JTextField("");
		restriction_etherType_textfield.setHorizontalAlignment(JTextField.CENTER);
		restriction_etherType_textfield.addKeyListener(new KeyListener(){
			@Override
			public void keyPressed(KeyEvent event) {}
			@Override
			public void keyReleased(KeyEvent event) {
				// Kept in restriction_etherType, separate from policy_etherType.
				qosCore.qosParam_current.restriction_etherType = restriction_etherType_textfield.getText();
			}
			@Override
			public void keyTyped(KeyEvent event) {}
		});
		restriction_etherType_button = new JButton("Reset");
		restriction_etherType_button.addActionListener(new ActionListener(){
			@Override
			public void actionPerformed(ActionEvent event) {
				qosCore.resetToDefault(QoSParamSetDefault.RESTRICTION_ETHERTYPE);
				set();
			}
		});
		
		restriction_protocol_label = new JLabel("Protocol", JLabel.CENTER);
		restriction_protocol_combobox = new JComboBox<String>();
		for(int i=0; i<QoSParam.getConstantArrayProtocol().length; i++)
			restriction_protocol_combobox.addItem("("+(i-1)+") "+QoSParam.getConstantArrayProtocol()[i]);
		restriction_protocol_combobox.addActionListener(new ActionListener(){
			@Override
			public void actionPerformed(ActionEvent event) {
				// Stores the index, as on the policy tab.
				qosCore.qosParam_current.restriction_protocol = restriction_protocol_combobox.getSelectedIndex();
			}
		});
		restriction_protocol_button = new JButton("Reset");
		restriction_protocol_button.addActionListener(new ActionListener(){
			@Override
			public void actionPerformed(ActionEvent event) {
				qosCore.resetToDefault(QoSParamSetDefault.RESTRICTION_PROTOCOL);
				set();
			}
		});
		
		restriction_priority_label = new JLabel("Priority", JLabel.CENTER);
		restriction_priority_spinner = new JSpinner(new SpinnerNumberModel(0, 0, 0x7FFF, 1));
		restriction_priority_spinner.setFont(new Font("Arial", Font.PLAIN, FONTSIZE));
		restriction_priority_spinner.addChangeListener(new ChangeListener(){
			@Override
			public void stateChanged(ChangeEvent event) {
				// Range 0..32767 as on the policy tab.
				qosCore.qosParam_current.restriction_priority = (int)restriction_priority_spinner.getValue();
			}
		});
		restriction_priority_button = new JButton("Reset");
		restriction_priority_button.addActionListener(new ActionListener(){
			@Override
			public void actionPerformed(ActionEvent event) {
				qosCore.resetToDefault(QoSParamSetDefault.RESTRICTION_PRIORITY);
				set();
			}
		});
		
		restriction_queue_label = new JLabel("Queue", JLabel.CENTER);
		restriction_queue_combobox = new JComboBox<String>();
		for(int i=0; i<10; i++)
			restriction_queue_combobox.addItem("Queue "+i);
		restriction_queue_combobox.addActionListener(new ActionListener(){
			@Override
			public void actionPerformed(ActionEvent event) {
				// Index equals queue number.
				qosCore.qosParam_current.restriction_queue = restriction_queue_combobox.getSelectedIndex();
			}
		});
		restriction_queue_button = new JButton("Reset");
		restriction_queue_button.addActionListener(new ActionListener(){
			@Override
			public void actionPerformed(ActionEvent event) {
				qosCore.resetToDefault(QoSParamSetDefault.RESTRICTION_QUEUE);
				set();
			}
		});
		
		restriction_add_button = new JButton("Add Restriction");
		restriction_add_button.addActionListener(new ActionListener(){
			@Override
			public void actionPerformed(ActionEvent event) {
				// Same address check as the policy button; nothing is sent while it returns 1.
				if(qosCore.initialUrl() == 1){
					createWarningDialog("Controller IP is Invalid", "OK");
					return;
				}
				// The return value is not checked, so no warning is shown for a rejected
				// restriction; the table reload shows the controller's current list either way.
				qosCore.createHTTPconnectionToController_addRestriction();
				updateRestrictionTable();
			}
		});
		
		// Restriction rows start at 10, with separators at rows 11 and 15 spanning the three
		// columns.
		addComponentToLayout(restriction_panel, restriction_name_label, 10, 0, 1, 1);
		addComponentToLayout(restriction_panel, restriction_name_textfield, 10, 1, 1, 1);
		addComponentToLayout(restriction_panel, restriction_name_button, 10, 2, 1, 1);
		addComponentToLayout(restriction_panel, createNewJSeparator(SwingConstants.HORIZONTAL), 11, 0, 1, 3);
		
		addComponentToLayout(restriction_panel, restriction_portsrc_label, 12, 0, 1, 1);
		addComponentToLayout(restriction_panel, restriction_portsrc_spinner, 12, 1, 1, 1);
		addComponentToLayout(restriction_panel, restriction_portsrc_button, 12, 2, 1, 1);
		
		addComponentToLayout(restriction_panel, restriction_portdst_label, 14, 0, 1, 1);
		addComponentToLayout(restriction_panel, restriction_portdst_spinner, 14, 1, 1, 1);
		addComponentToLayout(restriction_panel, restriction_portdst_button, 14, 2, 1, 1);
		addComponentToLayout(restriction_panel, createNewJSeparator(SwingConstants.HORIZONTAL), 15, 0, 1, 3);
		
		addComponentToLayout(restriction_panel, restriction_tosbit_label, 16, 0, 1, 1);
		addComponentToLayout(restriction_panel, restriction_tosbit_spinner, 16, 1, 1, 1);
		addComponentToLayout(restriction_panel, restriction_tosbit_button, 16, 2, 1, 1);
		
		addComponentToLayout(restriction_panel, restriction_etherType_label, 18, 0, 1, 1);
		addComponentToLayout(restriction_panel, restriction_etherType_textfield, 18, 1, 1, 1);
		addComponentToLayout(restriction_panel, restriction_etherType_button, 18, 2, 1, 1);
		
		addComponentToLayout(restriction_panel, restriction_protocol_label, 20, 0, 1, 1);
		addComponentToLayout(restriction_panel, restriction_protocol_combobox, 20, 1, 1, 1);
		addComponentToLayout(restriction_panel, restriction_protocol_button, 20, 2, 1, 1);
		
		addComponentToLayout(restriction_panel, restriction_priority_label, 22, 0, 1, 1);
		addComponentToLayout(restriction_panel, restriction_priority_spinner, 22, 1, 1, 1);
		addComponentToLayout(restriction_panel, restriction_priority_button, 22, 2, 1, 1);
		
		addComponentToLayout(restriction_panel, restriction_queue_label, 24, 0, 1, 1);
		addComponentToLayout(restriction_panel, restriction_queue_combobox, 24, 1, 1, 1);
		addComponentToLayout(restriction_panel, restriction_queue_button, 24, 2, 1, 1);
		
		// Row 26, spanning columns 1 and 2.
		addComponentToLayout(restriction_panel, restriction_add_button, 26, 1, 1, 2);

		view_tabbedPane = new JTabbedPane();
		
		view_refresh_button = new JButton("Refresh");
		view_refresh_button.addActionListener(new ActionListener(){
			@Override
			public void actionPerformed(ActionEvent event) {
				// Both tables come from the controller, so the address must pass first.
				if(qosCore.initialUrl() == 1){
					createWarningDialog("Controller IP is Invalid", "OK");
					return;
				}
				updatePolicyTable();
				updateRestrictionTable();
			}
		});

		// View Policy Panel
		view_policy_panel = new JPanel();
		view_policy_panel.setLayout(new GridBagLayout());
		view_tabbedPane.addTab("View Policy", null, view_policy_panel, "");
		// Starts with no rows and the shared header, until the first reload replaces the model.
		view_policy_table = new JTable(new DefaultTableModel(null, QoSPolicyTable.QOSPOLICYTABLE_HEADER));
		view_policy_table.addMouseListener(new MouseListener(){
			@Override
			public void mouseClicked(MouseEvent event) {}
			@Override
			public void mouseEntered(MouseEvent event) {}
			@Override
			public void mouseExited(MouseEvent event) {}
			@Override
			public void mousePressed(MouseEvent event) {}
			@Override
			public void mouseReleased(MouseEvent event) {
				// Selection is read on release, after the press has moved it to the clicked cell.
				int row = view_policy_table.getSelectedRow();
				int col = view_policy_table.getSelectedColumn();
				// Only column 0 acts as the delete cell; a release with no row selected or in any
				// other column does nothing.
				if(row < 0 || row >= view_policy_table.getRowCount() || col != 0) return;
				// Column 1 of the model holds the policy Id that is sent to the controller.
				String policyId = (String) view_policy_table.getModel().getValueAt(row, 1);
				// The delete result is not checked; the reload shows whether the row is gone.
				qosCore.createHTTPconnectionToController_deletePolicy(policyId);
				updatePolicyTable();
			}
		});
		view_policy_scrollPane = new JScrollPane(view_policy_table);
		addComponentToLayout(view_policy_panel, view_policy_scrollPane, 0, 0, 1, 1);
		
		// View Restriction Panel
		view_restriction_panel = new JPanel();
		view_restriction_panel.setLayout(new GridBagLayout());
		view_tabbedPane.addTab("View Restriction", null, view_restriction_panel, "");
		// Same empty start as the policy table, with the restriction header.
		view_restriction_table = new JTable(new DefaultTableModel(null, QoSRestrictionTable.QOSRESTRICTION_HEADER));
		view_restriction_table.addMouseListener(new MouseListener(){
			@Override
			public void mouseClicked(MouseEvent event) {}
			@Override
			public void mouseEntered(MouseEvent event) {}
			@Override
			public void mouseExited(MouseEvent event) {}
			@Override
			public void mousePressed(MouseEvent event) {}
			@Override
			public void mouseReleased(MouseEvent event) {
				// Read on release, as in the policy table.
				int row = view_restriction_table.getSelectedRow();
				int col = view_restriction_table.getSelectedColumn();
				// Same rule as the policy table: a click in column 0 deletes the restriction whose Id
				// is in column 1.
				if(row < 0 || row >= view_restriction_table.getRowCount() || col != 0) return;
				String restrictionId = (String) view_restriction_table.getModel().getValueAt(row, 1);
				// The result is not checked; the reload below shows the controller's list.
				qosCore.createHTTPconnectionToController_deleteRestriction(restrictionId);
				updateRestrictionTable();
			}
		});
		view_restriction_scrollPane = new JScrollPane(view_restriction_table);
		addComponentToLayout(view_restriction_panel, view_restriction_scrollPane, 0, 0, 1, 1);
		
		// Frame rows 0 and 1 hold the controller IP and port in columns 0 to 2.
		addComponentToLayout(this, controllerIP_label, 0, 0, 1, 1);
		addComponentToLayout(this, controllerIP_textfield, 0, 1, 1, 1);
		addComponentToLayout(this, controllerIP_button, 0, 2, 1, 1);
		
		addComponentToLayout(this, controllerPort_label, 1, 0, 1, 1);
		addComponentToLayout(this, controllerPort_spinner, 1, 1, 1, 1);
		addComponentToLayout(this, controllerPort_button, 1, 2, 1, 1);
		
		addComponentToLayout(this, createNewJSeparator(SwingConstants.HORIZONTAL), 2, 0, 1, 3);
		// The enable label spans rows 3 and 4 and columns 0 and 1, next to the two buttons stacked
		// in column 2.
		addComponentToLayout(this, enableQoS_label, 3, 0, 2, 2);
		addComponentToLayout(this, enableQoS_button, 3, 2, 1, 1);
		addComponentToLayout(this, disableQoS_button, 4, 2, 1, 1);
		
		addComponentToLayout(this, createNewJSeparator(SwingConstants.HORIZONTAL), 5, 0, 1, 3);
		// Row 6 across columns 0 to 4 with a vertical weight of 2000, so this row takes almost all
		// extra height when the frame grows.
		addComponentToLayout(this, config_tabbedPane, 6, 0, 1, 5, 2000, 1);
		// Vertical separator in column 3 over rows 0 to 4, between the controller settings and the
		// Refresh button.
		addComponentToLayout(this, createNewJSeparator(SwingConstants.VERTICAL), 0, 3, 5, 1);
		// Column 5 over rows 0 to 6 with a horizontal weight of 2000, so the tables take almost
		// all extra width.
		addComponentToLayout(this, view_tabbedPane, 0, 5, 7, 1, 1, 2000);
		// Refresh sits in column 4 of row 0, just left of the tables.
		addComponentToLayout(this, view_refresh_button, 0, 4, 1, 1);

		set();
		// Both tables are fetched once during construction, so the core's HTTP calls run before
		// the window is shown.
		updatePolicyTable();
		updateRestrictionTable();
	}
	
	/**
	 * Copies each field of qosParam_current into its widget; called after every Reset and on each
	 * key release in the first IP fields, and any listener fired by these setters only copies the
	 * same value back into the field it came from.
	 */
	public void set(){
		controllerIP_textfield.setText(qosCore.qosParam_current.controllerIP);
		controllerPort_spinner.setValue(qosCore.qosParam_current.controllerPort);
		
		for(int i=0; i<10; i++){
			queue_minSpeed_textfield[i].setText(qosCore.qosParam_current.queue_minSpeed[i]);
			queue_maxSpeed_textfield[i].setText(qosCore.qosParam_current.queue_maxSpeed[i]);
		}
		
		policy_ipsrc1_textfield.setText(qosCore.qosParam_current.policy_ipsrc);
		policy_ipsrc2_textfield.setText(qosCore.qosParam_current.policy_ipsrc2);
		// The mode is set after both address texts, so the mode listener's enabling of the fields
		// applies to text that is already current.
		policy_ipsrc_combobox.setSelectedIndex(qosCore.qosParam_current.policy_ipsrc_type);
		policy_ipdst1_textfield.setText(qosCore.qosParam_current.policy_ipdst);
		policy_ipdst2_textfield.setText(qosCore.qosParam_current.policy_ipdst2);
		policy_ipdst_combobox.setSelectedIndex(qosCore.qosParam_current.policy_ipdst_type);
		policy_etherType_textfield.setText(qosCore.qosParam_current.policy_etherType);
		policy_protocol_combobox.setSelectedIndex(qosCore.qosParam_current.policy_protocol);
		policy_priority_spinner.setValue(qosCore.qosParam_current.policy_priority);
		policy_queue_combobox.setSelectedIndex(qosCore.qosParam_current.policy_queue);
		
		restriction_name_textfield.setText(qosCore.qosParam_current.restriction_name);
		restriction_portsrc_spinner.setValue(qosCore.qosParam_current.restriction_portsrc);
		restriction_portdst_spinner.setValue(qosCore.qosParam_current.restriction_portdst);
		restriction_tosbit_spinner.setValue(qosCore.qosParam_current.restriction_tosbit);
		restriction_etherType_textfield.setText(qosCore.qosParam_current.restriction_etherType);
		restriction_protocol_combobox.setSelectedIndex(qosCore.qosParam_current.restriction_protocol);
		restriction_priority_spinner.setValue(qosCore.qosParam_current.restriction_priority);
		// Only the restriction queue selection is guarded by an item-count check; the other combo
		// boxes are set without one.
		if(restriction_queue_combobox.getItemCount() > 0){
			restriction_queue_combobox.setSelectedIndex(qosCore.qosParam_current.restriction_queue);
		}
	}
	
	/*---------------------------------
	|								|
	| Add Component to the Layout	|
	|								|
	---------------------------------*/
	
	public void addComponentToLayout(Component comp, int posY, int posX, int spanY, int spanX){
		// Adds to this frame with zero weights and no insets, so the cell gets no share of extra
		// space, unlike the overloads below.
		GridBagConstraints c = new GridBagConstraints();
        c.gridx = posX;
        c.gridy = posY;
		c.gridwidth = spanX;
		c.gridheight = spanY;
        c.weightx = 0;
        c.weighty = 0;
        c.fill = GridBagConstraints.BOTH;
        c.anchor = GridBagConstraints.CENTER;
        MainWindow.this.add(comp, c);
	}
	
	/**
	 * Frame overload with weight 1 each way and a 4-pixel margin on every side; arguments are row,
	 * column, row span, column span.
	 */
	public void addComponentToLayout(JFrame layout, Component comp, int posY, int posX, int spanY, int spanX){
		GridBagConstraints c = new GridBagConstraints();
        c.gridx = posX;
        c.gridy = posY;
		c.gridwidth = spanX;
		c.gridheight = spanY;
        c.weightx = 1;
        c.weighty = 1;
        c.fill = GridBagConstraints.BOTH;
        c.anchor = GridBagConstraints.CENTER;
        c.insets = new Insets(4, 4, 4, 4);
        layout.add(comp, c);
	}
	
	/**
	 * Same as the frame overload above but with caller-chosen weights, given row weight first and
	 * column weight second.
	 */
	public void addComponentToLayout(JFrame layout, Component comp, int posY, int posX, int spanY, int spanX, int weightY, int weightX){
		GridBagConstraints c = new GridBagConstraints();
        c.gridx = posX;
        c.gridy = posY;
		c.gridwidth = spanX;
		c.gridheight = spanY;
        c.weightx = weightX;
        c.weighty = weightY;
        c.fill = GridBagConstraints.BOTH;
        c.anchor = GridBagConstraints.CENTER;
        c.insets = new Insets(4, 4, 4, 4);
        layout.add(comp, c);
	}
	
	/**
	 * Used for the tab panels; same weight 1 and 4-pixel insets as the frame overload, added to
	 * the given panel.
	 */
	public void addComponentToLayout(JComponent layout, Component comp, int posY, int posX, int spanY, int spanX){
		GridBagConstraints c = new GridBagConstraints();
        c.gridx = posX;
        c.gridy = posY;
		c.gridwidth = spanX;
		c.gridheight = spanY;
        c.weightx = 1;
        c.weighty = 1;
        c.fill = GridBagConstraints.BOTH;
        c.anchor = GridBagConstraints.CENTER;
        c.insets = new Insets(4, 4, 4, 4);
        layout.add(comp, c);
	}
	
	/**
	 * Dialog version with caller-chosen weights, used only by createWarningDialog.
	 */
	public void addComponentToLayout(JDialog layout, Component comp, int posY, int posX, int spanY, int spanX, int weightY, int weightX){
		GridBagConstraints c = new GridBagConstraints();
        c.gridx = posX;
        c.gridy = posY;
		c.gridwidth = spanX;
		c.gridheight = spanY;
        c.weightx = weightX;
        c.weighty = weightY;
        c.fill = GridBagConstraints.BOTH;
        c.anchor = GridBagConstraints.CENTER;
        c.insets = new Insets(4, 4, 4, 4);
        layout.add(comp, c);
	}
	
	/**
	 * SwingConstants.HORIZONTAL gives a horizontal separator, and any other value a vertical one.
	 */
	private JSeparator createNewJSeparator(int direction){
		JSeparator x;
		if(direction == SwingConstants.HORIZONTAL) x = new JSeparator(SwingConstants.HORIZONTAL);
		else x = new JSeparator(SwingConstants.VERTICAL);
		return x;
	}
	
	/**
	 * Shows a 400 by 200 modal dialog with the message and one button; the label's row weight of
	 * 100 against the button's 1 gives the label nearly all the height.
	 */
	private void createWarningDialog(String warningMsg, String buttonMsg){
		JDialog warning_dialog = new JDialog();
		warning_dialog.setTitle("Warning");
		// Modal, so setVisible(true) below does not return until the dialog is disposed, which
		// pauses the calling button handler.
		warning_dialog.setModal(true);
		warning_dialog.setLayout(new GridBagLayout());
		
		JLabel warning_label = new JLabel(warningMsg, JLabel.CENTER);
		JButton warning_button = new JButton(buttonMsg);
		warning_button.addActionListener(new ActionListener(){
			@Override
			public void actionPerformed(ActionEvent event) {
				// Disposing ends the modal wait and lets the caller continue.
				warning_dialog.dispose();
			}
		});
		
		addComponentToLayout(warning_dialog, warning_label	, 0	, 0	, 1	, 1	, 100, 1);
		addComponentToLayout(warning_dialog, warning_button	, 1	, 0	, 1	, 1	, 1, 1);
		
		warning_dialog.setSize(400, 200);
		warning_dialog.setVisible(true);
	}
	
	/**
	 * Fetches the rows from the core and swaps in a new model with the fixed header; the array's
	 * column order must match QOSPOLICYTABLE_HEADER, and column 1 must hold the Id used for
	 * deletion.
	 */
	private void updatePolicyTable(){
		Object[][] data = qosCore.createHTTPconnectionToController_getPolicy();
        DefaultTableModel dataModel = new DefaultTableModel(data, QoSPolicyTable.QOSPOLICYTABLE_HEADER);
        // Setting a new model clears the selection, so a second release is needed before another
        // delete.
        view_policy_table.setModel(dataModel);
	}
	
	/**
	 * Same rebuild for restrictions; column 1 of the returned rows must hold the restriction Id
	 * that the delete handler reads.
	 */
	private void updateRestrictionTable(){
		Object[][] data = qosCore.createHTTPconnectionToController_getRestriction();
        DefaultTableModel dataModel = new DefaultTableModel(data, QoSRestrictionTable.QOSRESTRICTION_HEADER);
        view_restriction_table.setModel(dataModel);
	}

	/**
	 * Builds the frame, sizes it to its preferred layout with pack(), makes closing it exit the
	 * program, and shows it.
	 */
	public static void main(String[] args){
		MainWindow mainWindow = new MainWindow();
		mainWindow.pack();
		mainWindow.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		mainWindow.setVisible(true);
	}

}
