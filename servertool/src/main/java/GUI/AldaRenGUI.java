/*
 * The server wizard window, driven by AldaRenController. Screen 4 creates a new world (level type,
 * seed, flat preset or custom generator string, structures and animals) and lists the local world
 * templates; screen 3 lists the saved worlds of the maps folder and shows the selected one's name,
 * description (editable) and game rules, with delete and refresh. Play launches the screen's world
 * type. The saved-world names (mapNames) are read again from the maps folder whenever the list is
 * rebuilt, so deleted and added worlds show at once.
 */
package GUI;

import java.awt.Color;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Toolkit;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.DefaultListModel;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.JToggleButton;
import javax.swing.ListSelectionModel;
import javax.swing.WindowConstants;

import aldaren.AldaRenController;
import config.ServerPaths;
import lanmetix.lanmetix.GUI.GUILanmeTix;
import veltavel.global.localization.LocalizationManager;
import veltavel.global.ui.TimedFrame;

/**
 * The wizard window holds both screens in one frame, and open switches between them by hiding one
 * panel group and showing the other. Its listeners call into the controller, which is created at
 * the end of the constructor.
 */
@SuppressWarnings("serial")
public class AldaRenGUI extends TimedFrame {

    /** Game rules shown for a saved world, keys of its EduWorldSettings.ini, in display order. */
    private static final String[] GAME_RULES = {"freeze-students", "mute-students", "disable-student-build", "pvp",
        "allow-nether", "spawn-monsters", "spawn-animals", "spawn-npcs", "fast-time", "disable-weather",
        "disable-fire-and-tnt", "generate-structures"};
    /** The super flat preset used when no custom generator string is given (classic flat). */
    private static final String FLAT_PRESET = "2;7,2x3,2;1;village";

    /**
     * Provides the maps folder path and the background colour.
     */
    private final ServerPaths paths = new ServerPaths();
    /**
     * The listeners read this field when they fire, so it is set last in the constructor; an event
     * reaching them before then would find it null.
     */
    public AldaRenController controller;
    public GUILanmeTix mapBrowser;
    /** Saved-world names, read from the maps folder by readMapNames. */
    public List<String> mapNames = new ArrayList<String>();
    /** Saved worlds (screen 3); the templates have their own model. */
    public DefaultListModel<String> mapListModel = new DefaultListModel<String>();
    /**
     * Returned by getMapListModel, despite that method's name.
     */
    private final DefaultListModel<String> templateListModel = new DefaultListModel<String>();
    /**
     * Keyed by the world settings keys in GAME_RULES; the boxes are disabled and only show state.
     */
    public HashMap<String, JToggleButton> gameRuleButtons = new HashMap<String, JToggleButton>();
    /**
     * Maps the two new-world switches to their settings keys, "generate-structures" and
     * "spawn-animals".
     */
    public HashMap<String, JToggleButton> featureButtons = new HashMap<String, JToggleButton>();

    /**
     * The texts given here are localization keys that updateLocale passes to LocalizationManager;
     * titleLabel's accessible name is the key for the window title.
     */
    public JLabel titleLabel = new JLabel("CreateNewWorld");
    public JLabel helpLabel = new JLabel("HelpNewWorld");
    public JLabel newWorldLabel = new JLabel("TemplatesStartHint");
    public JLabel worldListLabel = new JLabel("WorldName");
    public JLabel generateLabel = new JLabel("WorldFeatures");
    public JLabel descriptionLabel = new JLabel("Description");
    public JLabel seedLabel = new JLabel("TypeSeed");
    public JLabel levelTypeLabel = new JLabel("LevelType");
    private final JLabel newPlayersLabel = new JLabel("LocalWorldTemplates");
    private final JLabel familiarLabel = new JLabel("SavedWorldsInFolder");
    private final JLabel customLabel = new JLabel("CustomFlatSettings");
    private final JLabel gameRulesLabel = new JLabel("GameRules");
    private final JLabel saveLabel = new JLabel("DescriptionSaved");

