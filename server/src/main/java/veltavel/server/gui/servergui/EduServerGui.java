/*
 * Builds and drives the Swing window for the dedicated server. createServerGUI picks a look and
 * feel, builds one EduServerGui, and wraps it in a frame. The constructor makes the listener,
 * command and panel-factory helpers, attaches the shared action listener to every button field,
 * and starts in command view. Two toggle buttons switch the component between a log/stats view and
 * a command view; each switch clears the layout and rebuilds it. currentCommandsTab holds the
 * command panel on show, and refreshCurrentCommandsPanel re-creates it by its component name.
 */
package veltavel.server.gui.servergui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.KeyListener;
import java.util.Date;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.JTextPane;
import javax.swing.JToggleButton;
import javax.swing.ToolTipManager;
import javax.swing.UIManager;

import veltavel.common.EduCommandEnums;
import lanmetix.lanmetix.PlatformInfo;
import veltavel.global.image.ImageLoader;
import veltavel.server.EduGiveItemKeyAdapter;
import veltavel.server.EduServerFunctions;
import veltavel.server.EduServerSettings;
import veltavel.server.EduServerStatusHelper;
import veltavel.server.gui.servergui.adapters.EduServerGuiComponentAdapter;
import veltavel.server.gui.servergui.adapters.EduServerGuiWindowAdapter;
import veltavel.server.gui.servergui.components.PanelFactory;
import veltavel.server.gui.servergui.functionality.CommandFunctions;
import veltavel.server.gui.servergui.listeners.EduServerGuiActionListener;
import veltavel.server.gui.servergui.listeners.EduServerGuiItemListener;

import unnamed.DedicatedServer;
import unnamed.ServerSettings;
import unnamed.Translator;

/**
 * Uses BorderLayout throughout: NORTH always holds the base north component, while WEST and CENTER
 * hold either stats and log or command tabs and the current command panel.
 */
public class EduServerGui extends JComponent {
	/**
	 * Each Color has a matching hex string with the same RGB, so 178, 196, 211 is written as B2,
	 * C4, D3 for use in HTML-styled text.
	 */
	public static Color EduNorthBGColor = new Color(178, 196, 211);
	public static String EduNorthBGColorHex = "#B2C4D3";
	public static Color EduSouthBGColor = new Color(196, 210, 222);
	public static String EduSouthBGColorHex = "#C4D2DE";

	public ServerSettings settings;
	public JComponent logComponent, statsComponent;
	public JButton buttonStopServer = new JButton(), buttonSaveMap = new JButton();
	public JToggleButton buttonAdvancedSettings = new JToggleButton(), buttonCommands = new JToggleButton();
	public JEditorPane ipLabel = new JEditorPane("text/html", "");
	public JLabel saveLabel = new JLabel();
	/**
	 * Starts with the red status image; other code swaps it as the server state changes.
	 */
	public JLabel serverStatusImageLabel = new JLabel("", EduServerStatusHelper.imageRed, JLabel.LEFT);
	public JComboBox textfieldSaveName = new JComboBox();
	public String ip = "";
	/**
	 * Starts null; getCurrentCommandsTab fills it lazily with the information panel, and the
	 * constructor sets it before the first command view is built.
	 */
	public JPanel currentCommandsTab;

	public JButton EduCommandsTabInformation = new JButton(), EduCommandsTabWorldInformation = new JButton(),
			EduCommandsTabSettings = new JButton(), EduCommandsSettingsChangeLanguage = new JButton(),
			EduCommandsSettingsChangeTeacherPassword = new JButton(), EduCommandsSettingsSaveMOTD = new JButton();
	public JTextArea EduCommandsSettingsMOTD = new JTextArea();
	public JButton EduCommandsSettingsStoreWithAlias = new JButton(), EduCommandsSettingsOpenMapFolder = new JButton(),
			EduCommandsSettingsOpenWorldDetails = new JButton(), EduCommandsSettingsOnlineMode = new JButton(),
			EduCommandsSettingsAliasProtection = new JButton();

