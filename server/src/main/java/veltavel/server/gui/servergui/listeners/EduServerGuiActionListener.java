/*
 * Turns clicks in the Swing server window into server actions by matching each event's action
 * command against translated labels. Swing buttons use their label text as the action command
 * unless one is set, so a match means the clicked label equals the current translation of a key.
 * actionPerformed handles the top-level buttons, the stop dialog and the command-tab switches, and
 * hands any other command to actionPerformedCommands. That method flips settings, broadcasts
 * assignments or sends slash commands through the GUI, then refreshes the current commands panel.
 */
package veltavel.server.gui.servergui.listeners;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.JOptionPane;

import veltavel.Debug;
import veltavel.common.EduCommandEnums;
import lanmetix.table.dialog.AbstractDialogFilter;
import veltavel.global.util.FileTools;
import veltavel.packets.EduPacketAssignment;
import veltavel.server.EduServerFunctions;
import veltavel.server.EduServerHooks;
import veltavel.server.EduServerSettings;
import veltavel.server.EduServerTemp;
import veltavel.server.gui.servergui.EduServerGui;

import unnamed.Translator;
import unnamed.DedicatedServer;

// GUI Listeners

public class EduServerGuiActionListener implements ActionListener {

    /**
     * Window that receives the results; its panel factory, text fields and command executor are
     * used throughout.
     */
    private EduServerGui serverGui;
    /**
     * Running server, used to reach the configuration manager for player lists and broadcasts, and
     * to push the MOTD.
     */
    private DedicatedServer dedicatedServer;

    /**
     * Looks up the display text for a key through the shared Translator, so every comparison below
     * follows the active language.
     */
    private String tr(String key)
    {
        return  Translator.getInstance().translate(key);
    }

    public EduServerGuiActionListener(EduServerGui serverGui, DedicatedServer dedicatedServer) {
        this.serverGui = serverGui;
        this.dedicatedServer = dedicatedServer;
    }

    /**
     * Each branch calls tr again, so a click costs one translation per label checked until one
     * matches.
     */
    public void actionPerformed(ActionEvent evt) {
        // Guards against events with no command; without it the equals calls below would throw.
        if (evt.getActionCommand() == null) {
            return;
        }
        String cmdName = evt.getActionCommand();
        if (cmdName.equals(tr("serverGui.saveMap"))) {
            serverGui.functionality.buttonSaveMapActionPerformed();
        } else if (cmdName.equals(tr("serverGui.advancedSettings"))) {
            serverGui.buttonAdvancedSettingsActionPerformed();
        } else if (cmdName.equals(tr("serverGui.settingsCommands"))) {
            serverGui.buttonCommandsActionPerformed();
        } else if (cmdName.equals(tr("serverGui.stopServer"))) {
            Object[] options = {tr("serverGui.quit"), tr("serverGui.returnServertool"), tr("serverGui.cancel")};

            // The result is the index of the chosen option (0 quit, 1 return to server tool, 2
            // cancel, which is also the default), or -1 if the dialog is closed; only 0 and 1 act.
            int choice = JOptionPane.showOptionDialog(
                    serverGui,
                    tr("serverGui.areYouSure"),
                    tr("serverGui.stopServer"),
                    JOptionPane.YES_NO_CANCEL_OPTION,
                    JOptionPane.QUESTION_MESSAGE,
                    null,
                    options, options[2]);

            if (choice == 0) // quit server
            {
                serverGui.executeCommandInServer(EduCommandEnums.ORIG_CMD_SERVERSTOP);
            } else if (choice == 1) // quit and return to servertool
            {
                // Raises the shared flag on the EduServerTemp singleton, then sends the same stop
                // command as option 0.
                EduServerTemp.getS().startServerToolAfterShutdown = true;
                serverGui.executeCommandInServer(EduCommandEnums.ORIG_CMD_SERVERSTOP);
            }
        } else if (cmdName.equals(tr("serverGui.serverInformation"))) {

            // Each click builds a fresh panel and installs it as the current tab; the following
            // call then shows the commands view.
            serverGui.setCurrentCommandsTab(serverGui.panelFactory.createCommandsInformationPanel());
            serverGui.buttonCommandsActionPerformed();
        } else if (cmdName.equals(tr("serverGui.worldInformation"))) {
            serverGui.setCurrentCommandsTab(serverGui.panelFactory.createCommandsWorldInformationPanel());
            serverGui.buttonCommandsActionPerformed();
        } else if (cmdName.equals(tr("serverGui.settings"))) {
            serverGui.setCurrentCommandsTab(serverGui.panelFactory.createCommandsSettingsPanel());
            serverGui.buttonCommandsActionPerformed();
        } else if (cmdName.equals(tr("serverGui.general"))) {
            serverGui.setCurrentCommandsTab(serverGui.panelFactory.createCommandsGeneralPanel());
            serverGui.buttonCommandsActionPerformed();
        } else if (cmdName.equals(tr("serverGui.world"))) {
            serverGui.setCurrentCommandsTab(serverGui.panelFactory.createCommandsWorldPanel());
            serverGui.buttonCommandsActionPerformed();
        } else if (cmdName.equals(tr("serverGui.give"))) {
            serverGui.setCurrentCommandsTab(serverGui.panelFactory.createCommandsGivePanel());
            serverGui.buttonCommandsActionPerformed();
        } else if (cmdName.equals(tr("serverGui.assignment"))) {
            serverGui.setCurrentCommandsTab(serverGui.panelFactory.createCommandsAssignmentPanel());
            serverGui.buttonCommandsActionPerformed();
        } else {
            // Labels not matched above, including any that no branch knows, go on to the command
            // handler.
            actionPerformedCommands(evt);
        }

    }

