/*
 * Builds the server tool's start window and routes the user from it to the other screens. The
 * constructor lays out the buttons and menus, creates the world wizard, the settings window and
 * the map-share window, installs an optional tray icon, asks for a teacher password on first run,
 * and hides any controls that the config file turns off. Buttons and menu items call showScreen.
 * It records the mode through setMode, which bolds the matching button, opens one companion window
 * and hides the rest; several of those windows are created only on first use. A language choice
 * goes through dispatchCommand, which retranslates this window and the others. Closing asks
 * confirmExit before System.exit.
 */
package GUI;

import java.awt.AWTException;
import java.awt.Image;
import java.awt.SystemTray;
import java.awt.Toolkit;
import java.awt.TrayIcon;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.io.File;

import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.LayoutStyle;

import window.RootHelper;
import config.ServerPaths;
import config.ServerSettings;
import lanmetix.account.Session;
import lanmetix.lanmetix.GUI.GUICreateWorldTemplate;
import lanmetix.lanmetix.GUI.GUILogin;
import lanmetix.lanmetix.GUI.GUIMapInfo;
import lanmetix.lanmetix.GUI.GUILanmeTix;
import lanmetix.manager.LanmeTixManager;
import lanmetix.table.dialog.AbstractDialogFilter;
import veltavel.global.Version;
import veltavel.global.image.ImageLoader;
import veltavel.global.localization.LocalizationManager;
import veltavel.global.localization.security.PasswordHash;
import veltavel.global.ui.TimedFrame;
import veltavel.global.util.FileTools;
import aldaren.AldaRenController;

/**
 * Main window of the server tool.
 * 
 * Lets the user choose between the tutorial world, a new world,
 * saved worlds and world templates, and sets up the tray icon.
 */
public class StartGUI extends TimedFrame implements WindowListener {

    /**
     * Created in the constructor and read only by the two Open menu handlers, which build folder
     * paths from serverToolPath. Other code in this class builds a fresh ServerPaths instead of
     * using this field.
     */
    ServerPaths paths;
    /**
     * World wizard window used for modes 2 and 3, for the tutorial and for the last-played launch.
     * It is package-visible and built with this frame as its argument.
     */
    AldaRenGUI aldaRen;
    /**
     * Settings window; showScreen mode 7 shows it beside this frame, and every other mode hides
     * it.
     */
    private ServerSettingsGUI serverSettings;
    /**
     * Helper bound to this frame's root pane; the constructor calls install once, right after
     * creating it.
     */
    private RootHelper rootHelper;
    /**
     * Stays null until getLanmeTix runs. The constructor calls that getter early, so the later
     * direct uses of this field (initialize, owner, dispatchCommand) find an instance.
     */
    private GUILanmeTix lanmeTix; // map share main window
    /**
     * Holds the last value given to setMode. 0 means no button is bold, and values 5 to 9 from
     * showScreen are stored as well but also leave all four buttons plain.
     */
    private int mode = 0; // 1=local templates; 2=setup new world; 3=saved world; 4=online templates
    /**
     * Built lazily by getLogin. dispatchCommand checks this field for null, so a language change
     * does not create the login window.
     */
    private GUILogin login; // user login
    /**
     * Built lazily by getCreateWorldTemplate, but showScreen mode 8 replaces it with a new
     * instance on every call.
     */
    private GUICreateWorldTemplate createWorldTemplate;
    /**
     * Created on the first showScreen(9, ...) call and reused after that. Its owner is reset on
     * every call.
     */
    private GUIMapInfo mapInfo;

    private javax.swing.JButton loadLastButton;
    private javax.swing.JButton onlineButton;
    /**
     * Public, unlike most of the buttons, so code outside this class can reach it.
     */
    public javax.swing.JButton savedWorldButton;
    private javax.swing.JButton templateButton;
    private javax.swing.JButton createWorldButton;
    private javax.swing.JButton tutorialButton;
    private javax.swing.JMenuBar menuBar;
    private javax.swing.JPanel footerPanel;
    /**
     * Public status text in the footer. It starts as a single space rather than an empty string,
     * so the label keeps its height.
     */
    public javax.swing.JLabel statusLabel;
    private javax.swing.JLabel familiarLabel;
    private javax.swing.JLabel newPlayersLabel;
    private javax.swing.JMenu fileMenu;
    private javax.swing.JMenu openMenu;
    private javax.swing.JMenu settingsMenu;
    private javax.swing.JMenu languageMenu;
    private javax.swing.JMenuItem aboutItem;
    private javax.swing.JMenuItem changePasswordItem;
    private javax.swing.JMenuItem closeItem;
    private javax.swing.JMenuItem loginItem;
    private javax.swing.JMenuItem openMapsItem;
    private javax.swing.JMenuItem openToolFolderItem;
    private javax.swing.JMenuItem refreshTemplatesItem;
    private javax.swing.JMenuItem refreshWorldsItem;
    private javax.swing.JMenuItem serverSettingsItem;

