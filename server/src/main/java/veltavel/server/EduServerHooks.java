package veltavel.server;

import com.sk89q.worldedit.regions.CuboidRegionSelector;

import cpw.mods.fml.common.Loader;
import cpw.mods.fml.common.ModContainer;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;
import java.util.logging.LogRecord;
import java.util.regex.Matcher;

import javax.swing.JOptionPane;

import veltavel.Blocks;
import veltavel.Debug;
import veltavel.RuntimeSettings;
import veltavel.blocks.EduBlockContainer;
import veltavel.blocks.EduBlockDialogMessage;
import veltavel.blocks.EduBlockTeleport;
import veltavel.common.EduEnums;
import veltavel.common.ServerResourcePackHandler;
import veltavel.converter.converter.Converter;
import veltavel.global.Version;
import veltavel.global.localization.LocalizationManager;
import veltavel.global.util.FileTools;
import lanmetix.table.dialog.AbstractDialogFilter;
import veltavel.packets.EduPacketAssignment;
import veltavel.packets.EduPacketEduStates;
import veltavel.server.gui.servergui.EduServerGui;

import net.minecraft.server.MinecraftServer;
import net.minecraftforge.event.entity.living.EnderTeleportEvent;

import unnamed.abw;
import unnamed.ace;
import unnamed.ad;
import unnamed.aqz;
import unnamed.bv;
import unnamed.cv;
import unnamed.ef;
import unnamed.eu;
import unnamed.fb;
import unnamed.ff;
import unnamed.il;
import unnamed.is;
import unnamed.js;
import unnamed.jv;
import unnamed.jy;
import unnamed.ka;
import unnamed.ls;
import unnamed.nb;
import unnamed.nn;
import unnamed.of;
import unnamed.uc;
import unnamed.ye;

public class EduServerHooks
{
    private MinecraftServer mcServer;
    private static EduServerHooks singleton;

    /**
     * prevent instantiation besides singleton access.
     */
    private EduServerHooks()
    {
    }

    /**
     * Initialize hooks.
     *
     * @param server The MinecraftServer to register
     */
    public void init(MinecraftServer server, String[] args)
    {
        this.mcServer = server;
        // The paths depend on the multiplayer flag, so it is set before the settings are first used
        RuntimeSettings.setIsMP(true);
        //Set world type
        for (String str : args)
        {
            if (str.contains("WORLD_TYPE_NEW"))
            {
                EduServerSettings.getS().world_type                 = "WORLD_TYPE_NEW";
            } else if (str.contains("WORLD_TYPE_SAVED"))
            {
                EduServerSettings.getS().world_type                 = "WORLD_TYPE_SAVED";
                String worldSaveName = FileTools.readProperty(EduServerSettings.getS().pathAldaRenFile, "saved-map-name");
                EduServerGui.worldSaveName                          = worldSaveName == null ? "" : worldSaveName;
            } else if (str.contains("WORLD_TYPE_TEMPLATE"))
            {
                EduServerSettings.getS().world_type                 = "WORLD_TYPE_TEMPLATE";
            } else if (str.contains("WORLD_TYPE_TUTORIAL"))
            {
                EduServerSettings.getS().world_type                 = "WORLD_TYPE_TUTORIAL";
            } else if (str.contains("WORLD_TYPE_LASTPLAYED"))
            {
                EduServerSettings.getS().world_type                 = "WORLD_TYPE_LASTPLAYED";
            }
        }
    }

    /**
     * (1) Called in MinecraftServer.loadAllWorlds
     *
     * @return True if the loadAllWorlds should be interrupted.
     */
    public boolean minecraftserver_preLoadAllWorlds()
    {
        //PRE LOAD AND CONVERSION PROCESS
        if (!(new File(EduServerSettings.getS().pathMapEduSettings).exists()))
        {
            return false;
        }

        //get the version of the save file
        String converted = FileTools.readProperty(EduServerSettings.getS().pathMapEduSettings, "edu-world-format");

        if ((converted != null) && converted.equals("0.2"))
        {
            //CASE1: the map has already been converted
            return false;
        } else
        //CASE2: the map is of the old format -> back up the region folder and convert it
        {
            //Backup the file
            try
            {
                FileTools.copyFolder(EduServerSettings.getS().pathTmpWorld + "/region", EduServerSettings.getS().pathTmpWorld + "/region_eduf1_backup");
            } catch (Exception ex)
            {
                ex.printStackTrace();
            }
            int result = JOptionPane.showConfirmDialog(
                    null,
                    "This World was created with an outdated version of Minecraft and must be converted.\n"
                            + "It will no longer be playable with older versions. Do you want to proceed?",
                    "Notice",
                    JOptionPane.YES_NO_OPTION);
            if (result != JOptionPane.YES_OPTION)
            {
                System.exit(0);
            }
            JOptionPane.showMessageDialog(null, "Converting can take several minutes depending on the size of the World. \nYou will be notified when the conversion is complete. Click OK to begin", "Notice", JOptionPane.PLAIN_MESSAGE);

            mcServer.e("Converting old edu format 1  to format 2...");
            EduServerStatusHelper.setStatus(0);
            EduServerStatusHelper.setCurrentTaskText(bv.a().a("EduServerHooks.ConvertingWorld"));
            EduServerStatusHelper.manualFlag = true;

            File path = new File(EduServerSettings.getS().pathTmpWorld);
            Converter converter = new Converter(path);
            HashMap<Integer, Integer> blocks = new HashMap<Integer, Integer>();

            //Map the old block ids 137-146 to the new ids starting at 3720
            int newId = 3720;
            for (int oldId = 137; oldId <= 146; oldId++)
            {
                blocks.put(oldId, newId++);
            }
            converter.convert(blocks);

            EduServerStatusHelper.setCurrentTaskText("");
            EduServerStatusHelper.manualFlag = false;
            EduServerStatusHelper.setStatus(2);

            JOptionPane.showMessageDialog(null, "Conversion complete.", "Notice", JOptionPane.PLAIN_MESSAGE);
            mcServer.e("Conversion complete");

            FileTools.writeProperty(EduServerSettings.getS().pathMapEduSettings, "edu-world-format", "0.2");
            return false;
        }
    }

