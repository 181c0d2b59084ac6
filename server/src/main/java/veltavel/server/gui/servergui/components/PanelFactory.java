/*
 * Builds the Swing panels of the server window: a stats block, a log with a command line, and
 * titled tabs for world information, server information, settings, general controls, world rules,
 * item giving and assignments. Each builder reads current values from EduServerSettings, the
 * running server and fields of the EduServerGui given to the constructor. It uses them for initial
 * text, checkbox ticks and combo selections. Many controls are not created here but are fields
 * owned by serverGui, which these methods size, fill and place. Apart from serverGui.itemListener
 * handed to the combo boxes, no listeners are attached to those shared fields here. A Swing
 * component has only one parent, so building the same tab twice moves the shared fields into the
 * newer panel.
 */
package veltavel.server.gui.servergui.components;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.util.ArrayList;
import java.util.Date;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.UIManager;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;
import javax.swing.text.html.HTMLDocument;

import veltavel.common.EduEnums;
import veltavel.global.Version;
import veltavel.global.localization.LocalizationManager;
import veltavel.global.swing.HyperlinkListenerOpenUrl;
import veltavel.global.util.FileTools;
import veltavel.server.EduJTextAreaLimit;
import veltavel.server.EduJTextLimit;
import veltavel.server.EduServerSettings;
import veltavel.server.gui.servergui.EduServerGui;
import veltavel.server.gui.servergui.adapters.MinecraftServerFocusAdapter;
import veltavel.server.gui.servergui.listeners.ServerStatusTextfieldActionListener;

import net.minecraft.server.MinecraftServer;

import unnamed.als;
import unnamed.bv;
import unnamed.is;
import unnamed.jd;
import unnamed.je;
import unnamed.jg;

public class PanelFactory
{
	/**
	 * Owning window; every builder reads its background colour fields and configures the control
	 * fields it owns.
	 */
	private EduServerGui serverGui;
	/**
	 * Passed unchanged to je and jd and used to reach the log handler chain in getLogComponent.
	 */
	private is server;
	private bv tr = bv.a();
	/**
	 * Every caption key in this class, for example serverGui.stats, goes through this helper, and
	 * its result is the text shown.
	 */
	private String tr(String key) {return bv.a().a(key); }
	
	/**
	 * Only stores both references; nothing is built until one of the get or create methods is
	 * called.
	 */
	public PanelFactory(EduServerGui serverGuiInstance, is minecraftInstance)
	{
		this.serverGui = serverGuiInstance;
		this.server = minecraftInstance;
	}	
	
	/**
	 * Puts je above the player list, so each call also builds a fresh player list through
	 * getPlayerListComponent.
	 */
	public JComponent getStatsComponent()
	{
		JPanel jpanel = new JPanel(new BorderLayout());
		jpanel.setBackground(serverGui.EduSouthBGColor);
		// BorderLayout gives NORTH its preferred height, so the player list in CENTER takes all
		// remaining space.
		jpanel.add(new je(server), BorderLayout.NORTH);
		jpanel.add(getPlayerListComponent(), BorderLayout.CENTER);
		// The etched, titled border frames both parts under one translated caption.
		jpanel.setBorder(new TitledBorder(new EtchedBorder(), tr("serverGui.stats")));
		return jpanel;
	}

	/**
	 * Wraps jd in a titled scroll pane so a long player list scrolls instead of growing the
	 * window.
	 */
	public JComponent getPlayerListComponent()
	{
		jd playerlistpanel = new jd(server);
		JScrollPane scrollPane = new JScrollPane(playerlistpanel, JScrollPane.VERTICAL_SCROLLBAR_ALWAYS, JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		scrollPane.setBorder(new TitledBorder(new EtchedBorder(), tr("serverGui.players")));
		return scrollPane;
	}
	
	public JComponent getLogComponent()
	{
		// The log fills the centre and the command line sits below it, so the log grows with the
		// window while the field keeps one line of height.
		JPanel logJpanel = new JPanel(new BorderLayout());
		logJpanel.setBackground(serverGui.EduSouthBGColor);
		
		//create log window
		final JTextArea logTextArea = new JTextArea();
        server.an().a().addHandler(new jg(logTextArea)); // send log output to the textarea
        JScrollPane logTextAreaScroller = new JScrollPane(logTextArea, JScrollPane.VERTICAL_SCROLLBAR_ALWAYS, JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED); // place the textarea in a scroll pane
        // Read-only, so the command field below is the only input on this panel.
        logTextArea.setEditable(false);
        
        // Add the command box
        JTextField commandTextField = new JTextField();
        // A JTextField fires its action event when Enter is pressed; the listener is given both
        // serverGui and the field itself.
        commandTextField.addActionListener(new ServerStatusTextfieldActionListener(serverGui, commandTextField));
        // The focus listener is attached to the log area, not to the command field.
        logTextArea.addFocusListener(new MinecraftServerFocusAdapter(serverGui)); 
        
        // Same scroll constants as the player list.
        logJpanel.add(logTextAreaScroller, BorderLayout.CENTER);
        logJpanel.add(commandTextField, BorderLayout.SOUTH);
        logJpanel.setBorder(new TitledBorder(new EtchedBorder(), tr("serverGui.logChat")));
	    
		return logJpanel;
	}
	
	/**
	 * Builds the world information tab: an HTML summary of world type, seed, spawn and last save,
	 * map buttons, and side-by-side editors for the welcome message and MOTD. The summary is built
	 * once from current values; nothing here refreshes it, so a newer save age only appears when
	 * the panel is rebuilt.
	 */
	public JPanel createCommandsWorldInformationPanel()
    {
    	JPanel panelCommands = new JPanel(new BorderLayout());
    	panelCommands.setBackground(serverGui.EduSouthBGColor);
		// setName gives a fixed internal name, while the visible title comes from the translated
		// border.
		panelCommands.setName("World Information");
		panelCommands.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(Color.BLACK), tr("serverGui.worldInformation")));
		
		// Inner column that collects the summary block, the spacers and the welcome row, in the
		// order they are added.
		JPanel panelCommandsWorldInformation = new JPanel();
		panelCommandsWorldInformation.setBackground(serverGui.EduSouthBGColor);
		panelCommandsWorldInformation.setLayout(new BoxLayout(panelCommandsWorldInformation, BoxLayout.PAGE_AXIS));
		
		// Standard button size on this tab: 280 by 25 pixels.
		final int	defaultComponentWidth = 280,
					defaultComponentHeight= 25;
		
		// add some spacing
		JLabel panelMarginTop = new JLabel();
		// An empty HTML line gives the top margin the height of one text line.
		panelMarginTop.setText("<html><br></html>");
		panelCommands.add(panelMarginTop, BorderLayout.NORTH);
		