	public JButton EduCommandsTabGeneral = new JButton();
	public JComboBox EduCommandsGeneralGameMode = new JComboBox(), EduCommandsGeneralDifficulty = new JComboBox();

	public JButton EduCommandsGeneralBackToSpawn = new JButton(), EduCommandsGeneralFreezePlayers = new JButton(),
			EduCommandsGeneralMutePlayers = new JButton(), EduCommandsGeneralAllowStudentRespawn = new JButton(),
			EduCommandsGeneralAllowStudentUnstuck = new JButton(), EduCommandsGeneralNether = new JButton(),
			EduCommandsGeneralPVP = new JButton();

	public JButton EduCommandsTabWorld = new JButton();
	public JButton EduCommandsWorldDisableNight = new JButton(), EduCommandsWorldDisableWeather = new JButton(),
			EduCommandsWorldAllowFireAndTnt = new JButton(), EduCommandsWorldStudentsCanBuild = new JButton(),
			EduCommandsWorldMonsters = new JButton(), EduCommandsWorldAnimals = new JButton(),
			EduCommandsWorldVillagers = new JButton(), EduCommandsWorldStructures = new JButton();

	public JTextArea EduCommandsWorldWelcomeMessage = new JTextArea();
	public JButton EduCommandsSettingsSaveWelcome = new JButton();

	public JButton EduCommandsTabGive = new JButton();
	public JTextField EduCommandsGiveItem = new JTextField();
	public JTextField EduCommandsGiveAmount = new JTextField(), EduCommandsGiveToUser = new JTextField();
	public JButton EduCommandsGiveToUserButton = new JButton(), EduCommandsGiveToAllButton = new JButton();

	public JButton EduCommandsTabAssignment = new JButton();
	public JTextField EduCommandsAssignmentTitle = new JTextField();
	public JTextPane EduCommandsAssignmentDescription = new JTextPane();
	public JButton EduCommandsAssignmentSetAssignmentButton = new JButton(),
			EduCommandsAssignmentRemoveAssignmentButton = new JButton();

	public EduServerGuiActionListener actionListener;
	public EduServerGuiItemListener itemListener;
	public CommandFunctions functionality;
	public PanelFactory panelFactory;
	public EduServerGuiBaseComponents baseGuiComponents;
	/**
	 * Built with this GUI as its owner; startTimer only starts it once a named command panel
	 * exists.
	 */
	public EduServerGUITimer timer = new EduServerGUITimer(this);
	public Translator tr = Translator.a();
	public JPopupMenu popupmenuGiveItems = new JPopupMenu("MENU");
	public KeyListener textInputListener;
	/**
	 * Set near the end of the constructor, so it stays null if construction throws earlier, and
	 * the latest instance replaces any earlier one.
	 */
	public static EduServerGui getServerGUI;
	public boolean justStarted = true;
	public static boolean worldHasBeenSaved = false;
	public static String worldSaveName = "";
	public static Date worldSaveTime;
	public static boolean isGuiVisible;
	public DedicatedServer dedicatedServer;

	private String translate(String stringToBeTranslated) {
		return Translator.a().a(stringToBeTranslated);
	}