    public boolean minecraftserver_postLoadAllWorlds()
    {
        //Look if the spawn location is of the old edu format -> if yes, move it to the new MC format location
        String eduOldSpawnLocation = FileTools.readProperty(EduServerSettings.getS().pathMapEduSettings, "spawn-location");
        try
        {
            if ((eduOldSpawnLocation != null) && !eduOldSpawnLocation.trim().equals(""))
            {
                Debug.printDebug("setting: " + eduOldSpawnLocation);
                String[] spLocSplit = eduOldSpawnLocation.split("\\.");
                mcServer.a(0).N().a(Integer.parseInt(spLocSplit[0]), Integer.parseInt(spLocSplit[1]) + 1, Integer.parseInt(spLocSplit[2]));
                FileTools.removeLineFromFileThatStartsWith(EduServerSettings.getS().pathMapEduSettings, "spawn-location=");
                Debug.printDebug("Succesfully converted old edu spawn location from eduworldsettings file to Minecraft spawn location!");
                int newSpLocX = mcServer.a(0).N().c();
                int newSpLocY = mcServer.a(0).N().d();
                int newSpLocZ = mcServer.a(0).N().e();
                Debug.printDebug("Spawn locations are now: " + newSpLocX + "." + newSpLocY + "." + newSpLocZ);
            }
        } catch (Exception ex)
        {
            Debug.printDebug("ERROR MOVING OLD EDU SPAWN LOCATION TO MC INTEGRATED FORMAT!");
            Debug.printDebug("SETTINGS FILE: " + EduServerSettings.getS().pathMapEduSettings);
            Debug.printDebug("SETTING spawn-location: " + eduOldSpawnLocation);
            ex.printStackTrace();
        }
        //LOAD COMPLETED

        //Enter the used Minecraft version in the MapEduSettings File
        FileTools.writeProperty(EduServerSettings.getS().pathMapEduSettings, "minecraft-version", MinecraftServer.F().z());
        //Enter the used minecraftedu version in the MapEduSettings File
        FileTools.writeProperty(EduServerSettings.getS().pathMapEduSettings, "minecraftedu-version", Double.toString(Version.getVersion()));
        //Enter the release date in the MapEduSettings File
        FileTools.writeProperty(EduServerSettings.getS().pathMapEduSettings, "minecraft-releasedate", Version.getReleaseDate());

        mcServer.e(bv.a().a("EduServerHooks.forgeWasLoaded"));
        mcServer.e(bv.a().a("EduServerHooks.forgeModloaderWasLoaded"));

        //Log Forge Mods
        for (ModContainer mod : Loader.instance().getModList())
        {
            if (!mod.getName().equals("Minecraft Coder Pack") && !mod.getName().equals("Forge Mod Loader") && !mod.getName().equals("Minecraft Forge"))
            {
                mcServer.e(bv.a().a("EduServerHooks.loadedForgeMod") + ": " + mod.getName());
            }
        }
        return false;
    }

    /**
     * (2) Called in MinecraftServer.startServer
     *
     * @return False if the MinecraftServer.startServer should continue.
     */
    public boolean minecraftserver_preServerStarted()
    {
        //Load the world settings
        EduServerSettings.getS().settingsWorldHandler.loadSettings();

        //Sign file code
        EduServerSignHelper.loadSignDataToMap();

        return false;
    }

    /**
     * (3) Called in MinecraftServer.startServer
     *
     * @return False if the MinecraftServer.startServer should continue.
     */
    public boolean minecraftserver_centerServerStopped()
    {
        EduServerThread.excecuteAllDataCommands();

        return false;
    }

    /**
     * (4) Called in MinecraftServer.run, just after the server starts
     *
     * @return False if the MinecraftServer.run should continue.
     */
    public boolean minecraftserver_postServerStartedBeforeLoadingWorld(is server)
    {
        EduServerSettings.edumsghandler = new EduMessageHandler(server.af());

        //WorldEdit initialization
        try
        {
            Class cls = Class.forName("com.sk89q.worldedit.WorldEdit");
            if (cls != null)
            {
                EduServerSettings.getS().worldEdit      = new Edu_WE_WorldEdit(EduServerSettings.getS().pathWorldEditFile, server.af());
                EduServerSettings.getS().worldEditFound = true;
            }
        } catch (ClassNotFoundException e)
        {
            System.out.println("Could not initialize worldEdit: " + e);
            e.printStackTrace();
            EduServerSettings.getS().worldEdit      = null;
            EduServerSettings.getS().worldEditFound = false;
        } catch (Exception e)
        {
            System.out.println("Could not initialize worldEdit: " + e);
            e.printStackTrace();
            EduServerSettings.getS().worldEdit      = null;
            EduServerSettings.getS().worldEditFound = false;
        }

        if (server.a("motd", "A Minecraft Server").equals("A Minecraft Server"))
        {
            server.n("MinecraftEdu Server");
        }
        //Change the servername from the settings file, if one is available
        String eduMotd = EduServerSettings.getS().settingsWorldHandler.getMOTD();
        if (!eduMotd.isEmpty())
        {
            server.n(eduMotd);
        }

        //Set the tmpWorld folder name
        server.k(EduServerSettings.getS().pathTmpWorld);
        //Check if the tmpworld name has been overriden with something custom
        String overrideTmpWorld = FileTools.readProperty(EduServerSettings.getS().pathAldaRenFile, "override-tmpworld");
        if ((overrideTmpWorld != null) && !overrideTmpWorld.trim().equals(""))
        {
            server.k(overrideTmpWorld);
        }

        EduEnums.MAP_HEIGHT = server.ad();

        new EduServerThread();
        return false;
    }

    public void setServerMOTD(is server)
    {
        String eduMotd = EduServerSettings.getS().settingsWorldHandler.getMOTD();
        if (!eduMotd.isEmpty())
        {
            server.n(eduMotd);
        }
    }

    /**
     * (6) Called in ServerConfigurationManager.respawnPlayer
     *
     * @return False if the ServerConfigurationManager.respawnPlayer should continue.
     */
    public boolean serverconfigurationmanager_centerRespawnPlayer(jv respawnedPlayerEntity, jv oldPlayerEntity)
    {
        respawnedPlayerEntity.bu        = oldPlayerEntity.bu;
        respawnedPlayerEntity.playerOriginalUsername    = oldPlayerEntity.playerOriginalUsername;
        respawnedPlayerEntity.playerSkin                = oldPlayerEntity.playerSkin;
        respawnedPlayerEntity.playerIsAdmin             = oldPlayerEntity.playerIsAdmin;
        respawnedPlayerEntity.playerUseCustomSkinFromURL = oldPlayerEntity.playerUseCustomSkinFromURL;

        //Set the player abilities on the new player
        respawnedPlayerEntity.playerabilities   = new EduPlayerAbilities(oldPlayerEntity.playerabilities.isFreezed, oldPlayerEntity.playerabilities.isMuted, oldPlayerEntity.playerabilities.isBuildModeAllowed);
        return false;
    }