    public JButton loadButton = new JButton("GoToSavedWorlds");
    public JButton createButton = new JButton("GoToNewWorld");
    public JButton backButton = new JButton("Back");
    public JButton cancelButton = new JButton("UndoChanges");
    public JButton refreshButton = new JButton("RefreshSavedWorlds");
    public JButton playButton = new JButton("Play");
    public JButton selectedMapButton = new JButton("DeleteWorld");
    private final JButton saveDescriptionButton = new JButton("SaveDescription");
    public JCheckBox spawnAnimalsBox = new JCheckBox("SpawnAnimals", true);
    public JCheckBox generateStructuresBox = new JCheckBox("GenerateStructures", true);
    /**
     * No radio button starts selected, so getWorldType returns 0 until the user picks one.
     */
    private final JRadioButton randomButton = new JRadioButton("RandomSeed");
    private final JRadioButton seedButton = new JRadioButton("SetSeed");
    private final JRadioButton flatButton = new JRadioButton("SuperFlat");

    public JPanel mapsPanel = new JPanel();
    public JPanel settingsPanel = titledPanel("NewWorldSettings");
    public JPanel worldsPanel = titledPanel("SavedWorlds");
    public JPanel descriptionPanel = titledPanel("SelectedWorld");
    public JPanel seedPanel = titledPanel("Seed");
    private final JPanel newWorldControls = new JPanel();
    public JComponent savedWorldControls = new JPanel();

    public JTextField nameField = new JTextField();
    private final JTextField seedField = new JTextField();
    private final JTextField customField = new JTextField();
    private final JTextArea descriptionArea = new JTextArea(5, 24);
    private final JList<String> templateList = new JList<String>(templateListModel);
    private final JList<String> savedList = new JList<String>(mapListModel);

