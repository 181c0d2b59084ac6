/*
 * Stand-in for the game's command base: a named command that the command manager runs.
 */
package unnamed;

public abstract class CommandBase {
	public abstract String getCommandName();

	public abstract void processCommand(ad sender, String[] args);
}