    /**
     * (7) Called in NetLoginHandler.handleLogin
     *
     * @return False if the NetLoginHandler.handleLogin should continue.
     */
    public boolean netloginhandler_preHandleLogin(jy netloginhandler, EduLoginData loginData)
    {
        String serverPass = FileTools.readProperty(EduServerSettings.getS().pathAldaRenFile, "password");
        if (serverPass == null)
        {
            serverPass = "";
        }
        if (loginData.eduProtocolVersion != Version.getProtocolVersion())
        {
            netloginhandler.kickUser("Wrong version (" + loginData.eduProtocolVersion + ")! Server is using " + Version.getVersion() + " (" + Version.getProtocolVersion() + ")");
            return true;
        } else if ((loginData.playerAlias == null) || loginData.playerAlias.trim().equals(""))
        {
            //If the user doesn't have a alias, deny login
            netloginhandler.kickUser("Alias name cannot be empty.");
            return true;
        } else
        //Check if an alias with the same name already exists
        {
            String[] playerlist = mcServer.eduGetServerConfigManager().eduGetPlayerAliasList();
            for (int i = 0; i < playerlist.length; i++)
            {
                if (playerlist[i].equalsIgnoreCase(loginData.playerAlias))
                {
                    netloginhandler.kickUser(bv.a().a("netLoginHandler.nicknameTaken"));
                    return true;
                }
            }
            if (loginData.isAdmin && (!loginData.encryptedServerPassword.equals(serverPass)))
            //If the password of an entered teacher doesn't match, end the connection
            {
                netloginhandler.kickUser("EduWrongTeacherPassword");
                return true;
            }

            if (EduServerSettings.getS().settingsServerHandler.getSettingAliasProtection())
            //If the alias is protected by a password, check if the password is correct
            {
                String aliasPassword = FileTools.readProperty(EduServerSettings.getS().pathReservedAliases, loginData.playerAlias);
                if (aliasPassword == null)
                {
                    aliasPassword = "";
                }
                //Kick if supplied password is incorrect
                if (!aliasPassword.isEmpty() && !loginData.encryptedAliasPassword.isEmpty() && !loginData.encryptedAliasPassword.equals(aliasPassword))
                {
                    netloginhandler.kickUser("EduAliasProtectionPasswordIncorrect");
                    return true;
                }
                //Protect the alias
                if (aliasPassword.isEmpty() && !loginData.encryptedAliasPassword.isEmpty())
                {
                    //Save the hashed password
                    FileTools.writeProperty(EduServerSettings.getS().pathReservedAliases, loginData.playerAlias, loginData.encryptedAliasPassword);
                    Debug.printDebug("1");
                } //Do nothing if the alias is not configured to be password protected
                else if (aliasPassword.isEmpty() && loginData.doNotPasswordProtectAlias)
                {
                    Debug.printDebug("2");
                } //Inform the client if the alias can be protected, and prompt him in the clientlogin to enter
                else if (aliasPassword.isEmpty())
                {
                    netloginhandler.kickUser("EduAliasProtectionPrompt");
                    Debug.printDebug("3");
                    return true;
                } //Disconnect the user if he didn't supply a password
                else
                {
                    if (loginData.encryptedAliasPassword.isEmpty())
                    {
                        netloginhandler.kickUser("EduAliasProtectionPromptPassword");
                        Debug.printDebug("4");
                        return true;
                    }
                    Debug.printDebug("4");
                }
            }

            //If the player can log in
            if (loginData.isAdmin)
            {
                mcServer.eduGetServerConfigManager().b(loginData.playerAlias);
            } else
            {
                mcServer.eduGetServerConfigManager().c(loginData.playerAlias);
            }
        }
        return false;
    }

    /**
     * (8) Called in NetLoginHandler.doLogin
     *
     * @return False if the NetLoginHandler.doLogin should continue.
     */
    public boolean netloginhandler_preDoLoginCreateCharacter(jv entityplayermp, EduLoginData loginData)
    {
        //Transfer all the Loading done by the clientLogin packet to the player instance
        entityplayermp.playerSkin           = loginData.playerSkin;
        entityplayermp.playerIsAdmin        = loginData.isAdmin;
        entityplayermp.playerUseCustomSkinFromURL = loginData.customSkinFromURL;
        entityplayermp.playerOriginalUsername    = loginData.playerOriginalUsername;
        entityplayermp.bu            = loginData.playerAlias; //Set the player alias
        return false;
    }

    /**
     * (9) Called in ServerConfigurationManager.postDoLoginCreateCharacter
     *
     * @return False if the ServerConfigurationManager.postDoLoginCreateCharacter should continue.
     */
    public boolean netloginhandler_postDoLoginCreateCharacter(jv entityplayermp, ka netserverhandler)
    {
        //Load the custom minecraft edu rescource pack to the user
        ServerResourcePackHandler.sendCustomResourcePackToClient(entityplayermp, new File(EduServerSettings.getS().pathMapTexturesFile), true);

        //send the user the eduStates (like available admin tools)
        netserverhandler.b(new EduPacketEduStates(true));
        //send the user the assigmentTitle and description
        netserverhandler.b(new EduPacketAssignment(EduServerSettings.getS().settingsWorldHandler.getAssignmentTitle(), EduServerSettings.getS().settingsWorldHandler.getAssignmentDescription()));

        //Set Game mode of this user
        if (EduServerSettings.getS().settingsWorldHandler.getGameMode() == 1)
        {
            entityplayermp.eduGetItemInWorldManager().a(ace.CREATIVE);
            //send the client their gameMode name
            entityplayermp.a.b(new ef(3, ace.CREATIVE.a()));
        } else if (EduServerSettings.getS().settingsWorldHandler.getGameMode() == 0)
        {
            entityplayermp.eduGetItemInWorldManager().a(ace.SURVIVAL);
            //send the client their gameMode name
            entityplayermp.a.b(new ef(3, ace.SURVIVAL.a()));
        } else
        {
            entityplayermp.eduGetItemInWorldManager().a(ace.EDU);
            //send the client their gameMode name
            entityplayermp.a.b(new ef(3, ace.EDU.a()));
        }

        //Send the name and the admin status back to the Client
        entityplayermp.sendEduServerMessage("clientLogin alias " + entityplayermp.getName());
        entityplayermp.sendEduServerMessage("clientLogin isAdmin " + entityplayermp.b_5.eduGetServerConfigManager().eduIsOp(entityplayermp.getName()));
        entityplayermp.sendEduServerMessage("clientLogin serverLanguage " + LocalizationManager.getInstance().getCurrentLanguage().getLanguageCode());

        //Synchronize spectator ID
        try
        {
            //Add the players to a list
            String[] playerlist = mcServer.eduGetServerConfigManager().eduGetPlayerAliasList();
            List<jv> entityList = new ArrayList<jv>();
            for (int i = 0; i < playerlist.length; i++)
            {
                entityList.add(mcServer.eduGetServerConfigManager().f(playerlist[i]));
            }
            //Send the spectators to the new client
            for (int i = 0; i < entityList.size(); i++)
            {
                if (entityList.get(i).playerabilities.spectate)
                {
                    mcServer.eduGetServerConfigManager().sendPacketToPlayer(entityplayermp.getName(), new ff(new int[]
                            {
                                    entityList.get(i).k
                            }));
                }
            }
        } catch (Exception e)
        {
        }

        //Freeze the player if his name is in the frozen list
        if (EduServerSettings.getS().freezedStudentList.contains(entityplayermp.getName()))
        {
            entityplayermp.freezePlayer(true);
        }
        //Mute the player if his name is in the muted list
        if (EduServerSettings.getS().mutedStudentList.contains(entityplayermp.getName()))
        {
            entityplayermp.mutePlayer(true);
        }

        //Store the spawn position and time as the player's last known state
        entityplayermp.playerabilities.lastX        = entityplayermp.u;
        entityplayermp.playerabilities.lastY        = entityplayermp.v;
        entityplayermp.playerabilities.lastZ        = entityplayermp.w;
        entityplayermp.playerabilities.lastPitch    = entityplayermp.B;
        entityplayermp.playerabilities.lastYaw      = entityplayermp.A;
        entityplayermp.playerabilities.timeStamp    = System.currentTimeMillis();

        entityplayermp.a("\u00a76" + EduServerSettings.getS().settingsWorldHandler.getWelcomeMessage());
        return false;
    }