    public AldaRenGUI(StartGUI owner) {
        mapBrowser = owner.getLanmeTix();
        // Closing only hides the window, so the same instance can be opened again with open.
        setDefaultCloseOperation(WindowConstants.HIDE_ON_CLOSE);
        setIconImage(Toolkit.getDefaultToolkit().getImage(getClass().getResource("/aldaren/images/world_edit.png")));
        getContentPane().setBackground(paths.backgroundColor);
        titleLabel.setFont(new Font("Tahoma", Font.BOLD, 15));
        titleLabel.setIcon(new ImageIcon(getClass().getResource("/aldaren/images/world_edit.png")));
        saveLabel.setIcon(new ImageIcon(getClass().getResource("/aldaren/images/drive_disk.png")));
        saveLabel.setForeground(new Color(255, 0, 51));
        saveLabel.setVisible(false);
        mapsPanel.getAccessibleContext().setAccessibleName("LocalWorldTemplates");

        // The group makes the three level-type choices exclusive.
        ButtonGroup levelTypes = new ButtonGroup();
        levelTypes.add(randomButton);
        levelTypes.add(seedButton);
        levelTypes.add(flatButton);
        featureButtons.put("generate-structures", generateStructuresBox);
        featureButtons.put("spawn-animals", spawnAnimalsBox);
        // the switches' enabled/disabled suffix follows their state
        generateStructuresBox.addItemListener(e -> controller.localizeControls());
        spawnAnimalsBox.addItemListener(e -> controller.localizeControls());
        // Zero rows with two columns: rows grow as needed, so the twelve rules fill six rows.
        JPanel rulesGrid = new JPanel(new GridLayout(0, 2));
        for (String key : GAME_RULES) {
            // shown only: the rules are set in the world's settings file and in the server
            JCheckBox rule = new JCheckBox(key);
            rule.setEnabled(false);
            gameRuleButtons.put(key, rule);
            rulesGrid.add(rule);
        }
        templateList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        savedList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        nameField.setEditable(false);
        descriptionArea.setLineWrap(true);
        descriptionArea.setWrapStyleWord(true);
        selectedMapButton.setEnabled(false);
        // Hidden until a saved world is selected.
        descriptionPanel.setVisible(false);

        savedList.addListSelectionListener(e -> {
            // Skips the events fired while a selection is still changing, so loadSelectedMap runs
            // once for each finished change.
            if (e.getValueIsAdjusting()) {
                return;
            }
            // Any change of selection hides the "saved" notice from an earlier save.
            saveLabel.setVisible(false);
            // The selection is null when nothing is selected, for example after the list is
            // refilled; the panel is then hidden and delete is disabled.
            if (savedList.getSelectedValue() == null) {
                nameField.setText("");
                selectedMapButton.setEnabled(false);
                descriptionPanel.setVisible(false);
            } else {
                nameField.setText(savedList.getSelectedValue());
                controller.loadSelectedMap();
            }
        });
        refreshButton.addActionListener(e -> refreshWorlds());
        selectedMapButton.addActionListener(e -> {
            controller.deleteSelectedMap();
            // The list is rebuilt from the maps folder after the delete, so the deleted world
            // disappears from it.
            refreshWorlds();
        });
        saveDescriptionButton.addActionListener(e -> controller.saveDescription(descriptionArea.getText()));
        // Undo reloads the selected world, discarding unsaved edits to the description.
        cancelButton.addActionListener(e -> controller.loadSelectedMap());
        // Launches the world type last set in controller.worldType, 3 or 4 as set by open.
        playButton.addActionListener(e -> AldaRenController.launch(controller.worldType, controller.getWorldPath(), this));
        backButton.addActionListener(e -> setVisible(false));
        // Switching screens through the buttons also shows or hides the saved-world panel group
        // directly.
        createButton.addActionListener(e -> {
            owner.showScreen(2, 4);
            savedWorldControls.setVisible(false);
        });
        loadButton.addActionListener(e -> {
            owner.showScreen(3, 3);
            savedWorldControls.setVisible(true);
        });

        // screen 4: how the new world is made, beside the local templates
        GroupLayout l = layout(seedPanel);
        l.setHorizontalGroup(l.createParallelGroup().addComponent(seedLabel).addComponent(seedField));
        // The PREFERRED_SIZE maximum stops the seed field from stretching vertically.
        l.setVerticalGroup(l.createSequentialGroup().addComponent(seedLabel).addComponent(seedField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE));
        l = layout(settingsPanel);
        l.setHorizontalGroup(l.createParallelGroup().addComponent(levelTypeLabel).addComponent(randomButton).addComponent(seedButton)
                .addComponent(flatButton).addComponent(seedPanel).addComponent(customLabel).addComponent(customField)
                .addComponent(generateLabel).addComponent(generateStructuresBox).addComponent(spawnAnimalsBox));
        l.setVerticalGroup(l.createSequentialGroup().addComponent(levelTypeLabel).addComponent(randomButton).addComponent(seedButton)
                .addComponent(flatButton).addComponent(seedPanel).addComponent(customLabel)
                .addComponent(customField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGap(12).addComponent(generateLabel).addComponent(generateStructuresBox).addComponent(spawnAnimalsBox));
        JScrollPane templateScroll = new JScrollPane(templateList);
        l = layout(mapsPanel);
        // The template list is at least 200 px wide and takes any extra width.
        l.setHorizontalGroup(l.createParallelGroup().addComponent(newPlayersLabel).addComponent(templateScroll, 200, 200, Short.MAX_VALUE).addComponent(newWorldLabel));
        l.setVerticalGroup(l.createSequentialGroup().addComponent(newPlayersLabel).addComponent(templateScroll).addComponent(newWorldLabel));
        l = layout(newWorldControls);
        l.setHorizontalGroup(l.createSequentialGroup().addComponent(settingsPanel).addComponent(mapsPanel));
        l.setVerticalGroup(l.createParallelGroup().addComponent(settingsPanel).addComponent(mapsPanel));

        // screen 3: the saved worlds above the selected one
        JScrollPane savedScroll = new JScrollPane(savedList);
        l = layout(worldsPanel);
        l.setHorizontalGroup(l.createParallelGroup().addComponent(familiarLabel).addComponent(savedScroll, 200, 200, Short.MAX_VALUE)
                .addGroup(l.createSequentialGroup().addComponent(refreshButton).addComponent(selectedMapButton)));
        // The saved-world list is at least 120 px tall, prefers 150 px and takes any extra height.
        l.setVerticalGroup(l.createSequentialGroup().addComponent(familiarLabel).addComponent(savedScroll, 120, 150, Short.MAX_VALUE)
                .addGroup(l.createParallelGroup().addComponent(refreshButton).addComponent(selectedMapButton)));
        JScrollPane descriptionScroll = new JScrollPane(descriptionArea);
        l = layout(descriptionPanel);
        l.setHorizontalGroup(l.createParallelGroup()
                .addGroup(l.createSequentialGroup().addComponent(worldListLabel).addComponent(nameField))
                .addComponent(descriptionLabel).addComponent(descriptionScroll)
                .addGroup(l.createSequentialGroup().addComponent(saveDescriptionButton).addComponent(cancelButton).addComponent(saveLabel))
                .addComponent(gameRulesLabel).addComponent(rulesGrid));
        l.setVerticalGroup(l.createSequentialGroup()
                .addGroup(l.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(worldListLabel)
                        .addComponent(nameField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addComponent(descriptionLabel).addComponent(descriptionScroll)
                .addGroup(l.createParallelGroup(GroupLayout.Alignment.CENTER).addComponent(saveDescriptionButton).addComponent(cancelButton).addComponent(saveLabel))
                .addComponent(gameRulesLabel).addComponent(rulesGrid));
        l = layout(savedWorldControls);
        // the selected world's panel keeps its place while nothing is selected
        l.setHonorsVisibility(descriptionPanel, false);
        l.setHorizontalGroup(l.createParallelGroup().addComponent(worldsPanel).addComponent(descriptionPanel));
        l.setVerticalGroup(l.createSequentialGroup().addComponent(worldsPanel).addComponent(descriptionPanel));

        l = layout(getContentPane());
        l.setHorizontalGroup(l.createParallelGroup().addComponent(titleLabel).addComponent(helpLabel)
                .addComponent(newWorldControls).addComponent(savedWorldControls)
                .addGroup(l.createSequentialGroup().addComponent(backButton).addComponent(createButton).addComponent(loadButton)
                        .addGap(0, 0, Short.MAX_VALUE).addComponent(playButton, 120, 120, 120)));
        l.setVerticalGroup(l.createSequentialGroup().addComponent(titleLabel).addComponent(helpLabel)
                .addComponent(newWorldControls).addComponent(savedWorldControls)
                .addGroup(l.createParallelGroup().addComponent(backButton).addComponent(createButton).addComponent(loadButton).addComponent(playButton)));

        // Created last, after every component and layout exists, because the controller receives
        // this fully built window.
        controller = new AldaRenController(this);
    }

    /**
     * Uses the key as the border title and as the accessible name, so the key stays readable from
     * the panel.
     */
    private static JPanel titledPanel(String key) {
        JPanel panel = new JPanel();
        panel.setBorder(BorderFactory.createTitledBorder(key));
        panel.getAccessibleContext().setAccessibleName(key);
        return panel;
    }

    /**
     * Creates a GroupLayout, installs it on the container and turns on automatic gaps between
     * components and at the container's edges.
     */
    private static GroupLayout layout(java.awt.Container panel) {
        GroupLayout l = new GroupLayout(panel);
        panel.setLayout(l);
        l.setAutoCreateGaps(true);
        l.setAutoCreateContainerGaps(true);
        return l;
    }

    /**
     * Shows screen 3 (saved worlds) or 4 (new world) beside the main window; the screen is the
     * world type Play launches.
     */
    public void open(StartGUI owner, int displayID) {
        // The screen number doubles as the world type: 3 for saved worlds, 4 for a new world.
        controller.worldType = displayID;
        boolean saved = displayID == 3;
        savedWorldControls.setVisible(saved);
        newWorldControls.setVisible(!saved);
        // Each screen shows only the button that switches to the other screen.
        createButton.setVisible(saved);
        loadButton.setVisible(!saved);
        titleLabel.getAccessibleContext().setAccessibleName(saved ? "SelectSavedWorld" : "CreateNewWorld");
        helpLabel.getAccessibleContext().setAccessibleName(saved ? "HelpSavedWorld" : "HelpNewWorld");
        showBeside(owner);
    }

    /** Reads the saved-world names from the maps folder, then refills both lists. */
    void refreshWorlds() {
        // The names must be read first, because the controller refills the lists from mapNames.
        readMapNames();
        controller.reloadWorldLists();
    }

    void readMapNames() {
        mapNames.clear();
        // listFiles returns null when the folder is missing or cannot be read, which leaves the
        // list empty.
        File[] folders = new File(paths.mapsFolder).listFiles(File::isDirectory);
        if (folders != null) {
            // File compares by path name, so worlds appear in path order, ignoring case on
            // Windows.
            Arrays.sort(folders);
            for (File folder : folders) {
                mapNames.add(folder.getName());
            }
        }
    }

    @Override
    public void buildContent() {
        // Packing last sizes the window to the translated texts.
        refreshWorlds();
        updateLocale();
        pack();
    }

    public void updateLocale() {
        LocalizationManager lm = LocalizationManager.getInstance();
        // The title follows the screen, because open sets titleLabel's accessible name to the
        // screen's key.
        setTitle(lm.getTranslation(titleLabel.getAccessibleContext().getAccessibleName()));
        for (JToggleButton b : new JToggleButton[] {randomButton, seedButton, flatButton}) {
            lm.translate(b);
        }
        for (JLabel label : new JLabel[] {customLabel, gameRulesLabel, saveLabel}) {
            lm.translate(label);
        }
        lm.translate(saveDescriptionButton);
        controller.localizeControls();
    }

    @Override
    public void onInterval() {
        // Runs when the frame's timer ends and hides the "description saved" notice.
        saveLabel.setVisible(false);
    }

    /** Lays the window out again after a change; a shown save label goes when the timer ends. */
    public void refreshDisplay() {
        revalidate();
        repaint();
        // Restarting the timer gives a newly shown notice the full interval before onInterval
        // hides it.
        restartTimer();
    }

    /** @return the local templates' model (the saved worlds have mapListModel) */
    public DefaultListModel<String> getMapListModel() {
        return templateListModel;
    }

    /** @return the saved-world list */
    public JList<String> getMapList() {
        return savedList;
    }

    public JLabel getHeaderLabel() {
        return titleLabel;
    }

    public JLabel getNewPlayersLabel() {
        return newPlayersLabel;
    }

    public JLabel getFamiliarLabel() {
        return familiarLabel;
    }

    public JButton getLoadButton() {
        return loadButton;
    }

    public JButton getExitButton() {
        return backButton;
    }

    public JTextArea getDescriptionArea() {
        return descriptionArea;
    }

    public JLabel getSaveLabel() {
        return saveLabel;
    }

    /** @return 0 nothing chosen, 1 random seed, 2 set seed, 3 super flat */
    public int getWorldType() {
        // The first selected button wins: with "Set seed" chosen the result is 2; with none chosen
        // it is 0.
        return randomButton.isSelected() ? 1 : seedButton.isSelected() ? 2 : flatButton.isSelected() ? 3 : 0;
    }

    public String getCustomSettings() {
        return customField.getText();
    }

    public String getFlatSettings() {
        // Returns the fixed preset whatever customField holds; getCustomSettings returns the
        // custom text.
        return FLAT_PRESET;
    }

    public JTextField getSeedField() {
        return seedField;
    }
}
