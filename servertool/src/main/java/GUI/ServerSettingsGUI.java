/*
 * Shows a settings window for a game server and keeps two property files in step with it: the
 * server properties file (view distance, player limit, difficulty, online mode, port) and the
 * wizard settings file (RAM, IP, server type, backups, launch parameters). The constructor builds
 * a basic card and an advanced card inside a CardLayout, and hands this frame to one listener
 * object per control. buildContent translates the texts, refills the combo boxes, writes defaults
 * for missing or out-of-range keys and then reads both files back into the controls. saveSettings
 * goes the other way, writing every control to its file, then shows a status label that onInterval
 * hides again.
 */
package GUI;

import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.Font;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.io.File;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;
import javax.swing.WindowConstants;

import config.ServerPaths;
import lanmetix.table.dialog.AbstractDialogFilter;
import veltavel.global.Version;
import veltavel.global.localization.LocalizationManager;
import veltavel.global.ui.TimedFrame;
import veltavel.global.util.FileTools;

/**
 * Most controls are package-private rather than private, which keeps them reachable from other
 * classes in the GUI package, such as the listener classes built in the constructor. The frame
 * relies on TimedFrame for restartTimer and for the onInterval and buildContent hooks it overrides.
 */
@SuppressWarnings("serial")
public class ServerSettingsGUI extends TimedFrame {

    /**
     * Written as the ram key when the wizard settings file has no value or only blank text. Being
     * public, static and non-final, any class can change it before buildContent runs.
     */
    public static String defaultRam = "1024";
    /**
     * Supplies serverPropertiesFile. The wizard settings file is read from ServerPaths statically,
     * and the custom jar path and background colour come from fresh ServerPaths instances.
     */
    ServerPaths configPaths = new ServerPaths();
    JButton advancedSettingsButton;
    JButton basicSettingsButton;
    private JButton resetButton;
    private JButton saveButton;
    /**
     * Index 0 to 3 maps straight to difficulty values "0" to "3", in both buildContent and
     * saveSettings.
     */
    JComboBox difficultyBox;
    /**
     * Index 0 means online-mode false and index 1 means true, matching the No/Yes order that
     * buildContent adds.
     */
    JComboBox onlineBox;
    /**
     * Index 0 is MinecraftEdu, 1 is Minecraft, and index 2 (Custom) exists only when buildContent
     * finds the custom server jar.
     */
    JComboBox serverTypeBox;
    /**
     * Index 0 means take-backups true and index 1 means false, matching the Yes/No order.
     */
    JComboBox backupsBox;
    private JLabel backupsLabel;
    private JLabel helpLabel;
    private JLabel difficultyLabel;
    private JLabel launchParamsLabel;
    private JLabel ipLabel;
    private JLabel onlineLabel;
    private JLabel playerLimitLabel;
    private JLabel portLabel;
    private JLabel ramLabel;
    private JLabel titleLabel;
    private JLabel serverTypeLabel;
    /**
     * Hidden at construction, shown by saveSettings and hidden again by onInterval.
     */
    JLabel statusLabel;
    private JLabel viewDistanceLabel;
    private JPanel advancedPanel;
    private JPanel basicPanel;
    JPanel cardPanel;
    /**
     * Bounded to 5..15 in the constructor.
     */
    JSlider viewDistanceSlider;
    JTextField ipField;
    JSpinner playerSpinner;
    JTextField portField;
    JTextField ramField;
    JTextField launchParamsField;