    /**
     * (10) Called in NetServerHandler.handleFlying
     *
     * @return False if the NetServerHandler.handleFlying should continue.
     */
    public boolean netserverhandler_preHandleFlying(eu packet10flying, jv playerEntity, double lastPosX, double lastPosY, double lastPosZ)
    {
        js worldserver = mcServer.getWorldManager(playerEntity.ar);

        if ((packet10flying.a != 0.0) && (packet10flying.b != 0.0) && (packet10flying.c != 0.0) || playerEntity.ag())
        {
            //Get the position the Player is currently on
            int xPosI = ls.c(packet10flying.a);
            int zPosI = ls.c(packet10flying.c);
            //if the user is riding something, set the position to that
            if (playerEntity.ag() && (playerEntity.o != null))
            {
                xPosI = ls.c(playerEntity.o.u);
                zPosI = ls.c(playerEntity.o.w);
            }

            //Scan for world border block and undo movement if the magic block is in the move direction
            for (int y = -64; y < EduEnums.MAP_HEIGHT; y = y + 1)
            {
                if (!mcServer.eduGetServerConfigManager().eduIsOp(playerEntity.getName()) && (worldserver.a(xPosI, y, zPosI) == Blocks.blockBorder.cF))
                {
                    //Reset the player to his last position
                    playerEntity.a.eduTeleportPlayerTo(lastPosX, lastPosY, lastPosZ, playerEntity.A, playerEntity.B);
                    //Display message to the player
                    playerEntity.a(bv.a().a("NetServerHandler.YouCantGoThere"));
                }

                if (worldserver.a(xPosI, y, zPosI) == Blocks.blockDialogMessage.cF)
                //Dialog block activation code
                {
                    if ((y < packet10flying.b) && (packet10flying.b - y < 5d))
                    {
                        EduBlockDialogMessage.teleportPlayerToDirection(playerEntity, xPosI, y, zPosI);
                        if (EduBlockDialogMessage.getTeleportDistance(xPosI, y, zPosI) != 0)
                        {
                            EduBlockDialogMessage.openDialogGUI(playerEntity, xPosI, y, zPosI);
                        }
                    }
                }
                if (worldserver.a(xPosI, y, zPosI) == Blocks.blockTeleport.cF)
                //Teleport block code
                {
                    if ((y < packet10flying.b) && (packet10flying.b - y < 5d))
                    {
                        String coordinates = Integer.toString(xPosI) + "." + Integer.toString(y) + "." + Integer.toString(zPosI);
                        EduBlockTeleport.teleportPlayerIfOneAllowedLocation(playerEntity, coordinates, mcServer);
                    }
                }
            }
        }
        return false;
    }

    /**
     * (11) Called in NetServerHandler.handleBlockDig
     *
     * @return False if the NetServerHandler.handleBlockDig should continue.
     */
    public boolean netserverhandler_preHandleBlockDig(fb packet14blockdig, jv playerEntity)
    {
        return EduServerFunctions.cannotDigHere(playerEntity, packet14blockdig.a, packet14blockdig.b, packet14blockdig.c);
    }

    /**
     * (12) Called in NetServerHandler.handleBlockDig
     *
     * @return False if the NetServerHandler.handleBlockDig should continue.
     */
    public boolean netserverhandler_postHandleBlockDig(fb packet14blockdig, jv playerEntity, int origBlockID, int origBlockMeta)
    {
        int x = packet14blockdig.a;
        int y = packet14blockdig.b;
        int z = packet14blockdig.c;
        int dim = playerEntity.ar;

        //Only continue if the dig status is 2 or the block at the dig position is air
        if (((packet14blockdig.e == 2) || (mcServer.getWorldManager(dim).a(x, y, z) == 0)))
        {
            int[] blockPos = new int[3];
            blockPos[0] = x;
            blockPos[1] = y;
            blockPos[2] = z;
            int[] nextPos = new int[3];

            blockPos = EduServerFunctions.determineFacingAndReturnCoordinateReversed(blockPos[0], blockPos[1], blockPos[2], packet14blockdig.d);

            //Put the complete deletion actions into a new undo container
            EduBlockContainer nextStore = playerEntity.playerabilities.undoDigList.getNewUndoContainer();

            nextStore.addBlockToList(x, y, z, origBlockID, origBlockMeta, dim);
            nextStore.addBlockToList(blockPos[0], blockPos[1], blockPos[2], mcServer.getWorldManager(dim).a(blockPos[0], blockPos[1], blockPos[2]), mcServer.getWorldManager(dim).h(blockPos[0], blockPos[1], blockPos[2]), dim);

            //Remove the front block
            playerEntity.eduGetItemInWorldManager().a(x, y, z);

            int amount = playerEntity.playerabilities.getDigBlocksAmount() - 1;
            blockPos[0] = x;
            blockPos[1] = y;
            blockPos[2] = z;

            //Remove the further blocks in the facing direction
            for (int step = 0; step < amount; step++)
            {
                blockPos = EduServerFunctions.determineFacingAndReturnCoordinateReversed(blockPos[0], blockPos[1], blockPos[2], packet14blockdig.d);
                nextPos = EduServerFunctions.determineFacingAndReturnCoordinateReversed(blockPos[0], blockPos[1], blockPos[2], packet14blockdig.d);

                nextStore.addBlockToList(nextPos[0], nextPos[1], nextPos[2], mcServer.getWorldManager(dim).a(nextPos[0], nextPos[1], nextPos[2]), mcServer.getWorldManager(dim).h(nextPos[0], nextPos[1], nextPos[2]), dim);
                playerEntity.eduGetItemInWorldManager().EduSetRemoveBlock(blockPos[0], blockPos[1], blockPos[2]);
            }
        }
        return false;
    }

