/*
 * Shared writable statics: a flag that launch sets, and the app, link and exit list addresses,
 * which tests repoint to temporary files.
 */
package dt.util.gamepu;

public class Constants {

	public static boolean game = false;

	// The promotion server; its stand-in is stubs/promo on this machine
	public static String URL_APP = "http://localhost:8686/app.txt";
	public static String URL_LINK = "http://localhost:8686/link.txt";
	public static String URL_EXIT = "http://localhost:8686/exit.txt";
}