    public StartGUI() {
        // Must run first, because every later step in the constructor uses the components this
        // call creates.
        initComponents(); // create and lay out the Swing components

        // The wizard receives this frame, and the tray and window setup below assume it already
        // exists.
        aldaRen = new AldaRenGUI(this);
        paths = new ServerPaths();

        serverSettings = new ServerSettingsGUI();

        // root pane helper
        rootHelper = new RootHelper(this.getRootPane());
        // Installed on this frame's own root pane before the window is positioned and its content
        // is built.
        rootHelper.install();
        // prepare map share screen
        getLanmeTix();
        // Centring only fixes the vertical position; the x value is replaced two steps below.
        this.setLocationRelativeTo(this.getRootPane());
        // place the window near the left edge of the screen
        Toolkit tk = Toolkit.getDefaultToolkit();
        // Left offset as a share of screen width. A 1024-pixel screen takes the 1% branch, so x =
        // 10.24, which the cast below turns into 10. A 1920-pixel screen takes the 15% branch, so
        // x = 288.
        double x;
        // The 1200-pixel threshold separates narrow screens, which get an almost zero margin, from
        // wider ones.
        if (tk.getScreenSize().width < 1200) {
            x = tk.getScreenSize().width * .01;
        } else {
            x = tk.getScreenSize().width * .15;
        }
        // Keeps the y coordinate from the centring step and replaces only x.
        this.setLocation((int) x, this.getLocation().y);
        // Both companion windows start hidden; showScreen makes them visible later.
        aldaRen.setVisible(false);
        serverSettings.setVisible(false);

        // Sets the translated texts and disables the tutorial button when its folder is missing.
        // It needs the components from initComponents.
        buildContent();
        setIconImage(ImageLoader.loadImage("servertool"));

        // Background colour comes from a fresh ServerPaths instance, not from the paths field.
        getContentPane().setBackground(new ServerPaths().backgroundColor);

        // In startup mode the prompt appears only when no usable password data is stored. In that
        // case the loop in promptTeacherPassword repeats until a valid password is entered.
        promptTeacherPassword(true);
        // Fills the language menu, with this frame passed in as well. dispatchCommand is the
        // method that turns a language action command into a language switch.
        veltavel.global.ui.RingBuffer.populateMenu(languageMenu, this);

        // system tray
        if (SystemTray.isSupported()) {
            // The tray icon is created only when the platform reports tray support. Without it the
            // window still works, but it has no tray menu.
            TrayIcon trayIcon = new TrayIcon(ImageLoader.loadImage("servertool"), LocalizationManager.getInstance().getTranslation("MinecraftEduServerTool"));

            // Get the SystemTray instance
            SystemTray tray = SystemTray.getSystemTray();
            // The four popup icons are loaded from classpath resources under /aldaren/images.
            Image openImage = Toolkit.getDefaultToolkit().getImage(getClass().getResource("/aldaren/images/application.png"));
            Image settingsImage = Toolkit.getDefaultToolkit().getImage(getClass().getResource("/aldaren/images/cog.png"));
            Image transfersImage = Toolkit.getDefaultToolkit().getImage(getClass().getResource("/aldaren/images/arrow_refresh.png"));
            Image quitImage = Toolkit.getDefaultToolkit().getImage(getClass().getResource("/aldaren/images/cancel.png"));
            // Each tray action handler receives this frame, so it can act on the main window.
            ActionListener openListener = new OpenServerToolListener(this);
            ActionListener transfersListener = new FileTransfersListener(this);
            ActionListener settingsListener = new TraySettingsListener(this);
            ActionListener quitListener = new QuitListener(this);

            // Create a popup menu components
            ImageIcon openIcon = new ImageIcon(openImage);
            ImageIcon settingsIcon = new ImageIcon(settingsImage);
            ImageIcon transfersIcon = new ImageIcon(transfersImage);
            ImageIcon quitIcon = new ImageIcon(quitImage);

            JPopupMenu popup = new JPopupMenu();
            // These four labels are literal English text. buildContent never translates them, so
            // they do not change with the language.
            JMenuItem openItem = new JMenuItem("Open Servertool", openIcon);
            JMenuItem settingsItem = new JMenuItem("Settings", settingsIcon);
            JMenuItem transfersItem = new JMenuItem("File transfers", transfersIcon);
            JMenuItem quitItem = new JMenuItem("Quit", quitIcon);

            openItem.addActionListener(openListener);
            settingsItem.addActionListener(settingsListener);
            transfersItem.addActionListener(transfersListener);
            quitItem.addActionListener(quitListener);

            popup.add(openItem);
            popup.add(settingsItem);
            popup.add(transfersItem);
            popup.add(quitItem);

            // The popup is a Swing JPopupMenu. TrayIcon.setPopupMenu accepts only an AWT
            // PopupMenu, so a mouse listener shows this popup instead.
            trayIcon.addMouseListener(new TrayMouseListener(this, popup));

            // The instance is not stored; only the work its constructor does with this frame
            // matters here.
            new TrayRestoreListener(this);
            // Scales the loaded image to the size the tray gives the icon.
            trayIcon.setImageAutoSize(true);

            try {
                // SystemTray.add throws AWTException when the tray cannot take the icon. The catch
                // below only logs a translated message, and startup goes on without a tray icon.
                tray.add(trayIcon);

            } catch (AWTException e) {
                System.err.println(LocalizationManager.getInstance().getTranslation("ErrorTrayIconAdd"));
            }
        }
        // windowClosing and windowClosed below both route to exitProgram.
        this.addWindowListener(this);
        // Replaces the EXIT_ON_CLOSE set in initComponents. The close button then does nothing by
        // itself, and exitProgram decides whether the program ends.
        this.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
        // Runs after the tray setup, on the instance created earlier by getLanmeTix.
        lanmeTix.initialize();

        // JFrame.remove forwards to the content pane, so the online button disappears from the
        // layout. The object stays referenced, so the setFont, translate and setVisible calls on
        // it still work.
        this.remove(onlineButton);
        // Remove buttons/menus depending on configuration
        // main window buttons
        if (Boolean.parseBoolean(FileTools.readProperty(ServerSettings.configFile, "disable-servertool-button-last"))) {
            // Each flag is read from the config file with Boolean.parseBoolean, which returns true
            // only for "true" in any letter case. A missing property or any other value gives
            // false, and the control stays visible.
            loadLastButton.setVisible(false);
        }
        if (Boolean.parseBoolean(FileTools.readProperty(ServerSettings.configFile, "disable-servertool-button-local"))) {
            templateButton.setVisible(false);
        }
        if (Boolean.parseBoolean(FileTools.readProperty(ServerSettings.configFile, "disable-servertool-button-new"))) {
            createWorldButton.setVisible(false);
        }
        if (Boolean.parseBoolean(FileTools.readProperty(ServerSettings.configFile, "disable-servertool-button-online"))) {
            onlineButton.setVisible(false);
        }
        if (Boolean.parseBoolean(FileTools.readProperty(ServerSettings.configFile, "disable-servertool-button-saved"))) {
            savedWorldButton.setVisible(false);
        }
        if (Boolean.parseBoolean(FileTools.readProperty(ServerSettings.configFile, "disable-servertool-button-tutorial"))) {
            tutorialButton.setVisible(false);
        }

        // top menu
        if (Boolean.parseBoolean(FileTools.readProperty(ServerSettings.configFile, "disable-servertool-top-menu"))) {
            // Hiding the whole bar hides every menu, whatever the per-menu flags below say.
            menuBar.setVisible(false);
        }
        if (Boolean.parseBoolean(FileTools.readProperty(ServerSettings.configFile, "disable-servertool-top-menu-file"))) {
            fileMenu.setVisible(false);
        }
        if (Boolean.parseBoolean(FileTools.readProperty(ServerSettings.configFile, "disable-servertool-top-menu-language"))) {
            languageMenu.setVisible(false);
        }
        if (Boolean.parseBoolean(FileTools.readProperty(ServerSettings.configFile, "disable-servertool-top-menu-open"))) {
            openMenu.setVisible(false);
        }
        if (Boolean.parseBoolean(FileTools.readProperty(ServerSettings.configFile, "disable-servertool-top-menu-settings"))) {
            settingsMenu.setVisible(false);
        }
        // Sets the same owner that getLanmeTix already gave this instance.
        lanmeTix.owner = this;
    }