	/**
	 * Look and feel is set before the GUI is constructed so the new components are created with
	 * it. Any failure while setting it is swallowed, and the default look stays.
	 */
	public static void createServerGUI(DedicatedServer dedicatedserver) {
		try {
			// When PlatformInfo reports 2, Nimbus is used if installed. Its default font is replaced with
			// a plain font of the same name and size as the label font. Otherwise the system look
			// and feel is used.
			if (PlatformInfo.getOperatingSystem() == 2) {
				UIManager.LookAndFeelInfo[] lafInfo = UIManager.getInstalledLookAndFeels();
				for (UIManager.LookAndFeelInfo l : lafInfo) {
					if ("Nimbus".equals(l.getName())) {
						UIManager.setLookAndFeel(l.getClassName());
						Font defaultFont = UIManager.getFont("Label.font"); 
		                UIManager.getLookAndFeelDefaults().put("defaultFont", new Font(defaultFont.getFontName(), Font.PLAIN, defaultFont.getSize()));
						break;
					}
				}
			} else {
				UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
			}
		} catch (Exception ex) {

		}

		EduServerGui ourGui = new EduServerGui(dedicatedserver);

		// Marked visible before the frame is shown, so code reading the flag during start-up
		// already sees true.
		isGuiVisible = true;
		JFrame frame = new JFrame(EduServerSettings.getS().getTitleText());
		frame.setIconImage(ImageLoader.loadImage("server"));
		frame.add(ourGui);
		frame.pack();
		// A null argument centres the packed frame on the screen; the debug setting below may then
		// move it to a fixed point.
		frame.setLocationRelativeTo(null);
		frame.setVisible(true);
		frame.addWindowListener(new EduServerGuiWindowAdapter(dedicatedserver));
		if(EduServerSettings.getS().debugWindowSize) {
			frame.setLocation(EduServerSettings.getS().debugWindowPointPos);
		}
		frame.addComponentListener(new EduServerGuiComponentAdapter(frame));
		// The close button does nothing by itself, so any reaction to closing must come from the
		// window listener added above.
		frame.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
	}