    /**
     * The first few checks are separate ifs rather than an else-if chain, so every one of them is
     * tested for each event. Unless an early return is taken, the method always ends by refreshing
     * the commands panel.
     */
    public void actionPerformedCommands(ActionEvent evt) {
        String cmdName = evt.getActionCommand();
        if (cmdName.equals(tr("serverGui.changePassword"))) {
            // The false argument is passed straight to EduServerFunctions and is not used
            // elsewhere in this class.
            EduServerFunctions.setTeacherPassword(false);
        }
        if (cmdName.equals(tr("serverGui.storePlayersWithAlias"))) {
            // Toggle pattern: read the current setting and store its negation, so each click flips
            // it; the same pattern is used for online mode, alias protection and structure
            // generation.
            EduServerSettings.getS().settingsServerHandler.setSettingStorePlayersWithAlias(!EduServerSettings.getS().settingsServerHandler.getSettingStorePlayersWithAlias());
            
        }
        if (cmdName.equals(tr("serverGui.saveMOTD"))) {
            // The MOTD is stored in settings first, then the hook pushes it to the running server.
            EduServerSettings.getS().settingsWorldHandler.setMOTD(serverGui.EduCommandsSettingsMOTD.getText());
            EduServerHooks.getS().setServerMOTD(dedicatedServer);
        }
        if (cmdName.equals(tr("serverGui.openMapFolder"))) {
            try {
            	// The folder is a sibling of the current directory, not a child: for a
            	// pathCurrentDir of /srv/edu/server, the opened path is /srv/edu/worlds/tmpworld/.
            	File file = new File(EduServerSettings.getS().pathCurrentDir);
				FileTools.openFolder(file.getParent() + "/worlds/tmpworld/");
			} catch (Exception e) {
				// Any failure while opening is shown in an error box instead of propagating out of
				// the event handler.
				AbstractDialogFilter.showMessage("Cannot open folder", e.toString());
			}
        }
        if (cmdName.equals(tr("serverGui.openWorldDetails"))) {
            // The URL is read from the worldInfoURL key of the map info ini file and passed on
            // as-is.
            String url = FileTools.readProperty(EduServerSettings.getS().pathMapInfoFile, "worldInfoURL");
            FileTools.openUrl(url);
        }
        if (cmdName.equals(tr("serverGui.onlineMode"))) {
            EduServerSettings.getS().settingsServerProperties.setSettingOnlineMode(!EduServerSettings.getS().settingsServerProperties.getSettingOnlineMode());
        }
        if (cmdName.equals(tr("serverGui.aliasProtection"))) {
            EduServerSettings.getS().settingsServerHandler.setSettingAliasProtection(!EduServerSettings.getS().settingsServerHandler.getSettingAliasProtection());
        }
        
        if (cmdName.equals(tr("serverGui.teleportAllToSpawn"))) {
            String[] playerlist = dedicatedServer.getConfigurationManager().eduGetPlayerAliasList();
            // An empty first entry is treated as an empty server; the return skips the final panel
            // refresh.
            if (playerlist[0].equals("")) { //Check if it is an empty String: no players on the server
                JOptionPane.showMessageDialog(serverGui, tr("serverGui.noPlayersOnServer"));
                return;
            }
            // Only Yes in the confirmation dialog sends the teleport command.
            if(AbstractDialogFilter.askYesNo(tr("serverGui.Confirmation"), tr("serverGui.confirmTeleportAllBackToSpawn")) == JOptionPane.YES_OPTION)
            {
            	serverGui.executeCommandInServer("/eduteleport teleportalltospawn");
            }
            
        } else if (cmdName.equals(tr("serverGui.freezeAllStudents"))) {
            // The toggles from here on only send a slash command; the handling of that command
            // happens in the server.
            serverGui.executeCommandInServer("/educommand freezeallstudents");
        } else if (cmdName.equals(tr("serverGui.muteAllStudents"))) {
            serverGui.executeCommandInServer("/educommand muteallstudents");
        } else if (cmdName.equals(tr("serverGui.enableCreative"))) {
            serverGui.executeCommandInServer("/educommand enablecreativemode");
        } else if (cmdName.equals(tr("serverGui.allowStudentRespawn"))) {
            serverGui.executeCommandInServer("/educommand studentscanteleport");
        } else if (cmdName.equals(tr("serverGui.allowStudentUnstick"))) {
            serverGui.executeCommandInServer("/educommand studentscanunstuck");
        } else if (cmdName.equals(tr("serverGui.nether"))) {
            serverGui.executeCommandInServer("/educommand nether");
        } else if (cmdName.equals(tr("serverGui.pvp"))) {
            serverGui.executeCommandInServer("/educommand pvp");
        } else if (cmdName.equals(tr("serverGui.enableNight"))) {
            serverGui.executeCommandInServer("/educommand timespeed");
        } else if (cmdName.equals(tr("serverGui.enableWeather"))) {
            serverGui.executeCommandInServer("/educommand weathereffects");
        } else if (cmdName.equals(tr("serverGui.allowFireTnt"))) {
            serverGui.executeCommandInServer("/educommand firetnt");
        } else if (cmdName.equals(tr("serverGui.studentsCanBuild"))) {
            serverGui.executeCommandInServer("/educommand studentBuild");
        } else if (cmdName.equals(tr("serverGui.tropification"))) {
            serverGui.executeCommandInServer("/educommand tropification");
        } else if (cmdName.equals(tr("serverGui.desertification"))) {
            serverGui.executeCommandInServer("/educommand tropification");
        } else if (cmdName.equals(tr("serverGui.realism"))) {
            serverGui.executeCommandInServer("/educommand realism");
        } else if (cmdName.equals(tr("serverGui.monsters"))) {
            serverGui.executeCommandInServer("/educommand monsters");
        } else if (cmdName.equals(tr("serverGui.animals"))) {
            serverGui.executeCommandInServer("/educommand animals");
        } else if (cmdName.equals(tr("serverGui.villagers"))) {
            serverGui.executeCommandInServer("/educommand villagers");
        } else if (cmdName.equals(tr("serverGui.saveWelcomMessage"))) {
        	// Logs the text before saving it, so the debug output shows exactly what was stored.
        	Debug.printDebug("SAVING: " + serverGui.EduCommandsWorldWelcomeMessage.getText());
            EduServerSettings.getS().settingsWorldHandler.setWelcomeMessage(serverGui.EduCommandsWorldWelcomeMessage.getText());
        }
        // A second chain starts here, so the branches below are tested even when one of the
        // branches above has matched.
        if (cmdName.equals(tr("serverGui.generateStructures"))) {
            EduServerSettings.getS().settingsWorldHandler.setSettingGenerateStructures(!EduServerSettings.getS().settingsWorldHandler.getSettingGenerateStructures());
        } else if (cmdName.equals(tr("serverGui.giveUser")) || cmdName.equals(tr("serverGui.giveAll"))) {
            // The label is passed on so the callee can tell giving to one user from giving to
            // everyone.
            serverGui.functionality.commandGiveItemToUser(cmdName);
        } else if (cmdName.equals(tr("serverGui.addAssignment")) || cmdName.equals(tr("serverGui.clearAssignment"))) {
            if (cmdName.equals(tr("serverGui.addAssignment"))) {
                // An empty title stops the operation with a message and skips the refresh; an
                // empty description is accepted.
                if (serverGui.EduCommandsAssignmentTitle.getText().equals("")) {
                    JOptionPane.showMessageDialog(serverGui, tr("serverGui.assignmentTitleCannotBeEmpty"));
                    return;
                }

                EduServerSettings.getS().settingsWorldHandler.setAssignmentTitle(serverGui.EduCommandsAssignmentTitle.getText());
                EduServerSettings.getS().settingsWorldHandler.setAssignmentDescription(serverGui.EduCommandsAssignmentDescription.getText());

                // The packet is built from the values just stored in settings, so clients receive
                // exactly what the server keeps.
                dedicatedServer.getConfigurationManager().sendPacketToAll(new EduPacketAssignment(EduServerSettings.getS().settingsWorldHandler.getAssignmentTitle(), EduServerSettings.getS().settingsWorldHandler.getAssignmentDescription()));
                JOptionPane.showMessageDialog(serverGui, tr("serverGui.assignmentSetSucces"));
            } else { //Clear Assignment
                // Clearing stores empty title and description, and the packet below broadcasts
                // that empty pair to every client.
                EduServerSettings.getS().settingsWorldHandler.setAssignmentTitle("");
                EduServerSettings.getS().settingsWorldHandler.setAssignmentDescription("");

                dedicatedServer.getConfigurationManager().sendPacketToAll(new EduPacketAssignment(EduServerSettings.getS().settingsWorldHandler.getAssignmentTitle(), EduServerSettings.getS().settingsWorldHandler.getAssignmentDescription()));

                JOptionPane.showMessageDialog(serverGui, tr("serverGui.assignmentClearSucces"));
            }
        }

        // Redraws the active commands tab so toggles and fields show the state after this action.
        serverGui.refreshCurrentCommandsPanel();
    }
}