    /**
     * Lazy getter. showScreen calls it to hide the template window in most modes, so the window is
     * built the first time any of those modes runs.
     */
    private GUICreateWorldTemplate getCreateWorldTemplate() {
        if (createWorldTemplate == null) {
            createWorldTemplate = new GUICreateWorldTemplate();
        }
        return createWorldTemplate;
    }

    /**
     * Gives callers the wizard's controller without exposing the rest of the wizard window.
     */
    public final AldaRenController getWizardData() {
        return aldaRen.controller;
    }

    /**
     *
     * @return from aldaRen the AldaRenGUI instance
     */
    public final AldaRenGUI getAldaRen() {
        // Returns the wizard created in the constructor; it is never null after construction.
        return aldaRen;
    }

    /**
     * Access the map share window
     * @return (and create if does not exist) the GUILanmeTix instance
     */
    public final GUILanmeTix getLanmeTix() {
        // Creates the map-share window on first use and sets this frame as its owner. After that,
        // every call returns the same instance.
        if (lanmeTix == null) {
            lanmeTix = new GUILanmeTix();
            lanmeTix.owner = this;
        }
        return lanmeTix;
    }

    /**
     * Sets the button highlight for the button
     * @param newMode 1=local templates; 2=setup new world; 3=saved world; 4=online templates
     */
    public final void setMode(int newMode) {

        // Exactly one of the four mode buttons is bold for modes 1 to 4; for example, setMode(3)
        // makes savedWorldButton bold and the other three plain. Any other value, such as 0 or 5
        // to 9 from showScreen, makes all four plain. The tutorial and last-played buttons never
        // change font here.
        mode = newMode;
        if (mode == 1) { // local templates
            templateButton.setFont(new java.awt.Font("Arial", java.awt.Font.BOLD, 12));
            createWorldButton.setFont(new java.awt.Font("Arial", java.awt.Font.PLAIN, 12));
            savedWorldButton.setFont(new java.awt.Font("Arial", java.awt.Font.PLAIN, 12));
            onlineButton.setFont(new java.awt.Font("Arial", java.awt.Font.PLAIN, 12));
        } else if (mode == 2) { // new world
            templateButton.setFont(new java.awt.Font("Arial", java.awt.Font.PLAIN, 12));
            createWorldButton.setFont(new java.awt.Font("Arial", java.awt.Font.BOLD, 12));
            savedWorldButton.setFont(new java.awt.Font("Arial", java.awt.Font.PLAIN, 12));
            onlineButton.setFont(new java.awt.Font("Arial", java.awt.Font.PLAIN, 12));
        } else if (mode == 3) { // saved world
            templateButton.setFont(new java.awt.Font("Arial", java.awt.Font.PLAIN, 12));
            createWorldButton.setFont(new java.awt.Font("Arial", java.awt.Font.PLAIN, 12));
            savedWorldButton.setFont(new java.awt.Font("Arial", java.awt.Font.BOLD, 12));
            onlineButton.setFont(new java.awt.Font("Arial", java.awt.Font.PLAIN, 12));
        } else if (mode == 4) { // online templates
            onlineButton.setFont(new java.awt.Font("Arial", java.awt.Font.BOLD, 12));
            templateButton.setFont(new java.awt.Font("Arial", java.awt.Font.PLAIN, 12));
            createWorldButton.setFont(new java.awt.Font("Arial", java.awt.Font.PLAIN, 12));
            savedWorldButton.setFont(new java.awt.Font("Arial", java.awt.Font.PLAIN, 12));
        } else { // none selected
            templateButton.setFont(new java.awt.Font("Arial", java.awt.Font.PLAIN, 12));
            createWorldButton.setFont(new java.awt.Font("Arial", java.awt.Font.PLAIN, 12));
            savedWorldButton.setFont(new java.awt.Font("Arial", java.awt.Font.PLAIN, 12));
            onlineButton.setFont(new java.awt.Font("Arial", java.awt.Font.PLAIN, 12));
        }
    }

    // Gets or creates a GUILogin instance
    private GUILogin getLogin() {
        // Creates the login window on first use. showScreen calls this in most modes just to hide
        // it, so the window gets built even before anyone opens it.
        if (login == null) {
            login = new GUILogin();
        }
        return login;
    }