    /**
     * (12) Called in BlockLeaves.onBlockRemoval
     *
     * @return False if the BlockLeaves.onBlockRemoval should continue.
     */
    public boolean blockleaves_preBlockRemoval(abw map, int leavesX, int leavesY, int leavesZ)
    {
        //Check if desertificaiton is enabled
        if (EduServerSettings.getS().settingsWorldHandler.getWorldDesertificationEnabled())
        {
            //Place Steppe Sand next to it
            Random random = new Random();

            //VARIABLES
            boolean stopPlacing = false;
            int offsetX = 0;
            int offsetZ = 0;
            //LOOP VARIABLES
            int depth = 0;
            int groundFound = 0;
            int maxChecks = 0;
            while (!stopPlacing)
            {
                //Determine if positive or negative offset for X and Z
                if (random.nextInt(2) == 0)
                {
                    offsetX = 1;
                }
                if (random.nextInt(2) == 0)
                {
                    offsetZ = 1;
                }
                //Change random sections to negative offsets
                if (random.nextInt(2) == 0)
                {
                    if (offsetX > 0)
                    {
                        offsetX = -offsetX;
                    }
                }
                if (random.nextInt(2) == 0)
                {
                    if (offsetZ > 0)
                    {
                        offsetZ = -offsetZ;
                    }
                }

                for (; depth < 15; depth++)
                {
                    if (groundFound == 2)
                    {
                        if ((map.a(leavesX + offsetX, leavesY - depth, leavesZ + offsetZ) == 2)
                                || (map.a(leavesX + offsetX, leavesY - depth, leavesZ + offsetZ) == 3)
                                || (map.a(leavesX + offsetX, leavesY - depth, leavesZ + offsetZ) == 13))
                        {
                            //Place Steppe Sand on removed leaves
                            map.c(leavesX + offsetX, leavesY - depth, leavesZ + offsetZ, Blocks.blockSteppeSand.cF);
                            depth = 16;
                            stopPlacing = true;
                        }
                    } else if (map.a(leavesX + offsetX, leavesY - depth, leavesZ + offsetZ) != 0)
                    {
                        if ((map.a(leavesX + offsetX, leavesY - depth, leavesZ + offsetZ) == 2)
                                || (map.a(leavesX + offsetX, leavesY - depth, leavesZ + offsetZ) == 3)
                                || (map.a(leavesX + offsetX, leavesY - depth, leavesZ + offsetZ) == 13))
                        {
                            groundFound = groundFound + 1;
                        }
                    }
                }
                if (maxChecks == 5)
                {
                    stopPlacing = true;
                }
                maxChecks = maxChecks + 1;
                offsetX   = 0;
                offsetZ   = 0;
                depth = 0;
                groundFound  = 0;
            }
        }
        return false;
    }

    /**
     * (13) Called in BlockLeaves.updateTick
     *
     * @return False if the BlockLeaves.updateTick should continue.
     */
    public boolean blockleaves_preUpdateTick(abw map, int leavesX, int leavesY, int leavesZ, Random random)
    {
        //Only between time 1000 and 1500 of the day
        if (((map.J() % 24000L) > 1000L) && ((map.J() % 24000L) < 1500L) && RuntimeSettings.isMP())
        {
            if (EduServerSettings.getS().settingsWorldHandler.getWorldTropificationEnabled())
            {
                //SCAN DOWNWARDS. Convert matching blocks to Steppe Dirt

                //VARIABLES
                boolean stopPlacing = false;
                int offsetX = 0;
                int offsetZ = 0;
                //LOOP VARIABLES
                int depth = 0;
                int maxChecks = 0;
                while (!stopPlacing)
                {
                    //Determine if positive or negative offset for X and Z
                    if (random.nextInt(2) == 0)
                    {
                        offsetX = 1;
                    }
                    if (random.nextInt(2) == 0)
                    {
                        offsetZ = 1;
                    }
                    //Change random sections to negative offsets
                    if (random.nextInt(2) == 0)
                    {
                        if (offsetX > 0)
                        {
                            offsetX = -offsetX;
                        }
                    }
                    if (random.nextInt(2) == 0)
                    {
                        if (offsetZ > 0)
                        {
                            offsetZ = -offsetZ;
                        }
                    }

                    //Check 10 blocks below the plant
                    for (; depth < 10; depth++)
                    {
                        if ((map.a(leavesX + offsetX, leavesY - depth, leavesZ + offsetZ) == aqz.J.cF)
                                || (map.a(leavesX + offsetX, leavesY - depth, leavesZ + offsetZ) == Blocks.blockSteppeSand.cF))
                        {
                            map.f(leavesX + offsetX, leavesY - depth, leavesZ + offsetZ, Blocks.blockSteppeDirt.cF, 0, 2);
                        }
                    }
                    if (maxChecks == 10)
                    {
                        stopPlacing = true;
                    }
                    maxChecks = maxChecks + 1;
                    offsetX = 0;
                    offsetZ = 0;
                    depth = 0;
                }
            }
        }
        return false;
    }

