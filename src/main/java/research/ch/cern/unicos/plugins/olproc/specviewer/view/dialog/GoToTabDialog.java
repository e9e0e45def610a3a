/*
 * A modal dialog that lets the user pick one name from a supplied list shown in a combo box, with
 * a given name preselected. The constructor stores the list and that name, then builds a label
 * above the combo box. Picking a different item closes the dialog at once. Afterwards the caller
 * reads isAction to learn whether a pick was made, and getTabName for the result, which stays the
 * preselected name when the dialog was closed without picking.
 */
package research.ch.cern.unicos.plugins.olproc.specviewer.view.dialog;

import java.awt.Dimension;
import java.awt.event.ItemEvent;
import java.util.List;

import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;
import javax.swing.WindowConstants;

public class GoToTabDialog extends JDialog
{
	private final List<String> deviceTypeList;
	private String selectedDevice = "";
	/**
	 * Stays false unless select runs, so closing the window without a pick leaves it false.
	 */
	private boolean action;

	private JComboBox<String> jComboBoxTabList;

	public GoToTabDialog(List<String> deviceTypeList, String name)
	{
		super();
		setModal(true);
		this.deviceTypeList = deviceTypeList;
		action = false;
		selectedDevice = name;
		initComponents();
	}

	private void initComponents()
	{
		JLabel jLabelSelectTab = new JLabel();
		jComboBoxTabList = new JComboBox<>();

		setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
		setMinimumSize(new Dimension(176, 104));

		jLabelSelectTab.setHorizontalAlignment(SwingConstants.CENTER);
		jLabelSelectTab.setText("Please select tab name:");
		jLabelSelectTab.setHorizontalTextPosition(SwingConstants.CENTER);

		// The list is copied into an array for the model, so later changes to the list do not
		// reach the combo box.
		jComboBoxTabList.setModel(new DefaultComboBoxModel<>(deviceTypeList.toArray(new String[deviceTypeList.size()])));
		// The preselection is made before the listener is attached, so it cannot fire select and
		// close the dialog while it is still being built.
		jComboBoxTabList.setSelectedItem(selectedDevice);
		// Swing raises item events for the deselected and the selected item alike, so select may
		// run twice per change; each run reads the combo box's current item.
		jComboBoxTabList.addItemListener(this::jComboBoxTabListItemStateChanged);

		GroupLayout layout = new GroupLayout(getContentPane());
		getContentPane().setLayout(layout);
		layout.setHorizontalGroup(
			layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(layout.createSequentialGroup().addContainerGap().addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(jComboBoxTabList, 0,
					GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addComponent(jLabelSelectTab, GroupLayout.DEFAULT_SIZE, 136, Short.MAX_VALUE)).addContainerGap()));
		layout.setVerticalGroup(
			layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(GroupLayout.Alignment.TRAILING,
					layout.createSequentialGroup().addContainerGap().addComponent(jLabelSelectTab).addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED).addComponent(jComboBoxTabList, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE,
							GroupLayout.PREFERRED_SIZE).addContainerGap(18, Short.MAX_VALUE)));

		pack();
	}

	private void select()
	{
		selectedDevice = jComboBoxTabList.getSelectedItem().toString();
		action = true;
		// Disposing ends the modal wait of whoever showed the dialog, who can then read the
		// result.
		dispose();
	}

	public String getTabName()
	{
		return selectedDevice;
	}

	public boolean isAction()
	{
		return action;
	}

	private void jComboBoxTabListItemStateChanged(ItemEvent evt)
	{
		select();
	}

}