    /**
     * Show the frame for the given mode and hide the others
     * @param newMode 1=local world templates; 2=setup new world; 3=saved world; 4=online templates;
     *                5=account screen (login first if needed); 6=login; 7=server settings;
     *                8=create world template; 9=map info
     * @param displayID passed on to the screen that is opened
     * @return the frame that was opened, or null for an unknown mode
     */
    public final JFrame showScreen(int newMode, int displayID) {

        // The highlight changes even for modes that setMode does not know; for those it clears
        // every bold button.
        setMode(newMode);

        // Local templates: the map-share window opens in its mode 1, and the wizard, login,
        // settings, account, template and info windows are hidden.
        if (newMode == 1) { // local templates
            getLanmeTix().open(this, 1);
            getCreateWorldTemplate().setVisible(false);
            getLanmeTix().getAccountFrame().setVisible(false);
            aldaRen.setVisible(false);
            getLogin().setVisible(false);
            serverSettings.setVisible(false);
            getLanmeTix().infoWindow.setVisible(false);
            return getLanmeTix();
        } else if (newMode == 4) { // online
            getLanmeTix().open(this, 4);
            getCreateWorldTemplate().setVisible(false);
            getLanmeTix().getAccountFrame().setVisible(false);
            aldaRen.setVisible(false);
            getLogin().setVisible(false);
            serverSettings.setVisible(false);
            getLanmeTix().setVisible(false);
            return getLanmeTix();
        } else if (newMode == 2) { // new world
            aldaRen.open(this, displayID);
            getCreateWorldTemplate().setVisible(false);
            getLanmeTix().setVisible(false);
            getLanmeTix().getAccountFrame().setVisible(false);
            getLogin().setVisible(false);
            serverSettings.setVisible(false);
            getLanmeTix().infoWindow.setVisible(false);
            return aldaRen;
        } else if (newMode == 3) { // saved world
            aldaRen.open(this, displayID);
            getCreateWorldTemplate().setVisible(false);
            getLanmeTix().setVisible(false);
            getLanmeTix().getAccountFrame().setVisible(false);
            getLogin().setVisible(false);
            serverSettings.setVisible(false);
            getLanmeTix().infoWindow.setVisible(false);
            return aldaRen;
        } else if (newMode == 6) { // log in
            getLogin().open(this, this, displayID);
            getCreateWorldTemplate().setVisible(false);
            getLanmeTix().setVisible(false);
            getLanmeTix().getAccountFrame().setVisible(false);
            aldaRen.setVisible(false);
            serverSettings.setVisible(false);
            getLanmeTix().infoWindow.setVisible(false);
            return getLogin();
        } else if (newMode == 5) { // requires login
            // Only when no login is needed does the account frame open. In that branch the
            // map-share main window is hidden.
            if (Session.getInstance().requiresLogin()) {
                return showScreen(6, 5);
            } else {
                getLanmeTix().getAccountFrame().open(this);
                getCreateWorldTemplate().setVisible(false);
                getLanmeTix().setVisible(false);
                aldaRen.setVisible(false);
                getLogin().setVisible(false);
                serverSettings.setVisible(false);
                getLanmeTix().infoWindow.setVisible(false);
                return getLanmeTix().getAccountFrame();
            }
        } else if (newMode == 7) { // settings
            serverSettings.showBeside(this);
            getCreateWorldTemplate().setVisible(false);
            getLanmeTix().setVisible(false);
            getLanmeTix().getAccountFrame().setVisible(false);
            aldaRen.setVisible(false);
            getLogin().setVisible(false);
            getLanmeTix().infoWindow.setVisible(false);
            return serverSettings;
        } else if (newMode == 8) { // create world template
            GUICreateWorldTemplate createWorldGUI = createWorldTemplate = new GUICreateWorldTemplate();
            createWorldGUI.open(this);
            serverSettings.setVisible(false);
            getLanmeTix().setVisible(false);
            getLanmeTix().getAccountFrame().setVisible(false);
            aldaRen.setVisible(false);
            getLogin().setVisible(false);
            getLanmeTix().infoWindow.setVisible(false);
            return createWorldGUI;
        } else if (newMode == 9) { // map info

            // Map info window, created on first use; its owner is reset before each open.
            if (mapInfo == null) {
                mapInfo = new GUIMapInfo();
            }
            mapInfo.owner = this;
            mapInfo.open(this);

            getCreateWorldTemplate().setVisible(false);
            serverSettings.setVisible(false);
            getLanmeTix().setVisible(false);
            getLanmeTix().getAccountFrame().setVisible(false);
            aldaRen.setVisible(false);
            getLogin().setVisible(false);

            getLanmeTix().infoWindow.setVisible(false);

            return mapInfo;
        }

        // Reached for any mode outside 1 to 9, such as 0. By then setMode has already cleared all
        // bold buttons, and no window has been opened or hidden.
        return null;
    }

    /**
     * Also called from dispatchCommand after a language change, so it runs both at startup and on
     * every language switch.
     */
    @Override
    public final void buildContent() {
        // Disables the tutorial button, with an explanatory tooltip, when the tutorial folder does
        // not exist. Nothing in this method turns it back on.
        if (new File(new ServerPaths().tutorialPath).exists() == false) {
            tutorialButton.setEnabled(false);
            tutorialButton.setToolTipText(LocalizationManager.getInstance().getTranslation("TutorialNotFound"));
        }
        // The button, label and menu texts set in initComponents are localization keys, such as
        // CreateNewWorldArrow. They are handed to the localization manager here.
        LocalizationManager tl = LocalizationManager.getInstance();

        // titles of buttons, labels in this GUI
        setTitle(veltavel.global.AppSetup.getFullTitle());
        tl.translate(templateButton);
        tl.translate(createWorldButton);
        tl.translate(savedWorldButton);
        tl.translate(openMapsItem);
        tl.translate(openToolFolderItem);
        tl.translate(openMenu);
        tl.translate(onlineButton);
        tl.translate(tutorialButton);
        // These two items also get tooltips, from the keys given in the second argument.
        tl.translateWithTooltip(loadLastButton, "ClickLastMapPlayed");
        tl.translateWithTooltip(changePasswordItem, "ClickThisButtonToView");
        tl.translate(newPlayersLabel);
        tl.translate(familiarLabel);
        tl.translate(fileMenu);
        tl.translate(settingsMenu);
        tl.translate(languageMenu);
        tl.translate(closeItem);
        tl.translate(aboutItem);
        tl.translate(serverSettingsItem);
        tl.translate(loginItem);
        tl.translate(refreshTemplatesItem);
        tl.translate(refreshWorldsItem);

    }

