/*
 * The map-share sign-in: user name and password are checked by the service; a refused sign-in
 * answers with a message, a signed-in user goes on to the next screen (the account screen unless
 * another was asked for).
 */
package lanmetix.lanmetix.GUI;

import java.awt.GridLayout;
import java.io.IOException;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

import GUI.StartGUI;
import lanmetix.manager.LanmeTixManager;
import lanmetix.table.dialog.AbstractDialogFilter;
import veltavel.global.ui.TimedFrame;

public class GUILogin extends TimedFrame {

	private StartGUI owner;
	private int nextScreen;
	private final JTextField userField = new JTextField(16);
	private final JPasswordField passwordField = new JPasswordField(16);

	public GUILogin() {
		JPanel form = new JPanel(new GridLayout(0, 2, 6, 6));
		form.add(GUILanmeTix.keyed(new JLabel(), "UserName"));
		form.add(userField);
		form.add(GUILanmeTix.keyed(new JLabel(), "Password"));
		form.add(passwordField);
		form.add(GUILanmeTix.button("SignIn", e -> signIn()));
		form.add(GUILanmeTix.button("Cancel", e -> setVisible(false)));
		passwordField.addActionListener(e -> signIn());
		add(GUILanmeTix.row(form));
	}

	/**
	 * @param nextScreen the screen shown after the sign-in; 0 for the account screen
	 */
	public void open(StartGUI parent, StartGUI owner, int nextScreen) {
		this.owner = owner;
		this.nextScreen = nextScreen;
		passwordField.setText("");
		showBeside(parent);
	}

	@Override
	public void buildContent() {
		setTitle(GUILanmeTix.tr("Login"));
		GUILanmeTix.translate(getContentPane());
		pack();
	}

	private void signIn() {
		try {
			if (!LanmeTixManager.getInstance().login(userField.getText().trim(), new String(passwordField.getPassword()))) {
				AbstractDialogFilter.showMessage("Login", "LoginRefused");
				return;
			}
		} catch (IOException e) {
			AbstractDialogFilter.showMessage("Login", "ServiceUnreachable");
			return;
		}
		setVisible(false);
		owner.showScreen(nextScreen == 0 ? 5 : nextScreen, 0);
	}
}
