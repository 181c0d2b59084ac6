/*
 * Stand-in for the game's server settings type (the server window keeps a field of it, unused).
 */
package unnamed;

public class ServerSettings {
}