    /**
     * Runs when a language is picked. The new world and template buttons are first enabled again
     * and their tooltips cleared, then the language is looked up from the event's action command.
     */
    @Override
    public final void dispatchCommand(ActionEvent ae) {
        createWorldButton.setEnabled(true);
        createWorldButton.setToolTipText(null);
        templateButton.setEnabled(true);
        templateButton.setToolTipText(null);

        // show in the chosen language
        LocalizationManager.getInstance().setLanguage(
                LocalizationManager.getInstance().findLanguage(ae.getActionCommand()));
        // Retranslates this window first; after that each companion window rebuilds its own texts.
        buildContent();
        // rebuild the other screens in the new language
        aldaRen.updateLocale();
        // lanmeTix is used through the field directly, because the constructor has already created
        // it.
        serverSettings.buildContent();
        lanmeTix.buildContent();
        aldaRen.buildContent();
        // The login window may never have been built. Skipping it avoids both a null reference and
        // an unneeded window.
        if (login != null) {
            login.buildContent();
        }
        // The account frame is reached through the map-share window and rebuilt there.
        getLanmeTix().getAccountFrame().buildContent();
        // Reloads the local map lists after the language change.
        getLanmeTix().getMapManager().refresh();
        // Online lists are reloaded only when the session no longer needs a login.
        if (!Session.getInstance().requiresLogin()) {
            getLanmeTix().getMapManager().refreshOnline();
        }
    }