		JLabel panelMarginLeft = new JLabel();
		// Ten non-breaking spaces indent the content from the left border; plain spaces would
		// collapse to one in HTML rendering.
		panelMarginLeft.setText("<html>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;</html>");
		panelCommands.add(panelMarginLeft, BorderLayout.WEST);
				
		//get information
		String worldTypeInfo= "";
		
		// A non-editable JEditorPane is used so the summary can mix bold captions and line breaks
		// as HTML within a size cap.
		JEditorPane label = new JEditorPane("text/html", "");
		label.setBackground(serverGui.EduSouthBGColor);
		label.setEditable(false);
		label.setBorder(null);
		label.setOpaque(false);
		// Caps the summary at 600 by 120 pixels so the BoxLayout column does not stretch it; the
		// template branch raises the height.
		label.setMaximumSize(new Dimension(600 , 120));
		label.setAlignmentX(Component.LEFT_ALIGNMENT);

		// For copying style from JLabel to JEditorPane
		Font font = UIManager.getFont("Label.font");
		// JEditorPane does not pick up the label font by itself, so a CSS body rule copies the
		// family, fixes the size at 13pt and paints EduSouthBGColorHex. The cast below works
		// because the text/html content type makes the pane hold an HTMLDocument.
		String bodyRule = "body { font-family: " + font.getFamily() + "; " + "font-size: " + 13 + "pt; background-color: "+ serverGui.EduSouthBGColorHex + "; }";
		((HTMLDocument) label.getDocument()).getStyleSheet().addRule(bodyRule);

		
		// world_type must not be null, since each branch calls equals on it. Any value that
		// matches no branch is shown as standalone.
		String settingWorldType = EduServerSettings.getS().world_type;
		// New worlds show two lines, or three when the level type is FLAT. The third line adds the
		// generator settings string as it is.
		if (settingWorldType.equals("WORLD_TYPE_NEW"))
		{
			// World type
			worldTypeInfo += String.format("<b>%1$s</b>: %2$s<br>", tr("serverGui.WorldType"), tr("serverGui.worldTypeNewWorld"));
			
			// The level type also forms a translation key, for example FLAT becomes
			// level.type.FLAT.
			String settingsNewWorldType = EduServerSettings.getS().settingsServerProperties.getSettingLevelType();
			worldTypeInfo += String.format("<b>%1$s</b>: %2$s<br>", tr("serverGui.newWorldType"), tr("level.type." + settingsNewWorldType));
			
			if (settingsNewWorldType.equals("FLAT"))
				worldTypeInfo += String.format("<b>%1$s</b>: %2$s", tr("serverGui.flatWorldGenerationCode"), EduServerSettings.getS().settingsServerProperties.getGeneratorSettings());
		}
		else if(settingWorldType.equals("WORLD_TYPE_SAVED"))
		{
			// World type
			worldTypeInfo += String.format("<b>%1$s</b>: %2$s", tr("serverGui.WorldType"), tr("serverGui.WorldTypeSavedWorld"));
		    // Saved worlds add the save name held by serverGui.
		    worldTypeInfo += String.format("<br><b>%1$s</b>: %2$s", tr("serverGui.saveName"), serverGui.worldSaveName);
		}
		else if (settingWorldType.equals("WORLD_TYPE_TEMPLATE"))
		{
			// The language code picks which name key is read from the map info file, so a code en
			// reads name_en.
			String langShort = LocalizationManager.getInstance().getCurrentLanguage().getLanguageCode();
			
			// World type
			worldTypeInfo += String.format("<b>%1$s</b>: %2$s", tr("serverGui.WorldType"), tr("serverGui.worldTypeTemplate"));
		    // Each readProperty call reads one key from pathMapInfoFile; author and mapVersion are read
		    // without a language suffix.
		    worldTypeInfo += String.format("<br><b>%1$s</b>: %2$s", tr("worldTemplateName"), FileTools.readProperty(EduServerSettings.getS().pathMapInfoFile, "name_" + langShort));
		    worldTypeInfo += String.format("<br><b>%1$s</b>: %2$s", tr("worldtemplateAuthors"), FileTools.readProperty(EduServerSettings.getS().pathMapInfoFile, "author"));
		    worldTypeInfo += String.format("<br><b>%1$s</b>: %2$s", tr("worldTemplateVersion"), FileTools.readProperty(EduServerSettings.getS().pathMapInfoFile, "mapVersion"));
		    
		    // Three extra lines need more room, so the cap grows from 120 to 140 pixels high.
		    label.setMaximumSize(new Dimension(600 , 140));
		}
		else if (settingWorldType.equals("WORLD_TYPE_TUTORIAL"))
		{
			worldTypeInfo += String.format("<b>%1$s</b>: %2$s", tr("serverGui.WorldType"), tr("serverGui.worldTypeTutorial"));
		}
		else if (settingWorldType.equals("WORLD_TYPE_LASTPLAYED"))
		{
			worldTypeInfo += String.format("<b>%1$s</b>: %2$s", tr("serverGui.WorldType"), tr("serverGui.worldTypeLastPlayed"));
		}
		else
		{
			worldTypeInfo += String.format("<b>%1$s</b>: %2$s", tr("serverGui.WorldType"), tr("serverGui.worldTypeStandalone"));
		}

		
		// World Seed
		worldTypeInfo += String.format("<br><br>%1$s %2$s.", tr("serverGui.worldSeedIs"), MinecraftServer.F().getWorldManager(0).H());
		  
		  
		// World Spawn
		String spawnPoint = ""; 
		// Spawn comes from world manager 0, the same one the seed line used; c, d and e supply x,
		// y and z.
		als spawn = MinecraftServer.F().getWorldManager(0).N();
		int x = spawn.c();
        int y = spawn.d();
        int z = spawn.e();

        // Coordinates are joined with dots, so x 12, y 64, z -30 shows as 12.64.-30 after the
        // translated caption.
        spawnPoint = String.format("<br>%1$s: %2$d.%3$d.%4$d", tr("serverGui.spawnPositionSetTo"), x, y, z);
		 
		  
		// When it has been saved
		String worldHasBeenSavedString = "";
		
