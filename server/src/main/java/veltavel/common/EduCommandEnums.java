/*
 * The game server's own commands that the mod sends.
 */
package veltavel.common;

public class EduCommandEnums {
	public static String ORIG_CMD_SERVERSAVEON = "save-on";
	public static String ORIG_CMD_SERVERSTOP = "stop";
}