    /**
     * This method is called from within the constructor to initialize the
     * form.
     */
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {
        // Creates every component before any property is set, because the listener and layout code
        // below refer to them all.
        createWorldButton = new javax.swing.JButton();
        savedWorldButton = new javax.swing.JButton();
        newPlayersLabel = new javax.swing.JLabel();
        tutorialButton = new javax.swing.JButton();
        familiarLabel = new javax.swing.JLabel();
        templateButton = new javax.swing.JButton();
        loadLastButton = new javax.swing.JButton();
        onlineButton = new javax.swing.JButton();
        footerPanel = new javax.swing.JPanel();
        statusLabel = new javax.swing.JLabel();
        menuBar = new javax.swing.JMenuBar();
        fileMenu = new javax.swing.JMenu();
        aboutItem = new javax.swing.JMenuItem();
        closeItem = new javax.swing.JMenuItem();
        openMenu = new javax.swing.JMenu();
        openToolFolderItem = new javax.swing.JMenuItem();
        openMapsItem = new javax.swing.JMenuItem();
        settingsMenu = new javax.swing.JMenu();
        serverSettingsItem = new javax.swing.JMenuItem();
        changePasswordItem = new javax.swing.JMenuItem();
        loginItem = new javax.swing.JMenuItem();
        refreshTemplatesItem = new javax.swing.JMenuItem();
        refreshWorldsItem = new javax.swing.JMenuItem();
        languageMenu = new javax.swing.JMenu();

        // The constructor later replaces this close behaviour with DO_NOTHING_ON_CLOSE.
        setDefaultCloseOperation(javax.swing.WindowConstants.EXIT_ON_CLOSE);
        setTitle("MinecraftEdu Server Tool");
        setForeground(java.awt.Color.white);
        // The window has a fixed size: at least 392 by 603 pixels, and the user cannot resize it.
        setMinimumSize(new java.awt.Dimension(392, 603));
        setResizable(false);

        createWorldButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/aldaren/images/picture_add.png"))); // NOI18N
        createWorldButton.setText("CreateNewWorldArrow");
        createWorldButton.setActionCommand("Start server with random world");
        createWorldButton.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                createWorldButtonActionPerformed(evt);
            }
        });

        savedWorldButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/aldaren/images/picture_save.png"))); // NOI18N
        savedWorldButton.setText("SelectSavedWorldArrow");
        savedWorldButton.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                savedWorldButtonActionPerformed(evt);
            }
        });

        newPlayersLabel.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 11));
        newPlayersLabel.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        newPlayersLabel.setText("ForNewPlayers");

        tutorialButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/aldaren/images/admin_kayttajataso.png"))); // NOI18N
        tutorialButton.setText("StartTutorialWorldServer");
        tutorialButton.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                tutorialButtonActionPerformed(evt);
            }
        });

        familiarLabel.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 11));
        familiarLabel.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        familiarLabel.setText("ForFamiliarPlayers");

        templateButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/aldaren/images/script_go.png"))); // NOI18N
        templateButton.setText("ChooseWorldTemplateArrow");
        templateButton.setActionCommand("Select assignment");
        templateButton.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                templateButtonActionPerformed(evt);
            }
        });

        loadLastButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/aldaren/images/camera_go.png"))); // NOI18N
        loadLastButton.setText("LoadWorldLastPlayed");
        loadLastButton.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                loadLastButtonActionPerformed(evt);
            }
        });

        onlineButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/aldaren/images/world_link.png"))); // NOI18N
        onlineButton.setText("OnlineWorldTemplatesArrow");
        onlineButton.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                onlineButtonActionPerformed(evt);
            }
        });

        footerPanel.setBackground(new java.awt.Color(178, 196, 211));
        footerPanel.setBorder(javax.swing.BorderFactory.createEtchedBorder());

        statusLabel.setBackground(new java.awt.Color(178, 196, 211));
        statusLabel.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 9));
        statusLabel.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        // A single space keeps the status label's height while it has no message.
        statusLabel.setText(" ");
        GroupLayout footerPanelLayout = new GroupLayout(footerPanel);
        footerPanel.setLayout(footerPanelLayout);
        footerPanelLayout.setHorizontalGroup(
                footerPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(statusLabel, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE));
        // The status label's preferred height is 23 pixels, and it can grow to fill the footer.
        footerPanelLayout.setVerticalGroup(
                footerPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(statusLabel, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 23, Short.MAX_VALUE));

        fileMenu.setIcon(new javax.swing.ImageIcon(getClass().getResource("/aldaren/images/computer.png"))); // NOI18N
        fileMenu.setText("File");

        aboutItem.setIcon(new javax.swing.ImageIcon(getClass().getResource("/aldaren/images/application_form.png"))); // NOI18N
        aboutItem.setText("AboutProgram");
        aboutItem.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                aboutItemActionPerformed(evt);
            }
        });

        fileMenu.add(aboutItem);

        closeItem.setIcon(new javax.swing.ImageIcon(getClass().getResource("/aldaren/images/door_open.png"))); // NOI18N
        closeItem.setText("CloseProgram");
        closeItem.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                closeItemActionPerformed(evt);
            }
        });

        fileMenu.add(closeItem);

        menuBar.add(fileMenu);

        openMenu.setIcon(new javax.swing.ImageIcon(getClass().getResource("/aldaren/images/folder_go.png"))); // NOI18N
        openMenu.setText("Open");

        openToolFolderItem.setIcon(new javax.swing.ImageIcon(getClass().getResource("/aldaren/images/folder_wrench.png"))); // NOI18N
        openToolFolderItem.setText("OpenServerToolFolder");
        openToolFolderItem.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                openToolFolderItemActionPerformed(evt);
            }
        });

        openMenu.add(openToolFolderItem);

        openMapsItem.setIcon(new javax.swing.ImageIcon(getClass().getResource("/aldaren/images/folder_picture.png"))); // NOI18N
        openMapsItem.setText("OpenMapsFolder");
        openMapsItem.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                openMapsItemActionPerformed(evt);
            }
        });

        openMenu.add(openMapsItem);

        menuBar.add(openMenu);

        settingsMenu.setIcon(new javax.swing.ImageIcon(getClass().getResource("/aldaren/images/cog.png"))); // NOI18N
        settingsMenu.setText("Settings");
        settingsMenu.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                settingsMenuActionPerformed(evt);
            }
        });

        serverSettingsItem.setIcon(new javax.swing.ImageIcon(getClass().getResource("/aldaren/images/cog_edit.png"))); // NOI18N
        serverSettingsItem.setText("ServerSettings");
        serverSettingsItem.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                serverSettingsItemActionPerformed(evt);
            }
        });

        settingsMenu.add(serverSettingsItem);

        changePasswordItem.setIcon(new javax.swing.ImageIcon(getClass().getResource("/aldaren/images/user_suit.png"))); // NOI18N
        changePasswordItem.setText("ChangeTeacherPassword");
        changePasswordItem.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                changePasswordItemActionPerformed(evt);
            }
        });

        settingsMenu.add(changePasswordItem);

        loginItem.setIcon(new javax.swing.ImageIcon(getClass().getResource("/aldaren/images/door_in.png"))); // NOI18N
        loginItem.setText("Login");
        loginItem.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                loginItemActionPerformed(evt);
            }
        });

        settingsMenu.add(loginItem);

        refreshTemplatesItem.setIcon(new javax.swing.ImageIcon(getClass().getResource("/aldaren/images/application_side_expand.png"))); // NOI18N
        refreshTemplatesItem.setText("RefreshLocalTemplates");
        refreshTemplatesItem.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                refreshTemplatesItemActionPerformed(evt);
            }
        });

        settingsMenu.add(refreshTemplatesItem);

        refreshWorldsItem.setIcon(new javax.swing.ImageIcon(getClass().getResource("/aldaren/images/application_side_expand.png"))); // NOI18N
        refreshWorldsItem.setText("RefreshSavedWorlds");
        refreshWorldsItem.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                refreshWorldsItemActionPerformed(evt);
            }
        });

        settingsMenu.add(refreshWorldsItem);

        menuBar.add(settingsMenu);

        languageMenu.setIcon(new javax.swing.ImageIcon(getClass().getResource("/aldaren/images/world_edit.png"))); // NOI18N
        languageMenu.setText("ChangeLanguage");
        menuBar.add(languageMenu);

        setJMenuBar(menuBar);

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // The buttons form one column with a flexible left gap, at least 58 pixels, and a fixed
        // 69-pixel right gap. The two labels and the footer stretch across the full width.
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                .addComponent(familiarLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(newPlayersLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
                .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addGap(0, 58, Short.MAX_VALUE)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING, false)
                .addComponent(loadLastButton, GroupLayout.DEFAULT_SIZE, 255, Short.MAX_VALUE)
                .addComponent(templateButton, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(tutorialButton, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 255, Short.MAX_VALUE)
                .addComponent(createWorldButton, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(savedWorldButton, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(onlineButton, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addGap(69, 69, 69))))
                .addComponent(footerPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE));
        // From the top: tutorial, new world, saved world, template and online buttons, with
        // 18-pixel gaps. Then comes a stretchable gap with a preferred size of 90 pixels, the
        // last-played button, and the footer.
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                .addGap(27, 27, 27)
                .addComponent(newPlayersLabel)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(tutorialButton, GroupLayout.PREFERRED_SIZE, 47, GroupLayout.PREFERRED_SIZE)
                .addGap(18, 18, 18)
                .addComponent(familiarLabel, GroupLayout.PREFERRED_SIZE, 19, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(createWorldButton, GroupLayout.PREFERRED_SIZE, 48, GroupLayout.PREFERRED_SIZE)
                .addGap(18, 18, 18)
                .addComponent(savedWorldButton, GroupLayout.PREFERRED_SIZE, 50, GroupLayout.PREFERRED_SIZE)
                .addGap(18, 18, 18)
                .addComponent(templateButton, GroupLayout.PREFERRED_SIZE, 48, GroupLayout.PREFERRED_SIZE)
                .addGap(18, 18, 18)
                .addComponent(onlineButton, GroupLayout.PREFERRED_SIZE, 48, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 90, Short.MAX_VALUE)
                .addComponent(loadLastButton)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(footerPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)));

        // Sizes the frame to the layout; the constructor reads this size when it places the
        // window.
        pack();
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Names are re-read before the controller reloads its lists, so the reload sees the current
     * folder contents.
     */
    private void refreshWorldsItemActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_refreshWorldsItemActionPerformed
        aldaRen.readMapNames();
        aldaRen.controller.reloadWorldLists();
    }//GEN-LAST:event_refreshWorldsItemActionPerformed

    /**
     * Refreshes only the local template lists; online lists are refreshed in dispatchCommand.
     */
    private void refreshTemplatesItemActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_refreshTemplatesItemActionPerformed
        getLanmeTix().getMapManager().refresh();
    }//GEN-LAST:event_refreshTemplatesItemActionPerformed

    /**
     * Opens the login screen with displayID 0, meaning it was not reached through the account
     * screen.
     */
    private void loginItemActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_loginItemActionPerformed
        showScreen(6, 0);
    }//GEN-LAST:event_loginItemActionPerformed

    private void serverSettingsItemActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_serverSettingsItemActionPerformed
        showScreen(7, 0);
    }//GEN-LAST:event_serverSettingsItemActionPerformed

    private void settingsMenuActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_settingsMenuActionPerformed
    }//GEN-LAST:event_settingsMenuActionPerformed

    /**
     * The folder is the worlds subfolder of the tool path. It is created if it does not exist and
     * then opened.
     */
    private void openMapsItemActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_openMapsItemActionPerformed
        String path = paths.serverToolPath + "worlds/";

        createFolder(path);
    }//GEN-LAST:event_openMapsItemActionPerformed

    /**
     * Opens the tool folder itself, creating it first if needed.
     */
    private void openToolFolderItemActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_openToolFolderItemActionPerformed
        String path = paths.serverToolPath;

        createFolder(path);
    }//GEN-LAST:event_openToolFolderItemActionPerformed

    /**
     * Goes through the same confirmation as the window close button.
     */
    private void closeItemActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_closeItemActionPerformed
        exitProgram();
    }//GEN-LAST:event_closeItemActionPerformed

    /**
     * The HTML text lets the dialog show line breaks. It adds the version string, build date and
     * build number, and the title shows the translated prefix with the version and build number.
     */
    private void aboutItemActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_aboutItemActionPerformed
        String text = new StringBuilder()
                .append("<html>MinecraftEdu Server Tool by Example Studio Ltd.<br>Code, Design and implementation: Jordan Sample<br>Version: ")
                .append(Version.getVersionString()).append(" (").append(Version.getBuildDate()).append(", ")
                .append(Version.getBuildNumber()).append(")").append("</html>").toString();
        LocalizationManager loc = LocalizationManager.getInstance();
        AbstractDialogFilter.showMessage(
                loc.getTranslation("AboutServerToolVersion") + Version.getVersionString() + " (" + Version.getBuildNumber() + ")",
                text);
    }//GEN-LAST:event_aboutItemActionPerformed

    private void onlineButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_onlineButtonActionPerformed
        showScreen(4, 0);
    }//GEN-LAST:event_onlineButtonActionPerformed

    /**
     * Starts a launch with 0 and an empty path, unlike the tutorial launch, which passes 1 and a
     * settings file path.
     */
    private void loadLastButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_loadLastButtonActionPerformed
        // start the server with the last played world
        AldaRenController.launch(0, "", aldaRen);
    }//GEN-LAST:event_loadLastButtonActionPerformed

    private void tutorialButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_tutorialButtonActionPerformed
        // The wizard is launched with the tutorial folder's EduWorldSettings.ini file.
        AldaRenController.launch(1, new ServerPaths().tutorialPath + "/EduWorldSettings.ini", aldaRen);
    }//GEN-LAST:event_tutorialButtonActionPerformed

    /**
     * Opens the wizard in mode 3 with displayID 3, and only then shows the saved-world controls on
     * it.
     */
    private void savedWorldButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_savedWorldButtonActionPerformed
        showScreen(3, 3);
        aldaRen.savedWorldControls.setVisible(true);
    }//GEN-LAST:event_savedWorldButtonActionPerformed

    private void templateButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_templateButtonActionPerformed
        showScreen(1, 0);
    }//GEN-LAST:event_templateButtonActionPerformed

    /**
     * Opens the wizard with displayID 4, then hides the saved-world controls that the saved-world
     * button may have left visible.
     */
    private void createWorldButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_createWorldButtonActionPerformed
        showScreen(2, 4);
        aldaRen.savedWorldControls.setVisible(false);
    }//GEN-LAST:event_createWorldButtonActionPerformed

    /**
     * Menu mode: the dialog always appears and can be cancelled.
     */
    private void changePasswordItemActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_changePasswordItemActionPerformed
        promptTeacherPassword(false);
    }//GEN-LAST:event_changePasswordItemActionPerformed

    /*
    * Creates the folder if it does not exist and opens it
    */
    public static void createFolder(String path) {
        // mkdirs also creates any missing parent folders, and its return value is not checked. The
        // folder is opened even when it already existed.
        File dir = new File(path);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        FileTools.openFolder(path);
    }

    /**
     * Asks for a new teacher password and stores it.
     * At startup (atStartup = true) the dialog is only shown when no password
     * has been set, and the user cannot skip it.
     * From the menu (atStartup = false) the dialog is always shown and may be cancelled.
     *
     * @param atStartup true when called at program start
     */
    static void promptTeacherPassword(boolean atStartup) {
        // Three settings are stored: a hash of the password, its length and its first character.
        // If the first character or the length is missing, or the length is not an integer,
        // makeNew is set and the set-password dialog is shown.
        LocalizationManager loc = LocalizationManager.getInstance();
        boolean done, success = false;
        String passwordHint = "";
        String password = "";
        boolean makeNew = false;
        done = false;
        int length = 0;

        // A ServerPaths instance is built before each read or write of the static settingsFile;
        // the instance itself is discarded.
        new ServerPaths();
        passwordHint = FileTools.readProperty(ServerPaths.settingsFile, "password-first-character");
        try {
            new ServerPaths();
            // A missing property reaches parseInt as null and throws NumberFormatException, which
            // is caught here the same way as non-numeric text.
            length = Integer.parseInt(FileTools.readProperty(ServerPaths.settingsFile, "password-length"));
        } catch (Exception e) {
            makeNew = true;
        }
        // A missing first character means there is no hint to show, so a new password is required.
        if (passwordHint == null) {
            makeNew = true;
        }
        new ServerPaths();
        if (FileTools.readProperty(ServerPaths.settingsFile, "password-length") == null) {
            makeNew = true;
        }

        // Builds a masked hint from the first character plus stars. For example, a stored "s" with
        // length 6 gives "s*****".
        if (!makeNew) {
            // Starting at 1 counts the stored first character, so the hint has exactly the stored
            // length.
            for (int i = 1; i < length; i++) {
                passwordHint = passwordHint + "*";
            }
        }

        // At startup only prompt if no password has been set
        if (!atStartup || makeNew) {
            // Loops until a password is accepted, or, from the menu, until the user cancels.
            while (!done) {
                if (!makeNew) {
                    password = AbstractDialogFilter.askPassword(
                            "ChangeTeacherPassword",
                            loc.getTranslation("CurrentPasswordIs")
                            + passwordHint + loc.getTranslation("TypeNewPassword"), true);
                } else {
                    password = AbstractDialogFilter.askPassword(
                            "SetTeacherPasswordServer",
                            "NoTeacherPasswordSet",
                            false);
                }
                // From the menu, a cancelled (null) or empty answer ends the loop without saving.
                // At startup, null shows a reminder and asks again, while an empty string fails
                // the length test below.
                if ((password == null || password.equals("")) && !atStartup) {
                    /* Opened from the menu, it is OK if the user
                    chooses not to set a new password */
                    password = "";
                    done = true;
                } else if (password == null && atStartup) {
                    /* Program start without a password, the user is
                    required to set one. Remind user of requirement. */

                    AbstractDialogFilter.showMessage("MustSetPassword", "HelpMustSetPassword");
                } else if (password.length() > 3 && password.length() < 15 && !password.trim().equals("")) {
                    // Accepted passwords are 4 to 14 characters long and not all whitespace. "abc"
                    // and a 15-character entry are rejected; "abcd" is accepted.
                    done = true;
                    success = true;
                } else {
                    // Any other rejected answer shows this message, and the loop asks again.
                    AbstractDialogFilter.showMessage("PasswordNotSet", "ProblemSettingPassword");
                }
            }

            // Only an accepted password is saved. A cancel from the menu leaves the stored
            // settings unchanged.
            if (success) {
                new ServerPaths();
                // Only the encoded value is written, not the plain password.
                FileTools.writeProperty(ServerPaths.settingsFile, "password", PasswordHash.encode(password));
                new ServerPaths();
                FileTools.writeProperty(ServerPaths.settingsFile, "password-length", Integer.toString(password.length()));
                new ServerPaths();
                // Safe because an accepted password has at least 4 characters, so substring(0, 1)
                // always exists.
                FileTools.writeProperty(ServerPaths.settingsFile, "password-first-character", password.substring(0, 1));
                AbstractDialogFilter.showMessage(
                        loc.getTranslation("TeacherPasswordChanged"),
                        loc.getTranslation("ServerTeacherPasswordSet"));
            }
        }

    } // end of promptteacherpassword

    // Program execution
    //===========================================================================
    /**
     * @param args command-line parameters
     */
    public static void main(final String args[]) {
        // Builds the interface on the Swing event thread rather than on the main thread.
        java.awt.EventQueue.invokeLater(new StartupRunnable());
    }

    /**
     * Returns true when it is safe to go on. The exit flag only chooses whether the question ends
     * in the Exit or the Continue wording.
     */
    public final boolean confirmExit(boolean exit) {
        // ask before leaving while transfers are queued or a task is running
        String message = LocalizationManager.getInstance().getTranslation("TransfersInProgress") + " ";
        if (exit) {
            message = message + LocalizationManager.getInstance().getTranslation("Exit");
        } else {
            message = message + LocalizationManager.getInstance().getTranslation("Continue");
        }
        // The message is built before the checks, even when no question ends up being asked.
        message = message + "?";
        // Any queued transfer triggers the question; a Yes answer returns true, and any other
        // answer returns false.
        if (getLanmeTix().getMapManager().getTransfers().size() > 0) {

            if (AbstractDialogFilter.askYesNo(
                    "Warning",
                    message
                    )
                    != JOptionPane.YES_OPTION) {
                return false;
            } else {
                return true;
            }
        } else {
            // With no transfers queued, a current task prompts only when its type is neither
            // LanmeTixManager.LIST nor 203. Any other type asks the same question.
            if (getLanmeTix().getMapManager().getCurrentTask() != null) {
                if (getLanmeTix().getMapManager().getCurrentTask().getType() != LanmeTixManager.LIST
                        && getLanmeTix().getMapManager().getCurrentTask().getType() != 203) {

                    if (AbstractDialogFilter.askYesNo(
                            "Warning",
                            message) != JOptionPane.YES_OPTION) {
                        return false;
                    } else {
                        return true;
                    }
                }
            }
        }
        // Reached when nothing is queued, or the current task is absent or of an exempt type.
        return true;
    }

    /**
     * The program keeps running if the user answers anything but Yes.
     */
    public final void exitProgram() {

        if (confirmExit(true)) {
            System.exit(0);
        }
    }

    // WindowListener interface
    @Override
    public void windowOpened(WindowEvent we) {
    }

    /**
     * Because the frame does nothing on close by default, this handler alone decides whether the
     * close button ends the program.
     */
    @Override
    public void windowClosing(WindowEvent we) {
        exitProgram();
    }

    /**
     * Also routes to exitProgram, so the same confirmation runs if the window is ever closed.
     */
    @Override
    public void windowClosed(WindowEvent we) {
        exitProgram();
    }

    @Override
    public void windowIconified(WindowEvent we) {
    }

    @Override
    public void windowDeiconified(WindowEvent we) {
    }

    @Override
    public void windowActivated(WindowEvent we) {
    }

    @Override
    public void windowDeactivated(WindowEvent we) {
    }
}
