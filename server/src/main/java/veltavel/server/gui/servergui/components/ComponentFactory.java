/*
 * Sizes, labels and colours the server window's controls. Buttons and combo boxes are the window's
 * own fields, configured and returned as they are; a checkbox is made new and takes over the
 * field's action listeners, so its clicks reach the window's shared listener with its label.
 */
package veltavel.server.gui.servergui.components;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionListener;
import java.awt.event.ItemListener;
import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;

import veltavel.server.gui.servergui.EduServerGui;

public class ComponentFactory {
	public static JButton createButton(JButton button, String label, String icon, int width, int height) {
		button.setText(label);
		button.setBackground(EduServerGui.EduSouthBGColor);
		button.setAlignmentX(Component.LEFT_ALIGNMENT);
		setComponentSize(button, width, height);
		return button;
	}

	public static JButton createButton(JButton button, String label, String icon, int width, int height, String tooltip) {
		createButton(button, label, icon, width, height).setToolTipText(tooltip);
		return button;
	}

	public static JCheckBox createCheckButton(JButton button, String label, boolean selected, int width, int height) {
		JCheckBox checkBox = new JCheckBox(label, selected);
		for (ActionListener listener : button.getActionListeners()) {
			checkBox.addActionListener(listener);
		}
		checkBox.setBackground(EduServerGui.EduSouthBGColor);
		checkBox.setAlignmentX(Component.LEFT_ALIGNMENT);
		setComponentSize(checkBox, width, height);
		return checkBox;
	}

	public static JCheckBox createCheckButton(JButton button, String label, boolean selected, int width, int height, String tooltip) {
		JCheckBox checkBox = createCheckButton(button, label, selected, width, height);
		checkBox.setToolTipText(tooltip);
		return checkBox;
	}

	/**
	 * Refills the combo box and selects the index before the listener is attached, so filling it
	 * fires nothing; the listener is attached once however often the panel is rebuilt.
	 */
	public static JComboBox createCombobox(JComboBox comboBox, ArrayList<String> items, ItemListener listener, int selectedIndex, int width, int height) {
		comboBox.removeItemListener(listener);
		comboBox.removeAllItems();
		for (String item : items) {
			comboBox.addItem(item);
		}
		comboBox.setSelectedIndex(selectedIndex);
		comboBox.addItemListener(listener);
		comboBox.setAlignmentX(Component.LEFT_ALIGNMENT);
		setComponentSize(comboBox, width, height);
		return comboBox;
	}

	public static void setComponentSize(Component component, int width, int height) {
		Dimension size = new Dimension(width, height);
		component.setPreferredSize(size);
		component.setMinimumSize(size);
		component.setMaximumSize(size);
	}
}
