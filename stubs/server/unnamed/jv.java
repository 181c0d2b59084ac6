/*
 * Stand-in for the game's server-side player, with the fields and methods the mod patched in. What
 * a client would see is kept in chatLines (chat), eduMessages (the mod's channel), a.sentPackets
 * and inventory.
 */
package unnamed;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import com.sk89q.worldedit.regions.CuboidRegionSelector;
import com.sk89q.worldedit.regions.RegionSelector;

import net.minecraft.server.MinecraftServer;
import veltavel.server.EduPlayerAbilities;
import veltavel.server.EduServerSettings;
import veltavel.server.Edu_WE_LocalPlayer;

public class jv extends of implements ad {
	/** the name shown, the alias */
	public String bu;
	public String playerOriginalUsername, playerSkin;
	public boolean playerIsAdmin, playerUseCustomSkinFromURL;
	public EduPlayerAbilities playerabilities = new EduPlayerAbilities(false, false, false);
	/** the network handler */
	public final ka a;
	public final MinecraftServer b_5;
	public final uc capabilities = new uc();
	/** id of the item in hand, 0 for an empty hand */
	public int heldItemId;
	public final List<ye> inventory = new CopyOnWriteArrayList<ye>();
	public final List<String> chatLines = new CopyOnWriteArrayList<String>();
	public final List<String> eduMessages = new CopyOnWriteArrayList<String>();
	private final ItemInWorldManager itemInWorldManager = new ItemInWorldManager(this);

	public jv(MinecraftServer server, js world, String name) {
		b_5 = server;
		bu = name;
		q = world;
		u = world.N().c() + 0.5;
		v = world.N().d();
		w = world.N().e() + 0.5;
		a = new ka(server, this);
	}

	public ItemInWorldManager eduGetItemInWorldManager() {
		return itemInWorldManager;
	}

	public String getName() {
		return bu;
	}

	/** a message on the mod's own channel to the client */
	public void sendEduServerMessage(String message) {
		eduMessages.add(message);
	}

	/** sends the corners of the player's WorldEdit box selection that are set, as "worldedit_location pos1|pos2 x y z" */
	public void sendWorldEditSelectionCoordinatesToClient(Edu_WE_LocalPlayer player) {
		RegionSelector selector = EduServerSettings.getS().worldEdit.getWorldEdit().getSession(player).getRegionSelector();
		if (selector instanceof CuboidRegionSelector cuboid) {
			int[][] corners = {cuboid.getPrimaryPosition(), cuboid.getSecondaryPosition()};
			for (int i = 0; i < corners.length; i++) {
				if (corners[i] != null) {
					sendEduServerMessage("worldedit_location pos" + (i + 1) + " " + corners[i][0] + " " + corners[i][1] + " " + corners[i][2]);
				}
			}
		}
	}

	public void freezePlayer(boolean freeze) {
		playerabilities.isFreezed = freeze;
	}

	public void mutePlayer(boolean mute) {
		playerabilities.isMuted = mute;
	}

	/** a chat line to this player */
	public void a(String line) {
		chatLines.add(line);
	}

	public void a(cv message) {
		a(message.toString());
	}
}