    /**
     * (15) Called in ItemMonsterPlacer.onItemUse
     *
     * @return False if the ItemMonsterPlacer.onItemUse should continue.
     */
    public boolean itemmonsterplacer_preOnItemUse(ye spawnEgg)
    {
        //Return true if the placed entity is an animal or monster that is disabled in this world
        int placedID = spawnEgg.k();

        //Check animals
        if (!EduServerSettings.getS().settingsWorldHandler.getWorldAnimalsEnabled())
        {
            for (int curAnimalID : EduEnums.ANIMALS)
            {
                if (curAnimalID == placedID)
                {
                    //Placing the entity is not permitted
                    return true;
                }
            }
        }
        //Check Mobs
        if (!EduServerSettings.getS().settingsWorldHandler.getWorldMonstersEnabled())
        {
            for (int curMonsterID : EduEnums.MOBS)
            {
                if (curMonsterID == placedID)
                {
                    //Placing the entity is not permitted
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * (16) Called in EntityMinecart.onHit
     *
     * @return false if the EntityMinecart.onHit should continue.
     */
    public boolean entityminecart_preOnHit(nb damageSource, double  x, double  y, double  z)
    {
        x = ls.c(x);
        y = ls.c(y);
        z = ls.c(z);
        if (damageSource.i() instanceof jv)
        {
            if (EduServerFunctions.cannotDigHere((jv) damageSource.i(), ls.c(x), ls.c(y), ls.c(z)))
            {
                return true;
            }
        }
        return false;
    }

    /**
     * (17) Called in EntityHanging.onHit
     *
     * @return false if the EntityHanging.onHit should continue.
     */
    public boolean entityhanging_preOnHit(nb damageSource, int  x, int  y, int  z)
    {
        if (damageSource.i() instanceof jv)
        {
            if (EduServerFunctions.cannotDigHere((jv) damageSource.i(), x, y, z))
            {
                return true;
            }
        }
        return false;
    }

    /**
     * (18) Called in Entity.mountEntity of (nn theEntityToBeMounted)
     *
     * @return false if a border block lies between the player and the entity to be mounted.
     */
    public boolean entity_preHandleMount(jv player, nn theEntityToBeMounted)
    {
        if (player != null && theEntityToBeMounted != null)
        {
            if (!player.b_5.eduGetServerConfigManager().eduIsOp(player.getName()))
            {
                abw world = player.q;
                return checkForBorderBlocksBetweenTwoPositions(world, player.u, player.v, player.w, theEntityToBeMounted.u, theEntityToBeMounted.v, theEntityToBeMounted.w);
            }
            return true;
        } else
        {
            return true;
        }
    }

    /**
     * (19) Called on an ender pearl teleport
     *
     * @return false if a border block lies between the entity and the teleport target.
     */
    public boolean preHandleEnderPearlTeleport(of entity, EnderTeleportEvent event)
    {
        if (((jv) entity).b_5.eduGetServerConfigManager().eduIsOp(((jv) entity).getName()))
        {
            return true;
        }
        return checkForBorderBlocksBetweenTwoPositions(entity.q, entity.u, entity.v, entity.w, event.targetX, event.targetY, event.targetZ);
    }


    public boolean checkForBorderBlocksBetweenTwoPositions(abw world, double aPosX, double aPosY, double aPosZ, double bPosX, double bPosY, double bPosZ)
    {
        if (bPosX > aPosX)
        {
            for (int i = (int) Math.floor(aPosX); i < (int) Math.floor(bPosX) + 2; i++)
            {
                for (int y = -64; y < EduEnums.MAP_HEIGHT; y++)
                {
                    if (world.a(i, y, (int) Math.floor(aPosZ)) == Blocks.blockBorder.cF)
                    {
                        return false;
                    }
                }
            }
        }
        if (bPosX < aPosX)
        {
            for (int i = (int) Math.floor(aPosX); i > (int) Math.floor(bPosX) - 2; i--)
            {
                for (int y = -64; y < EduEnums.MAP_HEIGHT; y++)
                {
                    if (world.a(i, y, (int) Math.floor(aPosZ)) == Blocks.blockBorder.cF)
                    {
                        return false;
                    }
                }
            }
        }
        if (bPosZ < aPosZ)
        {
            for (int i = (int) Math.floor(aPosZ); i > (int) Math.floor(bPosZ) - 2; i--)
            {
                for (int y = -64; y < EduEnums.MAP_HEIGHT; y++)
                {
                    if (world.a((int) Math.floor(aPosX), y, i) == Blocks.blockBorder.cF)
                    {
                        return false;
                    }
                }
            }
        }
        if (bPosZ > aPosZ)
        {
            for (int i = (int) Math.floor(aPosZ); i < (int) Math.floor(bPosZ) + 2; i++)
            {
                for (int y = -64; y < EduEnums.MAP_HEIGHT; y++)
                {
                    if (world.a((int) Math.floor(aPosX), y, i) == Blocks.blockBorder.cF)
                    {
                        return false;
                    }
                }
            }
        }
        return true;
    }

    /**
     * (20) Called in MinecraftServer.run
     *
     * @return false if the MinecraftServer.run should continue.
     */
    public boolean MinecraftServer_runServerTick(js normalDimension, long timeSinceLastTick)
    {
        if (RuntimeSettings.isMP())
        {
            //Set specialized time based on speed setting.
            if (EduServerSettings.getS().settingsWorldHandler.getWorldSpeedFast())
            {
                if (normalDimension.J() > 4000L)
                {
                    normalDimension.b(1000L);
                }
                //if the day just started, print out a message
                if (((normalDimension.J() % 1005L) > 0L) && ((normalDimension.J() % 1005L) < 50L) && (EduServerSettings.edumsghandler.shortTimeTipDisplayed == false))
                {
                    EduServerSettings.edumsghandler.shortTimeTipDisplayed = true;
                    if (EduServerSettings.edumsghandler.counter > 2)
                    {
                        EduServerSettings.edumsghandler.sendTip();
                        EduServerSettings.edumsghandler.counter = 0;
                    } else
                    {
                        EduServerSettings.edumsghandler.counter++;
                    }
                }
                //Reset the short time displayed helper every 1100 timesteps in the world
                if (((normalDimension.J() % 1100L) > 0L) && ((normalDimension.J() % 1100L) < 50L) && (EduServerSettings.edumsghandler.shortTimeTipDisplayed == true))
                {
                    EduServerSettings.edumsghandler.shortTimeTipDisplayed = false;
                }
            }

            //Print the notice for the long day
            if (((normalDimension.J() % 10050L) > 0L) && ((normalDimension.J() % 10050L) < 50L) && (EduServerSettings.edumsghandler.longTimeTipDisplayed == false))
            {
                //Send the tip of the day to everyone
                EduServerSettings.edumsghandler.sendTip();
                //Block the sending until the helper is reset
                EduServerSettings.edumsghandler.longTimeTipDisplayed = true;
            }
            //Reset the long day tip display helper
            if (((normalDimension.J() % 10200L) > 0L) && ((normalDimension.J() % 10200L) < 50L) && (EduServerSettings.edumsghandler.longTimeTipDisplayed == true))
            {
                EduServerSettings.edumsghandler.longTimeTipDisplayed = false;
            }
        }

        if (RuntimeSettings.isMP())
        {
            // Check if this Server is taking too long to respond
            if (timeSinceLastTick > 2000L)
            {
                EduServerStatusHelper.manualFlag = true;
                EduServerStatusHelper.setStatus(1);
            } else
            {
                EduServerStatusHelper.manualFlag = false;
            }
        }
        return false;
    }

    /**
     * (20) Called in MinecraftServer.postShutdown
     *
     * @return false if the MinecraftServer.postShutdown should continue.
     */
    public boolean MinecraftServer_postShutdown()
    {
        if (EduServerTemp.getS().startServerToolAfterShutdown)
        {
            try
            {
                FileTools.launchJar(new File(EduServerSettings.getS().pathCurrentDir).getParentFile(), EduServerSettings.getS().fileServerToolJar, "500", null);
            } catch (Exception e)
            {
                AbstractDialogFilter.showMessage("Could not launch Servertool", "Could not launch Servertool.");
            }
        }
        return false;
    }

    /**
     * Called in ServerCommandManager.postRegisterCommands. This is after the vanilla setup
     *
     * @return false if the ServerCommandManager.postRegisterCommands should continue.
     */
    public boolean ServerCommandManager_postRegisterCommands(il commandManager)
    {
        commandManager.a(new EduCmdBuild());
        commandManager.a(new EduCmdDialogBlock());
        commandManager.a(new EduCmdGeneral());
        commandManager.a(new EduCmdTeleport());
        commandManager.a(new EduCmdTeleportBlock());
        commandManager.a(new EduCmdUser());
        return false;
    }

    /**
     * (21) Called in CommandHandler.executeCommand
     *
     * @return False if the CommandHandler.executeCommand should continue.
     */
    public boolean CommandHandler_preExecuteCommand(ad sender, String rawCommandString)
    {
        //PROCESS WORLDEDIT COMMANDS TO HIDE THEM COMPLETELY FROM CHATLOG
        try
        {
            if (sender instanceof jv)
            {
                String[] argArrayWorldEdit = rawCommandString.split(" ");
                Edu_WE_LocalPlayer localplayer = EduServerSettings.getS().worldEdit.createLocalPlayer((jv) sender);

                if ((localplayer != null) && EduServerSettings.getS().worldEdit.getWorldEdit().handleCommand(localplayer, argArrayWorldEdit))
                {
                    //Send "the selection has been reset" message back to the player
                    if (rawCommandString.trim().equals("//sel"))
                    {
                        ((jv) sender).sendEduServerMessage("worldedit_location_reset");
                    }
                    else if (EduServerSettings.getS().worldEdit.getWorldEdit().getSession(localplayer).getRegionSelector() instanceof CuboidRegionSelector)
                    {
                        ((jv) sender).sendWorldEditSelectionCoordinatesToClient(localplayer);
                    }
                    //special case: worldedit selection has been reset, so send this message back to the player
                    else if (rawCommandString.trim().startsWith("//sel") && !(EduServerSettings.getS().worldEdit.getWorldEdit().getSession(localplayer).getRegionSelector() instanceof CuboidRegionSelector))
                    {
                        ((jv) sender).sendEduServerMessage("worldedit_location_reset");
                    }
                    return true;
                }
            }
        }
        //Catch exceptions of the worldedit command handling
        catch (Exception e)
        {
            System.out.println("Problem handling WorldEdit command: " + e.getMessage());
        }

        //Check if the command has been banned on this server
        if (EduServerFunctions.isCommandBanned(rawCommandString))
        {
            sender.a(cv.d("Server has banned this command: " + rawCommandString));
            return true;
        }
        return false;
    }

    /**
     * (X) Called in EnumGameType.configurePlayerCapabilities
     *
     * @return False if the EnumGameType.configurePlayerCapabilities should continue.
     */
    public boolean enumGameType_preConfigurePlayerCapabilitiesInGamemode(ace enumgametype, uc capabilities)
    {
        if (enumgametype == ace.EDU)
        {
            capabilities.c = false;
            capabilities.d = false;
            capabilities.a = true;
            capabilities.b = false;
            return true;
        }
        return false;
    }

    /**
     * (x) Called in GuiLogOutputHandler.publish. Translates the log message.
     *
     * @return False if the GuiLogOutputHandler.publish should continue.
     */
    public boolean guilogoutputhandler_prePublish(LogRecord log)
    {
        String msg = log.getMessage();

        bv tr = bv.a();

        if (msg.startsWith("Starting minecraft server version"))
        {
            msg = msg.replace("Starting minecraft server version", tr.a("minecraftServer.startingServerVersion"));
        }
        if (msg.startsWith("Loading properties"))
        {
            msg = msg.replace("Loading properties", tr.a("minecraftServer.loadingProperties"));
        }
        if (msg.startsWith("Default game type: "))
        {
            msg = msg.replace("Default game type: ", tr.a("minecraftServer.defaultGameType"));
        }
        if (msg.startsWith("Generating keypair"))
        {
            msg = msg.replace("Generating keypair", tr.a("minecraftServer.GenerateKeyPair"));
        }
        if (msg.startsWith("Starting Minecraft server on "))
        {
            msg = msg.replace("Starting Minecraft server on ", tr.a("minecraftServer.startingServerOn"));
        }
        if (msg.startsWith("Preparing level \""))
        {
            msg = msg.replace("Preparing level \"", tr.a("minecraftServer.preparingLevel"));
        }
        if (msg.startsWith("Preparing start region for level"))
        {
            msg = msg.replace("Preparing start region for level", tr.a("minecraftServer.preparingRegion"));
        }
        if (msg.startsWith("Done ("))
        {
            msg = msg.replace("Done (", tr.a("minecraftServer.done"));
        }
        if (msg.contains(")! For help, type \"help\" or \"?\""))
        {
            msg = msg.replace(")! For help, type \"help\" or \"?\"", tr.a("minecraftServer.help"));
        }
        if (msg.contains("Turned on world auto-saving"))
        {
            msg = msg.replace("Turned on world auto-saving", tr.a("minecraftServer.AutoSavingOn"));
        }
        if (msg.contains("issued server command: "))
        {
            msg = msg.replace("issued server command: ", tr.a("netServerHandler.issued"));
        }
        if (msg.contains("Banned player ip"))
        {
            msg = msg.replace("Banned player ip", tr.a("minecraftServer.IPBanned"));
        }
        if (msg.contains("Banned IP address"))
        {
            msg = msg.replace("Banned IP address", tr.a("minecraftServer.IPBanned"));
        }
        if (msg.contains("Started debug profiling"))
        {
            msg = msg.replace("Started debug profiling", tr.a("minecraftServer.debugStart"));
        }
        if (msg.contains("Stopped debug profiling after"))
        {
            msg = msg.replace("Stopped debug profiling after", tr.a("minecraftServer.debugStop"));
        }
        if (msg.contains("seconds"))
        {
            msg = msg.replace("seconds", tr.a("minecraftServer.debugStop2"));
        }
        if (msg.contains("De-opped"))
        {
            msg = msg.replace("De-opped", tr.a("minecraftServer.deOpped"));
        }
        if (msg.contains("kicked "))
        {
            msg = msg.replace("kicked ", tr.a("minecraftServer.kicked"));
        }
        if (msg.contains("from the game"))
        {
            msg = msg.replace("from the game", tr.a("minecraftServer.kicked2"));
        }
        if (msg.contains("moved wrongly!"))
        {
            msg = msg.replace("moved wrongly!", tr.a("minecraftServer.wrongMovement"));
        }
        if (msg.contains("Given"))
        {
            msg = msg.replace("Given", tr.a("minecraftServer.givenItem"));
        }
        if (msg.contains("Set own game mode"))
        {
            msg = msg.replace("Set own game mode", tr.a("minecraftServer.setOwnGameMode") + " ");
        }
        if (msg.contains("logged in with entity id "))
        {
            msg = msg.replace("logged in with entity id ", tr.a("minecraftServer.loggedIn"));
        }
        if (msg.contains(" to"))
        {
            msg = msg.replace(" to", " " + tr.a("minecraftServer.removeTo"));
        }
        if (msg.contains("**** FAILED TO BIND TO PORT!"))
        {
            msg = msg.replace("**** FAILED TO BIND TO PORT!", tr.a("minecraftServer.failedToBindPort"));
        }
        if (msg.startsWith("The exception was:"))
        {
            msg = msg.replace("The exception was:", tr.a("minecraftServer.exceptionWas"));
        }
        if (msg.contains("Address already in use:"))
        {
            msg = msg.replace("Address already in use:", tr.a("minecraftServer.serverErrorOccured"));
        }
        if (msg.contains("Perhaps a server is already running on that port?"))
        {
            msg = msg.replace("Perhaps a server is already running on that port?", tr.a("minecraftServer.serverAlreadyRunning"));
        }
        if (msg.contains("An unknown error occurred while attempting perform this command"))
        {
            msg = msg.replace("An unknown error occurred while attempting perform this command", tr.a("minecraftServer.serverErrorOccured"));
        }
        if (msg.contains("lost connection"))
        {
            msg = msg.replace("lost connection", tr.a("minecraftServer.connectionLost"));
        }
        if (msg.contains("disconnect.quitting"))
        {
            msg = msg.replace("disconnect.quitting", tr.a("disconnect.quitting"));
        }
        if (msg.contains("disconnect.spam"))
        {
            msg = msg.replace("disconnect.spam", tr.a("disconnect.spam"));
        }
        if (msg.contains("gameMode.minecraftedu"))
        {
            msg = msg.replace("gameMode.minecraftedu", tr.a("serverGui.enableCreative"));
        }
        if (msg.contains("disconnect.genericReason"))
        {
            msg = msg.replace("disconnect.genericReason", tr.a("disconnect.genericReason"));
        }
        if (msg.contains("Unbanned player"))
        {
            msg = msg.replace("Unbanned player", tr.a("minecraftServer.Unban"));
        }
        if (msg.contains("Turned off world auto-saving"))
        {
            msg = msg.replace("Turned off world auto-saving", tr.a("minecraftServer.AutoSavingOff"));
        }
        if (msg.contains("Saved the world"))
        {
            msg = msg.replace("Saved the world", tr.a("minecraftServer.Saved"));
        }
        if (msg.contains("Unbanned IP address"))
        {
            msg = msg.replace("Unbanned IP address", tr.a("minecraftServer.IPUnbanned"));
        }
        if (msg.startsWith("Can't keep up! Did the system time change, or is the server overloaded?"))
        {
            msg = msg.replace("Can't keep up! Did the system time change, or is the server overloaded?", tr.a("minecraftServer.CantKeepUp"));
        }
        if (msg.contains("Date:"))
        {
            msg = msg.replace("Date:", tr.a("minecraftServer.Date"));
        }
        if (msg.startsWith("This server is using MinecraftEdu"))
        {
            msg = msg.replace("This server is using MinecraftEdu", tr.a("minecraftServer.ServerInfo"));
        }
        if (msg.equals("SERVER_LOADED"))
        {
            msg = msg.replace("SERVER_LOADED", tr.a("minecraftServer.ServerLoaded"));
        }
        if (msg.contains("Jan"))
        {
            msg = msg.replaceAll("\\bJan\\b", Matcher.quoteReplacement(tr.a("minecraftMonths.Jan")));
        }
        if (msg.contains("Feb"))
        {
            msg = msg.replaceAll("\\bFeb\\b", Matcher.quoteReplacement(tr.a("minecraftMonths.Feb")));
        }
        if (msg.contains("Mar"))
        {
            msg = msg.replaceAll("\\bMar\\b", Matcher.quoteReplacement(tr.a("minecraftMonths.Mar")));
        }
        if (msg.contains("Apr"))
        {
            msg = msg.replaceAll("\\bApr\\b", Matcher.quoteReplacement(tr.a("minecraftMonths.Apr")));
        }
        if (msg.contains("May"))
        {
            msg = msg.replaceAll("\\bMay\\b", Matcher.quoteReplacement(tr.a("minecraftMonths.May")));
        }
        if (msg.contains("Jun"))
        {
            msg = msg.replaceAll("\\bJun\\b", Matcher.quoteReplacement(tr.a("minecraftMonths.Jun")));
        }
        if (msg.contains("Jul"))
        {
            msg = msg.replaceAll("\\bJul\\b", Matcher.quoteReplacement(tr.a("minecraftMonths.Jul")));
        }
        if (msg.contains("Aug"))
        {
            msg = msg.replaceAll("\\bAug\\b", Matcher.quoteReplacement(tr.a("minecraftMonths.Aug")));
        }
        if (msg.contains("Sep"))
        {
            msg = msg.replaceAll("\\bSep\\b", Matcher.quoteReplacement(tr.a("minecraftMonths.Sep")));
        }
        if (msg.contains("Oct"))
        {
            msg = msg.replaceAll("\\bOct\\b", Matcher.quoteReplacement(tr.a("minecraftMonths.Oct")));
        }
        if (msg.contains("Nov"))
        {
            msg = msg.replaceAll("\\bNov\\b", Matcher.quoteReplacement(tr.a("minecraftMonths.Nov")));
        }
        if (msg.contains("Dec"))
        {
            msg = msg.replaceAll("\\bDec\\b", Matcher.quoteReplacement(tr.a("minecraftMonths.Dec")));
        }

        log.setMessage(msg);
        return false;
    }


    /**
     * Lets WorldEdit handle an arm swing of the player and sends the selection to the client.
     *
     * @return True if WorldEdit handled the arm swing.
     */
    public boolean preHandleSwingItem(jv player)
    {
        try
        {
            if (!EduServerSettings.getS().worldEditFound)
            {
                return false;
            }
            //Convert the player to the worldedit local player
            Edu_WE_LocalPlayer localPlayer = new Edu_WE_LocalPlayer(EduServerSettings.getS().worldEdit.getServerinterface(), player);
            if ((localPlayer != null) && EduServerSettings.getS().worldEdit.controller.handleArmSwing(localPlayer))
            {
                player.sendWorldEditSelectionCoordinatesToClient(localPlayer);
                return true;
            } else
            {
                return false;
            }
        } catch (Exception e)
        {
            return false;
        }
    }

    /**
     * Get the singleton instance of this class
     *
     * @return the singleton
     */
    public static EduServerHooks getS()
    {
        if (singleton == null)
        {
            singleton = new EduServerHooks();
        }
        return singleton;
    }

    @Override
    public Object clone() throws CloneNotSupportedException
    {
        throw new CloneNotSupportedException();
    }
}