	/**
	 * The panel's preferred size is 854 by 480, and frame.pack in createServerGUI sizes the window
	 * from it.
	 */
	public EduServerGui(DedicatedServer server) {
		EduServerFunctions.setTeacherPassword(true);
		// A zero initial delay makes tooltips appear as soon as the pointer rests on a component.
		ToolTipManager.sharedInstance().setInitialDelay(0);
		dedicatedServer = server;

		this.setPreferredSize(new Dimension(854, 480));

		this.setLayout(new BorderLayout());

		// Every helper receives this GUI, so they share its public fields; one action listener
		// serves every button and must tell them apart itself.
		this.actionListener = new EduServerGuiActionListener(this, server);
		this.itemListener = new EduServerGuiItemListener(this);
		this.functionality = new CommandFunctions(this, this.dedicatedServer);
		this.panelFactory = new PanelFactory(this, this.dedicatedServer);
		this.baseGuiComponents = new EduServerGuiBaseComponents(this);

		try {
			this.popupmenuGiveItems.setFocusable(false);

			// Log and stats components are kept in fields for later re-adding. The removeAll below
			// clears the layout so the advanced view can add them back when chosen.
			logComponent = panelFactory.getLogComponent();
			statsComponent = panelFactory.getStatsComponent();
			this.add(logComponent, BorderLayout.CENTER);
			this.add(statsComponent, BorderLayout.WEST);

			this.removeAll();

			// Every button and tab field gets the same listener; a new button field must also be
			// registered here or clicks on it will do nothing.
			this.buttonSaveMap.addActionListener(this.actionListener);

			this.buttonAdvancedSettings.addActionListener(this.actionListener);
			this.buttonStopServer.addActionListener(this.actionListener);
			this.buttonCommands.addActionListener(this.actionListener);

			this.EduCommandsTabInformation.addActionListener(this.actionListener);
			this.EduCommandsTabWorldInformation.addActionListener(this.actionListener);
			this.EduCommandsTabSettings.addActionListener(this.actionListener);
			this.EduCommandsSettingsChangeLanguage.addActionListener(this.actionListener);
			this.EduCommandsSettingsChangeTeacherPassword.addActionListener(this.actionListener);
			this.EduCommandsSettingsSaveMOTD.addActionListener(this.actionListener);
			this.EduCommandsSettingsStoreWithAlias.addActionListener(this.actionListener);
			this.EduCommandsSettingsOpenMapFolder.addActionListener(this.actionListener);
			this.EduCommandsSettingsOpenWorldDetails.addActionListener(this.actionListener);
			this.EduCommandsSettingsOnlineMode.addActionListener(this.actionListener);
			this.EduCommandsSettingsAliasProtection.addActionListener(this.actionListener);

			this.EduCommandsTabGeneral.addActionListener(this.actionListener);
			this.EduCommandsGeneralBackToSpawn.addActionListener(this.actionListener);
			this.EduCommandsGeneralFreezePlayers.addActionListener(this.actionListener);
			this.EduCommandsGeneralMutePlayers.addActionListener(this.actionListener);
			this.EduCommandsGeneralAllowStudentRespawn.addActionListener(this.actionListener);
			this.EduCommandsGeneralAllowStudentUnstuck.addActionListener(this.actionListener);
			this.EduCommandsGeneralNether.addActionListener(this.actionListener);
			this.EduCommandsGeneralPVP.addActionListener(this.actionListener);

			this.EduCommandsTabWorld.addActionListener(this.actionListener);
			this.EduCommandsWorldDisableNight.addActionListener(this.actionListener);
			this.EduCommandsWorldDisableWeather.addActionListener(this.actionListener);
			this.EduCommandsWorldAllowFireAndTnt.addActionListener(this.actionListener);
			this.EduCommandsWorldStudentsCanBuild.addActionListener(this.actionListener);
			this.EduCommandsSettingsSaveWelcome.addActionListener(this.actionListener);

			this.EduCommandsWorldMonsters.addActionListener(this.actionListener);
			this.EduCommandsWorldAnimals.addActionListener(this.actionListener);
			this.EduCommandsWorldVillagers.addActionListener(this.actionListener);
			this.EduCommandsWorldStructures.addActionListener(this.actionListener);

			this.EduCommandsTabGive.addActionListener(this.actionListener);
			this.EduCommandsGiveToUserButton.addActionListener(this.actionListener);
			this.EduCommandsGiveToAllButton.addActionListener(this.actionListener);

			this.EduCommandsTabAssignment.addActionListener(this.actionListener);
			this.EduCommandsAssignmentSetAssignmentButton.addActionListener(this.actionListener);
			this.EduCommandsAssignmentRemoveAssignmentButton.addActionListener(this.actionListener);

			this.add(this.baseGuiComponents.getMinecraftEduNorthComponent(), BorderLayout.NORTH);

			this.validate();
			this.repaint();

			this.dedicatedServer.a(EduCommandEnums.ORIG_CMD_SERVERSAVEON, this.dedicatedServer);

			// Key presses in the give-item field go to the key adapter, which works with the
			// shared popup menu; the popup is made non-focusable above so the text field keeps
			// focus while it shows.
			this.textInputListener = new EduGiveItemKeyAdapter(this.popupmenuGiveItems, this.EduCommandsGiveItem);
			this.EduCommandsGiveItem.addKeyListener(this.textInputListener);

			getServerGUI = this;

			// Clamps each side to at least 100 pixels: a resize to 60 by 300 becomes setSize(100,
			// 300).
			this.addComponentListener(new ComponentAdapter() {
				@Override
				public void componentResized(ComponentEvent componentEvent) {
					EduServerGui.this.setSize(Math.max(100, EduServerGui.this.getWidth()),
							Math.max(100, EduServerGui.this.getHeight()));
				}
			});
			setCurrentCommandsTab(this.panelFactory.createCommandsInformationPanel());

		} catch (Exception e) {
			e.printStackTrace();
		}

		// Selecting the commands toggle before calling its handler is needed, because the handler
		// acts only while its button is selected.
		this.buttonAdvancedSettings.setSelected(false);
		this.buttonCommands.setSelected(true);
		buttonCommandsActionPerformed();
	}

	private JComponent getEduCommandsComponent() {
		return getCurrentCommandsTab();
	}

	/**
	 * Called after removeAll, so the north component is always restored before the view-specific
	 * parts are added.
	 */
	private void addEduNorthComponent() {
		this.add(this.baseGuiComponents.getMinecraftEduNorthComponent(), BorderLayout.NORTH);
		this.validate();
		this.repaint();
	}

	private void addAdvancedSettingComponents() {
		this.add(logComponent, BorderLayout.CENTER);
		this.add(statsComponent, BorderLayout.WEST);
		this.validate();
		this.repaint();
	}