    /**
     * Creates every component first, because the GroupLayout calls below refer to all of them.
     * Then it sets texts, models and listeners, lays out both cards and the content pane, and
     * packs. The texts set here are the values later passed to LocalizationManager in
     * buildContent. No file is read here; the controls stay empty until buildContent runs.
     */
    public ServerSettingsGUI() {
        this.titleLabel = new JLabel();
        this.saveButton = new JButton();
        this.statusLabel = new JLabel();
        this.cardPanel = new JPanel();
        this.basicPanel = new JPanel();
        this.playerLimitLabel = new JLabel();
        this.serverTypeLabel = new JLabel();
        this.serverTypeBox = new JComboBox<CharSequence>();
        this.difficultyLabel = new JLabel();
        this.difficultyBox = new JComboBox<CharSequence>();
        this.playerSpinner = new JSpinner();
        this.onlineLabel = new JLabel();
        this.onlineBox = new JComboBox<CharSequence>();
        this.advancedPanel = new JPanel();
        this.backupsLabel = new JLabel();
        this.backupsBox = new JComboBox<CharSequence>();
        this.viewDistanceLabel = new JLabel();
        this.viewDistanceSlider = new JSlider();
        this.portLabel = new JLabel();
        this.portField = new JTextField();
        this.ramLabel = new JLabel();
        this.ramField = new JTextField();
        this.ipLabel = new JLabel();
        this.ipField = new JTextField();
        this.launchParamsLabel = new JLabel();
        this.launchParamsField = new JTextField();
        this.resetButton = new JButton();
        this.helpLabel = new JLabel();

        this.basicSettingsButton = new JButton();
        this.advancedSettingsButton = new JButton();

        // Superseded by the HIDE_ON_CLOSE call after pack, so closing the window only hides it.
        this.setDefaultCloseOperation(WindowConstants.EXIT_ON_CLOSE);
        this.setResizable(false);

        this.titleLabel.setFont(new Font("Tahoma", Font.BOLD, 15)); // NOI18N
        this.titleLabel.setIcon(new ImageIcon(this.getClass().getResource("/aldaren/images/server.png"))); // NOI18N
        this.titleLabel.setText("ServerSettings");
        this.saveButton.setIcon(new ImageIcon(this.getClass().getResource("/aldaren/images/disk.png"))); // NOI18N
        this.saveButton.setText("SaveSettings");
        // Each listener gets this frame, so it can reach the package-private handlers and fields.
        this.saveButton.addActionListener(new SaveSettingsListener(this));
        this.statusLabel.setForeground(new Color(255, 0, 51));
        this.statusLabel.setIcon(new ImageIcon(this.getClass().getResource("/aldaren/images/drive_disk.png"))); // NOI18N
        this.cardPanel.setBackground(new Color(178, 196, 211));
        this.cardPanel.setBorder(BorderFactory.createTitledBorder(""));
        this.cardPanel.setMaximumSize(new Dimension(370, 424));
        this.cardPanel.setLayout(new CardLayout());

        this.basicPanel.setBackground(new Color(178, 196, 211));
        this.playerLimitLabel.setIcon(new ImageIcon(this.getClass().getResource("/aldaren/images/group.png"))); // NOI18N
        this.playerLimitLabel.setText("PlayerLimit");
        this.serverTypeLabel.setIcon(new ImageIcon(this.getClass().getResource("/aldaren/images/server_uncompressed.png"))); // NOI18N
        this.serverTypeLabel.setText("ServerType");
        // Only two fixed entries; buildContent may append a third, Custom, which then sits at
        // index 2.
        this.serverTypeBox.setModel(new DefaultComboBoxModel<CharSequence>(new String[]{"MinecraftEdu", "Minecraft"}));
        this.difficultyLabel.setIcon(new ImageIcon(this.getClass().getResource("/aldaren/images/bug_link.png"))); // NOI18N
        this.difficultyLabel.setText("Difficulty");
        // The numeric items are placeholders: buildContent removes them and adds the four
        // translated names in the same order.
        this.difficultyBox.setModel(new DefaultComboBoxModel<CharSequence>(new String[]{"0", "1", "2", "3"}));
        this.playerSpinner.addPropertyChangeListener(new PlayerSpinnerListener(this));
        this.playerSpinner.addKeyListener(new SpinnerKeyListener(this));
        this.onlineLabel.setIcon(new ImageIcon(this.getClass().getResource("/aldaren/images/world_link.png"))); // NOI18N
        this.onlineLabel.setText("OnlineServer");
        // Replaced in buildContent by translated No and Yes, keeping this order.
        this.onlineBox.setModel(new DefaultComboBoxModel<CharSequence>(new String[]{"No", "Yes"}));

        GroupLayout basicLayout = new GroupLayout(this.basicPanel);
        this.basicPanel.setLayout(basicLayout);
        // Each row is a label, a stretchable gap and a control fixed at 137 pixels wide, which
        // right-aligns every control.
        basicLayout.setHorizontalGroup(
                basicLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(basicLayout.createSequentialGroup().addContainerGap().addGroup(basicLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(basicLayout.createSequentialGroup().addComponent(this.serverTypeLabel).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addComponent(this.serverTypeBox, GroupLayout.PREFERRED_SIZE, 137, GroupLayout.PREFERRED_SIZE)).addGroup(basicLayout.createSequentialGroup().addComponent(this.difficultyLabel).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addComponent(this.difficultyBox, GroupLayout.PREFERRED_SIZE, 137, GroupLayout.PREFERRED_SIZE)).addGroup(basicLayout.createSequentialGroup().addComponent(this.playerLimitLabel).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addComponent(this.playerSpinner, GroupLayout.PREFERRED_SIZE, 137, GroupLayout.PREFERRED_SIZE)).addGroup(basicLayout.createSequentialGroup().addComponent(this.onlineLabel).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 146, Short.MAX_VALUE).addComponent(this.onlineBox, GroupLayout.PREFERRED_SIZE, 137, GroupLayout.PREFERRED_SIZE))).addContainerGap())
        );
        // Rows stack as server type, player limit, online and difficulty. The online and
        // difficulty rows keep their place even though the constructor later hides their
        // components.
        basicLayout.setVerticalGroup(
                basicLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(basicLayout.createSequentialGroup().addGap(6, 6, 6).addGroup(basicLayout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(this.serverTypeLabel).addComponent(this.serverTypeBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).addGap(18, 18, 18).addGroup(basicLayout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(this.playerSpinner, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addComponent(this.playerLimitLabel)).addGap(150, 150, 150).addGroup(basicLayout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(this.onlineLabel).addComponent(this.onlineBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).addGap(24, 24, 24).addGroup(basicLayout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(this.difficultyLabel).addComponent(this.difficultyBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).addContainerGap(148, Short.MAX_VALUE))
        );
        // The card name must match the string passed to CardLayout.show in showBasicSettings; a
        // mismatch leaves the card unreachable.
        this.cardPanel.add(this.basicPanel, "cardBasicSettings");
        this.advancedPanel.setBackground(new Color(178, 196, 211));
        this.advancedPanel.setMaximumSize(new Dimension(361, 374));
        this.backupsLabel.setIcon(new ImageIcon(this.getClass().getResource("/aldaren/images/drive_cd.png"))); // NOI18N
        this.backupsLabel.setText("CreateBackups");
        // Replaced in buildContent by translated Yes and No, keeping index 0 as the true value.
        this.backupsBox.setModel(new DefaultComboBoxModel<CharSequence>(new String[]{"Yes", "No"}));
        this.viewDistanceLabel.setFont(new Font("Tahoma", Font.PLAIN, 12)); // NOI18N
        this.viewDistanceLabel.setIcon(new ImageIcon(this.getClass().getResource("/aldaren/images/shading.png"))); // NOI18N
        this.viewDistanceLabel.setText("ViewDistance");
        this.viewDistanceSlider.setBackground(new Color(204, 204, 204));
        this.viewDistanceSlider.setForeground(new Color(204, 204, 204));
        // The maximum is set before the minimum, so the default value is clamped to 15 first and
        // the range ends at 5..15. buildContent accepts view distances from 0, but JSlider's model
        // clamps setValue. A stored 3 therefore shows as 5, and the next save writes 5.
        this.viewDistanceSlider.setMaximum(15);
        this.viewDistanceSlider.setMinimum(5);
        this.portLabel.setFont(new Font("Tahoma", Font.PLAIN, 12)); // NOI18N
        this.portLabel.setIcon(new ImageIcon(this.getClass().getResource("/aldaren/images/door_in.png"))); // NOI18N
        this.portLabel.setText("ServerPort");
        this.portField.setMaximumSize(new Dimension(12, 28));
        // Filters out non-numeric keystrokes through portFieldKeyReleased.
        this.portField.addKeyListener(new PortKeyListener(this));
        this.ramLabel.setIcon(new ImageIcon(this.getClass().getResource("/aldaren/images/chart_bar.png"))); // NOI18N
        this.ramLabel.setText("ServerRAM");
        this.ramField.setMaximumSize(new Dimension(12, 28));
        // Same filtering as the port field, through ramFieldKeyReleased.
        this.ramField.addKeyListener(new RamKeyListener(this));
        this.ipLabel.setIcon(new ImageIcon(this.getClass().getResource("/aldaren/images/link.png"))); // NOI18N
        this.ipLabel.setText("ServerIP");
        this.ipField.setMaximumSize(new Dimension(12, 28));
        this.launchParamsLabel.setIcon(new ImageIcon(this.getClass().getResource("/aldaren/images/page_gear.png"))); // NOI18N
        this.launchParamsLabel.setText("ServerParametersLaunch");
        this.launchParamsField.setMaximumSize(new Dimension(12, 28));
        this.resetButton.setIcon(new ImageIcon(this.getClass().getResource("/aldaren/images/page_red.png"))); // NOI18N
        // Restores the default launch template through resetLaunchParameters.
        this.resetButton.addActionListener(new ResetLaunchParamsListener(this));
        this.helpLabel.setFont(new Font("sansserif", Font.PLAIN, 10));
        this.helpLabel.setForeground(new Color(79, 119, 204));
        this.helpLabel.setText("HelpParameters");
        this.helpLabel.setVerticalAlignment(SwingConstants.TOP);
        // A click opens the launch parameter help page through openParametersHelp.
        this.helpLabel.addMouseListener(new HelpLinkListener(this));

        GroupLayout advancedLayout = new GroupLayout(this.advancedPanel);
        this.advancedPanel.setLayout(advancedLayout);
        // Same label, gap and 137-pixel control pattern as the basic card for the first five rows.
        // The last row puts the launch parameter field (269 wide) beside the 36-pixel reset
        // button, with the help label underneath.
        advancedLayout.setHorizontalGroup(
                advancedLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(advancedLayout.createSequentialGroup().addContainerGap().addGroup(advancedLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(advancedLayout.createSequentialGroup().addComponent(this.viewDistanceLabel).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addComponent(this.viewDistanceSlider, GroupLayout.PREFERRED_SIZE, 137, GroupLayout.PREFERRED_SIZE)).addGroup(advancedLayout.createSequentialGroup().addComponent(this.backupsLabel).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addComponent(this.backupsBox, GroupLayout.PREFERRED_SIZE, 137, GroupLayout.PREFERRED_SIZE)).addGroup(advancedLayout.createSequentialGroup().addComponent(this.ipLabel).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addComponent(this.ipField, GroupLayout.PREFERRED_SIZE, 137, GroupLayout.PREFERRED_SIZE)).addGroup(advancedLayout.createSequentialGroup().addComponent(this.ramLabel).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addComponent(this.ramField, GroupLayout.PREFERRED_SIZE, 137, GroupLayout.PREFERRED_SIZE)).addGroup(advancedLayout.createSequentialGroup().addComponent(this.portLabel).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addComponent(this.portField, GroupLayout.PREFERRED_SIZE, 137, GroupLayout.PREFERRED_SIZE)).addGroup(advancedLayout.createSequentialGroup().addGroup(advancedLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(this.launchParamsLabel).addGroup(advancedLayout.createSequentialGroup().addGap(6, 6, 6).addGroup(advancedLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(advancedLayout.createSequentialGroup().addComponent(this.launchParamsField, GroupLayout.PREFERRED_SIZE, 269, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(this.resetButton, GroupLayout.PREFERRED_SIZE, 36, GroupLayout.PREFERRED_SIZE)).addComponent(this.helpLabel, GroupLayout.PREFERRED_SIZE, 292, GroupLayout.PREFERRED_SIZE)))).addGap(0, 48, Short.MAX_VALUE))).addContainerGap())
        );
        // Port label and field get different top gaps (28 and 18) rather than a baseline group, so
        // the label lines up with the centre of the field.
        advancedLayout.setVerticalGroup(
                advancedLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(advancedLayout.createSequentialGroup().addContainerGap().addGroup(advancedLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(this.backupsLabel, GroupLayout.PREFERRED_SIZE, 24, GroupLayout.PREFERRED_SIZE).addComponent(this.backupsBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).addGap(18, 18, 18).addGroup(advancedLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(this.viewDistanceLabel, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE).addComponent(this.viewDistanceSlider, GroupLayout.PREFERRED_SIZE, 24, GroupLayout.PREFERRED_SIZE)).addGroup(advancedLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(advancedLayout.createSequentialGroup().addGap(28, 28, 28).addComponent(this.portLabel)).addGroup(advancedLayout.createSequentialGroup().addGap(18, 18, 18).addComponent(this.portField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))).addGap(18, 18, 18).addGroup(advancedLayout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(this.ramLabel).addComponent(this.ramField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).addGap(18, 18, 18).addGroup(advancedLayout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(this.ipLabel).addComponent(this.ipField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).addGap(26, 26, 26).addComponent(this.launchParamsLabel).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addGroup(advancedLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(this.launchParamsField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addComponent(this.resetButton)).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(this.helpLabel, GroupLayout.PREFERRED_SIZE, 35, GroupLayout.PREFERRED_SIZE).addContainerGap(114, Short.MAX_VALUE))
        );
        // Must match the name shown in advancedSettingsButtonClicked.
        this.cardPanel.add(this.advancedPanel, "cardAdvancedSettings");

        this.basicSettingsButton.setText("BasicSettings");
        this.basicSettingsButton.setHorizontalTextPosition(SwingConstants.LEFT);
        this.basicSettingsButton.setSelected(true);
        this.basicSettingsButton.addActionListener(new BasicSettingsListener(this));

        this.advancedSettingsButton.setText("AdvancedSettings");
        this.advancedSettingsButton.setHorizontalTextPosition(SwingConstants.LEFT);
        this.advancedSettingsButton.setMaximumSize(new Dimension(107, 28));
        this.advancedSettingsButton.setMinimumSize(new Dimension(107, 28));
        this.advancedSettingsButton.setPreferredSize(new Dimension(107, 28));
        this.advancedSettingsButton.addActionListener(new AdvancedSettingsListener(this));

        GroupLayout contentLayout = new GroupLayout(this.getContentPane());
        this.getContentPane().setLayout(contentLayout);
        // The card panel stretches between the two switch buttons' combined width and the maximum;
        // the save button starts 59 pixels in with the status label to its right.
        contentLayout.setHorizontalGroup(
                contentLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(contentLayout.createSequentialGroup().addGroup(contentLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(contentLayout.createSequentialGroup().addGap(59, 59, 59).addComponent(this.saveButton, GroupLayout.PREFERRED_SIZE, 292, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addComponent(this.statusLabel)).addGroup(contentLayout.createSequentialGroup().addGroup(contentLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(contentLayout.createSequentialGroup().addContainerGap().addGroup(contentLayout.createParallelGroup(GroupLayout.Alignment.TRAILING, false).addComponent(this.cardPanel, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addGroup(contentLayout.createSequentialGroup().addComponent(this.basicSettingsButton, GroupLayout.PREFERRED_SIZE, 190, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(this.advancedSettingsButton, GroupLayout.PREFERRED_SIZE, 193, GroupLayout.PREFERRED_SIZE)))).addGroup(contentLayout.createSequentialGroup().addGap(118, 118, 118).addComponent(this.titleLabel))).addGap(0, 0, Short.MAX_VALUE))).addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        // The card panel is held at a preferred height of 431 under the title and the two switch
        // buttons, and the save row goes below it.
        contentLayout.setVerticalGroup(
                contentLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(GroupLayout.Alignment.TRAILING, contentLayout.createSequentialGroup().addContainerGap().addComponent(this.titleLabel).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addGroup(contentLayout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(this.basicSettingsButton).addComponent(this.advancedSettingsButton, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(this.cardPanel, GroupLayout.PREFERRED_SIZE, 431, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED).addGroup(contentLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(this.statusLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addComponent(this.saveButton, GroupLayout.DEFAULT_SIZE, 44, Short.MAX_VALUE)).addContainerGap())
        );

        // Sizes the frame from the layouts above, so it must follow all setLayout and group calls.
        this.pack();

        this.setDefaultCloseOperation(WindowConstants.HIDE_ON_CLOSE);

        // Stays hidden until a save.
        this.statusLabel.setVisible(false);

        this.getContentPane().setBackground(new ServerPaths().backgroundColor);

        // Brings the visible card and the two buttons' icon and bold state into agreement from the
        // start.
        this.showBasicSettings();

        //Icon
        this.setIconImage(Toolkit.getDefaultToolkit().getImage(this.getClass().getResource("/aldaren/images/cog_edit.png")));

        // These four components are hidden, but buildContent still loads their values and
        // saveSettings still writes them.
        this.onlineLabel.setVisible(false);
        this.difficultyLabel.setVisible(false);
        this.onlineBox.setVisible(false);
        this.difficultyBox.setVisible(false);
    }

    /**
     * Shows the basic card and marks its button with the arrow icon and bold text, clearing both
     * from the other button. advancedSettingsButtonClicked does the mirror image.
     */
    final void showBasicSettings() {
        CardLayout cl = (CardLayout) this.cardPanel.getLayout();
        cl.show(this.cardPanel, "cardBasicSettings");

        this.basicSettingsButton.setIcon(new ImageIcon(this.getClass().getResource("/aldaren/images/arrow_down.png")));
        this.advancedSettingsButton.setIcon(null);

        this.advancedSettingsButton.setFont(new Font("Arial", Font.PLAIN, 12));
        this.basicSettingsButton.setFont(new Font("Arial", Font.BOLD, 12));
    }

    /**
     * Returns the parsed int, or defaultValue whenever parsing throws, for example for null or "abc".
     */
    private static int parseIntOrDefault(final String text, int defaultValue) {
        int result;
        try {
            result = Integer.parseInt(text);
        } catch (final Exception e) {
            result = defaultValue;
        }
        return result;
    }

    /**
     * TimedFrame's timer hook; it hides the status label that saveSettings showed before calling
     * restartTimer.
     */
    @Override
    public final void onInterval() {
        this.statusLabel.setVisible(false);
    }

    /**
     * Posts the launcher to the AWT event dispatch thread, where Swing components must be created.
     */
    public static void main(String args[]) {
        EventQueue.invokeLater(new GuiLauncher());
    }

    /**
     * Order matters. Translation and combo refills come first so that the selections made at the
     * end land on the translated items. Next, missing or out-of-range keys are rewritten with
     * defaults. Then every value is read again from the files, so the controls show what is
     * actually stored after that repair.
     */
    @Override
    public final void buildContent() {
        final LocalizationManager lm = LocalizationManager.getInstance();

        // The second argument is the key for the tooltip text.
        lm.translateWithTooltip(ramLabel, "HelpServerRam");
        lm.translateWithTooltip(ipLabel, "HelpIPAdress");
        lm.translate(titleLabel);
        lm.translateWithTooltip(viewDistanceLabel, "HelpPlayerViewDistance");
        lm.translateWithTooltip(portLabel, "HelpMinecraftPort");
        lm.translate(statusLabel);
        lm.translate(saveButton);
        lm.translateWithTooltip(serverTypeLabel, "HelpMinecraftOrEdu");
        lm.translateWithTooltip(playerLimitLabel, "HelpMaximumPlayers");
        lm.translateWithTooltip(difficultyLabel, "HelpServerDifficulty");
        lm.translateWithTooltip(onlineLabel, "HelpCheckLoginInformation");
        lm.translateWithTooltip(backupsLabel, "HelpTakeBackups");
        lm.translateWithTooltip(resetButton, "ResetParametersDefault");
        lm.translate(basicSettingsButton);
        lm.translate(advancedSettingsButton);
        lm.translate(launchParamsLabel);
        lm.translate(helpLabel);

        this.setTitle(LocalizationManager.getInstance().getTranslation("ServerSettings"));

        // Removing before adding keeps exactly four items when this method runs again.
        this.difficultyBox.removeAllItems();
        this.difficultyBox.addItem(LocalizationManager.getInstance().getTranslation("Peaceful"));
        this.difficultyBox.addItem(LocalizationManager.getInstance().getTranslation("Easy"));
        this.difficultyBox.addItem(LocalizationManager.getInstance().getTranslation("Normal"));
        this.difficultyBox.addItem(LocalizationManager.getInstance().getTranslation("Hard"));

        this.backupsBox.removeAllItems();
        this.backupsBox.addItem(LocalizationManager.getInstance().getTranslation("Yes"));
        this.backupsBox.addItem(LocalizationManager.getInstance().getTranslation("No"));

        this.onlineBox.removeAllItems();
        this.onlineBox.addItem(LocalizationManager.getInstance().getTranslation("No"));
        this.onlineBox.addItem(LocalizationManager.getInstance().getTranslation("Yes"));

        // Check if Files / Values are correct

        if (!new File(this.configPaths.serverPropertiesFile).exists()) {
            // Creates the properties file when absent, so the reads and writes below have a file
            // to work with.
            FileTools.createFile(this.configPaths.serverPropertiesFile);
        }

        if (!new File(ServerPaths.wizardSettingsFile).exists()) {
            FileTools.createFile(ServerPaths.wizardSettingsFile);
        }

        String viewDistance, maxPlayers, difficulty, onlineMode;

        String ram;
        String takeBackups;
        String launchParameters;

        // The first reads serve only for checks; a missing key comes back as null.
        viewDistance = FileTools.readProperty(this.configPaths.serverPropertiesFile, "view-distance");
        maxPlayers = FileTools.readProperty(this.configPaths.serverPropertiesFile, "max-players");
        difficulty = FileTools.readProperty(this.configPaths.serverPropertiesFile, "difficulty");
        onlineMode = FileTools.readProperty(this.configPaths.serverPropertiesFile, "online-mode");

        ram = FileTools.readProperty(ServerPaths.wizardSettingsFile, "ram");
        takeBackups = FileTools.readProperty(ServerPaths.wizardSettingsFile, "take-backups");
        launchParameters = FileTools.readProperty(ServerPaths.wizardSettingsFile, "launch-parameters");

        // Example: a ram key set to "  " is rewritten to "1024".
        if(ram == null || ram.trim().equals(""))
			FileTools.writeProperty(ServerPaths.wizardSettingsFile, "ram", ServerSettingsGUI.defaultRam);

        // Keeps view-distance within 0..15 and otherwise writes 10.
        if (viewDistance == null || parseIntOrDefault(viewDistance, -1) > 15 || parseIntOrDefault(viewDistance, -1) < 0) {
            FileTools.writeProperty(this.configPaths.serverPropertiesFile, "view-distance", "10");
        }

        // Keeps difficulty within 0..3 and otherwise writes 0, the value the first difficulty item
        // stands for.
        if (difficulty == null || parseIntOrDefault(difficulty, -1) > 3 || parseIntOrDefault(difficulty, -1) < 0) {
            FileTools.writeProperty(this.configPaths.serverPropertiesFile, "difficulty", "0");
        }

        // Only a missing key is replaced; any present text, even one other than true or false, is
        // kept.
        if (onlineMode == null) {
            FileTools.writeProperty(this.configPaths.serverPropertiesFile, "online-mode", "false");
        }

        if (takeBackups == null) {
            FileTools.writeProperty(ServerPaths.wizardSettingsFile, "take-backups", "true");
        }

        // The same template is written by resetLaunchParameters, so a change to one should be made
        // to the other.
        if (launchParameters == null) {
            FileTools.writeProperty(ServerPaths.wizardSettingsFile, "launch-parameters",
                    "%JAVAEXEC% %PERFORMANCEPARAMS% -Xmx%RAM%M -Xms%RAM%M -jar %SERVERTYPE%_server.jar");
        }

        // The player cap depends on the edition: 0 caps at 3, 1 at 10 and 2 at 999. Example:
        // edition 1 with max-players 25 rewrites the key to 10. For any other edition number,
        // max-players is not checked here.
        if (Version.getEdition() == 0) {
            if (maxPlayers == null || parseIntOrDefault(maxPlayers, -1) < 0 || parseIntOrDefault(maxPlayers, -1) > 3) {
                FileTools.writeProperty(this.configPaths.serverPropertiesFile, "max-players", "3");
            }
        }

        else if (Version.getEdition() == 1) {
            if (maxPlayers == null || parseIntOrDefault(maxPlayers, -1) < 0 || parseIntOrDefault(maxPlayers, -1) > 10) {
                FileTools.writeProperty(this.configPaths.serverPropertiesFile, "max-players", "10");
            }
        }

	        else if (Version.getEdition() == 2) {
	            if (maxPlayers == null || parseIntOrDefault(maxPlayers, -1) < 0 || parseIntOrDefault(maxPlayers, -1) > 999) {
	                FileTools.writeProperty(this.configPaths.serverPropertiesFile, "max-players", "999");
	            }
	        }

        // Reads again after the repairs above, so the slider shows the stored or default value,
        // clamped to 5..15.
        this.viewDistanceSlider.setValue(Integer.parseInt(FileTools.readProperty(this.configPaths.serverPropertiesFile, "view-distance")));

        // A missing or non-numeric max-players puts 10 into the spinner.
        this.playerSpinner.setValue(ServerSettingsGUI.parseIntOrDefault(FileTools.readProperty(this.configPaths.serverPropertiesFile, "max-players"), 10));

        // A missing port gives null, which leaves the text field empty.
        this.portField.setText(FileTools.readProperty(this.configPaths.serverPropertiesFile, "server-port"));

        this.ramField.setText(FileTools.readProperty(ServerPaths.wizardSettingsFile, "ram"));

        this.ipField.setText(FileTools.readProperty(ServerPaths.wizardSettingsFile, "server-ip"));

        this.launchParamsField.setText(FileTools.readProperty(ServerPaths.wizardSettingsFile, "launch-parameters"));

        // Read again because the check above may have rewritten it. Only the exact strings "0" to
        // "3" select an item; a value such as "01" passes the range check but matches no branch,
        // leaving the selection as it was.
        difficulty = FileTools.readProperty(this.configPaths.serverPropertiesFile, "difficulty");

        if (difficulty.equals("0")) {
            this.difficultyBox.setSelectedIndex(0);
        } else if (difficulty.equals("1")) {
            this.difficultyBox.setSelectedIndex(1);
        } else if (difficulty.equals("2")) {
            this.difficultyBox.setSelectedIndex(2);
        } else if (difficulty.equals("3")) {
            this.difficultyBox.setSelectedIndex(3);
        }

        onlineMode = FileTools.readProperty(this.configPaths.serverPropertiesFile, "online-mode");

        // Only "false", in any case, selects No; every other stored text selects Yes.
        if (onlineMode.equalsIgnoreCase("false")) {
            this.onlineBox.setSelectedIndex(0);
        } else {
            this.onlineBox.setSelectedIndex(1);
        }

        takeBackups = FileTools.readProperty(ServerPaths.wizardSettingsFile, "take-backups");

        // Only "false", in any case, selects No; anything else selects Yes.
        if (takeBackups.equalsIgnoreCase("false")) {
            this.backupsBox.setSelectedIndex(1);
        } else {
            this.backupsBox.setSelectedIndex(0);
        }

        // Custom is offered only while the custom server jar exists, and it becomes index 2; an
        // earlier build's Custom is taken out first.
        if (this.serverTypeBox.getItemCount() > 2) {
            this.serverTypeBox.removeItemAt(2);
        }
        if (new File(new ServerPaths().customServerJar).exists()) {
            this.serverTypeBox.addItem("Custom");
        }

        // A missing key becomes an empty string here so that the custom check below can call
        // toLowerCase.
        String serverType = FileTools.readProperty(ServerPaths.wizardSettingsFile, "server-type");
        if (serverType == null) {
            serverType = "";
        }
        // A saved custom type whose jar has gone is rewritten to minecraftedu.
        if (!new File(new ServerPaths().customServerJar).exists() && serverType.toLowerCase().equals("custom")) {
            FileTools.writeProperty(ServerPaths.wizardSettingsFile, "server-type", "minecraftedu");
        }

        // A missing server type is stored as minecraftedu before the comparison below reads it.
        if (FileTools.readProperty(ServerPaths.wizardSettingsFile, "server-type") == null) {
            FileTools.writeProperty(ServerPaths.wizardSettingsFile, "server-type", "minecraftedu");
        }

        // minecraftedu selects index 0, and every other value selects index 1 for now. Example:
        // "custom" selects 1 here and is moved to 2 by the next block when the jar exists.
        if (FileTools.readProperty(ServerPaths.wizardSettingsFile, "server-type").toLowerCase().equals("minecraftedu")) {
            this.serverTypeBox.setSelectedIndex(0);
        } else {
            this.serverTypeBox.setSelectedIndex(1);
        }

        if (new File(new ServerPaths().customServerJar).exists()) {
            if (FileTools.readProperty(ServerPaths.wizardSettingsFile, "server-type").toLowerCase().equals("custom")) {
                this.serverTypeBox.setSelectedIndex(2);
            }
        }
    }

    /**
     * Accepts the digits '0' to '9', control characters such as backspace and delete, keys that
     * type no character (arrows, Home, Shift) and keys pressed with Ctrl, Alt or Meta. The
     * key-released handlers use it to decide whether to drop the last character.
     */
    private static boolean isNumericKey(final KeyEvent evt) {
        final char key = evt.getKeyChar();
        return key == KeyEvent.CHAR_UNDEFINED || Character.isISOControl(key) || (key >= '0' && key <= '9')
                || evt.isControlDown() || evt.isAltDown() || evt.isMetaDown();
    }

    /**
     * The player limit is checked against the edition cap before anything is written. The
     * remaining controls are written as they are, with no further checks. Last comes the status
     * label and the timer that onInterval ends.
     */
    void saveSettings(ActionEvent evt) {
        // player limit depends on the edition
        int maxPlayers = 3;
        // Editions other than 0, 1 and 2 keep the starting cap of 3.
        if (Version.getEdition() == 0) {
            maxPlayers = 3;
        } else if (Version.getEdition() == 1) {
            maxPlayers = 10;
        } else if (Version.getEdition() == 2) {
            maxPlayers = 999;
        }

        try {
            // Checked against 0..cap. Example: edition 1 with 15 in the spinner writes 10, shows
            // the message and resets the spinner to 10; 7 is written as it stands.
            int players = Integer.parseInt(this.playerSpinner.getValue().toString());
            if (players >= 0 && players <= maxPlayers) {
                FileTools.writeProperty(this.configPaths.serverPropertiesFile, "max-players", this.playerSpinner.getValue().toString());
            } else {
                FileTools.writeProperty(this.configPaths.serverPropertiesFile, "max-players", Integer.toString(maxPlayers));
                AbstractDialogFilter.showMessage(LocalizationManager.getInstance().getTranslation("PlayerAmountInvalid"),
                        LocalizationManager.getInstance().getTranslation("PlayeramountIsInvalid") + " " + maxPlayers + ".");
                this.playerSpinner.setValue(maxPlayers);
            }
        } catch (NumberFormatException e) {
            // A spinner value whose text does not parse as an int is handled like an out-of-range
            // one: the cap is written and shown.
            AbstractDialogFilter.showMessage(LocalizationManager.getInstance().getTranslation("PlayerAmountInvalid"),
                    LocalizationManager.getInstance().getTranslation("PlayeramountIsInvalid") + " " + maxPlayers + ".");
            FileTools.writeProperty(this.configPaths.serverPropertiesFile, "max-players", Integer.toString(maxPlayers));
            this.playerSpinner.setValue(maxPlayers);
        }

        FileTools.writeProperty(this.configPaths.serverPropertiesFile, "view-distance", Integer.toString(this.viewDistanceSlider.getValue()));
        // Port and RAM are written as typed, which may be empty text; the key filters only limit
        // which characters go in.
        FileTools.writeProperty(this.configPaths.serverPropertiesFile, "server-port", this.portField.getText());
        FileTools.writeProperty(this.configPaths.serverPropertiesFile, "online-mode", this.onlineBox.getSelectedIndex() == 0 ? "false" : "true");

        FileTools.writeProperty(ServerPaths.wizardSettingsFile, "server-ip", this.ipField.getText());
        FileTools.writeProperty(ServerPaths.wizardSettingsFile, "ram", this.ramField.getText());
        // Lowercased item text gives "minecraftedu", "minecraft" or "custom", the strings
        // buildContent compares against.
        FileTools.writeProperty(ServerPaths.wizardSettingsFile, "server-type", this.serverTypeBox.getSelectedItem().toString().toLowerCase());
        FileTools.writeProperty(ServerPaths.wizardSettingsFile, "take-backups", this.backupsBox.getSelectedIndex() == 0 ? "true" : "false");
        FileTools.writeProperty(ServerPaths.wizardSettingsFile, "launch-parameters", this.launchParamsField.getText());

        // Index 0..3 is written as difficulty "0".."3"; with no selection (index -1), the stored
        // difficulty is left unchanged.
        if (this.difficultyBox.getSelectedIndex() == 0) {
            FileTools.writeProperty(this.configPaths.serverPropertiesFile, "difficulty", "0");
        } else if (this.difficultyBox.getSelectedIndex() == 1) {
            FileTools.writeProperty(this.configPaths.serverPropertiesFile, "difficulty", "1");
        } else if (this.difficultyBox.getSelectedIndex() == 2) {
            FileTools.writeProperty(this.configPaths.serverPropertiesFile, "difficulty", "2");
        } else if (this.difficultyBox.getSelectedIndex() == 3) {
            FileTools.writeProperty(this.configPaths.serverPropertiesFile, "difficulty", "3");
        }

        // Shown now and hidden later by onInterval once the timer started here fires.
        this.statusLabel.setVisible(true);
        this.restartTimer();
    }

    /**
     * Left empty; the spinner's value is only read at save time.
     */
    void playerSpinnerPropertyChange(PropertyChangeEvent evt) {
        // nothing to do
    }

    /**
     * Left empty; keystrokes in the spinner are not filtered.
     */
    void playerSpinnerKeyReleased(KeyEvent evt) {
        // nothing to do
    }

    /**
     * Runs after the character is already in the field, and assumes it was typed at the end.
     * Example: "25565a" becomes "25565". A disallowed character typed into the middle of the text
     * is not the one removed.
     */
    void portFieldKeyReleased(KeyEvent evt) {
        // drop the last typed character if it is not allowed
        if (!isNumericKey(evt)) {
            try {
                // On empty text, substring(0, -1) throws, and the catch leaves the field as it is.
                this.portField.setText(this.portField.getText().substring(0, this.portField.getText().length() - 1));
            } catch (Exception e) {
                // field is empty
            }
        }
    }

    /**
     * Same last-character removal as portFieldKeyReleased. Example: "1024x" becomes "1024".
     */
    void ramFieldKeyReleased(KeyEvent evt) {
        // drop the last typed character if it is not allowed
        if (!isNumericKey(evt)) {
            try {
                this.ramField.setText(this.ramField.getText().substring(0, this.ramField.getText().length() - 1));
            } catch (Exception e) {
                // field is empty
            }
        }
    }

    /**
     * Sets the field only; the template reaches the wizard file when saveSettings runs.
     */
    void resetLaunchParameters(ActionEvent evt) {
        this.launchParamsField.setText("%JAVAEXEC% %PERFORMANCEPARAMS% -Xmx%RAM%M -Xms%RAM%M -jar %SERVERTYPE%_server.jar");
    }

    /**
     * Opens the launch parameter help page through FileTools.
     */
    void openParametersHelp(MouseEvent evt) {
        FileTools.openUrl("http://wiki.example/index.php?title=Launch_Parameters");
    }

    /**
     * Switches to the basic card and moves the arrow icon and bold text to its button.
     */
    void basicSettingsButtonClicked(ActionEvent evt) {
        this.showBasicSettings();
    }

    /**
     * Mirror of showBasicSettings: shows the advanced card, gives its button the arrow icon and
     * bold font, and clears both from the basic button.
     */
    void advancedSettingsButtonClicked(ActionEvent evt) {
        CardLayout cl = (CardLayout) this.cardPanel.getLayout();
        cl.show(this.cardPanel, "cardAdvancedSettings");

        this.advancedSettingsButton.setIcon(new ImageIcon(this.getClass().getResource("/aldaren/images/arrow_down.png")));
        this.basicSettingsButton.setIcon(null);

        this.advancedSettingsButton.setFont(new Font("Arial", Font.BOLD, 12));
        this.basicSettingsButton.setFont(new Font("Arial", Font.PLAIN, 12));
    }

}