		// The save line takes one of three forms: an age in minutes with the save name, the name
		// only when the age cannot be computed, or a not-yet-saved notice.
		if (serverGui.worldHasBeenSaved)
		{
			try
			{
				Date curDate = new Date();
				// The millisecond difference is cast to int before dividing by 1000, and both
				// divisions truncate. A save 150000 ms ago gives 150 seconds and 2 minutes, and
				// anything under 60 seconds shows 0.
				int diffInSeconds = (int) (curDate.getTime() - serverGui.worldSaveTime.getTime()) / 1000;
				int diffInMinutes = diffInSeconds / 60;
				  
				// With 2 minutes and save name foo, this reads the saved caption, a bold 2, the
				// minutes-ago caption and a bold foo.
				worldHasBeenSavedString = String.format("<br>%1$s <b>%2$s</b> %3$s: <b>%4$s</b>", tr("serverGui.worldHasBeenSaved"), Integer.toString(diffInMinutes), tr("serverGui.savedMinutesAgo"), serverGui.worldSaveName);
			} 
			catch (Exception e)
			{
				e.printStackTrace();
				// Reached when the age computation throws, for example on a null worldSaveTime;
				// the save name is still shown, only without an age.
				worldHasBeenSavedString = String.format("<br>%1$s: <b>%2$s</b>", tr("serverGui.worldHasBeenSavedWithName"), serverGui.worldSaveName);
			}
		} else
		{
			// Used whenever worldHasBeenSaved is false, whatever worldSaveTime holds.
			worldHasBeenSavedString = String.format("<br>%1$s.", tr("serverGui.worldNotYetSaved"));
		}
		  
		
		// Concatenate and set
		String worldTypeInfoMessage = worldTypeInfo + spawnPoint + worldHasBeenSavedString;
    	// The parts are joined in a fixed order: world type lines with the seed, then spawn, then
    	// save state.
    	label.setText(worldTypeInfoMessage);
    	
    	// Map folder Button	    	
    	JButton buttonMapFolder = ComponentFactory.createButton(serverGui.EduCommandsSettingsOpenMapFolder, tr("serverGui.openMapFolder"), "", defaultComponentWidth, defaultComponentHeight);
	
    	// Add label and button to panel...
    	JPanel panelUpper = new JPanel();
    	// panelUpper stacks the summary above the button row in one column.
    	panelUpper.setBackground(serverGui.EduSouthBGColor);
    	{
    		panelUpper.setLayout(new BoxLayout(panelUpper, BoxLayout.PAGE_AXIS));
    		panelUpper.setAlignmentY(Component.BOTTOM_ALIGNMENT);
    		panelUpper.add(label);
    		{
    			JPanel panelOpenMapFolder = new JPanel();
    			// The button row is capped at 600 by 30 so the parent column cannot stretch it
    			// vertically.
    			panelOpenMapFolder.setLayout(new BoxLayout(panelOpenMapFolder, BoxLayout.LINE_AXIS));
    			panelOpenMapFolder.setMaximumSize(new Dimension(600, 30));
    			panelOpenMapFolder.setBackground(serverGui.EduSouthBGColor);
    			// Left alignment on this row matches the summary's, which keeps BoxLayout from
    			// offsetting one against the other.
    			panelOpenMapFolder.setAlignmentX(Component.LEFT_ALIGNMENT);
    			
    			panelOpenMapFolder.add(buttonMapFolder);
    			
    			// Show details button if template
    			if (settingWorldType.equals("WORLD_TYPE_TEMPLATE"))
    			{
    		    	// Add white space
    				panelOpenMapFolder.add(Box.createRigidArea(new Dimension(20, 20)));
    		    	
    				// Show details button
    				JButton buttonOpenWorldDetails = ComponentFactory.createButton(serverGui.EduCommandsSettingsOpenWorldDetails, tr("serverGui.openWorldDetails"), "", defaultComponentWidth, defaultComponentHeight);
    	    		// Only template worlds get the details button, placed after a 20 pixel gap.
    	    		panelOpenMapFolder.add(buttonOpenWorldDetails);
    			}
    			
    			panelUpper.add(panelOpenMapFolder);
    			
    		}		
    	}
    	panelCommandsWorldInformation.add(panelUpper);
    	
    	
    	// Add some vertical whitespace...
    	JLabel whiteSpace = new JLabel(" ");
    	// This spacer and the one added before the MOTD block both end up above the welcome row,
    	// because panelWelcome is added to the column last.
    	panelCommandsWorldInformation.add(whiteSpace);
    	
    	
    	// ...welcome message field and button to panel
    	JPanel panelWelcome = new JPanel();
    	// LINE_AXIS places the welcome column and the MOTD column side by side.
    	panelWelcome.setLayout(new BoxLayout(panelWelcome, BoxLayout.LINE_AXIS));
    	panelWelcome.setBackground(serverGui.EduSouthBGColor);
    	panelWelcome.setAlignmentX(Component.LEFT_ALIGNMENT);
    	// Minimum sizes only matter when space is short; the welcome and MOTD areas keep their own
    	// fixed sizes.
    	panelWelcome.setMinimumSize(new Dimension(500 , 600));
    	    	 