	/**
	 * Puts the command tab strip in WEST and whatever getCurrentCommandsTab returns in CENTER, so
	 * the current panel must be set before this runs.
	 */
	private void addCommandComponents() {
		this.add(this.baseGuiComponents.getEduTabCommandsComponent(), BorderLayout.WEST);
		this.add(getEduCommandsComponent(), BorderLayout.CENTER);
		this.validate();
		this.repaint();
	}

	/**
	 * Acts only when the toggle has just been selected. It rebuilds north, log and stats, and
	 * deselects the commands toggle so one view is marked at a time.
	 */
	public void buttonAdvancedSettingsActionPerformed() {
		if (this.buttonAdvancedSettings.isSelected()) {
			this.removeAll();

			this.addEduNorthComponent();
			this.addAdvancedSettingComponents();
			this.buttonCommands.setSelected(false);
		}
	}

	/**
	 * The same pattern as the advanced-settings handler. Since the centre panel is read from
	 * currentCommandsTab at this moment, calling this again after replacing that panel shows the
	 * new one.
	 */
	public void buttonCommandsActionPerformed() {
		if (this.buttonCommands.isSelected()) {
			this.removeAll();

			this.addEduNorthComponent();
			this.addCommandComponents();
			this.buttonAdvancedSettings.setSelected(false);
		}
	}

	/**
	 * Passes the command text, together with the server, to the server's command handler.
	 */
	public void executeCommandInServer(String cmd) {
		this.dedicatedServer.G().a(this.dedicatedServer, cmd);
	}

	/**
	 * Creates the information panel on first use, so callers never receive null.
	 */
	public JPanel getCurrentCommandsTab() {
		if (this.currentCommandsTab == null) {
			this.currentCommandsTab = this.panelFactory.createCommandsInformationPanel();
		}
		return this.currentCommandsTab;
	}

	public void setCurrentCommandsTab(JPanel panel) {
		if (this.currentCommandsTab == null) {
			this.currentCommandsTab = this.panelFactory.createCommandsInformationPanel();
		}
		this.currentCommandsTab = panel;
	}

	/**
	 * Re-creates the current panel from its name: "General" yields a new general panel, and
	 * likewise for Settings, World, Assignment and World Information. A "Give" panel returns at
	 * once, keeping the panel and skipping the rebuild. A panel with no name or another name is
	 * kept, but the view is still rebuilt.
	 */
	public void refreshCurrentCommandsPanel() {
		if(this.currentCommandsTab.getName() != null) {
			if(this.currentCommandsTab.getName().equals("Give")) {
				return;
			}
			if (this.currentCommandsTab.getName().equals("Settings")) {
				this.currentCommandsTab = this.panelFactory.createCommandsSettingsPanel();
			} else if (this.currentCommandsTab.getName().equals("General")) {
				this.currentCommandsTab = this.panelFactory.createCommandsGeneralPanel();
			} else if (this.currentCommandsTab.getName().equals("World")) {
				this.currentCommandsTab = this.panelFactory.createCommandsWorldPanel();
			} else if (this.currentCommandsTab.getName().equals("Assignment")) {
				this.currentCommandsTab = this.panelFactory.createCommandsAssignmentPanel();
			} else if (this.currentCommandsTab.getName().equals("World Information")) {
				this.currentCommandsTab = this.panelFactory.createCommandsWorldInformationPanel();
			}
		}
		// In advanced view the new panel is only stored; it appears when the user next switches to
		// commands.
		if(this.buttonAdvancedSettings.isSelected()) {
			return;
		} else {
			this.buttonCommandsActionPerformed();
		}	
	}
	
	/**
	 * Requires a current panel with a non-null name; otherwise the timer is not started and the
	 * call does nothing.
	 */
	public void startTimer() {
		if(this.currentCommandsTab == null) {
			return;
		} 
		if(this.currentCommandsTab.getName() == null) {
			return;
		}
		timer.startTimer();
	}

	/**
	 * Reads the server from the given GUI instance; the argument must be non-null.
	 */
	public static DedicatedServer getDedicatedServer(EduServerGui gui) {
		return gui.dedicatedServer;
	}
}
