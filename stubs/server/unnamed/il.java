/*
 * Stand-in for the game's server command manager. A command line (leading "/" optional) first goes
 * to the mod's CommandHandler_preExecuteCommand, then to the commands registered here, then to the
 * vanilla commands kept here: stop, save-on, save-off, save-all, say, list, op, deop, kick, give,
 * gamemode, difficulty, help. Returns 1 when the command succeeded, 0 otherwise.
 */
package unnamed;

import java.util.Arrays;
import java.util.Map;
import java.util.TreeMap;

import net.minecraft.server.MinecraftServer;
import veltavel.server.EduServerHooks;

public class il {
	/**
	 * Only these vanilla commands exist in this stub, while the game's command manager also has
	 * others such as tp, time, weather and ban, which here get the "Unknown command" answer.
	 */
	private static final String VANILLA_COMMANDS = "stop save-on save-off save-all say list op deop kick give gamemode difficulty help";
	private static final String[] DIFFICULTIES = {"Peaceful", "Easy", "Normal", "Hard"};
	private final Map<String, CommandBase> commands = new TreeMap<String, CommandBase>();
	private final MinecraftServer server;

	public il(MinecraftServer server) {
		this.server = server;
	}

	/** registers a command */
	public void a(CommandBase command) {
		commands.put(command.getCommandName().toLowerCase(), command);
	}

	/** runs a command line for the sender */
	public int a(ad sender, String line) {
		if (sender instanceof jv) {
			server.e(((jv) sender).getName() + " issued server command: " + line);
		}
		if (EduServerHooks.getS().CommandHandler_preExecuteCommand(sender, line)) {
			return 0;
		}
		String[] words = (line.startsWith("/") ? line.substring(1) : line).trim().split(" +");
		String name = words[0].toLowerCase();
		String[] args = Arrays.copyOfRange(words, 1, words.length);
		try {
			CommandBase command = commands.get(name);
			if (command != null) {
				command.processCommand(sender, args);
				return 1;
			}
			if (!(" " + VANILLA_COMMANDS + " ").contains(" " + name + " ")) {
				return tell(sender, "Unknown command. Try /help for a list of commands", 0);
			}
			if (sender instanceof jv && !server.eduGetServerConfigManager().eduIsOp(((jv) sender).getName())) {
				return tell(sender, "You do not have permission to use this command.", 0);
			}
			return runVanillaCommand(sender, name, args);
		} catch (RuntimeException e) {
			e.printStackTrace();
			return tell(sender, "An unknown error occurred while attempting perform this command", 0);
		}
	}

	private int tell(ad sender, String text, int result) {
		sender.a(cv.d(text));
		return result;
	}

	private jv targetPlayer(ad sender, String[] args, int index) {
		if (args.length > index) {
			return server.eduGetServerConfigManager().f(args[index]);
		}
		return sender instanceof jv ? (jv) sender : null;
	}

	private int runVanillaCommand(ad sender, String name, String[] args) {
		ServerConfigurationManager players = server.eduGetServerConfigManager();
		String rest = String.join(" ", args);
		if (name.equals("stop")) {
			server.initiateShutdown();
			return tell(sender, "Stopping the server", 1);
		} else if (name.equals("save-on") || name.equals("save-off")) {
			server.saving = name.equals("save-on");
			return tell(sender, server.saving ? "Turned on world auto-saving" : "Turned off world auto-saving", 1);
		} else if (name.equals("save-all")) {
			return tell(sender, server.saveWorlds() ? "Saved the world" : "Saving failed", 1);
		} else if (name.equals("say")) {
			server.e("[Server] " + rest);
			for (Object player : players.a_2) {
				((jv) player).a("[Server] " + rest);
			}
			return 1;
		} else if (name.equals("list")) {
			String[] names = players.eduGetPlayerAliasList();
			return tell(sender, "There are " + players.a_2.size() + " players online: " + String.join(", ", names), 1);
		} else if (name.equals("help")) {
			return tell(sender, "Commands: " + String.join(" ", commands.keySet()) + " " + VANILLA_COMMANDS, 1);
		} else if (args.length == 0) {
			return tell(sender, "Usage: /" + name + " ...", 0);
		} else if (name.equals("op")) {
			players.b(args[0]);
			return tell(sender, "Opped " + args[0], 1);
		} else if (name.equals("deop")) {
			players.c(args[0]);
			return tell(sender, "De-opped " + args[0], 1);
		} else if (name.equals("difficulty")) {
			int level = Integer.parseInt(args[0]);
			if (level < 0 || level > 3) {
				return tell(sender, "Usage: /difficulty <0-3>", 0);
			}
			server.difficulty = level;
			return tell(sender, "Set game difficulty to " + DIFFICULTIES[level], 1);
		}
		jv target = targetPlayer(sender, args, name.equals("gamemode") ? 1 : 0);
		if (target == null) {
			return tell(sender, "That player cannot be found", 0);
		}
		if (name.equals("kick")) {
			target.a.c(args.length > 1 ? rest.substring(args[0].length() + 1) : "Kicked by an operator.");
			return tell(sender, "Kicked " + target.getName() + " from the game", 1);
		} else if (name.equals("gamemode")) {
			for (ace type : ace.values()) {
				// The mode is matched by its number only, while the game's gamemode command also
				// takes names such as survival or creative, which here give "Unknown game mode";
				// ace has no id 2, so "2" is unknown here too.
				if (args[0].equals(Integer.toString(type.a()))) {
					target.eduGetItemInWorldManager().a(type);
					target.a.b(new ef(3, type.a()));
					return tell(sender, "Set " + target.getName() + "'s game mode to " + type, 1);
				}
			}
			return tell(sender, "Unknown game mode " + args[0], 0);
		}
		// give <player> <item id> [amount] [damage]
		int id = args.length > 1 ? Integer.parseInt(args[1]) : 0;
		if (id < 1 || id >= 32000) {
			return tell(sender, "There is no such item with ID " + id, 0);
		}
		int amount = args.length > 2 ? Math.max(1, Math.min(64, Integer.parseInt(args[2]))) : 1;
		target.inventory.add(new ye(id, amount, args.length > 3 ? Integer.parseInt(args[3]) : 0));
		return tell(sender, "Given [" + id + "] * " + amount + " to " + target.getName(), 1);
	}
}