    	// First the welcome message
    	{	        	
        	JPanel panelWelcomeMessage = new JPanel();
        	
        	// Each column stacks its caption, text area and save button top to bottom;
        	// TOP_ALIGNMENT lines the two columns up at the top.
        	panelWelcomeMessage.setLayout(new BoxLayout(panelWelcomeMessage, BoxLayout.PAGE_AXIS));
        	panelWelcomeMessage.setBackground(serverGui.EduSouthBGColor);
        	panelWelcomeMessage.setMinimumSize(new Dimension(300 , 600));
        	panelWelcomeMessage.setAlignmentY(Component.TOP_ALIGNMENT);
        	
        	
        	// Welcome label
        	JLabel labelWelcome = new JLabel(tr("serverGui.welcomeMessage"));
        	panelWelcomeMessage.add(labelWelcome);  		    		    	       	    	
        	
        	// The welcome area is a serverGui field reused across builds. Setting min and max both
        	// to 280 by 60 makes BoxLayout keep it at that size.
        	serverGui.EduCommandsWorldWelcomeMessage.setMaximumSize(new Dimension(280, 60));
        	serverGui.EduCommandsWorldWelcomeMessage.setMinimumSize(new Dimension(280, 60));
        	serverGui.EduCommandsWorldWelcomeMessage.setAlignmentX(Component.LEFT_ALIGNMENT);
        	serverGui.EduCommandsWorldWelcomeMessage.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));
    	    serverGui.EduCommandsWorldWelcomeMessage.setToolTipText(tr("serverGui.welcomeToolTip"));
    	    // wrap text
    	    serverGui.EduCommandsWorldWelcomeMessage.setLineWrap(true);
        	
        	// The initial text comes from the welcome key of pathMapEduSettings each time the
        	// panel is built.
        	serverGui.EduCommandsWorldWelcomeMessage.setText(FileTools.readProperty(EduServerSettings.getS().pathMapEduSettings, "welcome"));
        	panelWelcomeMessage.add(serverGui.EduCommandsWorldWelcomeMessage);
        	
        	// Save buttons are narrower than the map buttons: 150 by 25.
        	JButton buttonWelcome = ComponentFactory.createButton(serverGui.EduCommandsSettingsSaveWelcome, tr("serverGui.saveWelcomMessage"), "", 150, defaultComponentHeight);
        	
        	panelWelcomeMessage.add(buttonWelcome);		   		 
        	
        	panelWelcome.add(panelWelcomeMessage);
        	
    	}
    	
    	// now add the MOTD    	    	    
    	panelWelcome.add(Box.createRigidArea(new Dimension(20, 20)));
    	
    	
    	// Add some vertical whitespace...
    	whiteSpace = new JLabel(" ");
    	panelCommandsWorldInformation.add(whiteSpace);
    	
    	
    	
    	// Second the MOTD
    	{	        	
        	JPanel panelMOTDMessage = new JPanel();
        	
        	panelMOTDMessage.setBackground(serverGui.EduSouthBGColor);
        	panelMOTDMessage.setLayout(new BoxLayout(panelMOTDMessage, BoxLayout.PAGE_AXIS));
        	// Same column pattern as the welcome message, with a smaller minimum height.
        	panelMOTDMessage.setMinimumSize(new Dimension(300 , 500));
        	panelMOTDMessage.setAlignmentY(Component.TOP_ALIGNMENT);
        	
        	// MOTD titles
        	panelMOTDMessage.add(new JLabel(tr("serverGui.MOTD")));
        	
        	// Add text area
           	serverGui.EduCommandsSettingsMOTD.setMaximumSize(new Dimension(280, 60));
        	serverGui.EduCommandsSettingsMOTD.setMinimumSize(new Dimension(280, 60));
        	serverGui.EduCommandsSettingsMOTD.setAlignmentX(Component.LEFT_ALIGNMENT);
        	serverGui.EduCommandsSettingsMOTD.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));
    	    serverGui.EduCommandsSettingsMOTD.setToolTipText(tr("serverGui.MOTDTooltip"));
    	    // wrap text
    	    serverGui.EduCommandsSettingsMOTD.setLineWrap(true);
        	
        	// Unlike the welcome text, the MOTD is read from settingsWorldHandler rather than from
        	// the ini file.
        	serverGui.EduCommandsSettingsMOTD.setText(EduServerSettings.getS().settingsWorldHandler.getMOTD());
        	panelMOTDMessage.add(serverGui.EduCommandsSettingsMOTD);
        	// The save button is the serverGui field EduCommandsSettingsSaveMOTD, sized like the
        	// welcome save button.
        	JButton buttonMOTD = ComponentFactory.createButton(serverGui.EduCommandsSettingsSaveMOTD, tr("serverGui.saveMOTD"), "", 150, defaultComponentHeight);
        	
        	panelMOTDMessage.add(buttonMOTD);		   		 
        	
        	panelWelcome.add(panelMOTDMessage);
    	}
    	
    	// The welcome row is added last, below the summary and both spacers.
    	panelCommandsWorldInformation.add(panelWelcome);
    	
    	//Add the combined Upper and panelWelcome to panel
    	panelCommands.add(panelCommandsWorldInformation);    	
    	
    	// BorderLayout puts a component added without a constraint in CENTER, beside the top and
    	// left margin labels.
    	return panelCommands;
    }
	
	
    
	
	/**
	 * Builds the server information tab as read-only HTML made of six translated parts. The first
	 * part is followed by the server address in bold, and links open through
	 * HyperlinkListenerOpenUrl.
	 */
	public JPanel createCommandsInformationPanel()
    {
    	JPanel panelCommands = new JPanel(new BorderLayout());
    	panelCommands.setBackground(serverGui.EduSouthBGColor);
		panelCommands.setName("Server Information");
		panelCommands.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(Color.BLACK), tr("serverGui.serverInformation")));
		
		JPanel panelCommandsServerInformation = new JPanel();
		panelCommandsServerInformation.setBackground(serverGui.EduSouthBGColor);
		// Same margin-and-column layout as the other tabs, with the HTML pane as the only content.
		panelCommandsServerInformation.setLayout(new BoxLayout(panelCommandsServerInformation, BoxLayout.PAGE_AXIS));
		
		final int	defaultComponentWidth = 280,
					defaultComponentHeight= 25;
		
		// add some spacing
		JLabel panelMarginTop = new JLabel();
		panelMarginTop.setText("<html><br></html>");
		panelCommands.add(panelMarginTop, BorderLayout.NORTH);
		
		JLabel panelMarginLeft = new JLabel();
		panelMarginLeft.setText("<html>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;</html>");
		panelCommands.add(panelMarginLeft, BorderLayout.WEST);
		
		// assemble text
		String panelServerInfo1 = tr("serverGui.infotext1") + " <b>" + serverGui.ip + "</b>";
        // The parts are joined with no separator, so any spacing or line breaks between them must
        // be in the translated texts. serverGui.ip is inserted as it is between b tags.
        String panelServerInfo2 = tr("serverGui.infotext2");
        String panelServerInfo3 = tr("serverGui.infotext3");
        String panelServerInfo4 = tr("serverGui.infotext4");
        String panelServerInfo5 = tr("serverGui.infotext5");
        String panelServerInfo6 = tr("serverGui.infotext6");		
        
        JEditorPane label = new JEditorPane("text/html", "");
		// Not editable, so the text cannot be changed and link clicks are reported.
		label.setEditable(false);
		label.setOpaque(false);
		label.setBorder(null);
		label.setBackground(serverGui.EduSouthBGColor);

		// For copying style from JLabel to JEditorPane
		Font font = UIManager.getFont("Label.font");
		// Same font copy as the world summary but at 11pt.
		String bodyRule = "body { font-family: " + font.getFamily() + "; " + "font-size: " + 11 + "pt; background-color: "+ serverGui.EduSouthBGColorHex + "; }";
		((HTMLDocument) label.getDocument()).getStyleSheet().addRule(bodyRule);
		
		label.setText(panelServerInfo1 + panelServerInfo2 + panelServerInfo3 + panelServerInfo4 + panelServerInfo5 + panelServerInfo6);
		
		panelCommandsServerInformation.add(label);
		
		// JEditorPane only fires hyperlink events while it is not editable, which
		// setEditable(false) above ensures.
		label.addHyperlinkListener(new HyperlinkListenerOpenUrl());
		panelCommandsServerInformation.add(label);
			
		//Add it all to the panel
    	panelCommands.add(panelCommandsServerInformation);    	
    	
    	return panelCommands;
    }
	
	
	
	/**
	 * Creates the settings panel
	 */
	public JPanel createCommandsSettingsPanel()
    {
		// Holds a password button and three checkboxes whose initial ticks are read from settings
		// when the tab is built.
		JPanel panelCommands = new JPanel(new BorderLayout());
    	panelCommands.setBackground(serverGui.EduSouthBGColor);
		panelCommands.setName("Settings");
		panelCommands.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(Color.BLACK), tr("serverGui.settings")));
		
		JPanel panelCommandsSettings = new JPanel();
		panelCommandsSettings.setBackground(serverGui.EduSouthBGColor);
		panelCommandsSettings.setLayout(new BoxLayout(panelCommandsSettings, BoxLayout.PAGE_AXIS));
		
		
		final int	defaultComponentWidth = 280,
					defaultComponentHeight= 25;

		
		// add some spacing
		JLabel panelMarginTop = new JLabel();
		panelMarginTop.setText("<html><br></html>");
		panelCommands.add(panelMarginTop, BorderLayout.NORTH);
		
		JLabel panelMarginLeft = new JLabel();
		panelMarginLeft.setText("<html>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;</html>");
		panelCommands.add(panelMarginLeft, BorderLayout.WEST);
				
		// The button is the serverGui field configured by ComponentFactory with the standard 280
		// by 25 size.
		JButton buttonChangeTeacherPassword = ComponentFactory.createButton(serverGui.EduCommandsSettingsChangeTeacherPassword, tr("serverGui.changePassword"), "", defaultComponentWidth, defaultComponentHeight);
		panelCommandsSettings.add(buttonChangeTeacherPassword);
				
		// A single-space label acts as a one-line gap between the button and the checkboxes.
		panelCommandsSettings.add(new JLabel(" "));
		
		// Alias storage and alias protection come from settingsServerHandler and online mode from
		// settingsServerProperties, so the boxes read two different settings sources.
		JCheckBox checkboxStorePlayersWithAlias = ComponentFactory.createCheckButton(serverGui.EduCommandsSettingsStoreWithAlias, tr("serverGui.storePlayersWithAlias"), EduServerSettings.getS().settingsServerHandler.getSettingStorePlayersWithAlias(), defaultComponentWidth, defaultComponentHeight);
		panelCommandsSettings.add(checkboxStorePlayersWithAlias);
		
		// This overload takes one more argument, the tooltip text.
		JCheckBox checkboxOnline = ComponentFactory.createCheckButton(serverGui.EduCommandsSettingsOnlineMode, tr("serverGui.onlineMode"), EduServerSettings.getS().settingsServerProperties.getSettingOnlineMode(), defaultComponentWidth, defaultComponentHeight, tr("serverGui.onlineModeTip"));
    	panelCommandsSettings.add(checkboxOnline);
    	
    	JCheckBox checkboxStudentsAliasProtected = ComponentFactory.createCheckButton(serverGui.EduCommandsSettingsAliasProtection, tr("serverGui.aliasProtection"), EduServerSettings.getS().settingsServerHandler.getSettingAliasProtection(), defaultComponentWidth, defaultComponentHeight, tr("serverGui.aliasProtectionTip"));
    	panelCommandsSettings.add(checkboxStudentsAliasProtected);

    	
    	// And finally more white space
    	panelCommandsSettings.add(new JLabel("<html><br></html>") );
    	    	
    	//Add it all to the panel
    	panelCommands.add(panelCommandsSettings);    	
    	
    	return panelCommands;
    }
	
	

    /**
     * Builds the general tab. When Version.getEduVersion returns 0, only the purchasePremium label
     * is shown; otherwise a teleport button and five checkboxes read from settingsWorldHandler.
     */
    public JPanel createCommandsGeneralPanel()
    {
    	JPanel panelCommands = new JPanel(new BorderLayout());
    	panelCommands.setBackground(serverGui.EduSouthBGColor);
		panelCommands.setName("General");
		panelCommands.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(Color.BLACK), tr("serverGui.general")));
		
		JPanel panelCommandsGeneral = new JPanel();
		panelCommandsGeneral.setBackground(serverGui.EduSouthBGColor);
		panelCommandsGeneral.setLayout(new BoxLayout(panelCommandsGeneral, BoxLayout.PAGE_AXIS));
		
		final int	defaultComponentWidth = 280,
					defaultComponentHeight= 25;
		
		// add some spacing
		JLabel panelMarginTop = new JLabel();
		panelMarginTop.setText("<html><br></html>");
		panelCommands.add(panelMarginTop, BorderLayout.NORTH);
		
		JLabel panelMarginLeft = new JLabel();
		panelMarginLeft.setText("<html>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;</html>");
		panelCommands.add(panelMarginLeft, BorderLayout.WEST);
		
		// The version is checked each time the tab is built, so the branch follows the value at
		// that moment.
		if (Version.getEduVersion() == 0)
		{
			JLabel tBuy = new JLabel(tr("serverGui.purchasePremium"));
			tBuy.setAlignmentX(Component.LEFT_ALIGNMENT);
			panelCommandsGeneral.add(tBuy);
			// Both branches add their column to the centre, so the margins look the same whichever
			// branch runs.
			panelCommands.add(panelCommandsGeneral);
		}
		else
		{
			// This button overload also takes a tooltip.
			JButton buttonToSpawn = ComponentFactory.createButton(serverGui.EduCommandsGeneralBackToSpawn, tr("serverGui.teleportAllToSpawn"), "", defaultComponentWidth, defaultComponentHeight,tr("serverGui.teleportTip"));
			panelCommandsGeneral.add(buttonToSpawn);
			
			// Freeze and mute ticks mirror the stored flags directly.
			JCheckBox checkfreeze = ComponentFactory.createCheckButton(serverGui.EduCommandsGeneralFreezePlayers, tr("serverGui.freezeAllStudents"), EduServerSettings.getS().settingsWorldHandler.getGameStudentsFreezed(), defaultComponentWidth, defaultComponentHeight, tr("MinecraftEdu.EduAdminGuiGeneral.HoverFreezeStudents"));
			panelCommandsGeneral.add(checkfreeze);
			
			JCheckBox checkMute = ComponentFactory.createCheckButton(serverGui.EduCommandsGeneralMutePlayers, tr("serverGui.muteAllStudents"), EduServerSettings.getS().settingsWorldHandler.getGameStudentsMuted(), defaultComponentWidth, defaultComponentHeight, tr("MinecraftEdu.EduAdminGuiGeneral.HoverMuteStudents"));
	    	panelCommandsGeneral.add(checkMute);
	    	
	    	JCheckBox checkAllowStudentRespawn = ComponentFactory.createCheckButton(serverGui.EduCommandsGeneralAllowStudentRespawn, tr("serverGui.allowStudentRespawn"), EduServerSettings.getS().settingsWorldHandler.getGameStudentsCanTeleportToSpawn(), defaultComponentWidth, defaultComponentHeight, tr("MinecraftEdu.EduAdminGuiGeneral.HoverStudentTeleport"));
	    	panelCommandsGeneral.add(checkAllowStudentRespawn);

	    	
	    	JCheckBox checkAllowStudentUnstuck = ComponentFactory.createCheckButton(serverGui.EduCommandsGeneralAllowStudentUnstuck, tr("serverGui.allowStudentUnstick"), EduServerSettings.getS().settingsWorldHandler.getGameStudentsCanTeleportToSurface(), defaultComponentWidth, defaultComponentHeight, tr("MinecraftEdu.EduAdminGuiGeneral.HoverStudentUnstuck"));
	    	panelCommandsGeneral.add(checkAllowStudentUnstuck);

	    	
	    	JCheckBox checkPVP = ComponentFactory.createCheckButton(serverGui.EduCommandsGeneralPVP, tr("serverGui.pvp"), EduServerSettings.getS().settingsWorldHandler.getGamePVPEnabled(), defaultComponentWidth, defaultComponentHeight, tr("MinecraftEdu.EduAdminGuiGeneral.HoverPvp"));
	    	panelCommandsGeneral.add(checkPVP);

	    	
	    	// Stored as disabled but shown as allowed: the box is ticked when
	    	// getWorldStudentBuildDisabled returns false.
	    	JCheckBox checkStudentsCanBuild = ComponentFactory.createCheckButton(serverGui.EduCommandsWorldStudentsCanBuild, tr("serverGui.studentsCanBuild"), !EduServerSettings.getS().settingsWorldHandler.getWorldStudentBuildDisabled(), defaultComponentWidth, defaultComponentHeight, tr("MinecraftEdu.EduAdminGuiWorld.HoverToggleStudentBuild"));
	    	panelCommandsGeneral.add(checkStudentsCanBuild);

	    	//Add it all to the panel
	    	panelCommands.add(panelCommandsGeneral);    	
		}
    	
    	return panelCommands;
    }
    
    /**
     * Builds the world tab under the same version check: game mode and difficulty combo boxes plus
     * world rule checkboxes.
     */
    public JPanel createCommandsWorldPanel()
    {
    	JPanel panelCommands = new JPanel(new BorderLayout());
    	panelCommands.setBackground(serverGui.EduSouthBGColor);
		panelCommands.setName("World");
		panelCommands.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(Color.BLACK), tr("serverGui.world")));
		
		JPanel panelCommandsWorld = new JPanel();
		panelCommandsWorld.setBackground(serverGui.EduSouthBGColor);
		panelCommandsWorld.setLayout(new BoxLayout(panelCommandsWorld, BoxLayout.PAGE_AXIS));
		
		final int	defaultComponentWidth = 280,
					defaultComponentHeight= 25;
		
		// add some spacing
		JLabel panelMarginTop = new JLabel();
		panelMarginTop.setText("<html><br></html>");
		panelCommands.add(panelMarginTop, BorderLayout.NORTH);
		
		JLabel panelMarginLeft = new JLabel();
		panelMarginLeft.setText("<html>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;</html>");
		panelCommands.add(panelMarginLeft, BorderLayout.WEST);
		
		if (Version.getEduVersion() == 0)
		{
			JLabel tBuy = new JLabel(tr("serverGui.purchasePremium"));
			tBuy.setAlignmentX(Component.LEFT_ALIGNMENT);
			panelCommandsWorld.add(tBuy);
			panelCommands.add(panelCommandsWorld);
		}
		else
		{
	    	// Captions are added in the order EduEnums.gameModes iterates, with i counting from 0.
	    	// The combo index of an entry is therefore its iteration position, not its map key.
	    	ArrayList<String> gameModes = new ArrayList<String>();
	    	
	    	int i = 0;
	    	for(Map.Entry<Integer, String> e : EduEnums.gameModes.entrySet()) 
	    	{
	    		gameModes.add(i++, (tr("serverGui.gamemode") + ": " + tr(e.getValue())));
	    	}
	    	
	    	int currGM = EduServerSettings.getS().settingsWorldHandler.getGameMode();
	    	
	    	// A stored game mode of 3 selects combo index 2; any other value is used as the index
	    	// unchanged.
	    	if (currGM == 3) 
	    		currGM = 2;
	    	
	    	// The combo gets serverGui.itemListener, so selection changes go to the shared
	    	// listener.
	    	JComboBox cbGamemode = ComponentFactory.createCombobox(serverGui.EduCommandsGeneralGameMode, gameModes, serverGui.itemListener, currGM, defaultComponentWidth, defaultComponentHeight);
	    		    	    
	    	panelCommandsWorld.add(cbGamemode);
	    	// The tooltip is set after the combo exists so it can describe the current selection.
	    	serverGui.functionality.setGamemodeTooltipText(serverGui.EduCommandsGeneralGameMode);
	    	
	    	//difficulty
	    	ArrayList<String> difficulties = new ArrayList<String>();
	    	
	    	for(Map.Entry<Integer, String> e : EduEnums.difficulties.entrySet()) 
	    	{
	    		// Here the map key is the list index, so difficulty keys must iterate in ascending
	    		// order from 0 with no gaps. ArrayList.add throws IndexOutOfBoundsException for an
	    		// index beyond the current size; keys 0 to 3 give four captions at matching
	    		// indexes.
	    		difficulties.add(e.getKey(), (tr("serverGui.difficulty") + ": " + tr(e.getValue())));
	    	}
	    	
	    	// getDifficulty is used directly as the selected index, so it must lie within the list
	    	// built above.
	    	JComboBox cbDifficulty = ComponentFactory.createCombobox(serverGui.EduCommandsGeneralDifficulty, difficulties, serverGui.itemListener, EduServerSettings.getS().settingsWorldHandler.getDifficulty(), defaultComponentWidth, defaultComponentHeight);
	    	panelCommandsWorld.add(cbDifficulty);
	    	serverGui.functionality.setDifficultyTooltipText(serverGui.EduCommandsGeneralDifficulty);
	    				
	    	// The box is ticked when getWorldSpeedFast returns false, the inverse of the stored
	    	// flag.
	    	JCheckBox checkEnableNight = ComponentFactory.createCheckButton(serverGui.EduCommandsWorldDisableNight, tr("serverGui.enableNight"), !EduServerSettings.getS().settingsWorldHandler.getWorldSpeedFast(), defaultComponentWidth, defaultComponentHeight, tr("MinecraftEdu.EduAdminGuiWorld.HoverToggleTimeSpeed"));
	    	panelCommandsWorld.add(checkEnableNight);
	    			
	    	// Weather is ticked when getWorldWeatherDisabled returns false.
	    	JCheckBox checkEnableWeather = ComponentFactory.createCheckButton(serverGui.EduCommandsWorldDisableWeather, tr("serverGui.enableWeather"), !EduServerSettings.getS().settingsWorldHandler.getWorldWeatherDisabled(), defaultComponentWidth, defaultComponentHeight, tr("MinecraftEdu.EduAdminGuiWorld.HoverToggleWeather"));
	    	panelCommandsWorld.add(checkEnableWeather);
	    			
	    	// Fire & TNT is ticked when getWorldFireAndTntDisabled returns false.
	    	JCheckBox checkAllowFireAndTnt = ComponentFactory.createCheckButton(serverGui.EduCommandsWorldAllowFireAndTnt, tr("serverGui.allowFireTnt"), !EduServerSettings.getS().settingsWorldHandler.getWorldFireAndTntDisabled(), defaultComponentWidth, defaultComponentHeight, tr("MinecraftEdu.EduAdminGuiWorld.HoverToggleFireTnt"));
	    	panelCommandsWorld.add(checkAllowFireAndTnt);
	    			
	    	// Monsters, animals, villagers, structures and nether use their getters directly and
	    	// are ticked when the getter returns true.
	    	JCheckBox checkmonster  = ComponentFactory.createCheckButton(serverGui.EduCommandsWorldMonsters, tr("serverGui.monsters"), EduServerSettings.getS().settingsWorldHandler.getWorldMonstersEnabled(), defaultComponentWidth, defaultComponentHeight, tr("MinecraftEdu.EduAdminGuiWorld.HoverToggleMonsters"));
	    	panelCommandsWorld.add(checkmonster);
	    			
	    	JCheckBox checkAnimals = ComponentFactory.createCheckButton(serverGui.EduCommandsWorldAnimals, tr("serverGui.animals"), EduServerSettings.getS().settingsWorldHandler.getWorldAnimalsEnabled(), defaultComponentWidth, defaultComponentHeight, tr("MinecraftEdu.EduAdminGuiWorld.HoverToggleAnimals"));
	    	panelCommandsWorld.add(checkAnimals);
	    	
	    	JCheckBox checkVillagers = ComponentFactory.createCheckButton(serverGui.EduCommandsWorldVillagers, tr("serverGui.villagers"), EduServerSettings.getS().settingsWorldHandler.getWorldVillagersEnabled(), defaultComponentWidth, defaultComponentHeight, tr("MinecraftEdu.EduAdminGuiWorld.HoverToggleVillagers"));
	    	panelCommandsWorld.add(checkVillagers);
	    	
	    	JCheckBox checkStructures = ComponentFactory.createCheckButton(serverGui.EduCommandsWorldStructures, tr("serverGui.generateStructures"), EduServerSettings.getS().settingsWorldHandler.getSettingGenerateStructures(), defaultComponentWidth, defaultComponentHeight, tr("MinecraftEdu.EduAdminGuiWorld.HoverGenerateStructures"));
	    	panelCommandsWorld.add(checkStructures);

	    	JCheckBox checkNether = ComponentFactory.createCheckButton(serverGui.EduCommandsGeneralNether, tr("serverGui.nether"), EduServerSettings.getS().settingsWorldHandler.getGameAllowOtherDimensions(), defaultComponentWidth, defaultComponentHeight, tr("MinecraftEdu.EduAdminGuiGeneral.HoverAllowNether"));
	    	panelCommandsWorld.add(checkNether);

	    	//Add it all to the panel
	    	panelCommands.add(panelCommandsWorld);
		}
		
    	return panelCommands;
    }
    
    /**
     * Builds the give tab: item, amount and recipient fields plus give-to-user and give-to-all
     * buttons, all fields of serverGui, behind the same version check.
     */
    public JPanel createCommandsGivePanel()
    {
    	JPanel panelCommands = new JPanel(new BorderLayout());
    	panelCommands.setBackground(serverGui.EduSouthBGColor);
		panelCommands.setName("Give");
		panelCommands.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(Color.BLACK), tr("serverGui.give")));
		
		JPanel panelCommandsGive = new JPanel();
		panelCommandsGive.setBackground(serverGui.EduSouthBGColor);
		panelCommandsGive.setLayout(new BoxLayout(panelCommandsGive, BoxLayout.PAGE_AXIS));
		
		
		
		// add some spacing
		JLabel panelMarginTop = new JLabel();
		panelMarginTop.setText("<html><br></html>");
		panelCommands.add(panelMarginTop, BorderLayout.NORTH);
		
		JLabel panelMarginLeft = new JLabel();
		panelMarginLeft.setText("<html>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;</html>");
		panelCommands.add(panelMarginLeft, BorderLayout.WEST);
		
		
		final int	defaultComponentWidth = 280,
					defaultComponentHeight= 25;
		
		if (Version.getEduVersion() == 0)
		{
			JLabel tBuy = new JLabel(tr("serverGui.purchasePremium"));
			tBuy.setAlignmentX(Component.LEFT_ALIGNMENT);
			panelCommandsGive.add(tBuy);
			panelCommands.add(panelCommandsGive);
		}
		else
		{
			// A label holding one HTML line break gives a vertical gap between field groups.
			final String tmpLabelAddSpacing = "<html><br></html>";
			
			JLabel tItemName = new JLabel(tr("serverGui.itemNameID"));
			tItemName.setAlignmentX(Component.LEFT_ALIGNMENT);
			panelCommandsGive.add(tItemName);
			
			serverGui.EduCommandsGiveItem.setAlignmentX(Component.LEFT_ALIGNMENT);
			// ComponentFactory.setComponentSize gives the field the standard 280 by 25 size.
			ComponentFactory.setComponentSize(serverGui.EduCommandsGiveItem, defaultComponentWidth, defaultComponentHeight);
			// setDocument replaces the field's model, so any text already in the field is dropped;
			// the item field gets EduJTextLimit(30).
			serverGui.EduCommandsGiveItem.setDocument(new EduJTextLimit(30));
			panelCommandsGive.add(serverGui.EduCommandsGiveItem);
			
	
			JLabel tItemAmount = new JLabel(tr("serverGui.amount"));
			tItemAmount.setAlignmentX(Component.LEFT_ALIGNMENT);
			panelCommandsGive.add(new JLabel(tmpLabelAddSpacing));
			panelCommandsGive.add(tItemAmount);
	
			serverGui.EduCommandsGiveAmount.setAlignmentX(Component.LEFT_ALIGNMENT);
			ComponentFactory.setComponentSize(serverGui.EduCommandsGiveAmount, defaultComponentWidth, defaultComponentHeight);
			// Amount gets EduJTextLimit(2), the smallest of the three.
			serverGui.EduCommandsGiveAmount.setDocument(new EduJTextLimit(2));
			panelCommandsGive.add(serverGui.EduCommandsGiveAmount);
			
			JLabel tToUser = new JLabel(tr("serverGui.toUser"));
			tToUser.setAlignmentX(Component.LEFT_ALIGNMENT);
			panelCommandsGive.add(new JLabel(tmpLabelAddSpacing));
			panelCommandsGive.add(tToUser);
			
			serverGui.EduCommandsGiveToUser.setAlignmentX(Component.LEFT_ALIGNMENT);
			ComponentFactory.setComponentSize(serverGui.EduCommandsGiveToUser, defaultComponentWidth, defaultComponentHeight);
			// The recipient field gets the same EduJTextLimit(30) as the item field.
			serverGui.EduCommandsGiveToUser.setDocument(new EduJTextLimit(30));
			panelCommandsGive.add(serverGui.EduCommandsGiveToUser);
			
			
			// Caption and background are set here, and ComponentFactory only sets the size.
			serverGui.EduCommandsGiveToUserButton.setText(tr("serverGui.giveUser")); 
			serverGui.EduCommandsGiveToUserButton.setBackground(serverGui.EduSouthBGColor);
			
			ComponentFactory.setComponentSize(serverGui.EduCommandsGiveToUserButton, defaultComponentWidth, defaultComponentHeight);	   		 
			panelCommandsGive.add(new JLabel(tmpLabelAddSpacing));
			panelCommandsGive.add(serverGui.EduCommandsGiveToUserButton);
			
			serverGui.EduCommandsGiveToAllButton.setText(tr("serverGui.giveAll")); 
			serverGui.EduCommandsGiveToAllButton.setBackground(serverGui.EduSouthBGColor);	
			
			ComponentFactory.setComponentSize(serverGui.EduCommandsGiveToAllButton, defaultComponentWidth, defaultComponentHeight);
			
			// The give-to-all button follows directly, with no spacer before it.
			panelCommandsGive.add(serverGui.EduCommandsGiveToAllButton);
	    	
	    	// Add to panel
	    	panelCommands.add(panelCommandsGive);
		}

    	
    	return panelCommands;
    }
    
    /**
     * Builds the assignment tab with no version check: a title field, a description area and set
     * and clear buttons, prefilled from settingsWorldHandler.
     */
    public JPanel createCommandsAssignmentPanel()
    {
    	JPanel panelCommands = new JPanel(new BorderLayout());
    	panelCommands.setBackground(serverGui.EduSouthBGColor);
		panelCommands.setName("Assignment");
		panelCommands.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(Color.BLACK), tr("serverGui.assignment")));
		
		JPanel panelCommandsAssignment = new JPanel();
		panelCommandsAssignment.setBackground(serverGui.EduSouthBGColor);
		panelCommandsAssignment.setLayout(new BoxLayout(panelCommandsAssignment, BoxLayout.PAGE_AXIS));
		
		
		
		// add some spacing
		JLabel panelMarginTop = new JLabel();
		panelMarginTop.setText("<html><br></html>");
		panelCommands.add(panelMarginTop, BorderLayout.NORTH);
		
		JLabel panelMarginLeft = new JLabel();
		panelMarginLeft.setText("<html>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;</html>");
		panelCommands.add(panelMarginLeft, BorderLayout.WEST);
		
		
		final int	defaultComponentWidth = 280,
					defaultComponentHeight= 25;
		
			final String tmpLabelAddSpacing = "<html><br></html>";
			
			JLabel tTitle = new JLabel(tr("serverGui.assignmentTitle"));
			tTitle.setAlignmentX(Component.LEFT_ALIGNMENT);
			panelCommandsAssignment.add(tTitle);
			
			serverGui.EduCommandsAssignmentTitle.setAlignmentX(Component.LEFT_ALIGNMENT);
			// The title is 80 pixels wider than standard, 360 by 25.
			ComponentFactory.setComponentSize(serverGui.EduCommandsAssignmentTitle, defaultComponentWidth + 80, defaultComponentHeight);
			// The document is replaced before setText, so the stored title lands in the
			// EduJTextLimit(40) document; in the reverse order it would be dropped.
			serverGui.EduCommandsAssignmentTitle.setDocument(new EduJTextLimit(40));
			serverGui.EduCommandsAssignmentTitle.setText(EduServerSettings.getS().settingsWorldHandler.getAssignmentTitle());
			panelCommandsAssignment.add(serverGui.EduCommandsAssignmentTitle);
			
	
			JLabel tText = new JLabel(tr("serverGui.assignmentDesc"));
			tText.setAlignmentX(Component.LEFT_ALIGNMENT);
			panelCommandsAssignment.add(new JLabel(tmpLabelAddSpacing));
			panelCommandsAssignment.add(tText);
	
			// A border in the background colour adds a 2 pixel inner gap with no visible frame.
			serverGui.EduCommandsAssignmentDescription.setBorder(BorderFactory.createLineBorder(serverGui.EduSouthBGColor, 2));
			serverGui.EduCommandsAssignmentDescription.setAlignmentX(Component.LEFT_ALIGNMENT);
			// The description area is 360 wide and 2 * 25 + 5 = 55 pixels high.
			ComponentFactory.setComponentSize(serverGui.EduCommandsAssignmentDescription, defaultComponentWidth + 80, 2 * defaultComponentHeight + 5);
			serverGui.EduCommandsAssignmentDescription.setDocument(new EduJTextAreaLimit(120));
			// A null description leaves the new EduJTextAreaLimit(120) document empty instead of
			// passing null to setText.
			if (EduServerSettings.getS().settingsWorldHandler.getAssignmentDescription() != null)
				serverGui.EduCommandsAssignmentDescription.setText(EduServerSettings.getS().settingsWorldHandler.getAssignmentDescription());
			panelCommandsAssignment.add(serverGui.EduCommandsAssignmentDescription);

			
			
			serverGui.EduCommandsAssignmentSetAssignmentButton.setText(tr("serverGui.addAssignment")); 
			serverGui.EduCommandsAssignmentSetAssignmentButton.setBackground(serverGui.EduSouthBGColor);
			
			// The set button keeps the standard 280 by 25, narrower than the 360 wide fields
			// above.
			ComponentFactory.setComponentSize(serverGui.EduCommandsAssignmentSetAssignmentButton, defaultComponentWidth, defaultComponentHeight);	   		 
			panelCommandsAssignment.add(new JLabel(tmpLabelAddSpacing));
			panelCommandsAssignment.add(serverGui.EduCommandsAssignmentSetAssignmentButton);
			
			serverGui.EduCommandsAssignmentRemoveAssignmentButton.setText(tr("serverGui.clearAssignment")); 
			serverGui.EduCommandsAssignmentRemoveAssignmentButton.setBackground(serverGui.EduSouthBGColor);	
			
			ComponentFactory.setComponentSize(serverGui.EduCommandsAssignmentRemoveAssignmentButton, defaultComponentWidth, defaultComponentHeight);
			
			// The clear button follows directly, with no spacer between the two buttons.
			panelCommandsAssignment.add(serverGui.EduCommandsAssignmentRemoveAssignmentButton);
	    	
	    	// Add to panel
	    	panelCommands.add(panelCommandsAssignment);

    	
    	return panelCommands;
    }

}
